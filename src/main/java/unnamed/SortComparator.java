/*
 * Sorts WorldPlayer objects and runs a block of widget script opcodes. The main comparison path
 * compares the two players' peekCurrentNode results with compareKeys when both scaled worldId
 * values equal the scaled client.currentWorld, swapping operands when ascending is false, and
 * otherwise passes the pair to ChainedComparator.compareWith. runOpcode chooses a target Actor3,
 * then reads operands from ScriptState.intStack and ScriptState.stringStack through the shared
 * WorldMapElement.updateCounter and SecureRandomProvider.stringStackPointer, so operands are
 * consumed in the exact order of the reads. Failures are rethrown through Mode3.wrapError with a
 * short method tag.
 */
package unnamed;

import java.io.File;

public class SortComparator extends ChainedComparator {

	/**
	 * When true, player1's node calls compareKeys on player2's; when false the roles swap, which
	 * reverses the resulting order.
	 */
	final boolean ascending;

	public SortComparator(boolean bool) {
		ascending = bool;
	}

	static final int ORDER_LIMIT = 2;

	static File file;

	/**
	 * Returns row i of positions itself rather than a copy, so writes into the result change the
	 * FrameSet; an i outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public static float[] getRow(FrameSet e, int i) {
		return e.positions[i];
	}

	@Override
	public int compare(Object o, Object o_0_) {
		try {
			// A non-WorldPlayer argument throws ClassCastException, which is a RuntimeException,
			// so the catch below wraps it like any other failure.
			return compareChecked(this, (WorldPlayer) o, (WorldPlayer) o_0_, 440643322);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ec.compare(" + ')');
		}
	}

	/**
	 * Returns 1 when one of the cases below handled the opcode and 2 otherwise. Most branches
	 * first throw IllegalStateException if depth is -1004666989 or more, so they only run for
	 * smaller depth values.
	 */
	static int runOpcode(int opcode, ScriptDefinition def, boolean host, int depth) {
		try {
			boolean staticSignature = true;
			Actor3 target;

			// Opcodes from 2000 up act on a widget fetched from PairNode.sharedTable by an int
			// operand; subtracting 1000 routes them to the 1300-range cases, e.g. 2310 runs case
			// 1310, and clearing staticSignature makes case 1350 read a single byte pair.
			if (opcode >= 2000) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				opcode -= 1000;
				target = PairNode.sharedTable.getGroup(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], -1877253215);
				staticSignature = false;
			} else if (host) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				target = ElementType2.lastItem;
			} else
				target = ScriptState.activeWidget;

			if (opcode == 1300) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				int stringSlot = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] - 1;
				// The slot is the operand minus 1, and past the guard above it must fall in 0..31,
				// e.g. operand 1 writes slot 0 while operand 0 or 33 stores nothing.
				if (stringSlot >= 0 && (depth >= -1004666989 || stringSlot < 32)) {
					Actor3.setStringAt(target, stringSlot, (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], (byte) 8);
					return 1;
				}
				if (depth >= -1004666989)
					throw new IllegalStateException();
				// Applies the same stringStackPointer adjustment as the store path, so the string
				// operand is consumed even though it is not stored and later reads stay aligned.
				SecureRandomProvider.stringStackPointer -= -1011261633;
				return 1;
			}
			if (opcode == 1301) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				// The counter moves by twice the single-operand step, and textSlot and linkSlot
				// come from two consecutive intStack entries, textSlot first.
				int textSlot = ScriptState.intStack[-1396170113 * (WorldMapElement.updateCounter -= -572310786)];
				int linkSlot = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
				target.slotType = PairNode.sharedTable.getFile(textSlot, linkSlot, 910309116);
				return 1;
			}
			if (opcode == 1302) {
				boolean visible;
				// Only an operand of exactly 1 makes the widget visible; any other value, such as
				// 2 or -1, hides it.
				if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
					if (depth >= -1004666989)
						throw new IllegalStateException();
					visible = true;
				} else
					visible = false;
				target.visibleFlag = visible;
				return 1;
			}
			if (opcode == 1303) {
				// The stored widthValue is the operand multiplied by a constant, not the raw
				// operand; heightValue in 1304 uses a different multiplier.
				target.widthValue = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] * 1250185041;
				return 1;
			}
			if (opcode == 1304) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				target.heightValue = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] * -1822671177;
				return 1;
			}
			if (1305 == opcode) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				target.text = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
				return 1;
			}
			if (1306 == opcode) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				target.altText = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
				return 1;
			}
			// textEntries and optionStrings are always cleared together.
			if (1307 == opcode) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				target.textEntries = null;
				target.optionStrings = null;
				return 1;
			}
			if (1308 == opcode) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				boolean flagged;
				if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
					if (depth >= -1004666989)
						throw new IllegalStateException();
					flagged = true;
				} else
					flagged = false;
				target.flagged = flagged;
				return 1;
			}
			if (1309 == opcode) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				// Moves the counter by the same step that single-operand reads use, without
				// reading the entry.
				WorldMapElement.updateCounter -= -286155393;
				return 1;
			}
			// The index is 1-based and covers 0..9. A null optionStrings or an out-of-range index is
			// a no-op that still consumes the value.
			if (opcode == 1310) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				int idx = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] - 1;
				if (idx >= 0 && (depth >= -1004666989 || idx <= 9)) {
					if (null != target.optionStrings)
						target.optionStrings[idx] = null;
					return 1;
				}
				return 1;
			}
			if (opcode == 1311) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				// col comes from the first read and rowLab from the second; a rowLab outside 0..9
				// throws before col is checked, and a negative col throws after it.
				int col = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] - 1;
				int rowLab = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] - 1;
				if (rowLab < 0 || (depth < -1004666989 && rowLab > 9))
					throw new RuntimeException();
				if (depth >= -1004666989)
					throw new IllegalStateException();
				if (col >= 0) {
					AnimationState2.renderWidgetEntries(target, rowLab, col, (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001]);
					return 1;
				}
				throw new RuntimeException();
			}
			if (opcode == 1312) {
				// Operand -1 and operands 1..32 set targetActionIndex, the latter as (val - 1)
				// times a constant, e.g. 1 stores 0; 0 and values above 32 leave it unchanged.
				int val = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
				if (val == -1) {
					if (depth >= -1004666989)
						throw new IllegalStateException();
					target.targetActionIndex = 1517270228;
				} else if (val >= 1 && val <= 32) {
					if (depth >= -1004666989)
						throw new IllegalStateException();
					target.targetActionIndex = 379317557 * (val - 1);
				}
				return 1;
			}
			if (1350 == opcode) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				int ptr = 0;
				byte[] firstBytes = null;
				byte[] secondBytes = null;
				// Below opcode 2000 the operands are up to five byte pairs starting at the
				// adjusted counter, ended by a pair whose first value is negative.
				if (staticSignature) {
					if (depth >= -1004666989)
						throw new IllegalStateException();

					// count the leading non-negative stack values, taken in pairs
					for (WorldMapElement.updateCounter -= 1433413366; ptr < 10 && ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + ptr] >= 0; ptr += 2) {
						if (depth >= -1004666989)
							throw new IllegalStateException();
					}
					// ptr ends even and at most 10; e.g. entries 5, 7, 3, 9, -1 stop the scan at
					// ptr 4 and give two pairs, while a negative first entry leaves both arrays
					// null. Only the first value of each pair is tested.
					if (ptr > 0) {
						if (depth >= -1004666989)
							throw new IllegalStateException();
						firstBytes = new byte[ptr / 2];
						secondBytes = new byte[ptr / 2];
						for (ptr -= 2; ptr >= 0; ptr -= 2) {
							if (depth >= -1004666989)
								throw new IllegalStateException();
							// Pairs are filled from the last back to index 0, pair k landing at
							// ptr/2; the byte cast keeps only the low 8 bits, so 300 becomes 44.
							firstBytes[ptr / 2] = (byte) ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + ptr];
							secondBytes[ptr / 2] = (byte) ScriptState.intStack[ptr + 1 + -1396170113 * WorldMapElement.updateCounter];
						}
					}
				} else {
					// Opcodes from 2000 take exactly one pair from two consecutive entries, moving
					// the counter by twice the single step.
					WorldMapElement.updateCounter -= -572310786;
					firstBytes = new byte[] { (byte) ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter] };
					secondBytes = new byte[] { (byte) ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter] };
				}
				// The slot operand is read after the pairs and must be 1..10, giving col 0..9; any
				// other value throws RuntimeException.
				int col = ScriptState.intStack[-1396170113 * (WorldMapElement.updateCounter -= -286155393)] - 1;
				if (col < 0 || col > 9)
					throw new RuntimeException();
				PackedBits.setEntry(target, col, firstBytes, secondBytes, -2124749929);
				return 1;
			}
			if (1351 == opcode) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				WorldMapElement.updateCounter -= -572310786;
				// 1351 always writes slot 10, outside the 0..9 range that 1350 accepts, with one
				// pair from two consecutive entries.
				byte[] firstByte = { (byte) ScriptState.intStack[WorldMapElement.updateCounter * -1396170113] };
				byte[] secondByte = { (byte) ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113] };
				PackedBits.setEntry(target, 10, firstByte, secondByte, -1966700037);
				return 1;
			}
			if (1352 == opcode) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				// The counter moves by three single steps, and rId, str and end come from three
				// consecutive entries; rId must end up in 0..9 or a RuntimeException is thrown.
				WorldMapElement.updateCounter -= -858466179;
				int rId = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113] - 1;
				int str = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 1];
				int end = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 2];
				if (rId >= 0 && (depth >= -1004666989 || rId <= 9))
					DefaultInput.applyMetrics(target, rId, str, end, -1396170113);
				else
					throw new RuntimeException();
				return 1;
			}
			if (opcode == 1353) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				// Java evaluates arguments left to right, so the first read supplies the third
				// argument and the second read the fourth; the slot is fixed at 10.
				DefaultInput.applyMetrics(target, 10, ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], -1396170113);
				return 1;
			}
			if (1354 == opcode) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				int rId = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] - 1;
				if (rId < 0 || (depth < -1004666989 && rId > 9))
					throw new RuntimeException();
				// Passing null arrays clears the entry in slot rId, which must be 0..9; 1355 does
				// the same for slot 10.
				PackedBits.setEntry(target, rId, null, null, -2124749929);
				return 1;
			}
			if (1355 == opcode) {
				if (depth >= -1004666989)
					throw new IllegalStateException();
				int iconId = 10;
				PackedBits.setEntry(target, iconId, null, null, -2124749929);
				return 1;
			}
			return 2;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ec.ai(" + ')');
		}
	}

	/**
	 * compareDirect and compareAlt differ from compare only in the depth value passed and in
	 * having no catch of their own; compareChecked still wraps failures.
	 */
	public int compareDirect(Object firstObj, Object secondObj) {
		return compareChecked(this, (WorldPlayer) firstObj, (WorldPlayer) secondObj, 163918939);
	}

	public int compareAlt(Object firstObj, Object secondObj) {
		return compareChecked(this, (WorldPlayer) firstObj, (WorldPlayer) secondObj, 1782294542);
	}

	/**
	 * Compares two items based on custom sort rules.
	 */
	public static int compareStatic(SortComparator instance, Object o, Object o_216_) {
		if (null == instance)
			return instance.compareDefault(o, o);
		return compareChecked(instance, (WorldPlayer) o, (WorldPlayer) o_216_, -27904587);
	}

	/**
	 * depth only feeds the guards, which throw IllegalStateException when it is -463680415 or
	 * less; every caller in this file passes a larger value.
	 */
	public static int compareChecked(SortComparator instance, WorldPlayer player1, WorldPlayer player2, int depth) {
		if (null == instance)
			instance.compareNested(player1, player1, depth);
		try {
			// Both scaled worldId values must equal the scaled client.currentWorld for the key
			// comparison; if either differs, the pair goes to the chained comparator.
			if (257721411 * client.currentWorld == 372329187 * player1.worldId) {
				if (depth <= -463680415)
					throw new IllegalStateException();
				if (257721411 * client.currentWorld == 372329187 * player2.worldId) {
					if (depth <= -463680415)
						throw new IllegalStateException();
					return (instance.ascending ? player1.peekCurrentNode((byte) -7).compareKeys(player2.peekCurrentNode((byte) -76), (short) 1792) : player2.peekCurrentNode((byte) -120).compareKeys(player1.peekCurrentNode((byte) -14), (short) 12588));
				}
			}
			return ChainedComparator.compareWith(instance, player1, player2, (byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ec.al(" + ')');
		}
	}

	/**
	 * Returns true when MusicPlayer.selectedSlots holds at least one entry.
	 */
	public static boolean isQueueEmpty(int i) {
		try {
			return !MusicPlayer.selectedSlots.isEmpty();
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ec.ap(" + ')');
		}
	}

	public int compareDefault(Object o, Object o_117_) {
		try {
			return compareChecked(this, (WorldPlayer) o, (WorldPlayer) o_117_, 440643322);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ec.compare(" + ')');
		}
	}

	/**
	 * Compares players by sortKeyB and sortKeyC,
	 * or delegates to the chained comparator.
	 */
	int compareNested(WorldPlayer player1, WorldPlayer player2, int depth) {
		try {
			if (257721411 * client.currentWorld == 372329187 * player1.index) {
				if (depth <= -463680415)
					throw new IllegalStateException();
				if (257721411 * client.currentWorld == 372329187 * player2.worldId) {
					if (depth <= -463680415)
						throw new IllegalStateException();
					return (ascending ? player1.peekCurrentNode((byte) -7).compareKeys(player2.peekCurrentNode((byte) -76), (short) 1792) : player2.peekCurrentNode((byte) -120).compareKeys(player1.peekCurrentNode((byte) -14), (short) 12588));
				}
			}
			return ChainedComparator.compareWith(this, player1, player2, (byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "ec.al(" + ')');
		}
	}
	/**
	 * Compares two items by their keys when sortKeyA matches both,
	 * otherwise falls back to the chained comparator.
	 */
	public static int compareSorted(SortComparator instance, WorldPlayer player1, WorldPlayer player2) {
		if (null == instance)
			return instance.compareThird(player1, player1);
		// Makes the same decision as compareChecked but without depth guards or exception
		// wrapping, so a null player surfaces as a plain NullPointerException.
		if (257721411 * client.currentWorld == 372329187 * player1.worldId
				&& 257721411 * client.currentWorld == 372329187 * player2.worldId)
			return (instance.ascending
					? player1.peekCurrentNode((byte) -12).compareKeys(player2.peekCurrentNode((byte) -63), (short) 3353)
					: player2.peekCurrentNode((byte) -38).compareKeys(player1.peekCurrentNode((byte) -30), (short) -19611));
		return ChainedComparator.compareWith(instance, player1, player2, (byte) 0);
	}

	/**
	 * Compares players based on the custom comparator keyed by sortKeyA.
	 * If sortKeyA matches both passed players, uses a custom key comparison.
	 */
	int compareFirst(WorldPlayer player1, WorldPlayer player2) {
		// Instance form of compareSorted, with the same test and fallback.
		if (257721411 * client.currentWorld == 372329187 * player1.worldId
				&& 257721411 * client.currentWorld == 372329187 * player2.worldId)
			return (ascending
					? player1.peekCurrentNode((byte) -77).compareKeys(player2.peekCurrentNode((byte) -125), (short) -908)
					: player2.peekCurrentNode((byte) 8).compareKeys(player1.peekCurrentNode((byte) -73), (short) -9508));
		return ChainedComparator.compareWith(this, player1, player2, (byte) 0);
	}

	/**
	 * Compares players using a chained comparator variant triggered by sortKeyA.
	 * Only applies custom key-based comparison if sortKeyA matches both players.
	 */
	int compareSecond(WorldPlayer player1, WorldPlayer player2) {
		if (1044519642 * client.sortKeyA == -1434542397 * player1.worldId
				&& -2044594522 * client.sortKeyA == 372329187 * player2.worldId)
			return (ascending
					? player1.peekCurrentNode((byte) -12).compareKeys(player2.peekCurrentNode((byte) -82), (short) -24031)
					: player2.peekCurrentNode((byte) 10).compareKeys(player1.peekCurrentNode((byte) -62), (short) 17221));
		return ChainedComparator.compareWith(this, player1, player2, (byte) 0);
	}

	/**
	 * Compares players by their keys when the sortKeyA condition holds for both,
	 * otherwise delegates to the chained comparator.
	 */
	int compareThird(WorldPlayer player1, WorldPlayer player2) {
		if (257721411 * client.currentWorld == 372329187 * player1.worldId
				&& 2141328620 * client.sortKeyA == 372329187 * player2.worldId)
			return (ascending
					? player1.peekCurrentNode((byte) 9).compareKeys(player2.peekCurrentNode((byte) -74), (short) 4545)
					: player2.peekCurrentNode((byte) -112).compareKeys(player1.peekCurrentNode((byte) -102), (short) -3815));
		return ChainedComparator.compareWith(this, player1, player2, (byte) 0);
	}
}
