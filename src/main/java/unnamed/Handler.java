/*
 * Five callbacks, each taking one untyped value, for start, stop, update, pause and resume.
 */
package unnamed;

public interface Handler {
   void onStart(Object value);

   void onStop(Object value);

   void onUpdate(Object value);

   void onPause(Object value);

   void onResume(Object value);
}
