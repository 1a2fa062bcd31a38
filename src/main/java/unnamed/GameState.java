package unnamed;

/**
 * The open cache data file, the random.dat file, the component the mouse is over and the
 * focused one.
 */
public class GameState {
	static SeekableFile dataFile;
	static BufferedRandomAccess randomAccess;
	static Actor3 mouseOverComponent;
	/**
	 * The component that stays open while hidden, such as the one being dragged.
	 */
	static Actor3 focusedActor;
}
