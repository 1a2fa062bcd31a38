package unnamed;

/**
 * The character id the launcher passed (launch value JX_CHARACTER_ID), set by
 * SortKeyComparator.loadSessionTokens; null when absent.
 */
public class CharacterHolder {
	static String label;

	CharacterHolder() {
	}
}
