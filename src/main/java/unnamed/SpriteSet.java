package unnamed;

/**
 * The sprites of the world select screen, loaded on first use from the archive cache: the row
 * backgrounds, the region flags, the sort arrows, the stars and the two page arrows.
 */
public class SpriteSet {
	static Sprite[] worldBackgrounds;
	static Frame3[] worldFlags;
	static Frame3[] sortArrows;
	static Frame3[] starIcons;
	static Frame3 pageArrowLeft;
	static Frame3 pageArrowRight;
	/** The wide title button of the login screen, loaded with the title sprites. */
	static Frame3 spriteCache;
}
