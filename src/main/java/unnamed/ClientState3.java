package unnamed;

import java.lang.management.GarbageCollectorMXBean;

/**
 * The garbage collector whose collection time the client watches, and the config archive the
 * item definitions are read from.
 */
public class ClientState3 {
	static GarbageCollectorMXBean gcBean;
	static Archive configArchive;
}
