package unnamed;

/**
 * One frame of the frames a Handler2 hands out (first, second, by index, last). No code reads a
 * member of it.
 */
public interface Frame {
}
