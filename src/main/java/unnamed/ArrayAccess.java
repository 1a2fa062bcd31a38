/*
 * Holds a decoded map region header and its tile body, and two static helpers for the client's
 * widget and sound handling. A header decoder must run first: it reads, in fixed order, a mode
 * byte and then baseX, identity, sizeY, sizeX, version, plane, revision, size, regionX, regionY,
 * archiveKey and fileId. A body decoder then caps identity at 4 levels and sizes the per-level
 * 64-by-64 arrays from it. It checks that a type byte and four key bytes agree with the header
 * before reading an 8-by-8 block of tiles through readTileOrThrow. equals and hashCode treat
 * revision, size, regionX and regionY as the region's key. setupScene starts a widget drag, and
 * spawnGroundItems picks a weighted entry and queues it in ProjectileQueue.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ArrayAccess extends MapRegionLoader {

    static byte[][][] blockFlags;
    /**
     * Like the other scaled fields here, each header decoder writes a buffer value times a
     * constant, and each accessor multiplies by its own constant to read it back.
     */
    int plane;
    int regionX;
    int regionY;
    int version;

    /**
     * Returns plane times a fixed multiplier; the int parameter is never read, and any
     * RuntimeException is rethrown through Mode3.wrapError with a tag string.
     */
    int getPlane(int unused) {
        try {
            return plane * -2122069667;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "lb.ah(" + ')');
        }
    }

    /**
     * The reads are sequential, so their order is the wire format: moving one read shifts every
     * later field. A first byte that differs from the scaled STANDARD mode id throws
     * IllegalStateException before any field is written.
     */
    void decodeHeader(Buffer3 buffer, byte unused) {
        try {
            // The mode byte is consumed by this comparison, so the next read starts at baseX.
            if(Buffer3.readUnsignedByteStatic(buffer, (byte)5) != (SceneUpdater.STANDARD.modeId * 59685367)) {
                throw new IllegalStateException("");
            } else {
                baseX = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 49530733;
                identity = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -60570331;
                sizeY = buffer.readUShortAlt(679541709) * 1427356397;
                sizeX = buffer.readUShortAlt(40844028) * 1938186251;
                version = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -543371487;
                plane = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 1398461173;
                revision = buffer.readUShortAlt(1328365793) * 467688497;
                size = buffer.readUShortAlt(1023004483) * 740359707;
                regionX = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -1851901529;
                regionY = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 4222847;
                // archiveKey and fileId come from the variable-length smart readers, not
                // fixed-width ones, so their byte counts depend on the data.
                archiveKey = buffer.readSmartNullable(-2006518295) * -696574769;
                fileId = buffer.readSmartNullable(-2145497479) * -1892410837;
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "lb.al(" + ')');
        }
    }

    /**
     * Static form of equals: a null region fails with NullPointerException through the call on it,
     * and a non-ArrayAccess other gives false.
     */
    public static boolean equalsStatic(ArrayAccess region, Object other) {
        if(region == null) {
            region.getRevision2();
        }

        if(!(other instanceof ArrayAccess)) {
            return false;
        } else {
            ArrayAccess otherRegion = (ArrayAccess)other;
            // Checks revision, size, regionX and then regionY, returning false at the first
            // mismatch; plane, version and baseX play no part.
            return (region.revision * 1371372753) != (1371372753 * otherRegion.revision)?false:((otherRegion.size * 1571400723) != (region.size * 1571400723)?false:((region.regionX * 1780932119) != (otherRegion.regionX * 1780932119)?false:otherRegion.regionY * 726618239 == 726618239 * region.regionY));
        }
    }

    @Override
    public int hashCode() {
        try {
            // ORs the four key values into one int at shifts 0, 8, 16 and 24; if they are 3, 5, 1
            // and 2 the result is 0x02010503. Nothing is masked, so a value above 255 spills into
            // its neighbour's bits, but equal keys still give equal hashes.
            return this.revision * 1371372753 | (1571400723 * this.size << 8) | (1780932119 * this.regionX << 16) | (726618239 * this.regionY << 24);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "lb.hashCode(" + ')');
        }
    }

    /**
     * Scales version with a different multiplier from getRevision2 and getRevisionAt, so these
     * three accessors do not return the same number.
     */
    int getVersion() {
        return 251874878 * version;
    }

    int getRegionX() {
        return -789721444 * regionX;
    }

    int getRegionXAlt(short unused) {
        try {
            return regionX * 1780932119;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "lb.ap(" + ')');
        }
    }

    int getPlaneValue() {
        return plane * -2122069667;
    }

    /**
     * Walks the same four key fields as equals, but each comparison scales its two sides by
     * different constants, so its result can differ from equals for the same pair.
     */
    public boolean matchesKey(Object other) {
        if(!(other instanceof ArrayAccess)) {
            return false;
        } else {
            ArrayAccess key = (ArrayAccess)other;
            return (revision * 1371372753) != (-1155380360 * key.revision)?false:((-108388880 * key.size) != (1513563991 * size)?false:((1672857935 * regionX) != (key.regionX * 1780932119)?false:key.regionY * 726618239 == 2132933471 * regionY));
        }
    }

    /**
     * Like matchesKey, this mixes multipliers within each comparison; only the revision test uses
     * the same constant on both sides.
     */
    public boolean matchesKeyAlt(Object other) {
        if(!(other instanceof ArrayAccess)) {
            return false;
        } else {
            ArrayAccess key = (ArrayAccess)other;
            return (this.revision * 1371372753) != (1371372753 * key.revision)?false:((940507036 * key.size) != (size * 1571400723)?false:((1233056227 * regionX) != (1780932119 * key.regionX)?false:key.regionY * -1540003513 == 726618239 * regionY));
        }
    }

    /**
     * Must follow a header decoder, because identity sets the number of levels and the key bytes
     * are checked against header fields. Every mismatch throws IllegalStateException.
     */
    @Override
    void decodeUnderlays(Buffer3 buffer) {
        // Caps the level count at 4; a header identity of 6 gives Math.min(6, 4) = 4 levels,
        // stored back scaled.
        this.identity = Math.min(489737901 * this.identity, 4) * -60570331;
        // Only one underlay level is kept, while overlays, shapes, orientations and locObjects get
        // one level per identity.
        this.underlays = new short[1][64][64];
        this.overlays = new short[this.identity * 489737901][64][64];
        this.shapes = new byte[this.identity * 489737901][64][64];
        this.orientations = new byte[489737901 * this.identity][64][64];
        this.locObjects = new Compressor[this.identity * 489737901][64][64][];
        // The type byte must match the scaled LINEAR mode id, or decoding stops here.
        int fileType = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
        if(765760583 * InterpolationMode.LINEAR.modeId != fileType) {
            throw new IllegalStateException("");
        }
        int newSizeX = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
        int newSizeY = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
        int newRegionX = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
        int newRegionY = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
        // The four bytes after the type must equal revision, size, regionX and regionY as read in
        // the header; otherwise control falls through to the throw below.
        if(1371372753 * this.revision == newSizeX && 1571400723 * this.size == newSizeY && (newRegionX == this.regionX * 1780932119 && newRegionY == this.regionY * 726618239)) {
            // 8 by 8 gives 64 readTileOrThrow calls, each consuming its tile's bytes in x-major
            // order.
            for(int x = 0; x < 8; ++x) {
                for(int y = 0; y < 8; ++y) {
                    // Tile coordinates are the scaled regionX and regionY plus the 0 to 7 loop
                    // offsets.
                    this.readTileOrThrow(x + 1362555064 * this.regionX, 1517978616 * this.regionY + y, buffer, -729969503);
                }
            }
            return;
        }
        throw new IllegalStateException("");
    }

    int getRegionY(int unused) {
        try {
            return regionY * 726618239;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "lb.am(" + ')');
        }
    }

    /**
     * Follows the same sequence as decodeUnderlays (cap levels, allocate, check the type byte,
     * check the four key bytes, read 8-by-8 tiles), but with its own multipliers and dimension
     * constants.
     */
    void decodeTilesAlt(Buffer3 buffer) {
        this.identity = Math.min(-817472831 * this.identity, 4) * -60570331;
        this.underlays = new short[1][1011686538][1622613508];
        this.overlays = new short[this.identity * 489737901][-1779685080][-2076548617];
        this.shapes = new byte[this.identity * 2069683552][64][-1158643724];
        this.orientations = new byte[-1073448785 * this.identity][906810155][64];
        this.locObjects = new Compressor[this.identity * -482684738][1688664001][-934541788][];
        int fileType = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
        if(-846963554 * InterpolationMode.LINEAR.modeId != fileType) {
            throw new IllegalStateException("");
        }
        int newSizeX = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
        int newSizeY = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
        int newRegionX = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
        int newRegionY = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
        if(736603535 * this.revision == newSizeX && -1298613711 * this.size == newSizeY && newRegionX == this.regionX * -1763601064 && newRegionY == this.regionY * 878286877) {
            for(int x = 0; x < 8; ++x) {
                for(int y = 0; y < 8; ++y) {
                    this.readTileOrThrow(x + 1338735866 * this.regionX, -267768383 * this.regionY + y, buffer, -729969503);
                }
            }
            return;
        }
        throw new IllegalStateException("");
    }

    int getRegionXEncoded() {
        return regionX * 262167309;
    }

    /**
     * Same read order as the two-argument decodeHeader, but several fields use other multipliers,
     * and failures are not wrapped by Mode3.wrapError.
     */
    @Override
    void decodeHeader(Buffer3 buffer) {
        if(Buffer3.readUnsignedByteStatic(buffer, (byte)5) != 1870168100 * SceneUpdater.STANDARD.modeId) {
            throw new IllegalStateException("");
        }
        baseX = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 1566600523;
        identity = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -857656592;
        sizeY = buffer.readUShortAlt(-33870503) * -1332863046;
        sizeX = buffer.readUShortAlt(1965738095) * 1938186251;
        version = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -543371487;
        plane = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 1255780821;
        revision = buffer.readUShortAlt(974489678) * 1926132696;
        size = buffer.readUShortAlt(2109108484) * 740359707;
        regionX = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -1851901529;
        regionY = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 4222847;
        archiveKey = buffer.readSmartNullable(-1271461282) * -1713481446;
        fileId = buffer.readSmartNullable(-1664427346) * -1892410837;
    }

    /**
     * A third copy of the header read order, again with its own set of multipliers per field.
     */
    void parseHeader(Buffer3 buffer) {
        if(Buffer3.readUnsignedByteStatic(buffer, (byte)5) != 905563540 * SceneUpdater.STANDARD.modeId) {
            throw new IllegalStateException("");
        }
        baseX = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 49530733;
        identity = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -60570331;
        sizeY = buffer.readUShortAlt(3449388) * 1427356397;
        sizeX = buffer.readUShortAlt(1827087357) * 1049105910;
        version = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 1778157885;
        plane = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -1205401064;
        revision = buffer.readUShortAlt(1836566307) * 467688497;
        size = buffer.readUShortAlt(390105700) * -121897781;
        regionX = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -406227771;
        regionY = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 4222847;
        archiveKey = buffer.readSmartNullable(-1588822512) * -869192985;
        fileId = buffer.readSmartNullable(-1173272958) * -1892410837;
    }

    /**
     * Static header decoder that writes into the given region; a null region fails with
     * NullPointerException before any byte is read.
     */
    public static void decodeHeaderStatic(ArrayAccess region, Buffer3 buffer) {
        if(region == null) {
            region.getVersion();
        }
        if(Buffer3.readUnsignedByteStatic(buffer, (byte)5) != 1734787791 * SceneUpdater.STANDARD.modeId) {
            throw new IllegalStateException("");
        }
        region.baseX = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -982288461;
        region.identity = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -60570331;
        region.sizeY = buffer.readUShortAlt(218572630) * -1214847579;
        region.sizeX = buffer.readUShortAlt(-381841934) * 1938186251;
        region.version = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -543371487;
        region.plane = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 1375241088;
        region.revision = buffer.readUShortAlt(1955897775) * 467688497;
        region.size = buffer.readUShortAlt(1969011779) * 740359707;
        region.regionX = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * 187323690;
        region.regionY = Buffer3.readUnsignedByteStatic(buffer, (byte)5) * -1291809403;
        region.archiveKey = buffer.readSmartNullable(-832408208) * -696574769;
        region.fileId = buffer.readSmartNullable(-1379643251) * -1367560242;
    }

    /**
     * Forwards to FlaggedValueSetting.checkAccess with the flag true and a fixed short, wrapping
     * any RuntimeException with a tag.
     */
    static void applyConfig(ValueArray buffer, VarType arrayConstants, int unused) {
        try {
            FlaggedValueSetting.checkAccess(buffer, arrayConstants, true, (short)1707);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "lb.ae(" + ')');
        }
    }

    /**
     * Despite its name, the int parameter steers control flow: at each stage a value of
     * -1381494482 or above makes the method throw or return early. Only values below it can reach
     * the tile loop.
     */
    @Override
    void decodeBody(Buffer3 buffer, int unused) {
        try {
            // Same sizing as decodeUnderlays: at most 4 levels, and a single underlay level.
            this.identity = Math.min(this.identity * 489737901, 4) * -60570331;
            this.underlays = new short[1][64][64];
            this.overlays = new short[this.identity * 489737901][64][64];
            this.shapes = new byte[this.identity * 489737901][64][64];
            this.orientations = new byte[this.identity * 489737901][64][64];
            this.locObjects = new Compressor[this.identity * 489737901][64][64][];
            int type = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
            if(765760583 * InterpolationMode.LINEAR.modeId != type) {
                // A type mismatch throws either way; the threshold only picks which
                // IllegalStateException is created.
                if(unused >= -1381494482) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException("");
            } else {
                int newSizeX = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
                int newSizeY = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
                int newRegionX = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
                int newRegionY = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
                // With a matching revision byte and a parameter at or above the threshold, this
                // throws even though the data matched.
                if(1371372753 * this.revision == newSizeX) {
                    if(unused >= -1381494482) {
                        throw new IllegalStateException();
                    }
                    if(1571400723 * this.size == newSizeY) {
                        if(unused >= -1381494482) {
                            return;
                        }
                        if(newRegionX == this.regionX * 1780932119) {
                            if(unused >= -1381494482) {
                                return;
                            }
                            if(newRegionY == this.regionY * 726618239) {
                                // Reached only when all four key bytes match and the parameter is
                                // below the threshold.
                                for(int x = 0; x < 8; ++x) {
                                    if(unused >= -1381494482) {
                                        throw new IllegalStateException();
                                    }
                                    for(int y = 0; y < 8; ++y) {
                                        this.readTileOrThrow(x + 1362555064 * this.regionX, y + this.regionY * 1517978616, buffer, -729969503);
                                    }
                                }
                                return;
                            }
                            if(unused >= -1381494482) {
                                return;
                            }
                        }
                    }
                }
                // Any key byte that does not match the header ends here.
                throw new IllegalStateException("");
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "lb.ab(" + ')');
        }
    }

    /**
     * Equality uses only revision, size, regionX and regionY, the same four fields hashCode packs,
     * so the two stay consistent.
     */
    @Override
    public boolean equals(Object other) {
        try {
            if(!(other instanceof ArrayAccess)) {
                return false;
            } else {
                ArrayAccess otherArrayAccess = (ArrayAccess)other;
                return (1371372753 * this.revision) != (1371372753 * otherArrayAccess.revision)?false:((1571400723 * otherArrayAccess.size) != (1571400723 * this.size)?false:((1780932119 * this.regionX) != (1780932119 * otherArrayAccess.regionX)?false:otherArrayAccess.regionY * 726618239 == 726618239 * this.regionY));
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "lb.equals(" + ')');
        }
    }

    /**
     * Reads version, not revision, scaled by the multiplier getRevisionAt also uses.
     */
    int getRevision2() {
        return 770929889 * version;
    }

    int getRevisionAt(int unused) {
        try {
            return version * 770929889;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "lb.ac(" + ')');
        }
    }

    /**
     * Every field stays 0 until a header decoder runs.
     */
    ArrayAccess() {}

    int getPlaneRaw() {
        return plane * -2122069667;
    }

    int getPlaneScaled() {
        return plane * 1260117318;
    }

    int getRegionYRaw() {
        return regionY * 726618239;
    }

    public int computeHash() {// same as hashCode
        return revision * 1371372753 | (1571400723 * size << 8) | (1780932119 * regionX << 16) | (726618239 * regionY << 24);
    }

    @Override
    void decodeOverlays(Buffer3 buffer) {
        // Scales identity with a different multiplier from decodeUnderlays before applying the cap
        // of 4.
        this.identity = Math.min(-1507798588 * this.identity, 4) * -60570331;
        this.underlays = new short[1][-46054122][64];
        this.overlays = new short[this.identity * 489737901][64][64];
        this.shapes = new byte[this.identity * 489737901][64][1191581983];
        this.orientations = new byte[846498874 * this.identity][64][-729498028];
        this.locObjects = new Compressor[this.identity * -276583997][64][64][];
        int fileType = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
        // The same checks as decodeUnderlays, except that each mismatch throws at its own branch.
        if(InterpolationMode.LINEAR.modeId * 765760583 != fileType) {
            throw new IllegalStateException("");
        } else {
            int newSizeX = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
            int newSizeY = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
            int newRegionX = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
            int newRegionY = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
            if(revision * 1371372753 == newSizeX) {
                if((1571400723 * size == newSizeY)) {
                    if(newRegionX == this.regionX * 1780932119 && newRegionY == this.regionY * 440822173) {
                        for(int x = 0; x < 8; ++x) {
                            for(int y = 0; y < 8; ++y) {
                                this.readTileOrThrow(-1430633395 * this.regionX + x, 779654544 * this.regionY + y, buffer, -729969503);
                            }
                        }

                    } else {
                        throw new IllegalStateException("");
                    }
                } else {
                    throw new IllegalStateException("");
                }
            } else {
                throw new IllegalStateException("");
            }
        }
    }

    int getRegionYScaled() {
        return 726618239 * regionY;
    }

    int getRevision2Type() {// same as getRevisionAt
        return version * 770929889;
    }

    /**
     * Runs only when no widget is being dragged and clicks are not locked, and the last argument
     * must equal 462586014 or an IllegalStateException is thrown. It sets clickedWidget to parent,
     * finds the ancestor that becomes clickedWidgetParent and records the click position. If the
     * menu has entries, it copies the last entry into Heightmap.selectedBounds.
     */
    static final void setupScene(Actor3 parent, int setupType, int value, int unuse) {
        try {
            if(client.clickedWidget == null) {
                if(unuse != 462586014) {
                    throw new IllegalStateException();
                }

                if(!client.clickLocked) {
                    if(parent != null) {
                        // bits 17-19 of the widget flags tell how many parent levels to climb
                        Actor3 childWidget = parent;
                        // For flags 0x40000, (0x40000 >> 17) & 7 is 2, so the loop below performs
                        // two parent lookups.
                        int levels = ArrayUtils2.resolveFlags(childWidget, 0) >> 17 & 7;
                        Actor3 ancestor;
                        if(levels != 0) {
                            int level = 0;
                            while(true) {
                                if(level >= levels) {
                                    ancestor = childWidget;
                                    break;
                                }
                                if(unuse != 462586014) {
                                    throw new IllegalStateException();
                                }
                                // Each step looks the parent up by parentId in the shared table; a
                                // missing group ends the climb with no ancestor.
                                childWidget = PairNode.sharedTable.getGroup(-8451855 * childWidget.parentId, 1942701480);
                                if(childWidget == null) {
                                    if(unuse != 462586014) {
                                        throw new IllegalStateException();
                                    }
                                    ancestor = null;
                                    break;
                                }
                                ++level;
                            }
                        } else {
                            ancestor = null;
                        }

                        Actor3 widget = ancestor;
                        if(widget == null) {
                            if(unuse != 462586014) {
                                throw new IllegalStateException();
                            }
                            // With no ancestor found, or a level count of 0, parent.parentWidget
                            // is the fallback.
                            widget = parent.parentWidget;
                        }

                        // The drag starts only if some ancestor or parent widget exists; otherwise
                        // nothing changes and the method returns.
                        if(widget != null) {
                            if(unuse != 462586014) {
                                throw new IllegalStateException();
                            }
                            client.clickedWidget = parent;
                            Actor3 current = parent;
                            // Repeats the same climb from parent; its result, or the parentWidget
                            // fallback, becomes clickedWidgetParent.
                            int depth = ArrayUtils2.resolveFlags(current, 0) >> 17 & 7;
                            Actor3 target;
                            if(0 != depth) {
                                int step = 0;
                                while(true) {
                                    if(step >= depth) {
                                        target = current;
                                        break;
                                    }
                                    if(unuse != 462586014) {
                                        throw new IllegalStateException();
                                    }
                                    current = PairNode.sharedTable.getGroup(-8451855 * current.parentId, -1771468325);
                                    if(null == current) {
                                        if(unuse != 462586014) {
                                            throw new IllegalStateException();
                                        }
                                        target = null;
                                        break;
                                    }
                                    ++step;
                                }
                            } else {
                                // At depth 0 a wrong last argument returns here instead of
                                // throwing, leaving clickedWidget set but clickedWidgetParent
                                // untouched.
                                if(unuse != 462586014) {
                                    return;
                                }
                                target = null;
                            }

                            Actor3 widgetF = target;
                            if(null == widgetF) {
                                if(unuse != 462586014) {
                                    throw new IllegalStateException();
                                }
                                widgetF = parent.parentWidget;
                            }

                            client.clickedWidgetParent = widgetF;
                            // The setupType and value arguments become the stored drag start
                            // coordinates, and lastTick and clickMoved are reset for the new drag.
                            client.dragClickX = 1080145157 * setupType;
                            client.dragClickY = value * 1543223971;
                            AnimationState2.lastTick = 0;
                            client.clickMoved = false;
                            client.onWidgetClick(-1);
                            // Index of the last menu entry: a count of 3 gives 2, and an empty
                            // menu gives -1, which skips the copy.
                            int bbTargetIndex = -1208434705 * client.menu.count - 1;
                            if(bbTargetIndex != -1) {
                                if(unuse != 462586014) {
                                    return;
                                }
                                Heightmap.selectedBounds = new Bounds();
                                // bbTargetIndex was taken before resetMenu runs, so it refers to
                                // the entry count from before the reset.
                                client.resetMenu(-1);
                                Heightmap.selectedBounds.depth = client.menu.params0[bbTargetIndex] * 1088196725;
                                Heightmap.selectedBounds.startX = -1747401793 * client.menu.params1[bbTargetIndex];
                                Heightmap.selectedBounds.startY = client.menu.opcodes[bbTargetIndex] * 2055132379;
                                Heightmap.selectedBounds.startZ = -955308647 * client.menu.identifiers[bbTargetIndex];
                                Heightmap.selectedBounds.count = -1641920035 * client.menu.itemIds[bbTargetIndex];
                                Heightmap.selectedBounds.label = client.menu.options[bbTargetIndex];
                                Heightmap.selectedBounds.title = client.menu.targets[bbTargetIndex];
                                Heightmap.selectedBounds.flags = client.menu.worldIds[bbTargetIndex] * -1087382201;
                                Heightmap.selectedBounds.ready = client.menu.entryFlags[bbTargetIndex];
                            }
                            return;
                        }
                    }
                    return;
                }

                // When clicks are locked, only this argument check runs and no state is set.
                if(unuse != 462586014) {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "lb.nz(" + ')');
        }
    }

    /**
     * Returns early when ProjectileQueue already holds 50 entries or more, or when frameGroups is
     * missing or has no entry for unique. From the list it picks one SpriteInfo, checks the
     * matching volume setting, and queues it with ProjectileQueue.insertEntry. A last argument of
     * -1188560207 or above throws or returns at each stage, so only smaller values can queue
     * anything.
     */
    public static void spawnGroundItems(WorldViewImpl world, AnimationFrame animationFrame, int unique, int x, int y, boolean flag, int unuse) {
        try {
            if(ProjectileQueue.count * -1498051649 >= 50) {
                if(unuse >= -1188560207) {
                    throw new IllegalStateException();
                }

                return;
            }

            if(animationFrame.frameGroups != null) {
                if(unuse >= -1188560207) {
                    throw new IllegalStateException();
                }

                if(animationFrame.frameGroups.containsKey(unique)) {
                    ArrayList itemToSpawn = (ArrayList)animationFrame.frameGroups.get(unique);
                    if(itemToSpawn.isEmpty()) {
                        return;
                    }

                    int itemIndex = 0;
                    // A single-entry list always uses index 0 and skips the weighted roll.
                    if(itemToSpawn.size() > 1) {
                        if(unuse >= -1188560207) {
                            return;
                        }

                        // weighted pick: roll 1..100 against the running sum of weights
                        int item = 1 + (int)(Math.random() * 100.0D);
                        int chance = 0;
                        Iterator iterator = itemToSpawn.iterator();

                        while(iterator.hasNext()) {
                            if(unuse >= -1188560207) {
                                throw new IllegalStateException();
                            }

                            SpriteInfo framespn = (SpriteInfo)iterator.next();
                            // With scaled widths 30 and 70 and a roll of 45: entry 0 covers 0 to
                            // 29, so 45 is not below 30; entry 1 covers 30 to 99, so 45 < 100
                            // breaks at index 1.
                            int lastChance = chance;
                            chance += framespn.width * -1067312029;
                            if(lastChance <= item) {
                                if(unuse >= -1188560207) {
                                    throw new IllegalStateException();
                                }

                                if(item < chance) {
                                    if(unuse >= -1188560207) {
                                        return;
                                    }
                                    break;
                                }
                            }

                            ++itemIndex;
                        }

                        // If the widths sum to no more than the roll (widths summing to 100 with a
                        // roll of 100, for instance), no entry matches and nothing is queued.
                        if(itemIndex >= itemToSpawn.size()) {
                            if(unuse >= -1188560207) {
                                throw new IllegalStateException();
                            }

                            return;
                        }
                    }

                    SpriteInfo framespn2 = (SpriteInfo)itemToSpawn.get(itemIndex);
                    // The low 5 bits of the scaled offsetX choose which volume gates the entry:
                    // nonzero needs the area volume, zero needs the sound effect volume, and a
                    // volume of 0 cancels.
                    int ambientOffset = framespn2.offsetX * -516765019 & 31;
                    if(ambientOffset > 0) {
                        if(unuse >= -1188560207) {
                            throw new IllegalStateException();
                        }

                        if(FriendManager.cachedSender.getAreaVolumeChecked(190214644) == 0) {
                            return;
                        }

                        if(unuse >= -1188560207) {
                            return;
                        }
                    }

                    if(0 == ambientOffset && FriendManager.cachedSender.getSoundEffectVolumeRaw(-54822195) == 0) {
                        return;
                    }

                    if(null == framespn2) {
                        return;
                    }

                    // A zero offsetX queues the entry without a position at 0, 0, and only when
                    // flag is true.
                    if(framespn2.offsetX * -516765019 == 0) {
                        if(!flag) {
                            if(unuse >= -1188560207) {
                                return;
                            }
                            return;
                        }

                        ProjectileQueue.insertEntry(world.worldIndex * 1326880253, framespn2.spriteIndex * 684312437, 0, 0, 0, framespn2.offsetY * 605627007, framespn2.height * -1541962633, 0, animationFrame.looping);
                    } else {
                        // Both coordinates are shifted back by 64 first; for y = 320, (320 - 64)
                        // >> 7 is 2.
                        int playerSceneX = PackedCoord.localToChunk(x - 64, (byte)-112);
                        int playerSceneY = y - 64 >> 7;
                        ProjectileQueue.insertEntry(world.worldIndex * 1326880253, framespn2.spriteIndex * 684312437, playerSceneX, playerSceneY, framespn2.offsetX * -516765019, framespn2.offsetY * 605627007, framespn2.height * -1541962633, 0, animationFrame.looping);
                    }

                    return;
                }

                if(unuse >= -1188560207) {
                    return;
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "lb.al(" + ')');
        }
    }
}
