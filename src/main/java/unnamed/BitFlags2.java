/*
 * Holds four fixed flag records, each made of six ints that the constructor stores multiplied by
 * per-field constants and that readers multiply again before use. Most instance methods turn three
 * booleans into a bit mask and report whether it shares any bit with a value derived from one
 * stored field. The static checkFlags and the instance computeFlagBits are the two shared tests,
 * and they use different bit layouts (0x1, 0x8 or 0x20, 0x80 versus 0x2, 0x10 or 0x40, 0x100).
 * Guard arguments only decide whether an IllegalStateException is thrown, and runtime failures are
 * rethrown through Mode3.wrapError with a short tag.
 */
package unnamed;

public class BitFlags2 implements Codeable {
    /**
     * Each field holds its constructor argument times a fixed multiplier, and methods in this
     * class read them only after multiplying by another constant. Int multiplication wraps modulo
     * 2^32, so every such product depends on the full 32-bit pattern.
     */
    final int code;
    final int value;
    final int highMask;
    final int lowMask;
    final int midMask;
    final int shift;

    /**
     * Arguments run code, value, highMask, lowMask, midMask, shift, and the constructor scales
     * each one before storing it.
     */
    static final BitFlags2 FLAGS_FIRST = new BitFlags2(1, 1, 507, 507, 507, 507);
    static final BitFlags2 FLAGS_SECOND = new BitFlags2(2, 2, 338, 338, 338, 507);
    static CoordinateRange sharedLookup;
    public static final BitFlags2 FLAGS_THIRD = new BitFlags2(3, 3, 499, 499, 499, 507);

    /**
     * Returns true when any one bit of the computeFlagBits mask overlaps the midMask-derived
     * value. With occursInScene true and the other two false, only 0x10 is tested.
     */
    public boolean matchesAllFlags(boolean occursInScene, boolean hasAction, boolean isObjOrType) {
        return computeFlagBits(28489459 * midMask, occursInScene, hasAction, isObjOrType, 65280);
    }

    /**
     * The stored value is multiplied by 369725755 inside a wrapper, so an error carries the te.ab
     * tag. getCode delegates here, and getLowValue and getRawValue return the same product without
     * the wrapper.
     */
    public int getValue(int guard) {
        try {
            return 369725755 * value;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "te.ab(" + ')');
        }
    }

    /**
     * Feeds the shift-derived value into the first bit layout through checkFlags. Its guard is
     * above checkFlags' bound, so the guarded throws are not taken.
     */
    public boolean matchesFlagsB(boolean occursInScene, boolean withObj, boolean cancelled) {
        return checkFlags(this, -425527617 * shift, occursInScene, withObj, cancelled, -785485676);
    }

    public boolean matchesFlagsC(boolean occursInScene, boolean withObj, boolean cancelled, int guard) {
        try {
            return checkFlags(this, highMask * 642948229, occursInScene, withObj, cancelled, 2015875172);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "te.am(" + ')');
        }
    }

    public boolean matchesFlagsD(boolean occursInScene, boolean withObj, boolean cancelled,  int guard) {
        try {
            return checkFlags(this, -222504619 * lowMask, occursInScene, withObj, cancelled, 2005401932);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "te.aj(" + ')');
        }
    }

    public boolean matchesFlagsE( boolean occursInScene, boolean withObj, boolean cancelled) {
        return  checkFlags(this, shift * -1316896431, occursInScene, withObj, cancelled, -1490951148);
    }

    /**
     * Same product and test as matchesFlagsE, but wrapped so that errors carry the te.ay tag.
     */
    public boolean matchesFlagsF(boolean occursInScene, boolean withObj, boolean cancelled, byte guard) {
        try{
            return  checkFlags(this, shift * -1316896431 , occursInScene, withObj, cancelled, -1197627730);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "te.ay(" + ')');
        }
    }


    /**
     * There is no try block here, so a null flags fails at flags.lowMask with a plain
     * NullPointerException before checkFlags runs.
     */
    public static boolean matchesFlagsStatic( BitFlags2 flags, boolean occursInScene, boolean withObj, boolean cancelled) {
        return checkFlags(flags, flags.lowMask * -222504619 , occursInScene, withObj, cancelled, 1001063065);
    }

    /**
     * Tests highMask through the second layout. 65280 is the guard that lets computeFlagBits pass
     * all of its checks.
     */
    public boolean matchesFlagsG(boolean occursInScene, boolean withObj, boolean cancelled, byte guard) {
        try {
            return computeFlagBits(642948229 * highMask, occursInScene, withObj, cancelled, 65280);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "te.aa(" + ')');
        }
    }

    public boolean matchesFlagsH(boolean occursInScene, boolean withObj, boolean cancelled, int guard) {
        try {
            return computeFlagBits(lowMask * -222504619, occursInScene, withObj, cancelled, 65280);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "te.ai(" + ')');
        }
    }

    public int getLowValue() {
        return 369725755 * value;
    }

    public int getScaledValue() {
        return value * -1488936312;
    }

    /**
     * Builds a new array on every call, in the order NONE, FLAGS_FIRST, FLAGS_SECOND, FLAGS_THIRD,
     * so callers may change the array without touching the records or other callers' copies.
     */
    public static BitFlags2[] values() {
        return new BitFlags2[]{NONE, FLAGS_FIRST, FLAGS_SECOND, FLAGS_THIRD};
    }

    public int getNegatedValue() {
        return value * -1735642839;
    }
    
    /**
     * Same four records, in the same order as values(), again in a fresh array.
     */
    public static BitFlags2[] copyValues() {
        return new BitFlags2[]{NONE, FLAGS_FIRST, FLAGS_SECOND, FLAGS_THIRD};
    }

    public static BitFlags2[] allValues() {
        return new BitFlags2[]{NONE, FLAGS_FIRST, FLAGS_SECOND, FLAGS_THIRD};
    }

    public boolean matchesFlagsI(boolean occursInScene, boolean withObj, boolean cancelled, byte guard) {
        try {
            return checkFlags(this, 28489459 * midMask, occursInScene, withObj, cancelled, -939973307);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "te.ag(" + ')');
        }
    }

    /**
     * Same first-layout test as matchesFlagsStatic, but with a different multiplier on lowMask. A
     * null flags also fails before checkFlags is reached.
     */
    public static boolean matchesStaticB( BitFlags2 flags, boolean occursInScene, boolean withObj, boolean cancelled) {
        return  checkFlags(flags, 1935565274 * flags.lowMask, occursInScene, withObj, cancelled, -414847622);
    }

    /**
     * Static fields initialise in textual order, so NONE is assigned after the other three
     * records. No static initializer in this class calls the array builders before NONE is set.
     */
    static final BitFlags2 NONE = new BitFlags2(0, 0, 0, 0, 0, 0);

    public static BitFlags2[] listValues() {
        return new BitFlags2[]{NONE, FLAGS_FIRST, FLAGS_SECOND, FLAGS_THIRD};
    }

    /**
     * Builds the first layout with no guards and no wrapping: withObj adds 0x1, occursInScene adds
     * 0x8 when true or 0x20 when false, and cancelled adds 0x80. Because occursInScene always adds
     * one bit, the mask is never zero. For example, all false gives 0x20, so value 40 (0x28)
     * returns true.
     */
    boolean computeMaskA(int value, boolean occursInScene, boolean withObj, boolean cancelled) {
        int mask = 0;
        if (withObj) {
            mask |= 1;
        }

        if (occursInScene) {
            mask |= 8;
        } else {
            mask |= 32;
        }

        if (cancelled) {
            mask |= 128;
        }

        return (value & mask) != 0;
    }

    /**
     * Line for line the same test as computeMaskA.
     */
    boolean computeMaskB(int value, boolean occursInScene, boolean withObj, boolean cancelled) {
        int mask = 0;
        if (withObj) {
            mask |= 1;
        }

        if (occursInScene) {
            mask |= 8;
        } else {
            mask |= 32;
        }

        if (cancelled) {
            mask |= 128;
        }

        return (value & mask) != 0;
    }



    /**
     * Second layout, one bit left of computeMaskA: 0x2, then 0x10 or 0x40, then 0x100. With
     * withObj and cancelled true and occursInScene false the mask is 0x142, so value 0x100 returns
     * true and value 0x8 returns false.
     */
    boolean computeMaskC(int value, boolean occursInScene, boolean withObj, boolean cancelled) {
        int mask = 0;
        if (withObj) {
            mask |= 2;
        }

        if (occursInScene) {
            mask |= 16;
        } else {
            mask |= 64;
        }

        if (cancelled) {
            mask |= 256;
        }

        return (value & mask) != 0;
    }

    /**
     * Same test as computeMaskC.
     */
    boolean computeMaskD(int value, boolean occursInScene, boolean withObj, boolean cancelled) {
        int mask = 0;
        if (withObj) {
            mask |= 2;
        }

        if (occursInScene) {
            mask |= 16;
        } else {
            mask |= 64;
        }

        if (cancelled) {
            mask |= 256;
        }

        return (value & mask) != 0;
    }




    /**
     * Each argument is stored times its own multiplier. Zero stays zero under any multiplier, so
     * NONE stores all zeros.
     */
    BitFlags2(int code, int value, int highMask, int lowMask, int midMask, int shift) {
        this.code = -1457928265 * code;
        this.value = value * -1615912973;
        this.highMask = highMask * 1896152141;
        this.lowMask = lowMask * 564943869;
        this.midMask = midMask * -948809157;
        this.shift = shift * -1376376911;
    }

    public boolean matchesFlagsJ( boolean occursInScene, boolean withObj, boolean cancelled) {
        return checkFlags(this, highMask * 924795906, occursInScene, withObj, cancelled, 436585005);
    }

    public boolean matchesFlagsK(boolean occursInScene, boolean withObj, boolean cancelled, byte guard) {
        try {
            return this.computeFlagBits(28489459 * this.midMask, occursInScene, withObj, cancelled, 65280);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "te.ak(" + ')');
        }
    }

    public boolean matchesFlagsL( boolean occursInScene, boolean withObj, boolean cancelled) {
        return   checkFlags(this, midMask * 28489459, occursInScene, withObj, cancelled, -699104874);
    }


    /**
     * Shared first-layout test. The guard only matters when occursInScene or cancelled is true: a
     * guard at or below -1627025798 then throws, and the wrapper rethrows it with the te.ac tag.
     * Every caller in this class passes a guard above that bound. Example: withObj true,
     * occursInScene false and cancelled true give 0x1|0x20|0x80 = 0xA1, so value 0x20 returns true
     * and value 0x40 returns false.
     */
    public static boolean checkFlags( BitFlags2 target, int value, boolean occursInScene, boolean withObj, boolean cancelled, int guard) {
        if (target == null) {
            target.checkFlagsInstance(value, occursInScene, occursInScene, occursInScene, value);
        }
        try {
            int flags = 0;
            if (withObj) {
                flags |= 0x1;
            }

            if (occursInScene) {
                if (guard <= -1627025798) {
                    throw new IllegalStateException();
                }
                flags |= 0x8;
            } else {
                flags |= 0x20;
            }

            if (cancelled) {
                if (guard <= -1627025798) {
                    throw new IllegalStateException();
                }
                flags |= 0x80;
            }
            return 0 != (value & flags);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "te.ac(" + ')');
        }
    }

    public boolean matchesFlagsM(boolean occursInScene, boolean withObj, boolean cancelled) {
        return  checkFlags(this, highMask * -776594216, occursInScene, withObj, cancelled, -782893775);
    }

    public boolean matchesFlagsN(boolean occursInScene, boolean withObj, boolean cancelled) {
        return computeFlagBits(lowMask * -222504619, occursInScene, withObj, cancelled, 65280);
    }

    public boolean matchesFlagsO(boolean occursInScene, boolean withObj, boolean cancelled) {
        return  computeFlagBits(642948229 * highMask, occursInScene, withObj, cancelled, 65280);
    }


    public boolean matchesFlagsP( boolean occursInScene, boolean withObj, boolean cancelled) {
        return  checkFlags(this, lowMask * 1080272285, occursInScene, withObj, cancelled, -1331176497);
    }

    public int getRawValue() {
        return 369725755 * value;
    }


    public boolean matchesFlagsQ( boolean occursInScene, boolean withObj, boolean cancelled) {
        return   computeFlagBits(highMask * 1535500457, occursInScene, withObj, cancelled, 65280);
    }


    public boolean matchesFlagsR( boolean occursInScene, boolean withObj, boolean cancelled) {
        return   computeFlagBits(lowMask * -286809511, occursInScene, withObj, cancelled, 65280);
    }

    public boolean matchesFlagsS( boolean occursInScene, boolean withObj, boolean cancelled) {
        return  computeFlagBits(lowMask * -222504619, occursInScene, withObj, cancelled, 65280);
    }

    public static void requireFlag( ClientPreferences preferences, boolean hide) {
       if (preferences == null) {
           preferences.setHideUsername(hide);
       }
    }

    public boolean matchesFlagsT( boolean occursInScene, boolean withObj, boolean cancelled) {
        return   computeFlagBits(lowMask * 716102632, occursInScene, withObj, cancelled, 65280);
    }

    public boolean matchesFlagsU(boolean occursInScene, boolean withObj, boolean cancelled) {
        return checkFlags(this, 529247977 * shift, occursInScene, withObj, cancelled, 90583763);
    }

    public boolean matchesFlagsV(boolean occursInScene, boolean withObj, boolean cancelled) {
        return computeFlagBits(28489459 * midMask, occursInScene, withObj, cancelled, 65280);
    }

    /**
     * Shared second-layout test. Any guard other than 65280 throws once withObj or occursInScene
     * is true or a bit matches, and every caller here passes 65280. Example: occursInScene true
     * with the others false gives mask 0x10, so value 0x18 returns true and value 0x8 returns
     * false.
     */
    boolean computeFlagBits(int value, boolean occursInScene, boolean withObj, boolean cancelled, int guard) {
        try {
            int flags = 0;
            if (withObj) {
                if (guard != 65280) {
                    throw new IllegalStateException();
                }
                flags |= 0x2;
            }

            if (occursInScene) {
                if (guard != 65280) {
                    throw new IllegalStateException();
                }
                flags |= 0x10;
            } else {
                flags |= 0x40;
            }
            // cancelled adds 0x100 without any guard check.
            flags |= cancelled ? 0x100 : 0;
            if (0 != (flags & value)) {
                if (guard != 65280) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "te.av("  + ')');
        }
    }

    /**
     * Stores the caller's array by reference, so later writes to values show up in the returned
     * ValueArray. size and capacity both come from values.length, each scaled by its own
     * multiplier. A null array fails at values.length and is rethrown with the te.ai tag, the same
     * tag matchesFlagsH uses.
     */
    public static ValueArray createFromLongs(long[] values, int guard) {
        try {
            ValueArray array = new ValueArray(VarType.LONG_TYPE, false);
            array.longData = values;
            array.size = 1527641021 * values.length;
            array.capacity = values.length * 757042529;
            return array;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "te.ai(" + ')');
        }
    }

    /**
     * Instance copy of checkFlags' test, with the same guard bound and the same te.ac tag, so the
     * tag alone does not tell the two apart.
     */
    boolean checkFlagsInstance(int value, boolean occursInScene, boolean withObj, boolean cancelled, int guard) {
        try {
            int flags = 0;
            if (withObj) {
                flags |= 0x1;
            }

            if (occursInScene) {
                if (guard <= -1627025798) {
                    throw new IllegalStateException();
                }
                flags |= 0x8;
            } else {
                flags |= 0x20;
            }

            if (cancelled) {
                if (guard <= -1627025798) {
                    throw new IllegalStateException();
                }
                flags |= 0x80;
            }
            return 0 != (flags & value);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "te.ac(" + ')');
        }
    }

    public boolean matchesFlagsW(boolean occursInScene, boolean withObj, boolean cancelled) {
        return checkFlags(this, 28489459 * highMask, occursInScene, withObj, cancelled, 133153322);
    }

    /**
     * Codeable entry point, which forwards to getValue.
     */
    @Override
    public int getCode(int guard) {
        return this.getValue(guard);
    }
}
