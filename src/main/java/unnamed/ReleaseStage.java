/*
 * Defines four named release stages, each with a label and a code computed from its ordinal, plus
 * a static helper that blends three values by point-derived weights.
 */
package unnamed;

public class ReleaseStage {

	public static final ReleaseStage LIVE = new ReleaseStage("LIVE", 0);

	public static final ReleaseStage RC = new ReleaseStage("RC", 1);

	public static final ReleaseStage WIP = new ReleaseStage("WIP", 2);

	public static final ReleaseStage BUILDLIVE = new ReleaseStage("BUILDLIVE", 3);

	public final String label;

	public final int code;

	/**
	 * Divides by the float length, so a zero length yields infinity or NaN rather than an
	 * exception. The third weight is 1 minus the other two.
	 */
	public static float interpolateBarycentric(int px, int py, int x0, int y0, int x1, int y1, int x2, int y2, float v0, float v1, float v2, int guard) {
		try {
			float length = (x2 - y2) * (x0 - x1) + (y1 - y2) * (x1 - y0);
			float oldYWeight = ((x2 - y2) * (px - x1) + (x1 - y0) * (py - y2)) / length;
			float oldXWeight = ((px - x1) * (y2 - y1) + (x0 - x1) * (py - y2)) / length;
			float newZWeight = 1 - oldYWeight - oldXWeight;
			return newZWeight * v2 + (oldYWeight * v0 + v1 * oldXWeight);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ot.ay(" + ')');
		}
	}

	ReleaseStage(String lbl, int ordinal) {
		this.label = lbl;
		this.code = ordinal * -1805578079;
	}

}
