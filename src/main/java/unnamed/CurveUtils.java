/*
 * Evaluates a keyframed Track at a position: out-of-range positions are wrapped, offset or
 * extrapolated, and in-range positions are evaluated through a cubic for the segment that contains
 * them. Per-segment coefficients are stored in the Track's baseline, tension, valueSpan, scale,
 * weight and bias fields, together with the looping flag. They are recomputed only when
 * cursorChanged is set. Clamped tracks use the setupCurve family, which stores an x-over-parameter
 * cubic that the solveCurve methods invert. Unclamped tracks store a Hermite polynomial in x -
 * baseline, which the evaluatePolynomial family reads directly. The adjustControlPoints family
 * reshapes a pair of normalized control values in place.
 */
package unnamed;

public class CurveUtils {
   /**
    * Two units in the last place of 1.0F; it is assigned in the static block because its value
    * depends on epsilon.
    */
   public static final float doubleEpsilon;
   /**
    * The normalized position of the second control point when control points are evenly spaced;
    * setupCurve compares against the same literal.
    */
   static final float twoThirds = 0.6666667F;
   /**
    * The gap between 1.0F and the next larger float, used as a margin that keeps adjusted control
    * values strictly inside their bounds.
    */
   public static final float epsilon = Math.ulp(1.0F);
   static int counter;
   static final int tagHash = 1076101603;
   static final float oneThird = 0.33333334F;

   /**
    * Reads one entry of ViewportMouse.entityTags; the second argument is not read.
    */
   public static long getTableEntry(int index, int extra) {
      try {
         return ViewportMouse.entityTags[index];
      } catch (RuntimeException e) {
         // Any RuntimeException, including ArrayIndexOutOfBoundsException for an index outside the
         // array, is replaced by whatever Mode3.wrapError returns, built with this label string.
         throw Mode3.wrapError(e, "ft.ab(" + ')');
      }
   }

   static {
      // Static initializers run in textual order, so epsilon is already set when this runs.
      doubleEpsilon = epsilon * 2.0F;
   }

   /**
    * Stores the x-over-parameter cubic for one segment on the track, with control points given in
    * absolute coordinates; it does nothing for a null track or a zero-width segment.
    */
   static void setupCurve(Track track, float startX, float controlX1, float controlX2, float endX, float startY, float controlY1, float controlY2, float endY) {
      if (track != null) {
         float width = endX - startX;
         if (0.0F != width) {
            float offset1 = controlX1 - startX;
            float offset2 = controlX2 - startX;
            float[] controls;
            (controls = new float[2])[0] = offset1 / width;
            controls[1] = offset2 / width;
            // With controls at exactly 1/3 and 2/3 the x cubic reduces to x = t, so solvers can
            // use the normalized position directly as the parameter.
            track.looping = controls[0] == 0.33333334F && controls[1] == 0.6666667F;
            float originalT1 = controls[0];
            float originalT2 = controls[1];
            // The first control value is kept at or above 0 and the second at or below 1; the
            // originals are kept to rescale the y controls.
            if (controls[0] < 0.0F) {
               controls[0] = 0.0F;
            }

            if (controls[1] > 1.0F) {
               controls[1] = 1.0F;
            }

            // This reached only when the first control value is above 1 or the second is below -1,
            // after the simple clamps above have run.
            if (controls[0] > 1.0F || controls[1] < -1.0F) {
               TaskQueueDrainer.clampControlPoints(controls, 16711680);
            }

            // When the first control x moved, its y is scaled along the same line from the start
            // point; for example, an original 0.5 clamped to 0.25 halves controlY1 - startY.
            if (originalT1 != controls[0]) {
               float clampedX1 = controls[0] * width + startX;
               if (0.0F != originalT1) {
                  controlY1 = startY + controls[0] * (controlY1 - startY) / originalT1;
               }
            }

            // The second control y is scaled the same way, measured back from the end point by the
            // ratio of the new to the old distance from 1.
            if (originalT2 != controls[1]) {
               float clampedX2 = startX + controls[1] * width;
               if (1.0F != originalT2) {
                  controlY2 = endY - (1.0F - controls[1]) * (endY - controlY2) / (1.0F - originalT2);
               }
            }

            // solveCurve methods map a position into 0..1 using baseline and tension, so these
            // values must be stored before they run.
            track.baseline = startX;
            track.tension = endX;
            float t1 = controls[0];
            float t2 = controls[1];
            // These are the power-form coefficients of a cubic Bezier with x controls 0, t1, t2
            // and 1: valueSpan is the t³ coefficient, scale the t² coefficient and weight the t
            // coefficient. For t1 = 0.25 and t2 = 0.75 this gives -0.5, 0.75 and 0.75, which sum
            // to 1 at t = 1.
            float delta0 = t1 - 0.0F;
            float delta1 = t2 - t1;
            float delta2 = 1.0F - t2;
            float deltaChange = delta1 - delta0;
            track.valueSpan = delta2 - delta1 - deltaChange;
            track.scale = deltaChange + deltaChange + deltaChange;
            track.weight = delta0 + delta0 + delta0;
            // The constant term of the normalized x cubic is zero because x starts at 0 when t =
            // 0.
            track.bias = 0.0F;
            // The y endpoints and the possibly rescaled y controls go on to
            // ComponentLookup.setupValues for the same track.
            ComponentLookup.setupValues(startY, controlY1, controlY2, endY, track, -286155393);
         }
      }
   }

   /**
    * Returns the track's value at x, or 0 for a null track, a track with no keys, or a position
    * where getKeyAt finds no key. Before the first key, curveType decides between holding the
    * first value and evaluateCurveAt; after the last key, interpolation makes the same choice.
    * While dirty is set, the first key's value is returned.
    */
   static float evaluateCurve(Track track, float x) {
      if (track != null && Track.getKeyCount(track, (byte)80) != 0) {
         if (x < -1696998483 * track.keys[0].id) {
            return LevelType.CONSTANT == track.curveType ? track.keys[0].originX : CurveUtils.evaluateCurveAt(track, x, true);
         } else if (x > track.keys[Track.getKeyCount(track, (byte)77) - 1].id * -1696998483) {
            return LevelType.CONSTANT == track.interpolation ? track.keys[Track.getKeyCount(track, (byte)121) - 1].originX : CurveUtils.evaluateCurveAt(track, x, false);
         } else if (track.dirty) {
            return track.keys[0].originX;
         } else {
            BoundingBox key;
            // Key x positions are derived from each key's id by the same multiplication everywhere
            // in this file.
            if ((key = Track.getKeyAt(track, x, 1119710805)) != null) {
               boolean flat = false;
               boolean stepped = false;
               // An outgoing tangent of (0, 0) marks a flat key, and one of (Float.MAX_VALUE,
               // Float.MAX_VALUE) marks a stepped key; neither path touches the stored
               // coefficients.
               if (0.0F == key.maxX && 0.0F == key.maxY) {
                  flat = true;
               } else if (key.maxX == Float.MAX_VALUE && Float.MAX_VALUE == key.maxY) {
                  stepped = true;
               } else if (null != key.next) {
                  // Coefficients are rebuilt only when cursorChanged is set; otherwise the values
                  // stored for the previous segment are reused as they stand.
                  if (track.cursorChanged) {
                     float startX = key.id * -1696998483;
                     float startY = key.originX;
                     // Control points are placed one third of the way along this key's outgoing
                     // tangent and back along the next key's incoming tangent.
                     float controlX1 = startX + key.maxX * 0.33333334F;
                     float controlY1 = startY + key.maxY * 0.33333334F;
                     float endX = -1696998483 * key.next.id;
                     float endY = key.next.originX;
                     float controlX2 = endX - 0.33333334F * key.next.minX;
                     float controlY2 = endY - key.next.minY * 0.33333334F;
                     // Clamped tracks store the parametric cubic, and unclamped tracks store the
                     // Hermite coefficients below.
                     if (track.clamped) {
                        setupCurve(track, startX, controlX1, controlX2, endX, startY, controlY1, controlY2, endY);
                     } else if (null != track) {
                        // Hermite form: cubic from the end values and the two tangent slopes
                        track.baseline = startX;
                        float width = endX - startX;
                        float height = endY - startY;
                        float inWidth = controlX1 - startX;
                        float inSlope = 0.0F;
                        float outSlope = 0.0F;
                        // A zero tangent width leaves that slope at 0 instead of dividing by zero.
                        if (0.0F != inWidth) {
                           inSlope = (controlY1 - startY) / inWidth;
                        }

                        float outWidth = endX - controlX2;
                        if (0.0F != outWidth) {
                           outSlope = (endY - controlY2) / outWidth;
                        }

                        // The result is y = valueSpan + scale·dx + weight·dx² + bias·dx³ with dx =
                        // x - startX. For example, width 2, height 4 and both slopes 2 give bias
                        // 0, weight 0 and scale 2, which is the straight line y = 2·dx.
                        float invWidthSquared = 1.0F / (width * width);
                        float inRise = inSlope * width;
                        float outRise = outSlope * width;
                        track.bias = (outRise + inRise - height - height) * invWidthSquared / width;
                        track.weight = invWidthSquared * (height + (height + height) - inRise - inRise - outRise);
                        track.scale = inSlope;
                        track.valueSpan = startY;
                     }

                     // The flag is cleared so that later calls reuse these coefficients until it
                     // is set again.
                     track.cursorChanged = false;
                  }
               } else {
                  // A key with no following key holds its own value.
                  flat = true;
               }

               if (flat) {
                  return key.originX;
               } else if (stepped) {
                  // A stepped key keeps its own value only at its exact x; any later x in the
                  // segment takes the next key's value.
                  return x != -1696998483 * key.id && null != key.next ? key.next.originX : key.originX;
               } else if (track.clamped) {
                  return BufferPool2.evaluateCurve(track, x, 806017162);
               } else {
                  return GeometryUtil.evaluateTrack(track, x, 734046188);
               }
            } else {
               return 0.0F;
            }
         }
      } else {
         return 0.0F;
      }
   }

   /**
    * Follows the same steps and returns the same cases as evaluateCurve; only the numeric
    * arguments passed to the helpers differ.
    */
   static float evaluateCurveClamped(Track track, float x) {
      if (track != null && Track.getKeyCount(track, (byte)54) != 0) {
         if (x < -1696998483 * track.keys[0].id) {
            return LevelType.CONSTANT == track.curveType ? track.keys[0].originX : CurveUtils.evaluateCurveAt(track, x, true);
         } else if (x > track.keys[Track.getKeyCount(track, (byte)25) - 1].id * -1696998483) {
            return LevelType.CONSTANT == track.interpolation ? track.keys[Track.getKeyCount(track, (byte)69) - 1].originX : CurveUtils.evaluateCurveAt(track, x, false);
         } else if (track.dirty) {
            return track.keys[0].originX;
         } else {
            BoundingBox key;
            if ((key = Track.getKeyAt(track, x, 800591656)) != null) {
               boolean flat = false;
               boolean stepped = false;
               if (0.0F == key.maxX && 0.0F == key.maxY) {
                  flat = true;
               } else if (key.maxX == Float.MAX_VALUE && Float.MAX_VALUE == key.maxY) {
                  stepped = true;
               } else if (null != key.next) {
                  if (track.cursorChanged) {
                     float startX = key.id * -1696998483;
                     float startY = key.originX;
                     float controlX1 = startX + key.maxX * 0.33333334F;
                     float controlY1 = startY + key.maxY * 0.33333334F;
                     float endX = -1696998483 * key.next.id;
                     float endY = key.next.originX;
                     float controlX2 = endX - 0.33333334F * key.next.minX;
                     float controlY2 = endY - key.next.minY * 0.33333334F;
                     if (track.clamped) {
                        setupCurve(track, startX, controlX1, controlX2, endX, startY, controlY1, controlY2, endY);
                     } else if (null != track) {
                        // Hermite form: cubic from the end values and the two tangent slopes
                        track.baseline = startX;
                        float width = endX - startX;
                        float height = endY - startY;
                        float inWidth = controlX1 - startX;
                        float inSlope = 0.0F;
                        float outSlope = 0.0F;
                        if (0.0F != inWidth) {
                           inSlope = (controlY1 - startY) / inWidth;
                        }

                        float outWidth = endX - controlX2;
                        if (0.0F != outWidth) {
                           outSlope = (endY - controlY2) / outWidth;
                        }

                        float invWidthSquared = 1.0F / (width * width);
                        float inRise = inSlope * width;
                        float outRise = outSlope * width;
                        track.bias = (outRise + inRise - height - height) * invWidthSquared / width;
                        track.weight = invWidthSquared * (height + (height + height) - inRise - inRise - outRise);
                        track.scale = inSlope;
                        track.valueSpan = startY;
                     }

                     track.cursorChanged = false;
                  }
               } else {
                  flat = true;
               }

               if (flat) {
                  return key.originX;
               } else if (stepped) {
                  return x != -1696998483 * key.id && null != key.next ? key.next.originX : key.originX;
               } else if (track.clamped) {
                  return BufferPool2.evaluateCurve(track, x, 806017162);
               } else {
                  return GeometryUtil.evaluateTrack(track, x, 18271622);
               }
            } else {
               return 0.0F;
            }
         }
      } else {
         return 0.0F;
      }
   }

   /**
    * Multiplies the version by a fixed constant, and int multiplication wraps on overflow.
    */
   public static int getIndex(ArrayAccess region) {
      return region.version * -1048112266;
   }

   /**
    * Maps position into the segment's 0..1 range, finds the parameter t where the stored x cubic
    * equals it, and evaluates the y cubic at t. A null track gives 0.
    */
   static float solveCurveValue(Track track, float position) {
      if (null == track) {
         return 0.0F;
      } else {
         // Exact endpoint positions map straight to 0 and 1, which avoids rounding error from the
         // division; for example, baseline 10, tension 20 and position 15 give 0.5.
         if (track.baseline == position) {
            position = 0.0F;
         } else if (position == track.tension) {
            position = 1.0F;
         } else {
            position = (position - track.baseline) / (track.tension - track.baseline);
         }

         float t;
         // Evenly spaced controls make x equal t, so no root is needed.
         if (track.looping) {
            t = position;
         } else {
            float[] coefficients;
            (coefficients = new float[4])[3] = track.valueSpan;
            coefficients[2] = track.scale;
            coefficients[1] = track.weight;
            // The coefficients are ordered constant first, and subtracting the position turns x(t)
            // = position into a root search; the search is limited to t from 0 to 1, both ends
            // included.
            coefficients[0] = track.bias - position;
            float[] roots = new float[5];
            // A root is used only when exactly one is reported; any other count falls back to t =
            // 0.
            if (1 == BoundsSettings.solveRoots(coefficients, 3, 0.0F, true, 1.0F, true, roots, -157731084)) {
               t = roots[0];
            } else {
               t = 0.0F;
            }
         }

         // The y cubic is offset + lastValue·t + tangent·t² + rate·t³, read from fields that this
         // file does not set.
         return track.offset + (t * (track.tangent + t * track.rate) + track.lastValue) * t;
      }
   }

   /**
    * Identical to solveCurveValue apart from the final argument passed to solveRoots.
    */
   static float solveCurveOutput(Track track, float position) {
      if (null == track) {
         return 0.0F;
      } else {
         if (track.baseline == position) {
            position = 0.0F;
         } else if (position == track.tension) {
            position = 1.0F;
         } else {
            position = (position - track.baseline) / (track.tension - track.baseline);
         }

         float t;
         if (track.looping) {
            t = position;
         } else {
            float[] coefficients;
            (coefficients = new float[4])[3] = track.valueSpan;
            coefficients[2] = track.scale;
            coefficients[1] = track.weight;
            coefficients[0] = track.bias - position;
            float[] roots = new float[5];
            if (1 == BoundsSettings.solveRoots(coefficients, 3, 0.0F, true, 1.0F, true, roots, 486646325)) {
               t = roots[0];
            } else {
               t = 0.0F;
            }
         }

         return track.offset + (t * (track.tangent + t * track.rate) + track.lastValue) * t;
      }
   }

   /**
    * Returns 0 when the actor's selection queue reports no entries; otherwise it returns the
    * peeked entry's index times a fixed constant.
    */
   public static int getSelectionIndex(Actor2 actor) {
      // deliberately throws on a null actor
      if (actor == null) {
         actor.checkValid();
      }

      return !actor.selectionQueue.hasEntries(143879530) ? 0 : actor.selectionQueue.peek(-1622737315).index * -1419577817;
   }

   /**
    * Identical to solveCurveValue apart from the final argument passed to solveRoots.
    */
   static float solveCurveRange(Track track, float position) {
      if (null == track) {
         return 0.0F;
      } else {
         if (track.baseline == position) {
            position = 0.0F;
         } else if (position == track.tension) {
            position = 1.0F;
         } else {
            position = (position - track.baseline) / (track.tension - track.baseline);
         }

         float t;
         if (track.looping) {
            t = position;
         } else {
            float[] coefficients;
            (coefficients = new float[4])[3] = track.valueSpan;
            coefficients[2] = track.scale;
            coefficients[1] = track.weight;
            coefficients[0] = track.bias - position;
            float[] roots = new float[5];
            if (1 == BoundsSettings.solveRoots(coefficients, 3, 0.0F, true, 1.0F, true, roots, -2123736459)) {
               t = roots[0];
            } else {
               t = 0.0F;
            }
         }

         return track.offset + (t * (track.tangent + t * track.rate) + track.lastValue) * t;
      }
   }

   /**
    * Evaluates the Hermite form stored by evaluateCurve in Horner order at dx = x - baseline. At x
    * = baseline it returns valueSpan, which is the segment's start value.
    */
   static float evaluatePolynomial(Track track, float x) {
      if (null == track) {
         return 0.0F;
      } else {
         float dx = x - track.baseline;
         return track.valueSpan + ((track.bias * dx + track.weight) * dx + track.scale) * dx;
      }
   }

   /**
    * Same computation as evaluatePolynomial.
    */
   static float evaluateCubic(Track track, float x) {
      if (null == track) {
         return 0.0F;
      } else {
         float dx = x - track.baseline;
         return track.valueSpan + ((track.bias * dx + track.weight) * dx + track.scale) * dx;
      }
   }

   /**
    * Identical to solveCurveValue apart from the final argument passed to solveRoots.
    */
   static float solveCurveSample(Track track, float position) {
      if (null == track) {
         return 0.0F;
      } else {
         if (track.baseline == position) {
            position = 0.0F;
         } else if (position == track.tension) {
            position = 1.0F;
         } else {
            position = (position - track.baseline) / (track.tension - track.baseline);
         }

         float t;
         if (track.looping) {
            t = position;
         } else {
            float[] coefficients;
            (coefficients = new float[4])[3] = track.valueSpan;
            coefficients[2] = track.scale;
            coefficients[1] = track.weight;
            coefficients[0] = track.bias - position;
            float[] roots = new float[5];
            if (1 == BoundsSettings.solveRoots(coefficients, 3, 0.0F, true, 1.0F, true, roots, 1321530253)) {
               t = roots[0];
            } else {
               t = 0.0F;
            }
         }

         return track.offset + (t * (track.tangent + t * track.rate) + track.lastValue) * t;
      }
   }

   /**
    * Handles positions outside the keyed range, either by wrapping x back into it or by
    * extrapolating linearly. beforeStart chooses whether curveType or interpolation decides the
    * behaviour. A null or empty track gives 0.
    */
   static float evaluateCurveAt(Track track, float x, boolean beforeStart) {
      float result = 0.0F;
      if (track != null && Track.getKeyCount(track, (byte)70) != 0) {
         float firstX = track.keys[0].id * -1696998483;
         float lastX = track.keys[Track.getKeyCount(track, (byte)90) - 1].id * -1696998483;
         float span = lastX - firstX;
         // With every key at one x there is no span to wrap over, so the first value is returned.
         if (span == 0.0F) {
            return track.keys[0].originX;
         }

         float cycles = 0.0F;
         // cycles counts span-lengths past the nearer end; it is negative before the start and
         // positive after the end.
         if (x > lastX) {
            cycles = (x - lastX) / span;
         } else {
            cycles = (x - firstX) / span;
         }

         // Casting truncates toward zero, so local is the fractional part times span. For first 0,
         // last 10 and x = -25, cycles is -2.5, wholeCycles is -2 and local is 5.
         float wholeCycles = (float)((int)cycles);
         float local = span * Math.abs(cycles - wholeCycles);
         // For x = -25 above, cycleCount is 1; for x = 23 after the same keys, cycles is 1.3 and
         // cycleCount is 2.
         float cycleCount = Math.abs(wholeCycles + 1.0F);
         float halfCount = cycleCount / 2.0F;
         // non-zero when the cycle count is odd
         float parity = halfCount - (float)((int)halfCount);
         if (beforeStart) {
            // The offset is measured from firstX on odd cycle counts and back from lastX on even
            // ones, so successive cycles run in alternating directions.
            if (track.curveType == LevelType.REPEAT) {
               if (parity != 0.0F) {
                  local = firstX + local;
               } else {
                  local = lastX - local;
               }
            } else if (track.curveType != LevelType.NONE && LevelType.OSCILLATE != track.curveType) {
               // Extrapolates from the first value along the first key's incoming tangent. For
               // example, value 5, slope 2 and x three units before firstX give 5 - 6 = -1.
               if (track.curveType == LevelType.LINEAR) {
                  float distance = firstX - x;
                  float slopeX = track.keys[0].minX;
                  float slopeY = track.keys[0].minY;
                  float value = track.keys[0].originX;
                  if (slopeX != 0.0F) {
                     value -= slopeY * distance / slopeX;
                  }

                  return value;
               }
            } else {
               // Measuring back from lastX gives a periodic wrap: for x = -3 with keys at 0 and
               // 10, local is 3 and the result position is 7.
               local = lastX - local;
            }
         } else if (LevelType.REPEAT == track.interpolation) {
            if (0.0F != parity) {
               local = lastX - local;
            } else {
               local += firstX;
            }
         } else if (LevelType.NONE != track.interpolation && LevelType.OSCILLATE != track.interpolation) {
            if (LevelType.LINEAR == track.interpolation) {
               // Extrapolates from the last value along the last key's outgoing tangent, and does
               // so only when its x component is non-zero.
               float distance = x - lastX;
               float slopeX = track.keys[Track.getKeyCount(track, (byte)51) - 1].maxX;
               float slopeY = track.keys[Track.getKeyCount(track, (byte)108) - 1].maxY;
               float value = track.keys[Track.getKeyCount(track, (byte)30) - 1].originX;
               if (0.0F != slopeX) {
                  value += slopeY * distance / slopeX;
               }

               return value;
            }
         } else {
            // Periodic wrap after the end: x = 23 with keys at 0 and 10 gives local 3.
            local = firstX + local;
         }

         // The wrapped position is evaluated by InterpolationMode.evaluate.
         result = InterpolationMode.evaluate(track, local, -1214992905);
         // OSCILLATE also shifts the result by the total change across the keys once per counted
         // cycle: subtracted before the start and added after the end. For example, x = 23 with
         // first value 1 and last value 4 adds 2 × 3 = 6.
         if (beforeStart && LevelType.OSCILLATE == track.curveType) {
            result -= (track.keys[Track.getKeyCount(track, (byte)52) - 1].originX - track.keys[0].originX) * cycleCount;
         } else if (!beforeStart && LevelType.OSCILLATE == track.interpolation) {
            result += cycleCount * (track.keys[Track.getKeyCount(track, (byte)126) - 1].originX - track.keys[0].originX);
         }

         return result;
      }

      return result;
   }

   /**
    * Same computation as evaluateCurveAt, with only the byte arguments to getKeyCount differing.
    */
   static float evaluateCurveBounded(Track track, float x, boolean beforeStart) {
      float result = 0.0F;
      if (track != null && Track.getKeyCount(track, (byte)51) != 0) {
         float firstX = track.keys[0].id * -1696998483;
         float lastX = track.keys[Track.getKeyCount(track, (byte)67) - 1].id * -1696998483;
         float span = lastX - firstX;
         if (span == 0.0F) {
            return track.keys[0].originX;
         }

         float cycles = 0.0F;
         if (x > lastX) {
            cycles = (x - lastX) / span;
         } else {
            cycles = (x - firstX) / span;
         }

         float wholeCycles = (float)((int)cycles);
         float local = span * Math.abs(cycles - wholeCycles);
         float cycleCount = Math.abs(wholeCycles + 1.0F);
         float halfCount = cycleCount / 2.0F;
         // non-zero when the cycle count is odd
         float parity = halfCount - (float)((int)halfCount);
         if (beforeStart) {
            if (track.curveType == LevelType.REPEAT) {
               if (parity != 0.0F) {
                  local = firstX + local;
               } else {
                  local = lastX - local;
               }
            } else if (track.curveType != LevelType.NONE && LevelType.OSCILLATE != track.curveType) {
               if (track.curveType == LevelType.LINEAR) {
                  float distance = firstX - x;
                  float slopeX = track.keys[0].minX;
                  float slopeY = track.keys[0].minY;
                  float value = track.keys[0].originX;
                  if (slopeX != 0.0F) {
                     value -= slopeY * distance / slopeX;
                  }

                  return value;
               }
            } else {
               local = lastX - local;
            }
         } else if (LevelType.REPEAT == track.interpolation) {
            if (0.0F != parity) {
               local = lastX - local;
            } else {
               local += firstX;
            }
         } else if (LevelType.NONE != track.interpolation && LevelType.OSCILLATE != track.interpolation) {
            if (LevelType.LINEAR == track.interpolation) {
               float distance = x - lastX;
               float slopeX = track.keys[Track.getKeyCount(track, (byte)113) - 1].maxX;
               float slopeY = track.keys[Track.getKeyCount(track, (byte)44) - 1].maxY;
               float value = track.keys[Track.getKeyCount(track, (byte)32) - 1].originX;
               if (0.0F != slopeX) {
                  value += slopeY * distance / slopeX;
               }

               return value;
            }
         } else {
            local = firstX + local;
         }

         result = InterpolationMode.evaluate(track, local, -1214992905);
         if (beforeStart && LevelType.OSCILLATE == track.curveType) {
            result -= (track.keys[Track.getKeyCount(track, (byte)61) - 1].originX - track.keys[0].originX) * cycleCount;
         } else if (!beforeStart && LevelType.OSCILLATE == track.interpolation) {
            result += cycleCount * (track.keys[Track.getKeyCount(track, (byte)42) - 1].originX - track.keys[0].originX);
         }

         return result;
      }

      return result;
   }

   /**
    * Same setup as setupCurve: stores the normalized x cubic, baseline and tension, then passes
    * the y values to ComponentLookup.setupValues.
    */
   static void setupCurveSegment(Track track, float startX, float controlX1, float controlX2, float endX, float startY, float controlY1, float controlY2, float endY) {
      if (track != null) {
         float width = endX - startX;
         if (0.0F != width) {
            float offset1 = controlX1 - startX;
            float offset2 = controlX2 - startX;
            float[] controls;
            (controls = new float[2])[0] = offset1 / width;
            controls[1] = offset2 / width;
            track.looping = controls[0] == 0.33333334F && controls[1] == 0.6666667F;
            float originalT1 = controls[0];
            float originalT2 = controls[1];
            if (controls[0] < 0.0F) {
               controls[0] = 0.0F;
            }

            if (controls[1] > 1.0F) {
               controls[1] = 1.0F;
            }

            if (controls[0] > 1.0F || controls[1] < -1.0F) {
               TaskQueueDrainer.clampControlPoints(controls, 16711680);
            }

            if (originalT1 != controls[0]) {
               float clampedX1 = controls[0] * width + startX;
               if (0.0F != originalT1) {
                  controlY1 = startY + controls[0] * (controlY1 - startY) / originalT1;
               }
            }

            if (originalT2 != controls[1]) {
               float clampedX2 = startX + controls[1] * width;
               if (1.0F != originalT2) {
                  controlY2 = endY - (1.0F - controls[1]) * (endY - controlY2) / (1.0F - originalT2);
               }
            }

            track.baseline = startX;
            track.tension = endX;
            float t1 = controls[0];
            float t2 = controls[1];
            float delta0 = t1 - 0.0F;
            float delta1 = t2 - t1;
            float delta2 = 1.0F - t2;
            float deltaChange = delta1 - delta0;
            track.valueSpan = delta2 - delta1 - deltaChange;
            track.scale = deltaChange + deltaChange + deltaChange;
            track.weight = delta0 + delta0 + delta0;
            track.bias = 0.0F;
            ComponentLookup.setupValues(startY, controlY1, controlY2, endY, track, -286155393);
         }
      }
   }

   /**
    * Same Hermite evaluation as evaluatePolynomial, but it shifts the parameter x itself by
    * baseline.
    */
   static float evaluateSegment(Track track, float x) {
      if (null == track) {
         return 0.0F;
      } else {
         x -= track.baseline;
         return track.valueSpan + ((x * track.bias + track.weight) * x + track.scale) * x;
      }
   }

   /**
    * Same setup as setupCurve.
    */
   static void setupCurveSpan(Track track, float startX, float controlX1, float controlX2, float endX, float startY, float controlY1, float controlY2, float endY) {
      if (track != null) {
         float width = endX - startX;
         if (0.0F != width) {
            float offset1 = controlX1 - startX;
            float offset2 = controlX2 - startX;
            float[] controls;
            (controls = new float[2])[0] = offset1 / width;
            controls[1] = offset2 / width;
            track.looping = controls[0] == 0.33333334F && controls[1] == 0.6666667F;
            float originalT1 = controls[0];
            float originalT2 = controls[1];
            if (controls[0] < 0.0F) {
               controls[0] = 0.0F;
            }

            if (controls[1] > 1.0F) {
               controls[1] = 1.0F;
            }

            if (controls[0] > 1.0F || controls[1] < -1.0F) {
               TaskQueueDrainer.clampControlPoints(controls, 16711680);
            }

            if (originalT1 != controls[0]) {
               float clampedX1 = controls[0] * width + startX;
               if (0.0F != originalT1) {
                  controlY1 = startY + controls[0] * (controlY1 - startY) / originalT1;
               }
            }

            if (originalT2 != controls[1]) {
               float clampedX2 = startX + controls[1] * width;
               if (1.0F != originalT2) {
                  controlY2 = endY - (1.0F - controls[1]) * (endY - controlY2) / (1.0F - originalT2);
               }
            }

            track.baseline = startX;
            track.tension = endX;
            float t1 = controls[0];
            float t2 = controls[1];
            float delta0 = t1 - 0.0F;
            float delta1 = t2 - t1;
            float delta2 = 1.0F - t2;
            float deltaChange = delta1 - delta0;
            track.valueSpan = delta2 - delta1 - deltaChange;
            track.scale = deltaChange + deltaChange + deltaChange;
            track.weight = delta0 + delta0 + delta0;
            track.bias = 0.0F;
            ComponentLookup.setupValues(startY, controlY1, controlY2, endY, track, -286155393);
         }
      }
   }

   // Clamps the two normalized control points of a curve segment in place
   static void adjustControlPoints(float[] points) {
      // The second value is mirrored so both values are measured from their own end of the
      // segment; the final line mirrors it back.
      points[1] = 1.0F - points[1];
      if (points[0] < 0.0F) {
         points[0] = 0.0F;
      }

      if (points[1] < 0.0F) {
         points[1] = 0.0F;
      }

      // Both values are now at least 0, and the boundary test runs only if one of them exceeds 1.
      if (points[0] > 1.0F || points[1] > 1.0F) {
         // boundary is p0² + p0·p1 + p1² - 2p0 - 2p1 + 1; a positive value, allowing an epsilon of
         // slack, moves the pair onto that curve.
         float boundary = points[0] * (points[0] - 2.0F + points[1]) + points[1] * (points[1] - 2.0F) + 1.0F;
         if (epsilon + boundary > 0.0F) {
            // The discriminant of p1² + (p0 - 2)p1 + (p0 - 1)² works out to p0(4 - 3p0), which is
            // non-negative only up to p0 = 4/3, so the square root is taken only below that.
            if (epsilon + points[0] < 1.3333334F) {
               float b = points[0] - 2.0F;
               float a = points[0] - 1.0F;
               // Example: p0 = 1.2 and mirrored p1 = 0 give boundary 0.04, root about 0.693, and
               // roots of about 0.746 and 0.054. p1 rises to about 0.054 plus epsilon, and the
               // stored second value becomes about 0.946.
               float root = (float)Math.sqrt(b * b - a * (a * 4.0F));
               float upper = (-b + root) * 0.5F;
               if (epsilon + points[1] > upper) {
                  points[1] = upper - epsilon;
               } else {
                  float lower = (-b - root) * 0.5F;
                  if (points[1] < epsilon + lower) {
                     points[1] = epsilon + lower;
                  }
               }
            } else {
               // At p0 = 4/3 both roots meet at 1/3, so this corner just inside that point is used
               // for all larger p0.
               points[0] = 1.3333334F - epsilon;
               points[1] = 0.33333334F - epsilon;
            }
         }
      }

      // Restores the second value to its original orientation, measured from the start.
      points[1] = 1.0F - points[1];
   }

   /**
    * Same steps as adjustControlPoints, applied in place.
    */
   static void adjustControlPointsAlt(float[] points) {
      points[1] = 1.0F - points[1];
      if (points[0] < 0.0F) {
         points[0] = 0.0F;
      }

      if (points[1] < 0.0F) {
         points[1] = 0.0F;
      }

      if (points[0] > 1.0F || points[1] > 1.0F) {
         float boundary = points[0] * (points[0] - 2.0F + points[1]) + points[1] * (points[1] - 2.0F) + 1.0F;
         if (epsilon + boundary > 0.0F) {
            if (epsilon + points[0] < 1.3333334F) {
               float b = points[0] - 2.0F;
               float a = points[0] - 1.0F;
               float root = (float)Math.sqrt(b * b - a * (a * 4.0F));
               float upper = (-b + root) * 0.5F;
               if (epsilon + points[1] > upper) {
                  points[1] = upper - epsilon;
               } else {
                  float lower = (-b - root) * 0.5F;
                  if (points[1] < epsilon + lower) {
                     points[1] = epsilon + lower;
                  }
               }
            } else {
               points[0] = 1.3333334F - epsilon;
               points[1] = 0.33333334F - epsilon;
            }
         }
      }

      points[1] = 1.0F - points[1];
   }

   /**
    * Same steps as adjustControlPoints, applied in place.
    */
   static void adjustControlPointsLast(float[] points) {
      points[1] = 1.0F - points[1];
      if (points[0] < 0.0F) {
         points[0] = 0.0F;
      }

      if (points[1] < 0.0F) {
         points[1] = 0.0F;
      }

      if (points[0] > 1.0F || points[1] > 1.0F) {
         float boundary = points[0] * (points[0] - 2.0F + points[1]) + points[1] * (points[1] - 2.0F) + 1.0F;
         if (epsilon + boundary > 0.0F) {
            if (epsilon + points[0] < 1.3333334F) {
               float b = points[0] - 2.0F;
               float a = points[0] - 1.0F;
               float root = (float)Math.sqrt(b * b - a * (a * 4.0F));
               float upper = (-b + root) * 0.5F;
               if (epsilon + points[1] > upper) {
                  points[1] = upper - epsilon;
               } else {
                  float lower = (-b - root) * 0.5F;
                  if (points[1] < epsilon + lower) {
                     points[1] = epsilon + lower;
                  }
               }
            } else {
               points[0] = 1.3333334F - epsilon;
               points[1] = 0.33333334F - epsilon;
            }
         }
      }

      points[1] = 1.0F - points[1];
   }

   /**
    * Construction always throws Error, so the class is used only through its static members.
    */
   CurveUtils() throws Throwable {
      throw new Error();
   }
}
