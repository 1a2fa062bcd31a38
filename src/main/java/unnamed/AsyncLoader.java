/*
 * Runs one load job on a single-thread executor and keeps its Future. The constructor stores a
 * Buffer3 and a LoadRequest, then at once submits a ByteReader built from them and this loader.
 * The isLoad* checks and result getters all poll or block on that one future. Every resubmit
 * replaces the stored future, so later getters see only the newest job. The shutdown methods null
 * the executor, after which no submit can succeed. Static helpers read the shared scene to pick a
 * plane from the camera, queue area sounds, place locs, turn login response codes into message
 * lines and state changes, and run a few script ops.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncLoader {

	/**
	 * Shared world view read by the static helpers; its plane and worldIndex fields are multiplied
	 * by a constant before use.
	 */
	public static WorldViewImpl scene;
	static int[] current;

	/**
	 * Passed with request to every ByteReader; being final, each resubmission reads the same
	 * input.
	 */
	final Buffer3 loadTask;

	final LoadRequest request;

	/**
	 * With one thread, jobs run one at a time in submit order; the shutdown methods set this to
	 * null.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Replaced on every submit without cancelling the previous job; getters cast its result to
	 * Buffer3.
	 */
	Future future;

	static final int SIZE_SMALL = 4;
	static final int SIZE_LARGE = 30;
	static final int TYPE_MAP = 19;
	static final int TYPE_MODEL = 20;

	/**
	 * Static form of restartTask without the error wrapping; it overwrites loader.future.
	 */
	public static void submitLoad(AsyncLoader loader) {
		loader.future = loader.executor.submit(new ByteReader(loader, loader.loadTask, loader.request));
	}

	/**
	 * Returns the current scene plane in most cases, and 3 only when the camera is over the grid,
	 * within 800 height units of the ground, and the tile lacks bit 4. Any b of 14 or more throws
	 * IllegalStateException on the paths that check it.
	 */
	static final int findReachableTile(byte b) {
		try {
			// When this check passes, the camera position is not looked at.
			if (FriendManager.cachedSender.isSoundEnabledChecked(-597162114)) {
				return scene.plane * -978921491;
			}
			// Shifting right by 7 divides by 128, turning a camera coordinate into a tile index; a
			// scaled x of 6400 gives tile 50. Only indices 0 to 103 may address the settings array
			// below.
			int i2 = 1252753073 * ClientHolder2.cameraX >> 7;
			int j2 = Camera.cameraZ * -232168375 >> 7;
			if (i2 < 0 || i2 >= 104 || j2 < 0) {
				return -978921491 * scene.plane;
			}
			if (j2 < 104) {
				if (b >= 14) {
					throw new IllegalStateException();
				}
				// Ground height at the camera's point minus the scaled camera y; a difference of
				// 800 or more skips the flag test and leads to 3.
				if ((CollisionChecker.getTileHeight(scene, 1252753073 * ClientHolder2.cameraX, -232168375 * Camera.cameraZ, -978921491 * scene.plane, (byte) 1) - -562752735 * Camera.cameraY) < 800) {
					if (b >= 14) {
						throw new IllegalStateException();
					}
					// Bit 4 of this tile's settings on the current plane keeps that plane.
					if ((scene.settings[scene.plane * -978921491][i2][j2] & 4) != 0) {
						return scene.plane * -978921491;
					}
				}
				// Reached when the camera is high above the ground or the tile lacks bit 4.
				return 3;
			}
			if (b >= 14) {
				throw new IllegalStateException();
			}
			// A z tile of 104 or more is off the grid, so the current plane is kept, as for the
			// other out-of-range cases.
			return scene.plane * -978921491;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ap.jz(" + ')');
		}
	}

	/**
	 * The result is (log of value in base 2, minus 7) times 256. For example, a log of 8 gives
	 * 256. For value of 0, Math.log gives -Infinity, which casts to Integer.MIN_VALUE. For a negative
	 * value it gives NaN, which casts to 0.
	 */
	static int toLogScale(int value, int guard) {
		try {
			return (int) ((Math.log(value) / Math.log(2.0) - 7.0) * 256.0);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ap.bp(" + ')');
		}
	}

	/**
	 * shutdown lets a running job finish but accepts no new one. Because the field is then null,
	 * any later restartTask, resubmitTask or reloadTask fails.
	 */
	public void shutdownExecutor(int unused) {
		try {
			executor.shutdown();
			executor = null;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ap.ab(" + ')');
		}
	}

	/**
	 * Builds a fresh ByteReader from this loader and the same loadTask and request. The
	 * constructor calls this, so the job starts as soon as the loader exists.
	 */
	void restartTask(int i) {
		try {
			future = executor.submit(new ByteReader(this, loadTask, this.request));
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ap.av(" + ')');
		}
	}

	/**
	 * Non-blocking; true once the job has finished, failed or been cancelled.
	 */
	public boolean isLoadComplete() {
		return future.isDone();
	}

	public boolean isLoadFinished() {
		return future.isDone();
	}

	/**
	 * Same check as isLoadComplete, with the error wrapping.
	 */
	public boolean isLoadReady(byte b) {
		try {
			return future.isDone();
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ap.al(" + ')');
		}
	}

	/**
	 * Same as shutdownExecutor without the error wrapping.
	 */
	public void stopExecutor() {
		executor.shutdown();
		executor = null;
	}

	public void closeExecutor() {
		executor.shutdown();
		executor = null;
	}

	static void handleMessage(int i, int j) { // shows the message lines for a response code
		// Runs before the try block, so an exception from it is not wrapped.
		client.onLoginResponse(i);
		try {
			// Taken before any branch changes state; compared at the end with getCurrentCycle's
			// result.
			int preCycle = -565834461 * ConfigKeys.loginState;
			// Each branch maps one code to up to three message lines through setNames, sometimes
			// with a new login or game state. When j equals -959949513, each branch that checks it
			// ends the call early, some by returning and others by throwing IllegalStateException.
			if (-3 == i) {
				if (j == -959949513) {
					return;
				}
				SettingsHolder.setNames(Strings.responseMinus3Line1, Strings.responseMinus3Line2, Strings.responseMinus3Line3, (byte) 68);
			} else if (i == -2) {
				if (j == -959949513) {
					return;
				}
				SettingsHolder.setNames(Strings.responseMinus2Line1, Strings.responseMinus2Line2, Strings.responseMinus2Line3, (byte) 93);
			} else if (i == -1) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.responseMinus1Line1, Strings.responseMinus1Line2, Strings.responseMinus1Line3, (byte) 120);
			} else if (3 == i) {
				if (j == -959949513) {
					return;
				}
				ClientActions.setLoginState(3, 2001556207);
				ConfigKeys.loginRetryMode = 557534595;
			} else if (4 == i) {
				if (j == -959949513) {
					return;
				}
				ClientActions.setLoginState(14, -793011493);
				ConfigKeys.loginCounter = 0;
			} else if (5 == i) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				ConfigKeys.loginRetryMode = 1115069190;
				SettingsHolder.setNames(Strings.response5Line1, Strings.response5Line2, Strings.response5Line3, (byte) 51);
			} else if (68 == i) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				if (!client.loginRetried) {
					if (j == -959949513) {
						throw new IllegalStateException();
					}
					client.loginRetried = true;
					client.retryLogin(-1107164227);
					return;
				}
				SettingsHolder.setNames(Strings.response6Line1, Strings.response6Line2, Strings.response6Line3, (byte) 117);
			} else if (!client.loginFlag && j == -959949513) {
				return;
			} else if (!client.loginFlag && i == 6) {
				SettingsHolder.setNames(Strings.response6Line1, Strings.response6Line2, Strings.response6Line3, (byte) 104);
			} else if (i == 7) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response7Line1, Strings.response7Line2, Strings.response7Line3, (byte) 66);
			} else if (8 == i) {
				SettingsHolder.setNames(Strings.response8Line1, Strings.response8Line2, Strings.response8Line3, (byte) 63);
			} else if (9 == i) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response9Line1, Strings.response9Line2, Strings.response9Line3, (byte) 105);
			} else if (i == 10) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response10Line1, Strings.response10Line2, Strings.response10Line3, (byte) 51);
			} else if (11 == i) {
				if (j == -959949513) {
					return;
				}
				SettingsHolder.setNames(Strings.response11Line1, Strings.response11Line2, Strings.response11Line3, (byte) 65);
			} else if (i == 12) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				GameState2.changeGameState(10, -1903893121);
				SettingsHolder.setNames(Strings.response12Line1, Strings.response12Line2, Strings.response12Line3, (byte) 34);
				ClientActions.setLoginState(34, 1524195016);
			} else if (13 == i) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response13Line1, Strings.response13Line2, Strings.response13Line3, (byte) 65);
			} else if (14 == i) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response14Line1, Strings.response14Line2, Strings.response14Line3, (byte) 67);
			} else if (16 == i) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response16Line1, Strings.response16Line2, Strings.response16Line3, (byte) 33);
				ClientActions.setLoginState(33, -437026266);
			} else if (17 == i) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response17Line1, Strings.response17Line2, Strings.response17Line3, (byte) 35);
			} else if (i == 18) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				ClientActions.setLoginState(14, 1281777908);
				ConfigKeys.loginCounter = 446421781;
			} else if (19 == i) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response19Line1, Strings.response19Line2, Strings.response19Line3, (byte) 108);
			} else if (20 == i) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response20Line1, Strings.response20Line2, Strings.response20Line3, (byte) 118);
			} else if (22 == i) {
				SettingsHolder.setNames(Strings.response22Line1, Strings.response22Line2, Strings.response22Line3, (byte) 127);
			} else if (23 == i) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response23Line1, Strings.response23Line2, Strings.response23Line3, (byte) 76);
			} else if (i == 24) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response24Line1, Strings.response24Line2, Strings.response24Line3, (byte) 107);
			} else if (25 == i) {
				SettingsHolder.setNames(Strings.response25Line1, Strings.response25Line2, Strings.response25Line3, (byte) 66);
			} else if (26 == i) {
				SettingsHolder.setNames(Strings.response26Line1, Strings.response26Line2, Strings.response26Line3, (byte) 114);
			} else if (i == 27) {
				SettingsHolder.setNames(Strings.response27Line1, Strings.response27Line2, Strings.response27Line3, (byte) 47);
			} else if (31 == i) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response31Line1, Strings.response31Line2, Strings.response31Line3, (byte) 52);
			} else if (i == 32) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				ClientActions.setLoginState(14, -1796569204);
				ConfigKeys.loginCounter = 892843562;
			} else if (i == 37) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response37Line1, Strings.response37Line2, Strings.response37Line3, (byte) 109);
			} else if (38 == i) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response38Line1, Strings.response38Line2, Strings.response38Line3, (byte) 41);
			} else if (i == 74) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response74Line1, Strings.response74Line2, Strings.response74Line3, (byte) 91);
			} else if (55 == i) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				ClientActions.setLoginState(8, 384417593);
			} else if (56 == i) {
				// Codes 56, 57, 62, 63, 65 and 67 return after their own changes, skipping the
				// shared game state step and the rank check below.
				SettingsHolder.setNames(Strings.response56Line1, Strings.response56Line2, Strings.response56Line3, (byte) 39);
				GameState2.changeGameState(11, -1287037229);
				return;
			} else if (i == 57) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				SettingsHolder.setNames(Strings.response57Line1, Strings.response57Line2, Strings.response57Line3, (byte) 34);
				GameState2.changeGameState(11, 124536170);
				return;
			} else if (i == 61) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				// The blank first and third lines leave the prompt alone in the middle line.
				SettingsHolder.setNames("", "Please enter your date of birth (DD/MM/YYYY)", "", (byte) 125);
				ClientActions.setLoginState(7, -1492177476);
			} else if (62 == i) {
				GameState2.changeGameState(10, 1552779669);
				ClientActions.setLoginState(9, 508543738);
				SettingsHolder.setNames(Strings.response62Line1, Strings.response62Line2, Strings.response62Line3, (byte) 107);
				return;
			} else if (i == 63) {
				if (j == -959949513) {
					return;
				}
				GameState2.changeGameState(10, 435077625);
				ClientActions.setLoginState(9, 114783429);
				SettingsHolder.setNames(Strings.response63Line1, Strings.response63Line2, Strings.response63Line3, (byte) 119);
				return;
			} else if (65 == i || i == 67) {
				GameState2.changeGameState(10, 1779156287);
				ClientActions.setLoginState(9, -1487071735);
				SettingsHolder.setNames(Strings.response65Line1, Strings.response65Line2, Strings.response65Line3, (byte) 66);
				return;
			} else if (71 == i) {
				GameState2.changeGameState(10, 350426479);
				ClientActions.setLoginState(7, 404564843);
				SettingsHolder.setNames("There was a problem updating your DOB.", "Please try again later. If the problem ", "persists, please contact Examplesoft Support.", (byte) 54);
			} else if (73 == i) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				GameState2.changeGameState(10, -1274345234);
				ClientActions.setLoginState(6, 1857633396);
				SettingsHolder.setNames(Strings.response73Line1, Strings.response73Line2, Strings.response73Line3, (byte) 74);
			} else if (i == 72) {
				if (j == -959949513) {
					throw new IllegalStateException();
				}
				GameState2.changeGameState(10, 1856621145);
				ClientActions.setLoginState(32, 36439417);
			} else {
				// Any unmatched code, including 6 with loginFlag set, shows the default lines.
				SettingsHolder.setNames(Strings.defaultResponseLine1, Strings.defaultResponseLine2, Strings.defaultResponseLine3, (byte) 69);
			}
			// Every branch that does not return ends here, so game state 10 is set even where a
			// branch already set it.
			GameState2.changeGameState(10, -312754859);
			// True when the value taken in preCycle differs from getCurrentCycle's result; the
			// rank check runs only when they match.
			boolean bool = preCycle != ProjectionRenderer.getCurrentCycle((byte) 40);
			if (j == -959949513) {
				throw new IllegalStateException();
			}
			if (!bool && Rank.isSpecial(client.currentRank, -2064516525)) {
				ClientActions.setLoginState(9, 865393493);
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ap.hz(" + ')');
		}
	}

	/**
	 * Blocks until the job ends. Interruption, a failure inside the ByteReader, cancellation and a
	 * failed cast all give null, so null alone does not tell failure from a job that returned
	 * null.
	 */
	public Buffer3 getLoadResult() {
		try {
			return (Buffer3) future.get();
		} catch (Exception exception) {
			return null;
		}
	}

	/**
	 * Identical to getLoadResult.
	 */
	public Buffer3 fetchLoadResult() {
		try {
			return (Buffer3) future.get();
		} catch (Exception exception) {
			return null;
		}
	}

	/**
	 * Static form of getLoadedResult; blocks on the loader's future and returns null on any
	 * checked or runtime exception from get.
	 */
	public static Buffer3 takeResult(AsyncLoader asyncload, byte b) {
		if (asyncload == null) {
			asyncload.getLoadedResult(b);
		}
		try {
			try {
				return (Buffer3) asyncload.future.get();
			} catch (Exception exception) {
				return null;
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ap.ac(" + ')');
		}
	}

	/**
	 * Static form of resubmitTask; the earlier job is not cancelled.
	 */
	public static void restartLoad(AsyncLoader loader) {
		if (loader == null) {
			loader.reloadTask();
		}
		loader.future = loader.executor.submit(new ByteReader(loader, loader.loadTask, loader.request));
	}

	public AsyncLoader(Buffer3 loadTask, LoadRequest request) {
		// Both fields are set before restartTask so the ByteReader it builds sees them.
		this.loadTask = loadTask;
		this.request = request;
		restartTask(1406973395);
	}

	static void queueAreaSound(int worldIndex, int soundId, int x, int y, int radius, int damageRange, int volume, int delay, byte guard) {
		try {
			// The sound is dropped unless the area volume is nonzero, volume is positive and fewer than 50
			// entries are already queued.
			if (FriendManager.cachedSender.getAreaVolumeChecked(190214644) != 0 && volume > 0) {
				// A guard of 5 or less returns before anything is queued.
				if (guard <= 5) {
					return;
				}
				if (ProjectileQueue.count * -1498051649 < 50) {
					if (guard <= 5) {
						throw new IllegalStateException();
					}
					// The entry's world index comes from the scene's worldIndex field; the other
					// arguments pass through in order.
					ProjectileQueue.insertEntry(AsyncLoader.scene.worldIndex * 1326880253, soundId, x, y, radius, damageRange, volume, delay, false);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ap.av(" + ')');
		}
	}

	/**
	 * Forwards to placeLocTile with the scene's current plane put first and returns its result
	 * unchanged.
	 */
	static boolean placeLocOnScenePlane(int x, int y, int type, int rotation, int layer, int animationId, int guard) {
		try {
			return ArchiveStore2.placeLocTile(AsyncLoader.scene.plane * -978921491, x, y, type, rotation, layer, animationId, -865395459);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ap.kk(" + ')');
		}
	}

	/**
	 * Same blocking get as getLoadResult, with a RuntimeException handler around it that the inner
	 * catch leaves with nothing to catch.
	 */
	public Buffer3 getLoadedResult(byte b) {
		try {
			try {
				return (Buffer3) future.get();
			} catch (Exception exception) {
				return null;
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ap.ac(" + ')');
		}
	}

	// handles script ops 5306-5310; returns 2 for any other op
	static int runScriptOp(int i, ScriptDefinition scriptdefinition, boolean bool, int guard) {
		try {
			// A guard equal to 1530240887 makes each listed op throw IllegalStateException. 5306
			// and 5308 move the int stack counter one way and write one value at the index just
			// below; 5307 and 5309 move it the other way and read the value at the new index.
			if (i == 5306) {
				if (guard == 1530240887) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = BrowserUtils.pickScaleFactor(-1405505060);
				return 1;
			}
			if (5307 == i) {
				if (guard == 1530240887) {
					throw new IllegalStateException();
				}
				int l = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
				// Only 1 or 2 reaches setWindowMode; any other value is still taken off the stack,
				// and the op still returns 1.
				if (l != 1) {
					if (guard == 1530240887) {
						throw new IllegalStateException();
					}
					if (l != 2) {
						return 1;
					}
				}
				UnderlayDefinition.setWindowMode(l, -38663699);
				return 1;
			}
			if (i == 5308) {
				if (guard == 1530240887) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = FriendManager.cachedSender.getQualityLevelChecked(1221456903);
				return 1;
			}
			if (i == 5309) {
				if (guard == 1530240887) {
					throw new IllegalStateException();
				}
				int l1 = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
				// As in 5307, only 1 or 2 reaches setQualityLevel, and other values are dropped.
				if (l1 != 1) {
					if (guard == 1530240887) {
						throw new IllegalStateException();
					}
					if (l1 != 2) {
						return 1;
					}
					if (guard == 1530240887) {
						throw new IllegalStateException();
					}
				}
				FriendManager.cachedSender.setQualityLevel(l1, 1568803728);
				return 1;
			}
			if (i == 5310) {
				if (guard == 1530240887) {
					throw new IllegalStateException();
				}
				// Moves the counter the way 5307 does, discarding one value without reading it.
				WorldMapElement.updateCounter -= -286155393;
				return 1;
			}
			return 2;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ap.bg(" + ')');
		}
	}

	/**
	 * Same as restartTask without the error wrapping; the old future is dropped, not cancelled.
	 */
	void resubmitTask() {
		future = executor.submit(new ByteReader(this, loadTask, this.request));
	}

	/**
	 * Identical to resubmitTask.
	 */
	void reloadTask() {
		future = executor.submit(new ByteReader(this, loadTask, this.request));
	}

	/**
	 * Same non-blocking check as isLoadComplete.
	 */
	public boolean isLoadDone() {
		return future.isDone();
	}

	/**
	 * Identical to getLoadResult.
	 */
	public Buffer3 awaitLoadResult() {
		try {
			return (Buffer3) future.get();
		} catch (Exception exception) {
			return null;
		}
	}

	static ModeType[] getModes(int i) {
		try {
			// A new array on each call, so a caller may change it without affecting others; the
			// order is ZERO, ONE, TWO.
			return (new ModeType[] {ModeType.ZERO, ModeType.ONE, ModeType.TWO });
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ap.al(" + ')');
		}
	}

	public static boolean isRegionReady(WorldMapView worldMap) {
		if (worldMap == null)
			worldMap.getMapRegions();
		// Reads the flag directly and does not wait for loading.
		return worldMap.loaded;
	}
}
