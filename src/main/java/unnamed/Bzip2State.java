/*
 * Bundles the buffers, tables and counters that a block decoder works on: input position and bit
 * buffer, byte maps, a move-to-front window, and six per-group tables of 258 entries each for
 * symbols, base, limit and lengths. The class only allocates this state; it holds no logic of its
 * own.
 */
package unnamed;

public final class Bzip2State {

    boolean[] inUseMap;
    final int WINDOW_SIZE = 0x1000;
    final int GROUP_SIZE = 0x10;
    final int MAX_MATCH = 0x102;
    int blockCount;
    final int TABLE_LIMIT = 50;
    int[] groupCost;
    byte[] blockBuffer;
    int bytePos;
    byte[] inputBuffer;
    int inputPos;
    int bitBuffer;
    byte[] tempBuffer;
    int outCount;
    int runLength;
    int nSelectors;
    byte lastByte;
    int bitCount;
    byte[] mtfBuffer;
    byte[] tableBuffer;
    int groupIndex;
    final int numGroups = 6;
    int groupPos;
    /**
     * Static, so all instances share one table; it is not filled in here.
     */
    static int[] CRC_TABLE;
    final int MAX_BLOCK_TOTAL = 18002;
    int[] unzftab;
    int origPtr;
    int[] cftab;
    int nMTF;
    int[][] lengths;
    boolean[] inUseGroup;
    byte[] seqToUnseq;
    int[][] limit;
    int[] perm;
    byte[][] symbols;
    int[][] base;
    int bitPos;
    int tPos;
    int nBlocks;

    /**
     * Every array gets a fixed size up front. blockBuffer and tableBuffer get 18002 bytes and
     * mtfBuffer gets 4096, so any index past those sizes throws. inputBuffer and tempBuffer are
     * not allocated here.
     */
    Bzip2State() {
        blockBuffer = new byte[MAX_BLOCK_TOTAL];
        tableBuffer = new byte[MAX_BLOCK_TOTAL];
        outCount = 0;
        inputPos = 0;
        unzftab = new int[256];
        cftab = new int[257];
        inUseMap = new boolean[256];
        inUseGroup = new boolean[16];
        seqToUnseq = new byte[256];
        mtfBuffer = new byte[WINDOW_SIZE];
        perm = new int[16];
        symbols = new byte[6][258];
        base = new int[6][258];
        limit = new int[6][258];
        lengths = new int[6][258];
        groupCost = new int[6];
    }

}
