/*
 * Records the saved mouse position and time into three parallel 500-slot arrays from a polling
 * loop. It also holds unrelated static helpers: a minimum-index search over a ValueArray, a
 * handler for script opcodes in the 6500–6527 range, and a reset of BufferPool2.bufferSizes. run,
 * samplingLoop and samplingLoopOf repeat the same pass while running is true: take lock, store one
 * sample if the scaled count is under 500, update sampleCount, then call
 * ToOrderComparator.flushTicks(50L). executeScriptOp reads operands from and writes results to
 * ScriptState's int and string stacks, with WorldMapElement.updateCounter and
 * SecureRandomProvider.stringStackPointer as the shared positions each opcode moves.
 */
package unnamed;

public class SampleRecorder implements Runnable
{
	/**
	 * Loop condition for all three sampling loops; the constructor sets it true, and setting it
	 * false lets a loop exit after its current pass.
	 */
	boolean running;
	/**
	 * Monitor held around every write to sampleCount and the sample arrays in the loops below, so
	 * one sample's x, y and time are stored together.
	 */
	Object lock;
	/**
	 * Scaled slot counter: the loops compare sampleCount * 293125129 against 500 and use the same
	 * product as the array index, so no sample is written while that product is 500 or more.
	 */
	int sampleCount;
	/**
	 * Parallel buffers of 500 entries each; one slot index holds the x, y and time of the same
	 * sample.
	 */
	int[] xValues;
	int[] yValues;
	long[] timeValues;

	/**
	 * Starts in the running state with a zero count and fresh 500-slot buffers, ready for run() on
	 * a thread.
	 */
	SampleRecorder()
	{
		this.running = true;
		this.lock = new Object();
		this.sampleCount = 0;
		this.xValues = new int[500];
		this.yValues = new int[500];
		this.timeValues = new long[500];
	}

	/**
	 * Returns the index of the smallest element, or -1 when the array is empty or its type is not
	 * INTEGER_TYPE, LONG_TYPE or STRING_TYPE. Ties keep the earliest index because an element
	 * replaces the current minimum only when strictly smaller; for ints [5, 2, 2, 7] the result is
	 * 1. A guard at or below -464003426 makes it throw IllegalStateException, which is wrapped
	 * like any other runtime failure.
	 */
	public static int indexOfMinimum(ValueArray array, int guard)
	{
		try
		{
			OrderComparator.reset(array, -1945266304);
			int lowestIndex = 0;
			// Only the first count elements are scanned, whatever the length of the backing data.
			int count = array.getSize(1894149478);
			// -1 marks no candidate yet, so the first scanned element is always taken.
			int minimumIndex = -1;
			if (array.type == VarType.INTEGER_TYPE)
			{
				if (guard <= -464003426)
				{
					throw new IllegalStateException();
				}
				int[] ints = array.getIntData(2034557473);
				for (int index = lowestIndex; index < count; ++index)
				{
					if (guard <= -464003426)
					{
						throw new IllegalStateException();
					}
					if (minimumIndex != -1)
					{
						if (ints[index] >= ints[minimumIndex])
						{
							continue;
						}
						if (guard <= -464003426)
						{
							throw new IllegalStateException();
						}
					}
					minimumIndex = index;
				}
			}
			else if (VarType.LONG_TYPE == array.type)
			{
				long[] longs = array.getLongArrayRaw((byte)15);
				for (int index = lowestIndex; index < count; ++index)
				{
					if (guard <= -464003426)
					{
						throw new IllegalStateException();
					}
					if (-1 != minimumIndex)
					{
						if (longs[index] >= longs[minimumIndex])
						{
							continue;
						}
						if (guard <= -464003426)
						{
							throw new IllegalStateException();
						}
					}
					minimumIndex = index;
				}
			}
			else if (array.type == VarType.STRING_TYPE)
			{
				if (guard <= -464003426)
				{
					throw new IllegalStateException();
				}
				// minimumValue mirrors the string at minimumIndex so each comparison avoids
				// re-reading the array.
				String minimumValue = null;
				Object[] rawArray = array.getObjectArray(-1671068294);
				for (int index = lowestIndex; index < count; ++index)
				{
					if (guard <= -464003426)
					{
						throw new IllegalStateException();
					}
					String candidate = (String) rawArray[index];
					if (minimumIndex != -1)
					{
						if (guard <= -464003426)
						{
							throw new IllegalStateException();
						}
						// Null strings never replace an existing candidate. If the very first
						// element is null it becomes the candidate with minimumValue null, and the
						// next non-null string replaces it because the compareTo test is skipped;
						// an all-null array yields 0.
						if (candidate == null)
						{
							continue;
						}
						if (guard <= -464003426)
						{
							throw new IllegalStateException();
						}
						// String.compareTo orders by UTF-16 code units, so "B" counts as smaller
						// than "a".
						if (minimumValue != null && candidate.compareTo(minimumValue) >= 0)
						{
							continue;
						}
					}
					minimumIndex = index;
					minimumValue = candidate;
				}
			}
			return minimumIndex;
		}
		catch (RuntimeException e)
		{
			// Any runtime failure, including the guard's IllegalStateException or an out-of-range
			// index when count exceeds the backing data, is rethrown through Mode3.wrapError
			// tagged "cv.au()".
			throw Mode3.wrapError(e, "cv.au(" + ')');
		}
	}

	/**
	 * Thread entry point: repeats the sampling pass until running is false, wrapping any runtime
	 * failure with the tag "cv.run()".
	 */
	@Override
	public void run()
	{
		try
		{
			while (this.running)
			{
				synchronized (this.lock)
				{
					// Checking the same product that indexes the arrays keeps writes below slot
					// 500; once full, the loop keeps polling but writes nothing.
					if (sampleCount * 293125129 < 500)
					{
						// The saved mouse X, Y and time from MouseInputHandler are multiplied by
						// fixed constants before storage, so the arrays hold those products, not
						// the raw fields.
						this.xValues[293125129 * this.sampleCount] = 1356785139 * MouseInputHandler.savedMouseX;
						this.yValues[293125129 * this.sampleCount] = MouseInputHandler.savedMouseY * -1953188989;
						this.timeValues[293125129 * this.sampleCount] = 2432735971272170539L * MouseInputHandler.savedMouseTime;
						// Updated inside the lock after all three writes, so a sample is counted
						// only once its slot is complete.
						this.sampleCount -= 1004957127;
					}
				}

				// Called outside the synchronized block, so the lock is not held during this call
				// between passes.
				ToOrderComparator.flushTicks(50L);
			}
		}
		catch (RuntimeException e)
		{
			throw Mode3.wrapError(e, "cv.run(" + ')');
		}
	}

	/**
	 * Same pass as run() without the error wrapping, so a runtime failure reaches the caller
	 * unchanged; the caller's thread stays in this loop until running turns false.
	 */
	public void samplingLoop()
	{
		while (this.running)
		{
			synchronized (this.lock)
			{
				if (sampleCount * 293125129 < 500)
				{
					this.xValues[293125129 * this.sampleCount] = 1356785139 * MouseInputHandler.savedMouseX;
					this.yValues[293125129 * this.sampleCount] = MouseInputHandler.savedMouseY * -1953188989;
					this.timeValues[293125129 * this.sampleCount] = 2432735971272170539L * MouseInputHandler.savedMouseTime;
					this.sampleCount -= 1004957127;
				}
			}
			ToOrderComparator.flushTicks(50L);
		}
	}

	/**
	 * Static form of the sampling loop that works on the given recorder's fields, with the same
	 * bound check, lock and flushTicks call as run().
	 */
	public static void samplingLoopOf(SampleRecorder sampler)
	{
		if (null == sampler)
		{
			sampler.run();
		}

		while (sampler.running)
		{
			synchronized (sampler.lock)
			{
				if (sampler.sampleCount * 293125129 < 500)
				{
					sampler.xValues[293125129 * sampler.sampleCount] = 1356785139 * MouseInputHandler.savedMouseX;
					sampler.yValues[293125129 * sampler.sampleCount] = MouseInputHandler.savedMouseY * -1953188989;
					sampler.timeValues[293125129 * sampler.sampleCount] = 2432735971272170539L * MouseInputHandler.savedMouseTime;
					sampler.sampleCount -= 1004957127;
				}
			}

			ToOrderComparator.flushTicks(50L);
		}
	}

	// Returns 1 when the opcode was handled here, 2 otherwise.
	static int executeScriptOp(int scriptId, ScriptDefinition script, boolean isClient, int guard)
	{
		// Most branches throw IllegalStateException when guard is -483298005 or more; 6525, 6526
		// and 6527 never check it, and some others check only on certain paths.
		try
		{
			// 6500 writes 1 or 0 for the boolean result of WorldEntry.fetchWorlds().
			if (6500 == scriptId)
			{
				if (guard >= -483298005)
				{
					throw new IllegalStateException();
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = WorldEntry.fetchWorlds() ? 1 : 0;
				return 1;
			}
			if (6501 == scriptId)
			{
				if (guard >= -483298005)
				{
					throw new IllegalStateException();
				}
				// 6501, 6502, 6506 and 6511 each find one world entry and write its six fields in
				// the same order: worldId, flags, activity string, location, playerCount, address
				// string. When none is found they write -1, 0, "", 0, 0, "" instead, so the script
				// receives four ints and two strings either way.
				WorldEntry world = HashTableIterator.resetStatic((byte)-9);
				if (null != world)
				{
					if (guard >= -483298005)
					{
						throw new IllegalStateException();
					}
					// Each world field is read through the same multiplier in every world opcode;
					// keep them matching so scripts see the same values.
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = world.worldId * 1429075557;
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -560888867 * world.flags;
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = world.activity;
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = world.location * 2035366861;
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -387466825 * world.playerCount;
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = world.address;
				}
				else
				{
					// Placeholder record: -1 in the first slot and empty strings mark the
					// missing-world case.
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1;
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
				}
				return 1;
			}
			if (scriptId == 6502)
			{
				// 6502 takes its entry from MenuHandler.nextWorldEntry instead of
				// HashTableIterator.resetStatic, otherwise matching 6501.
				WorldEntry world = MenuHandler.nextWorldEntry((byte)126);
				if (world != null)
				{
					if (guard >= -483298005)
					{
						throw new IllegalStateException();
					}
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = world.worldId * 1429075557;
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = world.flags * -560888867;
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = world.activity;
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = world.location * 2035366861;
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -387466825 * world.playerCount;
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = world.address;
				}
				else
				{
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1;
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
				}
				return 1;
			}
			if (scriptId == 6506)
			{
				// 6506 reads one int, a world id, and scans WorldEntry.worlds linearly for the
				// first entry whose scaled worldId equals it.
				int worldId = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
				WorldEntry world = null;

				// The bound is the scaled WorldEntry.worldCount, so entries past that count are
				// never examined.
				for (int i = 0; i < WorldEntry.worldCount * -1879435535; ++i)
				{
					if (guard >= -483298005)
					{
						throw new IllegalStateException();
					}
					if (worldId == 1429075557 * WorldEntry.worlds[i].worldId)
					{
						if (guard >= -483298005)
						{
							throw new IllegalStateException();
						}
						world = WorldEntry.worlds[i];
						break;
					}
				}

				// No match leaves world null, which falls through to the placeholder record.
				if (null != world)
				{
					if (guard >= -483298005)
					{
						throw new IllegalStateException();
					}
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 1429075557 * world.worldId;
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = world.flags * -560888867;
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = world.activity;
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 2035366861 * world.location;
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = world.playerCount * -387466825;
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = world.address;
				}
				else
				{
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1;
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
				}
				return 1;
			}
			if (scriptId == 6507)
			{
				if (guard >= -483298005)
				{
					throw new IllegalStateException();
				}
				// 6507 moves the int counter once and then reads four consecutive slots from that
				// position: region id, a flag, a plane value and a second flag.
				WorldMapElement.updateCounter -= -1144621572;
				int regionId = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				boolean firstFlag;
				// A flag is true only for exactly 1; 0, 2 or any other value reads as false.
				if (1 == ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1])
				{
					if (guard >= -483298005)
					{
						throw new IllegalStateException();
					}
					firstFlag = true;
				}
				else
				{
					firstFlag = false;
				}
				int vPlane = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 2];
				boolean secondFlag;
				if (1 == ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 3])
				{
					if (guard >= -483298005)
					{
						throw new IllegalStateException();
					}
					secondFlag = true;
				}
				else
				{
					secondFlag = false;
				}
				// Region2.updateRange receives the four operands in stack order.
				Region2.updateRange(regionId, firstFlag, vPlane, secondFlag, -575010336);
				return 1;
			}
			if (6511 == scriptId)
			{
				if (guard >= -483298005)
				{
					throw new IllegalStateException();
				}
				// 6511 reads an index into WorldEntry.worlds rather than an id.
				int vPlane = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
				// Both ends are checked: with a scaled worldCount of 3, indexes 3 and -1 both fall
				// through to the placeholder record, while 0 to 2 return a real entry.
				if (vPlane >= 0)
				{
					if (guard >= -483298005)
					{
						throw new IllegalStateException();
					}
					if (vPlane < WorldEntry.worldCount * -1879435535)
					{
						if (guard >= -483298005)
						{
							throw new IllegalStateException();
						}
						WorldEntry world = WorldEntry.worlds[vPlane];
						ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = world.worldId * 1429075557;
						ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -560888867 * world.flags;
						ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = world.activity;
						ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 2035366861 * world.location;
						ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = world.playerCount * -387466825;
						ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = world.address;
						return 1;
					}
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1;
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
				ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
				ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
				return 1;
			}
			if (6512 == scriptId)
			{
				boolean enabled;
				// 6512 sets client.clientFlag from one int operand, true only when it equals 1.
				if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1)
				{
					if (guard >= -483298005)
					{
						throw new IllegalStateException();
					}
					enabled = true;
				}
				else
				{
					enabled = false;
				}
				client.clientFlag = enabled;
				return 1;
			}
			if (6513 == scriptId)
			{
				if (guard >= -483298005)
				{
					throw new IllegalStateException();
				}
				// 6513–6516 each read two ints, an element id and a parameter id, and look up the
				// parameter's definition with ObjectDefinition3.getDefinition.
				WorldMapElement.updateCounter -= -572310786;
				int elementId = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
				int hash = ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113];
				ObjectDefinition3 value = ObjectDefinition3.getDefinition(hash);
				// isSpecial picks the result type: the string lookup, given the definition's name,
				// writes to the string stack; otherwise the int lookup, given its scaled value,
				// writes to the int stack, so each of these opcodes writes exactly one result.
				if (value.isSpecial(-419960582))
				{
					if (guard >= -483298005)
					{
						throw new IllegalStateException();
					}
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = Bucket.resolveName(DefinitionLoader.getObjectDefinition(elementId, (byte)14), hash, value.name, (byte)-85);
				}
				else
				{
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = DefinitionLoader.getObjectDefinition(elementId, (byte)57).getFieldValue(hash, 1252663157 * value.value, -556301517);
				}
				return 1;
			}
			if (scriptId == 6514)
			{
				if (guard >= -483298005)
				{
					throw new IllegalStateException();
				}
				// 6514 resolves the element through ColourGrid.loadDefinition instead of
				// DefinitionLoader.getObjectDefinition.
				WorldMapElement.updateCounter -= -572310786;
				int elementId = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int hash = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
				ObjectDefinition3 value = ObjectDefinition3.getDefinition(hash);
				if (value.isSpecial(-1577183816))
				{
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = ComponentLookup.resolveComponentName(ColourGrid.loadDefinition(elementId, -1706361847), hash, value.name, (byte)76);
				}
				else
				{
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ColourGrid.loadDefinition(elementId, -245089055).lookupValue(hash, 1252663157 * value.value, 583948003);
				}
				return 1;
			}
			if (scriptId == 6515)
			{
				// 6515 resolves the element through ComponentLookup.getEntry for the same
				// string-or-int parameter lookup.
				WorldMapElement.updateCounter -= -572310786;
				int elementId = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int hash = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
				ObjectDefinition3 value = ObjectDefinition3.getDefinition(hash);
				if (value.isSpecial(548025065))
				{
					if (guard >= -483298005)
					{
						throw new IllegalStateException();
					}
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = ComponentLookup.getEntry(elementId, 2119001630).getNameAt(hash, value.name, 1999500492);
				}
				else
				{
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ComponentLookup.getEntry(elementId, 2122328310).getValueAt(hash, 1252663157 * value.value, (byte)83);
				}
				return 1;
			}
			if (scriptId == 6516)
			{
				if (guard >= -483298005)
				{
					throw new IllegalStateException();
				}
				// 6516 resolves the element through ModelDefinitionLoader.loadStructComposition
				// for the same lookup.
				WorldMapElement.updateCounter -= -572310786;
				int elementId = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
				int hash = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1];
				ObjectDefinition3 value = ObjectDefinition3.getDefinition(hash);
				if (value.isSpecial(-2053080103))
				{
					if (guard >= -483298005)
					{
						throw new IllegalStateException();
					}
					ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = ModelDefinitionLoader.loadStructComposition(elementId, 0).getStringParam(hash, value.name, 1288460257);
				}
				else
				{
					ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ModelDefinitionLoader.loadStructComposition(elementId, 0).getIntParam(hash, value.value * 1252663157, 1462305799);
				}
				return 1;
			}
			if (6518 == scriptId)
			{
				if (guard >= -483298005)
				{
					throw new IllegalStateException();
				}
				// 6518 writes client.featureEnabled as 1 or 0; 6519 writes the scaled
				// client.featureValue.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.featureEnabled ? 1 : 0;
				return 1;
			}
			if (scriptId == 6519)
			{
				if (guard >= -483298005)
				{
					throw new IllegalStateException();
				}
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.featureValue * 1739750693;
				return 1;
			}
			// 6520 and 6521 return 1 without reading or writing either stack.
			if (6520 == scriptId)
			{
				if (guard >= -483298005)
				{
					throw new IllegalStateException();
				}
				return 1;
			}
			if (6521 == scriptId)
			{
				if (guard >= -483298005)
				{
					throw new IllegalStateException();
				}
				return 1;
			}
			if (scriptId == 6522)
			{
				if (guard >= -483298005)
				{
					throw new IllegalStateException();
				}
				// 6522 and 6523 only move both stack counters with no array access, so the
				// positions change but no value is read or written.
				SecureRandomProvider.stringStackPointer -= -1011261633;
				WorldMapElement.updateCounter -= -286155393;
				return 1;
			}
			if (6523 == scriptId)
			{
				if (guard >= -483298005)
				{
					throw new IllegalStateException();
				}
				SecureRandomProvider.stringStackPointer -= -1011261633;
				WorldMapElement.updateCounter -= -286155393;
				return 1;
			}
			if (scriptId == 6524)
			{
				if (guard >= -483298005)
				{
					throw new IllegalStateException();
				}
				// 6524 writes the constant -1, 6525 and 6526 write 1, and 6527 writes the scaled
				// client.extraValue.
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1;
				return 1;
			}
			if (6525 == scriptId)
			{
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 1;
				return 1;
			}
			if (scriptId == 6526)
			{
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 1;
				return 1;
			}
			if (6527 == scriptId)
			{
				ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = client.extraValue * -2032922837;
				return 1;
			}
			return 2;
		}
		catch (RuntimeException e)
		{
			// Failures are rethrown through Mode3.wrapError tagged "cv.bk()"; counter moves made
			// before the failure are not undone.
			throw Mode3.wrapError(e, "cv.bk(" + ')');
		}
	}

	/**
	 * Resets BufferPool2.bufferSizes to 100, 5000, 10000, 30000 in ascending order; clearing first
	 * means repeated calls never accumulate duplicates.
	 */
	static void initTimeSteps(int guard)
	{
		try
		{
			BufferPool2.bufferSizes.clear();
			BufferPool2.bufferSizes.add(Integer.valueOf(100));
			BufferPool2.bufferSizes.add(Integer.valueOf(5000));
			BufferPool2.bufferSizes.add(Integer.valueOf(10000));
			BufferPool2.bufferSizes.add(Integer.valueOf(30000));
		}
		catch (RuntimeException e)
		{
			throw Mode3.wrapError(e, "cv.ab(" + ')');
		}
	}
}
