package unnamed;

/**
 * Sound data that PCM streams play from (TileData is the decoded form). AudioBuffer counts in
 * consumed how many samples of it have been mixed in the current fill, so that a sound shared by
 * several streams is not mixed ahead of the others.
 */
public abstract class AudioFilter extends CacheNode {
	int consumed;
}
