package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The owner that names the REST worker threads (ClientVersion makes them, RestQueryTask runs on
 * them), and the holder of three archive references: the config archive that VarClientStore sizes
 * itself from, and two more whose indices go into the login packet (Bytes.writeVarps) and whose
 * caches are reset with the others (SettingsRecord).
 */
public class ClientContext {
	static Archive client;
	static ResourceGroup sharedContext;
	static ResourceGroup sharedIndex;

	/**
	 * The context the client's REST calls run in; dropped on shutdown.
	 */
	static ClientContext cachedContext;

	final String name;
	final ExecutorService executor;

	ClientContext(String name) {
		this.name = name;
		this.executor = Executors.newCachedThreadPool(new ClientVersion(this));
	}

	/**
	 * Sends the call on a worker thread; the request answers once the reply is in.
	 */
	RestRequest submit(RestConnection connection) {
		return new RestRequest(this.executor.submit(new RestQueryTask(this, connection)));
	}

	/**
	 * Lets go of a value still held when a session is flushed: a REST request still waiting for
	 * its reply is cancelled.
	 */
	static void release(Object pending, int guard) {
		if (pending instanceof RestRequest) {
			((RestRequest) pending).assignUrl(null);
		}
	}

	/**
	 * Drops the game connection, as a lost connection would: the next read fails and the client
	 * goes to its reconnect state.
	 */
	static void drop(int guard) {
		OutputBuffer.closeQuietly(unnamed.client.packetWriter);
	}
}
