/*
 * Holds content kind codes kept multiplied by a constant, with static helpers that write a
 * request's Content-Type header from a ContentType and set a world map's response length.
 */
package unnamed;

public class ContentKind {
    final int code;
    static final ContentKind TYPE_BINARY = new ContentKind(3);
    static final ContentKind TYPE_TEXT = new ContentKind(1);

    public static void setContentType(RequestHeaders headers, ContentType contentType) {
        headers.requestHeaders.put("Content-Type", contentType.getMimeType(-1816121468));
    }

    public static void setResponseLength(WorldMap target, int length) {
        if(target == null) {
            target.getWorldMapZoom();
        }

        // Lengths below 1 leave responseLength unchanged.
        if(length >= 1) {
            target.responseLength = -1343158469 * length;
        }

    }

    ContentKind(int value) {
        this.code = -1669269303 * value;
    }
}
