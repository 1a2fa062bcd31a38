package unnamed;

import java.util.zip.Inflater;

/**
 * Inflates the gzip payload of a container of compression type 2 (see MathTables.decompress).
 */
public class GzipDecompressor {
	Inflater inflater;

	/** Reads the gzip stream at the buffer's position and fills out with its content. */
	public void decompress(Buffer3 buffer, byte[] out) {
		byte[] data = buffer.data;
		int start = buffer.position * -602712499;
		if (data[start] != 31 || data[start + 1] != -117) {
			throw new RuntimeException("Invalid GZIP header!");
		}
		if (inflater == null) {
			inflater = new Inflater(true);
		}
		try {
			inflater.setInput(data, start + 10, data.length - (start + 10));
			inflater.inflate(out);
		} catch (Exception e) {
			inflater.reset();
			throw new RuntimeException("Invalid GZIP compressed data!");
		}
		inflater.reset();
	}
}
