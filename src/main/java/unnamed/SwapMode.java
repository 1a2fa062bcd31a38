package unnamed;

/**
 * The kinds of zone update that ModeType2.processScriptEvent handles, one instance each;
 * SwapSongTask.allModes lists them in order.
 */
public final class SwapMode {
	static final SwapMode ACTION_1 = new SwapMode();
	static final SwapMode ACTION_2 = new SwapMode();
	static final SwapMode ACTION_3 = new SwapMode();
	static final SwapMode ACTION_4 = new SwapMode();
	static final SwapMode ACTION_5 = new SwapMode();
	static final SwapMode ACTION_6 = new SwapMode();
	static final SwapMode ACTION_7 = new SwapMode();
	static final SwapMode ACTION_8 = new SwapMode();
	static final SwapMode ACTION_9 = new SwapMode();
	static final SwapMode ACTION_10 = new SwapMode();
	static final SwapMode ACTION_11 = new SwapMode();
	static final SwapMode ACTION_12 = new SwapMode();
	static final SwapMode ACTION_13 = new SwapMode();

	SwapMode() {
	}
}
