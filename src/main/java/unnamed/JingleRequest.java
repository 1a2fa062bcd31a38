package unnamed;

import java.util.Iterator;

import net.runelite.api.MidiRequest;

public class JingleRequest implements MidiRequest {

	public boolean isPlaying;

	public int archiveId = 955048293;

	public int fileId = 1538766917;

	public int subIndex = 0;
	public float volume = 0.0F;
	public boolean jingle;
	public boolean looping = false;
	public boolean paused = false;
	public SoundSynth player;
	public Archive loader;

	public boolean ready;

	boolean cancelled = false;
	public ResourceLoader stream;
	public Sequence listener;

	static final int CONSTANT = 83;

	/**
	 * The group id is resolved first because finding the file by name needs it. Both ids are then
	 * read back from the fields and handed to init.
	 */
	public JingleRequest(Archive archive, String groupName, String fileName, int subIndex, boolean looping) {
		this.archiveId = archive.getGroupIdByName(groupName, (byte) 10) * -955048293;
		this.fileId = Archive.getFileIdByName(archive, -1905748077 * this.archiveId, fileName, (byte) 114) * -1538766917;
		this.init(archive, -1905748077 * this.archiveId, -25074317 * this.fileId, subIndex, looping, -1031816559);
	}

	public JingleRequest(Archive loader, int archiveId, int fileId, int subIndex, boolean looping) {
		this.init(loader, archiveId, fileId, subIndex, looping, -914571012);
	}

	/**
	 * The jingle flag is set before any field is assigned and depends only on the archive's group
	 * id being 11. That cast sits outside the try.
	 */
	void init(Archive loader, int archiveId, int fileId, int subIndex, boolean looping, int unused) {
		this.readJingleFlag(loader, archiveId, fileId, subIndex, looping);

		try {
			this.loader = loader;
			this.archiveId = -955048293 * archiveId;
			this.fileId = -1538766917 * fileId;
			this.subIndex = subIndex * -1007555519;
			this.looping = looping;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nx.al(" + ')');
		}
	}

	/**
	 * Same assignments as init, but the jingle flag is left untouched.
	 */
	void setup(Archive loader, int archiveId, int fileId, int subIndex, boolean looping) {
		this.loader = loader;
		this.archiveId = -955048293 * archiveId;
		this.fileId = -1538766917 * fileId;
		this.subIndex = subIndex * -1007555519;
		this.looping = looping;
	}

	/**
	 * The same active list is walked once per world view, so an actor can be refreshed several
	 * times. Null lookups are skipped. A check of 70674474 or more stops at the first actor found.
	 */
	static final void refreshOverlays(int check) {
		try {
			Iterator iterator = client.worldViews.iterator();

			while (iterator.hasNext()) {
				WorldViewImpl wv = (WorldViewImpl) iterator.next();

				for (int j = 0; j < client.playerIndices.playerCount * 79798673; ++j) {
					Actor2 actor = (Actor2) AsyncLoader.scene.players.get(client.playerIndices.activeIndices[j]);
					if (actor != null) {
						if (check >= 70674474) {
							return;
						}
						actor.refresh((byte) 43);
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "nx.oc(" + ')');
		}
	}

	public static int getSequenceLength(RankTier tier) {
		return tier.level * 1985932271;
	}

	@Override
	public int getArchiveId() {
		return archiveId * -1905748077;
	}

	public void readJingleFlag(Archive archive, int archiveId, int fileId, int subIndex, boolean looping) {
		this.jingle = ((ResourceGroup) archive).getGroupId() == 11;
	}

	@Override
	public boolean isJingle() {
		return jingle;
	}

	/**
	 * Identical to setup: the jingle flag is not recomputed here.
	 */
	void assignState(Archive loader, int archiveId, int fileId, int subIndex, boolean looping) {
		this.loader = loader;
		this.archiveId = -955048293 * archiveId;
		this.fileId = -1538766917 * fileId;
		this.subIndex = subIndex * -1007555519;
		this.looping = looping;
	}
}
