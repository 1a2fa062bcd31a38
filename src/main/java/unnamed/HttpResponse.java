/*
 * Wraps the outcome of an HTTP request made with HttpURLConnection: the constructor reads the
 * status, status message and header map, then reads the whole body from either the error stream or
 * the normal input stream. A second constructor builds a response with only a message, an empty
 * body and no headers. Many accessors hand back the same three fields, and each wraps any
 * RuntimeException through Mode3.wrapError with a short tag. The class also holds unrelated static
 * helpers for preference files, decimal parsing, item container slots, group refreshes and a
 * 12-bit index field.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Map;

public class HttpResponse {

    final int responseCode;
    final String responseMessage;
    final String body;
    final Map headers;

    HttpResponse(HttpURLConnection connection) throws IOException {
        // The status is stored multiplied by a constant, and every reader of this field multiplies
        // by -1841759859 before use.
        responseCode = connection.getResponseCode() * -145493691;
        responseMessage = connection.getResponseMessage();
        headers = connection.getHeaderFields();

        StringBuilder builder = new StringBuilder();
        // A product of 300 or more selects getErrorStream; below that getInputStream is used,
        // which itself throws IOException for a failed request.
        InputStream stream = (responseCode * -1841759859 >= 300) ? connection.getErrorStream() : connection.getInputStream();
        // getErrorStream can return null when the server sent no error body, and the body then
        // stays the empty string.
        if (null != stream) {
            InputStreamReader reader = new InputStreamReader(stream);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators and nothing is appended between lines, so a
                // body "a\nb" is stored as "ab".
                builder.append(line);
            }
            stream.close();
        }

        body = builder.toString();
    }

    HttpResponse(String responseMessage) {
        this.responseCode = 1932065744;
        this.responseMessage = responseMessage;
        // With null headers, every header getter returns null for a response made this way.
        this.headers = null;
        body = "";
    }

    public String getBody() {
        return body;
    }

    /**
     * The int argument has no effect on the result.
     */
    public Map getHeaders(int i) {
        try {
            return headers;
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "az.ac(" + ')');
        }
    }

    public int getResponseCode() {
        return responseCode * -1841759859;
    }

    public int getStatus() {
        return responseCode * -1841759859;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getMessage() {
        return responseMessage;
    }

    public static String getBodyOf(HttpResponse httpresponse, int i) {
        if (httpresponse == null) httpresponse.getBodyText(i);
        try {
            return httpresponse.body;
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "az.av(" + ')');
        }
    }

    /**
     * Tries the preferences file in FileCache.cacheDir first and returns it when it exists and
     * opens. An IOException there is swallowed and the fallback path is tried.
     */
    public static SeekableFile openPreferences(String name, String uid, boolean writable, byte b) {
        try {
            File primary = new File(FileCache.cacheDir, "preferences" + name + ".dat");
            if (primary.exists()) {
                if (b == 5) throw new IllegalStateException();
                try {
                    return new SeekableFile(primary, "rw", 10000L);
                } catch (IOException ioexception) {

                }
            }
            String suffix = "";
            // The suffix comes from ClientPreferences.lastId times 1604886559: a product of 33
            // gives "_rc", 34 gives "_wip", and anything else gives no suffix.
            if (1604886559 * ClientPreferences.lastId == 33) {
                if (b == 5) throw new IllegalStateException();
                suffix = "_rc";
            } else if (34 == 1604886559 * ClientPreferences.lastId) {
                if (b == 5) throw new IllegalStateException();
                suffix = "_wip";
            }
            // For example, name "2", uid "u" and suffix "_rc" give a file name ending in
            // "u_preferences2_rc.dat" under Node2.label.
            File fallback = new File(Node2.label, "jagex_" + uid + "_preferences" + name + suffix + ".dat");
            // The fallback is only read when writable is false and the file exists; otherwise
            // control goes straight to the primary file.
            if (!writable && fallback.exists()) {
                try {
                    return new SeekableFile(fallback, "rw", 10000L);
                } catch (IOException ioexception) {

                }
            }
            // This last attempt opens the primary path even when it did not exist before. Failure
            // becomes a RuntimeException, which the outer catch wraps.
            try {
                return new SeekableFile(primary, "rw", 10000L);
            } catch (IOException ioexception) {

                throw new RuntimeException();
            }
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "az.av(" + ')');
        }
    }

    public static int parseInt(CharSequence value, int i) {
        try {
            // Parsing is always in radix 10, so "42" yields 42.
            return AudioResampler.parseRadix(value, 10, true, (byte) 32);
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "az.av(" + ')');
        }
    }

    public Map getHeaderFields() {
        return headers;
    }

    public Map getHeaderMap() {
        return headers;
    }

    public String getStatusMessage() {
        return responseMessage;
    }

    public static int getResponseCodeOf(HttpResponse response, int i) {
        if (response == null) return response.getCode(i);
        try {
            return response.responseCode * -1841759859;
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "az.al(" + ')');
        }
    }

    public Map getHeadersCopy() {
        return headers;
    }

    /**
     * Looks up the container state keyed by i. When none is cached nothing changes; otherwise
     * every slot gets id -1 and quantity 0.
     */
    static void clearEntries(int i, byte b) {
        try {
            ItemContainerState state = (ItemContainerState) ItemContainerState.cache.get(i);
            if (state == null) {
                if (b == 0) throw new IllegalStateException();
                return;
            }
            // The loop is bounded by ids.length, so quantities must be at least as long as ids.
            for (int idx = 0; idx < state.ids.length; idx++) {
                state.ids[idx] = -1;
                state.quantities[idx] = 0;
            }
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "az.au(" + ')');
        }
    }

    /**
     * Refreshes the group at slot only after loadGroup reports it loaded; otherwise it returns
     * without touching groups.
     */
    static final void updateSlot(int slot, int quantity, int b) {
        try {
            if (!PairNode.sharedTable.loadGroup(slot, 1068039244)) {
                if (b >= 795714399) throw new IllegalStateException();
                return;
            }
            CountAccumulator.refreshGroup(PairNode.sharedTable.groups[slot], quantity, 547382223);
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "az.nd(" + ')');
        }
    }

    public static String getMessageOf(HttpResponse httpresponse, int i) {
        if (httpresponse == null) httpresponse.getMessageText(i);
        try {
            return httpresponse.responseMessage;
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "az.ab(" + ')');
        }
    }

    public Map getHeaderView() {
        return headers;
    }

    // Top 12 bits of the value; all ones means no index.
    static int decodeIndex(long i) {
        try {
            // The unsigned shift zero-fills, so negative inputs do not sign-extend. For example,
            // 0x0050000000000000L gives 5, and -1L gives 4095, which becomes -1.
            int j = (int) (i >>> 52 & 0xfffL);
            if (4095L == (long) j) j = -1;
            return j;
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "az.am(" + ')');
        }
    }

    public int getCode(int i) {
        try {
            return responseCode * -1841759859;
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "az.al(" + ')');
        }
    }

    public String getBodyText(int i) {
        try {
            return body;
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "az.av(" + ')');
        }
    }

    public String getMessageText(int i) {
        try {
            return responseMessage;
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "az.ab(" + ')');
        }
    }

    /**
     * STATE_IDLE and STATE_ACTIVE both hold 2.
     */
    static final int STATE_IDLE = 2;
    public static final int STATE_ACTIVE = 2;
    public static Archive cachePrimary;
    public static Archive cacheFallback;
}
