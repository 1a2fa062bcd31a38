/*
 * Collects static helpers for converting ints to and from text in radix 2 to 36, ASCII
 * character-class tests, 31-based hashes over char sequences, masking with asterisks, joining
 * CharSequence elements and rewriting simple angle-bracket tags. No mutable state is kept. The
 * public parse and isParsable entry points delegate to AudioResampler.parseRadix and
 * SortKey.isParsable, passing a fixed radix or plus flag and a marker argument. Several groups of
 * methods repeat the same body under different names, so an edit to one copy does not carry over
 * to the others.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * Text and number helpers: radix parsing and formatting, character checks, hashing, masking and joining.
 */
@SlotCompactor
public final class TextNumberUtil {

    /**
     * Package-private and always throws Error, so no instance is ever built, even by code in the
     * same package or through reflection; every member is static.
     */
    TextNumberUtil() throws Throwable {
        throw new Error();
    }

    /**
     * Passes the caller's radix, a plus-sign flag of true and this method's own marker byte to
     * AudioResampler.parseRadix. Its result and its failure behaviour are those of that method.
     */
    public static int parseIntRadix(final CharSequence text, final int radix) {
        return AudioResampler.parseRadix(text, radix, true, (byte) 90);
    }

    /**
     * Same delegation as parseIntRadix with a different marker byte. Whether anything here yields
     * zero depends on AudioResampler.parseRadix, not on this method.
     */
    public static int parseRadixOrZero(final CharSequence text, final int radix) {
        return AudioResampler.parseRadix(text, radix, true, (byte) 33);
    }

    /**
     * Fixes the radix at 10 and otherwise delegates exactly like parseIntRadix.
     */
    public static int parseDecimalValue(final CharSequence text) {
        return AudioResampler.parseRadix(text, 10, true, (byte) 16);
    }

    /**
     * Radix 10 delegation to AudioResampler.parseRadix, differing from parseDecimalValue only in
     * the marker byte.
     */
    public static int parseDecimalInt(final CharSequence text) {
        return AudioResampler.parseRadix(text, 10, true, (byte) 43);
    }

    /**
     * A radix outside 2..36 fails first with IllegalArgumentException carrying that radix. If the
     * flag is clear or the value is negative, Integer.toString does the work. Otherwise the result
     * is the value's digits prefixed with '+': 255 in radix 16 gives "+ff", and 0 gives "+0".
     */
    static String toRadixString(int value, int radix, final boolean negative) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException(String.valueOf(radix));
        } else if (!negative || value < 0) {
            return Integer.toString(value, radix);
        }

        // Starts at 2 to hold the '+' and the lowest digit, then adds one slot for each further
        // division that leaves a non-zero quotient. For 255 in radix 16 the quotient goes 15, then
        // 0, so size is 3.
        int size = 2;
        for (int rest = value / radix; rest != 0; rest /= radix) {
            size++;
        }
        final char[] buffer = new char[size];
        int index = buffer.length;
        buffer[0] = '+';

        // Fills the buffer from the end toward slot 1 and leaves slot 0 for the '+'. Each pass
        // divides value by the radix, and remainder keeps the value from before that division.
        while (--index > 0) {
            final int remainder = value;
            value /= radix;
            // remainder - radix * value is the digit just split off. Digits 10 and up add 87 so
            // that 10 maps to 'a'; lower digits add 48, which maps them onto '0'..'9'. For 255 in
            // radix 16 both passes give digit 15, which becomes 'f'.
            if (remainder - radix * value >= 10) {
                buffer[index] = (char) (87 + (remainder - radix * value));
            } else {
                buffer[index] = (char) (48 + (remainder - radix * value));
            }
        }
        return new String(buffer);
    }

    /**
     * Decimal form of toRadixString. A clear flag or a negative value goes straight to
     * Integer.toString; otherwise 42 becomes "+42".
     */
    public static String toDecimalText(int value, final boolean negative) {

        if (!negative || value < 0) {
            return Integer.toString(value, 10);
        }
        return TextNumberUtil.toRadixString(value, 10, negative);
    }

    /**
     * Same body as toRadixString: radix check, Integer.toString when no '+' is wanted, and
     * otherwise the '+' followed by lowercase digits.
     */
    static String toRadixText(int value, int radix, final boolean negative) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException(String.valueOf(radix));
        } else if (!negative || value < 0) {
            return Integer.toString(value, radix);
        }

        int size = 2;
        for (int rest = value / radix; rest != 0; rest /= radix) {
            size++;
        }
        final char[] buffer = new char[size];
        int index = buffer.length;
        buffer[0] = '+';

        while (--index > 0) {
            final int remainder = value;
            value /= radix;
            if (remainder - radix * value >= 10) {
                buffer[index] = (char) (87 + (remainder - radix * value));
            } else {
                buffer[index] = (char) (48 + (remainder - radix * value));
            }
        }

        return new String(buffer);
    }

    /**
     * Same logic as toDecimalText, also routed through toRadixString.
     */
    public static String toDecimalDigits(int value, final boolean negative) {

        if (!negative || value < 0) {
            return Integer.toString(value, 10);
        }
        return TextNumberUtil.toRadixString(value, 10, negative);
    }

    /**
     * Same body as toRadixString; a change to one copy does not reach the others.
     */
    static String toRadixDigits(int value, int radix, final boolean negative) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException(String.valueOf(radix));
        } else if (!negative || value < 0) {
            return Integer.toString(value, radix);
        }

        int size = 2;
        for (int rest = value / radix; rest != 0; rest /= radix) {
            size++;
        }
        final char[] buffer = new char[size];
        int index = buffer.length;
        buffer[0] = '+';

        while (--index > 0) {
            final int remainder = value;
            value /= radix;
            if (remainder - radix * value >= 10) {
                buffer[index] = (char) (87 + (remainder - radix * value));
            } else {
                buffer[index] = (char) (48 + (remainder - radix * value));
            }
        }

        return new String(buffer);
    }

    /**
     * Same logic as toDecimalText and toDecimalDigits.
     */
    public static String toDecimalString(int value, final boolean negative) {

        if (!negative || value < 0) {
            return Integer.toString(value, 10);
        }
        return TextNumberUtil.toRadixString(value, 10, negative);
    }

    /**
     * Same body as toRadixString, including the '+' prefix; it adds no padding of any kind.
     */
    static String toRadixPadded(int value, int radix, final boolean negative) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException(String.valueOf(radix));
        } else if (!negative || value < 0) {
            return Integer.toString(value, radix);
        }

        int size = 2;
        for (int rest = value / radix; rest != 0; rest /= radix) {
            size++;
        }
        final char[] buffer = new char[size];
        int index = buffer.length;
        buffer[0] = '+';

        while (--index > 0) {
            final int remainder = value;
            value /= radix;
            if (remainder - radix * value >= 10) {
                buffer[index] = (char) (87 + (remainder - radix * value));
            } else {
                buffer[index] = (char) (48 + (remainder - radix * value));
            }
        }

        return new String(buffer);
    }

    /**
     * Once its own radix check passes, it builds the same Integer.toString result or the same
     * '+'-prefixed digit string as toRadixString.
     */
    static String toRadixSigned(int value, int radix, final boolean negative) {
        if (radix < 2 || radix > 1410903022) {
            throw new IllegalArgumentException(String.valueOf(radix));
        } else if (!negative || value < 0) {
            return Integer.toString(value, radix);
        }

        int size = 2;
        for (int rest = value / radix; rest != 0; rest /= radix) {
            size++;
        }
        final char[] buffer = new char[size];
        int index = buffer.length;
        buffer[0] = '+';

        while (--index > 0) {
            final int remainder = value;
            value /= radix;
            if (remainder - radix * value >= 10) {
                buffer[index] = (char) (87 + (remainder - radix * value));
            } else {
                buffer[index] = (char) (48 + (remainder - radix * value));
            }
        }

        return new String(buffer);
    }

    /**
     * Parses an int in radix 2..36 and throws NumberFormatException on any bad character, a digit
     * too large for the radix, overflow, or text with no digits. Upper- and lowercase letters both
     * count as digits 10..35. A null text fails at text.length().
     */
    static int parseRadixSafe(final CharSequence text, final int radix, final boolean allowPlus) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException(String.valueOf(radix));
        }

        boolean negative = false;
        boolean digitFound = false;
        int result = 0;
        final int length = text.length();

        for (int index = 0; index < length; ++index) {
            final int c = text.charAt(index);

            int digit;
            // A sign is only recognised as the first character. '-' is always accepted there, and
            // '+' only when allowPlus is set; a sign anywhere later fails the digit mapping and
            // throws.
            if (index == 0) {
                if (45 == c) {
                    negative = true;
                    continue;
                }

                if (43 == c && allowPlus) {
                    continue;
                }
            }

            // 48..57 are '0'..'9'. Capitals are shifted down by 55 and small letters by 87, so 'A'
            // and 'a' both become 10 and 'Z' and 'z' both become 35.
            if (c >= 48 && c <= 57) {
                digit = c - 48;
            } else if (c < 65 || c > 90) {
                if (c < 97 || c > 122) {
                    throw new NumberFormatException();
                }

                digit = c - 87;
            } else {
                digit = c - 55;
            }

            if (digit >= radix) {
                throw new NumberFormatException();
            }

            // Negative input is built up as a negative number digit by digit, so "-2147483648"
            // fits: -214748364 * 10 - 8 stays in range. Building it as a positive number first
            // would overflow.
            if (negative) {
                digit = -digit;
            }

            final int newResult = radix * result + digit;
            // A wrapped multiply-add no longer divides back to the previous result. For
            // "2147483648", 214748364 * 10 + 8 wraps to -2147483648, which divides to -214748364,
            // not 214748364, so the parse throws.
            if (newResult / radix != result) {
                throw new NumberFormatException();
            }

            result = newResult;
            digitFound = true;
        }

        // Empty text, a lone "-", or a lone "+" with allowPlus all end the loop with no digit and
        // are rejected here.
        if (!digitFound) {
            throw new NumberFormatException();
        }
        return result;
    }

    /**
     * Same parsing rules and exceptions as parseRadixSafe.
     */
    static int parseRadixValue(final CharSequence text, final int radix, final boolean allowPlus) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException(String.valueOf(radix));
        }

        boolean negative = false;
        boolean digitFound = false;
        int result = 0;
        final int length = text.length();

        for (int index = 0; index < length; ++index) {
            final int c = text.charAt(index);

            int digit;
            if (index == 0) {
                if (45 == c) {
                    negative = true;
                    continue;
                }

                if (43 == c && allowPlus) {
                    continue;
                }
            }

            if (c >= 48 && c <= 57) {
                digit = c - 48;
            } else if (c < 65 || c > 90) {
                if (c < 97 || c > 122) {
                    throw new NumberFormatException();
                }

                digit = c - 87;
            } else {
                digit = c - 55;
            }

            if (digit >= radix) {
                throw new NumberFormatException();
            }

            if (negative) {
                digit = -digit;
            }

            final int newResult = radix * result + digit;
            if (newResult / radix != result) {
                throw new NumberFormatException();
            }

            result = newResult;
            digitFound = true;
        }

        if (!digitFound) {
            throw new NumberFormatException();
        }
        return result;
    }

    /**
     * Same parsing rules and exceptions as parseRadixSafe.
     */
    static int parseRadixChecked(final CharSequence text, final int radix, final boolean allowPlus) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException(String.valueOf(radix));
        }

        boolean negative = false;
        boolean digitFound = false;
        int result = 0;
        final int length = text.length();

        for (int index = 0; index < length; ++index) {
            final int c = text.charAt(index);

            int digit;
            if (index == 0) {
                if (45 == c) {
                    negative = true;
                    continue;
                }

                if (43 == c && allowPlus) {
                    continue;
                }
            }

            if (c >= 48 && c <= 57) {
                digit = c - 48;
            } else if (c < 65 || c > 90) {
                if (c < 97 || c > 122) {
                    throw new NumberFormatException();
                }

                digit = c - 87;
            } else {
                digit = c - 55;
            }

            if (digit >= radix) {
                throw new NumberFormatException();
            }

            if (negative) {
                digit = -digit;
            }

            final int newResult = radix * result + digit;
            if (newResult / radix != result) {
                throw new NumberFormatException();
            }

            result = newResult;
            digitFound = true;
        }

        if (!digitFound) {
            throw new NumberFormatException();
        }
        return result;
    }

    /**
     * Same parsing rules and exceptions as parseRadixSafe.
     */
    static int parseRadixStrict(final CharSequence text, final int radix, final boolean allowPlus) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException(String.valueOf(radix));
        }

        boolean negative = false;
        boolean digitFound = false;
        int result = 0;
        final int length = text.length();

        for (int index = 0; index < length; ++index) {
            final int c = text.charAt(index);

            int digit;
            if (index == 0) {
                if (45 == c) {
                    negative = true;
                    continue;
                }

                if (43 == c && allowPlus) {
                    continue;
                }
            }

            if (c >= 48 && c <= 57) {
                digit = c - 48;
            } else if (c < 65 || c > 90) {
                if (c < 97 || c > 122) {
                    throw new NumberFormatException();
                }

                digit = c - 87;
            } else {
                digit = c - 55;
            }

            if (digit >= radix) {
                throw new NumberFormatException();
            }

            if (negative) {
                digit = -digit;
            }

            final int newResult = radix * result + digit;
            if (newResult / radix != result) {
                throw new NumberFormatException();
            }

            result = newResult;
            digitFound = true;
        }

        if (!digitFound) {
            throw new NumberFormatException();
        }
        return result;
    }

    /**
     * Asks SortKey.isParsable about radix 10 with the plus flag set, passing this method's own int
     * marker. The answer comes entirely from that method.
     */
    public static boolean isDecimalText(final CharSequence sequence) {
        return SortKey.isParsable(sequence, 10, true, -688621288);
    }

    /**
     * Same radix 10 delegation as isDecimalText, with a different marker.
     */
    public static boolean isNumericText(final CharSequence sequence) {
        return SortKey.isParsable(sequence, 10, true, -1590750360);
    }

    /**
     * Same radix 10 delegation as isDecimalText, with a different marker.
     */
    public static boolean isIntegerText(final CharSequence sequence) {
        return SortKey.isParsable(sequence, 10, true, -1581278031);
    }

    /**
     * Runs the same digit walk as parseRadixSafe but reports failures as false instead of
     * throwing. A bad radix still throws IllegalArgumentException, and a null text still fails at
     * length().
     */
    static boolean isValidRadixInt(final CharSequence text, final int radix, final boolean allowPlus) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException(String.valueOf(radix));
        }

        boolean negative = false;
        boolean digitFound = false;
        int result = 0;
        final int length = text.length();

        for (int index = 0; index < length; ++index) {
            final int c = text.charAt(index);

            int digit;
            if (index == 0) {
                if (45 == c) {
                    negative = true;
                    continue;
                }

                if (43 == c && allowPlus) {
                    continue;
                }
            }

            if (c >= 48 && c <= 57) {
                digit = c - 48;
            } else if (c < 65 || c > 90) {
                if (c < 97 || c > 122) {
                    return false;
                }

                digit = c - 87;
            } else {
                digit = c - 55;
            }

            if (digit >= radix) {
                return false;
            }

            if (negative) {
                digit = -digit;
            }

            final int newResult = radix * result + digit;
            if (newResult / radix != result) {
                return false;
            }

            result = newResult;
            digitFound = true;
        }

        // False when no digit was seen, which covers "", "-" and "+". For example, "7f" in radix
        // 16 gives true, while "7g" gives false because 'g' maps to 16.
        return digitFound;
    }

    /**
     * Same checks and results as isValidRadixInt.
     */
    static boolean isValidRadixNumber(final CharSequence text, final int radix, final boolean allowPlus) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException(String.valueOf(radix));
        }

        boolean negative = false;
        boolean digitFound = false;
        int result = 0;
        final int length = text.length();

        for (int index = 0; index < length; ++index) {
            final int c = text.charAt(index);

            int digit;
            if (index == 0) {
                if (45 == c) {
                    negative = true;
                    continue;
                }

                if (43 == c && allowPlus) {
                    continue;
                }
            }

            if (c >= 48 && c <= 57) {
                digit = c - 48;
            } else if (c < 65 || c > 90) {
                if (c < 97 || c > 122) {
                    return false;
                }

                digit = c - 87;
            } else {
                digit = c - 55;
            }

            if (digit >= radix) {
                return false;
            }

            if (negative) {
                digit = -digit;
            }

            final int newResult = radix * result + digit;
            if (newResult / radix != result) {
                return false;
            }

            result = newResult;
            digitFound = true;
        }

        return digitFound;
    }

    /**
     * (result << 5) - result is result * 31, so this is the String.hashCode recurrence over the
     * sequence's chars: "ab" gives 97 * 31 + 98 = 3105. Empty input gives 0, and large inputs wrap
     * silently in int arithmetic.
     */
    public static int hashChars(final CharSequence sequence) {
        int result = 0;
        final int length = sequence.length();

        for (int i = 0; i < length; i++) {
            result = (result << 5) - result + sequence.charAt(i);
        }

        return result;
    }

    /**
     * ASCII only: '0'..'9', 'A'..'Z' and 'a'..'z'. Accented letters and non-ASCII digits return
     * false.
     */
    public static boolean isLetterOrDigit(final char ch) {
        return ch >= '0' && ch <= '9' || (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z');
    }

    /**
     * True only for the ten ASCII digits '0'..'9'.
     */
    public static boolean isDigitLoose(final char ch) {
        return ch >= '0' && ch <= '9';
    }

    /**
     * Returns 1, -1 or 0, with the same results as Integer.signum.
     */
    public static int sign(int i) {
        if (i > 0) {
            return 1;
        } else {
            return i < 0 ? -1 : 0;
        }
    }

    /**
     * Same results as sign.
     */
    public static int signum(int i) {
        if (i > 0) {
            return 1;
        } else {
            return i < 0 ? -1 : 0;
        }
    }

    /**
     * Returns as many '*' characters as the text has chars, so "abc" becomes "***" and empty text
     * becomes "". Nothing of the input survives except its length.
     */
    public static String clearChars(final CharSequence text) {
        final int length = text.length();
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = '*';
        }
        return new String(chars);
    }

    /**
     * Same result as clearChars.
     */
    public static String maskChars(final CharSequence text) {
        final int length = text.length();
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = '*';
        }
        return new String(chars);
    }

    /**
     * Same result as clearChars.
     */
    public static String maskWithStar(final CharSequence text) {
        final int length = text.length();
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = '*';
        }
        return new String(chars);
    }

    /**
     * Starts from 0 and wraps like hashChars. Only the per-character term differs, and an empty
     * text hashes to 0.
     */
    public static int hashCodeFolded(final CharSequence text) {
        int hash = 0;
        final int length = text.length();
        for (int i = 0; i < length; i++) {
            // This uses the same 31-based recurrence, but over Windows1252Codec.encodeCp1252Char of each char, so it
            // can differ from hashChars for the same text.
            hash = (hash << 5) - hash + Windows1252Codec.encodeCp1252Char(text.charAt(i));
        }
        return hash;
    }

    /**
     * Same computation as hashCodeFolded.
     */
    public static int hashCodeAlt(final CharSequence text) {
        int hash = 0;
        final int length = text.length();
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + Windows1252Codec.encodeCp1252Char(text.charAt(i));
        }
        return hash;
    }

    /**
     * Same computation as hashChars, with the same results for the same text.
     */
    public static int hashSequence(final CharSequence text) {
        int hash = 0;
        final int length = text.length();
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + text.charAt(i);
        }
        return hash;
    }

    /**
     * Concatenates objects[offset] through objects[offset + count - 1]. Each element is cast to
     * CharSequence, so any other type throws ClassCastException, and null elements become "null".
     * ["ab", null, "c"] with offset 0 and count 3 gives "abnullc". A count of zero or below gives
     * "", and a range past the array end throws ArrayIndexOutOfBoundsException.
     */
    public static String joinObjectsAlt(
        final Object[] objects,
        final int offset,
        final int count
    ) {
        if (count == 0) {
            return "";
        }
        // A single element skips the builder entirely and is returned through its own toString.
        if (count == 1) {
            CharSequence sequence = (CharSequence) objects[offset];
            return null == sequence ? "null" : sequence.toString();
        }
        // The first pass adds up the exact output length, with 4 chars for each "null". The
        // StringBuilder is then allocated once at that capacity: 2 + 4 + 1 = 7 in the "abnullc"
        // example.
        int end = offset + count;
        int totalLength = 0;
        for (int i = offset; i < end; ++i) {
            CharSequence sequence = (CharSequence) objects[i];
            if (null == sequence) {
                totalLength += 4;
            } else {
                totalLength += sequence.length();
            }
        }
        StringBuilder sb = new StringBuilder(totalLength);
        for (int i = offset; i < end; ++i) {
            CharSequence sequence = (CharSequence) objects[i];
            if (sequence == null) {
                sb.append("null");
            } else {
                sb.append(sequence);
            }
        }
        return sb.toString();
    }

    /**
     * Turns <lt>, <gt> and <br> into '<', '>' and a newline, and deletes any other complete <...>
     * tag along with its name. "a<br>b<x>c" becomes "a\nbc". A '>' with no open tag, and a '<'
     * that is never closed, stay in the output as ordinary text.
     */
    public static String unescapeTags(final String text) {
        StringBuilder sb = new StringBuilder(text.length());
        int start = 0;
        int tagStart = -1;
        for (int k = 0; k < text.length(); ++k) {
            char c = text.charAt(k);
            // Flushes the plain text seen so far and starts a new tag. If an earlier '<' is still
            // open, it is flushed as literal text, so "<<lt>" yields "<<".
            if (c == '<') {
                sb.append(text.substring(start, k));
                start = k;
                tagStart = k;
            } else if ('>' == c && -1 != tagStart) {
                String substring = text.substring(tagStart + 1, k);
                tagStart = -1;
                if (substring.equals("lt")) {
                    sb.append("<");
                } else if (substring.equals("gt")) {
                    sb.append(">");
                } else if (substring.equals("br")) {
                    sb.append("\n");
                }
                start = k + 1;
            }
        }
        // Appends whatever follows the last closed tag, including any unclosed '<' and the text
        // after it.
        if (start < text.length()) {
            sb.append(text.substring(start, text.length()));
        }
        return sb.toString();
    }

    /**
     * Accepts the ASCII range ' '..'~' and 160..255, plus five more code points. Other control
     * characters, such as '\n' and 127..159, return false.
     */
    public static boolean isPrintableLatin(final char ch) {
        if (ch < ' ' || ch > '~') {
            if (ch >= 160 && ch <= 255) {
                return true;
            } else {
                return 8364 == ch || ch == 338 || ch == 8212 || ch == 339 || ch == 376;
            }
        } else {
            return true;
        }
    }

    /**
     * Accepts the same set as isPrintableLatin; the code point 8212 is written here as the literal
     * '—'.
     */
    public static boolean isPrintableCp(final char ch) {
        if (ch < ' ' || ch > '~') {
            if (ch >= 160 && ch <= 255) {
                return true;
            } else {
                return 8364 == ch || ch == 338 || ch == '—' || ch == 339 || ch == 376;
            }
        } else {
            return true;
        }
    }

    /**
     * Same tag rewriting as unescapeTags.
     */
    public static String unescapeMarkup(final String text) {
        StringBuilder sb = new StringBuilder(text.length());
        int start = 0;
        int tagStart = -1;
        for (int k = 0; k < text.length(); ++k) {
            char c = text.charAt(k);
            if (c == '<') {
                sb.append(text.substring(start, k));
                start = k;
                tagStart = k;
            } else if ('>' == c && -1 != tagStart) {
                String substring = text.substring(tagStart + 1, k);
                tagStart = -1;
                if (substring.equals("lt")) {
                    sb.append("<");
                } else if (substring.equals("gt")) {
                    sb.append(">");
                } else if (substring.equals("br")) {
                    sb.append("\n");
                }
                start = k + 1;
            }
        }
        if (start < text.length()) {
            sb.append(text.substring(start, text.length()));
        }
        return sb.toString();
    }

    /**
     * Hands the URL to the callbacks of ClientHolder2.instance. Any Exception thrown along that
     * path, including from a missing instance or callbacks, is logged together with the URL and
     * not rethrown.
     */
    public static void openUrl2(final String url, boolean includeVersion, boolean alertIfFail, final byte marker) {
        try {
            ClientHolder2.instance.getCallbacks().openUrl(url);
        } catch (Exception e) {
            client.logger.error("unable to open url {}", url, e);
        }
    }

    public static void copyBuffer(BufferSink sink, Buffer3 buffer) {
        if (sink == null) {
            sink.writeAll(buffer);
            return;
        }
        // Hand the buffer over chunk by chunk until no length is left.
        while (true) {
            // Each pass reads the next chunk length from the same buffer and passes it to
            // sink.write. A zero length ends the loop, so the data must end with a zero length, or
            // the loop keeps reading.
            int length = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
            if (0 == length) {
                return;
            }
            sink.write(buffer, length, -1699098225);
        }
    }

    /**
     * Same ASCII test as isLetterOrDigit.
     */
    public static boolean isAlphanumeric(final char ch) {
        return ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
    }

    /**
     * True only for the 52 ASCII letters.
     */
    public static boolean isAsciiAlpha(final char ch) {
        return ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
    }

    /**
     * Same result as isAsciiAlpha.
     */
    public static boolean isAsciiLetter(final char ch) {
        return ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
    }

    /**
     * Same result as isDigitLoose.
     */
    public static boolean isDigitChar(final char ch) {
        return ch >= '0' && ch <= '9';
    }

    /**
     * Same joining rules as joinObjectsAlt: "null" for null elements, ClassCastException for
     * non-CharSequence elements, and "" for count 0.
     */
    public static String joinObjectsRange(
        final Object[] objects,
        final int offset,
        final int count
    ) {
        if (count == 0) {
            return "";
        }
        if (count == 1) {
            CharSequence sequence = (CharSequence) objects[offset];
            return null == sequence ? "null" : sequence.toString();
        }
        int end = offset + count;
        int totalLength = 0;
        for (int i = offset; i < end; ++i) {
            CharSequence sequence = (CharSequence) objects[i];
            if (null == sequence) {
                totalLength += 4;
            } else {
                totalLength += sequence.length();
            }
        }
        StringBuilder sb = new StringBuilder(totalLength);
        for (int i = offset; i < end; ++i) {
            CharSequence sequence = (CharSequence) objects[i];
            if (sequence == null) {
                sb.append("null");
            } else {
                sb.append(sequence);
            }
        }
        return sb.toString();
    }

    /**
     * Same accepted set as isPrintableLatin.
     */
    public static boolean isPrintable(final char ch) {
        if (ch < ' ' || ch > '~') {
            if (ch >= 160 && ch <= 255) {
                return true;
            } else {
                return 8364 == ch || ch == 338 || ch == 8212 || ch == 339 || ch == 376;
            }
        } else {
            return true;
        }
    }

    /**
     * Compile-time constant, so other classes that read it get the value inlined and must be
     * recompiled if it changes.
     */
    static final int gap = 3;

    /**
     * Also a compile-time constant, inlined into any class that reads it.
     */
    public static final int sizeLimit = 50;

    static {
        // The compiled pattern is not kept.
        Pattern.compile("^\\D*(\\d+)\\D*$");
    }
}
