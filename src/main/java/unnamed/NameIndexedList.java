/*
 * Keeps NameEntry objects in an array in append order, with two HashMaps beside it: primaryIndex
 * keyed by each entry's current key and aliasIndex keyed by its previous key. Adding rejects a
 * current key already indexed, has the subclass build the entry, sets its keys with
 * NameEntry.assignNodes, appends it to the array and then links it into both maps. Removing finds
 * the entry by identity, closes the gap in the array and then drops its keys from both maps.
 * Rekeying unlinks by the old keys, assigns new ones and relinks, and an entry whose previous key
 * is taken over by another loses it. Count and capacity are kept multiplied by constants and
 * multiplied back on every read. Many methods take a guard that must have a particular value or
 * they throw IllegalStateException, and runtime failures are rethrown through Mode3.wrapError.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Nameable;
import net.runelite.api.NameableContainer;

public abstract class NameIndexedList implements NameableContainer {
    // stored encoded; the real value is capacity * -862026153
    final int capacity;
    // stored encoded; the real value is count * 1375783451
    int count;
    /**
     * Live entries occupy slots 0 to the real count minus one, in append order or in sorted order
     * after a sort; a removal can leave an old reference past that range, so every read here is
     * bounded by the real count.
     */
    NameEntry[] nodes;
    /**
     * Maps each entry's current key to that entry; create and the add methods refuse a key already
     * present, so each current key belongs to one entry.
     */
    HashMap primaryIndex;
    /**
     * Maps each entry's previous key to that entry; when a second entry is linked with the same
     * previous key it takes the slot and the earlier holder's previous key is cleared.
     */
    HashMap aliasIndex;
    /**
     * Null means Arrays.sort falls back to the natural ordering of the entries; set only when
     * empty or by chaining onto a ChainedComparator.
     */
    Comparator comparator;
    public static final int DEFAULT_SIZE = 38;

    /**
     * Resets count, array and both maps together so no map keeps a key for an entry no longer in
     * the array; the guard is not read.
     */
    public void clear(byte guard) {
        try {
            this.count = 0;
            Arrays.fill(this.nodes, null);
            this.primaryIndex.clear();
            this.aliasIndex.clear();
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bw(" + ')');
        }
    }

    /**
     * Multiplies the stored count back to the real count; the guard is ignored.
     */
    public int currentSize(int guard) {
        try {
            return this.count * 1375783451;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bo(" + ')');
        }
    }

    /**
     * Compares real count with real capacity; when they are equal a guard of 1 or less throws
     * IllegalStateException instead of returning true, so callers must pass a guard above 1.
     */
    public boolean isFull(byte guard) {
        try {
            boolean full;
            if (this.count * 1375783451 == -862026153 * this.capacity) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }

                full = true;
            } else {
                full = false;
            }

            return full;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.be(" + ')');
        }
    }

    /**
     * Matches by current key only and removes through removeNodeStatic; a missing key returns
     * false only when guard is 13459103 and throws IllegalStateException otherwise.
     */
    public final boolean removeByName(NameKey key, int guard) {
        try {
            NameEntry entry = this.findPrimary(key, -2144391879);
            if(null == entry) {
                if (guard != 13459103) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                removeNodeStatic(this, entry, 1151641079);
                return true;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bl(" + ')');
        }
    }

    /**
     * A key failing NameKey.hasKeyFlag gives null without touching the map; otherwise only current
     * keys are searched. The guard is not read.
     */
    NameEntry findPrimary(NameKey key, int guard) {
        try {
            return !NameKey.hasKeyFlag(key, (byte)-45) ? null : (NameEntry)this.primaryIndex.get(key);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bv(" + ')');
        }
    }

    /**
     * Searches previous keys only; a key failing hasKeyFlag returns null only when guard is
     * -959699937, the value every caller in this class passes, and throws otherwise.
     */
    NameEntry findSecondary(NameKey key, int guard) {
        try {
            if(!NameKey.hasKeyFlag(key, (byte)-66)) {
                if (guard != -959699937) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                return (NameEntry)this.aliasIndex.get(key);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bx(" + ')');
        }
    }

    /**
     * Adds an entry with no previous key; see create.
     */
    NameEntry addNew(NameKey key) {
        return this.create(key, null, (byte)1);
    }

    /**
     * Steps run in a fixed order: reject a current key already in primaryIndex, let the subclass
     * build the entry, set its keys, append it to the array, link it into both maps, then call
     * onRenamed. Linking before assignNodes would index the entry under whatever keys it held
     * before. A duplicate key throws IllegalStateException whatever the guard, before anything is
     * built.
     */
    NameEntry create(NameKey key, NameKey previousKey, byte guard) {
        try {
            if(this.findPrimary(key, -2142832671) != null) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }

                throw new IllegalStateException();
            } else {
                NameEntry entry = this.newNode((byte)0);
                NameEntry.assignNodes(entry, key, previousKey, (byte)3);
                appendStatic(this, entry, (byte)-87);
                this.linkNode(entry, (byte)-37);
                this.onRenamed(key, previousKey);
                return entry;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bd(" + ')');
        }
    }

    /**
     * Any non-negative index throws IllegalStateException unless guard is negative. With a
     * negative guard and real count 3, index 2 returns nodes[2] while index 3 or -1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final NameEntry getAt(int index, byte guard) {
        try {
            if(index >= 0) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }

                if(index < this.count * 1375783451) {
                    return this.nodes[index];
                }

                if (guard >= 0) {
                    throw new IllegalStateException();
                }
            }

            throw new ArrayIndexOutOfBoundsException(index);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.br(" + ')');
        }
    }

    /**
     * Sorts only the live prefix. The maps hold entries rather than positions, so reordering the
     * array leaves every key lookup valid, though earlier index results no longer apply.
     */
    public final void sortElements() {
        if(null == this.comparator) {
            Arrays.sort(this.nodes, 0, this.count * 1375783451);
        } else {
            Arrays.sort(this.nodes, 0, this.count * 1375783451, this.comparator);
        }

    }

    /**
     * Scans the live prefix by identity (==), not equals, and returns -1 when absent; a guard of 1
     * throws as soon as the list is non-empty, so callers pass other values.
     */
    final int indexOfNode(NameEntry entry, byte guard) {
        try {
            for(int i = 0; i < this.count * 1375783451; ++i) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }

                if(this.nodes[i] == entry) {
                    if (guard == 1) {
                        throw new IllegalStateException();
                    }

                    return i;
                }
            }

            return -1;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bg(" + ')');
        }
    }

    /**
     * Guard-free form of removeByName: false when no entry has this current key; previous keys are
     * never matched.
     */
    public final boolean removeKey(NameKey key) {
        NameEntry entry = this.findPrimary(key, -2135089664);
        if(null == entry) {
            return false;
        } else {
            removeNodeStatic(this, entry, -302807531);
            return true;
        }
    }

    /**
     * For a non-null list returns the slot when 0 <= index < real count and throws
     * ArrayIndexOutOfBoundsException otherwise.
     */
    public static NameEntry getElementAt(NameIndexedList list, int index) {
        if(list == null) {
            return list.getChecked(index);
        } else if(index >= 0 && index < list.count * 1375783451) {
            return list.nodes[index];
        } else {
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }

    /**
     * Identity scan over the live prefix; -1 when the entry is not in the list.
     */
    final int indexOf(NameEntry Node) {
        for (int i = 0; i < this.count * 1375783451; ++i) {
            if(this.nodes[i] == Node) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Hook that create calls after the new entry is linked, passing the entry's current key first
     * and its previous key second; empty here, so a subclass overrides it to react.
     */
    public void onRenamed(NameKey priorKey, NameKey newKey) {
    }

    /**
     * Dropping the comparator makes later sorts use natural ordering and lets the next set call
     * install a new one.
     */
    public static void clearComparator(NameIndexedList list) {
        if(list == null) {
            list.isAtMax();
        }

        list.comparator = null;
    }

    /**
     * Removes the entry from both maps by the keys it holds now; when its current key is not
     * indexed it throws IllegalStateException before touching aliasIndex. The alias removal goes
     * by key alone and does not check which entry the key maps to.
     */
    public static void unlinkNode(NameIndexedList list, NameEntry entry) {
        if (list.primaryIndex.remove(entry.current) == null) {
            throw new IllegalStateException();
        } else {
            if(entry.previous != null) {
                list.aliasIndex.remove(entry.previous);
            }

        }
    }

    /**
     * Indexes the entry under its current key and, when set, its previous key. If a different
     * entry already held that previous key, that entry's previous key is cleared and
     * fireNameChanged(-1) is called on it, so each previous key has one holder whose field agrees;
     * relinking the same entry changes nothing. A displaced entry with a guard of 13 or more
     * throws, and every caller here passes a negative guard.
     */
    final void linkNode(NameEntry entry, byte guard) {
        try {
            this.primaryIndex.put(entry.current, entry);
            if(entry.previous != null) {
                NameEntry displaced = (NameEntry)this.aliasIndex.put(entry.previous, entry);
                if(displaced != null) {
                    if (guard >= 13) {
                        throw new IllegalStateException();
                    }

                    if (displaced != entry) {
                        if (guard >= 13) {
                            throw new IllegalStateException();
                        }

                        displaced.previous = null;
                        displaced.fireNameChanged(-1);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bu(" + ')');
        }
    }

    /**
     * Steps the stored count back by the same amount an append adds, then shifts later slots left
     * by one. Example: real count 5, index 2 gives count 4 and copies nodes[3..4] onto
     * nodes[2..3]. Removing the last live slot skips the copy. When a shift is needed the guard
     * must be above 1, which every caller passes. The maps are not touched here.
     */
    final void removeAt(int index, byte guard) {
        try {
            this.count -= 1558380563;
            if(index < 1375783451 * this.count) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }

                System.arraycopy(this.nodes, 1 + index, this.nodes, index, this.count * 1375783451 - index);
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bp(" + ')');
        }
    }

    /**
     * Subclass factory for a fresh entry; create and the add methods fill in its keys afterward.
     */
    abstract NameEntry newNode(byte guard);

    /**
     * Subclass factory for the backing array; the constructor calls it once with the requested
     * size, so its length is the most entries an append can place.
     */
    abstract NameEntry[] newArray(int size, byte guard);

    /**
     * For a non-null actor, sets its level to LevelResolver.PRIMARY.
     */
    public static void applyDefaults(Actor2 actor) {
        if(actor == null) {
            actor.resetState();
            return;
        }

        actor.level = LevelResolver.PRIMARY;
    }

    /**
     * Searches previous keys only; a key failing hasKeyFlag gives null.
     */
    NameEntry lookupAlias(NameKey key) {
        return !NameKey.hasKeyFlag(key, (byte)-105)?null:(NameEntry)this.aliasIndex.get(key);
    }

    /**
     * Static guard-free form of unlink with the same map removals and the same exception.
     */
    public static void unlinkStatic(NameIndexedList list, NameEntry entry) {
        if(list.primaryIndex.remove(entry.current) == null) {
            throw new IllegalStateException();
        } else {
            if(entry.previous != null) {
                list.aliasIndex.remove(entry.previous);
            }

        }
    }

    /**
     * With no comparator set, the new one is installed only when guard is -1616919424 and
     * otherwise ignored silently. If the current one is a ChainedComparator the new one is
     * attached to it, and a wrong guard there throws. Any other existing comparator is kept and
     * the argument ignored.
     */
    public final void setComparator(Comparator comparator, int guard) {
        try {
            if(this.comparator == null) {
                if (guard != -1616919424) {
                    return;
                }

                this.comparator = comparator;
            } else if(this.comparator instanceof ChainedComparator) {
                if (guard != -1616919424) {
                    throw new IllegalStateException();
                }

                ((ChainedComparator)this.comparator).attachComparator(comparator, (byte)-19);
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bk(" + ')');
        }
    }

    abstract NameEntry createNode();

    /**
     * Forwards to onNodeAdded; the removal methods call it before taking the entry out, so the
     * hook still sees the entry in the array and maps.
     */
    public void notifyAdded(NameEntry entry) {
        this.onNodeAdded(entry);
    }

    /**
     * Uses guard 0, the only value for which containsStatic returns instead of throwing on its
     * early branches.
     */
    public boolean containsName(NameKey key) {
        return containsStatic(this, key, (byte)0);
    }

    /**
     * Searches previous keys only; a key failing hasKeyFlag gives null.
     */
    NameEntry findAlias(NameKey key) {
        return !NameKey.hasKeyFlag(key, (byte)-15)?null:(NameEntry)this.aliasIndex.get(key);
    }

    /**
     * Returns the editor's scrollX multiplied by a constant.
     */
    public static int readId(TextEditor editor) {
        return 512023293 * editor.scrollX;
    }

    /**
     * Guard-free reset of count, array and both maps together.
     */
    public void clearAll() {
        this.count = 0;
        Arrays.fill(this.nodes, null);
        this.primaryIndex.clear();
        this.aliasIndex.clear();
    }

    /**
     * Static removal by current key; false when no entry has that key.
     */
    public static boolean removeByNameStatic(NameIndexedList list, NameKey key) {
        if(list == null) {
            list.size();
        }

        NameEntry entry = list.findPrimary(key, -2136572521);
        if(null == entry) {
            return false;
        } else {
            removeNodeStatic(list, entry, -749531971);
            return true;
        }
    }

    /**
     * Same full reset as clearAll.
     */
    public void resetAll() {
        this.count = 0;
        Arrays.fill(this.nodes, null);
        this.primaryIndex.clear();
        this.aliasIndex.clear();
    }

    /**
     * Real count, as returned by size and getCount.
     */
    public int liveCount() {
        return this.count * 1375783451;
    }

    public int size() {
        return this.count * 1375783451;
    }

    /**
     * The order is required: unlink removes the entry from the maps by its old keys, assignNodes
     * sets the new ones, and linkNode indexes it again. Assigning first would leave the old keys
     * in the maps and make unlink throw when the new current key was never indexed. The entry's
     * array slot does not move.
     */
    public static void rename(NameIndexedList list, NameEntry entry, NameKey key, NameKey previousKey) {
        if(list == null) {
            list.containsName(key);
        }

        list.unlink(entry, (byte)24);
        NameEntry.assignNodes(entry, key, previousKey, (byte)3);
        list.linkNode(entry, (byte)-36);
    }

    /**
     * Tries current keys first and falls back to previous keys, so an entry matched by current key
     * wins over another entry whose previous key is the same.
     */
    public static NameEntry findAny(NameIndexedList list, NameKey key) {
        if(list == null) {
            list.containsName(key);
        }

        NameEntry entry = list.findPrimary(key, -2134086893);
        return entry != null?entry:list.findSecondary(key, -959699937);
    }

    /**
     * True when real count equals real capacity; isAtMax, isSaturated and isAtLimit make the same
     * test.
     */
    public boolean isAtCapacity() {
        return this.count * 1375783451 == -862026153 * this.capacity;
    }

    public boolean isAtMax() {
        return this.count * 1375783451 == -862026153 * this.capacity;
    }

    public boolean isSaturated() {
        return this.count * 1375783451 == -862026153 * this.capacity;
    }

    /**
     * Clears the comparator so setSortOrder can install a replacement.
     */
    public final void resetComparator() {
        this.comparator = null;
    }

    /**
     * With no comparator and guard 5751501 it returns without sorting; any other guard sorts the
     * live prefix by natural ordering. With a comparator set the guard is not read.
     */
    public final void sortIfNeeded(int guard) {
        try {
            if(null == this.comparator) {
                if (guard == 5751501) {
                    return;
                }

                Arrays.sort(this.nodes, 0, this.count * 1375783451);
            } else {
                Arrays.sort(this.nodes, 0, this.count * 1375783451, this.comparator);
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.ba(" + ')');
        }
    }

    /**
     * True when the key passes hasKeyFlag and is a current or previous key of some entry; current
     * keys are checked first.
     */
    public boolean containsAnyKey(NameKey key) {
        return !NameKey.hasKeyFlag(key, (byte)-97)?false:(this.primaryIndex.containsKey(key)?true:this.aliasIndex.containsKey(key));
    }

    public boolean hasKey(NameKey key) {
        return !NameKey.hasKeyFlag(key, (byte)-111)?false:(this.primaryIndex.containsKey(key)?true:this.aliasIndex.containsKey(key));
    }

    abstract NameEntry[] newNodes(int size);

    /**
     * Returns a new array of just the live prefix, so stale slots are left out and writes to it do
     * not change the list's own array, unlike nodeArray.
     */
    @Override
    public Nameable[] getMembers() {
        return Arrays.copyOf(this.nodeArray(), this.getCount());
    }

    /**
     * Searches previous keys only; a key failing hasKeyFlag gives null.
     */
    NameEntry findAlt(NameKey key) {
        return !NameKey.hasKeyFlag(key, (byte)-45)?null:(NameEntry)this.aliasIndex.get(key);
    }

    /**
     * Guarded unlink used by removal and rekeying: throws IllegalStateException when the current
     * key is not indexed, and also when the entry has a previous key and guard is 2 or less; every
     * caller here passes a guard above 2.
     */
    final void unlink(NameEntry entry, byte guard) {
        try {
            if(this.primaryIndex.remove(entry.current) == null) {
                if (guard <= 2) {
                    throw new IllegalStateException();
                }

                throw new IllegalStateException();
            } else {
                if(entry.previous != null) {
                    if (guard <= 2) {
                        throw new IllegalStateException();
                    }

                    this.aliasIndex.remove(entry.previous);
                }

            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bt(" + ')');
        }
    }

    /**
     * Returns the real capacity, not the count; getCount gives the count.
     */
    @Override
    public int getSize() {
        return this.capacity * -862026153;
    }

    @Override
    public int getCount() {
        return this.count * 1375783451;
    }

    /**
     * Identity scan over the live prefix; -1 when absent.
     */
    final int indexOfIdentity(NameEntry Node) {
        for (int i = 0; i < this.count * 1375783451; ++i) {
            if(this.nodes[i] == Node) {
                return i;
            }
        }

        return -1;
    }

    /**
     * For a non-null list adds an entry with no previous key through create, rethrowing failures
     * through Mode3.wrapError.
     */
    public static NameEntry createStatic(NameIndexedList list, NameKey key, int guard) {
        if(list == null) {
            return list.addDefault(key, guard);
        } else {
            try {
                return list.create(key, null, (byte)1);
            } catch (RuntimeException e) {
                throw Mode3.wrapError(e, "tt.bc(" + ')');
            }
        }
    }

    final int indexOfSlot(NameEntry entry) {
        for (int i = 0; i < this.count * 1375783451; ++i) {
            if(this.nodes[i] == entry) {
                return i;
            }
        }

        return -1;
    }

    public boolean isAtLimit() {
        return this.count * 1375783451 == -862026153 * this.capacity;
    }

    /**
     * For a non-null queue returns queue.next().
     */
    public static ListNode2 resolveStatic(AccessQueue queue) {
        if(queue == null) {
            return queue.first();
        }

        return queue.next();
    }

    /**
     * Removes by current key through removeNodeStatic; false when absent.
     */
    public final boolean removeKeyAlt(NameKey key) {
        NameEntry entry = this.findPrimary(key, -2136694758);
        if(null == entry) {
            return false;
        } else {
            removeNodeStatic(this, entry, -1364154711);
            return true;
        }
    }

    /**
     * Static removal by current key; false when no entry has that key.
     */
    public static boolean removeStaticKey(NameIndexedList list, NameKey key) {
        if(list == null) {
            list.containsKey(key);
        }

        NameEntry entry = list.findPrimary(key, -2135476922);
        if(null == entry) {
            return false;
        } else {
            removeNodeStatic(list, entry, -41760948);
            return true;
        }
    }

    /**
     * Does nothing when the entry is not in the array; otherwise closes the array gap first and
     * then drops the map keys. Unlike removeNodeStatic it runs no hook.
     */
    final void removeNode(NameEntry entry) {
        int index = indexOfNode(entry, (byte)-14);
        if(-1 == index) {
            ;
        } else {
            this.removeAt(index, (byte)118);
            this.unlink(entry, (byte)84);
        }
    }

    /**
     * Same steps as create without the onRenamed call; a duplicate current key throws
     * IllegalStateException before anything is built.
     */
    NameEntry addNamed(NameKey key, NameKey previousKey) {
        if(this.findPrimary(key, -2137787865) != null) {
            throw new IllegalStateException();
        } else {
            NameEntry entry = this.newNode((byte)0);
            NameEntry.assignNodes(entry, key, previousKey, (byte)3);
            appendStatic(this, entry, (byte)22);
            this.linkNode(entry, (byte)-90);
            return entry;
        }
    }

    /**
     * Adds an entry with no previous key; see create.
     */
    NameEntry addOnly(NameKey key) {
        return this.create(key, null, (byte)1);
    }

    /**
     * Same removal as removeNode.
     */
    final void discardNode(NameEntry entry) {
        int index = indexOfNode(entry, (byte)-37);
        if(-1 == index) {
            ;
        } else {
            this.removeAt(index, (byte)105);
            this.unlink(entry, (byte)15);
        }
    }

    /**
     * True when the key passes hasKeyFlag and is a current or previous key of some entry.
     */
    public boolean containsKey(NameKey key) {
        return !NameKey.hasKeyFlag(key, (byte)-111)?false:(this.primaryIndex.containsKey(key)?true:this.aliasIndex.containsKey(key));
    }

    /**
     * For a non-null list, runs the onNodeAdded hook, then finds the entry by identity; if found
     * it closes the array gap and drops both map keys, so count and maps shrink together. An entry
     * not in the array is left alone and any keys it holds stay in the maps. The guard is not read
     * on this path.
     */
    public static void removeNodeStatic(NameIndexedList list, NameEntry entry, int guard) {
        if(list == null) {
            list.removeNodeChecked(entry, guard);
        }

        list.notifyAdded(entry);

        try {
            int index = list.indexOfNode(entry, (byte)-20);
            if(-1 == index) {
                ;
            } else {
                list.removeAt(index, (byte)16);
                list.unlink(entry, (byte)37);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bf(" + ')');
        }
    }

    final void pushBack(NameEntry entry) {
        // Advances the stored count and then writes to the slot at the new real count minus one,
        // the first free slot: with real count 2 the entry goes to nodes[2]. There is no capacity
        // check; on a full array the count is already advanced when ArrayIndexOutOfBoundsException
        // is thrown.
        this.nodes[(this.count += 1558380563) * 1375783451 - 1] = entry;
    }

    /**
     * Same steps as create without the onRenamed call.
     */
    NameEntry addVariant(NameKey key, NameKey previousKey) {
        if(this.findPrimary(key, -2138363760) != null) {
            throw new IllegalStateException();
        } else {
            NameEntry entry = this.newNode((byte)0);
            NameEntry.assignNodes(entry, key, previousKey, (byte)3);
            appendStatic(this, entry, (byte)35);
            this.linkNode(entry, (byte)-38);
            return entry;
        }
    }

    /**
     * Same steps as create without the onRenamed call.
     */
    NameEntry addAlias(NameKey key, NameKey previousKey) {
        if(this.findPrimary(key, -2142030188) != null) {
            throw new IllegalStateException();
        } else {
            NameEntry entry = this.newNode((byte)0);
            NameEntry.assignNodes(entry, key, previousKey, (byte)3);
            appendStatic(this, entry, (byte)-29);
            this.linkNode(entry, (byte)-11);
            return entry;
        }
    }

    /**
     * Identity scan over the live prefix; -1 when absent.
     */
    final int findIndex(NameEntry node) {
        for (int index = 0; index < this.count * 1375783451; ++index) {
            if (this.nodes[index] == node) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Searches current keys only; previous keys are not consulted.
     */
    public NameEntry getByName(NameKey key) {
        return this.findPrimary(key, -2147051722);
    }

    /**
     * Clears the comparator; the guard is not read.
     */
    public final void dropComparator(int guard) {
        try {
            this.comparator = null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bz(" + ')');
        }
    }

    /**
     * Removes by current key through removeNodeStatic; false when absent.
     */
    public final boolean removeKeyQuiet(NameKey key) {
        NameEntry entry = this.findPrimary(key, -2146782334);
        if(null == entry) {
            return false;
        } else {
            removeNodeStatic(this, entry, 1001650021);
            return true;
        }
    }

    /**
     * For a non-null list: a key failing hasKeyFlag, or one found among current keys, throws
     * IllegalStateException unless guard is 0, in which case it returns false or true; a key found
     * only among previous keys returns true whatever the guard.
     */
    public static boolean containsStatic(NameIndexedList list, NameKey key, byte guard) {
        if(list == null) {
            return list.containsSecondary(key, guard);
        } else {
            try {
                if(!NameKey.hasKeyFlag(key, (byte)-38)) {
                    if (guard != 0) {
                        throw new IllegalStateException();
                    } else {
                        return false;
                    }
                } else if(list.primaryIndex.containsKey(key)) {
                    if (guard != 0) {
                        throw new IllegalStateException();
                    } else {
                        return true;
                    }
                } else {
                    return list.aliasIndex.containsKey(key);
                }
            } catch (RuntimeException e) {
                throw Mode3.wrapError(e, "tt.bm(" + ')');
            }
        }
    }

    /**
     * Sorts the live prefix by comparator, or by natural ordering when none is set.
     */
    public final void sortNow() {
        if(null == this.comparator) {
            Arrays.sort(this.nodes, 0, this.count * 1375783451);
        } else {
            Arrays.sort(this.nodes, 0, this.count * 1375783451, this.comparator);
        }

    }

    /**
     * Sorts the live prefix by comparator, or by natural ordering when none is set.
     */
    public final void sortAll() {
        if(null == this.comparator) {
            Arrays.sort(this.nodes, 0, this.count * 1375783451);
        } else {
            Arrays.sort(this.nodes, 0, this.count * 1375783451, this.comparator);
        }

    }

    /**
     * Returns the slot when 0 <= index < real count and throws ArrayIndexOutOfBoundsException
     * otherwise.
     */
    public final NameEntry getChecked(int index) {
        if(index >= 0 && index < this.count * 1375783451) {
            return this.nodes[index];
        } else {
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }

    /**
     * Unlinks by the old keys before assigning new ones, for the reason given at rename.
     */
    final void rebind(NameEntry Node, NameKey NewPrima, NameKey NewAlt) {
        this.unlink(Node, (byte)72);
        NameEntry.assignNodes(Node, NewPrima, NewAlt, (byte)3);
        this.linkNode(Node, (byte)-81);
    }

    /**
     * For a non-null list: false for keys failing hasKeyFlag, else true when the key is a current
     * or previous key of some entry.
     */
    public static boolean containsStaticKey(NameIndexedList list, NameKey key) {
        if(list == null) {
            return list.isAtLimit();
        } else if(!NameKey.hasKeyFlag(key, (byte)-99)) {
            return false;
        } else {
            return list.primaryIndex.containsKey(key)?true:list.aliasIndex.containsKey(key);
        }
    }

    /**
     * Unlinks by the old keys before assigning new ones, for the reason given at rename.
     */
    final void rebindNode(NameEntry entry, NameKey key, NameKey previousKey) {
        this.unlink(entry, (byte)65);
        NameEntry.assignNodes(entry, key, previousKey, (byte)3);
        this.linkNode(entry, (byte)-14);
    }

    /**
     * For a non-null list appends as pushBack does, rethrowing failures such as a full array
     * through Mode3.wrapError.
     */
    public static void appendStatic(NameIndexedList list, NameEntry entry, byte guard) {
        if(list == null) {
            list.appendNode(entry, guard);
        } else {
            try {
                list.nodes[(list.count += 1558380563) * 1375783451 - 1] = entry;
            } catch (RuntimeException e) {
                throw Mode3.wrapError(e, "tt.bs(" + ')');
            }
        }
    }

    /**
     * Tries current keys first, then previous keys; the guard is not read.
     */
    public NameEntry lookup(NameKey key, int guard) {
        try {
            NameEntry entry = this.findPrimary(key, -2136130294);
            return entry != null ? entry : this.findSecondary(key, -959699937);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bq(" + ')');
        }
    }

    /**
     * Stores the capacity multiplied by a constant, lets the subclass allocate the array, and
     * gives each map an initial capacity of size / 8, so a size of 38 starts both at 4 and they
     * grow as entries are added. newArray runs before any subclass constructor body, so it cannot
     * rely on subclass fields.
     */
    NameIndexedList(int size) {
        this.count = 0;
        this.comparator = null;
        this.capacity = size * -880687769;
        this.nodes = this.newArray(size, (byte)-4);
        this.primaryIndex = new HashMap(size / 8);
        this.aliasIndex = new HashMap(size / 8);
    }

    /**
     * Returns the slot when 0 <= index < real count and throws ArrayIndexOutOfBoundsException
     * otherwise.
     */
    public final NameEntry elementAt(int index) {
        if(index >= 0 && index < this.count * 1375783451) {
            return this.nodes[index];
        } else {
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }

    /**
     * Hook with an empty body here; removeNodeStatic and removeNodeChecked invoke it through
     * notifyAdded before removing an entry.
     */
    public void onNodeAdded(NameEntry entry) {
    }

    /**
     * Identity scan over the live prefix; -1 when absent.
     */
    final int indexOfLinear(NameEntry entry) {
        for (int i = 0; i < this.count * 1375783451; ++i) {
            if(this.nodes[i] == entry) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Tries current keys first, then previous keys.
     */
    public NameEntry findOrAlias(NameKey key) {
        NameEntry entry = this.findPrimary(key, -2140300184);
        return entry != null ? entry : findSecondary(key, -959699937);
    }

    /**
     * Guard-free unlink with the same map removals and exception.
     */
    final void unlinkKey(NameEntry entry) {
        if(this.primaryIndex.remove(entry.current) == null) {
            throw new IllegalStateException();
        } else {
            if(entry.previous != null) {
                this.aliasIndex.remove(entry.previous);
            }

        }
    }

    /**
     * Guard-free unlink with the same map removals and exception.
     */
    final void unlinkSecondary(NameEntry entry) {
        if(this.primaryIndex.remove(entry.current) == null) {
            throw new IllegalStateException();
        } else {
            if(entry.previous != null) {
                this.aliasIndex.remove(entry.previous);
            }

        }
    }

    /**
     * Same indexing as linkNode, but a displaced holder of the previous key only has that key
     * cleared and is not notified.
     */
    final void linkPrimary(NameEntry Node) {
        this.primaryIndex.put(Node.current, Node);
        if(Node.previous != null) {
            NameEntry displaced = (NameEntry)this.aliasIndex.put(Node.previous, Node);
            if(displaced != null && displaced != Node) {
                displaced.previous = null;
            }
        }

    }

    /**
     * Same indexing as linkPrimary.
     */
    final void linkSecondary(NameEntry entry) {
        this.primaryIndex.put(entry.current, entry);
        if(entry.previous != null) {
            NameEntry displaced = (NameEntry)this.aliasIndex.put(entry.previous, entry);
            if(displaced != null && displaced != entry) {
                displaced.previous = null;
            }
        }

    }

    /**
     * Guard-free form of removeAt with the same shift.
     */
    final void removeIndex(int index) {
        this.count -= 1558380563;
        if(index < 1375783451 * this.count) {
            System.arraycopy(this.nodes, 1 + index, this.nodes, index, this.count * 1375783451 - index);
        }

    }

    /**
     * Guard-free form of removeAt with the same shift.
     */
    final void removeIndexAlt(int index) {
        this.count -= 1558380563;
        if(index < 1375783451 * this.count) {
            System.arraycopy(this.nodes, 1 + index, this.nodes, index, this.count * 1375783451 - index);
        }

    }

    /**
     * Same unlink, assign, relink order as rename, with failures rethrown through Mode3.wrapError.
     */
    final void rebindChecked(NameEntry entry, NameKey key, NameKey previousKey, int guard) {
        try {
            this.unlink(entry, (byte)112);
            NameEntry.assignNodes(entry, key, previousKey, (byte)3);
            this.linkNode(entry, (byte)-39);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bh(" + ')');
        }
    }

    /**
     * Installs the comparator only when none is set; a ChainedComparator takes the new one via
     * attachComparator, and any other existing comparator stays with the argument ignored, so call
     * resetComparator first to replace one.
     */
    public final void setSortOrder(Comparator comparator) {
        if(this.comparator == null) {
            this.comparator = comparator;
        } else if(this.comparator instanceof ChainedComparator) {
            ((ChainedComparator)this.comparator).attachComparator(comparator, (byte)-80);
        }

    }

    /**
     * Wraps the plain name in a NameKey built with Rotation.activeScene and searches current keys
     * only, so a name matching only a previous key gives null.
     */
    @Override
    public Nameable findByName(String name) {
        return this.getByName(new NameKey(name, Rotation.activeScene));
    }

    /**
     * Returns the backing array itself, including slots past the count, so writes through it
     * change the list.
     */
    public NameEntry[] nodeArray() {
        return this.nodes;
    }

    public final void setSortOrderB(Comparator comparator) {
        if(this.comparator == null) {
            this.comparator = comparator;
        } else if(this.comparator instanceof ChainedComparator) {
            ((ChainedComparator)this.comparator).attachComparator(comparator, (byte)-67);
        }

    }

    public final void setSortOrderC(Comparator comparator) {
        if(this.comparator == null) {
            this.comparator = comparator;
        } else if(this.comparator instanceof ChainedComparator) {
            ((ChainedComparator)this.comparator).attachComparator(comparator, (byte)-57);
        }

    }

    /**
     * Answers from aliasIndex only; a key failing hasKeyFlag or one found among previous keys
     * throws unless guard is 0.
     */
    public boolean containsSecondary(NameKey key, byte guard) {
        try {
            if(!NameKey.hasKeyFlag(key, (byte)-38)) {
                if (guard != 0) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else if(this.aliasIndex.containsKey(key)) {
                if (guard != 0) {
                    throw new IllegalStateException();
                } else {
                    return true;
                }
            } else {
                return this.aliasIndex.containsKey(key);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bm(" + ')');
        }
    }

    /**
     * Adds an entry with no previous key through create, rethrowing failures through
     * Mode3.wrapError.
     */
    NameEntry addDefault(NameKey key, int guard) {
        try {
            return this.create(key, null, (byte)1);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bc(" + ')');
        }
    }

    /**
     * Instance form of removeNodeStatic: hook, identity search, array removal, then unlink; an
     * entry not in the array is left alone.
     */
    final void removeNodeChecked(NameEntry entry, int guard) {
        this.notifyAdded(entry);

        try {
            int index = this.indexOfNode(entry, (byte)-20);
            if(-1 == index) {
                ;
            } else {
                this.removeAt(index, (byte)16);
                this.unlink(entry, (byte)37);
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bf(" + ')');
        }
    }

    /**
     * Appends to the first free slot as pushBack does, rethrowing failures such as a full array
     * through Mode3.wrapError.
     */
    final void appendNode(NameEntry entry, byte guard) {
        try {
            this.nodes[(this.count += 1558380563) * 1375783451 - 1] = entry;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "tt.bs(" + ')');
        }
    }
}
