package unnamed;

/**
 * The wall of a tile (layer 0): its position, its orientation flags, one or two renderables and
 * its tag.
 */
public final class DecorationEntity {
	/** Read times -738263123. */
	int posX;
	/** Read times 113748867. */
	int posY;
	/** Read times -255134201. */
	int posZ;
	/** Read times 2071044347. */
	int flagsA;
	/** Read times -1173420951. */
	int flagsB;
	public SceneEntity renderable;
	public SceneEntity renderable2;
	/** Read times -9114907871266542199L. */
	public long tag;

	/** The id of the location, held in the upper bits of the tag. */
	public int getId() {
		return Base64Encoder.upperBits(this.tag * -9114907871266542199L);
	}
}
