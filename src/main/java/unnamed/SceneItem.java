package unnamed;

/**
 * One item lying on a tile, kept in the tile's item pile of its world view. itemId and quantity
 * are stored scaled: itemId read times -672817003, quantity read times -5181231. optionMask has
 * one bit per ground item option; all options start enabled.
 */
public class SceneItem extends SceneEntity {

	int itemId;

	int quantity;

	int worldViewId;

	int tileX;

	int tileY;

	int optionMask = -1;

	void setTileX(int x) {
		this.tileX = x;
	}

	void setTileY(int y) {
		this.tileY = y;
	}

	boolean isOptionEnabled(int option, byte guard) {
		try {
			return option < 0 || option >= 32 || (this.optionMask >> option & 1) != 0;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "si.ab(" + ')');
		}
	}

	void unlink(int guard) {
		unlinkNode();
	}

	void updateQuantity(int quantity) {
		this.quantity = quantity * -205690831;
	}

	static void update(SceneItem item, int quantity, int guard) {
		try {
			item.quantity = quantity * -205690831;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "si.ac(" + ')');
		}
	}

	/**
	 * Adds an item to the pile of tile (x, y) on plane of the top-level world view and rebuilds
	 * the pile's drawn stack, and posts the item to the host (ItemSpawned, as
	 * WorldViewImpl.postItemSpawns does for a loaded scene). Only the id and quantity are kept.
	 */
	static void spawn(int plane, int x, int y, int id, int quantity, short ownership, int options, short lifetime, int extra, int secondId, int guard) {
		try {
			WorldViewImpl worldView = AsyncLoader.scene;
			SceneItem item = new SceneItem();
			item.itemId = id * -895472963;
			item.quantity = quantity * -205690831;
			item.worldViewId = worldView.worldIndex * 1326880253;
			item.setTileX(x);
			item.setTileY(y);
			if (worldView.groundItems[plane][x][y] == null) {
				worldView.groundItems[plane][x][y] = new Deque2();
			}
			worldView.groundItems[plane][x][y].addLast(item);
			VarType.applyBestSpawn(worldView, plane, x, y, (byte) 0);
			ClientHolder2.instance.getCallbacks().post(new net.runelite.api.events.ItemSpawned(worldView.scene.getTiles()[plane][x][y], item));
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "si.ad(" + ')');
		}
	}
}
