package unnamed;

/**
 * How an animation curve (Track) continues before its first key and after its last key: hold the
 * end value, extend the end tangent, cycle, mirror the keys back and forth, or the plain cycle
 * with no value offset. The code is the byte the track data stores.
 */
public class LevelType implements Codeable {

	public static final LevelType FIRST = new LevelType(0);

	public static final LevelType SECOND = new LevelType(1);

	public static final LevelType THIRD = new LevelType(2);

	public static final LevelType FOURTH = new LevelType(3);

	public static final LevelType FIFTH = new LevelType(4);

	public static final LevelType CONSTANT = FIRST;

	public static final LevelType LINEAR = SECOND;

	public static final LevelType OSCILLATE = THIRD;

	public static final LevelType REPEAT = FOURTH;

	public static final LevelType NONE = FIFTH;

	final int code;

	LevelType(int code) {
		this.code = code;
	}

	@Override
	public int getCode(int guard) {
		return this.code;
	}
}
