/*
 * Rasterizes one model face after clipping it against the depth-50 plane, and separately solves a
 * proof-of-work challenge read from a buffer. drawModelFace reads per-vertex screen data from
 * ModelData2's shared static arrays and writes up to four clipped vertices into its static clip
 * arrays. It then draws a triangle through the model, or a quad as two triangles through one of
 * several Rasterizer routines. The codec methods build a CacheKey from the input, count nonces up
 * from zero until ProofOfWork accepts one, and write that nonce as an 8-byte big-endian long.
 */
package unnamed;

public class ModelDrawer implements LoadRequest{

	
	/**
	 * Needs ModelData2's vertex arrays already filled for this model. Because results go into
	 * shared static arrays, calls must not overlap.
	 */
	public static void drawModelFace(ModelData2 model, int faceIdx)
	{
		if (model == null) {
			model.computeFrameBounds(faceIdx);
		}
		
		int screenOriginX = Rasterizer.getCenterX();
		int screenOriginY = Rasterizer.getCenterY();
		// Counts clipped vertices written. It ends at 3 when all vertices or two of them are
		// behind the plane, 4 when one is, and 0 when all are, in which case nothing is drawn.
		int n = 0;
		int idxA = model.faceVertexA[faceIdx];
		int idxB = model.faceVertexB[faceIdx];
		int idxC = model.faceVertexC[faceIdx];
		// Depth 50 is the clipping plane: vertices at or beyond it are kept, and nearer ones are
		// replaced by points on their edges toward visible vertices.
		int zA = ModelData2.vertexScreenZ[idxA];
		int zB = ModelData2.vertexScreenZ[idxB];
		int zC = ModelData2.vertexScreenZ[idxC];

		// Faces with no alpha array draw with alpha 0; otherwise the low 8 bits of the face's
		// entry are used.
		if (model.faceAlpha == null) {
			Rasterizer.context.alpha = 0;
		} else {
			Rasterizer.context.alpha = model.faceAlpha[faceIdx] & 255;
		}

		// --- Vertex A Clipping
		if (zA >= 50) {
			// Visible vertex: copies its already projected position, depth and colour unchanged.
			ModelData2.clipX[n] = (int) ModelData2.projectedX[idxA];
			ModelData2.clipY[n] = (int) ModelData2.projectedY[idxA];
			ModelData2.clipZ[n] = ModelData2.depthZ[idxA];
			ModelData2.binOffsets[n++] = model.faceColorA[faceIdx];
		} else {
			int projX = ModelData2.vertexScreenX[idxA];
			int projY = ModelData2.vertexScreenY[idxA];
			int baseColor = model.faceColorA[faceIdx];
			if (zC >= 50) {
				// binEnd is indexed by the depth gap zC - zA, which is at least 1 here because zC
				// >= 50 > zA. Multiplying ratio by an edge delta and shifting right 16 moves from
				// A toward C to where depth is 50, e.g. zA = 30 and zC = 70 give ratio = 20 *
				// binEnd[40].
				int ratio = (50 - zA) * ModelData2.binEnd[zC - zA];
				// The interpolated point is projected by scaling with the zoom and dividing by its
				// depth of 50, then offset by the screen centre.
				ModelData2.clipX[n] = screenOriginX + (projX + (((ModelData2.vertexScreenX[idxC] - projX) * ratio) >> 16)) * Rasterizer.getZoom() / 50;
				ModelData2.clipY[n] = screenOriginY + (projY + (((ModelData2.vertexScreenY[idxC] - projY) * ratio) >> 16)) * Rasterizer.getZoom() / 50;
				ModelData2.clipZ[n] = 50;
				// Colour is interpolated along the same edge with the same ratio, so shading stays
				// continuous at the cut.
				ModelData2.binOffsets[n++] = baseColor + (((model.faceColorC[faceIdx] - baseColor) * ratio) >> 16);
			}

			// The A-C point is emitted before the A-B point so that the output polygon follows the
			// triangle's winding C, A, B.
			if (zB >= 50) {
				int ratio = (50 - zA) * ModelData2.binEnd[zB - zA];
				ModelData2.clipX[n] = screenOriginX + (projX + (((ModelData2.vertexScreenX[idxB] - projX) * ratio) >> 16)) * Rasterizer.getZoom() / 50;
				ModelData2.clipY[n] = screenOriginY + (projY + (((ModelData2.vertexScreenY[idxB] - projY) * ratio) >> 16)) * Rasterizer.getZoom() / 50;
				ModelData2.clipZ[n] = 50;
				ModelData2.binOffsets[n++] = baseColor + (((model.faceColorB2[faceIdx] - baseColor) * ratio) >> 16);
			}
		}

		// --- Vertex B Clipping 
		if (zB >= 50) {
			ModelData2.clipX[n] = (int) ModelData2.projectedX[idxB];
			ModelData2.clipY[n] = (int) ModelData2.projectedY[idxB];
			ModelData2.clipZ[n] = ModelData2.depthZ[idxB];
			ModelData2.binOffsets[n++] = model.faceColorB2[faceIdx];
		} else {
			int projX = ModelData2.vertexScreenX[idxB];
			int projY = ModelData2.vertexScreenY[idxB];
			int baseColor = model.faceColorB2[faceIdx];
			if (zA >= 50) {
				// For B, the point toward A comes before the point toward C, which again keeps the
				// A-B-C winding.
				int ratio = (50 - zB) * ModelData2.binEnd[zA - zB];
				ModelData2.clipX[n] = screenOriginX + (projX + (((ModelData2.vertexScreenX[idxA] - projX) * ratio) >> 16)) * Rasterizer.getZoom() / 50;
				ModelData2.clipY[n] = screenOriginY + (projY + (((ModelData2.vertexScreenY[idxA] - projY) * ratio) >> 16)) * Rasterizer.getZoom() / 50;
				ModelData2.clipZ[n] = 50;
				ModelData2.binOffsets[n++] = baseColor + (((model.faceColorA[faceIdx] - baseColor) * ratio) >> 16);
			}
			
			if (zC >= 50) {
				int ratio = (50 - zB) * ModelData2.binEnd[zC - zB];
				ModelData2.clipX[n] = screenOriginX + (projX + (((ModelData2.vertexScreenX[idxC] - projX) * ratio) >> 16)) * Rasterizer.getZoom() / 50;
				ModelData2.clipY[n] = screenOriginY + (projY + (((ModelData2.vertexScreenY[idxC] - projY) * ratio) >> 16)) * Rasterizer.getZoom() / 50;
				ModelData2.clipZ[n] = 50;
				ModelData2.binOffsets[n++] = baseColor + (((model.faceColorC[faceIdx] - baseColor) * ratio) >> 16);
			}
		}

		// --- Vertex C Clipping
		if (zC >= 50) {
			ModelData2.clipX[n] = (int) ModelData2.projectedX[idxC];
			ModelData2.clipY[n] = (int) ModelData2.projectedY[idxC];
			ModelData2.clipZ[n] = ModelData2.depthZ[idxC];
			ModelData2.binOffsets[n++] = model.faceColorC[faceIdx];
		} else {
			int projX = ModelData2.vertexScreenX[idxC];
			int projY = ModelData2.vertexScreenY[idxC];
			int baseColor = model.faceColorC[faceIdx];
			if (zB >= 50) {
				// For C, the point toward B comes before the point toward A, which keeps the
				// winding.
				int ratio = (50 - zC) * ModelData2.binEnd[zB - zC];
				ModelData2.clipX[n] = screenOriginX + (projX + (((ModelData2.vertexScreenX[idxB] - projX) * ratio) >> 16)) * Rasterizer.getZoom() / 50;
				ModelData2.clipY[n] = screenOriginY + (projY + (((ModelData2.vertexScreenY[idxB] - projY) * ratio) >> 16)) * Rasterizer.getZoom() / 50;
				ModelData2.clipZ[n] = 50;
				ModelData2.binOffsets[n++] = baseColor + (((model.faceColorB2[faceIdx] - baseColor) * ratio) >> 16);
			}
			
			if (zA >= 50) {
				int ratio = (50 - zC) * ModelData2.binEnd[zA - zC];
				ModelData2.clipX[n] = screenOriginX + (projX + (((ModelData2.vertexScreenX[idxA] - projX) * ratio) >> 16)) * Rasterizer.getZoom() / 50;
				ModelData2.clipY[n] = screenOriginY + (projY + (((ModelData2.vertexScreenY[idxA] - projY) * ratio) >> 16)) * Rasterizer.getZoom() / 50;
				ModelData2.clipZ[n] = 50;
				ModelData2.binOffsets[n++] = baseColor + (((model.faceColorA[faceIdx] - baseColor) * ratio) >> 16);
			}
		}

		// --- Prepare for rendering triangles
		int x0 = ModelData2.clipX[0];
		int x1 = ModelData2.clipX[1];
		int x2 = ModelData2.clipX[2];
		int y0 = ModelData2.clipY[0];
		int y1 = ModelData2.clipY[1];
		int y2 = ModelData2.clipY[2];
		// Each face's bias is doubled and subtracted from every clipped depth before inverseScale,
		// shifting the whole face in depth.
		int biasOffset = model.faceBias == null ? 0 : model.faceBias[faceIdx] * 2;
		float z0 = ClientUtils.inverseScale(ModelData2.clipZ[0] - biasOffset);
		float z1 = ClientUtils.inverseScale(ModelData2.clipZ[1] - biasOffset);
		float z2 = ClientUtils.inverseScale(ModelData2.clipZ[2] - biasOffset);
		// Reset here so a previous face's flag does not carry over. It is then set when any x lies
		// outside 0..getRightEdge(); y is not tested.
		Rasterizer.context.outOfBounds = false;
		int rasterSize = Rasterizer.getRightEdge();

		// --- Render triangle (3 vertices)
		if (n == 3) {
			if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > rasterSize || x1 > rasterSize || x2 > rasterSize) {
				Rasterizer.context.outOfBounds = true;
			}
			// A triangle is drawn by the model itself, using the clipped positions and colours.
			model.drawFace(faceIdx, y0, y1, y2, x0, x1, x2, z0, z1, z2, ModelData2.binOffsets[0], ModelData2.binOffsets[1], ModelData2.binOffsets[2]);
		}

		// --- Render quad (4 vertices)
		if (n == 4) {
			// A quad is drawn as two triangles sharing the 0-2 diagonal, (0,1,2) and (0,2,3), so
			// the fourth vertex is bounds-checked too.
			if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > rasterSize || x1 > rasterSize || x2 > rasterSize || ModelData2.clipX[3] < 0 || ModelData2.clipX[3] > rasterSize) {
				Rasterizer.context.outOfBounds = true;
			}
			
			if (model.faceTextures != null && model.faceTextures[faceIdx] != -1) {
				int txIdxA, txIdxB, txIdxC;
				// A faceAlpha2 entry (low 8 bits) picks the three vertices whose screen
				// coordinates are passed as the texture reference; otherwise the face's own
				// vertices are used.
				if (model.faceAlpha2 != null && model.faceAlpha2[faceIdx] != -1) {
					int obj_extra = model.faceAlpha2[faceIdx] & 255;
					txIdxA = model.auxFaceA[obj_extra];
					txIdxB = model.vertexLabelA[obj_extra];
					txIdxC = model.vertexLabelB[obj_extra];
				} else {
					txIdxA = idxA;
					txIdxB = idxB;
					txIdxC = idxC;
				}
				
				short texId = model.faceTextures[faceIdx];

				// A faceColorC of -1 marks a single-colour face, so faceColorA is passed for all
				// three vertices of both triangles.
				if (model.faceColorC[faceIdx] == -1) {
					Rasterizer.drawTexturedPolygon(y0, y1, y2, x0, x1, x2, z0, z1, z2, model.faceColorA[faceIdx], model.faceColorA[faceIdx], model.faceColorA[faceIdx], ModelData2.vertexScreenX[txIdxA], ModelData2.vertexScreenX[txIdxB], ModelData2.vertexScreenX[txIdxC], ModelData2.vertexScreenY[txIdxA], ModelData2.vertexScreenY[txIdxB], ModelData2.vertexScreenY[txIdxC], ModelData2.vertexScreenZ[txIdxA], ModelData2.vertexScreenZ[txIdxB], ModelData2.vertexScreenZ[txIdxC], texId);
					Rasterizer.drawTexturedPolygon(y0, y2, ModelData2.clipY[3], x0, x2, ModelData2.clipX[3], z0, z2, ModelData2.clipZ[3], model.faceColorA[faceIdx], model.faceColorA[faceIdx], model.faceColorA[faceIdx], ModelData2.vertexScreenX[txIdxA], ModelData2.vertexScreenX[txIdxB], ModelData2.vertexScreenX[txIdxC], ModelData2.vertexScreenY[txIdxA], ModelData2.vertexScreenY[txIdxB], ModelData2.vertexScreenY[txIdxC], ModelData2.vertexScreenZ[txIdxA], ModelData2.vertexScreenZ[txIdxB], ModelData2.vertexScreenZ[txIdxC], texId);
				} else {
					Rasterizer.drawTexturedPolygon(y0, y1, y2, x0, x1, x2, z0, z1, z2, ModelData2.binOffsets[0], ModelData2.binOffsets[1], ModelData2.binOffsets[2], ModelData2.vertexScreenX[txIdxA], ModelData2.vertexScreenX[txIdxB], ModelData2.vertexScreenX[txIdxC], ModelData2.vertexScreenY[txIdxA], ModelData2.vertexScreenY[txIdxB], ModelData2.vertexScreenY[txIdxC], ModelData2.vertexScreenZ[txIdxA], ModelData2.vertexScreenZ[txIdxB], ModelData2.vertexScreenZ[txIdxC], texId);
					// Colours 0, 2 and 3 match the second triangle's vertices.
					Rasterizer.drawTexturedPolygon(y0, y2, ModelData2.clipY[3], x0, x2, ModelData2.clipX[3], z0, z2, ModelData2.clipZ[3], ModelData2.binOffsets[0], ModelData2.binOffsets[2], ModelData2.binOffsets[3], ModelData2.vertexScreenX[txIdxA], ModelData2.vertexScreenX[txIdxB], ModelData2.vertexScreenX[txIdxC], ModelData2.vertexScreenY[txIdxA], ModelData2.vertexScreenY[txIdxB], ModelData2.vertexScreenY[txIdxC], ModelData2.vertexScreenZ[txIdxA], ModelData2.vertexScreenZ[txIdxB], ModelData2.vertexScreenZ[txIdxC], texId);
				}
			} else {
				// Chooses between the two drawing routines used for both flat and per-vertex
				// colour.
				boolean gouraud = model.isFaceInRange(faceIdx);
				if (model.faceColorC[faceIdx] == -1 && gouraud) {
					// binStart turns the face's colour index into the single colour passed to both
					// triangles.
					int flatColor = ModelData2.binStart[model.faceColorA[faceIdx]];
					Rasterizer.drawTriangleFlatB(y0, y1, y2, x0, x1, x2, z0, z1, z2, flatColor);
					Rasterizer.drawTriangleFlatB(y0, y2, ModelData2.clipY[3], x0, x2, ModelData2.clipX[3], z0, z2, ModelData2.clipZ[3], flatColor);
				} else if (model.faceColorC[faceIdx] == -1) {
					int shadedColor = ModelData2.binStart[model.faceColorA[faceIdx]];
					Rasterizer.drawTriangleShadedC(y0, y1, y2, x0, x1, x2, z0, z1, z2, shadedColor);
					Rasterizer.drawTriangleShadedC(y0, y2, ModelData2.clipY[3], x0, x2, ModelData2.clipX[3], z0, z2, ModelData2.clipZ[3], shadedColor);
				} else if (gouraud) {
					Rasterizer.drawTriangleLit(y0, y1, y2, x0, x1, x2, z0, z1, z2, ModelData2.binOffsets[0], ModelData2.binOffsets[1], ModelData2.binOffsets[2]);
					Rasterizer.drawTriangleLit(y0, y2, ModelData2.clipY[3], x0, x2, ModelData2.clipX[3], z0, z2, ModelData2.clipZ[3], ModelData2.binOffsets[0], ModelData2.binOffsets[2], ModelData2.binOffsets[3]);
				} else {
					Rasterizer.drawTexturedTriangleB(y0, y1, y2, x0, x1, x2, z0, z1, z2, ModelData2.binOffsets[0], ModelData2.binOffsets[1], ModelData2.binOffsets[2]);
					Rasterizer.drawTexturedTriangleB(y0, y2, ModelData2.clipY[3], x0, x2, ModelData2.clipX[3], z0, z2, ModelData2.clipZ[3], ModelData2.binOffsets[0], ModelData2.binOffsets[2], ModelData2.binOffsets[3]);
				}
			}
		}
	}
	
	@Override
	public Buffer3 encode(Buffer3 input) {
		Buffer3 output = new Buffer3(100);
		this.runCodec(input, output);
		return output;
	}
	
	// searches for the first nonce the proof of work accepts and writes it out
	void runCodec(Buffer3 input, Buffer3 output) {
		// Reads two unsigned bytes and a string from input.
		CacheKey gameKey = new CacheKey(input);
		ProofOfWork pow = new ProofOfWork(gameKey);
		long nonce = 0L;
		// Tries nonces 0, 1, 2 and so on, passing the seed and the key string (hex key, hex seed,
		// tag). There is no upper bound, so the loop runs until ProofOfWork accepts a nonce.
		while (!pow.meetsDifficulty(gameKey.getSeedValue(), CacheKey.toKeyOf(gameKey), nonce))
			nonce++;
		output.putLongBE(nonce);
	}
	@Override
	public Buffer3 decode(Buffer3 input) {
		Buffer3 output = new Buffer3(100);
		this.runCodec(input, output);
		return output;
	}
	
	/**
	 * Same search and output as runCodec.
	 */
	void runCodecAlt(Buffer3 input, Buffer3 output) {
		CacheKey gameKey = new CacheKey(input);
		ProofOfWork pow = new ProofOfWork(gameKey);
		long nonce = 0L;
		while (!pow.meetsDifficulty(gameKey.getSeedValue(), CacheKey.toKeyOf(gameKey), nonce))
			nonce++;
		output.putLongBE(nonce);
	}
	
	/**
	 * Same search and output as runCodec.
	 */
	void runCodecAux(Buffer3 input, Buffer3 output) {
		CacheKey gameKey = new CacheKey(input);
		ProofOfWork pow = new ProofOfWork(gameKey);
		long nonce = 0L;
		while (!pow.meetsDifficulty(gameKey.getSeedValue(), CacheKey.toKeyOf(gameKey), nonce))
			nonce++;
		output.putLongBE(nonce);
	}
}
