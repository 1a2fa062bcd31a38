package unnamed;

/**
 * The drawing settings of a world entity's view, set by PathfindingEntity: the plane it stands on,
 * its destination (sizeA, heightValue), and whether it is shown normally (muted true, volume 1,
 * no colour overlay) or faded (volume 0.01, fadeTarget -1200, a colour overlay in effect).
 */
public class WorldViewCanvas {

	int plane;

	boolean muted = true;

	int fadeTarget;

	float volume = 1.0F;

	final ByteQuad effect = new ByteQuad();

	int sizeA;

	int heightValue;
}
