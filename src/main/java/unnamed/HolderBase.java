package unnamed;

/**
 * The base of UtilityHolder, which is never instantiated.
 */
public class HolderBase {
}
