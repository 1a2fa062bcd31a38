package unnamed;

/**
 * An entry listed under a loaded web config: its owner, its title, and what each kind of entry
 * reports about itself.
 */
public abstract class BaseNode {
	final ConfigEntry parent;
	final String title;

	BaseNode(ConfigEntry parent, String title) {
		this.parent = parent;
		this.title = title;
	}

	public abstract String getDisplayName();

	public abstract String getLabel();

	public abstract int getType();

	public abstract String getTitle(int guard);

	public abstract int getSize(byte guard);
}
