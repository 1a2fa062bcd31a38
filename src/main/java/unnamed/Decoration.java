package unnamed;

/**
 * The decoration on a wall of a tile (layer 1): its position, offsets, rotation, one or two
 * renderables and its tag.
 */
public final class Decoration {
	/** Read times 1661396665. */
	int baseX;
	/** Read times 355786887. */
	int baseY;
	/** Read times -68301323. */
	int baseZ;
	/** Read times -499550773. */
	int flagsMask;
	/** Read times 738440143. */
	int rotation;
	/** Read times 588140379. */
	int offsetX;
	/** Read times 2061198463. */
	int offsetZ;
	public SceneEntity renderable;
	public SceneEntity renderable2;
	/** Read times -1360717247176388875L. */
	public long tag;
}
