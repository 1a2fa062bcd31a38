/*
 * Holds a plane number, stored multiplied by a fixed constant, together with a start and an end
 * packed coordinate.
 */
package unnamed;

public class CoordinateRange
{
	public PackedCoord from;
	static PathBuilder cache;
	public PackedCoord to;
	public static final int MAX_VALUE = 65536;
	static final int PLANE_COUNT = 19;
	public int plane;

	public CoordinateRange(int plane, PackedCoord from, PackedCoord to) {
		this.plane = plane * 272083423;
		this.from = from;
		this.to = to;
	}
}
