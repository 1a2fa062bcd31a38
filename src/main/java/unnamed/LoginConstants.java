package unnamed;

/**
 * The chat prefixes a typed message may start with to pick its colour and effect, and texts the
 * menus and messages use.
 */
public final class LoginConstants {
	static final String colorPrefix0 = "yellow:";
	static final String colorPrefix1 = "red:";
	static final String colorPrefix2 = "green:";
	static final String colorPrefix3 = "cyan:";
	static final String colorPrefix4 = "purple:";
	static final String colorPrefix5 = "white:";
	static final String colorPrefix6 = "flash1:";
	static final String colorPrefix7 = "flash2:";
	static final String colorPrefix8 = "flash3:";
	static final String colorPrefix9 = "glow1:";
	static final String colorPrefix10 = "glow2:";
	static final String colorPrefix11 = "glow3:";
	static final String colorPrefix12 = "rainbow:";
	/**
	 * Followed by up to eight base-36 colour digits and a colon.
	 */
	static final String patternPrefix = "pattern";
	static final String effectPrefix1 = "wave:";
	static final String effectPrefix2 = "wave2:";
	static final String effectPrefix3 = "shake:";
	static final String effectPrefix4 = "scroll:";
	static final String effectPrefix5 = "slide:";
	static final String actionFailedPrefix = "Unable to find ";
	static final String defaultString = "null";
	static final String combatLevelLabel = "level-";
	static final String skillLevelLabel = "skill-";
	static final String useOption = "Use";
	static final String attackOption = "Attack";
	static final String suffix = " is already on your friend list.";
	static final String defaultActionName = "Null";
}
