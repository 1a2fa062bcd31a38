/*
 * Pairs an int hash with an optional value and gives it value equality. Two instances are equal
 * when their hashes match and their values are either both null or equal by Object.equals.
 * hashCode depends on the hash alone, so equal instances share a code. keysEqual and matchesKeyA,
 * matchesKeyB and matchesKeyC repeat the same test as equals.
 */
package unnamed;

public class TaggedValue {

    public Object value;
    public static final int DEFAULT_CAPACITY = 0x10;
    /**
     * Stored times -692391519. hashCode and every comparison multiply both sides by -1084673439,
     * so two instances built from the same hash compare equal.
     */
    public final int hash;

    public TaggedValue(int hash, Object value) {
        this.hash = -692391519 * hash;
        this.value = value;
    }

    /**
     * The same test as equals, with tag in place of this.
     */
    public static boolean keysEqual(TaggedValue tag, Object obj) {
        if(null == tag) {
            tag.identityHashCode();
        }
        if(!(obj instanceof TaggedValue)) {
            return false;
        }
        TaggedValue other = (TaggedValue) obj;
        if(other.value == null && null != tag.value) {
            return false;
        }
        if(null == tag.value && other.value != null) {
            return false;
        }
        if(-1084673439 * other.hash != tag.hash * -1084673439) {
            return false;
        }
        // Reached only when both values are null or both are non-null. Both null counts as equal;
        // otherwise Object.equals on the values decides.
        return null == tag.value || other.value.equals(tag.value);
    }

    public boolean matchesKeyA(Object obj) {
        if(!(obj instanceof TaggedValue)) {
            return false;
        }
        TaggedValue other = (TaggedValue) obj;
        if(other.value == null && null != value) {
            return false;
        }
        if(null == value && other.value != null) {
            return false;
        }
        if(-1084673439 * other.hash != hash * -1084673439) {
            return false;
        }
        return null == value || other.value.equals(value);
    }

    @Override
    public boolean equals(Object obj) {
        try {
            if(!(obj instanceof TaggedValue)) {
                return false;
            }
            TaggedValue other = (TaggedValue) obj;
            if(null == other.value && value != null) {
                return false;
            }
            if(value == null && other.value != null) {
                return false;
            }
            if(-1084673439 * other.hash != hash * -1084673439) {
                return false;
            }
            return null == value || other.value.equals(value);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wq.equals(" + ')');
        }
    }

    /**
     * Object's identity hash, which ignores hash and value, unlike hashCode.
     */
    public int identityHashCode() {
        return super.hashCode();
    }

    /**
     * value stays null, so this instance equals only others with the same hash and a null value.
     */
    public TaggedValue(int hash) {
        this.hash = -692391519 * hash;
    }

    public boolean matchesKeyB(Object obj) {
        if(!(obj instanceof TaggedValue)) {
            return false;
        }
        TaggedValue other = (TaggedValue) obj;
        if(other.value == null && null != value) {
            return false;
        }
        if(null == value && other.value != null) {
            return false;
        }
        if(-1084673439 * other.hash != hash * -1084673439) {
            return false;
        }
        return null == value || other.value.equals(value);
    }

    public boolean matchesKeyC(Object obj) {
        if(!(obj instanceof TaggedValue)) {
            return false;
        }
        TaggedValue other = (TaggedValue) obj;
        if(other.value == null && null != value) {
            return false;
        }
        if(null == value && other.value != null) {
            return false;
        }
        if(-1084673439 * other.hash != hash * -1084673439) {
            return false;
        }
        return null == value || other.value.equals(value);
    }

    @Override
    public int hashCode() {
        // Uses hash alone, never value, so equal instances, which need equal hashes, always get
        // the same code.
        try {
            return -1084673439 * hash;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "wq.hashCode(" + ')');
        }
    }
}
