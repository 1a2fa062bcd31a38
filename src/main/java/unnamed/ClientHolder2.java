package unnamed;

/**
 * Holds the running client, the camera x position, the per-cycle movement of actors and the value
 * noise used for tile shading.
 */
public class ClientHolder2 {
	static client instance;
	/**
	 * Written times -1880487343 and read times 1252753073.
	 */
	static int cameraX;
	static ClientHolder2 limits = new ClientHolder2();
	/**
	 * The smallest and largest op budgets a script may run with; 0 sets no bound.
	 */
	int minOps;
	int maxOps;

	/**
	 * Moves an actor of the given size in tiles one client cycle on: a forced move is played out;
	 * otherwise the actor walks towards the oldest tile left on its path (2, 4 or 8 fine units a
	 * cycle for crawl, walk and run), faces the way it walks, and jumps when the tile is more than
	 * two tiles away.
	 */
	static void updateActor(WorldViewImpl worldView, Actor2 actor, int size, byte guard) {
		stepSequence(worldView, actor);
		int cycle = client.cycle * 939764361;
		if (actor.moveEndCycle * -1709256017 > cycle || actor.moveStartCycle * -460383175 > cycle) {
			ArrayUtils2.updateForcedMovement(actor, (byte) 3);
			return;
		}

		if (actor.pathLength == 0) {
			turn(actor);
			return;
		}

		int step = actor.pathLength - 1;
		int targetX = actor.pathX[step] * 128 + size * 64;
		int targetY = actor.pathY[step] * 128 + size * 64;
		int x = actor.x * -678502515;
		int y = actor.y * 502098815;
		int dx = targetX - x;
		int dy = targetY - y;
		if (Math.abs(dx) > 256 || Math.abs(dy) > 256) {
			x = targetX;
			y = targetY;
		} else {
			Events speed = actor.moveModes[step];
			int distance = speed == Events.MODE_TWO ? 8 : (speed == Events.MODE_ZERO ? 2 : 4);
			x += Math.max(-distance, Math.min(distance, dx));
			y += Math.max(-distance, Math.min(distance, dy));
			if (dx != 0 || dy != 0) {
				actor.orientation = facing(dx, dy) * -800791079;
			}
		}

		actor.x = x * -1582728379;
		actor.y = y * 554587263;
		if (x == targetX && y == targetY) {
			--actor.pathLength;
		}
	}

	/**
	 * One client cycle of the actor's sequence: its delay counts down; once it is 0, the sequence
	 * steps on, its frames' sounds at the actor, as a scene graphic's (Category.decodeNpcRegion),
	 * and it ends where its definition's frame step and loop count end it.
	 */
	static void stepSequence(WorldViewImpl worldView, Actor2 actor) {
		if (actor.sequenceDelay * 1923299729 > 0) {
			actor.sequenceDelay -= 1913038705;
		} else if (actor.animation.hasSequence(-1)) {
			client.effectEmitter.begin(worldView, actor.x * -678502515, actor.y * 502098815, false, (byte) -76);
			int result = Category.decodeNpcRegion(actor.animation, 1, client.effectEmitter, -22573359);
			client.effectEmitter.end((byte) 58);
			if ((result & 2) != 0) {
				actor.animation.setSequence(-1, (short) -3487);
			}
		}
	}

	/**
	 * Turns a standing actor toward the direction that the server gave it to face (facingAngle, -1
	 * while none is given): an npc by its definition's rotation speed a cycle, the shorter way
	 * round, or at once where its direction block says instantTurn; a player at once, as its facing
	 * block turns it when it stands.
	 */
	static void turn(Actor2 actor) {
		DialogState npc = actor instanceof DialogState ? (DialogState) actor : null;
		int target = (npc != null ? npc.facingAngle : ((Player) actor).facingAngle) * 152608263;
		if (target == -1) {
			return;
		}

		int speed = npc == null || npc.instantTurn ? 1024 : npc.rotationSpeed * 749185769;
		int orientation = actor.orientation * -1298838935;
		int turn = (target - orientation + 1024 & 2047) - 1024;
		actor.orientation = (orientation + Math.max(-speed, Math.min(speed, turn)) & 2047) * -800791079;
	}

	/**
	 * The orientation (0 to 2047, 0 facing south, a quarter turn per 512) of a step by dx, dy.
	 */
	static int facing(int dx, int dy) {
		if (dx == 0) {
			return dy < 0 ? 0 : 1024;
		}

		if (dy == 0) {
			return dx < 0 ? 512 : 1536;
		}

		if (dx < 0) {
			return dy < 0 ? 256 : 768;
		}

		return dy < 0 ? 1792 : 1280;
	}

	/**
	 * Value noise at (x, y) on a grid of the given spacing: the smoothed values at the four
	 * corners of the cell are blended with a cosine curve. The result is in 0..255.
	 */
	static final int sample(int x, int y, int spacing, byte guard) {
		int cellX = x / spacing;
		int fracX = x & spacing - 1;
		int cellY = y / spacing;
		int fracY = y & spacing - 1;
		int topLeft = smoothNoise(cellX, cellY);
		int topRight = smoothNoise(cellX + 1, cellY);
		int bottomLeft = smoothNoise(cellX, cellY + 1);
		int bottomRight = smoothNoise(cellX + 1, cellY + 1);
		int top = interpolate(topLeft, topRight, fracX, spacing);
		int bottom = interpolate(bottomLeft, bottomRight, fracX, spacing);
		return interpolate(top, bottom, fracY, spacing);
	}

	static final int interpolate(int a, int b, int frac, int spacing) {
		int weight = (int) ((1.0 - Math.cos(Math.PI * frac / spacing)) * 32768.0);
		return (a * (65536 - weight) >> 16) + (b * weight >> 16);
	}

	static final int smoothNoise(int x, int y) {
		int corners = noise(x - 1, y - 1) + noise(x + 1, y - 1) + noise(x - 1, y + 1) + noise(x + 1, y + 1);
		int sides = noise(x - 1, y) + noise(x + 1, y) + noise(x, y - 1) + noise(x, y + 1);
		int centre = noise(x, y);
		return corners / 16 + sides / 8 + centre / 4;
	}

	static final int noise(int x, int y) {
		int n = x + y * 57;
		n ^= n << 13;
		int value = n * (n * n * 15731 + 789221) + 1376312589 & Integer.MAX_VALUE;
		return value >> 19 & 255;
	}
}
