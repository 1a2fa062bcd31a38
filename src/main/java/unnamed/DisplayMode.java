/*
 * Holds three fixed DisplayMode instances, each storing a width and a height after a constant
 * multiplication. The getters apply a second multiplication before returning a value. Two static
 * helpers test bit 21 of an int and turn a 0 to 100 level into a brightness factor for
 * LineOfSight.applyBrightness.
 */
package unnamed;

/**
 * Only three instances exist: DEFAULT, NORTH and SOUTH. width and height are stored multiplied by
 * constants, and every Codeable getter derives its result from height.
 */
public class DisplayMode implements Codeable {

    final int height;

    static final DisplayMode NORTH;

    public final int width;

    static final DisplayMode SOUTH;

    public static short[][] tables;

    public static final int ZERO = 0;

    /**
     * Constructor arguments are (width, height), so DEFAULT is (1, 0), NORTH (0, 1) and SOUTH (2,
     * 2).
     */
    static final DisplayMode DEFAULT = new DisplayMode(1, 0);

    static {
        NORTH = new DisplayMode(0, 1);
        SOUTH = new DisplayMode(2, 2);
    }

    DisplayMode(final int width, final int height) {
        super();
        this.width = width * 1114614655;
        this.height = 873313387 * height;
    }

    public int getLevel() {
        return 1349474371 * this.height;
    }

    public int getStep() {
        return 1349474371 * this.height;
    }

    public int getDepth() {
        return 1349474371 * this.height;
    }

    @Override
    public int getCode(final int dummy) {
        try {
            return 1349474371 * this.height;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hj.ab(" + ')');
        }
    }

    public int getWidthValue() {
        return 1489769599 * this.width;
    }

    /**
     * Tests bit 21, so n = 0x200000 gives true. When the bit is set and dummy is at least
     * 761635057, an IllegalStateException is thrown instead.
     */
    public static boolean hasFlag21(final int n, final int dummy) {
        try {
            boolean set;
            if ((n >> 21 & 1) != 0) {
                if (dummy >= 761635057) {
                    throw new IllegalStateException();
                }
                set = true;
            } else {
                set = false;
            }
            return set;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hj.av(" + ')');
        }
    }

    static final void setBrightness(final int level, final int dummy) {
        try {
            // The level is clamped to 0..100 first, giving a factor of 0.5 + (100 - level) / 200.
            // A level of 0 gives 1.0, 50 gives 0.75, and 100 or more gives 0.5.
            LineOfSight.applyBrightness(0.5F + (float) (100 - Math.max(Math.min(level, 100), 0)) / 200.0F);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hj.ni(" + ')');
        }
    }
}
