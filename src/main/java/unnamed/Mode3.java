/*
 * Enumeration-like modes whose code and index are stored scaled, with getters that multiply the
 * code by a paired constant. The class also carries shared utilities: wrapError, which every catch
 * block in these files uses to tag a LaunchConfig, a polynomial root finder, a buffer reader for
 * keyed string-or-int parameters, and offer field accessors.
 */
package unnamed;

public class Mode3 implements Codeable
{
	public static final Mode3 ZERO = new Mode3(0, 0);
	public static final Mode3 ONE = new Mode3(1, 1);
	public static final Mode3 TWO = new Mode3(2, 2);
	/**
	 * The marker mode in which FontLoader.updateMarkerOverlaps tests markers for overlaps; not one
	 * of the three coded values.
	 */
	public static final Mode3 OVERLAP = new Mode3(3, 3);
	final int code;
	final int index;

	Mode3(int index, int code) {
		this.index = index * 1514138191;
		this.code = -744823327 * code;
	}

	public int getOrdinal() {
		return this.code * -1525146079;
	}

	public int getIndex() {
		return this.code * -1525146079;
	}

	public int getValue() {
		return this.code * -1525146079;
	}

	public int decode(int guard) {
		try {
			return this.code * -1525146079;
		} catch (RuntimeException e) {
			throw wrapError(e, "pq.ab(" + ')');
		}
	}

	public int getCode() {
		return this.code * -1525146079;
	}

	/**
	 * Lists only ZERO, ONE and TWO, so this lookup never returns OVERLAP.
	 */
	public static Mode3[] values() {
		return new Mode3[]{ZERO, ONE, TWO};
	}

	/**
	 * The status of a Grand Exchange offer, as ConfigEntry.setType stored it.
	 */
	static int getStatus(ConfigEntry offer, int guard) {
		return offer.state;
	}

	/**
	 * The type of a Grand Exchange offer (0 buy, 1 sell), as ConfigEntry.setFlags stored it.
	 */
	static int getType(ConfigEntry offer, int guard) {
		return offer.flags;
	}

	public static Actor3 readOptionalItem(EntityQueue queue) {
		if(queue == null) {
			queue.peekNextEntity();
		}
		// A negative slot means no item and yields null. A non-negative slot indexes the owner's
		// children with no bounds check here.
		int slot = queue.readNext(1623999402);
		return slot >= 0?queue.owner.children[slot]:null;
	}

	// Finds a root of the polynomial between a and b with Brent's method.
	static float brentSolve(Polynomial poly, float a, float b, float tolerance, int guard) {
		try {
			float fa = OnDemandLoader.evaluatePolynomial(poly.coefficients, -1195198825 * poly.degree, a, (byte) 7);
			if(Math.abs(fa) < CurveUtils.epsilon) {
				if(guard <= -194722363) {
					throw new IllegalStateException();
				} else {
					return a;
				}
			} else {
				float fb = OnDemandLoader.evaluatePolynomial(poly.coefficients, -1195198825 * poly.degree, b, (byte) -2);
				if(Math.abs(fb) < CurveUtils.epsilon) {
					if(guard <= -194722363) {
						throw new IllegalStateException();
					} else {
						return b;
					}
				} else {
					// b holds the best estimate, a the previous one and c the point that brackets
					// the root with b. d is the latest step and e the step before it.
					float c = 0.0F;
					float d = 0.0F;
					float e = 0.0F;
					float fc = 0.0F;
					boolean restart = true;

					boolean again;
					do {
						again = false;
						if(restart) {
							if(guard <= -194722363) {
								throw new IllegalStateException();
							}

							// Restarting sets c to the previous point and the step history to the
							// full interval, which keeps fb and fc on opposite sides of zero.
							c = a;
							fc = fa;
							d = b - a;
							e = d;
							restart = false;
						}

						// Swaps so that b is the end with the smaller residual, since b is the
						// value returned.
						if(Math.abs(fc) < Math.abs(fb)) {
							if(guard <= -194722363) {
								throw new IllegalStateException();
							}

							a = b;
							b = c;
							c = a;
							fa = fb;
							fb = fc;
							fc = fa;
						}

						// The tolerance mixes a relative and an absolute part; for b = 2 and
						// tolerance 0.01 it is 2 * doubleEpsilon + 0.005. The loop ends once half
						// the bracket width is within it or f(b) is exactly zero.
						float tol = CurveUtils.doubleEpsilon * Math.abs(b) + 0.5F * tolerance;
						float mid = (c - b) * 0.5F;
						boolean searching;
						if(Math.abs(mid) > tol) {
							if(guard <= -194722363) {
								throw new IllegalStateException();
							}

							if(fb != 0.0F) {
								if(guard <= -194722363) {
									throw new IllegalStateException();
								}

								searching = true;
							} else {
								searching = false;
							}
						} else {
							searching = false;
						}

						if(searching) {
							if(!(Math.abs(e) < tol)) {
								if(guard <= -194722363) {
									throw new IllegalStateException();
								}

								if(!(Math.abs(fa) <= Math.abs(fb))) {
									float s = fb / fa;
									float p;
									float q;
									// With only two distinct points a secant step is used;
									// otherwise it uses inverse quadratic interpolation through a,
									// b and c.
									if(a == c) {
										if(guard <= -194722363) {
											throw new IllegalStateException();
										}

										p = s * (2.0F * mid);
										q = 1.0F - s;
									} else {
										float r = fa / fc;
										float t = fb / fc;
										p = ((r - t) * (r * (2.0F * mid)) - (b - a) * (t - 1.0F)) * s;
										q = (s - 1.0F) * ((r - 1.0F) * (t - 1.0F));
									}

									if(p > 0.0D) {
										if(guard <= -194722363) {
											throw new IllegalStateException();
										}

										q = -q;
									} else {
										p = -p;
									}

									float prevStep = e;
									e = d;
									// The interpolated step is accepted only if it stays well
									// inside the bracket and is under half the step from two
									// iterations ago. Otherwise it falls back to bisection by mid.
									if(2.0F * p < q * (3.0F * mid) - Math.abs(q * tol)) {
										if(guard <= -194722363) {
											throw new IllegalStateException();
										}

										if(p < Math.abs(q * (prevStep * 0.5F))) {
											if(guard <= -194722363) {
												throw new IllegalStateException();
											}

											d = p / q;
										} else {
											d = mid;
											e = d;
										}
									} else {
										d = mid;
										e = d;
									}
								} else {
									if(guard <= -194722363) {
										throw new IllegalStateException();
									}

									d = mid;
									e = d;
								}
							} else {
								d = mid;
								e = d;
							}

							a = b;
							fa = fb;
							// Steps smaller than tol are raised to tol toward c, so b always moves
							// by a measurable amount.
							if(Math.abs(d) > tol) {
								b += d;
							} else if(mid > 0.0D) {
								if(guard <= -194722363) {
									throw new IllegalStateException();
								}

								b += tol;
							} else {
								b -= tol;
							}

							fb = OnDemandLoader.evaluatePolynomial(poly.coefficients, -1195198825 * poly.degree, b, (byte) 17);
							// Multiplying by the sign of fc tests whether the new b lies on the
							// same side of zero as c. If it does, the bracket is rebuilt from the
							// previous point.
							if(fb * (fc / Math.abs(fc)) > 0.0D) {
								if(guard <= -194722363) {
									throw new IllegalStateException();
								}

								restart = true;
								again = true;
							} else {
								again = true;
							}
						}
					} while(again);

					if(guard <= -194722363) {
						throw new IllegalStateException();
					}

					return b;
				}
			}
		} catch (RuntimeException e) {
			throw wrapError(e, "pq.ac(" + ')');
		}
	}

	// Reads a count of keyed entries, each holding either a string or an int.
	static final NodeHashTable readParameters(Buffer3 buffer, NodeHashTable params, int guard) {
		try {
			// The count is one unsigned byte, so there are at most 255 entries. A null table is
			// created with capacity count rounded up to a power of two; otherwise entries go into
			// the table passed in.
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if(null == params) {
				if(guard <= -1075435850) {
					throw new IllegalStateException();
				}

				int capacity = HuffmanCoder.nextPowerOfTwo(count, (byte) -113);
				params = new NodeHashTable(capacity);
			}

			for(int i = 0; i < count; ++i) {
				if(guard <= -1075435850) {
					throw new IllegalStateException();
				}

				boolean isString;
				// A flag byte of 1 marks a string value and any other byte an int. The key that
				// follows is a 24-bit field.
				if(Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 1) {
					if(guard <= -1075435850) {
						throw new IllegalStateException();
					}

					isString = true;
				} else {
					isString = false;
				}

				int key = buffer.read24((byte) 1);
				LinkedHashNode value;
				if(isString) {
					if(guard <= -1075435850) {
						throw new IllegalStateException();
					}

					value = new ValueHolder(buffer.readStringNull((byte) -100));
				} else {
					value = new IntKey(buffer.readIntBE((byte) 5));
				}

				params.putEntry(value, key);
			}

			return params;
		} catch (RuntimeException e) {
			throw wrapError(e, "pq.al(" + ')');
		}
	}

	/**
	 * Reuses cause when it is already a LaunchConfig and otherwise wraps it. It then appends
	 * context, with a space first if a message exists, so tags build up innermost first as a
	 * failure passes up through nested catch blocks, e.g. brentSolve's tag followed by its
	 * caller's. Callers throw the returned wrapper.
	 */
	public static LaunchConfig wrapError(Throwable cause, String context) {
		LaunchConfig wrapped;
		if(cause instanceof LaunchConfig) {
			wrapped = (LaunchConfig)cause;
		} else {
			wrapped = new LaunchConfig(cause, "");
		}

		if(wrapped.message.length() != 0) {
			wrapped.message += " ";
		}

		wrapped.message += context;

		return wrapped;
	}

	@Override
	public int getCode(int guard) {
		return this.decode(guard);
	}
}
