/*
 * Tracks a drawing area's width and height, a center point inside it, and the edges left, right,
 * minY and bottom measured from that center, along with per-face drawing state. The bounds setters
 * subtract an origin from a given point to get the center, then derive the four edges from width
 * and height. recenter, resetCenter and computeCenter instead put the center at half the width and
 * height. checkRange and its variants set outOfBounds when any of three x values leaves 0..width.
 * These methods read width and height but do not assign them, so both must hold the current size
 * first.
 */
package unnamed;

public class Viewport2 {

    static final float SCALE_A = 150.75377F;
    static final int DEFAULT_LEVEL = 512;
    static final float SCALE_C = 75.0F;
    static final int SIZE_L = 128;
    static final float SCALE_U = 14925.0F;
    static final float SCALE_S = 1.0100503F;
    int width;
    static final int MAX_DEPTH = 2;
    int[] buffer;
    int bottom;
    public boolean enabled;
    int offsetY;
    ByteQuad state;
    public Lookup listener;
    /**
     * Center point in area coordinates. left, right, minY and bottom are offsets from it, so left
     * and minY are zero or negative whenever the center lies inside the area.
     */
    int centerX;
    int centerY;
    int minY;
    int height;
    int left;
    /**
     * Only checkRange, checkBounds and checkBoundsFor assign this flag after the constructor's
     * initial false.
     */
    boolean outOfBounds;
    public int level;
    int right;
    static final float SCALE_V = 15000.0F;
    static final int NONE = -1;
    static final int ZERO = 0;
    /**
     * Both start at NONE (-1) in the constructor.
     */
    int markA;
    int markB;
    // Per-face drawing state set by the models before each triangle: alpha (0 opaque), the
    // pass masks (-1 lets that pass draw), whether edges need clipping, and blending.
    int alpha;
    int alphaMask = -1;
    int opaqueMask = -1;
    boolean clipEdges;
    boolean blendEnabled = true;
    TextureManager textureProvider;

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The flag is set if any of a, b or c is negative or greater than width, and width itself
     * counts as inside. For example, with width 512, the values 0, 256 and 512 leave it false,
     * while 513 sets it.
     */
    void checkRange(int a, int b, int c) {
        this.outOfBounds = a < 0 || a > this.width || (b < 0 || b > this.width || c < 0) || c > this.width;
    }

    /**
     * The center is the first point taken relative to the second. For example, with width 512 and
     * height 334, setBounds(300, 44, 200, 33) gives center (256, 167), left -256, right 256, minY
     * -167 and bottom 167.
     */
    void setBounds(int centerX, int left, int centerY, int minY) {
        this.centerX = centerX - left;
        this.centerY = centerY - minY;
        this.left = -this.centerX;
        this.right = this.width - this.centerX;
        this.minY = -this.centerY;
        this.bottom = this.height - this.centerY;
    }

    /**
     * Same arithmetic as setBounds.
     */
    void setBoundsFrom(int centerX, int left, int centerY, int minY) {
        this.centerX = centerX - left;
        this.centerY = centerY - minY;
        this.left = -this.centerX;
        this.right = this.width - this.centerX;
        this.minY = -this.centerY;
        this.bottom = this.height - this.centerY;
    }

    /**
     * Integer halving puts the extra pixel of an odd size on the right or bottom side; for
     * example, width 765 gives centerX 382, left -382 and right 383.
     */
    void resetCenter() {
        this.centerX = this.width / 2;
        this.centerY = this.height / 2;
        this.left = -this.centerX;
        this.right = this.width - this.centerX;
        this.minY = -this.centerY;
        this.bottom = this.height - this.centerY;
    }

    /**
     * Same arithmetic as setBounds.
     */
    void setBoundsAlt(int centerX, int left, int centerY, int minY) {
        this.centerX = centerX - left;
        this.centerY = centerY - minY;
        this.left = -this.centerX;
        this.right = this.width - this.centerX;
        this.minY = -this.centerY;
        this.bottom = this.height - this.centerY;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void checkBounds(int a, int b, int c) {
        // Same inclusive 0..width test as checkRange.
        this.outOfBounds = a < 0 || a > this.width || (b < 0 || b > this.width) || (c < 0 || c > this.width);
    }

    /**
     * level starts at DEFAULT_LEVEL (512), enabled at true, and buffer with 1024 entries. width
     * and height stay 0 until assigned.
     */
    Viewport2() {
        this.state = new ByteQuad();
        this.outOfBounds = false;
        this.enabled = true;
        this.offsetY = 0;
        this.level = DEFAULT_LEVEL;
        this.buffer = new int[1024];
        this.markA = NONE;
        this.markB = NONE;
    }

    public int getMinY() {
        return this.minY;
    }

    void flip() {
        this.height = this.centerX / 2;
        this.minY = this.height / 2;
        this.minY = -this.bottom;
        this.minY = this.offsetY - this.minY;
        this.width = -this.width;
        this.centerX = this.markB - this.centerY;
    }

    /**
     * For a non-null viewport this does the same halving as resetCenter.
     */
    public static void computeCenter(Viewport2 viewport) {
        if (viewport == null) {
            viewport.applyOffsets();
        } else {
            viewport.centerX = viewport.width / 2;
            viewport.centerY = viewport.height / 2;
            viewport.left = -viewport.centerX;
            viewport.right = viewport.width - viewport.centerX;
            viewport.minY = -viewport.centerY;
            viewport.bottom = viewport.height - viewport.centerY;
        }
    }

    /**
     * Static form of setBounds on the given viewport.
     */
    public static void setBoundsFor(Viewport2 viewport, int centerX, int left, int centerY, int minY) {
        if (viewport == null) {
            viewport.setBoundsFrom(centerX, centerX, centerX, centerX);
        }

        viewport.centerX = centerX - left;
        viewport.centerY = centerY - minY;
        viewport.left = -viewport.centerX;
        viewport.right = viewport.width - viewport.centerX;
        viewport.minY = -viewport.centerY;
        viewport.bottom = viewport.height - viewport.centerY;
    }

    public int getCenterY() {
        return this.centerY;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getRight() {
        return this.right;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * Static form of resetCenter. A null viewport throws NullPointerException.
     */
    public static void recenter(Viewport2 viewport) {
        viewport.centerX = viewport.width / 2;
        viewport.centerY = viewport.height / 2;
        viewport.left = -viewport.centerX;
        viewport.right = viewport.width - viewport.centerX;
        viewport.minY = -viewport.centerY;
        viewport.bottom = viewport.height - viewport.centerY;
    }

    public int getBottom() {
        return this.bottom;
    }

    public int getLeft() {
        return this.left;
    }

    /**
     * Static form of checkRange, with the same inclusive 0..width test.
     */
    public static void checkBoundsFor(Viewport2 viewport, int a, int b, int c) {
        if (viewport == null) {
            viewport.getCenterY();
        }

        viewport.outOfBounds = a < 0 || a > viewport.width || (b < 0 || b > viewport.width || (c < 0 || c > viewport.width));
    }

    /**
     * For a non-null viewport this recenters exactly like recenter, not like flip.
     */
    public static void flipFor(Viewport2 viewport) {
        if (viewport == null) {
            viewport.flip();
        } else {
            viewport.centerX = viewport.width / 2;
            viewport.centerY = viewport.height / 2;
            viewport.left = -viewport.centerX;
            viewport.right = viewport.width - viewport.centerX;
            viewport.minY = -viewport.centerY;
            viewport.bottom = viewport.height - viewport.centerY;
        }
    }

    public int getCenterX() {
        return this.centerX;
    }

    void applyOffsets() {
        this.bottom = this.markA / 2;
        this.bottom = this.right / 2;
        this.minY = -this.height;
        this.markB = this.width - this.minY;
        this.width = -this.right;
        this.offsetY = this.markA - this.right;
    }
}
