/*
 * Adapts a Socket to the ConnectionStream interface: reads go through a BufferedInputPump over the
 * socket's input stream, and writes go through an OutputWriter over its output stream. Most
 * overrides are one-line delegations that pass their own guard constants. Every close-style method
 * runs the same teardown: close the writer, close the socket while ignoring IOException, then shut
 * the reader down. Two static helpers sit alongside: one reads an archive file, and one detaches
 * the first decoded sprite frame from shared decoder state.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * Network socket connection with buffered I/O.
 */
public class SocketConnection extends ConnectionStream {

    public static final int BUFFER_SIZE2 = 28;
    static final int RETRY_LIMIT = 4;

    Socket socket;
    BufferedInputPump reader;
    OutputWriter writer;

    @Override
    public int readBytes(byte[] buffer, int offset, int length, byte guard) throws IOException {
        try {
           return reader.readBytes(buffer, offset, length, 2041846875);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tg.au(" + ')');
        }
    }

    @Override
    public int readByte(int guard) throws IOException {
        try {
            return reader.availableBytes(-1083322611);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tg.ac(" + ')');
        }
    }

    /**
     * Socket options are set before the streams are wrapped. Reads on the socket's stream block at
     * most 30 000 ms before a SocketTimeoutException, Nagle's algorithm is off so small writes go
     * out at once, and both buffer-size hints are 64 KiB. Any failure here surfaces as
     * IOException.
     */
    SocketConnection(Socket socket, int readBufferSize, int writeBufferSize) throws IOException {
        this.socket = socket;
        this.socket.setSoTimeout(30_000);
        this.socket.setTcpNoDelay(true);
        this.socket.setReceiveBufferSize(65536);
        this.socket.setSendBufferSize(65536);
        this.reader = new BufferedInputPump(socket.getInputStream(), readBufferSize);
        this.writer = new OutputWriter(socket.getOutputStream(), writeBufferSize);
    }

    @Override
    public int readRaw(int guard) throws IOException {
        try {
           return BufferedInputPump.readByteChecked(reader, -1920532336);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tg.av(" + ')');
        }
    }

    @Override
    public void writeBytes(byte[] buffer, int offset, int length, short guard) throws IOException {
        try {
            writer.write(buffer, offset, length, 812774422);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tg.as(" + ')');
        }
    }

    @Override
    protected void finalize() {
        try {
            close(115773402);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tg.finalize(" + ')');
        }
    }

    @Override
    public void close(int guard) {
        // The writer goes first, then the socket, then the reader. The IOException from
        // socket.close is swallowed so the reader is still shut down, while runtime errors are
        // rethrown with the tg.ah tag.
        try {
            writer.close(1010231708);
            try {
                socket.close();
            } catch (IOException e) {
                // Ignore close errors
            }
            BufferedInputPump.shutdown(reader, -1275512988);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tg.ah(" + ')');
        }

    }

    @Override
    public int readValueInt() throws IOException {
        return BufferedInputPump.readByteChecked(reader, -1389821067);
    }

    protected void closeOnError() {
        close(115773402);
    }

    protected void closeOnTimeout() {
        close(115773402);
    }

    @Override
    public boolean isReadable(int count) throws IOException {
        return reader.hasAvailable(count, (byte) 1);
    }

    @Override
    public boolean isAvailable(int count) throws IOException {
        return reader.hasAvailable(count, (byte) 1);
    }

    @Override
    public boolean isReadableNow(int count, int guard) throws IOException {
        try {
            return reader.hasAvailable(count, (byte) 1);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tg.ab(" + ')');
        }
    }

    @Override
    public int readValue() throws IOException {
        return reader.availableBytes(-1931564766);
    }

    @Override
    public int readValueB() throws IOException {
        return reader.availableBytes(1767977672);
    }

    @Override
    public int readValueC() throws IOException {
        return reader.availableBytes(-103764630);
    }

    @Override
    public int readValueD() throws IOException {
        return reader.availableBytes(-798380151);
    }

    @Override
    public int readHeader() throws IOException {
        return BufferedInputPump.readByteChecked(reader, -2074302931);
    }

    @Override
    public void shutdown() {
        writer.close(-1525654919);
        try {
            socket.close();
        } catch (IOException e) {
            // Ignore
        }
        BufferedInputPump.shutdown(reader, -1275512988);

    }

    @Override
    public void shutdownAll() {
        writer.close(-2058477700);
        try {
            socket.close();
        } catch (IOException e) {
            // Ignore
        }
        BufferedInputPump.shutdown(reader, -1275512988);

    }

    public static void closeConnection(SocketConnection socketConnection) {
        if (socketConnection == null) {
            socketConnection.disconnect();
        }
        socketConnection.close(115773402);
    }

    @Override
    public int readBlock(byte[] buffer, int offset, int length) throws IOException {
        return reader.readBytes(buffer, offset, length, 2055873078);
    }

    public static byte[] readPacketBytes(Archive archive, int group, int file) {
        if (archive == null) {
            archive.loadGroup(group);
        }
        return archive.getFile(group, file, null, -2138811584);
    }

    @Override
    public void writeFully(byte[] buffer, int offset, int length) throws IOException {
        writer.write(buffer, offset, length, 1628532290);
    }

    @Override
    public void writeBuffered(byte[] buffer, int offset, int length) throws IOException {
        writer.write(buffer, offset, length, 1081478500);
    }

    @Override
    public void writeChunk(byte[] buffer, int offset, int length) throws IOException {
        writer.write(buffer, offset, length, 1805847320);
    }

    @Override
    public void writeRaw(byte[] buffer, int offset, int length) throws IOException {
        writer.write(buffer, offset, length, 1969724831);
    }

    @Override
    public void writeSegment(byte[] buffer, int offset, int length) throws IOException {
        writer.write(buffer, offset, length, 649932923);
    }

    @Override
    public int readStatusByte() throws IOException {
        return reader.availableBytes(746510788);
    }

    @Override
    public void writeData(byte[] buffer, int offset, int length) throws IOException {
        writer.write(buffer, offset, length, 1497371151);
    }

    @Override
    public void disconnect() {
        writer.close(-615538613);
        try {
            socket.close();
        } catch (IOException e) {
            // Ignore
        }
        BufferedInputPump.shutdown(reader, -1275512988);

    }

    /**
     * Takes references, not copies, from slot 0 of the decoder's static frame arrays into a new
     * Frame3, then sets those static arrays to null. A second call before the decoder fills them
     * again fails at frameOffsetX[0] with a NullPointerException, rethrown with the tg.ah tag.
     * Canvas width and height are stored scaled.
     */
    public static Frame3 captureState(int guard) {
        try {
            Frame3 node = new Frame3();
            node.canvasWidth = 208987771 * SpriteDecoder.canvasWidth;
            node.canvasHeight = 1630794425 * SpriteDecoder.canvasHeight;
            node.offsetX = SpriteDecoder.frameOffsetX[0];
            node.offsetY = SpriteDecoder.frameOffsetY[0];
            node.width = SpriteDecoder.frameWidth[0];
            node.height = Buffer3.frameHeight[0];
            node.palette = SortedResampler.sortOrder;
            node.pixels = SpriteDecoder.pixelData[0];
            // The node keeps its own references, so clearing the statics does not empty it.
            SpriteDecoder.frameOffsetX = null;
            SpriteDecoder.frameOffsetY = null;
            SpriteDecoder.frameWidth = null;
            Buffer3.frameHeight = null;
            SortedResampler.sortOrder = null;
            SpriteDecoder.pixelData = (byte[][]) null;
            return node;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tg.ah(" + ')');
        }
    }
}
