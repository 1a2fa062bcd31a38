// Stands in for the game's update server and web services, for running the client on this machine; not the real one.
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GradientPaint;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * A stand-in for the game's update server and web services, for running the client on this
 * machine. It listens on 127.0.0.1 only, on port 43594 unless -Dserver.port names another, and
 * tells the two protocols apart by the first byte of a connection:
 * <ul>
 * <li>15 opens the update protocol (then the build as an int; the reply is 0). Requests are 4
 * bytes: opcode 0 or 1, then archive and group (1 + 2 bytes); 2 and 3 are status packets, 4 sets
 * the key that every byte sent afterwards is XORed with. A response is archive, group,
 * compression and length (8 bytes) and the container's data, cut in 512-byte blocks, each block
 * after the first starting with 0xFF.</li>
 * <li>Anything else is taken as HTTP: worldlist.ws gives the world list (one world, on this
 * machine), error_game_*.ws a short page naming the error.</li>
 * </ul>
 * The archives are made at start in the client's container format (compression 0, the 5-byte
 * header), with format-5 indexes and version 0 throughout, and the reference table 255/255 lists
 * the CRC of every archive's index. Their contents are blank placeholders: the sprites the title
 * screen asks for by name as plain outlined boxes, fonts drawn from the machine's own sans-serif
 * face, a plain title.jpg, and the title fire settings with no colours.
 */
public class StandInServer {

	/** The archives in the order of the client's archive stores (client.ARCHIVE_*). */
	static final int ARCHIVE_COUNT = 22;
	static final int ARCHIVE_CONFIG = 2;
	static final int ARCHIVE_INTERFACES = 3;
	static final int ARCHIVE_MAPS = 5;
	static final int ARCHIVE_MODELS = 7;
	static final int ARCHIVE_SPRITES = 8;
	static final int ARCHIVE_IMAGES = 10;
	static final int ARCHIVE_SCRIPTS = 11;
	static final int ARCHIVE_FONTS = 12;

	/** Containers by key, (archive << 16) + group; archive 255 holds the indexes and, at 255, the reference table. */
	final Map<Integer, byte[]> containers = new HashMap<>();

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("server.port", 43594);
		StandInServer server = new StandInServer();
		server.build();
		GameServer.start();
		ServerSocket listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("stand-in server on 127.0.0.1:" + port + ", " + server.containers.size() + " containers");
		while (true) {
			Socket socket = listener.accept();
			Thread thread = new Thread(() -> server.serve(socket));
			thread.setDaemon(true);
			thread.start();
		}
	}

	void serve(Socket socket) {
		try (Socket s = socket) {
			BufferedInputStream in = new BufferedInputStream(s.getInputStream());
			in.mark(1);
			int first = in.read();
			if (first == 15) {
				serveUpdates(new DataInputStream(in), s.getOutputStream());
			} else if (first >= 0) {
				in.reset();
				serveHttp(in, s.getOutputStream());
			}
		} catch (IOException e) {
			System.out.println("connection ended: " + e);
		}
	}

	void serveUpdates(DataInputStream in, OutputStream out) throws IOException {
		int build = in.readInt();
		System.out.println("update connection, build " + build);
		out.write(0);
		out.flush();
		int key = 0;
		byte[] request = new byte[4];
		while (true) {
			in.readFully(request);
			int opcode = request[0] & 255;
			if (opcode == 0 || opcode == 1) {
				int archive = request[1] & 255;
				int group = ((request[2] & 255) << 8) | (request[3] & 255);
				byte[] container = containers.get((archive << 16) + group);
				if (container == null) {
					System.out.println("no such group " + archive + "/" + group);
					continue;
				}
				send(out, archive, group, container, key);
			} else if (opcode == 4) {
				key = request[1] & 255;
			}
		}
	}

	static void send(OutputStream out, int archive, int group, byte[] container, int key) throws IOException {
		// The 8-byte header is archive, group, then the container's own compression byte and length.
		byte[] stream = new byte[3 + container.length];
		stream[0] = (byte) archive;
		stream[1] = (byte) (group >> 8);
		stream[2] = (byte) group;
		System.arraycopy(container, 0, stream, 3, container.length);
		ByteArrayOutputStream blocks = new ByteArrayOutputStream();
		int offset = Math.min(512, stream.length);
		blocks.write(stream, 0, offset);
		while (offset < stream.length) {
			int length = Math.min(511, stream.length - offset);
			blocks.write(0xFF);
			blocks.write(stream, offset, length);
			offset += length;
		}
		byte[] data = blocks.toByteArray();
		if (key != 0) {
			for (int i = 0; i < data.length; ++i) {
				data[i] ^= key;
			}
		}
		out.write(data);
		out.flush();
	}

	void serveHttp(InputStream in, OutputStream out) throws IOException {
		String line = readLine(in);
		while (true) {
			String header = readLine(in);
			if (header == null || header.isEmpty()) {
				break;
			}
		}
		String[] parts = line == null ? new String[0] : line.split(" ");
		String path = parts.length > 1 ? parts[1] : "/";
		System.out.println("http " + line);
		int query = path.indexOf('?');
		String name = path.substring(path.lastIndexOf('/', query < 0 ? path.length() : query) + 1, query < 0 ? path.length() : query);
		byte[] body;
		String type;
		int status = 200;
		if (name.equals("worldlist.ws")) {
			body = worldList();
			type = "application/octet-stream";
		} else if (name.startsWith("error_game_") && name.endsWith(".ws")) {
			String error = name.substring("error_game_".length(), name.length() - 3);
			body = ("<html><body>The game stopped: " + error.replaceAll("[^A-Za-z0-9_]", "") + "</body></html>").getBytes(StandardCharsets.UTF_8);
			type = "text/html";
		} else {
			body = "not found".getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
			status = 404;
		}
		String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return c == -1 && line.length() == 0 ? null : line.toString();
	}

	/** An int (read past), the count, then each world: id, flags, address, activity, location, players. */
	static byte[] worldList() throws IOException {
		ByteArrayOutputStream worlds = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(worlds);
		out.writeShort(1);
		out.writeShort(1);
		out.writeInt(0);
		out.write("127.0.0.1".getBytes(StandardCharsets.ISO_8859_1));
		out.write(0);
		out.write("-".getBytes(StandardCharsets.ISO_8859_1));
		out.write(0);
		out.write(0);
		out.writeShort(0);
		ByteArrayOutputStream list = new ByteArrayOutputStream();
		new DataOutputStream(list).writeInt(worlds.size());
		worlds.writeTo(list);
		return list.toByteArray();
	}

	/** Makes every archive and the reference table. */
	void build() throws IOException {
		Map<Integer, Map<Integer, Object[]>> archives = new HashMap<>();
		for (int i = 0; i < ARCHIVE_COUNT; ++i) {
			archives.put(i, new TreeMap<>());
		}

		// Fonts: the same group ids in the sprites (glyphs) and the font metrics.
		String[] fonts = {"font_small", "font_plain", "font_bold"};
		Font[] faces = {new Font(Font.SANS_SERIF, Font.PLAIN, 11), new Font(Font.SANS_SERIF, Font.PLAIN, 12), new Font(Font.SANS_SERIF, Font.BOLD, 12)};
		for (int i = 0; i < fonts.length; ++i) {
			byte[][] font = font(faces[i]);
			archives.get(ARCHIVE_SPRITES).put(i, new Object[] {fonts[i], font[0]});
			archives.get(ARCHIVE_FONTS).put(i, new Object[] {fonts[i], font[1]});
		}

		// The title screen's sprites, by name: frame count, width, height.
		Object[][] sprites = {
			{"titlebox", 1, 340, 180}, {"titlebutton", 1, 144, 40}, {"titlebutton_large", 1, 200, 40}, {"play_now_text", 1, 100, 20},
			{"titlebutton_wide42,1", 1, 42, 40}, {"runes", 12, 32, 32}, {"title_mute", 4, 32, 32},
			{"options_radio_buttons,0", 1, 16, 16}, {"options_radio_buttons,2", 1, 16, 16}, {"options_radio_buttons,4", 1, 16, 16},
			{"options_radio_buttons,6", 1, 16, 16}, {"logo", 1, 300, 80}, {"sl_back", 8, 88, 19}, {"sl_flags", 16, 24, 15},
			{"sl_arrows", 4, 11, 11}, {"sl_stars", 4, 11, 11}, {"leftarrow", 1, 16, 32}, {"rightarrow", 1, 16, 32}, {"sl_button", 1, 100, 35},
		};
		int group = fonts.length;
		for (Object[] sprite : sprites) {
			archives.get(ARCHIVE_SPRITES).put(group++, new Object[] {sprite[0], boxes((Integer) sprite[1], (Integer) sprite[2], (Integer) sprite[3])});
		}

		// The images: title.jpg (group 0) and, at group 3, the title fire settings (opcode 3: the
		// 3 by 5 grid of 24-bit values, all 0; then 0, the end).
		archives.get(ARCHIVE_IMAGES).put(0, new Object[] {"title.jpg", titleImage()});
		byte[] fire = new byte[1 + 15 * 3 + 1];
		fire[0] = 3;
		archives.get(ARCHIVE_IMAGES).put(3, new Object[] {"", fire});

		// The parts' own archive contents.
		InterfaceArchives.add(archives);
		SceneArchives.add(archives);
		ActorArchives.add(archives);
		ActorOptions.add(archives);
		HeadIcons.add(archives);
		ClickMarkers.add(archives);
		WorldMapArchives.add(archives);
		MinimapArchives.add(archives);
		SocialArchives.add(archives);
		AudioArchives.add(archives);
		SongLists.add(archives);
		StructConfigs.add(archives);
		ZoneUpdates.add(archives);

		ByteArrayOutputStream table = new ByteArrayOutputStream();
		DataOutputStream tableOut = new DataOutputStream(table);
		for (int archive = 0; archive < ARCHIVE_COUNT; ++archive) {
			Map<Integer, Object[]> groups = archives.get(archive);
			ByteArrayOutputStream index = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(index);
			out.write(5);
			out.write(1);
			out.writeShort(groups.size());
			int last = 0;
			for (int id : groups.keySet()) {
				out.writeShort(id - last);
				last = id;
			}
			for (Object[] entry : groups.values()) {
				out.writeInt(hash((String) entry[0]));
			}
			for (Map.Entry<Integer, Object[]> entry : groups.entrySet()) {
				byte[] container = RegionKeys.seal(archive, (String) entry.getValue()[0], container(pack(entry.getValue()[1])));
				containers.put((archive << 16) + entry.getKey(), container);
				out.writeInt(crc(container));
			}
			for (int i = 0; i < groups.size(); ++i) {
				out.writeInt(0);
			}
			// The files of each group: one, id 0, or the ids of its map.
			for (Object[] entry : groups.values()) {
				out.writeShort(files(entry[1]).size());
			}
			for (Object[] entry : groups.values()) {
				int lastFile = 0;
				for (int file : files(entry[1]).keySet()) {
					out.writeShort(file - lastFile);
					lastFile = file;
				}
			}
			// The files' names: "", or for a group of one file the name that its third element gives.
			for (Object[] entry : groups.values()) {
				for (int i = 0; i < files(entry[1]).size(); ++i) {
					out.writeInt(hash(entry.length > 2 ? (String) entry[2] : ""));
				}
			}
			byte[] container = container(index.toByteArray());
			containers.put((255 << 16) + archive, container);
			AccountServer.indexCrcs[archive] = crc(container);
			tableOut.writeInt(crc(container));
			tableOut.writeInt(0);
		}
		containers.put((255 << 16) + 255, container(table.toByteArray()));
	}

	/** A group's files by id: a byte[] is the one file 0, a map (sorted by id) names its own. */
	@SuppressWarnings("unchecked")
	static Map<Integer, byte[]> files(Object group) {
		if (group instanceof byte[]) {
			return java.util.Collections.singletonMap(0, (byte[]) group);
		}
		return new java.util.TreeMap<>((Map<Integer, byte[]>) group);
	}

	/**
	 * A group's data as Archive.loadFiles splits it: one file as it is; several one after the
	 * other, then one chunk of lengths (each the change from the one before) and the chunk count.
	 */
	static byte[] pack(Object group) throws IOException {
		Map<Integer, byte[]> files = files(group);
		if (files.size() == 1) {
			return files.values().iterator().next();
		}
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(data);
		for (byte[] file : files.values()) {
			out.write(file);
		}
		int last = 0;
		for (byte[] file : files.values()) {
			out.writeInt(file.length - last);
			last = file.length;
		}
		out.write(1);
		return data.toByteArray();
	}

	/** Compression 0: the type byte, the length, the data. */
	static byte[] container(byte[] data) {
		byte[] container = new byte[5 + data.length];
		container[1] = (byte) (data.length >> 24);
		container[2] = (byte) (data.length >> 16);
		container[3] = (byte) (data.length >> 8);
		container[4] = (byte) data.length;
		System.arraycopy(data, 0, container, 5, data.length);
		return container;
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, data.length);
		return (int) crc.getValue();
	}

	/** The client's name hash: hash * 31 + character over the lower-case name. */
	static int hash(String name) {
		int hash = 0;
		for (char c : name.toLowerCase().toCharArray()) {
			hash = hash * 31 + c;
		}
		return hash;
	}

	/**
	 * A sprite file: each frame's flag byte (0, rows) and palette indexes, then the palette (24-bit
	 * colours from index 1), the canvas size, the palette size less one, each frame's x and y
	 * offsets, widths and heights, and last the frame count.
	 */
	static byte[] sprite(int canvasWidth, int canvasHeight, int[] palette, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, byte[][] pixels) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (byte[] frame : pixels) {
			out.write(0);
			out.write(frame);
		}
		for (int colour : palette) {
			out.write(colour >> 16);
			out.write(colour >> 8);
			out.write(colour);
		}
		out.writeShort(canvasWidth);
		out.writeShort(canvasHeight);
		out.write(palette.length);
		for (int[] values : new int[][] {offsetsX, offsetsY, widths, heights}) {
			for (int value : values) {
				out.writeShort(value);
			}
		}
		out.writeShort(pixels.length);
		return bytes.toByteArray();
	}

	/** Placeholder art: frames of one grey outlined box each. */
	static byte[] boxes(int count, int width, int height) throws IOException {
		int[] zeros = new int[count];
		int[] widths = new int[count];
		int[] heights = new int[count];
		byte[][] pixels = new byte[count][];
		for (int i = 0; i < count; ++i) {
			widths[i] = width;
			heights[i] = height;
			pixels[i] = new byte[width * height];
			for (int y = 0; y < height; ++y) {
				for (int x = 0; x < width; ++x) {
					if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
						pixels[i][x + y * width] = 1;
					}
				}
			}
		}
		return sprite(width, height, new int[] {0x808080}, zeros, zeros, widths, heights, pixels);
	}

	/**
	 * A font drawn from the machine's face: glyphs 0 to 255 as sprite frames, each its advance wide
	 * and a line high with the baseline at the ascent, and the metrics file: the 256 advances, then
	 * the ascent and the descent.
	 */
	static byte[][] font(Font face) throws IOException {
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		FontMetrics metrics = probe.createGraphics().getFontMetrics(face);
		int ascent = metrics.getAscent();
		int height = ascent + metrics.getDescent();
		int[] zeros = new int[256];
		int[] widths = new int[256];
		int[] heights = new int[256];
		byte[][] pixels = new byte[256][];
		byte[] advances = new byte[258];
		int widest = 1;
		for (int c = 0; c < 256; ++c) {
			boolean shown = c >= 32 && c != 127 && face.canDisplay((char) c);
			int advance = shown ? Math.min(255, metrics.charWidth((char) c)) : 0;
			advances[c] = (byte) advance;
			widest = Math.max(widest, advance);
			widths[c] = advance;
			heights[c] = advance == 0 ? 0 : height;
			pixels[c] = new byte[widths[c] * heights[c]];
			if (advance > 0) {
				BufferedImage glyph = new BufferedImage(advance, height, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = glyph.createGraphics();
				g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				g.setFont(face);
				g.setColor(Color.WHITE);
				g.drawString(String.valueOf((char) c), 0, ascent);
				g.dispose();
				for (int y = 0; y < height; ++y) {
					for (int x = 0; x < advance; ++x) {
						if ((glyph.getRGB(x, y) & 0xFF) > 127) {
							pixels[c][x + y * advance] = 1;
						}
					}
				}
			}
		}
		advances[256] = (byte) ascent;
		advances[257] = (byte) metrics.getDescent();
		return new byte[][] {sprite(widest, height, new int[] {0xFFFFFF}, zeros, zeros, widths, heights, pixels), advances};
	}

	/** A plain dark title image, one half of the 765-pixel screen wide. */
	static byte[] titleImage() throws IOException {
		BufferedImage image = new BufferedImage(383, 503, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setPaint(new GradientPaint(0, 0, new Color(40, 40, 60), 0, 503, new Color(10, 10, 20)));
		g.fillRect(0, 0, 383, 503);
		g.dispose();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		return jpeg.toByteArray();
	}
}
