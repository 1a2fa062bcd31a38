package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class TextEditor {

	/**
	 * Mode value under which isWordChar accepts every character, so filterText leaves text
	 * unchanged.
	 */
	public static final int DEFAULT_MODE = 0;
	static final int ZERO = 0;
	/**
	 * Becomes true only through the focus setters, which refuse it while enabled is clear and
	 * collapse the selection onto the caret when it ends up clear. The blink checks and handleDrag
	 * require it.
	 */
	boolean focused;
	static final int TWO = 2;
	static final int THREE = 3;
	/**
	 * Multi-click window. A plain click restarts it, the tick methods count it down while it is
	 * positive, and a further plain click on anchorIndex while it is still positive selects a word
	 * or a line.
	 */
	int dragTimer;
	static final int ZERO_ALT = 0;
	/**
	 * Whether the field accepts focus. Clearing it through the enabled setters also clears
	 * focused.
	 */
	boolean enabled;
	/**
	 * Holds the edited text. The selection indices, scroll limits, pointer hit tests and limits
	 * all refer to this buffer.
	 */
	TextBuffer buffer = new TextBuffer();
	int viewWidth;
	/**
	 * Holds the anchor character index: the end of the selection that stays put when the caret
	 * extends it. getSelectionLine returns it.
	 */
	int selectionLine;
	/**
	 * Passed with the caret index to insertChar and insertCore whenever text is inserted.
	 */
	int anchorColumn;
	/**
	 * Blink phase from 0 to 59. The caret shows for values below 30, and a caret move resets it to
	 * 0 so the caret shows at once.
	 */
	int blinkTimer;
	/**
	 * Set by load and its copies after both buffers get a font, and returned by isEnabledFlag.
	 * Until it is set, setSelection and clampScroll store values unchecked, clampSelection trims
	 * nothing, and clicks map to index 0.
	 */
	boolean locked;
	/**
	 * Stored by setTabWidth, setUndoLimit and setTextCaret, and returned by getTabWidth and its
	 * copies.
	 */
	int tabWidth;
	/**
	 * Unit that handleDrag and handleMouse extend the selection by (characters, words or lines),
	 * chosen by the last click.
	 */
	int dragMode;
	/**
	 * Character filter read by isWordChar, and so by filterText, typing and paste. 0 accepts
	 * everything; 1 to 4 restrict it.
	 */
	int mode;
	/**
	 * Holds the caret character index: the moving end of the selection and the insertion point for
	 * typing and paste.
	 */
	int caretLine;
	static int scrollStatic;
	/**
	 * Index of the last plain or word click. Extend clicks and drags grow the selection from it,
	 * and a repeated plain click is compared against it.
	 */
	int anchorIndex;
	static final int ONE = 1;
	/**
	 * Second buffer, whose text getPlaceholder returns. The constructor, load and setCaret give it
	 * the same line limit, font and width limit as buffer.
	 */
	TextBuffer undoBuffer = new TextBuffer();
	/**
	 * Length limit applied by clampSelection: every character from this index on is cut.
	 */
	int maxLength;
	static final int TEN = 10;
	/**
	 * View height. Together with viewWidth it bounds scrolling, and computeSpacing divides it by
	 * the line height to get the page step.
	 */
	int viewHeight;
	/**
	 * Horizontal scroll offset, kept between 0 and clampScroll's limit once locked is set.
	 */
	int scrollX;
	int scrollY;
	/**
	 * Told through seek by notifyChange after text is changed, trimmed or deleted.
	 */
	Lifecycle changeListener;
	/**
	 * Told through seek by setSelection whenever the anchor or the caret changes.
	 */
	Lifecycle selectionListener;
	static final int FOUR = 4;

	/**
	 * Uses the same box computation as scrollToCaret, without its early return. The horizontal and
	 * vertical adjustments are chosen separately, so the view can scroll on one axis and not the
	 * other.
	 */
	void ensureCaretVisible() {
		// endPosition of the range from 0 to the caret gives the point where that text ends. Its
		// first value is the x and its second the y used for the box below.
		ObjectPair pair = buffer.selectRange(0, caretLine * 187195165, (byte) 46).endPosition((byte) 13);
		int lineHeight = TextBuffer.getScrollXOrZero(buffer, -252841185);
		int i = ((Integer) pair.first).intValue() - 10;
		int i1 = i + 20;
		int i2 = ((Integer) pair.second).intValue() - 3;
		int i3 = lineHeight + (6 + i2);
		int i4 = scrollX * 512023293;
		int i5 = i4 + viewWidth * -1136692745;
		int i6 = scrollY * -2104112029;
		int i7 = 1239414447 * viewHeight + i6;
		int i8 = scrollX * 512023293;
		int i9 = scrollY * -2104112029;
		// When the box starts before the view, the view scrolls left to the box's left edge. When
		// the box ends past the view, the view scrolls right just far enough for the box's right
		// edge to meet the view's right edge.
		if (i < i4) {
			i8 = i;
		} else if (i1 > i5) {
			i8 = i1 - -1136692745 * viewWidth;
		}
		// Makes the same choice vertically, using the box's top and bottom against scrollY and
		// viewHeight.
		if (i2 < i6) {
			i9 = i2;
		} else if (i3 > i7) {
			i9 = i3 - 1239414447 * viewHeight;
		}
		clampScroll(this, i8, i9, -2119606140);
	}

	/**
	 * Moves to the start of the word that holds the character before the caret. Example: in "ab
	 * cd", a caret at 5 goes to 3. A caret at 3 looks at the space at 2, whose bounds are (0,2),
	 * so it goes to 0 and skips the space. At index 0 nothing happens.
	 */
	public static void moveCaretLeftStatic(TextEditor editor, boolean z) {
		if (187195165 * editor.caretLine > 0) {
			moveCaret(editor, (Integer) editor.wordBounds(187195165 * editor.caretLine - 1, -905475068).first, z, 636603454);
		}
	}

	/**
	 * Places the caret at the text length. With z set, the anchor stays and the selection extends
	 * to the end.
	 */
	public void moveCaretToTextEnd(boolean z) {
		moveCaret(this, buffer.length(1697873837), z, 1358312321);
	}

	/**
	 * Disabling also clears focused, while enabling leaves focused as it was. i must be below
	 * -412848073.
	 */
	public void setEnabled(boolean enabled, int i) {
		try {
			this.enabled = enabled;
			boolean z;
			if (enabled) {
				if (i >= -412848073) {
					throw new IllegalStateException();
				}
				if (focused) {
					if (i >= -412848073) {
						return;
					}
					z = true;
				} else {
					z = false;
				}
			} else {
				z = false;
			}
			// With enabled set, focused keeps its value; with enabled clear, focused is forced
			// off. Unlike the focus setters, this does not collapse the selection.
			focused = z;
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ac(").append(')').toString());
		}
	}

	/**
	 * Replaces the second buffer's text as given, with no mode filtering, limit trimming or
	 * listener call, and returns true.
	 */
	boolean appendText(String text, int guard) {
		try {
			undoBuffer.assignText(text, 1427359540);
			return true;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.au(").append(')').toString());
		}
	}

	/**
	 * Gives both buffers the font and sets locked, then runs the scroll clamp, selection clamp and
	 * limit trim that were skipped while locked was clear. Returns true on the first load or when
	 * any of those steps changed something. Trimming also tells changeListener.
	 */
	boolean load(FontRenderer font, int i) {
		try {
			boolean z;
			if (!locked) {
				// On a first load, i must equal 825160067. The first load counts as a change by
				// itself.
				if (i != 825160067) {
					throw new IllegalStateException();
				}
				z = true;
			} else {
				z = false;
			}
			boolean z1 = z;
			buffer.setFont(font, (byte) -10);
			undoBuffer.setFont(font, (byte) -100);
			// locked must be set before the clamps below, since setSelection, clampScroll and
			// clampSelection only store or skip while it is clear.
			locked = true;
			// The non-short-circuit | makes clampScroll and setSelection both run even once an
			// earlier term is true. setSelection gets the stored indices back, so it only cuts
			// them to the text length.
			boolean z2 = z1 | clampScroll(this, scrollX * 512023293, -2104112029 * scrollY, -2050517737)
					| setSelection(selectionLine * 1490520249, caretLine * 187195165, -787675742);
			if (clampSelection((byte) 84)) {
				if (i != 825160067) {
					throw new IllegalStateException();
				}
				notifyChange(-2105805028);
				z2 = true;
			}
			return z2;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.as(").append(')').toString());
		}
	}

	/**
	 * Stores the view size. A difference in either value counts as a change, and scroll is clamped
	 * again because its limits depend on the size. guard must be positive.
	 */
	public boolean setCaretPosition(int width, int height, byte guard) {
		try {
			boolean z;
			if (width == -1136692745 * viewWidth) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				if (viewHeight * 1239414447 == height) {
					z = false;
				} else {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					z = true;
				}
			} else {
				z = true;
			}
			boolean z1 = z;
			viewWidth = width * -624255033;
			viewHeight = height * -16572337;
			// | is used rather than || so that scroll is clamped to the new size even when the
			// size change alone already makes the result true.
			return z1 | clampScroll(this, 512023293 * scrollX, scrollY * -2104112029, -2040762214);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ah(").append(')').toString());
		}
	}

	/**
	 * A negative limit means unlimited and is stored as Integer.MAX_VALUE. Both buffers receive
	 * the same limit so they stay in step, and any text cut by the limits is notified. guard must be
	 * above -517997748.
	 */
	public boolean setCaret(int maxWidth, int guard) {
		try {
			if (maxWidth < 0) {
				if (guard <= -517997748) {
					throw new IllegalStateException();
				}
				maxWidth = Integer.MAX_VALUE;
			}
			boolean z;
			// The result counts as a change when the new limit differs from the buffer's current
			// wrap width.
			if (maxWidth != buffer.getWrapWidth(-66017056)) {
				if (guard <= -517997748) {
					throw new IllegalStateException();
				}
				z = true;
			} else {
				z = false;
			}
			boolean z1 = z;
			buffer.setMaxWidth(maxWidth, -380436132);
			undoBuffer.setMaxWidth(maxWidth, 1227973791);
			if (clampSelection((byte) 6)) {
				if (guard <= -517997748) {
					throw new IllegalStateException();
				}
				notifyChange(-1985131333);
				z1 = true;
			}
			return z1;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ap(").append(')').toString());
		}
	}

	/**
	 * When locked is clear, stores the requested offsets as given and returns false. Otherwise
	 * clamps both axes and returns whether either offset moved. guard must be below -2013137118 on
	 * the unlocked path, and also when only scrollY moved.
	 */
	public static boolean clampScroll(TextEditor editor, int newScrollX, int newScrollY, int guard) {
		if (editor == null) {
			editor.updateAnchor(newScrollX, newScrollX, newScrollX);
		}
		try {
			if (!editor.isEnabledFlag(-355071404)) {
				if (guard >= -2013137118) {
					throw new IllegalStateException();
				}
				editor.scrollX = newScrollX * -1163161003;
				editor.scrollY = newScrollY * 1662195019;
				return false;
			}
			// The old offsets are kept so the return value can compare against them after
			// clamping.
			int i3 = editor.scrollX * 512023293;
			int i4 = -2104112029 * editor.scrollY;
			// The horizontal range is 0 up to totalWidth minus viewWidth plus 2, and is never
			// negative. The vertical range is 0 up to totalHeight minus viewHeight plus 1. Example:
			// totalWidth 300 and viewWidth 200 give a limit of 102, so a request of 150 is stored
			// as 102 and a request of -5 as 0.
			int max = Math.max(0, TextBuffer.contentWidth(editor.buffer) - editor.viewWidth * -1136692745 + 2);
			int max1 = Math.max(0, editor.buffer.contentHeight(1119499925) - editor.viewHeight * 1239414447 + 1);
			editor.scrollX = Math.max(0, Math.min(max, newScrollX)) * -1163161003;
			editor.scrollY = Math.max(0, Math.min(max1, newScrollY)) * 1662195019;
			// Returns false only when both offsets came out as before.
			if (512023293 * editor.scrollX == i3) {
				if (-2104112029 * editor.scrollY == i4) {
					return false;
				}
				if (guard >= -2013137118) {
					throw new IllegalStateException();
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ag(").append(')').toString());
		}
	}

	/**
	 * Returns the buffer's wrap width, the value setCaret compares a new limit against, not the
	 * text length.
	 */
	public int getLength() {
		return buffer.getWrapWidth(1081982619);
	}

	/**
	 * Sets maxLength, the length at which clampSelection cuts text, and applies it at once. b
	 * must be above 1 when text is cut.
	 */
	public boolean setMaxLength(int i, byte b) {
		try {
			maxLength = 960342181 * i;
			if (clampSelection((byte) 7)) {
				if (b <= 1) {
					throw new IllegalStateException();
				}
				notifyChange(-1954056354);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.aj(").append(')').toString());
		}
	}

	/**
	 * Same range rule as setAlignmentIfValid. guard must not equal 782021347.
	 */
	public boolean setCursorIfValid(int horizontalAlignment, int verticalAlignment, int guard) {
		try {
			// i3 starts at 1 and is cleared when either alignment lies outside 0 to 2, so only a
			// pair that is valid on both axes reaches the buffer.
			int i3 = 1;
			if (horizontalAlignment >= 0) {
				if (guard == 782021347) {
					throw new IllegalStateException();
				}
				if (horizontalAlignment > 2) {
					if (guard == 782021347) {
						throw new IllegalStateException();
					}
					i3 = 0;
				}
			} else {
				i3 = 0;
			}
			if (verticalAlignment >= 0) {
				if (guard == 782021347) {
					throw new IllegalStateException();
				}
				if (verticalAlignment > 2) {
					if (guard == 782021347) {
						throw new IllegalStateException();
					}
					i3 = 0;
				}
			} else {
				i3 = 0;
			}
			if (i3 != 0) {
				if (guard == 782021347) {
					throw new IllegalStateException();
				}
				// The buffer's own result is returned as the change flag.
				return TextBuffer.setCursorOf(buffer, horizontalAlignment, verticalAlignment, 63353324);
			}
			return false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ay(").append(')').toString());
		}
	}

	/**
	 * Advances blinkTimer by one modulo 60, so 59 wraps to 0, and counts dragTimer down while it
	 * is positive.
	 */
	public static void advanceBlink(TextEditor editor) {
		editor.blinkTimer = (editor.blinkTimer * -347335307 + 1) % 60 * 1718244061;
		if (-2042855855 * editor.dragTimer > 0) {
			editor.dragTimer -= -766366823;
		}
	}

	/**
	 * Passes offsetX straight to buffer.setScrollX. This class's scrollX field does not change,
	 * and guard is not read.
	 */
	public void scrollXValue(int offsetX, int guard) {
		try {
			buffer.setScrollX(offsetX, -2086383467);
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.aa(").append(')').toString());
		}
	}

	/**
	 * Switching mode filters the current text again. Filtering only removes characters, so a
	 * change in length is enough to detect any change. When the text shrank, scroll and limits are
	 * applied again and the change listener is told. guard must be above 1017929048.
	 */
	public boolean setMode(int newMode, int guard) {
		try {
			// mode is stored first because filterText reads it through isWordChar.
			mode = 2113226835 * newMode;
			String s = buffer.text(-2086484807);
			int length = s.length();
			String s1 = filterText(s, -327249713);
			if (s1.length() != length) {
				if (guard <= 1017929048) {
					throw new IllegalStateException();
				}
				buffer.assignText(s1, 1518107908);
				// Order matters: scroll is clamped to the shorter text, then the limits and the
				// selection are applied, and only then is changeListener told.
				clampScroll(this, 512023293 * scrollX, -2104112029 * scrollY, -2120704679);
				clampSelection((byte) 61);
				notifyChange(-2102362113);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ai(").append(')').toString());
		}
	}

	/**
	 * Collapses the selection at index 0, or extends the selection to index 0 when z is set.
	 */
	public void moveCaretHome(boolean z) {
		moveCaret(this, 0, z, 1437689844);
	}

	/**
	 * Backspace. When a selection exists, isLockedStatic deletes it and nothing else happens.
	 * Otherwise the character before the caret is deleted and both ends move to the index deleteAt
	 * returns. At index 0 with nothing selected, nothing changes. i must be above 6776679 when
	 * nothing is selected.
	 */
	public void deleteSelectedChars(int i) {
		try {
			if (!isLockedStatic(this, 614447287)) {
				if (i <= 6776679) {
					throw new IllegalStateException();
				}
				if (187195165 * caretLine > 0) {
					if (i <= 6776679) {
						throw new IllegalStateException();
					}
					int caret = buffer.deleteAt(caretLine * 187195165 - 1, -65093288);
					notifyChange(-2023672833);
					setSelection(caret, caret, 435118405);
				}
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.at(").append(')').toString());
		}
	}

	/**
	 * Puts the anchor at 0 and the caret at the text length, so the view scrolls to the end. i is
	 * not read.
	 */
	public void selectAll(int i) {
		try {
			setSelection(0, buffer.length(2025468615), 1224481563);
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ad(").append(')').toString());
		}
	}

	/**
	 * Sets the anchor and the caret and returns whether either end changed. The last
	 * argument must not equal 1654238428.
	 */
	public boolean setSelection(int anchor, int caret, int guard) {
		try {
			// While locked is clear, both indices are stored as given, with no cutting, scrolling
			// or listener call, and false is returned.
			if (!isEnabledFlag(-1506063140)) {
				if (guard == 1654238428) {
					throw new IllegalStateException();
				}
				selectionLine = anchor * -1336803959;
				caretLine = caret * -1323738315;
				return false;
			}
			// Indices above the text length are cut to it. Values at or below the length pass
			// through unchanged.
			if (anchor > buffer.length(-792064397)) {
				if (guard == 1654238428) {
					throw new IllegalStateException();
				}
				anchor = buffer.length(1497053860);
			}
			if (caret > buffer.length(-714696140)) {
				caret = buffer.length(-2134741425);
			}
			boolean z;
			if (selectionLine * 1490520249 == anchor) {
				if (guard == 1654238428) {
					throw new IllegalStateException();
				}
				if (187195165 * caretLine == caret) {
					z = false;
				} else {
					if (guard == 1654238428) {
						throw new IllegalStateException();
					}
					z = true;
				}
			} else {
				z = true;
			}
			boolean z1 = z;
			// The anchor is stored even when it is unchanged. Only a caret move resets the blink
			// and scrolls, so changing just the anchor does not scroll.
			selectionLine = -1336803959 * anchor;
			if (187195165 * caretLine != caret) {
				if (guard == 1654238428) {
					throw new IllegalStateException();
				}
				caretLine = caret * -1323738315;
				blinkTimer = 0;
				scrollToCaret((byte) -77);
			}
			// selectionListener hears at most once per call, and only when an end changed.
			if (z1) {
				if (guard == 1654238428) {
					throw new IllegalStateException();
				}
				if (null != selectionListener) {
					if (guard == 1654238428) {
						throw new IllegalStateException();
					}
					selectionListener.seek(-1845830227);
				}
			}
			return z1;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.aw(").append(')').toString());
		}
	}

	/**
	 * Both buffers start limited to one line, so the editor is single-line until setMaxLines
	 * raises the limit.
	 */
	TextEditor() {
		focused = false;
		enabled = true;
		blinkTimer = 0;
		locked = false;
		tabWidth = 0;
		dragMode = 0;
		mode = 0;
		caretLine = 0;
		selectionLine = 0;
		anchorIndex = 0;
		dragTimer = 0;
		anchorColumn = 394990053;
		maxLength = 1187141467;
		viewWidth = 0;
		viewHeight = 0;
		scrollX = 0;
		scrollY = 0;
		buffer.setLineLimit(1, (byte) 0);
		undoBuffer.setLineLimit(1, (byte) 0);
	}

	/**
	 * Same as moveCaretHome. i is not read.
	 */
	public void moveCaretHomeChecked(boolean z, int i) {
		try {
			moveCaret(this, 0, z, 834673602);
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ae(").append(')').toString());
		}
	}

	/**
	 * Passes i straight to buffer.setScrollX. The scrollX field here is untouched.
	 */
	public void setScroll(int i) {
		buffer.setScrollX(i, -1950264045);
	}

	/**
	 * Deletes the selected range, tells changeListener, and collapses both ends at the index
	 * deleteRangeWord returns. When anchor and caret are equal, returns false and does nothing.
	 */
	boolean moveCaretRightIfAllowed() {
		if (!hasSelection((byte) -12)) {
			return false;
		}
		int caret = buffer.deleteRangeWord(1490520249 * selectionLine, 187195165 * caretLine, (short) 128);
		notifyChange(-2087380544);
		setSelection(caret, caret, 1774927744);
		return true;
	}

	/**
	 * Right arrow. With a selection and z clear, the caret collapses onto the selection's upper
	 * end instead of moving. Otherwise the caret steps one to the right unless it is already at
	 * the end; with z set the anchor stays, which extends the selection. i must equal 1219669228
	 * when there is a selection or the caret can move.
	 */
	public void moveCaretRightBy(boolean z, int i) {
		try {
			if (hasSelection((byte) 14)) {
				if (i != 1219669228) {
					throw new IllegalStateException();
				}
				if (!z) {
					moveCaret(this, Math.max(selectionLine * 1490520249, caretLine * 187195165), z, 1526566906);
					return;
				}
			}
			if (187195165 * caretLine < buffer.length(-1108508143)) {
				if (i != 1219669228) {
					throw new IllegalStateException();
				}
				moveCaret(this, 187195165 * caretLine + 1, z, 1189002624);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bi(").append(')').toString());
		}
	}

	/**
	 * Same move as moveCaretLeftStatic: to the start of the word before the caret. i is not read.
	 */
	public void moveCaretLastBy(boolean z, int i) {
		try {
			if (187195165 * caretLine > 0) {
				moveCaret(this, (Integer) wordBounds(187195165 * caretLine - 1, 640865325).first, z, 1372679672);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bw(").append(')').toString());
		}
	}

	/**
	 * Tests the code point alone for space, newline or tab, as isSeparator does without its guard.
	 * editor is not read on this path.
	 */
	public static boolean isSpaceOrNewline(TextEditor editor, int i) {
		if (editor == null) {
			editor.filterUndoText(i);
		}
		return 32 == i || i == 10 || 9 == i;
	}

	/**
	 * Moves the caret one line down through moveByLines, unless it already sits at the text end. i
	 * must equal 150716395 when it moves.
	 */
	public static void moveCaretLeftOnly(TextEditor editor, boolean z, int i) {
		if (editor == null) {
			editor.moveCaretDownBuffered(z, i);
			return;
		}
		try {
			if (editor.caretLine * 187195165 < editor.buffer.length(-1954770176)) {
				if (i != 150716395) {
					throw new IllegalStateException();
				}
				moveCaret(editor, TextBuffer.moveByLines(editor.buffer, 187195165 * editor.caretLine, 1, (byte) 29), z, 842819840);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bm(").append(')').toString());
		}
	}

	/**
	 * Moves the caret one line up through moveByLines. At index 0 nothing happens.
	 */
	public void moveCaretPreviousLine(boolean z, int i) {
		try {
			if (caretLine * 187195165 > 0) {
				moveCaret(this, TextBuffer.moveByLines(buffer, 187195165 * caretLine, -1, (byte) 120), z, 1606801408);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.be(").append(')').toString());
		}
	}

	public boolean isEnabled(byte b) {
		try {
			return enabled;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bb(").append(')').toString());
		}
	}

	/**
	 * Page down. The step is the number of lines that fit in the view, from computeSpacing.
	 * Example: viewHeight 200 and line height 16 move 12 lines. At the text end nothing happens.
	 */
	public void moveCaretNextLine(boolean z, int i) {
		try {
			if (187195165 * caretLine < buffer.length(443661881)) {
				int step = computeSpacing(-2008161514);
				moveCaret(this, TextBuffer.moveByLines(buffer, 187195165 * caretLine, step, (byte) 18), z, -153744771);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bv(").append(')').toString());
		}
	}

	/**
	 * Hit-tests at the caret's x and at scrollY, the top edge of the view, so the caret moves to
	 * the first visible row near its column.
	 */
	public void moveCaretToRowEdge(boolean z, int i) {
		try {
			ObjectPair pair = buffer.selectRange(0, 187195165 * caretLine, (byte) 101).endPosition((byte) 13);
			moveCaret(this, buffer.lineAt((Integer) pair.first, scrollY * -2104112029, -711623776), z, -127373143);
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bx(").append(')').toString());
		}
	}

	/**
	 * True when the buffer's line limit is above 1, the multi-line case. The constructor starts
	 * the limit at 1.
	 */
	public boolean hasLines() {
		return getMaxLinesChecked(433447528) > 1;
	}

	/**
	 * Handles a click. byWord selects by words and extend extends from the stored anchor; with both, the
	 * selection grows by whole words from the anchor's word. A plain click repeated on the anchor
	 * index while the multi-click window is open selects the word. A further click, once a
	 * selection exists, selects the line. guard must not equal 2.
	 */
	public void handleClick(int x, int y, boolean byWord, boolean extend, byte guard) {
		try {
			int i2 = 0;
			int i3;
			// Without a font the pointer cannot be mapped, so every click lands on index 0.
			if (!locked) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				i3 = 0;
			} else {
				// View coordinates become text coordinates: the scroll offsets are added and the
				// caretBounds offset subtracted. lineAt then maps the point to a character index.
				int i4 = x + scrollX * 512023293;
				int i5 = y + -2104112029 * scrollY;
				ObjectPair pair = caretBounds((byte) 63);
				i3 = buffer.lineAt(i4 - ((Integer) pair.first).intValue(), i5 - ((Integer) pair.second).intValue(), -969408597);
			}
			if (byWord) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				if (extend) {
					if (guard == 2) {
						throw new IllegalStateException();
					}
					// dragMode is set so that a following drag extends by words.
					dragMode = 1202053819;
					ObjectPair pair = wordBounds(i3, 142798728);
					// The anchor's word and the clicked word are joined, and applyRange picks the
					// direction.
					applyRange(wordBounds(-1541995483 * anchorIndex, -643270386), pair, (byte) -54);
					return;
				}
			}
			if (byWord) {
				if (guard == 2) {
					return;
				}
				dragMode = 1202053819;
				ObjectPair pair = wordBounds(i3, 1414611496);
				setSelection((Integer) pair.first, (Integer) pair.second, 230107724);
				// The anchor moves to the word start, so later extend clicks and drags extend from
				// there.
				anchorIndex = ((Integer) pair.first).intValue() * 568424365;
			} else if (extend) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				// Extends from anchorIndex, not from selectionLine, so the anchor of the last
				// click holds even if keys have moved the selection since.
				setSelection(anchorIndex * -1541995483, i3, 1556984564);
			} else {
				// A positive dragTimer means the multi-click window from the previous plain click
				// is still open.
				if (dragTimer * -2042855855 > 0) {
					if (guard == 2) {
						throw new IllegalStateException();
					}
					if (i3 == -1541995483 * anchorIndex) {
						if (guard == 2) {
							return;
						}
						// When nothing is selected yet, this second click selects the word. When a
						// selection is already there, such as that word, the third click selects
						// the whole line.
						if (187195165 * caretLine == selectionLine * 1490520249) {
							if (guard == 2) {
								throw new IllegalStateException();
							}
							dragMode = 1202053819;
							ObjectPair pair = wordBounds(i3, 1812187904);
							setSelection((Integer) pair.first, (Integer) pair.second, -1134587220);
						} else {
							dragMode = -1890859658;
							ObjectPair pair = lineBounds(i3, 1575821571);
							setSelection((Integer) pair.first, (Integer) pair.second, -481930885);
						}
					} else {
						// A click on another index collapses the selection there and moves the
						// anchor with it. The branch at 694 does the same when the window has
						// closed.
						dragMode = 0;
						setSelection(i3, i3, -1752113345);
						anchorIndex = i3 * 568424365;
					}
				} else {
					dragMode = 0;
					setSelection(i3, i3, -1752113345);
					anchorIndex = i3 * 568424365;
				}
				// The window reopens after every plain click, including word and line selections,
				// so a further click can step up again.
				dragTimer = -1593144503;
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bf(").append(')').toString());
		}
	}

	/**
	 * Applies only while both locked and focused are set. Maps the pointer as handleClick does and
	 * extends from the stored anchor by characters, words or lines according to dragMode. An
	 * unrecognised dragMode leaves the selection unchanged. guard must not be 0.
	 */
	public void handleDrag(int x, int y, byte guard) {
		try {
			if (locked) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
				if (isFocusedChecked((byte) 64)) {
					if (guard == 0) {
						return;
					}
					int i2 = x + 512023293 * scrollX;
					int i3 = y + scrollY * -2104112029;
					ObjectPair pair = caretBounds((byte) 64);
					int index = this.buffer.lineAt(i2 - ((Integer) pair.first).intValue(), i3 - ((Integer) pair.second).intValue(),
							-2081375339);
					// The mode set by the last click picks the unit. A character drag keeps
					// selectionLine and moves the caret. Word and line drags rebuild the range
					// from anchorIndex, so the first unit stays selected.
					switch (dragMode * 66982515) {
						case 0:
							{
								setSelection(1490520249 * selectionLine, index, 974778470);
								break;
							}
						case 1:
							applyRange(wordBounds(-1541995483 * anchorIndex, 1354836335), wordBounds(index, 1352169488), (byte) -125);
							break;
						case 2:
							applyRange(lineBounds(anchorIndex * -1541995483, 2058954131), lineBounds(index, -1927280051), (byte) -59);
							break;
						default:
							break;
					}
				}
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bc(").append(')').toString());
		}
	}

	/**
	 * Moves the caret to the start of its line, just past the previous '\n'. Example: in "ab\ncd",
	 * a caret at 4 goes to 3.
	 */
	public void moveCaretToLast(boolean z) {
		moveCaret(this, (Integer) lineBounds(caretLine * 187195165, 834377857).first, z, 27565217);
	}

	/**
	 * Scrolls up by one line height and stops at 0. Example: scrollY 10 with line height 16 gives
	 * 0. i is not read.
	 */
	public void clampEndScrollX(int i) {
		try {
			scrollY = Math.max(0, scrollY * -2104112029 - TextBuffer.getScrollXOrZero(buffer, -252841185)) * 1662195019;
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bh(").append(')').toString());
		}
	}

	/**
	 * Scrolls down by one line height. The cap is where the end of the content meets the bottom of
	 * the view, without the extra unit that clampScroll allows. Example: totalHeight 500,
	 * viewHeight 100, line height 16 and scrollY 390 give 400.
	 */
	public void clampEndScroll(byte b) {
		try {
			scrollY = Math.min(Math.max(0, buffer.contentHeight(1139337604) - 1239414447 * viewHeight), scrollY * -2104112029 + TextBuffer.getScrollXOrZero(buffer, -252841185))
					* 1662195019;
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bg(").append(')').toString());
		}
	}

	/**
	 * Same click handling as handleClick, without the guard checks.
	 */
	public void handleClickAt(int x, int y, boolean byWord, boolean extend) {
		int i2 = 0;
		int i3;
		if (!locked) {
			i3 = 0;
		} else {
			int i4 = x + scrollX * 512023293;
			int i5 = y + -2104112029 * scrollY;
			ObjectPair pair = caretBounds((byte) 101);
			i3 = buffer.lineAt(i4 - ((Integer) pair.first).intValue(), i5 - ((Integer) pair.second).intValue(), -2084562417);
		}
		if (byWord && extend) {
			dragMode = 1202053819;
			ObjectPair pair = wordBounds(i3, 1686129238);
			applyRange(wordBounds(-1541995483 * anchorIndex, -1484735876), pair, (byte) -15);
		} else if (byWord) {
			dragMode = 1202053819;
			ObjectPair pair = wordBounds(i3, -1524774617);
			setSelection((Integer) pair.first, (Integer) pair.second, 831210709);
			anchorIndex = ((Integer) pair.first).intValue() * 568424365;
		} else if (extend) {
			setSelection(anchorIndex * -1541995483, i3, 1833426796);
		} else {
			if (dragTimer * -2042855855 > 0 && i3 == -1541995483 * anchorIndex) {
				if (187195165 * caretLine == selectionLine * 1490520249) {
					dragMode = 1202053819;
					ObjectPair pair = wordBounds(i3, 683543998);
					setSelection((Integer) pair.first, (Integer) pair.second, 53101903);
				} else {
					dragMode = -1890859658;
					ObjectPair pair = lineBounds(i3, -2087651670);
					setSelection((Integer) pair.first, (Integer) pair.second, 445161174);
				}
			} else {
				dragMode = 0;
				setSelection(i3, i3, 1368044768);
				anchorIndex = i3 * 568424365;
			}
			dragTimer = -1593144503;
		}
	}

	public TextBuffer getBuffer(int i) {
		try {
			return buffer;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bu(").append(')').toString());
		}
	}

	public int getMode() {
		return 2055224283 * mode;
	}

	/**
	 * Returns the buffer's range from anchor to caret, the selected text. i is not read.
	 */
	public TextLine getLineAt(int i) {
		try {
			return buffer.selectRange(selectionLine * 1490520249, 187195165 * caretLine, (byte) 4);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bz(").append(')').toString());
		}
	}

	/**
	 * Stores width into tabWidth, as setTabWidth does. guard is not read.
	 */
	public void setUndoLimit(int width, int guard) {
		try {
			tabWidth = -510977569 * width;
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ck(").append(')').toString());
		}
	}

	/**
	 * True only while focused is set and the timer is in the first half of its 60-step cycle. i must
	 * be below -1193151301.
	 */
	public boolean isBlinkOn(int i) {
		try {
			if (isFocusedChecked((byte) 70)) {
				if (i >= -1193151301) {
					throw new IllegalStateException();
				}
				if (-347335307 * blinkTimer % 60 < 30) {
					if (i >= -1193151301) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.by(").append(')').toString());
		}
	}

	/**
	 * Returns the anchor index.
	 */
	public int getSelectionLine(int i) {
		try {
			return selectionLine * 1490520249;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cs(").append(')').toString());
		}
	}

	/**
	 * Same rule as setEnabled, without its argument check.
	 */
	public void setEnabledMirror2(boolean enabled) {
		this.enabled = enabled;
		focused = enabled && focused;
	}

	public int getCaretLine() {
		return 187195165 * caretLine;
	}

	/**
	 * The caret blink timer, 0 to 59.
	 */
	int getBlinkState(byte b) {
		return blinkTimer * -347335307;
	}

	/**
	 * Whether the input takes edits (the enabled flag).
	 */
	boolean isValid(int i) {
		return enabled;
	}

	/**
	 * Whether the input has focus: focused is only set while enabled, and clearing it drops the
	 * selection.
	 */
	boolean isFocused(byte b) {
		return focused;
	}

	/**
	 * The lower end of the selection, whichever way it was made.
	 */
	int getSelectionStart(byte b) {
		return Math.min(1490520249 * selectionLine, 187195165 * caretLine);
	}

	/**
	 * The upper end of the selection, whichever way it was made.
	 */
	int getSelectionEnd(byte b) {
		return Math.max(1490520249 * selectionLine, 187195165 * caretLine);
	}

	/**
	 * Static read of the horizontal scroll offset. i is not read.
	 */
	static int getScrollX(TextEditor editor, int i) {
		return 512023293 * editor.scrollX;
	}

	int getHorizontalAlignment(int i) {
		return 2002977425 * buffer.horizontalAlignment;
	}

	int getVerticalAlignment(int i) {
		return -1196303943 * buffer.alignment;
	}

	/**
	 * Returns the main buffer's text, which is already filtered when it came in through
	 * replaceText or its copies.
	 */
	String getText(int i) {
		return buffer.text(-2086484807);
	}

	/**
	 * The text shown while the input is empty and unfocused (the second buffer, as script op 2619
	 * reads it).
	 */
	String getPlaceholder(int i) {
		return undoBuffer.text(-1951962535);
	}

	/**
	 * Writes text into the editor (skipped when it is already the text) and then sets or clears
	 * focused as flag says.
	 */
	static void applyUpdate(TextEditor editor, String text, boolean flag, int guard) {
		editor.appendLine(text);
		setFocusedStatic(editor, flag, (byte) 0);
	}

	/**
	 * Returns the same value as getLength: the buffer's wrap width.
	 */
	public int getBufferLengthByte(byte b) {
		try {
			return buffer.getWrapWidth(-41176141);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cj(").append(')').toString());
		}
	}

	/**
	 * Returns the buffer's line limit. clampSelection cuts text past it.
	 */
	public int getMaxLinesChecked(int i) {
		try {
			return buffer.getLineLimit(909327388);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cm(").append(')').toString());
		}
	}

	public int getMaxLength(int i) {
		try {
			return maxLength * 1005190957;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cu(").append(')').toString());
		}
	}

	/**
	 * Accepts space (32), newline (10) and tab (9). For a tab, guard must not equal 1915677935.
	 */
	boolean isSeparator(int ch, int guard) {
		try {
			if (32 != ch && ch != 10) {
				if (9 != ch) {
					return false;
				}
				if (guard == 1915677935) {
					throw new IllegalStateException();
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cf(").append(')').toString());
		}
	}

	/**
	 * Returns the width of the laid-out text, which bounds horizontal scrolling in clampScroll.
	 */
	public int getBufferSize(int i) {
		try {
			return TextBuffer.contentWidth(buffer);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cv(").append(')').toString());
		}
	}

	/**
	 * Returns the height of the laid-out text, which bounds vertical scrolling in clampScroll.
	 */
	public int getBufferLength(int i) {
		try {
			return buffer.contentHeight(-1063682676);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cn(").append(')').toString());
		}
	}

	/**
	 * Left arrow. With a selection and z clear, the caret collapses onto the selection's lower
	 * end. Otherwise it steps one left unless it is at 0, extending the selection when z is set. i
	 * must be above -850535631 when there is a selection.
	 */
	public void moveCaretLeftOrEnd(boolean z, int i) {
		try {
			if (hasSelection((byte) 18)) {
				if (i <= -850535631) {
					throw new IllegalStateException();
				}
				if (!z) {
					if (i <= -850535631) {
						throw new IllegalStateException();
					}
					moveCaret(this, Math.min(1490520249 * selectionLine, 187195165 * caretLine), z, 614934706);
					return;
				}
			}
			if (caretLine * 187195165 > 0) {
				moveCaret(this, 187195165 * caretLine - 1, z, -256546813);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bn(").append(')').toString());
		}
	}

	public int getModeIndex(int i) {
		try {
			return 2055224283 * mode;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cx(").append(')').toString());
		}
	}

	/**
	 * A selection exists when anchor and caret differ. b must not be 3 in that case.
	 */
	boolean hasSelection(byte b) {
		try {
			boolean z;
			if (1490520249 * selectionLine != 187195165 * caretLine) {
				if (b == 3) {
					throw new IllegalStateException();
				}
				z = true;
			} else {
				z = false;
			}
			return z;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cr(").append(')').toString());
		}
	}

	/**
	 * Joins an anchor range and a pointer range into one selection that keeps the anchor range
	 * covered. When the pointer range starts earlier, the anchor goes to the anchor range's end
	 * and the caret to the pointer range's start. Otherwise the anchor takes the start and the
	 * caret the end. Example: anchor word (3,5) and pointer word (0,2) give anchor 5 and caret 0.
	 * b must be below 1 in the first case.
	 */
	void applyRange(ObjectPair start, ObjectPair end, byte b) {
		try {
			if (((Integer) end.first).intValue() < ((Integer) start.first).intValue()) {
				if (b >= 1) {
					throw new IllegalStateException();
				}
				setSelection((Integer) start.second, (Integer) end.first, 399365070);
			} else {
				setSelection((Integer) start.first, (Integer) end.second, -795886688);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cy(").append(')').toString());
		}
	}

	/**
	 * Returns the run of non-separator characters around index as (start inclusive, end
	 * exclusive). Space, newline and tab are the separators. Example, for "ab cd": index 4 gives
	 * (3,5), and index 2, which sits on the space, gives (0,2). An empty buffer gives (0,0).
	 */
	ObjectPair wordBounds(int index, int guard) {
		try {
			int length = buffer.length(-442972462);
			int i2 = 0;
			int i3 = length;
			int i4 = index;
			// Walks left while the character before i4 is not a separator. A separator stops the
			// scan with the start just past it; reaching 0 leaves the start at 0.
			while (i4 > 0) {
				if (!isSeparator(TextBuffer.getCharOf(buffer, i4 - 1, (byte) 1).kind, 1909779531)) {
					i4--;
					continue;
				}
				if (guard == -668755354) {
					throw new IllegalStateException();
				}
				i2 = i4;
				break;
			}
			int i5 = index;
			// Walks right until it reaches a separator. If there is none, the end stays at the
			// buffer length. guard must not equal -668755354 once this scan runs.
			while (i5 < length) {
				if (guard == -668755354) {
					throw new IllegalStateException();
				}
				if (!isSeparator(TextBuffer.getCharOf(buffer, i5, (byte) 1).kind, -1826191081)) {
					i5++;
					continue;
				}
				if (guard == -668755354) {
					throw new IllegalStateException();
				}
				i3 = i5;
				break;
			}
			return new ObjectPair(i2, i3);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ct(").append(')').toString());
		}
	}

	/**
	 * Same as moveCaretRightIfAllowed: deletes the selection and collapses both ends at the
	 * result.
	 */
	boolean moveCaretLeft() {
		if (!hasSelection((byte) 0)) {
			return false;
		}
		int caret = buffer.deleteRangeWord(1490520249 * selectionLine, 187195165 * caretLine, (short) 128);
		notifyChange(-2146458043);
		setSelection(caret, caret, -204928025);
		return true;
	}

	/**
	 * Page size in lines: viewHeight divided by the line height, rounded down. Example: 200 and 16
	 * give 12. A line height of 0 throws ArithmeticException, which is then wrapped.
	 */
	int computeSpacing(int i) {
		try {
			return 1239414447 * viewHeight / TextBuffer.getScrollXOrZero(buffer, -252841185);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cz(").append(')').toString());
		}
	}

	/**
	 * Deletes the selection if there is one and returns whether it did. Typing and pasting call it
	 * first so that new text replaces the selection, and the delete keys call it so that they act
	 * on the selection instead of one character. i must be above 16711680 when nothing is
	 * selected.
	 */
	public static boolean isLockedStatic(TextEditor editor, int i) {
		if (editor == null) {
			return editor.isEnabledValue(i);
		}
		try {
			if (!editor.hasSelection((byte) -53)) {
				if (i <= 16711680) {
					throw new IllegalStateException();
				}
				return false;
			}
			int caret = editor.buffer.deleteRangeWord(1490520249 * editor.selectionLine, 187195165 * editor.caretLine, (short) 128);
			editor.notifyChange(-2042269221);
			// Both ends collapse onto the index deleteRangeWord returns, and setSelection scrolls
			// there.
			editor.setSelection(caret, caret, 1848452260);
			return true;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.az(").append(')').toString());
		}
	}

	/**
	 * Scrolls the least amount that keeps a box around the caret in view, then clamps the result.
	 * The box spans 10 units either side of the caret's end position horizontally. Vertically it
	 * runs from 3 above that position to 3 past one line height below it. Example: a caret at x
	 * 250 with scrollX 0 and viewWidth 200 gives a box of 240..260, so scrollX becomes 60. A caret
	 * at y 100 with line height 12, scrollY 0 and viewHeight 80 gives 97..115, so scrollY becomes
	 * 35.
	 */
	void scrollToCaret(byte b) {
		try {
			ObjectPair pair = buffer.selectRange(0, caretLine * 187195165, (byte) 74).endPosition((byte) 13);
			int lineHeight = TextBuffer.getScrollXOrZero(buffer, -252841185);
			int i = ((Integer) pair.first).intValue() - 10;
			int i1 = i + 20;
			int i2 = ((Integer) pair.second).intValue() - 3;
			int i3 = lineHeight + (6 + i2);
			int i4 = scrollX * 512023293;
			int i5 = i4 + viewWidth * -1136692745;
			int i6 = scrollY * -2104112029;
			int i7 = 1239414447 * viewHeight + i6;
			int i8 = scrollX * 512023293;
			int i9 = scrollY * -2104112029;
			if (i < i4) {
				i8 = i;
			} else if (i1 > i5) {
				if (b >= 2) {
					return;
				}
				i8 = i1 - -1136692745 * viewWidth;
			}
			if (i2 < i6) {
				i9 = i2;
			} else if (i3 > i7) {
				if (b >= 2) {
					return;
				}
				i9 = i3 - 1239414447 * viewHeight;
			}
			clampScroll(this, i8, i9, -2071033296);
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cd(").append(')').toString());
		}
	}

	/**
	 * Focus setter without the argument check. Focus is granted only while enabled is set,
	 * clearing it collapses the selection onto the caret, and the result tells whether focused
	 * changed.
	 */
	public boolean setFocusedChecked(boolean z) {
		boolean z1 = z && enabled;
		boolean z2 = z1 != this.focused;
		this.focused = z1;
		if (!this.focused) {
			setSelection(187195165 * caretLine, 187195165 * caretLine, -1550549280);
		}
		return z2;
	}

	/**
	 * Tells changeListener through seek when one is set. i must be below -1932144186 in that case.
	 */
	void notifyChange(int i) {
		try {
			if (null != changeListener) {
				if (i >= -1932144186) {
					throw new IllegalStateException();
				}
				changeListener.seek(-1999538667);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.dj(").append(')').toString());
		}
	}

	/**
	 * Returns the same bounds as wordBounds for the editor's buffer, using for loops and no guard
	 * check.
	 */
	public static ObjectPair findWordBoundsAlt(TextEditor editor, int i) {
		int length = editor.buffer.length(862537979);
		int i1 = 0;
		int i2 = length;
		for (int i3 = i; i3 > 0; i3--) {
			if (editor.isSeparator(TextBuffer.getCharOf(editor.buffer, i3 - 1, (byte) 1).kind, 507035154)) {
				i1 = i3;
				break;
			}
		}
		for (int i3 = i; i3 < length; i3++) {
			if (editor.isSeparator(TextBuffer.getCharOf(editor.buffer, i3, (byte) 1).kind, -1196552576)) {
				i2 = i3;
				break;
			}
		}
		return new ObjectPair(i1, i2);
	}

	/**
	 * Static form of ensureCaretVisible for the given editor.
	 */
	public static void ensureCaretVisibleStatic(TextEditor editor) {
		if (editor == null) {
			editor.ensureCaretVisibleAlt();
		}
		ObjectPair pair = editor.buffer.selectRange(0, editor.caretLine * 187195165, (byte) 108).endPosition((byte) 13);
		int lineHeight = TextBuffer.getScrollXOrZero(editor.buffer, -252841185);
		int i = ((Integer) pair.first).intValue() - 10;
		int i1 = i + 20;
		int i2 = ((Integer) pair.second).intValue() - 3;
		int i3 = lineHeight + (6 + i2);
		int i4 = editor.scrollX * 512023293;
		int i5 = i4 + editor.viewWidth * -1136692745;
		int i6 = editor.scrollY * -2104112029;
		int i7 = 1239414447 * editor.viewHeight + i6;
		int i8 = editor.scrollX * 512023293;
		int i9 = editor.scrollY * -2104112029;
		if (i < i4) {
			i8 = i;
		} else if (i1 > i5) {
			i8 = i1 - -1136692745 * editor.viewWidth;
		}
		if (i2 < i6) {
			i9 = i2;
		} else if (i3 > i7) {
			i9 = i3 - 1239414447 * editor.viewHeight;
		}
		clampScroll(editor, i8, i9, -2035021204);
	}

	/**
	 * Mode 0, and any value outside 1 to 4, accepts every character. Modes 1 to 3 defer to the
	 * named helpers. guard must be above 635508992 whenever mode 4 is checked.
	 */
	boolean isWordChar(int ch, int guard) {
		try {
			// mode picks the filter. Any value outside 1 to 4 falls to the default and accepts the
			// character.
			switch (2055224283 * mode) {
				case 1:
					return TextNumberUtil.isAlphanumeric((char) ch);
				case 2:
					return LocationDefinition.isAsciiLetter((char) ch, (byte) 66);
				case 3:
					return CharUtil.isDigit((char) ch, (byte) -32);
				case 4:
					{
						// Digits plus the k, m and b amount suffixes in either case.
						char c = (char) ch;
						if (CharUtil.isDigit(c, (byte) -9)) {
							if (guard <= 635508992) {
								throw new IllegalStateException();
							}
							return true;
						}
						if ('k' != c) {
							if (guard <= 635508992) {
								throw new IllegalStateException();
							}
							if ('K' != c && c != 'm' && c != 'M') {
								if (guard <= 635508992) {
									throw new IllegalStateException();
								}
								if ('b' != c) {
									if (c != 'B') {
										return false;
									}
									if (guard <= 635508992) {
										throw new IllegalStateException();
									}
								}
							}
						}
						return true;
					}
				default:
					return true;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.do(").append(')').toString());
		}
	}

	/**
	 * Returns the pair the buffer computes from the view width and height. Pointer mapping
	 * subtracts it after adding the scroll offsets.
	 */
	ObjectPair caretBounds(byte b) {
		try {
			int x = buffer.alignedWidth(-1136692745 * viewWidth, -2140574547);
			int y = TextBuffer.alignOffsetOf(buffer, 1239414447 * viewHeight, -1585878236);
			return new ObjectPair(x, y);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.da(").append(')').toString());
		}
	}

	/**
	 * Same as findWordBoundsAlt.
	 */
	public static ObjectPair findWordBoundsStatic(TextEditor editor, int i) {
		int length = editor.buffer.length(-1757595300);
		int i1 = 0;
		int i2 = length;
		for (int i3 = i; i3 > 0; i3--) {
			if (editor.isSeparator(TextBuffer.getCharOf(editor.buffer, i3 - 1, (byte) 1).kind, 1767448920)) {
				i1 = i3;
				break;
			}
		}
		for (int i3 = i; i3 < length; i3++) {
			if (editor.isSeparator(TextBuffer.getCharOf(editor.buffer, i3, (byte) 1).kind, -1926420433)) {
				i2 = i3;
				break;
			}
		}
		return new ObjectPair(i1, i2);
	}

	/**
	 * Same step as advanceBlink, for this editor.
	 */
	void tickBlink() {
		blinkTimer = (blinkTimer * -347335307 + 1) % 60 * 1718244061;
		if (-2042855855 * dragTimer > 0) {
			dragTimer -= -1266316623;
		}
	}

	/**
	 * Same as tickBlink.
	 */
	void tickBlinkAgain() {
		blinkTimer = (blinkTimer * -347335307 + 1) % 60 * 1718244061;
		if (-2042855855 * dragTimer > 0) {
			dragTimer -= -1266316623;
		}
	}

	/**
	 * Returns enabled, unlike isEnabledFlag, which returns locked.
	 */
	public boolean isEnabledFlagChecked() {
		return enabled;
	}

	public TextBuffer getUndoBuffer(int i) {
		try {
			return undoBuffer;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bp(").append(')').toString());
		}
	}

	/**
	 * Same rule as setFocusedStatic, without the argument check.
	 */
	public boolean setFocusedMirror(boolean z) {
		boolean z1 = z && enabled;
		boolean z2 = z1 != this.focused;
		this.focused = z1;
		if (!this.focused) {
			setSelection(187195165 * caretLine, 187195165 * caretLine, 2032022087);
		}
		return z2;
	}

	/**
	 * Same as ensureCaretVisible.
	 */
	void scrollToCaretRow() {
		ObjectPair pair = buffer.selectRange(0, caretLine * 187195165, (byte) 115).endPosition((byte) 13);
		int lineHeight = TextBuffer.getScrollXOrZero(buffer, -252841185);
		int i = ((Integer) pair.first).intValue() - 10;
		int i1 = i + 20;
		int i2 = ((Integer) pair.second).intValue() - 3;
		int i3 = lineHeight + (6 + i2);
		int i4 = scrollX * 512023293;
		int i5 = i4 + viewWidth * -1136692745;
		int i6 = scrollY * -2104112029;
		int i7 = 1239414447 * viewHeight + i6;
		int i8 = scrollX * 512023293;
		int i9 = scrollY * -2104112029;
		if (i < i4) {
			i8 = i;
		} else if (i1 > i5) {
			i8 = i1 - -1136692745 * viewWidth;
		}
		if (i2 < i6) {
			i9 = i2;
		} else if (i3 > i7) {
			i9 = i3 - 1239414447 * viewHeight;
		}
		clampScroll(this, i8, i9, -2125191138);
	}

	/**
	 * Replaces the whole text. The early return compares s before filtering, so text that filters
	 * down to the current text still runs every step and notifies. The steps run in this order:
	 * filter by mode, store, cut the selection to the new length, clamp scroll, apply the limits,
	 * notify.
	 */
	public boolean replaceText(String s) {
		if (!buffer.text(-1939372863).equals(s)) {
			String s1 = filterText(s, 303493040);
			buffer.assignText(s1, -1458215230);
			// The stored indices are passed back in so that setSelection cuts them to the new
			// length.
			setSelection(1490520249 * selectionLine, caretLine * 187195165, -186616031);
			clampScroll(this, 512023293 * scrollX, -2104112029 * scrollY, -2123612262);
			clampSelection((byte) 126);
			notifyChange(-2018654353);
			return true;
		}
		return false;
	}

	/**
	 * Same steps as replaceText.
	 */
	public boolean insertText(String s) {
		if (!buffer.text(-1807034996).equals(s)) {
			String s1 = filterText(s, -651267879);
			buffer.assignText(s1, -1026555095);
			setSelection(1490520249 * selectionLine, caretLine * 187195165, 1872609234);
			clampScroll(this, 512023293 * scrollX, -2104112029 * scrollY, -2045831401);
			clampSelection((byte) 98);
			notifyChange(-2055824966);
			return true;
		}
		return false;
	}

	/**
	 * Same steps as replaceText. applyUpdate writes text through this method.
	 */
	public boolean appendLine(String s) {
		if (!buffer.text(-2133067167).equals(s)) {
			String s1 = filterText(s, 935740722);
			buffer.assignText(s1, -788813595);
			setSelection(1490520249 * selectionLine, caretLine * 187195165, 1419784788);
			clampScroll(this, 512023293 * scrollX, -2104112029 * scrollY, -2111811286);
			clampSelection((byte) 103);
			notifyChange(-2110144812);
			return true;
		}
		return false;
	}

	/**
	 * Replaces the second buffer's text as given, without filtering or notification.
	 */
	boolean replaceLine(String s) {
		undoBuffer.assignText(s, -1137129249);
		return true;
	}

	/**
	 * Forward word delete. With a selection, isLockedStatic deletes it instead. Otherwise the text
	 * from the caret to the end of its word goes. Example: in "ab cd", a caret at 3 deletes "cd"
	 * and a caret at 1 deletes "b". At the text end nothing happens.
	 */
	public void moveWordRight() {
		if (!isLockedStatic(this, 21618272) && caretLine * 187195165 < buffer.length(169497092)) {
			ObjectPair pair = wordBounds(caretLine * 187195165, 557683316);
			int caret = buffer.deleteRangeWord(caretLine * 187195165, (Integer) pair.second, (short) 128);
			notifyChange(-2081924663);
			setSelection(caret, caret, -875927232);
		}
	}

	/**
	 * Same as load, without the argument checks.
	 */
	boolean loadSource(FontRenderer font) {
		boolean z = !locked;
		buffer.setFont(font, (byte) -8);
		undoBuffer.setFont(font, (byte) -83);
		locked = true;
		boolean z1 = z | clampScroll(this, scrollX * 512023293, -2104112029 * scrollY, -2054964803)
				| setSelection(selectionLine * 1490520249, caretLine * 187195165, 1192734435);
		if (clampSelection((byte) 91)) {
			notifyChange(-2071705057);
			z1 = true;
		}
		return z1;
	}

	/**
	 * Same as setCaretPosition without the argument checks: stores the view size and clamps scroll
	 * to it.
	 */
	public boolean setSelectionRange(int width, int height) {
		boolean z = width != -1136692745 * viewWidth || viewHeight * 1239414447 != height;
		viewWidth = width * -624255033;
		viewHeight = height * -16572337;
		return z | clampScroll(this, 512023293 * scrollX, scrollY * -2104112029, -2135473785);
	}

	/**
	 * Same as setSelectionRange.
	 */
	public boolean setSelectionBounds(int width, int height) {
		boolean z = width != -1136692745 * viewWidth || viewHeight * 1239414447 != height;
		viewWidth = width * -624255033;
		viewHeight = height * -16572337;
		return z | clampScroll(this, 512023293 * scrollX, scrollY * -2104112029, -2109493495);
	}

	/**
	 * Same forward word delete as moveWordRight. i must be above -774540725 when it deletes.
	 */
	public static void moveToLineEndStatic(TextEditor editor, int i) {
		if (editor == null) {
			editor.resetLoaded(i);
		}
		try {
			if (!isLockedStatic(editor, 254130473) && editor.caretLine * 187195165 < editor.buffer.length(867107477)) {
				if (i <= -774540725) {
					throw new IllegalStateException();
				}
				ObjectPair pair = editor.wordBounds(editor.caretLine * 187195165, 510567145);
				int caret = editor.buffer.deleteRangeWord(editor.caretLine * 187195165, (Integer) pair.second, (short) 128);
				editor.notifyChange(-1956951381);
				editor.setSelection(caret, caret, 1065182858);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ao(").append(')').toString());
		}
	}

	/**
	 * Same as clampEndScroll: scrolls down one line height, capped where the content's end meets
	 * the view's bottom.
	 */
	public void clampScrollX() {
		scrollY = Math.min(Math.max(0, buffer.contentHeight(1774322422) - 1239414447 * viewHeight), scrollY * -2104112029 + TextBuffer.getScrollXOrZero(buffer, -252841185))
				* 1662195019;
	}

	/**
	 * Sets the main buffer's line limit and trims the text past it at once. Only buffer changes;
	 * the second buffer keeps its own limit.
	 */
	public boolean deleteRange(int i) {
		buffer.setLineLimit(i, (byte) 74);
		if (clampSelection((byte) 60)) {
			notifyChange(-2031374821);
			return true;
		}
		return false;
	}

	public boolean deleteRangeAlt(int i) {
		buffer.setLineLimit(i, (byte) -90);
		if (clampSelection((byte) 80)) {
			notifyChange(-2061961038);
			return true;
		}
		return false;
	}

	/**
	 * Same as setMaxLength, without the argument check.
	 */
	public boolean setMaxLengthPlain(int i) {
		maxLength = 960342181 * i;
		if (clampSelection((byte) 3)) {
			notifyChange(-1947748800);
			return true;
		}
		return false;
	}

	/**
	 * Passes i to buffer.setScrollX.
	 */
	public void removeLine(int i) {
		buffer.setScrollX(i, -772409664);
	}

	/**
	 * Same forward word delete as moveWordRight.
	 */
	public static void moveToLineStartStatic(TextEditor editor) {
		if (editor == null) {
			editor.moveToLineStart();
		}
		if (!isLockedStatic(editor, 790850332) && editor.caretLine * 187195165 < editor.buffer.length(206080525)) {
			ObjectPair pair = editor.wordBounds(editor.caretLine * 187195165, -329820314);
			int caret = editor.buffer.deleteRangeWord(editor.caretLine * 187195165, (Integer) pair.second, (short) 128);
			editor.notifyChange(-1940847165);
			editor.setSelection(caret, caret, 327838991);
		}
	}

	/**
	 * Same trimming as clampSelection, without the argument checks. Returns whether text was cut.
	 */
	public static boolean hasLinesStatic(TextEditor editor) {
		if (editor == null) {
			editor.getMaxLinesValue();
		}
		if (!editor.isEnabledFlag(-777682786)) {
			return false;
		}
		boolean z = false;
		if (editor.buffer.length(-758125612) > editor.maxLength * 1005190957) {
			editor.buffer.deleteRangeWord(1005190957 * editor.maxLength, editor.buffer.length(-1353281900), (short) 128);
			z = true;
		}
		int maxLines = editor.getMaxLinesChecked(433447528);
		if (editor.buffer.lineCount((byte) 1) > maxLines) {
			int i = TextBuffer.moveByLines(editor.buffer, 0, maxLines, (byte) 42) - 1;
			editor.buffer.deleteRangeWord(i, editor.buffer.length(-435737947), (short) 128);
			z = true;
		}
		if (z) {
			int i = 187195165 * editor.caretLine;
			int i1 = editor.selectionLine * 1490520249;
			int length = editor.buffer.length(1785455801);
			if (editor.caretLine * 187195165 > length) {
				i = length;
			}
			if (1490520249 * editor.selectionLine > length) {
				i1 = length;
			}
			editor.setSelection(i1, i, -1768903611);
		}
		return z;
	}

	/**
	 * Clears locked. After this, selection and scroll setters store values unchecked and clicks
	 * land on 0 until the next load. i is not read.
	 */
	public void unlock(int i) {
		try {
			locked = false;
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ak(").append(')').toString());
		}
	}

	/**
	 * Passes mask to the buffer's setIndent.
	 */
	public static void setIndentStatic(TextEditor editor, int mask, int guard) {
		if (editor == null) {
			editor.setUndoWidthLimit(mask, mask);
		}
		try {
			editor.buffer.setIndent(mask, -211900931);
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cc(").append(')').toString());
		}
	}

	/**
	 * Same as setMode, without the argument check.
	 */
	public boolean setModePlain(int i) {
		mode = 2113226835 * i;
		String s = buffer.text(-1800370365);
		int length = s.length();
		String s1 = filterText(s, 1830353990);
		if (s1.length() != length) {
			buffer.assignText(s1, 1386613558);
			clampScroll(this, 512023293 * scrollX, -2104112029 * scrollY, -2134251063);
			clampSelection((byte) 47);
			notifyChange(-2071725947);
			return true;
		}
		return false;
	}

	/**
	 * Same step as advanceBlink. b must not be 2 while dragTimer is positive.
	 */
	void advanceBlinkTimer(byte b) {
		try {
			blinkTimer = (blinkTimer * -347335307 + 1) % 60 * 1718244061;
			if (-2042855855 * dragTimer > 0) {
				if (b == 2) {
					throw new IllegalStateException();
				}
				dragTimer -= -1266316623;
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.al(").append(')').toString());
		}
	}

	/**
	 * Same as unlock.
	 */
	public void clearLockedFlag() {
		locked = false;
	}

	/**
	 * Keeps the caret's x and hit-tests at the bottom edge of the view, which is scrollY plus
	 * viewHeight.
	 */
	public void moveCaretRightEdge(boolean z, int i) {
		try {
			ObjectPair pair = buffer.selectRange(0, 187195165 * caretLine, (byte) 100).endPosition((byte) 13);
			moveCaret(this, buffer.lineAt((Integer) pair.first, scrollY * -2104112029 + viewHeight * 1239414447, -1777098618), z, 2071071712);
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bl(").append(')').toString());
		}
	}

	/**
	 * Same test as hasLines.
	 */
	public boolean hasMultipleLinesCheck(int i) {
		try {
			return getMaxLinesChecked(433447528) > 1;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cp(").append(')').toString());
		}
	}

	/**
	 * Same backspace as deleteSelectedChars, without the argument checks.
	 */
	public void moveWordLeft() {
		if (!isLockedStatic(this, 525517809) && 187195165 * caretLine > 0) {
			int caret = buffer.deleteAt(caretLine * 187195165 - 1, -1261159432);
			notifyChange(-2113665119);
			setSelection(caret, caret, -1471274396);
		}
	}

	/**
	 * Same backspace as moveWordLeft.
	 */
	public void moveToLineStart() {
		if (!isLockedStatic(this, 1227788697) && 187195165 * caretLine > 0) {
			int caret = buffer.deleteAt(caretLine * 187195165 - 1, 1204655477);
			notifyChange(-2078634598);
			setSelection(caret, caret, 464356181);
		}
	}

	/**
	 * Forward delete of one character. With a selection, isLockedStatic deletes it instead.
	 * Otherwise the character at the caret goes, and both ends move to the index deleteAt returns.
	 * At the text end nothing happens.
	 */
	public void moveToLineEnd() {
		if (!isLockedStatic(this, 927343078) && 187195165 * caretLine < buffer.length(1932178908)) {
			int caret = buffer.deleteAt(187195165 * caretLine, -1999105772);
			notifyChange(-2030886983);
			setSelection(caret, caret, 941775069);
		}
	}

	/**
	 * Same filter as isWordChar, without the guard checks.
	 */
	boolean isWordCharA(int i) {
		switch (2055224283 * mode) {
			case 1:
				return TextNumberUtil.isAlphanumeric((char) i);
			case 2:
				return LocationDefinition.isAsciiLetter((char) i, (byte) 124);
			case 3:
				return CharUtil.isDigit((char) i, (byte) -45);
			case 4:
				{
					char c = (char) i;
					if (CharUtil.isDigit(c, (byte) -24)) {
						return true;
					}
					if ('k' != c && 'K' != c && c != 'm' && (c != 'M' && 'b' != c) && c != 'B') {
						return false;
					}
					return true;
				}
			default:
				return true;
		}
	}

	public static int getMaxLengthStatic(TextEditor editor) {
		return editor.maxLength * 1005190957;
	}

	/**
	 * Word backspace. With a selection, isLockedStatic deletes it instead. Otherwise the text from
	 * the start of the word before the caret up to the caret goes. Example: in "ab cd", a caret at
	 * 5 deletes "cd", and a caret at 3 deletes "ab " because the space's bounds start at 0. i must
	 * be above 1819598103 when nothing is selected.
	 */
	public static void deleteAtCaret(TextEditor editor, int i) {
		if (editor == null) {
			editor.deleteWordBefore(i);
			return;
		}
		try {
			if (!isLockedStatic(editor, 400249222)) {
				if (i <= 1819598103) {
					throw new IllegalStateException();
				}
				if (187195165 * editor.caretLine > 0) {
					if (i <= 1819598103) {
						throw new IllegalStateException();
					}
					ObjectPair pair = editor.wordBounds(187195165 * editor.caretLine - 1, 583732261);
					int caret = editor.buffer.deleteRangeWord((Integer) pair.first, editor.caretLine * 187195165, (short) 128);
					editor.notifyChange(-2108566136);
					editor.setSelection(caret, caret, 1913872352);
				}
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.aq(").append(')').toString());
		}
	}

	/**
	 * Same word backspace as deleteAtCaret, without the argument checks.
	 */
	public void deleteCharBefore() {
		if (!isLockedStatic(this, 1993673895) && 187195165 * caretLine > 0) {
			ObjectPair pair = wordBounds(187195165 * caretLine - 1, -735672838);
			int caret = buffer.deleteRangeWord((Integer) pair.first, caretLine * 187195165, (short) 128);
			notifyChange(-2093676943);
			setSelection(caret, caret, 262176858);
		}
	}

	/**
	 * Same as clampScroll, without the guard checks.
	 */
	public static boolean setScrollClamped(TextEditor editor, int newScrollX, int newScrollY) {
		if (editor == null) {
			return editor.setTextBuffer(newScrollX);
		}
		if (!editor.isEnabledFlag(-1731880353)) {
			editor.scrollX = newScrollX * -1163161003;
			editor.scrollY = newScrollY * 1662195019;
			return false;
		}
		int i2 = editor.scrollX * 512023293;
		int i3 = -2104112029 * editor.scrollY;
		int max = Math.max(0, TextBuffer.contentWidth(editor.buffer) - editor.viewWidth * -1136692745 + 2);
		int max1 = Math.max(0, editor.buffer.contentHeight(1624610579) - editor.viewHeight * 1239414447 + 1);
		editor.scrollX = Math.max(0, Math.min(max, newScrollX)) * -1163161003;
		editor.scrollY = Math.max(0, Math.min(max1, newScrollY)) * 1662195019;
		return 512023293 * editor.scrollX != i2 || -2104112029 * editor.scrollY != i3;
	}

	/**
	 * Same forward word delete as moveWordRight.
	 */
	public void moveCaretBy() {
		if (!isLockedStatic(this, 201227945) && caretLine * 187195165 < buffer.length(-1369961488)) {
			ObjectPair pair = wordBounds(caretLine * 187195165, -402535654);
			int caret = buffer.deleteRangeWord(caretLine * 187195165, (Integer) pair.second, (short) 128);
			notifyChange(-2090924797);
			setSelection(caret, caret, 619994160);
		}
	}

	public int getMaxLengthAlt() {
		return maxLength * 1005190957;
	}

	/**
	 * Types one character. A character the mode rejects is dropped, and true is returned either
	 * way. Otherwise any selection is deleted first, insertChar puts the character at the caret,
	 * the selection is set from the result's getCaret values, and the limits are applied, which
	 * can cut the new character off again at maxLength. changeListener is then told.
	 */
	public boolean insertCharacter(int i) {
		if (isWordChar(i, 2064259946)) {
			isLockedStatic(this, 387191769);
			InsertResult result = buffer.insertChar((char) i, 187195165 * caretLine, -288605165 * anchorColumn, -2017806442);
			setSelection(result.getCaret(1981770490), result.getCaret(1896492817), 1830204828);
			clampSelection((byte) 127);
			notifyChange(-2138147110);
		}
		return true;
	}

	/**
	 * True when anchor and caret differ, the same test as hasSelection.
	 */
	boolean hasCaretChanged() {
		return 1490520249 * selectionLine != 187195165 * caretLine;
	}

	public int getContentWidth() {
		return TextBuffer.contentWidth(buffer);
	}

	public void setListener(Lifecycle listener) {
		this.changeListener = listener;
	}

	/**
	 * Same as setSelection, without the guard checks.
	 */
	public boolean setCaretWithLimits(int anchor, int caret) {
		if (!isEnabledFlag(532556025)) {
			selectionLine = anchor * -1336803959;
			caretLine = caret * -1323738315;
			return false;
		}
		if (anchor > buffer.length(1340166759)) {
			anchor = buffer.length(-1047738515);
		}
		if (caret > buffer.length(-909808268)) {
			caret = buffer.length(-1987091633);
		}
		boolean z = selectionLine * 1490520249 != anchor || 187195165 * caretLine != caret;
		selectionLine = -1336803959 * anchor;
		if (187195165 * caretLine != caret) {
			caretLine = caret * -1323738315;
			blinkTimer = 0;
			scrollToCaret((byte) -122);
		}
		if (z && null != selectionListener) {
			selectionListener.seek(-2071348419);
		}
		return z;
	}

	/**
	 * Same as setSelection, without the guard checks.
	 */
	public boolean setCaretChecked(int anchor, int caret) {
		if (!isEnabledFlag(-1413099973)) {
			selectionLine = anchor * -1336803959;
			caretLine = caret * -1323738315;
			return false;
		}
		if (anchor > buffer.length(675700349)) {
			anchor = buffer.length(1590918414);
		}
		if (caret > buffer.length(-601656575)) {
			caret = buffer.length(605340208);
		}
		boolean z = selectionLine * 1490520249 != anchor || 187195165 * caretLine != caret;
		selectionLine = -1336803959 * anchor;
		if (187195165 * caretLine != caret) {
			caretLine = caret * -1323738315;
			blinkTimer = 0;
			scrollToCaret((byte) -58);
		}
		if (z && null != selectionListener) {
			selectionListener.seek(-2087479341);
		}
		return z;
	}

	/**
	 * Same as setSelection, without the guard checks.
	 */
	public boolean setCaretClamped(int anchor, int caret) {
		if (!isEnabledFlag(-21403260)) {
			selectionLine = anchor * -1336803959;
			caretLine = caret * -1323738315;
			return false;
		}
		if (anchor > buffer.length(1636569344)) {
			anchor = buffer.length(-2082594616);
		}
		if (caret > buffer.length(-1709794735)) {
			caret = buffer.length(-106028218);
		}
		boolean z = selectionLine * 1490520249 != anchor || 187195165 * caretLine != caret;
		selectionLine = -1336803959 * anchor;
		if (187195165 * caretLine != caret) {
			caretLine = caret * -1323738315;
			blinkTimer = 0;
			scrollToCaret((byte) -57);
		}
		if (z && null != selectionListener) {
			selectionListener.seek(-2037521924);
		}
		return z;
	}

	/**
	 * Same as setSelection, without the guard checks.
	 */
	public boolean setCaretAt(int anchor, int caret) {
		if (!isEnabledFlag(-1629887199)) {
			selectionLine = anchor * -1336803959;
			caretLine = caret * -1323738315;
			return false;
		}
		if (anchor > buffer.length(-1505741582)) {
			anchor = buffer.length(1664301382);
		}
		if (caret > buffer.length(1610532948)) {
			caret = buffer.length(940686690);
		}
		boolean z = selectionLine * 1490520249 != anchor || 187195165 * caretLine != caret;
		selectionLine = -1336803959 * anchor;
		if (187195165 * caretLine != caret) {
			caretLine = caret * -1323738315;
			blinkTimer = 0;
			scrollToCaret((byte) -127);
		}
		if (z && null != selectionListener) {
			selectionListener.seek(-1886419178);
		}
		return z;
	}

	/**
	 * Same as moveCaretToLast: moves to the start of the line.
	 */
	public void moveCaretFinalPlain(boolean z) {
		moveCaret(this, (Integer) lineBounds(caretLine * 187195165, 1134559618).first, z, 1571158465);
	}

	/**
	 * focused can only be set while enabled. Clearing it collapses the selection onto the caret.
	 * Returns whether focused changed. b must be below 1 when asking to set it.
	 */
	public static boolean setFocusedStatic(TextEditor editor, boolean z, byte b) {
		if (editor == null) {
			return editor.setLoaded(z, b);
		}
		try {
			boolean z1;
			if (z) {
				if (b >= 1) {
					throw new IllegalStateException();
				}
				if (editor.enabled) {
					if (b >= 1) {
						throw new IllegalStateException();
					}
					z1 = true;
				} else {
					z1 = false;
				}
			} else {
				z1 = false;
			}
			boolean z2 = z1;
			boolean z3 = z2 != editor.focused;
			editor.focused = z2;
			if (!editor.focused) {
				editor.setSelection(187195165 * editor.caretLine, 187195165 * editor.caretLine, 1194855101);
			}
			return z3;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ab(").append(')').toString());
		}
	}

	/**
	 * Static form of load, without the argument checks.
	 */
	public static boolean loadStatic(TextEditor editor, FontRenderer font) {
		boolean z = !editor.locked;
		editor.buffer.setFont(font, (byte) -76);
		editor.undoBuffer.setFont(font, (byte) 29);
		editor.locked = true;
		boolean z1 = z | clampScroll(editor, editor.scrollX * 512023293, -2104112029 * editor.scrollY, -2065692232)
				| editor.setSelection(editor.selectionLine * 1490520249, editor.caretLine * 187195165, -223963849);
		if (editor.clampSelection((byte) 5)) {
			editor.notifyChange(-2096670205);
			z1 = true;
		}
		return z1;
	}

	/**
	 * Same as handleDrag, without the guard checks.
	 */
	public void handleMouse(int x, int y) {
		if (locked && isFocusedChecked((byte) 76)) {
			int i2 = x + 512023293 * scrollX;
			int i3 = y + scrollY * -2104112029;
			ObjectPair pair = caretBounds((byte) 117);
			int index = this.buffer.lineAt(i2 - ((Integer) pair.first).intValue(), i3 - ((Integer) pair.second).intValue(), -1484155395);
			switch (dragMode * 66982515) {
				case 0:
					{
						setSelection(1490520249 * selectionLine, index, 1918931796);
						break;
					}
				case 1:
					applyRange(wordBounds(-1541995483 * anchorIndex, -774078398), wordBounds(index, -1237055279), (byte) -109);
					break;
				case 2:
					applyRange(lineBounds(anchorIndex * -1541995483, -901092472), lineBounds(index, -704630847), (byte) -58);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Moves to the end of the word after the caret. The bounds are taken at caret plus 1, so a
	 * caret just before a separator jumps over it into the next word. Example: in "ab cd", a caret
	 * at 2 goes to 5 and a caret at 0 goes to 2. b must equal 120 when the caret is below the end.
	 */
	public static void moveCaretPrevious(TextEditor editor, boolean z, byte b) {
		if (editor == null) {
			editor.moveToNextLineStart(z, b);
			return;
		}
		try {
			if (editor.caretLine * 187195165 < editor.buffer.length(-553115994)) {
				if (b != 120) {
					throw new IllegalStateException();
				}
				moveCaret(editor, (Integer) editor.wordBounds(1 + editor.caretLine * 187195165, -204378777).second, z, 1177830148);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bo(").append(')').toString());
		}
	}

	/**
	 * Same as advanceBlink.
	 */
	public static void advanceBlinkAlt(TextEditor editor) {
		editor.blinkTimer = (editor.blinkTimer * -347335307 + 1) % 60 * 1718244061;
		if (-2042855855 * editor.dragTimer > 0) {
			editor.dragTimer -= -1266316623;
		}
	}

	/**
	 * Moves the caret to the end of its line: the next '\n' or the text end. Example: in "ab\ncd",
	 * a caret at 1 goes to 2.
	 */
	public void moveCaretLastLine(boolean z) {
		moveCaret(this, (Integer) lineBounds(187195165 * caretLine, -430272920).second, z, 562569507);
	}

	/**
	 * Same line-end move as moveCaretLastLine.
	 */
	public void moveCaretHomeAlt(boolean z) {
		moveCaret(this, (Integer) lineBounds(187195165 * caretLine, -610910639).second, z, 653386742);
	}

	public int getScrollYValue(byte b) {
		try {
			return scrollY * -2104112029;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cq(").append(')').toString());
		}
	}

	/**
	 * Same right-arrow rule as moveCaretRightBy, without the argument check.
	 */
	public void moveCaretPageLeft(boolean z) {
		if (hasSelection((byte) 9) && !z) {
			moveCaret(this, Math.max(selectionLine * 1490520249, caretLine * 187195165), z, -16547750);
		} else if (187195165 * caretLine < buffer.length(-307357431)) {
			moveCaret(this, 187195165 * caretLine + 1, z, 596646243);
		}
	}

	/**
	 * Collapses the selection at 0, or extends the selection to 0 when z is set.
	 */
	public void moveCaretToTextStart(boolean z) {
		moveCaret(this, 0, z, 1062058604);
	}

	/**
	 * Page up by computeSpacing lines. At index 0 nothing happens.
	 */
	public void moveCaretCursorLeft(boolean z) {
		if (187195165 * caretLine > 0) {
			int step = computeSpacing(-2008161514);
			moveCaret(this, TextBuffer.moveByLines(buffer, 187195165 * caretLine, -step, (byte) 92), z, -160219546);
		}
	}

	/**
	 * Moves to the start of the caret's line. i is not read.
	 */
	public static void moveCaretRightOrSelect(TextEditor editor, boolean z, int i) {
		if (editor == null) {
			editor.moveCaretToRowEdgeBuffered(z, i);
		}
		try {
			moveCaret(editor, (Integer) editor.lineBounds(editor.caretLine * 187195165, 927832161).first, z, 401003480);
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.af(").append(')').toString());
		}
	}

	public int getSelectionLineAlt() {
		return selectionLine * 1490520249;
	}

	// Trims text past the length and line limits, then pulls the selection back into range.
	boolean clampSelection(byte b) {
		try {
			// Nothing is trimmed before locked is set. b must be above 1 in that case.
			if (!isEnabledFlag(525859586)) {
				if (b <= 1) {
					throw new IllegalStateException();
				}
				return false;
			}
			boolean z = false;
			// maxLength acts as the length limit here: every character from that index to the
			// end is deleted. Example: a limit of 5 applied to "abcdefg" leaves "abcde".
			if (buffer.length(-795666265) > maxLength * 1005190957) {
				if (b <= 1) {
					throw new IllegalStateException();
				}
				buffer.deleteRangeWord(1005190957 * maxLength, buffer.length(-958510649), (short) 128);
				z = true;
			}
			// Lines past getMaxLinesChecked are removed. The cut starts one index before the position
			// reached by moving maxLines lines from index 0.
			int maxLines = getMaxLinesChecked(433447528);
			if (buffer.lineCount((byte) 1) > maxLines) {
				if (b <= 1) {
					throw new IllegalStateException();
				}
				int i = TextBuffer.moveByLines(buffer, 0, maxLines, (byte) 33) - 1;
				buffer.deleteRangeWord(i, buffer.length(-45014308), (short) 128);
				z = true;
			}
			// The indices may now lie past the shorter text, so each is cut to the new length and
			// reapplied, which also tells selectionListener. b must be above 1 on every path that
			// trims.
			if (z) {
				if (b <= 1) {
					throw new IllegalStateException();
				}
				int i = 187195165 * caretLine;
				int i1 = selectionLine * 1490520249;
				int length = buffer.length(-988317457);
				if (caretLine * 187195165 > length) {
					if (b <= 1) {
						throw new IllegalStateException();
					}
					i = length;
				}
				if (1490520249 * selectionLine > length) {
					if (b <= 1) {
						throw new IllegalStateException();
					}
					i1 = length;
				}
				setSelection(i1, i, -1559023813);
			}
			return z;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.co(").append(')').toString());
		}
	}

	/**
	 * Same forward word delete as moveWordRight.
	 */
	public void moveWordRightAlt() {
		if (!isLockedStatic(this, 207118496) && caretLine * 187195165 < buffer.length(574450186)) {
			ObjectPair pair = wordBounds(caretLine * 187195165, 101482572);
			int caret = buffer.deleteRangeWord(caretLine * 187195165, (Integer) pair.second, (short) 128);
			notifyChange(-1947056826);
			setSelection(caret, caret, -1191200820);
		}
	}

	/**
	 * Same move as moveCaretPrevious, without the check.
	 */
	public static void moveCaretRightStatic(TextEditor editor, boolean z) {
		if (editor.caretLine * 187195165 < editor.buffer.length(-1768161907)) {
			moveCaret(editor, (Integer) editor.wordBounds(1 + editor.caretLine * 187195165, 919098426).second, z, 1348395606);
		}
	}

	/**
	 * Same trimming as clampSelection, without the checks.
	 */
	public static boolean clampSelectionStatic(TextEditor editor) {
		if (editor == null) {
			editor.getBufferRowCountAlt();
		}
		if (!editor.isEnabledFlag(789364604)) {
			return false;
		}
		boolean z = false;
		if (editor.buffer.length(11502198) > editor.maxLength * 1005190957) {
			editor.buffer.deleteRangeWord(1005190957 * editor.maxLength, editor.buffer.length(4604928), (short) 128);
			z = true;
		}
		int maxLines = editor.getMaxLinesChecked(433447528);
		if (editor.buffer.lineCount((byte) 1) > maxLines) {
			int i = TextBuffer.moveByLines(editor.buffer, 0, maxLines, (byte) 73) - 1;
			editor.buffer.deleteRangeWord(i, editor.buffer.length(-203504311), (short) 128);
			z = true;
		}
		if (z) {
			int i = 187195165 * editor.caretLine;
			int i1 = editor.selectionLine * 1490520249;
			int length = editor.buffer.length(1068175391);
			if (editor.caretLine * 187195165 > length) {
				i = length;
			}
			if (1490520249 * editor.selectionLine > length) {
				i1 = length;
			}
			editor.setSelection(i1, i, 1341798497);
		}
		return z;
	}

	/**
	 * Same left-arrow rule as moveCaretLeftOrEnd, without its argument check.
	 */
	public void moveCaretRightFlag(boolean z) {
		if (hasSelection((byte) 22) && !z) {
			moveCaret(this, Math.min(1490520249 * selectionLine, 187195165 * caretLine), z, 1297123377);
		} else if (caretLine * 187195165 > 0) {
			moveCaret(this, 187195165 * caretLine - 1, z, 1272039562);
		}
	}

	/**
	 * Same left-arrow rule as moveCaretLeftOrEnd.
	 */
	public void moveCaretRightFlag2(boolean z) {
		if (hasSelection((byte) 87) && !z) {
			moveCaret(this, Math.min(1490520249 * selectionLine, 187195165 * caretLine), z, 961495649);
		} else if (caretLine * 187195165 > 0) {
			moveCaret(this, 187195165 * caretLine - 1, z, 710740941);
		}
	}

	/**
	 * Sets only the main buffer's line limit and, unlike deleteRange, trims nothing now. The new
	 * limit takes effect at the next clampSelection. b is not read.
	 */
	public void setMaxLines(int i, byte b) {
		try {
			buffer.setLineLimit(i, (byte) 0);
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ch(").append(')').toString());
		}
	}

	/**
	 * Same left-arrow rule as moveCaretLeftOrEnd.
	 */
	public void moveCaretRightFlag3(boolean z) {
		if (hasSelection((byte) -19) && !z) {
			moveCaret(this, Math.min(1490520249 * selectionLine, 187195165 * caretLine), z, 1447471489);
		} else if (caretLine * 187195165 > 0) {
			moveCaret(this, 187195165 * caretLine - 1, z, -152678241);
		}
	}

	/**
	 * Same left-arrow rule as moveCaretLeftOrEnd.
	 */
	public void moveCaretRightFlag4(boolean z) {
		if (hasSelection((byte) -11) && !z) {
			moveCaret(this, Math.min(1490520249 * selectionLine, 187195165 * caretLine), z, 672499004);
		} else if (caretLine * 187195165 > 0) {
			moveCaret(this, 187195165 * caretLine - 1, z, -305729457);
		}
	}

	/**
	 * Same right-arrow rule as moveCaretRightBy, without its argument check.
	 */
	public void moveCaretRightFlag5(boolean z) {
		if (hasSelection((byte) 24) && !z) {
			moveCaret(this, Math.max(selectionLine * 1490520249, caretLine * 187195165), z, 799467362);
		} else if (187195165 * caretLine < buffer.length(1855165253)) {
			moveCaret(this, 187195165 * caretLine + 1, z, 362937932);
		}
	}

	/**
	 * Page down by computeSpacing lines, for the given editor.
	 */
	public static void moveCaretRightAt(TextEditor editor, boolean z) {
		if (187195165 * editor.caretLine < editor.buffer.length(242293751)) {
			int step = editor.computeSpacing(-2008161514);
			moveCaret(editor, TextBuffer.moveByLines(editor.buffer, 187195165 * editor.caretLine, step, (byte) 103), z, -303046112);
		}
	}

	/**
	 * Same test as isSeparator, without the guard.
	 */
	boolean isNewlineOrSpace(int i) {
		return 32 == i || i == 10 || 9 == i;
	}

	/**
	 * Same steps as appendLine. guard must be above 268505360 when the text differs.
	 */
	public static boolean setTextStatic(TextEditor editor, String text, int guard) {
		if (editor == null) {
			return editor.setBufferText(text, guard);
		}
		try {
			if (!editor.buffer.text(-1830604834).equals(text)) {
				if (guard <= 268505360) {
					throw new IllegalStateException();
				}
				String s1 = editor.filterText(text, 452407509);
				editor.buffer.assignText(s1, 1529128457);
				editor.setSelection(1490520249 * editor.selectionLine, editor.caretLine * 187195165, -37986316);
				clampScroll(editor, 512023293 * editor.scrollX, -2104112029 * editor.scrollY, -2120949839);
				editor.clampSelection((byte) 58);
				editor.notifyChange(-2014232677);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.av(").append(')').toString());
		}
	}

	/**
	 * Stores i as tabWidth.
	 */
	public void setTextCaret(int i) {
		tabWidth = -510977569 * i;
	}

	/**
	 * Same move as moveCaretLeftStatic: to the start of the word before the caret.
	 */
	public void moveToPreviousWord(boolean z) {
		if (187195165 * caretLine > 0) {
			moveCaret(this, (Integer) wordBounds(187195165 * caretLine - 1, 2071487867).first, z, 942654494);
		}
	}

	/**
	 * Same line-end move as moveCaretLastLine.
	 */
	public void moveCaretLineEnd(boolean z) {
		moveCaret(this, (Integer) lineBounds(187195165 * caretLine, 384220906).second, z, 1022225119);
	}

	/**
	 * Same typing steps as insertCharacter. guard is not read.
	 */
	public static boolean insertCharStatic(TextEditor editor, int ch, int guard) {
		if (editor == null) {
			return editor.insertCharChecked(ch, ch);
		}
		try {
			if (editor.isWordChar(ch, 696462709)) {
				isLockedStatic(editor, 36595032);
				InsertResult result = editor.buffer.insertChar((char) ch, 187195165 * editor.caretLine, -288605165 * editor.anchorColumn, -2017806442);
				editor.setSelection(result.getCaret(1526758786), result.getCaret(608501007), -391682086);
				editor.clampSelection((byte) 14);
				editor.notifyChange(-2045920204);
			}
			return true;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ar(").append(')').toString());
		}
	}

	/**
	 * Same as moveCaretToTextEnd. i is not read.
	 */
	public void moveCaretToEnd(boolean z, int i) {
		try {
			moveCaret(this, buffer.length(-1225915529), z, -76269468);
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bj(").append(')').toString());
		}
	}

	/**
	 * Cut. The text is copied first because copying reads the selection that the delete then
	 * removes. Nothing happens without a selection. b must not be 0 when there is one.
	 */
	public void cutSelectionClip(Clipboard clipboard, byte b) {
		try {
			if (hasSelection((byte) -24)) {
				if (b == 0) {
					throw new IllegalStateException();
				}
				copyToClipboard(clipboard, -1660040033);
				isLockedStatic(this, 503758069);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.br(").append(')').toString());
		}
	}

	/**
	 * Same as notifyChange, without the check.
	 */
	void fireChange() {
		if (null != changeListener) {
			changeListener.seek(-1937550567);
		}
	}

	/**
	 * Same one-line-up move as moveCaretPreviousLine.
	 */
	public void moveCaretUp(boolean z) {
		if (caretLine * 187195165 > 0) {
			moveCaret(this, TextBuffer.moveByLines(buffer, 187195165 * caretLine, -1, (byte) 89), z, 1635852702);
		}
	}

	/**
	 * Same one-line-up move as moveCaretPreviousLine.
	 */
	public void moveCaretUpScaled(boolean z) {
		if (caretLine * 187195165 > 0) {
			moveCaret(this, TextBuffer.moveByLines(buffer, 187195165 * caretLine, -1, (byte) 90), z, -96869306);
		}
	}

	/**
	 * One line down, as moveCaretLeftOnly does without its check.
	 */
	public void moveCaretDown(boolean z) {
		if (caretLine * 187195165 < buffer.length(172205896)) {
			moveCaret(this, TextBuffer.moveByLines(buffer, 187195165 * caretLine, 1, (byte) 86), z, 1925590336);
		}
	}

	/**
	 * Same one-line-down move as moveCaretDown.
	 */
	public void moveCaretDownAlt(boolean z) {
		if (caretLine * 187195165 < buffer.length(-857711970)) {
			moveCaret(this, TextBuffer.moveByLines(buffer, 187195165 * caretLine, 1, (byte) 11), z, 323839001);
		}
	}

	/**
	 * Same one-line-down move as moveCaretDown.
	 */
	public void moveCaretDownOnce(boolean z) {
		if (caretLine * 187195165 < buffer.length(1323420832)) {
			moveCaret(this, TextBuffer.moveByLines(buffer, 187195165 * caretLine, 1, (byte) 115), z, 283223772);
		}
	}

	/**
	 * i is not read.
	 */
	public void setSelectionListener(Lifecycle listener, int i) {
		try {
			this.selectionListener = listener;
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bs(").append(')').toString());
		}
	}

	/**
	 * Page up by computeSpacing lines.
	 */
	public void moveCaretPageUp(boolean z) {
		if (187195165 * caretLine > 0) {
			int step = computeSpacing(-2008161514);
			moveCaret(this, TextBuffer.moveByLines(buffer, 187195165 * caretLine, -step, (byte) 63), z, 1085464668);
		}
	}

	/**
	 * Same steps as setModePlain: stores the mode and filters the current text again.
	 */
	public boolean setTextBuffer(int i) {
		mode = 2113226835 * i;
		String s = buffer.text(-1810980871);
		int length = s.length();
		String s1 = filterText(s, 1223621182);
		if (s1.length() != length) {
			buffer.assignText(s1, -128882527);
			clampScroll(this, 512023293 * scrollX, -2104112029 * scrollY, -2033539042);
			clampSelection((byte) 105);
			notifyChange(-2023967805);
			return true;
		}
		return false;
	}

	/**
	 * Page down by computeSpacing lines.
	 */
	public void moveCaretPageDown(boolean z) {
		if (187195165 * caretLine < buffer.length(1977528301)) {
			int step = computeSpacing(-2008161514);
			moveCaret(this, TextBuffer.moveByLines(buffer, 187195165 * caretLine, step, (byte) 77), z, 374737775);
		}
	}

	/**
	 * Same right-arrow rule as moveCaretRightBy.
	 */
	public void moveRightOrCollapse(boolean z) {
		if (hasSelection((byte) -56) && !z) {
			moveCaret(this, Math.max(selectionLine * 1490520249, caretLine * 187195165), z, 213821871);
		} else if (187195165 * caretLine < buffer.length(1995344598)) {
			moveCaret(this, 187195165 * caretLine + 1, z, 1961839633);
		}
	}

	/**
	 * Page down by computeSpacing lines.
	 */
	public void moveCaretPageDownAlt(boolean z) {
		if (187195165 * caretLine < buffer.length(1943409176)) {
			int step = computeSpacing(-2008161514);
			moveCaret(this, TextBuffer.moveByLines(buffer, 187195165 * caretLine, step, (byte) 29), z, 819017621);
		}
	}

	public boolean isFocusedChecked(byte b) {
		try {
			return focused;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bk(").append(')').toString());
		}
	}

	/**
	 * Same as moveCaretRightEdge: hit-tests at the bottom edge of the view.
	 */
	public void moveCaretRowEnd(boolean z) {
		ObjectPair pair = buffer.selectRange(0, 187195165 * caretLine, (byte) 116).endPosition((byte) 13);
		moveCaret(this, buffer.lineAt((Integer) pair.first, scrollY * -2104112029 + viewHeight * 1239414447, -833852174), z, 854960869);
	}

	/**
	 * Static form of deleteRange.
	 */
	public static boolean deleteRangeStatic(TextEditor editor, int i) {
		editor.buffer.setLineLimit(i, (byte) -26);
		if (editor.clampSelection((byte) 59)) {
			editor.notifyChange(-2045231745);
			return true;
		}
		return false;
	}

	/**
	 * Same as moveCaretRowEnd.
	 */
	public void moveCaretRowEndAlt(boolean z) {
		ObjectPair pair = buffer.selectRange(0, 187195165 * caretLine, (byte) 112).endPosition((byte) 13);
		moveCaret(this, buffer.lineAt((Integer) pair.first, scrollY * -2104112029 + viewHeight * 1239414447, -1986572909), z, 1181263959);
	}

	/**
	 * Same rule as setEnabled: focused survives only while enabled.
	 */
	public void applyEnabled(boolean enabled) {
		this.enabled = enabled;
		focused = enabled && focused;
	}

	/**
	 * Same click handling as handleClickAt.
	 */
	public void handleClickScaled(int x, int y, boolean byWord, boolean extend) {
		int i2 = 0;
		int i3;
		if (!locked) {
			i3 = 0;
		} else {
			int i4 = x + scrollX * 512023293;
			int i5 = y + -2104112029 * scrollY;
			ObjectPair pair = caretBounds((byte) 10);
			i3 = buffer.lineAt(i4 - ((Integer) pair.first).intValue(), i5 - ((Integer) pair.second).intValue(), -1001474830);
		}
		if (byWord && extend) {
			dragMode = 1202053819;
			ObjectPair pair = wordBounds(i3, 2006212216);
			applyRange(wordBounds(-1541995483 * anchorIndex, -621049923), pair, (byte) -112);
		} else if (byWord) {
			dragMode = 1202053819;
			ObjectPair pair = wordBounds(i3, -1041359344);
			setSelection((Integer) pair.first, (Integer) pair.second, -449951265);
			anchorIndex = ((Integer) pair.first).intValue() * 568424365;
		} else if (extend) {
			setSelection(anchorIndex * -1541995483, i3, -1350935693);
		} else {
			if (dragTimer * -2042855855 > 0 && i3 == -1541995483 * anchorIndex) {
				if (187195165 * caretLine == selectionLine * 1490520249) {
					dragMode = 1202053819;
					ObjectPair pair = wordBounds(i3, -40960324);
					setSelection((Integer) pair.first, (Integer) pair.second, -712709599);
				} else {
					dragMode = -1890859658;
					ObjectPair pair = lineBounds(i3, 46581939);
					setSelection((Integer) pair.first, (Integer) pair.second, 1770991063);
				}
			} else {
				dragMode = 0;
				setSelection(i3, i3, -1542189370);
				anchorIndex = i3 * 568424365;
			}
			dragTimer = -1593144503;
		}
	}

	/**
	 * Returns the buffer's line limit.
	 */
	public int getMaxLinesAlt() {
		return buffer.getLineLimit(-1027302265);
	}

	/**
	 * Copies the text between anchor and caret as a plain string. An empty selection or empty text
	 * leaves the clipboard as it was, and the selection does not change.
	 */
	public void copyText(Clipboard clipboard) {
		TextLine line = buffer.selectRange(1490520249 * selectionLine, caretLine * 187195165, (byte) 36);
		if (!line.isEmpty(-1699564580)) {
			String s = line.getText(-150109211);
			if (!s.isEmpty()) {
				clipboard.setContents(new StringSelection(s), null);
			}
		}
	}

	/**
	 * Copies, then deletes the selection. Nothing happens without a selection.
	 */
	public void cutSelection(Clipboard clipboard) {
		if (hasSelection((byte) 105)) {
			copyToClipboard(clipboard, -1660040033);
			isLockedStatic(this, 1468122058);
		}
	}

	/**
	 * Sets selectionListener on the given editor.
	 */
	public static void setListenerStatic(TextEditor editor, Lifecycle listener) {
		if (editor == null) {
			editor.isFocusedMirror();
		}
		editor.selectionListener = listener;
	}

	/**
	 * Same cut as cutSelection.
	 */
	public void cutToClipboard(Clipboard clipboard) {
		if (hasSelection((byte) 81)) {
			copyToClipboard(clipboard, -1660040033);
			isLockedStatic(this, 1232449873);
		}
	}

	/**
	 * Same typing steps as insertCharacter, for the given editor.
	 */
	public static boolean insertCharAlt(TextEditor editor, int i) {
		if (editor == null) {
			editor.getMaxLengthAlt();
		}
		if (editor.isWordChar(i, 672164303)) {
			isLockedStatic(editor, 589202566);
			InsertResult result = editor.buffer.insertChar((char) i, 187195165 * editor.caretLine, -288605165 * editor.anchorColumn, -2017806442);
			editor.setSelection(result.getCaret(134788749), result.getCaret(1570724524), -1137354357);
			editor.clampSelection((byte) 30);
			editor.notifyChange(-1935577486);
		}
		return true;
	}

	/**
	 * Page up by computeSpacing lines. i is not read.
	 */
	public static void pageUpChecked(TextEditor editor, boolean z, int i) {
		if (editor == null) {
			editor.moveCaretLineEndChecked(z, i);
		}
		try {
			if (187195165 * editor.caretLine > 0) {
				int step = editor.computeSpacing(-2008161514);
				moveCaret(editor, TextBuffer.moveByLines(editor.buffer, 187195165 * editor.caretLine, -step, (byte) 60), z, 2035654574);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bq(").append(')').toString());
		}
	}

	/**
	 * Paste. Only string content is used. The text is filtered by mode, any selection is deleted,
	 * the rest is inserted at the caret by insertCore, the selection is set from the result, the
	 * limits are applied, and changeListener is told.
	 */
	public void pasteFromClipboard(Clipboard clipboard) {
		Transferable contents = clipboard.getContents(null);
		if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			// Any exception from reading the clipboard or inserting is caught and dropped, so the
			// call returns normally with whatever steps had already run.
			try {
				String s = filterText((String) contents.getTransferData(DataFlavor.stringFlavor), 1370554479);
				isLockedStatic(this, 210524644);
				InsertResult result = buffer.insertCore(s, caretLine * 187195165, anchorColumn * -288605165, 1578195249);
				setSelection(result.getCaret(261488481), result.getCaret(1634382416), 802419868);
				clampSelection((byte) 84);
				notifyChange(-2052972240);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same paste steps as pasteFromClipboard.
	 */
	public void pasteReplacing(Clipboard clipboard) {
		Transferable contents = clipboard.getContents(null);
		if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String s = filterText((String) contents.getTransferData(DataFlavor.stringFlavor), 566174887);
				isLockedStatic(this, 278155929);
				InsertResult result = buffer.insertCore(s, caretLine * 187195165, anchorColumn * -288605165, 1674630219);
				setSelection(result.getCaret(1941286575), result.getCaret(1696247747), 937784384);
				clampSelection((byte) 105);
				notifyChange(-2146065346);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same paste steps as pasteFromClipboard.
	 */
	public void pasteInsert(Clipboard clipboard) {
		Transferable contents = clipboard.getContents(null);
		if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String s = filterText((String) contents.getTransferData(DataFlavor.stringFlavor), 1452951037);
				isLockedStatic(this, 306637259);
				InsertResult result = buffer.insertCore(s, caretLine * 187195165, anchorColumn * -288605165, 1886142977);
				setSelection(result.getCaret(1908532561), result.getCaret(2071446532), 1683169054);
				clampSelection((byte) 126);
				notifyChange(-2056541370);
			} catch (Exception e) {
			}
		}
	}

	public int getScrollXValue(byte b) {
		try {
			return 512023293 * scrollX;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ci(").append(')').toString());
		}
	}

	/**
	 * Returns the buffer's line limit.
	 */
	public int getLineBufferCount() {
		return buffer.getLineLimit(386281115);
	}

	/**
	 * Same as clampEndScroll.
	 */
	public void clampScrollXAlt() {
		scrollY = Math.min(Math.max(0, buffer.contentHeight(1407270023) - 1239414447 * viewHeight), scrollY * -2104112029 + TextBuffer.getScrollXOrZero(buffer, -252841185))
				* 1662195019;
	}

	/**
	 * Collapses the selection at 0, or extends the selection to 0 when z is set.
	 */
	public void moveCaretToFirst(boolean z) {
		moveCaret(this, 0, z, 747381201);
	}

	/**
	 * Sets the listener that notifyChange tells.
	 */
	public void setChangeListener(Lifecycle listener) {
		this.changeListener = listener;
	}

	/**
	 * Same as moveCaretToRowEdge: hit-tests at the top edge of the view.
	 */
	public void moveCaretToRowStart(boolean z) {
		ObjectPair pair = buffer.selectRange(0, 187195165 * caretLine, (byte) 13).endPosition((byte) 13);
		moveCaret(this, buffer.lineAt((Integer) pair.first, scrollY * -2104112029, -1019579004), z, 1429496145);
	}

	/**
	 * Same rule as setEnabled: focused survives only while enabled.
	 */
	public void updateEnabled(boolean enabled) {
		this.enabled = enabled;
		focused = enabled && focused;
	}

	/**
	 * True while the editor has focus and blinkTimer is in the first 30 steps of its cycle.
	 */
	public static boolean isBlinkVisibleStatic(TextEditor editor) {
		if (editor == null) {
			editor.moveWordRight();
		}
		return editor.isFocusedChecked((byte) 110) && -347335307 * editor.blinkTimer % 60 < 30;
	}

	/**
	 * Returns the main buffer itself, so callers can change the text without filtering or
	 * notification.
	 */
	public TextBuffer getBufferDirect() {
		return buffer;
	}

	public TextBuffer getBufferRef() {
		return buffer;
	}

	public TextBuffer currentBuffer() {
		return buffer;
	}

	/**
	 * Returns the selected range, as getLineAt does.
	 */
	public TextLine getSelectedLine() {
		return buffer.selectRange(selectionLine * 1490520249, 187195165 * caretLine, (byte) 25);
	}

	public boolean isFocusedPlain() {
		return focused;
	}

	public boolean isFocusedAlt() {
		return focused;
	}

	/**
	 * Static form of applyEnabled.
	 */
	public static void setEnabledStatic(TextEditor editor, boolean enabled) {
		if (editor == null) {
			editor.applyEnabled(enabled);
			return;
		}
		editor.enabled = enabled;
		editor.focused = enabled && editor.focused;
	}

	/**
	 * Same move as moveCaretPrevious: to the end of the word after the caret.
	 */
	public void moveToNextWord(boolean z) {
		if (caretLine * 187195165 < buffer.length(990645860)) {
			moveCaret(this, (Integer) wordBounds(1 + caretLine * 187195165, -737038480).second, z, 1271297321);
		}
	}

	/**
	 * Same test as isBlinkOn, without its checks.
	 */
	public boolean isBlinkVisible() {
		return isFocusedChecked((byte) 122) && -347335307 * blinkTimer % 60 < 30;
	}

	/**
	 * Same test as isBlinkOn, without its checks.
	 */
	public boolean isBlinkPhase() {
		return isFocusedChecked((byte) 9) && -347335307 * blinkTimer % 60 < 30;
	}

	public boolean isBlinkPhaseAlt() {
		return isFocusedChecked((byte) 36) && -347335307 * blinkTimer % 531407381 < 30;
	}

	/**
	 * Same left-arrow rule as moveCaretLeftOrEnd.
	 */
	public void moveLeftOrCollapse(boolean z) {
		if (hasSelection((byte) 78) && !z) {
			moveCaret(this, Math.min(1490520249 * selectionLine, 187195165 * caretLine), z, 756016648);
		} else if (caretLine * 187195165 > 0) {
			moveCaret(this, 187195165 * caretLine - 1, z, 1585530503);
		}
	}

	/**
	 * Returns locked, whether load has run since the last unlock.
	 */
	public boolean isLoaded() {
		return locked;
	}

	public void setChangeListenerChecked(Lifecycle listener, byte b) {
		try {
			this.changeListener = listener;
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bt(").append(')').toString());
		}
	}

	/**
	 * Same right-arrow rule as moveCaretRightBy.
	 */
	public void moveRightOrCollapseAlt(boolean z) {
		if (hasSelection((byte) 0) && !z) {
			moveCaret(this, Math.max(selectionLine * 1490520249, caretLine * 187195165), z, 1244634472);
		} else if (187195165 * caretLine < buffer.length(1920115388)) {
			moveCaret(this, 187195165 * caretLine + 1, z, 1017815120);
		}
	}

	public int getScrollYScaled() {
		return scrollY * -2104112029;
	}

	/**
	 * Same division as computeSpacing, but a line height of 0 throws ArithmeticException without
	 * wrapping.
	 */
	int pageStep() {
		return 1239414447 * viewHeight / TextBuffer.getScrollXOrZero(buffer, -252841185);
	}

	public int getTabWidth(byte b) {
		try {
			return 147841567 * tabWidth;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cl(").append(')').toString());
		}
	}

	/**
	 * Returns locked. This is the check that gates clamping in setSelection, clampScroll and
	 * clampSelection.
	 */
	public boolean isEnabledFlag(int i) {
		try {
			return locked;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ce(").append(')').toString());
		}
	}

	/**
	 * Same focus rule as setFocusedChecked.
	 */
	public boolean setFocusChecked(boolean z) {
		boolean z1 = z && enabled;
		boolean z2 = z1 != this.focused;
		this.focused = z1;
		if (!this.focused) {
			setSelection(187195165 * caretLine, 187195165 * caretLine, 1668907241);
		}
		return z2;
	}

	/**
	 * Sets the alignment only when both values lie between 0 and 2. Otherwise nothing changes and
	 * false is returned.
	 */
	public boolean setAlignmentIfValid(int horizontalAlignment, int verticalAlignment) {
		int i2 = 1;
		if (horizontalAlignment < 0 || horizontalAlignment > 2) {
			i2 = 0;
		}
		if (verticalAlignment < 0 || verticalAlignment > 2) {
			i2 = 0;
		}
		if (i2 != 0) {
			return TextBuffer.setCursorOf(buffer, horizontalAlignment, verticalAlignment, 1635195710);
		}
		return false;
	}

	public int maxLengthValue() {
		return maxLength * 1005190957;
	}

	/**
	 * Same as notifyChange, without the check.
	 */
	void fireChangeAlt() {
		if (null != changeListener) {
			changeListener.seek(-1864123263);
		}
	}

	public int tabWidthValue() {
		return 147841567 * tabWidth;
	}

	public int currentTabWidth() {
		return 147841567 * tabWidth;
	}

	/**
	 * Static read of the vertical scroll offset.
	 */
	public static int getScrollYStatic(TextEditor editor) {
		return editor.scrollY * -2104112029;
	}

	/**
	 * Same selection delete as isLockedStatic, without the check.
	 */
	public static boolean deleteSelectionStatic(TextEditor editor) {
		if (editor == null) {
			editor.isEnabledBlink();
		}
		if (!editor.hasSelection((byte) -78)) {
			return false;
		}
		int caret = editor.buffer.deleteRangeWord(1490520249 * editor.selectionLine, 187195165 * editor.caretLine, (short) 128);
		editor.notifyChange(-2080694540);
		editor.setSelection(caret, caret, 589410238);
		return true;
	}

	/**
	 * Same move as moveCaretPrevious, for the given editor.
	 */
	public static void moveToNextWordStatic(TextEditor editor, boolean z) {
		if (editor.caretLine * 187195165 < editor.buffer.length(19623980)) {
			moveCaret(editor, (Integer) editor.wordBounds(1 + editor.caretLine * 187195165, 1658696703).second, z, 772203301);
		}
	}

	public int tabWidthRaw() {
		return 147841567 * tabWidth;
	}

	/**
	 * Same filter as filterText, without the guard check.
	 */
	String stripNonWord(String s) {
		StringBuilder builder = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char charAt = s.charAt(i);
			if (isWordChar(charAt, 989836535)) {
				builder.append(charAt);
			}
		}
		return builder.toString();
	}

	public void setTabWidth(int i) {
		tabWidth = -510977569 * i;
	}

	/**
	 * Returns the content height, as getContentHeight does.
	 */
	public int getBufferRowCount() {
		return buffer.contentHeight(-981255536);
	}

	public int getContentHeight() {
		return buffer.contentHeight(-1909668470);
	}

	/**
	 * With extend the anchor stays and only the caret moves, which extends the selection. Without extend
	 * both ends collapse to index. guard must be above -323983971 when extending.
	 */
	public static void moveCaret(TextEditor editor, int index, boolean extend, int guard) {
		if (editor == null) {
			editor.placeCaret(index, extend, index);
		}
		try {
			if (extend) {
				if (guard <= -323983971) {
					throw new IllegalStateException();
				}
				editor.setSelection(editor.selectionLine * 1490520249, index, 827107268);
			} else {
				editor.setSelection(index, index, 1909263288);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ca(").append(')').toString());
		}
	}

	/**
	 * Same as setMaxLines: sets the limit without trimming.
	 */
	public void setMaxLinesValue(int i) {
		buffer.setLineLimit(i, (byte) 0);
	}

	/**
	 * Same as moveCaretToTextEnd.
	 */
	public void moveCaretToEndAlt(boolean z) {
		moveCaret(this, buffer.length(-580837048), z, 1780824831);
	}

	/**
	 * Keeps only the characters that isWordChar accepts for the current mode, in their original
	 * order. guard must not equal -748331450.
	 */
	String filterText(String text, int guard) {
		try {
			StringBuilder builder = new StringBuilder(text.length());
			for (int i1 = 0; i1 < text.length(); i1++) {
				if (guard == -748331450) {
					throw new IllegalStateException();
				}
				char charAt = text.charAt(i1);
				if (isWordChar(charAt, 777423861)) {
					if (guard == -748331450) {
						throw new IllegalStateException();
					}
					builder.append(charAt);
				}
			}
			return builder.toString();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cb(").append(')').toString());
		}
	}

	/**
	 * Returns the content width, as getContentWidth does.
	 */
	public int getBufferRowCountAlt() {
		return TextBuffer.contentWidth(buffer);
	}

	/**
	 * Passes i to the buffer's setIndent.
	 */
	public void applySpacing(int i) {
		buffer.setIndent(i, -1720190279);
	}

	/**
	 * Moves to the end of the caret's line. s is not read.
	 */
	public static void moveCaretLineEndStatic(TextEditor editor, boolean z, short s) {
		if (editor == null) {
			editor.moveToWordStart(z, s);
		}
		try {
			moveCaret(editor, (Integer) editor.lineBounds(187195165 * editor.caretLine, 1272206505).second, z, -232463554);
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.an(").append(')').toString());
		}
	}

	/**
	 * Same test as hasLines.
	 */
	public boolean isMultiLine() {
		return getMaxLinesChecked(433447528) > 1;
	}

	public int getMaxLinesValue() {
		return buffer.getLineLimit(58400766);
	}

	public boolean allowsMultipleLines() {
		return getMaxLinesChecked(433447528) > 1;
	}

	/**
	 * Copies the selection as copyText does. i must equal -1660040033 when the selection is not
	 * empty, and the cut methods pass that value.
	 */
	public void copyToClipboard(Clipboard clipboard, int i) {
		try {
			TextLine line = buffer.selectRange(1490520249 * selectionLine, caretLine * 187195165, (byte) 56);
			if (!line.isEmpty(475147509)) {
				if (i != -1660040033) {
					throw new IllegalStateException();
				}
				String s = line.getText(-2115348481);
				if (!s.isEmpty()) {
					clipboard.setContents(new StringSelection(s), null);
				}
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bd(").append(')').toString());
		}
	}

	/**
	 * Static form of moveCaretRowEnd: hit-tests at the bottom edge of the view.
	 */
	public static void moveCaretRowEndStatic(TextEditor editor, boolean z) {
		ObjectPair pair = editor.buffer.selectRange(0, 187195165 * editor.caretLine, (byte) 49).endPosition((byte) 13);
		moveCaret(editor, editor.buffer.lineAt((Integer) pair.first, editor.scrollY * -2104112029 + editor.viewHeight * 1239414447, -1330937071), z, 1812007185);
	}

	/**
	 * Same as moveCaret, without the guard check.
	 */
	public static void setCaretStatic(TextEditor editor, int i, boolean z) {
		if (editor == null) {
			editor.fireChange();
			return;
		}
		if (z) {
			editor.setSelection(editor.selectionLine * 1490520249, i, 1858697057);
		} else {
			editor.setSelection(i, i, -292696863);
		}
	}

	/**
	 * Same join as applyRange, without the guard check.
	 */
	void selectRange(ObjectPair start, ObjectPair end) {
		if (((Integer) end.first).intValue() < ((Integer) start.first).intValue()) {
			setSelection((Integer) start.second, (Integer) end.first, 651862404);
		} else {
			setSelection((Integer) start.first, (Integer) end.second, 885158540);
		}
	}

	/**
	 * Same join as applyRange, without the guard check.
	 */
	void selectRangeAlt(ObjectPair start, ObjectPair end) {
		if (((Integer) end.first).intValue() < ((Integer) start.first).intValue()) {
			setSelection((Integer) start.second, (Integer) end.first, 566109494);
		} else {
			setSelection((Integer) start.first, (Integer) end.second, -1339105549);
		}
	}

	/**
	 * Same bounds as wordBounds, without the guard checks.
	 */
	ObjectPair wordBoundsAt(int i) {
		int length = buffer.length(-939303082);
		int i1 = 0;
		int i2 = length;
		for (int i3 = i; i3 > 0; i3--) {
			if (isSeparator(TextBuffer.getCharOf(buffer, i3 - 1, (byte) 1).kind, 1717819998)) {
				i1 = i3;
				break;
			}
		}
		for (int i3 = i; i3 < length; i3++) {
			if (isSeparator(TextBuffer.getCharOf(buffer, i3, (byte) 1).kind, 152010586)) {
				i2 = i3;
				break;
			}
		}
		return new ObjectPair(i1, i2);
	}

	/**
	 * Page up by computeSpacing lines, for the given editor.
	 */
	public static void moveCaretPageUpStatic(TextEditor editor, boolean z) {
		if (187195165 * editor.caretLine > 0) {
			int step = editor.computeSpacing(-2008161514);
			moveCaret(editor, TextBuffer.moveByLines(editor.buffer, 187195165 * editor.caretLine, -step, (byte) 29), z, 676370895);
		}
	}

	/**
	 * Same bounds as lineBounds, without the guard checks.
	 */
	ObjectPair lineBoundsAt(int i) {
		int length = buffer.length(-1729616964);
		int i1 = 0;
		int i2 = length;
		for (int i3 = i; i3 > 0; i3--) {
			if (TextBuffer.getCharOf(buffer, i3 - 1, (byte) 1).kind == '\n') {
				i1 = i3;
				break;
			}
		}
		for (int i3 = i; i3 < length; i3++) {
			if (TextBuffer.getCharOf(buffer, i3, (byte) 1).kind == '\n') {
				i2 = i3;
				break;
			}
		}
		return new ObjectPair(i1, i2);
	}

	public static int getCaretLineStatic(TextEditor editor, int i) {
		if (editor == null) {
			return editor.getMaxLengthChecked(i);
		}
		try {
			return 187195165 * editor.caretLine;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cg(").append(')').toString());
		}
	}

	/**
	 * Forward delete of one character, as deleteCharAt does. i must equal 829548908 when it
	 * deletes.
	 */
	public static void deleteCharAtStatic(TextEditor editor, int i) {
		if (editor == null) {
			editor.setMaxLinesAlt(i);
			return;
		}
		try {
			if (!isLockedStatic(editor, 1145859252) && 187195165 * editor.caretLine < editor.buffer.length(-1183004566)) {
				if (i != 829548908) {
					throw new IllegalStateException();
				}
				int caret = editor.buffer.deleteAt(187195165 * editor.caretLine, 137019539);
				editor.notifyChange(-2086436003);
				editor.setSelection(caret, caret, 2064905498);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ax(").append(')').toString());
		}
	}

	/**
	 * Same bounds as lineBounds, without the guard checks.
	 */
	ObjectPair lineBoundsOf(int i) {
		int length = buffer.length(1592701931);
		int i1 = 0;
		int i2 = length;
		for (int i3 = i; i3 > 0; i3--) {
			if (TextBuffer.getCharOf(buffer, i3 - 1, (byte) 1).kind == '\n') {
				i1 = i3;
				break;
			}
		}
		for (int i3 = i; i3 < length; i3++) {
			if (TextBuffer.getCharOf(buffer, i3, (byte) 1).kind == '\n') {
				i2 = i3;
				break;
			}
		}
		return new ObjectPair(i1, i2);
	}

	/**
	 * Same as deleteRange: sets the line limit and trims at once. guard is not read.
	 */
	public boolean deleteRangeChecked(int maxLines, int guard) {
		try {
			buffer.setLineLimit(maxLines, (byte) -36);
			if (clampSelection((byte) 29)) {
				notifyChange(-2119086385);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.am(").append(')').toString());
		}
	}

	/**
	 * Same as moveCaret for this editor, without the guard check.
	 */
	void setCaretTo(int i, boolean z) {
		if (z) {
			setSelection(selectionLine * 1490520249, i, 741011499);
		} else {
			setSelection(i, i, 876986874);
		}
	}

	/**
	 * Same as pageStep.
	 */
	int pageStepAlt() {
		return 1239414447 * viewHeight / TextBuffer.getScrollXOrZero(buffer, -252841185);
	}

	/**
	 * Same forward delete of one character as moveToLineEnd.
	 */
	public void deleteCharAt() {
		if (!isLockedStatic(this, 409943203) && 187195165 * caretLine < buffer.length(-1319857026)) {
			int caret = buffer.deleteAt(187195165 * caretLine, 1235924013);
			notifyChange(-1935108757);
			setSelection(caret, caret, 1553710366);
		}
	}

	/**
	 * Same trimming as clampSelection, without the checks.
	 */
	public static boolean clampSelectionChecked(TextEditor editor) {
		if (editor == null) {
			return editor.clampUndoSelection();
		}
		if (!editor.isEnabledFlag(-2112288104)) {
			return false;
		}
		boolean z = false;
		if (editor.buffer.length(1501131417) > editor.maxLength * 1005190957) {
			editor.buffer.deleteRangeWord(1005190957 * editor.maxLength, editor.buffer.length(1817274883), (short) 128);
			z = true;
		}
		int maxLines = editor.getMaxLinesChecked(433447528);
		if (editor.buffer.lineCount((byte) 1) > maxLines) {
			int i = TextBuffer.moveByLines(editor.buffer, 0, maxLines, (byte) 80) - 1;
			editor.buffer.deleteRangeWord(i, editor.buffer.length(1335952575), (short) 128);
			z = true;
		}
		if (z) {
			int i = 187195165 * editor.caretLine;
			int i1 = editor.selectionLine * 1490520249;
			int length = editor.buffer.length(1489268903);
			if (editor.caretLine * 187195165 > length) {
				i = length;
			}
			if (1490520249 * editor.selectionLine > length) {
				i1 = length;
			}
			editor.setSelection(i1, i, 1931807779);
		}
		return z;
	}

	/**
	 * Same one-line-up move as moveCaretPreviousLine.
	 */
	public void moveCaretUpOnce(boolean z) {
		if (caretLine * 187195165 > 0) {
			moveCaret(this, TextBuffer.moveByLines(buffer, 187195165 * caretLine, -1, (byte) 91), z, -254361551);
		}
	}

	/**
	 * Same cut as cutSelection.
	 */
	public void cutSelectionAlt(Clipboard clipboard) {
		if (hasSelection((byte) 41)) {
			copyToClipboard(clipboard, -1660040033);
			isLockedStatic(this, 1443287091);
		}
	}

	/**
	 * Same as notifyChange, without the check.
	 */
	void fireChangeAgain() {
		if (null != changeListener) {
			changeListener.seek(-1887315093);
		}
	}

	/**
	 * Static form of setMaxLengthPlain: stores the limit and trims at once.
	 */
	public static boolean setMaxLengthStatic(TextEditor editor, int i) {
		if (editor == null) {
			editor.clampScrollX();
		}
		editor.maxLength = 960342181 * i;
		if (editor.clampSelection((byte) 69)) {
			editor.notifyChange(-2141606950);
			return true;
		}
		return false;
	}

	/**
	 * Same scan as wordBounds, with only '\n' as the boundary. The start is just past the previous
	 * newline and the end is the next newline or the buffer length. Example, for "ab\ncd": index 4
	 * gives (3,5) and index 1 gives (0,2). guard must not equal -1826859601.
	 */
	ObjectPair lineBounds(int index, int guard) {
		try {
			int length = buffer.length(53632786);
			int i2 = 0;
			int i3 = length;
			int i4 = index;
			while (i4 > 0) {
				if (guard == -1826859601) {
					throw new IllegalStateException();
				}
				if (TextBuffer.getCharOf(buffer, i4 - 1, (byte) 1).kind != '\n') {
					i4--;
					continue;
				}
				if (guard == -1826859601) {
					throw new IllegalStateException();
				}
				i2 = i4;
				break;
			}
			for (int i5 = index; i5 < length; i5++) {
				if (guard == -1826859601) {
					throw new IllegalStateException();
				}
				if (TextBuffer.getCharOf(buffer, i5, (byte) 1).kind == '\n') {
					i3 = i5;
					break;
				}
			}
			return new ObjectPair(i2, i3);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cw(").append(')').toString());
		}
	}

	/**
	 * Returns the buffer's line limit.
	 */
	public int getLineBufferLength() {
		return buffer.getLineLimit(380820547);
	}

	/**
	 * Same filter as isWordChar, without the guard checks.
	 */
	boolean isWordCharC(int i) {
		switch (2055224283 * mode) {
			case 1:
				return TextNumberUtil.isAlphanumeric((char) i);
			case 2:
				return LocationDefinition.isAsciiLetter((char) i, (byte) 107);
			case 3:
				return CharUtil.isDigit((char) i, (byte) -42);
			case 4:
				{
					char c = (char) i;
					if (CharUtil.isDigit(c, (byte) -85)) {
						return true;
					}
					if ('k' != c && 'K' != c && c != 'm' && (c != 'M' && ('b' != c && c != 'B'))) {
						return false;
					}
					return true;
				}
			default:
				return true;
		}
	}

	boolean isWordCharB(int i) {
		switch (2055224283 * mode) {
			case 1:
				return TextNumberUtil.isAlphanumeric((char) i);
			case 2:
				return LocationDefinition.isAsciiLetter((char) i, (byte) 15);
			case 3:
				return CharUtil.isDigit((char) i, (byte) -65);
			case 4:
				{
					char c = (char) i;
					if (CharUtil.isDigit(c, (byte) -80)) {
						return true;
					}
					if (-1171128256 != c && -1012453064 != c && c != 1583272993 && c != 'M'
							&& ('b' != c && c != 1842219518)) {
						return false;
					}
					return true;
				}
			default:
				return true;
		}
	}

	public boolean isFocusedMirror() {
		return focused;
	}

	/**
	 * Same pair as caretBounds.
	 */
	ObjectPair caretOffset() {
		int x = buffer.alignedWidth(-1136692745 * viewWidth, -2138807233);
		int y = TextBuffer.alignOffsetOf(buffer, 1239414447 * viewHeight, 188090212);
		return new ObjectPair(x, y);
	}

	public boolean setLoaded(boolean z, byte b) {
		try {
			boolean z1;
			if (z) {
				if (b >= 1) {
					throw new IllegalStateException();
				}
				if (locked) {
					if (b >= 1) {
						throw new IllegalStateException();
					}
					z1 = true;
				} else {
					z1 = false;
				}
			} else {
				z1 = false;
			}
			boolean z2 = z1;
			boolean z3 = z2 != locked;
			locked = z2;
			if (!locked) {
				setCursorIfValid(187195165 * caretLine, 187195165 * caretLine, 1194855101);
			}
			return z3;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ab(").append(')').toString());
		}
	}

	/**
	 * Replaces the main buffer's text as given, with no filtering, trimming, selection cut or
	 * notification, and returns true.
	 */
	public boolean setBufferText(String text, int guard) {
		try {
			buffer.assignText(text, 1427359540);
			return true;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.au(").append(')').toString());
		}
	}

	public boolean updateAnchor(int anchor, int caret, int guard) {
		try {
			if (!insertCharacter(-1506063140)) {
				if (guard == 1654238428) {
					throw new IllegalStateException();
				}
				mode = anchor * -1336803959;
				dragTimer = caret * -1323738315;
				return false;
			}
			if (anchor > buffer.length(-792064397)) {
				if (guard == 1654238428) {
					throw new IllegalStateException();
				}
				anchor = undoBuffer.length(1497053860);
			}
			if (caret > undoBuffer.length(-714696140)) {
				caret = buffer.length(-2134741425);
			}
			boolean z;
			if (selectionLine * 1490520249 == anchor) {
				if (guard == 1654238428) {
					throw new IllegalStateException();
				}
				if (187195165 * caretLine == caret) {
					z = false;
				} else {
					if (guard == 1654238428) {
						throw new IllegalStateException();
					}
					z = true;
				}
			} else {
				z = true;
			}
			boolean z1 = z;
			anchorIndex = -1336803959 * anchor;
			if (187195165 * caretLine != caret) {
				if (guard == 1654238428) {
					throw new IllegalStateException();
				}
				anchorIndex = caret * -1323738315;
				dragTimer = 0;
				advanceBlinkTimer((byte) -77);
			}
			if (z1) {
				if (guard == 1654238428) {
					throw new IllegalStateException();
				}
				if (null != selectionListener) {
					if (guard == 1654238428) {
						throw new IllegalStateException();
					}
					changeListener.seek(-1845830227);
				}
			}
			return z1;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.aw(").append(')').toString());
		}
	}

	public boolean insertCharChecked(int ch, int guard) {
		try {
			if (isSeparator(ch, 696462709)) {
				isLockedStatic(this, 36595032);
				InsertResult result = undoBuffer.insertChar((char) ch, 187195165 * caretLine, -288605165 * anchorColumn, -2017806442);
				setCursorIfValid(result.getCaret(1526758786), result.getCaret(608501007), -391682086);
				clampSelection((byte) 14);
				notifyChange(-2045920204);
			}
			return true;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ar(").append(')').toString());
		}
	}

	/**
	 * Same as setMaxLines: sets the limit without trimming.
	 */
	public void setMaxLinesAlt(int i) {
		buffer.setLineLimit(i, (byte) 0);
	}

	/**
	 * Same word backspace as deleteAtCaret.
	 */
	public void deleteWordBefore(int i) {
		try {
			if (!isLockedStatic(this, 400249222)) {
				if (i <= 1819598103) {
					throw new IllegalStateException();
				}
				if (187195165 * caretLine > 0) {
					if (i <= 1819598103) {
						throw new IllegalStateException();
					}
					ObjectPair pair = wordBounds(187195165 * caretLine - 1, 583732261);
					int caret = buffer.deleteRangeWord((Integer) pair.first, caretLine * 187195165, (short) 128);
					notifyChange(-2108566136);
					setSelection(caret, caret, 1913872352);
				}
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.aq(").append(')').toString());
		}
	}

	/**
	 * Returns enabled.
	 */
	boolean isEnabledValue(int i) {
		try {
			return enabled;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ce(").append(')').toString());
		}
	}

	public void moveToNextLineStart(boolean z, byte b) {
		try {
			if (caretLine * 187195165 < undoBuffer.length(-553115994)) {
				if (b != 120) {
					throw new IllegalStateException();
				}
				moveCaret(this, (Integer) lineBounds(1 + caretLine * 187195165, -204378777).first, z, 1177830148);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bo(").append(')').toString());
		}
	}

	public void moveCaretDownBuffered(boolean z, int i) {
		try {
			if (caretLine * 187195165 < undoBuffer.length(-1954770176)) {
				if (i != 150716395) {
					throw new IllegalStateException();
				}
				moveCaret(this, TextBuffer.moveByLines(undoBuffer, 187195165 * caretLine, 1, (byte) 29), z, 842819840);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bm(").append(')').toString());
		}
	}

	public void pasteChecked(Clipboard clipboard, byte b) {
		try {
			Transferable contents = clipboard.getContents(null);
			if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				if (b <= 1) {
					throw new IllegalStateException();
				}
				try {
					String s = filterText((String) contents.getTransferData(DataFlavor.stringFlavor), -2025845133);
					isLockedStatic(this, 353835240);
					InsertResult result = buffer.insertCore(s, caretLine * 187195165, anchorColumn * -288605165, 1486584278);
					setSelection(result.getCaret(161716437), result.getCaret(1317689273), 1908646587);
					hasSelection((byte) 5);
					notifyChange(-2000136910);
				} catch (Exception e) {
				}
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ba(").append(')').toString());
		}
	}

	void ensureCaretVisibleAlt() {
		ObjectPair pair = undoBuffer.selectRange(0, caretLine * 187195165, (byte) 108).endPosition((byte) 13);
		int lineHeight = TextBuffer.getScrollXOrZero(buffer, -252841185);
		int i = ((Integer) pair.first).intValue() - 10;
		int i1 = i + 20;
		int i2 = ((Integer) pair.first).intValue() - 3;
		int i3 = lineHeight + (6 + i2);
		int i4 = scrollX * 512023293;
		int i5 = i4 + viewWidth * -1136692745;
		int i6 = scrollY * -2104112029;
		int i7 = 1239414447 * viewHeight + i6;
		int i8 = scrollX * 512023293;
		int i9 = scrollY * -2104112029;
		if (i < i4) {
			i8 = i;
		} else if (i1 > i5) {
			i8 = i1 - -1136692745 * viewWidth;
		}
		if (i2 < i6) {
			i9 = i2;
		} else if (i3 > i7) {
			i9 = i3 - 1239414447 * viewHeight;
		}
		clampScroll(this, i8, i9, -2035021204);
	}

	public int getMaxLengthChecked(int i) {
		try {
			return maxLength * 1005190957;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cu(").append(')').toString());
		}
	}

	/**
	 * Sets the width limit of the second buffer only. guard is not read.
	 */
	public void setUndoWidthLimit(int maxWidth, int guard) {
		try {
			undoBuffer.setMaxWidth(maxWidth, -211900931);
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.cc(").append(')').toString());
		}
	}

	void placeCaret(int index, boolean extend, int guard) {
		try {
			if (extend) {
				if (guard <= -323983971) {
					throw new IllegalStateException();
				}
				setCursorIfValid(selectionLine * 1490520249, index, 827107268);
			} else {
				setSelection(index, index, 1909263288);
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ca(").append(')').toString());
		}
	}

	/**
	 * Static form of the paste steps in pasteFromClipboard. b must be above 1 when the clipboard
	 * holds a string.
	 */
	public static void pasteStatic(TextEditor editor, Clipboard clipboard, byte b) {
		if (editor == null) {
			editor.pasteChecked(clipboard, b);
		}
		try {
			Transferable contents = clipboard.getContents(null);
			if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				if (b <= 1) {
					throw new IllegalStateException();
				}
				try {
					String s = editor.filterText((String) contents.getTransferData(DataFlavor.stringFlavor), -2025845133);
					isLockedStatic(editor, 353835240);
					InsertResult result = editor.buffer.insertCore(s, editor.caretLine * 187195165, editor.anchorColumn * -288605165, 1486584278);
					editor.setSelection(result.getCaret(161716437), result.getCaret(1317689273), 1908646587);
					editor.clampSelection((byte) 5);
					editor.notifyChange(-2000136910);
				} catch (Exception e) {
				}
			}
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ba(").append(')').toString());
		}
	}

	/**
	 * True while enabled is set and blinkTimer is in the first 30 steps of its cycle.
	 */
	boolean isEnabledBlink() {
		return isEnabled((byte) 122) && -347335307 * blinkTimer % 60 < 30;
	}

	/**
	 * Clears focused without collapsing the selection, unlike the focus setters.
	 */
	public void clearDirty() {
		focused = false;
	}

	/**
	 * Same right-arrow rule as moveCaretRightBy.
	 */
	public void moveRightOrClamp(boolean z) {
		if (hasSelection((byte) 24) && !z) {
			moveCaret(this, Math.max(selectionLine * 1490520249, caretLine * 187195165), z, 799467362);
		} else if (187195165 * caretLine < buffer.length(1855165253)) {
			moveCaret(this, 187195165 * caretLine + 1, z, 362937932);
		}
	}

	/**
	 * Moves to the end of the caret's line. i is not read.
	 */
	public void moveCaretLineEndChecked(boolean z, int i) {
		try {
			moveCaret(this, (Integer) lineBounds(caretLine * 187195165, 927832161).second, z, 401003480);
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.af(").append(')').toString());
		}
	}

	public void moveCaretToRowEdgeBuffered(boolean z, int i) {
		try {
			ObjectPair pair = buffer.selectRange(0, 187195165 * caretLine, (byte) 101).endPosition((byte) 13);
			moveCaret(this, undoBuffer.lineAt((Integer) pair.second, scrollY * -2104112029, -711623776), z, -127373143);
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.bx(").append(')').toString());
		}
	}

	/**
	 * Static form of setModePlain.
	 */
	public static boolean setModeStatic(TextEditor editor, int i) {
		if (editor == null) {
			editor.getBuffer(i);
		}
		editor.mode = 2113226835 * i;
		String s = editor.buffer.text(-1826122763);
		int length = s.length();
		String s1 = editor.filterText(s, -569397561);
		if (s1.length() != length) {
			editor.buffer.assignText(s1, 904404295);
			clampScroll(editor, 512023293 * editor.scrollX, -2104112029 * editor.scrollY, -2086506227);
			editor.clampSelection((byte) 37);
			editor.notifyChange(-2130014697);
			return true;
		}
		return false;
	}

	/**
	 * Returns the text length, the upper bound setSelection cuts indices to.
	 */
	public int getEndIndex() {
		return buffer.length(1917873569);
	}

	boolean clampUndoSelection() {
		if (!isBlinkOn(-2112288104)) {
			return false;
		}
		boolean z = false;
		if (this.undoBuffer.length(1501131417) > maxLength * 1005190957) {
			buffer.deleteRangeWord(1005190957 * maxLength, buffer.length(1817274883), (short) 128);
			z = true;
		}
		int modeIndex = getModeIndex(433447528);
		if (this.undoBuffer.lineCount((byte) 1) > modeIndex) {
			int i = TextBuffer.moveByLines(this.undoBuffer, 0, modeIndex, (byte) 80) - 1;
			this.undoBuffer.deleteRangeWord(i, this.undoBuffer.length(1335952575), (short) 128);
			z = true;
		}
		if (z) {
			int i = 187195165 * caretLine;
			int i1 = selectionLine * 1490520249;
			int size = this.undoBuffer.length(1489268903);
			if (caretLine * 187195165 > size) {
				i = size;
			}
			if (1490520249 * selectionLine > size) {
				i1 = size;
			}
			setSelection(i1, i, 1931807779);
		}
		return z;
	}

	/**
	 * Same as unlock.
	 */
	public void resetLoaded(int i) {
		try {
			locked = false;
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.ak(").append(')').toString());
		}
	}

	/**
	 * Moves to the start of the word around the caret. Example: in "ab cd", a caret at 4 goes to
	 * 3, and a caret at 2, on the space, goes to 0. s is not read.
	 */
	public void moveToWordStart(boolean z, short s) {
		try {
			moveCaret(this, (Integer) wordBounds(187195165 * caretLine, 1272206505).first, z, -232463554);
			return;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, new StringBuilder().append("oa.an(").append(')').toString());
		}
	}

	boolean filterUndoText(int i) {
		selectionLine = 2113226835 * i;
		String s = undoBuffer.text(-1810980871);
		int length = s.length();
		String s1 = filterText(s, 1223621182);
		if (s1.length() != length) {
			undoBuffer.assignText(s1, -128882527);
			clampScroll(this, 512023293 * scrollX, -2104112029 * scrollY, -2033539042);
			clampSelection((byte) 105);
			notifyChange(-2023967805);
			return true;
		}
		return false;
	}

}
