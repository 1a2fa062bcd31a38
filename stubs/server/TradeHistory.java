// Stands in for the game server's trade history: a history of two trades sent after login, which the chat box's "Trades" button reads.
package server;

import java.io.IOException;
import java.util.Map;

/**
 * The trade history packet (112), in the form EntryList(Buffer3, boolean) reads it: the item
 * traded, a flag byte, the count, then each trade as ConfigDefinition2 reads it (the trader's
 * name, a description, the world, the time in milliseconds, the unit price and the quantity).
 * The chat box's "Trades" button runs a script that sorts the history by name (script op 3914)
 * and sets the first trader's name (3921) as its label.
 */
public class TradeHistory {

	static final int TRADE_HISTORY = 112;
	static final int BUTTON = 30, LABEL = 31, SCRIPT = 2620;
	/** The item traded: the ground item's. */
	static final int ITEM = 1;
	/** The trades: their traders, worlds, prices and quantities, the newest first. */
	static final String[] TRADERS = {"noticed", "friendly"};
	static final int[][] TRADES = {{1, 100, 5}, {2, 90, 10}};

	/** The button and its label in the chat box, and its script. */
	static void add(Map<Integer, byte[]> chat, Map<Integer, Map<Integer, Object[]>> archives) throws IOException {
		chat.put(BUTTON, InterfaceArchives.component(3, 0, 180, 140, 80, 25, 0).rectangle(0x6b5d48).op("Trades", "Read", SCRIPT).bytes());
		chat.put(LABEL, InterfaceArchives.component(4, 0, 180, 140, 80, 25, 0).text("Trades", 0xffffff).centred().bytes());
		InterfaceArchives.Assembler script = new InterfaceArchives.Assembler().push(1).op(3914).push(0).op(3921).push(InterfaceArchives.CHAT_BOX << 16 | LABEL).op(2112);
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT, new Object[] {String.valueOf(SCRIPT), script.bytes(0, 0)});
	}

	/** At login: the history, each trade a minute older than the one before. */
	static void login(GameServer.Session session) throws IOException {
		GameServer.Packet history = new GameServer.Packet();
		history.short_(ITEM);
		history.byte_(0);
		history.short_(TRADERS.length);
		long now = System.currentTimeMillis();
		for (int i = 0; i < TRADERS.length; ++i) {
			history.string(TRADERS[i]);
			history.string("");
			history.short_(TRADES[i][0]);
			history.long_(now - 60000L * (i + 1));
			history.int_(TRADES[i][1]);
			history.int_(TRADES[i][2]);
		}
		session.send(TRADE_HISTORY, history);
	}
}
