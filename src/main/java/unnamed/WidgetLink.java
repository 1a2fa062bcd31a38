package unnamed;

/**
 * The link a widget keeps to other data (Actor3.linkedNode); copied along with the widget.
 */
public class WidgetLink {
	LinkedData data;
}
