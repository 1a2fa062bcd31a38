package unnamed;

/**
 * Supplies NameKey values by fixed position or by index.
 */
public interface ContentSource {

    NameKey getFirst();

    NameKey getByIndex(int index);

    NameKey getSecond();

    NameKey getThird();
}
