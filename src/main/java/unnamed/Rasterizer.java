/*
 * Rasterizer is a static facade for drawing. Its static initializer builds the reciprocal tables
 * and the 2048-step sine and cosine tables. It then creates one shared Viewport2 context and two
 * Viewport renderers, software and hardware, both built on that context. setClipRect fills the
 * context with row start offsets into a pixel array of stride Rasterizer2.width, and
 * drawAtClipOrigin reads the first of those offsets back. The palette fill methods convert an HSL
 * grid to RGB and pass each colour through applyGamma, which also records the gamma value. The
 * triangle methods forward to activeRenderer, chosen by setAcceleration and blitPixels, and most
 * letter-suffixed methods forward to a base method.
 */
package unnamed;

/**
 * Inherits from Rasterizer2 and reads its static width, clip bounds and depthBuffer; every member
 * here is static.
 */
public class Rasterizer extends Rasterizer2 {

    /**
     * Set only by applyGamma, so it holds the exponent of the most recent gamma call; it stays 0.0
     * until one runs.
     */
    static double gamma;

    /**
     * 512 hue/saturation entries times 128 lightness steps fill all 65536 slots, indexed as entry
     * * 128 + step.
     */
    public static int[] palette = new int[65536];

    /**
     * Passed to both renderers' constructors, so clip and size changes made here affect whichever
     * renderer is active.
     */
    public static Viewport2 context;

    /**
     * Default renderer; also the fallback when acceleration is off or no depth data exists.
     */
    static final Viewport softwareRenderer;

    /**
     * Selected only through setAcceleration when Rasterizer2.depthBuffer is non-null.
     */
    static final Viewport hardwareRenderer;

    /**
     * Entry i holds 32768 / i in integer division, for i from 1 to 511; entry 0 stays 0.
     */
    static int[] halfReciprocals = new int[512];

    /**
     * Entry i holds 65536 / i for i from 1 to 2047, e.g. entry 3 is 21845; entry 0 stays 0.
     */
    static int[] reciprocals;

    /**
     * Sine in 16.16 fixed point over 2048 steps per full turn, so index 512 is a quarter turn and
     * holds 65536.
     */
    public static int[] sine;

    public static int[] cosine;

    /**
     * Float counterparts of sine and cosine, with the same index-to-angle mapping.
     */
    static float[] sineTable;

    static float[] cosineTable;

    /**
     * Target of every drawing call below; changed only by the setAcceleration methods and the
     * blitPixels fallback.
     */
    static Viewport activeRenderer;

    static {
        // Every table must be allocated before the loops, because the loops index them directly.
        reciprocals = new int[2048];
        sine = new int[2048];
        cosine = new int[2048];
        sineTable = new float[2048];
        cosineTable = new float[2048];
        // Both reciprocal loops start at 1 to avoid division by zero, which leaves index 0 at its
        // default 0.
        for (int i = 1; i < 512; i++)
            halfReciprocals[i] = 32768 / i;
        for (int i = 1; i < 2048; i++)
            reciprocals[i] = 65536 / i;
        for (int i = 0; i < 2048; i++) {
            // The step 0.0030679615 is 2π / 2048, so the 2048 indices span one full circle.
            sineTable[i] = (float) Math.sin(i * 0.0030679615);
            cosineTable[i] = (float) Math.cos(i * 0.0030679615);
            // The float is scaled by 65536 and truncated toward zero, e.g. i = 256 gives sin(π/4)
            // ≈ 0.70711 and 46340.
            sine[i] = (int) (sineTable[i] * 65536.0f);
            cosine[i] = (int) (cosineTable[i] * 65536.0f);
        }
        // The context must exist before the renderers, because both constructors take it.
        context = new Viewport2();
        softwareRenderer = new SoftwareRenderer(context);
        hardwareRenderer = new HardwareRenderer(context);
        activeRenderer = softwareRenderer;
        // Recomputes all four tables in double precision, and these values overwrite the ones from
        // the first loop.
        for (int i = 0; i < 2048; i++) {
            double sin = Math.sin((double)i * 0.0030679615D);
            double cos = Math.cos((double)i * 0.0030679615D);
            sineTable[i] = (float)sin;
            cosineTable[i] = (float)cos;
            sine[i] = (int)(65536.0D * sin);
            cosine[i] = (int)(65536.0D * cos);
        }
    }

    /**
     * Stores the lookup on the shared context, so both renderers see it.
     */
    public static void setTarget(Lookup lookup) {
        context.listener = lookup;
    }

    public static void setTargetB(Lookup lookup) {
        context.listener = lookup;
    }

    /**
     * Each edge and center getter reads the shared context, so it reflects the last clip or bounds
     * change made there.
     */
    static int getRightEdge() {
        return context.right;
    }

    static int getRightEdgeD() {
        return getRightEdge();
    }

    static int getRightEdgeB() {
        return getRightEdge();
    }

    static int getRightEdgeC() {
        return getRightEdge();
    }

    static int getBottomEdgeB() {
        return getBottomEdge();
    }

    static int getBottomEdgeC() {
        return getBottomEdge();
    }

    static int getBottomEdge() {
        return context.bottom;
    }

    static int getTopEdgeB() {
        return getTopEdge();
    }

    static int getTopEdgeCopy() {
        return getTopEdge();
    }

    static int getTopEdgeD() {
        return getTopEdge();
    }

    static int getTopEdgeC() {
        return getTopEdge();
    }

    static int getTopEdge() {
        return context.minY;
    }

    static int getLeftEdgeD() {
        return getLeftEdge();
    }

    static int getLeftEdgeB() {
        return getLeftEdge();
    }

    static int getLeftEdgeC() {
        return getLeftEdge();
    }

    static int getLeftEdge() {
        return context.left;
    }

    static int getCenterYE() {
        return getCenterY();
    }

    static int getCenterYD() {
        return getCenterY();
    }

    static int getCenterYB() {
        return getCenterY();
    }

    static int getCenterYC() {
        return getCenterY();
    }

    static int getCenterY() {
        return context.centerY;
    }

    /**
     * Reads context.level.
     */
    public static int getZoom() {
        return context.level;
    }

    public static int getZoomE() {
        return getZoom();
    }

    public static int getZoomB() {
        return getZoom();
    }

    public static int getZoomD() {
        return getZoom();
    }

    public static int getZoomC() {
        return getZoom();
    }

    public static void flushStateE() {
        flushState();
    }

    public static void flushStateD() {
        flushState();
    }

    public static void flushStateC() {
        flushState();
    }

    public static void flushStateB() {
        flushState();
    }

    /**
     * Delegates to Viewport2.flipFor on the shared context; setClipRect and its variants call it
     * after writing the new width and height.
     */
    public static void flushState() {
        Viewport2.flipFor(context);
    }

    static int getClipWidth() {
        return context.width;
    }

    static int getClipWidthB() {
        return getClipWidth();
    }

    static int getClipWidthD() {
        return getClipWidth();
    }

    static int getClipWidthC() {
        return getClipWidth();
    }

    static int getCenterXB() {
        return getCenterX();
    }

    static int getClipLeft() {
        return getCenterX();
    }

    static int getCenterX() {
        return context.centerX;
    }

    public static double getGammaCopy2() {
        return getGamma();
    }

    public static double getGammaCopy() {
        return getGamma();
    }

    /**
     * Returns the d of the most recent applyGamma call, which includes every call made inside a
     * palette fill.
     */
    public static double getGamma() {
        return gamma;
    }

    public static void drawAtClipOriginC(int x, int y) {
        drawAtClipOrigin(x, y);
    }

    public static void drawAtClipOriginD(int x, int y) {
        drawAtClipOrigin(x, y);
    }

    public static void drawAtClipOriginB(int x, int y) {
        drawAtClipOrigin(x, y);
    }

    /**
     * Requires context.buffer[0] to hold a row offset, as setClipRect writes; the derived top row
     * and left column go to setBoundsFrom together with x and y.
     */
    public static void drawAtClipOrigin(int x, int y) {
        // splits the first row offset back into row and column
        int offset = context.buffer[0];
        // With Rasterizer2.width 640 and buffer[0] 6420, row is 10 and column is 20, i.e. top 10
        // and left 20.
        int row = offset / Rasterizer2.width;
        int column = offset - row * Rasterizer2.width;
        context.setBoundsFrom(x, column, y, row);
    }

    static int applyGammaC(int rgb, double d) {
        return applyGamma(rgb, d);
    }

    static int applyGammaB(int rgb, double d) {
        return applyGamma(rgb, d);
    }

    // raises each colour channel to the power d and remembers d as the current gamma
    static int applyGamma(int rgb, double d) {
        // Records d as a side effect before converting, so getGamma reports the exponent last
        // applied.
        gamma = d;
        // Each channel becomes a fraction of 256, at most 255/256; red uses rgb >> 16 unmasked, so
        // rgb is expected to fit in 24 bits.
        double red = (double) (rgb >> 16) / 256.0;
        double green = (double) (rgb >> 8 & 0xff) / 256.0;
        double blue = (double) (rgb & 0xff) / 256.0;
        // With d = 0.8, a channel of 128 gives 0.5^0.8 ≈ 0.5744 and, after scaling, 147; d below 1
        // brightens and d above 1 darkens.
        red = Math.pow(red, d);
        green = Math.pow(green, d);
        blue = Math.pow(blue, d);
        // For positive d each fraction stays below 1, so each channel stays within 0 to 255 and
        // does not spill into its neighbour.
        return ((int) (red * 256.0) << 16) + ((int) (green * 256.0) << 8) + (int) (256.0 * blue);
    }

    /**
     * The range 0 to 512 covers the whole palette: 512 entries times 128 steps is 65536.
     */
    public static void initPaletteC(double d) {
        fillPaletteRange(d, 0, 512);
    }

    public static void fillRectangleC(int x, int y, int value) {
        fillRectangle(x, y, value);
    }

    public static void fillRectangleB(int x, int y, int value) {
        fillRectangle(x, y, value);
    }

    public static void fillRectangle(int x, int y, int value) {
        context.checkRange(x, y, value);
    }

    /**
     * Restores the clip to the Rasterizer2 clip bounds through setClipRectB.
     */
    public static void setClipRectOrigin() {
        setClipRectB(Rasterizer2.clipLeft, Rasterizer2.clipTop, Rasterizer2.clipRight, Rasterizer2.clipBottom);
    }

    /**
     * Sets the context size to right minus left by bottom minus top, then writes one start offset
     * per row. Zero or negative height leaves the row table untouched.
     */
    static void setClipRect(int left, int top, int right, int bottom) {
        context.width = right - left;
        context.height = bottom - top;
        flushState();
        // The row table grows only when too short, to the size returned by
        // HuffmanCoder.nextPowerOfTwo for the height; a larger existing array is kept.
        if (context.buffer.length < context.height)
            context.buffer = new int[HuffmanCoder.nextPowerOfTwo(context.height, (byte) -114)];
        // Row r gets (top + r) * Rasterizer2.width + left, e.g. width 100, top 2, left 4 gives
        // 204, 304, 404.
        int offset = top * Rasterizer2.width + left;
        for (int row = 0; row < context.height; row++) {
            context.buffer[row] = offset;
            offset += Rasterizer2.width;
        }
    }

    /**
     * Same steps as setClipRect; only the second argument to nextPowerOfTwo differs.
     */
    static void setClipRectC(int left, int top, int right, int bottom) {
        context.width = right - left;
        context.height = bottom - top;
        flushState();
        if (context.buffer.length < context.height)
            context.buffer = new int[HuffmanCoder.nextPowerOfTwo(context.height, (byte) -69)];
        int offset = top * Rasterizer2.width + left;
        for (int row = 0; row < context.height; row++) {
            context.buffer[row] = offset;
            offset += Rasterizer2.width;
        }
    }

    static void setClipRectD(int left, int top, int right, int bottom) {
        context.width = right - left;
        context.height = bottom - top;
        flushState();
        if (context.buffer.length < context.height)
            context.buffer = new int[HuffmanCoder.nextPowerOfTwo(context.height, (byte) -33)];
        int offset = top * Rasterizer2.width + left;
        for (int row = 0; row < context.height; row++) {
            context.buffer[row] = offset;
            offset += Rasterizer2.width;
        }
    }

    /**
     * The variant that every clip reset method calls with the Rasterizer2 clip bounds.
     */
    static void setClipRectB(int left, int top, int right, int bottom) {
        context.width = right - left;
        context.height = bottom - top;
        flushState();
        if (context.buffer.length < context.height)
            context.buffer = new int[HuffmanCoder.nextPowerOfTwo(context.height, (byte) -59)];
        int offset = top * Rasterizer2.width + left;
        for (int row = 0; row < context.height; row++) {
            context.buffer[row] = offset;
            offset += Rasterizer2.width;
        }
    }

    public static void initPaletteB(double d) {
        fillPaletteRange(d, 0, 512);
    }

    /**
     * Rebuilds the entire palette with exponent d and leaves gamma set to d.
     */
    public static void initPalette(double d) {
        fillPaletteRange(d, 0, 512);
    }

    // each entry holds 8 hue/saturation bins per hue and 128 lightness steps, converted from HSL to RGB
    static void fillPaletteRange(double d, int start, int end) {
        // start must be 0 or more and end at most 512, since entry * 128 + step must stay below
        // 65536.
        int index = start * 128;
        for (int entry = start; entry < end; entry++) {
            // The top six bits of the entry pick one of 64 hue bins, and the low three bits pick
            // one of 8 saturation bins.
            int hueBin = entry >> 3;
            int saturationBin = entry & 7;
            // Values are taken at bin centres: hue is bin/64 + 1/128 and saturation is bin/8 +
            // 1/16, so saturation runs from 0.0625 to 0.9375.
            double hue = (double) hueBin / 64.0 + 0.0078125;
            double saturation = (double) saturationBin / 8.0 + 0.0625;
            for (int step = 0; step < 128; step++) {
                double lightness = (double) step / 128.0;
                double red = lightness;
                double green = lightness;
                double blue = lightness;
                // Saturation is at least 0.0625 here, so this branch is always taken and the grey
                // fallback is not used.
                if (saturation != 0.0) {
                    double q;
                    // These are the standard HSL helper values. For lightness 0.5 and saturation
                    // 0.0625, q = 0.53125 and p = 0.46875.
                    if (lightness < 0.5)
                        q = lightness * (1.0 + saturation);
                    else
                        q = lightness + saturation - lightness * saturation;
                    double p = 2.0 * lightness - q;
                    // Red and blue take the hue shifted by a third of a turn each way, wrapped
                    // back into 0 to 1.
                    double redHue = hue + 0.3333333333333333;
                    if (redHue > 1.0)
                        redHue--;
                    double greenHue = hue;
                    double blueHue = hue - 0.3333333333333333;
                    if (blueHue < 0.0)
                        blueHue++;
                    // Piecewise HSL channel curve: a rising ramp below 1/6, the peak q up to 1/2,
                    // a falling ramp up to 2/3, and p after that.
                    if (6.0 * redHue < 1.0)
                        red = p + (q - p) * 6.0 * redHue;
                    else if (2.0 * redHue < 1.0)
                        red = q;
                    else if (3.0 * redHue < 2.0)
                        red = p + (q - p) * (0.6666666666666666 - redHue) * 6.0;
                    else
                        red = p;
                    if (6.0 * greenHue < 1.0)
                        green = p + (q - p) * 6.0 * greenHue;
                    else if (2.0 * greenHue < 1.0)
                        green = q;
                    else if (3.0 * greenHue < 2.0)
                        green = p + (q - p) * (0.6666666666666666 - greenHue) * 6.0;
                    else
                        green = p;
                    if (6.0 * blueHue < 1.0)
                        blue = p + (q - p) * 6.0 * blueHue;
                    else if (2.0 * blueHue < 1.0)
                        blue = q;
                    else if (3.0 * blueHue < 2.0)
                        blue = p + (q - p) * (0.6666666666666666 - blueHue) * 6.0;
                    else
                        blue = p;
                }
                // For entry 0 and step 64, red hits q and yields 136, green is on the rising ramp
                // at 0.0469 and yields 120, and blue falls to p and yields 120, giving (136, 120,
                // 120) before gamma.
                int rgb = ((int) (red * 256.0) << 16) + ((int) (green * 256.0) << 8) + (int) (256.0 * blue);
                rgb = applyGammaB(rgb, d);
                // A colour that comes out as exactly 0 after gamma is stored as 1, so no palette
                // slot holds 0.
                if (rgb == 0)
                    rgb = 1;
                Rasterizer.palette[index++] = rgb;
            }
        }
    }

    /**
     * Same conversion as fillPaletteRange over the caller's range, with the same 0 to 512 limits
     * on start and end.
     */
    static void fillPaletteRangeB(double d, int start, int end) {
        int index = start * 128;
        for (int entry = start; entry < end; entry++) {
            int hueBin = entry >> 3;
            int saturationBin = entry & 7;
            double hue = (double) hueBin / 64.0 + 0.0078125;
            double saturation = (double) saturationBin / 8.0 + 0.0625;
            for (int step = 0; step < 128; step++) {
                double lightness = (double) step / 128.0;
                double red = lightness;
                double green = lightness;
                double blue = lightness;
                if (saturation != 0.0) {
                    double q;
                    if (lightness < 0.5)
                        q = lightness * (1.0 + saturation);
                    else
                        q = lightness + saturation - lightness * saturation;
                    double p = 2.0 * lightness - q;
                    double redHue = hue + 0.3333333333333333;
                    if (redHue > 1.0)
                        redHue--;
                    double greenHue = hue;
                    double blueHue = hue - 0.3333333333333333;
                    if (blueHue < 0.0)
                        blueHue++;
                    if (6.0 * redHue < 1.0)
                        red = p + (q - p) * 6.0 * redHue;
                    else if (2.0 * redHue < 1.0)
                        red = q;
                    else if (3.0 * redHue < 2.0)
                        red = p + (q - p) * (0.6666666666666666 - redHue) * 6.0;
                    else
                        red = p;
                    if (6.0 * greenHue < 1.0)
                        green = p + (q - p) * 6.0 * greenHue;
                    else if (2.0 * greenHue < 1.0)
                        green = q;
                    else if (3.0 * greenHue < 2.0)
                        green = p + (q - p) * (0.6666666666666666 - greenHue) * 6.0;
                    else
                        green = p;
                    if (6.0 * blueHue < 1.0)
                        blue = p + (q - p) * 6.0 * blueHue;
                    else if (2.0 * blueHue < 1.0)
                        blue = q;
                    else if (3.0 * blueHue < 2.0)
                        blue = p + (q - p) * (0.6666666666666666 - blueHue) * 6.0;
                    else
                        blue = p;
                }
                int rgb = ((int) (red * 256.0) << 16) + ((int) (green * 256.0) << 8) + (int) (256.0 * blue);
                rgb = applyGammaB(rgb, d);
                if (rgb == 0)
                    rgb = 1;
                palette[index++] = rgb;
            }
        }
    }

    /**
     * Same as fillPaletteRange except that it goes through applyGammaC; the result is identical.
     */
    static void fillPaletteRangeC(double d, int start, int end) {
        int index = start * 128;
        for (int entry = start; entry < end; entry++) {
            int hueBin = entry >> 3;
            int saturationBin = entry & 7;
            double hue = (double) hueBin / 64.0 + 0.0078125;
            double saturation = (double) saturationBin / 8.0 + 0.0625;
            for (int step = 0; step < 128; step++) {
                double lightness = (double) step / 128.0;
                double red = lightness;
                double green = lightness;
                double blue = lightness;
                if (saturation != 0.0) {
                    double q;
                    if (lightness < 0.5)
                        q = lightness * (1.0 + saturation);
                    else
                        q = lightness + saturation - lightness * saturation;
                    double p = 2.0 * lightness - q;
                    double redHue = hue + 0.3333333333333333;
                    if (redHue > 1.0)
                        redHue--;
                    double greenHue = hue;
                    double blueHue = hue - 0.3333333333333333;
                    if (blueHue < 0.0)
                        blueHue++;
                    if (6.0 * redHue < 1.0)
                        red = p + (q - p) * 6.0 * redHue;
                    else if (2.0 * redHue < 1.0)
                        red = q;
                    else if (3.0 * redHue < 2.0)
                        red = p + (q - p) * (0.6666666666666666 - redHue) * 6.0;
                    else
                        red = p;
                    if (6.0 * greenHue < 1.0)
                        green = p + (q - p) * 6.0 * greenHue;
                    else if (2.0 * greenHue < 1.0)
                        green = q;
                    else if (3.0 * greenHue < 2.0)
                        green = p + (q - p) * (0.6666666666666666 - greenHue) * 6.0;
                    else
                        green = p;
                    if (6.0 * blueHue < 1.0)
                        blue = p + (q - p) * 6.0 * blueHue;
                    else if (2.0 * blueHue < 1.0)
                        blue = q;
                    else if (3.0 * blueHue < 2.0)
                        blue = p + (q - p) * (0.6666666666666666 - blueHue) * 6.0;
                    else
                        blue = p;
                }
                int rgb = ((int) (red * 256.0) << 16) + ((int) (green * 256.0) << 8) + (int) (256.0 * blue);
                rgb = applyGammaC(rgb, d);
                if (rgb == 0)
                    rgb = 1;
                Rasterizer.palette[index++] = rgb;
            }
        }
    }

    /**
     * Forwards to fillPaletteRange with an unchanged range.
     */
    static void fillPaletteRangeD(double d, int start, int end) {
        fillPaletteRange(d, start, end);
    }

    static void fillPaletteRangeE(double d, int start, int end) {
        fillPaletteRange(d, start, end);
    }

    /**
     * Forwards all vertex, colour and texture arguments unchanged to drawTexturedTriangle on
     * whichever renderer is active.
     */
    static void drawTexturedPolygon(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color0, int color1, int color2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture) {
        activeRenderer.drawTexturedTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color0, color1, color2, tx0, tx1, tx2, ty0, ty1, ty2, tz0, tz1, tz2, texture);
    }

    static void drawTriangleLit(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color0, int color1, int color2) {
        activeRenderer.drawLitTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color0, color1, color2);
    }

    /**
     * The answer depends on which renderer setAcceleration or blitPixels last selected.
     */
    static boolean isRendererReady() {
        return activeRenderer.isReady();
    }

    /**
     * Hardware is chosen only when requested and Rasterizer2.depthBuffer exists; any other call
     * selects software.
     */
    public static void setAcceleration(boolean bool) {
        if (bool && Rasterizer2.depthBuffer != null)
            activeRenderer = hardwareRenderer;
        else
            activeRenderer = softwareRenderer;
    }

    /**
     * Same selection rule as setAcceleration.
     */
    public static void setAccelerationB(boolean bool) {
        if (bool && Rasterizer2.depthBuffer != null)
            activeRenderer = hardwareRenderer;
        else
            activeRenderer = softwareRenderer;
    }

    public static void setAccelerationC(boolean bool) {
        if (bool && Rasterizer2.depthBuffer != null)
            activeRenderer = hardwareRenderer;
        else
            activeRenderer = softwareRenderer;
    }

    /**
     * A null depth array forces software when hardware is active. A non-null depth array does not
     * switch back to hardware; setAcceleration must be called for that.
     */
    public static void blitPixels(int[] pixels, int width, int height, float[] depth) {
        if (depth == null && activeRenderer == hardwareRenderer)
            activeRenderer = softwareRenderer;
        // Binding happens after the fallback, so the buffers go to the renderer that will draw.
        Viewport.bindBuffers(activeRenderer, pixels, width, height, depth);
    }

    public static void blitPixelsB(int[] pixels, int width, int height, float[] depth) {
        if (depth == null && activeRenderer == hardwareRenderer)
            activeRenderer = softwareRenderer;
        Viewport.bindBuffers(activeRenderer, pixels, width, height, depth);
    }

    public static void blitPixelsC(int[] pixels, int width, int height, float[] depth) {
        if (depth == null && activeRenderer == hardwareRenderer)
            activeRenderer = softwareRenderer;
        Viewport.bindBuffers(activeRenderer, pixels, width, height, depth);
    }

    /**
     * Unlike drawTexturedPolygon, this calls drawTextureMappedTriangle on the active renderer.
     */
    static void drawTexturedPolygonF(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color0, int color1, int color2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture) {
        activeRenderer.drawTextureMappedTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color0, color1, color2, tx0, tx1, tx2, ty0, ty1, ty2, tz0, tz1, tz2, texture);
    }

    static void drawTexturedPolygonE(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color0, int color1, int color2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture) {
        activeRenderer.drawTexturedTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color0, color1, color2, tx0, tx1, tx2, ty0, ty1, ty2, tz0, tz1, tz2, texture);
    }

    static void drawTexturedPolygonD(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color0, int color1, int color2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture) {
        activeRenderer.drawTexturedTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color0, color1, color2, tx0, tx1, tx2, ty0, ty1, ty2, tz0, tz1, tz2, texture);
    }

    static void drawTexturedPolygonC(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color0, int color1, int color2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture) {
        activeRenderer.drawTextureMappedTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color0, color1, color2, tx0, tx1, tx2, ty0, ty1, ty2, tz0, tz1, tz2, texture);
    }

    static void drawTexturedPolygonB(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color0, int color1, int color2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture) {
        activeRenderer.drawTextureMappedTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color0, color1, color2, tx0, tx1, tx2, ty0, ty1, ty2, tz0, tz1, tz2, texture);
    }

    /**
     * Each resetClipToWindow variant applies the Rasterizer2 clip bounds through setClipRectB.
     */
    public static void resetClipToWindowC() {
        setClipRectB(Rasterizer2.clipLeft, Rasterizer2.clipTop, Rasterizer2.clipRight, Rasterizer2.clipBottom);
    }

    public static void resetClipToWindowF() {
        setClipRectB(Rasterizer2.clipLeft, Rasterizer2.clipTop, Rasterizer2.clipRight, Rasterizer2.clipBottom);
    }

    public static void resetClipToWindowD() {
        setClipRectB(Rasterizer2.clipLeft, Rasterizer2.clipTop, Rasterizer2.clipRight, Rasterizer2.clipBottom);
    }

    public static void resetClipToWindowB() {
        setClipRectB(Rasterizer2.clipLeft, Rasterizer2.clipTop, Rasterizer2.clipRight, Rasterizer2.clipBottom);
    }

    public static void resetClipToWindowE() {
        setClipRectB(Rasterizer2.clipLeft, Rasterizer2.clipTop, Rasterizer2.clipRight, Rasterizer2.clipBottom);
    }

    /**
     * Calls drawFlatTriangle, with one colour for the whole triangle.
     */
    static void drawTriangleShaded(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color) {
        activeRenderer.drawFlatTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color);
    }

    static void drawTriangleFlatB(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color) {
        activeRenderer.drawFlatTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color);
    }

    static void drawTriangleFlat(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color) {
        activeRenderer.drawFlatTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color);
    }

    static void drawTriangleLitB(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color0, int color1, int color2) {
        activeRenderer.drawLitTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color0, color1, color2);
    }

    static void drawTriangleLitC(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color0, int color1, int color2) {
        activeRenderer.drawLitTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color0, color1, color2);
    }

    static void drawTriangleLitD(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color0, int color1, int color2) {
        activeRenderer.drawLitTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color0, color1, color2);
    }

    static void drawTriangleLitE(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color0, int color1, int color2) {
        activeRenderer.drawLitTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color0, color1, color2);
    }

    /**
     * Calls drawShadedTriangle with three per-vertex colours and no texture arguments.
     */
    static void drawTexturedTriangle(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color0, int color1, int color2) {
        activeRenderer.drawShadedTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color0, color1, color2);
    }

    /**
     * Calls fillTriangle on the active renderer, unlike the drawTriangleFlat methods, which call
     * drawFlatTriangle.
     */
    public static void drawTriangleShadedB(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color) {
        activeRenderer.fillTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color);
    }

    public static void drawTriangleShadedC(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color) {
        activeRenderer.fillTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color);
    }

    static boolean isRendererReadyC() {
        return isRendererReady();
    }

    static boolean isRendererReadyB() {
        return isRendererReady();
    }

    static boolean isRendererReadyD() {
        return isRendererReady();
    }

    /**
     * Same call as drawTexturedTriangle.
     */
    static void drawTexturedTriangleB(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color0, int color1, int color2) {
        activeRenderer.drawShadedTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color0, color1, color2);
    }

    /**
     * Throws on every call, so the class is used only through its static members.
     */
    Rasterizer() throws Throwable {
        throw new Error();
    }
}
