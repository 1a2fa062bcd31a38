package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Chat text goes out through the prefix coder with its length first, and is read back the same way. */
class ChatTextTest {

	@Test
	void codedTextReadsBackWithCodesOfDifferentLengths() {
		// Space, 'e' and 't' get short codes, every other byte value 9 bits.
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 9);
		lengths[' '] = 3;
		lengths['e'] = 3;
		lengths['t'] = 4;
		BufferStrings.codec = new HuffmanCoder(lengths);
		Buffer3 buffer = new Buffer3(100);
		AudioBuffer.writeCp1252String(buffer, "the tree, 3 steps east", 2181219);
		buffer.position = 0;
		assertEquals("the tree, 3 steps east", BufferStrings.readSizedString(buffer, 100));
		// A longer text than the reader allows is cut to its limit.
		buffer.position = 0;
		assertEquals("the tr", BufferStrings.readSizedString(buffer, 6));
		// From 128 characters on, the length takes two bytes.
		String longer = "tee ".repeat(40);
		buffer = new Buffer3(400);
		AudioBuffer.writeCp1252String(buffer, longer, 2181219);
		buffer.position = 0;
		assertEquals(longer, BufferStrings.readSizedString(buffer, 200));
	}

	@Test
	void cp1252EncodersGiveEachCharItsByte() {
		// Letters, digits and 160 to 255 are their own byte.
		String text = "Az9 ~\u00a0\u00e9\u00ff";
		byte[] expected = text.getBytes(java.nio.charset.Charset.forName("windows-1252"));
		byte[] output = new byte[text.length()];
		assertEquals(text.length(), Windows1252Codec.encodeToBytes(text, 0, text.length(), output, 0));
		assertArrayEquals(expected, output);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			assertEquals(expected[i], Windows1252Codec.encodeCp1250Char(c));
		}
	}
}
