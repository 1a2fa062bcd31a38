package unnamed;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.datatransfer.Clipboard;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.Objects;

import net.runelite.api.Client;
import net.runelite.api.WorldView;
import net.runelite.api.clan.ClanRank;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;

/**
 * The program's main class: the game state held as statics, the hooks that GameApplet calls, the
 * program's side of the host API, and the start.
 */
public final class client extends GameApplet implements Client {
	static boolean $assertionsOff = !client.class.desiredAssertionStatus();
	static int accountFlags;
	static int accountValue;
	static int actionMode;
	static NodeHashTable actionPermissions;
	static boolean active;
	/** The plane that zone updates go to: the zone base's, -1 (the scene's) until one names it (read times -2134606117). */
	static int activePlane = -1 * -463909549;
	static int activePriority;
	static Markers activeRegion;
	static int anchorX;
	static int anchorY;
	static SoundSynth audio;
	/** The skills' current and base levels and experience, by the stat packet (72); CS1 scripts read the base levels as statBoosts, the experience as statBases. */
	static int[] baseStatLevels = new int[25];
	static Callbacks callbacks;
	static Camera camera = new Camera();
	static boolean cameraAbsoluteHeight;
	static boolean cameraAngleLocked;
	static int cameraFollowHeight;
	static int focusHeightOffset;
	static boolean cameraLocked;
	static int cameraMode;
	/** The camera's pitch, from 128 (the lowest, where it starts) to 383. */
	static int cameraPitch = 128 * -614999325;
	static CameraAngleSource cameraPitchSource;
	static boolean cameraPositionLocked;
	static CameraPositionSource cameraPositionSource;
	static int cameraSceneId;
	static int cameraX;
	static int cameraYaw;
	static CameraAngleSource cameraYawSource;
	/** The minimap's zoom in pixels per tile: 4, which the mouse wheel over it changes (where zoom is on) and a right click sets back. */
	static double cameraZoom = 4;
	static int chatCycle;
	static int chatFilter;
	static int chatFilterMode;
	static String chatFilterText;
	static ModelPicker[] clanChannels;
	static int clanCycle;
	static boolean clickLocked;
	static Object clickMode;
	static boolean clickMoved;
	static Actor3 clickedComponent;
	static int clickedParam0;
	static int clickedParam1;
	static Actor3 clickedWidget;
	static Actor3 clickedWidgetParent;
	static boolean clientFlag;
	static int clientState;
	static boolean componentDragMoved;
	static boolean componentDragging;
	static OutputBuffer connection;
	static boolean connectionLost;
	/**
	 * The marker at the last menu click on an entity, a location or a ground item (DeferredTask):
	 * its type (1 or 2, written times 1855076141, 0 when none), the click (written times -2093458865
	 * and -927247941), and the client cycles it has shown (SceneRenderer.drawScene), each frame of
	 * crossSprites for CROSS_CYCLES; its type's frames are one half of them, type 1 the first.
	 */
	static int crossState;
	static int crossType;
	static int crossX;
	static int crossY;
	static Sprite[] crossSprites;
	static final int CROSS_CYCLES = 5;
	static int currentCycle;
	static int currentPlane;
	static Rank currentRank;
	static ScriptEventImpl currentScriptEvent;
	static int currentState;
	static int currentStepIndex;
	static int currentWorld;
	static int currentWorldId;
	/** The client cycle, one a tick; read times 939764361. */
	static int cycle;
	/** The frames drawn in game (SceneUpdater.updateClientFrame), written times 1562627965. */
	static int frameCounter;
	static boolean debugMode;
	static boolean deferPlayback;
	static LocalCache definitionCache = new LocalCache(64);
	static boolean deprioritizeOptions;
	static boolean detachedCamera;
	static boolean directWalk;
	/** The orientation (ClientHolder2.facing) of each step code of the updates: south-west, south, south-east, west, east, north-west, north, north-east. */
	static int[] directionAngles = {256, 0, 1792, 512, 1536, 768, 1024, 1280};
	static boolean[] dirty;
	static boolean doubleScale;
	static int dragAreaX;
	static int dragAreaY;
	static int dragClickX;
	static int dragClickY;
	static Actor3 dragParent;
	static Actor3 draggedComponent;
	static boolean draggedFound;
	static int draggedX;
	static int draggedY;
	static DrawCallbacks drawCallbacks;
	static boolean drawFocusedActor;
	static int drawState;
	static Actor3 dropTarget;
	static FrameCallback effectEmitter = new FrameCallback();
	/** The client cycles since the last frame drawn in game, written times -2073634217 (drawGame). */
	static int elapsedCycles;
	/** The client cycle of the last frame drawn in game. */
	static int frameCycle;
	static boolean enabled;
	static int energyCycle;
	static Deque2 eventQueue = new Deque2();
	static ExpiryCache expiryCache;
	static int[] extraStatValues = new int[25];
	static int extraValue;
	static boolean featureEnabled;
	static int featureValue;
	static boolean filterByPlane;
	static int flushCycle;
	static FocusManager focusManager = new FocusManager();
	static boolean focusPending;
	static int focusY;
	static java.util.HashMap fontMap;
	static long frameIntervalNanos;
	static boolean frameLimiterEnabled;
	static int friendCycle;
	static int gameState;
	static Deque2 graphics = new Deque2();
	static int groupCycle;
	static int[] heights;
	static boolean highMemoryAllowed;
	static int hintArrowHeight;
	static int hintArrowSubX;
	static int hintArrowSubY;
	static int hintArrowX;
	static int hintArrowY;
	static boolean[] hovered;
	static Object idRegistry;
	static boolean inInstance;
	static boolean inputLocked;
	static boolean instanceLoaded;
	static int[][][] instanceTemplates;
	static NodeHashTable interfaceNodes;
	static NodeHashTable interfaceParents = new NodeHashTable(8);
	static int inventoryChangeCount;
	static int[] inventoryChanges = new int[32];
	static int itemSelectionState;
	static byte[] keyBlock;
	static int keyFocusId;
	static int keyFocusMode;
	static KeyInputBuffer keyInput = new KeyInputBuffer();
	static int keyTypedCount;
	static int lastButton;
	static int lastDelay;
	static int lastListChangeCycle;
	static int lastTime;
	static int lastX;
	static int lastY;
	static LinkedDeque2 lateEventQueue = new LinkedDeque2();
	static int loadLimit;
	static boolean loadPending;
	static boolean loaded;
	static boolean loaderActive;
	static int loadingStage;
	static java.util.List loadingSteps;
	static boolean localPlayerFirst;
	static int localPlayerIndex;
	static int localX;
	static int localY;
	static org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(client.class);
	static org.slf4j.Logger logger = log;
	static boolean loginFlag;
	static int loginFlags;
	static boolean loginRetried;
	static LoginScreen loginScreen = new LoginScreen();
	static Object loginSession;
	static LocalCache lookupCache;
	static LocalCache lookupTableCache;
	static boolean lowDetail;
	/** The map icons of the minimap image (SceneComparator.rebuildScene): their sprites and tiles; the count written times 928748947. */
	static int markerCount;
	static Sprite[] markerIcons = new Sprite[1000];
	static int markerLimit;
	static int[] markerX = new int[1000];
	static int[] markerY = new int[1000];
	/**
	 * The viewport's bounds (ViewportUtil.layoutViewport): its zoom over heights 334 to 434
	 * (zoomAtMinHeight, zoomAtMaxHeight) held between minZoom and maxZoom, and the ratio of zoom
	 * to width between minAspect and maxAspect; all start at the 512 of the 512 by 334 viewport.
	 */
	static double maxAspect = 512;
	static int maxYaw;
	static double maxZoom = 512;
	static boolean membersOnly;
	static boolean membersWorld;
	static int membership;
	static MenuEntryBuffer menu = new MenuEntryBuffer(true);
	static boolean menuLocked;
	static boolean menuOpen;
	static int messageCycle;
	static double minAspect = 512;
	static double minZoom = 512;
	static Object minimapCache;
	static Sprite minimapSprite;
	/** The minimap's dots (ground items, npcs, players, friends, friends chat members) and markers (the destination flag, the hint arrow's). */
	static Sprite[] minimapDots;
	static Sprite[] minimapMarkers;
	static int miscCycle;
	static long modeChangeTime;
	static LinkedDeque2 mouseEventQueue = new LinkedDeque2();
	static int mouseIdleCycles;
	static boolean mouseOverText;
	static int moveMode;
	static boolean needsRefresh;
	static Object networkWriter;
	/** The login kind that the login block carries: DEFAULT where the preferences keep a value under the name, else OFF (a code). */
	static GameState2 nextGameState;
	static String normalizedText;
	/** The offers that script ops 3903 to 3926 read (BufferPool2.runScriptOp), one a slot. */
	static ConfigEntry[] offers = java.util.stream.Stream.generate(ConfigEntry::new).limit(8).toArray(ConfigEntry[]::new);
	static int offsetX;
	static int offsetY;
	static boolean option3118;
	static boolean option3119;
	static boolean option3125;
	static boolean option3126;
	static int optionFlags;
	static int outCount;
	static int[] outIndexes;
	/** The overhead text colours of chat colour codes 0 to 5: yellow, red, green, cyan, magenta, white. */
	static int[] overheadColors = {16776960, 16711680, 65280, 65535, 16711935, 16777215};
	/** The overhead texts queued in a frame (OrderComparator.drawEntityOverlay), at most queueCapacity. */
	static String[] overheadText = new String[50];
	static int[] overheadTextColor = new int[50];
	static int[][] overheadTextColorArrays = new int[50][];
	static int[] overheadTextCyclesLeft = new int[50];
	static int[] overheadTextEffect = new int[50];
	static int[] overheadTextHalfWidth = new int[50];
	static int[] overheadTextHeight = new int[50];
	static int[] overheadTextX = new int[50];
	static int[] overheadTextY = new int[50];
	static int ownerIndex;
	static int packetSeq;
	static OutputBuffer packetWriter = new OutputBuffer();
	static Actor3 pausedWidget;
	static int pendingCount;
	static boolean pendingEnabled;
	static int[] pendingIndexes;
	static java.util.HashSet<Integer> pendingLoadIds = new java.util.HashSet<>();
	static RegionScene pendingLoader;
	static boolean pendingMusicRestart;
	static Deque2 pendingQueue;
	static RegionScene pendingScene;
	static int pendingTimer;
	static int pendingX;
	static int pendingY;
	static PlayerAppearance playerAppearance;
	static boolean playerAttackOption;
	static PlayerSync playerIndices = new PlayerSync();
	/** The menu action of each player option slot (DeferredTask.handleMenuClick: 44 to 51). */
	static int[] playerMenuOpcodes = {44, 45, 46, 47, 48, 49, 50, 51};
	static boolean playerMod;
	static boolean[] playerOptionPriorities = new boolean[8];
	static String[] playerOptions = new String[8];
	static int playerRights;
	static int pointsResetCycle;
	static boolean postEffectsEnabled;
	static Actor3 pressedComponent;
	static boolean pressedFound;
	static LocalCache primaryCache = new LocalCache(64);
	static Category primaryFrameArchive;
	static int priorityKey;
	static RecordComparator quantityOrder = new RecordComparator();
	/** Read times 1412956261: 50, the overhead texts' arrays. */
	static int queueCapacity = -1653168310;
	static int queueCount;
	static int[] queueFlags;
	static int[][] queueLabels;
	static String[] queueModels;
	static int[] queueOffsets;
	static int[] queueSizes;
	static int[] queueTypes;
	static int[] queueWidths;
	static int[] queueX;
	static int[] queueY;
	static RegionScene queuedScene;
	static boolean quitRequested;
	static int rebootTimer;
	static boolean[] rectDirty;
	static int[] rectHeights;
	static int[] rectWidths;
	static int[] rectXs;
	static int[] rectYs;
	static boolean redrawAll;
	static int redrawCount;
	static boolean[] redrawFlags;
	static int renderFlags;
	static LinkedDeque2 renderQueue = new LinkedDeque2();
	static int renderQueueSize;
	/** Whether the local player is drawn (the ::renderself command toggles it). */
	static boolean renderSelf = true;
	static boolean resizable;
	static ResourceGroup[] resourceGroups = new ResourceGroup[21];
	static int rootComponentCount;
	static boolean[] rootComponentDirty = new boolean[100];
	static boolean[] rootComponentDrawn = new boolean[100];
	static int[] rootComponentHeights = new int[100];
	static int[] rootComponentWidths = new int[100];
	static int[] rootComponentXs = new int[100];
	static int[] rootComponentYs = new int[100];
	/** The drawn-component rectangles and their redraw flags under the names that Tooltip.drawTooltip and RestRequest.flagOverlaps read. */
	static {
		xs = rectXs = rootComponentXs;
		ys = rectYs = rootComponentYs;
		widths = rectWidths = rootComponentWidths;
		heights = rectHeights = rootComponentHeights;
		hovered = rectDirty = rootComponentDirty;
	}
	/** The top-level interface, -1 for none; stored times -1233859891. */
	static int rootGroupId = -1 * -1233859891;
	static int runEnergy;
	static ScriptEventImpl runningScriptEvent;
	static int savedState;
	static int sceneConfig;
	static int sceneId;
	static boolean sceneLoading;
	static boolean sceneReloadNeeded;
	static int sceneX;
	static int sceneY;
	static LinkedDeque2 scriptEvents = new LinkedDeque2();
	static int scriptOp;
	static int scriptPairFirst;
	static int scriptPairSecond;
	static int scrollAmount;
	static int scrollPos;
	static int scrollbarDragTolerance;
	static boolean scrollbarDragged;
	static LocalCache secondaryCache = new LocalCache(64);
	/** The npc attack option, set by a setting of kind 22 (LocationDefinition.applyClientSetting), which the npc menus read (MouseInputHandler.appendActionTooltip) as the player menus read kind 18's primaryFrameArchive. */
	static Category secondaryFrameArchive;
	static long seed;
	static boolean selectedAddress;
	static String selectedItemName;
	static String selectedName;
	static int selectedSpellChild;
	static int selectedSpellItemId;
	static String selectedVerb;
	static boolean selectionPending;
	static int selectionState;
	static int selfPlayerId;
	static boolean settingEnabled;
	static int settingLevel;
	static boolean[] shakeActive = new boolean[5];
	static int[] shakeAmplitude = new int[5];
	static int[] shakeCycle = new int[5];
	static int[] shakeJitter = new int[5];
	static int[] shakeSpeed = new int[5];
	static boolean showLoadingMessage;
	static boolean showZ;
	static int skillChangeCount;
	static int[] skillChanges = new int[32];
	static int sortKeyA;
	static int spawnY;
	static boolean spellSelected;
	/** The sprites by group that SpriteLoader.loadSprite looks in first; the icons that OrderComparator draws go into it. */
	static ExpiryCache spriteCache = new ExpiryCache(64, ToggleState.ENABLED);
	static int staleEntityCount;
	/** The npcs of an npc update marked for removal, and those with update blocks to read, by 16-bit slot. */
	static int[] staleEntityIndices = new int[65536];
	static int[] statBases = new int[25];
	static int[] statBoosts = new int[25];
	static int[] statExperience = new int[25];
	static int[] statLevels = new int[25];
	static int[][][] stateCollision;
	static int[][][] stateCollisionAlt = new int[4][13][13];
	static int stateFlag;
	static int stateResetValue;
	static boolean statusVisible;
	static long storedValue;
	static NodeHashTable subInterfaces;
	static RegionScene subScene;
	static int targetId;
	static int targetSlot;
	static boolean textFieldEnabled;
	static WidgetLayout2 textInputRenderer = new WidgetLayout2();
	static LinkedDeque2 timerQueue = new LinkedDeque2();
	static int timingOffset;
	/** The cycles the pointer rests on a component before its tooltip shows: 50 (read times 2053580465). */
	static int tooltipDelay = -1698876462;
	/** Whether the "Loading..." box is drawn over the scene while a region loads (Tooltip.drawTooltip): on, as the option starts. */
	static boolean tooltipsEnabled = true;
	static RegionScene topLevelScene;
	static int totalStepWeight;
	static int[] trackedIds;
	static Tracker tracker;
	static boolean trackerActive;
	static int tradeCycle;
	/** The scene layer of each location shape: walls 0, wall decorations 1, objects and roofs 2, floor decorations 3 (Category.addLocationsAt). */
	static int[] typeLayers = {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
	static int[] typedKeyChars = new int[128];
	static int[] typedKeyCodes = new int[128];
	static int updatedEntityCount;
	static int[] updatedEntityIndices = new int[65536];
	static int varChangeCount;
	static int[] varChanges = new int[32];
	static int viewportHeight;
	static Actor3 viewportWidget;
	static int viewportWidth;
	static int viewportX;
	static int viewportY;
	static int viewportZoom;
	static int weightCycle;
	static boolean widgetDirty;
	static NodeHashTable widgetNodes = new NodeHashTable(512);
	static int[] widths;
	static int worldId;
	static String worldName;
	/** The world view the local player is on, -1 the top level; written times -1748463317. */
	static int worldViewId = -1748463317;
	static WorldViewManager worldViews = new WorldViewManager();
	static int[] xs;
	static int[] ys;
	static double zoomAtMaxHeight = 512;
	static double zoomAtMinHeight = 512;
	static boolean zoomEnabled;
	/** The camera's distance from its focus at viewport heights 334 and 434, in 256ths of the pitch's scale (SceneRenderer.drawScene). */
	static int zoomHeightMax = 256;
	static int zoomHeightMin = 256;

	/** The build number handed to initClient. */
	static final int BUILD = 1;

	/** The port of the stand-in server on this machine, used when no code base is set. */
	static final int LOCAL_PORT = 43594;

	/** The update server: the code base's host and port, so this machine unless the code base names another. */
	static String updateHost;
	static int updatePort;

	/** The update connection while the reply to its handshake is awaited. */
	static ConnectionStream pendingUpdateStream;

	/** Ticks left before the next connection attempt after a failed one. */
	static int reconnectDelay;

	/**
	 * Archive ids, in the order that EntryComparator.writeHeader sends the stores: the config,
	 * interfaces, maps, models, sprites, the images (title.jpg, the fire settings), scripts and the
	 * font metrics by name; the music archive is where the title screen looks for its track.
	 */
	static final int ARCHIVE_COUNT = 22;
	static ResourceGroup[] archiveStores;
	static final int ARCHIVE_CONFIG = 2;
	static final int ARCHIVE_INTERFACES = 3;
	static final int ARCHIVE_MAPS = 5;
	static final int ARCHIVE_MUSIC = 6;
	static final int ARCHIVE_MODELS = 7;
	static final int ARCHIVE_SPRITES = 8;
	static final int ARCHIVE_IMAGES = 10;
	static final int ARCHIVE_SCRIPTS = 11;
	static final int ARCHIVE_FONTS = 12;

	/** The sprite groups that loadTitleScreen reads, each needed before the title is loaded. */
	static final String[] TITLE_SPRITES = {"titlebox", "titlebutton", "titlebutton_large", "play_now_text", "titlebutton_wide42,1", "runes", "title_mute",
			"options_radio_buttons,0", "options_radio_buttons,2", "options_radio_buttons,4", "options_radio_buttons,6", "logo"};

	/** The sprite group of the hint arrows. */
	static final String HINT_SPRITES = "headicons_hint";

	/** The sprite group of the click marker. */
	static final String CROSS_SPRITES = "cross";

	/** The sprite groups of the head icons over players: the prayers', the skulls'. */
	static final String[] HEAD_ICON_SPRITES = {"headicons_prayer", "headicons_pk"};

	/** The title screen's fonts by group name, the same group in the sprites and the font metrics: small, plain, bold. */
	static final String[] FONT_NAMES = {"font_small", "font_plain", "font_bold"};
	static FontRenderer[] titleFonts;

	/** The start-up steps in order, with their shares of the loading bar. */
	static void initLoadingSteps() {
		loadingSteps = new java.util.ArrayList();
		loadingSteps.add(new LoadingStep("Connecting to update server", 10));
		loadingSteps.add(new LoadingStep("Checking for updates", 30));
		loadingSteps.add(new LoadingStep("Loading fonts", 20));
		loadingSteps.add(new LoadingStep("Loading title screen", 30));
		loadingSteps.add(new LoadingStep("Loading world list", 10));
		loadingSteps.add(new LoadingStep("Loading interfaces", 10));
		loadingSteps.add(new LoadingStep("Loading world map", 10));
		loadingSteps.add(new LoadingStep("Loading config", 10));
		loadingSteps.add(new LoadingStep("Loading textures", 10));
		int total = 0;
		for (Object step : loadingSteps) {
			total += ((LoadingStep) step).weight * 1183611203;
		}
		totalStepWeight = total * 1472898253;
		currentStepIndex = 0;
	}

	/**
	 * One tick of the start-up (game states 0 and 5): hands the disk reads back, keeps the update
	 * connection up and pumps it, then runs the current step; a step that reports done moves on.
	 * In state 5 the title screen's own bar shows the progress.
	 */
	static void tickLoading() {
		if (loadingSteps == null) {
			initLoadingSteps();
		}
		pumpUpdateServer();
		int step = currentStepIndex * 1607092935;
		if (step < loadingSteps.size() && runLoadingStep(step)) {
			currentStepIndex = (step + 1) * 1085626103;
		}
		step = currentStepIndex * 1607092935;
		if (step < loadingSteps.size()) {
			ConfigKeys.subtitle = ((LoadingStep) loadingSteps.get(step)).text;
			ConfigKeys.barWidth = HttpMethod.computeWeightedRatio(0) * 3 / 100 * -495247931;
		} else if (gameState * 1500592321 == 5) {
			GameState2.changeGameState(10, 0);
		}
	}

	/**
	 * Once a tick from the start on: hands the finished disk reads back, and pumps the update
	 * connection, or opens it while there is none (a dropped one is null after the pump).
	 */
	static void pumpUpdateServer() {
		AsyncFileLoader.deliverResponses();
		if (ModeType.pool != null) {
			if (ModeType.pool.connection == null) {
				connectUpdateServer();
			} else {
				ModeType.pool.pumpRequests();
			}
		}
	}

	/** Runs one step; true when it is done. */
	static boolean runLoadingStep(int step) {
		Archive sprites = resourceGroups[ARCHIVE_SPRITES];
		Archive images = resourceGroups[ARCHIVE_IMAGES];
		Archive fonts = resourceGroups[ARCHIVE_FONTS];
		switch (step) {
			case 0:
				if (ModeType.pool == null) {
					openDiskCache();
					// The saved preferences, or the defaults without them.
					FriendManager.cachedSender = WorldLoader.loadArchiveData(-400412993);
				}
				return ModeType.pool.connection != null;
			case 1:
				// The archives wait for the reference table, then each for its own index.
				if (archiveStores == null) {
					ResourceGroup[] stores = archiveStores = new ResourceGroup[ARCHIVE_COUNT];
					for (int id = 0; id < ARCHIVE_COUNT; ++id) {
						stores[id] = Helpers.createRenderable(id, false, false, false, false, 0);
					}
					SkeletonStore.archive = stores[0];
					SkinStore.archive = stores[1];
					ConfigStore.archive = stores[ARCHIVE_CONFIG];
					InterfaceStore.archive = stores[ARCHIVE_INTERFACES];
					SoundEffectStore.archive = stores[4];
					MapStore.archive = stores[ARCHIVE_MAPS];
					MusicTrackStore.archive = stores[ARCHIVE_MUSIC];
					ModelStore.archive = stores[ARCHIVE_MODELS];
					SpriteStore.archive = stores[ARCHIVE_SPRITES];
					TextureStore.archive = stores[9];
					BinaryStore.archive = stores[ARCHIVE_IMAGES];
					ScriptStore.scriptArchive = stores[ARCHIVE_SCRIPTS];
					FontStore.archive = stores[ARCHIVE_FONTS];
					MusicSampleStore.archive = stores[13];
					MusicPatchStore.archive = stores[14];
					WorldMapStore.archive = stores[15];
					ScriptStore.jingleArchive = stores[16];
					WorldMapAreaStore.archive = stores[17];
					WorldMapGroundStore.archive = stores[18];
					DbTableStore.archive = stores[19];
					InstrumentStore.archive = stores[20];
					DefaultsStore.archive = stores[21];
					initAudio();
					ArchiveLoader.archiveCache = stores[ARCHIVE_SPRITES];
					OutputBuffer.staticPool = stores[ARCHIVE_IMAGES];
					Mode.activeQueue = stores[ARCHIVE_MUSIC];
					ObjectDefinition2.archiveHolder = stores[ARCHIVE_MAPS];
					ArchiveStore2.configArchive = stores[ARCHIVE_CONFIG];
					ClientUtils.activeDisplay = stores[ARCHIVE_CONFIG];
					Base64Encoder.setGlobalState(stores[ARCHIVE_CONFIG], stores[ARCHIVE_MODELS], lowDetail, 0);
					LocationDefinition.initLoaders(stores[ARCHIVE_CONFIG], stores[ARCHIVE_MODELS]);
					// The sequences (config group 12), and their frames (archive 0) over their bases (archive 1).
					NamedEntry.largeFont = stores[ARCHIVE_CONFIG];
					PairNode.streamSource = SpriteLoader.sharedArchive = stores[0];
					ClientState2.archive = stores[1];
					Model2.archive = stores[ARCHIVE_CONFIG];
					Model2.modelArchive = stores[ARCHIVE_MODELS];
					Bucket.loader = stores[ARCHIVE_CONFIG];
					ObjectDefinition2.setLoader(stores[ARCHIVE_CONFIG]);
					ArchiveStore.scripts = stores[ARCHIVE_SCRIPTS];
					// The hitsplats (config group 32, their sprites and fonts), the health bars (group 33), the records of group 8.
					ObjectDefinition5.definitionArchive = ArchiveStore.archive = CacheStore2.archive = stores[ARCHIVE_CONFIG];
					ObjectDefinition5.modelArchive = stores[ARCHIVE_SPRITES];
					HttpResponse.cachePrimary = stores[ARCHIVE_FONTS];
					return false;
				}
				for (ResourceGroup group : archiveStores) {
					if (!group.isReady()) {
						return false;
					}
				}
				// The kits: the files of config group 3.
				PlayerAppearance.kitCount = Model2.archive.getGroupFileCount(3, 0) * -450522687;
				// The interfaces, with the models, sprites and fonts their components show.
				PairNode.sharedTable = new ArchiveCache(archiveStores[ARCHIVE_INTERFACES], archiveStores[ARCHIVE_MODELS], archiveStores[ARCHIVE_SPRITES], archiveStores[ARCHIVE_FONTS], null);
				return true;
			case 2: {
				boolean ready = true;
				for (String name : FONT_NAMES) {
					ready &= isEntryLoaded(sprites, name) & isEntryLoaded(fonts, name);
				}
				if (!ready) {
					return false;
				}
				titleFonts = new FontRenderer[FONT_NAMES.length];
				for (int i = 0; i < FONT_NAMES.length; ++i) {
					int group = sprites.getGroupId(FONT_NAMES[i], (byte) 0);
					titleFonts[i] = LifecycleState.loadFont(sprites, fonts, group, Archive.getFileId(sprites, group, "", (byte) 0), (byte) 0);
				}
				// The font of the overhead texts and tooltips, and of the hitsplats whose own font is not in: the bold one.
				ScriptState.fallback = JsonContent.defaultRuntime = titleFonts[2];
				return true;
			}
			case 3: {
				boolean ready = isEntryLoaded(images, "title.jpg") & Archive.isFileLoaded(images, ContentKind.TYPE_BINARY.code * -202071687, 0) & isEntryLoaded(images, "huffman");
				for (String name : TITLE_SPRITES) {
					ready &= isEntryLoaded(sprites, name);
				}
				if (!ready | !isEntryLoaded(sprites, HINT_SPRITES) | !isEntryLoaded(sprites, CROSS_SPRITES) | !isEntryLoaded(sprites, HEAD_ICON_SPRITES[0]) | !isEntryLoaded(sprites, HEAD_ICON_SPRITES[1])) {
					return false;
				}
				WidgetNodeData.widgetLoader = new ConfigBlock();
				WidgetNodeData.widgetLoader.readFromPacket(images, (byte) 3);
				// The hint arrows: over an npc or a tile, over a player.
				ArrayUtils.entries = SpriteDecoder.loadSpriteSheet(sprites, HINT_SPRITES, "");
				// The click marker, by its type.
				crossSprites = SpriteDecoder.loadSpriteSheet(sprites, CROSS_SPRITES, "");
				// The head icons, by the icon numbers of a player's appearance.
				ChatMessage.buffers = SpriteDecoder.loadSpriteSheet(sprites, HEAD_ICON_SPRITES[0], "");
				ModelIconSet.entries = SpriteDecoder.loadSpriteSheet(sprites, HEAD_ICON_SPRITES[1], "");
				// The chat text coder's table (BufferStrings' packed strings).
				BufferStrings.codec = new HuffmanCoder(images.getEntry("huffman", "", 2133715395));
				// State 5 loads the title screen and shows the rest of the start-up on its bar.
				GameState2.changeGameState(5, 0);
				return true;
			}
			case 4:
				if (SessionState.sink == null) {
					SessionState.sink = new HttpDownloader(true, BUILD);
					NameEntry.sharedText = System.getProperty("client.worldlist", LaunchConfig.applet.getCodeBase() + "worldlist.ws");
				}
				return WorldEntry.fetchWorlds();
			case 5: {
				// Every group of the interfaces and the scripts, so that an interface opens with
				// its components and runs its scripts at once.
				return allGroupsReady(archiveStores[ARCHIVE_INTERFACES]) & allGroupsReady(archiveStores[ARCHIVE_SCRIPTS]);
			}
			case 6: {
				// The minimap's sprites and the map elements (config group 35, their icons in the
				// sprites), then the world map over its three archives, its labels in the fonts by
				// size: small, plain, bold.
				Archive config = archiveStores[ARCHIVE_CONFIG];
				if (!loadMinimapSprites(sprites) || config.isValidGroup(35) && !config.isGroupReady(35, 0)) {
					return false;
				}
				ClientPreferences.loadDefinitions(config, archiveStores[ARCHIVE_SPRITES], (byte) 6);
				fontMap = new java.util.HashMap();
				fontMap.put(SizeTier.MEDIUM, titleFonts[0]);
				fontMap.put(SizeTier.LOW, titleFonts[1]);
				fontMap.put(SizeTier.HIGH, titleFonts[2]);
				MathTables.cachedSink = new WorldMap(WorldMapStore.archive, WorldMapAreaStore.archive, WorldMapGroundStore.archive, fontMap, Rect.shapeCache);
				return true;
			}
			case 7: {
				// Every group of the config, so that a definition is never decoded from a group
				// that is not in yet (its default would be cached in its place).
				Archive config = archiveStores[ARCHIVE_CONFIG];
				boolean ready = allGroupsReady(config);
				if (ready) {
					// The client variables: their definitions in config group 19, the kept ones saved;
					// the player's variables, one for each definition in config group 16.
					PackedBits.allocate(config.getGroupFileCount(16, 0));
					// The item definitions (config group 10, their models in the models archive; the items on the ground too), the small font for their amounts.
					ProjectionRenderer.init(config, archiveStores[ARCHIVE_MODELS], membersWorld, titleFonts[0], (byte) 0);
					ClientContext.client = config;
					ObjectDefinition4.archive = config;
					// The structs (config group 34) and the param definitions (group 11) that script ops read.
					StructDef.setDefinitionSource(config);
					ObjectDefinition3.setLoader(config);
					SceneObject.worldViews = new VarClientStore();
				}
				return ready;
			}
			case 8:
				// The textures (their definitions in group 0, their pictures in the sprites), and
				// the scene's colour palette at the middle brightness.
				if (!Archive.isFileLoaded(archiveStores[9], 0, 0)) {
					return false;
				}
				if (Rasterizer.context.textureProvider == null) {
					Rasterizer.context.textureProvider = new TextureManager(archiveStores[9], archiveStores[ARCHIVE_SPRITES], 20, 0.8D, 128);
					LineOfSight.setShadowStrength(0.8D);
				}
				return TextureManager.percentLoaded(Rasterizer.context.textureProvider) == 100;
			default:
				return true;
		}
	}

	/**
	 * The sound, made with the archive stores: the music player (channel 0) plays the music
	 * synthesisers (the first is audio) through one mixer, the sound player (channel 1) the sound
	 * effects' mixer; the music tasks read the patches, the sound effects and the samples.
	 */
	static void initAudio() {
		MouseState.musicPlayer = AudioBuffer.create(loader, 0, 22050);
		CacheRoot music = new CacheRoot();
		MusicPlayer.pendingQueue = new java.util.ArrayList();
		for (int i = 0; i < 2; ++i) {
			SoundSynth synth = new SoundSynth(MouseState.musicPlayer);
			music.addSource(synth);
			MusicPlayer.pendingQueue.add(synth);
		}
		audio = (SoundSynth) MusicPlayer.pendingQueue.get(0);
		MouseState.musicPlayer.setStream(music, (byte) 0);
		MouseState.soundPlayer = AudioBuffer.create(loader, 1, 2048);
		EntityQueue.sharedCache = new CacheRoot();
		MouseState.soundPlayer.setStream(EntityQueue.sharedCache, (byte) 0);
		MusicPlayer.sprites = MusicPatchStore.archive;
		FrameNode.logger = SoundEffectStore.archive;
		HttpResponse.cacheFallback = MusicSampleStore.archive;
		ArchiveStore.soundEffects = SoundEffectStore.archive;
	}

	/** The minimap's sprite groups: its dots, its markers, the compass, the arrow toward a far hint arrow's target. */
	static final String[] MINIMAP_SPRITES = {"mapdots", "mapmarker", "compass", "maparrow"};

	/** Loads the minimap's sprites (MINIMAP_SPRITES) once all are in; false while one is on its way. */
	static boolean loadMinimapSprites(Archive sprites) {
		boolean ready = true;
		for (String name : MINIMAP_SPRITES) {
			ready &= isEntryLoaded(sprites, name);
		}
		if (ready && minimapDots == null) {
			minimapDots = SpriteDecoder.loadSpriteSheet(sprites, "mapdots", "");
			minimapMarkers = SpriteDecoder.loadSpriteSheet(sprites, "mapmarker", "");
			Sprite[] compass = SpriteDecoder.loadSpriteSheet(sprites, "compass", "");
			ToggleState.sharedBuffer = compass == null ? null : compass[0];
			Sprite[] arrow = SpriteDecoder.loadSpriteSheet(sprites, "maparrow", "");
			SpriteLoader.minimapArrowSprite = arrow == null ? null : arrow[0];
		}
		return ready;
	}

	/** Whether every group of the archive is in, asking for those that are not. */
	static boolean allGroupsReady(Archive archive) {
		boolean ready = true;
		for (int group = 0; group < archive.sizes.length; ++group) {
			if (archive.sizes[group] > 0) {
				ready &= archive.isGroupReady(group, 0);
			}
		}
		return ready;
	}

	/** Whether the one file of the named group is in, asking for its group when not. A name the index lacks counts as in. */
	static boolean isEntryLoaded(Archive archive, String name) {
		int group = archive.getGroupId(name, (byte) 0);
		return group < 0 || Archive.isFileLoaded(archive, group, 0);
	}

	/**
	 * Opens the disk cache in the folder -Dclient.cache names (default .client-cache in the home
	 * folder), which also makes the loader. An empty setting, or a cache that can't be opened,
	 * leaves the archives to the network alone.
	 */
	static void openDiskCache() {
		String folder = System.getProperty("client.cache", System.getProperty("user.home") + File.separator + ".client-cache");
		try {
			if (!folder.isEmpty()) {
				File directory = new File(folder);
				directory.mkdirs();
				FileCache.openCacheFiles(directory, ARCHIVE_COUNT);
				return;
			}
		} catch (IOException | RuntimeException e) {
			reportError(e);
			GameState.dataFile = null;
			ClientHolder.sharedClient = null;
		}
		ModeType.pool = new OnDemandLoader();
	}

	/**
	 * Opens the update connection: a socket to updateHost:updatePort, the handshake (15, then the
	 * build as an int), and on the reply 0 the connection goes to the loader, which sends its status
	 * and the requests queued so far. True once attached; a failure waits 50 ticks before the next try.
	 */
	static boolean connectUpdateServer() {
		try {
			if (pendingUpdateStream == null) {
				if (reconnectDelay > 0) {
					--reconnectDelay;
					return false;
				}
				pendingUpdateStream = SortedResampler.openConnection(new Socket(updateHost, updatePort), 40000, 5000, 0);
				Buffer3 packet = new Buffer3(5);
				packet.putByte(15, 0);
				Buffer3.putIntStaticB(packet, BUILD, (byte) 102);
				pendingUpdateStream.writeBytes(packet.data, 0, 5, (short) 0);
				return false;
			}
			if (pendingUpdateStream.readByte(0) < 1) {
				return false;
			}
			int reply = pendingUpdateStream.readRaw(0);
			ConnectionStream stream = pendingUpdateStream;
			pendingUpdateStream = null;
			if (reply != 0) {
				stream.close(115773402);
				reconnectDelay = 50;
				return false;
			}
			ModeType.pool.attachConnectionChecked(stream, false, 0);
			return true;
		} catch (IOException e) {
			if (pendingUpdateStream != null) {
				pendingUpdateStream.close(115773402);
			}
			pendingUpdateStream = null;
			reconnectDelay = 50;
			return false;
		}
	}

	/**
	 * A frame of the title screen (states 5 to 19): the panel drawn into the frame buffer with the
	 * title fonts (bold for the main text, small, plain), then the buffer put on the canvas.
	 */
	static void drawTitle() {
		ScriptState.frameBuffer.applyBuffer();
		ScreenRenderTask.renderPanel(titleFonts[2], titleFonts[0], titleFonts[1], 1916395227);
		ScriptState.frameBuffer.drawAt(0, 0);
	}

	/**
	 * Starts the program as a browser would: makes the applet, gives it a stub with the
	 * parameters and the document and code base, puts it in a frame and calls init and start.
	 * -Dclient.codebase sets the code base (default http://127.0.0.1:43594/), -Dclient.param.N
	 * sets the applet parameter N, and -Dclient.host names the host class (default
	 * host.StandInHost), whose instance getCallbacks returns.
	 */
	public static void main(String[] args) throws Exception {
		final URL codeBase = new URL(System.getProperty("client.codebase", "http://127.0.0.1:" + LOCAL_PORT + "/"));
		callbacks = (Callbacks) Class.forName(System.getProperty("client.host", "host.StandInHost")).getDeclaredConstructor().newInstance();
		final client applet = new client();
		applet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return codeBase;
			}

			public URL getCodeBase() {
				return codeBase;
			}

			public String getParameter(String name) {
				// "13" is the cookie domain and "18" the text put before "settings=".
				String fallback = "13".equals(name) ? codeBase.getHost() : "18".equals(name) ? "" : null;
				return System.getProperty("client.param." + name, fallback);
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(int width, int height) {
				applet.setSize(width, height);
			}
		});
		java.awt.Frame frame = new java.awt.Frame("client");
		frame.add(applet);
		applet.setPreferredSize(new Dimension(765, 503));
		frame.pack();
		frame.setVisible(true);
		applet.init();
		applet.start();
	}

	public void init() {
		if (!GameApplet.isHostAllowed(this, (byte) 10)) {
			return;
		}
		ClientHolder2.instance = this;
		// The program's language: the main one (its title screen has the world button).
		ModeType.client = CameraState2.STATE_MAIN;
		// The game whose preferences file is read and written (its stateKey names the file).
		ReflectionHelper.sceneState = SceneState.FIRST;
		updateHost = this.getCodeBase().getHost();
		updatePort = this.getCodeBase().getPort() < 0 ? LOCAL_PORT : this.getCodeBase().getPort();
		// The game area is never larger than the fixed 765 x 503.
		this.setAvailableSize(765, 503);
		this.initClient(765, 503, BUILD, 0, 0);
	}

	public Callbacks getCallbacks() {
		return callbacks;
	}

	/** The param definition of the id (StructDef's params), from the definition cache. */
	ObjectDefinition3 lookupObject(int id) {
		return ObjectDefinition3.getDefinition(id);
	}

	public WorldView getTopLevelWorldView() {
		return worldViews.getTopView();
	}

	public Player getLocalPlayer() {
		return Constants.localPlayer;
	}

	/**
	 * A projectile of spot animation id from tile (x, y) to the tile of target (its own tile when
	 * target is not one of the scene's actors), between the two cycles.
	 */
	Renderer2 newProjectile(int id, int plane, int x, int y, int tangentHeight, int startCycle, int endCycle, int slope, int startHeight, int endHeight, net.runelite.api.Actor target, int targetIndex, int spriteId) {
		int targetX = x;
		int targetY = y;
		if (target instanceof Actor2) {
			Actor2 actor = (Actor2) target;
			targetX = (actor.x * -678502515 >> 7) + AsyncLoader.scene.baseX * -793021063;
			targetY = (actor.y * 502098815 >> 7) + AsyncLoader.scene.baseY * -1567916071;
		}
		return new Renderer2(plane, x, y, spriteId, startHeight, plane, targetX, targetY, tangentHeight, endHeight, id, startCycle, endCycle, slope, targetIndex);
	}

	CacheRoot getMixer() {
		return EntityQueue.sharedCache;
	}

	/** The game state. */
	int getId() {
		return gameState * 1500592321;
	}

	/** The game state. */
	int getState() {
		return gameState * 1500592321;
	}

	int getCameraYawTarget() {
		return cameraYaw * 2141292215;
	}

	boolean isWidgetSelected() {
		return spellSelected;
	}

	boolean isMenuOpen() {
		return menuOpen;
	}

	boolean isResized() {
		return resizable;
	}

	/** True while a host renderer draws the scene. */
	boolean isGpu() {
		return drawCallbacks != null;
	}

	/**
	 * The host hands its own scene renderer (null: the program draws the scene itself). A renderer
	 * handed in game asks for a scene reload, so that the scene is loaded with it
	 * (DefaultInput.tickLoader, which asks again when they change while it loads).
	 */
	public void setDrawCallbacks(DrawCallbacks callbacks) {
		drawCallbacks = callbacks;
		if (callbacks != null && this.getState() == 30) {
			sceneReloadNeeded = true;
		}
	}

	/** The host has no stretched mode, so the canvas is never stretched. */
	boolean isStretchedEnabled() {
		return false;
	}

	boolean isMenuScrollable() {
		return false;
	}

	boolean isCameraShakeDisabled() {
		return false;
	}

	void invalidateStretching(boolean resize) {
	}

	Dimension getRealDimensions() {
		return this.getSize();
	}

	Dimension getStretchedDimensions() {
		return this.getSize();
	}

	/** A login is on its way while the game state is 20. */
	boolean hasPendingLogin(int guard) {
		return this.getState() == 20;
	}

	/** A reconnect is on its way while the game state is 40 (connection lost) or 45. */
	boolean hasPendingReconnect(byte guard) {
		return this.getState() == 40 || this.getState() == 45;
	}

	WorldEntry[] getWorldList() {
		return WorldEntry.worlds;
	}

	WorldMap getWorldMap() {
		return MathTables.cachedSink;
	}

	Clipboard getClipboardFor(int guard) {
		return GameApplet.getClipboardStatic(this);
	}

	void setPlayerId(int id) {
		localPlayerIndex = id * -474681795;
	}

	int getCameraFpX() {
		return ClientHolder2.cameraX * 1252753073;
	}

	/** In game from the loading of a region (25) on. */
	static boolean isInGame(client instance, int guard) {
		return instance.getState() >= 25;
	}

	static boolean hasOption(int option) {
		return (optionFlags * 2119449893 & option) != 0;
	}

	/** No opcode is blocked. */
	static boolean isBlockedOp(int opcode) {
		return false;
	}

	/** Angles are in 2048 units per turn. */
	static int toCameraAngle(double radians) {
		return (int) (radians * 325.9490051269531) & 0x7ff;
	}

	static ClanRank toClanRank(int rank) {
		return new ClanRank(rank);
	}

	static void reportError(Throwable e) {
		GameApplet.reportError(null, e);
	}

	/** Runs the event's script, or its callback, with the usual op budget. */
	static void runScriptEvent(ScriptEventImpl event) {
		WorldMapRegionView.dispatchScript(event, 500000, 475000, (byte) 0);
	}

	/** The launcher hands the session values over as environment variables. */
	static String getLaunchValue(String name) {
		return System.getenv(name);
	}

	/**
	 * Ends a region change: the region grid spans the chunk ±6 chunks, so the scene base is 6 chunks
	 * (48 tiles) below it. The view's players and npcs keep their world tiles, so their scene
	 * positions move by the change of the base. The game state goes to 25 and the scene load starts
	 * for the current view.
	 */
	static void loadRegion(int chunkX, int chunkY, boolean force, int guard) {
		WorldViewImpl current = AsyncLoader.scene;
		int dx = (chunkX - 6) * 8 - current.baseX * -793021063;
		int dy = (chunkY - 6) * 8 - current.baseY * -1567916071;
		current.baseX = (chunkX - 6) * 8 * 846849225;
		current.baseY = (chunkY - 6) * 8 * -12382103;
		for (NodeHashTable actors : new NodeHashTable[] {current.players, current.npcs}) {
			for (Actor2 actor : (Iterable<Actor2>) actors) {
				actor.x = (actor.x * -678502515 - dx * 128) * -1582728379;
				actor.y = (actor.y * 502098815 - dy * 128) * 554587263;
				for (int step = 0; step < actor.pathX.length; ++step) {
					actor.pathX[step] -= dx;
					actor.pathY[step] -= dy;
				}
			}
		}
		GameState2.changeGameState(25, 0);
		FriendManager.currentChannel = current;
		SceneTileHelper.beginPendingTask(current, 0);
	}

	/** The live menu entry with all eight fields equal to the click's, or null. */
	static MenuEntryImpl findMenuEntry(MenuEntryBuffer menu, int param0, int param1, int opcode, int identifier, int itemId, int worldId, String option, String target) {
		for (int i = menu.count * -1208434705 - 1; i >= 0; --i) {
			if (menu.opcodes[i] == opcode && menu.identifiers[i] == identifier && menu.params0[i] == param0 && menu.params1[i] == param1
					&& menu.itemIds[i] == itemId && menu.worldIds[i] == worldId && Objects.equals(menu.options[i], option) && Objects.equals(menu.targets[i], target)) {
				if (menu.entries[i] == null) {
					menu.entries[i] = new MenuEntryImpl(menu, i);
				}
				return menu.entries[i];
			}
		}
		return null;
	}

	/**
	 * A scene reload (DefaultInput.tickLoader) puts the loaded scene in place: the game state goes
	 * to 25, and gameTick decodes the view's map files, still in hand, into its scene again and runs
	 * the view's load, after which the state goes back to 30.
	 */
	static void applyScene(RegionScene scene) {
		GameState2.changeGameState(25, 0);
		FriendManager.currentChannel = scene.region;
		loadPending = true;
		mapsPending = true;
	}

	/** The reload asked for is done. */
	static void finishSceneLoad(RegionScene scene) {
		sceneReloadNeeded = false;
	}

	/** A loc without an animation gets its static model from its definition. */
	static SceneEntity buildLocModel(CollisionData2 scene, CollisionData2 collision, ComponentLookup definition, int[][] heights, int type, int orientation, int modelType, int modelOrientation, int plane, int x, int y, int centerX, int height, int centerY) {
		return definition.getEntity(modelType, modelOrientation, heights, centerX, height, centerY);
	}

	/** No further check: the callers' own checks on the state decide. */
	static boolean checkState(NetState state, int guard) {
		return false;
	}

	/** Empties the menu but for its bottom entry, Cancel. */
	static void resetMenu(int unused) {
		menuOpen = false;
		menu.count = 0;
		menu.set(Strings.BUTTON_CANCEL, "", 1006, 0, 0, 0, -1, false, -1, 0);
	}

	/** A location of the map with an ambient sound (OnDemandLoader.addLocation): its sound area goes into its view, posted to the host. */
	static void addScriptedLocation(RegionScene scene, int worldIndex, int plane, int x, int y, ComponentLookup definition, int orientation) {
		scene.region.addSoundEvent(plane, x, y, definition, orientation, (byte) -77);
	}

	/*
	 * The hooks below are where the host is told of a change. The host API has no event for them,
	 * so those with an empty body do nothing.
	 */
	static void afterEntityUpdate(WorldViewImpl view, boolean large, CipheredPacketBuffer packet) {}
	static void beforeEntityUpdate(WorldViewImpl view, boolean large, CipheredPacketBuffer packet) {}
	static void afterLoadRegions(boolean inInstance, CipheredPacketBuffer buffer) {}
	static void beforeLoadRegions(boolean inInstance, CipheredPacketBuffer buffer) {}
	static void afterRegionLoad(WorldViewImpl worldView, CipheredPacketBuffer buffer) {}
	static void beforeRegionLoad(WorldViewImpl worldView, CipheredPacketBuffer buffer) {}
	static void finishRegionLoad(RegionScene scene) {}
	static void beforeProcessInterface(Actor3[] components, int start, int end, int parentId, int parentChildIndex, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY) {}
	static void preDrawComponents(Actor3[] components, int start, int end, int parentId, int childId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int rootIndex) {}
	static void postDrawComponents(Actor3[] components, int start, int end, int parentId, int childId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int rootIndex) {}
	static void beginAction(int index, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY) {}
	static void endAction(int index, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY) {}
	static void clearBuffers(int unused) {}
	static void clearCaches(int unused) {}
	static void clearState() {}
	static void finishInput(int unused) {}
	static void focusHeightChanged(int unused) {}
	static void focusXChanged(int unused) {}
	static void focusYChanged(int unused) {}
	static void onEntryCleared(int unused) {}
	static void onGameHeightChanged(int unused) {}
	static void onGameWidthChanged(int unused) {}
	static void onGameStateChanged(int unused) {}
	static void onGroundItemsChanged(WorldViewImpl worldView, int plane, int x, int y) {}
	static void onInterfaceLoaded(int groupId) {}
	static void onLoginResponse(int response) {}
	static void onMouseActivity(int unused) {}
	static void onStateChanged(int unused) {}
	/** Records a variable's change in the ring of the last 32 that the var listeners read (SceneRenderer2.renderEntities). */
	static void onVarChanged(int varId) {
		varChanges[varChangeCount * 1608081833 & 31] = varId;
		varChangeCount += -935800167;
	}
	static void onWidgetClick(int unused) {}
	static void onTokensRead(int unused) {}
	static void rebuildTables(int unused) {}
	static void refreshGameHeight(int unused) {}
	static void refreshGameWidth(int unused) {}
	static void resetLogin(int unused) {}
	static void resetView(int unused) {}
	static void setCurrentScript(ScriptDefinition script) {}
	static void setFlag(int unused) {}
	static void setMode(int unused) {}
	static void updateCamera(int unused) {}
	static void updateDisplayMode(int unused) {}
	static void varpChanged(int varp) {
		onVarChanged(varp);
	}
	static void moveCamera(int x, int y, int dx, int dy) {
		walkTo(x, y, dx, dy);
	}

	/** The client's route finder, its grid made the first time it is needed. */
	static IdRemapper routeFinder;

	/**
	 * A walk to scene tile (x, y): the route finder's path from the local player's tile to it, or
	 * to the reachable tile nearest it; the path's end is sent. Nothing is sent when no tile near
	 * it is reached.
	 */
	static void walkTo(int x, int y, int mode, int option) {
		if (routeFinder == null) {
			routeFinder = new IdRemapper();
			IdRemapper.initGrids(routeFinder);
		}
		GameRenderer goal = new GameRenderer();
		goal.highX = goal.x = x * 1457609829;
		goal.lowY = goal.y = y * -466280185;
		goal.width = -1643424149;
		goal.height = 1195430283;
		int[] pathX = new int[256];
		int[] pathY = new int[256];
		WorldViewImpl view = AsyncLoader.scene;
		int steps = IdRemapper.findPath(routeFinder, Constants.localPlayer.pathX[0], Constants.localPlayer.pathY[0], 1, goal,
				view.collisionMaps[view.plane * -978921491], true, pathX, pathY);
		if (steps >= 0) {
			int end = Math.max(steps - 1, 0);
			ConfigBlock.sendMoveCommand(pathX[end], pathY[end], mode, option, 0);
		}
	}
	/**
	 * The heading of a minimap click on a view of the second kind, one of 16 sectors: sent as the
	 * heading menu entry (op 60, DeferredTask.handleMenuClick) sends it.
	 */
	static void rotateTo(int sector) {
		PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.TARGET_ENTITY, packetWriter.callback, -1136046886);
		Buffer3.putByteStaticAlt(packet.buffer, sector);
		packetWriter.queueMessage(packet, (byte) -77);
	}
	static void resizeViewport(int width, int height) {}

	/**
	 * Draws over the minimap of the component at (x, y): the map icons of the minimap image, a dot
	 * for each tile with ground items, each npc and each other player (a friend's or a friends
	 * chat member's own dot), the hint arrow's marker (blinking), the destination flag and the
	 * player's own mark. Each stands where it is from the player at scale pixels a scene unit,
	 * turned with the camera (ChannelNode.drawMapMarker).
	 */
	static void drawMinimapOverlay(Actor3 component, int x, int y, float scale) {
		ColourGrid area = component.getArea(PairNode.sharedTable, false);
		WorldViewImpl view = AsyncLoader.scene;
		for (int i = 0; i < markerCount * -116928357; ++i) {
			drawOnMinimap(x, y, (markerX[i] << 7) + 64, (markerY[i] << 7) + 64, scale, markerIcons[i], area);
		}
		int plane = view.plane * -978921491;
		for (int tileX = 0; tileX < view.sizeX * 1058891635; ++tileX) {
			for (int tileY = 0; tileY < view.sizeY * 471429473; ++tileY) {
				Deque2 items = view.groundItems[plane][tileX][tileY];
				if (items != null && items.first() != null) {
					drawOnMinimap(x, y, (tileX << 7) + 64, (tileY << 7) + 64, scale, minimapDots[0], area);
				}
			}
		}
		for (int i = 0; i < IntStack.size(view.sceneCache, -1632193794); ++i) {
			DialogState npc = (DialogState) view.npcs.get(view.sceneCache.readAt(i, (short) 222));
			if (npc != null && npc.definition != null && npc.definition.interactable) {
				drawOnMinimap(x, y, npc.x * -678502515, npc.y * 502098815, scale, minimapDots[1], area);
			}
		}
		for (int i = 0; i < playerIndices.playerCount * 79798673; ++i) {
			Player player = (Player) view.players.get(playerIndices.activeIndices[i]);
			if (player != null && player != Constants.localPlayer) {
				Sprite dot = player.isFriend() ? minimapDots[3] : player.isClanMate((byte) 0) ? minimapDots[4] : minimapDots[2];
				drawOnMinimap(x, y, player.x * -678502515, player.y * 502098815, scale, dot, area);
			}
		}
		int hintType = actionMode * -1091333719;
		if (hintType != 0 && cycle * 939764361 % 20 < 10) {
			Actor2 target = hintType == 1 ? (Actor2) view.npcs.get(targetSlot * -15973217) : hintType == 10 ? (Actor2) view.players.get(targetId * -1755097653) : null;
			int targetX = target != null ? target.x * -678502515 : (hintArrowX * -249917077 - view.baseX * -793021063 << 7) + hintArrowSubX * 819606429;
			int targetY = target != null ? target.y * 502098815 : (hintArrowY * -932559439 - view.baseY * -1567916071 << 7) + hintArrowSubY * 1687394123;
			if (target != null || hintType == 2) {
				SpriteLoader.drawMinimapMarker(x, y, (int) ((targetX - localX * 2107480755) * scale), (int) ((targetY - localY * -139590033) * scale), minimapMarkers[1], area, (byte) 0);
			}
		}
		int flagX = clickedParam0 * -1105109915;
		if (flagX != 0) {
			drawOnMinimap(x, y, (flagX << 7) + 64, (clickedParam1 * -210974483 << 7) + 64, scale, minimapMarkers[0], area);
		}
		Rasterizer2.fillRect(x + area.getHeight() / 2 - 1, y + area.getWidth() / 2 - 1, 3, 3, 0xffffff);
	}

	/** Draws a sprite on the minimap at (sceneX, sceneY) of the scene (see drawMinimapOverlay). */
	static void drawOnMinimap(int x, int y, int sceneX, int sceneY, float scale, Sprite sprite, ColourGrid area) {
		if (sprite != null) {
			int dx = (int) ((sceneX - localX * 2107480755) * scale);
			int dy = (int) ((sceneY - localY * -139590033) * scale);
			ChannelNode.drawMapMarker(x, y, dx, dy, sprite, area, -1421253618);
		}
	}

	/**
	 * Paints the tiles of the scene's plane into target for the zoomed minimap, each zoom pixels
	 * wide, north up: tile (lowerFloor, lowerHeight) at x across and y up from target's bottom
	 * left corner. A tile has the colour that the minimap image gives it (CollisionData2.fillFlags),
	 * from the plane above where that is a bridge.
	 */
	static void drawMinimapScene(WorldViewImpl scene, Sprite target, double zoom, int plane, int lowerFloor, int lowerHeight, int x, int y) {
		java.util.Arrays.fill(target.pixels, 0);
		int[] colour = new int[16];
		for (int tileX = Math.max(0, lowerFloor); tileX < scene.sizeX * 1058891635; ++tileX) {
			int left = Math.max(0, x + (int) ((tileX - lowerFloor) * zoom));
			int right = Math.min(target.width, x + (int) ((tileX - lowerFloor + 1) * zoom));
			for (int tileY = Math.max(0, lowerHeight); tileY < scene.sizeY * 471429473 && left < right; ++tileY) {
				int top = Math.max(0, target.height - y - (int) ((tileY - lowerHeight + 1) * zoom));
				int bottom = Math.min(target.height, target.height - y - (int) ((tileY - lowerHeight) * zoom));
				colour[0] = 0;
				if ((scene.settings[plane][tileX][tileY] & 0x18) == 0) {
					scene.scene.fillFlags(colour, 0, 4, plane, tileX, tileY);
				}
				if (plane < 3 && (scene.settings[plane + 1][tileX][tileY] & 0x8) != 0) {
					scene.scene.fillFlags(colour, 0, 4, plane + 1, tileX, tileY);
				}
				for (int row = top; row < bottom && colour[0] != 0; ++row) {
					java.util.Arrays.fill(target.pixels, row * target.width + left, row * target.width + right, colour[0]);
				}
			}
		}
	}
	static void performAction(WorldViewImpl worldView, int plane, int arg, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, boolean flag, int guard) {}

	/*
	 * The login and the game connection: the part of this class that talked to the game server.
	 * loginTick runs the login steps from the tick hook while the game state is 20; gameTick reads
	 * the server's packets and sends the client's while in game. The game server on this machine
	 * is server.GameServer in stubs/server, which writes and reads the same forms.
	 */

	/** -Dclient.gameport: the game server's port on the code base's host (default the update port + 1). */
	static int gamePort() {
		return Integer.getInteger("client.gameport", updatePort + 1);
	}

	/** The key the login block is sealed with: -Dclient.rsa.modulus (hex) names the game server's, else the build's own. */
	static java.math.BigInteger loginModulus() {
		String modulus = System.getProperty("client.rsa.modulus");
		return modulus == null ? ActionUtils.modulus : new java.math.BigInteger(modulus, 16);
	}

	/**
	 * The game server's packets by opcode, with their sizes: n bytes, -1 a size byte first, -2 a
	 * size short first.
	 * 0 login rebuild: the local player's position and the other players' regions, then a rebuild;
	 * 1 rebuild: the region and its keys; 2 player update; 3 message: type (smart), sender
	 * (string, empty for none), text; 4 private message: sender, coded text; 5 private message
	 * sent: recipient, coded text; 6 friend list; 7 ignore list; 8 top interface: group (short);
	 * 9 sub interface: parent component (int), group (short), type (byte); 10 logout;
	 * 32 friends chat: owner, name (base-37 long), kick rank, the members (empty: left it);
	 * 33 friends chat member: name, world, rank (-128 leaving);
	 * 36 sound effect: id (short), loops (byte), delay (short); 37 song: id (short).
	 * 40 zone base: x, y (bytes), the scene tile of the zone's south-west corner that the zone updates name, and their plane (byte);
	 * 41 zone updates, to the packet's end: each its kind (a byte, the index in SwapSongTask.allModes), then the update as ModeType2.processScriptEvent reads it.
	 * 50 hint arrow: type (byte, 0 none); type 1 (an npc) and 10 (a player): the index (short);
	 * type 2 (a tile): x, y (short each), the point in the tile (byte each), height (byte).
	 * 51 player option: slot (byte), at the top (byte, 1 yes), text (string; "null" none).
	 * 60 minimap state: the state (byte; client.cameraMode).
	 * 70 variable: id (short), value (int).
	 * 71 inventory: the component that shows it (int, -1 for none), inventory (short), slots (short), each slot's item + 1 (short) and amount (byte, 255: an int follows).
	 * 72 stat: skill (byte), level (byte), experience (int).
	 * 73 run energy: hundredths of a percent (short).
	 * 74 weight: kilograms (signed short).
	 * 80 reflection check: its id (int) and entries (ReflectionLoader.readReflectionTable), answered by reflectionTick.
	 * 81 song list: the count (byte), the song ids (short, 65535 for -1: stop), then the fade-out delay and length and the fade-in delay and length (shorts).
	 * 82 song swap: the first two songs of the list cross-fade, the four fade values (shorts).
	 * 100 camera move: scene tile x, y (bytes), height above the ground (short), speed, speed per mille of the distance (bytes);
	 * 101 camera look at: the same for the point the camera turns to;
	 * 102 camera shake: axis (0-2 x, height, y; 3 yaw, 4 pitch), jitter, amplitude, speed (bytes);
	 * 103 camera reset: the camera follows the player again, shaking no more;
	 * 104 instanced rebuild: base x, y, the count of region keys (shorts), per plane and chunk a bit and the
	 * chunk's template (26 bits: plane, chunk x, chunk y, turns), the keys (four ints each);
	 * 105 world entities: the count of those kept (byte), each one's update (byte: 0 gone, 1 still, 2 moved, 3 put;
	 * then a position record), then each new one: id (short), size in chunks x, y (bytes), type (short),
	 * position record (a mask byte, then x, height, y, plane as it says), context (byte);
	 * 106 npc heat map: on (1) or off (0);
	 * 107 world view kind: the view's key (short, -1 the top-level view), its kind and zone (bytes, ValueMode's and Category's ids);
	 * 110 clan settings change: which settings (byte: 0 those of script op 74, 1 those of op 76), then
	 * the change set as FontLoader(Buffer3) reads it: the settings' key (long), their count of changes (int), frames;
	 * 111 clan channel changes: the slot of clanChannels (byte), then changes as SceneGroup reads them, to a zero kind;
	 * 112 trade history: the list as EntryList(Buffer3, boolean) reads it.
	 */
	static final int[] SERVER_PACKET_SIZES = {
			-2, -2, -2, -1, -2, -2, -2, -2, 2, 7,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			-2, -2, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, -2, -1, 0, 0, 5, 2, 0, 0,
			// 40-49: zone updates
			3, -2, 0, 0, 0, 0, 0, 0, 0, 0,
			// 50-59: npc options, player options, hint arrows
			-1, -1, 0, 0, 0, 0, 0, 0, 0, 0,
			// 60-69: minimap
			1, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			// 70-79: variables, inventories, stats, run energy, weight
			6, -2, 6, 2, 2, 0, 0, 0, 0, 0,
			// 80-89: reflection check, song lists, friends' log-ins
			-2, -1, 8, 0, 0, 0, 0, 0, 0, 0,
			// 90-99: scene
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			// 100-109: camera, instanced regions, world entities
			6, 6, 4, 0, -2, -2, 1, 4, 0, 0,
			// 110-119: clan settings, clan channel, trade history
			-2, -2, -2, 0, 0, 0, 0, 0, 0, 0};

	/**
	 * The login step: 0 connect, 1 the handshake's reply, 4 the challenge, 5 its proof and the
	 * login block, 2 the response code, 3 a good login's details, 6 the login rebuild.
	 */
	static int loginStep;
	static ConnectionStream loginStream;
	static long loginSessionKey;
	static Buffer3 loginChallenge;
	/** The proof of work being found for the challenge. */
	static AsyncLoader loginProof;
	/** The four keys of the client's packet cipher; the server's cipher takes each plus 50. */
	static int[] loginKeys;
	/** The opcode of the packet being read, -1 between packets. */
	static int serverOpcode = -1;
	/** While the map files of the last rebuild are awaited (loadRegionMaps). */
	static boolean mapsPending;

	/**
	 * One tick of the login: connects and sends the handshake (14), takes the reply (0, the
	 * server's session key and a proof-of-work challenge: its size as a short, then the block that
	 * ModelDrawer solves), solves the challenge on the loader's thread, sends the login block (16,
	 * its size, the build, the sealed block with the cipher keys, the session key, the nonce, the
	 * password, the login kind with its value or code and box, and the date of birth, then the name
	 * and the CRCs of the archives' indexes), then reads the response code.
	 * Code 2 is followed by the account's values (the rank, whether a moderator, the local
	 * player's index, membership, the account's flags and value, the session's seed, a stored
	 * long and a value to keep under the name, 0 for none), then the game's first packet, the
	 * login rebuild, which makes the local player and starts the region load (state 25); the
	 * world's values come from its world list entry. Any other code shows its message
	 * (AsyncLoader.handleMessage).
	 */
	static void loginTick() {
		try {
			if (loginStep == 0) {
				loginStream = SortedResampler.openConnection(new Socket(updateHost, gamePort()), 40000, 5000, 0);
				loginStream.writeBytes(new byte[] {14}, 0, 1, (short) 0);
				loginStep = 1;
			}
			if (loginStep == 1) {
				if (loginStream.readByte(0) < 11) {
					return;
				}
				Buffer3 reply = new Buffer3(11);
				loginStream.readBytes(reply.data, 0, 11, (byte) 0);
				int code = reply.readUnsignedByte();
				if (code != 0) {
					endLogin(code);
					return;
				}
				loginSessionKey = reply.readLong((byte) 0);
				loginChallenge = new Buffer3(reply.readUShort());
				loginStep = 4;
			}
			if (loginStep == 4) {
				if (loginStream.readByte(0) < loginChallenge.data.length) {
					return;
				}
				loginStream.readBytes(loginChallenge.data, 0, loginChallenge.data.length, (byte) 0);
				loginProof = new AsyncLoader(loginChallenge, new ModelDrawer());
				loginStep = 5;
			}
			if (loginStep == 5) {
				if (!loginProof.isLoadComplete()) {
					return;
				}
				Buffer3 nonce = loginProof.getLoadResult();
				loginProof.shutdownExecutor(0);
				loginProof = null;
				if (nonce == null) {
					endLogin(-3);
					return;
				}
				long sessionKey = loginSessionKey;
				java.security.SecureRandom random = new java.security.SecureRandom();
				loginKeys = new int[] {random.nextInt(), random.nextInt(), random.nextInt(), random.nextInt()};
				Buffer3 sealed = new Buffer3(300);
				sealed.putByte(10, 0);
				for (int key : loginKeys) {
					Buffer3.putIntStaticB(sealed, key, (byte) 0);
				}
				sealed.putLongBE(sessionKey);
				sealed.putBytes(nonce.data, 0, 8, (byte) 0);
				sealed.putCString(ConfigKeys.passwordText, (byte) 0);
				// The login kind (Easing.updateGameState; GameState2.changeGameState picks it again by the name's key): by it the value
				// that the preferences keep under the name, or the code page's code and its box; then the date of birth page's date.
				ClientState.loginState = FriendManager.cachedSender.hashKey(ConfigKeys.inputText, 0);
				sealed.putByte(nextGameState.getCode(0), 0);
				if (nextGameState == GameState2.DEFAULT) {
					Buffer3.putIntStaticB(sealed, FriendManager.cachedSender.getSetting(ConfigKeys.inputText, 0), (byte) 0);
				} else {
					sealed.putCString(MathUtil.pendingText, (byte) 0);
					sealed.putByte(ConfigKeys.flagCheck ? 1 : 0, 0);
				}
				sealed.putCString(java.util.Arrays.stream(ConfigKeys.fieldValues).filter(java.util.Objects::nonNull).collect(java.util.stream.Collectors.joining()), (byte) 0);
				sealed.rsaEncrypt(ActionUtils.publicExponent, loginModulus(), (byte) 1);
				Buffer3 block = new Buffer3(500);
				block.putByte(16, 0);
				Buffer3.putShortStaticAlt(block, 0, 0);
				int start = block.position * -602712499;
				Buffer3.putIntStaticB(block, BUILD, (byte) 0);
				block.putBytes(sealed.data, 0, sealed.position * -602712499, (byte) 0);
				block.putCString(ConfigKeys.inputText, (byte) 0);
				// The CRCs of the archives' indexes, which the server checks against its own.
				PooledBuffer words = PooledBuffer.acquireBlank();
				EntryComparator.writeHeader(words, (byte) 0);
				block.putBytes(words.buffer.data, 0, words.buffer.position * -602712499, (byte) 0);
				block.putShortAt(block.position * -602712499 - start, 0);
				loginStream.writeBytes(block.data, 0, block.position * -602712499, (short) 0);
				loginStep = 2;
			}
			if (loginStep == 2) {
				if (loginStream.readByte(0) < 1) {
					return;
				}
				int code = loginStream.readRaw(0);
				if (code != 2) {
					endLogin(code);
					return;
				}
				loginStep = 3;
			}
			if (loginStep == 3) {
				if (loginStream.readByte(0) < 33) {
					return;
				}
				Buffer3 details = new Buffer3(33);
				loginStream.readBytes(details.data, 0, 33, (byte) 0);
				playerRights = details.readUnsignedByte() * 1715590557;
				playerMod = details.readUnsignedByte() == 1;
				localPlayerIndex = details.readUShort() * -474681795;
				membership = details.readUnsignedByte() * -1782702263;
				accountFlags = details.readInt() * 927121141;
				accountValue = details.readInt() * 744220329;
				seed = details.readLong((byte) 8) * 8085689521233251225L;
				storedValue = details.readLong((byte) 8) * 801431851706252007L;
				// A value given for a code sent with its box checked is kept under the name: the next login sends it instead of a code.
				int kept = details.readInt();
				if (kept != 0) {
					FriendManager.cachedSender.putSetting(ConfigKeys.inputText, kept, (byte) 0);
				}
				// The world logged in to: the one picked in the world list, else the list's entry at the game server's address.
				for (WorldEntry world : WorldEntry.worlds == null ? new WorldEntry[0] : WorldEntry.worlds) {
					if (world.worldId * 1429075557 == currentWorld * 257721411 || currentWorld == 0 && updateHost.equals(world.address)) {
						worldId = world.worldId * 1429075557;
						currentWorldId = worldId * 1789645189;
						loginFlags = world.flags * -560888867 * 1808576017;
						membersWorld = membersOnly = WorldEntry.isMembers(world);
					}
				}
				packetWriter.callback = new Archive2(loginKeys);
				int[] serverKeys = new int[4];
				for (int i = 0; i < 4; ++i) {
					serverKeys[i] = loginKeys[i] + 50;
				}
				packetWriter.pool.setCipherKey(serverKeys);
				packetWriter.setStream(loginStream, 0);
				loginStream = null;
				loginStep = 6;
				serverOpcode = -1;
				if (AsyncLoader.scene == null) {
					worldViews.createActiveWorldView(104, 104, 4);
				}
				if (Track.sharedPool == null) {
					Track.sharedPool = new FriendManager(Rotation.activeScene);
				}
				// Each login starts from the clan settings of no clan, which the server's changes (packet 110) count on.
				ArchiveLoader.loadPool = new Buffer2();
				ObjectDefinition4.stream = new Buffer2();
				// No clan channel until the server's change sets name their slots: two, as the clan settings (script ops 74 and 76).
				clanChannels = new ModelPicker[2];
				client.onLoginResponse(2);
				// The name is remembered (or forgotten) in the preferences as the box says.
				ToggleState.setLabel(FriendManager.cachedSender, selectedAddress ? ConfigKeys.inputText : null);
			}
			if (loginStep == 6 && readPacket(packetWriter.getStreamChecked(0))) {
				loginStep = 0;
			}
		} catch (IOException e) {
			// -3: no connection to the server.
			endLogin(-3);
		}
	}

	/**
	 * The title screen's buttons, by the tick's left click (the world list takes the clicks while
	 * open): on the first page the right-hand button (existing user) opens the login form (login
	 * state 2); in the form the two boxes under the password switch remembering the name (saved at
	 * the next login) and hiding it; the mute button at the bottom right sets the music volume to 0,
	 * or back to the preferences' default 127 (WidgetOpcode.applySetting stops or restarts the
	 * music and saves it). The other pages' buttons (LOGIN_BUTTONS) go to the page they name, log
	 * in (the form, the code page and the date of birth) or submit the appeal page; the code
	 * page's box switches remembering the computer. The mouse over the form's boxes lights them.
	 */
	static void loginScreenClicks() {
		int mouseX = MouseInputHandler.savedMouseX * 1356785139;
		int mouseY = MouseInputHandler.savedMouseY * -1953188989;
		int box = ScriptRunner.counter * 1700819033 - 117;
		boolean boxRow = ScriptState.optionsRadio != null && mouseY >= 277 && mouseY < 277 + ScriptState.optionsRadio.height;
		ConfigKeys.primaryAddress = boxRow && mouseX >= box && mouseX < box + ScriptState.optionsRadio.width;
		ConfigKeys.secondaryAddress = boxRow && mouseX >= box + 141 && mouseX < box + 141 + ScriptState.optionsRadio.width;
		if (MouseInputHandler.savedButton * -570635915 != 1 || ConfigKeys.sidePanelOpen) {
			return;
		}
		int x = MouseInputHandler.savedPressX * 2120075361;
		int y = MouseInputHandler.savedPressY * -134735055;
		int center = ConfigKeys.centerX * -1249640365 + 180;
		int loginState = ConfigKeys.loginState * -565834461;
		if (loginState == 2 && y >= 277 && y < 277 + ScriptState.optionsRadio.height) {
			if (x >= box && x < box + ScriptState.optionsRadio.width) {
				selectedAddress = !selectedAddress;
			} else if (x >= box + 141 && x < box + 141 + ScriptState.optionsRadio.width) {
				FriendManager.cachedSender.setHideUsernameRaw(!FriendManager.cachedSender.isHideUsernameChecked(0), (byte) 9);
			}
		} else if (x >= ConfigKeys.panelX * 1123335267 + 765 - 40 && y >= 463) {
			WidgetOpcode.applySetting(FriendManager.cachedSender.getMusicVolumeChecked(0) == 0 ? 127 : 0, (byte) 2);
		} else if (loginState == 4 && titleFonts != null) {
			// The code page's box, beside the second hint (ScreenRenderTask).
			int boxX = center - 9 + titleFonts[2].measureWidth(Strings.HINT_B) + 15;
			int boxY = 288 - titleFonts[2].lineHeight;
			if (x >= boxX && x < boxX + ScriptState.optionsRadio.width && y >= boxY && y < boxY + ScriptState.optionsRadio.height) {
				ConfigKeys.flagCheck = !ConfigKeys.flagCheck;
			}
		}
		for (int[] button : LOGIN_BUTTONS) {
			int buttonX = (button[0] == 7 || button[0] == 12 || button[0] == 2 ? ScriptRunner.counter * 1700819033 : center) + button[1];
			if (button[0] == loginState && x >= buttonX - 73 && x < buttonX + 71 && y >= button[2] - 20 && y < button[2] + 20) {
				loginScreenAction(button[3]);
				return;
			}
		}
	}

	/**
	 * The buttons of the title screen's pages as ScreenRenderTask draws them: the page (login
	 * state), the button's centre (x from the box's centre, y), and what it does: a page to go to,
	 * -1 log in, -2 submit the appeal page, -3 fetch the world list.
	 */
	static final int[][] LOGIN_BUTTONS = {
			{0, 80, 291, 2}, {1, -80, 321, 0}, {1, 80, 321, 2}, {2, -80, 321, -1}, {2, 80, 321, 0}, {3, 0, 276, 2}, {3, 0, 326, 5},
			{4, -80, 321, 0}, {4, 80, 321, -1}, {5, -80, 321, -2}, {5, 80, 321, 0}, {6, 0, 321, 0}, {7, -80, 321, -1}, {7, 80, 321, 0},
			{8, -80, 321, 2}, {8, 80, 321, 0}, {9, 0, 311, 2}, {12, -80, 311, 0}, {12, 80, 311, 2}, {13, 0, 311, 0}, {14, 0, 276, 5},
			{14, 0, 326, 0}, {24, 0, 301, 0}, {32, -80, 321, 0}, {32, 80, 321, 0}, {33, 0, 276, 2}, {33, 0, 326, 0}, {34, 0, 276, -3},
			{34, 0, 326, 0}};

	/** A title page's button or key: a page to go to (the first page leaves a code's game state 11), or -1, -2, -3 as LOGIN_BUTTONS. */
	static void loginScreenAction(int action) {
		if (action == -1) {
			Easing.updateGameState((short) 0);
		} else if (action == -2) {
			ConnectionStream.handleInput(0);
		} else if (action == -3) {
			WorldEntry.fetchWorlds();
		} else {
			if (action == 0) {
				GameState2.changeGameState(10, 0);
			}
			ClientActions.setLoginState(action, 0);
		}
	}

	/**
	 * The keys of the tick in game, up to 128, for the interfaces' key listeners (the chat line's):
	 * each a key code with char 0, or a typed char with key code -1.
	 */
	static void readTypedKeys() {
		int count = 0;
		while (count < 128 && keyInput.pollKeyEvent(0)) {
			typedKeyCodes[count] = keyInput.lastKeyCode * -119820185;
			typedKeyChars[count++] = keyInput.lastChar;
		}
		keyTypedCount = count * 736334597;
	}

	/**
	 * The login screen's keys (title states 10 and 11): Enter on the first screen opens the form
	 * (login state 2), or goes back to it from a message screen; in the form, typed characters go
	 * to the focused field (name or password), Backspace deletes, Tab and Enter move to the
	 * password, and Enter there starts the login (Easing.updateGameState: game state 20). On the
	 * code page (4) digits make the code (up to six), on the appeal page (5) characters the name,
	 * and Enter logs in or submits the name; on the date of birth page (7) each digit fills the
	 * selected box and moves to the next, Backspace empties the last, Enter logs in.
	 */
	static void loginScreenKeys() {
		while (keyInput.pollKeyEvent(0)) {
			int key = keyInput.lastKeyCode * -119820185;
			char typed = keyInput.lastChar;
			int loginState = ConfigKeys.loginState * -565834461;
			if (loginState == 4 || loginState == 5) {
				String text = loginState == 4 ? MathUtil.pendingText : ConfigKeys.inputText;
				if (key == 84) {
					loginScreenAction(loginState == 4 ? -1 : -2);
				} else if (key == 85 && !text.isEmpty()) {
					text = text.substring(0, text.length() - 1);
				} else if (key == -1 && (loginState == 4 ? typed >= '0' && typed <= '9' && text.length() < 6 : typed >= ' ' && text.length() < 320)) {
					text += typed;
				}
				if (loginState == 4) {
					MathUtil.pendingText = text;
				} else {
					ConfigKeys.inputText = text;
				}
				continue;
			}
			if (loginState == 7) {
				int field = ConfigKeys.selected * 1818581031;
				if (key == 84) {
					loginScreenAction(-1);
				} else if (key == 85) {
					field = ConfigKeys.fieldValues[field] == null && field > 0 ? field - 1 : field;
					ConfigKeys.fieldValues[field] = null;
				} else if (key == -1 && typed >= '0' && typed <= '9') {
					ConfigKeys.fieldValues[field] = String.valueOf(typed);
					field = Math.min(field + 1, 7);
				}
				ConfigKeys.selected = field * 1731630999;
				continue;
			}
			if (loginState != 2) {
				if (key == 84) {
					ClientActions.setLoginState(2, 0);
				}
				continue;
			}
			boolean password = ConfigKeys.blinkPhase * -1061282721 == 1;
			if (key == 9 || key == 84) {
				if (key == 84 && password) {
					Easing.updateGameState((short) 0);
					return;
				}
				ConfigKeys.blinkPhase = (password ? 0 : 1) * 1689206687;
			} else if (key == 85) {
				if (password && !ConfigKeys.passwordText.isEmpty()) {
					ConfigKeys.passwordText = ConfigKeys.passwordText.substring(0, ConfigKeys.passwordText.length() - 1);
				} else if (!password && !ConfigKeys.inputText.isEmpty()) {
					ConfigKeys.inputText = ConfigKeys.inputText.substring(0, ConfigKeys.inputText.length() - 1);
				}
			} else if (key == -1 && typed >= ' ') {
				if (password && ConfigKeys.passwordText.length() < 20) {
					ConfigKeys.passwordText += typed;
				} else if (!password && ConfigKeys.inputText.length() < 320) {
					ConfigKeys.inputText += typed;
				}
			}
		}
	}

	/**
	 * A frame in game (state 30): the top interface, which draws the scene in its viewport
	 * component (content type 1337, ClientPreferences.refreshInterface); with no top interface the
	 * scene drawn over the whole frame. Then the buffer put on the canvas.
	 */
	static void drawGame() {
		// The client cycles run since the last frame: the scene's textures, spot graphics and projectiles move on by them.
		elapsedCycles = (cycle * 939764361 - frameCycle) * -2073634217;
		frameCycle = cycle * 939764361;
		ScriptState.frameBuffer.applyBuffer();
		int root = rootGroupId * -1735642619;
		if (root == -1) {
			ClientPreferences.refreshInterface(0, 0, 765, 503, (short) 6638);
		} else {
			// The frame is drawn whole each time, so every component is.
			redrawAll = true;
			rootComponentCount = 0;
			DrawContext.paintRegion(root, 0, 0, 765, 503, 0, 0, -1, -792903551);
			if (menuOpen) {
				drawMenu();
			} else {
				ClientUtil.drawStatusText(viewportX * 2132590995, viewportY * -1596910743, 0);
			}
		}
		ScriptState.frameBuffer.drawAt(0, 0);
	}

	/** The open menu's box: left, top, width and height. */
	static int menuX;
	static int menuY;
	static int menuWidth;
	static int menuHeight;

	/**
	 * Opens the menu at the press (x, y) over its entries, the top entry first, in a box as wide
	 * as the widest label, kept inside the frame. The scene keeps the tile it was opened on.
	 */
	static void openMenu(int x, int y) {
		int width = 0;
		for (int i = 0; i < menu.count * -1208434705; ++i) {
			width = Math.max(width, titleFonts[2].measureWidth(menu.labelAt(i, 1108205502)));
		}
		menuWidth = width + 8;
		menuHeight = menu.count * -1208434705 * 15 + 6;
		menuX = Math.max(0, Math.min(x - menuWidth / 2, 765 - menuWidth));
		menuY = Math.max(0, Math.min(y, 503 - menuHeight));
		menuOpen = true;
		CollisionData2 scene = AsyncLoader.scene.scene;
		scene.menuTileX = scene.hoverTileX;
		scene.menuTileY = scene.hoverTileY;
	}

	/**
	 * A tick of the open menu: a click on an entry runs it and any click closes the menu, as does
	 * the mouse moving more than 10 pixels away from its box. A walk chosen from it goes to the
	 * tile it was opened on.
	 */
	static void menuTick(int button) {
		int mouseX = MouseInputHandler.savedMouseX * 1356785139;
		int mouseY = MouseInputHandler.savedMouseY * -1953188989;
		if (button != 0) {
			int x = MouseInputHandler.savedPressX * 2120075361;
			int y = MouseInputHandler.savedPressY * -134735055;
			int entry = menu.count * -1208434705 - 1 - (y - menuY - 3) / 15;
			menuOpen = false;
			if (x >= menuX && x < menuX + menuWidth && y >= menuY + 3 && entry >= 0) {
				DeferredTask.handleMenuClick(menu.params0[entry], menu.params1[entry], menu.opcodes[entry], menu.identifiers[entry], menu.itemIds[entry],
						menu.worldIds[entry], menu.options[entry], menu.targets[entry], x, y, (byte) -60);
				CollisionData2 scene = AsyncLoader.scene.scene;
				if (scene.walkRequested) {
					scene.walkRequested = false;
					walkTo(scene.menuTileX, scene.menuTileY, 0, 0);
				}
			}
		} else if (mouseX < menuX - 10 || mouseX > menuX + menuWidth + 10 || mouseY < menuY - 10 || mouseY > menuY + menuHeight + 10) {
			menuOpen = false;
		}
	}

	/** The open menu: a plain box, each entry's label on a line of its own in the bold font. */
	static void drawMenu() {
		Rasterizer2.fillRect(menuX, menuY, menuWidth, menuHeight, 0x5d5447);
		Rasterizer2.drawRect(menuX, menuY, menuWidth, menuHeight, 0);
		int count = menu.count * -1208434705;
		for (int row = 0; row < count; ++row) {
			titleFonts[2].drawText(menu.labelAt(count - 1 - row, 1108205502), menuX + 4, menuY + 15 + row * 15, 0xffffff, 0);
		}
	}

	/**
	 * A tick of the top interface: the mouse pass over its components (the menu entries of the one
	 * under the mouse, the listeners it queues), the queued scripts, then a left click runs the
	 * menu's top entry (DeferredTask.handleMenuClick) and a right click opens the menu; while it is
	 * open its entries stay as they were and menuTick takes the mouse.
	 */
	static void processInterfaces() {
		int root = rootGroupId * -1735642619;
		if (root == -1) {
			return;
		}
		if (!menuOpen) {
			resetMenu(0);
		}
		Actor3 lastHovered = GameState.mouseOverComponent;
		GameState.mouseOverComponent = null;
		AnimationState2.invokeAction(root, 0, 0, 765, 503, 0, 0, 1069966089);
		// The cycles the pointer has rested on the same component, up to the delay at which its tooltip shows (WorldViewImpl.drawEntities).
		if (GameState.mouseOverComponent != lastHovered) {
			mouseIdleCycles = 0;
		} else if (mouseIdleCycles * -1119045371 < tooltipDelay * 2053580465) {
			mouseIdleCycles += -2058605619;
		}
		dragStep();
		for (ScriptEventImpl event; (event = (ScriptEventImpl) eventQueue.first()) != null;) {
			event.unlinkNode();
			runScriptEvent(event);
		}
		int top = menu.count * -1208434705 - 1;
		int button = MouseInputHandler.savedButton * -570635915;
		if (menuOpen) {
			menuTick(button);
		} else if (button == 1 && top >= 0) {
			DeferredTask.handleMenuClick(menu.params0[top], menu.params1[top], menu.opcodes[top], menu.identifiers[top], menu.itemIds[top], menu.worldIds[top],
					menu.options[top], menu.targets[top], MouseInputHandler.savedPressX * 2120075361, MouseInputHandler.savedPressY * -134735055, (byte) -60);
		} else if (button == 2 && top >= 0) {
			openMenu(MouseInputHandler.savedPressX * 2120075361, MouseInputHandler.savedPressY * -134735055);
		}
		statusVisible = !menuOpen;
	}

	/**
	 * Answers a queued reflection check of the server (ItemContainerState.writeReflectedFields):
	 * its size byte, then the reply.
	 */
	static void reflectionTick() {
		if (ScriptOpcodes.isReady((byte) 1)) {
			PooledBuffer reply = CollisionMap2.obtainRenderer(ScriptCommandType.REFLECTION_REPLY, packetWriter.callback, 0);
			reply.buffer.putByte(0, 0);
			int start = reply.buffer.position * -602712499;
			ItemContainerState.writeReflectedFields(reply.buffer, 0);
			reply.buffer.putByteAtOffset(reply.buffer.position * -602712499 - start);
			packetWriter.queueMessage(reply, (byte) -59);
		}
	}

	/**
	 * The drag of a component that a press began (ArrayAccess.setupScene sets clickedWidget, and
	 * clickedWidgetParent, the component it is kept inside), under the names that the interface
	 * tick and the drawing read: while the button is held it follows the pointer, once that has
	 * moved more than 5 pixels from the press (WorldViewImpl.drawEntities draws it there, inside
	 * the parent); at the release a drag that moved runs the component's drag-complete listener
	 * (set by script op 1410), its target the drop target under the pointer (SceneRenderer2
	 * keeps it in dropTarget), and the drag ends.
	 */
	static void dragStep() {
		draggedComponent = clickedComponent = clickedWidget;
		pressedComponent = dragParent = clickedWidgetParent;
		componentDragging = clickedWidget != null;
		if (clickedWidget == null) {
			return;
		}
		if (MouseInputHandler.savedClick * -1911959133 == 1) {
			componentDragMoved |= Math.abs(MouseInputHandler.savedMouseX * 1356785139 - MouseInputHandler.savedPressX * 2120075361) > 5
					|| Math.abs(MouseInputHandler.savedMouseY * -1953188989 - MouseInputHandler.savedPressY * -134735055) > 5;
			return;
		}
		if (componentDragMoved && clickedWidget.opcode1410Args != null) {
			ScriptEventImpl event = new ScriptEventImpl();
			event.source = clickedWidget;
			event.target = dropTarget;
			event.arguments = clickedWidget.opcode1410Args;
			eventQueue.addLast(event);
		}
		clickedWidget = clickedWidgetParent = draggedComponent = clickedComponent = pressedComponent = dragParent = dropTarget = null;
		componentDragging = componentDragMoved = false;
	}

	/** A retry (response 68) starts the login over: the game state stays 20 and the steps begin again. */
	static void retryLogin(int guard) {
		loginStep = 0;
	}

	/** Closes the login connection and shows the message of the code on the login screen. */
	static void endLogin(int code) {
		if (loginProof != null) {
			loginProof.shutdownExecutor(0);
			loginProof = null;
		}
		if (loginStream != null) {
			loginStream.close(115773402);
			loginStream = null;
		}
		loginStep = 0;
		AsyncLoader.handleMessage(code, 0);
	}

	/**
	 * While in game (25 and 30): sends the queued packets, reads the server's, moves the players
	 * one client cycle on, and in state 25
	 * polls the region load, back to 30 once it is done. A lost connection goes to state 40.
	 */
	static void gameTick() {
		try {
			ConnectionStream stream = packetWriter.getStreamChecked(0);
			if (stream == null) {
				return;
			}
			if (gameState * 1500592321 == 25) {
				if (loadPending) {
					if (mapsPending && loadRegionMaps()) {
						mapsPending = false;
					}
					if (!mapsPending) {
						SceneTileHelper.beginPendingTask(AsyncLoader.scene, 0);
					}
					return;
				}
				GameState2.changeGameState(30, 0);
				// The items on the ground of the loaded scene, posted to the host.
				AsyncLoader.scene.postItemSpawns();
			}
			OutputBuffer.flushOutput(packetWriter, (byte) 1);
			for (int count = 0; count < 100 && gameState * 1500592321 == 30 && readPacket(stream); ++count) {
			}
			if (gameState * 1500592321 == 30) {
				// One client cycle: the players and npcs take a step along their paths, and the overhead texts count down.
				cycle += -572593223;
				// A camera the server locked eases toward its targets, a following one keeps its pitch above
				// the ground around it; each shake moves on.
				if (cameraLocked) {
					GameRenderer.updateCamera((byte) 0);
				} else {
					GameRenderer.updatePitchFloor();
				}
				for (int axis = 0; axis < 5; ++axis) {
					++shakeCycle[axis];
				}
				Priority.flushPendingUpdates(0);
				ScoreEntryComparator.updateEntities(549740775);
				Model2.updateEntities((byte) 1);
				// The minimap's image again when the plane has changed.
				SceneComparator.rebuildScene((byte) 12);
				// The locations that zone updates add or remove are placed when their time comes.
				WorldLoader.processAllWidgets(-291106468);
			}
		} catch (IOException e) {
			OutputBuffer.closeQuietly(packetWriter);
			GameState2.changeGameState(40, 0);
		}
	}

	/**
	 * The region of the last rebuild, once its map files are in: asks for each region's terrain and
	 * locations in the maps archive (the groups RegionEntry.loadMapRegions named), and when all are
	 * in, decodes the terrain and the locations into the top-level view and builds its tiles.
	 * False while a file is still on its way.
	 */
	static boolean loadRegionMaps() {
		Archive maps = ObjectDefinition2.archiveHolder;
		boolean ready = true;
		for (int i = 0; i < ItemContainerState.scratchIds.length; ++i) {
			if (RegionEntry.mapArchiveIds[i] != -1 && TextBuffer.glyphTables[i] == null) {
				TextBuffer.glyphTables[i] = Archive.isFileLoaded(maps, RegionEntry.mapArchiveIds[i], 0) ? maps.getFile(RegionEntry.mapArchiveIds[i], 0, 0) : null;
				ready &= TextBuffer.glyphTables[i] != null;
			}
			if (StateSnapshot.FRAME_SCRATCH[i] != -1 && ReverseComparator.pixelBlocks[i] == null) {
				// The locations file is opened with the region's keys (asked for while it is not in).
				ReverseComparator.pixelBlocks[i] = maps.getFile(StateSnapshot.FRAME_SCRATCH[i], 0, MenuHandler.tileHeights[i], 0);
				ready &= ReverseComparator.pixelBlocks[i] != null;
			}
			if (ReverseComparator.pixelBlocks[i] != null) {
				ready &= locationModelsReady(ReverseComparator.pixelBlocks[i]);
			}
		}
		ready &= !instanceLoaded || MapRegionSetting.templateMapsReady();
		if (!ready) {
			return false;
		}
		WorldViewImpl view = AsyncLoader.scene;
		int baseX = view.baseX * -793021063;
		int baseY = view.baseY * -1567916071;
		// The scene, the collision and the ambient sound areas of the last base go (the locations
		// decoded below put theirs in again); the view's actors stay (loadRegion moved them).
		view.scene.clear();
		view.clearEventQueue();
		if (view.collisionMaps != null) {
			for (CollisionMap map : view.collisionMaps) {
				map.reset(1532341047);
			}
		}
		// The tile arrays that the terrain decodes into and renderRegion builds from (it drops each plane's).
		int sizeX = view.sizeX * 1058891635;
		int sizeY = view.sizeY * 471429473;
		BoundingBox.underlayIds = new short[4][sizeX][sizeY];
		BoundingBox.overlayIds = new short[4][sizeX][sizeY];
		Font2.overlayShapes = new byte[4][sizeX][sizeY];
		ColorMath.overlayRotations = new byte[4][sizeX][sizeY];
		ClientState.occlusionFlags = new int[4][sizeX + 1][sizeY + 1];
		ScriptDefinition.collisionFlags = new byte[4][sizeX + 1][sizeY + 1];
		MovementState.cache = new int[sizeX + 1][sizeY + 1];
		SecureRandomProvider.sineTable = new int[sizeY];
		MapRegion2.scratchBuffer = new int[sizeY];
		WorldMapArea.tempBuffer = new int[sizeY];
		RowBufferD.sharedIndices = new int[sizeY];
		CountAccumulator.counts = new int[sizeY];
		for (int i = 0; i < ItemContainerState.scratchIds.length; ++i) {
			if (TextBuffer.glyphTables[i] != null) {
				int regionX = (ItemContainerState.scratchIds[i] >> 8) * 64 - baseX;
				int regionY = (ItemContainerState.scratchIds[i] & 255) * 64 - baseY;
				PointSplatRenderer.decodeTile(view, TextBuffer.glyphTables[i], regionX, regionY, baseX, baseY, (byte) 2);
			}
		}
		for (int i = 0; i < ItemContainerState.scratchIds.length; ++i) {
			if (ReverseComparator.pixelBlocks[i] != null) {
				int regionX = (ItemContainerState.scratchIds[i] >> 8) * 64 - baseX;
				int regionY = (ItemContainerState.scratchIds[i] & 255) * 64 - baseY;
				SceneLoader.applyLocations(view, ReverseComparator.pixelBlocks[i], regionX, regionY, 50331293);
			}
		}
		if (instanceLoaded) {
			MapRegionSetting.decodeTemplateChunks(view);
		}
		FloorOverlay.renderRegion(view, 0);
		ScriptDefinition.clearStaticCaches(0);
		// The minimap's image of the region and its icons, made again for any plane (read as -1).
		if (ScriptDefinition.dataSource == null) {
			ScriptDefinition.dataSource = new Sprite(512, 512);
		}
		currentPlane = -825822973;
		SceneComparator.rebuildScene((byte) 12);
		return true;
	}

	/**
	 * Whether the models of every location in a region's locations file (in the form
	 * SceneLoader.applyLocations reads) and the sprites of their map icons are in, asking for
	 * those that are not: a location whose model is missing when the scene is built is left
	 * without one.
	 */
	static boolean locationModelsReady(byte[] locations) {
		Buffer3 buffer = new Buffer3(locations);
		boolean ready = true;
		int id = -1;
		for (int offset; (offset = buffer.readBigSmart((byte) 0)) != 0;) {
			id += offset;
			// The sprite of its map icon, which the minimap's icons take (SceneComparator.rebuildScene).
			int element = ColourGrid.loadDefinition(id, 0).linkedId * -2004141811;
			int icon = element < 0 ? -1 : MapElementDefinition.getById(element).iconId * 259744139;
			ready &= icon < 0 || !MapElementDefinition.archive.isValidGroup(icon) || Archive.isFileLoaded(MapElementDefinition.archive, icon, 0);
			while (buffer.readSmartUnsigned((byte) 0) != 0) {
				ready &= UnderlayDefinition.checkTexture(id, Buffer3.readUnsignedByteStatic(buffer, (byte) 5) >> 2, -1406951267);
			}
		}
		return ready;
	}

	/** Reads one whole packet when it is in and hands it on; false while it is not in yet. */
	static boolean readPacket(ConnectionStream stream) throws IOException {
		CipheredPacketBuffer in = packetWriter.pool;
		if (serverOpcode == -1) {
			if (stream.readByte(0) < 1) {
				return false;
			}
			in.position = 0;
			stream.readBytes(in.data, 0, 1, (byte) 0);
			serverOpcode = in.readUnsignedByte(0);
			packetWriter.packetSize = SERVER_PACKET_SIZES[serverOpcode] * 932724759;
		}
		int size = packetWriter.packetSize * -404162649;
		if (size < 0) {
			int width = -size;
			if (stream.readByte(0) < width) {
				return false;
			}
			in.position = 0;
			stream.readBytes(in.data, 0, width, (byte) 0);
			size = width == 1 ? in.readUnsignedByte() : in.readUShort();
			packetWriter.packetSize = size * 932724759;
		}
		if (stream.readByte(0) < size) {
			return false;
		}
		in.position = 0;
		stream.readBytes(in.data, 0, size, (byte) 0);
		int opcode = serverOpcode;
		serverOpcode = -1;
		handlePacket(opcode, in, size);
		return true;
	}

	/**
	 * The inventory packet (71): the inventory's item ids and amounts, and those of the older-form
	 * component that shows it, whose item ids are stored plus one (Rotation.evaluateScript); the
	 * change is recorded for the inventory listeners.
	 */
	static void readInventory(CipheredPacketBuffer in) {
		int componentId = in.readInt();
		int inventory = in.readUShort();
		int slots = in.readUShort();
		ItemContainerState items = (ItemContainerState) ItemContainerState.cache.get(inventory);
		if (items == null) {
			items = new ItemContainerState();
			ItemContainerState.cache.putEntry(items, inventory);
		}
		items.ids = new int[slots];
		items.quantities = new int[slots];
		Actor3 component = componentId == -1 ? null : PairNode.sharedTable.getGroup(componentId, 0);
		if (component != null && !component.isIf3) {
			component.ids = new int[slots];
			component.amounts = new int[slots];
		}
		for (int slot = 0; slot < slots; ++slot) {
			int id = in.readUShort();
			int amount = in.readUnsignedByte();
			if (amount == 255) {
				amount = in.readInt();
			}
			items.ids[slot] = id - 1;
			items.quantities[slot] = amount;
			if (component != null && !component.isIf3) {
				component.ids[slot] = id;
				component.amounts[slot] = amount;
			}
		}
		inventoryChanges[inventoryChangeCount * -1665238999 & 31] = inventory;
		inventoryChangeCount += 109880345;
	}

	/** Hands one packet of the server to its reader. */
	static void handlePacket(int opcode, CipheredPacketBuffer in, int size) {
		switch (opcode) {
			case 0:
				PlayerSync.readLocalPlayer(playerIndices, in, 0);
				// The rebuild follows.
			case 1:
				instanceLoaded = false;
				loadPending = true;
				mapsPending = true;
				// The viewport says "loading" until the update server has nothing pending.
				showLoadingMessage = true;
				RegionEntry.loadMapRegions(false, in, 0);
				break;
			case 2:
				playerIndices.readUpdate(in, size, 0);
				break;
			case 3: {
				int type = in.readSmartUnsigned((byte) 0);
				String sender = in.readStringNull((byte) 0);
				GameState2.dispatchCommand(type, sender, in.readStringNull((byte) 0), (byte) 0);
				break;
			}
			case 4:
			case 5: {
				// A private message received (type 3, from its sender) or sent (type 6, to its recipient).
				String name = in.readStringNull((byte) 0);
				GameState2.dispatchCommand(opcode == 4 ? 3 : 6, name, BufferStrings.readSizedString(in, 100), (byte) 0);
				break;
			}
			case 6:
				FriendManager.applyFriendUpdate(Track.sharedPool, in, size);
				lastListChangeCycle = 1460458651 * cycle;
				break;
			case 7:
				Track.sharedPool.ignoreList.readTilesUntil(in, size);
				lastListChangeCycle = 1460458651 * cycle;
				break;
			case 8: {
				// The top interface: its animations reset, laid out in the frame, then its onload scripts.
				int group = in.readUShort();
				rootGroupId = group * -1233859891;
				SceneBuilder.clearSlotFlags(group, (short) 0);
				if (PairNode.sharedTable.loadGroup(group, 1068039244)) {
					AudioBuffer.updateEntities(PairNode.sharedTable.groups[group], 0, PairNode.sharedTable.groups[group].length - 1, -1, -1, 765, 503, false, (byte) 0);
				}
				WorldMapRegionView.runClientScript(group, 0);
				break;
			}
			case 9: {
				int parent = in.readInt();
				int group = in.readUShort();
				RecordComparator.prepareEntry(parent, group, in.readUnsignedByte(), 0);
				break;
			}
			case 10:
				OutputBuffer.closeQuietly(packetWriter);
				// The views and the players of this login go, as WindowScheduler.resetClientState resets them.
				worldViews.reset(1897604562);
				PlayerSync.reset(playerIndices, (byte) 46);
				GameState2.changeGameState(10, 0);
				break;
			case 20:
			case 21:
				// The npcs of the top-level view, placed relative to the local player's tile (21: the large view's offsets).
				ReflectionHelper.pendingCount = Constants.localPlayer.pathX[0] * 2080955319;
				TextEditor.scrollStatic = Constants.localPlayer.pathY[0] * -792387011;
				KeyInputBuffer.decodeSyncPacket(AsyncLoader.scene, opcode == 21, in, (byte) 1);
				break;
			case 36: {
				int id = in.readUShort();
				int loops = in.readUnsignedByte();
				ProjectileQueue.queueGlobalEffect(id, loops, in.readUShort());
				break;
			}
			case 37:
				HttpMethod.openInterface(in.readUShort(), 0, 1827145932);
				break;
			case 32:
				// The friends chat whole (empty: left it), with the local player as its own user.
				if (size == 0) {
					ArchiveDecoder.cacheInstance = null;
				} else {
					if (ArchiveDecoder.cacheInstance == null) {
						ArchiveDecoder.cacheInstance = new FriendsChat(Rotation.activeScene, new LocalUser());
					}
					FriendsChat.decodeFriendsChat(ArchiveDecoder.cacheInstance, in);
				}
				clanCycle = 812324053 * cycle;
				break;
			case 33:
				ArchiveDecoder.cacheInstance.readMemberChange(in, 0);
				clanCycle = 812324053 * cycle;
				break;
			// 40-49: zone updates
			case 40:
				ModeType2.sectorX = in.readUnsignedByte() * 54437261;
				ModeType2.sectorY = in.readUnsignedByte() * -415125617;
				activePlane = in.readUnsignedByte() * -463909549;
				break;
			case 41: {
				SwapMode[] kinds = SwapSongTask.allModes(0);
				while (in.position * -602712499 < size) {
					ModeType2.processScriptEvent(kinds[in.readUnsignedByte()], 65536);
				}
				break;
			}

			// 50-59: npc options, player options, hint arrows
			case 50: {
				int type = in.readUnsignedByte();
				actionMode = type * -690380135;
				if (type == 1) {
					targetSlot = in.readUShort() * 1217386335;
				} else if (type == 10) {
					targetId = in.readUShort() * -1351931933;
				} else if (type == 2) {
					hintArrowX = in.readUShort() * -352119997;
					hintArrowY = in.readUShort() * -455810223;
					hintArrowSubX = in.readUnsignedByte() * -990057803;
					hintArrowSubY = in.readUnsignedByte() * 1023457891;
					// The drawing reads the height doubled.
					hintArrowHeight = in.readUnsignedByte() * 1025145097;
				}
				break;
			}
			case 51: {
				int slot = in.readUnsignedByte();
				playerOptionPriorities[slot] = in.readUnsignedByte() == 1;
				String text = in.readStringNull((byte) 0);
				playerOptions[slot] = text.equalsIgnoreCase("null") ? null : text;
				break;
			}

			// 60-69: minimap
			case 60:
				// The minimap's state: 0 shown, 2 and 5 a flat fill for the map, from 3 on a flat fill for
				// the compass; only 0 and 3 take clicks.
				cameraMode = in.readUnsignedByte() * -1330037597;
				break;

			// 70-79: variables, inventories, stats, run energy, weight
			case 70: {
				// A variable: stored, recorded for the var listeners, and applied where it is a setting.
				int varp = in.readUShort();
				PackedBits.data[varp] = in.readInt();
				onVarChanged(varp);
				LocationDefinition.applyClientSetting(varp, -221171811);
				break;
			}
			case 71:
				readInventory(in);
				break;
			case 72: {
				// A skill: its level, experience and the base level that experience gives (XP_TABLE[i] is level i + 2's).
				int skill = in.readUnsignedByte();
				statLevels[skill] = in.readUnsignedByte();
				int experience = in.readInt();
				int base = 1;
				while (base < 99 && experience >= MathTables.XP_TABLE[base - 1]) {
					++base;
				}
				statExperience[skill] = statBases[skill] = experience;
				baseStatLevels[skill] = statBoosts[skill] = base;
				skillChanges[skillChangeCount * -1732472903 & 31] = skill;
				skillChangeCount += -698431863;
				break;
			}
			case 73:
				// Run energy, and the weight below (which script op 3322 and CS1 op 12 read as spawnY), each stamped for its listeners.
				runEnergy = in.readUShort() * -805302573;
				energyCycle = -1912758519 * cycle;
				break;
			case 74:
				spawnY = (short) in.readUShort() * -1503516427;
				weightCycle = -1100811209 * cycle;
				break;

			// 80-89: reflection check, song lists, friends' log-ins
			case 80:
				ReflectionLoader.readReflectionTable(in, size, (byte) 111);
				break;
			case 81: {
				java.util.ArrayList ids = new java.util.ArrayList();
				for (int count = in.readUnsignedByte(); count > 0; --count) {
					int id = in.readUShort();
					ids.add(id == 65535 ? -1 : id);
				}
				SizeTier.queueSpawnList(ids, in.readUShort(), in.readUShort(), in.readUShort(), in.readUShort(), (byte) -2);
				break;
			}
			case 82:
				MusicPlayer.swapFirstTwo(in.readUShort(), in.readUShort(), in.readUShort(), in.readUShort());
				break;

			// 90-99: scene

			// 100-109: camera, instanced regions, world entities
			case 100:
				// The camera leaves the player and eases to a tile's centre, height above its ground.
				cameraLocked = true;
				detachedCamera = true;
				cameraPositionLocked = false;
				WorldViewManager.sharedCount = in.readUnsignedByte() * 988758391;
				WidgetOpcode.counter = in.readUnsignedByte() * -1222782317;
				focusHeightOffset = in.readUShort() * -1639007685;
				MapRegion.instanceCount = in.readUnsignedByte() * 1072989055;
				ToComparator.sortCount = in.readUnsignedByte() * -1164292843;
				break;
			case 101:
				cameraLocked = true;
				detachedCamera = true;
				cameraAngleLocked = false;
				GameRenderer.lookAtTargetX = in.readUnsignedByte() * -2019971063;
				GameRenderer.lookAtTargetY = in.readUnsignedByte() * -1770699673;
				MapElementDefinition.counter = in.readUShort() * -1253835165;
				Component2.cameraSpeed = in.readUnsignedByte() * 953772157;
				DeferredTask.pendingCount = in.readUnsignedByte() * 73872291;
				break;
			case 102: {
				int axis = in.readUnsignedByte();
				shakeJitter[axis] = in.readUnsignedByte();
				shakeAmplitude[axis] = in.readUnsignedByte();
				shakeSpeed[axis] = in.readUnsignedByte();
				shakeCycle[axis] = 0;
				shakeActive[axis] = true;
				break;
			}
			case 103:
				cameraLocked = false;
				detachedCamera = false;
				java.util.Arrays.fill(shakeActive, false);
				break;
			case 104:
				// An instanced copy: the view's chunks from template chunks, whose terrain loadRegionMaps
				// decodes in place of the last region's (its region list is emptied).
				loadPending = true;
				mapsPending = true;
				MapRegionSetting.loadMapRegion(AsyncLoader.scene, in, 0);
				ItemContainerState.scratchIds = new int[0];
				break;
			case 105:
				// The world entities of the top-level view: their moves, then the new ones, each with its own view.
				ImageDecoder.readEntityUpdate(AsyncLoader.scene, in, (byte) 31);
				break;
			case 106:
				// The npc heat map on (1) or off: each cycle it takes the npcs' tiles, the world map draws it.
				ByteReader.pointTarget = in.readUnsignedByte() == 1 ? new PointSplatRenderer() : null;
				break;
			case 107:
				// A world view's kind (its menu entry under the mouse: "Walk here" or "Set heading"; its minimap click) and zone flags.
				worldViews.setZoneSettings(in.readShortSigned(1211282179), (ValueMode) ZoneList.findById(ValueMode.getValues(), in.readUnsignedByte(), (byte) -115),
						(BitFlags2) ZoneList.findById(Category.getTypes((short) 0), in.readUnsignedByte(), (byte) -115));
				break;

			// 110-119: clan settings, clan channel, trade history
			case 110: {
				// A change set to the clan settings that script op 74 (0) or op 76 (1) reads, applied where their key and count are its own.
				Buffer2 settings = in.readUnsignedByte() == 0 ? ArchiveLoader.loadPool : ObjectDefinition4.stream;
				new FontLoader(in).decodeInto(settings);
				break;
			}
			case 111:
				new SceneGroup(in).applyTo(clanChannels);
				break;
			case 112:
				// The trade history, which script ops 3914 to 3926 sort and read.
				EntryList.historyList = new EntryList(in, false);
				break;

			default:
				throw new IllegalStateException("opcode " + opcode);
		}
	}

	/** The zoomed minimap keeps no state of its own beyond minimapSprite. */
	static Object createMinimap() {
		return new Object();
	}

	protected void onLayoutChanged(int dummy) {}
	protected void onRestart() {}
	/** Set-up, run once on the loop thread before the first tick: reads the launch values. */
	protected void onDestroyRequest(byte dummy) {
		SortKeyComparator.loadSessionTokens((byte) 0);
		this.flushRender((byte) 0);
		this.updateCanvas(0);
		this.renderFrame(keyInput, 0, 0);
	}

	/**
	 * One game tick: the start-up in states 0 and 5, after it the update connection is pumped; on
	 * the title screen the cycle that moves the fires advances; polls a pending scene load, and keeps the
	 * connection alive while logged in, where the queued sound effects are played; then the music
	 * player's tasks step and the sound players are topped up.
	 */
	protected void onTick(byte dummy) {
		if (this.getState() == 0 || this.getState() == 5) {
			tickLoading();
		} else {
			pumpUpdateServer();
		}
		if (this.getState() >= 5 && this.getState() < 25) {
			cycle += -572593223;
		}
		if (sceneReloadNeeded) {
			DefaultInput.tickLoader(1);
		}
		this.resetRenderer();
		keyInput.commitState();
		MouseInputHandler.snapshotStateAlt();
		scrollAmount = this.getSurface(0).useRotation() * 1270617137;
		if (this.getState() == 10 || this.getState() == 11) {
			loginScreenKeys();
			loginScreenClicks();
			WorldEntry.titleClicks();
		}
		if (this.getState() == 20) {
			loginTick();
		}
		if (this.getState() == 25 || this.getState() == 30) {
			gameTick();
		}
		if (this.getState() == 30) {
			readTypedKeys();
			processInterfaces();
			ProjectileQueue.updateEntries();
			Track.sharedPool.removeExpired(1982745036);
			reflectionTick();
			ToComparator.sendKeepAlive(false, (byte) 0);
			// The kept client variables, saved at most once a minute after a change.
			SceneObject.worldViews.saveIfDue(-1289862620);
		}
		MidiServiceTask.rebuildIconMap(0);
		MouseState.sync(-1064992595);
	}
	protected void onCleanup(int dummy) {}
	protected void onDispose(int dummy) {}
	protected void onPreLayout() {}
	public void onGameTick() {}
	protected void onFullscreen(boolean enabled) {}
	protected void onRelayout() {}
	public void onInit() {}
	public void onFrameStart() {}
	public void onInitGame() {}
	protected void onBeforeRender() {}
	protected void onAfterRender() {}
	protected void onFrameEnd() {}
	protected void onResourcesLoaded() {}
	protected void onSaveState() {}
	protected void onVisibilityChanged(boolean visible) {}
	protected void onFocusHook(boolean focused) {}
	protected void onStateChanged(boolean state) {}
	protected void onDisposeResources() {}
	protected void onFocusLostHook() {}
	/**
	 * While loading (state 0) the frame is the loading bar, at the share of the steps done, with the
	 * current step's text; from state 5 to the login (below 25) it is the title screen.
	 */
	protected void onDrawAll(boolean repaint, byte dummy) {
		if (this.getState() == 0) {
			int step = currentStepIndex * 1607092935;
			String text = loadingSteps != null && step < loadingSteps.size() ? ((LoadingStep) loadingSteps.get(step)).text : Strings.pendingText;
			this.drawLoadingProgress(HttpMethod.computeWeightedRatio(0) / 100, text, repaint, false);
		} else if (this.getState() < 25 && titleFonts != null) {
			drawTitle();
		} else if (this.getState() == 30) {
			drawGame();
		}
	}
	protected void onWindowHook() {}
	protected void onStateChangedHook() {}
	protected void onPostLayoutHook() {}
	protected void onPreStart() {}
}
