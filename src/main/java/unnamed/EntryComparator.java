/*
 * Orders ConfigDefinition2 entries by their offer.totalQuantity values after scaling by a
 * constant, with compare() delegating to the static compareValues. The class also holds unrelated
 * static helpers: one clamps a width, one writes archive index values into a packet buffer, one
 * tests the client's player rights, and one tests visibility through CollisionData2. Guarded
 * methods catch RuntimeException and rethrow it through Mode3.wrapError with a short label, so
 * callers see the wrapped form.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders ConfigDefinition2 entries by offer.totalQuantity, ascending, through compareValues.
 */
final class EntryComparator implements Comparator {
	public static final int DEFAULT_CAPACITY = 64;

	/**
	 * Clamps width to 128..383: 50 becomes 128, 200 stays 200 and 500 becomes 383; the guard
	 * argument has no effect on the result.
	 */
	static final int clampWidth(int width, int guard) {
		try {
			return Math.min(Math.max(width, 128), 383);
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pl.ib(" + ')');
		}
	}

	/**
	 * Yields -1, 0 or 1, but each side's totalQuantity is scaled by its own constant before the
	 * less-than and equality tests.
	 */
	int compareByValue(ConfigDefinition2 first, ConfigDefinition2 second) {
		return 1226304121 * first.offer.totalQuantity < -716438626 * second.offer.totalQuantity ? -1
				: first.offer.totalQuantity * 1547557056 == second.offer.totalQuantity * 2106082760 ? 0 : 1;
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Both arguments are cast to ConfigDefinition2, so any other type raises
			// ClassCastException, which is then wrapped; the mode -1993453542 lies below the
			// -1743770673 threshold in compareValues, so this call returns -1, 0 or 1 instead of
			// throwing.
			return compareValues(this, (ConfigDefinition2) first, (ConfigDefinition2) second, -1993453542);
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pl.compare(" + ')');
		}
	}

	/**
	 * Uses Object.equals, so it is true only when b is this exact instance; sameAs, matches and
	 * isSameRef behave the same.
	 */
	public boolean identical(Object b)
	{
		return super.equals(b);
	}

	public static boolean checkVisible(CollisionData2 checks, int x, int y, int width, int height) {
		if (checks == null){
			return checks.isVisible(x, x, x, x);
		}
		else {
			// Passes the region to isVisibleWithin together with the object's own viewport field.
			return checks.isVisibleWithin(checks.viewport, x, y, width, height);
		}
	}

	// Writes the checksums of the loaded archives, each in its own byte order.
	static void writeHeader(PooledBuffer packet, byte mode) {
		try {

			// Each value is an archive's index scaled by the same constant; the order of writes
			// and the writer each one uses fix the packet layout, so adding or moving one shifts
			// every later field.
			Buffer3.putIntStaticB(packet.buffer, -1375450129 * SkeletonStore.archive.index, (byte) 75);
			packet.buffer.putIntReversed(SkinStore.archive.index * -1375450129, 58864697);
			packet.buffer.putIntReversed(ConfigStore.archive.index * -1375450129, -258516972);
			packet.buffer.putIntReversed(-1375450129 * InterfaceStore.archive.index, -1837332318);

			Buffer3.putIntStaticB(packet.buffer, -1375450129 * SoundEffectStore.archive.index, (byte) 32);
			packet.buffer.putIntMix(-1375450129 * MapStore.archive.index, 1760108130);

			Buffer3.putIntStaticB(packet.buffer, -1375450129 * MusicTrackStore.archive.index, (byte) 122);
			packet.buffer.putIntReversed(ModelStore.archive.index * -1375450129, -1007383496);

			// A literal zero fills this slot in place of an archive value, keeping the positions
			// of the fields after it.
			packet.buffer.putIntReversed(0, -1115899235);
			packet.buffer.putIntReversed(-1375450129 * SpriteStore.archive.index, 900300924);

			packet.buffer.putIntMix(-1375450129 * TextureStore.archive.index, -746127362);
			Buffer3.putIntStaticB(packet.buffer, BinaryStore.archive.index * -1375450129, (byte) 107);

			packet.buffer.putIntMix(-1375450129 * ScriptStore.scriptArchive.index, 1496502729);
			packet.buffer.putIntReversed(-1375450129 * FontStore.archive.index, 323090050);

			Buffer3.putIntStaticB(packet.buffer, -1375450129 * MusicSampleStore.archive.index, (byte) 126);
			Buffer3.putIntStaticB(packet.buffer, MusicPatchStore.archive.index * -1375450129, (byte) 18);

			packet.buffer.putIntMix(-1375450129 * WorldMapStore.archive.index, -1287165814);
			packet.buffer.putIntMix(ScriptStore.jingleArchive.index * -1375450129, 793684478);
			packet.buffer.putIntLE(-1375450129 * WorldMapAreaStore.archive.index, 109228456);

			packet.buffer.putIntReversed(WorldMapGroundStore.archive.index * -1375450129, -344494521);
			packet.buffer.putIntLE(DbTableStore.archive.index * -1375450129, -1901361641);
			Buffer3.putIntStaticB(packet.buffer, -1375450129 * InstrumentStore.archive.index, (byte) 47);
			packet.buffer.putIntLE(-1375450129 * DefaultsStore.archive.index, 823009852);

		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pl.hj(" + ')');
		}
	}

	int compareByAv(ConfigDefinition2 first, ConfigDefinition2 second) {
		return 1226304121 * first.offer.totalQuantity < 1226304121 * second.offer.totalQuantity ? -1
				: first.offer.totalQuantity * 1226304121 == second.offer.totalQuantity * 1226304121 ? 0 : 1;
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pl.equals(" + ')');
		}
	}

	public static boolean isHighLevel(int guard) {
		try {
			boolean high;
			// Rights that read back as 2 or higher count as high level; in that case a guard other
			// than -404162649 throws IllegalStateException, which is wrapped, while lower rights
			// return false whatever the guard.
			if (-834774859 * client.playerRights >= 2) {
				if (guard != -404162649) {
					throw new IllegalStateException();
				}
				high = true;
			} else {
				high = false;
			}
			return high;
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pl.pr(" + ')');
		}
	}

	/**
	 * Same test and guard rule as compareValues, as an instance method.
	 */
	int compareByAb(ConfigDefinition2 first, ConfigDefinition2 second, int guard) {
		try {
			int result;
			if (1226304121 * first.offer.totalQuantity < 1226304121 * second.offer.totalQuantity) {
				if (guard >= -1743770673) {
					throw new IllegalStateException();
				}
				result = -1;
			} else if (first.offer.totalQuantity * 1226304121 == second.offer.totalQuantity * 1226304121) {
				if (guard >= -1743770673) {
					throw new IllegalStateException();
				}
				result = 0;
			} else {
				result = 1;
			}
			return result;
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pl.al(" + ')');
		}
	}

	public boolean sameAs(Object b) {return super.equals(b);}

	/**
	 * The comparator argument is not read when non-null. With a mode below -1743770673, such as
	 * -1993453542, a smaller scaled first total gives -1, equal totals give 0 and a larger one
	 * gives 1; a mode at or above that threshold throws IllegalStateException for the -1 and 0
	 * cases, while the larger case still returns 1.
	 */
	public static int compareValues(EntryComparator comparator, ConfigDefinition2 first, ConfigDefinition2 second, int mode) {
		if (comparator == null)
			return comparator.compareByAb(first, first, mode);
		try {
			int result;
			if (1226304121 * first.offer.totalQuantity < 1226304121 * second.offer.totalQuantity) {
				if (mode >= -1743770673) {
					throw new IllegalStateException();
				}
				result = -1;
			} else if (first.offer.totalQuantity * 1226304121 == second.offer.totalQuantity * 1226304121) {
				if (mode >= -1743770673) {
					throw new IllegalStateException();
				}
				result = 0;
			} else {
				result = 1;
			}
			return result;
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pl.al(" + ')');
		}
	}

	public boolean matches(Object b) {
		return super.equals(b);
	}

	public boolean isSameRef(Object b) {
		return super.equals(b);
	}
}
