package unnamed;

/**
 * The mouse wheel of the game canvas.
 */
public interface Surface {
	/**
	 * The wheel rotation since the last call, in notches.
	 */
	int useRotation();
}
