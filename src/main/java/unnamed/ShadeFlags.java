package unnamed;

/**
 * The brightness setting as scripts see it, and the offset of the server clock.
 */
public class ShadeFlags {
	/**
	 * The server clock minus the local clock in milliseconds; read times -4449852899261931453L.
	 */
	static long clockOffset;
	int value;
	int slot;

	/**
	 * The brightness level 0..100 that DisplayMode.setBrightness was last given, worked back from
	 * the brightness of the textures (0.5 gives 100, 1.0 gives 0).
	 */
	static int getFlags(int guard) {
		return 100 - (int) Math.round((Rasterizer.context.textureProvider.getBrightness() - 0.5D) * 200.0D);
	}
}
