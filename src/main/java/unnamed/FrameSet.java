/*
 * Keeps one rotation matrix per index, read from a buffer together with three offset floats per
 * index, and derives for each index a position taken from the inverted matrix, the matrix's
 * translation column and its bounds. A resolved frame for an index chains that index's matrix
 * through the parent FrameSet's resolved frame, and a local frame is the inverse of it; both are
 * filled lazily, and nothing shown resets them. A separate base frame combined with the parent's
 * merged frame gives mergedFrame, rebuilt only while baseStale is set; currentFrame combines a
 * local frame with that merged frame while cacheStale is set, and setting a base raises both
 * flags. Static helpers cover a script-opcode handler that moves argument lists from the script
 * stacks onto an actor, buffer setup and an enum array.
 */
package unnamed;

public class FrameSet {
	/**
	 * Read in the constructor, one per index; its length fixes the length of every other per-index
	 * array and cache.
	 */
	final RotationMatrix[] frames;
	/**
	 * Inverses of resolvedCache entries, created on first request for an index and then reused.
	 */
	RotationMatrix[] localCache;
	public final int groupId;
	/**
	 * Per-index bounds from computeBounds, replaced with fresh arrays by every rebuild.
	 */
	float[][] frameBounds;
	/**
	 * Raised by each base setter, cleared once mergedFrame has been rebuilt from the current base.
	 */
	boolean baseStale;
	/**
	 * Raised by each base setter, cleared once currentFrame has been rebuilt; it is independent of
	 * baseStale.
	 */
	boolean cacheStale;
	/**
	 * Per-index frame combined with the parent's resolved frame for the same index, or with
	 * IDENTITY when there is no parent.
	 */
	RotationMatrix[] resolvedCache;
	/**
	 * Three floats read after each matrix in the constructor; read back only through getOffset.
	 */
	float[][] offsets;
	RotationMatrix baseFrame;
	RotationMatrix mergedFrame;
	RotationMatrix currentFrame;
	float[][] positions;
	/**
	 * When set, resolved and merged frames include the parent's, so the parent must have at least
	 * as many frames as any index asked of it.
	 */
	public FrameSet parent;
	float[][] translations;
	public static final int DEFAULT_LIMIT = 25;

	/**
	 * Reallocates positions, translations and frameBounds to frames.length, then fills each index:
	 * the frame is loaded into a pooled scratch matrix and inverted to extract the position, the
	 * m03/m13/m23 column is copied as translation, and bounds come from computeBounds. Each loop
	 * pass throws IllegalStateException unless guard equals the value the constructor passes.
	 */
	void buildTransforms(int guard) {
		try {
			this.positions = new float[this.frames.length][3];
			this.translations = new float[this.frames.length][3];
			this.frameBounds = new float[this.frames.length][3];
			RotationMatrix scratch = RotationMatrix.obtain();
			for (int i = 0; i < this.frames.length; i++) {
				if (guard != -673487247) { throw new IllegalStateException(); }
				RotationMatrix frame = this.getFrame(i, (byte) -19);
				// Working on scratch leaves the stored frame uninverted, since translations and
				// bounds below still read the original.
				scratch.set(frame, 1170587637);
				scratch.invert((byte) 3);
				this.positions[i] = RotationMatrix.extractPosition(scratch, 1135376259);
				this.translations[i][0] = frame.m03;
				this.translations[i][1] = frame.m13;
				this.translations[i][2] = frame.m23;
				this.frameBounds[i] = frame.computeBounds(184922972);
			}
			scratch.release((byte) -36);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.al(" + ')');
		}
	}

	/**
	 * Builds the resolved frame recursively up the parent chain and caches it per FrameSet and
	 * index, so each level is computed once. Example with A whose parent is B, and B with no
	 * parent: resolveFrame(A, i) first fills B's entry from B.frames[i] combined with IDENTITY,
	 * then A's from A.frames[i] combined with B's entry. A new entry is built only when flag is
	 * negative, otherwise IllegalStateException.
	 */
	public static RotationMatrix resolveFrame(FrameSet frameSet, int index, byte flag) {
		if (frameSet == null) { frameSet.peekFrame(index, flag); }
		try {
			if (frameSet.resolvedCache[index] == null) {
				if (flag >= 0) { throw new IllegalStateException(); }
				frameSet.resolvedCache[index] = new RotationMatrix(frameSet.getFrame(index, (byte) -24));
				if (frameSet.parent != null) {
					if (flag >= 0) { throw new IllegalStateException(); }
					// The recursive call passes a negative flag so the parent level can build its
					// own entry.
					frameSet.resolvedCache[index].combine(resolveFrame(frameSet.parent, index, (byte) -84), 1099355143);
				} else { frameSet.resolvedCache[index].combine(RotationMatrix.IDENTITY, 1423455015); }
			}

			return frameSet.resolvedCache[index];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.ac(" + ')');
		}
	}

	RotationMatrix getFrame(int index, byte flag) {
		try {
			return this.frames[index];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.ab(" + ')');
		}
	}

	float[] getPosition(int index) { return this.positions[index]; }

	float[] getTranslation(int index) { return this.translations[index]; }

	/**
	 * Loads the given matrix into the owned baseFrame and raises both stale flags, so the next
	 * merged or current request rebuilds. Only this instance's flags change; a child whose merged
	 * frame already includes this one keeps its cached value until its own flag is raised.
	 */
	void replaceBase(RotationMatrix base, int token) {
		try {
			this.baseFrame.set(base, 1148528832);
			this.baseStale = true;
			this.cacheStale = true;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.as(" + ')');
		}
	}

	/**
	 * While baseStale, mergedFrame becomes the base, combined with the parent's merged frame when
	 * there is a parent; resolveMerged rebuilds a stale ancestor first. The same mergedFrame
	 * instance is returned every time, so holders see later rebuilds in place.
	 */
	public static RotationMatrix mergedFrameOf(FrameSet frameSet) {
		if (frameSet.baseStale) {
			frameSet.mergedFrame.set(frameSet.baseOrDefault((byte) 22), 1473153841);
			if (frameSet.parent != null) { frameSet.mergedFrame.combine(resolveMerged(frameSet.parent, 1535083355), -337645038); }

			frameSet.baseStale = false;
		}

		return frameSet.mergedFrame;
	}

	/**
	 * Returns the position derived from the inverted frame, not the offset read from the buffer.
	 */
	public float[] getWorldPosition(int index) { return getPositionStatic(this, index, 186663380); }

	/**
	 * Rebuilds currentFrame from the local frame at index combined with this set's merged frame,
	 * only while cacheStale. index matters only on a rebuild: once the flag is cleared, a call
	 * with another index returns the frame built for the earlier one until a base setter runs. A
	 * rebuild throws IllegalStateException unless token is below its threshold.
	 */
	public RotationMatrix loadCurrentFrame(int index, int token) {
		try {
			if (this.cacheStale) {
				if (token >= 1044267949) { throw new IllegalStateException(); }
				this.currentFrame.set(this.getLocalCache(index, 150306050), 1060888892);
				this.currentFrame.combine(resolveMerged(this, 123032595), 1214280693);
				this.cacheStale = false;
			}

			return this.currentFrame;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.ap(" + ')');
		}
	}

	/**
	 * Returns the data of the actor's linked node, or null when there is no node; actor must be
	 * non-null.
	 */
	public static LinkedData linkedData(Actor3 actor) {
		if (actor == null) { actor.getWidth(); }

		return actor.linkedNode != null ? actor.linkedNode.data : null;
	}

	/**
	 * Does the same per-index work as buildTransforms, without the guard. It stores new arrays, so
	 * arrays returned earlier by the position, translation or bounds getters keep the old values.
	 */
	public static void rebuildAllStatic(FrameSet frameSet) {
		frameSet.positions = new float[frameSet.frames.length][3];
		frameSet.translations = new float[frameSet.frames.length][3];
		frameSet.frameBounds = new float[frameSet.frames.length][3];
		RotationMatrix scratch = RotationMatrix.obtain();
		for (int i = 0; i < frameSet.frames.length; i++) {
			RotationMatrix frame = frameSet.getFrame(i, (byte) -17);
			scratch.set(frame, 2048670366);
			scratch.invert((byte) 3);
			frameSet.positions[i] = RotationMatrix.extractPosition(scratch, 783842612);
			frameSet.translations[i][0] = frame.m03;
			frameSet.translations[i][1] = frame.m13;
			frameSet.translations[i][2] = frame.m23;
			frameSet.frameBounds[i] = frame.computeBounds(1904897521);
		}

		scratch.release((byte) 8);
	}

	/**
	 * On first request stores a new matrix built from the resolved frame and inverts that new
	 * matrix; building an entry throws unless token is above its threshold.
	 */
	RotationMatrix getLocalCache(int index, int token) {
		try {
			if (this.localCache[index] == null) {
				if (token <= 107796258) { throw new IllegalStateException(); }
				this.localCache[index] = new RotationMatrix(resolveFrame(this, index, (byte) -109));
				this.localCache[index].invert((byte) 3);
			}

			return this.localCache[index];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.av(" + ')');
		}
	}

	public float[] getBounds(int index) { return this.getFrameBounds(index, (short) -18228); }

	/**
	 * Repeats the rebuild of rebuildAllStatic; the scratch matrix is returned to the pool after
	 * the loop.
	 */
	public static void refreshAll(FrameSet frameSet) {
		frameSet.positions = new float[frameSet.frames.length][3];
		frameSet.translations = new float[frameSet.frames.length][3];
		frameSet.frameBounds = new float[frameSet.frames.length][3];
		RotationMatrix scratch = RotationMatrix.obtain();
		for (int i = 0; i < frameSet.frames.length; i++) {
			RotationMatrix frame = frameSet.getFrame(i, (byte) -12);
			scratch.set(frame, 2007367572);
			scratch.invert((byte) 3);
			frameSet.positions[i] = RotationMatrix.extractPosition(scratch, -256294091);
			frameSet.translations[i][0] = frame.m03;
			frameSet.translations[i][1] = frame.m13;
			frameSet.translations[i][2] = frame.m23;
			frameSet.frameBounds[i] = frame.computeBounds(924080982);
		}

		scratch.release((byte) -98);
	}

	float[] getFrameBounds(int index, short token) {
		try {
			return this.frameBounds[index];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.ag(" + ')');
		}
	}

	RotationMatrix getRawFrame(int index) { return this.frames[index]; }

	/**
	 * Any RuntimeException from the flush is rethrown through Mode3.wrapError.
	 */
	public static void flushStatic(int token) {
		try {
			GameApplet.tickSource.flush();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.au(" + ')');
		}
	}

	/**
	 * Instance form of the same rebuild, with no guard check.
	 */
	void rebuildArrays() {
		this.positions = new float[this.frames.length][3];
		this.translations = new float[this.frames.length][3];
		this.frameBounds = new float[this.frames.length][3];
		RotationMatrix scratch = RotationMatrix.obtain();
		for (int i = 0; i < this.frames.length; i++) {
			RotationMatrix frame = this.getFrame(i, (byte) -57);
			scratch.set(frame, 2137756848);
			scratch.invert((byte) 3);
			this.positions[i] = RotationMatrix.extractPosition(scratch, -1765580390);
			this.translations[i][0] = frame.m03;
			this.translations[i][1] = frame.m13;
			this.translations[i][2] = frame.m23;
			this.frameBounds[i] = frame.computeBounds(1033540288);
		}

		scratch.release((byte) -24);
	}

	float[] getBoundsAt(int index) { return this.frameBounds[index]; }

	/**
	 * Returns the baseFrame instance itself, so changes to the result change the base without
	 * raising any stale flag.
	 */
	RotationMatrix baseOrDefault(byte token) {
		try {
			return this.baseFrame;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.au(" + ')');
		}
	}

	/**
	 * Same lazy inverse as getLocalCache, without the token check.
	 */
	RotationMatrix ensureLocal(int index) {
		if (this.localCache[index] == null) {
			this.localCache[index] = new RotationMatrix(resolveFrame(this, index, (byte) -27));
			this.localCache[index].invert((byte) 3);
		}

		return this.localCache[index];
	}

	public static float[] getTranslationFor(FrameSet frameSet, int index, int token) {
		if (frameSet == null) { return frameSet.getBoundsSized(index, index); }
		try {
			return frameSet.translations[index];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.aj(" + ')');
		}
	}

	RotationMatrix getBaseFrame() { return this.baseFrame; }

	RotationMatrix getBaseRef() { return this.baseFrame; }

	/**
	 * Same as replaceBase: loads the base and raises both stale flags.
	 */
	void updateBase(RotationMatrix base) {
		this.baseFrame.set(base, 1536605009);
		this.baseStale = true;
		this.cacheStale = true;
	}

	/**
	 * Same rebuild-while-stale logic as mergedFrameOf.
	 */
	public static RotationMatrix mergedFrameFor(FrameSet frameSet) {
		if (frameSet.baseStale) {
			frameSet.mergedFrame.set(frameSet.baseOrDefault((byte) 120), 1293524892);
			if (frameSet.parent != null) { frameSet.mergedFrame.combine(resolveMerged(frameSet.parent, -500278236), -446045718); }

			frameSet.baseStale = false;
		}

		return frameSet.mergedFrame;
	}

	/**
	 * Same as replaceBase.
	 */
	void assignBase(RotationMatrix base) {
		this.baseFrame.set(base, 1695085446);
		this.baseStale = true;
		this.cacheStale = true;
	}

	/**
	 * Points buffer at data and sets bytePos from offset through a fixed multiplier, with
	 * bitOffset reset to 0.
	 */
	public static void initBuffer(BitBuffer buffer, byte[] data, int offset) {
		if (buffer == null) { buffer.setBufferOffset(data, offset); }

		buffer.data = data;
		buffer.bytePos = -750217357 * offset;
		buffer.bitOffset = 0;
	}

	/**
	 * Same as loadCurrentFrame without the token check; the index is used only while cacheStale is
	 * set.
	 */
	public RotationMatrix getCurrentFrame(int index) {
		if (this.cacheStale) {
			this.currentFrame.set(this.getLocalCache(index, 1850985711), 1466731757);
			this.currentFrame.combine(resolveMerged(this, 1121031429), 745121844);
			this.cacheStale = false;
		}

		return this.currentFrame;
	}

	/**
	 * Instance form of resolveFrame with no flag check; a missing parent entry is built through
	 * resolveFrame with a negative flag.
	 */
	RotationMatrix getResolvedFrame(int index) {
		if (this.resolvedCache[index] == null) {
			this.resolvedCache[index] = new RotationMatrix(this.getFrame(index, (byte) 22));
			if (this.parent != null) { this.resolvedCache[index].combine(resolveFrame(this.parent, index, (byte) -37), 1705856323); } else { this.resolvedCache[index]
				.combine(RotationMatrix.IDENTITY, 93394147); }
		}

		return this.resolvedCache[index];
	}

	/**
	 * Same as getResolvedFrame.
	 */
	RotationMatrix getOrResolve(int index) {
		if (this.resolvedCache[index] == null) {
			this.resolvedCache[index] = new RotationMatrix(this.getFrame(index, (byte) -105));
			if (this.parent != null) {
				this.resolvedCache[index].combine(resolveFrame(this.parent, index, (byte) -105), 837074174);
			} else { this.resolvedCache[index].combine(RotationMatrix.IDENTITY, 117417106); }
		}

		return this.resolvedCache[index];
	}

	public float[] translationOf(int index) { return getTranslationFor(this, index, -796096947); }

	float[] getFrameBoundsAt(int index) { return this.frameBounds[index]; }

	/**
	 * Same as getCurrentFrame.
	 */
	public RotationMatrix fetchCurrentFrame(int index) {
		if (this.cacheStale) {
			this.currentFrame.set(this.getLocalCache(index, 1762284723), 2026726617);
			this.currentFrame.combine(resolveMerged(this, 449516397), 868232870);
			this.cacheStale = false;
		}

		return this.currentFrame;
	}

	/**
	 * Same rebuild-while-stale logic as mergedFrameOf for a non-null set.
	 */
	public static RotationMatrix mergedFrameOrRoot(FrameSet frameSet) {
		if (frameSet == null) { frameSet.getMergedLocal(); }

		if (frameSet.baseStale) {
			frameSet.mergedFrame.set(frameSet.baseOrDefault((byte) 111), 1447113175);
			if (frameSet.parent != null) { frameSet.mergedFrame.combine(resolveMerged(frameSet.parent, 1394088258), 1303693280); }

			frameSet.baseStale = false;
		}

		return frameSet.mergedFrame;
	}

	/**
	 * Same as replaceBase.
	 */
	void applyBase(RotationMatrix base) {
		this.baseFrame.set(base, 1829030360);
		this.baseStale = true;
		this.cacheStale = true;
	}

	/**
	 * Reads in a fixed order: one int for groupId, then count entries, each a matrix followed by
	 * three floats. Both stale flags start raised so the first merged or current request builds
	 * its frame, and buildTransforms fills the derived arrays.
	 */
	public FrameSet(int count, Buffer3 buffer, boolean flag) {
		this.baseStale = true;
		this.cacheStale = true;
		this.baseFrame = new RotationMatrix();
		this.mergedFrame = new RotationMatrix();
		this.currentFrame = new RotationMatrix();
		this.groupId = buffer.readInt() * 1015466609;
		this.frames = new RotationMatrix[count];
		this.resolvedCache = new RotationMatrix[this.frames.length];
		this.localCache = new RotationMatrix[this.frames.length];
		this.offsets = new float[this.frames.length][3];
		for (int i = 0; i < this.frames.length; i++) {
			this.frames[i] = new RotationMatrix(buffer, flag);
			this.offsets[i][0] = buffer.readFloat(-1398161622);
			this.offsets[i][1] = buffer.readFloat(-671239009);
			this.offsets[i][2] = buffer.readFloat(-524824962);
		}

		this.buildTransforms(-673487247);
	}

	/**
	 * Moves a listener argument list from the script stacks onto an actor. Opcodes from 2000 act
	 * on an actor looked up by id and are handled as the opcode 1000 lower, so 2400 acts like
	 * 1400. Below 2000, shared selects ElementType2.lastItem, otherwise ScriptState.activeWidget
	 * is used. Returns 1 when an opcode was handled and 2 for any other, such as 1413, 1432 or
	 * values below 1400, after the stack values have already been taken.
	 */
	static int executeOpcode(int opcode, ScriptDefinition script, boolean shared, int token) {
		try {
			Actor3 actor;
			// Opcodes from 2000 up act on an actor looked up by id and map onto the 1000-lower opcode
			if (opcode >= 2000) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				opcode -= 1000;
				actor = PairNode.sharedTable.getGroup(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], -1877253215);
			} else {
				if (shared) {
					if (token <= -1112966636) { throw new IllegalStateException(); }

					actor = ElementType2.lastItem;
				} else {
					actor = ScriptState.activeWidget;
				}
			}

			// The signature string names the type of each argument taken next, one character per
			// argument.
			String signature = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
			int[] intArgs = null;
			if (!signature.isEmpty()) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				// A trailing 'Y' means a count-prefixed list of ints follows on the stack
				if (signature.charAt(signature.length() - 1) == 'Y') {
					if (token <= -1112966636) { throw new IllegalStateException(); }

					int argCount = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
					if (argCount > 0) {
						if (token <= -1112966636) { throw new IllegalStateException(); }

						intArgs = new int[argCount];

						// Fills from the last slot back, so the ints end up in the order they were
						// pushed.
						while (argCount-- > 0) {
							if (token <= -1112966636) { throw new IllegalStateException(); }

							intArgs[argCount] = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
						}
					}

					// Dropping the 'Y' keeps it from being read as an argument type below.
					signature = signature.substring(0, signature.length() - 1);
				}
			}

			// Slot 0 is kept for the leading int taken after the typed arguments. Example:
			// signature "s" gives two slots; slot 1 takes a string, then slot 0 takes the int.
			Object[] args = new Object[signature.length() + 1];

			// Arguments are taken from the last slot back, mirroring the order they were pushed.
			for (int argIndex = args.length - 1; argIndex >= 1; --argIndex) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				// 'W', 'X' and 's' take from the string stack; every other character takes an int
				// and boxes it.
				switch (signature.charAt(argIndex - 1)) {
					case 'W':
					case 'X':
					case 's':
						args[argIndex] = ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
						break;
					default:
						args[argIndex] = new Integer(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113]);
				}
			}

			int leadingArg = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
			// A leading value of -1 makes args null, so the chosen listener field is cleared
			// rather than set.
			if (-1 != leadingArg) { args[0] = new Integer(leadingArg); } else { args = null; }

			if (opcode == 1400) {
				actor.clickListener = args;
			} else if (1401 == opcode) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.holdListener = args;
			} else if (1402 == opcode) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.releaseListener = args;
			} else if (opcode == 1403) {
				actor.enterListener = args;
			} else if (opcode == 1404) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.leaveListener = args;
			} else if (opcode == 1405) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.opcode1405Args = args;
			} else if (1406 == opcode) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.opcode1406Args = args;
			} else if (1407 == opcode) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.varListener = args;
				actor.varTriggers = intArgs;
			} else if (1408 == opcode) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.timerListener = args;
			} else if (1409 == opcode) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.opArguments = args;
			} else if (opcode == 1410) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.opcode1410Args = args;
			} else if (opcode == 1411) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.clickRepeatListener = args;
			} else if (1412 == opcode) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.hoverListener = args;
			} else if (opcode == 1414) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.inventoryListener = args;
				actor.inventoryTriggers = intArgs;
			} else if (1415 == opcode) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.skillListener = args;
				actor.skillTriggers = intArgs;
			} else if (1416 == opcode) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.opcode1416Args = args;
			} else if (opcode == 1417) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.scrollListener = args;
			} else if (1418 == opcode) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.chatListener = args;
			} else if (1419 == opcode) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.keyTypedListener = args;
			} else if (1420 == opcode) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.friendListener = args;
			} else if (1421 == opcode) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.clanListener = args;
			} else if (opcode == 1422) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.miscListener = args;
			} else if (1423 == opcode) {
				actor.opcode1423Args = args;
			} else if (opcode == 1424) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.opcode1424Args = args;
			} else if (opcode == 1425) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.tradeListener = args;
			} else if (opcode == 1426) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.opcode1426Args = args;
			} else if (1427 == opcode) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.opcode1427Args = args;
			} else if (1428 == opcode) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.opcode1428Args = args;
			} else if (opcode == 1429) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.opcode1429Args = args;
			} else if (opcode == 1430) {
				actor.opcode1430Args = args;
			} else if (opcode == 1431) {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.opcode1431Args = args;
			} else if (1434 == opcode) {
				actor.opcode1434Args = args;
			} else if (opcode != 1435) {
				if (opcode < 1436) { return 2; }
				if (token <= -1112966636) { throw new IllegalStateException(); }

				if (opcode > 1439) { return 2; }
				if (token <= -1112966636) { throw new IllegalStateException(); }

				// 1436 to 1439 write to the actor's pool; when it is null nothing is stored, yet
				// argsChanged is still raised below.
				ObjectPool pool = actor.getPool((byte) 105);
				if (null != pool) {
					if (token <= -1112966636) { throw new IllegalStateException(); }

					if (1436 == opcode) {
						if (token <= -1112966636) { throw new IllegalStateException(); }

						pool.spareObjects = args;
					} else if (1437 == opcode) {
						if (token <= -1112966636) { throw new IllegalStateException(); }

						pool.pooledObjects = args;
					} else if (1438 == opcode) {
						if (token <= -1112966636) { throw new IllegalStateException(); }

						pool.cachedObjects = args;
					} else if (1439 == opcode) {
						if (token <= -1112966636) { throw new IllegalStateException(); }

						pool.pendingObjects = args;
					}
				}
			} else {
				if (token <= -1112966636) { throw new IllegalStateException(); }

				actor.opcode1435Args = args;
			}

			actor.argsChanged = true;
			return 1;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.ax(" + ')');
		}
	}

	public void setBase(RotationMatrix base) { this.replaceBase(base, -1309755111); }

	/**
	 * Static form of the merged-frame rebuild. The recursive call passes a token above the
	 * threshold, so every ancestor can rebuild; one that is not stale returns its cached
	 * mergedFrame unchanged.
	 */
	public static RotationMatrix resolveMerged(FrameSet frameSet, int token) {
		if (frameSet == null) { return frameSet.getMergedCached(token); }
		try {
			if (frameSet.baseStale) {
				if (token <= -582211746) { throw new IllegalStateException(); }

				frameSet.mergedFrame.set(frameSet.baseOrDefault((byte) 58), 1263453418);
				if (frameSet.parent != null) { frameSet.mergedFrame.combine(resolveMerged(frameSet.parent, -402967107), -59164134); }

				frameSet.baseStale = false;
			}

			return frameSet.mergedFrame;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.ah(" + ')');
		}
	}

	/**
	 * Builds a new array on each call, in the fixed order shown, so a caller can modify it without
	 * affecting other callers.
	 */
	static Category[] kindValues(byte token) {
		try {
			return new Category[]{
				Category.ORDER_BACK, Category.ORDER_FOUR, Category.ORDER_ONE, Category.ORDER_THREE, Category.ORDER_ZERO};
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.al(" + ')');
		}
	}

	/**
	 * Same array access as getFrame, with errors wrapped the same way.
	 */
	RotationMatrix peekFrame(int index, byte flag) {
		try {
			return this.frames[index];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.ab(" + ')');
		}
	}

	RotationMatrix getMergedCached(int token) {
		try {
			if (this.cacheStale) {
				if (token <= -582211746) { throw new IllegalStateException(); }

				this.mergedFrame.combine(this.baseOrDefault((byte) 58), 1263453418);
				if (this.parent != null) { this.baseFrame.combine(resolveMerged(this.parent, -402967107), -59164134); }

				this.baseStale = false;
			}

			return this.baseFrame;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.ah(" + ')');
		}
	}

	/**
	 * Returns the positions entry for index; errors are wrapped through Mode3.wrapError.
	 */
	public static float[] getPositionStatic(FrameSet frameSet, int index, int token) {
		if (frameSet == null) { return frameSet.getOffset(index, index); }
		try {
			return frameSet.positions[index];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.am(" + ')');
		}
	}

	/**
	 * Static form of ensureLocal: builds and inverts the local frame on first request for that
	 * index.
	 */
	public static RotationMatrix getLocalFrame(FrameSet frameSet, int index) {
		if (frameSet.localCache[index] == null) {
			frameSet.localCache[index] = new RotationMatrix(resolveFrame(frameSet, index, (byte) -24));
			frameSet.localCache[index].invert((byte) 3);
		}

		return frameSet.localCache[index];
	}

	/**
	 * Returns the three floats read from the buffer for this index in the constructor.
	 */
	float[] getOffset(int index, int token) {
		try {
			return this.offsets[index];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.am(" + ')');
		}
	}

	/**
	 * Returns the frameBounds entry; token plays no part in the lookup.
	 */
	float[] getBoundsSized(int index, int token) {
		try {
			return this.frameBounds[index];
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "ff.am(" + ')');
		}
	}

	RotationMatrix getMergedLocal() {
		if (this.cacheStale) {
			this.baseFrame.combine(this.baseOrDefault((byte) 111), 1447113175);
			if (this.parent != null) { this.mergedFrame.combine(resolveMerged(this.parent, 1394088258), 1303693280); }

			this.baseStale = false;
		}

		return this.mergedFrame;
	}
}
