/*
 * Holds a small coded constant set (CONT, REP, BACK) and two large static dispatchers that do not
 * touch those constants. Every getter on the constants, getCode included, computes its result from
 * one scaled level field. processScriptEvent decodes one zone-update packet from the client's
 * packet buffer, places each tile using sectorX/sectorY plus a packed offset byte, checks it
 * against the scene, and hands the decoded fields to scene, item, sound or object routines.
 * runScriptOpcode runs the script array opcodes on the shared int and object stacks in
 * ScriptState. Both dispatchers expect a fixed guard argument and route any RuntimeException
 * through Mode3.wrapError with a method tag.
 */
package unnamed;

import java.io.IOException;

/**
 * Each instance pairs a scaled code with a scaled level; the only instances built here are CONT,
 * REP, BACK and NONE, and the constructor is package-private.
 */
public class ModeType2 implements Codeable {

	/**
	 * Stored as the constructor argument times 679066389; no method in this class reads it back,
	 * and getCode answers from level, not from this field.
	 */
	public final int code;
	/**
	 * Created in the static block with code 0 and level 0; public, unlike REP and BACK, which are
	 * package-private.
	 */
	public static final ModeType2 CONT;
	static final ModeType2 REP;
	static final ModeType2 BACK;
	/**
	 * No mode: the value the client mode is reset to (ColorUtil2.resetClientState) and that
	 * PlayerList checks for. It is not one of the three coded values.
	 */
	static final ModeType2 NONE = new ModeType2(-1, -1);
	/**
	 * The zone the zone update packets refer to, in the scene: x read times -688904891 (written
	 * times 54437261), y read times -447967377 (written times -415125617).
	 */
	static int sectorX;
	static int sectorY;

	/**
	 * Stored as the constructor argument times -1658546417 and read by getCode, getLevelCopy,
	 * getLevelOrdinal, getLevel and getLevelRaw, which all multiply it by -1250854929, so any
	 * change to one multiplier must be matched in the constructor and all five readers.
	 */
	int level;

	/**
	 * The same raw number is passed for code and level by every constructor call in this class,
	 * for example 1 and 1 for REP and -1 and -1 for NONE.
	 */
	ModeType2(int code, int level) {
		this.code = 679066389 * code;
		this.level = level * -1658546417;
	}

	@Override
	public int getCode(int guard) {
		try {
			return -1250854929 * this.level;
		} catch (RuntimeException e) {
			// The product itself cannot throw, so this handler only labels any RuntimeException
			// with the tag "os.ab()" through Mode3.wrapError.
			throw Mode3.wrapError(e, "os.ab(" + ')');
		}
	}

	static {
		// REP and BACK follow with 1/1 and 2/2; NONE is created earlier by its own field
		// initializer, since static initializers run in textual order.
		CONT = new ModeType2(0, 0);
		REP = new ModeType2(1, 1);
		BACK = new ModeType2(2, 2);
	}

	/**
	 * When flags is not null the flags object is not consulted: the mask is ANDed with a word
	 * built from the three booleans, where second sets 1, first sets 8 when true and 1458375901
	 * when false, and third sets 2052859581 when true. Worked example: first and second true,
	 * third false gives 1 | 8 = 9, so a mask of 8 returns true and a mask of 4 returns false.
	 */
	public static boolean testFlags(BitFlags2 flags, int mask, boolean first, boolean second, boolean third) {
		return flags == null ? flags.matchesFlagsC(first, first, first, mask) : 0 != (mask & (0 | (second ? 1 : 0) | (first ? 8 : 1458375901) | (third ? 2052859581 : 0)));
	}

	public static void writeBytes(BufferedRandomAccess file, byte[] data) throws IOException {
		if (file == null) {
			file.sync();
		} else {
			// For a non-null file the whole array is handed over, offset 0 and length data.length,
			// with a fixed trailing byte of -6.
			file.readBlock(data, 0, data.length, (byte) -6);
		}

	}

	/**
	 * Zero gives false for any guard; a non-zero value gives true only when guard is 124772969 and
	 * otherwise throws IllegalStateException, so toBoolean(5, 124772969) is true and toBoolean(5,
	 * 0) throws.
	 */
	static boolean toBoolean(int value, int guard) {
		try {
			boolean result;
			if (0 != value) {
				if (guard != 124772969) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			// Labels any failure, including the guard failure above, with the tag "os.al()".
			throw Mode3.wrapError(e, "os.al(" + ')');
		}
	}

	/**
	 * getLevelCopy, getLevelOrdinal, getLevel, getLevelRaw and getCode all compute the same
	 * product, so any one of them can stand for the others.
	 */
	public int getLevelCopy() {
		return level * -1250854929;
	}

	public int getLevelOrdinal() {
		return level * -1250854929;
	}

	public int getLevel() {
		return this.level * -1250854929;
	}

	static ResourceGroup pool;

	public static final int MAX_LEVEL = 4;

	/**
	 * Each call builds a fresh three-element array in the order CONT, REP, BACK, so a caller can
	 * reorder or overwrite it without affecting later calls; NONE is never included, and neither
	 * of the two copies below includes it.
	 */
	public static ModeType2[] valuesCopy() {
		return (new ModeType2[] { CONT , REP , BACK });
	}

	public static ModeType2[] valuesList() {
		return (new ModeType2[] { CONT , REP , BACK });
	}

	public static ModeType2[] values() {
		return (new ModeType2[] { CONT , REP , BACK });
	}

	/**
	 * The guard byte is ignored; a new array of the three Mode3 constants ZERO, ONE, TWO is
	 * returned on every call, and the error tag "os.al()" is the same one toBoolean uses.
	 */
	public static Mode3[] toCodeArray(byte guard) {
		try {
			return new Mode3[] { Mode3.ZERO , Mode3.ONE , Mode3.TWO };
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "os.al(" + ')');
		}
	}

	// Reads one zone update of the given kind from the packet buffer and applies it
	static final void processScriptEvent(SwapMode mode, int guard) {
		try {
			// Every branch reads its fields from this one buffer in wire order, so the order of
			// the read calls in a branch is the packet layout: moving or dropping a read shifts
			// every later field of the packet.
			CipheredPacketBuffer buffer = client.packetWriter.pool;
			// Spawns a moving graphic from the zone tile toward a target tile unpacked from a
			// single int. Unlike the other branches, x and y here add the scene base coordinates
			// on top of the zone origin and offset.
			if (mode == SwapMode.ACTION_1) {
				if (guard != 65536) {
					throw new IllegalStateException();
				}

				int graphicId = buffer.readUShortAlt(208029708);
				int targetIndex = buffer.readShortSigned(1606836246);
				int modelId = buffer.readUShortAlt(-263819943);
				int endDelay = Buffer3.readUShortStatic(buffer, (byte) 55);
				int heightOffset = buffer.readShortSigned(-1181155527);
				int slope = Buffer3.readUnsignedByteNegStaticAlt(buffer, -2000146514);
				int packedTarget = buffer.readInt();
				int targetPlane = PackedCoord.planeFrom(packedTarget, -1262314813);
				int targetX = PackedCoord.unpackX(packedTarget, 1958071024);
				int targetY = PackedCoord.lowBitsX(packedTarget, (byte) 25);
				int sourceHeight = buffer.readShortA(1075314941);
				int startDelay = buffer.readShortSigned(-1410088723);
				int offset = Buffer3.readByteSubStaticHelper(buffer);
				int plane = -978921491 * AsyncLoader.scene.plane;
				// The offset byte packs the tile inside the zone: bits 4 to 6 add to x and bits 0
				// to 2 add to y, while bits 3 and 7 are ignored. Worked example: offset 53 gives
				// (53 >> 4) & 7 = 3 and 53 & 7 = 5, so the tile is zone origin plus (3, 5).
				int x = (offset >> 4 & 7) + ModeType2.sectorX * -688904891 + AsyncLoader.scene.baseX * -793021063;
				int y = AsyncLoader.scene.baseY * -1567916071 + (ModeType2.sectorY * -447967377 + (offset & 7));
				int endHeight = buffer.readShortA(926022233);
				// A model id of 65535 means no graphic: the fields are still read so the buffer
				// stays aligned, but nothing is added.
				if (65535 != modelId) {
					if (guard != 65536) {
						throw new IllegalStateException();
					}

					// Start and end are absolute cycles: the current client cycle, read through
					// its multiplier, plus each delay from the packet.
					Renderer2 renderer = new Renderer2(plane, x, y, graphicId, sourceHeight, targetPlane, targetX, targetY, heightOffset, endHeight, modelId, 939764361 * client.cycle + startDelay, 939764361 * client.cycle + endDelay, slope, targetIndex);
					client.graphics.addLast(renderer);
				}

				return;
			}

			// Updates the quantity of one ground item on a tile and then reports the change
			// through AnimationFrame.logEvent.
			if (mode == SwapMode.ACTION_2) {
				if (guard != 65536) {
					throw new IllegalStateException();
				}

				// The reads happen before any bounds test, so an off-scene tile still consumes its
				// bytes.
				int quantity = buffer.readUnsignedByte();
				int itemId = buffer.readIntMix((short) 0);
				int offset = Buffer3.readByteAddStatic(buffer, (byte) 0);
				int x = ModeType2.sectorX * -688904891 + (offset >> 4 & 7);
				int y = (offset & 7) + ModeType2.sectorY * -447967377;
				int plane = -978921491 * AsyncLoader.scene.plane;
				if (x >= 0) {
					if (guard != 65536) {
						throw new IllegalStateException();
					}

					// The tile must lie inside the scene's sizeX by sizeY grid; otherwise control
					// leaves this branch, fails the later mode tests and reaches the final return.
					if (y >= 0 && x < AsyncLoader.scene.sizeX * 1058891635) {
						if (guard != 65536) {
							throw new IllegalStateException();
						}

						if (y < 471429473 * AsyncLoader.scene.sizeY) {
							if (guard != 65536) {
								return;
							}

							Deque2 tile = AsyncLoader.scene.groundItems[plane][x][y];
							if (tile != null) {
								if (guard != 65536) {
									throw new IllegalStateException();
								}

								for (SceneItem item = (SceneItem) tile.first(); item != null; item = (SceneItem) tile.next()) {
									if (guard != 65536) {
										throw new IllegalStateException();
									}

									// Only the low 15 bits of the packet's item id are compared,
									// and the loop stops at the first matching item, so when
									// several items on the tile share an id only the first in
									// deque order gets the new quantity.
									if ((itemId & 32767) == -672817003 * item.itemId) {
										if (guard != 65536) {
											throw new IllegalStateException();
										}

										SceneItem.update(item, quantity, -1989335864);
										break;
									}
								}
							}

							if (x >= 0 && y >= 0) {
								if (guard != 65536) {
									throw new IllegalStateException();
								}

								if (x < 1058891635 * AsyncLoader.scene.sizeX) {
									if (guard != 65536) {
										throw new IllegalStateException();
									}

									if (y < AsyncLoader.scene.sizeY * 471429473) {
										if (guard != 65536) {
											return;
										}

										// The plane is chosen the way most later branches choose
										// it: when the active plane reads as -1 the scene's
										// current plane is used, otherwise the active plane; the
										// id passed here keeps all its bits, not only the low 15.
										AnimationFrame.logEvent(-1 == -2134606117 * client.activePlane ? AsyncLoader.scene.plane * -978921491 : -2134606117 * client.activePlane, x, y, itemId, quantity, 93323895);
									}
								}
							}

							return;
						}
					}
				}
			}

			// Spawns a scene item from the packet fields; this branch checks against a fixed 104
			// by 104 area instead of the scene's size fields.
			if (mode == SwapMode.ACTION_3) {
				if (guard != 65536) {
					throw new IllegalStateException();
				}

				int id = buffer.readUShortAlt(1903686989);
				int secondId = buffer.readUShortAlt(-79220364);
				// The short casts keep only the low 16 bits of each signed read before the values
				// are passed on.
				short firstShort = (short) buffer.readShortSigned(1069302245);
				int byteValue = buffer.readUnsignedByte();
				short secondShort = (short) buffer.readShortSigned(1069302245);
				int intValue = buffer.readIntAlt(1032792964);
				int offset = buffer.readUnsignedByte();
				int x = ModeType2.sectorX * -688904891 + (offset >> 4 & 7);
				int y = ModeType2.sectorY * -447967377 + (offset & 7);
				int extra = Buffer3.readShortStaticC(buffer);
				if (x >= 0) {
					if (guard != 65536) {
						throw new IllegalStateException();
					}

					if (y >= 0) {
						if (guard != 65536) {
							throw new IllegalStateException();
						}

						if (x < 104) {
							if (guard != 65536) {
								throw new IllegalStateException();
							}

							if (y < 104) {
								if (guard != 65536) {
									throw new IllegalStateException();
								}

								int plane;
								if (-2134606117 * client.activePlane == -1) {
									if (guard != 65536) {
										throw new IllegalStateException();
									}

									plane = -978921491 * AsyncLoader.scene.plane;
								} else {
									plane = -2134606117 * client.activePlane;
								}

								// The argument order differs from the read order: intValue,
								// secondShort, byteValue and firstShort are interleaved, so each
								// value must stay in its own parameter slot.
								SceneItem.spawn(plane, x, y, id, intValue, secondShort, byteValue, firstShort, extra, secondId, -581611256);
							}
						}
					}
				}

				return;
			}

			// Removes a location from the scene at the decoded tile, again within the fixed 104 by
			// 104 area. This branch tests the guard only after all fields are read.
			if (SwapMode.ACTION_4 == mode) {
				int id = buffer.readUShortAlt(929950014);
				int offset = buffer.readUnsignedByte();
				int x = ModeType2.sectorX * -688904891 + (offset >> 4 & 7);
				int y = (offset & 7) + -447967377 * ModeType2.sectorY;
				int value = buffer.readIntBE((byte) 5);
				int currentPlane = -978921491 * AsyncLoader.scene.plane;
				if (0 <= x) {
					if (guard != 65536) {
						throw new IllegalStateException();
					}

					if (x < 104) {
						if (guard != 65536) {
							throw new IllegalStateException();
						}

						if (0 <= y) {
							if (guard != 65536) {
								// A wrong guard here returns quietly after the fields are consumed
								// instead of throwing.
								return;
							}

							if (y < 104) {
								if (guard != 65536) {
									throw new IllegalStateException();
								}

								int plane;
								if (-1 == -2134606117 * client.activePlane) {
									if (guard != 65536) {
										throw new IllegalStateException();
									}

									plane = currentPlane;
								} else {
									plane = client.activePlane * -2134606117;
								}

								EntityQueue.removeLocation(AsyncLoader.scene, plane, x, y, id, value, -146532074);
							}
						}
					}
				}

				return;
			}

			// Queues an area sound, but only when the local player stands near the source tile.
			if (SwapMode.ACTION_5 == mode) {
				if (guard != 65536) {
					throw new IllegalStateException();
				}

				int offset = Buffer3.readUnsignedByteNegStaticAlt(buffer, -1992666546);
				int x = (offset >> 4 & 7) + -688904891 * ModeType2.sectorX;
				int y = (offset & 7) + -447967377 * ModeType2.sectorY;
				int delay = buffer.readUnsignedByte();
				int volume = Buffer3.readUnsignedByteNegStaticAlt(buffer, -2006859751);
				int soundId = buffer.readIntMix((short) 0);
				int loops = Buffer3.readByteSubStaticHelper(buffer);
				// Masking with 31 limits the radius to 0 through 31.
				int radius = buffer.readUnsignedByte() & 31;
				if (x >= 0) {
					if (guard != 65536) {
						throw new IllegalStateException();
					}

					if (y >= 0) {
						if (guard != 65536) {
							throw new IllegalStateException();
						}

						if (x < AsyncLoader.scene.sizeX * 1058891635) {
							if (guard != 65536) {
								throw new IllegalStateException();
							}

							if (y < 471429473 * AsyncLoader.scene.sizeY) {
								// The player's first path step must lie inside a square of
								// half-width radius + 1 around the tile. Worked example: radius 4
								// and tile x 20 give range 5, so pathX[0] from 15 to 25 qualifies,
								// and the same test applies to y.
								int range = 1 + radius;
								if (Constants.localPlayer.pathX[0] >= x - range && Constants.localPlayer.pathX[0] <= range + x) {
									if (guard != 65536) {
										throw new IllegalStateException();
									}

									if (Constants.localPlayer.pathY[0] >= y - range) {
										if (guard != 65536) {
											throw new IllegalStateException();
										}

										if (Constants.localPlayer.pathY[0] <= range + y) {
											if (guard != 65536) {
												throw new IllegalStateException();
											}

											AsyncLoader.queueAreaSound(AsyncLoader.scene.worldIndex * 1326880253, soundId, x, y, radius, loops, volume, delay, (byte) 80);
										}
									}
								}
							}
						}
					}
				}

				return;
			}

			// Starts an animation on a location attached to a player. The low two bits of the type
			// byte are the rotation and the rest is the type, which indexes client.typeLayers to
			// find the layer.
			if (mode == SwapMode.ACTION_6) {
				if (guard != 65536) {
					throw new IllegalStateException();
				}

				int animationId = Buffer3.readUShortStatic(buffer, (byte) 84);
				int typeAndRotation = Buffer3.readUnsignedByteNegStaticAlt(buffer, -1969305098);
				// Worked example: a packed byte of 43 gives type 43 >> 2 = 10 and rotation 43 & 3
				// = 3.
				int type = typeAndRotation >> 2;
				int rotation = typeAndRotation & 3;
				int layer = client.typeLayers[type];
				int id = buffer.readUShortAlt(1770604262);
				int startCycle = buffer.readShortSigned(-1440821350);
				byte minX = buffer.readByteChecked(1875098205);
				byte minY = buffer.readByteNegated(-1358423254);
				byte maxY = buffer.readByteNegated(-1865294349);
				byte maxX = buffer.readByteChecked(1914249667);
				int playerIndex = buffer.readShortSigned(908733481);
				int offset = buffer.readUnsignedByte();
				int x = -688904891 * ModeType2.sectorX + (offset >> 4 & 7);
				int y = (offset & 7) + ModeType2.sectorY * -447967377;
				Player player;
				// The local player's own index maps to Constants.localPlayer; any other index is
				// looked up among the scene players.
				if (playerIndex == 1094621461 * client.localPlayerIndex) {
					if (guard != 65536) {
						throw new IllegalStateException();
					}

					player = Constants.localPlayer;
				} else {
					player = (Player) AsyncLoader.scene.players.get(playerIndex);
				}

				// An unknown player index yields nothing. The tile is not range-checked in this
				// branch, and it has no return, so control runs through the remaining mode tests
				// to the final return.
				if (player != null) {
					if (guard != 65536) {
						throw new IllegalStateException();
					}

					int plane;
					if (client.activePlane * -2134606117 == -1) {
						if (guard != 65536) {
							throw new IllegalStateException();
						}

						plane = AsyncLoader.scene.plane * -978921491;
					} else {
						plane = client.activePlane * -2134606117;
					}

					TileRenderer.computeTile(plane, x, y, type, rotation, layer, animationId, startCycle, id, minX, minY, maxX, maxY, player, (byte) 47);
				}
			}

			// Reads two shorts, an id, an enabled flag and two bytes, then dispatches them for the
			// tile through SequenceSetting.dispatchAction.
			if (SwapMode.ACTION_7 == mode) {
				if (guard != 65536) {
					throw new IllegalStateException();
				}

				int firstValue = Buffer3.readUShortStatic(buffer, (byte) 113);
				int secondValue = Buffer3.readUShortStatic(buffer, (byte) 112);
				int id = buffer.readUShortAlt(458576935);
				boolean enabled;
				// Only a byte of exactly 1 enables; 0, 2 or any other value leaves the flag false.
				if (Buffer3.readUnsignedByteNegStaticAlt(buffer, -1996068094) == 1) {
					if (guard != 65536) {
						throw new IllegalStateException();
					}

					enabled = true;
				} else {
					enabled = false;
				}

				int byteA = Buffer3.readByteAddStatic(buffer, (byte) 0);
				int byteC = Buffer3.readUnsignedByteNegStaticAlt(buffer, -2059885008);
				int offset = Buffer3.readUnsignedByteNegStaticAlt(buffer, -2059806400);
				// sectorXBase computes the same zone x origin that the other branches compute
				// inline.
				int x = sectorXBase() + (offset >> 4 & 7);
				int y = (offset & 7) + ModeType2.sectorY * -447967377;
				int mixed = buffer.readUShortLEAlt();
				if (x >= 0 && y >= 0) {
					if (guard != 65536) {
						throw new IllegalStateException();
					}

					if (x < 1058891635 * AsyncLoader.scene.sizeX) {
						if (guard != 65536) {
							throw new IllegalStateException();
						}

						if (y < 471429473 * AsyncLoader.scene.sizeY) {
							// The argument order is not the read order: the later-read mixed short
							// sits next to firstValue, and byteA precedes secondValue.
							SequenceSetting.dispatchAction(client.activePlane * -2134606117 == -1 ? -978921491 * AsyncLoader.scene.plane : -2134606117 * client.activePlane, x, y, firstValue, mixed, byteA, secondValue, id, byteC, enabled, (byte) 4);
						}
					}
				}

				return;
			}

			// Passes an id and two ints for the tile to Projector.renderBatch.
			if (SwapMode.ACTION_8 == mode) {
				if (guard != 65536) {
					throw new IllegalStateException();
				}

				int id = Buffer3.readUShortStatic(buffer, (byte) 45);
				int offset = Buffer3.readUnsignedByteNegStaticAlt(buffer, -1965032988);
				int x = ModeType2.sectorX * -688904891 + (offset >> 4 & 7);
				int y = ModeType2.sectorY * -447967377 + (offset & 7);
				int firstInt = buffer.readInt();
				int secondInt = buffer.readIntBE((byte) 5);
				if (x >= 0) {
					if (guard != 65536) {
						throw new IllegalStateException();
					}

					if (y >= 0 && x < AsyncLoader.scene.sizeX * 1058891635) {
						if (guard != 65536) {
							throw new IllegalStateException();
						}

						if (y < AsyncLoader.scene.sizeY * 471429473) {
							// secondInt, the int read second, is passed before firstInt, so
							// swapping the reads or the arguments changes which value each
							// parameter receives.
							Projector.renderBatch(-2134606117 * client.activePlane == -1 ? AsyncLoader.scene.plane * -978921491 : client.activePlane * -2134606117, x, y, id, secondInt, firstInt, (byte) 1);
						}
					}
				}

				return;
			}

			// Adds or updates an interactive location entry with no id (-1), flags 31 and no
			// option strings. With a wrong guard this branch returns before reading anything,
			// leaving the packet unread in the buffer.
			if (SwapMode.ACTION_9 == mode) {
				if (guard != 65536) {
					return;
				}

				int offset = Buffer3.readByteAddStatic(buffer, (byte) 0);
				int x = ModeType2.sectorX * -688904891 + (offset >> 4 & 7);
				int y = (offset & 7) + ModeType2.sectorY * -447967377;
				int typeAndRotation = Buffer3.readUnsignedByteNegStaticAlt(buffer, -2023101482);
				int type = typeAndRotation >> 2;
				int rotation = typeAndRotation & 3;
				int layer = client.typeLayers[type];
				if (x >= 0) {
					if (guard != 65536) {
						throw new IllegalStateException();
					}

					if (y >= 0) {
						if (guard != 65536) {
							throw new IllegalStateException();
						}

						if (x < AsyncLoader.scene.sizeX * 1058891635) {
							if (guard != 65536) {
								throw new IllegalStateException();
							}

							if (y < 471429473 * AsyncLoader.scene.sizeY) {
								int plane;
								if (-2134606117 * client.activePlane == -1) {
									if (guard != 65536) {
										throw new IllegalStateException();
									}

									plane = -978921491 * AsyncLoader.scene.plane;
								} else {
									plane = client.activePlane * -2134606117;
								}

								// Compared with the next branch, the fixed arguments -1, 31 and
								// null stand where that branch passes a read id, flags and option
								// strings.
								MouseInputHandler.addOrUpdateEntry(AsyncLoader.scene, plane, x, y, layer, -1, type, rotation, 31, (String[]) null, 0, -1, 1900381948);
							}
						}
					}
				}

				return;
			}

			// Adds a timed animated effect at the tile, raised above the ground by the packet's
			// height offset.
			if (SwapMode.ACTION_10 == mode) {
				if (guard != 65536) {
					throw new IllegalStateException();
				}

				int heightOffset = Buffer3.readUnsignedByteNegStaticAlt(buffer, -2129809337);
				int graphicId = buffer.readIntMix((short) 0);
				int delay = buffer.readUShortAlt(140383845);
				int offset = Buffer3.readByteAddStatic(buffer, (byte) 0);
				int x = -688904891 * ModeType2.sectorX + (offset >> 4 & 7);
				int y = -447967377 * ModeType2.sectorY + (offset & 7);
				if (x >= 0) {
					if (guard != 65536) {
						throw new IllegalStateException();
					}

					if (y >= 0) {
						if (guard != 65536) {
							return;
						}

						if (x < AsyncLoader.scene.sizeX * 1058891635) {
							if (guard != 65536) {
								return;
							}

							if (y < 471429473 * AsyncLoader.scene.sizeY) {
								if (guard != 65536) {
									throw new IllegalStateException();
								}

								// The zone tile is converted by PackedCoord.chunkToLocal before
								// the tile height is looked up and the effect is placed, so the
								// effect position and the height lookup use the same converted
								// coordinates.
								int localX = PackedCoord.chunkToLocal(x, 1067718934);
								int localY = PackedCoord.chunkToLocal(y, -1492830249);
								int plane = client.activePlane * -2134606117 == -1 ? -978921491 * AsyncLoader.scene.plane : -2134606117 * client.activePlane;
								// The effect height is the ground height at the converted tile
								// minus heightOffset, and its start cycle is the current client
								// cycle.
								AnimatedEffect effect = new AnimatedEffect(AsyncLoader.scene, graphicId, plane, localX, localY, CollisionChecker.getTileHeight(AsyncLoader.scene, localX, localY, plane, (byte) 1) - heightOffset, delay, 939764361 * client.cycle);
								AsyncLoader.scene.graphicsObjects.add(effect);
							}
						}
					}
				}

				return;
			}

			// Adds or updates an interactive location entry with flags, an id and up to five
			// option strings.
			if (SwapMode.ACTION_11 == mode) {
				if (guard != 65536) {
					throw new IllegalStateException();
				}

				int flags = buffer.readUnsignedByte();
				int opCount = Buffer3.readByteAddStatic(buffer, (byte) 0);
				String[] ops = null;
				// With a count of zero or less the options array stays null and the callee
				// receives null.
				if (opCount > 0) {
					if (guard != 65536) {
						throw new IllegalStateException();
					}

					ops = new String[5];

					// Each option is read as a slot byte and a string; the string is always read,
					// keeping the buffer aligned, but it is stored only for slots 0 to 4. A
					// repeated slot is overwritten by the later string, and slots never named stay
					// null.
					for (int index = 0; index < opCount; ++index) {
						if (guard != 65536) {
							throw new IllegalStateException();
						}

						int slot = buffer.readUnsignedByte();
						String op = buffer.readStringNull((byte) -15);
						if (slot >= 0) {
							if (guard != 65536) {
								throw new IllegalStateException();
							}

							if (slot < 5) {
								ops[slot] = op;
							}
						}
					}
				}

				int offset = buffer.readUnsignedByte();
				int x = -688904891 * ModeType2.sectorX + (offset >> 4 & 7);
				int y = (offset & 7) + -447967377 * ModeType2.sectorY;
				int id = buffer.readShortSigned(-1189254886);
				int typeAndRotation = buffer.readUnsignedByte();
				int type = typeAndRotation >> 2;
				int rotation = typeAndRotation & 3;
				int layer = client.typeLayers[type];
				if (x >= 0) {
					if (guard != 65536) {
						throw new IllegalStateException();
					}

					if (y >= 0) {
						if (guard != 65536) {
							return;
						}

						if (x < AsyncLoader.scene.sizeX * 1058891635 && y < 471429473 * AsyncLoader.scene.sizeY) {
							int plane = -2134606117 * client.activePlane == -1 ? -978921491 * AsyncLoader.scene.plane : client.activePlane * -2134606117;
							MouseInputHandler.addOrUpdateEntry(AsyncLoader.scene, plane, x, y, layer, id, type, rotation, flags, ops, 0, -1, 1900381948);
						}
					}
				}

				return;
			}

			// Places a location for a cycle count, with a bounds test of 0 to 102 rather than the
			// 0 to 103 used by the other fixed-size branches.
			if (mode == SwapMode.ACTION_12) {
				int cycle = buffer.readIntMix((short) 0);
				int offset = Buffer3.readByteSubStaticHelper(buffer);
				int x = -688904891 * ModeType2.sectorX + (offset >> 4 & 7);
				int y = (offset & 7) + ModeType2.sectorY * -447967377;
				int typeAndRotation = Buffer3.readByteAddStatic(buffer, (byte) 0);
				int type = typeAndRotation >> 2;
				int rotation = typeAndRotation & 3;
				int layer = client.typeLayers[type];
				if (0 <= x) {
					if (guard != 65536) {
						throw new IllegalStateException();
					}

					if (x < 103) {
						if (guard != 65536) {
							throw new IllegalStateException();
						}

						if (0 <= y) {
							if (guard != 65536) {
								return;
							}

							if (y < 103) {
								if (guard != 65536) {
									return;
								}

								int plane = -1 == client.activePlane * -2134606117 ? AsyncLoader.scene.plane * -978921491 : client.activePlane * -2134606117;
								PendingSpawn node = Helpers.findNode(AsyncLoader.scene, plane, x, y, layer, -1898374618);
								if (null != node) {
									if (guard != 65536) {
										throw new IllegalStateException();
									}

									// If the node already on the layer has a definition whose
									// animation id reads as anything other than -1, the location
									// is placed and the node's flags field is set to the cycle,
									// whether or not placement succeeds.
									if (ColourGrid.loadDefinition(node.objectId * -54864075, 1159663569).animationId * 146941513 != -1) {
										if (guard != 65536) {
											return;
										}

										ArchiveStore2.placeLocTile(plane, x, y, type, rotation, layer, cycle, -865395459);
										node.flags = 1024544325 * cycle;
										return;
									}
								}

								// For other cases a successful placement ends the branch without
								// touching the node; only a failed placement updates an existing
								// node's flags.
								if (ArchiveStore2.placeLocTile(plane, x, y, type, rotation, layer, cycle, -865395459)) {
									if (guard != 65536) {
										throw new IllegalStateException();
									}

									return;
								}

								if (node != null) {
									if (guard != 65536) {
										throw new IllegalStateException();
									}

									node.flags = cycle * 1024544325;
								}
							}
						}
					}
				}

				return;
			}

			// Forwards a short and an int for the tile to FriendList.sendFriendPacket, within the
			// fixed 104 by 104 area.
			if (SwapMode.ACTION_13 == mode) {
				if (guard != 65536) {
					throw new IllegalStateException();
				}

				int mixed = buffer.readUShortLEAlt();
				int offset = Buffer3.readByteSubStaticHelper(buffer);
				int x = -688904891 * ModeType2.sectorX + (offset >> 4 & 7);
				int y = (offset & 7) + ModeType2.sectorY * -447967377;
				int value = buffer.readIntMix((short) 0);
				if (x >= 0 && y >= 0) {
					if (guard != 65536) {
						return;
					}

					if (x < 104) {
						if (guard != 65536) {
							return;
						}

						if (y < 104) {
							if (guard != 65536) {
								throw new IllegalStateException();
							}

							int plane;
							if (-1 == client.activePlane * -2134606117) {
								if (guard != 65536) {
									throw new IllegalStateException();
								}

								plane = -978921491 * AsyncLoader.scene.plane;
							} else {
								plane = client.activePlane * -2134606117;
							}

							FriendList.sendFriendPacket(plane, x, y, value, mixed, 1643892205);
						}
					}
				}

				return;
			}

			// A mode matched by none of the branches reads nothing from the buffer.
			return;
		} catch (RuntimeException e) {
			// Every failure inside the decoder, guard failures included, is labeled "os.kl()".
			throw Mode3.wrapError(e, "os.kl(" + ')');
		}
	}

	/**
	 * Returns the zone x origin with the read multiplier that the comment on sectorX gives.
	 */
	private static int sectorXBase() {
		return -688904891 * ModeType2.sectorX;
	}

	/**
	 * Same product as the other level getters.
	 */
	public int getLevelRaw() {
		return level * -1250854929;
	}

	// Array opcodes 8000-8029; returns 2 when the opcode is not handled here
	static int runScriptOpcode(int opcode, ScriptDefinition script, boolean flag, int guard) {
		try {
			// Operands come from two stacks: ints from ScriptState.intStack at the slot given by
			// WorldMapElement.updateCounter, and strings and arrays from ScriptState.stringStack
			// at the slot given by SecureRandomProvider.stringStackPointer. Operands are read at
			// and above the adjusted pointer, and results are written one below it. Most branches
			// also throw IllegalStateException unless guard is below -2127391946.
			if (8000 == opcode) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				SecureRandomProvider.stringStackPointer -= -2022523266;
				// Sorts using two arrays from adjacent stack slots: the lower slot is converted by
				// ColorTables.castToRenderable and the upper one is cast directly.
				ScriptHelper.sortArrays(ColorTables.castToRenderable(ScriptState.stringStack[SecureRandomProvider.stringStackPointer * -1950216001], null, (byte) -70), (ValueArray) ScriptState.stringStack[1 + -1950216001 * SecureRandomProvider.stringStackPointer], 1578119241);
				return 1;
			}

			if (opcode == 8001) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int second = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
				// Two ints and one array are taken, and all three go to Vector3.drawEntity.
				Vector3.drawEntity(ColorTables.castToRenderable(ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], null, (byte) 76), first, second, 2137305218);
				return 1;
			}

			if (8002 == opcode) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				ValueArray array = (ValueArray) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
				// Pushes 1 for a null array and 0 otherwise.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = null == array ? 1 : 0;
				return 1;
			}

			if (8003 == opcode) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				ValueArray array = (ValueArray) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
				int[] intStack = ScriptState.intStack;
				int slot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int size;
				if (null != array) {
					if (guard >= -2127391946) {
						throw new IllegalStateException();
					}

					// A null array reports size 0 instead of failing.
					size = array.getSize(1817863974);
				} else {
					size = 0;
				}

				intStack[slot] = size;
				return 1;
			}

			if (opcode == 8004) {
				SecureRandomProvider.stringStackPointer -= -2022523266;
				ValueArray first = (ValueArray) ScriptState.stringStack[SecureRandomProvider.stringStackPointer * -1950216001];
				ValueArray second = (ValueArray) ScriptState.stringStack[-1950216001 * SecureRandomProvider.stringStackPointer + 1];
				// Pushes whatever PacketHandler.compareKeys returns for the two arrays.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = PacketHandler.compareKeys(first, second, (byte) 42);
				return 1;
			}

			if (opcode == 8005) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				// Three consecutive int slots are read as start, end and the raw value. The value
				// is converted by Integer.valueOf before the search.
				WorldMapElement.updateCounter -= -858466179;
				int start = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int end = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
				Object value = Integer.valueOf(ScriptState.intStack[2 + -1396170113 * WorldMapElement.updateCounter]);
				ValueArray array = (ValueArray) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
				int[] intStack = ScriptState.intStack;
				int slot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int index;
				if (array != null) {
					if (guard >= -2127391946) {
						throw new IllegalStateException();
					}

					// A null array gives -1, the same value used when nothing is found.
					index = ArrayUtils2.indexOf(array, value, start, end);
				} else {
					index = -1;
				}

				intStack[slot] = index;
				return 1;
			}

			if (8006 == opcode) {
				WorldMapElement.updateCounter -= -858466179;
				int start = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int end = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
				Object value = Integer.valueOf(ScriptState.intStack[2 + WorldMapElement.updateCounter * -1396170113]);
				ValueArray array = (ValueArray) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
				int[] intStack = ScriptState.intStack;
				int slot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int index;
				if (null != array) {
					if (guard >= -2127391946) {
						throw new IllegalStateException();
					}

					// Same operands and null handling as 8005, but the search is done by
					// ColorUtil2.indexOfValue.
					index = ColorUtil2.indexOfValue(array, value, start, end, (short) -23157);
				} else {
					index = -1;
				}

				intStack[slot] = index;
				return 1;
			}

			if (opcode == 8007) {
				WorldMapElement.updateCounter -= -858466179;
				int start = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int end = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1];
				Object value = Integer.valueOf(ScriptState.intStack[2 + -1396170113 * WorldMapElement.updateCounter]);
				ValueArray array = (ValueArray) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
				int[] intStack = ScriptState.intStack;
				int slot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
				int count;
				if (array != null) {
					if (guard >= -2127391946) {
						throw new IllegalStateException();
					}

					// Counts matches in the range; a null array counts as 0.
					count = MapRegion2.countMatches(array, value, start, end, (byte) 8);
				} else {
					count = 0;
				}

				intStack[slot] = count;
				return 1;
			}

			if (8008 == opcode) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				ValueArray array = ColorTables.castToRenderable(ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], null, (byte) 54);
				// The index of the smallest element decides the pushed value; an index below zero
				// means no element.
				int index = SampleRecorder.indexOfMinimum(array, 606029226);
				if (array.type == VarType.INTEGER_TYPE) {
					if (guard >= -2127391946) {
						throw new IllegalStateException();
					}

					int[] intStack = ScriptState.intStack;
					int slot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
					int result;
					if (index >= 0) {
						if (guard >= -2127391946) {
							throw new IllegalStateException();
						}

						// For an int array an empty result pushes -1 onto the int stack.
						result = array.getIntData(2055047316)[index];
					} else {
						result = -1;
					}

					intStack[slot] = result;
				} else {
					if (array.type != VarType.STRING_TYPE) {
						// Arrays of any type other than int or string are rejected.
						throw new IllegalStateException();
					}

					if (guard >= -2127391946) {
						throw new IllegalStateException();
					}

					Object element;
					if (index >= 0) {
						if (guard >= -2127391946) {
							throw new IllegalStateException();
						}

						element = array.getObjectArray(-1671068294)[index];
					} else {
						element = null;
					}

					String text = (String) element;
					Object[] objectStack = ScriptState.stringStack;
					int slot = (SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1;
					String result;
					if (text != null) {
						if (guard >= -2127391946) {
							throw new IllegalStateException();
						}

						result = text;
					} else {
						// For a string array an empty result or a null element pushes the empty
						// string onto the object stack.
						result = "";
					}

					objectStack[slot] = result;
				}

				return 1;
			}

			if (opcode == 8009) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				ValueArray array = ColorTables.castToRenderable(ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], null, (byte) 44);
				// Mirrors 8008, with ElementType2.indexOfMax choosing the element instead of the
				// minimum.
				int index = ElementType2.indexOfMax(array, 874353513);
				if (VarType.INTEGER_TYPE == array.type) {
					int[] intStack = ScriptState.intStack;
					int slot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
					int result;
					if (index >= 0) {
						if (guard >= -2127391946) {
							throw new IllegalStateException();
						}

						result = array.getIntData(2140240395)[index];
					} else {
						result = -1;
					}

					intStack[slot] = result;
				} else {
					if (array.type != VarType.STRING_TYPE) {
						throw new IllegalStateException();
					}

					if (guard >= -2127391946) {
						throw new IllegalStateException();
					}

					Object element;
					if (index >= 0) {
						if (guard >= -2127391946) {
							throw new IllegalStateException();
						}

						element = array.getObjectArray(-1671068294)[index];
					} else {
						element = null;
					}

					String text = (String) element;
					Object[] objectStack = ScriptState.stringStack;
					int slot = (SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1;
					String result;
					if (null != text) {
						if (guard >= -2127391946) {
							throw new IllegalStateException();
						}

						result = text;
					} else {
						result = "";
					}

					objectStack[slot] = result;
				}

				return 1;
			}

			if (opcode == 8010) {
				WorldMapElement.updateCounter -= -858466179;
				int start = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int end = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
				Object value = Integer.valueOf(ScriptState.intStack[2 + WorldMapElement.updateCounter * -1396170113]);
				// Fills the range from start to end with the boxed int value; the three ints are
				// taken in the same order as in 8005.
				ArrayUtils.fillRange(ColorTables.castToRenderable(ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], null, (byte) -2), value, start, end, (short) 4124);
				return 1;
			}

			if (opcode == 8011) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				WorldMapElement.updateCounter -= -858466179;
				int first = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int second = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
				int third = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 2];
				// Takes three ints and passes them with a fixed 1 between the first and second.
				ScriptHelper.fillRange(ColorTables.castToRenderable(ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], null, (byte) -32), first, 1, second, third, 154776791);
				return 1;
			}

			if (8012 == opcode) {
				// Sorts a single array, with null for the second argument.
				ArrayUtils2.sortByKeys(ColorTables.castToRenderable(ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], null, (byte) -50), null);
				return 1;
			}

			if (8013 == opcode) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				int value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
				// Takes one int and rotates the array by it.
				ArrayUtils2.rotate(ColorTables.castToRenderable(ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], null, (byte) 49), value);
				return 1;
			}

			if (opcode == 8014) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				WorldMapElement.updateCounter -= -572310786;
				int first = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int second = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
				// Swaps the two elements at the positions given by the two ints.
				FriendsChat.swapElements(ColorTables.castToRenderable(ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], null, (byte) 94), first, second, -1778693379);
				return 1;
			}

			if (opcode == 8015) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				WorldMapElement.updateCounter -= -858466179;
				int first = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int second = ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113];
				int third = ScriptState.intStack[2 + WorldMapElement.updateCounter * -1396170113];
				SecureRandomProvider.stringStackPointer -= -2022523266;
				// Copies between two arrays: the lower stack slot is the first argument, the upper
				// slot the second, followed by the three ints in stack order.
				ArrayUtils2.copyToRange(ColorTables.castToRenderable(ScriptState.stringStack[-1950216001 * SecureRandomProvider.stringStackPointer], null, (byte) 75), ColorTables.castToRenderable(ScriptState.stringStack[SecureRandomProvider.stringStackPointer * -1950216001 + 1], null, (byte) -29), first, second, third);
				return 1;
			}

			if (8016 == opcode) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				ValueArray array = ColorTables.castToRenderable(ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], null, (byte) 36);
				// The sum from ArchiveDecoder.sumStreamInts is cast to int before it is pushed.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = (int) ArchiveDecoder.sumStreamInts(array, -1799911663);
				return 1;
			}

			if (8017 == opcode) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				ValueArray array = ColorTables.castToRenderable(ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], null, (byte) -85);
				int value = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
				// Takes an array and one int, then pushes the index returned by
				// ArrayUtils2.findWeightedIndex.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ArrayUtils2.findWeightedIndex(array, value);
				return 1;
			}

			if (opcode == 8018) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				SecureRandomProvider.stringStackPointer -= -2022523266;
				String text = (String) ScriptState.stringStack[SecureRandomProvider.stringStackPointer * -1950216001];
				String delimiter = (String) ScriptState.stringStack[SecureRandomProvider.stringStackPointer * -1950216001 + 1];
				// Splits the lower string by the upper one as delimiter and pushes what
				// CachedUrl.split returns onto the object stack.
				ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = CachedUrl.split(text, delimiter, -1138706445);
				return 1;
			}

			if (opcode == 8019) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				SecureRandomProvider.stringStackPointer -= -2022523266;
				ValueArray array = ColorTables.castToRenderable(ScriptState.stringStack[SecureRandomProvider.stringStackPointer * -1950216001], null, (byte) 44);
				String text = (String) ScriptState.stringStack[-1950216001 * SecureRandomProvider.stringStackPointer + 1];
				// Joins the array's elements with the given string and pushes the resulting
				// string.
				ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = ArrayUtils2.join(array, text);
				return 1;
			}

			if (8020 == opcode) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				WorldMapElement.updateCounter -= -572310786;
				int expectedType = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				BufferOwner group = MapRegionSetting.getDefinition(ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113], 32957358);
				// The group's key type must equal the int that was pushed first, or a plain
				// RuntimeException is thrown; otherwise its keys are pushed onto the object stack.
				if (group.keyType != expectedType) {
					if (guard >= -2127391946) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}

				ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = group.getKeys(854540047);
				return 1;
			}

			if (8021 == opcode) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				WorldMapElement.updateCounter -= -572310786;
				int expectedType = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				BufferOwner group = MapRegionSetting.getDefinition(ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter], 493578610);
				// The same check as 8020, made against the value type; on success the group's
				// values are pushed.
				if (group.valueType != expectedType) {
					if (guard >= -2127391946) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}

				ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = BufferOwner.getValues(group, 1460195907);
				return 1;
			}

			if (opcode == 8022) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				WorldMapElement.updateCounter -= -858466179;
				int typeChar = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int length = ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113];
				int capacity = ScriptState.intStack[2 + WorldMapElement.updateCounter * -1396170113];
				// A capacity smaller than the length is raised to the length; for example length
				// 10 and capacity 4 build an array with capacity 10.
				if (capacity < length) {
					if (guard >= -2127391946) {
						throw new IllegalStateException();
					}

					capacity = length;
				}

				if (length >= 0) {
					if (guard >= -2127391946) {
						throw new IllegalStateException();
					}

					if (length <= 5000) {
						if (guard >= -2127391946) {
							throw new IllegalStateException();
						}

						if (capacity >= 0) {
							if (guard >= -2127391946) {
								throw new IllegalStateException();
							}

							// Both length and capacity must lie in 0 to 5000; for example length
							// 6000 or a negative capacity ends in a RuntimeException instead of an
							// array.
							if (capacity <= 5000) {
								// 's' makes a string array, 'i' and '1' an int array of zeros, anything else an int array of -1
								if (115 == typeChar) {
									if (guard >= -2127391946) {
										throw new IllegalStateException();
									}

									ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = new ValueArray(VarType.STRING_TYPE, "", length, capacity);
								} else {
									if (typeChar != 105) {
										if (guard >= -2127391946) {
											throw new IllegalStateException();
										}

										if (typeChar != 49) {
											ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = new ValueArray(VarType.INTEGER_TYPE, Integer.valueOf(-1), length, capacity);
											return 1;
										}
									}

									ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = new ValueArray(VarType.INTEGER_TYPE, Integer.valueOf(0), length, capacity);
								}

								return 1;
							}

							if (guard >= -2127391946) {
								throw new IllegalStateException();
							}
						}
					}
				}

				throw new RuntimeException();
			}

			if (opcode == 8023) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				int length = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
				ValueArray array = ColorTables.castToRenderable(ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], null, (byte) 3);
				// The new length must lie in 0 to 5000, the same limit as creation; anything
				// outside it throws a RuntimeException.
				if (length >= 0) {
					if (guard >= -2127391946) {
						throw new IllegalStateException();
					}

					if (length <= 5000) {
						array.setLength(length, 1459669578);
						return 1;
					}

					if (guard >= -2127391946) {
						throw new IllegalStateException();
					}
				}

				throw new RuntimeException();
			}

			if (opcode == 8024) {
				Object value = Integer.valueOf(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113]);
				ValueArray array = ColorTables.castToRenderable(ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], null, (byte) -94);
				// Appends by inserting at the current size, so the value lands after the last
				// element.
				TweenMover.insertAt(array, array.getSize(1806253179), value, (byte) 6);
				return 1;
			}

			if (opcode == 8025) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				WorldMapElement.updateCounter -= -572310786;
				int index = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				Object value = Integer.valueOf(ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113]);
				// Inserts the value at the given index instead of at the end.
				TweenMover.insertAt(ColorTables.castToRenderable(ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], null, (byte) 32), index, value, (byte) -28);
				return 1;
			}

			if (8026 == opcode) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				int index = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
				ValueArray array = ColorTables.castToRenderable(ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], null, (byte) 18);
				Object removed = RequestHeaders.removeElementAt(array, index, -970472589);
				// The removed element is pushed back according to the array's type, through
				// VarType.pushValueOfType2.
				VarType.pushValueOfType2(array.type, removed, 2120968168);
				return 1;
			}

			if (opcode == 8027) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				SecureRandomProvider.stringStackPointer -= -2022523266;
				ValueArray target = ColorTables.castToRenderable(ScriptState.stringStack[-1950216001 * SecureRandomProvider.stringStackPointer], null, (byte) 28);
				// Appends every element of the upper array to the lower array, starting at the
				// lower array's current size.
				ArrayUtils2.insertArrayAt(target, ColorTables.castToRenderable(ScriptState.stringStack[1 + SecureRandomProvider.stringStackPointer * -1950216001], null, (byte) 60), target.getSize(2068891555));
				return 1;
			}

			if (opcode == 8028) {
				if (guard >= -2127391946) {
					throw new IllegalStateException();
				}

				int index = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
				SecureRandomProvider.stringStackPointer -= -2022523266;
				// Like 8027, but the insertion point is the int taken from the int stack.
				ArrayUtils2.insertArrayAt(ColorTables.castToRenderable(ScriptState.stringStack[SecureRandomProvider.stringStackPointer * -1950216001], null, (byte) 18), ColorTables.castToRenderable(ScriptState.stringStack[1 + SecureRandomProvider.stringStackPointer * -1950216001], null, (byte) 6), index);
				return 1;
			}

			if (8029 == opcode) {
				WorldMapElement.updateCounter -= -572310786;
				int start = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int end = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
				// Deletes the elements between start and end through ScriptHandler.deleteRange.
				ScriptHandler.deleteRange(ColorTables.castToRenderable(ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], null, (byte) -80), start, end, 1194103324);
				return 1;
			}

			// Returning 2 signals an opcode outside 8000 to 8029; in that case neither stack
			// pointer has been changed.
			return 2;
		} catch (RuntimeException e) {
			// Every failure, including the guard failures and the RuntimeExceptions thrown for bad
			// lengths or types, is labeled "os.cl()".
			throw Mode3.wrapError(e, "os.cl(" + ')');
		}
	}

}
