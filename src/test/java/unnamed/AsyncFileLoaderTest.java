package unnamed;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.junit.jupiter.api.Test;

/** notifyListener with no cache has nowhere to put the entry. */
class AsyncFileLoaderTest {

	@Test
	void notifyListenerWithoutCacheDoesNothing() {
		assertDoesNotThrow(() -> AsyncFileLoader.notifyListener(null, "entry", 7L));
	}
}
