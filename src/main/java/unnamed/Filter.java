package unnamed;

/**
 * The swept recursive filter of a SoundEffect. Each of the two sides (0: the input taps, 1: the
 * fed-back output taps) is a chain of up to 15 second-order sections, each given by a centre
 * frequency and a radius at the start and at the end of the sweep. resolveCount places every
 * section at a point t (0..1) of the sweep, multiplies the sections out into tap coefficients and
 * leaves them, in 1/65536 units, in the static coefficients and gain that SoundEffect reads.
 *
 * Stored form: one byte, the section count of side 0 in the high four bits and of side 1 in the
 * low four bits; when not zero, the input gain at the start and at the end (unsigned shorts,
 * 65536 = 1.0), then for side 0 and then side 1 each section's start frequency, start radius, end
 * frequency and end radius (unsigned shorts: frequency in Hz at 22050 samples a second, radius
 * 65536 = 1.0), then the envelope that drives the sweep.
 */
public class Filter {
	static int[][] coefficients = new int[2][30];
	static int gain;

	int[] coefficientCounts = new int[2];
	int[] gains = new int[2];
	int[][][] frequencies = new int[2][2][];
	int[][][] radii = new int[2][2][];

	final void readFilter(Buffer3 buffer, Envelope envelope) {
		int counts = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		this.coefficientCounts[0] = counts >> 4;
		this.coefficientCounts[1] = counts & 15;
		if (counts == 0) {
			this.gains[0] = this.gains[1] = 65536;
			return;
		}
		this.gains[0] = buffer.readUShortAlt(961187229);
		this.gains[1] = buffer.readUShortAlt(961187229);
		for (int side = 0; side < 2; side++) {
			int sections = this.coefficientCounts[side];
			for (int end = 0; end < 2; end++) {
				this.frequencies[side][end] = new int[sections];
				this.radii[side][end] = new int[sections];
			}
			for (int i = 0; i < sections; i++) {
				this.frequencies[side][0][i] = buffer.readUShortAlt(961187229);
				this.radii[side][0][i] = buffer.readUShortAlt(961187229);
				this.frequencies[side][1][i] = buffer.readUShortAlt(961187229);
				this.radii[side][1][i] = buffer.readUShortAlt(961187229);
			}
		}
		Envelope.readSegments(envelope, buffer);
	}

	/**
	 * Fills coefficients[side] for sweep point t and returns how many taps that side has; side 0
	 * also sets gain, which scales its taps as well. The mode argument is not read.
	 */
	final int resolveCount(int side, float t, int mode) {
		float scale = 1.0F;
		if (side == 0) {
			scale = (this.gains[0] + (this.gains[1] - this.gains[0]) * t) / 65536.0F;
			gain = (int) (scale * 65536.0F);
		}
		int sections = this.coefficientCounts[side];
		if (sections == 0) {
			return 0;
		}
		// poly[0] is 1 and is not stored; poly[1..2n] are the taps.
		double[] poly = new double[2 * sections + 1];
		poly[0] = 1.0;
		int length = 1;
		for (int i = 0; i < sections; i++) {
			double frequency = this.frequencies[side][0][i] + (this.frequencies[side][1][i] - this.frequencies[side][0][i]) * t;
			double radius = (this.radii[side][0][i] + (this.radii[side][1][i] - this.radii[side][0][i]) * t) / 65536.0;
			double b1 = -2.0 * radius * Math.cos(2.0 * Math.PI * frequency / 22050.0);
			double b2 = radius * radius;
			for (int j = length + 1; j >= 1; j--) {
				double value = poly[j] + b1 * poly[j - 1];
				if (j >= 2) {
					value += b2 * poly[j - 2];
				}
				poly[j] = value;
			}
			length += 2;
		}
		int taps = 2 * sections;
		for (int i = 0; i < taps; i++) {
			coefficients[side][i] = (int) (poly[i + 1] * scale * 65536.0);
		}
		return taps;
	}
}
