package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

/** A lit model keeps each face's transparency and draw priority in their own places, through lighting and through merging. */
class LitModelTest {

	/** One triangle in a colour, with this transparency and priority, lit. */
	static ModelData2 lit(int transparency, int priority) {
		Model3 model = new Model3();
		model.vertexCount = 3;
		model.vertexX = new float[] {0, 128, 0};
		model.vertexY = new float[3];
		model.vertexZ = new float[] {0, 0, 128};
		model.faceCount = 1;
		model.faceVertexA = new int[] {0};
		model.faceVertexB = new int[] {1};
		model.faceVertexC = new int[] {2};
		model.faceColors = new short[] {100};
		model.faceTransparencies = new byte[] {(byte) transparency};
		model.faceAlphas = new byte[] {(byte) priority};
		return model.light();
	}

	@Test
	void lightingKeepsAFacesTransparencyAndPriorityApart() {
		ModelData2 lit = lit(200, 5);
		assertArrayEquals(new byte[] {(byte) 200}, lit.getFaceTransparencies());
		assertArrayEquals(new byte[] {5}, lit.getFaceRenderPriorities());
	}

	@Test
	void mergingKeepsEachFacesPriority() {
		ModelData2 merged = new ModelData2(new ModelData2[] {lit(0, 5), lit(0, 7)}, 2);
		assertArrayEquals(new byte[] {5, 7}, merged.getFaceRenderPriorities());
	}
}
