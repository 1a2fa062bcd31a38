package unnamed;

/**
 * A thing with an index in its list and a slot; the index is stored multiplied (read times
 * 761635057), the slot as it is.
 */
public class Entity {
	int index;
	int slotIndex;
}
