package unnamed;

/**
 * A value of a fixed set that is known by its code; ZoneList.findById and
 * DefinitionLoader.findById pick an entry of such a set by that code.
 */
public interface Codeable {
	int getCode(int guard);
}
