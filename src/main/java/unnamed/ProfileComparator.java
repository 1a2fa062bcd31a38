/*
 * Orders WorldPlayer objects by whether their worldId is zero, in the direction fixed at
 * construction. When both are zero or both non-zero, it falls back to the inherited
 * compareNullable. The methods taking Object arguments cast their arguments and delegate to
 * compareChecked. Static helpers sit alongside it: they open random.dat into
 * GameState.randomAccess, write a settings cookie through the applet's JavaScript bridge, floor an
 * integer division, format a cookie expiry date, and allocate arrays and read a lookup table.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ProfileComparator extends ChainedComparator {
    static final int SIXTY = 60;
    final boolean ascending;
    static int counter;
    /** Vertical offset of the dragged component's siblings, stored times -1486798241. */
    static int frameTicks;
    static TextureManager textureManager;
    static Frame3[] huffmanNodes;
    static final int THREE = 3;
    static final int LIMIT = 202;
    
    /**
     * Ascending puts players with a non-zero worldId ahead of those with zero, and descending does
     * the reverse. For ascending, a non-zero first player and a zero second player give -1.
     */
    int compareWorld(WorldPlayer first, WorldPlayer second) {
        if (372329187 * first.worldId != 0) {
            if (0 == 372329187 * second.worldId) {
                return ascending ? -1 : 1;
            }
        } else if (372329187 * second.worldId != 0)
            return ascending ? 1 : -1;
        // Ties on the zero test, where both are zero or both are non-zero, go to the inherited
        // compareNullable.
        return this.compareNullable(first, second, (byte) 0);
    }
    
    @Override
    public int compare(Object first, Object second) {
        // An argument that is not a WorldPlayer throws ClassCastException, and the catch wraps it
        // with this method's context string.
        try {
            return compareChecked((WorldPlayer) first,
                    (WorldPlayer) second, -1759381139);
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("ew.compare(").append(')').toString()); }
    }
    
    public int compareObjects(Object first, Object second) {
        return compareChecked((WorldPlayer) first, (WorldPlayer) second,
                -1759381139);
    }
    
    // Uses an existing random.dat from the known directories, else opens or creates the default one.
    static void openRandomFile(byte b) {
        try {
            // An IOException anywhere in the lookup or the file creation is swallowed, leaving
            // GameState.randomAccess as it was.
            try {
                File file = new File(Node2.label, "random.dat");
                // The search over other directories runs only when random.dat is absent from
                // Node2.label. It tries each name under each directory and stops at the first file
                // that exists.
                if (!file.exists()) {
                    search:
                    for (int i = 0; i < SampleCache.names.length; i++) {
                        // Any argument other than 60 throws IllegalStateException here or in the
                        // else branch before a file is opened, and the outer catch wraps it.
                        if (b != 60) {
                            throw new IllegalStateException();
                        }
                        for (int j = 0; j < ModelIconSet.directories.length; j++) {
                            if (b != 60) {
                                return;
                            }
                            File candidate = new File(
                                    (ModelIconSet.directories[j]
                                            + SampleCache.names[i]
                                            + File.separatorChar + "random.dat"));
                            if (candidate.exists()) {
                                BufferedRandomAccess bufferedFile;
                                bufferedFile = new BufferedRandomAccess(
                                        new SeekableFile(candidate, "rw", 25L),
                                        24, 0);
                                GameState.randomAccess = bufferedFile;
                                break search;
                            }
                        }
                    }
                } else {
                    if (b != 60)
                        throw new IllegalStateException();
                    BufferedRandomAccess bufferedFile;
                    bufferedFile = new BufferedRandomAccess(
                            new SeekableFile(file, "rw", 25L), 24, 0);
                    GameState.randomAccess = bufferedFile;
                }
                // Still null here when no candidate existed. Opening in "rw" mode creates the
                // default file. Reading the first byte and writing it back at offset 0 leaves
                // existing content unchanged. An empty file gains one byte of 0xFF, because read
                // returns -1 and write keeps only the low 8 bits.
                if (GameState.randomAccess == null) {
                    RandomAccessFile rawFile;
                    rawFile = new RandomAccessFile(file, "rw");
                    int i = rawFile.read();
                    rawFile.seek(0L);
                    rawFile.write(i);
                    rawFile.seek(0L);
                    rawFile.close();
                    BufferedRandomAccess bufferedFile;
                    bufferedFile = new BufferedRandomAccess(
                            new SeekableFile(file, "rw", 25L), 24, 0);
                    GameState.randomAccess = bufferedFile;
                }
            } catch (IOException e) {
            }
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("ew.au(").append(')').toString()); }
    }
    
    public static String getLabel(EntityKind kind) {
        return kind.label;
    }
    
    /**
     * The slots start null; a negative length throws NegativeArraySizeException.
     */
    public static NodeHashTable[] newArrayOf(ScriptDefinition type, int length) {
        if (type == null) {
            type.getIntOperands();
        }
        return new NodeHashTable[length];
    }
    
    public int compareLoose(Object first, Object second) {
        return compareChecked((WorldPlayer) first,
                (WorldPlayer) second, -1759381139);
    }
    
    public ProfileComparator(boolean bool) {
        ascending = bool;
    }
    
    /**
     * Same worldId ordering as compareWorld, with no guard value.
     */
    int compareLevels(WorldPlayer first, WorldPlayer second) {
        if (372329187 * first.worldId != 0) {
            if (0 == 372329187 * second.worldId) {
                return ascending ? -1 : 1;
            }
        } else if (372329187 * second.worldId != 0)
            return ascending ? 1 : -1;
        return this.compareNullable(first, second, (byte) 0);
    }
    
    /**
     * An index outside Rotation.lookupTable throws, and the error is wrapped with this method's
     * context.
     */
    static int lookupValue(int index, int unused) {
        try {
            return Rotation.lookupTable[index];
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("ew.ab(").append(')').toString()); }
    }
    
    /**
     * Every caller in this class passes -1759381139 as the guard. Any other value throws
     * IllegalStateException whenever either player has a non-zero worldId, and the catch wraps it.
     */
    int compareChecked(WorldPlayer first, WorldPlayer second, int i) {
        try {
            if (372329187 * first.worldId != 0) {
                if (i != -1759381139)
                    throw new IllegalStateException();
                if (0 == 372329187 * second.worldId)
                    return ascending ? -1 : 1;
            } else if (372329187 * second.worldId != 0) {
                if (i != -1759381139)
                    throw new IllegalStateException();
                return ascending ? 1 : -1;
            }
            return this.compareNullable(first, second, (byte) 0);
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("ew.al(").append(')').toString()); }
    }
    
    int compareOrder(WorldPlayer first, WorldPlayer second) {
        if (372329187 * first.worldId != 0) {
            if (0 == 372329187 * second.worldId) {
                return ascending ? -1 : 1;
            }
        } else if (372329187 * second.worldId != 0)
            return ascending ? 1 : -1;
        return this.compareNullable(first, second, (byte) 0);
    }
    
    /**
     * Floors the quotient for a positive divisor. A negative dividend is raised by one before
     * Java's truncating division, and the result is then lowered by one. So -7 over 2 gives
     * (-6)/2-1 = -4, and -6 over 2 gives (-5)/2-1 = -3. A zero divisor throws ArithmeticException,
     * which the catch wraps.
     */
    public static int divideRounded(int dividend, int divisor, int unused) {
        try {
            // The unsigned shift moves the sign bit down, giving 1 for a negative dividend and 0
            // otherwise.
            int sign = dividend >>> 31;
            return (dividend + sign) / divisor - sign;
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("ew.ap(").append(')').toString()); }
    }
    
    // Stores the settings in a cookie that lasts three years, or expires it when the settings are empty.
    static void writeCookie(String url, byte b) {
        try {
            // Stored before the inner try, so this value is kept even when writing the cookie
            // below fails.
            CacheNode.cookieValue = url;
            try {
                // Applet parameters named 18 and 13 supply a prefix for the cookie name and the
                // cookie domain.
                String id = LaunchConfig.applet.getParameter(Integer
                        .toString(18));
                String domain = LaunchConfig.applet.getParameter(Integer
                        .toString(13));
                String cookie;
                cookie = ((id) + "settings=" + url
                        + "; version=1; path=/; domain=" + domain);
                String fullCookie;
                // With an empty value and an argument of 1 or less, the Throwable handler below
                // catches the IllegalStateException, so nothing is written. A null value fails at
                // isEmpty and ends the same way.
                if (url.isEmpty()) {
                    if (b <= 1) {
                        throw new IllegalStateException();
                    }
                    fullCookie = (cookie
                            + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0");
                } else {
                    // The expiry is three 365-day years after the ValueComparator.nextTimestamp
                    // value in milliseconds. Max-Age is the same span in seconds: 60*60*24*365*3 =
                    // 94,608,000.
                    fullCookie = (cookie
                            + "; Expires="
                            + formatDate((ValueComparator.nextTimestamp(
                                            1315140831)) + (long) SIXTY * 60000L * 24L * 365L * 3L)
                            + "; Max-Age=" + SIXTY * 60L * 24L * 365L * 3L);
                }
                // Backslashes are escaped before quotes, so the backslashes added for quotes are
                // not doubled and the JavaScript string literal stays well formed.
                AppletBridge.runJavascript(
                        LaunchConfig.applet, "document.cookie=\""
                                + fullCookie.replace("\\", "\\\\").replace("\"", "\\\"") + "\"", -7274478);
            } catch (Throwable throwable) {
            }
        } catch (RuntimeException re) { throw Mode3.wrapError(re, new StringBuilder().append("ew.oz(").append(')').toString()); }
    }
    
    /**
     * Applies the same worldId ordering as compareChecked in the given comparator's direction,
     * with no guard value.
     */
    public static int compareStaticProfile(ProfileComparator comparator, WorldPlayer first, WorldPlayer second) {
        // Always throws a NullPointerException for a null comparator.
        if (comparator == null) {
            return comparator.compareWorld(first, first);
        }
        if (372329187 * first.worldId != 0) {
            if (0 == 372329187 * second.worldId) {
                return comparator.ascending ? -1 : 1;
            }
        } else if (372329187 * second.worldId != 0)
            return comparator.ascending ? 1 : -1;
        return comparator.compareNullable(first, second, (byte) 0);
    }
    
    public int compareKeyed(Object first, Object second) {
        return compareChecked((WorldPlayer) first,
                (WorldPlayer) second, -1759381139);
    }
    
    int compareWorldAlt(WorldPlayer first, WorldPlayer second) {
        if (-251723650 * first.worldId != 0) {
            if (0 == 1424448792 * second.worldId) {
                return ascending ? -1 : 1;
            }
        } else if (1993338358 * second.worldId != 0)
            return ascending ? 1 : -1;
        return this.compareNullable(first, second, (byte) 0);
    }

    /**
     * The time as a cookie expiry date in GMT, in the form Thu, 01-Jan-1970 00:00:00 GMT.
     */
    static String formatDate(long time) {
        // Locale.ENGLISH fixes English day and month names. The GMT zone matches the literal
        // suffix whatever the JVM defaults are.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", java.util.Locale.ENGLISH);
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return format.format(new java.util.Date(time));
    }
}
