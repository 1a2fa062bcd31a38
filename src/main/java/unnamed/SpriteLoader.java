/*
 * Holds sprite and minimap helpers: it decodes a single-frame sprite from an archive, orders
 * WorldEntry arrays by up to four keys, and draws either a marker or an edge arrow on the minimap.
 * loadSprite depends on RecordReader.readBytesInto filling shared static decoder arrays, which it
 * reads and then clears.
 */
package unnamed;

import net.runelite.api.SpritePixels;

public class SpriteLoader extends ListNode2 {
	/** The arrow drawn at the minimap's edge toward a marker that lies outside it. */
	static Sprite minimapArrowSprite;

	/**
	 * On a hit in client.spriteCache, keyed by archiveID, it returns that entry's copy(); on a
	 * miss it decodes the archive file and returns the sprite without adding it to the cache. It
	 * returns null when readBytesInto reports failure.
	 */
	public static Sprite loadSprite(Archive archive, int archiveID, int fileId, int byte2) {
		SpritePixels spritePixels = (SpritePixels)client.spriteCache.get(archiveID);
		if(spritePixels != null) {
			return ((Sprite) spritePixels).copy();
		} else {
			try {
				Sprite result;
				if(!RecordReader.readBytesInto(archive, archiveID, fileId, 190698881)) {
					result = null;
				} else {
					Sprite sprite = new Sprite();
					sprite.maxWidth = SpriteDecoder.canvasWidth * 208987771;
					sprite.maxHeight = SpriteDecoder.canvasHeight * 1630794425;
					sprite.offsetX = SpriteDecoder.frameOffsetX[0];
					sprite.offsetY = SpriteDecoder.frameOffsetY[0];
					sprite.width = SpriteDecoder.frameWidth[0];
					sprite.height = Buffer3.frameHeight[0];
					int pixelCount = sprite.width * sprite.height;
					byte[] decompressedData = SpriteDecoder.pixelData[0];
					sprite.pixels = new int[pixelCount];
					for(int index = 0; index < pixelCount; index++) {
						// Pixels are byte indices into the SortedResampler.sortOrder palette;
						// masking with 255 turns a stored byte of -1 into index 255.
						sprite.pixels[index] = SortedResampler.sortOrder[decompressedData[index] & 255];
					}
					// The decoder arrays are shared statics and are nulled once frame 0 is copied
					// out, so any later reader must run readBytesInto again first.
					SpriteDecoder.frameOffsetX = null;
					SpriteDecoder.frameOffsetY = null;
					SpriteDecoder.frameWidth = null;
					Buffer3.frameHeight = null;
					SortedResampler.sortOrder = null;
					SpriteDecoder.pixelData = (byte[][])null;
					result = sprite;
				}
				return result;
			} catch(RuntimeException e) {
				throw Mode3.wrapError(e, new StringBuilder().append("pv.ab(").append(')').toString());
			}
		}
	}

	/**
	 * Sorts arr[left..right], both ends inclusive, with quicksort and Hoare-style partitioning.
	 * For each k below 4, sortOrder[k] picks a key (2 index, 1 playerCount, 3 league flag, any
	 * other value worldId) and ascending[k] gives its direction. A later key is checked only when
	 * every earlier key ties, so both arrays need four entries. b must be nonzero, and the
	 * recursive calls pass nonzero values.
	 */
	static void sortEntries(WorldEntry[] arr, int left, int right, int[] sortOrder,
	                        int[] ascending, byte b) {
		try {
			if(left < right) {
				if(b == 0) {
					throw new IllegalStateException();
				}
				int i = left - 1;
				int j = right + 1;
				int mid = (left + right) / 2;
				// The middle element is swapped into left and used as the pivot, which keeps
				// already sorted input from producing one-sided splits.
				WorldEntry pivot = arr[mid];
				arr[mid] = arr[left];
				arr[left] = pivot;
				for( ; i < j; ) {
					for(; i < j; ) {
						boolean swap = true;
						while(true) {
							j--;
							int k = 0;
							// Inner loop
							int curr;
							int pivotVal;
							for(; k < 4; k++) {
								if(2 == sortOrder[k]) {
									curr = arr[j].index * 2120750173;
									pivotVal = pivot.index * 2120750173;
								} else if(sortOrder[k] == 1) {
									// Sort by player count
									curr = arr[j].playerCount * -387466825;
									pivotVal = pivot.playerCount * -387466825;
									// In ascending order a player count of -1 is compared as 2001,
									// so such worlds sort after any lower count; counts 30, -1 and
									// 10 come out as 10, 30, -1.
									if(-1 == curr && ascending[k] == 1) {
										curr = 2001;
									}
									if(pivotVal == -1 && ascending[k] == 1) {
										pivotVal = 2001;
									}
								} else if(3 == sortOrder[k]) {
									// Sort by league flag
									curr = arr[j].isLeague((byte) -117) ? 1 : 0;
									pivotVal = pivot.isLeague((byte) -27) ? 1 : 0;
								} else {
									// Sort by world ID
									curr = arr[j].worldId * 1429075557;
									pivotVal = pivot.worldId * 1429075557;
								}
								// j keeps moving left while arr[j] is strictly after the pivot on
								// the first differing key. An entry equal on all four keys also
								// stops it, and the pivot sitting at left keeps j from moving
								// below left.
								if(curr != pivotVal) {
									if(ascending[k] == 1 && curr > pivotVal) {
										break;
									}
									if(ascending[k] == 0 && curr < pivotVal) {
										break;
									}
									swap = false;
									break;
								}
								if(k == 3) {
									swap = false;
								}
							}
							if(!swap) {
								// Move left pointer
								swap = true;
								do {
									i++;
									k = 0;
									for(; k < 4; k++) {
										if(sortOrder[k] == 2) {
											curr = arr[i].index * 2120750173;
											pivotVal = pivot.index * 2120750173;
										} else if(sortOrder[k] == 1) {
											curr = arr[i].playerCount * -387466825;
											pivotVal = pivot.playerCount * -387466825;
											if(curr == -1 && ascending[k] == 1) {
												curr = 2001;
											}
											if(-1 == pivotVal && ascending[k] == 1) {
												pivotVal = 2001;
											}
										} else if(3 == sortOrder[k]) {
											curr = arr[i].isLeague((byte) -25) ? 1 : 0;
											pivotVal = pivot.isLeague((byte) -33) ? 1 : 0;
										} else {
											curr = arr[i].worldId * 1429075557;
											pivotVal = pivot.worldId * 1429075557;
										}
										if(curr != pivotVal) {
											// The mirror test for i: it advances while arr[i] is
											// strictly before the pivot, so both scans stop on
											// entries equal to the pivot.
											if(1 == ascending[k] && curr < pivotVal) {
												break;
											}
											if(ascending[k] == 0 && curr > pivotVal) {
												break;
											}
											swap = false;
											break;
										}
										if(k == 3) {
											swap = false;
										}
									}
								} while(swap);
								if(i < j) {
									// Swap elements at i and j
									WorldEntry tmp = arr[i];
									arr[i] = arr[j];
									arr[j] = tmp;
								}
								break;
							} else {
								// Try moving j further first
								continue;
							}
						}
					}
				}
				// Recursing on left..j and j+1..right covers each element once, and both halves
				// are non-empty, so the recursion shrinks.
				sortEntries(arr, left, j, sortOrder, ascending, (byte) -7);
				sortEntries(arr, j + 1, right, sortOrder, ascending, (byte) -3);
			}
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("pv.ac(").append(')').toString());
		}
	}

	/**
	 * Uses the squared offset from the player: above 4225 (65 squared) and below 90000 (300
	 * squared) it draws the edge arrow; otherwise ChannelNode.drawMapMarker draws the sprite at
	 * the offset itself.
	 */
	static final void drawMinimapMarker(int offsetX, int offsetY, int playerX, int playerY,
	                                    Sprite sprite, ColourGrid clip, byte region) {
		try {
			int i_1_ = playerX * playerX + playerY * playerY;
			if(i_1_ > 4225 && region >= 1) {
				throw new IllegalStateException();
			}
			if(i_1_ > 4225 && i_1_ < 90000) {
				// The offset is rotated by the camera yaw using the sine and cosine tables (the
				// index is masked to 0..2047) and shifted right by 16; atan2 then gives the
				// arrow's direction from the map centre.
				int angleIndex = client.cameraYaw * 2141292215 & 2047;
				int sin = Rasterizer.sine[angleIndex];
				int cos = Rasterizer.cosine[angleIndex];
				int rotatedX = playerY * sin + playerX * cos >> 16;
				int rotatedY = playerY * cos - playerX * sin >> 16;
				double d = Math.atan2((double) rotatedX, (double) rotatedY);
				// The arrow sits on a circle 25 units inside half the scaled clip height and is
				// shifted back by half its 20 by 20 size. edgeY is subtracted because screen y
				// grows downward.
				int radius = clip.height * -964726337 / 2 - 25;
				int edgeX = (int) (Math.sin(d) * (double) radius);
				int edgeY = (int) (Math.cos(d) * (double) radius);
				int markerWidth = 20;
				int markerHeight = 20;
				int centerX = clip.height * -964726337 / 2 - markerWidth / 2;
				int centerY = clip.width * 1418256767 / 2 - markerHeight / 2;
				Sprite.drawRotated(minimapArrowSprite, offsetX + centerX + edgeX, offsetY + centerY - edgeY - 10, markerWidth,
						markerHeight, 15, 15, d, 256);
			} else {
				ChannelNode.drawMapMarker(offsetX, offsetY, playerX, playerY, sprite, clip, -1421253618);
			}
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("pv.or(").append(')').toString());
		}
	}

	static final int SPRITE_FLAG_COUNT = 5;
	int cacheIndex;
	byte frameFlags;
	public static Archive sharedArchive;
	ResourceGroup loaderCallback;

	SpriteLoader() {
	}
}
