package unnamed;

/**
 * Menu action opcode groups.
 */
public class MenuOpcodes {
	/**
	 * The ground item actions, 16 and 17 and 18 to 22, between the NPC actions (7 to 13) and the
	 * player actions (14, 15 and 44 to 51) in MapRegionLoader's permission checks.
	 */
	static boolean isGroundItemAction(int opcode, int guard) {
		return opcode == 16 || opcode == 17 || opcode >= 18 && opcode <= 22;
	}
}
