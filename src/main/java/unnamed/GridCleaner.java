/*
 * Removes an entry from a shared children array, first removing, depth first, each child whose
 * match key equals the entry's child index; it also tests a title background for a buffer.
 */
package unnamed;

public class GridCleaner
{
	static final int STATE_DONE = 2;
	static final int STATE_EMPTY = 0;
	static final int STATE_FULL = 1;
	static Sprite entryCache;

	static void removeLinked(final Actor3 chatCategory, final Actor3 chatCategory2, final byte n) {
		try {
			// Recursively clears the children whose parent is this entry before clearing the entry itself.
			if (0 == -1300290173 * chatCategory.type) {
				if (n != 0) {
					throw new IllegalStateException();
				}
				// The range is inclusive at both ends, and the recursion clears grandchildren
				// before their parent's slot.
				for (int i = chatCategory.minChildIndex * -1983617125; i <= -32189175 * chatCategory.maxChildIndex; ++i) {
					final Actor3 chatCategory3 = chatCategory2.children[i];
					if (null != chatCategory3) {
						if (n != 0) {
							return;
						}
						if (-64977777 * chatCategory.childIndex == chatCategory3.matchKey * -502912513) {
							removeLinked(chatCategory3, chatCategory2, (byte)0);
						}
					}
				}
			}
			// Runs for every type, after the loop, so a parent's slot is cleared last.
			chatCategory2.children[-64977777 * chatCategory.childIndex] = null;
		}
		catch (RuntimeException ex) {
			throw Mode3.wrapError(ex, "oh.cp(" + ')');
		}
	}

	public static boolean hasBuffer(final TitleBackground titleBackground) {
		return titleBackground.buffer != null;
	}

	GridCleaner() throws Throwable {
		throw new Error();
	}
}
