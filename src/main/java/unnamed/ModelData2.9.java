package unnamed;

import net.runelite.api.Model;

/**
 * Per-frame projection results live in static arrays shared by every instance. One model's
 * projection and drawing must therefore finish before another model is projected.
 */
public class ModelData2 extends SceneEntity implements Model {
	public int vertexCount = 0;
	public int faceCount = 0;
	public int faceCountTotal;
	int[] triFace;
	int[][] alphaGroups;
	int[][] faceBoneIndex;
	public int[] vertexNormalsX;
	public float[] vertexX;
	public float[] vertexY;
	public float[] vertexZ;
	short cachedFaceCount;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	int[] faceColorA;
	int[] faceColorB2;
	int[] faceColorC;
	byte[] faceAlpha;
	byte[] faceAlpha2;
	public int[] faceLabels;
	int[] vertexLabelA;
	int[] vertexLabelB;
	int[] auxFaceA;
	public int[] faceColors;
	byte[] faceAlphas;
	byte[] faceBias;
	short[] faceTextures;
	int[] faceIndexB;
	public int bufferOffset;
	int renderState;
	ByteQuad overrideInfo;
	BoundingBox2 attachments;
	RenderMode renderMode;
	public ModelData2 originalModel;
	static final int BUFFER_SIZE = 6500;
	static final int ALPHA_TRANSFORM_TYPE = 5;
	static ModelData2 sharedModel;
	static byte[] scratchBytes;
	static byte[] copyBuffer;
	/**
	 * The static scratch arrays are indexed by vertex and hold 6500 entries. A model projected
	 * through them must have at most 6500 vertices.
	 */
	static float[] projectedX = new float[6500];
	static float[] projectedY;
	static float[] depthZ;
	static int[] clipX;
	static int[] clipY;
	static float[] clipZ;
	static int[] clipColor;
	static int[] vertexScreenX;
	static int[] vertexScreenY;
	static int[] vertexScreenZ;
	static int[] vertexDepth;
	static int[] binOffsets;
	static int[] binEnd;
	static int[] binStart;
	/**
	 * These per-face flags hold 6500 entries, so faceCount must not exceed 6500.
	 */
	static boolean[] faceHidden = new boolean[6500];
	static boolean[] faceSpecial = new boolean[6500];
	static boolean[] faceClipped = new boolean[6500];
	static int frameCounter;
	static boolean tablesReady;
	static int[] sineTable;
	static int[] cosineTable;
	static char[][] depthBuckets;

	final void drawFace2(int faceIndex) {
		if (faceSpecial[faceIndex]) {
			drawSpecialFace(this, faceIndex);
		} else {
			int vertexA = this.faceVertexA[faceIndex];
			int vertexB = this.faceVertexB[faceIndex];
			int vertexC = this.faceVertexC[faceIndex];
			Rasterizer.context.hidden = faceHidden[faceIndex];
			if (this.faceAlpha == null) {
				Rasterizer.context.alpha = 0;
			} else {
				// A stored alpha byte of -1 is drawn as 253 rather than 255. Any other value is
				// read as unsigned, so -2 becomes 254 and 100 stays 100.
				Rasterizer.context.alpha = (this.faceAlpha[faceIndex] == -1 ? 253 : this.faceAlpha[faceIndex]) & 255;
			}

			// The bias is doubled and subtracted from each corner's depth. For example, a faceBias
			// of 3 lowers all three depths by 6.
			int vertexAlpha = this.faceBias == null ? 0 : this.faceBias[faceIndex] * 2;
			float depth0 = MathUtil3.toFloat(depthZ[vertexA] - (float)vertexAlpha, -581168198);
			float depth1 = MathUtil3.toFloat(depthZ[vertexB] - (float)vertexAlpha, -928260254);
			float depth2 = MathUtil3.toFloat(depthZ[vertexC] - (float)vertexAlpha, -600337177);
			// Y coordinates are passed before X coordinates.
			this.drawFace(faceIndex, projectedY[vertexA], projectedY[vertexB], projectedY[vertexC], projectedX[vertexA], projectedX[vertexB], projectedX[vertexC], depth0, depth1, depth2, this.faceColorA[faceIndex], this.faceColorB2[faceIndex], this.faceColorC[faceIndex]);
		}

	}

	public static void allocateArrays(ModelData2 model, int vertexCount, int faceCount, int labelCount) {
		if (model == null) {
			model.initArrays(vertexCount, vertexCount, vertexCount);
		}

		model.vertexX = new float[vertexCount];
		model.vertexY = new float[vertexCount];
		model.vertexZ = new float[vertexCount];
		model.faceVertexA = new int[faceCount];
		model.faceVertexB = new int[faceCount];
		model.faceVertexC = new int[faceCount];
		model.faceColorA = new int[faceCount];
		model.faceColorB2 = new int[faceCount];
		model.faceColorC = new int[faceCount];
		// Label arrays are created only when labelCount is positive. Otherwise the model keeps
		// whatever arrays it already had.
		if (labelCount > 0) {
			model.auxFaceA = new int[labelCount];
			model.vertexLabelA = new int[labelCount];
			model.vertexLabelB = new int[labelCount];
		}
	}

	final void drawFaceStatic(int faceIndex, float depth, float depth0, float depth1, float depth2, float depth3, float depth4, float depth5, float depth6, float depth7, int faceVertexA, int faceVertexC, int faceVertexB) {
		int k;
		int l;
		int m;
		if (this.faceTextures != null && this.faceTextures[faceIndex] != -1) {
			if (this.faceAlpha2 != null && this.faceAlpha2[faceIndex] != -1) {
				// A non-negative faceAlpha2 selects a texture-space triple from auxFaceA,
				// vertexLabelA and vertexLabelB. Masking with 255 keeps the index in 0..255. A
				// value of -1 means the face's own vertices define the texture space.
				int index = this.faceAlpha2[faceIndex] & 255;
				k = this.auxFaceA[index];
				m = this.vertexLabelA[index];
				l = this.vertexLabelB[index];
			} else {
				k = this.faceVertexA[faceIndex];
				m = this.faceVertexB[faceIndex];
				l = this.faceVertexC[faceIndex];
			}

			// A faceColorC of -1 marks a flat face, so the first colour argument is repeated for
			// all three corners.
			if (this.faceColorC[faceIndex] == -1) {
				Rasterizer.drawTexturedPolygon(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexA, faceVertexA, vertexScreenX[k], vertexScreenX[m], vertexScreenX[l], vertexScreenY[k], vertexScreenY[m], vertexScreenY[l], vertexScreenZ[k], vertexScreenZ[m], vertexScreenZ[l], this.faceTextures[faceIndex]);
			} else {
				Rasterizer.drawTexturedPolygon(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB, vertexScreenX[k], vertexScreenX[m], vertexScreenX[l], vertexScreenY[k], vertexScreenY[m], vertexScreenY[l], vertexScreenZ[k], vertexScreenZ[m], vertexScreenZ[l], this.faceTextures[faceIndex]);
			}
		} else {
			boolean isVertexColor = this.isTranslucent(faceIndex);
			if (this.faceColorC[faceIndex] == -1 && isVertexColor) {
				// Flat faces look up their colour in binStart using faceColorA, so faceColorA must
				// be a valid index into that table.
				Rasterizer.drawTriangleFlatB(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, binStart[this.faceColorA[faceIndex]]);
			} else if (this.faceColorC[faceIndex] == -1) {
				Rasterizer.drawTriangleShadedC(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, binStart[this.faceColorA[faceIndex]]);
			} else if (isVertexColor) {
				Rasterizer.drawTriangleLit(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB);
			} else {
				Rasterizer.drawTexturedTriangleB(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB);
			}
		}

	}

	final void drawFaceCyclic(int faceIndex, float depth, float depth0, float depth1, float depth2, float depth3, float depth4, float depth5, float depth6, float depth7, int faceVertexA, int faceVertexC, int faceVertexB) {
		int k;
		int l;
		int m;
		if (this.faceTextures != null && this.faceTextures[faceIndex] != -1) {
			if (this.faceAlpha2 != null && this.faceAlpha2[faceIndex] != -1) {
				int index = this.faceAlpha2[faceIndex] & 0xdff6dd6e;
				k = this.auxFaceA[index];
				m = this.vertexLabelA[index];
				l = this.vertexLabelB[index];
			} else {
				k = this.faceVertexA[faceIndex];
				m = this.faceVertexB[faceIndex];
				l = this.faceVertexC[faceIndex];
			}

			if (this.faceColorC[faceIndex] == -1) {
				Rasterizer.drawTexturedPolygon(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexA, faceVertexA, vertexScreenX[k], vertexScreenX[m], vertexScreenX[l], vertexScreenY[k], vertexScreenY[m], vertexScreenY[l], vertexScreenZ[k], vertexScreenZ[m], vertexScreenZ[l], this.faceTextures[faceIndex]);
			} else {
				Rasterizer.drawTexturedPolygon(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB, vertexScreenX[k], vertexScreenX[m], vertexScreenX[l], vertexScreenY[k], vertexScreenY[m], vertexScreenY[l], vertexScreenZ[k], vertexScreenZ[m], vertexScreenZ[l], this.faceTextures[faceIndex]);
			}
		} else {
			boolean isVertexColor = this.isTranslucent(faceIndex);
			if (this.faceColorC[faceIndex] == -1 && isVertexColor) {
				Rasterizer.drawTriangleFlatB(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, binStart[this.faceColorA[faceIndex]]);
			} else if (this.faceColorC[faceIndex] == -1) {
				Rasterizer.drawTriangleShadedC(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, binStart[this.faceColorA[faceIndex]]);
			} else if (isVertexColor) {
				Rasterizer.drawTriangleLit(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB);
			} else {
				Rasterizer.drawTexturedTriangleB(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB);
			}
		}

	}

	final void drawFaceDynamic(int faceIndex, float depth, float depth0, float depth1, float depth2, float depth3, float depth4, float depth5, float depth6, float depth7, int faceVertexA, int faceVertexC, int faceVertexB) {
		int k;
		int l;
		int m;
		if (this.faceTextures != null && this.faceTextures[faceIndex] != -1) {
			if (this.faceAlpha2 != null && this.faceAlpha2[faceIndex] != -1) {
				int index = this.faceAlpha2[faceIndex] & 255;
				k = this.auxFaceA[index];
				m = this.vertexLabelA[index];
				l = this.vertexLabelB[index];
			} else {
				k = this.faceVertexA[faceIndex];
				m = this.faceVertexB[faceIndex];
				l = this.faceVertexC[faceIndex];
			}

			if (this.faceColorC[faceIndex] == -1) {
				Rasterizer.drawTexturedPolygon(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexA, faceVertexA, vertexScreenX[k], vertexScreenX[m], vertexScreenX[l], vertexScreenY[k], vertexScreenY[m], vertexScreenY[l], vertexScreenZ[k], vertexScreenZ[m], vertexScreenZ[l], this.faceTextures[faceIndex]);
			} else {
				Rasterizer.drawTexturedPolygon(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB, vertexScreenX[k], vertexScreenX[m], vertexScreenX[l], vertexScreenY[k], vertexScreenY[m], vertexScreenY[l], vertexScreenZ[k], vertexScreenZ[m], vertexScreenZ[l], this.faceTextures[faceIndex]);
			}
		} else {
			boolean isVertexColor = this.isTranslucent(faceIndex);
			if (this.faceColorC[faceIndex] == -1 && isVertexColor) {
				Rasterizer.drawTriangleFlatB(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, binStart[this.faceColorA[faceIndex]]);
			} else if (this.faceColorC[faceIndex] == -1) {
				Rasterizer.drawTriangleShadedC(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, binStart[this.faceColorA[faceIndex]]);
			} else if (isVertexColor) {
				Rasterizer.drawTriangleLit(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB);
			} else {
				Rasterizer.drawTexturedTriangleB(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB);
			}
		}

	}

	@Override
	public void setBufferOffset(int offset) {
		this.bufferOffset = offset;
	}

	// Clips the face against the near plane (z = 50) and draws the resulting triangle or quad.
	final void drawClippedFace(int faceIndex) {
		int clipLeft = Rasterizer.getClipTop();
		int clipTop = Rasterizer.getStrideD();
		int pointCount = 0;
		int vertexA = this.faceVertexA[faceIndex];
		int vertexB = this.faceVertexB[faceIndex];
		int vertexC = this.faceVertexC[faceIndex];
		int depthA = vertexScreenZ[vertexA];
		int depthB = vertexScreenZ[vertexB];
		int depthC = vertexScreenZ[vertexC];
		if (this.faceAlpha == null) {
			Rasterizer.context.alpha = 0;
		} else {
			// Unlike drawFace2, a stored alpha of -1 is not remapped here, so it reaches the
			// rasterizer as 255.
			Rasterizer.context.alpha = this.faceAlpha[faceIndex] & 255;
		}

		int startX;
		int startY;
		int startColor;
		int lerp;
		// Each vertex is handled in turn, A then B then C. A vertex at depth 50 or more emits its
		// own projected point. A vertex below 50 emits the points where its two edges cross depth
		// 50, but only on edges that reach 50. One vertex below 50 gives 4 points, two give 3, and
		// all three give 0, so nothing is drawn.
		if (depthA >= 50) {
			clipX[pointCount] = (int)projectedX[vertexA];
			clipY[pointCount] = (int)projectedY[vertexA];
			clipZ[pointCount] = depthZ[vertexA];
			clipColor[pointCount++] = this.faceColorA[faceIndex];
		} else {
			startX = vertexScreenX[vertexA];
			startY = vertexScreenY[vertexA];
			startColor = this.faceColorA[faceIndex];
			if (depthC >= 50) {
				// The product is shifted right by 16 below, so lerp acts as a 16-bit fixed-point
				// fraction along the edge from A towards C. The crossing point is then projected
				// with a fixed depth of 50 instead of the vertex's own depth.
				lerp = (50 - depthA) * binEnd[depthC - depthA];
				clipX[pointCount] = clipLeft + (startX + ((vertexScreenX[vertexC] - startX) * lerp >> 16)) * Rasterizer.getSurfaceWidth() / 50;
				clipY[pointCount] = clipTop + (startY + ((vertexScreenY[vertexC] - startY) * lerp >> 16)) * Rasterizer.getSurfaceWidth() / 50;
				clipZ[pointCount] = 50.0F;
				clipColor[pointCount++] = startColor + ((this.faceColorC[faceIndex] - startColor) * lerp >> 16);
			}

			if (depthB >= 50) {
				lerp = (50 - depthA) * binEnd[depthB - depthA];
				clipX[pointCount] = clipLeft + (startX + ((vertexScreenX[vertexB] - startX) * lerp >> 16)) * Rasterizer.getSurfaceWidth() / 50;
				clipY[pointCount] = clipTop + (startY + ((vertexScreenY[vertexB] - startY) * lerp >> 16)) * Rasterizer.getSurfaceWidth() / 50;
				clipZ[pointCount] = 50.0F;
				clipColor[pointCount++] = startColor + ((this.faceColorB2[faceIndex] - startColor) * lerp >> 16);
			}
		}

		if (depthB >= 50) {
			clipX[pointCount] = (int)projectedX[vertexB];
			clipY[pointCount] = (int)projectedY[vertexB];
			clipZ[pointCount] = depthZ[vertexB];
			clipColor[pointCount++] = this.faceColorB2[faceIndex];
		} else {
			startX = vertexScreenX[vertexB];
			startY = vertexScreenY[vertexB];
			startColor = this.faceColorB2[faceIndex];
			if (depthA >= 50) {
				lerp = (50 - depthB) * binEnd[depthA - depthB];
				clipX[pointCount] = clipLeft + (startX + ((vertexScreenX[vertexA] - startX) * lerp >> 16)) * Rasterizer.getSurfaceWidth() / 50;
				clipY[pointCount] = clipTop + (startY + ((vertexScreenY[vertexA] - startY) * lerp >> 16)) * Rasterizer.getSurfaceWidth() / 50;
				clipZ[pointCount] = 50.0F;
				clipColor[pointCount++] = startColor + ((this.faceColorA[faceIndex] - startColor) * lerp >> 16);
			}

			if (depthC >= 50) {
				lerp = (50 - depthB) * binEnd[depthC - depthB];
				clipX[pointCount] = clipLeft + (startX + ((vertexScreenX[vertexC] - startX) * lerp >> 16)) * Rasterizer.getSurfaceWidth() / 50;
				clipY[pointCount] = clipTop + (startY + ((vertexScreenY[vertexC] - startY) * lerp >> 16)) * Rasterizer.getSurfaceWidth() / 50;
				clipZ[pointCount] = 50.0F;
				clipColor[pointCount++] = startColor + ((this.faceColorC[faceIndex] - startColor) * lerp >> 16);
			}
		}

		if (depthC >= 50) {
			clipX[pointCount] = (int)projectedX[vertexC];
			clipY[pointCount] = (int)projectedY[vertexC];
			clipZ[pointCount] = depthZ[vertexC];
			clipColor[pointCount++] = this.faceColorC[faceIndex];
		} else {
			startX = vertexScreenX[vertexC];
			startY = vertexScreenY[vertexC];
			startColor = this.faceColorC[faceIndex];
			if (depthB >= 50) {
				lerp = (50 - depthC) * binEnd[depthB - depthC];
				clipX[pointCount] = clipLeft + (startX + ((vertexScreenX[vertexB] - startX) * lerp >> 16)) * Rasterizer.getSurfaceWidth() / 50;
				clipY[pointCount] = clipTop + (startY + ((vertexScreenY[vertexB] - startY) * lerp >> 16)) * Rasterizer.getSurfaceWidth() / 50;
				clipZ[pointCount] = 50.0F;
				clipColor[pointCount++] = startColor + ((this.faceColorB2[faceIndex] - startColor) * lerp >> 16);
			}

			if (depthA >= 50) {
				lerp = (50 - depthC) * binEnd[depthA - depthC];
				clipX[pointCount] = clipLeft + (startX + ((vertexScreenX[vertexA] - startX) * lerp >> 16)) * Rasterizer.getSurfaceWidth() / 50;
				clipY[pointCount] = clipTop + (startY + ((vertexScreenY[vertexA] - startY) * lerp >> 16)) * Rasterizer.getSurfaceWidth() / 50;
				clipZ[pointCount] = 50.0F;
				clipColor[pointCount++] = startColor + ((this.faceColorA[faceIndex] - startColor) * lerp >> 16);
			}
		}

		int screenX0 = clipX[0];
		int screenX1 = clipX[1];
		int screenX2 = clipX[2];
		int screenY0 = clipY[0];
		int screenY1 = clipY[1];
		int screenY2 = clipY[2];
		int bias = this.faceBias == null ? 0 : this.faceBias[faceIndex] * 2;
		float depth0 = MathUtil3.toFloat(clipZ[0] - (float)bias, -2049586080);
		float depth1 = MathUtil3.toFloat(clipZ[1] - (float)bias, -1773146168);
		float depth2 = MathUtil3.toFloat(clipZ[2] - (float)bias, -1100482183);
		// hidden is cleared first so a value left by an earlier face does not carry over. It is
		// set again only when some x falls outside 0..clipWidth.
		Rasterizer.context.hidden = false;
		int clipWidth = Rasterizer.getClipWidthD();
		if (pointCount == 3) {
			if (screenX0 < 0 || screenX1 < 0 || screenX2 < 0 || screenX0 > clipWidth || screenX1 > clipWidth || screenX2 > clipWidth) {
				Rasterizer.context.hidden = true;
			}

			this.drawFace(faceIndex, screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2, clipColor[0], clipColor[1], clipColor[2]);
		}

		// The points were emitted in order around the triangle's edges, for example AC, AB, B, C
		// when only A is cut. That order lets the quad be drawn as the two triangles (0,1,2) and
		// (0,2,3).
		if (pointCount == 4) {
			if (screenX0 < 0 || screenX1 < 0 || screenX2 < 0 || screenX0 > clipWidth || screenX1 > clipWidth || screenX2 > clipWidth || clipX[3] < 0 || clipX[3] > clipWidth) {
				Rasterizer.context.hidden = true;
			}

			if (this.faceTextures != null && this.faceTextures[faceIndex] != -1) {
				int texVertexA;
				int texVertexB;
				int texVertexC;
				if (this.faceAlpha2 != null && this.faceAlpha2[faceIndex] != -1) {
					int index = this.faceAlpha2[faceIndex] & 255;
					texVertexA = this.auxFaceA[index];
					texVertexB = this.vertexLabelA[index];
					texVertexC = this.vertexLabelB[index];
				} else {
					texVertexA = vertexA;
					texVertexB = vertexB;
					texVertexC = vertexC;
				}

				// Both halves use the same three texture-space vertices, so the texture mapping
				// stays continuous across the split.
				if (this.faceColorC[faceIndex] == -1) {
					Rasterizer.drawTexturedPolygon(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2, this.faceColorA[faceIndex], this.faceColorA[faceIndex], this.faceColorA[faceIndex], vertexScreenX[texVertexA], vertexScreenX[texVertexB], vertexScreenX[texVertexC], vertexScreenY[texVertexA], vertexScreenY[texVertexB], vertexScreenY[texVertexC], vertexScreenZ[texVertexA], vertexScreenZ[texVertexB], vertexScreenZ[texVertexC], this.faceTextures[faceIndex]);
					Rasterizer.drawTexturedPolygon(screenY0, screenY2, clipY[3], screenX0, screenX2, clipX[3], depth0, depth2, clipZ[3], this.faceColorA[faceIndex], this.faceColorA[faceIndex], this.faceColorA[faceIndex], vertexScreenX[texVertexA], vertexScreenX[texVertexB], vertexScreenX[texVertexC], vertexScreenY[texVertexA], vertexScreenY[texVertexB], vertexScreenY[texVertexC], vertexScreenZ[texVertexA], vertexScreenZ[texVertexB], vertexScreenZ[texVertexC], this.faceTextures[faceIndex]);
				} else {
					Rasterizer.drawTexturedPolygon(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2, clipColor[0], clipColor[1], clipColor[2], vertexScreenX[texVertexA], vertexScreenX[texVertexB], vertexScreenX[texVertexC], vertexScreenY[texVertexA], vertexScreenY[texVertexB], vertexScreenY[texVertexC], vertexScreenZ[texVertexA], vertexScreenZ[texVertexB], vertexScreenZ[texVertexC], this.faceTextures[faceIndex]);
					Rasterizer.drawTexturedPolygon(screenY0, screenY2, clipY[3], screenX0, screenX2, clipX[3], depth0, depth2, clipZ[3], clipColor[0], clipColor[2], clipColor[3], vertexScreenX[texVertexA], vertexScreenX[texVertexB], vertexScreenX[texVertexC], vertexScreenY[texVertexA], vertexScreenY[texVertexB], vertexScreenY[texVertexC], vertexScreenZ[texVertexA], vertexScreenZ[texVertexB], vertexScreenZ[texVertexC], this.faceTextures[faceIndex]);
				}
			} else {
				boolean translucent = this.isTranslucent(faceIndex);
				int color;
				if (this.faceColorC[faceIndex] == -1 && translucent) {
					color = binStart[this.faceColorA[faceIndex]];
					Rasterizer.drawTriangleFlatB(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2, color);
					Rasterizer.drawTriangleFlatB(screenY0, screenY2, clipY[3], screenX0, screenX2, clipX[3], depth0, depth2, clipZ[3], color);
				} else if (this.faceColorC[faceIndex] == -1) {
					color = binStart[this.faceColorA[faceIndex]];
					Rasterizer.drawTriangleShadedC(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2, color);
					Rasterizer.drawTriangleShadedC(screenY0, screenY2, clipY[3], screenX0, screenX2, clipX[3], depth0, depth2, clipZ[3], color);
				} else if (translucent) {
					Rasterizer.drawTriangleLit(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2, clipColor[0], clipColor[1], clipColor[2]);
					Rasterizer.drawTriangleLit(screenY0, screenY2, clipY[3], screenX0, screenX2, clipX[3], depth0, depth2, clipZ[3], clipColor[0], clipColor[2], clipColor[3]);
				} else {
					Rasterizer.drawTexturedTriangleB(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2, clipColor[0], clipColor[1], clipColor[2]);
					Rasterizer.drawTexturedTriangleB(screenY0, screenY2, clipY[3], screenX0, screenX2, clipX[3], depth0, depth2, clipZ[3], clipColor[0], clipColor[2], clipColor[3]);
				}
			}
		}

	}

	public static void applyBrightness(ModelData2 model, AnimationState animation, int brightness) {
		if (model == null) {
			model.reset2();
		}

		FaceSet transforms = animation.faceTypes;
		for (int faceType = 0; faceType < transforms.count * -526275005; ++faceType) {
			// Only transforms of type 5 (ALPHA_TRANSFORM_TYPE) are applied. They apply only when
			// the model has both alphaGroups and faceAlpha, and only the first track of each
			// transform is sampled.
			if (transforms.types[faceType] == 5 && animation.tracks != null && animation.tracks[faceType] != null && animation.tracks[faceType][0] != null && model.alphaGroups != null && model.faceAlpha != null) {
				Track trackData = animation.tracks[faceType][0];
				int[] groupIndices = transforms.indices[faceType];

				for (int i = 0; i < groupIndices.length; ++i) {
					int group = groupIndices[i];
					// Group indices beyond alphaGroups are skipped rather than failing.
					if (group < model.alphaGroups.length) {
						int[] faces = model.alphaGroups[group];

						for (int k = 0; k < faces.length; ++k) {
							int faceIdx = faces[k];
							// The sample is scaled by 255 and added to the face's current unsigned
							// alpha. For example, alpha 100 with a sample of 0.2 gives 151 (100 +
							// 51).
							int alpha = (int)((float) (model.faceAlpha[faceIdx] & 255) + trackData.sample(brightness, (byte) 70) * 255.0f);
							// Negative results clamp to 0.
							if (alpha < 0) {
								alpha = 0;
							} else if (alpha > -920757591) {
								alpha = -1674583265;
							}

							// The value is stored back as a byte, so 128..255 read as negative
							// until masked with 255.
							model.faceAlpha[faceIdx] = (byte)alpha;
						}
					}
				}
			}
		}

	}

	@Override
	public byte[] getFaceRenderPriorities() {
		return this.faceAlphas;
	}

	@Override
	public void calculateBoundsCylinder() {
		computeCylinderBounds(this);
	}

	public void copyFaceData(boolean faceData, ModelData2 model, byte[] bufferB) {
		// Array references are shared, not copied, so later writes through either model are seen
		// by both.
		model.vertexNormalsX = this.vertexNormalsX;
		model.faceLabels = this.faceLabels;
		model.faceColors = this.faceColors;
	}

	void transformVertex(int index, AffineTransform transform) {
		// Coordinates are truncated to int before the transform. Y and Z are negated going in and
		// again coming out, so the matrix works with those two axes flipped. For example, a
		// vertexY of 10.7 enters as -10.
		float x = (float)((int)this.vertexX[index]);
		float y = (float) (-((int)this.vertexY[index]));
		float z = (float) (-((int)this.vertexZ[index]));
		float w = 1.0F;
		this.vertexX[index] = transform.m00 * x + transform.m01 * y + transform.m02 * z + transform.m03 * w;
		// Results are truncated to int again before being stored.
		this.vertexY[index] = (float) (-((int)(transform.m10 * x + transform.m11 * y + transform.m12 * z + transform.m13 * w)));
		this.vertexZ[index] = (float) (-((int)(transform.m20 * x + transform.m21 * y + transform.m22 * z + transform.m23 * w)));
	}

	public void reset2() {
		this.renderState = 0;
		this.attachments = null;
	}

	public void setAnimation(ByteQuad overrideInfo, short faceCount) {
		if (this.overrideInfo == null) {
			this.overrideInfo = new ByteQuad();
		}

		// The argument is passed to copyState rather than stored. overrideInfo is allocated once
		// and then reused.
		this.overrideInfo.copyState(overrideInfo);
		this.cachedFaceCount = faceCount;
	}

	public void setAnimationOverride(ByteQuad overrideInfo, short faceCount) {
		if (this.overrideInfo == null) {
			this.overrideInfo = new ByteQuad();
		}

		this.overrideInfo.copyState(overrideInfo);
		this.cachedFaceCount = faceCount;
	}

	// Rotates, translates and projects every vertex to screen space.
	public static void projectVertices2(ModelData2 model, int pitch, int yaw, int roll, int cameraPitch, int offsetX, int offsetY, int offsetZ, int zoom) {
		// computeRadius runs for every render state except 2.
		if (model.renderState != 2) {
			model.computeRadius();
		}

		int originX = Rasterizer.getClipTop();
		int originY = Rasterizer.getStrideD();
		// Angles index the sine and cosine tables directly, so each must lie within the table
		// bounds. Products are shifted right by 16, so table entries are scaled by 65536.
		int pitchSin = sineTable[pitch];
		int pitchCos = cosineTable[pitch];
		int yawSin = sineTable[yaw];
		int yawCos = cosineTable[yaw];
		int rollSin = sineTable[roll];
		int rollCos = cosineTable[roll];
		int cameraSin = sineTable[cameraPitch];
		int cameraCos = cosineTable[cameraPitch];
		// depthOffset is the camera-space depth of the model origin, so vertexDepth holds each
		// vertex's depth relative to that origin.
		int depthOffset = offsetY * cameraSin + offsetZ * cameraCos >> 16;

		for (int vertex = 0; vertex < model.vertexCount; ++vertex) {
			int x = (int)model.vertexX[vertex];
			int y = (int)model.vertexY[vertex];
			int z = (int)model.vertexZ[vertex];
			// Rotations apply in the order roll (X/Y), pitch (Y/Z), then yaw (X/Z). A zero angle
			// is skipped because it would leave the coordinates unchanged.
			if (roll != 0) {
				int rotated = y * rollSin + x * rollCos >> 16;
				y = y * rollCos - x * rollSin >> 16;
				x = rotated;
			}

			if (pitch != 0) {
				int rotated = y * pitchCos - z * pitchSin >> 16;
				z = y * pitchSin + z * pitchCos >> 16;
				y = rotated;
			}

			if (yaw != 0) {
				int rotated = z * yawSin + x * yawCos >> 16;
				z = z * yawCos - x * yawSin >> 16;
				x = rotated;
			}

			int viewX = x + offsetX;
			int viewY = y + offsetY;
			int viewZ = z + offsetZ;
			// The camera pitch turns view Y and Z into screen Y and depth.
			int screenY = viewY * cameraCos - viewZ * cameraSin >> 16;
			int depth = viewY * cameraSin + viewZ * cameraCos >> 16;
			vertexDepth[vertex] = depth - depthOffset;
			projectedX[vertex] = originX + viewX * Rasterizer.getSurfaceWidth() / zoom;
			projectedY[vertex] = originY + screenY * Rasterizer.getSurfaceWidth() / zoom;
			depthZ[vertex] = zoom;
			// These arrays are filled only for textured models. Only the textured draw paths read
			// them.
			if (model.faceTextures != null) {
				vertexScreenX[vertex] = viewX;
				vertexScreenY[vertex] = screenY;
				vertexScreenZ[vertex] = depth;
			}
		}

		try {
			model.computeFaceVisibility(false, false, false, 0L);
		} catch (Exception e) {
		}

	}

	public static void renderPendingFaces(ModelData2 model) {
		if (model == null) {
			model.getVerticesZ();
		}

		for (int i = 0; i < model.faceCount; ++i) {
			// Faces flagged in faceClipped are skipped here.
			if (!faceClipped[i]) {
				model.projectFace(i);
			}
		}

	}

	ModelData2() {
		this.overrideInfo = null;
		// New models start in DEFAULT render mode with no override info.
		this.renderMode = RenderMode.DEFAULT;
	}

	@Override
	public ModelData2 getUnskewedModel() {
		return this.originalModel;
	}

	public static void translateVertices(ModelData2 model, int dx, int dy, int dz) {
		if (model == null) {
			model.translate6(dx, dx, dx);
		} else {
			for (int j = 0; j < model.vertexCount; ++j) {
				float[] coords = model.vertexX;
				// Each coordinate is truncated to int before the offset is added, so fractional
				// positions are lost.
				coords[j] = (float) ((int)coords[j] + dx);
				coords = model.vertexY;
				coords[j] = (float) ((int)coords[j] + dy);
				coords = model.vertexZ;
				coords[j] = (float) ((int)coords[j] + dz);
			}

			// finishUpdate runs once, after every vertex has moved.
			model.finishUpdate();
		}
	}

	void setRenderMode(RenderMode renderMode) {
		this.renderMode = renderMode;
	}

	@Override
	public int[] getFaceColors3() {
		return this.faceColorC;
	}

	@Override
	public byte[] getFaceBias() {
		return this.faceBias;
	}

	public ModelData2 cloneModel(boolean faceData) {
		if (!faceData && copyBuffer.length < this.faceCount) {
			scratchBytes = new byte[this.faceCountTotal - 1690538855];
		}

		// The copy targets the static sharedModel and copyBuffer rather than fresh objects.
		return this.copyInto2(faceData, sharedModel, copyBuffer);
	}
}
