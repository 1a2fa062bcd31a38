package unnamed;

/**
 * Shared state slot of the client (held in a static field).
 */
class SharedState {
}
