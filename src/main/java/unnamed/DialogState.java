package unnamed;

import java.awt.Shape;

/**
 * An npc in one world view: its definition, slot index, movement sequences (from the definition,
 * or overridden by an update block), combat level override, model customizations and the slot
 * overrides of its definition. Multiplied fields are read and written with the factors of the
 * code that uses them.
 */
public final class DialogState extends Actor2 {
	/**
	 * Counters that give each body and head customization its own cache key.
	 */
	static int customizationCounter;
	static int headCustomizationCounter;

	/**
	 * Slot index, read times -890084545.
	 */
	int index;
	Bucket definition;
	/**
	 * Set for an npc that the update has not seen yet; it is removed when still set at the end.
	 */
	boolean pendingRemoval;
	int lastUpdateCycle;
	int startOrientation;
	/**
	 * The direction to face, written times -1114738761 (read times 152608263); -1 while none is given.
	 */
	int facingAngle = 1114738761;
	boolean instantTurn;
	/**
	 * Read times 749185769.
	 */
	int rotationSpeed;
	/**
	 * Read times -195756245; -1 shows the definition's level.
	 */
	int levelOverride = -385206147;
	/**
	 * The movement sequences, written from the definition or the update block.
	 */
	int idleSequence;
	int turnLeftSequence;
	int turnRightSequence;
	int walkSequence;
	int walkBackSequence;
	int walkLeftSequence;
	int walkRightSequence;
	int runSequence;
	int runBackSequence;
	int runLeftSequence;
	int runRightSequence;
	int crawlSequence;
	int crawlBackSequence;
	int crawlLeftSequence;
	int crawlRightSequence;
	int idleAnimation;
	int idleTurnLeftAnimation;
	/**
	 * The body and head customizations; null uses the definition.
	 */
	ModelContext modelContext;
	ModelContext headContext;
	Object frameRef;
	Object pending;
	/**
	 * Head icon overrides (sprite group and index per slot), null when none.
	 */
	int[] overrideValues;
	short[] overrideFlags;
	/**
	 * The state flags of the last state block: bit n set shows option n (as
	 * PendingSpawn.actionMask does for locations); all five until a block says otherwise.
	 */
	int stateFlags = 31;

	DialogState(int index) {
		this.index = index * 876547263;
	}

	@Override
	boolean isDrawable(int guard) {
		return this.definition != null;
	}

	/**
	 * The npc's model in the frame of its running sequence; null while it has no definition.
	 */
	@Override
	protected ModelData2 getCurrentModel(byte guard) {
		if (this.definition == null) {
			return null;
		}

		AnimationFrame sequence = this.sequenceDelay * 1923299729 == 0 ? this.animation.getSequence(-1) : null;
		return this.withTint(this.withGraphic(this.definition.getAnimatedModel(sequence, sequence == null ? -1 : this.animation.getFrame(), null, -1, this.modelContext, 0)));
	}

	void setDefinition(Bucket definition) {
		this.definition = definition;
		if (definition != null) {
			this.size = definition.size * -1396635903 * -1485458833;
			this.rotationSpeed = definition.rotationSpeed * 2104610137;
		}
	}

	/**
	 * Stands the npc on tile (x, y), or adds the tile to its path when it is near and not a
	 * jump.
	 */
	static void moveTo(DialogState npc, int x, int y, boolean jump, int guard) {
		if (!jump && Math.abs(x - npc.pathX[0]) <= 2 && Math.abs(y - npc.pathY[0]) <= 2) {
			npc.addStep(x, y, Events.MODE_ONE);
			return;
		}

		npc.setLocation(x, y, guard);
	}

	/**
	 * Takes one step in the given direction (0 south-west, 1 south, 2 south-east, 3 west, 4 east,
	 * 5 north-west, 6 north, 7 north-east, as PlayerSync.readMovement reads the players' steps) at
	 * the given speed.
	 */
	void setState(int direction, Events speed, byte guard) {
		int x = this.pathX[0];
		int y = this.pathY[0];
		if (direction == 0 || direction == 3 || direction == 5) {
			--x;
		} else if (direction == 2 || direction == 4 || direction == 7) {
			++x;
		}

		if (direction == 0 || direction == 1 || direction == 2) {
			--y;
		} else if (direction == 5 || direction == 6 || direction == 7) {
			++y;
		}

		this.addStep(x, y, speed);
	}

	private void addStep(int x, int y, Events speed) {
		if (this.pathLength < 9) {
			++this.pathLength;
		}

		for (int step = this.pathLength; step > 0; --step) {
			this.pathX[step] = this.pathX[step - 1];
			this.pathY[step] = this.pathY[step - 1];
			this.moveModes[step] = this.moveModes[step - 1];
		}

		this.pathX[0] = x;
		this.pathY[0] = y;
		this.moveModes[0] = speed;
	}

	int getSequenceId(int guard) {
		return this.animation.getSequenceId();
	}

	void onOverheadTextChanged(int guard) {
	}

	/**
	 * Says the text over the npc's head for the usual 100 cycles.
	 */
	void showMessage(String text, byte guard) {
		this.overheadText = text;
		this.onOverheadTextChanged(-1);
		this.countdown = -1342266012;
	}

	void clearModelOverrides(int guard) {
		this.overrideValues = null;
		this.overrideFlags = null;
	}

	void setModelOverrides(int[] values, short[] flags, int guard) {
		this.overrideValues = values;
		this.overrideFlags = flags;
	}

	void clearCustomization(int guard) {
		this.modelContext = null;
	}

	void setCustomization(ModelContext context, byte guard) {
		this.modelContext = context;
	}

	void clearHeadCustomization(byte guard) {
		this.headContext = null;
	}

	void setHeadCustomization(ModelContext context, byte guard) {
		this.headContext = context;
	}

	/**
	 * Shows a spot animation; the npc has the one graphic slot of every actor.
	 */
	void addSpotAnimation(int slot, int id, int height, int delay, byte guard) {
		this.setInteraction(slot, id, height, delay, guard);
	}

	void applyStateFlags(int flags, byte guard) {
		this.stateFlags = flags;
	}

	/**
	 * The name shown in the menu: the definition's, or that of its current variant.
	 */
	String getDisplayName(int guard) {
		Bucket shown = this.definition;
		if (shown != null && shown.transforms != null) {
			shown = Bucket.transform(shown, 0);
		}

		return shown == null ? null : shown.name;
	}

	/**
	 * Whether the state flags show the definition's option.
	 */
	boolean hasOption(int option, byte guard) {
		return (this.stateFlags >> option & 1) != 0;
	}

	/**
	 * The span the ground height under the npc is sampled over: its footprint, in fine units.
	 */
	@Override
	int getPlane(int guard) {
		return this.size * 2095967375 * 128;
	}

	/**
	 * The head icons (sprite groups and their indices): the overrides of the last update, else
	 * the definition's.
	 */
	int[] getIntValues(byte guard) {
		return this.overrideValues != null ? this.overrideValues : this.definition != null ? this.definition.entryValues : null;
	}

	short[] getShortValues(byte guard) {
		return this.overrideFlags != null ? this.overrideFlags : this.definition != null ? this.definition.entryFlags : null;
	}

	void reset() {
		this.setDefinition(null);
		this.modelContext = null;
		this.headContext = null;
	}

	public Shape getConvexHull() {
		return null;
	}

	void setHeight(int height) {
		this.height = height * -1793134815;
	}

	/**
	 * A 256-entry palette that runs through five colours (24-bit RGB) in four even steps.
	 */
	static int[] buildPalette(int first, int second, int third, int fourth, int fifth, byte guard) {
		int[] stops = {first, second, third, fourth, fifth};
		int[] palette = new int[256];
		for (int index = 0; index < 256; ++index) {
			int segment = Math.min(index / 64, 3);
			int amount = index - segment * 64;
			int from = stops[segment];
			int to = stops[segment + 1];
			int red = ((from >> 16 & 255) * (64 - amount) + (to >> 16 & 255) * amount) / 64;
			int green = ((from >> 8 & 255) * (64 - amount) + (to >> 8 & 255) * amount) / 64;
			int blue = ((from & 255) * (64 - amount) + (to & 255) * amount) / 64;
			palette[index] = red << 16 | green << 8 | blue;
		}

		return palette;
	}
}
