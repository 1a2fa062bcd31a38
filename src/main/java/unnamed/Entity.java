package unnamed;

/**
 * A thing with an index in its list and a slot; both are stored multiplied (index read times
 * 761635057).
 */
public class Entity {
	int index;
	int slotIndex;
}
