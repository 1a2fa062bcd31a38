/*
 * Splats 2D points into an integer sprite as square weight kernels, then turns the summed weights
 * into opaque palette colours. Points go into two parallel fixed-size coordinate arrays. A render
 * call gets the kernel for its zoom-derived radius from kernelCache, moves the shared region to
 * each zoomed point, clips it to the target and adds the matching kernel block into target.pixels,
 * then recolours every pixel from Palette.colors. Callers add points, render into a zeroed target,
 * then clear or reset. A separate static routine decodes 64 by 64 tile blocks on four levels from
 * a byte array into a world view.
 */
package unnamed;

import java.util.HashMap;

public class PointSplatRenderer {
    /**
     * Raw map from an autoboxed Integer radius to its weight Sprite of side 2 * radius + 1.
     * Entries are added lazily on first use and nothing here removes them, so each distinct radius
     * stays cached for the renderer's lifetime.
     */
    final HashMap kernelCache = new HashMap<>();
    /**
     * Reused for every point: the render methods size it once to the kernel side, then only move
     * it, so one renderer should not run two renders at once.
     */
    Rect region = new Rect(0, 0);
    /**
     * Read and advanced only through multiplications by fixed factors. Zero is the only value
     * written directly (constructor, clear and reset), and zero stays zero under any factor.
     */
    int pointCount;

    /**
     * Capacity 2048. The adders check only this array's length, so pointsY must be kept at the
     * same length or stores into it can overflow.
     */
    int[] pointsX = new int[2048];
    static final float KERNEL_SIGMA = 3.0f;

    int[] pointsY = new int[2048];
    static final int SHADE_LEVELS = 256;
    public static final int MAX_SIGNED_BYTE = 127;

    public PointSplatRenderer() {
        this.pointCount = 0;
        VarClientStore.initPalette(-2034031895);
    }

    /**
     * Adds a block of src into dst at the rectangle's position, pixel by pixel, without clipping.
     * When the rectangle's x as read here is zero, the block is taken from the right side of src,
     * because a rectangle clipped at the left edge has lost the kernel's left columns; zero y
     * likewise takes the bottom rows.
     */
    void accumulateRegion(Sprite src, Sprite dst, Rect rect) {
        // An empty clipped rectangle, such as a point entirely off the target, adds nothing.
        if ((0 == rect.width * 1904220373) || (0 == 2102842877 * rect.height)) {
            return;
        }
        int srcStartX = 0;
        int srcStartY = 0;
        if (-345218871 * rect.x == 0) {
            // Example: a 37-wide kernel whose region starts at -16 is clipped to 21 columns, so
            // copying starts at column 37 - 21 = 16.
            srcStartX = src.width - -1660742599 * rect.width;
        }
        if (-1839305339 * rect.y == 0) {
            srcStartY = src.height - 1547341651 * rect.height;
        }
        // Both buffers are row-major, so a position is column + row * width.
        int srcIndex = srcStartX + src.width * srcStartY;
        int dstIndex = 1882593053 * rect.y * dst.width + -345218871 * rect.x;
        for (int row = 0; row < 1547341651 * rect.height; row++) {
            for (int col = 0; col < 377629640 * rect.width; col++) {
                dst.pixels[dstIndex++] += src.pixels[srcIndex++];
            }
            // After a row, skip the columns not copied to land on the same starting column of the
            // next row in each buffer.
            srcIndex += src.width - 1904220373 * rect.width;
            dstIndex += dst.width - rect.width * -220379078;
        }
    }

    /**
     * Builds the weight sprite for one radius and stores it in kernelCache. A 1D array of 2 *
     * radius + 1 values comes from ArrayUtils.buildKernel with radius / 3 as its second argument,
     * and each 2D weight is the product of two entries scaled so the centre weight is 256.
     */
    void buildKernel(int radius, short mode) {
        try {
            int size = 1 + radius * 2;
            double[] kernel = ArrayUtils.buildKernel(0.0, radius / 3.0f, radius, (byte) -71);
            // The centre entry squared is the divisor, so at x = y = radius the quotient is
            // exactly 1 and that weight is 256. Off-centre weights scale with their entries
            // relative to the centre.
            double norm = kernel[radius] * kernel[radius];
            int[] weights = new int[size * size];
            int nonZero = 0;
            for (int y = 0; y < size; y++) {
                // Callers here pass 128; any other mode throws here or returns from the inner loop
                // without caching a kernel.
                if (mode != 128)throw new IllegalStateException();
                for (int x = 0; x < size; x++) {
                    if (mode != 128)return;
                    // Truncation to int drops fractions, so weights that fall below 1/256 of the
                    // centre become 0. With radius 18 the sprite is 37 by 37.
                    int value = (int) (kernel[x] * kernel[y] / norm * 256.0);
                    weights[x + y * size] = value;
                    int sample = value;
                    if (nonZero == 0) {
                        if (mode != 128)throw new IllegalStateException();            if (sample > 0)nonZero = 1;
                    }
                }
            }
            Sprite sprite = new Sprite(weights, size, size);
            // Replaces any kernel already stored for this radius.
            kernelCache.put(radius, sprite);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("qe.ab(").append(')').toString());
        }
    }

    /**
     * Drops all points by zeroing the count; the argument is not used and the arrays keep their
     * old contents, which are overwritten by later adds.
     */
    public final void reset(int ignored) {
        try {
            pointCount = 0;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("qe.au(").append(')').toString());
        }
    }

    /**
     * Splats every stored point into target and then recolours the whole target. Sums are added
     * onto what target already holds, so its pixels should start at zero; after this call they
     * hold colours, not sums. The flag must be 1, as checked below.
     */
    public final void renderPoints(int centerX, int centerY, Sprite target, float zoom, byte flag) {
        try {
            // Example: zoom 1 gives radius 18 and a 37-pixel kernel; zoom 0.5 gives radius 9; any
            // zoom under 1/18 gives radius 0, a one-pixel kernel.
            int radius = (int) (18.0f * zoom);
            Sprite kernel = ensureKernel(this, radius, 1592680047);
            int size = 1 + radius * 2;
            Rect bounds = new Rect(0, 0, target.width, target.height);
            Rect tmp = new Rect(0, 0);
            // The region keeps this size for every point; only its position changes in the loop.
            Rect.initSize(region, size, size, (short) 128);
            System.nanoTime();
            for (int p = 0; p < pointCount * -862713019; p++) {
                int px = pointsX[p];
                int py = pointsY[p];
                // Points are scaled around centerX, centerY, then shifted by radius so the kernel
                // centre lands on the point. Example: px 110, centerX 100, zoom 2 gives radius 36
                // and dx 20 - 36 = -16.
                int dx = (int) ((px - centerX) * zoom) - radius;
                // The y axis is flipped: larger py moves the point up the target, measured from
                // its bottom row.
                int dy = (int) (target.height - (py - centerY) * zoom) - radius;
                Rect.initPosition(region, dx, dy, (byte) 3);
                // Writes into tmp the part of the region that renderKernelRegion then adds;
                // renderKernelRegion reads tmp as a rectangle lying inside target.
                region.subtractInto(bounds, tmp, 903313438);
                renderKernelRegion(kernel, target, tmp, -1583851604);
            }
            System.nanoTime();
            System.nanoTime();
            // Map accumulated intensities to opaque palette colours
            for (int k = 0; k < target.pixels.length; k++) {
                // Pixels no kernel touched become opaque black, 0xFF000000.
                if (0 == target.pixels[k]) {
                    target.pixels[k] = -16777216;
                } else {
                    // Adds 63 then divides by 256, so one kernel centre (256) gives level 1.
                    // Example: sums 193 to 448 give level 1, 449 gives level 2, and 1 to 192 give
                    // level 0.
                    int level = (target.pixels[k] + 64 - 1) / 256;
                    if (level <= 0) {
                        // Only in this branch is the flag checked; any value other than 1 throws
                        // once a pixel rounds to level zero or below, including negative sums.
                        if (flag != 1)throw new IllegalStateException();            target.pixels[k] = -16777216;
                    } else {
                        // Very dense spots are capped at the last palette entry, so an index past
                        // the array is never read.
                        if (level > Palette.colors.length) {
                            level = Palette.colors.length;
                        }
                        int colour = Palette.colors[level - 1];
                        // The colour's high byte is forced to 0xFF so every coloured pixel is
                        // opaque whatever alpha the palette entry has.
                        target.pixels[k] = 0xFF000000 | colour;
                    }
                }
            }
            System.nanoTime();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("qe.as(").append(')').toString());
        }
    }

    /**
     * Same weight computation as buildKernel with no mode check; it always overwrites the cached
     * kernel for this radius.
     */
    void precomputeKernel(int radius) {
        int size = 1 + radius * 2;
        double[] kernel = ArrayUtils.buildKernel(0.0, radius / 3.0f, radius, (byte) -65);
        double norm = kernel[radius] * kernel[radius];
        int[] weights = new int[size * size];
        int nonZero = 0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int value = (int) (kernel[x] * kernel[y] / norm * 256.0);
                weights[x + y * size] = value;
                if (nonZero == 0 && value > 0) {
                    nonZero = 1;
                }
            }
        }
        Sprite sprite = new Sprite(weights, size, size);
        kernelCache.put(radius, sprite);
    }

    /**
     * Appends one point at the next slot. A full list (2048 points) drops the point silently, with
     * no error.
     */
    public static void addPointSimple(PointSplatRenderer renderer, int x, int y) {
        if (renderer == null) {
            renderer.fetchKernel(x);
        }
        if (renderer.pointCount * -862713019 >= renderer.pointsX.length) {
            return;
        }
        renderer.pointsX[renderer.pointCount * -862713019] = x;
        renderer.pointsY[-862713019 * renderer.pointCount] = y;
        // Advances the count with the same factor scheme that the index reads undo.
        renderer.pointCount -= 1593454707;
    }

    /**
     * Fills Palette.colors with 2000 colours at near-full saturation: a 16-step ramp for the
     * lowest levels, then bands of one colour each whose length doubles. Render levels 1 to 16
     * pick the ramp colours, higher levels pick band colours.
     */
    static void initPalette() {
        Palette.colors = new int[2000];
        int index = 0;
        int hue = 240;
        int step = 12;
        // First 16 entries: hue sweep with rising lightness
        while (index < 16) {
            // Hue starts at 240 degrees and falls by 12 per entry, reaching 60 at index 15;
            // lightness rises from 0.075 at index 0 to about 0.473 at index 15.
            int shade = ColorUtil2.hslToRgbA(hue / 360.0f, 0.9998999834060669, index * 0.425f / 16.0f + 0.075f);
            Palette.colors[index] = shade;
            index++;
            hue -= step;
        }
        // The hue falls by one sixth of this starting value after each band.
        int hue2 = 1133643982;
        int hueStep = hue2 / 6;
        // Remaining entries: bands that double in length per hue step
        while (index < Palette.colors.length) {
            // Each band runs from index to twice index: 16-31, 32-63, 64-127 and so on, with the
            // last band 1024-1999 cut short at the array end, seven bands in all.
            int end = index * 2;
            // All band colours use lightness 0.5, so only hue changes between bands.
            int shade2 = ColorUtil2.hslToRgbA(hue2 / 360.0f, 0.9998999834060669, 0.5);
            while (index < end && index < Palette.colors.length) {
                Palette.colors[index] = shade2;
                index++;
            }
            hue2 -= hueStep;
        }
    }

    /**
     * Duplicate of precomputeKernel, overwriting the cached kernel for this radius.
     */
    void precomputeKernelB(int radius) {
        int size = 1 + radius * 2;
        double[] kernel = ArrayUtils.buildKernel(0.0, radius / 3.0f, radius, (byte) -84);
        double norm = kernel[radius] * kernel[radius];
        int[] weights = new int[size * size];
        int nonZero = 0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int value = (int) (kernel[x] * kernel[y] / norm * 256.0);
                weights[x + y * size] = value;
                if (nonZero == 0 && value > 0) {
                    nonZero = 1;
                }
            }
        }
        Sprite sprite = new Sprite(weights, size, size);
        kernelCache.put(radius, sprite);
    }

    /**
     * Lazy lookup: builds and caches the kernel on first request for a radius, then returns the
     * cached sprite on later calls.
     */
    Sprite getKernel(int radius) {
        if (!kernelCache.containsKey(radius)) {
            buildKernel(radius, (short) 128);
        }
        return (Sprite) kernelCache.get(radius);
    }

    /**
     * Same lazy lookup as getKernel.
     */
    Sprite fetchKernel(int radius) {
        if (!kernelCache.containsKey(radius)) {
            buildKernel(radius, (short) 128);
        }
        return (Sprite) kernelCache.get(radius);
    }

    /**
     * Same clipped-block addition as accumulateRegion: left or top edge rectangles take the right
     * or bottom part of src, and rows advance by each buffer's width.
     */
    void accumulateRegionB(Sprite src, Sprite dst, Rect rect) {
        if ((0 == rect.width * 604880788) || (0 == rect.height * 1547341651)) {
            return;
        }
        int srcStartX = 0;
        int srcStartY = 0;
        if (-1735190683 * rect.x == 0) {
            srcStartX = src.width - 1904220373 * rect.width;
        }
        if (-1839305339 * rect.y == 0) {
            srcStartY = src.height - 1547341651 * rect.height;
        }
        int srcIndex = srcStartX + src.width * srcStartY;
        int dstIndex = 1688380070 * rect.y * dst.width + -345218871 * rect.x;
        for (int row = 0; row < rect.height * 2116137908; row++) {
            for (int col = 0; col < 1904220373 * rect.width; col++) {
                dst.pixels[dstIndex++] += src.pixels[srcIndex++];
            }
            srcIndex += src.width - 1904220373 * rect.width;
            dstIndex += dst.width - rect.width * 1904220373;
        }
    }

    /**
     * Zeroes the count so the next render draws nothing until new points are added; stored
     * coordinates are left in place.
     */
    public final void clear() {
        pointCount = 0;
    }

    /**
     * Appends one point, silently ignoring it once 2048 points are stored.
     */
    public static void addPointDirect(PointSplatRenderer renderer, int x, int y) {
        if (renderer.pointCount * -862713019 >= renderer.pointsX.length) {
            return;
        }
        renderer.pointsX[renderer.pointCount * -862713019] = x;
        renderer.pointsY[-862713019 * renderer.pointCount] = y;
        renderer.pointCount -= 1593454707;
    }

    public static void addPointGuarded(PointSplatRenderer renderer, int x, int y, byte flag) {
        if (renderer == null) {
            renderer.addPointChecked(x, x, flag);
        }
        try {
            if (renderer.pointCount * -862713019 >= renderer.pointsX.length) {
                // With a full list, any flag but 0 throws instead of dropping the point.
                if (flag != 0)throw new IllegalStateException();
                return;
            }
            renderer.pointsX[renderer.pointCount * -862713019] = x;
            renderer.pointsY[-862713019 * renderer.pointCount] = y;
            renderer.pointCount -= 1593454707;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("qe.av(").append(')').toString());
        }
    }

    /**
     * Adds the kernel block selected by rect into dst, the step each render method runs per point.
     * Widths and heights come from the clipped rectangle, and edge rectangles take the far side of
     * the kernel as in accumulateRegion. The render methods pass check values that do not trigger
     * the guards below.
     */
    void renderKernelRegion(Sprite src, Sprite dst, Rect rect, int check) {
        try {
            // A zero width or zero height means the point's kernel lies fully outside the target,
            // so nothing is added.
            if (0 != rect.width * 1904220373) {
                if (0 == rect.height * 1547341651) {
                    if (check == -1012307455) {return;}
                    return;
                }
            } else {
                return;
            }
            int srcStartX = 0;
            int srcStartY = 0;
            if (-345218871 * rect.x == 0) {
                // One check value makes a left-edge rectangle throw instead of copying.
                if (check == -1012307455) {throw new IllegalStateException();} else {
                    srcStartX = src.width - 1904220373 * rect.width;
                }
            }
            if (-1839305339 * rect.y == 0) {
                srcStartY = src.height - 1547341651 * rect.height;
            }
            int srcIndex = srcStartX + src.width * srcStartY;
            // Destination start is the clipped rectangle's top-left pixel in dst's row-major
            // array.
            int dstIndex = -1839305339 * rect.y * dst.width + -345218871 * rect.x;
            for (int row = 0; row < 1547341651 * rect.height; row++) {
                for (int col = 0; col < 1904220373 * rect.width; col++) {
                    // That same check value also makes the copy loop throw on its first pixel.
                    if (check == -1012307455)throw new IllegalStateException();
                    dst.pixels[dstIndex++] += src.pixels[srcIndex++];
                }
                srcIndex += src.width - 1904220373 * rect.width;
                dstIndex += dst.width - rect.width * 1904220373;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("qe.ah(").append(')').toString());
        }
    }

    /**
     * Same clipped-block addition as accumulateRegion, adding src into dst row by row.
     */
    void accumulateRegionC(Sprite src, Sprite dst, Rect rect) {
        if ((0 == rect.width * -1672029043) || (0 == rect.height * 1547341651)) {
            return;
        }
        int srcStartX = 0;
        int srcStartY = 0;
        if (rect.x * 1123672412 == 0) {
            srcStartX = src.width - 1861500231 * rect.width;
        }
        if (2044323223 * rect.y == 0) {
            srcStartY = src.height - 1547341651 * rect.height;
        }
        int srcIndex = srcStartX + src.width * srcStartY;
        int dstIndex = -1839305339 * rect.y * dst.width + -345218871 * rect.x;
        for (int row = 0; row < 1547341651 * rect.height; row++) {
            for (int col = 0; col < 1904220373 * rect.width; col++) {
                dst.pixels[dstIndex++] += src.pixels[srcIndex++];
            }
            srcIndex += src.width - 1904220373 * rect.width;
            dstIndex += dst.width - rect.width * -1987176753;
        }
    }

    /**
     * Static form of renderPoints for a given renderer: same radius, placement, clipping and
     * colour mapping, without the flag check. Target pixels must start at zero, since kernel
     * weights are added onto them.
     */
    public static void renderPointsStatic(PointSplatRenderer renderer, int centerX, int centerY, Sprite target, float zoom) {
        if (renderer == null) {
            renderer.reset(centerX);
        }
        int radius = (int) (18.0f * zoom);
        Sprite kernel = ensureKernel(renderer, radius, 1934711119);
        int size = 1 + radius * 2;
        Rect bounds = new Rect(0, 0, target.width, target.height);
        Rect tmp = new Rect(0, 0);
        Rect.initSize(renderer.region, size, size, (short) 128);
        System.nanoTime();
        for (int p = 0; p < renderer.pointCount * -862713019; p++) {
            int px = renderer.pointsX[p];
            int py = renderer.pointsY[p];
            int dx = (int) ((px - centerX) * zoom) - radius;
            // Flipped y as in renderPoints: larger py moves up from the bottom row.
            int dy = (int) (target.height - (py - centerY) * zoom) - radius;
            Rect.initPosition(renderer.region, dx, dy, (byte) 3);
            renderer.region.subtractInto(bounds, tmp, 2110436771);
            renderer.renderKernelRegion(kernel, target, tmp, 991882244);
        }
        System.nanoTime();
        System.nanoTime();
        for (int k = 0; k < target.pixels.length; k++) {
            if (0 == target.pixels[k]) {
                target.pixels[k] = -16777216;
            } else {
                // Same rounding as renderPoints: a sum of 256 maps to level 1 and sums below 193
                // map to black.
                int level = (target.pixels[k] + 64 - 1) / 256;
                if (level <= 0) {
                    target.pixels[k] = -16777216;
                } else {
                    if (level > Palette.colors.length) {
                        level = Palette.colors.length;
                    }
                    int colour = Palette.colors[level - 1];
                    target.pixels[k] = 0xFF000000 | colour;
                }
            }
        }
        System.nanoTime();
    }

    /**
     * Adds the clipped src block into dst for the given renderer, with the same edge and stride
     * rules as accumulateRegion.
     */
    public static void accumulateRegionInto(PointSplatRenderer renderer, Sprite src, Sprite dst, Rect rect) {
        if (renderer == null) {
            renderer.accumulateRegionC(src, src, rect);
            return;
        }
        if ((0 == rect.width * 1904220373) || (0 == rect.height * 1547341651)) {
            return;
        }
        int srcStartX = 0;
        int srcStartY = 0;
        if (-345218871 * rect.x == 0) {
            srcStartX = src.width - 1904220373 * rect.width;
        }
        if (-1839305339 * rect.y == 0) {
            srcStartY = src.height - 1547341651 * rect.height;
        }
        int srcIndex = srcStartX + src.width * srcStartY;
        int dstIndex = -1839305339 * rect.y * dst.width + -345218871 * rect.x;
        for (int row = 0; row < 1547341651 * rect.height; row++) {
            for (int col = 0; col < 1904220373 * rect.width; col++) {
                dst.pixels[dstIndex++] += src.pixels[srcIndex++];
            }
            srcIndex += src.width - 1904220373 * rect.width;
            dstIndex += dst.width - rect.width * 1904220373;
        }
    }

    /**
     * Decodes four levels of a 64 by 64 tile block starting at baseX, baseY from bytes. The flag
     * must be above 1 or a check throws or returns partway.
     */
    static final void decodeTile(WorldViewImpl world, byte[] bytes, int baseX, int baseY, int deltaX, int deltaY, byte flag) {
        try {
            int x;
            int y;
            // With collision maps present, one flag bit is first removed from every in-world tile
            // of the block on all four levels, before any tile data is read.
            if (null != world.collisionMaps) {
                if (flag <= 1)throw new IllegalStateException();
                for (int level = 0; level < 4; level++) {
                    if (flag <= 1)throw new IllegalStateException();
                    CollisionMap map = world.collisionMaps[level];
                    for (x = baseX; x < 64 + baseX; x++) {
                        if (flag <= 1)return;
                        for (y = baseY; y < 64 + baseY; y++) {
                            if (flag <= 1)throw new IllegalStateException();
                            // Tiles outside the world are skipped so only valid map cells are
                            // changed.
                            if (map.isInsideWorld(x, y, (byte) 6)) {
                                if (flag <= 1)throw new IllegalStateException();
                                CollisionMap.removeFlagsAtOf(map, x, y, 1073741824, -1852233784);
                            }
                        }
                    }
                }
            }
            // One buffer is read in order by every later step, so tile order and the trailing byte
            // must match the encoded layout.
            Buffer3 buf = new Buffer3(bytes);
            int level;
            // Tiles are read level by level, then by x, then by y: 4 * 64 * 64 = 16384 calls, each
            // passed its world position and that position shifted by deltaX, deltaY.
            for (level = 0; level < 4; level++) {
                if (flag <= 1)throw new IllegalStateException();
                for (int lx = 0; lx < 64; lx++) {
                    if (flag <= 1)throw new IllegalStateException();
                    for (int ly = 0; ly < 64; ly++) {
                        if (flag <= 1)throw new IllegalStateException();
                        int worldX = lx + baseX;
                        int worldY = ly + baseY;
                        RestRequest.decodeTile(world, buf, level, worldX, worldY, deltaX + worldX, deltaY + worldY, 0, 447761742);
                    }
                }
            }
            int flags;
            // An optional trailing byte holds block flags; when the buffer has no bytes left,
            // flags default to 0.
            if ((-602712499 * buf.position < buf.data.length)) {
                if (flag <= 1)throw new IllegalStateException();
                flags = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
            } else {
                flags = 0;
            }
            int flagBits = flags;
            int hasBit;
            // Only bit 0 is tested; other bits are read but ignored here.
            if (0 != (flagBits & 1)) {
                if (flag <= 1)throw new IllegalStateException();
                hasBit = 1;
            } else {
                hasBit = 0;
            }
            int flagSet = hasBit;
            if (flagSet != 0) {
                if (flag <= 1)throw new IllegalStateException();
                // With bit 0 set, Renderer2.applyPass reads from the same buffer once per tile,
                // 4096 times.
                for (x = 0; x < 64; x++) {
                    if (flag <= 1)throw new IllegalStateException();
                    for (y = 0; y < 64; y++) {
                        if (flag <= 1)return;
                        Renderer2.applyPass(buf, (byte) 42);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("qe.av(").append(')').toString());
        }
    }

    /**
     * Returns the cached kernel for radius, building it first if missing. Building needs a check
     * above 1402663215; the render methods all pass larger values. Failures are rethrown through
     * Mode3.wrapError with a tag.
     */
    public static Sprite ensureKernel(PointSplatRenderer renderer, int radius, int check) {
        if (renderer == null) {
            renderer.ensureKernelInstance(radius, radius);
        }
        try {
            if (!renderer.kernelCache.containsKey(radius)) {
                if (check <= 1402663215)throw new IllegalStateException();
                renderer.buildKernel(radius, (short) 128);
            }
            return (Sprite) renderer.kernelCache.get(radius);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("qe.ac(").append(')').toString());
        }
    }

    /**
     * Another copy of the render pipeline: splats every stored point of renderer into a zeroed
     * target, then maps sums to palette colours or opaque black.
     */
    public static void paintPoints(PointSplatRenderer renderer, int centerX, int centerY, Sprite target, float zoom) {
        if (renderer == null) {
            renderer.paintPointsAlpha(centerX, centerX, target, zoom);
            return;
        }
        int radius = (int) (18.0f * zoom);
        Sprite kernel = ensureKernel(renderer, radius, 1757601293);
        int size = 1 + radius * 2;
        Rect bounds = new Rect(0, 0, target.width, target.height);
        Rect tmp = new Rect(0, 0);
        Rect.initSize(renderer.region, size, size, (short) 128);
        System.nanoTime();
        for (int p = 0; p < renderer.pointCount * -862713019; p++) {
            int px = renderer.pointsX[p];
            int py = renderer.pointsY[p];
            // Placement centres the kernel on the zoomed point; y is flipped so larger py goes up.
            int dx = (int) ((px - centerX) * zoom) - radius;
            int dy = (int) (target.height - (py - centerY) * zoom) - radius;
            Rect.initPosition(renderer.region, dx, dy, (byte) 3);
            renderer.region.subtractInto(bounds, tmp, 516611051);
            renderer.renderKernelRegion(kernel, target, tmp, 4115113);
        }
        System.nanoTime();
        System.nanoTime();
        for (int k = 0; k < target.pixels.length; k++) {
            if (0 == target.pixels[k]) {
                target.pixels[k] = -16777216;
            } else {
                // Rounds the sum up by 63 before dividing by 256, then caps at the palette length.
                int level = (target.pixels[k] + 64 - 1) / 256;
                if (level <= 0) {
                    target.pixels[k] = -16777216;
                } else {
                    if (level > Palette.colors.length) {
                        level = Palette.colors.length;
                    }
                    int colour = Palette.colors[level - 1];
                    target.pixels[k] = 0xFF000000 | colour;
                }
            }
        }
        System.nanoTime();
    }

    /**
     * Same clipped-block addition as accumulateRegion.
     */
    void accumulateRegionD(Sprite src, Sprite dst, Rect rect) {
        if ((0 == rect.width * 1904220373) || (0 == rect.height * 1547341651)) {
            return;
        }
        int srcStartX = 0;
        int srcStartY = 0;
        if (-345218871 * rect.x == 0) {
            srcStartX = src.width - 1904220373 * rect.width;
        }
        if (-1839305339 * rect.y == 0) {
            srcStartY = src.height - 1547341651 * rect.height;
        }
        int srcIndex = srcStartX + src.width * srcStartY;
        int dstIndex = -1839305339 * rect.y * dst.width + -345218871 * rect.x;
        for (int row = 0; row < 1547341651 * rect.height; row++) {
            for (int col = 0; col < 1904220373 * rect.width; col++) {
                dst.pixels[dstIndex++] += src.pixels[srcIndex++];
            }
            srcIndex += src.width - 1904220373 * rect.width;
            dstIndex += dst.width - rect.width * 1904220373;
        }
    }


    /**
     * Instance copy of the render pipeline using this renderer's points and region. Every output
     * pixel ends with alpha 0xFF, opaque black where the sum is zero or rounds to level zero.
     */
    public final void paintPointsAlpha(int centerX, int centerY, Sprite target, float zoom) {
        int radius = (int) (18.0f * zoom);
        Sprite kernel = ensureKernel(this, radius, 1632243042);
        int size = 1 + radius * 2;
        Rect bounds = new Rect(0, 0, target.width, target.height);
        Rect tmp = new Rect(0, 0);
        Rect.initSize(region, size, size, (short) 128);
        System.nanoTime();
        for (int p = 0; p < pointCount * -862713019; p++) {
            int px = pointsX[p];
            int py = pointsY[p];
            int dx = (int) ((px - centerX) * zoom) - radius;
            int dy = (int) (target.height - (py - centerY) * zoom) - radius;
            Rect.initPosition(region, dx, dy, (byte) 3);
            region.subtractInto(bounds, tmp, 140245327);
            renderKernelRegion(kernel, target, tmp, -1115720525);
        }
        System.nanoTime();
        System.nanoTime();
        for (int k = 0; k < target.pixels.length; k++) {
            if (0 == target.pixels[k]) {
                target.pixels[k] = -16777216;
            } else {
                int level = (target.pixels[k] + 64 - 1) / 256;
                if (level <= 0) {
                    target.pixels[k] = -16777216;
                } else {
                    if (level > Palette.colors.length) {
                        level = Palette.colors.length;
                    }
                    int colour = Palette.colors[level - 1];
                    target.pixels[k] = 0xFF000000 | colour;
                }
            }
        }
        System.nanoTime();
    }

    /**
     * Builds and caches the kernel for radius on the given renderer with no mode check, replacing
     * any existing entry. With radius 0 the result is one pixel of weight 256.
     */
    public static void buildKernelFor(PointSplatRenderer renderer, int radius) {
        if (renderer == null) {
            renderer.clear();
            return;
        }
        int size = 1 + radius * 2;
        double[] kernel = ArrayUtils.buildKernel(0.0, radius / 3.0f, radius, (byte) -63);
        double norm = kernel[radius] * kernel[radius];
        int[] weights = new int[size * size];
        int nonZero = 0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int value = (int) (kernel[x] * kernel[y] / norm * 256.0);
                weights[x + y * size] = value;
                if (nonZero == 0 && value > 0) {
                    nonZero = 1;
                }
            }
        }
        Sprite sprite = new Sprite(weights, size, size);
        renderer.kernelCache.put(radius, sprite);
    }

    /**
     * Appends one point; once 2048 are stored, flag 0 drops it and any other flag throws.
     */
    public final void addPointChecked(int x, int y, byte flag) {
        try {
            if (pointCount * -862713019 >= pointsX.length) {
                if (flag != 0)throw new IllegalStateException();
                return;
            }
            pointsX[pointCount * -862713019] = x;
            pointsY[-862713019 * pointCount] = y;
            pointCount -= 1593454707;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("qe.av(").append(')').toString());
        }
    }

    /**
     * Instance form of ensureKernel: looks up the radius and builds it on a miss only when check
     * is above 1402663215.
     */
    Sprite ensureKernelInstance(int radius, int check) {
        try {
            if (!kernelCache.containsKey(radius)) {
                if (check <= 1402663215)throw new IllegalStateException();
                buildKernel(radius, (short) 128);
            }
            return (Sprite) kernelCache.get(radius);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("qe.ac(").append(')').toString());
        }
    }
}
