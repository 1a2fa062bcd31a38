/*
 * Keeps two timers and the counters measured with them, and writes everything to a Buffer3 as
 * seven shorts. Starting a timer stores the scaled current timestamp from
 * ValueComparator.nextTimestamp: nextTick through refreshTick, setTick, refreshTimer or
 * setTimerFrom, and lastTick through setAnchor, setSequence, setLevel or setSerialValue, which
 * also set serial. Stopping it, through the updateTiming variants for nextTick or the flagPending
 * and advanceFlag variants for lastTick, stores the elapsed time into offsetX or offsetY and puts
 * back the idle constant the constructor uses. A stop call with no running timer leaves the offset
 * unchanged, and the write methods only read the fields.
 */
package unnamed;

public class MovementState {

	long lastTick;
	long nextTick;
	int level;
	long offsetY;
	long offsetX;
	int serial;
	public boolean pending = false;
	long offsetZ;
	int count;
	int flags;
	static int[][] cache;

	/**
	 * Clears pending and level but leaves timers, offsets, serial, count and flags; resetPending,
	 * resetFlags and resetState do the same.
	 */
	public void clearFlags() {
		pending = false;
		level = 0;
	}

	public void updateTiming(int guard) {
		try {
			// The timer counts as running when the read-back nextTick is not -1; only then is the
			// elapsed time stored and the idle constant restored, and in that case a guard of
			// 1313061756 or more throws IllegalStateException.
			if (-7445399682987254329L * nextTick != -1L) {
				if (guard >= 1313061756) {
					throw new IllegalStateException();
				}
				// Elapsed time is the current timestamp minus the read-back start, stored into
				// offsetX under its own multiplier.
				offsetX = 4119305462829551205L * (ValueComparator.nextTimestamp(-558280050) - nextTick * -7445399682987254329L);

				nextTick = -3806708093607842807L;
			}
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pi.ab(" + ')');
		}
	}

	public void setAnchor(int value, int guard) {
		try {
			// Starts the lastTick timer and sets serial from value, both kept in scaled form.
			lastTick = -9039245487690811455L * ValueComparator.nextTimestamp(-1265659941);
			serial = -226596595 * value;
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pi.ac(" + ')');
		}
	}

	public void flagPending(int guard) {
		try {
			// When lastTick is running, a guard of 627021452 or less throws; otherwise offsetY
			// gets the elapsed time and lastTick returns to its idle constant.
			if (-1L != lastTick * -729746941421479871L) {
				if (guard <= 627021452) {
					throw new IllegalStateException();
				}
				offsetY = -5955589197092419025L * (ValueComparator.nextTimestamp(-997290165) - lastTick * -729746941421479871L);

				lastTick = 9039245487690811455L;
			}

			// count and pending change even when no timer was running, so each call advances the
			// stored count by one fixed step.
			count += 994054329;
			pending = true;
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pi.av(" + ')');
		}
	}

	public void resetPending(int guard) {
		try {
			pending = false;
			level = 0;
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pi.au(" + ')');
		}
	}

	public void flagPendingAlt(byte guard) {
		try {
			// 2004059313 is above the 627021452 threshold, so this call never trips the guard in
			// flagPending.
			this.flagPending(2004059313);
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pi.as(" + ')');
		}
	}

	/**
	 * Casts both objects to ConfigDefinition2 and compares them with compareValues in mode
	 * -1822031449, which is below that method's threshold, so it returns -1, 0 or 1.
	 */
	public static int compareEntries(EntryComparator comparator, Object first, Object second) {
		if (comparator == null) {
			comparator.identical(first);
		}
		return EntryComparator.compareValues(comparator, (ConfigDefinition2) first, (ConfigDefinition2) second, -1822031449);
	}

	public void refreshTimer() {
		this.nextTick = ValueComparator.nextTimestamp(2114347930) * 3806708093607842807L;
	}

	// Writes the three timings in tenths, clamped to 0..65535, followed by the counters.
	public static void writeState(MovementState state, Buffer3 buffer) {
		// Each timing is read back, divided by 10 with truncation toward zero, then clamped: 1234
		// gives 123, -25 gives -2 and then 0, and 800000 gives 80000 and then 65535.
		long tenthsX = -1908743626393324691L * state.offsetX / 10L;
		if (tenthsX < 0L) {
			tenthsX = 0L;
		} else if (tenthsX > 65535L) {
			tenthsX = 65535L;
		}

		Buffer3.putShortStaticAlt(buffer, (int) tenthsX, 1637924187);
		long tenthsY = 5695096056904187087L * state.offsetY / 10L;
		if (tenthsY < 0L) {
			tenthsY = 0L;
		} else if (tenthsY > 65535L) {
			tenthsY = 65535L;
		}

		Buffer3.putShortStaticAlt(buffer, (int) tenthsY, -1539778080);
		long tenthsZ = -4435548914025393789L * state.offsetZ / 10L;
		if (tenthsZ < 0L) {
			tenthsZ = 0L;
		} else if (tenthsZ > 65535L) {
			tenthsZ = 65535L;
		}

		Buffer3.putShortStaticAlt(buffer, (int) tenthsZ, 1092516146);
		// The counters follow the timings in the order serial, level, count, flags, the same order
		// every write method here uses.
		Buffer3.putShortStaticAlt(buffer, state.serial * 923897285, 280727441);
		Buffer3.putShortStaticAlt(buffer, -230319273 * state.level, 41443623);
		Buffer3.putShortStaticAlt(buffer, 1499919753 * state.count, -259088003);
		Buffer3.putShortStaticAlt(buffer, state.flags * -1671662321, -668031380);
	}

	public void updateTimingAlt() {
		if (-7445399682987254329L * nextTick != -1L) {
			offsetX = 4119305462829551205L * ((ValueComparator.nextTimestamp(1931203450) - nextTick * -7445399682987254329L));
			nextTick = -3806708093607842807L;
		}
	}

	public void resetFlags() {
		pending = false;
		level = 0;
	}

	public static void clearFlagsOf(MovementState state) {
		if (state == null) {
			state.refreshTick();
		}
		state.pending = false;
		state.level = 0;
	}

	public void setSequence(int level) {
		lastTick = -9039245487690811455L * ValueComparator.nextTimestamp(-125944542);
		serial = -226596595 * level;
	}

	public void setSerialValue(int value) {
		lastTick = -9039245487690811455L * ValueComparator.nextTimestamp(938836952);
		serial = value * -226596595;
	}

	/**
	 * Static form of writeTiming with the same guard rule.
	 */
	public static void writeSnapshot(MovementState state, Buffer3 buffer, int guard) {
		if (state == null) {
			state.writeTiming(buffer, guard);
		}
		try {
			long tenthsX = -1908743626393324691L * state.offsetX / 10L;
			if (tenthsX < 0L) {
				if (guard >= 538406176) {
					throw new IllegalStateException();
				}
				tenthsX = 0L;
			} else if (tenthsX > 65535L) {
				tenthsX = 65535L;
			}

			Buffer3.putShortStaticAlt(buffer, (int) tenthsX, -1110235632);
			long tenthsY = 5695096056904187087L * state.offsetY / 10L;
			if (tenthsY < 0L) {
				if (guard >= 538406176) {
					throw new IllegalStateException();
				}
				tenthsY = 0L;
			} else if (tenthsY > 65535L) {
				if (guard >= 538406176) {
					throw new IllegalStateException();
				}
				tenthsY = 65535L;
			}

			Buffer3.putShortStaticAlt(buffer, (int) tenthsY, -861066151);
			long tenthsZ = -4435548914025393789L * state.offsetZ / 10L;
			if (tenthsZ < 0L) {
				if (guard >= 538406176) {
					throw new IllegalStateException();
				}
				tenthsZ = 0L;
			} else if (tenthsZ > 65535L) {
				if (guard >= 538406176) {
					throw new IllegalStateException();
				}
				tenthsZ = 65535L;
			}

			Buffer3.putShortStaticAlt(buffer, (int) tenthsZ, 226040302);
			Buffer3.putShortStaticAlt(buffer, 923897285 * state.serial, 1766809106);
			Buffer3.putShortStaticAlt(buffer, state.level * -1211476705, 1856910761);
			Buffer3.putShortStaticAlt(buffer, state.count * 1499919753, 1648273354);
			Buffer3.putShortStaticAlt(buffer, state.flags * -1671662321, 72507618);
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pi.ah(" + ')');
		}
	}

	public void setLevel(int level) {
		lastTick = -9039245487690811455L * ValueComparator.nextTimestamp(-976470698);
		serial = -226596595 * level;
	}

	public void advanceAndFlag() {
		// Unguarded form of flagPending with the same steps, including the count step and the
		// pending flag.
		if (-1L != -729746941421479871L * lastTick) {
			offsetY = -5955589197092419025L
					* (ValueComparator.nextTimestamp(-1217803620) - -729746941421479871L * lastTick);
			lastTick = 9039245487690811455L;
		}

		count += 994054329;
		pending = true;
	}

	public static void setTimerFrom(MovementState state, int guard) {
		if (state == null) {
			state.setTick(guard);
		}
		try {
			state.nextTick = ValueComparator.nextTimestamp(-1777620379) * 3806708093607842807L;
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pi.al(" + ')');
		}
	}

	public static void updateTimingOf(MovementState state) {

		// Static unguarded form of updateTiming; state must be non-null.
		if (-7445399682987254329L * state.nextTick != -1L) {

			state.offsetX = 4119305462829551205L
					* (ValueComparator.nextTimestamp(1445427933)
							- state.nextTick * -7445399682987254329L);

			state.nextTick = -3806708093607842807L;
		}
	}

	public void advanceFlag() {

		if (-1L != -729746941421479871L * lastTick) {

			offsetY = -5955589197092419025L
					* (ValueComparator.nextTimestamp(-21771551) - -729746941421479871L * lastTick);

			lastTick = 9039245487690811455L;
		}

		count += 994054329;
		pending = true;
	}

	/**
	 * Both timers start in their idle form and every offset and counter at zero; pending starts
	 * false from its initializer.
	 */
	public MovementState() {
		nextTick = -3806708093607842807L;
		lastTick = 9039245487690811455L;
		offsetY = 0L;
		offsetX = 0L;
		offsetZ = 0L;
		serial = 0;
		level = 0;
		count = 0;
		flags = 0;
	}

	public void resetState() {
		pending = false;
		level = 0;
	}

	public void refreshTick() {
		nextTick = 3806708093607842807L * ValueComparator.nextTimestamp(1599179061);
	}

	/**
	 * Writes this instance in the same seven-short layout as writeState, with the same clamping.
	 */
	public void writeTo(Buffer3 buffer) {
		long tenthsX = -1908743626393324691L * offsetX / 10L;
		if (tenthsX < 0L) {
			tenthsX = 0L;
		} else if (tenthsX > 65535L) {
			tenthsX = 65535L;
		}

		Buffer3.putShortStaticAlt(buffer, (int) tenthsX, 1187487873);
		long tenthsY = 5695096056904187087L * offsetY / 10L;
		if (tenthsY < 0L) {
			tenthsY = 0L;
		} else if (tenthsY > 65535L) {
			tenthsY = 65535L;
		}

		Buffer3.putShortStaticAlt(buffer, (int) tenthsY, -1041169593);
		long tenthsZ = -4435548914025393789L * offsetZ / 10L;
		if (tenthsZ < 0L) {
			tenthsZ = 0L;
		} else if (tenthsZ > 65535L) {
			tenthsZ = 65535L;
		}

		Buffer3.putShortStaticAlt(buffer, (int) tenthsZ, 1662889617);
		Buffer3.putShortStaticAlt(buffer, serial * 923897285, 797390106);
		Buffer3.putShortStaticAlt(buffer, level * -1211476705, 1961786407);
		Buffer3.putShortStaticAlt(buffer, count * 1499919753, -696862121);
		Buffer3.putShortStaticAlt(buffer, flags * -1671662321, 695820670);
	}

	public void writeCompact(Buffer3 buffer) {
		long tenthsX = -1908743626393324691L * this.offsetX / 10L;
		if (tenthsX < 0L) {
			tenthsX = 0L;
		} else if (tenthsX > 65535L) {
			tenthsX = 65535L;
		}

		Buffer3.putShortStaticAlt(buffer, (int) tenthsX, -1955963891);
		long tenthsY = 5695096056904187087L * this.offsetY / 10L;
		if (tenthsY < 0L) {
			tenthsY = 0L;
		} else if (tenthsY > 65535L) {
			tenthsY = 65535L;
		}

		Buffer3.putShortStaticAlt(buffer, (int) tenthsY, -1755021140);
		long tenthsZ = -4435548914025393789L * this.offsetZ / 10L;
		if (tenthsZ < 0L) {
			tenthsZ = 0L;
		} else if (tenthsZ > 65535L) {
			tenthsZ = 65535L;
		}

		Buffer3.putShortStaticAlt(buffer, (int) tenthsZ, -533954659);
		Buffer3.putShortStaticAlt(buffer, this.serial * 923897285, -1776390072);
		Buffer3.putShortStaticAlt(buffer, this.level * -1211476705, -285488761);
		Buffer3.putShortStaticAlt(buffer, this.count * 1499919753, -1501013498);
		Buffer3.putShortStaticAlt(buffer, this.flags * 514885698, 18977484);
	}

	/**
	 * Starts nextTick from the current timestamp; the guard does not affect the result.
	 */
	public void setTick(int guard) {
		try {
			nextTick = ValueComparator.nextTimestamp(-1777620379) * 3806708093607842807L;
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pi.al(" + ')');
		}
	}

	/**
	 * A guard of 538406176 or more throws IllegalStateException whenever a timing needs clamping,
	 * except when tenthsX exceeds 65535, which is clamped without a check; otherwise the output
	 * matches writeTo.
	 */
	public void writeTiming(Buffer3 buffer, int guard) {
		try {
			long tenthsX = -1908743626393324691L * offsetX / 10L;
			if (tenthsX < 0L) {
				if (guard >= 538406176) {
					throw new IllegalStateException();
				}
				tenthsX = 0L;
			} else if (tenthsX > 65535L) {
				tenthsX = 65535L;
			}

			Buffer3.putShortStaticAlt(buffer, (int) tenthsX, -1110235632);
			long tenthsY = 5695096056904187087L * offsetY / 10L;
			if (tenthsY < 0L) {
				if (guard >= 538406176) {
					throw new IllegalStateException();
				}
				tenthsY = 0L;
			} else if (tenthsY > 65535L) {
				if (guard >= 538406176) {
					throw new IllegalStateException();
				}
				tenthsY = 65535L;
			}

			Buffer3.putShortStaticAlt(buffer, (int) tenthsY, -861066151);
			long tenthsZ = -4435548914025393789L * offsetZ / 10L;
			if (tenthsZ < 0L) {
				if (guard >= 538406176) {
					throw new IllegalStateException();
				}
				tenthsZ = 0L;
			} else if (tenthsZ > 65535L) {
				if (guard >= 538406176) {
					throw new IllegalStateException();
				}
				tenthsZ = 65535L;
			}

			Buffer3.putShortStaticAlt(buffer, (int) tenthsZ, 226040302);
			Buffer3.putShortStaticAlt(buffer, 923897285 * serial, 1766809106);
			Buffer3.putShortStaticAlt(buffer, level * -1211476705, 1856910761);
			Buffer3.putShortStaticAlt(buffer, count * 1499919753, 1648273354);
			Buffer3.putShortStaticAlt(buffer, flags * -1671662321, 72507618);
		} catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "pi.ah(" + ')');
		}
	}
}
