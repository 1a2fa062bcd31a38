package unnamed;

/**
 * An interface component (widget): its layout, content, text, model and sprite settings, its
 * scripts and listeners, and its children. Int fields are stored scaled as the code reading
 * them expects.
 */
public class Actor3 extends LinkedHashNode {

	Object[] onLoad;
	int contentWidth;
	boolean flipped;
	int dirtyFrame;
	int dirtyTick;
	boolean hasBorder;
	boolean lineWrap;
	boolean underline;
	Level level;
	boolean clipChildren;
	boolean transparentBg;
	String label;
	int parentId;
	int x;
	int y;
	int width;
	int height;
	int rootIndex;
	int cycle;
	boolean isIf3;
	int contentType;
	int transparencyTop;
	boolean isScrollBar;
	int type;
	int scrollY;
	int scrollHeight;
	int id;
	int childIndex;
	int scrollX;
	Actor3[] children;
	int activeColor;
	int activeHoverColor;
	int color;
	int hoverColor;
	boolean filled;
	int transparencyBottom;
	static boolean retryMissing;
	String text;
	String activeText;
	int itemId;
	int itemQuantity;
	int textXAlignment;
	int textYAlignment;
	boolean textShadowed;
	int spriteOutline;
	int shadowColor;
	int quantityMode;
	boolean spriteTiling;
	int spriteAngle;
	int sequenceId;
	int modelType;
	int modelId;
	int modelAngleX;
	int modelZoom;
	int modelAngleY;
	boolean modelOrthographic;
	int modelAngleZ;
	int modelOffsetX;
	int modelOffsetY;
	boolean lineDirection;
	int lineWidth;
	Object actionListener;
	String[] actions;
	WidgetLink linkedNode;
	Object[] opcode1405Args;
	Object[] opcode1406Args;
	Object[] opcode1410Args;
	Object[] opcode1416Args;
	Object[] opcode1419Args;
	Object[] opcode1423Args;
	Object[] opcode1424Args;
	Object[] opcode1426Args;
	Object[] opcode1427Args;
	Object[] opcode1428Args;
	Object[] opcode1429Args;
	Object[] opcode1430Args;
	Object[] opcode1431Args;
	Object[] opcode1434Args;
	Object[] opcode1435Args;
	boolean argsChanged;
	String[][] textEntries;
	int angle;
	int groupId;
	boolean hidden;
	ObjectPool link;
	int xAlignMode;
	int rawX;
	int yAlignMode;
	int rawY;
	String[] optionStrings;
	String defaultText;
	int depth;
	boolean dynamic;
	int widthMode;
	int heightMode;
	int rawWidth;
	int rawHeight;
	int lookupKey;
	int maxChildIndex;
	int minChildIndex;
	Actor3 parentWidget;
	Object[] scriptArgs;
	int[] slotValues;
	int[] slotTypes;
	int[][] cs1Instructions;
	int[] cs1Values;
	int buttonType;
	String tooltip;
	boolean hasActions;
	String name;
	int targetActionIndex;
	boolean extraData;
	boolean ignoreChecks;
	int frameTime;
	int frameIndex;
	int packedOffsets;
	int offsetX;
	int offsetY;
	Object[] opArguments;
	int typeCode;
	PlayerAppearance appearance;
	int spriteX;
	int spriteY;
	int divisorA;
	int mouseOverRedirect;
	int[] conditionValues;
	int[][] scripts;
	int textLineHeight;
	int fontId;
	int alternateSpriteId;
	int spriteId;
	int alternateModelType;
	int alternateModelId;
	int alternateSequenceId;
	String targetVerb;
	String targetName;
	int flags;
	Object[] scriptArguments;
	byte[][] parts;
	byte[][] extras;
	int[] sizes;
	int[] offsets;
	boolean hasParts;
	int[] conditionOperators;
	int[] ids;
	int[] amounts;
	boolean dirty;
	int matchKey;
	int posX;
	int posY;
	Object[] loadListener;
	boolean blocksMouse;
	boolean blocksScroll;
	int[] keyNextTriggers;
	boolean hasListeners;
	Object[] scrollListener;
	boolean mousePressed;
	Object[] clickListener;
	Object[] clickRepeatListener;
	Object[] releaseListener;
	Object[] holdListener;
	boolean mouseOver;
	Object[] enterListener;
	Object[] hoverListener;
	Object[] leaveListener;
	Object[] timerListener;
	Object[] varListener;
	int lastVarChange;
	int[] varTriggers;
	Object[] inventoryListener;
	int lastInventoryChange;
	int[] inventoryTriggers;
	Object[] skillListener;
	int lastSkillChange;
	int[] skillTriggers;
	int lastUpdateCycle;
	Object[] chatListener;
	Object[] friendListener;
	Object[] clanListener;
	Object[] tradeListener;
	Object[] miscListener;
	Object[] energyListener;
	Object[] weightListener;
	Object[] groupListener;
	Object[] keyTypedListener;
	Object[] keyPressListener;
	Object[] keyReleaseListener;
	Actor3 slotType;
	boolean visibleFlag;
	int widthValue;
	int heightValue;
	String altText;
	boolean flagged;
	int aspectWidth;
	int aspectHeight;
	Object[] onResize;
	int fallbackValue;
	Object animation;
	boolean enabled;
	/**
	 * Script parameters by key: IntKey nodes for ints, ValueHolder nodes for strings.
	 */
	NodeHashTable params;
	/**
	 * The web config shown by a type 11 component.
	 */
	ConfigManager content;
	/**
	 * The load state of content last seen by loadModel (-1 after a new load was started).
	 */
	int contentState = -1;

	/**
	 * A component with nothing set: ids (its parent's child index too), item, font, model,
	 * sequence and sprite fields hold -1 (no value), both model types 1 (a model by id), the fill
	 * mode is solid and the child range is empty.
	 */
	Actor3() {
		this.parentId = -1607919633;
		this.childIndex = -814750319;
		this.matchKey = 1223305729;
		this.itemId = -354850571;
		this.mouseOverRedirect = -1225190265;
		this.fontId = -852435991;
		this.level = Level.NONE;
		this.modelType = 349825561;
		this.modelId = 328513331;
		this.alternateModelType = 993453707;
		this.alternateModelId = 1199965719;
		this.sequenceId = 954304357;
		this.alternateSequenceId = 352204103;
		this.spriteId = 588455253;
		this.alternateSpriteId = -1233708957;
		this.minChildIndex = Integer.MAX_VALUE * 750691987;
		this.maxChildIndex = 2081076935;
		this.text = "";
		this.activeText = "";
		this.name = "";
		this.targetVerb = "";
		this.tooltip = Strings.primaryAction;
	}

	/**
	 * A copy of source that shares its settings, scripts and parameters but has no children and
	 * no text input state of its own yet.
	 */
	Actor3(Actor3 source) {
		this.onLoad = source.onLoad;
		this.contentWidth = source.contentWidth;
		this.flipped = source.flipped;
		this.dirtyFrame = source.dirtyFrame;
		this.dirtyTick = source.dirtyTick;
		this.hasBorder = source.hasBorder;
		this.lineWrap = source.lineWrap;
		this.underline = source.underline;
		this.level = source.level;
		this.clipChildren = source.clipChildren;
		this.transparentBg = source.transparentBg;
		this.label = source.label;
		this.parentId = source.parentId;
		this.x = source.x;
		this.y = source.y;
		this.width = source.width;
		this.height = source.height;
		this.rootIndex = source.rootIndex;
		this.cycle = source.cycle;
		this.isIf3 = source.isIf3;
		this.contentType = source.contentType;
		this.transparencyTop = source.transparencyTop;
		this.isScrollBar = source.isScrollBar;
		this.type = source.type;
		this.scrollY = source.scrollY;
		this.scrollHeight = source.scrollHeight;
		this.id = source.id;
		this.childIndex = source.childIndex;
		this.scrollX = source.scrollX;
		this.activeColor = source.activeColor;
		this.activeHoverColor = source.activeHoverColor;
		this.color = source.color;
		this.hoverColor = source.hoverColor;
		this.filled = source.filled;
		this.transparencyBottom = source.transparencyBottom;
		this.text = source.text;
		this.activeText = source.activeText;
		this.itemId = source.itemId;
		this.itemQuantity = source.itemQuantity;
		this.textXAlignment = source.textXAlignment;
		this.textYAlignment = source.textYAlignment;
		this.textShadowed = source.textShadowed;
		this.spriteOutline = source.spriteOutline;
		this.shadowColor = source.shadowColor;
		this.quantityMode = source.quantityMode;
		this.spriteTiling = source.spriteTiling;
		this.spriteAngle = source.spriteAngle;
		this.sequenceId = source.sequenceId;
		this.modelType = source.modelType;
		this.modelId = source.modelId;
		this.modelAngleX = source.modelAngleX;
		this.modelZoom = source.modelZoom;
		this.modelAngleY = source.modelAngleY;
		this.modelOrthographic = source.modelOrthographic;
		this.modelAngleZ = source.modelAngleZ;
		this.modelOffsetX = source.modelOffsetX;
		this.modelOffsetY = source.modelOffsetY;
		this.lineDirection = source.lineDirection;
		this.lineWidth = source.lineWidth;
		this.actionListener = source.actionListener;
		this.actions = source.actions;
		this.linkedNode = source.linkedNode;
		this.opcode1405Args = source.opcode1405Args;
		this.opcode1406Args = source.opcode1406Args;
		this.opcode1410Args = source.opcode1410Args;
		this.opcode1416Args = source.opcode1416Args;
		this.opcode1419Args = source.opcode1419Args;
		this.opcode1423Args = source.opcode1423Args;
		this.opcode1424Args = source.opcode1424Args;
		this.opcode1426Args = source.opcode1426Args;
		this.opcode1427Args = source.opcode1427Args;
		this.opcode1428Args = source.opcode1428Args;
		this.opcode1429Args = source.opcode1429Args;
		this.opcode1430Args = source.opcode1430Args;
		this.opcode1431Args = source.opcode1431Args;
		this.opcode1434Args = source.opcode1434Args;
		this.opcode1435Args = source.opcode1435Args;
		this.argsChanged = source.argsChanged;
		this.textEntries = source.textEntries;
		this.angle = source.angle;
		this.groupId = source.groupId;
		this.hidden = source.hidden;
		this.xAlignMode = source.xAlignMode;
		this.rawX = source.rawX;
		this.yAlignMode = source.yAlignMode;
		this.rawY = source.rawY;
		this.optionStrings = source.optionStrings;
		this.defaultText = source.defaultText;
		this.depth = source.depth;
		this.dynamic = source.dynamic;
		this.widthMode = source.widthMode;
		this.heightMode = source.heightMode;
		this.rawWidth = source.rawWidth;
		this.rawHeight = source.rawHeight;
		this.lookupKey = source.lookupKey;
		this.maxChildIndex = source.maxChildIndex;
		this.minChildIndex = source.minChildIndex;
		this.parentWidget = source.parentWidget;
		this.scriptArgs = source.scriptArgs;
		this.slotValues = source.slotValues;
		this.slotTypes = source.slotTypes;
		this.cs1Instructions = source.cs1Instructions;
		this.cs1Values = source.cs1Values;
		this.buttonType = source.buttonType;
		this.tooltip = source.tooltip;
		this.hasActions = source.hasActions;
		this.name = source.name;
		this.targetActionIndex = source.targetActionIndex;
		this.extraData = source.extraData;
		this.ignoreChecks = source.ignoreChecks;
		this.frameTime = source.frameTime;
		this.frameIndex = source.frameIndex;
		this.packedOffsets = source.packedOffsets;
		this.offsetX = source.offsetX;
		this.offsetY = source.offsetY;
		this.opArguments = source.opArguments;
		this.typeCode = source.typeCode;
		this.appearance = source.appearance;
		this.spriteX = source.spriteX;
		this.spriteY = source.spriteY;
		this.divisorA = source.divisorA;
		this.mouseOverRedirect = source.mouseOverRedirect;
		this.conditionValues = source.conditionValues;
		this.scripts = source.scripts;
		this.textLineHeight = source.textLineHeight;
		this.fontId = source.fontId;
		this.alternateSpriteId = source.alternateSpriteId;
		this.spriteId = source.spriteId;
		this.alternateModelType = source.alternateModelType;
		this.alternateModelId = source.alternateModelId;
		this.alternateSequenceId = source.alternateSequenceId;
		this.targetVerb = source.targetVerb;
		this.targetName = source.targetName;
		this.flags = source.flags;
		this.scriptArguments = source.scriptArguments;
		this.parts = source.parts;
		this.extras = source.extras;
		this.sizes = source.sizes;
		this.offsets = source.offsets;
		this.hasParts = source.hasParts;
		this.conditionOperators = source.conditionOperators;
		this.ids = source.ids;
		this.amounts = source.amounts;
		this.dirty = source.dirty;
		this.matchKey = source.matchKey;
		this.posX = source.posX;
		this.posY = source.posY;
		this.loadListener = source.loadListener;
		this.blocksMouse = source.blocksMouse;
		this.blocksScroll = source.blocksScroll;
		this.keyNextTriggers = source.keyNextTriggers;
		this.hasListeners = source.hasListeners;
		this.scrollListener = source.scrollListener;
		this.mousePressed = source.mousePressed;
		this.clickListener = source.clickListener;
		this.clickRepeatListener = source.clickRepeatListener;
		this.releaseListener = source.releaseListener;
		this.holdListener = source.holdListener;
		this.mouseOver = source.mouseOver;
		this.enterListener = source.enterListener;
		this.hoverListener = source.hoverListener;
		this.leaveListener = source.leaveListener;
		this.timerListener = source.timerListener;
		this.varListener = source.varListener;
		this.lastVarChange = source.lastVarChange;
		this.varTriggers = source.varTriggers;
		this.inventoryListener = source.inventoryListener;
		this.lastInventoryChange = source.lastInventoryChange;
		this.inventoryTriggers = source.inventoryTriggers;
		this.skillListener = source.skillListener;
		this.lastSkillChange = source.lastSkillChange;
		this.skillTriggers = source.skillTriggers;
		this.lastUpdateCycle = source.lastUpdateCycle;
		this.chatListener = source.chatListener;
		this.friendListener = source.friendListener;
		this.clanListener = source.clanListener;
		this.tradeListener = source.tradeListener;
		this.miscListener = source.miscListener;
		this.energyListener = source.energyListener;
		this.weightListener = source.weightListener;
		this.groupListener = source.groupListener;
		this.keyTypedListener = source.keyTypedListener;
		this.keyPressListener = source.keyPressListener;
		this.keyReleaseListener = source.keyReleaseListener;
		this.slotType = source.slotType;
		this.visibleFlag = source.visibleFlag;
		this.widthValue = source.widthValue;
		this.heightValue = source.heightValue;
		this.altText = source.altText;
		this.flagged = source.flagged;
		this.aspectWidth = source.aspectWidth;
		this.aspectHeight = source.aspectHeight;
		this.onResize = source.onResize;
		this.fallbackValue = source.fallbackValue;
		this.animation = source.animation;
		this.enabled = source.enabled;
		this.params = source.params;
	}

	/**
	 * Reads a component in the extended (scripted) format, the one whose first byte is -1. Fields
	 * come in this order; short = 2 bytes, signed where marked, int = 4 bytes, string = bytes
	 * ended by 0:
	 * <pre>
	 * byte    -1 (format marker)
	 * ubyte   type
	 * ushort  contentType
	 * short   rawX (signed), short rawY (signed)
	 * ushort  rawWidth, ushort rawHeight (both signed shorts for type 9, lines)
	 * byte    widthMode, heightMode, xAlignMode, yAlignMode (signed)
	 * ushort  parentId: 65535 = none, else the file id within this component's interface
	 * ubyte   hidden (1 = hidden)
	 * type 0  (layer): ushort contentWidth (scroll width), ushort scrollHeight, ubyte blocksMouse
	 * type 5  (sprite): int spriteId, ushort spriteAngle, ubyte spriteTiling, ubyte transparency,
	 *         ubyte spriteOutline (0-2), int shadowColor, ubyte flipped
	 * type 6  (model): ushort modelId (65535 = none), short modelOffsetX, short modelOffsetY,
	 *         ushort modelAngleX, modelAngleY, modelAngleZ, modelZoom, ushort sequenceId
	 *         (65535 = none), ubyte modelOrthographic
	 * type 4  (text): ushort fontId (65535 = none), string text, ubyte textLineHeight,
	 *         ubyte textXAlignment, ubyte textYAlignment, ubyte textShadowed, int color
	 * type 3  (rectangle): int color, ubyte filled, ubyte transparency
	 * type 9  (line): ubyte lineWidth, int color, ubyte lineDirection
	 * medium  flags (24 bits)
	 * string  name (the name shown after the action)
	 * ubyte   action count, then that many strings (the menu actions)
	 * ubyte   isScrollBar
	 * string  targetVerb
	 * listeners, each as ubyte argument count (0 = none) and per argument a ubyte kind
	 *         (0 = int, 1 = string) and the value: onLoad, enter, leave, var, inventory, skill,
	 *         timer, op, hover, click, clickRepeat, release, hold, scroll
	 * triggers, each as ubyte count and that many ints: var, inventory, skill
	 * </pre>
	 */
	void decodeExtended(Buffer3 buffer, byte guard) {
		try {
			buffer.readByte();
			this.isIf3 = true;
			this.type = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1317867819;
			this.contentType = buffer.readUShortAlt(65490093) * -1054168437;
			this.rawX = buffer.readShort() * 1528391393;
			this.rawY = buffer.readShort() * 1574704315;
			if (this.type * -1300290173 == 9) {
				this.rawWidth = buffer.readShort() * -868215913;
				this.rawHeight = buffer.readShort() * 212523821;
			} else {
				this.rawWidth = buffer.readUShortAlt(-356149877) * -868215913;
				this.rawHeight = buffer.readUShortAlt(383495658) * 212523821;
			}

			this.widthMode = buffer.readByte() * 1107828673;
			this.heightMode = buffer.readByte() * -1791132437;
			this.xAlignMode = buffer.readByte() * 464048693;
			this.yAlignMode = buffer.readByte() * 962992983;
			this.parentId = buffer.readUShortAlt(325108192) * 1607919633;
			if (this.parentId * -8451855 == 65535) {
				this.parentId = -1607919633;
			} else {
				this.parentId = 1607919633 * (this.parentId * -8451855 + (-1992961173 * this.id & ~0xffff));
			}

			this.hidden = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
			int kind = this.type * -1300290173;
			if (kind == 0) {
				this.contentWidth = buffer.readUShortAlt(1958254817) * 989603639;
				this.scrollHeight = buffer.readUShortAlt(1958254817) * 900808883;
				this.blocksMouse = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
			}

			if (kind == 5) {
				this.spriteId = buffer.readInt() * -588455253;
				this.spriteAngle = buffer.readUShortAlt(1928564940) * 974800179;
				this.spriteTiling = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
				this.transparencyTop = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1130681989;
				this.spriteOutline = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1343020893;
				this.shadowColor = buffer.readInt() * -742921609;
				this.flipped = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
			}

			if (kind == 6) {
				this.modelType = 349825561;
				this.modelId = buffer.readUShortAlt(-254994277) * -328513331;
				if (this.modelId * 1297474565 == 65535) {
					this.modelId = 328513331;
				}

				this.modelOffsetX = buffer.readShort() * -1903139855;
				this.modelOffsetY = buffer.readShort() * -1550839677;
				this.modelAngleX = buffer.readUShortAlt(-280799000) * -747184197;
				this.modelAngleY = buffer.readUShortAlt(623915752) * -1141461943;
				this.modelAngleZ = buffer.readUShortAlt(623915752) * 396812973;
				this.modelZoom = buffer.readUShortAlt(1928564940) * 283336821;
				this.sequenceId = buffer.readUShortAlt(1388265964) * -954304357;
				if (this.sequenceId * 1442885011 == 65535) {
					this.sequenceId = 954304357;
				}

				this.modelOrthographic = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
			}

			if (kind == 4) {
				this.fontId = buffer.readUShortAlt(-138017129) * 852435991;
				if (this.fontId * 2125747111 == 65535) {
					this.fontId = -852435991;
				}

				this.text = buffer.readStringNull((byte) -93);
				this.textLineHeight = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1600641581;
				this.textXAlignment = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1406324341;
				this.textYAlignment = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 477553063;
				this.textShadowed = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
				this.color = buffer.readInt() * -657482967;
			}

			if (kind == 3) {
				this.color = buffer.readInt() * -657482967;
				this.filled = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
				this.transparencyTop = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1130681989;
			}

			if (kind == 9) {
				this.lineWidth = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 972988749;
				this.color = buffer.readInt() * -657482967;
				this.lineDirection = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
			}

			this.flags = buffer.read24((byte) 1) * 480509541;
			this.name = buffer.readStringNull((byte) -54);
			int actionCount = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (actionCount > 0) {
				this.optionStrings = new String[actionCount];
				for (int i = 0; i < actionCount; ++i) {
					this.optionStrings[i] = buffer.readStringNull((byte) -67);
				}
			}

			this.isScrollBar = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
			this.targetVerb = buffer.readStringNull((byte) 25);
			this.onLoad = readListener(buffer);
			this.enterListener = readListener(buffer);
			this.leaveListener = readListener(buffer);
			this.varListener = readListener(buffer);
			this.inventoryListener = readListener(buffer);
			this.skillListener = readListener(buffer);
			this.timerListener = readListener(buffer);
			this.opArguments = readListener(buffer);
			this.hoverListener = readListener(buffer);
			this.clickListener = readListener(buffer);
			this.clickRepeatListener = readListener(buffer);
			this.releaseListener = readListener(buffer);
			this.holdListener = readListener(buffer);
			this.scrollListener = readListener(buffer);
			this.varTriggers = readTriggers(buffer);
			this.inventoryTriggers = readTriggers(buffer);
			this.skillTriggers = readTriggers(buffer);
			this.hasListeners = true;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "a3.ax(" + ')');
		}
	}

	/**
	 * One listener of the extended format: null for a count of 0, else the script arguments.
	 */
	static Object[] readListener(Buffer3 buffer) {
		int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		if (count == 0) {
			return null;
		}

		Object[] arguments = new Object[count];
		for (int i = 0; i < count; ++i) {
			int kind = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (kind == 0) {
				arguments[i] = buffer.readInt();
			} else if (kind == 1) {
				arguments[i] = buffer.readStringNull((byte) -100);
			}
		}

		return arguments;
	}

	/**
	 * One trigger list of the extended format: null for a count of 0, else the ids.
	 */
	static int[] readTriggers(Buffer3 buffer) {
		int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		if (count == 0) {
			return null;
		}

		int[] triggers = new int[count];
		for (int i = 0; i < count; ++i) {
			triggers[i] = buffer.readInt();
		}

		return triggers;
	}

	/**
	 * Reads a component's entry in the extra archive: an int lookupKey (under which the loader
	 * files the interface) and then the component's parameters (as Mode3.readParameters reads
	 * them).
	 */
	static void decodeExtra(Actor3 component, Buffer3 buffer, byte guard) {
		try {
			component.lookupKey = buffer.readInt();
			component.params = Mode3.readParameters(buffer, component.params, 0);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "a3.ay(" + ')');
		}
	}

	/**
	 * Called after x is laid out. Nothing else is kept for it.
	 */
	void updateX(int guard) {
	}

	/**
	 * Called after y is laid out. Nothing else is kept for it.
	 */
	void updateY(int guard) {
	}

	/**
	 * The font of this component from the shared interface loader.
	 */
	FontRenderer getFont(byte guard) {
		return this.getFont(PairNode.sharedTable, guard);
	}

	/**
	 * The font of this component, kept in the loader's font cache. Null when there is no font; a
	 * font that is not loaded yet sets retryMissing, so the component is drawn again later.
	 */
	FontRenderer getFont(ArchiveCache cache, byte guard) {
		try {
			retryMissing = false;
			int id = this.fontId * 2125747111;
			if (id == -1) {
				return null;
			}

			FontRenderer font = (FontRenderer) cache.smallCache.get((long) id);
			if (font != null) {
				return font;
			}

			font = LifecycleState.loadFontRenderer(cache.auxFile, cache.secondaryFile, id, 0, (byte) 8);
			if (font == null) {
				retryMissing = true;
			} else {
				cache.smallCache.put(font, (long) id);
			}

			return font;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "a3.az(" + ')');
		}
	}

	/**
	 * The sprite of this component (the alternate one when active), mirrored, outlined and
	 * shadowed as set, kept in the loader's sprite cache. Null when there is none; a sprite that
	 * is not loaded yet sets retryMissing.
	 */
	Sprite getSprite(ArchiveCache cache, boolean active, byte guard) {
		try {
			retryMissing = false;
			int id = active ? this.alternateSpriteId * 1958991541 : this.spriteId * 644614147;
			if (id == -1) {
				return null;
			}

			int outline = this.spriteOutline * 1796173045;
			int shadow = this.shadowColor * -1475932345;
			long key = (long) id + ((long) outline << 36) + ((this.flipped ? 1L : 0L) << 38) + ((long) shadow << 40);
			Sprite sprite = (Sprite) cache.largeCache.get(key);
			if (sprite != null) {
				return sprite;
			}

			sprite = SpriteDecoder.loadFrame(cache.auxFile, id, 0);
			if (sprite == null) {
				retryMissing = true;
				return null;
			}

			if (this.flipped) {
				sprite = Sprite.fromImage(sprite);
			}

			if (outline > 0) {
				sprite.applyOutline(1);
			}

			if (outline >= 2) {
				sprite.applyOutline(16777215);
			}

			if (shadow != 0) {
				sprite.applyTint(shadow);
			}

			cache.largeCache.put(sprite, key);
			return sprite;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "a3.ba(" + ')');
		}
	}

	/**
	 * The shape of this component's sprite: per row the first set pixel and the span to the
	 * last one (a row with none gets span -1). Kept in the loader's mask cache; null when there
	 * is no sprite.
	 */
	ColourGrid getArea(ArchiveCache cache, boolean active) {
		int id = active ? this.alternateSpriteId * 1958991541 : this.spriteId * 644614147;
		if (id == -1) {
			return null;
		}

		ColourGrid grid = (ColourGrid) cache.tinyCache.get((long) id);
		if (grid != null) {
			return grid;
		}

		Sprite sprite = this.getSprite(cache, active, (byte) 0);
		if (sprite == null) {
			return null;
		}

		int[] starts = new int[sprite.height];
		int[] lengths = new int[sprite.height];
		for (int row = 0; row < sprite.height; ++row) {
			int first = -1;
			int last = -1;
			for (int column = 0; column < sprite.width; ++column) {
				if (sprite.pixels[column + row * sprite.width] != 0) {
					if (first == -1) {
						first = column;
					}

					last = column;
				}
			}

			starts[row] = first == -1 ? 0 : first;
			lengths[row] = first == -1 ? -1 : last - first;
		}

		grid = new ColourGrid(sprite.height, sprite.width, lengths, starts, 0);
		cache.tinyCache.put(grid, (long) id);
		return grid;
	}

	/**
	 * The model of this component (the alternate one when active), posed in the given sequence
	 * frame. Type 1 is a model file, 2 and 6 an npc (npc), 3 the player (appearance), 4 an item;
	 * model files and items are kept in the loader's model cache. Null when there is none; a
	 * model that is not loaded yet sets retryMissing.
	 */
	ModelData2 getModel(ArchiveCache cache, AnimationFrame sequence, int frame, boolean active, PlayerAppearance player, Bucket npc, ModelContext overrides, byte guard) {
		try {
			retryMissing = false;
			int kind = active ? this.alternateModelType * -541732573 : this.modelType * -205925847;
			int id = active ? this.alternateModelId * -1698271655 : this.modelId * 1297474565;
			if (kind == 0 || (kind == 1 || kind == 4) && id == -1) {
				return null;
			}

			ModelData2 model = null;
			if (kind == 1 || kind == 4) {
				long key = ((long) kind << 16) + id;
				model = (ModelData2) cache.mediumCache.get(key);
				if (model == null) {
					if (kind == 1) {
						Model3 data = Model3.loadModel(cache.dataFile, id, 0);
						if (data == null) {
							retryMissing = true;
							return null;
						}

						model = data.light();
					} else {
						GameConfig item = GameConfig.get(id);
						model = item == null ? null : item.buildModel(10, -1828575637);
						if (model == null) {
							retryMissing = true;
							return null;
						}
					}

					cache.mediumCache.put(model, key);
				}

				if (sequence != null) {
					model = sequence.buildModel(model, frame, (byte) 4);
				}
			} else if (kind == 2 || kind == 6) {
				if (npc == null) {
					return null;
				}

				model = npc.getAnimatedModel(sequence, frame, null, -1, overrides, -62934283);
				if (model == null) {
					retryMissing = true;
				}
			} else if (kind == 3) {
				if (player == null) {
					return null;
				}

				model = player.getAnimatedModel(sequence, frame, null, -1, (byte) -45);
				if (model == null) {
					retryMissing = true;
				}
			}

			return model;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "a3.bb(" + ')');
		}
	}

	/**
	 * The text input state of this component (its pool, made on first use): the pool's scripts.
	 */
	ObjectPool getConfig(byte guard) {
		return this.getPool(guard);
	}

	/**
	 * Makes the text input state of this component before listeners are added to it.
	 */
	void prepare(int guard) {
		this.getPool((byte) 0);
	}

	/**
	 * The text editor of this component, which takes its listeners.
	 */
	TextEditor getListeners(int guard) {
		return this.getPool((byte) 0).state;
	}

	/**
	 * The text editor of this component, or null before it has a text input state.
	 */
	TextEditor getTextInput(int guard) {
		return this.link != null ? this.link.state : null;
	}

	/**
	 * The parameter stored under key: an Integer or a String, or fallback when none is set.
	 */
	static Object getProperty(Actor3 component, int key, Object fallback, int guard) {
		if (component.params == null) {
			return fallback;
		}

		LinkedHashNode node = component.params.get((long) key);
		if (node instanceof IntKey) {
			return ((IntKey) node).value;
		}

		return node instanceof ValueHolder ? ((ValueHolder) node).getValue() : fallback;
	}

	/**
	 * The string parameter stored under key, or fallback.
	 */
	static String getStringValue(Actor3 component, int key, String fallback, int guard) {
		return RenderManager.lookupString(component.params, key, fallback, 0);
	}

	/**
	 * The int parameter stored under key, or fallback.
	 */
	static int getIntValue(Actor3 component, int key, int fallback, int guard) {
		return FileCache.lookupIntValue(component.params, key, fallback, (byte) 1);
	}

	/**
	 * Stores value (an Integer or a String) as the parameter under key, replacing any earlier one.
	 */
	void setValue(int key, Object value, int guard) {
		if (this.params == null) {
			this.params = new NodeHashTable(16);
		}

		this.params.removeNode((long) key);
		this.params.putEntry(value instanceof Integer ? new IntKey((Integer) value) : new ValueHolder(value), (long) key);
	}

	/**
	 * Shows the given player's look as this component's model (type 7); without worn, the copy
	 * wears only its base kit.
	 */
	void applyState(PlayerAppearance player, boolean worn, int guard) {
		this.modelType = 7 * 349825561;
		this.appearance = new PlayerAppearance(player);
		if (!worn && this.appearance.baseEquipmentIds != null) {
			this.appearance.equipmentIds = java.util.Arrays.copyOf(this.appearance.baseEquipmentIds, this.appearance.baseEquipmentIds.length);
		}
	}

	/**
	 * The web config of this (type 11) component, or null before one is set.
	 */
	static ConfigManager lookupConfig(Actor3 component, int guard) {
		return component.content;
	}

	/**
	 * Whether this component's web config has loaded its data.
	 */
	boolean isEnabled(byte guard) {
		return this.content != null && this.content.hasData(0);
	}

	/**
	 * The int stored under key in this component's loaded web config, or -1.
	 */
	static int handleString(Actor3 component, String key, byte guard) {
		return component.isEnabled(guard) ? component.content.lookupInt(key, 0) : -1;
	}

	/**
	 * Starts loading this component's web config from url (backupUrl is kept for a retry).
	 */
	void setLink(String url, String backupUrl, AsyncDownloader net, long session) {
		if (this.content == null) {
			this.content = new ConfigManager();
		}

		this.content.setSourceUrl(url, backupUrl, net);
		this.contentState = -1;
	}

	/**
	 * Starts loading this component's web config from url (its placeholders already filled in),
	 * with backupUrl kept for a retry, and sets up the config's display under name with the same
	 * two addresses.
	 */
	void setOptions(String url, String backupUrl, String name, String deviceId, String userHash, AsyncDownloader net, int guard) {
		if (this.content == null) {
			this.content = new ConfigManager();
		}

		this.content.initDisplay(name, backupUrl, url, guard);
		this.content.setSourceUrl(url, backupUrl, net);
		this.contentState = -1;
	}

	/**
	 * Stores value under key among the int parameters of this component's loaded web config,
	 * where handleString reads them. Nothing happens before the config has loaded its data.
	 */
	void setTextOffset(String key, int value, byte guard) {
		if (this.isEnabled(guard)) {
			this.content.data.intParams.put(key, value);
		}
	}

	/**
	 * Sets the raw position of this component, which the next layout places by its alignment modes.
	 */
	void setPosition(int x, int y, byte guard) {
		this.rawX = x * 1528391393;
		this.rawY = y * 1574704315;
	}

	/**
	 * Polls this (type 11) component's web config one step. True on the pass where its load has
	 * ended: loaded (decoded state 2) or failed (4 and above).
	 */
	boolean loadModel(ArchiveCache cache, AsyncDownloader net, int guard) {
		if (this.content == null) {
			return false;
		}

		this.content.dispatchState(net);
		int state = this.content.getState((byte) 0);
		boolean ended = state != this.contentState && state >= 2;
		this.contentState = state;
		return ended;
	}

	/**
	 * Whether the load that loadModel saw end brought data, so the component's content changed.
	 */
	boolean modelChanged(byte guard) {
		return this.contentState == 2 && this.content.hasData(0);
	}

	/**
	 * Sets this component's web config from JSON text.
	 */
	static void applyText(Actor3 component, String text, AsyncDownloader net, int guard) {
		if (component.content == null) {
			component.content = new ConfigManager();
		}

		ConfigManager.loadFromJson(component.content, text, net, -928283909);
		component.contentState = -1;
	}

	/**
	 * Gives the text editor of this (type 12) component its font. True when that changed the
	 * editor, so the component is drawn again.
	 */
	boolean loadFont(ArchiveCache cache, byte guard) {
		TextEditor editor = this.getTextInput(0);
		if (editor == null) {
			return false;
		}

		FontRenderer font = this.getFont(cache, guard);
		return font != null && editor.load(font, 825160067);
	}

	/**
	 * Whether the mouse pass looks at this component for listeners: every plain component, and
	 * scripted ones that are layers or have listeners.
	 */
	boolean isActive(byte guard) {
		return !this.isIf3 || this.type * -1300290173 == 0 || this.hasListeners;
	}

	/**
	 * Whether this component takes raw mouse presses: text inputs (type 12).
	 */
	static boolean acceptsMouseEvents(Actor3 component, int guard) {
		return component.type * -1300290173 == 12;
	}

	/**
	 * The text input state of this component, made on first use.
	 */
	ObjectPool getPool(byte guard) {
		try {
			if (this.link == null) {
				this.link = new ObjectPool();
			}
			return this.link;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "a3.ab(" + ')');
		}
	}

	Checks getChecks(byte guard) {
		return getPool(guard).buffer;
	}

	Checks findCheck(byte guard) {
		return this.link != null ? this.link.buffer : null;
	}

	static ScriptUtil lookupNode(Actor3 component, byte guard) {
		return component.link != null ? component.link.tracker : null;
	}

	static ScriptUtil lookupUtil(Actor3 component, byte guard) {
		return component.getPool(guard).tracker;
	}

	/**
	 * Whether the component is hidden and is neither drawn nor takes the mouse.
	 */
	static boolean isHidden(Actor3 component, int guard) {
		return component.hidden;
	}

	/**
	 * Sets option slot of the component's options, growing the array just enough to hold it.
	 */
	static void setStringAt(Actor3 component, int slot, String text, byte guard) {
		if (component.optionStrings == null || component.optionStrings.length <= slot) {
			String[] options = new String[slot + 1];
			if (component.optionStrings != null) {
				System.arraycopy(component.optionStrings, 0, options, 0, component.optionStrings.length);
			}
			component.optionStrings = options;
		}
		component.optionStrings[slot] = text;
	}

	public int getWidth() {
		return this.width * -540565877;
	}

	public int getHeight() {
		return this.height * -1326764757;
	}

	public int getParentId() {
		return this.parentId * -8451855;
	}
}
