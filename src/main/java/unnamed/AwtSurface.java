package unnamed;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Sums the wheel rotation of the canvas it is attached to until it is used.
 */
public class AwtSurface implements Surface, MouseWheelListener {
	int rotation;

	void attach(Component component, byte guard) {
		component.addMouseWheelListener(this);
	}

	void detach(Component component, int guard) {
		component.removeMouseWheelListener(this);
	}

	@Override
	public synchronized void mouseWheelMoved(MouseWheelEvent event) {
		this.rotation += event.getWheelRotation();
	}

	@Override
	public synchronized int useRotation() {
		int rotation = this.rotation;
		this.rotation = 0;
		return rotation;
	}
}
