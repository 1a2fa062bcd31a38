/*
 * Produces animated integer values by linear interpolation over a time span set through Region2's
 * constructor. Six int fields hold values scaled by constants at construction. Each getter
 * unscales a start and an end field, takes the progress double from fraction, and returns
 * round(start + progress * (end - start)). The getters fall into three groups by field pair: x0 to
 * y1, y0 to x2, and x1 to y2. copyConfig is a separate static helper that copies animation ids
 * from a definition into a dialog state.
 */
package unnamed;

public class Interpolator2 extends Region2 {
    int x0 = 0;
    int y0 = 0;
    int x1 = 0;
    int y1 = 0;
    int x2 = 0;
    int y2 = 0;

    @Override
    public int getLevel(byte check) {
        try {
            double progress = this.fraction(1221630135);
            // Interpolates from x0 toward y1. If the unscaled terms are 100 and 300 and fraction
            // returns 0.25, the result is round(100 + 0.25 * 200) = 150.
            return (int)Math.round((double)(this.x0 * -1751071209) + progress * (double)(-1724055963 * this.y1 - -1751071209 * this.x0));
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "uo.al(" + ')');
        }
    }

    @Override
    public int getRight() {
        // Interpolates from x1 toward y2.
        return (int)Math.round((double)(-1958597314 * this.x1) + this.fraction(1053851653) * (double)(this.y2 * 890011019 - 1577985460 * this.x1));
    }

    @Override
    public int getScale(byte check) {
        try {
            // Interpolates from y0 toward x2, like getLeft.
            return (int)Math.round((double)(-76950071 * this.y0) + this.fraction(1979121457) * (double)(this.x2 * 658666225 - this.y0 * -76950071));
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "uo.ab(" + ')');
        }
    }

    @Override
    public int getIndex(int check) {
        try {
            // Interpolates from x1 toward y2, like getOrigin.
            return (int)Math.round((double)(this.x1 * -895619547) + this.fraction(2134679400) * (double)(this.y2 * 890011019 - -895619547 * this.x1));
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "uo.ac(" + ')');
        }
    }

    @Override
    public int getBottom() {
        double progress = this.fraction(1224263976);
        return (int)Math.round((double)(this.x0 * -1751071209) + progress * (double)(-1724055963 * this.y1 - -708095163 * this.x0));
    }

    /**
     * Each coordinate is stored multiplied by its own constant, and the getters multiply by a
     * matching constant to read it back. Storing a raw value in a field would give wrong results.
     */
    public Interpolator2(int startX, int startY, int midX, int midY, int endX, int endY, int start, int duration) {
        // Region2 receives start and duration, which fraction uses to derive the progress.
        super(start, duration);
        this.x0 = -729099865 * startX;
        this.y0 = -466332551 * startY;
        this.x1 = midX * 1118207405;
        this.y1 = midY * -1395489939;
        this.x2 = endX * -1732231663;
        this.y2 = endY * -1939389917;
    }

    @Override
    public int getDepth() {
        double progress = this.fraction(1247162838);
        return (int)Math.round((double)(this.x0 * 910946399) + progress * (double)(611427917 * this.y1 - -437969543 * this.x0));
    }

    @Override
    public int getLeft() {
        return (int)Math.round((double)(-76950071 * this.y0) + this.fraction(1349081437) * (double)(this.x2 * 658666225 - this.y0 * -76950071));
    }

    @Override
    public int getOrigin() {
        return (int)Math.round((double)(this.x1 * -895619547) + this.fraction(1495658972) * (double)(this.y2 * 890011019 - -2096205092 * this.x1));
    }

    /**
     * Copies each idle, turn, walk, run and crawl animation id from the state's definition into
     * the state itself, re-scaling each one with its own constant. This makes the state match the
     * definition again. A null state or definition ends in NullPointerException, wrapped by
     * Mode3.wrapError.
     */
    static void copyConfig(DialogState state, byte check) {
        try {
            state.idleAnimation = -117064849 * state.definition.idleAnimation;
            state.idleTurnLeftAnimation = state.definition.idleTurnLeftAnimation * -2056964157;
            state.turnRightSequence = 49157201 * state.definition.turnRightSequence;
            state.walkSequence = state.definition.walkSequence * -167467225;
            state.walkBackSequence = state.definition.walkBackSequence * -2067154385;
            state.walkLeftSequence = 1509168317 * state.definition.walkLeftSequence;
            state.crawlRightSequence = state.definition.crawlRightSequence * -738116113;
            state.idleSequence = state.definition.idleSequence * 1755594081;
            state.turnLeftSequence = -249141015 * state.definition.turnLeftSequence;
            state.walkRightSequence = state.definition.walkRightSequence * 1522977549;
            state.runSequence = -187694931 * state.definition.runSequence;
            state.runBackSequence = 330827343 * state.definition.runBackSequence;
            state.runLeftSequence = state.definition.runLeftSequence * -598770357;
            state.runRightSequence = 1358944987 * state.definition.runRightSequence;
            state.crawlSequence = state.definition.crawlSequence * -787966201;
            state.crawlBackSequence = state.definition.crawlBackSequence * 1493790087;
            state.crawlLeftSequence = -85177583 * state.definition.crawlLeftSequence;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "uo.lx(" + ')');
        }
    }

    @Override
    public int getWidthValue() {
        // Interpolates from x1 toward y2.
        return (int)Math.round((double)(this.x1 * -895619547) + this.fraction(1213085832) * (double)(this.y2 * 1849294075 - 881194683 * this.x1));
    }

    @Override
    public int getTop() {
        double progress = this.fraction(1746397121);
        return (int)Math.round((double)(this.x0 * -1751071209) + progress * (double)(-1724055963 * this.y1 - -1751071209 * this.x0));
    }
}
