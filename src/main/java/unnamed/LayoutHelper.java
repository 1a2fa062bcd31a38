package unnamed;

/**
 * A rotation quaternion (x, y, z, w), identity (0, 0, 0, 1) when made or reset. Instances are
 * pooled: obtain takes a spare one, release hands it back.
 */
public class LayoutHelper {
	static LayoutHelper[] pool = new LayoutHelper[0];

	static int poolCount;

	float x;

	float y;

	float z;

	float w = 1.0F;

	static LayoutHelper obtain() {
		synchronized (LayoutHelper.class) {
			if (poolCount == 0) {
				return new LayoutHelper();
			}
			LayoutHelper rotation = pool[--poolCount];
			rotation.reset();
			return rotation;
		}
	}

	void release(byte guard) {
		synchronized (LayoutHelper.class) {
			if (poolCount == pool.length) {
				pool = java.util.Arrays.copyOf(pool, pool.length * 2 + 1);
			}
			pool[poolCount++] = this;
		}
	}

	void set(float x, float y, float z, float w, int guard) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	void reset() {
		this.set(0.0F, 0.0F, 0.0F, 1.0F, 0);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof LayoutHelper)) {
			return false;
		}
		LayoutHelper rotation = (LayoutHelper) other;
		return this.x == rotation.x && this.y == rotation.y && this.z == rotation.z && this.w == rotation.w;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(this.x, this.y, this.z, this.w);
	}

	@Override
	public String toString() {
		return this.x + "," + this.y + "," + this.z + "," + this.w;
	}

	/**
	 * Sets q to the rotation by yaw about y, then pitch about x, then roll about z (radians).
	 */
	static void fromAngles(LayoutHelper q, float yaw, float pitch, float roll, byte guard) {
		float sy = (float) Math.sin(yaw * 0.5F);
		float cy = (float) Math.cos(yaw * 0.5F);
		float sp = (float) Math.sin(pitch * 0.5F);
		float cp = (float) Math.cos(pitch * 0.5F);
		float sr = (float) Math.sin(roll * 0.5F);
		float cr = (float) Math.cos(roll * 0.5F);
		// q = yaw(y) * pitch(x) * roll(z)
		float x = cy * sp * cr + sy * cp * sr;
		float y = sy * cp * cr - cy * sp * sr;
		float z = cy * cp * sr - sy * sp * cr;
		float w = cy * cp * cr + sy * sp * sr;
		q.set(x, y, z, w, 0);
	}

	/**
	 * Loads the title screen logo from the sprite archive, the image that the title screen draws
	 * centred above the login box (ScriptRunner.logoImage and ScriptRunner.context). The world
	 * flags choose no other logo.
	 */
	static void layout(Archive sprites, int worldFlags, int guard) {
		ScriptRunner.logoImage = ToggleState.findComponent(sprites, "logo", "", 681297179);
		ScriptRunner.context = ScriptRunner.logoImage;
	}
}
