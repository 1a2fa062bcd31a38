package unnamed;

/**
 * Converts entities to and from a Buffer3. Results come back as Object, so callers cast.
 */
public interface EntityCodec {
    void write(Object entity, Buffer3 buffer, int flags);

    Object readTyped(Buffer3 buffer, short type);

    Object read(Buffer3 buffer);

    Object readDefault(Buffer3 buffer);

    Object readAlt(Buffer3 buffer);

    void writeDefault(Object entity, Buffer3 buffer);
}
