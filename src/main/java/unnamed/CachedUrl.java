/*
 * Holds a URL with a volatile byte buffer and a revision stamp, and compares that stamp against
 * the shared baseRevision to tell whether the entry is stale. It also offers a static splitter
 * that breaks a string into a string-typed ValueArray. The getters read the fields directly. split
 * works alone, counting separators in one pass and copying segments in a second.
 */
package unnamed;

import java.net.URL;

public class CachedUrl {
    static int baseRevision = 1711151149;
    static final int LIMIT = 3;
    static int seed = 1090409750;
    /**
     * Volatile, so a write to revision or data on one thread is visible to the stale checks and
     * getters on another.
     */
    volatile int revision = CachedUrl.baseRevision * -1375298521;
    volatile byte[] data;
    final URL url;
    
    CachedUrl(URL url) {
        this.url = url;
    }
    
    public boolean isStaleByte(byte b) {
        try {
            // The entry is stale when the scaled base revision and the scaled instance revision
            // differ; the byte argument is not read.
            return baseRevision * 1830553691 != 2125377197 * revision;
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("eu.al(").append(')').toString()); }
    }
    
    public String getUrlString() {
        return url.toString();
    }
    
    public static boolean isStaleFor(CachedUrl cachedUrl) {
        return baseRevision * 1830553691 != 2125377197 * cachedUrl.revision;
    }
    
    public String describeUrl(int i) {
        try {
            return url.toString();
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("eu.ac(").append(')').toString()); }
    }
    
    public boolean isStale() {
        return baseRevision * 1830553691 != 2125377197 * revision;
    }
    
    public byte[] getData() {
        return data;
    }
    
    public byte[] getDataCopy() {
        return data;
    }
    
    public byte[] getDataRaw() {
        return data;
    }
    
    public String getUrlText() {
        return url.toString();
    }
    
    public byte[] readData(int i) {
        try {
            return data;
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("eu.ab(").append(')').toString()); }
    }
    
    /**
     * A null or empty separator throws, and the catch wraps it with this method's context; the
     * third argument is not read.
     */
    public static ValueArray split(String text, String separator, int i) {
        try {
            if (separator == null || separator.isEmpty()) {
                throw new RuntimeException();
            }
            int separatorLength = separator.length();
            int searchFrom = 0;
            int found = 0;
            int count = 1;
            // This first pass only sizes the array. Each match adds one segment, and the search
            // resumes after the match, so matches never overlap: for "aaa" split on "aa" the count
            // is 2.
            while ((searchFrom = text.indexOf(separator, searchFrom)) != -1) {
                count++;
                searchFrom += separatorLength;
            }
            ValueArray result = (new ValueArray(VarType.STRING_TYPE, null, count, count));
            searchFrom = 0;
            int segmentStart = 0;
            int index = 0;
            // The second pass stores the text between matches, so adjacent separators give an
            // empty string: "a,b,,c" split on "," yields a, b, an empty string and c.
            while ((found = text.indexOf(separator, searchFrom)) != -1) {
                result.getObjectArray(-1671068294)[index++] = text.substring(
                        segmentStart, found);
                searchFrom = found + separatorLength;
                segmentStart = searchFrom;
            }
            // The remainder after the last match fills the final slot. It is empty when the text
            // ends with the separator, and it is the whole text when no match is found.
            result.getObjectArray(-1671068294)[index] = text
                    .substring(segmentStart);
            return result;
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("eu.at(").append(')').toString()); }
    }
}
