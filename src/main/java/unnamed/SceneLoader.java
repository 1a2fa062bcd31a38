/*
 * Decodes a packed stream of object placements and adds each one to a scene through
 * OnDemandLoader.addLocation, and also wraps a collision area test.
 */
package unnamed;

public class SceneLoader {
	public static boolean renderRegion(CollisionData2 checks, int worldX, int worldY, int vx, int vy,
	                                   boolean flag) {
		if(checks == null) {
			return checks.testArea(worldX, worldX, worldX, worldX, flag);
		} else {
			return checks.testAreaWith(checks.context, worldX, worldY, vx, vy, flag);
		}
	}

	SceneLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * Reads groups of entries: a big-smart id delta, where 0 ends the stream, followed by smart
	 * position deltas, where 0 ends the group. The id starts at -1, so a first delta of 1 gives id
	 * 0.
	 */
	static final void applyLocations(WorldViewImpl scene, byte[] locations, int originX, int originY,
	                                 int guard) {
		try {
			Buffer3 location = new Buffer3(locations);
			int id = -1;
			for(; ; ) {
				int idOffset = location.readBigSmart((byte) 63);
				if(idOffset == 0) {
					if(guard != 50331293) {
						throw new IllegalStateException();
					}
					break;
				}
				id += idOffset;
				int lastPacked = 0;
				for(; ; ) {
					int packedDelta = location.readSmartUnsigned((byte) 56);
					if(packedDelta == 0) {
						if(guard != 50331293) {
							return;
						}
						break;
					}
					// Each position delta is stored plus one so that 0 can end the group; deltas 1
					// then 4162 give packed 0 then 4161, which is z 1, x 1, y 1.
					lastPacked += packedDelta - 1;
					// Packed as level << 12 | x << 6 | y
					int localOffsetY = lastPacked & 0x3f;
					int localOffsetX = lastPacked >> 6 & 0x3f;
					int z = lastPacked >> 12;
					// The attribute byte holds tileType in its upper six bits and tileSubType in
					// its low two bits; 0x17 gives 5 and 3.
					int orientation = Buffer3.readUnsignedByteStatic(location, (byte) 5);
					int tileType = orientation >> 2;
					int tileSubType = orientation & 0x3;
					int x = originX + localOffsetX;
					int y = originY + localOffsetY;
					// Placements on the near border, or within two tiles of the far edge of
					// heights, are skipped after their byte is read, so the stream stays aligned.
					if(x <= 0) {
						continue;
					}
					if(guard != 50331293) {
						throw new IllegalStateException();
					}
					if(y <= 0) {
						continue;
					}
					if(guard != 50331293) {
						throw new IllegalStateException();
					}
					if(x >= scene.heights[0].length - 2) {
						continue;
					}
					if(guard != 50331293) {
						throw new IllegalStateException();
					}
					if(y >= scene.heights[0][0].length - 2) {
						continue;
					}
					int plane = z;
					// Where level 1 settings have bit 2 set, the collision map comes from one
					// level lower; a plane below 0 leaves collision null, but the object is still
					// added at z.
					if(2 == (scene.settings[1][x][y] & 2)) {
						if(guard == 50331293) {
							plane--;
						} else {
							throw new IllegalStateException();
						}
					}
					CollisionMap collision = null;
					if(plane >= 0 && null != scene.collisionMaps) {
						if(guard != 50331293) {
							return;
						}
						collision = scene.collisionMaps[plane];
					}
					OnDemandLoader
							.addLocation(scene, z, x, y, id, tileSubType, tileType, collision, -195435359);
				}
			}
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("py.aj(").append(')').toString());
		}
	}

	public static final int MODE_FLAG = 5;
	public static final int MODE_NONE = 0;
	public static final int MODE_ON = 1;
	public static final int MODE_MAX = 8;
	static final byte FLAG_LOW = 0;
	static final byte FLAG_HIGH = 1;
	static final int FLAG_COUNT = 8;
}
