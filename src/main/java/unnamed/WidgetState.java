package unnamed;

public class WidgetState {
    static final int STATE_ZERO = 1;
    public int widthScale;
    public int heightScale;
    public String label;
    public float[] bounds;
    static final int STATE_TWO = 2;
    static final int STATE_ONE = 0;
    public int offset;
    final ConfigData owner;
    public static final int MAX_ITEMS = 12;
    static int counter;

    public static int heightOf(ObjectDefinition2 coords) {
        return coords == null ? coords.getDepth() : coords.category * -1260204180;
    }


    /**
     * Returns 2 when the frame has no frame or its sprite is not loaded, 0 when its curves change alpha
     * and 1 otherwise. These match STATE_TWO, STATE_ONE and STATE_ZERO.
     */
    public static int resolveState(AnimationFrame frame) {
        if (frame == null) {
            frame.hasMayaFrame(0);
        }

        if (frame.hasMayaFrame(757688620)) {
            Frame2 sprite = Category.loadSprite(frame.widgetRef * 309751295, -1901526726);
            return sprite == null ? 2 : (sprite.hasAlphaCurves(539080160) ? 0 : 1);
        } else {
            return 2;
        }
    }

    WidgetState(ConfigData config) {
        owner = config;
        bounds = new float[4];
        widthScale = -2002025839;
        heightScale = -714892357;
        offset = 0;
    }
}
