package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Two tagged values with the same hash and value are equal by every key test, null values too. */
class TaggedValueTest {

	@Test
	void sameHashAndValueMatch() {
		TaggedValue a = new TaggedValue(7, "x");
		TaggedValue b = new TaggedValue(7, "x");
		assertTrue(a.matchesKeyA(b));
		assertTrue(a.matchesKeyB(b));
		TaggedValue c = new TaggedValue(7);
		TaggedValue d = new TaggedValue(7);
		assertTrue(c.equals(d));
		assertTrue(TaggedValue.keysEqual(c, d));
		assertTrue(c.matchesKeyA(d) && c.matchesKeyB(d) && c.matchesKeyC(d));
		Set<TaggedValue> set = new HashSet<>();
		set.add(a);
		assertTrue(set.contains(b));
	}
}
