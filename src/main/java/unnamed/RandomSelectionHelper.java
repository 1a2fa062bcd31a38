/*
 * Places an animation state at a random point in its sequence. Frame-based sequences get a random
 * frame and subframe, and sequences where hasMayaFrame holds get a random tick; a null sequence
 * leaves the state untouched.
 */
package unnamed;

public interface RandomSelectionHelper {
    int TWO = 2;
    
    public static void randomizeFrame(AnimationState2 state) {
        if (state.sequence != null) {
            if (!state.sequence.hasMayaFrame(-1647384658)) {
                state.frame = ((int) (Math.random()
                        * state.sequence.frameRefs.length)
                        * -728804173);
                // Reads back the frame just stored, so the subframe is bounded by that frame's
                // length.
                state.subframe = ((int) (Math.random()
                        * state.sequence.frameLengths[1890024059 * state.frame])
                        * 605321923);
            } else
                state.frame = ((int) (Math.random()
                        * state.sequence.getDurationTicks((short) -13075))
                        * -728804173);
        }
    }
}
