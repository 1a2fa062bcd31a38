package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of one clan: its name and flags, its members (name hash, name, rank, join day,
 * mute flag and packed extra bits), its banned names and its keyed settings. The frames of a
 * FontLoader change it one step at a time when their key and pos match.
 */
public class Buffer2 {
	long key;
	int pos;
	String text;
	boolean enabled;
	byte mode;
	byte level;
	byte rank;
	byte variant;
	int count;
	long[] hashes;
	String[] names;
	byte[] rankIndices;
	int[] joinDays;
	boolean[] muted;
	int[] extraInfo;
	int bannedCount;
	long[] bannedHashes;
	String[] bannedNames;
	final Map params = new HashMap();

	public byte[] getRankIndices() {
		return this.rankIndices;
	}

	public String[] getNames() {
		return this.names;
	}

	/**
	 * Returns the int setting under key, or null if it is unset or holds another type.
	 */
	Integer lookup(int key, int guard) {
		Object value = this.params.get(key);
		return value instanceof Integer ? (Integer) value : null;
	}

	void ensureMembers(int size) {
		if (this.names == null) {
			this.hashes = new long[size];
			this.names = new String[size];
			this.rankIndices = new byte[size];
			this.joinDays = new int[size];
			this.muted = new boolean[size];
			this.extraInfo = new int[size];
		} else if (size > this.names.length) {
			size = Math.max(size, this.names.length * 2);
			this.hashes = java.util.Arrays.copyOf(this.hashes, size);
			this.names = java.util.Arrays.copyOf(this.names, size);
			this.rankIndices = java.util.Arrays.copyOf(this.rankIndices, size);
			this.joinDays = java.util.Arrays.copyOf(this.joinDays, size);
			this.muted = java.util.Arrays.copyOf(this.muted, size);
			this.extraInfo = java.util.Arrays.copyOf(this.extraInfo, size);
		}
	}

	/**
	 * Adds a member with a rank; the join day counts from the same epoch as ClanMemberEntry2.
	 */
	void writeNamedTimestamp(long hash, String name, int rank, byte guard) {
		this.ensureMembers(this.count + 1);
		this.hashes[this.count] = hash;
		this.names[this.count] = name;
		this.rankIndices[this.count] = (byte) rank;
		this.joinDays[this.count] = (int) (System.currentTimeMillis() / 86400000L) - 11745;
		this.muted[this.count] = false;
		this.extraInfo[this.count] = 0;
		++this.count;
	}

	/**
	 * Renames the member with the hash and sets its join day.
	 */
	void writeLongString(long hash, String name, int joinDay, byte guard) {
		for (int i = 0; i < this.count; ++i) {
			if (this.hashes[i] == hash) {
				this.names[i] = name;
				this.joinDays[i] = joinDay;
				return;
			}
		}
	}

	/**
	 * Removes the member at index; the later members move down by one.
	 */
	static void writeIntShort(Buffer2 settings, int index, short guard) {
		--settings.count;
		System.arraycopy(settings.hashes, index + 1, settings.hashes, index, settings.count - index);
		System.arraycopy(settings.names, index + 1, settings.names, index, settings.count - index);
		System.arraycopy(settings.rankIndices, index + 1, settings.rankIndices, index, settings.count - index);
		System.arraycopy(settings.joinDays, index + 1, settings.joinDays, index, settings.count - index);
		System.arraycopy(settings.muted, index + 1, settings.muted, index, settings.count - index);
		System.arraycopy(settings.extraInfo, index + 1, settings.extraInfo, index, settings.count - index);
	}

	void writeFlaggedCount(int index, byte rank, byte guard) {
		this.rankIndices[index] = rank;
	}

	void writeFlaggedValue(int index, boolean muted, byte guard) {
		this.muted[index] = muted;
	}

	/**
	 * Stores value in bits startBit to endBit of the member's extra info.
	 */
	static void writeBounds(Buffer2 settings, int index, int value, int startBit, int endBit, byte guard) {
		int mask = endBit == 31 ? -1 : (1 << endBit + 1) - 1;
		mask = mask >>> startBit << startBit;
		settings.extraInfo[index] = settings.extraInfo[index] & ~mask | value << startBit & mask;
	}

	void writeNamedLong(long hash, String name, int guard) {
		if (this.bannedNames == null) {
			this.bannedHashes = new long[1];
			this.bannedNames = new String[1];
		} else if (this.bannedCount == this.bannedNames.length) {
			this.bannedHashes = java.util.Arrays.copyOf(this.bannedHashes, this.bannedCount * 2);
			this.bannedNames = java.util.Arrays.copyOf(this.bannedNames, this.bannedCount * 2);
		}

		this.bannedHashes[this.bannedCount] = hash;
		this.bannedNames[this.bannedCount] = name;
		++this.bannedCount;
	}

	/**
	 * Removes the banned name at index.
	 */
	void writeIntSeeded(int index, int guard) {
		--this.bannedCount;
		System.arraycopy(this.bannedHashes, index + 1, this.bannedHashes, index, this.bannedCount - index);
		System.arraycopy(this.bannedNames, index + 1, this.bannedNames, index, this.bannedCount - index);
	}

	/**
	 * Removes the setting under key.
	 */
	static void writeValue(Buffer2 settings, int key, int guard) {
		settings.params.remove(key);
	}

	/**
	 * Stores value in bits startBit to endBit of the int setting under key.
	 */
	static void writeRect(Buffer2 settings, int key, int value, int startBit, int endBit, int guard) {
		Object old = settings.params.get(key);
		int bits = old instanceof Integer ? (Integer) old : 0;
		int mask = endBit == 31 ? -1 : (1 << endBit + 1) - 1;
		mask = mask >>> startBit << startBit;
		settings.params.put(key, bits & ~mask | value << startBit & mask);
	}

	void writeIntLong(int key, long value) {
		this.params.put(key, value);
	}

	void setEntry(int key, String value, int guard) {
		this.params.put(key, value);
	}

	/**
	 * A vertex depth as the depth buffer keeps it: the reciprocal, so that the buffer's cleared
	 * value 0 lies behind everything.
	 */
	static float toDepth(int z, int guard) {
		return 1.0F / (float) z;
	}
}
