package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The player and npc updates read bit runs, most significant bit first, across byte bounds, then
 * go back to whole bytes after the partly used one.
 */
class BitReadTest {

	@Test
	void bitRunsCrossBytesAndByteReadsResumeAfterThem() {
		CipheredPacketBuffer buffer = new CipheredPacketBuffer(16);
		byte[] data = {(byte) 0xff, (byte) 0b10110011, (byte) 0b01010101, (byte) 0b11110000, 0x42};
		System.arraycopy(data, 0, buffer.data, 0, data.length);
		buffer.position = 944624261;
		buffer.startBitAccess((byte) 112);
		assertEquals(0b101, buffer.readBits(3));
		assertEquals(0b1001101, buffer.readBits(7));
		assertEquals(0b010101111, buffer.readBits(9));
		assertEquals(1, buffer.readBits(1));
		buffer.alignToByte((byte) 0);
		assertEquals(0x42, buffer.data[buffer.position * -602712499] & 0xff);
	}
}
