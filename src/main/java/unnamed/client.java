package unnamed;

public final class client extends GameApplet {
	static boolean $assertionsOff;
	static int accessLevel;
	static int accountFlags;
	static int accountValue;
	static int actionMode;
	static Void actionPermissions;
	static Void actionQueue;
	static Void active;
	static Void activeIndices;
	static int activePlane;
	static int activePriority;
	static Void activeRegion;
	static int activeSlot;
	static int activeWorldIndex;
	static Void actorSet;
	static int anchorX;
	static int anchorY;
	static int animTick;
	static boolean assertionsOff;
	static boolean attackOptionMode;
	static Void audio;
	static int baseCycle;
	static int baseOffset;
	static Void[] baseStatLevels;
	static int bridgeState;
	static Void callbacks;
	static int camera;
	static boolean cameraAbsoluteHeight;
	static int cameraAngle;
	static boolean cameraAngleLocked;
	static int cameraFollowHeight;
	static boolean cameraLocked;
	static int cameraMode;
	static int cameraPitch;
	static Void cameraPitchSource;
	static boolean cameraPositionLocked;
	static Void cameraPositionSource;
	static boolean cameraSceneId;
	static int cameraYaw;
	static Void cameraYawSource;
	static Void cameraZoom;
	static int chatCycle;
	static int chatEffectsMode;
	static int chatFilter;
	static int chatFilterMode;
	static boolean chatFilterText;
	static int chatMode;
	static Void[] clanChannels;
	static int clanCycle;
	static boolean clickLocked;
	static Void clickMode;
	static boolean clickMoved;
	static int clickX;
	static int clickY;
	static Void clickedComponent;
	static int clickedParam0;
	static int clickedParam1;
	static Void clickedWidget;
	static Void clickedWidgetParent;
	static Void clientFlag;
	static int clientState;
	static int clientTick;
	static int clientTicks;
	static boolean componentDragMoved;
	static boolean componentDragging;
	static Void connection;
	static boolean connectionLost;
	static int count;
	static Void crossState;
	static Void crossType;
	static int crossX;
	static int crossY;
	static int currentCycle;
	static int currentGraphicId;
	static int currentPlane;
	static Void currentRank;
	static Void currentScriptEvent;
	static int currentState;
	static int currentStepIndex;
	static int currentViewId;
	static int currentWorld;
	static int currentWorldId;
	static int cursorMode;
	static int cycle;
	static int cycleCount;
	static boolean debugMode;
	static boolean deferPlayback;
	static Void definitionCache;
	static boolean deprioritizeOptions;
	static boolean deselectOnClick;
	static int destinationX;
	static int destinationY;
	static boolean detachedCamera;
	static int devLevel;
	static boolean directWalk;
	static Void[] directionAngles;
	static Void[] dirty;
	static boolean doubleScale;
	static int dragAreaX;
	static int dragAreaY;
	static int dragClickX;
	static int dragClickY;
	static Void dragParent;
	static Void draggedComponent;
	static boolean draggedFound;
	static int draggedX;
	static int draggedY;
	static Void drawCallbacks;
	static boolean drawFocusedActor;
	static int drawMode;
	static Void drawState;
	static Void dropTarget;
	static Void effectEmitter;
	static int elapsedCycles;
	static Void enabled;
	static int endCycle;
	static int energyCycle;
	static int entityIndex;
	static Void eventQueue;
	static Void expiryCache;
	static Void[] extraStatValues;
	static int extraValue;
	static int fadeMillis;
	static Void featureEnabled;
	static int featureValue;
	static boolean filterByPlane;
	static int flushCycle;
	static int focusHeightOffset;
	static Void focusManager;
	static boolean focusPending;
	static int focusX;
	static int focusY;
	static int focusZ;
	static int focusedWorldViewId;
	static Void fontMap;
	static int fps;
	static int frameCounter;
	static int frameCycle;
	static Void frameIntervalNanos;
	static boolean frameLimiterEnabled;
	static int friendCycle;
	static Void friendList;
	static int gameCycle;
	static int gameState;
	static Void graphics;
	static int graphicsCycle;
	static int groupCycle;
	static boolean hasSelection;
	static Void[] heights;
	static int hiddenPlayerIndex;
	static boolean highMemoryAllowed;
	static int highlightTarget;
	static int hintArrowHeight;
	static int hintArrowScreenX;
	static int hintArrowScreenY;
	static int hintArrowSubX;
	static int hintArrowSubY;
	static int hintArrowType;
	static int hintArrowX;
	static int hintArrowY;
	static int homeWorld;
	static Void[] hovered;
	static Void idRegistry;
	static boolean inInstance;
	static Void indexTable;
	static boolean inputLocked;
	static boolean instanceLoaded;
	static Void[][][] instanceTemplates;
	static Void interfaceNodes;
	static Void interfaceParents;
	static int inventoryChangeCount;
	static Void[] inventoryChanges;
	static boolean isBusy;
	static boolean isSpellSelected;
	static int itemSelected;
	static int itemSelectionState;
	static Void keyBlock;
	static int keyFocusId;
	static int keyFocusMode;
	static Void keyHandler;
	static Void keyInput;
	static int keyTypedCount;
	static Void keyboard;
	static Void lastButton;
	static Void lastDelay;
	static int lastListChangeCycle;
	static Void lastTime;
	static Void lastX;
	static Void lastY;
	static Void lateEventQueue;
	static boolean layersRequested;
	static int leftPriorityKey;
	static int loadLimit;
	static boolean loadPending;
	static boolean loaded;
	static boolean loaderActive;
	static Void loaderVersion;
	static Void loadingStage;
	static Void loadingSteps;
	static int localEntityIndex;
	static int localGroupId;
	static int localIndex;
	static int localOwnerId;
	static Void localPlayer;
	static boolean localPlayerFirst;
	static int localPlayerIndex;
	static int localWorldId;
	static int localX;
	static int localY;
	static Void log;
	static Void logger;
	static boolean loginFlag;
	static int loginFlags;
	static boolean loginRetried;
	static Void loginScreen;
	static Void loginSession;
	static int loginStage;
	static Void lookupCache;
	static Void lookupTableCache;
	static int loopCycle;
	static boolean lowDetail;
	static int mapRotation;
	static int markerCount;
	static Void[] markerIcons;
	static int markerLimit;
	static Void[] markerX;
	static Void[] markerY;
	static Void maxAspect;
	static int maxYaw;
	static Void maxZoom;
	static boolean membersOnly;
	static boolean membersWorld;
	static int membership;
	static int membershipLegacy;
	static Void menu;
	static boolean menuLocked;
	static boolean menuOpen;
	static int menuState;
	static int messageCycle;
	static Void minAspect;
	static Void minZoom;
	static int minimapAngle;
	static Void minimapCache;
	static Void minimapSprite;
	static int miscCycle;
	static Void modeChangeTime;
	static Void mouseEventQueue;
	static int mouseIdleCycles;
	static boolean mouseOverText;
	static int mouseWheelRotation;
	static int moveMode;
	static boolean musicChangePending;
	static Void networkWriter;
	static Void nextGameState;
	static Void nextState;
	static Void normalizedText;
	static Void[] offers;
	static int offsetX;
	static int offsetY;
	static int onlineCount;
	static Void option3118;
	static Void option3119;
	static Void option3125;
	static Void option3126;
	static int optionFlags;
	static int outCount;
	static Void[] outIndexes;
	static Void outputBuffer;
	static Void[] overheadColors;
	static int overheadDrawX;
	static int overheadDrawY;
	static Void[] overheadText;
	static Void[] overheadTextColor;
	static Void[][] overheadTextColorArrays;
	static int overheadTextCount;
	static Void[] overheadTextCyclesLeft;
	static Void[] overheadTextEffect;
	static Void[] overheadTextHalfWidth;
	static Void[] overheadTextHeight;
	static Void[] overheadTextX;
	static Void[] overheadTextY;
	static int ownerIndex;
	static Void packetReader;
	static int packetSeq;
	static Void packetSource;
	static Void packetWriter;
	static Void pausedWidget;
	static Void pendingComponent;
	static int pendingCount;
	static boolean pendingEnabled;
	static Void[] pendingIndexes;
	static Void pendingLoadIds;
	static Void pendingLoader;
	static boolean pendingMusicRestart;
	static Void pendingQueue;
	static Void pendingScene;
	static int pendingTimer;
	static Void pendingWidget;
	static Void pendingX;
	static Void pendingY;
	static int pendingYaw;
	static Void playerAppearance;
	static boolean playerAttackOption;
	static Void playerIndexList;
	static Void playerIndexSet;
	static Void playerIndices;
	static Void[] playerMenuOpcodes;
	static boolean playerMod;
	static int playerOptionFlags;
	static Void[] playerOptionPriorities;
	static Void[] playerOptions;
	static int playerRights;
	static Void playerUpdateList;
	static int pointsResetCycle;
	static boolean postEffectsEnabled;
	static Void pressedComponent;
	static boolean pressedFound;
	static int pressedX;
	static int pressedY;
	static Void primaryCache;
	static Void primaryFrameArchive;
	static int priorityKey;
	static int projectedX;
	static int projectedY;
	static Void quantityOrder;
	static int queueCapacity;
	static int queueCount;
	static Void[] queueFlags;
	static Void[] queueLabels;
	static Void[] queueModels;
	static Void[] queueOffsets;
	static Void[] queueSizes;
	static Void[] queueTypes;
	static Void[] queueWidths;
	static Void[] queueX;
	static Void[] queueY;
	static boolean queuedScene;
	static boolean quitRequested;
	static Void rank;
	static int rebootTimer;
	static int rectCount;
	static Void[] rectDirty;
	static Void[] rectHeights;
	static Void[] rectWidths;
	static Void[] rectXs;
	static Void[] rectYs;
	static boolean redrawAll;
	static int redrawCount;
	static Void[] redrawFlags;
	static int renderCycle;
	static Void renderFlags;
	static Void renderQueue;
	static int renderQueueSize;
	static boolean renderSelf;
	static boolean resizable;
	static Void[] resourceGroups;
	static int rightPriorityKey;
	static int rootComponentCount;
	static Void[] rootComponentDirty;
	static Void[] rootComponentDrawn;
	static Void[] rootComponentHeights;
	static Void[] rootComponentWidths;
	static Void[] rootComponentXs;
	static Void[] rootComponentYs;
	static int rootGroupId;
	static int rotationInput;
	static int runEnergy;
	static Void runningScriptEvent;
	static int savedState;
	static Void scene;
	static int sceneBaseX;
	static int sceneBaseY;
	static int sceneClickX;
	static int sceneClickY;
	static Void sceneConfig;
	static Void sceneEntities;
	static int sceneHeight;
	static Void sceneId;
	static boolean sceneLoading;
	static boolean sceneReloadNeeded;
	static int sceneStage;
	static int sceneWidth;
	static int sceneX;
	static int sceneY;
	static Void scenes;
	static int screenHeight;
	static Void scriptEvents;
	static int scriptOp;
	static int scriptPairFirst;
	static int scriptPairSecond;
	static int scrollAmount;
	static int scrollbarDragTolerance;
	static boolean scrollbarDragged;
	static Void secondaryCache;
	static Void secondaryFrameArchive;
	static int secondaryPlayerIndex;
	static long seed;
	static Void selectedActionName;
	static Void selectedAddress;
	static int selectedIndex;
	static Void selectedItemName;
	static Void selectedName;
	static Void selectedObject;
	static Void selectedSpellAction;
	static Void selectedSpellActionName;
	static int selectedSpellChild;
	static int selectedSpellItemId;
	static Void selectedSpellName;
	static Void selectedTargetName;
	static Void selectedVerb;
	static Void selectedWidget;
	static Void selection;
	static boolean selectionPending;
	static Void selectionState;
	static int selfPlayerId;
	static Void serverConnection;
	static Void settingEnabled;
	static int settingIndex;
	static int settingLevel;
	static int settingValue;
	static Void[] shakeActive;
	static Void[] shakeAmplitude;
	static Void[] shakeCycle;
	static Void[] shakeJitter;
	static Void[] shakeSpeed;
	static boolean showLoadingMessage;
	static boolean showZ;
	static int skillChangeCount;
	static Void[] skillChanges;
	static int sortKeyA;
	static int sortKeyB;
	static int sortKeyC;
	static int spawnX;
	static int spawnY;
	static Void spellAction;
	static Void spellName;
	static boolean spellSelected;
	static Void spriteCache;
	static int staleEntityCount;
	static Void[] staleEntityIndices;
	static int startCycle;
	static Void[] statBases;
	static Void[] statBoosts;
	static Void[] statExperience;
	static Void[] statLevels;
	static Void stateCollision;
	static Void stateCollisionAlt;
	static Void stateFlag;
	static int stateFlags;
	static Void stateResetValue;
	static boolean statusVisible;
	static long storedValue;
	static Void stream;
	static Void subInterfaces;
	static Void subScene;
	static int targetEntityId;
	static Void targetEntityMode;
	static int targetFps;
	static int targetId;
	static Void targetMode;
	static Void targetName;
	static int targetSlot;
	static Void targetVerb;
	static int targetWorld;
	static int targetYaw;
	static boolean targeting;
	static Void[][][] templateChunks;
	static Void textFieldEnabled;
	static Void textInputRenderer;
	static int tick;
	static int tickCounter;
	static Void timerQueue;
	static int timingOffset;
	static int tooltipDelay;
	static boolean tooltipsEnabled;
	static Void topLevelScene;
	static int totalStepWeight;
	static int trackedIdCount;
	static Void[] trackedIds;
	static Void tracker;
	static boolean trackerActive;
	static int tradeCycle;
	static Void[] typeLayers;
	static Void[] typedKeyChars;
	static Void[] typedKeyCodes;
	static int updatedEntityCount;
	static Void[] updatedEntityIndices;
	static int varChangeCount;
	static Void[] varChanges;
	static int viewDistance;
	static int viewportFade;
	static int viewportHeight;
	static Void viewportWidget;
	static int viewportWidth;
	static int viewportX;
	static int viewportY;
	static int viewportZoom;
	static int weight;
	static int weightCycle;
	static int wheelDelta;
	static boolean widgetDirty;
	static Void widgetNodes;
	static int widgetSlot;
	static int widgetX;
	static int width;
	static Void[] widths;
	static int worldFlags;
	static int worldId;
	static Void worldName;
	static Void worldViewContext;
	static int worldViewId;
	static Void worldViewManager;
	static Void worldViews;
	static Void[] xs;
	static Void[] ys;
	static int zoom;
	static Void zoomAtMaxHeight;
	static Void zoomAtMinHeight;
	static Void zoomEnabled;
	static Void zoomHeightMax;
	static Void zoomHeightMin;
	static Void addScriptedLocation() { return null; }
	static Void afterEntityUpdate() { return null; }
	static Void afterLoadRegions() { return null; }
	static Void afterRegionLoad() { return null; }
	static Void applyScene() { return null; }
	static Void beforeEntityUpdate() { return null; }
	static Void beforeLoadRegions() { return null; }
	static Void beforeProcessInterface() { return null; }
	static Void beforeRegionLoad() { return null; }
	static Void beginAction() { return null; }
	static Void buildLocModel() { return null; }
	static Void checkState() { return null; }
	static Void clearBuffers() { return null; }
	static Void clearCaches() { return null; }
	static Void clearState() { return null; }
	static Void computeTag() { return null; }
	static Void createMinimap() { return null; }
	static Void drawMinimapOverlay() { return null; }
	static Void drawMinimapScene() { return null; }
	static Void endAction() { return null; }
	static Void findMenuEntry() { return null; }
	static Void finishInput() { return null; }
	static Void finishRegionLoad() { return null; }
	static Void finishSceneLoad() { return null; }
	static Void focusHeightChanged() { return null; }
	static Void focusXChanged() { return null; }
	static Void focusYChanged() { return null; }
	static Void getClanRank() { return null; }
	static Void hasOption() { return null; }
	static Void isBlockedOp() { return null; }
	static Void isInGame() { return null; }
	static Void loadRegion() { return null; }
	static Void markDirty() { return null; }
	static Void moveCamera() { return null; }
	static Void onEntryCleared() { return null; }
	static Void onGameHeightChanged() { return null; }
	static Void onGameStateChanged() { return null; }
	static Void onGameWidthChanged() { return null; }
	static Void onGroundItemsChanged() { return null; }
	static Void onInterfaceLoaded() { return null; }
	static Void onLoginResponse() { return null; }
	static Void onMouseActivity() { return null; }
	static Void onStateChanged() { return null; }
	static Void onVarChanged() { return null; }
	static Void onWidgetClick() { return null; }
	static Void performAction() { return null; }
	static Void postDrawComponents() { return null; }
	static Void preDrawComponents() { return null; }
	static Void rebuildTables() { return null; }
	static Void refreshGameHeight() { return null; }
	static Void refreshGameWidth() { return null; }
	static Void renderViewportLayer() { return null; }
	static Void reportError() { return null; }
	static Void resetLogin() { return null; }
	static Void resetMenu() { return null; }
	static Void resetView() { return null; }
	static Void resizeViewport() { return null; }
	static Void rotateTo() { return null; }
	static Void runScriptEvent() { return null; }
	static Void setCurrentScript() { return null; }
	static Void setFlag() { return null; }
	static Void setMode() { return null; }
	static Void toCameraAngle() { return null; }
	static Void toClanRank() { return null; }
	static Void updateCamera() { return null; }
	static Void updateDisplayMode() { return null; }
	static Void varpChanged() { return null; }
	protected void onLayoutChanged(int dummy) {}
	protected void onRestart() {}
	public void init() {}
	protected void onDestroyRequest(byte dummy) {}
	protected void onTick(byte dummy) {}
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
	protected void onDrawAll(boolean repaint, byte dummy) {}
	protected void onWindowHook() {}
	protected void onStateChangedHook() {}
	protected void onPostLayoutHook() {}
	protected void onPreStart() {}
}
