/*
 * Keeps a weighted least-recently-used cache of values keyed by long. A NodeHashTable maps each
 * key to its CacheEntry, and an AccessQueue holds the same entries in use order. remainingWeight
 * counts how much of maxWeight is still free. An insert charges the new entry's weight, then
 * evicts from the head of the queue and tells removalListener, until the balance is no longer
 * negative. Each stale sweep ages strong entries and swaps those older than maxAge for
 * SoftReferenceNode entries in place; a later read turns a soft entry whose value is still present
 * back into a StrongEntry, and a soft entry whose value reads null is dropped with its weight
 * returned.
 */
package unnamed;

public final class LocalCache {

    /**
     * Use order of the entries. Every insert and every hit calls addLast, and putWeighted evicts
     * from peekFirst, so the head is the entry touched longest ago; stale sweeps walk it from
     * first() onward.
     */
    AccessQueue accessOrder = new AccessQueue();
    /**
     * Capacity left: maxWeight minus the weights of entries still held. A soft entry keeps its
     * weight charged until the entry is removed. putWeighted lets this go below zero while it
     * evicts.
     */
    int remainingWeight;
    int maxWeight;
    /**
     * Maps each long key to its entry; a replacement entry is registered under the old entry's
     * hash, so it takes over the same key.
     */
    NodeHashTable table;
    /**
     * Optional. When set, it receives the value of each entry evicted to make room, read after
     * that entry is unlinked, so for a soft entry it may be null; explicit removals and clears do
     * not call it.
     */
    Handler removalListener;

    public static void clearStatic(LocalCache cache) {
        if(cache == null) {
            cache.discardAll();
        }
        else {
            cache.accessOrder.clear();
            cache.table.clear();
            cache.remainingWeight = cache.maxWeight;
        }
    }

    /**
     * One ageing pass. Each strong entry's age goes up by 1, and the entry is turned soft once its
     * age exceeds maxAge. With maxAge 2, an entry inserted at age 0 reaches 1, 2, then 3 and is
     * converted on the third pass unless a hit resets it.
     */
    public static void evictStaleStatic(LocalCache cache, int maxAge) {
        if(cache == null) {
            cache.evictStaleEntries(maxAge);
        }
        else {
            for(CacheEntry entry = (CacheEntry)cache.accessOrder.first(); entry != null; entry = (CacheEntry)cache.accessOrder.next()) {
                if(!entry.isSoft()) {
                    entry.age += 1L;
                    if(entry.age > (long)maxAge) {
                        // entries unused for too long are replaced by soft ones
                        SoftReferenceNode softEntry = new SoftReferenceNode(entry.getValue(), entry.weight);
                        cache.table.putEntry(softEntry, entry.hash);
                        // insertBefore places the soft node relative to the old entry, so it runs
                        // before that entry is unlinked; the entry keeps its place in use order
                        // and remainingWeight is unchanged, as both carry the same weight.
                        AccessQueue.insertBefore(softEntry, entry);
                        entry.unlink();
                        entry.removeNode();
                    }
                }
                else if(entry.getValue() == null) {
                    entry.unlink();
                    entry.removeNode();
                    cache.remainingWeight += entry.weight;
                }
            }
        }
    }

    public LocalCache(int maxWeight, int maxBuckets) {
        this.maxWeight = maxWeight;
        remainingWeight = this.maxWeight;
        // power-of-two bucket count for the table
        int buckets = 1;
        // The count doubles while twice the count is below maxWeight and the count is below
        // maxBuckets. maxWeight 100 with maxBuckets 100 gives 1, 2, 4, 8, 16, 32, 64 and stops,
        // since 128 is not below 100. With maxBuckets 16 it stops at 16, and maxWeight 2 or less
        // leaves 1.
        while(buckets + buckets < maxWeight && buckets < maxBuckets) {
            buckets += buckets;
        }
        this.table = new NodeHashTable(buckets);
    }

    /**
     * Any entry already under key is removed first, so its weight is credited back before the new
     * weight is charged. Example: maxWeight 10 holding weights 4 (eldest) and 5 leaves 1. Putting
     * weight 3 drops that to -2, and evicting the weight-4 entry brings it to 2.
     */
    public void putWeighted(Object value, long key, int weight) {
        if(weight > this.maxWeight) {
            throw new IllegalStateException();
        }
        else {
            this.removeByKey(key);
            this.remainingWeight -= weight;
            // evict least recently used entries until the new one fits
            while(this.remainingWeight < 0) {
                CacheEntry eldest = (CacheEntry)this.accessOrder.peekFirst();
                if(eldest == null) {
                    // Reached when the balance is still negative but no entry is left to evict.
                    throw new RuntimeException("");
                }
                if(!eldest.isSoft()) {
                }
                evictEntry(this, eldest);
                if(this.removalListener != null) {
                    this.removalListener.onUpdate(eldest.getValue());
                }
            }
            CacheEntry entry = new StrongEntry(value, weight);
            this.table.putEntry(entry, key);
            this.accessOrder.addLast(entry);
            // A fresh entry starts at age 0, so it needs more than maxAge sweeps without a hit
            // before it turns soft.
            entry.age = 0L;
        }
    }

    public void store(Object value, long key) {
        putWeighted(value, key, 1);
    }

    public Object lookup(long key) {
        CacheEntry entry = (CacheEntry)this.table.get(key);
        if(entry == null) {
            return null;
        }
        Object value = entry.getValue();
        // A soft entry whose value reads null is dropped and counted as a miss; its weight is
        // returned.
        if(value == null) {
            entry.unlink();
            entry.removeNode();
            this.remainingWeight += entry.weight;
            return null;
        }
        if(entry.isSoft()) {
            // a soft entry that is still alive becomes a strong one again
            CacheEntry strongEntry = new StrongEntry(value, entry.weight);
            // The strong entry takes the soft entry's key (entry.hash) and weight, so the swap
            // leaves remainingWeight unchanged.
            this.table.putEntry(strongEntry, entry.hash);
            this.accessOrder.addLast(strongEntry);
            strongEntry.age = 0L;
            entry.unlink();
            entry.removeNode();
        }
        else {
            this.accessOrder.addLast(entry);
            entry.age = 0L;
        }
        return value;
    }

    /**
     * Does nothing when the key is absent, since evictEntry skips a null entry.
     */
    void removeByKey(long key) {
        evictEntry(this, (CacheEntry)this.table.get(key));
    }

    public Object fetch(long key) {
        CacheEntry entry = (CacheEntry)table.get(key);
        if(entry == null) {
            return null;
        } else {
            Object value = entry.getValue();
            if(value == null) {
                entry.unlink();
                entry.removeNode();
                remainingWeight += entry.weight;
                return null;
            } else {
                if(entry.isSoft()) {
                    CacheEntry strongEntry = new StrongEntry(value, entry.weight);
                    table.putEntry(strongEntry, entry.hash);
                    accessOrder.addLast(strongEntry);
                    strongEntry.age = 0L;
                    entry.unlink();
                    entry.removeNode();
                } else {
                    accessOrder.addLast(entry);
                    entry.age = 0L;
                }

                return value;
            }
        }
    }

    public void discardAll() {
        accessOrder.clear();
        table.clear();
        remainingWeight = remainingWeight;
    }

    public void add(Object value, long key) {
        putWeighted(value, key, 1);
    }

    /**
     * Uses maxWeight as the bucket limit as well, so capacity alone bounds the bucket count.
     */
    public LocalCache(int maxWeight) {
        this(maxWeight, maxWeight);
    }

    public static void removeFrom(LocalCache cache, long key) {
        evictEntry(cache, (CacheEntry)cache.table.get(key));
    }

    /**
     * Unlinks the entry from the queue, removes it from the table and credits its weight back. A
     * null entry is ignored, and removalListener is not called here.
     */
    public static void evictEntry(LocalCache cache, CacheEntry entry) {
        if(cache == null) {
            cache.releaseEntry(entry);
        }
        else {
            if(entry != null) {
                entry.unlink();
                entry.removeNode();
                cache.remainingWeight += entry.weight;
            }
        }
    }

    void releaseEntry(CacheEntry entry) {
        if(entry != null) {
            entry.remove();
            entry.removeNode();
            this.remainingWeight = this.maxWeight + entry.weight;
        }
    }

    public void evictStaleEntries(int maxAge) {
        for(CacheEntry entry = (CacheEntry)this.accessOrder.first(); entry != null; entry = (CacheEntry)this.accessOrder.next()) {
            if(!entry.isSoft()) {
                entry.age += 1L;
                if(entry.age > (long)maxAge) {
                    SoftReferenceNode softEntry = new SoftReferenceNode(entry.getValue(), entry.weight);
                    this.table.putEntry(softEntry, entry.hash);
                    AccessQueue.insertBefore(softEntry, entry);
                    entry.unlink();
                    entry.removeNode();
                }
            }
            else if(entry.getValue() == null) {
                entry.unlink();
                entry.removeNode();
                this.remainingWeight += entry.weight;
            }
        }
    }
    void unlinkKey(long key) {
        evictEntry(this, (CacheEntry)this.table.get(key));
    }
    void expire(CacheEntry entry) {
        if(entry != null) {
            entry.unlink();
            entry.removeNode();
            remainingWeight += entry.weight;
        }
    }
    void deleteKey(long key) {
        evictEntry(this, (CacheEntry)this.table.get(key));
    }
    /**
     * Same steps as putWeighted: credit any old entry under key, charge weight, evict from the
     * head until the balance is not negative, then append a StrongEntry at age 0.
     */
    public void addWeighted(Object value, long key, int weight) {
        if(weight > this.maxWeight) {
            throw new IllegalStateException();
        }
        else {
            removeByKey(key);
            this.remainingWeight -= weight;
            while(this.remainingWeight < 0) {
                CacheEntry eldest = (CacheEntry)this.accessOrder.peekFirst();
                if(eldest == null) {
                    throw new RuntimeException("");
                }
                if(!eldest.isSoft()) {
                }

                evictEntry(this, eldest);
                if(this.removalListener != null) {
                    this.removalListener.onUpdate(eldest.getValue());
                }
            }

            CacheEntry entry = new StrongEntry(value, weight);
            this.table.putEntry(entry, key);
            this.accessOrder.addLast(entry);
            entry.age = 0L;
        }
    }
    public Object get(long key) {
        CacheEntry entry = (CacheEntry)table.get(key);
        if(entry == null) {
            return null;
        }
        Object value = entry.getValue();
        if(value == null) {
            entry.unlink();
            entry.removeNode();
            this.remainingWeight += entry.weight;
            return null;
        }
        if(entry.isSoft()) {
            CacheEntry strongEntry = new StrongEntry(value, entry.weight);
            table.putEntry(strongEntry, entry.hash);
            accessOrder.addLast(strongEntry);
            strongEntry.age = 0L;
            entry.unlink();
            entry.removeNode();
        } else {
            accessOrder.addLast(entry);
            entry.age = 0L;
        }
        return value;
    }
    public void reset() {
        accessOrder.clear();
        table.clear();
        remainingWeight = maxWeight;
    }
    public void setWeighted(Object value, long key, int weight) {
        if(weight > maxWeight) {
            throw new IllegalStateException();
        }
        removeByKey(key);
        remainingWeight -= weight;
        while(remainingWeight < 0) {
            CacheEntry eldest = (CacheEntry)accessOrder.peekFirst();
            if(eldest == null) {
                throw new RuntimeException("");
            }
            if(!eldest.isSoft()) {

            }
            evictEntry(this, eldest);
            if(removalListener != null) {
                removalListener.onUpdate(eldest.getValue());
            }
        }
        CacheEntry entry = new StrongEntry(value, weight);
        table.putEntry(entry, key);
        accessOrder.addLast(entry);
        entry.age = 0L;
    }
    public void clear() {
        accessOrder.clear();
        table.clear();
        this.remainingWeight = this.maxWeight;
    }
    public void put(Object value, long key) {
        putWeighted(value, key, 1);
    }
    void dropEntry(CacheEntry entry) {
        if(entry != null) {
            entry.unlink();
            entry.removeNode();
            remainingWeight += entry.weight;
        }
    }
    void dropKey(long key) {
        evictEntry(this, (CacheEntry)this.table.get(key));
    }
    /**
     * Each call is one ageing pass, the same as evictStaleStatic, so an entry not hit between
     * calls moves one step closer to becoming soft.
     */
    public void evictStale(int maxAge) {
        for(CacheEntry entry = (CacheEntry)this.accessOrder.first(); entry != null; entry = (CacheEntry)this.accessOrder.next()) {
            if(!entry.isSoft()) {
                entry.age += 1L;
                if(entry.age > (long)maxAge) {
                    SoftReferenceNode softEntry = new SoftReferenceNode(entry.getValue(), entry.weight);
                    this.table.putEntry(softEntry, entry.hash);
                    AccessQueue.insertBefore(softEntry, entry);
                    entry.unlink();
                    entry.removeNode();
                }
            }
            else if(entry.getValue() == null) {
                entry.unlink();
                entry.removeNode();
                this.remainingWeight += entry.weight;
            }
        }
    }
}
