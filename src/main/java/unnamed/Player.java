package unnamed;

/**
 * A player in one world view. Its slot index, name, levels, head icons and appearance come from
 * the appearance block; PlayerList fans every other update out to the players of one slot.
 */
public final class Player extends Actor2 {
	/**
	 * Slot index, read times -890084545.
	 */
	int index;
	NameKey username;
	/**
	 * Text put before the name, after it and after the level.
	 */
	String[] nameAffixes = new String[]{"", "", ""};
	String[] actions = new String[3];
	PlayerAppearance appearance;
	/**
	 * Read times -1060680325.
	 */
	int plane;
	/**
	 * Read times -1200807265, -1828986679 and 971214193.
	 */
	int combatLevel;
	int skillLevel;
	int team;
	/**
	 * Read times -827095657 and 64148653; -1 is no icon.
	 */
	int prayerIcon = 1386264025;
	int skullIcon = -1331277605;
	/**
	 * World view id, read times 773626309; -1 is the top-level view.
	 */
	int worldIndex;
	/**
	 * The direction to face when standing, read times 152608263 (-1 while none is given), and the
	 * direction last turned to, read times -77613671.
	 */
	int facingAngle = 1114738761;
	int startOrientation;
	/**
	 * Read times -1621036649.
	 */
	int idleSequence;
	boolean chatDisabled;
	boolean hideName;
	/**
	 * Friend and clan state of this player: 0 unknown, 1 yes, 2 no.
	 */
	int friendState;
	int clanState;

	Player(int index) {
		this.index = index * 876547263;
		this.worldIndex = -504069389;
	}

	@Override
	boolean isDrawable(int guard) {
		return this.appearance != null;
	}

	/**
	 * The player's model in the frame of its running sequence; null before its appearance is
	 * known.
	 */
	@Override
	protected ModelData2 getCurrentModel(byte guard) {
		if (this.appearance == null) {
			return null;
		}

		AnimationFrame sequence = this.sequenceDelay * 1923299729 == 0 ? this.animation.getSequence(-1) : null;
		return this.withTint(this.withGraphic(this.appearance.getAnimatedModel(sequence, sequence == null ? -1 : this.animation.getFrame(), null, -1, (byte) -45)));
	}

	@Override
	int getPlane(int guard) {
		return this.plane * -1060680325;
	}

	WorldViewImpl getSceneData(int guard) {
		return WorldViewImpl.getWorldView(this.worldIndex * 773626309);
	}

	/**
	 * Reads the appearance block: gender, skull and prayer icons, the twelve worn parts (65535 in
	 * the first part is followed by the npc the player is shown as), five colours, the idle
	 * sequence, the name, the combat and skill levels and whether the name is hidden.
	 */
	static void applyOwner(Player player, Buffer3 buffer, int guard) {
		buffer.position = 0;
		int gender = buffer.readUnsignedByte();
		player.skullIcon = buffer.readByte() * 1331277605;
		player.prayerIcon = buffer.readByte() * -1386264025;
		int npcId = -1;
		player.team = 0;
		int[] parts = new int[12];
		for (int part = 0; part < 12; ++part) {
			int high = buffer.readUnsignedByte();
			if (high == 0) {
				parts[part] = 0;
			} else {
				parts[part] = (high << 8) + buffer.readUnsignedByte();
				if (part == 0 && parts[0] == 65535) {
					npcId = buffer.readUShort();
					break;
				}
			}
		}

		int[] colours = new int[5];
		for (int slot = 0; slot < 5; ++slot) {
			colours[slot] = buffer.readUnsignedByte();
		}

		int idle = buffer.readUShort();
		player.idleSequence = (idle == 65535 ? -1 : idle) * 1507892775;
		player.username = new NameKey(buffer.readString(), Rotation.activeScene);
		player.refreshRelation(0);
		player.combatLevel = buffer.readUnsignedByte() * 1576892767;
		player.skillLevel = buffer.readUShort() * 196491641;
		player.hideName = buffer.readUnsignedByte() == 1;
		if (player.appearance == null) {
			player.appearance = new PlayerAppearance();
		}

		PlayerAppearance.applyAppearance(player.appearance, null, parts, colours, gender, npcId, guard);
	}

	void moveTo(int x, int y, short guard) {
		this.setLocation(x, y, guard);
	}

	/**
	 * Adds tile (x, y) to the front of the path, to be walked at the given speed. A tile more than
	 * two tiles from the last one is jumped to instead.
	 */
	void walkTo(WorldViewImpl scene, int x, int y, Events speed, byte guard) {
		if (Math.abs(x - this.pathX[0]) > 2 || Math.abs(y - this.pathY[0]) > 2) {
			this.setLocation(x, y, guard);
			return;
		}

		if (this.pathLength < 9) {
			++this.pathLength;
		}

		for (int step = this.pathLength; step > 0; --step) {
			this.pathX[step] = this.pathX[step - 1];
			this.pathY[step] = this.pathY[step - 1];
			this.moveModes[step] = this.moveModes[step - 1];
		}

		this.pathX[0] = x;
		this.pathY[0] = y;
		this.moveModes[0] = speed;
	}

	/**
	 * A standing player turns to the direction it was last told to face.
	 */
	void updatePose(int guard) {
		this.orientation = this.startOrientation * -77613671 * -800791079;
	}

	void overheadTextChanged(int guard) {
	}

	/**
	 * Posts the animation change that was only marked while players were decoded.
	 */
	void refresh() {
		if ((this.flags & 2) != 0) {
			this.flags &= ~2;
			this.animation.notifyAnimationChanged(-1);
		}
	}

	/**
	 * Forgets whether this player is a friend or a clan member, so it is looked up again.
	 */
	void refreshRelation(int guard) {
		this.friendState = 0;
		this.clanState = 0;
	}

	boolean isFriend() {
		if (this.friendState == 0) {
			this.friendState = this.username != null && Track.sharedPool.isFriend(this.username, true) ? 1 : 2;
		}

		return this.friendState == 1;
	}

	boolean isClanMate(byte guard) {
		if (this.clanState == 0) {
			this.clanState = this.username != null && ArchiveDecoder.cacheInstance != null && ArchiveDecoder.cacheInstance.containsName(this.username) ? 1 : 2;
		}

		return this.clanState == 1;
	}

	/**
	 * True when the local player may attack this one: both are on a team and the teams differ, or
	 * either has no team.
	 */
	static boolean canAttack(Player player, byte guard) {
		int own = Constants.localPlayer.team * 971214193;
		return own == 0 || player.team * 971214193 != own;
	}
}
