/*
 * Callbacks for press, release, drag and cancel, each given a Buffer3.
 */
package unnamed;

public interface PointerListener {

   void onPress(Buffer3 buffer);

   void onRelease(Buffer3 buffer);

   void onDrag(Buffer3 buffer, int value);

   void onCancel(Buffer3 buffer);
}
