package unnamed;

/**
 * Holds the title screen's background sprite, made from the title image.
 */
public class SceneLayerAlt {
	static Sprite layer;
}
