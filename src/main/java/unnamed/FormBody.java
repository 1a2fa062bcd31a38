/*
 * Turns a map of string parameters into a URL-encoded query string and exposes it as UTF-8 bytes
 * through the HttpBody methods. Each byte-returning method goes through encodeParams. encodeQuery,
 * encodeAll and buildQuery repeat the same loop without the tag guard or the error wrapping.
 * encodeSafe does the same work but rethrows the checked encoding exception undeclared. Every
 * method reads the params map without changing it.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class FormBody implements HttpBody {

    /**
     * Keys and values must be Strings, or the casts in the encoding loops throw
     * ClassCastException; pairs come out in the map's own iteration order.
     */
    final Map params;

    static final int MAX_ENTRIES = 2;



    @Override
    public byte[] getBytes(int check) throws UnsupportedEncodingException {
        try {
            return encodeParams(this, (byte)-34).getBytes("UTF-8");
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("un.ab(").append(')').toString());
        }
    }

    /**
     * Both content-type getters return null, so this body reports no content type of its own.
     */
    @Override
    public ContentType getContentType(int check) {
        try {
            return null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("un.al(").append(')').toString());
        }
    }

    @Override
    public ContentType getContentType() {
        return null;
    }

    @Override
    public byte[] toBytes() throws UnsupportedEncodingException {
        return encodeParams(this, (byte)12).getBytes("UTF-8");
    }

      /**
       * Builds "?k1=v1&k2=v2" by appending "key=value&" per entry, dropping the final '&' and
       * putting '?' in front. For {a: "1 2", b: "x"} in that order, the loop gives "a=1+2&b=x&",
       * and the method returns "?a=1+2&b=x". A null body throws NullPointerException from the call
       * on it.
       */
      public static String encodeParams(FormBody body, byte check) throws UnsupportedEncodingException {
          if(body == null) {
              body.encodeSafe(check);
          }

        try {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = body.params.entrySet().iterator();

            while(iterator.hasNext()) {
                // With a tag of -1, any non-empty map throws IllegalStateException before its
                // first entry is read; an empty map still returns "".
                if(check == -1) {
                    throw new IllegalStateException();
                }

                Map.Entry entry = (Map.Entry)iterator.next();
                // URLEncoder with UTF-8 turns spaces into '+' and escapes '&' and '=', so values
                // cannot break the pair structure.
                String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
                String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
                builder.append(key).append("=").append(value).append("&");
            }

            // An empty map gives an empty string with no '?', so callers can append the result to
            // a URL unconditionally.
            if (builder.length() == 0) {
                return "";
            } else {
                // The last character is always the trailing '&' here because the builder is
                // non-empty only after at least one pair.
                builder.deleteCharAt(builder.length() - 1);
                builder.insert(0, "?");
                return builder.toString();
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, new StringBuilder().append("un.ap(").append(')').toString());
        }
    }

    @Override
    public byte[] encode() throws UnsupportedEncodingException {
        return encodeParams(this, (byte)-80).getBytes("UTF-8");
    }



    @Override
    public byte[] getBody() throws UnsupportedEncodingException {
        return encodeParams(this, (byte)3).getBytes("UTF-8");
    }

    /**
     * Same output as encodeParams, without the tag check and without the error wrapping.
     */
    public String encodeQuery() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
            String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
            builder.append(key).append("=").append(value).append("&");
        }

        if (builder.length() == 0) {
            return "";
        } else {
            builder.deleteCharAt(builder.length() - 1);
            builder.insert(0, "?");
            return builder.toString();
        }
    }

    /**
     * Same loop as encodeParams; on a null body the call on it throws NullPointerException.
     */
    public static String encodeAll(FormBody body) throws UnsupportedEncodingException {
        if(body == null) {
            body.encode();
        }

        StringBuilder builder = new StringBuilder();
        Iterator iterator = body.params.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
            String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
            builder.append(key).append("=").append(value).append("&");
        }

        if (builder.length() == 0) {
            return "";
        } else {
            builder.deleteCharAt(builder.length() - 1);
            builder.insert(0, "?");
            return builder.toString();
        }
    }

    @Override
    public byte[] getContent() throws UnsupportedEncodingException {
        return encodeParams(this, (byte)-34).getBytes("UTF-8");
    }

    public String buildQuery() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
            String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
            builder.append(key).append("=").append(value).append("&");
        }

        if (builder.length() == 0) {
            return "";
        } else {
            builder.deleteCharAt(builder.length() - 1);
            builder.insert(0, "?");
            return builder.toString();
        }
    }

    public FormBody(Map params) {
        this.params = params;
    }

    /**
     * Instance form of encodeParams: runtime failures are wrapped by Mode3.wrapError. The outer
     * catch rethrows anything, including the checked UnsupportedEncodingException, so the method
     * needs no throws clause.
     */
    public String encodeSafe(byte check) {
        try {
            try {
                StringBuilder builder = new StringBuilder();
                Iterator iterator = params.entrySet().iterator();

                while(iterator.hasNext()) {
                    if(check == -1) {
                        throw new IllegalStateException();
                    }

                    Map.Entry entry = (Map.Entry)iterator.next();
                    String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
                    String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
                    builder.append(key).append("=").append(value).append("&");
                }

                if (builder.length() == 0) {
                    return "";
                }

                builder.deleteCharAt(builder.length() - 1);
                builder.insert(0, "?");
                return builder.toString();
            } catch (RuntimeException e) {
                throw Mode3.wrapError(e, "un.ap(" + ')');
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
