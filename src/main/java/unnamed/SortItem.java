package unnamed;

/**
 * An item with a size (ViewportUtil.getSize). size is stored multiplied: read times 372329187,
 * written times -890484021.
 */
public class SortItem {
	int size;
}
