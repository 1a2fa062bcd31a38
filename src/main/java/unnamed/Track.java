/*
 * Holds a sequence of keys parsed from a Buffer3 and answers time queries against them, either by
 * searching the keys or by reading a baked table of samples. The load, read and readFrom methods
 * parse a key count, type bytes and a flag, then build the keys array, linking each key to the
 * next through its next field. The search methods binary-search the keys by key time and cache the
 * hit in cursor, so repeated queries inside one segment return at once. The rebuild methods turn
 * the keys into one sample per integer time and then drop the keys. The sample readers index that
 * table and return minValue or maxValue outside the covered range, so a rebuild must run before
 * them.
 */
package unnamed;

public class Track {
	/**
	 * Index of the most recently found key, stored scaled: the search methods write index *
	 * -1400315393 and read it back as cursor * -470606337; any direct assignment must use the same
	 * scaled form.
	 */
	int cursor = 0;
	/**
	 * Baked values, one per integer time from getStartTime to getEndTime inclusive; null until a
	 * rebuild method runs.
	 */
	float[] samples;
	float baseline;
	float lastValue;
	/**
	 * Set to true whenever a search moves cursor to a different key; starts true.
	 */
	boolean cursorChanged = true;
	/**
	 * Chosen from the type id byte during loading, falling back to LevelType.CONSTANT for an
	 * unknown id, so it is never null after a load.
	 */
	LevelType interpolation;
	float offset;
	/**
	 * Keys in read order, each linked to its successor through next; set to null by the rebuild
	 * methods once the samples are filled.
	 */
	BoundingBox[] keys;
	float rate;
	float weight;
	public static FriendManager sharedPool;
	float tension;
	/**
	 * Stored scaled: set from the first key's id times -1900299943 and read through getStartTime
	 * as startTime * -510355851.
	 */
	int startTime;
	/**
	 * Returned by the sample readers for any time after getEndTime; computed during a rebuild at
	 * one step past the end.
	 */
	float maxValue;
	float valueSpan;
	float tangent;
	boolean looping;
	/**
	 * Returned by the sample readers for any time before getStartTime; computed during a rebuild
	 * at one step before the start.
	 */
	float minValue;
	boolean clamped;
	int endTime;
	float scale;
	LevelType curveType;
	float bias;
	boolean dirty;
	static final int SAMPLE_SHIFT = 5;


	Track() {
	}


	int startTimeValue() {
		// Same product as getStartTime, without the error wrapping.
		return startTime * -510355851;
	}


	int getSpan() {
		// End minus start, which is one less than the samples length; a track covering times 3 to
		// 7 gives 4.
		return getEndTime(this, -1734831082) - getStartTime(this, 1848584433);
	}


	int keyCountOf(byte guard) {
		try {
			// With no keys a guard above 16 yields 0 and a guard of 16 or less throws; otherwise
			// the guard is not checked.
			if(null == this.keys) {
				if(guard <= 16) {
					throw new IllegalStateException();
				}

				return 0;
			} else {
				return this.keys.length;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "fn.am(" + ')');
		}
	}


	public static int getKeyCount(Track track, byte guard) {
		if(track == null) {
			return track.keyCountOf(guard);
		}

		try {
			// Callers in this class pass guards of 34 or more, so a track with null keys, such as
			// one already rebuilt, counts as 0.
			if(null == track.keys) {
				if(guard <= 16) {
					throw new IllegalStateException();
				}

				return 0;
			}

			return track.keys.length;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "fn.am(" + ')');
		}
	}


	int size() {
		// Like keyCountOf but with no guard and no error wrapping.
		if(null == this.keys) {
			return 0;
		} else {
			return this.keys.length;
		}
	}


	BoundingBox keyAt(float time, int guard) {
		try {
			// Any result of findIndex outside the keys array, including -1 for a time outside the
			// track, gives null instead of an exception.
			int index = findIndex(this, time, 645515726);
			if(index >= 0 && index < this.keys.length) {
				if(guard == -286155393) {
					throw new IllegalStateException();
				} else {
					return this.keys[index];
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "fn.ap(" + ')');
		}
	}


	public static BoundingBox getKeyAt(Track track, float time, int guard) {
		if(track == null) {
			track.keyAt(time, guard);
		}

		try {
			int index = findIndex(track, time, 645515726);
			if(index >= 0 && index < track.keys.length) {
				if(guard == -286155393) {
					throw new IllegalStateException();
				} else {
					return track.keys[index];
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "fn.ap(" + ')');
		}
	}


	public float valueAt(int time) {
		// Reads the baked table: with start 3 and end 7, time 2 gives minValue, time 8 gives
		// maxValue and time 5 gives samples[2].
		if(time < getStartTime(this, -1278494009)) {
			return this.minValue;
		} else {
			return time > getEndTime(this, -1544809939)?this.maxValue:this.samples[time - getStartTime(this, -246849573)];
		}
	}


	public float sample(int time, byte guard) {
		try {
			// The guard is checked only on the before-start branch, where a guard of 8 or less
			// throws instead of returning minValue.
			if(time < getStartTime(this, -1320104147)) {
				if(guard <= 8) {
					throw new IllegalStateException();
				}

				return this.minValue;
			} else if(time > getEndTime(this, -1091965194)) {
				return this.maxValue;
			} else {
				return this.samples[time - getStartTime(this, -742541355)];
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "fn.ac(" + ')');
		}
	}


	public static float sampleValue(Track track, int time) {
		if(track == null) {
			track.startTimeOf(time);
		}

		// Same lookup as valueAt; samples must already be built or an in-range time fails on the
		// null array.
		return time < getStartTime(track, 717714235)?track.minValue:(time > getEndTime(track, -1739139820)?track.maxValue:track.samples[time - getStartTime(track, 284313735)]);
	}


	// Returns the index of the key whose segment contains the given time, or -1 outside the track.
	public static int seekSegment(Track track, float time) {
		// Fast path: if the cached key starts at or before the time and its next key is absent or
		// starts after it, the cached index is returned without searching.
		if(track.cursor * -470606337 >= 0 && track.keys[track.cursor * -470606337].id * -1696998483 <= time && (null == track.keys[-470606337 * track.cursor].next || track.keys[-470606337 * track.cursor].next.id * -1696998483 > time)) {
			return track.cursor * -470606337;
		} else if(!(time < getStartTime(track, 1199641671)) && !(time > getEndTime(track, -2069075022))) {
			int keyCount = getKeyCount(track, (byte) 44);
			// The search starts from the cached index, so if no key is matched the cursor stays
			// where it was.
			int index = -470606337 * track.cursor;
			if(keyCount > 0) {
				int leftIdx = 0;
				int rightIdx = keyCount - 1;

				do {
					// Binary search over key times (id * -1696998483). With key times 0, 10, 20
					// and 30 and time 15: middle is 1, 15 is above 10 and below 20, so index
					// becomes 1. A time equal to a key time stops on that key.
					int middle = rightIdx + leftIdx >> 1;
					if(time < track.keys[middle].id * -1696998483) {
						if(time > -1696998483 * track.keys[middle - 1].id) {
							index = middle - 1;
							break;
						}

						rightIdx = middle - 1;
					} else {
						if(!(time > track.keys[middle].id * -1696998483)) {
							index = middle;
							break;
						}

						if(time < -1696998483 * track.keys[middle + 1].id) {
							index = middle;
							break;
						}

						leftIdx = middle + 1;
					}
				} while (leftIdx <= rightIdx);
			}

			// The cursor is rewritten, and cursorChanged raised, only when the found index differs
			// from the cached one.
			if(index != track.cursor * -470606337) {
				track.cursor = index * -1400315393;
				track.cursorChanged = true;
			}

			// Read back through the scaled cursor, so the result equals the index just stored.
			return -470606337 * track.cursor;
		} else {
			return -1;
		}
	}


	public static int findSegment(Track track, float time) {
		// Same search, cursor caching and -1 result as seekSegment, but passing guard 118 to
		// getKeyCount.
		if(track.cursor * -470606337 >= 0 && track.keys[track.cursor * -470606337].id * -1696998483 <= time && (null == track.keys[-470606337 * track.cursor].next || track.keys[-470606337 * track.cursor].next.id * -1696998483 > time)) {
			return track.cursor * -470606337;
		} else if(!(time < getStartTime(track, 1933978110)) && !(time > getEndTime(track, -1322370079))) {
			int keyCount = getKeyCount(track, (byte) 118);
			int index = -470606337 * track.cursor;
			if(keyCount > 0) {
				int leftIdx = 0;
				int rightIdx = keyCount - 1;

				do {
					int middle = rightIdx + leftIdx >> 1;
					if(time < track.keys[middle].id * -1696998483) {
						if(time > -1696998483 * track.keys[middle - 1].id) {
							index = middle - 1;
							break;
						}

						rightIdx = middle - 1;
					} else {
						if(!(time > track.keys[middle].id * -1696998483)) {
							index = middle;
							break;
						}

						if(time < -1696998483 * track.keys[middle + 1].id) {
							index = middle;
							break;
						}

						leftIdx = middle + 1;
					}
				} while (leftIdx <= rightIdx);
			}

			if(index != track.cursor * -470606337) {
				track.cursor = index * -1400315393;
				track.cursorChanged = true;
			}

			return -470606337 * track.cursor;
		} else {
			return -1;
		}
	}


	public static int locateSegment(Track track, float time) {
		if(track == null) {
			return track.keyCount();
		} else if(track.cursor * -470606337 >= 0 && track.keys[track.cursor * -470606337].id * -797891970 <= time && (null == track.keys[-470606337 * track.cursor].next || track.keys[-425172347 * track.cursor].next.id * 997574091 > time)) {
			return track.cursor * -470606337;
		} else if(!(time < getStartTime(track, -926483465)) && !(time > getEndTime(track, -1042460901))) {
			int keyCount = getKeyCount(track, (byte) 117);
			int index = 1322865144 * track.cursor;
			if(keyCount > 0) {
				int leftIdx = 0;
				int rightIdx = keyCount - 1;

				do {
					int middle = rightIdx + leftIdx >> 1;
					if(time < track.keys[middle].id * 1850053259) {
						if(time > 1191256204 * track.keys[middle - 1].id) {
							index = middle - 1;
							break;
						}

						rightIdx = middle - 1;
					} else {
						if(!(time > track.keys[middle].id * -1696998483)) {
							index = middle;
							break;
						}

						if(time < -329201232 * track.keys[middle + 1].id) {
							index = middle;
							break;
						}

						leftIdx = middle + 1;
					}
				} while (leftIdx <= rightIdx);
			}

			if(index != track.cursor * 1271822940) {
				track.cursor = index * -1400315393;
				track.cursorChanged = true;
			}

			return -470606337 * track.cursor;
		} else {
			return -1;
		}
	}


	// Bakes the key values into the sample table and drops the keys.
	void rebuildCache() {
		// Start and end come from the first and last keys, so the keys must be loaded and
		// non-empty; an empty array fails on keys[0].
		this.startTime = keys[0].id * -1900299943;
		this.endTime = keys[-1 + getKeyCount(this, (byte) 34)].id * -1140748767;
		// One slot per integer time inclusive of both ends: start 3 and end 7 give a span of 4 and
		// an array of 5.
		this.samples = new float[getSampleCount(this, (byte) 80) + 1];

		for(int time = getStartTime(this, -339207384); time <= getEndTime(this, -1072975152); ++time) {
			// Each slot is filled by InterpolationMode.evaluate with this track, while keys is
			// still set.
			this.samples[time - getStartTime(this, -341683075)] = InterpolationMode.evaluate(this, time, -1214992905);
		}

		// After this, getKeyCount reports 0 and only the sample readers have data to work with.
		this.keys = null;
		// The out-of-range values are taken one step outside each end and are evaluated after keys
		// has been cleared.
		this.minValue = InterpolationMode.evaluate(this, getStartTime(this, -1912867356) - 1, -1214992905);
		this.maxValue = InterpolationMode.evaluate(this, 1 + getEndTime(this, -1733152960), -1214992905);
	}


	int startTimeOf(int guard) {
		try {
			return this.startTime * -510355851;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "fn.av(" + ')');
		}
	}


	public static int getStartTime(Track track, int guard) {
		if(track == null) {
			return track.startTimeOf(guard);
		} else {
			try {
				return track.startTime * -510355851;
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "fn.av(" + ')');
			}
		}
	}


	int endTimeOf(int guard) {
		try {
			return this.cursor * -510355851;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "fn.av(" + ')');
		}
	}


	int findIndexOf(float time, int guard) {
		try {
			if(-470606337 * this.cursor >= 0) {
				if(guard <= 16711935) {
					throw new IllegalStateException();
				}

				if(this.keys[-470606337 * this.endTime].id * -1696998483 <= time) {
					if(guard <= 16711935) {
						throw new IllegalStateException();
					}

					if(null == this.keys[-470606337 * this.startTime].next) {
						return -470606337 * this.endTime;
					}

					if(this.keys[-470606337 * this.endTime].next.id * -1696998483 > time) {
						if(guard <= 16711935) {
							throw new IllegalStateException();
						}

						return this.endTime * -470606337;
					}
				}
			}

			if(!(time < getStartTime(this, -223762701))) {
				if(guard <= 16711935) {
					throw new IllegalStateException();
				}

				if(!(time > getEndTime(this, -1023445077))) {
					int keyCount = getKeyCount(this, (byte) 93);
					int index = -470606337 * this.endTime;
					if(keyCount > 0) {
						int leftIdx = 0;
						int rightIdx = keyCount - 1;

						do {
							int middle = rightIdx + leftIdx >> 1;
							if(time < this.keys[middle].id * -1696998483) {
								if(guard <= 16711935) {
									throw new IllegalStateException();
								}

								if(time > this.keys[middle - 1].id * -1696998483) {
									if(guard <= 16711935) {
										throw new IllegalStateException();
									}

									index = middle - 1;
									break;
								}

								rightIdx = middle - 1;
							} else {
								if(!(time > this.keys[middle].id * -1696998483)) {
									index = middle;
									break;
								}

								if(guard <= 16711935) {
									throw new IllegalStateException();
								}

								if(time < this.keys[1 + middle].id * -1696998483) {
									if(guard <= 16711935) {
										throw new IllegalStateException();
									}

									index = middle;
									break;
								}

								leftIdx = middle + 1;
							}
						} while (leftIdx <= rightIdx);

						if(guard <= 16711935) {
							throw new IllegalStateException();
						}
					}

					if(index != this.cursor * -470606337) {
						if(guard <= 16711935) {
							throw new IllegalStateException();
						}

						this.endTime = index * -1400315393;
						this.clamped = true;
					}

					return this.startTime * -470606337;
				}

				if(guard <= 16711935) {
					throw new IllegalStateException();
				}
			}

			return -1;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "fn.ah(" + ')');
		}
	}


	public static int findIndex(Track track, float time, int guard) {
		if(track == null) {
			return track.findIndexOf(time, guard);
		} else {
			try {
				// Same fast path as seekSegment; every guard check below throws when the guard is
				// 16711935 or less, so callers pass larger values such as 645515726.
				if(-470606337 * track.cursor >= 0) {
					if(guard <= 16711935) {
						throw new IllegalStateException();
					}

					if(track.keys[-470606337 * track.cursor].id * -1696998483 <= time) {
						if(guard <= 16711935) {
							throw new IllegalStateException();
						}

						if(null == track.keys[-470606337 * track.cursor].next) {
							return -470606337 * track.cursor;
						}

						if(track.keys[-470606337 * track.cursor].next.id * -1696998483 > time) {
							if(guard <= 16711935) {
								throw new IllegalStateException();
							}

							return -470606337 * track.cursor;
						}
					}
				}

				// Returns -1 for times outside the start and end, before any key search.
				if(!(time < getStartTime(track, -223762701))) {
					if(guard <= 16711935) {
						throw new IllegalStateException();
					}

					if(!(time > getEndTime(track, -1023445077))) {
						int keyCount = getKeyCount(track, (byte) 93);
						// Binary search as in seekSegment, starting from the cached index.
						int index = -470606337 * track.cursor;
						if(keyCount > 0) {
							int leftIdx = 0;
							int rightIdx = keyCount - 1;

							do {
								int middle = leftIdx + rightIdx >> 1;
								if(time < track.keys[middle].id * -1696998483) {
									if(guard <= 16711935) {
										throw new IllegalStateException();
									}

									if(time > -1696998483 * track.keys[middle - 1].id) {
										if(guard <= 16711935) {
											throw new IllegalStateException();
										}

										index = middle - 1;
										break;
									}

									rightIdx = middle - 1;
								} else {
									if(!(time > track.keys[middle].id * -1696998483)) {
										index = middle;
										break;
									}

									if(guard <= 16711935) {
										throw new IllegalStateException();
									}

									if(time < -1696998483 * track.keys[middle + 1].id) {
										if(guard <= 16711935) {
											throw new IllegalStateException();
										}

										index = middle;
										break;
									}

									leftIdx = middle + 1;
								}
							} while (leftIdx <= rightIdx);

							if(guard <= 16711935) {
								throw new IllegalStateException();
							}
						}

						// The scaled cursor is updated and cursorChanged raised only when the
						// index changes.
						if(index != -470606337 * track.cursor) {
							if(guard <= 16711935) {
								throw new IllegalStateException();
							}

							track.cursor = index * -1400315393;
							track.cursorChanged = true;
						}

						// Any RuntimeException from the search, such as a null keys array after a
						// rebuild, is rethrown through Mode3.wrapError with the tag fn.ah.
						return track.cursor * -470606337;
					}

					if(guard <= 16711935) {
						throw new IllegalStateException();
					}
				}

				return -1;
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "fn.ah(" + ')');
			}
		}
	}


	public static float sampleAt(Track track, int time) {
		if(track == null) {
			track.getSpan();
		}

		return time < getStartTime(track, 809590047)?track.minValue:(time > getEndTime(track, -1595212772)?track.maxValue:track.samples[time - getStartTime(track, 41176330)]);
	}


	public static float sampleAtTime(Track track, int time) {
		if(track == null) {
			track.rebuildCache();
		}

		return time < getStartTime(track, -1501491092)?track.minValue:(time > getEndTime(track, -709353352)?track.maxValue:track.samples[time - getStartTime(track, 1849713003)]);
	}


	int keyCount() {
		if(null == this.keys) {
			return 0;
		} else {
			return this.keys.length;
		}
	}


	void rebuildTable() {
		// Same steps and order as rebuildCache, with different guard constants passed to the
		// helpers.
		this.startTime = keys[0].id * -1900299943;
		this.endTime = keys[-1 + getKeyCount(this, (byte) 123)].id * -1140748767;
		this.samples = new float[getSampleCount(this, (byte) -38) + 1];

		for(int time = getStartTime(this, 1748466030); time <= getEndTime(this, -646355041); ++time) {
			this.samples[time - getStartTime(this, -975499889)] = InterpolationMode.evaluate(this, time, -1214992905);
		}

		this.keys = null;
		this.minValue = InterpolationMode.evaluate(this, getStartTime(this, 1111507979) - 1, -1214992905);
		this.maxValue = InterpolationMode.evaluate(this, 1 + getEndTime(this, -2145706186), -1214992905);
	}


	void rebuildSamples(byte guard) {
		try {
			// Same as rebuildCache, but a guard of 1 or more throws inside the fill loop, which
			// runs at least once, and any RuntimeException is rethrown through Mode3.wrapError
			// with the tag fn.ab.
			this.startTime = keys[0].id * -1900299943;
			this.endTime = keys[-1 + getKeyCount(this, (byte) 53)].id * -1140748767;
			this.samples = new float[getSampleCount(this, (byte) -56) + 1];

			for(int time = getStartTime(this, 956175984); time <= getEndTime(this, -1967127413); ++time) {
				if(guard >= 1) {
					throw new IllegalStateException();
				}

				this.samples[time - getStartTime(this, -612072543)] = InterpolationMode.evaluate(this, time, -1214992905);
			}

			this.keys = null;
			this.minValue = InterpolationMode.evaluate(this, getStartTime(this, -1781524724) - 1, -1214992905);
			this.maxValue = InterpolationMode.evaluate(this, 1 + getEndTime(this, -1269817790), -1214992905);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "fn.ab(" + ')');
		}
	}


	public static int getSampleCount(Track track, byte guard) {
		if(track == null) {
			return track.spanOf(guard);
		} else {
			try {
				// End minus start with no range check; the rebuild methods add 1 to size the
				// table.
				return getEndTime(track, -1650964729) - getStartTime(track, 1832222797);
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "fn.as(" + ')');
			}
		}
	}


	int spanOf(byte guard) {
		try {
			return getEndTime(this, -1650964729) - getStartTime(this, 1832222797);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "fn.as(" + ')');
		}
	}


	int endTimeValue() {
		// Same product as getEndTime, without the error wrapping.
		return endTime * -1549196275;
	}


	public static int getEndTime(Track track, int guard) {
		if(track == null) {
			return track.endTimeOf(guard);
		} else {
			try {
				// endTime is written as the last key's id times -1140748767 and read back with
				// this multiplier.
				return track.endTime * -1549196275;
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "fn.au(" + ')');
			}
		}
	}


	/**
	 * Reads a ushort key count, a byte looked up as a level type and dropped, a curve-type byte, an
	 * interpolation type id byte and a clamp flag byte, then the keys.
	 */
	int load(Buffer3 buffer, int version, int guard) {
		try {
			// This count sizes the keys array and sets how many keys are read; a count of 0 yields
			// an empty array.
			int count = buffer.readUShortAlt(666229211);
			// The lookup result of this first byte is discarded; only the read itself remains.
			EditorKeyHandler.lookupOrDefault(Buffer3.readUnsignedByteStatic(buffer, (byte) 5), -710112431);

			this.curveType = EditorKeyHandler.lookupOrDefault(Buffer3.readUnsignedByteStatic(buffer, (byte) 5), -710112431);
			int typeId = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			LevelType type = (LevelType) ZoneList.findById(GroundTile.getLevelTypes(-1030976259), typeId, (byte) -34);
			if(type == null) {
				// Any guard other than 1842642305 throws here when the type id is unknown, and
				// again before each key is read.
				if(guard != 1842642305) {
					throw new IllegalStateException();
				}

				// An unknown type id falls back to LevelType.CONSTANT instead of leaving
				// interpolation null.
				type = LevelType.CONSTANT;
			}

			this.interpolation = type;
			this.clamped = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 0;
			// The array is replaced, not extended, so loading again discards earlier keys.
			this.keys = new BoundingBox[count];
			BoundingBox previous = null;

			for(int i = 0; i < count; ++i) {
				if(guard != 1842642305) {
					throw new IllegalStateException();
				}

				BoundingBox key = new BoundingBox();
				key.readBounds(buffer, version, 441301286);
				this.keys[i] = key;
				if(null != previous) {
					if(guard != 1842642305) {
						throw new IllegalStateException();
					}

					// Each key is linked to the one read after it; the last key keeps whatever
					// next it had, which the fast path in the search methods treats as the open
					// end when null.
					previous.next = key;
				}

				previous = key;
			}

			// The returned count equals the new keys length.
			return count;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "fn.al(" + ')');
		}
	}


	int read(Buffer3 buffer, int version) {
		// Same format and steps as load, without the guard checks or error wrapping.
		int count = buffer.readUShortAlt(1983369477);
		EditorKeyHandler.lookupOrDefault(Buffer3.readUnsignedByteStatic(buffer, (byte) 5), -710112431);
		this.curveType = EditorKeyHandler.lookupOrDefault(Buffer3.readUnsignedByteStatic(buffer, (byte) 5), -710112431);
		int typeId = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		LevelType type = (LevelType) ZoneList.findById(GroundTile.getLevelTypes(830654757), typeId, (byte) -60);
		if(type == null) {
			type = LevelType.CONSTANT;
		}

		this.interpolation = type;
		this.clamped = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 0;
		this.keys = new BoundingBox[count];
		BoundingBox previous = null;

		for(int i = 0; i < count; ++i) {
			BoundingBox key = new BoundingBox();
			key.readBounds(buffer, version, 964807578);
			this.keys[i] = key;
			if(null != previous) {
				previous.next = key;
			}

			previous = key;
		}

		return count;
	}


	BoundingBox findKeyAt(float time) {
		// Searches with findIndex, which also moves the cached cursor, and returns null when the
		// time lies outside the keys.
		int index = findIndex(this, time, 370557605);
		return index >= 0 && index < this.keys.length?this.keys[index]:null;
	}


	BoundingBox findKeyNear(float time) {
		// Same lookup as findKeyAt; only the guard passed to findIndex differs, and it is above
		// the 16711935 limit.
		int index = findIndex(this, time, 1059011707);
		return index >= 0 && index < this.keys.length?this.keys[index]:null;
	}


	BoundingBox findKeyBefore(float time) {
		// Same lookup as findKeyAt with another guard above the limit.
		int index = findIndex(this, time, 2145323161);
		return index >= 0 && index < this.keys.length?this.keys[index]:null;
	}


	public static int readFrom(Track track, Buffer3 buffer, int version) {
		if(track == null) {
			return track.load(buffer, version, version);
		} else {
			// Static form of read, parsing into the given track with the same format and the
			// LevelType.CONSTANT fallback.
			int count = buffer.readUShortAlt(690280223);
			EditorKeyHandler.lookupOrDefault(Buffer3.readUnsignedByteStatic(buffer, (byte) 5), -710112431);

			track.curveType = EditorKeyHandler.lookupOrDefault(Buffer3.readUnsignedByteStatic(buffer, (byte) 5), -710112431);
			int typeId = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			LevelType type = (LevelType) ZoneList.findById(GroundTile.getLevelTypes(1675060850), typeId, (byte) -113);
			if(type == null) {
				type = LevelType.CONSTANT;
			}

			track.interpolation = type;
			track.clamped = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) != 0;
			track.keys = new BoundingBox[count];
			BoundingBox previous = null;

			for(int i = 0; i < count; ++i) {
				BoundingBox key = new BoundingBox();
				key.readBounds(buffer, version, 1889099289);
				track.keys[i] = key;
				if(null != previous) {
					previous.next = key;
				}

				previous = key;
			}

			return count;
		}
	}

}
