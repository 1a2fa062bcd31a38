package unnamed;

import java.awt.Shape;

import net.runelite.api.Model;
import net.runelite.api.Perspective;
import net.runelite.api.model.Jarvis;

public class ModelData2 extends Renderable2 implements Model
{
	Overlay overrideInfo;

	//Model merging
	public int vertexCount = 0;
	public int faceCount = 0;
	public int auxFaceCount = 0;

	//Model geometry
	public float[] vertexX;
	public float [] vertexY;
	public float [] vertexZ;

	int[] auxFaceA;
	int[] vertexLabelA;
	int[] vertexLabelB;

	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;

	public int[] vertexNormalsX;
	public int[] faceLabels;

	int[] faceColorA;
	int[] faceColorB2;
	int[] faceColorC;

	byte[] faceBias;

	public int[] faceColors;

	//Face transparancy
	byte[] faceAlpha;

	byte[] faceAlphas;
	byte[] faceAlpha2;

	public byte defaultAlpha = 0;

	short[] faceTextures;

	int[][] alphaGroups;
	int[][] faceColorsByLevel;
	int[][] faceBoneIndex;

	//Vertex groups
	int[][] vertexGroups;
	int renderState;

	public boolean boundingBoxUsed = false;

	public int bufferOffset;

	//Dimension fields
	int boundRadius;
	int boundingSphere;

	int diameter;

	int maxY;

	//Pivot shared between the vertex group transforms
	public static float lightAccumX;
	public static float globalPitch;
	public static float lightAccumZ;

	BoundingBox attachments;
	short cachedFaceCount;

	static Matrix tmpMatrix;
	static Matrix cacheC;
	static Matrix accumMatrix;

	static final int BONE_LIMIT = 5;
	static int[] vertexDepth;

	static int[] vertexScreenX;
	static boolean[] faceClipped = new boolean[6500];
	static boolean[] faceHidden = new boolean[6500];

	static final int MAX_FACES_PER_PASS = 50;
	static int centerX;
	static int centerY;
	static int frameCounter;
	static final int MAX_BIN_CAPACITY = 6000;
	static float[] depthZ = new float[6500];
	static int[] binDepthSums;
	static int[] binFaceCounts;
	static int[][] binFaces;
	static int[] binBufferB;
	static int[] binStart;
	static int[] binEnd;
	static char[][] depthBuckets;

	static float[] projectedX;
	static float[] projectedY;

	//Trigonometry
	static int[] cosTable;
	static int[] cosTable2;

	static final int BOUNDS_PAD = 20;

	void buildBounds(int angle)
	{
		if (getCachedBounds(angle)!= null)	{
			return;
		}
		int lowX = 0;
		int lowY = 0;
		int lowZ = 0;
		int highX = 0;
		int highY = 0;
		int highZ = 0;
		int cos = cosTable2[angle];
		int sin = cosTable[angle];
		// Bounds for one angle are built at most once and then reused. Min and max start at 0, so
		// the box always contains the model origin even when every vertex lies to one side of it.
		for (int v = 0; v < vertexCount; ++v) {
			// Vertices are truncated to int before rotating, so any fractional position is dropped
			// from the bounds.
			int x = BrowserUtils.mixWeights((int) vertexX[v], (int) vertexZ[v], cos, sin, 304199328);
			int y = (int) vertexY[v];
			// depth of the vertex after rotation, in 16.16 fixed point
			int z = (cos * (int) vertexZ[v] - sin * (int) vertexX[v]) >> 16;
			if (x < lowX)
			{
				lowX = x;
			}
			if (x > highX)
			{
				highX = x;
			}
			if (y < lowY)
			{
				lowY = y;
			}
			if (y > highY)
			{
				highY = y;
			}
			if (z < lowZ)
			{
				lowZ = z;
			}
			if (z > highZ)
			{
				highZ = z;
			}
		}
		// Center is the midpoint and extent is half the span, rounded up. For example lowX = -10
		// and highX = 31 give center 10 and extent 21.
		BoundingBox box = new BoundingBox(angle, (highX + lowX) / 2, (highY + lowY) / 2, (highZ + lowZ) / 2, (highX - lowX + 1) / 2, (highY - lowY + 1) / 2, (highZ - lowZ + 1) / 2);
		final int MIN_BOX_SIZE = 32;
		if (box.extentX * -246552103 < MIN_BOX_SIZE)
		{
			box.extentX = -1040134880;
		}
		if (box.extentZ * -1345952159 < MIN_BOX_SIZE)
		{
			box.extentZ = -1533561824;
		}
		if (boundingBoxUsed)
		{
			final int EXTRA_PAD = 8;
			box.extentX += 813708104;
			box.extentZ -= 1457132280;
		}
		// New boxes go at the head of the attachments list, so a search by id finds the most
		// recently built box for an angle first.
		box.next = attachments;
		attachments = box;
	}
	
	public void animate(Frame2 frames, int frame) {
		FaceTypes base = frames.faceTypes;
		if (base.getSlotTable(-582314828) != null) {
			SlotTable.processSlotsAt(base.getSlotTable(-582314828), frames, frame, -1863275429);
			// Slots are processed before the frame data is applied. Alpha comes after that, and
			// bounds are refreshed last so they reflect the moved vertices.
			applyFrameData(base.getSlotTable(-582314828), frames.getStartIndex((byte)0));
		}

		if (frames.hasAlphaFrames(-829862850)) {
			applyAnimationAlpha(this, frames, frame);
		}

		refreshBounds();
	}

	public static void rotateY(ModelData2 model, int angle) {
		if (model == null) {
			model.setUvBufferOffset(angle);
		} else {
			int sin = cosTable[angle];
			int cos = cosTable2[angle];
			for (int i = 0; i < model.vertexCount; ++i) {
				// newY is held in a temporary because the vertexZ line below must still read the
				// old vertexY. The sin and cos tables are 16.16 fixed point, hence the shift by
				// 16.
				int newY = (cos * (int) model.vertexY[i] - sin * (int) model.vertexZ[i]) >> 16;
				model.vertexZ[i] = (sin * (int) model.vertexY[i] + cos * (int) model.vertexZ[i]) >> 16;
				model.vertexY[i] = newY;
			}
			model.refreshBounds();
		}
	}

	@Override
	public byte getOverrideSaturation() {
		return overrideInfo != null ? overrideInfo.saturation : 0;
	}

	/**
	 * renderState 2 marks the full 3D radius as computed. computeExtents stores 1 in the same
	 * field, so running either one forces the other to recompute next time.
	 */
	void computeRadius() {
		if (renderState != 2) {
			renderState = 2;
			float furthest = 0.0F;

			for (int i = 0; i < vertexCount; ++i) {
				float x = vertexX[i];
				float y = vertexY[i];
				float z = vertexZ[i];
				float dist = x * x + z * z + y * y;
				if (dist > furthest) {
					furthest = dist;
				}
			}

			// The radius is rounded up so no vertex falls outside it. A furthest vertex at (3, 4,
			// 0) gives radius 5 and diameter 10.
			boundRadius = (int) Math.ceil(Math.sqrt(furthest));
			boundingSphere = boundRadius;
			diameter = boundRadius + boundRadius;
		}
	}

	public int getRadius2() {
		ensureRadius(this);
		return boundRadius;
	}

	/**
	 * Vertex positions are copied into target's own arrays, grown with 100 spare slots when too
	 * small. Face, colour, texture, label and group arrays are shared by reference, so writing to
	 * them changes both models.
	 */
	ModelData2 copyTo(boolean shareAlpha, ModelData2 target, byte[] alphaBuffer) {
		target.vertexCount = vertexCount;
		target.faceCount = faceCount;
		target.auxFaceCount = auxFaceCount;

		if(target.vertexX == null || target.vertexX.length < vertexCount) {
			target.vertexX = new float[vertexCount + 100];
			target.vertexY = new float[vertexCount + 100];
			target.vertexZ = new float[vertexCount + 100];
		}

		for (int i = 0; i < vertexCount; i++) {
			target.vertexX[i] = vertexX[i];
			target.vertexY[i] = vertexY[i];
			target.vertexZ[i] = vertexZ[i];
		}
		if (shareAlpha) {
			target.faceAlpha = faceAlpha;
		} else {
			// When alpha is not shared, alphaBuffer must hold at least faceCount entries. A source
			// without alpha copies in zeros.
			target.faceAlpha = alphaBuffer;
			if (faceAlpha == null) {
				for (int i = 0; i < faceCount; i++) {
					target.faceAlpha[i] = 0;
				}
			} else {
				for (int i = 0; i < faceCount; i++) {
					target.faceAlpha[i] = faceAlpha[i];
				}
			}
		}
		target.faceVertexA = faceVertexA;
		target.faceVertexB = faceVertexB;
		target.faceVertexC = faceVertexC;
		target.faceColorA = faceColorA;
		target.faceColorB2 = faceColorB2;
		target.faceColorC = faceColorC;
		target.faceAlphas = faceAlphas;
		target.faceAlpha2 = faceAlpha2;
		target.faceTextures = faceTextures;
		target.faceBias = faceBias;
		target.defaultAlpha = defaultAlpha;
		target.auxFaceA = auxFaceA;
		target.vertexLabelA = vertexLabelA;
		target.vertexLabelB = vertexLabelB;
		target.vertexGroups = vertexGroups;
		target.alphaGroups = alphaGroups;
		target.faceColorsByLevel = faceColorsByLevel;
		target.faceBoneIndex = faceBoneIndex;
		target.boundingBoxUsed = boundingBoxUsed;
		target.overrideInfo = overrideInfo;
		target.cachedFaceCount = cachedFaceCount;
		target.refreshBounds();
		return target;
	}

	public Shape getOutline(int x, int y, int orientation, int z)
	{
		int[] x2d = new int[getVerticesCount()];
		int[] y2d = new int[getVerticesCount()];
		Perspective.modelToCanvas(CameraState2.client, getVerticesCount(),
				x, y, z, orientation,
				getVerticesX(), getVerticesZ(), getVerticesY(),
				x2d, y2d);

		// The outline is the convex hull of every projected vertex, so it also covers any concave
		// gaps in the silhouette.
		return Jarvis.convexHull(x2d, y2d);
	}
	
	/**
	 * Each vertex sums the current frame matrix of every slot it references, scaled by weight /
	 * 255. Slots that are missing are skipped without renormalising the other weights. The static
	 * scratch matrices make this unsafe to run concurrently.
	 */
	void applyBoneMatrices(SlotTable slots, int frame) {
		if (faceColorsByLevel == null) {
			return;
		}
		for(int i = 0; i < vertexCount; i++) {
			int[] skins = faceColorsByLevel[i];
			if(skins == null || skins.length == 0) {
				continue;
			}
			// weights[j] belongs to skins[j]; the two arrays are indexed in parallel per vertex.
			int[] weights = faceBoneIndex[i];
			Matrix.clear(accumMatrix, 307471634);
			for(int j = 0; j < skins.length; j++) {
				FrameSet set = slots.getSlot(skins[j], 1605961524);
				if(set == null) {
					continue;
				}
				cacheC.setScale(weights[j] / 255.0F, 1248384238);
				tmpMatrix.copyFrom(set.loadCurrentFrame(frame, 939955134), 2134332601);
				tmpMatrix.multiply(cacheC, -316842898);
				accumMatrix.add(tmpMatrix, (byte)-19);
			}
			transformVertex2(i, accumMatrix);
		}
	}
	
	public static void applyAnimation(ModelData2 modelData2, FaceTypes baseType, Frame2 frames, int frame, boolean[] mask, boolean preserve, boolean applyData) {
		if(modelData2 == null) {
			modelData2.animateMasked(baseType, frames, frame, mask, preserve, preserve);
			return;
		}

		SlotTable slotTable = baseType.getSlotTable(-582314828);
		if(slotTable != null) {
			slotTable.processSlots(frames, frame, mask, preserve, -1878722328);
			if(applyData == true) {
				modelData2.applyFrameData(slotTable, frames.getStartIndex((byte)0));
			}
		}
		// preserve also suppresses alpha animation.
		if(!preserve && frames.hasAlphaFrames(-1681086268)) {
			applyAnimationAlpha(modelData2, frames, frame);
		}
	}
	
	public void animateFrame(Frame2 frames, int frame) {
		FaceTypes base = frames.faceTypes;
		if (base.getSlotTable(-582314828) != null) {
			SlotTable.processSlotsAt(base.getSlotTable(-582314828), frames, frame, -906996525);
			applyFrameData(base.getSlotTable(-582314828), frames.getStartIndex((byte)0));
		}

		if (frames.hasAlphaFrames(1923696724)) {
			applyAnimationAlpha(this, frames, frame);
		}

		refreshBounds();
	}
	
	/**
	 * Y and Z are negated going into the matrix and negated back afterwards, so the matrix works
	 * in a space with those two axes flipped. w = 1 makes the translation column apply.
	 */
	void transformVertex2(int idx, Matrix mat) {
		float x = vertexX[idx];
		float y = -vertexY[idx];
		float z = -vertexZ[idx];
		float w = 1.0f;

		vertexX[idx] = mat.m00 * x + mat.m01 * y + mat.m02 * z + mat.m03 * w;
		vertexY[idx] = -(mat.m10 * x + mat.m11   * y + mat.m12 * z + mat.m13   * w);
		vertexZ[idx] = -(mat.m20 * x + mat.m21  * y + mat.m22 * z + mat.m23 * w);
	}


	@Override
	public int[] getFaceIndices2()
	{
		return faceVertexB;
	}

	/**
	 * Type 0 sets the shared pivot to the mean of the grouped vertices plus (x, y, z). Types 2 and
	 * 3 rotate and scale about that pivot, so a type 0 call must come first. Group indices at or
	 * beyond vertexGroups.length are skipped.
	 */
	public void applyVertexGroupTransform(int type, int[] groupIndices, float x, float y, float
			z) {
		if (type == 0) {
			int count = 0;
			ModelData2.lightAccumZ = 0.0F;
			ModelData2.globalPitch = 0.0F;
			ModelData2.lightAccumX = 0.0F;

			// A vertex listed in several groups counts once per group in the mean. Vertices at x =
			// 0 and x = 10 with x = 5 give a pivot X of 10.
			for (int g = 0; g < groupIndices.length; g++) {
				int group = groupIndices[g];
				if (group < vertexGroups.length) {
					int[] vertIndices = vertexGroups[group];
					for (int v = 0; v < vertIndices.length; v++) {
						int vertexIndex = vertIndices[v];
						ModelData2.lightAccumX += vertexX[vertexIndex];
						ModelData2.globalPitch += vertexY[vertexIndex];
						ModelData2.lightAccumZ += vertexZ[vertexIndex];
						count++;
					}
				}
			}

			// With no vertices the pivot is just the offset itself.
			if (count > 0) {
				ModelData2.lightAccumX = x + (ModelData2.lightAccumX / (float) count);
				ModelData2.globalPitch = y + (ModelData2.globalPitch / (float) count);
				ModelData2.lightAccumZ = z + (ModelData2.lightAccumZ / (float) count);
			}
			else {
				ModelData2.lightAccumX = x;
				ModelData2.globalPitch = y;
				ModelData2.lightAccumZ = z;
			}
		}
		else if (type == 1) {
			for (int g = 0; g < groupIndices.length; g++) {
				int group = groupIndices[g];
				if (group < vertexGroups.length) {
					int[] vertIndices = vertexGroups[group];
					for (int v = 0; v < vertIndices.length; v++) {
						int vertexIndex = vertIndices[v];
						vertexX[vertexIndex] += x;
						vertexY[vertexIndex] += y;
						vertexZ[vertexIndex] += z;
					}
				}
			}
		}
		else if (type == 2) {
			// Angles are in units where 256 is a full turn: x * 8 * PI / 1024 equals x * PI / 128.
			// For example 64 gives a quarter turn.
			float rotYaw = x * 8 * (float) (Math.PI / 1024.0f);
			float rotPitch = y * 8 * (float) (Math.PI / 1024.0f);
			float rotRoll = z * 8 * (float) (Math.PI / 1024.0f);

			float sinYaw = (float) Math.sin(rotYaw);
			float cosYaw = (float) Math.cos(rotYaw);
			float sinPitch = (float) Math.sin(rotPitch);
			float cosPitch = (float) Math.cos(rotPitch);
			float sinRoll = (float) Math.sin(rotRoll);
			float cosRoll = (float) Math.cos(rotRoll);

			for (int g = 0; g < groupIndices.length; g++) {
				int group = groupIndices[g];
				if (group < vertexGroups.length) {
					int[] vertIndices = vertexGroups[group];
					for (int v = 0; v < vertIndices.length; v++) {
						int vertexIndex = vertIndices[v];
						vertexX[vertexIndex] -= ModelData2.lightAccumX;
						vertexY[vertexIndex] -= ModelData2.globalPitch;
						vertexZ[vertexIndex] -= ModelData2.lightAccumZ;

						// The rotations are applied in the order roll, yaw, pitch, and reordering
						// them changes the result. A zero angle skips its rotation entirely.
						if (rotRoll != 0.0f) {
							float tmp = sinRoll * vertexY[vertexIndex] + cosRoll * vertexX[vertexIndex];
							vertexY[vertexIndex] = cosRoll * vertexY[vertexIndex] - sinRoll * vertexX[vertexIndex];
							vertexX[vertexIndex] = tmp;
						}
						if (rotYaw != 0.0f) {
							float tmp = cosYaw * vertexY[vertexIndex] - sinYaw * vertexZ[vertexIndex];
							vertexZ[vertexIndex] = sinYaw * vertexY[vertexIndex] + cosYaw * vertexZ[vertexIndex];
							vertexY[vertexIndex] = tmp;
						}
						if (rotPitch != 0.0f) {
							float tmp = sinPitch * vertexZ[vertexIndex] + cosPitch * vertexX[vertexIndex];
							vertexZ[vertexIndex] = cosPitch * vertexZ[vertexIndex] - sinPitch * vertexX[vertexIndex];
							vertexX[vertexIndex] = tmp;
						}
						vertexX[vertexIndex] += ModelData2.lightAccumX;
						vertexY[vertexIndex] += ModelData2.globalPitch;
						vertexZ[vertexIndex] += ModelData2.lightAccumZ;
					}
				}
			}
		}
		else if (type == 3) {
			for (int g = 0; g < groupIndices.length; g++) {
				int group = groupIndices[g];
				if (group < vertexGroups.length) {
					int[] vertIndices = vertexGroups[group];
					for (int v = 0; v < vertIndices.length; v++) {
						int vertexIndex = vertIndices[v];
						vertexX[vertexIndex] -= ModelData2.lightAccumX;
						vertexY[vertexIndex] -= ModelData2.globalPitch;
						vertexZ[vertexIndex] -= ModelData2.lightAccumZ;

						// 128 means unit scale, so 256 doubles the distance from the pivot and 64
						// halves it.
						vertexX[vertexIndex] = x * vertexX[vertexIndex] / 128.0f;
						vertexY[vertexIndex] = y * vertexY[vertexIndex] / 128.0f;
						vertexZ[vertexIndex] = z * vertexZ[vertexIndex] / 128.0f;

						vertexX[vertexIndex] += ModelData2.lightAccumX;
						vertexY[vertexIndex] += ModelData2.globalPitch;
						vertexZ[vertexIndex] += ModelData2.lightAccumZ;
					}
				}
			}
		}
		else if (type == 5) {
			if (alphaGroups != null && faceAlpha != null) {
				for (int g = 0; g < groupIndices.length; ++g) {
					int group = groupIndices[g];
					if (group < alphaGroups.length) {
						int[] faceIndices = alphaGroups[group];
						for (int f = 0; f < faceIndices.length; ++f) {
							int faceIndex = faceIndices[f];
							// The alpha offset is x * 8, clamped to 0..255. For example x = 10
							// adds 80 to every face in the group.
							int a = (faceAlpha[faceIndex] & 0xFF) + (int) x * 8;
							if (a < 0) {
								a = 0;
							}
							else if (a > 255) {
								a = 255;
							}
							faceAlpha[faceIndex] = (byte) a;
						}
					}
				}
			}
		}
	}

	void applyFrameData(SlotTable slots, int frame) {
		applyVertexBones(this, slots, frame);
	}

	public void copyFaceInfo(ModelData2 model) {
		vertexNormalsX = model.vertexNormalsX;
		faceLabels = model.faceLabels;
		faceColors = model.faceColors;
	}

	public static float[] getVertexArray(ConfigManager configManager) {
		return configManager.vertexData.values;
	}

	public static void append2(ModelData2 merged, ModelData2 other) {
		if(merged == null) {
			merged.computeBoundingSphere();
		}
		if(other == null) {
			return;
		}

		merged.ensureFaceArrays(other);

		for(int i = 0; i < other.faceCount; ++i) {
			// Face vertex indices are shifted by merged.vertexCount, so faces and aux faces must
			// be appended before the vertices raise that count. With 100 existing vertices, face
			// (0, 1, 2) becomes (100, 101, 102).
			merged.faceVertexA[merged.faceCount] = other.faceVertexA[i] + merged.vertexCount;
			merged.faceVertexB[merged.faceCount] = other.faceVertexB[i] + merged.vertexCount;
			merged.faceVertexC[merged.faceCount] = other.faceVertexC[i] + merged.vertexCount;
			merged.faceColorA[merged.faceCount] = other.faceColorA[i];
			merged.faceColorB2[merged.faceCount] = other.faceColorB2[i];
			merged.faceColorC[merged.faceCount] = other.faceColorC[i];
			if(merged.faceAlphas != null) {
				// Where the other model lacks an array, its defaults are used: defaultAlpha for
				// alpha and -1 for texture.
				merged.faceAlphas[merged.faceCount] = other.faceAlphas != null ? other.faceAlphas[i] : other.defaultAlpha;
			}
			if(merged.faceAlpha != null && other.faceAlpha != null) {
				merged.faceAlpha[merged.faceCount] = other.faceAlpha[i];
			}
			if(merged.faceTextures != null) {
				merged.faceTextures[merged.faceCount] = other.faceTextures != null ? other.faceTextures[i] : -1;
			}
			if(merged.faceAlpha2 != null) {
				if(other.faceAlpha2 != null && other.faceAlpha2[i] != -1) {
					// Offsets by merged.auxFaceCount taken before the aux faces below are
					// appended. -1 stays -1, and the byte cast wraps sums above 127.
					merged.faceAlpha2[merged.faceCount] = (byte)(other.faceAlpha2[i] + merged.auxFaceCount);
				} else {
					merged.faceAlpha2[merged.faceCount] = -1;
				}
			}
			if(merged.faceBias != null && other.faceBias != null) {
				merged.faceBias[merged.faceCount] = other.faceBias[i];
			}
			++merged.faceCount;
		}

		for(int i = 0; i < other.auxFaceCount; ++i) {
			merged.auxFaceA[merged.auxFaceCount] = other.auxFaceA[i] + merged.vertexCount;
			merged.vertexLabelA[merged.auxFaceCount] = other.vertexLabelA[i] + merged.vertexCount;
			merged.vertexLabelB[merged.auxFaceCount] = other.vertexLabelB[i] + merged.vertexCount;
			++merged.auxFaceCount;
		}

		// The vertex arrays are not grown here, so they must already have room for both models'
		// vertices.
		for(int i = 0; i < other.vertexCount; ++i) {
			merged.vertexX[merged.vertexCount] = other.vertexX[i];
			merged.vertexY[merged.vertexCount] = other.vertexY[i];
			merged.vertexZ[merged.vertexCount] = other.vertexZ[i];
			++merged.vertexCount;
		}
	}

	@Override
	public int getBufferOffset() {
		return bufferOffset;
	}

	public void animateMerged(InterfaceDefinition meshDefinition, int frame, InterfaceDefinition set, int otherFrame, int[] faces)
	{
		// Frame -1 applies nothing. Without a face mask or a second frame, only the first frame is
		// applied.
		if (frame == -1) {
			return;
		}
		else if (faces == null || otherFrame == -1) {
			applyFrame(meshDefinition, frame);
			return;
		}
		FaceGroup group = meshDefinition.groups[frame];
		FaceGroup otherGroup = set.groups[otherFrame];
		FaceTypes baseType = group.faceTypes;
		centerX = 0;
		centerY = 0;
		frameCounter = 0;
		// Pivot and counters are reset before each pass so the second frame does not inherit state
		// from the first.
		resetBins(-1);
		int cursor = 0;
		// faces must be sorted ascending and must end in a value greater than every candidate
		// index, or the cursor runs past the end of the array.
		int searchFace = faces[cursor++];

		int i;
		int candidate;
		for (i = 0; i < group.count; ++i) {
			candidate = group.indices[i];

			while (candidate > searchFace) {
				searchFace = faces[cursor++];
			}

			// The first pass transforms faces outside the mask and the second pass transforms
			// faces inside it. Type 0 pivots run in both passes so later transforms in each pass
			// rotate and scale about the correct point.
			if (candidate != searchFace || baseType.types[candidate] == 0) {
				this.drawFaceDispatch(baseType.types[candidate], baseType.labels[candidate], group.deltaX[i], group.deltaY[i], group.deltaZ[i]);
			}
		}

		centerX = 0;
		centerY = 0;
		frameCounter = 0;
		resetBins(-1);
		cursor = 0;
		searchFace = faces[cursor++];

		for (i = 0; i < otherGroup.count; ++i) {
			candidate = otherGroup.indices[i];

			while (candidate > searchFace) {
				searchFace = faces[cursor++];
			}

			// Both passes read types and labels from the first frame's base.
			if (candidate == searchFace || baseType.types[candidate] == 0) {
				this.drawFaceDispatch(baseType.types[candidate], baseType.labels[candidate], otherGroup.deltaX[i], otherGroup.deltaY[i], otherGroup.deltaZ[i]);
			}
		}

		refreshBounds();
	}
	
	public static void translate5(ModelData2 mesh, int x, int y, int z) {
		if(mesh == null) {
			mesh.getFaceColors1();
		}

		for (int v = 0; v < mesh.vertexCount; ++v) {
			// Positions are truncated to int before the offset is added, so fractional parts are
			// lost.
			mesh.vertexX[v] = (int)mesh.vertexX[v] + x;
			mesh.vertexY[v] = (int)mesh.vertexY[v] + y;
			mesh.vertexZ[v] = (int)mesh.vertexZ[v] + z;
		}

		mesh.refreshBounds();
	}

	@Override
	public short[] getFaceTextures()
	{
		return faceTextures;
	}

	public static BoundingBox findBoundsById(ModelData2 baseModel, int id)
	{
		for (BoundingBox box = baseModel.attachments; box != null; box = box.next)
		{
			if (box.id * 969653722 == id)
			{
				return box;
			}
		}
		return null;
	}

	public void computeExtents() {
		if (renderState == 1) {
			return;
		}
		// renderState 1 marks these extents as computed. boundRadius holds the squared XZ distance
		// until the square root below.
		renderState = 1;
		modelHeight = 0;
		maxY = 0;
		boundRadius = 0;

		for (int v = 0; v < vertexCount; ++v) {
			int x = (int) vertexX[v];
			int y = (int) vertexY[v];
			int z = (int) vertexZ[v];
			// modelHeight is kept in an encoded form
			if (-y > modelHeight * 1899900991)
			{
				modelHeight = -y * 1793454120;
			}

			if (y > maxY) {
				maxY = y;
			}

			int dist = x * x + z * z;
			if (dist > boundRadius) {
				boundRadius = dist; //max of squared xz distance
			}
		}
		// Adding 0.99 before truncating rounds up. A squared distance of 50 gives 7.07 + 0.99,
		// which truncates to 8.
		boundRadius = (int) (Math.sqrt(boundRadius) + 0.99D);
		boundingSphere = (int) (Math.sqrt(boundRadius * boundRadius + modelHeight * -879631296 * (modelHeight * -1343517643)) + 0.99D);
		diameter = boundingSphere + (int) (Math.sqrt(boundRadius * boundRadius + maxY * maxY) + 0.99D);
	}

	@Override
	public int getXYZMag()
	{
		return boundRadius;
	}

	public void animateFaces(InterfaceDefinition meshDefinition, int meshIndex, int[] faces, boolean preserve)	{
		if (faces == null) {
			this.applyFrame(meshDefinition, meshIndex);
		}
		else {
			FaceGroup group = meshDefinition.groups[meshIndex];
			FaceTypes baseType = group.faceTypes;
			int faceIndex = 0;
			int searchFace = faces[faceIndex++];
			centerX = 0;
			centerY = 0;
			frameCounter = 0;
			this.resetBins(-1);

			for (int i = 0; i < group.count; i++) {
				int candidate = group.indices[i];

				while (candidate > searchFace) {
					searchFace = faces[faceIndex++];
				}
				// preserve chooses which side of the mask is animated: true animates masked faces,
				// false animates the rest. Type 0 entries always run.
				if (preserve) {
					if (candidate == searchFace || baseType.types[candidate] == 0) {
						drawFaceDispatch(baseType.types[candidate], baseType.labels[candidate], group.deltaX[i], group.deltaY[i], group.deltaZ[i]);
					}
				}
				else if (candidate != searchFace || baseType.types[candidate] == 0) {
					drawFaceDispatch(baseType.types[candidate], baseType.labels[candidate], group.deltaX[i], group.deltaY[i], group.deltaZ[i]);
				}
			}
		}
	}
	
	/**
	 * Same steps as buildBounds. A box for a given angle is added to the list only if none exists
	 * yet.
	 */
	void buildBoundsCached(int angle) {
		if (getCachedBounds(angle)!= null)	{
			return;
		}
		int lowX = 0;
		int lowY = 0;
		int lowZ = 0;
		int highX = 0;
		int highY = 0;
		int highZ = 0;
		int cos = cosTable2[angle];
		int sin = cosTable[angle];
		for (int v = 0; v < vertexCount; ++v) {
			int x = BrowserUtils.mixWeights((int) vertexX[v], (int) vertexZ[v], cos, sin, -1199104214);
			int y = (int) vertexY[v];
			// depth of the vertex after rotation, in 16.16 fixed point
			int z = (cos * (int) vertexZ[v] - sin * (int) vertexX[v]) >> 16;
			if (x < lowX) {
				lowX = x;
			}
			if (x > highX) {
				highX = x;
			}
			if (y < lowY) {
				lowY = y;
			}
			if (y > highY) {
				highY = y;
			}
			if (z < lowZ) {
				lowZ = z;
			}
			if (z > highZ) {
				highZ = z;
			}
		}
		BoundingBox box = new BoundingBox(angle, (highX + lowX) / 2, (highY + lowY) / 2, (highZ + lowZ) / 2, (highX - lowX + 1) / 2, (highY - lowY + 1) / 2, (highZ - lowZ + 1) / 2);
		final int MIN_BOX_SIZE = 32;
		if (box.extentX * -246552103 < MIN_BOX_SIZE) {
			box.extentX = -1040134880;
		}
		if (box.extentZ * -1345952159 < MIN_BOX_SIZE) {
			box.extentZ = -1533561824;
		}

		if (boundingBoxUsed)
		{
			int EXTRA_PAD = 8;
			box.extentX += 813708104;
			box.extentZ -= 1457132280;
		}
		box.next = attachments;
		attachments = box;
	}

	public void rotate90() //rotates 90 degrees about the vertical axis
	{
		// Maps (x, z) to (z, -x). A vertex at x = 10, z = 0 moves to x = 0, z = -10.
		for (int v = 0; v < vertexCount; v++) {
			float tmp = vertexX[v];
			vertexX[v] = vertexZ[v];
			vertexZ[v] = -tmp;
		}
		invalidateCache();
	}
}
