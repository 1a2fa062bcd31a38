/*
 * Holds a spot animation attached to an actor: an animation id, a height and an offset, plus an
 * AnimationState2 that tracks the current frame and subframe. Each value is kept in scaled form,
 * and every getter and setter multiplies by a fixed constant on the way in or out, so these fields
 * must be read and written through the accessors or with the same constants. The constructor sets
 * a sequence only when the animation id is not negative.
 */
package unnamed;

import java.io.File;

import net.runelite.api.ActorSpotAnim;

public class SpotAnimActor extends LinkedHashNode implements ActorSpotAnim {

    static final int VERSION = 34;

    /**
     * Holds the frame and subframe that the frame and cycle accessors read and write; it is
     * created once in the constructor.
     */
    public final AnimationState2 animation;

    public int animationId;

    public int offset;

    public int height;


    @Override
    public void setFrame(final int n) {
        this.animation.frame = n * -728804173;
    }

    @Override
    public int getFrame() {
        return this.animation.frame * 1890024059;
    }

    @Override
    public int getCycle() {
        return this.animation.subframe * 2116322795;
    }

    @Override
    public void setCycle(final int n) {
        this.animation.subframe = n * 605321923;
    }

    @Override
    public int getId() {
        return this.animationId * 1871773193;
    }

    @Override
    public int getHeight() {
        return this.height * 363369293;
    }

    @Override
    public void setHeight(final int n) {
        this.height = n * 877321605;
    }

    @Override
    public void setId(final int n) {
        this.animationId = n * 433582137;
    }

    /**
     * Points FileCache at the given directory and sets ready only if that directory exists;
     * otherwise ready is left unchanged. Any RuntimeException is wrapped by Mode3.wrapError, with
     * n in the message.
     */
    static void initCacheFile(final File file, final int n) {
        try {
            FileCache.cacheDir = file;
            if (FileCache.cacheDir.exists()) {
                FileCache.ready = true;
                return;
            }
            if (n > 1517111456) {
                throw new RuntimeException("");
            }
        }
        catch (RuntimeException ex) {
            throw Mode3.wrapError(ex, String.format("ty.al(" + ')', new Object[] { n }));
        }
    }

    public SpotAnimActor(final int animationId, final int height, final int offset) {
        this.animation = new AnimationState2();
        this.animationId = -433582137;
        this.offset = 0;
        this.height = 0;
        this.animationId = animationId * 433582137;
        this.height = height * 877321605;
        this.offset = offset * 708966515;
        // A negative id means no animation is attached.
        if (this.animationId * 1871773193 >= 0) {
            // The sequence id is the mapSceneId of the definition looked up by the decoded
            // animation id.
            this.animation.setSequence(LocationDefinition.getDefinition(this.animationId * 1871773193).mapSceneId * 902931601, (short) -20532);
        }
    }
}
