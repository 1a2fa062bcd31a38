/*
 * Decodes a list of ConfigDefinition2 entries from a Buffer3 and sorts it in place with a caller's
 * comparator, in either direction. Five shared comparator instances are created once when the
 * class loads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.SSLSession;

public class EntryList {

	public static Comparator defaultComparator;
	public static Comparator keyComparator;
	public static Comparator priorityComparator;
	public static Comparator nameComparator;
	public static Comparator worldComparator;
	/**
	 * The trade history last received, which the script ops sort and read; null before any.
	 */
	static EntryList historyList;
	public final List entries;

	/**
	 * Collections.sort is stable, and reverseOrder still returns 0 for ties, so equal entries keep
	 * their input order in both directions.
	 */
	public void sortEntries(Comparator comparator, boolean direction, int guard) {
		try {
			if (direction) {
				if (guard == -1736173144) {
					throw new IllegalStateException();
				}
				Collections.sort(entries, comparator);
			} else {
				Collections.sort(entries, Collections.reverseOrder(comparator));
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception,
					"pc.al(" + ')');
		}
	}

	/**
	 * Reads a key type, then a flag byte, then an entry count, then that many entries, each
	 * decoded with the flag and key type. A flag byte of 1 becomes 1 and any other value becomes
	 * 0.
	 */
	public EntryList(Buffer3 buffer, boolean unusedFlag) {
		int keyType = buffer.readUShortAlt(-340859599);
		int flag = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1 ? 1 : 0;
		int count = buffer.readUShortAlt(1689611071);
		entries = new ArrayList(count);

		for (int i = 0; i < count; i++) {
			entries.add(new ConfigDefinition2(buffer, (byte) flag, keyType));
		}
	}

	public static int nullCheck(SSLSession target) {
		try {
			if (target == null) {
				target.invalidate();
			}
			return 0;
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public void sortWith(Comparator comparator, boolean direction) {
		if (direction) {
			Collections.sort(entries, comparator);
		} else {
			Collections.sort(entries, Collections.reverseOrder(comparator));
		}
	}

	/**
	 * Generic erasure leaves the cast unchecked, so any Throwable, checked ones included, leaves
	 * without a throws clause. The return type only lets callers write throw rethrow(t).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		defaultComparator = new EntryKeyComparator();
		worldComparator = new IdComparator();
		keyComparator = new PacketSender();
		priorityComparator = new NameComparator();
		nameComparator = new EntryComparator();
	}
}
