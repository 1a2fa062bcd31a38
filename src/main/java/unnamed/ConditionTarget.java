package unnamed;

/**
 * Predicate set used by ConditionEvaluator. Its four mode checks receive the operand plus a fixed
 * constant.
 */
public interface ConditionTarget {

    boolean checkLevel(int value);

    boolean checkPair(int value, int offset);

    boolean checkCharCode(char c, byte offset);

    boolean checkFlagValue(boolean enabled, int value);

    boolean checkValue(int code);

    boolean checkIndex(int code);

    boolean checkCount(int code);

    boolean checkOperand(int code);

    boolean checkSymbol(char c);

    boolean checkToggle(boolean enabled);

    boolean checkLetter(char c);

    boolean checkIntValue(int value, short code);

    boolean checkCode(char c);

    boolean checkAltChar(char c);

    boolean checkEnabled(boolean enabled);

    boolean checkReady(boolean enabled);

    boolean checkSlot(int code);
}
