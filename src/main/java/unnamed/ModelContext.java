package unnamed;

/**
 * A customization of an entity's model sent by the server: its id from a shared counter, the
 * replacement model ids (-1 keeps the default), the recolors and retextures, and whether it
 * applies.
 */
public class ModelContext {
	final long id;
	final int[] modelIds;
	final short[] recolors;
	final short[] retextures;
	final boolean flag;

	ModelContext(long id, int[] modelIds, short[] recolors, short[] retextures, boolean flag) {
		this.id = id;
		this.modelIds = modelIds;
		this.recolors = recolors;
		this.retextures = retextures;
		this.flag = flag;
	}
}
