/*
 * Orders ConfigDefinition2 entries by their key fields, each multiplied by the same long constant,
 * and returns -1, 0 or 1. compare and its aliases route to the static compareEntries, and several
 * instance methods repeat the same test. The equals variants fall back to Object identity. Two
 * unrelated lookups sit here as well: a sound area's id and a cached MapElementDefinition by id.
 */
package unnamed;

import java.util.Comparator;

final class EntryKeyComparator implements Comparator {

	static final int FLAG_ONE = 1;
	static final int FLAG_FOUR = 4;

	public int compareAscending(Object obj1, Object obj2) {
		return compareEntries(this, (ConfigDefinition2) obj1,
				(ConfigDefinition2) obj2, 1515834201);
	}

	/**
	 * Returns the area's soundId multiplied back through its constant; nothing here compares
	 * entries.
	 */
	public static int getGroupIndex(AmbientSoundArea group) {
		return group.soundId * 830634565;
	}

	/**
	 * EntryList holds an instance of this class as defaultComparator. A ClassCastException on an
	 * argument that is not a ConfigDefinition2 is rewrapped by Mode3.wrapError.
	 */
	@Override
	public int compare(Object first, Object second) {
		try {
			return compareEntries(this, (ConfigDefinition2) first,
					(ConfigDefinition2) second, -583185990);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"pb.compare(" + ')');
		}
	}

	int compareKeys(ConfigDefinition2 entry1, ConfigDefinition2 entry2) {
		return 6213705572771981795L * entry1.key < 6213705572771981795L
				* entry2.key ? -1
				: 6213705572771981795L * entry1.key == 6213705572771981795L
						* entry2.key ? 0 : 1;
	}

	public int compareByKey(Object first, Object second) {
		return compareEntries(this, (ConfigDefinition2) first,
				(ConfigDefinition2) second, 192951338);
	}

	/**
	 * Equality is plain Object identity, the same as equalsBase and its variants.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"pb.equals(" + ')');
		}
	}

	public int compareAlt(Object first, Object second) {
		return compareEntries(this, (ConfigDefinition2) first,
				(ConfigDefinition2) second, -1692281568);
	}

	/**
	 * Both keys are multiplied by the same constant before the test, so the order follows those
	 * products. Entries with equal keys give 0, which leaves their relative order unchanged under
	 * Collections.sort.
	 */
	public static int compareEntries(EntryKeyComparator comparator,
			ConfigDefinition2 entry1, ConfigDefinition2 entry2, int seed) {
		if (comparator == null) {
			comparator.compareWithSeed(entry1, entry1, seed);
		}
		try {
			if (6213705572771981795L * entry1.key < 6213705572771981795L
					* entry2.key) {
				return -1;
			}
			if (6213705572771981795L * entry1.key == 6213705572771981795L
					* entry2.key) {
				if (seed >= 1594337812) {
					throw new IllegalStateException();
				}
				return 0;
			}
			return 1;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"pb.al(" + ')');
		}
	}

	public boolean equalsBase(Object other) {
		return super.equals(other);
	}

	public boolean equalsBaseAlt(Object other) {
		return super.equals(other);
	}

	public boolean equalsBaseFallback(Object other) {
		return super.equals(other);
	}

	int compareLongKey(ConfigDefinition2 key1, ConfigDefinition2 key2) {
		return 6213705572771981795L * key1.key < 6213705572771981795L
				* key2.key ? -1
						: 6213705572771981795L * key1.key == 6213705572771981795L
								* key2.key ? 0 : 1;
	}

	/**
	 * Returns the filled slot of MapElementDefinition.instances when id is in range. Otherwise a
	 * new definition is built on each call and is not stored, so negative or too-large ids and
	 * empty slots never hit the cache.
	 */
	public static MapElementDefinition obtainCached(int id, int guard) {
		try {
			if (id >= 0
					&& id < MapElementDefinition.instances.length) {
				if (guard <= 852776591) {
					throw new IllegalStateException();
				}
				if (null != MapElementDefinition.instances[id]) {
					return MapElementDefinition.instances[id];
				}
			}
			return new MapElementDefinition(id);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"pb.ab(" + ')');
		}
	}

	public static boolean equalsDirect(EntryKeyComparator comparator, Object other) {
		if (comparator == null) {
			comparator.compareAlt(other, other);
		}
		return comparator.superEquals(other);
	}

	int compareWithSeed(ConfigDefinition2 entry1, ConfigDefinition2 entry2,
			int seed) {
		try {
			if (6213705572771981795L * entry1.key < 6213705572771981795L
					* entry2.key) {
				return -1;
			}
			if (6213705572771981795L * entry1.key == 6213705572771981795L
					* entry2.key) {
				if (seed >= 1594337812) {
					throw new IllegalStateException();
				}
				return 0;
			}
			return 1;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"pb.al(" + ')');
		}
	}

	private boolean superEquals(Object other) {
		return super.equals(other);
	}
}
