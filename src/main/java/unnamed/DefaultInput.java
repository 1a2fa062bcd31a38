/*
 * Supplies audio buffers as a NodeSource and holds static helpers that set per-actor slot and key
 * values and drive asynchronous scene loading. tickLoader is called repeatedly while a reload is
 * pending: the first call snapshots the current scene into a RegionScene and starts it, later
 * calls poll it until done, then apply it, clear the loading state and, if the draw callbacks
 * changed meanwhile, request another reload.
 */
package unnamed;

/**
 * Every getter returns a new AudioOutput; no instance is shared.
 */
public class DefaultInput implements NodeSource {
	public static final int MAX_LEVEL = 33;
	public static final int DEFAULT_LEVEL = 5;

	@Override
	public AudioBuffer getRoot() {
		return new AudioOutput();
	}

	@Override
	public AudioBuffer getDefault() {
		return new AudioOutput();
	}

	DefaultInput() {
	}

	public static int shadeFlagValue(ShadeFlags flags) {
		return 705681979 * flags.value;
	}

	@Override
	public AudioBuffer getChildAt(int i) {
		try {
		return new AudioOutput();
		} catch (RuntimeException runtimeexception) {
		throw Mode3.wrapError(runtimeexception,
				"aw.al(" + ')');
	}
	}

	static final void setSlotValues(Actor3 actor, int slot, int value,
									int type, int guard) {
		try {
		if (actor.slotValues == null) {
			if (guard != -1396170113) {
				return;
			}
				throw new RuntimeException();
		}
		// slotTypes is expected to be allocated whenever slotValues is.
		actor.slotValues[slot] = value;
		actor.slotTypes[slot] = type;
		} catch (RuntimeException runtimeexception) {
		throw Mode3.wrapError(runtimeexception,
				"aw.ar(" + ')');
	}
	}

	/**
	 * Sets the two values of key slot id (0 to 10) of actor, allocating the key arrays as
	 * PackedBits.setEntry does when the actor has none yet.
	 */
	static final void applyMetrics(Actor3 actor, int id, int start, int end, int guard) {
		try {
		if (actor.parts == null) {
			actor.parts = new byte[11][];
			actor.extras = new byte[11][];
			actor.sizes = new int[11];
			actor.offsets = new int[11];
		}
		// An id outside 0 to 10 throws, and the exception is rethrown wrapped with the method
		// name.
		actor.sizes[id] = start;
		actor.offsets[id] = end;
		} catch (RuntimeException runtimeexception) {
		throw Mode3.wrapError(runtimeexception,
				"DefaultInput.applyMetrics(" + ')');
	}
	}

	public static int entityIndex(Entity entity) {
		return 761635057 * entity.index;
	}

	static final void tickLoader(int sceneTickDelta) {
		// With assertions active, a scene reload must already have been requested.
		if (!client.$assertionsOff && !client.sceneReloadNeeded) {
			throw new AssertionError();
		}
		if (client.pendingScene == null) {
			RegionScene regionScene = new RegionScene(client.drawCallbacks,
					client.sceneConfig,
					AsyncLoader.scene,
					StateSnapshot.createSnapshot(true));
			// Copies the region origin, current cycle, frame counter and plane into the scene
			// before it starts.
			regionScene.originX = -793021063 * regionScene.region.baseX;
			regionScene.originY = -1567916071 * regionScene.region.baseY;
			regionScene.startCycle = 1818481597 * (client.cycle * 939764361);
			regionScene.startFrame = -1569980231 * Projector.frameCounter;
			regionScene.plane = -978921491 * AsyncLoader.scene.plane;
			if (!client.$assertionsOff && client.queuedScene != null) {
				throw new AssertionError();
			}
			// Storing the scene here is what sends later calls into the polling branch.
			client.pendingScene = regionScene;
			regionScene.start();
		} else if (client.pendingScene.isDone()) {
			RegionScene loaded = client.pendingScene;
			if (!client.$assertionsOff && client.queuedScene != null) {
				throw new AssertionError();
			}
			// Clearing pendingScene before applying lets the next call start a fresh load if a
			// reload is flagged below.
			client.pendingScene = null;
			client.sceneLoading = false;
			// The loaded plane is written back to the shared scene before the scene is applied.
			AsyncLoader.scene.plane = -652796443 * loaded.plane;
			client.applyScene(loaded);
			client.finishSceneLoad(loaded);
			if (!client.$assertionsOff
					&& client.gameState * 1500592321 != 25) {
				throw new AssertionError();
			}
			if (!client.$assertionsOff && client.sceneReloadNeeded) {
				throw new AssertionError();
			}
			// The draw callbacks were swapped while the scene was loading
			if (client.drawCallbacks != loaded.drawCallbacks
					&& client.drawCallbacks != null) {
				client.log.info("Reloading due to draw callbacks change while loading!");
				client.sceneReloadNeeded = true;
			}
		}
	}
}
