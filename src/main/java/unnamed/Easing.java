/*
 * Defines a fixed set of easing curves as shared constants and maps elapsed time over a duration
 * to an eased progress value. Each constant stores a curve selector (type) and a table slot
 * (index), both scaled by constants; every reader multiplies them back by a matching factor before
 * use. The static block places each constant into BY_INDEX so the fromX lookups return it by slot.
 * The two compute methods clamp elapsed/duration, short-circuit the endpoints, and then pick a
 * formula by type. A quaternion product helper and a game-state switch share the class but use
 * none of its easing state.
 */
package unnamed;

public class Easing implements Codeable {

	/**
	 * Each constant passes the same number as type and index, so the curve formula chosen in the
	 * compute methods and the slot in BY_INDEX line up, from 0 for LINEAR to 27 for the last
	 * elastic curve.
	 */
	public static final Easing	LINEAR						= new Easing(0, 0);
	static final Easing			EASE_IN_SINE				= new Easing(1, 1);
	static final Easing			EASE_OUT_SINE				= new Easing(2, 2);
	static final Easing			EASE_IN_OUT_SINE			= new Easing(3, 3);
	static final Easing			EASE_IN_QUAD				= new Easing(4, 4);
	static final Easing			EASE_OUT_QUAD				= new Easing(5, 5);
	static final Easing			EASE_IN_OUT_QUAD			= new Easing(6, 6);
	static final Easing			EASE_IN_CUBIC				= new Easing(7, 7);
	static final Easing			EASE_OUT_CUBIC				= new Easing(8, 8);
	static final Easing			EASE_IN_OUT_CUBIC			= new Easing(9, 9);
	static final Easing			EASE_IN_QUART				= new Easing(10, 10);
	static final Easing			EASE_OUT_QUART				= new Easing(11, 11);
	static final Easing			EASE_IN_OUT_QUART			= new Easing(12, 12);
	static final Easing			EASE_IN_QUINT				= new Easing(13, 13);
	static final Easing			EASE_OUT_QUINT				= new Easing(14, 14);
	static final Easing			EASE_IN_OUT_QUINT			= new Easing(15, 15);
	static final Easing			EASE_IN_EXPO				= new Easing(16, 16);
	static final Easing			EASE_OUT_EXPO				= new Easing(17, 17);
	static final Easing			EASE_IN_OUT_EXPO			= new Easing(18, 18);
	static final Easing			EASE_IN_CIRC				= new Easing(19, 19);
	static final Easing			EASE_OUT_CIRC				= new Easing(20, 20);
	static final Easing			EASE_IN_OUT_CIRC			= new Easing(21, 21);
	static final Easing			EASE_IN_BACK				= new Easing(22, 22);
	static final Easing			EASE_OUT_BACK				= new Easing(23, 23);
	static final Easing			EASE_IN_OUT_BACK			= new Easing(24, 24);
	static final Easing			EASE_IN_ELASTIC				= new Easing(25, 25);
	static final Easing			EASE_OUT_ELASTIC			= new Easing(26, 26);
	static final Easing			EASE_IN_OUT_ELASTIC			= new Easing(27, 27);
	/**
	 * Holds the 28 constants in constructor-number order, so the fromX lookups accept only 0..27
	 * and throw ArrayIndexOutOfBoundsException outside that range.
	 */
	static final Easing[]	BY_INDEX							= new Easing[] { LINEAR, EASE_IN_SINE, EASE_OUT_SINE,
			EASE_IN_OUT_SINE, EASE_IN_QUAD, EASE_OUT_QUAD,
			EASE_IN_OUT_QUAD, EASE_IN_CUBIC, EASE_OUT_CUBIC,
			EASE_IN_OUT_CUBIC, EASE_IN_QUART, EASE_OUT_QUART,
			EASE_IN_OUT_QUART, EASE_IN_QUINT, EASE_OUT_QUINT,
			EASE_IN_OUT_QUINT, EASE_IN_EXPO, EASE_OUT_EXPO,
			EASE_IN_OUT_EXPO, EASE_IN_CIRC, EASE_OUT_CIRC,
			EASE_IN_OUT_CIRC, EASE_IN_BACK, EASE_OUT_BACK,
			EASE_IN_OUT_BACK, EASE_IN_ELASTIC,
			EASE_OUT_ELASTIC, EASE_IN_OUT_ELASTIC };
	static final int		DEFAULT_CODE					= 69;
	/**
	 * Both fields hold scaled values: index is read back as index * -413197345 and type as type *
	 * 511940993, so new code must apply the same factor instead of reading the raw field.
	 */
	final int						index;
	final int						type;

	Easing(int type, int index) {
		this.type = type * 19310209;
		this.index = index * -805806049;
	}

	/**
	 * getIndex, getCode, getOrdinal, getSlot and getKey all return the same slot value.
	 */
	public int getIndex() {
		return this.index * -413197345;
	}

	/**
	 * The argument i is ignored; a RuntimeException is wrapped by Mode3.wrapError with the label
	 * "mx.ab()" and rethrown.
	 */
	@Override
	public int getCode(int i) {
		try {
			return this.index * -413197345;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "mx.ab("
					+ ')');
		}
	}

	public int getOrdinal() {
		return this.index * -413197345;
	}

	public int getSlot() {
		return this.index * -413197345;
	}

	/**
	 * Returns the target's flags field scaled by a fixed factor; actor must not be null.
	 */
	public static int getStoredValue(WorldMap actor) {
		return actor.flags * -977869417;
	}

	public int getKey() {
		return this.index * -413197345;
	}

	/**
	 * fromIndex, fromOrdinal, fromSlot and fromKey are the same array lookup, the inverse of
	 * getIndex for the 28 constants.
	 */
	public static Easing fromIndex(int index) {
		return BY_INDEX[index];
	}

	public static Easing fromOrdinal(int index) {
		return BY_INDEX[index];
	}

	public static Easing fromSlot(int index) {
		return BY_INDEX[index];
	}

	public static Easing fromKey(int key) {
		return BY_INDEX[key];
	}

	static {
		// Static initializers run in text order, so BY_INDEX is already filled when this loop
		// writes each constant back into the slot given by its scaled index.
		for (Easing easing : BY_INDEX) {
			BY_INDEX[easing.index * -413197345] = easing;
		}
	}

	/**
	 * Performs the same computation as computeEasedProgress and differs only in the last argument
	 * passed to ChatLines.clamp, so a change to any curve must be made in both methods.
	 */
	public static double computeEasedProgressAlt(long elapsed, long duration,
			Easing easing) {
		// elapsed is converted to float before the division; e.g. elapsed 500 and duration 2000
		// give 0.25, while a zero or negative duration gives 1.0 without dividing.
		double progress = duration <= 0 ? 1.0 : ChatLines
				.clamp(0.0f, 1.0f, (float) elapsed / duration, 49573786);
		// Returns exactly 0.0 or 1.0 at the ends, so curves such as the exponential ones, which do
		// not reach those values on their own, still start and finish exactly.
		if (progress <= 0.0 || progress >= 1.0) {
			return (progress <= 0.0 ? 0.0 : 1.0);
		}
		// The switch key is the stored type times 511940993; keys 1..27 select a curve, and any
		// other key falls through to the default.
		switch (easing.type * 511940993) {
			case 1:
				return 1.0 - Math.cos(Math.PI * progress / 2.0);
			case 2:
				return Math.sin(Math.PI * progress / 2.0);
			case 3:
				return -(Math.cos(Math.PI * progress) - 1.0) / 2.0;
			case 4:
				return progress * progress;
			case 5:
				return 1.0 - (1.0 - progress) * (1.0 - progress);
			case 6:
				// Each half uses its own formula: progress 0.25 gives 0.25 * 0.5 = 0.125, and
				// progress 0.75 gives 1 - 0.5^2 / 2 = 0.875.
				return progress < 0.5 ? progress * (2.0 * progress)
						: 1.0 - Math.pow(2.0 + -2.0 * progress, 2.0) / 2.0;
			case 7:
				return progress * (progress * progress);
			case 8:
				return 1.0 - Math.pow(1.0 - progress, 3.0);
			case 9:
				return progress < 0.5
						? progress * (progress * 4.0 * progress)
								: 1.0 - Math.pow(2.0 + -2.0 * progress, 3.0) / 2.0;
			case 10:
				return progress * (progress * progress * progress);
			case 11:
				return 1.0 - Math.pow(1.0 - progress, 4.0);
			case 12:
				return progress < 0.5 ? progress * (progress * 8.0)
						* progress * progress
						: 1.0 - Math.pow(-2.0 * progress + 2.0, 4.0) / 2.0;
			case 13:
				return progress
				* (progress * progress * progress * progress);
			case 14:
				return 1.0 - Math.pow(1.0 - progress, 5.0);
			case 15:
				return progress < 0.5 ? progress
						* (progress * (progress * (16.0 * progress))
								* progress)
						: 1.0 - Math.pow(2.0 + -2.0 * progress, 5.0) / 2.0;
			case 16:
				// At progress 0.5 this gives 2^-5 = 0.03125.
				return Math.pow(2.0, 10.0 * progress - 10.0);
			case 17:
				return 1.0 - Math.pow(2.0, progress * -10.0);
			case 18:
				return progress < 0.5
						? Math.pow(2.0, 20.0 * progress - 10.0) / 2.0
								: (2.0 - Math.pow(2.0, progress * -20.0 + 10.0)) / 2.0;
			case 19:
				return 1.0 - Math.sqrt(1.0 - Math.pow(progress, 2.0));
			case 20:
				return Math.sqrt(1.0 - Math.pow(progress - 1.0, 2.0));
			case 21:
				return progress < 0.5
						? (1.0
								- Math.sqrt(1.0
										- Math.pow(progress * 2.0, 2.0)))
						/ 2.0
						: (Math.sqrt(1.0
								- Math.pow(-2.0 * progress + 2.0, 2.0))
								+ 1.0)
						/ 2.0;
			// Back curves leave the 0..1 range between the endpoints: at progress 0.5 this gives
			// 0.3376975 - 0.425395 = -0.0876975, so callers must accept values outside 0..1.
			case 22:
				double constant1 = 1.70158;
				double constant2 = 2.70158;
				return progress * (progress * (constant2 * progress))
						- constant1 * progress * progress;
			case 23:
				constant1 = 1.70158;
				constant2 = 2.70158;
				return 1.0 + constant2 * Math.pow(progress - 1.0, 3.0)
				+ constant1 * Math.pow(progress - 1.0, 2.0);
			case 24:
				constant1 = 1.70158;
				double constant3 = 2.5949095;
				return ((progress < 0.5)
						? (Math.pow(2.0 * progress, 2.0)
								* (7.189819 * progress
										- constant3))
								/ 2.0
								: (Math.pow(2.0 * progress - 2.0, 2.0)
										* (constant3
										+ (2.0 * progress - 2.0) * 3.5949095)
										+ 2.0)
								/ 2.0);
			case 25:
				constant1 = 2.0943951023931953;
				// Elastic curves oscillate with a growing or shrinking power-of-two envelope and,
				// like the back curves, can give values below 0 or above 1.
				return (-Math.pow(2.0, 10.0 * progress - 10.0)
						* Math.sin((10.0 * progress - 10.75) * constant1));
			case 26:
				constant1 = 2.0943951023931953;
				return Math.pow(2.0, -10.0 * progress)
				* Math.sin((10.0 * progress - 0.75) * constant1)
				+ 1.0;
			case 27:
				constant1 = 1.3962634015954636;
				double sine = Math.sin((20.0 * progress - 11.125) * constant1);
				return progress < 0.5
						? -(sine * Math.pow(2.0, 20.0 * progress - 10.0)) / 2.0
								: sine * Math.pow(2.0, progress * -20.0 + 10.0) / 2.0
								+ 1.0;
			// Keys outside 1..27 return the clamped progress unchanged, a linear mapping.
			default:
				return progress;
		}
	}

	/**
	 * Clamps elapsed / duration through ChatLines.clamp with bounds 0 and 1, returns exactly 0.0
	 * or 1.0 at the ends, and otherwise applies the curve selected by the easing's type.
	 */
	public static double computeEasedProgress(long elapsed, long duration,
			Easing easing) {
		double progress = duration <= 0 ? 1.0
				: ChatLines.clamp(0.0f, 1.0f, (float) elapsed / duration,
						-116031187);
		if (progress <= 0.0 || progress >= 1.0) {
			return (progress <= 0.0 ? 0.0 : 1.0);
		}
		switch (easing.type * 511940993) {
			case 1:
				return 1.0 - Math.cos(Math.PI * progress / 2.0);
			case 2:
				return Math.sin(Math.PI * progress / 2.0);
			case 3:
				return -(Math.cos(Math.PI * progress) - 1.0) / 2.0;
			case 4:
				return progress * progress;
			case 5:
				return 1.0 - (1.0 - progress) * (1.0 - progress);
			case 6:
				return progress < 0.5 ? progress * (2.0 * progress)
						: 1.0 - Math.pow(2.0 + -2.0 * progress, 2.0) / 2.0;
			case 7:
				return progress * (progress * progress);
			case 8:
				return 1.0 - Math.pow(1.0 - progress, 3.0);
			case 9:
				return progress < 0.5
						? progress * (progress * 4.0 * progress)
								: 1.0 - Math.pow(2.0 + -2.0 * progress, 3.0) / 2.0;
			case 10:
				return progress * (progress * progress * progress);
			case 11:
				return 1.0 - Math.pow(1.0 - progress, 4.0);
			case 12:
				return progress < 0.5 ? progress * (progress * 8.0)
						* progress * progress
						: 1.0 - Math.pow(-2.0 * progress + 2.0, 4.0) / 2.0;
			case 13:
				return progress
				* (progress * progress * progress * progress);
			case 14:
				return 1.0 - Math.pow(1.0 - progress, 5.0);
			case 15:
				return progress < 0.5 ? progress
						* (progress * (progress * (16.0 * progress))
								* progress)
						: 1.0 - Math.pow(2.0 + -2.0 * progress, 5.0) / 2.0;
			case 16:
				return Math.pow(2.0, 10.0 * progress - 10.0);
			case 17:
				return 1.0 - Math.pow(2.0, progress * -10.0);
			case 18:
				return progress < 0.5
						? Math.pow(2.0, 20.0 * progress - 10.0) / 2.0
								: (2.0 - Math.pow(2.0, progress * -20.0 + 10.0)) / 2.0;
			case 19:
				return 1.0 - Math.sqrt(1.0 - Math.pow(progress, 2.0));
			case 20:
				return Math.sqrt(1.0 - Math.pow(progress - 1.0, 2.0));
			case 21:
				return progress < 0.5
						? (1.0
								- Math.sqrt(1.0
										- Math.pow(progress * 2.0, 2.0)))
						/ 2.0
						: (Math.sqrt(1.0
								- Math.pow(-2.0 * progress + 2.0, 2.0))
								+ 1.0)
						/ 2.0;
			case 22:
				double constant1 = 1.70158;
				double constant2 = 2.70158;
				return progress * (progress * (constant2 * progress))
						- constant1 * progress * progress;
			case 23:
				constant1 = 1.70158;
				constant2 = 2.70158;
				return 1.0 + constant2 * Math.pow(progress - 1.0, 3.0)
				+ constant1 * Math.pow(progress - 1.0, 2.0);
			case 24:
				constant1 = 1.70158;
				double constant3 = 2.5949095;
				return ((progress < 0.5)
						? (Math.pow(2.0 * progress, 2.0)
								* (7.189819 * progress
										- constant3))
								/ 2.0
								: (Math.pow(2.0 * progress - 2.0, 2.0)
										* (constant3
										+ (2.0 * progress - 2.0) * 3.5949095)
										+ 2.0)
								/ 2.0);
			case 25:
				constant1 = 2.0943951023931953;
				return (-Math.pow(2.0, 10.0 * progress - 10.0)
						* Math.sin((10.0 * progress - 10.75) * constant1));
			case 26:
				constant1 = 2.0943951023931953;
				return Math.pow(2.0, -10.0 * progress)
				* Math.sin((10.0 * progress - 0.75) * constant1)
				+ 1.0;
			case 27:
				constant1 = 1.3962634015954636;
				double sine = Math.sin((20.0 * progress - 11.125) * constant1);
				return progress < 0.5
						? -(sine * Math.pow(2.0, 20.0 * progress - 10.0)) / 2.0
								: sine * Math.pow(2.0, progress * -20.0 + 10.0) / 2.0
								+ 1.0;
			default:
				return progress;
		}
	}

	// Replaces a with the quaternion product b * a
	public static void multiplyQuaternions(LayoutHelper a, LayoutHelper b) {
		// All four argument expressions read a and b before set runs, so a is never
		// half-overwritten, and passing the same object as a and b also works.
		a.set(a.x * b.w + a.w * b.x + a.z * b.y - b.z * a.y,
				a.y * b.w - a.z * b.x + b.y * a.w + a.x * b.z,
				a.w * b.z + (b.x * a.y + a.z * b.w - b.y * a.x),
				b.w * a.w - b.x * a.x - b.y * a.y - b.z * a.z, 1927108199);
	}

	/**
	 * Sets the three names and the rank, then picks the next game state from whether the cached
	 * sender has the input-text setting, and finally calls changeGameState; runtime exceptions are
	 * wrapped with the label "mx.am()" and rethrown.
	 */
	static void updateGameState(short packetId) {
		try {
			SettingsHolder.setNames(Strings.firstName, Strings.secondName, Strings.thirdName,
					(byte) 99);
			client.currentRank = Rank.PRIMARY;
			if (FriendManager.cachedSender.hasSetting(ConfigKeys.inputText, (byte) -27)) {
				// When the setting is present, packet 3008 returns after the names and rank are
				// set, leaving nextGameState unchanged and skipping changeGameState.
				if (packetId == 3008) {
					return;
				}
				client.nextGameState = GameState2.DEFAULT;
			} else {
				client.nextGameState = GameState2.OFF;
			}
			GameState2.changeGameState(20, 430588741);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "mx.am("
					+ ')');
		}
	}
}
