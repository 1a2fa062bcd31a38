/*
 * Keeps the local player's friendList and ignoreList, both built from the same host, and turns add
 * and remove requests into checks, chat messages and queued packets. Add paths build a NameKey,
 * drop names that fail NameKey.hasKeyFlag, then test capacity, self and existing membership in a
 * fixed order before queueing a packet on client.packetWriter. Removal paths take the entry out of
 * the list first and send a packet only if something was removed. After friendList changes or a
 * bulk read, every player found through client.playerIndices in each world view gets
 * refreshRelation, then chat entries are reset and friends chat members ticked.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Friend;
import net.runelite.api.Ignore;
import net.runelite.api.events.RemovedFriend;

public class FriendManager {
	
	/**
	 * Holds friend entries, read by checkFriend and lookup and refilled by readFriends, plus the
	 * pendingLogins queue that the pruning loops drain; the 200-entry limit tests use its size.
	 */
	public final FriendList friendList;
	
	/**
	 * Despite the names of isInFriendList, isFriendListed, containsFriend and similar, those
	 * membership tests query this list, and the delete methods remove from it; its size is held
	 * against 100.
	 */
	public final GroundLoader ignoreList;
	
	/**
	 * Set to 0 by the clearing methods and to fixed constants by resetState, setIdle and the
	 * update readers; predicates multiply it by a constant and compare the product with 2, so 0
	 * always reads as not ready.
	 */
	int state = 0;
	
	static final int STATE_IDLE = 0;
	
	static final int STATE_ACTIVE = 1;
	
	/**
	 * Passed to both lists and to every NameKey built here, so keys made in this class and entries
	 * in the lists share the same host.
	 */
	final EntityKind host;
	
	static Archive pendingUpdate;
	static ClientPreferences cachedSender;
	static WorldViewImpl currentChannel;
	static int[] indexBuffer;
	public static final int FRIEND_LIMIT = 82;

	
	/**
	 * Writes a fixed constant rather than the 0 the clearing methods write; the predicates read it
	 * only through their own multipliers.
	 */
	final void resetState()
	{
		this.state = 1829466052;
	}
	
	/**
	 * True when the state product equals 2; in that case a guard at or below -2103372302 throws
	 * instead, and any RuntimeException is rethrown through Mode3.wrapError with a short tag.
	 */
	boolean isReady(int guard) {
		try {
			boolean ready;
			if(this.state * -1342717683 == 2) {
				if(guard <= -2103372302) {
					throw new IllegalStateException();
				}
				
				ready = true;
			} else {
				ready = false;
			}
			
			return ready;
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.au(" + ')');
		}
	}
	
	/**
	 * Passes -424679170, the one guard value isFriendOrSelf accepts, so the guard checks never
	 * throw from this path.
	 */
	public boolean isFriend(NameKey key, boolean force) {
		return isFriendOrSelf(this, key, force, -424679170);
	}
	
	/**
	 * Reports that ignoreList cannot take another name: true if ignoreList.isFull, or if it holds
	 * 100 or more and the membership product is not 1. Example: 100 entries with product 0 gives
	 * true, the same 100 with product 1 gives false, so the 100 cap binds only for the first case.
	 * A guard of 771335465 throws on every path that reaches the size test.
	 */
	public static boolean isFull(FriendManager manager, int guard) {
		if(manager == null) {
			return manager.isChatAllowed(guard);
		}
		
		try {
			if(!manager.ignoreList.isFull((byte) 61)) {
				if(guard == 771335465) {
					throw new IllegalStateException();
				}
				
				if(manager.ignoreList.currentSize(17895425) >= 100) {
					if(guard == 771335465) {
						throw new IllegalStateException();
					}
					
					// Membership product 1 exempts the player from the 100 cap; only isFull on the
					// list itself can then report true.
					if(1 != client.membership * 1848443641) {
						if(guard == 771335465) {
							throw new IllegalStateException();
						}
						
						return true;
					}
				}
				
				return false;
			}
			
			return true;
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.ak(" + ')');
		}
	}
	
	/**
	 * For a widget whose type product is 0 and whose childIndex product is above -1, widens
	 * maxChildIndex or minChildIndex so scrollableHeight lies between them; a resizeMode at or
	 * below 1225333470 returns before any change. Example: bounds 2..10 and scrollableHeight 15
	 * move the max to 15 and leave the min alone.
	 */
	static void clampBounds(Actor3 widget, int scrollableHeight, int resizeMode) {
		try {
			if(widget.type * -1300290173 == 0) {
				if(resizeMode <= 1225333470) {
					return;
				}
				
				if(widget.childIndex * -64977777 > -1) {
					if(scrollableHeight > widget.maxChildIndex * -32189175) {
						if(resizeMode <= 1225333470) {
							throw new IllegalStateException();
						}
						
						widget.maxChildIndex = scrollableHeight * -2081076935;
					}
					
					if(scrollableHeight < widget.minChildIndex * -1983617125) {
						if(resizeMode <= 1225333470) {
							throw new IllegalStateException();
						}
						
						widget.minChildIndex = scrollableHeight * 750691987;
					}
				}
			}
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.ap(" + ')');
		}
	}
	
	// Announces and unlinks notifications older than five seconds.
	final void removeExpired(int guard) {
		try {
			// Starts at pollFirst and advances with pollCursor, unlinking matching entries as it
			// goes; any guard at or below 1541842573 returns on the first entry without announcing
			// anything.
			for(PendingWorldLogin entry = (PendingWorldLogin)this.friendList.pendingLogins.pollFirst(); null != entry; entry = (PendingWorldLogin)this.friendList.pendingLogins.pollCursor()) {
				if(guard <= 1541842573) {
					return;
				}
				
				// The timestamp divided by 1000 and less 5 is the cutoff. Example: a timestamp of
				// 1000000 gives 1000 - 5 = 995, so an entry whose creation product is 994 is
				// announced and unlinked while 995 stays queued.
				if(-2009898177 * entry.creationTime < ValueComparator.nextTimestamp(648893906) / 1000L - 5L) {
					if(guard <= 1541842573) {
						return;
					}
					
					// world above 0 gets the online suffix and exactly 0 the offline suffix; a
					// negative world gets no message but is still unlinked below.
					if(entry.world > 0) {
						if(guard <= 1541842573) {
							throw new IllegalStateException();
						}
						
						GameState2.dispatchCommand(5, "", entry.session + Strings.onlineSuffix, (byte)-76);
					}
					
					if(entry.world == 0) {
						if(guard <= 1541842573) {
							throw new IllegalStateException();
						}
						
						GameState2.dispatchCommand(5, "", entry.session + Strings.offlineSuffix, (byte) 51);
					}
					
					entry.unlink();
				}
			}
			
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.ap(" + ')');
		}
	}
	
	/**
	 * Builds a NAME_VALUE packet: a length byte one more than Buffer3.getEncodedLength(name),
	 * covering the value byte written after the string, then the C string, then the value through
	 * putByteReversed. sendIgnoreOp and sendDirectFriendOp write the same layout.
	 */
	static final void sendFriendOp(String name, int value) {
		PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.NAME_VALUE, client.packetWriter.callback, -1478579746);
		packet.buffer.putByte(Buffer3.getEncodedLength(name) + 1, -1545334755);
		packet.buffer.putCString(name, (byte)-126);
		packet.buffer.putByteReversed(value, -1886922803);
		client.packetWriter.queueMessage(packet, (byte)-30);
	}
	
	/**
	 * Answers membership in ignoreList, not friendList: null gives false, otherwise
	 * NameIndexedList.containsStatic decides. A guard of -2014114014 throws when the key is found
	 * or null; callers here pass other values.
	 */
	final boolean isInFriendList(NameKey key, int guard) {
		try {
			if(null == key) {
				if(guard == -2014114014) {
					throw new IllegalStateException();
				}
				
				return false;
			} else if(NameIndexedList.containsStatic(this.ignoreList, key, (byte) 0)) {
				if(guard == -2014114014) {
					throw new IllegalStateException();
				}
				
				return true;
			} else {
				return false;
			}
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.ag(" + ')');
		}
	}
	
	/**
	 * Same ignoreList test as isInFriendList without the guard or error wrapping.
	 */
	final boolean isFriendListed(NameKey key) {
		if(null == key) {
			return false;
		} else if(NameIndexedList.containsStatic(this.ignoreList, key,(byte) 0)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Ignore-add path, ending in an IGNORE_ADD packet. Order of checks: null or flag-less name
	 * does nothing, a full ignoreList shows the full message, the player's own name shows the self
	 * message, a name already in ignoreList shows the already-ignored message, a friend gets the
	 * remove-friend prompt, and only a name passing all of these is sent. A guard of 423452772
	 * throws in most branches and silently returns on the self branch.
	 */
	final void addFriend(String name, int guard) {
		try {
			if(null == name) {
				return;
			}
			
			NameKey key = new NameKey(name, this.host);
			if(!NameKey.hasKeyFlag(key, (byte) -25)) {
				if(guard == 423452772) {
					throw new IllegalStateException();
				}
				
				return;
			}
			
			// Capacity is tested before the self check, so a full list reports full even for the
			// player's own name.
			if(isFull(this, 217656696)) {
				if(guard == 423452772) {
					throw new IllegalStateException();
				}
				
				Strings strings = (Strings)null;
				GameState2.dispatchCommand(30, "", Strings.ignoreListFullMessage, (byte)114);
				return;
			}
			
			if(Constants.localPlayer.username.equals(key)) {
				if(guard == 423452772) {
					return;
				}
				
				Strings strings = (Strings)null;
				GameState2.dispatchCommand(30, "", Strings.ignoreSelfMessage, (byte)-22);
				return;
			}
			
			// A name already in ignoreList gets its message here and never reaches the friend test
			// below.
			if(this.isInFriendList(key, -1695191685)) {
				StringBuilder builder = (new StringBuilder()).append(name);
				Strings strings = (Strings)null;
				GameState2.dispatchCommand(30, "", builder.append(Strings.alreadyIgnoredSuffix).toString(), (byte) 38);
			} else if(isFriendOrSelf(this, key, false, -424679170)) {
				if(guard == 423452772) {
					throw new IllegalStateException();
				}
				
				StringBuilder builder = new StringBuilder();
				Strings strings = (Strings)null;
				StringBuilder message = builder.append(Strings.removeFriendPrefix).append(name);
				Strings otherStrings = (Strings)null;
				GameState2.dispatchCommand(30, "", message.append(Strings.removeFriendSuffix).toString(), (byte) 51);
			} else {
				// The length byte is Buffer3.getEncodedLength(name) without the extra 1 used by
				// the NAME_VALUE builders, since only the string follows it.
				PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.IGNORE_ADD, client.packetWriter.callback, 103974961);
				packet.buffer.putByte(Buffer3.getEncodedLength(name), -1404747549);
				packet.buffer.putCString(name, (byte)-12);
				client.packetWriter.queueMessage(packet, (byte)-17);
			}
			
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.ai(" + ')');
		}
	}
	
	/**
	 * friendList counterpart of isFull with a 200 cap: true if friendList.isFull, or if it holds
	 * 200 or more and the membership product is not 1. Once size reaches 200, any guard other than
	 * -2139724386 throws; every caller here passes exactly that value.
	 */
	final boolean isListFull(int guard) {
		try {
			if(!this.friendList.isFull((byte) 94)) {
				if(this.friendList.currentSize(17895425) >= 200) {
					if(guard != -2139724386) {
						throw new IllegalStateException();
					}
					
					if(1 != client.membership * 1848443641) {
						if(guard != -2139724386) {
							throw new IllegalStateException();
						}
						
						return true;
					}
				}
				
				return false;
			} else {
				return true;
			}
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.aa(" + ')');
		}
	}
	
	/**
	 * Null key gives false, the local player's own username gives true, otherwise
	 * friendList.checkFriend(key, force) decides. Each true result and the null result throw
	 * unless guard is -424679170, which every call in this class passes.
	 */
	public static boolean isFriendOrSelf(FriendManager manager, NameKey key, boolean force, int guard) {
		if(manager == null) {
			return manager.isFriendOrSelfLocal(key, force, guard);
		} else {
			try {
				if(key == null) {
					if(guard != -424679170) {
						throw new IllegalStateException();
					}
					
					return false;
				} else if(key.equals(Constants.localPlayer.username)) {
					if(guard != -424679170) {
						throw new IllegalStateException();
					}
					
					return true;
				} else if(manager.friendList.checkFriend(key, force, (byte) 63)) {
					if(guard != -424679170) {
						throw new IllegalStateException();
					}
					
					return true;
				} else {
					return false;
				}
			} catch(RuntimeException e) {
				throw Mode3.wrapError(e, "bt.aj(" + ')');
			}
		}
	}
	
	/**
	 * Shown by every friend-add path when isListFull reports true.
	 */
	static final void showFriendsFullMessage() {
		Strings strings = (Strings)null;
		GameState2.dispatchCommand(30, "", Strings.friendsFullMessage, (byte) -36);
	}
	
	/**
	 * Sets state to 0 and clears both lists; the guard is never read. Because 0 times any
	 * multiplier is 0, not 2, isReady, isConnected and isOnline return false afterwards. resetAll,
	 * clearFriendLists, clearAllLists and reinitLists have the same body.
	 */
	final void clearLists(int guard) {
		try {
			this.state = 0;
			this.friendList.clear((byte) 4);
			this.ignoreList.clear((byte) 4);
			
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.am(" + ')');
		}
	}
	
	/**
	 * Looks the name up in friendList and, if found, posts a RemovedFriend event through the
	 * client callbacks; the list itself is not changed here.
	 */
	public void removeFriend(String name) {
		Friend friend = (Friend)getFriendList().findByName(name);
		if(friend != null) {
			ClientHolder2.instance.getCallbacks().post(new RemovedFriend(friend));
		}
		
	}
	
	/**
	 * Shows the name followed by nameHintSuffix as a type 30 message; showIgnoreHint, showChatHint
	 * and showNameHint build the same text.
	 */
	static final void showFriendHint(String name) {
		StringBuilder builder = (new StringBuilder()).append(name);
		Strings strings = (Strings)null;
		GameState2.dispatchCommand(30, "", builder.append(Strings.nameHintSuffix).toString(), (byte) 24);
	}
	
	static final void showIgnoreHint(String name) {
		StringBuilder builder = (new StringBuilder()).append(name);
		Strings strings = (Strings)null;
		GameState2.dispatchCommand(30, "", builder.append(Strings.nameHintSuffix).toString(), (byte) 41);
	}
	
	final void removeFriendAndUpdate(String name, byte guard) {
		// The event is posted before the null and key checks below, so it fires even for a name
		// that is then rejected.
		removeFriend(name);
		try {
			if(null == name) {
				// Any guard of 37 or more throws or returns at the first check it meets, including
				// inside the refresh loops, which then skip the remaining players.
				if(guard >= 37) {
					throw new IllegalStateException();
				}
				
				return;
			}
			
			NameKey key = new NameKey(name, this.host);
			if(!NameKey.hasKeyFlag(key, (byte) -20)) {
				if(guard >= 37) {
					throw new IllegalStateException();
				}
				
				return;
			}
			
			// Only an actual removal stamps client.lastListChangeCycle from client.cycle and
			// queues FRIEND_REMOVE; the player refresh below runs for any valid key even when
			// nothing was removed.
			if(this.friendList.removeByName(key, 13459103)) {
				client.lastListChangeCycle = 1460458651 * client.cycle;
				PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.FRIEND_REMOVE, client.packetWriter.callback, -1030714246);
				packet.buffer.putByte(Buffer3.getEncodedLength(name), -1532409681);
				packet.buffer.putCString(name, (byte) -6);
				client.packetWriter.queueMessage(packet, (byte) -81);
			}
			
			Iterator iterator = client.worldViews.iterator();
			
			while(iterator.hasNext()) {
				if(guard >= 37) {
					return;
				}
				
				WorldViewImpl scene = (WorldViewImpl)iterator.next();
				
				// Each active index from client.playerIndices is looked up in this scene's players
				// table; a null lookup means that index has no player in this view and is skipped.
				for(int i = 0; i < 79798673 * client.playerIndices.playerCount; ++i) {
					if(guard >= 37) {
						return;
					}
					
					Player player = (Player)NodeHashTable.lookupNode(scene.players, client.playerIndices.activeIndices[i]);
					if(null != player) {
						if(guard >= 37) {
							throw new IllegalStateException();
						}
						
						player.refreshRelation(1635272367);
					}
				}
			}
			
			// Chat entries lose their friend status and friends chat members are ticked after every player refresh, so
			// both see the updated list.
			ComponentMap.resetEntriesA();
			if(ArchiveDecoder.cacheInstance != null) {
				if(guard >= 37) {
					return;
				}
				
				FriendsChat.tickAllMembersStatic(ArchiveDecoder.cacheInstance, (byte)-23);
			}
			
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.ar(" + ')');
		}
	}
	
	static final void showChatHint(String name) {
		StringBuilder builder = (new StringBuilder()).append(name);
		Strings strings = (Strings)null;
		GameState2.dispatchCommand(30, "", builder.append(Strings.nameHintSuffix).toString(), (byte) 79);
	}
	
	/**
	 * Static form of the state test in isReady, without the guard or error wrapping.
	 */
	public static boolean isReadyState(FriendManager manager) {
		return manager.state * -1342717683 == 2;
	}
	
	/**
	 * Writes a fixed constant into state; the guard is never read.
	 */
	final void setIdle(short guard) {
		try {
			this.state = -650906171;
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.as(" + ')');
		}
	}
	
	/**
	 * Same removal and refresh as removeFriendAndUpdate, but posts no RemovedFriend event and has
	 * no guard. addFriendSafe and refreshFriendChats run the same body.
	 */
	final void updateFriendChats(String name) {
		if(null == name) {
			return;
		}
		
		NameKey key = new NameKey(name, this.host);
		if(!NameKey.hasKeyFlag(key, (byte) -44)) {
			return;
		}
		
		if(this.friendList.removeByName(key, 13459103)) {
			client.lastListChangeCycle = 1460458651 * client.cycle;
			PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.FRIEND_REMOVE, client.packetWriter.callback, 385192387);
			packet.buffer.putByte(Buffer3.getEncodedLength(name), -925425419);
			packet.buffer.putCString(name, (byte)-98);
			client.packetWriter.queueMessage(packet, (byte)-28);
		}
		
		Iterator iterator = client.worldViews.iterator();
		
		while(iterator.hasNext()) {
			WorldViewImpl scene = (WorldViewImpl)iterator.next();
			
			for(int i = 0; i < 79798673 * client.playerIndices.playerCount; ++i) {
				Player player = (Player)NodeHashTable.lookupNode(scene.players, client.playerIndices.activeIndices[i]);
				if(null != player) {
					player.refreshRelation(1635272367);
				}
			}
		}
		
		ComponentMap.resetEntriesA();
		if(ArchiveDecoder.cacheInstance != null) {
			FriendsChat.tickAllMembersStatic(ArchiveDecoder.cacheInstance, (byte)-79);
		}
		
	}
	
	/**
	 * Reads count entries from the buffer into friendList, sets state, then refreshes every
	 * visible player's relation, resets chat entries and ticks friends chat members, so all of
	 * them see the list just read. applyUpdate is the instance form of the same steps.
	 */
	public static void applyFriendUpdate(FriendManager manager, Buffer3 buffer, int count) {
		manager.friendList.readFriends(buffer, count, (byte) 5);
		manager.state = -1301812342;
		Iterator iterator = client.worldViews.iterator();
		
		while(iterator.hasNext()) {
			WorldViewImpl scene = (WorldViewImpl)iterator.next();
			
			for(int i = 0; i < 79798673 * client.playerIndices.playerCount; ++i) {
				Player player = (Player)NodeHashTable.lookupNode(scene.players, client.playerIndices.activeIndices[i]);
				if(null != player) {
					player.refreshRelation(1635272367);
				}
			}
		}
		
		ComponentMap.resetEntriesA();
		if(ArchiveDecoder.cacheInstance != null) {
			FriendsChat.tickAllMembersStatic(ArchiveDecoder.cacheInstance, (byte)-65);
		}
		
	}
	
	/**
	 * Same NAME_VALUE layout as sendFriendOp, with op as the trailing byte.
	 */
	static final void sendIgnoreOp(String name, int op) {
		PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.NAME_VALUE, client.packetWriter.callback, -728514698);
		packet.buffer.putByte(Buffer3.getEncodedLength(name) + 1, -1200576586);
		packet.buffer.putCString(name, (byte)-6);
		packet.buffer.putByteReversed(op, 395072034);
		client.packetWriter.queueMessage(packet, (byte)-77);
	}
	
	/**
	 * Same state test as isReady and isOnline.
	 */
	boolean isConnected() {
		return this.state * -1342717683 == 2;
	}
	
	boolean isOnline() {
		return this.state * -1342717683 == 2;
	}
	
	// Stores the box's center, its half-extents and their absolute values.
	static void setViewBounds(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, int guard) {
		try {
			// Integer division truncates toward zero. Example: minX 3 and maxX 8 give a center of
			// 5 and a half-extent of 2; the full extent 5 goes into scratchVector, which is then
			// normalized before frozen is set.
			GeometryUtil.segMidX = (minX + maxX) / 2 * 251198153;
			GeometryUtil.segMidY = 1959451739 * ((minY + maxY) / 2);
			WorldMapLocation.instanceCounter = 1947017449 * ((maxZ + minZ) / 2);
			GeometryUtil.segHalfX = -562867031 * ((maxX - minX) / 2);
			ChatMessage.sharedFlags = (maxY - minY) / 2 * -1825575065;
			GeometryUtil.segHalfZ = -416183125 * ((maxZ - minZ) / 2);
			ArchiveLoader.loadCount = Math.abs(-813133927 * GeometryUtil.segHalfX) * 315370731;
			GeometryUtil.segAbsY = Math.abs(-2144682921 * ChatMessage.sharedFlags) * 242035727;
			GeometryUtil.segAbsZ = Math.abs(GeometryUtil.segHalfZ * -366080509) * 304617865;
			GeometryUtil.scratchVector.set(maxX - minX, maxY - minY, maxZ - minZ, -2143799327);
			Vector3.normalizeStatic(GeometryUtil.scratchVector, 87820310);
			GeometryUtil.frozen = true;
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.at(" + ')');
		}
	}
	
	/**
	 * Same result as isFriendOrSelf without the guard; matchesName has the identical body.
	 */
	final boolean isFriendName(NameKey key, boolean force) {
		if(key == null) {
			return false;
		} else if(key.equals(Constants.localPlayer.username)) {
			return true;
		} else if(this.friendList.checkFriend(key, force, (byte)44)) {
			return true;
		} else {
			return false;
		}
	}
	
	final void applyUpdate(Buffer3 buffer, int count) {
		this.friendList.readFriends(buffer, count, (byte) 5);
		this.state = -1301812342;
		Iterator iterator = client.worldViews.iterator();
		
		while(iterator.hasNext()) {
			WorldViewImpl scene = (WorldViewImpl)iterator.next();
			
			for(int i = 0; i < 79798673 * client.playerIndices.playerCount; ++i) {
				Player player = (Player)NodeHashTable.lookupNode(scene.players, client.playerIndices.activeIndices[i]);
				if(null != player) {
					player.refreshRelation(1635272367);
				}
			}
		}
		
		ComponentMap.resetEntriesA();
		if(ArchiveDecoder.cacheInstance != null) {
			FriendsChat.tickAllMembersStatic(ArchiveDecoder.cacheInstance, (byte)-25);
		}
		
	}
	
	/**
	 * Same expiry loop as removeExpired without the guard; pruneStale is identical.
	 */
	final void pruneExpired() {
		for(PendingWorldLogin entry = (PendingWorldLogin)this.friendList.pendingLogins.pollFirst(); null != entry; entry = (PendingWorldLogin)this.friendList.pendingLogins.pollCursor()) {
			if(-2009898177 * entry.creationTime < ValueComparator.nextTimestamp(1615257707) / 1000L - 5L) {
				if(entry.world > 0) {
					GameState2.dispatchCommand(5, "", entry.session + Strings.onlineSuffix, (byte) -63);
				}
				
				if(entry.world == 0) {
					GameState2.dispatchCommand(5, "", entry.session + Strings.offlineSuffix, (byte) 100);
				}
				
				entry.unlink();
			}
		}
		
	}
	
	final void resetAll() {
		this.state = 0;
		this.friendList.clear((byte) 4);
		this.ignoreList.clear((byte) 4);
	}
	
	/**
	 * Friend-add path. The ignoreList check comes after the friend check here, the reverse of the
	 * ignore-add path. A full friendList shows the full message, the player's own name the
	 * add-self message, an existing friend goes to LayoutIds.sendMessage, an ignored name gets the
	 * remove-ignore prompt, and anything else is sent through sendNameOp. addIgnore, addName and
	 * addFriendOrIgnore follow the same order.
	 */
	public static void submitFriendName(FriendManager manager, String name) {
		if(manager == null) {
			manager.removeExpired(1982745036);
		}
		
		if(name == null) {
			return;
		}
		
		NameKey key = new NameKey(name, manager.host);
		if(!NameKey.hasKeyFlag(key, (byte) -122)) {
			return;
		}
		
		// Capacity comes before the self check, so a full list reports full even for the player's
		// own name.
		if(manager.isListFull(-2139724386)) {
			showFriendsFullMessage();
			return;
		}
		
		if(Constants.localPlayer.username.equals(key)) {
			Strings strings = (Strings)null;
			GameState2.dispatchCommand(30, "", Strings.addSelfMessage, (byte) -25);
			return;
		}
		
		if(isFriendOrSelf(manager, key, false, -424679170)) {
			LayoutIds.sendMessage(name, (byte) 44);
			return;
		}
		
		if(manager.isInFriendList(key, 561401974)) {
			StringBuilder builder = new StringBuilder();
			Strings strings = (Strings)null;
			StringBuilder message = builder.append(Strings.removeIgnorePrefix).append(name);
			Strings otherStrings = (Strings)null;
			GameState2.dispatchCommand(30, "", message.append(Strings.removeIgnoreSuffix).toString(), (byte) -40);
			return;
		}
		
		sendNameOp(name);
	}
	
	/**
	 * Posts the removal event first, then removes the name from ignoreList. The server is told
	 * only when notify is set and an entry was removed. ComponentMap.resetFlagsA runs whenever the key is
	 * valid, even if nothing was removed.
	 */
	public final void updateIgnore(String name, boolean notify, int guard) {
		// removeIgnore posts its event before validation, so it fires even when the name is null
		// or fails the key check.
		removeIgnore(name, notify);
		try {
			if(name == null) {
				if (guard <= 496763629)
					return;
				return;
			}
			
			NameKey key = new NameKey(name, this.host);
			if(!NameKey.hasKeyFlag(key, (byte) -88)) {
				if(guard <= 496763629) {
					return;
				}
				
				return;
			}
			
			if(this.ignoreList.removeByName(key, 13459103)) {
				client.lastListChangeCycle = 1460458651 * client.cycle;
				if(notify) {
					// A guard at or below 496763629 throws here, after the entry is already
					// removed and the cycle stamped but before the packet is queued.
					if(guard <= 496763629) {
						throw new IllegalStateException();
					}
					
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.IGNORE_REMOVE, client.packetWriter.callback, -1973461033);
					packet.buffer.putByte(Buffer3.getEncodedLength(name), -1251413300);
					packet.buffer.putCString(name, (byte) -44);
					client.packetWriter.queueMessage(packet, (byte) -35);
				}
			}
			
			ComponentMap.resetFlagsA();
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.at(" + ')');
		}
	}
	
	final void clearFriendLists() {
		this.state = 0;
		this.friendList.clear((byte) 4);
		this.ignoreList.clear((byte) 4);
	}
	
	/**
	 * Static form of deleteFriend for a non-null manager: removes from ignoreList, sends
	 * IGNORE_REMOVE only when notify is set and something was removed, and calls
	 * ComponentMap.resetFlagsA for any valid key.
	 */
	public static void dropIgnore(FriendManager manager, String name, boolean notify) {
		if(manager == null) {
			manager.updateFriendChats(name);
		}
		if(name == null)
			return;
		NameKey key = new NameKey(name, manager.host);
		if(!NameKey.hasKeyFlag(key, (byte) -36))
			return;
		if(manager.ignoreList.removeByName(key, 13459103)) {
			client.lastListChangeCycle = 1460458651 * client.cycle;
			if(notify) {
				PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.IGNORE_REMOVE, client.packetWriter.callback, 857728749);
				packet.buffer.putByte(Buffer3.getEncodedLength(name), -1716109433);
				packet.buffer.putCString(name, (byte) -85);
				client.packetWriter.queueMessage(packet, (byte) -66);
			}
		}
		ComponentMap.resetFlagsA();
	}
	
	final void clearAllLists() {
		this.state = 0;
		this.friendList.clear((byte) 4);
		this.ignoreList.clear((byte) 4);
		
	}
	
	static final void sendDirectFriendOp(String name, int value) {
		PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.NAME_VALUE, client.packetWriter.callback, 438423553);
		packet.buffer.putByte(Buffer3.getEncodedLength(name) + 1, -1102798898);
		packet.buffer.putCString(name, (byte) -117);
		packet.buffer.putByteReversed(value, -57007149);
		client.packetWriter.queueMessage(packet, (byte) -116);
	}
	
	final boolean matchesName(NameKey key, boolean force) {
		if(key == null) {
			return false;
		} else if(key.equals(Constants.localPlayer.username)) {
			return true;
		} else if(this.friendList.checkFriend(key, force, (byte) 70)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Passes a guard other than -2014114014, so this always answers ignoreList membership without
	 * throwing.
	 */
	public boolean isFriendNamed(NameKey key) {
		return this.isInFriendList(key, 879937167);
	}
	
	/**
	 * Same ignoreList test as isFriendListed.
	 */
	final boolean isFriendLoaded(NameKey key) {
		if(null == key) {
			return false;
		} else if(NameIndexedList.containsStatic(this.ignoreList, key, (byte) 0)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Only removes from ignoreList and never adds, whatever the boolean; the body matches
	 * dropIgnore.
	 */
	public static void toggleFriend(FriendManager manager, String friend, boolean notify) {
		if(manager == null) {
			manager.removeExpired(1982745036);
		}
		
		if(friend == null)
			return;
		NameKey key = new NameKey(friend, manager.host);
		if(!NameKey.hasKeyFlag(key, (byte) -92))
			return;
		if(manager.ignoreList.removeByName(key, 13459103)) {
			client.lastListChangeCycle = 1460458651 * client.cycle;
			if(notify) {
				PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.IGNORE_REMOVE, client.packetWriter.callback, -1666065550);
				packet.buffer.putByte(Buffer3.getEncodedLength(friend), -1249606041);
				packet.buffer.putCString(friend, (byte) -2);
				client.packetWriter.queueMessage(packet, (byte) -59);
			}
		}
		ComponentMap.resetFlagsA();
	}
	
	public static boolean isStateTwo(FriendManager manager) {
		if(manager == null) {
			return manager.isInactive();
		} else {
			// Uses a different multiplier than isReady, isConnected and isOnline, so for the same
			// state its answer can differ from theirs.
			return manager.state * -148921824 == 2;
		}
	}
	
	/**
	 * Same ignoreList test as isFriendListed.
	 */
	final boolean containsFriend(NameKey key) {
		if(null == key) {
			return false;
		} else if(NameIndexedList.containsStatic(this.ignoreList, key, (byte) 0)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Same expiry loop as pruneExpired.
	 */
	final void pruneStale() {
		for(PendingWorldLogin entry = (PendingWorldLogin)this.friendList.pendingLogins.pollFirst(); null != entry; entry = (PendingWorldLogin)this.friendList.pendingLogins.pollCursor()) {
			if(-2009898177 * entry.creationTime < ValueComparator.nextTimestamp(2118942729) / 1000L - 5L) {
				if(entry.world > 0) {
					GameState2.dispatchCommand(5, "", entry.session + Strings.onlineSuffix, (byte) -58);
				}
				
				if(entry.world == 0) {
					GameState2.dispatchCommand(5, "", entry.session + Strings.offlineSuffix, (byte)30);
				}
				
				entry.unlink();
			}
		}
		
	}
	
	/**
	 * True only when friendList has an entry for the key and that entry reports isInWorld; a
	 * missing entry gives false. hasFriendSlot, hasIgnoreSlot and hasNameEntry run the same test
	 * on friendList.
	 */
	public static boolean hasFriendEntry(FriendManager manager, NameKey key) {
		Friend2 entry = (Friend2)manager.friendList.lookup(key, -473387014);
		return entry != null && entry.isInWorld(1607976498);
	}
	
	/**
	 * Removes the name from friendList, not adds it; the body matches updateFriendChats.
	 */
	final void addFriendSafe(String name) {
		if(null == name) {
			return;
		} else {
			NameKey key = new NameKey(name, this.host);
			if(!NameKey.hasKeyFlag(key, (byte) -34)) {
				return;
			} else {
				if(this.friendList.removeByName(key, 13459103)) {
					client.lastListChangeCycle = 1460458651 * client.cycle;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.FRIEND_REMOVE, client.packetWriter.callback, 51103945);
					packet.buffer.putByte(Buffer3.getEncodedLength(name), -1049292369);
					packet.buffer.putCString(name, (byte)-21);
					client.packetWriter.queueMessage(packet, (byte)-103);
				}
				
				Iterator iterator = client.worldViews.iterator();
				
				while(iterator.hasNext()) {
					WorldViewImpl scene = (WorldViewImpl)iterator.next();
					
					for(int i = 0; i < 79798673 * client.playerIndices.playerCount; ++i) {
						Player player = (Player)NodeHashTable.lookupNode(scene.players, client.playerIndices.activeIndices[i]);
						if(null != player) {
							player.refreshRelation(1635272367);
						}
					}
				}
				
				ComponentMap.resetEntriesA();
				if(ArchiveDecoder.cacheInstance != null) {
					FriendsChat.tickAllMembersStatic(ArchiveDecoder.cacheInstance, (byte)-4);
				}
				
			}
		}
	}
	
	/**
	 * Same ignoreList test as isFriendListed.
	 */
	final boolean listContains(NameKey key) {
		if(null == key) {
			return false;
		} else if(NameIndexedList.containsStatic(this.ignoreList, key, (byte) 0)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Same lookup and isInWorld test as hasFriendEntry; a guard at or above -1249640365 throws
	 * whenever an entry is found.
	 */
	final boolean isIgnored(NameKey key, int guard) {
		try {
			Friend2 entry = (Friend2)this.friendList.lookup(key, 768461001);
			if(entry != null) {
				if(guard >= -1249640365) {
					throw new IllegalStateException();
				}
				
				if(entry.isInWorld(-1008212230)) {
					if(guard >= -1249640365) {
						throw new IllegalStateException();
					}
					
					return true;
				}
			}
			
			return false;
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.ax(" + ')');
		}
	}
	
	/**
	 * Same friend-add path as submitFriendName, run on this instance.
	 */
	final void addIgnore(String name) {
		if(name == null) {
			return;
		}
		
		NameKey key = new NameKey(name, this.host);
		if(!NameKey.hasKeyFlag(key, (byte) -95)) {
			return;
		}
		
		if(this.isListFull(-2139724386)) {
			showFriendsFullMessage();
			return;
		}
		
		if(Constants.localPlayer.username.equals(key)) {
			Strings strings = (Strings)null;
			GameState2.dispatchCommand(30, "", Strings.addSelfMessage, (byte) 26);
			return;
		}
		
		if(isFriendOrSelf(this, key, false, -424679170)) {
			LayoutIds.sendMessage(name, (byte) 44);
			return;
		}
		
		if(this.isInFriendList(key, -1412398211)) {
			StringBuilder builder = new StringBuilder();
			Strings strings = (Strings)null;
			StringBuilder message = builder.append(Strings.removeIgnorePrefix).append(name);
			Strings otherStrings = (Strings)null;
			GameState2.dispatchCommand(30, "", message.append(Strings.removeIgnoreSuffix).toString(), (byte) 7);
			return;
		}
		
		sendNameOp(name);
	}
	
	/**
	 * Returns true when friendList has no room, the same test as isListFull without its guard.
	 * Example: 150 entries and not full gives false; 200 entries with membership product 0 gives
	 * true.
	 */
	final boolean canAddFriend() {
		if(!this.friendList.isFull((byte)78) && (this.friendList.currentSize(17895425) < 200 || 1 == client.membership * 1848443641)) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Same room test as canAddFriend, but the membership field is multiplied by a different
	 * constant, so the exemption can be judged differently.
	 */
	final boolean hasFriendRoom() {
		if(!this.friendList.isFull((byte)81) && (this.friendList.currentSize(17895425) < 200 || 1 == client.membership * -1929036197)) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Static reset for a non-null manager: state 0 and both lists cleared, as in clearLists.
	 */
	public static void resetInstance(FriendManager manager) {
		if(manager == null) {
			manager.clearFriendLists();
		} else {
			manager.state = 0;
			manager.friendList.clear((byte) 4);
			manager.ignoreList.clear((byte) 4);
		}
	}
	
	/**
	 * Same ignore-add path and check order as addFriend, without the guard.
	 */
	final void sendFriendRequest(String name) {
		if(null == name) {
			return;
		}
		
		NameKey key = new NameKey(name, this.host);
		if(!NameKey.hasKeyFlag(key, (byte) -17)) {
			return;
		}
		
		if(isFull(this, -1175250201)) {
			Strings strings = (Strings)null;
			GameState2.dispatchCommand(30, "", Strings.ignoreListFullMessage, (byte) -40);
			return;
		}
		
		if(Constants.localPlayer.username.equals(key)) {
			Strings strings = (Strings)null;
			GameState2.dispatchCommand(30, "", Strings.ignoreSelfMessage, (byte) -47);
			return;
		}
		
		if(this.isInFriendList(key, -2031829731)) {
			StringBuilder builder = (new StringBuilder()).append(name);
			Strings strings = (Strings)null;
			GameState2.dispatchCommand(30, "", builder.append(Strings.alreadyIgnoredSuffix).toString(), (byte) 2);
		} else if(isFriendOrSelf(this, key, false, -424679170)) {
			StringBuilder builder = new StringBuilder();
			Strings strings = (Strings)null;
			StringBuilder message = builder.append(Strings.removeFriendPrefix).append(name);
			Strings otherStrings = (Strings)null;
			GameState2.dispatchCommand(30, "", message.append(Strings.removeFriendSuffix).toString(), (byte) 74);
		} else {
			PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.IGNORE_ADD, client.packetWriter.callback, -545700189);
			packet.buffer.putByte(Buffer3.getEncodedLength(name), -1871035818);
			packet.buffer.putCString(name, (byte)-106);
			client.packetWriter.queueMessage(packet, (byte)-118);
		}
		
	}
	
	/**
	 * Returns true when ignoreList has no room: full, or at 100 or more without membership product
	 * 1, the same test as isFull and isChatAllowed.
	 */
	final boolean hasIgnoreRoom() {
		if(!this.ignoreList.isFull((byte) 5) && (this.ignoreList.currentSize(17895425) < 100 || 1 == client.membership * 1848443641)) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Friend-add path with a guard: a value at or below -2024336021 throws or returns silently at
	 * each branch, so only larger values reach the messages or the packet.
	 */
	final void addName(String name, int guard) {
		try {
			if(name == null) {
				if(guard <= -2024336021) {
					throw new IllegalStateException();
				}
				
				return;
			}
			
			NameKey key = new NameKey(name, this.host);
			if(!NameKey.hasKeyFlag(key, (byte) -103)) {
				if(guard <= -2024336021) {
					return;
				}
				
				return;
			}
			
			if(this.isListFull(-2139724386)) {
				if(guard <= -2024336021) {
					throw new IllegalStateException();
				}
				
				showFriendsFullMessage();
				return;
			}
			
			if(Constants.localPlayer.username.equals(key)) {
				if(guard <= -2024336021) {
					return;
				}
				
				Strings strings = (Strings)null;
				GameState2.dispatchCommand(30, "", Strings.addSelfMessage, (byte) -70);
				return;
			}
			
			if(isFriendOrSelf(this, key, false, -424679170)) {
				if(guard <= -2024336021) {
					throw new IllegalStateException();
				}
				
				LayoutIds.sendMessage(name, (byte) 44);
				return;
			}
			
			if(this.isInFriendList(key, 814734752)) {
				if(guard <= -2024336021) {
					throw new IllegalStateException();
				}
				
				StringBuilder builder = (new StringBuilder());
				Strings strings = (Strings)null;
				StringBuilder message = builder.append(Strings.removeIgnorePrefix).append(name);
				Strings otherStrings = (Strings)null;
				GameState2.dispatchCommand(30, "", message.append(Strings.removeIgnoreSuffix).toString(), (byte) -10);
			} else {
				sendNameOp(name);
			}
			
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.ay(" + ')');
		}
	}
	
	final void reinitLists() {
		this.state = 0;
		this.friendList.clear((byte) 4);
		this.ignoreList.clear((byte) 4);
	}
	
	/**
	 * Same removal and refresh as updateFriendChats.
	 */
	final void refreshFriendChats(String name) {
		if(null == name) {
			return;
		} else {
			NameKey key = new NameKey(name, this.host);
			if(!NameKey.hasKeyFlag(key, (byte) -91)) {
				return;
			} else {
				if(this.friendList.removeByName(key, 13459103)) {
					client.lastListChangeCycle = 1460458651 * client.cycle;
					PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.FRIEND_REMOVE, client.packetWriter.callback, -1997501742);
					packet.buffer.putByte(Buffer3.getEncodedLength(name), -1685279586);
					packet.buffer.putCString(name, (byte)-35);
					client.packetWriter.queueMessage(packet, (byte)-93);
				}
				
				Iterator iterator = client.worldViews.iterator();
				
				while(iterator.hasNext()) {
					WorldViewImpl scene = (WorldViewImpl)iterator.next();
					
					for(int i = 0; i < 79798673 * client.playerIndices.playerCount; ++i) {
						Player player = (Player)NodeHashTable.lookupNode(scene.players, client.playerIndices.activeIndices[i]);
						if(null != player) {
							player.refreshRelation(1635272367);
						}
					}
				}
				
				ComponentMap.resetEntriesA();
				if(ArchiveDecoder.cacheInstance != null) {
					FriendsChat.tickAllMembersStatic(ArchiveDecoder.cacheInstance, (byte)-75);
				}
				
			}
		}
	}
	
	public GroundLoader getIgnoreList() {
		return ignoreList;
	}
	
	/**
	 * Static form of applyUpdateAll for a non-null manager; a guard at or below -246990445 throws
	 * as soon as any world view exists, after friendList has already been read and state set.
	 */
	public static void applyListUpdate(FriendManager manager, Buffer3 buffer, int count, int guard) {
		if(manager == null) {
			manager.applyUpdateAll(buffer, count, count);
			return;
		}
		
		try {
			manager.friendList.readFriends(buffer, count, (byte)5);
			manager.state = -1301812342;
			Iterator iter = client.worldViews.iterator();
			
			while(iter.hasNext()) {
				if(guard <= -246990445) {
					throw new IllegalStateException();
				}
				
				WorldViewImpl scene = (WorldViewImpl)iter.next();
				
				for(int i = 0; i < 79798673 * client.playerIndices.playerCount; ++i) {
					if(guard <= -246990445) {
						throw new IllegalStateException();
					}
					
					Player player = (Player)NodeHashTable.lookupNode(scene.players, client.playerIndices.activeIndices[i]);
					if(null != player) {
						if(guard <= -246990445) {
							throw new IllegalStateException();
						}
						
						player.refreshRelation(1635272367);
					}
				}
			}
			
			ComponentMap.resetEntriesA();
			if(ArchiveDecoder.cacheInstance != null) {
				if(guard <= -246990445) {
					throw new IllegalStateException();
				}
				
				FriendsChat.tickAllMembersStatic(ArchiveDecoder.cacheInstance, (byte)-5);
			}
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.ah(" + ')');
		}
	}
	
	/**
	 * Removes from ignoreList and sends IGNORE_REMOVE only when notify is set and an entry was
	 * removed. ComponentMap.resetFlagsA runs for any valid key.
	 */
	public final void deleteFriend(String name, boolean notify) {
		if(name == null)
			return;
		NameKey key = new NameKey(name, this.host);
		if(!NameKey.hasKeyFlag(key, (byte) -21))
			return;
		if(this.ignoreList.removeByName(key, 13459103)) {
			client.lastListChangeCycle = 1460458651 * client.cycle;
			if(notify) {
				PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.IGNORE_REMOVE, client.packetWriter.callback, -1145039385);
				packet.buffer.putByte(Buffer3.getEncodedLength(name), -1542688233);
				packet.buffer.putCString(name, (byte)-87);
				client.packetWriter.queueMessage(packet, (byte)-57);
			}
		}
		ComponentMap.resetFlagsA();
	}
	
	/**
	 * Shows the same friendsFullMessage as showFriendsFullMessage.
	 */
	static final void showHintNone() {
		Strings strings = (Strings)null;
		GameState2.dispatchCommand(30, "", Strings.friendsFullMessage, (byte) 5);
	}
	
	/**
	 * Same body as deleteFriend, acting on ignoreList.
	 */
	public final void deleteIgnore(String name, boolean notify) {
		if(name == null)
			return;
		NameKey key = new NameKey(name, this.host);
		if(!NameKey.hasKeyFlag(key, (byte) -120))
			return;
		if(this.ignoreList.removeByName(key, 13459103)) {
			client.lastListChangeCycle = 1460458651 * client.cycle;
			if(notify) {
				PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.IGNORE_REMOVE, client.packetWriter.callback, -1786947287);
				packet.buffer.putByte(Buffer3.getEncodedLength(name), -1231258261);
				packet.buffer.putCString(name, (byte)-80);
				client.packetWriter.queueMessage(packet, (byte)-107);
			}
		}
		ComponentMap.resetFlagsA();
	}
	
	/**
	 * Same body as deleteFriend, acting on ignoreList.
	 */
	public final void deleteFriendAlt(String name, boolean notify) {
		if(name == null)
			return;
		NameKey key = new NameKey(name, this.host);
		if(!NameKey.hasKeyFlag(key, (byte) -93))
			return;
		if(this.ignoreList.removeByName(key, 13459103)) {
			client.lastListChangeCycle = 1460458651 * client.cycle;
			if(notify) {
				PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.IGNORE_REMOVE, client.packetWriter.callback, -1015469222);
				packet.buffer.putByte(Buffer3.getEncodedLength(name), -2109193871);
				packet.buffer.putCString(name, (byte)-14);
				client.packetWriter.queueMessage(packet, (byte)-100);
			}
		}
		ComponentMap.resetFlagsA();
	}
	
	final boolean hasFriendSlot(NameKey key) {
		Friend2 entry = (Friend2)this.friendList.lookup(key, 944505760);
		return entry != null && entry.isInWorld(74368125);
	}
	
	final boolean hasIgnoreSlot(NameKey key) {
		Friend2 entry = (Friend2)this.friendList.lookup(key, 1392193311);
		return entry != null && entry.isInWorld(-1152529676);
	}
	
	final boolean hasNameEntry(NameKey key) {
		Friend2 entry = (Friend2)this.friendList.lookup(key, 11687799);
		return entry != null && entry.isInWorld(-2104695566);
	}
	
	/**
	 * Builds a NAME_ONLY packet holding a length byte of Buffer3.getEncodedLength(name) and the C
	 * string; it is the last step of every friend-add path.
	 */
	static final void sendNameOp(String name) {
		PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.NAME_ONLY, client.packetWriter.callback, 104434524);
		packet.buffer.putByte(Buffer3.getEncodedLength(name), -1355846109);
		packet.buffer.putCString(name, (byte)-15);
		client.packetWriter.queueMessage(packet, (byte)-59);
	}
	
	/**
	 * ignoreList membership for a non-null manager: a null key gives false, otherwise
	 * NameIndexedList.containsStatic decides.
	 */
	public static boolean isFriendOrBlank(FriendManager manager, NameKey key) {
		if(manager == null) {
			return manager.hasIgnoreRoom();
		} else if(null == key) {
			return false;
		} else {
			if(NameIndexedList.containsStatic(manager.ignoreList, key, (byte)0)) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	public FriendList getFriendList() {
		return friendList;
	}
	
	/**
	 * Static friend-add path for a non-null manager, with the same check order as
	 * submitFriendName.
	 */
	public static void addFriendOrIgnore(FriendManager manager, String name) {
		if(manager == null) {
			manager.addFriendSafe(name);
			return;
		}
		
		if(name == null) {
			return;
		}
		
		NameKey key = new NameKey(name, manager.host);
		if(!NameKey.hasKeyFlag(key, (byte)-53)) {
			return;
		}
		
		if(manager.isListFull(-2139724386)) {
			showFriendsFullMessage();
			return;
		}
		
		if(Constants.localPlayer.username.equals(key)) {
			Strings strings = (Strings)null;
			GameState2.dispatchCommand(30, "", Strings.addSelfMessage, (byte) 23);
			return;
		}
		
		if(isFriendOrSelf(manager, key, false, -424679170)) {
			LayoutIds.sendMessage(name, (byte) 44);
			return;
		}
		
		if(manager.isInFriendList(key, 928730362)) {
			StringBuilder builder = (new StringBuilder());
			Strings strings = (Strings)null;
			StringBuilder message = builder.append(Strings.removeIgnorePrefix).append(name);
			Strings otherStrings = (Strings)null;
			GameState2.dispatchCommand(30, "", message.append(Strings.removeIgnoreSuffix).toString(), (byte) -40);
			return;
		}
		
		sendNameOp(name);
	}
	
	/**
	 * Looks the name up in ignoreList and, if found, posts it as a RemovedFriend event; the list
	 * is not changed here, and updateIgnore runs this before its own removal.
	 */
	public void removeIgnore(String name, boolean notify) {
		Ignore ignore = (Ignore)getIgnoreList().findByName(name);
		if(ignore != null) {
			ClientHolder2.instance.getCallbacks().post(new RemovedFriend(ignore));
		}
		
	}
	
	/**
	 * Both lists share the given host, and state keeps its initial 0, so the state predicates
	 * report not-ready until an update sets it.
	 */
	FriendManager(EntityKind host) {
		this.host = host;
		this.friendList = new FriendList(host);
		this.ignoreList = new GroundLoader(host);
	}
	
	static final void showNameHint(String name) {
		StringBuilder builder = (new StringBuilder()).append(name);
		Strings strings = (Strings)null;
		GameState2.dispatchCommand(30, "", builder.append(Strings.nameHintSuffix).toString(), (byte) -14);
	}
	
	/**
	 * Like applyUpdate, this walks client.worldViews.iterator() and each scene's players through
	 * activeIndices, and calls refreshRelation on each one found.
	 */
	final void applyUpdateAll(Buffer3 buffer, int count, int guard) {
		try {
			// friendList is read and state set before any guard test, so a throwing guard still
			// leaves the new entries in place.
			this.friendList.readFriends(buffer, count, (byte)5);
			this.state = -1301812342;
			Iterator iter = client.worldViews.iterator();
			
			while(iter.hasNext()) {
				if(guard <= -246990445) {
					throw new IllegalStateException();
				}
				
				WorldViewImpl scene = (WorldViewImpl)iter.next();
				
				for(int i = 0; i < 79798673 * client.playerIndices.playerCount; ++i) {
					if(guard <= -246990445) {
						throw new IllegalStateException();
					}
					
					Player player = (Player)NodeHashTable.lookupNode(scene.players, client.playerIndices.activeIndices[i]);
					if(null != player) {
						if(guard <= -246990445) {
							throw new IllegalStateException();
						}
						
						player.refreshRelation(1635272367);
					}
				}
			}
			
			ComponentMap.resetEntriesA();
			if(ArchiveDecoder.cacheInstance != null) {
				if(guard <= -246990445) {
					throw new IllegalStateException();
				}
				
				FriendsChat.tickAllMembersStatic(ArchiveDecoder.cacheInstance, (byte)-5);
			}
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.ah(" + ')');
		}
	}
	
	/**
	 * Same checks and guard rule as isFriendOrSelf, run on this instance.
	 */
	final boolean isFriendOrSelfLocal(NameKey key, boolean force, int guard) {
		try {
			if(key == null) {
				if(guard != -424679170) {
					throw new IllegalStateException();
				}
				
				return false;
			} else if(key.equals(Constants.localPlayer.username)) {
				if(guard != -424679170) {
					throw new IllegalStateException();
				}
				
				return true;
			} else if(this.friendList.checkFriend(key, force, (byte) 63)) {
				if(guard != -424679170) {
					throw new IllegalStateException();
				}
				
				return true;
			} else {
				return false;
			}
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.aj(" + ')');
		}
	}
	
	/**
	 * Same ignoreList capacity test and guard rule as the static isFull; true means no room is
	 * left.
	 */
	final boolean isChatAllowed(int guard) {
		try {
			if(!this.ignoreList.isFull((byte) 61)) {
				if(guard == 771335465) {
					throw new IllegalStateException();
				}
				
				if(this.ignoreList.currentSize(17895425) >= 100) {
					if(guard == 771335465) {
						throw new IllegalStateException();
					}
					
					if(1 != client.membership * 1848443641) {
						if(guard == 771335465) {
							throw new IllegalStateException();
						}
						
						return true;
					}
				}
				
				return false;
			}
			
			return true;
		} catch(RuntimeException e) {
			throw Mode3.wrapError(e, "bt.ak(" + ')');
		}
	}
	
	/**
	 * Same multiplier and test as isStateTwo.
	 */
	boolean isInactive() {
		return this.state * -148921824 == 2;
	}
	
}
