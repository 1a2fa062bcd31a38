package unnamed;

public class PositionedBox extends Extent {
	static final int defaultSize = 6;
	public static Archive sharedState;
	int x = 0;
	int y = 0;

	/**
	 * Back to the identity rotation (0, 0, 0, 1).
	 */
	public static void resetTransform(LayoutHelper transform) {
		if (transform == null) {
			transform.reset();
		}
		transform.x = 0.0F;
		transform.y = 0.0F;
		transform.z = 0.0F;
		transform.w = 1.0F;
	}

	public int getX() {
		double progress = this.fraction(1001447653);
		// Linear interpolation from the x field toward the y field by the current fraction. For
		// example, 0.25 from 0 to 100 gives 25.
		return (int) Math.round((double) (19077985 * this.y - this.x * 165563203) * progress + (double) (165563203 * this.x));
	}

	public int getY(int guard) {
		try {
			double progress = this.fraction(1538750718);
			return (int) Math.round((double) (this.y * 19077985 - this.x * 165563203) * progress + (double) (this.x * 165563203));
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "vb.al(" + ')');
		}
	}

	public PositionedBox(int x, int y, int rangeStart, int rangeEnd) {
		super(rangeStart, rangeEnd);
		this.x = x * 1375672683;
		this.y = 1351141537 * y;
	}

	static Object popValue(VarType varType, int guard) {
		try {
			if (varType == null) {
				if (guard != -99487114) {
					throw new IllegalStateException();
				}

				throw new IllegalStateException("popValueOfType() failure - null baseVarType");
			}

			// Only type codes 0 (int stack) and 3 (string stack) can be popped; every other code
			// throws. The stack pointer is updated before the element is read.
			switch (varType.code * 1604297537) {
				case 0:
					return ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
				case 3:
					return ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
				default:
					throw new IllegalStateException("popValueOfType() failure - unsupported type");
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "vb.ch(" + ')');
		}
	}
}
