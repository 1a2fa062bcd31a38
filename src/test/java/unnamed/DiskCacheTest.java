package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import org.junit.jupiter.api.Test;

/**
 * The disk cache: each archive's files as chains of 520-byte sectors in one shared data file,
 * found through the archive's own index file.
 */
class DiskCacheTest {

	static byte[] bytes(int length, long seed) {
		byte[] data = new byte[length];
		new Random(seed).nextBytes(data);
		return data;
	}

	@Test
	void filesOfTwoArchivesShareTheDataFileAndReadBackAfterARewrite() throws Exception {
		File folder = Files.createTempDirectory("disk").toFile();
		SeekableFile data = new SeekableFile(new File(folder, "data"), "rw", 10000000L);
		SectorIndex first = new SectorIndex(1, data, new BufferedRandomAccess(new SeekableFile(new File(folder, "idx1"), "rw", 1000000L), 6000, 0), 1000000);
		SectorIndex second = new SectorIndex(2, data, new BufferedRandomAccess(new SeekableFile(new File(folder, "idx2"), "rw", 1000000L), 6000, 0), 1000000);

		byte[] large = bytes(1500, 1);
		byte[] small = bytes(100, 2);
		assertTrue(first.write(5, large, large.length));
		assertTrue(second.write(5, small, small.length));
		assertArrayEquals(large, first.read(5, 545240323));
		assertArrayEquals(small, second.read(5, 545240323));

		// A shorter file rewrites the chain in place; the other archive's file is untouched.
		byte[] shorter = bytes(600, 3);
		assertTrue(first.write(5, shorter, shorter.length));
		assertArrayEquals(shorter, first.read(5, 545240323));
		assertArrayEquals(small, second.read(5, 545240323));

		// A file the index never had is missing, not an error.
		assertNull(first.read(9, 545240323));
	}
}
