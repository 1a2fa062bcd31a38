package unnamed;

/**
 * Definition of an inventory (config group 5): how many slots it has. Loaded and cached by
 * ClientPreferences.loadDefinition. capacity is stored times -54836579 and read times
 * -2135600203.
 */
public class ConfigDefinition extends ListNode2 {
	static Archive archive;
	static LruCache cache = new LruCache(64);

	public int capacity = 0;

	ConfigDefinition() {
	}

	/**
	 * Reads opcodes until a 0 opcode, which ends the record.
	 */
	void readBody(Buffer3 buffer, short guard) {
		Handler2.processAll(this, buffer);
	}

	void readLoopThird(Buffer3 buffer) {
		Handler2.processAll(this, buffer);
	}

	/**
	 * Opcode 2 is the slot count, an unsigned short. Other opcodes carry nothing.
	 */
	void readField(Buffer3 buffer, int opcode, byte guard) {
		if (opcode == 2) {
			this.capacity = buffer.readUShortAlt(1977474033) * -54836579;
		}
	}

	/**
	 * Adds the player at index of the view to the scene for this frame, at its fine position on
	 * the view's plane, tagged as a player (kind 0) with its index. others is set for the pass over
	 * the other players and clear for the local player. A player without appearance, or off the
	 * view, is left out.
	 */
	static void updateSprite(WorldViewImpl view, int index, boolean others, int guard) {
		try {
			Player player = (Player) NodeHashTable.lookupNode(view.players, index);
			if (player == null || !player.isDrawable(0)) {
				return;
			}
			addToScene(view, player, index, 0);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "cd.us(" + ')');
		}
	}

	/**
	 * Adds an actor of the view to the scene for this frame, at its fine position on the view's
	 * plane, tagged with its kind (0 player, 1 npc) and index; one off the view is left out.
	 */
	static void addToScene(WorldViewImpl view, Actor2 actor, int index, int kind) {
		int x = actor.x * -678502515;
		int y = actor.y * 502098815;
		int tileX = x >> 7;
		int tileY = y >> 7;
		if (tileX < 0 || tileY < 0 || tileX >= view.sizeX * 1058891635 || tileY >= view.sizeY * 471429473) {
			return;
		}
		int plane = view.plane * -978921491;
		long tag = MathTables.packRecord(plane, tileX, tileY, kind, false, index, view.worldIndex * 1326880253, 740405822);
		int height = CollisionChecker.getTileHeight(view, x, y, plane, (byte) 1);
		int size = 60 + (actor.size * 2095967375 - 1) * 64;
		view.scene.addEntity(plane, x, y, height, size, actor, actor.orientation * -1298838935, tag, false);
	}
}
