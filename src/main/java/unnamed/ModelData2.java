package unnamed;
import java.util.Arrays;

import net.runelite.api.Model;

public class ModelData2 extends SceneEntity implements Model
{

	byte[] faceAlphas;
	byte[] faceAlpha;
	byte[] faceAlpha2;
	byte[] faceBias;
	public int bufferOffset;
	public int uvBufferOffset;
	short[] faceTextures;


	public float[] vertexX;
	public float[] vertexY;
	public float[] vertexZ;
	public int[] vertexNormalsX;
	public int[] vertexNormalsY;
	public int[] vertexNormalsZ;
	public int vertexNormalsDistance;
	public byte defaultAlpha = 0;
	public int vertexCount = 0;
	public int faceCount = 0;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	int[] faceColorA;
	int[] faceColorB2;
	int[] faceColorC;
	int[] faceColors;
	int[] faceScale;
	int[] faceBoneIndex[];
	public int auxFaceCount = 0;
	int[] auxFaceA;
	int[] triFace;
	public ModelData2 originalModel;
	BoundingBox2 attachments;
	public boolean boundingBoxUsed = false;
	int boundRadius;
	int bottomY;
	int sphereRadius;
	int diameter;

	int[] vertexLabelA;
	int[] vertexLabelB;
	int[][] vertexGroups;

	int[][] alphaGroups;
	int[][] faceColorsByLevel;
	short cachedFaceCount;

	ByteQuad overrideInfo;


	RenderMode renderMode;
	int renderState;

	static boolean[] faceHidden = new boolean[6500];
	static boolean[] faceSpecial = new boolean[6500];
	static boolean[] faceClipped = new boolean[6500];
	static float[] projectedX = new float[6500];
	static float[] projectedY;
	static float[] depthZ;
	static int[] vertexDepth;
	static int[] vertexScreenX;
	static int[] vertexScreenY;
	static int[] vertexScreenZ;
	public static float lightAccumX;
	public static float lightAccumZ;
	public static float globalPitch;
	static int frameCounter;
	static int centerY;
	static int centerX;
	static int[] cosTable;
	static int[] cosTable2;
	static int[] binStart;
	static int[] binEnd;
	static final int MAX_FACES_PER_PASS = 50;
	static final int MAX_BIN_CAPACITY = 6000;
	static int[] binFaceCounts;
	static int[][] binFaces;
	static int[] binBufferA;
	static int[] binBufferB;
	static int[] binDepthSums;
	static boolean tablesReady;
	static char[] charBuffer;
	static char[][] charScratch;
	static ModelData2 sharedModel;
	static ModelData2 cachedModel;
	static float[] tempDepths;

	static final int MAX_FACES = 6500;
	static final int BONE_LIMIT = 5;
	static final int BOUNDS_PAD = 20;

	static AffineTransform accumMatrix;
	static AffineTransform cacheC;
	static AffineTransform tmpMatrix;

	static int[] clipX;
	static int[] clipY;
	static float[] clipZ;
	static int[] binOffsets;
	static byte[] scratchBytes;
	static byte[] copyBuffer;

	/**
	 * The per-vertex projection buffers hold 6500 entries (MAX_FACES). projectVertices indexes
	 * them by vertex, so vertexCount must stay within that.
	 */
	static
	{
		projectedY = new float[6500];
		depthZ = new float[6500];
		vertexDepth = new int[6500];
		vertexScreenX = new int[6500];
		vertexScreenY = new int[6500];
		vertexScreenZ = new int[6500];
		charBuffer = new char[6000];
		charScratch = new char[6000][512];
		binFaceCounts = new int[12];
		binFaces = new int[12][2000];
		binBufferA = new int[2000];
		binBufferB = new int[2000];
		binDepthSums = new int[12];
		tablesReady = true;
		// cosTable is taken from Rasterizer.sineTable and cosTable2 from the cosine table;
		// projectVertices reads them as sine and cosine respectively.
		cosTable = Rasterizer.sineTable;
		cosTable2 = Rasterizer.cosineTable;
		binStart = Rasterizer.colorPalette;
		binEnd = Rasterizer.divisionTable;
		tempDepths = new float[3];
		cachedModel = new ModelData2();
		scratchBytes = new byte[1];
		sharedModel = new ModelData2();
		copyBuffer = new byte[1];
		accumMatrix = new AffineTransform();
		cacheC = new AffineTransform();
		tmpMatrix = new AffineTransform();
		clipX = new int[10];
		clipY = new int[10];
		binOffsets = new int[10];
		clipZ = new float[10];
		binFaces = new int[12][2500];
		binBufferA = new int[2500];
		binBufferB = new int[2500];
	}

	/**
	 * Slot data is processed before the frame is applied, and alpha is applied after it. Derived
	 * data is refreshed last so it reflects the moved vertices.
	 */
	public void applyFrame(AnimationState state, int frame) {
		FaceSet faceSet = state.faceSet;
		if (faceSet.getSlots(-582314828) != null) {
			SlotTable.processSlotsAt(faceSet.getSlots(-582314828), state, frame, -1602096369);
			applyFrameData(faceSet.getSlots(-582314828), state.getFrameIndex((byte) 0));
		}

		if (state.hasAlphaFrames(-808483584)) {
			applyAnimationAlpha(this, state, frame);
		}

		refreshDerived();
	}
	@Override
	public void drawOrtho(int x, int y, int z, int pitch, int yaw, int roll, int alpha, int screenScale) {
		drawOrthoBounds(x, y, z, pitch, yaw, roll, alpha, screenScale);
	}

	/**
	 * Arrays are shared rather than copied, so changing an element through either model changes
	 * both. Replace an array before editing it in place.
	 */
	ModelData2(ModelData2 source) {
      this.overrideInfo = null;
		this.renderMode = RenderMode.DEFAULT;
		this.vertexCount = source.vertexCount;
		this.faceCount = source.faceCount;
		this.auxFaceCount = source.auxFaceCount;

		// Copy vertex data (reference sharing)
		this.vertexX = source.vertexX;
		this.vertexY = source.vertexY;
		this.vertexZ = source.vertexZ;

		// Copy face topology (reference sharing)
		this.faceVertexA = source.faceVertexA;
		this.faceVertexB = source.faceVertexB;
		this.faceVertexC = source.faceVertexC;

		// Copy face colors (reference sharing)
		this.faceColorA = source.faceColorA;
		this.faceColorB2 = source.faceColorB2;
		this.faceColorC = source.faceColorC;

		// Copy face alpha/texture (reference sharing)
		this.faceAlphas = source.faceAlphas;
		this.faceAlpha = source.faceAlpha;
		this.faceAlpha2 = source.faceAlpha2;
		this.faceTextures = source.faceTextures;
		this.faceBias = source.faceBias;
		this.defaultAlpha = source.defaultAlpha;

		// Copy auxiliary data (reference sharing)
		this.auxFaceA = source.auxFaceA;
		this.vertexLabelA = source.vertexLabelA;
		this.vertexLabelB = source.vertexLabelB;
		this.vertexGroups = source.vertexGroups;
		this.alphaGroups = source.alphaGroups;
		this.boundingBoxUsed = source.boundingBoxUsed;

		this.copyFaceInfo(source);
	}

	@Override
	public int[] getFaceColors1() {
		return faceColorA;
	}

	public BoundingBox2 getVertexGroup(int index) {
		return this.getBoundingBoxAt(index);
	}

	public final void projectVertices(int pitch, int yaw, int roll, int plane, int x, int y, int z, int fov) {
      // The radius is recomputed on every projection unless renderState is 2.
      if (this.renderState != 2) {
         this.computeRadius();
      }

		float[] vx = this.vertexX;
		float[] vy = this.vertexY;
		float[] vz = this.vertexZ;

		int centerX = Rasterizer.getClipTop();
		int centerY = Rasterizer.getStrideD();

		// Pre-compute trig values to avoid per-vertex lookups
		int sinPitch = ModelData2.cosTable[pitch];
		int cosPitch = ModelData2.cosTable2[pitch];
		int sinYaw = ModelData2.cosTable[yaw];
		int cosYaw = ModelData2.cosTable2[yaw];
		int sinRoll = ModelData2.cosTable[roll];
		int cosRoll = ModelData2.cosTable2[roll];
		int sinPlane = ModelData2.cosTable[plane];
		int cosPlane = ModelData2.cosTable2[plane];
		// This is the depth of the translation point after the plane rotation. vertexDepth stores
		// each vertex's depth relative to it.
		int planeOffset = y * sinPlane + z * cosPlane >> 16;

		int i;
		int x2;
		int y2;
		int z2;
		int rotY;
		for (i = 0; i < this.vertexCount; ++i) {
			x2 = (int)vx[i];
			y2 = (int)vy[i];
			z2 = (int)vz[i];
			// The order is roll, then pitch, then yaw, then translation, then the plane rotation;
			// changing the order changes the result. A zero angle skips its rotation.
			if (roll != 0) {
				rotY = y2 * sinRoll + x2 * cosRoll >> 16;
				y2 = y2 * cosRoll - x2 * sinRoll >> 16;
				x2 = rotY;
			}

			if (pitch != 0) {
				rotY = y2 * cosPitch - z2 * sinPitch >> 16;
				z2 = y2 * sinPitch + z2 * cosPitch >> 16;
				y2 = rotY;
			}

			if (yaw != 0) {
				rotY = z2 * sinYaw + x2 * cosYaw >> 16;
				z2 = z2 * cosYaw - x2 * sinYaw >> 16;
				x2 = rotY;
			}

			x2 += x;
			y2 += y;
			z2 += z;
			rotY = y2 * cosPlane - z2 * sinPlane >> 16;
			z2 = y2 * sinPlane + z2 * cosPlane >> 16;
			y2 = rotY;
			vertexDepth[i] = z2 - planeOffset;
			// The projection scales by surface width over fov, not by each vertex's depth, and
			// depthZ holds fov for every vertex.
			projectedX[i] = (float)(centerX + x2 * Rasterizer.getSurfaceWidth() / fov);
			projectedY[i] = (float)(centerY + y2 * Rasterizer.getSurfaceWidth() / fov);
			depthZ[i] = (float)fov;
			// Camera-space coordinates are stored only when the model has textures.
			if (this.faceTextures != null) {
				vertexScreenX[i] = x2;
				vertexScreenY[i] = y2;
				vertexScreenZ[i] = z2;
			}
		}

		try {
			this.commitVertices(false, false, false, 0L);
		} catch (Exception e) {
		}

	}

	void ensureFaceArrays(ModelData2 other) {
		int length = this.faceVertexA.length;
      // A per-face alpha array is created when the other model has one or when the uniform alphas
      // differ. It is filled with this model's defaultAlpha so existing faces keep their previous
      // alpha. All new arrays take their length from faceVertexA.
      if (this.faceAlphas == null && (other.faceAlphas != null || this.defaultAlpha != other.defaultAlpha)) {
			this.faceAlphas = new byte[length];
			Arrays.fill(this.faceAlphas, this.defaultAlpha);
		}

		if (this.faceAlpha == null && other.faceAlpha != null) {
			this.faceAlpha = new byte[length];
			Arrays.fill(this.faceAlpha, (byte)0);
		}

		if (this.faceTextures == null && other.faceTextures != null) {
			this.faceTextures = new short[length];
			// -1 means the face is untextured; drawFace tests for it.
			Arrays.fill(this.faceTextures, (short)-1);
		}

		if (this.faceAlpha2 == null && other.faceAlpha2 != null) {
			this.faceAlpha2 = new byte[length];
			// -1 means the face uses its own vertices for texture space; drawFace tests for it.
			Arrays.fill(this.faceAlpha2, (byte)-1);
		}

		if (this.faceBias == null && other.faceBias != null) {
			this.faceBias = new byte[length];
			Arrays.fill(this.faceBias, (byte)0);
		}

	}

	public ModelData2 copyWithScratch(boolean reuseColors) {
		// scratchBytes and cachedModel are static and shared, so the returned model and its alpha
		// buffer are overwritten by the next call. The buffer grows with 100 spare slots to avoid
		// reallocating for slightly larger models.
		if (!reuseColors && scratchBytes.length < faceCount) {
			scratchBytes = new byte[faceCount + 100];
		}
		return this.copyInto(reuseColors, cachedModel, scratchBytes);
	}

	public ModelData2 shadeToTerrain(int[][] heights, int x, int height, int z, boolean copy, int fadeHeight) {
		int fade = fadeHeight;
		boolean copyModel = copy;
		int baseZ = z;
		int baseHeight = height;
		int baseX = x;
		int[][] tileHeights = heights;
		ModelData2 model = this;
		clearTransientFields(model);

		int minX = baseX - model.boundRadius;
		int maxX = baseX + model.boundRadius;
		int minZ = baseZ - model.boundRadius;
		int maxZ = baseZ + model.boundRadius;
		ModelData2 result;
		// The footprint is tested with +128 so that the far corner's tile plus one more stays
		// inside the height grid, because the interpolation below reads tileX + 1 and tileZ + 1.
		// For example, with maxX = 1000, (1128 >> 7) = 8 must be less than the grid length, while
		// the far tile itself is (1127 >> 7) = 8.
		if (minX >= 0 && (maxX + 128 >> 7) < tileHeights.length && minZ >= 0 && (maxZ + 128 >> 7) < tileHeights[0].length) {
			minX >>= 7;
			maxX = maxX + 127 >> 7;
			minZ >>= 7;
			maxZ = maxZ + 127 >> 7;
			// The model is reshaped only when a corner tile differs from baseHeight; on flat
			// ground the same instance is returned unchanged.
			if (tileHeights[minX][minZ] != baseHeight || tileHeights[maxX][minZ] != baseHeight || tileHeights[minX][maxZ] != baseHeight || tileHeights[maxX][maxZ] != baseHeight) {
				ModelData2 target;
            if (copyModel) {
					target = new ModelData2(model);
               // The copy constructor shares vertexY with the source, so a fresh array is needed
               // here; writing heights into the shared one would move the source model's vertices
               // as well.
               target.vertexY = new float[target.vertexCount];
				} else {
					target = model;
				}

            if (fade == 0) {
					for(int v = 0; v < target.vertexCount; ++v) {
						int vx = (int)model.vertexX[v] + baseX;
						int vz = (int)model.vertexZ[v] + z;
						// Tiles are 128 units wide, so the low 7 bits give the position inside a
						// tile and >> 7 gives the tile. For example, vx = 300 gives tileX 2 and
						// fracX 44.
						int fracX = vx & 127;
						int fracZ = vz & 127;
						int tileX = vx >> 7;
						int tileZ = vz >> 7;
						// Bilinear interpolation of the four surrounding tile heights
						int groundY = (tileHeights[tileX][tileZ] * (128 - fracX) + tileHeights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ) + (tileHeights[tileX][tileZ + 1] * (128 - fracX) + tileHeights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
						// Each vertex moves by how far the ground under it differs from the
						// model's base height, so vertices on ground at that height stay put.
						target.vertexY[v] = (int)model.vertexY[v] + groundY - height;
					}
				} else {
					for(int v = 0; v < target.vertexCount; ++v) {
						int scaledY = -((int)model.vertexY[v]) << 16;
						int ratio = scaledY / (model.modelHeight * 1899900991);
						// Vertices below the fade height follow the terrain, fading out with height
						if (ratio < fade) {
							int vx = (int)model.vertexX[v] + x;
							int vz = (int)model.vertexZ[v] + z;
							int fracX = vx & 127;
							int fracZ = vz & 127;
							int tileX = vx >> 7;
							int tileZ = vz >> 7;
							int groundY = (tileHeights[tileX][tileZ] * (128 - fracX) + tileHeights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ) + (tileHeights[tileX][tileZ + 1] * (128 - fracX) + tileHeights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
							// The ground offset is scaled by (fade - ratio) / fade, so ratio 0
							// gets the full offset and ratio near fade gets almost none. For
							// example, with fade = 100 and ratio = 25, the vertex moves by 75% of
							// (groundY - height).
							target.vertexY[v] = (int)model.vertexY[v] + (groundY - height) * (fade - ratio) / fade;
						} else {
							target.vertexY[v] = model.vertexY[v];
						}
					}
				}

				target.refreshDerived();
				result = target;
			} else {
				result = model;
			}
		} else {
			result = model;
		}

		model = result;
      // originalModel is linked only when a separate model was produced, flag bit 2 of
      // client.renderFlags is set, and no fade was used.
      if (model != this && (client.renderFlags & 2) == 2 && fadeHeight == 0) {
			model.originalModel = this;
		}

		return model;
	}

	public static void drawFace(ModelData2 model, int face) {
		if (model == null) {
			model.renderFace(face);
		} else if (model != null) {
			int originX = Rasterizer.getClipTop();
			int originY = Rasterizer.getStrideD();
			int count = 0;
			int faceA = model.faceVertexA[face];
			int faceB = model.faceVertexB[face];
			int faceC = model.faceVertexC[face];
			int za = vertexScreenZ[faceA];
			int zb = vertexScreenZ[faceB];
			int zc = vertexScreenZ[faceC];
			// A model without faceAlpha draws every face with alpha 0.
			if (model.faceAlpha == null) {
				Rasterizer.context.alpha = 0;
			} else {
				Rasterizer.context.alpha = model.faceAlpha[face] & 255;
			}

			// Vertices nearer than z = 50 are clipped against that plane
			int colour;
			// Each vertex at depth 50 or more is kept as projected. A vertex nearer than 50 is
			// replaced by points on its edges towards each neighbour that is at 50 or beyond, so
			// the result has 0, 3 or 4 points.
			if (za >= 50) {
				clipX[count] = (int)projectedX[faceA];
				clipY[count] = (int)projectedY[faceA];
				clipZ[count] = depthZ[faceA];
				binOffsets[count++] = model.faceColorA[face];
			} else {
				int xa = vertexScreenX[faceA];
				int ya = vertexScreenY[faceA];
				colour = model.faceColorA[face];
				int scale;
				if (zc >= 50) {
					// scale is used as a 16-bit fixed-point fraction along the edge (applied with
					// >> 16). The new point is projected at depth 50 and its colour is
					// interpolated with the same fraction.
					scale = (50 - za) * binEnd[zc - za];
					clipX[count] = originX + (xa + ((vertexScreenX[faceC] - xa) * scale >> 16)) * Rasterizer.getSurfaceWidth() / 50;
					clipY[count] = originY + (ya + ((vertexScreenY[faceC] - ya) * scale >> 16)) * Rasterizer.getSurfaceWidth() / 50;
					clipZ[count] = 50.0F;
					binOffsets[count++] = colour + ((model.faceColorC[face] - colour) * scale >> 16);
				}

				if (zb >= 50) {
					scale = (50 - za) * binEnd[zb - za];
					clipX[count] = originX + (xa + ((vertexScreenX[faceB] - xa) * scale >> 16)) * Rasterizer.getSurfaceWidth() / 50;
					clipY[count] = originY + (ya + ((vertexScreenY[faceB] - ya) * scale >> 16)) * Rasterizer.getSurfaceWidth() / 50;
					clipZ[count] = 50.0F;
					binOffsets[count++] = colour + ((model.faceColorB2[face] - colour) * scale >> 16);
				}
			}

			if (zb >= 50) {
				clipX[count] = (int)projectedX[faceB];
				clipY[count] = (int)projectedY[faceB];
				clipZ[count] = depthZ[faceB];
				binOffsets[count++] = model.faceColorB2[face];
			} else {
				int xa = vertexScreenX[faceB];
				int ya = vertexScreenY[faceB];
				colour = model.faceColorB2[face];
				int scale;
				if (za >= 50) {
					scale = (50 - zb) * binEnd[za - zb];
					clipX[count] = originX + (xa + ((vertexScreenX[faceA] - xa) * scale >> 16)) * Rasterizer.getSurfaceWidth() / 50;
					clipY[count] = originY + (ya + ((vertexScreenY[faceA] - ya) * scale >> 16)) * Rasterizer.getSurfaceWidth() / 50;
					clipZ[count] = 50.0F;
					binOffsets[count++] = colour + ((model.faceColorA[face] - colour) * scale >> 16);
				}

				if (zc >= 50) {
					scale = (50 - zb) * binEnd[zc - zb];
					clipX[count] = originX + (xa + ((vertexScreenX[faceC] - xa) * scale >> 16)) * Rasterizer.getSurfaceWidth() / 50;
					clipY[count] = originY + (ya + ((vertexScreenY[faceC] - ya) * scale >> 16)) * Rasterizer.getSurfaceWidth() / 50;
					clipZ[count] = 50.0F;
					binOffsets[count++] = colour + ((model.faceColorC[face] - colour) * scale >> 16);
				}
			}

			if (zc >= 50) {
				clipX[count] = (int)projectedX[faceC];
				clipY[count] = (int)projectedY[faceC];
				clipZ[count] = depthZ[faceC];
				binOffsets[count++] = model.faceColorC[face];
			} else {
				int xa = vertexScreenX[faceC];
				int ya = vertexScreenY[faceC];
				colour = model.faceColorC[face];
				int scale;
				if (zb >= 50) {
					scale = (50 - zc) * binEnd[zb - zc];
					clipX[count] = originX + (xa + ((vertexScreenX[faceB] - xa) * scale >> 16)) * Rasterizer.getSurfaceWidth() / 50;
					clipY[count] = originY + (ya + ((vertexScreenY[faceB] - ya) * scale >> 16)) * Rasterizer.getSurfaceWidth() / 50;
					clipZ[count] = 50.0F;
					binOffsets[count++] = colour + ((model.faceColorB2[face] - colour) * scale >> 16);
				}

				if (za >= 50) {
					scale = (50 - zc) * binEnd[za - zc];
					clipX[count] = originX + (xa + ((vertexScreenX[faceA] - xa) * scale >> 16)) * Rasterizer.getSurfaceWidth() / 50;
					clipY[count] = originY + (ya + ((vertexScreenY[faceA] - ya) * scale >> 16)) * Rasterizer.getSurfaceWidth() / 50;
					clipZ[count] = 50.0F;
					binOffsets[count++] = colour + ((model.faceColorA[face] - colour) * scale >> 16);
				}
			}

			int x0 = clipX[0];
			int x1 = clipX[1];
			int x2 = clipX[2];
			int y0 = clipY[0];
			int y1 = clipY[1];
			int y2 = clipY[2];
			// faceBias pulls a face's depth towards the viewer by twice its value before depth
			// scaling. A null faceBias means no bias.
			int offset = model.faceBias == null ? 0 : model.faceBias[face] * 2;
			float z0 = MathUtil3.scaleDepth(clipZ[0] - offset, -299173832);
			float z1 = MathUtil3.scaleDepth(clipZ[1] - offset, -460731126);
			float z2 = MathUtil3.scaleDepth(clipZ[2] - offset, -1880342220);
			Rasterizer.context.clipEdges = false;
			int clipWidth = Rasterizer.getClipWidthD();
			// Edge clipping is turned on only when some x falls outside 0..clipWidth, so triangles
			// fully on screen skip it.
			if (count == 3) {
				if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > clipWidth || x1 > clipWidth || x2 > clipWidth) {
					Rasterizer.context.clipEdges = true;
				}

				model.rasterizeFace(face, y0, y1, y2, x0, x1, x2, z0, z1, z2, binOffsets[0], binOffsets[1], binOffsets[2]);
			}

			// A clipped quad is drawn as two triangles sharing point 0: (0, 1, 2) and (0, 2, 3).
			if (count == 4) {
				if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > clipWidth || x1 > clipWidth || x2 > clipWidth || clipX[3] < 0 || clipX[3] > clipWidth) {
					Rasterizer.context.clipEdges = true;
				}

				if (model.faceTextures != null && model.faceTextures[face] != -1) {
					int texA;
					int texB;
					int texC;
					// A faceAlpha2 value other than -1 selects the texture-space vertices from
					// auxFaceA, vertexLabelA and vertexLabelB. Otherwise the face's own three
					// vertices are used.
					if (model.faceAlpha2 != null && model.faceAlpha2[face] != -1) {
						int texIndex = model.faceAlpha2[face] & 255;
						texA = model.auxFaceA[texIndex];
						texB = model.vertexLabelA[texIndex];
						texC = model.vertexLabelB[texIndex];
					} else {
						texA = faceA;
						texB = faceB;
						texC = faceC;
					}

					short texture = model.faceTextures[face];
					// A faceColorC of -1 marks a flat face, so faceColorA is used for every corner
					// instead of the interpolated colours.
					if (model.faceColorC[face] == -1) {
						Rasterizer.drawTexturedPolygon(y0, y1, y2, x0, x1, x2, z0, z1, z2, model.faceColorA[face], model.faceColorA[face], model.faceColorA[face], vertexScreenX[texA], vertexScreenX[texB], vertexScreenX[texC], vertexScreenY[texA], vertexScreenY[texB], vertexScreenY[texC], vertexScreenZ[texA], vertexScreenZ[texB], vertexScreenZ[texC], texture);
						Rasterizer.drawTexturedPolygon(y0, y2, clipY[3], x0, x2, clipX[3], z0, z2, clipZ[3], model.faceColorA[face], model.faceColorA[face], model.faceColorA[face], vertexScreenX[texA], vertexScreenX[texB], vertexScreenX[texC], vertexScreenY[texA], vertexScreenY[texB], vertexScreenY[texC], vertexScreenZ[texA], vertexScreenZ[texB], vertexScreenZ[texC], texture);
					} else {
						Rasterizer.drawTexturedPolygon(y0, y1, y2, x0, x1, x2, z0, z1, z2, binOffsets[0], binOffsets[1], binOffsets[2], vertexScreenX[texA], vertexScreenX[texB], vertexScreenX[texC], vertexScreenY[texA], vertexScreenY[texB], vertexScreenY[texC], vertexScreenZ[texA], vertexScreenZ[texB], vertexScreenZ[texC], texture);
						Rasterizer.drawTexturedPolygon(y0, y2, clipY[3], x0, x2, clipX[3], z0, z2, clipZ[3], binOffsets[0], binOffsets[2], binOffsets[3], vertexScreenX[texA], vertexScreenX[texB], vertexScreenX[texC], vertexScreenY[texA], vertexScreenY[texB], vertexScreenY[texC], vertexScreenZ[texA], vertexScreenZ[texB], vertexScreenZ[texC], texture);
					}
				} else {
					boolean translucent = model.isTranslucentFace(face);
					if (model.faceColorC[face] == -1 && translucent) {
						int flatColour = binStart[model.faceColorA[face]];
						Rasterizer.drawTriangleFlatB(y0, y1, y2, x0, x1, x2, z0, z1, z2, flatColour);
						Rasterizer.drawTriangleFlatB(y0, y2, clipY[3], x0, x2, clipX[3], z0, z2, clipZ[3], flatColour);
					} else if (model.faceColorC[face] == -1) {
						int flatColour = binStart[model.faceColorA[face]];
						Rasterizer.drawTriangleShadedC(y0, y1, y2, x0, x1, x2, z0, z1, z2, flatColour);
						Rasterizer.drawTriangleShadedC(y0, y2, clipY[3], x0, x2, clipX[3], z0, z2, clipZ[3], flatColour);
					} else if (translucent) {
						Rasterizer.drawTriangleLit(y0, y1, y2, x0, x1, x2, z0, z1, z2, binOffsets[0], binOffsets[1], binOffsets[2]);
						Rasterizer.drawTriangleLit(y0, y2, clipY[3], x0, x2, clipX[3], z0, z2, clipZ[3], binOffsets[0], binOffsets[2], binOffsets[3]);
					} else {
						Rasterizer.drawTexturedTriangleB(y0, y1, y2, x0, x1, x2, z0, z1, z2, binOffsets[0], binOffsets[1], binOffsets[2]);
						Rasterizer.drawTexturedTriangleB(y0, y2, clipY[3], x0, x2, clipX[3], z0, z2, clipZ[3], binOffsets[0], binOffsets[2], binOffsets[3]);
					}
				}
			}

		}
	}

	@Override
	public int[] getVertexNormalsX() {
		return this.vertexNormalsX;
	}

	public ModelData2 copyToScratch(boolean share) {
		if (!share && scratchBytes.length < faceCount) {
			scratchBytes = new byte[faceCount + 100];
		}

		return copyInto(share, cachedModel, scratchBytes);
	}

	ModelData2 copyInto(boolean share, ModelData2 target, byte[] alphaBuffer) {
		this.copyFaceData(share, target, alphaBuffer);
		target.vertexCount = vertexCount;
		target.faceCount = faceCount;
		target.auxFaceCount = auxFaceCount;
		// Vertex arrays are reused when large enough and grown with 100 spare slots. They may be
		// longer than vertexCount, and only the first vertexCount entries are meaningful.
		if (target.vertexX == null || target.vertexX.length < vertexCount) {
			target.vertexX = new float[vertexCount + 100];
			target.vertexY = new float[vertexCount + 100];
			target.vertexZ = new float[vertexCount + 100];
		}

		for (int i = 0; i < vertexCount; ++i) {
			target.vertexX[i] = this.vertexX[i];
			target.vertexY[i] = this.vertexY[i];
			target.vertexZ[i] = this.vertexZ[i];
		}

		// When share is true, faceAlpha is the same array as this model's. Otherwise it is copied
		// into alphaBuffer, which must hold at least faceCount entries; a null source alpha is
		// written as zeros.
		if (share) {
			target.faceAlpha = this.faceAlpha;
		} else {
			target.faceAlpha = alphaBuffer;
			if (this.faceAlpha == null) {
				for (int i = 0; i < faceCount; ++i) {
					target.faceAlpha[i] = 0;
				}
			} else {
				for (int i = 0; i < faceCount; ++i) {
					target.faceAlpha[i] = this.faceAlpha[i];
				}
			}
		}

		// Share immutable/reference arrays
		target.faceVertexA = this.faceVertexA;
		target.faceVertexB = this.faceVertexB;
		target.faceVertexC = this.faceVertexC;

		target.faceColorA = this.faceColorA;
		target.faceColorB2 = this.faceColorB2;
		target.faceColorC = this.faceColorC;

		target.faceAlphas = this.faceAlphas;
		target.faceAlpha2 = this.faceAlpha2;

		target.faceTextures = this.faceTextures;
		target.faceBias = this.faceBias;
		target.defaultAlpha = this.defaultAlpha;

		// Copy auxiliary arrays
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

		// Derived data is refreshed only after every array has been assigned, because it reads
		// them.
		target.refreshDerived();
		return target;
	}
}
