package unnamed;

import java.util.ArrayList;

/**
 * State of the script interpreter: the int and string stacks (their pointers are
 * WorldMapElement.updateCounter and SecureRandomProvider.stringStackPointer), the locals and call
 * frames of the running script, the widget the script acts on, and the frame buffer it draws into.
 * An instance holds the key/widget/slot or key/object pair that opcodes 211 to 216 store and read
 * back.
 */
public class ScriptState {
	static int[] intStack = new int[1000];
	static Object[] stringStack = new Object[1000];
	static int[] intLocals;
	static Object[] objectLocals;
	static ScriptHandler[] callStack = new ScriptHandler[50];
	static int frameDepth = 0;
	static int depth = 0;
	static int currentPriority;
	static boolean pendingFlush = false;
	static ArrayList pendingDialogs = new ArrayList();
	static ArrayList regions = new ArrayList();
	static Actor3 activeWidget;
	static MainBuffer frameBuffer;
	static Frame3 optionsRadio;
	static boolean lockedFlag;
	static boolean requestFlag;
	static FontRenderer fallback;
	static ScriptState scriptState = new ScriptState();

	int key = -1;
	Actor3 widget;
	int slot = -1;
	Object argument;
	int count;
	int result;

	ScriptState() {
	}

	/**
	 * Holds a widget (with its slot, or -1) under key. The result read back is 1.
	 */
	void store(int key, Actor3 widget, int slot, int guard) {
		this.key = key;
		this.widget = widget;
		this.slot = slot;
		this.argument = null;
		this.count += 1;
		this.result = 1;
	}

	/**
	 * Holds text under key, or defaultValue when there is no text. The result read back is 1.
	 */
	void storeObject(int key, Object text, Object defaultValue, int guard) {
		this.key = key;
		this.widget = null;
		this.slot = -1;
		this.argument = text != null ? text : defaultValue;
		this.count += 1;
		this.result = 1;
	}

	/**
	 * Returns the result of the last store and clears it.
	 */
	int takeResult(int guard) {
		int value = this.result;
		this.result = 0;
		return value;
	}

	Actor3 getActiveWidget(byte guard) {
		return this.widget;
	}

	int getCount(int guard) {
		return this.count;
	}

	Object getArgument(int guard) {
		return this.argument;
	}
}
