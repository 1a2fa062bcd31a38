package unnamed;

/**
 * Raises the volume of the music request in MusicPlayer.slots[slot] to the music volume it was
 * given (its subIndex) over duration steps, then is done. With fromSilence it starts from 0.
 */
public class ActionA extends BaseTask {
	final int slot;
	final boolean fromSilence;
	final int duration;
	boolean started;
	float stepSize;

	ActionA(BaseTask next, int slot, boolean fromSilence, int duration) {
		super(next);
		this.slot = slot;
		this.fromSilence = fromSilence;
		this.duration = duration;
		this.name = "ActionA";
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
		float target = request.subIndex * -1622137919;
		if (!this.started) {
			this.started = true;
			if (this.fromSilence) {
				request.volume = 0.0F;
			}
			this.stepSize = this.duration > 0 ? (target - request.volume) / this.duration : target;
		}
		if (this.duration <= 0 || request.volume + this.stepSize >= target) {
			request.volume = target;
		} else {
			request.volume += this.stepSize;
		}
		SoundSynth.setVolumeOf(request.player, (int) request.volume, (byte) 11);
		return request.volume >= target;
	}
}
