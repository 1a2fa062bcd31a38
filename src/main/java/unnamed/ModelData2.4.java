package unnamed;
import java.util.Arrays;

import net.runelite.api.Model;

public class ModelData2 extends SceneEntity implements Model
{
	ByteQuad overrideInfo;
	static final int MAX_FACES_PER_PASS = 50;
	static boolean[] faceBehindCamera = new boolean[6500];
	public float[] vertexX;
	static boolean[] faceOffScreen = new boolean[6500];
	static boolean[] faceClipped = new boolean[6500];
	static float[] depthZ;
	static float[] projectedY;
	static final int MAX_BIN_CAPACITY = 6000;
	static int[] vertexDepth;
	static int[] vertexScreenX;
	static int[] vertexScreenY;
	static int[] vertexScreenZ;
	static Matrix4 sharedMatrix;
	byte[] faceAlphas;
	static int[] priorityCounts;
	public float[] vertexZ;
	static float[] projectedX = new float[6500];
	static boolean precisePicking;
	static int[] cosTable;
	static int[] priorityDepths;
	static int[] priorityFaces;
	static int centerY;
	static ModelData2 sharedModel;
	public float[] vertexY;
	int diameter;
	int[] auxFaceA;
	static byte[] sharedAlphas;
	static char[][] depthBuckets;
	int maxY;
	static int centerX;
	static int[] normalFaceDepths;
	static int frameCounter;
	public int vertexCount = 0;
	byte[] faceAlpha2;
	public int faceCount = 0;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	int[] faceColorA;
	int[] faceColorB2;
	int[] faceColorC;
	static float[] transformedPoint;
	byte[] faceAlpha;
	static int[] extraFaceDepths;
	short[] faceTextures;
	int boundingSphere;
	public byte defaultAlpha = 0;
	public int auxFaceCount = 0;
	int[] vertexLabelA;
	int[] vertexLabelB;
	public boolean boundingBoxUsed = false;
	int renderState;
	int[][] vertexGroups;
	int boundRadius;
	static int[] sinTable;
	static char[] binCounts;
	static final int SORT_LEVELS = 20;
	byte[] faceBias;

	public static ModelData2 applyTerrainShadingStatic(ModelData2 model, int[][] heights, int x, int baseHeight, int z, boolean copy, int falloff)
	{
		if (model == null)
		{
			return model.shadeToTerrain(heights, x, x, x, copy, x);
		}
		else
		{
			prepareModel(model);
			int minX = x - model.boundRadius;
			int maxX = x + model.boundRadius;
			int minZ = z - model.boundRadius;
			int maxZ = z + model.boundRadius;
			// Tiles are 128 units wide, so ">> 7" gives the tile index. The "+ 128" keeps tile
			// index + 1 inside the array, because the interpolation below reads ix + 1 and iz + 1.
			// Outside that the model is returned unchanged.
			if (minX >= 0 && (maxX + 128 >> 7) < heights.length && minZ >= 0 && (maxZ + 128 >> 7) < heights[0].length)
			{
				int tileMinX = minX >> 7;
				int tileMaxX = maxX + 127 >> 7;
				int tileMinZ = minZ >> 7;
				int tileMaxZ = maxZ + 127 >> 7;
				// If all four corners of the covered tile span sit at baseHeight, the ground is
				// taken as flat and the model is returned as is. With x = 300 and boundRadius =
				// 100, tiles 1 to 4 are checked.
				if (heights[tileMinX][tileMinZ] == baseHeight && heights[tileMaxX][tileMinZ] == baseHeight && heights[tileMinX][tileMaxZ] == baseHeight && heights[tileMaxX][tileMaxZ] == baseHeight)
				{
					return model;
				}
				else
				{
					ModelData2 result;
					// A copy gets its own vertexY so the source keeps its heights. Every read
					// below comes from model, so both branches use the untouched original values.
					if (copy)
					{
						result = new ModelData2(model);
						result.vertexY = new float[result.vertexCount];
					}
					else
					{
						result = model;
					}

					if (falloff == 0)
					{
						for (int i = 0; i < result.vertexCount; ++i)
						{
							int px = (int)model.vertexX[i] + x;
							int pz = (int)model.vertexZ[i] + z;
							int tx = px & 127;
							int tz = pz & 127;
							int ix = px >> 7;
							int iz = pz >> 7;
							// Bilinear interpolation: tx and tz are offsets inside the tile (0 to
							// 127) and weight the four corner heights. With corners 0 and 128
							// along x and tx = 32, that row gives (0 * 96 + 128 * 32) >> 7 = 32.
							int h = (heights[ix][iz] * (128 - tx) + heights[ix + 1][iz] * tx >> 7) * (128 - tz) + (heights[ix][iz + 1] * (128 - tx) + heights[ix + 1][iz + 1] * tx >> 7) * tz >> 7;
							// The vertex moves by how far the ground at its spot differs from
							// baseHeight.
							result.vertexY[i] = (int)model.vertexY[i] + h - baseHeight;
						}
					}
					else
					{
						for (int i = 0; i < result.vertexCount; ++i)
						{
							int dist = (-(int)model.vertexY[i] << 16) / (model.modelHeight * 1899900991);
							// Vertices with dist at or past falloff keep their original height.
							// Closer ones get a share of the terrain offset that shrinks linearly:
							// with falloff = 100 and dist = 25 they move 75 percent of it.
							if (dist < falloff)
							{
								int px = (int)model.vertexX[i] + x;
								int pz = (int)model.vertexZ[i] + z;
								int tx = px & 127;
								int tz = pz & 127;
								int ix = px >> 7;
								int iz = pz >> 7;
								int h = (heights[ix][iz] * (128 - tx) + heights[ix + 1][iz] * tx >> 7) * (128 - tz) + (heights[ix][iz + 1] * (128 - tx) + heights[ix + 1][iz + 1] * tx >> 7) * tz >> 7;
								result.vertexY[i] = (int)model.vertexY[i] + (h - baseHeight) * (falloff - dist) / falloff;
							}
							else
							{
								result.vertexY[i] = model.vertexY[i];
							}
						}
					}

					result.finishBinning();
					return result;
				}
			}
			else
			{
				return model;
			}
		}
	}

	@Override
	void renderOffsetB(int rotX, int rotY, int rotZ, int posX, int posY, int posZ, int camX, int camY, int camZ, long key, int extra1, int extra2, boolean drawTranslate)
	{
		int localX = posX - camX;
		int localY = posY - camY;
		int localZ = posZ - camZ;

		renderProjected(rotX, rotY, rotZ, localX, localY, localZ, key);
	}

	@Override
	void renderOffsetD(int rotX, int rotY, int rotZ, int posX, int posY, int posZ, int camX, int camY, int camZ, long key, int extra1, int extra2, boolean drawTranslate)
	{
		int localX = posX - camX;
		int localY = posY - camY;
		int localZ = posZ - camZ;

		renderProjected(rotX, rotY, rotZ, localX, localY, localZ, key);
	}

	@Override
	public int[] getTexIndices3()
	{
		return vertexLabelB;
	}

	@Override
	void renderOffsetE(int rotX, int rotY, int rotZ, int posX, int posY, int posZ, int camX, int camY, int camZ, long key, int extra1, int extra2, boolean drawTranslate)
	{
		int localX = posX - camX;
		int localY = posY - camY;
		int localZ = posZ - camZ;

		renderProjected(rotX, rotY, rotZ, localX, localY, localZ, key);
	}

	@Override
	void renderOffsetA(int rotation, Matrix4 viewMatrix, int x, int y, int z, long key)
	{
		if (renderState != 1)
		{
			prepareModel(this);
		}

		buildBounds(rotation);

		Transform transform = new Transform();
		// Rotation is in 2048ths of a turn, and this factor converts it to radians, so 512 becomes
		// about pi / 2.
		Rotations.setEuler(transform.rotation, rotation * 0.0030679614F, 0.0F, 0.0F, (byte) 65);
		transform.scale.set(1.0F, 1.0F, 1.0F, -2101083229);
		transform.translation.set(x, y, z, -1962480211);
		Matrix4 modelMatrix = MatrixPool.take(-256965170);
		modelMatrix.setTransform(transform, 1350076843);
		modelMatrix.multiply(viewMatrix, -72828480);
		int depth = (int) modelMatrix.transformZ(0.0F, 0.0F, 0.0F, (byte) 41);

		boolean anyVisible = false;
		// The near-camera path is taken when the bounding sphere comes within 50 units of the eye,
		// or when the model is textured.
		boolean nearCamera = depth - boundingSphere <= 50 || faceTextures != null;
		boolean pickable = key != 0L && !EntityKeys.isExcluded(key);
		boolean pickHit = false;
		// When boundingBoxUsed is set, the key is recorded now and flushFaces gets no pick hit.
		// Otherwise the hit is passed on for a per-face test.
		if (pickable && GeometryUtil.enabled && RenderUtils.isInRegion(this, rotation, x, y, z, viewMatrix, Rasterizer.getClipTop(), Rasterizer.getStrideD(), Rasterizer.getSurfaceWidth(), 2085867862))
		{
			if (boundingBoxUsed)
			{
				ModeType.pushLong(key);
			}
			else
			{
				pickHit = true;
			}
		}

		int clipTop = Rasterizer.getClipTop();
		int strideD = Rasterizer.getStrideD();

		for (int v = 0; v < vertexCount; ++v)
		{
			// transformedPoint is a static buffer shared by every instance, and it is overwritten
			// for each vertex.
			modelMatrix.transformPoint((int)vertexX[v], (int)vertexY[v], (int)vertexZ[v], transformedPoint, 504616218);
			anyVisible |= projectVertex2(this, v, transformedPoint[0], transformedPoint[1], transformedPoint[2], depth, clipTop, strideD, nearCamera);
		}

		Transform.resetInstance(transform, -1175584714);
		modelMatrix.recycle((byte) 64);

		// Any exception from flushFaces is swallowed, so a failed draw silently skips the rest of
		// this model.
		try
		{
			flushFaces(anyVisible, pickHit, boundingBoxUsed, key);
		}
		catch (Exception e)
		{
		}
	}

	void drawUnclippedFaces()
	{
		for (int face = 0; face < faceCount; ++face)
		{
			if (!faceClipped[face])
			{
				drawFaceIndex(face);
			}
		}

	}

	/**
	 * This adds the optional per-face arrays that other has and this model lacks, so a merge has
	 * somewhere to write. They are sized to the capacity (faceVertexA.length), not to faceCount.
	 * Existing faces get neutral values: defaultAlpha, texture -1 and faceAlpha2 -1.
	 */
	void ensureFaceArrays(ModelData2 other)
	{
		int length = faceVertexA.length;
		if (faceAlphas == null && (other.faceAlphas != null || defaultAlpha != other.defaultAlpha))
		{
			faceAlphas = new byte[length];
			Arrays.fill(faceAlphas, defaultAlpha);
		}

		if (faceAlpha == null && other.faceAlpha != null)
		{
			faceAlpha = new byte[length];
			Arrays.fill(faceAlpha, (byte)0);
		}

		if (faceTextures == null && other.faceTextures != null)
		{
			faceTextures = new short[length];
			Arrays.fill(faceTextures, (short)-1);
		}

		if (faceAlpha2 == null && other.faceAlpha2 != null)
		{
			faceAlpha2 = new byte[length];
			Arrays.fill(faceAlpha2, (byte)-1);
		}

		if (faceBias == null && other.faceBias != null)
		{
			faceBias = new byte[length];
			Arrays.fill(faceBias, (byte)0);
		}

	}

	@Override
	public ModelData2 rotateY90Ccw()
	{
		rotate90();
		return this;
	}

	public final void transformVerticesAlt(int pitch, int yaw, int roll, int look, int offX, int offY, int offZ)
	{
		if (renderState != 2)
		{
			computeRadius();
		}

		int clipTop = Rasterizer.getClipTop();
		int strideD = Rasterizer.getStrideD();
		int sinPitch = sinTable[pitch];
		int cosPitch = cosTable[pitch];
		int sinYaw = sinTable[yaw];
		int cosYaw = cosTable[yaw];
		int sinRoll = sinTable[roll];
		int cosRoll = cosTable[roll];
		int sinLook = sinTable[look];
		int cosLook = cosTable[look];
		// This is the depth of the offset origin after the look rotation. vertexDepth is stored
		// relative to it.
		int lookOffset = offY * sinLook + offZ * cosLook >> 16;

		for (int v = 0; v < vertexCount; ++v)
		{
			int x = (int)vertexX[v];
			int y = (int)vertexY[v];
			int z = (int)vertexZ[v];
			// The steps apply in a fixed order: roll, then pitch, then yaw, and then the look
			// rotation. Table values carry 16 fraction bits, hence ">> 16". An angle of 0 skips
			// its step.
			if (roll != 0)
			{
				int t = y * sinRoll + x * cosRoll >> 16;
				y = y * cosRoll - x * sinRoll >> 16;
				x = t;
			}

			if (pitch != 0)
			{
				int t = y * cosPitch - z * sinPitch >> 16;
				z = y * sinPitch + z * cosPitch >> 16;
				y = t;
			}

			if (yaw != 0)
			{
				int t = z * sinYaw + x * cosYaw >> 16;
				z = z * cosYaw - x * sinYaw >> 16;
				x = t;
			}

			int px = x + offX;
			int py = y + offY;
			int pz = z + offZ;
			int viewY = py * cosLook - pz * sinLook >> 16;
			int viewZ = py * sinLook + pz * cosLook >> 16;
			int screenY = viewY;
			vertexDepth[v] = viewZ - lookOffset;
			projectedX[v] = clipTop + px * Rasterizer.getSurfaceWidth() / viewZ;
			projectedY[v] = strideD + screenY * Rasterizer.getSurfaceWidth() / viewZ;
			depthZ[v] = viewZ;
			// Unprojected view coordinates are kept only for textured models.
			if (faceTextures != null)
			{
				vertexScreenX[v] = px;
				vertexScreenY[v] = screenY;
				vertexScreenZ[v] = viewZ;
			}
		}

		try
		{
			flushFaces(false, false, false, 0L);
		}
		catch (Exception e)
		{
		}

	}

	/**
	 * Indices from other are shifted by this model's current counts, so the vertices must be
	 * appended last. With 10 existing vertices, a face (0, 1, 2) becomes (10, 11, 12).
	 */
	public void appendModel(ModelData2 other)
	{
		if (other == null)
		{
			return;
		}
		// The loops write past the current counts, so the arrays must already hold room for
		// other's faces, aux faces and vertices.
		growArrays(other);
		for (int i = 0; i < other.faceCount; i++)
		{
			faceVertexA[faceCount] = other.faceVertexA[i] + vertexCount;
			faceVertexB[faceCount] = other.faceVertexB[i] + vertexCount;
			faceVertexC[faceCount] = other.faceVertexC[i] + vertexCount;
			faceColorA[faceCount] = other.faceColorA[i];
			faceColorB2[faceCount] = other.faceColorB2[i];
			faceColorC[faceCount] = other.faceColorC[i];
			if (faceAlphas != null)
			{
				faceAlphas[faceCount] = other.faceAlphas != null ? other.faceAlphas[i] : other.defaultAlpha;
			}
			// faceAlpha and faceBias are copied only when both models have them. Otherwise the
			// slot keeps whatever it held before.
			if (faceAlpha != null && other.faceAlpha != null)
			{
				faceAlpha[faceCount] = other.faceAlpha[i];
			}
			if (faceTextures != null)
			{
				faceTextures[faceCount] = other.faceTextures != null ? other.faceTextures[i] : (short) -1;
			}
			if (faceAlpha2 != null)
			{
				if (other.faceAlpha2 != null && other.faceAlpha2[i] != -1)
				{
					// This is offset by auxFaceCount before the aux loop below advances it. The
					// byte cast wraps any sum above 127.
					faceAlpha2[faceCount] = (byte) (other.faceAlpha2[i] + auxFaceCount);
				}
				else
				{
					faceAlpha2[faceCount] = -1;
				}
			}
			if (faceBias != null && other.faceBias != null)
			{
				faceBias[faceCount] = other.faceBias[i];
			}
			faceCount++;
		}
		for (int i = 0; i < other.auxFaceCount; i++)
		{
			auxFaceA[auxFaceCount] = other.auxFaceA[i] + vertexCount;
			vertexLabelA[auxFaceCount] = other.vertexLabelA[i] + vertexCount;
			vertexLabelB[auxFaceCount] = other.vertexLabelB[i] + vertexCount;
			auxFaceCount++;
		}
		for (int i = 0; i < other.vertexCount; i++)
		{
			vertexX[vertexCount] = other.vertexX[i];
			vertexY[vertexCount] = other.vertexY[i];
			vertexZ[vertexCount] = other.vertexZ[i];
			vertexCount++;
		}
	}

	@Override
	public int getVerticesCount()
	{
		return vertexCount;
	}

	/**
	 * Same as appendModel: face and aux indices are remapped by the current counts before the
	 * vertices are appended.
	 */
	public void mergeModel(ModelData2 other)
	{
		if (other == null)
		{
			return;
		}
		growArrays(other);
		for (int i = 0; i < other.faceCount; i++)
		{
			faceVertexA[faceCount] = other.faceVertexA[i] + vertexCount;
			faceVertexB[faceCount] = other.faceVertexB[i] + vertexCount;
			faceVertexC[faceCount] = other.faceVertexC[i] + vertexCount;
			faceColorA[faceCount] = other.faceColorA[i];
			faceColorB2[faceCount] = other.faceColorB2[i];
			faceColorC[faceCount] = other.faceColorC[i];
			if (faceAlphas != null)
			{
				faceAlphas[faceCount] = other.faceAlphas != null ? other.faceAlphas[i] : other.defaultAlpha;
			}
			if (faceAlpha != null && other.faceAlpha != null)
			{
				faceAlpha[faceCount] = other.faceAlpha[i];
			}
			if (faceTextures != null)
			{
				faceTextures[faceCount] = other.faceTextures != null ? other.faceTextures[i] : (short) -1;
			}
			if (faceAlpha2 != null)
			{
				if (other.faceAlpha2 != null && other.faceAlpha2[i] != -1)
				{
					faceAlpha2[faceCount] = (byte) (other.faceAlpha2[i] + auxFaceCount);
				}
				else
				{
					faceAlpha2[faceCount] = -1;
				}
			}
			if (faceBias != null && other.faceBias != null)
			{
				faceBias[faceCount] = other.faceBias[i];
			}
			faceCount++;
		}
		for (int i = 0; i < other.auxFaceCount; i++)
		{
			auxFaceA[auxFaceCount] = other.auxFaceA[i] + vertexCount;
			vertexLabelA[auxFaceCount] = other.vertexLabelA[i] + vertexCount;
			vertexLabelB[auxFaceCount] = other.vertexLabelB[i] + vertexCount;
			auxFaceCount++;
		}
		for (int i = 0; i < other.vertexCount; i++)
		{
			vertexX[vertexCount] = other.vertexX[i];
			vertexY[vertexCount] = other.vertexY[i];
			vertexZ[vertexCount] = other.vertexZ[i];
			vertexCount++;
		}
	}

	public final void transformVertices(int pitch, int yaw, int roll, int look, int offX, int offY, int offZ)
	{
		if (renderState != 2)
		{
			computeRadius();
		}

		int clipTop = Rasterizer.getClipTop();
		int strideD = Rasterizer.getStrideD();
		int sinPitch = sinTable[pitch];
		int cosPitch = cosTable[pitch];
		int sinYaw = sinTable[yaw];
		int cosYaw = cosTable[yaw];
		int sinRoll = sinTable[roll];
		int cosRoll = cosTable[roll];
		int sinLook = sinTable[look];
		int cosLook = cosTable[look];
		int lookOffset = offY * sinLook + offZ * cosLook >> 16;

		for (int v = 0; v < vertexCount; ++v)
		{
			int x = (int)vertexX[v];
			int y = (int)vertexY[v];
			int z = (int)vertexZ[v];
			if (roll != 0)
			{
				int t = y * sinRoll + x * cosRoll >> 16;
				y = y * cosRoll - x * sinRoll >> 16;
				x = t;
			}

			if (pitch != 0)
			{
				int t = y * cosPitch - z * sinPitch >> 16;
				z = y * sinPitch + z * cosPitch >> 16;
				y = t;
			}

			if (yaw != 0)
			{
				int t = z * sinYaw + x * cosYaw >> 16;
				z = z * cosYaw - x * sinYaw >> 16;
				x = t;
			}

			int px = x + offX;
			int py = y + offY;
			int pz = z + offZ;
			int viewY = py * cosLook - pz * sinLook >> 16;
			int viewZ = py * sinLook + pz * cosLook >> 16;
			int screenY = viewY;
			vertexDepth[v] = viewZ - lookOffset;
			projectedX[v] = clipTop + px * Rasterizer.getSurfaceWidth() / viewZ;
			projectedY[v] = strideD + screenY * Rasterizer.getSurfaceWidth() / viewZ;
			depthZ[v] = viewZ;
			if (faceTextures != null)
			{
				vertexScreenX[v] = px;
				vertexScreenY[v] = screenY;
				vertexScreenZ[v] = viewZ;
			}
		}

		try
		{
			flushFaces(false, false, false, 0L);
		}
		catch (Exception e)
		{
		}

	}

	@Override
	public byte getOverrideLuminance()
	{
		return overrideInfo != null ? overrideInfo.quaternary : (byte) 0;
	}

	public ModelData2 fitToTerrain(int[][] heights, int x, int baseHeight, int z, boolean copy, int falloff)
	{
		return conformToTerrain(heights, x, baseHeight, z, copy, falloff);
	}

	public ModelData2 copyForTransparency(boolean shareAlphas)
	{
		// The shared alpha buffer grows with 100 spare slots, so 250 faces give 350. It is left
		// alone when shareAlphas is set.
		if (!shareAlphas && sharedAlphas.length < faceCount)
		{
			sharedAlphas = new byte[faceCount + 100];
		}
		return copyWithAlphas(shareAlphas, sharedModel, sharedAlphas);
	}

	void drawDepthSorted()
	{
		// bin the visible faces by their average depth
		for (char face = '\0'; face < faceCount; face++)
		{
			if (!faceClipped[face])
			{
				// Adding boundingSphere moves the average depth onto bucket indices that must fall
				// in 0 to diameter - 1. Faces are stored as char, which caps the index at 65535.
				int depth = (vertexDepth[faceVertexA[face]] + vertexDepth[faceVertexB[face]] + vertexDepth[faceVertexC[face]]) / 3 + boundingSphere;
				depthBuckets[depth][binCounts[depth]++] = face;
			}
		}
		// Models without per-face alphas are painted back to front by bucket. Models with them go
		// through priority ordering.
		if (this.faceAlphas == null)
		{
			// draw back to front
			for (int depth = diameter - 1; depth >= 0; depth--)
			{
				char count = binCounts[depth];
				if (count > '\0')
				{
					char[] bucket = depthBuckets[depth];
					for (int i = 0; i < count; i++)
					{
						drawFaceIndex(bucket[i]);
					}
				}
			}
		}
		else
		{
			drawByPriority(this);
		}
	}

	public static void applyMaskedFrames(ModelData2 model, CardSet primarySet, int primaryFrame, CardSet secondarySet, int secondaryFrame, int[] mask)
	{
		if (model == null)
		{
			model.resetPose();
			return;
		}
		// A primary frame of -1 leaves the pose untouched.
		if (primaryFrame == -1)
		{
			return;
		}
		// mask and each frame's sourceIndices must be ascending. The mask needs an entry at least
		// as large as every index, or the scan reads past its end.
		if (mask != null && secondaryFrame != -1)
		{
			AnimFrameDecoder primary = primarySet.entries[primaryFrame];
			AnimFrameDecoder secondary = secondarySet.entries[secondaryFrame];
			FaceSet typeTable = primary.typeTable;
			centerX = 0;
			centerY = 0;
			frameCounter = 0;
			int maskIndex = 0;
			int maskValue = mask[maskIndex++];
			// transforms outside the mask come from the primary frame
			for (int i = 0; i < primary.count; i++)
			{
				int typeIdx = primary.sourceIndices[i];
				for (; typeIdx > maskValue; maskValue = mask[maskIndex++]) {}
				// Indices not in the mask come from the primary frame. Type 0 entries apply in
				// both passes.
				if (typeIdx != maskValue || typeTable.faceTypes[typeIdx] == 0)
				{
					model.drawFaceDispatch(typeTable.faceTypes[typeIdx], typeTable.faceVertices[typeIdx], primary.valuesA[i], primary.valuesB[i], primary.valuesC[i]);
				}
			}
			// The accumulated centre and counter are reset so the secondary pass does not inherit
			// the primary frame's values.
			centerX = 0;
			centerY = 0;
			frameCounter = 0;
			int secondaryMaskIndex = 0;
			int secondaryMaskValue = mask[secondaryMaskIndex++];
			// transforms inside the mask come from the secondary frame
			for (int i = 0; i < secondary.count; i++)
			{
				int typeIdx = secondary.sourceIndices[i];
				for (; typeIdx > secondaryMaskValue; secondaryMaskValue = mask[secondaryMaskIndex++]) {}
				if (typeIdx == secondaryMaskValue || typeTable.faceTypes[typeIdx] == 0)
				{
					model.drawFaceDispatch(typeTable.faceTypes[typeIdx], typeTable.faceVertices[typeIdx], secondary.valuesA[i], secondary.valuesB[i], secondary.valuesC[i]);
				}
			}
			model.finishBinning();
			return;
		}
		// With no mask or no secondary frame, only the primary frame is applied.
		model.applyAnimationFrame(primarySet, primaryFrame);
	}

	void renderWithCamera(int rotation, int cameraPitch, int cameraYaw, int x, int y, int z, long key)
	{
		int sinPitch = Rasterizer.sinFixed[cameraPitch];
		int cosPitch = Rasterizer.cosFixed[cameraPitch];
		int sinYaw = Rasterizer.sinFixed[cameraYaw];
		int cosYaw = Rasterizer.cosFixed[cameraYaw];
		float sinPitchF = Rasterizer.sinFloat[cameraPitch];
		float cosPitchF = Rasterizer.cosFloat[cameraPitch];
		float sinYawF = Rasterizer.sinFloat[cameraYaw];
		float cosYawF = Rasterizer.cosFloat[cameraYaw];
		if (renderState != 1)
		{
			prepareModel(this);
		}
		buildBounds(rotation);
		// The camera-relative centre is rotated by yaw and then pitch to get its depth.
		int rotatedZ = z * cosYaw - x * sinYaw >> 16;
		int depth = y * sinPitch + rotatedZ * cosPitch >> 16;
		int radiusDepth = boundRadius * cosPitch >> 16;
		int farDepth = depth + radiusDepth;
		// The model is culled when its whole extent is within 50 units of the camera or its centre
		// is beyond the far plane. Dividing by farDepth is then always by more than 50.
		if (farDepth > 50 && depth < DrawDistance.getFarPlane())
		{
			int horizontal = z * sinYaw + x * cosYaw >> 16;
			int leftEdge = (horizontal - boundRadius) * Rasterizer.getSurfaceWidth();
			// Each screen edge of the bounding box is tested against the clip rectangle. Any edge
			// wholly outside culls the model.
			if (leftEdge / farDepth >= Rasterizer.getClipMaxX())
			{
				return;
			}
			int rightEdge = (horizontal + boundRadius) * Rasterizer.getSurfaceWidth();
			if (rightEdge / farDepth <= Rasterizer.getClipMinX())
			{
				return;
			}
			int vertical = y * cosPitch - rotatedZ * sinPitch >> 16;
			int radiusVertical = boundRadius * sinPitch >> 16;
			int bottomEdge = (vertical + (radiusVertical + (maxY * cosPitch >> 16))) * Rasterizer.getSurfaceWidth();
			if (bottomEdge / farDepth <= Rasterizer.getClipMinY())
			{
				return;
			}
			int topEdge = (vertical - (radiusVertical + (modelHeight * 1899900991 * cosPitch >> 16))) * Rasterizer.getSurfaceWidth();
			if (topEdge / farDepth >= Rasterizer.getClipMaxY())
			{
				return;
			}
			int nearExtent = radiusDepth + (modelHeight * 1899900991 * sinPitch >> 16);
			boolean anyVisible = false;
			boolean crossesNearPlane = false;
			// The near-camera path is needed when the nearest extent reaches within 50 units.
			if (depth - nearExtent <= 50)
			{
				crossesNearPlane = true;
			}
			boolean nearCamera = crossesNearPlane || faceTextures != null;
			int mouseX = MouseState.getX(2140488625);
			int mouseY = 334517251 * GeometryUtil.mouseY;
			boolean pickingEnabled = GeometryUtil.enabled;
			boolean pickable = key != 0L && !EntityKeys.isExcluded(key);
			boolean pickHit = false;
			if (pickable && pickingEnabled)
			{
				boolean hit = false;
				if (precisePicking)
				{
					hit = PickTester.hitsModel(this, rotation, x, y, z, sinPitchF, cosPitchF, sinYawF, cosYawF, Rasterizer.getClipTop(), Rasterizer.getStrideD(), Rasterizer.getSurfaceWidth(), -49298794);
				}
				else
				{
					// test the mouse against the projected bounding box
					int nearDepth = depth - radiusDepth;
					// The near depth is clamped to 50 so the divisions below never use a zero or
					// negative depth.
					if (nearDepth <= 50)
					{
						nearDepth = 50;
					}
					int minScreenX;
					int maxScreenX;
					// The side away from the view axis divides by the near depth and the other by
					// the far depth, which gives the widest box the sphere can cover.
					if (horizontal > 0)
					{
						minScreenX = leftEdge / farDepth;
						maxScreenX = rightEdge / nearDepth;
					}
					else
					{
						maxScreenX = rightEdge / farDepth;
						minScreenX = leftEdge / nearDepth;
					}
					int minScreenY;
					int maxScreenY;
					if (vertical > 0)
					{
						minScreenY = topEdge / farDepth;
						maxScreenY = bottomEdge / nearDepth;
					}
					else
					{
						maxScreenY = bottomEdge / farDepth;
						minScreenY = topEdge / nearDepth;
					}
					// Mouse coordinates are made relative to the projection origin that
					// projectVertex2 also receives. The bounds are exclusive.
					int relativeX = mouseX - Rasterizer.getClipTop();
					int relativeY = mouseY - Rasterizer.getStrideD();
					if (relativeX > minScreenX && relativeX < maxScreenX && relativeY > minScreenY && relativeY < maxScreenY)
					{
						hit = true;
					}
				}
				if (hit)
				{
					if (boundingBoxUsed)
					{
						ModeType.pushLong(key);
					}
					else
					{
						pickHit = true;
					}
				}
			}
			int clipTop = Rasterizer.getClipTop();
			int strideD = Rasterizer.getStrideD();
			float sinRotation = 0.0F;
			float cosRotation = 0.0F;
			// Sine and cosine are looked up only for a nonzero rotation. They stay 0 when they are
			// not used.
			if (rotation != 0)
			{
				sinRotation = Rasterizer.sinFloat[rotation];
				cosRotation = Rasterizer.cosFloat[rotation];
			}
			for (int v = 0; v < vertexCount; v++)
			{
				// Coordinates are truncated to int before the float rotation.
				float vx = (int) vertexX[v];
				float vy = (int) vertexY[v];
				float vz = (int) vertexZ[v];
				if (rotation != 0)
				{
					float t = vz * sinRotation + vx * cosRotation;
					vz = vz * cosRotation - vx * sinRotation;
					vx = t;
				}
				float px = vx + x;
				float py = vy + y;
				float pz = vz + z;
				float rotatedX = pz * sinYawF + px * cosYawF;
				float rotatedDepth = pz * cosYawF - px * sinYawF;
				anyVisible |= projectVertex2(this, v, rotatedX, py * cosPitchF - rotatedDepth * sinPitchF, py * sinPitchF + rotatedDepth * cosPitchF, depth, clipTop, strideD, nearCamera);
			}
			try
			{
				flushFaces(anyVisible, pickHit, boundingBoxUsed, key);
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	public ModelData2 rotateY180Ccw()
	{
		// This mutates the model in place and returns the same instance.
		negate();
		return this;
	}
}
