package unnamed;

public class ClientState2 extends ListNode {

    public static LruCache cache = new LruCache(64);
    public static final int MAX_ID = 1011;
    public static Archive archive;


    /**
     * Clears the primary chat member flag.
     * @param member The chat member
     */
    public static void clearFlag(ChatMember member) {
        if(member == null) {
            member.refreshState();
            return;
        }
        member.ignoreState = LevelResolver.PRIMARY;
    }

    /**
     * Prevents instantiation.
     */
    ClientState2() throws Throwable {
        throw new Error();
    }


    /**
     * Sets the active region value.
     * @param region The new value
     * @param a the check value
     */
    static void setActiveRegion(Markers region, int a) {
        try {
            if(region == client.activeRegion) {
                if(a <= -709521798) {
                    throw new IllegalStateException();
                }
                return;
            }

            client.activeRegion = region;
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hd.hg(" + ')');
        }
    }
}
