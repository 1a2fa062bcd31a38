package unnamed;

/**
 * The item chosen with "Use": the packed id of the widget it lies in, read times -1120464947
 * (written times -159091451). Its slot and item id are HttpMethod.counter and
 * RestQueryTask.pollCounter.
 */
public class ItemSelection {
	static int widgetId;
}
