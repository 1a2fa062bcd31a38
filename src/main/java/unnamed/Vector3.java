/*
 * Provides a mutable three-float vector with in-place arithmetic (add, subtract, scale, cross,
 * normalize), dot products and exact comparison, plus a shared reuse pool. The pool is a static
 * array used as a stack and locked on itself. obtain, obtainAlt, obtainCopy and copyPooled pop the
 * top vector and overwrite it, or allocate when the pool is empty. returnToPool, release, recycle
 * and free push the caller's vector back while under poolLimit and drop it otherwise. Many
 * operations exist twice under different names, and the variants taking a check argument wrap
 * RuntimeExceptions through Mode3.wrapError with a label. Two unrelated statics also live here:
 * one sorts a ValueArray's data, one clears client tracking state.
 */
package unnamed;

public class Vector3 {

   /**
    * This bound is checked before each push; a vector pushed past it is not stored and is left to
    * the garbage collector.
    */
   static int poolLimit;
   public static final Vector3 UP;
   public float y;
   public float x;
   public float z;
   public static final Vector3 BACK;
   // stored scaled by an obfuscation multiplier
   public static int poolCount;
   /**
    * This array holds the idle vectors and is also the monitor every pool method locks on,
    * including Transform's constructor, so pops and pushes from different threads do not
    * interleave.
    */
   public static Vector3[] pool;
   public static final int LENGTH = 13;

   static {
      // Only UP (0,1,0) and BACK (0,0,-1) keep a reference; the other vectors built here are
      // discarded right after construction.
      new Vector3(0.0F, 0.0F, 0.0F);
      new Vector3(1.0F, 1.0F, 1.0F);
      new Vector3(1.0F, 0.0F, 0.0F);
      UP = new Vector3(0.0F, 1.0F, 0.0F);
      new Vector3(0.0F, 0.0F, 1.0F);
      new Vector3(1.0F, 0.0F, 0.0F);
      new Vector3(-1.0F, 0.0F, 0.0F);
      new Vector3(0.0F, 0.0F, 1.0F);
      BACK = new Vector3(0.0F, 0.0F, -1.0F);
      new Vector3(0.0F, 1.0F, 0.0F);
      new Vector3(0.0F, -1.0F, 0.0F);
      pool = new Vector3[0];
      poolLimit = -807612176;
      // The pool starts empty with 16 slots, replacing the zero-length array assigned just above.
      pool = new Vector3[16];
      poolCount = 0;
   }

   Vector3(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   /**
    * Components start at 0.0f by Java default, which is why Transform can use a freshly allocated
    * vector as its zero position.
    */
   public Vector3() {}

   /**
    * Takes the vector ChannelHandler.acquireVector returns for first and crosses it in place with
    * second. For (1,0,0) and (0,1,0) the result is (0,0,1).
    */
   public static final Vector3 cross(Vector3 first, Vector3 second) {
      Vector3 result = ChannelHandler.acquireVector(first, -37591761);
      result.crossAssign(second, 2062519697);
      return result;
   }

   /**
    * Component-wise sum on the vector returned by acquireVector. sumAlt does the same.
    */
   public static final Vector3 sum(Vector3 first, Vector3 second) {
      Vector3 result = ChannelHandler.acquireVector(first, -61978017);
      result.add(second, (byte)107);
      return result;
   }

   public static final Vector3 sumAlt(Vector3 first, Vector3 second) {
      Vector3 result = ChannelHandler.acquireVector(first, 958655160);
      result.add(second, (byte)106);
      return result;
   }

   /**
    * Cross, copy and pool-fill methods route through this setter; setXyz and assign store the same
    * fields without the try.
    */
   public void set(float x, float y, float z, int check) {
      try {
         this.x = x;
         this.y = y;
         this.z = z;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.ah(" + ')');
      }
   }

   void assignSum(Vector3 other) {
      this.x += other.x;
      this.y += other.y;
      this.z += other.z;
   }

   public void setXyz(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   final void crossWith(Vector3 other) {
      // All three new components are computed from the old ones before set stores any of them,
      // which assigning fields one at a time would not give. Crossing (1,0,0) with (0,1,0) gives
      // (0,0,1), so the result is this × other.
      this.set(other.z * this.y - other.y * this.z, this.z * other.x - other.z * this.x, this.x * other.y - this.y * other.x, -1530830682);
   }

   public final float dotWith(Vector3 other) {
      // For example, (1,2,3)·(4,5,6) = 4 + 10 + 18 = 32.
      return other.x * this.x + this.y * other.y + this.z * other.z;
   }

   public void assign(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   public final void reset() {
      this.z = 0.0F;
      this.y = 0.0F;
      this.x = 0.0F;
   }

   void copyFrom(Vector3 other) {
      // Copies the components in x, y, z order; assignFrom does exactly the same.
      this.set(other.x, other.y, other.z, -1455448018);
   }

   void assignFrom(Vector3 other) {
      this.set(other.x, other.y, other.z, -2044377304);
   }

   boolean sameAs(Vector3 other) {
      // This is exact float comparison, so 0.0 equals -0.0 and any NaN component makes the result
      // false; equalTo is identical.
      return this.x == other.x && this.y == other.y && other.z == this.z?true:false;
   }

   boolean matchesFirst(Vector3 other) {
      return this.z == other.y && this.z == other.y && other.x == this.z?true:false;
   }

   /**
    * obtainCopy and copyPooled use this constructor when the pool is empty.
    */
   Vector3(Vector3 other) {
      this.x = other.x;
      this.y = other.y;
      this.z = other.z;
   }

   boolean equalTo(Vector3 other) {
      return this.x == other.x && this.y == other.y && other.z == this.z?true:false;
   }

   final void crossAssign(Vector3 other, int check) {
      try {
         this.set(other.z * this.y - other.y * this.z, this.z * other.x - other.z * this.x, this.x * other.y - this.y * other.x, -1548733306);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.ar(" + ')');
      }
   }

   final void add(Vector3 other, byte check) {
      try {
         this.x += other.x;
         this.y += other.y;
         this.z += other.z;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.ay(" + ')');
      }
   }

   public final float dotCheck(Vector3 other, byte check) {
      try {
         return other.x * this.x + this.y * other.y + this.z * other.z;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.ak(" + ')');
      }
   }

   public static Vector3 obtain(float x, float y, float z) {
      // Under the lock, this pops the top idle vector and overwrites its components, or allocates
      // a new one when the pool is empty. The caller then owns the vector until it pushes it back.
      synchronized(pool) {
         if(0 == -2004963783 * poolCount) {
            return new Vector3(x, y, z);
         } else {
            pool[(poolCount -= 751684833) * 1522300705].set(x, y, z, -1380968448);
            return pool[poolCount * 1522300705];
         }
      }
   }

   boolean equalsVector(Vector3 other, byte check) {
      try {
         // Compares x, then y, then z exactly, returning false at the first mismatch.
         if(this.x == other.x) {
            if(check == 4) {
               throw new IllegalStateException();
            }
            if(this.y == other.y) {
               if(check == 4) {
                  throw new IllegalStateException();
               }
               if(other.z == this.z) {
                  return true;
               }
               if(check == 4) {
                  throw new IllegalStateException();
               }
            }
         }
         return false;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.aj(" + ')');
      }
   }

   public final void translate(float dx, float dy, float dz) {
      // translate, offset, shift and accumulate all add per-component deltas in place, as
      // assignSum, add and addInto do with another vector.
      this.x += dx;
      this.y += dy;
      this.z += dz;
   }

   public static Vector3 of(float x, float y, float z) {
      return ClientPreferences.obtainVector(x, y, z, 1998995038);
   }

   public final void multiply(float factor) {
      // multiply, scaleSelf, scaleBy and scale all multiply every component by factor: a negative
      // factor reverses direction and zero collapses the vector to the origin.
      this.x *= factor;
      this.y *= factor;
      this.z *= factor;
   }

   public final void offset(float dx, float dy, float dz) {
      this.x += dx;
      this.y += dy;
      this.z += dz;
   }

   public final void subtractFrom(Vector3 other) {
      // This is in-place this -= other; subtract and subtractInto do the same.
      this.x -= other.x;
      this.y -= other.y;
      this.z -= other.z;
   }

   final float length(byte check) {
      try {
         // Squares are summed in float and the square root is taken in double, so (3,4,0) gives 5.
         // Very large components can overflow the float sum to Infinity.
         return (float)Math.sqrt((double)(this.z * this.z + (this.x * this.x + this.y * this.y)));
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.at(" + ')');
      }
   }

   public void normalize() {
      normalizeStatic(this, 87820310);
   }

   public final void normalizeSelf() {
      // Multiplies by the reciprocal of the length, so (3,4,0) becomes (0.6,0.8,0). A zero vector
      // gives 1/0 = Infinity and 0·Infinity = NaN in every component.
      float inverse = 1.0F / this.length((byte)-44);
      this.x *= inverse;
      this.y *= inverse;
      this.z *= inverse;
   }

   public static float dot(Vector3 first, Vector3 second) {
      return second.x * first.x + first.y * second.y + first.z * second.z;
   }

   public static boolean isEqual(Vector3 first, Vector3 second) {
      if(first == null) {
         first.toText();
      }

      // This is the static exact comparison, with the same rules as sameAs.
      return first.x == second.x && first.y == second.y && second.z == first.z?true:false;
   }

   public final void subtract(Vector3 other, byte check) {
      try {
         this.x -= other.x;
         this.y -= other.y;
         this.z -= other.z;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.ai(" + ')');
      }
   }

   public final void scaleSelf(float factor) {
      this.x *= factor;
      this.y *= factor;
      this.z *= factor;
   }

   public final void shift(float dx, float dy, float dz) {
      this.x += dx;
      this.y += dy;
      this.z += dz;
   }

   public final void scale(float factor, int check) {
      try {
         this.x *= factor;
         this.y *= factor;
         this.z *= factor;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.ax(" + ')');
      }
   }

   /**
    * Transform's constructor uses this to clear a popped vector before reuse.
    */
   public final void zero(byte check) {
      try {
         this.z = 0.0F;
         this.y = 0.0F;
         this.x = 0.0F;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.am(" + ')');
      }
   }

   public static Vector3 obtainCopy(Vector3 source) {
      synchronized(pool) {
         // Pops as obtain does but fills the popped vector from source through setFrom; an empty
         // pool yields new Vector3(source). copyPooled is identical.
         if(1522300705 * poolCount == 0) {
            return new Vector3(source);
         } else {
            setFrom(pool[(poolCount -= 751684833) * 1522300705], source, (byte)1);
            return pool[poolCount * 1522300705];
         }
      }
   }

   public static Vector3 obtainAlt(float x, float y, float z) {
      synchronized(pool) {
         if(0 == -228091035 * poolCount) {
            return new Vector3(x, y, z);
         } else {
            // Uses the same pop-or-allocate scheme as obtain.
            pool[(poolCount -= 751684833) * 1522300705].set(x, y, z, -1986991236);
            return pool[poolCount * 1522300705];
         }
      }
   }

   public static void unitize(Vector3 vector) {
      if(vector == null) {
         vector.free();
      } else {
         // Uses the same reciprocal scaling as normalizeSelf, with the same NaN result for a zero
         // vector.
         float inverse = 1.0F / vector.length((byte)-32);
         vector.x *= inverse;
         vector.y *= inverse;
         vector.z *= inverse;
      }
   }

   public final void unit() {
      float inverse = 1.0F / this.length((byte)-29);
      this.x *= inverse;
      this.y *= inverse;
      this.z *= inverse;
   }

   public static void drawEntity(ValueArray array, int y, int dir, int guard) {
      try {
         if(array != null) {
            if(guard <= 1486162915) {
               throw new IllegalStateException();
            }
            // Sorts the array's backing data in place, passing y and dir through to ArrayUtil. Int
            // and long element types get the primitive sorts, and every other type gets the object
            // sort. A null array, or one with at most one element, is left untouched, and
            // FlaggedValueSetting.checkAccess runs before any sort.
            if(array.getSize(1752722429) > 1) {
               FlaggedValueSetting.checkAccess(array, null, true, (short)25482);
               if(VarType.INTEGER_TYPE == array.type) {
                  if(guard <= 1486162915) {
                     throw new IllegalStateException();
                  }
                  ArrayUtil.sortInts(array.getIntData(2035358842), array.getSize(1772075370), y, dir);
               } else if(array.type == VarType.LONG_TYPE) {
                  if(guard <= 1486162915) {
                     throw new IllegalStateException();
                  }
                  ArrayUtil.sortLongs(array.getLongArrayRaw((byte)106), array.getSize(1995384302), y, dir);
               } else {
                  ArrayUtil.sortObjects(array.getObjectArray(-1671068294), array.getSize(1924924050), y, dir);
               }
               return;
            }
            if(guard <= 1486162915) {
               throw new IllegalStateException();
            }
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.ai(" + ')');
      }
   }

   static void resetClientState(int check) {
      try {
         // Clears the tracker's count, then calls its reset(-1), then marks tracking inactive.
         client.tracker.count = 0;
         client.tracker.reset(-1);
         client.trackerActive = false;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.lf(" + ')');
      }
   }

   public final void accumulate(float dx, float dy, float dz, byte check) {
      try {
         this.x += dx;
         this.y += dy;
         this.z += dz;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.aa(" + ')');
      }
   }

   public static float magnitude(Vector3 vector) {
      if(vector == null) {
         vector.recycle();
      }

      // Uses the same formula as length, applied to the argument.
      return (float)Math.sqrt((double)(vector.z * vector.z + (vector.x * vector.x + vector.y * vector.y)));
   }

   public static void setFrom(Vector3 target, Vector3 source, byte check) {
      if(target == null) {
         target.setFromAlt(target, check);
      } else {
         try {
            // Copies source into target in x, y, z order.
            target.set(source.x, source.y, source.z, -2125427488);
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "rm.ap(" + ')');
         }
      }
   }

   void setFromAlt(Vector3 source, byte check) {
      try {
         // Copies source into this with y and z exchanged, so source (1,2,3) gives (1,3,2).
         this.set(source.x, source.z, source.y, -2125427488);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.ap(" + ')');
      }
   }

   public static Vector3 copyPooled(Vector3 source) {
      synchronized(pool) {
         if(1522300705 * poolCount == 0) {
            return new Vector3(source);
         } else {
            setFrom(pool[(poolCount -= 751684833) * 1522300705], source, (byte)1);
            return pool[poolCount * 1522300705];
         }
      }
   }

   public void recycle() {
      synchronized(pool) {
         if(1522300705 * poolCount < -608730641 * poolLimit) {
            // Pushes this vector while the pool is below poolLimit; otherwise it is simply not
            // stored. Callers must stop using the vector after this, since the next pop can hand
            // it to another owner.
            pool[(poolCount += 1816793921) * -214031215 - 1] = this;
         }
      }
   }

   public static void addInto(Vector3 target, Vector3 other) {
      if(target == null) {
         target.normalize();
      }

      target.x += other.x;
      target.y += other.y;
      target.z += other.z;
   }

   public final void scaleBy(float factor) {
      this.x *= factor;
      this.y *= factor;
      this.z *= factor;
   }

   public static void normalizeStatic(Vector3 vector, int check) {
      if(vector == null) {
         vector.normalizeTo(check);
      }

      try {
         float inverse = 1.0F / vector.length((byte)-66);
         vector.x *= inverse;
         vector.y *= inverse;
         vector.z *= inverse;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.ag(" + ')');
      }
   }

   public void returnToPool(byte check) {
      try {
         synchronized(pool) {
            if(1522300705 * poolCount < -608730641 * poolLimit) {
               // This is the push counterpart of the obtain methods and carries the same rule: the
               // caller gives up the vector here.
               pool[(poolCount += 751684833) * 1522300705 - 1] = this;
            }

         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.as(" + ')');
      }
   }

   /**
    * Delegates to returnToPool.
    */
   public void release() {
      this.returnToPool((byte)102);
   }

   /**
    * Identical to cross.
    */
   public static final Vector3 crossCopy(Vector3 first, Vector3 second) {
      Vector3 result = ChannelHandler.acquireVector(first, -269781656);
      result.crossAssign(second, 2008504153);
      return result;
   }

   public static float dotProduct(Vector3 first, Vector3 second, byte check) {
      if(first == null) {
         return first.dotCheck(first, check);
      }
      try {
         return second.x * first.x + first.y * second.y + first.z * second.z;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.ak(" + ')');
      }
   }

   public static void subtractInto(Vector3 target, Vector3 other) {
      if(target == null) {
         target.normalizeSelf();
      }

      target.x -= other.x;
      target.y -= other.y;
      target.z -= other.z;
   }

   public static final float dotOf(Vector3 first, Vector3 second) {
      // Forwards to dotProduct with a fixed check value.
      return dotProduct(first, second, (byte)51);
   }

   public final void free() {
      // Performs the same push as recycle.
      synchronized(pool) {
         if(1522300705 * poolCount < -608730641 * poolLimit) {
            pool[(poolCount += 1816793921) * -214031215 - 1] = this;
         }

      }
   }

   public final void normalizeTo(int check) {
      try {
         // Uses the same reciprocal scaling as normalizeSelf.
         float inverse = 1.0F / this.length((byte)-66);
         this.y *= inverse;
         this.x *= inverse;
         this.z *= inverse;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.ag(" + ')');
      }
   }

   public static void crossOf(Vector3 target, Vector3 other) {
      // This is the static form of crossWith, so target becomes target × other with each component
      // computed from the old values first.
      target.set(other.z * target.y - other.y * target.z, target.z * other.x - other.z * target.x, target.x * other.y - target.y * other.x, -1483553770);
   }

   public static String formatVector(Vector3 vector) {
      if(vector == null) {
         vector.reset();
      }

      // Produces "x, y, z" with Java float formatting, for example "0.0, 0.0, -1.0" for BACK;
      // toString and toText give the same text.
      return vector.x + ", " + vector.y + ", " + vector.z;
   }

   @Override
   public String toString() {
      try {
         return this.x + ", " + this.y + ", " + this.z;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rm.toString(" + ')');
      }
   }

   public String toText() {
      return this.x + ", " + this.y + ", " + this.z;
   }
}
