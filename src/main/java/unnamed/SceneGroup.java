package unnamed;

/**
 * A set of changes to a clan channel (ModelPicker) that arrive together. FloorOverlay, RegionEntry,
 * NamedEntry and SequenceSetting are its kinds of change; each keeps the set it belongs to.
 */
public class SceneGroup {
}
