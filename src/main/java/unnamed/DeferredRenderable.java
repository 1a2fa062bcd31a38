package unnamed;

/**
 * A location whose model is made when it is drawn, because it is animated or changes with the
 * varbits of its definition. It keeps where it stands and the sequence it plays.
 */
public class DeferredRenderable extends SceneEntity {
	final WorldViewImpl scene;
	final int id;
	final int type;
	final int orientation;
	final int plane;
	final int x;
	final int y;
	AnimationFrame sequence;
	int frame;
	int cycleStart;
	CollisionData2 collision;

	/**
	 * A sequence of -1 leaves the location still. With animateRandomly the sequence starts at a
	 * random frame, so that equal locations next to each other do not move in step.
	 */
	DeferredRenderable(WorldViewImpl scene, int id, int type, int orientation, int plane, int x, int y, int sequenceId, boolean animateRandomly, SceneEntity previous) {
		this.scene = scene;
		this.id = id;
		this.type = type;
		this.orientation = orientation;
		this.plane = plane;
		this.x = x;
		this.y = y;
		if (sequenceId != -1) {
			this.sequence = RestRequest.loadDefinition(sequenceId, (byte) -17);
			this.frame = 0;
			this.cycleStart = client.cycle * 939764361 - 1;
			if (previous instanceof DeferredRenderable && ((DeferredRenderable) previous).sequence == this.sequence) {
				this.frame = ((DeferredRenderable) previous).frame;
				this.cycleStart = ((DeferredRenderable) previous).cycleStart;
			} else if (animateRandomly && this.sequence != null && this.sequence.frameLengths != null && this.sequence.frameLengths.length > 0) {
				this.frame = (int) (Math.random() * this.sequence.frameLengths.length);
				this.cycleStart -= (int) (Math.random() * this.sequence.frameLengths[this.frame]);
			}
		}
	}

	/**
	 * Moves the frame on by the cycles passed since the last draw, then builds the model of the
	 * location on its tiles, posed in that frame.
	 */
	@Override
	protected ModelData2 getCurrentModel(byte guard) {
		if (this.sequence != null && this.sequence.frameLengths != null && this.sequence.frameLengths.length > 0) {
			int elapsed = client.cycle * 939764361 - this.cycleStart;
			while (elapsed > this.sequence.frameLengths[this.frame]) {
				elapsed -= this.sequence.frameLengths[this.frame];
				++this.frame;
				if (this.frame >= this.sequence.frameLengths.length) {
					int step = this.sequence.frameStep * -258050851;
					this.frame = step > 0 ? this.frame - step : (this.sequence.looping ? 0 : -1);
					if (this.frame < 0 || this.frame >= this.sequence.frameLengths.length) {
						this.sequence = null;
						break;
					}
				}
			}

			this.cycleStart = client.cycle * 939764361 - elapsed;
		}

		ComponentLookup loc = ColourGrid.loadDefinition(this.id, 305538047);
		// A location that changes with a variable is drawn as the definition the variable selects now.
		if (loc.hasScript() && (loc = loc.transform(0)) == null) {
			return null;
		}
		int width;
		int length;
		if (this.orientation != 1 && this.orientation != 3) {
			width = loc.sizeX * 976061623;
			length = loc.sizeY * 142094165;
		} else {
			width = loc.sizeY * 142094165;
			length = loc.sizeX * 976061623;
		}

		int minX = this.x + (width >> 1);
		int maxX = this.x + (width + 1 >> 1);
		int minY = this.y + (length >> 1);
		int maxY = this.y + (length + 1 >> 1);
		int[][] heights = this.scene.heights[this.plane];
		int height = heights[minX][minY] + heights[maxX][minY] + heights[minX][maxY] + heights[maxX][maxY] >> 2;
		int centerX = (width << 6) + (this.x << 7);
		int centerY = (length << 6) + (this.y << 7);
		SceneEntity model = loc.getModel(this.type, this.orientation, heights, centerX, height, centerY, 1663499888);
		if (!(model instanceof ModelData2)) {
			return null;
		}

		if (this.sequence != null) {
			return this.sequence.applyTransformSimple((ModelData2) model, this.frame, this.orientation);
		}

		return (ModelData2) model;
	}

	/**
	 * Forgets what lies under the mouse in the viewport, as when a component over the viewport
	 * takes the mouse.
	 */
	static void resetMouse(int guard) {
		ViewportMouse.isInViewport = false;
		GeometryUtil.enabled = false;
		ViewportMouse.entityCount = 0;
	}
}
