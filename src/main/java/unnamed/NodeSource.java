/*
 * Provides AudioBuffer nodes by child index, as root or as default; extractName returns a
 * definition's description.
 */
package unnamed;

public interface NodeSource {
    static String extractName(ConfigDefinition2 definition) {
        return definition.description;
    }

    AudioBuffer getChildAt(int index);

    AudioBuffer getRoot();

    AudioBuffer getDefault();
}
