/*
 * Two static helpers read shared world-map and camera state and change neither. findMatch scans a
 * WorldMap's areas for the first one containing a point, and wrapCoord shifts an angle by 2048
 * when it is more than 1024 from a value derived from Font2.cameraYaw.
 */
package unnamed;

import java.util.Iterator;

public class CoordUtil {
   public static final int MAX_COORD = 8388607;

   /**
    * Returns the first area, in the iteration order of worldMap.areas, that
    * WorldMapArea.containsPointStatic accepts for level, x and y, or null when none does or the
    * map has no areas.
    */
   public static WorldMapArea findMatch(WorldMap worldMap, int level, int x, int y) {
      if(worldMap == null) {
         worldMap.getWorldMapZoom();
      }

      Iterator iterator = worldMap.areas.values().iterator();

      WorldMapArea area;
      do {
         if(iterator.hasNext()) {
            area = (WorldMapArea)iterator.next();
            // continue jumps to the while test, so each area is checked right after it is fetched;
            // the loop ends only on a match or when the iterator runs out.
            continue;
         }

         return null;
      } while(!WorldMapArea.containsPointStatic(area, level, x, y, -1041277648));

      return area;
   }

   CoordUtil() throws Throwable {
      throw new Error();
   }

   /**
    * When angle is more than 1024 from the value derived from Font2.cameraYaw, it moves 2048 toward
    * that value. With a center of 100, 1500 becomes -548, and -1500 becomes 548.
    */
   static final int wrapCoord(int angle, int guard) {
      try {
         if(Math.abs(angle - 388119823 * Font2.cameraYaw) > 1024) {
            // This one guard value turns the call into an IllegalStateException, which the catch
            // below rewraps like any other runtime failure.
            if(guard == -1061109568) {
               throw new IllegalStateException();
            }

            byte direction;
            if(angle < 388119823 * Font2.cameraYaw) {
               if(guard == -1061109568) {
                  throw new IllegalStateException();
               }

               direction = 1;
            } else {
               direction = -1;
            }

            angle += 2048 * direction;
         }

         return angle;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "mg.ik(" + ')');
      }
   }
}
