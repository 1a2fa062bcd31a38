package unnamed;

/**
 * A step of the music player's work, run from MusicPlayer.tasks one call at a time: step returns
 * true once the task is done. A task may name a follow-up task to run next, may fail with an error
 * message, and may leave a result.
 */
public abstract class BaseTask {
	BaseTask next;
	String name;
	boolean hasName;
	boolean result;
	boolean failed;
	String error;

	BaseTask(BaseTask next) {
		this.next = next;
	}

	/**
	 * Does part of the work; true once the task is done. The guard must be above 916292500.
	 */
	public abstract boolean step(int guard);

	public abstract boolean step();

	/** The music request in MusicPlayer.slots[slot] while it has a player, else null. */
	static JingleRequest playingRequest(int slot) {
		if (slot >= MusicPlayer.slots.size()) {
			return null;
		}
		JingleRequest request = (JingleRequest) MusicPlayer.slots.get(slot);
		return request == null || request.player == null ? null : request;
	}

	static BaseTask chainedTask(BaseTask task, byte guard) {
		return task.next;
	}

	boolean hasError(int guard) {
		return this.failed;
	}

	static String errorText(BaseTask task, byte guard) {
		return task.error;
	}

	static boolean service(BaseTask task, int guard) {
		return task.result;
	}

	void setError(String message, int guard) {
		this.failed = true;
		this.error = message;
	}
}
