/*
 * Two-instance enumeration with the constants ON and OFF; each values method builds a new array in
 * that order, so callers can change it freely. resetPendingDialog clears a dialog's pending field.
 */
package unnamed;

public class SyncState {
   public static final SyncState ON = new SyncState();
   public static final SyncState OFF = new SyncState();

   public static SyncState[] values() {
      return new SyncState[]{ON, OFF};
   }

   public static SyncState[] valuesCopy() {
      return new SyncState[]{ON, OFF};
   }

   public static void resetPendingDialog(DialogState dialog) {
      if(dialog == null) {
         dialog.reset();
      }

      dialog.pending = null;
   }

   public static SyncState[] valuesAlt() {
      return new SyncState[]{ON, OFF};
   }

   SyncState() {
   }
}
