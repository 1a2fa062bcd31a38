// Stands in for the world map's part of the game's archives, for running the client on this machine; not the real one.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A stand-in for the world map's part of the game's archives, for running the client on this
 * machine: one world map area, "main", holding the one region the game server serves (50, 50),
 * and one map element on it, each in the form the client's own decoder reads.
 * <ul>
 * <li>World map (15), group "details", file 0: area 0 (WorldMapArea.decode): its name and label,
 * its position (the packed plane, x and y: 0, 3232, 3232), its background colour (0), an int (0),
 * a byte that is skipped, members (0), a byte (0), one section: kind 1 (RegionMap.readBody), from
 * plane 0 for 1 plane, the world region 50, 50 drawn at map region 50, 50.</li>
 * <li>World map, group "mapdata", file "main": the same area record (WorldMapArea.decodeInto).</li>
 * <li>World map, group "mapicons", file "main" (StateReader.readStateSetsFlagged): one full region
 * (MapRegion.readHeader: 0, plane 0, 1 plane, world region 50, 50, map region 50, 50, its tiles in
 * group 0 file 0 of the geography archive), no chunks (ArrayAccess), and one element entry
 * (element 0 at 3226, 3238 on plane 0, not members only).</li>
 * <li>World map areas (17), group 0, file 0: the region's tiles (MapRegion.decodeBody): 0, the
 * region x and y, then per tile, x-major, 1 (plane 0 only) and underlay 1 (stored plus one).</li>
 * <li>World map ground (18), group 0: the region's tile colours (UnderlayColors.decode), 4096
 * 24-bit colours, x-major: grass, and the two paths that the scene's region has.</li>
 * <li>Config (2), group 35, file 0: map element 0 (MapElementDefinition.decodeOpcode): 1 and its
 * icon's sprite group, 3 and its name, 4 and its label colour, 6 and its label size (2, the
 * largest, drawn at every zoom); then 0.</li>
 * <li>Sprites (8), group 1000 ("mapicon_start"): the element's icon, a 9 by 9 yellow disc with a
 * dark rim.</li>
 * <li>Interfaces (3), group 40, opened into the top-level interface's whole-screen layer at the
 * login: a layer over the 3D viewport that holds the world map when it is open, and a "World map"
 * button under the side panel's, whose script shows the layer. Group 41, the world map that the
 * button opens into that layer (GameServer: opened): the world map component (content type 1400),
 * the size of the viewport, and a "Close" button whose script hides the layer.</li>
 * </ul>
 */
public class WorldMapArchives {

	static final int ARCHIVE_WORLD_MAP = 15;
	static final int ARCHIVE_WORLD_MAP_AREAS = 17;
	static final int ARCHIVE_WORLD_MAP_GROUND = 18;
	static final int ICON_SPRITE = 1000;
	static final String AREA = "main";
	static final int BUTTONS = 40;
	static final int WORLD_MAP = 41;
	/** The components of interface 40: the layer that holds the world map, and the button. */
	static final int HOLDER = 0;
	static final int BUTTON = 1;
	/** The scripts of the button (shows the layer) and of the map's close button (hides it). */
	static final int SCRIPT_OPEN = 220, SCRIPT_CLOSE = 221;

	static void add(Map<Integer, Map<Integer, Object[]>> archives) {
		try {
			byte[] area = area();
			archives.get(ARCHIVE_WORLD_MAP).put(0, new Object[] {"details", area});
			archives.get(ARCHIVE_WORLD_MAP).put(1, new Object[] {"mapdata", area, AREA});
			archives.get(ARCHIVE_WORLD_MAP).put(2, new Object[] {"mapicons", icons(), AREA});
			archives.get(ARCHIVE_WORLD_MAP_AREAS).put(0, new Object[] {"", tiles()});
			archives.get(ARCHIVE_WORLD_MAP_GROUND).put(0, new Object[] {"", colours()});
			archives.get(StandInServer.ARCHIVE_CONFIG).put(35, new Object[] {"", element()});
			archives.get(StandInServer.ARCHIVE_SPRITES).put(ICON_SPRITE, new Object[] {"mapicon_start", icon()});

			Map<Integer, byte[]> buttons = new LinkedHashMap<>();
			buttons.put(HOLDER, InterfaceArchives.component(0, 0, 4, 4, 512, 334, -1).layer().bytes());
			buttons.put(BUTTON, InterfaceArchives.component(3, 0, 572, 440, 120, 30, -1).rectangle(0x6b5d48).op("World map", "Open", SCRIPT_OPEN).bytes());
			buttons.put(2, InterfaceArchives.component(4, 0, 572, 440, 120, 30, -1).text("World map", 0xffffff).centred().bytes());
			archives.get(StandInServer.ARCHIVE_INTERFACES).put(BUTTONS, new Object[] {"", buttons});
			Map<Integer, byte[]> map = new LinkedHashMap<>();
			map.put(0, InterfaceArchives.component(0, 0, 0, 0, 512, 334, -1).layer().bytes());
			map.put(1, InterfaceArchives.component(0, 1400, 0, 0, 512, 334, 0).layer().bytes());
			map.put(2, InterfaceArchives.component(3, 0, 440, 4, 68, 20, 0).rectangle(0x6b5d48).op("Close", "Close", SCRIPT_CLOSE).bytes());
			map.put(3, InterfaceArchives.component(4, 0, 440, 4, 68, 20, 0).text("Close", 0xffffff).centred().bytes());
			archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_OPEN, new Object[] {String.valueOf(SCRIPT_OPEN), InterfaceArchives.script(2102, 0, BUTTONS << 16 | HOLDER)});
			archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_CLOSE, new Object[] {String.valueOf(SCRIPT_CLOSE), InterfaceArchives.script(2102, 1, BUTTONS << 16 | HOLDER)});
			archives.get(StandInServer.ARCHIVE_INTERFACES).put(WORLD_MAP, new Object[] {"", map});
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The interface of the button and the map's layer, opened into the top-level interface's component 0 (type 1). */
	static GameServer.Packet buttons() {
		GameServer.Packet sub = new GameServer.Packet();
		sub.int_(InterfaceArchives.ROOT << 16);
		sub.short_(BUTTONS);
		sub.byte_(1);
		return sub;
	}

	/** What a click on a component opens: the world map into its layer for the button, else null. */
	static GameServer.Packet opened(int component) {
		if (component != (BUTTONS << 16 | BUTTON)) {
			return null;
		}
		GameServer.Packet sub = new GameServer.Packet();
		sub.int_(BUTTONS << 16 | HOLDER);
		sub.short_(WORLD_MAP);
		sub.byte_(0);
		return sub;
	}

	static void string(DataOutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.ISO_8859_1));
		out.write(0);
	}

	static byte[] area() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		string(out, AREA);
		string(out, "Main");
		out.writeInt(3232 << 14 | 3232);
		out.writeInt(0);
		out.writeInt(0);
		out.write(0);
		out.write(0);
		out.write(0);
		out.write(1);
		out.write(1);
		out.write(0);
		out.write(1);
		out.writeShort(50);
		out.writeShort(50);
		out.writeShort(50);
		out.writeShort(50);
		return bytes.toByteArray();
	}

	static byte[] icons() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(1);
		out.write(0);
		out.write(0);
		out.write(1);
		out.writeShort(50);
		out.writeShort(50);
		out.writeShort(50);
		out.writeShort(50);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(1);
		out.writeShort(0);
		out.writeInt(3226 << 14 | 3238);
		out.write(0);
		return bytes.toByteArray();
	}

	static byte[] tiles() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		out.write(50);
		out.write(50);
		for (int tile = 0; tile < 64 * 64; ++tile) {
			out.write(1);
			out.write(0);
			out.write(1);
		}
		return out.toByteArray();
	}

	static byte[] colours() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 64; ++y) {
				boolean path = (x == 32 || y == 32) && x >= 16 && x < 48 && y >= 16 && y < 48;
				int colour = path ? 0xa8925c : 0x4a8a2e;
				out.write(colour >> 16);
				out.write(colour >> 8);
				out.write(colour);
			}
		}
		return out.toByteArray();
	}

	static byte[] element() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(1);
		out.writeShort(ICON_SPRITE);
		out.write(3);
		string(out, "Start");
		out.write(4);
		out.write(0xff);
		out.write(0xff);
		out.write(0xff);
		out.write(6);
		out.write(2);
		out.write(0);
		return bytes.toByteArray();
	}

	static byte[] icon() throws IOException {
		int size = 9;
		byte[] pixels = new byte[size * size];
		for (int y = 0; y < size; ++y) {
			for (int x = 0; x < size; ++x) {
				int dx = 2 * x - (size - 1);
				int dy = 2 * y - (size - 1);
				int distance = dx * dx + dy * dy;
				if (distance <= (size - 1) * (size - 1)) {
					pixels[x + y * size] = (byte) (distance <= (size - 3) * (size - 3) ? 1 : 2);
				}
			}
		}
		int[] zero = {0};
		return StandInServer.sprite(size, size, new int[] {0xffff00, 0x303000}, zero, zero, new int[] {size}, new int[] {size}, new byte[][] {pixels});
	}
}
