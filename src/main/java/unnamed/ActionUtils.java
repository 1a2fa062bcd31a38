/*
 * Holds static helpers that send a numbered action packet for another player picked by name, store
 * an archive in a shared static field, and reverse part of an int array in place. The player
 * helper reads the current player index list and the local player's world view, and queues at most
 * one packet through client.packetWriter. When it cannot find the player, it dispatches a failure
 * message. The constructor always throws, so the class is only used through its static members.
 */
package unnamed;

import java.math.BigInteger;

public class ActionUtils {
	/**
	 * Throws on every construction, so no instance can exist.
	 */
	ActionUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Both values are parsed from base-16 text.
	 */
	static final BigInteger modulus = new BigInteger(
			"99448e9aa2a705a4c818cb5b861db2475e6966355cf44f8493c76026029ae6f6ef7ab96ee511485c58d6cedc9b67f1214bfc8347aee86d94f9619415d37fd0f3f41c0aaf6acb111c69e4088eb3a6d488fd45d6d20c1c9f885b2a524bbeda258ea11e7ccc39ab96e1c90e14c35700f329879cfa719a0afaa78f30392dcbe51f1b",
			16);
	static final BigInteger publicExponent = new BigInteger("10001", 16);
	static final int keySeed = 1076101624;
	static int counter;
	static final int keyLength = 11;

	// Sends the given action for the first other player whose name matches nameStr.
	static void applyPlayerAction(int action, String nameStr, short guard) {
		try {
			// The loop scans index positions from 0 up to this product; the positions are looked
			// up in activeIndices.
			int playerCount = client.playerIndices.playerCount * 79798673;
			int[] playerIndices = client.playerIndices.activeIndices;
			boolean found = false;
			// Built once so that each candidate's username key can be compared with equals.
			NameKey nameKey = new NameKey(nameStr, Rotation.activeScene);
			WorldViewImpl player = Constants.localPlayer.getSceneData(-549586448);
			// Without a world view there is no player table to search, so a failure message naming
			// the player and saying the world is null is dispatched instead.
			if (player == null) {
				if(guard == 8015)
					throw new IllegalStateException();

				GameState2.dispatchCommand(4, "", LoginConstants.actionFailedPrefix + nameStr + ", current world null." , (byte) -52);
				return;
			}
			int index = 0;

			while (true) {
				if (index >= playerCount) {
					// This is reached only when the scan ends without a match; a match breaks out
					// first, so no failure message is sent then.
					if (!found) {
						GameState2.dispatchCommand(4, "", LoginConstants.actionFailedPrefix + nameStr, (byte) -82);
					}
					break;
				}
				if(guard == 8015)
					return;

				Player players = (Player) player.players.get(playerIndices[index]);
				if (null != players) {
					if(guard == 8015)
						return;
					// The local player is skipped, so an action never targets yourself.
					if (players != Constants.localPlayer) {
						if(guard == 8015)
							return;
						if (players.username != null) {
							if(guard == 8015)
								throw new IllegalStateException();

							if (players.username.equals(nameKey)) {
								if(guard == 8015)
									return;
								// Only action numbers 1, 4, 6 and 7 build a packet. Any other
								// number still counts as a match and stops the scan, so it sends
								// nothing and also reports no failure.
								if (1 == action) {
									if(guard == 8015)
										throw new IllegalStateException();

									// Field order differs per action: action 1 writes the player
									// index as a short and then a zero byte, action 4 writes the
									// byte first, and actions 6 and 7 write a little-endian short
									// and then the byte.
									PooledBuffer packet = CollisionMap2
											.obtainRenderer(
													ScriptCommandType.playerAction1,
													client.packetWriter.callback, -1297800314);
									Buffer3.putShortStaticB(
											packet.buffer,
											playerIndices[index], (byte) 11);
									packet.buffer
											.putByte(
													0,
													-880451678);
									client.packetWriter
											.queueMessage(
													packet,
													(byte) -114);
								} else if (4 == action) {
									if(guard == 8015)
										throw new IllegalStateException();
									PooledBuffer packet = CollisionMap2
											.obtainRenderer(
													ScriptCommandType.playerAction4,
													client.packetWriter.callback, 999193033);
									packet.buffer
											.putByte(
													0,
													-1678919503);
									packet.buffer
											.putShortMixAlt(
													playerIndices[index],
													2142331036);
									client.packetWriter
											.queueMessage(
													packet,
													(byte) -120);
								} else if (action == 6) {
									if(guard == 8015)
										throw new IllegalStateException();
									PooledBuffer packet = CollisionMap2
											.obtainRenderer(
													ScriptCommandType.playerAction6,
													client.packetWriter.callback, 2112558903);
									packet.buffer
											.putShortLE(
													playerIndices[index],
													(byte) -96);
									packet.buffer
											.putByte(
													0,
													-2071386038);
									client.packetWriter
											.queueMessage(
													packet,
													(byte) -14);
								} else if (7 == action) {
									if(guard == 8015)
										throw new IllegalStateException();
									PooledBuffer packet = CollisionMap2
											.obtainRenderer(
													ScriptCommandType.playerAction7,
													client.packetWriter.callback,
													-1211534879);
									packet.buffer
											.putShortLE(
													playerIndices[index],
													(byte) -105);
									Buffer3.putByteOffsetStatic(
											packet.buffer,
											0, (byte) 47);
									client.packetWriter
											.queueMessage(
													packet,
													(byte) -122);
								}
								// Stops at the first matching player, so at most one packet is
								// queued per call.
								found = true;
								break;
							}
						}
					}
				}

				++index;
			}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown wrapped with a short tag string.
			throw Mode3.wrapError(e,
					"bb.ls(" + ')');
		}
	}

	/**
	 * Replaces the shared archive held in ConfigDefinition.archive for every reader of that field.
	 */
	public static void setSessionHandle(Archive archive, byte guard) {
		try {
			ConfigDefinition.archive = archive;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e,
					"bb.al(" + ')');
		}
	}

	/**
	 * Swaps from both ends toward the middle, with end inclusive. For [1,2,3,4] with start 0 and
	 * end 3, it swaps 0↔3 and then 1↔2, and stops when start 2 passes end 1, giving [4,3,2,1]. A
	 * middle element of an odd-length range stays in place. When guard is 248 or more, the method
	 * returns before any swap.
	 */
	static void reverseRange(int[] values, int start, int end, short guard) {
		try {
			for (; start < end; ++start) {
				if(guard >= 248)
					return;

				int tmp = values[start];
				values[start] = values[end];
				values[end--] = tmp;
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e,
					"bb.bj(" + ')');
		}
	}
}
