package unnamed;

// 3x4 affine transform, mRC = row R, column C; column 3 holds the translation
public class RotationMatrix {
	/**
	 * Fields are named row then column. A new instance starts as the identity.
	 */
	float m21;
	float m00;
	float m20;
	float m01;
	float m11;
	float m10;
	float m02;
	float m22;
	float m13;
	float m03;
	float m12;
	float m23;
	static final int MAGIC = 73;

	static {
		new RotationMatrix();
	}

	/**
	 * Adds to the translation column only, so the offset applies after the existing rotation and
	 * is not turned by it. The byte argument is unused. Runtime errors are rethrown through
	 * Mode3.wrapError with a method tag.
	 */
	public void translate(float dx, float dy, float dz, byte dummy) {
		try {
			m03 += dx;
			m13 += dy;
			m23 += dz;
			
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "rq.au(" + ')');
		}
	}
	
	@Override
	public String toString() {
		try {
			// Three lines, one per row, with four comma-separated values each. toCsv and toCsvAlt
			// build the same text.
			String result = "" + this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
			return result;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "rq.toString(" + ')');
		}
	}
	
	/**
	 * Restores the identity: unit diagonal, zero off-diagonal and zero translation. resetRows,
	 * resetAll and resetStatic write the same values.
	 */
	void setIdentity() {
		this.m00 = this.m11 = this.m22 = 1.0F;
		this.m01 = this.m02 = this.m03 = this.m10 = this.m12 = this.m13 = this.m20 = this.m21 = this.m23 = 0.0F;
	}
	
	/**
	 * Left-multiplies by a rotation in the plane of rows 0 and 1, so every column is turned,
	 * translation included. The int argument is unused. rotateZStatic, rotateZAlt and
	 * rotateXMirror compute the same result.
	 */
	void rotateX(float rotation, int dummy) {
		try {
			float cos = (float)Math.cos(rotation);
			float sin = (float)Math.sin(rotation);
			// Row 0 is copied first because it is overwritten before row 1 is computed from it.
			// Without the copies, row 1 would mix in the new value. Example: translation (1, 0)
			// with rotation pi/2 becomes about (0, 1).
			float old00 = this.m00;
			float old01 = this.m01;
			float old02 = this.m02;
			float old03 = this.m03;
			this.m00 = old00 * cos - this.m10 * sin;
			this.m10 = old00 * sin + this.m10 * cos;
			this.m01 = old01 * cos - this.m11 * sin;
			this.m11 = old01 * sin + this.m11 * cos;
			this.m02 = old02 * cos - this.m12 * sin;
			this.m12 = old02 * sin + this.m12 * cos;
			this.m03 = old03 * cos - this.m13 * sin;
			this.m13 = old03 * sin + this.m13 * cos;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "rq.av(" + ')');
		}
	}

	public RotationMatrix() {
		// Starts as the identity. The target is never null here, so resetStatic takes its normal
		// path.
		resetStatic(this, 1109888408);
	}

	public static void rotateZStatic(RotationMatrix target, float rotation) {
		if (target == null) {
			target.resetAll();
		}

		float cos = (float)Math.cos(rotation);
		float sin = (float)Math.sin(rotation);
		float old00 = target.m00;
		float old01 = target.m01;
		float old02 = target.m02;
		float old03 = target.m03;
		target.m00 = old00 * cos - target.m10 * sin;
		target.m10 = old00 * sin + target.m10 * cos;
		target.m01 = old01 * cos - target.m11 * sin;
		target.m11 = old01 * sin + target.m11 * cos;
		target.m02 = old02 * cos - target.m12 * sin;
		target.m12 = old02 * sin + target.m12 * cos;
		target.m03 = old03 * cos - target.m13 * sin;
		target.m13 = old03 * sin + target.m13 * cos;
	}

	/**
	 * Turns rows 1 and 2 with the same signs rotateX uses for rows 0 and 1. rotateZ, rotateYMirror
	 * and rotateStatic compute the same result.
	 */
	public static void rotateYStatic(RotationMatrix target, float rotation) {
		if (target == null) {
			target.rotateXDefault(rotation);
		}

		float cos = (float)Math.cos(rotation);
		float sin = (float)Math.sin(rotation);
		float old10 = target.m10;
		float old11 = target.m11;
		float old12 = target.m12;
		float old13 = target.m13;
		target.m10 = old10 * cos - target.m20 * sin;
		target.m20 = old10 * sin + target.m20 * cos;
		target.m11 = old11 * cos - target.m21 * sin;
		target.m21 = old11 * sin + target.m21 * cos;
		target.m12 = old12 * cos - target.m22 * sin;
		target.m22 = old12 * sin + target.m22 * cos;
		target.m13 = old13 * cos - target.m23 * sin;
		target.m23 = old13 * sin + target.m23 * cos;
	}

	/**
	 * Same result as rotateY, through rotateZWith.
	 */
	public void rollZ(float rotation) {
		this.rotateZWith(rotation, -906889159);
	}

	public String toCsv() {
		return "" + this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
	}

	public String toCsvAlt() {
		return "" + this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
	}

	/**
	 * Same as translateAdd, except that runtime errors are wrapped.
	 */
	public void translateBy(float dx, float dy, float dz) {
		this.translate(dx, dy, dz, (byte)5);
	}

	void resetRows() {
		this.m00 = this.m11 = this.m22 = 1.0F;
		this.m01 = this.m02 = this.m03 = this.m10 = this.m12 = this.m13 = this.m20 = this.m21 = this.m23 = 0.0F;
	}

	void resetAll() {
		this.m00 = this.m11 = this.m22 = 1.0F;
		this.m01 = this.m02 = this.m03 = this.m10 = this.m12 = this.m13 = this.m20 = this.m21 = this.m23 = 0.0F;
	}

	/**
	 * Mixes rows 0 and 2 with the sine sign reversed relative to rotateX: row 0 gains plus sin
	 * times row 2. rotateYAlt and rotateZWith compute the same result.
	 */
	public void rotateY(float rotation) {
		float cos = (float)Math.cos(rotation);
		float sin = (float)Math.sin(rotation);
		float old00 = this.m00;
		float old01 = this.m01;
		float old02 = this.m02;
		float old03 = this.m03;
		this.m00 = old00 * cos + this.m20 * sin;
		this.m20 = old00 * -sin + this.m20 * cos;
		this.m01 = old01 * cos + this.m21 * sin;
		this.m21 = old01 * -sin + this.m21 * cos;
		this.m02 = old02 * cos + this.m22 * sin;
		this.m22 = old02 * -sin + this.m22 * cos;
		this.m03 = old03 * cos + this.m23 * sin;
		this.m23 = old03 * -sin + this.m23 * cos;
	}

	public void rotateZ(float rotation) {
		float cos = (float)Math.cos(rotation);
		float sin = (float)Math.sin(rotation);
		float old10 = this.m10;
		float old11 = this.m11;
		float old12 = this.m12;
		float old13 = this.m13;
		this.m10 = old10 * cos + this.m20 * -sin;
		this.m20 = old10 * sin + this.m20 * cos;
		this.m11 = old11 * cos + this.m21 * -sin;
		this.m21 = old11 * sin + this.m21 * cos;
		this.m12 = old12 * cos + this.m22 * -sin;
		this.m22 = old12 * sin + this.m22 * cos;
		this.m13 = old13 * cos + this.m23 * -sin;
		this.m23 = old13 * sin + this.m23 * cos;
	}

	public static void resetStatic(RotationMatrix target, int dummy) {
		if (target == null) {
			target.clearAll(dummy);
			return;
		}
		
		try {
			target.m00 = target.m11 = target.m22 = 1.0F;
			target.m01 = target.m02 = target.m03 = target.m10 = target.m12 = target.m13 = target.m20 = target.m21 = target.m23 = 0.0F;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "rq.al(" + ')');
		}
	}

	/**
	 * Same result as rotateZ, through rotateStatic.
	 */
	public void rotateXWrap(float rotation) {
		rotateStatic(this, rotation, 32768);
	}

	public void rotateYAlt(float rotation) {
		float cos = (float)Math.cos(rotation);
		float sin = (float)Math.sin(rotation);
		float old00 = this.m00;
		float old01 = this.m01;
		float old02 = this.m02;
		float old03 = this.m03;
		this.m00 = old00 * cos + this.m20 * sin;
		this.m20 = old00 * -sin + this.m20 * cos;
		this.m01 = old01 * cos + this.m21 * sin;
		this.m21 = old01 * -sin + this.m21 * cos;
		this.m02 = old02 * cos + this.m22 * sin;
		this.m22 = old02 * -sin + this.m22 * cos;
		this.m03 = old03 * cos + this.m23 * sin;
		this.m23 = old03 * -sin + this.m23 * cos;
	}

	/**
	 * Same as rotateX.
	 */
	public void rotateXDefault(float rotation) {
		this.rotateX(rotation, 223920238);
	}

	public void rotateZWith(float rotation, int dummy) {
		try {
			float cos = (float)Math.cos(rotation);
			float sin = (float)Math.sin(rotation);
			float old00 = this.m00;
			float old01 = this.m01;
			float old02 = this.m02;
			float old03 = this.m03;
			this.m00 = old00 * cos + this.m20 * sin;
			this.m20 = old00 * -sin + this.m20 * cos;
			this.m01 = old01 * cos + this.m21 * sin;
			this.m21 = old01 * -sin + this.m21 * cos;
			this.m02 = old02 * cos + this.m22 * sin;
			this.m22 = old02 * -sin + this.m22 * cos;
			this.m03 = old03 * cos + this.m23 * sin;
			this.m23 = old03 * -sin + this.m23 * cos;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "rq.ac(" + ')');
		}
	}

	void rotateZAlt(float rotation) {
		float cos = (float)Math.cos(rotation);
		float sin = (float)Math.sin(rotation);
		float old00 = this.m00;
		float old01 = this.m01;
		float old02 = this.m02;
		float old03 = this.m03;
		this.m00 = old00 * cos - this.m10 * sin;
		this.m10 = old00 * sin + this.m10 * cos;
		this.m01 = old01 * cos - this.m11 * sin;
		this.m11 = old01 * sin + this.m11 * cos;
		this.m02 = old02 * cos - this.m12 * sin;
		this.m12 = old02 * sin + this.m12 * cos;
		this.m03 = old03 * cos - this.m13 * sin;
		this.m13 = old03 * sin + this.m13 * cos;
	}

	/**
	 * Returns the stored array itself, so writes through it change fs. An index outside positions
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static float[] rowOf(FrameSet fs, int index) {
		return fs.positions[index];
	}

	public void rotateYMirror(float rotation) {
		float cos = (float)Math.cos(rotation);
		float sin = (float)Math.sin(rotation);
		float old10 = this.m10;
		float old11 = this.m11;
		float old12 = this.m12;
		float old13 = this.m13;
		this.m10 = old10 * cos - this.m20 * sin;
		this.m20 = old10 * sin + this.m20 * cos;
		this.m11 = old11 * cos - this.m21 * sin;
		this.m21 = old11 * sin + this.m21 * cos;
		this.m12 = old12 * cos - this.m22 * sin;
		this.m22 = old12 * sin + this.m22 * cos;
		this.m13 = old13 * cos - this.m23 * sin;
		this.m23 = old13 * sin + this.m23 * cos;
	}

	public static void rotateStatic(RotationMatrix target, float rotation, int dummy) {
		if (target == null) {
			target.rotateMix(rotation, dummy);
		}
		
		try {
			float cos = (float)Math.cos(rotation);
			float sin = (float)Math.sin(rotation);
			float old10 = target.m10;
			float old11 = target.m11;
			float old12 = target.m12;
			float old13 = target.m13;
			target.m10 = old10 * cos - target.m20 * sin;
			target.m20 = old10 * sin + target.m20 * cos;
			target.m11 = old11 * cos - target.m21 * sin;
			target.m21 = old11 * sin + target.m21 * cos;
			target.m12 = old12 * cos - target.m22 * sin;
			target.m22 = old12 * sin + target.m22 * cos;
			target.m13 = old13 * cos - target.m23 * sin;
			target.m23 = old13 * sin + target.m23 * cos;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "rq.ab(" + ')');
		}
	}

	void rotateXMirror(float rotation) {
		float cos = (float)Math.cos(rotation);
		float sin = (float)Math.sin(rotation);
		float old00 = this.m00;
		float old01 = this.m01;
		float old02 = this.m02;
		float old03 = this.m03;
		this.m00 = old00 * cos - this.m10 * sin;
		this.m10 = old00 * sin + this.m10 * cos;
		this.m01 = old01 * cos - this.m11 * sin;
		this.m11 = old01 * sin + this.m11 * cos;
		this.m02 = old02 * cos - this.m12 * sin;
		this.m12 = old02 * sin + this.m12 * cos;
		this.m03 = old03 * cos - this.m13 * sin;
		this.m13 = old03 * sin + this.m13 * cos;
	}

	public void translateAdd(float dx, float dy, float dz) {
		this.m03 += dx;
		this.m13 += dy;
		this.m23 += dz;
	}

	public void rotateMix(float rotation, int dummy) {
		try {
			float cos = (float)Math.cos(rotation);
			float sin = (float)Math.sin(rotation);
			float old11 = this.m11;
			float old13 = this.m13;
			float old03 = this.m03;
			float old10 = this.m10;
			this.m20 = old11 * cos - this.m03 * sin;
			this.m02 = old11 * sin + this.m22 * cos;
			this.m23 = old13 * cos - this.m22 * sin;
			this.m03 = this.m00 * cos + old13 * sin;
			this.m23 = old03 * cos - this.m01 * sin;
			this.m20 = this.m01 * cos + old03 * sin;
			this.m00 = old10 * cos - this.m03 * sin;
			this.m22 = this.m12 * cos + old10 * sin;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "rq.ab(" + ')');
		}
	}

	void clearAll(int dummy) {
		try {
			this.m11 = this.m01 = this.m13 = 0.0F;
			this.m11 = this.m03 = 0.0F;
			this.m03 = this.m13 = 0.0F;
			this.m22 = this.m23 = 0.0F;
			this.m11 = this.m20 = this.m13 = 1.0F;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "rq.al(" + ')');
		}
	}
}
