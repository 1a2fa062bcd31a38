/*
 * Keeps a name-keyed list of ChatMember entries that backs RuneLite's FriendsChatManager view of a
 * friends chat. The full readers (readFriendsChat, readChatFull and decodeFriendsChat) read the
 * same layout from a Buffer3: an owner string, a chat name as a base-37 long, a kick-rank byte and
 * a member count. When the count is not -1, the list is cleared and each member's name, world and
 * rank is read in. The single-member readers add, update or remove one entry. After every member
 * write, checkOwnerRank compares the member with the session's current name and, on a match,
 * copies the member's rank into rank. List callbacks post member events to the client callbacks.
 */
package unnamed;

import net.runelite.api.FriendsChatManager;
import net.runelite.api.FriendsChatMember;
import net.runelite.api.FriendsChatRank;
import net.runelite.api.events.FriendsChatMemberJoined;
import net.runelite.api.events.FriendsChatMemberLeft;

public class FriendsChat extends NameIndexedList implements FriendsChatManager {

	/**
	 * Passed to the NameIndexedList constructor as the list's capacity.
	 */
	static final int MAX_MEMBERS = 500;

	/**
	 * Passed as the second argument of every NameKey built from a name read off the wire.
	 */
	final EntityKind client;

	/**
	 * Its getByIndex result is compared with each member's current name to find the local user's
	 * own entry.
	 */
	final ContentSource session;

	/**
	 * Holds a scaled value, always written as -1755375749 * member.index; getRank multiplies it by
	 * 1609222115 to read it back.
	 */
	public int rank;

	public String owner = null;

	public String name = null;

	/**
	 * Raw signed byte from the buffer; getKickRank turns it into a FriendsChatRank through
	 * valueOf.
	 */
	public byte kickRank;

    /**
     * Changed by every member write; the new value, times 734901931 minus one, goes to
     * setPosition, so each write passes a fresh sequence value.
     */
    int memberSeq = 1559532547;

	/**
	 * currentSize is read again on each pass, so the loop bound follows the list as it stands.
	 */
	public final void updateAllMembers() {
		for (int index = 0; index < this.currentSize(17895425); ++index) {
			((ChatMember) this.getAt(index, (byte) -8)).resetPrimaryAlt(-1848232569);
		}
	}

	public byte getKickRankCode() {
		return this.kickRank;
	}

	// Encodes the name as base 37 (letters 1-26, digits 27-36) and stores its normalised form as owner.
	final void setOwnerName(String text, int guard) {
		try {
			long encoded = 0L;
			int length = text.length();

			for (int index = 0; index < length; ++index) {
				// Shifting before adding makes each character one base-37 digit: "ab" gives 0*37+1
				// = 1, then 1*37+2 = 39.
				encoded *= 37L;
				char c = text.charAt(index);
				decode: {
					if (c >= 65 && c <= 90) {
						// Every caller in this class passes 988168988; any other guard throws here
						// or, in the digit branch, returns without setting owner.
						if (guard != 988168988) {
							throw new IllegalStateException();
						}

						encoded += (long) (c + 1 - 65);
					} else {
						if (c >= 97) {
							if (guard != 988168988) {
								throw new IllegalStateException();
							}

							if (c <= 122) {
								if (guard != 988168988) {
									throw new IllegalStateException();
								}

								encoded += (long) (1 + c - 97);
								break decode;
							}
						}

						// A character that is neither a letter nor a digit adds nothing, but the
						// shift above still happens, so it counts as a zero digit: "a b" gives 1,
						// then 37, then 1371.
						if (c >= 48) {
							if (guard != 988168988) {
								return;
							}

							if (c <= 57) {
								encoded += (long) (27 + c - 48);
							}
						}
					}
				}

				// Checked after each character, so once encoded reaches the bound, the rest of the
				// text is ignored.
				if (encoded >= 177917621779460413L) {
					break;
				}
			}

			// Drops trailing zero digits left by trailing non-alphanumerics, so "ab " (1443)
			// becomes 39, the same as "ab"; the zero test ends the loop for empty text.
			while (0L == encoded % 37L && 0L != encoded) {
				if (guard != 988168988) {
					throw new IllegalStateException();
				}

				encoded /= 37L;
			}

			// A null decode is replaced by "", so owner is never null after this method returns
			// normally.
			String decoded = WindowScheduler.decodeBase37Name(encoded);
			if (decoded == null) {
				decoded = "";
			}

			this.owner = decoded;
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown wrapped by Mode3.wrapError with this method's tag.
			throw Mode3.wrapError(e, "sq.as(" + ')');
		}
	}

	@Override
	NameEntry createNode() {
		return new ChatMember();
	}

	public int getRank() {
		return this.rank * 1609222115;
	}

	/**
	 * Reads the same layout as readFriendsChat into the given chat.
	 */
	public static void decodeFriendsChat(FriendsChat chat, Buffer3 buffer) {
		if (chat == null) {
			chat.readMemberAdd(buffer);
		}

		chat.setOwnerName(buffer.readStringNull((byte) 2), 988168988);
		long encodedName = buffer.readLong((byte) 8);
		String chatName;
		// The chat name arrives as a base-37 encoded long.
		if (encodedName > 0L && encodedName < 6582952005840035281L) {
			if (0L == encodedName % 37L) {
				chatName = null;
			} else {
				int digits = 0;

				// Counts the base-37 digits only to size the StringBuilder.
				for (long rest = encodedName; 0L != rest; rest /= 37L) {
					++digits;
				}

				StringBuilder builder = new StringBuilder(digits);

				while (0L != encodedName) {
					long previous = encodedName;
					encodedName /= 37L;
					// Digits come out least significant first and index CharTable.chars; 39 yields
					// chars[2] and then chars[1], and reverse puts them in order as chars[1]
					// chars[2].
					builder.append(CharTable.chars[(int) (previous - 37L * encodedName)]);
				}

				chatName = builder.reverse().toString();
			}
		} else {
			chatName = null;
		}

		// The decoded name is re-encoded and normalised by setNameEncoded before it is stored in
		// name.
		setNameEncoded(chat, chatName, (byte) -68);
		chat.kickRank = buffer.readByteChecked(1554844680);
		int count = buffer.readSmartMinus(1508353277);
		// A count of -1 marks a header-only update: owner, name and kick rank change, but the
		// member list is kept.
		if (count == -1) {
			return;
		}

		// Otherwise the list is emptied first, so a count of 0 leaves no members.
		chat.clear((byte) 4);

		for (int index = 0; index < count; ++index) {
			// createStatic inserts a new node under the key read from the buffer.
			ChatMember member = (ChatMember) NameIndexedList.createStatic(chat, new NameKey(buffer.readStringNull((byte) 51), chat.client), -1214156010);
			member.setPosition(buffer.readUShortAlt(-66538073), (chat.memberSeq += 1559532547) * 734901931 - 1, -1385427124);
			member.index = 23224817 * buffer.readByteChecked(2135346996);
			// This string is read only to move the buffer past it.
			buffer.readStringNull((byte) 5);
			checkOwnerRank(chat, member, -1965813233);
		}

	}

	/**
	 * Sets chat.rank only when the member's current name equals the session's name and guard is
	 * below -1252800549; every caller in this class passes a value below that bound.
	 */
	public static void checkOwnerRank(FriendsChat chat, ChatMember member, int guard) {
		if (chat == null) {
			chat.setOwnerRankFrom(member, guard);
		}

		try {
			if (member.getCurrentNode().equals(chat.session.getByIndex(-483132180))) {
				if (guard >= -1252800549) {
					return;
				}

				chat.rank = -1755375749 * member.index;
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sq.ag(" + ')');
		}
	}

	/**
	 * Same layout and steps as decodeFriendsChat, applied to this list; a guard of -1201395829
	 * throws at every checkpoint, and the exception is wrapped.
	 */
	public final void readFriendsChat(Buffer3 buffer, int guard) {
		try {
			this.setOwnerName(buffer.readStringNull((byte) -25), 988168988);
			long encodedName = buffer.readLong((byte) 8);
			String chatName;
			if (encodedName > 0L) {
				if (guard == -1201395829) {
					throw new IllegalStateException();
				}

				if (encodedName < 6582952005840035281L) {
					if (0L == encodedName % 37L) {
						if (guard == -1201395829) {
							throw new IllegalStateException();
						}

						chatName = null;
					} else {
						int digits = 0;

						for (long rest = encodedName; 0L != rest; rest /= 37L) {
							if (guard == -1201395829) {
								throw new IllegalStateException();
							}

							++digits;
						}

						StringBuilder builder = new StringBuilder(digits);

						while (0L != encodedName) {
							if (guard == -1201395829) {
								throw new IllegalStateException();
							}

							long previous = encodedName;
							encodedName /= 37L;
							builder.append(CharTable.chars[(int) (previous - 37L * encodedName)]);
						}

						chatName = builder.reverse().toString();
					}
				} else {
					if (guard == -1201395829) {
						throw new IllegalStateException();
					}

					chatName = null;
				}
			} else {
				chatName = null;
			}

			setNameEncoded(this, chatName, (byte) -72);
			this.kickRank = buffer.readByteChecked(1736251881);
			int count = buffer.readSmartMinus(275291929);
			if (count == -1) {
				if (guard == -1201395829) {
					throw new IllegalStateException();
				}

				return;
			}

			// Runs only after a real count, so earlier members never mix with the new full list.
			this.clear((byte) 4);

			for (int index = 0; index < count; ++index) {
				if (guard == -1201395829) {
					throw new IllegalStateException();
				}

				ChatMember member = (ChatMember) NameIndexedList.createStatic(this, new NameKey(buffer.readStringNull((byte) -52), this.client), -2098687175);
				member.setPosition(buffer.readUShortAlt(2127544959), (this.memberSeq += 1559532547) * 734901931 - 1, -329272669);
				member.index = 23224817 * buffer.readByteChecked(2119108506);
				buffer.readStringNull((byte) 9);
				checkOwnerRank(this, member, -1517911516);
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sq.ah(" + ')');
		}
	}

	public final void resetAllMembers() {
		for (int index = 0; index < this.currentSize(17895425); ++index) {
			((ChatMember) this.getAt(index, (byte) -88)).resetPrimaryAlt(-1848232569);
		}
	}

	/**
	 * Checks access through FlaggedValueSetting.checkAccess, then swaps two slots in whichever
	 * backing array matches array.type: int, long or object. Both indices must be at least 0 and
	 * below getSize, and guard must be below -32189175. Any failed check ends in a wrapped
	 * exception. Swapping 0 and 2 in [5, 6, 7] gives [7, 6, 5].
	 */
	public static void swapElements(ValueArray array, int first, int second, int guard) {
		try {
			FlaggedValueSetting.checkAccess(array, null, true, (short) 24544);
			if (first >= 0 && second >= 0 && first < array.getSize(1996163534)) {
				if (guard >= -32189175) {
					throw new IllegalStateException();
				}

				if (second < array.getSize(1976727619)) {
					// Equal indices leave the array as it is and return normally.
					if (second != first) {
						if (guard >= -32189175) {
							throw new IllegalStateException();
						}

						if (VarType.INTEGER_TYPE == array.type) {
							int[] ints = array.getIntData(2062662659);
							int swapInt = ints[first];
							ints[first] = ints[second];
							ints[second] = swapInt;
						} else if (VarType.LONG_TYPE == array.type) {
							if (guard >= -32189175) {
								throw new IllegalStateException();
							}

							long[] longs = array.getLongArrayRaw((byte) -5);
							long swapLong = longs[first];
							longs[first] = longs[second];
							longs[second] = swapLong;
						} else {
							Object[] objects = array.getObjectArray(-1671068294);
							Object swapObject = objects[first];
							objects[first] = objects[second];
							objects[second] = swapObject;
						}
					}

					return;
				}

				if (guard >= -32189175) {
					return;
				}
			}

			throw new RuntimeException();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sq.ag(" + ')');
		}
	}

	@Override
	NameEntry newNode(byte guard) {
		try {
			return new ChatMember();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sq.al(" + ')');
		}
	}

	/**
	 * The same base-37 normalisation as setOwnerName, without a guard or exception wrapping.
	 */
	final void setOwnerFromName(String text) {
		long encoded = 0L;
		int length = text.length();

		for (int index = 0; index < length; ++index) {
			encoded *= 37L;
			char c = text.charAt(index);
			if (c >= 65 && c <= 90) {
				encoded += (long) (c + 1 - 65);
			} else if (c >= 97 && c <= 122) {
				encoded += (long) (1 + c - 97);
			} else if (c >= 48 && c <= 57) {
				encoded += (long) (27 + c - 48);
			}

			if (encoded >= 177917621779460413L) {
				break;
			}
		}

		while (0L == encoded % 37L && 0L != encoded) {
			encoded /= 37L;
		}

		String decoded = WindowScheduler.decodeBase37Name(encoded);
		if (decoded == null) {
			decoded = "";
		}

		this.owner = decoded;
	}

	/**
	 * Same full-list read as readFriendsChat, without a guard or exception wrapping.
	 */
	public final void readChatFull(Buffer3 buffer) {
		this.setOwnerName(buffer.readStringNull((byte) 33), 988168988);
		long encodedName = buffer.readLong((byte) 8);
		String chatName;
		if (encodedName > 0L && encodedName < 6582952005840035281L) {
			if (0L == encodedName % 37L) {
				chatName = null;
			} else {
				int digits = 0;

				for (long rest = encodedName; 0L != rest; rest /= 37L) {
					++digits;
				}

				StringBuilder builder = new StringBuilder(digits);

				while (0L != encodedName) {
					long previous = encodedName;
					encodedName /= 37L;
					builder.append(CharTable.chars[(int) (previous - 37L * encodedName)]);
				}

				chatName = builder.reverse().toString();
			}
		} else {
			chatName = null;
		}

		setNameEncoded(this, chatName, (byte) -34);
		this.kickRank = buffer.readByteChecked(2102336641);
		int count = buffer.readSmartMinus(-1727074373);
		if (count == -1) {
			return;
		}

		this.clear((byte) 4);

		for (int index = 0; index < count; ++index) {
			ChatMember member = (ChatMember) NameIndexedList.createStatic(this, new NameKey(buffer.readStringNull((byte) -45), this.client), -791192336);
			member.setPosition(buffer.readUShortAlt(706888637), (this.memberSeq += 1559532547) * 734901931 - 1, -117456562);
			member.index = 23224817 * buffer.readByteChecked(1944905512);
			buffer.readStringNull((byte) 9);
			checkOwnerRank(this, member, -1614185153);
		}

	}

	@Override
	NameEntry[] newArray(int size, byte guard) {
		try {
			return new ChatMember[size];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sq.ab(" + ')');
		}
	}

	/**
	 * Overwrites all three components of a non-null vector.
	 */
	public static void setVector(Vector3 vector, float x, float y, float z) {
		if (vector == null) {
			vector.normalize();
		} else {
			vector.x = x;
			vector.y = y;
			vector.z = z;
		}
	}

	/**
	 * Clears the manager's request field.
	 */
	public static void clearReference(ConfigManager manager) {
		if (manager == null) {
			manager.getItemList();
		}

		manager.request = null;
	}

	@Override
	public FriendsChatRank getKickRank() {
		return FriendsChatRank.valueOf(this.getKickRankCode());
	}

	/**
	 * Reads one member record: name, world, rank byte and, outside the removal branch, one skipped
	 * string.
	 */
	public final void readMemberUpdate(Buffer3 buffer) {
		NameKey key = new NameKey(buffer.readStringNull((byte) -23), this.client);
		int world = buffer.readUShortAlt(622129590);
		byte memberRank = buffer.readByteChecked(1894277092);
		boolean leaving = false;
		if (memberRank == 222938871) {
			leaving = true;
		}

		if (leaving) {
			if (this.currentSize(17895425) == 0) {
				return;
			}

			ChatMember existing = (ChatMember) this.findPrimary(key, -2141783114);
			// Removes only when the stored getLevel value equals the world just read.
			if (null != existing && existing.getLevel(1490974681) == world) {
				NameIndexedList.removeNodeStatic(this, existing, -1978995548);
			}
		} else {
			buffer.readStringNull((byte) 22);
			ChatMember member = (ChatMember) this.findPrimary(key, -2135146782);
			if (null == member) {
				// A new entry is added only while currentSize is not above the scaled capacity; an
				// entry that already exists is updated either way.
				if (this.currentSize(17895425) > this.capacity * -876313946) {
					return;
				}

				member = (ChatMember) NameIndexedList.createStatic(this, key, -843106184);
			}

			// Unlike the other member writers, this one moves memberSeq by subtracting 815144533.
			member.setPosition(world, (this.memberSeq -= 815144533) * 734901931 - 1, -1388656205);
			member.index = memberRank * -1255409566;
			checkOwnerRank(this, member, -1816700583);
		}

	}

	/**
	 * Handles one member record; a rank byte of -128 means the member is leaving, and any other
	 * value adds or updates the member.
	 */
	public final void readMemberAdd(Buffer3 buffer) {
		NameKey key = new NameKey(buffer.readStringNull((byte) -73), this.client);
		int world = buffer.readUShortAlt(1564997064);
		byte memberRank = buffer.readByteChecked(1653132587);
		boolean leaving = false;
		if (memberRank == -128) {
			leaving = true;
		}

		if (leaving) {
			// An empty list has nothing to remove, so the lookup is skipped.
			if (this.currentSize(17895425) == 0) {
				return;
			}

			ChatMember existing = (ChatMember) this.findPrimary(key, -2134539845);
			// A leave record for a different world than the stored one leaves the entry in place.
			if (null != existing && existing.getLevel(1119805339) == world) {
				NameIndexedList.removeNodeStatic(this, existing, -77273058);
			}
		} else {
			// The extra string is present only in non-leaving records, and is read to keep the
			// buffer aligned.
			buffer.readStringNull((byte) -60);
			ChatMember member = (ChatMember) this.findPrimary(key, -2146251017);
			if (null == member) {
				if (this.currentSize(17895425) > this.capacity * -1617087839) {
					return;
				}

				member = (ChatMember) NameIndexedList.createStatic(this, key, -1229246609);
			}

			member.setPosition(world, (this.memberSeq += 1559532547) * 734901931 - 1, -833658274);
			member.index = memberRank * 23224817;
			checkOwnerRank(this, member, -1881955026);
		}

	}

	/**
	 * Reads and handles a record exactly as readMemberAdd does; a rank of -128 removes the member,
	 * and any other value adds or updates it.
	 */
	public final void readMemberRemove(Buffer3 buffer) {
		NameKey key = new NameKey(buffer.readStringNull((byte) -27), this.client);
		int world = buffer.readUShortAlt(195525975);
		byte memberRank = buffer.readByteChecked(1993599074);
		boolean leaving = false;
		if (memberRank == -128) {
			leaving = true;
		}

		if (leaving) {
			if (this.currentSize(17895425) == 0) {
				return;
			}

			ChatMember existing = (ChatMember) this.findPrimary(key, -2138129020);
			if (null != existing && existing.getLevel(1758833128) == world) {
				NameIndexedList.removeNodeStatic(this, existing, -1892303162);
			}
		} else {
			buffer.readStringNull((byte) -11);
			ChatMember member = (ChatMember) this.findPrimary(key, -2138497672);
			if (null == member) {
				if (this.currentSize(17895425) > this.capacity * -862026153) {
					return;
				}

				member = (ChatMember) NameIndexedList.createStatic(this, key, -1620937524);
			}

			member.setPosition(world, (this.memberSeq += 1559532547) * 734901931 - 1, -1507305525);
			member.index = memberRank * 23224817;
			checkOwnerRank(this, member, -1941106274);
		}

	}

	public final void notifyAllMembers() {
		for (int index = 0; index < this.currentSize(17895425); ++index) {
			((ChatMember) this.getAt(index, (byte) -105)).resetPrimaryAlt(-1848232569);
		}
	}

	/**
	 * Same normalisation as setOwnerFromName, storing the result in the given chat's owner.
	 */
	public static void setOwnerNameStatic(FriendsChat chat, String text) {
		if (chat == null) {
			chat.flushAllMembers();
		} else {
			long encoded = 0L;
			int length = text.length();

			for (int index = 0; index < length; ++index) {
				encoded *= 37L;
				char c = text.charAt(index);
				if (c >= 65 && c <= 90) {
					encoded += (long) (c + 1 - 65);
				} else if (c >= 97 && c <= 122) {
					encoded += (long) (1 + c - 97);
				} else if (c >= 48 && c <= 57) {
					encoded += (long) (27 + c - 48);
				}

				if (encoded >= 177917621779460413L) {
					break;
				}
			}

			while (0L == encoded % 37L && 0L != encoded) {
				encoded /= 37L;
			}

			String decoded = WindowScheduler.decodeBase37Name(encoded);
			if (decoded == null) {
				decoded = "";
			}

			chat.owner = decoded;
		}
	}

	/**
	 * Normalises text the same way as setOwnerName but stores the result in chat.name. Guard must
	 * be below 2: any larger value throws at the first checkpoint it reaches, including the
	 * trailing-zero loop when text is empty.
	 */
	public static void setNameEncoded(FriendsChat chat, String text, byte guard) {
		if (chat == null) {
			chat.setOwnerNameEncoded(text, guard);
		} else {
			try {
				long encoded = 0L;
				int length = text.length();

				for (int index = 0; index < length; ++index) {
					if (guard >= 2) {
						throw new IllegalStateException();
					}

					encoded *= 37L;
					char c = text.charAt(index);
					decode: {
						if (c >= 65) {
							if (guard >= 2) {
								throw new IllegalStateException();
							}

							if (c <= 90) {
								if (guard >= 2) {
									throw new IllegalStateException();
								}

								encoded += (long) (c + 1 - 65);
								break decode;
							}
						}

						if (c >= 97 && c <= 122) {
							encoded += (long) (c + 1 - 97);
						} else if (c >= 48) {
							if (guard >= 2) {
								throw new IllegalStateException();
							}

							if (c <= 57) {
								encoded += (long) (27 + c - 48);
							}
						}
					}

					if (encoded >= 177917621779460413L) {
						if (guard >= 2) {
							throw new IllegalStateException();
						}
						break;
					}
				}

				// The zero test inside the loop ends it for an all-zero value, which would
				// otherwise divide forever.
				while (encoded % 37L == 0L) {
					if (guard >= 2) {
						throw new IllegalStateException();
					}

					if (encoded == 0L) {
						break;
					}

					if (guard >= 2) {
						throw new IllegalStateException();
					}

					encoded /= 37L;
				}

				String decoded = WindowScheduler.decodeBase37Name(encoded);
				if (decoded == null) {
					if (guard >= 2) {
						return;
					}

					decoded = "";
				}

				chat.name = decoded;
			} catch (RuntimeException e) {
				throw Mode3.wrapError(e, "sq.ac(" + ')');
			}
		}
	}

	/**
	 * Guard must be 0 for each member visited; with an empty list, any guard returns without
	 * throwing.
	 */
	public static void flushAllMembersStatic(FriendsChat chat, byte guard) {
		if (chat == null) {
			chat.resetMembersChecked(guard);
		}

		try {
			for (int index = 0; index < chat.currentSize(17895425); ++index) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				((ChatMember) chat.getAt(index, (byte) -116)).resetPrimaryAlt(-1848232569);
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sq.aj(" + ')');
		}
	}

	public final void flushAllMembers() {
		for (int index = 0; index < this.currentSize(17895425); ++index) {
			((ChatMember) this.getAt(index, (byte) -91)).resetPrimaryAlt(-1848232569);
		}
	}

	@Override
	public FriendsChatRank getMyRank() {
		return FriendsChatRank.valueOf(this.getRank());
	}

	public final void tickAllMembers() {
		for (int index = 0; index < this.currentSize(17895425); ++index) {
			((ChatMember) this.getAt(index, (byte) -39)).resetPrimaryAlt(-1848232569);
		}
	}

	/**
	 * Same record handling as readMemberAdd. A guard of -834774859 throws or returns early at each
	 * checkpoint, and in some cases does so without removing or adding the member.
	 */
	public final void readMemberChange(Buffer3 buffer, int guard) {
		try {
			NameKey key = new NameKey(buffer.readStringNull((byte) 89), this.client);
			int world = buffer.readUShortAlt(624152855);
			byte memberRank = buffer.readByteChecked(1724685782);
			boolean leaving = false;
			if (memberRank == -128) {
				if (guard == -834774859) {
					throw new IllegalStateException();
				}

				leaving = true;
			}

			if (leaving) {
				if (guard == -834774859) {
					throw new IllegalStateException();
				}

				if (this.currentSize(17895425) == 0) {
					if (guard == -834774859) {
						throw new IllegalStateException();
					}

					return;
				}

				ChatMember existing = (ChatMember) this.findPrimary(key, -2140669314);
				if (null != existing) {
					if (guard == -834774859) {
						throw new IllegalStateException();
					}

					if (existing.getLevel(1863516603) == world) {
						if (guard == -834774859) {
							return;
						}

						NameIndexedList.removeNodeStatic(this, existing, -287319547);
					}
				}
			} else {
				buffer.readStringNull((byte) -39);
				ChatMember member = (ChatMember) this.findPrimary(key, -2134897062);
				if (null == member) {
					if (guard == -834774859) {
						return;
					}

					// The same capacity rule as in readMemberAdd: existing members are always
					// updated, and new ones are added only while there is room.
					if (this.currentSize(17895425) > this.capacity * -862026153) {
						if (guard == -834774859) {
							throw new IllegalStateException();
						}

						return;
					}

					member = (ChatMember) NameIndexedList.createStatic(this, key, -452622002);
				}

				member.setPosition(world, (this.memberSeq += 1559532547) * 734901931 - 1, -505503080);
				member.index = memberRank * 23224817;
				checkOwnerRank(this, member, -1916679090);
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sq.ap(" + ')');
		}
	}

	@Override
	public String getOwner() {
		return this.owner;
	}

	@Override
	NameEntry[] newNodes(int size) {
		return new ChatMember[size];
	}

	/**
	 * The check that checkOwnerRank makes, without a guard bound: on a name match it always sets
	 * rank.
	 */
	final void checkOwnerName(ChatMember member) {
		if (member.getCurrentNode().equals(this.session.getByIndex(-390453908))) {
			this.rank = -1755375749 * member.index;
		}

	}

	public static void refreshAllMembersStatic(FriendsChat chat) {
		if (chat == null) {
			chat.notifyAllMembers();
		}

		for (int index = 0; index < chat.currentSize(17895425); ++index) {
			((ChatMember) chat.getAt(index, (byte) -65)).resetPrimaryAlt(-1848232569);
		}

	}

	/**
	 * Calls resetFriendState on each member; guard must be below 1 whenever the list is non-empty.
	 */
	public static void tickAllMembersStatic(FriendsChat chat, byte guard) {
		if (chat == null) {
			chat.notifyMembersUpdated(guard);
		}

		try {
			for (int index = 0; index < chat.currentSize(17895425); ++index) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}

				((ChatMember) chat.getAt(index, (byte) -34)).resetFriendState((byte) -37);
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sq.am(" + ')');
		}
	}

	/**
	 * The list is created with MAX_MEMBERS capacity; client and session are fixed for this
	 * object's lifetime.
	 */
	public FriendsChat(EntityKind client, ContentSource session) {
		super(MAX_MEMBERS);
		this.client = client;
		this.session = session;
	}

	/**
	 * Masking with 16383 keeps the low 14 bits, so 16385 reads slot 1 and -1 reads slot 16383.
	 */
	public static int getLookupValue(int index, int guard) {
		try {
			return LookupTable.values[index & 16383];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sq.av(" + ')');
		}
	}

	@Override
	public void onRenamed(NameKey key, NameKey nodeKey)
	{
		// Looks up the entry stored under key; if there is one, a FriendsChatMemberJoined event
		// for it is posted as deferred through the client callbacks.
		FriendsChatMember prev = (FriendsChatMember) getByName(key);

		if (prev == null)
		{
			return;
		}

		FriendsChatMemberJoined p = new FriendsChatMemberJoined(prev);
		ClientHolder2.instance.getCallbacks().postDeferred(p);
	}

	@Override
	public String getName()
	{
		return name;
	}

	public static void setOwnerRankIfMatch(FriendsChat chat, ChatMember member)
	{
		if (chat == null)
		{
			chat.getName();
		}

		if (member.getCurrentNode().equals(chat.session.getByIndex(-354286061)))
		{
			chat.rank = -1755375749 * member.index;
		}
	}

	@Override
	public void onNodeAdded(NameEntry n)
	{
		// Looks up the entry by the node's current name and, if found, posts a deferred
		// FriendsChatMemberLeft event for it.
		FriendsChatMember prev = (FriendsChatMember) getByName(n.getCurrentNode());

		if (prev == null)
		{
			return;
		}

		FriendsChatMemberLeft p = new FriendsChatMemberLeft(prev);
		ClientHolder2.instance.getCallbacks().postDeferred(p);
	}

	/**
	 * Instance form of tickAllMembersStatic, with the same guard rule.
	 */
	public final void notifyMembersUpdated(byte guard) {
		try {
			for (int index = 0; index < this.currentSize(17895425); ++index) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}

				((ChatMember) this.getAt(index, (byte) -34)).resetFriendState((byte) -37);
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sq.am(" + ')');
		}
	}

	/**
	 * Calls updateFriendState on each member; guard must be 0 whenever the list is non-empty.
	 */
	public final void resetMembersChecked(byte guard) {
		try {
			for (int index = 0; index < this.currentSize(17895425); ++index) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				((ChatMember) this.getAt(index, (byte) -116)).updateFriendState(-1848232569);
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sq.aj(" + ')');
		}
	}

	/**
	 * Like checkOwnerRank, but the rank is taken from member.index.
	 */
	final void setOwnerRankFrom(ChatMember member, int guard) {
		try {
			if (member.getCurrentNode().equals(this.session.getByIndex(-483132180))) {
				if (guard >= -1252800549) {
					return;
				}

				this.rank = -1755375749 * member.index;
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sq.ag(" + ')');
		}
	}

	/**
	 * Same steps and guard rules as setNameEncoded, but the result is stored in owner.
	 */
	final void setOwnerNameEncoded(String text, byte guard) {
		try {
			long encoded = 0L;
			int length = text.length();

			for (int index = 0; index < length; ++index) {
				if (guard >= 2) {
					throw new IllegalStateException();
				}

				encoded *= 37L;
				char c = text.charAt(index);
				decode: {
					if (c >= 65) {
						if (guard >= 2) {
							throw new IllegalStateException();
						}

						if (c <= 90) {
							if (guard >= 2) {
								throw new IllegalStateException();
							}

							encoded += (long) (c + 1 - 65);
							break decode;
						}
					}

					if (c >= 97 && c <= 122) {
						encoded += (long) (c + 1 - 97);
					} else if (c >= 48) {
						if (guard >= 2) {
							throw new IllegalStateException();
						}

						if (c <= 57) {
							encoded += (long) (27 + c - 48);
						}
					}
				}

				if (encoded >= 177917621779460413L) {
					if (guard >= 2) {
						throw new IllegalStateException();
					}
					break;
				}
			}

			while (encoded % 37L == 0L) {
				if (guard >= 2) {
					throw new IllegalStateException();
				}

				if (encoded == 0L) {
					break;
				}

				if (guard >= 2) {
					throw new IllegalStateException();
				}

				encoded /= 37L;
			}

			String decoded = WindowScheduler.decodeBase37Name(encoded);
			if (decoded == null) {
				if (guard >= 2) {
					return;
				}

				decoded = "";
			}

			this.owner = decoded;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "sq.ac(" + ')');
		}
	}
}
