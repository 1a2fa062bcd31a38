package unnamed;

/**
 * Supplies TextKey values by fixed position or by index.
 */
public interface ContentSource {

    TextKey getFirst();

    TextKey getByIndex(int index);

    TextKey getSecond();

    TextKey getThird();
}
