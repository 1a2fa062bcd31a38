/*
 * Wraps a MIME type string, exposes it through several getters and holds the shared JSON,
 * plain-text and form-urlencoded instances. It also carries unrelated static helpers: one scales a
 * model's vertex arrays, one checks for a login session and one tells whether a REST request has
 * finished.
 */
package unnamed;

public class ContentType {
    static String lastFormat;
    String mimeType;
    public static final ContentType JSON = new ContentType("application/json");
    static final ContentType TEXT_PLAIN = new ContentType("text/plain");
    static int counter;
    /**
     * Assigned in the static block at the end of the class rather than inline.
     */
    static final ContentType FORM_URLENCODED;

    public String getMimeType(int check) {
        try {
            return this.mimeType;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("um.al(").append(')').toString());
        }
    }

    /**
     * Each factor is a fixed-point ratio over 128: 128 keeps a coordinate, 256 doubles it, 64
     * halves it. Integer division truncates toward zero, so scaleX 192 on x 5 gives 960 / 128 = 7.
     */
    public static void scaleArrays(ModelData2 model, int scaleX, int scaleY, int scaleZ) {
        for(int i = 0; i < model.vertexCount; ++i) {
            model.vertexX[i] = scaleX * (int)model.vertexX[i] / 128;
            model.vertexY[i] = scaleY * (int)model.vertexY[i] / 128;
            model.vertexZ[i] = scaleZ * (int)model.vertexZ[i] / 128;
        }

        // Runs once after every vertex has changed, not once per vertex.
        model.clearState();
    }

    public static boolean isLoggedIn(client client) {
        return client.loginSession != null;
    }

    public String getName() {
        return this.mimeType;
    }

    public String getValue() {
        return this.mimeType;
    }

    /**
     * A null request throws NullPointerException from the call on it.
     */
    public static boolean isReady(RestRequest request) {
        if(request == null) {
            request.getUrlAlt();
        }

        // The request counts as done if it reports ready itself; otherwise its reply must be done.
        if(request.isReady(925255826)) {
            return true;
        } else {
            return request.reply.isDone();
        }
    }

    public static String getMime(ContentType type) {
        if(type == null) {
            type.toString2();
        }

        return type.mimeType;
    }

    ContentType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String toString2() {
        return this.mimeType;
    }

    static {
        FORM_URLENCODED = new ContentType("application/x-www-form-urlencoded");
    }
}
