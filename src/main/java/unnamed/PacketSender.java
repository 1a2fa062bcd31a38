package unnamed;

import java.util.Comparator;

/**
 * Orders ConfigDefinition2 entries by their description text.
 */
final class PacketSender implements Comparator {
	@Override
	public int compare(Object first, Object second) {
		return ((ConfigDefinition2) first).getDescriptionText().compareTo(((ConfigDefinition2) second).getDescriptionText());
	}
}
