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
import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import net.runelite.api.events.AmbientSoundEffectCreated;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.ItemSpawned;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import server.AccountServer;
import server.ActorSequences;
import server.ClanSettings;
import server.ClickMarkers;
import server.GameServer;
import server.HeadIcons;
import server.ReflectionCheck;
import server.StandInServer;
import server.StructConfigs;
import sound.StandInLine;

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
		do {
			if (holds(condition)) {
				return true;
			}
			Thread.sleep(5);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	static boolean holds(BooleanSupplier condition) {
		try {
			return condition.getAsBoolean();
		} catch (NullPointerException e) {
			return false;
		}
	}

	static boolean accepts(int port) {
		try (java.net.Socket socket = new java.net.Socket("127.0.0.1", port)) {
			return true;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	/** The client cycle, which the loop thread moves on once a tick on the title screen and in game. */
	static int cycle() {
		return client.cycle * 939764361;
	}

	/** Waits until the loop thread has run n more ticks. */
	static void ticks(int n) throws InterruptedException {
		int start = cycle();
		assertTrue(waitFor(() -> cycle() - start >= n));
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
		server.start();
		// The client starts once the stand-in takes connections; it seals its login with the stand-in's key.
		assertTrue(waitFor(() -> GameServer.loginModulus != null && accepts(port)));
		System.setProperty("client.rsa.modulus", GameServer.loginModulus.toString(16));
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
				ticks(1);
			}
		}
	}

	/** A left click as the window hands it to the program's mouse listeners on its canvas. */
	static void click(int x, int y) throws InterruptedException {
		click(x, y, MouseEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
	}

	/** A click of the button as the window hands it to the program's mouse listeners on its canvas. */
	static void click(int x, int y, int mask, int button) throws InterruptedException {
		Canvas canvas = ((GameApplet) LaunchConfig.applet).canvas;
		move(x, y);
		// The loop thread has sampled the pointer there and built the menu under it.
		assertTrue(waitFor(() -> MouseInputHandler.savedMouseX * 1356785139 == x && MouseInputHandler.savedMouseY * -1953188989 == y));
		ticks(2);
		for (MouseListener listener : canvas.getMouseListeners()) {
			long when = System.currentTimeMillis();
			listener.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, when, mask, x, y, 1, false, button));
			// The loop thread has taken the press.
			assertTrue(waitFor(() -> MouseInputHandler.pressButton == 0));
			listener.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, when + 100, 0, x, y, 1, false, button));
		}
		ticks(1);
	}

	static int loginState() {
		return ConfigKeys.loginState * -565834461;
	}

	@Test
	@Order(1)
	void loadsArchivesAndShowsTitleScreen() throws Exception {
		assertTrue(waitFor(() -> gameState() == 10));
		assertFalse(((StandInHost) client.callbacks).getEvents().isEmpty());
		// The title music plays on the first synth, mixed into the line that AudioOutput opened.
		assertTrue(waitFor(() -> SoundSynth.isSequenceActive(client.audio, 0)));
		assertTrue(waitFor(() -> line(MouseState.musicPlayer).isOpen() && line(MouseState.musicPlayer).nonZeroSamples > 0));
		soundSamples = line(MouseState.soundPlayer).nonZeroSamples;
	}

	/** The non-zero samples that the sound player's line had on the title screen. */
	static long soundSamples;

	/** The output line of a sound player: where the machine has no sound device, the stand-in's. */
	static StandInLine line(AudioBuffer player) {
		return (StandInLine) ((AudioOutput) player).line;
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
	void theSongThatTheServerPlaysStartsOnTheSecondSynthAndTheSelectedSongsStartAgainAfterIt() throws Exception {
		assertTrue(waitFor(() -> SoundSynth.isSequenceActive((SoundSynth) MusicPlayer.pendingQueue.get(1), 0)));
		// The song, a short tune, plays alone over the song list sent before it; once it ends, the
		// list's two songs start.
		assertTrue(waitFor(() -> MusicPlayer.slots.size() == 2 && MusicPlayer.slots.stream().allMatch(slot -> SoundSynth.isSequenceActive(((JingleRequest) slot).player, 0))));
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
		assertTrue(waitFor(() -> ArchiveDecoder.cacheInstance != null && ArchiveDecoder.cacheInstance.currentSize(17895425) == 1
				&& ArchiveDecoder.cacheInstance.rank * 1609222115 == 7));
	}

	@Test
	@Order(13)
	void worldMapButtonLoadsTheMapOfTheArea() throws Exception {
		click(632, 455);
		assertTrue(waitFor(() -> MathTables.cachedSink.elementIndex != null));
		assertEquals("main", MathTables.cachedSink.target.getName(0));
	}

	@Test
	@Order(14)
	void theLoginsSoundEffectIsMixedIntoTheSoundPlayersLine() throws Exception {
		assertTrue(waitFor(() -> line(MouseState.soundPlayer).nonZeroSamples > soundSamples));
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

	@Test
	@Order(110)
	void aGroundItemThatAZoneUpdateSpawnsIsPostedToTheHost() throws Exception {
		// The item that comes and goes (id 1) is posted as it spawns, not only with a loaded scene.
		assertTrue(waitFor(() -> ((StandInHost) client.callbacks).getEvents().stream().anyMatch(event -> event instanceof ItemSpawned && ((SceneItem) ((ItemSpawned) event).getItem()).itemId * -672817003 == 1)));
	}

	@Test
	@Order(111)
	void aRegionReloadLeavesOneAmbientSoundAreaPerLocation() throws Exception {
		// The reload decodes the map's locations again: their areas replace those of the last load.
		client.sceneReloadNeeded = true;
		assertTrue(waitFor(() -> !client.sceneReloadNeeded && gameState() == 30));
		java.util.List<Integer> places = new java.util.ArrayList<>();
		Deque2 areas = AsyncLoader.scene.eventQueue;
		for (LinkedHashNode area = areas.sentinel.next; area != areas.sentinel; area = area.next) {
			places.add(((AmbientSoundArea) area).getMinX(0) << 16 | AmbientSoundArea.getMinYOf((AmbientSoundArea) area, 0));
		}
		assertTrue(places.size() >= 4);
		assertEquals(places.size(), new java.util.HashSet<>(places).size());
	}

	@Test
	@Order(112)
	void theSpotGraphicOnTheNpcStepsThroughItsFramesInTheNpcsModel() throws Exception {
		// The npc update's graphic: its sequence steps on each client cycle, its model (graphic 1's)
		// is built into the npc's for the draw, and it ends with its sequence.
		DialogState npc = (DialogState) AsyncLoader.scene.npcs.get(1);
		assertTrue(waitFor(() -> npc.spotAnim != null && npc.spotAnim.animation.getFrame() == 1));
		assertTrue(waitFor(() -> LocationDefinition.modelCache.get(1) != null));
		assertTrue(waitFor(() -> npc.spotAnim == null && npc.graphic * 1760991351 == -1));
	}

	// Npcs, the right-click menu, hint arrows, the route finder (orders 200-299)

	/** The mouse moved to a point, as the window hands it to the program's motion listeners. */
	static void move(int x, int y) throws InterruptedException {
		Canvas canvas = ((GameApplet) LaunchConfig.applet).canvas;
		for (MouseMotionListener listener : canvas.getMouseMotionListeners()) {
			listener.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
		}
	}

	/**
	 * A point of the viewport where what the drawn scene found under the mouse meets the
	 * condition, looked for on a grid, two frames drawn at each point; null when none.
	 */
	static java.awt.Point underMouse(BooleanSupplier found) throws InterruptedException {
		for (int y = 30; y < 330; y += 20) {
			for (int x = 30; x < 500; x += 20) {
				move(x, y);
				for (int frame = 0; frame < 2; frame++) {
					int cycle = client.cycle;
					waitFor(() -> client.cycle != cycle);
				}
				if (holds(found)) {
					return new java.awt.Point(x, y);
				}
			}
		}
		return null;
	}

	/** Whether the drawn scene found an entity of the kind (1 an npc, 0 a player) under the mouse. */
	static boolean entityUnderMouse(int kind) {
		for (int i = 0; i < ViewportMouse.entityCount; i++) {
			if ((int) (ViewportMouse.entityTags[i] >>> 16 & 7) == kind) {
				return true;
			}
		}
		return false;
	}

	/** A right click as the window hands it to the program's mouse listeners on its canvas. */
	static void rightClick(int x, int y) throws InterruptedException {
		click(x, y, MouseEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
	}

	/** The entry of the open menu whose option is the text, -1 when none. */
	static int menuEntry(String option) {
		for (int i = 0; i < client.menu.count * -1208434705; i++) {
			if (option.equals(client.menu.options[i])) {
				return i;
			}
		}
		return -1;
	}

	/** A click on an entry of the open menu, at its line in the box (the top entry first); where it clicked. */
	static java.awt.Point clickMenuEntry(int entry) throws InterruptedException {
		int row = client.menu.count * -1208434705 - 1 - entry;
		java.awt.Point at = new java.awt.Point(client.menuX + client.menuWidth / 2, client.menuY + 3 + row * 15 + 7);
		click(at.x, at.y);
		return at;
	}

	/** Where the server's npc was found under the mouse. */
	static java.awt.Point npcOnScreen;

	/**
	 * Right-clicks the npc where the drawn scene finds it, and again where its walk took it from
	 * under the mouse before the menu was built (no entry on it) or from the points the search had
	 * still to pass, until its menu is open.
	 */
	static void rightClickNpc() throws InterruptedException {
		for (int tries = 0; tries < 3; tries++) {
			npcOnScreen = underMouse(() -> entityUnderMouse(1));
			if (npcOnScreen == null) {
				continue;
			}
			rightClick(npcOnScreen.x, npcOnScreen.y);
			assertTrue(waitFor(() -> client.menuOpen));
			if (java.util.Arrays.stream(client.menu.targets, 0, client.menu.count * -1208434705).anyMatch(t -> t != null && t.contains("Villager"))) {
				return;
			}
			move(5, 5);
			assertTrue(waitFor(() -> !client.menuOpen));
		}
		assertTrue(false);
	}

	@Test
	@Order(200)
	void theServersNpcIsDrawn() throws Exception {
		// The world map that the steps before opened over the viewport is closed.
		click(480, 18);
		assertTrue(waitFor(() -> PairNode.sharedTable.getGroup(40 << 16, 0).hidden));
		// Searched again where its walk took it from the points the search had still to pass.
		for (int tries = 0; npcOnScreen == null && tries < 3; tries++) {
			npcOnScreen = underMouse(() -> entityUnderMouse(1));
		}
		assertTrue(npcOnScreen != null);
	}

	@Test
	@Order(201)
	void aRightClickOnTheNpcOpensItsMenuAndItsOptionIsAnswered() throws Exception {
		rightClickNpc();
		// The option that the server's mask hides is left out.
		assertEquals(-1, menuEntry("Pickpocket"));
		int talk = menuEntry("Talk-to");
		assertTrue(talk >= 0);
		clickMenuEntry(talk);
		assertTrue(waitFor(() -> !client.menuOpen));
		assertTrue(waitFor(() -> ComponentMap.dumpEntries().contains("Villager says: Good day to you.")));
	}

	@Test
	@Order(202)
	void aHintArrowStandsOverTheNpc() throws Exception {
		assertTrue(waitFor(() -> client.actionMode * -1091333719 == 1 && client.targetSlot * -15973217 == 1));
		assertEquals(2, ArrayUtils.entries.length);
	}

	@Test
	@Order(203)
	void aWalkOntoACrateGoesToTheNearestTileTheRouteFinderReaches() throws Exception {
		WorldViewImpl view = AsyncLoader.scene;
		int crateX = 3235 - view.baseX * -793021063;
		int crateY = 3230 - view.baseY * -1567916071;
		// First two tiles north of the crate and one west of it, where it is in sight.
		java.awt.Point near = underMouse(() -> view.scene.hoverTileX == crateX - 1 && view.scene.hoverTileY == crateY + 2);
		assertTrue(near != null);
		click(near.x, near.y);
		assertTrue(waitFor(() -> Constants.localPlayer.pathX[0] == crateX - 1 && Constants.localPlayer.pathY[0] == crateY + 2));
		java.awt.Point crate = underMouse(() -> view.scene.hoverTileX == crateX && view.scene.hoverTileY == crateY);
		assertTrue(crate != null);
		rightClick(crate.x, crate.y);
		assertTrue(waitFor(() -> client.menuOpen));
		clickMenuEntry(menuEntry("Walk here"));
		// The walk sent goes to a free tile beside the crate, and the player gets there.
		assertTrue(waitFor(() -> Math.max(Math.abs(sentX() - crateX), Math.abs(sentY() - crateY)) == 1));
		assertFalse(view.collisionMaps[0].isFlagSet(sentX(), sentY(), 0x100, (short) 0));
		assertTrue(waitFor(() -> Constants.localPlayer.pathX[0] == sentX() && Constants.localPlayer.pathY[0] == sentY()));
	}

	@Test
	@Order(204)
	void theServersPlayerOptionsAreKeptForTheMenusOnOtherPlayers() throws Exception {
		assertTrue(waitFor(() -> "Follow".equals(client.playerOptions[2]) && "Trade with".equals(client.playerOptions[3])));
	}

	@Test
	@Order(205)
	void theTopEntryShowsOnTheStatusLine() throws Exception {
		move(300, 200);
		// White text in the viewport's top left corner.
		assertTrue(waitFor(() -> java.util.stream.IntStream.range(0, 40 * 14)
				.anyMatch(i -> (Rasterizer2.pixels[(8 + i / 40) * Rasterizer2.width + 8 + i % 40] & 0xffffff) == 0xffffff)));
	}

	/** The tile of the last walk sent (ConfigBlock.sendMoveCommand). */
	static int sentX() {
		return client.clickedParam0 * -1105109915;
	}

	static int sentY() {
		return client.clickedParam1 * -210974483;
	}

	// The minimap (orders 300-399)

	/** The colours in the frame at the minimap's place (the stand-in's: 72 wide at 692, 430). */
	static java.util.Set<Integer> minimapColours() {
		java.util.Set<Integer> colours = new java.util.HashSet<>();
		int width = ScriptState.frameBuffer.width * 800230803;
		for (int y = 430; y < 502; ++y) {
			for (int x = 692; x < 764; ++x) {
				colours.add(ScriptState.frameBuffer.pixels[y * width + x] & 0xffffff);
			}
		}
		return colours;
	}

	@Test
	@Order(300)
	void theMinimapShowsTheRegionItsIconAndTheDots() throws Exception {
		WorldViewImpl view = AsyncLoader.scene;
		int baseX = view.baseX * -793021063;
		int baseY = view.baseY * -1567916071;
		// The minimap colours of a path tile and of a grass tile, as the scene has them.
		int[] path = new int[16];
		int[] grass = new int[16];
		view.scene.fillFlags(path, 0, 4, 0, 3232 - baseX, 3224 - baseY);
		view.scene.fillFlags(grass, 0, 4, 0, 3228 - baseX, 3224 - baseY);
		assertTrue(path[0] != grass[0]);
		// The map, the icon's rim (the world map's element), the npc's yellow dot and the player's white mark.
		assertTrue(waitFor(() -> minimapColours().containsAll(java.util.List.of(path[0], grass[0], 0x303000, 0xf0f000, 0xffffff))));
	}

	@Test
	@Order(301)
	void aClickOnTheMinimapWalksThePlayerThere() throws Exception {
		// The player has come to a stand at the end of the last walk, where the minimap is centred.
		assertTrue(waitFor(() -> client.clickedParam0 == 0 && client.localX * 2107480755 == (Constants.localPlayer.pathX[0] << 7) + 64
				&& client.localY * -139590033 == (Constants.localPlayer.pathY[0] << 7) + 64));
		int x = Constants.localPlayer.pathX[0];
		int y = Constants.localPlayer.pathY[0];
		// 16 pixels right of the minimap's centre, the camera turned north: 4 tiles east.
		assertEquals(0, client.cameraYaw * 2141292215 & 2047);
		click(692 + 36 + 16, 430 + 36);
		assertTrue(waitFor(() -> Constants.localPlayer.pathX[0] == x + 4 && Constants.localPlayer.pathY[0] == y));
	}

	// Interface state from the server (orders 400-499)
	@Test
	@Order(400)
	void aButtonThatSetsAVariableMakesItsListenerChangeALine() throws Exception {
		assertTrue(waitFor(() -> "Variable: off".equals(PairNode.sharedTable.getGroup(24 << 16 | 4, 0).text)));
		click(630, 162);
		assertTrue(waitFor(() -> "Variable: on".equals(PairNode.sharedTable.getGroup(24 << 16 | 4, 0).text)));
		assertEquals(1, PackedBits.data[1]);
	}

	@Test
	@Order(401)
	void theInventoryStatsRunEnergyAndWeightAreShownByScriptsThatReadThem() throws Exception {
		// The older form's texts, as they are drawn: each %1 filled by the component's script.
		Actor3 coins = PairNode.sharedTable.getGroup(24 << 16 | 6, 0);
		waitFor(() -> "Coins: 1250".equals(MapRegion2.formatMessage(coins.text, coins, 1817046756)));
		assertEquals("Coins: 1250", MapRegion2.formatMessage(coins.text, coins, 1817046756));
		Actor3 attack = PairNode.sharedTable.getGroup(24 << 16 | 7, 0);
		assertEquals("Attack: 10", MapRegion2.formatMessage(attack.text, attack, 1817046756));
		Actor3 energy = PairNode.sharedTable.getGroup(24 << 16 | 8, 0);
		assertEquals("Run energy: 100", MapRegion2.formatMessage(energy.text, energy, 1817046756));
		Actor3 weight = PairNode.sharedTable.getGroup(24 << 16 | 9, 0);
		assertEquals("Weight: 12 kg", MapRegion2.formatMessage(weight.text, weight, 1817046756));
		// The inventory and skill listeners' scripts.
		assertTrue(waitFor(() -> "First slot: coins".equals(PairNode.sharedTable.getGroup(24 << 16 | 10, 0).text)));
		assertTrue(waitFor(() -> "Attack: at its base level".equals(PairNode.sharedTable.getGroup(24 << 16 | 11, 0).text)));
	}

	@Test
	@Order(403)
	void aTooltipShowsOverTheToggleOnceThePointerRests() throws Exception {
		move(600, 162);
		// The tooltip box (0xffffa0), under the button's right-hand end.
		assertTrue(waitFor(() -> java.util.stream.IntStream.range(575, 690).anyMatch(x -> (Rasterizer2.pixels[184 * Rasterizer2.width + x] & 0xffffff) == 0xffffa0)));
		assertTrue(client.mouseIdleCycles * -1119045371 == 50);
	}

	@Test
	@Order(404)
	void aSubInterfaceOpeningRunsTheListenersOfTheTopLevelInterfaceAndItsSubInterfaces() throws Exception {
		assertTrue(waitFor(() -> "A sub-interface opened".equals(PairNode.sharedTable.getGroup(24 << 16 | 15, 0).text)));
	}

	@Test
	@Order(405)
	void aComponentIsDraggedInsideItsParentAndDropped() throws Exception {
		Canvas canvas = ((GameApplet) LaunchConfig.applet).canvas;
		long when = System.currentTimeMillis();
		move(720, 160);
		for (MouseListener listener : canvas.getMouseListeners()) {
			listener.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, when, MouseEvent.BUTTON1_DOWN_MASK, 720, 160, 1, false, MouseEvent.BUTTON1));
		}
		assertTrue(waitFor(() -> client.clickedWidget != null));
		for (MouseMotionListener listener : canvas.getMouseMotionListeners()) {
			listener.mouseDragged(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, when + 100, MouseEvent.BUTTON1_DOWN_MASK, 700, 395, 0, false));
		}
		// The square follows the pointer, less where it was taken (14, 10 in it), drawn half
		// transparent over the side panel.
		assertTrue(waitFor(() -> client.componentDragMoved && (Rasterizer2.pixels[390 * Rasterizer2.width + 695] & 0xffffff) == 0x375a74));
		for (MouseListener listener : canvas.getMouseListeners()) {
			listener.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, when + 200, 0, 700, 395, 1, false, MouseEvent.BUTTON1));
		}
		// The drag-complete listener sets the line that it was dropped on, the event's target.
		assertTrue(waitFor(() -> "Dropped".equals(PairNode.sharedTable.getGroup(24 << 16 | 17, 0).text)));
		assertTrue(client.clickedWidget == null && !client.componentDragging);
	}

	@Test
	@Order(406)
	void theMouseWheelReachesAScrollListener() throws Exception {
		Canvas canvas = ((GameApplet) LaunchConfig.applet).canvas;
		move(720, 160);
		assertTrue(waitFor(() -> MouseInputHandler.savedMouseX * 1356785139 == 720 && MouseInputHandler.savedMouseY * -1953188989 == 160));
		for (java.awt.event.MouseWheelListener listener : canvas.getMouseWheelListeners()) {
			listener.mouseWheelMoved(new java.awt.event.MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 720, 160, 0, false,
					java.awt.event.MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1));
		}
		assertTrue(waitFor(() -> "Scrolled".equals(PairNode.sharedTable.getGroup(24 << 16 | 17, 0).text)));
	}

	@Test
	@Order(402)
	void aScriptUsingAnOpOfEachJoinedHandlerRuns() throws Exception {
		click(630, 367);
		assertTrue(waitFor(() -> "Script ops ran".equals(PairNode.sharedTable.getGroup(24 << 16 | 14, 0).text)));
	}


	// Friends' log-ins, login values, login screens, reflection, song lists (orders 500-599)

	@Test
	@Order(500)
	void theFetchedWorldListIsPostedToTheHost() throws Exception {
		assertTrue(((StandInHost) client.callbacks).getEvents().stream().anyMatch(e -> e instanceof net.runelite.api.events.WorldListLoad));
	}

	/**
	 * A second client's login to the stand-in, in the form client.loginTick writes (its proof of
	 * work found by the program's ModelDrawer, its archive words by EntryComparator.writeHeader):
	 * the connection, with the reply's 29 bytes read into reply.
	 */
	static Socket secondLogin(String name, String password, byte[] reply) throws Exception {
		Socket socket = new Socket("127.0.0.1", Integer.getInteger("client.gameport"));
		DataInputStream in = new DataInputStream(socket.getInputStream());
		socket.getOutputStream().write(14);
		Buffer3 head = new Buffer3(11);
		in.readFully(head.data);
		head.readUnsignedByte();
		long sessionKey = head.readLong((byte) 0);
		Buffer3 challenge = new Buffer3(head.readUShort());
		in.readFully(challenge.data);
		AsyncLoader proof = new AsyncLoader(challenge, new ModelDrawer());
		assertTrue(waitFor(proof::isLoadComplete));
		Buffer3 sealed = new Buffer3(300);
		sealed.putByte(10, 0);
		for (int i = 0; i < 4; ++i) {
			Buffer3.putIntStaticB(sealed, i, (byte) 0);
		}
		sealed.putLongBE(sessionKey);
		sealed.putBytes(proof.getLoadResult().data, 0, 8, (byte) 0);
		proof.shutdownExecutor(0);
		sealed.putCString(password, (byte) 0);
		// The login kind 0 with no value kept under the name (an int 0), and no date of birth.
		sealed.putBytes(new byte[6], 0, 6, (byte) 0);
		sealed.rsaEncrypt(ActionUtils.publicExponent, client.loginModulus(), (byte) 1);
		PooledBuffer words = PooledBuffer.acquireBlank();
		EntryComparator.writeHeader(words, (byte) 0);
		Buffer3 block = new Buffer3(500);
		block.putByte(16, 0);
		Buffer3.putShortStaticAlt(block, 0, 0);
		Buffer3.putIntStaticB(block, client.BUILD, (byte) 0);
		block.putBytes(sealed.data, 0, sealed.position * -602712499, (byte) 0);
		block.putCString(name, (byte) 0);
		block.putBytes(words.buffer.data, 0, words.buffer.position * -602712499, (byte) 0);
		block.putShortAt(block.position * -602712499 - 3, 0);
		socket.getOutputStream().write(block.data, 0, block.position * -602712499);
		in.readFully(reply);
		return socket;
	}

	@Test
	@Order(501)
	void aSecondAccountComesInAndAFriendsLogInAndOutAreTold() throws Exception {
		// The player's login carried the archive words, and the stand-in found them right.
		assertTrue(AccountServer.archiveWordsChecked > 0);
		// The world values of the player's login, from the world list's entry of the server it is on.
		assertEquals(WorldEntry.worlds[0].worldId * 1429075557, client.worldId);
		// "friendly" is on the player's friend list (order 12): a second account of that name logs in.
		Buffer3 reply = new Buffer3(29);
		try (Socket second = secondLogin("friendly", "password", reply.data)) {
			assertEquals(2, reply.readUnsignedByte());
			assertTrue(waitFor(() -> ComponentMap.dumpEntries().contains("friendly has logged in.")));
		}
		assertTrue(waitFor(() -> ComponentMap.dumpEntries().contains("friendly has logged out.")));
	}

	@Test
	@Order(502)
	void theServersReflectionCheckIsAnswered() throws Exception {
		assertTrue(waitFor(() -> ReflectionCheck.repliesChecked > 0));
	}

	@Test
	@Order(503)
	void theServersSongListPlaysItsSongsInTurn() throws Exception {
		assertTrue(waitFor(() -> MusicPlayer.slots.size() == 2 && MusicPlayer.slots.stream().allMatch(slot -> SoundSynth.isSequenceActive(((JingleRequest) slot).player, 0))));
		Object first = MusicPlayer.slots.get(0);
		// The next cross-fade puts the second song first.
		assertTrue(waitFor(() -> MusicPlayer.slots.get(1) == first));
	}

	@Test
	@Order(504)
	void theStructButtonsScriptShowsAStructsParamAndTheHostGetsTheStruct() throws Exception {
		click(340, 465);
		assertTrue(waitFor(() -> StructConfigs.VALUE.equals(PairNode.sharedTable.getGroup(1 << 16 | 23, 0).text)));
		assertTrue(((StandInHost) client.callbacks).getEvents().stream().anyMatch(e -> e instanceof net.runelite.api.events.PostStructComposition));
	}

	@Test
	@Order(505)
	void aFailingScriptsErrorIsPrintedWithTheContextsItPassed() throws Exception {
		java.io.PrintStream err = System.err;
		java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
		System.setErr(new java.io.PrintStream(printed, true));
		try {
			// The button's script asks for the struct's param that holds an int where a string is defined.
			click(340, 465);
			assertTrue(waitFor(() -> printed.toString().contains("LaunchConfig: he.ah() cv.bk()")));
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("Caused by: java.lang.ClassCastException"));
	}

	@Test
	@Order(506)
	void theServersStopReleasesTheSongListsPlayers() throws Exception {
		java.util.List<SoundSynth> players = new java.util.ArrayList<>();
		MusicPlayer.slots.forEach(slot -> players.add(((JingleRequest) slot).player));
		assertFalse(players.isEmpty());
		click(340, 490);
		assertTrue(waitFor(() -> MusicPlayer.slots.isEmpty()));
		assertTrue(players.stream().allMatch(player -> player.useCount * -739832509 == 0 && !SoundSynth.isSequenceActive(player, 0)));
	}

	@Test
	@Order(510)
	void theSkullAndPrayerIconsOfThePlayersAppearanceAreDrawnOverHim() throws Exception {
		assertEquals(0, Constants.localPlayer.prayerIcon * -827095657);
		assertTrue(waitFor(() -> java.util.Arrays.stream(Rasterizer2.pixels).anyMatch(p -> (p & 0xffffff) == HeadIcons.PRAYER_COLOUR)
				&& java.util.Arrays.stream(Rasterizer2.pixels).anyMatch(p -> (p & 0xffffff) == HeadIcons.SKULL_COLOUR)));
	}

	/** The middle of the login box, which the title pages' buttons are placed from. */
	static int boxCenter() {
		return ConfigKeys.centerX * -1249640365 + 180;
	}

	/** A name and a password typed into the login form (login state 2), each field emptied first, then Enter. */
	static void typeLogin(String name, String password) throws InterruptedException {
		int[] clear = new int[12];
		java.util.Arrays.fill(clear, KeyEvent.VK_BACK_SPACE);
		if (ConfigKeys.blinkPhase * -1061282721 == 1) {
			keys("", KeyEvent.VK_TAB);
		}
		keys("", clear);
		keys(name, KeyEvent.VK_TAB);
		keys("", clear);
		keys(password, KeyEvent.VK_ENTER);
	}

	@Test
	@Order(595)
	void aModeratorsKickLogsThePlayerOutToTheTitleScreen() throws Exception {
		kick("player");
	}

	static void kick(String name) throws Exception {
		try (Socket second = secondLogin("friendly", "password", new byte[29])) {
			// The command packet, ciphered with the keys the second login sealed (0 to 3).
			Archive2 cipher = new Archive2(new int[] {0, 1, 2, 3});
			byte[] command = ("kick " + name + "\0").getBytes("ISO-8859-1");
			second.getOutputStream().write(11 + cipher.nextKey(0) & 255);
			second.getOutputStream().write(command.length);
			second.getOutputStream().write(command);
			assertTrue(waitFor(() -> gameState() == 10));
		}
	}

	@Test
	@Order(596)
	void anAccountNoticeLeadsToTheAppealPageWhichIsSubmittedAndClosed() throws Exception {
		if (loginState() != 2) {
			click(boxCenter() + 80, 291);
			assertTrue(waitFor(() -> loginState() == 2));
		}
		typeLogin("noticed", "password");
		assertTrue(waitFor(() -> loginState() == 14));
		click(boxCenter(), 276);
		assertTrue(waitFor(() -> loginState() == 5));
		keys("", KeyEvent.VK_ENTER);
		// No appeal service answers here: the page shows the message of its status 5.
		assertTrue(waitFor(() -> Strings.status5Line1.equals(ConfigKeys.labelOne)));
		click(boxCenter() + 80, 321);
		assertTrue(waitFor(() -> loginState() == 0));
	}

	@Test
	@Order(597)
	void theCodePageTakesACodeAndIsLeft() throws Exception {
		click(boxCenter() + 80, 291);
		assertTrue(waitFor(() -> loginState() == 2));
		typeLogin("coded", "password");
		assertTrue(waitFor(() -> gameState() == 11 && loginState() == 4));
		keys("12a3456");
		assertTrue(waitFor(() -> "123456".equals(MathUtil.pendingText)));
		click(boxCenter() - 80, 321);
		assertTrue(waitFor(() -> gameState() == 10 && loginState() == 0));
	}

	@Test
	@Order(598)
	void theDateOfBirthPageTakesADateAndIsLeft() throws Exception {
		click(boxCenter() + 80, 291);
		assertTrue(waitFor(() -> loginState() == 2));
		typeLogin("young", "password");
		assertTrue(waitFor(() -> loginState() == 7));
		keys("01022000");
		assertTrue(waitFor(() -> "01022000".equals(String.join("", ConfigKeys.fieldValues))));
		click(ScriptRunner.counter * 1700819033 + 80, 321);
		assertTrue(waitFor(() -> loginState() == 0));
	}

	@Test
	@Order(599)
	void thePlayerLogsInAgainForTheStepsThatFollow() throws Exception {
		click(boxCenter() + 80, 291);
		assertTrue(waitFor(() -> loginState() == 2));
		typeLogin("player", "password");
		assertTrue(waitFor(() -> gameState() == 30 && client.rootGroupId * -1735642619 == 0));
	}

	// Scene drawing (orders 600-699)

	@Test
	@Order(600)
	void theKitsColourChoiceAndTheCratesFlatFacesAreLit() throws Exception {
		// The figure's torso in the second colour choice of its slot (hue 48).
		assertTrue(waitFor(() -> (Constants.localPlayer.appearance.getAnimatedModel(null, -1, null, -1, (byte) -45).faceColorA[0] >> 10 & 63) == 48));
		// The crate in its definition's recolour (hue 12), its flat faces lit by their normals.
		WorldViewImpl view = AsyncLoader.scene;
		ModelData2 crate = (ModelData2) view.scene.tiles[0][3235 - view.baseX * -793021063][3229 - view.baseY * -1567916071].gameObjects[0].renderable;
		assertEquals(12, crate.faceColorA[0] >> 10 & 63);
		assertEquals(-1, crate.faceColorC[0]);
		assertTrue(java.util.Arrays.stream(crate.faceColorA).distinct().count() > 2);
	}

	@Test
	@Order(605)
	void aCrateOnTheSlopeStandsOnTheGroundUnderEachCorner() throws Exception {
		WorldViewImpl view = AsyncLoader.scene;
		ModelData2 crate = (ModelData2) view.scene.tiles[0][3235 - view.baseX * -793021063][3229 - view.baseY * -1567916071].gameObjects[0].renderable;
		// Its base corners (vertices 0, 1, 4 and 5 of the stand-in's box) follow the ground's slope.
		assertTrue(crate.vertexY[0] != crate.vertexY[5]);
	}

	@Test
	@Order(610)
	void aRequestedSceneReloadBuildsTheRegionAgain() throws Exception {
		WorldViewImpl view = AsyncLoader.scene;
		int x = 3235 - view.baseX * -793021063;
		int y = 3229 - view.baseY * -1567916071;
		GroundTile crate = view.scene.tiles[0][x][y];
		// The host hands the program its own renderer, which asks for the reload; the program calls it each frame.
		int[] draws = {0};
		ClientHolder2.instance.setDrawCallbacks(state -> draws[0]++);
		assertTrue(waitFor(() -> !client.sceneReloadNeeded && gameState() == 30 && view.scene.tiles[0][x][y] != crate && view.scene.tiles[0][x][y].gameObjects[0] != null && draws[0] > 0));
		ClientHolder2.instance.setDrawCallbacks(null);
	}

	@Test
	@Order(620)
	void aLocationIsDrawnAsTheDefinitionTheServersVariableSelects() throws Exception {
		WorldViewImpl view = AsyncLoader.scene;
		GroundTile tile = view.scene.tiles[0][3226 - view.baseX * -793021063][3235 - view.baseY * -1567916071];
		DeferredRenderable location = (DeferredRenderable) tile.gameObjects[0].renderable;
		// The stand-in sets the variable to 1: the post (hue 2) in place of the plain crate.
		assertTrue(waitFor(() -> (location.getCurrentModel((byte) 0).faceColorA[0] >> 10 & 63) == 2));
	}

	@Test
	@Order(625)
	void everyTileInViewIsDrawnAroundTheTwoByTwoLocation() throws Exception {
		// The switched location stands on two by two tiles: the draw's walk passes across them.
		assertTrue(waitFor(() -> AsyncLoader.scene.scene.pendingCount == 0));
	}

	@Test
	@Order(630)
	void theSidesWhereTwoLocationsMeetAreHiddenByTheScenesLighting() throws Exception {
		// The stand-in's two boxes side by side (region tiles 40, 38 and 41, 38): the west one's
		// east side (faces 2 and 3) and the east one's west side (faces 0 and 1) are not drawn.
		WorldViewImpl view = AsyncLoader.scene;
		GroundTile west = view.scene.tiles[0][3240 - view.baseX * -793021063][3238 - view.baseY * -1567916071];
		GroundTile east = view.scene.tiles[0][3241 - view.baseX * -793021063][3238 - view.baseY * -1567916071];
		ModelData2 westBox = (ModelData2) west.gameObjects[0].renderable;
		ModelData2 eastBox = (ModelData2) east.gameObjects[0].renderable;
		assertEquals(-2, westBox.faceColorC[2]);
		assertEquals(-2, eastBox.faceColorC[0]);
		assertTrue(westBox.faceColorC[0] != -2 && eastBox.faceColorC[2] != -2);
	}

	// Camera, instanced regions, world entities (orders 700-799)

	/**
	 * A click on the chat box's "::scene" button: its script sends the command (script op 5020,
	 * DebugCommands), which the stand-in answers with the next of its scenes in turn.
	 */
	static void nextScene() throws InterruptedException {
		click(340, 430);
	}

	@Test
	@Order(700)
	void theServersCameraMovesToATileAndTurnsToItsTarget() throws Exception {
		nextScene();
		// The camera reaches the centre of the tile the server named; the stand-in puts it six tiles
		// west of the one it looks at, so it faces east (yaw 1536 of 2048, give or take the rounding
		// of the angle).
		assertTrue(waitFor(() -> client.cameraLocked && GameRenderer.lookAtTargetX != 0
				&& ClientHolder2.cameraX * 1252753073 == PackedCoord.chunkCenter(WorldViewManager.sharedCount * 1249372231, 0)
				&& Camera.cameraZ * -232168375 == PackedCoord.chunkCenter(WidgetOpcode.counter * 1054088091, 0)));
		assertTrue(waitFor(() -> Math.abs(Font2.cameraYaw * 388119823 - 1536) <= 1));
	}

	@Test
	@Order(701)
	void theServersShakeShakesTheCameraYaw() throws Exception {
		nextScene();
		assertTrue(waitFor(() -> client.shakeActive[3] && client.shakeAmplitude[3] == 8 && client.shakeCycle[3] > 10));
	}

	@Test
	@Order(702)
	void theCameraResetGivesTheCameraBackToThePlayer() throws Exception {
		nextScene();
		assertTrue(waitFor(() -> !client.cameraLocked && !client.shakeActive[3] && Font2.cameraYaw * 388119823 == (client.cameraYaw * 2141292215 & 2047)));
	}

	/** Whether the tile of plane 0 has its floor (a paint or a model). */
	static boolean floor(int x, int y) {
		GroundTile tile = AsyncLoader.scene.scene.tiles[0][x][y];
		return tile != null && (tile.sceneTilePaint != null || tile.sceneTileModel != null);
	}

	@Test
	@Order(703)
	void anInstancedCopyOfTheRegionFillsTheScene() throws Exception {
		// The scene's first chunk lies outside the stand-in's one region, so its tiles have no floor.
		assertFalse(floor(4, 4));
		nextScene();
		assertTrue(waitFor(() -> client.instanceLoaded && gameState() == 30 && floor(4, 4)));
	}

	@Test
	@Order(704)
	void theRebuildPutsThePlayerBackInTheRegion() throws Exception {
		nextScene();
		assertTrue(waitFor(() -> !client.instanceLoaded && gameState() == 30 && !floor(4, 4)
				&& floor(Constants.localPlayer.pathX[0], Constants.localPlayer.pathY[0])));
	}

	@Test
	@Order(705)
	void aWorldEntityGetsItsOwnViewWalkedEachFrame() throws Exception {
		nextScene();
		assertTrue(waitFor(() -> IntStack.size(AsyncLoader.scene.zoneCache, -1632193794) == 1 && AsyncLoader.scene.baseChunks.get(1) != null));
		PathfindingEntity entity = (PathfindingEntity) AsyncLoader.scene.baseChunks.get(1);
		assertEquals(8, entity.worldView.sizeX * 1058891635);
		// The frames go on with its view drawn after the scene's.
		int frame = client.frameCounter;
		assertTrue(waitFor(() -> client.frameCounter != frame && gameState() == 30));
	}

	@Test
	@Order(706)
	void theNpcHeatMapTakesTheNpcsTiles() throws Exception {
		nextScene();
		WorldViewImpl view = AsyncLoader.scene;
		// The one npc of the stand-in, at its tile of the world.
		assertTrue(waitFor(() -> {
			PointSplatRenderer heat = ByteReader.pointTarget;
			Actor2 npc = (Actor2) view.npcs.iterator().next();
			return heat != null && heat.pointCount * -862713019 == 1 && heat.pointsX[0] == view.baseX * -793021063 + (npc.x * -678502515 >> 7)
					&& heat.pointsY[0] == view.baseY * -1567916071 + (npc.y * 502098815 >> 7);
		}));
	}

	@Test
	@Order(707)
	void theFollowingCamerasPitchFloorIsKeptAboveTheGround() throws Exception {
		// Eased up from 0 since the login toward at least 32768 (pitch 128, times 256).
		assertTrue(waitFor(() -> client.maxYaw * 1875437039 > 32000 && client.maxYaw * 1875437039 <= 98048));
	}

	@Test
	@Order(708)
	void theFocusHeightIsTheGroundUnderThePlayer() throws Exception {
		// The stand-in's terrain takes its heights from the noise of plane 0, which is not 0 there.
		WorldViewImpl view = AsyncLoader.scene;
		assertTrue(waitFor(() -> client.focusY * -1771009949 != 0 && client.focusY * -1771009949 == CollisionChecker.getTileHeight(view,
				Constants.localPlayer.x * -678502515, Constants.localPlayer.y * 502098815, view.plane * -978921491, (byte) 1)));
	}

	// Clan settings (orders 800-809)

	@Test
	@Order(800)
	void theClanButtonShowsTheKeyedSettingThatTheServerChanged() throws Exception {
		click(50, 490);
		assertTrue(waitFor(() -> ClanSettings.RANKS[ClanSettings.talkRank].equals(PairNode.sharedTable.getGroup(1 << 16 | 27, 0).text)));
	}

	// Clan channel (orders 810-819)

	/** The member of the kept clan channel of slot 0 by its name, or null. */
	static ClanMemberEntry clanMember(String name) {
		for (Object member : client.clanChannels[0].members.toArray()) {
			if (name.equals(((ClanMemberEntry) member).getName())) {
				return (ClanMemberEntry) member;
			}
		}
		return null;
	}

	@Test
	@Order(810)
	void theServersClanChannelIsKeptAndItsButtonsCommandChangesItsMember() throws Exception {
		// The set after login: the player a member on world 1, the channel's name; "::clan" raises its rank.
		assertTrue(waitFor(() -> clanMember("player").getWorld() == 1 && "Stand-in clan".equals(client.clanChannels[0].label)));
		int rank = clanMember("player").getRankIndex();
		int update = client.clanChannels[0].sequence;
		click(135, 490);
		assertTrue(waitFor(() -> clanMember("player").getRankIndex() == rank + 1 && client.clanChannels[0].sequence == update + 1));
	}

	@Test
	@Order(920)
	void overAViewOfTheSecondKindTheMouseRaySetsTheHeadingToTheTileUnderIt() throws Exception {
		nextScene();
		assertTrue(waitFor(() -> client.worldViews.getTypeAt(-1) == ValueMode.SECOND));
		// Right of and below the viewport's centre, where the camera looks at the player.
		rightClick(client.sceneX * -539543623 + client.viewportWidth * 1154674157 / 2 + 120, client.sceneY * 1538339967 + client.viewportHeight * -59579967 / 2 + 40);
		assertTrue(waitFor(() -> client.menuOpen));
		int entry = menuEntry("Set heading");
		assertTrue(entry >= 0);
		// The heading, of 16, from the player toward the tile that the draw found under the mouse
		// (give or take one: the tile's centre is not the point that the ray meets). The view stays
		// of the second kind.
		CollisionData2 scene = AsyncLoader.scene.scene;
		double angle = Math.atan2(Constants.localPlayer.x * -678502515 - (scene.menuTileX * 128 + 64), Constants.localPlayer.y * 502098815 - (scene.menuTileY * 128 + 64));
		int heading = ((int) (angle / (2 * Math.PI) * 2048) + 64 & 2047) / 128;
		assertTrue(Math.abs((client.menu.identifiers[entry] - heading + 8 & 15) - 8) <= 1);
		move(10, 10);
		assertTrue(waitFor(() -> !client.menuOpen));
	}

	@Test
	@Order(820)
	void theTradesButtonsScriptSortsTheServersTradeHistoryAndReadsItsFirstEntry() throws Exception {
		click(220, 490);
		// The stand-in sends "noticed", then "friendly": sorted by name, "friendly" comes first.
		assertTrue(waitFor(() -> "friendly".equals(PairNode.sharedTable.getGroup(1 << 16 | 31, 0).text)));
	}

	// A component's target op, and the plane of the zone updates (orders 900-919)

	@Test
	@Order(900)
	void aComponentsTargetOpChosenThenUsedOnTheNpcIsAnswered() throws Exception {
		// The chat box's "Point" offers its target op; chosen, the npc's menu offers its verb and name.
		rightClick(450, 490);
		assertTrue(waitFor(() -> client.menuOpen));
		clickMenuEntry(menuEntry("Point"));
		assertTrue(waitFor(() -> client.spellSelected && "Point at".equals(client.selectedVerb)));
		rightClickNpc();
		assertTrue(client.menu.targets[menuEntry("Point at")].startsWith("Finger<col=ffffff> "));
		clickMenuEntry(menuEntry("Point at"));
		assertTrue(waitFor(() -> ComponentMap.dumpEntries().contains("Villager is the target of component 33.")));
	}

	@Test
	@Order(901)
	void aZoneUpdateReachesThePlayersPlaneWhenHeIsOnPlaneOne() throws Exception {
		// "Climb" puts the player on plane 1; the item that comes and goes (two tiles west of the
		// spawn, one south) comes and goes there, then he climbs down again.
		rightClick(450, 490);
		assertTrue(waitFor(() -> client.menuOpen));
		clickMenuEntry(menuEntry("Climb"));
		assertTrue(waitFor(() -> Constants.localPlayer.plane * -1060680325 == 1));
		WorldViewImpl view = AsyncLoader.scene;
		int x = 3230 - view.baseX * -793021063;
		int y = 3231 - view.baseY * -1567916071;
		assertTrue(waitFor(() -> view.scene.tiles[1][x][y].itemLayer != null));
		assertTrue(waitFor(() -> view.scene.tiles[1][x][y].itemLayer == null));
		rightClick(450, 490);
		assertTrue(waitFor(() -> client.menuOpen));
		clickMenuEntry(menuEntry("Climb"));
		assertTrue(waitFor(() -> Constants.localPlayer.plane * -1060680325 == 0));
	}

	// The npc's steps and turns (orders 1000-1009)

	@Test
	@Order(1000)
	void theNpcWalksOffItsTileAndArrivesWhereTheServerWalksIt() throws Exception {
		// Once every 50 ticks the stand-in walks the npc two tiles east and back.
		DialogState npc = (DialogState) AsyncLoader.scene.npcs.get(1);
		int x = npc.pathX[0] * 128 + 64;
		assertTrue(waitFor(() -> npc.x * -678502515 != x));
		assertTrue(waitFor(() -> npc.pathLength == 0 && npc.x * -678502515 == npc.pathX[0] * 128 + 64));
	}

	@Test
	@Order(1001)
	void theStandingNpcTurnsToTheDirectionSent() throws Exception {
		// North, sent as it walks back west; it turns there by its rotation speed once it stands.
		DialogState npc = (DialogState) AsyncLoader.scene.npcs.get(1);
		assertTrue(waitFor(() -> npc.pathLength == 0 && npc.facingAngle * 152608263 == 1024 && npc.orientation * -1298838935 == 1024));
	}

	// Sequences and the colour overlay on actors (orders 1010-1019)

	@Test
	@Order(1010)
	void aSequenceOnTheNpcStartsAfterItsDelayStepsOnAndEnds() throws Exception {
		// The stand-in's sequence comes with the npc's line, a few cycles late; its frame moves on
		// by its definition's lengths, and it ends after its last frame.
		DialogState npc = (DialogState) AsyncLoader.scene.npcs.get(1);
		assertTrue(waitFor(() -> npc.animation.getSequenceId() == ActorSequences.SEQUENCE && npc.animation.getFrame() == 1));
		assertTrue(waitFor(() -> !npc.animation.hasSequence(-1)));
	}

	@Test
	@Order(1011)
	void theColourOverlayReachesThePlayersModelWhileItsCyclesRun() throws Exception {
		click(450, 360);
		// The client thread rebuilds the model between reads, so all four are read from one model at once.
		assertTrue(waitFor(() -> {
			ModelData2 model = Constants.localPlayer.getModel();
			return model.getOverrideAmount() == ActorSequences.AMOUNT && model.getOverrideHue() == ActorSequences.HUE
					&& model.getOverrideSaturation() == ActorSequences.SATURATION && model.getOverrideLuminance() == ActorSequences.LIGHTNESS;
		}));
		assertTrue(waitFor(() -> Constants.localPlayer.getModel().getOverrideAmount() == 0));
		// The line's sequence plays on the player of this login, whom the client cycle steps after the kick's logout.
		assertTrue(waitFor(() -> Constants.localPlayer.animation.getSequenceId() == ActorSequences.SEQUENCE && Constants.localPlayer.animation.getFrame() == 1));
	}

	// Key bindings and the key focus (orders 1105-1109)

	@Test
	@Order(1105)
	void aBoundKeyReachesOnlyTheComponentThatHasTheKeyFocus() throws Exception {
		// The chat box's "Keys" binds K on its label and on itself, and gives the label the key focus.
		click(240, 358);
		Actor3 label = PairNode.sharedTable.getGroup(1 << 16 | 34, 0);
		assertTrue(waitFor(() -> "Keys bound".equals(label.text)));
		keys("", KeyEvent.VK_K);
		// The label's op script ran, and the button's, which says "Keys bound", not after it.
		assertTrue(waitFor(() -> "Key reached the label".equals(label.text)));
		ticks(2);
		assertEquals("Key reached the label", label.text);
	}

	// The click marker (orders 1110-1119)

	@Test
	@Order(1110)
	void aMenuClickOnTheNpcLeavesAMarkerAtTheClickUntilItsFramesHaveShown() throws Exception {
		rightClickNpc();
		java.awt.Point at = clickMenuEntry(menuEntry("Talk-to"));
		// An npc's option leaves the marker of type 2, drawn centred on the click; it ends once its frames have shown.
		assertTrue(waitFor(() -> (Rasterizer2.pixels[at.y * Rasterizer2.width + at.x] & 0xffffff) == ClickMarkers.COLOURS[1]));
		assertTrue(waitFor(() -> client.crossType == 0 && client.crossState > 0));
	}

	// The code and date of birth pages' logins (orders 1200-1219)

	@Test
	@Order(1200)
	void aWrongCodeShowsItsMessage() throws Exception {
		kick("player");
		click(boxCenter() + 80, 291);
		assertTrue(waitFor(() -> loginState() == 2));
		typeLogin("coded", "password");
		assertTrue(waitFor(() -> gameState() == 11 && loginState() == 4));
		keys("654321", KeyEvent.VK_ENTER);
		assertTrue(waitFor(() -> Strings.response57Line1.equals(ConfigKeys.labelOne)));
	}

	@Test
	@Order(1201)
	void theRightCodeWithItsBoxCheckedPutsThePlayerInAndItsValueIsKept() throws Exception {
		for (int i = 0; i < 6; ++i) {
			keys("", KeyEvent.VK_BACK_SPACE);
		}
		keys(AccountServer.CODE);
		click(boxCenter() + 8 + client.titleFonts[2].measureWidth(Strings.HINT_B), 290 - client.titleFonts[2].lineHeight);
		assertTrue(ConfigKeys.flagCheck);
		keys("", KeyEvent.VK_ENTER);
		assertTrue(waitFor(() -> gameState() == 30));
		assertTrue(WorldLoader.loadArchiveData(-400412993).hasSetting("coded", (byte) 0));
	}

	@Test
	@Order(1202)
	void theNextLoginOfThatNameSendsTheKeptValueAndSkipsTheCodePage() throws Exception {
		kick("coded");
		// The preferences as a later start of the program reads them from the cache folder.
		FriendManager.cachedSender = WorldLoader.loadArchiveData(-400412993);
		click(boxCenter() + 80, 291);
		assertTrue(waitFor(() -> loginState() == 2));
		typeLogin("coded", "password");
		assertTrue(waitFor(() -> gameState() == 30));
		assertEquals("", MathUtil.pendingText);
	}

	@Test
	@Order(1203)
	void aDateOfBirthPutsThePlayerIn() throws Exception {
		kick("coded");
		click(boxCenter() + 80, 291);
		assertTrue(waitFor(() -> loginState() == 2));
		typeLogin("young", "password");
		assertTrue(waitFor(() -> loginState() == 7));
		keys("01022000", KeyEvent.VK_ENTER);
		assertTrue(waitFor(() -> gameState() == 30));
	}
}
