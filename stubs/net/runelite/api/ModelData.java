// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

public interface ModelData extends Mesh
{
	int getVerticesCount();

	float[] getVerticesX();

	float[] getVerticesY();

	float[] getVerticesZ();

	int getFaceCount();

	int[] getFaceIndices1();

	int[] getFaceIndices2();

	int[] getFaceIndices3();

	short[] getFaceColors();

	short[] getFaceTextures();

	byte[] getFaceTransparencies();

	Model light();

	Model light(int ambient, int contrast, int x, int y, int z);

	ModelData shallowCopy();

	ModelData cloneVertices();

	ModelData cloneColors();

	ModelData cloneTextures();

	ModelData cloneTransparencies();

	ModelData cloneTransparencies(boolean allocate);

	ModelData recolor(short from, short to);

	ModelData retexture(short find, short replace);

	ModelData translate(int x, int y, int z);

	ModelData scale(int x, int y, int z);

	ModelData rotateY90Ccw();

	@Override
	ModelData rotateY180Ccw();

	ModelData rotateY270Ccw();
}
