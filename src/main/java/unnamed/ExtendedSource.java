/*
 * Adds nothing to FlagChecks; it only names a combined type.
 */
package unnamed;

public interface ExtendedSource extends FlagChecks {
}
