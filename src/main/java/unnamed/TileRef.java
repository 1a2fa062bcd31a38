/*
 * Linked hash node holding an item and its tile x, y and level, each stored multiplied by a fixed
 * constant.
 */
package unnamed;

public class TileRef extends LinkedHashNode {

	public static final int MODE_ON = 1;

	public static final int MODE_OFF = 0;

	public Actor3 item;

	public int tileX;

	public int tileLevel;

	public int tileY;

	public TileRef(int x, int y, int level, Actor3 item) {
		this.tileX = x * -648317497;
		this.tileY = y * 1851328843;
		this.tileLevel = -2127947823 * level;
		this.item = item;
	}
}
