package unnamed;

/**
 * A projectile: a graphic that flies from a source tile to a target tile between two client
 * cycles. It starts at the source tile's centre, sourceHeight above the ground, leaves along a
 * path tilted by slope and lands endHeight above the target. x, y and z are local scene units
 * (128 a tile). plane, startTime, endTime and rotation are stored scaled.
 */
public class Renderer2 extends SceneEntity implements net.runelite.api.Projectile {

	int plane;

	int startTime;

	int endTime;

	int rotation;

	int pitch;

	final int graphicId;

	final int spotAnimId;

	final int sourceHeight;

	final int targetPlane;

	final int targetX;

	final int targetY;

	final int heightOffset;

	final int endHeight;

	final int slope;

	final int targetIndex;

	double x;

	double y;

	double z;

	double speedX;

	double speedY;

	double speedZ;

	double accelerationZ;

	boolean moving;

	Renderer2(int plane, int sourceX, int sourceY, int graphicId, int sourceHeight, int targetPlane, int targetX, int targetY,
			int heightOffset, int endHeight, int spotAnimId, int startCycle, int endCycle, int slope, int targetIndex) {
		WorldViewImpl worldView = AsyncLoader.scene;
		this.plane = plane * 1950689813;
		this.graphicId = graphicId;
		this.spotAnimId = spotAnimId;
		this.sourceHeight = sourceHeight;
		this.targetPlane = targetPlane;
		this.targetX = targetX;
		this.targetY = targetY;
		this.heightOffset = heightOffset;
		this.endHeight = endHeight;
		this.slope = slope;
		this.targetIndex = targetIndex;
		this.startTime = startCycle * 435403993;
		this.endTime = endCycle * -2140361173;
		this.x = ((sourceX - worldView.baseX * -793021063) << 7) + 64;
		this.y = ((sourceY - worldView.baseY * -1567916071) << 7) + 64;
		this.z = CollisionChecker.getTileHeight(worldView, (int) this.x, (int) this.y, plane, (byte) 1) - sourceHeight;
		this.moving = false;
	}

	/**
	 * Takes the projectile out of the graphics list.
	 */
	void expire() {
		unlinkNode();
	}

	/**
	 * Aims the projectile at its target at cycle now: the horizontal speed covers the distance
	 * by the end cycle, and the vertical speed and acceleration make it leave at the slope angle
	 * and land on the target height. The first call also moves the start heightOffset units along
	 * the path.
	 */
	void aim(int now) {
		WorldViewImpl worldView = AsyncLoader.scene;
		double destinationX = ((this.targetX - worldView.baseX * -793021063) << 7) + 64;
		double destinationY = ((this.targetY - worldView.baseY * -1567916071) << 7) + 64;
		double destinationZ = CollisionChecker.getTileHeight(worldView, (int) destinationX, (int) destinationY, this.targetPlane, (byte) 1) - this.endHeight;
		double remaining = (double) (this.endTime * -694640509 + 1 - now);
		if (!this.moving) {
			double dx = destinationX - this.x;
			double dy = destinationY - this.y;
			double distance = Math.sqrt(dx * dx + dy * dy);
			if (distance > 0.0D) {
				this.x += dx * this.heightOffset / distance;
				this.y += dy * this.heightOffset / distance;
			}
		}
		this.speedX = (destinationX - this.x) / remaining;
		this.speedY = (destinationY - this.y) / remaining;
		double horizontalSpeed = Math.sqrt(this.speedX * this.speedX + this.speedY * this.speedY);
		if (!this.moving) {
			this.speedZ = -horizontalSpeed * Math.tan(this.slope * Math.PI / 128.0D);
		}
		this.accelerationZ = 2.0D * (destinationZ - this.z - this.speedZ * remaining) / (remaining * remaining);
		this.moving = true;
	}

	/**
	 * Moves the projectile on by elapsed cycles and turns it along its path.
	 */
	void advance(int elapsed) {
		this.x += this.speedX * elapsed;
		this.y += this.speedY * elapsed;
		this.z += this.speedZ * elapsed + 0.5D * this.accelerationZ * elapsed * elapsed;
		this.speedZ += this.accelerationZ * elapsed;
		int yaw = (int) (Math.atan2(this.speedX, this.speedY) * 325.949D) + 1024 & 2047;
		this.rotation = yaw * 2073421135;
		this.pitch = (int) (Math.atan2(this.speedZ, Math.sqrt(this.speedX * this.speedX + this.speedY * this.speedY)) * 325.949D) & 2047;
	}

	static void updateGraphic(Renderer2 projectile, int unused, int now, int elapsed, int guard) {
		try {
			projectile.aim(now);
			projectile.advance(elapsed);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "r2.ab(" + ')');
		}
	}

	/**
	 * Reads past one tile's entry of the optional extra pass of a map region, an opcode stream in
	 * the tile layout, so the buffer stays aligned.
	 */
	static void readFilter(Buffer3 buffer, byte guard) {
		RestRequest.skipTileData(buffer, guard);
	}

	static void applyPass(Buffer3 buffer, byte guard) {
		readFilter(buffer, guard);
	}
}
