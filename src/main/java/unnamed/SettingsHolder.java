package unnamed;

public class SettingsHolder {

   SettingsHolder() {
      this.depth = 0;
      this.flag = 0;
   }

   /**
    * Replaces all three ConfigKeys names together. Each value is stored exactly as passed, null
    * included.
    */
   static void setNames(String primaryName, String secondaryName, String tertiaryName, byte check) {
      try {
         ConfigKeys.primaryName = primaryName;
         ConfigKeys.secondaryName = secondaryName;
         ConfigKeys.tertiaryName = tertiaryName;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rn.aq(" + ')');
      }
   }

   public int depth;
   public char kind;
   public int flag;
   static final int MAGIC = 1076101390;
}
