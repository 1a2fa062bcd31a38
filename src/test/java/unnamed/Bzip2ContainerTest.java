package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.HexFormat;
import org.junit.jupiter.api.Test;

/** Containers of compression type 1 carry a bzip2 stream without its "BZh1" header. */
class Bzip2ContainerTest {

	// bzip2 -1 of the text below followed by the bytes 0..255, the four header bytes left out.
	static final String PAYLOAD =
		"314159265359c620bf770000987fffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffb0" +
		"0159a1849800260002600000000000000000000000000000000000000000000000000000000200000000000000000000" +
		"00000000000001300980000000000000000000004c0004c001254a62653d4f51bd29a6d2640000340000034000000006" +
		"9a0687a8da4680003400000000000000000000000000004a987e68d5b3fb7711e731f752090c032ee450323827907248" +
		"48592c9a4f2894c34ad84822410f81175043e0444021e8218043d044ca67349acda6f0d389ccea773c9edcc113f79403" +
		"93a3b3c3d3e3f404142434445464748494a4b4c4d4e4f505152535455565758595a5b5c3501010000fc5e5f606162636" +
		"465b6dbadf7088bb822259045ca28117468088a011767c08aa35043d045e22c110808a5be043974e010e8117a7e04579" +
		"db704460222dd822bedc115d04320876fe087cd81102088204463504386c08b03504320878e41100c0220d804337c045" +
		"8a141163697d8dbf3e3ebf3fc040c141c242c343c444c545c646c747c848c949ca4acb4bcc4ccd4dce4ecf4fd050d151" +
		"d252d353d454d555d656d757d858d959da5adb5bdc5cdd5dde5edf5fe060e161e262e363e464e565e666e767e868e969" +
		"ea6aeb6bec6ced6dee6eef6ff070f171f272f373f474f575f676f777f878f979fa7afb7bfc7cfd7dfe7e8bb9229c2848" +
		"63105fbb80";

	@Test
	void decodesHeaderlessBzip2Payload() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			text.append("The quick brown fox jumps over the lazy dog. ");
		}
		byte[] expected = new byte[text.length() + 256];
		System.arraycopy(text.toString().getBytes(), 0, expected, 0, text.length());
		for (int i = 0; i < 256; i++) {
			expected[text.length() + i] = (byte) i;
		}
		byte[] payload = HexFormat.of().parseHex(PAYLOAD);
		// The container as the archives hold it: type 1, the payload's length, the output's length, the payload.
		java.nio.ByteBuffer container = java.nio.ByteBuffer.allocate(9 + payload.length);
		container.put((byte) 1).putInt(payload.length).putInt(expected.length).put(payload);

		byte[] out = MathTables.decompress(container.array(), 1166054696);

		assertArrayEquals(expected, out);
	}
}
