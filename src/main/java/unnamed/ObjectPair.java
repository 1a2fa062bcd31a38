/*
 * Holds two nullable objects fixed at construction and gives the pair value semantics: two pairs
 * are equal when first matches first and second matches second by equals, with null equal only to
 * null. hashCode agrees with that equality, and toString joins both values with a comma.
 * isEqualPair, matchesPair, sameAs and equalsOther repeat equals, computeHash repeats hashCode,
 * and toDisplayString and toPairString repeat toString.
 */
package unnamed;

public class ObjectPair {

  static final int SEED = 30;
  public final Object second;
  public final Object first;

  @Override
  public String toString() {
    try {
      // String concatenation prints null as "null", so a pair of 1 and null gives "1, null".
      return "" + this.first + ", " + this.second;
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vk.toString(" + ')');
    }
  }

  public String toDisplayString() {
    return "" + this.first + ", " + this.second;
  }

  @Override
  public boolean equals(Object other) {
    try {
      // A subclass instance passes the instanceof test, so it can equal a plain ObjectPair holding
      // the same values.
      if (other != null && other instanceof ObjectPair) {
        ObjectPair pair = (ObjectPair) other;
        // This pair's component decides through its own equals; null matches only null.
        if (this.first == null) {
          if (null != pair.first) {
            return false;
          }
        } else if (!this.first.equals(pair.first)) {
          return false;
        }

        if (null == this.second) {
          if (pair.second != null) {
            return false;
          }
        } else if (!this.second.equals(pair.second)) {
          return false;
        }

        return true;
      } else {
        return false;
      }
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vk.equals(" + ')');
    }
  }

  @Override
  public int hashCode() {
    try {
      // A null component adds 0. Weighting second by 31 makes swapped pairs usually hash apart:
      // components hashing 2 and 3 give 2 + 93 = 95, swapped they give 3 + 62 = 65.
      int hash = 0;
      if (null != this.first) {
        hash += this.first.hashCode();
      }

      if (this.second != null) {
        hash += 31 * this.second.hashCode();
      }

      return hash;
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vk.hashCode(" + ')');
    }
  }

  public boolean isEqualPair(Object other) {
    if (other == null || !(other instanceof ObjectPair)) {
      return false;
    } else {
      ObjectPair pair = (ObjectPair) other;
      if (this.first == null) {
        if (null != pair.first) {
          return false;
        }
      } else if (!this.first.equals(pair.first)) {
        return false;
      }

      if (null == this.second) {
        if (pair.second != null) {
          return false;
        }
      } else if (!this.second.equals(pair.second)) {
        return false;
      }

      return true;
    }
  }

  public boolean matchesPair(Object other) {
    if (other == null || !(other instanceof ObjectPair)) {
      return false;
    } else {
      ObjectPair pair = (ObjectPair) other;
      if (this.first == null) {
        if (null != pair.first) {
          return false;
        }
      } else if (!this.first.equals(pair.first)) {
        return false;
      }

      if (null == this.second) {
        if (pair.second != null) {
          return false;
        }
      } else if (!this.second.equals(pair.second)) {
        return false;
      }

      return true;
    }
  }

  public boolean sameAs(Object other) {
    if (other == null || !(other instanceof ObjectPair)) {
      return false;
    } else {
      ObjectPair pair = (ObjectPair) other;
      if (this.first == null) {
        if (null != pair.first) {
          return false;
        }
      } else if (!this.first.equals(pair.first)) {
        return false;
      }

      if (null == this.second) {
        if (pair.second != null) {
          return false;
        }
      } else if (!this.second.equals(pair.second)) {
        return false;
      }

      return true;
    }
  }

  public boolean equalsOther(Object other) {
    if (other == null || !(other instanceof ObjectPair)) {
      return false;
    } else {
      ObjectPair pair = (ObjectPair) other;
      if (this.first == null) {
        if (null != pair.first) {
          return false;
        }
      } else if (!this.first.equals(pair.first)) {
        return false;
      }

      if (null == this.second) {
        if (pair.second != null) {
          return false;
        }
      } else if (!this.second.equals(pair.second)) {
        return false;
      }

      return true;
    }
  }

  public String toPairString() {
    return "" + this.first + ", " + this.second;
  }

  public ObjectPair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  public int computeHash() {
    int hash = 0;
    if (null != this.first) {
      hash += this.first.hashCode();
    }

    if (this.second != null) {
      hash += 31 * this.second.hashCode();
    }

    return hash;
  }
}
