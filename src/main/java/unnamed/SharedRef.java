package unnamed;

/**
 * The type of FontLoader.sharedRef, a static that no code reads or writes.
 */
public class SharedRef {
}
