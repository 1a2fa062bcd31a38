package unnamed;

import net.runelite.api.Actor;

/**
 * What players and npcs share: the position and path in the scene, the forced move, the running
 * sequence and graphic, the overhead text, four hit splat slots and the health bars. Multiplied
 * fields are read and written with the same factors as the code that uses them.
 */
public abstract class Actor2 extends SceneEntity implements Actor {
	/**
	 * Set while players are decoded, so an animation change is only marked in flags.
	 */
	static boolean suppressEvents;
	/**
	 * Hides the right-click options of actors.
	 */
	static boolean optionsHidden;
	/**
	 * Scene-local fine position (128 per tile): x read times -678502515, y times 502098815.
	 */
	int x;
	int y;
	/**
	 * Tiles covered on each side, read times 2095967375.
	 */
	int size = -1485458833;
	/**
	 * Read times -1298838935.
	 */
	int orientation;
	int currentRotation;
	int targetOrientation;
	boolean atTarget;
	/**
	 * The tiles walked to, newest first; pathLength counts the steps still to walk.
	 */
	int[] pathX = new int[10];
	int[] pathY = new int[10];
	Events[] moveModes = new Events[10];
	int pathLength;
	/**
	 * Read times -1489184387.
	 */
	int animationPathLength;
	/**
	 * Forced move: tiles read times -1360058743, 842126163, 265691937 and 1833722367, cycles times
	 * -460383175 and -1709256017, direction times -1421878403.
	 */
	int moveStartX;
	int moveStartY;
	int moveEndX;
	int moveEndY;
	int moveStartCycle;
	int moveEndCycle;
	int moveDirection;
	AnimationState2 animation = new AnimationState2();
	/**
	 * Read times 1923299729.
	 */
	int sequenceDelay;
	/**
	 * Read times 1760991351; -1 is no graphic.
	 */
	int graphic = 1356414649;
	String overheadText;
	int[] overheadColors;
	boolean overheadHidden;
	boolean overheadAuto;
	/**
	 * Read times -194158403, -986870303 and -233999167; countdown is the cycles the text stays.
	 */
	int overheadColor;
	int overheadEffect;
	int countdown;
	/**
	 * Hit splats: the cycle each slot ends, its type and value and its second type and value.
	 */
	int[] timers = new int[4];
	int[] itemIds = new int[4];
	int[] primaryNames = new int[4];
	int[] secondaryItemIds = new int[4];
	int[] secondaryNames = new int[4];
	/**
	 * The health bars shown, at most four, each a ZoneList of timed updates.
	 */
	LinkedDeque2 zoneList = new LinkedDeque2();
	/**
	 * The selections queued on the actor, oldest first (CurveUtils.getSelectionIndex reads the
	 * first one's index).
	 */
	SelectionQueue selectionQueue = new SelectionQueue();
	/**
	 * Read times -57103607; the height the overhead items are drawn at.
	 */
	int baseHeight = -1817115512;
	int flags;
	LevelResolver level;
	/**
	 * Read times 383253283.
	 */
	int entityId;
	/**
	 * The model a player shows while it is turned into a location, its cycles, height and tiles.
	 */
	ModelData2 model;
	int baseX;
	int baseY;
	int height;
	int minX;
	int maxX;
	int minY;
	int maxY;
	int sceneX;
	int sceneY;
	/**
	 * The colour overlay (hue, saturation, lightness and amount) between tintStartCycle (read
	 * times 1572731953) and tintEndCycle (times 2126075317).
	 */
	int tintStartCycle;
	int tintEndCycle;
	final ByteQuad tint = new ByteQuad();

	Actor2() {
		for (int slot = 0; slot < 4; ++slot) {
			this.timers[slot] = -1;
			this.itemIds[slot] = -1;
			this.secondaryItemIds[slot] = -1;
		}

		this.animation.actor = this;
	}

	/**
	 * False while the actor has nothing to draw yet.
	 */
	abstract boolean isDrawable(int guard);

	/**
	 * Whether the actor's menu options are listed (HttpMethod.addPlayerMessage,
	 * MouseInputHandler.appendActionTooltip): only an actor that is drawn, unless always is set.
	 */
	static boolean isShown(Actor2 actor, boolean always) {
		return always || actor.isDrawable(-1);
	}

	/**
	 * The height the overhead text and bars are drawn at.
	 */
	int getOverheadHeight(byte guard) {
		return this.baseHeight * -57103607;
	}

	/**
	 * The height of the running graphic above the actor, 0 without one.
	 */
	int getGraphicHeight(byte guard) {
		return -1 == this.graphic * 1760991351 ? 0 : this.graphicHeight;
	}

	int graphicHeight;

	int getTileX(int guard) {
		return this.x * -678502515;
	}

	int getTileZ(byte guard) {
		return this.y * 502098815;
	}

	int getHeight(int guard) {
		return this.baseHeight * -57103607;
	}

	int getPlane(int guard) {
		return 0;
	}

	/**
	 * Where the actor stands in the view, in fine units (128 a tile), as the projection of its
	 * overhead items (ClientVersion.updateCameraTarget) takes it.
	 */
	static PackedCoord getCoord(Actor2 actor, WorldViewImpl worldView, short guard) {
		return new PackedCoord(actor.getPlane(-1), actor.x * -678502515, actor.y * 502098815);
	}

	/**
	 * Turns to no one.
	 */
	void setInteracting(int index) {
		this.targetOrientation = index;
	}

	void resetState() {
		this.level = LevelResolver.PRIMARY;
	}

	void checkValid() {
		if (this.animation == null) {
			throw new IllegalStateException();
		}
	}

	/**
	 * Clears the text once its countdown has run out.
	 */
	void onCountdownEnd(int guard) {
	}

	void onGraphicChanged(int guard) {
	}

	/**
	 * True while the running sequence lets a forced move wait for its frames.
	 */
	static boolean isMoveReady(Actor2 actor, int guard) {
		return actor.animation.hasSequence(-1) && actor.sequenceDelay * 1923299729 == 0;
	}

	/**
	 * Puts a hit splat in the first slot that has ended, or else in the one that ends first.
	 */
	static void addHitSplat(Actor2 actor, int type, int value, int secondType, int secondValue, int cycle, int delay, int guard) {
		int slot = 0;
		for (int index = 0; index < 4; ++index) {
			if (actor.timers[index] <= cycle) {
				slot = index;
				break;
			}

			if (actor.timers[index] < actor.timers[slot]) {
				slot = index;
			}
		}

		int duration = 70;
		if (type >= 0) {
			ObjectDefinition5 definition = SceneComparator.getObjectDefinition(type, -544498470);
			if (definition != null) {
				duration = definition.elevation * 2026872123;
			}
		}

		actor.itemIds[slot] = type;
		actor.primaryNames[slot] = value;
		actor.secondaryItemIds[slot] = secondType;
		actor.secondaryNames[slot] = secondValue;
		actor.timers[slot] = cycle + delay + duration;
	}

	/**
	 * Adds a timed update to the health bar of the given kind, making the bar when there is none;
	 * an actor shows at most four bars.
	 */
	static void updateHealthBar(Actor2 actor, int kind, int cycle, int duration, int delay, int start, int end, int guard) {
		CacheRecord definition = SortKeyComparator.loadRecord(kind, 1875423470);
		int count = 0;
		for (ZoneList bar = (ZoneList) actor.zoneList.pollLast(); bar != null; bar = (ZoneList) actor.zoneList.pollNext()) {
			++count;
			if (bar.context == definition) {
				ZoneList.addZone(bar, cycle + delay, start, end, duration, 1388104848);
				return;
			}
		}

		ZoneList bar = new ZoneList(definition);
		if (count >= 4) {
			actor.zoneList.pollLast().unlinkNode();
		}

		actor.zoneList.addLast(bar);
		ZoneList.addZone(bar, cycle + delay, start, end, duration, 1388104848);
	}

	static void removeHealthBar(Actor2 actor, int kind, int guard) {
		CacheRecord definition = SortKeyComparator.loadRecord(kind, 1875423470);
		for (ZoneList bar = (ZoneList) actor.zoneList.pollLast(); bar != null; bar = (ZoneList) actor.zoneList.pollNext()) {
			if (bar.context == definition) {
				bar.unlinkNode();
				return;
			}
		}
	}

	static boolean isFriend(Actor2 actor, byte guard) {
		return actor instanceof Player && ((Player) actor).isFriend();
	}

	static boolean isClanMember(Actor2 actor, int guard) {
		return actor instanceof Player && ((Player) actor).isClanMate((byte) 0);
	}

	/**
	 * Forgets the looked-up friend and clan state of a player.
	 */
	void refresh(byte guard) {
		if (this instanceof Player) {
			((Player) this).refreshRelation(0);
		}
	}

	static void refresh(Actor2 actor, int guard) {
		actor.refresh((byte) 0);
	}

	void setTint(byte hue, byte saturation, byte lightness, byte amount) {
		this.tint.setAll(hue, saturation, lightness, amount);
	}

	/**
	 * The actor's model, with the colour overlay handed to it while the overlay's cycles run.
	 */
	ModelData2 withTint(ModelData2 model) {
		int cycle = client.cycle * 939764361;
		if (model != null && cycle >= this.tintStartCycle * 1572731953 && cycle < this.tintEndCycle * 2126075317) {
			model.setAnimation(this.tint, (short) model.faceCount);
		}
		return model;
	}

	/**
	 * Shows a spot animation in the given slot of the actor.
	 */
	void setInteraction(int slot, int id, int height, int delay, byte guard) {
		this.graphic = id * -1356414649;
		this.graphicHeight = height;
		this.spotAnim = new SpotAnimActor(id, height, client.cycle * 939764361 + delay);
		this.onGraphicChanged(-1);
	}

	/**
	 * The running graphic: its definition's sequence, from its start cycle (offset, read times
	 * -767202117); null without one.
	 */
	SpotAnimActor spotAnim;

	/**
	 * One client cycle of the running graphic: from its start cycle its sequence steps on, its
	 * frames' sounds at the actor, as a scene graphic's (AnimatedEffect); it ends with its sequence.
	 */
	void stepGraphic(WorldViewImpl view) {
		if (this.spotAnim == null || client.cycle * 939764361 < this.spotAnim.offset * -767202117) {
			return;
		}
		if (this.spotAnim.animation.hasSequence(540623796)) {
			client.effectEmitter.begin(view, this.x * -678502515, this.y * 502098815, false, (byte) -76);
			int result = Category.decodeNpcRegion(this.spotAnim.animation, 1, client.effectEmitter, -22573359);
			client.effectEmitter.end((byte) 58);
			if ((result & 1) == 0) {
				return;
			}
		}
		this.spotAnim = null;
		this.graphic = 1356414649;
	}

	/**
	 * The actor's model with the running graphic's current frame merged in, raised by its height
	 * (as a scene graphic, no model in its first 30 ticks); the body alone while there is none.
	 */
	ModelData2 withGraphic(ModelData2 body) {
		if (body == null || this.spotAnim == null || client.cycle * 939764361 < this.spotAnim.offset * -767202117 || this.spotAnim.animation.hasFrameBelow(30, (short) 231)) {
			return body;
		}
		// The body is copied first: the graphic's frame is built in the same scratch model.
		ModelData2 first = new ModelData2(new ModelData2[] {body}, 1);
		ModelData2 graphic = LocationDefinition.getDefinition(this.spotAnim.getId()).buildModelAnimated(this.spotAnim.animation.getFrameIndex(-1894813539));
		if (graphic == null) {
			return body;
		}
		ModelData2.translate5(graphic, 0, -this.spotAnim.getHeight(), 0);
		return new ModelData2(new ModelData2[] {first, graphic}, 2);
	}

	/**
	 * Stands the actor on tile (x, y) of its view and forgets the path.
	 */
	void setLocation(int x, int y, int guard) {
		if (this.animation.hasSequence(-1) && this.animation.getSequence(-1).priority * -563251451 == 1) {
			this.animation.setSequence(-1, (short) -3487);
		}

		this.pathLength = 0;
		this.pathX[0] = x;
		this.pathY[0] = y;
		int size = this.size * 2095967375;
		this.x = (x * 128 + size * 64) * -1582728379;
		this.y = (y * 128 + size * 64) * 554587263;
	}
}
