package unnamed;
import java.util.Arrays;

import net.runelite.api.Model;

public class ModelData2 extends SceneEntity implements Model {
    ByteQuad overrideInfo;
    public int sceneId;
    static ModelData2 sharedModel;
    static boolean[] faceClipped = new boolean[6500];
    public float[] vertexX;
    static boolean[] faceSpecial = new boolean[6500];
    static boolean[] faceHidden = new boolean[6500];
    static float[] depthZ;
    static float[] projectedY;
    static final int MAX_FACES = 6000;
    static int[] vertexDepths;
    static int[] vertexScreenX;
    public static float lightAccumX;
    static DataCache primaryCache;
    byte[] facePriorities;
    static int[] vertexScreenY;
    public float[] vertexZ;
    static int[] vertexViewZ;
    static float[] projectedX = new float[6500];
    static boolean usePreciseHitTest;
    public int[] faceColors;
    static int[] cosineTable;
    static int[] faceOrder;
    static int centerY;
    static ModelData2 secondarySharedModel;
    public float[] vertexY;
    public static float lightAccumZ;
    RenderMode renderMode;
    int diameter;
    static byte[] sharedFaceAlphas;
    int[] auxFaceA;
    static char[][] depthFaces;
    int maxY;
    static int centerX;
    static int[] priorityDepths;
    static int centerZ;
    public int vertexCount = 0;
    byte[] textureFaces;
    public int faceCount = 0;
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    int[] faceColorA;
    int[] faceColorB;
    int[] faceColorC;
    static float[] floatScratch;
    byte[] faceAlphas;
    short[] faceTextures;
    public static float globalPitch;
    int radius;
    public byte defaultPriority = 0;
    public int auxFaceCount = 0;
    short overrideAmount;
    int[] vertexLabelA;
    int[] vertexLabelB;
    int[][] faceColorsByLevel;
    static DataCache secondaryCache;
    public boolean boundingBoxUsed = false;
    int renderState;
    int[][] vertexGroups;
    int boundRadius;
    static int[] sineTable;
    static char[] depthFaceCounts;
    static final int MAX_PRIORITY = 20;
    int[][] alphaGroups;
    byte[] faceBias;
    int[][] faceBoneIndex;

    public void animateFrames(InterfaceDefinition graphics, int frame, InterfaceDefinition graphics2, int frame2, int[] tags) {
        if (frame != -1) {
            if (tags != null) {
                if (frame2 != -1) {
                    AnimFrameDecoder animSequence = graphics.entries[frame];
                    AnimFrameDecoder previousAnimation = graphics2.entries[frame2];
                    FaceTypes mask = animSequence.typeTable;
                    // The pivot is static and shared by every model, so it is cleared before each
                    // pass. This stops one pass from starting at the pivot left by the other.
                    centerX = 0;
                    centerY = 0;
                    centerZ = 0;
                    int maskIndex = 0;
                    int targetId = tags[maskIndex++];
                    for (int i = 0; i < animSequence.count; ++i) {
                        int faceIndex = animSequence.sourceIndices[i];
                        // Both sourceIndices and tags must be ascending, and tags must end with a
                        // value at least as large as every source index, or this scan runs off the
                        // end of the array.
                        while (faceIndex > targetId) {
                            targetId = tags[maskIndex++];
                        }
                        // The first pass applies the current frame's entries that are not in tags;
                        // the second pass applies the previous frame's entries that are. Type-0
                        // entries run in both passes whatever tags say.
                        if (faceIndex != targetId || mask.types[faceIndex] == 0) {
                            applyTransform(mask.types[faceIndex], mask.labels[faceIndex], animSequence.valuesA[i], animSequence.valuesB[i], animSequence.valuesC[i]);
                        }
                    }
                    centerX = 0;
                    centerY = 0;
                    centerZ = 0;
                    maskIndex = 0;
                    targetId = tags[maskIndex++];
                    for (int i = 0; i < previousAnimation.count; ++i) {
                        int faceIndex = previousAnimation.sourceIndices[i];
                        while (faceIndex > targetId) {
                            targetId = tags[maskIndex++];
                        }
                        if (faceIndex == targetId || mask.types[faceIndex] == 0) {
                            applyTransform(mask.types[faceIndex], mask.labels[faceIndex], previousAnimation.valuesA[i], previousAnimation.valuesB[i], previousAnimation.valuesC[i]);
                        }
                    }
                    // Vertices have moved, so the cached bounds are dropped.
                    invalidateBounds();
                    return;
                }
            }
            // With no tags, no second frame or no second frame index, only the single frame is
            // applied.
            applyFrame(graphics, frame);
        }
    }

    public void refreshBounds() {
        invalidateBounds();
    }

    public void animateLabelGroup(FaceTypes mask, AnimationState state, int scale, boolean[] faceMask, boolean inverse, boolean forceRefresh) {
        DataSlots dataSlots = mask.getSlots(-582314828);
        if (dataSlots != null) {
            dataSlots.processSlots(state, scale, faceMask, inverse, -1934272187);
            if (forceRefresh) {
                applyFrameData(dataSlots, state.getFrame((byte) 0));
            }
        }
        if (!inverse && state.hasAlphaChanges(694551822)) {
            applyAnimationAlpha(this, state, scale);
        }
    }

    public void animateFrame(FaceTypes mask, AnimationState state, int scale, boolean[] faceMask, boolean inverse, boolean forceRefresh) {
        DataSlots dataSlots = mask.getSlots(-582314828);
        if (dataSlots != null) {
            dataSlots.processSlots(state, scale, faceMask, inverse, -2074146917);
            if (forceRefresh) {
                applyFrameData(dataSlots, state.getFrame((byte) 0));
            }
        }
        if (!inverse && state.hasAlphaChanges(1141237732)) {
            applyAnimationAlpha(this, state, scale);
        }
    }

    public void applyFrameSkipped(InterfaceDefinition frameBase, int frame, int[] tags, boolean matching) {
        if (tags == null) {
            applyFrame(frameBase, frame);
            return;
        }
        AnimFrameDecoder animFrame = frameBase.entries[frame];
        FaceTypes mask = animFrame.typeTable;
        int maskIndex = 0;
        int targetId = tags[maskIndex++];
        centerX = 0;
        centerY = 0;
        centerZ = 0;
        for (int i = 0; i < animFrame.count; i++) {
            int faceIndex = animFrame.sourceIndices[i];
            while (faceIndex > targetId) {
                targetId = tags[maskIndex++];
            }
            // When matching is true, only tagged entries are applied; when false, only untagged
            // ones. Type-0 entries are applied either way.
            if (matching) {
                if (faceIndex == targetId || mask.types[faceIndex] == 0) {
                    applyTransform(mask.types[faceIndex], mask.labels[faceIndex], animFrame.valuesA[i], animFrame.valuesB[i], animFrame.valuesC[i]);
                }
            } else if (faceIndex != targetId || mask.types[faceIndex] == 0) {
                applyTransform(mask.types[faceIndex], mask.labels[faceIndex], animFrame.valuesA[i], animFrame.valuesB[i], animFrame.valuesC[i]);
            }
        }
    }

    public void applyFrameTransform(InterfaceDefinition frameBase, int frame, int[] tags, boolean matching) {
        if (tags == null) {
            applyFrame(frameBase, frame);
            return;
        }
        AnimFrameDecoder animFrame = frameBase.entries[frame];
        FaceTypes mask = animFrame.typeTable;
        int maskIndex = 0;
        int targetId = tags[maskIndex++];
        centerX = 0;
        centerY = 0;
        centerZ = 0;
        for (int i = 0; i < animFrame.count; i++) {
            int faceIndex = animFrame.sourceIndices[i];
            while (faceIndex > targetId) {
                targetId = tags[maskIndex++];
            }
            if (matching) {
                if (faceIndex == targetId || mask.types[faceIndex] == 0) {
                    applyTransform(mask.types[faceIndex], mask.labels[faceIndex], animFrame.valuesA[i], animFrame.valuesB[i], animFrame.valuesC[i]);
                }
            } else if (faceIndex != targetId || mask.types[faceIndex] == 0) {
                applyTransform(mask.types[faceIndex], mask.labels[faceIndex], animFrame.valuesA[i], animFrame.valuesB[i], animFrame.valuesC[i]);
            }
        }
    }

    public static ModelData2 sharedCopyOf(ModelData2 model, boolean shareAlphas) {
        if (model == null) {
            model.createSharedCopy(shareAlphas);
        }
        if (!shareAlphas && sharedFaceAlphas.length < model.faceCount) {
            sharedFaceAlphas = new byte[model.faceCount + 100];
        }
        return model.shareInto(shareAlphas, sharedModel, sharedFaceAlphas);
    }

    @Override
    public int getSceneId() {
        return sceneId;
    }

    void inheritArrays(ModelData2 other) {
        // New arrays are sized to the face-array capacity, not faceCount. Each is filled with its
        // neutral value: the default priority, alpha 0, texture -1, texture face -1, bias 0.
        int count1 = faceVertexA.length;
        // A per-face array is also needed when the two default priorities differ, because one
        // default byte cannot hold both.
        if (facePriorities == null && (other.facePriorities != null || defaultPriority != other.defaultPriority)) {
            facePriorities = new byte[count1];
            Arrays.fill(facePriorities, defaultPriority);
        }
        if (faceAlphas == null && other.faceAlphas != null) {
            faceAlphas = new byte[count1];
            Arrays.fill(faceAlphas, (byte) 0);
        }
        if (faceTextures == null && other.faceTextures != null) {
            faceTextures = new short[count1];
            Arrays.fill(faceTextures, (short) -1);
        }
        if (textureFaces == null && other.textureFaces != null) {
            textureFaces = new byte[count1];
            Arrays.fill(textureFaces, (byte) -1);
        }
        if (faceBias == null && other.faceBias != null) {
            faceBias = new byte[count1];
            Arrays.fill(faceBias, (byte) 0);
        }
    }

    @Override
    public byte[] getTextureFaces() {
        return textureFaces;
    }

    // Culls the model against the view frustum, handles mouse picking and projects every vertex.
    void renderProjected(int orientation, int pitch, int yaw, int offsetX, int offsetY, int offsetZ, long hashTag) {
        int sinPitch = Rasterizer.sinFixed[pitch];
        int cosPitch = Rasterizer.cosFixed[pitch];
        int sinYaw = Rasterizer.sinFixed[yaw];
        int cosYaw = Rasterizer.cosFixed[yaw];
        float sinPitchF = Rasterizer.sinFloat[pitch];
        float cosPitchF = Rasterizer.cosFloat[pitch];
        float sinYawF = Rasterizer.sinFloat[yaw];
        float cosYawF = Rasterizer.cosFloat[yaw];
        if (renderState != 1) {
            ensureProjectionTables(this);
        }
        calculateBounds(orientation);
        // This is 16.16 fixed point: the sin and cos tables are scaled by 65536, and >> 16 scales
        // the product back.
        int rotatedZ = offsetZ * cosYaw - offsetX * sinYaw >> 16;
        int depth = offsetY * sinPitch + rotatedZ * cosPitch >> 16;
        int depthRadius = boundRadius * cosPitch >> 16;
        int farDepth = depth + depthRadius;
        // The model is skipped when its whole sphere lies within 50 units of the camera or its
        // centre lies beyond the draw distance.
        if (farDepth > 50 && depth < Viewport.getDrawDistance()) {
            int rotatedX = offsetZ * sinYaw + offsetX * cosYaw >> 16;
            int leftEdge = (rotatedX - boundRadius) * Rasterizer.getZoom();
            // Dividing by the far depth gives the edge's least extreme screen position. The model
            // is only rejected when even that position lies past the clip.
            if (leftEdge / farDepth >= Rasterizer.getClipRight()) {
                return;
            }
            int rightEdge = (rotatedX + boundRadius) * Rasterizer.getZoom();
            if (rightEdge / farDepth <= Rasterizer.getClipLeft()) {
                return;
            }
            int rotatedY = offsetY * cosPitch - rotatedZ * sinPitch >> 16;
            int heightRadius = boundRadius * sinPitch >> 16;
            int bottomEdge = (rotatedY + (heightRadius + (maxY * cosPitch >> 16))) * Rasterizer.getZoom();
            if (bottomEdge / farDepth <= Rasterizer.getClipTop()) {
                return;
            }
            int topEdge = (rotatedY - (heightRadius + (height * 1899900991 * cosPitch >> 16))) * Rasterizer.getZoom();
            if (topEdge / farDepth >= Rasterizer.getClipBottom()) {
                return;
            }
            int nearExtent = depthRadius + (height * 1899900991 * sinPitch >> 16);
            boolean anyClipped = false;
            int nearClip = 0;
            // When the nearest extent comes within 50 units, vertices need near-plane clipping.
            // Textured models always go through the clipping path.
            if (depth - nearExtent <= 50) {
                nearClip = 1;
            }
            boolean requiresClipping = nearClip != 0 || faceTextures != null;
            int mouseX = CipherKeys.getMouseX(1432940801);
            int mouseY = 334517251 * ViewportMouse.mouseY;
            boolean mouseInViewport = ViewportMouse.isInViewport;
            // A zero tag is never pickable.
            int pickable = hashTag != 0L && !AssertHelper.testBit19(hashTag) ? 1 : 0;
            boolean selectedObject = false;
            if (pickable != 0 && mouseInViewport) {
                boolean isHovered = false;
                if (usePreciseHitTest) {
                    isHovered = PickTester.testHit(this, orientation, offsetX, offsetY, offsetZ, sinPitchF, cosPitchF, sinYawF, cosYawF, Rasterizer.getCenterX(), Rasterizer.getCenterY(), Rasterizer.getZoom(), -49298794);
                } else {
                    // This clamp keeps the divisor at least 50 when the bounding sphere reaches
                    // the camera plane, which avoids a zero or negative divisor.
                    int nearDepth = depth - depthRadius;
                    if (nearDepth <= 50) {
                        nearDepth = 50;
                    }
                    int screenMinX;
                    int screenMaxX;
                    // Each edge is divided by whichever depth makes it most extreme on its side of
                    // the screen centre. The result is a screen rectangle that encloses the
                    // sphere.
                    if (rotatedX > 0) {
                        screenMinX = leftEdge / farDepth;
                        screenMaxX = rightEdge / nearDepth;
                    } else {
                        screenMaxX = rightEdge / farDepth;
                        screenMinX = leftEdge / nearDepth;
                    }
                    int screenMinY;
                    int screenMaxY;
                    if (rotatedY > 0) {
                        screenMinY = topEdge / farDepth;
                        screenMaxY = bottomEdge / nearDepth;
                    } else {
                        screenMaxY = bottomEdge / farDepth;
                        screenMinY = topEdge / nearDepth;
                    }
                    int relMouseX = mouseX - Rasterizer.getCenterX();
                    int relMouseY = mouseY - Rasterizer.getCenterY();
                    if (relMouseX > screenMinX && relMouseX < screenMaxX && relMouseY > screenMinY && relMouseY < screenMaxY) {
                        isHovered = true;
                    }
                }
                if (isHovered) {
                    // With bounding-box picking the tag is recorded here; otherwise the hover is
                    // handed to drawModel as selectedObject.
                    if (boundingBoxUsed) {
                        ModeType.pushLong(hashTag);
                    } else {
                        selectedObject = true;
                    }
                }
            }
            int screenCenterX = Rasterizer.getCenterX();
            int screenCenterY = Rasterizer.getCenterY();
            float sinOrientation = 0.0F;
            float cosOrientation = 0.0F;
            // When orientation is 0 the rotation is skipped, so the zero sin and cos are never
            // read.
            if (orientation != 0) {
                sinOrientation = Rasterizer.sinFloat[orientation];
                cosOrientation = Rasterizer.cosFloat[orientation];
            }
            for (int i = 0; i < vertexCount; i++) {
                // Coordinates are truncated to int before transforming, as the bounds computation
                // does.
                float tx = (int) vertexX[i];
                float ty = (int) vertexY[i];
                float tz = (int) vertexZ[i];
                if (orientation != 0) {
                    float rotated = tz * sinOrientation + tx * cosOrientation;
                    tz = tz * cosOrientation - tx * sinOrientation;
                    tx = rotated;
                }
                float worldX = tx + offsetX;
                float worldY = ty + offsetY;
                float worldZ = tz + offsetZ;
                float viewX = worldZ * sinYawF + worldX * cosYawF;
                float viewZ = worldZ * cosYawF - worldX * sinYawF;
                anyClipped |= projectVertex(this, i, viewX, worldY * cosPitchF - viewZ * sinPitchF, worldY * sinPitchF + viewZ * cosPitchF, depth, screenCenterX, screenCenterY, requiresClipping);
            }
            // An exception while drawing is discarded, so a model that fails to draw does not end
            // the frame.
            try {
                drawModel(anyClipped, selectedObject, boundingBoxUsed, hashTag);
            } catch (Exception exception) {
            }
            return;
        }
    }

    void applyFrameAnim(DataSlots dataSlots, int frame) {
        applyVertexBones(this, dataSlots, frame);
    }

    public void flipHorizontal() {
        for (int i = 0; i < vertexCount; i++) {
            // Negating both X and Z is a half turn about the Y axis.
            vertexX[i] = -(int) vertexX[i];
            vertexZ[i] = -(int) vertexZ[i];
        }
        invalidateBounds();
    }

    public void rotateQuarterX() {
        for (int i = 0; i < vertexCount; i++) {
            final int z = (int) vertexZ[i];
            vertexZ[i] = vertexX[i];
            vertexX[i] = -z;
        }
        invalidateBounds();
    }

    public void rotateQuarterY() {
        for (int i = 0; i < vertexCount; i++) {
            final int z = (int) vertexZ[i];
            vertexZ[i] = vertexX[i];
            vertexX[i] = -z;
        }
        invalidateBounds();
    }

    public void rotateQuarterZ() {
        for (int i = 0; i < vertexCount; i++) {
            final int z = (int) vertexZ[i];
            vertexZ[i] = vertexX[i];
            vertexX[i] = -z;
        }
        invalidateBounds();
    }

    public void rotateX(int angle) {
        int sin = sineTable[angle];
        int cos = cosineTable[angle];
        for (int i = 0; i < vertexCount; i++) {
            // The new Y is computed before Z is overwritten, because both expressions need the old
            // Z.
            int rotatedY = (int) vertexY[i] * cos - (int) vertexZ[i] * sin >> 16;
            vertexZ[i] = (int) vertexY[i] * sin + (int) vertexZ[i] * cos >> 16;
            vertexY[i] = rotatedY;
        }
        invalidateBounds();
    }

    final void rasterizeFace(int i) {
        if (faceSpecial[i]) {
            drawSpecialFace(this, i);
        } else {
            int va = faceVertexA[i];
            int vb = faceVertexB[i];
            int vc = faceVertexC[i];
            Rasterizer.context.clipEdges = faceClipped[i];
            if (faceAlphas == null) {
                Rasterizer.context.alpha = 0;
            } else {
                // A stored -1 is drawn as 253; every other byte is read unsigned.
                Rasterizer.context.alpha = (faceAlphas[i] == -1 ? 253 : (int) faceAlphas[i]) & 0xff;
            }
            // The bias is doubled and subtracted from all three vertex depths of the face.
            int bias = faceBias == null ? 0 : faceBias[i] * 2;
            float z1 = Buffer2.normalizeDepth(depthZ[va] - bias, -678207383);
            float z2 = Buffer2.normalizeDepth(depthZ[vb] - bias, -822503263);
            float z3 = Buffer2.normalizeDepth(depthZ[vc] - bias, -1882538417);
            drawFace(i, projectedY[va], projectedY[vb], projectedY[vc], projectedX[va], projectedX[vb], projectedX[vc], z1, z2, z3, faceColorA[i], faceColorB[i], faceColorC[i]);
        }
    }

    public void offsetVertices(int offsetX, int offsetY, int offsetZ) {
        for (int i = 0; i < vertexCount; i++) {
            // Each coordinate is truncated to int before the offset is added.
            vertexX[i] = (int) vertexX[i] + offsetX;
            vertexY[i] = (int) vertexY[i] + offsetY;
            vertexZ[i] = (int) vertexZ[i] + offsetZ;
        }
        invalidateBounds();
    }

    @Override
    public boolean useBoundingBox() {
        return boundingBoxUsed;
    }

    public static void setOverride(ModelData2 model, ByteQuad sourceInfo, short amount) {
        if (model == null) {
            model.applyOverride(sourceInfo, amount);
        }
        if (model.overrideInfo == null) {
            model.overrideInfo = new ByteQuad();
        }
        model.overrideInfo.copyState(sourceInfo);
        model.overrideAmount = amount;
    }

    public static void calculateBoundingSphere(ModelData2 model) {
        if (model.renderState == 2) {
            return;
        }
        // The state is set to 2 before the loop, so a second call returns at once until the bounds
        // are invalidated.
        model.renderState = 2;
        model.boundRadius = 0;
        for (int i = 0; i < model.vertexCount; i++) {
            int x = (int) model.vertexX[i];
            int y = (int) model.vertexY[i];
            int z = (int) model.vertexZ[i];
            // x²+y²+z² must fit in an int, so each coordinate must stay below about 26754 in
            // magnitude.
            int distanceSquared = x * x + z * z + y * y;
            if (distanceSquared > model.boundRadius) {
                model.boundRadius = distanceSquared;
            }
        }
        // Squared distances are compared first and the square root is taken once. Adding 0.99
        // rounds up so that every vertex stays inside: a largest squared distance of 50 gives
        // 7.07, stored as 8.
        model.boundRadius = (int) (Math.sqrt(model.boundRadius) + 0.99);
        model.radius = model.boundRadius;
        // diameter is the number of depth buckets used by drawSortedFaces.
        model.diameter = model.boundRadius + model.boundRadius;
    }

    @Override
    public int getRadius() {
        return radius;
    }

    @Override
    public void drawFrustum(int i, int i1, int i2, int i3, int i4, int i5, int i6) {
        renderFrustum(i, i1, i2, i3, i4, i5, i6);
    }

    @Override
    public float[] getVerticesY() {
        return vertexY;
    }

    public void applyLabelAnimation(InterfaceDefinition graphics, int frame, InterfaceDefinition graphics2, int frame2, int index, int scale) {
        if (vertexGroups != null) {
            if (frame != -1) {
                AnimFrameDecoder animSequence = graphics.entries[frame];
                FaceTypes mask = animSequence.typeTable;
                AnimFrameDecoder last = null;
                if (graphics2 != null) {
                    last = graphics2.entries[frame2];
                    // Blending is done only when both frames use the same type table; otherwise
                    // only the current frame is applied.
                    if (last.typeTable != mask) {
                        last = null;
                    }
                }
                // These static accumulators are shared by every model, so they are cleared before
                // each blend.
                lightAccumZ = 0.0F;
                globalPitch = 0.0F;
                lightAccumX = 0.0F;
                // The whole frame index plus the timer fraction gives the position between the two
                // frames.
                applyAnimationBlend(mask, animSequence, last, (float) index + (float) PrecisionTimer.lastFraction, scale);
                refreshBounds();
            }
        }
    }

    public static void renderVisibleFaces(ModelData2 model) {
        if (model == null) {
            model.getFaceCount();
        }
        for (int i = 0; i < model.faceCount; i++) {
            if (!faceHidden[i]) {
                model.renderFace(i);
            }
        }
    }

    public void mirrorXZ() {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = -vertexX[i];
            vertexZ[i] = -vertexZ[i];
        }
        refreshBounds();
    }

    // Buckets the visible faces by average depth and draws them back to front.
    void drawSortedFaces() {
        for (char face = '\0'; face < faceCount; face++) {
            if (!faceHidden[face]) {
                // The average of the three vertex depths is shifted by radius so that the bucket
                // index falls in 0..diameter-1. This assumes every vertex depth lies within
                // ±radius of the model centre.
                int depth = (vertexDepths[faceVertexA[face]] + vertexDepths[faceVertexB[face]] + vertexDepths[faceVertexC[face]]) / 3 + radius;
                // Faces are only appended here, so depthFaceCounts must be all zero before this
                // runs. Faces are stored as char, so faceCount must fit in 16 bits.
                depthFaces[depth][depthFaceCounts[depth]++] = face;
            }
        }
        if (this.facePriorities == null) {
            // The highest bucket is drawn first.
            for (int depth = diameter - 1; depth >= 0; depth--) {
                char count = depthFaceCounts[depth];
                if (count > '\0') {
                    char[] faces = depthFaces[depth];
                    for (int i = 0; i < count; i++) {
                        renderFace(faces[i]);
                    }
                }
            }
        } else {
            drawByPriority(this);
        }
    }

    void setOwner(RenderMode renderMode) {
        this.renderMode = renderMode;
    }

    @Override
    public ModelData2 scale(int i, int i1, int i2) {
        scaleVertices(this, i, i1, i2);
        return this;
    }

    @Override
    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public ModelData2 toSharedCopy(boolean shareAlphas) {
        // The scratch buffer is static and shared. The returned copy's alphas are overwritten by
        // the next copy that does not share alphas. The spare 100 entries avoid reallocating for a
        // slightly larger model.
        if (!shareAlphas && sharedFaceAlphas.length < faceCount) {
            sharedFaceAlphas = new byte[faceCount + 100];
        }
        return shareInto(shareAlphas, sharedModel, sharedFaceAlphas);
    }

    public void rotateQuarterBack() {
        for (int i = 0; i < vertexCount; i++) {
            // X is saved first because it is overwritten before the new Z is computed from it.
            final int x = (int) vertexX[i];
            vertexX[i] = vertexZ[i];
            vertexZ[i] = -x;
        }
        invalidateBounds();
    }

    /**
     * Vertex positions are copied by value so the target can be transformed without moving this
     * model. Face, colour, texture and group arrays are shared by reference, so writing them
     * through the target changes this model too.
     */
    ModelData2 copyInto(boolean shareAlphas, ModelData2 target, byte[] alphaBuffer) {
        target.vertexCount = vertexCount;
        target.faceCount = faceCount;
        target.auxFaceCount = auxFaceCount;
        // Only vertexX is checked because the three coordinate arrays are always allocated
        // together with the same length. Entries beyond vertexCount keep stale values.
        if (target.vertexX == null || target.vertexX.length < vertexCount) {
            target.vertexX = new float[vertexCount + 100];
            target.vertexY = new float[vertexCount + 100];
            target.vertexZ = new float[vertexCount + 100];
        }
        for (int i = 0; i < vertexCount; i++) {
            target.vertexX[i] = vertexX[i];
            target.vertexY[i] = vertexY[i];
            target.vertexZ[i] = vertexZ[i];
        }
        if (shareAlphas) {
            target.faceAlphas = this.faceAlphas;
        } else {
            target.faceAlphas = alphaBuffer;
            if (this.faceAlphas == null) {
                for (int i = 0; i < faceCount; i++) {
                    target.faceAlphas[i] = 0;
                }
            } else {
                for (int i = 0; i < faceCount; i++) {
                    target.faceAlphas[i] = this.faceAlphas[i];
                }
            }
        }
        target.faceVertexA = faceVertexA;
        target.faceVertexB = faceVertexB;
        target.faceVertexC = faceVertexC;
        target.faceColorA = faceColorA;
        target.faceColorB = faceColorB;
        target.faceColorC = faceColorC;
        target.facePriorities = facePriorities;
        target.textureFaces = textureFaces;
        target.faceTextures = faceTextures;
        target.faceBias = faceBias;
        target.defaultPriority = defaultPriority;
        target.auxFaceA = auxFaceA;
        target.vertexLabelA = vertexLabelA;
        target.vertexLabelB = vertexLabelB;
        target.vertexGroups = vertexGroups;
        target.alphaGroups = alphaGroups;
        target.faceColorsByLevel = faceColorsByLevel;
        target.faceBoneIndex = faceBoneIndex;
        target.boundingBoxUsed = boundingBoxUsed;
        target.overrideInfo = overrideInfo;
        target.overrideAmount = overrideAmount;
        // The copied vertices change the shape held by the target, so its cached bounds must be
        // recomputed.
        target.invalidateBounds();
        return target;
    }

    @Override
    public byte getOverrideHue() {
        // With no override the hue is 0.
        return overrideInfo != null ? overrideInfo.primary : (byte) 0;
    }

    // Bit 8 of the client's render flags selects the float transform path.
    void applyTransform(int type, int[] labels, int dx, int dy, int dz) {
        if ((client.renderFlags & 8) != 0) {
            transformPrecise(type, labels, dx, dy, dz);
        } else {
            transformLegacy(type, labels, dx, dy, dz);
        }
    }
}
