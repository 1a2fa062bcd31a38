/*
 * Serves TileRenderer records for one group of an archive: a lookup by id checks a shared cache,
 * and on a miss reads the file bytes, decodes them into a new TileRenderer and caches it. Every
 * cache read, fill and clear holds the cache's lock, so threads see one entry per id until the
 * cache is cleared. Two unrelated static helpers also live here: computeTileBounds, which turns a
 * rotated footprint into an axis-aligned rectangle, and copyOverlap, which flushes the pending
 * write of a BufferedRandomAccess and copies the written bytes into its read buffer where the two
 * overlap.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;

public class PathBuilder extends RecordReader implements RecordCollection {

  public static final int SIZE = 33;

  final int groupId;
  final Archive archive;

  /**
   * Shared by all lookup and clear methods; every access synchronizes on this object.
   */
  final LocalCache cache = new LocalCache(64);

  public static void flushCache(PathBuilder builder) {
    synchronized (builder.cache) {
      LocalCache.clearStatic(builder.cache);
    }
  }

  public PathBuilder(SceneState state, int groupId, ClientHolder2 holder, Archive archive) {
    // The record count comes from the archive's group size, or 0 when no archive is given.
    super(state, holder, null != archive ? archive.getGroupSize(groupId, 386657950) : 0);
    this.archive = archive;
    this.groupId = 162144151 * groupId;
  }

  @Override
  protected RecordEntry lookupRecord(int id, int flags) {
    try {
      TileRenderer tile;
      // Check, create and put sit under one lock, so two threads missing the same id do not both
      // decode it; decoding runs while the lock is held.
      synchronized (this.cache) {
        tile = (TileRenderer) this.cache.get(id);
        if (null == tile) {
          tile = createEntry(this, id, 1850917223);
          this.cache.put(tile, id);
        }
      }

      return tile;
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vg.al(" + ')');
    }
  }

  public Iterator entryIterator() {
    return new HashTableIterator(this);
  }

  @Override
  public Iterator iterator() {
    try {
      return new HashTableIterator(this);
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vg.iterator(" + ')');
    }
  }

  /**
   * A missing file (null data) still yields a TileRenderer carrying only its id, so the result is
   * never null; the check constant is tested only when there is data to decode.
   */
  public static TileRenderer createEntry(PathBuilder builder, int id, int check) {
    if (builder == null) {
      builder.readEntry(id, id);
    }

    try {
      byte[] data =
          builder.archive.getFile(322588711 * builder.groupId, id, 925392242);
      TileRenderer entry = new TileRenderer(id);
      if (null != data) {
        if (check != 1850917223) {
          throw new IllegalStateException();
        }

        entry.decode(new Buffer3(data), 1914360259);
      }

      return entry;
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vg.ak(" + ')');
    }
  }

  @Override
  protected RecordEntry lookupRecordAt(int id) {
    TileRenderer tile;
    synchronized (this.cache) {
      tile = (TileRenderer) this.cache.get(id);
      if (null == tile) {
        tile = createEntry(this, id, 1850917223);
        this.cache.put(tile, id);
      }
    }

    return tile;
  }

  /**
   * Same read and decode as readEntry, but with no check and no caching.
   */
  TileRenderer fetchEntry(int id) {
    byte[] data = this.archive.getFile(1083830430 * this.groupId, id, 1177546197);
    TileRenderer entry = new TileRenderer(id);
    if (null != data) {
      entry.decode(new Buffer3(data), 1914360259);
    }

    return entry;
  }

  /**
   * After clearing, each id is read and decoded again from the archive on its next lookup.
   */
  public void clear() {
    synchronized (this.cache) {
      LocalCache.clearStatic(this.cache);
    }
  }

  public static void flushCacheOf(PathBuilder builder) {
    synchronized (builder.cache) {
      LocalCache.clearStatic(builder.cache);
    }
  }

  TileRenderer fetchEntryRaw(int id) {
    byte[] data =
        this.archive.getFile(852151769 * this.groupId, id, -2060680881);
    TileRenderer entry = new TileRenderer(id);
    if (null != data) {
      entry.decode(new Buffer3(data), 1914360259);
    }

    return entry;
  }

  /**
   * Clears the same cache as clear, wrapping any RuntimeException.
   */
  public static void clearStaticWithFlag(PathBuilder builder, byte flag) {
    if (builder == null) {
      builder.clearWithFlag(flag);
      return;
    }

    try {
      synchronized (builder.cache) {
        LocalCache.clearStatic(builder.cache);
      }
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vg.ar(" + ')');
    }
  }

  @Override
  protected RecordEntry lookupRecordAlt(int id) {
    TileRenderer tile;
    synchronized (this.cache) {
      tile = (TileRenderer) this.cache.get(id);
      if (null == tile) {
        tile = createEntry(this, id, 1850917223);
        this.cache.put(tile, id);
      }
    }

    return tile;
  }

  /** Bounding rectangle of the footprint rotated by the region's angle. */
  public static Rect computeTileBounds(
      Position region, RotatedBounds params, byte flag) {
    try {
      int offsetX = 868634633 * params.offsetX;
      int offsetZ = params.offsetY * -1661246963;
      int halfWidth = params.halfWidth * -93626389;
      int halfLength = params.halfHeight * 253159523;
      int angle = region.getHeight((short) 21279);
      int posX = region.getPosX(761635057);
      int posZ = region.getPosZ(463239364);
      // Both trig values are fixed point scaled by 65536, so dividing gives plain fractions.
      double cos = Tooltip.lookupAngle(angle, 1426809298) / 65536.0D;
      // Masking with 2047 wraps any angle, negatives included, into the table's 0..2047 range.
      double sin = TrigTable.sinTable[angle & 2047] / 65536.0D;
      // The footprint's offset is rotated by the angle and added to the position; the int casts
      // truncate toward zero.
      int centerX = posX + (int) (offsetX * cos - offsetZ * sin);
      int centerZ = posZ + (int) (offsetZ * cos + sin * offsetX);
      int dx1 = (int) (halfWidth * cos - sin * halfLength);
      int dz1 = (int) (halfLength * cos + sin * halfWidth);
      int dx2 = (int) (halfWidth * cos + halfLength * sin);
      int dz2 = (int) (cos * halfLength - sin * halfWidth);
      // The four corners are the center plus or minus two rotated half-extent vectors, so x1/x3
      // and x2/x4 are mirror pairs about the center.
      int x1 = centerX - dx1;
      int z1 = centerZ + dz1;
      int x2 = centerX + dx2;
      int z2 = centerZ + dz2;
      int x3 = centerX + dx1;
      int z3 = centerZ - dz1;
      int x4 = centerX - dx2;
      int z4 = centerZ - dz2;
      int minX =
          Math.min(
              x1,
              Math.min(x2, Math.min(x3, x4)));
      int maxX =
          Math.max(x1, Math.max(x2, Math.max(x3, x4)));
      int minZ =
          Math.min(z1, Math.min(z2, Math.min(z3, z4)));
      int maxZ =
          Math.max(z1, Math.max(z2, Math.max(z3, z4)));
      // The +1 makes width and height count both edge coordinates. With cos 1 and sin 0, center
      // (10, 10), halfWidth 2 and halfLength 3, x spans 8..12 and z spans 7..13, giving a
      // rectangle at (8, 7) of size 5 by 7.
      return PacketUtils.obtainRect(
          minX, minZ, maxX - minX + 1, maxZ - minZ + 1, -2086498329);
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vg.al(" + ')');
    }
  }

  public static void copyOverlap(BufferedRandomAccess file)
      throws IOException {
    // Does nothing unless a write window is open, that is unless the scaled windowStart differs
    // from -1.
    if (-6409450926491037845L * file.windowStart != -1L) {
      // Seeks only when the store's position differs from the window start, then records the new
      // position.
      if (-6409450926491037845L * file.windowStart
          != -2401085396300153131L * file.storedPosition) {
        file.store.seek(-6409450926491037845L * file.windowStart);
        file.storedPosition = file.windowStart * -6274944420110060225L;
      }

      // After the write the stored position advances by the pending count, and the high-water mark
      // maxStored grows if it was passed.
      file.store.writeChecked(file.scratch, 0, file.pending * 1377529221, (byte) 1);
      file.storedPosition += file.pending * -8084143871948836471L;
      if (file.storedPosition * -2401085396300153131L
          > -6517856728379902205L * file.maxStored) {
        file.maxStored = -8032155191251108025L * file.storedPosition;
      }

      // start and end stay -1 when the written range and the buffered read range do not overlap;
      // otherwise start is the later of the two starts and end the earlier of the two ends. For a
      // write over 100..110 and a buffer over 105..125, start is 105 and end 110, so 5 bytes go
      // from scratch offset 5 to buffer offset 0.
      long start = -1L;
      long end = -1L;
      if (-6409450926491037845L * file.windowStart
              >= -1576254554255544903L * file.bufferBase
          && -6409450926491037845L * file.windowStart
              < -1576254554255544903L * file.bufferBase
                  + 915037134 * file.bufferFill) {
        start = -6409450926491037845L * file.windowStart;
      } else if (-1576254554255544903L * file.bufferBase
              >= -6409450926491037845L * file.windowStart
          && -1576254554255544903L * file.bufferBase
              < -6409450926491037845L * file.windowStart
                  + file.pending * -1824824067) {
        start = -1576254554255544903L * file.bufferBase;
      }

      if (-6409450926491037845L * file.windowStart
              + -262781242 * file.pending
          > -1576254554255544903L * file.bufferBase
          && -1824824067 * file.pending
                  + -6409450926491037845L * file.windowStart
              <= file.bufferFill * 1266738261
                  + -1576254554255544903L * file.bufferBase) {
        end = -6409450926491037845L * file.windowStart
            + file.pending * -1594301235;
      } else if (-1576254554255544903L * file.bufferBase
              + 1266738261 * file.bufferFill
          > -6409450926491037845L * file.windowStart
          && -1576254554255544903L * file.bufferBase
              + file.bufferFill * -1763744308
              <= -6409450926491037845L * file.windowStart
                  + file.pending * -1824824067) {
        end = -1576254554255544903L * file.bufferBase
            + 1266738261 * file.bufferFill;
      }

      // The copy keeps the read buffer in step with what was just written; it is skipped when
      // there is no overlap.
      if (start > -1L && end > start) {
        System.arraycopy(
            file.scratch,
            (int) (start - -6409450926491037845L * file.windowStart),
            file.buffer,
            (int) (start - -1576254554255544903L * file.bufferBase),
            (int) (end - start));
      }

      // The window is closed and pending zeroed, so a second call writes nothing.
      file.windowStart = 5514419050365541053L;
      file.pending = 0;
    }
  }

  public void clearWithFlag(byte flag) {
    try {
      synchronized (this.cache) {
        LocalCache.clearStatic(this.cache);
      }
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vg.ar(" + ')');
    }
  }

  /**
   * Instance counterpart of createEntry, using the same group id multiplier and check constant.
   */
  TileRenderer readEntry(int id, int check) {
    try {
      byte[] data =
          this.archive.getFile(322588711 * this.groupId, id, 925392242);
      TileRenderer entry = new TileRenderer(id);
      if (null != data) {
        if (check != 1850917223) {
          throw new IllegalStateException();
        }

        entry.decode(new Buffer3(data), 1914360259);
      }

      return entry;
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vg.ak(" + ')');
    }
  }
}
