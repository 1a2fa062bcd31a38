package unnamed;

/**
 * Which widget holds the keyboard focus (client.focusManager); script ops 1140 and 1141 move and
 * drop it.
 */
public class FocusManager {
	Actor3 focused;

	Actor3 getFocused(int guard) {
		return this.focused;
	}

	void setFocus(Actor3 widget, int guard) {
		this.focused = widget;
	}

	void clearFocus(byte guard) {
		this.focused = null;
	}
}
