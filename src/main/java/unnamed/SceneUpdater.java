/*
 * Runs the per-frame scene update and patches terrain at the edges of a rectangle.
 * updateClientFrame advances the frame counter and scene tick, handles a pending scroll and a last
 * menu entry with opcode 60, and refreshes the local player and the other active players between
 * two setVisibility calls. It then updates or expires temporary graphics and records the local
 * player's position and ground height into shared client fields. copyEdgeTiles marks a rectangle
 * in collisionFlags and copies the level 0 border heights from just outside it. Both methods
 * rethrow runtime errors through Mode3.wrapError.
 */
package unnamed;

public class SceneUpdater {

	/**
	 * STANDARD is assigned in the static block at the end, after ALTERNATE's initializer, since
	 * static initialization follows source order.
	 */
	static final SceneUpdater STANDARD;
	static final SceneUpdater ALTERNATE = new SceneUpdater(1);
	final int modeId;
	public static final int REGION_SIZE = 72;

	SceneUpdater(int _modeid) {
		modeId = 1096406983 * _modeid;
	}

	/**
	 * Walks an inclusive rectangle, areaWidth + 1 columns by areaHeight + 1 rows, starting at
	 * (centerX, centerY); unused must be -1577543669, or the first row throws before anything
	 * changes.
	 */
	static final void copyEdgeTiles(WorldViewImpl region, int centerX, int centerY, int areaWidth, int areaHeight, int unused) {
		try {
			int[][][] tiles = region.heights;
			int maxXValue = 1058891635 * region.sizeX - 1;
			int maxZValue = 471429473 * region.sizeY - 1;
			for (int zCord = centerY; zCord <= areaHeight + centerY; zCord++) {
				if (unused != -1577543669) {
					throw new IllegalStateException();
				}
				for (int xCord = centerX; xCord <= areaWidth + centerX; xCord++) {
					if (unused != -1577543669) {
						throw new IllegalStateException();
					}
					if (xCord >= 0) {
						if (unused != -1577543669) {
							throw new IllegalStateException();
						}
						// The last index on each axis is skipped, which keeps the x + 1 and z + 1
						// reads below inside heights.
						if (xCord < tiles[0].length - 1) {
							if (unused != -1577543669) {
								throw new IllegalStateException();
							}
							if (zCord >= 0) {
								if (unused != -1577543669) {
									return;
								}
								if (zCord < tiles[0][0].length - 1) {
									if (unused != -1577543669) {
										throw new IllegalStateException();
									}
									// 127 is written to every in-range cell of the rectangle,
									// borders included.
									ScriptDefinition.collisionFlags[0][xCord][zCord] = 127;
									// Border cells copy the neighbor just outside: for centerX 10
									// and areaWidth 3 the columns are 10 to 13, with 10 taking
									// column 9 and 13 taking column 14. A corner gets an x copy
									// and then a z copy, so the z neighbor wins.
									if (xCord == centerX) {
										if (unused != -1577543669) {
											return;
										}
										if (xCord > 0) {
											if (unused != -1577543669) {
												return;
											}
											tiles[0][xCord][zCord] = tiles[0][xCord - 1][zCord];
										}
									}
									if (xCord == centerX + areaWidth) {
										if (unused != -1577543669) {
											return;
										}
										if (xCord < maxXValue) {
											if (unused != -1577543669) {
												throw new IllegalStateException();
											}
											tiles[0][xCord][zCord] = tiles[0][xCord + 1][zCord];
										}
									}
									if (centerY == zCord && zCord > 0) {
										tiles[0][xCord][zCord] = tiles[0][xCord][zCord - 1];
									}
									if (centerY + areaHeight == zCord) {
										if (unused != -1577543669) {
											return;
										}
										if (zCord < maxZValue) {
											tiles[0][xCord][zCord] = tiles[0][xCord][1 + zCord];
										}
									}
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "le.ac(" + ')');
		}
	}

	static final void updateClientFrame(int modeId) {
		try {
			client.frameCounter += 1562627965;
			AsyncLoader.scene.scene.tick = client.cycle * 939764361;
			// The player's x and y shifted right by 7 are compared with the clicked parameters,
			// and clickedParam0 is cleared only when both match.
			if (-678502515 * Constants.localPlayer.x >> 7 == -1105109915 * client.clickedParam0) {
				// A modeId of 839732692 throws or returns at these checks; other values run the
				// full update.
				if (modeId == 839732692) {
					throw new IllegalStateException();
				}
				if ((502098815 * Constants.localPlayer.y) >> 7 == -210974483 * client.clickedParam1) {
					if (modeId == 839732692) {
						throw new IllegalStateException();
					}
					client.clickedParam0 = 0;
				}
			}
			WorldViewImpl world = AsyncLoader.scene;
			if (695491477 * client.pendingTimer > 0) {
				if (modeId == 839732692) {
					throw new IllegalStateException();
				}
				TextLine.sendScrolled(world, 562856320 * client.scrollPos, ResourceGroup.sharedBuffer, -1373589485);
			}
			WorldViewImpl world1 = AsyncLoader.scene;
			// With an empty menu this index is -1, and the >= 0 test keeps opcodes from being
			// read.
			int effectIndex = -1208434705 * client.menu.count - 1;
			if (AsyncLoader.scene == world1) {
				if (modeId == 839732692) {
					throw new IllegalStateException();
				}
				if (effectIndex >= 0 && client.menu.opcodes[effectIndex] == 60) {
					if (modeId == 839732692) {
						throw new IllegalStateException();
					}
					TextLine.sendScrolled(world1, 128 * client.menu.identifiers[effectIndex], ImageDecoder2.modelData, 1182496863);
				}
			}
			WorldViewImpl world2 = AsyncLoader.scene;
			if (client.renderSelf) {
				if (modeId == 839732692) {
					throw new IllegalStateException();
				}
				ConfigDefinition.updateSprite(world2, 1094621461 * client.localPlayerIndex, false, -1306681092);
			}
			ResourceGroup.flushPending(AsyncLoader.scene, (byte) 0);
			BrowserUtils.refreshInterface(AsyncLoader.scene, -1627298737);
			FrameNode.applyAutoTargets(AsyncLoader.scene, Mode3.TWO, -1864821771);
			FrameNode.applyAutoTargets(AsyncLoader.scene, Mode3.ZERO, -1027489630);
			// The deprioritized npcs go in before the other players, the other npcs after them.
			Archive.setVisibility(AsyncLoader.scene, true, -2099738222);
			WorldViewImpl world3 = AsyncLoader.scene;
			int hiddenCount = 79798673 * client.playerIndices.playerCount;
			int[] hidden = client.playerIndices.activeIndices;
			// Skips the active id and the focus id. When renderSelf is set, the focus id was
			// already updated above.
			for (int i = 0; i < hiddenCount; i++) {
				if (modeId == 839732692) {
					throw new IllegalStateException();
				}
				if (-1958907021 * client.selfPlayerId != hidden[i]) {
					if (modeId == 839732692) {
						throw new IllegalStateException();
					}
					if (1094621461 * client.localPlayerIndex == hidden[i]) {
						if (modeId == 839732692) {
							throw new IllegalStateException();
						}
					} else {
						ConfigDefinition.updateSprite(world3, hidden[i], true, -1306681092);
					}
				}
			}
			Archive.setVisibility(AsyncLoader.scene, false, -2058025604);
			// Graphics past their end time are expired, those whose start time has come are
			// updated and added to the scene as temporaries, and those not yet started are left
			// for a later frame.
			for (Renderer2 fxEntity = (Renderer2)client.graphics.first(); null != fxEntity; fxEntity = (Renderer2)client.graphics.next()) {
				if (client.cycle * 939764361 > -694640509 * fxEntity.endTime) {
					if (modeId == 839732692) {
						throw new IllegalStateException();
					}
					fxEntity.expire();
				} else if (client.cycle * 939764361 >= -541523095 * fxEntity.startTime) {
					if (modeId == 839732692) {
						return;
					}
					Renderer2.updateGraphic(fxEntity, client.cameraX, client.cycle * 939764361, client.elapsedCycles * -1768378009, 1286843870);
					AsyncLoader.scene.scene.addTemporary(-1587784387 * fxEntity.plane, (int)fxEntity.x, (int)fxEntity.y, (int)fxEntity.z, 60, fxEntity, -749596241 * fxEntity.rotation, -1L, false);
				}
			}
			EntityUpdater.updatePlayers(AsyncLoader.scene, (byte)0);
			FrameNode.applyAutoTargets(AsyncLoader.scene, Mode3.ONE, -1151630087);
			// The scene is drawn around the local player: the local position, and the camera's
			// focus unless the camera is detached from it (client state 1).
			int playerX = -678502515 * Constants.localPlayer.x;
			int playerY = 502098815 * Constants.localPlayer.y;
			client.localX = playerX * -551246725;
			client.localY = playerY * 365959311;
			// The height of the ground there, at which the mouse ray over a world view and a model
			// placed at the player (TextLine.sendScrolled) meet the scene.
			client.focusY = CollisionChecker.getTileHeight(world, playerX, playerY, world.plane * -978921491, (byte) 1) * 365836619;
			// getTileHeight is called again with the same arguments, and cameraFollowHeight is
			// subtracted from its result.
			if (1 != client.clientState * 2004291747) {
				Font2.sourceX = Constants.localPlayer.x * -571342819;
				ClanMemberEntry.lastSeenTick = 1162022995 * (CollisionChecker.getTileHeight(world, playerX, playerY, world.plane * -978921491, (byte) 1) - client.cameraFollowHeight * -1883016301);
				ArchiveDecoder.instanceCount = Constants.localPlayer.y * -468695881;
			}

		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "le.in(" + ')');
		}
	}

	static {
		STANDARD = new SceneUpdater(0);
	}
}
