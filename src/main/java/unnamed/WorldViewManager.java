/*
 * Tracks world views, one active view, and per-key type and zone settings, and answers lookups
 * against them. Views enter the NodeHashTable through createWorldView, addWorldView,
 * registerWorldView and newWorldView, and leave through removeWorldView, which drops the view's
 * map entries, releases its events, unlinks it and fires the despawn callback; unlinkWorldView and
 * unlinkWorldViewOf do the same without the callback. Position lookups scan the non-active views
 * and fall back to the active one, while scene lookups read baseChunks of the active or current
 * view. reset and clearAll empty everything and then re-insert the active view under -1.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds every world view in a NodeHashTable keyed by world index, plus per-key type and zone maps
 * whose misses fall back to defaultLayer and defaultZone. The active view is stored under key -1
 * and is kept across reset and clearAll.
 */
public class WorldViewManager implements Iterable {

    final HashMap zoneMap;

    final HashMap typeMap;

    static ResourceMapper sharedContext;

    ValueMode defaultLayer;

    BitFlags2 defaultZone;

    WorldViewImpl activeWorldView;

    /**
     * Held in scaled form: each insertion subtracts 731746905, each removal adds it back, and
     * getCount reads it by multiplying by -1437111785, so any direct change must use the same
     * steps.
     */
    int worldViewCount;

    static int sharedCount;

    public static final int HASH_CAPACITY = 1009;

    /**
     * Keyed by world index widened to long; the active view sits under -1.
     */
    final NodeHashTable worldViews = new NodeHashTable(16);

    public WorldViewImpl lookupWorldView(int worldId) {
		// Delegates to getWorldView, which ignores its second argument.
		return getWorldView(worldId, -385981111);
	}

    void removeWorldView(WorldViewImpl worldView, int maxView) {
		// despawn runs before the null check but ignores null itself, so a null view leaves
		// everything unchanged.
		despawn(worldView);
		try {
			if (null != worldView) {
				// Both maps are keyed by worldIndex multiplied by 1326880253, the same read
				// findWorldViewAt uses, so the settings stored for that world index go with the
				// view.
				this.typeMap.remove(Integer.valueOf(1326880253 * worldView.worldIndex));
				this.zoneMap.remove(Integer.valueOf(1326880253 * worldView.worldIndex));
				worldView.releaseAllEvents(285711210);
				worldView.unlinkNode();
				// Subtracting the negative step adds 731746905 back, undoing one insertion.
				this.worldViewCount -= -731746905;
			}
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.av(" + ')');
		}
	}

    BitFlags2 getZone(int key, byte maxKey) {
		try {
			BitFlags2 zone = (BitFlags2) this.zoneMap.get(key);
			if (zone != null) {
				// A stored zone is returned only when maxKey is below 1; with maxKey 1 or more a
				// hit throws IllegalStateException, while a miss still returns defaultZone.
				if (maxKey >= 1) {
					throw new IllegalStateException();
				}
				return zone;
			}
			return this.defaultZone;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.at(" + ')');
		}
	}

    public void despawn(WorldViewImpl worldView) {
		// Skipped for a null view or when no callbacks object is installed.
		if (worldView != null && client.callbacks != null)
			client.callbacks.despawnWorldView(worldView);
	}

    WorldViewImpl getActiveView(int tempA) {
		try {
			return this.activeWorldView;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.as(" + ')');
		}
	}

    WorldViewImpl getCurrentWorldView(int maxVal) {
		try {
			// client.worldViewId is read through a multiply by 1276664445 and used as the table
			// key.
			return getWorldView(1276664445 * client.worldViewId, -722576717);
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.ah(" + ')');
		}
	}

    void setDefaults(ValueMode defaultType, BitFlags2 defaultZone, byte maxByte) {
		try {
			// These defaults answer type and zone lookups for keys with no stored entry; reset and
			// clearAll restore them to ValueMode.FIRST and BitFlags2.FLAGS_THIRD.
			this.defaultLayer = defaultType;
			this.defaultZone = defaultZone;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.aa(" + ')');
		}
	}

    WorldViewImpl getActiveWorldView() {
		return activeWorldView;
	}

    /**
     * Returns the first non-active view whose rectangle holds (x, y), each bound read through its
     * multiplier; the range is half-open, so with baseX 3200 and sizeX 64 an x of 3200 to 3263
     * matches but 3264 does not. Views with index -1 are skipped, and when none match the active
     * view is returned. Overlaps resolve to whichever view the table's iterator yields first.
     */
    WorldViewImpl findWorldViewAt(int x, int y) {
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            WorldViewImpl worldView = (WorldViewImpl) iterator.next();
            if (worldView.worldIndex * 1326880253 == -1) continue;
            int baseX = worldView.baseX * -793021063;
            int baseY = -1567916071 * worldView.baseY;
            int endX = worldView.sizeX * 1058891635 + baseX;
            int endY = baseY + 471429473 * worldView.sizeY;
            if (x < baseX || y < baseY || x >= endX || y >= endY) continue;
            return worldView;
        }
        return this.activeWorldView;
    }

    ValueMode getType(int key) {
		ValueMode type = (ValueMode) this.typeMap.get(key);
		// A null value, whether the key is missing or null was stored, falls back to defaultLayer.
		return null != type ? type : this.defaultLayer;
	}

    void setZoneSettings(int key, ValueMode type, BitFlags2 zone) {
		// Both maps are written under the same key, so getType and getZone see the settings
		// together.
		this.typeMap.put(key, type);
		this.zoneMap.put(key, zone);
	}

    public static WorldViewImpl createWorldView(WorldViewManager manager, int worldIndex, int baseX, int baseY, int sizeX, SyncState syncState, byte parity) {
		if (manager == null)
			manager.newWorldView(worldIndex, worldIndex, worldIndex, worldIndex, syncState, parity);
		try {
			// Inserts under worldIndex; a view created with index -1 also becomes
			// AsyncLoader.scene.
			WorldViewImpl worldView = new WorldViewImpl(worldIndex, baseX, baseY, sizeX, syncState);
			manager.worldViews.putEntry(worldView, (long) worldIndex);
			if (worldIndex == -1) {
				AsyncLoader.scene = worldView;
			}
			// One insertion step on the scaled count.
			manager.worldViewCount -= 731746905;
			return worldView;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.ab(" + ')');
		}
	}

	@Override
    public Iterator iterator() {
		try {
			return this.worldViews.iterator();
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.iterator(" + ')');
		}
	}

    WorldViewImpl createActiveWorldView(int baseX, int baseY, int sizeX) {
		// Creates the view under -1 with SyncState.ON and makes it activeWorldView;
		// spawnActiveWorldView does the same, while createMainWorldView and
		// createActiveWorldViewAt pass SyncState.OFF.
		this.activeWorldView = createWorldView(this, -1, baseX, baseY, sizeX, SyncState.ON, (byte) 86);
		return this.activeWorldView;
	}

    public WorldViewImpl addWorldView(int worldIndex, int baseX, int baseY, int sizeX, SyncState syncState) {
		return createWorldView(this, worldIndex, baseX, baseY, sizeX, syncState, (byte) 101);
	}

    WorldViewImpl spawnActiveWorldView(int baseX, int baseY, int sizeX) {
		this.activeWorldView = createWorldView(this, -1, baseX, baseY, sizeX, SyncState.ON, (byte) 31);
		return this.activeWorldView;
	}

    WorldViewImpl registerWorldView(int worldIndex, int baseX, int baseY, int sizeX, SyncState syncState) {
		// Same insertion as createWorldView but without the AsyncLoader.scene update, even for
		// index -1.
		WorldViewImpl worldView = new WorldViewImpl(worldIndex, baseX, baseY, sizeX, syncState);
		this.worldViews.putEntry(worldView, (long) worldIndex);
		this.worldViewCount -= 731746905;
		return worldView;
	}

    PathfindingEntity getSceneData() {
		// Reads baseChunks of the active view keyed by the scaled client.worldViewId;
		// getSceneDataByFlag does the same lookup on the view returned by getCurrentWorldView
		// instead.
		return (PathfindingEntity) this.getActiveView(962205563).baseChunks.get(1276664445 * client.worldViewId);
	}

    void reset(int seed) {
		try {
			// Each view, the active one included, goes through removeWorldView, so despawn
			// callbacks fire and its type and zone entries are dropped before the table is
			// cleared.
			Iterator iterator = this.worldViews.iterator();
			while (iterator.hasNext()) {
				// Any seed other than 1897604562 throws as soon as the table holds a view; with an
				// empty table it instead makes the method return before the active view is
				// re-added.
				if (seed != 1897604562)
					throw new IllegalStateException();
				WorldViewImpl worldView = (WorldViewImpl) iterator.next();
				this.removeWorldView(worldView, 2058815225);
			}
			this.worldViews.clear();
			this.worldViewCount = 0;
			this.typeMap.clear();
			this.zoneMap.clear();
			this.defaultLayer = ValueMode.FIRST;
			this.defaultZone = BitFlags2.FLAGS_THIRD;
			if (null != this.activeWorldView) {
				if (seed != 1897604562)
					return;
				// The active view is reset and put back under -1, and the count is set to exactly
				// one insertion step for it.
				WorldViewImpl.resetWorldView(this.activeWorldView, 1487167704);
				this.worldViews.putEntry(this.activeWorldView, -1L);
				this.worldViewCount = -731746905;
			}
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.ax(" + ')');
		}
	}

    void unlinkWorldView(WorldViewImpl worldView) {
		// Performs the removeWorldView steps without the despawn callback; unlinkWorldViewOf is
		// identical.
		if (null != worldView) {
			this.typeMap.remove(Integer.valueOf(1326880253 * worldView.worldIndex));
			this.zoneMap.remove(Integer.valueOf(1326880253 * worldView.worldIndex));
			worldView.releaseAllEvents(285711210);
			worldView.unlinkNode();
			this.worldViewCount -= -731746905;
		}
	}

    public static void removeWorldViewAt(WorldViewManager manager, int index) {
		// removeWorldView does nothing when the lookup yields null.
		manager.removeWorldView((WorldViewImpl) manager.worldViews.get((long) index), 2134969704);
	}

    public static int getWorldViewCount(WorldViewManager manager, int tempB) {
		if (manager == null)
			return manager.getCountValue(tempB);
		try {
			// Same scaled read as getCount.
			return -1437111785 * manager.worldViewCount;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.ay(" + ')');
		}
	}

    public static Vector3 buildRenderInfo(WorldViewManager worldViewManager) {
		if (worldViewManager == null)
			worldViewManager.clearAll();
		// Takes the view for client.worldViewId, finds the local player slot by the scaled
		// localPlayerIndex, builds the tile model at the player's tile X and Z, then overwrites
		// its y with the player's height.
		WorldViewImpl activeWorldView = worldViewManager.getCurrentWorldView(-651229820);
		Actor2 localPlayer = activeWorldView.getPlayerSlot(client.localPlayerIndex * 1094621461, 1971386604);
		Vector3 tileModel = Category.getTileModelAt(activeWorldView, localPlayer.getTileX(1221969753), localPlayer.getTileZ((byte) 60), 839420698);
		tileModel.y = localPlayer.getHeight(-1261334993);
		return tileModel;
	}

    public ValueMode getTypeAt(int worldIndex) {
		// Passes -128, below getTypeStatic's threshold of 10, so a stored type is returned instead
		// of throwing.
		return getTypeStatic(this, worldIndex, (byte) -128);
	}

    public static WorldViewImpl setActiveWorldView(WorldViewManager manager, int worldIndex, int baseX, int baseY, byte seed) {
		if (manager == null)
			return manager.createActiveWorldViewAt(worldIndex, worldIndex, worldIndex, seed);
		try {
			manager.activeWorldView = createWorldView(manager, -1, worldIndex, baseX, baseY, SyncState.ON, (byte) 101);
			return manager.activeWorldView;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.al(" + ')');
		}
	}

    void unlinkWorldViewOf(WorldViewImpl worldView) {
		if (null != worldView) {
			this.typeMap.remove(Integer.valueOf(1326880253 * worldView.worldIndex));
			this.zoneMap.remove(Integer.valueOf(1326880253 * worldView.worldIndex));
			worldView.releaseAllEvents(285711210);
			worldView.unlinkNode();
			this.worldViewCount -= -731746905;
		}
	}

    public WorldViewImpl getWorldViewByIndex(int index) {
		return (WorldViewImpl) this.worldViews.get((long) index);
	}

    public static void setZoneStatic(WorldViewManager worldViewManager, int key, ValueMode type, BitFlags2 zone, int maxStack) {
		if (worldViewManager == null) {
			worldViewManager.putTypeAndZoneIndexed(key, type, zone, key);
			return;
		}
		try {
			// Same paired writes as setZoneSettings.
			worldViewManager.typeMap.put(key, type);
			worldViewManager.zoneMap.put(key, zone);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "cw.ai(" + ')');
		}
	}

    public static WorldViewImpl getWorldViewStatic(WorldViewManager manager, int index) {
		return (WorldViewImpl) manager.worldViews.get((long) index);
	}

    WorldViewImpl getTopView() {
		// getTopView, getRootView, getMainView, getSelectedView, getActiveView and
		// getActiveWorldView all return the same activeWorldView field.
		return activeWorldView;
	}

    WorldViewImpl getRootView() {
		return activeWorldView;
	}

    WorldViewImpl getMainView() {
		return activeWorldView;
	}

    WorldViewImpl findWorldViewXY(int x, int y) {
        // Same search as findWorldViewAt.
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            WorldViewImpl worldView = (WorldViewImpl) iterator.next();
            if (worldView.worldIndex * 1326880253 == -1) continue;
            int baseX = worldView.baseX * -793021063;
            int baseY = -1567916071 * worldView.baseY;
            int endX = worldView.sizeX * 1058891635 + baseX;
            int endY = 471429473 * worldView.sizeY + baseY;
            if (x < baseX || y < baseY || x >= endX || y >= endY) continue;
            return worldView;
        }
        return this.activeWorldView;
    }

    WorldViewImpl getSelectedView() {
		return this.activeWorldView;
	}

    WorldViewImpl getClientWorldView() {
		// Same lookup as getCurrentWorldView without the error wrapping.
		return getWorldView(1276664445 * client.worldViewId, -462669993);
	}

    void removeZoneAndType(int key, int maxKey) {
		try {
			// Drops only the settings for the key; any view stored under it stays in the table.
			this.typeMap.remove(Integer.valueOf(key));
			this.zoneMap.remove(Integer.valueOf(key));
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.ak(" + ')');
		}
	}

    public WorldViewImpl getWorldView(int worldId, int depth) {
		try {
			// The int key widens to long for the table lookup; depth is not used.
			return (WorldViewImpl) this.worldViews.get(worldId);
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.au(" + ')');
		}
	}

    void storeZone(int key, ValueMode type, BitFlags2 zone) {
		this.typeMap.put(key, type);
		this.zoneMap.put(key, zone);
	}

    void storeTypeZone(int key, ValueMode type, BitFlags2 zone) {
		this.typeMap.put(key, type);
		this.zoneMap.put(key, zone);
	}

    public static String joinCharSequences(Object[] arr, int from, int to, byte seed) {
		try {
			// Concatenates the to elements starting at from, writing null elements as "null"; to
			// is a count, not an end index, and a negative to skips both loops and yields an empty
			// string. Elements must be CharSequence or the cast throws ClassCastException.
			if (0 == to) {
				// A seed of 1 or less throws IllegalStateException for the empty case, a single
				// null element and every loop step.
				if (seed <= 1)
					throw new IllegalStateException();
				return "";
			}
			if (1 == to) {
				CharSequence c = (CharSequence) arr[from];
				if (null == c) {
					if (seed <= 1)
						throw new IllegalStateException();
					return "null";
				}
				return c.toString();
			}
			// The first pass sizes the builder: for {"ab", null, "c"} with from 0 and to 3 the
			// length is 2 + 4 + 1 = 7 and the result is "abnullc".
			int max = from + to;
			int length = 0;
			for (int j = from; j < max; j++) {
				if (seed <= 1)
					throw new IllegalStateException();
				CharSequence c = (CharSequence) arr[j];
				if (null == c) {
					if (seed <= 1)
						throw new IllegalStateException();
					length += 4;
				} else
					length += c.length();
			}
			StringBuilder sb = new StringBuilder(length);
			for (int j = from; j < max; j++) {
				if (seed <= 1)
					throw new IllegalStateException();
				CharSequence c = (CharSequence) arr[j];
				if (c == null)
					sb.append("null");
				else
					sb.append(c);
			}
			return sb.toString();
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.al(" + ')');
		}
	}

    WorldViewManager() {
		// The maps must exist before reset, which clears them; reset runs with the seed that
		// passes its checks, and activeWorldView is still null, so no view is inserted.
		this.typeMap = new HashMap<Integer, ValueMode>(16);
		this.zoneMap = new HashMap<Integer, BitFlags2>(16);
		this.worldViewCount = 0;
		this.reset(1897604562);
	}

    int getCount() {
		return -1437111785 * this.worldViewCount;
	}

    void assignDefaults(ValueMode defaultType, BitFlags2 defaultZone) {
		this.defaultLayer = defaultType;
		this.defaultZone = defaultZone;
	}

    public static BitFlags2 getZoneStatic(WorldViewManager worldViewManager, int key) {
		// Unlike getZone, a hit here never throws.
		BitFlags2 bitFlags2 = (BitFlags2) worldViewManager.zoneMap.get(key);
		return bitFlags2 != null ? bitFlags2 : worldViewManager.defaultZone;
	}

    public WorldViewImpl getWorldViewByKey(int key) {
		return (WorldViewImpl) this.worldViews.get(key);
	}

    public static ValueMode getTypeStatic(WorldViewManager manager, int key, byte maxByte) {
		if (manager == null)
			manager.getTypeLookup(key, maxByte);
		try {
			// Same as getTypeLookup: a stored type with maxByte 10 or more throws
			// IllegalStateException, otherwise the type or defaultLayer is returned.
			ValueMode type = (ValueMode) manager.typeMap.get(key);
			ValueMode value;
			if (null != type) {
				if (maxByte >= 10)
					throw new IllegalStateException();
				value = type;
			} else
				value = manager.defaultLayer;
			return value;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.ar(" + ')');
		}
	}

    public static boolean isStateDone(ChatMember chatMember) {
		// A PRIMARY state is updated first, so the result reflects the state after
		// updateIgnoreState; any state other than DEFAULT afterwards gives false.
		if (LevelResolver.PRIMARY == chatMember.ignoreState) {
			chatMember.updateIgnoreState(1211831968);
		}
		return LevelResolver.DEFAULT == chatMember.ignoreState;
	}

    void putTypeAndZone(int key, ValueMode type, BitFlags2 zone) {
		this.typeMap.put(key, type);
		this.zoneMap.put(key, zone);
	}

    void removeTypeAndZone(int key) {
		this.typeMap.remove(Integer.valueOf(key));
		this.zoneMap.remove(Integer.valueOf(key));
	}

    PathfindingEntity getSceneState() {
		return (PathfindingEntity) this.getActiveView(305541066).baseChunks.get(1276664445 * client.worldViewId);
	}

    ValueMode getTypeOrDefault(int key) {
		ValueMode type = (ValueMode) this.typeMap.get(key);
		return null != type ? type : this.defaultLayer;
	}

    void clearAll() {
		// Same sequence as reset without the seed checks: every view, the active one included, is
		// despawned and unlinked, then the active view is reset and put back under -1.
		for (WorldViewImpl worldView : (Iterable<WorldViewImpl>) this.worldViews) {
			this.removeWorldView(worldView, 2103053308);
		}

		this.worldViews.clear();
		this.worldViewCount = 0;
		this.typeMap.clear();
		this.zoneMap.clear();
		this.defaultLayer = ValueMode.FIRST;
		this.defaultZone = BitFlags2.FLAGS_THIRD;
		if (null != this.activeWorldView) {
			WorldViewImpl.resetWorldView(this.activeWorldView, 1138737861);
			this.worldViews.putEntry(this.activeWorldView, (long) -1);
			this.worldViewCount = -731746905;
		}
	}

    public Iterator getWorldViewIterator() {
		return this.worldViews.iterator();
	}

    public static WorldViewImpl addWorldViewStatic(WorldViewManager worldViewManager, int worldIndex, int baseX, int baseY, int sizeX, SyncState syncState) {
		if (worldViewManager == null)
			worldViewManager.removeWorldViewById(worldIndex, worldIndex);
		// No AsyncLoader.scene update, unlike createWorldView.
		WorldViewImpl worldView = new WorldViewImpl(worldIndex, baseX, baseY, sizeX, syncState);
		worldViewManager.worldViews.putEntry(worldView, (long) worldIndex);
		worldViewManager.worldViewCount -= 731746905;
		return worldView;
	}

    public static PathfindingEntity getSceneStatic(WorldViewManager worldViewManager, int index, int sceneDataFlag) {
		if (worldViewManager == null)
			worldViewManager.getSceneByKey(index, index);
		try {
			// The key is used as given here, not taken from client.worldViewId.
			return (PathfindingEntity) worldViewManager.getActiveView(-110548994).baseChunks.get(index);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "cw.am(" + ')');
		}
	}

    Vector3 buildRenderInfoAt(int tempA) {
		try {
			// Same steps as buildRenderInfo.
			WorldViewImpl activeWorldView = getCurrentWorldView(713153204);
			Actor2 localPlayer = activeWorldView.getPlayerSlot(client.localPlayerIndex * 1094621461, 1175607437);
			Vector3 tileModel = Category.getTileModelAt(activeWorldView, localPlayer.getTileX(1369609458), localPlayer.getTileZ((byte) 96), -863727682);
			tileModel.y = localPlayer.getHeight(-1261334993);
			return tileModel;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.ag(" + ')');
		}
	}

    static void clearStaticRefs(int index) {
		try {
			// After this, each of these static fields in other classes reads null until it is
			// assigned again.
			ToggleState.sharedBuffer = null;
			DeferredTask.pendingQueue = null;
			Rect.shapeCache = null;
			ChatMessage.buffers = null;
			HttpMethod.entries = null;
			ArrayUtils.entries = null;
			ClockSource.cachedValue = null;
			ColorUtil3.pending = null;
			ClientContext.cachedContext = null;
			Mode2.cachedArray = null;
			ModelIconSet.entries = null;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "cw.hl(" + ')');
		}
	}

    WorldViewImpl createActiveWorldViewAt(int worldIndex, int baseX, int baseY, byte tempB) {
		try {
			this.activeWorldView = createWorldView(this, -1, worldIndex, baseX, baseY, SyncState.OFF, (byte) 101);
			return this.activeWorldView;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.al(" + ')');
		}
	}

    WorldViewImpl newWorldView(int worldIndex, int baseX, int baseY, int sizeX, SyncState syncState, byte maxByte) {
		try {
			// Same insertion as registerWorldView.
			WorldViewImpl worldView = new WorldViewImpl(worldIndex, baseX, baseY, sizeX, syncState);
			this.worldViews.putEntry(worldView, (long) worldIndex);
			this.worldViewCount -= 731746905;
			return worldView;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.ab(" + ')');
		}
	}

    public static WorldViewImpl findWorldViewAtStatic(WorldViewManager manager, int x, int y, int tempB) {
		if (manager == null)
			return manager.createMainWorldView(x, x, x);
		try {
			// Same search as findWorldViewAt, except that any tempB of -305293077 or less throws
			// IllegalStateException once the table holds a view.
			Iterator iterator = manager.iterator();
			while (iterator.hasNext()) {
				if (tempB <= -305293077)
					throw new IllegalStateException();
				WorldViewImpl worldView = (WorldViewImpl) iterator.next();
				if (worldView.worldIndex * 1326880253 == -1) {
					if (tempB <= -305293077)
						throw new IllegalStateException();
					continue;
				}
				int baseX = worldView.baseX * -793021063;
				int baseY = -1567916071 * worldView.baseY;
				int endX = worldView.sizeX * 1058891635 + baseX;
				int endY = baseY + 471429473 * worldView.sizeY;
				if (x >= baseX) {
					if (tempB <= -305293077)
						throw new IllegalStateException();
					if (y >= baseY) {
						if (tempB <= -305293077)
							throw new IllegalStateException();
						if (x < endX) {
							if (tempB <= -305293077)
								throw new IllegalStateException();
							if (y < endY) {
								if (tempB <= -305293077)
									throw new IllegalStateException();
								return worldView;
							}
						}
					}
				}
			}
			return manager.activeWorldView;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.ap(" + ')');
		}
	}

    void removeWorldViewById(int id, int tempB) {
		try {
			// Takes the view out of the table by id, then runs removeWorldView on it for the
			// despawn callback, map cleanup and count step.
			WorldViewImpl worldView = (WorldViewImpl) this.worldViews.removeNode(id);
			this.removeWorldView(worldView, 2064595887);
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.ac(" + ')');
		}
	}

    WorldViewImpl createMainWorldView(int baseX, int baseY, int caller) {
		this.activeWorldView = createWorldView(this, -1, baseX, baseY, caller, SyncState.OFF, (byte) 86);
		return this.activeWorldView;
	}

    PathfindingEntity getSceneByKey(int key, int caller) {
		try {
			WorldViewImpl worldView = this.getCurrentWorldView(-110548994);
			// Uses findNode on the current view's baseChunks, whereas getSceneStatic calls get on
			// the active view's.
			return (PathfindingEntity) worldView.baseChunks.findNode(key);
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.am(" + ')');
		}
	}

    PathfindingEntity getSceneDataByFlag(byte flag) {
		try {
			return (PathfindingEntity) getCurrentWorldView(-1667915450).baseChunks.get(client.worldViewId * 1276664445);
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cw.aj(" + ')');
		}
	}

    public static void removeWorldViewStatic(WorldViewManager worldViewManager, int key, int sceneDataMaxKey) {
		if (worldViewManager == null)
			worldViewManager.removeWorldViewById(key, key);
		try {
			worldViewManager.removeWorldView((WorldViewImpl) worldViewManager.worldViews.get(key), 2064595887);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "cw.ac(" + ')');
		}
	}

    int getCountValue(int byte1) {
		try {
			return -1437111785 * worldViewCount;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "cw.ay(" + ')');
		}
	}

    public static PathfindingEntity getSceneDataStatic(WorldViewManager worldViewManager, byte sceneDataMaxByte) {
		if (worldViewManager == null)
			return worldViewManager.getSceneDataByFlag(sceneDataMaxByte);
		try {
			return (PathfindingEntity) worldViewManager.getActiveView(-1667915450).baseChunks.get(client.worldViewId * 1276664445);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "cw.aj(" + ')');
		}
	}

    void putTypeAndZoneIndexed(int key, ValueMode type, BitFlags2 zone, int maxKey) {
		try {
			this.typeMap.put(key, type);
			this.zoneMap.put(key, zone);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "cw.ai(" + ')');
		}
	}

    ValueMode getTypeLookup(int key, byte maxByte) {
		try {
			ValueMode type = (ValueMode) this.typeMap.get(key);
			ValueMode value;
			if (null != type) {
				// A stored type with maxByte 10 or more throws; a miss returns defaultLayer
				// whatever maxByte is.
				if (maxByte >= 10)
					throw new IllegalStateException();
				value = type;
			} else
				value = this.defaultLayer;
			return value;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "cw.ar(" + ')');
		}
	}

}
