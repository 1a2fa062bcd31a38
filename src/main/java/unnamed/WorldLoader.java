/*
 * Gathers unrelated static helpers: a Gaussian density, a cosine-weighted integer blend, a pass
 * that runs EntityUpdater.updateNpcs over every world view, a loader that reads client preferences
 * from a file and a reader for a small sprite header. The methods share no state, and each wraps a
 * RuntimeException through Mode3.wrapError.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;

public class WorldLoader extends LinkedHashNode {

    int[] cachedIndices;
    static final int CACHE_CAPACITY = 512;
    int[] regionIds;
    int[] regionLevels;
    Method[] accessorMethods;
    public static final int DEFAULT_LEVEL = 57;
    int tileCount;
    byte[][][] tileData;
    Field[] accessorFields;
    static final int TILE_SIZE = 5;
    int loadedRegions;
    static ResourceGroup logger;

    /**
     * Normal density exp(-z² / 2) / (√(2π) σ) with z = (x - mean) / sigma; at x = mean with sigma
     * 1 it gives about 0.3989. Because the arithmetic is double, sigma 0 yields NaN rather than an
     * exception.
     */
    static double gaussianPdf(double x, double mean, double sigma) {
        try {
            double normalized = (x - mean) / sigma;
            return Math.exp(-(normalized * normalized) / 2.0) / Math.sqrt(6.283185307179586) / sigma;
        } catch (RuntimeException re) {
            throw Mode3.wrapError(re, "bf.al(" + ')');
        }
    }

    /**
     * Subtraction binds before the shift, so weight = (65536 - Rasterizer.cosine[rotation * 1024 /
     * range]) >> 1, and the result is (b * weight >> 16) + (a * (65536 - weight) >> 16). Example:
     * a table entry of 0 gives weight 32768, so a 100 and b 200 give 50 + 100 = 150. A range of 0
     * throws ArithmeticException.
     */
    static final int cosineInterpolate(int a, int b, int rotation, int range, byte timedAlt) {
        try {
            int weight = 65536 - Rasterizer.cosine[rotation * 1024 / range] >> 1;
            return (weight * b >> 16) + (a * (65536 - weight) >> 16);
        } catch (RuntimeException re) {
            throw Mode3.wrapError(re, "bf.ax(" + ')');
        }
    }

    /**
     * Runs EntityUpdater.updateNpcs on each world view in client.worldViews, in iteration order.
     */
    static final void processAllWidgets(int timedAlt) {
        try {
            Iterator iterator = client.worldViews.iterator();
            while (iterator.hasNext()) {
                if (timedAlt != -291106468)
                    throw new IllegalStateException();
                WorldViewImpl view = (WorldViewImpl) iterator.next();
                EntityUpdater.updateNpcs(view, -2119304511);
            }
        } catch (RuntimeException re) {
            throw Mode3.wrapError(re, "bf.lv(" + ')');
        }
    }

    /**
     * Builds ClientPreferences from the preferences file and falls back to a default
     * ClientPreferences when opening, sizing, reading or parsing throws, so the result is never
     * null.
     */
    static ClientPreferences loadArchiveData(int timedAlt) {
        try {
            SeekableFile prefsFile = null;
            ClientPreferences result = new ClientPreferences();

            try {
                prefsFile = HttpResponse.openPreferences("", ReflectionHelper.sceneState.stateKey, false, (byte) -28);
                byte[] data = new byte[(int) SeekableFile.lengthOf(prefsFile, 1932798934)];
                int offset;
                // Loops until the array is full, since readSome may return fewer bytes than asked;
                // -1 before that means the file is short and becomes an IOException, which is
                // caught below.
                for (int bytesRead = 0; data.length > bytesRead; bytesRead += offset) {
                    if (timedAlt != -400412993)
                        throw new IllegalStateException();
                    offset = prefsFile.readSome(data, bytesRead, data.length - bytesRead, (byte) 21);
                    if (-1 == offset) {
                        if (timedAlt != -400412993)
                            throw new IllegalStateException();
                        throw new IOException();
                    }
                }
                result = new ClientPreferences(
                        new Buffer3(data));
            } catch (Exception ex) {
            }

            try {
                // Closing runs after both success and failure, and a close error is ignored, so
                // the loaded preferences are still returned.
                if (null != prefsFile) {
                    if (-400412993 != timedAlt)
                        throw new IllegalStateException();
                    prefsFile.closeResource(1014268397);
                }
            } catch (Exception ex) {
            }

            return result;
        } catch (RuntimeException re) {
            throw Mode3.wrapError(re, "bf.al(" + ')');
        }
    }

    /**
     * Reads one value through readUShortAlt, then four single-byte values in order. Returns a
     * SpriteInfo only when width ≥ 1, offsetX ≥ 1, offsetY ≥ 0 and originX ≥ 0; otherwise, or for
     * a null buffer, it returns null. The bytes are consumed even when null is returned.
     */
    static SpriteInfo decodeHeader(Buffer3 buffer, byte opcode) {
        try {
            if (buffer != null) {
                int paletteSize = 0;
                int originY = -1;
                int flipFlag = 0;
                int remap = 0;
                int reserved = 0;
                int width = buffer.readUShortAlt(1488134603);
                int height = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                int offsetX = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                int offsetY = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                int originX = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                if (width >= 1) {
                    if (opcode <= 53)
                        throw new IllegalStateException();
                    if (offsetX >= 1) {
                        if (opcode <= 53)
                            throw new IllegalStateException();
                        if (offsetY >= 0) {
                            if (opcode <= 53)
                                throw new IllegalStateException();
                            if (originX >= 0) {
                                if (opcode <= 53)
                                    throw new IllegalStateException();
                                return new SpriteInfo(width, height, offsetX, offsetY, originX);
                            }
                        }
                    }
                }
            }
            return null;
        } catch (RuntimeException re) {
            throw Mode3.wrapError(re, "bf.au(" + ')');
        }
    }

    WorldLoader() {
    }
}
