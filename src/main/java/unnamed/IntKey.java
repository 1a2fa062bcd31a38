package unnamed;

import net.runelite.api.IntegerNode;

/**
 * Holds a single int in a node table; setValue replaces it in place.
 */
public class IntKey extends LinkedHashNode implements IntegerNode {

    public int value;

    @Override
    public int getValue() {
        return value;
    }

    public static void configure(TextEditor editor, boolean enabled) {
        if (editor == null) {
            editor.setFocusedChecked(enabled);
        }
        TextEditor.setEnabledStatic(editor, enabled);
    }

    @Override
    public void setValue(int value) {
        this.value = value;
    }

    public IntKey(int value) {
        this.value = value;
    }
}
