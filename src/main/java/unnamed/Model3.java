package unnamed;
import net.runelite.api.ModelData;

public class Model3 extends SceneEntity implements ModelData {

   int[][] vertexGroups;
   static int[] sineTable;
   static final int FACE_FLAT = -1;
   static int[] cosineTable;
   static int[] markB;
   static int instanceCounter;
   public short renderPriority;
   static final int FACE_SKIPPED = -3;
   int vertexCount = 0;
   boolean boundsCalculated;
   int[] cachedVertexData;
   int[] cachedFaceData;
   int faceCount = 0;
   int[] faceVertexA;
   int[] faceVertexB;
   int[] faceVertexC;
   public float[] vertexY;
   byte[] faceAlpha;
   byte[] faceAlphas;
   byte[] faceTransparencies;
   public int[] faceColors1;
   byte[] faceTextures;
   short[] faceColors;
   public float[] vertexX;
   public float[] vertexZ;
   int[] cachedTextureData;
   int minX;
   byte defaultFaceAlpha = 0;
   int labelCount;
   byte[] facePriorities;
   public int[] faceColors2;
   static final int FACE_HIDDEN = -2;
   static int[] markA = new int[10000];
   byte[] faceRenderTypes;
   short[] textureVertexB;
   DefinitionEncoder[] animFrames;
   public int[] faceColors3;
   public short animFlags;
   Bounds2[] vertexNormals;
   int[][] faceBones;
   int[][] boneWeights;
   int[] vertexLabels;
   int[] faceLabels3;
   short[] faceTextureIds;
   int[][] faceGroups;
   short[] textureVertexC;
   short[] textureVertexA;
   int maxY;
   Bounds2[] faceNormals;
   int maxX;
   int maxZ;
   int minZ;

   static {
      markB = new int[10000];
      instanceCounter = 0;
      sineTable = Rasterizer3D.sineTable;
      cosineTable = Rasterizer3D.cosineTable;
   }

   /**
    * Negating Z mirrors the model, and swapping A and C reverses each face's winding to match. The
    * int cast truncates any fractional Z. Caches are cleared because they were derived from the
    * old geometry.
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
      return this.light(64, 768, -50, -10, -50);
   }

   public Model3 duplicate4() {
      return copyModel(this);
   }

   /**
    * Returns the index of a vertex at these integer coordinates, comparing truncated values, or
    * appends a new one. The search is linear. Appending needs spare room in the vertex arrays past
    * vertexCount, or it throws ArrayIndexOutOfBoundsException.
    */
   public static int findOrAddVertex(Model3 model, int x, int y, int z) {

      if(model == null) {
         model.cloneTransparencies();
      }
      for (int i = 0; i < model.vertexCount; ++i) {
         if ((int)model.vertexX[i] == x && (int)model.vertexY[i] == y && (int)model.vertexZ[i] == z) {
            return i;
         }
      }

      model.vertexX[model.vertexCount] = (float)x;
      model.vertexY[model.vertexCount] = (float)y;
      model.vertexZ[model.vertexCount] = (float)z;
      return model.vertexCount++;
   }

   @Override
   public Model3 cloneTransparencies() {
      return this.cloneTransparencies(false);
   }

   /**
    * The section offsets below must be added up in exactly the order the sections sit in the data.
    * Skipping or reordering one shifts every later section. Optional sections take up space only
    * when their flag is set, and faceAlphaFlag 255 means one alpha per face rather than a single
    * shared value. Worked example: with 10 vertices, 4 faces and only per-face alphas, vertex
    * flags take bytes 0 to 9, face types take 10 to 13, alphas take 14 to 17, and face indices
    * start at 18.
    */
   void decodeData(byte[] data) {
      boolean hasFaceAlpha = false;
      boolean hasTextureIds = false;
      // These are five cursors over the same array, so several sections can be read in step. The
      // same buffers are pointed at different sections for each pass.
      Buffer3 mainBuffer = new Buffer3(data);
      Buffer3 xBuffer = new Buffer3(data);
      Buffer3 yBuffer = new Buffer3(data);
      Buffer3 zBuffer = new Buffer3(data);
      Buffer3 labelBuffer = new Buffer3(data);
      // the header is stored in the last 18 bytes
      mainBuffer.position = (data.length - 18) * 944624261;
      int vertices = mainBuffer.readUShortAlt(625468528);
      int faces = mainBuffer.readUShortAlt(1974010002);
      int textures = Buffer3.readUnsignedByteStatic(mainBuffer, (byte) 5);
      int faceInfoFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte) 5);
      int faceAlphaFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte) 5);
      int transparencyFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte) 5);
      int faceLabelFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte) 5);
      int vertexLabelFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte) 5);
      int xDataLength = mainBuffer.readUShortAlt(2012522334);
      int yDataLength = mainBuffer.readUShortAlt(931772707);
      int zDataLength = mainBuffer.readUShortAlt(493789484);
      int faceIndexDataLength = mainBuffer.readUShortAlt(1522628506);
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
      offset += faces * 2;
      int textureCoordsOffset = offset;
      offset += textures * 6;
      int vertexXOffset = offset;
      offset += xDataLength;
      int vertexYOffset = offset;
      offset += yDataLength;
      int vertexZOffset = offset;
      offset += zDataLength;

      this.vertexCount = vertices;
      this.faceCount = faces;
      this.labelCount = textures;
      this.vertexX = new float[vertices];
      this.vertexY = new float[vertices];
      this.vertexZ = new float[vertices];
      this.faceVertexA = new int[faces];
      this.faceVertexB = new int[faces];
      this.faceVertexC = new int[faces];
      if (textures > 0) {
         this.facePriorities = new byte[textures];
         this.textureVertexA = new short[textures];
         this.textureVertexB = new short[textures];
         this.textureVertexC = new short[textures];
      }

      if (vertexLabelFlag == 1) {
         this.vertexLabels = new int[vertices];
      }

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

      this.faceColors = new short[faces];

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
         // Bits 1, 2 and 4 say whether X, Y and Z have a delta. An axis without its bit keeps the
         // previous vertex's value. For example, previous (10, 0, 5) with flags 1 and dx 3 gives
         // (13, 0, 5).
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
         lastX = (int) this.vertexX[vertex];
         lastY = (int) this.vertexY[vertex];
         lastZ = (int) this.vertexZ[vertex];
         if (vertexLabelFlag == 1) {
            this.vertexLabels[vertex] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte) 5);
         }
      }

      mainBuffer.position = faceColorsOffset * 944624261;
      xBuffer.position = faceInfoOffset * 944624261;
      yBuffer.position = faceAlphasOffset * 944624261;
      zBuffer.position = transparenciesOffset * 944624261;
      labelBuffer.position = faceLabelsOffset * 944624261;

      for (int face = 0; face < faces; ++face) {
         this.faceColors[face] = (short) mainBuffer.readUShortAlt(1276167260);
         if (faceInfoFlag == 1) {
            int faceFlags = Buffer3.readUnsignedByteStatic(xBuffer, (byte) 5);
            if ((faceFlags & 1) == 1) {
               this.faceAlpha[face] = 1;
               hasFaceAlpha = true;
            } else {
               this.faceAlpha[face] = 0;
            }

            // Bit 1 marks a textured face. The bits above it (faceFlags >> 2) are the
            // texture-triangle index, and the colour slot carries the texture id, so the colour is
            // replaced with 127. For example, faceFlags 0x0A gives a textured face using triangle
            // 2.
            if ((faceFlags & 2) == 2) {
               this.faceTextures[face] = (byte) (faceFlags >> 2);
               this.faceTextureIds[face] = this.faceColors[face];
               this.faceColors[face] = 127;
               if (this.faceTextureIds[face] != -1) {
                  hasTextureIds = true;
               }
            } else {
               this.faceTextures[face] = -1;
               this.faceTextureIds[face] = -1;
            }
         }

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

      mainBuffer.position = faceIndicesOffset * 944624261;
      xBuffer.position = faceTypesOffset * 944624261;
      int vertexA = 0;
      int vertexB = 0;
      int vertexC = 0;
      int lastVertex = 0;

      // face indices are delta coded; the type says which vertices are reused from the previous face
      for (int face = 0; face < faces; ++face) {
         int type = Buffer3.readUnsignedByteStatic(xBuffer, (byte) 5);
         if (type == 1) {
            vertexA = Buffer3.peekSmart(mainBuffer, 1697107400) + lastVertex;
            vertexB = Buffer3.peekSmart(mainBuffer, 949375370) + vertexA;
            vertexC = Buffer3.peekSmart(mainBuffer, 1486435039) + vertexB;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }

         if (type == 2) {
            vertexB = vertexC;
            vertexC = Buffer3.peekSmart(mainBuffer, 89210336) + lastVertex;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }

         if (type == 3) {
            vertexA = vertexC;
            vertexC = Buffer3.peekSmart(mainBuffer, 1553749606) + lastVertex;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }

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

      mainBuffer.position = textureCoordsOffset * 944624261;

      for (int texture = 0; texture < textures; ++texture) {
         this.facePriorities[texture] = 0;
         this.textureVertexA[texture] = (short) mainBuffer.readUShortAlt(1068096671);
         this.textureVertexB[texture] = (short) mainBuffer.readUShortAlt(1705134384);
         this.textureVertexC[texture] = (short) mainBuffer.readUShortAlt(2126083199);
      }

      if (this.faceTextures != null) {
         boolean texturesNeeded = false;

         for (int face = 0; face < faces; ++face) {
            // Masking turns the stored -1 into 255, which means "no texture triangle".
            int textureIndex = this.faceTextures[face] & 255;
            if (textureIndex != 255) {
               // A texture triangle that matches the face's own three vertices is dropped to -1.
               // If no face still needs one, the whole array is nulled.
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

      // Per-face arrays no face used are nulled, so later code can test for null instead of
      // scanning.
      if (!hasTextureIds) {
         this.faceTextureIds = null;
      }

      if (!hasFaceAlpha) {
         this.faceAlpha = null;
      }

   }

   /**
    * Only exact matches of the packed colour change. Textured faces hold 127 in their colour slot,
    * so replacing 127 touches them too.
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
    * Merges several models into one in two passes. The first pass sums counts and decides which
    * optional arrays are needed. The second pass copies data. Null entries in models are skipped,
    * and only the first count entries are read.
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
      // -1 means "no default seen yet". The first model without per-face alphas sets it, and any
      // later differing default forces a per-face array instead.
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
               if (this.defaultFaceAlpha == -1) {
                  this.defaultFaceAlpha = model.defaultFaceAlpha;
               }

               if (this.defaultFaceAlpha != model.defaultFaceAlpha) {
                  hasFaceAlphas = true;
               }
            }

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
      // Vertex labels are always allocated here, unlike the optional per-face arrays.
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
         this.faceBones = new int[this.vertexCount][];
         this.boneWeights = new int[this.vertexCount][];
      }

      if (hasRenderTypes) {
         this.faceRenderTypes = new byte[this.faceCount];
      }

      this.faceColors = new short[this.faceCount];
      if (this.labelCount > 0) {
         this.facePriorities = new byte[this.labelCount];
         this.textureVertexA = new short[this.labelCount];
         this.textureVertexB = new short[this.labelCount];
         this.textureVertexC = new short[this.labelCount];
      }

      // The counts are reset because from here on they act as write cursors into the merged
      // arrays.
      this.vertexCount = 0;
      this.faceCount = 0;
      this.labelCount = 0;

      for (int i = 0; i < count; ++i) {
         Model3 model = models[i];
         if (model != null) {
            for (int face = 0; face < model.faceCount; ++face) {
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

               if (hasTextureIds) {
                  if (model.faceTextureIds != null) {
                     this.faceTextureIds[this.faceCount] = model.faceTextureIds[face];
                  } else {
                     this.faceTextureIds[this.faceCount] = -1;
                  }
               }

               if (hasTextures) {
                  if (model.faceTextures != null && model.faceTextures[face] != -1) {
                     // Texture indices are rebased by the texture entries already copied from
                     // earlier models. For example, a second model's index 1 becomes 4 when the
                     // first model had 3.
                     this.faceTextures[this.faceCount] = (byte) (model.faceTextures[face] + this.labelCount);
                  } else {
                     this.faceTextures[this.faceCount] = -1;
                  }
               }

               if (hasRenderTypes && model.faceRenderTypes != null) {
                  this.faceRenderTypes[this.faceCount] = model.faceRenderTypes[face];
               }

               this.faceColors[this.faceCount] = model.faceColors[face];
               this.faceVertexA[this.faceCount] = this.copyVertex(model, model.faceVertexA[face]);
               this.faceVertexB[this.faceCount] = this.copyVertex(model, model.faceVertexB[face]);
               this.faceVertexC[this.faceCount] = this.copyVertex(model, model.faceVertexC[face]);
               ++this.faceCount;
            }

            for (int texture = 0; texture < model.labelCount; ++texture) {
               // The assignment copies the priority. Only entries with priority 0 get their
               // texture vertices remapped; the others keep 0 there.
               if ((this.facePriorities[this.labelCount] = model.facePriorities[texture]) == 0) {
                  this.textureVertexA[this.labelCount] = (short) this.copyVertex(model, model.textureVertexA[texture]);
                  this.textureVertexB[this.labelCount] = (short) this.copyVertex(model, model.textureVertexB[texture]);
                  this.textureVertexC[this.labelCount] = (short) this.copyVertex(model, model.textureVertexC[texture]);
               }

               // This advances even for skipped entries, so indices stay aligned with the rebasing
               // of faceTextures.
               ++this.labelCount;
            }
         }
      }

   }

   /**
    * Copies a model, choosing per group whether arrays are shared or copied. Face indices and
    * every array not listed in the flags are always shared, so mutating them in place affects both
    * models. When transparencies are not shared, the copy always gets an array, zero-filled if the
    * source had none.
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

      // A null source stays null whatever shareTextureIds says.
      if (shareTextureIds || model.faceTextureIds == null) {
         this.faceTextureIds = model.faceTextureIds;
      } else {
         this.faceTextureIds = new short[this.faceCount];

         for (int i = 0; i < this.faceCount; ++i) {
            this.faceTextureIds[i] = model.faceTextureIds[i];
         }
      }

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
    * Returns null when the archive has no data. A NullPointerException while decoding is rethrown
    * with the group and file for context; other exceptions pass through unchanged.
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
       // Bounds and normals are computed up front because the range checks and the normal sums
       // below read them.
       ModelType.computeBounds(first);
       first.computeFaceNormals();
       ModelType.computeBounds(second);
       second.computeFaceNormals();
       // Bumping the counter makes every older mark stale, so markA and markB never need clearing.
       // Both arrays hold 10000 entries, which caps the vertex counts this works for.
       ++instanceCounter;
      int shared = 0;
      float[] secondX = second.vertexX;
      int secondVertexCount = second.vertexCount;

      for (int vertex = 0; vertex < first.vertexCount; ++vertex) {
         Bounds2 normal = first.vertexNormals[vertex];
         if (normal.height * 757047759 != 0) {
            // The first model's vertex is moved into the second model's space by the offset. The
            // bounds are a quick reject before the pairwise scan, and for Y only the upper bound
            // is checked.
            int y = (int) first.vertexY[vertex] - offsetY;
            if (y <= second.maxY) {
               int x = (int) first.vertexX[vertex] - offsetX;
               if (x >= second.minX && x <= second.maxX) {
                  int z = (int) first.vertexZ[vertex] - offsetZ;
                  if (z >= second.minZ && z <= second.maxZ) {
                     for (int other = 0; other < secondVertexCount; ++other) {
                        Bounds2 otherNormal = second.vertexNormals[other];
                        if (x == (int) secondX[other] && z == (int) second.vertexZ[other] && y == (int) second.vertexY[other] && otherNormal.height * 757047759 != 0) {
                           if (first.faceNormals == null) {
                              first.faceNormals = new Bounds2[first.vertexCount];
                           }

                           if (second.faceNormals == null) {
                              second.faceNormals = new Bounds2[secondVertexCount];
                           }

                           // Merged normals live in faceNormals and are created lazily as copies
                           // of each vertex's own normal. Each match then adds the other model's
                           // normal to both sides.
                           Bounds2 merged = first.faceNormals[vertex];
                           if (merged == null) {
                              merged = first.faceNormals[vertex] = new Bounds2(normal);
                           }

                           Bounds2 otherMerged = second.faceNormals[other];
                           if (otherMerged == null) {
                              otherMerged = second.faceNormals[other] = new Bounds2(otherNormal);
                           }

                           merged.left += otherNormal.left * 1;
                           merged.top += otherNormal.top * 1;
                           merged.width += otherNormal.width * 1;
                           merged.height += otherNormal.height * 1;
                           otherMerged.left += normal.left * 1;
                           otherMerged.top += normal.top * 1;
                           otherMerged.width += normal.width * 1;
                           otherMerged.height += normal.height * 1;
                           ++shared;
                           markA[vertex] = instanceCounter;
                           markB[other] = instanceCounter;
                        }
                     }
                  }
               }
            }
         }
      }

      // Face marking runs only when markFaces is set and at least three vertex pairs matched.
      if (shared < 3 || !markFaces) {
         return;
      }
      for (int face = 0; face < first.faceCount; ++face) {
         // Faces whose three vertices were all matched get faceAlpha 2; the array is created on
         // first use.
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
    * The low 7 bits of the colour are brightness; 65408 (0xFF80) keeps the bits above them. The
    * brightness is scaled by scale/128 and clamped to 2..126. Worked example: colour 0x1234 with
    * scale 64 halves brightness 52 to 26, giving 0x1200 + 26.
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
    * Same 2..126 range as scaleBrightness, for a brightness already split out.
    */
   static final int clampBrightness(int brightness) {
      if (brightness < 2) {
         brightness = 2;
      } else if (brightness > 126) {
         brightness = 126;
      }

      return brightness;
   }

}
