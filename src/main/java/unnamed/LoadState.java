/*
 * Defines four fixed load-state constants, each built from an index and a value stored in scaled
 * form. The priority, rank, level and code getters all return the same unscaled value. values and
 * valuesCopy each return a new array in the order NONE, MEDIUM, LOW, HIGH, which is not the order
 * of the index arguments.
 */
package unnamed;

public class LoadState implements Codeable {

    /**
     * Constructor arguments are (index, value): NONE has index 0 and value 2.
     */
    static final LoadState NONE = new LoadState(0, 2);
    static final LoadState HIGH = new LoadState(1, 1);
    static final LoadState LOW = new LoadState(2, 10);
    static final LoadState MEDIUM = new LoadState(3, 3);
    final int value;

    final int
            index;

    public int getPriority() {
        return this.value * 1024406637;

    }

    /**
     * Both fields are kept multiplied by constants. The getters multiply value by 1024406637 to
     * read it back, so the fields must not be read directly.
     */
    LoadState(final int n, final int n1) {
        index = -2134855021 * n;
        value = 514127205 * n1;
    }
 /**
  * A fresh array on each call, so callers may change it without affecting the constants.
  */
 static LoadState[] values() {
        return new LoadState[]{NONE, MEDIUM, LOW, HIGH};
    }

    public int getRank() {
        return value * 1024406637;
    }

    public int getLevel() {
        return value * 1024406637;
    }

    /**
     * Stores the context on the state; a null state throws NullPointerException from the call on
     * it.
     */
    public static void setTarget(DialogState state, ModelContext context) {
        if(state == null) {
            state.getConvexHull();
        }

        state.modelContext = context;
    }

    public int getWeight() {
        return value * -1512493472;
    }

    /**
     * Always 0 for a non-null resource; a null one throws NullPointerException.
     */
    public static int getDefault(AbstractPathNode resource) {
        if(resource == null) {
            resource.release();
        }

        return 0;
    }

    @Override
    public int getCode(final int n) {
        try {
            return this.value * 1024406637;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("ud.ab(").append(')').toString());
        }
    }


    /**
     * Returns the area sound effect volume after unscaling it.
     */
    public static int getSize(ClientPreferences preferences) {
        if(preferences == null) {
            preferences.getMusicVolume();
        }

        return preferences.areaSoundEffectVolume * 287814645;
    }

    static LoadState[] valuesCopy() {
        return new LoadState[]{NONE, MEDIUM, LOW, HIGH};
    }
}
