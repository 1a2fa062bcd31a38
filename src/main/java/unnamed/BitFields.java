/*
 * Extracts fixed bit ranges from packed ints and records a widget selection in shared client
 * state. Each getter shifts right and then masks, because >> binds tighter than &, so the mask
 * bounds the result and drops sign bits from negative input.
 */
package unnamed;

public class BitFields {
   static final int FIELD_WIDTH_A = 3;
   static final int FIELD_SHIFT_B = 14;
   static final int FIELD_WIDTH_B = 1;
   static final int FIELD_WIDTH_C = 3;

   /**
    * Bits 24 and 25, giving 0 to 3.
    */
   public static int getTypeBits(int value) {
      return value >> 24 & 3;
   }

   /**
    * Bits 1 and 2: value 74 (binary 1001010) shifts to 37, and 37 & 3 is 1. getRotationC,
    * getRotationAlt and getRotation compute the same.
    */
   public static int getRotationB(int value) {
      return value >> 1 & 3;
   }

   /**
    * Bits 14 to 23, giving 0 to 1023, the same range getHeight reads.
    */
   public static int getHeightAlt(int value) {
      return value >> 14 & 1023;
   }

   public static int getRotationC(int value) {
      return value >> 1 & 3;
   }

   /**
    * With guard 9 and a widget found, returns before any state changes. A null widget still
    * reaches the assignments and markSelected.
    */
   static void applyRegionUpdate(int widgetId, int childIndex, int selection, int x, byte guard) {
      try {
         Actor3 widget = PairNode.sharedTable.getFile(widgetId, childIndex, 1069699849);
         if(null != widget) {
            if(guard == 9) {
               return;
            }

            if(null != widget.scriptArgs) {
               ScriptEventImpl event = new ScriptEventImpl();
               event.source = widget;
               event.arguments = widget.scriptArgs;
               AnimationFrame.encodeUrlTextVoid(event, (byte) 1);
            }
         }

         client.spellSelected = true;
         client.selectedSpellItemId = -516253951 * x;
         client.widgetDirty = true;
         IntValueCache.counter = widgetId * -2109258899;
         client.selectedSpellChild = 608509483 * childIndex;
         ColorTables.selection = -1175057687 * selection;
         GameRenderer.markSelected(widget, (byte) 2);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "ol.ly(" + ')');
      }
   }

   public static int getRotationAlt(int value) {
      return value >> 1 & 3;
   }

   public static int getHeight(int value) {
      return value >> 14 & 1023;
   }

   /**
    * Bits 3 to 13, giving 0 to 2047; value 74 gives 9. getTileId and getItemId read the same
    * range.
    */
   public static int getObjectId(int value) {
      return value >> 3 & 2047;
   }

   public static int getRotation(int value) {
      return value >> 1 & 3;
   }

   public static int getTileId(int value) {
      return value >> 3 & 2047;
   }

   /**
    * Construction always throws, so only the static members are usable.
    */
   BitFields() throws Throwable {
      throw new Error();
   }

   public static int getItemId(int value) {
      return value >> 3 & 2047;
   }
}
