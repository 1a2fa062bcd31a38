package unnamed;

/**
 * Each callback takes a single Object, so the argument type is not checked at compile time.
 */
public interface Handler {
   void onStart(Object var1);

   void onStop(Object var1);

   void onUpdate(Object var1);

   void onPause(Object var1);

   void onResume(Object var1);
}
