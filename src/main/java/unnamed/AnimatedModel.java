/*
 * Holds an animated triangle model whose float vertex arrays are changed in place by rotation,
 * scaling, translation, ground-following and bone or group transforms, and projects and draws it
 * through the Rasterizer. After each geometry change clearState drops the cached bounds, so
 * renderModel recomputes extents before culling. renderModel culls by bounding radius, may test
 * the pointer against the model, projects every vertex into static screen arrays through
 * projectVertex2, then calls drawFaces. The sort methods read per-depth face buckets and per-face
 * bin numbers, so projection must run before them. Static arrays and the sharedModel copy target
 * belong to the class rather than to each model.
 */
package unnamed;

import net.runelite.api.Model;

public class AnimatedModel extends ModelData2 implements Model {
    /**
     * Target filled by cloneShared, cloneOf and copyModel through copyModelInto; each copy
     * overwrites it, so a returned copy holds only until the next copy call.
     */
    static AnimatedModel sharedModel;
    /**
     * Per-face bin numbers read by sortAndRenderFaces; when null, sortFaces draws straight from
     * the depth buckets. copyModelInto shares this array by reference.
     */
    byte[] faceBins;
    static int lightAccumY;
    static AnimatedModel cachedModel;
    /**
     * Face count per depth bucket, indexed by average face depth plus boundingSphere; as char
     * values, each count is unsigned.
     */
    static char[] bucketCounts;
    
    static boolean[] faceCulled = new boolean[6500];
    static boolean[] faceDrawn = new boolean[6500];
    /**
     * screenX, screenY and screenZ receive each vertex's screen position and depth from
     * projectVertex2 and projectVertexToBuffer.
     */
    static float[] screenZ;
    static float[] screenY;
    /**
     * projectVertex2 stores each vertex's depth minus the model's centre depth here;
     * transformAndProject instead stores camera-space X here for textured models.
     */
    static int[] viewX;
    /**
     * cameraX, cameraY and cameraZ hold camera-space coordinates, written only when projection is
     * asked to store them.
     */
    static int[] cameraX;
    static int[] cameraY;
    static int[] cameraZ;
    /**
     * Per-bin face counts for the static sortFaces; entries 0 to 11 are used.
     */
    static int[] binCounts;
    /**
     * Depths of the faces in bins 10 and 11, in insertion order; buckets are walked from the
     * deepest down, so these run from far to near.
     */
    static int[] tenthBinDepths;
    static int[] eleventhBinDepths;
    static float[] screenX = new float[6500];
    static int[] spareBuffer;
    static int[] sceneX;
    static int animOffsetY;
    /**
     * Used as the length of the new vertexY array in applyTerrainShading and as the face loop
     * bound in projectAll.
     */
    public int allocatedSize;
    DrawMode renderMode;
    static int[] viewY;
    static int animOffsetX;
    /**
     * Depth of each vertex relative to the given offset, written by projectVertexCached.
     */
    static int[] relativeDepths;
    static int animOffsetZ;
    int[] faceIndexC;
    static int[] viewZ;
    static RotationMatrix boneMatrix;
    static RotationMatrix blendMatrix;
    
    /**
     * Leaves all copying to the superclass constructor; applyTerrainShading relies on it and then
     * gives the copy its own vertexY array.
     */
    AnimatedModel(AnimatedModel source) {
        super(source);
    }

    /**
     * Draws every face not flagged in faceClipped, in index order with no depth sort.
     */
    void drawPendingFaces() {
		for (int face = 0; face < this.faceCount; ++face) {
			if (!faceClipped[face])
				this.drawFace(face);
		}
	}

    /**
     * Walks the attachments list from its head and returns the first box whose orientation equals
     * id, or null. computeBounds pushes new boxes at the head, and clearState empties the list.
     */
    public static BoundingBox2 findAttachment(AnimatedModel animatedModel, int id) {
		for (BoundingBox2 animationAttachment = animatedModel.attachments; animationAttachment != null; animationAttachment = animationAttachment.next) {
			if (animationAttachment.orientation == id)
				return animationAttachment;
		}
		return null;
	}
    
    /**
     * If the type table carries a slot table, that table is advanced for this frame; when
     * applyData is set its data is then applied at the frame's index.
     */
    public void applyAnimationFrame(FaceTypes types, Frame2 frame, int frameIndex, boolean[] mask, boolean skipAlpha, boolean applyData) {
		SlotTable slots = types.getSlotTable(-582314828);
		if (slots != null) {
			slots.processSlots(frame, frameIndex, mask, skipAlpha, -1887686019);
			if (applyData)
				this.applyFrameData(slots, frame.getFrameIndex((byte) 0));

		}
		// Alpha is applied only when skipAlpha is false and the frame carries its alpha flag.
		if (!skipAlpha && frame.isFrameFlag(1970900188))
			applyAnimationAlpha(this, frame, frameIndex);
	}
    
    public static AnimatedModel cloneShared(AnimatedModel model, boolean flag) {
		if (model == null)
			model.rotate90();
		// The buffer is reused across calls and grows only when too short. The extra 100 entries
		// absorb slightly larger models: with faceCount 500 and a buffer of 400, the new buffer
		// holds 600.
		if (!flag && copyBuffer.length < model.faceCount)
			copyBuffer = new byte[model.faceCount + 100];
		// Face alpha is copied into copyBuffer unless flag is set, in which case the source array
		// is shared.
		return copyModelInto(model, flag, sharedModel, copyBuffer);
	}
    
    /**
     * Culls the model by its bounding radius, optionally tests it against the pointer, then
     * projects every vertex and draws. The fixed-point Rasterizer values are scaled by 65536, hence
     * the >> 16 after each product.
     */
    public static void renderModel(AnimatedModel m, int orientation, int pitch, int yaw, int x, int y, int z, long hash) {
		// Integer tables serve the fixed-point culling below, and float tables serve the
		// per-vertex projection.
		int pitchSin = Rasterizer.sine[pitch];
		int pitchCos = Rasterizer.cosine[pitch];
		int yawSin = Rasterizer.sine[yaw];
		int yawCos = Rasterizer.cosine[yaw];
		float pitchSinF = Rasterizer.sineTable[pitch];
		float pitchCosF = Rasterizer.cosineTable[pitch];
		float yawSinF = Rasterizer.sineTable[yaw];
		float yawCosF = Rasterizer.cosineTable[yaw];
		// clearState sets renderState to 0, which forces computeExtents here so that boundRadius
		// reflects the current vertices.
		if (m.renderState != 1)
			computeExtents(m);
		m.buildBounds(orientation);
		// The model origin is turned by yaw, then pitch, to get its camera depth. With yaw 0 the
		// tables give sine 0 and cosine 65536, so rotatedZ is just z.
		int rotatedZ = (z * yawCos - x * yawSin) >> 16;
		int depth = (y * pitchSin + rotatedZ * pitchCos) >> 16;
		// The bounding radius is projected onto the depth axis so the sphere's far side can be
		// tested.
		int radiusDepth = (m.boundRadius * pitchCos) >> 16;
		int farDepth = depth + radiusDepth;
		// The model is kept only if its far side lies past the near plane at 50 and its centre
		// lies nearer than the draw distance.
		if (farDepth > 50 && depth < Viewport.getDrawDistance()) {
			int rotatedX = (z * yawSin + x * yawCos) >> 16;
			// The sphere's left edge is projected at farDepth; if even that lies at or past the
			// right viewport edge, no part can show.
			int left = (rotatedX - m.boundRadius) * Rasterizer.getZoom();
			if (left / farDepth >= Rasterizer.getRightEdgeD()) {
				return;
			}
			int right = (rotatedX + m.boundRadius) * Rasterizer.getZoom();
			if (right / farDepth <= Rasterizer.getLeftEdge()) {
				return;
			}
			// The same test is repeated vertically; the pitched radius plus a pitched vertical
			// extent of the model gives the top and bottom edges.
			int rotatedY = (y * pitchCos - rotatedZ * pitchSin) >> 16;
			int radiusHeight = (m.boundRadius * pitchSin) >> 16;
			int bottom = (rotatedY + (radiusHeight + (m.maxY * pitchCos >> 16))) * Rasterizer.getZoom();
			if (bottom / farDepth <= Rasterizer.getTopEdge()) {
				return;
			}
			int top = (rotatedY - (radiusHeight + (m.modelHeight * 1899900991 * pitchCos >> 16))) * Rasterizer.getZoom();
			if (top / farDepth >= Rasterizer.getBottomEdge()) {
				return;
			}
			// nearPlane is true when the nearest point of the model may reach the near plane.
			// keepViewspace then makes projection store camera coordinates, as it also does for
			// textured models.
			int nearExtent = radiusDepth + (m.modelHeight * 54656649 * pitchSin >> 16);
			boolean clipped = false;
			boolean nearPlane = depth - nearExtent <= 50;
			boolean keepViewspace = nearPlane || m.faceTextures != null;
			int pointerX = ViewportMouse.getMouseX(-1559525479);
			int pointerY = 334517251 * GeometryUtil.cameraY;
			boolean pickEnabled = GeometryUtil.enabled;
			boolean picked = false;
			// The pointer test runs only for a non-zero hash whose bit-19 test is false, and only
			// while picking is enabled.
			if (hash != 0L && !VarClientStore.testBit19(hash) && pickEnabled) {
				boolean hit = false;
				// When tablesReady is set, GeometryUtil.drawLit does the test; otherwise a
				// screen-space box around the sphere is used.
				if (tablesReady) {
					hit = GeometryUtil.drawLit(m, orientation, x, y,
							z, pitchSinF, pitchCosF, yawSinF, yawCosF,
							Rasterizer.getCenterX(),
							Rasterizer.getCenterYD(),
							Rasterizer.getZoom());
				} else {
					// screen-space bounding box test against the pointer
					int nearDepth = depth - radiusDepth;
					// Clamping to the near plane keeps the divisor at 50 or more, so it is never
					// zero or negative.
					if (nearDepth <= 50)
						nearDepth = 50;
					int boxMinX;
					int boxMaxX;
					// Right of centre, the left edge projects nearest the middle at farDepth and
					// the right edge farthest at nearDepth. For example, rotatedX 100, radius 20,
					// zoom 512, farDepth 1000 and nearDepth 500 give a box from 40 to 122.
					if (rotatedX > 0) {
						boxMinX = left / farDepth;
						boxMaxX = right / nearDepth;
					} else {
						boxMaxX = right / farDepth;
						boxMinX = left / nearDepth;
					}
					int boxMinY;
					int boxMaxY;
					if (rotatedY > 0) {
						boxMinY = top / farDepth;
						boxMaxY = bottom / nearDepth;
					} else {
						boxMaxY = bottom / farDepth;
						boxMinY = top / nearDepth;
					}
					// Projected coordinates are relative to the viewport centre, so the pointer is
					// shifted the same way.
					int relativeX = pointerX - Rasterizer.getCenterX();
					int relativeY = pointerY - Rasterizer.getCenterYD();
					if (relativeX > boxMinX && relativeX < boxMaxX
							&& relativeY > boxMinY
							&& relativeY < boxMaxY)
						hit = true;
				}
				// With boundingBoxUsed, a hit pushes the hash at once; otherwise it only sets
				// picked, which is passed to drawFaces.
				if (hit) {
					if (m.boundingBoxUsed)
						ModeType.pushLong(hash);
					else
						picked = true;
				}
			}
			int originX = Rasterizer.getCenterX();
			int originY = Rasterizer.getCenterYD();
			float orientSin = 0.0F;
			float orientCos = 0.0F;
			// Orientation sine and cosine are looked up only when needed; for orientation 0 the
			// loop skips the turn entirely.
			if (orientation != 0) {
				orientSin = Rasterizer.sineTable[orientation];
				orientCos = Rasterizer.cosineTable[orientation];
			}
			// Each vertex is turned by the model orientation, moved by the world offset, turned by
			// yaw and then pitch, and projected. clipped becomes true if any vertex falls behind
			// the near plane.
			for (int vertex = 0; vertex < m.vertexCount; vertex++) {
				// The int cast drops the fractional part of each stored coordinate before the
				// transform.
				float vx = (int) m.vertexX[vertex];
				float vy = (int) m.vertexY[vertex];
				float vz = (int) m.vertexZ[vertex];
				if (orientation != 0) {
					float rotated = vz * orientSin + vx * orientCos;
					vz = vz * orientCos - vx * orientSin;
					vx = rotated;
				}
				float worldX = vx + x;
				float worldY = vy + y;
				float worldZ = vz + z;
				float cameraX = worldZ * yawSinF + worldX * yawCosF;
				float cameraZ = worldZ * yawCosF - worldX * yawSinF;
				clipped |= projectVertex2(m, vertex, cameraX,
						worldY * pitchCosF - cameraZ * pitchSinF,
						worldY * pitchSinF + cameraZ * pitchCosF, depth,
						originX, originY, keepViewspace);
			}
			// Any exception from drawFaces is caught here and does not reach the caller.
			try {
                m.drawFaces(clipped, picked, m.boundingBoxUsed,
                        hash);
            } catch (Exception e) { }
		}
	}

    /**
     * Each unclipped face goes into the bucket for the average depth of its three vertices, offset
     * by boundingSphere so that indices start at 0. For example, vertex depths 10, 20 and 30
     * average 20, and with boundingSphere 150 the face lands in bucket 170. bucketCounts is not
     * reset here, so it must be zero before the call.
     */
    void sortFaces() {
		for (char i = 0; i < this.faceCount; ++i) {
			if (!faceClipped[i]) {
				int avgDepth = (vertexDepth[this.faceVertexA[i]]
						+ vertexDepth[this.faceVertexB[i]] + vertexDepth[this.faceVertexC[i]])
						/ 3;
				int bin = avgDepth + boundingSphere;
				depthBuckets[bin][bucketCounts[bin]++] = i;
			}
		}
		// Without bin numbers, buckets are drawn from diameter-1 down to 0, so farther faces are
		// painted first.
		if (faceBins == null) {
			for (int depth = diameter - 1; depth >= 0; --depth) {
				char n = bucketCounts[depth];
				if (n > 0) {
					char[] faceIndices = depthBuckets[depth];
					for (int i = 0; i < n; ++i)
						drawFace(faceIndices[i]);
				}
			}
		} else
			sortAndRenderFaces();
	}
    
    public static AnimatedModel cloneOf(AnimatedModel model, boolean flag) {
		if (model == null)
			return model.copyModel(flag);
		if (!flag && copyBuffer.length < model.faceCount)
			copyBuffer = new byte[model.faceCount + 100];
		return copyModelInto(model, flag, sharedModel, copyBuffer);
	}
    
    /**
     * Does nothing for a model without vertexGroups or for frame -1. Otherwise it applies each of
     * the frame's transforms in order and then drops cached bounds.
     */
    public void applyFrame(CardSet definition, int frame) {
		if (vertexGroups == null)
			return;
		if (frame == -1)
			return;
		AnimFrameDecoder frameEntry = definition.entries[frame];
		FaceTypes faceTypes = frameEntry.typeTable;
		// These shared values are zeroed before the loop so that nothing from an earlier frame
		// carries into this one.
		centerX = 0;
		lightAccumY = 0;
		frameCounter = 0;
		resetBins(-1);
		// Order matters: each transform works on the positions left by the previous one.
		for (int j = 0; j < frameEntry.count; j++) {
			int index = frameEntry.sourceIndices[j];
			transformGroups(faceTypes.types[index], faceTypes.labels[index],
					frameEntry.valuesA[j], frameEntry.valuesB[j],
					frameEntry.valuesC[j]);
		}
		clearState();
	}

    public AnimatedModel copy(boolean isCopy) {
        // The result is the shared copy target, not a new model.
        return cloneOf(this, isCopy);
    }
    
    /**
     * Vertex positions are copied by value into anotherModel, and face alpha is either shared or
     * copied into faceAlphas. Every other face, texture, label and bone array is shared by
     * reference, so changing one changes both models. Bounds are cleared at the end so they are
     * recomputed for the new positions.
     */
    public static AnimatedModel copyModelInto(AnimatedModel m, boolean flag, AnimatedModel anotherModel, byte[] faceAlphas) {
    	anotherModel.vertexCount = m.vertexCount;
		anotherModel.faceCount = m.faceCount;
		anotherModel.auxFaceCount = m.auxFaceCount;
		// The arrays are grown only when too short and otherwise reused, so entries past
		// vertexCount may hold older values.
		if (anotherModel.vertexX == null
				|| anotherModel.vertexX.length < m.vertexCount) {
			anotherModel.vertexX = new float[m.vertexCount + 100];
			anotherModel.vertexY = new float[m.vertexCount + 100];
			anotherModel.vertexZ = new float[m.vertexCount + 100];
		}
		for (int n = 0; n < m.vertexCount; ++n) {
			anotherModel.vertexX[n] = m.vertexX[n];
			anotherModel.vertexY[n] = m.vertexY[n];
			anotherModel.vertexZ[n] = m.vertexZ[n];
		}
		// With flag set, both models use the same alpha array.
		if (flag)
			anotherModel.faceAlpha = m.faceAlpha;
		else {
			anotherModel.faceAlpha = faceAlphas;
			// A source without alpha gives every copied face alpha 0.
			if (m.faceAlpha == null) {
				for (int n = 0; n < m.faceCount; ++n)
					anotherModel.faceAlpha[n] = (byte) 0;
			} else {
				for (int n = 0; n < m.faceCount; ++n)
					anotherModel.faceAlpha[n] = m.faceAlpha[n];
			}
		}
		anotherModel.faceVertexA = m.faceVertexA;
		anotherModel.faceVertexB = m.faceVertexB;
		anotherModel.faceVertexC = m.faceVertexC;
		anotherModel.faceColorA = m.faceColorA;
		anotherModel.faceColorB2 = m.faceColorB2;
		anotherModel.faceColorC = m.faceColorC;
		anotherModel.faceBins = m.faceBins;
		anotherModel.faceAlpha2 = m.faceAlpha2;
		anotherModel.faceTextures = m.faceTextures;
		anotherModel.faceBias = m.faceBias;
		anotherModel.defaultAlpha = m.defaultAlpha;
		anotherModel.auxFaceA = m.auxFaceA;
		anotherModel.vertexLabelA = m.vertexLabelA;
		anotherModel.vertexLabelB = m.vertexLabelB;
		anotherModel.vertexGroups = m.vertexGroups;
		anotherModel.alphaGroups = m.alphaGroups;
		anotherModel.faceColorsByLevel = m.faceColorsByLevel;
		anotherModel.faceBoneIndex = m.faceBoneIndex;
		anotherModel.boundingBoxUsed = m.boundingBoxUsed;
		anotherModel.overrideInfo = m.overrideInfo;
		anotherModel.cachedFaceCount = m.cachedFaceCount;
		anotherModel.clearState();
		return anotherModel;
    }

    @Override
    public int getFaceCount() {
        return this.faceCount;
    }

    /**
     * Regroups the bucketed faces by bin, keeping back-to-front order within each bin, then draws
     * bins 0 to 9 in turn. Bins 10 and 11 form one far-to-near stream that is merged between them
     * by depth. Stream faces deeper than the average depth of bins 1 and 2 go before bin 0, those
     * deeper than bins 3 and 4 go before bin 3, those deeper than bins 6 and 8 go before bin 5,
     * and the rest go after bin 9.
     */
    void sortAndRenderFaces() {
		for (int i = 0; i < 12; ++i) {
			binFaceCounts[i] = 0;
			binDepthSums[i] = 0;
		}
		for (int depth = diameter - 1; depth >= 0; --depth) {
			char n = bucketCounts[depth];
			if (n > 0) {
				char[] faces = depthBuckets[depth];
				for (int i = 0; i < n; ++i) {
					char face = faces[i];
					byte bin = faceBins[face];
					// slot is the face's position in its bin; for bins 10 and 11 it also indexes
					// the matching depth buffer.
					int slot = binFaceCounts[bin]++;
					binFaces[bin][slot] = face;
					if (bin < 10)
						binDepthSums[bin] += depth;
					else if (bin == 10)
						binBufferA[slot] = depth;
					else
						binBufferB[slot] = depth;
				}
			}
		}
		// The threshold is a mean over both bins. Two bin-1 faces with depth sum 300 and one bin-2
		// face at 150 give (300 + 150) / 3 = 150. With both bins empty it stays 0.
		int depth12 = 0;
		if (binFaceCounts[1] > 0 || binFaceCounts[2] > 0)
			depth12 = (binDepthSums[1] + binDepthSums[2])
					/ (binFaceCounts[1] + binFaceCounts[2]);
		int depth34 = 0;
		if (binFaceCounts[3] > 0 || binFaceCounts[4] > 0)
			depth34 = (binDepthSums[3] + binDepthSums[4])
					/ (binFaceCounts[3] + binFaceCounts[4]);
		int depth68 = 0;
		if (binFaceCounts[6] > 0 || binFaceCounts[8] > 0)
			depth68 = (binDepthSums[6] + binDepthSums[8])
					/ (binFaceCounts[6] + binFaceCounts[8]);
		// The stream starts with bin 10, or with bin 11 if bin 10 is empty. The variable face
		// holds the next stream depth, not a face index, and -1000 marks an empty stream.
		int i = 0;
		int count = binFaceCounts[10];
		int[] faces = binFaces[10];
		int[] depths = binBufferA;
		if (i == count) {
			i = 0;
			count = binFaceCounts[11];
			faces = binFaces[11];
			depths = binBufferB;
		}
		int face;
		if (i < count)
			face = depths[i];
		else
			face = -1000;
		for (int bin = 0; bin < 10; ++bin) {
			// Stream faces are drawn while they are deeper than the threshold. When bin 10 runs
			// out, the stream switches to bin 11.
			while (bin == 0 && face > depth12) {
				drawFace(faces[i++]);
				// Comparing against binFaces[11] makes the switch happen only once, so bin 11 is
				// not restarted when it too runs out.
				if (i == count && faces != binFaces[11]) {
					i = 0;
					count = binFaceCounts[11];
					faces = binFaces[11];
					depths = binBufferB;
				}
				if (i < count)
					face = depths[i];
				else
					face = -1000;
			}
			while (bin == 3 && face > depth34) {
				drawFace(faces[i++]);
				if (i == count && faces != binFaces[11]) {
					i = 0;
					count = binFaceCounts[11];
					faces = binFaces[11];
					depths = binBufferB;
				}
				if (i < count)
					face = depths[i];
				else
					face = -1000;
			}
			while (bin == 5 && face > depth68) {
				drawFace(faces[i++]);
				if (i == count && faces != binFaces[11]) {
					i = 0;
					count = binFaceCounts[11];
					faces = binFaces[11];
					depths = binBufferB;
				}
				if (i < count)
					face = depths[i];
				else
					face = -1000;
			}
			// The bin's own faces follow any stream faces merged in before it.
			int binCount = binFaceCounts[bin];
			int[] binFaceList = binFaces[bin];
			for (int j = 0; j < binCount; ++j)
				drawFace(binFaceList[j]);
		}
		// Stream faces left after bin 9 are drawn until the sentinel is reached.
		while (face != -1000) {
			drawFace(faces[i++]);
			if (i == count && faces != binFaces[11]) {
				i = 0;
				faces = binFaces[11];
				count = binFaceCounts[11];
				depths = binBufferB;
			}
			if (i < count)
				face = depths[i];
			else
				face = -1000;
		}
	}

    /**
     * Works like projectVertex2 but writes vertexDepth, vertexScreen*, projectedX, projectedY and
     * depthZ. It returns true when the vertex lies in front of the near plane at 50.
     */
    public static boolean projectVertex(AnimatedModel m, int vertex, float x, float y, float z, int depth, int centerX,
                                         int centerY, boolean flag) {
        if (m == null)
            return m.projectVertexCached(vertex, x, x, x, vertex, vertex, vertex, flag);
        vertexDepth[vertex] = (int) z - depth;
        if (flag) {
            vertexScreenX[vertex] = (int) x;
            vertexScreenY[vertex] = (int) y;
            vertexScreenZ[vertex] = (int) z;
        }
        if (z >= 50.0F) {
            // This is a perspective divide. x = 100 with zoom 512 at z = 1000 lands 51.2 pixels
            // right of centre.
            projectedX[vertex] = centerX + x * Rasterizer.getZoom() / z;
            projectedY[vertex] = centerY + y * Rasterizer.getZoom() / z;
            depthZ[vertex] = z;
            return false;
        }
        // behind the near plane
        projectedX[vertex] = -5000.0F;
        return true;
    }

    public void clearAnimator() {
		this.overrideInfo = null;
	}

    /**
     * Takes the same steps as sortAndRenderFaces on the same shared arrays.
     */
    void sortAndRenderFacesAlt() {
		for (int i = 0; i < 12; ++i) {
			binFaceCounts[i] = 0;
			binDepthSums[i] = 0;
		}
		for (int depth = diameter - 1; depth >= 0; --depth) {
			char n = bucketCounts[depth];
			if (n > 0) {
				char[] faces = depthBuckets[depth];
				for (int i = 0; i < n; ++i) {
					char face = faces[i];
					byte bin = faceBins[face];
					int slot = binFaceCounts[bin]++;
					binFaces[bin][slot] = face;
					if (bin < 10)
						binDepthSums[bin] += depth;
					else if (bin == 10)
						binBufferA[slot] = depth;
					else
						binBufferB[slot] = depth;
				}
			}
		}
		int depth12 = 0;
		if (binFaceCounts[1] > 0 || binFaceCounts[2] > 0)
			depth12 = (binDepthSums[1] + binDepthSums[2])
					/ (binFaceCounts[1] + binFaceCounts[2]);
		int depth34 = 0;
		if (binFaceCounts[3] > 0 || binFaceCounts[4] > 0)
			depth34 = (binDepthSums[3] + binDepthSums[4])
					/ (binFaceCounts[3] + binFaceCounts[4]);
		int depth68 = 0;
		if (binFaceCounts[6] > 0 || binFaceCounts[8] > 0)
			depth68 = (binDepthSums[6] + binDepthSums[8])
					/ (binFaceCounts[6] + binFaceCounts[8]);
		int i = 0;
		int count = binFaceCounts[10];
		int[] faces = binFaces[10];
		int[] depths = binBufferA;
		if (i == count) {
			i = 0;
			count = binFaceCounts[11];
			faces = binFaces[11];
			depths = binBufferB;
		}
		int face;
		if (i < count)
			face = depths[i];
		else
			face = -1000;
		for (int bin = 0; bin < 10; ++bin) {
			while (bin == 0 && face > depth12) {
				drawFace(faces[i++]);
				if (i == count && faces != binFaces[11]) {
					i = 0;
					count = binFaceCounts[11];
					faces = binFaces[11];
					depths = binBufferB;
				}
				if (i < count)
					face = depths[i];
				else
					face = -1000;
			}
			while (bin == 3 && face > depth34) {
				drawFace(faces[i++]);
				if (i == count && faces != binFaces[11]) {
					i = 0;
					count = binFaceCounts[11];
					faces = binFaces[11];
					depths = binBufferB;
				}
				if (i < count)
					face = depths[i];
				else
					face = -1000;
			}
			while (bin == 5 && face > depth68) {
				drawFace(faces[i++]);
				if (i == count && faces != binFaces[11]) {
					i = 0;
					count = binFaceCounts[11];
					faces = binFaces[11];
					depths = binBufferB;
				}
				if (i < count)
					face = depths[i];
				else
					face = -1000;
			}
			int binCount = binFaceCounts[bin];
			int[] binFaceList = binFaces[bin];
			for (int j = 0; j < binCount; ++j)
				drawFace(binFaceList[j]);
		}
		while (face != -1000) {
			drawFace(faces[i++]);
			if (i == count && faces != binFaces[11]) {
				i = 0;
				faces = binFaces[11];
				count = binFaceCounts[11];
				depths = binBufferB;
			}
			if (i < count)
				face = depths[i];
			else
				face = -1000;
		}
	}

    /**
     * For each vertex with a bone list, sums its bones' current-frame matrices, each weighted by
     * its byte weight over 255, and applies the sum. faceColorsByLevel holds the bone ids and
     * faceBoneIndex the weights, index for index. Two bones weighted 128 and 127 contribute about
     * 0.502 and 0.498. A bone with no slot is skipped, so its share is simply missing from the
     * sum.
     */
    public static void applyVertexBones(AnimatedModel m, SlotTable slots, int frame) {
		if (m == null)
            m.applyTextures(slots, frame);
		if (m.faceColorsByLevel == null)
			return;
		for (int i = 0; i < m.vertexCount; ++i) {
			int[] boneIds = m.faceColorsByLevel[i];
			if (boneIds != null && boneIds.length != 0) {
				int[] weights = m.faceBoneIndex[i];
				// The accumulator is cleared for each vertex so one vertex's sum does not leak
				// into the next.
				RotationMatrix.clear(accumMatrix, 307471634);
				for (int j = 0; j < boneIds.length; ++j) {
					FrameSet frameSet = slots.getSlot(boneIds[j], -750613294);
					if (frameSet != null) {
						// The weight goes into scratchMatrix, which is combined with the bone's
						// frame matrix before the result is added to the sum.
						scratchMatrix.scaleBy(weights[j] / 255.0F, 2005701485);
						tmpMatrix.set(frameSet.loadCurrentFrame(frame, -879112165), 1786416046);
						tmpMatrix.combine(scratchMatrix, 1631095545);
						accumMatrix.add(tmpMatrix, (byte) -108);
					}
				}
				m.transformVertex2(i, accumMatrix);
			}
		}
	}

    /**
     * Scales in 128ths per axis: 128 keeps a coordinate, 256 doubles it and 64 halves it. A vertex
     * X of 50 scaled by 192 becomes 75.
     */
    public static void scaleModel(AnimatedModel m, int x, int y, int z) {
        if (m == null) {
            m.translate6(x, x, x);
            return;
        }
        for (int i = 0; i < m.vertexCount; ++i) {
			m.vertexX[i] = (x * m.vertexX[i] / 128.0F);
			m.vertexY[i] = (y * m.vertexY[i] / 128.0F);
			m.vertexZ[i] = (z * m.vertexZ[i] / 128.0F);
		}
		m.clearState();
    }

    /**
     * Faces flagged special go to drawClippedFace. Others are drawn from the stored projections
     * after the clip flag and alpha are set on the shared Rasterizer context.
     */
    final void renderFace(int index) {
		if (faceSpecial[index])
			drawClippedFace(index);
		else {
			int vertexA = this.faceVertexA[index];
			int vertexB = this.faceVertexB[index];
			int vertexC = this.faceVertexC[index];
			Rasterizer.context.clipEdges = faceClipped[index];
			if (faceAlpha == null)
				Rasterizer.context.alpha = 0;
			else
				Rasterizer.context.alpha = (this.faceAlpha[index] == -1 ? 253
						: this.faceAlpha[index] & 0xff);
			// The face bias is doubled and subtracted from each vertex depth, so a bias of 3 draws
			// the face 6 depth units nearer.
			int depthOffset = this.faceBias == null ? 0
					: this.faceBias[index] * 2;
			float z1 = ClientUtils.inverseScale(depthZ[vertexA] - depthOffset);
			float z2 = ClientUtils.inverseScale(depthZ[vertexB]
					- depthOffset);
			float z3 = ClientUtils.inverseScale(depthZ[vertexC]
					- depthOffset);
			drawFace(index, projectedY[vertexA], projectedY[vertexB],
					projectedY[vertexC], projectedX[vertexA], projectedX[vertexB],
					projectedX[vertexC], z1, z2, z3,
					this.faceColorA[index], this.faceColorB2[index],
					this.faceColorC[index]);
		}
	}
	
	/**
	 * Walks every group index with one cursor into each frame, so sourceIndices in both frames
	 * must be ascending. A group present in only one frame takes a default for the other: 128 for
	 * type 3 and 0 otherwise. Values are blended by progress/duration. Without a target frame, or
	 * at progress 0, the from frame is applied directly.
	 */
	public void applyAnimationBlend(FaceTypes types, AnimFrameDecoder from, AnimFrameDecoder to, float progress, int duration) {
		if (to != null && progress != 0.0F) {
			int fromIndex = 0;
			int toIndex = 0;
			for (int group = 0; group < types.count; ++group) {
				boolean inFrom = false;
				if (fromIndex < from.count && from.sourceIndices[fromIndex] == group)
					inFrom = true;
				boolean inTo = false;
				if (toIndex < to.count && to.sourceIndices[toIndex] == group)
					inTo = true;
				if (inFrom || inTo) {
					int base = 0;
					int type = types.types[group];
					if (type == 3)
						base = 128;
					int fromA = base;
					int fromB = base;
					int fromC = base;
					if (inFrom) {
						fromA = from.valuesA[fromIndex];
						fromB = from.valuesB[fromIndex];
						fromC = from.valuesC[fromIndex];
						++fromIndex;
					}
					int toA = base;
					int toB = base;
					int toC = base;
					if (inTo) {
						toA = to.valuesA[toIndex];
						toB = to.valuesB[toIndex];
						toC = to.valuesC[toIndex];
						++toIndex;
					}
					float valueA;
					float valueB;
					float valueC;
					if (type == 2) {
						// rotations wrap around, so take the shortest way
						int deltaA = (toA - fromA) & 0xff;
						int deltaB = (toB - fromB) & 0xff;
						int deltaC = (toC - fromC) & 0xff;
						if (deltaA >= 128)
							deltaA -= 256;
						if (deltaB >= 128)
							deltaB -= 256;
						if (deltaC >= 128)
							deltaC -= 256;
						// With progress 5, duration 10 and delta 16, the value moves 8 past the
						// from value.
						valueA = fromA + deltaA * progress / duration;
						valueB = fromB + deltaB * progress / duration;
						valueC = fromC + deltaC * progress / duration;
					} else if (type == 5) {
						// Type 5 groups take the from value unblended, with B and C set to 0.
						valueA = fromA;
						valueB = 0.0F;
						valueC = 0.0F;
					} else {
						valueA = fromA + (toA - fromA) * progress / duration;
						valueB = fromB + (toB - fromB) * progress / duration;
						valueC = fromC + (toC - fromC) * progress / duration;
					}
					// The int casts truncate each blended value toward zero.
					transformGroups(type, types.labels[group], (int) valueA, (int) valueB, (int) valueC);
				}
			}
		} else {
			for (int j = 0; j < from.count; j++) {
                int index = from.sourceIndices[j];
                transformGroups(types.types[index], types.labels[index], from.valuesA[j], from.valuesB[j], from.valuesC[j]);
            }
		}
	}

    /**
     * Every array is newly allocated at the given sizes. The textured-face arrays are replaced
     * only when texturedFaces is positive and otherwise keep what they held.
     */
    void allocateBuffers(int vertices, int faces, int texturedFaces) {
        this.vertexY = new float[vertices];
        this.vertexZ = new float[vertices];
        this.vertexX = new float[vertices];
        this.faceVertexC = new int[faces];
        this.faceColorB = new int[faces];
        this.faceVertexA = new int[faces];
        this.vertexLabelB = new int[faces];
        this.faceColorA = new int[faces];
        this.faceColorC = new int[faces];
        if (texturedFaces > 0) {
            this.faceIndexB = new int[texturedFaces];
            this.vertexLabelA = new int[texturedFaces];
            this.faceIndexC = new int[texturedFaces];
        }
    }

    public AnimatedModel copyModel(boolean shareArrays) {
        if (!shareArrays && copyBuffer.length < this.faceCount) {
            copyBuffer = new byte[this.faceCount + 100];
        }

        return copyModelInto(this, shareArrays, AnimatedModel.sharedModel, copyBuffer);
    }

    /**
     * Called by renderModel for each vertex. It stores depth relative to the model centre and,
     * when asked, camera coordinates. It returns true when the vertex lies in front of the near
     * plane at 50, which renderModel ORs into its clipped flag.
     */
    public static boolean projectVertex2(AnimatedModel model, int index, float x, float y, float z, int depthOffset, int centerX, int centerY, boolean storeCamera) {
        if (model == null) {
            return model.projectVertexToBuffer(index, x, x, x, index, index, index, storeCamera);
        }
        viewX[index] = (int) z - depthOffset;
        if (storeCamera) {
            cameraX[index] = (int) x;
            cameraY[index] = (int) y;
            cameraZ[index] = (int) z;
        }

        if (z >= 50.0F) {
            // This is a perspective divide by camera depth about the given centre.
            // projectVertexToBuffer does the same with a different horizontal zoom.
            screenX[index] = centerX + x * Rasterizer.getZoom() / z;
            screenY[index] = centerY + y * Rasterizer.getZoom() / z;
            screenZ[index] = z;
            return false;
        }
        // behind the near plane
        screenX[index] = -5000.0F;
        return true;
    }

    @Override
    public int getDiameter() {
        return this.diameter;
    }

    public void projectAll() {
        // allocatedSize, not faceCount, bounds this loop, and each face not flagged clipped goes
        // to drawClippedFace.
        for (int face = 0; face < this.allocatedSize; ++face) {
            if (!faceClipped[face]) {
                this.drawClippedFace(face);
            }
        }
    }

    /**
     * Each coordinate is truncated to an integer before the offset is added. The animator override
     * is dropped and the bounds are cleared.
     */
    public void translate6(int dx, int dy, int dz) {
        for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
            this.vertexX[vertex] = (int) this.vertexX[vertex] + dx;
            this.vertexY[vertex] = (int) this.vertexY[vertex] + dy;
            this.vertexZ[vertex] = (int) this.vertexZ[vertex] + dz;
        }

        this.clearAnimator();
        this.clearState();
    }

    @Override
    public int getUvBufferOffset() {
        return this.uvBufferOffset;
    }

    /**
     * Mirrors vertices below bufferOffset vertically, truncating Y to an integer first.
     */
    void negateVertexY() {
        for (int vertex = 0; vertex < this.bufferOffset; ++vertex) {
            int y = (int) this.vertexY[vertex];
            this.vertexZ[vertex] = this.vertexZ[vertex];
            this.vertexY[vertex] = -y;
        }

        this.clearState();
    }

    @Override
    public int getBottomY() {
        return this.bottomY;
    }

    // Draws the faces bin by bin, interleaving bins 10 and 11 by depth.
    
    public static void sortFaces(AnimatedModel model) {
        if (model == null) {
            model.flipAxes();
        }
        // All 12 bin counters are reset; depthFaceCounts itself is not reset here.
        for (int bin = 0; bin < 12; bin++) {
            binCounts[bin] = 0;
            binDepthSums[bin] = 0;
        }
        for (int depth = model.diameter - 1; depth >= 0; depth--) {
            char count = depthFaceCounts[depth];
            if (count > '\0') {
                char[] faces = depthFaces[depth];
                for (int k = 0; k < count; k++) {
                    char face = faces[k];
                    // faceAlphas supplies each face's bin number from 0 to 11.
                    byte bin = model.faceAlphas[face];
                    int slot = binCounts[bin]++;
                    binFaces[bin][slot] = face;
                    if (bin < 10) {
                        binDepthSums[bin] += depth;
                    } else if (bin == 10) {
                        tenthBinDepths[slot] = depth;
                    } else {
                        eleventhBinDepths[slot] = depth;
                    }
                }
            }
        }
        int averageDepth12 = 0;
        if (binCounts[1] > 0 || binCounts[2] > 0) {
            averageDepth12 = (binDepthSums[1] + binDepthSums[2]) / (binCounts[1] + binCounts[2]);
        }
        int averageDepth34 = 0;
        if (binCounts[3] > 0 || binCounts[4] > 0) {
            averageDepth34 = (binDepthSums[3] + binDepthSums[4]) / (binCounts[3] + binCounts[4]);
        }
        int averageDepth68 = 0;
        if (binCounts[6] > 0 || binCounts[8] > 0) {
            averageDepth68 = (binDepthSums[6] + binDepthSums[8]) / (binCounts[6] + binCounts[8]);
        }
        int position = 0;
        int length = binCounts[10];
        int[] extraFaces = binFaces[10];
        int[] depths = tenthBinDepths;
        if (position == length) {
            position = 0;
            length = binCounts[11];
            extraFaces = binFaces[11];
            depths = eleventhBinDepths;
        }
        // nextDepth is the depth of the next face from bins 10 and 11, or -1000 once both are used
        // up.
        int nextDepth;
        if (position < length) {
            nextDepth = depths[position];
        } else {
            nextDepth = -1000;
        }
        for (int bin = 0; bin < 10; bin++) {
            while (bin == 0 && nextDepth > averageDepth12) {
                model.drawFaceAt(extraFaces[position++]);
                if (position == length && extraFaces != binFaces[11]) {
                    position = 0;
                    length = binCounts[11];
                    extraFaces = binFaces[11];
                    depths = eleventhBinDepths;
                }
                if (position < length) {
                    nextDepth = depths[position];
                } else {
                    nextDepth = -1000;
                }
            }
            while (bin == 3 && nextDepth > averageDepth34) {
                model.drawFaceAt(extraFaces[position++]);
                if (position == length && extraFaces != binFaces[11]) {
                    position = 0;
                    length = binCounts[11];
                    extraFaces = binFaces[11];
                    depths = eleventhBinDepths;
                }
                if (position < length) {
                    nextDepth = depths[position];
                } else {
                    nextDepth = -1000;
                }
            }
            while (bin == 5 && nextDepth > averageDepth68) {
                model.drawFaceAt(extraFaces[position++]);
                if (position == length && extraFaces != binFaces[11]) {
                    position = 0;
                    length = binCounts[11];
                    extraFaces = binFaces[11];
                    depths = eleventhBinDepths;
                }
                if (position < length) {
                    nextDepth = depths[position];
                } else {
                    nextDepth = -1000;
                }
            }
            int binCount = binCounts[bin];
            int[] faces = binFaces[bin];
            for (int k = 0; k < binCount; k++) {
                model.drawFaceAt(faces[k]);
            }
        }

        while (nextDepth != -1000) {
            model.drawFaceAt(extraFaces[position++]);
            if (position == length && extraFaces != binFaces[11]) {
                position = 0;
                extraFaces = binFaces[11];
                length = binCounts[11];
                depths = eleventhBinDepths;
            }
            if (position < length) {
                nextDepth = depths[position];
            } else {
                nextDepth = -1000;
            }
        }
    }

    /**
     * Turns vertices below uvBufferOffset a quarter about the vertical axis, as rotate90 does but
     * with X truncated, then calls flipHorizontal.
     */
    void flipAxes() {
        for (int vertex = 0; vertex < this.uvBufferOffset; ++vertex) {
            int x = (int) this.vertexX[vertex];
            this.vertexX[vertex] = this.vertexZ[vertex];
            this.vertexZ[vertex] = -x;
        }

        this.flipHorizontal();
    }

    /**
     * Special faces go to drawClippedFace. Others set the clip flag and alpha on the shared
     * Rasterizer context, then pass projected positions, biased depths and the three colours to
     * the full drawFace overload.
     */
    final void drawFace(int face) {
        if (faceSpecial[face]) {
            drawClippedFace(face);
            return;
        }
        int vertexA = this.faceVertexA[face];
        int vertexB = this.faceVertexB[face];
        int vertexC = this.faceVertexC[face];
        Rasterizer.context.clipEdges = faceClipped[face];
        if (this.faceAlpha == null) {
            Rasterizer.context.alpha = 0;
        } else {
            // The mask applies after the choice, so -1 still gives 253 and other values read
            // unsigned.
            Rasterizer.context.alpha = (this.faceAlpha[face] == -1 ? 253 : (int) this.faceAlpha[face]) & 0xff;
        }

        int bias = this.faceBias == null ? 0 : this.faceBias[face] * 2;
        float depthA = ClientUtils.inverseScale(depthZ[vertexA] - bias);
        float depthB = ClientUtils.inverseScale(depthZ[vertexB] - bias);
        float depthC = ClientUtils.inverseScale(depthZ[vertexC] - bias);
        this.drawFace(face, projectedY[vertexA], projectedY[vertexB], projectedY[vertexC], projectedX[vertexA], projectedX[vertexB], projectedX[vertexC], depthA, depthB, depthC, this.faceColorA[face], this.faceColorB2[face], this.faceColorC[face]);
    }

    void applyVertexBonesAt(SlotTable opener, int frame) {
        applyVertexBones(this, opener, frame);
    }

    public void setTexture(ByteQuad overlay, short cachedFaceCount) {
        // The override is created on first use, and later calls replace its content instead of
        // storing the argument.
        if (this.overrideInfo == null) {
            this.overrideInfo = new ByteQuad();
        }

        this.overrideInfo.replaceWith(overlay);
        this.cachedFaceCount = cachedFaceCount;
    }

    /**
     * Works like projectVertex2, except the horizontal projection uses getZoomB.
     */
    boolean projectVertexToBuffer(int index, float x, float y, float z, int depthOffset, int centerX, int centerY, boolean storeCamera) {
        viewX[index] = (int) z - depthOffset;
        if (storeCamera) {
            cameraX[index] = (int) x;
            cameraY[index] = (int) y;
            cameraZ[index] = (int) z;
        }

        if (z >= 50.0F) {
            screenX[index] = centerX + x * Rasterizer.getZoomB() / z;
            screenY[index] = centerY + y * Rasterizer.getZoom() / z;
            screenZ[index] = z;
            return false;
        }
        screenX[index] = -5000.0F;
        return true;
    }

    /**
     * Bends the model to follow a height grid of 128-unit tiles around position x, z, where height
     * is the model's base height. If the footprint leaves the grid, or all four corner tiles sit
     * at exactly that height, the model is returned unchanged.
     */
    public AnimatedModel applyTerrainShading(int[][] heights, int x, int height, int z, boolean copy, int fade) {
        computeExtents(this);
        int minX = x - this.renderState;
        int maxX = x + this.boundingSphere;
        int minZ = z - this.renderState;
        int maxZ = z + this.boundRadius;
        // Shifting right by 7 divides by 128 to give a tile index, so x = 300 falls in tile 2.
        if (minX >= 0 && maxX + 128 >> 7 < heights.length && minZ >= 0 && maxZ + 128 >> 7 < heights[0].length) {
            int tileMinX = minX >> 7;
            int tileMaxX = maxX + 127 >> 7;
            int tileMinZ = minZ >> 7;
            int tileMaxZ = maxZ + 127 >> 7;
            // flat ground under the whole model: nothing to adjust
            if (heights[tileMinX][tileMinZ] == height && (heights[tileMaxX][tileMinZ] == height && heights[tileMinX][tileMaxZ] == height && heights[tileMaxX][tileMaxZ] == height)) {
                return this;
            }
            AnimatedModel result;
            // With copy, the result is a new model with its own vertexY array. Otherwise this
            // model is changed in place and returned.
            if (copy) {
                // With copy set the result gets its own vertexY array, so the source keeps its
                // heights; otherwise this model is changed and returned.
                result = new AnimatedModel(this);
                result.vertexY = new float[result.allocatedSize];
            } else {
                result = this;
            }

            if (fade == 0) {
                for (int vertex = 0; vertex < result.bufferOffset; ++vertex) {
                    int worldX = (int) this.vertexX[vertex] + x;
                    int worldZ = (int) this.vertexZ[vertex] + z;
                    // The offset within the tile runs from 0 to 127; worldX = 300 gives tile 2
                    // with offset 44.
                    int fracX = worldX & 0x7f;
                    int fracZ = worldZ & 0x7f;
                    int tileX = worldX >> 7;
                    int tileZ = worldZ >> 7;
                    // This is bilinear interpolation: the ground is blended along X on both tile
                    // rows, then along Z. Heights 0 and 128 at offset 64 give 64.
                    int ground = (heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
                            + (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
                    // Each vertex rises or falls by the ground's difference from the base height.
                    result.vertexY[vertex] = (int) this.vertexY[vertex] + ground - height;
                }
            } else {
                for (int vertex = 0; vertex < result.vertexCount; ++vertex) {
                    int level = (-(int) this.vertexY[vertex] << 16) / (modelHeight * 1899900991);
                    // Below the fade level, the ground offset is scaled by (fade - level) / fade.
                    // With fade 100, level 25 and an offset of 40, the vertex moves 30.
                    if (level < fade) {
                        int worldX = (int) this.vertexX[vertex] + x;
                        int worldZ = (int) this.vertexZ[vertex] + z;
                        int fracX = worldX & 0x7f;
                        int fracZ = worldZ & 0x7f;
                        int tileX = worldX >> 7;
                        int tileZ = worldZ >> 7;
                        int ground = (heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
                                + (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
                        result.vertexY[vertex] = (int) this.vertexY[vertex] + (ground - height) * (fade - level) / fade;
                    } else {
                        result.vertexY[vertex] = this.vertexY[vertex];
                    }
                }
            }

            result.clearState();
            return result;
        }
        return this;
    }

    @Override
    public void calculateExtreme(int orientation) {
        this.buildBounds(orientation);
    }

    /**
     * Does nothing for a model without vertexGroups or for frame -1. It zeroes the shared offsets,
     * applies the frame's transforms in order, then clears bounds.
     */
    public static void animateFrame(AnimatedModel model, CardSet definition, int frameId) {
        if (model.vertexGroups == null) {
            return;
        }
        if (frameId == -1) {
            return;
        }
        AnimFrameDecoder frame = definition.entries[frameId];
        FaceTypes types = frame.typeTable;
        animOffsetX = 0;
        animOffsetY = 0;
        animOffsetZ = 0;

        for (int k = 0; k < frame.count; ++k) {
            int group = frame.sourceIndices[k];
            model.transformGroups(types.types[group], types.labels[group], frame.valuesA[k], frame.valuesB[k], frame.valuesC[k]);
        }

        model.clearState();
    }

    /**
     * The slot table is advanced and its bone matrices applied before alpha, and the quarter turn
     * comes last.
     */
    void applyAnimation(Frame2 frame, int index) {
        FaceTypes types = frame.faceTypes;
        if (types.getSlotTable(-582314828) != null) {
            SlotTable.processSlotsAt(types.getSlotTable(-582314828), frame, index, -906996525);
            this.applyBoneMatrices(types.getSlotTable(-582314828), frame.getFrameIndex((byte) 0));
        }

        if (frame.hasAlpha(1923696724)) {
            applyAnimationAlpha(this, frame, index);
        }

        this.rotateQuarterZ();
    }

    /**
     * Turns each vertex by roll, then pitch, then yaw in 16.16 fixed point, offsets it, and tilts
     * it by the camera pitch. It then scales by the zoom argument rather than by depth, so
     * on-screen size does not change with distance. Stored X, Y and Z are read into the local x, y
     * and z in swapped order.
     */
    public final void transformAndProject(int pitch, int yaw, int roll, int cameraPitch, int offsetX, int offsetY, int offsetZ, int zoom) {
        if (this.boundRadius != 2) {
            this.negateVertexY();
        }
        int centerX = Rasterizer.context.getCenterX();
        int centerY = Rasterizer.getRightEdge();
        int sinPitch = Rasterizer.sine[pitch];
        int cosPitch = Rasterizer.cosine[pitch];
        int sinYaw = Rasterizer.sine[yaw];
        int cosYaw = Rasterizer.cosine[yaw];
        int sinRoll = Rasterizer.sine[roll];
        int cosRoll = Rasterizer.cosine[roll];
        int sinCamera = Rasterizer.sine[cameraPitch];
        int cosCamera = Rasterizer.cosine[cameraPitch];
        // Depth of the offset point alone, so viewZ holds each vertex's depth relative to it.
        int depthBase = offsetY * sinCamera + offsetZ * cosCamera >> 16;
        for (int vertex = 0; vertex < this.auxFaceCount; vertex++) {
            int x = (int) this.vertexZ[vertex];
            int y = (int) this.vertexX[vertex];
            int z = (int) this.vertexY[vertex];
            if (roll != 0) {
                int rotated = y * sinRoll + x * cosRoll >> 16;
                y = y * cosRoll - x * sinRoll >> 16;
                x = rotated;
            }
            if (pitch != 0) {
                int rotated = y * cosPitch - z * sinPitch >> 16;
                z = y * sinPitch + z * cosPitch >> 16;
                y = rotated;
            }
            if (yaw != 0) {
                int rotated = z * sinYaw + x * cosYaw >> 16;
                z = z * cosYaw - x * sinYaw >> 16;
                x = rotated;
            }
            int translatedX = x + offsetX;
            int translatedY = y + offsetY;
            int translatedZ = z + offsetZ;
            int cameraSpaceY = translatedY * cosCamera - translatedZ * sinCamera >> 16;
            int depth = translatedY * sinCamera + translatedZ * cosCamera >> 16;
            viewZ[vertex] = depth - depthBase;
            // translatedX 100 with getZoomE 512 and zoom 1024 lands 50 pixels right of centre.
            projectedX[vertex] = centerX + translatedX * Rasterizer.getZoomE() / zoom;
            projectedY[vertex] = centerY + cameraSpaceY * Rasterizer.getZoomC() / zoom;
            screenX[vertex] = zoom;
            // For textured models, camera-space coordinates are kept and viewZ holds absolute
            // depth instead.
            if (this.faceTextures != null) {
                viewX[vertex] = translatedX;
                viewY[vertex] = cameraSpaceY;
                viewZ[vertex] = depth;
            }
        }

        // Any exception from the visibility pass is caught here and does not reach the caller.
        try {
            computeFaceVisibility(false, false, false, 0L);
        } catch (Exception e) {
        }
    }

    /**
     * Integer division truncates: a coordinate of 3 scaled by 100 becomes 3 * 100 / 128 = 2.
     */
    void scale4(int scaleX, int scaleY, int scaleZ) {
        for (int vertex = 0; vertex < this.bufferOffset; ++vertex) {
            this.vertexY[vertex] = (int) this.vertexY[vertex] * scaleY / 128;
            this.vertexX[vertex] = (int) this.vertexX[vertex] * scaleX / 128;
            this.vertexZ[vertex] = (int) this.vertexZ[vertex] * scaleZ / 128;
        }

        this.clearState();
    }

    @Override
    public int[] getTexIndices1() {
        return this.auxFaceA;
    }

    /**
     * Returns at once if a box already exists for this orientation. Otherwise it builds an
     * axis-aligned box around the vertices turned by that orientation and pushes it at the head of
     * attachments, where findAttachment finds the newest box first.
     */
    public static void computeBounds(AnimatedModel model, int orientation) {
        if (model == null) {
            model.calculateExtreme(orientation);
            return;
        }
        if (model.getBounds(orientation) != null) {
            return;
        }

        // The extremes start at 0, so the box always contains the model origin: vertices with X
        // only from 10 to 50 still give minX 0.
        int minX = 0;
        int minY = 0;
        int minZ = 0;
        int maxX = 0;
        int maxY = 0;
        int maxZ = 0;
        int cos = cosineTable[orientation];
        int sin = sineTable[orientation];

        for (int vertex = 0; vertex < model.vertexCount; ++vertex) {
            int rotatedX = BrowserUtils.mixWeights((int) model.vertexX[vertex], (int) model.vertexZ[vertex], cos, sin, -191762070);
            int y = (int) model.vertexY[vertex];
            int x = (int) model.vertexX[vertex];
            int rotatedZ = (int) model.vertexZ[vertex] * cos - sin * x >> 16;
            if (rotatedX < minX) {
                minX = rotatedX;
            }

            if (rotatedX > maxX) {
                maxX = rotatedX;
            }

            if (y < minY) {
                minY = y;
            }

            if (y > maxY) {
                maxY = y;
            }

            if (rotatedZ < minZ) {
                minZ = rotatedZ;
            }

            if (rotatedZ > maxZ) {
                maxZ = rotatedZ;
            }
        }

        // Centre and half-extent come from each range. minX -10 and maxX 30 give centre 10 and
        // half-extent 20.
        BoundingBox2 box = new BoundingBox2(orientation, (maxX + minX) / 2, (maxY + minY) / 2, (maxZ + minZ) / 2, (maxX - minX + 1) / 2, (maxY - minY + 1) / 2,
                (maxZ - minZ + 1) / 2);
        int minExtent = 32;
        if (box.extentX * -246552103 < 32) {
            box.extentX = -1040134880;
        }

        if (box.extentZ * -1345952159 < 32) {
            box.extentZ = -1533561824;
        }

        if (model.boundingBoxUsed) {
            int padding = 8;
            box.extentX += 813708104;
            box.extentZ -= 1457132280;
        }

        box.next = model.attachments;
        model.attachments = box;
    }

    /**
     * Works like projectVertex but writes relativeDepths and uses getZoomC and getZoomD for the
     * two screen axes.
     */
    boolean projectVertexCached(int index, float x, float y, float z, int depthOffset, int centerX, int centerY, boolean storeCamera) {
        relativeDepths[index] = (int) z - depthOffset;
        if (storeCamera) {
            vertexScreenX[index] = (int) x;
            vertexScreenY[index] = (int) y;
            vertexScreenZ[index] = (int) z;
        }

        if (z >= 50.0F) {
            projectedX[index] = centerX + x * Rasterizer.getZoomC() / z;
            projectedY[index] = centerY + y * Rasterizer.getZoomD() / z;
            depthZ[index] = z;
            return false;
        }
        projectedX[index] = -5000.0F;
        return true;
    }

    void refresh() {
        this.rotate180();
    }

    /**
     * Returns when there are no bone weights. Otherwise it follows the same weighted bone sum as
     * applyVertexBones, using cacheC as the scratch matrix.
     */
    void applyTextures(SlotTable opener, int tick) {
        if (this.faceBoneIndex == null) {
            return;
        }
        for (int group = 0; group < this.vertexCount; group++) {
            int[] slots = this.faceColorsByLevel[group];
            if (slots != null && slots.length != 0) {
                int[] weights = this.faceBoneIndex[group];
                RotationMatrix.clear(accumMatrix, 307471634);
                for (int k = 0; k < slots.length; k++) {
                    FrameSet frames = opener.getSlot(slots[k], 1605961524);
                    if (frames != null) {
                        cacheC.scaleBy(weights[k] / 255.0F, 1248384238);
                        tmpMatrix.set(frames.loadCurrentFrame(tick, 939955134), 1786416046);
                        tmpMatrix.combine(cacheC, 2134332601);
                        accumMatrix.add(tmpMatrix, (byte) -19);
                    }
                }
                this.transformVertex2(group, accumMatrix);
            }
        }
    }

    /**
     * Y and Z are negated before and after the product, so the matrix works in a space with those
     * axes flipped. An identity matrix with m13 = 10 moves a vertex from y to y - 10.
     */
    void transformVertex2(int idx, RotationMatrix mat) {
        float x = vertexX[idx];
        float y = -vertexY[idx];
        float z = -vertexZ[idx];
        vertexX[idx] = mat.m00 * x + mat.m01 * y + mat.m02 * z + mat.m03;
        vertexY[idx] = -(mat.m10 * x + mat.m11 * y + mat.m12 * z + mat.m13);
        vertexZ[idx] = -(mat.m20 * x + mat.m21 * y + mat.m22 * z + mat.m23);
    }

    /**
     * Drops the computed bounds so that they are worked out again on the next use.
     */
    public void clearState() {
        this.renderState = 0;
        this.attachments = null;
    }

    /**
     * Turns the model a quarter about the vertical axis: (x, z) becomes (z, -x).
     */
    public void rotate90() {
        for (int v = 0; v < this.vertexCount; v++) {
            float x = this.vertexX[v];
            this.vertexX[v] = this.vertexZ[v];
            this.vertexZ[v] = -x;
        }
        this.clearState();
    }

    /**
     * Turns the model half way about the vertical axis: (x, z) becomes (-x, -z).
     */
    public void rotate180() {
        for (int v = 0; v < this.vertexCount; v++) {
            this.vertexX[v] = -this.vertexX[v];
            this.vertexZ[v] = -this.vertexZ[v];
        }
        this.clearState();
    }

    /**
     * Turns the model three quarters about the vertical axis: (x, z) becomes (-z, x).
     */
    public void rotate270() {
        for (int v = 0; v < this.vertexCount; v++) {
            float z = this.vertexZ[v];
            this.vertexZ[v] = this.vertexX[v];
            this.vertexX[v] = -z;
        }
        this.clearState();
    }
}
