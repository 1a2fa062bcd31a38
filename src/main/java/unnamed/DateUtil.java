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
      TimeZone var0;
      synchronized(zoneCache) {
         var0 = (TimeZone)zoneCache.get("Europe/London");
         if(var0 == null) {
            var0 = TimeZone.getTimeZone("Europe/London");
            zoneCache.put("Europe/London", var0);
         }
      }

      Calendar.getInstance(var0);
   }

   DateUtil() throws Throwable {
      throw new Error();
   }

   /**
    * True when bits 16-18 hold 2. For example, 0x20000 gives 2.
    */
   static boolean isTypeTwo(long var0) {
      try {
         return (int)(var0 >>> 16 & 7L) == 2;
      } catch (RuntimeException var3) {
         throw Mode3.wrapError(var3, "me.al(" + ')');
      }
   }
}
