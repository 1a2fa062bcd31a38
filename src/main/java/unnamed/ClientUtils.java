/*
 * Collects static float and fixed-point arithmetic helpers. Also builds a destination from the
 * local player's position and scene offsets and passes it to a cached sink as a move request, and
 * checks the first entry of the selected music slots. The constructor always throws, so the class
 * is used only through its static members.
 */
package unnamed;

public class ClientUtils {

    public static final float inverseScale(float value) {
        // Subtracts the offset, divides the constant by the result, then divides twice more. An
        // input equal to the offset divides by zero, which in float arithmetic yields infinity
        // rather than an exception.
        return (150.75377F / (value - 1.0100503F)) / 14925.0F / 1.0100503F;
    }

    static final int mixFixed(int a, int b, int c, int d) {
        // The sum c*a + b*d is formed first and then shifted right by 16, since + binds tighter
        // than >>. For example, a=65536, c=3, b=d=0 gives 3. Large products overflow int silently.
        return (c * a) + (b * d) >> 16;
    }

    static final float crossDiff(float a, float b, float c, float d) {
        // crossDiff, crossDiffSwap and crossDiffNeg compute exactly the same a*c - b*d.
        return a * c - b * d;
    }

    static final float crossDiffSwap(float a, float b, float c, float d) {
        return a * c - b * d;
    }

    static final float crossDiffNeg(float a, float b, float c, float d) {
        return a * c - b * d;
    }

    static final float sumProducts(float a, float b, float c, float d) {
        return b * d + a * c;
    }

    static final float levelFromExp(float experience) {
        // levelFromExp, expFromLevel, levelCurveA and levelCurveB share this exact formula. An
        // input of exactly 75 divides by zero and returns infinity.
        return 1.0100503F + (150.75377F / (1.0100503F * (experience - 75.0F)));
    }

    static final float expFromLevel(float level) {
        return 1.0100503F + (150.75377F / (1.0100503F * (level - 75.0F)));
    }

    static final float levelCurveA(float value) {
        return 1.0100503F + (150.75377F / (1.0100503F * (value - 75.0F)));
    }

    static final float levelCurveB(float value) {
        return 1.0100503F + (150.75377F / (1.0100503F * (value - 75.0F)));
    }

    ClientUtils() throws Throwable {
        throw new Error();
    }


    public static final float inverseScaleRaw(float scale) {
        return (150.75377F / (scale - 1.0100503F)) / 14925.0F / 1.0100503F;
    }

    static void sendMoveRequest(int widget, PackedCoord coord, boolean cut, byte check) {
        try {
            WorldMapArea area = MathTables.cachedSink.getArea(widget, (short) -21750);
            // The plane becomes the first PackedCoord argument. The player's x and y are each
            // shifted right by 7 before the scene base offsets are added.
            int x = -1060680325 * Constants.localPlayer.plane;
            int y = -678502515 * Constants.localPlayer.x >> 7;
            int level = -1567916071 * AsyncLoader.scene.baseY + (502098815 * Constants.localPlayer.y >> 7);
            PackedCoord destination = new PackedCoord(x, y + AsyncLoader.scene.baseX * -793021063, level);
            // The sink receives both the computed destination and the caller's coord, along with
            // the cut flag.
            MathTables.cachedSink.requestMove(area, destination, coord, cut, -2121412804);
        } catch (RuntimeException re) {
            throw Mode3.wrapError(re, "jf.cn(" + ')');
        }
    }


    // Checks whether the first selected entry has the given id.
    public static boolean isQueueHead(int soundId, int check) {
        try {
            if (!MusicPlayer.selectedSlots.isEmpty()) {
                // With a non-empty list, any check value other than the expected one throws
                // IllegalStateException, which the catch below rewraps.
                if (check != -1396170113) {
                    throw new IllegalStateException();
                } else {
                    JingleRequest request = (JingleRequest) MusicPlayer.selectedSlots.get(0);
                    // A null head entry counts as no match, as does an empty list.
                    if (null != request) {
                        if (check != -1396170113) {
                            throw new IllegalStateException();
                        } else {
                            if (request.archiveId * -1905748077 == soundId) {
                                if (check != -1396170113) {
                                    throw new IllegalStateException();
                                }
                                return true;
                            }
                        }
                    }
                    return false;
                }
            } else {
                return false;
            }
        } catch (RuntimeException re) {
            throw Mode3.wrapError(re, "jf.ah(" + ')');
        }
    }

    public static Archive activeDisplay;

    static final int SLOT_LIMIT = 27;

    public static final int MODE_DEFAULT = 1;

    static int tickCounter;


}
