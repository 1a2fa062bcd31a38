package unnamed;

/**
 * Lowers the volume of the music request in MusicPlayer.slots[slot] to 0 over duration steps,
 * then is done. With fromFull it starts from the request's music volume (its subIndex).
 */
public class ActionC extends BaseTask {
	// The options radio-button sprite that ScriptHandler hands out; set by MusicPlayer.
	static Frame3 optionsRadio4;

	final int slot;
	final boolean fromFull;
	final int duration;
	boolean started;
	float stepSize;

	ActionC(BaseTask next, int slot, boolean fromFull, int duration) {
		super(next);
		this.slot = slot;
		this.fromFull = fromFull;
		this.duration = duration;
		this.name = "ActionC";
	}

	@Override
	public boolean step(int guard) {
		return this.step();
	}

	@Override
	public boolean step() {
		JingleRequest request = playingRequest(this.slot);
		if (request == null) {
			return true;
		}
		if (!this.started) {
			this.started = true;
			if (this.fromFull) {
				request.volume = request.subIndex * -1622137919;
			}
			this.stepSize = this.duration > 0 ? request.volume / this.duration : request.volume;
		}
		if (this.duration <= 0 || request.volume - this.stepSize <= 0.0F) {
			request.volume = 0.0F;
		} else {
			request.volume -= this.stepSize;
		}
		SoundSynth.setVolumeOf(request.player, (int) request.volume, (byte) 11);
		return request.volume <= 0.0F;
	}
}
