// Stands in for the game server's route finding, for running the client on this machine; not the real one.
package server;

import java.util.ArrayDeque;

/**
 * A stand-in for the game server's route finding, for running the client on this machine: the
 * player walks to the tile of its last walk packet around the tiles that the served region blocks
 * (its crates, GameServer.CRATES in region 50_50, solid as the client's collision map has them),
 * one tile a tick. A step goes to one of the eight tiles around, a diagonal one only when both
 * tiles beside it are free. A target that can't be reached is walked toward as near as can be.
 */
public class SceneRoutes {

	/** How far from the player, each way, a route is looked for. */
	static final int RANGE = 32;

	static boolean blocked(int x, int y) {
		for (int[] crate : GameServer.CRATES) {
			if (x == 50 * 64 + crate[0] && y == 50 * 64 + crate[1]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The direction (an index of GameServer.STEP_X and STEP_Y) of the first step from (x, y) toward
	 * the target, or -1 to stay: a breadth-first search over the tiles within RANGE, then back from
	 * the target (or the tile found nearest to it) to the tile next to the start.
	 */
	static int nextStep(int x, int y, int targetX, int targetY) {
		int size = RANGE * 2 + 1;
		int[][] from = new int[size][size];
		for (int[] row : from) {
			java.util.Arrays.fill(row, -2);
		}
		from[RANGE][RANGE] = -1;
		ArrayDeque<int[]> queue = new ArrayDeque<>();
		queue.add(new int[] {x, y});
		int bestX = x;
		int bestY = y;
		long best = distance(x, y, targetX, targetY);
		while (!queue.isEmpty()) {
			int[] tile = queue.poll();
			long near = distance(tile[0], tile[1], targetX, targetY);
			if (near < best) {
				best = near;
				bestX = tile[0];
				bestY = tile[1];
			}
			if (near == 0) {
				break;
			}
			for (int d = 0; d < 8; ++d) {
				int nx = tile[0] + GameServer.STEP_X[d];
				int ny = tile[1] + GameServer.STEP_Y[d];
				int ix = nx - x + RANGE;
				int iy = ny - y + RANGE;
				if (ix < 0 || iy < 0 || ix >= size || iy >= size || from[ix][iy] != -2 || blocked(nx, ny)
						|| blocked(nx, tile[1]) || blocked(tile[0], ny)) {
					continue;
				}
				from[ix][iy] = d;
				queue.add(new int[] {nx, ny});
			}
		}
		int direction = -1;
		while (bestX != x || bestY != y) {
			direction = from[bestX - x + RANGE][bestY - y + RANGE];
			bestX -= GameServer.STEP_X[direction];
			bestY -= GameServer.STEP_Y[direction];
		}
		return direction;
	}

	static long distance(int x, int y, int targetX, int targetY) {
		return (long) (x - targetX) * (x - targetX) + (long) (y - targetY) * (y - targetY);
	}
}
