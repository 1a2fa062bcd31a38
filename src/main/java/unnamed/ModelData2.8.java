package unnamed;

import net.runelite.api.Model;

/**
 * Model with per-vertex and per-face arrays. transformGroups edits them in place, and projection
 * shares the static scratch buffers below with all other models.
 */
public class ModelData2 extends SceneEntity implements Model
{
	static final int BONE_LIMIT = 5;
	static final int MAX_FACES_PER_PASS = 50;
	static final int MAX_FACES = 6000;
	static final int WIDE_PICK_MARGIN = 20;
	public int faceCount = 0;
	public int vertexCount = 0;
	int[] faceVertexA; // VertexIndices1
	int[] faceVertexB; // VertexIndices2
	int[] faceVertexC; // VertexIndices3
	int[] faceColorC; // Triangle color
	byte[] faceAlphas; // transparency ramp for faces
	byte[] facePriorities;
	public float[] vertexX; // XVertices
	short[] faceTextures; // Textures
	public float[] vertexY; // YVertices
	public float[] vertexZ; // ZVertices
	public boolean boundingBoxUsed = false;
	ByteQuad overrideInfo;
	RenderMode renderMode;
	short cachedFaceCount;
	int maxY;
	int diameter;
	int boundRadius;

	public int[] faceColors;

	@Override
	public int[] getFaceIndices1()
	{
		return faceVertexA;
	}

	int renderState;
	int[][] vertexGroups;
	int[][] alphaGroups;

	/**
	 * Applies one transform to every vertex listed under the given groups, or to face alphas in
	 * mode 5. Group ids at or past the end of the group table are skipped. Modes 2 and 3 use the
	 * pivot that the last mode 0 call left in the static centre fields, so a mode 0 call must come
	 * first.
	 */
	public void transformGroups(int mode, int[] groups, int x, int y, int z)
	{
		if (mode == 0)
		{
			int n = 0;
			centerX = 0;
			centerY = 0;
			centerYCounter = 0;

			for (int group = 0; group < groups.length; ++group)
			{
				int groupId = groups[group];
				if (groupId < vertexGroups.length)
				{
					int[] vertices = vertexGroups[groupId];

					for (int k = 0; k < vertices.length; ++k)
					{
						int j = vertices[k];
						// The running sum is truncated to int after each add, so fractional
						// coordinates are dropped one vertex at a time.
						centerX = (int) ((float) centerX + this.vertexX[j]);
						centerY = (int) ((float) centerY + this.vertexY[j]);
						centerYCounter = (int) ((float) centerYCounter + this.vertexZ[j]);
						++n;
					}
				}
			}

			// With no vertices the pivot is just the offset, which avoids dividing by zero.
			// Example: x values 10, 20 and 31 sum to 61 over n = 3, giving centerX = x + 20.
			if (n > 0)
			{
				centerX = x + centerX / n;
				centerY = y + centerY / n;
				centerYCounter = z + centerYCounter / n;
			}
			else
			{
				centerX = x;
				centerY = y;
				centerYCounter = z;
			}
		}
		else if (mode == 1)
		{
			for (int group = 0; group < groups.length; ++group)
			{
				int groupId = groups[group];

				if (groupId < vertexGroups.length)
				{
					int[] vertices = vertexGroups[groupId];

					for (int k = 0; k < vertices.length; ++k)
					{
						int v = vertices[k];
						this.vertexX[v] += x;
						this.vertexY[v] += y;
						this.vertexZ[v] += z;
					}
				}
			}
		}
		else if (mode == 2)
		{
			for (int group = 0; group < groups.length; ++group)
			{
				int groupId = groups[group];

				if (groupId < vertexGroups.length)
				{
					int[] vertices = vertexGroups[groupId];

					for (int k = 0; k < vertices.length; ++k)
					{
						int v = vertices[k];
						this.vertexX[v] -= centerX;
						this.vertexY[v] -= centerY;
						this.vertexZ[v] -= centerYCounter;
						// Only the low 8 bits of each angle are used, times 8, so table indices
						// run from 0 to 2040 in steps of 8. Example: x = 64 gives index 512.
						int angleX = (x & 0xFF) * 8;
						int angleY = (y & 0xFF) * 8;
						int angleZ = (z & 0xFF) * 8;
						int sin;
						int cos;
						int rotated;

						// Rotation runs about Z, then X, then Y around the pivot. Reordering
						// changes the result. Products are shifted right by 16, so table values
						// carry 16 fractional bits.
						if (angleZ != 0)
						{
							sin = Rasterizer.sinFixed[angleZ];
							cos = Rasterizer.cosFixed[angleZ];
							// The new X is held in rotated so the next line still reads the old X.
							rotated = sin * (int) this.vertexY[v] + cos * (int) this.vertexX[v] >> 16;
							this.vertexY[v] = cos * (int) this.vertexY[v] - sin * (int) this.vertexX[v] >> 16;
							this.vertexX[v] = rotated;
						}

						if (angleX != 0)
						{
							sin = Rasterizer.sinFixed[angleX];
							cos = Rasterizer.cosFixed[angleX];
							rotated = cos * (int) this.vertexY[v] - sin * (int) this.vertexZ[v] >> 16;
							this.vertexZ[v] = sin * (int) this.vertexY[v] + cos * (int) this.vertexZ[v] >> 16;
							this.vertexY[v] = rotated;
						}

						if (angleY != 0)
						{
							sin = Rasterizer.sinFixed[angleY];
							cos = Rasterizer.cosFixed[angleY];
							rotated = sin * (int) this.vertexZ[v] + cos * (int) this.vertexX[v] >> 16;
							this.vertexZ[v] = cos * (int) this.vertexZ[v] - sin * (int) this.vertexX[v] >> 16;
							this.vertexX[v] = rotated;
						}

						this.vertexX[v] += centerX;
						this.vertexY[v] += centerY;
						this.vertexZ[v] += centerYCounter;
					}
				}
			}
		}
		else if (mode == 3)
		{
			for (int group = 0; group < groups.length; ++group)
			{
				int groupId = groups[group];

				if (groupId < vertexGroups.length)
				{
					int[] vertices = vertexGroups[groupId];

					for (int k = 0; k < vertices.length; ++k)
					{
						int v = vertices[k];
						this.vertexX[v] -= centerX;
						this.vertexY[v] -= centerY;
						this.vertexZ[v] -= centerYCounter;
						// 128 means unchanged size: 256 doubles and 64 halves. Multiplying before
						// dividing keeps precision, and the division truncates toward zero.
						this.vertexX[v] = x * (int) this.vertexX[v] / 128;
						this.vertexY[v] = y * (int) this.vertexY[v] / 128;
						this.vertexZ[v] = z * (int) this.vertexZ[v] / 128;
						this.vertexX[v] += centerX;
						this.vertexY[v] += centerY;
						this.vertexZ[v] += centerYCounter;
					}
				}
			}
		}
		else if (mode == 5 && alphaGroups != null && faceAlphas != null)
		{
			for (int group = 0; group < groups.length; ++group)
			{
				int groupId = groups[group];

				if (groupId < alphaGroups.length)
				{
					int[] faces = alphaGroups[groupId];

					for (int k = 0; k < faces.length; ++k)
					{
						int j = faces[k];
						// Each step of x shifts alpha by 8 and the result is clamped to 0..255.
						// Example: 250 with x = 2 gives 266, stored as 255.
						int alpha = (faceAlphas[j] & 0xFF) + x * 8;

						if (alpha < 0)
						{
							alpha = 0;
						}
						else if (alpha > 255)
						{
							alpha = 255;
						}

						faceAlphas[j] = (byte) alpha;
					}
				}
			}
		}
	}

	static ModelData2 sharedModel;
	static ModelData2 cachedModel;
	/**
	 * Scratch buffers shared by every model and reused on each projection, so faceCount and
	 * vertexCount must stay below their 6500 entries.
	 */
	static boolean[] faceHidden = new boolean[6500];
	static boolean[] faceSpecial = new boolean[6500];
	static boolean[] faceClipped = new boolean[6500];
	static float[] depthZ;
	static float[] projectedX = new float[6500];
	static float[] projectedY;
	static int[] vertexDepth;
	static int[] vertexScreenX;
	static int[] vertexScreenY;
	static int[] vertexScreenZ;
	static boolean tablesReady;
	static int[] binOffsets;
	static int[] binStart;
	static int[] binEnd;
	static byte[] tempPriorities;
	static int[] binBufferA;
	static int[] binBufferB;
	static int[] binDepthSums;
	static int[] binCounts;
	static char[] slotCounts;
	static char[][] binSlots;
	static int[][] binFaces;
	/**
	 * Pivot shared by all models and overwritten by every mode 0 call, so a pivot set for one
	 * model is not kept while another model is transformed.
	 */
	static int centerX;
	static int centerY;
	static int centerYCounter;
	static int[] clipX;
	static int[] clipY;

	// Projects the model for the given camera offsets and tests it against the mouse for picking
	void projectAndDraw(int orientation, int axisX, int axisY, int offX, int offY, int offZ, long objectHash)
	{
		int sinA = Rasterizer.sinFixed[axisX];
		int cosA = Rasterizer.cosFixed[axisX];
		int sinB = Rasterizer.sinFixed[axisY];
		int cosB = Rasterizer.cosFixed[axisY];
		float sinAf = Rasterizer.sinFloat[axisX];
		float cosAf = Rasterizer.cosFloat[axisX];
		float sinBf = Rasterizer.sinFloat[axisY];
		float cosBf = Rasterizer.cosFloat[axisY];

		// The frame is prepared only when renderState is not 1.
		if (this.renderState != 1)
		{
			prepareFrame(this);
		}

		// boundRadius and maxY are read below, so the bounds are built before any test.
		buildBounds(orientation);

		// The offset is rotated by the axisY angle, then the axisX angle, in 16-bit fixed point.
		int rotZ = offZ * cosB - offX * sinB >> 16;
		int depth = offY * sinA + rotZ * cosA >> 16;
		int radiusDepth = this.boundRadius * cosA >> 16;
		int cz = depth + radiusDepth;

		if (cz > 77708333 && depth < Viewport.getFarClip())
		{
			int cx = offZ * sinB + offX * cosB >> 16;
			int left = (cx - this.boundRadius) * Rasterizer.getProjectionScale();

			// Each test returns early once the bounding sphere lies wholly past a clip edge.
			if (left / cz >= Rasterizer.getClipRight())
			{
				return;
			}

			int right = (cx + this.boundRadius) * Rasterizer.getProjectionScale();

			if (right / cz <= Rasterizer.getClipLeft())
			{
				return;
			}

			int cy = offY * cosA - rotZ * sinA >> 16;
			int radiusHeight = this.boundRadius * sinA >> 16;
			int bottom = (cy + (radiusHeight + (this.maxY * cosA >> 16))) * Rasterizer.getProjectionScale();

			if (bottom / cz <= Rasterizer.getClipTop())
			{
				return;
			}

			int top = (cy - (radiusHeight + (height * 627104498 * cosA >> 16))) * Rasterizer.getProjectionScale();

			if (top / cz >= Rasterizer.getClipBottom())
			{
				return;
			}

			int nearOffset = radiusDepth + (height * 411459601 * sinA >> 16);

			boolean anyBehind = false;
			boolean nearClip = false;
			if (depth - nearOffset <= 1640086140)
			{
				nearClip = true;
			}

			// Flag passed to projectModelVertex for every vertex.
			boolean isMorphing = nearClip || this.faceTextures != null;

			int mouseX = ClockSource.getMouseX(-982698881);
			int mouseY = 175630922 * Client.mouseY;
			boolean mousePressed = Client.mouseInViewport;
			boolean pickable = false;
			// A hash of 0 or an ignored hash is never picked.
			if (objectHash != 0L && !VarClientStore.isIgnored(objectHash))
			{
				pickable = true;
			}

			boolean picked = false;
			if (pickable && mousePressed)
			{
				boolean hit = false;
				if (tablesReady)
				{
					hit = PickTester.intersects(this, orientation, offX, offY, offZ, sinAf, cosAf, sinBf, cosBf,
							Rasterizer.getCenterX(), Rasterizer.getCenterY(), Rasterizer.getProjectionScale(), -49298794);
				}
				else
				{
					// Fallback box: the edge farther from centre uses the nearer depth, which
					// enlarges the box on that side.
					int nearDepth = depth - radiusDepth;
					if (nearDepth <= 50)
					{
						nearDepth = -358941444;
					}

					int screenLeft;
					int screenRight;
					if (cx > 0)
					{
						screenLeft = left / cz;
						screenRight = right / nearDepth;
					}
					else
					{
						screenRight = right / cz;
						screenLeft = left / nearDepth;
					}

					int screenTop;
					int screenBottom;
					if (cy > 0)
					{
						screenTop = top / cz;
						screenBottom = bottom / nearDepth;
					}
					else
					{
						screenBottom = bottom / cz;
						screenTop = top / nearDepth;
					}

					int relX = mouseX - Rasterizer.getCenterX();
					int relY = mouseY - Rasterizer.getCenterY();

					if (relX > screenLeft && relX < screenRight && relY > screenTop && relY < screenBottom)
					{
						hit = true;
					}
				}

				// With boundingBoxUsed the hit is recorded here. Otherwise picked is passed to
				// drawFaces.
				if (hit)
				{
					if (boundingBoxUsed)
					{
						ModeType.addPicked(objectHash);
					}
					else
					{
						picked = true;
					}
				}
			}

			int screenCenterX = Rasterizer.getCenterX();
			int screenCenterY = Rasterizer.getCenterY();
			float sinO = 0.0F;
			float cosO = 0.0F;
			if (orientation != 0)
			{
				sinO = Rasterizer.sinFloat[orientation];
				cosO = Rasterizer.cosFloat[orientation];
			}

			for (int v = 0; v < vertexCount; ++v)
			{
				// Coordinates are truncated to int before rotation.
				float x = (int) vertexX[v];
				float y = (int) vertexY[v];
				float z = (int) vertexZ[v];

				if (orientation != 0)
				{
					float rotated = z * sinO + x * cosO;
					z = z * cosO - x * sinO;
					x = rotated;
				}

				float worldX = x + offX;
				float worldY = y + offY;
				float worldZ = z + offZ;
				float camX = worldZ * sinBf + worldX * cosBf;
				float camZ = worldZ * cosBf - worldX * sinBf;
				// True if any vertex reported true.
				anyBehind |= projectModelVertex(this, v, camX, worldY * cosAf - camZ * sinAf, worldY * sinAf + camZ * cosAf,
						depth, screenCenterX, screenCenterY, isMorphing);
			}

			try
			{
				drawFaces(anyBehind, picked, boundingBoxUsed, objectHash);
			}
			catch (Exception e)
			{
			}
			return;
		}
	}

	final void computeFaceVisibility(boolean clipTest, boolean lightTest, boolean peel, long obj)
	{
		if (this.diameter >= -387044827)
			return;
		// Slot counts are cleared only up to diameter.
		for (int bin = 0; bin < this.diameter; bin++)
			slotCounts[bin] = '\000';
		// Mouse margin in pixels, 20 when peel is set and 5 otherwise.
		final int clipBound = (peel ? 20 : 5);
		final int widthLimit = Rasterizer.getClipWidth();
		for (int i = 0; i < this.faceCount; i++)
		{
			// A colour of -2 marks a face that is always culled.
			if (faceColorC[i] == -2)
			{
				faceClipped[i] = true;
				continue;
			}
			int vA = faceVertexA[i];
			int vB = faceVertexB[i];
			int vC = faceVertexC[i];
			float x1 = projectedX[vA];
			float x2 = projectedX[vB];
			float x3 = projectedX[vC];
			// A -5000 x marks a vertex that projectVertex left unprojected because its z was below
			// 50.
			faceSpecial[i] = (clipTest && (x1 == -5000.0F || x2 == -5000.0F || x3 == -5000.0F));
			if (faceSpecial[i])
			{
				// a vertex lies behind the near plane, so cull with the camera-space coordinates
				int vax = vertexScreenX[vA];
				int vay = vertexScreenY[vA];
				int vaz = vertexScreenZ[vA];
				int vbx = vertexScreenX[vB];
				int vby = vertexScreenY[vB];
				int vbz = vertexScreenZ[vB];
				int vcx = vertexScreenX[vC];
				int vcy = vertexScreenY[vC];
				int vcz = vertexScreenZ[vC];
				final int p1 = vax - vbx;
				final int p2 = vcx - vbx;
				final int p3 = vay - vby;
				final int p4 = vcy - vby;
				final int p5 = vaz - vbz;
				final int p6 = vcz - vbz;
				// Sign of the camera-space vertex B dotted with the face normal. A result of zero
				// or below marks the face as turned away.
				final int cull = vbx * (p3 * p6 - p5 * p4) + vby * (p5 * p2 - p1 * p6) + vbz * (p1 * p4 - p3 * p2);
				faceClipped[i] = (cull <= 0.0F);
			}
			else
			{
				// 2D cross product of the screen edges. Zero or less means back-facing or
				// degenerate.
				faceClipped[i] = ((x1 - x2) * (projectedY[vC] - projectedY[vB])
						- (projectedY[vA] - projectedY[vB]) * (x3 - x2) <= 0.0F);
				// Only x is checked against 0 and the clip width.
				faceHidden[i] = (x1 < 0.0F || x2 < 0.0F || x3 < 0.0F || x1 > widthLimit || x2 > widthLimit || x3 > widthLimit);
				if (lightTest)
				{
					// minX..minZ hold the three screen y values and maxX..maxZ the three x values.
					int minX = (int) projectedY[vA];
					int minY = (int) projectedY[vB];
					int minZ = (int) projectedY[vC];
					int maxX = (int) x1;
					int maxY = (int) x2;
					int maxZ = (int) x3;

					// Check whether the mouse lies within the face's screen bounds
					boolean light0Intersects = !(-1275011342 * Client.mouseY + clipBound < minX
							&& -1275011342 * Client.mouseY + clipBound < minY
							&& -1275011342 * Client.mouseY + clipBound < minZ
							|| Client.mouseY * -1306989081 - clipBound > minX && Client.mouseY * -1306989081 - clipBound > minY
									&& Client.mouseY * -1306989081 - clipBound > minZ
							|| Client.mouseX * -884646507 + clipBound < maxX && Client.mouseX * -884646507 + clipBound < maxY
									&& Client.mouseX * -884646507 + clipBound < maxZ
							|| Client.mouseX * -884646507 - clipBound > maxX && Client.mouseX * -884646507 - clipBound > maxY
									&& Client.mouseX * -884646507 - clipBound > maxZ);

					if (light0Intersects)
					{
						ModeType.addPicked(obj);
						// Turning the test off after the first hit means the object is added only
						// once per call.
						lightTest = false;
					}
				}
			}
		}
		// Saved here and restored after sorting, so the override for this draw does not last past
		// it.
		short cachedFaceCount = this.cachedFaceCount;
		boolean addedOverride = false;
		// A global override that is already set takes precedence. Otherwise this model's override
		// is applied and reset after sorting.
		if (Rasterizer.state.override.isSet())
		{
			this.cachedFaceCount = (short) faceCount;
		}
		else if (this.overrideInfo != null && this.overrideInfo.isSet())
		{
			Rasterizer.state.override.apply(this.overrideInfo);
			addedOverride = true;
		}
		if (!Rasterizer.isBatching())
		{
			sortFacesByBin(this);
		}
		else
		{
			RenderMode dynamicRenderMode = this.renderMode;
			if (dynamicRenderMode == RenderMode.AUTO)
			{
				// AUTO counts as opaque when there are no face alphas.
				dynamicRenderMode = faceAlphas == null ? RenderMode.OPAQUE : RenderMode.TRANSLUCENT;
			}
			switch (dynamicRenderMode.id)
			{
			case 1:
				Rasterizer.state.alphaMask = -1;
				Rasterizer.state.opaqueMask = -1;
				sortFacesByBin(this);
				break;
			// Two passes, one with opaqueMask 0 and one with alphaMask 0. Both masks go back to -1
			// so later draws see the default.
			case 2:
				Rasterizer.state.alphaMask = -1;
				Rasterizer.state.opaqueMask = 0;
				sortFacesByBin(this);
				Rasterizer.state.alphaMask = 0;
				Rasterizer.state.opaqueMask = -1;
				sortFacesByBin(this);
				Rasterizer.state.alphaMask = -1;
				Rasterizer.state.opaqueMask = -1;
				break;
			// Clears bins without sorting, so nothing is emitted by this path.
			case 3:
				Rasterizer.state.alphaMask = -1;
				Rasterizer.state.opaqueMask = -1;
				resetBins();
				break;
			default:
				break;
			}
		}
		this.cachedFaceCount = cachedFaceCount;
		if (addedOverride)
		{
			ByteQuad.resetState(Rasterizer.state.override);
		}
	}

	public void prepareRender(ModelData2[] models, int flag)
	{
		computeVertexNormals();
	}

	/**
	 * The depth relative to modelEye is always stored. A vertex at z below 50 gets the -5000
	 * sentinel in projectedX and returns true, leaving its projectedY and depthZ from an earlier
	 * frame.
	 */
	boolean projectVertex(int projectedVerticeIdx, float x, float y, float z, int modelEye, int modelCenter,
			int eyeDist, boolean computeCameraXY)
	{
		vertexDepth[projectedVerticeIdx] = (int) z - modelEye;
		if (computeCameraXY)
		{
			vertexScreenX[projectedVerticeIdx] = (int) x;
			vertexScreenY[projectedVerticeIdx] = (int) y;
			vertexScreenZ[projectedVerticeIdx] = (int) z;
		}
		if (z >= 50.0F)
		{
			// Example: x = 100 and z = 200 with a scale of 512 gives modelCenter + 256.
			projectedX[projectedVerticeIdx] = modelCenter + x * Rasterizer.getProjectionScale() / z;
			projectedY[projectedVerticeIdx] = eyeDist + y * Rasterizer.getProjectionScale() / z;
			depthZ[projectedVerticeIdx] = z;
			return false;
		}
		projectedX[projectedVerticeIdx] = -5000.0F;
		return true;
	}

	public static void sortAndEmit(ModelData2 model)
	{
		if (model == null) {
			model.refresh();
			return;
		}

		for (int i = 0; i < 12; ++i)
		{
			binCounts[i] = 0;
			binDepthSums[i] = 0;
		}

		// Walks slots from the highest index down. binBufferA and binBufferB record each face's
		// slot index for priorities 10 and 11. facePriorities must be in 0..11.
		for (int i = model.diameter - 1; i >= 0; --i)
		{
			if (slotCounts[i] > 0)
			{
				char count = slotCounts[i];
				char[] slot = binSlots[i];

				for (int j = 0; j < count; ++j)
				{
					int face = slot[j];
					byte order = model.facePriorities[face];
					int index = binCounts[order]++;
					binFaces[order][index] = face;

					if (order < 10)
					{
						binDepthSums[order] += i;
					}
					else if (order == 10)
					{
						binBufferA[index] = i;
					}
					else
					{
						binBufferB[index] = i;
					}
				}
			}
		}

		// Mean slot index of priorities 1 and 2, with integer division. Example: sums of 30 over 3
		// faces give 10. The third mean uses priorities 6 and 8.
		int sdepth = 0;
		if (binCounts[1] > 0 || binCounts[2] > 0)
		{
			sdepth = (binDepthSums[1] + binDepthSums[2]) / (binCounts[1] + binCounts[2]);
		}

		int odepth = 0;
		if (binCounts[3] > 0 || binCounts[4] > 0)
		{
			odepth = (binDepthSums[3] + binDepthSums[4]) / (binCounts[3] + binCounts[4]);
		}

		int wdepth = 0;
		if (binCounts[6] > 0 || binCounts[8] > 0)
		{
			wdepth = (binDepthSums[6] + binDepthSums[8]) / (binCounts[6] + binCounts[8]);
		}

		// Priorities 10 and 11 form one stream, 10 first and then 11. -1000 marks the stream as
		// used up.
		int index = 0;
		int length = binCounts[10];
		int[] faces = binFaces[10];
		int[] depths = binBufferA;

		if (index == length)
		{
			index = 0;
			length = binCounts[11];
			faces = binFaces[11];
			depths = binBufferB;
		}

		int depth;
		if (index < length)
		{
			depth = depths[index];
		}
		else
		{
			depth = -1000;
		}

		for (int i2 = 0; i2 < 10; ++i2)
		{
			// Before priorities 0, 3 and 5, stream faces with a slot index above the matching mean
			// are emitted first.
			while (i2 == 0 && depth > sdepth)
			{
				model.emitFace(faces[index++]);

				// Switches to priority 11 only once. The faces check stops a second switch.
				if (index == length && faces != binFaces[11])
				{
					index = 0;
					length = binCounts[11];
					faces = binFaces[11];
					depths = binBufferB;
				}

				if (index < length)
				{
					depth = depths[index];
				}
				else
				{
					depth = -1000;
				}
			}

			while (i2 == 3 && depth > odepth)
			{
				model.emitFace(faces[index++]);

				if (index == length && faces != binFaces[11])
				{
					index = 0;
					length = binCounts[11];
					faces = binFaces[11];
					depths = binBufferB;
				}

				if (index < length)
				{
					depth = depths[index];
				}
				else
				{
					depth = -1000;
				}
			}

			while (i2 == 5 && depth > wdepth)
			{
				model.emitFace(faces[index++]);

				if (index == length && faces != binFaces[11])
				{
					index = 0;
					length = binCounts[11];
					faces = binFaces[11];
					depths = binBufferB;
				}

				if (index < length)
				{
					depth = depths[index];
				}
				else
				{
					depth = -1000;
				}
			}

			int count = binCounts[i2];
			int[] slot = binFaces[i2];

			for (int j = 0; j < count; ++j)
			{
				model.emitFace(slot[j]);
			}
		}

		// Stream faces still left after all ten priorities are emitted last.
		while (depth != -1000)
		{
			model.emitFace(faces[index++]);

			if (index == length && faces != binFaces[11])
			{
				index = 0;
				faces = binFaces[11];
				length = binCounts[11];
				depths = binBufferB;
			}

			if (index < length)
			{
				depth = depths[index];
			}
			else
			{
				depth = -1000;
			}
		}
	}

	final void computeFaceVisibilityAlt(boolean computeLowDetail, boolean computeClipXY, boolean computeReflection,
			long objectHash)
	{
		// Returns without any work once diameter reaches MAX_FACES.
		if (diameter >= MAX_FACES)
		{
			return;
		}
		for (int k = 0; k < diameter; ++k)
		{
			slotCounts[k] = '\0';
		}
		// Mouse margin in pixels, 20 with computeReflection and 5 otherwise.
		int n = computeReflection ? 20 : 5;
		final int widthLimit = Rasterizer.getClipWidth();
		for (int i = 0; i < faceCount; ++i)
		{
			if (faceColorC[i] == -2)
			{
				faceClipped[i] = true;
			}
			else
			{
				int a = faceVertexA[i];
				int b = faceVertexB[i];
				int c = faceVertexC[i];
				float x1 = projectedX[a];
				float x2 = projectedX[b];
				float x3 = projectedX[c];
				faceSpecial[i] = (computeLowDetail && (x1 == -5000.0F || x2 == -5000.0F || x3 == -5000.0F));
				if (faceSpecial[i])
				{
					// a vertex lies behind the near plane, so cull with the camera-space coordinates
					int vax = vertexScreenX[a];
					int vay = vertexScreenY[a];
					int vaz = vertexScreenZ[a];
					int vbx = vertexScreenX[b];
					int vby = vertexScreenY[b];
					int vbz = vertexScreenZ[b];
					int vcx = vertexScreenX[c];
					int vcy = vertexScreenY[c];
					int vcz = vertexScreenZ[c];
					final int p1 = vax - vbx;
					final int p2 = vcx - vbx;
					final int p3 = vay - vby;
					final int p4 = vcy - vby;
					final int p5 = vaz - vbz;
					final int p6 = vcz - vbz;
					final int cull = vbx * (p3 * p6 - p5 * p4) + vby * (p5 * p2 - p1 * p6) + vbz * (p1 * p4 - p3 * p2);
					faceClipped[i] = (cull <= 0.0F);
				}
				else
				{
					faceClipped[i] = ((x1 - x2) * (projectedY[c] - projectedY[b])
							- (projectedY[a] - projectedY[b]) * (x3 - x2) <= 0.0F);
					faceHidden[i] = (x1 < 0.0F || x2 < 0.0F || x3 < 0.0F || x1 > widthLimit || x2 > widthLimit
							|| x3 > widthLimit);
					if (computeClipXY)
					{
						int minX = (int) projectedY[a];
						int minY = (int) projectedY[b];
						int minZ = (int) projectedY[c];
						int maxX = (int) x1;
						int maxY = (int) x2;
						int maxZ = (int) x3;

						// Check whether the mouse lies within the face's screen bounds
						boolean light0Intersects = !(334517251 * Client.mouseY + n < minX && 334517251 * Client.mouseY + n < minY && 334517251 * Client.mouseY + n < minZ
								|| 334517251 * Client.mouseY - n > minX && 334517251 * Client.mouseY - n > minY && 334517251 * Client.mouseY - n > minZ
								|| -884646507 * Client.mouseX + n < maxX && -884646507 * Client.mouseX + n < maxY && -884646507 * Client.mouseX + n < maxZ
								|| -884646507 * Client.mouseX - n > maxX && -884646507 * Client.mouseX - n > maxY && -884646507 * Client.mouseX - n > maxZ);

						if (light0Intersects)
						{
							ModeType.addPicked(objectHash);
							computeClipXY = false;
						}
					}
				}
			}
		}
		short cachedFaceCountCopy = cachedFaceCount;
		boolean alphaWasOverriden = false;
		if (Rasterizer.state.override.isSet())
		{
			cachedFaceCount = (short) faceCount;
		}
		else if (overrideInfo != null && overrideInfo.isSet())
		{
			Rasterizer.state.override.apply(overrideInfo);
			alphaWasOverriden = true;
		}
		if (!Rasterizer.isBatching())
		{
			sortFacesByBin(this);
		}
		else
		{
			RenderMode renderModeCopy = renderMode;

			if (renderMode == RenderMode.AUTO)
			{
				renderModeCopy = (faceAlphas == null) ? RenderMode.OPAQUE : RenderMode.TRANSLUCENT;
			}

			switch (renderModeCopy.id)
			{
			case 1:
				Rasterizer.state.alphaMask = -1;
				Rasterizer.state.opaqueMask = -1;
				sortFacesByBin(this);
				break;
			case 2:
				Rasterizer.state.alphaMask = -1;
				Rasterizer.state.opaqueMask = 0;
				sortFacesByBin(this);
				Rasterizer.state.alphaMask = 0;
				Rasterizer.state.opaqueMask = -1;
				sortFacesByBin(this);
				Rasterizer.state.alphaMask = -1;
				Rasterizer.state.opaqueMask = -1;
				break;
			case 3:
				Rasterizer.state.alphaMask = -1;
				Rasterizer.state.opaqueMask = -1;
				resetBins();
				break;
			default:
				break;
			}
		}
		cachedFaceCount = cachedFaceCountCopy;
		if (alphaWasOverriden)
		{
			ByteQuad.resetState(Rasterizer.state.override);
		}
	}

}
