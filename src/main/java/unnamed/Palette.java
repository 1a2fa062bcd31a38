package unnamed;

/**
 * The colour ramp that point splats are drawn with, built by VarClientStore.initPalette.
 */
public class Palette {
	static int[] colors;
}
