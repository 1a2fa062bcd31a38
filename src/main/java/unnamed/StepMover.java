package unnamed;

/**
 * Something that moves one step at a time along x, y and z towards a packed target (see
 * SceneTileHelper.advanceTowards): the current position, the direction of each axis (-1, 0, 1)
 * and the steps left.
 */
public class StepMover {
	int packed;
	int scale;
	int x;
	int y;
	int z;
	int dirX;
	int dirY;
	int dirZ;
	int steps;

	boolean isUnset() {
		return this.packed == 0 && this.steps == 0;
	}

	void onReached() {
	}

	void onStep() {
	}
}
