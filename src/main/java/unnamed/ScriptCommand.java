package unnamed;

/**
 * A client-to-server packet type (ScriptCommandType): its id and its payload length.
 */
interface ScriptCommand {
}
