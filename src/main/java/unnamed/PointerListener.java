package unnamed;

/**
 * The buffer passed to each callback is the one the pointer event concerns.
 */
public interface PointerListener {

   void onPress(PacketBuffer3 buffer);

   void onRelease(PacketBuffer3 buffer);

   void onDrag(PacketBuffer3 buffer, int value);

   void onCancel(PacketBuffer3 buffer);
}
