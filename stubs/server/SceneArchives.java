// Stands in for the scene's part of the game's archives (map files, floors, locations, models), for running the client on this machine; not the real one.
package server;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * A stand-in for the scene's part of the game's archives, for running the client on this machine:
 * the map files of the one region the game server serves (GameServer.regionFiles) in the maps
 * archive, the floor and location definitions in the config archive, and the one location model
 * in the models archive, each in the form the client's own decoder reads.
 * <ul>
 * <li>Config group 1, underlay 0 (UnderlayDefinition.readOpcode): 1 and a 24-bit colour, grass
 * green; then 0.</li>
 * <li>Config group 4, overlay 0 (FloorOverlay2.decodeOpcode): 1 and a 24-bit colour, a sandy
 * path; then 0.</li>
 * <li>Config group 6, location 0 (ComponentLookup.decodeOpcode): 5, one model (0) for any shape;
 * 2, its name; 14 and 15, one tile each way; 40, one recolour; 78, its ambient sound
 * (AudioArchives' sound, heard five tiles around); then 0.</li>
 * <li>Models group 0 (Model3.decodeLegacy): a crate, a box of 8 corners and 12 flat triangles.</li>
 * <li>Textures group 0 (AnimatedSprite): one texture, whose picture is sprites group 0.</li>
 * </ul>
 */
public class SceneArchives {

	static final int ARCHIVE_TEXTURES = 9;

	/** The crate model's colour, and the one that the crate's definition puts in its place. */
	static final int CRATE_MODEL_COLOUR = 7 << 10 | 4 << 7 | 40, CRATE_COLOUR = 12 << 10 | 5 << 7 | 50;

	static void add(Map<Integer, Map<Integer, Object[]>> archives) {
		int group = 0;
		for (Map.Entry<String, byte[]> file : GameServer.regionFiles(50, 50).entrySet()) {
			archives.get(StandInServer.ARCHIVE_MAPS).put(group++, new Object[] {file.getKey(), file.getValue()});
		}

		archives.get(StandInServer.ARCHIVE_CONFIG).put(1, new Object[] {"", new byte[] {1, 0x4a, (byte) 0x8a, 0x2e, 0}});
		archives.get(StandInServer.ARCHIVE_CONFIG).put(4, new Object[] {"", new byte[] {1, (byte) 0xa8, (byte) 0x92, 0x5c, 0}});
		ByteArrayOutputStream crate = new ByteArrayOutputStream();
		crate.write(5);
		crate.write(1);
		crate.write(0);
		crate.write(0);
		crate.write(2);
		crate.writeBytes("Crate".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
		crate.write(0);
		crate.write(14);
		crate.write(1);
		crate.write(15);
		crate.write(1);
		// 40: one recolour, the model's colour to CRATE_COLOUR.
		crate.writeBytes(new byte[] {40, 1, (byte) (CRATE_MODEL_COLOUR >> 8), (byte) CRATE_MODEL_COLOUR, (byte) (CRATE_COLOUR >> 8), (byte) CRATE_COLOUR});
		crate.write(78);
		crate.write(AudioArchives.SOUND >> 8);
		crate.write(AudioArchives.SOUND);
		crate.write(5);
		crate.write(0);
		crate.write(0);
		Map<Integer, byte[]> locations = new java.util.HashMap<>();
		locations.put(0, crate.toByteArray());
		SceneVariables.add(archives, locations);
		SceneLighting.add(archives, locations);
		archives.get(StandInServer.ARCHIVE_CONFIG).put(6, new Object[] {"", locations});

		archives.get(StandInServer.ARCHIVE_MODELS).put(0, new Object[] {"", box(48, 96, CRATE_MODEL_COLOUR, true)});

		// Textures group 0, texture 0 (AnimatedSprite's reads): its average colour (a short), not
		// opaque, one picture (sprites group 0), that picture's flags (an int), no animation.
		archives.get(ARCHIVE_TEXTURES).put(0, new Object[] {"", new byte[] {0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0}});
	}

	/**
	 * A box half wide across and high tall standing on its base, in the legacy model form: the
	 * vertex flags (1 | 2 | 4: all three deltas), the face types (1: three index deltas), the
	 * face indices, the face colours (HSL 16-bit), the x, y and z deltas (signed smarts), then the
	 * 18-byte footer: vertex and face counts, no texture triangles, no flags, the four lengths.
	 */
	static byte[] box(int half, int height, int colour) {
		return box(half, height, colour, false);
	}

	/** As box, and with flat set each face is flat-shaded: footer flag 1, then a type byte of 1 per face after the face types. */
	static byte[] box(int half, int height, int colour, boolean flat) {
		int[][] corners = new int[8][];
		for (int i = 0; i < 8; ++i) {
			corners[i] = new int[] {(i & 1) == 0 ? -half : half, (i & 2) == 0 ? 0 : -height, (i & 4) == 0 ? -half : half};
		}
		// Two triangles per side, all turning the same way seen from outside.
		int[][] faces = {
			{0, 4, 6}, {0, 6, 2}, {1, 3, 7}, {1, 7, 5},
			{0, 1, 5}, {0, 5, 4}, {2, 6, 7}, {2, 7, 3},
			{0, 2, 3}, {0, 3, 1}, {4, 5, 7}, {4, 7, 6},
		};
		ByteArrayOutputStream[] axes = {new ByteArrayOutputStream(), new ByteArrayOutputStream(), new ByteArrayOutputStream()};
		int[] last = new int[3];
		for (int[] corner : corners) {
			for (int axis = 0; axis < 3; ++axis) {
				smart(axes[axis], corner[axis] - last[axis]);
				last[axis] = corner[axis];
			}
		}
		ByteArrayOutputStream indices = new ByteArrayOutputStream();
		int lastVertex = 0;
		for (int[] face : faces) {
			smart(indices, face[0] - lastVertex);
			smart(indices, face[1] - face[0]);
			smart(indices, face[2] - face[1]);
			lastVertex = face[2];
		}
		ByteArrayOutputStream model = new ByteArrayOutputStream();
		for (int i = 0; i < corners.length; ++i) {
			model.write(7);
		}
		for (int i = 0; i < faces.length * (flat ? 2 : 1); ++i) {
			model.write(1);
		}
		model.writeBytes(indices.toByteArray());
		for (int i = 0; i < faces.length; ++i) {
			model.write(colour >> 8);
			model.write(colour);
		}
		for (ByteArrayOutputStream axis : axes) {
			model.writeBytes(axis.toByteArray());
		}
		int[] footer = {corners.length >> 8, corners.length, faces.length >> 8, faces.length, 0, flat ? 1 : 0, 0, 0, 0, 0};
		for (int value : footer) {
			model.write(value);
		}
		for (int length : new int[] {axes[0].size(), axes[1].size(), axes[2].size(), indices.size()}) {
			model.write(length >> 8);
			model.write(length);
		}
		return model.toByteArray();
	}

	/** A signed smart as Buffer3.peekSmart reads it: one byte of value + 64, or two of value + 49152. */
	static void smart(ByteArrayOutputStream out, int value) {
		if (value >= -64 && value < 64) {
			out.write(value + 64);
		} else {
			out.write(value + 49152 >> 8);
			out.write(value + 49152);
		}
	}
}
