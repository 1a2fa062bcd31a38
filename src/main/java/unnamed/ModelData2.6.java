package unnamed;

import net.runelite.api.Model;

public class ModelData2 extends SceneEntity implements Model
{

	/**
	 * Per-vertex and per-face scratch arrays shared by all instances. At 6500 entries, a model
	 * with more vertices or faces indexes past their end.
	 */
	static float[] projectedX = new float[6500];
	static float[] projectedY;
	static float[] depthZ;
	public float[] vertexX;
	public float[] vertexY;
	public float[] vertexZ;
	public int vertexCount = 0;
	public int faceCount = 0;
	public byte defaultAlpha = 0;
	public int uvBufferOffset;
	public int auxFaceCount = 0;
	public boolean boundingBoxUsed = false;
	public int[] faceColors;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	int[] faceColorA;
	int[] faceColorB2;
	int[] faceColorC;
	short[] faceTextures;
	byte[] faceAlpha;
	byte[] faceAlpha2;
	byte[] faceBias;
	byte[] faceSkins;
	int[] auxFaceA;
	int[] vertexLabelA;
	int[] vertexLabelB;
	int[][] vertexGroups;
	int[][] alphaGroups;
	int[][] faceColorsByLevel;
	int[][] faceBoneIndex;
	BoundingBox2 boundingBox;
	int diameter;
	int renderState;
	int boundingSphere;
	int boundRadius;
	public int[] vertexNormalsX;
	public int[] faceLabels;
	short cachedFaceCount;
	int maxY;
	ByteQuad overrideInfo;
	static ModelData2 sharedModel;
	static int[] vertexScreenX;
	static int[] vertexScreenY;
	static int[] vertexScreenZ;
	static int[] vertexDepth;
	static int[] colorPalette;
	static char[][] charTable;
	static int frameCounter;
	static int centerX;
	static int centerY;
	static final int MAX_FACES_PER_PASS = 50;
	static final int BONE_LIMIT = 5;
	static int[] binStart;
	static int[] binBufferA;
	static int[] binBufferB;
	static boolean[] faceHidden = new boolean[6500];
	static boolean[] faceSpecial = new boolean[6500];
	static boolean[] faceClipped = new boolean[6500];
	static int[] cosTable;
	static int[] cosTable2;

	// type 0 computes the pivot, 1 translates, 2 rotates, 3 scales, 5 changes face alpha
	void transformVertices(int type, int[] groups, int x, int y, int z)
	{
		int length = groups.length;
		int verticesLength;
		int[] vertexGroup;
		if (type == 0)
		{
			verticesLength = 0;
			centerX = 0;
			centerY = 0;
			frameCounter = 0;

			for (int idx = 0; idx < length; ++idx)
			{
				int group = groups[idx];
				// Group indices past the end of vertexGroups are skipped silently.
				if (group < this.vertexGroups.length)
				{
					vertexGroup = this.vertexGroups[group];

					for (int idx2 = 0; idx2 < vertexGroup.length; ++idx2)
					{
						int vertexIdx = vertexGroup[idx2];
						centerX += (int)this.vertexX[vertexIdx];
						centerY += (int)this.vertexY[vertexIdx];
						frameCounter += (int)this.vertexZ[vertexIdx];
						++verticesLength;
					}
				}
			}

			if (verticesLength > 0)
			{
				// Integer division truncates: for X values 10, 20 and 31 the pivot is 61 / 3 = 20,
				// plus x.
				centerX = centerX / verticesLength + x;
				centerY = centerY / verticesLength + y;
				frameCounter = frameCounter / verticesLength + z;
			}
			else
			{
				centerX = x;
				centerY = y;
				frameCounter = z;
			}
		}
		else
		{
			int vertexIdx;
			int vertexIdx2;
			if (type == 1)
			{
				for (vertexIdx = 0; vertexIdx < length; ++vertexIdx)
				{
					vertexIdx2 = groups[vertexIdx];
					if (vertexIdx2 < this.vertexGroups.length)
					{
						vertexGroup = this.vertexGroups[vertexIdx2];

						for (int vertexIdx3 = 0; vertexIdx3 < vertexGroup.length; ++vertexIdx3)
						{
							int vertex = vertexGroup[vertexIdx3];
							this.vertexX[vertex] = (int)this.vertexX[vertex] + x;
							this.vertexY[vertex] = (int)this.vertexY[vertex] + y;
							this.vertexZ[vertex] = (int)this.vertexZ[vertex] + z;
						}
					}
				}
			}
			else if (type == 2)
			{
				for (vertexIdx = 0; vertexIdx < length; ++vertexIdx)
				{
					vertexIdx2 = groups[vertexIdx];
					if (vertexIdx2 < this.vertexGroups.length)
					{
						vertexGroup = this.vertexGroups[vertexIdx2];

						for (int vertexIdx4 = 0; vertexIdx4 < vertexGroup.length; ++vertexIdx4)
						{
							int vertexIdx5 = vertexGroup[vertexIdx4];
							// Types 2 and 3 pivot about the static centre left by the last type 0
							// call. These statics are shared by every instance, so the pivot must
							// be computed on this model just before.
							this.vertexX[vertexIdx5] = (int)this.vertexX[vertexIdx5] - centerX;
							this.vertexY[vertexIdx5] = (int)this.vertexY[vertexIdx5] - centerY;
							this.vertexZ[vertexIdx5] = (int)this.vertexZ[vertexIdx5] - frameCounter;
							// Angles are masked to 0..255 and multiplied by 8, so the two tables
							// need at least 2041 entries. cosTable supplies the sine term and
							// cosTable2 the cosine term, both 16.16 fixed point (>> 16).
							int yaw = (x & 255) * 8;
							int pitch = (y & 255) * 8;
							int roll = (z & 255) * 8;
							int sine;
							int cosine;
							int tmp;
							// Order matters, since rotations do not commute: first Z (X/Y plane),
							// then X (Y/Z plane), then Y (X/Z plane).
							if (roll != 0)
							{
								sine = cosTable[roll];
								cosine = cosTable2[roll];
								tmp = sine * (int)this.vertexY[vertexIdx5] + cosine * (int)this.vertexX[vertexIdx5] >> 16;
								this.vertexY[vertexIdx5] = cosine * (int)this.vertexY[vertexIdx5] - sine * (int)this.vertexX[vertexIdx5] >> 16;
								this.vertexX[vertexIdx5] = tmp;
							}

							if (yaw != 0)
							{
								sine = cosTable[yaw];
								cosine = cosTable2[yaw];
								tmp = cosine * (int)this.vertexY[vertexIdx5] - sine * (int)this.vertexZ[vertexIdx5] >> 16;
								this.vertexZ[vertexIdx5] = sine * (int)this.vertexY[vertexIdx5] + cosine * (int)this.vertexZ[vertexIdx5] >> 16;
								this.vertexY[vertexIdx5] = tmp;
							}

							if (pitch != 0)
							{
								sine = cosTable[pitch];
								cosine = cosTable2[pitch];
								tmp = sine * (int)this.vertexZ[vertexIdx5] + cosine * (int)this.vertexX[vertexIdx5] >> 16;
								this.vertexZ[vertexIdx5] = cosine * (int)this.vertexZ[vertexIdx5] - sine * (int)this.vertexX[vertexIdx5] >> 16;
								this.vertexX[vertexIdx5] = tmp;
							}

							this.vertexX[vertexIdx5] = (int)this.vertexX[vertexIdx5] + centerX;
							this.vertexY[vertexIdx5] = (int)this.vertexY[vertexIdx5] + centerY;
							this.vertexZ[vertexIdx5] = (int)this.vertexZ[vertexIdx5] + frameCounter;
						}
					}
				}
			}
			else if (type == 3)
			{
				for (vertexIdx = 0; vertexIdx < length; ++vertexIdx)
				{
					vertexIdx2 = groups[vertexIdx];
					if (vertexIdx2 < this.vertexGroups.length)
					{
						vertexGroup = this.vertexGroups[vertexIdx2];

						for (int vertexIdx6 = 0; vertexIdx6 < vertexGroup.length; ++vertexIdx6)
						{
							int vertexIdx7 = vertexGroup[vertexIdx6];
							this.vertexX[vertexIdx7] = (int)this.vertexX[vertexIdx7] - centerX;
							this.vertexY[vertexIdx7] = (int)this.vertexY[vertexIdx7] - centerY;
							this.vertexZ[vertexIdx7] = (int)this.vertexZ[vertexIdx7] - frameCounter;
							// 128 means unchanged. For example, 256 doubles and 64 halves; results
							// truncate toward zero.
							this.vertexX[vertexIdx7] = (int)this.vertexX[vertexIdx7] * x / 128;
							this.vertexY[vertexIdx7] = (int)this.vertexY[vertexIdx7] * y / 128;
							this.vertexZ[vertexIdx7] = (int)this.vertexZ[vertexIdx7] * z / 128;
							this.vertexX[vertexIdx7] = (int)this.vertexX[vertexIdx7] + centerX;
							this.vertexY[vertexIdx7] = (int)this.vertexY[vertexIdx7] + centerY;
							this.vertexZ[vertexIdx7] = (int)this.vertexZ[vertexIdx7] + frameCounter;
						}
					}
				}
			}
			else if (type == 5 && this.alphaGroups != null && this.faceAlpha != null)
			{
				for (vertexIdx = 0; vertexIdx < length; ++vertexIdx)
				{
					vertexIdx2 = groups[vertexIdx];
					if (vertexIdx2 < this.alphaGroups.length)
					{
						int[] vertexGroup2 = this.alphaGroups[vertexIdx2];

						for (int vertexIdx8 = 0; vertexIdx8 < vertexGroup2.length; ++vertexIdx8)
						{
							int face = vertexGroup2[vertexIdx8];
							// Each unit of x moves alpha by 8. The result is clamped, so 200 + 10
							// * 8 = 280 is stored as 255.
							int alpha = (this.faceAlpha[face] & 255) + x * 8;
							if (alpha < 0)
							{
								alpha = 0;
							}
							else if (alpha > 255)
							{
								alpha = 255;
							}

							this.faceAlpha[face] = (byte)alpha;
						}
					}
				}
			}
		}

	}

	public void append3(ModelData2 other)
	{
		if (other == null)
		{
			return;
		}

		// The face, aux and vertex arrays must already have room for the combined counts; nothing
		// below grows them.
		ensureFaceArrays(other);

		// Face and aux indices are offset by this.vertexCount before the other model's vertices
		// are appended. The vertex loop must therefore stay last so the base offset does not move
		// during the first two loops.
		for (int i = 0; i < other.faceCount; ++i)
		{
			this.faceVertexA[this.faceCount] = other.faceVertexA[i] + this.vertexCount;
			this.faceVertexB[this.faceCount] = other.faceVertexB[i] + this.vertexCount;
			this.faceVertexC[this.faceCount] = other.faceVertexC[i] + this.vertexCount;
			this.faceColorA[this.faceCount] = other.faceColorA[i];
			this.faceColorB2[this.faceCount] = other.faceColorB2[i];
			this.faceColorC[this.faceCount] = other.faceColorC[i];
			if (this.faceAlpha2 != null)
			{
				if (other.faceAlpha2 != null)
				{
					this.faceAlpha2[this.faceCount] = other.faceAlpha2[i];
				}
				else
				{
					this.faceAlpha2[this.faceCount] = other.defaultAlpha;
				}
			}

			// If either model lacks faceAlpha, this slot is left untouched rather than defaulted.
			if (this.faceAlpha != null && other.faceAlpha != null)
			{
				this.faceAlpha[this.faceCount] = other.faceAlpha[i];
			}

			if (this.faceTextures != null)
			{
				if (other.faceTextures != null)
				{
					this.faceTextures[this.faceCount] = other.faceTextures[i];
				}
				else
				{
					// -1 marks the face as untextured, which drawFace checks before reading
					// texture data.
					this.faceTextures[this.faceCount] = -1;
				}
			}

			if (this.faceBias != null)
			{
				if (other.faceBias != null && other.faceBias[i] != -1)
				{
					// Rebases the aux slot by the aux count from before the aux loop below. The
					// value is stored as a byte and read back with & 255 in drawFace.
					this.faceBias[this.faceCount] = (byte)(other.faceBias[i] + this.auxFaceCount);
				}
				else
				{
					this.faceBias[this.faceCount] = -1;
				}
			}

			if (this.faceSkins != null && other.faceSkins != null)
			{
				this.faceSkins[this.faceCount] = other.faceSkins[i];
			}

			++this.faceCount;
		}

		int i;
		for (i = 0; i < other.auxFaceCount; ++i)
		{
			this.auxFaceA[this.auxFaceCount] = other.auxFaceA[i] + this.vertexCount;
			this.vertexLabelA[this.auxFaceCount] = other.vertexLabelA[i] + this.vertexCount;
			this.vertexLabelB[this.auxFaceCount] = other.vertexLabelB[i] + this.vertexCount;
			++this.auxFaceCount;
		}

		for (i = 0; i < other.vertexCount; ++i)
		{
			this.vertexX[this.vertexCount] = other.vertexX[i];
			this.vertexY[this.vertexCount] = other.vertexY[i];
			this.vertexZ[this.vertexCount] = other.vertexZ[i];
			++this.vertexCount;
		}

	}

	@Override
	public float[] getVerticesZ()
	{
		return this.vertexZ;
	}

	public ModelData2 copy2(boolean usual)
	{
		return this.copyToScratch(usual);
	}

	public void computeBounds()
	{
		// Results are cached by renderState. computeBoundingSphere uses state 2, so alternating
		// between the two always recomputes; reset forces recomputation.
		if (this.renderState == 1)
		{
			return;
		}

		this.renderState = 1;
		this.modelHeight = 0;
		this.maxY = 0;
		this.boundRadius = 0;

		for (int i = 0; i < this.vertexCount; ++i)
		{
			int x = (int)this.vertexX[i];
			int y = (int)this.vertexY[i];
			int z = (int)this.vertexZ[i];
			if (-y > this.modelHeight * 1899900991)
			{
				this.modelHeight = -y * -56246337;
			}

			if (y > this.maxY)
			{
				this.maxY = y;
			}

			// The horizontal (x, z) radius only. The y extent is tracked separately through maxY.
			int distSq = x * x + z * z;
			if (distSq > this.boundRadius)
			{
				this.boundRadius = distSq;
			}
		}

		// Adding 0.99 before truncation rounds up unless the root is exact. A distSq of 50 gives
		// 7.07 + 0.99, stored as 8; 49 stays 7.
		this.boundRadius = (int)(Math.sqrt((double)this.boundRadius) + 0.99D);
		this.boundingSphere = (int)(Math.sqrt((double)(this.boundRadius * this.boundRadius + this.modelHeight * 1899900991 * (this.modelHeight * 1899900991))) + 0.99D);
		this.diameter = this.boundingSphere + (int)(Math.sqrt((double)(this.boundRadius * this.boundRadius + this.maxY * this.maxY)) + 0.99D);
	}

	void computeBoundingSphere()
	{
		if (this.renderState == 2)
		{
			return;
		}

		this.renderState = 2;
		this.boundRadius = 0;

		for (int i = 0; i < this.vertexCount; ++i)
		{
			int x = (int)this.vertexX[i];
			int y = (int)this.vertexY[i];
			int z = (int)this.vertexZ[i];
			// The int sum holds only while each coordinate stays below about 26,700 in magnitude.
			int distSq = x * x + z * z + y * y;
			if (distSq > this.boundRadius)
			{
				this.boundRadius = distSq;
			}
		}

		this.boundRadius = (int)(Math.sqrt((double)this.boundRadius) + 0.99D);
		this.boundingSphere = this.boundRadius;
		this.diameter = this.boundRadius + this.boundRadius;
	}

	void computeBoundingRadius()
	{
		if (this.renderState == 2)
		{
			return;
		}

		this.renderState = 2;
		this.boundRadius = 0;

		for (int i = 0; i < this.vertexCount; ++i)
		{
			int x = (int)this.vertexX[i];
			int y = (int)this.vertexY[i];
			int z = (int)this.vertexZ[i];
			int distSq = x * x + z * z + y * y;
			if (distSq > this.boundRadius)
			{
				this.boundRadius = distSq;
			}
		}

		this.boundRadius = (int)(Math.sqrt((double)this.boundRadius) + 0.99D);
		this.boundingSphere = this.boundRadius;
		this.diameter = this.boundRadius + this.boundRadius;
	}

	public static void applyAnimationAlpha(ModelData2 model, AnimationState state, int groupRank)
	{
		if (model == null)
		{
			model.applyAnimationState(state, groupRank);
			return;
		}

		FaceSet types = state.faceSet;
		byte[] transparencies = model.getFaceTransparencies();

		for (int idx = 0; idx < types.count * -526275005; ++idx)
		{

			if (types.types[idx] == 5 && state.faceGroups != null && state.faceGroups[1 * idx + 0] != 0 && model.alphaGroups != null && transparencies != null)
			{
				int group = state.faceGroups[1 * idx + 0];
				int[] indices = types.indices[idx];

				for (int i = 0; i < indices.length; ++i)
				{
					int faceIndex = indices[i];
					if (faceIndex < model.alphaGroups.length)
					{
						int[] faces = model.alphaGroups[faceIndex];

						for (int j = 0; j < faces.length; ++j)
						{
							int face = faces[j];
							// The scale is multiplied by 255 and added to the face's alpha, then
							// clamped. For example, 100 plus a scale of 0.5 gives 227. The
							// transparency array is modified in place.
							int alpha = (int)((float)(transparencies[face] & 255) + state.getAlphaScale(group, groupRank) * 255.0F);
							if (alpha < 0)
							{
								alpha = 0;
							}
							else if (alpha > 255)
							{
								alpha = 255;
							}

							transparencies[face] = (byte)alpha;
						}
					}
				}
			}
		}

	}


	public int getBoundingRadius()
	{
		ensureBoundsComputed(this);
		return this.boundRadius;
	}

	/**
	 * Returns the same value as getBoundingRadius.
	 */
	public int getMaxRadius()
	{
		ensureBoundsComputed(this);
		return this.boundRadius;
	}

	public static void projectVertices(ModelData2 model, int angle2, int angle3, int angle1, int angle4, int rotX, int rotY, int rotZ, int translation)
	{
		if (model == null)
		{
			model.transformAndProject(angle2, angle2, angle2, angle2, angle2, angle2, angle2, angle2);
			return;
		}

		if (model.renderState != 2)
		{
			model.computeRadius();
		}

		int clipTop = Rasterizer.getClipTop();
		int strideD = Rasterizer.getStrideD();
		int sin1 = cosTable[angle2];
		int cos1 = cosTable2[angle2];
		int sin2 = cosTable[angle3];
		int cos2 = cosTable2[angle3];
		int sin0 = cosTable[angle1];
		int cos0 = cosTable2[angle1];
		int sin3 = cosTable[angle4];
		int cos3 = cosTable2[angle4];
		int translatedY = rotY * sin3 + rotZ * cos3 >> 16;

		for (int vertexIdx = 0; vertexIdx < model.vertexCount; ++vertexIdx)
		{
			int vertexX = (int)model.vertexX[vertexIdx];
			int vertexY = (int)model.vertexY[vertexIdx];
			int vertexZ = (int)model.vertexZ[vertexIdx];
			int yaw;
			int tmp;
			// Zero angles skip their rotation, but the angle4 step below is always applied.
			if (angle1 != 0)
			{
				yaw = vertexY * sin0 + vertexX * cos0 >> 16;
				tmp = vertexY * cos0 - vertexX * sin0 >> 16;
				vertexX = yaw;
				vertexY = tmp;
			}

			if (angle2 != 0)
			{
				yaw = vertexY * cos1 - vertexZ * sin1 >> 16;
				tmp = vertexY * sin1 + vertexZ * cos1 >> 16;
				vertexY = yaw;
				vertexZ = tmp;
			}

			if (angle3 != 0)
			{
				yaw = vertexZ * sin2 + vertexX * cos2 >> 16;
				tmp = vertexZ * cos2 - vertexX * sin2 >> 16;
				vertexX = yaw;
				vertexZ = tmp;
			}

			vertexX += rotX;
			vertexY += rotY;
			vertexZ += rotZ;
			yaw = vertexY * cos3 - vertexZ * sin3 >> 16;
			tmp = vertexY * sin3 + vertexZ * cos3 >> 16;
			// Depth is measured relative to the camera offset (rotY, rotZ) rotated by angle4.
			vertexDepth[vertexIdx] = tmp - translatedY;
			// Every vertex is divided by the same translation rather than by its own depth; a
			// translation of zero throws ArithmeticException.
			projectedX[vertexIdx] = (float)(clipTop + vertexX * Rasterizer.getSurfaceWidth() / translation);
			projectedY[vertexIdx] = (float)(strideD + yaw * Rasterizer.getSurfaceWidth() / translation);
			depthZ[vertexIdx] = (float)translation;
			// Camera-space coordinates are kept only for textured models, because only textured
			// faces in drawFace read them.
			if (model.faceTextures != null)
			{
				vertexScreenX[vertexIdx] = vertexX;
				vertexScreenY[vertexIdx] = yaw;
				vertexScreenZ[vertexIdx] = tmp;
			}
		}

		try
		{
			model.refreshBounds(false, false, false, 0L);
		}
		catch (Exception ignored)
		{
		}

	}

	public void reset()
	{
		// Clearing renderState makes the next bounds call recompute; this is needed after vertices
		// move.
		this.renderState = 0;
		this.boundingBox = null;
	}

	public static void negate(ModelData2 model)
	{
		if (model == null)
		{
			model.getTexIndices1();
		}

		for (int i = 0; i < model.vertexCount; ++i)
		{
			// Negating x and z turns the model 180 degrees about the Y axis; y is unchanged.
			model.vertexX[i] = -(int)model.vertexX[i];
			model.vertexZ[i] = -(int)model.vertexZ[i];
		}

		model.finishUpdate();
	}

	@Override
	public ModelData2 translate(int x, int y, int z)
	{
		this.translateBy(x, y, z);
		return this;
	}

	public void applyAnimation(CardSet dat, int offset)
	{
		// A model without vertexGroups, or frame index -1, leaves the model unchanged.
		if (this.vertexGroups == null)
		{
			return;
		}
		else if (offset == -1)
		{
			return;
		}
		else
		{
			AnimFrameDecoder animation = dat.entries[offset];
			FaceSet data = animation.typeTable;
			// The pivot is cleared before each frame, so a rotate or scale that comes before any
			// type 0 step pivots about the origin.
			centerX = 0;
			centerY = 0;
			frameCounter = 0;

			for (int i = 0; i < animation.count; ++i)
			{
				int dataIndex = animation.sourceIndices[i];
				this.drawFaceDispatch(data.types[dataIndex], data.indices[dataIndex], animation.valuesA[i], animation.valuesB[i], animation.valuesC[i]);
			}

			this.finishUpdate();
		}
	}

	public void applyAnimationFrame(CardSet animationGroup, int frame)
	{
		if (this.vertexGroups == null)
		{
			return;
		}
		else if (frame == -1)
		{
			return;
		}
		else
		{
			AnimFrameDecoder animation = animationGroup.entries[frame];
			FaceSet data = animation.typeTable;
			centerX = 0;
			centerY = 0;
			frameCounter = 0;

			for (int i = 0; i < animation.count; ++i)
			{
				int dataIndex = animation.sourceIndices[i];
				this.drawFaceDispatch(data.types[dataIndex], data.indices[dataIndex], animation.valuesA[i], animation.valuesB[i], animation.valuesC[i]);
			}

			this.finishUpdate();
		}
	}

	@Override
	public int[] getFaceColors2()
	{
		return this.faceColorB2;
	}

	public void computeVertexNormals()
	{
		// Runs at most once per model, because of the null check, and only while bit 4 of
		// client.renderFlags is set.
		if (this.vertexNormalsX == null && (client.renderFlags & 4) == 4)
		{
			int verticesCount = this.getVerticesCount();
			this.vertexNormalsX = new int[verticesCount];
			this.faceLabels = new int[verticesCount];
			this.faceColors = new int[verticesCount];
			int[] faceIndices1 = this.getFaceIndices1();
			int[] faceIndices2 = this.getFaceIndices2();
			int[] faceIndices3 = this.getFaceIndices3();
			float[] verticesX = this.getVerticesX();
			float[] verticesY = this.getVerticesY();
			float[] verticesZ = this.getVerticesZ();

			for (int i = 0; i < this.getFaceCount(); ++i)
			{
				int idx0 = faceIndices1[i];
				int idx1 = faceIndices2[i];
				int idx2 = faceIndices3[i];
				int dx10 = (int)(verticesX[idx1] - verticesX[idx0]);
				int dy10 = (int)(verticesY[idx1] - verticesY[idx0]);
				int dz10 = (int)(verticesZ[idx1] - verticesZ[idx0]);
				int dx20 = (int)(verticesX[idx2] - verticesX[idx0]);
				int dy20 = (int)(verticesY[idx2] - verticesY[idx0]);
				int dz20 = (int)(verticesZ[idx2] - verticesZ[idx0]);
				int nx = dy10 * dz20 - dy20 * dz10;
				int ny = dz10 * dx20 - dz20 * dx10;
				int nz;
				// halve the cross product until it fits the normal range
				for (nz = dx10 * dy20 - dx20 * dy10; nx > 8192 || ny > 8192 || nz > 8192 || nx < -8192 || ny < -8192 || nz < -8192; nz >>= 1)
				{
					nx >>= 1;
					ny >>= 1;
				}

				// A degenerate face has a zero cross product; forcing boost to 1 makes it add
				// nothing instead of dividing by zero.
				int boost = (int)Math.sqrt((double)(nx * nx + ny * ny + nz * nz));
				if (boost <= 0)
				{
					boost = 1;
				}

				// Each face normal is scaled to length 256 and summed into all three of its
				// vertices. The sums are never renormalized, so vertexNormalsX, faceLabels and
				// faceColors hold the X, Y and Z totals.
				nx = nx * 256 / boost;
				ny = ny * 256 / boost;
				nz = nz * 256 / boost;
				this.vertexNormalsX[idx0] += nx;
				this.faceLabels[idx0] += ny;
				this.faceColors[idx0] += nz;
				this.vertexNormalsX[idx1] += nx;
				this.faceLabels[idx1] += ny;
				this.faceColors[idx1] += nz;
				this.vertexNormalsX[idx2] += nx;
				this.faceLabels[idx2] += ny;
				this.faceColors[idx2] += nz;
			}
		}

	}

	final void drawFace(int face, float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color1, int color2, int color3)
	{
		if (this.faceTextures != null && this.faceTextures[face] != -1)
		{
			int vertexA;
			int vertexB;
			int vertexC;
			// A faceBias slot selects the aux vertices that define texture space. Otherwise the
			// face's own vertices are used.
			if (this.faceBias != null && this.faceBias[face] != -1)
			{
				int slot = this.faceBias[face] & 255;
				vertexA = this.auxFaceA[slot];
				vertexB = this.vertexLabelA[slot];
				vertexC = this.vertexLabelB[slot];
			}
			else
			{
				vertexA = this.faceVertexA[face];
				vertexB = this.faceVertexB[face];
				vertexC = this.faceVertexC[face];
			}

			// A faceColorC of -1 marks a flat face, so color1 is passed for all three corners.
			if (this.faceColorC[face] == -1)
			{
				Rasterizer.drawTexturedPolygon(x0, x1, x2, y0, y1, y2, z0, z1, z2, color1, color1, color1, vertexScreenX[vertexA], vertexScreenX[vertexB], vertexScreenX[vertexC], vertexScreenY[vertexA], vertexScreenY[vertexB], vertexScreenY[vertexC], vertexScreenZ[vertexA], vertexScreenZ[vertexB], vertexScreenZ[vertexC], this.faceTextures[face]);
			}
			else
			{
				Rasterizer.drawTexturedPolygon(x0, x1, x2, y0, y1, y2, z0, z1, z2, color1, color2, color3, vertexScreenX[vertexA], vertexScreenX[vertexB], vertexScreenX[vertexC], vertexScreenY[vertexA], vertexScreenY[vertexB], vertexScreenY[vertexC], vertexScreenZ[vertexA], vertexScreenZ[vertexB], vertexScreenZ[vertexC], this.faceTextures[face]);
			}
		}
		else
		{
			boolean blended = this.isAlphaBlended(face);
			if (this.faceColorC[face] == -1 && blended)
			{
				Rasterizer.drawTriangleFlatB(x0, x1, x2, y0, y1, y2, z0, z1, z2, colorPalette[this.faceColorA[face]]);
			}
			else if (this.faceColorC[face] == -1)
			{
				Rasterizer.drawTriangleShadedC(x0, x1, x2, y0, y1, y2, z0, z1, z2, colorPalette[this.faceColorA[face]]);
			}
			else if (blended)
			{
				Rasterizer.drawTriangleLit(x0, x1, x2, y0, y1, y2, z0, z1, z2, color1, color2, color3);
			}
			else
			{
				Rasterizer.drawTexturedTriangleB(x0, x1, x2, y0, y1, y2, z0, z1, z2, color1, color2, color3);
			}
		}
	}

	public void animateFrame2(AnimationState state, int groupIndex)
	{
		FaceSet data = state.faceSet;
		if (data.getSlotTable(-582314828) != null)
		{
			SlotTable.processSlotsAt(data.getSlotTable(-582314828), state, groupIndex, -1677702856);
			this.applyFrameData(data.getSlotTable(-582314828), state.getFrameIndex((byte)0));
		}

		if (state.isFrameActive(469303225))
		{
			applyAnimationAlpha(this, state, groupIndex);
		}

		this.finishUpdate();
	}

	public void prepare()
	{
		this.computeRadius();
	}

	@Override
	public void setUvBufferOffset(int offset)
	{
		this.uvBufferOffset = offset;
	}

	@Override
	public int[] getVertexNormalsY()
	{
		return this.faceLabels;
	}

	void setDrawInfo(SlotTable data, int index)
	{
		applyVertexBones(this, data, index);
	}

	ModelData2 copyInto3(boolean shareAlpha, ModelData2 target, byte[] alphaBuffer)
	{
		target.vertexCount = this.vertexCount;
		target.faceCount = this.faceCount;
		target.auxFaceCount = this.auxFaceCount;
		// Vertices are copied into the target, reallocated with 100 spare slots when too small.
		// When the existing arrays are reused, entries past vertexCount keep old values.
		if (target.vertexX == null || target.vertexX.length < this.vertexCount)
		{
			target.vertexX = new float[this.vertexCount + 100];
			target.vertexY = new float[this.vertexCount + 100];
			target.vertexZ = new float[this.vertexCount + 100];
		}

		int i;
		for (i = 0; i < this.vertexCount; ++i)
		{
			target.vertexX[i] = this.vertexX[i];
			target.vertexY[i] = this.vertexY[i];
			target.vertexZ[i] = this.vertexZ[i];
		}

		// With shareAlpha, alpha edits on the target write through to this model. Otherwise
		// alphaBuffer must hold at least faceCount entries and is zero-filled when this model has
		// no alpha.
		if (shareAlpha)
		{
			target.faceAlpha = this.faceAlpha;
		}
		else
		{
			target.faceAlpha = alphaBuffer;
			if (this.faceAlpha == null)
			{
				for (i = 0; i < this.faceCount; ++i)
				{
					target.faceAlpha[i] = 0;
				}
			}
			else
			{
				for (i = 0; i < this.faceCount; ++i)
				{
					target.faceAlpha[i] = this.faceAlpha[i];
				}
			}
		}

		// Topology, colour, texture and group arrays are shared by reference, so edits to them
		// affect both models.
		target.faceVertexA = this.faceVertexA;
		target.faceVertexB = this.faceVertexB;
		target.faceVertexC = this.faceVertexC;
		target.faceColorA = this.faceColorA;
		target.faceColorB2 = this.faceColorB2;
		target.faceColorC = this.faceColorC;
		target.faceAlpha2 = this.faceAlpha2;
		target.faceBias = this.faceBias;
		target.faceTextures = this.faceTextures;
		target.faceSkins = this.faceSkins;
		target.defaultAlpha = this.defaultAlpha;
		target.auxFaceA = this.auxFaceA;
		target.vertexLabelA = this.vertexLabelA;
		target.vertexLabelB = this.vertexLabelB;
		target.vertexGroups = this.vertexGroups;
		target.alphaGroups = this.alphaGroups;
		target.faceColorsByLevel = this.faceColorsByLevel;
		target.faceBoneIndex = this.faceBoneIndex;
		target.boundingBoxUsed = this.boundingBoxUsed;
		target.overrideInfo = this.overrideInfo;
		target.cachedFaceCount = this.cachedFaceCount;
		target.finishUpdate();
		return target;
	}

	void applyRenderInfo(SlotTable data, int index)
	{
		applyVertexBones(this, data, index);
	}

	void applyRenderInfoCopy(SlotTable data, int index)
	{
		applyVertexBones(this, data, index);
	}
}
