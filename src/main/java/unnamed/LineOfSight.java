package unnamed;

/**
 * Sets how bright the 3D scene is drawn: the colour palette and the textures are rebuilt for the
 * given brightness (1.0 darkest, 0.5 brightest).
 */
public class LineOfSight {
	static void setShadowStrength(double brightness) {
		Rasterizer.initPalette(brightness);
		if (Rasterizer.context != null && Rasterizer.context.textureProvider != null) {
			Rasterizer.context.textureProvider.setBrightness(brightness);
		}
	}

	static void applyBrightness(float brightness) {
		setShadowStrength(brightness);
	}
}
