/*
 * Provides a visibility test for a model's bounds under a transform, plus a shared cache built
 * with size 64 that can be cleared.
 */
package unnamed;

public class RenderUtils extends ListNode2 {
   /**
    * These masks are 16383 and 2047.
    */
   static final int MASK_14_BITS = (1 << 14) - 1;
   static final int MASK_11_BITS = (1 << 11) - 1;
   static LruCache cache = new LruCache(64);

   RenderUtils() throws Throwable {
      throw new Error();
   }

   /**
    * When GeometryUtil is disabled it returns false, and guard must then exceed 2035157207 or it
    * throws. Otherwise drawSprite runs with the transform and offsets before isBoundsInView tests
    * the point and extent.
    */
   static final boolean isInRegion(ModelData2 model, int x, int y, int z, int extent, RotationMatrix transform, int offsetX, int offsetY, int offsetZ, int guard) {
      try {
         if(!GeometryUtil.enabled) {
            if(guard <= 2035157207) {
               throw new IllegalStateException();
            }

            return false;
         } else {
            GeometryUtil.drawSprite(transform, offsetX, offsetY, offsetZ);
            return GeometryUtil.isBoundsInView(model, x, y, z, extent);
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "gv.aq(" + ')');
      }
   }

   public static void clearCache() {
      cache.clear();
   }
}
