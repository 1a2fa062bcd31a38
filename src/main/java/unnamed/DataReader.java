/*
 * Reads values from a stream. The three default methods forward to readByteValue, readVarInt and
 * readBits with fixed arguments, so implementations supply only the abstract readers.
 */
package unnamed;

public interface DataReader {

    int readVarInt(int i);

    default int readByteDefault() {
        return readByteValue((byte)33);
    }

    default int readIntDefault() {
        return this.readVarInt(-1261334993);
    }

    default int readShortDefault() {
        return readBits(1626965421);
    }

    int readByteValue(byte b);

    int readInt();

    int readShort();

    float readFloatA();

    int readBits(int i);

    int readUnsignedInt();

    float readFloatB();

    int readVarLength();

    int readChar();

}
