package unnamed;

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

	final String name;

	ClientContext(String name) {
		this.name = name;
	}
}
