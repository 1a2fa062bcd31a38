package unnamed;

import java.util.ArrayList;

/**
 * A clan channel as the client knows it: its name (label), the rank range whose members may talk
 * and kick (minLevel, maxLevel), its members in channel order and the number of the last update
 * applied to it.
 */
public class ModelPicker {

	String label;

	byte minLevel;

	byte maxLevel;

	final ArrayList members = new ArrayList();

	int sequence;

	static Frame3 optionsRadio6;

	static void addEntry(ModelPicker channel, ClanMemberEntry member, byte guard) {
		try {
			channel.members.add(member);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "mp.ab(" + ')');
		}
	}

	void setSequence(int sequence, int guard) {
		this.sequence = sequence;
	}

	int getMemberCount(int guard) {
		return this.members.size();
	}
}
