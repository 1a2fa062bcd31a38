package unnamed;

/**
 * An archive of the cache: the decoded index (group ids, name hashes, CRCs, versions, file ids)
 * and the groups and files read through it. A group arrives as a container (see
 * MathTables.decompress) followed by a two-byte version trailer; a group of several files ends
 * in its chunk table. ResourceGroup fetches the groups from the disk cache or the network.
 */
public abstract class Archive {

	/** Shared by every container of compression type 2; calls on it are serialized. */
	static GzipDecompressor decompressor = new GzipDecompressor();

	/** CRC of the last index decoded, read times -1375450129. */
	int index;
	int[] keys;
	int[] nameHashes;
	int[] crcs;
	int[] versions;
	/** File count per group, indexed by group id. */
	int[] sizes;
	/** File ids per group, indexed by group id. */
	int[][] pages;
	int[][] fileNameHashes;
	/** Group data per group id, as a byte[] or a Bytes. */
	Object[] objects;
	/** Files per group id, each indexed by file id. */
	Object[][] extras;
	boolean releaseGroups;
	boolean releaseFiles;

	Archive(boolean releaseGroups, boolean releaseFiles) {
		this.releaseGroups = releaseGroups;
		this.releaseFiles = releaseFiles;
	}

	abstract void cancelPageRequest(int group, int flag);

	abstract void queuePage(int group);

	abstract void requeuePage(int group);

	abstract void requestPageChecked(int group, int flag);

	abstract void loadPage(int group);

	abstract void requestPageDirect(int group);

	abstract void fetchPage(int group);

	abstract int getProgressKey(int group, int flag);

	abstract int getPageStatus(int group);

	abstract int getPageStatusAlt(int group);

	abstract int getPageStatusB(int group);

	abstract int getPageStatusC(int group);

	abstract int getPageStatusCode(int group);

	/**
	 * Decodes an index container: format 5 to 7, a revision for 6 and 7, a flags byte (bit 0:
	 * names), then the groups (ids as deltas, names, CRCs, versions, file counts) and their files
	 * (ids as deltas, names). Format 7 writes counts and ids as big smarts.
	 */
	static void loadIndex(Archive archive, byte[] data, int guard) {
		archive.index = Buffer3.crc32(data, data.length) * -803192049;
		Buffer3 buffer = new Buffer3(MathTables.decompress(data, 1166054696));
		int format = buffer.readUnsignedByteSimple();
		if (format < 5 || format > 7) {
			throw new RuntimeException();
		}
		if (format >= 6) {
			buffer.readInt();
		}
		boolean named = (buffer.readUnsignedByteSimple() & 1) != 0;
		int count = readCount(buffer, format);
		int[] ids = new int[count];
		int last = -1;
		int id = 0;
		for (int i = 0; i < count; i++) {
			ids[i] = id += readCount(buffer, format);
			last = Math.max(last, id);
		}
		int size = last + 1;
		archive.keys = ids;
		archive.crcs = new int[size];
		archive.versions = new int[size];
		archive.sizes = new int[size];
		archive.pages = new int[size][];
		archive.objects = new Object[size];
		archive.extras = new Object[size][];
		archive.nameHashes = null;
		archive.fileNameHashes = null;
		if (named) {
			archive.nameHashes = new int[size];
			java.util.Arrays.fill(archive.nameHashes, -1);
			for (int i = 0; i < count; i++) {
				archive.nameHashes[ids[i]] = buffer.readInt();
			}
		}
		for (int i = 0; i < count; i++) {
			archive.crcs[ids[i]] = buffer.readInt();
		}
		for (int i = 0; i < count; i++) {
			archive.versions[ids[i]] = buffer.readInt();
		}
		for (int i = 0; i < count; i++) {
			archive.sizes[ids[i]] = readCount(buffer, format);
		}
		for (int i = 0; i < count; i++) {
			int group = ids[i];
			int files = archive.sizes[group];
			int[] fileIds = new int[files];
			int fileId = 0;
			for (int j = 0; j < files; j++) {
				fileIds[j] = fileId += readCount(buffer, format);
			}
			archive.pages[group] = fileIds;
		}
		if (named) {
			archive.fileNameHashes = new int[size][];
			for (int i = 0; i < count; i++) {
				int group = ids[i];
				int[] fileIds = archive.pages[group];
				int lastFile = -1;
				for (int fileId : fileIds) {
					lastFile = Math.max(lastFile, fileId);
				}
				int[] hashes = new int[lastFile + 1];
				java.util.Arrays.fill(hashes, -1);
				for (int fileId : fileIds) {
					hashes[fileId] = buffer.readInt();
				}
				archive.fileNameHashes[group] = hashes;
			}
		}
	}

	static int readCount(Buffer3 buffer, int format) {
		if (format >= 7 && buffer.data[buffer.position * -602712499] < 0) {
			return buffer.readInt() & Integer.MAX_VALUE;
		}
		return buffer.readUShort();
	}

	public int getGroupCount(int guard) {
		return objects.length;
	}

	public int getFileCount(int group, int guard) {
		return sizes[group];
	}

	public int getGroupFileCount(int group, int guard) {
		return getFileCount(group, guard);
	}

	public int getGroupSize(int group, int guard) {
		return getFileCount(group, guard);
	}

	public int[] getFileIds(int group, int guard) {
		return pages[group];
	}

	public int[] getGroupFileIds(int group, int guard) {
		return pages[group];
	}

	boolean isValidGroup(int group) {
		return sizes != null && group >= 0 && group < sizes.length && sizes[group] > 0;
	}

	/** Asks the subclass for the group's data. */
	public void loadGroup(int group) {
		loadPage(group);
	}

	/**
	 * Whether the group's files are ready, splitting the group's data when it is there and asking
	 * for it when it is not.
	 */
	public boolean isGroupReady(int group, int guard) {
		if (!isValidGroup(group)) {
			return false;
		}
		if (extras[group] != null) {
			return true;
		}
		if (objects[group] != null) {
			return loadFiles(group);
		}
		loadGroup(group);
		return objects[group] != null && loadFiles(group);
	}

	/** Splits the data of a group into its files. */
	boolean loadFiles(int group) {
		return loadFiles(group, null);
	}

	/**
	 * Splits the data of a group into its files, deciphering it first with the keys when they are
	 * given: the container after its 5-byte head, up to the version trailer, in 8-byte blocks.
	 */
	boolean loadFiles(int group, int[] keys) {
		if (objects[group] == null) {
			return false;
		}
		int[] fileIds = pages[group];
		int fileCount = sizes[group];
		int lastFile = -1;
		for (int fileId : fileIds) {
			lastFile = Math.max(lastFile, fileId);
		}
		Object[] files = new Object[lastFile + 1];
		byte[] packed = Bytes.asByteArray(objects[group], keys != null);
		if (keys != null) {
			new Buffer3(packed).encipherRange(keys, 5, packed.length - 2, (byte) 0);
		}
		byte[] data = MathTables.decompress(packed, 1166054696);
		if (releaseGroups) {
			objects[group] = null;
		}
		if (fileCount == 1) {
			files[fileIds[0]] = data;
		} else {
			int end = data.length - 1;
			int chunks = data[end] & 255;
			int tablePos = end - chunks * fileCount * 4;
			Buffer3 table = new Buffer3(data);
			table.position = tablePos * 944624261;
			int[] lengths = new int[fileCount];
			for (int chunk = 0; chunk < chunks; chunk++) {
				int length = 0;
				for (int i = 0; i < fileCount; i++) {
					length += table.readInt();
					lengths[i] += length;
				}
			}
			byte[][] out = new byte[fileCount][];
			for (int i = 0; i < fileCount; i++) {
				out[i] = new byte[lengths[i]];
				lengths[i] = 0;
			}
			table.position = tablePos * 944624261;
			int offset = 0;
			for (int chunk = 0; chunk < chunks; chunk++) {
				int length = 0;
				for (int i = 0; i < fileCount; i++) {
					length += table.readInt();
					System.arraycopy(data, offset, out[i], lengths[i], length);
					lengths[i] += length;
					offset += length;
				}
			}
			for (int i = 0; i < fileCount; i++) {
				files[fileIds[i]] = out[i];
			}
		}
		extras[group] = files;
		return true;
	}

	/** The bytes of a file, or null when its group is not there yet. */
	public byte[] getFile(int group, int file, int[] keys, int guard) {
		// A group sealed with keys is split from its data with them, asked for when it is not there.
		if (keys != null && (keys[0] | keys[1] | keys[2] | keys[3]) != 0 && isValidGroup(group)) {
			if (objects[group] == null) {
				loadGroup(group);
			}
			if (!loadFiles(group, keys)) {
				return null;
			}
		}
		if (!isGroupReady(group, 0) || file < 0 || file >= extras[group].length
				|| extras[group][file] == null) {
			return null;
		}
		byte[] data = Bytes.asByteArray(extras[group][file], false);
		if (releaseFiles) {
			extras[group][file] = null;
			boolean empty = true;
			for (Object o : extras[group]) {
				empty &= o == null;
			}
			if (empty) {
				extras[group] = null;
			}
		}
		return data;
	}

	public byte[] getFile(int group, int file, int guard) {
		return getFile(group, file, null, guard);
	}

	public byte[] getFileData(int group, int file, int guard) {
		return getFile(group, file, null, guard);
	}

	public byte[] readBytes(int group, int file, int guard) {
		return getFile(group, file, null, guard);
	}

	public byte[] readFile(int group, int file, int guard) {
		return getFile(group, file, null, guard);
	}

	public byte[] loadFile(int group, int file, int guard) {
		return getFile(group, file, null, guard);
	}

	public byte[] readEntry(int group, int file, int guard) {
		return getFile(group, file, null, guard);
	}

	public byte[] fetchFile(int group, int file, int guard) {
		return getFile(group, file, null, guard);
	}

	public byte[] loadData(int group, int file) {
		return getFile(group, file, null, 0);
	}

	public static byte[] loadFile(Archive archive, int group, int file, int guard) {
		return archive.getFile(group, file, null, guard);
	}

	public static byte[] readFile(Archive archive, int group, int file, int guard) {
		return archive.getFile(group, file, null, guard);
	}

	/** The one file of a group whose id stands for the file (an archive of one file per group). */
	public byte[] getFile(int group, int guard) {
		if (!isValidGroup(group)) {
			return null;
		}
		return getFile(group, pages[group][0], null, guard);
	}

	public byte[] takeFile(int group, int guard) {
		return getFile(group, guard);
	}

	public byte[] tryGetGroup(int group, int guard) {
		return getFile(group, guard);
	}

	public byte[] getGroup(int group, int guard) {
		return getFile(group, guard);
	}

	public byte[] getFileFlat(int group, int guard) {
		return getFile(group, guard);
	}

	public byte[] readFileFlat(int group, int guard) {
		return getFile(group, guard);
	}

	/**
	 * Adds the npcs of the view to the scene for this frame, as ConfigDefinition.updateSprite adds
	 * the players: at their fine position on the view's plane, tagged as an npc (kind 1) with
	 * their index. The pass before the players (first set) takes the deprioritized npcs, the pass
	 * after them the others. An npc without a definition, or off the view, is left out.
	 */
	static void setVisibility(WorldViewImpl worldView, boolean first, int guard) {
		try {
			for (int slot = 0; slot < IntStack.size(worldView.sceneCache, -1632193794); ++slot) {
				int index = worldView.sceneCache.readAt(slot, (short) 222);
				DialogState npc = (DialogState) worldView.npcs.get(index);
				if (npc != null && npc.isDrawable(0) && npc.definition.deprioritized == first) {
					ConfigDefinition.addToScene(worldView, npc, index, 1);
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ar.sv(" + ')');
		}
	}

	/** Whether a file can be had now; asks for its group when not. */
	public static boolean isFileLoaded(Archive archive, int group, int file, int guard) {
		if (!archive.isGroupReady(group, guard)) {
			return false;
		}
		Object[] files = archive.extras[group];
		return file >= 0 && file < files.length && files[file] != null;
	}

	public static boolean isFileLoaded(Archive archive, int group, int guard) {
		return archive.isValidGroup(group) && isFileLoaded(archive, group, archive.pages[group][0], guard);
	}

	public static void requestLoad(Archive archive, int group, int file, int guard) {
		isFileLoaded(archive, group, file, guard);
	}

	/** Drops the files split from a group. */
	public void unloadGroup(int group, byte guard) {
		extras[group] = null;
	}

	public void releaseBuffers(int guard) {
		for (int i = 0; i < objects.length; i++) {
			objects[i] = null;
		}
	}

	public void releaseCache(byte guard) {
		for (int i = 0; i < extras.length; i++) {
			extras[i] = null;
		}
	}

	/** Drops the files split from every group. */
	public void reset(byte guard) {
		releaseCache(guard);
	}

	/** The group's data as held, or null. */
	Object getCached(int group, int guard) {
		return objects[group];
	}

	/** Asks for the group of this name. */
	void processName(String name, int guard) {
		int group = getGroupId(name, (byte) 0);
		if (group >= 0) {
			loadGroup(group);
		}
	}

	/** The id of the group of this name, or -1. */
	public int getGroupId(String name, byte guard) {
		if (nameHashes == null) {
			return -1;
		}
		int hash = ConfigBlock.hashString(name.toLowerCase(), (byte) 0);
		for (int group : keys) {
			if (nameHashes[group] == hash) {
				return group;
			}
		}
		return -1;
	}

	public int getGroupIdByName(String name, byte guard) {
		return getGroupId(name, guard);
	}

	public int getEntryId(String name, byte guard) {
		return getGroupId(name, guard);
	}

	public int indexOf(String name, byte guard) {
		return getGroupId(name, guard);
	}

	public int lookupIndex(String name, byte guard) {
		return getGroupId(name, guard);
	}

	/** The id of the file of this name in a group, or -1. */
	public static int getFileId(Archive archive, int group, String name, byte guard) {
		if (archive.fileNameHashes == null || !archive.isValidGroup(group)) {
			return -1;
		}
		int hash = ConfigBlock.hashString(name.toLowerCase(), (byte) 0);
		int[] hashes = archive.fileNameHashes[group];
		for (int fileId : archive.pages[group]) {
			if (hashes[fileId] == hash) {
				return fileId;
			}
		}
		return -1;
	}

	public static int getFileIdByName(Archive archive, int group, String name, byte guard) {
		return getFileId(archive, group, name, guard);
	}

	public static int getSubEntryId(Archive archive, int group, String name, byte guard) {
		return getFileId(archive, group, name, guard);
	}

	public static int lookupEntry(Archive archive, int group, String name, byte guard) {
		return getFileId(archive, group, name, guard);
	}

	public static int getIndexOf(Archive archive, int group, String name, byte guard) {
		return getFileId(archive, group, name, guard);
	}

	public static int findEntry(Archive archive, int group, String name, byte guard) {
		return getFileId(archive, group, name, guard);
	}

	/** Whether the group and the file of these names are in the index. */
	public static boolean hasEntry(Archive archive, String groupName, String fileName, int guard) {
		int group = archive.getGroupId(groupName, (byte) 0);
		return group >= 0 && getFileId(archive, group, fileName, (byte) 0) >= 0;
	}

	public static boolean hasFile(Archive archive, String groupName, String fileName, int guard) {
		return hasEntry(archive, groupName, fileName, guard);
	}

	public static boolean containsEntry(Archive archive, String groupName, String fileName, int guard) {
		return hasEntry(archive, groupName, fileName, guard);
	}

	public byte[] getEntry(String groupName, String fileName, int guard) {
		int group = getGroupId(groupName, (byte) 0);
		int file = getFileId(this, group, fileName, (byte) 0);
		return file < 0 ? null : getFile(group, file, null, guard);
	}
}
