package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** SettingsRecord.getSize reads a text buffer's line limit as the buffer stores it. */
class SettingsRecordTest {

	@Test
	void getSizeIsTheTextBuffersLineLimit() {
		TextBuffer text = new TextBuffer();
		text.setLineLimit(3);
		assertEquals(3, SettingsRecord.getSize(text));
	}
}
