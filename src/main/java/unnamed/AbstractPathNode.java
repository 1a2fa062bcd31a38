/*
 * Abstract linked-hash node that carries a path state and a time counter, with abstract step
 * computations that each take a CacheRoot, plus reset, finish and release hooks for subclasses to
 * fill in.
 */
package unnamed;

public abstract class AbstractPathNode extends LinkedHashNode {
    
    int pathState;
    
    /**
     * Samples until the mixer next calls this entry; rebased by CacheRoot.applySkip.
     */
    int time;
    
    /**
     * Reads hasAlphaTexture of the entry at index; an index outside cards.entries throws
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean isFlagged(CardSet cards, int index) {
        return cards.entries[index].hasAlphaTexture;
    }
    
    abstract int computeStepAp(CacheRoot mixer);
    
    AbstractPathNode() throws Throwable {
        throw new Error();
    }
    
    abstract int computeStepAb(CacheRoot mixer);
    
    abstract void reset();
    
    abstract void finish();
    
    abstract int computeStepAu(CacheRoot mixer);
    
    abstract void release();
    
    abstract int computeStepAh(CacheRoot mixer);
    
    abstract int computeStepAs(CacheRoot mixer);
}
