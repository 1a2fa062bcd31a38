package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import host.StandInHost;
import java.net.ServerSocket;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import server.StandInServer;

/** The start: the client downloads the archives from the stand-in server and shows the title screen. */
class StartTest {

	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	void loadsArchivesAndShowsTitleScreen() throws Exception {
		int port = freePort();
		System.setProperty("server.port", String.valueOf(port));
		System.setProperty("server.gameport", String.valueOf(freePort()));
		System.setProperty("client.codebase", "http://127.0.0.1:" + port + "/");
		System.setProperty("client.cache", Files.createTempDirectory("cache").toString());
		Thread server = new Thread(() -> {
			try {
				StandInServer.main(new String[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		server.setDaemon(true);
		server.start();
		Thread.sleep(2000);

		client.main(new String[0]);
		long end = System.currentTimeMillis() + 60000;
		while (client.gameState * 1500592321 != 10 && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}

		assertEquals(10, client.gameState * 1500592321);
		assertFalse(((StandInHost) client.callbacks).getEvents().isEmpty());
	}
}
