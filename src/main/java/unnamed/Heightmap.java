package unnamed;

/**
 * The bounds of the menu entry last chosen.
 */
public class Heightmap {
	static Bounds selectedBounds;
}
