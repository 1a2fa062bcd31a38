package unnamed;

/**
 * The bounds of a model turned to one orientation: a centre and half-extents, kept in a list
 * from the model's attachments field. The centre and extent fields are stored multiplied; read
 * them with the factors their callers use (centerX * -392229937, extentX * -246552103, ...).
 */
public class BoundingBox2 {
	final int orientation;
	int centerX;
	int centerY;
	int centerZ;
	int extentX;
	int extentY;
	int extentZ;
	BoundingBox2 next;

	BoundingBox2(int orientation, int centerX, int centerY, int centerZ, int extentX, int extentY, int extentZ) {
		this.orientation = orientation;
		this.centerX = centerX * 1343363887;
		this.centerY = centerY * 761937517;
		this.centerZ = centerZ * 1641083597;
		this.extentX = extentX * -2045770135;
		this.extentY = extentY * 656705143;
		this.extentZ = extentZ * -1255883359;
	}

	/**
	 * An overlay colour lit by light/128: -2 is no colour (12345678); -1 is the plain light
	 * clamped to 2..126; any other HSL keeps its hue and saturation and scales its lightness,
	 * clamped to 2..126.
	 */
	static final int adjustLightness(int hsl, int light, int guard) {
		if (hsl == -2) {
			return 12345678;
		}
		if (hsl == -1) {
			if (light < 2) {
				light = 2;
			} else if (light > 126) {
				light = 126;
			}
			return light;
		}
		int lightness = (hsl & 127) * light / 128;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		return (hsl & 65408) + lightness;
	}
}
