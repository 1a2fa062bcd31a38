/*
 * Chains comparators. Each instance holds one inner comparator, and attach walks through nested
 * ChainedComparator links to fill the first empty slot. The compare helpers pass entries to that
 * inner comparator and return 0 when it is absent, so an empty link ranks every pair as equal.
 * Static helpers add an offset definition lookup, identity-equality wrappers and sprite buffer
 * expansion. Caught runtime errors are passed to Mode3.wrapError with a short tag, and whatever it
 * returns is thrown.
 */
package unnamed;

import java.util.Comparator;

public abstract class ChainedComparator implements Comparator {
	static final int DEFAULT_FLAG = 59;
	public static final int LIMIT = 9;
	/**
	 * A non-null comparator that is not a ChainedComparator ends the chain, because later attaches
	 * leave it unchanged.
	 */
	Comparator comparator;
	
	@Override
	public boolean equals(Object object) {
		try {
			return super.equals(object);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ti.equals(" + ')');
		}
	}


	/**
	 * The flag must be below 2 whenever this link is the one being filled, or
	 * IllegalStateException is raised; the recursive call passes -44. Example: A holds B and B
	 * holds null; A.attachComparator(C, 0) recurses into B and sets B.comparator to C.
	 */
	final void attachComparator(Comparator comparator, byte flag) {
		try {
			if (this.comparator == null) {
				if (flag >= 2) {
					throw new IllegalStateException();
				}
				this.comparator = comparator;
			} else if (this.comparator instanceof ChainedComparator) {
				if (flag >= 2) {
					throw new IllegalStateException();
				}
				((ChainedComparator) this.comparator).attachComparator(comparator, (byte) -44);
			}
			return;
		} catch (RuntimeException e) {
			 throw Mode3.wrapError(e, "ti.aj(" + ')');
		}
	}

	/**
	 * Walks the chain the same way as attachComparator but has no flag check at this level; deeper
	 * links are called with -60.
	 */
	final void attach(Comparator comparator) {
		if (this.comparator == null) {
			this.comparator = comparator;
		} else if (this.comparator instanceof ChainedComparator) {
			((ChainedComparator) this.comparator).attachComparator(
					comparator, (byte) -60);
		}
	}
	
	protected ChainedComparator() {
	}

	public static Model2 lookup(PlayerAppearance appearance, int id) {
		// Called on null only to raise a NullPointerException
		if (appearance == null) {
			appearance.getKitDef(id, 0);
		}
		// Adds 111595479 to id before the load; appearance is used only for the null check.
		return ZoneList.loadDefinition(
				id - -111595479, 8464723);
	}

	public boolean equalsDefault(Object o) {
		return super.equals(o);
	}

	public boolean equalsFallback(Object o) {
		return super.equals(o);
	}

	public static boolean equalsStatic(ChainedComparator chain, Object o) {
		if (chain == null) {
			return chain.equals(o);
		}
		return chain.superEquals(o);
	}

	/**
	 * When a chain is given, this behaves like compareNullable: a missing comparator returns 0
	 * when b is 0 and throws otherwise.
	 */
	public static int compareWith(ChainedComparator chain, NameEntry first, NameEntry second, byte b) {
		if (chain == null) {
			return chain.compareNullable(first, first, b);
		}
		try {
			if (chain.comparator == null) {
				if (b != 0) {
					throw new IllegalStateException();
				}
				return 0;
			}
			return chain.comparator.compare(first, second);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ti.ag(" + ')');
		}
	}

	public static boolean equalsOrDefault(ChainedComparator chain, Object o) {
		if (chain == null) {
			return chain.equalsDefault(o);
		}
		return chain.superEquals(o);
	}

	protected final int compareFirst(NameEntry first, NameEntry second) {
		if (comparator == null) {
			return 0;
		}
		return comparator.compare(first, second);
	}

	protected final int compareSecond(NameEntry first, NameEntry second) {
		if (comparator == null) {
			return 0;
		}
		return comparator.compare(first, second);
	}

	// Expands the trimmed pixels into a buffer of the full size, placed at their offset
	public static void compactBuffer(Sprite sprite) {
	    if (sprite == null) {
	        sprite.prepare();
	    }

	    if (sprite.width == sprite.maxWidth && sprite.height == sprite.maxHeight) {
	        return;
	    }

	    // Cells outside the trimmed area keep Java's default 0. Example: width 2, height 1,
	    // offsets (1,1) and a 4x3 maximum put source pixel 0 at index (0+1)*4+1 = 5. Offset plus
	    // size must fit within the maximum size.
	    int[] newPixels = new int[sprite.maxWidth * sprite.maxHeight];

	    for (int y = 0; y < sprite.height; y++) {
	        for (int x = 0; x < sprite.width; x++) {
	            int srcIndex = y * sprite.width + x;
	            int dstIndex = (y + sprite.offsetY) * sprite.maxWidth + (x + sprite.offsetX);
	            newPixels[dstIndex] = sprite.pixels[srcIndex];
	        }
	    }

	    sprite.pixels = newPixels;
	    sprite.width = sprite.maxWidth;
	    sprite.height = sprite.maxHeight;
	    // The offsets are reset because the pixels now start at the buffer's corner.
	    sprite.offsetX = 0;
	    sprite.offsetY = 0;
	}

	protected final int compareDefault(NameEntry first, NameEntry second) {
		if (comparator == null) {
			 return 0;
		}
		return comparator.compare(first, second);
	}

	protected final int compareNullable(NameEntry first, NameEntry second, byte flag) {
		try {
			if (comparator == null) {
				if (flag != 0) {
					throw new IllegalStateException();
				}
				return 0;
			}
			return comparator.compare(first, second);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ti.ag(" + ')');
		}
	}

	private boolean superEquals(Object o) {
		return super.equals(o);
	}
}
