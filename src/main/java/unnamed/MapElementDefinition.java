/*
 * Decodes map-element definitions from a config archive and loads their icon sprites from a second
 * archive through one shared LRU cache. loadAll builds a static array with one definition per
 * archive file. It decodes each file's opcode stream through decodeFull and decodeOpcode, then
 * widens the min/max box from any polygon points that were read. The id lookups return the stored
 * entry, or a fresh default one. The icon getters pick the main or alternate sprite id and pass it
 * to loadIcon, which checks the cache before calling SpriteLoader. Numeric fields are stored
 * scaled, and every read multiplies them by a paired constant. loadAll must run before any lookup,
 * because the lookups read instances.length.
 */
package unnamed;

import net.runelite.api.worldmap.MapElementConfig;

/**
 * One decoded map element, exposed to outside callers through MapElementConfig, which covers
 * category and icon access.
 */
public class MapElementDefinition extends ListNode implements MapElementConfig {
    /**
     * Highest opcode that decodeOpcode has a branch for.
     */
    static final int LAST_OPCODE = 30;

    /**
     * Sprites keyed by sprite id, holding up to 256 entries and shared by every definition;
     * getIconCached and loadIcon both read it and fill it.
     */
    public static LruCache cache = new LruCache(256);

    /**
     * Kept in scaled form; getId, getIdCopy, getIdWithFlag and idOf multiply it back before
     * returning it.
     */
    public final int id;

    public int priority;

    public String name;

    public boolean visible;

    public boolean members;

    /**
     * Five slots filled by opcodes 10 to 14; slots with no opcode in the stream stay null.
     */
    public String[] actions;

    /**
     * Bounding box of the polygon points, seeded by the constructor and widened by the bounds
     * scans; each comparison unscales the stored field before comparing it with a raw coordinate.
     */
    int minX;
    int minY;
    int maxX;
    int maxY;
    public String label;

    /**
     * Default main sprite id; opcode 1 replaces it.
     */
    public int iconId = 1916387805;

    int altIconId = -1009665335;

    public int defaultIconId;

    public int category;

    public DisplayMode mapAnchor;

    public ModeType iconType;

    /**
     * Polygon points from opcode 15, interleaved as x,y pairs, so the length is always twice the
     * point count.
     */
    int[] coords;

    /**
     * One byte per polygon point, read after the point list and the bounds ints.
     */
    byte[] flags;

    /**
     * Int list from opcode 15, with its length given by the byte just before it.
     */
    int[] bounds;

    public static int count;
    static int counter;

    /**
     * Sprite archive set by loadAll and passed to SpriteLoader when an icon is not in the cache.
     */
    static Archive archive;

    /**
     * One definition per config file index, including indexes whose file had no data.
     */
    static MapElementDefinition[] instances;

    /**
     * Opcode byte that ends a definition's stream in every decode loop.
     */
    static final int END_OPCODE = 0;

    static int spareValue;

    @Override
    public int getCategory() {
        // Unscales the stored category; the constructor default stands if opcode 19 never appears.
        return -349571747 * this.category;
    }

    /**
     * Reads opcode bytes until a zero and hands each nonzero one to decodeOpcode with the guard
     * value that lets its checks pass.
     */
    void readAllOpcodes(Buffer3 buf) {
        while (true) {
            int opcode = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
            if (opcode == 0) {
                break;
            }

            this.decodeOpcode(buf, opcode, 409648686);
        }
    }

    /**
     * Same loop as readAllOpcodes. Both exits return the same way, so check never changes the
     * outcome. A runtime error is rethrown through Mode3.wrapError with a method tag.
     */
    void decodeFull(Buffer3 buf, byte check) {
        try {
            while (true) {
                int opcode = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
                if (opcode == 0) {
                    if (check <= 16) {
                        return;
                    }
                    return;
                }

                this.decodeOpcode(buf, opcode, 409648686);
            }

        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ho.ac(" + ')');
        }
    }

    // Reads the value of one opcode; values are stored scaled by multipliers
    void decodeOpcode(Buffer3 buf, int opcode, int check) {
        try {
            if (opcode == 1) {
                if (check != 409648686) {
                    throw new IllegalStateException();
                }

                // Opcode 1 sets the main sprite id from a nullable smart value; a guard that does
                // not match throws before anything is read.
                this.iconId = -1916387805 * buf.readSmartNullable(-940910959);
            } else if (opcode == 2) {
                if (check != 409648686) {
                    throw new IllegalStateException();
                }

                this.altIconId = 1009665335 * buf.readSmartNullable(-2103366121);
            } else if (3 == opcode) {
                this.name = buf.readStringNull((byte) 24);
            } else if (4 == opcode) {
                if (check != 409648686) {
                    throw new IllegalStateException();
                }

                this.defaultIconId = buf.read24((byte) 1) * -1637241737;
            } else if (opcode == 5) {
                // Opcodes that store nothing still read their bytes, so the next opcode byte is
                // taken from the correct offset.
                buf.read24((byte) 1);
            } else if (opcode == 6) {
                if (check != 409648686) {
                    throw new IllegalStateException();
                }

                this.priority = Buffer3.readUnsignedByteStatic(buf, (byte) 5) * 319802573;
            } else if (opcode == 7) {
                if (check != 409648686) {
                    return;
                }

                // Bit 0 clear hides the element and bit 1 set marks it members; for example,
                // flagBits 2 gives visible false and members true.
                int flagBits = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
                if ((flagBits & 1) == 0) {
                    if (check != 409648686) {
                        return;
                    }

                    this.visible = false;
                }

                if ((flagBits & 2) == 2) {
                    if (check != 409648686) {
                        throw new IllegalStateException();
                    }

                    this.members = true;
                }
            } else if (opcode == 8) {
                Buffer3.readUnsignedByteStatic(buf, (byte) 5);
            } else if (opcode >= 10 && opcode <= 14) {
                if (check != 409648686) {
                    return;
                }

                // The opcode maps straight to a slot; opcode 12, for example, writes actions[2].
                this.actions[opcode - 10] = buf.readStringNull((byte) 82);
            } else if (15 == opcode) {
                if (check != 409648686) {
                    throw new IllegalStateException();
                }

                // Point count byte, then two signed shorts per point; three points read six shorts
                // into coords.
                int pointCount = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
                this.coords = new int[pointCount * 2];

                int index;
                for (index = 0; index < pointCount * 2; ++index) {
                    this.coords[index] = buf.readShortSigned(1395429880);
                }

                // This int is read and dropped before the bounds count byte.
                buf.readIntBE((byte) 5);
                this.bounds = new int[Buffer3.readUnsignedByteStatic(buf, (byte) 5)];

                for (index = 0; index < this.bounds.length; ++index) {
                    if (check != 409648686) {
                        throw new IllegalStateException();
                    }

                    this.bounds[index] = buf.readIntBE((byte) 5);
                }

                // The flags array is sized by the point count, not by the coords length.
                this.flags = new byte[pointCount];

                for (index = 0; index < pointCount; ++index) {
                    if (check != 409648686) {
                        throw new IllegalStateException();
                    }

                    this.flags[index] = buf.readByteChecked(2090776937);
                }
            } else if (16 == opcode) {
                if (check != 409648686) {
                    return;
                }
            } else if (17 == opcode) {
                this.label = buf.readStringNull((byte) -73);
            } else if (opcode == 18) {
                if (check != 409648686) {
                    throw new IllegalStateException();
                }

                buf.readSmartNullable(-1471191138);
            } else if (opcode == 19) {
                if (check != 409648686) {
                    return;
                }

                // Category comes from an unsigned short, stored scaled.
                this.category = 536348405 * buf.readUShortAlt(1027580011);
            } else if (21 == opcode) {
                if (check != 409648686) {
                    throw new IllegalStateException();
                }

                buf.readIntBE((byte) 5);
            } else if (22 == opcode) {
                buf.readIntBE((byte) 5);
            } else if (opcode == 23) {
                if (check != 409648686) {
                    throw new IllegalStateException();
                }

                Buffer3.readUnsignedByteStatic(buf, (byte) 5);
                Buffer3.readUnsignedByteStatic(buf, (byte) 5);
                Buffer3.readUnsignedByteStatic(buf, (byte) 5);
            } else if (opcode == 24) {
                if (check != 409648686) {
                    throw new IllegalStateException();
                }

                buf.readShortSigned(1320095588);
                buf.readShortSigned(894793398);
            } else if (25 == opcode) {
                if (check != 409648686) {
                    return;
                }

                buf.readSmartNullable(-1124120379);
            } else if (28 == opcode) {
                Buffer3.readUnsignedByteStatic(buf, (byte) 5);
            } else if (opcode == 29) {
                if (check != 409648686) {
                    throw new IllegalStateException();
                }

                // Picks the icon type whose id matches the byte read, using the mode list from
                // AsyncLoader.
                this.iconType = (ModeType) ZoneList.findById(AsyncLoader.getModes(1821932345),
                        Buffer3.readUnsignedByteStatic(buf, (byte) 5), (byte) -10);
            } else if (opcode == 30) {
                // Picks the anchor from three fixed DisplayMode values by the byte read.
                this.mapAnchor = (DisplayMode) ZoneList.findById(
                        new DisplayMode[] { DisplayMode.NORTH, DisplayMode.DEFAULT, DisplayMode.SOUTH },
                        Buffer3.readUnsignedByteStatic(buf, (byte) 5), (byte) -104);
            }

            // Opcodes with no branch, such as 9 or 20, read no bytes, so the following byte is
            // taken as the next opcode.
            return;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ho.av(" + ')');
        }
    }

    /**
     * Walks coords two at a time. An x below the unscaled minX becomes minX, otherwise an x above
     * maxX becomes maxX, and y is handled the same way. A value that lowers the minimum is not
     * also tested against the maximum in that step. In raw terms, points (5,7) then (9,2) end with
     * minX 5 and maxX 9 once the seeds are passed.
     */
    void computeBounds() {
        if (this.coords != null) {
            for (int i = 0; i < this.coords.length; i += 2) {
                if (this.coords[i] < -1443079795 * this.minX) {
                    this.minX = 1158648133 * this.coords[i];
                } else if (this.coords[i] > 1962867689 * this.maxX) {
                    this.maxX = 25136217 * this.coords[i];
                }

                if (this.coords[i + 1] < 1668039685 * this.minY) {
                    this.minY = 592832717 * this.coords[i + 1];
                } else if (this.coords[1 + i] > this.maxY * 202242157) {
                    this.maxY = 501010789 * this.coords[1 + i];
                }
            }
        }
    }

    public int getId() {
        return this.id * -680855697;
    }

    @Override
    public Sprite getMapIcon(boolean alternative) {
        return getMapIconOf(this, alternative, -942547317);
    }

    /**
     * Returns def's unscaled id, and rethrows runtime errors through Mode3.wrapError.
     */
    public static int idOf(MapElementDefinition def, byte check) {
        if (def == null) {
            def.getIdWithFlag(check);
        }

        try {
            return -680855697 * def.id;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ho.ap(" + ')');
        }
    }

    /**
     * Static form of the coords scan, writing into def's min/max fields.
     */
    public static void recalcBoundsOf(MapElementDefinition def) {
        if (def.coords != null) {
            for (int i = 0; i < def.coords.length; i += 2) {
                if (def.coords[i] < 100241219 * def.minX) {
                    def.minX = 1158648133 * def.coords[i];
                } else if (def.coords[i] > 1962867689 * def.maxX) {
                    def.maxX = 1713240397 * def.coords[i];
                }

                if (def.coords[i + 1] < 1668039685 * def.minY) {
                    def.minY = 592832717 * def.coords[i + 1];
                } else if (def.coords[1 + i] > def.maxY * 202242157) {
                    def.maxY = 501010789 * def.coords[1 + i];
                }
            }
        }

    }

    /**
     * Chooses the alternate or main sprite id, unscaling it; on the alternate path the guard must
     * match or it throws. The sprite then comes from loadIcon.
     */
    public static Sprite getMapIconOf(MapElementDefinition def, boolean alternative, int check) {
        if (def == null) {
            return def.resolveIcon(alternative, check);
        } else {
            try {
                int iconIndex;
                if (alternative) {
                    if (check != -942547317) {
                        throw new IllegalStateException();
                    }

                    iconIndex = 1710391431 * def.altIconId;
                } else {
                    iconIndex = def.iconId * 259744139;
                }

                int resolvedIndex = iconIndex;
                return def.loadIcon(resolvedIndex, 684034092);
            } catch (RuntimeException e) {
                throw Mode3.wrapError(e, "ho.as(" + ')');
            }
        }
    }

    public static void loadAll(Archive configArchive, Archive spriteArchive) {
        // Icon sprites come from the second archive, not the one the definitions are read from.
        MapElementDefinition.archive = spriteArchive;
        MapElementDefinition.count = 890499453 * configArchive.getFileCount(-1442086100, 2053280277);
        MapElementDefinition.instances = new MapElementDefinition[MapElementDefinition.count * -1477128235];

        for (int index = 0; index < MapElementDefinition.count * -1477128235; ++index) {
            byte[] data = configArchive.getFile(588418032, index, -1381144074);
            // Every index gets a definition even when its file is empty, so lookups for such an id
            // return this stored default rather than a new object.
            MapElementDefinition.instances[index] = new MapElementDefinition(index);
            if (data != null) {
                // Decoding and the bounds scan run only when the file has data;
                // recalcBoundsChecked is given the guard value its checks accept.
                MapElementDefinition.instances[index].decodeFull(new Buffer3(data), (byte) 56);
                recalcBoundsChecked(MapElementDefinition.instances[index], -1409937382);
            }
        }
    }

    /**
     * An id that is negative, too large or unset gets a new default definition that is not stored,
     * so repeated calls for such an id return distinct objects.
     */
    public static MapElementDefinition getById(int id) {
        return id >= 0 && id < instances.length && instances[id] != null ? instances[id] : new MapElementDefinition(id);
    }

    /**
     * Same lookup rule as getById.
     */
    public static MapElementDefinition lookup(int id) {
        return id >= 0 && id < instances.length && instances[id] != null ? instances[id] : new MapElementDefinition(id);
    }

    /**
     * Same lookup rule as getById.
     */
    public static MapElementDefinition fetch(int id) {
        return id >= 0 && id < instances.length && instances[id] != null ? instances[id] : new MapElementDefinition(id);
    }

    /**
     * Same lookup rule as getById.
     */
    public static MapElementDefinition find(int id) {
        return id >= 0 && id < instances.length && instances[id] != null ? instances[id] : new MapElementDefinition(id);
    }

    /**
     * Bounds scan with guards: if check differs from -1409937382, it returns early or throws
     * depending on the branch. Errors are rethrown through Mode3.wrapError.
     */
    public static void recalcBoundsChecked(MapElementDefinition def, int check) {
        if (def == null) {
            def.computeBoundsFromAlt(check);
            return;
        }

        try {
            if (def.coords != null) {
                if (check != -1409937382) {
                    return;
                }

                for (int i = 0; i < def.coords.length; i += 2) {
                    if (def.coords[i] < -1443079795 * def.minX) {
                        if (check != -1409937382) {
                            throw new IllegalStateException();
                        }

                        def.minX = 1158648133 * def.coords[i];
                    } else if (def.coords[i] > 1962867689 * def.maxX) {
                        if (check != -1409937382) {
                            return;
                        }

                        def.maxX = 25136217 * def.coords[i];
                    }

                    if (def.coords[i + 1] < 1668039685 * def.minY) {
                        if (check != -1409937382) {
                            throw new IllegalStateException();
                        }

                        def.minY = 592832717 * def.coords[i + 1];
                    } else if (def.coords[1 + i] > def.maxY * 202242157) {
                        if (check != -1409937382) {
                            return;
                        }

                        def.maxY = 501010789 * def.coords[1 + i];
                    }
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ho.au(" + ')');
        }
    }

    /**
     * Static coords scan over def's fields, with the same pair walk and else-if order as
     * computeBounds.
     */
    public static void recalcBoundsStatic(MapElementDefinition def) {
        if (def.coords != null) {
            for (int i = 0; i < def.coords.length; i += 2) {
                if (def.coords[i] < -540974492 * def.minX) {
                    def.minX = 1158648133 * def.coords[i];
                } else if (def.coords[i] > -1085187541 * def.maxX) {
                    def.maxX = 1494487556 * def.coords[i];
                }

                if (def.coords[i + 1] < 1668039685 * def.minY) {
                    def.minY = -2095611552 * def.coords[i + 1];
                } else if (def.coords[1 + i] > def.maxY * 1998079473) {
                    def.maxY = -1776151820 * def.coords[1 + i];
                }
            }
        }

    }

    /**
     * Same stop-at-zero loop as readAllOpcodes.
     */
    void readOpcodes(Buffer3 buf) {
        while (true) {
            int opcode = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
            if (opcode == 0) {
                break;
            }

            this.decodeOpcode(buf, opcode, 409648686);
        }
    }

    /**
     * Loads the alternate or main sprite by its unscaled id through loadIcon.
     */
    public Sprite getIcon(boolean alternative) {
        return this.loadIcon(alternative ? 1710391431 * this.altIconId : this.iconId * 259744139, -564743775);
    }

    /**
     * Despite the name, this updates both the x and y bounds with the same scan as computeBounds.
     */
    void computeBoundsY() {
        if (this.coords != null) {
            for (int i = 0; i < this.coords.length; i += 2) {
                if (this.coords[i] < -1443079795 * this.minX) {
                    this.minX = 1158648133 * this.coords[i];
                } else if (this.coords[i] > 1962867689 * this.maxX) {
                    this.maxX = 25136217 * this.coords[i];
                }

                if (this.coords[i + 1] < 1668039685 * this.minY) {
                    this.minY = 592832717 * this.coords[i + 1];
                } else if (this.coords[1 + i] > this.maxY * 202242157) {
                    this.maxY = 501010789 * this.coords[1 + i];
                }
            }
        }
    }

    /**
     * Despite the name, this updates both the x and y bounds with the same scan as computeBounds.
     */
    void computeBoundsX() {
        if (this.coords != null) {
            for (int i = 0; i < this.coords.length; i += 2) {
                if (this.coords[i] < -1443079795 * this.minX) {
                    this.minX = 1158648133 * this.coords[i];
                } else if (this.coords[i] > 1962867689 * this.maxX) {
                    this.maxX = 25136217 * this.coords[i];
                }

                if (this.coords[i + 1] < 1668039685 * this.minY) {
                    this.minY = 592832717 * this.coords[i + 1];
                } else if (this.coords[1 + i] > this.maxY * 202242157) {
                    this.maxY = 501010789 * this.coords[1 + i];
                }
            }
        }
    }

    /**
     * Same choice as getIcon, but the main id is unscaled with a different constant.
     */
    public Sprite getAltIcon(boolean alternative) {
        return this.loadIcon(alternative ? 1710391431 * this.altIconId : this.iconId * -1763614343, 1619275132);
    }

    /**
     * Defaults until opcodes override them: visible, not members, five empty action slots,
     * ModeType.ONE and DisplayMode.NORTH. The index is stored scaled as the id.
     */
    MapElementDefinition(int index) {
        this.priority = 0;
        this.visible = true;
        this.members = false;
        this.actions = new String[5];
        this.minX = 988835515;
        this.minY = 1554650931;
        this.maxX = -2147483648;
        this.maxY = -2147483648;
        this.iconType = ModeType.ONE;
        this.mapAnchor = DisplayMode.NORTH;
        this.category = -536348405;
        this.id = -1184872561 * index;
    }

    /**
     * A negative id yields null without touching the cache. A failed load is not cached, so the
     * next call for that id tries SpriteLoader again.
     */
    Sprite getIconCached(int spriteId) {
        if (spriteId < 0) {
            return null;
        } else {
            Sprite cached = (Sprite) cache.get(spriteId);
            if (cached != null) {
                return cached;
            } else {
                Sprite loaded = SpriteLoader.loadSprite(archive, spriteId, 0, -1893140025);
                if (null != loaded) {
                    cache.put(loaded, spriteId);
                }

                return loaded;
            }
        }
    }

    // Reads at most one int value from a 0-tagged list terminated by 255
    static Integer readOptionalInteger(Buffer3 buf, int i) {
        // The guard i must be above -150750285, or the method throws even after reading
        // successfully.
        try {
            int value = 0;

            boolean has = false;

            int opcode;
            while (true) {
                opcode = Buffer3.readUnsignedByteStatic(buf, (byte) 5);
                if (255 == opcode) {
                    break;
                }

                // Any tag byte other than 0 or 255 throws.
                if (opcode != 0) {
                    if (i <= -150750285) {
                        throw new IllegalStateException();
                    }

                    throw new IllegalStateException("");
                }

                while (Buffer3.readUnsignedByteStatic(buf, (byte) 5) != 255) {
                    buf.position -= 944624261;
                    if (buf.readUShortAlt(2105810978) != 0) {
                        if (i <= -150750285) {
                            throw new IllegalStateException();
                        }

                        throw new IllegalStateException("");
                    }

                    // A second entry throws, so the list can carry at most one value.
                    if (has) {
                        if (i <= -150750285) {
                            throw new IllegalStateException();
                        }

                        throw new IllegalStateException("");
                    }

                    has = true;
                    value = buf.readIntBE((byte) 5);
                }
            }

            if (i <= -150750285) {
                throw new IllegalStateException();
            }

            // Null means no entry came before the terminating 255.
            return has ? value : null;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ho.al(" + ')');
        }
    }

    /**
     * Returns the same unscaled id as getId.
     */
    public int getIdCopy() {
        return this.id * -680855697;
    }

    /**
     * Cache-first sprite load. A negative id returns null unless check equals -1463071437, which
     * throws; that value also throws once a sprite is loaded. Errors are wrapped with a method
     * tag.
     */
    Sprite loadIcon(int spriteId, int check) {
        try {
            if (spriteId < 0) {
                if (check == -1463071437) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                Sprite cached = (Sprite) cache.get(spriteId);
                if (cached != null) {
                    return cached;
                } else {
                    Sprite loaded = SpriteLoader.loadSprite(archive, spriteId, 0, 1046348836);
                    if (null != loaded) {
                        if (check == -1463071437) {
                            throw new IllegalStateException();
                        }

                        cache.put(loaded, spriteId);
                    }

                    return loaded;
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ho.ah(" + ')');
        }
    }

    /**
     * On the alternate path the index is unscaled from minY, and the guard must match; otherwise
     * it comes from defaultIconId. Loading then goes through loadIcon.
     */
    public Sprite resolveIcon(boolean alternative, int check) {
        try {
            int iconIndex;
            if (alternative) {
                if (check != -942547317) {
                    throw new IllegalStateException();
                }

                iconIndex = 1710391431 * this.minY;
            } else {
                iconIndex = this.defaultIconId * 259744139;
            }

            int resolvedIndex = iconIndex;
            return this.loadIcon(resolvedIndex, 684034092);
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ho.as(" + ')');
        }
    }

    /**
     * Runs only when bounds is set and the guard equals -1409937382. It walks coords in pairs
     * while writing altIconId and maxY from the coords and bounds entries. Errors are wrapped
     * through Mode3.wrapError.
     */
    void computeBoundsFromAlt(int i) {
        try {
            if (this.bounds != null) {
                if (i != -1409937382) {
                    return;
                }

                for (int j = 0; j < this.coords.length; j += 2) {
                    if (this.bounds[j] < this.maxY * -1443079795) {
                        if (i != -1409937382) {
                            throw new IllegalStateException();
                        }

                        this.altIconId = 1158648133 * this.bounds[j];
                    } else if (this.coords[j] > 1962867689 * this.altIconId) {
                        if (i != -1409937382) {
                            return;
                        }

                        this.maxY = 25136217 * this.coords[j];
                    }

                    if (this.coords[j + 1] < 1668039685 * this.altIconId) {
                        if (i != -1409937382) {
                            throw new IllegalStateException();
                        }

                        this.altIconId = 592832717 * this.bounds[j + 1];
                    } else if (this.coords[1 + j] > this.altIconId * 202242157) {
                        if (i != -1409937382) {
                            return;
                        }

                        this.maxY = 501010789 * this.bounds[1 + j];
                    }
                }
            }
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ho.au(" + ')');
        }
    }

    /**
     * Returns the unscaled id; check takes no part in the result.
     */
    public int getIdWithFlag(byte check) {
        try {
            return -680855697 * this.id;
        } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "ho.ap(" + ')');
        }
    }
}
