package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/** lookupArchive reads the definition from group 72, as lookup does, and caches that one. */
class ObjectDefinition2Test {

	@Test
	void lookupArchiveDecodesTheDefinitionThatLookupReturns() {
		Archive loader = ArchiveStore2.loader;
		try {
			ObjectDefinition2.cache.clear();
			// Opcode 12, the name "Oak", then the closing 0.
			ArchiveStore2.loader = Model2Test.holding(72, new byte[] {12, 'O', 'a', 'k', 0, 0});
			ObjectDefinition2 def = ObjectDefinition2.lookupArchive(0);
			assertEquals("Oak", def.name);
			assertSame(def, ObjectDefinition2.lookup(0));
		} finally {
			ArchiveStore2.loader = loader;
			ObjectDefinition2.cache.clear();
		}
	}
}
