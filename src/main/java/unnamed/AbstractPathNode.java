package unnamed;

public abstract class AbstractPathNode extends LinkedHashNode {
    
    int pathState;
    
    /**
     * An index outside cards.entries throws ArrayIndexOutOfBoundsException.
     */
    public static boolean isFlagged(CardSet cards, int index) {
        return cards.entries[index].flagged;
    }
    
    abstract int computeStepAp(ChannelMixer mixer);
    
    /**
     * Always throws Error, so constructing any subclass fails.
     */
    AbstractPathNode() throws Throwable {
        throw new Error();
    }
    
    abstract int computeStepAb(ChannelMixer mixer);
    
    abstract void reset();
    
    abstract void finish();
    
    abstract int computeStepAu(ChannelMixer mixer);
    
    abstract void release();
    
    abstract int computeStepAh(ChannelMixer mixer);
    
    abstract int computeStepAs(ChannelMixer mixer);
}
