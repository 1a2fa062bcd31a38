package unnamed;

/**
 * Marks a class whose statics take part in drawing (Projector). It has no members: nothing calls
 * any through this type.
 */
public interface Drawable {
}
