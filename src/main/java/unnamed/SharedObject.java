package unnamed;

/**
 * The type of FontLoader.sharedObject, a static that no code reads or writes.
 */
public class SharedObject {
}
