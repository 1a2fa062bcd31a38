/*
 * Named widget type codes plus range checks on a type code.
 */
package unnamed;

public class WidgetTypes {

   public static final int TYPE_BUTTON = 10;
   public static final int TYPE_CHECKBOX = 11;
   public static final int TYPE_SLIDER = 12;
   public static final int TYPE_LIST = 15;
   public static final int TYPE_GRID = 17;

   /**
    * A null owner throws NullPointerException; otherwise returns the stored index times a
    * constant.
    */
   public static int getIndex(BufferOwner owner) {
      if(owner == null) {
         owner.getKeys(0);
      }

      return owner.index * -1195541527;
   }

   /**
    * True exactly for 10 to 17, including 13, 14 and 16, which lack named constants; isWidgetType
    * matches it case for case.
    */
   public static boolean isInteractiveType(int type) {
      return type == 10 || 11 == type || type == 12 || 13 == type || type == 14 || 15 == type || 16 == type || 17 == type;
   }

   public static boolean isWidgetType(int type) {
      return type == 10 || 11 == type || type == 12 || 13 == type || type == 14 || 15 == type || 16 == type || 17 == type;
   }

   WidgetTypes() throws Throwable {
      throw new Error();
   }
}
