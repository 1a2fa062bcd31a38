/*
 * Answers int lookups by key, first from an override map of TaggedValue entries and otherwise from
 * the RecordSource given at construction. Puts create or update overrides and never touch the
 * source, and the iterators yield only the override entries.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Per-key int overrides layered over a RecordSource. Keys without an override fall through to the
 * source. The map is created lazily on the first put.
 */
public class IntValueCache implements Iterable {

  public static final int CAPACITY = 97;
  static final int LIMIT = 3;
  final RecordSource source;
  Map map;
  static int counter;

  /**
   * Returns the override when the map holds an entry for key, otherwise asks the source. A value
   * that is not an Integer fails with ClassCastException, and a null from either side fails on
   * unboxing.
   */
  public int getIntValue(int key, int check) {
    try {
      if (null != this.map) {
        if (check <= -35312611) {
          throw new IllegalStateException();
        }

        // The int key is boxed to Integer, matching how putValue stores it.
        TaggedValue entry = (TaggedValue) this.map.get(key);
        if (null != entry) {
          if (check <= -35312611) {
            throw new IllegalStateException();
          }

          return ((Integer) entry.value);
        }
      }

      return (Integer) this.source.getObject(key, 388994870);
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vj.al(" + ')');
    }
  }

  public int getIntOrDefault(int key) {
    if (null != this.map) {
      TaggedValue entry = (TaggedValue) this.map.get(key);
      if (null != entry) {
        return ((Integer) entry.value);
      }
    }

    return (Integer) this.source.getObject(key, -181846810);
  }

  /**
   * An existing entry is updated in place rather than replaced, so TaggedValue objects already
   * reached through an iterator see the new value. The check constant is tested only when the map
   * is first created.
   */
  public void putValue(int key, Object value, int check) {
    try {
      if (this.map == null) {
        if (check != 853421187) {
          throw new IllegalStateException();
        }

        this.map = new HashMap();
        this.map.put(key, new TaggedValue(key, value));
      } else {
        TaggedValue entry = (TaggedValue) this.map.get(key);
        if (entry == null) {
          this.map.put(key, new TaggedValue(key, value));
        } else {
          entry.value = value;
        }
      }
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vj.ab(" + ')');
    }
  }

  public IntValueCache(RecordSource source) {
    this.source = source;
  }

  /**
   * Yields TaggedValue entries, not ints, in HashMap order, and an empty iterator until the first
   * put.
   */
  public Iterator valueIterator() {
    return (Iterator) (null == this.map
        ? Collections.emptyList().iterator()
        : this.map.values().iterator());
  }

  @Override
  public Iterator iterator() {
    try {
      return (Iterator) (null == this.map
          ? Collections.emptyList().iterator()
          : this.map.values().iterator());
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "vj.iterator(" + ')');
    }
  }

  /**
   * Both objects are cast to ConfigDefinition2, so any other type throws ClassCastException.
   */
  public static int compareKeys(EntryComparator comparator, Object a, Object b) {
    if (comparator == null) {
      comparator.sameAs(a);
    }

    return EntryComparator.compareValues(
        comparator, (ConfigDefinition2) a, (ConfigDefinition2) b, -1991563121);
  }

  public void setValue(int key, Object value) {
    if (this.map == null) {
      this.map = new HashMap();
      this.map.put(key, new TaggedValue(key, value));
    } else {
      TaggedValue entry = (TaggedValue) this.map.get(key);
      if (entry == null) {
        this.map.put(key, new TaggedValue(key, value));
      } else {
        entry.value = value;
      }
    }
  }
}
