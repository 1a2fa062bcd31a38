package unnamed;

/**
 * Holds the running client, the camera x position and the value noise used for tile shading.
 */
public class ClientHolder2 {
	static client instance;
	/**
	 * Written times -1880487343 and read times 1252753073.
	 */
	static int cameraX;
	static ClientHolder2 limits = new ClientHolder2();
	/**
	 * The smallest and largest op budgets a script may run with; 0 sets no bound.
	 */
	int minOps;
	int maxOps;

	/**
	 * Value noise at (x, y) on a grid of the given spacing: the smoothed values at the four
	 * corners of the cell are blended with a cosine curve. The result is in 0..255.
	 */
	static final int sample(int x, int y, int spacing, byte guard) {
		int cellX = x / spacing;
		int fracX = x & spacing - 1;
		int cellY = y / spacing;
		int fracY = y & spacing - 1;
		int topLeft = smoothNoise(cellX, cellY);
		int topRight = smoothNoise(cellX + 1, cellY);
		int bottomLeft = smoothNoise(cellX, cellY + 1);
		int bottomRight = smoothNoise(cellX + 1, cellY + 1);
		int top = interpolate(topLeft, topRight, fracX, spacing);
		int bottom = interpolate(bottomLeft, bottomRight, fracX, spacing);
		return interpolate(top, bottom, fracY, spacing);
	}

	static final int interpolate(int a, int b, int frac, int spacing) {
		int weight = (int) ((1.0 - Math.cos(Math.PI * frac / spacing)) * 32768.0);
		return (a * (65536 - weight) >> 16) + (b * weight >> 16);
	}

	static final int smoothNoise(int x, int y) {
		int corners = noise(x - 1, y - 1) + noise(x + 1, y - 1) + noise(x - 1, y + 1) + noise(x + 1, y + 1);
		int sides = noise(x - 1, y) + noise(x + 1, y) + noise(x, y - 1) + noise(x, y + 1);
		int centre = noise(x, y);
		return corners / 16 + sides / 8 + centre / 4;
	}

	static final int noise(int x, int y) {
		int n = x + y * 57;
		n ^= n << 13;
		int value = n * (n * n * 15731 + 789221) + 1376312589 & Integer.MAX_VALUE;
		return value >> 19 & 255;
	}
}
