/*
 * Pairs a LazyHolder with a slot number, storing the slot multiplied by -1729918767.
 */
package unnamed;

public class ObjectRef {
	int slot;
	LazyHolder owner;

	ObjectRef(int slot, LazyHolder owner) {
		this.slot = slot * -1729918767;
		this.owner = owner;
	}

	static int counter;
}
