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
		// Letters, digits and 160 to 255 are their own byte, the euro sign and the curly quotes take
		// bytes 0x80 to 0x9F, and a char the code page lacks becomes '?'.
		String text = "Az9 ~\u00a0\u00e9\u00ff\u0416\u20ac\u201a\u0192\u201e\u2026\u2020\u2021\u02c6\u2030\u0160"
				+ "\u2039\u0152\u017d\u2018\u2019\u201c\u201d\u2022\u2013\u2014\u02dc\u2122\u0161\u203a\u0153\u017e\u0178";
		byte[] expected = text.getBytes(java.nio.charset.Charset.forName("windows-1252"));
		byte[] output = new byte[text.length()];
		assertEquals(text.length(), Windows1252Codec.encodeToBytes(text, 0, text.length(), output, 0));
		assertArrayEquals(expected, output);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			assertEquals(expected[i], Windows1252Codec.encodeCp1250Char(c));
			assertEquals(expected[i], Windows1252Codec.encodeCp1253Char(c));
			assertEquals(expected[i], Windows1252Codec.encodeCp1252Char(c));
		}
		// Decoding gives the text back, the missing char as '?'.
		assertEquals(text.replace('\u0416', '?'), Windows1252Codec.decodeMaskedBytes(expected, 0, expected.length));
		// A typed char is taken only if the code page has it.
		for (char c : (text + "\u0085").toCharArray()) {
			boolean inCodePage = c != '\u0416' && c != '\u0085';
			assertEquals(inCodePage, Windows1252Codec.isEncodableChar(c));
			assertEquals(inCodePage, Windows1252Codec.isEncodableCharAlt(c));
		}
	}
}
