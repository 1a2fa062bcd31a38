// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

/**
 * Two classes implement this with different parts of it, so each method has a plain default.
 */
public interface Model
{
	default int getVerticesCount() { return 0; }

	default float[] getVerticesX() { return null; }

	default float[] getVerticesY() { return null; }

	default float[] getVerticesZ() { return null; }

	default int[] getVertexNormalsX() { return null; }

	default int[] getVertexNormalsY() { return null; }

	default int[] getVertexNormalsZ() { return null; }

	default int getFaceCount() { return 0; }

	default int[] getFaceIndices1() { return null; }

	default int[] getFaceIndices2() { return null; }

	default int[] getFaceIndices3() { return null; }

	default int[] getFaceColors1() { return null; }

	default int[] getFaceColors2() { return null; }

	default int[] getFaceColors3() { return null; }

	default short[] getFaceTextures() { return null; }

	default byte[] getFaceTransparencies() { return null; }

	default byte[] getFaceRenderPriorities() { return null; }

	default byte[] getFaceBias() { return null; }

	default byte[] getTextureFaces() { return null; }

	default int[] getTexIndices1() { return null; }

	default int[] getTexIndices2() { return null; }

	default int[] getTexIndices3() { return null; }

	default byte getOverrideAmount() { return 0; }

	default byte getOverrideHue() { return 0; }

	default byte getOverrideSaturation() { return 0; }

	default byte getOverrideLuminance() { return 0; }

	default int getSceneId() { return 0; }

	default void setSceneId(int sceneId) { }

	default int getBufferOffset() { return 0; }

	default void setBufferOffset(int offset) { }

	default int getUvBufferOffset() { return 0; }

	default void setUvBufferOffset(int offset) { }

	default int getBottomY() { return 0; }

	default int getRadius() { return 0; }

	default int getDiameter() { return 0; }

	default int getXYZMag() { return 0; }

	default boolean useBoundingBox() { return false; }

	default Object getAABB(int orientation) { return null; }

	default void calculateExtreme(int orientation) { }

	default void calculateBoundsCylinder() { }

	default Model getUnskewedModel() { return null; }

	default Model rotateY90Ccw() { return null; }

	default Model rotateY180Ccw() { return null; }

	default Model rotateY270Ccw() { return null; }

	default Model translate(int x, int y, int z) { return null; }

	default Model scale(int x, int y, int z) { return null; }

	default void drawFrustum(int a, int b, int c, int d, int e, int f, int g) { }

	default void drawOrtho(int x, int y, int z, int pitch, int yaw, int roll, int alpha, int screenScale) { }
}
