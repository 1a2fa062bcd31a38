package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.StandInHost;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import server.StandInServer;

/**
 * The program from its start, against the stand-in servers: the archives are downloaded and the
 * title screen shows.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {

	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		return condition.getAsBoolean();
	}

	static int gameState() {
		return client.gameState * 1500592321;
	}

	@BeforeAll
	static void start() throws Exception {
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
	}

	@Test
	@Order(1)
	void loadsArchivesAndShowsTitleScreen() throws Exception {
		assertTrue(waitFor(() -> gameState() == 10));
		assertFalse(((StandInHost) client.callbacks).getEvents().isEmpty());
	}
}
