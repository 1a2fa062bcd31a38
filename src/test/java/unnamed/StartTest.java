package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.StandInHost;
import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import net.runelite.api.events.AmbientSoundEffectCreated;
import net.runelite.api.events.GraphicsObjectCreated;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import server.StandInServer;

/**
 * The program from its start, against the stand-in servers, driven through the key and mouse
 * listeners it puts on its canvas: the archives are downloaded and the title screen shows with its
 * music, the mute button is saved in the preferences, a wrong password is refused and the right
 * one logs in.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {

	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Polls the program's live state, which its loop thread changes meanwhile: a read that meets an
	 * object half made (a null field) counts as not yet.
	 */
	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!holds(condition) && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		return holds(condition);
	}

	static boolean holds(BooleanSupplier condition) {
		try {
			return condition.getAsBoolean();
		} catch (NullPointerException e) {
			return false;
		}
	}

	static int gameState() {
		return client.gameState * 1500592321;
	}

	@BeforeAll
	static void start() throws Exception {
		int port = freePort();
		System.setProperty("server.port", String.valueOf(port));
		int gamePort = freePort();
		System.setProperty("server.gameport", String.valueOf(gamePort));
		System.setProperty("client.gameport", String.valueOf(gamePort));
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
		// The login key's modulus, as the stand-in prints it for the client's setting.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		server.start();
		Thread.sleep(2000);
		System.setOut(out);
		String setting = printed.toString().replaceAll("(?s).*-Dclient.rsa.modulus=(\\w+).*", "$1");
		System.setProperty("client.rsa.modulus", setting);
		client.main(new String[0]);
	}

	/** Keys as the window hands them to the listener that the program put on its canvas. */
	static void keys(String text, int... codes) throws InterruptedException {
		Canvas canvas = ((GameApplet) LaunchConfig.applet).canvas;
		for (KeyListener listener : canvas.getKeyListeners()) {
			for (char c : text.toCharArray()) {
				listener.keyTyped(new KeyEvent(canvas, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
			}
			for (int code : codes) {
				listener.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
				listener.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
				Thread.sleep(50);
			}
		}
	}

	/** A left click as the window hands it to the program's mouse listeners on its canvas. */
	static void click(int x, int y) throws InterruptedException {
		Canvas canvas = ((GameApplet) LaunchConfig.applet).canvas;
		for (MouseMotionListener listener : canvas.getMouseMotionListeners()) {
			listener.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
		}
		Thread.sleep(100);
		for (MouseListener listener : canvas.getMouseListeners()) {
			long when = System.currentTimeMillis();
			listener.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, when, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			Thread.sleep(100);
			listener.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, when + 100, 0, x, y, 1, false, MouseEvent.BUTTON1));
		}
		Thread.sleep(100);
	}

	static int loginState() {
		return ConfigKeys.loginState * -565834461;
	}

	@Test
	@Order(1)
	void loadsArchivesAndShowsTitleScreen() throws Exception {
		assertTrue(waitFor(() -> gameState() == 10));
		assertFalse(((StandInHost) client.callbacks).getEvents().isEmpty());
		// The title music plays on the first synth.
		assertTrue(waitFor(() -> SoundSynth.isSequenceActive(client.audio, 0)));
	}

	@Test
	@Order(2)
	void muteClickIsSavedInThePreferences() throws Exception {
		click(745, 480);
		assertTrue(waitFor(() -> WorldLoader.loadArchiveData(-400412993).getMusicVolumeChecked(0) == 0));
		click(745, 480);
		assertTrue(waitFor(() -> WorldLoader.loadArchiveData(-400412993).getMusicVolumeChecked(0) == 127));
	}

	@Test
	@Order(3)
	void worldButtonOpensTheFetchedWorldList() throws Exception {
		click(50, 480);
		assertTrue(waitFor(() -> ConfigKeys.sidePanelOpen));
		assertEquals(1, WorldEntry.worlds.length);
		assertEquals("127.0.0.1", WorldEntry.worlds[0].address);
		click(730, 10);
		assertTrue(waitFor(() -> !ConfigKeys.sidePanelOpen));
	}

	@Test
	@Order(4)
	void refusesAWrongPasswordThenLogsIn() throws Exception {
		click(462, 291);
		assertTrue(waitFor(() -> loginState() == 2));
		keys("player", KeyEvent.VK_TAB);
		keys("wrong", KeyEvent.VK_ENTER);
		assertTrue(waitFor(() -> loginState() == 3));
		assertEquals(10, gameState());
		keys("", KeyEvent.VK_ENTER);
		assertTrue(waitFor(() -> loginState() == 2));
		keys("", KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE);
		keys("password", KeyEvent.VK_ENTER);
		assertTrue(waitFor(() -> gameState() == 30));
	}

	@Test
	@Order(5)
	void theRegionIsLoadedIntoTheSceneAndItsCollisionMaps() throws Exception {
		WorldViewImpl view = AsyncLoader.scene;
		int x = Constants.localPlayer.pathX[0];
		int y = Constants.localPlayer.pathY[0];
		// The player's tile has its floor: a plain paint, or a model where the path's overlay lies.
		assertTrue(waitFor(() -> view.scene.tiles[0][x][y] != null && (view.scene.tiles[0][x][y].sceneTilePaint != null || view.scene.tiles[0][x][y].sceneTileModel != null)));
		assertFalse(view.collisionMaps[0].isFlagSet(x, y, 0x100, (short) 0));
		// A crate of the stand-in's region blocks its tile.
		assertTrue(view.collisionMaps[0].isFlagSet(3235 - view.baseX * -793021063, 3229 - view.baseY * -1567916071, 0x100, (short) 0));
	}

	@Test
	@Order(6)
	void theServersNpcIsAddedBesideThePlayer() throws Exception {
		assertTrue(waitFor(() -> {
			for (Object npc : AsyncLoader.scene.npcs) {
				DialogState actor = (DialogState) npc;
				if ("Villager".equals(actor.definition.name)) {
					return Math.abs(actor.pathX[0] - Constants.localPlayer.pathX[0]) <= 2;
				}
			}
			return false;
		}));
	}

	@Test
	@Order(7)
	void theSongThatTheServerPlaysStartsOnTheSecondSynth() throws Exception {
		assertTrue(waitFor(() -> SoundSynth.isSequenceActive((SoundSynth) MusicPlayer.pendingQueue.get(1), 0)));
	}

	@Test
	@Order(8)
	void rootInterfaceOpensAndRunsItsOnloadScript() throws Exception {
		assertTrue(waitFor(() -> client.rootGroupId * -1735642619 == 0));
		assertTrue(waitFor(() -> "Onload script ran".equals(PairNode.sharedTable.getGroup(4, 0).text)));
		// Its side panel is drawn into the frame.
		assertTrue(waitFor(() -> (Rasterizer2.pixels[300 * Rasterizer2.width + 600] & 0xffffff) == 0x3e3529));
	}

	@Test
	@Order(9)
	void aClickedButtonRunsItsScript() throws Exception {
		click(630, 75);
		assertTrue(waitFor(() -> "Button script ran".equals(PairNode.sharedTable.getGroup(4, 0).text)));
	}

	@Test
	@Order(10)
	void publicAndPrivateChatComeBackFromTheServer() throws Exception {
		click(450, 360);
		assertTrue(waitFor(() -> ComponentMap.dumpEntries().contains("player:hello there")));
		assertEquals("hello there", Constants.localPlayer.overheadText);
		// The chat box's history lines, set by its chat listener script.
		assertTrue(waitFor(() -> java.util.stream.IntStream.rangeClosed(15, 19)
				.anyMatch(n -> "player: hello there".equals(PairNode.sharedTable.getGroup(1 << 16 | n, 0).text))));
		// A private message to the player itself: the line sent and the one received.
		click(340, 360);
		assertTrue(waitFor(() -> ComponentMap.dumpEntries().split("a private word", -1).length == 3));
	}

	@Test
	@Order(11)
	void aClickOnTheGroundWalksThePlayerThere() throws Exception {
		int x = Constants.localPlayer.pathX[0];
		int y = Constants.localPlayer.pathY[0];
		click(350, 120);
		assertTrue(waitFor(() -> Constants.localPlayer.pathX[0] != x || Constants.localPlayer.pathY[0] != y));
	}

	@Test
	@Order(12)
	void commandsTheFriendAndIgnoreListsAndFriendsChatGoThroughTheServer() throws Exception {
		click(450, 395);
		assertTrue(waitFor(() -> ComponentMap.dumpEntries().contains("Command: toggleroof")));
		click(450, 430);
		assertTrue(waitFor(() -> Track.sharedPool.friendList.lookup(new NameKey("friendly", Track.sharedPool.host), 768461001) != null));
		click(450, 465);
		assertTrue(waitFor(() -> Track.sharedPool.ignoreList.lookup(new NameKey("pest", Track.sharedPool.host), 768461001) != null));
		// The player's own friends chat, which it owns.
		click(340, 395);
		assertTrue(waitFor(() -> ArchiveDecoder.cacheInstance != null && ArchiveDecoder.cacheInstance.currentSize(17895425) == 1));
		assertEquals(7, ArchiveDecoder.cacheInstance.rank * 1609222115);
	}

	@Test
	@Order(13)
	void worldMapButtonLoadsTheMapOfTheArea() throws Exception {
		click(632, 455);
		assertTrue(waitFor(() -> MathTables.cachedSink.elementIndex != null));
		assertEquals("main", MathTables.cachedSink.target.getName(0));
	}

	// Zone updates (orders 100-199)

	@Test
	@Order(100)
	void zoneUpdatesOfTheServerReachTheScene() throws Exception {
		WorldViewImpl view = AsyncLoader.scene;
		int x = 3232 - view.baseX * -793021063;
		int y = 3232 - view.baseY * -1567916071;
		// The projectile from the npc, which moves on by the cycles run between frames; the spot
		// graphic, posted to the host; the area sound, queued at its tile.
		assertTrue(waitFor(() -> client.graphics.sentinel.next instanceof Renderer2));
		Renderer2 projectile = (Renderer2) client.graphics.sentinel.next;
		double height = projectile.z;
		assertTrue(waitFor(() -> projectile.z != height));
		assertTrue(waitFor(() -> ((StandInHost) client.callbacks).getEvents().stream().anyMatch(event -> event instanceof GraphicsObjectCreated)));
		assertTrue(waitFor(() -> java.util.stream.IntStream.range(0, ProjectileQueue.count * -1498051649).anyMatch(i -> ProjectileQueue.packedColors[i] != 0)));
		// The item that stays, the one that comes and goes, and the crate added then removed.
		assertTrue(waitFor(() -> view.scene.tiles[0][x - 2][y].itemLayer != null));
		assertTrue(waitFor(() -> view.scene.tiles[0][x - 2][y - 1].itemLayer != null));
		assertTrue(waitFor(() -> view.scene.tiles[0][x - 2][y - 1].itemLayer == null));
		assertTrue(waitFor(() -> view.scene.tiles[0][x - 3][y + 2].gameObjects[0] != null));
		assertTrue(waitFor(() -> view.scene.tiles[0][x - 3][y + 2].gameObjects[0] == null));
	}

	@Test
	@Order(101)
	void ambientSoundsOfTheMapsLocationsAreInTheViewAndPosted() throws Exception {
		// Each of the map's four crates has an ambient sound, its area in the view, posted to the host.
		Deque2 areas = AsyncLoader.scene.eventQueue;
		int count = 0;
		for (LinkedHashNode area = areas.sentinel.next; area != areas.sentinel; area = area.next) {
			++count;
		}
		assertTrue(count >= 4);
		assertTrue(((StandInHost) client.callbacks).getEvents().stream().anyMatch(event -> event instanceof AmbientSoundEffectCreated));
	}

	// Npcs, the right-click menu, hint arrows, the route finder (orders 200-299)

	// The minimap (orders 300-399)

	// Interface state from the server (orders 400-499)

	// Friends' log-ins, login values, login screens, reflection, song lists (orders 500-599)

	// Scene drawing (orders 600-699)

	// Camera, instanced regions, world entities (orders 700-799)
}
