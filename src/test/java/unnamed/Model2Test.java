package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

/** A kit's models are read from the models archive, not from the config archive that holds the kit. */
class Model2Test {

	/** An archive that holds one file, file 0 of the given group, or nothing when data is null. */
	static Archive holding(int group, byte[] data) {
		Archive archive = new Archive(false, false) {
			void cancelPageRequest(int g, int f) {}
			void queuePage(int g) {}
			void requeuePage(int g) {}
			void requestPageChecked(int g, int f) {}
			void loadPage(int g) {}
			void requestPageDirect(int g) {}
			void fetchPage(int g) {}
			int getProgressKey(int g, int f) { return 0; }
			int getPageStatus(int g) { return 0; }
			int getPageStatusAlt(int g) { return 0; }
			int getPageStatusB(int g) { return 0; }
			int getPageStatusC(int g) { return 0; }
			int getPageStatusCode(int g) { return 0; }
		};
		archive.sizes = new int[group + 1];
		archive.extras = new Object[group + 1][];
		if (data != null) {
			archive.sizes[group] = 1;
			archive.extras[group] = new Object[] {data};
		}
		return archive;
	}

	@Test
	void aRetexturedKitLoadsItsModelsFromTheModelsArchive() {
		Archive configs = Model2.archive, models = Model2.modelArchive;
		try {
			Model2.archive = holding(7, null);
			// An empty model: no vertices, no faces, in the legacy layout.
			Model2.modelArchive = holding(7, new byte[18]);
			Model2 kit = new Model2();
			kit.modelIds = new int[] {7};
			Model3 model = kit.buildRetexturedModel();
			assertNotNull(model);
			assertEquals(0, model.vertexCount);
		} finally {
			Model2.archive = configs;
			Model2.modelArchive = models;
		}
	}
}
