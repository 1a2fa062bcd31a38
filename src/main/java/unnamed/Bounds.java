/*
 * Holds start coordinates, depth, count, flags and two strings behind accessors, and supplies two
 * static helpers: a write probe for files and a test of a model's bounding box against a line.
 * Each int setter stores the value multiplied by one constant and each getter multiplies the
 * stored field by another, so code reading these fields directly sees the stored product, not the
 * value passed in.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.function.Consumer;

public class Bounds {

	static final int BUFFER_SIZE = 2048;
	int startX;
	int depth;
	int startZ;
	boolean ready;
	int flags;
	String label;
	int startY;
	int count;
	String title;
	public Consumer listener;

	Bounds() {
	}

	public int getFlags() {
		return this.flags * 1405140087;
	}

	public void setFlags(int value) {
		this.flags = value * -1087382201;
	}

	public int getStartZ() {
		return this.startZ * 469917353;
	}

	public void setStartZ(int value) {
		this.startZ = value * -955308647;
	}

	public int getCount() {
		return this.count * -850110859;
	}

	public void setCount(int value) {
		this.count = value * -1641920035;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}

	public int getStartY() {
		return this.startY * 819791699;
	}

	public void setStartY(int value) {
		this.startY = value * 2055132379;
	}

	public int getDepth() {
		return this.depth * 1888534493;
	}

	public void setDepth(int value) {
		this.depth = value * 1088196725;
	}

	public int getStartX() {
		return this.startX * 616377407;
	}

	public void setStartX(int value) {
		this.startX = value * -1747401793;
	}

	// Checks that the file can be opened for writing by rewriting its first byte in place.
	static boolean isFileWritable(final File file, final boolean deleteAfter, final int guard) {
		try {
			try {
				// Mode "rw" creates the file when it is missing, so a missing file in a writable
				// directory also yields true.
				final RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
				// On an empty file read returns -1 and write keeps only its low eight bits, so the
				// probe leaves one byte behind.
				final int firstByte = randomAccessFile.read();
				randomAccessFile.seek(0L);
				randomAccessFile.write(firstByte);
				randomAccessFile.seek(0L);
				randomAccessFile.close();
				if (deleteAfter) {
					if (guard == 731079870) {
						throw new IllegalStateException();
					}
					// The result of delete is ignored; true is returned whether or not the file
					// was removed.
					file.delete();
				}
				return true;
			} catch (Exception e) {
				// Any failure to open, read, write or close counts as not writable.
				return false;
			}
		} catch (RuntimeException e) {
			// Runtime errors are passed to Mode3.wrapError with a method tag and rethrown.
			throw Mode3.wrapError(e, "bk.ac(" + ')');
		}
	}

	// Separating-axis test of the model's bounding box, placed at (x, y, z), against the current pick line.
	static boolean intersectsModelBounds(final ModelData2 model, final int index, final int x, final int y, final int z, final int guard) {
		try {
			final BoundingBox2 bounds = model.getBounds(index);
			// The box center is stored relative to the model, so adding x, y and z places it in
			// the same space as the line.
			final int centerX = x + bounds.centerX * -392229937;
			final int centerY = y + -1559004315 * bounds.centerY;
			final int centerZ = z + -877901307 * bounds.centerZ;
			final int extentX = bounds.extentX * -246552103;
			final int extentY = bounds.extentY * -959237305;
			final int extentZ = -1345952159 * bounds.extentZ;
			// Offsets from the box center to the line midpoint held in static fields; each test
			// below returns false as soon as one axis separates the box and the line.
			final int deltaX = -1530249351 * GeometryUtil.segMidX - centerX;
			final int deltaY = GeometryUtil.segMidY * 1653011411 - centerY;
			final int deltaZ = WorldMapLocation.instanceCounter * -2080262311 - centerZ;
			// Axis test: the offset must not exceed the box extent plus the line's half-length on
			// that axis; e.g. center X 100, extent 20, half-length 5 and midpoint 130 give 30 >
			// 25, so there is no hit.
			if (Math.abs(deltaX) > extentX + -1376314429 * ArchiveLoader.loadCount) {
				if (guard <= -1094593375) {
					throw new IllegalStateException();
				}
				return false;
			} else if (Math.abs(deltaY) > -1714928913 * GeometryUtil.segAbsY + extentY) {
				if (guard <= -1094593375) {
					throw new IllegalStateException();
				}
				return false;
			} else if (Math.abs(deltaZ) > extentZ + 1762798777 * GeometryUtil.segAbsZ) {
				if (guard <= -1094593375) {
					throw new IllegalStateException();
				}
				return false;
			} else if (Math.abs(ChatMessage.sharedFlags * -2144682921 * deltaZ - deltaY * (-366080509 * ModelType.instanceCount)) > GeometryUtil.segAbsZ * 1762798777 * extentY + extentZ * (GeometryUtil.segAbsY * -1714928913)) {
				if (guard <= -1094593375) {
					throw new IllegalStateException();
				}
				return false;
			} else if (Math.abs(deltaX * (ModelType.instanceCount * -366080509) - deltaZ * (MapRegionSetting.counter * -813133927)) > -1376314429 * ArchiveLoader.loadCount * extentZ + extentX * (1762798777 * GeometryUtil.segAbsZ)) {
				return false;
			} else if (Math.abs(deltaY * (-813133927 * MapRegionSetting.counter) - deltaX * (-2144682921 * ChatMessage.sharedFlags)) > ArchiveLoader.loadCount * -1376314429 * extentY + extentX * (-1714928913 * GeometryUtil.segAbsY)) {
				if (guard <= -1094593375) {
					throw new IllegalStateException();
				}
				return false;
			} else {
				// No separating axis was found, so the line touches the box.
				return true;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "bk.ao(" + ')');
		}
	}
}
