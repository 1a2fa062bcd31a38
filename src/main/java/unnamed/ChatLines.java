/*
 * Fills audio on a thread it names Sound Engine. run, fillBuffers and the static pumpBuffers each
 * walk the two AudioBuffer slots and call fillBuffer on every non-null one. A failure is logged
 * through ErrorLogger instead of propagating, and it ends that pass, so the slots after it wait
 * for the next call. The class also holds static tables and a clamp helper.
 */
package unnamed;

public class ChatLines implements Runnable {

    /**
     * File ids of the loaded regions' map data (set by the region loader).
     */
    static int[] underlayIds;

    /**
     * volatile applies to the array reference only, not to the two elements inside it.
     */
    volatile AudioBuffer[] buffers = new AudioBuffer[2];
    static int[] sampleRates;
    static String label;


    static final int LIMIT = 72;

    @Override
    public void run() {
        // Renames the current thread on every entry to run, before any buffer is touched.
        nameThread();

        int index = 0;

        try {
            try {
                for (; index < 2; ++index) {
                    AudioBuffer buffer = buffers[index];
                    if (null != buffer) {
                        buffer.fillBuffer(-1564064627);
                    }
                }

            } catch (Exception e) {
                // The catch sits outside the loop, so a failing buffer 0 leaves buffer 1 unfilled
                // until the next pass.
                ErrorLogger.log(null, e, 303005103);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dv.run(").append(')').toString());
        }
    }

    public void nameThread() {
        Thread.currentThread().setName("Sound Engine");
    }

    public static void pumpBuffers(ChatLines instance) {
        if (instance == null) {
            instance.run();
        }

        try {
            for (int index = 0; index < 2; ++index) {
                AudioBuffer buffer = instance.buffers[index];
                if (null != buffer) {
                    buffer.fillBuffer(885874064);
                }
            }

        } catch (Exception e) {
            ErrorLogger.log(null, e, 1205263424);
        }
    }

    ChatLines() {
        // Creates a fresh pair of empty slots, the same as the field initializer.
        this.buffers = new AudioBuffer[2];
    }

    public void fillBuffers() {
        try {
            for (int index = 0; index < 2; ++index) {
                AudioBuffer buffer = this.buffers[index];
                if (null != buffer) {
                    buffer.fillBuffer(1899557122);
                }
            }

        } catch (Exception e) {
            ErrorLogger.log(null, e, 1708463474);
        }
    }

    /**
     * Limits value to the range min to max. For example, clamp(0, 10, 12) gives 10 and clamp(0,
     * 10, -3) gives 0. Equal bounds are allowed and return that bound. A NaN value passes through
     * Math.min and Math.max and comes back as NaN. When max is below min, IllegalArgumentException
     * is thrown, and the catch then wraps it.
     */
    public static float clamp(float min, float max, float value, int dummy) {
        try {
            if (max < min) {
                throw new IllegalArgumentException("max: " + max + " can not be lower than min: " + min);
            }
            return Math.max(min, Math.min(value, max));

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("dv.ag(").append(')').toString());
        }
    }

    static final int FLAG_ONE = 1;
    static final int THRESHOLD = 106;
    public static final int NONE = 0;
}
