package unnamed;

public class SettingsHolder {

   SettingsHolder() {
      this.depth = 0;
      this.flag = 0;
   }

   /**
    * Replaces the three message lines of the login screens (ConfigKeys.labelOne to labelThree)
    * together. Each value is stored exactly as passed, null included.
    */
   static void setNames(String primaryName, String secondaryName, String tertiaryName, byte check) {
      try {
         ConfigKeys.labelOne = primaryName;
         ConfigKeys.labelTwo = secondaryName;
         ConfigKeys.labelThree = tertiaryName;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "rn.aq(" + ')');
      }
   }

   public int depth;
   public char kind;
   public int flag;
   static final int MAGIC = 1076101390;
}
