package unnamed;

/**
 * An interface component (widget): its layout, content, text, model and sprite settings, its
 * scripts and listeners, and its children. Int fields are stored scaled as the code reading
 * them expects.
 */
public class Actor3 extends LinkedHashNode {

	Object[] onLoad;
	int contentWidth;
	int viewWidth;
	int contentHeight;
	int viewHeight;
	int zoom;
	boolean flipped;
	int seqId;
	int seqFrame;
	int padLeft;
	int padTop;
	int padRight;
	int padBottom;
	int marginX;
	int marginY;
	int varpId;
	int dirtyFrame;
	int dirtyTick;
	boolean hasBorder;
	int textColour;
	int lineCount;
	int lineHeightPx;
	boolean lineWrap;
	int alignX;
	int alignY;
	boolean textShadow;
	boolean underline;
	int parentIdx;
	int linkedId;
	int outline;
	int gradient;
	Level level;
	boolean clipChildren;
	boolean transparentBg;
	String label;



	int parentId;
	int childId;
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
	int childStart;
	int childEnd;
	int id;
	int childIndex;
	int scrollX;
	Actor3[] children;
	int activeColor;
	int activeHoverColor;
	int color;
	int hoverColor;
	boolean filled;
	int fillMode;
	int transparencyBottom;
	static boolean retryMissing;
	String text;
	String activeText;
	int itemId;
	int itemQuantity;
	int textXAlignment;
	int textYAlignment;
	int lineHeight;
	boolean textShadowed;
	int spriteOutline;
	int shadowColor;
	int quantityMode;
	boolean spriteTiling;
	int spriteAngle;
	int activeSequenceId;
	int sequenceId;
	int modelFrame;
	int modelType;
	int modelId;
	Object modelAppearance;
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
	Object linkedNode;
	Object[] opcode1400Args;
	Object[] opcode1401Args;
	Object[] opcode1402Args;
	Object[] opcode1403Args;
	Object[] opcode1404Args;
	Object[] opcode1405Args;
	Object[] opcode1406Args;
	Object[] opcode1407Args;
	int[] opcode1407IntArgs;
	Object[] opcode1408Args;
	Object[] opcode1409Args;
	Object[] opcode1410Args;
	Object[] opcode1411Args;
	Object[] opcode1412Args;
	Object[] opcode1414Args;
	int[] opcode1414IntArgs;
	Object[] opcode1415Args;
	int[] opcode1415IntArgs;
	Object[] opcode1416Args;
	Object[] opcode1417Args;
	Object[] opcode1418Args;
	Object[] opcode1419Args;
	Object[] opcode1420Args;
	Object[] opcode1421Args;
	Object[] opcode1422Args;
	Object[] opcode1423Args;
	Object[] opcode1424Args;
	Object[] opcode1425Args;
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
	int nodeKey;
	int angle;
	int typeId;
	int groupId;
	int curValue;
	int maxValue;
	int minValue;
	int curCount;
	int maxCount;
	int minCount;
	int remaining;
	boolean hidden;
	ObjectPool link;
	int xAlignMode;
	int absoluteX;
	int rawX;
	int yAlignMode;
	int absoluteY;
	int rawY;
	String[] optionStrings;
	String defaultText;
	int index;
	int[] actors;
	int depth;
	int firstChild;
	int lastChild;
	int startIndex;
	int endIndex;
	int linkId;
	int linkParentId;
	int entryId;
	int rangeStart;
	int rangeEnd;
	int mode;
	int slot;
	boolean dynamic;
	int xMode;
	int yMode;
	int widthMode;
	int heightMode;
	int rawWidth;
	int rawHeight;
	int sourceId;
	int sourceValue;
	int lookupKey;
	int maxChildIndex;
	int minChildIndex;
	Actor3 parentWidget;
	int nodeId;
	int defaultValue;
	Object[] scriptArgs;
	int[] slotValues;
	int[] slotTypes;
	boolean hasOpBase;
	int opBase;
	int componentName;
	int[][] cs1Instructions;
	int[] cs1Values;
	Object[] onOpArgs;
	int buttonType;
	int layer;
	int actionType;
	String tooltip;
	int targetLabel;
	boolean hasActions;
	String name;
	int targetActionIndex;
	boolean extraData;
	String subActions;
	boolean ignoreChecks;
	int state;
	int animId;
	int altAnimId;
	int frameTime;
	int frameIndex;
	int packedOffsets;
	int offsetX;
	int offsetY;
	Object[] opArguments;
	int childCount;
	int parentIndex;
	int typeCode;
	int contentId;
	int appearance;
	int itemCount;
	int spriteX;
	int spriteY;
	int flagValue;
	int divisorA;
	int divisorB;
	boolean isNewFormat;
	int transparency;
	int mouseOverRedirect;
	int[] conditionValues;
	int[][] scripts;
	int textLineHeight;
	int fontId;
	String alternateText;
	int alternateColor;
	int alternateHoverColor;
	int alternateSpriteId;
	int spriteId;
	int alternateModelType;
	int alternateModelId;
	int alternateSequenceId;
	String targetVerb;
	String targetName;
	int flags;
	String buttonText;
	int kind;
	Object[] scriptArguments;
	byte[][] parts;
	byte[][] extras;
	int[] sizes;
	int[] offsets;
	boolean hasParts;
	int[] conditionOperators;
	int[] ids;
	int[] amounts;
	int key;
	boolean dirty;
	int matchKey;
	int posX;
	int posY;
	int animFlag;
	int speed;
	int step;
	int parentChildIndex;
	boolean isScripted;
	Object[] loadListener;
	boolean keysEnabled;
	boolean blocksMouse;
	boolean blocksScroll;
	int[] keyCodes;
	int[] keyNextTriggers;
	byte[][] keyModifiers;
	int[] keyRepeatDelays;
	int[] keyInitialDelays;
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
	int hoverParentIndex;
	int mouseOverColor;
	int cu;
	int cl;
	int uid;
	Actor3 slotType;
	boolean visibleFlag;
	int widthValue;
	int heightValue;
	String altText;
	int labels;
	int labelTable;
	boolean flagged;
	int colorValue;
	int aspectWidth;
	int aspectHeight;
	Object[] onResize;
	int anchorX;
	int anchorY;
	int fallbackValue;
	int alpha;
	int tint;
	int frame;
	int delay;
	int lineSpacing;
	int cycleTime;
	int soundId;
	int heightOffset;
	Object owner;
	int rotation;
	int scaleX;
	int scaleY;
	int visible;
	Object animation;
	boolean enabled;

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
