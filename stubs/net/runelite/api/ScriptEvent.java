// Stands in for the host program's API (written from the callers); not the real package.
package net.runelite.api;

import net.runelite.api.widgets.Widget;

public interface ScriptEvent
{
	Object[] getArguments();

	int getOp();

	ScriptEvent setOp(int op);

	String getOpbase();

	Object getSource();

	ScriptEvent setSource(Widget source);

	Object getTarget();

	ScriptEvent setTarget(Widget target);

	int getMouseX();

	int getMouseY();

	int getTypedKeyCode();

	int getTypedKeyChar();

	void run();
}
