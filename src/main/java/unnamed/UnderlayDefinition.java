/*
 * Decodes definitions whose only opcode carries a packed RGB colour, then converts that colour
 * into four ints kept in hue, saturation, lightness and colour. getUnderlay checks the LRU cache
 * first. On a miss it reads bytes from ArchiveStore2.configArchive, runs readLoop to fill index,
 * and calls postRead, which feeds index to computeHsl, before caching the result. The refresh
 * methods rerun computeHsl on the current index, and static copies of the conversion work on any
 * given definition. Unrelated static helpers for window mode, render readiness and model loading
 * live here too.
 */
package unnamed;

import java.awt.Font;

public class UnderlayDefinition extends ListNode {

    public static final int LIGHTNESS_SCALE = 512;

    static Font font;

    public int colour;

    /**
     * Holds the colour read by opcode 1, which computeHsl receives after a constant
     * multiplication. It stays 0 when there is no data or no opcode 1.
     */
    int index = 0;

    public int lightness;

    static LruCache cache = new LruCache(64);

    /**
     * Performs the same conversion as computeHsl on the given definition, without the dummy
     * guards.
     */
    public static void computeHslOf(final UnderlayDefinition definition, final int rgb) {
        if (definition == null) {
            definition.refresh();
        }
        double red = (double) (rgb >> 16 & 0xFF) / 256.0;
        double green = (double) (rgb >> 8 & 0xFF) / 256.0;
        double blue = (double) (rgb & 0xFF) / 256.0;
        double min = red;
        if (green < min) {
            min = green;
        }
        if (blue < min) {
            min = blue;
        }
        double max = red;
        if (green > max) {
            max = green;
        }
        if (blue > max) {
            max = blue;
        }
        double hueSector = 0.0;
        double saturationRatio = 0.0;
        double luminance = (max + min) / 2.0;
        if (min != max) {
            if (luminance < 0.5) {
                saturationRatio = (max - min) / (min + max);
            }
            if (luminance >= 0.5) {
                saturationRatio = (max - min) / (2.0 - max - min);
            }
            if (red == max) {
                hueSector = (green - blue) / (max - min);
            } else if (max == green) {
                hueSector = 2.0 + (blue - red) / (max - min);
            } else if (max == blue) {
                hueSector = 4.0 + (red - green) / (max - min);
            }
        }
        double hueFraction = hueSector / 6.0;
        definition.hue = (int) (saturationRatio * 256.0) * -1078893085;
        definition.saturation = 637345801 * (int) (luminance * 256.0);
        if (definition.hue * -952563765 < 0) {
            definition.hue = 0;
        } else if (definition.hue * -952563765 > 255) {
            definition.hue = -239829731;
        }
        if (definition.saturation * -2015334855 < 0) {
            definition.saturation = 0;
        } else if (definition.saturation * -2015334855 > 255) {
            definition.saturation = -685577993;
        }
        if (luminance > 0.5) {
            definition.lightness = (int) ((1.0 - luminance) * saturationRatio * 512.0) * -1586318315;
        } else {
            definition.lightness = (int) (luminance * saturationRatio * 512.0) * -1586318315;
        }
        if (definition.lightness * 1322351421 < 1) {
            definition.lightness = -1586318315;
        }
        definition.colour = (int) (hueFraction * (definition.lightness * 1322351421)) * 150041393;
    }

    /**
     * Like refresh, refreshHue, refreshLightness, refreshSaturation and refreshAll, this
     * recomputes all four colour fields from index. The dummy differs between them, but each value
     * clears computeHsl's guard.
     */
    void refreshColour() {
        this.computeHsl(this.index * -687498565, -390298535);
    }

    /**
     * Returns GameApplet.renderManager's readiness, rethrowing any RuntimeException through
     * Mode3.wrapError.
     */
    protected static final boolean isReady(final int dummy) {
        try {
            return GameApplet.renderManager.isReady(1430864709);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hk.ap(" + ')');
        }
    }

    void refresh() {
        this.computeHsl(this.index * -687498565, 1090324682);
    }

    public static int getColour(final UnderlayDefinition definition) {
        return definition.colour * -1821309487;
    }

    /**
     * Reads opcode bytes until a 0 and passes each one to readOpcode. At the terminator it throws
     * instead of breaking only when dummy <= -412651811, and neither getUnderlay nor readField
     * passes such a value.
     */
    void readLoop(final Buffer3 stream, final int id, final int dummy) {
        try {
            for (; ; ) {
                final int opcode = Buffer3.readUnsignedByteStatic(stream, (byte) 5);
                if (0 == opcode) {
                    if (dummy <= -412651811) {
                        throw new IllegalStateException();
                    }
                    break;
                }
                this.readOpcode(stream, opcode, id, -475942092);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hk.av(" + ')');
        }
    }

    // Derives the hue, saturation, lightness and colour values from a packed RGB colour.
    void computeHsl(final int rgb, final int dummy) {
        try {
            // Channels are divided by 256, not 255, so a full channel becomes 255/256 = 0.99609375
            // rather than 1.0.
            double red = (double) (rgb >> 16 & 0xFF) / 256.0;
            double green = (double) (rgb >> 8 & 0xFF) / 256.0;
            double blue = (double) (rgb & 0xFF) / 256.0;
            double min = red;
            if (green < min) {
                // Every dummy guard in this method returns or throws only when dummy <=
                // -1140198461. postRead and the refresh methods all pass larger values, so they
                // always run the full conversion.
                if (dummy <= -1140198461) {
                    return;
                }
                min = green;
            }
            if (blue < min) {
                if (dummy <= -1140198461) {
                    return;
                }
                min = blue;
            }
            double max = red;
            if (green > max) {
                if (dummy <= -1140198461) {
                    throw new IllegalStateException();
                }
                max = green;
            }
            if (blue > max) {
                if (dummy <= -1140198461) {
                    throw new IllegalStateException();
                }
                max = blue;
            }
            double hueSector = 0.0;
            double saturationRatio = 0.0;
            double luminance = (max + min) / 2.0;
            // Grey input, with all channels equal, skips this block and leaves saturationRatio and
            // hueSector at 0. For example, 0x808080 ends with hue 0, saturation 128 and lightness
            // raised to the floor of 1.
            if (min != max) {
                if (dummy <= -1140198461) {
                    return;
                }
                if (luminance < 0.5) {
                    if (dummy <= -1140198461) {
                        return;
                    }
                    saturationRatio = (max - min) / (min + max);
                }
                if (luminance >= 0.5) {
                    if (dummy <= -1140198461) {
                        throw new IllegalStateException();
                    }
                    saturationRatio = (max - min) / (2.0 - max - min);
                }
                // hueSector ranges from -1 to 5 depending on which channel is largest. A tie goes
                // to red over green and green over blue, because the branches are tested in that
                // order.
                if (red == max) {
                    hueSector = (green - blue) / (max - min);
                } else if (max == green) {
                    if (dummy <= -1140198461) {
                        return;
                    }
                    hueSector = 2.0 + (blue - red) / (max - min);
                } else if (max == blue) {
                    if (dummy <= -1140198461) {
                        throw new IllegalStateException();
                    }
                    hueSector = 4.0 + (red - green) / (max - min);
                }
            }
            double hueFraction = hueSector / 6.0;
            // The field named hue receives the saturation ratio times 256, and the field named
            // saturation receives luminance times 256. Each is stored after a constant
            // multiplication and read back through getHue and getSaturation.
            this.hue = (int) (saturationRatio * 256.0) * -1078893085;
            this.saturation = 637345801 * (int) (luminance * 256.0);
            // Both values are clamped to 0..255 as read through their getters; above 255 the field
            // is set to a fixed constant.
            if (this.hue * -952563765 < 0) {
                if (dummy <= -1140198461) {
                    throw new IllegalStateException();
                }
                this.hue = 0;
            } else if (this.hue * -952563765 > 255) {
                if (dummy <= -1140198461) {
                    throw new IllegalStateException();
                }
                this.hue = -239829731;
            }
            if (this.saturation * -2015334855 < 0) {
                if (dummy <= -1140198461) {
                    throw new IllegalStateException();
                }
                this.saturation = 0;
            } else if (this.saturation * -2015334855 > 255) {
                if (dummy <= -1140198461) {
                    throw new IllegalStateException();
                }
                this.saturation = -685577993;
            }
            // Lightness is the saturation ratio times 512 times the distance of luminance from 0
            // or from 1, whichever is nearer. For 0xFF0000, luminance is 0.498046875 and the ratio
            // is 1, giving (int)(0.498046875 * 512) = 255.
            if (luminance > 0.5) {
                if (dummy <= -1140198461) {
                    throw new IllegalStateException();
                }
                this.lightness = (int) ((1.0 - luminance) * saturationRatio * 512.0) * -1586318315;
            } else {
                this.lightness = (int) (luminance * saturationRatio * 512.0) * -1586318315;
            }
            // Values below 1 are replaced by -1586318315, the same product the formula above
            // yields for a result of 1.
            if (this.lightness * 1322351421 < 1) {
                if (dummy <= -1140198461) {
                    throw new IllegalStateException();
                }
                this.lightness = -1586318315;
            }
            // colour is hueFraction times the lightness value. Pure green 0x00FF00 has hueSector
            // 2, hueFraction 1/3 and lightness 255, giving (int)(85.0) = 85 before the constant
            // multiplication; pure red gives 0.
            this.colour = (int) (hueFraction * (this.lightness * 1322351421)) * 150041393;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hk.as(" + ')');
        }
    }

    /**
     * On a cache miss with null data, postRead still runs with index 0. Black gives hue 0,
     * saturation 0, lightness 1 and colour 0, and that result is cached.
     */
    public static UnderlayDefinition getUnderlay(final int id) {
        UnderlayDefinition definition = (UnderlayDefinition) UnderlayDefinition.cache.get(id);
        if (definition != null) {
            return definition;
        }
        // Reads file id from group 1 of the config archive.
        final byte[] data = ArchiveStore2.configArchive.getFile(1, id, -1008462208);
        definition = new UnderlayDefinition();
        if (null != data) {
            definition.readLoop(new Buffer3(data), id, 1385256365);
        }
        definition.postRead(1103194191);
        UnderlayDefinition.cache.put(definition, id);
        return definition;
    }

    /**
     * Recognises only opcode 1, which reads a 24-bit value into index. The id and dummy parameters
     * are unused, and other opcodes read no bytes.
     */
    void readOpcode(final Buffer3 stream, final int opcode, final int id, final int dummy) {
        try {
            if (1 == opcode) {
                this.index = stream.read24((byte) 1) * 793090675;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hk.au(" + ')');
        }
    }

    /**
     * Modes 2 and above make the client resizable and lower modes make it fixed; both paths call
     * updateDisplayMode(-1). The canvas is then sized 765x503 when BrowserUtils.pickScaleFactor
     * returns 1, and 7680x2160 otherwise. On the resizable path, a dummy <= -77364697 throws after
     * modeChangeTime is reset but before resizable changes.
     */
    static void setWindowMode(final int mode, final int dummy) {
        try {
            client.modeChangeTime = 0L;
            if (mode >= 2) {
                if (dummy <= -77364697) {
                    throw new IllegalStateException();
                }
                client.resizable = true;
                client.updateDisplayMode(-1);
            } else {
                client.resizable = false;
                client.updateDisplayMode(-1);
            }
            if (BrowserUtils.pickScaleFactor(-1668063032) == 1) {
                GameApplet.setCanvasSize(ClientHolder2.instance, 765, 503, (short) 11570);
            } else {
                GameApplet.setCanvasSize(ClientHolder2.instance, 7680, 2160, (short) 3615);
            }
            // The window mode and size are reported only once the game state reaches 25. Earlier
            // states skip it.
            if (1500592321 * client.gameState >= 25) {
                if (dummy <= -77364697) {
                    return;
                }
                ScriptHelper.sendPlayerUpdate((byte) 20);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hk.ic(" + ')');
        }
    }

    void readSimple(final Buffer3 stream, final int opcode, final int id) {
        if (1 == opcode) {
            this.index = stream.read24((byte) 1) * 793090675;
        }
    }

    /**
     * Returns the clamped luminance times 256 that computeHsl stores here.
     */
    public int getSaturation() {
        return this.saturation * -2015334855;
    }

    void refreshHue() {
        this.computeHsl(this.index * -687498565, -1014323416);
    }

    /**
     * Returns the clamped saturation ratio times 256 that computeHsl stores here; the hue sector
     * itself feeds only colour.
     */
    public int getHue() {
        return this.hue * -952563765;
    }

    void refreshLightness() {
        this.computeHsl(this.index * -687498565, 638176978);
    }

    void refreshSaturation() {
        this.computeHsl(this.index * -687498565, 141376173);
    }

    void refreshAll() {
        this.computeHsl(this.index * -687498565, 1000809960);
    }

    void readAll(final Buffer3 stream, final int id) {
        for (; ; ) {
            final int opcode = Buffer3.readUnsignedByteStatic(stream, (byte) 5);
            if (opcode == 0) {
                break;
            }
            this.readOpcode(stream, opcode, id, -1267227869);
        }
    }

    public int saturation;

    public int hue;

    /**
     * Recomputes the colour fields from index through postRead, as the refresh methods do.
     */
    public void reset() {
        this.postRead(-933694362);
    }

    UnderlayDefinition() {
        super();
    }

    void postRead(final int dummy) {
        try {
            this.computeHsl(this.index * -687498565, -875943670);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hk.ac(" + ')');
        }
    }

    /**
     * Treats shape 11 as 10 and shapes 5 to 8 as 4, then asks ComponentLookup.isModelLoaded about
     * the definition loaded for id. Any shape of 5 or more throws IllegalStateException unless
     * dummy is below -1219896191.
     */
    static final boolean checkTexture(final int id, final int shape, final int dummy) {
        try {
            final ComponentLookup config = ColourGrid.loadDefinition(id, -1452064859);
            int type = shape;
            if (type == 11) {
                if (dummy >= -1219896191) {
                    throw new IllegalStateException();
                }
                type = 10;
            }
            if (type >= 5) {
                if (dummy >= -1219896191) {
                    throw new IllegalStateException();
                }
                if (type <= 8) {
                    if (dummy >= -1219896191) {
                        throw new IllegalStateException();
                    }
                    type = 4;
                }
            }
            return ComponentLookup.isModelLoaded(config, type, (byte) 93);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "hk.af(" + ')');
        }
    }

    /**
     * Delegates to readLoop with a dummy above its guard, so decoding stops normally at the 0
     * opcode.
     */
    public void readField(final Buffer3 stream, final int id) {
        this.readLoop(stream, id, 1245387247);
    }

    /**
     * Static form of the opcode 1 read, acting on the given definition.
     */
    public static void readOpcodeStatic(final UnderlayDefinition definition, final Buffer3 stream, final int opcode, final int dummy) {
        if (definition == null) {
            definition.readField(stream, opcode);
        }
        if (1 == opcode) {
            definition.index = stream.read24((byte) 1) * 793090675;
        }
    }

    /**
     * Static copy of the opcode loop acting on the given definition; readOpcode ignores the dummy
     * it receives.
     */
    public static void readAllStatic(final UnderlayDefinition definition, final Buffer3 stream, final int id) {
        if (definition == null) {
            definition.readHeaderCall(stream, id);
        }
        for (; ; ) {
            final int opcode = Buffer3.readUnsignedByteStatic(stream, (byte) 5);
            if (opcode == 0) {
                break;
            }
            definition.readOpcode(stream, opcode, id, 934318313);
        }
    }

    /**
     * A third copy of the conversion, the same as computeHslOf, with no dummy guards.
     */
    public static void computeHslStatic(final UnderlayDefinition definition, final int rgb) {
        if (definition == null) {
            definition.refreshSaturation();
        }
        double red = (double) (rgb >> 16 & 0xFF) / 256.0;
        double green = (double) (rgb >> 8 & 0xFF) / 256.0;
        double blue = (double) (rgb & 0xFF) / 256.0;
        double min = red;
        if (green < min) {
            min = green;
        }
        if (blue < min) {
            min = blue;
        }
        double max = red;
        if (green > max) {
            max = green;
        }
        if (blue > max) {
            max = blue;
        }
        double hueSector = 0.0;
        double saturationRatio = 0.0;
        double luminance = (max + min) / 2.0;
        if (min != max) {
            if (luminance < 0.5) {
                saturationRatio = (max - min) / (min + max);
            }
            if (luminance >= 0.5) {
                saturationRatio = (max - min) / (2.0 - max - min);
            }
            if (red == max) {
                hueSector = (green - blue) / (max - min);
            } else if (max == green) {
                hueSector = 2.0 + (blue - red) / (max - min);
            } else if (max == blue) {
                hueSector = 4.0 + (red - green) / (max - min);
            }
        }
        double hueFraction = hueSector / 6.0;
        definition.hue = (int) (saturationRatio * 256.0) * -1078893085;
        definition.saturation = 637345801 * (int) (luminance * 256.0);
        if (definition.hue * -952563765 < 0) {
            definition.hue = 0;
        } else if (definition.hue * -952563765 > 255) {
            definition.hue = -239829731;
        }
        if (definition.saturation * -2015334855 < 0) {
            definition.saturation = 0;
        } else if (definition.saturation * -2015334855 > 255) {
            definition.saturation = -685577993;
        }
        if (luminance > 0.5) {
            definition.lightness = (int) ((1.0 - luminance) * saturationRatio * 512.0) * -1586318315;
        } else {
            definition.lightness = (int) (luminance * saturationRatio * 512.0) * -1586318315;
        }
        if (definition.lightness * 1322351421 < 1) {
            definition.lightness = -1586318315;
        }
        definition.colour = (int) (hueFraction * (definition.lightness * 1322351421)) * 150041393;
    }

    void readHeaderCall(final Buffer3 stream, final int id) {
        this.readLoop(stream, id, 1245387247);
    }
}
