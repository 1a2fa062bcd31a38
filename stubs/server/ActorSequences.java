// A stand-in for the game server's sequences and colour overlay on actors, for running the client on this machine.
package server;

/**
 * The sequences and the colour overlay that the game server's update blocks put on its actors:
 * ZoneUpdates' sequence (its two frames), after a delay of ten cycles, on the player when he says a
 * line and on the npc when it says its line; with the player's line, a colour overlay for 150
 * cycles.
 */
public class ActorSequences {

	public static final int SEQUENCE = ZoneUpdates.GRAPHIC_SEQUENCE, DELAY = 10;
	/** The overlay: its first and last cycle (from now), hue, saturation, lightness and amount. */
	public static final int TINT_START = 0, TINT_END = 150, HUE = 10, SATURATION = 7, LIGHTNESS = 60, AMOUNT = 100;

	/**
	 * The player's sequence (0x40: the id, its low byte +128, the delay) and overlay (0x8000: the
	 * cycles, the hue as a short, +128, then the other three), as PlayerSync.readExtendedInfo
	 * reads them.
	 */
	static void player(GameServer.Packet update) {
		update.byte_(SEQUENCE >> 8);
		update.byte_(SEQUENCE + 128);
		update.byte_(DELAY);
		update.short_(TINT_START);
		update.short_(TINT_END);
		update.short_(HUE + 128);
		update.byte_(SATURATION);
		update.byte_(LIGHTNESS);
		update.byte_(AMOUNT);
	}

	/** The npc's sequence (1: the id, low byte first, and the delay), as KeyInputBuffer reads it. */
	static void npc(GameServer.Packet blocks) {
		blocks.byte_(SEQUENCE);
		blocks.byte_(SEQUENCE >> 8);
		blocks.byte_(DELAY);
	}
}
