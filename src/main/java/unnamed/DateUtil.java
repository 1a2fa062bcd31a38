/*
 * Caches TimeZone lookups by ID in zoneCache, and once at class load fetches the Europe/London
 * zone through that cache and builds a Calendar for it. It also tests a three-bit field of a
 * packed long.
 */
package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

@SlotCompactor
public final class DateUtil {
   static final HashMap zoneCache = new HashMap();
   public static final long MILLIS_PER_DAY = 86400000L;
   public static final int CODE = 11745;
   static {
      TimeZone zone;
      // Holding the zoneCache lock makes the get-then-put one step that cannot interleave with
      // other code that locks the same map.
      synchronized(zoneCache) {
         zone = (TimeZone)zoneCache.get("Europe/London");
         if(zone == null) {
            zone = TimeZone.getTimeZone("Europe/London");
            zoneCache.put("Europe/London", zone);
         }
      }

      Calendar.getInstance(zone);
   }

   DateUtil() throws Throwable {
      throw new Error();
   }

   /**
    * Reads bits 16-18 of packed as a value from 0 to 7; for example 0x20000 gives 2 and returns
    * true, while 0x30000 gives 3.
    */
   static boolean isTypeTwo(long packed) {
      try {
         return (int)(packed >>> 16 & 7L) == 2;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "me.al(" + ')');
      }
   }
}
