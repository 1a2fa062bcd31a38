package unnamed;
import net.runelite.api.ModelData;

public class Model3 extends SceneEntity implements ModelData {
   byte defaultFaceAlpha = 0;
   public float[] vertexX;
   public float[] vertexY;
   public float[] vertexZ;
   byte[] facePriorities;
   int vertexCount = 0;
   int faceCount = 0;
   int labelCount;
   int[] faceVertexA;
   int[] faceVertexB;
   int[] faceVertexC;
   short[] textureVertexA;
   short[] textureVertexB;
   short[] textureVertexC;
   byte[] faceRenderTypes;
   boolean boundsComputed;
   int minZ;
   short[] faceColors;
   byte[] faceAlpha;
   byte[] faceTextures;
   byte[] faceAlphas;
   byte[] faceTransparencies;
   short[] faceTextureIds;
   DefinitionEncoder[] animFrames;
   Bounds2[] vertexNormals;
   Bounds2[] faceNormals;
   int[][] faceBones;
   int[][] faceBoneSets;
   int[] faceLabels2;
   int[] faceLabels3;
   static int[] sinTable;
   int[] vertexLabels;

   void decodeOld(byte[] data) {
      boolean hasFaceAlpha = false;
      boolean hasTextureIds = false;
      Buffer3 mainBuffer = new Buffer3(data);
      Buffer3 xBuffer = new Buffer3(data);
      Buffer3 yBuffer = new Buffer3(data);
      Buffer3 zBuffer = new Buffer3(data);
      Buffer3 labelBuffer = new Buffer3(data);
      // the header sits in the last 23 bytes
      mainBuffer.offset = (data.length - 23) * 944624261;
      int numVertices = mainBuffer.readUShortAlt(-270469559);
      int numFaces = mainBuffer.readUShortAlt(1203115557);
      int numTextures = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int faceInfoFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int alphaFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int transparencyFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int faceLabelFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int vertexLabelFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
      int boneFlag = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5);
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
      // Here the label block length comes from the header and is reserved even when
      // vertexLabelFlag is 0, because it also holds the bone data.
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

      // alphaFlag 255 means one alpha byte per face. Any other value is one alpha shared by every
      // face.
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

      if(boneFlag == 1) {
         this.faceBones = new int[numVertices][];
         this.faceBoneSets = new int[numVertices][];
      }

      this.faceColors = new short[numFaces];
      mainBuffer.offset = vertexFlagsOffset * 944624261;
      xBuffer.offset = xOffset * 944624261;
      yBuffer.offset = yOffset * 944624261;
      zBuffer.offset = zOffset * 944624261;
      labelBuffer.offset = vertexLabelOffset * 944624261;
      int lastX = 0;
      int lastY = 0;
      int lastZ = 0;

      // Each block has its own buffer cursor, so per-vertex reads from the flag, X, Y, Z and label
      // blocks advance independently. No read may be skipped or reordered.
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

         // Coordinates are delta-coded per axis. A clear flag bit means the axis repeats the
         // previous vertex's value. X deltas 5 then -2 give X = 5, then 3.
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

      // Bone data continues in labelBuffer straight after the per-vertex labels. So this loop must
      // run after the vertex loop. For each vertex, it reads a count followed by that many pairs
      // of bytes.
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

      mainBuffer.offset = colorOffset * 944624261;
      // The X, Y, Z and label buffers are reused here for the face-info, alpha, transparency and
      // face-label blocks. Those blocks are only read when their flag allocated the matching
      // array.
      xBuffer.offset = faceInfoOffset * 944624261;
      yBuffer.offset = alphaOffset * 944624261;
      zBuffer.offset = transparencyOffset * 944624261;
      labelBuffer.offset = faceLabelOffset * 944624261;

      for(int face = 0; face < numFaces; ++face) {
         this.faceColors[face] = (short)mainBuffer.readUShortAlt(480011412);
         if(faceInfoFlag == 1) {
            // Bit 0 marks the face in faceAlpha. Bit 1 marks it textured, and the texture index is
            // in the bits above. For example, 11 sets both bits and gives index 2.
            int faceInfo = Buffer3.readUnsignedByteStatic(xBuffer, (byte)5);
            if((faceInfo & 1) == 1) {
               this.faceAlpha[face] = 1;
               hasFaceAlpha = true;
            } else {
               this.faceAlpha[face] = 0;
            }

            if((faceInfo & 2) == 2) {
               this.faceTextures[face] = (byte)(faceInfo >> 2);
               // A textured face stores its colour value as its texture id and takes 127 as its
               // colour. After the unsigned-short-to-short cast, -1 (65535) means no id.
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
            this.faceAlphas[face] = yBuffer.readByte(2057931533);
         }

         if(transparencyFlag == 1) {
            this.faceTransparencies[face] = zBuffer.readByte(1642935685);
         }

         if(faceLabelFlag == 1) {
            this.faceLabels2[face] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
         }
      }

      mainBuffer.offset = indexOffset * 944624261;
      xBuffer.offset = triangleTypesOffset * 944624261;
      int vertexA = 0;
      int vertexB = 0;
      int vertexC = 0;
      int lastVertex = 0;

      // faces are strip-encoded: each type reuses vertices of the previous face
      for(int face = 0; face < numFaces; ++face) {
         int triangleType = Buffer3.readUnsignedByteStatic(xBuffer, (byte)5);
         if(triangleType == 1) {
            // Type 1 starts a fresh triangle from three chained deltas. With lastVertex 10 and
            // deltas 2, 1, 3, it gives A=12, B=13, C=16. Every type's new C is relative to
            // lastVertex, not to A or B.
            vertexA = Buffer3.peekSmart(mainBuffer, 61856229) + lastVertex;
            vertexB = Buffer3.peekSmart(mainBuffer, -55665798) + vertexA;
            vertexC = Buffer3.peekSmart(mainBuffer, 1954784891) + vertexB;
            lastVertex = vertexC;
            this.faceVertexA[face] = vertexA;
            this.faceVertexB[face] = vertexB;
            this.faceVertexC[face] = vertexC;
         }

         if(triangleType == 2) {
            // Type 2 keeps A and moves the old C into B. Type 3 keeps B and moves the old C into
            // A. Type 4 swaps A and B. Each reads only one new C. Any other type value writes
            // nothing, so that face keeps vertex indices 0, 0, 0.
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

      mainBuffer.offset = textureOffset * 944624261;

      for(int texture = 0; texture < numTextures; ++texture) {
         this.facePriorities[texture] = 0;
         this.textureVertexA[texture] = (short)mainBuffer.readUShortAlt(1268001940);
         this.textureVertexB[texture] = (short)mainBuffer.readUShortAlt(149868287);
         this.textureVertexC[texture] = (short)mainBuffer.readUShortAlt(1644918261);
      }

      // After the last block, position points at one extra flag byte. When that byte is 1, it is
      // followed by one render type per face.
      mainBuffer.offset = position * 944624261;
      boolean hasRenderTypes = Buffer3.readUnsignedByteStatic(mainBuffer, (byte)5) == 1;
      if(hasRenderTypes) {
         this.faceRenderTypes = new byte[numFaces];

         for(int face = 0; face < numFaces; ++face) {
            this.faceRenderTypes[face] = mainBuffer.readByte(1664056458);
         }
      }

      if(this.faceTextures != null) {
         boolean usesTextures = false;

         for(int face = 0; face < numFaces; ++face) {
            // The byte is masked to 0..255. 255 is the stored -1 and means the face has no texture
            // mapping.
            int textureIndex = this.faceTextures[face] & 255;
            if(textureIndex != 255) {
               // The 0xffff masks read the stored shorts as unsigned. A mapping whose three
               // texture vertices are the face's own vertices is dropped. Only faces with a
               // different mapping keep faceTextures alive.
               if((this.textureVertexA[textureIndex] & 0xffff) == this.faceVertexA[face] && (this.textureVertexB[textureIndex] & 0xffff) == this.faceVertexB[face] && (this.textureVertexC[textureIndex] & 0xffff) == this.faceVertexC[face]) {
                  this.faceTextures[face] = -1;
               } else {
                  usesTextures = true;
               }
            }
         }

         // These arrays are nulled when no face uses them, so later code can test for null instead
         // of scanning.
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
      // Replaces only the vertex arrays with copies, so later vertex edits leave other holders of
      // the old arrays untouched. Face arrays stay shared, and this same model is returned.
      this.vertexX = (float[]) this.vertexX.clone();
      this.vertexY = (float[]) this.vertexY.clone();
      this.vertexZ = (float[]) this.vertexZ.clone();
      return this;
   }

   public void flipXZ() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         // Negating both X and Z is a half turn about Y, so face winding stays correct. Each value
         // is truncated to an int first, so fractions are lost.
         this.vertexX[vertex] = (float) -((int) this.vertexX[vertex]);
         this.vertexZ[vertex] = (float) -((int) this.vertexZ[vertex]);
      }

      this.clearCaches();
   }

   public void rotateY90() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         // Maps (x, z) to (-z, x). For example, (3, 5) becomes (-5, 3). Z keeps X's float value,
         // but the new X is truncated.
         int oldZ = (int)this.vertexZ[vertex];
         this.vertexZ[vertex] = this.vertexX[vertex];
         this.vertexX[vertex] = (float) -oldZ;
      }

      this.clearCaches();
   }

   public Model3 withRecolor(int[][] tileHeights, int x, int y, int z, boolean copy, int clipHeight) {
      return this.applyHeightMap(tileHeights, x, y, z, copy, clipHeight);
   }

   public void scale2(int scaleX, int scaleY, int scaleZ) {
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = (float)(((int)this.vertexX[vertex]) * scaleX / -129503456);
         // For Y and Z, 128 leaves the axis unchanged and 256 doubles it. Integer division
         // truncates toward zero.
         this.vertexY[vertex] = (float)(((int)this.vertexY[vertex]) * scaleY / 128);
         this.vertexZ[vertex] = (float)(((int)this.vertexZ[vertex]) * scaleZ / 128);
      }

      this.clearCaches();
   }

   @Override
   public byte[] getFaceTransparencies() {
      // This is the internal array, not a copy. It is null unless the transparency flag was 1.
      return this.faceTransparencies;
   }

   public void computeFaceNormals() {
      // Runs only once, while vertexNormals is still null. Changes to the geometry after that are
      // not picked up until vertexNormals is reset.
      if (this.vertexNormals != null) {
         return;
      }

      this.vertexNormals = new Bounds2[this.vertexCount];

      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexNormals[vertex] = new Bounds2();
      }

      for (int face = 0; face < this.faceCount; ++face) {
         int vertexA = this.faceVertexA[face];
         int vertexB = this.faceVertexB[face];
         int vertexC = this.faceVertexC[face];
         // The normal is the cross product of edges AB and AC. The vertex order decides its
         // direction.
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

         int length = (int)Math.sqrt((double)(normalX * normalX + normalY * normalY + normalZ * normalZ));
         // A degenerate face (repeated or collinear vertices) has length 0. Using 1 avoids
         // dividing by zero, and the normal stays zero.
         if (length <= 0) {
            length = 1;
         }

         // Scales the normal to length 256. For example, (0, 300, 400) has length 500 and becomes
         // (0, 153, 204), because integer division truncates.
         normalX = normalX * 256 / length;
         normalY = normalY * 256 / length;
         normalZ = normalZ * 256 / length;
         byte renderType;
         if (this.faceAlpha == null) {
            renderType = 0;
         } else {
            renderType = this.faceAlpha[face];
         }

         // With renderType 0, the face normal is added into each of its three vertices' entries.
         // With 1, it is kept per face in animFrames, which is allocated on first need. Other
         // values add nothing.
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
            if (this.animFrames == null) {
               this.animFrames = new DefinitionEncoder[this.faceCount];
            }

            DefinitionEncoder faceNormal = this.animFrames[face] = new DefinitionEncoder();
            faceNormal.counterC = normalX * 571132505;
            faceNormal.counterB = normalY * 1447868241;
            faceNormal.counterA = normalZ * 212648231;
         }
      }
   }

   /**
    * Clamps to 2..126 inclusive. For example, 0 becomes 2 and 200 becomes 126.
    */
   final static int clampTransparency(int value) {
      if (value < 2) {
         value = 2;
      } else if (value > 126) {
         value = 126;
      }

      return value;
   }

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

   public void replaceAlphaColor(short from, short to) {
      // faceTextureIds is null when the decoder found no textured face with an id, so there is
      // nothing to replace.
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
      // Null when the model has no texture mappings.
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
    * This layout's header has two counts, six flag bytes and four lengths: 2+2+6+8 = 18 bytes.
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
      mainBuffer.offset = (data.length - 18) * 1386110099;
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
      // Unlike decodeOld, the vertex-label block takes room only when vertexLabelFlag is 1, and
      // there is no bone data or trailing render-type byte.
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
      mainBuffer.offset = vertexFlagsOffset * -1240179228;
      xBuffer.offset = xOffset * 944624261;
      yBuffer.offset = yOffset * 1248466596;
      zBuffer.offset = zOffset * 2036779239;
      labelBuffer.offset = vertexLabelOffset * 944624261;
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

      mainBuffer.offset = colorOffset * -1004449921;
      xBuffer.offset = faceInfoOffset * 944624261;
      yBuffer.offset = alphaOffset * 944624261;
      zBuffer.offset = transparencyOffset * -1219279331;
      labelBuffer.offset = faceLabelOffset * 854349046;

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

            if((faceInfo & 2) == 2) {
               this.faceTextures[face] = (byte)(faceInfo >> 2);
               this.faceTextureIds[face] = this.faceColors[face];
               this.faceColors[face] = (short)1272978599;
               if(this.faceTextureIds[face] != -1) {
                  hasTextureIds = true;
               }
            } else {
               this.faceTextures[face] = -1;
               this.faceTextureIds[face] = -1;
            }
         }

         if(alphaFlag == 1394801913) {
            this.faceAlphas[face] = yBuffer.readByte(1772273773);
         }

         if(transparencyFlag == 1) {
            this.faceTransparencies[face] = zBuffer.readByte(2147467071);
         }

         if(faceLabelFlag == 1) {
            this.faceLabels2[face] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
         }
      }

      mainBuffer.offset = indexOffset * -2070610167;
      xBuffer.offset = triangleTypesOffset * 944624261;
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

      mainBuffer.offset = textureOffset * -1574120261;

      for(int texture = 0; texture < numTextures; ++texture) {
         this.facePriorities[texture] = 0;
         this.textureVertexA[texture] = (short)mainBuffer.readUShortAlt(969808052);
         this.textureVertexB[texture] = (short)mainBuffer.readUShortAlt(1603828178);
         this.textureVertexC[texture] = (short)mainBuffer.readUShortAlt(1516227724);
      }

      if(this.faceTextures != null) {
         boolean usesTextures = false;

         for(int face = 0; face < numFaces; ++face) {
            int textureIndex = this.faceTextures[face] & 255;
            if(textureIndex != -61161022) {
               if((this.textureVertexA[textureIndex] & 0xe25c37ff) == this.faceVertexA[face] && (this.textureVertexB[textureIndex] & 0xd9b11718) == this.faceVertexB[face] && (this.textureVertexC[textureIndex] & 0xffff) == this.faceVertexC[face]) {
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

   public void mirrorZ() {
      for(int vertex = 0; vertex < this.vertexCount; ++vertex) {
         // Negating a single axis mirrors the model and reverses every face's winding. Swapping A
         // and C restores it.
         this.vertexZ[vertex] = (float) -((int) this.vertexZ[vertex]);
      }

      for(int face = 0; face < this.faceCount; ++face) {
         int oldA = this.faceVertexA[face];

         this.faceVertexA[face] = this.faceVertexC[face];

         this.faceVertexC[face] = oldA;
      }

      this.clearCaches();
   }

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
}
