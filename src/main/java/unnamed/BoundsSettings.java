/*
 * Holds four integers, startTime, duration, lowBound and highBound, which the FrameNode read
 * overrides fill from a Buffer3 and the write overrides send to a Buffer2, next to static helpers:
 * a per-cycle pass over world-view actors, an integer clamp, a typed value decoder and a bounded
 * real-root finder for polynomials. Every read override decodes the four fields in one fixed
 * order, and every write override passes them in that same order to Buffer2.writeBounds. The
 * fields are kept in scaled form: reads store the decoded value times a constant, and writes
 * multiply by another constant before handing the value on.
 */
package unnamed;

public class BoundsSettings extends FrameNode {
    int lowBound;
    static final int LEVEL_COUNT = 25;
    int highBound;
    /**
     * Loader passed to the constructor; it is set once and not read anywhere else in this class.
     */
    final FontLoader owner;
    int duration;
    /**
     * Holds a nonzero scaled value until one of the read overrides replaces it.
     */
    int startTime = 834485027;
    static final int BUFFER_LIMIT = 8192;
    static final int SCREEN_WIDTH = 765;


    @Override
    void readByte(Buffer3 buffer) {
        // Reads startTime, then duration, then lowBound and highBound; readShort, readFrame,
        // readInt and readLong use the same sequence, and the write overrides pass the fields to
        // writeBounds in that order, so a change of order has to be made in all of them.
        this.startTime = buffer.readUShortAlt(-184501497) * -834485027;
        this.duration = buffer.readIntBE((byte) 5) * 1169386879;
        this.lowBound = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -405969009;
        this.highBound = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1356136241;
    }

    /**
     * For every world view, walks the ids held in its zoneCache, looks each one up in baseChunks
     * and, for each hit, applies FlagConstants.applyOffset with the client's current cycle after
     * scaling. Ids with no entry are skipped, and an entry of another type fails the
     * PathfindingEntity cast with a ClassCastException. arg is checked only inside the inner loop:
     * at or above -1292848537 it throws IllegalStateException, but only once there is at least one
     * id to visit. Any RuntimeException is rethrown through Mode3.wrapError.
     */
    static void refreshLocalObjects(int arg) {
        try {
            for (WorldViewImpl scene : (Iterable<WorldViewImpl>)client.worldViews) {
                for(int i = 0; i < IntStack.size(scene.zoneCache, -1632193794); ++i) {
                    if (arg >= -1292848537) {
                        throw new IllegalStateException();
                    }
                    int id = scene.zoneCache.readAt(i, (short) 222);
                    PathfindingEntity actor = (PathfindingEntity)scene.baseChunks.get(id);
                    if (null != actor) {
                        if (arg >= -1292848537) {
                            throw new IllegalStateException();
                        }
                        FlagConstants.applyOffset(actor, client.cycle * 939764361, 2100920520);
                    }
                }
            }
        } catch (RuntimeException exc) {
            throw Mode3.wrapError(exc, String.format("fd.ie()", arg));
        }
    }
    @Override
    void writeFrame(Buffer2 buffer, int compile) {
        try {
            // The four field values are the same in all four write overrides; only the trailing
            // byte given to writeBounds differs. compile is not passed on.
            Buffer2.writeBounds(buffer, this.startTime * -250334347, this.duration * 1981174399, this.lowBound * -1323706513, this.highBound * -1559624145, (byte) -13);
        } catch (RuntimeException exc) {
            throw Mode3.wrapError(exc, String.format("fd.ab()", buffer, compile));
        }
    }
    @Override
    void readShort(Buffer3 buffer) {
        this.startTime = buffer.readUShortAlt(241940447) * -834485027;
        this.duration = buffer.readIntBE((byte) 5) * 1169386879;
        this.lowBound = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -405969009;
        this.highBound = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1356136241;
    }

    @Override
    void readFrame(Buffer3 buffer, int flags) {
        try {
            this.startTime = buffer.readUShortAlt(1262904836) * -834485027;
            this.duration = buffer.readIntBE((byte) 5) * 1169386879;
            this.lowBound = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -405969009;
            this.highBound = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1356136241;
        } catch (RuntimeException exc) {
            throw Mode3.wrapError(exc, String.format("fd.al()", buffer, flags));
        }
    }
    @Override
    void readInt(Buffer3 buffer) {
        this.startTime = buffer.readUShortAlt(-103673365) * -834485027;
        this.duration = buffer.readIntBE((byte) 5) * 1169386879;
        this.lowBound = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -405969009;
        this.highBound = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1356136241;
    }


    /**
     * Returns value limited to min..max inclusive: clamp(0, 10, 15, s) gives 10, clamp(0, 10, -3,
     * s) gives 0 and clamp(0, 10, 7, s) gives 7, and with min equal to max the result is always
     * min. A max below min is rejected with IllegalArgumentException, or with
     * IllegalStateException when spread equals -1409563405, and either one is rethrown through
     * Mode3.wrapError.
     */
    public static int clamp(int min, int max, int value, int spread) {
        try {
            if (max < min) {
                if (spread == -1409563405) {
                    throw new IllegalStateException();
                }
                throw new IllegalArgumentException(new StringBuilder().append("max: ").append(max).append(" can not be lower than min: ").append(min).toString());
            } else {
                // Math.min caps at max and Math.max then lifts to min; the check above guarantees
                // min <= max, so the result always lies in range.
                return Math.max(min, Math.min(value, max));
            }
        } catch (RuntimeException exc) {
            throw Mode3.wrapError(exc, String.format("fd.aj()", min, max, value, spread));
        }
    }

    /**
     * Delegates to the serializer held by layout, so what comes back and how much of buf is
     * consumed depend entirely on that serializer.
     */
    public static Object decodeValue(VarType layout, Buffer3 buf) {
        return layout.serializer.readTyped(buf, (short) -15509);
    }
    @Override
    void writeHeader(Buffer2 buffer) {
        Buffer2.writeBounds(buffer, this.startTime * -250334347, this.duration * 1981174399, this.lowBound * -1323706513, this.highBound * -1559624145, (byte) -32);
    }
    @Override
    void writeLong(Buffer2 buffer) {
        Buffer2.writeBounds(buffer, this.startTime * -250334347, this.duration * 1981174399, this.lowBound * -1323706513, this.highBound * -1559624145, (byte) -101);
    }

    @Override
    void writeInt(Buffer2 buffer) {
        Buffer2.writeBounds(buffer, this.startTime * -250334347, this.duration * 1981174399, this.lowBound * -1323706513, this.highBound * -1559624145, (byte) -74);
    }

    // Finds the real roots of the polynomial between minValue and maxValue; -1 if the coefficients are negligible.
    public static int solveRoots(float[] coeffs, int degree, float minValue, boolean includeMin, float maxValue, boolean includeMax, float[] roots, int ugly) {
        try {
            float sum = 0.0F;

            for (int index = 0; index < 1 + degree; ++index) {
                // Each ugly check throws IllegalStateException when ugly is at or above
                // 1814702186, and only on the paths that reach one; the recursive call passes a
                // value below that limit.
                if (ugly >= 1814702186) {
                    throw new IllegalStateException();
                }
                sum += Math.abs(coeffs[index]);
            }

            // The tolerance grows with the width of the range and with the degree. For a quadratic
            // on [-2, 2] it is (2 + 2) * 3 * CurveUtils.epsilon, which is 12 epsilons. It rejects
            // a negligible polynomial, decides when a value counts as zero, and decides when two
            // roots count as one.
            float tolerance = (Math.abs(minValue) + Math.abs(maxValue)) * (degree + 1) * CurveUtils.epsilon;
            if (sum <= tolerance) {
                if (ugly >= 1814702186) {
                    throw new IllegalStateException();
                }
                return -1;
            } else {
                // Dividing by the sum makes the absolute coefficients add up to 1, so the
                // tolerance tests do not depend on overall scale; x^2 - 1, given as [-1, 0, 1]
                // with sum 2, becomes [-0.5, 0, 0.5].
                float[] normalized = new float[degree + 1];

                for (int index = 0; index < 1 + degree; ++index) {
                    if (ugly >= 1814702186) {
                        throw new IllegalStateException();
                    }
                    normalized[index] = coeffs[index] * (1.0F / sum);
                }

                // Leading coefficients smaller than the tolerance are dropped, so the linear
                // division and the derivative recursion below work with a top term that is not
                // near zero.
                for(; Math.abs(normalized[degree]) < tolerance; --degree) {
                }

                int count = 0;
                // A remaining constant has no root to report, so 0 is returned here, not -1.
                if (degree == 0) {
                    return count;
                } else if (1 == degree) {
                    // Linear case: x - 2, given as [-2, 1] and normalized to [-2/3, 1/3], has its
                    // root at 2. The root counts when it lies in the range, with the tolerance
                    // widening the range at an included end and narrowing it at an excluded one.
                    roots[0] = -normalized[0] / normalized[1];
                    int aboveMin;
                    if (includeMin) {
                        if (ugly >= 1814702186) {
                            throw new IllegalStateException();
                        }
                        if (minValue < tolerance + roots[0]) {
                            if (ugly >= 1814702186) {
                                throw new IllegalStateException();
                            }
                            aboveMin = 1;
                        } else {
                            aboveMin = 0;
                        }
                    } else if (minValue < roots[0] - tolerance) {
                        if (ugly >= 1814702186) {
                            throw new IllegalStateException();
                        }
                        aboveMin = 1;
                    } else {
                        aboveMin = 0;
                    }

                    int belowMax;
                    if (includeMax) {
                        if (ugly >= 1814702186) {
                            throw new IllegalStateException();
                        }
                        belowMax = maxValue > roots[0] - tolerance ? 1 : 0;
                    } else {
                        belowMax = maxValue > tolerance + roots[0] ? 1 : 0;
                    }

                    int found;
                    if (aboveMin != 0) {
                        if (ugly >= 1814702186) {
                            throw new IllegalStateException();
                        }
                        found = belowMax != 0 ? 1 : 0;
                    } else {
                        found = 0;
                    }

                    // A root accepted only because of the tolerance can lie just outside an
                    // included end. It is moved onto that end, so a reported root never falls
                    // outside an included bound.
                    if (found > 0) {
                        if (includeMin) {
                            if (ugly >= 1814702186) {
                                throw new IllegalStateException();
                            }
                            if (roots[0] < minValue) {
                                if (ugly >= 1814702186) {
                                    throw new IllegalStateException();
                                }
                                roots[0] = minValue;
                                return found;
                            }
                        }

                        if (includeMax) {
                            if (ugly >= 1814702186) {
                                throw new IllegalStateException();
                            }
                            if (roots[0] > maxValue) {
                                if (ugly >= 1814702186) {
                                    throw new IllegalStateException();
                                }
                                roots[0] = maxValue;
                            }
                        }
                    }

                    return found;
                } else {
                    // Degree 2 or more: the derivative of the sum of a_p x^p has coefficient p *
                    // a_p at power p - 1. For [-0.5, 0, 0.5] that gives [0, 1], whose root 0 is
                    // the only extremum of x^2 - 1.
                    Polynomial poly = new Polynomial(normalized, degree);
                    float[] derivative = new float[degree + 1];

                    for (int power = 1; power <= degree; ++power) {
                        derivative[power - 1] = power * normalized[power];
                    }

                    float[] extrema = new float[degree + 1];
                    // Extrema are searched in the open range, so end points never appear among
                    // them. They split minValue..maxValue into extremaCount + 1 intervals. A -1
                    // here means the derivative is negligible, and the whole call then returns 0.
                    int extremaCount = solveRoots(derivative, degree - 1, minValue, false, maxValue, false, extrema, -941315980);
                    if (extremaCount == -1) {
                        if (ugly >= 1814702186) {
                            throw new IllegalStateException();
                        }
                        return 0;
                    } else {
                        boolean justFoundRoot = false;
                        float endValue = 0.0F;
                        float end = 0.0F;

                        // Between neighbouring extrema the polynomial is monotone, so each
                        // interval holds at most one root, either at its end or strictly inside
                        // where the end values differ in sign. For x^2 - 1 on [-2, 2] the
                        // intervals are [-2, 0] with values 1.5 and -0.5 and [0, 2] with values
                        // -0.5 and 1.5, which give roots near -1 and 1.
                        for (int index = 0; index <= extremaCount; ++index) {
                            if (ugly >= 1814702186) {
                                throw new IllegalStateException();
                            }
                            if (count > degree) {
                                return count;
                            }

                            float start;
                            float startValue;
                            if (0 == index) {
                                if (ugly >= 1814702186) {
                                    throw new IllegalStateException();
                                }
                                start = minValue;
                                startValue = OnDemandLoader.evaluatePolynomial(normalized, degree, start, (byte) 65);
                                // Only in the first interval is minValue itself recorded, when the
                                // polynomial is within tolerance of zero there and the lower end
                                // is included.
                                if (Math.abs(startValue) <= tolerance && includeMin) {
                                    if (ugly >= 1814702186) {
                                        throw new IllegalStateException();
                                    }
                                    roots[count++] = minValue;
                                }
                            } else {
                                start = end;
                                startValue = endValue;
                            }

                            if (index == extremaCount) {
                                if (ugly >= 1814702186) {
                                    throw new IllegalStateException();
                                }
                                // Clearing justFoundRoot here means maxValue is always tested,
                                // even when the extremum before it was recorded as a root.
                                end = maxValue;
                                justFoundRoot = false;
                            } else {
                                end = extrema[index];
                            }

                            endValue = OnDemandLoader.evaluatePolynomial(normalized, degree, end, (byte) -50);
                            // When the previous interval's end was recorded as a root, this
                            // interval starts at that root and is monotone, so it is skipped with
                            // no zero or sign test; the flag is then cleared for the interval
                            // after it.
                            if (justFoundRoot) {
                                if (ugly >= 1814702186) {
                                    throw new IllegalStateException();
                                }
                                justFoundRoot = false;
                            } else if (Math.abs(endValue) < tolerance) {
                                if (ugly >= 1814702186) {
                                    throw new IllegalStateException();
                                }
                                if (index == extremaCount) {
                                    if (ugly >= 1814702186) {
                                        throw new IllegalStateException();
                                    }
                                    if (!includeMax) {
                                        continue;
                                    }
                                    if (ugly >= 1814702186) {
                                        throw new IllegalStateException();
                                    }
                                }

                                roots[count++] = end;
                                justFoundRoot = true;
                            } else {
                                signChange: {
                                    // Only a strict sign change between the start and end values
                                    // leads to Mode3.brentSolve on [start, end]; equal signs, or a
                                    // zero value at either end that was not recorded, skip the
                                    // interval.
                                    if (startValue < 0.0F) {
                                        if (ugly >= 1814702186) {
                                            throw new IllegalStateException();
                                        }
                                        if (endValue > 0.0F) {
                                            break signChange;
                                        }
                                        if (ugly >= 1814702186) {
                                            throw new IllegalStateException();
                                        }
                                    }
                                    if (!(startValue > 0.0F) || !(endValue < 0.0F)) {
                                        continue;
                                    }
                                    if (ugly >= 1814702186) {
                                        throw new IllegalStateException();
                                    }
                                }

                                roots[count++] = Mode3.brentSolve(poly, start, end, 0.0F, 364913314);
                                if (count > 1) {
                                    if (ugly >= 1814702186) {
                                        throw new IllegalStateException();
                                    }
                                    // A new root within tolerance of the previous one is merged
                                    // with it into their average and count drops back by one, so a
                                    // root found twice near a shared interval end is reported
                                    // once.
                                    if (roots[count - 2] >= roots[count - 1] - tolerance) {
                                        if (ugly >= 1814702186) {
                                            throw new IllegalStateException();
                                        }
                                        roots[count - 2] = (roots[count - 1] + roots[count - 2]) * 0.5F;
                                        --count;
                                    }
                                }
                            }
                        }

                        return count;
                    }
                }
            }
        } catch (RuntimeException exc) {
            throw Mode3.wrapError(exc, String.format("fd.al()", coeffs, degree, minValue, includeMin, maxValue, includeMax, roots, ugly));
        }
    }
    @Override
    void readLong(Buffer3 buffer) {
        this.startTime = buffer.readUShortAlt(415345202) * -834485027;
        this.duration = buffer.readIntBE((byte) 5) * 1169386879;
        this.lowBound = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -405969009;
        this.highBound = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1356136241;
    }
    /**
     * Only the owner is set; the four bound fields keep their initial values until a read override
     * fills them.
     */
    BoundsSettings(FontLoader owner) {
        super();
        this.owner = owner;
    }
}
