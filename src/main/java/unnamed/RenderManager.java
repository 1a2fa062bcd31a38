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
	 * Java key code to game key code; -1 drops the key. Codes below 112 keep their value, and the
	 * script that sets the keyboard layout fills in the punctuation keys.
	 */
	static int[] keyMap = new int[521];
	final ArrayList<ConditionTarget> targets = new ArrayList<>();
	final ArrayList<Integer> priorities = new ArrayList<>();
	ArrayList<ConditionEvaluator> queued = new ArrayList<>();
	ArrayList<ConditionEvaluator> handing = new ArrayList<>();
	volatile boolean focused;

	static {
		for (int code = 0; code < keyMap.length; ++code) {
			keyMap[code] = code < 112 ? code : -1;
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
}
