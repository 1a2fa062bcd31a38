/*
 * Holds a 64 by 64 grid of ints in a row-major array read at x + z * 64. The four static factories
 * each return an all-zero grid for null input and otherwise wrap the pixels of an
 * ImageDecoder2-decoded image. isValidUrl is a separate helper that reports whether java.net.URL
 * accepts a string.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public final class TileTable {

	static final int SIZE = 64 * 64;
	final int[] data;

	TileTable() {
		data = new int[SIZE];
	}

	static TileTable fromCompressed(byte[] bs) {
		if (bs == null) {
			return new TileTable();
		} else {
			return new TileTable(ImageDecoder2.decodeImage(bs, -2043862267).pixels);
		}
	}

	final int getValue(int tileX, int tileZ, byte u) {
		try {
			// Neither axis is bounds-checked: (3, 2) reads index 131, and (64, 0) reads the same
			// cell as (0, 1); an index past the array's end throws, wrapped by Mode3.wrapError.
			return data[tileX + tileZ * 64];
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "lf.ab(" + ')');
		}
	}

	static TileTable fromEncoded(byte[] bs) {
		if (bs == null) {
			return new TileTable();
		} else {
			return new TileTable(ImageDecoder2.decodeImage(bs, -1561861335).pixels);
		}
	}

	TileTable(int[] _data) {
		data = _data;
	}

	static TileTable fromPacked(byte[] bs) {
		if (bs == null) {
			return new TileTable();
		} else {
			return new TileTable(ImageDecoder2.decodeImage(bs, -1598669356).pixels);
		}
	}

	final int getTile(int regionX, int regionZ) {
		// The same lookup as getValue and getTileAlt, but an out-of-range index throws unwrapped.
		return data[regionX + regionZ * 64];
	}

	final int getTileAlt(int regionX, int regionZ) {
		return data[regionX + regionZ * 64];
	}

	static TileTable fromRaw(byte[] bs) {
		if (bs == null) {
			return new TileTable();
		} else {
			return new TileTable(ImageDecoder2.decodeImage(bs, -1713552041).pixels);
		}
	}

	static final int LEVEL_COUNT = 20;

	static boolean isValidUrl(String string, byte token) {
		try {
			// A null string yields false, or throws when token is 110 or more.
			if (null == string) {
				if (token >= 110)
					throw new IllegalStateException();
				return false;
			} else {
				try {
					new URL(string);
				} catch (MalformedURLException e) {
					return false;
				}

				return true;
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "lf.ac(" + ')');
		}
	}

}
