package unnamed;

/**
 * Owner of a WidgetState (unused by the code so far).
 */
class ConfigData {
}
