/*
 * Holds a tile position made of tileX, tileY and plane, each stored times a constant in the
 * constructor, and is used as the element type of the locObjects arrays. It also carries static
 * helpers that do not touch that position. resetAuthState picks a game state from load and network
 * status and clears the login fields, copyBytes duplicates an array, and typeFromCode maps a code
 * table entry to a VarType.
 */
package unnamed;

public class Compressor {

    /**
     * Matches the 64-by-64 tile arrays allocated in ArrayAccess, which use the literal rather than
     * this constant.
     */
    public static final int REGION_SIZE = 64;
    final int tileY;
    final int plane;
    static final int planeCount = 9;
    final int tileX;

    /**
     * Chooses game state 12 when NameComparator is not loaded, and 10 when the active network
     * state passes checkState, isReady or isPending; otherwise it stays 0. A loginState of
     * -426867970 or above throws or returns at several branches; the return skips every state
     * change. When isEnabled is true, the input, password and pending text fields and the instance
     * count are cleared before LoginFlow.reset.
     */
    static void resetAuthState(boolean isEnabled, int loginState) {
        try {
            int state = 0;
            if(!NameComparator.isLoaded(-1059153168)) {
                if(loginState >= -426867970) {
                    throw new IllegalStateException();
                }

                state = 12;
            } else if(client.checkState(NetState.active, -591689991)) {
                state = 10;
            } else if(loginState >= -426867970) {
                return;
            } else if(NetState.active.isReady(1158673760)) {
                state = 10;
            } else if(loginState >= -426867970) {
                throw new IllegalStateException();
            } else if(NetState.active.isPending((byte)15)) {
                if(loginState >= -426867970) {
                    throw new IllegalStateException();
                }

                state = 10;
            }

            GameState2.changeGameState(state, 2057255051);
            if(isEnabled) {
                ConfigKeys.inputText = "";
                client.resetLogin(-1);
                ConfigKeys.passwordText = "";
                HashTableIterator.instanceCount = 0;
                MathUtil.pendingText = "";
            }

            LoginFlow.reset(-1248717073);
            DeferredTask.checkPendingEntries(2065525313);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ld.ar(" + ')');
        }
    }

    /**
     * Coordinates are stored scaled, and the fields are final, so a position cannot change after
     * construction.
     */
    Compressor(int tx, int ty, int tp) {
        this.tileX = 871521989 * tx;
        this.tileY = ty * -91522369;
        this.plane = tp * 428081773;
    }

    /**
     * Returns a new array of the same length holding the same bytes; an empty input gives a new
     * empty array. A null input raises NullPointerException, which the catch rethrows through
     * Mode3.wrapError.
     */
    static byte[] copyBytes(byte[] in, int unused) {
        try {
            int length = in.length;
            byte[] out = new byte[length];
            System.arraycopy(in, 0, out, 0, length);
            return out;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ld.ac(" + ')');
        }
    }

    /**
     * Codes 1, 2 and 3 map to INTEGER_TYPE, STRING_TYPE and LONG_TYPE, and any other code gives
     * null. For those three codes a workOffset of 4 or more throws, and an index outside
     * TypeCodeTable.codes fails with an exception wrapped by Mode3.wrapError.
     */
    public static VarType typeFromCode(int iMinuend, byte workOffset) {
        try {
            int arg = TypeCodeTable.codes[iMinuend];
            if(1 == arg) {
                if(workOffset >= 4) {
                    throw new IllegalStateException();
                } else {
                    return VarType.INTEGER_TYPE;
                }
            } else if(arg == 2) {
                if(workOffset >= 4) {
                    throw new IllegalStateException();
                } else {
                    return VarType.STRING_TYPE;
                }
            } else if(3 == arg) {
                if(workOffset >= 4) {
                    throw new IllegalStateException();
                } else {
                    return VarType.LONG_TYPE;
                }
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ld.ab(" + ')');
        }
    }
}
