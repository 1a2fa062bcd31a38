/*
 * Decodes an animated texture definition from a buffer, builds its square pixel array from palette
 * images held in an archive, and then scrolls that array in place. A loader first checks that
 * every frame file exists. For each frame it then tints the grey palette entries, gamma-corrects
 * the palette and, when the frame's offset is zero, copies the indices into pixels directly or
 * with a 2x rescale. Scrolling works only once pixels is non-null. It swaps pixels with the static
 * scratchPixels buffer shared by all instances, so each call leaves the previous array behind as
 * scratch.
 */
package unnamed;

import java.util.Map;

import net.runelite.api.Texture;

/**
 * An animated sprite.
 * Can have multiple image frames
 */
public class AnimatedSprite extends Node2 implements Texture {

    static final int DIRECTION_NONE = 0;
    static final int DIRECTION_FORWARD = 1;
    static final int DIRECTION_REVERSE = 2;
    static final int DIRECTION_PINGPONG = 3;

    /**
     * Scratch buffer shared by every instance. The scroll methods grow it when it is shorter than
     * the pixel array, fill it with the shifted image and then swap it with pixels, so the old
     * array becomes the next scratch and later calls reuse it instead of allocating.
     */
    static int[] scratchPixels;

    public float u;
    public float v;
    boolean loaded = false;

    /**
     * Read from the definition's first unsigned short. It is separate from the number of frames,
     * which comes from the count byte read after the flag.
     */
    int frameCount;
    boolean flagged;

    /**
     * Archive file id of each frame, with one to four entries. The loaders check that every one is
     * present before decoding any of them.
     */
    int[] frameIds;

    /**
     * Entry i belongs to frame i + 1, because frame 0 always uses offset 0. The loaders write
     * pixels only for frames whose offset is zero. The array is null when there is a single frame.
     */
    int[] frameOffsets;

    /**
     * Read right after frameOffsets with the same length, and likewise null for a single frame.
     */
    int[] extraOffsets;

    /**
     * One int per frame. When its top byte matches the tag tested in the loaders, the low 24 bits
     * give a colour that tints the grey palette entries.
     */
    int[] frameFlags;

    /**
     * The scroll methods shift whole rows for 1 and 3, shift columns within each row for 2 and 4,
     * and leave pixels untouched for any other value.
     */
    int animationDirection;
    /**
     * Multiplies the offset passed to the scroll methods, so a speed of 0 leaves the image where
     * it is.
     */
    int animationSpeed;

    /**
     * Holds size * size packed colours built by a loader. It is null after construction and after
     * resetPixels or clearPixels, and in that state the scroll methods return without doing
     * anything.
     */
    int[] pixels;

    @Override
    public int[] getPixels() {
        return pixels;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Loads an animated sprite
     * @param buffer the buffer to read from
     */
    AnimatedSprite(Buffer3 buffer) {
        // Every field is read strictly in stream order, so moving any read would shift every field
        // read after it.
        frameCount = buffer.readUShortAlt(1083896929);
        // True only when the byte is exactly 1; any other value, such as 2, gives false.
        flagged = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1;
        // Number of frames. Any value outside 1..4 skips all further reads and throws a
        // RuntimeException from the else branch.
        int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
        if (count >= 1 && count <= 4) {
            this.frameIds = new int[count];

            int i;
            for (i = 0; i < count; ++i) {
                this.frameIds[i] = buffer.readUShortAlt(84415884);
            }

            // With one frame, frameOffsets and extraOffsets stay null. The loaders index
            // frameOffsets only for frame >= 1, so that case never reads it.
            if (count > 1) {
                this.frameOffsets = new int[count - 1];

                for (i = 0; i < count - 1; ++i) {
                    this.frameOffsets[i] = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                }
            }

            if (count > 1) {
                this.extraOffsets = new int[count - 1];

                for (i = 0; i < count - 1; ++i) {
                    this.extraOffsets[i] = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                }
            }

            this.frameFlags = new int[count];

            for (i = 0; i < count; ++i) {
                this.frameFlags[i] = buffer.readIntBE((byte) 5);
            }

            // Direction and speed are the last two bytes read; animationDirection describes how
            // the scroll methods use them.
            this.animationDirection = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
            this.animationSpeed = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
            // No image is built here, so scrolling has no effect until a loader has run.
            this.pixels = null;
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Loads the images of the frames
     * @param alpha gamma applied to the palette colors
     * @param size width and height of the texture
     * @param archive archive
     * @return whether loading was successful
     */
    boolean loadFrames(double alpha, int size, Archive archive) {
        int count;
        // Every frame file must be present before anything is decoded. A single missing id returns
        // false before pixels is reassigned, which leaves any earlier image in place.
        for (count = 0; count < this.frameIds.length; ++count) {
            if (archive.getFile(this.frameIds[count], -915131929) == null) {
                return false;
            }
        }

        // count is reused as the total number of output pixels; for example, size 64 gives 4096
        // entries.
        count = size * size;
        this.pixels = new int[count];

        for (int frame = 0; frame < this.frameIds.length; ++frame) {
            // The bytes are passed to loadArchive, and the decoded image, with its indices,
            // palette and width, is then taken from captureState.
            byte[] data = archive.takeFile(this.frameIds[frame], 1130089700);
            Frame3 image;
            if (data == null) {
                image = null;
            } else {
                LoadedArchiveNode.loadArchive(data, (short) -15300);
                image = SocketConnection.captureState(145387764);
            }
            image.normalize();
            byte[] indices = image.pixels;
            int[] palette = image.palette;
            int flags = this.frameFlags[frame];
            int j;
            int k;
            int n;
            // Tinting applies only when the top byte of the flags equals the tag. j then holds the
            // tint's red and blue bytes and k its green byte, each in its own lane of the packed
            // int.
            if ((flags & 0xFF000000) == 50331648) {
                j = flags & 0xFF00FF;
                k = flags >> 8 & 0xFF;

                for (n = 0; n < palette.length; ++n) {
                    int color = palette[n];
                    // For a colour with a zero top byte, this matches only greys: the low 16 bits
                    // equal the value shifted right by 8 only when red, green and blue are the
                    // same. For example, 0x808080 passes and 0x808081 fails.
                    if ((color & 0xffff) == color >> 8) {
                        int shade = color & 0xff;
                        // Scales the tint by shade/256 in packed form. Red and blue are multiplied
                        // together and shifted down, and the mask drops the low bits of the red
                        // product that land in the green lane; green is multiplied on its own. For
                        // example, tint 0xFF8040 on grey 0x808080 gives 0x7F4020.
                        palette[n] = j * shade >> 8 & 0xFF00FF | k * shade & 0xFF00;
                    }
                }
            }

            // Gamma is applied after tinting, so tinted entries are corrected too, and it rewrites
            // the image's own palette array.
            for (j = 0; j < palette.length; ++j) {
                palette[j] = Rasterizer.applyGamma(palette[j], alpha);
            }

            // Frame 0 always counts as offset 0, so it is always drawn. A later frame with offset
            // 0 overwrites everything the earlier frames wrote.
            if (frame == 0) {
                j = 0;
            } else {
                j = this.frameOffsets[frame - 1];
            }

            if (j == 0) {
                // When the widths match, indices map one to one. Masking with 0xFF turns negative
                // bytes into palette indices 128..255, and the image must supply at least size *
                // size indices.
                if (image.width == size) {
                    for (k = 0; k < count; ++k) {
                        this.pixels[k] = palette[indices[k] & 0xFF];
                    }
                } else if (image.width == 64 && size == 128) {
                    k = 0;

                    for (n = 0; n < size; ++n) {
                        for (int x = 0; x < size; ++x) {
                            this.pixels[k++] = palette[indices[(x >> 1) + (n >> 1 << 6)] & 0xFF];
                        }
                    }
                } else {
                    // Only matching widths, 64-to-128 and 128-to-64 are handled. Any other
                    // combination throws at this frame, after earlier frames may already have
                    // written pixels.
                    if (image.width != 128 || size != 64) {
                        throw new RuntimeException();
                    }

                    k = 0;

                    for (n = 0; n < size; ++n) {
                        for (int x = 0; x < size; ++x) {
                            // Downscale: keeps every other pixel of every other row. For example,
                            // x=5 on row n=3 reads 10 + 6*128 = 778.
                            this.pixels[k++] = palette[indices[(x << 1) + (n << 1 << 7)] & 0xFF];
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Follows the same steps as loadFrames with two differences. Frame bytes come from getFile, as
     * in the presence check, not from takeFile. The one-to-one copy is chosen by the image's
     * height instead of its width, while the rescaling branches still test width.
     */
    boolean loadAlternateFrames(double alpha, int size, Archive archive) {
        for (int i = 0; i < this.frameIds.length; ++i) {
            if (archive.getFile(this.frameIds[i], -607627900) == null) {
                return false;
            }
        }

        int count = size * size;
        this.pixels = new int[count];

        for (int frame = 0; frame < this.frameIds.length; ++frame) {
            byte[] data = archive.getFile(this.frameIds[frame], -1304724748);
            Frame3 image;
            if (data == null) {
                image = null;
            } else {
                LoadedArchiveNode.loadArchive(data, (short) -15300);
                image = SocketConnection.captureState(145387764);
            }
            image.normalize();
            byte[] indices = image.pixels;
            int[] palette = image.palette;
            int flags = this.frameFlags[frame];
            int j;
            int k;
            int n;
            if ((flags & 0xFF000000) == 50331648) {
                j = flags & 0xFF00FF;
                k = flags >> 8 & 0xFF;

                for (n = 0; n < palette.length; ++n) {
                    int color = palette[n];
                    if ((color & 0xFFFF) == color >> 8) {
                        int shade = color & 0xFF;
                        palette[n] = j * shade >> 8 & 0xFF00FF | k * shade & 0xFF00;
                    }
                }
            }

            for (j = 0; j < palette.length; ++j) {
                palette[j] = Rasterizer.applyGamma(palette[j], alpha);
            }

            int offset;
            if (frame == 0) {
                offset = 0;
            } else {
                offset = this.frameOffsets[frame - 1];
            }

            if (offset == 0) {
                int index;
                if (image.height == size) {
                    for (index = 0; index < count; ++index) {
                        this.pixels[index] = palette[indices[index] & 0xFF];
                    }
                } else if (image.width == 64 && size == 128) {
                    index = 0;

                    for (k = 0; k < size; ++k) {
                        for (n = 0; n < size; ++n) {
                            this.pixels[index++] = palette[indices[(n >> 1) + (k >> 1 << 6)] & 0xFF];
                        }
                    }
                } else {
                    if (image.width != 128 || size != 64) {
                        throw new RuntimeException();
                    }

                    index = 0;

                    for (k = 0; k < size; ++k) {
                        for (n = 0; n < size; ++n) {
                            this.pixels[index++] = palette[indices[(n << 1) + (k << 1 << 7)] & 0xFF];
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Repeats loadFrames step for step: the same presence check, takeFile decoding, tinting, gamma
     * pass and three copy cases.
     */
    boolean loadFramesScaled(double alpha, int size, Archive archive) {
        int count;
        for (count = 0; count < this.frameIds.length; ++count) {
            if (archive.getFile(this.frameIds[count], -2053328474) == null) {
                return false;
            }
        }

        count = size * size;
        this.pixels = new int[count];

        for (int frame = 0; frame < this.frameIds.length; ++frame) {
            byte[] data = archive.takeFile(this.frameIds[frame], -921942072);
            Frame3 image;
            if (data == null) {
                image = null;
            } else {
                LoadedArchiveNode.loadArchive(data, (short) -15300);
                image = SocketConnection.captureState(145387764);
            }
            image.normalize();
            byte[] indices = image.pixels;
            int[] palette = image.palette;
            int flags = this.frameFlags[frame];
            int j;
            int k;
            int n;
            if ((flags & 0xFF000000) == 50331648) {
                j = flags & 0xFF00FF;
                k = flags >> 8 & 0xFF;

                for (n = 0; n < palette.length; ++n) {
                    int color = palette[n];
                    if ((color & 0xFFFF) == color >> 8) {
                        int shade = color & 0xff;
                        palette[n] = j * shade >> 8 & 0xFF00FF | k * shade & 0xFF00;
                    }
                }
            }

            for (j = 0; j < palette.length; ++j) {
                palette[j] = Rasterizer.applyGamma(palette[j], alpha);
            }

            if (frame == 0) {
                j = 0;
            } else {
                j = this.frameOffsets[frame - 1];
            }

            if (j == 0) {
                if (image.width == size) {
                    for (k = 0; k < count; ++k) {
                        this.pixels[k] = palette[indices[k] & 0xFF];
                    }
                } else if (image.width == 64 && size == 128) {
                    k = 0;

                    for (n = 0; n < size; ++n) {
                        for (int x = 0; x < size; ++x) {
                            this.pixels[k++] = palette[indices[(x >> 1) + (n >> 1 << 6)] & 0xFF];
                        }
                    }
                } else {
                    if (image.width != 128 || size != 64) {
                        throw new RuntimeException();
                    }

                    k = 0;

                    for (n = 0; n < size; ++n) {
                        for (int x = 0; x < size; ++x) {
                            this.pixels[k++] = palette[indices[(x << 1) + (n << 1 << 7)] & 0xFF];
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Also repeats loadFrames step for step; the body does nothing to the pixels beyond those same
     * copy cases.
     */
    boolean loadFramesRotated(double alpha, int size, Archive archive) {
        int count;
        for (count = 0; count < this.frameIds.length; ++count) {
            if (archive.getFile(this.frameIds[count], -306260988) == null) {
                return false;
            }
        }

        count = size * size;
        this.pixels = new int[count];

        for (int frame = 0; frame < this.frameIds.length; ++frame) {
            byte[] data = archive.takeFile(this.frameIds[frame], -1427376724);
            Frame3 image;
            if (data == null) {
                image = null;
            } else {
                LoadedArchiveNode.loadArchive(data, (short) -15300);
                image = SocketConnection.captureState(145387764);
            }
            image.normalize();
            byte[] indices = image.pixels;
            int[] palette = image.palette;
            int flags = this.frameFlags[frame];
            int j;
            int k;
            int n;
            if ((flags & 0xFF000000) == 50331648) {
                j = flags & 0xFF00FF;
                k = flags >> 8 & 0xFF;

                for (n = 0; n < palette.length; ++n) {
                    int color = palette[n];
                    if ((color & 0xFFFF) == color >> 8) {
                        int shade = color & 0xFF;
                        palette[n] = j * shade >> 8 & 0xFF00FF | k * shade & 0xFF00;
                    }
                }
            }

            for (j = 0; j < palette.length; ++j) {
                palette[j] = Rasterizer.applyGamma(palette[j], alpha);
            }

            if (frame == 0) {
                j = 0;
            } else {
                j = this.frameOffsets[frame - 1];
            }

            if (j == 0) {
                if (image.width == size) {
                    for (k = 0; k < count; ++k) {
                        this.pixels[k] = palette[indices[k] & 0xFF];
                    }
                } else if (image.width == 64 && size == 128) {
                    k = 0;

                    for (n = 0; n < size; ++n) {
                        for (int x = 0; x < size; ++x) {
                            this.pixels[k++] = palette[indices[(x >> 1) + (n >> 1 << 6)] & 0xFF];
                        }
                    }
                } else {
                    if (image.width != 128 || size != 64) {
                        throw new RuntimeException();
                    }

                    k = 0;

                    for (n = 0; n < size; ++n) {
                        for (int x = 0; x < size; ++x) {
                            this.pixels[k++] = palette[indices[(x << 1) + (n << 1 << 7)] & 0xFF];
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Drops the pixel array, so scroll calls do nothing until a loader rebuilds it.
     */
    void resetPixels() {
        this.pixels = null;
    }

    /**
     * Has the same effect as resetPixels.
     */
    void clearPixels() {
        this.pixels = null;
    }

    /**
     * Shifts the image by offset * animationSpeed with wraparound, working through the shared
     * scratch buffer. The two direction blocks test disjoint values, so a call scrolls along at
     * most one axis.
     */
    void scrollPixels(int offset) {
        if (this.pixels != null) {
            int width;
            int length;
            int shift;
            int mask;
            // Vertical case: the shift is a whole number of rows. Masking with length - 1 wraps
            // modulo length for power-of-two lengths such as 4096 and 16384, and it maps negative
            // or overflowed shifts into range.
            if (this.animationDirection == 1 || this.animationDirection == 3) {
                if (scratchPixels == null || scratchPixels.length < this.pixels.length) {
                    scratchPixels = new int[this.pixels.length];
                }

                // Width is inferred from the length alone: 4096 means 64 wide, and any other
                // length is treated as 128 wide.
                if (this.pixels.length == 4096) {
                    width = 64;
                } else {
                    width = 128;
                }

                length = this.pixels.length;
                shift = width * offset * this.animationSpeed;
                mask = length - 1;
                // For example, with width 64, offset 1 and speed 2, direction 1 gives shift -128.
                // Index 0 then reads (0 - 128) & 4095 = 3968, which is row 62, so the image moves
                // down two rows; direction 3 reads row 2 instead.
                if (this.animationDirection == 1) {
                    shift = -shift;
                }

                for (int index = 0; index < length; ++index) {
                    int source = index + shift & mask;
                    scratchPixels[index] = this.pixels[source];
                }

                // Swaps instead of copying back: pixels now holds the shifted image, and the old
                // array becomes scratch for the next call.
                int[] previous = this.pixels;
                this.pixels = scratchPixels;
                scratchPixels = previous;
            }

            // Horizontal case: each row rotates by shift columns, and masking with width - 1 keeps
            // the wrap inside the row. For example, direction 4 with width 64 and shift 3 makes
            // column 0 read column 3 and column 62 read (62 + 3) & 63 = 1.
            if (this.animationDirection == 2 || this.animationDirection == 4) {
                if (scratchPixels == null || scratchPixels.length < this.pixels.length) {
                    scratchPixels = new int[this.pixels.length];
                }

                if (this.pixels.length == 4096) {
                    width = 64;
                } else {
                    width = 128;
                }

                length = this.pixels.length;
                shift = offset * this.animationSpeed;
                mask = width - 1;
                // Negating the shift for direction 2 makes each column read from the left, so the
                // content moves right instead of left.
                if (this.animationDirection == 2) {
                    shift = -shift;
                }

                for (int row = 0; row < length; row += width) {
                    for (int column = 0; column < width; ++column) {
                        int source = column + shift & mask;
                        scratchPixels[row + column] = this.pixels[row + source];
                    }
                }

                int[] previous = this.pixels;
                this.pixels = scratchPixels;
                scratchPixels = previous;
            }

        }
    }

    /**
     * Has the same body as scrollPixels: identical vertical and horizontal cases, the same swap
     * and the same shared scratch buffer.
     */
    void scrollPixelsWrapped(int offset) {
        if (this.pixels != null) {
            int width;
            int length;
            int shift;
            int mask;
            if (this.animationDirection == 1 || this.animationDirection == 3) {
                if (scratchPixels == null || scratchPixels.length < this.pixels.length) {
                    scratchPixels = new int[this.pixels.length];
                }

                if (this.pixels.length == 4096) {
                    width = 64;
                } else {
                    width = 128;
                }

                length = this.pixels.length;
                shift = width * offset * this.animationSpeed;
                mask = length - 1;
                if (this.animationDirection == 1) {
                    shift = -shift;
                }

                for (int index = 0; index < length; ++index) {
                    int source = index + shift & mask;
                    scratchPixels[index] = this.pixels[source];
                }

                int[] previous = this.pixels;
                this.pixels = scratchPixels;
                scratchPixels = previous;
            }

            if (this.animationDirection == 2 || this.animationDirection == 4) {
                if (scratchPixels == null || scratchPixels.length < this.pixels.length) {
                    scratchPixels = new int[this.pixels.length];
                }

                if (this.pixels.length == 4096) {
                    width = 64;
                } else {
                    width = 128;
                }

                length = this.pixels.length;
                shift = offset * this.animationSpeed;
                mask = width - 1;
                if (this.animationDirection == 2) {
                    shift = -shift;
                }

                for (int row = 0; row < length; row += width) {
                    for (int column = 0; column < width; ++column) {
                        int source = column + shift & mask;
                        scratchPixels[row + column] = this.pixels[row + source];
                    }
                }

                int[] previous = this.pixels;
                this.pixels = scratchPixels;
                scratchPixels = previous;
            }

        }
    }

    /**
     * Static form of scrollPixels acting on the given sprite. It trades arrays through the same
     * static scratchPixels as the instance methods.
     */
    public static void scrollPixelsOf(final AnimatedSprite animatedSprite, final int offset) {
        if (animatedSprite.pixels != null) {
            int width;
            int length;
            int shift;
            int mask;
            if (animatedSprite.animationDirection == 1 || animatedSprite.animationDirection == 3) {
                if (scratchPixels == null || scratchPixels.length < animatedSprite.pixels.length) {
                    scratchPixels = new int[animatedSprite.pixels.length];
                }

                if (animatedSprite.pixels.length == 4096) {
                    width = 64;
                } else {
                    width = 128;
                }

                length = animatedSprite.pixels.length;
                shift = width * offset * animatedSprite.animationSpeed;
                mask = length - 1;
                if (animatedSprite.animationDirection == 1) {
                    shift = -shift;
                }

                for (int index = 0; index < length; ++index) {
                    int source = index + shift & mask;
                    scratchPixels[index] = animatedSprite.pixels[source];
                }

                int[] previous = animatedSprite.pixels;
                animatedSprite.pixels = scratchPixels;
                scratchPixels = previous;
            }

            if (animatedSprite.animationDirection == 2 || animatedSprite.animationDirection == 4) {
                if (scratchPixels == null || scratchPixels.length < animatedSprite.pixels.length) {
                    scratchPixels = new int[animatedSprite.pixels.length];
                }

                if (animatedSprite.pixels.length == 4096) {
                    width = 64;
                } else {
                    width = 128;
                }

                length = animatedSprite.pixels.length;
                shift = offset * animatedSprite.animationSpeed;
                mask = width - 1;
                if (animatedSprite.animationDirection == 2) {
                    shift = -shift;
                }

                for (int row = 0; row < length; row += width) {
                    for (int column = 0; column < width; ++column) {
                        int source = column + shift & mask;
                        scratchPixels[row + column] = animatedSprite.pixels[row + source];
                    }
                }

                int[] previous = animatedSprite.pixels;
                animatedSprite.pixels = scratchPixels;
                scratchPixels = previous;
            }

        }
    }

    /**
     * Static loader for the given sprite. It checks that the files are present with getFile, then
     * decodes each frame from takeFile and follows the loadFrames steps, choosing the one-to-one
     * copy by width.
     */
    public static boolean loadFramesOf(final AnimatedSprite animatedSprite, final double alpha, final int size, final Archive archive) {
        if (animatedSprite == null) {
            return animatedSprite.loadAlternateFrames(alpha, size, archive);
        }
        int count;
        for (count = 0; count < animatedSprite.frameIds.length; ++count) {
            if (archive.getFile(animatedSprite.frameIds[count], -607627900) == null) {
                return false;
            }
        }

        count = size * size;
        animatedSprite.pixels = new int[count];

        for (int frame = 0; frame < animatedSprite.frameIds.length; ++frame) {
            byte[] data = archive.takeFile(animatedSprite.frameIds[frame], -1304724748);
            Frame3 image;
            if (data == null) {
                image = null;
            } else {
                LoadedArchiveNode.loadArchive(data, (short) -15300);
                image = SocketConnection.captureState(145387764);
            }
            image.normalize();
            byte[] indices = image.pixels;
            int[] palette = image.palette;
            int flags = animatedSprite.frameFlags[frame];
            int j;
            int k;
            int n;
            if ((flags & 0xFF000000) == 50331648) {
                j = flags & 0xFF00FF;
                k = flags >> 8 & 0xFF;

                for (n = 0; n < palette.length; ++n) {
                    int color = palette[n];
                    if ((color & 0xFFFF) == color >> 8) {
                        int shade = color & 0xFF;
                        palette[n] = j * shade >> 8 & 0xFF00FF | k * shade & 0xFF00;
                    }
                }
            }

            for (j = 0; j < palette.length; ++j) {
                palette[j] = Rasterizer.applyGamma(palette[j], alpha);
            }

            if (frame == 0) {
                j = 0;
            } else {
                j = animatedSprite.frameOffsets[frame - 1];
            }

            if (j == 0) {
                if (image.width == size) {
                    for (k = 0; k < count; ++k) {
                        animatedSprite.pixels[k] = palette[indices[k] & 0xFF];
                    }
                } else if (image.width == 64 && size == 128) {
                    k = 0;

                    for (n = 0; n < size; ++n) {
                        for (int x = 0; x < size; ++x) {
                            animatedSprite.pixels[k++] = palette[indices[(x >> 1) + (n >> 1 << 6)] & 0xFF];
                        }
                    }
                } else {
                    if (image.width != 128 || size != 64) {
                        throw new RuntimeException();
                    }

                    k = 0;

                    for (n = 0; n < size; ++n) {
                        for (int x = 0; x < size; ++x) {
                            animatedSprite.pixels[k++] = palette[indices[(x << 1) + (n << 1 << 7)] & 0xFF];
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Casts both arguments to Map.Entry, so any other type raises ClassCastException, and returns
     * what ScoreEntryComparator.compareEntries gives for the pair.
     */
    public static int compareEntries(final ScoreEntryComparator scoreEntryComparator, final Object e1, final Object e2) {
        if (scoreEntryComparator == null) {
            scoreEntryComparator.compareEntryValues(e1, e1);
        }
        return ScoreEntryComparator.compareEntries(scoreEntryComparator, (Map.Entry) e1, (Map.Entry) e2, -59911848);
    }

    @Override
    public float getU() {
        return this.u;
    }

    @Override
    public void setU(float u) {
        this.u = u;
    }

    @Override
    public float getV() {
        return this.v;
    }

    @Override
    public void setV(float v) {
        this.v = v;
    }

    @Override
    public int getAnimationDirection() {
        return this.animationDirection;
    }

    @Override
    public int getAnimationSpeed() {
        return this.animationSpeed;
    }

    /**
     * Returns the area's stored maxX multiplied by a constant, not maxX itself.
     */
    public static int getKey(final WorldMapArea worldMapArea) {
        return -510067051 * worldMapArea.maxX;
    }

    /**
     * Static form of clearPixels for the given sprite.
     */
    public static void clearPixelsOf(final AnimatedSprite animatedSprite) {
        if(animatedSprite == null){
            animatedSprite.getPixels();
        }

        animatedSprite.pixels = null;
    }
}
