/*
 * Runs per-pass upkeep on two node lists held by a WorldViewImpl. One pass walks
 * worldView.graphicsObjects: it advances and adds to the scene each AnimatedEffect on the view's
 * plane, and unlinks the rest. The other walks worldView.tempQueue: it places each PendingSpawn
 * through Category.addLocationsAt when its timers read zero, and unlinks it when done. Both use
 * the list cursor from first() and next(), and read client.cycle and client.elapsedCycles. Each
 * rewraps any RuntimeException through Mode3.wrapError with a short tag.
 */
package unnamed;

import java.util.List;

public class EntityUpdater {

	public static final int MAX_LIST_SIZE = 768;
	static ReleaseStage updateQueue;
	static List pendingEntities;
	public static final int DEFAULT_LIST_SIZE = 256;
	static final int STAGE_COUNT = 3;

	/**
	 * check must be 0, or the first loop pass throws IllegalStateException. An empty list returns
	 * without ever testing it.
	 */
	static final void updatePlayers(WorldViewImpl worldView, byte check) {
		try {
			AnimatedEffect effect;
			for (effect = (AnimatedEffect) worldView.graphicsObjects.first(); null != effect; effect = (AnimatedEffect) worldView.graphicsObjects
					.next()) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				// Effects whose level differs from the view's plane fall through to unlinkNode
				// below, so a plane change discards them rather than pausing them.
				if (worldView.plane * -978921491 == effect.level * -339062497) {
					if (check != 0) {
						throw new IllegalStateException();
					}
					// An effect that was already finished before this pass also reaches the unlink
					// at the bottom.
					if (!effect.isFinished(-1211852050)) {
						// Until client.cycle reaches startCycle, the effect stays linked but is
						// neither advanced nor added to the scene; the continue after this block
						// keeps it.
						if (client.cycle * 939764361 >= effect.startCycle * -358370001) {
							if (check != 0) {
								throw new IllegalStateException();
							}
							// Advances by client.elapsedCycles, so several cycles since the last
							// pass are applied in one step. An effect that finishes during this
							// advance is removed instead of drawn.
							effect.advanceAnimation(client.elapsedCycles * -1768378009, 905631829);
							if (effect.isFinished(-1108530033)) {
								if (check != 0) {
									throw new IllegalStateException();
								}
								effect.unlinkNode();
								continue;
							}
							// Handed to scene.addEntity on each pass while it remains active, at
							// its own level and x, y, z.
							worldView.scene.addEntity(effect.level * -339062497, effect.x * 1770756941, effect.y * 1057464841,
									effect.z * 141424343, 60, effect, 0, -1L, false);
						}
						continue;
					}
					if (check != 0) {
						throw new IllegalStateException();
					}
				}
				effect.unlinkNode();
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ma.jt(" + ')');
		}
	}

	/**
	 * check must be below -2104112029, or the first queued spawn throws. Each spawn has two
	 * timers. While delayTicks is nonzero, the stepTicks branch repeatedly places the objectId,
	 * objectType, orientation group. When delayTicks reads zero, the startX, startPlane, startY
	 * group is placed once and the spawn is dropped.
	 */
	static final void updateNpcs(WorldViewImpl worldView, int check) {
		try {
			PendingSpawn spawn;
			for (spawn = (PendingSpawn) worldView.tempQueue.first(); (spawn != null); spawn = (PendingSpawn) worldView.tempQueue
					.next()) {
				if (check >= -2104112029) {
					throw new IllegalStateException();
				}
				// delayTicks is stepped only while positive. Once it reads zero it stays there,
				// and the spawn takes the final-placement branch on this same pass.
				if (610803761 * spawn.delayTicks > 0) {
					if (check >= -2104112029) {
						throw new IllegalStateException();
					}
					spawn.delayTicks -= -1654441775;
				}
				if (610803761 * spawn.delayTicks == 0) {
					if (check >= -2104112029) {
						throw new IllegalStateException();
					}
					// A negative startX skips the checkTexture gate. Otherwise a false result
					// leaves the spawn queued to retry on the next pass.
					if ((1476764137 * spawn.startX >= 0)) {
						if (check >= -2104112029) {
							throw new IllegalStateException();
						}
						if (!UnderlayDefinition.checkTexture(spawn.startX * 1476764137,
								spawn.startY * 1732958357, -1406951267)) {
							continue;
						}
						if (check >= -2104112029) {
							throw new IllegalStateException();
						}
					}
					// startX, startPlane and startY fill the same argument slots that objectId,
					// objectType and orientation fill in the repeated placement below.
					Category.addLocationsAt(worldView, spawn.plane * -1456395569, spawn.type * 1766296153,
							spawn.x * 972494363, spawn.y * 869135519, spawn.startX * 1476764137,
							spawn.startPlane * -921770871, spawn.startY * 1732958357, spawn.flags * 718836877, (byte) 0);
					spawn.unlinkNode();
				} else {
					if (spawn.stepTicks * 987434791 > 0) {
						if (check >= -2104112029) {
							throw new IllegalStateException();
						}
						spawn.stepTicks -= 1177514135;
					}
					if (0 == spawn.stepTicks * 987434791) {
						if (check >= -2104112029) {
							throw new IllegalStateException();
						}
						// Repeated placement happens only when x and y both lie in 1..102. Outside
						// that range the spawn stays queued and is retested each pass.
						if ((spawn.x * 972494363 >= 1)) {
							if (check >= -2104112029) {
								return;
							}
							if (869135519 * spawn.y >= 1) {
								if (check >= -2104112029) {
									throw new IllegalStateException();
								}
								if ((spawn.x * 972494363 <= 102)) {
									if (check >= -2104112029) {
										throw new IllegalStateException();
									}
									if (spawn.y * 869135519 <= 102) {
										if (check >= -2104112029) {
											throw new IllegalStateException();
										}
										// The same gate as for startX: a non-negative objectId
										// must pass checkTexture together with orientation, or the
										// spawn waits for the next pass.
										if ((spawn.objectId * -54864075 >= 0)) {
											if (check >= -2104112029) {
												throw new IllegalStateException();
											}
											if (!UnderlayDefinition.checkTexture(
													spawn.objectId * -54864075, spawn.orientation * 443754663, -1569763942)) {
												continue;
											}
											if (check >= -2104112029) {
												throw new IllegalStateException();
											}
										}
										Category.addLocationsAt(worldView, spawn.plane * -1456395569, spawn.type * 1766296153,
												spawn.x * 972494363, spawn.y * 869135519, spawn.objectId * -54864075,
												spawn.objectType * -386578737, spawn.orientation * 443754663,
												spawn.flags * 718836877, (byte) 0);
										// stepTicks is reset after each placement, so the next
										// placement waits until it again reads zero.
										spawn.stepTicks = -1177514135;
										// A spawn whose startX and objectId are both -1 is removed
										// right after this placement.
										if (spawn.startX * 1476764137 == spawn.objectId * -54864075) {
											if (check >= -2104112029) {
												throw new IllegalStateException();
											}
											if (spawn.startX * 1476764137 == -1) {
												if (check >= -2104112029) {
													throw new IllegalStateException();
												}
												spawn.unlinkNode();
												continue;
											}
										}
										// When the placed group equals the start group, the spawn
										// is removed now instead of waiting for delayTicks.
										// Example: objectId 7, objectType 10, orientation 2
										// against startX 7, startPlane 10, startY 2 unlinks here.
										if (spawn.objectId * -54864075 == spawn.startX * 1476764137) {
											if (check >= -2104112029) {
												throw new IllegalStateException();
											}
											if (spawn.startPlane * -921770871 == spawn.objectType
													* -386578737) {
												if (check >= -2104112029) {
													throw new IllegalStateException();
												}
												if (spawn.orientation * 443754663 == spawn.startY * 1732958357) {
													if (check >= -2104112029) {
														throw new IllegalStateException();
													}
													spawn.unlinkNode();
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ma.lr(" + ')');
		}
	}

	/**
	 * Throws on every call, so the class is used only through its static members.
	 */
	EntityUpdater() throws Throwable {
		throw new Error();
	}
}
