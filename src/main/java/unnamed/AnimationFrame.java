/*
 * Holds one animation definition read from archive 12 and turns a base ModelData2 into a posed
 * copy for a chosen frame. A definition takes one of two forms. It can list frame refs, each
 * packing a frame-group id in its high 16 bits and an entry index in its low 16. Or, when
 * widgetRef * 309751295 is non-negative, it names one skeletal Frame2 that every frame indexes
 * into. loadAnimation and its twins decode the opcode stream through decodeField, run
 * finishDefaults and cache the result in animCache; the model builders then fetch frame data
 * through ModelDefinitionLoader or frameCache and apply it to a scratch copy. URL text escaping,
 * packed-bit reads and sprite headers also live here but use none of the animation state.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.runelite.api.Animation;
import net.runelite.api.Model;

/**
 * Many int fields are stored multiplied by a fixed factor, and each reader multiplies by its own
 * paired factor. A new writer must use the factor the existing writers use; for example
 * decodeField and setRestartMode both write restartMode with -1607085491.
 */
public class AnimationFrame extends ListNode implements Animation {
	/**
	 * Opcode numbers as decodeField and its copies test them; those decoders compare against
	 * literals, so editing these constants does not change decoding.
	 */
	static final int OPCODE_FRAMES = 1;
	static final int OPCODE_FRAME_STEP = 2;
	static final int OPCODE_NO_INTERPOLATE = 4;
	static final int OPCODE_SPEED = 6;
	static final int OPCODE_CYCLE_START = 9;
	static final int OPCODE_CYCLE_END = 10;
	static final int OPCODE_ENABLED_FRAMES = 17;
	/**
	 * OPCODE_LOOPING and OPCODE_LOOPING_FLAG share 19, the opcode that sets looping.
	 */
	static final int OPCODE_LOOPING = 19;
	static final int OPCODE_LOOPING_FLAG = 19;
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;

	public boolean looping;
	/**
	 * Frame2 objects keyed by skeletal frame id, filled by fetchFrame and fetchFrameAlt with
	 * non-null results only; the static block creates it with room for 100 and the clearCaches
	 * methods empty it.
	 */
	static LruCache frameCache;
	static int[] scratch;
	/**
	 * Per-frame lengths from opcode 1, parallel to frameRefs; finishDefaults totals them into
	 * duration, and the interpolating builders pass frameLengths[index] to applyLabelAnimation.
	 */
	public int[] frameLengths;
	public int id = -1;
	/**
	 * Ids 472 and 1729: for these, the builders that interpolate pick no next frame once the
	 * current index is the last one, whatever frameStep or the loop flag say.
	 */
	public static final Set SPECIAL_IDS;
	/**
	 * 256 flags from opcode 17; null when that opcode is absent, which finishDefaults and the
	 * combiners treat as a separate case.
	 */
	boolean[] enabledFrames;
	/**
	 * From opcode 14: each key maps to a list of SpriteInfo records; the map is created on first
	 * use and a repeated key appends to its list.
	 */
	public Map frameGroups;
	public int startTick;
	int anchorX;
	public int restartMode;
	public int tickRate;
	int anchorY;
	public int speed;
	public int frameStep;
	/**
	 * Packed refs from opcode 1: the high 16 bits pick a frame group for
	 * ModelDefinitionLoader.loadInterface, the low 16 bits the entry inside it. A low short of 5
	 * and a high short of 3 give (3 << 16) + 5 = 196613, that is group 3, entry 5.
	 */
	public int[] frameRefs;
	/**
	 * From opcode 3: count unsigned bytes followed by 9999999 in the extra last slot. The
	 * combiners pass it to animateFaces and animateMerged, and a null value makes them apply only
	 * this animation's frame.
	 */
	int[] groupIds;
	/**
	 * From opcode 12, packed like frameRefs and matched to them by frame index; an entry whose low
	 * 16 bits are 65535 means no extra frame for that index.
	 */
	int[] extraIds;
	public int priority;
	public int cycleStart;
	/**
	 * Decoded definitions by id, 64 entries. Definitions whose file was missing are cached too, so
	 * that id is not requested again until the entry is dropped.
	 */
	static LruCache animCache = new LruCache(64);
	/**
	 * Frame groups by id for getInterface and getInterfaceB; only successful loads are put here.
	 */
	static LruCache interfaceCache = new LruCache(100);
	/**
	 * Skeletal frame id in stored form: hasMayaFrame and isSkeletal test widgetRef * 309751295 >=
	 * 0, and each skeletal path calls fetchFrame(widgetRef * 309751295). Opcode 13 is the only
	 * writer here, storing readInt() * 507875839.
	 */
	public int widgetRef = -507875839;
	public int weight;
	public int cycleEnd;
	public boolean noInterpolate;
	/**
	 * When true and neither animation is skeletal, the combine methods hand the work to
	 * buildCombined instead of the group-by-group path; the static block sets it false.
	 */
	static boolean altPath;
	/**
	 * Set by finishDefaults only when frameLengths is present.
	 */
	public int duration;

	/**
	 * Defaults for absent opcodes. cycleStart's 65606141 is -1 times opcode 9's factor -65606141,
	 * and cycleEnd's -729523739 is -1 times opcode 10's factor 729523739. An undecoded field
	 * therefore holds what a read of -1 would give, a value an unsigned byte read never produces;
	 * finishDefaults looks for exactly that case.
	 */
	AnimationFrame() {
		this.anchorX = 0;
		this.anchorY = 0;
		this.frameStep = 693238923;
		this.priority = 0;
		this.noInterpolate = false;
		this.startTick = -1635994367;
		this.speed = -819371663;
		this.tickRate = 744401523;
		this.weight = -1135020117;
		this.cycleStart = 65606141;
		this.cycleEnd = -729523739;
		this.restartMode = 1080796314;
		this.looping = false;
	}

	@Override
	public int[] getFrameLengths() {
		return this.frameLengths;
	}

	@Override
	public int getNumFrames() {
		// Skeletal animations report the span from getDurationValue; frame-based ones report their
		// ref count, and one with no refs reports 1.
		return this.isMayaAnim() ? this.getDurationValue() : (this.frameRefs != null ? this.frameRefs.length : 1);
	}

	@Override
	public boolean isMayaAnim() {
		// Same skeletal test as isSkeletal, routed through the guarded hasMayaFrame.
		return this.hasMayaFrame(382464557);
	}

	public int getDurationValue() {
		return this.getDurationTicks((short) -15785);
	}

	@Override
	public int getRestartMode() {
		// Reads back the stored form that setRestartMode and opcode 11 write with -1607085491.
		return this.restartMode * -1071401339;
	}

	@Override
	public int getFrameStep() {
		return this.frameStep * -258050851;
	}

	@Override
	public int getId() {
		return this.id;
	}

	public static boolean hasNoFrames(AnimationFrame animation) {
		if (animation == null) {
			return animation.isEmptyAnim();
		}

		// Skeletal: true only when getFrameState reports 0, meaning the Frame2 is available and
		// isReady. Frame-based: true when the first ref's group loads, so frameRefs needs at least
		// one entry here.
		if (animation.hasMayaFrame(-274392576)) {
			return animation.getFrameState(1690780918) == 0;
		}

		return ModelDefinitionLoader.loadInterface(animation.frameRefs[0] >> 16, -1011261633) != null;
	}

	/**
	 * Same test as hasNoFrames, applied to this instance.
	 */
	public boolean isEmptyAnim() {
		return this.hasMayaFrame(1269672857) ? this.getFrameState(2012032469) == 0 : ModelDefinitionLoader.loadInterface(this.frameRefs[0] >> 16, -1011261633) != null;
	}

	/**
	 * Empties animCache, interfaceCache and frameCache together, so every definition, frame group
	 * and skeletal frame is reloaded on next use; clearCachesA and clearCachesC do the same.
	 */
	public static void clearCachesB() {
		animCache.clear();
		interfaceCache.clear();
		frameCache.clear();
	}

	public static void clearCachesC() {
		animCache.clear();
		interfaceCache.clear();
		frameCache.clear();
	}

	public static void clearCachesA() {
		animCache.clear();
		interfaceCache.clear();
		frameCache.clear();
	}

	/**
	 * Same steps as applyDefaults, behind guard checks. The loaders pass -1630019230, -1830756662
	 * and -1801122617, all below -776167515, so no early return, break or throw fires and all
	 * three fields get filled. Any RuntimeException is rewrapped by Mode3.wrapError.
	 */
	void finishDefaults(int guard) {
		try {
			if (this.cycleStart * -1684558677 == -1) {
				if (guard >= -776167515) {
					return;
				}

				// With neither groupIds nor enabledFrames the start becomes 0; with either one
				// present it gets the other stored constant.
				if (this.groupIds == null) {
					if (this.enabledFrames == null) {
						this.cycleStart = 0;
					} else {
						if (guard >= -776167515) {
							throw new IllegalStateException();
						}

						this.cycleStart = -131212282;
					}
				} else {
					this.cycleStart = -131212282;
				}
			}

			if (-1 == 307414035 * this.cycleEnd) {
				if (guard >= -776167515) {
					throw new IllegalStateException();
				}

				if (this.groupIds == null) {
					if (guard >= -776167515) {
						throw new IllegalStateException();
					}

					if (this.enabledFrames == null) {
						this.cycleEnd = 0;
					} else {
						if (guard >= -776167515) {
							throw new IllegalStateException();
						}

						this.cycleEnd = 1459047478;
					}
				} else {
					this.cycleEnd = 1459047478;
				}
			}

			if (null != this.frameLengths) {
				if (guard >= -776167515) {
					throw new IllegalStateException();
				}

				// duration restarts from zero, so a second call does not add the lengths twice.
				this.duration = 0;

				for (int index = 0; index < this.frameLengths.length; ++index) {
					if (guard >= -776167515) {
						break;
					}

					this.duration += this.frameLengths[index] * -1429707017;
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.am(" + ')');
		}
	}

	/**
	 * Runs after decoding. A cycleStart or cycleEnd that, multiplied by its read factor, still
	 * tests as -1 is replaced: by 0 when the definition has neither groupIds nor enabledFrames, by
	 * a second stored constant otherwise. Then duration becomes the total of frameLengths, each
	 * multiplied by -1429707017 as it is added; duration is left alone when frameLengths is null.
	 */
	void applyDefaults() {
		if (-1 == this.cycleStart * -1684558677) {
			if (null == this.groupIds && null == this.enabledFrames) {
				this.cycleStart = 0;
			} else {
				this.cycleStart = -131212282;
			}
		}

		if (-1 == 307414035 * this.cycleEnd) {
			if (this.groupIds == null && this.enabledFrames == null) {
				this.cycleEnd = 0;
			} else {
				this.cycleEnd = 1459047478;
			}
		}

		if (null != this.frameLengths) {
			this.duration = 0;

			for (int index = 0; index < this.frameLengths.length; ++index) {
				this.duration += this.frameLengths[index] * -1429707017;
			}
		}
	}

	/**
	 * Poses model with this animation at frame and other at otherFrame together. While altPath is
	 * set and neither side is skeletal, buildCombined does the work. Otherwise the first pass
	 * applies this animation, the second applies other, and reset finishes the copy. A missing
	 * frame group on one side falls back to the other side's single-animation model; a missing
	 * Frame2 returns whatever has been applied so far.
	 */
	public ModelData2 combineFrames(ModelData2 model, int frame, AnimationFrame other, int otherFrame) {
		if (altPath && !this.hasMayaFrame(802467724) && !other.hasMayaFrame(-1109975534)) {
			return this.buildCombined(model, frame, other, otherFrame, (byte) 8);
		}

		// The copy starts with false here, while the single-frame builders compute that flag from
		// the frame data.
		ModelData2 result = model.copyToScratch(false);
		int frameIndex = frame;
		boolean deferred = false;
		CardSet frames = null;
		FaceTypes faceTypes = null;
		if (this.hasMayaFrame(37385240)) {
			Frame2 skeletal = resolveFrame(this, 1022715927);
			// This side is skeletal but its Frame2 is not available: the untouched copy comes back
			// and other is never applied.
			if (skeletal == null) {
				return result;
			}

			// Both sides are skeletal and there are no enabledFrames: only this animation's frame
			// is applied and other is ignored.
			if (other.hasMayaFrame(-445877928) && null == this.enabledFrames) {
				result.animateFrame(skeletal, frame);
				return result;
			}

			faceTypes = skeletal.faceTypes;
			// faceTypes is kept so that a skeletal other is decoded with this frame's types. The
			// last argument is true only when other is frame-based.
			result.decodeModel(faceTypes, skeletal, frame, this.enabledFrames, false, !other.hasMayaFrame(-1359604056));
		} else {
			int ref = this.frameRefs[frame];
			frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
			// frame now holds the entry index inside the group; frameIndex keeps the caller's
			// index for the buildModel fallback further down.
			frame = ref & 0xffff;
			if (null == frames) {
				return other.buildModel(model, otherFrame, (byte) 4);
			}

			// A frame-based other together with no groupIds, or with otherFrame -1, gives a plain
			// single-frame result.
			if (!other.hasMayaFrame(1206142455) && (this.groupIds == null || -1 == otherFrame)) {
				result.applyAnimation(frames, frame);
				return result;
			}

			// Also reached when other is skeletal; the same two conditions still give a
			// single-frame result.
			if (null == this.groupIds || otherFrame == -1) {
				result.applyAnimation(frames, frame);
				return result;
			}

			// When other is skeletal, this side's group pass waits until after other's
			// decodeModel; otherwise it runs now. This side's passes use false, other's use true.
			deferred = other.hasMayaFrame(-165152163);
			if (!deferred) {
				result.animateFaces(frames, frame, this.groupIds, false);
			}
		}

		if (other.hasMayaFrame(-1724437255)) {
			Frame2 skeletal = resolveFrame(other, 596346979);
			if (skeletal == null) {
				return result;
			}

			// faceTypes from this animation takes precedence; other's is used only when this side
			// is frame-based.
			if (null == faceTypes) {
				faceTypes = skeletal.faceTypes;
			}

			result.decodeModel(faceTypes, skeletal, otherFrame, this.enabledFrames, true, true);
		} else {
			int ref = other.frameRefs[otherFrame];
			CardSet otherFrames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
			int otherId = ref & 0xffff;
			if (otherFrames == null) {
				// other's group is missing: fall back to this animation alone, using the caller's
				// frameIndex rather than the entry index now in frame.
				return this.buildModel(model, frameIndex, (byte) 4);
			}

			result.animateFaces(otherFrames, otherId, this.groupIds, true);
		}

		// frames is set before deferred can become true, so the null test only matters on the
		// skeletal first-pass branch, where deferred stays false.
		if (deferred && frames != null) {
			result.animateFaces(frames, frame, this.groupIds, false);
		}

		// reset runs only when both passes complete; every early return skips it.
		result.reset();
		return result;
	}

	/**
	 * Exposes combineFramesAlt through the Model interface.
	 */
	public Model combineModel(ModelData2 model, int frame, AnimationFrame other, int otherFrame) {
		return this.combineFramesAlt(model, frame, other, otherFrame, (byte) -84);
	}

	/**
	 * Same two-pass combine as combineFrames, with guard checks that cannot fire because guard is
	 * fixed at -84, and with errors rewrapped. Negative indexes are first cut to their low 16
	 * bits, dropping the tween and loop bits buildModel would read: 0x80000007 becomes 7 and
	 * 0xC0050002 becomes 2.
	 */
	public ModelData2 combineFramesAlt(ModelData2 model, int frame, AnimationFrame other, int otherFrame, byte marker) {
		if (frame < 0) {
			frame = (frame ^ 0x80000000) & 0xffff;
		}

		if (otherFrame < 0) {
			otherFrame = (otherFrame ^ 0x80000000) & 0xffff;
		}

		int guard = -84;
		try {
			if (altPath) {
				if (guard == 5) {
					throw new IllegalStateException();
				}

				if (!this.hasMayaFrame(-343454242) && !other.hasMayaFrame(1453234275)) {
					if (guard == 5) {
						throw new IllegalStateException();
					}

					return this.buildCombined(model, frame, other, otherFrame, (byte) 8);
				}
			}

			ModelData2 result = model.copyToScratch(false);
			int frameIndex = frame;
			boolean deferred = false;
			CardSet frames = null;
			FaceTypes faceTypes = null;
			// Frame-based first pass; same decision tree as combineFrames, written as separate
			// tests.
			if (!this.hasMayaFrame(1004805307)) {
				int ref = this.frameRefs[frame];
				frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
				frame = ref & 0xffff;
				if (null == frames) {
					if (guard == 5) {
						throw new IllegalStateException();
					}

					return other.buildModel(model, otherFrame, (byte) 4);
				}

				if (!other.hasMayaFrame(-1421626961)) {
					if (guard == 5) {
						throw new IllegalStateException();
					}

					if (this.groupIds == null) {
						result.applyAnimation(frames, frame);
						return result;
					}

					if (guard == 5) {
						throw new IllegalStateException();
					}

					if (-1 == otherFrame) {
						if (guard == 5) {
							throw new IllegalStateException();
						}

						result.applyAnimation(frames, frame);
						return result;
					}
				}

				// Reached with a skeletal other, or with a frame-based other when groupIds is set;
				// these tests repeat the single-frame shortcut for the skeletal case.
				if (null == this.groupIds) {
					result.applyAnimation(frames, frame);
					return result;
				}

				if (guard == 5) {
					throw new IllegalStateException();
				}

				if (otherFrame == -1) {
					result.applyAnimation(frames, frame);
					return result;
				}

				deferred = other.hasMayaFrame(-444454752);
				if (!deferred) {
					if (guard == 5) {
						throw new IllegalStateException();
					}

					result.animateFaces(frames, frame, this.groupIds, false);
				}
			} else {
				if (guard == 5) {
					throw new IllegalStateException();
				}

				Frame2 skeletal = resolveFrame(this, -750251319);
				if (skeletal == null) {
					if (guard == 5) {
						throw new IllegalStateException();
					}

					return result;
				}

				if (other.hasMayaFrame(263519996)) {
					if (guard == 5) {
						throw new IllegalStateException();
					}

					if (null == this.enabledFrames) {
						if (guard == 5) {
							throw new IllegalStateException();
						}

						result.animateFrame(skeletal, frame);
						return result;
					}
				}

				faceTypes = skeletal.faceTypes;
				boolean blend;
				// true when other is frame-based, the same value combineFrames passes as its last
				// decodeModel argument.
				if (!other.hasMayaFrame(1434953436)) {
					if (guard == 5) {
						throw new IllegalStateException();
					}

					blend = true;
				} else {
					blend = false;
				}

				result.decodeModel(faceTypes, skeletal, frame, this.enabledFrames, false, blend);
			}

			if (other.hasMayaFrame(845575216)) {
				if (guard == 5) {
					throw new IllegalStateException();
				}

				Frame2 skeletal = resolveFrame(other, -1178187216);
				if (skeletal == null) {
					if (guard == 5) {
						throw new IllegalStateException();
					}

					return result;
				}

				if (null == faceTypes) {
					if (guard == 5) {
						throw new IllegalStateException();
					}

					faceTypes = skeletal.faceTypes;
				}

				// Other's skeletal pass uses true for both flags, as in combineFrames.
				result.decodeModel(faceTypes, skeletal, otherFrame, this.enabledFrames, true, true);
			} else {
				int ref = other.frameRefs[otherFrame];
				CardSet otherFrames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
				int otherId = ref & 0xffff;
				if (otherFrames == null) {
					if (guard == 5) {
						throw new IllegalStateException();
					}

					return this.buildModel(model, frameIndex, (byte) 4);
				}

				result.animateFaces(otherFrames, otherId, this.groupIds, true);
			}

			if (deferred) {
				if (guard == 5) {
					throw new IllegalStateException();
				}

				if (frames != null) {
					if (guard == 5) {
						throw new IllegalStateException();
					}

					result.animateFaces(frames, frame, this.groupIds, false);
				}
			}

			result.reset();
			return result;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.aa(" + ')');
		}
	}

	public static boolean isEmptyFrame(AnimationFrame animation) {
		if (animation == null) {
			animation.getNumFrames();
		}

		// Same result as hasNoFrames for a non-null animation.
		if (animation.hasMayaFrame(-1154821272)) {
			return animation.getFrameState(1604485314) == 0;
		}

		return ModelDefinitionLoader.loadInterface(animation.frameRefs[0] >> 16, -1011261633) != null;
	}

	/**
	 * Same test as isEmptyAnim.
	 */
	public boolean isSingleFrame() {
		return this.hasMayaFrame(-1197045784) ? this.getFrameState(-1187923081) == 0 : ModelDefinitionLoader.loadInterface(this.frameRefs[0] >> 16, -1011261633) != null;
	}

	/**
	 * Same test again with guard checks: a guard other than 1425662978 throws at the first check
	 * reached, and the throw is rewrapped.
	 */
	public boolean isSimpleFrame(int guard) {
		try {
			if (this.hasMayaFrame(1194377574)) {
				if (guard != 1425662978) {
					throw new IllegalStateException();
				}

				boolean ready;
				if (this.getFrameState(76449166) == 0) {
					if (guard != 1425662978) {
						throw new IllegalStateException();
					}

					ready = true;
				} else {
					ready = false;
				}

				return ready;
			}

			boolean loaded;
			if (ModelDefinitionLoader.loadInterface(this.frameRefs[0] >> 16, -1011261633) != null) {
				if (guard != 1425662978) {
					throw new IllegalStateException();
				}

				loaded = true;
			} else {
				loaded = false;
			}

			return loaded;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.ao(" + ')');
		}
	}

	/**
	 * Model-typed entry point to buildModel.
	 */
	public Model buildModelSimple(ModelData2 model, int frame) {
		return this.buildModel(model, frame, (byte) 4);
	}

	/**
	 * Builds a posed copy for one animation. A negative frame on a frame-based animation is a
	 * packed tween request and takes the interpolating path. Any other frame indexes frameRefs, or
	 * the Frame2 for skeletal animations. When the needed data is not loaded, the result is an
	 * unposed copy from copyToScratch(true).
	 */
	public ModelData2 buildModel(ModelData2 model, int frame, byte marker) {
		if (frame < 0 && !this.isMayaAnim()) {
			// Clearing the sign bit leaves bits 16 to 29 as the tween, bit 30 as the loop flag and
			// bits 0 to 15 as the index. For example 0xC00C0003 gives packed 0x400C0003: tween 12,
			// loopFlag 1, index 3.
			int packed = frame ^ 0x80000000;
			int tween = packed >> 16 & 0x3fff;
			int loopFlag = (packed & 0x40000000) != 0 ? 1 : 0;
			int index = packed & 0xffff;
			int next = index + 1;
			// Past the last frame, listed ids get no next frame, a positive frameStep steps back
			// that many frames, and otherwise the loop flag wraps to 0. With 10 frames, index 9
			// and step 4, next is 10 - 4 = 6. If none of these applies, next stays out of range
			// and is ignored below.
			if (next >= this.frameRefs.length) {
				if (SPECIAL_IDS.contains(this.id)) {
					next = -1;
				} else if (this.frameStep * -258050851 > 0) {
					next -= this.frameStep * -258050851;
				} else if (loopFlag != 0) {
					next = 0;
				}
			}

			int ref = this.frameRefs[index];
			CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
			int frameId = ref & 0xffff;
			int nextId = -1;
			CardSet nextFrames = null;
			// Only an in-range next index loads a second group; otherwise nextId stays -1 and
			// nextFrames null.
			if (next >= 0 && next < this.frameRefs.length) {
				int nextRef = this.frameRefs[next];
				nextFrames = ModelDefinitionLoader.loadInterface(nextRef >> 16, -1011261633);
				nextId = nextRef & 0xffff;
			}

			if (frames == null) {
				return model.copyToScratch(true);
			}

			// The flag is the negation of the current entry's hasAlphaTexture. The next frame, the
			// tween and this frame's length all go to applyLabelAnimation.
			ModelData2 result = model.copyToScratch(!frames.entries[frameId].hasAlphaTexture);
			result.applyLabelAnimation(frames, frameId, nextFrames, nextId, tween, this.frameLengths[index]);
			return result;
		}

		// Non-interpolated requests that carry the sign bit keep only their low 16 bits.
		if (frame < 0) {
			frame = (frame ^ 0x80000000) & 0xffff;
		}

		int guard = 4;
		try {
			ModelData2 result;
			if (!this.hasMayaFrame(-750639079)) {
				if (guard != 4) {
					throw new IllegalStateException();
				}

				int ref = this.frameRefs[frame];
				CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
				int frameId = ref & 0xffff;
				if (null == frames) {
					if (guard != 4) {
						throw new IllegalStateException();
					}

					result = model.copyToScratch(true);
				} else {
					boolean blend;
					// copyToScratch gets true when CardSet.isEnabled reports false for the entry.
					if (!CardSet.isEnabled(frames, frameId, -1294605376)) {
						if (guard != 4) {
							throw new IllegalStateException();
						}

						blend = true;
					} else {
						blend = false;
					}

					ModelData2 copy = model.copyToScratch(blend);
					copy.applyAnimation(frames, frameId);
					result = copy;
				}
			} else {
				// Skeletal: the flag is the negation of Frame2.hasAlphaCurves, and frame indexes
				// into the Frame2 through animateFrame.
				Frame2 skeletal = AnimationFrame.fetchFrame(this.widgetRef * 309751295);
				if (skeletal == null) {
					if (guard != 4) {
						throw new IllegalStateException();
					}

					result = model.copyToScratch(true);
				} else {
					boolean blend;
					if (!skeletal.hasAlphaCurves(1757798771)) {
						if (guard != 4) {
							throw new IllegalStateException();
						}

						blend = true;
					} else {
						blend = false;
					}

					ModelData2 copy = model.copyToScratch(blend);
					copy.animateFrame(skeletal, frame);
					result = copy;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.aj(" + ')');
		}
	}

	/**
	 * Combines two frame-based animations in one animateMerged call. A missing group on this side
	 * falls back to other.buildModel; a missing group on other's side applies this frame alone.
	 * With both loaded, copyToScratch gets true only when neither entry is enabled. guard must be
	 * 8, as the combiners pass; any other value throws at the first check reached.
	 */
	ModelData2 buildCombined(ModelData2 model, int frame, AnimationFrame other, int otherFrame, byte guard) {
		try {
			int ref = this.frameRefs[frame];
			CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
			int frameId = ref & 0xffff;
			if (null == frames) {
				if (guard != 8) {
					throw new IllegalStateException();
				}

				return other.buildModel(model, otherFrame, (byte) 4);
			}

			int otherRef = other.frameRefs[otherFrame];
			CardSet otherFrames = ModelDefinitionLoader.loadInterface(otherRef >> 16, -1011261633);
			int otherId = otherRef & 0xffff;
			if (otherFrames == null) {
				if (guard != 8) {
					throw new IllegalStateException();
				}

				boolean blend;
				if (!CardSet.isEnabled(frames, frameId, 1070107133)) {
					if (guard != 8) {
						throw new IllegalStateException();
					}

					blend = true;
				} else {
					blend = false;
				}

				ModelData2 result = model.copyToScratch(blend);
				result.applyAnimation(frames, frameId);
				return result;
			}

			boolean firstBlend;
			if (!CardSet.isEnabled(frames, frameId, -67580297)) {
				if (guard != 8) {
					throw new IllegalStateException();
				}

				firstBlend = true;
			} else {
				firstBlend = false;
			}

			boolean secondBlend;
			if (!CardSet.isEnabled(otherFrames, otherId, -1216507172)) {
				if (guard != 8) {
					throw new IllegalStateException();
				}

				secondBlend = true;
			} else {
				secondBlend = false;
			}

			ModelData2 result = model.copyToScratch(firstBlend & secondBlend);
			result.animateMerged(frames, frameId, otherFrames, otherId, this.groupIds);
			return result;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.ai(" + ')');
		}
	}

	/**
	 * Same as buildCombined without guard checks or rewrapping. Neither index is unpacked here, so
	 * both must be valid indexes into their animation's frameRefs.
	 */
	ModelData2 buildCombinedDirect(ModelData2 model, int frame, AnimationFrame other, int otherFrame) {
		int ref = this.frameRefs[frame];
		CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
		int frameId = ref & 0xffff;
		if (frames == null) {
			return other.buildModel(model, otherFrame, (byte) 4);
		}

		int otherRef = other.frameRefs[otherFrame];
		CardSet otherFrames = ModelDefinitionLoader.loadInterface(otherRef >> 16, -1011261633);
		int otherId = otherRef & 0xffff;
		if (otherFrames == null) {
			ModelData2 result = model.copyToScratch(!CardSet.isEnabled(frames, frameId, 2006059913));
			result.applyAnimation(frames, frameId);
			return result;
		}

		ModelData2 result = model.copyToScratch(!CardSet.isEnabled(frames, frameId, 2060851992) & !CardSet.isEnabled(otherFrames, otherId, -1334028458));
		result.animateMerged(frames, frameId, otherFrames, otherId, this.groupIds);
		return result;
	}

	/**
	 * Skeletal Frame2 through the cache, or null for frame-based animations; getWidgetFrameAlt,
	 * resolveFrame and findFrame give the same result.
	 */
	Frame2 getWidgetFrame() {
		if (this.hasMayaFrame(-1076971577)) {
			return AnimationFrame.fetchFrame(this.widgetRef * 309751295);
		} else {
			return null;
		}
	}

	Frame2 getWidgetFrameAlt() {
		if (this.hasMayaFrame(1396243185)) {
			return AnimationFrame.fetchFrame(this.widgetRef * 309751295);
		}

		return null;
	}

	/**
	 * Checks the cache first. On a miss it reads file animationId of archive 12, decodes it if
	 * present, sets the id, fills defaults and caches the result. A missing file still yields, and
	 * caches, a definition with constructor defaults and no frameRefs.
	 */
	public static AnimationFrame loadAnimation(int animationId) {
		AnimationFrame cached = (AnimationFrame) animCache.get(animationId);
		if (null != cached) {
			return cached;
		}

		byte[] data = NamedEntry.largeFont.getFile(12, animationId, -1757471882);
		AnimationFrame animation = new AnimationFrame();
		if (null != data) {
			// The stream is a run of opcodes ending in 0; readFieldsE passes each one to
			// decodeField.
			animation.readFieldsE(new Buffer3(data), 206575729);
		}

		animation.id = animationId;
		// Must follow decoding, since the defaults depend on whether groupIds, enabledFrames and
		// frameLengths were decoded.
		animation.finishDefaults(-1630019230);
		animCache.put(animation, animationId);
		return animation;
	}

	/**
	 * Same steps as loadAnimation.
	 */
	public static AnimationFrame loadAnimationAlt(int animationId) {
		AnimationFrame cached = (AnimationFrame) animCache.get(animationId);
		if (null != cached) {
			return cached;
		} else {
			byte[] data = NamedEntry.largeFont.getFile(12, animationId, -1038234188);
			AnimationFrame animation = new AnimationFrame();
			if (null != data) {
				animation.readFieldsE(new Buffer3(data), -137217921);
			}

			animation.id = animationId;
			animation.finishDefaults(-1830756662);
			animCache.put(animation, animationId);
			return animation;
		}
	}

	/**
	 * Same steps as loadAnimation.
	 */
	public static AnimationFrame lookupAnimation(int animationId) {
		AnimationFrame cached = (AnimationFrame) animCache.get(animationId);
		if (null != cached) {
			return cached;
		}

		byte[] data = NamedEntry.largeFont.getFile(12, animationId, 673021101);
		AnimationFrame animation = new AnimationFrame();
		if (null != data) {
			animation.readFieldsE(new Buffer3(data), 1219696525);
		}

		animation.id = animationId;
		animation.finishDefaults(-1801122617);
		animCache.put(animation, animationId);
		return animation;
	}

	/**
	 * Same logic as combineFrames, step for step.
	 */
	public ModelData2 combineFramesWithSecond(ModelData2 model, int frame, AnimationFrame other, int otherFrame) {
		if (altPath && !this.hasMayaFrame(-1383727846) && !other.hasMayaFrame(-520444231)) {
			return this.buildCombined(model, frame, other, otherFrame, (byte) 8);
		}

		ModelData2 result = model.copyToScratch(false);
		int frameIndex = frame;
		boolean deferred = false;
		CardSet frames = null;
		FaceTypes faceTypes = null;
		if (this.hasMayaFrame(-592822829)) {
			Frame2 skeletal = resolveFrame(this, 1108574511);
			if (skeletal == null) {
				return result;
			}

			if (other.hasMayaFrame(1737407428) && null == this.enabledFrames) {
				result.animateFrame(skeletal, frame);
				return result;
			}

			faceTypes = skeletal.faceTypes;
			result.decodeModel(faceTypes, skeletal, frame, this.enabledFrames, false, !other.hasMayaFrame(-1354624570));
		} else {
			int ref = this.frameRefs[frame];
			frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
			frame = ref & 0xffff;
			if (null == frames) {
				return other.buildModel(model, otherFrame, (byte) 4);
			}

			if (!other.hasMayaFrame(145878271) && (this.groupIds == null || -1 == otherFrame)) {
				result.applyAnimation(frames, frame);
				return result;
			}

			if (null == this.groupIds || otherFrame == -1) {
				result.applyAnimation(frames, frame);
				return result;
			}

			deferred = other.hasMayaFrame(1648949610);
			if (!deferred) {
				result.animateFaces(frames, frame, this.groupIds, false);
			}
		}

		if (other.hasMayaFrame(-1620401689)) {
			Frame2 skeletal = resolveFrame(other, 1000702483);
			if (skeletal == null) {
				return result;
			}

			if (null == faceTypes) {
				faceTypes = skeletal.faceTypes;
			}

			result.decodeModel(faceTypes, skeletal, otherFrame, this.enabledFrames, true, true);
		} else {
			int ref = other.frameRefs[otherFrame];
			CardSet otherFrames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
			int otherId = ref & 0xffff;
			if (otherFrames == null) {
				return this.buildModel(model, frameIndex, (byte) 4);
			}

			result.animateFaces(otherFrames, otherId, this.groupIds, true);
		}

		if (deferred && frames != null) {
			result.animateFaces(frames, frame, this.groupIds, false);
		}

		result.reset();
		return result;
	}

	@Override
	public void setRestartMode(int mode) {
		// Stores mode in the form opcode 11 writes, so getRestartMode reads it back.
		this.restartMode = mode * -1607085491;
	}

	/**
	 * Difference of the two values opcode 15 reads: the second minus the first, after each is
	 * multiplied by its read factor. Without opcode 15 both fields keep their constructor 0, so
	 * the result is 0.
	 */
	public int getDurationTicks(short marker) {
		try {
			return 592660827 * this.anchorY - this.anchorX * 1119544877;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.at(" + ')');
		}
	}

	/**
	 * Same value, without the rewrap.
	 */
	public int getDurationSpan() {
		return 592660827 * this.anchorY - this.anchorX * 1119544877;
	}

	/**
	 * Skeletal test on widgetRef's stored form. A guard at or above 1755241439 throws, but only
	 * when the animation is skeletal.
	 */
	public boolean hasMayaFrame(int guard) {
		try {
			boolean skeletal;
			if (309751295 * this.widgetRef >= 0) {
				if (guard >= 1755241439) {
					throw new IllegalStateException();
				}

				skeletal = true;
			} else {
				skeletal = false;
			}

			return skeletal;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.ar(" + ')');
		}
	}

	/**
	 * Same test without a guard.
	 */
	public boolean isSkeletal() {
		return 309751295 * this.widgetRef >= 0;
	}

	/**
	 * Forwards to combineFramesStatic with this instance.
	 */
	public ModelData2 applyFrameSimple(ModelData2 model, int frame) {
		return combineFramesStatic(this, model, frame, 1721438028);
	}

	/**
	 * Static form of buildModel with a simpler tween rule: past the last frame there is never a
	 * next frame, whatever the id, frameStep or loop flag. With 4 refs and index 3, next is 4 and
	 * becomes -1.
	 */
	public static ModelData2 combineFramesStatic(AnimationFrame animation, ModelData2 model, int frame, int marker) {
		if (animation == null) {
			animation.applyTransformSimple(model, frame, frame);
		}

		if (frame < 0 && !animation.isMayaAnim()) {
			int packed = frame ^ 0x80000000;
			int tween = packed >> 16 & 0x3fff;
			int index = packed & 0xffff;
			int next = index + 1;
			if (next >= animation.frameRefs.length) {
				next = -1;
			}

			int ref = animation.frameRefs[index];
			CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
			int frameId = ref & 0xffff;
			int nextId = -1;
			CardSet nextFrames = null;
			if (next != -1) {
				int nextRef = animation.frameRefs[next];
				nextFrames = ModelDefinitionLoader.loadInterface(nextRef >> 16, -1011261633);
				nextId = nextRef & 0xffff;
			}

			if (frames == null) {
				return model.copyToScratch(true);
			} else {
				ModelData2 result = model.copyToScratch(!frames.entries[frameId].hasAlphaTexture);
				result.applyLabelAnimation(frames, frameId, nextFrames, nextId, tween, animation.frameLengths[index]);
				return result;
			}
		}

		if (frame < 0) {
			frame = (frame ^ 0x80000000) & 0xffff;
		}

		// guard is fixed here and never equals 2028843426, so none of the checks below throws.
		int guard = 1721438028;
		try {
			ModelData2 result;
			if (!animation.hasMayaFrame(446234159)) {
				if (guard == 2028843426) {
					throw new IllegalStateException();
				}

				int ref = animation.frameRefs[frame];
				CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
				int frameId = ref & 0xffff;
				if (frames == null) {
					if (guard == 2028843426) {
						throw new IllegalStateException();
					}

					result = model.copyToScratch(true);
				} else {
					ModelData2 copy = model.copyToScratch(!CardSet.isEnabled(frames, frameId, -1607026227));
					copy.applyAnimation(frames, frameId);
					result = copy;
				}
			} else {
				// Skeletal path: an unavailable Frame2 gives an unposed copy made with true.
				Frame2 skeletal = AnimationFrame.fetchFrame(animation.widgetRef * 309751295);
				if (skeletal == null) {
					if (guard == 2028843426) {
						throw new IllegalStateException();
					}

					result = model.copyToScratch(true);
				} else {
					boolean blend;
					if (!skeletal.hasAlphaCurves(1125393264)) {
						if (guard == 2028843426) {
							throw new IllegalStateException();
						}

						blend = true;
					} else {
						blend = false;
					}

					ModelData2 copy = model.copyToScratch(blend);
					copy.animateFrame(skeletal, frame);
					result = copy;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.ay(" + ')');
		}
	}

	/**
	 * Like combineFramesStatic, but it tests isSkeletal and bounds next by frameLengths, which
	 * opcode 1 sizes the same as frameRefs. It calls applyAnimationFrame, Frame2.isReady and
	 * animate where combineFramesStatic calls applyAnimation, hasAlphaCurves and animateFrame.
	 */
	ModelData2 applyTransformSimple(ModelData2 model, int frame, int orientation) {
		if (frame < 0 && !this.isSkeletal()) {
			int packed = frame ^ 0x80000000;
			int tween = packed >> 16 & 0x3fff;
			int index = packed & 0xffff;
			int next = index + 1;
			if (next >= this.frameLengths.length) {
				next = -1;
			}

			int ref = this.frameRefs[index];
			CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
			int frameId = ref & 0xffff;
			int nextId = -1;
			CardSet nextFrames = null;
			if (next != -1) {
				int nextRef = this.frameRefs[next];
				nextFrames = ModelDefinitionLoader.loadInterface(nextRef >> 16, -1011261633);
				nextId = nextRef & 0xffff;
			}

			if (frames == null) {
				return model.copyToScratch(true);
			}

			ModelData2 result = model.copyToScratch(!frames.entries[frameId].hasAlphaTexture);
			result.applyLabelAnimation(frames, frameId, nextFrames, nextId, tween, this.frameLengths[index]);
			return result;
		}

		if (frame < 0) {
			frame = (frame ^ 0x80000000) & 0xffff;
		}

		int guard = 1721438028;
		try {
			ModelData2 result;
			if (!this.hasMayaFrame(446234159)) {
				if (guard == 2028843426) {
					throw new IllegalStateException();
				}

				int ref = this.frameRefs[frame];
				CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
				int frameId = ref & 0xffff;
				if (frames == null) {
					if (guard == 2028843426) {
						throw new IllegalStateException();
					}

					result = model.copyToScratch(true);
				} else {
					ModelData2 copy = model.copyToScratch(!CardSet.isEnabled(frames, frameId, -1607026227));
					copy.applyAnimationFrame(frames, frameId);
					result = copy;
				}
			} else {
				Frame2 skeletal = AnimationFrame.fetchFrame(this.widgetRef * 309751295);
				if (skeletal == null) {
					if (guard == 2028843426) {
						throw new IllegalStateException();
					}

					result = model.copyToScratch(true);
				} else {
					boolean blend;
					if (!skeletal.isReady(1125393264)) {
						if (guard == 2028843426) {
							throw new IllegalStateException();
						}

						blend = true;
					} else {
						blend = false;
					}

					ModelData2 copy = model.copyToScratch(blend);
					copy.animate(skeletal, frame);
					result = copy;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.ay(" + ')');
		}
	}

	/**
	 * Returns 0 when the skeletal Frame2 is available and isReady, 1 when it is available but not
	 * ready, and 2 when it is unavailable or the animation is frame-based. The callers here accept
	 * only 0. A guard of 1460458651 throws.
	 */
	int getFrameState(int guard) {
		try {
			if (this.hasMayaFrame(-305745212)) {
				if (guard == 1460458651) {
					throw new IllegalStateException();
				}

				Frame2 frame = AnimationFrame.fetchFrame(this.widgetRef * 309751295);
				int state;
				if (frame == null) {
					state = 2;
				} else {
					int readyState;
					if (frame.isReady(1696052636)) {
						if (guard == 1460458651) {
							throw new IllegalStateException();
						}

						readyState = 0;
					} else {
						readyState = 1;
					}

					state = readyState;
				}

				return state;
			}

			return 2;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.ax(" + ')');
		}
	}

	/**
	 * Same states as getFrameState, without a guard.
	 */
	int checkFrameState() {
		if (this.hasMayaFrame(-1605663099)) {
			Frame2 frame = AnimationFrame.fetchFrame(this.widgetRef * 309751295);
			int state;
			if (frame == null) {
				state = 2;
			} else {
				state = frame.isReady(524843331) ? 0 : 1;
			}

			return state;
		}

		return 2;
	}

	/**
	 * Same states as getFrameState, without a guard.
	 */
	int queryFrameState() {
		if (this.hasMayaFrame(-660613470)) {
			Frame2 frame = AnimationFrame.fetchFrame(this.widgetRef * 309751295);
			int state;
			if (frame == null) {
				state = 2;
			} else {
				state = frame.isReady(-633434305) ? 0 : 1;
			}

			return state;
		}

		return 2;
	}

	/**
	 * Applies one opcode's payload from buffer to this definition. readFieldsA through readFieldsE
	 * pass -1915398496, the only guard that passes every check. Opcodes not handled here, such as
	 * 18 or any above 19, read nothing from the buffer. Errors are rewrapped.
	 */
	void decodeField(Buffer3 buffer, int opcode, int guard) {
		try {
			if (1 == opcode) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				// Opcode 1 lays out count, then count lengths, then count low shorts, then count
				// high shorts; each high short is added shifted left 16, so both halves end up in
				// one ref.
				int count = buffer.readUShortAlt(1328724518);
				this.frameLengths = new int[count];

				for (int index = 0; index < count; ++index) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					this.frameLengths[index] = buffer.readUShortAlt(905024500);
				}

				this.frameRefs = new int[count];

				for (int index = 0; index < count; ++index) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					this.frameRefs[index] = buffer.readUShortAlt(57613783);
				}

				for (int index = 0; index < count; ++index) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					this.frameRefs[index] += buffer.readUShortAlt(961064315) << 16;
				}
			} else if (2 == opcode) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				this.frameStep = buffer.readUShortAlt(-66969298) * -693238923;
			} else if (opcode == 3) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				// Opcode 3 reads a byte count and count bytes.
				int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				// One slot more than count, for the 9999999 end marker.
				this.groupIds = new int[1 + count];

				for (int index = 0; index < count; ++index) {
					if (guard != -1915398496) {
						return;
					}

					this.groupIds[index] = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				}

				this.groupIds[count] = 9999999;
			} else if (opcode == 4) {
				if (guard != -1915398496) {
					return;
				}

				this.noInterpolate = true;
			} else if (5 == opcode) {
				if (guard != -1915398496) {
					return;
				}

				this.startTick = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1390788045;
			} else if (6 == opcode) {
				this.speed = buffer.readUShortAlt(2038910982) * 819371663;
			} else if (7 == opcode) {
				this.tickRate = buffer.readUShortAlt(935587128) * -744401523;
			} else if (opcode == 8) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				this.weight = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1443120615;
			} else if (9 == opcode) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				this.cycleStart = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -65606141;
			} else if (10 == opcode) {
				if (guard != -1915398496) {
					return;
				}

				this.cycleEnd = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 729523739;
			} else if (11 == opcode) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				this.restartMode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1607085491;
			} else if (opcode == 12) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				this.extraIds = new int[count];

				for (int index = 0; index < count; ++index) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					this.extraIds[index] = buffer.readUShortAlt(318621976);
				}

				for (int index = 0; index < count; ++index) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					this.extraIds[index] += buffer.readUShortAlt(424401794) << 16;
				}
			} else if (opcode == 13) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				this.widgetRef = buffer.readInt() * 507875839;
			} else if (opcode == 14) {
				// Opcode 14 holds count pairs of a key and a header decoded by
				// WorldLoader.decodeHeader; a null header adds nothing for its key.
				int count = buffer.readUShortAlt(-107872968);
				if (null == this.frameGroups) {
					this.frameGroups = new HashMap();
				}

				for (int index = 0; index < count; ++index) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					int key = buffer.readUShortAlt(1585424585);
					SpriteInfo span = WorldLoader.decodeHeader(buffer, (byte) 65);
					if (span == null) {
						if (guard != -1915398496) {
							throw new IllegalStateException();
						}

						continue;
					}

					if (!this.frameGroups.containsKey(key)) {
						if (guard != -1915398496) {
							throw new IllegalStateException();
						}

						this.frameGroups.put(key, new ArrayList());
					}

					((ArrayList) this.frameGroups.get(key)).add(span);
				}
			} else if (opcode == 15) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				// Opcode 15 reads two unsigned shorts in this order; getDurationTicks subtracts
				// the first from the second.
				this.anchorX = buffer.readUShortAlt(1860267249) * 672422309;
				this.anchorY = buffer.readUShortAlt(-125011705) * -1324630317;
			} else if (16 == opcode) {
				// Priority comes from readByteChecked, unlike the unsigned byte reads used for the
				// other one-byte fields.
				this.priority = buffer.readByteChecked(2086286302) * -1441719913;
			} else if (17 == opcode) {
				// A new array each time, so a second opcode 17 replaces the earlier flags instead
				// of merging with them.
				this.enabledFrames = new boolean[256];

				for (int index = 0; index < this.enabledFrames.length; ++index) {
					this.enabledFrames[index] = false;
				}

				int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);

				for (int index = 0; index < count; ++index) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					int enabled = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
					// Indexes are unsigned bytes, 0 to 255, so each one fits the 256 slots.
					this.enabledFrames[enabled] = true;
				}
			} else if (opcode == 19) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				this.looping = true;
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.ap(" + ')');
		}
	}

	/**
	 * Unguarded copy of decodeField's opcode table, without rewrapping; keep it in step with
	 * decodeField when an opcode changes. parseOpcode and decodeOpcode are the same.
	 */
	void readOpcode(Buffer3 buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUShortAlt(407332512);
			this.frameLengths = new int[count];
			for (int index = 0; index < count; index++) {
				this.frameLengths[index] = buffer.readUShortAlt(1695256418);
			}
			this.frameRefs = new int[count];
			for (int index = 0; index < count; index++) {
				this.frameRefs[index] = buffer.readUShortAlt(1465673323);
			}
			for (int index = 0; index < count; index++) {
				// Adds the high short above the low short, the same packing decodeField produces.
				this.frameRefs[index] = (buffer.readUShortAlt(792732234) << 16) + this.frameRefs[index];
			}
		} else if (2 == opcode) {
			this.frameStep = buffer.readUShortAlt(96498481) * -693238923;
		} else if (opcode == 3) {
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			this.groupIds = new int[1 + count];
			for (int index = 0; index < count; index++) {
				this.groupIds[index] = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			}
			this.groupIds[count] = 9999999;
		} else if (opcode == 4) {
			this.noInterpolate = true;
		} else if (5 == opcode) {
			this.startTick = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1390788045;
		} else if (6 == opcode) {
			this.speed = buffer.readUShortAlt(615086841) * 819371663;
		} else if (7 == opcode) {
			this.tickRate = buffer.readUShortAlt(1677501790) * -744401523;
		} else if (opcode == 8) {
			this.weight = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1443120615;
		} else if (9 == opcode) {
			this.cycleStart = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -65606141;
		} else if (10 == opcode) {
			this.cycleEnd = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 729523739;
		} else if (11 == opcode) {
			this.restartMode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1607085491;
		} else if (opcode == 12) {
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			this.extraIds = new int[count];
			for (int index = 0; index < count; index++) {
				this.extraIds[index] = buffer.readUShortAlt(203102332);
			}
			for (int index = 0; index < count; index++) {
				this.extraIds[index] = (buffer.readUShortAlt(1070415435) << 16) + this.extraIds[index];
			}
		} else if (opcode == 13) {
			this.widgetRef = buffer.readInt() * 507875839;
		} else if (opcode == 14) {
			int count = buffer.readUShortAlt(1653811114);
			if (null == this.frameGroups) {
				this.frameGroups = new HashMap<>();
			}
			for (int index = 0; index < count; index++) {
				int key = buffer.readUShortAlt(621298955);
				SpriteInfo span = WorldLoader.decodeHeader(buffer, (byte) 56);
				if (span != null) {
					if (!this.frameGroups.containsKey(key)) {
						this.frameGroups.put(key, new ArrayList<>());
					}
					((ArrayList) this.frameGroups.get(key)).add(span);
				}
			}
		} else if (opcode == 15) {
			this.anchorX = buffer.readUShortAlt(1551700842) * 672422309;
			this.anchorY = buffer.readUShortAlt(246782704) * -1324630317;
		} else if (16 == opcode) {
			this.priority = buffer.readByteChecked(2099765031) * -1441719913;
		} else if (17 == opcode) {
			this.enabledFrames = new boolean[256];
			for (int index = 0; index < this.enabledFrames.length; index++) {
				this.enabledFrames[index] = false;
			}
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			for (int index = 0; index < count; index++) {
				this.enabledFrames[Buffer3.readUnsignedByteStatic(buffer, (byte) 5)] = true;
			}
		} else if (opcode == 19) {
			this.looping = true;
		}
	}

	void parseOpcode(Buffer3 buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUShortAlt(616183024);
			this.frameLengths = new int[count];
			for (int index = 0; index < count; index++) {
				this.frameLengths[index] = buffer.readUShortAlt(1404418035);
			}
			this.frameRefs = new int[count];
			for (int index = 0; index < count; index++) {
				this.frameRefs[index] = buffer.readUShortAlt(787131113);
			}
			for (int index = 0; index < count; index++) {
				this.frameRefs[index] = (buffer.readUShortAlt(106344044) << 16) + this.frameRefs[index];
			}
		} else if (2 == opcode) {
			this.frameStep = buffer.readUShortAlt(204226728) * -693238923;
		} else if (opcode == 3) {
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			this.groupIds = new int[1 + count];
			for (int index = 0; index < count; index++) {
				this.groupIds[index] = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			}
			this.groupIds[count] = 9999999;
		} else if (opcode == 4) {
			this.noInterpolate = true;
		} else if (5 == opcode) {
			this.startTick = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1390788045;
		} else if (6 == opcode) {
			this.speed = buffer.readUShortAlt(908811657) * 819371663;
		} else if (7 == opcode) {
			this.tickRate = buffer.readUShortAlt(1065987276) * -744401523;
		} else if (opcode == 8) {
			this.weight = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1443120615;
		} else if (9 == opcode) {
			this.cycleStart = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -65606141;
		} else if (10 == opcode) {
			this.cycleEnd = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 729523739;
		} else if (11 == opcode) {
			this.restartMode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1607085491;
		} else if (opcode == 12) {
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			this.extraIds = new int[count];
			for (int index = 0; index < count; index++) {
				this.extraIds[index] = buffer.readUShortAlt(1765971526);
			}
			for (int index = 0; index < count; index++) {
				this.extraIds[index] = (buffer.readUShortAlt(267359133) << 16) + this.extraIds[index];
			}
		} else if (opcode == 13) {
			this.widgetRef = buffer.readInt() * 507875839;
		} else if (opcode == 14) {
			int count = buffer.readUShortAlt(149128910);
			if (null == this.frameGroups) {
				this.frameGroups = new HashMap<>();
			}
			for (int index = 0; index < count; index++) {
				int key = buffer.readUShortAlt(142956917);
				SpriteInfo span = WorldLoader.decodeHeader(buffer, (byte) 54);
				if (span != null) {
					if (!this.frameGroups.containsKey(key)) {
						this.frameGroups.put(key, new ArrayList<>());
					}
					((ArrayList) this.frameGroups.get(key)).add(span);
				}
			}
		} else if (opcode == 15) {
			this.anchorX = buffer.readUShortAlt(1242301318) * 672422309;
			this.anchorY = buffer.readUShortAlt(1971659535) * -1324630317;
		} else if (16 == opcode) {
			this.priority = buffer.readByteChecked(1950660867) * -1441719913;
		} else if (17 == opcode) {
			this.enabledFrames = new boolean[256];
			for (int index = 0; index < this.enabledFrames.length; index++) {
				this.enabledFrames[index] = false;
			}
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			for (int index = 0; index < count; index++) {
				this.enabledFrames[Buffer3.readUnsignedByteStatic(buffer, (byte) 5)] = true;
			}
		} else if (opcode == 19) {
			this.looping = true;
		}
	}

	void decodeOpcode(Buffer3 buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUShortAlt(587724137);
			this.frameLengths = new int[count];
			for (int index = 0; index < count; index++) {
				this.frameLengths[index] = buffer.readUShortAlt(1756725446);
			}
			this.frameRefs = new int[count];
			for (int index = 0; index < count; index++) {
				this.frameRefs[index] = buffer.readUShortAlt(110555749);
			}
			for (int index = 0; index < count; index++) {
				this.frameRefs[index] = (buffer.readUShortAlt(1139494757) << 16) + this.frameRefs[index];
			}
		} else if (2 == opcode) {
			this.frameStep = buffer.readUShortAlt(780147327) * -693238923;
		} else if (opcode == 3) {
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			this.groupIds = new int[1 + count];
			for (int index = 0; index < count; index++) {
				this.groupIds[index] = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			}
			this.groupIds[count] = 9999999;
		} else if (opcode == 4) {
			this.noInterpolate = true;
		} else if (5 == opcode) {
			this.startTick = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1390788045;
		} else if (6 == opcode) {
			this.speed = buffer.readUShortAlt(1445950097) * 819371663;
		} else if (7 == opcode) {
			this.tickRate = buffer.readUShortAlt(1774395204) * -744401523;
		} else if (opcode == 8) {
			this.weight = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1443120615;
		} else if (9 == opcode) {
			this.cycleStart = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -65606141;
		} else if (10 == opcode) {
			this.cycleEnd = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 729523739;
		} else if (11 == opcode) {
			this.restartMode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1607085491;
		} else if (opcode == 12) {
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			this.extraIds = new int[count];
			for (int index = 0; index < count; index++) {
				this.extraIds[index] = buffer.readUShortAlt(-365818064);
			}
			for (int index = 0; index < count; index++) {
				this.extraIds[index] = (buffer.readUShortAlt(437546936) << 16) + this.extraIds[index];
			}
		} else if (opcode == 13) {
			this.widgetRef = buffer.readInt() * 507875839;
		} else if (opcode == 14) {
			int count = buffer.readUShortAlt(1696090667);
			if (null == this.frameGroups) {
				this.frameGroups = new HashMap<>();
			}
			for (int index = 0; index < count; index++) {
				int key = buffer.readUShortAlt(-243688418);
				SpriteInfo span = WorldLoader.decodeHeader(buffer, (byte) 121);
				if (span != null) {
					if (!this.frameGroups.containsKey(key)) {
						this.frameGroups.put(key, new ArrayList<>());
					}
					((ArrayList) this.frameGroups.get(key)).add(span);
				}
			}
		} else if (opcode == 15) {
			this.anchorX = buffer.readUShortAlt(1392500620) * 672422309;
			this.anchorY = buffer.readUShortAlt(1920298201) * -1324630317;
		} else if (16 == opcode) {
			this.priority = buffer.readByteChecked(2036640432) * -1441719913;
		} else if (17 == opcode) {
			this.enabledFrames = new boolean[256];
			for (int index = 0; index < this.enabledFrames.length; index++) {
				this.enabledFrames[index] = false;
			}
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			for (int index = 0; index < count; index++) {
				this.enabledFrames[Buffer3.readUnsignedByteStatic(buffer, (byte) 5)] = true;
			}
		} else if (opcode == 19) {
			this.looping = true;
		}
	}

	/**
	 * Static form of readOpcode that writes into animation.
	 */
	public static void decodeOpcodeInto(AnimationFrame animation, Buffer3 buffer, int opcode) {
		if (animation == null) {
			animation.getWidgetFrame();
		}
		if (1 == opcode) {
			int count = buffer.readUShortAlt(1541294711);
			animation.frameLengths = new int[count];
			for (int index = 0; index < count; index++) {
				animation.frameLengths[index] = buffer.readUShortAlt(1735034304);
			}
			animation.frameRefs = new int[count];
			for (int index = 0; index < count; index++) {
				animation.frameRefs[index] = buffer.readUShortAlt(1086875401);
			}
			for (int index = 0; index < count; index++) {
				animation.frameRefs[index] = (buffer.readUShortAlt(927054474) << 16) + animation.frameRefs[index];
			}
		} else if (2 == opcode) {
			animation.frameStep = buffer.readUShortAlt(289299654) * -693238923;
		} else if (opcode == 3) {
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			animation.groupIds = new int[1 + count];
			for (int index = 0; index < count; index++) {
				animation.groupIds[index] = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			}
			animation.groupIds[count] = 9999999;
		} else if (opcode == 4) {
			animation.noInterpolate = true;
		} else if (5 == opcode) {
			animation.startTick = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 1390788045;
		} else if (6 == opcode) {
			animation.speed = buffer.readUShortAlt(562735758) * 819371663;
		} else if (7 == opcode) {
			animation.tickRate = buffer.readUShortAlt(246972072) * -744401523;
		} else if (opcode == 8) {
			animation.weight = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1443120615;
		} else if (9 == opcode) {
			animation.cycleStart = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -65606141;
		} else if (10 == opcode) {
			animation.cycleEnd = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 729523739;
		} else if (11 == opcode) {
			animation.restartMode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * -1607085491;
		} else if (opcode == 12) {
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			animation.extraIds = new int[count];
			for (int index = 0; index < count; index++) {
				animation.extraIds[index] = buffer.readUShortAlt(1890814678);
			}
			for (int index = 0; index < count; index++) {
				animation.extraIds[index] = (buffer.readUShortAlt(1230987696) << 16) + animation.extraIds[index];
			}
		} else if (opcode == 13) {
			animation.widgetRef = buffer.readInt() * 507875839;
		} else if (opcode == 14) {
			int count = buffer.readUShortAlt(607396221);
			if (null == animation.frameGroups) {
				animation.frameGroups = new HashMap<>();
			}
			for (int index = 0; index < count; index++) {
				int key = buffer.readUShortAlt(446525085);
				SpriteInfo span = WorldLoader.decodeHeader(buffer, (byte) 68);
				if (span != null) {
					if (!animation.frameGroups.containsKey(key)) {
						animation.frameGroups.put(key, new ArrayList<>());
					}
					((ArrayList) animation.frameGroups.get(key)).add(span);
				}
			}
		} else if (opcode == 15) {
			animation.anchorX = buffer.readUShortAlt(-250166504) * 672422309;
			animation.anchorY = buffer.readUShortAlt(2134862487) * -1324630317;
		} else if (16 == opcode) {
			animation.priority = buffer.readByteChecked(1665110115) * -1441719913;
		} else if (17 == opcode) {
			animation.enabledFrames = new boolean[256];
			for (int index = 0; index < animation.enabledFrames.length; index++) {
				animation.enabledFrames[index] = false;
			}
			int count = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			for (int index = 0; index < count; index++) {
				animation.enabledFrames[Buffer3.readUnsignedByteStatic(buffer, (byte) 5)] = true;
			}
		} else if (opcode == 19) {
			animation.looping = true;
		}
	}

	/**
	 * Reads opcode bytes and passes each to decodeField until a 0 opcode; readFieldsB, C and D are
	 * identical.
	 */
	void readFieldsA(Buffer3 buffer) {
		while (true) {
			int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (0 == opcode) {
				return;
			}

			this.decodeField(buffer, opcode, -1915398496);
		}
	}

	void readFieldsB(Buffer3 buffer) {
		while (true) {
			int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (0 == opcode) {
				return;
			}

			this.decodeField(buffer, opcode, -1915398496);
		}
	}

	void readFieldsC(Buffer3 buffer) {
		while (true) {
			int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, -1915398496);
		}
	}

	void readFieldsD(Buffer3 buffer) {
		while (true) {
			int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (0 == opcode) {
				return;
			}

			this.decodeField(buffer, opcode, -1915398496);
		}
	}

	/**
	 * Same loop as readFieldsA, with a guard tested only at the terminator: a guard at or below
	 * -183515141 throws there. The three loaders pass 206575729, -137217921 and 1219696525, all
	 * above it.
	 */
	void readFieldsE(Buffer3 buffer, int guard) {
		try {
			while (true) {
				int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
				if (0 == opcode) {
					if (guard <= -183515141) {
						throw new IllegalStateException();
					}

					return;
				}

				this.decodeField(buffer, opcode, -1915398496);
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.ah(" + ')');
		}
	}

	/**
	 * Forwards to Category.decodeNpcRegion.
	 */
	public static int decodeFrameRef(AnimationState2 region, int value, FrameCallback context) {
		return Category.decodeNpcRegion(region, value, context, -1467006737);
	}

	/**
	 * Turns the copy by rotation & 3 quarter steps, applies the frame, then turns it back, so the
	 * frame is applied in the turned space. Turn 1 runs rotateY270Ccw before and rotate90 after,
	 * turn 2 runs rotateY180Ccw on both sides, and turn 3 runs rotate90 before and rotateY270Ccw
	 * after. Only the low two bits count, so 5 acts like 1. The frame-based and skeletal paths use
	 * the same turns.
	 */
	public static ModelData2 combineRotatedStatic(AnimationFrame animation, ModelData2 model, int frame, int rotation) {
		if (animation == null) {
			animation.getId();
		}

		if (!animation.hasMayaFrame(-328150271)) {
			int ref = animation.frameRefs[frame];
			CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
			int frameId = ref & 0xffff;
			if (frames == null) {
				return model.copyToScratch(true);
			} else {
				boolean blend = !CardSet.isEnabled(frames, frameId, -179003441);
				ModelData2 result = model.copyToScratch(blend);
				int turn = rotation & 3;
				if (1 == turn) {
					result.rotateY270Ccw();
				} else if (turn == 2) {
					result.rotateY180Ccw();
				} else if (3 == turn) {
					result.rotate90();
				}

				result.applyAnimation(frames, frameId);
				if (turn == 1) {
					result.rotate90();
				} else if (2 == turn) {
					result.rotateY180Ccw();
				} else if (3 == turn) {
					result.rotateY270Ccw();
				}

				return result;
			}
		} else {
			Frame2 skeletal = AnimationFrame.fetchFrame(animation.widgetRef * 309751295);
			if (null == skeletal) {
				return model.copyToScratch(true);
			} else {
				boolean blend = !skeletal.hasAlphaCurves(270519478);
				ModelData2 result = model.copyToScratch(blend);
				int turn = rotation & 3;
				if (1 == turn) {
					result.rotateY270Ccw();
				} else if (turn == 2) {
					result.rotateY180Ccw();
				} else if (3 == turn) {
					result.rotate90();
				}

				result.animateFrame(skeletal, frame);
				if (turn == 1) {
					result.rotate90();
				} else if (2 == turn) {
					result.rotateY180Ccw();
				} else if (turn == 3) {
					result.rotateY270Ccw();
				}

				return result;
			}
		}
	}

	/**
	 * Frame-based animations also apply the extraIds entry at the same index when it exists, its
	 * group loads and its entry is not 65535. copyToScratch gets true only when neither entry is
	 * enabled. Skeletal animations go through buildModel.
	 */
	public static ModelData2 combineFrameSimple(AnimationFrame animation, ModelData2 model, int frame) {
		if (animation == null) {
			animation.applyFrameSimpleH(model, frame);
		}

		if (!animation.hasMayaFrame(1577266704)) {
			int ref = animation.frameRefs[frame];
			CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
			int frameId = ref & 65535;
			if (null == frames) {
				return model.copyToScratch(true);
			} else {
				CardSet extraFrames = null;
				int extraId = 0;
				// extraIds may be shorter than frameRefs; an index beyond its end has no extra
				// frame.
				if (animation.extraIds != null && frame < animation.extraIds.length) {
					int extraRef = animation.extraIds[frame];
					extraFrames = ModelDefinitionLoader.loadInterface(extraRef >> 16, -1011261633);
					extraId = extraRef & 65535;
				}

				// An extraRef whose low 16 bits are 0xFFFF, for example 0x0003FFFF, counts as no
				// extra frame even though group 3 loaded.
				if (extraFrames != null && extraId != 65535) {
					boolean blend = !CardSet.isEnabled(frames, frameId, -1826634171) & !CardSet.isEnabled(extraFrames, extraId, 932870084);
					ModelData2 result = model.copyToScratch(blend);
					result.applyAnimation(frames, frameId);
					result.applyAnimation(extraFrames, extraId);
					return result;
				} else {
					boolean blend = !CardSet.isEnabled(frames, frameId, 1513994094);
					ModelData2 result = model.copyToScratch(blend);
					result.applyAnimation(frames, frameId);
					return result;
				}
			}
		} else {
			return animation.buildModel(model, frame, (byte) 4);
		}
	}

	/**
	 * Form-style escaping. ASCII letters, digits and the characters . - * _ pass through unchanged
	 * and a space becomes '+'. Every other character is reduced to one byte by Windows1252Codec.encodeCp1252Char
	 * and written as % followed by two uppercase hex digits.
	 */
	public static String encodeUrlText(CharSequence text, int guard) {
		try {
			int length = text.length();
			StringBuilder builder = new StringBuilder(length);

			for (int index = 0; index < length; ++index) {
				// A length-0 input skips the loop, so the guard is never tested; otherwise any
				// guard but -2044545257 throws on the first character.
				if (guard != -2044545257) {
					throw new IllegalStateException();
				}

				char character = text.charAt(index);
				// The test compares char values, so letters outside ASCII fall through to the
				// escaping branch.
				if ((character < 'a' || character > 'z') && (character < 'A' || character > 'Z') && (character < '0' || character > '9') && character != '.' && '-' != character && '*' != character && character != '_') {
					if (' ' == character) {
						if (guard != -2044545257) {
							throw new IllegalStateException();
						}

						builder.append('+');
					} else {
						// Only the one byte from encodeCp1252Char is written, so each escaped char
						// yields exactly one %XX.
						byte encoded = Windows1252Codec.encodeCp1252Char(character);
						builder.append('%');
						// Digits 10 to 15 add 55 to reach 'A' to 'F', and 0 to 9 add 48 for '0' to
						// '9'. For a returned byte 0xE9, held as -23, -23 >> 4 is -2 and & 15
						// gives 14, 'E'; the low nibble 9 gives '9', so the output is %E9.
						int digit = encoded >> 4 & 15;
						if (digit >= 10) {
							if (guard != -2044545257) {
								throw new IllegalStateException();
							}

							builder.append((char) (55 + digit));
						} else {
							builder.append((char) (digit + 48));
						}

						digit = encoded & 15;
						if (digit >= 10) {
							builder.append((char) (digit + 55));
						} else {
							builder.append((char) ('0' + digit));
						}
					}
				} else {
					builder.append(character);
				}
			}

			return builder.toString();
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.al(" + ')');
		}
	}

	/**
	 * Forwards the event to WorldMapRegionView.dispatchScript with the fixed arguments 500000 and
	 * 475000.
	 */
	public static void encodeUrlTextVoid(ScriptEventImpl arithmetic, byte marker) {
		try {
			WorldMapRegionView.dispatchScript(arithmetic, 500000, 475000, (byte) -111);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.al(" + ')');
		}
	}

	/**
	 * Frame-group lookup with archive fallback. Only successful loads are cached, so a missing
	 * group is requested from the archive again on every call. getInterfaceB is identical.
	 */
	static CardSet getInterface(int interfaceId) {
		CardSet cached = (CardSet) interfaceCache.get(interfaceId);
		if (null != cached) {
			return cached;
		} else {
			CardSet loaded = ArchiveLoader.loadEntry(SpriteLoader.sharedArchive, ClientState2.archive, interfaceId, -946243780);
			if (loaded != null) {
				interfaceCache.put(loaded, interfaceId);
			}

			return loaded;
		}
	}

	/**
	 * Finds the bit cursor for cursorId, then extracts its field from PackedBits.data[index]: the
	 * word is shifted right by startBit and masked with masks[endBit - startBit]. With startBit 4
	 * and endBit 7, the word is shifted right 4 and ANDed with masks[3].
	 */
	public static int readPackedBits(int cursorId, int marker) {
		try {
			BitCursor cursor = LazyHolder.loadCached(cursorId, -1987009659);
			int dataIndex = 1142076203 * cursor.index;
			int startBit = cursor.startBit * -1838225857;
			int endBit = -1324654765 * cursor.endBit;
			int mask = PackedBits.masks[endBit - startBit];
			return PackedBits.data[dataIndex] >> startBit & mask;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.ab(" + ')');
		}
	}

	/**
	 * Reads an unsigned short and four unsigned bytes, six bytes in that order. It returns null,
	 * with the bytes already consumed, when the short or the third value is 0; a null buffer also
	 * gives null.
	 */
	static SpriteInfo readSpriteInfo(Buffer3 buffer) {
		if (buffer != null) {
			int first = buffer.readUShortAlt(1084293989);
			int second = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			int third = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			int fourth = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			int fifth = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
			if (first >= 1 && third >= 1 && fourth >= 0 && fifth >= 0) {
				return new SpriteInfo(first, second, third, fourth, fifth);
			}
		}

		return null;
	}

	/**
	 * Forwards the first five arguments, with AsyncLoader.scene, to ClientVersion.removeSceneItem.
	 */
	static void logEvent(int first, int second, int third, int fourth, int fifth, int sixth) {
		try {
			ClientVersion.removeSceneItem(AsyncLoader.scene, first, second, third, fourth, fifth, (byte) 38);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.kx(" + ')');
		}
	}

	/**
	 * Returns the Frame2 only when it isReady, otherwise null. fetchFrame caches each Frame2 it
	 * builds, so the second fetchFrame call normally returns the same cached object.
	 * lookupLoadedFrame, fetchLoadedFrame and getLoadedFrame are identical.
	 */
	static Frame2 findLoadedFrame(int frameId) {
		Frame2 frame = AnimationFrame.fetchFrame(frameId);
		int state;
		if (frame == null) {
			state = 2;
		} else {
			state = frame.isReady(1931987462) ? 0 : 1;
		}
		if (state != 0) {
			return null;
		}
		return AnimationFrame.fetchFrame(frameId);
	}

	static Frame2 lookupLoadedFrame(int frameId) {
		Frame2 frame = AnimationFrame.fetchFrame(frameId);
		int state;
		if (frame == null) {
			state = 2;
		} else {
			state = frame.isReady(1401808438) ? 0 : 1;
		}
		if (state != 0) {
			return null;
		}
		return AnimationFrame.fetchFrame(frameId);
	}

	static Frame2 fetchLoadedFrame(int frameId) {
		Frame2 frame = AnimationFrame.fetchFrame(frameId);
		int state;
		if (frame == null) {
			state = 2;
		} else {
			state = frame.isReady(2101920144) ? 0 : 1;
		}
		if (state != 0) {
			return null;
		}
		return AnimationFrame.fetchFrame(frameId);
	}

	static Frame2 getLoadedFrame(int frameId) {
		Frame2 frame = AnimationFrame.fetchFrame(frameId);
		int state;
		if (frame == null) {
			state = 2;
		} else {
			state = frame.isReady(1613525258) ? 0 : 1;
		}
		if (state != 0) {
			return null;
		}
		return AnimationFrame.fetchFrame(frameId);
	}

	/**
	 * Static form of findFrame.
	 */
	public static Frame2 resolveFrame(AnimationFrame animation, int guard) {
		if (animation == null) {
			animation.findFrame(guard);
		}

		try {
			if (animation.hasMayaFrame(-1199556916)) {
				if (guard <= -1249640365) {
					throw new IllegalStateException();
				}

				return AnimationFrame.fetchFrame(animation.widgetRef * 309751295);
			}

			return null;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.aq(" + ')');
		}
	}

	/**
	 * Skeletal Frame2, or null for frame-based animations. A guard at or below -1249640365 throws
	 * on the skeletal path; the callers in this class pass values above it.
	 */
	Frame2 findFrame(int guard) {
		try {
			if (this.hasMayaFrame(-1199556916)) {
				if (guard <= -1249640365) {
					throw new IllegalStateException();
				}

				return AnimationFrame.fetchFrame(this.widgetRef * 309751295);
			}

			return null;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.aq(" + ')');
		}
	}

	/**
	 * Checks the cache first. On a miss, Frame2.isAvailable decides whether the frame can be built
	 * from PairNode.streamSource and ClientState2.archive; if so, the shared loader pool is set up
	 * on first use and a new Frame2 is built. Any Exception during construction gives null, which
	 * is not cached, so the frame is tried again on the next call.
	 */
	public static Frame2 fetchFrame(int frameId) {
		Frame2 cached = (Frame2) frameCache.get(frameId);
		if (cached != null) {
			return cached;
		}

		Archive frameArchive = PairNode.streamSource;
		Archive archive = ClientState2.archive;
		Frame2 loaded;
		if (!Frame2.isAvailable(frameArchive, archive, frameId, (byte) 71)) {
			loaded = null;
		} else {
			// The pool lives in Frame2 statics and is shared with fetchFrameAlt. It is built once,
			// with core size 0 and bounds scaled from availableProcessors, when the first
			// available frame is fetched.
			if (Frame2.executor == null) {
				Frame2.threadCount = Runtime.getRuntime().availableProcessors() * 1150451895;
				Frame2.executor = new ThreadPoolExecutor(0, Frame2.threadCount * 514088199, 0L, TimeUnit.MILLISECONDS,
						new ArrayBlockingQueue(100 + -130787652 * Frame2.threadCount), new LoaderRejectionHandler());
			}

			try {
				loaded = new Frame2(frameArchive, archive, frameId);
			} catch (Exception e) {
				loaded = null;
			}
		}

		if (null != loaded) {
			frameCache.put(loaded, frameId);
		}

		return loaded;
	}

	/**
	 * Identical to fetchFrame.
	 */
	public static Frame2 fetchFrameAlt(int frameId) {
		Frame2 cached = (Frame2) frameCache.get(frameId);
		if (cached != null) {
			return cached;
		}

		Archive frameArchive = PairNode.streamSource;
		Archive archive = ClientState2.archive;
		Frame2 loaded;
		if (!Frame2.isAvailable(frameArchive, archive, frameId, (byte) 90)) {
			loaded = null;
		} else {
			if (Frame2.executor == null) {
				Frame2.threadCount = Runtime.getRuntime().availableProcessors() * 1150451895;
				Frame2.executor = new ThreadPoolExecutor(0, Frame2.threadCount * 514088199, 0L, TimeUnit.MILLISECONDS,
						new ArrayBlockingQueue(100 + -130787652 * Frame2.threadCount), new LoaderRejectionHandler());
			}

			try {
				loaded = new Frame2(frameArchive, archive, frameId);
			} catch (Exception e) {
				loaded = null;
			}
		}

		if (null != loaded) {
			frameCache.put(loaded, frameId);
		}

		return loaded;
	}

	/**
	 * A RangeNode found for the widget's id and child index supplies the value; a guard of 1 or
	 * less throws in that case. Otherwise the value is bits 1 to 10 of the decoded flags: 0x806
	 * gives (0x806 >> 1) & 0x3ff = 3.
	 */
	static int computeOrientation(Actor3 widget, byte guard) {
		try {
			RangeNode node = ConfigKeys.lookupNode((RangeNode) client.widgetNodes.get(-1992961173 * widget.id), widget.childIndex * -64977777, (byte) -91);
			if (null != node) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				return node.getValue((byte) 40);
			}

			return widget.flags * 596869997 >> 1 & 0x3ff;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.os(" + ')');
		}
	}

	/**
	 * Single-frame builder with no packed-index handling, so frame must be a valid frameRefs index
	 * for frame-based animations. B and C are identical, as are applyFrameOnly, applyFrameDirect
	 * and applyFrameSimpleH.
	 */
	ModelData2 applyFrameSimpleA(ModelData2 model, int frame) {
		if (!this.hasMayaFrame(1331689577)) {
			int ref = this.frameRefs[frame];
			CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
			int frameId = ref & 0xffff;
			if (frames == null) {
				return model.copyToScratch(true);
			}
			boolean blend = !CardSet.isEnabled(frames, frameId, -324381859);
			ModelData2 result = model.copyToScratch(blend);
			result.applyAnimation(frames, frameId);
			return result;
		}
		Frame2 skeletal = AnimationFrame.fetchFrame(this.widgetRef * 309751295);
		if (skeletal == null) {
			return model.copyToScratch(true);
		}
		boolean blend = !skeletal.hasAlphaCurves(-1453675958);
		ModelData2 result = model.copyToScratch(blend);
		result.animateFrame(skeletal, frame);
		return result;
	}

	ModelData2 applyFrameSimpleB(ModelData2 model, int frame) {
		if (!this.hasMayaFrame(-1225039554)) {
			int ref = this.frameRefs[frame];
			CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
			int frameId = ref & 0xffff;
			if (frames == null) {
				return model.copyToScratch(true);
			}
			boolean blend = !CardSet.isEnabled(frames, frameId, -668503757);
			ModelData2 result = model.copyToScratch(blend);
			result.applyAnimation(frames, frameId);
			return result;
		}
		Frame2 skeletal = AnimationFrame.fetchFrame(this.widgetRef * 309751295);
		if (skeletal == null) {
			return model.copyToScratch(true);
		}
		boolean blend = !skeletal.hasAlphaCurves(1331175606);
		ModelData2 result = model.copyToScratch(blend);
		result.animateFrame(skeletal, frame);
		return result;
	}

	ModelData2 applyFrameSimpleC(ModelData2 model, int frame) {
		if (!this.hasMayaFrame(-841461733)) {
			int ref = this.frameRefs[frame];
			CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
			int frameId = ref & 0xffff;
			if (frames == null) {
				return model.copyToScratch(true);
			}

			boolean blend = !CardSet.isEnabled(frames, frameId, -500532929);
			ModelData2 result = model.copyToScratch(blend);
			result.applyAnimation(frames, frameId);
			return result;
		}
		Frame2 skeletal = AnimationFrame.fetchFrame(this.widgetRef * 309751295);
		if (skeletal == null) {
			return model.copyToScratch(true);
		}
		boolean blend = !skeletal.hasAlphaCurves(2135985743);
		ModelData2 result = model.copyToScratch(blend);
		result.animateFrame(skeletal, frame);
		return result;
	}

	/**
	 * Same logic as combineFrameSimple, on this instance.
	 */
	public ModelData2 applyFrameSimpleD(ModelData2 model, int frame) {
		if (!this.hasMayaFrame(768469919)) {
			int ref = this.frameRefs[frame];
			CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
			int frameId = ref & 0xffff;
			if (frames == null) {
				return model.copyToScratch(true);
			}
			CardSet extraFrames = null;
			int extraId = 0;
			if (this.extraIds != null && frame < this.extraIds.length) {
				int extraRef = this.extraIds[frame];
				extraFrames = ModelDefinitionLoader.loadInterface(extraRef >> 16, -1011261633);
				extraId = extraRef & 0xffff;
			}
			if (extraFrames != null && extraId != 65535) {
				boolean blend = !CardSet.isEnabled(frames, frameId, 2049264302) & !CardSet.isEnabled(extraFrames, extraId, -154939000);
				ModelData2 result = model.copyToScratch(blend);
				result.applyAnimation(frames, frameId);
				result.applyAnimation(extraFrames, extraId);
				return result;
			}
			boolean blend = !CardSet.isEnabled(frames, frameId, -975246157);
			ModelData2 result = model.copyToScratch(blend);
			result.applyAnimation(frames, frameId);
			return result;
		}
		return this.buildModel(model, frame, (byte) 4);
	}

	/**
	 * Same as applyFrameSimpleD; (extraId ^ 0xFFFF) != 0 is the same test as extraId != 65535.
	 */
	public ModelData2 applyFrameSimpleE(ModelData2 model, int frame) {
		if (!this.hasMayaFrame(957285450)) {
			int ref = this.frameRefs[frame];
			CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
			int frameId = ref & 0xffff;
			if (frames == null) {
				return model.copyToScratch(true);
			}
			CardSet extraFrames = null;
			int extraId = 0;
			if (this.extraIds != null && frame < this.extraIds.length) {
				int extraRef = this.extraIds[frame];
				extraFrames = ModelDefinitionLoader.loadInterface(extraRef >> 16, -1011261633);
				extraId = extraRef & 0xffff;
			}
			if (extraFrames != null && (extraId ^ 0xFFFF) != 0) {
				boolean blend = !CardSet.isEnabled(frames, frameId, 758701007) & !CardSet.isEnabled(extraFrames, extraId, 1178990119);
				ModelData2 result = model.copyToScratch(blend);
				result.applyAnimation(frames, frameId);
				result.applyAnimation(extraFrames, extraId);
				return result;
			}
			boolean blend = !CardSet.isEnabled(frames, frameId, -137148429);
			ModelData2 result = model.copyToScratch(blend);
			result.applyAnimation(frames, frameId);
			return result;
		}
		return this.buildModel(model, frame, (byte) 4);
	}

	/**
	 * Same as applyFrameSimpleD with guard checks: a guard of 103 throws at the first check
	 * reached, and the throw is rewrapped.
	 */
	public ModelData2 applyFrameWithExtra(ModelData2 model, int frame, byte guard) {
		try {
			if (!this.hasMayaFrame(-235142179)) {
				if (guard == 103) {
					throw new IllegalStateException();
				}

				int ref = this.frameRefs[frame];
				CardSet frames = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
				int frameId = ref & 0xffff;
				if (null == frames) {
					if (guard == 103) {
						throw new IllegalStateException();
					}

					return model.copyToScratch(true);
				}

				CardSet extraFrames = null;
				int extraId = 0;
				if (this.extraIds != null && frame < this.extraIds.length) {
					if (guard == 103) {
						throw new IllegalStateException();
					}

					int extraRef = this.extraIds[frame];
					extraFrames = ModelDefinitionLoader.loadInterface(extraRef >> 16, -1011261633);
					extraId = extraRef & 0xffff;
				}

				if (extraFrames != null) {
					if (guard == 103) {
						throw new IllegalStateException();
					}

					if (extraId != 65535) {
						ModelData2 result = model.copyToScratch(!CardSet.isEnabled(frames, frameId, 197136505) & !CardSet.isEnabled(extraFrames, extraId, -699602743));
						result.applyAnimation(frames, frameId);
						result.applyAnimation(extraFrames, extraId);
						return result;
					}
				}

				boolean blend;
				if (!CardSet.isEnabled(frames, frameId, -1107113616)) {
					if (guard == 103) {
						throw new IllegalStateException();
					}

					blend = true;
				} else {
					blend = false;
				}

				ModelData2 result = model.copyToScratch(blend);
				result.applyAnimation(frames, frameId);
				return result;
			}

			return this.buildModel(model, frame, (byte) 4);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iz.ak(" + ')');
		}
	}

	public ModelData2 applyFrameOnly(ModelData2 model, int frameIndex) {
	    if (!this.hasMayaFrame(970431860)) {
	        int ref = this.frameRefs[frameIndex];
	        CardSet iface = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
	        int subId = ref & 0xffff;
	        if (null == iface) {
	            return model.copyToScratch(true);
	        }
	        ModelData2 result = model.copyToScratch(!CardSet.isEnabled(iface, subId, -1073998481));
	        result.applyAnimation(iface, subId);
	        return result;
	    }
	    Frame2 mayaFrame = AnimationFrame.fetchFrame(this.widgetRef * 309751295);
	    if (mayaFrame == null) {
	        return model.copyToScratch(true);
	    }
	    ModelData2 result = model.copyToScratch(!mayaFrame.hasAlphaCurves(460110590));
	    result.animateFrame(mayaFrame, frameIndex);
	    return result;
	}

	public ModelData2 applyFrameDirect(ModelData2 model, int frameIndex) {
	    if (!this.hasMayaFrame(-209119507)) {
	        int ref = this.frameRefs[frameIndex];
	        CardSet iface = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
	        int subId = ref & 0xffff;
	        if (null == iface) {
	            return model.copyToScratch(true);
	        }
	        ModelData2 result = model.copyToScratch(!CardSet.isEnabled(iface, subId, 1203956159));
	        result.applyAnimation(iface, subId);
	        return result;
	    }
	    Frame2 mayaFrame = AnimationFrame.fetchFrame(this.widgetRef * 309751295);
	    if (mayaFrame == null) {
	        return model.copyToScratch(true);
	    }
	    ModelData2 result = model.copyToScratch(!mayaFrame.hasAlphaCurves(282069381));
	    result.animateFrame(mayaFrame, frameIndex);
	    return result;
	}

	/**
	 * Pairs the turns the opposite way from combineRotatedStatic: turn 1 runs rotate90 before and
	 * rotateY270Ccw after, and turn 3 the reverse. It calls applyAnimationFrame, Frame2.isReady
	 * and animate where combineRotatedStatic calls applyAnimation, hasAlphaCurves and
	 * animateFrame.
	 */
	ModelData2 applyFrameSimpleG(ModelData2 model, int frameIndex, int param) {
	    if (!this.hasMayaFrame(-42391971)) {
	        int ref = this.frameRefs[frameIndex];
	        CardSet iface = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
	        int subId = ref & 0xffff;
	        if (iface == null) {
	            return model.copyToScratch(true);
	        }
	        ModelData2 result = model.copyToScratch(!CardSet.isEnabled(iface, subId, 2053746314));
	        int dir = param & 3;
	        if (1 == dir) {
	            result.rotate90();
	        } else if (dir == 2) {
	            result.rotateY180Ccw();
	        } else if (3 == dir) {
	            result.rotateY270Ccw();
	        }
	        result.applyAnimationFrame(iface, subId);
	        if (dir == 1) {
	            result.rotateY270Ccw();
	        } else if (2 == dir) {
	            result.rotateY180Ccw();
	        } else if (3 == dir) {
	            result.rotate90();
	        }
	        return result;
	    }
	    Frame2 mayaFrame = AnimationFrame.fetchFrame(this.widgetRef * 309751295);
	    if (null == mayaFrame) {
	        return model.copyToScratch(true);
	    }
	    ModelData2 result = model.copyToScratch(!mayaFrame.isReady(-1807841792));
	    int dir = param & 3;
	    if (1 == dir) {
	        result.rotate90();
	    } else if (dir == 2) {
	        result.rotateY180Ccw();
	    } else if (3 == dir) {
	        result.rotateY270Ccw();
	    }
	    result.animate(mayaFrame, frameIndex);
	    if (dir == 1) {
	        result.rotateY270Ccw();
	    } else if (2 == dir) {
	        result.rotateY180Ccw();
	    } else if (dir == 3) {
	        result.rotate90();
	    }
	    return result;
	}

	public ModelData2 applyFrameSimpleH(ModelData2 model, int frameIndex) {
	    if (!this.hasMayaFrame(-209119507)) {
	        int ref = this.frameRefs[frameIndex];
	        CardSet iface = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
	        int subId = ref & 0xffff;
	        if (null == iface) {
	            return model.copyToScratch(true);
	        }
	        ModelData2 result = model.copyToScratch(!CardSet.isEnabled(iface, subId, 1203956159));
	        result.applyAnimation(iface, subId);
	        return result;
	    }
	    Frame2 mayaFrame = AnimationFrame.fetchFrame(this.widgetRef * 309751295);
	    if (mayaFrame == null) {
	        return model.copyToScratch(true);
	    }
	    ModelData2 result = model.copyToScratch(!mayaFrame.hasAlphaCurves(282069381));
	    result.animateFrame(mayaFrame, frameIndex);
	    return result;
	}

	/**
	 * Rotated counterpart of buildModel. A packed negative index on a frame-based animation
	 * interpolates toward the next frame between turns made with rotateY270Ccw, rotateY180Ccw and
	 * rotateY90Ccw. Other indexes take the guarded path below, which pairs turns as
	 * combineRotatedStatic does.
	 */
	ModelData2 combineRotated(ModelData2 model, int frameIndex, int rotation, int dummy) {
	    if (frameIndex < 0 && !this.isMayaAnim()) {
	        int packed = frameIndex ^ 0x80000000;
	        int paramPacked = packed >> 16 & 16383;
	        int dir = packed & 65535;
	        int nextIdx = dir + 1;
	        // Past the last frame, listed ids get no next frame and every other id steps back by
	        // frameStep; there is no loop-flag wrap here, and an index still out of range is
	        // skipped below.
	        if (nextIdx >= this.frameRefs.length) {
	            if (SPECIAL_IDS.contains(this.id)) {
	                nextIdx = -1;
	            } else {
	                nextIdx -= this.frameStep * -258050851;
	            }
	        }
	        int ref = this.frameRefs[dir];
	        CardSet iface1 = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
	        int subId = ref & 0xffff;
	        int subId2 = -1;
	        CardSet iface2 = null;
	        if (nextIdx >= 0 && nextIdx < this.frameRefs.length) {
	            int ref2 = this.frameRefs[nextIdx];
	            iface2 = ModelDefinitionLoader.loadInterface(ref2 >> 16, -1011261633);
	            subId2 = ref2 & 0xFFFF;
	        }
	        if (iface1 == null) {
	            return model.copyToScratch(true);
	        }
	        // The flag is the negation of the current entry's hasAlphaTexture, as in buildModel.
	        ModelData2 result = model.copyToScratch(!iface1.entries[subId].hasAlphaTexture);
	        int paramDir = rotation & 3;
	        if (paramDir == 1) {
	            result.rotateY270Ccw();
	        } else if (paramDir == 2) {
	            result.rotateY180Ccw();
	        } else if (paramDir == 3) {
	            result.rotateY90Ccw();
	        }
	        result.applyLabelAnimation(iface1, subId, iface2, subId2, paramPacked, this.frameLengths[dir]);
	        if (paramDir == 1) {
	            result.rotateY90Ccw();
	        } else if (paramDir == 2) {
	            result.rotateY180Ccw();
	        } else if (paramDir == 3) {
	            result.rotateY270Ccw();
	        }
	        return result;
	    }
	    if (frameIndex < 0) {
	        frameIndex = (frameIndex ^ 0x80000000) & 0xffff;
	    }
	    int guard = -2124713393;
	    try {
	        ModelData2 result;
	        if (!this.hasMayaFrame(-1146067748)) {
	            if (guard != -2124713393) {
	                throw new IllegalStateException();
	            }
	            int ref = this.frameRefs[frameIndex];
	            CardSet iface = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
	            int subId = ref & 0xffff;
	            if (iface == null) {
	                if (guard != -2124713393) {
	                    throw new IllegalStateException();
	                }
	                result = model.copyToScratch(true);
	            } else {
	                boolean blend;
	                if (!CardSet.isEnabled(iface, subId, 1462448483)) {
	                    if (guard != -2124713393) {
	                        throw new IllegalStateException();
	                    }
	                    blend = true;
	                } else {
	                    blend = false;
	                }
	                ModelData2 rotated = model.copyToScratch(blend);
	                int dir = rotation & 3;
	                if (1 == dir) {
	                    if (guard != -2124713393) {
	                        throw new IllegalStateException();
	                    }
	                    rotated.rotateY270Ccw();
	                } else if (dir == 2) {
	                    if (guard != -2124713393) {
	                        throw new IllegalStateException();
	                    }
	                    rotated.rotateY180Ccw();
	                } else if (3 == dir) {
	                    if (guard != -2124713393) {
	                        throw new IllegalStateException();
	                    }
	                    rotated.rotate90();
	                }
	                rotated.applyAnimation(iface, subId);
	                if (dir == 1) {
	                    if (guard != -2124713393) {
	                        throw new IllegalStateException();
	                    }
	                    rotated.rotate90();
	                } else if (2 == dir) {
	                    if (guard != -2124713393) {
	                        throw new IllegalStateException();
	                    }
	                    rotated.rotateY180Ccw();
	                } else if (3 == dir) {
	                    if (guard != -2124713393) {
	                        throw new IllegalStateException();
	                    }
	                    rotated.rotateY270Ccw();
	                }
	                result = rotated;
	            }
	        } else {
	            Frame2 mayaFrame = AnimationFrame.fetchFrame(this.widgetRef * 309751295);
	            if (null == mayaFrame) {
	                result = model.copyToScratch(true);
	            } else {
	                boolean blend;
	                if (!mayaFrame.hasAlphaCurves(512545545)) {
	                    if (guard != -2124713393) {
	                        throw new IllegalStateException();
	                    }
	                    blend = true;
	                } else {
	                    blend = false;
	                }
	                ModelData2 rotated = model.copyToScratch(blend);
	                int dir = rotation & 3;
	                if (1 == dir) {
	                    rotated.rotateY270Ccw();
	                } else if (dir == 2) {
	                    rotated.rotateY180Ccw();
	                } else if (3 == dir) {
	                    if (guard != -2124713393) {
	                        throw new IllegalStateException();
	                    }
	                    rotated.rotate90();
	                }
	                rotated.animateFrame(mayaFrame, frameIndex);
	                if (dir == 1) {
	                    if (guard != -2124713393) {
	                        throw new IllegalStateException();
	                    }
	                    rotated.rotate90();
	                } else if (2 == dir) {
	                    if (guard != -2124713393) {
	                        throw new IllegalStateException();
	                    }
	                    rotated.rotateY180Ccw();
	                } else if (dir == 3) {
	                    if (guard != -2124713393) {
	                        throw new IllegalStateException();
	                    }
	                    rotated.rotateY270Ccw();
	                }
	                result = rotated;
	            }
	        }
	        return result;
	    } catch (RuntimeException e) {
	        throw Mode3.wrapError(e, "iz.ag(" + ')');
	    }
	}

	/**
	 * Same result as combineRotatedStatic, on this instance.
	 */
	ModelData2 buildCombinedAlt(ModelData2 model, int frameIndex, int rotation) {
	    if (!this.hasMayaFrame(864170217)) {
	        int ref = this.frameRefs[frameIndex];
	        CardSet iface = ModelDefinitionLoader.loadInterface(ref >> 16, -1011261633);
	        int subId = ref & 0xffff;
	        if (iface == null) {
	            return model.copyToScratch(true);
	        }
	        ModelData2 result = model.copyToScratch(!CardSet.isEnabled(iface, subId, 42908529));
	        int rot = rotation & 3;
	        if (1 == rot) {
	            result.rotateY270Ccw();
	        } else if (rot == 2) {
	            result.rotateY180Ccw();
	        } else if (3 == rot) {
	            result.rotate90();
	        }
	        result.applyAnimation(iface, subId);
	        if (rot == 1) {
	            result.rotate90();
	        } else if (2 == rot) {
	            result.rotateY180Ccw();
	        } else if (3 == rot) {
	            result.rotateY270Ccw();
	        }
	        return result;
	    }
	    Frame2 mayaFrame = AnimationFrame.fetchFrame(this.widgetRef * 309751295);
	    if (null == mayaFrame) {
	        return model.copyToScratch(true);
	    }
	    ModelData2 result = model.copyToScratch(!mayaFrame.hasAlphaCurves(-1784516859));
	    int rot = rotation & 3;
	    if (1 == rot) {
	        result.rotateY270Ccw();
	    } else if (rot == 2) {
	        result.rotateY180Ccw();
	    } else if (3 == rot) {
	        result.rotate90();
	    }
	    result.animateFrame(mayaFrame, frameIndex);
	    if (rot == 1) {
	        result.rotate90();
	    } else if (2 == rot) {
	        result.rotateY180Ccw();
	    } else if (rot == 3) {
	        result.rotateY270Ccw();
	    }
	    return result;
	}

	/**
	 * Skeletal: the span from getDurationValue. Frame-based: the number of frameLengths entries,
	 * or 1 when opcode 1 never came. This counts frames; it does not read the total kept in
	 * duration.
	 */
	@Override
	public int getDuration() {
	    if (this.isMayaAnim()) {
	        return this.getDurationValue();
	    }
	    if (this.frameLengths != null) {
	        return this.frameLengths.length;
	    }
	    return 1;
	}

	/**
	 * Identical to getInterface.
	 */
	static CardSet getInterfaceB(int interfaceId) {
		CardSet cached = (CardSet) interfaceCache.get(interfaceId);
		if (null != cached) {
			return cached;
		} else {
			CardSet loaded = ArchiveLoader.loadEntry(SpriteLoader.sharedArchive, ClientState2.archive, interfaceId, -1794339956);
			if (loaded != null) {
				interfaceCache.put(loaded, interfaceId);
			}

			return loaded;
		}
	}

	static {
		// frameCache gets 100 entries, altPath starts false, and SPECIAL_IDS is an immutable set.
		frameCache = new LruCache(100);
		altPath = false;
		SPECIAL_IDS = ImmutableSet.of(Integer.valueOf(472), Integer.valueOf(1729));
	}

}
