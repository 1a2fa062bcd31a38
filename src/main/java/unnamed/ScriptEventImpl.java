/*
 * Holds the data of one script event (arguments, source and target Actor3 nodes, op, opbase, mouse
 * position and typed key), exposes it through the ScriptEvent interface and hands itself to the
 * client in run. Integer fields are kept in a scaled form: setters multiply by one constant and
 * getters by another, so any direct field write must use the same scaling. A static helper reads
 * ids from the ItemContainerState cache.
 */
package unnamed;

import net.runelite.api.ScriptEvent;
import net.runelite.api.widgets.Widget;

public class ScriptEventImpl extends LinkedHashNode implements ScriptEvent {

    static ResourceGroup cachedScriptState;

    Object[] arguments;

    Actor3 source;

    int mouseX;

    boolean pending;

    int priority;

    int ticks;

    Actor3 target;

    int typedKeyCode;

    static Frame3 sharedTypeRegistry;

    String opbase;

    int mouseY;

    int pendingCallId = -1397328524;

    int op;

    int typedKeyChar;

    @Override
    public int getOp() {
		// Reads the stored op by multiplying by 1315775245; setOp stores by multiplying by
		// -238132283.
		return op * 1315775245;
	}

    public void setArguments(Object[] obs) {
		this.arguments = obs;
	}

    public void storeArguments(Object[] obs, int tempA) {
		try {
			this.arguments = obs;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cx.al(" + ')');
		}
	}

    public void setSourceNode(Actor3 actor) {
		this.source = actor;
	}

    @Override
    public int getTypedKeyCode() {
		return typedKeyCode * 1036845819;
	}

    @Override
    public ScriptEventImpl setTarget(Widget target) {
		// The Widget is cast to Actor3, so a Widget of any other class throws ClassCastException;
		// returns this for chaining.
		this.target = (Actor3) target;
		return this;
	}

    @Override
    public int getMouseY() {
		return mouseY * -838475017;
	}

    public void setOpId(int i, short maxShort) {
		try {
			// pendingCallId is kept scaled too: the id is multiplied by -1713767729 before it is
			// stored.
			this.pendingCallId = i * -1713767729;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cx.ab(" + ')');
		}
	}

    public static void setSourceStatic(ScriptEventImpl scriptEvent, Actor3 source, int tempA) {
		if (scriptEvent == null) {
			scriptEvent.setTargetNode(source, tempA);
			return;
		}
		try {
			scriptEvent.source = source;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cx.ac(" + ')');
		}
	}

    @Override
    public Object[] getArguments() {
		return this.arguments;
	}

    @Override
    public ScriptEventImpl setOp(int op) {
		this.op = op * -238132283;
		return this;
	}

    @Override
    public void run() {
		// Passes this event to the client's runScriptEvent, so arguments, source, target and op
		// need to be set first.
		client.runScriptEvent(this);
	}

    @Override
    public ScriptEventImpl setSource(Widget source) {
		this.source = (Actor3) source;
		return this;
	}

    @Override
    public Actor3 getTarget() {
		return target;
	}

    @Override
    public Actor3 getSource() {
		return source;
	}

    @Override
    public String getOpbase() {
		return opbase;
	}

    public void replaceArguments(Object[] obs) {
		this.arguments = obs;
	}

    @Override
    public int getMouseX() {
		return mouseX * -907405385;
	}

    @Override
    public int getTypedKeyChar() {
		return typedKeyChar * -187588349;
	}

    public void assignSource(Actor3 source) {
		this.source = source;
	}

    static int lookupScriptValue(int index, int numberOfEntries, byte maxByte) {
		try {
			// Returns the ids entry at numberOfEntries from the state cached under index, or -1
			// when nothing is cached or the position is negative or past the end.
			ItemContainerState state = (ItemContainerState) ItemContainerState.cache.get((long) index);
			if (null == state) {
				// With maxByte 103 or more, every path throws IllegalStateException except a
				// cached state with a negative numberOfEntries.
				if (maxByte >= 103)
					throw new IllegalStateException();
				return -1;
			}
			if (numberOfEntries >= 0) {
				if (maxByte >= 103)
					throw new IllegalStateException();
				if (numberOfEntries < state.ids.length) {
					return state.ids[numberOfEntries];
				}
				if (maxByte >= 103)
					throw new IllegalStateException();
			}
			return -1;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cx.al(" + ')');
		}
	}

    public void setTargetNode(Actor3 target, int tempA) {
		try {
			this.target = target;
		} catch (RuntimeException exception) {
			throw Mode3.wrapError(exception, "cx.ac(" + ')');
		}
	}
}
