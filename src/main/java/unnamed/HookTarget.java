package unnamed;

/**
 * Something that MapRegion2.notifyHook hands three values to.
 */
public interface HookTarget {
	void dispatch(int first, int second, int third);
}
