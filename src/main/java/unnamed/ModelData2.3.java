package unnamed;

import net.runelite.api.Model;

/**
 * A model with per-vertex float coordinates and per-face index and colour arrays. The static
 * arrays are shared scratch space sized for 6500 entries, so vertex and face indices must stay
 * below that, and only one model can be projected at a time.
 */
public class ModelData2 extends SceneEntity implements Model {
    ByteQuad overrideInfo;
    static final int NEAR_CLIP_MARGIN = 50;
    static final int PICK_MARGIN = 5;
    static ModelData2 tempModel;
    static boolean[] faceClipped = new boolean[6500];
    public float[] vertexX;
    static boolean[] faceSpecial = new boolean[6500];
    static boolean[] faceHidden = new boolean[6500];
    static float[] depthZ;
    static float[] projectedY;
    static final int MAX_DIAMETER = 6000;
    static int[] vertexDepth;
    static int[] vertexScreenX;
    static int[] vertexScreenY;
    static int[] vertexScreenZ;
    public static float lightAccumZ;
    static TransformMatrix tempMatrix;
    public float[] vertexZ;
    static float[] projectedX = new float[6500];
    static int[] cosTable;
    static int[] colorPalette;
    static int[] tempIntBuffer;
    static ModelData2 scratchModel;
    public float[] vertexY;
    public static float lightAccumX;
    RenderMode renderMode;
    int diameter;
    int[] auxFaceA;
    BoundingBox2 attachments;
    static byte[] scratchBytes;
    static char[][] scratchCharRows;
    int maxY;
    static int[] workIntBuffer;
    static int scratchCount;
    public int vertexCount = 0;
    byte[] faceAlpha2;
    public int faceCount = 0;
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    int[] faceColorA;
    int[] faceColorB2;
    int[] faceColorC;
    static float[] transformedVertex;
    byte[] faceAlpha;
    static int[] scratchIntBuffer;
    short[] faceTextures;
    public static float globalPitch;
    int boundingSphere;
    public byte defaultAlpha = 0;
    public int auxFaceCount = 0;
    short cachedFaceCount;
    int[] vertexLabelA;
    int[] vertexLabelB;
    static TransformMatrix scratchMatrix;
    public boolean boundingBoxUsed = false;
    int renderState;
    int[][] vertexGroups;
    int boundRadius;
    static int[] sinTable;
    static char[] charBuffer;
    static final int LARGE_PICK_MARGIN = 20;
    byte[] faceBias;
    static TransformMatrix workMatrix;

    @Override
    void renderOffsetA(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, long arg9, int arg10, int arg11, boolean arg12) {
        renderProjected(arg0, arg1, arg2, arg3 - arg6, arg4 - arg7, arg5 - arg8, arg9);
    }

    /**
     * The arrays are sized to the given capacities and the counts start at zero, to be filled by
     * appending.
     */
    public ModelData2(int arg0, int arg1, int arg2, byte alpha) {
        this.overrideInfo = null;
        this.renderMode = RenderMode.OPAQUE;
        allocateArrays(this, arg0, arg1, arg2);
        this.defaultAlpha = alpha;
        this.vertexCount = 0;
        this.faceCount = 0;
        this.auxFaceCount = 0;
    }

    @Override
    public float[] getVerticesX() {
        return this.vertexX;
    }

    /**
     * This rotates a quarter turn about Y, mapping (x, z) to (z, -x). For example, (10, 0, 3)
     * becomes (3, 0, -10). Cached extents are then cleared.
     */
    public void swapXZ() {
        for (int i = 0; i < this.vertexCount; i++) {
            int tmp = (int) this.vertexX[i];
            this.vertexX[i] = this.vertexZ[i];
            this.vertexZ[i] = -tmp;
        }
        clearState();
    }

    @Override
    public int[] getTexIndices2() {
        return this.vertexLabelA;
    }

    /**
     * This maps (x, z) to (-z, x). For example, (10, 0, 3) becomes (-3, 0, 10).
     */
    public void swapNegated() {
        for (int i = 0; i < this.vertexCount; i++) {
            float tmp = this.vertexZ[i];
            this.vertexZ[i] = this.vertexX[i];
            this.vertexX[i] = -tmp;
        }
        invalidateCache();
    }

    @Override
    public BoundingBox2 getAABB(int arg0) {
        // The extreme values are computed before the lookup so the group's bounds are current. The
        // assert only runs when assertions are enabled.
        calculateExtreme(arg0);
        BoundingBox2 bounds = getVertexGroup(arg0);
        assert bounds != null;
        return bounds;
    }


    @Override
    public byte[] getFaceTransparencies() {
        return this.faceAlpha;
    }

    @Override
    public byte getOverrideAmount() {
        if (this.overrideInfo != null) {
            return this.overrideInfo.active;
        }
        return 0;
    }

    @Override
    void renderAt(int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, long l, int i9, int i10, boolean z) {
        renderProjected(i, i1, i2, i3 - i6, i4 - i7, i5 - i8, l);
    }

    @Override
    void renderTransformed(int angle, TransformMatrix matrix, int x, int y, int z, long tag) {
        // Extents are computed lazily, and renderState 1 means they are current.
        if (this.renderState != 1) {
            computeExtents(this);
        }
        prepareForAngle(angle);
        Transform transform = new Transform();
        QuaternionUtil.fromAngles(transform.rotation, angle * 0.0030679614F, 0.0F, 0.0F, (byte) 44);
        transform.scale.set(1.0F, 1.0F, 1.0F, -1704091111);
        transform.translation.set(x, y, z, -1531851045);
        TransformMatrix modelMatrix = MatrixPool.obtain(218672570);
        modelMatrix.setFromTransform(transform, 1515370529);
        modelMatrix.multiply(matrix, 522688438);
        int depth = (int) modelMatrix.transformZ(0.0F, 0.0F, 0.0F, (byte) 87);
        boolean clipped = false;
        // nearCamera is true when the bounding sphere reaches within NEAR_CLIP_MARGIN of the
        // origin depth, or when the model is textured. For example, a depth of 300 with a sphere
        // of 260 leaves 40, which is within 50, so the result is true.
        boolean nearCamera = depth - this.boundingSphere <= NEAR_CLIP_MARGIN || this.faceTextures != null;
        // A tag of 0 is never pickable.
        boolean pickable = tag != 0L && !TagUtil.isNonPickable(tag);
        boolean pickPerFace = false;
        // When the whole model is under the pick point, either report it at once or test each face
        if (pickable && GeometryUtil.pickingEnabled && ModelPicker.hitTest(this, angle, x, y, z, matrix,
                Rasterizer.getClipTop(), Rasterizer.getStrideD(), Rasterizer.getSurfaceWidth(), 2119831854)) {
            // With boundingBoxUsed set, a hit reports the whole model once. Otherwise drawFaces
            // tests each face.
            if (this.boundingBoxUsed) {
                ModeType.pushLong(tag);
            } else {
                pickPerFace = true;
            }
        }
        int centerX = Rasterizer.getClipTop();
        int centerY = Rasterizer.getStrideD();
        for (int v = 0; v < this.vertexCount; v++) {
            modelMatrix.transformPoint((int) this.vertexX[v], (int) this.vertexY[v], (int) this.vertexZ[v], transformedVertex, 376214841);
            clipped |= projectVertex(this, v, transformedVertex[0], transformedVertex[1], transformedVertex[2], depth, centerX, centerY, nearCamera);
        }
        // The pooled transform and matrix are released before drawing, so neither may be used
        // after this point.
        Transform.release(transform, -740414850);
        modelMatrix.release((byte) 24);
        try {
            // Any exception from drawing is dropped, so the caller continues even if some faces
            // were not drawn.
            drawFaces(clipped, pickPerFace, this.boundingBoxUsed, tag);
        } catch (Exception ignored) {
        }
    }

    /**
     * The sin and cos tables hold 16.16 fixed-point values, and each product is shifted back by
     * 16. The angle must be a valid table index.
     */
    public void rotateX(int angle) {
        int sin = sinTable[angle];
        int cos = cosTable[angle];
        for (int i = 0; i < this.vertexCount; i++) {
            // The new Y is kept in a temporary because the Z line still needs the old Y.
            int rotated = ((int) this.vertexY[i] * cos - (int) this.vertexZ[i] * sin) >> 16;
            this.vertexZ[i] = ((int) this.vertexY[i] * sin + (int) this.vertexZ[i] * cos) >> 16;
            this.vertexY[i] = rotated;
        }
        clearState();
    }

    /**
     * renderState 0 forces extents and radius to be recomputed, and cached attachments are
     * dropped.
     */
    public void clearState() {
        this.renderState = 0;
        this.attachments = null;
    }

    void setRenderMode(RenderMode mode) {
        this.renderMode = mode;
    }

    public void translate(int x, int y, int z) {
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] += x;
            this.vertexY[i] += y;
            this.vertexZ[i] += z;
        }
        invalidateCache();
    }

    /**
     * This fills maxY, modelHeight, boundRadius (the largest XZ distance), boundingSphere and
     * diameter, and marks renderState 1 so the work runs once until clearState. As an example,
     * boundRadius 30 and maxY 40 add 50 to diameter.
     */
    public static void computeExtents(ModelData2 model) {
        if (model == null) {
            model.projectAll();
        }
        if (model.renderState != 1) {
            model.renderState = 1;
            // The extents start at zero, so they always include the origin. An empty model gets
            // all-zero extents.
            float negY = 0.0F;
            float posY = 0.0F;
            float radiusSq = 0.0F;
            for (int i = 0; i < model.vertexCount; i++) {
                float x = model.vertexX[i];
                float y = model.vertexY[i];
                float z = model.vertexZ[i];
                if (-y > negY) {
                    negY = -y;
                }
                if (y > posY) {
                    posY = y;
                }
                // Only the XZ distance counts here, because Y is tracked separately.
                float distSq = x * x + z * z;
                if (distSq > radiusSq) {
                    radiusSq = distSq;
                }
            }
            // Rounding up keeps every bound at least as large as the geometry.
            model.maxY = (int) Math.ceil(posY);
            model.modelHeight = (int) Math.ceil(negY) * -56246337;
            model.boundRadius = (int) Math.ceil(Math.sqrt(radiusSq));
            model.boundingSphere = (int) Math.ceil(Math.sqrt(model.boundRadius * model.boundRadius + model.modelHeight * 1899900991 * (model.modelHeight * 1899900991)));
            model.diameter = model.boundingSphere + (int) Math.ceil(Math.sqrt(model.boundRadius * model.boundRadius + model.maxY * model.maxY));
        }
    }

    /**
     * This differs from transformVertices in two ways: it divides by each vertex's own viewZ,
     * which gives perspective, and any exception is logged instead of being thrown.
     */
    public final void transformVerticesSafe(int pitch, int yaw, int roll, int cameraYaw, int shiftX, int shiftY, int shiftZ) {
        try {
            int zShift = shiftZ;
            int yShift = shiftY;
            int xShift = shiftX;
            int camYaw = cameraYaw;
            int rollLocal = roll;
            int yawLocal = yaw;
            int pitchLocal = pitch;
            ModelData2 model = this;
            // renderState 2 means the radius is already computed.
            if (model.renderState != 2) {
                model.computeRadius();
            }
            int centerX = Rasterizer.getClipTop();
            int centerY = Rasterizer.getStrideD();
            int sinPitch = sinTable[pitchLocal];
            int cosPitch = cosTable[pitchLocal];
            int sinYaw = sinTable[yawLocal];
            int cosYaw = cosTable[yawLocal];
            int sinRoll = sinTable[rollLocal];
            int cosRoll = cosTable[rollLocal];
            int sinCam = sinTable[camYaw];
            int cosCam = cosTable[camYaw];
            // This is the view depth of the shift point. Subtracting it makes vertexDepth relative
            // to the model's position.
            int depthOffset = (yShift * sinCam + zShift * cosCam) >> 16;
            int v = 0;
            while (v < model.vertexCount) {
                int x = (int) model.vertexX[v];
                int y = (int) model.vertexY[v];
                int z = (int) model.vertexZ[v];
                // The rotations apply in the order roll, then pitch, then yaw, and changing the
                // order changes the result. A zero angle is skipped, which avoids the rounding
                // loss from the shift.
                if (rollLocal != 0) {
                    int tmp = (x * cosRoll + y * sinRoll) >> 16;
                    y = (y * cosRoll - x * sinRoll) >> 16;
                    x = tmp;
                }
                if (pitchLocal != 0) {
                    int tmp = (y * cosPitch - z * sinPitch) >> 16;
                    z = (y * sinPitch + z * cosPitch) >> 16;
                    y = tmp;
                }
                if (yawLocal != 0) {
                    int tmp = (z * sinYaw + x * cosYaw) >> 16;
                    z = (z * cosYaw - x * sinYaw) >> 16;
                    x = tmp;
                }
                int px = x + xShift;
                int py = y + yShift;
                int pz = z + zShift;
                int viewX = (py * cosCam - pz * sinCam) >> 16;
                int viewZ = (py * sinCam + pz * cosCam) >> 16;
                int depthX = viewX;
                vertexDepth[v] = viewZ - depthOffset;
                projectedX[v] = centerX + px * Rasterizer.getSurfaceWidth() / viewZ;
                projectedY[v] = centerY + depthX * Rasterizer.getSurfaceWidth() / viewZ;
                depthZ[v] = viewZ;
                // Unprojected coordinates are kept only for textured models, because
                // drawTexturedPolygon reads them.
                if (model.faceTextures != null) {
                    vertexScreenX[v] = px;
                    vertexScreenY[v] = depthX;
                    vertexScreenZ[v] = viewZ;
                }
                v++;
            }
            try {
                model.drawFaces(false, false, false, 0L);
            } catch (Exception ignored) {
            }
        } catch (Exception exception) {
            client.logger.debug("failed drawing model", exception);
        }
    }

    /**
     * The fixed zoom replaces per-vertex depth as the divisor, and depthZ is set to zoom for every
     * vertex.
     */
    public final void transformVertices(int pitch, int yaw, int roll, int cameraYaw, int shiftX, int shiftY, int shiftZ, int zoom) {
        if (renderState != 2) {
            computeRadius();
        }
        int centerX = Rasterizer.getClipTop();
        int centerY = Rasterizer.getStrideD();
        int sinPitch = sinTable[pitch];
        int cosPitch = cosTable[pitch];
        int sinYaw = sinTable[yaw];
        int cosYaw = cosTable[yaw];
        int sinRoll = sinTable[roll];
        int cosRoll = cosTable[roll];
        int sinCam = sinTable[cameraYaw];
        int cosCam = cosTable[cameraYaw];
        int depthOffset = (shiftY * sinCam + shiftZ * cosCam) >> 16;

        for (int v = 0; v < vertexCount; v++) {
            int x = (int) vertexX[v];
            int y = (int) vertexY[v];
            int z = (int) vertexZ[v];

            if (roll != 0) {
                int tmp = (x * cosRoll + y * sinRoll) >> 16;
                y = (y * cosRoll - x * sinRoll) >> 16;
                x = tmp;
            }

            if (pitch != 0) {
                int tmp = (y * cosPitch - z * sinPitch) >> 16;
                z = (y * sinPitch + z * cosPitch) >> 16;
                y = tmp;
            }

            if (yaw != 0) {
                int tmp = (z * sinYaw + x * cosYaw) >> 16;
                z = (z * cosYaw - x * sinYaw) >> 16;
                x = tmp;
            }

            int px = x + shiftX;
            int py = y + shiftY;
            int pz = z + shiftZ;

            int viewX = (py * cosCam - pz * sinCam) >> 16;
            int viewZ = (py * sinCam + pz * cosCam) >> 16;
            int depthX = viewX;

            vertexDepth[v] = viewZ - depthOffset;
            projectedX[v] = centerX + px * Rasterizer.getSurfaceWidth() / zoom;
            projectedY[v] = centerY + depthX * Rasterizer.getSurfaceWidth() / zoom;
            depthZ[v] = zoom;

            if (faceTextures != null) {
                vertexScreenX[v] = px;
                vertexScreenY[v] = depthX;
                vertexScreenZ[v] = viewZ;
            }
        }

        try {
            drawFaces(false, false, false, 0L);
        } catch (Exception ignored) {
        }
    }

    /**
     * This is the static form of transformVertices, working on the given model.
     */
    public static void transformModel(ModelData2 model, int pitch, int yaw, int roll, int cameraYaw, int shiftX, int shiftY, int shiftZ, int zoom) {
        if (model.renderState != 2) {
            model.computeRadius();
        }
        int centerX = Rasterizer.getClipTop();
        int centerY = Rasterizer.getStrideD();
        int sinPitch = sinTable[pitch];
        int cosPitch = cosTable[pitch];
        int sinYaw = sinTable[yaw];
        int cosYaw = cosTable[yaw];
        int sinRoll = sinTable[roll];
        int cosRoll = cosTable[roll];
        int sinCam = sinTable[cameraYaw];
        int cosCam = cosTable[cameraYaw];
        int depthOffset = (shiftY * sinCam + shiftZ * cosCam) >> 16;

        for (int v = 0; v < model.vertexCount; v++) {
            int x = (int) model.vertexX[v];
            int y = (int) model.vertexY[v];
            int z = (int) model.vertexZ[v];

            if (roll != 0) {
                int tmp = (y * sinRoll + x * cosRoll) >> 16;
                y = (y * cosRoll - x * sinRoll) >> 16;
                x = tmp;
            }

            if (pitch != 0) {
                int tmp = (y * cosPitch - z * sinPitch) >> 16;
                z = (y * sinPitch + z * cosPitch) >> 16;
                y = tmp;
            }

            if (yaw != 0) {
                int tmp = (z * sinYaw + x * cosYaw) >> 16;
                z = (z * cosYaw - x * sinYaw) >> 16;
                x = tmp;
            }

            int px = x + shiftX;
            int py = y + shiftY;
            int pz = z + shiftZ;

            int viewX = (py * cosCam - pz * sinCam) >> 16;
            int viewZ = (py * sinCam + pz * cosCam) >> 16;
            int depthX = viewX;

            vertexDepth[v] = viewZ - depthOffset;
            projectedX[v] = centerX + px * Rasterizer.getSurfaceWidth() / zoom;
            projectedY[v] = centerY + depthX * Rasterizer.getSurfaceWidth() / zoom;
            depthZ[v] = zoom;

            if (model.faceTextures != null) {
                vertexScreenX[v] = px;
                vertexScreenY[v] = depthX;
                vertexScreenZ[v] = viewZ;
            }
        }

        try {
            model.drawFaces(false, false, false, 0L);
        } catch (Exception ignored) {
        }
    }

    public static void resetLightAccum(int ignored) {
        lightAccumX = 0.0F;
        globalPitch = 0.0F;
        lightAccumZ = 0.0F;
    }

    /**
     * Counts from the non-null models are summed, the arrays are allocated once, and then each
     * model is appended.
     */
    public ModelData2(ModelData2[] models, int count) {
        this.overrideInfo = null;
        this.renderMode = RenderMode.OPAQUE;
        this.vertexCount = 0;
        this.faceCount = 0;
        this.auxFaceCount = 0;
        // The value -1 means unset. The first non-null model supplies the alpha, and it stays -1
        // when every model is null or count is 0.
        this.defaultAlpha = (byte) -1;
        for (int i1 = 0; i1 < count; i1++) {
            ModelData2 model = models[i1];
            if (model != null) {
                this.vertexCount += model.vertexCount;
                this.faceCount += model.faceCount;
                this.auxFaceCount += model.auxFaceCount;
                if (this.defaultAlpha == -1) {
                    this.defaultAlpha = model.defaultAlpha;
                }
            }
        }

        allocateArrays(this, this.vertexCount, this.faceCount, this.auxFaceCount);
        // The counts are reset because appending advances them while copying.
        this.vertexCount = 0;
        this.faceCount = 0;
        this.auxFaceCount = 0;
        for (int i1 = 0; i1 < count; i1++) {
            append3(models[i1]);
        }
        this.prepareRender(models, count);
    }

    final void drawFaceAt(int face) {
        if (faceSpecial[face]) {
            drawClippedFace(this, face);
            return;
        }
        int vA = this.faceVertexA[face];
        int vB = this.faceVertexB[face];
        int vC = this.faceVertexC[face];
        Rasterizer.context.clipEdges = faceClipped[face];
        if (this.faceAlpha == null) {
            Rasterizer.context.alpha = 0;
        } else {
            // An alpha byte of -1 is drawn as 253. Other values are read unsigned, so -56 becomes
            // 200.
            Rasterizer.context.alpha = (this.faceAlpha[face] == -1 ? 253 : (int) this.faceAlpha[face]) & 0xFF;
        }
        // The bias is doubled and subtracted from each vertex depth. For example, a bias of 3
        // moves the face 6 closer.
        int bias = this.faceBias == null ? 0 : this.faceBias[face] * 2;
        float inv1 = MathUtil3.depthToZ(depthZ[vA] - bias, -440564239);
        float inv2 = MathUtil3.depthToZ(depthZ[vB] - bias, -661502865);
        float inv3 = MathUtil3.depthToZ(depthZ[vC] - bias, -1877267504);
        drawFace(face, projectedY[vA], projectedY[vB], projectedY[vC], projectedX[vA],
                projectedX[vB], projectedX[vC], inv1, inv2, inv3,
                this.faceColorA[face], this.faceColorB2[face], this.faceColorC[face]);
    }

    /**
     * No drawing happens when diameter is at least MAX_DIAMETER. Below that limit, the first
     * diameter entries of charBuffer are cleared, so the buffer must be at least that long.
     */
    final void drawFaces(boolean clipEnabled, boolean pickCheck, boolean bigMargin, long timestamp) {
        if (this.diameter >= 6000) {
            return;
        }

        for (int i = 0; i < this.diameter; i++) {
            charBuffer[i] = '\0';
        }

        // The pick margin in pixels is LARGE_PICK_MARGIN or PICK_MARGIN.
        int margin = bigMargin ? 20 : 5;
        int clipWidth = Rasterizer.getClipWidthD();

        for (int faceIdx = 0; faceIdx < this.faceCount; faceIdx++) {
            // A colour of -2 marks a face that is never drawn
            if (this.faceColorC[faceIdx] == -2) {
                faceHidden[faceIdx] = true;
                continue;
            }

            int vA = this.faceVertexA[faceIdx];
            int vB = this.faceVertexB[faceIdx];
            int vC = this.faceVertexC[faceIdx];
            float xA = projectedX[vA];
            float xB = projectedX[vB];
            float xC = projectedX[vC];

            // A face takes the special path only when clipEnabled is set and at least one of its
            // vertices has a projected X of exactly -5000.
            faceSpecial[faceIdx] = clipEnabled && (xA == -5000.0F || xB == -5000.0F || xC == -5000.0F);

            if (faceSpecial[faceIdx]) {
                int sxA = vertexScreenX[vA];
                int sxB = vertexScreenX[vB];
                int sxC = vertexScreenX[vC];
                int syA = vertexScreenY[vA];
                int syB = vertexScreenY[vB];
                int syC = vertexScreenY[vC];
                int szA = vertexScreenZ[vA];
                int szB = vertexScreenZ[vB];
                int szC = vertexScreenZ[vC];
                int dx1 = sxA - sxB;
                int dx2 = sxC - sxB;
                int dy1 = syA - syB;
                int dy2 = syC - syB;
                int dz1 = szA - szB;
                int dz2 = szC - szB;
                // For faces on the special path the screen positions can't be used, so culling
                // uses the view-space positions instead. The edge cross product is dotted with
                // vertex B, and a result of zero or less hides the face.
                int cross = (dy1 * dz2 - dz1 * dy2) * sxB + (dz1 * dx2 - dx1 * dz2) * syB + (dx1 * dy2 - dy1 * dx2) * szB;
                faceHidden[faceIdx] = cross <= 0;
            } else {
                // This is the signed 2D area of the projected triangle. Zero-area faces count as
                // hidden along with back-facing ones, so winding order decides visibility.
                faceHidden[faceIdx] = (xA - xB) * (projectedY[vC] - projectedY[vB])
                        - (projectedY[vA] - projectedY[vB]) * (xC - xB) <= 0.0F;
                // Only X is tested here. A face is marked clipped when any vertex lies outside 0
                // to clipWidth.
                faceClipped[faceIdx] = xA < 0.0F || xB < 0.0F || xC < 0.0F
                        || xA > clipWidth || xB > clipWidth || xC > clipWidth;

                if (pickCheck) {
                    int yA = (int) projectedY[vA];
                    int yB = (int) projectedY[vB];
                    int yC = (int) projectedY[vC];
                    int pxA = (int) xA;
                    int pxB = (int) xB;
                    int pxC = (int) xC;
                    boolean pickResult;
                    // This is a cheap box rejection against the pick point plus or minus margin.
                    // For example, with a pick Y of 100 and margin 5, a face is rejected when all
                    // three Y values are above 105 or all are below 95. X is tested the same way.
                    int sumLow = 334517251 * GeometryUtil.pickY + margin;
                    if (sumLow < yA && sumLow < yB && sumLow < yC) {
                        pickResult = false;
                    } else {
                        int sumHigh = GeometryUtil.pickY * 334517251 - margin;
                        if (sumHigh > yA && sumHigh > yB && sumHigh > yC) {
                            pickResult = false;
                        } else {
                            int sideLow = GeometryUtil.pickX * -884646507 + margin;
                            if (sideLow < pxA && sideLow < pxB && sideLow < pxC) {
                                pickResult = false;
                            } else {
                                int sideHigh = GeometryUtil.pickX * -884646507 - margin;
                                pickResult = !(sideHigh > pxA && sideHigh > pxB && sideHigh > pxC);
                            }
                        }
                    }

                    if (pickResult) {
                        ModeType.pushLong(timestamp);
                        // Clearing pickCheck stops testing after the first hit, so the tag is
                        // pushed at most once per call.
                        pickCheck = false;
                    }
                }
            }
        }

        // While the global override is enabled, cachedFaceCount is raised to faceCount so every
        // face passes isFaceInRange. The model's own override is applied only when the global one
        // is off, and it is reset afterwards.
        short savedCachedCount = this.cachedFaceCount;
        boolean hadOverride = false;
        if (Rasterizer.context.override.isEnabled()) {
            this.cachedFaceCount = (short) this.faceCount;
        } else if (this.overrideInfo != null && this.overrideInfo.isEnabled()) {
            Rasterizer.context.override.apply(this.overrideInfo);
            hadOverride = true;
        }

        // When the renderer isn't ready, faces are sorted in one pass and the pass masks are left
        // unchanged.
        if (!Rasterizer.isRendererReady()) {
            sortFacesByBin(this);
        } else {
            RenderMode mode = this.renderMode;
            // AUTO resolves to TRANSLUCENT only when per-face alpha exists.
            if (mode == RenderMode.AUTO) {
                mode = this.faceAlpha == null ? RenderMode.OPAQUE : RenderMode.TRANSLUCENT;
            }
            // A mode id other than 1, 2 or 3 draws nothing.
            switch (mode.id) {
                case 1:
                    Rasterizer.context.frontPassMask = -1;
                    Rasterizer.context.backPassMask = -1;
                    sortFacesByBin(this);
                    break;
                // There are two passes, front-only and then back-only. Both masks are set back to
                // -1 afterwards, so later draws see both passes enabled.
                case 2:
                    Rasterizer.context.frontPassMask = -1;
                    Rasterizer.context.backPassMask = 0;
                    sortFacesByBin(this);
                    Rasterizer.context.frontPassMask = 0;
                    Rasterizer.context.backPassMask = -1;
                    sortFacesByBin(this);
                    Rasterizer.context.frontPassMask = -1;
                    Rasterizer.context.backPassMask = -1;
                    break;
                case 3:
                    Rasterizer.context.frontPassMask = -1;
                    Rasterizer.context.backPassMask = -1;
                    drawFacesSorted();
                    break;
            }
        }

        this.cachedFaceCount = savedCachedCount;
        if (hadOverride) {
            ByteQuad.resetState(Rasterizer.context.override);
        }
    }

    BoundingBox2 findBoundsLinked(int id) {
        for (BoundingBox2 node = this.attachments; node != null; node = node.next) {
            // The first matching node wins, and null is returned when nothing matches.
            if (node.groupId * 1125797647 == id) {
                return node;
            }
        }
        return null;
    }

    /**
     * An untextured face is one where faceTextures is null or its entry is -1. A colorC of -1
     * draws flat from the palette, and isFaceInRange picks the triangle variant.
     */
    final void drawFaceShaded(int face, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int colorA, int colorB, int colorC) {
        if (this.faceTextures == null || this.faceTextures[face] == -1) {
            boolean far = isFaceInRange(face);
            if (this.faceColorC[face] == -1 && far) {
                Rasterizer.drawTriangleFlatB(x1, y1, z1, x2, y2, z2, x3, y3, z3, colorPalette[this.faceColorA[face]]);
            } else if (this.faceColorC[face] == -1) {
                Rasterizer.drawTriangleShadedC(x1, y1, z1, x2, y2, z2, x3, y3, z3, colorPalette[this.faceColorA[face]]);
            } else if (far) {
                Rasterizer.drawTriangleLit(x1, y1, z1, x2, y2, z2, x3, y3, z3, colorA, colorB, colorC);
            } else {
                Rasterizer.drawTexturedTriangleB(x1, y1, z1, x2, y2, z2, x3, y3, z3, colorA, colorB, colorC);
            }
        } else {
            // Draw textured triangle
            int vA;
            int vB;
            int vC;
            if (this.faceAlpha2 == null || this.faceAlpha2[face] == -1) {
                vA = this.faceVertexA[face];
                vB = this.faceVertexB[face];
                vC = this.faceVertexC[face];
            } else {
                int aux = this.faceAlpha2[face] & 0x7403a03a;
                vA = this.auxFaceA[aux];
                vB = this.vertexLabelA[aux];
                vC = this.vertexLabelB[aux];
            }
            // For a flat face, colorA is used for all three corners.
            if (this.faceColorC[face] == -1) {
                Rasterizer.drawTexturedPolygon(x1, y1, z1, x2, y2, z2, x3, y3, z3, colorA, colorA, colorA,
                        vertexScreenX[vA], vertexScreenX[vB], vertexScreenX[vC],
                        vertexScreenY[vA], vertexScreenY[vB], vertexScreenY[vC],
                        vertexScreenZ[vA], vertexScreenZ[vB], vertexScreenZ[vC],
                        this.faceTextures[face]);
            } else {
                Rasterizer.drawTexturedPolygon(x1, y1, z1, x2, y2, z2, x3, y3, z3, colorA, colorB, colorC,
                        vertexScreenX[vA], vertexScreenX[vB], vertexScreenX[vC],
                        vertexScreenY[vA], vertexScreenY[vB], vertexScreenY[vC],
                        vertexScreenZ[vA], vertexScreenZ[vB], vertexScreenZ[vC],
                        this.faceTextures[face]);
            }
        }
    }

    /**
     * This is true only for indices below cachedFaceCount.
     */
    boolean isFaceInRange(int face) {
        return face < this.cachedFaceCount;
    }

}
