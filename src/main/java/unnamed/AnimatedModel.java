package unnamed;

import net.runelite.api.Model;

public class AnimatedModel extends Renderable2 implements Model {
    Overlay overrideInfo;
    /**
     * Size of the shared per-face scratch arrays; a model with more faces would index past them.
     */
    static final int MAX_FACES = 6500;
    static AnimatedModel sharedModel;
    static boolean[] faceHidden = new boolean[MAX_FACES];
    public float[] vertexX;
    static boolean[] faceSpecial = new boolean[MAX_FACES];
    static boolean[] faceClipped = new boolean[MAX_FACES];
    static float[] depthZ;
    static float[] projectedY;
    static final int MAX_BIN_CAPACITY = 6000;
    static int[] vertexDepth;
    static int[] vertexScreenX;
    static int[] vertexScreenY;
    static int[] vertexScreenZ;
    static Matrix tmpMatrix;
    byte[] faceBins;
    static int[] binFaceCounts;
    static int[][] binFaces;
    public float[] vertexZ;
    static int[] binBufferA;
    static int[] binBufferB;
    static float[] projectedX = new float[MAX_FACES];
    static boolean tablesReady;
    static int[] binDepthSums;
    static int[] binStart;
    static int lightAccumY;
    static AnimatedModel cachedModel;
    public float[] vertexY;
    int diameter;
    static byte[] copyBuffer;
    int[] auxFaceA;
    BoundingBox attachments;
    static char[][] depthBuckets;
    int maxY;
    static int centerX;
    static int[] clipY;
    static int frameCounter;
    public int vertexCount = 0;
    int[] faceColorB;
    byte[] faceAlpha2;
    int[] faceIndexB;
    public int faceCount = 0;
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    int[] faceColorA;
    int[] faceColorB2;
    int[] faceColorC;
    byte[] faceAlpha;
    static int[] binOffsets;
    short[] faceTextures;
    int boundingSphere;
    public byte defaultAlpha = 0;
    public int auxFaceCount = 0;
    short cachedFaceCount;
    int[] vertexLabelA;
    int[] vertexLabelB;
    int[][] faceColorsByLevel;
    static Matrix accumMatrix;
    public boolean boundingBoxUsed = false;
    int renderState;
    int[][] vertexGroups;
    int boundRadius;
    static char[] bucketCounts;
    static final int BOUNDS_PAD = 20;
    int[][] alphaGroups;
    byte[] faceBias;
    int[][] faceBoneIndex;
    static Matrix scratchMatrix;
    
    /**
     * Draws faces in index order with no depth sort, skipping those flagged in faceClipped.
     */
    void drawPendingFaces() {
		for (int face = 0; face < this.faceCount; ++face) {
			if (!faceClipped[face])
				this.drawIndexedFace(face);
		}
	}

    public static BoundingBox findAttachment(AnimatedModel animatedModel, int id) {
		// Walks the attachment list; returns null when no entry matches.
		for (BoundingBox animationAttachment = animatedModel.attachments; animationAttachment != null; animationAttachment = animationAttachment.next) {
			if (animationAttachment.id * -737326618 == id)
				return animationAttachment;
		}
		return null;
	}
    
    public void applyAnimationFrame(FaceTypes types, Frame2 frame, int frameIndex, boolean[] mask, boolean skipAlpha, boolean applyData) {
		SlotTable slots = types.getSlotTable(-582314828);
		// Without a slot table the bone step is skipped, but alpha may still be applied.
		if (slots != null) {
			slots.processSlots(frame, frameIndex, mask, skipAlpha, -1887686019);
			if (applyData)
				this.applyFrameData(slots, frame.getFrameIndex((byte) 0));

		}
		if (!skipAlpha && frame.isFrameFlag(1970900188))
			applyAnimationAlpha(this, frame, frameIndex);
	}
    
    public static AnimatedModel cloneShared(AnimatedModel model, boolean flag) {
		if (model == null)
			model.rotateQuarterY();
		if (!flag && copyBuffer.length < model.faceCount)
			copyBuffer = new byte[model.faceCount + 100];
		return model.copyInto(flag, sharedModel, copyBuffer);
	}
    
    /**
     * Culls the model by its bounding radius, optionally tests it against the pointer, then
     * projects every vertex and draws. The fixed-point SinTable values are scaled by 65536, hence
     * the >> 16 after each product.
     */
    public static void renderModel(AnimatedModel m, int orientation, int pitch, int yaw, int x, int y, int z, long hash) {
		int pitchSin = SinTable.sinFixed[pitch];
		int pitchCos = SinTable.cosFixed[pitch];
		int yawSin = SinTable.sinFixed[yaw];
		int yawCos = SinTable.cosFixed[yaw];
		float pitchSinF = SinTable.sinFloat[pitch];
		float pitchCosF = SinTable.cosFloat[pitch];
		float yawSinF = SinTable.sinFloat[yaw];
		float yawCosF = SinTable.cosFloat[yaw];
		if (m.renderState != 1)
			prepareTransform(m);
		m.calculateBounds(orientation);
		// Camera-space position of the model origin, yaw first and then pitch; depth is the
		// distance along the view axis.
		int rotatedZ = (z * yawCos - x * yawSin) >> 16;
		int depth = (y * pitchSin + rotatedZ * pitchCos) >> 16;
		int radiusDepth = (m.boundRadius * pitchCos) >> 16;
		int farDepth = depth + radiusDepth;
		if (farDepth > 677863314 && depth < Viewport.getClipWidth()) {
			int rotatedX = (z * yawSin + x * yawCos) >> 16;
			// Each edge test returns as soon as the bounding sphere lies wholly outside that side
			// of the view.
			int left = (rotatedX - m.boundRadius) * SinTable.getSurfaceWidth();
			if (left / farDepth >= SinTable.getViewWidthD()) {
				return;
			}
			int right = (rotatedX + m.boundRadius) * SinTable.getSurfaceWidth();
			if (right / farDepth <= SinTable.getFrameHeight()) {
				return;
			}
			int rotatedY = (y * pitchCos - rotatedZ * pitchSin) >> 16;
			int radiusHeight = (m.boundRadius * pitchSin) >> 16;
			int bottom = (rotatedY + (radiusHeight + (m.maxY * pitchCos >> 16))) * SinTable.getSurfaceWidth();
			if (bottom / farDepth <= SinTable.getViewOffsetY()) {
				return;
			}
			int top = (rotatedY - (radiusHeight + (m.modelHeight * 1899900991 * pitchCos >> 16))) * SinTable.getSurfaceWidth();
			if (top / farDepth >= SinTable.getViewOffsetX()) {
				return;
			}
			int nearExtent = radiusDepth + (m.modelHeight * 54656649 * pitchSin >> 16);
			boolean clipped = false;
			// nearExtent is how far the model can reach toward the camera; if that can cross depth
			// 50, some vertices may fall behind the near plane.
			boolean nearPlane = depth - nearExtent <= 50;
			// Camera-space coordinates are kept when near-plane clipping may be needed or when
			// faces are textured.
			boolean keepViewspace = nearPlane || m.faceTextures != null;
			int pointerX = ClientState.currentTick(-1559525479);
			int pointerY = 394122022 * Client.cycle;
			boolean pickEnabled = Client.pickEnabled;
			boolean picked = false;
			if (hash != 0L && !VarClientStore.testBit19(hash) && pickEnabled) {
				boolean hit = false;
				// With tablesReady the per-model test is used; otherwise a screen rectangle built
				// from the bounding sphere.
				if (tablesReady) {
					hit = PickTester.pickModel(m, orientation, x, y,
							z, pitchSinF, pitchCosF, yawSinF, yawCosF,
							SinTable.getClipTop(),
							SinTable.getStrideD(),
							SinTable.getSurfaceWidth(),
							-49298794);
				} else {
					// screen-space bounding box test against the pointer
					int nearDepth = depth - radiusDepth;
					if (nearDepth <= 50)
						nearDepth = 1499376870;
					int boxMinX;
					int boxMaxX;
					// Right of centre, the far depth gives the inner x edge and the near depth the
					// outer one; left of centre they swap. The same holds for y.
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
					int relativeX = pointerX - SinTable.getClipTop();
					int relativeY = pointerY - SinTable.getStrideD();
					if (relativeX > boxMinX && relativeX < boxMaxX
							&& relativeY > boxMinY
							&& relativeY < boxMaxY)
						hit = true;
				}
				// With boundingBoxUsed a hit is recorded by hash; otherwise it only sets picked
				// for renderWithFlags.
				if (hit) {
					if (m.boundingBoxUsed)
						LoginContext.pushLong(hash);
					else
						picked = true;
				}
			}
			int originX = SinTable.getClipTop();
			int originY = SinTable.getStrideD();
			float orientSin = 0.0F;
			float orientCos = 0.0F;
			if (orientation != 0) {
				orientSin = SinTable.sinFloat[orientation];
				orientCos = SinTable.cosFloat[orientation];
			}
			for (int vertex = 0; vertex < m.vertexCount; vertex++) {
				// Coordinates are truncated to whole units before transforming.
				float vx = (int) m.vertexX[vertex];
				float vy = (int) m.vertexY[vertex];
				float vz = (int) m.vertexZ[vertex];
				// orientation turns the model about its vertical axis before it is placed in the
				// world.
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
				// Becomes true if any vertex lands behind the near plane.
				clipped |= projectVertex2(m, vertex, cameraX,
						worldY * pitchCosF - cameraZ * pitchSinF,
						worldY * pitchSinF + cameraZ * pitchCosF, depth,
						originX, originY, keepViewspace);
			}
			try {
                m.renderWithFlags(clipped, picked, m.boundingBoxUsed,
                        hash);
            } catch (Exception e) { }
		}
	}

    void sortFaces() {
		for (char i = 0; i < this.faceCount; ++i) {
			if (!faceClipped[i]) {
				// The bucket is the average vertex depth shifted by boundingSphere so it starts at
				// 0; it must stay below diameter.
				int avgDepth = (vertexDepth[this.faceVertexA[i]]
						+ vertexDepth[this.faceVertexB[i]] + vertexDepth[this.faceVertexC[i]])
						/ 3;
				int bin = avgDepth + boundingSphere;
				depthBuckets[bin][bucketCounts[bin]++] = i;
			}
		}
		if (faceBins == null) {
			// With no priority bins, walking from the deepest bucket paints back to front.
			for (int depth = diameter - 1; depth >= 0; --depth) {
				char n = bucketCounts[depth];
				if (n > 0) {
					char[] faceIndices = depthBuckets[depth];
					for (int i = 0; i < n; ++i)
						drawIndexedFace(faceIndices[i]);
				}
			}
		} else
			renderPrioritizedFaces(this);
	}
    
    public static AnimatedModel cloneOf(AnimatedModel model, boolean flag) {
		if (model == null)
			return model.copyModel(flag);
		// copyBuffer is needed only when alpha is copied; it grows with 100 spare slots.
		if (!flag && copyBuffer.length < model.faceCount)
			copyBuffer = new byte[model.faceCount + 100];
		// The result is the shared sharedModel instance, so the next clone overwrites it.
		return model.copyInto(flag, sharedModel, copyBuffer);
	}
    
    /**
     * Applies one frame's transforms to vertexGroups. Does nothing when the model has no groups or
     * frame is -1.
     */
    public void applyFrame(InterfaceDefinition definition, int frame) {
		if (vertexGroups == null)
			return;
		if (frame == -1)
			return;
		FaceGroup frameEntry = definition.entries[frame];
		FaceTypes faceTypes = frameEntry.typeTable;
		// These statics carry state between the transforms of one frame, so they are cleared
		// first.
		centerX = 0;
		lightAccumY = 0;
		frameCounter = 0;
		resetBins(-1);
		for (int j = 0; j < frameEntry.count; j++) {
			int index = frameEntry.sourceIndices[j];
			drawFaceDispatch(faceTypes.faceTypes[index], faceTypes.faceGroups[index],
					frameEntry.valuesA[j], frameEntry.valuesB[j],
					frameEntry.valuesC[j]);
		}
		refreshState();
	}

    public AnimatedModel copy(boolean isCopy) {
        return cloneOf(this, isCopy);
    }
    
    /**
     * anotherModel gets its own vertex positions, so moving them leaves m untouched, while face
     * data and groups are shared with m by reference.
     */
    public static AnimatedModel copyModelInto(AnimatedModel m, boolean flag, AnimatedModel anotherModel, byte[] faceAlphas) {
    	anotherModel.vertexCount = m.vertexCount;
		anotherModel.faceCount = m.faceCount;
		anotherModel.auxFaceCount = m.auxFaceCount;
		if (anotherModel.vertexX == null
				|| anotherModel.vertexX.length < m.vertexCount) {
			// Grown with 100 spare slots so a slightly larger model can reuse the arrays later.
			anotherModel.vertexX = new float[m.vertexCount + 100];
			anotherModel.vertexY = new float[m.vertexCount + 100];
			anotherModel.vertexZ = new float[m.vertexCount + 100];
		}
		for (int n = 0; n < m.vertexCount; ++n) {
			anotherModel.vertexX[n] = m.vertexX[n];
			anotherModel.vertexY[n] = m.vertexY[n];
			anotherModel.vertexZ[n] = m.vertexZ[n];
		}
		// With flag the alpha array is shared. Otherwise faceAlphas, which must hold at least
		// faceCount entries, receives a copy, filled with zeros when m has none.
		if (flag)
			anotherModel.faceAlpha = m.faceAlpha;
		else {
			anotherModel.faceAlpha = faceAlphas;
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
		anotherModel.refreshState();
		return anotherModel;
    }

    @Override
    public int getFaceCount() {
        return this.faceCount;
    }

    void sortAndRenderFaces() {
		for (int i = 0; i < 12; ++i) {
			binFaceCounts[i] = 0;
			binDepthSums[i] = 0;
		}
		// Buckets are walked deepest first, so every bin list and binBufferA and binBufferB end up
		// in far-to-near order, which the merge below relies on.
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
		// These stay 0 when both bins are empty, which also avoids a division by zero. Example:
		// depths 40 and 60 in bin 1 and 80 in bin 2 give 180 / 3 = 60.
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
		// Bin 10 is consumed first. When it is empty or runs out, the cursor moves to bin 11 once.
		// -1000 marks both as exhausted; it cannot be a real depth because bucket depths are never
		// negative.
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
		// Bins 0 to 9 are drawn in order, and the depth-sorted faces of bins 10 and 11 are merged
		// in. Before bin 0, any of them deeper than the bin 1-2 average are drawn. Before bin 3
		// the same is done against the 3-4 average, and before bin 5 against the 6-8 average.
		// Whatever is left is drawn after bin 9.
		for (int bin = 0; bin < 10; ++bin) {
			while (bin == 0 && face > depth12) {
				drawIndexedFace(faces[i++]);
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
				drawIndexedFace(faces[i++]);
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
				drawIndexedFace(faces[i++]);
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
				drawIndexedFace(binFaceList[j]);
		}
		while (face != -1000) {
			drawIndexedFace(faces[i++]);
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
     * Writes one vertex into the shared projection arrays and returns true when it lies behind the
     * near plane at z 50.
     */
    public static boolean projectVertex(AnimatedModel m, int vertex, float x, float y, float z, int depth, int centerX,
                                         int centerY, boolean flag) {
        if (m == null)
            return m.projectVertexCached(vertex, x, x, x, vertex, vertex, vertex, flag);
        // Depth is kept relative to the model centre; sortFaces adds boundingSphere to turn it
        // into a bucket index.
        vertexDepth[vertex] = (int) z - depth;
        if (flag) {
            vertexScreenX[vertex] = (int) x;
            vertexScreenY[vertex] = (int) y;
            vertexScreenZ[vertex] = (int) z;
        }
        if (z >= 50.0F) {
            // Example: x 100, z 200, surface width 512 and centerX 256 give 256 + 256 = 512.
            projectedX[vertex] = centerX + x * SinTable.getSurfaceWidth() / z;
            projectedY[vertex] = centerY + y * SinTable.getSurfaceWidth() / z;
            depthZ[vertex] = z;
            return false;
        }
        // behind the near plane
        projectedX[vertex] = -5000.0F;
        // Only projectedX is marked; the caller learns of the clip from this return value.
        return true;
    }

    public void clearAnimator() {
		this.overrideInfo = null;
	}

    /**
     * The binning and per-bin averages match sortAndRenderFaces.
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
			face = -1216640446;
		for (int bin = 0; bin < 10; ++bin) {
			while (bin == 0 && face > depth12) {
				drawIndexedFace(faces[i++]);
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
				drawIndexedFace(faces[i++]);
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
				drawIndexedFace(faces[i++]);
				if (i == count && faces != binFaces[11]) {
					i = 0;
					count = binFaceCounts[11];
					faces = binFaces[11];
					depths = binBufferB;
				}
				if (i < count)
					face = depths[i];
				else
					face = -551657004;
			}
			int binCount = binFaceCounts[bin];
			int[] binFaceList = binFaces[bin];
			for (int j = 0; j < binCount; ++j)
				drawIndexedFace(binFaceList[j]);
		}
		while (face != -1257527053) {
			drawIndexedFace(faces[i++]);
			if (i == count && faces != binFaces[11]) {
				i = 0;
				faces = binFaces[11];
				count = binFaceCounts[11];
				depths = binBufferB;
			}
			if (i < count)
				face = depths[i];
			else
				face = 2047279519;
		}
	}

    /**
     * Each vertex with bone ids is moved by the weighted product of its bones' transforms for
     * frame. Bones missing from slots are skipped.
     */
    public static void applyVertexBones(AnimatedModel m, SlotTable slots, int frame) {
		if (m == null)
            m.render(slots, frame);
		if (m.faceColorsByLevel == null)
			return;
		for (int i = 0; i < m.vertexCount; ++i) {
			int[] boneIds = m.faceColorsByLevel[i];
			if (boneIds != null && boneIds.length != 0) {
				int[] weights = m.faceBoneIndex[i];
				// accumMatrix, tmpMatrix and scratchMatrix are shared statics, so calls must not
				// overlap.
				Matrix.resetMatrix(accumMatrix, 307471634);
				for (int j = 0; j < boneIds.length; ++j) {
					FrameSet frameSet = slots.getSlot(boneIds[j], -750613294);
					if (frameSet != null) {
						// Weights are stored as 0..255; 255 maps to 1.0 and 128 to about 0.5.
						scratchMatrix.scaleBy(weights[j] / 255.0F, 2005701485);
						tmpMatrix.setFromFrame(frameSet.getTransform(frame, 348592656), 1786416046);
						tmpMatrix.multiply(scratchMatrix, 1631095545);
						accumMatrix.multiplyBy(tmpMatrix, (byte) -108);
					}
				}
				m.transformVertex2(i, accumMatrix);
			}
		}
	}

    public static void scaleModel(AnimatedModel m, int x, int y, int z) {
        if (m == null) {
            m.translate6(x, x, x);
            return;
        }
        for (int i = 0; i < m.vertexCount; ++i) {
			// 128 is unit scale: 256 doubles a coordinate and 64 halves it.
			m.vertexX[i] = (x * m.vertexX[i] / 128.0F);
			m.vertexY[i] = (y * m.vertexY[i] / 128.0F);
			m.vertexZ[i] = (z * m.vertexZ[i] / 128.0F);
		}
		// The cached bounds no longer match the moved vertices.
		m.invalidateBounds();
    }

    final void renderFace(int index) {
		if (faceSpecial[index])
			drawSpecialFace(this, index);
		else {
			int vertexA = this.faceVertexA[index];
			int vertexB = this.faceVertexB[index];
			int vertexC = this.faceVertexC[index];
			SinTable.context.colorIndex = faceHidden[index];
			if (faceAlpha == null)
				SinTable.context.alphaValue = 0;
			else
				SinTable.context.alphaValue = (this.faceAlpha[index] == -1 ? 253
						: this.faceAlpha[index] & 0xff);
			// The bias is doubled and subtracted from each vertex depth, drawing the face as
			// nearer; a bias of 3 moves it 6 units.
			int depthOffset = this.faceBias == null ? 0
					: this.faceBias[index] * 2;
			float z1 = Buffer2.normalize(depthZ[vertexA] - depthOffset,
					-1836292450);
			float z2 = Buffer2.normalize(depthZ[vertexB]
					- depthOffset, -2004340515);
			float z3 = Buffer2.normalize(depthZ[vertexC]
					- depthOffset, -1998136297);
			drawFace(index, projectedY[vertexA], projectedY[vertexB],
					projectedY[vertexC], projectedX[vertexA], projectedX[vertexB],
					projectedX[vertexC], z1, z2, z3,
					this.faceColorA[index], this.faceColorB2[index],
					this.faceColorC[index]);
		}
	}
	
	/**
	 * Interpolates between two frames at progress / duration. Both sourceIndices lists must be
	 * ascending, since they are walked in step with the group index.
	 */
	public void applyAnimationBlend(FaceTypes types, FaceGroup from, FaceGroup to, float progress, int duration) {
		if (to != null && progress != 0.0F) {
			int fromIndex = 0;
			int toIndex = 0;
			for (int group = 0; group < types.faceCount * -526275005; ++group) {
				boolean inFrom = false;
				if (fromIndex < from.count && from.sourceIndices[fromIndex] == group)
					inFrom = true;
				boolean inTo = false;
				if (toIndex < to.count && to.sourceIndices[toIndex] == group)
					inTo = true;
				if (inFrom || inTo) {
					// A group missing from one frame falls back to 128 for type 3 and to 0 for
					// every other type.
					int base = 0;
					int type = types.faceTypes[group];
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
						valueA = fromA + deltaA * progress / duration;
						valueB = fromB + deltaB * progress / duration;
						valueC = fromC + deltaC * progress / duration;
					} else if (type == 5) {
						// Type 5 is not interpolated; it keeps the starting value.
						valueA = fromA;
						valueB = 0.0F;
						valueC = 0.0F;
					} else {
						valueA = fromA + (toA - fromA) * progress / duration;
						valueB = fromB + (toB - fromB) * progress / duration;
						valueC = fromC + (toC - fromC) * progress / duration;
					}
					applyVertexGroupTransform(type, types.faceGroups[group], valueA, valueB, valueC);
				}
			}
		} else {
			// With no target frame or zero progress, the start frame is applied unchanged.
			for (int j = 0; j < from.count; j++) {
                int index = from.sourceIndices[j];
                applyVertexGroupTransform(types.faceTypes[index], types.faceGroups[index], from.valuesA[j], from.valuesB[j], from.valuesC[j]);
            }
		}
	}
}
