package unnamed;

public class ObjectPool {

	public Object[] cachedObjects;

	public Object[] spareObjects;

	Checks buffer;
	public Object[] pendingObjects;
	ScriptUtil tracker;

	public Object[] pooledObjects;

	public static final int CAPACITY = 74;

	public TextEditor state = new TextEditor();

	public static void interpolateSegment(HardwareRenderer renderer, int[] out, float[] d, int index, int stride, float factor) {
		if (renderer == null) {
			renderer.interpolate(out, d, index, index, factor);
		}

		// The scale is derived from d[index] and factor before it is passed along.
		HardwareRenderer.interpolateScaled(renderer, out, d, index, stride, factor, HardwareRenderer.computeScale(d[index], factor));
	}

	/**
	 * Each pool gets its own tracker and buffer. The object arrays start out null.
	 */
	ObjectPool() {
		this.tracker = new ScriptUtil();
		this.buffer = new Checks();
	}
}
