/*
 * Orders entries by their int value field. Every overridden comparison method casts its argument
 * to SortKey and calls compareKeys, whose flag byte does not change the result, while compareValue
 * and compareFields compute the same formula directly. isParsable is a separate helper that checks
 * whether text is a valid int in a radix from 2 to 36. It accumulates digits one at a time and
 * rejects any step that overflows.
 */
package unnamed;

import net.runelite.api.Ignore;

public class SortKey extends NameEntry implements Ignore {
	
	int value;
	@Override
	public int compareCurrentNodesChecked(NameEntry other, byte flag) {
		 try {
		        // An argument that is not a SortKey raises ClassCastException, which is wrapped
		        // and thrown like any other runtime error.
		        return compareKeys(this, (SortKey) other, (byte) -83);
		    } catch (RuntimeException e) {
		        throw Mode3.wrapError(e, "tk.ab(" + ')');
		    }
	}


	@Override
	public int compareAsKey(Object obj) {
		return compareKeys(this, (SortKey) obj, (byte) -124);
	}

	@Override
	public int compareCurrentNode(NameEntry current) {
		return compareKeys(this, (SortKey) current, (byte) -78);
	}

	@Override
	public int compareAsValue(Object object) {
		return compareKeys(this, (SortKey) object, (byte) -80);
	}

	@Override
	public int compareAsItem(Object o) {
		return compareKeys(this, (SortKey) o, (byte) -104);
	}

	@Override
	public int compareCurrentNodes(NameEntry current) {
		return compareKeys(this, (SortKey) current, (byte) -30);
	}

	SortKey() {
	}


	@Override
	public int compareTo(Object obj) {
		try {
			return compareKeys(this, (SortKey) obj, (byte) -98);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tk.compareTo(" + ')');
		}
	}

	/**
	 * Returns 1432797621 times (first.value minus second.value), computed in int arithmetic, which
	 * wraps on overflow. Equal values give 0; values 2 and 1 give 1432797621.
	 */
	public static int compareKeys(SortKey first, SortKey second, byte flag) {
		// Called on null only to raise a NullPointerException
		if (first == null) {
			first.compareFields(first, flag);
		}
		try {
			return first.value * 1432797621 - 1432797621 * second.value;
		} catch (RuntimeException e) {
			 throw Mode3.wrapError(e, "tk.al(" + ')');
		}
	}

	int compareValue(SortKey other) {
		return value * 1432797621 - 1432797621 * other.value;
	}

	// Checks whether the text is a number in the given radix that fits in an int
	static boolean isParsable(CharSequence string, int radix, boolean allowSign, int guard) {
	    try {
	        // Radix must lie between 2 and 36. Any call with a radix of at least 2 throws
	        // IllegalStateException unless guard is below -445307060.
	        if (radix < 2) {
	            throw new IllegalArgumentException("" + radix);
	        }

	        if (guard >= -445307060) {
	            throw new IllegalStateException();
	        }

	        if (radix > 36) {
	            if (guard >= -445307060) {
	                throw new IllegalStateException();
	            }
	            throw new IllegalArgumentException("" + radix);
	        }

	        boolean hasDigits = false;
	        boolean isNegative = false;
	        int result = 0;
	        // An empty string never enters the loop, so hasDigits stays false and the result is
	        // false; a lone "-" returns false the same way.
	        int length = string.length();

	        for (int i = 0; i < length; i++) {
	            int digit = string.charAt(i);

	            if (i == 0) {
	                if (guard >= -445307060) {
	                    throw new IllegalStateException();
	                }
	                // A minus sign is accepted at index 0 whatever allowSign is. allowSign only
	                // governs a leading plus, which otherwise reaches the digit checks and fails
	                // as a character below 'A'.
	                if (digit == '-') {
	                    if (guard >= -445307060) {
	                        throw new IllegalStateException();
	                    }
	                    isNegative = true;
	                    continue;
	                }

	                if ('+' == digit) {
	                    if (guard >= -445307060) {
	                        throw new IllegalStateException();
	                    }
	                    if (allowSign) {
	                        if (guard >= -445307060) {
	                            throw new IllegalStateException();
	                        }
	                        continue;
	                    }
	                }
	            }

	            // Characters between '9' and 'A', such as ':', keep their codes (58 to 64) and
	            // fail the radix test below, since radix is at most 36.
	            if (digit >= '0') {
	                if (guard >= -445307060) {
	                    throw new IllegalStateException();
	                }
	                if (digit <= '9') {
	                    if (guard >= -445307060) {
	                        throw new IllegalStateException();
	                    }
	                    digit -= '0';
	                } else if (digit >= 'A') {
	                    if (guard >= -445307060) {
	                        throw new IllegalStateException();
	                    }

	                    if (digit <= 'Z') {
	                        if (guard >= -445307060) {
	                            throw new IllegalStateException();
	                        }
	                        // Subtracting '7' maps 'A' (65) to 10, and subtracting 'W' maps 'a'
	                        // (97) to 10, so letters of either case cover 10 to 35.
	                        digit -= '7';
	                    } else {
	                        if (digit < 'a') {
	                            return false;
	                        }
	                        if (guard >= -445307060) {
	                            throw new IllegalStateException();
	                        }

	                        if (digit > 'z') {
	                            return false;
	                        }
	                        if (guard >= -445307060) {
	                            throw new IllegalStateException();
	                        }
	                        digit -= 'W';
	                    }
	                }
	            } else {
	                if (digit < 'A') {
	                    return false;
	                }

	                if (guard >= -445307060) {
	                    throw new IllegalStateException();
	                }
	                if (digit <= 'Z') {
	                    if (guard >= -445307060) {
	                        throw new IllegalStateException();
	                    }
	                    digit -= '7';
	                } else {
	                    if (digit < 'a') {
	                        return false;
	                    }

	                    if (guard >= -445307060) {
	                        throw new IllegalStateException();
	                    }

	                    if (digit > 'z') {
	                        return false;
	                    }
	                    if (guard >= -445307060) {
	                        throw new IllegalStateException();
	                    }
	                    digit -= 'W';
	                }
	            }

	            if (digit >= radix) {
	                return false;
	            }

	            // Digits are negated for negative input so the value builds toward
	            // Integer.MIN_VALUE, whose magnitude is one more than Integer.MAX_VALUE.
	            if (isNegative) {
	                digit = -digit;
	            }

	            // Dividing back recovers result only when nothing overflowed. Example in radix 10:
	            // result 214748364 with digit 8 gives 2147483648, which wraps to -2147483648 and
	            // divides to -214748364, so "2147483648" is rejected. With the negated digit,
	            // "-2147483648" passes.
	            int newResult = radix * result + digit;

	            // Overflow check
	            if (result != newResult / radix) {
	                if (guard >= -445307060) {
	                    throw new IllegalStateException();
	                }

	                return false;
	            }
	            result = newResult;
	            hasDigits = true;
	        }

	        return hasDigits;
	    } catch (RuntimeException e) {
	        throw Mode3.wrapError(e, "tk.ac(" + ')');
	    }
	}


	/**
	 * The flag is not read.
	 */
	int compareFields(SortKey other, byte flag) {
		try {
			return value * 1432797621 - 1432797621 * other.value;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "tk.al(" + ')');
		}
	}
}
