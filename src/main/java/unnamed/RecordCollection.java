package unnamed;

/**
 * A reader whose records can be walked in id order.
 */
public interface RecordCollection extends Iterable {
}
