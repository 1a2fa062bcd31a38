package unnamed;

/**
 * Cache entry holding its value strongly.
 */
public class StrongEntry extends CacheEntry {
	Object value;

	StrongEntry(Object value, int weight) {
		super(weight);
		this.value = value;
	}

	@Override
	Object getValue() {
		return this.value;
	}

	@Override
	Object getCachedValue() {
		return this.value;
	}

	@Override
	Object getReference() {
		return this.value;
	}

	@Override
	Object getObject() {
		return this.value;
	}

	@Override
	boolean isSoft() {
		return false;
	}

	@Override
	boolean isCacheable() {
		return false;
	}

	@Override
	boolean isShared() {
		return false;
	}

	@Override
	boolean isReusable() {
		return false;
	}
}
