/*
 * Keeps the headers of an HTTPS request in a name-to-value map and copies them onto an
 * HttpsURLConnection. Content-Type and Authorization values are written straight into that map.
 * Accept is derived instead: each accept weight is clamped to 0..1 and stored in a second map,
 * then the Accept entry is removed and rebuilt from that map, sorted by ScoreEntryComparator, with
 * q values for weights below 1. Many operations exist both as instance methods and as static forms
 * that take the object as their first argument. Many of them rethrow runtime failures through
 * Mode3.wrapError with a short tag string.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class RequestHeaders {
   public static final String HEADER_CONTENT_TYPE = "Content-Type";

   /**
    * Removes any stale Accept entry first, so an empty weight map leaves no Accept header at all.
    * Otherwise it rebuilds the entry from the current weights.
    */
   void updateAcceptHeader() {
      this.requestHeaders.remove(HEADER_ACCEPT);
      if (!this.acceptWeights.isEmpty()) {
         this.requestHeaders.put(HEADER_ACCEPT, this.buildAcceptValue(-399845552));
      }

   }

   /**
    * Stores an Authorization header whose value is the BASIC scheme's label, one space, then the
    * token. Any failure is rethrown with the 'st.as(' tag.
    */
   public void setBasicAuthorization(String token, int guard) {
      try {
         setAuthorization(this, AuthScheme.BASIC, token, 1403791264);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.as(" + ')');
      }
   }

   /**
    * Returns the live map rather than a copy. Entries put through it skip the null and empty-name
    * checks, and an Accept entry put there is replaced on the next weight change.
    */
   public Map getHeaders() {
      return this.requestHeaders;
   }

   /**
    * Ignores a null or empty name and stores a null value as an empty string, replacing any
    * earlier value under the same name. Names are case-sensitive map keys, so 'accept' and
    * 'Accept' are separate entries. A guard of 1736746345 throws IllegalStateException instead,
    * which the catch rethrows through Mode3.wrapError.
    */
   public void putHeader(String name, String value, int guard) {
      try {
         if (null != name && !name.isEmpty()) {
            if (guard == 1736746345) {
               throw new IllegalStateException();
            }

            String newVal = "";
            if (null != value) {
               if (guard != 1736746345) {
                  newVal = value;
               } else {
                  return;
               }
            }

            this.requestHeaders.put(name, newVal);
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.ac(" + ')');
      }
   }

   public Map getHeaderMap() {
      return this.requestHeaders;
   }

   public void setContentType(ContentType contentType) {
         // Overwrites any earlier Content-Type with the MIME string of contentType.
         this.requestHeaders.put(HEADER_CONTENT_TYPE, contentType.getMimeType(-1816121468));
   }

   /**
    * Adds or replaces the type with the full weight 1.0, which renders without a q parameter.
    */
   public void addAcceptType(ContentType contentType, int guard) {
      try {
         putAcceptWeight(this, contentType, 1.0F, -1820344986);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.aj(" + ')');
      }
   }

   /**
    * Joins the MIME types of the sorted weight entries with commas and appends ';q=' only for
    * weights under 1. For two entries ordered A then B, with weights 1.0 and 0.5, the result is
    * 'A,B;q=0.5'. An empty weight map gives an empty string. A guard at or below -1062748579
    * throws once an entry exists, and each caller in this class passes a larger value.
    */
   String buildAcceptValue(int guard) {
      try {
         // The entries are copied into a list because a map's entry set cannot be sorted in place.
         List contentTypes = new ArrayList(this.acceptWeights.entrySet());
         Collections.sort(contentTypes, new ScoreEntryComparator(this));
         StringBuilder acceptValue = new StringBuilder();
         Iterator it = contentTypes.iterator();

         while (it.hasNext()) {
            if (guard <= -1062748579) {
               throw new IllegalStateException();
            }

            Map.Entry entry = (Map.Entry) it.next();
            if (acceptValue.length() > 0) {
               if (guard <= -1062748579) {
                  throw new IllegalStateException();
               }

               acceptValue.append(",");
            }

            acceptValue.append(((ContentType) entry.getKey()).getMimeType(-1816121468));
            float weight = (Float) entry.getValue();
            if (weight < 1.0F) {
               // With at most two fraction digits, 0.5 becomes '0.5', 0 becomes '0', and 0.125
               // rounds half-even to '0.12'.
               String formattedWeight = this.qualityFormat.format(weight);
               acceptValue.append(";q=").append(formattedWeight);
            }
         }

         return acceptValue.toString();
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.aa(" + ')');
      }
   }

   /**
    * Clamps the weight into 0..1 before storing it, so 1.5 is kept as 1.0 and -0.2 as 0.0. It then
    * rebuilds Accept so the header reflects the new weight at once. A repeated content type
    * replaces its earlier weight.
    */
   public static void setAcceptWeight(RequestHeaders intern, ContentType contentType, float weight) {
      if (intern == null) {
         intern.buildAcceptString();
      }

      float clamped = Math.max(0.0F, Math.min(1.0F, weight));
      intern.acceptWeights.put(contentType, clamped);
      resetAcceptStatic(intern, (short) -27509);
   }

   /**
    * For a non-null intern, a non-empty name is removed. A null or empty name does nothing. A
    * guard at or below -1473664190 returns before anything is removed.
    */
   public static void removeHeader(RequestHeaders intern, String name, int guard) {
      if (intern == null) {
         intern.removeHeaderByName(name, guard);
      } else {
         try {
            if (name != null) {
               if (guard <= -1473664190) {
                  return;
               }

               if (!name.isEmpty()) {
                  if (guard <= -1473664190) {
                     throw new IllegalStateException();
                  }

                  intern.requestHeaders.remove(name);
               }
            }
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "st.av(" + ')');
         }
      }
   }

   public void clearContentType() {
      this.requestHeaders.remove(HEADER_CONTENT_TYPE);
   }

   public static void setBasicAuthStatic(RequestHeaders intern, String token) {
      if (intern == null) {
         intern.setBasicAuth(token);
      } else {
         setAuthorization(intern, AuthScheme.BASIC, token, 1327807745);
      }

   }

   /**
    * Null or empty names are ignored rather than passed to the map.
    */
   public void removeHeaderNamed(String name) {
      if (name != null && !name.isEmpty()) {
         this.requestHeaders.remove(name);
      }
   }

   /**
    * Copies every stored header onto the connection. setRequestProperty must run before the
    * connection is connected, or URLConnection throws IllegalStateException. The order follows
    * HashMap iteration and is unspecified.
    */
   public static void applyHeadersStatic(RequestHeaders intern, HttpsURLConnection connection) {
      for (Map.Entry header : (Set<Map.Entry>) intern.requestHeaders.entrySet()) {
         connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
      }

   }

   /**
    * Uses the same storing rule as putHeader, without the guard: a null value becomes an empty
    * string.
    */
   public void putHeaderValue(String name, String value) {
      if (null != name && !name.isEmpty()) {
         String newVal = "";
         if (null != value) {
            newVal = value;
         }

         this.requestHeaders.put(name, newVal);
      }

   }

   public static void removeHeaderStatic(RequestHeaders intern, String name) {
      if (intern == null) {
         intern.removeHeaderNamed(name);
      } else if (name != null && !name.isEmpty()) {
         intern.requestHeaders.remove(name);
      }

   }

   /**
    * Writes Content-Type the same way as setContentType. Any failure, including a null
    * contentType, is wrapped with the 'st.ap(' tag.
    */
   public static void setContentTypeStatic(RequestHeaders intern, ContentType contentType, int guard) {
      if (intern == null) {
         intern.setContentTypeChecked(contentType, guard);
      } else {
         try {
            intern.requestHeaders.put(HEADER_CONTENT_TYPE, contentType.getMimeType(-1816121468));
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "st.ap(" + ')');
         }
      }

   }

   /**
    * Builds the same string as buildAcceptValue, without the guard or the exception wrapping.
    */
   String formatAcceptString() {
      List list = new ArrayList(this.acceptWeights.entrySet());
      Collections.sort(list, new ScoreEntryComparator(this));
      StringBuilder acceptValue = new StringBuilder();

      for (Map.Entry entry : (List<Map.Entry>) list) {
         if (acceptValue.length() > 0) {
            acceptValue.append(",");
         }

         acceptValue.append(((ContentType) entry.getKey()).getMimeType(-1816121468));
         float weight = (Float) entry.getValue();
         if (weight < 1.0F) {
            String formattedWeight = this.qualityFormat.format(weight);
            acceptValue.append(";q=").append(formattedWeight);
         }
      }

      return acceptValue.toString();
   }

   /**
    * Removing an absent Content-Type leaves the map unchanged.
    */
   public static void clearContentTypeStatic(RequestHeaders intern, int guard) {
      if (intern == null) {
         intern.clearContentTypeAt(guard);
      }

      try {
         intern.requestHeaders.remove(HEADER_CONTENT_TYPE);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.am(" + ')');
      }
   }

   /**
    * Uses the same remove-then-rebuild order as updateAcceptHeader.
    */
   void refreshAcceptHeader() {
      this.requestHeaders.remove(HEADER_ACCEPT);
      if (!this.acceptWeights.isEmpty()) {
         this.requestHeaders.put(HEADER_ACCEPT, this.buildAcceptValue(-785772639));
      }

   }

   /**
    * Maps header names to values. The apply methods cast each key and value to String, so only
    * strings may be stored here.
    */
   final Map requestHeaders = new HashMap();

   public Map getHeaderEntries() {
      return this.requestHeaders;
   }

   public Map getHeaderTable() {
      return this.requestHeaders;
   }

   public void addAcceptTypeDefault(ContentType contentType) {
      putAcceptWeight(this, contentType, 1.0F, -593545700);
   }

   /**
    * Clamps and stores the weight, then rebuilds Accept through resetAcceptStatic. Failures are
    * rethrown with the 'st.ag(' tag.
    */
   public static void putAcceptWeight(RequestHeaders intern, ContentType contentType, float weight, int guard) {
      if (intern == null) {
         intern.addAcceptTypeInstance(contentType, weight, guard);
      }

      try {
         float clamped = Math.max(0.0F, Math.min(1.0F, weight));
         intern.acceptWeights.put(contentType, clamped);
         resetAcceptStatic(intern, (short) -10439);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.ag(" + ')');
      }
   }

   public static void setBearerAuthorizationStatic(RequestHeaders intern, String token, int guard) {
      if (intern == null) {
         intern.setBearerAuthorization(token, guard);
      }

      try {
         setAuthorization(intern, AuthScheme.BEARER, token, 702669931);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.ah(" + ')');
      }
   }

   public void putHeaderOrEmpty(String name, String value) {
      if (null != name && !name.isEmpty()) {
         String newVal = "";
         if (null != value) {
            newVal = value;
         }

         this.requestHeaders.put(name, newVal);
      }

   }

   public Map getHeadersFor(byte guard) {
      try {
         return this.requestHeaders;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.ab(" + ')');
      }
   }

   /**
    * Formats the value as the scheme label, one space, then the token, and stores it through
    * putHeader under the fixed name. A null token becomes the text 'null', because String.format
    * renders null that way.
    */
   public static void setAuthorization(RequestHeaders intern, AuthScheme scheme, String token, int guard) {
      if (intern == null) {
         intern.setAuthorizationInstance(scheme, token, guard);
      } else {
         try {
            String headerValue = String.format("%s %s", scheme.getLabel((byte) 1), token);
            intern.putHeader("Authorization", headerValue, -527954760);
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "st.au(" + ')');
         }
      }

   }

   /**
    * Static form of the Accept string build. It reads both the weights and the formatter of
    * intern.
    */
   public static String buildAcceptStatic(RequestHeaders intern) {
      List matchedContentTypes = new ArrayList(intern.acceptWeights.entrySet());
      Collections.sort(matchedContentTypes, new ScoreEntryComparator(intern));
      StringBuilder acceptValue = new StringBuilder();

      for (Map.Entry entry : (List<Map.Entry>) matchedContentTypes) {
         if (acceptValue.length() > 0) {
            acceptValue.append(",");
         }

         acceptValue.append(((ContentType) entry.getKey()).getMimeType(-1816121468));
         float weight = (Float) entry.getValue();
         if (weight < 1.0F) {
            String qualityStr = intern.qualityFormat.format(weight);
            acceptValue.append(";q=").append(qualityStr);
         }
      }

      return acceptValue.toString();
   }

   /**
    * Replaces any existing Authorization value, so only one scheme and token pair is kept at a
    * time.
    */
   void putAuthorization(AuthScheme scheme, String token) {
      String headerValue = String.format("%s %s", scheme.getLabel((byte) 1), token);
      this.putHeader("Authorization", headerValue, 486503840);
   }

   /**
    * Copies the headers as applyHeaders does, but wraps failures, such as a call on an already
    * connected connection, with the 'st.al(' tag.
    */
   public static void applyHeadersTo(RequestHeaders intern, HttpsURLConnection connection, int guard) {
      if (intern == null) {
         intern.applyHeadersAt(connection, guard);
      }

      try {
         for (Map.Entry entry : (Set<Map.Entry>) intern.requestHeaders.entrySet()) {
            connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.al(" + ')');
      }
   }

   void writeAuthorization(AuthScheme scheme, String token) {
      String headerValue = String.format("%s %s", scheme.getLabel((byte) 1), token);
      this.putHeader("Authorization", headerValue, -19341109);
   }

   void storeAuthorization(AuthScheme scheme, String token) {
      String headerValue = String.format("%s %s", scheme.getLabel((byte) 1), token);
      this.putHeader("Authorization", headerValue, 1235345614);
   }

   public void setBasicAuth(String token) {
      setAuthorization(this, AuthScheme.BASIC, token, 657636557);
   }

   /**
    * Removal comes first so that clearing every weight also clears Accept. The rebuild runs only
    * while at least one weight remains.
    */
   public static void resetAcceptStatic(RequestHeaders intern, short guard) {
      if (intern == null) {
         intern.resetAcceptInstance(guard);
      }

      try {
         intern.requestHeaders.remove(HEADER_ACCEPT);
         if (!intern.acceptWeights.isEmpty()) {
            intern.requestHeaders.put(HEADER_ACCEPT, intern.buildAcceptValue(-784719034));
         }
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.ay(" + ')');
      }
   }

   /**
    * Builds the same 'label token' value as setAuthorization and stores it under
    * HEADER_AUTHORIZATION.
    */
   public static void setAuthorizationFor(RequestHeaders intern, AuthScheme scheme, String token) {
      if (intern == null) {
         intern.getHeaderTable();
      }

      String headerValue = String.format("%s %s", scheme.getLabel((byte) 1), token);
      intern.putHeader(HEADER_AUTHORIZATION, headerValue, 311380398);
   }

   public static void setBearerAuthStatic(RequestHeaders intern, String token) {
      if (intern == null) {
         intern.getHeaderEntries();
      }

      setAuthorization(intern, AuthScheme.BEARER, token, -4117488);
   }

   public void setBearerAuth(String token) {
      setAuthorization(this, AuthScheme.BEARER, token, 257191612);
   }

   public void setContentTypeAlt(ContentType contentType) {
      this.requestHeaders.put(HEADER_CONTENT_TYPE, contentType.getMimeType(-1816121468));
   }

   public void resetContentType() {
      this.requestHeaders.remove(HEADER_CONTENT_TYPE);
   }

   public void setBasicAuthValue(String token) {
      setAuthorization(this, AuthScheme.BASIC, token, 1540713943);
   }

   void rebuildAcceptHeader() {
      this.requestHeaders.remove(HEADER_ACCEPT);
      if (!this.acceptWeights.isEmpty()) {
         this.requestHeaders.put(HEADER_ACCEPT, this.buildAcceptValue(-913858841));
      }

   }

   public void applyHeaders(HttpsURLConnection connection) {
      for (Map.Entry header : (Set<Map.Entry>) this.requestHeaders.entrySet()) {
         connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
      }

   }

   String composeAcceptString() {
      List entries = new ArrayList(this.acceptWeights.entrySet());
      Collections.sort(entries, new ScoreEntryComparator(this));
      StringBuilder sb = new StringBuilder();

      for (Map.Entry entry : (List<Map.Entry>) entries) {
         if (sb.length() > 0) {
            sb.append(",");
         }

         sb.append(((ContentType) entry.getKey()).getMimeType(-1816121468));
         float weight = (Float) entry.getValue();
         if (weight < 1.0F) {
            String weightStr = this.qualityFormat.format(weight);
            sb.append(";q=").append(weightStr);
         }
      }

      return sb.toString();
   }

   public RequestHeaders() {
      this.acceptWeights = new HashMap();
      // The DecimalFormat uses root-locale symbols, so q values always use '.' as the decimal
      // separator.
      this.qualityFormat = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
      // Caps q values at two fraction digits; without this, the three '#' places in the pattern
      // would allow three.
      this.qualityFormat.setMaximumFractionDigits(2);
   }

   /**
    * Maps ContentType keys to Float weights, already clamped to 0..1. Every change made through
    * the methods here is followed by an Accept rebuild.
    */
   final Map acceptWeights;

   String buildAcceptString() {
      List list = new ArrayList(this.acceptWeights.entrySet());
      Collections.sort(list, new ScoreEntryComparator(this));
      StringBuilder acceptValue = new StringBuilder();

      for (Map.Entry entry : (List<Map.Entry>) list) {
         if (acceptValue.length() > 0) {
            acceptValue.append(",");
         }

         acceptValue.append(((ContentType) entry.getKey()).getMimeType(-1816121468));
         float weight = (Float) entry.getValue();
         if (weight < 1.0F) {
            String formattedWeight = this.qualityFormat.format(weight);
            acceptValue.append(";q=").append(formattedWeight);
         }
      }

      return acceptValue.toString();
   }

   /**
    * Shared by every Accept build on this instance. DecimalFormat is not synchronized.
    */
   final DecimalFormat qualityFormat;

   // Removes the element at index, shifting the following elements down by one.
   public static Object removeElementAt(ValueArray array, int index, int guard) {
      // Runs checkAccess first. The index must then be at least 0 and below the count, which is
      // taken as size times -519676011, and the guard must equal -970472589, or
      // IllegalStateException is thrown. Any other index reaches the RuntimeException, and both
      // exceptions are rethrown with the 'st.ao(' tag.
      try {
         FlaggedValueSetting.checkAccess(array, null, true, (short) 1015);
         if (index >= 0) {
            if (guard != -970472589) {
               throw new IllegalStateException();
            }

            if (index < array.size * -519676011) {
               Object removed = array.getElement(index, -536881167);
               // With a count of 5 and index 2, the two elements at 3 and 4 are copied down to 2
               // and 3, and the array is resized to 4. Removing the last index skips the copy.
               if (index < array.size * -519676011 - 1) {
                  BufferOps.copyArrayElements(array, index + 1, array, index, array.size * -519676011 - (index + 1), 1371181845);
               }

               // Shrinking by one after the shift drops the final slot, which by then repeats its
               // neighbour.
               array.resizeChecked(-519676011 * array.size - 1, (byte) 34);
               return removed;
            }
         }

         throw new RuntimeException();
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.ao(" + ')');
      }
   }

   /**
    * Instance form of removeHeader, with the same guard rule and tag.
    */
   public void removeHeaderByName(String name, int guard) {
      try {
         if (name != null) {
            if (guard <= -1473664190) {
               return;
            }

            if (!name.isEmpty()) {
               if (guard <= -1473664190) {
                  throw new IllegalStateException();
               }

               this.requestHeaders.remove(name);
            }
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.av(" + ')');
      }
   }

   void setAuthorizationInstance(AuthScheme scheme, String token, int guard) {
      try {
         String headerValue = String.format("%s %s", scheme.getLabel((byte) 1), token);
         this.putHeader(HEADER_AUTHORIZATION, headerValue, -527954760);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.au(" + ')');
      }
   }

   public void setBearerAuthorization(String token, int guard) {
      try {
         setAuthorization(this, AuthScheme.BEARER, token, 702669931);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.ah(" + ')');
      }
   }

   /**
    * Stores on the given instance using the same null and empty-name rules as putHeader.
    */
   public static void putHeaderStatic(RequestHeaders intern, String name, String value) {
      if (intern == null) {
         intern.setBasicAuthValue(name);
      }

      if (null != name && !name.isEmpty()) {
         String newVal = "";
         if (null != value) {
            newVal = value;
         }

         intern.requestHeaders.put(name, newVal);
      }
   }

   public void setContentTypeChecked(ContentType contentType, int guard) {
      try {
         this.requestHeaders.put(HEADER_CONTENT_TYPE, contentType.getMimeType(-1816121468));
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.ap(" + ')');
      }
   }

   /**
    * Instance form of putAcceptWeight: clamp, store, then rebuild Accept.
    */
   void addAcceptTypeInstance(ContentType contentType, float weight, int guard) {
      try {
         float clamped = Math.max(0.0F, Math.min(1.0F, weight));
         this.acceptWeights.put(contentType, clamped);
         resetAcceptStatic(this, (short) -10439);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.ag(" + ')');
      }
   }

   /**
    * Instance form of resetAcceptStatic, using the same order and tag.
    */
   void resetAcceptInstance(short guard) {
      try {
         this.requestHeaders.remove(HEADER_ACCEPT);
         if (!this.acceptWeights.isEmpty()) {
            this.requestHeaders.put(HEADER_ACCEPT, this.buildAcceptValue(-784719034));
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.ay(" + ')');
      }
   }

   public void applyHeadersAt(HttpsURLConnection connection, int guard) {
      try {
         for (Map.Entry stringStringEntry : (Set<Map.Entry>) this.requestHeaders.entrySet()) {
            connection.setRequestProperty((String) stringStringEntry.getKey(), (String) stringStringEntry.getValue());
         }

      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.al(" + ')');
      }
   }

   public void clearContentTypeAt(int guard) {
      try {
         this.requestHeaders.remove(HEADER_CONTENT_TYPE);
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "st.am(" + ')');
      }
   }

   /**
    * Written by the authorization helpers through putHeader, which replaces rather than appends.
    */
   static final String HEADER_AUTHORIZATION = "Authorization";

   static final String HEADER_ACCEPT = "Accept";

   /**
    * Equals the maximum fraction digits set on qualityFormat in the constructor.
    */
   static final int FRACTION_DIGITS = 2;
}
