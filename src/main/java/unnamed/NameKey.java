/*
 * Pairs a display name with a key derived from it by BufferPool.deriveKey, and bases equality,
 * hashing and ordering on the key alone, while the name is only shown. Null keys are allowed: they
 * hash to 0, equal only other null keys, and sort after every non-null key. Many methods repeat
 * the same comparisons under different names. The variants that take a check argument wrap any
 * RuntimeException through Mode3.wrapError with a short tag, and some throw IllegalStateException
 * for certain check values.
 */
package unnamed;

public class NameKey implements Comparable {
   String name;
   String key;
   static final int FLAG_BIT = 1;
   public static final int MAX_LENGTH = 32;

   public int compareKeyTo(Object other) {
      return this.compareKeys((NameKey)other, (short)-26866);
   }

   /**
    * The key is computed once here from the name and entity kind and is not recomputed later.
    */
   public NameKey(String name, EntityKind entityKind) {
      this.name = name;
      this.key = BufferPool.deriveKey(name, entityKind, -1495901682);
   }

   public String getName(int check) {
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "xf.al(" + ')');
      }
   }

   public String getKey(int check) {
      try {
         return this.key;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "xf.ab(" + ')');
      }
   }

   @Override
   public int hashCode() {
      try {
         // Hashes only the key, to match equals, so two entries with different names but the same
         // derived key collide and are equal.
         if (null == this.key) {
            return 0;
         } else {
            return this.key.hashCode();
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "xf.hashCode(" + ')');
      }
   }

   @Override
   public String toString() {
      try {
         // Returns the name rather than the key, so two entries that print the same can still be
         // unequal, and the reverse.
         return this.getName(-1797967383);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "xf.toString(" + ')');
      }
   }

   /**
    * Orders non-null keys by String.compareTo and puts null keys last: a null key against "a"
    * gives 1, and "a" against a null key gives -1. A check of -27106 or lower throws
    * IllegalStateException when both keys are null or only the other key is null. Every caller in
    * this class passes a value above that (-26866, -10887, -1352, -13054), so for them these
    * branches return normally.
    */
   public int compareKeys(NameKey other, short check) {
      try {
         if (null == this.key) {
            if (other.key == null) {
               if (check <= -27106) {
                  throw new IllegalStateException();
               }

               return 0;
            } else {
               return 1;
            }
         } else if (null == other.key) {
            if (check <= -27106) {
               throw new IllegalStateException();
            } else {
               return -1;
            }
         } else {
            return this.key.compareTo(other.key);
         }
      } catch (RuntimeException e) {
         // A null other with a non-null own key fails on other.key, and that failure is rethrown
         // wrapped with this tag.
         throw Mode3.wrapError(e, "xf.av(" + ')');
      }
   }

   public int keyHashCode() {
      return this.key == null ? 0 : this.key.hashCode();
   }

   public String getName2() {
      return this.name;
   }

   public NameKey(String name) {
      this.name = name;
      this.key = BufferPool.deriveKey(name, EntityKind.EMPTY, 405207517);
   }

   public static boolean hasKeyFlag(NameKey entry, byte check) {
      // A null entry deliberately fails through the instance call.
      if (entry == null) {
         return entry.hasKeyFlag(check);
      } else {
         try {
            boolean bool;
            if (entry.key != null) {
               if (check >= 0) {
                  throw new IllegalStateException();
               }

               bool = true;
            } else {
               bool = false;
            }

            return bool;
         } catch (RuntimeException runtimeException) {
            throw Mode3.wrapError(runtimeException, "xf.ac(" + ')');
         }
      }
   }

   public static boolean keysEqual(NameKey entry, Object key) {
      if (entry == null) {
         entry.getKey3();
      }

      // Uses the same rule as equals. Comparing hash codes first lets most mismatched keys exit
      // before String.equals walks the characters; equal strings always have equal hashes, so this
      // shortcut never rejects a real match.
      if (key instanceof NameKey) {
         NameKey other = (NameKey) key;
         if (entry.key == null) {
            return null == other.key;
         } else if (other.key == null) {
            return false;
         } else if (entry.hashCode() != other.hashCode()) {
            return false;
         } else {
            return entry.key.equals(other.key);
         }
      } else {
         return false;
      }
   }

   public String getName() {
      return this.getName(-1797967383);
   }

   public String getKey2() {
      return this.key;
   }

   public static boolean keysEqualChecked(NameKey entry, Object key) {
      if (entry == null) {
         entry.keyHashCode();
      }

      // A non-NameKey argument, including null, gives false because instanceof is false for null.
      if (key instanceof NameKey) {
         NameKey other = (NameKey) key;
         if (entry.key == null) {
            return null == other.key;
         } else if (other.key == null) {
            return false;
         } else if (entry.hashCode() != other.hashCode()) {
            return false;
         } else {
            return entry.key.equals(other.key);
         }
      } else {
         return false;
      }
   }

   public static boolean hasKey(NameKey entry) {
      return entry.key != null;
   }

   /**
    * A null or non-NameKey argument returns false rather than throwing, since instanceof is false
    * for both.
    */
   @Override
   public boolean equals(Object key) {
      try {
         if (key instanceof NameKey) {
            NameKey other = (NameKey) key;
            if (this.key == null) {
               return null == other.key;
            } else if (other.key == null) {
               return false;
            } else if (this.hashCode() != other.hashCode()) {
               return false;
            } else {
               return this.key.equals(other.key);
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "xf.equals(" + ')');
      }
   }

   public int compareKeyObject(Object other) {
      return this.compareKeys((NameKey)other, (short)-10887);
   }

   public int compareKeyAny(Object other) {
      return this.compareKeys((NameKey)other, (short)-1352);
   }

   public String getKey() {
      return this.key;
   }

   public boolean hasKey() {
      return this.key != null;
   }

   /**
    * Casts without checking, so a non-NameKey argument fails with ClassCastException, which is
    * then wrapped. The check value -13054 is above -27106, so no IllegalStateException comes from
    * compareKeys here.
    */
   @Override
   public int compareTo(Object key) {
      try {
         return this.compareKeys((NameKey)key, (short)-13054);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "xf.compareTo(" + ')');
      }
   }

   public boolean keysEqualTo(Object key) {
      if (key instanceof NameKey) {
         NameKey other = (NameKey)key;
         if (this.key == null) {
            return null == other.key;
         } else if (other.key == null) {
            return false;
         } else if (this.hashCode() != other.hashCode()) {
            return false;
         } else {
            return this.key.equals(other.key);
         }
      } else {
         return false;
      }
   }

   public boolean hasKey2() {
      return this.key != null;
   }

   public String getKey3() {
      return this.key;
   }

   /**
    * Uses the same ordering as compareKeys but takes no check argument and does no wrapping, so it
    * never throws IllegalStateException itself.
    */
   public int compareKeyValue(NameKey other) {
      if (null == this.key) {
         if (other.key == null) {
            return 0;
         } else {
            return 1;
         }
      } else if (null == other.key) {
         return -1;
      } else {
         return this.key.compareTo(other.key);
      }
   }

   public static boolean equalKeys(NameKey entry, Object key) {
      if (entry == null) {
         entry.compareKeyTo(key);
      }

      if (key instanceof NameKey) {
         NameKey other = (NameKey) key;
         if (entry.key == null) {
            return null == other.key;
         } else if (other.key == null) {
            return false;
         } else if (entry.hashCode() != other.hashCode()) {
            return false;
         } else {
            return entry.key.equals(other.key);
         }
      } else {
         return false;
      }
   }

   /**
    * Returns false for a null key. For a non-null key, a check of zero or more throws
    * IllegalStateException, which the catch then wraps, so only a negative check gives true.
    */
   public boolean hasKeyFlag(byte check) {
      try {
         boolean bool;
         if (this.key != null) {
            if (check >= 0) {
               throw new IllegalStateException();
            }

            bool = true;
         } else {
            bool = false;
         }

         return bool;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "xf.ac(" + ')');
      }
   }

   /**
    * Returns the key, not the name, but reports failures under toString's tag.
    */
   public String getKeyText() {
      try {
         return this.getKey(-1797967383);
      } catch (RuntimeException runtimeException) {
         throw Mode3.wrapError(runtimeException, "xf.toString(" + ')');
      }
   }
}
