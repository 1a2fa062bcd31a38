/*
 * Groups a rotation and two pooled Vector3s, a position and a scale, into one value with equality,
 * hashing and a bracketed text form. The constructor pops a zeroed position from Vector3's pool or
 * allocates one, asks ClientPreferences for the scale and LayoutHelper for the rotation. The
 * release methods hand all three back. Several methods repeat the same work under different names,
 * some inside a try that routes RuntimeExceptions through Mode3.wrapError.
 */
package unnamed;

public class Transform {

   public Vector3 position;
   static SharedHandle shared;
   public Vector3 scale;
   public LayoutHelper rotation = LayoutHelper.obtain();

   public Transform() {
      Vector3 zeroVector;
      // This is the same pop as Vector3.obtain, done inline under the pool lock. An empty pool
      // yields a fresh vector, otherwise the top entry is taken and zeroed, so the position starts
      // at 0, 0, 0 either way.
      synchronized(Vector3.pool) {
         if(1522300705 * Vector3.poolCount == 0) {
            zeroVector = new Vector3();
         } else {
            Vector3.pool[(Vector3.poolCount -= 751684833) * 1522300705].zero((byte)-112);
            zeroVector = Vector3.pool[1522300705 * Vector3.poolCount];
         }
      }
      this.position = zeroVector;
      // The scale is requested with all components set to 1.
      this.scale = ClientPreferences.obtainVector(1.0F, 1.0F, 1.0F, 1998995038);
   }

   public void zeroFields() {
      // zeroFields, resetPrivate, resetTo, reset and resetInstance all release rotation and return
      // both vectors to Vector3's pool, in slightly different orders. The fields keep pointing at
      // those objects, so the Transform must not be used afterwards: a later Vector3 pop can hand
      // the same vector to another owner.
      this.rotation.release((byte)33);
      this.position.returnToPool((byte)63);
      this.scale.returnToPool((byte)80);
   }

   public void clearSelf() {
      resetInstance(this, -1262570789);
   }

   public void resetPrivate(int check) {
      try {
         this.rotation.release((byte)29);
         this.scale.returnToPool((byte)96);
         this.position.returnToPool((byte)124);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rp.al(" + ')');
      }
   }

   public void resetTo() {
      this.rotation.release((byte)51);
      this.position.returnToPool((byte)32);
      this.scale.returnToPool((byte)56);
   }

   public static void resetInstance(Transform transform, int check) {
      if(transform == null) {
         transform.resetPrivate(check);
      } else {
         try {
            transform.rotation.release((byte)29);
            transform.position.returnToPool((byte)96);
            transform.scale.returnToPool((byte)124);
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "rp.al(" + ')');
         }
      }

   }

   public boolean equalsTo(Object other) {
      if(other == null) {
         return false;
      }
      if(other == this) {
         return true;
      }
      if(other instanceof Transform) {
         Transform transform = (Transform)other;
         // Rotation is compared with its equals, and position and scale by exact component
         // comparison, so 0.0 and -0.0 match but a NaN component never does.
         return this.rotation.equals(transform.rotation) && this.position.equalsVector(transform.position, (byte)17) && this.scale.equalsVector(transform.scale, (byte)-103);
      }
      return false;
   }

   public String describe() {
      return "[" + this.rotation.toString() + "|" + this.position.toString() + "|" + this.scale.toString() + "]";
   }

   public int computeHash() {
      int prime = 31;
      int result = 1;
      // This is the standard 31-based fold, giving 29791 + 961·rotation hash + 31·position hash +
      // scale hash, wrapping silently on int overflow.
      result = result * prime + this.rotation.hashCode();
      result = result * prime + this.position.hashCode();
      result = result * prime + this.scale.hashCode();
      return result;
   }

   public void reset() {
      this.rotation.release((byte)51);
      this.position.returnToPool((byte)90);
      this.scale.returnToPool((byte)119);
   }

   public static String format(Transform transform) {
      if(transform == null) {
         transform.resetTo();
      }

      return "[" + transform.rotation.toString() + "|" + transform.position.toString() + "|" + transform.scale.toString() + "]";
   }

   public static boolean sameValue(Transform transform, Object other) {
      if(transform == null) {
         transform.hashCode();
      }

      if(other == null) {
         return false;
      }
      if(other == transform) {
         return true;
      }
      if(other instanceof Transform) {
         Transform otherTransform = (Transform)other;
         // This is the static form of equals, running the same checks with transform in place of
         // this.
         return transform.rotation.equals(otherTransform.rotation) && transform.position.equalsVector(otherTransform.position, (byte)-81) && transform.scale.equalsVector(otherTransform.scale, (byte)34);
      }
      return false;
   }

   @Override
   public String toString() {
      try {
         // The output has the form [rotation|position|scale], so a fresh Transform shows its
         // position as 0.0, 0.0, 0.0 in the middle part.
         return "[" + this.rotation.toString() + "|" + this.position.toString() + "|" + this.scale.toString() + "]";
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rp.toString(" + ')');
      }
   }

   @Override
   public int hashCode() {
      try {
         int prime = 31;
         int result = 1;
         result = result * prime + this.rotation.hashCode();
         result = result * prime + this.position.hashCode();
         result = result * prime + this.scale.hashCode();
         return result;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rp.hashCode(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         if(other == null) {
            return false;
         }
         if(other == this) {
            return true;
         }
         if(other instanceof Transform) {
            Transform transform = (Transform)other;
            return this.rotation.equals(transform.rotation) && this.position.equalsVector(transform.position, (byte)-61) && this.scale.equalsVector(transform.scale, (byte)-52);
         }
         return false;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rp.equals(" + ')');
      }
   }
}
