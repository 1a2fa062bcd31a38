package unnamed;

/**
 * The session id the launcher passed (launch value JX_SESSION_ID), set by
 * SortKeyComparator.loadSessionTokens; null when absent.
 */
public class SessionHolder {
	static String label;

	SessionHolder() {
	}
}
