package unnamed;

/**
 * The data that a widget's link carries (FrameSet.linkedData returns it, or null when the widget
 * has no link).
 */
public class LinkedData {
}
