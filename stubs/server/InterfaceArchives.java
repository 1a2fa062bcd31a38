// Stands in for the game's interface and script archives, for running the client on this machine; not the real one.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A stand-in for the game's interface and script content, for running the client on this
 * machine: the interfaces archive (3) and the scripts archive (11) as StandInServer serves them,
 * written in the forms the client's decoders read (Actor3.decodeExtended for a component,
 * Margins.decodeWidget for one in the older form, Base64Encoder.parseScript for a script, found
 * by ScriptDefinition.loadScript under its id as the group name).
 * <p>
 * Interface 0 is the top-level one (GameServer opens it after the login): the 3D viewport
 * (content type 1337), the layer that holds the chat box, a side panel with a line of text that
 * the top layer's onload script sets, a button with one op ("Press") whose op script sets that
 * text again, a button in the older form ("Ok", its click the button packet), and the minimap and
 * the compass (MinimapArchives). Interface 1 is
 * the chat box, opened into component 2 of interface 0, with buttons whose scripts say a line
 * (op 5008), run a command (5020), add a friend (3605), ignore a name (3607), send the player
 * a private message (5009), join the player's friends chat (3619) and read a struct's param
 * (6516, StructConfigs): the first commit's scripts
 * have no text operations to build them from typed keys. Its onload script gives the chat box a
 * chat listener (op 2418), a script that the client runs when a message arrives: it walks the
 * chat history by uid (ops 5019, 5018, 5004) and sets the chat box's history lines to the newest.
 * Its "Keys" button binds a key on itself and on a label and gives the label the key focus.
 */
public class InterfaceArchives {

	static final int ROOT = 0;
	static final int CHAT_BOX = 1;
	/** The component of the root interface that holds the chat box. */
	static final int CHAT_BOX_HOLDER = 2;
	static final int SCRIPT_ONLOAD = 1;
	static final int SCRIPT_BUTTON = 2;
	static final int SCRIPT_SAY = 3;
	/** The chat box's onload script and its chat listener script. */
	static final int SCRIPT_CHAT_ONLOAD = 9, SCRIPT_CHAT_HISTORY = 10;
	/** The scripts of the chat box's "Struct" and "::songstop" buttons. */
	static final int SCRIPT_STRUCT = 2500, SCRIPT_SONG_STOP = 2501;
	/** The chat box's label that the "Keys" button (the next component) binds K to, their scripts, and K's game code (RenderManager.keyMap). */
	static final int KEY_LABEL = 34, SCRIPT_KEYS = 2640, SCRIPT_KEY = 2641, KEY_K = 55;
	/** The chat box's first history line (the oldest shown), and the number of lines. */
	static final int HISTORY = 15, HISTORY_LINES = 5;
	/** font_plain: the same group in the sprites and the font metrics. */
	static final int FONT = 1;

	static void add(Map<Integer, Map<Integer, Object[]>> archives) throws IOException {
		Map<Integer, byte[]> root = new LinkedHashMap<>();
		root.put(0, component(0, 0, 0, 0, 765, 503, -1).layer().onLoad(SCRIPT_ONLOAD).bytes());
		root.put(1, component(0, 1337, 4, 4, 512, 334, 0).layer().bytes());
		root.put(CHAT_BOX_HOLDER, component(0, 0, 0, 338, 519, 165, 0).layer().bytes());
		root.put(3, component(3, 0, 519, 0, 246, 503, 0).rectangle(0x3e3529).bytes());
		root.put(4, component(4, 0, 530, 20, 224, 20, 0).text("Loading...", 0xffff00).bytes());
		root.put(5, component(3, 0, 572, 60, 120, 30, 0).rectangle(0x6b5d48).op("Button", "Press", SCRIPT_BUTTON).bytes());
		root.put(6, component(4, 0, 572, 60, 120, 30, 0).text("Press me", 0xffffff).centred().bytes());
		root.put(7, legacy(3, 1, 572, 110, 120, 30, 0, -1, null, 0x6b5d48, "Ok"));
		root.put(8, component(4, 0, 572, 110, 120, 30, 0).text("Ok", 0xffffff).centred().bytes());
		root.put(9, MinimapArchives.minimap());
		root.put(10, MinimapArchives.compass());
		archives.get(StandInServer.ARCHIVE_INTERFACES).put(ROOT, new Object[] {"", root});

		Map<Integer, byte[]> chat = new LinkedHashMap<>();
		// Its onload script turns on the overhead chat lines (script op 3120) and sets its chat listener.
		chat.put(0, component(0, 0, 0, 0, 519, 165, -1).layer().onLoad(SCRIPT_CHAT_ONLOAD).bytes());
		chat.put(1, component(3, 0, 0, 0, 519, 165, 0).rectangle(0xd5c6a1).bytes());
		chat.put(2, component(4, 0, 10, 10, 300, 20, 0).text("Chat box", 0).bytes());
		// The first commit's scripts have no text operations to build a typed line, so the chat
		// box offers one fixed line to say (public chat, script op 5008).
		chat.put(3, component(3, 0, 400, 10, 100, 25, 0).rectangle(0x6b5d48).op("Say hello", "Say", SCRIPT_SAY).bytes());
		chat.put(4, component(4, 0, 400, 10, 100, 25, 0).text("Say hello", 0xffffff).centred().bytes());
		// Likewise a command (script op 5020), a friend to add (3605), a name to ignore (3607),
		// a private message to the player itself (5009), the player's own friends chat (3619) and
		// the command that asks the stand-in for the next of its camera scenes (CameraScenes).
		String[][] buttons = {{"::toggleroof", "Command"}, {"Add friendly", "Add"}, {"Ignore pest", "Ignore"}, {"Message player", "Message"}, {"Join chat", "Join"}, {"::scene", "Command"}};
		for (int i = 0; i < buttons.length; ++i) {
			int x = i < 3 ? 400 : 290;
			int y = i < 3 ? 45 + 35 * i : 10 + 35 * (i - 3);
			// The buttons after the fifth take the components after the history lines.
			int id = i < 5 ? 5 + 2 * i : HISTORY + HISTORY_LINES + 2 * (i - 5);
			chat.put(id, component(3, 0, x, y, 100, 25, 0).rectangle(0x6b5d48).op(buttons[i][0], buttons[i][1], chatScript(i)).bytes());
			chat.put(id + 1, component(4, 0, x, y, 100, 25, 0).text(buttons[i][0], 0xffffff).centred().bytes());
		}
		// A struct's param read by a script (op 6516, StructConfigs) into the button's own label, after the "::scene" button.
		chat.put(HISTORY + HISTORY_LINES + 2, component(3, 0, 290, 115, 100, 25, 0).rectangle(0x6b5d48).op("Struct", "Read", SCRIPT_STRUCT).bytes());
		chat.put(HISTORY + HISTORY_LINES + 3, component(4, 0, 290, 115, 100, 25, 0).text("Struct", 0xffffff).centred().bytes());
		// The command that asks the stand-in to stop its song list (SongLists), under it.
		chat.put(HISTORY + HISTORY_LINES + 4, component(3, 0, 290, 140, 100, 25, 0).rectangle(0x6b5d48).op("::songstop", "Command", SCRIPT_SONG_STOP).bytes());
		chat.put(HISTORY + HISTORY_LINES + 5, component(4, 0, 290, 140, 100, 25, 0).text("::songstop", 0xffffff).centred().bytes());
		ClanChannels.add(chat, archives);
		TradeHistory.add(chat, archives);
		// The history lines, the newest at the bottom, set by the chat listener.
		for (int i = 0; i < HISTORY_LINES; ++i) {
			chat.put(HISTORY + i, component(4, 0, 10, 35 + 20 * i, 270, 20, 0).text("", 0).bytes());
		}
		ClanSettings.add(chat, archives);
		TargetOps.add(chat, archives);
		// "Keys" binds K to op 1 of the label before it and of itself (script op 2350: the op, the
		// key, its modifiers, the component) and gives the label the key focus (3136); K then runs
		// the label's op script, which says that K reached it, and not its own, which would say
		// "Keys bound" again.
		Component keyLabel = component(4, 0, 100, 10, 100, 20, 0).text("", 0);
		keyLabel.onOp = SCRIPT_KEY;
		chat.put(KEY_LABEL, keyLabel.bytes());
		chat.put(KEY_LABEL + 1, component(4, 0, 200, 10, 80, 20, 0).text("Keys", 0).op("Keys", "Bind", SCRIPT_KEYS).bytes());
		Assembler keys = new Assembler();
		for (int id = KEY_LABEL; id <= KEY_LABEL + 1; ++id) {
			keys.push(1).push(KEY_K).push(0).push(CHAT_BOX << 16 | id).op(2350);
		}
		keys.push(CHAT_BOX << 16 | KEY_LABEL).op(3136).push("Keys bound").push(CHAT_BOX << 16 | KEY_LABEL).op(2112);
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_KEYS, new Object[] {String.valueOf(SCRIPT_KEYS), keys.bytes(0, 0)});
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_KEY, new Object[] {String.valueOf(SCRIPT_KEY), setText(CHAT_BOX << 16 | KEY_LABEL, "Key reached the label")});
		archives.get(StandInServer.ARCHIVE_INTERFACES).put(CHAT_BOX, new Object[] {"", chat});

		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_ONLOAD, new Object[] {String.valueOf(SCRIPT_ONLOAD), setText(ROOT << 16 | 4, "Onload script ran")});
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_BUTTON, new Object[] {String.valueOf(SCRIPT_BUTTON), setText(ROOT << 16 | 4, "Button script ran")});
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_SAY, new Object[] {String.valueOf(SCRIPT_SAY), script(5008, 0, "hello there")});
		byte[][] scripts = {script(5020, "toggleroof"), script(3605, "friendly"), script(3607, "pest"), script(5009, "player", "a private word"), script(3619, "player"), script(5020, "scene")};
		for (int i = 0; i < scripts.length; ++i) {
			archives.get(StandInServer.ARCHIVE_SCRIPTS).put(chatScript(i), new Object[] {String.valueOf(chatScript(i)), scripts[i]});
		}
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_STRUCT, new Object[] {String.valueOf(SCRIPT_STRUCT), StructConfigs.script(CHAT_BOX << 16 | HISTORY + HISTORY_LINES + 3)});
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_SONG_STOP, new Object[] {String.valueOf(SCRIPT_SONG_STOP), script(5020, "songstop")});
		// The chat box's onload: overhead chat on (3120 1), then the chat listener of the chat box
		// layer (2418: the script id, the signature of its further arguments, none, the component).
		Assembler onload = new Assembler().push(1).op(3120).push(SCRIPT_CHAT_HISTORY).push("").push(CHAT_BOX << 16).op(2418);
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_CHAT_ONLOAD, new Object[] {String.valueOf(SCRIPT_CHAT_ONLOAD), onload.bytes(0, 0)});
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_CHAT_HISTORY, new Object[] {String.valueOf(SCRIPT_CHAT_HISTORY), chatHistory()});
		addStatePanel(archives, root);
	}

	/** The script of the chat box's button i: the buttons after the fifth take the scripts after the chat listener's. */
	static int chatScript(int i) {
		return i < 5 ? SCRIPT_SAY + 1 + i : SCRIPT_CHAT_HISTORY + i - 4;
	}

	/* The state panel (PlayerState): the player's variables, inventory, stats, run energy and weight. */

	/** Interface 24, opened into the root's component STATE_HOLDER; its components. */
	static final int STATE = 24, STATE_TOGGLE = 1, STATE_TOOLTIP = 3, STATE_VAR_TEXT = 4, STATE_ITEMS = 5, STATE_INVENTORY_TEXT = 10, STATE_SKILL_TEXT = 11, STATE_OPS_TEXT = 14, STATE_SUB_TEXT = 15, STATE_DRAG = 16, STATE_DROP_TEXT = 17;
	/** The root's component that holds the state panel: the next free one when the panel is added. */
	static int STATE_HOLDER;
	/** The player's variables (config group 16 holds as many definitions). */
	static final int VARPS = 4;
	/** The state panel's listener scripts: the variable, the inventory and the skill; the script of the ops button; its onload, sub-interface listener, drop and scroll listeners. */
	static final int SCRIPT_STATE_VAR = 2400, SCRIPT_STATE_INVENTORY = 2401, SCRIPT_STATE_SKILL = 2402, SCRIPT_STATE_OPS = 2403, SCRIPT_STATE_ONLOAD = 2404, SCRIPT_STATE_SUB = 2405, SCRIPT_STATE_DROP = 2406, SCRIPT_STATE_SCROLL = 2407;

	/**
	 * The state panel, in the side panel under its buttons: a toggle button in the older form
	 * (button type 4: its click flips variable VARP_TOGGLE, its first script {5, varp, 0} naming
	 * it) with a tooltip component (type 8) that shows when the pointer rests on it; a line that
	 * the variable's listener sets; texts in the older form whose %1 their scripts fill: the coins
	 * in the item component (type 2, filled by the inventory packet; script op 4), the first
	 * skill's level (op 1), run energy (op 11, in hundredths: divided by 100) and weight (op 12); and lines that the inventory and
	 * skill listeners set from script ops 3301 (the item in a slot), 3305 and 3306 (the skill's
	 * current and base level); a button whose script uses ops of five handlers and then sets a
	 * line; a line that its listener for sub-interfaces opening sets (given by the panel's onload);
	 * a square that can be dragged inside the panel, whose drag-complete listener (given by the
	 * onload, op 2410) sets the line that it is dropped on (a drop target), and whose scroll
	 * listener (the mouse wheel over it) sets that line too.
	 * Config group 16: the variables' definitions, empty.
	 */
	static void addStatePanel(Map<Integer, Map<Integer, Object[]>> archives, Map<Integer, byte[]> root) throws IOException {
		STATE_HOLDER = root.size();
		root.put(STATE_HOLDER, component(0, 0, 526, 150, 232, 280, 0).layer().bytes());
		Map<Integer, byte[]> panel = new LinkedHashMap<>();
		panel.put(0, component(0, 0, 0, 0, 232, 280, -1).layer().onLoad(SCRIPT_STATE_ONLOAD).bytes());
		panel.put(STATE_TOGGLE, legacy(3, 4, 46, 0, 120, 25, 0, STATE_TOOLTIP, new int[][] {{5, PlayerState.VARP_TOGGLE, 0}}, 0x6b5d48, "Toggle"));
		panel.put(2, component(4, 0, 46, 0, 120, 25, 0).text("Toggle", 0xffffff).centred().bytes());
		panel.put(STATE_TOOLTIP, legacy(8, 0, 46, 0, 120, 25, 0, -1, null, 0, "Flips a variable"));
		panel.put(STATE_VAR_TEXT, component(4, 0, 6, 30, 220, 20, 0).text("Variable: off", 0xffff00).listen(3, SCRIPT_STATE_VAR, PlayerState.VARP_TOGGLE).bytes());
		panel.put(STATE_ITEMS, legacy(2, 0, 0, 0, 0, 0, 0, -1, null, 0, null));
		int[][][] scripts = {{{4, STATE, STATE_ITEMS, PlayerState.ITEM, 0}}, {{1, PlayerState.SKILL, 0}}, {{11, 16, 20, 100, 0}}, {{12, 0}}};
		String[] texts = {"Coins: %1", "Attack: %1", "Run energy: %1", "Weight: %1 kg"};
		for (int i = 0; i < texts.length; ++i) {
			panel.put(6 + i, legacy(4, 0, 6, 55 + 25 * i, 220, 20, 0, -1, scripts[i], 0xffffff, texts[i]));
		}
		panel.put(STATE_INVENTORY_TEXT, component(4, 0, 6, 155, 220, 20, 0).text("", 0xffff00).listen(4, SCRIPT_STATE_INVENTORY, PlayerState.INVENTORY_ID).bytes());
		panel.put(STATE_SKILL_TEXT, component(4, 0, 6, 180, 220, 20, 0).text("", 0xffff00).listen(5, SCRIPT_STATE_SKILL, PlayerState.SKILL).bytes());
		panel.put(12, component(3, 0, 46, 205, 120, 25, 0).rectangle(0x6b5d48).op("Script ops", "Run", SCRIPT_STATE_OPS).bytes());
		panel.put(13, component(4, 0, 46, 205, 120, 25, 0).text("Script ops", 0xffffff).centred().bytes());
		panel.put(STATE_OPS_TEXT, component(4, 0, 6, 235, 110, 20, 0).text("", 0xffff00).bytes());
		panel.put(STATE_SUB_TEXT, component(4, 0, 6, 255, 220, 20, 0).text("", 0xffff00).bytes());
		panel.put(STATE_DRAG, component(3, 0, 180, 0, 30, 20, 0).rectangle(0x3080c0).draggable().listen(13, SCRIPT_STATE_SCROLL, 0).bytes());
		panel.put(STATE_DROP_TEXT, component(4, 0, 120, 235, 106, 20, 0).text("", 0xffff00).dropTarget().bytes());
		archives.get(StandInServer.ARCHIVE_INTERFACES).put(STATE, new Object[] {"", panel});

		Map<Integer, byte[]> varps = new LinkedHashMap<>();
		for (int varp = 0; varp < VARPS; ++varp) {
			varps.put(varp, new byte[] {0});
		}
		archives.get(StandInServer.ARCHIVE_CONFIG).put(16, new Object[] {"", varps});

		// Each listener script: a test, then one of two lines into its component (8 branches on equal).
		Assembler var = new Assembler().op(1, PlayerState.VARP_TOGGLE).push(1).jump(8, "on")
				.push("Variable: off").jump(6, "set").mark("on").push("Variable: on").mark("set").push(STATE << 16 | STATE_VAR_TEXT).op(2112);
		Assembler inventory = new Assembler().push(PlayerState.INVENTORY_ID).push(0).op(3301).push(PlayerState.ITEM).jump(8, "coins")
				.push("First slot: no coins").jump(6, "set").mark("coins").push("First slot: coins").mark("set").push(STATE << 16 | STATE_INVENTORY_TEXT).op(2112);
		Assembler skill = new Assembler().push(PlayerState.SKILL).op(3305).push(PlayerState.SKILL).op(3306).jump(8, "base")
				.push("Attack: boosted").jump(6, "set").mark("base").push("Attack: at its base level").mark("set").push(STATE << 16 | STATE_SKILL_TEXT).op(2112);
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_STATE_VAR, new Object[] {String.valueOf(SCRIPT_STATE_VAR), var.bytes(0, 0)});
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_STATE_INVENTORY, new Object[] {String.valueOf(SCRIPT_STATE_INVENTORY), inventory.bytes(0, 0)});
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_STATE_SKILL, new Object[] {String.valueOf(SCRIPT_STATE_SKILL), skill.bytes(0, 0)});
		// One op of each of five handlers: 201 (the component as the active one), 2800 (its flags),
		// 3903 (the first offer's type), 5630, then the line, and 1927 last (it ends the script:
		// the component has no script arguments to queue).
		Assembler ops = new Assembler().push(STATE << 16 | STATE_OPS_TEXT).op(201).push(STATE << 16 | STATE_OPS_TEXT).op(2800).op(38)
				.push(0).op(3903).op(38).op(5630).push("Script ops ran").push(STATE << 16 | STATE_OPS_TEXT).op(2112).op(1927);
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_STATE_OPS, new Object[] {String.valueOf(SCRIPT_STATE_OPS), ops.bytes(0, 0)});
		// The panel's onload gives its last line a listener for sub-interfaces opening (2424: the
		// script, the signature of its further arguments, none, the component), which sets it, and
		// the square a drag-complete listener (2410) whose argument is the event's target (-2147483642).
		Assembler onload = new Assembler().push(SCRIPT_STATE_SUB).push("").push(STATE << 16 | STATE_SUB_TEXT).op(2424)
				.push(SCRIPT_STATE_DROP).push(-2147483642).push("i").push(STATE << 16 | STATE_DRAG).op(2410);
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_STATE_ONLOAD, new Object[] {String.valueOf(SCRIPT_STATE_ONLOAD), onload.bytes(0, 0)});
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_STATE_SUB, new Object[] {String.valueOf(SCRIPT_STATE_SUB), setText(STATE << 16 | STATE_SUB_TEXT, "A sub-interface opened")});
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_STATE_DROP, new Object[] {String.valueOf(SCRIPT_STATE_DROP), new Assembler().push("Dropped").op(33, 0).op(2112).bytes(1, 0)});
		archives.get(StandInServer.ARCHIVE_SCRIPTS).put(SCRIPT_STATE_SCROLL, new Object[] {String.valueOf(SCRIPT_STATE_SCROLL), setText(STATE << 16 | STATE_DROP_TEXT, "Scrolled")});
	}

	/**
	 * A component in the older form (Margins.decodeWidget): type, button type, content type (0),
	 * position, size, transparency (0), parent, the component that the pointer over it hovers
	 * (-1: itself), no conditions, the scripts (each its length and its shorts), then what the
	 * type reads: a text's alignment, line height, font, shadow, text and alternate text; the
	 * colours of a rectangle or text; a tooltip component's text; then a button's tooltip.
	 */
	static byte[] legacy(int type, int buttonType, int x, int y, int width, int height, int parent, int hover, int[][] scripts, int colour, String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(type);
		out.write(buttonType);
		out.writeShort(0);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.write(0);
		out.writeShort(parent);
		out.writeShort(hover < 0 ? 65535 : hover);
		out.write(0);
		out.write(scripts == null ? 0 : scripts.length);
		for (int i = 0; scripts != null && i < scripts.length; ++i) {
			out.writeShort(scripts[i].length);
			for (int value : scripts[i]) {
				out.writeShort(value);
			}
		}
		if (type == 3) {
			out.write(1);
		}
		if (type == 4) {
			out.write(0);
			out.write(0);
			out.write(0);
			out.writeShort(FONT);
			out.write(0);
			Component.string(out, text);
			Component.string(out, text);
		}
		if (type == 3 || type == 4) {
			for (int i = 0; i < 4; ++i) {
				out.writeInt(colour);
			}
		}
		if (type == 8) {
			Component.string(out, text);
		} else if (buttonType == 1 || buttonType == 4 || buttonType == 5 || buttonType == 6) {
			Component.string(out, text);
		}
		return bytes.toByteArray();
	}

	/**
	 * The chat listener: it takes the newest message of the first message type (0 to 127) that
	 * has any (5017 the count of a type, 5003 its line 0: uid, world, name, sender, text, state),
	 * follows the next uids (5019, -1 after the newest) to the newest message of all, then fills
	 * the history lines from the bottom up, each from its message (5004: type, world, name,
	 * sender, text, state; type -1 for none) and the uid before it (5018). A game message (type 0
	 * or 99) shows its text, a private one "From name: text" (3) or "To name: text" (6), any
	 * other "name: text". Int locals: the uid, the next uid, the type, the type scanned; string
	 * locals: the name, the text.
	 */
	static byte[] chatHistory() throws IOException {
		Assembler a = new Assembler();
		a.push(-1).op(34, 0).push(0).op(34, 3);
		int scan = a.label();
		a.op(33, 3).push(128).jump(32, "newest");
		a.op(33, 3).op(5017).push(0).jump(10, "found");
		a.op(33, 3).push(1).op(4000).op(34, 3).jump(6, scan);
		a.mark("found").op(33, 3).push(0).op(5003).op(38).op(38).op(34, 0).op(39).op(39).op(39);
		int walk = a.label();
		a.op(33, 0).op(5019).op(34, 1);
		a.op(33, 1).push(-1).jump(8, "newest");
		a.op(33, 1).op(34, 0).jump(6, walk);
		a.mark("newest");
		for (int line = HISTORY_LINES - 1; line >= 0; --line) {
			a.op(33, 0).op(5004).op(38).op(38).op(34, 2);
			a.op(36, 1).op(39).op(36, 0);
			a.op(33, 2).push(-1).jump(8, "text" + line);
			a.op(33, 2).push(0).jump(8, "text" + line);
			a.op(33, 2).push(99).jump(8, "text" + line);
			a.op(33, 2).push(3).jump(8, "from" + line);
			a.op(33, 2).push(6).jump(8, "to" + line);
			a.op(35, 0).push(": ").op(35, 1).op(37, 3).jump(6, "set" + line);
			a.mark("from" + line).push("From ").op(35, 0).push(": ").op(35, 1).op(37, 4).jump(6, "set" + line);
			a.mark("to" + line).push("To ").op(35, 0).push(": ").op(35, 1).op(37, 4).jump(6, "set" + line);
			a.mark("text" + line).op(35, 1);
			a.mark("set" + line).push(CHAT_BOX << 16 | HISTORY + line).op(2112);
			a.op(33, 0).op(5018).op(34, 0);
		}
		return a.bytes(4, 2);
	}

	/**
	 * A script that sets the text of one component and returns: push int (0) the component, push
	 * string (3) the text, 2112 (the text of the component popped from the int stack), return (21).
	 * After the instructions: their count, the int and string locals and arguments (none), the
	 * switch tables (a count of 0) and the size of those tables.
	 */
	static byte[] setText(int component, String text) throws IOException {
		return script(2112, component, text);
	}

	/** setText's form for another op: push each value (an int, or a string), the op, return. */
	static byte[] script(int op, Object... values) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(0);
		for (Object value : values) {
			if (value instanceof Integer) {
				out.writeShort(0);
				out.writeInt((Integer) value);
			} else {
				out.writeShort(3);
				out.write(((String) value).getBytes(StandardCharsets.ISO_8859_1));
				out.write(0);
			}
		}
		out.writeShort(op);
		out.write(0);
		out.writeShort(21);
		out.write(0);
		out.writeInt(values.length + 2);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		out.write(0);
		out.writeShort(1);
		return bytes.toByteArray();
	}

	/**
	 * A script of several instructions, in the form Base64Encoder.parseScript reads: an empty
	 * name, each opcode with its operand (a string for 3, one byte for 21, 38, 39 and 100 up, an
	 * int for the rest), then return (21), the instruction count, the int and string locals, no
	 * arguments and no switch tables. A branch's operand is relative: the next instruction run is
	 * the one after the branch plus the operand.
	 */
	static class Assembler {
		final java.util.List<Object[]> instructions = new java.util.ArrayList<>();
		final Map<String, Integer> marks = new java.util.HashMap<>();

		Assembler push(int value) {
			return op(0, value);
		}

		Assembler push(String value) {
			instructions.add(new Object[] {3, value});
			return this;
		}

		Assembler op(int opcode) {
			return op(opcode, 0);
		}

		Assembler op(int opcode, int operand) {
			instructions.add(new Object[] {opcode, operand});
			return this;
		}

		/** A branch (6 jump; 7 to 10, 31, 32 compare) to the instruction at the index or the mark named. */
		Assembler jump(int opcode, Object target) {
			instructions.add(new Object[] {opcode, target});
			return this;
		}

		int label() {
			return instructions.size();
		}

		Assembler mark(String name) {
			marks.put(name, instructions.size());
			return this;
		}

		byte[] bytes(int intLocals, int stringLocals) throws IOException {
			op(21);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.write(0);
			for (int pc = 0; pc < instructions.size(); ++pc) {
				int opcode = (Integer) instructions.get(pc)[0];
				Object operand = instructions.get(pc)[1];
				out.writeShort(opcode);
				if (opcode == 3) {
					Component.string(out, (String) operand);
				} else if (opcode >= 100 || opcode == 21 || opcode == 38 || opcode == 39) {
					out.write((Integer) operand);
				} else {
					int target = operand instanceof String ? marks.get(operand) : (Integer) operand;
					out.writeInt(opcode >= 6 && opcode <= 10 || opcode == 31 || opcode == 32 ? target - pc - 1 : target);
				}
			}
			out.writeInt(instructions.size());
			out.writeShort(intLocals);
			out.writeShort(stringLocals);
			out.writeShort(0);
			out.writeShort(0);
			out.write(0);
			out.writeShort(1);
			return bytes.toByteArray();
		}
	}

	static Component component(int type, int contentType, int x, int y, int width, int height, int parent) {
		return new Component(type, contentType, x, y, width, height, parent);
	}

	/** One component in the extended form, the fields in the order decodeExtended reads them. */
	static class Component {
		final int type, contentType, x, y, width, height, parent;
		int colour, flags, onOp = -1, onLoad = -1, alignment;
		/** A listener (its place in the list that bytes writes; -1 none), its script, and its one trigger for the var, inventory and skill kinds (3, 4, 5). */
		int listener = -1, listenerScript, trigger;
		String text = "", name = "", action;
		/** The verb that its target op (flag bits 11 to 16: what it targets) shows over a target. */
		String targetVerb = "";

		Component(int type, int contentType, int x, int y, int width, int height, int parent) {
			this.type = type;
			this.contentType = contentType;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.parent = parent;
		}

		Component layer() {
			return this;
		}

		Component rectangle(int colour) {
			this.colour = colour;
			return this;
		}

		Component text(String text, int colour) {
			this.text = text;
			this.colour = colour;
			return this;
		}

		Component centred() {
			alignment = 1;
			return this;
		}

		/** Op 1 named action, allowed by flag bit 1 (the ops are the flags from bit 1 on), running the script. */
		Component op(String name, String action, int script) {
			this.name = name;
			this.action = action;
			this.flags = 1 << 1;
			this.onOp = script;
			return this;
		}

		Component listen(int listener, int script, int trigger) {
			this.listener = listener;
			this.listenerScript = script;
			this.trigger = trigger;
			return this;
		}

		/** Dragged inside its parent (flag bits 17 to 19: the levels up to the component it is kept in). */
		Component draggable() {
			this.flags |= 1 << 17;
			return this;
		}

		/** A component that a dragged one can be dropped on (flag bit 22). */
		Component dropTarget() {
			this.flags |= 1 << 22;
			return this;
		}

		Component onLoad(int script) {
			this.onLoad = script;
			return this;
		}

		byte[] bytes() throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.write(-1);
			out.write(type);
			out.writeShort(contentType);
			out.writeShort(x);
			out.writeShort(y);
			out.writeShort(width);
			out.writeShort(height);
			out.write(0);
			out.write(0);
			out.write(0);
			out.write(0);
			out.writeShort(parent < 0 ? 65535 : parent);
			out.write(0);
			if (type == 0) {
				out.writeShort(0);
				out.writeShort(0);
				out.write(0);
			} else if (type == 4) {
				out.writeShort(FONT);
				string(out, text);
				out.write(0);
				out.write(alignment);
				out.write(alignment);
				out.write(1);
				out.writeInt(colour);
			} else if (type == 3) {
				out.writeInt(colour);
				out.write(1);
				out.write(0);
			}
			out.write(flags >> 16);
			out.writeShort(flags);
			string(out, name);
			if (action == null) {
				out.write(0);
			} else {
				out.write(1);
				string(out, action);
			}
			out.write(0);
			string(out, targetVerb);
			// The listeners: onLoad, enter, leave, var, inventory, skill, timer, op, hover, click,
			// clickRepeat, release, hold, scroll; each a script id (an int argument) or none.
			for (int listener = 0; listener < 14; ++listener) {
				int script = listener == 0 ? onLoad : listener == 7 ? onOp : listener == this.listener ? listenerScript : -1;
				if (script < 0) {
					out.write(0);
				} else {
					out.write(1);
					out.write(0);
					out.writeInt(script);
				}
			}
			// The var, inventory and skill triggers: the listener's one, else none.
			for (int kind = 3; kind <= 5; ++kind) {
				if (kind == listener) {
					out.write(1);
					out.writeInt(trigger);
				} else {
					out.write(0);
				}
			}
			return bytes.toByteArray();
		}

		static void string(DataOutputStream out, String text) throws IOException {
			out.write(text.getBytes(StandardCharsets.ISO_8859_1));
			out.write(0);
		}
	}
}
