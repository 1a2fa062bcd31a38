/*
 * Holds a triangle mesh as parallel arrays: float vertex coordinates, three vertex indices per
 * face, and optional per-face color, type, alpha, texture and label arrays. The byte-array
 * constructor picks one of several decoders from the last two bytes, and the other decoders fill
 * the same fields from other layouts. Transforms rewrite vertices in place and then call
 * clearCaches, so bounds and normals are rebuilt lazily when next needed. computeLighting and its
 * variants turn normals and colors into a ModelData2 that shares this model's arrays. Copy methods
 * share most arrays by reference, and the static markA, markB and instanceCounter are shared by
 * every merge call.
 */
package unnamed;
import net.runelite.api.Mesh;
import net.runelite.api.ModelData;

/**
 * Mesh data for one model. Coordinates are held as floats, but decoding and most transforms work
 * on whole-number values and truncate to int. duplicate3 shares most arrays between models.
 * Model data decoded from a single byte array whose fixed-size header sits at the end of the
 * array. Both decoders fill the same fields, so the getters see the same shape whichever one ran.
 */
public class Model3 extends SceneEntity implements ModelData {

   /**
    * Built by buildGroups and its copies from vertexLabels: entry L lists, in ascending order, the
    * indices of the vertices labelled L. Labels below the highest one that no vertex uses get
    * empty arrays, so the outer array is always as long as the highest label plus one.
    */
   int[][] vertexGroups;
   /**
    * Points at Rasterizer.sine, the same array that sinTable points at; the rotation methods read
    * sinTable, so the two names are interchangeable.
    */
   static int[] sineTable;
   static final int FACE_FLAT = -1;
   static int[] cosineTable;
   /**
    * Per-vertex stamp array for the second model in mergeShared and mergeVertices; a vertex counts
    * as matched in the current merge only when its entry equals instanceCounter. Its 10000 entries
    * bound the vertex indices that a merge can stamp.
    */
   static int[] markB;
   /**
    * Raised by one at the start of every merge, so stamps left in markA and markB by earlier
    * merges no longer equal it and the two arrays never need clearing between calls.
    */
   static int instanceCounter;
   public short renderPriority;
   static final int FACE_SKIPPED = -3;
   /**
    * Number of live vertices. The vertex arrays can be longer than this: the capacity constructor
    * and the merge constructor allocate first, and the add-vertex methods write at this index and
    * then raise it.
    */
   int vertexCount = 0;
   boolean boundsCalculated;
   int[] cachedVertexData;
   int[] cachedFaceData;
   /**
    * Number of live faces. addFace, addFace2 and appendFace write at this index and then raise it,
    * so the face arrays must already have room for the new entry.
    */
   int faceCount = 0;
   /**
    * First vertex index of each face. Together with faceVertexB and faceVertexC it fixes the
    * winding, which decides the sign of the normal computed from (B - A) × (C - A).
    */
   int[] faceVertexA;
   int[] faceVertexB;
   int[] faceVertexC;
   public float[] vertexY;
   /**
    * Per-face shading type. Decoders store 0 or 1, and merges set 2 on faces whose vertices all
    * lie on a shared seam. computeFaceNormals adds type-0 faces to vertex normals and gives type-1
    * faces their own normal; in lighting, 0 gets per-vertex shading, 1 flat shading, 3 a fixed
    * value, and other values the -2 marker. Null means every face is type 0.
    */
   byte[] faceAlpha;
   /**
    * Per-face alpha bytes, present when the header byte for them is 255; otherwise
    * defaultFaceAlpha applies to all faces. The lighting methods pass this array on as
    * ModelData2.faceAlphas.
    */
   byte[] faceAlphas;
   /**
    * Per-face bytes that lighting checks before the shading type: -2 turns the face into type 3
    * and -1 into type 2. The lighting methods also hand the array on as ModelData2.faceAlpha.
    */
   byte[] faceTransparencies;
   public int[] faceColors1;
   /**
	 * Texture index of each face, or -1 if the face uses no texture coordinates
    */
   byte[] faceTextures;
   /**
    * One 16-bit color per face. scaleBrightness rescales only the low seven bits and keeps the
    * rest; decoders that find a texture bit move the value they read into faceTextureIds and store
    * 127 here instead.
    */
   short[] faceColors;
   /**
    * X coordinate of each vertex. Decoders write whole numbers and most transforms truncate to int
    * before changing a value, so fractions appear only after float-based methods such as
    * scaleModel, and truncating methods later drop them again.
    */
   public float[] vertexX;
   public float[] vertexZ;
   int[] cachedTextureData;
   /**
    * Smallest vertex X after a bounds scan. Together with maxX, minZ, maxZ and maxY it is
    * rescanned only while boundsComputed is false, so it can be stale until clearCaches runs.
    */
   int minX;
   /**
     * Alpha shared by all faces when the data has no per-face alpha section.
	 * Used for every face when faceAlphas is null. It is set from the header byte whenever that
	 * byte is not 255.
    */
   byte defaultFaceAlpha = 0;
   /**
    * Count of texture triangles, the live length of facePriorities and of textureVertexA, B and C.
    * The merge constructor reuses it as a write cursor while copying triangles from each input.
    */
   int labelCount;
   /**
    * One type byte per texture triangle. Only type 0 stores the three vertex indices that decoders
    * read, and the lighting methods export only used type-0 triangles. Decoders that read these
    * bytes from the start of the data count types 0, 1 to 3 and 2 to size later sections.
    */
   byte[] facePriorities;
   public int[] faceColors2;
   static final int FACE_HIDDEN = -2;
   static int[] markA = new int[10000];
   /**
    * Optional per-face bytes read from the block after the texture sections when its flag byte is
    * 1; the lighting methods hand them on as ModelData2.faceBias.
    */
   byte[] faceRenderTypes;
   /**
    * Second vertex index of each texture triangle, stored as a short and read back masked with
    * 0xffff, so indices up to 65535 survive the narrow type.
    */
   short[] textureVertexB;
   /**
    * Per-face normals for type-1 faces, created by computeFaceNormals. counterC, counterB and
    * counterA are paired with the X, Y and Z light terms by the flat-shading branch of
    * computeLighting.
    */
   DefinitionEncoder[] animFrames;
   public int[] faceColors3;
   public short animFlags;
   /**
    * One accumulated normal per vertex, built lazily by computeFaceNormals from every type-0 face
    * that uses the vertex. left, top and width pair with the X, Y and Z light terms in lighting,
    * and fillVertexNormals reads them through getLeft, getTop and getWidth.
    */
   Bounds2[] vertexNormals;
   /**
    * Despite the name, indexed by vertex: each entry holds the first value of every pair read
    * after a per-vertex count byte, matched item by item with faceBoneSets. The merge constructor
    * and findOrAddVertex copy the inner arrays by reference.
    */
   int[][] faceBones;
   int[][] boneWeights;
   /**
    * Per-vertex label bytes. buildGroups turns them into vertexGroups and then sets this field to
    * null, so the labels and the groups are never both present after grouping.
    */
   int[] vertexLabels;
   /**
    * Per-face label bytes. buildGroups turns them into faceGroups and sets this to null; decoders
    * that store face labels in faceLabels2 leave this field null.
    */
   int[] faceLabels3;
   /**
    * Texture id of each face, -1 when the face is untextured. The decoders that read per-face info
    * bytes drop the array when no face ends up with a real id, so there null means nothing is
    * textured.
    */
   short[] faceTextureIds;
   /**
    * Built from faceLabels3 exactly the way vertexGroups is built from vertexLabels: entry L lists
    * the faces labelled L in ascending order.
    */
   int[][] faceGroups;
   short[] textureVertexC;
   short[] textureVertexA;
   /**
    * Largest vertex Y found by a bounds scan. The scan starts it at 0, so it is never negative
    * even when every vertex has a negative Y.
    */
   int maxY;
   /**
    * Per-vertex merged normals made by mergeShared and mergeVertices. A non-null entry replaces
    * the plain vertex normal in the lighting methods and in fillVertexNormals; entries stay null
    * for vertices that never matched.
    */
   Bounds2[] faceNormals;
   int maxX;
   int maxZ;
   int minZ;
  /**
   * Set by a bounds scan once the extents are current and cleared by clearCaches, so bounds are
   * rescanned only after vertices have moved.
   */
  boolean boundsComputed;
  /**
   * Face labels used by decodeOld and decodeNew2 in place of faceLabels3; buildGroups does not
   * read this array, so those labels never become faceGroups.
   */
  int[] faceLabels2;
  /**
   * Second value of each pair stored in faceBones, with the same per-vertex indexing and the same
   * inner lengths.
   */
  int[][] faceBoneSets;
    /**
     * Same array as Rasterizer.sine. The Y-rotation methods multiply coordinates by an entry and
     * shift the sum right by 16, and the angle argument is used directly as an index.
     */
    static int[] sinTable;
    static int[] cosTable;
	static final int MINUS_ONE = -1;
	public short contrast;
	static final int MINUS_THREE = -3;
	int[] vertexSkins;
	/**
	 * Per-vertex normal X copied out by fillVertexNormals, which fills the three export arrays
	 * only while this one is still null; clearCaches does not reset it.
	 */
	public int[] vertexNormalX;
	public int[] vertexNormalZ;
	static final int MINUS_TWO = -2;
	public int[] vertexNormalY;
	public short ambient;
	DefinitionEncoder[] textureMaps;
	static final int BLEND_MAP = -2;
   // Transparency marker for a hidden face.
   
   static final int ALPHA_HIDDEN = -1;
   static int[] sharedTable;
   static final int ALPHA_RESERVED = -3;
   int textureCount;
   /**
    * Per-texture-triangle bytes that only the capacity constructor allocates; the decoders keep
    * their texture type bytes in facePriorities instead.
    */
   byte[] textureRenderTypes;
   public int[] vertexNormalsCopy;
   // Transparency marker for a flat, unlit face.
   
   static final int ALPHA_FLAT = -2;
   static int[] scratchBuffer = new int[10000];
   public int[] faceTransparencyIds;
	static int[] auxTable;
	public int[] auxData;
	int[] faceTextureIndices;
	int[] faceLabels;

   static {
      // markA gets its 10000 entries at its declaration and markB gets the same size here, so both
      // sides of a merge share the same vertex-index limit.
      markB = new int[10000];
      instanceCounter = 0;
      // Both the sine/cosine names and the sin/cos names end up pointing at the same two
      // Rasterizer arrays.
      sineTable = Rasterizer.sine;
      cosineTable = Rasterizer.cosine;
      sinTable = Rasterizer.sine;
      cosTable = Rasterizer.cosine;
   }

   /**
    * Mirrors the model in Z. Each Z is truncated to int before it is negated, and swapping the
    * first and third vertex of every face reverses the winding, so the normal computed from (B -
    * A) × (C - A) stays on the same side of the mirrored surface; clearCaches then drops the stale
    * normals and bounds.
    */
   public void flipWinding() {
      for (int i = 0; i < this.vertexCount; ++i) {
         this.vertexZ[i] = (float)(-(int)this.vertexZ[i]);
      }

      for (int face = 0; face < this.faceCount; ++face) {
         int vertexA = this.faceVertexA[face];
         this.faceVertexA[face] = this.faceVertexC[face];
         this.faceVertexC[face] = vertexA;
      }

      this.clearCaches();
   }

   @Override
   public ModelData2 light() {
      // Uses ambient 64, contrast 768 and light direction (-50, -10, -50). With these,
      // computeLighting's divisor base is 768 × 71 >> 8 = 213, because the square root of 5100
      // truncates to 71.
      return this.light(64, 768, -50, -10, -50);
   }

   /**
    * Returns copyOf(this): a new model that owns a copy of faceAlpha and shares every other array
    * it copies with this model.
    */
   public Model3 duplicate4() {
      return copyOf(this);
   }

   /**
    * Returns the index of the first vertex whose truncated coordinates equal (x, y, z), or appends
    * a new vertex and returns its index. The search is linear, and appending needs vertex arrays
    * longer than vertexCount. Example: with vertices (0,0,0) and (5,1,2), asking for (5,1,2)
    * returns 1, while (5,1,3) is written at index 2 and vertexCount becomes 3.
    */
   public static int findOrAddVertex(Model3 model, int x, int y, int z) {

      if(model == null) {
         model.cloneTransparencies();
      }
      // Comparison is on int-truncated values, so a stored vertex at X 5.9 matches a request for X
      // 5.
      for (int i = 0; i < model.vertexCount; ++i) {
         if ((int)model.vertexX[i] == x && (int)model.vertexY[i] == y && (int)model.vertexZ[i] == z) {
            return i;
         }
      }

      model.vertexX[model.vertexCount] = (float)x;
      model.vertexY[model.vertexCount] = (float)y;
      model.vertexZ[model.vertexCount] = (float)z;
      // The post-increment returns the old count, which is exactly the index the new vertex was
      // written at.
      return model.vertexCount++;
   }

   @Override
   public Model3 cloneTransparencies() {
      // Clones an existing transparency array but, by passing false, leaves a null array null.
      return this.cloneTransparencies(false);
   }

   /**
    * Decodes a layout whose header is the last 18 bytes, with no texture type bytes, and whose
    * per-face info byte carries both the shading type and a texture index. Cursors over the same
    * array read separate sections in step: vertices first, then face attributes, then face
    * indices, then texture triangles, after which optional arrays that no face used are dropped.
    */
   void decodeData(byte[] data) {
      // Set when some face actually has type 1 or a real texture id; at the end they decide
      // whether those arrays are kept or nulled.
      boolean hasFaceAlpha = false;
      boolean hasTextureIds = false;
      // Five cursors over the same bytes let the vertex flags, X, Y and Z deltas and labels be
      // read side by side without seeking back and forth.
      Buffer3 mainBuffer = new Buffer3(data);
      Buffer3 xBuffer = new Buffer3(data);
      Buffer3 yBuffer = new Buffer3(data);
      Buffer3 zBuffer = new Buffer3(data);
      Buffer3 labelBuffer = new Buffer3(data);
      // the header is stored in the last 18 bytes
      mainBuffer.position = (data.length - 18) * 944624261;
      // Header layout: vertex and face counts as unsigned shorts, six single-byte counts and
      // flags, then four unsigned-short section lengths, 2 + 2 + 6 + 8 = 18 bytes in all.
      int vertices = mainBuffer.readUShortAlt(625468528);
      int faces = mainBuffer.readUShortAlt(1974010002);
      int textures = Buffer3.readUnsignedByteStatic(mainBuffer, (byte) 5);
      int faceInfoFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte) 5);
      // A value of 255 means one alpha byte per face follows in the body; any other value is
      // stored as defaultFaceAlpha and used for all faces.
      int faceAlphaFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte) 5);
      int transparencyFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte) 5);
      int faceLabelFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte) 5);
      int vertexLabelFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte) 5);
      // Byte lengths of the X, Y and Z delta sections and of the face index section; their sizes
      // come from the header rather than being computed from the counts.
      int xDataLength = mainBuffer.readUShortAlt(2012522334);
      int yDataLength = mainBuffer.readUShortAlt(931772707);
      int zDataLength = mainBuffer.readUShortAlt(493789484);
      int faceIndexDataLength = mainBuffer.readUShortAlt(1522628506);
      // Section offsets are a running sum in file order, and an optional section takes space only
      // when its flag is set. Example: 10 vertices, 4 faces, alpha flag 255 and no other flags put
      // vertex flags at 0, face types at 10, alphas at 14 and the face index section at 18.
      int offset = 0;
      int vertexFlagsOffset = offset;
      offset += vertices;
      int faceTypesOffset = offset;
      offset += faces;
      int faceAlphasOffset = offset;
      if (faceAlphaFlag == 255) {
         offset += faces;
      }

      int faceLabelsOffset = offset;
      if (faceLabelFlag == 1) {
         offset += faces;
      }

      int faceInfoOffset = offset;
      if (faceInfoFlag == 1) {
         offset += faces;
      }

      int vertexLabelsOffset = offset;
      if (vertexLabelFlag == 1) {
         offset += vertices;
      }

      int transparenciesOffset = offset;
      if (transparencyFlag == 1) {
         offset += faces;
      }

      int faceIndicesOffset = offset;
      offset += faceIndexDataLength;
      int faceColorsOffset = offset;
      // Face colors take two bytes per face.
      offset += faces * 2;
      int textureCoordsOffset = offset;
      // Each texture triangle is three unsigned shorts, six bytes in all.
      offset += textures * 6;
      int vertexXOffset = offset;
      offset += xDataLength;
      int vertexYOffset = offset;
      offset += yDataLength;
      int vertexZOffset = offset;
      offset += zDataLength;

      // The counts are stored before the arrays are created so that instance state and array
      // lengths agree from here on.
      this.vertexCount = vertices;
      this.faceCount = faces;
      // labelCount stores the number of texture triangles.
      this.labelCount = textures;
      this.vertexX = new float[vertices];
      this.vertexY = new float[vertices];
      this.vertexZ = new float[vertices];
      this.faceVertexA = new int[faces];
      this.faceVertexB = new int[faces];
      this.faceVertexC = new int[faces];
      // Texture arrays exist only when there are texture triangles; the lighting methods check
      // labelCount before reading them.
      if (textures > 0) {
         this.facePriorities = new byte[textures];
         this.textureVertexA = new short[textures];
         this.textureVertexB = new short[textures];
         this.textureVertexC = new short[textures];
      }

      if (vertexLabelFlag == 1) {
         this.vertexLabels = new int[vertices];
      }

      // The face info flag creates the type, texture index and texture id arrays together; the
      // checks at the end drop whichever of them stayed unused.
      if (faceInfoFlag == 1) {
         this.faceAlpha = new byte[faces];
         this.faceTextures = new byte[faces];
         this.faceTextureIds = new short[faces];
      }

      if (faceAlphaFlag == 255) {
         this.faceAlphas = new byte[faces];
      } else {
         this.defaultFaceAlpha = (byte) faceAlphaFlag;
      }

      if (transparencyFlag == 1) {
         this.faceTransparencies = new byte[faces];
      }

      if (faceLabelFlag == 1) {
         this.faceLabels3 = new int[faces];
      }

      // Every face has a color in every layout, so this array is always created.
      this.faceColors = new short[faces];

      // The header has been read, so the main cursor goes back to the start of the body to read
      // the vertex flag bytes.
      mainBuffer.position = vertexFlagsOffset * 944624261;
      xBuffer.position = vertexXOffset * 944624261;
      yBuffer.position = vertexYOffset * 944624261;
      zBuffer.position = vertexZOffset * 944624261;
      labelBuffer.position = vertexLabelsOffset * 944624261;
      int lastX = 0;
      int lastY = 0;
      int lastZ = 0;

      // vertex coordinates are stored as deltas from the previous vertex
      for (int vertex = 0; vertex < vertices; ++vertex) {
         // Bits 1, 2 and 4 say whether an X, Y or Z delta follows in that axis's own section; a
         // clear bit repeats the previous coordinate. Example: from (10, 0, 4), flags 5 with
         // deltas 3 and -2 give (13, 0, 2).
         int flags = Buffer3.readUnsignedByteStatic(mainBuffer, (byte) 5);
         int dx = 0;
         if ((flags & 1) != 0) {
            dx = Buffer3.peekSmart(xBuffer, 887867762);
         }

         int dy = 0;
         if ((flags & 2) != 0) {
            dy = Buffer3.peekSmart(yBuffer, 1633178214);
         }

         int dz = 0;
         if ((flags & 4) != 0) {
            dz = Buffer3.peekSmart(zBuffer, 1813858987);
         }

         this.vertexX[vertex] = (float) (lastX + dx);
         this.vertexY[vertex] = (float) (lastY + dy);
         this.vertexZ[vertex] = (float) (lastZ + dz);
         // The running values are kept as ints, so each delta is added to a whole number.
         lastX = (int) this.vertexX[vertex];
         lastY = (int) this.vertexY[vertex];
         lastZ = (int) this.vertexZ[vertex];
         // Vertex labels are one byte per vertex, read in the same order as the coordinates.
         if (vertexLabelFlag == 1) {
            this.vertexLabels[vertex] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte) 5);
         }
      }

      // The cursors move to the face sections: colors, info bytes, alphas, transparencies and
      // labels, all indexed by face.
      mainBuffer.position = faceColorsOffset * 944624261;
      xBuffer.position = faceInfoOffset * 944624261;
      yBuffer.position = faceAlphasOffset * 944624261;
      zBuffer.position = transparenciesOffset * 944624261;
      labelBuffer.position = faceLabelsOffset * 944624261;

      for (int face = 0; face < faces; ++face) {
         // The raw short is read first because a textured face reuses it as its texture id.
         this.faceColors[face] = (short) mainBuffer.readUShortAlt(1276167260);
         if (faceInfoFlag == 1) {
            int faceFlags = Buffer3.readUnsignedByteStatic(xBuffer, (byte) 5);
            // Bit 0 of the info byte gives shading type 1; otherwise the face is type 0.
            if ((faceFlags & 1) == 1) {
               this.faceAlpha[face] = 1;
               hasFaceAlpha = true;
            } else {
               this.faceAlpha[face] = 0;
            }

            // Bit 1 marks a textured face: the bits above bit 1 give the texture triangle index,
            // the value read as a color becomes the texture id, and the color is set to 127.
            // Example: info byte 14 has bit 0 clear and bit 1 set, so the face is type 0 with
            // texture triangle 3.
            if ((faceFlags & 2) == 2) {
               this.faceTextures[face] = (byte) (faceFlags >> 2);
               this.faceTextureIds[face] = this.faceColors[face];
               this.faceColors[face] = 127;
               // A stored 0xFFFF casts to -1 and counts as no texture, so on its own it does not
               // keep the id array alive.
               if (this.faceTextureIds[face] != -1) {
                  hasTextureIds = true;
               }
            } else {
               this.faceTextures[face] = -1;
               this.faceTextureIds[face] = -1;
            }
         }

         // Each optional per-face byte comes from its own cursor, so every section stays aligned
         // whether or not the other flags are set.
         if (faceAlphaFlag == 255) {
            this.faceAlphas[face] = yBuffer.readByteChecked(2009878529);
         }

         if (transparencyFlag == 1) {
            this.faceTransparencies[face] = zBuffer.readByteChecked(1696003093);
         }

         if (faceLabelFlag == 1) {
            this.faceLabels3[face] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte) 5);
         }
      }

      // Face indices are read in a separate pass from a different section, driven by one type byte
      // per face from the face type section.
      mainBuffer.position = faceIndicesOffset * 944624261;
      xBuffer.position = faceTypesOffset * 944624261;
      int vertexA = 0;
      int vertexB = 0;
      int vertexC = 0;
      int lastVertex = 0;

      // face indices are delta coded; the type says which vertices are reused from the previous face
      for (int face = 0; face < faces; ++face) {
         int type = Buffer3.readUnsignedByteStatic(xBuffer, (byte) 5);
         // Type 1 reads three deltas: A relative to the last C, B relative to A, and C relative to
         // B. Example: last C 5 and deltas 2, 1, 1 give the face (7, 8, 9).
         if (type == 1) {
            vertexA = Buffer3.peekSmart(mainBuffer, 1697107400) + lastVertex;
            vertexB = Buffer3.peekSmart(mainBuffer, 949375370) + vertexA;
            vertexC = Buffer3.peekSmart(mainBuffer, 1486435039) + vertexB;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }

         // Type 2 keeps A, moves the previous C into B and reads a new C relative to the last one;
         // after (7, 8, 9), a delta of 1 gives (7, 9, 10).
         if (type == 2) {
            vertexB = vertexC;
            vertexC = Buffer3.peekSmart(mainBuffer, 89210336) + lastVertex;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }

         // Type 3 moves the previous C into A, keeps B and reads a new C, so the new face shares
         // the edge between the old C and B.
         if (type == 3) {
            vertexA = vertexC;
            vertexC = Buffer3.peekSmart(mainBuffer, 1553749606) + lastVertex;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }

         // Type 4 swaps A and B and reads a new C. A type byte outside 1 to 4 writes nothing, so
         // that face keeps indices 0, 0, 0 and the strip state carries over unchanged.
         if (type == 4) {
            int temp = vertexA;
            vertexA = vertexB;
            vertexB = temp;
            vertexC = Buffer3.peekSmart(mainBuffer, 2092851184) + lastVertex;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }
      }

      // Texture triangles follow the colors: three unsigned shorts each.
      mainBuffer.position = textureCoordsOffset * 944624261;

      for (int texture = 0; texture < textures; ++texture) {
         // This layout has no texture type bytes, so every texture triangle is treated as type 0.
         this.facePriorities[texture] = 0;
         this.textureVertexA[texture] = (short) mainBuffer.readUShortAlt(1068096671);
         this.textureVertexB[texture] = (short) mainBuffer.readUShortAlt(1705134384);
         this.textureVertexC[texture] = (short) mainBuffer.readUShortAlt(2126083199);
      }

      // A face whose texture triangle is exactly its own three vertices, in the same order, gets
      // -1; if no face keeps an index, the whole array becomes null.
      if (this.faceTextures != null) {
         boolean texturesNeeded = false;

         for (int face = 0; face < faces; ++face) {
            // Masking turns the byte -1 into 255, the value that means no texture triangle.
            int textureIndex = this.faceTextures[face] & 255;
            if (textureIndex != 255) {
               // Stored shorts are masked to 0..65535 before being compared with int vertex
               // indices.
               if ((this.textureVertexA[textureIndex] & '\uffff') == this.faceVertexA[face] && (this.textureVertexB[textureIndex] & '\uffff') == this.faceVertexB[face] && (this.textureVertexC[textureIndex] & '\uffff') == this.faceVertexC[face]) {
                  this.faceTextures[face] = -1;
               } else {
                  texturesNeeded = true;
               }
            }
         }

         if (!texturesNeeded) {
            this.faceTextures = null;
         }
      }

      // Arrays that no face ended up using are dropped so later code can test for null instead of
      // scanning every face.
      if (!hasTextureIds) {
         this.faceTextureIds = null;
      }

      if (!hasFaceAlpha) {
         this.faceAlpha = null;
      }

   }

   /**
    * Replaces every face color equal to oldColor. Textured faces hold 127 after decoding, so
    * replacing 127 also rewrites them.
    */
   public void replaceFaceColor(short oldColor, short newColor) {
      for (int face = 0; face < this.faceCount; ++face) {
         if (this.faceColors[face] == oldColor) {
            this.faceColors[face] = newColor;
         }
      }

   }

   @Override
   public int[] getFaceIndices1() {
      return this.faceVertexA;
   }

   /**
    * Builds one model from the first count entries of models, skipping null entries. A first pass
    * sums the counts and decides which optional arrays the result needs; a second pass copies
    * faces and texture triangles while merging vertices with equal truncated coordinates, so the
    * final vertexCount can be smaller than the arrays' length.
    */
   public Model3(Model3[] models, int count) {
      this.boundsCalculated = false;
      boolean hasFaceAlpha = false;
      boolean hasFaceAlphas = false;
      boolean hasTransparencies = false;
      boolean hasFaceLabels = false;
      boolean hasTextureIds = false;
      boolean hasTextures = false;
      boolean hasBones = false;
      boolean hasRenderTypes = false;
      this.vertexCount = 0;
      this.faceCount = 0;
      this.labelCount = 0;
      // -1 marks that no input has supplied a default alpha yet.
      this.defaultFaceAlpha = -1;

      for (int i = 0; i < count; ++i) {
         Model3 model = models[i];
         if (model != null) {
            this.vertexCount += model.vertexCount;
            this.faceCount += model.faceCount;
            this.labelCount += model.labelCount;
            if (model.faceAlphas != null) {
               hasFaceAlphas = true;
            } else {
               // The first model without per-face alphas sets the shared default, and a later one
               // with a different default forces a per-face array. Example: defaults 0 and 0 keep
               // one default, while 0 and 100 produce an array in which each face carries its own
               // model's default.
               if (this.defaultFaceAlpha == -1) {
                  this.defaultFaceAlpha = model.defaultFaceAlpha;
               }

               if (this.defaultFaceAlpha != model.defaultFaceAlpha) {
                  hasFaceAlphas = true;
               }
            }

            // Each optional array is created if any input has it; faces from models lacking it are
            // left at 0 below unless a fill value is written for them.
            hasFaceAlpha |= model.faceAlpha != null;
            hasTransparencies |= model.faceTransparencies != null;
            hasFaceLabels |= model.faceLabels3 != null;
            hasTextureIds |= model.faceTextureIds != null;
            hasTextures |= model.faceTextures != null;
            hasBones |= model.faceBones != null;
            hasRenderTypes |= model.faceRenderTypes != null;
         }
      }

      this.vertexX = new float[this.vertexCount];
      this.vertexY = new float[this.vertexCount];
      this.vertexZ = new float[this.vertexCount];
      this.vertexLabels = new int[this.vertexCount];
      this.faceVertexA = new int[this.faceCount];
      this.faceVertexB = new int[this.faceCount];
      this.faceVertexC = new int[this.faceCount];
      if (hasFaceAlpha) {
         this.faceAlpha = new byte[this.faceCount];
      }

      if (hasFaceAlphas) {
         this.faceAlphas = new byte[this.faceCount];
      }

      if (hasTransparencies) {
         this.faceTransparencies = new byte[this.faceCount];
      }

      if (hasFaceLabels) {
         this.faceLabels3 = new int[this.faceCount];
      }

      if (hasTextureIds) {
         this.faceTextureIds = new short[this.faceCount];
      }

      if (hasTextures) {
         this.faceTextures = new byte[this.faceCount];
      }

      if (hasBones) {
         // These arrays are indexed by vertex, so they are sized by the summed vertex count.
         this.faceBones = new int[this.vertexCount][];
         this.faceBoneSets = new int[this.vertexCount][];
         this.boneWeights = new int[this.vertexCount][];
      }

      if (hasRenderTypes) {
         this.faceRenderTypes = new byte[this.faceCount];
      }

      this.faceColors = new short[this.faceCount];
      // The texture arrays need room for every input's texture triangles.
      if (this.labelCount > 0) {
         this.facePriorities = new byte[this.labelCount];
         this.textureVertexA = new short[this.labelCount];
         this.textureVertexB = new short[this.labelCount];
         this.textureVertexC = new short[this.labelCount];
      }

      // The counts are reset so they can act as write cursors for the copy pass.
      this.vertexCount = 0;
      this.faceCount = 0;
      this.labelCount = 0;

      for (int i = 0; i < count; ++i) {
         Model3 model = models[i];
         if (model != null) {
            for (int face = 0; face < model.faceCount; ++face) {
               // Only models that have the array contribute values; faces from the others stay 0.
               if (hasFaceAlpha && model.faceAlpha != null) {
                  this.faceAlpha[this.faceCount] = model.faceAlpha[face];
               }

               if (hasFaceAlphas) {
                  if (model.faceAlphas != null) {
                     this.faceAlphas[this.faceCount] = model.faceAlphas[face];
                  } else {
                     this.faceAlphas[this.faceCount] = model.defaultFaceAlpha;
                  }
               }

               if (hasTransparencies && model.faceTransparencies != null) {
                  this.faceTransparencies[this.faceCount] = model.faceTransparencies[face];
               }

               if (hasFaceLabels && model.faceLabels3 != null) {
                  this.faceLabels3[this.faceCount] = model.faceLabels3[face];
               }

               // Faces from models without texture ids get -1 so they stay untextured in the
               // combined model.
               if (hasTextureIds) {
                  if (model.faceTextureIds != null) {
                     this.faceTextureIds[this.faceCount] = model.faceTextureIds[face];
                  } else {
                     this.faceTextureIds[this.faceCount] = -1;
                  }
               }

               if (hasTextures) {
                  // Texture indices are shifted by the number of texture triangles already copied,
                  // so they point into the combined arrays. Example: after a first model with 3
                  // triangles, index 1 in the second model becomes 4.
                  if (model.faceTextures != null && model.faceTextures[face] != -1) {
                     this.faceTextures[this.faceCount] = (byte) (model.faceTextures[face] + this.labelCount);
                  } else {
                     this.faceTextures[this.faceCount] = -1;
                  }
               }

               if (hasRenderTypes && model.faceRenderTypes != null) {
                  this.faceRenderTypes[this.faceCount] = model.faceRenderTypes[face];
               }

               this.faceColors[this.faceCount] = model.faceColors[face];
               // Each face vertex is looked up by position in the combined model, so coincident
               // vertices from different inputs end up sharing one index.
               this.faceVertexA[this.faceCount] = this.findOrAddVertex(model, model.faceVertexA[face]);
               this.faceVertexB[this.faceCount] = this.findOrAddVertex(model, model.faceVertexB[face]);
               this.faceVertexC[this.faceCount] = this.findOrAddVertex(model, model.faceVertexC[face]);
               // faceCount is the write position in the combined face arrays.
               ++this.faceCount;
            }

            for (int texture = 0; texture < model.labelCount; ++texture) {
               // The assignment copies the type byte into the combined array; only type-0
               // triangles get their vertices remapped, others keep zeroed indices.
               if ((this.facePriorities[this.labelCount] = model.facePriorities[texture]) == 0) {
                  this.textureVertexA[this.labelCount] = (short) this.findOrAddVertex(model, model.textureVertexA[texture]);
                  this.textureVertexB[this.labelCount] = (short) this.findOrAddVertex(model, model.textureVertexB[texture]);
                  this.textureVertexC[this.labelCount] = (short) this.findOrAddVertex(model, model.textureVertexC[texture]);
               }

               // labelCount advances for every triangle, so the shifted face texture indices of
               // the next input stay aligned.
               ++this.labelCount;
            }
         }
      }

   }

   /**
    * Makes a model that shares or copies vertices, colors, texture ids and transparencies as the
    * four flags say, and shares every other array, including the normals and face normals. A copy
    * that moves its own vertices must call clearCaches before relighting, which nulls only its own
    * references.
    */
   public Model3(Model3 model, boolean shareVertices, boolean shareColors, boolean shareTextureIds, boolean shareTransparencies) {
      this.boundsCalculated = false;
      this.vertexCount = model.vertexCount;
      this.faceCount = model.faceCount;
      this.labelCount = model.labelCount;
      if (shareVertices) {
         this.vertexX = model.vertexX;
         this.vertexY = model.vertexY;
         this.vertexZ = model.vertexZ;
      } else {
         this.vertexX = new float[this.vertexCount];
         this.vertexY = new float[this.vertexCount];
         this.vertexZ = new float[this.vertexCount];

         for (int i = 0; i < this.vertexCount; ++i) {
            this.vertexX[i] = model.vertexX[i];
            this.vertexY[i] = model.vertexY[i];
            this.vertexZ[i] = model.vertexZ[i];
         }
      }

      if (shareColors) {
         this.faceColors = model.faceColors;
      } else {
         this.faceColors = new short[this.faceCount];

         for (int i = 0; i < this.faceCount; ++i) {
            this.faceColors[i] = model.faceColors[i];
         }
      }

      // A null source array stays null whichever flag is given.
      if (shareTextureIds || model.faceTextureIds == null) {
         this.faceTextureIds = model.faceTextureIds;
      } else {
         this.faceTextureIds = new short[this.faceCount];

         for (int i = 0; i < this.faceCount; ++i) {
            this.faceTextureIds[i] = model.faceTextureIds[i];
         }
      }

      // An unshared copy always gets its own array, zero-filled when the source has none, so
      // callers can write transparencies without touching the source.
      if (shareTransparencies) {
         this.faceTransparencies = model.faceTransparencies;
      } else {
         this.faceTransparencies = new byte[this.faceCount];
         if (model.faceTransparencies == null) {
            for (int i = 0; i < this.faceCount; ++i) {
               this.faceTransparencies[i] = 0;
            }
         } else {
            for (int i = 0; i < this.faceCount; ++i) {
               this.faceTransparencies[i] = model.faceTransparencies[i];
            }
         }
      }

      // Face indices and all remaining arrays are shared by reference, so changing an entry in one
      // model changes it in both.
      this.faceVertexA = model.faceVertexA;
      this.faceVertexB = model.faceVertexB;
      this.faceVertexC = model.faceVertexC;
      this.faceAlpha = model.faceAlpha;
      this.faceAlphas = model.faceAlphas;
      this.faceTextures = model.faceTextures;
      this.defaultFaceAlpha = model.defaultFaceAlpha;
      this.facePriorities = model.facePriorities;
      this.textureVertexA = model.textureVertexA;
      this.textureVertexB = model.textureVertexB;
      this.textureVertexC = model.textureVertexC;
      this.vertexLabels = model.vertexLabels;
      this.faceLabels3 = model.faceLabels3;
      this.vertexGroups = model.vertexGroups;
      this.faceGroups = model.faceGroups;
      this.vertexNormals = model.vertexNormals;
      this.animFrames = model.animFrames;
      this.faceNormals = model.faceNormals;
      this.faceBones = model.faceBones;
      this.faceBoneSets = model.faceBoneSets;
      this.boneWeights = model.boneWeights;
      this.animFlags = model.animFlags;
      this.renderPriority = model.renderPriority;
      this.faceRenderTypes = model.faceRenderTypes;
   }

   @Override
   public int[] getFaceIndices3() {
      return this.faceVertexC;
   }

   /**
    * Loads the bytes for group and file and decodes them; missing data gives null. A
    * NullPointerException raised while decoding is rethrown as a RuntimeException whose message
    * names the group and file.
    */
   public static Model3 loadModel(Archive archive, int group, int file) {
      byte[] data = archive.loadData(group, file);
      try {
         return data == null ? null : new Model3(data);
      } catch (NullPointerException e) {
         throw new RuntimeException("loading model " + group + ", " + file, e);
      }
   }

   // combines the normals of vertices that the two models share at the given offset
   static void mergeShared(Model3 first, Model3 second, int offsetX, int offsetY, int offsetZ, boolean markFaces) {
       // Bounds and vertex normals of both models are made current first, because the matching
       // below reads maxY, the X and Z ranges and vertexNormals.
       ModelType.computeBounds(first);
       first.computeFaceNormals();
       ModelType.computeBounds(second);
       second.computeFaceNormals();
       // A fresh stamp value separates the matches of this call from those of earlier calls.
       ++instanceCounter;
      int shared = 0;
      float[] secondX = second.vertexX;
      int secondVertexCount = second.vertexCount;

      for (int vertex = 0; vertex < first.vertexCount; ++vertex) {
         Bounds2 normal = first.vertexNormals[vertex];
         // Only vertices whose normal has a non-zero height term take part, on either side.
         if (normal.height * 757047759 != 0) {
            // Coordinates of the first model are moved into the second model's frame by
            // subtracting the offset.
            int y = (int) first.vertexY[vertex] - offsetY;
            // Y is tested only against maxY, because the bounds keep no minimum Y.
            if (y <= second.maxY) {
               int x = (int) first.vertexX[vertex] - offsetX;
               if (x >= second.minX && x <= second.maxX) {
                  int z = (int) first.vertexZ[vertex] - offsetZ;
                  if (z >= second.minZ && z <= second.maxZ) {
                     // Each candidate is compared with all of the second model's vertices, so the
                     // cost can reach the product of the two vertex counts.
                     for (int other = 0; other < secondVertexCount; ++other) {
                        Bounds2 otherNormal = second.vertexNormals[other];
                        if (x == (int) secondX[other] && z == (int) second.vertexZ[other] && y == (int) second.vertexY[other] && otherNormal.height * 757047759 != 0) {
                           // Merged normal arrays are created on the first match only, so models
                           // with no shared vertex keep null and light with their plain normals.
                           if (first.faceNormals == null) {
                              first.faceNormals = new Bounds2[first.vertexCount];
                           }

                           if (second.faceNormals == null) {
                              second.faceNormals = new Bounds2[secondVertexCount];
                           }

                           // A merged entry starts as a copy of the vertex's own normal and then
                           // gains the other side's plain normal for each match.
                           Bounds2 merged = first.faceNormals[vertex];
                           if (merged == null) {
                              merged = first.faceNormals[vertex] = new Bounds2(normal);
                           }

                           Bounds2 otherMerged = second.faceNormals[other];
                           if (otherMerged == null) {
                              otherMerged = second.faceNormals[other] = new Bounds2(otherNormal);
                           }

                           // Each side adds the other's original normal, not its merged one, so
                           // the result does not depend on the order in which matches are found.
                           merged.left += otherNormal.left * 1;
                           merged.top += otherNormal.top * 1;
                           merged.width += otherNormal.width * 1;
                           merged.height += otherNormal.height * 1;
                           otherMerged.left += normal.left * 1;
                           otherMerged.top += normal.top * 1;
                           otherMerged.width += normal.width * 1;
                           otherMerged.height += normal.height * 1;
                           ++shared;
                           // Stamping records which vertices matched for the face pass below.
                           markA[vertex] = instanceCounter;
                           markB[other] = instanceCounter;
                        }
                     }
                  }
               }
            }
         }
      }

      // With fewer than three matches, or with markFaces false, face types are left unchanged.
      if (shared < 3 || !markFaces) {
         return;
      }
      // A face whose three vertices all matched is set to type 2; unless a transparency byte
      // overrides it, the lighting code then marks that face with faceColorC -2. The type array is
      // created on demand with all other faces at 0.
      for (int face = 0; face < first.faceCount; ++face) {
         if (markA[first.faceVertexA[face]] == instanceCounter && markA[first.faceVertexB[face]] == instanceCounter && markA[first.faceVertexC[face]] == instanceCounter) {
            if (first.faceAlpha == null) {
               first.faceAlpha = new byte[first.faceCount];
            }

            first.faceAlpha[face] = 2;
         }
      }

      for (int face = 0; face < second.faceCount; ++face) {
         if (markB[second.faceVertexA[face]] == instanceCounter && markB[second.faceVertexB[face]] == instanceCounter && markB[second.faceVertexC[face]] == instanceCounter) {
            if (second.faceAlpha == null) {
               second.faceAlpha = new byte[second.faceCount];
            }

            second.faceAlpha[face] = 2;
         }
      }

   }

   /**
    * Keeps bits 7 and up of the color and replaces the low seven bits with (low × scale) >> 7,
    * clamped to 2..126. Example: color 0x1234 and scale 160 give 160 × 52 >> 7 = 65, so the result
    * is 0x1200 + 65 = 0x1241.
    */
   static final int scaleBrightness(int color, int scale) {
      int brightness = scale * (color & 127) >> 7;

      if (brightness < 2) {
         brightness = 2;
      } else if (brightness > 126) {
         brightness = 126;
      }

      return (color & 65408) + brightness;
   }

   /**
    * Clamps a brightness to 2..126, the same range scaleBrightness allows in the low seven bits.
    */
   static final int clampBrightness(int brightness) {
      if (brightness < 2) {
         brightness = 2;
      } else if (brightness > 126) {
         brightness = 126;
      }

      return brightness;
   }


  /**
   * Decodes the layout the constructor picks when the last two bytes are -1 and -3. Texture type
   * bytes open the body, vertex labels and per-vertex bone lists share one section, texture ids
   * and indices are stored plus one, and an optional render-type block follows the texture
   * sections.
   */
  void decodeModel(byte[] data) {
    Buffer3 buf = new Buffer3(data);
    Buffer3 buf_vertexX = new Buffer3(data);
    Buffer3 buf_vertexY = new Buffer3(data);
    Buffer3 buf_vertexZ = new Buffer3(data);
    Buffer3 buf_faceStuff = new Buffer3(data);
    Buffer3 buf_faceTextures = new Buffer3(data);
    Buffer3 buf_faceTextureVertex = new Buffer3(data);
    // The 24-byte header ends two bytes before the end of the array, leaving the two bytes the
    // constructor checked: 2 + 2 bytes of counts, eight flag bytes and six unsigned-short lengths.
    buf.position = (data.length - 26) * 944624261;
    int vertexCount = buf.readUShortAlt(2076247587);
    int faceCount = buf.readUShortAlt(1536342552);
    int labelCount = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    // In order, these flags control the per-face type array, per-face alphas at 255 or
    // defaultFaceAlpha otherwise, transparencies, face labels, texture ids, vertex labels and bone
    // lists.
    int faceIdsFlag = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    int faceRenderTypesFlag = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    int faceAlphaFlag = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    int hasFaceVertexLabels = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    int hasTextures = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    int hasVertexLabels = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    int hasVertexBones = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
    // Lengths, in order, of the X, Y and Z delta sections, the face index section, the face
    // texture index section and the section holding vertex labels and bone lists.
    int dataSize_vertexX = buf.readUShortAlt(629123650);
    int dataSize_vertexY = buf.readUShortAlt(58708911);
    int dataSize_vertexZ = buf.readUShortAlt(227294622);
    int dataSize_faceIndices = buf.readUShortAlt(1551080298);
    int dataSize_faceTextures = buf.readUShortAlt(100535059);
    int dataSize_faceTextureVertices = buf.readUShortAlt(-261881115);
    int faceCount0 = 0;
    int faceCount1 = 0;
    int faceCount2 = 0;
    // The body opens with one type byte per texture triangle. Counting types sizes the texture
    // sections at the end: each type 0 takes 6 bytes, each of types 1 to 3 takes 6 + 6 + 2 + 1 + 2
    // bytes, and each type 2 adds 2 more.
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
    // Body sections start right after those type bytes.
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
    // This section's length comes from the header because it holds both the vertex labels and the
    // variable-length bone lists read after them.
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
    // Only type-0 triangles are read below; the later texture sections are stepped over so that
    // offset ends at the optional trailing blocks.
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
    // Per-face texture indices need both texture ids and at least one texture triangle to point
    // at.
    if ((hasTextures == 1) && (labelCount > 0))
      faceTextures = new byte[faceCount];
    // Bone arrays are indexed by vertex and filled after the coordinates.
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
    // The main cursor reads vertex flags while the three others read the X, Y and Z deltas.
    buf.position = (vertexFlagsOffset) * 944624261;
    buf_vertexX.position = (vertexXOffset) * 944624261;
    buf_vertexY.position = (vertexYOffset) * 944624261;
    buf_vertexZ.position = (vertexZOffset) * 944624261;
    // This cursor reads vertex labels first and then, continuing in the same section, the bone
    // lists.
    buf_faceStuff.position = (vertexLabelsOffset) * 944624261;
    int vertexX = 0;
    int vertexY = 0;
    int vertexZ = 0;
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
    // Each vertex has a count byte followed by that many pairs of bytes, split between faceBones
    // and faceBoneSets. Example: bytes 2, 4, 1, 7, 3 give faceBones [4, 7] and faceBoneSets [1,
    // 3].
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
    // Face sections: colors, types, alphas, transparencies, labels, texture ids and texture
    // indices, each read by its own cursor.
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
      // Texture ids are stored plus one, so a stored 0 becomes -1, meaning untextured.
      if (hasTextures == 1)
        faceTextureIds[i] = (short) (buf_faceTextures.readUShortAlt(1955412283) - 1);
      // A texture index byte exists only for textured faces and is also stored plus one, so a
      // stored 0 becomes -1.
      if (faceTextures != null && faceTextureIds[i] != -1) {
        faceTextures[i] = (byte) (Buffer3.readUnsignedByteStatic(buf_faceTextureVertex, (byte) 5) - 1);
      }
    }
    // Face strips decode as in the other layouts: type 1 reads three fresh deltas, and types 2 to
    // 4 reuse two vertices of the previous face and read one new C.
    buf.position = (faceIndicesOffset) * 944624261;
    buf_vertexX.position = (faceTypesOffset) * 944624261;
    int vertexA = 0;
    int vertexB = 0;
    int vertexC = 0;
    int lastVertex = 0;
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
    // Only the first texture section, holding the vertex indices of type-0 triangles, is read; the
    // other cursors are only positioned.
    buf.position = (simpleTextureOffset) * 944624261;
    buf_vertexX.position = (complexTextureOffset) * 944624261;
    buf_vertexY.position = (textureScaleOffset) * 944624261;
    buf_vertexZ.position = (textureRotationOffset) * 944624261;
    buf_faceStuff.position = (textureDirectionOffset) * 944624261;
    buf_faceTextures.position = (textureSpeedOffset) * 944624261;
    for (int i = 0; i < labelCount; i++) {
      // Only type-0 triangles store vertex indices here; entries of other types keep 0.
      if ((facePriorities[i] & 0xff) == 0) {
        this.textureVertexA[i] = (short) buf.readUShortAlt(-125505592);
        this.textureVertexB[i] = (short) buf.readUShortAlt(161616112);
        this.textureVertexC[i] = (short) buf.readUShortAlt(1103053676);
      }
    }
    // offset now points past every texture section, at a flag byte for an optional fixed-size
    // block.
    buf.position = (offset) * 944624261;
    if (Buffer3.readUnsignedByteStatic(buf, (byte) 5) != 0) {
      // this block is read and its values discarded
      new WidgetLayout();
      buf.readUShortAlt(2091325210);
      buf.readUShortAlt(-305127210);
      buf.readUShortAlt(72848862);
      buf.readIntBE((byte) 5);
    }
    // A final flag byte of 1 is followed by one render-type byte per face.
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
    clearCaches();
  }

  
  /**
   * Drops every cached result derived from vertex positions: vertex normals, merged normals,
   * type-1 face normals and bounds. Transforms call it after moving vertices so the next lighting
   * or bounds request recomputes. It leaves vertexNormalX, Y and Z as they are.
   */
  void clearCaches() {
    vertexNormals = null;
    faceNormals = null;
    animFrames = null;
    boundsComputed = false;
  }

  
  /**
   * Decodes the layout used when the trailing two bytes match none of the constructor's markers.
   * The header is the last 18 bytes, there are no texture type bytes, and one info byte per face
   * holds both the shading type bit and a texture index.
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
    // Counts and flags come first in the header, followed by the lengths of the X, Y and Z delta
    // sections and of the face index section.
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
    // The body starts at byte 0 because this layout stores no texture type bytes.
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
    // Texture triangles take six bytes each.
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
    // Face info creates three arrays at once; the final pass may drop any of them.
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
    // Deltas accumulate per axis, and an axis whose flag bit is clear keeps the previous vertex's
    // value.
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
    // The cursors switch to face colors, info bytes, alphas, transparencies and labels.
    buff1.position = (faceColorsOffset) * 944624261;
    buff2.position = (faceAlphaOffset) * 944624261;
    buff3.position = (faceAlphasOffset) * 944624261;
    buff4.position = (faceTransparenciesOffset) * 944624261;
    buff5.position = (faceLabelsOffset) * 944624261;
    for (int face = 0; face < faceCount; face++) {
      faceColors[face] = (short) buff1.readUShortAlt(1672851620);
      if (faceIdsFlag == 1) {
        // Bit 0 sets shading type 1; bit 1 marks a textured face whose triangle index sits in the
        // bits above it.
        int flags = Buffer3.readUnsignedByteStatic(buff2, (byte) 5);
        if ((flags & 0x1) == 1) {
          faceAlpha[face] = (byte) 1;
          hasFaceAlpha = true;
        } else {
          faceAlpha[face] = (byte) 0;
        }
        if ((flags & 0x2) == 2) {
          faceTextures[face] = (byte) (flags >> 2);
          // The color slot of a textured face actually held its texture id, so it is moved and the
          // color becomes 127.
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
    // In the strip decoding, lastVertex always holds the most recent C, and every new C in types 2
    // to 4 is a delta from it.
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
    // Texture triangles sit after the colors.
    buff1.position = (textureCoordsOffset) * 944624261;
    for (int texture = 0; texture < labelCount; texture++) {
      // No type bytes exist here, so every texture triangle is type 0.
      facePriorities[texture] = (byte) 0;
      this.textureVertexA[texture] = (short) buff1.readUShortAlt(387952679);
      this.textureVertexB[texture] = (short) buff1.readUShortAlt(806846196);
      this.textureVertexC[texture] = (short) buff1.readUShortAlt(1537570817);
    }
    // Faces whose texture triangle equals their own vertices lose their index; the array survives
    // only if some face still needs one.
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
   * Writes a face at index faceCount and returns that index. The model must have faceAlpha,
   * faceTextures, faceColors and faceTextureIds allocated with spare room, as the capacity
   * constructor provides.
   */
  public static int appendFace(Model3 model, int vertexA, int vertexB, int vertexC, byte alpha, byte texture, short color, short textureId) {
    model.faceVertexA[model.faceCount] = vertexA;
    model.faceVertexB[model.faceCount] = vertexB;
    model.faceVertexC[model.faceCount] = vertexC;
    model.faceAlpha[model.faceCount] = alpha;
    model.faceTextures[model.faceCount] = texture;
    model.faceColors[model.faceCount] = color;
    model.faceTextureIds[model.faceCount] = textureId;
    return model.faceCount++;
  }

  
  /**
   * Maps vertex vertexIndex of other to an index in this model, reusing any vertex with the same
   * truncated coordinates. A new vertex also brings its label and bone lists along, while a reused
   * one keeps its own. Example: other's vertex (4.6, 0, 2) maps to an existing (4, 0, 2).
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
      // Bone lists are shared by reference with the source model.
      if (other.faceBones != null) {
        faceBones[vertexCount] = other.faceBones[vertexIndex];
        faceBoneSets[vertexCount] = other.faceBoneSets[vertexIndex];
      }
      index = vertexCount++;

    }
    return index;
  }

  
  /**
   * Adds the deltas to every vertex after truncating it to int, so fractional coordinates lose
   * their fraction: 10.7 shifted by 5 becomes 15. Normals and bounds are then cleared.
   */
  public void translate2(int xDelta, int yDelta, int zDelta) {
    for (int vertexIndex = 0; vertexIndex < vertexCount; vertexIndex++) {
      vertexX[vertexIndex] = (int) vertexX[vertexIndex] + xDelta;
      vertexY[vertexIndex] = (int) vertexY[vertexIndex] + yDelta;
      vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] + zDelta;
    }
    clearCaches();
  }

  /**
   * Bends the model to follow ground heights. heights is indexed by 128-unit tile in X then Z,
   * offsetX and offsetZ place the model on it, base is the height the model rests at, doCopy picks
   * editing a copy with its own Y array, and gradient limits how far up the bend reaches. Returns
   * this when the model leaves the map or sits on flat ground.
   */
  public Model3 applyHeightMap(int[][] heights, int offsetX, int base, int offsetZ, boolean doCopy, int gradient) {
    // The bounds give the model's X and Z footprint.
    ModelType.computeBounds(this);
    int minXIn = offsetX + minX;
    int maxXIn = offsetX + maxX;
    int minZIn = offsetZ + minZ;
    int maxZIn = offsetZ + maxZ;
    // The footprint, rounded out to whole tiles, must lie inside the map with one spare tile on
    // the high side, because interpolation reads the next tile along each axis.
    if (minXIn >= 0 && (maxXIn + 128 >> 7) < heights.length && minZIn >= 0 && (maxZIn + 128 >> 7) < heights[0].length) {
      minXIn >>= 7;
      maxXIn = maxXIn + 127 >> 7;
      minZIn >>= 7;
      maxZIn = maxZIn + 127 >> 7;
      // If all four corner tiles sit at base nothing would move. Only the corner tiles are
      // compared, so ground that varies only between them still returns this unchanged.
      if (heights[minXIn][minZIn] == base && heights[maxXIn][minZIn] == base && heights[minXIn][maxZIn] == base && heights[maxXIn][maxZIn] == base)
        return this;
      Model3 morphedModel;
      if (doCopy) {
        // The copy shares everything except Y, so this model's Y values stay intact as the source
        // for the loops below.
        morphedModel = new Model3(this, true, true, true, true);
        morphedModel.vertexY = new float[morphedModel.vertexCount];
      } else
        morphedModel = this;
      // With gradient 0 every vertex moves by the full ground offset.
      if (gradient == 0) {
        for (int v = 0; v < morphedModel.vertexCount; v++) {
          int globalX = ((int) vertexX[v] + offsetX);
          int globalZ = ((int) vertexZ[v] + offsetZ);
          // The low seven bits are the position inside a tile and the remaining bits select the
          // tile.
          int ax = globalX & 0x7f;
          int az = globalZ & 0x7f;
          minXIn = globalX >> 7;
          minZIn = globalZ >> 7;
          // Bilinear interpolation: blend along X on both Z edges, then blend along Z. Example:
          // corner heights 0 and 128 along X on both edges, ax 64 and az 32 give 64 on each edge
          // and 64 overall, so the vertex moves by 64 - base.
          int ty1 = heights[minXIn][minZIn] * (128 - ax) + heights[minXIn + 1][minZIn] * ax;
          int ty2 = heights[minXIn][minZIn + 1] * (128 - ax) + heights[minXIn + 1][minZIn + 1] * ax;
          int ty = (ty1 >> 7) * (128 - az) + (ty2 >> 7) * az >> 7;
          morphedModel.vertexY[v] = (int) vertexY[v] + ty - base;
        }
      } else {
        for (int v = 0; v < morphedModel.vertexCount; v++) {
          // hv is the negated vertex Y shifted left by 16 and divided by the model height term;
          // only vertices with hv below gradient move, and they move less the closer hv gets to
          // gradient.
          int hv = (-((int) vertexY[v]) << 16) / (modelHeight * 1899900991);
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
            // The ground offset is scaled by (gradient - hv) / gradient. Example: gradient 100, hv
            // 25 and a ground offset of 40 move the vertex by 30.
            morphedModel.vertexY[v] = (int) vertexY[v] + ((ty - base) * (gradient - hv) / gradient);
          } else
            morphedModel.vertexY[v] = vertexY[v];
        }
      }
      // The Y values changed, so the result's cached normals and bounds are dropped.
      morphedModel.clearCaches();
      return morphedModel;
    }
    return this;
  }

  
  /**
   * Same find-or-append as getOrAddVertex: reuses a vertex with equal truncated coordinates or
   * writes a new one at vertexCount, which needs spare room in the arrays.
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
   * Instance form of appendFace; all seven per-face arrays must be allocated with room at
   * faceCount.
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
   * Despite its name this also appends when no vertex matches, returning the new vertex's index.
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

    /**
     * Creates an empty model; the copy methods then fill it with shared or copied arrays.
     */
    Model3()
    {
        boundsComputed = false;
    }

    @Override
    public int getVerticesCount() {
        return this.vertexCount;
    }

    
    @Override
    public Model3 retexture(final short find, final short replace) {
        this.replaceTexture(find, replace);
        return this;
    }

    
    public void replaceTexture(final short find, final short replace) {
        // A null id array means no face is textured, so there is nothing to replace.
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
     * Rotates a quarter turn about Y: the new X is the old -Z and the new Z is the old X, using
     * the float values without truncation. Example: (3, y, 5) becomes (-5, y, 3).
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

    /**
     * Same quarter turn as rotateQuarterY, except that Z is truncated to int before it becomes the
     * new X.
     */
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
     * Rotates about Y by a table angle, which must be a valid index into sinTable and cosTable.
     * With s and c the table entries, the new X is (z s + x c) >> 16 and the new Z is (z c - x s)
     * >> 16, computed on truncated coordinates.
     */
    public void rotateY3(final int angle) {
        final int sin = Model3.sinTable[angle];
        final int cos = Model3.cosTable[angle];
        for (int i = 0; i < this.vertexCount; ++i) {
            // The new X is held in a local so the Z line still reads the old X.
            final int newX = ((int)this.vertexZ[i] * sin + (int)this.vertexX[i] * cos >> 16);
            this.vertexZ[i] = ((int)this.vertexZ[i] * cos - (int)this.vertexX[i] * sin >> 16);
            this.vertexX[i] = newX;
        }
        this.clearCaches();
    }

    /**
     * Static twin of rotateY3 that takes the model as an argument.
     */
    public static void rotateModelY(final Model3 model, final int angle) {
        if (model == null) {
            model.translate2(angle, angle, angle);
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

    /**
     * Scales each axis by factor / 128 on truncated values, so 128 keeps an axis and 64 halves it.
     * Integer division truncates toward zero: -3 at factor 64 gives -192 / 128 = -1.
     */
    public void scale3(final int scaleX, final int scaleY, final int scaleZ) {
        for (int i = 0; i < this.vertexCount; ++i) {
            this.vertexX[i] = (int)this.vertexX[i] * scaleX / 128;
            this.vertexY[i] = (int)this.vertexY[i] * scaleY / 128;
            this.vertexZ[i] = (int)this.vertexZ[i] * scaleZ / 128;
        }
        this.clearCaches();
    }

    
    /**
     * Like scale3 but divides in float, so fractions survive: 3 at factor 64 becomes 1.5. Methods
     * that truncate later drop such fractions again.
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
            model.buildGroups();
            return;
        }
        // A counting sort: count each label, allocate one array per label up to the largest, then
        // reuse the counts as write cursors. Labels must be below 256. Example: labels 2, 0, 2
        // give groups {1}, {} and {0, 2}.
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
            // The labels are dropped once grouped, so a second call finds null and leaves the
            // groups alone.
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
     * Has the same effect as clearCaches.
     */
    void reset() {
        this.vertexNormals = null;
        this.faceNormals = null;
        this.animFrames = null;
        this.boundsComputed = false;
    }

    
    /**
     * Decodes array with the decoder named by its last two bytes. The array needs at least two
     * bytes, or the check below throws ArrayIndexOutOfBoundsException.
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
            // Any other ending falls back to the 18-byte-header layout.
            this.decodeLegacy(array);
        }
    }

    /**
     * Decodes the layout marked by trailing bytes -1, -1. It has texture type bytes at the start
     * and separate texture id and texture index sections like decodeModel, but no bone lists and
     * no render-type block.
     */
    void decodeVersionC(final byte[] array) {
        final Buffer3 buf = new Buffer3(array);
        final Buffer3 buf2 = new Buffer3(array);
        final Buffer3 buf3 = new Buffer3(array);
        final Buffer3 buf4 = new Buffer3(array);
        final Buffer3 buf5 = new Buffer3(array);
        final Buffer3 buf6 = new Buffer3(array);
        final Buffer3 buf7 = new Buffer3(array);
        // The 21-byte header ends two bytes before the end: 2 + 2 bytes of counts, seven flag
        // bytes and five unsigned-short lengths.
        buf.position = (array.length - 23) * 944624261;
        final int numVertices = buf.readUShortAlt(176917544);
        final int numFaces = buf.readUShortAlt(1814709000);
        final int numLabels = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int faceAlphaFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int faceAlphasFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int transparencyFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        final int faceLabelFlag = Buffer3.readUnsignedByteStatic(buf, (byte)5);
        // Flag order here: per-face type array, per-face alphas at 255, transparencies, face
        // labels, texture ids, vertex labels.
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
        // Offsets accumulate past the texture type bytes; cursor, offset and textureCursor all
        // continue one running sum.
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
        // The texture id section is two bytes per face when present, and the face texture index
        // section's length comes from the header.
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
        // After the coordinates come 6 bytes per type-0 triangle, then 6, 6, 2, 1 and 2 bytes per
        // type 1 to 3 triangle, plus 2 per type-2 triangle; footerOffset lands after all of them.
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
        // faceTextures exists only when faces carry ids and there is at least one triangle for
        // them to point at.
        if (textureIdFlag == 1 && numLabels > 0) {
            this.faceTextures = new byte[numFaces];
        }
        this.faceColors = new short[numFaces];
        if (numLabels > 0) {
            this.textureVertexA = new short[numLabels];
            this.textureVertexB = new short[numLabels];
            this.textureVertexC = new short[numLabels];
        }
        // The main cursor reads vertex flags, and the next four read X, Y and Z deltas and vertex
        // labels.
        buf.position = vertexFlagsOffset * 944624261;
        buf2.position = xDataOffset * 944624261;
        buf3.position = yDataOffset * 944624261;
        buf4.position = zDataOffset * 944624261;
        buf5.position = vertexLabelOffset * 944624261;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;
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
            lastX = (int)this.vertexX[j];
            lastY = (int)this.vertexY[j];
            lastZ = (int)this.vertexZ[j];
            if (vertexLabelFlag == 1) {
                this.vertexLabels[j] = Buffer3.readUnsignedByteStatic(buf5, (byte)5);
            }
        }
        // Seven cursors now read the seven per-face sections in step.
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
                // Ids and indices are stored plus one, so a stored 0 reads back as -1.
                this.faceTextureIds[k] = (short)(buf6.readUShortAlt(1673251145) - 1);
            }
            // Untextured faces have no byte in the index section, so that cursor advances only for
            // textured faces.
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
        for (int m = 0; m < numLabels; ++m) {
            // Type-0 triangles read their three vertex indices from the first texture section; the
            // other cursors are positioned but nothing is read from them.
            if ((this.facePriorities[m] & 0xFF) == 0x0) {
                this.textureVertexA[m] = (short)buf.readUShortAlt(1032845147);
                this.textureVertexB[m] = (short)buf.readUShortAlt(-116783295);
                this.textureVertexC[m] = (short)buf.readUShortAlt(1735899698);
            }
        }
        buf.position = footerOffset * 944624261;
        // A non-zero flag byte means a 10-byte block follows; its values are read and not kept.
        if (Buffer3.readUnsignedByteStatic(buf, (byte)5) != 0) {
            new WidgetLayout();
            buf.readUShortAlt(1722877947);
            buf.readUShortAlt(641601564);
            buf.readUShortAlt(517870404);
            buf.readIntBE((byte)5);
        }
    }

    
    /**
     * Static form of decodeVersionC that fills the given model instead of this one; the layout and
     * the steps are the same.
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
        // Same 21-byte header, ending two bytes from the end of the array.
        buf.position = (array.length - 23) * 944624261;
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
        // Section offsets form the same running sum as in decodeVersionC.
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
        if (faceAlphasFlag == 255) {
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
        buf.position = vertexFlagsOffset * 944624261;
        buf2.position = xDataOffset * 944624261;
        buf3.position = yDataOffset * 944624261;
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
        buf.position = faceColorOffset * 944624261;
        buf2.position = faceAlphaOffset * 944624261;
        buf3.position = faceAlphasOffset * 944624261;
        buf4.position = transparencyOffset * 944624261;
        buf5.position = faceLabelOffset * 944624261;
        buf6.position = textureIdOffset * 944624261;
        buf7.position = faceTextureOffset * 944624261;
        for (int k = 0; k < numFaces; ++k) {
            model.faceColors[k] = (short)buf.readUShortAlt(1581271940);
            if (faceAlphaFlag == 1) {
                model.faceAlpha[k] = buf2.readByteChecked(1607933059);
            }
            if (faceAlphasFlag == 255) {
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
            // Only textured faces consume a byte from the index section.
            if (model.faceTextures != null && model.faceTextureIds[k] != -1) {
                model.faceTextures[k] = (byte)(Buffer3.readUnsignedByteStatic(buf7, (byte)5) - 1);
            }
        }
        buf.position = faceIndexOffset * 944624261;
        buf2.position = faceTypeOffset * 944624261;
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
        buf2.position = textureBlock1Offset * 944624261;
        buf3.position = textureBlock2Offset * 944624261;
        buf4.position = textureBlock3Offset * 944624261;
        buf5.position = textureBlock4Offset * 944624261;
        buf6.position = textureBlock5Offset * 944624261;
        for (int m = 0; m < numLabels; ++m) {
            if ((model.facePriorities[m] & 0xFF) == 0x0) {
                model.textureVertexA[m] = (short)buf.readUShortAlt(47759077);
                model.textureVertexB[m] = (short)buf.readUShortAlt(299277874);
                model.textureVertexC[m] = (short)buf.readUShortAlt(-11163511);
            }
        }
        // The trailing block is read only to step past it; nothing from it is stored.
        buf.position = footerOffset * 944624261;
        if (Buffer3.readUnsignedByteStatic(buf, (byte)5) != 0) {
            new WidgetLayout();
            buf.readUShortAlt(1365576650);
            buf.readUShortAlt(-225347733);
            buf.readUShortAlt(1121606594);
            buf.readIntBE((byte)5);
        }
    }

    
    /**
     * Fetches the file and decodes it; missing data gives null. Unlike loadModel, errors during
     * decoding pass through unchanged.
     */
    public static Model3 loadModel2(final Archive archiveReader, final int group, final int file) {
    final byte[] data = archiveReader.getFile(group, file, -805545258);
    if (data == null) {
            return null;
        }
        return new Model3(data);
    }

	
	/**
	 * Turns the per-vertex and per-face label bytes into index lists per label and then drops the
	 * labels. The lighting methods call it before handing the groups on, so afterwards
	 * vertexLabels and faceLabels3 are null and later calls do nothing.
	 */
	void buildGroups()
	{
		if (vertexLabels != null)
		{
			// Sized 256 because labels are read as single unsigned bytes.
			int[] vertexGroupSizes = new int[256];
			int maxVertexGroup = 0;
			for (int vertex = 0; vertex < vertexCount; ++vertex)
			{
				int group = vertexLabels[vertex];
				++vertexGroupSizes[group];
				if (group > maxVertexGroup)
				{
					maxVertexGroup = group;
				}
			}

			vertexGroups = new int[maxVertexGroup + 1][];
			for (int group = 0; group <= maxVertexGroup; ++group)
			{
				vertexGroups[group] = new int[vertexGroupSizes[group]];
				// Counts are zeroed so each can serve as the next write position in its group.
				vertexGroupSizes[group] = 0;
			}

			for (int vertex = 0; vertex < vertexCount; ++vertex)
			{
				int groupx = vertexLabels[vertex];
				vertexGroups[groupx][vertexGroupSizes[groupx]++] = vertex;
			}

			vertexLabels = null;
		}

		// Faces are grouped into faceGroups the same way.
		if (faceLabels3 != null)
		{
			int[] faceGroupSizes = new int[256];
			int maxFaceGroup = 0;
			for (int face = 0; face < faceCount; ++face)
			{
				int group = faceLabels3[face];
				++faceGroupSizes[group];
				if (group > maxFaceGroup)
				{
					maxFaceGroup = group;
				}
			}

			faceGroups = new int[maxFaceGroup + 1][];
			for (int group = 0; group <= maxFaceGroup; ++group)
			{
				faceGroups[group] = new int[faceGroupSizes[group]];
				faceGroupSizes[group] = 0;
			}
			for (int face = 0; face < faceCount; ++face)
			{
				int group = faceLabels3[face];
				faceGroups[group][faceGroupSizes[group]++] = face;
			}

			faceLabels3 = null;
		}
	}

	/**
	 * Gives this model its own copy of faceTextureIds so retexturing does not reach models sharing
	 * the old array; a null array throws NullPointerException.
	 */
	@Override
	public Model3 cloneTextures()
	{
		faceTextureIds = faceTextureIds.clone();
		return this;
	}

	
	/**
	 * Same seam merge as mergeShared: coincident vertices of the two models at the offset blend
	 * their normals into faceNormals, and with hideFaces and at least three matches the faces
	 * lying wholly on the seam get type 2.
	 */
	static void mergeVertices(Model3 modelA, Model3 modelB, int offsetX, int offsetY, int offsetZ, boolean hideFaces)
	{
		ModelType.computeBounds(modelA);
		modelA.computeFaceNormals();
		ModelType.computeBounds(modelB);
		modelB.computeFaceNormals();
		// Bumping the counter makes every older stamp in markA and markB stale.
		++instanceCounter;
		int mergedCount = 0;
		float[] verticesXB = modelB.vertexX;
		int vertexCountB = modelB.vertexCount;

		int vertexA;
		int dy;
		for (vertexA = 0; vertexA < modelA.vertexCount; ++vertexA)
		{
			Bounds2 normalA = modelA.vertexNormals[vertexA];
			if (normalA.height * 757047759 != 0)
			{
				dy = (int) modelA.vertexY[vertexA] - offsetY;
				// There is no lower Y test because the bounds keep only maxY.
				if (dy <= modelB.maxY)
				{
					int dx = (int) modelA.vertexX[vertexA] - offsetX;
					if (dx >= modelB.minX && dx <= modelB.maxX)
					{
						int dz = (int) modelA.vertexZ[vertexA] - offsetZ;
						if (dz >= modelB.minZ && dz <= modelB.maxZ)
						{
							for (int vertexB = 0; vertexB < vertexCountB; ++vertexB)
							{
								Bounds2 normalB = modelB.vertexNormals[vertexB];
								if (dx == (int) verticesXB[vertexB] && dz == (int) modelB.vertexZ[vertexB] && dy == (int) modelB.vertexY[vertexB] && normalB.height * 757047759 != 0)
								{
									// Merged normal arrays are created lazily at the first shared
									// vertex.
									if (modelA.faceNormals == null)
									{
										modelA.faceNormals = new Bounds2[modelA.vertexCount];
									}

									if (modelB.faceNormals == null)
									{
										modelB.faceNormals = new Bounds2[vertexCountB];
									}

									Bounds2 mergedA;
									if ((mergedA = modelA.faceNormals[vertexA]) == null)
									{
										mergedA = modelA.faceNormals[vertexA] = new Bounds2(normalA);
									}

									Bounds2 mergedB;
									if ((mergedB = modelB.faceNormals[vertexB]) == null)
									{
										mergedB = modelB.faceNormals[vertexB] = new Bounds2(normalB);
									}

									// Each side receives the other's plain normal, so matches give
									// the same result in any order.
									mergedA.left += normalB.left * 1;
									mergedA.top += normalB.top * 1;
									mergedA.width += normalB.width * 1;
									mergedA.height += normalB.height * 1;
									mergedB.left += normalA.left * 1;
									mergedB.top += normalA.top * 1;
									mergedB.width += normalA.width * 1;
									mergedB.height += normalA.height * 1;
									++mergedCount;
									// Both vertices are stamped for the face pass below.
									markA[vertexA] = instanceCounter;
									markB[vertexB] = instanceCounter;
								}
							}
						}
					}
				}
			}
		}

		// Faces whose three vertices matched on their side are typed 2 and so lose per-vertex
		// shading.
		if (mergedCount >= 3 && hideFaces)
		{
			for (vertexA = 0; vertexA < modelA.faceCount; ++vertexA)
			{
				if (markA[modelA.faceVertexA[vertexA]] == instanceCounter && markA[modelA.faceVertexB[vertexA]] == instanceCounter && markA[modelA.faceVertexC[vertexA]] == instanceCounter)
				{
					if (modelA.faceAlpha == null)
					{
						modelA.faceAlpha = new byte[modelA.faceCount];
					}

					modelA.faceAlpha[vertexA] = 2;
				}
			}

			for (vertexA = 0; vertexA < modelB.faceCount; ++vertexA)
			{
				if (markB[modelB.faceVertexA[vertexA]] == instanceCounter && markB[modelB.faceVertexB[vertexA]] == instanceCounter && markB[modelB.faceVertexC[vertexA]] == instanceCounter)
				{
					if (modelB.faceAlpha == null)
					{
						modelB.faceAlpha = new byte[modelB.faceCount];
					}

					modelB.faceAlpha[vertexA] = 2;
				}
			}

		}
	}

	
	/**
	 * Same arithmetic as scaleBrightness. Example: low seven bits 100 and scalar 200 give 20000 >>
	 * 7 = 156, which is clamped to 126.
	 */
	static final int adjustLightness(int luminance, int scalar)
	{
		scalar = (luminance & 127) * scalar >> 7;
		if (scalar < 2)
		{
			scalar = 2;
		}
		else if (scalar > 126)
		{
			scalar = 126;
		}

		return (luminance & 65408) + scalar;
	}

	/**
	 * Shares every array with this model through the copy constructor with all four share flags
	 * set.
	 */
	@Override
	public Model3 shallowCopy()
	{
		return new Model3(this, true, true, true, true);
	}

	
	/**
	 * Returns a model that owns a copy of faceAlpha and shares every other array it copies,
	 * including the normals, so only face types can be edited without affecting the source.
	 */
	public static Model3 copyOf(Model3 model)
	{
		if (model == null)
		{
			return model.duplicate();
		}
		Model3 copy = new Model3();
		// faceAlpha is copied because merges write face types into it.
		if (model.faceAlpha != null)
		{
			copy.faceAlpha = new byte[model.faceCount];
			for (int face = 0; face < model.faceCount; face++)
			{
				copy.faceAlpha[face] = model.faceAlpha[face];
			}
		}
		copy.vertexCount = model.vertexCount;
		copy.faceCount = model.faceCount;
		copy.labelCount = model.labelCount;
		copy.vertexX = model.vertexX;
		copy.vertexY = model.vertexY;
		copy.vertexZ = model.vertexZ;
		copy.faceVertexA = model.faceVertexA;
		copy.faceVertexB = model.faceVertexB;
		copy.faceVertexC = model.faceVertexC;
		copy.faceAlphas = model.faceAlphas;
		copy.faceTransparencies = model.faceTransparencies;
		copy.faceTextures = model.faceTextures;
		copy.faceColors = model.faceColors;
		copy.faceTextureIds = model.faceTextureIds;
		copy.defaultFaceAlpha = model.defaultFaceAlpha;
		copy.facePriorities = model.facePriorities;
		copy.textureVertexA = model.textureVertexA;
		copy.textureVertexB = model.textureVertexB;
		copy.textureVertexC = model.textureVertexC;
		copy.vertexLabels = model.vertexLabels;
		copy.faceLabels3 = model.faceLabels3;
		copy.vertexGroups = model.vertexGroups;
		copy.faceGroups = model.faceGroups;
		copy.vertexNormals = model.vertexNormals;
		copy.faceNormals = model.faceNormals;
		copy.ambient = model.ambient;
		copy.contrast = model.contrast;
		copy.faceRenderTypes = model.faceRenderTypes;
		return copy;
	}

	@Override
	public Model3 translate(int x, int y, int z)
	{
		translate2(x, y, z);
		return this;
	}

	
	static final int clampLightness(int lightness)
	{
		if (lightness < 2)
		{
			lightness = 2;
		}
		else if (lightness > 126)
		{
			lightness = 126;
		}
		return lightness;
	}

	/**
	 * Decodes the same section order as decodeModel, reading counts and lengths with
	 * readShortSigned and starting vertex flags right after the texture type bytes. Several local
	 * names differ from what they hold; the positions set below decide what each read gets.
	 */
	void decodeModel2(byte[] inStream)
	{
		Buffer3 buffer1 = new Buffer3(inStream);
		Buffer3 buffer2 = new Buffer3(inStream);
		Buffer3 buffer3 = new Buffer3(inStream);
		Buffer3 buffer4 = new Buffer3(inStream);
		Buffer3 buffer5 = new Buffer3(inStream);
		Buffer3 buffer6 = new Buffer3(inStream);
		Buffer3 buffer7 = new Buffer3(inStream);

		// read number of vertices and faces
		buffer1.position = (inStream.length - 26) * 944624261;
		// The header sits 26 bytes from the end: two counts, eight flag bytes and six shorts,
		// leaving the last two bytes unread.
		int vertexCount = buffer1.readShortSigned(536720531);
		int faceCount = buffer1.readShortSigned(1396410522);

		int labelCount = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);
		// Flags in order: per-face type array, per-face alphas at 255, transparencies, face
		// labels, texture ids, vertex labels, per-vertex bone lists.
		int hasFaceAlpha = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);
		int hasFaceAlphas255 = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);
		int hasFaceTransparencies = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);
		int hasFaceLabels = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);
		int hasSkinTexs = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);

		int vLabelsFlag = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);
		int hasAnimMaya = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);
		// get length of data stored in each buffer
		int vertexFlagsOffset = buffer1.readShortSigned(310278424);
		// The six shorts are section lengths, used in this order: X deltas, Y deltas, Z deltas,
		// face indices, face texture indices, and the shared vertex-label and bone section.
		int vertexXOffset = buffer1.readShortSigned(550405343);
		int vertexYOffset = buffer1.readShortSigned(1070700733);
		int vertexZOffset = buffer1.readShortSigned(2107205598);
		int faceIndexOffset = buffer1.readShortSigned(-332055017);
		int textureOffset = buffer1.readShortSigned(1835669920);

		int type1 = 0;
		int type2 = 0;
		int type3 = 0;
		// Type bytes of the texture triangles open the body; the three counters count types 0, 1
		// to 3 and 2.
		if (labelCount > 0)
		{
			// read priority types
			facePriorities = new byte[labelCount];
			buffer1.position = 0;
			for (int i = 0; i < labelCount; ++i)
			{
				byte priority = facePriorities[i] = buffer1.readByteChecked(1793382908);
				// count each type
				if (priority == 0)
				{
					++type1;
				}
				else if (priority >= 1 && priority <= 3)
				{
					++type2;
				}
				if (priority == 2)
				{
					++type3;
				}
			}
		}

		// calculate offsets for each buffer
		int colorsOffset = labelCount;
		// This running sum walks the body; each named start is taken before its section's length
		// is added.
		int faceFlagsOffset = labelCount + vertexCount;
		int faceAlphaOffset = faceFlagsOffset;
		if (hasFaceAlpha == 1)
		{
			faceFlagsOffset += faceCount;
		}
		int faceVertexOffset = faceFlagsOffset;
		faceFlagsOffset += faceCount;
		int faceAlphas255Offset = faceFlagsOffset;
		if (hasFaceAlphas255 == 255)
		{
			faceFlagsOffset += faceCount;
		}
		int faceLabelOffset = faceFlagsOffset;
		if (hasFaceLabels == 1)
		{
			faceFlagsOffset += faceCount;
		}
		// The label and bone section starts here and is sized by the sixth header short.
		int skinOffset = faceFlagsOffset;
		faceFlagsOffset += textureOffset;
		int arrowTextureOffset = faceFlagsOffset;
		if (hasFaceTransparencies == 1)
		{
			faceFlagsOffset += faceCount;
		}
		// transparenciesOffset actually marks the face index section, sized by the fourth short.
		int transparenciesOffset = faceFlagsOffset;
		faceFlagsOffset += vertexZOffset;
		// vLabelsOffset marks the texture id section, two bytes per face when present.
		int vLabelsOffset = faceFlagsOffset;
		if (hasSkinTexs == 1)
		{
			faceFlagsOffset += faceCount * 2;
		}
		// allVerticesOffset marks the face texture index section, sized by the fifth short, and
		// mayaOffset the face colors.
		int allVerticesOffset = faceFlagsOffset;
		faceFlagsOffset += faceIndexOffset;
		int mayaOffset = faceFlagsOffset;
		faceFlagsOffset += faceCount * 2;
		// The coordinate delta sections follow, sized by the first three shorts, and then the
		// texture sections.
		int xOffset = faceFlagsOffset;
		faceFlagsOffset += vertexFlagsOffset;
		int yOffset = faceFlagsOffset;
		faceFlagsOffset += vertexXOffset;
		int zOffset = faceFlagsOffset;
		faceFlagsOffset += vertexYOffset;
		int tvAOffset = faceFlagsOffset;
		faceFlagsOffset += type1 * 6;
		int tvBOffset = faceFlagsOffset;
		faceFlagsOffset += type2 * 6;
		int tvCOffset = faceFlagsOffset;
		faceFlagsOffset += type2 * 6;
		int faceTypeOffset = faceFlagsOffset;
		faceFlagsOffset += type2 * 2;
		int priorityOffset = faceFlagsOffset;
		faceFlagsOffset += type2;
		int labelVerticesOffset = faceFlagsOffset;
		faceFlagsOffset += type2 * 2 + type3 * 2;

		// allocate arrays
		this.vertexCount = vertexCount;
		this.faceCount = faceCount;
		this.labelCount = labelCount;
		vertexX = new float[vertexCount];
		vertexY = new float[vertexCount];
		vertexZ = new float[vertexCount];
		faceVertexA = new int[faceCount];
		faceVertexB = new int[faceCount];
		faceVertexC = new int[faceCount];
		if (vLabelsFlag == 1)
		{
			vertexLabels = new int[vertexCount];
		}
		if (hasFaceAlpha == 1)
		{
			faceAlpha = new byte[faceCount];
		}
		if (hasFaceAlphas255 == 255)
		{
			faceAlphas = new byte[faceCount];
		}
		else
		{
			defaultFaceAlpha = (byte) hasFaceAlphas255;
		}
		if (hasFaceTransparencies == 1)
		{
			faceTransparencies = new byte[faceCount];
		}
		if (hasFaceLabels == 1)
		{
			faceLabels3 = new int[faceCount];
		}
		if (hasSkinTexs == 1)
		{
			faceTextureIds = new short[faceCount];
		}
		if (hasSkinTexs == 1 && labelCount > 0)
		{
			faceTextures = new byte[faceCount];
		}
		if (hasAnimMaya == 1)
		{
			faceBones = new int[vertexCount][];
			faceBoneSets = new int[vertexCount][];
		}
		faceColors = new short[faceCount];
		if (labelCount > 0)
		{
			textureVertexA = new short[labelCount];
			textureVertexB = new short[labelCount];
			textureVertexC = new short[labelCount];
		}

		// read vertex sets
		buffer1.position = colorsOffset * 944624261;
		buffer2.position = xOffset * 944624261;
		buffer3.position = yOffset * 944624261;
		buffer4.position = zOffset * 944624261;
		// buffer5 reads vertex labels and then, in the same section, the bone lists.
		buffer5.position = skinOffset * 944624261;
		int previousVertexX = 0;
		int previousVertexY = 0;
		int previousVertexZ = 0;

		for (int vertex = 0; vertex < vertexCount; ++vertex)
		{
			int flags = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);

			int vertexX = 0;
			if ((flags & 1) != 0)
			{
				vertexX = Buffer3.peekSmart(buffer2, 752745026);
			}

			int vertexY = 0;
			if ((flags & 2) != 0)
			{
				vertexY = Buffer3.peekSmart(buffer3, 1731335968);
			}

			int vertexZ = 0;
			if ((flags & 4) != 0)
			{
				vertexZ = Buffer3.peekSmart(buffer4, 1395556375);
			}

			this.vertexX[vertex] = previousVertexX + vertexX;
			this.vertexY[vertex] = previousVertexY + vertexY;
			this.vertexZ[vertex] = previousVertexZ + vertexZ;

			previousVertexX = (int) this.vertexX[vertex];
			previousVertexY = (int) this.vertexY[vertex];
			previousVertexZ = (int) this.vertexZ[vertex];

			if (vLabelsFlag == 1)
			{
				vertexLabels[vertex] = Buffer3.readUnsignedByteStatic(buffer5, (byte) 5);
			}
		}

		if (hasAnimMaya == 1)
		{
			for (int vertex = 0; vertex < vertexCount; ++vertex)
			{
				int animLabelCount = Buffer3.readUnsignedByteStatic(buffer5, (byte) 5);
				faceBones[vertex] = new int[animLabelCount];
				faceBoneSets[vertex] = new int[animLabelCount];

				for (int label = 0; label < animLabelCount; ++label)
				{
					faceBones[vertex][label] = Buffer3.readUnsignedByteStatic(buffer5, (byte) 5);
					faceBoneSets[vertex][label] = Buffer3.readUnsignedByteStatic(buffer5, (byte) 5);
				}
			}
		}

		// read face sets
		buffer1.position = mayaOffset * 944624261;
		// buffer2 to buffer7 now point at types, alphas, transparencies, labels, texture ids and
		// texture indices.
		buffer2.position = faceAlphaOffset * 944624261;
		buffer3.position = faceAlphas255Offset * 944624261;
		buffer4.position = arrowTextureOffset * 944624261;
		buffer5.position = faceLabelOffset * 944624261;
		buffer6.position = vLabelsOffset * 944624261;
		buffer7.position = allVerticesOffset * 944624261;

		for (int face = 0; face < faceCount; ++face)
		{
			faceColors[face] = (short) buffer1.readShortSigned(1364831847);

			if (hasFaceAlpha == 1)
			{
				faceAlpha[face] = buffer2.readByteChecked(2144828521);
			}

			if (hasFaceAlphas255 == 255)
			{
				faceAlphas[face] = buffer3.readByteChecked(2138461529);
			}

			if (hasFaceTransparencies == 1)
			{
				faceTransparencies[face] = buffer4.readByteChecked(2079055319);
			}

			if (hasFaceLabels == 1)
			{
				faceLabels3[face] = Buffer3.readUnsignedByteStatic(buffer5, (byte) 5);
			}

			if (hasSkinTexs == 1)
			{
				// Ids are stored plus one; a stored 0 means untextured.
				faceTextureIds[face] = (short) (buffer6.readShortSigned(475507204) - 1);
			}

			if (faceTextures != null)
			{
				if (faceTextureIds[face] != -1)
				{
					faceTextures[face] = (byte) (Buffer3.readUnsignedByteStatic(buffer7, (byte) 5) - 1);
				}
			}
		}

		// read face vertices
		buffer1.position = transparenciesOffset * 944624261;
		// buffer1 was moved to the face index section just above, and buffer2 reads each face's
		// strip type.
		buffer2.position = faceVertexOffset * 944624261;

		int previousVertexA = 0;
		int previousVertexB = 0;
		int previousVertexC = 0;
		int previousIndex = 0;

		for (int face = 0; face < faceCount; ++face)
		{
			int indexType = Buffer3.readUnsignedByteStatic(buffer2, (byte) 5);

			// Same strip rules as the other decoders: type 1 is three fresh deltas, and types 2 to
			// 4 reuse two vertices and read one.
			if (indexType == 1)
			{
				previousVertexA = Buffer3.peekSmart(buffer1, 1672428748) + previousIndex;
				previousVertexB = Buffer3.peekSmart(buffer1, 2020665890) + previousVertexA;
				previousVertexC = Buffer3.peekSmart(buffer1, 1916985828) + previousVertexB;
				previousIndex = previousVertexC;
				faceVertexA[face] = previousVertexA;
				faceVertexB[face] = previousVertexB;
				faceVertexC[face] = previousVertexC;
			}

			if (indexType == 2)
			{
				previousVertexB = previousVertexC;
				previousVertexC = Buffer3.peekSmart(buffer1, 1215287556) + previousIndex;
				previousIndex = previousVertexC;
				faceVertexA[face] = previousVertexA;
				faceVertexB[face] = previousVertexB;
				faceVertexC[face] = previousVertexC;
			}

			if (indexType == 3)
			{
				previousVertexA = previousVertexC;
				previousVertexC = Buffer3.peekSmart(buffer1, -45416364) + previousIndex;
				previousIndex = previousVertexC;
				faceVertexA[face] = previousVertexA;
				faceVertexB[face] = previousVertexB;
				faceVertexC[face] = previousVertexC;
			}

			if (indexType == 4)
			{
				int tmp = previousVertexA;
				previousVertexA = previousVertexB;
				previousVertexB = tmp;

				previousVertexC = Buffer3.peekSmart(buffer1, 1958691939) + previousIndex;
				previousIndex = previousVertexC;
				faceVertexA[face] = previousVertexA;
				faceVertexB[face] = previousVertexB;
				faceVertexC[face] = previousVertexC;
			}
		}

		// read texture triangle vertices
		buffer1.position = tvAOffset * 944624261;
		buffer2.position = tvBOffset * 944624261;
		buffer3.position = tvCOffset * 944624261;
		buffer4.position = faceTypeOffset * 944624261;
		buffer5.position = priorityOffset * 944624261;
		buffer6.position = labelVerticesOffset * 944624261;

		for (int i = 0; i < labelCount; ++i)
		{
			// Only type-0 triangles store vertex indices in the first texture section.
			if ((facePriorities[i] & 255) == 0)
			{
				textureVertexA[i] = (short) buffer1.readShortSigned(688306215);
				textureVertexB[i] = (short) buffer1.readShortSigned(874720582);
				textureVertexC[i] = (short) buffer1.readShortSigned(268834537);
			}
		}

		// skip the optional trailing block, its values are not kept
		buffer1.position = faceFlagsOffset * 944624261;

		if (Buffer3.readUnsignedByteStatic(buffer1, (byte) 5) != 0)
		{
			new WidgetLayout();
			buffer1.readShortSigned(992590949);
			buffer1.readShortSigned(-64680909);
			buffer1.readShortSigned(1857689857);
			buffer1.readIntBE((byte) 5);
		}

		// After the skipped block, a flag byte of 1 introduces one render-type byte per face.
		if (Buffer3.readUnsignedByteStatic(buffer1, (byte) 5) == 1)
		{
			faceRenderTypes = new byte[faceCount];
			for (int face = 0; face < faceCount; ++face)
			{
				faceRenderTypes[face] = buffer1.readByteChecked(1640766043);
			}
		}
	}

	
	/**
	 * Mirrors in Z with truncation and swaps each face's first and third vertex, exactly as
	 * flipWinding does.
	 */
	public void mirror()
	{
		for (int vertex = 0; vertex < vertexCount; ++vertex)
		{
			vertexZ[vertex] = -(int) vertexZ[vertex];
		}

		for (int face = 0; face < faceCount; ++face)
		{
			int tmpInt12 = faceVertexA[face];
			faceVertexA[face] = faceVertexC[face];
			faceVertexC[face] = tmpInt12;
		}

		clearCaches();
	}

	// prefers the merged normals and falls back to the plain vertex normals
	
	public void fillVertexNormals()
	{
		// Runs only when vertex normals exist and the export arrays are still null, so it fills
		// them once per model. Vertices with neither a merged nor a plain normal keep 0, and the
		// normals' height terms are not exported.
		Bounds2[] normals = this.vertexNormals;
		Bounds2[] mergedNormals = this.faceNormals;
		if (normals != null && vertexNormalX == null)
		{
			int verticesCount = getVerticesCount();
			vertexNormalX = new int[verticesCount];
			vertexNormalY = new int[verticesCount];
			vertexNormalZ = new int[verticesCount];
			for (int i = 0; i < verticesCount; i++)
			{
				Bounds2 normal;
				if (mergedNormals != null && (normal = mergedNormals[i]) != null)
				{
					vertexNormalX[i] = normal.getLeft();
					vertexNormalY[i] = normal.getTop();
					vertexNormalZ[i] = normal.getWidth();
				}
				else
				{
					Bounds2 baseNormal;
					if ((baseNormal = normals[i]) != null)
					{
						vertexNormalX[i] = baseNormal.getLeft();
						vertexNormalY[i] = baseNormal.getTop();
						vertexNormalZ[i] = baseNormal.getWidth();
					}
				}
			}
		}
	}

	@Override
	public float[] getVerticesX()
	{
		return vertexX;
	}

	
	/**
	 * Same layout as decodeVersionC: a 21-byte header two bytes from the end, texture type bytes
	 * first, texture id and index sections, and texture sections after the coordinates.
	 */
	void decodeLegacy2(byte[] data)
	{
		Buffer3 buffer = new Buffer3(data);
		Buffer3 xBuffer = new Buffer3(data);
		Buffer3 yBuffer = new Buffer3(data);
		Buffer3 zBuffer = new Buffer3(data);
		Buffer3 labelBuffer = new Buffer3(data);
		Buffer3 textureIdBuffer = new Buffer3(data);
		Buffer3 textureCoordBuffer = new Buffer3(data);
		buffer.position = (data.length - 23) * 944624261;
		int numVertices = buffer.readUShortAlt(1926153233);
		int numFaces = buffer.readUShortAlt(68878993);
		int numTextures = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int faceAlphaFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		// 255 means per-face alpha bytes follow; any other value becomes defaultFaceAlpha.
		int alphaMode = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int transparencyFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int faceLabelFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int textureFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int vertexLabelFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int xDataLength = buffer.readUShortAlt(778951815);
		int yDataLength = buffer.readUShortAlt(1959755508);
		int zDataLength = buffer.readUShortAlt(222791750);
		int faceIndexDataLength = buffer.readUShortAlt(1076454667);
		int textureCoordDataLength = buffer.readUShortAlt(527270110);
		// Counts of type-0, type 1 to 3 and type-2 texture triangles size the sections after the
		// coordinates.
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int cubeTextureCount = 0;
		if (numTextures > 0)
		{
			facePriorities = new byte[numTextures];
			buffer.position = 0;

			for (int i = 0; i < numTextures; ++i)
			{
				byte textureType = facePriorities[i] = buffer.readByteChecked(2017477073);
				if (textureType == 0)
				{
					++simpleTextureCount;
				}

				if (textureType >= 1 && textureType <= 3)
				{
					++complexTextureCount;
				}

				if (textureType == 2)
				{
					++cubeTextureCount;
				}
			}
		}

		// Section offsets, laid out one after another
		int offset = numTextures;
		int vertexFlagsOffset = offset;
		offset += numVertices;
		int faceAlphaOffset = offset;
		if (faceAlphaFlag == 1)
		{
			offset += numFaces;
		}

		int faceTypeOffset = offset;
		offset += numFaces;
		int faceAlphasOffset = offset;
		if (alphaMode == 255)
		{
			offset += numFaces;
		}

		int faceLabelOffset = offset;
		if (faceLabelFlag == 1)
		{
			offset += numFaces;
		}

		int vertexLabelOffset = offset;
		if (vertexLabelFlag == 1)
		{
			offset += numVertices;
		}

		int transparencyOffset = offset;
		if (transparencyFlag == 1)
		{
			offset += numFaces;
		}

		int faceIndexOffset = offset;
		offset += faceIndexDataLength;
		// Texture ids take two bytes per face when present; the index section's length comes from
		// the header.
		int textureIdOffset = offset;
		if (textureFlag == 1)
		{
			offset += numFaces * 2;
		}

		int textureCoordOffset = offset;
		offset += textureCoordDataLength;
		int faceColorOffset = offset;
		offset += numFaces * 2;
		int xOffset = offset;
		offset += xDataLength;
		int yOffset = offset;
		offset += yDataLength;
		int zOffset = offset;
		offset += zDataLength;
		int textureVertexOffset = offset;
		offset += simpleTextureCount * 6;
		int textureScaleOffset = offset;
		offset += complexTextureCount * 6;
		int textureRotationOffset = offset;
		offset += complexTextureCount * 6;
		int textureDirectionOffset = offset;
		offset += complexTextureCount * 2;
		int textureSpeedOffset = offset;
		offset += complexTextureCount;
		int textureTransOffset = offset;
		offset += complexTextureCount * 2 + cubeTextureCount * 2;
		// extraDataOffset is where the optional trailing block begins.
		int extraDataOffset = offset;
		vertexCount = numVertices;
		faceCount = numFaces;
		labelCount = numTextures;
		vertexX = new float[numVertices];
		vertexY = new float[numVertices];
		vertexZ = new float[numVertices];
		faceVertexA = new int[numFaces];
		faceVertexB = new int[numFaces];
		faceVertexC = new int[numFaces];
		if (vertexLabelFlag == 1)
		{
			vertexLabels = new int[numVertices];
		}

		if (faceAlphaFlag == 1)
		{
			faceAlpha = new byte[numFaces];
		}

		if (alphaMode == 255)
		{
			faceAlphas = new byte[numFaces];
		}
		else
		{
			defaultFaceAlpha = (byte) alphaMode;
		}

		if (transparencyFlag == 1)
		{
			faceTransparencies = new byte[numFaces];
		}

		if (faceLabelFlag == 1)
		{
			faceLabels3 = new int[numFaces];
		}

		if (textureFlag == 1)
		{
			faceTextureIds = new short[numFaces];
		}

		if (textureFlag == 1 && numTextures > 0)
		{
			faceTextures = new byte[numFaces];
		}

		faceColors = new short[numFaces];
		if (numTextures > 0)
		{
			textureVertexA = new short[numTextures];
			textureVertexB = new short[numTextures];
			textureVertexC = new short[numTextures];
		}

		buffer.position = vertexFlagsOffset * 944624261;
		xBuffer.position = xOffset * 944624261;
		yBuffer.position = yOffset * 944624261;
		zBuffer.position = zOffset * 944624261;
		labelBuffer.position = vertexLabelOffset * 944624261;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;

		for (int i = 0; i < numVertices; ++i)
		{
			int vertexFlags = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
			int dx = 0;
			if ((vertexFlags & 1) != 0)
			{
				dx = Buffer3.peekSmart(xBuffer, 592048817);
			}

			int dy = 0;
			if ((vertexFlags & 2) != 0)
			{
				dy = Buffer3.peekSmart(yBuffer, 1548928292);
			}

			int dz = 0;
			if ((vertexFlags & 4) != 0)
			{
				dz = Buffer3.peekSmart(zBuffer, 865009616);
			}

			vertexX[i] = lastX + dx;
			vertexY[i] = lastY + dy;
			vertexZ[i] = lastZ + dz;
			lastX = (int) vertexX[i];
			lastY = (int) vertexY[i];
			lastZ = (int) vertexZ[i];
			if (vertexLabelFlag == 1)
			{
				vertexLabels[i] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
			}
		}

		buffer.position = faceColorOffset * 944624261;
		xBuffer.position = faceAlphaOffset * 944624261;
		yBuffer.position = faceAlphasOffset * 944624261;
		zBuffer.position = transparencyOffset * 944624261;
		labelBuffer.position = faceLabelOffset * 944624261;
		textureIdBuffer.position = textureIdOffset * 944624261;
		textureCoordBuffer.position = textureCoordOffset * 944624261;

		for (int i = 0; i < numFaces; ++i)
		{
			faceColors[i] = (short) buffer.readUShortAlt(1407533895);
			if (faceAlphaFlag == 1)
			{
				faceAlpha[i] = xBuffer.readByteChecked(1795083437);
			}

			if (alphaMode == 255)
			{
				faceAlphas[i] = yBuffer.readByteChecked(1963816300);
			}

			if (transparencyFlag == 1)
			{
				faceTransparencies[i] = zBuffer.readByteChecked(1867415184);
			}

			if (faceLabelFlag == 1)
			{
				faceLabels3[i] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
			}

			if (textureFlag == 1)
			{
				faceTextureIds[i] = (short) (textureIdBuffer.readUShortAlt(1828773350) - 1);
			}

			// A byte is read from the index section only when the face has an id.
			if (faceTextures != null && faceTextureIds[i] != -1)
			{
				faceTextures[i] = (byte) (Buffer3.readUnsignedByteStatic(textureCoordBuffer, (byte)5) - 1);
			}
		}

		buffer.position = faceIndexOffset * 944624261;
		xBuffer.position = faceTypeOffset * 944624261;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int lastVertex = 0;

		for (int i = 0; i < numFaces; ++i)
		{
			int faceType = Buffer3.readUnsignedByteStatic(xBuffer, (byte)5);
			if (faceType == 1)
			{
				vertexA = Buffer3.peekSmart(buffer, 409939908) + lastVertex;
				vertexB = Buffer3.peekSmart(buffer, 815251766) + vertexA;
				vertexC = Buffer3.peekSmart(buffer, 435359227) + vertexB;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}

			if (faceType == 2)
			{
				vertexB = vertexC;
				vertexC = Buffer3.peekSmart(buffer, 123088382) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}

			if (faceType == 3)
			{
				vertexA = vertexC;
				vertexC = Buffer3.peekSmart(buffer, 183670134) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}

			if (faceType == 4)
			{
				int temp = vertexA;
				vertexA = vertexB;
				vertexB = temp;
				vertexC = Buffer3.peekSmart(buffer, 13813759) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}
		}

		buffer.position = textureVertexOffset * 944624261;
		xBuffer.position = textureScaleOffset * 944624261;
		yBuffer.position = textureRotationOffset * 944624261;
		zBuffer.position = textureDirectionOffset * 944624261;
		labelBuffer.position = textureSpeedOffset * 944624261;
		textureIdBuffer.position = textureTransOffset * 944624261;

		for (int i = 0; i < numTextures; ++i)
		{
			if ((facePriorities[i] & 0x47073433) == 0)
			{
				textureVertexA[i] = (short) buffer.readUShortAlt(1732918594);
				textureVertexB[i] = (short) buffer.readUShortAlt(1728273441);
				textureVertexC[i] = (short) buffer.readUShortAlt(-197393043);
			}
		}

		buffer.position = extraDataOffset * 944624261;
		// Trailing block is read and discarded
		if (Buffer3.readUnsignedByteStatic(buffer, (byte)5) != 0)
		{
			new WidgetLayout();
			buffer.readUShortAlt(1500576097);
			buffer.readUShortAlt(1806594103);
			buffer.readUShortAlt(1758672595);
			buffer.readIntBE((byte)5);
		}

	}

	
	/**
	 * Decodes the same layout as decodeLegacy2 step for step, including the discarded trailing
	 * block and the absence of a render-type block.
	 */
	void decodeNew(byte[] data)
	{
		Buffer3 buffer = new Buffer3(data);
		Buffer3 xBuffer = new Buffer3(data);
		Buffer3 yBuffer = new Buffer3(data);
		Buffer3 zBuffer = new Buffer3(data);
		Buffer3 labelBuffer = new Buffer3(data);
		Buffer3 textureIdBuffer = new Buffer3(data);
		Buffer3 textureCoordBuffer = new Buffer3(data);
		buffer.position = (data.length - 23) * 944624261;
		int numVertices = buffer.readUShortAlt(1885415295);
		int numFaces = buffer.readUShortAlt(-207104900);
		int numTextures = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int faceAlphaFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int alphaMode = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int transparencyFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int faceLabelFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int textureFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int vertexLabelFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int xDataLength = buffer.readUShortAlt(1402514028);
		int yDataLength = buffer.readUShortAlt(267376699);
		int zDataLength = buffer.readUShortAlt(-19160857);
		int faceIndexDataLength = buffer.readUShortAlt(1917279910);
		int textureCoordDataLength = buffer.readUShortAlt(901390899);
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int cubeTextureCount = 0;
		if (numTextures > 0)
		{
			facePriorities = new byte[numTextures];
			// Type bytes are read from the very start of the array.
			buffer.position = 0;

			for (int i = 0; i < numTextures; ++i)
			{
				byte textureType = facePriorities[i] = buffer.readByteChecked(1757781956);
				if (textureType == 0)
				{
					++simpleTextureCount;
				}

				if (textureType >= 1 && textureType <= 3)
				{
					++complexTextureCount;
				}

				if (textureType == 2)
				{
					++cubeTextureCount;
				}
			}
		}

		// Section offsets, laid out one after another
		int offset = numTextures;
		int vertexFlagsOffset = offset;
		offset += numVertices;
		int faceAlphaOffset = offset;
		if (faceAlphaFlag == 1)
		{
			offset += numFaces;
		}

		int faceTypeOffset = offset;
		offset += numFaces;
		int faceAlphasOffset = offset;
		if (alphaMode == 255)
		{
			offset += numFaces;
		}

		int faceLabelOffset = offset;
		if (faceLabelFlag == 1)
		{
			offset += numFaces;
		}

		int vertexLabelOffset = offset;
		if (vertexLabelFlag == 1)
		{
			offset += numVertices;
		}

		int transparencyOffset = offset;
		if (transparencyFlag == 1)
		{
			offset += numFaces;
		}

		int faceIndexOffset = offset;
		offset += faceIndexDataLength;
		int textureIdOffset = offset;
		if (textureFlag == 1)
		{
			offset += numFaces * 2;
		}

		int textureCoordOffset = offset;
		offset += textureCoordDataLength;
		int faceColorOffset = offset;
		offset += numFaces * 2;
		int xOffset = offset;
		offset += xDataLength;
		int yOffset = offset;
		offset += yDataLength;
		int zOffset = offset;
		offset += zDataLength;
		int textureVertexOffset = offset;
		offset += simpleTextureCount * 6;
		int textureScaleOffset = offset;
		offset += complexTextureCount * 6;
		int textureRotationOffset = offset;
		offset += complexTextureCount * 6;
		int textureDirectionOffset = offset;
		offset += complexTextureCount * 2;
		int textureSpeedOffset = offset;
		offset += complexTextureCount;
		int textureTransOffset = offset;
		offset += complexTextureCount * 2 + cubeTextureCount * 2;
		// Every section is now placed; the trailing block starts here.
		int extraDataOffset = offset;
		vertexCount = numVertices;
		faceCount = numFaces;
		labelCount = numTextures;
		vertexX = new float[numVertices];
		vertexY = new float[numVertices];
		vertexZ = new float[numVertices];
		faceVertexA = new int[numFaces];
		faceVertexB = new int[numFaces];
		faceVertexC = new int[numFaces];
		if (vertexLabelFlag == 1)
		{
			vertexLabels = new int[numVertices];
		}

		if (faceAlphaFlag == 1)
		{
			faceAlpha = new byte[numFaces];
		}

		if (alphaMode == 255)
		{
			faceAlphas = new byte[numFaces];
		}
		else
		{
			defaultFaceAlpha = (byte) alphaMode;
		}

		if (transparencyFlag == 1)
		{
			faceTransparencies = new byte[numFaces];
		}

		if (faceLabelFlag == 1)
		{
			faceLabels3 = new int[numFaces];
		}

		if (textureFlag == 1)
		{
			faceTextureIds = new short[numFaces];
		}

		if (textureFlag == 1 && numTextures > 0)
		{
			faceTextures = new byte[numFaces];
		}

		faceColors = new short[numFaces];
		if (numTextures > 0)
		{
			textureVertexA = new short[numTextures];
			textureVertexB = new short[numTextures];
			textureVertexC = new short[numTextures];
		}

		buffer.position = vertexFlagsOffset * 944624261;
		xBuffer.position = xOffset * 944624261;
		yBuffer.position = yOffset * 944624261;
		zBuffer.position = zOffset * 944624261;
		labelBuffer.position = vertexLabelOffset * 944624261;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;

		for (int i = 0; i < numVertices; ++i)
		{
			int vertexFlags = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
			int dx = 0;
			if ((vertexFlags & 1) != 0)
			{
				dx = Buffer3.peekSmart(xBuffer, 1548155463);
			}

			int dy = 0;
			if ((vertexFlags & 2) != 0)
			{
				dy = Buffer3.peekSmart(yBuffer, 571933697);
			}

			int dz = 0;
			if ((vertexFlags & 4) != 0)
			{
				dz = Buffer3.peekSmart(zBuffer, 246499306);
			}

			vertexX[i] = lastX + dx;
			vertexY[i] = lastY + dy;
			vertexZ[i] = lastZ + dz;
			lastX = (int) vertexX[i];
			lastY = (int) vertexY[i];
			lastZ = (int) vertexZ[i];
			if (vertexLabelFlag == 1)
			{
				vertexLabels[i] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
			}
		}

		buffer.position = faceColorOffset * 944624261;
		xBuffer.position = faceAlphaOffset * 944624261;
		yBuffer.position = faceAlphasOffset * 944624261;
		zBuffer.position = transparencyOffset * 944624261;
		labelBuffer.position = faceLabelOffset * 944624261;
		textureIdBuffer.position = textureIdOffset * 944624261;
		textureCoordBuffer.position = textureCoordOffset * 944624261;

		for (int i = 0; i < numFaces; ++i)
		{
			faceColors[i] = (short) buffer.readUShortAlt(1951193485);
			if (faceAlphaFlag == 1)
			{
				faceAlpha[i] = xBuffer.readByteChecked(1926675397);
			}

			if (alphaMode == 255)
			{
				faceAlphas[i] = yBuffer.readByteChecked(1692914168);
			}

			if (transparencyFlag == 1)
			{
				faceTransparencies[i] = zBuffer.readByteChecked(1943600281);
			}

			if (faceLabelFlag == 1)
			{
				faceLabels3[i] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
			}

			if (textureFlag == 1)
			{
				// Stored plus one, so 0 becomes -1.
				faceTextureIds[i] = (short) (textureIdBuffer.readUShortAlt(1338333225) - 1);
			}

			if (faceTextures != null && faceTextureIds[i] != -1)
			{
				faceTextures[i] = (byte) (Buffer3.readUnsignedByteStatic(textureCoordBuffer, (byte)5) - 1);
			}
		}

		buffer.position = faceIndexOffset * 944624261;
		xBuffer.position = faceTypeOffset * 944624261;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int lastVertex = 0;

		for (int i = 0; i < numFaces; ++i)
		{
			int faceType = Buffer3.readUnsignedByteStatic(xBuffer, (byte)5);
			if (faceType == 1)
			{
				vertexA = Buffer3.peekSmart(buffer, 343202883) + lastVertex;
				vertexB = Buffer3.peekSmart(buffer, 286850491) + vertexA;
				vertexC = Buffer3.peekSmart(buffer, 1642165222) + vertexB;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}

			if (faceType == 2)
			{
				vertexB = vertexC;
				vertexC = Buffer3.peekSmart(buffer, 288227328) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}

			if (faceType == 3)
			{
				vertexA = vertexC;
				vertexC = Buffer3.peekSmart(buffer, 726270542) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}

			if (faceType == 4)
			{
				int temp = vertexA;
				vertexA = vertexB;
				vertexB = temp;
				vertexC = Buffer3.peekSmart(buffer, 820208629) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}
		}

		buffer.position = textureVertexOffset * 944624261;
		xBuffer.position = textureScaleOffset * 944624261;
		yBuffer.position = textureRotationOffset * 944624261;
		zBuffer.position = textureDirectionOffset * 944624261;
		labelBuffer.position = textureSpeedOffset * 944624261;
		textureIdBuffer.position = textureTransOffset * 944624261;

		for (int i = 0; i < numTextures; ++i)
		{
			// Only type-0 triangles read vertex indices; the other texture cursors are placed but
			// not read.
			if ((facePriorities[i] & 0xFF) == 0)
			{
				textureVertexA[i] = (short) buffer.readUShortAlt(1609111692);
				textureVertexB[i] = (short) buffer.readUShortAlt(1716481662);
				textureVertexC[i] = (short) buffer.readUShortAlt(1323887967);
			}
		}

		buffer.position = extraDataOffset * 944624261;
		// Trailing block is read and discarded
		if (Buffer3.readUnsignedByteStatic(buffer, (byte)5) != 0)
		{
			new WidgetLayout();
			buffer.readUShortAlt(-222574308);
			buffer.readUShortAlt(475570778);
			buffer.readUShortAlt(1073223239);
			buffer.readIntBE((byte)5);
		}

	}

	
	public byte[] getTextureIndices()
	{
		return faceTextures;
	}

	@Override

	public float[] getVerticesY() {
		return vertexY;
	}

	public short[] getVertexBoneA() {
		return textureVertexA;
	}

	/**
	 * Returns the merged per-vertex normals, which stay null until a merge finds shared vertices.
	 */
	public Bounds2[] getTextureMaps() {
		return faceNormals;
	}

	// Decodes model data in which texture use is stored as per-face flags.
	
	public static void decode(Model3 model, byte[] data) {
		if (model == null) {
			model.shallowCopy();
		}

		// Stay 0 unless some face has type 1 or a real texture id; at the end they decide whether
		// those arrays are kept.
		int hasAlpha = 0;
		int hasTexture = 0;

		Buffer3 itemStreamBuffer = new Buffer3(data);
		Buffer3 typeStreamBuffer = new Buffer3(data);
		Buffer3 xStreamBuffer = new Buffer3(data);
		Buffer3 yStreamBuffer = new Buffer3(data);
		Buffer3 zStreamBuffer = new Buffer3(data);
		// The 21-byte header ends two bytes before the end: counts, seven flag bytes and five
		// lengths.
		itemStreamBuffer.position = 944624261 * (data.length - 23);

		int vertexCount = itemStreamBuffer.readUShortAlt(1210929631);
		int faceCount = itemStreamBuffer.readUShortAlt(820259881);
		int modelTextureCount = Buffer3.readUnsignedByteStatic(itemStreamBuffer, (byte) 5);
		// Flags in order: per-face info bytes, per-face alphas at 255, transparencies, face
		// labels, vertex labels, per-vertex bone lists.
		int hasTriangles = Buffer3.readUnsignedByteStatic(itemStreamBuffer, (byte) 5);
		int hasFacePriorities = Buffer3.readUnsignedByteStatic(itemStreamBuffer,
				(byte) 5);
		int hasAlphaArray = Buffer3.readUnsignedByteStatic(itemStreamBuffer, (byte) 5);
		int hasFaceLabels = Buffer3.readUnsignedByteStatic(itemStreamBuffer, (byte) 5);
		int hasVertexLabels = Buffer3
				.readUnsignedByteStatic(itemStreamBuffer, (byte) 5);
		int hasFaceBones = Buffer3.readUnsignedByteStatic(itemStreamBuffer, (byte) 5);

		// The five lengths are used as X deltas, Y deltas, Z deltas, face indices, and the
		// vertex-label and bone section.
		int vertexDataLengthOffset = itemStreamBuffer.readUShortAlt(743240310);
		int faceTypeDataLength = itemStreamBuffer.readUShortAlt(-212366635);
		int vertexStreamFlagsLength = itemStreamBuffer.readUShortAlt(358512514);
		int modelColorHslDataArraySize = itemStreamBuffer.readUShortAlt(317713616);
		int modelPriorityOffsetArraySize = itemStreamBuffer.readUShortAlt(1000908494);
		int streamOffsetPointer = 0; // this increases by the number of elements for each of the below properties
		int vertexFlagsOffset = streamOffsetPointer;
		int streamOffsetStep = streamOffsetPointer + vertexCount;

		int faceTypeOffset = streamOffsetStep;
		streamOffsetStep += faceCount;

		int faceAlphasOffset = streamOffsetStep;
		if (hasFacePriorities == 255)
			streamOffsetStep += faceCount;

		int faceLabelsOffset = streamOffsetStep;
		if (hasFaceLabels == 1)
			streamOffsetStep += faceCount;

		int faceFlagsOffset = streamOffsetStep;
		if (hasTriangles == 1)
			streamOffsetStep += faceCount;

		int vertexLabelsOffset = streamOffsetStep;
		// The vertex label section has a header-given length because bone lists follow the labels
		// in it.
		streamOffsetStep += modelPriorityOffsetArraySize;

		int transparencyOffset = streamOffsetStep;
		if (hasAlphaArray == 1)
			streamOffsetStep += faceCount;

		int faceIndicesOffset = streamOffsetStep;
		streamOffsetStep += modelColorHslDataArraySize;

		int faceColorsOffset = streamOffsetStep;
		streamOffsetStep += faceCount * 2;

		int textureTrianglesOffset = streamOffsetStep;
		// No texture type bytes exist, so texture triangles are a fixed six bytes each.
		streamOffsetStep += modelTextureCount * 6;

		int xDataOffset = streamOffsetStep;
		streamOffsetStep += vertexDataLengthOffset;

		int yDataOffset = streamOffsetStep;
		streamOffsetStep += faceTypeDataLength;

		int zDataOffset = streamOffsetStep;
		streamOffsetStep += vertexStreamFlagsLength;

		model.vertexCount = vertexCount;
		model.faceCount = faceCount;
		model.labelCount = modelTextureCount;
		model.vertexX = new float[vertexCount];
		model.vertexY = new float[vertexCount];
		model.vertexZ = new float[vertexCount];
		model.faceVertexA = new int[faceCount];
		model.faceVertexB = new int[faceCount];
		model.faceVertexC = new int[faceCount];
		if (modelTextureCount > 0) {
			model.facePriorities = new byte[modelTextureCount];
			model.textureVertexA = new short[modelTextureCount];
			model.textureVertexB = new short[modelTextureCount];
			model.textureVertexC = new short[modelTextureCount];
		}

		if (hasVertexLabels == 1)
			model.vertexLabels = new int[vertexCount];

		if (hasTriangles == 1) {
			model.faceAlpha = new byte[faceCount];
			model.faceTextures = new byte[faceCount];
			model.faceTextureIds = new short[faceCount];
		}

		if (hasFacePriorities == 255)
			model.faceAlphas = new byte[faceCount];
		else
			model.defaultFaceAlpha = (byte) hasFacePriorities;

		if (hasAlphaArray == 1)
			model.faceTransparencies = new byte[faceCount];

		if (hasFaceLabels == 1)
			model.faceLabels3 = new int[faceCount];

		if (hasFaceBones == 1) {
			model.faceBones = new int[vertexCount][];
			model.faceBoneSets = new int[vertexCount][];
		}

		model.faceColors = new short[faceCount];
		itemStreamBuffer.position = vertexFlagsOffset * 944624261;
		xStreamBuffer.position = xDataOffset * 944624261;
		yStreamBuffer.position = yDataOffset * 944624261;
		zStreamBuffer.position = zDataOffset * 944624261;
		// This cursor reads vertex labels and then bone lists from the same section.
		typeStreamBuffer.position = vertexLabelsOffset * 944624261;
		int previousXDelta = 0;
		int previousYDelta = 0;
		int previousZDelta = 0;

		// loop through the vertices
		for (int currentVertexIndex = 0; currentVertexIndex < vertexCount; ++currentVertexIndex) {
			int flags = Buffer3.readUnsignedByteStatic(itemStreamBuffer, (byte) 5);
			int xDelta = 0;
			if ((flags & 1) != 0) {
				xDelta = Buffer3.peekSmart(xStreamBuffer, 544923142);
			}

			int yDelta = 0;
			if ((flags & 2) != 0) {
				yDelta = Buffer3.peekSmart(yStreamBuffer, 991392552);
			}

			int zDelta = 0;
			if ((flags & 4) != 0) {
				zDelta = Buffer3.peekSmart(zStreamBuffer, 1748848599);
			}

			model.vertexX[currentVertexIndex] = previousXDelta + xDelta;
			model.vertexY[currentVertexIndex] = previousYDelta + yDelta;
			model.vertexZ[currentVertexIndex] = previousZDelta + zDelta;
			previousXDelta = (int) model.vertexX[currentVertexIndex];
			previousYDelta = (int) model.vertexY[currentVertexIndex];
			previousZDelta = (int) model.vertexZ[currentVertexIndex];
			if (hasVertexLabels == 1) {
				model.vertexLabels[currentVertexIndex] = Buffer3
						.readUnsignedByteStatic(typeStreamBuffer, (byte) 5);
			}
		}

		// Each vertex: a count byte, then that many pairs of bytes split between the two bone
		// arrays.
		if (hasFaceBones == 1) {
			for (int index = 0; index < vertexCount; ++index) {
				int faceBoneCount = Buffer3
						.readUnsignedByteStatic(typeStreamBuffer, (byte) 5);
				model.faceBones[index] = new int[faceBoneCount];
				model.faceBoneSets[index] = new int[faceBoneCount];

				for (int labelIndex = 0; labelIndex < faceBoneCount; ++labelIndex) {
					model.faceBones[index][labelIndex] = Buffer3
							.readUnsignedByteStatic(typeStreamBuffer,
									(byte) 5);
					model.faceBoneSets[index][labelIndex] = Buffer3
							.readUnsignedByteStatic(typeStreamBuffer,
									(byte) 5);
				}
			}
		}

		itemStreamBuffer.position = faceColorsOffset * 944624261;
		xStreamBuffer.position = faceFlagsOffset * 944624261;
		yStreamBuffer.position = faceAlphasOffset * 944624261;
		zStreamBuffer.position = transparencyOffset * 944624261;
		typeStreamBuffer.position = faceLabelsOffset * 944624261;

		for (int currentFaceIndex = 0; currentFaceIndex < faceCount; ++currentFaceIndex) {
			model.faceColors[currentFaceIndex] = (short) itemStreamBuffer
					.readUShortAlt(615825998);

			if (hasTriangles == 1) {
				// array of face flags
				int faceFlags = Buffer3
						.readUnsignedByteStatic(xStreamBuffer, (byte) 5);
				// Bit 0 makes the face type 1 and marks the type array as needed.
				if ((faceFlags & 1) == 1) {
					model.faceAlpha[currentFaceIndex] = 1;
					hasAlpha = 1;
				} else {
					model.faceAlpha[currentFaceIndex] = 0;
				}

				// Bit 1 marks a textured face: the higher bits are the texture triangle index and
				// the value read as color is the texture id; the color becomes 127.
				if ((faceFlags & 2) == 2) {
					model.faceTextures[currentFaceIndex] = (byte) (faceFlags >> 2);
					model.faceTextureIds[currentFaceIndex] = model.faceColors[currentFaceIndex];
					model.faceColors[currentFaceIndex] = 127;
					if (model.faceTextureIds[currentFaceIndex] != -1) {
						hasTexture = 1;
					}
				} else {
					model.faceTextures[currentFaceIndex] = -1;
					model.faceTextureIds[currentFaceIndex] = -1;
				}
			}

			if (hasFacePriorities == 255) {
				model.faceAlphas[currentFaceIndex] = yStreamBuffer.readByteChecked(1569465086);
			}

			if (hasAlphaArray == 1) {
				model.faceTransparencies[currentFaceIndex] = zStreamBuffer.readByteChecked(1802719503);
			}

			if (hasFaceLabels == 1) {
				model.faceLabels3[currentFaceIndex] = Buffer3
						.readUnsignedByteStatic(typeStreamBuffer, (byte) 5);
			}
		}

		itemStreamBuffer.position = faceIndicesOffset * 944624261;
		xStreamBuffer.position = faceTypeOffset * 944624261;
		int previousA = 0;
		int previousB = 0;
		int previousC = 0;
		int previousOffset = 0;

		for (int currentFaceIndex = 0; currentFaceIndex < faceCount; ++currentFaceIndex) {
			int orientationType = Buffer3
					.readUnsignedByteStatic(xStreamBuffer, (byte) 5);
			if (orientationType == 1) {
				previousA = Buffer3.peekSmart(itemStreamBuffer, 1726835746)
						+ previousOffset;
				previousB = Buffer3.peekSmart(itemStreamBuffer,
						1208774681) + previousA;
				previousC = Buffer3.peekSmart(itemStreamBuffer,
						590634392) + previousB;
				previousOffset = previousC;
				model.faceVertexA[currentFaceIndex] = previousA;
				model.faceVertexB[currentFaceIndex] = previousB;
				model.faceVertexC[currentFaceIndex] = previousC;
			}

			if (orientationType == 2) {
				previousB = previousC;
				previousC = Buffer3.peekSmart(itemStreamBuffer, 1543591410)
						+ previousOffset;
				previousOffset = previousC;
				model.faceVertexA[currentFaceIndex] = previousA;
				model.faceVertexB[currentFaceIndex] = previousB;
				model.faceVertexC[currentFaceIndex] = previousC;
			}

			if (orientationType == 3) {
				previousA = previousC;
				previousC = Buffer3.peekSmart(itemStreamBuffer, 419510758)
						+ previousOffset;
				previousOffset = previousC;
				model.faceVertexA[currentFaceIndex] = previousA;
				model.faceVertexB[currentFaceIndex] = previousB;
				model.faceVertexC[currentFaceIndex] = previousC;
			}

			if (orientationType == 4) {
				int oldPreviousA = previousA;
				previousA = previousB;
				previousB = oldPreviousA;
				previousC = Buffer3.peekSmart(itemStreamBuffer, 1642066165)
						+ previousOffset;
				previousOffset = previousC;
				model.faceVertexA[currentFaceIndex] = previousA;
				model.faceVertexB[currentFaceIndex] = previousB;
				model.faceVertexC[currentFaceIndex] = previousC;
			}
		}

		itemStreamBuffer.position = textureTrianglesOffset * 944624261;

		for (int currentTextureIndex = 0; currentTextureIndex < modelTextureCount; ++currentTextureIndex) {
			// This layout stores no type bytes, so every triangle is type 0.
			model.facePriorities[currentTextureIndex] = 0;

			model.textureVertexA[currentTextureIndex] = (short) itemStreamBuffer
					.readUShortAlt(226196818);
			model.textureVertexB[currentTextureIndex] = (short) itemStreamBuffer
					.readUShortAlt(605512939);
			model.textureVertexC[currentTextureIndex] = (short) itemStreamBuffer
					.readUShortAlt(551670612);
		}

		// streamOffsetStep points past the Z section, where a flag byte of 1 starts the per-face
		// render types.
		itemStreamBuffer.position = streamOffsetStep * 944624261;
		boolean hasFaceRenderTypes = Buffer3.readUnsignedByteStatic(itemStreamBuffer, (byte) 5)
				== 1;

		if (hasFaceRenderTypes) {
			model.faceRenderTypes = new byte[faceCount];

			for (int currentFaceIndex = 0; currentFaceIndex < faceCount; ++currentFaceIndex) {
				model.faceRenderTypes[currentFaceIndex] = itemStreamBuffer.readByteChecked(1865929785);
			}
		}

		// Faces whose texture triangle is their own three vertices drop their index, and the array
		// goes if none keep one.
		if (model.faceTextures != null) {
			boolean hasTextures = false;

			for (int currentFaceIndex = 0; currentFaceIndex < faceCount; ++currentFaceIndex) {
				int textureType = model.faceTextures[currentFaceIndex] & 255;
				if (textureType != 255) {
					if ((model.textureVertexA[textureType] & '\uffff') == model.faceVertexA[currentFaceIndex]
							&& (model.textureVertexB[textureType] & '\uffff') == model.faceVertexB[currentFaceIndex]
							&& (model.textureVertexC[textureType] & '\uffff') == model.faceVertexC[currentFaceIndex]) {
						model.faceTextures[currentFaceIndex] = -1;
					} else {
						hasTextures = true;
					}
				}
			}

			if (!hasTextures) {
				model.faceTextures = null;
			}
		}

		if (hasTexture == 0) {
			model.faceTextureIds = null;
		}

		if (hasAlpha == 0) {
			model.faceAlpha = null;
		}
	}

	
	/**
	 * Same lookup as findOrAddVertex(Model3, int): reuse by truncated position, otherwise append
	 * with the source vertex's label and bone lists.
	 */
	final int addVertex(Model3 model, int pos) {
		int z = -1;
		int x = (int) model.vertexX[pos];
		int y = (int) model.vertexY[pos];
		int w = (int) model.vertexZ[pos];

		for (int k = 0; k < vertexCount; ++k) {
			if (x == (int) vertexX[k] && y == (int) vertexY[k] && w == (int) vertexZ[k]) {
				z = k;
				break;
			}
		}

		if (z == -1) {
			vertexX[vertexCount] = x;
			vertexY[vertexCount] = y;
			vertexZ[vertexCount] = w;
			if (model.vertexLabels != null) {
				vertexLabels[vertexCount] = model.vertexLabels[pos];
			}

			if (model.faceBones != null) {
				faceBones[vertexCount] = model.faceBones[pos];
				faceBoneSets[vertexCount] = model.faceBoneSets[pos];
			}

			z = vertexCount++;
		}

		return z;
	}

	
	/**
	 * Another copy of the table rotation about Y; angle must index sinTable and cosTable.
	 */
	public void rotateY2(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];

		for (int vert = 0; vert < vertexCount; ++vert) {
			int tmp = ((int) vertexZ[vert] * sin + (int) vertexX[vert] * cos) >> 16;
			vertexZ[vert] = ((int) vertexZ[vert] * cos - (int) vertexX[vert] * sin) >> 16;
			vertexX[vert] = tmp;
		}

		clearCaches();
	}

	/**
	 * Quarter turn the other way from rotateQuarterY: the new X is the old Z and the new Z is the
	 * old -X, without truncation. Example: (3, y, 5) becomes (5, y, -3).
	 */
	public static void rotateY90(Model3 model) {
		if (model == null) {
			model.computeExtents();
			return;
		}

		for (int i = 0; i < model.vertexCount; ++i) {
			float x = model.vertexX[i];
			model.vertexX[i] = model.vertexZ[i];
			model.vertexZ[i] = -x;
		}

		model.refresh();
	}

	/**
	 * Same turn as rotateY90, but X is truncated to int before it is negated.
	 */
	public static void rotateY90Int(Model3 model) {
		for (int i = 0; i < model.vertexCount; ++i) {
			int x = (int) model.vertexX[i];
			model.vertexX[i] = model.vertexZ[i];
			model.vertexZ[i] = -x;
		}

		model.clearCaches();
	}

	
	/**
	 * Copies faceAlpha and shares the rest, including vertexNormals and textureMaps; merged
	 * normals and type-1 face normals are not carried over, so the copy starts without them.
	 */
	public Model3 duplicate3() {
		Model3 dst = new Model3();

		if (faceAlpha != null) {
			dst.faceAlpha = new byte[faceCount];

			for (int i = 0; i < faceCount; ++i) {
				dst.faceAlpha[i] = faceAlpha[i];
			}
		}

		dst.vertexCount = vertexCount;
		dst.faceCount = faceCount;
		dst.labelCount = labelCount;
		dst.vertexX = vertexX;
		dst.vertexY = vertexY;
		dst.vertexZ = vertexZ;
		dst.faceVertexA = faceVertexA;
		dst.faceVertexB = faceVertexB;
		dst.faceVertexC = faceVertexC;
		dst.faceAlphas = faceAlphas;
		dst.faceTransparencies = faceTransparencies;
		dst.faceTextures = faceTextures;
		dst.faceColors = faceColors;
		dst.faceTextureIds = faceTextureIds;
		dst.defaultFaceAlpha = defaultFaceAlpha;
		dst.facePriorities = facePriorities;
		dst.textureVertexA = textureVertexA;
		dst.textureVertexB = textureVertexB;
		dst.textureVertexC = textureVertexC;
		dst.vertexLabels = vertexLabels;
		dst.faceLabels3 = faceLabels3;
		dst.vertexGroups = vertexGroups;
		dst.faceGroups = faceGroups;
		dst.vertexNormals = vertexNormals;
		dst.textureMaps = textureMaps;
		dst.animFlags = animFlags;
		dst.renderPriority = renderPriority;
		dst.faceRenderTypes = faceRenderTypes;
		return dst;
	}

	/**
	 * Delegates to mergeShared; no faces or vertices are added to dest.
	 */
	public static void appendModel(Model3 dest, Model3 src, int offsetX, int offsetY, int offsetZ, boolean flag) {
		mergeShared(dest, src, offsetX, offsetY, offsetZ, flag);
	}

	
	/**
	 * Static translate with the same int truncation as translate2.
	 */
	public static void translate3(Model3 model, int x, int y, int z) {
		if (model == null) {
			((Mesh) model).rotateY180Ccw();
		}

		for (int v = 0; v < model.vertexCount; ++v) {
			model.vertexX[v] = (int) model.vertexX[v] + x;
			model.vertexY[v] = (int) model.vertexY[v] + y;
			model.vertexZ[v] = (int) model.vertexZ[v] + z;
		}

		model.clearCaches();
	}

	/**
	 * Static form of flipWinding's Z mirror and winding swap.
	 */
	public static void mirrorZ(Model3 model) {
		if (model == null) {
			model.duplicate3();
		}

		for (int v = 0; v < model.vertexCount; ++v) {
			model.vertexZ[v] = -(int) model.vertexZ[v];
		}

		// swap the first and last vertex index of each face
		for (int f = 0; f < model.faceCount; ++f) {
			int tmp = model.faceVertexA[f];
			model.faceVertexA[f] = model.faceVertexC[f];
			model.faceVertexC[f] = tmp;
		}

		model.clearCaches();
	}

	// Decodes model data whose header lists a type for each texture.
	
	void decodeArrays(byte[] data) {
		Buffer3 verticesStream = new Buffer3(data);
		Buffer3 faceCountStream = new Buffer3(data);
		Buffer3 vertsOffsetStream = new Buffer3(data);
		Buffer3 indicesStream = new Buffer3(data);
		Buffer3 faceTypesStream = new Buffer3(data);
		Buffer3 labelStream = new Buffer3(data);
		Buffer3 labelStream3 = new Buffer3(data);
		// The 21-byte header ends two bytes from the end: counts, seven flag bytes, five lengths.
		verticesStream.position = 944624261 * (data.length - 23);
		int vertexCount = verticesStream.readUShortAlt(1157740191);
		int faceCount = verticesStream.readUShortAlt(1200745362);
		int modelTextureCount = Buffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
		// Flags in order: per-face type array, per-face alphas at 255, transparencies, face
		// labels, texture ids, vertex labels.
		int hasTriangles = Buffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
		int hasFacePriorities = Buffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
		int hasAlphaArray = Buffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
		int hasFaceLabels = Buffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
		int hasFaceTextures = Buffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
		int hasVertexLabels = Buffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
		// Lengths in the order used: X deltas, Y deltas, Z deltas, face indices, face texture
		// indices.
		int vertexDataLength = verticesStream.readUShortAlt(984795556);
		int indicesStreamLength = verticesStream.readUShortAlt(641291089);
		int faceTypeDataLength = verticesStream.readUShortAlt(1454613501);
		int vertexStreamFlagsLength = verticesStream.readUShortAlt(568914841);
		int modelPriorityOffsetArraySize = verticesStream.readUShortAlt(435879653);
		// Counts of type-0, type 1 to 3 and type-2 texture triangles, used to size the sections
		// after the coordinates.
		int vertexBoneLabelCountA = 0;
		int vertexBoneLabelCountB = 0;
		int vertexBoneLabelCountAC = 0;

		if (modelTextureCount > 0) {
			facePriorities = new byte[modelTextureCount];
			verticesStream.position = 0;

			for (int i = 0; i < modelTextureCount; ++i) {
				byte priority = facePriorities[i] = verticesStream.readByteChecked(1606919031);
				if (priority == 0) {
					++vertexBoneLabelCountA;
				}

				if (priority >= 1 && priority <= 3) {
					++vertexBoneLabelCountB;
				}

				if (priority == 2) {
					++vertexBoneLabelCountAC;
				}
			}
		}

		// Each of these is an offset to data from the start
		int countAcc = modelTextureCount;
		int vertexFlagsOffset = countAcc;
		countAcc += vertexCount;
		int faceFlagsOffset = countAcc;
		if (hasTriangles == 1) {
			countAcc += faceCount;
		}

		int faceTypesOffset = countAcc;
		countAcc += faceCount;
		int faceAlphasOffset = countAcc;
		if (hasFacePriorities == 255) {
			countAcc += faceCount;
		}

		int faceLabelsOffset = countAcc;
		if (hasFaceLabels == 1) {
			countAcc += faceCount;
		}

		int vertexLabelsOffset = countAcc;
		if (hasVertexLabels == 1) {
			countAcc += vertexCount;
		}

		int transparencyOffset = countAcc;
		if (hasAlphaArray == 1) {
			countAcc += faceCount;
		}

		int faceIndicesOffset = countAcc;
		countAcc += vertexStreamFlagsLength;
		int faceTextureIdsOffset = countAcc;
		if (hasFaceTextures == 1) {
			countAcc += faceCount * 2;
		}

		int faceTexturesOffset = countAcc;
		countAcc += modelPriorityOffsetArraySize;
		int faceColorsOffset = countAcc;
		countAcc += faceCount * 2;
		int xDataOffset = countAcc;
		countAcc += vertexDataLength;
		int yDataOffset = countAcc;
		countAcc += indicesStreamLength;
		int zDataOffset = countAcc;
		countAcc += faceTypeDataLength;
		int textureTriangleOffset = countAcc;
		countAcc += vertexBoneLabelCountA * 6;
		int complexTextureOffset = countAcc;
		countAcc += vertexBoneLabelCountB * 6;
		int complexTextureDataOffset = countAcc;
		countAcc += vertexBoneLabelCountB * 6;
		int complexTextureShortsOffset = countAcc;
		countAcc += vertexBoneLabelCountB * 2;
		int complexTextureBytesOffset = countAcc;
		countAcc += vertexBoneLabelCountB;
		int textureTailOffset = countAcc;
		countAcc += vertexBoneLabelCountB * 2 + vertexBoneLabelCountAC * 2;
		int footerOffset = countAcc;
		this.vertexCount = vertexCount;
		this.faceCount = faceCount;
		this.labelCount = modelTextureCount;
		this.vertexX = new float[vertexCount];
		this.vertexY = new float[vertexCount];
		this.vertexZ = new float[vertexCount];
		this.faceVertexA = new int[faceCount];
		this.faceVertexB = new int[faceCount];
		this.faceVertexC = new int[faceCount];
		if (hasVertexLabels == 1) {
			this.vertexLabels = new int[vertexCount];
		}

		if (hasTriangles == 1) {
			this.faceAlpha = new byte[faceCount];
		}

		if (hasFacePriorities == 255) {
			this.faceAlphas = new byte[faceCount];
		} else {
			this.defaultFaceAlpha = (byte) hasFacePriorities;
		}

		if (hasAlphaArray == 1) {
			this.faceTransparencies = new byte[faceCount];
		}

		if (hasFaceLabels == 1) {
			this.faceLabels3 = new int[faceCount];
		}

		if (hasFaceTextures == 1) {
			this.faceTextureIds = new short[faceCount];
		}

		if (hasFaceTextures == 1 && modelTextureCount > 0) {
			this.faceTextures = new byte[faceCount];
		}

		this.faceColors = new short[faceCount];
		if (modelTextureCount > 0) {
			this.textureVertexA = new short[modelTextureCount];
			this.textureVertexB = new short[modelTextureCount];
			this.textureVertexC = new short[modelTextureCount];
		}

		verticesStream.position = 944624261 * vertexFlagsOffset;
		// These cursors read the X, Y and Z delta sections and the vertex labels, whatever their
		// names.
		vertsOffsetStream.position = 944624261 * xDataOffset;
		indicesStream.position = 944624261 * yDataOffset;
		faceTypesStream.position = 944624261 * zDataOffset;
		labelStream.position = 944624261 * vertexLabelsOffset;
		int previousXDelta = 0;
		int previousYDelta = 0;
		int previousZDelta = 0;

		for (int index = 0; index < vertexCount; ++index) {
			int flags = Buffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
			int xDelta = 0;
			if ((flags & 1) != 0) {
				xDelta = Buffer3.peekSmart(vertsOffsetStream, 668576384);
			}

			int yDelta = 0;
			if ((flags & 2) != 0) {
				yDelta = Buffer3.peekSmart(indicesStream, 1783241798);
			}

			int zDelta = 0;
			if ((flags & 4) != 0) {
				zDelta = Buffer3.peekSmart(faceTypesStream, 1796044090);
			}

			vertexX[index] = previousXDelta + xDelta;
			vertexY[index] = previousYDelta + yDelta;
			vertexZ[index] = previousZDelta + zDelta;
			previousXDelta = (int) vertexX[index];
			previousYDelta = (int) vertexY[index];
			previousZDelta = (int) vertexZ[index];
			if (hasVertexLabels == 1) {
				vertexLabels[index] = Buffer3.readUnsignedByteStatic(labelStream, (byte) 5);
			}
		}

		verticesStream.position = 944624261 * faceColorsOffset;
		// The cursors are reused for the face sections: types, alphas, transparencies, labels,
		// texture ids and texture indices.
		vertsOffsetStream.position = 944624261 * faceFlagsOffset;
		indicesStream.position = 944624261 * faceAlphasOffset;
		faceTypesStream.position = 944624261 * transparencyOffset;
		labelStream.position = 944624261 * faceLabelsOffset;
		labelStream3.position = 944624261 * faceTextureIdsOffset;
		faceCountStream.position = 944624261 * faceTexturesOffset;

		for (int index = 0; index < faceCount; ++index) {
			faceColors[index] = (short) verticesStream.readUShortAlt(951367825);
			if (hasTriangles == 1) {
				faceAlpha[index] = vertsOffsetStream.readByteChecked(2032170835);
			}

			if (hasFacePriorities == 255) {
				faceAlphas[index] = indicesStream.readByteChecked(1633536337);
			}

			if (hasAlphaArray == 1) {
				faceTransparencies[index] = faceTypesStream.readByteChecked(1923288894);
			}

			if (hasFaceLabels == 1) {
				faceLabels3[index] = Buffer3.readUnsignedByteStatic(labelStream, (byte) 5);
			}

			if (hasFaceTextures == 1) {
				// Stored plus one; 0 means untextured.
				faceTextureIds[index] = (short) (labelStream3.readUShortAlt(183353181) - 1);
			}

			if (faceTextures != null && faceTextureIds[index] != -1) {
				faceTextures[index] = (byte) (Buffer3.readUnsignedByteStatic(faceCountStream,
						(byte) 5) - 1);
			}
		}

		verticesStream.position = 944624261 * faceIndicesOffset;
		vertsOffsetStream.position = 944624261 * faceTypesOffset;
		int previousA = 0;
		int previousB = 0;
		int previousC = 0;
		int previousId = 0;

		for (int index = 0; index < faceCount; ++index) {
			int orientationType = Buffer3
					.readUnsignedByteStatic(vertsOffsetStream, (byte) 5);
			if (orientationType == 1) {
				previousA = Buffer3.peekSmart(verticesStream, 1234475959) + previousId;
				previousB = Buffer3.peekSmart(verticesStream, -38882376) + previousA;
				previousC = Buffer3.peekSmart(verticesStream, 1116748961) + previousB;
				previousId = previousC;
				faceVertexA[index] = previousA;
				faceVertexB[index] = previousB;
				faceVertexC[index] = previousC;
			}

			if (orientationType == 2) {
				previousB = previousC;
				previousC = Buffer3.peekSmart(verticesStream, 1082022111) + previousId;
				previousId = previousC;
				faceVertexA[index] = previousA;
				faceVertexB[index] = previousB;
				faceVertexC[index] = previousC;
			}

			if (orientationType == 3) {
				previousA = previousC;
				previousC = Buffer3.peekSmart(verticesStream, 2085919581) + previousId;
				previousId = previousC;
				faceVertexA[index] = previousA;
				faceVertexB[index] = previousB;
				faceVertexC[index] = previousC;
			}

			if (orientationType == 4) {
				int tmp = previousA;
				previousA = previousB;
				previousB = tmp;
				previousC = Buffer3.peekSmart(verticesStream, 946590555) + previousId;
				previousId = previousC;
				faceVertexA[index] = previousA;
				faceVertexB[index] = previousB;
				faceVertexC[index] = previousC;
			}
		}

		verticesStream.position = 944624261 * textureTriangleOffset;
		vertsOffsetStream.position = 944624261 * complexTextureOffset;
		indicesStream.position = 944624261 * complexTextureDataOffset;
		faceTypesStream.position = 944624261 * complexTextureShortsOffset;
		labelStream.position = 944624261 * complexTextureBytesOffset;
		labelStream3.position = 944624261 * textureTailOffset;

		for (int index = 0; index < modelTextureCount; ++index) {
			// Only type-0 triangles store their vertices in the first texture section.
			if ((facePriorities[index] & 255) == 0) {
				textureVertexA[index] = (short) verticesStream.readUShortAlt(1080959118);
				textureVertexB[index] = (short) verticesStream.readUShortAlt(966308343);
				textureVertexC[index] = (short) verticesStream.readUShortAlt(2096364879);
			}
		}

		verticesStream.position = 944624261 * footerOffset;

		// the trailing block is read and discarded
		if (Buffer3.readUnsignedByteStatic(verticesStream, (byte) 5) != 0) {
			new WidgetLayout();
			verticesStream.readUShortAlt(72203713);
			verticesStream.readUShortAlt(1313492826);
			verticesStream.readUShortAlt(1543821003);
			verticesStream.readIntBE((byte) 5);
		}
	}

	@Override
	public Model3 cloneTransparencies(boolean allocate) {
		if (faceTransparencies != null) {
			this.faceTransparencies = faceTransparencies.clone();
		} else if (allocate) {
			this.faceTransparencies = new byte[getFaceCount()];
		}

		return this;
	}

	
	/**
	 * Another copy of the scaleBrightness arithmetic with the same 2..126 clamp.
	 */
	static final int scaleColor(int color, int scale) {
		scale = scale * (color & 127) >> 7;
		if (scale < 2) {
			scale = 2;
		} else if (scale > 126) {
			scale = 126;
		}

		return (color & 65408) + scale;
	}

	@Override
	public Model3 rotateY180Ccw() {
		rotate180(this);
		return this;
	}

   
   /**
    * Adds the offsets in float, so existing fractions are kept, unlike translate2.
    */
   public void translate4(int x, int y, int z) {
      for(int i = 0; i < this.vertexCount; ++i) {
         this.vertexX[i] += (float)x;
         this.vertexY[i] += (float)y;
         this.vertexZ[i] += (float)z;
      }

      this.refresh();
   }

   @Override
   public Model3 scale(int x, int y, int z) {
      scaleModel(this, x, y, z);
      return this;
   }

   
   /**
    * Rewrites texture ids, not colors; a null id array is left alone.
    */
   public void recolorFaces(short from, short to) {
      if(this.faceTextureIds != null) {
         for(int i = 0; i < this.faceCount; ++i) {
            if(this.faceTextureIds[i] == from) {
               this.faceTextureIds[i] = to;
            }
         }

      }
   }

   /**
    * Negates X and Z as floats, a half turn about Y, then clears caches.
    */
   public static void rotate180(Model3 model) {
      if(model == null) {
         model.computeVertexNormals();
         return;
      }

      for(int i = 0; i < model.vertexCount; ++i) {
         model.vertexX[i] = -model.vertexX[i];
         model.vertexZ[i] = -model.vertexZ[i];
      }

      model.refresh();
   }

   
   /**
    * Also appends when nothing matches; the returned index is then the new vertex's.
    */
   public int findVertex(int x, int y, int z) {
      for(int i = 0; i < this.vertexCount; ++i) {
         if((int)this.vertexX[i] == x && (int)this.vertexY[i] == y && (int)this.vertexZ[i] == z) {
            return i;
         }
      }

      this.vertexX[this.vertexCount] = (float)x;
      this.vertexY[this.vertexCount] = (float)y;
      this.vertexZ[this.vertexCount] = (float)z;
      return this.vertexCount++;
   }

   
   /**
    * Allocates room for vertices, faces and texture triangles with every optional per-face array
    * present, so addFace and getOrAddVertex can fill the model. vertexCount, faceCount and
    * labelCount stay 0 until callers add to them.
    */
   public Model3(int vertices, int faces, int textures) {
      this.boundsComputed = false;
      this.vertexX = new float[vertices];
      this.vertexY = new float[vertices];
      this.vertexZ = new float[vertices];
      this.vertexLabels = new int[vertices];
      this.faceVertexA = new int[faces];
      this.faceVertexB = new int[faces];
      this.faceVertexC = new int[faces];
      this.faceAlpha = new byte[faces];
      // facePriorities is sized by faces here, while the per-texture bytes go to
      // textureRenderTypes.
      this.facePriorities = new byte[faces];
      this.faceTransparencies = new byte[faces];
      this.faceColors = new short[faces];
      this.faceTextureIds = new short[faces];
      this.faceTextures = new byte[faces];
      this.faceLabels3 = new int[faces];
      if(textures > 0) {
         this.textureRenderTypes = new byte[textures];
         this.textureVertexA = new short[textures];
         this.textureVertexB = new short[textures];
         this.textureVertexC = new short[textures];
      }
   }

   public void refresh() {
      this.clearCaches();
   }

   public int getOrAddVertex(int x, int y, int z) {
      for(int i = 0; i < this.vertexCount; ++i) {
         if((int)this.vertexX[i] == x && (int)this.vertexY[i] == y && (int)this.vertexZ[i] == z) {
            return i;
         }
      }

      this.vertexX[this.vertexCount] = (float)x;
      this.vertexY[this.vertexCount] = (float)y;
      this.vertexZ[this.vertexCount] = (float)z;
      return this.vertexCount++;
   }

   
   /**
    * Writes the seven per-face values at faceCount and returns the index used.
    */
   public int addFace(int a, int b, int c, byte alpha, byte texture, short color, short textureId) {
      this.faceVertexA[this.faceCount] = a;
      this.faceVertexB[this.faceCount] = b;
      this.faceVertexC[this.faceCount] = c;
      this.faceAlpha[this.faceCount] = alpha;
      this.faceTextures[this.faceCount] = texture;
      this.faceColors[this.faceCount] = color;
      this.faceTextureIds[this.faceCount] = textureId;
      return this.faceCount++;
   }

   /**
    * Another copy of buildGroups.
    */
   void buildIndexLists() {
      if(this.vertexLabels != null) {
         int[] counts = new int[256];
         int maxLabel = 0;

         for(int i = 0; i < this.vertexCount; ++i) {
            int label = this.vertexLabels[i];
            ++counts[label];
            if(label > maxLabel) {
               maxLabel = label;
            }
         }

         this.vertexGroups = new int[maxLabel + 1][];

         for(int i = 0; i <= maxLabel; ++i) {
            this.vertexGroups[i] = new int[counts[i]];
            counts[i] = 0;
         }

         for(int i = 0; i < this.vertexCount; ++i) {
            int label = this.vertexLabels[i];
            this.vertexGroups[label][counts[label]++] = i;
         }

         this.vertexLabels = null;
      }

      if(this.faceLabels3 != null) {
         int[] counts = new int[256];
         int maxLabel = 0;

         for(int i = 0; i < this.faceCount; ++i) {
            int label = this.faceLabels3[i];
            ++counts[label];
            if(label > maxLabel) {
               maxLabel = label;
            }
         }

         this.faceGroups = new int[maxLabel + 1][];

         for(int i = 0; i <= maxLabel; ++i) {
            this.faceGroups[i] = new int[counts[i]];
            counts[i] = 0;
         }

         for(int i = 0; i < this.faceCount; ++i) {
            int label = this.faceLabels3[i];
            this.faceGroups[label][counts[label]++] = i;
         }

         this.faceLabels3 = null;
      }

   }

   /**
    * Returns the per-vertex normals built by computeFaceNormals.
    */
   public Bounds2[] getBones() {
      return this.vertexNormals;
   }

   /**
    * Produces a lit ModelData2: per-vertex colors for shaded faces, one color for flat faces,
    * markers for the rest, and a compact table of the texture triangles that faces use. Normals
    * are computed first, and the result shares this model's arrays rather than copying them.
    */
   public static ModelData2 computeLighting(Model3 model, int ambient, int contrast, int lightX, int lightY, int lightZ) {
      if(model == null) {
         model.lightModel(ambient, ambient, ambient, ambient, ambient);
      }

      client.logger.trace("Lighting model {}", model);
      model.computeFaceNormals();
      // Divisor base for the diffuse term: contrast times the truncated light length, shifted
      // right by 8; with light()'s defaults it is 768 × 71 >> 8 = 213. A zero contrast or light
      // vector makes it 0, and the shaded branches then throw ArithmeticException.
      int magnitude = contrast * (int)Math.sqrt((double)(lightX * lightX + lightY * lightY + lightZ * lightZ)) >> 8;
      ModelData2 lit = new ModelData2();
      lit.faceColorA = new int[model.faceCount];
      lit.faceColorB2 = new int[model.faceCount];
      lit.faceColorC = new int[model.faceCount];
      // Texture triangles are compacted: only type-0 triangles that some face uses get a slot, and
      // each face's faceAlpha2 entry becomes that slot or -1. Example: three type-0 triangles used
      // 2, 0 and 1 times get slots 0, -1 and 1.
      if(model.labelCount > 0 && model.faceTextures != null) {
         int[] textureMap = new int[model.labelCount];

         for(int face = 0; face < model.faceCount; ++face) {
            if(model.faceTextures[face] != -1) {
               // The mask reads the byte index as 0..255.
               ++textureMap[model.faceTextures[face] & 0xff];
            }
         }

         // auxFaceCount counts the used type-0 triangles, which form the compact table.
         lit.auxFaceCount = 0;

         for(int texture = 0; texture < model.labelCount; ++texture) {
            if(textureMap[texture] > 0 && model.facePriorities[texture] == 0) {
               ++lit.auxFaceCount;
            }
         }

         lit.auxFaceA = new int[lit.auxFaceCount];
         lit.vertexLabelA = new int[lit.auxFaceCount];
         lit.vertexLabelB = new int[lit.auxFaceCount];
         int next = 0;

         for(int texture = 0; texture < model.labelCount; ++texture) {
            if(textureMap[texture] > 0 && model.facePriorities[texture] == 0) {
               // The table gets the triangle's three vertex indices as unsigned values.
               lit.auxFaceA[next] = model.textureVertexA[texture] & 0xffff;
               lit.vertexLabelA[next] = model.textureVertexB[texture] & 0xffff;
               lit.vertexLabelB[next] = model.textureVertexC[texture] & 0xffff;
               // textureMap switches from use counts to slot numbers in place.
               textureMap[texture] = next++;
            } else {
               textureMap[texture] = -1;
            }
         }

         lit.faceAlpha2 = new byte[model.faceCount];

         // Each face's triangle index is rewritten to its compact slot, or -1 if its triangle got
         // none.
         for(int face = 0; face < model.faceCount; ++face) {
            if(model.faceTextures[face] != -1) {
               lit.faceAlpha2[face] = (byte)textureMap[model.faceTextures[face] & 0xff];
            } else {
               lit.faceAlpha2[face] = -1;
            }
         }
      }

      for(int face = 0; face < model.faceCount; ++face) {
         byte type;
         // The shading type defaults to 0 when the model has no type array.
         if(model.faceAlpha == null) {
            type = 0;
         } else {
            type = model.faceAlpha[face];
         }

         byte transparency;
         if(model.faceTransparencies == null) {
            transparency = 0;
         } else {
            transparency = model.faceTransparencies[face];
         }

         short textureId;
         if(model.faceTextureIds == null) {
            textureId = -1;
         } else {
            textureId = model.faceTextureIds[face];
         }

         // Transparency values -2 and -1 override the shading type with 3 and 2.
         if(transparency == -2) {
            type = 3;
         }

         if(transparency == -1) {
            type = 2;
         }

         // Untextured faces: type 0 gets three colors from the face color and each vertex normal,
         // type 1 one flat color, type 3 a fixed 128, and anything else -2 in faceColorC.
         if(textureId == -1) {
            if(type == 0) {
               int color = model.faceColors[face] & 0xffff;
               Bounds2 normalA;
               // A merged normal from a seam merge wins over the vertex's plain normal.
               if(model.faceNormals != null && model.faceNormals[model.faceVertexA[face]] != null) {
                  normalA = model.faceNormals[model.faceVertexA[face]];
               } else {
                  normalA = model.vertexNormals[model.faceVertexA[face]];
               }

               // Brightness is ambient plus the light dotted with the normal's left, top and width
               // parts, divided by magnitude times its height part; scaleBrightness then applies
               // it to the color's low seven bits.
               int lightA = ambient + (lightX * (normalA.left * 2021150823) + lightY * (normalA.top * -1101315455) + lightZ * (normalA.width * 2035190653)) / (magnitude * (normalA.height * 757047759));
               lit.faceColorA[face] = scaleBrightness(color, lightA);
               Bounds2 normalB;
               if(model.faceNormals != null && model.faceNormals[model.faceVertexB[face]] != null) {
                  normalB = model.faceNormals[model.faceVertexB[face]];
               } else {
                  normalB = model.vertexNormals[model.faceVertexB[face]];
               }

               int lightB = ambient + (lightX * (normalB.left * 2021150823) + lightY * (normalB.top * -1101315455) + lightZ * (normalB.width * 2035190653)) / (magnitude * (normalB.height * 757047759));
               lit.faceColorB2[face] = scaleBrightness(color, lightB);
               Bounds2 normalC;
               if(model.faceNormals != null && model.faceNormals[model.faceVertexC[face]] != null) {
                  normalC = model.faceNormals[model.faceVertexC[face]];
               } else {
                  normalC = model.vertexNormals[model.faceVertexC[face]];
               }

               int lightC = ambient + (lightX * (normalC.left * 2021150823) + lightY * (normalC.top * -1101315455) + lightZ * (normalC.width * 2035190653)) / (magnitude * (normalC.height * 757047759));
               lit.faceColorC[face] = scaleBrightness(color, lightC);
            } else if(type == 1) {
               DefinitionEncoder normal = model.animFrames[face];
               // A flat face uses its own normal from animFrames and a divisor of one and a half
               // times magnitude.
               int light = ambient + (lightX * (normal.counterC * 26729961) + lightY * (normal.counterB * -507317839) + lightZ * (normal.counterA * -394486121)) / (magnitude + magnitude / 2);
               lit.faceColorA[face] = scaleBrightness(model.faceColors[face] & 0xffff, light);
               // faceColorC -1 marks the face as single-colored.
               lit.faceColorC[face] = -1;
            } else if(type == 3) {
               lit.faceColorA[face] = 128;
               lit.faceColorC[face] = -1;
            } else {
               lit.faceColorC[face] = -2;
            }
         } else if(type == 0) {
            Bounds2 normalA;
            if(model.faceNormals != null && model.faceNormals[model.faceVertexA[face]] != null) {
               normalA = model.faceNormals[model.faceVertexA[face]];
            } else {
               normalA = model.vertexNormals[model.faceVertexA[face]];
            }

            int lightA = ambient + (lightX * (normalA.left * 2021150823) + lightY * (normalA.top * -1101315455) + lightZ * (normalA.width * 2035190653)) / (magnitude * (normalA.height * 757047759));
            lit.faceColorA[face] = clampBrightness(lightA);
            Bounds2 normalB;
            if(model.faceNormals != null && model.faceNormals[model.faceVertexB[face]] != null) {
               normalB = model.faceNormals[model.faceVertexB[face]];
            } else {
               normalB = model.vertexNormals[model.faceVertexB[face]];
            }

            int lightB = ambient + (lightX * (normalB.left * 2021150823) + lightY * (normalB.top * -1101315455) + lightZ * (normalB.width * 2035190653)) / (magnitude * (normalB.height * 757047759));
            lit.faceColorB2[face] = clampBrightness(lightB);
            Bounds2 normalC;
            if(model.faceNormals != null && model.faceNormals[model.faceVertexC[face]] != null) {
               normalC = model.faceNormals[model.faceVertexC[face]];
            } else {
               normalC = model.vertexNormals[model.faceVertexC[face]];
            }

            int lightC = ambient + (lightX * (normalC.left * 2021150823) + lightY * (normalC.top * -1101315455) + lightZ * (normalC.width * 2035190653)) / (magnitude * (normalC.height * 757047759));
            lit.faceColorC[face] = clampBrightness(lightC);
         } else if(type == 1) {
            // Textured flat faces store clamped brightness and -1 in faceColorC.
            DefinitionEncoder normal = model.animFrames[face];
            int light = ambient + (lightX * (normal.counterC * 26729961) + lightY * (normal.counterB * -507317839) + lightZ * (normal.counterA * -394486121)) / (magnitude + magnitude / 2);
            lit.faceColorA[face] = clampBrightness(light);
            lit.faceColorC[face] = -1;
         } else {
            // Textured faces of any other type get -2.
            lit.faceColorC[face] = -2;
         }
      }

      // Labels become groups before they are handed on; afterwards the label arrays are null.
      model.buildGroups();
      // The lit data shares arrays with this model; faceTransparencies is passed as faceAlpha and
      // faceTextureIds as faceTextures.
      lit.vertexCount = model.vertexCount;
      lit.vertexX = model.vertexX;
      lit.vertexY = model.vertexY;
      lit.vertexZ = model.vertexZ;
      lit.faceCount = model.faceCount;
      lit.faceVertexA = model.faceVertexA;
      lit.faceVertexB = model.faceVertexB;
      lit.faceVertexC = model.faceVertexC;
      lit.facePriorities = model.facePriorities;
      lit.faceAlphas = model.faceAlphas;
      lit.faceAlpha = model.faceTransparencies;
      lit.defaultAlpha = model.defaultFaceAlpha;
      lit.vertexGroups = model.vertexGroups;
      lit.alphaGroups = model.faceGroups;
      lit.faceTextures = model.faceTextureIds;
      lit.faceColorsByLevel = model.faceBones;
      lit.faceBoneIndex = model.faceBoneSets;
      lit.faceBias = model.faceRenderTypes;
      if(lit == null) {
         return null;
      }

      // When bit 4 of client.renderFlags is set, per-vertex normals are exported too.
      if((client.renderFlags & 4) == 4) {
         model.fillVertexNormals();
         lit.vertexNormalsX = model.vertexNormalX;
         lit.vertexNormalsY = model.vertexNormalY;
         lit.vertexNormalsZ = model.vertexNormalZ;
      }

      return lit;
   }

   /**
    * Another copy of buildGroups.
    */
   void rebuildIndexLists() {
      if(this.vertexLabels != null) {
         int[] counts = new int[256];
         int maxLabel = 0;

         for(int i = 0; i < this.vertexCount; ++i) {
            int label = this.vertexLabels[i];
            ++counts[label];
            if(label > maxLabel) {
               maxLabel = label;
            }
         }

         this.vertexGroups = new int[maxLabel + 1][];

         for(int i = 0; i <= maxLabel; ++i) {
            this.vertexGroups[i] = new int[counts[i]];
            counts[i] = 0;
         }

         for(int i = 0; i < this.vertexCount; ++i) {
            int label = this.vertexLabels[i];
            this.vertexGroups[label][counts[label]++] = i;
         }

         this.vertexLabels = null;
      }

      if(this.faceLabels3 != null) {
         int[] counts = new int[256];
         int maxLabel = 0;

         for(int i = 0; i < this.faceCount; ++i) {
            int label = this.faceLabels3[i];
            ++counts[label];
            if(label > maxLabel) {
               maxLabel = label;
            }
         }

         this.faceGroups = new int[maxLabel + 1][];

         for(int i = 0; i <= maxLabel; ++i) {
            this.faceGroups[i] = new int[counts[i]];
            counts[i] = 0;
         }

         for(int i = 0; i < this.faceCount; ++i) {
            int label = this.faceLabels3[i];
            this.faceGroups[label][counts[label]++] = i;
         }

         this.faceLabels3 = null;
      }

   }

   // Moves the vertices up or down so that the model follows the given height map.
   
   public Model3 applyHeightMapSmooth(int[][] heights, int x, int height, int z, boolean copy, int limit) {
      // Same behaviour as applyHeightMap, using this class's computeBounds for the footprint.
      computeBounds();
      int left = x + this.minX;
      int right = x + this.maxX;
      int front = z + this.minZ;
      int back = z + this.maxZ;
      // The rounded-out footprint, with a spare tile on the high side, must fit inside heights.
      if(left >= 0 && right + 128 >> 7 < heights.length && front >= 0 && back + 128 >> 7 < heights[0].length) {
         int tileLeft = left >> 7;
         int tileRight = right + 127 >> 7;
         int tileFront = front >> 7;
         int tileBack = back + 127 >> 7;
         // Ground at height under all four corner tiles leaves the model unchanged.
         if(heights[tileLeft][tileFront] == height && (heights[tileRight][tileFront] == height && heights[tileLeft][tileBack] == height) && heights[tileRight][tileBack] == height) {
            return this;
         }

         Model3 result;
         if(copy) {
            result = new Model3(this, true, true, true, true);
            result.vertexY = new float[result.vertexCount];
         } else {
            result = this;
         }

         if(limit == 0) {
            for(int i = 0; i < result.vertexCount; ++i) {
               int vx = (int)this.vertexX[i] + x;
               int vz = (int)this.vertexZ[i] + z;
               int fracX = vx & 0x7f;
               int fracZ = vz & 0x7f;
               int tileX = vx >> 7;
               int tileZ = vz >> 7;
               // Bilinear blend of the four surrounding tile corners, weighted by the position
               // within the tile.
               int ground = (heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ) + (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
               result.vertexY[i] = (float)((int)this.vertexY[i] + ground - height);
            }
         } else {
            for(int i = 0; i < result.vertexCount; ++i) {
               // depth uses the model height term; vertices with depth below limit move by the
               // ground offset scaled down linearly toward zero at limit.
               int depth = (-(int)this.vertexY[i] << 16) / (this.modelHeight * 1899900991);
               if(depth < limit) {
                  int vx = (int)this.vertexX[i] + x;
                  int vz = (int)this.vertexZ[i] + z;
                  int fracX = vx & 0x7f;
                  int fracZ = vz & 0x7f;
                  int tileX = vx >> 7;
                  int tileZ = vz >> 7;
                  int ground = (heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ) + (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
                  result.vertexY[i] = (float)((int)this.vertexY[i] + (ground - height) * (limit - depth) / limit);
               } else {
                  // Vertices past the limit keep their height; a copy needs this write because its
                  // Y array starts empty.
                  result.vertexY[i] = this.vertexY[i];
               }
            }
         }

         result.clearCaches();
         return result;
      }

      return this;
   }

   @Override
   public int[] getFaceIndices2() {
      return this.faceVertexB;
   }

   
   /**
    * Same turn as rotateY90Int: the new X is the old Z and the new Z is the old truncated -X.
    */
   public void rotateY90Cw() {
      for(int i = 0; i < this.vertexCount; ++i) {
         int x = (int)this.vertexX[i];
         this.vertexX[i] = this.vertexZ[i];
         this.vertexZ[i] = (float)(-x);
      }

      this.clearCaches();
   }

   @Override
   public short[] getFaceColors() {
      return this.faceColors;
   }

   @Override
   public Model3 rotateY90Ccw() {
      rotateY90(this);
      return this;
   }

   
   /**
    * Half turn about Y on truncated values; no face indices are swapped because negating two axes
    * keeps the winding.
    */
   public void flipXZ2() {
      for(int i = 0; i < this.vertexCount; ++i) {
         this.vertexX[i] = (float)(-((int)this.vertexX[i]));
         this.vertexZ[i] = (float)(-((int)this.vertexZ[i]));
      }

      this.clearCaches();
   }

   @Override
   public Model3 recolor(short from, short to) {
      this.replaceFaceColor(from, to);
      return this;
   }

   /**
    * Decodes the layout marked by trailing bytes -1, -2: per-face info bytes holding type and
    * texture index, face labels stored in faceLabels2, optional per-vertex bone lists and an
    * optional render-type block after the coordinates.
    */
   void decodeOld(byte[] data) {
      boolean hasFaceAlpha = false;
      boolean hasTextureIds = false;
      Buffer3 mainBuffer = new Buffer3(data);
      Buffer3 xBuffer = new Buffer3(data);
      Buffer3 yBuffer = new Buffer3(data);
      Buffer3 zBuffer = new Buffer3(data);
      Buffer3 labelBuffer = new Buffer3(data);
      // the header sits in the last 23 bytes
      mainBuffer.position = (data.length - 23) * 944624261;
      // 21 header bytes: counts, seven flag bytes, five lengths; the last two bytes are the ones
      // the constructor checked.
      int numVertices = mainBuffer.readUShortAlt(-270469559);
      int numFaces = mainBuffer.readUShortAlt(1203115557);
      int numTextures = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      // Flags in order: per-face info bytes, per-face alphas at 255, transparencies, face labels,
      // vertex labels, bone lists.
      int faceInfoFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int alphaFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int transparencyFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int faceLabelFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int vertexLabelFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int boneFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      // Lengths of the X, Y and Z delta sections, the face index section and the label and bone
      // section.
      int xDataLength = mainBuffer.readUShortAlt(1050126011);
      int yDataLength = mainBuffer.readUShortAlt(1184897353);
      int zDataLength = mainBuffer.readUShortAlt(962363831);
      int indexDataLength = mainBuffer.readUShortAlt(-174848886);
      int labelDataLength = mainBuffer.readUShortAlt(2106285247);
      // start offsets of the data blocks, in file order
      int position = 0;
      int vertexFlagsOffset = position;
      position += numVertices;
      int triangleTypesOffset = position;
      position += numFaces;
      int alphaOffset = position;
      if(alphaFlag == 255) {
         position += numFaces;
      }

      int faceLabelOffset = position;
      if(faceLabelFlag == 1) {
         position += numFaces;
      }

      int faceInfoOffset = position;
      if(faceInfoFlag == 1) {
         position += numFaces;
      }

      int vertexLabelOffset = position;
      // This section holds vertex labels and then bone lists, so its size comes from the header.
      position += labelDataLength;
      int transparencyOffset = position;
      if(transparencyFlag == 1) {
         position += numFaces;
      }

      int indexOffset = position;
      position += indexDataLength;
      int colorOffset = position;
      position += numFaces * 2;
      int textureOffset = position;
      position += numTextures * 6;
      int xOffset = position;
      position += xDataLength;
      int yOffset = position;
      position += yDataLength;
      int zOffset = position;
      position += zDataLength;
      this.vertexCount = numVertices;
      this.faceCount = numFaces;
      this.labelCount = numTextures;
      this.vertexX = new float[numVertices];
      this.vertexY = new float[numVertices];
      this.vertexZ = new float[numVertices];
      this.faceVertexA = new int[numFaces];
      this.faceVertexB = new int[numFaces];
      this.faceVertexC = new int[numFaces];
      if(numTextures > 0) {
         this.facePriorities = new byte[numTextures];
         this.textureVertexA = new short[numTextures];
         this.textureVertexB = new short[numTextures];
         this.textureVertexC = new short[numTextures];
      }

      if(vertexLabelFlag == 1) {
         this.vertexLabels = new int[numVertices];
      }

      if(faceInfoFlag == 1) {
         this.faceAlpha = new byte[numFaces];
         this.faceTextures = new byte[numFaces];
         this.faceTextureIds = new short[numFaces];
      }

      if(alphaFlag == 255) {
         this.faceAlphas = new byte[numFaces];
      } else {
         this.defaultFaceAlpha = (byte)alphaFlag;
      }

      if(transparencyFlag == 1) {
         this.faceTransparencies = new byte[numFaces];
      }

      if(faceLabelFlag == 1) {
         // Face labels go to faceLabels2, which buildGroups does not read.
         this.faceLabels2 = new int[numFaces];
      }

      if(boneFlag == 1) {
         this.faceBones = new int[numVertices][];
         this.faceBoneSets = new int[numVertices][];
      }

      this.faceColors = new short[numFaces];
      mainBuffer.position = vertexFlagsOffset * 944624261;
      xBuffer.position = xOffset * 944624261;
      yBuffer.position = yOffset * 944624261;
      zBuffer.position = zOffset * 944624261;
      labelBuffer.position = vertexLabelOffset * 944624261;
      int lastX = 0;
      int lastY = 0;
      int lastZ = 0;

      for(int vertex = 0; vertex < numVertices; ++vertex) {
         int vertexFlags = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
         int deltaX = 0;
         if((vertexFlags & 1) != 0) {
            deltaX = Buffer3.peekSmart(xBuffer, 64820398);
         }

         int deltaY = 0;
         if((vertexFlags & 2) != 0) {
            deltaY = Buffer3.peekSmart(yBuffer, 595546094);
         }

         int deltaZ = 0;
         if((vertexFlags & 4) != 0) {
            deltaZ = Buffer3.peekSmart(zBuffer, 685641835);
         }

         this.vertexX[vertex] = (float)(lastX + deltaX);
         this.vertexY[vertex] = (float)(lastY + deltaY);
         this.vertexZ[vertex] = (float)(lastZ + deltaZ);
         lastX = (int)this.vertexX[vertex];
         lastY = (int)this.vertexY[vertex];
         lastZ = (int)this.vertexZ[vertex];
         if(vertexLabelFlag == 1) {
            this.vertexLabels[vertex] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
         }
      }

      // Bone lists follow the vertex labels on the same cursor.
      if(boneFlag == 1) {
         for(int vertex = 0; vertex < numVertices; ++vertex) {
            int boneCount = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
            this.faceBones[vertex] = new int[boneCount];
            this.faceBoneSets[vertex] = new int[boneCount];

            for(int bone = 0; bone < boneCount; ++bone) {
               this.faceBones[vertex][bone] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
               this.faceBoneSets[vertex][bone] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
            }
         }
      }

      mainBuffer.position = colorOffset * 944624261;
      xBuffer.position = faceInfoOffset * 944624261;
      yBuffer.position = alphaOffset * 944624261;
      zBuffer.position = transparencyOffset * 944624261;
      labelBuffer.position = faceLabelOffset * 944624261;

      for(int face = 0; face < numFaces; ++face) {
         this.faceColors[face] = (short)mainBuffer.readUShortAlt(480011412);
         if(faceInfoFlag == 1) {
            int faceInfo = Buffer3.readUnsignedByteStatic(xBuffer, (byte)5);
            if((faceInfo & 1) == 1) {
               this.faceAlpha[face] = 1;
               hasFaceAlpha = true;
            } else {
               this.faceAlpha[face] = 0;
            }

            if((faceInfo & 2) == 2) {
               // The bits above bit 1 give the texture triangle index.
               this.faceTextures[face] = (byte)(faceInfo >> 2);
               this.faceTextureIds[face] = this.faceColors[face];
               this.faceColors[face] = 127;
               if(this.faceTextureIds[face] != -1) {
                  hasTextureIds = true;
               }
            } else {
               this.faceTextures[face] = -1;
               this.faceTextureIds[face] = -1;
            }
         }

         if(alphaFlag == 255) {
            this.faceAlphas[face] = yBuffer.readByteChecked(2057931533);
         }

         if(transparencyFlag == 1) {
            this.faceTransparencies[face] = zBuffer.readByteChecked(1642935685);
         }

         if(faceLabelFlag == 1) {
            this.faceLabels2[face] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
         }
      }

      mainBuffer.position = indexOffset * 944624261;
      xBuffer.position = triangleTypesOffset * 944624261;
      int vertexA = 0;
      int vertexB = 0;
      int vertexC = 0;
      int lastVertex = 0;

      // faces are strip-encoded: each type reuses vertices of the previous face
      for(int face = 0; face < numFaces; ++face) {
         int triangleType = Buffer3.readUnsignedByteStatic(xBuffer, (byte)5);
         if(triangleType == 1) {
            vertexA = Buffer3.peekSmart(mainBuffer, 61856229) + lastVertex;
            vertexB = Buffer3.peekSmart(mainBuffer, -55665798) + vertexA;
            vertexC = Buffer3.peekSmart(mainBuffer, 1954784891) + vertexB;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }

         if(triangleType == 2) {
            vertexB = vertexC;
            vertexC = Buffer3.peekSmart(mainBuffer, 93804979) + lastVertex;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }

         if(triangleType == 3) {
            vertexA = vertexC;
            vertexC = Buffer3.peekSmart(mainBuffer, 1633219474) + lastVertex;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }

         if(triangleType == 4) {
            int swap = vertexA;
            vertexA = vertexB;
            vertexB = swap;
            vertexC = Buffer3.peekSmart(mainBuffer, 1886530003) + lastVertex;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }
      }

      mainBuffer.position = textureOffset * 944624261;

      for(int texture = 0; texture < numTextures; ++texture) {
         this.facePriorities[texture] = 0;
         this.textureVertexA[texture] = (short)mainBuffer.readUShortAlt(1268001940);
         this.textureVertexB[texture] = (short)mainBuffer.readUShortAlt(149868287);
         this.textureVertexC[texture] = (short)mainBuffer.readUShortAlt(1644918261);
      }

      // position now sits after the Z section, where a flag byte of 1 starts the render types.
      mainBuffer.position = position * 944624261;
      boolean hasRenderTypes = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5) == 1;
      if(hasRenderTypes) {
         this.faceRenderTypes = new byte[numFaces];

         for(int face = 0; face < numFaces; ++face) {
            this.faceRenderTypes[face] = mainBuffer.readByteChecked(1664056458);
         }
      }

      if(this.faceTextures != null) {
         boolean usesTextures = false;

         for(int face = 0; face < numFaces; ++face) {
            int textureIndex = this.faceTextures[face] & 255;
            if(textureIndex != 255) {
               if((this.textureVertexA[textureIndex] & 0xffff) == this.faceVertexA[face] && (this.textureVertexB[textureIndex] & 0xffff) == this.faceVertexB[face] && (this.textureVertexC[textureIndex] & 0xffff) == this.faceVertexC[face]) {
                  this.faceTextures[face] = -1;
               } else {
                  usesTextures = true;
               }
            }
         }

         if(!usesTextures) {
            this.faceTextures = null;
         }
      }

      if(!hasTextureIds) {
         this.faceTextureIds = null;
      }

      if(!hasFaceAlpha) {
         this.faceAlpha = null;
      }

   }

   @Override
   public Model3 cloneVertices() {
      // Gives this model its own vertex arrays so its transforms no longer move models that shared
      // them.
      this.vertexX = this.vertexX.clone();
      this.vertexY = this.vertexY.clone();
      this.vertexZ = this.vertexZ.clone();
      return this;
   }

   public void flipXZ() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = (float) -((int) this.vertexX[vertex]);
         this.vertexZ[vertex] = (float) -((int) this.vertexZ[vertex]);
      }

      this.clearCaches();
   }

   /**
    * Same turn as rotateQuarterY, but Z is truncated first. Example: (3, y, 5.5) becomes (-5, y,
    * 3).
    */
   public void rotateY90() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         int oldZ = (int)this.vertexZ[vertex];
         this.vertexZ[vertex] = this.vertexX[vertex];
         this.vertexX[vertex] = (float) -oldZ;
      }

      this.clearCaches();
   }

   /**
    * Only forwards to applyHeightMap.
    */
   public Model3 withRecolor(int[][] tileHeights, int x, int y, int z, boolean copy, int clipHeight) {
      return this.applyHeightMap(tileHeights, x, y, z, copy, clipHeight);
   }

   public void scale2(int scaleX, int scaleY, int scaleZ) {
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = (float)(((int)this.vertexX[vertex]) * scaleX / 128);
         // For each axis, 128 leaves it unchanged and 256 doubles it. Integer division
         // truncates toward zero.
         this.vertexY[vertex] = (float)(((int)this.vertexY[vertex]) * scaleY / 128);
         this.vertexZ[vertex] = (float)(((int)this.vertexZ[vertex]) * scaleZ / 128);
      }

      this.clearCaches();
   }

   @Override
   public byte[] getFaceTransparencies() {
      return this.faceTransparencies;
   }

   /**
    * Builds per-vertex normals once; later calls return at once until clearCaches nulls them. Each
    * face's normal is (B - A) × (C - A) scaled to length 256; type-0 faces add it to their three
    * vertices, type-1 faces keep it as their own normal in animFrames, and other types add
    * nothing.
    */
   public void computeFaceNormals() {
      if (this.vertexNormals != null) {
         return;
      }

      // One zeroed accumulator per vertex; vertices used only by non-type-0 faces keep zeros.
      this.vertexNormals = new Bounds2[this.vertexCount];

      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexNormals[vertex] = new Bounds2();
      }

      for (int face = 0; face < this.faceCount; ++face) {
         int vertexA = this.faceVertexA[face];
         int vertexB = this.faceVertexB[face];
         int vertexC = this.faceVertexC[face];
         // Edge vectors use truncated coordinates.
         int abX = (int)this.vertexX[vertexB] - (int)this.vertexX[vertexA];
         int abY = (int)this.vertexY[vertexB] - (int)this.vertexY[vertexA];
         int abZ = (int)this.vertexZ[vertexB] - (int)this.vertexZ[vertexA];
         int acX = (int)this.vertexX[vertexC] - (int)this.vertexX[vertexA];
         int acY = (int)this.vertexY[vertexC] - (int)this.vertexY[vertexA];
         int acZ = (int)this.vertexZ[vertexC] - (int)this.vertexZ[vertexA];
         int normalX = abY * acZ - acY * abZ;
         int normalY = abZ * acX - acZ * abX;

         int normalZ;
         // halve the cross product until it fits, so the squares below cannot overflow
         for (normalZ = abX * acY - acX * abY; normalX > 8192 || normalY > 8192 || normalZ > 8192 || normalX < -8192 || normalY < -8192 || normalZ < -8192; normalZ >>= 1) {
            normalX >>= 1;
            normalY >>= 1;
         }

         // After the halving each part lies within ±8192, so the sum of squares is at most 3 ×
         // 8192² = 201,326,592, below the int limit.
         int length = (int)Math.sqrt((double)(normalX * normalX + normalY * normalY + normalZ * normalZ));
         // A degenerate face has length 0; using 1 avoids dividing by zero and leaves its normal
         // at 0.
         if (length <= 0) {
            length = 1;
         }

         // Normalising to 256: a normal of (0, 300, 400), length 500, becomes (0, 153, 204) after
         // truncation.
         normalX = normalX * 256 / length;
         normalY = normalY * 256 / length;
         normalZ = normalZ * 256 / length;
         byte renderType;
         // A missing type array means every face adds to the vertex normals.
         if (this.faceAlpha == null) {
            renderType = 0;
         } else {
            renderType = this.faceAlpha[face];
         }

         // Type-0 faces add the same normal to all three corners, so each vertex ends with the sum
         // over its smooth faces.
         if (renderType == 0) {
            Bounds2 normal = this.vertexNormals[vertexA];
            normal.left += normalX * 149801815;
            normal.top += normalY * -1437926015;
            normal.width += normalZ * -884570667;
            normal.height -= 1312570065;
            normal = this.vertexNormals[vertexB];
            normal.left += normalX * 149801815;
            normal.top += normalY * -1437926015;
            normal.width += normalZ * -884570667;
            normal.height -= 1312570065;
            normal = this.vertexNormals[vertexC];
            normal.left += normalX * 149801815;
            normal.top += normalY * -1437926015;
            normal.width += normalZ * -884570667;
            normal.height -= 1312570065;
         } else if (renderType == 1) {
            // The face normal array is created on the first type-1 face.
            if (this.animFrames == null) {
               this.animFrames = new DefinitionEncoder[this.faceCount];
            }

            // Each type-1 face stores its own normal and adds nothing to the vertex sums.
            DefinitionEncoder faceNormal = this.animFrames[face] = new DefinitionEncoder();
            faceNormal.counterC = normalX * 571132505;
            faceNormal.counterB = normalY * 1447868241;
            faceNormal.counterA = normalZ * 212648231;
         }
      }
   }

   
   final static int clampTransparency(int value) {
      if (value < 2) {
         value = 2;
      } else if (value > 126) {
         value = 126;
      }

      return value;
   }

   /**
    * Same as replaceFaceColor.
    */
   public void replaceFaceColor2(short from, short to) {
      for (int face = 0; face < this.faceCount; ++face) {
         if (this.faceColors[face] == from) {
            this.faceColors[face] = to;
         }
      }
   }

   public void replaceFaceColorAlt(short from, short to) {
      for (int face = 0; face < this.faceCount; ++face) {
         if (this.faceColors[face] == from) {
            this.faceColors[face] = to;
         }
      }
   }

   /**
    * Rewrites texture ids equal to from; colors and alphas are untouched.
    */
   public void replaceAlphaColor(short from, short to) {
      if (this.faceTextureIds == null) {
         return;
      }
      for (int face = 0; face < this.faceCount; ++face) {
         if (this.faceTextureIds[face] == from) {
            this.faceTextureIds[face] = to;
         }
      }
   }

   public void replaceAlphaColorAlt(short from, short to) {
      if (this.faceTextureIds == null) {
         return;
      }
      for (int face = 0; face < this.faceCount; ++face) {
         if (this.faceTextureIds[face] == from) {
            this.faceTextureIds[face] = to;
         }
      }
   }

   public byte[] getFacePriorities() {
      return this.facePriorities;
   }

   public void invertXZ() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = (float) -((int) this.vertexX[vertex]);
         this.vertexZ[vertex] = (float) -((int) this.vertexZ[vertex]);
      }

      this.clearCaches();
   }

   
   /**
    * Same layout as decodeData, but face labels are stored in faceLabels2 instead of faceLabels3.
    */
   void decodeNew2(byte[] data) {
      boolean hasFaceAlpha = false;
      boolean hasTextureIds = false;
      Buffer3 mainBuffer = new Buffer3(data);
      Buffer3 xBuffer = new Buffer3(data);
      Buffer3 yBuffer = new Buffer3(data);
      Buffer3 zBuffer = new Buffer3(data);
      Buffer3 labelBuffer = new Buffer3(data);
      // the header sits in the last 18 bytes
      mainBuffer.position = (data.length - 18) * 944624261;
      // 18 header bytes: two counts, six flag bytes, four section lengths.
      int numVertices = mainBuffer.readUShortAlt(1601195076);
      int numFaces = mainBuffer.readUShortAlt(1093475752);
      int numTextures = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int faceInfoFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int alphaFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int transparencyFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int faceLabelFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int vertexLabelFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int xDataLength = mainBuffer.readUShortAlt(1604542755);
      int yDataLength = mainBuffer.readUShortAlt(1703960974);
      int zDataLength = mainBuffer.readUShortAlt(-346211120);
      int indexDataLength = mainBuffer.readUShortAlt(1158343741);
      // start offsets of the data blocks, in file order
      int position = 0;
      int vertexFlagsOffset = position;
      position += numVertices;
      int triangleTypesOffset = position;
      position += numFaces;
      int alphaOffset = position;
      if(alphaFlag == 255) {
         position += numFaces;
      }

      int faceLabelOffset = position;
      if(faceLabelFlag == 1) {
         position += numFaces;
      }

      int faceInfoOffset = position;
      if(faceInfoFlag == 1) {
         position += numFaces;
      }

      int vertexLabelOffset = position;
      if(vertexLabelFlag == 1) {
         position += numVertices;
      }

      int transparencyOffset = position;
      if(transparencyFlag == 1) {
         position += numFaces;
      }

      // Face index data is followed by two color bytes per face and six bytes per texture
      // triangle.
      int indexOffset = position;
      position += indexDataLength;
      int colorOffset = position;
      position += numFaces * 2;
      int textureOffset = position;
      position += numTextures * 6;
      int xOffset = position;
      position += xDataLength;
      int yOffset = position;
      position += yDataLength;
      int zOffset = position;
      position += zDataLength;
      this.vertexCount = numVertices;
      this.faceCount = numFaces;
      this.labelCount = numTextures;
      this.vertexX = new float[numVertices];
      this.vertexY = new float[numVertices];
      this.vertexZ = new float[numVertices];
      this.faceVertexA = new int[numFaces];
      this.faceVertexB = new int[numFaces];
      this.faceVertexC = new int[numFaces];
      if(numTextures > 0) {
         this.facePriorities = new byte[numTextures];
         this.textureVertexA = new short[numTextures];
         this.textureVertexB = new short[numTextures];
         this.textureVertexC = new short[numTextures];
      }

      if(vertexLabelFlag == 1) {
         this.vertexLabels = new int[numVertices];
      }

      if(faceInfoFlag == 1) {
         this.faceAlpha = new byte[numFaces];
         this.faceTextures = new byte[numFaces];
         this.faceTextureIds = new short[numFaces];
      }

      if(alphaFlag == 255) {
         this.faceAlphas = new byte[numFaces];
      } else {
         this.defaultFaceAlpha = (byte)alphaFlag;
      }

      if(transparencyFlag == 1) {
         this.faceTransparencies = new byte[numFaces];
      }

      if(faceLabelFlag == 1) {
         this.faceLabels2 = new int[numFaces];
      }

      this.faceColors = new short[numFaces];
      mainBuffer.position = vertexFlagsOffset * 944624261;
      xBuffer.position = xOffset * 944624261;
      yBuffer.position = yOffset * 944624261;
      zBuffer.position = zOffset * 944624261;
      labelBuffer.position = vertexLabelOffset * 944624261;
      int lastX = 0;
      int lastY = 0;
      int lastZ = 0;

      for(int vertex = 0; vertex < numVertices; ++vertex) {
         int vertexFlags = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
         int deltaX = 0;
         if((vertexFlags & 1) != 0) {
            deltaX = Buffer3.peekSmart(xBuffer, 1172594522);
         }

         int deltaY = 0;
         if((vertexFlags & 2) != 0) {
            deltaY = Buffer3.peekSmart(yBuffer, 693835995);
         }

         int deltaZ = 0;
         if((vertexFlags & 4) != 0) {
            deltaZ = Buffer3.peekSmart(zBuffer, 1040624131);
         }

         this.vertexX[vertex] = (float)(lastX + deltaX);
         this.vertexY[vertex] = (float)(lastY + deltaY);
         this.vertexZ[vertex] = (float)(lastZ + deltaZ);
         lastX = (int)this.vertexX[vertex];
         lastY = (int)this.vertexY[vertex];
         lastZ = (int)this.vertexZ[vertex];
         if(vertexLabelFlag == 1) {
            this.vertexLabels[vertex] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
         }
      }

      mainBuffer.position = colorOffset * 944624261;
      xBuffer.position = faceInfoOffset * 944624261;
      yBuffer.position = alphaOffset * 944624261;
      zBuffer.position = transparencyOffset * 944624261;
      labelBuffer.position = faceLabelOffset * 944624261;

      for(int face = 0; face < numFaces; ++face) {
         this.faceColors[face] = (short)mainBuffer.readUShortAlt(153682211);
         if(faceInfoFlag == 1) {
            int faceInfo = Buffer3.readUnsignedByteStatic(xBuffer, (byte)5);
            if((faceInfo & 1) == 1) {
               this.faceAlpha[face] = 1;
               hasFaceAlpha = true;
            } else {
               this.faceAlpha[face] = 0;
            }

            // A textured face reuses its color value as texture id and its info bits above bit 1
            // as the triangle index.
            if((faceInfo & 2) == 2) {
               this.faceTextures[face] = (byte)(faceInfo >> 2);
               this.faceTextureIds[face] = this.faceColors[face];
               this.faceColors[face] = 127;
               if(this.faceTextureIds[face] != -1) {
                  hasTextureIds = true;
               }
            } else {
               this.faceTextures[face] = -1;
               this.faceTextureIds[face] = -1;
            }
         }

         if(alphaFlag == 255) {
            this.faceAlphas[face] = yBuffer.readByteChecked(1772273773);
         }

         if(transparencyFlag == 1) {
            this.faceTransparencies[face] = zBuffer.readByteChecked(2147467071);
         }

         if(faceLabelFlag == 1) {
            this.faceLabels2[face] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
         }
      }

      mainBuffer.position = indexOffset * 944624261;
      xBuffer.position = triangleTypesOffset * 944624261;
      int vertexA = 0;
      int vertexB = 0;
      int vertexC = 0;
      int lastVertex = 0;

      // faces are strip-encoded: each type reuses vertices of the previous face
      for(int face = 0; face < numFaces; ++face) {
         int triangleType = Buffer3.readUnsignedByteStatic(xBuffer, (byte)5);
         if(triangleType == 1) {
            vertexA = Buffer3.peekSmart(mainBuffer, 969341887) + lastVertex;
            vertexB = Buffer3.peekSmart(mainBuffer, 63344588) + vertexA;
            vertexC = Buffer3.peekSmart(mainBuffer, 1611103102) + vertexB;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }

         if(triangleType == 2) {
            vertexB = vertexC;
            vertexC = Buffer3.peekSmart(mainBuffer, 1088501626) + lastVertex;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }

         if(triangleType == 3) {
            vertexA = vertexC;
            vertexC = Buffer3.peekSmart(mainBuffer, 273668665) + lastVertex;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }

         if(triangleType == 4) {
            int swap = vertexA;
            vertexA = vertexB;
            vertexB = swap;
            vertexC = Buffer3.peekSmart(mainBuffer, 228241021) + lastVertex;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }
      }

      mainBuffer.position = textureOffset * 944624261;

      for(int texture = 0; texture < numTextures; ++texture) {
         this.facePriorities[texture] = 0;
         this.textureVertexA[texture] = (short)mainBuffer.readUShortAlt(969808052);
         this.textureVertexB[texture] = (short)mainBuffer.readUShortAlt(1603828178);
         this.textureVertexC[texture] = (short)mainBuffer.readUShortAlt(1516227724);
      }

      // Texture indices that just repeat the face's own vertices are dropped.
      if(this.faceTextures != null) {
         boolean usesTextures = false;

         for(int face = 0; face < numFaces; ++face) {
            int textureIndex = this.faceTextures[face] & 255;
            if(textureIndex != 255) {
               if((this.textureVertexA[textureIndex] & 0xffff) == this.faceVertexA[face] && (this.textureVertexB[textureIndex] & 0xffff) == this.faceVertexB[face] && (this.textureVertexC[textureIndex] & 0xffff) == this.faceVertexC[face]) {
                  this.faceTextures[face] = -1;
               } else {
                  usesTextures = true;
               }
            }
         }

         if(!usesTextures) {
            this.faceTextures = null;
         }
      }

      if(!hasTextureIds) {
         this.faceTextureIds = null;
      }

      if(!hasFaceAlpha) {
         this.faceAlpha = null;
      }

   }

   @Override
   public int getFaceCount() {
      return this.faceCount;
   }

   /**
    * Same Z mirror and winding swap as flipWinding.
    */
   public void mirrorZ() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexZ[vertex] = (float) -((int) this.vertexZ[vertex]);
      }

      for(int face = 0; face < this.faceCount; ++face) {
         int oldA = this.faceVertexA[face];

         this.faceVertexA[face] = this.faceVertexC[face];

         this.faceVertexC[face] = oldA;
      }

      this.clearCaches();
   }

   /**
    * Identical to mirrorZ.
    */
   public void mirrorZAlt() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexZ[vertex] = (float) -((int) this.vertexZ[vertex]);
      }

      for(int face = 0; face < this.faceCount; ++face) {
         int oldA = this.faceVertexA[face];

         this.faceVertexA[face] = this.faceVertexC[face];

         this.faceVertexC[face] = oldA;
      }

      this.clearCaches();
   }

   /**
    * Identical to mirrorZ.
    */
   public void mirrorZBoth() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexZ[vertex] = (float) -((int) this.vertexZ[vertex]);
      }

      for(int face = 0; face < this.faceCount; ++face) {
         int oldA = this.faceVertexA[face];

         this.faceVertexA[face] = this.faceVertexC[face];

         this.faceVertexC[face] = oldA;
      }

      this.clearCaches();
   }

	
	/**
	 * Lighting pass shaped like computeLighting: texture triangle compaction, per-face colors by
	 * type with transparency overrides, then grouping and array sharing. It skips the trace log
	 * and the vertex normal export, and its local names swap roles: transparency holds the
	 * faceAlpha type and type holds the faceTransparencies byte.
	 */
	public final ModelData2 project(int x1, int y1, int x2, int y2, int z1) {
		computeFaceNormals();
		// len plays the part of computeLighting's magnitude: y1 times the truncated length of (x2,
		// y2, z1), shifted right by 8.
		int len = y1 * (int) Math.sqrt(x2 * x2 + y2 * y2 + z1 * z1) >> 8;

		ModelData2 tmpMdl = new ModelData2();
		tmpMdl.faceColorA = new int[faceCount];
		tmpMdl.faceColorB2 = new int[faceCount];
		tmpMdl.faceColorC = new int[faceCount];
		// Compaction of used type-0 texture triangles, as in computeLighting.
		if (labelCount > 0 && faceTextures != null) {
			int[] textureIndexMap = new int[labelCount];
			for (int f = 0; f < faceCount; f++)
				if (faceTextures[f] != -1)
					++textureIndexMap[faceTextures[f] & 0xff];
			tmpMdl.auxFaceCount = 0;
			int l;
			for (l = 0; l < labelCount; l++)
				if (textureIndexMap[l] > 0 && facePriorities[l] == 0)
					tmpMdl.auxFaceCount++;
			tmpMdl.auxFaceA = new int[tmpMdl.auxFaceCount];
			tmpMdl.vertexLabelA = new int[tmpMdl.auxFaceCount];
			tmpMdl.vertexLabelB = new int[tmpMdl.auxFaceCount];
			int i = 0;
			for (l = 0; l < labelCount; l++)
				if (textureIndexMap[l] > 0 && facePriorities[l] == 0) {
					tmpMdl.auxFaceA[i] = textureVertexA[l] & 0xffff;
					tmpMdl.vertexLabelA[i] = textureVertexB[l] & 0xffff;
					tmpMdl.vertexLabelB[i] = textureVertexC[l] & 0xffff;
					textureIndexMap[l] = i++;
				} else
					textureIndexMap[l] = -1;

			// Per-face slot numbers, -1 for faces without a slotted triangle.
			tmpMdl.faceAlpha2 = new byte[faceCount];
			for (l = 0; l < faceCount; l++)
				if (faceTextures[l] != -1)
					tmpMdl.faceAlpha2[l] = (byte) textureIndexMap[faceTextures[l] & 0xff];
				else
					tmpMdl.faceAlpha2[l] = -1;
		}
		for (int f = 0; f < faceCount; f++) {
			byte transparency;
			if (faceAlpha == null)
				transparency = 0;
			else
				transparency = faceAlpha[f];

			byte type;
			if (faceTransparencies == null)
				type = 0;
			else
				type = faceTransparencies[f];

			short texture;
			if (faceTextureIds == null)
				texture = (short) -1;
			else
				texture = faceTextureIds[f];
			// Transparency -2 and -1 force types 3 and 2.
			if (type == -2)
				transparency = 3;

			if (type == -1)
				transparency = 2;

			// Untextured faces get colors from faceColors; textured ones only clamped brightness.
			if (texture == -1) {
				if (transparency == 0) {
					int clr = faceColors[f] & 0xffff;
					Bounds2 node;
					if (faceNormals != null && faceNormals[faceVertexA[f]] != null)
						node = faceNormals[faceVertexA[f]];
					else
						node = vertexNormals[faceVertexA[f]];
					int light = x1 + (x2 * node.left * 2021150823 + y2 * node.top * -1724781747
							+ z1 * node.width * 490983086) / (len * node.height * 922135402);
					tmpMdl.faceColorA[f] = scaleBrightness(clr, light);
					if (faceNormals != null && faceNormals[faceVertexB[f]] != null)
						node = faceNormals[faceVertexB[f]];
					else
						node = vertexNormals[faceVertexB[f]];
					light = x1 + (x2 * node.left * 2021150823 + y2 * node.top * 867186812
							+ z1 * node.width * 2035190653) / (len * node.height * 757047759);
					tmpMdl.faceColorB2[f] = scaleBrightness(clr, light);
					if (faceNormals != null && faceNormals[faceVertexC[f]] != null)
						node = faceNormals[faceVertexC[f]];
					else
						node = vertexNormals[faceVertexC[f]];
					light = x1 + (x2 * node.left * -1147009442 + y2 * node.top * -1101315455
							+ z1 * node.width * 1598694543) / (len * node.height * -643759149);
					tmpMdl.faceColorC[f] = scaleBrightness(clr, light);
				} else if (transparency == 1) {
					// Flat faces read their face normal from animFrames.
					DefinitionEncoder transform = animFrames[f];
					int light = x1 + (x2 * transform.counterC * 26729961 + y2 * transform.counterB * 1045989322
							+ z1 * transform.counterA * -394486121) / (len + len / 2);
					tmpMdl.faceColorA[f] = scaleBrightness(faceColors[f] & 0xffff, light);
					tmpMdl.faceColorC[f] = -1;
				} else if (transparency == 3) {
					// Type 3 gets the fixed value 128 with -1 in faceColorC.
					tmpMdl.faceColorA[f] = 128;
					tmpMdl.faceColorC[f] = -1;
				} else
					tmpMdl.faceColorC[f] = -2;
			} else if (transparency == 0) {
				Bounds2 node;
				if (faceNormals != null && faceNormals[faceVertexA[f]] != null)
					node = faceNormals[faceVertexA[f]];
				else
					node = vertexNormals[faceVertexA[f]];
				int light = x1 + (x2 * node.left * 2021150823 + y2 * node.top * -1101315455
						+ z1 * node.width * 2035190653) / (len * node.height * -2110834275);
				tmpMdl.faceColorA[f] = clampBrightness(light);
				if (faceNormals != null && faceNormals[faceVertexB[f]] != null)
					node = faceNormals[faceVertexB[f]];
				else
					node = vertexNormals[faceVertexB[f]];
				light = x1 + (x2 * node.left * -652116892 + y2 * node.top * 1390949084
						+ z1 * node.width * 1257746734) / (len * node.height * 757047759);
				tmpMdl.faceColorB2[f] = clampBrightness(light);
				if (faceNormals != null && faceNormals[faceVertexC[f]] != null)
					node = faceNormals[faceVertexC[f]];
				else
					node = vertexNormals[faceVertexC[f]];
				light = x1 + (x2 * node.left * 1047542369 + y2 * node.top * -412561740
						+ z1 * node.width * -1825568633) / (len * node.height * 757047759);
				tmpMdl.faceColorC[f] = clampBrightness(light);
			} else if (transparency == 1) {
				DefinitionEncoder transform = animFrames[f];
				int light = x1 + (x2 * transform.counterC * 1046412303 + y2 * transform.counterB * -507317839
						+ z1 * transform.counterA * -1980394018) / (len + len / 2);
				tmpMdl.faceColorA[f] = clampBrightness(light);
				tmpMdl.faceColorC[f] = -1;
			} else
				tmpMdl.faceColorC[f] = -2;
		}
		// Groups are built before the label-derived arrays are shared.
		buildGroups();
		tmpMdl.vertexCount = vertexCount;
		tmpMdl.vertexX = vertexX;
		tmpMdl.vertexY = vertexY;
		tmpMdl.vertexZ = vertexZ;
		tmpMdl.faceCount = faceCount;
		tmpMdl.faceVertexA = faceVertexA;
		tmpMdl.faceVertexB = faceVertexB;
		tmpMdl.faceVertexC = faceVertexC;
		tmpMdl.faceAlphas = faceAlphas;
		tmpMdl.faceAlpha = faceTransparencies;
		tmpMdl.defaultAlpha = defaultFaceAlpha;
		tmpMdl.vertexGroups = vertexGroups;
		tmpMdl.alphaGroups = faceGroups;
		tmpMdl.faceTextures = faceTextureIds;
		tmpMdl.faceColorsByLevel = faceBones;
		tmpMdl.faceBoneIndex = faceBoneSets;
		tmpMdl.faceBias = faceRenderTypes;
		return tmpMdl;
	}

	
	/**
	 * Copies faceAlpha and shares the rest, including vertex normals and type-1 face normals, but
	 * not merged normals.
	 */
	public Model3 duplicate2() {
		Model3 dupe = new Model3();
		if (faceAlpha != null) {
			dupe.faceAlpha = new byte[faceCount];
			for (int i = 0; i < faceCount; i++)
				dupe.faceAlpha[i] = faceAlpha[i];

		}
		dupe.vertexCount = vertexCount;
		dupe.faceCount = faceCount;
		dupe.labelCount = labelCount;
		dupe.vertexX = vertexX;
		dupe.vertexY = vertexY;
		dupe.vertexZ = vertexZ;
		dupe.faceVertexA = faceVertexA;
		dupe.faceVertexB = faceVertexB;
		dupe.faceVertexC = faceVertexC;
		dupe.faceAlphas = faceAlphas;
		dupe.faceTransparencies = faceTransparencies;
		dupe.faceTextures = faceTextures;
		dupe.faceColors = faceColors;
		dupe.faceTextureIds = faceTextureIds;
		dupe.defaultFaceAlpha = defaultFaceAlpha;
		dupe.facePriorities = facePriorities;
		dupe.textureVertexA = textureVertexA;
		dupe.textureVertexB = textureVertexB;
		dupe.textureVertexC = textureVertexC;
		dupe.vertexLabels = vertexLabels;
		dupe.faceLabels3 = faceLabels3;
		dupe.vertexGroups = vertexGroups;
		dupe.faceGroups = faceGroups;
		dupe.vertexNormals = vertexNormals;
		dupe.animFrames = animFrames;
		dupe.animFlags = animFlags;
		dupe.renderPriority = renderPriority;
		dupe.faceRenderTypes = faceRenderTypes;
		return dupe;
	}

	
	/**
	 * Lazy per-face normal pass with the structure of computeFaceNormals: edge cross product,
	 * halving to within ±8192, scaling by length, then accumulation for type 0 or a face normal
	 * for type 1.
	 */
	public void computeVertexNodes() {
		if (vertexNormals != null)
			return;

		vertexNormals = new Bounds2[vertexCount];
		for (int v = 0; v < vertexCount; v++)
			vertexNormals[v] = new Bounds2();

		for (int f = 0; f < faceCount; f++) {
			int vertexA = faceVertexA[f];
			int vertexB = faceVertexB[f];
			int vertexC = faceVertexC[f];
			int edge1X = (int) vertexX[vertexB] - (int) vertexX[vertexA];
			int edge1Y = (int) vertexY[vertexB] - (int) vertexY[vertexA];
			int edge1Z = (int) vertexZ[vertexB] - (int) vertexZ[vertexA];
			int edge2X = (int) vertexX[vertexC] - (int) vertexX[vertexA];
			int edge2Y = (int) vertexY[vertexC] - (int) vertexY[vertexA];
			int edge2Z = (int) vertexZ[vertexC] - (int) vertexZ[vertexA];
			int normalA = edge1Y * edge2Z - edge2Y * edge1Z;
			int normalB = edge1Z * edge2X - edge2Z * edge1X;
			int normalC;
			// Halve the cross product until it is within range
			for (normalC = edge1X * edge2Y - edge2X * edge1Y; normalA > 8192 || normalB > 8192
					|| normalC > 8192 || normalA < -8192 || normalB < -8192
					|| normalC < -8192; normalC >>= 1) {
				normalA >>= 1;
				normalB >>= 1;
			}

			// Length is at least 1 so degenerate faces do not divide by zero.
			int length = (int) Math.sqrt(normalA * normalA + normalB * normalB + normalC * normalC);
			if (length <= 0)
				length = 1;
			normalA = normalA * 256 / length;
			normalB = normalB * 256 / length;
			normalC = normalC * -682755226 / length;
			byte transparency;
			if (faceAlpha == null)
				transparency = 0;
			else
				transparency = faceAlpha[f];

			if (transparency == 0) {
				Bounds2 node = vertexNormals[vertexA];
				node.left += normalA * -1339227717;
				node.top += normalB * 1539566052;
				node.width += normalC * -54596302;
				node.height += 543609443;
				node = vertexNormals[vertexB];
				node.left += normalA * 831078273;
				node.top += normalB * -1769130003;
				node.width += normalC * -884570667;
				node.height -= 1312570065;
				node = vertexNormals[vertexC];
				node.left += normalA * 316958200;
				node.top += normalB * 1520571701;
				node.width += normalC * -598160406;
				node.height -= 1312570065;
			} else if (transparency == 1) {
				if (animFrames == null)
					animFrames = new DefinitionEncoder[faceCount];
				DefinitionEncoder transform = animFrames[f] = new DefinitionEncoder();
				transform.counterC = normalA * 571132505;
				transform.counterB = normalB * -18858365;
				transform.counterA = normalC * 827738926;
			}
		}
	}

	
	/**
	 * Another lazy per-face normal pass of the same structure; it returns at once if vertexNormals
	 * already exist.
	 */
	public void computeLightingFast() {
		if (vertexNormals != null)
			return;

		vertexNormals = new Bounds2[vertexCount];
		for (int v = 0; v < vertexCount; v++)
			vertexNormals[v] = new Bounds2();

		int f = 0;

		while (f < faceCount) {
			int vertexA = faceVertexA[f];
			int vertexB = faceVertexB[f];
			int vertexC = faceVertexC[f];
			int edge1X = (int) vertexX[vertexB] - (int) vertexX[vertexA];
			int edge1Y = (int) vertexY[vertexB] - (int) vertexY[vertexA];
			int edge1Z = (int) vertexZ[vertexB] - (int) vertexZ[vertexA];
			int edge2X = (int) vertexX[vertexC] - (int) vertexX[vertexA];
			int edge2Y = (int) vertexY[vertexC] - (int) vertexY[vertexA];
			int edge2Z = (int) vertexZ[vertexC] - (int) vertexZ[vertexA];
			int normalA = edge1Y * edge2Z - edge2Y * edge1Z;
			int normalB = edge1Z * edge2X - edge2Z * edge1X;

			int normalC;
			// Halve the cross product until it is within range
			for (normalC = edge1X * edge2Y - edge2X * edge1Y; normalA > 8192 || normalB > 8192
					|| normalC > 8192 || normalA < -8192 || normalB < -8192
					|| normalC < -8192; normalC >>= 1) {
				normalA >>= 1;
				normalB >>= 1;
			}

			int length = (int) Math.sqrt(normalA * normalA + normalB * normalB + normalC * normalC);
			if (length <= 0)
				length = 1;
			normalA = normalA * 256 / length;
			normalB = normalB * 256 / length;
			normalC = normalC * 256 / length;
			byte alpha;
			if (faceAlpha == null)
				alpha = 0;
			else
				alpha = faceAlpha[f];

			if (alpha == 0) {
				Bounds2 vertex = vertexNormals[vertexA];
				vertex.left += normalA * -1696078649;
				vertex.top += normalB * -1437926015;
				vertex.width += normalC * -1832361978;
				vertex.height -= 1312570065;
				vertex = vertexNormals[vertexB];
				vertex.left += normalA * 149801815;
				vertex.top += normalB * -2107223374;
				vertex.width += normalC * 205715180;
				vertex.height -= 1312570065;
				vertex = vertexNormals[vertexC];
				vertex.left += normalA * 149801815;
				vertex.top += normalB * -1677389226;
				vertex.width += normalC * 1608140096;
				vertex.height += 1966607822;
			} else if (alpha == 1) {
				if (animFrames == null)
					animFrames = new DefinitionEncoder[faceCount];

				DefinitionEncoder counter = animFrames[f] = new DefinitionEncoder();
				counter.counterC = normalA * -697153902;
				counter.counterB = normalB * 1053567029;
				counter.counterA = normalC * -796123671;
			}
			f++;
		}
	}

	
	void reset2() {
		vertexNormals = null;
		faceNormals = null;
		animFrames = null;
		boundsComputed = false;
	}

	/**
	 * Same as loadModel2: null when the file is missing, otherwise a decoded model.
	 */
	public static Model3 loadFromArchive(Archive archive, int id, int fileId) {
		byte[] data = archive.getFile(id, fileId, -1361530511);
		if (data == null)
			return null;
		return new Model3(data);
	}

	
	/**
	 * Table rotation about Y; the new X is computed before Z is overwritten.
	 */
	public void rotateY(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];

		for (int i = 0; i < vertexCount; i++) {
			int x = ((int) vertexZ[i] * sin + cos * (int) vertexX[i]) >> 16;
			vertexZ[i] = ((int) vertexZ[i] * cos - (int) vertexX[i] * sin) >> 16;
			vertexX[i] = x;
		}
		clearCaches();
	}

	@Override
	public short[] getFaceTextures() {
		return faceTextureIds;
	}

	
	/**
	 * Scans the vertices once for the X and Z extents, maxY and the model height term;
	 * boundsComputed then short-circuits until clearCaches.
	 */
	void computeBounds2() {
		if (boundsComputed)
			return;

		// maxY starts at 0, so a model whose Y values are all negative reports 0. An empty model
		// keeps the sentinels, with minX 999999 above maxX -999999.
		modelHeight = 0;
		maxY = 0;
		minX = 999999;
		maxX = -999999;
		maxZ = -99999;
		minZ = 99999;
		for (int i = 0; i < vertexCount; i++) {
			int x = (int) vertexX[i];
			int y = (int) vertexY[i];
			int z = (int) vertexZ[i];
			if (x < minX)
				minX = x;
			if (x > maxX)
				maxX = x;
			if (z < minZ)
				minZ = z;
			if (z > maxZ)
				maxZ = z;
			if (-y > modelHeight * 1899900991)
				modelHeight = -y * -56246337;
			if (y > maxY)
				maxY = y;
		}
		boundsComputed = true;
	}

	@Override
	public Model3 cloneColors() {
		// Gives this model its own color array, so recoloring leaves models that shared the old
		// array unchanged.
		faceColors = faceColors.clone();
		return this;
	}

	/**
	 * Static decoder for the 18-byte-header layout without texture type bytes, the same layout
	 * decodeData reads; the stream names do not match their sections, so the positions set below
	 * are the reference.
	 */
	public static void decodeInto(Model3 model, byte[] data) {
		if (model == null) {
			model.computeVertexNodes();
			return;
		}

		int hasAlpha = 0;
		int hasTextures = 0;
		Buffer3 buff = new Buffer3(data);
		Buffer3 vertexStream = new Buffer3(data);
		Buffer3 extra = new Buffer3(data);
		Buffer3 simple = new Buffer3(data);
		Buffer3 labels = new Buffer3(data);
		// The header sits in the last 18 bytes
		buff.position = (data.length - 18) * 944624261;
		// Header: two counts, six flag bytes and four lengths, 18 bytes.
		int vertexCount = buff.readUShortAlt(702680234);
		int faceCount = buff.readUShortAlt(6734570);
		int textureCount = Buffer3.readUnsignedByteStatic(buff, (byte) 5);
		int hasTextures0 = Buffer3.readUnsignedByteStatic(buff, (byte) 5);
		int hasPriorities = Buffer3.readUnsignedByteStatic(buff, (byte) 5);
		int hasTransparencies = Buffer3.readUnsignedByteStatic(buff, (byte) 5);
		int hasFaceLabels = Buffer3.readUnsignedByteStatic(buff, (byte) 5);
		int hasVertexLabels = Buffer3.readUnsignedByteStatic(buff, (byte) 5);
		// Lengths in order of use: X deltas, Y deltas, Z deltas, face indices.
		int vertexStreamLength = buff.readUShortAlt(432738809);
		int vertexMaskStreamLength = buff.readUShortAlt(1401415084);
		int faceColorStreamLength = buff.readUShortAlt(563306035);
		int simpleStreamLength = buff.readUShortAlt(1194065470);
		// Offsets of each data stream within the buffer
		int offset = 0;
		int vertexStreamOffset = offset;
		offset += vertexCount;
		int vertexMaskStreamOffset = offset;
		offset += faceCount;
		int priorityStreamOffset = offset;
		if (hasPriorities == 255)
			offset += faceCount;
		int priority0StreamOffset = offset;
		if (hasFaceLabels == 1)
			offset += faceCount;
		int faceColorStreamOffset = offset;
		if (hasTextures0 == 1)
			offset += faceCount;
		int vertexLabelStreamOffset = offset;
		if (hasVertexLabels == 1)
			offset += vertexCount;
		int faceTransparenciesOffset = offset;
		if (hasTransparencies == 1)
			offset += faceCount;
		int simpleStreamOffset = offset;
		offset += simpleStreamLength;
		int faceColorStreamOffset0 = offset;
		offset += faceCount * 2;
		int textures = offset;
		offset += textureCount * 6;
		int transparentTrianglesStreamOffset = offset;
		offset += vertexStreamLength;
		int labelsStreamOffset = offset;
		offset += vertexMaskStreamLength;
		int labelsStreamOffset0 = offset;
		offset += faceColorStreamLength;
		model.vertexCount = vertexCount;
		model.faceCount = faceCount;
		model.labelCount = textureCount;
		model.vertexX = new float[vertexCount];
		model.vertexY = new float[vertexCount];
		model.vertexZ = new float[vertexCount];
		model.faceVertexA = new int[faceCount];
		model.faceVertexB = new int[faceCount];
		model.faceVertexC = new int[faceCount];
		if (textureCount > 0) {
			model.facePriorities = new byte[textureCount];
			model.textureVertexA = new short[textureCount];
			model.textureVertexB = new short[textureCount];
			model.textureVertexC = new short[textureCount];
		}

		if (hasVertexLabels == 1)
			model.vertexLabels = new int[vertexCount];

		if (hasTextures0 == 1) {
			model.faceAlpha = new byte[faceCount];
			model.faceTextures = new byte[faceCount];
			model.faceTextureIds = new short[faceCount];
		}

		if (hasPriorities == 255)
			model.faceAlphas = new byte[faceCount];
		else
			model.defaultFaceAlpha = (byte) hasPriorities;

		if (hasTransparencies == 1)
			model.faceTransparencies = new byte[faceCount];

		if (hasFaceLabels == 1)
			model.faceLabels3 = new int[faceCount];

		model.faceColors = new short[faceCount];
		buff.position = vertexStreamOffset * 944624261;
		// vertexStream, extra and simple read the X, Y and Z delta sections.
		vertexStream.position = transparentTrianglesStreamOffset * 944624261;
		extra.position = labelsStreamOffset * 944624261;
		simple.position = labelsStreamOffset0 * 944624261;
		labels.position = vertexLabelStreamOffset * 944624261;
		int x = 0;
		int y = 0;
		int z = 0;
		for (int v = 0; v < vertexCount; v++) {
			int flags = Buffer3.readUnsignedByteStatic(buff, (byte) 5);
			int dx = 0;
			if ((flags & 0x1) != 0)
				dx = Buffer3.peekSmart(vertexStream, 1973971448);
			int dy = 0;
			if ((flags & 0x2) != 0)
				dy = Buffer3.peekSmart(extra, 707687765);
			int dz = 0;
			if ((flags & 0x4) != 0)
				dz = Buffer3.peekSmart(simple, 194152413);
			model.vertexX[v] = x + dx;
			model.vertexY[v] = y + dy;
			model.vertexZ[v] = z + dz;
			x = (int) model.vertexX[v];
			y = (int) model.vertexY[v];
			z = (int) model.vertexZ[v];
			if (hasVertexLabels == 1)
				model.vertexLabels[v] = Buffer3.readUnsignedByteStatic(labels, (byte) 5);
		}
		buff.position = faceColorStreamOffset0 * 944624261;
		// The same cursors now read face info, alphas, transparencies and labels.
		vertexStream.position = faceColorStreamOffset * 944624261;
		extra.position = priorityStreamOffset * 944624261;
		simple.position = faceTransparenciesOffset * 944624261;
		labels.position = priority0StreamOffset * 944624261;
		for (int f = 0; f < faceCount; f++) {
			model.faceColors[f] = (short) buff.readUShortAlt(-285937745);
			if (hasTextures0 == 1) {
				int flags = Buffer3.readUnsignedByteStatic(vertexStream, (byte) 5);
				if ((flags & 0x1) == 1) {
					model.faceAlpha[f] = 1;
					hasAlpha = 1;
				} else
					model.faceAlpha[f] = 0;

				// Bit 1 marks a textured face: the higher bits are the triangle index and the
				// color slot holds the texture id.
				if ((flags & 0x2) == 2) {
					model.faceTextures[f] = (byte) (flags >> 2);
					model.faceTextureIds[f] = model.faceColors[f];
					model.faceColors[f] = 127;
					if (model.faceTextureIds[f] != -1)
						hasTextures = 1;
				} else {
					model.faceTextures[f] = -1;
					model.faceTextureIds[f] = -1;
				}
			}
			if (hasPriorities == 255)
				model.faceAlphas[f] = extra.readByteChecked(2126304507);

			if (hasTransparencies == 1)
				model.faceTransparencies[f] = simple.readByteChecked(1654368162);

			if (hasFaceLabels == 1)
				model.faceLabels3[f] = Buffer3.readUnsignedByteStatic(labels, (byte) 5);
		}
		buff.position = simpleStreamOffset * 944624261;
		vertexStream.position = vertexMaskStreamOffset * 944624261;
		int a = 0;
		int b = 0;
		int c = 0;
		int last = 0;
		for (int f = 0; f < faceCount; f++) {
			int type = Buffer3.readUnsignedByteStatic(vertexStream, (byte) 5);
			if (type == 1) {
				// Type 1 updates last after each vertex, ending on C as the other decoders do.
				a = Buffer3.peekSmart(buff, 2113081577) + last;
				last = a;
				b = Buffer3.peekSmart(buff, 814620235) + a;
				last = b;
				c = Buffer3.peekSmart(buff, 448369531) + b;
				last = c;
				model.faceVertexA[f] = a;
				model.faceVertexB[f] = b;
				model.faceVertexC[f] = c;
			}
			if (type == 2) {
				b = c;
				c = Buffer3.peekSmart(buff, 812874569) + last;
				last = c;
				model.faceVertexA[f] = a;
				model.faceVertexB[f] = b;
				model.faceVertexC[f] = c;
			}
			if (type == 3) {
				a = c;
				c = Buffer3.peekSmart(buff, 1447705434) + last;
				last = c;
				model.faceVertexA[f] = a;
				model.faceVertexB[f] = b;
				model.faceVertexC[f] = c;
			}
			if (type == 4) {
				int savedVertexA = a;
				a = b;
				b = savedVertexA;
				c = Buffer3.peekSmart(buff, 1052714797) + last;
				last = c;
				model.faceVertexA[f] = a;
				model.faceVertexB[f] = b;
				model.faceVertexC[f] = c;
			}
		}
		buff.position = textures * 944624261;
		for (int f = 0; f < textureCount; f++) {
			model.facePriorities[f] = 0;
			model.textureVertexA[f] = (short) buff.readUShortAlt(371717490);
			model.textureVertexB[f] = (short) buff.readUShortAlt(1471401525);
			model.textureVertexC[f] = (short) buff.readUShortAlt(-46109783);
		}
		// Texture indices pointing at the face's own vertices are cleared, and the array is
		// dropped if none remain.
		if (model.faceTextures != null) {
			int hasTranspTriangles = 0;
			for (int f = 0; f < faceCount; f++) {
				int texture = model.faceTextures[f] & 0xff;
				if (texture != 255)
					if (((model.textureVertexA[texture] & 0xffff) == model.faceVertexA[f])
							&& ((model.textureVertexB[texture] & 0xffff) == model.faceVertexB[f])
							&& ((model.textureVertexC[texture] & 0xffff) == model.faceVertexC[f]))
						model.faceTextures[f] = -1;
					else
						hasTranspTriangles = 1;
			}
			if (hasTranspTriangles == 0)
				model.faceTextures = null;
		}

		if (hasTextures == 0)
			model.faceTextureIds = null;

		if (hasAlpha == 0)
			model.faceAlpha = null;
	}

	@Override
	public float[] getVerticesZ()
	{
		return this.vertexZ;
	}

	
	/**
	 * Forwards to computeLighting; intensity is its contrast argument.
	 */
	public final ModelData2 lightModel(int ambient, int intensity, int lightX, int lightY, int lightZ)
	{
		return computeLighting(this, ambient, intensity, lightX, lightY, lightZ);
	}

	
	/**
	 * Same pipeline as computeLighting, written with the dot product and divisor as separate
	 * steps; it skips the trace log and the per-vertex normal export.
	 */
	public final ModelData2 lightModelCopy(int ambient, int intensity, int lightX, int lightY, int lightZ)
	{
		computeFaceNormals();
		// Divisor base: intensity times the truncated light length, shifted right by 8.
		int lightningIntensity = intensity * (int) Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ) >> 8;
		ModelData2 result = new ModelData2();
		result.faceColorA = new int[this.faceCount];
		result.faceColorB2 = new int[this.faceCount];
		result.faceColorC = new int[this.faceCount];
		if (this.labelCount > 0 && this.faceTextures != null)
		{
			// Per-triangle use counts, later overwritten with compact slot numbers.
			int[] attachedFaces = new int[this.labelCount];
			for (int f = 0; f < this.faceCount; f++)
			{
				if (this.faceTextures[f] != -1)
					attachedFaces[this.faceTextures[f] & 0xff]++;
			}
			result.auxFaceCount = 0;
			for (int tex = 0; tex < this.labelCount; tex++)
			{
				if (attachedFaces[tex] > 0 && this.facePriorities[tex] == 0)
					result.auxFaceCount++;
			}
			result.auxFaceA = new int[result.auxFaceCount];
			result.vertexLabelA = new int[result.auxFaceCount];
			result.vertexLabelB = new int[result.auxFaceCount];
			int slot = 0;
			for (int tex = 0; tex < this.labelCount; tex++)
			{
				if (attachedFaces[tex] > 0 && this.facePriorities[tex] == 0)
				{
					result.auxFaceA[slot] = this.textureVertexA[tex] & 0xffff;
					result.vertexLabelA[slot] = this.textureVertexB[tex] & 0xffff;
					result.vertexLabelB[slot] = this.textureVertexC[tex] & 0xffff;
					attachedFaces[tex] = slot++;
				} else
					attachedFaces[tex] = -1;
			}
			result.faceAlpha2 = new byte[this.faceCount];
			for (int f = 0; f < this.faceCount; f++)
			{
				if (this.faceTextures[f] != -1)
					result.faceAlpha2[f] = (byte) attachedFaces[this.faceTextures[f] & 0xff];
				else
					result.faceAlpha2[f] = -1;
			}
		}
		for (int f = 0; f < this.faceCount; f++)
		{
			byte type;
			if (this.faceAlpha == null)
				type = 0;
			else
				type = this.faceAlpha[f];

			byte trans;
			if (this.faceTransparencies == null)
				trans = 0;
			else
				trans = this.faceTransparencies[f];

			short texId;
			if (this.faceTextureIds == null)
				texId = -1;
			else
				texId = this.faceTextureIds[f];

			// Transparency bytes -2 and -1 force types 3 and 2.
			if (trans == -2)
				type = 3;
			if (trans == -1)
				type = 2;
			if (texId == -1)
			{
				if (type == 0)
				{
					int colour = this.faceColors[f] & 0xffff;

					Bounds2 bounds;
					if (this.faceNormals != null && this.faceNormals[this.faceVertexA[f]] != null)
						bounds = this.faceNormals[this.faceVertexA[f]];
					else
						bounds = this.vertexNormals[this.faceVertexA[f]];

					int dot = lightX * (bounds.left * 2021150823) + lightY * (bounds.top * -1101315455) + lightZ * (bounds.width * 2035190653);
					int scaledIntensity = lightningIntensity * (bounds.height * 757047759);
					// Brightness for vertex A; B and C repeat the step with their own normals.
					int brightness = ambient + dot / scaledIntensity;

					result.faceColorA[f] = scaleBrightness(colour, brightness);

					if (this.faceNormals != null && this.faceNormals[this.faceVertexB[f]] != null)
						bounds = this.faceNormals[this.faceVertexB[f]];
					else
						bounds = this.vertexNormals[this.faceVertexB[f]];

					dot = lightX * (bounds.left * 2021150823) + lightY * (bounds.top * -1101315455) + lightZ * (bounds.width * 2035190653);
					scaledIntensity = lightningIntensity * (bounds.height * 757047759);
					brightness = ambient + dot / scaledIntensity;

					result.faceColorB2[f] = scaleBrightness(colour, brightness);

					if (this.faceNormals != null && this.faceNormals[this.faceVertexC[f]] != null)
						bounds = this.faceNormals[this.faceVertexC[f]];
					else
						bounds = this.vertexNormals[this.faceVertexC[f]];

					dot = lightX * (bounds.left * 2021150823) + lightY * (bounds.top * -1101315455) + lightZ * (bounds.width * 2035190653);
					scaledIntensity = lightningIntensity * (bounds.height * 757047759);
					brightness = ambient + dot / scaledIntensity;

					result.faceColorC[f] = scaleBrightness(colour, brightness);
				} else if (type == 1)
				{
					DefinitionEncoder uv = this.animFrames[f];
					int face = lightX * (uv.counterC * 26729961) + lightY * (uv.counterB * -507317839)
							+ lightZ * (uv.counterA * -394486121);
					// Flat faces divide by one and a half times the base.
					int adjustedIntensity = lightningIntensity + lightningIntensity / 2;
					int brightness = ambient + face / adjustedIntensity;

					result.faceColorA[f] = scaleBrightness(
						this.faceColors[f] & 0xffff, brightness);
					result.faceColorC[f] = -1;
				} else if (type == 3)
				{
					result.faceColorA[f] = 128;
					result.faceColorC[f] = -1;
				} else
				{
					result.faceColorC[f] = -2;
				}
			} else if (type == 0)
			{
				Bounds2 bounds;
				if (this.faceNormals != null && this.faceNormals[this.faceVertexA[f]] != null)
					bounds = this.faceNormals[this.faceVertexA[f]];
				else
					bounds = this.vertexNormals[this.faceVertexA[f]];

				int dot = lightX * (bounds.left * 2021150823) + lightY * (bounds.top * -1101315455) + lightZ * (bounds.width * 2035190653);
				int intensityDivBounds = lightningIntensity * (bounds.height * 757047759);
				int total = ambient + dot / intensityDivBounds;

				result.faceColorA[f] = clampBrightness(total);

				if (this.faceNormals != null && this.faceNormals[this.faceVertexB[f]] != null)
					bounds = this.faceNormals[this.faceVertexB[f]];
				else
					bounds = this.vertexNormals[this.faceVertexB[f]];

				dot = lightX * (bounds.left * 2021150823) + lightY * (bounds.top * -1101315455) + lightZ * (bounds.width * 2035190653);
				intensityDivBounds = lightningIntensity * (bounds.height * 757047759);
				total = ambient + dot / intensityDivBounds;

				result.faceColorB2[f] = clampBrightness(total);

				if (this.faceNormals != null && this.faceNormals[this.faceVertexC[f]] != null)
					bounds = this.faceNormals[this.faceVertexC[f]];
				else
					bounds = this.vertexNormals[this.faceVertexC[f]];

				dot = lightX * (bounds.left * 2021150823) + lightY * (bounds.top * -1101315455) + lightZ * (bounds.width * 2035190653);
				intensityDivBounds = lightningIntensity * (bounds.height * 757047759);
				total = ambient + dot / intensityDivBounds;

				result.faceColorC[f] = clampBrightness(total);
			} else if (type == 1)
			{
				DefinitionEncoder uv = this.animFrames[f];
				int face = lightX * (uv.counterC * 26729961) + lightY * (uv.counterB * -507317839)
						+ lightZ * (uv.counterA * -394486121);
				int adjustedIntensity = lightningIntensity + lightningIntensity / 2;
				int total = ambient + face / adjustedIntensity;

				result.faceColorA[f] = clampBrightness(total);
				result.faceColorC[f] = -1;
			} else
			{
				result.faceColorC[f] = -2;
			}
		}
		// Label arrays become groups before being shared with the result.
		buildGroups();
		result.vertexCount = this.vertexCount;
		result.vertexX = this.vertexX;
		result.vertexY = this.vertexY;
		result.vertexZ = this.vertexZ;
		result.faceCount = this.faceCount;
		result.faceVertexA = this.faceVertexA;
		result.faceVertexB = this.faceVertexB;
		result.faceVertexC = this.faceVertexC;
		result.faceAlphas = this.faceAlphas;
		result.faceAlpha = this.faceTransparencies;
		result.defaultAlpha = this.defaultFaceAlpha;
		result.vertexGroups = this.vertexGroups;
		result.alphaGroups = this.faceGroups;
		result.faceTextures = this.faceTextureIds;
		result.faceColorsByLevel = this.faceBones;
		result.faceBoneIndex = this.faceBoneSets;
		result.faceBias = this.faceRenderTypes;
		return result;
	}

	
	void flipVerticalAxis()
	{
		for (int i = 0; i < this.minX; i++)
		{
			int y = (int) this.vertexY[i];
			this.vertexY[i] = this.vertexY[i];
			this.vertexY[i] = -y;
		}

		this.rebuildIndexLists();
	}

	public void computeVertexNormals()
	{
		if (this.faceNormals != null)
			return;
		this.vertexNormals = new Bounds2[this.minX];
		for (int i = 0; i < this.labelCount; i++)
			this.vertexNormals[i] = new Bounds2();
		int face = 0;
		while (face < this.faceCount)
		{
			int vertexA = this.faceVertexB[face];
			int vertexB = this.faceVertexB[face];
			int vertexC = this.faceVertexA[face];
			int deltaY1 = (int) this.vertexY[vertexB] - (int) this.vertexY[vertexA];
			int deltaZ1 = (int) this.vertexZ[vertexB] - (int) this.vertexZ[vertexA];
			int deltaZ2 = (int) this.vertexZ[vertexB] - (int) this.vertexZ[vertexA];
			int deltaY2 = (int) this.vertexY[vertexC] - (int) this.vertexY[vertexA];
			int deltaX1 = (int) this.vertexX[vertexC] - (int) this.vertexX[vertexA];
			int deltaX2 = (int) this.vertexX[vertexC] - (int) this.vertexX[vertexA];
			int normalX = deltaZ1 * deltaX2 - deltaX1 * deltaZ2;
			int normalY = deltaZ2 * deltaY2 - deltaX2 * deltaY1;
			int normalZ = deltaY1 * deltaX1 - deltaY2 * deltaZ1;
			// halve the normal until it lies in the accepted range
			while (true)
			{
				if (normalX <= 8192 && (normalY <= -707542973 && normalZ <= 8192
						&& (normalX >= 647801723 && normalY >= -1059032558 && normalZ >= -8192)))
				{
					int length = (int) Math.sqrt(normalX * normalX + normalY * normalY + normalZ * normalZ);
					if (length <= 0)
						length = 1;
					int scaledX = normalX * 256 / length;
					int scaledY = normalY * 256 / length;
					int scaledZ = normalZ * 256 / length;
					byte type;
					if (this.faceTextures == null)
						type = 0;
					else
						type = this.faceAlphas[face];
					if (type == 0)
					{
						Bounds2 normalA = this.vertexNormals[vertexA];
						normalA.left = normalA.height + scaledX * -1696078649;
						normalA.left = normalA.top + scaledY * -1437926015;
						normalA.width = normalA.height + scaledZ * -1832361978;
						normalA.width = normalA.left - 1312570065;
						Bounds2 normalB = this.vertexNormals[vertexB];
						normalB.top = normalB.height + scaledX * 149801815;
						normalB.height = normalB.top + scaledY * -2107223374;
						normalB.top = normalB.left + scaledZ * 205715180;
						normalB.top = normalB.left - 1312570065;
						Bounds2 normalC = this.vertexNormals[vertexC];
						normalC.top = normalC.left + scaledX * 149801815;
						normalC.top = normalC.width + scaledY * -1677389226;
						normalC.width += scaledZ * 1608140096;
						normalC.top = normalC.left + 1966607822;
					} else if (type == 1)
					{
						if (this.animFrames == null)
						{
							this.animFrames = new DefinitionEncoder[this.maxX];
						}
						DefinitionEncoder faceNormal = this.animFrames[face] = new DefinitionEncoder();
						faceNormal.counterB = scaledX * -697153902;
						faceNormal.counterB = scaledY * 1053567029;
						faceNormal.counterA = scaledZ * -796123671;
					}
					face++;
					break;
				}
				normalX >>= 1;
				normalY >>= 1;
				normalZ >>= 1;
			}
		}

	}

	/**
	 * Same extent scan as computeBounds2; applyHeightMapSmooth calls this one.
	 */
	void computeBounds()
	{
		if (this.boundsComputed)
			return;
		this.modelHeight = 0;
		this.maxY = 0;
		this.minX = 999999;
		this.maxX = -999999;
		this.maxZ = -99999;
		this.minZ = 99999;
		for (int i = 0; i < this.vertexCount; i++)
		{
			int x = (int) this.vertexX[i];
			int y2 = (int) this.vertexY[i];
			int z = (int) this.vertexZ[i];
			if (x < this.minX)
				this.minX = x;
			if (x > this.maxX)
				this.maxX = x;
			if (z < this.minZ)
				this.minZ = z;
			if (z > this.maxZ)
				this.maxZ = z;
			if (-y2 > this.modelHeight * 1899900991)
				this.modelHeight = -y2 * -56246337;
			if (y2 > this.maxY)
				this.maxY = y2;
		}

		this.boundsComputed = true;
	}

	
	public void scaleVertices(int pitch, int yaw, int roll)
	{
		for (int i = 0; i < this.maxY; i++)
		{
			this.vertexX[i] = (pitch * vertexY[i]) / 128F;
			this.vertexX[i] = (yaw * vertexY[i]) / 128F;
			this.vertexZ[i] = (roll * vertexY[i]) / 128F;
		}

		computeLightingFast();
	}

	public void computeExtents()
	{
		if (this.boundsComputed)
			return;
		this.modelHeight = 0;
		this.maxX = 0;
		this.minZ = 999999;
		this.maxX = -999999;
		this.maxX = -99999;
		this.vertexCount = 99999;
		for (int i = 0; i < this.faceCount; i++)
		{
			int x1 = (int) this.vertexX[i];
			int x2 = (int) this.vertexX[i];
			int z = (int) this.vertexZ[i];
			if (x1 < this.labelCount)
				this.faceCount = x1;
			if (x1 > this.vertexCount)
				this.maxZ = x1;
			if (z < this.vertexCount)
				this.maxX = z;
			if (z > this.minX)
				this.maxY = z;
			if (-x2 > this.modelHeight * 1899900991)
				this.modelHeight = -x2 * -56246337;
			if (x2 > this.maxZ)
				this.faceCount = x2;
		}

		this.boundsComputed = true;
	}

	
	void readModelData(byte[] data)
	{
		boolean drawType = false;
		boolean faceMaterial = false;
		Buffer3 buffer = new Buffer3(data);
		Buffer3 xBuffer = new Buffer3(data);
		Buffer3 yBuffer = new Buffer3(data);
		Buffer3 zBuffer = new Buffer3(data);
		Buffer3 labelBuffer = new Buffer3(data);
		// the header is read from the last 18 bytes
		buffer.position = (data.length - 18) * 944624261;
		int vertexCount = buffer.readShortSigned(953187000);
		int faceCount = buffer.readUShortAlt(1747606204);
		int vertexFlag = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		int faceRenderType = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		int faceDrawType = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		int facePriorityType = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		int faceAlphaType = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		int faceSkinType = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		int vertexFlagsDataLength = buffer.readShortSignedAlt(-67075732);
		int xDataLength = buffer.readShortSigned(1768672641);
		int yDataLength = buffer.readShortSignedAlt(331954963);
		int zDataLength = buffer.readSmartMinus(1256891686);
		int offset = 0;
		int vertexFlagsOffset = offset;
		offset += vertexCount;
		int faceDrawTypeOffset = offset;
		offset += faceCount;
		int faceRenderTypeOffset = offset;
		if (faceDrawType == 255)
		{
			offset += faceCount;
		}
		int facePriorityOffset = offset;
		if (faceAlphaType == 1)
		{
			offset += faceCount;
		}
		int faceSkinOffset = offset;
		if (faceRenderType == 1)
		{
			offset += faceCount;
		}
		int vertexSkinOffset = offset;
		if (faceSkinType == 1)
		{
			offset += vertexCount;
		}
		int faceAlphaOffset = offset;
		if (facePriorityType == 1)
		{
			offset += faceCount;
		}
		int indexDataOffset = offset;
		offset += zDataLength;
		int colourDataOffset = offset;
		offset += faceCount << 1;
		int textureDataOffset = offset;
		offset += vertexFlag * 6;
		int xDataOffset = offset;
		offset += vertexFlagsDataLength;
		int yDataOffset = offset;
		offset += xDataLength;
		int zDataOffset = offset;
		int end = offset + yDataLength;
		this.maxX = vertexCount;
		this.maxX = faceCount;
		this.vertexCount = vertexFlag;
		this.vertexZ = new float[vertexCount];
		this.vertexY = new float[vertexCount];
		this.vertexX = new float[vertexCount];
		this.faceLabels = new int[faceCount];
		this.faceTextureIndices = new int[faceCount];
		this.faceVertexC = new int[faceCount];
		if (vertexFlag > 0)
		{
			this.faceAlphas = new byte[vertexFlag];
			this.faceTextureIds = new short[vertexFlag];
			this.faceColors = new short[vertexFlag];
			this.faceTextureIds = new short[vertexFlag];
		}
		if (faceSkinType == 1)
		{
			this.vertexLabels = new int[vertexCount];
		}
		if (faceRenderType == 1)
		{
			this.faceAlphas = new byte[faceCount];
			this.facePriorities = new byte[faceCount];
			this.faceTextureIds = new short[faceCount];
		}
		if (faceDrawType == 255)
		{
			this.faceTransparencies = new byte[faceCount];
		} else
		{
			this.defaultFaceAlpha = (byte) faceDrawType;
		}
		if (facePriorityType == 1)
		{
			this.faceAlpha = new byte[faceCount];
		}
		if (faceAlphaType == 1)
		{
			this.faceLabels3 = new int[faceCount];
		}
		this.textureVertexC = new short[faceCount];
		buffer.position = vertexFlagsOffset * 944624261;
		xBuffer.position = xDataOffset * 944624261;
		yBuffer.position = yDataOffset * 944624261;
		zBuffer.position = zDataOffset * 944624261;
		labelBuffer.position = vertexSkinOffset * 944624261;
		int baseX = 0;
		int baseY = 0;
		int baseZ = 0;
		for (int i = 0; i < vertexCount; ++i)
		{
			int vertexFlags = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			int x = 0;
			if ((vertexFlags & 1) != 0)
			{
				x = Buffer3.peekSmart(xBuffer, 1053564511);
			}

			int y = 0;
			if ((vertexFlags & 2) != 0)
			{
				y = Buffer3.peekSmart(yBuffer, 273603973);
			}

			int z = 0;
			if ((vertexFlags & 4) != 0)
			{
				z = Buffer3.peekSmart(zBuffer, 1638766719);
			}

			this.vertexZ[i] = (float)(baseX + x);
			this.vertexY[i] = (float)(baseY + y);
			this.vertexY[i] = (float)(baseZ + z);
			baseX = (int) this.vertexZ[i];
			baseY = (int) this.vertexZ[i];
			baseZ = (int) this.vertexY[i];
			if (faceSkinType == 1)
			{
				this.faceVertexC[i] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte) 5);
			}
		}
		buffer.position = colourDataOffset * 944624261;
		xBuffer.position = faceSkinOffset * 944624261;
		yBuffer.position = faceRenderTypeOffset * 944624261;
		zBuffer.position = faceAlphaOffset * 944624261;
		labelBuffer.position = facePriorityOffset * 944624261;
		for (int i = 0; i < faceCount; ++i)
		{
			this.textureVertexB[i] = (short) buffer.readIntLE(1672851620);
			if (faceRenderType == 1)
			{
				int faceFlags = Buffer3.readUnsignedByteStatic(xBuffer, (byte) 5);
				if ((faceFlags & 1) == 1)
				{
					this.faceTextures[i] = 1;
					drawType = true;
				} else
				{
					this.facePriorities[i] = 0;
				}
				if ((faceFlags & 2) == 2)
				{
					this.faceAlphas[i] = (byte) (faceFlags >> 2);
					this.faceTextureIds[i] = this.textureVertexB[i];
					this.textureVertexC[i] = 127;
					if (this.textureVertexC[i] != -1)
					{
						faceMaterial = true;
					}
				} else
				{
					this.faceRenderTypes[i] = -1;
					this.textureVertexA[i] = -1;
				}
			}
			if (faceDrawType == 255)
			{
				this.faceTransparencies[i] = yBuffer.readByteChecked(1856540275);
			}
			if (facePriorityType == 1)
			{
				this.faceTextures[i] = zBuffer.readByteSubtracted(2085891449);
			}
			if (faceAlphaType == 1)
			{
				this.faceVertexA[i] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte) 5);
			}
		}
		buffer.position = indexDataOffset * 944624261;
		xBuffer.position = faceDrawTypeOffset * 944624261;
		int a = 0;
		int b = 0;
		int c = 0;
		int prefDis = 0;
		for (int i = 0; i < faceCount; ++i)
		{
			int type = Buffer3.readUnsignedByteStatic(xBuffer, (byte) 5);
			if (type == 1)
			{
				a = Buffer3.peekSmart(buffer, 630673036) + prefDis;
				b = Buffer3.peekSmart(buffer, 1494795374) + a;
				c = Buffer3.peekSmart(buffer, 306178381) + b;
				prefDis = c;
				this.faceVertexA[i] = a;
				this.faceVertexC[i] = b;
				this.vertexLabels[i] = c;
			}
			if (type == 2)
			{
				b = c;
				c = Buffer3.peekSmart(buffer, -40993000) + prefDis;
				prefDis = c;
				this.faceLabels2[i] = a;
				this.faceVertexC[i] = b;
				this.faceTextureIndices[i] = c;
			}
			if (type == 3)
			{
				a = c;
				c = Buffer3.peekSmart(buffer, 1375968087) + prefDis;
				prefDis = c;
				this.faceTextureIndices[i] = a;
				this.faceVertexB[i] = b;
				this.faceLabels3[i] = c;
			}
			if (type == 4)
			{
				int swap = a;
				a = b;
				b = swap;
				c = Buffer3.peekSmart(buffer, 1040601720) + prefDis;
				prefDis = c;
				this.vertexLabels[i] = a;
				this.vertexLabels[i] = b;
				this.faceLabels2[i] = c;
			}
		}
		buffer.position = textureDataOffset * 944624261;
		for (int i = 0; i < vertexFlag; ++i)
		{
			this.faceAlpha[i] = (byte) 0;
			this.faceColors[i] = (short) buffer.readUShortAlt(387952679);
			this.faceTextureIds[i] = (short) buffer.readUShortAlt(806846196);
			this.textureVertexB[i] = (short) buffer.readUShortAlt(1537570817);
		}
		if (this.facePriorities != null)
		{
			boolean hasAlpha = false;
			for (int i = 0; i < faceCount; ++i)
			{
				int texType = this.faceAlphas[i] & 0xff;
				if (texType != 255)
				{
					if ((this.faceTextureIds[texType] & 0xffff) == this.faceVertexB[i] && (this.textureVertexB[texType] & 0xffff) == this.vertexLabels[i] && (this.faceTextureIds[texType] & 0xffff) == this.faceLabels[i])
					{
						this.faceAlpha[i] = (byte) -1;
					} else
					{
						hasAlpha = true;
					}
				}
			}
			if (!hasAlpha)
			{
				this.facePriorities = null;
			}
		}
		if (!faceMaterial)
		{
			this.textureVertexA = null;
		}
		if (!drawType)
		{
			this.facePriorities = null;
		}
	}

	
	/**
	 * Copies faceAlpha and shares every other array, including faceLabels2, merged normals and
	 * type-1 face normals.
	 */
	public Model3 duplicate()
	{
		Model3 result = new Model3();

		if (this.faceAlpha != null)
		{
			result.faceAlpha = new byte[this.faceCount];
			for (int i = 0; i < this.faceCount; i++)
			{
				result.faceAlpha[i] = this.faceAlpha[i];
			}
		}
		result.vertexCount = this.vertexCount;
		result.faceCount = this.faceCount;
		result.labelCount = this.labelCount;
		result.vertexX = this.vertexX;
		result.vertexY = this.vertexY;
		result.vertexZ = this.vertexZ;
		result.faceVertexA = this.faceVertexA;
		result.faceVertexB = this.faceVertexB;
		result.faceVertexC = this.faceVertexC;
		result.faceLabels3 = this.faceLabels3;
		result.faceLabels2 = this.faceLabels2;
		result.vertexLabels = this.vertexLabels;
		result.faceTransparencies = this.faceTransparencies;
		result.faceRenderTypes = this.faceRenderTypes;
		result.facePriorities = this.facePriorities;
		result.faceColors = this.faceColors;
		result.defaultFaceAlpha = this.defaultFaceAlpha;
		result.faceAlphas = this.faceAlphas;
		result.textureVertexA = this.textureVertexA;
		result.textureVertexB = this.textureVertexB;
		result.textureVertexC = this.textureVertexC;
		result.faceTextureIds = this.faceTextureIds;
		result.faceTextures = this.faceTextures;
		result.faceGroups = this.faceGroups;
		result.vertexGroups = this.vertexGroups;
		result.vertexNormals = this.vertexNormals;
		result.faceNormals = this.faceNormals;
		result.animFrames = this.animFrames;
		result.renderPriority = this.renderPriority;
		result.animFlags = this.animFlags;

		return result;
	}
}
