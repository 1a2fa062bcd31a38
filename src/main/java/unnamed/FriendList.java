package unnamed;

import net.runelite.api.Deque;
import net.runelite.api.FriendContainer;

/**
 * Name-indexed list of Friend2 entries that also records the world changes of known friends in
 * pendingLogins.
 */
public class FriendList extends NameIndexedList implements FriendContainer
{

	public NodeDeque pendingLogins = new NodeDeque();
	int sequence = 991335575;

	/**
	 * Checks if a target player is listed in the friend list.
	 * If friendsChat is true, the entry must also be on a world
	 * (world not 0).
	 *
	 * @param target name of player
	 * @param friendsChat true to also require a non-zero world
	 * @return true if the target is listed and, if required, on a world
	 */
	public boolean newHasFriend(NameKey target, boolean friendsChat)
	{
		// A missing entry counts as not listed, whatever friendsChat is.
		Friend2 friend2 = (Friend2)lookup(target, 1523344173);
		if (null == friend2)
		{
			return false;
		}
		else
		{
			// The world field is read through the 372329187 factor, as in the other friend checks
			// here.
			return !friendsChat || 372329187 * friend2.worldId != 0;
		}
	}

	public static final int MAX_CAPACITY = 200;
	public static final int REVISION = 51;

	/**
	 * Returns the pending login list
	 * @return the pending logins
	 */
	@Override
	public Deque getPendingLogins()
	{
		return pendingLogins;
	}

	/**
	 * Create a new friend entry of type Friend2.
	 * @param mode
	 * @return the Friend2
	 */
	@Override
	NameEntry newNode(byte mode)
	{
		try {
			return new Friend2();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sg.al(" + ')');
		}
	}

	/**
	 * Reads a friend update from the packet buffer.
	 * @param buffer to read updates from
	 * @param limit position limit to stop reading at
	 */
	public void readFriends(Buffer3 buffer, int limit, byte mode)
	{
		try {
		// Records are read back to back until the position reaches limit. Every field of a record
		// must be consumed, even when the record is dropped, or the next record starts misaligned.
		while (-602712499 * buffer.position < limit)
		{
			// Inside the loop mode must be 5, or the read throws IllegalStateException.
			if(mode != 5) {
				throw new IllegalStateException();
			}

			int persisted = 0;
			// A leading byte of 1 marks a record whose entry may still be listed under prev.
			final int readBoolean = Buffer3.readUnsignedByteStatic(buffer,(byte) 5);
			if (readBoolean == 1)
			{
				if(mode != 5) {
					throw new IllegalStateException();
				}
				persisted = 1;
			}

			// Both names are keyed with this list's context, so lookups under either name match
			// the stored keys.
			NameKey name = new NameKey(buffer.readStringNull((byte) 57), this.context);
			NameKey prev = new NameKey(buffer.readStringNull((byte) -50), this.context);
			int worldId = buffer.readUShortAlt(60619801);
			int rank = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
			int recruiterInfo = Buffer3.readUnsignedByteStatic(buffer, (byte)5);

			boolean recruiterFl = false;
			// Mask 2 sets flagOne and mask 1 sets flagTwo, so a value of 3 sets both. Other bits
			// are ignored.
			if ((recruiterInfo & 2) != 0)
			{
				if(mode != 5) {
					throw new IllegalStateException();
				}
				recruiterFl = true;
			}

			boolean recruiterApproved = false;
			if ((recruiterInfo & 1) != 0)
			{
				if(mode != 5) {
					throw new IllegalStateException();
				}
				recruiterApproved = true;
			}

			// Three extra fields follow only when the world is above zero. They are read and
			// discarded to keep the stream aligned.
			if (worldId > 0)
			{
				if(mode != 5) {
					throw new IllegalStateException();
				}
				buffer.readStringNull((byte) 35);
				Buffer3.readUnsignedByteStatic(buffer, (byte)5);
				buffer.readIntBE((byte)5);
			}

			// A trailing string ends every record and is also discarded.
			buffer.readStringNull((byte) -24);

			// A null name, or one failing hasKeyFlag, aborts the whole batch with
			// IllegalStateException.
			if (null == name || !NameKey.hasKeyFlag(name, (byte) -65))
			{
				if(mode != 5) {
					return;
				}
				throw new IllegalStateException();
			}

			Friend2 f = (Friend2)this.findPrimary(name, -2143645424);
			// An entry still listed under prev becomes the entry for name. If name already has its
			// own entry, the prev entry is removed instead, so the name is listed once.
			if (persisted != 0)
			{
				if(mode != 5) {
					throw new IllegalStateException();
				}
				Friend2 f2 = (Friend2)this.findPrimary(prev, -2138941418);
				if (f2 != null)
				{
					if(mode != 5) {
						throw new IllegalStateException();
					}
					if (f2 != f)
					{
						if(mode != 5) {
							return;
						}
						if (f != null)
						{
							NameIndexedList.removeNodeStatic(this, f2, 1121033943);
						}
						else
						{
							f = f2;
						}
					}
				}
			}

			if (null != f)
			{
				// The existing entry is rebound to name and prev before any world change is
				// handled.
				this.rebindChecked(f, name, prev, 956722922);
				if (372329187 * f.worldId != worldId)
				{
					if(mode != 5) {
						throw new IllegalStateException();
					}
					// A world change cancels an opposite change already queued for the same name.
					// Going online removes a queued world-0 record, and going offline removes a
					// queued online one; neither change is then added. In all other cases the
					// change is appended.
					boolean addPendingLogin = true;

					for (PendingWorldLogin friendLogin = (PendingWorldLogin) ChatMessage.pollQueue(this.pendingLogins); friendLogin != null; friendLogin = (PendingWorldLogin) this.pendingLogins.nextCursor())
					{
						if(mode != 5) {
							throw new IllegalStateException();
						}
						if (friendLogin.session.equals(name))
						{
							if (0 != worldId && friendLogin.world == 0)
							{
								if(mode != 5) {
									throw new IllegalStateException();
								}
								Bounds2.unlink(friendLogin);
								addPendingLogin = false;
							}
							else if (worldId == 0)
							{
								if(mode != 5) {
									return;
								}
								if (friendLogin.world != 0)
								{
									if(mode != 5) {
										throw new IllegalStateException();
									}
									Bounds2.unlink(friendLogin);
									addPendingLogin = false;
								}
							}
						}
					}

					if (addPendingLogin)
					{
						if(mode != 5) {
							throw new IllegalStateException();
						}
						this.pendingLogins.addLast(new PendingWorldLogin(name, worldId));
					}
				}
			}
			else
			{
				// New names are skipped once the list holds 400 entries. The record was already
				// fully read, so continuing keeps the stream in step.
				if (this.currentSize(17895425) >= INITIAL_SIZE)
					continue;

				if(mode != 5) {
					throw new IllegalStateException();
				}

				f = (Friend2)this.create(name, prev, (byte) 1);
			}

			// Only a change of world bumps sequence and gives the entry a fresh order value. An
			// entry moving from world -1 to world 0 gets the negated order.
			if (worldId != 372329187 * f.worldId)
			{
				this.sequence += 991335575;
				f.flags = ((-512349401 * (this.sequence)) - 1)*-642570687;
				if (f.worldId * 372329187 == -1 && 0 == worldId)
				{
					f.flags *= -1;
				}

				f.worldId = worldId * -890484021;
			}

			// Rank and both recruiter flags are overwritten by every record, even when the world
			// is unchanged.
			f.index = rank * 23224817;
			f.flagOne = recruiterFl;
			f.flagTwo = recruiterApproved;
		}

		// Sorting runs once after the whole batch, not once per record.
		this.sortIfNeeded(1493349409);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sg.as(" + ')');
		}
	}

	/**
	 * Same record layout and merge rules as readFriends, without the mode checks. A failing name
	 * throws IllegalStateException.
	 */
	public void readFriendUpdate(Buffer3 buffer, int limit) {
		while (-602712499 * buffer.position < limit) {
			final int readBoolean = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			int persisted = 0;
			if (readBoolean == 1) {
				persisted = 1;
			}

			NameKey name = new NameKey(buffer.readStringNull((byte) -18), this.context);
			NameKey prev = new NameKey(buffer.readStringNull((byte) -45), this.context);
			int worldId = buffer.readUShortAlt(1284899885);
			int rank = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			int recruiterInfo = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);

			boolean recruiterFl = (recruiterInfo & 2) != 0;

			boolean recruiterApproved = (recruiterInfo & 1) != 0;

			if (worldId > 0) {
				buffer.readStringNull((byte) -45);
				Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				buffer.readIntBE((byte) 5);
			}

			buffer.readStringNull((byte) 48);

			if (null == name || !NameKey.hasKeyFlag(name, (byte) -93)) {

				throw new IllegalStateException();
			}

			Friend2 f = (Friend2) this.findPrimary(name, -2141503970);
			if (persisted != 0) {
				Friend2 f2 = (Friend2) this.findPrimary(prev, -2134382589);
				if (f2 != null) {

					if (f2 != f) {

						if (f != null) {
							NameIndexedList.removeNodeStatic(this, f2, -1435921624);
						} else {
							f = f2;
						}
					}
				}
			}

			if (null != f) {
				this.rebindChecked(f, name, prev, -595730832);
				if (372329187 * f.worldId != worldId) {

					boolean addPendingLogin = true;

					for (PendingWorldLogin friendLogin = (PendingWorldLogin) ChatMessage.pollQueue(this.pendingLogins); friendLogin != null; friendLogin = (PendingWorldLogin) this.pendingLogins.nextCursor()) {

						if (friendLogin.session.equals(name)) {
							if (0 != worldId && friendLogin.world == 0) {

								Bounds2.unlink(friendLogin);
								addPendingLogin = false;
							} else if (worldId == 0) {

								if (friendLogin.world != 0) {

									Bounds2.unlink(friendLogin);
									addPendingLogin = false;
								}
							}
						}
					}

					if (addPendingLogin) {

						this.pendingLogins.addLast(new PendingWorldLogin(name, worldId));
					}
				}
			} else {
				if (this.currentSize(17895425) >= INITIAL_SIZE)
					continue;

				f = (Friend2) this.create(name, prev, (byte) 1);
			}

			if (worldId != 372329187 * f.worldId) {
				this.sequence += 991335575;
				f.flags = ((-512349401 * (this.sequence)) - 1) * -642570687;
				if (f.worldId * 372329187 == -1 && 0 == worldId) {
					f.flags *= -1;
				}

				f.worldId = worldId * -890484021;
			}

			f.index = rank * 23224817;
			f.flagOne = recruiterFl;
			f.flagTwo = recruiterApproved;
		}
		this.sortIfNeeded(1346476486);
	}

	/**
	 * Same record reading and merging as readFriendUpdate.
	 */
	public void readFriendUpdateAlt(Buffer3 buffer, int limit) {
		while (-602712499 * buffer.position < limit) {
			final int readBoolean = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			int persisted = 0;
			if (readBoolean == 1) {
				persisted = 1;
			}

			NameKey name = new NameKey(buffer.readStringNull((byte) -33), this.context);
			NameKey prev = new NameKey(buffer.readStringNull((byte) -7), this.context);
			int worldId = buffer.readUShortAlt(1549389062);
			int rank = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			int recruiterInfo = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);

			boolean recruiterFl = (recruiterInfo & 2) != 0;

			boolean recruiterApproved = (recruiterInfo & 1) != 0;

			if (worldId > 0) {
				buffer.readStringNull((byte) -37);
				Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				buffer.readIntBE((byte) 5);
			}

			buffer.readStringNull((byte) -3);

			if (null == name || !NameKey.hasKeyFlag(name, (byte) -23)) {

				throw new IllegalStateException();
			}

			Friend2 f = (Friend2) this.findPrimary(name, -2143508730);
			if (persisted != 0) {
				Friend2 f2 = (Friend2) this.findPrimary(prev, -2138505555);
				if (f2 != null) {

					if (f2 != f) {

						if (f != null) {
							NameIndexedList.removeNodeStatic(this, f2, 490888154);
						} else {
							f = f2;
						}
					}
				}
			}

			if (null != f) {
				this.rebindChecked(f, name, prev, -604171388);
				if (372329187 * f.worldId != worldId) {

					boolean addPendingLogin = true;

					for (PendingWorldLogin friendLogin = (PendingWorldLogin) ChatMessage.pollQueue(this.pendingLogins); friendLogin != null; friendLogin = (PendingWorldLogin) this.pendingLogins.nextCursor()) {

						if (friendLogin.session.equals(name)) {
							if (0 != worldId && friendLogin.world == 0) {

								Bounds2.unlink(friendLogin);
								addPendingLogin = false;
							} else if (worldId == 0) {

								if (friendLogin.world != 0) {

									Bounds2.unlink(friendLogin);
									addPendingLogin = false;
								}
							}
						}
					}

					if (addPendingLogin) {

						this.pendingLogins.addLast(new PendingWorldLogin(name, worldId));
					}
				}
			} else {
				if (this.currentSize(17895425) >= INITIAL_SIZE)
					continue;

				f = (Friend2) this.create(name, prev, (byte) 1);
			}

			if (worldId != 372329187 * f.worldId) {
				this.sequence += 991335575;
				f.flags = ((-512349401 * (this.sequence)) - 1) * -642570687;
				if (f.worldId * 372329187 == -1 && 0 == worldId) {
					f.flags *= -1;
				}

				f.worldId = worldId * -890484021;
			}

			f.index = rank * 23224817;
			f.flagOne = recruiterFl;
			f.flagTwo = recruiterApproved;
		}
		this.sortIfNeeded(1902506106);
	}

	/**
	 * Checks if the name is listed; when friendsChat is true,
	 * the entry must also be on a world.
	 * @param friendsChat true to also require a non-zero world
	 */
	public boolean hasFriend(NameKey name, boolean friendsChat)
	{
		Friend2 friend2 = (Friend2) lookup(name, 1523344173);
		if (null == friend2)
			return false;
		else
			return (!friendsChat || 372329187 * friend2.worldId != 0);
	}

	/**
	 * Checks if the name is listed; when friendsChat is true,
	 * the entry must also be on a world.
	 * @param friendsChat true to also require a non-zero world
	 */
	public boolean containsFriend(NameKey name, boolean friendsChat)
	{
		Friend2 friend2 = (Friend2) lookup(name, 1610930231);
		if (null == friend2)
			return false;
		else
			return (!friendsChat || 372329187 * friend2.worldId != 0);
	}

	/**
	 * Checks if the name is listed; when friendsChat is true,
	 * the entry must also be on a world.
	 * @param friendsChat true to also require a non-zero world
	 */
	public boolean hasFriendEntry(NameKey name, boolean friendsChat)
	{
		Friend2 friend2 = (Friend2)lookup(name, 1166073707);
		if (null == friend2)
			return false;
		else
			return (!friendsChat || 372329187 * friend2.worldId != 0);
	}

	/**
	 * Checks if the name is listed; when friendsChat is true,
	 * the entry must also be on a world.
	 * @param friendsChat true to also require a non-zero world
	 */
	public boolean checkFriend(NameKey name, boolean friendsChat, byte mode)
	{
		// The mode must be above 3. With mode 3 or less, every outcome except finding the entry
		// with friendsChat false throws IllegalStateException.
		try {
			Friend2 friend2 = (Friend2)this.lookup(name, -269870387);
			if (null == friend2)
			{
				if (mode <= 3) {
					throw new IllegalStateException();
				}
				return false;
			}
			if (friendsChat)
			{
				if (mode <= 3) {
					throw new IllegalStateException();
				}
				if (372329187 * friend2.worldId == 0)
				{
					if (mode <= 3) {
						throw new IllegalStateException();
					}
					return false;
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sg.ac(" + ')');
		}
	}

	/**
	 * Construct a new FriendList bound to the given context
	 * @param context
	 */
	public FriendList(EntityKind context) {
		// A capacity of 400 matches INITIAL_SIZE and the size limit that stops new entries while
		// reading.
		super(INITIAL_SIZE);
		this.context = context;
	}

	/**
	 * Forwards the arguments to EntityQueue.removeLocation with the shared client state.
	 */
	static void sendFriendPacket(int index, int type, int updateType, int actionType, int permission, int extra)
	{
		try {
			EntityQueue.removeLocation(AsyncLoader.scene, index, type, updateType, actionType, permission, -146532074);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sg.kp(" + ')');
		}
	}


	/**
	 * Create a new array of Friend2 objects.
	 * @param size length of array
	 * @return array
	 */
	@Override
	NameEntry[] newArray(int size, byte mode) {
		try {
			return new Friend2[size];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sg.ab(" + ')');
		}
	}

	/**
	 * Create a new Friend2[]
	 * @param size length
	 * @return an array of Friend2
	 */
	@Override
	NameEntry[] newNodes(int size) {
		return new Friend2[size];
	}

	final EntityKind context;

	@Override
	NameEntry createNode() {
		return new Friend2();
	}

	static final int INITIAL_SIZE = 400;
}
