package unnamed;

import net.runelite.api.Model;

public class AnimatedModel extends Renderable2 implements Model
{
    Overlay overrideInfo;
    public int bufferOffset;
    static AnimatedModel sharedModel;
    /**
     * These per-face arrays hold 6500 entries, so faces drawn through them must number at most
     * 6500.
     */
    static boolean[] faceCulled = new boolean[6500];
    public float[] vertexX;
    static boolean[] faceDrawn = new boolean[6500];
    static boolean[] faceClipped = new boolean[6500];
    static float[] screenZ;
    static float[] screenY;
    static final int MAX_BIN_CAPACITY = 6000;
    static int[] viewX;
    static int[] cameraX;
    static int[] cameraY;
    static int[] cameraZ;
    static Matrix tmpMatrix;
    byte[] faceAlphas;
    static int[] binCounts;
    static int[][] binFaces;
    public float[] vertexZ;
    static int[] tenthBinDepths;
    static int[] eleventhBinDepths;
    static float[] screenX = new float[6500];
    static int[] binDepthSums;
    static int[] cosineTable;
    static int[] spareBuffer;
    static int[] sceneX;
    static int animOffsetY;
    public int allocatedSize;
    public float[] vertexY;
    public int uvBufferOffset;
    DrawMode renderMode;
    int diameter;
    int[] auxFaceA;
    static float[] projectedY;
    BoundingBox attachments;
    static int[] viewY;
    static byte[] copyBuffer;
    static char[][] depthFaces;
    int bottomY;
    static int animOffsetX;
    static int[] relativeDepths;
    static int animOffsetZ;
    public int vertexCount = 0;
    int[] faceColorB;
    byte[] faceAlpha2;
    int[] faceIndexB;
    public int faceCount = 0;
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    int[] faceColorA;
    int[] faceIndexC;
    int[] faceColorC;
    static float[] projectedX;
    byte[] faceAlpha;
    static int[] viewZ;
    short[] faceTextures;
    int boundingSphere;
    public int auxFaceCount = 0;
    short cachedFaceCount;
    int[] vertexLabelA;
    int[] vertexLabelB;
    int[][] faceColorsByLevel;
    static Matrix boneMatrix;
    public boolean boundingBoxUsed = false;
    int renderState;
    int[][] vertexGroups;
    int boundRadius;
    static int[] sineTable;
    static char[] depthFaceCounts;
    static final int BOUNDS_PAD = 20;
    byte[] faceBias;
    int[][] faceBoneIndex;
    static Matrix blendMatrix;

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
        // Textured-face arrays are only allocated when textured faces exist. Otherwise those
        // fields keep their earlier values.
        if (texturedFaces > 0) {
            this.faceIndexB = new int[texturedFaces];
            this.vertexLabelA = new int[texturedFaces];
            this.faceIndexC = new int[texturedFaces];
        }
    }

    public AnimatedModel copyModel(boolean shareArrays) {
        // The shared buffer is only replaced when arrays are not shared and it is too small.
        if (!shareArrays && copyBuffer.length < this.bufferOffset) {
            copyBuffer = new byte[this.auxFaceCount + 100];
        }

        return this.copyInto2(shareArrays, AnimatedModel.sharedModel, copyBuffer);
    }

    public static boolean projectVertex2(AnimatedModel model, int index, float x, float y, float z, int depthOffset, int centerX, int centerY, boolean storeCamera) {
        if (model == null) {
            return model.projectVertexToBuffer(index, x, x, x, index, index, index, storeCamera);
        }
        // This depth is stored relative to depthOffset, not as raw z.
        viewX[index] = (int) z - depthOffset;
        if (storeCamera) {
            cameraX[index] = (int) x;
            cameraY[index] = (int) y;
            cameraZ[index] = (int) z;
        }

        // 50 is the near limit. For example, x = 100 at z = 200 with a surface width of 512 lands
        // 256 pixels right of centerX.
        if (z >= 50.0F) {
            screenX[index] = centerX + x * RenderContext.getSurfaceWidth() / z;
            screenY[index] = centerY + y * RenderContext.getSurfaceWidth() / z;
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
        for (int face = 0; face < this.allocatedSize; ++face) {
            if (!faceClipped[face]) {
                this.drawClippedFace(face);
            }
        }
    }

    public void translate6(int dx, int dy, int dz) {
        for (int vertex = 0; vertex < this.auxFaceCount; ++vertex) {
            this.vertexZ[vertex] = (int) this.vertexZ[vertex] + dx;
            this.vertexX[vertex] = (int) this.vertexX[vertex] + dy;
            this.vertexZ[vertex] = (int) this.vertexZ[vertex] + dz;
        }

        this.clearAnimator();
    }

    @Override
    public int getUvBufferOffset() {
        return this.uvBufferOffset;
    }

    void negateVertexY() {
        for (int vertex = 0; vertex < this.bufferOffset; ++vertex) {
            int z = (int) this.vertexZ[vertex];
            this.vertexZ[vertex] = this.vertexZ[vertex];
            this.vertexY[vertex] = -z;
        }

        this.rotate90();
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
        for (int bin = 0; bin < 12; bin++) {
            binCounts[bin] = 0;
            binDepthSums[bin] = 0;
        }
        // Depths are walked from diameter - 1 down to 0. Each bin is filled in that order and
        // later drawn in that order, largest depth first.
        for (int depth = model.diameter - 1; depth >= 0; depth--) {
            char count = depthFaceCounts[depth];
            if (count > '\0') {
                char[] faces = depthFaces[depth];
                for (int k = 0; k < count; k++) {
                    char face = faces[k];
                    byte bin = model.faceAlphas[face];
                    // The value in faceAlphas picks the bin, so it must be 0 to 11. Each bin row
                    // needs a slot for every face that lands in it.
                    int slot = binCounts[bin]++;
                    binFaces[bin][slot] = face;
                    // Bins 0 to 9 keep only a depth sum for the averages below. Bins 10 and 11
                    // keep each face's depth so they can be merged in depth order.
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
        // This is the average depth over bins 1 and 2 together. For example, sums 300 and 500 over
        // counts 2 and 2 give 800 / 4 = 200. The guard keeps it 0 when both are empty and avoids
        // dividing by zero.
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
        // The cursor starts on bin 10. If bin 10 is empty it moves straight to bin 11.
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
        int nextDepth;
        if (position < length) {
            nextDepth = depths[position];
        } else {
            // -1000 marks that bins 10 and 11 are used up. The averages are never below 0, so the
            // interleave loops stop on it.
            nextDepth = -1000;
        }
        for (int bin = 0; bin < 10; bin++) {
            // Before bin 0 is drawn, bins 10 and 11 give up every face deeper than the bins 1 and
            // 2 average. The same is done before bin 3 against the bins 3 and 4 average, and
            // before bin 5 against the bins 6 and 8 average.
            while (bin == 0 && nextDepth > averageDepth12) {
                model.renderSortedFace(extraFaces[position++]);
                // The check on binFaces[11] makes the switch happen once. Without it, running out
                // of bin 11 would restart bin 11 from slot 0 and draw its faces again.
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
                model.renderSortedFace(extraFaces[position++]);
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
                model.renderSortedFace(extraFaces[position++]);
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
                model.renderSortedFace(faces[k]);
            }
        }

        // Any faces left in bins 10 and 11 are drawn after all ten plain bins.
        while (nextDepth != -1000) {
            model.renderSortedFace(extraFaces[position++]);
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

    void flipAxes() {
        for (int vertex = 0; vertex < this.uvBufferOffset; ++vertex) {
            int z = (int) this.vertexZ[vertex];
            this.vertexX[vertex] = this.vertexZ[vertex];
            this.vertexZ[vertex] = -z;
        }

        this.flipHorizontal();
    }

    final void drawFace(int face) {
        // Clipped faces take the near-clipping path instead of the normal rasterizer.
        if (faceClipped[face]) {
            drawNearClippedFace(this, face);
            return;
        }
        int vertexA = this.vertexLabelA[face];
        int vertexB = this.auxFaceA[face];
        int vertexC = this.vertexLabelB[face];
        RenderContext.state.clipEdges = faceClipped[face];
        if (this.faceAlpha == null) {
            RenderContext.state.transparency = 0;
        } else {
            // A face alpha of -1 is drawn as 253. The result is masked to 0 to 255.
            RenderContext.state.alpha = (this.faceAlpha[face] == -1 ? 253 : (int) this.faceAlphas[face]) & 0xff;
        }

        // Each face's depth is pulled in by twice its byte value, which shifts its order in depth
        // tests.
        int bias = this.faceAlpha == null ? 0 : this.faceAlphas[face] * 2;
        float depthA = DepthUtil.normalize(projectedY[vertexA] - bias, -1836292450);
        float depthB = DepthUtil.normalize(screenZ[vertexB] - bias, -2004340515);
        float depthC = DepthUtil.normalize(screenY[vertexC] - bias, -1998136297);
        this.rasterizeFace(face, projectedX[vertexA], screenZ[vertexB], projectedY[vertexC], screenX[vertexA], screenZ[vertexB], projectedY[vertexC], depthA, depthB, depthC, this.vertexLabelB[face], this.faceVertexB[face], this.faceVertexC[face]);
    }

    void applyVertexBonesAt(UrlOpener opener, int frame) {
        applyVertexBones(this, opener, frame);
    }

    public void setTexture(Overlay overlay, short cachedFaceCount) {
        // The overlay is created on first use, and later calls copy into it rather than keep the
        // caller's object.
        if (this.overrideInfo == null) {
            this.overrideInfo = new Overlay();
        }

        this.overrideInfo.replaceWith(overlay);
        this.cachedFaceCount = cachedFaceCount;
    }

    boolean projectVertexToBuffer(int index, float x, float y, float z, int depthOffset, int centerX, int centerY, boolean storeCamera) {
        cameraZ[index] = (int) z - depthOffset;
        if (storeCamera) {
            sceneX[index] = (int) x;
            viewX[index] = (int) y;
            viewX[index] = (int) z;
        }

        if (z >= 50.0F) {
            screenY[index] = centerX + x * RenderContext.getSurfaceWidthB() / z;
            projectedY[index] = centerY + y * RenderContext.getSurfaceWidth() / z;
            screenZ[index] = z;
            return false;
        }
        screenY[index] = -5000.0F;
        return true;
    }

    public AnimatedModel applyTerrainShading(int[][] heights, int x, int height, int z, boolean copy, int fade) {
        prepareModel(this);
        int minX = x - this.renderState;
        int maxX = x + this.boundingSphere;
        int minZ = z - this.renderState;
        int maxZ = z + this.boundRadius;
        // The whole footprint must fall inside the height map; tiles are 128 units wide (>> 7).
        // Otherwise the model is returned unchanged.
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
            // With copy, the result is a new model with its own vertexZ array. Otherwise this
            // model is changed in place and returned.
            if (copy) {
                result = new AnimatedModel(this);
                result.vertexZ = new float[result.allocatedSize];
            } else {
                result = this;
            }

            if (fade == 0) {
                for (int vertex = 0; vertex < result.bufferOffset; ++vertex) {
                    int worldX = (int) this.vertexX[vertex] + x;
                    int worldZ = (int) this.vertexZ[vertex] + z;
                    int fracX = worldX & 0x7f;
                    int fracZ = worldZ & 0x7f;
                    int tileX = worldX >> 7;
                    int tileZ = worldZ >> 7;
                    // This is bilinear interpolation of the four surrounding tile heights. For
                    // example, worldX = 320 gives tile 2 and fraction 64. Heights 100 and 200 with
                    // fracZ = 0 then give 100 * 64 + 200 * 64 >> 7 = 150.
                    int ground = (heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
                            + (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
                    result.vertexY[vertex] = (int) this.vertexX[vertex] + ground - height;
                }
            } else {
                for (int vertex = 0; vertex < result.vertexCount; ++vertex) {
                    int level = (-(int) this.vertexX[vertex] << 16) / (modelHeight * 1899900991);
                    // Only vertices whose level is below fade follow the ground, scaled by (fade -
                    // level) / fade. For example, fade 4 and level 1 apply 3/4 of the ground
                    // offset.
                    if (level < fade) {
                        int worldX = (int) this.vertexZ[vertex] + x;
                        int worldZ = (int) this.vertexX[vertex] + z;
                        int fracX = worldX & 0x7f;
                        int fracZ = worldZ & 0x7f;
                        int tileX = worldX >> 7;
                        int tileZ = worldZ >> 7;
                        int ground = (heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
                                + (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
                        result.vertexX[vertex] = (int) this.vertexY[vertex] + (ground - height) * (fade - level) / fade;
                    } else {
                        result.vertexX[vertex] = this.vertexX[vertex];
                    }
                }
            }

            // Vertices moved, so bounds are recomputed before returning.
            result.refreshBounds();
            return result;
        }
        return this;
    }

    @Override
    public void calculateExtreme(int orientation) {
        this.buildBounds(orientation);
    }

    public static void animateFrame(AnimatedModel model, InterfaceDefinition definition, int frameId) {
        // Models without vertex groups, or frame -1, are left untouched.
        if (model.vertexGroups == null) {
            return;
        }
        if (frameId == -1) {
            return;
        }
        FaceGroup frame = definition.entries[frameId];
        FaceTypes types = frame.typeTable;
        // Offsets are reset before each frame so values from the previous frame do not carry over.
        animOffsetX = 0;
        animOffsetY = 0;
        animOffsetZ = 0;

        for (int k = 0; k < frame.count; ++k) {
            int group = frame.sourceIndices[k];
            model.drawFaceDispatch(types.groupTypes[group], types.groupLabels[group], frame.valuesA[k], frame.valuesB[k], frame.valuesC[k]);
        }

        model.refreshBounds();
    }

    void applyAnimation(Frame2 frame, int index) {
        FaceTypes types = frame.faceTypes;
        if (types.getSlots(-582314828) != null) {
            UrlOpener.processSlotsAt(types.getSlots(-582314828), frame, index, -906996525);
            this.applyBoneMatrices(types.getSlots(-582314828), frame.getFrameIndex((byte) 0));
        }

        if (frame.hasAlpha(1923696724)) {
            applyAnimationAlpha(this, frame, index);
        }

        this.rotateQuarterZ();
    }

    public final void transformAndProject(int pitch, int yaw, int roll, int cameraPitch, int offsetX, int offsetY, int offsetZ, int zoom) {
        if (this.boundRadius != 2) {
            this.negateVertexY();
        }
        int centerX = RenderContext.getCenterX();
        int centerY = RenderContext.getViewWidth();
        int sinPitch = cameraZ[pitch];
        int cosPitch = sceneX[pitch];
        int sinYaw = sceneX[yaw];
        int cosYaw = cameraX[yaw];
        int sinRoll = cameraX[roll];
        int cosRoll = binCounts[roll];
        int sinCamera = cosineTable[cameraPitch];
        int cosCamera = binCounts[cameraPitch];
        // depthBase is the camera-space depth of the offset point alone. Subtracting it makes
        // viewZ relative to the model's position.
        int depthBase = offsetY * sinCamera + offsetZ * cosCamera >> 16;
        for (int vertex = 0; vertex < this.auxFaceCount; vertex++) {
            int x = (int) this.vertexZ[vertex];
            int y = (int) this.vertexX[vertex];
            int z = (int) this.vertexY[vertex];
            // Rotations run in the order roll, pitch, yaw, then the translation, then the camera
            // pitch. Each skips when its angle is 0. Products are shifted right by 16, so the
            // table values are fixed point with 65536 as one.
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
            projectedX[vertex] = centerX + translatedX * RenderContext.getSurfaceWidthE() / zoom;
            projectedY[vertex] = centerY + cameraSpaceY * RenderContext.getSurfaceWidthC() / zoom;
            screenX[vertex] = zoom;
            // For textured models, camera-space coordinates are kept. viewZ then holds the
            // absolute depth instead of the relative one.
            if (this.faceTextures != null) {
                viewX[vertex] = translatedX;
                viewY[vertex] = cameraSpaceY;
                viewZ[vertex] = depth;
            }
        }

        try {
            computeFaceVisibility(false, false, false, 0L);
        } catch (Exception e) {
        }
    }

    void scale4(int scaleX, int scaleY, int scaleZ) {
        for (int vertex = 0; vertex < this.bufferOffset; ++vertex) {
            this.vertexY[vertex] = (int) this.vertexY[vertex] * scaleX / -1989360166;
            this.vertexX[vertex] = (int) this.vertexZ[vertex] * scaleY / 128;
            this.vertexZ[vertex] = (int) this.vertexZ[vertex] * scaleZ / -956160262;
        }

        this.negate();
    }

    @Override
    public int[] getTexIndices1() {
        return this.auxFaceA;
    }

    public static void computeBounds(AnimatedModel model, int orientation) {
        if (model == null) {
            model.calculateExtreme(orientation);
            return;
        }
        // Boxes are cached per orientation. An existing one is reused.
        if (model.getBounds(orientation) != null) {
            return;
        }

        int minX = 0;
        int minY = 0;
        int minZ = 0;
        int maxX = 0;
        int maxY = 0;
        int maxZ = 0;
        int cos = cosineTable[orientation];
        int sin = sineTable[orientation];

        // Extremes start at 0, so the box always contains the model origin.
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

        // The center is the midpoint and the extent is half the span, rounded up. For example, min
        // -10 and max 31 give center 10 and extent 21.
        BoundingBox box = new BoundingBox(orientation, (maxX + minX) / 2, (maxY + minY) / 2, (maxZ + minZ) / 2, (maxX - minX + 1) / 2, (maxY - minY + 1) / 2,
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

        // The new box is put at the head of the attachments list.
        box.next = model.attachments;
        model.attachments = box;
    }

    boolean projectVertexCached(int index, float x, float y, float z, int depthOffset, int centerX, int centerY, boolean storeCamera) {
        relativeDepths[index] = (int) z - depthOffset;
        if (storeCamera) {
            cosineTable[index] = (int) x;
            viewZ[index] = (int) y;
            cameraZ[index] = (int) z;
        }

        if (z >= 50.0F) {
            projectedY[index] = centerX + x * RenderContext.getSurfaceWidthC() / z;
            projectedX[index] = centerY + y * RenderContext.getSurfaceWidthD() / z;
            projectedY[index] = z;
            return false;
        }
        screenZ[index] = -5000.0F;
        return true;
    }

    // Marks clipped and culled faces, checks the pointer against each face, then draws with the current render mode.
    final void drawFaces(boolean clipNear, boolean checkPointer, boolean widePadding, long tag) {
        // Models with renderState of 6000 or more are not drawn at all.
        if (this.renderState >= 6000) {
            return;
        }
        // Only depths 0 to diameter - 1 are cleared, so face depths must stay below diameter.
        for (int depth = 0; depth < this.diameter; ++depth) {
            depthFaceCounts[depth] = '\0';
        }

        // Padding widens the pointer hit box by 20 pixels or 5 pixels.
        int padding = widePadding ? 20 : 5;
        int frameHeight = RenderContext.getFrameHeightC();

        for (int face = 0; face < this.auxFaceCount; ++face) {
            if (this.faceColorB[face] == 605023475) {
                faceClipped[face] = true;
            } else {
                int vertexA = this.vertexLabelB[face];
                int vertexB = this.faceColorB[face];
                int vertexC = this.faceVertexB[face];
                float screenA = screenY[vertexA];
                float screenB = screenY[vertexB];
                float screenC = screenX[vertexC];
                // With clipNear, a face is flagged when any of its vertices carries the -5000
                // near-plane marker.
                faceCulled[face] = clipNear && (screenA == -5000.0F || (screenB == -5000.0F || screenC == -5000.0F));
                if (faceClipped[face]) {
                    int xA = cosineTable[vertexA];
                    int xB = relativeDepths[vertexB];
                    int xC = eleventhBinDepths[vertexC];
                    int yA = tenthBinDepths[vertexA];
                    int yB = eleventhBinDepths[vertexB];
                    int yC = sineTable[vertexC];
                    int zA = cameraY[vertexA];
                    int zB = cameraX[vertexB];
                    int zC = cameraX[vertexC];
                    int dxA = xA - xB;
                    int dxC = xC - xB;
                    int dyA = yA - yB;
                    int dyC = yC - yB;
                    int dzA = zA - zB;
                    int dzC = zC - zB;
                    // This is the scalar triple product of vertex B with the two edges leaving B.
                    // Zero or negative marks the face culled, so edge-on faces are dropped too.
                    faceCulled[face] = xB * (dyA * dzC - dzA * dyC) + yB * (dzA * dxC - dxA * dzC) + zB * (dxA * dyC - dyA * dxC)
                            <= 0.0F;
                } else {
                    // This is the signed area of the screen triangle. Zero or negative winding
                    // marks the face culled.
                    faceCulled[face] = (screenA - screenB) * (screenZ[vertexC] - screenY[vertexB]) - (screenX[vertexA] - projectedY[vertexB]) * (screenC - screenB) <= 0.0F;
                    // A face counts as clipped when any vertex lies below 0 or above frameHeight.
                    faceClipped[face] = screenA < 0.0F || screenB < 0.0F || screenC < 0.0F || (screenA > frameHeight || screenB > frameHeight || screenC > frameHeight);
                    if (checkPointer) {
                        int rowA = (int) projectedY[vertexA];
                        int rowB = (int) screenX[vertexB];
                        int rowC = (int) screenY[vertexC];
                        int colA = (int) screenA;
                        int colB = (int) screenB;
                        int colC = (int) screenC;
                        int rowHigh = 1286438762 * MouseInput.pointerX + padding;
                        int hit;
                        // This is only a bounding-box test, widened by padding. A hit means the
                        // pointer falls inside the triangle's padded box on both axes, not inside
                        // the triangle itself.
                        if (rowHigh < rowA && rowHigh < rowB && rowHigh < rowC) {
                            hit = 0;
                        } else {
                            int rowLow = MouseInput.pointerY * 1859552655 - padding;
                            if (rowLow > rowA && rowLow > rowB && rowLow > rowC) {
                                hit = 0;
                            } else {
                                int colHigh = MouseInput.pointerY * -884646507 + padding;
                                if (colHigh < colA && colHigh < colB && colHigh < colC) {
                                    hit = 0;
                                } else {
                                    int colLow = MouseInput.pointerY * -884646507 - padding;
                                    if (colLow > colA && colLow > colB && colLow > colC) {
                                        hit = 0;
                                    } else {
                                        hit = 1;
                                    }
                                }
                            }
                        }

                        // The tag is pushed at most once per call. After the first hit, pointer
                        // tests stop for the rest of the faces.
                        if (hit != 0) {
                            LoginContext.pushLong(tag);
                            checkPointer = false;
                        }
                    }
                }
            }
        }

        // cachedFaceCount is saved here and restored after drawing, so the change below lasts only
        // for this draw. The model's overlay is pushed only when no overlay is already active, and
        // it is reset afterwards only if it was pushed here.
        short savedFaceCount = this.cachedFaceCount;
        int overlayPushed = 0;
        if (RenderContext.state.overlay.hasValue()) {
            this.cachedFaceCount = (short) this.uvBufferOffset;
        } else if (this.overrideInfo != null && this.overrideInfo.hasValue()) {
            RenderContext.state.overlay.push(this.overrideInfo);
            overlayPushed = 1;
        }

        // Without render modes, faces go straight to bin sorting.
        if (!RenderContext.hasRenderModes()) {
            sortFacesByBin(this);
        } else {
            DrawMode mode = this.renderMode;
            if (mode == DrawMode.AUTO) {
                mode = this.faceAlpha2 == null ? DrawMode.GOURAUD : DrawMode.GOURAUD;
            }

            switch (mode.id) {
                case 1:
                    RenderContext.state.transparency = -1;
                    RenderContext.state.transparency = -1;
                    sortFacesByBin(this);
                    break;
                case 2:
                    RenderContext.state.textureId = -1;
                    RenderContext.state.blendMode = 0;
                    sortFacesByBin(this);
                    RenderContext.state.depthBias = 0;
                    RenderContext.state.depthBias = -1;
                    sortFacesByBin(this);
                    RenderContext.state.depthBias = -1;
                    RenderContext.state.lightMode = -1;
                    break;
                case 3:
                    RenderContext.state.alpha = -1;
                    RenderContext.state.textureMode = -1;
                    this.computeBoundingRadius();
                    break;
                default:
                    break;
            }
        }

        this.cachedFaceCount = savedFaceCount;
        if (overlayPushed != 0) {
            Overlay.resetState(RenderContext.state.overlay);
        }
    }

    void refresh() {
        this.negate();
    }

    void applyTextures(UrlOpener opener, int tick) {
        if (this.faceBoneIndex == null) {
            return;
        }
        for (int group = 0; group < this.faceCount; group++) {
            int[] slots = this.vertexGroups[group];
            // Groups with no slots are not transformed.
            if (slots != null && slots.length != 0) {
                int[] weights = this.faceColorsByLevel[group];
                Matrix.reset(boneMatrix, 307471634);
                for (int k = 0; k < slots.length; k++) {
                    FrameSet frames = opener.getSlot(slots[k], 1605961524);
                    // Slots with no frame set are skipped and add nothing to the blend.
                    if (frames != null) {
                        // Weights run from 0 to 255, scaled to 0 to 1; for example, 128 gives
                        // about 0.5.
                        blendMatrix.scale(weights[k] / 255.0F, 1248384238);
                        tmpMatrix.multiply(frames.loadCurrentFrame(tick, 939955134), 2134332601);
                        boneMatrix.multiply(boneMatrix, -316842898);
                        tmpMatrix.accumulate(boneMatrix, (byte) -19);
                    }
                }
                this.transformVertex2(group, blendMatrix);
            }
        }
    }
}
