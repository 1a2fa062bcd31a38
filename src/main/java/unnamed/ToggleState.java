/*
 * Two shared instances stand for states 1 and 0, and each keeps its state number times a fixed
 * factor in value. The class also holds a static Sprite and two helpers: one stores a remembered
 * username and then saves the preferences, the other looks up an archive entry.
 */
package unnamed;

public class ToggleState {

	public static final ToggleState ENABLED = new ToggleState(1);

	final int value;

	static Sprite sharedBuffer;

	static final ToggleState DISABLED = new ToggleState(0);

	ToggleState(int state) {
		value = state * -8644195;
	}

	public static void setLabel(ClientPreferences prefs, String label) {
		if (prefs == null)
			prefs.setUsernameText(label);
		else {
			prefs.rememberedUsername = label;
			ClientPreferences.saveToFile();
		}
	}

	/**
	 * Returns null when the entry is missing or fails to read, provided check is 681297179; any
	 * other check throws instead. On success it returns the captured socket state.
	 */
	public static Frame3 findComponent(Archive archive, String name, String key, int check) {
		try {
			if (!Archive.containsEntry(archive, name, key, 2109811992))
				if (check != 681297179)
					throw new IllegalStateException();
				else
					return null;
			int entryId = archive.indexOf(name, (byte) -62);
			int spriteId = Archive.lookupEntry(archive, entryId, key, (byte) -20);
			if (!RecordReader.readBytesInto(archive, entryId, spriteId, -1047586697))
				if (check != 681297179)
					throw new IllegalStateException();
				else
					return null;
			return SocketConnection.captureState(145387764);
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, new StringBuilder().append("sw.au(").append(')').toString());
		}
	}
}
