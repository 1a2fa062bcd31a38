package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of TableEntry rows in order (ImageDecoder.getEntry reads one by index).
 */
public class EntryTable {
	final List entries = new ArrayList();
}
