/*
 * Cannot be constructed: its only constructor throws an Error.
 */
package unnamed;

public class UtilityHolder extends HolderBase {

  UtilityHolder() throws Throwable {
    throw new Error();
  }
}
