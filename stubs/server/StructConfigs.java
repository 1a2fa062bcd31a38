// Stands in for the game's struct and param configs: one struct with two params, which the chat box's "Struct" button reads.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Config group 11 (param definitions, ObjectDefinition3.getDefinition: opcode 1 the type, 's' a
 * string, then 0) with two string params, and config group 34 (structs,
 * ModelDefinitionLoader.loadStructComposition: opcode 249 the param table as Mode3.readParameters
 * reads it, each entry its kind (1 a string, 0 an int), its 24-bit key and its value, then 0) with
 * one struct: NAME holds a string, WRONG an int where its definition says a string, which the
 * client rejects when a script asks for it (script op 6516), so that the failing script is
 * reported with the contexts of the methods that the error passed (ScriptRunner2's catch).
 */
public class StructConfigs {

	static final int STRUCT = 25, NAME = 25, WRONG = 26;
	/** The value of NAME, which the button's script sets as its label. */
	public static final String VALUE = "Struct read";

	static void add(Map<Integer, Map<Integer, Object[]>> archives) {
		Map<Integer, byte[]> params = new TreeMap<>();
		params.put(NAME, new byte[] {1, 's', 0});
		params.put(WRONG, new byte[] {1, 's', 0});
		archives.get(StandInServer.ARCHIVE_CONFIG).put(11, new Object[] {"", params});
		ByteArrayOutputStream struct = new ByteArrayOutputStream();
		struct.writeBytes(new byte[] {(byte) 249, 2, 1, 0, 0, NAME});
		struct.writeBytes(VALUE.getBytes(StandardCharsets.ISO_8859_1));
		struct.writeBytes(new byte[] {0, 0, 0, 0, WRONG, 0, 0, 0, 1, 0});
		Map<Integer, byte[]> structs = new TreeMap<>();
		structs.put(STRUCT, struct.toByteArray());
		archives.get(StandInServer.ARCHIVE_CONFIG).put(34, new Object[] {"", structs});
	}

	/**
	 * The button's script: the struct's NAME (6516: the struct, the param) as the text (2112) of
	 * the component, then its WRONG, which fails.
	 */
	static byte[] script(int component) throws java.io.IOException {
		return new InterfaceArchives.Assembler().push(STRUCT).push(NAME).op(6516).push(component).op(2112).push(STRUCT).push(WRONG).op(6516).bytes(0, 0);
	}
}
