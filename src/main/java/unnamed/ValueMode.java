/*
 * Defines three fixed modes, NONE, FIRST and SECOND, each holding a code and an index in scaled
 * form. NONE is built by its field initializer, and the static block then builds FIRST and SECOND.
 * Both values() and getValues() return a new array in the same order on every call.
 */
package unnamed;

public class ValueMode implements Codeable {

    static final int LIMIT = 6;

    public static final ValueMode FIRST;

    public static final ValueMode SECOND;

    static final ValueMode NONE = new ValueMode(0, 0);

    final int code;

    final int index;

    public static ValueMode[] getValues(){
        return (new ValueMode[]{NONE, FIRST, SECOND});
    }

    public int getIndex() {
        return index * 829133917;
    }

    public int getCount() {
        return index * 829133917;
    }

    public int getSize() {
        return index * 829133917;
    }

    public int getLength() {
        return index * 829133917;
    }

    /**
     * Returns the decoded index, like the other accessors; n does not change the result and
     * appears only in the wrapped error message.
     */
    @Override
    public int getCode(final int n) {
        try {
            return index * 829133917;
        }
        catch (RuntimeException ex) {
            throw Mode3.wrapError(ex, String.format("tx.ab(" + ')', new Object[] { n }));
        }
    }

    // Both values are stored multiplied by a constant and decoded by the getters.
    ValueMode(final int code, final int index) {
        this.code = 1001463535 * code;
        this.index = index * 1478942709;
    }

    public static ValueMode[] values() {
        return new ValueMode[] { ValueMode.NONE, ValueMode.FIRST, ValueMode.SECOND };
    }

    static {
        FIRST = new ValueMode(1, 1);
        SECOND = new ValueMode(2, 2);
    }
}
