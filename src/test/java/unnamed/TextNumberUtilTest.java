package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** clearChars masks as maskChars does. */
class TextNumberUtilTest {

	@Test
	void clearCharsMasksEachCharWithAStar() {
		assertEquals("***", TextNumberUtil.clearChars("abc"));
	}
}
