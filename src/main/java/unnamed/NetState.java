package unnamed;

/**
 * The account session the client runs under, which picks the title screen's first page
 * (Compressor.resetAuthState): ready when a session is held, pending while one is being
 * fetched. A client started on its own holds none.
 */
public class NetState {
	static final NetState active = new NetState();
	String session;
	boolean fetching;

	boolean isReady(int guard) {
		return this.session != null;
	}

	boolean isPending(byte guard) {
		return this.fetching;
	}
}
