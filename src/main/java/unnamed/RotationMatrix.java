/*
 * Holds a 3x4 affine transform in twelve float fields and edits it in place. The edits are
 * identity resets, plane rotations that mix two rows, translations that add to column 3,
 * composition, inversion, and building from a rotation, scale and position. A static pool of up to
 * 100 spare matrices, guarded by synchronizing on the pool array, lets obtain and release reuse
 * instances. Points go through projectVertex, transformZ or transform as the matrix times (x, y,
 * z, 1), and copyMatrix widens the matrix to a 4x4 array. Wrapped methods route runtime exceptions
 * through Mode3.wrapError with a short tag.
 */
package unnamed;

// 3x4 affine transform, mRC = row R, column C; column 3 holds the translation
public class RotationMatrix {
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

	/**
	 * Built by the constructor, so it starts as the identity; it is one shared mutable instance,
	 * so an edit to it is seen by every user.
	 */
	static final RotationMatrix IDENTITY;
	/** Spare matrices handed out by obtain and given back by release. */
	static RotationMatrix[] pool = new RotationMatrix[100];
	/**
	 * Count of filled slots at the front of pool; obtain takes from pool[poolSize - 1] and release
	 * puts there, both while holding the pool lock.
	 */
	static int poolSize = 0;

	static {
		IDENTITY = new RotationMatrix();
	}

	public void translate(float dx, float dy, float dz, byte dummy) {
		try {
			// Only column 3 changes, so the shift happens after the existing transform: a point
			// now maps to its old image plus (dx, dy, dz).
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
			// Three newline-separated rows of four comma-separated values, row 0 first; toCsv and
			// toCsvAlt build the same text.
			return "" + this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "rq.toString(" + ')');
		}
	}
	
	void setIdentity() {
		// Chained assignment: the three diagonal entries become 1 and the other nine, translation
		// included, become 0; resetRows, resetAll and the non-null path of resetStatic do the
		// same.
		this.m00 = this.m11 = this.m22 = 1.0F;
		this.m01 = this.m02 = this.m03 = this.m10 = this.m12 = this.m13 = this.m20 = this.m21 = this.m23 = 0.0F;
	}
	
	void rotateX(float rotation, int dummy) {
		try {
			float cos = (float)Math.cos(rotation);
			float sin = (float)Math.sin(rotation);
			// Row 0 is overwritten before row 1 is computed, so its old values are saved, while
			// row 1 reads its own entries before they change. Rows 0 and 1 of every column,
			// translation included, turn by rotation radians, and row 2 stays as is. Example on
			// the identity with rotation π/2 (cos about 0, sin 1): m00 becomes about 0, m10
			// becomes 1, m01 becomes -1 and m11 about 0.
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
		// Every new matrix starts as the identity, which obtain relies on when the pool is empty.
		resetStatic(this, 1109888408);
	}

	public static void rotateZStatic(RotationMatrix target, float rotation) {
		if (target == null) {
			target.resetAll();
		}

		// Same rows 0 and 1 update as rotateX, but without the wrapping catch.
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

	public static void rotateYStatic(RotationMatrix target, float rotation) {
		if (target == null) {
			target.rotateXDefault(rotation);
		}

		// Mixes rows 1 and 2: row 1 takes cos·r1 − sin·r2 and row 2 takes sin·r1 + cos·r2, using
		// the saved row 1, and row 0 is untouched. rotateZ, rotateYMirror and rotateStatic apply
		// this same update.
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

	public void rollZ(float rotation) {
		// rotateZWith mixes rows 0 and 2, as rotateY does.
		this.rotateZWith(rotation, -906889159);
	}

	public String toCsv() {
		return "" + this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
	}

	public String toCsvAlt() {
		return "" + this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
	}

	public void translateBy(float dx, float dy, float dz) {
		// Same effect as translateAdd.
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

	public void rotateY(float rotation) {
		// Mixes rows 0 and 2 with the sine sign reversed compared with the row 1 and 2 methods:
		// row 0 takes cos·r0 + sin·r2 and row 2 takes −sin·r0 + cos·r2. Example on the identity
		// with rotation π/2: m02 becomes 1 and m20 becomes −1. rotateYAlt and rotateZWith do the
		// same.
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

	public void rotateXWrap(float rotation) {
		// rotateStatic applies the rows 1 and 2 update.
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

	public void rotateXDefault(float rotation) {
		// rotateX applies the rows 0 and 1 update.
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
		// Same rows 0 and 1 update as rotateX, without the wrapping catch; rotateXMirror is
		// identical.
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

	public static float[] rowOf(FrameSet fs, int index) {
		// Returns the stored inner array itself, so writes to it change fs.positions; an index
		// outside the array throws ArrayIndexOutOfBoundsException.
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

	RotationMatrix(RotationMatrix other) {
		// The twelve fields are primitive floats copied by value, so later edits to either matrix
		// do not affect the other.
		this.set(other, 0);
	}

	/**
	 * Reads the three rows, four floats each (three rotation/scale values, then the translation).
	 */
	RotationMatrix(Buffer3 buffer, boolean flag) {
		// The stream is read in row-major order, so m03, the x translation, is the fourth float
		// read, and twelve floats are read in all.
		this.m00 = buffer.readFloat();
		this.m01 = buffer.readFloat();
		this.m02 = buffer.readFloat();
		this.m03 = buffer.readFloat();
		this.m10 = buffer.readFloat();
		this.m11 = buffer.readFloat();
		this.m12 = buffer.readFloat();
		this.m13 = buffer.readFloat();
		this.m20 = buffer.readFloat();
		this.m21 = buffer.readFloat();
		this.m22 = buffer.readFloat();
		this.m23 = buffer.readFloat();
	}

	/**
	 * A spare matrix from the pool, reset to the identity, or a new one.
	 */
	static RotationMatrix obtain() {
		synchronized (pool) {
			if (poolSize == 0) {
				return new RotationMatrix();
			}
			RotationMatrix matrix = pool[--poolSize];
			// Reset on the way out, so a caller never sees values left by the previous user.
			matrix.setIdentity();
			return matrix;
		}
	}

	void release(byte guard) {
		synchronized (pool) {
			// When the pool already holds 100 matrices this one is not kept. A matrix should be
			// released once, since a second release stores it again and obtain could then return
			// it twice.
			if (poolSize < pool.length) {
				pool[poolSize++] = this;
			}
		}
	}

	void set(RotationMatrix other, int guard) {
		this.m00 = other.m00;
		this.m01 = other.m01;
		this.m02 = other.m02;
		this.m03 = other.m03;
		this.m10 = other.m10;
		this.m11 = other.m11;
		this.m12 = other.m12;
		this.m13 = other.m13;
		this.m20 = other.m20;
		this.m21 = other.m21;
		this.m22 = other.m22;
		this.m23 = other.m23;
	}

	/**
	 * Sets every entry, translation included, to 0; add then sums weighted matrices into it.
	 */
	static void clear(RotationMatrix matrix, int guard) {
		// Unlike setIdentity, the diagonal also becomes 0, so the result is the zero matrix, and
		// invert on it would divide by a zero determinant.
		matrix.m00 = matrix.m01 = matrix.m02 = matrix.m03 = 0.0F;
		matrix.m10 = matrix.m11 = matrix.m12 = matrix.m13 = 0.0F;
		matrix.m20 = matrix.m21 = matrix.m22 = matrix.m23 = 0.0F;
	}

	/**
	 * Becomes a uniform scale by factor, with no translation.
	 */
	void scaleBy(float factor, int guard) {
		// setIdentity first clears the translation and the off-diagonal entries. Factor 2 maps (1,
		// 1, 1) to (2, 2, 2), and factor 0 leaves a singular 3x3 part.
		this.setIdentity();
		this.m00 = this.m11 = this.m22 = factor;
	}

	/**
	 * Adds other entry by entry.
	 */
	void add(RotationMatrix other, byte guard) {
		// Example: adding the identity to the identity leaves 2 on the diagonal, and the
		// translations are summed in the same way.
		this.m00 += other.m00;
		this.m01 += other.m01;
		this.m02 += other.m02;
		this.m03 += other.m03;
		this.m10 += other.m10;
		this.m11 += other.m11;
		this.m12 += other.m12;
		this.m13 += other.m13;
		this.m20 += other.m20;
		this.m21 += other.m21;
		this.m22 += other.m22;
		this.m23 += other.m23;
	}

	/**
	 * this = other * this: a point is moved by this matrix first and by other after.
	 */
	void combine(RotationMatrix other, int guard) {
		// All twelve products go into locals before any field is written, because every product
		// reads this matrix's old entries. Other's translation is added once per row, while this
		// matrix's translation passes through other's 3x3 part, as the implied (0, 0, 0, 1) bottom
		// row requires. Example: with this the identity and other a pure shift by (5, 0, 0), a03
		// is 5 and the 3x3 part stays the identity.
		float a00 = other.m00 * this.m00 + other.m01 * this.m10 + other.m02 * this.m20;
		float a01 = other.m00 * this.m01 + other.m01 * this.m11 + other.m02 * this.m21;
		float a02 = other.m00 * this.m02 + other.m01 * this.m12 + other.m02 * this.m22;
		float a03 = other.m00 * this.m03 + other.m01 * this.m13 + other.m02 * this.m23 + other.m03;
		float a10 = other.m10 * this.m00 + other.m11 * this.m10 + other.m12 * this.m20;
		float a11 = other.m10 * this.m01 + other.m11 * this.m11 + other.m12 * this.m21;
		float a12 = other.m10 * this.m02 + other.m11 * this.m12 + other.m12 * this.m22;
		float a13 = other.m10 * this.m03 + other.m11 * this.m13 + other.m12 * this.m23 + other.m13;
		float a20 = other.m20 * this.m00 + other.m21 * this.m10 + other.m22 * this.m20;
		float a21 = other.m20 * this.m01 + other.m21 * this.m11 + other.m22 * this.m21;
		float a22 = other.m20 * this.m02 + other.m21 * this.m12 + other.m22 * this.m22;
		float a23 = other.m20 * this.m03 + other.m21 * this.m13 + other.m22 * this.m23 + other.m23;
		this.m00 = a00;
		this.m01 = a01;
		this.m02 = a02;
		this.m03 = a03;
		this.m10 = a10;
		this.m11 = a11;
		this.m12 = a12;
		this.m13 = a13;
		this.m20 = a20;
		this.m21 = a21;
		this.m22 = a22;
		this.m23 = a23;
	}

	/**
	 * Replaces this with its inverse. The 3x3 part must not be singular.
	 */
	void invert(byte guard) {
		// The c values form the adjugate of the 3x3 part, built from the original entries, and det
		// expands along row 0. A zero det makes inv infinite, which fills the matrix with
		// infinities and NaN instead of throwing.
		float c00 = this.m11 * this.m22 - this.m12 * this.m21;
		float c01 = this.m02 * this.m21 - this.m01 * this.m22;
		float c02 = this.m01 * this.m12 - this.m02 * this.m11;
		float c10 = this.m12 * this.m20 - this.m10 * this.m22;
		float c11 = this.m00 * this.m22 - this.m02 * this.m20;
		float c12 = this.m02 * this.m10 - this.m00 * this.m12;
		float c20 = this.m10 * this.m21 - this.m11 * this.m20;
		float c21 = this.m01 * this.m20 - this.m00 * this.m21;
		float c22 = this.m00 * this.m11 - this.m01 * this.m10;
		float det = this.m00 * c00 + this.m01 * c10 + this.m02 * c20;
		float inv = 1.0F / det;
		// The old translation is saved before the rows are overwritten. The new translation is
		// minus the inverted 3x3 part times the old one, using the entries just written. Example:
		// the identity shifted by (2, 3, 4) inverts to the identity shifted by (-2, -3, -4).
		float tx = this.m03;
		float ty = this.m13;
		float tz = this.m23;
		this.m00 = c00 * inv;
		this.m01 = c01 * inv;
		this.m02 = c02 * inv;
		this.m10 = c10 * inv;
		this.m11 = c11 * inv;
		this.m12 = c12 * inv;
		this.m20 = c20 * inv;
		this.m21 = c21 * inv;
		this.m22 = c22 * inv;
		this.m03 = -(this.m00 * tx + this.m01 * ty + this.m02 * tz);
		this.m13 = -(this.m10 * tx + this.m11 * ty + this.m12 * tz);
		this.m23 = -(this.m20 * tx + this.m21 * ty + this.m22 * tz);
	}

	/**
	 * The translation column as x, y, z.
	 */
	static float[] extractPosition(RotationMatrix matrix, int guard) {
		// A new array on every call, so writing to it leaves the matrix unchanged.
		return new float[] { matrix.m03, matrix.m13, matrix.m23 };
	}

	/**
	 * The length of each axis column: the scale along x, y and z.
	 */
	float[] computeBounds(int guard) {
		// A pure rotation gives lengths of 1 and scaleBy(3) gives 3 on each axis; the translation
		// plays no part.
		return new float[] {
			(float) Math.sqrt(this.m00 * this.m00 + this.m10 * this.m10 + this.m20 * this.m20),
			(float) Math.sqrt(this.m01 * this.m01 + this.m11 * this.m11 + this.m21 * this.m21),
			(float) Math.sqrt(this.m02 * this.m02 + this.m12 * this.m12 + this.m22 * this.m22)
		};
	}

	/**
	 * Writes this matrix times (x, y, z, 1) into out[0..2].
	 */
	void projectVertex(float x, float y, float z, float[] out, int guard) {
		// out needs at least three entries, and only indexes 0 to 2 are written. Example: the
		// identity shifted by (5, 0, 0) maps (1, 2, 3) to (6, 2, 3).
		out[0] = this.m00 * x + this.m01 * y + this.m02 * z + this.m03;
		out[1] = this.m10 * x + this.m11 * y + this.m12 * z + this.m13;
		out[2] = this.m20 * x + this.m21 * y + this.m22 * z + this.m23;
	}

	/**
	 * The 4x4 form, row by row, with (0, 0, 0, 1) as the last row.
	 */
	void copyMatrix(float[] out) {
		// out needs at least 16 entries; the layout is row-major, so the translation lands in
		// indexes 3, 7 and 11.
		out[0] = this.m00;
		out[1] = this.m01;
		out[2] = this.m02;
		out[3] = this.m03;
		out[4] = this.m10;
		out[5] = this.m11;
		out[6] = this.m12;
		out[7] = this.m13;
		out[8] = this.m20;
		out[9] = this.m21;
		out[10] = this.m22;
		out[11] = this.m23;
		out[12] = 0.0F;
		out[13] = 0.0F;
		out[14] = 0.0F;
		out[15] = 1.0F;
	}

	/**
	 * Becomes the transform's rotation, then its scale along each axis, then its position.
	 */
	void setFromTransform(Transform transform, int guard) {
		LayoutHelper q = transform.rotation;
		// These are the standard unit-quaternion rotation terms for (x, y, z, w). A quaternion
		// that is not unit length gives a matrix that also scales or skews.
		float xx = q.x * q.x;
		float yy = q.y * q.y;
		float zz = q.z * q.z;
		float xy = q.x * q.y;
		float xz = q.x * q.z;
		float yz = q.y * q.z;
		float xw = q.x * q.w;
		float yw = q.y * q.w;
		float zw = q.z * q.w;
		Vector3 scale = transform.scale;
		// Column j is multiplied by the scale's j component, so scale acts before rotation and
		// position is added last. Example: quaternion (0, 0, 0, 1) with scale (2, 3, 4) gives a
		// diagonal of 2, 3, 4 with zeros elsewhere in the 3x3 part.
		this.m00 = (1.0F - 2.0F * (yy + zz)) * scale.x;
		this.m01 = 2.0F * (xy - zw) * scale.y;
		this.m02 = 2.0F * (xz + yw) * scale.z;
		this.m10 = 2.0F * (xy + zw) * scale.x;
		this.m11 = (1.0F - 2.0F * (xx + zz)) * scale.y;
		this.m12 = 2.0F * (yz - xw) * scale.z;
		this.m20 = 2.0F * (xz - yw) * scale.x;
		this.m21 = 2.0F * (yz + xw) * scale.y;
		this.m22 = (1.0F - 2.0F * (xx + yy)) * scale.z;
		this.m03 = transform.position.x;
		this.m13 = transform.position.y;
		this.m23 = transform.position.z;
	}

	/**
	 * The z of this matrix times (x, y, z, 1).
	 */
	float transformZ(float x, float y, float z, byte guard) {
		// Row 2 of the projectVertex sum on its own.
		return this.m20 * x + this.m21 * y + this.m22 * z + this.m23;
	}

	/**
	 * A pooled vector holding this matrix times (x, y, z, 1).
	 */
	Vector3 transform(float x, float y, float z, int guard) {
		return Vector3.obtain(this.m00 * x + this.m01 * y + this.m02 * z + this.m03, this.m10 * x + this.m11 * y + this.m12 * z + this.m13, this.m20 * x + this.m21 * y + this.m22 * z + this.m23);
	}
}
