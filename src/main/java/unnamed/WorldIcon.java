package unnamed;

/**
 * The background of a row in the world list: an index into the world select backgrounds, one
 * pair (plain and alternate world) per kind of world. spriteIndex is stored multiplied; read it
 * as spriteIndex * 1895118089.
 */
public class WorldIcon {
	static final WorldIcon DEFAULT = new WorldIcon(0);
	static final WorldIcon DEFAULT_ALT = new WorldIcon(1);
	static final WorldIcon FIRST_KIND = new WorldIcon(2);
	static final WorldIcon FIRST_KIND_ALT = new WorldIcon(3);
	static final WorldIcon SECOND_KIND = new WorldIcon(4);
	static final WorldIcon SECOND_KIND_ALT = new WorldIcon(5);
	static final WorldIcon THIRD_KIND = new WorldIcon(6);
	static final WorldIcon THIRD_KIND_ALT = new WorldIcon(7);
	static final WorldIcon FOURTH_KIND = new WorldIcon(8);
	static final WorldIcon FOURTH_KIND_ALT = new WorldIcon(9);
	static final WorldIcon FIFTH_KIND = new WorldIcon(10);
	static final WorldIcon FIFTH_KIND_ALT = new WorldIcon(11);
	static final WorldIcon SIXTH_KIND = new WorldIcon(12);
	static final WorldIcon SIXTH_KIND_ALT = new WorldIcon(13);
	static final WorldIcon SEVENTH_KIND = new WorldIcon(14);
	static final WorldIcon SEVENTH_KIND_ALT = new WorldIcon(15);

	final int spriteIndex;

	WorldIcon(int spriteIndex) {
		this.spriteIndex = spriteIndex * 1167255865;
	}
}
