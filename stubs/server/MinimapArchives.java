// Stands in for the minimap's part of the game's archives and its state packet, for running the client on this machine; not the real one.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * A stand-in for the minimap's part of the game's archives and for the game server's minimap
 * state packet, each in the form the client's own decoder reads.
 * <ul>
 * <li>Sprites (8), groups 1100 to 1103 by name: "mapdots", five 4 by 4 dots (a ground item red,
 * an npc yellow, a player white, a friend green, a friends chat member purple); "mapmarker", the
 * destination flag (red) and the hint arrow's marker (orange); "compass", a disc around (25, 25)
 * with its north in red; "maparrow", the arrow toward a far hint arrow's target. Groups 1104 and 1105: the
 * shapes of the minimap (a disc SIZE wide) and of the compass.</li>
 * <li>Interfaces (3), group 0 (InterfaceArchives): the minimap, content type 1338, in the older
 * form (Margins.decodeWidget) which gives a graphic both its sprites (the drawing reads one shape,
 * a click the other); and the compass, content type 1339.</li>
 * <li>The minimap state packet (MINIMAP_STATE) that GameServer sends at the login: shown.</li>
 * <li>Config (2), group 6, file 1: location 1 (ComponentLookup.decodeOpcode): 1, one model
 * (ICON_MODEL) for shape 22; 2, its name; 82, map element 0 (WorldMapArchives) as its map icon;
 * then 0. Models (7), group ICON_MODEL: a low stone. GameServer.regionFiles places it as a ground
 * decoration (shape 22) at ICON_TILE.</li>
 * </ul>
 */
public class MinimapArchives {

	/** The server's minimap state packet (client.SERVER_PACKET_SIZES): the state, one byte. */
	static final int MINIMAP_STATE = 60;
	static final int DOTS = 1100, MARKERS = 1101, COMPASS = 1102, ARROW = 1103, MINIMAP_SHAPE = 1104, COMPASS_SHAPE = 1105;
	/** The minimap's place in the top-level interface and its width and height. */
	static final int X = 556, Y = 160, SIZE = 152;
	static final int COMPASS_X = 524, COMPASS_Y = 160, COMPASS_SIZE = 33;
	static final int ICON_LOCATION = 1, ICON_MODEL = 300;
	/** The tile in the region (x, y) of the location with the map icon. */
	static final int[] ICON_TILE = {30, 34};
	/** The dots' colours: ground item, npc, player, friend, friends chat member. */
	static final int[] DOT_COLOURS = {0xf00000, 0xf0f000, 0xf0f0f0, 0x00f000, 0xa000f0};

	static void add(Map<Integer, Map<Integer, Object[]>> archives) {
		try {
			Map<Integer, Object[]> sprites = archives.get(StandInServer.ARCHIVE_SPRITES);
			byte[][] dots = new byte[DOT_COLOURS.length][];
			for (int i = 0; i < dots.length; ++i) {
				dots[i] = disc(4, 4, (byte) (i + 1));
			}
			sprites.put(DOTS, new Object[] {"mapdots", frames(4, DOT_COLOURS, dots)});
			byte[] flag = new byte[8 * 12];
			for (int y = 0; y < 12; ++y) {
				for (int x = 0; x < 8; ++x) {
					flag[x + y * 8] = (byte) (x == 0 ? 2 : y < 6 ? 1 : 0);
				}
			}
			byte[] marker = new byte[8 * 12];
			for (int i = 0; i < marker.length; ++i) {
				marker[i] = (byte) (flag[i] == 0 ? 0 : 3);
			}
			sprites.put(MARKERS, new Object[] {"mapmarker", frames(8, 12, new int[] {0xff0000, 0x402000, 0xff8000}, flag, marker)});
			// The compass is drawn around its point (25, 25) (ObjectDefinition2.drawIcon).
			byte[] compass = disc(51, COMPASS_SIZE - 2, (byte) 1);
			for (int y = 10; y < 25; ++y) {
				compass[25 + y * 51] = 2;
			}
			sprites.put(COMPASS, new Object[] {"compass", frames(51, 51, new int[] {0x806040, 0xff0000}, compass)});
			byte[] arrow = new byte[15 * 15];
			for (int y = 0; y < 15; ++y) {
				for (int x = 7 - y / 2; x <= 7 + y / 2; ++x) {
					arrow[x + y * 15] = 1;
				}
			}
			sprites.put(ARROW, new Object[] {"maparrow", frames(15, 15, new int[] {0xff8000}, arrow)});
			sprites.put(MINIMAP_SHAPE, new Object[] {"", frames(SIZE, SIZE, new int[] {0xffffff}, disc(SIZE, SIZE, (byte) 1))});
			sprites.put(COMPASS_SHAPE, new Object[] {"", frames(COMPASS_SIZE, COMPASS_SIZE, new int[] {0xffffff}, disc(COMPASS_SIZE, COMPASS_SIZE, (byte) 1))});

			Map<Integer, Object[]> config = archives.get(StandInServer.ARCHIVE_CONFIG);
			Map<Integer, byte[]> locations = new TreeMap<>(StandInServer.files(config.get(6)[1]));
			ByteArrayOutputStream stone = new ByteArrayOutputStream();
			stone.writeBytes(new byte[] {1, 1, (byte) (ICON_MODEL >> 8), (byte) ICON_MODEL, 22, 2});
			stone.writeBytes("Signpost".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
			stone.writeBytes(new byte[] {0, 82, 0, 0, 0});
			locations.put(ICON_LOCATION, stone.toByteArray());
			config.put(6, new Object[] {"", locations});
			archives.get(StandInServer.ARCHIVE_MODELS).put(ICON_MODEL, new Object[] {"", SceneArchives.box(16, 24, 8 << 10 | 3 << 7 | 60)});
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The location with the map icon, after the crates (location 0) in a region's locations file
	 * (as GameServer.regionFiles writes it): the id's step from the last, its position plus one
	 * (counted from 0 again for a new id; a two-byte smart), shape 22 and rotation 0, then the end
	 * of its positions.
	 */
	static void addIconLocation(GameServer.Packet locations) {
		locations.byte_(ICON_LOCATION);
		locations.short_((ICON_TILE[0] << 6 | ICON_TILE[1]) + 1 + 32768);
		locations.byte_(22 << 2);
		locations.byte_(0);
	}

	/** The minimap's state that GameServer sends at the login: 0, shown and taking clicks. */
	static GameServer.Packet state() {
		GameServer.Packet state = new GameServer.Packet();
		state.byte_(0);
		return state;
	}

	/** The minimap component, in the older form: type 5, no button, content type 1338, both its sprites the minimap's shape. */
	static byte[] minimap() throws IOException {
		return graphic(1338, X, Y, SIZE, MINIMAP_SHAPE);
	}

	/** The compass component, in the same form: content type 1339, its shape the compass's. */
	static byte[] compass() throws IOException {
		return graphic(1339, COMPASS_X, COMPASS_Y, COMPASS_SIZE, COMPASS_SHAPE);
	}

	/**
	 * A graphic (type 5) in the older form (Margins.decodeWidget): type, button type (0), content
	 * type, position, size, transparency, its parent (the top-level layer, 0), no mouse-over
	 * redirect (65535), no conditions and no scripts, then its two sprites (the alternate first).
	 */
	static byte[] graphic(int contentType, int x, int y, int size, int sprite) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(5);
		out.write(0);
		out.writeShort(contentType);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(size);
		out.writeShort(size);
		out.write(0);
		out.writeShort(0);
		out.writeShort(65535);
		out.write(0);
		out.write(0);
		out.writeInt(sprite);
		out.writeInt(sprite);
		return bytes.toByteArray();
	}

	/** A disc of the palette index in a square canvas size wide, diameter wide. */
	static byte[] disc(int size, int diameter, byte index) {
		byte[] pixels = new byte[size * size];
		for (int y = 0; y < size; ++y) {
			for (int x = 0; x < size; ++x) {
				int dx = 2 * x - (size - 1);
				int dy = 2 * y - (size - 1);
				if (dx * dx + dy * dy <= diameter * diameter) {
					pixels[x + y * size] = index;
				}
			}
		}
		return pixels;
	}

	/** Square frames size wide, one palette for all. */
	static byte[] frames(int size, int[] palette, byte[]... pixels) throws IOException {
		return frames(size, size, palette, pixels);
	}

	/** Frames width by height, one palette for all. */
	static byte[] frames(int width, int height, int[] palette, byte[]... pixels) throws IOException {
		int[] zeros = new int[pixels.length];
		int[] widths = new int[pixels.length];
		int[] heights = new int[pixels.length];
		java.util.Arrays.fill(widths, width);
		java.util.Arrays.fill(heights, height);
		return StandInServer.sprite(width, height, palette, zeros, zeros, widths, heights, pixels);
	}
}
