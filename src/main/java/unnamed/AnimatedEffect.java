/*
 * Plays one animation at a fixed scene position and exposes it through the RuneLite GraphicsObject
 * interface. The constructor fetches a LocationDefinition by id, starts the sequence it names in
 * an AnimationState2 and posts a GraphicsObjectCreated event. Each advance method does nothing
 * once no sequence remains. Otherwise it opens the shared client.effectEmitter at the effect's
 * world view and position, lets Category.decodeNpcRegion step the animation, closes the emitter,
 * and clears the sequence when bit 0 of the result is set. The model getters build the
 * definition's animated model for the current frame index.
 */
package unnamed;

import net.runelite.api.GraphicsObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.GraphicsObjectCreated;

public final class AnimatedEffect extends SceneEntity implements GraphicsObject {

	/**
	 * The numeric fields are kept scaled: each is written times one constant and read back by its
	 * getter times another, so write them only the way the constructor and setters do.
	 */
	int z;

	int y;

	AnimationState2 animationState;

	int x;

	int level;

	int startCycle;

	WorldViewImpl plane;

	int id;

	static Frame3[] sequenceTypes;

	public static final int DEFAULT_LIMIT = 64;

	@Override
	public int getZ() {
		return z * 141424343;
	}

	/**
	 * Ignores check and parses with AudioResampler.parseRadix, passing true as its third argument;
	 * any RuntimeException is rethrown through Mode3.wrapError tagged "bp.au(".
	 */
	public static int parseInt(CharSequence sequence, int radix, byte check) {
		try {
			return AudioResampler.parseRadix(sequence, radix, true, (byte) 65);
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "bp.au(" + ')');
		}
	}

	/**
	 * i goes unchanged to Category.decodeNpcRegion. begin receives this effect's world view and
	 * read-back x and y before that call, and end follows it, because the same
	 * client.effectEmitter serves every effect.
	 */
	final void advanceFrameOne(int i) {
		if (isFinished(-1860396099))
			return;
		client.effectEmitter.begin(plane, x * 1770756941, y * 1057464841, false,
				(byte) -76);
		int result = Category.decodeNpcRegion(animationState, i,
				client.effectEmitter, -22573359);
		client.effectEmitter.end((byte) 58);
		// A set low bit ends the animation: clearing the sequence makes isFinished true, so every
		// later advance call returns at once.
		if (0 != (result & 0x1))
			animationState.clearSequence((byte) 2);
	}

	@Override
	public int getStartCycle() {
		return startCycle * -358370001;
	}

	/**
	 * Static form of the same advance for a given effect, with distance passed as the step
	 * argument.
	 */
	public static void advanceStatic(AnimatedEffect animatedObject,
			int distance) {
		if (animatedObject == null)
			animatedObject.getStartCycle();
		if (animatedObject.isFinished(-953608258))
			return;
		client.effectEmitter.begin(animatedObject.plane, 1770756941 * animatedObject.x,
				1057464841 * animatedObject.y, false, (byte) 10);
		int result = Category.decodeNpcRegion(animatedObject.animationState, distance,
				client.effectEmitter, 1266030690);
		client.effectEmitter.end((byte) 24);
		if (0 != (result & 0x1))
			animatedObject.animationState.clearSequence((byte) 21);
	}

	public static boolean hasNoSequenceOf(AnimatedEffect animatedObject) {
		return !animatedObject.animationState.hasSequence(-1857990547);
	}

	public void advanceFrameChecked(int i) {
		try {
			if(!isFinished(-1308362834)) {
				client.effectEmitter.begin(this.plane, 1770756941 * this.x, 1057464841 * this.y, false, (byte) -78);
				int result = Category.decodeNpcRegion(this.animationState, i, client.effectEmitter, -1236244510);
				client.effectEmitter.end((byte) 125);
				if(0 != (result & 0x1))
					this.animationState.clearSequence((byte) 87);
			}
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, "bp.ab(" + ')');
		}
	}

	boolean hasNoSequence() {
		return !animationState.hasSequence(-604913771);
	}

	/**
	 * startCycle is stored as startCycle plus endCycle, so getStartCycle returns the sum: a start
	 * of 100 and an end of 30 give 130.
	 */
	AnimatedEffect(WorldViewImpl worldView, int id, int level, int x, int y, int z, int startCycle, int endCycle) {
		animationState = new AnimationState2();
		plane = worldView;
		this.id = id * -310799863;
		this.level = level * -557585697;
		this.x = x * 1176966533;
		this.y = y * 1630571577;
		this.z = 1264016615 * z;
		this.startCycle = (startCycle + endCycle) * 798339535;
		// The sequence started is the mapSceneId of the LocationDefinition for this id.
		animationState.setSequence(LocationDefinition.getDefinition(1269406777 * this.id).mapSceneId * 902931601,
				(short) -12191);
		// Posted last, so listeners receiving the event see every field already set.
		postCreatedEvent();
	}

	final void advanceFrameTwo(int i) {
		if (isFinished(-1075908529))
			return;
		client.effectEmitter.begin(plane, 1770756941 * x, y * 1057464841, false,
				(byte) -35);
		int result = Category.decodeNpcRegion(animationState, i,
				client.effectEmitter, -1501851267);
		client.effectEmitter.end((byte) 121);
		if (0 != (result & 0x1))
			animationState.clearSequence((byte) 54);
	}

	final void advanceFrameThree(int i) {
		if (isFinished(-1455692568))
			return;
		client.effectEmitter.begin(plane, 1770756941 * x, y * 1057464841, false,
				(byte) -79);
		int result = Category.decodeNpcRegion(animationState, i,
				client.effectEmitter, -1595748650);
		client.effectEmitter.end((byte) 82);
		if (0 != (result & 0x1))
			animationState.clearSequence((byte) -57);
	}

	final void advanceFrameFour(int i) {
		if (isFinished(-516013708))
			return;
		client.effectEmitter.begin(plane, 1770756941 * x, y * 1057464841, false,
				(byte) -107);
		int result = Category.decodeNpcRegion(animationState, i,
				client.effectEmitter, -794858106);
		client.effectEmitter.end((byte) 67);
		if (0 != (result & 0x1))
			animationState.clearSequence((byte) 43);
	}

	@Override
	protected final ModelData2 getCurrentModel(byte i) {
		return getCurrentFrame();
	}

	/**
	 * Only true is accepted. false throws UnsupportedOperationException, and true releases the
	 * current sequence.
	 */
	@Override
	public void setFinished(boolean isFinished) {
		if (!isFinished)
			throw new UnsupportedOperationException();
		animationState.releaseSequence();
	}

	final void advanceFrameFive(int i) {
		if (isFinished(-257748604))
			return;
		client.effectEmitter.begin(plane, 1770756941 * x, y * 1057464841, false,
				(byte) -47);
		int result = Category.decodeNpcRegion(animationState, i,
				client.effectEmitter, -412392504);
		client.effectEmitter.end((byte) 100);
		if (0 != (result & 0x1))
			animationState.clearSequence((byte) 57);
	}

	@Override
	public AnimationFrame getAnimation() {
		return animationState.sequence;
	}

	/**
	 * Returns true when no sequence is set. In that case it throws instead when i is at least
	 * -252706576, wrapped by Mode3.wrapError; every caller here passes a smaller value.
	 */
	boolean isFinished(int i) {
		try {
			boolean bool;
			if (!animationState.hasSequence(540623796)) {
				if (i >= -252706576) {
					throw new IllegalStateException();
				}
				bool = true;
			} else
				bool = false;
			return bool;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, new StringBuilder()
					.append("bp.al(").append(')').toString());
		}
	}

	/**
	 * Built from the read-back x and y, with plane as the world view.
	 */
	@Override
	public LocalPoint getLocation() {
		return new LocalPoint(getX(), getY(), plane);
	}

	public void setX(int x) {
		this.x = 1176966533 * x;
	}

	@Override
	public int getId() {
		return id * 1269406777;
	}

	@Override
	public int getAnimationFrame() {
		return animationState.frame * 1890024059;
	}

	public int getY() {
		return y * 1057464841;
	}

	public void setY(int y) {
		this.y = 1630571577 * y;
	}

	/**
	 * Returns null while hasFrameBelow(30, ...) holds or when the definition builds no model;
	 * otherwise it returns the definition's model for the current frame index. getBaseModel,
	 * getSecondaryModel and getTertiaryModel repeat these steps.
	 */
	public ModelData2 getCurrentFrame() {
		try {
			if (animationState.hasFrameBelow(30, (short) 231))
				return null;
			ModelData2 frameModel = (LocationDefinition.getDefinition(1269406777 * id).buildModelAnimated(animationState
					.getFrameIndex(-1894813539)));
			if (frameModel == null)
				return null;
			return frameModel;
		} catch (RuntimeException runtimeexception) {
			throw Mode3.wrapError(runtimeexception, new StringBuilder()
					.append("bp.ac(").append(')').toString());
		}
	}

	public int getX() {
		return x * 1770756941;
	}

	@Override
	protected final ModelData2 getBaseModel() {
		if (animationState.hasFrameBelow(30, (short) 231))
			return null;
		ModelData2 frameModel = (LocationDefinition.getDefinition(1269406777 * id).buildModelAnimated(
				animationState.getFrameIndex(-2085743281)));
		if (frameModel == null)
			return null;
		return frameModel;
	}

	public void postCreatedEvent() {
		GraphicsObjectCreated event = new GraphicsObjectCreated(this);
		ClientHolder2.instance.getCallbacks().post(event);
	}

	@Override
	public int getLevel() {
		return level * -339062497;
	}

	/**
	 * Tests the sequence field for null directly, unlike isFinished, which asks
	 * animationState.hasSequence.
	 */
	@Override
	public boolean finished() {
		return animationState.sequence == null;
	}

	@Override
	protected final ModelData2 getSecondaryModel() {
		if (animationState.hasFrameBelow(30, (short) 231))
			return null;
		ModelData2 frameModel = (LocationDefinition.getDefinition(1269406777 * id).buildModelAnimated(
				animationState.getFrameIndex(-1948893520)));
		if (frameModel == null)
			return null;
		return frameModel;
	}

	@Override
	protected final ModelData2 getTertiaryModel() {
		if (animationState.hasFrameBelow(30, (short) 231))
			return null;
		ModelData2 frameModel = (LocationDefinition.getDefinition(1269406777 * id).buildModelAnimated(
				animationState.getFrameIndex(-1996919047)));
		if (frameModel == null)
			return null;
		return frameModel;
	}

	/**
	 * True when no sequence is set, the same test as hasNoSequence and hasNoSequenceOf.
	 */
	boolean hasNoSequenceAlt() {
		return !animationState.hasSequence(1281730928);
	}

	/**
	 * Leaves every field at its default, so animationState and plane stay null until set.
	 */
	public AnimatedEffect() {
	}
	
	/**
	 * check is ignored, and the step goes to advanceFrameChecked.
	 */
	final void advanceAnimation(int i, int check) {
		advanceFrameChecked(i);
	}
}
