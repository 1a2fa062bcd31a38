package unnamed;

import java.util.Iterator;

public class CoordUtil {
   public static final int MAX_COORD = 8388607;

   /**
    * Returns the first area that containsPointStatic accepts, in the iteration order of
    * areas.values(), or null if no area matches.
    */
   public static WorldMapArea findMatch(WorldMap var0, int var1, int var2, int var3) {
      if(var0 == null) {
         var0.getWorldMapZoom();
      }

      Iterator var4 = var0.areas.values().iterator();

      WorldMapArea var5;
      do {
         if(var4.hasNext()) {
            var5 = (WorldMapArea)var4.next();
            continue;
         }

         return null;
      } while(!WorldMapArea.containsPointStatic(var5, var1, var2, var3, -1041277648));

      return var5;
   }

   CoordUtil() throws Throwable {
      throw new Error();
   }

   /**
    * When var0 is more than 1024 from the value derived from Font2.cameraYaw, it moves 2048 toward
    * that value. With a center of 100, 1500 becomes -548, and -1500 becomes 548.
    */
   static final int wrapCoord(int var0, int var1) {
      try {
         if(Math.abs(var0 - 388119823 * Font2.cameraYaw) > 1024) {
            if(var1 == -1061109568) {
               throw new IllegalStateException();
            }

            byte var2;
            if(var0 < 388119823 * Font2.cameraYaw) {
               if(var1 == -1061109568) {
                  throw new IllegalStateException();
               }

               var2 = 1;
            } else {
               var2 = -1;
            }

            var0 += 2048 * var2;
         }

         return var0;
      } catch (RuntimeException var3) {
         throw Mode3.wrapError(var3, "mg.ik(" + ')');
      }
   }
}
