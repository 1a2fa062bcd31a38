/*
 * Defines two mode constants and a static evaluate that turns a Track and a time into a float. A
 * null track or one with no keys gives 0. Times before the first key or after the last give either
 * the end key's value, when the relevant mode is LevelType.CONSTANT, or a CurveUtils
 * extrapolation. Inside the range, the segment found by Track.getKeyAt decides between a held
 * value, a step, or a curve whose coefficients are cached on the track while cursorChanged is set.
 * Every branch that checks the check argument throws unless it equals -1214992905.
 */
package unnamed;

public class InterpolationMode {

	public static final int UNIT = 1;
	final int modeId;
	static final InterpolationMode LINEAR = new InterpolationMode(0);
	static final InterpolationMode SMOOTH = new InterpolationMode(1);
	InterpolationMode(int value) {
		// The constructor argument is stored multiplied by a constant, not as given.
		modeId = value * -1914645129;
	}

	// Evaluates the track at the given time, extrapolating outside the key range.
	static float evaluate(Track track, float time, int check) {
		float result;
		try {
			result = 0.0F;
			if (track != null) {
				if (check != -1214992905)
					throw new IllegalStateException();
				if (Track.getKeyCount(track, (byte) 34) != 0) {
					// Key times are the key's id field multiplied by a constant; curveType governs
					// the lead-in and interpolation the tail.
					if (time < -1696998483 * track.keys[0].id) {
						if (check != -1214992905)
							throw new IllegalStateException();
						if (LevelType.CONSTANT == track.curveType) {
							if (check != -1214992905)
								throw new IllegalStateException();
							result = track.keys[0].originX;
						} else {
							result = CurveUtils.evaluateCurveAt(track, time, true);
						}
					} else if (time > track.keys[Track.getKeyCount(track, (byte) 90) - 1].id * -1696998483) {
						if (check != -1214992905)
							throw new IllegalStateException();
						if (LevelType.CONSTANT == track.interpolation) {
							result = track.keys[Track.getKeyCount(track, (byte) 111) - 1].originX;
						} else {
							result = CurveUtils.evaluateCurveAt(track, time, false);
						}
					} else if (track.dirty) {
						if (check != -1214992905)
							throw new IllegalStateException();
						result = track.keys[0].originX;
					} else {
						BoundingBox box = Track.getKeyAt(track, time, 26404127);
						int zeroSpan = 0;
						int infiniteSpan = 0;
						if (box != null) {
							if (check != -1214992905)
								throw new IllegalStateException();
							spanCheck: {
								// Both tangent components zero, or no following key, mean the
								// segment holds its start value.
								if (0.0F == box.maxX) {
									if (check != -1214992905)
										throw new IllegalStateException();
									if (0.0F == box.maxY) {
										if (check != -1214992905)
											throw new IllegalStateException();
										zeroSpan = 1;
										break spanCheck;
									}
								}
								// Both components at Float.MAX_VALUE make a step: the start value
								// exactly at the key time, otherwise the next key's value.
								if (box.maxX == Float.MAX_VALUE) {
									if (check != -1214992905)
										throw new IllegalStateException();
									if (Float.MAX_VALUE == box.maxY) {
										infiniteSpan = 1;
										break spanCheck;
									}
								}
								if (null != box.next) {
									if (track.cursorChanged) {
										if (check != -1214992905)
											throw new IllegalStateException();
										float startTime = box.id * -1696998483;
										float startValue = box.originX;
										// The inner control points sit one third of the way along
										// the start key's out tangent and back along the next
										// key's in tangent.
										float controlX1 = startTime + box.maxX * 0.33333334F;
										float controlY1 = startValue + box.maxY * 0.33333334F;
										float endTime = -1696998483 * box.next.id;
										float endValue = box.next.originX;
										float controlX2 = endTime - 0.33333334F * box.next.minX;
										float controlY2 = endValue - box.next.minY * 0.33333334F;
										if (track.clamped) {
											ComponentLookup.applyBezier(track, startTime, controlX1, controlX2, endTime,
													startValue, controlY1, controlY2, endValue, 704047544);
										} else if (null == track) {
											if (check != -1214992905)
												throw new IllegalStateException();
										} else {
											// This caches cubic coefficients on the track. With
											// start (0,0), end (1,1) and both slopes 1, spanX = 1,
											// spanY = 1 and a = b = 1, so bias = 0, weight = 0,
											// scale = 1 and valueSpan = 0, which gives a straight
											// line.
											track.baseline = startTime;
											float spanX = endTime - startTime;
											float spanY = endValue - startValue;
											float dx = controlX1 - startTime;
											float slopeStart = 0.0F;
											// A zero horizontal tangent leaves the slope at 0
											// rather than dividing by zero.
											if (0.0F != dx) {
												slopeStart = (controlY1 - startValue) / dx;
											}
											float dxEnd = endTime - controlX2;
											float slopeEnd = 0.0F;
											if (0.0F != dxEnd) {
												slopeEnd = (endValue - controlY2) / dxEnd;
											}
											float inv = 1.0F / (spanX * spanX);
											float a = slopeStart * spanX;
											float b = slopeEnd * spanX;
											track.bias = (b + a - spanY - spanY) * inv / spanX;
											track.weight = inv * (spanY + (spanY + spanY) - a - a - b);
											track.scale = slopeStart;
											track.valueSpan = startValue;
										}

										// Clearing the flag keeps later calls on the same segment
										// from recomputing the coefficients.
										track.cursorChanged = false;
									}
								} else {
									zeroSpan = 1;
								}
							}

							if (zeroSpan != 0) {
								if (check != -1214992905)
									throw new IllegalStateException();
								result = box.originX;
							} else if (infiniteSpan != 0) {
								if (check != -1214992905)
									throw new IllegalStateException();
								if (time == -1696998483 * box.id) {
									result = box.originX;
								} else {
									if (check != -1214992905)
										throw new IllegalStateException();
									if (box.next != null) {
										result = box.next.originX;
									} else {
										if (check != -1214992905)
											throw new IllegalStateException();
										result = box.originX;
									}
								}
							} else if (track.clamped) {
								if (check != -1214992905)
									throw new IllegalStateException();
								result = BufferPool2.evaluateCurve(track, time, 806017162);
							} else {
								result = GeometryUtil.evaluateTrack(track, time, 444610927);
							}
						} else {
							result = 0.0F;
						}
					}
				} else if (check != -1214992905)
					throw new IllegalStateException();
			} else {
				result = 0.0F;
			}
		} catch (RuntimeException error) {
			throw Mode3.wrapError(error, "lt.al("
					+ ')');
		}
		return result;
	}

}
