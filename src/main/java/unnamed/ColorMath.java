package unnamed;

/**
 * One chat channel of the message registry (ComponentMap.buckets): the newest 100 messages of
 * one type, newest first. When the channel is full, the oldest message is taken out of the
 * registry and reused for the new one.
 */
public class ColorMath {
	static byte[][][] overlayRotations;

	static final int CAPACITY = 100;

	final ChatMessage[] messages = new ChatMessage[CAPACITY];
	int count;

	ChatMessage addEntry(int type, String name, String text, String prefix, int guard) {
		try {
			ChatMessage message = this.messages[CAPACITY - 1];

			for (int i = this.count; i > 0; --i) {
				if (i != CAPACITY) {
					this.messages[i] = this.messages[i - 1];
				}
			}

			if (message == null) {
				message = new ChatMessage(type, name, prefix, text);
			} else {
				message.unlinkNode();
				message.unlink();
				message.reset(type, name, prefix, text, 402190652);
			}

			this.messages[0] = message;
			if (this.count < CAPACITY) {
				++this.count;
			}

			return message;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "cm.ac(" + ')');
		}
	}

	ChatMessage getEntry(int slot, int guard) {
		return slot >= 0 && slot < this.count ? this.messages[slot] : null;
	}

	int count(int guard) {
		return this.count;
	}
}
