package unnamed;

/**
 * A mouse event on a component that takes mouse events, queued on client.mouseEventQueue: type 0
 * for a click, 1 while the button is held, with the pointer relative to the component.
 */
public class MenuEntry extends LinkedHashNode {
	final int type;
	final int x;
	final int y;
	final Actor3 component;

	MenuEntry(int type, int x, int y, Actor3 component) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.component = component;
	}
}
