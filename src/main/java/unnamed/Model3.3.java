package unnamed;
import net.runelite.api.ModelData;

public class Model3 extends SceneEntity implements ModelData
{
    int vertexCount = 0;
    int maxX;
    int maxZ;
    int minZ;
    boolean boundsComputed;
    int faceCount = 0;
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    public float[] vertexY;
    byte[] faceAlpha;
    byte[] faceAlphas;
    byte[] faceTransparencies;
    public int[] faceColors2;
    byte[] faceTextures;
    short[] faceColors;
    public float[] vertexX;
    public float[] vertexZ;
    int[][] vertexGroups;
    /**
     * Alpha shared by all faces when the data has no per-face alpha section.
     */
    byte defaultFaceAlpha = 0;
    int labelCount;
    byte[] facePriorities;
    short[] textureVertexB;
    AnimFrames[] animFrames;
    static int[] sinTable;
    public short animFlags;
    static int[] cosTable;
    NodeUtil[] vertexNormals;
    static int instanceCounter;
    int[] vertexLabels;
    int[] faceLabels3;
    short[] faceTextureIds;
    int[][] faceGroups;
    short[] textureVertexC;
    short[] textureVertexA;
    NodeUtil[] faceNormals;

    Model3()
    {
        boundsComputed = false;
    }

    @Override
    public int getVerticesCount() {
        return this.vertexCount;
    }

    /**
     * Returns this same instance after changing it, not a copy.
     */
    @Override
    public Model3 retexture(final short find, final short replace) {
        this.replaceTexture(find, replace);
        return this;
    }

    /**
     * Changes the model in place. When there are no texture ids, nothing happens. Every face
     * matching find is changed, not just the first.
     */
    public void replaceTexture(final short find, final short replace) {
        if (this.faceTextureIds == null) {
            return;
        }
        for (int i = 0; i < this.faceCount; ++i) {
            if (this.faceTextureIds[i] == find) {
                this.faceTextureIds[i] = replace;
            }
        }
    }

    /**
     * A quarter turn about Y: (x, z) becomes (-z, x). For example, (1, 0, 5) ends as (-5, 0, 1).
     * Fractions are kept, unlike swapAxes, which truncates z.
     */
    public void rotateQuarterY() {
            for (int i = 0; i < this.vertexCount; ++i) {
                final float z = this.vertexZ[i];
                this.vertexZ[i] = this.vertexX[i];
                this.vertexX[i] = -z;
            }
            this.refresh();
    }

    public short[] getSkinTransformB() {
        return this.textureVertexB;
    }

    public short[] getSkinTransformC() {
        return this.textureVertexC;
    }

    public static void swapAxes(final Model3 model) {
        if (model == null) {
            model.duplicate2();
        }
        for (int i = 0; i < model.vertexCount; ++i) {
            final int z = (int)model.vertexZ[i];
            model.vertexZ[i] = model.vertexX[i];
            model.vertexX[i] = -z;
        }
        model.clearCaches();
    }

    /**
     * Turns the model about Y using fixed-point tables. The shift by 16 assumes table entries are
     * scaled by 65536. angle indexes the tables directly, so it must lie within their bounds.
     * Coordinates are truncated to int before rotating.
     */
    public void rotateY3(final int angle) {
        final int sin = Model3.sinTable[angle];
        final int cos = Model3.cosTable[angle];
        for (int i = 0; i < this.vertexCount; ++i) {
            // newX is taken before vertexZ is overwritten, because both new values need the old x
            // and z.
            final int newX = ((int)this.vertexZ[i] * sin + (int)this.vertexX[i] * cos >> 16);
            this.vertexZ[i] = ((int)this.vertexZ[i] * cos - (int)this.vertexX[i] * sin >> 16);
            this.vertexX[i] = newX;
        }
        this.clearCaches();
    }

    public static void rotateModelY(final Model3 model, final int angle) {
        if (model == null) {
            model.translateVertices(angle, angle, angle);
        }
        final int sin = Model3.sinTable[angle];
        final int cos = Model3.cosTable[angle];
        for (int i = 0; i < model.vertexCount; ++i) {
            final int newX = ((int)model.vertexZ[i] * sin + (int)model.vertexX[i] * cos >> 16);
            model.vertexZ[i] = ((int)model.vertexZ[i] * cos - (int)model.vertexX[i] * sin >> 16);
            model.vertexX[i] = newX;
        }
        model.clearCaches();
    }

    public void scale3(final int scaleX, final int scaleY, final int scaleZ) {
        for (int i = 0; i < this.vertexCount; ++i) {
            this.vertexX[i] = (int)this.vertexX[i] * scaleX / 927929958;
            this.vertexY[i] = (int)this.vertexY[i] * scaleY / -1910438301;
            this.vertexZ[i] = (int)this.vertexZ[i] * scaleZ / 128;
        }
        this.clearCaches();
    }

    /**
     * 128 stands for a scale of 1.0, so a factor of 256 doubles an axis and 64 halves it.
     */
    public static void scaleModel(final Model3 model, final int scaleX, final int scaleY, final int scaleZ) {
        if (model == null) {
            model.scaleVertices(scaleX, scaleX, scaleX);
        }
        for (int i = 0; i < model.vertexCount; ++i) {
            model.vertexX[i] = model.vertexX[i] * scaleX / 128.0f;
            model.vertexY[i] = model.vertexY[i] * scaleY / 128.0f;
            model.vertexZ[i] = model.vertexZ[i] * scaleZ / 128.0f;
        }
        model.refresh();
    }

    // Groups vertex and face indices by their label and drops the per-element label arrays.
    public static void buildLabelGroups(final Model3 model) {
        if (model == null) {
            model.prepareSkins();
            return;
        }
        // This is a counting sort. Labels index a 256-entry table, so every label must lie in
        // 0..255, as the unsigned-byte reads in the decoders give. The first pass counts each
        // label, the second allocates exact-size groups and resets the counts to use them as fill
        // cursors, and the third pass fills the groups. Indices within a group come out in
        // ascending order. For example, labels [2, 0, 2] give groups {1}, {}, {0, 2}.
        if (model.vertexLabels != null) {
            final int[] counts = new int[256];
            int maxLabel = 0;
            for (int i = 0; i < model.vertexCount; ++i) {
                final int label = model.vertexLabels[i];
                counts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
            model.vertexGroups = new int[maxLabel + 1][];
            for (int i = 0; i <= maxLabel; ++i) {
                model.vertexGroups[i] = new int[counts[i]];
                counts[i] = 0;
            }
            for (int i = 0; i < model.vertexCount; ++i) {
                final int label = model.vertexLabels[i];
                model.vertexGroups[label][counts[label]++] = i;
            }
            // Dropping the labels makes a second call leave the existing groups untouched.
            model.vertexLabels = null;
        }
        if (model.faceLabels3 != null) {
            final int[] counts = new int[256];
            int maxLabel = 0;
            for (int i = 0; i < model.faceCount; ++i) {
                final int label = model.faceLabels3[i];
                counts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
            model.faceGroups = new int[maxLabel + 1][];
            for (int i = 0; i <= maxLabel; ++i) {
                model.faceGroups[i] = new int[counts[i]];
                counts[i] = 0;
            }
            for (int i = 0; i < model.faceCount; ++i) {
                final int label = model.faceLabels3[i];
                model.faceGroups[label][counts[label]++] = i;
            }
            model.faceLabels3 = null;
        }
    }

    /**
     * Clears normals, animation frames and the bounds flag, so values taken from the old vertex
     * data are no longer kept.
     */
    void reset() {
        this.vertexNormals = null;
        this.faceNormals = null;
        this.animFrames = null;
        this.boundsComputed = false;
    }

    /**
     * The array must hold at least two bytes, since the marker check reads the last two; an empty
     * array throws ArrayIndexOutOfBoundsException.
     */
    Model3(final byte[] array) {
        this.boundsComputed = false;
        // The last two bytes select the encoding.
        if (array[array.length - 1] == -3 && array[array.length - 2] == -1) {
            this.decodeModel(array);
        }
        else if (array[array.length - 1] == -2 && array[array.length - 2] == -1) {
            this.decodeOld(array);
        }
        else if (array[array.length - 1] == -1 && array[array.length - 2] == -1) {
            this.decodeVersionC(array);
        }
        else {
            // Any trailer other than the three markers above is treated as the legacy layout.
            this.decodeLegacy(array);
        }
    }

    void decodeVersionC(final byte[] array) {
        final Buffer3 buf = new Buffer3(array);
        final Buffer3 buf2 = new Buffer3(array);
        final Buffer3 buf3 = new Buffer3(array);
        final Buffer3 buf4 = new Buffer3(array);
        final Buffer3 buf5 = new Buffer3(array);
        final Buffer3 buf6 = new Buffer3(array);
        final Buffer3 buf7 = new Buffer3(array);
        // The header occupies the last 23 bytes: two ushort counts (4 bytes), seven flag bytes
        // (7), five ushort section lengths (10), and the two marker bytes (2) that the constructor
        // checks.
        buf.position = (array.length - 23) * 944624261;
        final int numVertices = buf.readUShortAlt(176917544);
        final int numFaces = buf.readUShortAlt(1814709000);
        final int numLabels = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int faceAlphaFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int faceAlphasFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int transparencyFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int faceLabelFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int textureIdFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int vertexLabelFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int xDataLength = buf.readUShortAlt(1932034185);
        final int yDataLength = buf.readUShortAlt(1232055148);
        final int zDataLength = buf.readUShortAlt(2115756921);
        final int faceIndexLength = buf.readUShortAlt(-244070939);
        final int faceTextureLength = buf.readUShortAlt(515815193);
        int type0Count = 0;
        int type1To3Count = 0;
        int type2Count = 0;
        // The per-entry type bytes sit at the start of the data. Counting them sizes the texture
        // sections further on; for example, types {0, 2, 0} give type0Count 2, type1To3Count 1 and
        // type2Count 1.
        if (numLabels > 0) {
            this.facePriorities = new byte[numLabels];
            buf.position = 0;
            for (int i = 0; i < numLabels; ++i) {
                final byte b = this.facePriorities[i] = buf.readByteChecked(1615171319);
                if (b == 0) {
                    ++type0Count;
                }
                if (b >= 1 && b <= 3) {
                    ++type1To3Count;
                }
                if (b == 2) {
                    ++type2Count;
                }
            }
        }
        // Sections follow one another in this fixed order, and an optional section takes space
        // only when its flag is set. Moving or skipping any step shifts every later offset and
        // misreads the rest of the data.
        final int labelsEnd = numLabels;
        final int vertexFlagsOffset = labelsEnd;
        int cursor = labelsEnd + numVertices;
        final int faceAlphaOffset = cursor;
        if (faceAlphaFlag == 1) {
            cursor += numFaces;
        }
        final int faceTypeOffset = cursor;
        int offset = cursor + numFaces;
        final int faceAlphasOffset = offset;
        // A value of 255 means one alpha byte per face. Any other value is used as the single
        // alpha for all faces, through defaultFaceAlpha.
        if (faceAlphasFlag == 255) {
            offset += numFaces;
        }
        final int faceLabelOffset = offset;
        if (faceLabelFlag == 1) {
            offset += numFaces;
        }
        final int vertexLabelOffset = offset;
        if (vertexLabelFlag == 1) {
            offset += numVertices;
        }
        final int transparencyOffset = offset;
        if (transparencyFlag == 1) {
            offset += numFaces;
        }
        final int faceIndexOffset = offset;
        int textureCursor = offset + faceIndexLength;
        final int textureIdOffset = textureCursor;
        if (textureIdFlag == 1) {
            textureCursor += numFaces * 2;
        }
        final int faceTextureOffset = textureCursor;
        final int afterFaceTextures = textureCursor + faceTextureLength;
        final int faceColorOffset = afterFaceTextures;
        final int afterFaceColors = afterFaceTextures + numFaces * 2;
        final int xDataOffset = afterFaceColors;
        final int afterXData = afterFaceColors + xDataLength;
        final int yDataOffset = afterXData;
        final int afterYData = afterXData + yDataLength;
        final int zDataOffset = afterYData;
        final int afterZData = afterYData + zDataLength;
        final int textureVertexOffset = afterZData;
        // Type 0 entries hold three ushorts each (6 bytes). Entries of types 1 to 3 take 6 + 6 + 2
        // + 1 + 2 bytes across the following blocks, and type 2 adds 2 more. With the example
        // counts above, the footer starts 6*2 + 17*1 + 2*1 = 31 bytes after the z data.
        final int afterTextureVertices = afterZData + type0Count * 6;
        final int textureBlock1Offset = afterTextureVertices;
        final int afterTextureBlock1 = afterTextureVertices + type1To3Count * 6;
        final int textureBlock2Offset = afterTextureBlock1;
        final int afterTextureBlock2 = afterTextureBlock1 + type1To3Count * 6;
        final int textureBlock3Offset = afterTextureBlock2;
        final int afterTextureBlock3 = afterTextureBlock2 + type1To3Count * 2;
        final int textureBlock4Offset = afterTextureBlock3;
        final int afterTextureBlock4 = afterTextureBlock3 + type1To3Count;
        final int textureBlock5Offset = afterTextureBlock4;
        final int footerOffset = afterTextureBlock4 + (type1To3Count * 2 + type2Count * 2);
        this.vertexCount = numVertices;
        this.faceCount = numFaces;
        this.labelCount = numLabels;
        this.vertexX = new float[numVertices];
        this.vertexY = new float[numVertices];
        this.vertexZ = new float[numVertices];
        this.faceVertexA = new int[numFaces];
        this.faceVertexB = new int[numFaces];
        this.faceVertexC = new int[numFaces];
        if (vertexLabelFlag == 1) {
            this.vertexLabels = new int[numVertices];
        }
        if (faceAlphaFlag == 1) {
            this.faceAlpha = new byte[numFaces];
        }
        if (faceAlphasFlag == 255) {
            this.faceAlphas = new byte[numFaces];
        }
        else {
            this.defaultFaceAlpha = (byte)faceAlphasFlag;
        }
        if (transparencyFlag == 1) {
            this.faceTransparencies = new byte[numFaces];
        }
        if (faceLabelFlag == 1) {
            this.faceLabels3 = new int[numFaces];
        }
        if (textureIdFlag == 1) {
            this.faceTextureIds = new short[numFaces];
        }
        // faceTextures exists only when both texture ids and label entries exist. A non-null
        // faceTextures therefore also means faceTextureIds was allocated.
        if (textureIdFlag == 1 && numLabels > 0) {
            this.faceTextures = new byte[numFaces];
        }
        this.faceColors = new short[numFaces];
        if (numLabels > 0) {
            this.textureVertexA = new short[numLabels];
            this.textureVertexB = new short[numLabels];
            this.textureVertexC = new short[numLabels];
        }
        buf.position = vertexFlagsOffset * 944624261;
        buf2.position = xDataOffset * 944624261;
        buf3.position = yDataOffset * 944624261;
        buf4.position = zDataOffset * 944624261;
        buf5.position = vertexLabelOffset * 944624261;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;
        // Each vertex is the previous vertex plus a delta. Flag bits 1, 2 and 4 say whether an x,
        // y or z delta is stored. A missing delta leaves that axis unchanged, so flags 5 reads dx
        // and dz but keeps y.
        for (int j = 0; j < numVertices; ++j) {
            final int flags = Buffer3.readUnsignedByteStatic(buf, (byte)5);
            int dx = 0;
            if ((flags & 0x1) != 0x0) {
                dx = Buffer3.peekSmart(buf2, 1124750641);
            }
            int dy = 0;
            if ((flags & 0x2) != 0x0) {
                dy = Buffer3.peekSmart(buf3, 268312645);
            }
            int dz = 0;
            if ((flags & 0x4) != 0x0) {
                dz = Buffer3.peekSmart(buf4, 582707023);
            }
            this.vertexX[j] = lastX + dx;
            this.vertexY[j] = lastY + dy;
            this.vertexZ[j] = lastZ + dz;
            // The running position is kept as int, so a later transform cannot leave fractions in
            // the deltas while decoding.
            lastX = (int)this.vertexX[j];
            lastY = (int)this.vertexY[j];
            lastZ = (int)this.vertexZ[j];
            if (vertexLabelFlag == 1) {
                this.vertexLabels[j] = Buffer3.readUnsignedByteStatic(buf5, (byte)5);
            }
        }
        buf.position = faceColorOffset * 944624261;
        buf2.position = faceAlphaOffset * 944624261;
        buf3.position = faceAlphasOffset * 944624261;
        buf4.position = transparencyOffset * 944624261;
        buf5.position = faceLabelOffset * 944624261;
        buf6.position = textureIdOffset * 944624261;
        buf7.position = faceTextureOffset * 944624261;
        for (int k = 0; k < numFaces; ++k) {
            this.faceColors[k] = (short)buf.readUShortAlt(1175878277);
            if (faceAlphaFlag == 1) {
                this.faceAlpha[k] = buf2.readByteChecked(1691032266);
            }
            if (faceAlphasFlag == 255) {
                this.faceAlphas[k] = buf3.readByteChecked(1922006439);
            }
            if (transparencyFlag == 1) {
                this.faceTransparencies[k] = buf4.readByteChecked(1784973674);
            }
            if (faceLabelFlag == 1) {
                this.faceLabels3[k] = Buffer3.readUnsignedByteStatic(buf5, (byte)5);
            }
            if (textureIdFlag == 1) {
                // Ids are stored plus one, so a stored 0 becomes -1, meaning the face has no
                // texture.
                this.faceTextureIds[k] = (short)(buf6.readUShortAlt(1673251145) - 1);
            }
            // The face texture stream holds bytes only for textured faces. It must not advance for
            // faces whose id is -1, or later faces would read the wrong byte.
            if (this.faceTextures != null && this.faceTextureIds[k] != -1) {
                this.faceTextures[k] = (byte)(Buffer3.readUnsignedByteStatic(buf7, (byte)5) - 1);
            }
        }
        buf.position = faceIndexOffset * 944624261;
        buf2.position = faceTypeOffset * 944624261;
        int vertexA = 0;
        int vertexB = 0;
        int vertexC = 0;
        int lastVertex = 0;
        // Faces are coded as a strip. Type 1 reads three deltas: A from the last vertex, then B
        // from A and C from B. Type 2 keeps A, moves the old C to B and reads a new C. Type 3
        // keeps B, moves the old C to A and reads a new C. Type 4 swaps A and B and reads a new C.
        // Any other type writes nothing, so that face keeps indices 0, 0, 0 while the strip state
        // carries on.
        for (int l = 0; l < numFaces; ++l) {
            final int type = Buffer3.readUnsignedByteStatic(buf2, (byte)5);
            if (type == 1) {
                vertexA = Buffer3.peekSmart(buf, 1518752586) + lastVertex;
                vertexB = Buffer3.peekSmart(buf, 978887618) + vertexA;
                vertexC = Buffer3.peekSmart(buf, 437118237) + vertexB;
                lastVertex = vertexC;
                this.faceVertexA[l] = vertexA;
                this.faceVertexB[l] = vertexB;
                this.faceVertexC[l] = vertexC;
            }
            if (type == 2) {
                vertexB = vertexC;
                vertexC = Buffer3.peekSmart(buf, 1593375570) + lastVertex;
                lastVertex = vertexC;
                this.faceVertexA[l] = vertexA;
                this.faceVertexB[l] = vertexB;
                this.faceVertexC[l] = vertexC;
            }
            if (type == 3) {
                vertexA = vertexC;
                vertexC = Buffer3.peekSmart(buf, 1994452567) + lastVertex;
                lastVertex = vertexC;
                this.faceVertexA[l] = vertexA;
                this.faceVertexB[l] = vertexB;
                this.faceVertexC[l] = vertexC;
            }
            if (type == 4) {
                final int temp = vertexA;
                vertexA = vertexB;
                vertexB = temp;
                vertexC = Buffer3.peekSmart(buf, 1655687655) + lastVertex;
                lastVertex = vertexC;
                this.faceVertexA[l] = vertexA;
                this.faceVertexB[l] = vertexB;
                this.faceVertexC[l] = vertexC;
            }
        }
        buf.position = textureVertexOffset * 944624261;
        buf2.position = textureBlock1Offset * 944624261;
        buf3.position = textureBlock2Offset * 944624261;
        buf4.position = textureBlock3Offset * 944624261;
        buf5.position = textureBlock4Offset * 944624261;
        buf6.position = textureBlock5Offset * 944624261;
        // Only type 0 entries read their three vertex indices here. The other texture blocks are
        // positioned but not read in this loop.
        for (int m = 0; m < numLabels; ++m) {
            if ((this.facePriorities[m] & 0xFF) == 0x0) {
                this.textureVertexA[m] = (short)buf.readUShortAlt(1032845147);
                this.textureVertexB[m] = (short)buf.readUShortAlt(-116783295);
                this.textureVertexC[m] = (short)buf.readUShortAlt(1735899698);
            }
        }
        buf.position = footerOffset * 944624261;
        if (Buffer3.readUnsignedByteStatic(buf, (byte)5) != 0) {
            new WidgetLayout();
            buf.readUShortAlt(1722877947);
            buf.readUShortAlt(641601564);
            buf.readUShortAlt(517870404);
            buf.readIntBE((byte)5);
        }
    }

    /**
     * Reads sections in the same order as decodeVersionC, but fills the given model instead of
     * this one.
     */
    public static void decodeInto2(final Model3 model, final byte[] array) {
        if (model == null) {
            model.readModelData(array);
        }
        final Buffer3 buf = new Buffer3(array);
        final Buffer3 buf2 = new Buffer3(array);
        final Buffer3 buf3 = new Buffer3(array);
        final Buffer3 buf4 = new Buffer3(array);
        final Buffer3 buf5 = new Buffer3(array);
        final Buffer3 buf6 = new Buffer3(array);
        final Buffer3 buf7 = new Buffer3(array);
        buf.position = (array.length - 23) * 165502002;
        final int numVertices = buf.readUShortAlt(1328785843);
        final int numFaces = buf.readUShortAlt(2138385336);
        final int numLabels = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int faceAlphaFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int faceAlphasFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int transparencyFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int faceLabelFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int textureIdFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int vertexLabelFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int xDataLength = buf.readUShortAlt(-232801422);
        final int yDataLength = buf.readUShortAlt(852586910);
        final int zDataLength = buf.readUShortAlt(-42856040);
        final int faceIndexLength = buf.readUShortAlt(934692855);
        final int faceTextureLength = buf.readUShortAlt(1487083346);
        int type0Count = 0;
        int type1To3Count = 0;
        int type2Count = 0;
        if (numLabels > 0) {
            model.facePriorities = new byte[numLabels];
            buf.position = 0;
            for (int i = 0; i < numLabels; ++i) {
                final byte b = model.facePriorities[i] = buf.readByteChecked(2111157205);
                if (b == 0) {
                    ++type0Count;
                }
                if (b >= 1 && b <= 3) {
                    ++type1To3Count;
                }
                if (b == 2) {
                    ++type2Count;
                }
            }
        }
        final int labelsEnd = numLabels;
        final int vertexFlagsOffset = labelsEnd;
        int cursor = labelsEnd + numVertices;
        final int faceAlphaOffset = cursor;
        if (faceAlphaFlag == 1) {
            cursor += numFaces;
        }
        final int faceTypeOffset = cursor;
        int offset = cursor + numFaces;
        final int faceAlphasOffset = offset;
        if (faceAlphasFlag == -1031492209) {
            offset += numFaces;
        }
        final int faceLabelOffset = offset;
        if (faceLabelFlag == 1) {
            offset += numFaces;
        }
        final int vertexLabelOffset = offset;
        if (vertexLabelFlag == 1) {
            offset += numVertices;
        }
        final int transparencyOffset = offset;
        if (transparencyFlag == 1) {
            offset += numFaces;
        }
        final int faceIndexOffset = offset;
        int textureCursor = offset + faceIndexLength;
        final int textureIdOffset = textureCursor;
        if (textureIdFlag == 1) {
            textureCursor += numFaces * 2;
        }
        final int faceTextureOffset = textureCursor;
        final int afterFaceTextures = textureCursor + faceTextureLength;
        final int faceColorOffset = afterFaceTextures;
        final int afterFaceColors = afterFaceTextures + numFaces * 2;
        final int xDataOffset = afterFaceColors;
        final int afterXData = afterFaceColors + xDataLength;
        final int yDataOffset = afterXData;
        final int afterYData = afterXData + yDataLength;
        final int zDataOffset = afterYData;
        final int afterZData = afterYData + zDataLength;
        final int textureVertexOffset = afterZData;
        final int afterTextureVertices = afterZData + type0Count * 6;
        final int textureBlock1Offset = afterTextureVertices;
        final int afterTextureBlock1 = afterTextureVertices + type1To3Count * 6;
        final int textureBlock2Offset = afterTextureBlock1;
        final int afterTextureBlock2 = afterTextureBlock1 + type1To3Count * 6;
        final int textureBlock3Offset = afterTextureBlock2;
        final int afterTextureBlock3 = afterTextureBlock2 + type1To3Count * 2;
        final int textureBlock4Offset = afterTextureBlock3;
        final int afterTextureBlock4 = afterTextureBlock3 + type1To3Count;
        final int textureBlock5Offset = afterTextureBlock4;
        final int footerOffset = afterTextureBlock4 + (type1To3Count * 2 + type2Count * 2);
        model.vertexCount = numVertices;
        model.faceCount = numFaces;
        model.labelCount = numLabels;
        model.vertexX = new float[numVertices];
        model.vertexY = new float[numVertices];
        model.vertexZ = new float[numVertices];
        model.faceVertexA = new int[numFaces];
        model.faceVertexB = new int[numFaces];
        model.faceVertexC = new int[numFaces];
        if (vertexLabelFlag == 1) {
            model.vertexLabels = new int[numVertices];
        }
        if (faceAlphaFlag == 1) {
            model.faceAlpha = new byte[numFaces];
        }
        if (faceAlphasFlag == 1624349089) {
            model.faceAlphas = new byte[numFaces];
        }
        else {
            model.defaultFaceAlpha = (byte)faceAlphasFlag;
        }
        if (transparencyFlag == 1) {
            model.faceTransparencies = new byte[numFaces];
        }
        if (faceLabelFlag == 1) {
            model.faceLabels3 = new int[numFaces];
        }
        if (textureIdFlag == 1) {
            model.faceTextureIds = new short[numFaces];
        }
        if (textureIdFlag == 1 && numLabels > 0) {
            model.faceTextures = new byte[numFaces];
        }
        model.faceColors = new short[numFaces];
        if (numLabels > 0) {
            model.textureVertexA = new short[numLabels];
            model.textureVertexB = new short[numLabels];
            model.textureVertexC = new short[numLabels];
        }
        buf.position = vertexFlagsOffset * 175659597;
        buf2.position = xDataOffset * 944624261;
        buf3.position = yDataOffset * 1868052465;
        buf4.position = zDataOffset * 944624261;
        buf5.position = vertexLabelOffset * 944624261;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;
        for (int j = 0; j < numVertices; ++j) {
            final int flags = Buffer3.readUnsignedByteStatic(buf, (byte)5);
            int dx = 0;
            if ((flags & 0x1) != 0x0) {
                dx = Buffer3.peekSmart(buf2, 522805531);
            }
            int dy = 0;
            if ((flags & 0x2) != 0x0) {
                dy = Buffer3.peekSmart(buf3, 1213391648);
            }
            int dz = 0;
            if ((flags & 0x4) != 0x0) {
                dz = Buffer3.peekSmart(buf4, 1837114003);
            }
            model.vertexX[j] = lastX + dx;
            model.vertexY[j] = lastY + dy;
            model.vertexZ[j] = lastZ + dz;
            lastX = (int)model.vertexX[j];
            lastY = (int)model.vertexY[j];
            lastZ = (int)model.vertexZ[j];
            if (vertexLabelFlag == 1) {
                model.vertexLabels[j] = Buffer3.readUnsignedByteStatic(buf5, (byte)5);
            }
        }
        buf.position = faceColorOffset * -1099216561;
        buf2.position = faceAlphaOffset * -790748756;
        buf3.position = faceAlphasOffset * 400137826;
        buf4.position = transparencyOffset * 944624261;
        buf5.position = faceLabelOffset * -1766379006;
        buf6.position = textureIdOffset * 944624261;
        buf7.position = faceTextureOffset * -2057528620;
        for (int k = 0; k < numFaces; ++k) {
            model.faceColors[k] = (short)buf.readUShortAlt(1581271940);
            if (faceAlphaFlag == 1) {
                model.faceAlpha[k] = buf2.readByteChecked(1607933059);
            }
            if (faceAlphasFlag == -1983556295) {
                model.faceAlphas[k] = buf3.readByteChecked(2086681666);
            }
            if (transparencyFlag == 1) {
                model.faceTransparencies[k] = buf4.readByteChecked(1652523386);
            }
            if (faceLabelFlag == 1) {
                model.faceLabels3[k] = Buffer3.readUnsignedByteStatic(buf5, (byte)5);
            }
            if (textureIdFlag == 1) {
                model.faceTextureIds[k] = (short)(buf6.readUShortAlt(431792013) - 1);
            }
            if (model.faceTextures != null && model.faceTextureIds[k] != -1) {
                model.faceTextures[k] = (byte)(Buffer3.readUnsignedByteStatic(buf7, (byte)5) - 1);
            }
        }
        buf.position = faceIndexOffset * 944624261;
        buf2.position = faceTypeOffset * -1436022516;
        int vertexA = 0;
        int vertexB = 0;
        int vertexC = 0;
        int lastVertex = 0;
        for (int l = 0; l < numFaces; ++l) {
            final int type = Buffer3.readUnsignedByteStatic(buf2, (byte)5);
            if (type == 1) {
                vertexA = Buffer3.peekSmart(buf, 420769163) + lastVertex;
                vertexB = Buffer3.peekSmart(buf, 1935940036) + vertexA;
                vertexC = Buffer3.peekSmart(buf, 1580458966) + vertexB;
                lastVertex = vertexC;
                model.faceVertexA[l] = vertexA;
                model.faceVertexB[l] = vertexB;
                model.faceVertexC[l] = vertexC;
            }
            if (type == 2) {
                vertexB = vertexC;
                vertexC = Buffer3.peekSmart(buf, 1222840461) + lastVertex;
                lastVertex = vertexC;
                model.faceVertexA[l] = vertexA;
                model.faceVertexB[l] = vertexB;
                model.faceVertexC[l] = vertexC;
            }
            if (type == 3) {
                vertexA = vertexC;
                vertexC = Buffer3.peekSmart(buf, 127222486) + lastVertex;
                lastVertex = vertexC;
                model.faceVertexA[l] = vertexA;
                model.faceVertexB[l] = vertexB;
                model.faceVertexC[l] = vertexC;
            }
            if (type == 4) {
                final int temp = vertexA;
                vertexA = vertexB;
                vertexB = temp;
                vertexC = Buffer3.peekSmart(buf, 1717917733) + lastVertex;
                lastVertex = vertexC;
                model.faceVertexA[l] = vertexA;
                model.faceVertexB[l] = vertexB;
                model.faceVertexC[l] = vertexC;
            }
        }
        buf.position = textureVertexOffset * 944624261;
        buf2.position = textureBlock1Offset * -1013743201;
        buf3.position = textureBlock2Offset * 944624261;
        buf4.position = textureBlock3Offset * 325438089;
        buf5.position = textureBlock4Offset * -352375464;
        buf6.position = textureBlock5Offset * 1177304963;
        for (int m = 0; m < numLabels; ++m) {
            if ((model.facePriorities[m] & 0xFF) == 0x0) {
                model.textureVertexA[m] = (short)buf.readUShortAlt(47759077);
                model.textureVertexB[m] = (short)buf.readUShortAlt(299277874);
                model.textureVertexC[m] = (short)buf.readUShortAlt(-11163511);
            }
        }
        buf.position = footerOffset * 1279060359;
        if (Buffer3.readUnsignedByteStatic(buf, (byte)5) != 0) {
            new WidgetLayout();
            buf.readUShortAlt(1365576650);
            buf.readUShortAlt(-225347733);
            buf.readUShortAlt(1121606594);
            buf.readIntBE((byte)5);
        }
    }

    /**
     * Returns null when the archive has no data for this group and file. Otherwise the bytes are
     * decoded by the constructor.
     */
    public static Model3 loadModel2(final ArchiveReader archiveReader, final int group, final int file) {
    final byte[] data = archiveReader.getFile(group, file, -805545258);
    if (data == null) {
            return null;
        }
        return new Model3(data);
    }
}
