/*
 * The four fixed Mode2 instances, ZERO to THREE, each keep an id stored through a multiplier, and
 * every accessor, including getCode for Codeable, reads it back through the matching multiplier.
 * Static helpers sit alongside: integer formatting, setting client.chatFilterMode from the local
 * player's tile, combining two vectors, and two script ops that pop a string and push a result on
 * ScriptState's stacks.
 */
package unnamed;

public class Mode2 implements Codeable {

	public final int value;
	public static final Mode2 ONE;
	public static final Mode2 TWO;
	public static final Mode2 THREE;
	public static final Mode2 ZERO;
	static final int CONST_ONE = 1;
	static Frame3[] cachedArray;

	/**
	 * Only a non-negative number with separate set goes through RadixUtil in base 10. Negatives
	 * keep Integer.toString, so -5 gives "-5" either way.
	 */
	public static String formatInt(int number, boolean separate, byte guard) {
		try {
			if (separate) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				if (number >= 0) {
					return RadixUtil.toRadixString(number, 10, separate, -618213037);
				}
			}
			return Integer.toString(number);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"pe.ah(" + ')');
		}
	}

	/**
	 * value keeps id times one constant; the getters multiply it back by another.
	 */
	Mode2(int id) {
		value = 379055473 * id;
	}

	public int getValue() {
		return -1686817903 * value;
	}

	public static boolean checkEngine(Engine engine) {
		if (engine == null) {
			engine.close();
		}
		return false;
	}

	public int getId(int dummy) {
		try {
			return -1686817903 * value;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"pe.ab(" + ')');
		}
	}

	public int id() {
		return -1686817903 * value;
	}

	public int idValue() {
		return -1686817903 * value;
	}

	/**
	 * Tile coordinates are the player's fine position shifted right by 7, plus the scene base. The
	 * mode is cleared first, so it stays 0 outside both boxes. For example, tile (3145, 3060) lies
	 * in the first box and then in the excluded area, so it ends at 0.
	 */
	static final void updateGoState(int first, int second, int third, int fourth, byte guard) {
		try {
			client.chatFilterMode = 0;
			int regionX = (Constants.localPlayer.x * -678502515 >> 7)
					+ -793021063 * AsyncLoader.scene.baseX;
			int regionY = (502098815 * Constants.localPlayer.y >> 7)
					+ AsyncLoader.scene.baseY * -1567916071;

			if (regionX >= 3053 && guard != 1) {
				throw new IllegalStateException();
			}

			if (regionX >= 3053 && regionX <= 3156 && regionY >= 3056
					&& regionY <= 3136) {
				client.chatFilterMode = 2036026623;
			}
			if (regionX >= 3072 && regionX <= 3118 && regionY >= 9492
					&& regionY <= 9535) {
				client.chatFilterMode = 2036026623;
			}
			// an area inside the first region is excluded again
			if (1551610623 * client.chatFilterMode == 1 && regionX >= 3139
					&& regionX <= 3199 && regionY >= 3008 && regionY <= 3062) {
				client.chatFilterMode = 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"pe.je(" + ')');
		}
	}

	public int toId() {
		return -1686817903 * value;
	}

	/**
	 * base is passed only to acquireVector; the vector returned is the acquired one after
	 * crossAssign with other.
	 */
	public static final Vector3 combineVectors(Vector3 base, Vector3 other, byte dummy) {
		try {
			Vector3 result = ChannelHandler.acquireVector(base, 1301699577);
			result.crossAssign(other, 1745032020);
			return result;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"pe.au(" + ')');
		}
	}

	/**
	 * The string is popped in both branches and one int is pushed either way, so the stack depths
	 * change the same way. An actor that is not of type 11 gets -1.
	 */
	static int pushStringOp(Actor3 actor, int guard) {
		try {
			if (11 == actor.type * -1300290173) {
				String text = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633)
						* -1950216001];
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393)
						* -1396170113 - 1] = Actor3.handleString(actor, text,
						(byte) 53);
			} else {
				if (guard >= 34964796) {
					throw new IllegalStateException();
				}
				SecureRandomProvider.stringStackPointer -= -1011261633;
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393)
						* -1396170113 - 1] = -1;
			}
			return 1;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"pe.ad(" + ')');
		}
	}

	/**
	 * The string counterpart of pushStringOp: one string (a key) is popped and one string is
	 * pushed, the key's string in the type 11 component's loaded web config. A key that is absent,
	 * a config not loaded yet and any other kind push "".
	 */
	static int runStringOp(Actor3 actor, byte guard) {
		try {
			String key = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633)
					* -1950216001];
			String value = null;
			if (11 == actor.type * -1300290173 && actor.isEnabled(guard)) {
				value = actor.content.lookupString(key);
			}
			// This adjustment undoes the pop above, so the result overwrites the slot the key was
			// read from.
			ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633)
					* -1950216001 - 1] = value == null ? "" : value;
			return 1;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"Mode2.runStringOp(" + ')');
		}
	}

	static {
		ZERO = new Mode2(0);
		ONE = new Mode2(1);
		TWO = new Mode2(2);
		THREE = new Mode2(3);
	}

	@Override
	public int getCode(int guard) {
		return this.getId(guard);
	}
}
