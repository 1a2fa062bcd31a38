/*
 * Callbacks for key, character and focus events, each answering with a boolean. ConditionEvaluator
 * calls only onKeyPressed, onKeyReleased, onCharTyped and onFocus, passing a constant as the
 * second argument.
 */
package unnamed;

public interface ConditionTarget {

    boolean onKeyDown(int value);

    boolean onKeyReleased(int value, int offset);

    boolean onCharTyped(char c, byte offset);

    boolean onFocus(boolean enabled, int value);

    boolean onKeyRelease(int code);

    boolean onKeyCancel(int code);

    boolean onKeyAbort(int code);

    boolean onKeyHold(int code);

    boolean onCharPress(char c);

    boolean onToggleA(boolean enabled);

    boolean onCharRelease(char c);

    boolean onKeyPressed(int value, short code);

    boolean onCharRepeat(char c);

    boolean onCharHold(char c);

    boolean onToggleB(boolean enabled);

    boolean onToggleC(boolean enabled);

    boolean onKeyTyped(int code);
}
