package unnamed;
import net.runelite.api.ModelData;

public class Model3 extends SceneEntity implements ModelData {
  static int instanceCounter;
  int vertexCount = 0;
  boolean boundsComputed;
  int[] faceLabels2;
  int faceCount = 0;
  int[] faceVertexA;
  int[] faceVertexB;
  int[] faceVertexC;
  public float[] vertexY;
  byte[] faceAlpha;
  byte[] faceAlphas;
  byte[] faceTransparencies;
  byte[] faceTextures;
  short[] faceColors;
  public float[] vertexX;
  public float[] vertexZ;
  int minX;
  byte defaultFaceAlpha = 0;
  int labelCount;
  byte[] facePriorities;
  byte[] faceRenderTypes;
  short[] textureVertexB;
  DefinitionEncoder[] animFrames;
  Bounds2[] vertexNormals;
  int[][] faceBones;
  int[][] faceBoneSets;
  int[] vertexLabels;
  int[] faceLabels3;
  short[] faceTextureIds;
  short[] textureVertexC;
  short[] textureVertexA;
  Bounds2[] faceNormals;
  int maxX;
  int maxZ;
  int minZ;

  void decodeModel(byte[] data) {
    Buffer3 buf = new Buffer3(data);
    Buffer3 buf_vertexX = new Buffer3(data);
    Buffer3 buf_vertexY = new Buffer3(data);
    Buffer3 buf_vertexZ = new Buffer3(data);
    Buffer3 buf_faceStuff = new Buffer3(data);
    Buffer3 buf_faceTextures = new Buffer3(data);
    Buffer3 buf_faceTextureVertex = new Buffer3(data);
    // Every position is set through this same constant factor. New seeks must use it too.
    buf.position = (data.length - 26) * 944624261;
    int vertexCount = buf.readUShortAlt(2076247587);
    int faceCount = buf.readUShortAlt(1536342552);
    int labelCount = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    int faceIdsFlag = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    int faceRenderTypesFlag = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    int faceAlphaFlag = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    int hasFaceVertexLabels = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    int hasTextures = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    int hasVertexLabels = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    int hasVertexBones = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    int dataSize_vertexX = buf.readUShortAlt(629123650);
    int dataSize_vertexY = buf.readUShortAlt(58708911);
    int dataSize_vertexZ = buf.readUShortAlt(227294622);
    int dataSize_faceIndices = buf.readUShortAlt(1551080298);
    int dataSize_faceTextures = buf.readUShortAlt(100535059);
    int dataSize_faceTextureVertices = buf.readUShortAlt(-261881115);
    int faceCount0 = 0;
    int faceCount1 = 0;
    int faceCount2 = 0;
    // The leading label bytes give each label's type. That type sets how much space the texture
    // sections below take up.
    if (labelCount > 0) {
      facePriorities = new byte[labelCount];
      buf.position = 0;
      for (int i = 0; i < labelCount; i++) {
        byte type = facePriorities[i] = buf.readByteChecked(1698902042);
        if (type == 0)
          faceCount0++;
        if (type >= 1 && type <= 3)
          faceCount1++;
        if (type == 2)
          faceCount2++;
      }
    }
    // Section starts are running totals taken in stream order, and a section that is switched off
    // adds nothing. Reordering these lines moves every later section. With labelCount 2,
    // vertexCount 10, faceCount 8 and faceIdsFlag 1, the vertex flags start at 2, face alpha at 12
    // and face types at 20.
    int offset = labelCount;
    int vertexFlagsOffset = offset;
    offset += vertexCount;
    int faceAlphaOffset = offset;
    if (faceIdsFlag == 1)
      offset += faceCount;
    int faceTypesOffset = offset;
    offset += faceCount;
    int faceAlphasOffset = offset;
    if (faceRenderTypesFlag == 255)
      offset += faceCount;
    int faceLabelsOffset = offset;
    if (hasFaceVertexLabels == 1)
      offset += faceCount;
    int vertexLabelsOffset = offset;
    offset += dataSize_faceTextureVertices;
    int faceTransparenciesOffset = offset;
    if (faceAlphaFlag == 1)
      offset += faceCount;
    int faceIndicesOffset = offset;
    offset += dataSize_faceIndices;
    int faceTextureIdsOffset = offset;
    if (hasTextures == 1)
      offset += faceCount * 2;
    int faceTexturesOffset = offset;
    offset += dataSize_faceTextures;
    int faceColorsOffset = offset;
    offset += faceCount * 2;
    int vertexXOffset = offset;
    offset += dataSize_vertexX;
    int vertexYOffset = offset;
    offset += dataSize_vertexY;
    int vertexZOffset = offset;
    offset += dataSize_vertexZ;
    int simpleTextureOffset = offset;
    // Type 0 labels use 6 bytes each here, and types 1 to 3 use the following sections. Type 2
    // also adds 2 bytes to the speed section. With one type 0, two type 1 and one type 2, the
    // sizes are 6, 12, 12, 4, 2 and 6.
    offset += faceCount0 * 6;
    int complexTextureOffset = offset;
    offset += faceCount1 * 6;
    int textureScaleOffset = offset;
    offset += faceCount1 * 6;
    int textureRotationOffset = offset;
    offset += faceCount1 * 2;
    int textureDirectionOffset = offset;
    offset += faceCount1;
    int textureSpeedOffset = offset;
    offset += faceCount1 * 2 + faceCount2 * 2;
    this.vertexCount = vertexCount;
    this.faceCount = faceCount;
    this.labelCount = labelCount;
    this.vertexX = new float[vertexCount];
    this.vertexY = new float[vertexCount];
    this.vertexZ = new float[vertexCount];
    this.faceVertexA = new int[faceCount];
    this.faceVertexB = new int[faceCount];
    this.faceVertexC = new int[faceCount];
    if (hasVertexLabels == 1)
      vertexLabels = new int[vertexCount];
    if (faceIdsFlag == 1) {
      faceAlpha = new byte[faceCount];
    }
    // 255 means a per-face byte follows. Any other value is used for every face through
    // defaultFaceAlpha.
    if (faceRenderTypesFlag == 255)
      faceAlphas = new byte[faceCount];
    else
      defaultFaceAlpha = (byte) faceRenderTypesFlag;
    if (faceAlphaFlag == 1)
      faceTransparencies = new byte[faceCount];
    if (hasFaceVertexLabels == 1)
      faceLabels3 = new int[faceCount];
    if (hasTextures == 1)
      faceTextureIds = new short[faceCount];
    if ((hasTextures == 1) && (labelCount > 0))
      faceTextures = new byte[faceCount];
    if (hasVertexBones == 1) {
      this.faceBones = new int[vertexCount][];
      this.faceBoneSets = new int[vertexCount][];
    }
    faceColors = new short[faceCount];
    if (labelCount > 0) {
      this.textureVertexA = new short[labelCount];
      this.textureVertexB = new short[labelCount];
      this.textureVertexC = new short[labelCount];
    }
    buf.position = (vertexFlagsOffset) * 944624261;
    buf_vertexX.position = (vertexXOffset) * 944624261;
    buf_vertexY.position = (vertexYOffset) * 944624261;
    buf_vertexZ.position = (vertexZOffset) * 944624261;
    buf_faceStuff.position = (vertexLabelsOffset) * 944624261;
    int vertexX = 0;
    int vertexY = 0;
    int vertexZ = 0;
    // Coordinates are delta-coded. Flag bits 1, 2 and 4 say whether an X, Y or Z delta is stored,
    // and a missing delta repeats the previous value. Flags 1 with delta 5, then flags 0, give two
    // vertices at (5,0,0).
    for (int i = 0; i < vertexCount; i++) {
      int flags = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
      int nextVertexX = 0;
      if ((flags & 1) != 0)
        nextVertexX = Buffer3.peekSmart(buf_vertexX, 192826844);
      int nextVertexY = 0;
      if ((flags & 2) != 0)
        nextVertexY = Buffer3.peekSmart(buf_vertexY, 1186971760);
      int nextVertexZ = 0;
      if ((flags & 4) != 0)
        nextVertexZ = Buffer3.peekSmart(buf_vertexZ, 1214731009);
      this.vertexX[i] = vertexX + nextVertexX;
      this.vertexY[i] = vertexY + nextVertexY;
      this.vertexZ[i] = vertexZ + nextVertexZ;
      vertexX = (int) this.vertexX[i];
      vertexY = (int) this.vertexY[i];
      vertexZ = (int) this.vertexZ[i];
      if (hasVertexLabels == 1)
        vertexLabels[i] = Buffer3.readUnsignedByteStatic(buf_faceStuff, (byte) 5);
    }
    // Bone data follows the vertex labels on the same reader, so the vertex loop must finish
    // first. Each vertex has a count byte followed by that many pairs.
    if (hasVertexBones == 1) {
      for (int i = 0; i < vertexCount; i++) {
        int boneCount = Buffer3.readUnsignedByteStatic(buf_faceStuff, (byte) 5);
        faceBones[i] = new int[boneCount];
        faceBoneSets[i] = new int[boneCount];
        for (int j = 0; j < boneCount; j++) {
          faceBones[i][j] = Buffer3.readUnsignedByteStatic(buf_faceStuff, (byte) 5);
          faceBoneSets[i][j] = Buffer3.readUnsignedByteStatic(buf_faceStuff, (byte) 5);
        }
      }
    }
    // The spare readers are reused for the face sections, so their names no longer match what they
    // read.
    buf.position = (faceColorsOffset) * 944624261;
    buf_vertexX.position = (faceAlphaOffset) * 944624261;
    buf_vertexY.position = (faceAlphasOffset) * 944624261;
    buf_vertexZ.position = (faceTransparenciesOffset) * 944624261;
    buf_faceStuff.position = (faceLabelsOffset) * 944624261;
    buf_faceTextures.position = (faceTextureIdsOffset) * 944624261;
    buf_faceTextureVertex.position = (faceTexturesOffset) * 944624261;
    for (int i = 0; i < faceCount; i++) {
      faceColors[i] = (short) buf.readUShortAlt(258077048);
      if (faceIdsFlag == 1)
        faceAlpha[i] = buf_vertexX.readByteChecked(1645578598);
      if (faceRenderTypesFlag == 255)
        faceAlphas[i] = buf_vertexY.readByteChecked(1834178771);
      if (faceAlphaFlag == 1)
        faceTransparencies[i] = buf_vertexZ.readByteChecked(1583618328);
      if (hasFaceVertexLabels == 1)
        faceLabels3[i] = Buffer3.readUnsignedByteStatic(buf_faceStuff, (byte) 5);
      if (hasTextures == 1)
        faceTextureIds[i] = (short) (buf_faceTextures.readUShortAlt(1955412283) - 1);
      // A texture byte is consumed only for faces with a texture id, and only when faceTextures
      // was allocated. This keeps that stream in step with the faces that use it.
      if (faceTextures != null && faceTextureIds[i] != -1) {
        faceTextures[i] = (byte) (Buffer3.readUnsignedByteStatic(buf_faceTextureVertex, (byte) 5) - 1);
      }
    }
    buf.position = (faceIndicesOffset) * 944624261;
    buf_vertexX.position = (faceTypesOffset) * 944624261;
    int vertexA = 0;
    int vertexB = 0;
    int vertexC = 0;
    int lastVertex = 0;
    // Faces are strip-coded, one type byte each. Type 1 reads three new vertices, each as a delta
    // from the one before. Types 2, 3 and 4 reuse two vertices of the previous face and read only
    // a new C as a delta from lastVertex. Type 2 keeps A and moves the old C into B, type 3 keeps
    // B and moves the old C into A, and type 4 swaps A and B. Any other type leaves that face at
    // 0,0,0. For example, type 1 with deltas 0,1,1 gives (0,1,2), and then type 2 with delta 1
    // gives (0,2,3).
    for (int i = 0; i < faceCount; i++) {
      int faceType = Buffer3.readUnsignedByteStatic(buf_vertexX, (byte) 5);
      if (faceType == 1) {
        vertexA = Buffer3.peekSmart(buf, 336813059) + lastVertex;
        vertexB = Buffer3.peekSmart(buf, -69027979) + vertexA;
        vertexC = Buffer3.peekSmart(buf, 395731525) + vertexB;
        lastVertex = vertexC;
        this.faceVertexA[i] = vertexA;
        this.faceVertexB[i] = vertexB;
        this.faceVertexC[i] = vertexC;
      }
      if (faceType == 2) {
        vertexB = vertexC;
        vertexC = Buffer3.peekSmart(buf, 380709284) + lastVertex;
        lastVertex = vertexC;
        this.faceVertexA[i] = vertexA;
        this.faceVertexB[i] = vertexB;
        this.faceVertexC[i] = vertexC;
      }
      if (faceType == 3) {
        vertexA = vertexC;
        vertexC = Buffer3.peekSmart(buf, 14910645) + lastVertex;
        lastVertex = vertexC;
        this.faceVertexA[i] = vertexA;
        this.faceVertexB[i] = vertexB;
        this.faceVertexC[i] = vertexC;
      }
      if (faceType == 4) {
        int swap = vertexA;
        vertexA = vertexB;
        vertexB = swap;
        vertexC = Buffer3.peekSmart(buf, 987547778) + lastVertex;
        lastVertex = vertexC;
        this.faceVertexA[i] = vertexA;
        this.faceVertexB[i] = vertexB;
        this.faceVertexC[i] = vertexC;
      }
    }
    buf.position = (simpleTextureOffset) * 944624261;
    buf_vertexX.position = (complexTextureOffset) * 944624261;
    buf_vertexY.position = (textureScaleOffset) * 944624261;
    buf_vertexZ.position = (textureRotationOffset) * 944624261;
    buf_faceStuff.position = (textureDirectionOffset) * 944624261;
    buf_faceTextures.position = (textureSpeedOffset) * 944624261;
    // Only type 0 labels carry three vertex indices here. The others keep 0 in the texture vertex
    // arrays.
    for (int i = 0; i < labelCount; i++) {
      if ((facePriorities[i] & 0xff) == 0) {
        this.textureVertexA[i] = (short) buf.readUShortAlt(-125505592);
        this.textureVertexB[i] = (short) buf.readUShortAlt(161616112);
        this.textureVertexC[i] = (short) buf.readUShortAlt(1103053676);
      }
    }
    // offset now points past every computed section, where the trailing optional blocks start.
    buf.position = (offset) * 944624261;
    if (Buffer3.readUnsignedByteStatic(buf, (byte) 5) != 0) {
      // this block is read and its values discarded
      new WidgetLayout();
      buf.readUShortAlt(2091325210);
      buf.readUShortAlt(-305127210);
      buf.readUShortAlt(72848862);
      buf.readIntBE((byte) 5);
    }
    // A flag byte of exactly 1 means one signed render-type byte follows for each face.
    boolean hasRenderTypes = Buffer3.readUnsignedByteStatic(buf, (byte) 5) == 1;
    if (hasRenderTypes) {
      faceRenderTypes = new byte[faceCount];
      for (int i = 0; i < faceCount; i++) {
        faceRenderTypes[i] = buf.readByteChecked(2020576581);
      }
    }
  }

  @Override
  public ModelData2 light(int ambient, int contrast, int x, int y, int z) {
    return computeLighting(this, ambient, contrast, x, y, z);
  }

  public void refreshNormals() {
    rebuildDerived();
  }

  /**
   * Call this after any geometry change so that derived data and bounds get recomputed.
   */
  void clearCaches() {
    vertexNormals = null;
    faceNormals = null;
    animFrames = null;
    boundsComputed = false;
  }

  /**
   * This decodes the older layout, which has an 18-byte trailer: two counts, the label count, five
   * flags and four section sizes. It has no bones, and its sections come in a different order from
   * decodeModel.
   */
  void decodeLegacy(byte[] buffer) {
    boolean hasFaceAlpha = false;
    boolean hasTextureIds = false;
    Buffer3 buff1 = new Buffer3(buffer);
    Buffer3 buff2 = new Buffer3(buffer);
    Buffer3 buff3 = new Buffer3(buffer);
    Buffer3 buff4 = new Buffer3(buffer);
    Buffer3 buff5 = new Buffer3(buffer);
    buff1.position = (buffer.length - 18) * 944624261;
    int vertexCount = buff1.readUShortAlt(953187000);
    int faceCount = buff1.readUShortAlt(1747606204);
    int labelCount = Buffer3.readUnsignedByteStatic(buff1, (byte) 5);
    int faceIdsFlag = Buffer3.readUnsignedByteStatic(buff1, (byte) 5);
    int faceRenderTypesFlag = Buffer3.readUnsignedByteStatic(buff1, (byte) 5);
    int faceAlphaFlag = Buffer3.readUnsignedByteStatic(buff1, (byte) 5);
    int hasFaceVertexLabels = Buffer3.readUnsignedByteStatic(buff1, (byte) 5);
    int hasVertexLabels = Buffer3.readUnsignedByteStatic(buff1, (byte) 5);
    int dataSize_vertexX = buff1.readUShortAlt(-67075732);
    int dataSize_vertexY = buff1.readUShortAlt(1768672641);
    int dataSize_vertexZ = buff1.readUShortAlt(331954963);
    int dataSize_faceIndices = buff1.readUShortAlt(1256891686);
    int offset = 0;
    int vertexFlagsOffset = offset;
    offset += vertexCount;
    int faceTypesOffset = offset;
    offset += faceCount;
    int faceAlphasOffset = offset;
    if (faceRenderTypesFlag == 255)
      offset += faceCount;
    int faceLabelsOffset = offset;
    if (hasFaceVertexLabels == 1)
      offset += faceCount;
    int faceAlphaOffset = offset;
    if (faceIdsFlag == 1)
      offset += faceCount;
    int vertexLabelsOffset = offset;
    if (hasVertexLabels == 1)
      offset += vertexCount;
    int faceTransparenciesOffset = offset;
    if (faceAlphaFlag == 1)
      offset += faceCount;
    int faceIndicesOffset = offset;
    offset += dataSize_faceIndices;
    int faceColorsOffset = offset;
    offset += faceCount * 2;
    int textureCoordsOffset = offset;
    offset += labelCount * 6;
    int vertexXOffset = offset;
    offset += dataSize_vertexX;
    int vertexYOffset = offset;
    offset += dataSize_vertexY;
    int vertexZOffset = offset;
    offset += dataSize_vertexZ;
    this.vertexCount = vertexCount;
    this.faceCount = faceCount;
    this.labelCount = labelCount;
    this.vertexX = new float[vertexCount];
    this.vertexY = new float[vertexCount];
    this.vertexZ = new float[vertexCount];
    this.faceVertexA = new int[faceCount];
    this.faceVertexB = new int[faceCount];
    this.faceVertexC = new int[faceCount];
    if (labelCount > 0) {
      this.facePriorities = new byte[labelCount];
      this.textureVertexA = new short[labelCount];
      this.textureVertexB = new short[labelCount];
      this.textureVertexC = new short[labelCount];
    }
    if (hasVertexLabels == 1) {
      vertexLabels = new int[vertexCount];
    }
    // In this layout one flag byte per face encodes alpha and texturing together, so all three
    // arrays are allocated under one flag.
    if (faceIdsFlag == 1) {
      faceAlpha = new byte[faceCount];
      faceTextures = new byte[faceCount];
      faceTextureIds = new short[faceCount];
    }
    if (faceRenderTypesFlag == 255)
      faceAlphas = new byte[faceCount];
    else
      defaultFaceAlpha = (byte) faceRenderTypesFlag;
    if (faceAlphaFlag == 1)
      this.faceTransparencies = new byte[faceCount];
    if (hasFaceVertexLabels == 1)
      faceLabels3 = new int[faceCount];

    faceColors = new short[faceCount];

    // vertices
    buff1.position = (vertexFlagsOffset) * 944624261;
    buff2.position = (vertexXOffset) * 944624261;
    buff3.position = (vertexYOffset) * 944624261;
    buff4.position = (vertexZOffset) * 944624261;
    buff5.position = (vertexLabelsOffset) * 944624261;
    int vertexX = 0;
    int vertexY = 0;
    int vertexZ = 0;
    for (int vertex = 0; vertex < vertexCount; vertex++) {
      int flags = Buffer3.readUnsignedByteStatic(buff1, (byte) 5);
      int deltaX = 0;
      if ((flags & 0x1) != 0)
        deltaX = Buffer3.peekSmart(buff2, 1053564511);
      int deltaY = 0;
      if ((flags & 0x2) != 0)
        deltaY = Buffer3.peekSmart(buff3, 273603973);
      int deltaZ = 0;
      if ((flags & 0x4) != 0)
        deltaZ = Buffer3.peekSmart(buff4, 1638766719);
      this.vertexX[vertex] = vertexX + deltaX;
      this.vertexY[vertex] = vertexY + deltaY;
      this.vertexZ[vertex] = vertexZ + deltaZ;
      vertexX = (int) this.vertexX[vertex];
      vertexY = (int) this.vertexY[vertex];
      vertexZ = (int) this.vertexZ[vertex];
      if (hasVertexLabels == 1)
        vertexLabels[vertex] = Buffer3.readUnsignedByteStatic(buff5, (byte) 5);
    }
    buff1.position = (faceColorsOffset) * 944624261;
    buff2.position = (faceAlphaOffset) * 944624261;
    buff3.position = (faceAlphasOffset) * 944624261;
    buff4.position = (faceTransparenciesOffset) * 944624261;
    buff5.position = (faceLabelsOffset) * 944624261;
    for (int face = 0; face < faceCount; face++) {
      faceColors[face] = (short) buff1.readUShortAlt(1672851620);
      if (faceIdsFlag == 1) {
        // Bit 0 sets alpha to 1. Bit 1 marks a textured face: the colour value becomes the texture
        // id, flags >> 2 becomes the texture index, and the colour is set to 127. For example,
        // flags 0x0B give alpha 1, textured, index 2.
        int flags = Buffer3.readUnsignedByteStatic(buff2, (byte) 5);
        if ((flags & 0x1) == 1) {
          faceAlpha[face] = (byte) 1;
          hasFaceAlpha = true;
        } else {
          faceAlpha[face] = (byte) 0;
        }
        if ((flags & 0x2) == 2) {
          faceTextures[face] = (byte) (flags >> 2);
          faceTextureIds[face] = faceColors[face];
          faceColors[face] = (short) 127;
          if (faceTextureIds[face] != -1)
            hasTextureIds = true;
        } else {
          faceTextures[face] = (byte) -1;
          faceTextureIds[face] = -1;
        }
      }
      if (faceRenderTypesFlag == 255)
        faceAlphas[face] = buff3.readByteChecked(1856540275);
      if (faceAlphaFlag == 1)
        faceTransparencies[face] = buff4.readByteChecked(2085891449);
      if (hasFaceVertexLabels == 1)
        faceLabels3[face] = Buffer3.readUnsignedByteStatic(buff5, (byte) 5);
    }
    buff1.position = (faceIndicesOffset) * 944624261;
    buff2.position = (faceTypesOffset) * 944624261;
    int vertexA = 0;
    int vertexB = 0;
    int vertexC = 0;
    int lastVertex = 0;
    for (int face = 0; face < faceCount; face++) {
      int faceType = Buffer3.readUnsignedByteStatic(buff2, (byte) 5);
      if (faceType == 1) {
        vertexA = Buffer3.peekSmart(buff1, 630673036) + lastVertex;
        vertexB = Buffer3.peekSmart(buff1, 1494795374) + vertexA;
        vertexC = Buffer3.peekSmart(buff1, 306178381) + vertexB;
        lastVertex = vertexC;
        this.faceVertexA[face] = vertexA;
        this.faceVertexB[face] = vertexB;
        this.faceVertexC[face] = vertexC;
      }
      if (faceType == 2) {
        vertexB = vertexC;
        vertexC = Buffer3.peekSmart(buff1, -40993000) + lastVertex;
        lastVertex = vertexC;
        this.faceVertexA[face] = vertexA;
        this.faceVertexB[face] = vertexB;
        this.faceVertexC[face] = vertexC;
      }
      if (faceType == 3) {
        vertexA = vertexC;
        vertexC = Buffer3.peekSmart(buff1, 1375968087) + lastVertex;
        lastVertex = vertexC;
        this.faceVertexA[face] = vertexA;
        this.faceVertexB[face] = vertexB;
        this.faceVertexC[face] = vertexC;
      }
      if (faceType == 4) {
        int swap = vertexA;
        vertexA = vertexB;
        vertexB = swap;
        vertexC = Buffer3.peekSmart(buff1, 1040601720) + lastVertex;
        lastVertex = vertexC;
        this.faceVertexA[face] = vertexA;
        this.faceVertexB[face] = vertexB;
        this.faceVertexC[face] = vertexC;
      }
    }
    buff1.position = (textureCoordsOffset) * 944624261;
    for (int texture = 0; texture < labelCount; texture++) {
      // Every legacy label is type 0 and carries three vertex indices.
      facePriorities[texture] = (byte) 0;
      this.textureVertexA[texture] = (short) buff1.readUShortAlt(387952679);
      this.textureVertexB[texture] = (short) buff1.readUShortAlt(806846196);
      this.textureVertexC[texture] = (short) buff1.readUShortAlt(1537570817);
    }
    // A face whose texture-mapping vertices equal its own vertices gets -1, and 255 after masking
    // already means none. If no face keeps an index, the whole array is dropped.
    if (faceTextures != null) {
      boolean texturesUsed = false;
      for (int face = 0; face < faceCount; face++) {
        int textureIndex = (faceTextures[face] & 0xff);
        if (textureIndex != 255) {
          if ((this.textureVertexA[textureIndex] & 0xffff) == faceVertexA[face]
              && (this.textureVertexB[textureIndex] & 0xffff) == faceVertexB[face]
              && (this.textureVertexC[textureIndex] & 0xffff) == faceVertexC[face])
            faceTextures[face] = (byte) -1;
          else
            texturesUsed = true;
        }
      }
      if (!texturesUsed)
        faceTextures = null;
    }
    // Unused arrays are set to null, so null tells later code the feature is absent.
    if (!hasTextureIds)
      faceTextureIds = null;
    if (!hasFaceAlpha)
      faceAlpha = null;
  }

  @Override
  public Model3 rotateY270Ccw() {
    rotateQuarterY();
    return this;
  }

  /**
   * This writes at faceCount without growing anything. The face arrays need spare room, and
   * faceAlpha, faceTextures and faceTextureIds must not be null. It returns the new face's index.
   */
  public static int appendFace(Model3 model, int vertexA, int vertexB, int vertexC, byte alpha, byte texture, short color, short textureId) {
    model.faceVertexA[model.faceCount] = vertexA;
    model.faceVertexB[model.faceCount] = vertexB;
    model.faceVertexC[model.faceCount] = vertexC;
    model.faceAlpha[model.faceCount] = alpha;
    model.faceTextures[model.faceCount] = texture;
    model.faceColors[model.faceCount] = color;
    model.faceTextureIds[model.faceCount] = textureId;
    int faceCount = model.faceCount++;
    return faceCount;
  }

  /**
   * This matches on coordinates truncated to int and returns the first match. If there is none, it
   * appends the vertex and carries over its label and bone arrays, sharing the bone arrays rather
   * than copying them. This model's arrays need spare room, and this model's label and bone arrays
   * must exist whenever the other model's do.
   */
  final int findOrAddVertex(Model3 other, int vertexIndex) {
    int index = -1;
    int x = (int) other.vertexX[vertexIndex];
    int y = (int) other.vertexY[vertexIndex];
    int z = (int) other.vertexZ[vertexIndex];
    for (int i = 0; i < vertexCount; i++) {
      if (x == (int) vertexX[i] && y == (int) vertexY[i] && z == (int) vertexZ[i]) {
        index = i;
        break;
      }
    }
    if (index == -1) {
      vertexX[vertexCount] = x;
      vertexY[vertexCount] = y;
      vertexZ[vertexCount] = z;
      if (other.vertexLabels != null)
        vertexLabels[vertexCount] = other.vertexLabels[vertexIndex];
      if (other.faceBones != null) {
        faceBones[vertexCount] = other.faceBones[vertexIndex];
        faceBoneSets[vertexCount] = other.faceBoneSets[vertexIndex];
      }
      index = vertexCount++;

    }
    return index;
  }

  /**
   * Each coordinate is truncated to int before the shift. The caches are cleared because normals
   * and bounds depend on vertex positions.
   */
  public void translate2(int xDelta, int yDelta, int zDelta) {
    for (int vertexIndex = 0; vertexIndex < vertexCount; vertexIndex++) {
      vertexX[vertexIndex] = (int) vertexX[vertexIndex] + xDelta;
      vertexY[vertexIndex] = (int) vertexY[vertexIndex] + yDelta;
      vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] + zDelta;
    }
    clearCaches();
  }

  public Model3 applyHeightMap(int[][] heights, int offsetX, int base, int offsetZ, boolean doCopy, int gradient) {
    ModelType.computeBounds(this);
    int minXIn = offsetX + minX;
    int maxXIn = offsetX + maxX;
    int minZIn = offsetZ + minZ;
    int maxZIn = offsetZ + maxZ;
    // The height grid uses tiles of 128 units, hence the >> 7. A model whose bounds fall outside
    // the grid, or whose four corner tiles all equal base, is returned unchanged. The +1 neighbour
    // reads below depend on this check.
    if (minXIn >= 0 && (maxXIn + 128 >> 7) < heights.length && minZIn >= 0 && (maxZIn + 128 >> 7) < heights[0].length) {
      minXIn >>= 7;
      maxXIn = maxXIn + 127 >> 7;
      minZIn >>= 7;
      maxZIn = maxZIn + 127 >> 7;
      if (heights[minXIn][minZIn] == base && heights[maxXIn][minZIn] == base && heights[minXIn][maxZIn] == base && heights[maxXIn][maxZIn] == base)
        return this;
      Model3 morphedModel;
      // Both branches read this model's vertexY and write the target's, so a copy needs its own Y
      // array to leave the original untouched.
      if (doCopy) {
        morphedModel = new Model3(this, true, true, true, true);
        morphedModel.vertexY = new float[morphedModel.vertexCount];
      } else
        morphedModel = this;
      if (gradient == 0) {
        for (int v = 0; v < morphedModel.vertexCount; v++) {
          int globalX = ((int) vertexX[v] + offsetX);
          int globalZ = ((int) vertexZ[v] + offsetZ);
          int ax = globalX & 0x7f;
          int az = globalZ & 0x7f;
          minXIn = globalX >> 7;
          minZIn = globalZ >> 7;
          // This is bilinear interpolation within a tile. With ax 32 and heights 0 and 128 along
          // X, ty1 is 0*96 + 128*32 = 4096, and 4096 >> 7 = 32.
          int ty1 = heights[minXIn][minZIn] * (128 - ax) + heights[minXIn + 1][minZIn] * ax;
          int ty2 = heights[minXIn][minZIn + 1] * (128 - ax) + heights[minXIn + 1][minZIn + 1] * ax;
          int ty = (ty1 >> 7) * (128 - az) + (ty2 >> 7) * az >> 7;
          morphedModel.vertexY[v] = (int) vertexY[v] + ty - base;
        }
      } else {
        for (int v = 0; v < morphedModel.vertexCount; v++) {
          int hv = (-((int) vertexY[v]) << 16) / (modelHeight * 1899900991);
          // Only vertices below gradient move. The shift is scaled by (gradient - hv) / gradient,
          // and all other vertices keep their Y.
          if (hv < gradient) {
            int globalX = ((int) vertexX[v] + offsetX);
            int globalZ = ((int) vertexZ[v] + offsetZ);
            int ax = globalX & 0x7f;
            int az = globalZ & 0x7f;
            minXIn = globalX >> 7;
            minZIn = globalZ >> 7;
            int ty1 = heights[minXIn][minZIn] * (128 - ax) + heights[minXIn + 1][minZIn] * ax;
            int ty2 = heights[minXIn][minZIn + 1] * (128 - ax) + heights[minXIn + 1][minZIn + 1] * ax;
            int ty = (ty1 >> 7) * (128 - az) + (ty2 >> 7) * az >> 7;
            morphedModel.vertexY[v] = (int) vertexY[v] + ((ty - base) * (gradient - hv) / gradient);
          } else
            morphedModel.vertexY[v] = vertexY[v];
        }
      }
      // The geometry changed, so normals and bounds computed before are stale.
      morphedModel.clearCaches();
      return morphedModel;
    }
    return this;
  }

  /**
   * This returns the index of an identical vertex if one exists. Otherwise it appends without
   * labels or bones, and the arrays need spare room.
   */
  public int addVertex(int x, int y, int z) {
    for (int vertexIdx = 0; vertexIdx < vertexCount; vertexIdx++) {
      if ((int) vertexX[vertexIdx] == x && (int) vertexY[vertexIdx] == y && (int) vertexZ[vertexIdx] == z) {
        return vertexIdx;
      }
    }

    vertexX[vertexCount] = x;
    vertexY[vertexCount] = y;
    vertexZ[vertexCount] = z;
    return vertexCount++;
  }

  /**
   * This has the same preconditions as appendFace and returns the index written.
   */
  public int addFace2(int vertexA, int vertexB, int vertexC, byte alpha, byte texture, short color, short textureId) {
    this.faceVertexA[faceCount] = vertexA;
    this.faceVertexB[faceCount] = vertexB;
    this.faceVertexC[faceCount] = vertexC;
    this.faceAlpha[faceCount] = alpha;
    this.faceTextures[faceCount] = texture;
    this.faceColors[faceCount] = color;
    this.faceTextureIds[faceCount] = textureId;
    return faceCount++;
  }

  /**
   * This behaves the same as addVertex. A miss still appends a new vertex.
   */
  public int indexOfVertex(int x, int y, int z) {
    for (int vertexIdx = 0; vertexIdx < vertexCount; vertexIdx++) {
      if ((int) vertexX[vertexIdx] == x && (int) vertexY[vertexIdx] == y && (int) vertexZ[vertexIdx] == z) {
        return vertexIdx;
      }
    }
    vertexX[vertexCount] = x;
    vertexY[vertexCount] = y;
    vertexZ[vertexCount] = z;
    return vertexCount++;
  }

}
