package unnamed;

import net.runelite.api.Mesh;
import net.runelite.api.ModelData;

/**
 * Mesh data for one model. Coordinates are held as floats, but decoding and most transforms work
 * on whole-number values and truncate to int. duplicate3 shares most arrays between models.
 */
public class Model3 extends SceneEntity implements ModelData {

	public short animFlags;
	Bounds2[] vertexNormals;
	public short renderPriority;
	/**
	 * Number of vertices in use. addVertex writes at this index, so the vertex arrays may be
	 * longer than this count.
	 */
	int vertexCount = 0;
	int faceCount = 0;
	public float[] vertexX;
	public float[] vertexY;
	public float[] vertexZ;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	public int[] faceColors2;
	short[] faceColors;
	short[] faceTextureIds;
	/**
	 * Texture index of each face, or -1 if the face uses no texture coordinates
	 */
	byte[] faceTextures;
	byte[] faceAlpha;
	byte[] faceAlphas;
	byte[] faceTransparencies;
	byte[] faceRenderTypes;
	/**
	 * Used for every face when faceAlphas is null. It is set from the header byte whenever that
	 * byte is not 255.
	 */
	byte defaultFaceAlpha = 0;
	int labelCount;
	byte[] facePriorities;
	short[] textureVertexA;
	short[] textureVertexB;
	short[] textureVertexC;
	int[] vertexLabels;
	int[] faceLabels, faceLabels3;

	DefinitionEncoder[] textureMaps;

	int[][] faceBones, faceBoneSets;
	int[][] vertexGroups, faceGroups;
	Bounds2[] faceNormals;

	static final int BLEND_MAP = -2;

	/**
	 * rotateY2 indexes these by angle and treats each entry as scaled by 65536, shifting products
	 * right by 16.
	 */
	static int[] sinTable;
	static int[] cosTable;

	int minZ;

	@Override

	public float[] getVerticesY() {
		return vertexY;
	}

	public short[] getVertexBoneA() {
		return textureVertexA;
	}

	public Bounds2[] getTextureMaps() {
		return faceNormals;
	}

	// Decodes model data in which texture use is stored as per-face flags.
	public static void decode(Model3 model, byte[] data) {
		if (model == null) {
			model.shallowCopy();
		}

		int hasAlpha = 0;
		int hasTexture = 0;

		PacketBuffer3 itemStreamBuffer = new PacketBuffer3(data);
		PacketBuffer3 typeStreamBuffer = new PacketBuffer3(data);
		PacketBuffer3 xStreamBuffer = new PacketBuffer3(data);
		PacketBuffer3 yStreamBuffer = new PacketBuffer3(data);
		PacketBuffer3 zStreamBuffer = new PacketBuffer3(data);
		itemStreamBuffer.position = 944624261 * (data.length - 23);

		int vertexCount = itemStreamBuffer.readUShortAlt(1210929631);
		int faceCount = itemStreamBuffer.readUShortAlt(820259881);
		int modelTextureCount = PacketBuffer3.readUnsignedByteStatic(itemStreamBuffer, (byte) 5);
		int hasTriangles = PacketBuffer3.readUnsignedByteStatic(itemStreamBuffer, (byte) 5);
		int hasFacePriorities = PacketBuffer3.readUnsignedByteStatic(itemStreamBuffer,
				(byte) 5);
		int hasAlphaArray = PacketBuffer3.readUnsignedByteStatic(itemStreamBuffer, (byte) 5);
		int hasFaceLabels = PacketBuffer3.readUnsignedByteStatic(itemStreamBuffer, (byte) 5);
		int hasVertexLabels = PacketBuffer3
				.readUnsignedByteStatic(itemStreamBuffer, (byte) 5);
		int hasFaceBones = PacketBuffer3.readUnsignedByteStatic(itemStreamBuffer, (byte) 5);

		int vertexDataLengthOffset = itemStreamBuffer.readUShortAlt(743240310);
		int faceTypeDataLength = itemStreamBuffer.readUShortAlt(-212366635);
		int vertexStreamFlagsLength = itemStreamBuffer.readUShortAlt(358512514);
		int modelColorHslDataArraySize = itemStreamBuffer.readUShortAlt(317713616);
		int modelPriorityOffsetArraySize = itemStreamBuffer.readUShortAlt(1000908494);
		int streamOffsetPointer = 0; // this increases by the number of elements for each of the below properties
		int vertexFlagsOffset = streamOffsetPointer;
		// Sections are laid out back to back, and optional ones only take space when their flag is
		// set. With 10 vertices, 20 faces, a priority byte of 255, no face labels and triangles
		// on, the offsets are 0, 10, 30, 50, 50 and 70.
		int streamOffsetStep = streamOffsetPointer + vertexCount;

		int faceTypeOffset = streamOffsetStep;
		streamOffsetStep += faceCount;

		int faceAlphasOffset = streamOffsetStep;
		// A value of 255 means one byte per face follows. Any other value is the shared default.
		if (hasFacePriorities == 255)
			streamOffsetStep += faceCount;

		int faceLabelsOffset = streamOffsetStep;
		if (hasFaceLabels == 1)
			streamOffsetStep += faceCount;

		int faceFlagsOffset = streamOffsetStep;
		if (hasTriangles == 1)
			streamOffsetStep += faceCount;

		int vertexLabelsOffset = streamOffsetStep;
		// This region holds the vertex labels and then the face bone data. Both are read in
		// sequence from typeStreamBuffer.
		streamOffsetStep += modelPriorityOffsetArraySize;

		int transparencyOffset = streamOffsetStep;
		if (hasAlphaArray == 1)
			streamOffsetStep += faceCount;

		int faceIndicesOffset = streamOffsetStep;
		streamOffsetStep += modelColorHslDataArraySize;

		int faceColorsOffset = streamOffsetStep;
		streamOffsetStep += faceCount * 2;

		int textureTrianglesOffset = streamOffsetStep;
		// Six bytes per texture, matching the three two-byte reads per texture below.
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
		// Five readers over the same array, each placed at its own section, so the reads for one
		// vertex stay in step across sections.
		itemStreamBuffer.position = vertexFlagsOffset * 944624261;
		xStreamBuffer.position = xDataOffset * 944624261;
		yStreamBuffer.position = yDataOffset * 944624261;
		zStreamBuffer.position = zDataOffset * 944624261;
		typeStreamBuffer.position = vertexLabelsOffset * 944624261;
		int previousXDelta = 0;
		int previousYDelta = 0;
		int previousZDelta = 0;

		// loop through the vertices
		for (int currentVertexIndex = 0; currentVertexIndex < vertexCount; ++currentVertexIndex) {
			int flags = PacketBuffer3.readUnsignedByteStatic(itemStreamBuffer, (byte) 5);
			int xDelta = 0;
			if ((flags & 1) != 0) {
				xDelta = PacketBuffer3.peekSmart(xStreamBuffer, 544923142);
			}

			int yDelta = 0;
			if ((flags & 2) != 0) {
				yDelta = PacketBuffer3.peekSmart(yStreamBuffer, 991392552);
			}

			int zDelta = 0;
			if ((flags & 4) != 0) {
				zDelta = PacketBuffer3.peekSmart(zStreamBuffer, 1748848599);
			}

			model.vertexX[currentVertexIndex] = previousXDelta + xDelta;
			model.vertexY[currentVertexIndex] = previousYDelta + yDelta;
			model.vertexZ[currentVertexIndex] = previousZDelta + zDelta;
			previousXDelta = (int) model.vertexX[currentVertexIndex];
			previousYDelta = (int) model.vertexY[currentVertexIndex];
			previousZDelta = (int) model.vertexZ[currentVertexIndex];
			if (hasVertexLabels == 1) {
				model.vertexLabels[currentVertexIndex] = PacketBuffer3
						.readUnsignedByteStatic(typeStreamBuffer, (byte) 5);
			}
		}

		// Continues typeStreamBuffer where the vertex labels stopped, so it must run after the
		// vertex loop.
		if (hasFaceBones == 1) {
			for (int index = 0; index < vertexCount; ++index) {
				int faceBoneCount = PacketBuffer3
						.readUnsignedByteStatic(typeStreamBuffer, (byte) 5);
				model.faceBones[index] = new int[faceBoneCount];
				model.faceBoneSets[index] = new int[faceBoneCount];

				for (int labelIndex = 0; labelIndex < faceBoneCount; ++labelIndex) {
					model.faceBones[index][labelIndex] = PacketBuffer3
							.readUnsignedByteStatic(typeStreamBuffer,
									(byte) 5);
					model.faceBoneSets[index][labelIndex] = PacketBuffer3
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
				int faceFlags = PacketBuffer3
						.readUnsignedByteStatic(xStreamBuffer, (byte) 5);
				// Bit 0 of the face flags sets the per-face alpha marker. A single set face keeps
				// the array at the end.
				if ((faceFlags & 1) == 1) {
					model.faceAlpha[currentFaceIndex] = 1;
					hasAlpha = 1;
				} else {
					model.faceAlpha[currentFaceIndex] = 0;
				}

				// Bit 1 marks a textured face. The remaining bits give its texture index, so flags
				// 14 give index 3 with bit 0 clear.
				if ((faceFlags & 2) == 2) {
					model.faceTextures[currentFaceIndex] = (byte) (faceFlags >> 2);
					// On a textured face, the colour value read above is the texture id. The
					// colour is replaced with 127.
					model.faceTextureIds[currentFaceIndex] = model.faceColors[currentFaceIndex];
					model.faceColors[currentFaceIndex] = 127;
					// A texture id of -1 does not count as a use, so the id array can still be
					// dropped.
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
				model.faceLabels3[currentFaceIndex] = PacketBuffer3
						.readUnsignedByteStatic(typeStreamBuffer, (byte) 5);
			}
		}

		itemStreamBuffer.position = faceIndicesOffset * 944624261;
		xStreamBuffer.position = faceTypeOffset * 944624261;
		int previousA = 0;
		int previousB = 0;
		int previousC = 0;
		int previousOffset = 0;

		// Each face's indices are deltas from the last C. Type 1 reads all three. Type 2 keeps A
		// and moves C to B. Type 3 moves C to A and keeps B. Type 4 swaps A and B. Types 2 to 4
		// each read one new C. Deltas 4, 1, 1 give (4, 5, 6), and a following type 2 with delta 1
		// gives (4, 6, 7).
		for (int currentFaceIndex = 0; currentFaceIndex < faceCount; ++currentFaceIndex) {
			int orientationType = PacketBuffer3
					.readUnsignedByteStatic(xStreamBuffer, (byte) 5);
			if (orientationType == 1) {
				previousA = PacketBuffer3.peekSmart(itemStreamBuffer, 1726835746)
						+ previousOffset;
				previousB = PacketBuffer3.peekSmart(itemStreamBuffer,
						1208774681) + previousA;
				previousC = PacketBuffer3.peekSmart(itemStreamBuffer,
						590634392) + previousB;
				previousOffset = previousC;
				model.faceVertexA[currentFaceIndex] = previousA;
				model.faceVertexB[currentFaceIndex] = previousB;
				model.faceVertexC[currentFaceIndex] = previousC;
			}

			if (orientationType == 2) {
				previousB = previousC;
				previousC = PacketBuffer3.peekSmart(itemStreamBuffer, 1543591410)
						+ previousOffset;
				previousOffset = previousC;
				model.faceVertexA[currentFaceIndex] = previousA;
				model.faceVertexB[currentFaceIndex] = previousB;
				model.faceVertexC[currentFaceIndex] = previousC;
			}

			if (orientationType == 3) {
				previousA = previousC;
				previousC = PacketBuffer3.peekSmart(itemStreamBuffer, 419510758)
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
				previousC = PacketBuffer3.peekSmart(itemStreamBuffer, 1642066165)
						+ previousOffset;
				previousOffset = previousC;
				model.faceVertexA[currentFaceIndex] = previousA;
				model.faceVertexB[currentFaceIndex] = previousB;
				model.faceVertexC[currentFaceIndex] = previousC;
			}
		}

		itemStreamBuffer.position = textureTrianglesOffset * 944624261;

		// In this format every texture is type 0 and is given by three vertex indices.
		for (int currentTextureIndex = 0; currentTextureIndex < modelTextureCount; ++currentTextureIndex) {
			model.facePriorities[currentTextureIndex] = 0;

			model.textureVertexA[currentTextureIndex] = (short) itemStreamBuffer
					.readUShortAlt(226196818);
			model.textureVertexB[currentTextureIndex] = (short) itemStreamBuffer
					.readUShortAlt(605512939);
			model.textureVertexC[currentTextureIndex] = (short) itemStreamBuffer
					.readUShortAlt(551670612);
		}

		// streamOffsetStep now points just past the z data, where the optional render-type section
		// begins.
		itemStreamBuffer.position = streamOffsetStep * 944624261;
		boolean hasFaceRenderTypes = PacketBuffer3.readUnsignedByteStatic(itemStreamBuffer, (byte) 5)
				== 1;

		if (hasFaceRenderTypes) {
			model.faceRenderTypes = new byte[faceCount];

			for (int currentFaceIndex = 0; currentFaceIndex < faceCount; ++currentFaceIndex) {
				model.faceRenderTypes[currentFaceIndex] = itemStreamBuffer.readByteChecked(1865929785);
			}
		}

		if (model.faceTextures != null) {
			boolean hasTextures = false;

			for (int currentFaceIndex = 0; currentFaceIndex < faceCount; ++currentFaceIndex) {
				// Masking turns a stored -1 into 255, meaning no texture index.
				int textureType = model.faceTextures[currentFaceIndex] & 255;
				if (textureType != 255) {
					// The shorts are masked to undo sign extension, so indices up to 65535 compare
					// correctly. A face whose texture triangle equals its own vertices has its
					// index cleared to -1.
					if ((model.textureVertexA[textureType] & '\uffff') == model.faceVertexA[currentFaceIndex]
							&& (model.textureVertexB[textureType] & '\uffff') == model.faceVertexB[currentFaceIndex]
							&& (model.textureVertexC[textureType] & '\uffff') == model.faceVertexC[currentFaceIndex]) {
						model.faceTextures[currentFaceIndex] = -1;
					} else {
						hasTextures = true;
					}
				}
			}

			// When no face keeps an index, the array is dropped so that null means none.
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
	 * Returns the index of a vertex in this model at the same integer position as vertex pos of
	 * model, appending one if none matches. The search is linear. The arrays of this model must
	 * have room at vertexCount. Bone arrays are shared by reference, not copied.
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
	 * Rotates about the y axis in fixed point. An angle whose cos entry is 65536 and sin entry is
	 * 0 leaves every vertex unchanged.
	 */
	public void rotateY2(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];

		for (int vert = 0; vert < vertexCount; ++vert) {
			// The new x is computed before either coordinate is written. Otherwise the z line
			// would use the rotated x.
			int tmp = ((int) vertexZ[vert] * sin + (int) vertexX[vert] * cos) >> 16;
			vertexZ[vert] = ((int) vertexZ[vert] * cos - (int) vertexX[vert] * sin) >> 16;
			vertexX[vert] = tmp;
		}

		clearCaches();
	}

	public static void rotateY90(Model3 model) {
		if (model == null) {
			model.computeExtents();
			return;
		}

		// Quarter turn: (3, y, 5) becomes (5, y, -3).
		for (int i = 0; i < model.vertexCount; ++i) {
			float x = model.vertexX[i];
			model.vertexX[i] = model.vertexZ[i];
			model.vertexZ[i] = -x;
		}

		model.refresh();
	}

	public static void rotateY90Int(Model3 model) {
		for (int i = 0; i < model.vertexCount; ++i) {
			// Only the negated coordinate is truncated to int. The new x keeps its float value.
			int x = (int) model.vertexX[i];
			model.vertexX[i] = model.vertexZ[i];
			model.vertexZ[i] = -x;
		}

		model.clearCaches();
	}

	/**
	 * Only faceAlpha is copied element by element. Every other array is shared, so vertex or
	 * colour edits on the copy also change this model. faceBones and faceBoneSets are not carried
	 * over.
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

	public static void appendModel(Model3 dest, Model3 src, int offsetX, int offsetY, int offsetZ, boolean flag) {
		mergeShared(dest, src, offsetX, offsetY, offsetZ, flag);
	}

	/**
	 * Each coordinate is truncated to int before the offset is added.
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

	public static void mirrorZ(Model3 model) {
		if (model == null) {
			model.duplicate3();
		}

		// Negating z reverses face winding. The swap below restores it.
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
		PacketBuffer3 verticesStream = new PacketBuffer3(data);
		PacketBuffer3 faceCountStream = new PacketBuffer3(data);
		PacketBuffer3 vertsOffsetStream = new PacketBuffer3(data);
		PacketBuffer3 indicesStream = new PacketBuffer3(data);
		PacketBuffer3 faceTypesStream = new PacketBuffer3(data);
		PacketBuffer3 labelStream = new PacketBuffer3(data);
		PacketBuffer3 labelStream3 = new PacketBuffer3(data);
		// This format also keeps its header in the last 23 bytes, and adds a face-texture flag.
		verticesStream.position = 944624261 * (data.length - 23);
		int vertexCount = verticesStream.readUShortAlt(1157740191);
		int faceCount = verticesStream.readUShortAlt(1200745362);
		int modelTextureCount = PacketBuffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
		int hasTriangles = PacketBuffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
		int hasFacePriorities = PacketBuffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
		int hasAlphaArray = PacketBuffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
		int hasFaceLabels = PacketBuffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
		int hasFaceTextures = PacketBuffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
		int hasVertexLabels = PacketBuffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
		int vertexDataLength = verticesStream.readUShortAlt(984795556);
		int indicesStreamLength = verticesStream.readUShortAlt(641291089);
		int faceTypeDataLength = verticesStream.readUShortAlt(1454613501);
		int vertexStreamFlagsLength = verticesStream.readUShortAlt(568914841);
		int modelPriorityOffsetArraySize = verticesStream.readUShortAlt(435879653);
		int vertexBoneLabelCountA = 0;
		int vertexBoneLabelCountB = 0;
		int vertexBoneLabelCountAC = 0;

		// The first modelTextureCount bytes of the data hold one type per texture. The type counts
		// below size the texture sections further on.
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
		// Offsets start after the texture type bytes.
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
		// With types 0, 2 and 1, the counts are 1, 2 and 1. The last texture section then takes 2
		// * 2 + 1 * 2 = 6 bytes.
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
		vertsOffsetStream.position = 944624261 * xDataOffset;
		indicesStream.position = 944624261 * yDataOffset;
		faceTypesStream.position = 944624261 * zDataOffset;
		labelStream.position = 944624261 * vertexLabelsOffset;
		int previousXDelta = 0;
		int previousYDelta = 0;
		int previousZDelta = 0;

		for (int index = 0; index < vertexCount; ++index) {
			int flags = PacketBuffer3.readUnsignedByteStatic(verticesStream, (byte) 5);
			int xDelta = 0;
			if ((flags & 1) != 0) {
				xDelta = PacketBuffer3.peekSmart(vertsOffsetStream, 668576384);
			}

			int yDelta = 0;
			if ((flags & 2) != 0) {
				yDelta = PacketBuffer3.peekSmart(indicesStream, 1783241798);
			}

			int zDelta = 0;
			if ((flags & 4) != 0) {
				zDelta = PacketBuffer3.peekSmart(faceTypesStream, 1796044090);
			}

			vertexX[index] = previousXDelta + xDelta;
			vertexY[index] = previousYDelta + yDelta;
			vertexZ[index] = previousZDelta + zDelta;
			previousXDelta = (int) vertexX[index];
			previousYDelta = (int) vertexY[index];
			previousZDelta = (int) vertexZ[index];
			if (hasVertexLabels == 1) {
				vertexLabels[index] = PacketBuffer3.readUnsignedByteStatic(labelStream, (byte) 5);
			}
		}

		verticesStream.position = 944624261 * faceColorsOffset;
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
				faceLabels3[index] = PacketBuffer3.readUnsignedByteStatic(labelStream, (byte) 5);
			}

			if (hasFaceTextures == 1) {
				// Ids are stored plus one, so a stored 0 becomes -1, meaning no texture.
				faceTextureIds[index] = (short) (labelStream3.readUShortAlt(183353181) - 1);
			}

			// A texture index byte is stored only for faces that have a texture id. faceTextures
			// is only non-null when faceTextureIds was allocated as well.
			if (faceTextures != null && faceTextureIds[index] != -1) {
				faceTextures[index] = (byte) (PacketBuffer3.readUnsignedByteStatic(faceCountStream,
						(byte) 5) - 1);
			}
		}

		verticesStream.position = 944624261 * faceIndicesOffset;
		vertsOffsetStream.position = 944624261 * faceTypesOffset;
		int previousA = 0;
		int previousB = 0;
		int previousC = 0;
		int previousId = 0;

		// Same face index encoding as in decode.
		for (int index = 0; index < faceCount; ++index) {
			int orientationType = PacketBuffer3
					.readUnsignedByteStatic(vertsOffsetStream, (byte) 5);
			if (orientationType == 1) {
				previousA = PacketBuffer3.peekSmart(verticesStream, 1234475959) + previousId;
				previousB = PacketBuffer3.peekSmart(verticesStream, -38882376) + previousA;
				previousC = PacketBuffer3.peekSmart(verticesStream, 1116748961) + previousB;
				previousId = previousC;
				faceVertexA[index] = previousA;
				faceVertexB[index] = previousB;
				faceVertexC[index] = previousC;
			}

			if (orientationType == 2) {
				previousB = previousC;
				previousC = PacketBuffer3.peekSmart(verticesStream, 1082022111) + previousId;
				previousId = previousC;
				faceVertexA[index] = previousA;
				faceVertexB[index] = previousB;
				faceVertexC[index] = previousC;
			}

			if (orientationType == 3) {
				previousA = previousC;
				previousC = PacketBuffer3.peekSmart(verticesStream, 2085919581) + previousId;
				previousId = previousC;
				faceVertexA[index] = previousA;
				faceVertexB[index] = previousB;
				faceVertexC[index] = previousC;
			}

			if (orientationType == 4) {
				int tmp = previousA;
				previousA = previousB;
				previousB = tmp;
				previousC = PacketBuffer3.peekSmart(verticesStream, 946590555) + previousId;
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

		// Only type 0 textures get triangle vertices. Entries for other types stay 0.
		for (int index = 0; index < modelTextureCount; ++index) {
			if ((facePriorities[index] & 255) == 0) {
				textureVertexA[index] = (short) verticesStream.readUShortAlt(1080959118);
				textureVertexB[index] = (short) verticesStream.readUShortAlt(966308343);
				textureVertexC[index] = (short) verticesStream.readUShortAlt(2096364879);
			}
		}

		verticesStream.position = 944624261 * footerOffset;

		// the trailing block is read and discarded
		if (PacketBuffer3.readUnsignedByteStatic(verticesStream, (byte) 5) != 0) {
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
	 * Scales the low 7 bits of color and keeps bits 7 to 15. The scaled part is clamped to 2..126.
	 * For color 4660 (low part 52) and scale 64, the result is 4608 + 26 = 4634.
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
		negate(this);
		return this;
	}
}
