package unnamed;

/**
 * An arc through three points (start, mid, end). Each getter maps the current fraction to a point
 * on that arc, or to a value interpolated between two fields.
 */
public class CircularArc extends Region2 {

	double centerX;
	double radius;
	double centerY;
	double startAngle;
	double endAngle;
	int pointCount;
	int steps = 0;


	@Override
	public int getScale(byte guard) {
		try {
			double progress = this.fraction(1867038841);
			// The angle moves linearly from startAngle to endAngle. Progress 0.5 with angles 0 and
			// π gives π/2.
			double angle = this.startAngle + (this.endAngle - this.startAngle) * progress;
			// Centre (0, 0), radius 10 and angle π/2 give 0 + 10·sin(π/2) = 10.
			return (int) Math.round(this.centerY + this.radius * Math.sin(angle));
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "uw.ab(" + ')');
		}
	}

	@Override
	public int getBottom() {
		double progress = this.fraction(1933365244);
		double angle = this.startAngle + progress * (this.endAngle - this.startAngle);
		return (int) Math.round(this.centerX + this.radius * Math.cos(angle));
	}

	@Override
	public int getTop() {
		double progress = this.fraction(2003486420);
		double angle = this.startAngle + progress * (this.endAngle - this.startAngle);
		return (int) Math.round(this.centerX + this.radius * Math.cos(angle));
	}

	@Override
	public int getIndex(int guard) {
		try {
			double progress = this.fraction(1160178446);
			// Linear blend that starts from the steps term and moves toward the pointCount term as
			// progress grows. The result is rounded to the nearest int.
			return (int) Math.round((double) (pointCount * 979821217 - 62011403 * this.steps) * progress + (double) (62011403 * this.steps));
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "uw.ac(" + ')');
		}
	}

	@Override
	public int getRight() {
		double progress = this.fraction(1755798750);
		return (int) Math.round((double) (pointCount * 979821217 - 62011403 * this.steps) * progress + (double) (62011403 * this.steps));
	}

	@Override
	public int getWidthValue() {
		double progress = this.fraction(2068684653);
		return (int) Math.round((double) (573396149 * pointCount - (62011403 * this.steps)) * progress + (double) (1114934877 * this.steps));
	}

	@Override
	public int getDepth() {
		double progress = this.fraction(1024446405);
		double angle = this.startAngle + progress * (this.endAngle - this.startAngle);
		return (int) Math.round(this.centerX + this.radius * Math.cos(angle));
	}

	@Override
	public int getLeft() {
		double progress = this.fraction(1849709349);
		double angle = this.startAngle + progress * (this.endAngle - this.startAngle);
		return (int) Math.round(this.centerY + this.radius * Math.sin(angle));
	}

	@Override
	public int getOrigin() {
		double progress = this.fraction(1185685118);
		return (int) Math.round((double) (pointCount * 1457896881 - 62011403 * this.steps) * progress + (double) (62011403 * this.steps));
	}

	@Override
	public int getLevel(byte guard) {
		try {
			double progress = this.fraction(1216070505);
			double angle = this.startAngle + progress * (this.endAngle - this.startAngle);
			return (int) Math.round(this.centerX + this.radius * Math.cos(angle));
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "uw.al(" + ')');
		}
	}

	public CircularArc(int startX, int startY, int steps, int endX, int endY, int pointCount, int midX, int midY, int dstX, int dstY) {
		super(dstX, dstY);
		this.pointCount = 0;
		this.centerX = 0.0;
		this.centerY = 0.0;
		this.radius = 0.0;
		this.startAngle = 0.0;
		this.endAngle = 0.0;

		this.steps = steps * 218665891;
		this.pointCount = pointCount * -432963231;
		// collinear points: no circle passes through them, so stay at the end point
		if ((endY - midY) * (midX - startX) == (endX - midX) * (midY - startY)) {
			// Radius and both angles stay 0 here, so every angle-based getter returns exactly the
			// end point.
			this.centerX = endX;
			this.centerY = endY;
		} else {
			// the centre is where the perpendicular bisectors of both chords meet
			double firstMidX = (float) (midX + startX) / 2.0F;
			double firstMidY = (float) (midY + startY) / 2.0F;
			double secondMidX = (float) (midX + endX) / 2.0F;
			double secondMidY = (float) (endY + midY) / 2.0F;
			double firstSlope = -1.0 * (double) (midX - startX) / (double) (midY - startY);
			double secondSlope = -1.0 * (double) (endX - midX) / (double) (endY - midY);
			// Solves firstMidY + (x − firstMidX)·firstSlope = secondMidY + (x −
			// secondMidX)·secondSlope for x.
			this.centerX = (secondMidY + (firstMidX * firstSlope - secondMidX * secondSlope) - firstMidY) / (firstSlope - secondSlope);
			this.centerY = firstMidY + (this.centerX - firstMidX) * firstSlope;
			// All three points are equally far from the centre, so the distance to the start point
			// is the radius.
			this.radius = Math.sqrt(Math.pow(this.centerX - (double) startX, 2.0) + Math.pow(this.centerY - (double) startY, 2.0));
			// atan2 returns angles in −π..π, so a direct sweep from start to end may go the wrong
			// way round.
			this.startAngle = Math.atan2(startY - this.centerY, startX - this.centerX);
			double midAngle = Math.atan2(midY - this.centerY, midX - this.centerX);
			this.endAngle = Math.atan2(endY - this.centerY, endX - this.centerX);
			// If the mid angle is not between start and end, the short sweep misses the mid point,
			// so endAngle is moved by a full turn. Example: start 3, mid −3.1, end −2.5; end
			// becomes −2.5 + 2π ≈ 3.78, and the sweep 3 → 3.78 passes −3.1 + 2π ≈ 3.18.
			boolean passesMid = this.startAngle <= midAngle && midAngle <= this.endAngle || this.endAngle <= midAngle && midAngle <= this.startAngle;
			if (!passesMid) {
				this.endAngle += 3.141592653589793 * (double) (this.startAngle - this.endAngle > 0.0 ? 2 : -2);
			}

		}
	}
}
