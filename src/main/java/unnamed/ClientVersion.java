/*
 * Builds daemon threads for REST requests and holds static helpers for collision maps, an int
 * stack, ground items and the camera. Each instance fixes its thread group at construction and
 * numbers threads through one counter, so newThread, createThread and createThreadOf produce names
 * like "<owner name>-rest-request-1", then "-2", at priority 5. The camera helper projects a world
 * point through the current camera angles and writes the screen position into client.offsetX and
 * client.offsetY.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ClientVersion implements ThreadFactory {

	static final String REFRESH_TOKEN_KEY = "JX_REFRESH_TOKEN";

	final ClientContext owner;
	/**
	 * Starts at 1 and is advanced atomically by every factory method, so thread names stay unique
	 * per instance.
	 */
	final AtomicInteger threadCounter;

	public static int revision;
	/**
	 * Width of the game area, read times -1448943647.
	 */
	public static int gameWidth;
	final ThreadGroup group;
	public static final int BUILD = 99;
	public static final int THREAD_PRIORITY = 5;
	static final int DEFAULT_LIMIT = 499;

	/**
	 * Subtracts the map's base from the absolute coordinates to get map-local ones before the
	 * inside check.
	 */
	public static boolean isWalkableAt(CollisionMap map, int x, int y) {
		return map.isInside(x - 190876333 * map.baseX, y - -893902351 * map.baseY, (byte) -107);
	}

	public static int readStackValue(IntStack stack, int i) {
		if (stack == null) {
			stack.readAt(i, (short) 222);
		}
		return stack.readAt(i, (short) 222);
	}

	public static boolean hasFlag(CollisionMap map, int i, int i1,
								  int i2) {
		// True when any bit of mask i2 is set in the flag cell at [i][i1].
		return 0 != (map.flags[i][i1] & i2);
	}

	static void removeSceneItem(WorldViewImpl world, int x, int y, int plane,
							   int id, int value, byte mode) {
		try {
		Deque2 items = world.groundItems[x][y][plane];
		if (items != null) {
			if (mode <= 0) {
				return;
			}
		for (SceneItem item = (SceneItem) items.first(); null != item; item = (SceneItem) items
				.next()) {
			if (mode <= 0) {
				throw new IllegalStateException();
			}
			// Only the low 15 bits of id are compared; the first matching item is updated and the
			// search stops.
			if (-672817003 * item.itemId == (id & 32767)) {
			SceneItem.update(item, value, -2062189280);
			return;
		}
	}
		}
		} catch (RuntimeException runtimeexception) {
		throw Mode3.wrapError(runtimeexception, "at.ka(" + ')');
	}
	}

	public static Thread createThreadOf(ClientVersion version, Runnable runnable) {
		Thread thread = new Thread(version.group, runnable, "" + version.owner.name + "-rest-request-" + version.threadCounter.getAndIncrement(), 0L);
		thread.setDaemon(true);
		thread.setPriority(THREAD_PRIORITY);
		return thread;
	}

	@Override
	public Thread newThread(Runnable r) {
		try {
		Thread thread = new Thread(group, r, "" + owner.name + "-rest-request-" + threadCounter.getAndIncrement(), 0L);
		thread.setDaemon(true);
		thread.setPriority(THREAD_PRIORITY);
		return thread;
		} catch (RuntimeException runtimeexception) {
		throw Mode3.wrapError(runtimeexception, "at.newThread(" + ')');
	}
	}

	public Thread createThread(Runnable r) {
		Thread thread = new Thread(group, r, "" + owner.name + "-rest-request-" + threadCounter.getAndIncrement(), 0L);
		thread.setDaemon(true);
		thread.setPriority(THREAD_PRIORITY);
		return thread;
	}

	static void updateCameraTarget(WorldViewImpl world, int regionX, int regionY,
									int targetX, int targetY, int minDistance,
									int baseHeight, byte mode) {
		try {
		// The nested checks accept regionX and regionY only from 128 to 13056 inclusive; anything
		// else falls through to the off-screen result below.
		if (regionX >= 128) {
			if (mode == 1) {
				throw new IllegalStateException();
			}
		if (13056 >= regionX) {
			if (mode == 1) {
				throw new IllegalStateException();
			}
		if (regionY >= 128) {
			if (mode == 1) {
				throw new IllegalStateException();
			}
		if (13056 >= regionY) {
		    // The point's height comes from computeMinDistance at the target tile, less
		    // minDistance.
		    int altitude = WorldMapRegionView.computeMinDistance(world, targetX, targetY, -978921491 * world.plane, baseHeight, 1627680454) - minDistance;
			int dx = regionX - 1252753073 * ClientHolder2.cameraX;
			int dy = altitude - -562752735 * Camera.cameraY;
			int dz = regionY - -232168375 * Camera.cameraZ;
			int sinYaw = Rasterizer.sine[-406904939 * Camera.pitch];
			int cosYaw = Rasterizer.cosine[-406904939 * Camera.pitch];
			int sinPitch = Rasterizer.sine[388119823 * Font2.cameraYaw];
			int cosPitch = Rasterizer.cosine[Font2.cameraYaw * 388119823];
			// Rotates the offset in the horizontal plane with the table values read at
			// Font2.cameraYaw, then vertically with those read at Camera.pitch; each product is
			// shifted right 16 bits.
			int f = sinPitch * dz + cosPitch * dx >> 16;
			int k = cosPitch * dz - dx * sinPitch >> 16;
			int d = f;
			int l = dy * cosYaw - sinYaw * k >> 16;
			int mag = dy * sinYaw + k * cosYaw >> 16;
			int h = l;
			// Depths under 50, including zero, get the off-screen values instead of being divided.
			if (mag >= 50) {
				if (mode == 1) {
					return;
				}
				// Scales the rotated offset by zoom over depth and centres it on the viewport,
				// e.g. d = 50, zoom 512, depth 100, width 765 gives 50 * 512 / 100 + 382 = 638.
				client.offsetX = -517896583 * (d * (client.viewportZoom * 1182407033) / mag + client.viewportWidth * 1154674157 / 2);
				client.offsetY = 1178087451 * (h * (client.viewportZoom * 1182407033) / mag + -59579967 * client.viewportHeight / 2);
			} else {
				client.offsetX = 517896583;
				client.offsetY = -1178087451;
			}
			return;
		}if (mode == 1) {
			return;
		}
		}
		}
		}
		// Out of range: both projected coordinates become -1
		client.offsetX = 517896583;
		client.offsetY = -1178087451;
		} catch (RuntimeException runtimeexception) {
		throw Mode3.wrapError(runtimeexception,
				"at.jm(" + ')');
	}
	}

	ClientVersion(ClientContext owner) {
		this.owner = owner;
		this.threadCounter = new AtomicInteger(1);
		// Uses the security manager's thread group when one is installed, otherwise the
		// constructing thread's group.
		SecurityManager securityManager = System.getSecurityManager();
		this.group = null != securityManager ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
	}
}
