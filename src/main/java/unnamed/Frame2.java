package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A skeletal key-frame set: curves (Track) per bone of the rig (primaryTracks, one column per
 * RankTier level) and per transform group of the base (secondaryTracks, alpha at column 0).
 *
 * The frame file is the one file of group id in the frame archive: an unsigned byte version, an
 * unsigned short base id (the one file of that group in the base archive, read as FaceTypes), then
 * an unsigned byte pose index, an unsigned short curve count, and per curve an unsigned byte
 * target (0 a bone, else a transform group), an unsigned short bone or group index, an unsigned
 * byte RankTier id and the Track. Everything after the base id is decoded on the loader pool.
 */
public class Frame2 {
	/**
	 * The loader pool; created by the first frame load.
	 */
	static ThreadPoolExecutor executor;

	/**
	 * Loader threads, stored scaled: written times 1150451895, read times 514088199.
	 */
	static int threadCount;

	static int frameWidth;

	FaceTypes faceTypes;

	Track[][] primaryTracks;

	Track[][] secondaryTracks;

	int poseIndex;

	boolean hasAlpha;

	Future pending;

	Frame2(Archive frames, Archive bases, int id) {
		byte[] data = frames.getFile(id, 0);
		Buffer3 buffer = new Buffer3(data);
		int version = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		int baseId = buffer.readUShortAlt(1977474033);
		this.faceTypes = new FaceTypes(baseId, bases.getFile(baseId, 0));
		SlotTable slots = this.faceTypes.getSlotTable(-582314828);
		this.primaryTracks = new Track[slots == null ? 0 : slots.getSlotCount()][9];
		this.secondaryTracks = new Track[this.faceTypes.count][6];
		this.pending = executor.submit(new DeferredTask(this, buffer, version));
	}

	/**
	 * Whether the frame file and its base can both be had now.
	 */
	static boolean isAvailable(Archive frames, Archive bases, int id, byte guard) {
		if (!Archive.isFileLoaded(frames, id, 0)) {
			return false;
		}
		byte[] data = frames.getFile(id, 0);
		if (data == null) {
			return false;
		}
		Buffer3 buffer = new Buffer3(data);
		Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		int baseId = buffer.readUShortAlt(1977474033);
		return Archive.isFileLoaded(bases, baseId, 0);
	}

	/**
	 * Decodes the curves after the header and places each into its table.
	 */
	void processDeferred(Buffer3 buffer, int version, int guard) {
		this.poseIndex = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
		int count = buffer.readUShortAlt(1977474033);
		SlotWriteTask[] jobs = new SlotWriteTask[count];
		for (int i = 0; i < count; i++) {
			RequestState mode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) == 0 ? RequestState.PRIMARY : RequestState.SECOND;
			int index = buffer.readUShortAlt(1977474033);
			RankTier slot = RankTier.findById(Buffer3.readUnsignedByteStatic(buffer, (byte) 5));
			Track track = new Track();
			track.load(buffer, version, 1842642305);
			if (mode != RequestState.PRIMARY && this.faceTypes.types[index] == 5) {
				this.hasAlpha = true;
			}
			jobs[i] = new SlotWriteTask(this, track, mode, slot, index);
		}
		new ModelDefinitionLoader(this, 0, count, jobs).call();
	}

	/**
	 * True once the curves are decoded.
	 */
	boolean isReady(int guard) {
		return this.pending.isDone();
	}

	boolean isDecoded(int guard) {
		return this.isReady(guard);
	}

	int getFrameId(byte guard) {
		return this.poseIndex;
	}

	int getFrameIndex(byte guard) {
		return this.poseIndex;
	}

	int getStartIndex(byte guard) {
		return this.poseIndex;
	}

	int getFrame(byte guard) {
		return this.poseIndex;
	}

	/**
	 * True when a curve moves the alpha of a transform group; such a frame needs its own copy of
	 * the face alphas.
	 */
	boolean hasAlphaFrames(int guard) {
		return this.hasAlpha;
	}

	boolean hasAlphaChanges(int guard) {
		return this.hasAlpha;
	}

	boolean isFrameActive(int guard) {
		return this.hasAlpha;
	}

	boolean hasAlpha(int guard) {
		return this.hasAlpha;
	}

	boolean isFrameFlag(int guard) {
		return this.hasAlpha;
	}

	boolean hasAlphaCurves(int guard) {
		return this.hasAlpha;
	}

	boolean hasAlphaTracks(int guard) {
		return this.hasAlpha;
	}

	/**
	 * Sets the bone's local transform at time: scale, then rotation about x, y and z, then
	 * translation, from the bone's curves (0 for a missing rotation or translation curve, 1 for a
	 * missing scale curve). A bone without curves keeps the rig's pose.
	 */
	static void applyFrameSet(Frame2 state, int time, FrameSet set, int index, int pose, byte guard) {
		Track[] tracks = index < state.primaryTracks.length ? state.primaryTracks[index] : null;
		boolean any = false;
		if (tracks != null) {
			for (int i = 0; i < tracks.length; i++) {
				any |= tracks[i] != null;
			}
		}
		if (!any) {
			set.setBase(set.getFrame(pose, (byte) -19));
			return;
		}
		RotationMatrix matrix = RotationMatrix.obtain();
		matrix.m00 = sample(tracks[6], time, 1.0F);
		matrix.m11 = sample(tracks[7], time, 1.0F);
		matrix.m22 = sample(tracks[8], time, 1.0F);
		matrix.rotateZ(sample(tracks[0], time, 0.0F));
		matrix.rotateY(sample(tracks[1], time, 0.0F));
		matrix.rotateX(sample(tracks[2], time, 0.0F), 0);
		matrix.translate(sample(tracks[3], time, 0.0F), sample(tracks[4], time, 0.0F), sample(tracks[5], time, 0.0F), (byte) 0);
		set.setBase(matrix);
		matrix.release((byte) 0);
	}

	static float sample(Track track, int time, float absent) {
		return track == null ? absent : track.sample(time, (byte) 70);
	}
}
