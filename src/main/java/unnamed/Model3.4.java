package unnamed;
import net.runelite.api.ModelData;

public class Model3 extends SceneEntity implements ModelData
{
	int[][] vertexGroups;
	static final int MINUS_ONE = -1;
	static int[] markB;
	static int instanceCounter;
	public short contrast;
	static final int MINUS_THREE = -3;
	int vertexCount = 0;
	int[] vertexSkins;
	int faceCount = 0;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	public float[] vertexY;
	byte[] faceAlpha;
	byte[] faceAlphas;
	byte[] faceTransparencies;
	public int[] vertexNormalX;
	byte[] faceTextures;
	short[] faceColors;
	public float[] vertexX;
	public float[] vertexZ;
	int minX;
	byte defaultFaceAlpha = 0;
	int labelCount;
	byte[] facePriorities;
	public int[] vertexNormalZ;
	static final int MINUS_TWO = -2;
	/**
	 * Per-vertex stamps shared by every instance and compared against instanceCounter. 10000 caps
	 * the vertex index that mergeVertices can stamp.
	 */
	static int[] markA = new int[10000];
	byte[] faceRenderTypes;
	short[] textureVertexB;
	FaceData[] faceData;
	public int[] vertexNormalY;
	public short ambient;
	Bounds2[] vertexNormals;
	int[][] faceBones;
	int[][] faceBoneSets;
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

	/**
	 * Turns per-vertex and per-face labels into index lists using a counting pass, an allocation
	 * pass and a fill pass. The size array is reset and reused as a write cursor. Labels [1,0,1]
	 * give groups [[1],[0,2]]. Labels must be 0 to 255, and unused labels below the maximum get
	 * empty arrays.
	 */
	void buildGroups()
	{
		if (vertexLabels != null)
		{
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
				vertexGroupSizes[group] = 0;
			}

			for (int vertex = 0; vertex < vertexCount; ++vertex)
			{
				int groupx = vertexLabels[vertex];
				vertexGroups[groupx][vertexGroupSizes[groupx]++] = vertex;
			}

			// Labels are dropped once grouped, so a second call leaves the groups as they are.
			vertexLabels = null;
		}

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

	@Override
	public Model3 cloneTextures()
	{
		faceTextureIds = faceTextureIds.clone();
		return this;
	}

	/**
	 * Makes vertices that two models share, after offsetting B, blend their normals. Optionally it
	 * marks faces whose three corners are all shared.
	 */
	static void mergeVertices(Model3 modelA, Model3 modelB, int offsetX, int offsetY, int offsetZ, boolean hideFaces)
	{
		// Bounds and normals must exist before the loop reads minX, maxY and vertexNormals.
		ModelType.computeBounds(modelA);
		modelA.computeFaceNormals();
		ModelType.computeBounds(modelB);
		modelB.computeFaceNormals();
		// Bumping the stamp invalidates marks left by earlier calls without clearing markA or
		// markB.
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
				// A cheap reject against B's box before the inner scan over every vertex of B.
				// Only the upper Y bound is tested.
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
									if (modelA.faceNormals == null)
									{
										// Merged normals start as copies, so vertexNormals keep
										// their original values. Each side adds the other model's
										// unmerged normal, and a vertex that matches several
										// others accumulates all of them.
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

									mergedA.left += normalB.left * 1;
									mergedA.top += normalB.top * 1;
									mergedA.width += normalB.width * 1;
									mergedA.height += normalB.height * 1;
									mergedB.left += normalA.left * 1;
									mergedB.top += normalA.top * 1;
									mergedB.width += normalA.width * 1;
									mergedB.height += normalA.height * 1;
									++mergedCount;
									// Vertex indices must stay below the lengths of markA and
									// markB.
									markA[vertexA] = instanceCounter;
									markB[vertexB] = instanceCounter;
								}
							}
						}
					}
				}
			}
		}

		// Hiding needs at least three merged vertices. Only faces whose three corners were all
		// stamped in this call get alpha 2.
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
	 * Scales the low 7 lightness bits by scalar/128 and clamps the result to 2..126. Bits 7 to 15
	 * are kept and higher bits dropped. 0x1234 with scalar 64 gives 0x1200 + 26.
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
	 * Returns null when the archive has no data for this group and file.
	 */
	public static Model3 loadModel(Archive archive, int group, int file)
	{
		byte[] data = archive.getFile(group, file, -1754016502);
		if (data == null)
		{
			return null;
		}
		return new Model3(data);
	}

	@Override
	public Model3 shallowCopy()
	{
		return new Model3(this, true, true, true, true);
	}

	/**
	 * Only faceAlpha is copied. Every other array is shared with the source, so writes through the
	 * copy affect it.
	 */
	public static Model3 copyOf(Model3 model)
	{
		if (model == null)
		{
			return model.duplicate();
		}
		Model3 copy = new Model3();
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
		copy.faceData = model.faceData;
		copy.ambient = model.ambient;
		copy.contrast = model.contrast;
		copy.faceRenderTypes = model.faceRenderTypes;
		return copy;
	}

	@Override
	public Model3 translate(int x, int y, int z)
	{
		translateVertices(x, y, z);
		return this;
	}

	/**
	 * The same 2..126 range that adjustLightness uses.
	 */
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
		// The counts and flags come from a fixed header that starts 26 bytes before the end of the
		// stream, so sections are laid out from byte 0 while the header is read first.
		int vertexCount = buffer1.readShortSigned(536720531);
		int faceCount = buffer1.readShortSigned(1396410522);

		int labelCount = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);
		int hasFaceAlpha = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);
		int hasFaceAlphas255 = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);
		int hasFaceTransparencies = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);
		int hasFaceLabels = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);
		int hasSkinTexs = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);

		int vLabelsFlag = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);
		int hasAnimMaya = Buffer3.readUnsignedByteStatic(buffer1, (byte) 5);
		// get length of data stored in each buffer
		int vertexFlagsOffset = buffer1.readShortSigned(310278424);
		int vertexXOffset = buffer1.readShortSigned(550405343);
		int vertexYOffset = buffer1.readShortSigned(1070700733);
		int vertexZOffset = buffer1.readShortSigned(2107205598);
		int faceIndexOffset = buffer1.readShortSigned(-332055017);
		int textureOffset = buffer1.readShortSigned(1835669920);

		int type1 = 0;
		int type2 = 0;
		int type3 = 0;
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
		// Each section starts where the previous one ends, so these additions must follow the
		// stored order exactly. An optional section only moves the offset when its flag is set,
		// and a flag read wrong shifts every later section. With labelCount 3 and vertexCount 40,
		// vertex flags occupy bytes 3 to 42 and the next section starts at 43.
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
		int skinOffset = faceFlagsOffset;
		faceFlagsOffset += textureOffset;
		int arrowTextureOffset = faceFlagsOffset;
		if (hasFaceTransparencies == 1)
		{
			faceFlagsOffset += faceCount;
		}
		int transparenciesOffset = faceFlagsOffset;
		faceFlagsOffset += vertexZOffset;
		int vLabelsOffset = faceFlagsOffset;
		if (hasSkinTexs == 1)
		{
			faceFlagsOffset += faceCount * 2;
		}
		int allVerticesOffset = faceFlagsOffset;
		faceFlagsOffset += faceIndexOffset;
		int mayaOffset = faceFlagsOffset;
		faceFlagsOffset += faceCount * 2;
		int xOffset = faceFlagsOffset;
		faceFlagsOffset += vertexFlagsOffset;
		int yOffset = faceFlagsOffset;
		faceFlagsOffset += vertexXOffset;
		int zOffset = faceFlagsOffset;
		faceFlagsOffset += vertexYOffset;
		int tvAOffset = faceFlagsOffset;
		// Only type-0 entries carry three shorts in the first texture-vertex section, so it spans
		// type1 * 6 bytes.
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
			// When the flag is not 255 there is no per-face array, and the flag byte itself
			// becomes the alpha shared by every face.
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
		buffer5.position = skinOffset * 944624261;
		int previousVertexX = 0;
		int previousVertexY = 0;
		int previousVertexZ = 0;

		// Each coordinate is a delta from the previous vertex. Flag bits 1, 2 and 4 say whether X,
		// Y or Z has a stored delta, and an axis without one repeats the previous value. X deltas
		// of 5 then -2 give 5 then 3.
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

		// This reads from buffer5 where the vertex labels stopped, so it must run after the vertex
		// loop and depends on how many label bytes were read.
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
				// Ids are stored plus one, so a stored 0 becomes -1 for an untextured face.
				faceTextureIds[face] = (short) (buffer6.readShortSigned(475507204) - 1);
			}

			// A coordinate index is stored only for textured faces. Untextured faces keep 0, and
			// the buffer does not advance for them.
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
		buffer2.position = faceVertexOffset * 944624261;

		int previousVertexA = 0;
		int previousVertexB = 0;
		int previousVertexC = 0;
		int previousIndex = 0;

		// Face indices are strip-coded. Type 1 reads three new vertices, types 2 and 3 reuse two
		// corners of the previous face, and type 4 swaps A and B first. Each read value is a delta
		// from the last new index: previousIndex 10 with deltas 2, 1, 3 gives 12, 13, 16. Any
		// other type leaves the face at 0, 0, 0 and the state unchanged.
		for (int face = 0; face < faceCount; ++face)
		{
			int indexType = Buffer3.readUnsignedByteStatic(buffer2, (byte) 5);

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

		// This flag byte follows the skipped block, so that block must be read through even though
		// its values are dropped.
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
	 * Negating Z reflects the model, and swapping A and C keeps the face winding consistent after
	 * the reflection. The int cast drops any fractional part of Z.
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

		// Anything derived from the old geometry is stale after the reflection.
		clearCaches();
	}

	// prefers the merged normals and falls back to the plain vertex normals
	public void fillVertexNormals()
	{
		Bounds2[] normals = getVertexNormals();
		Bounds2[] mergedNormals = getFaceNormals();
		// Fills the arrays only once. A vertex with neither normal keeps 0 on all three axes.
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
					vertexNormalX[i] = normal.getX();
					vertexNormalY[i] = normal.getY();
					vertexNormalZ[i] = normal.getZ();
				}
				else
				{
					Bounds2 baseNormal;
					if ((baseNormal = normals[i]) != null)
					{
						vertexNormalX[i] = baseNormal.getX();
						vertexNormalY[i] = baseNormal.getY();
						vertexNormalZ[i] = baseNormal.getZ();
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
}
