// Stands in for the chat part of the game's archives (the chat text coder's table), for running the client on this machine; not the real one.
package server;

import java.util.Map;

/**
 * A stand-in for the chat part of the game's archives: the table of the client's chat text coder
 * (HuffmanCoder, set from the binary archive's group "huffman" as BufferStrings.codec). The table
 * is one code length per byte value; every value gets length 8, the plainest complete code.
 */
public class SocialArchives {

	static void add(Map<Integer, Map<Integer, Object[]>> archives) {
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		archives.get(StandInServer.ARCHIVE_IMAGES).put(1, new Object[] {"huffman", lengths});
	}
}
