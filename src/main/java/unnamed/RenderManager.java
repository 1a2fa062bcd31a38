package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

/**
 * The keyboard and focus listener of the canvas. AWT events are queued as ConditionEvaluator
 * records (1 press, 2 release, 3 typed character, 4 focus) and handed on the game thread, in
 * order, to every bound ConditionTarget, highest priority first.
 */
public class RenderManager implements KeyListener, FocusListener {
	/**
	 * Java key code to game key code; -1 drops the key. The game numbers the keys by their place on
	 * the keyboard, as the layout table of ScriptRunner2.initKeyMapping and the keys that
	 * EditorKeyHandler and KeyInputBuffer.isPressedValid read show: the digit row 1..0 is 16..25
	 * (then - 26, = 27, ` 28), Q..P 32..41 ([ 42, ] 43), A..L 48..56 (; 57, ' 58, # 59), Z..M
	 * 64..70 (, 71, . 72, / 73, \ 74); Esc 13, Shift 81, Ctrl 82, Enter 84, Backspace 85, Alt 86;
	 * Left, Right, Up and Down 96..99, Delete 101, Home 102, End 103, Page Up 104, Page Down 105.
	 * Any other key below 112 keeps its Java code unless that code is one of the game codes above.
	 */
	static int[] keyMap = new int[521];
	final ArrayList<ConditionTarget> targets = new ArrayList<>();
	final ArrayList<Integer> priorities = new ArrayList<>();
	ArrayList<ConditionEvaluator> queued = new ArrayList<>();
	ArrayList<ConditionEvaluator> handing = new ArrayList<>();
	volatile boolean focused;

	static {
		int[][] keys = {
				{KeyEvent.VK_ESCAPE, 13}, {KeyEvent.VK_SHIFT, 81}, {KeyEvent.VK_CONTROL, 82},
				{KeyEvent.VK_ENTER, 84}, {KeyEvent.VK_BACK_SPACE, 85}, {KeyEvent.VK_ALT, 86},
				{KeyEvent.VK_LEFT, 96}, {KeyEvent.VK_RIGHT, 97}, {KeyEvent.VK_UP, 98}, {KeyEvent.VK_DOWN, 99},
				{KeyEvent.VK_DELETE, 101}, {KeyEvent.VK_HOME, 102}, {KeyEvent.VK_END, 103},
				{KeyEvent.VK_PAGE_UP, 104}, {KeyEvent.VK_PAGE_DOWN, 105},
				{KeyEvent.VK_MINUS, 26}, {KeyEvent.VK_EQUALS, 27}, {KeyEvent.VK_BACK_QUOTE, 28},
				{KeyEvent.VK_OPEN_BRACKET, 42}, {KeyEvent.VK_CLOSE_BRACKET, 43}, {KeyEvent.VK_SEMICOLON, 57},
				{KeyEvent.VK_QUOTE, 58}, {KeyEvent.VK_NUMBER_SIGN, 59}, {KeyEvent.VK_COMMA, 71},
				{KeyEvent.VK_PERIOD, 72}, {KeyEvent.VK_SLASH, 73}, {KeyEvent.VK_BACK_SLASH, 74}};
		String[] rows = {"1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};
		int[] rowStarts = {16, 32, 48, 64};
		boolean[] gameCode = new boolean[112];
		boolean[] mapped = new boolean[keyMap.length];
		for (int code = 0; code < keyMap.length; ++code) {
			keyMap[code] = -1;
		}

		for (int[] key : keys) {
			keyMap[key[0]] = key[1];
			gameCode[key[1]] = true;
			mapped[key[0]] = true;
		}

		for (int row = 0; row < rows.length; ++row) {
			for (int i = 0; i < rows[row].length(); ++i) {
				int code = rows[row].charAt(i);
				keyMap[code] = rowStarts[row] + i;
				gameCode[rowStarts[row] + i] = true;
				mapped[code] = true;
			}
		}

		for (int code = 0; code < 112; ++code) {
			if (!mapped[code] && !gameCode[code]) {
				keyMap[code] = code;
			}
		}
	}

	static void attach(RenderManager manager, Component component, byte guard) {
		CanvasWrapper.bindInput(manager, component);
	}

	void detach(Component component, int guard) {
		component.removeKeyListener(this);
		component.removeFocusListener(this);
		this.queue(4, 0);
	}

	/**
	 * Adds target to the listeners; targets with a higher priority get each event first.
	 */
	static void bind(RenderManager manager, ConditionTarget target, int priority, byte guard) {
		synchronized (manager) {
			int slot = 0;
			while (slot < manager.priorities.size() && manager.priorities.get(slot) >= priority) {
				++slot;
			}

			manager.targets.add(slot, target);
			manager.priorities.add(slot, priority);
		}
	}

	/**
	 * Hands every event queued since the last call to the bound targets.
	 */
	void reset(byte guard) {
		ArrayList<ConditionEvaluator> events;
		ArrayList<ConditionTarget> targets;
		synchronized (this) {
			events = this.queued;
			this.queued = this.handing;
			this.handing = events;
			targets = new ArrayList<>(this.targets);
		}

		for (ConditionEvaluator event : events) {
			for (ConditionTarget target : targets) {
				event.evaluate(target, 1088254275);
			}
		}

		events.clear();
	}

	boolean isReady(int guard) {
		return this.focused;
	}

	synchronized void queue(int type, int value) {
		this.queued.add(new ConditionEvaluator(type, value));
	}

	static int mapKey(KeyEvent event) {
		int code = event.getKeyCode();
		return code >= 0 && code < keyMap.length ? keyMap[code] : -1;
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		int code = mapKey(event);
		if (code >= 0) {
			this.queue(1, code);
		}

		event.consume();
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		int code = mapKey(event);
		if (code >= 0) {
			this.queue(2, code);
		}

		event.consume();
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		char c = event.getKeyChar();
		if (c != 0 && c != KeyEvent.CHAR_UNDEFINED && Windows1252Codec.isEncodableChar(c)) {
			this.queue(3, c);
		}

		event.consume();
	}

	@Override
	public final void focusGained(FocusEvent event) {
		this.focused = true;
		this.queue(4, 1);
	}

	@Override
	public final void focusLost(FocusEvent event) {
		this.focused = false;
		this.queue(4, 0);
	}

	/**
	 * Runs a script instruction of opcode 100 or above: each handler of a range of opcodes is
	 * asked in turn, and the first that knows the opcode gives the result (1 go on, 0 end the
	 * script). 2 means no handler knows it. The component handlers take 2000 to 2999 as their
	 * 1000 to 1999 with the component popped first, so each is asked only for its own hundred
	 * (FileCache for 2500 to 2599 alone, ZoneList for 2600 to 2699: both pop the component first).
	 */
	static int executeOp(int opcode, ScriptDefinition script, boolean flag, int guard) {
		int result;
		int hundred = (opcode < 2000 || opcode >= 3000 ? opcode : opcode - 1000) / 100;
		if ((result = AsyncLoader.runScriptOp(opcode, script, flag, 1530240888)) != 2) {
			return result;
		}
		if ((result = BrowserUtils.runScriptOp(opcode, script, flag, -590984658)) != 2) {
			return result;
		}
		if ((result = ConcurrentMidiTask.runScriptCommand(opcode, script, flag, (byte) 3)) != 2) {
			return result;
		}
		if ((result = ConfigManager.handleCode(opcode, script, flag, 1364606578)) != 2) {
			return result;
		}
		if (opcode / 100 == 25 && (result = FileCache.handleWidgetOp(opcode, script, flag, (byte) 1)) != 2) {
			return result;
		}
		if ((result = FontLoader.executeOp(opcode, script, flag, -1541962632)) != 2) {
			return result;
		}
		if (hundred == 14 && (result = FrameSet.executeOpcode(opcode, script, flag, -1112966635)) != 2) {
			return result;
		}
		if ((result = KeyedEntry.runScriptOp(opcode, script, flag, 254767734)) != 2) {
			return result;
		}
		if (hundred == 12 && (result = MapRegion.processMenuAction(opcode, script, flag, (byte) -1)) != 2) {
			return result;
		}
		if ((result = ModeType2.runScriptOpcode(opcode, script, flag, -2127391947)) != 2) {
			return result;
		}
		if ((result = PlayerAppearance.runScriptOp(opcode, script, flag, (byte) 1)) != 2) {
			return result;
		}
		if ((result = ProjectileQueue.handleOpcode(opcode, script, flag, 2109675473)) != 2) {
			return result;
		}
		if ((result = RestQueryTask.applyState(opcode, script, flag, 1991783501)) != 2) {
			return result;
		}
		if ((result = SampleRecorder.executeScriptOp(opcode, script, flag, -483298006)) != 2) {
			return result;
		}
		if ((result = ScoreEntryComparator.runScriptOpcode(opcode, script, flag, -1819273007)) != 2) {
			return result;
		}
		if ((result = ScriptHandler.executeOpcode(opcode, script, flag, 985948739)) != 2) {
			return result;
		}
		if ((result = ScriptOpcodes.executeOpcode(opcode, script, flag, -1490801015)) != 2) {
			return result;
		}
		if (hundred == 13 && (result = SortComparator.runOpcode(opcode, script, flag, -1004666990)) != 2) {
			return result;
		}
		if ((result = StateReader.executeOp(opcode, script, flag, -1659363851)) != 2) {
			return result;
		}
		if ((result = TaskQueueDrainer.executeMathOp(opcode, script, flag, -2104627492)) != 2) {
			return result;
		}
		if (hundred == 11 && (result = WidgetOpcode.executeWidgetOp(opcode, script, flag, (byte) 3)) != 2) {
			return result;
		}
		if ((result = WidgetScriptUtil.executeWidgetOp(opcode, script, flag, (short) 1002)) != 2) {
			return result;
		}
		if ((result = Windows1252Codec.executeScriptOpcode(opcode, script, flag, (short) 237)) != 2) {
			return result;
		}
		if ((result = WorldMapLocation.runSpecialA(opcode, script, flag, (byte) 126)) != 2) {
			return result;
		}
		if ((result = WorldMapLocation.runSpecialB(opcode, script, flag, (byte) 126)) != 2) {
			return result;
		}
		if (opcode / 100 == 26 && (result = ZoneList.runScriptOp(opcode, script, flag, (byte) 1)) != 2) {
			return result;
		}
		if (opcode < 300 && (result = Rotation.executeOpcode(opcode, script, flag, (byte) -1)) != 2) {
			return result;
		}
		if ((opcode == 1927 || opcode == 1928 || opcode >= 2927 && opcode <= 2929) && (result = FrameRing.executeOpcode(opcode, script, flag, (byte) 1)) != 2) {
			return result;
		}
		// It pops the component before it looks at the opcode: asked for its own opcodes alone.
		if (opcode >= 2800 && opcode <= 2802 && (result = ScriptCommandType.handleStringOp(opcode, script, flag, (byte) 1)) != 2) {
			return result;
		}
		if ((result = BufferPool2.runScriptOp(opcode, script, flag, (byte) 0)) != 2) {
			return result;
		}
		if ((result = Rotation.handleClientState(opcode, script, flag, (byte) 0)) != 2) {
			return result;
		}
		return 2;
	}

	/**
	 * The text stored for code in params, or def when there is none.
	 */
	static String lookupString(NodeHashTable params, int code, String def, int guard) {
		if (params == null) {
			return def;
		}

		ValueHolder node = (ValueHolder) params.get((long) code);
		return node == null ? def : (String) node.getValue();
	}
}
