/*
 * Decodes a small opcode-tagged record from an archive file into transform fields and a 3-by-5
 * integer grid, and also hosts static helpers for sending a move request, looking up an Entry by
 * id and hashing text. Decoding reads one unsigned byte as an opcode and dispatches on it until
 * opcode 0. Opcode 1 reads and discards one value, opcode 2 reads eleven values into the transform
 * fields, opcode 3 fills the grid row by row, and any other opcode consumes nothing further.
 * readFromPacket and decodeInto share that format and the same scaled storage, while
 * decodeFromBytes reads a different file kind with different readers.
 */
package unnamed;

/**
 * Transform properties and a grid of values decoded from an archive.
 */
public class ConfigBlock {

    public int offsetY;
    final int headerLength;
    public int tintGreen;
    public int tintRed;
    public int rotation;
    /**
     * grid is final and sized once in the constructor. Opcode 3 overwrites its cells in place
     * rather than replacing the array.
     */
    public final int[][] grid;
    public int offsetX;
    public int tintBlue;
    public int scaleX;
    public int scaleY;
    final int width;
    final int version;
    final int height;
    final int depth;
    public int alpha;
    public int duration;
    public int delay;


    /**
     * Loops until opcode 0. The guard must be 3: any other value makes opcode 0, or the first cell
     * of opcode 3, throw, and the wrapper rethrows it with the th.al tag. Unknown opcodes fall to
     * default and read nothing more, so the next byte is taken as the next opcode.
     */
    public void readFromPacket(Archive archive, byte guard) {
         try {
             byte[] data = archive.getFileFlat(ContentKind.TYPE_BINARY.code * -202071687, -342179697);

            Buffer3 buffer = new Buffer3(data);
            while (true) {
                int opCode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                if (opCode == 0) {
                    if (guard != 3) {
                        throw new IllegalStateException();
                    } else {
                        return;
                    }
                }
                switch (opCode) {
                    case 1:
                        buffer.read24((byte) 1);
                        break;

                    case 2:
                        // The eleven reads run in a fixed order against one buffer, so moving or
                        // dropping one of them shifts every later field.
                        this.offsetX = 376926789 * buffer.readSmartNullable(-1699349881);
                        this.offsetY = -1717559239 * buffer.readSmartNullable(-1684133029);
                        this.scaleX = -1241984771 * buffer.readSmartNullable(-1854782897);
                        this.scaleY = 466988499 * buffer.readSmartNullable(-2013812324);
                        this.rotation = 894723579 * buffer.readSmartNullable(-874084115);
                        this.tintRed = 174359321 * buffer.readSmartNullable(-1366287386);
                        this.tintGreen = -755418801 * buffer.readSmartNullable(-878366462);
                        this.tintBlue = -109762021 * buffer.readSmartNullable(-1494296458);
                        this.alpha= buffer.readSmartNullable(-1290240609) * -2118783213;
                        this.duration = 467102195 * buffer.readSmartNullable(-1366080133);
                        this.delay = 577493387 * buffer.readSmartNullable(-1253240613);
                        break;

                    case 3:
                        // Row-major fill: 3 rows of 5 give 15 read24 calls, with the outer index
                        // walking the height rows and the inner one the width columns.
                        for (int i = 0; i < this.grid.length; i++) {
                            for (int j = 0; j < this.grid[i].length; j++) {
                                if (guard != 3) {
                                    throw new IllegalStateException();
                                }
                                this.grid[i][j] = buffer.read24((byte) 1);
                            }
                        }
                        break;

                    default:
                }

            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "th.al(" + ')');
        }
    }

    /**
     * height and width must be assigned before grid is created, because they size it. Every other
     * start value equals what opcode 2 stores for a raw reading of -1, for instance offsetX =
     * 376926789 * -1 = -376926789.
     */
    public ConfigBlock() {
        this.version = 1;
        this.headerLength = 2;
        this.depth = 3;
        this.height = 3;
        this.width = 5;
        this.grid = new int[height][width];
        this.offsetX = -376926789;
        this.offsetY = 1717559239;
        this.scaleX = 1241984771;
        this.scaleY = -466988499;
        this.rotation = -894723579;
        this.tintRed = -174359321;
        this.tintGreen = 755418801;
        this.tintBlue = 109762021;
        this.alpha = 2118783213;
        this.duration = -467102195;
        this.delay = -577493387;
    }

    /**
     * Fills a pooled MOVE_COMMAND buffer and queues it on client.packetWriter, and the bytes go
     * out in exactly the order written. x and y are sent as given plus the scaled scene base, the
     * modifier byte comes from keys 82 and 81, and the fixed bytes 18, 57, 0, 0, 89 and 63 sit
     * between the fields. After queueing, x and y are kept, scaled, in client.clickedParam0 and
     * client.clickedParam1.
     */
    static void sendMoveCommand(int x, int y, int mode, int option, int guard) {
        try {
            PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.MOVE_COMMAND, client.packetWriter.callback, -584954723);
            packet.buffer.putByte(18, -906296180);
            Buffer3.putShortStaticB(packet.buffer, x + AsyncLoader.scene.baseX * -793021063, (byte) 11);
            Buffer3.putShortStaticB(packet.buffer, y + AsyncLoader.scene.baseY * -1567916071, (byte) 11);
            CipheredPacketBuffer packetBuffer = packet.buffer;
            boolean keyHeld = client.keyInput.isPressedValid(82, -618438564);
            int modifier;
            // The modifier is 0 without key 82, 1 with key 82 alone, and 2 with both 82 and 81. A
            // guard of 2004212318 with key 82 held returns before anything is queued.
            if (keyHeld) {
                if (guard == 2004212318) {
                    return;
                }

                if (client.keyInput.isPressedValid(81, -618438564)) {
                    if (guard == 2004212318) {
                        throw new IllegalStateException();
                    }

                    modifier = 2;
                } else {
                    modifier = 1;
                }
            } else {
                modifier = 0;
            }

            packetBuffer.putByte(modifier, -1004459564);
            packet.buffer.putByte(mode, -2089697039);
            packet.buffer.putByte(option, -885940863);
            Buffer3.putShortStaticAlt(packet.buffer, client.cameraYaw * 2141292215, 853787200);
            packet.buffer.putByte(57, -1703597117);
            packet.buffer.putByte(0, -1726494415);
            packet.buffer.putByte(0, -1242427195);
            packet.buffer.putByte(89, -1770804914);
            Buffer3.putShortStaticAlt(packet.buffer, -678502515 * Constants.localPlayer.x, 1238999849);
            Buffer3.putShortStaticAlt(packet.buffer, 502098815 * Constants.localPlayer.y, -1687194577);
            packet.buffer.putByte(63, -1273401999);
            client.packetWriter.queueMessage(packet, (byte) -106);
            client.clickedParam0 = -646711955 * x;
            client.clickedParam1 = -520301339 * y;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "th.ij(" + ')');
        }
    }

    /**
     * Scans in Entry.values order, and the first matching id wins. Returns null when nothing
     * matches or the list is empty. A guard of 962992983 throws on the first iteration.
     */
    public static Entry findEntryById(int id, int guard) {
        try {
            Entry[] entries = Entry.values();

            for (int i = 0; i < entries.length; ++i) {
                if (guard == 962992983) {
                    throw new IllegalStateException();
                }
                Entry entry = entries[i];
                // Entry ids are stored scaled, so each one is multiplied by -1928396639 before it
                // is compared with id.
                if (id == entry.id * -1928396639) {
                    if (guard == 962992983) {
                        throw new IllegalStateException();
                    }

                    return entry;
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "th.ab(" + ')');
        }
    }

    /**
     * Static twin of readFromPacket for a non-null block: same getFileFlat file code, opcodes and
     * scaling, but no guard checks and no wrapping, so runtime errors reach the caller unchanged.
     */
    public static void decodeInto(ConfigBlock block, Archive archive) {
        if (block == null) {
            block.decodeFromBytes(archive);
        } else {
            byte[] data = archive.getFileFlat(ContentKind.TYPE_BINARY.code * -202071687, 982377093);
            Buffer3 buffer = new Buffer3(data);

            while (true) {
                int opCode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                if (opCode == 0) {
                    return;
                }

                switch (opCode) {
                    case 1:
                        buffer.read24((byte) 1);
                        break;

                    case 2:
                        block.offsetX = 376926789 * buffer.readSmartNullable(-1134884953);
                        block.offsetY = -1717559239 * buffer.readSmartNullable(-2041294005);
                        block.scaleX = -1241984771 * buffer.readSmartNullable(-1886271162);
                        block.scaleY = 466988499 * buffer.readSmartNullable(-812249011);
                        block.rotation = 894723579 * buffer.readSmartNullable(-2141884833);
                        block.tintRed = 174359321 * buffer.readSmartNullable(-1628449654);
                        block.tintGreen = -755418801 * buffer.readSmartNullable(-1723751231);
                        block.tintBlue = -109762021 * buffer.readSmartNullable(-2064513423);
                        block.alpha = buffer.readSmartNullable(-1169545795) * -2118783213;
                        block.duration = 467102195 * buffer.readSmartNullable(-1769866035);
                        block.delay= 577493387 * buffer.readSmartNullable(-1981902179);
                        break;

                    case 3:
                        for (int i = 0; i < block.grid.length; ++i) {
                            for (int j = 0; j < block.grid[i].length; ++j) {
                                block.grid[i][j] = buffer.read24((byte) 1);
                            }
                        }
                        break;

                    default:
                }
            }
        }
    }

    // Polynomial hash (factor 31) over the encoded characters.
    public static int hashString(CharSequence text, byte guard) {
        try {
            // (hash << 5) - hash is the multiply step, and int arithmetic wraps on overflow. Codes
            // 1 then 2 give 1, then 1 * 31 + 2 = 33. Empty text returns 0 whatever the guard,
            // while a guard of 1 or more throws on the first character and is rethrown with the
            // th.am tag.
            int length = text.length();
            int hash = 0;

            for (int i = 0; i < length; ++i) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                hash = (hash << 5) - hash + Windows1252Codec.encodeCp1252Char(text.charAt(i));
            }

            return hash;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "th.am(" + ')');
        }
    }

    /**
     * Reads a TYPE_TEXT file through readFileFlat, with its own reader per field and for the grid,
     * and has no wrapper, so errors propagate unchanged. Opcode 1 discards one readZigZag value.
     */
    public void decodeFromBytes(Archive archive) {
            byte[] data = archive.readFileFlat(ContentKind.TYPE_TEXT.code * -202071687, 982377093);
            Buffer3 buffer = new Buffer3(data);

            while (true) {
                int opCode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                if (opCode == 0) {
                    return;
                }

                switch (opCode) {
                    case 1:
                        buffer.readZigZag((byte) 1);
                        break;

                    case 2:
                        // All eleven reads consume from one buffer, so their order must stay as
                        // written.
                        this.offsetX = 376926789 * buffer.readShortLE(-1134884953);
                        this.tintRed = -1717559239 * buffer.readUShortAlt(-2041294005);
                        this.tintBlue = -1241984771 * buffer.readMedium(-1886271162);
                        this.offsetY = 466988499 * buffer.readShortSignedAlt(-812249011);
                        this.offsetY = 894723579 * buffer.readShortLE(-2141884833);
                        this.tintGreen = 174359321 * buffer.readShortSignedAlt(-1628449654);
                        this.scaleY = -755418801 * buffer.readShortSignedAlt(-1723751231);
                        this.alpha = -109762021 * buffer.readIntAlt(-2064513423);
                        this.tintRed = -2118783213 * buffer.readShortSignedAlt(-1169545795);
                        this.alpha = buffer.readSmartMinus(-1769866035) * 467102195;
                        this.alpha = 577493387 * buffer.readIntLE(-1981902179);
                        break;

                    case 3:
                        // Grid cells here come from readShortLEChecked, still as 15 reads in
                        // row-major order.
                        for (int i = 0; i < this.grid.length; ++i) {
                            for (int j = 0; j < this.grid[i].length; ++j) {
                                this.grid[i][j] = buffer.readShortLEChecked((byte) 1);
                            }
                        }
                        break;

                }
            }
    }
}
