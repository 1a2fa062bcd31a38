package unnamed;

/**
 * The definition of a health bar style, file id of group 33 of the config archive (loaded by
 * SortKeyComparator.loadRecord). ZoneList keeps one per bar shown over an actor.
 *
 * The data is an opcode stream ended by opcode 0:
 * 1 span ushort (cycles the bar stays after its change ends), 2 fade start ushort (65535 none),
 * 3 step byte, 4 first sprite and 5 second sprite (smart, none when -1), 6 full width byte,
 * 7 padding byte.
 */
public class CacheRecord extends ListNode2 {
	/**
	 * Definitions by id.
	 */
	static LruCache cache = new LruCache(64);

	/**
	 * Sprites by sprite id.
	 */
	static LruCache spriteCache = new LruCache(64);

	/**
	 * Stored scaled: written times 1377998105, read times 802420521.
	 */
	int id;

	/**
	 * Cycles the bar is still shown after its last change ends. Read times 689026667.
	 */
	int spanLimit = 70 * 1081361987;

	/**
	 * When not negative, the bar fades out over the span after this many cycles. Read times
	 * 292443457.
	 */
	int spanBase = -1 * 2000763585;

	/**
	 * The fill moves in steps of this many cycles. Read times 349252879.
	 */
	int stepSize = 1 * -1751637521;

	/**
	 * The full value, and the bar width when it has no sprites. Read times -397083115.
	 */
	int fullHeight = 30 * -646717123;

	/**
	 * Pixels left out of the fill on each side of the second sprite. Read times -1085713115.
	 */
	int scrollOffset = 0;

	/**
	 * Read times 742486087, -1 for none.
	 */
	int firstSpriteId = -1 * 1061370231;

	/**
	 * Read times -997822585, -1 for none.
	 */
	int secondSpriteId = -1 * -1661983177;

	CacheRecord() {
	}

	void decode(Buffer3 buffer, byte guard) {
		try {
			while (true) {
				int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				if (opcode == 0) {
					return;
				}
				this.decodeOpcode(buffer, opcode);
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "cr.ac(" + ')');
		}
	}

	void decodeOpcode(Buffer3 buffer, int opcode) {
		if (opcode == 1) {
			this.spanLimit = buffer.readUShortAlt(1977474033) * 1081361987;
		} else if (opcode == 2) {
			int start = buffer.readUShortAlt(1977474033);
			this.spanBase = (start == 65535 ? -1 : start) * 2000763585;
		} else if (opcode == 3) {
			this.stepSize = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1751637521;
		} else if (opcode == 4) {
			this.firstSpriteId = buffer.readSmartNullable(-954649819) * 1061370231;
		} else if (opcode == 5) {
			this.secondSpriteId = buffer.readSmartNullable(-954649819) * -1661983177;
		} else if (opcode == 6) {
			this.fullHeight = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -646717123;
		} else if (opcode == 7) {
			this.scrollOffset = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1631633069;
		}
	}

	public Sprite getFirstSprite(byte guard) {
		return loadSprite(742486087 * this.firstSpriteId);
	}

	public Sprite getSecondSprite(int guard) {
		return loadSprite(-997822585 * this.secondSpriteId);
	}

	/**
	 * Empties the definition and sprite caches.
	 */
	static void clearCache(int guard) {
		cache.clear();
		spriteCache.clear();
	}

	/**
	 * A negative id means no sprite. Only loaded sprites are cached, so a failed load is tried
	 * again on the next call.
	 */
	static Sprite loadSprite(int spriteId) {
		if (spriteId < 0) {
			return null;
		}
		Sprite sprite = (Sprite) spriteCache.get(spriteId);
		if (sprite != null) {
			return sprite;
		}
		sprite = SpriteLoader.loadSprite(SpriteStore.archive, spriteId, 0, 179225981);
		if (sprite != null) {
			spriteCache.put(sprite, spriteId);
		}
		return sprite;
	}
}
