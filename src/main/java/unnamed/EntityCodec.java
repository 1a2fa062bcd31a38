package unnamed;

/**
 * Converts entities to and from a PacketBuffer3. Results come back as Object, so callers cast.
 */
public interface EntityCodec {
    void write(Object entity, PacketBuffer3 buffer, int flags);

    Object readTyped(PacketBuffer3 buffer, short type);

    Object read(PacketBuffer3 buffer);

    Object readDefault(PacketBuffer3 buffer);

    Object readAlt(PacketBuffer3 buffer);

    void writeDefault(Object entity, PacketBuffer3 buffer);
}
