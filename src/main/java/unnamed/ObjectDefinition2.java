/*
 * Holds one decoded object definition: a name, a category, five action strings, an interactive
 * flag, two sizes, a depth, a height and a position, plus a shared 64-entry cache of definitions
 * keyed by id. On a cache miss, each lookup method fetches the bytes for the id from group 72 of
 * ArchiveStore2.loader. It decodes them as a stream of one-byte opcodes ended by 0, builds the
 * bounds from the decoded position, depth and height, and caches the result. Numeric fields are
 * stored multiplied by one constant and read back through another, so usable values come only from
 * the getters. The opcode table exists in four matching copies that must stay in step.
 */
package unnamed;

public class ObjectDefinition2 extends ListNode {

    /**
     * Defaults to Strings.DEFAULT_NAME and is replaced by opcode 12.
     */
    public String name;
    int category;
    /**
     * Built by the initBounds methods from the decoded posX, posY, depth and height; it is null
     * until one of them runs.
     */
    RotatedBounds bounds;
    /**
     * Five slots filled by opcodes 15 to 19; a slot stays null when its opcode is absent or when
     * its text equals Strings.NULL_TEXT, ignoring case.
     */
    String[] actions;
    static final int OPCODE_MODEL_A = 4;
    static final int OPCODE_MODEL_B = 5;
    static LruCache cache = new LruCache(64);
    /**
     * Set to true by opcode 14, which carries no payload; decoding never sets it back to false.
     */
    public boolean interactive;
    /**
     * The fields from sizeA through posY hold encoded values, so read them only through the
     * getters, which apply the matching constant.
     */
    int sizeA;
    int sizeB;
    int depth;
    int height;
    int posX;
    int posY;
    static final int OPCODE_SIZE = 2;
    static final int OPCODE_BOUNDS = 6;
    static ResourceGroup archiveHolder;
    public static final int MAX_CLASS_ID = 65;
    public static final int NO_VALUE = -1;

    /**
     * Gets the first size value of this definition.
     * @return the size value
     */
    public int getSizeA() {
        // Decodes the stored sizeA; getWidth, getSizeAAlt and sizeAOf use the same constant and
        // return the same result.
        return sizeA * -1717116721;
    }




    /**
     * Every numeric field starts at 0, and 0 reads back as 0 through any constant, so a definition
     * with no data has zero sizes, position, depth and height.
     */
    ObjectDefinition2() {
        this.name = Strings.DEFAULT_NAME;
        this.actions = new String[5];
        this.interactive = false;
        this.sizeA = 0;
        this.sizeB = 0;
        this.depth = 0;
        this.height = 0;
        this.posX = 0;
        this.posY = 0;
        this.category = 0;
    }

    /**
     * Decodes all opcodes from a buffer until the stream ends.
     * @param def The definition
     * @param buffer The buffer to read from
     */
    public static void decodeAll(ObjectDefinition2 def, Buffer3 buffer) {
        if(def == null) {
            def.getHeight();
        }
        for(; ; ) {
            // Reads opcodes until a 0 byte; each other byte goes to applyOpcode, which reads that
            // opcode's payload from the same buffer.
            int code = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
            if(0 == code) {
                break;
            }
            def.applyOpcode(buffer, code, 1546308044);
        }
    }

    /**
     * Applies an opcode to this definition.
     * @param buffer The buffer to read additional arguments from
     * @param opcode The opcode that was decoded
     */
    void applyOpcode(Buffer3 buffer, int opcode, int b) {
        try {
            // Payload per opcode: 2 reads an unsigned byte; 4 to 7 read a signed short each; 8 and
            // 9 read an unsigned short each; 12 reads a null-terminated string; 14 reads nothing;
            // 15 to 19 read a string; 20 reads an unsigned short and discards it. Any other opcode
            // reads nothing and changes nothing.
            switch(opcode) {
                case 2:
                    category = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 486854769;
                    break;
                case OPCODE_MODEL_A:
                    sizeA = buffer.readShortSigned(1203496685) * -1633540561;
                    break;
                case OPCODE_MODEL_B:
                    sizeB = buffer.readShortSigned(550336634) * -1244363949;
                    break;
                case OPCODE_BOUNDS:
                    depth = buffer.readShortSigned(731588388) * -828834381;
                    break;
                case 7:
                    height = buffer.readShortSigned(647890703) * -1699321615;
                    break;
                case 8:
                    posX = buffer.readUShortAlt(1395168093) * 282330567;
                    break;
                case 9:
                    posY = buffer.readUShortAlt(1477483833) * -1238237781;
                    break;
                case 12:
                    name = buffer.readStringNull((byte) 9);
                    break;
                case 14:
                    interactive = true;
                    break;
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                    // The slot is the opcode minus 15, so opcode 17 fills actions[2]; the range 15
                    // to 19 covers exactly the array's five slots.
                    actions[opcode - 15] = buffer.readStringNull((byte) -35);
                    // Text equal to Strings.NULL_TEXT in any letter case is stored as null
                    // instead.
                    if(actions[opcode - 15].equalsIgnoreCase(Strings.NULL_TEXT)) {
                        actions[opcode - 15] = null;
                    }
                    break;
                case 20:
                    // The value is read only to move the buffer past it, so that the next opcode
                    // byte is read from the right place.
                    buffer.readUShortAlt(1959639526);
                    break;
            }
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hb.av(" + ')');
        }
    }

    /**
     * Initializes {@link #bounds} for this definition.
     */
    void initBounds(int b) {
        try {
            // The stored bounds take the decoded posX and posY as their first two arguments and
            // the decoded depth and height as their last two.
            this.bounds = new RotatedBounds(this.posX * -304469001, this.posY * 30479619, this.depth * 467270011, this.height * -1940682735);
            int shiftRange = 362;
            new RotatedBounds(this.posX * -304469001 + shiftRange, this.posY * 30479619 + shiftRange, this.depth * 467270011, this.height * -1940682735);
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hb.au(" + ')');
        }
    }

    /**
     * Gets the category of this definition.
     * @param a the first parameter
     * @return the category
     */
    public int getCategoryAlt(int a) {
        try {
            // Returns the same value as getCategory; the argument is not read.
            return this.category * -2002980719;
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hb.as(" + ')');
        }
    }

    /**
     * Draws the grid of an actor at the specified position.
     * @param actor The actor
     * @param x The x position
     * @param y The y position
     * @param a unused
     * @param b the check value
     */
    static final void drawIcon(Actor3 actor, int x, int y, int a, int b) {
        try {
            // Nothing is drawn when the actor has no area in the shared table.
            ColourGrid grid = actor.getArea(PairNode.sharedTable, false);
            if(grid == null) {
                if(b >= -351966236) {
                    throw new IllegalStateException();
                }
                return;
            }

            // Camera modes below 3 pass the grid's height and width, 25 and 25, the current camera
            // yaw and 256 to the shared buffer's drawGrid; other modes hand the same starts and
            // lengths to Rasterizer2.drawTile at (x, y).
            if(client.cameraMode * -1178249461 < 3) {
                if(b >= -351966236) {
                    throw new IllegalStateException();
                }
                ToggleState.sharedBuffer.drawGrid(x, y, grid.height * -964726337, grid.width * 1418256767, 25, 25, client.cameraYaw * 2141292215, 256, grid.starts, grid.lengths);
            }
            else {
                Rasterizer2.drawTile(x, y, 0, grid.starts, grid.lengths);
            }
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hb.ob(" + ')');
        }
    }



    /**
     * Same table and payloads as applyOpcode, but without the error wrapping, so a failure here
     * surfaces as the raw exception.
     */
    void decodeOpcode(Buffer3 buffer, int opcode) {
        switch(opcode) {
            case 2:
                category = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 486854769;
                break;
            case OPCODE_MODEL_A:
                sizeA = buffer.readShortSigned(592382340) * -1633540561;
                break;
            case OPCODE_MODEL_B:
                sizeB = buffer.readShortSigned(926609261) * -1244363949;
                break;
            case OPCODE_BOUNDS:
                depth = buffer.readShortSigned(1761519593) * -828834381;
                break;
            case 7:
                height = buffer.readShortSigned(2041892340) * -1699321615;
                break;
            case 8:
                posX = buffer.readUShortAlt(-215961217) * 282330567;
                break;
            case 9:
                posY = buffer.readUShortAlt(891467830) * -1238237781;
                break;
            case 12:
                name = buffer.readStringNull((byte) 26);
                break;
            case 14:
                interactive = true;
                break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                actions[opcode - 15] = buffer.readStringNull((byte) 65);
                if(actions[opcode - 15].equalsIgnoreCase(Strings.NULL_TEXT)) {
                    actions[opcode - 15] = null;
                }
                break;
            case 20:
                buffer.readUShortAlt(1969462046);
                break;
        }
    }

    /**
     * Replaces the loader that all three lookup methods read from on a cache miss, so it has to be
     * set before the first miss.
     */
    public static void setArchive(Archive loader) {
        ArchiveStore2.loader = loader;
    }

    /**
     * A cache hit returns the shared cached instance, so any change a caller makes to it is seen
     * by every later lookup of that id.
     */
    public static ObjectDefinition2 lookup(int id) {
        ObjectDefinition2 def = (ObjectDefinition2)cache.get(id);
        if(def != null) {
            return def;
        }

        // A missing file leaves the definition at its constructor defaults; it still gets bounds
        // and is cached, so later lookups of that id return the defaults without asking the
        // archive again.
        byte[] dat = ArchiveStore2.loader.getFile(72, id, 624953296);
        def = new ObjectDefinition2();
        if(dat != null) {
            def.readDefinition(new Buffer3(dat), 1119243444);
        }

        def.initBounds(1641705014);
        // The definition is passed first and the id second; the id is the key that get uses above.
        cache.put(def, id);
        return def;
    }

    /**
     * Follows the same steps as lookup and differs only in the last argument passed to getFile.
     */
    public static ObjectDefinition2 lookupCached(int id) {
        ObjectDefinition2 def = (ObjectDefinition2)cache.get(id);
        if (def != null) {
            return def;
        }

        byte[] dat = ArchiveStore2.loader.getFile(72, id, -1687800709);
        def = new ObjectDefinition2();
        if(dat != null) {
            def.readDefinition(new Buffer3(dat), 1119243444);
        }
        def.initBounds(1912374673);
        cache.put(def, id);
        return def;
    }

    /**
     * Same steps as lookup, with the same group 72.
     */
    public static ObjectDefinition2 lookupArchive(int id) {
        ObjectDefinition2 def = (ObjectDefinition2)cache.get(id);
        if (def != null) {
            return def;
        }

        byte[] dat = ArchiveStore2.loader.getFile(72, id, -1316696651);
        def = new ObjectDefinition2();
        if(dat != null) {
            def.readDefinition(new Buffer3(dat), 1119243444);
        }

        def.initBounds(837300833);
        cache.put(def, id);
        return def;
    }

    /**
     * Gets the second size value of a definition.
     * @param def The definition
     * @param a the first parameter
     * @return the size value
     */
    public static int heightOf(ObjectDefinition2 def, int a) {
        if(def == null) {
            def.getPosY(a);
        }

        try {
            // Returns the decoded sizeB, the same value getHeight gives.
            return def.sizeB * 770750683;
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hb.ap(" + ')');
        }
    }

    /**
     * Decodes opcodes from a buffer until the stream ends.
     * @param buffer The buffer to read from
     */
    void decodeLoop(Buffer3 buffer) {
        // Instance form of decodeAll: it stops at the first 0 byte and leaves any bytes after that
        // terminator unread.
        for(; ; ) {
            int code = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
            if(0 == code) {
                break;
            }

            applyOpcode(buffer, code, 1873691422);
        }
    }

    /**
     * Gets the scaled minimum x of an area.
     * @param area The area
     * @return the scaled minimum x
     */
    public static int sizeOfContext(AmbientSoundArea area) {
        if(area == null) {
            return area.getMaxXScaled();
        }

        // Returns the area's minX read through its constant.
        return area.minX * 1445504885;
    }

    /**
     * Initializes {@link #bounds} for this definition.
     */
    void initBoundsFromFields() {
        // Stores the same bounds as initBounds, without the error wrapping.
        this.bounds = new RotatedBounds(this.posX * -304469001, this.posY * 30479619, this.depth * 467270011, this.height * -1940682735);
        int shiftRange = 362;
        new RotatedBounds(this.posX * -304469001 + shiftRange, this.posY * 30479619 + shiftRange, this.depth * 467270011, this.height * -1940682735);
    }

    /**
     * Same effect as setArchive.
     */
    public static void setLoader(Archive loader) {
        ArchiveStore2.loader = loader;
    }

    void initBoundsScaled() {
        // The stored bounds match those built by initBounds.
        this.bounds = new RotatedBounds(this.posX * -304469001, this.posY * 30479619, this.depth * 467270011, this.height * -1940682735);
        int shiftRange = 362;
        new RotatedBounds(this.posX * -1172557025 + shiftRange, this.posY * -409475182 + shiftRange, this.depth * 467270011, this.height * 1992574882);
    }

    /**
     * The check value is tested only on reaching the 0 terminator, so every opcode before it is
     * applied even when the value is wrong; all three lookups pass the expected value.
     */
    void readDefinition(Buffer3 buffer, int expected) {
        try {
            for(; ; ) {
                int opcode = Buffer3.readUnsignedByteStatic(buffer, (byte) 5);
                if(0 == opcode) {
                    if(expected != 1119243444) {
                        throw new IllegalStateException();
                    }
                    break;
                }

                this.applyOpcode(buffer, opcode, 1379388853);
            }
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hb.ac(" + ')');
        }
    }

    /**
     * Gets the category of this definition.
     * @return the category
     */
    public int getCategory() {
        // Decodes the category written by opcode 2.
        return this.category * -2002980719;
    }

    /**
     * Applies an opcode to a definition.
     * @param def The definition
     * @param buffer The buffer to read additional arguments from
     * @param opcode The opcode that was decoded
     */
    public static void applyOpcodeTo(ObjectDefinition2 def, Buffer3 buffer, int opcode) {
        if(def == null) {
            def.getSizeA();
        }

        // Static copy of the opcode table that writes into the given definition instead of this
        // one.
        switch(opcode) {
            case 2:
                def.category = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 486854769;
                break;
            case OPCODE_MODEL_A:
                def.sizeA = buffer.readShortSigned(2007115383) * -1633540561;
                break;
            case OPCODE_MODEL_B:
                def.sizeB = buffer.readShortSigned(1772918919) * -1244363949;
                break;
            case OPCODE_BOUNDS:
                def.depth = buffer.readShortSigned(1904682071) * -828834381;
                break;
            case 7:
                def.height = buffer.readShortSigned(786955631) * -1699321615;
                break;
            case 8:
                def.posX = buffer.readUShortAlt(1798179886) * 282330567;
                break;
            case 9:
                def.posY = buffer.readUShortAlt(1676492801) * -1238237781;
                break;
            case 12:
                def.name = buffer.readStringNull((byte) 22);
                break;
            case 14:
                def.interactive = true;
                break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                def.actions[opcode - 15] = buffer.readStringNull((byte) 8);
                if(def.actions[opcode - 15].equalsIgnoreCase(Strings.NULL_TEXT)) {
                    def.actions[opcode - 15] = null;
                }
                break;
            case 20:
                buffer.readUShortAlt(1017468299);
                break;
        }
    }

    /**
     * Gets the {@link #bounds} of a definition.
     * @param def The definition
     * @param a the first parameter
     * @return the bounds
     */
    public static RotatedBounds boundsOf(ObjectDefinition2 def, int a) {
        if(def == null) {
            def.getBounds(a);
        }

        try {
            // Null until an initBounds method has run; the lookups always run one before caching.
            return def.bounds;
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hb.am(" + ')');
        }
    }

    /**
     * Returns the decoded sizeA, the same as getSizeA.
     */
    public int getWidth() {
        return this.sizeA * -1717116721;
    }

    /**
     * Same layout as applyOpcode.
     */
    void readOpcodeVariant(Buffer3 buffer, int opcode) {
        switch(opcode) {
            case 2:
                category = Buffer3.readUnsignedByteStatic(buffer, (byte) 5) * 486854769;
                break;
            case OPCODE_MODEL_A:
                sizeA = buffer.readShortSigned(825998984) * -1633540561;
                break;
            case OPCODE_MODEL_B:
                sizeB = buffer.readShortSigned(491679990) * -1244363949;
                break;
            case OPCODE_BOUNDS:
                depth = buffer.readShortSigned(1424074722) * -828834381;
                break;
            case 7:
                height = buffer.readShortSigned(1696820527) * -1699321615;
                break;
            case 8:
                posX = buffer.readUShortAlt(1678053777) * 282330567;
                break;
            case 9:
                posY = buffer.readUShortAlt(2133753523) * -1238237781;
                break;
            case 12:
                name = buffer.readStringNull((byte) -69);
                break;
            case 14:
                interactive = true;
                break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                actions[opcode - 15] = buffer.readStringNull((byte) 18);
                if(actions[opcode - 15].equalsIgnoreCase(Strings.NULL_TEXT)) {
                    actions[opcode - 15] = null;
                }
                break;
            case 20:
                buffer.readUShortAlt(1457260797);
                break;
        }
    }

    public int getSizeAAlt() {
        return this.sizeA * -1717116721;
    }

    /**
     * Reads sizeB, not the height field set by opcode 7; getDepth is the getter that reads depth.
     */
    public int getHeight() {
        return this.sizeB * 770750683;
    }

    /**
     * Returns the same field as getBounds and boundsOf, without wrapping.
     */
    public RotatedBounds getBoundsObject() {
        return bounds;
    }

    public static int sizeAOf(ObjectDefinition2 def, short s) {
        if(def == null) {
            return def.getPosX(s);
        }

        try {
            // Same value as getSizeA.
            return def.sizeA * -1717116721;
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hb.ah(" + ')');
        }
    }

    void initBoundsCopy() {
        // Stores the same bounds as initBounds.
        this.bounds = new RotatedBounds(this.posX * -304469001, this.posY * 30479619, this.depth * 467270011, this.height * -1940682735);
        int shiftRange = 362;
        new RotatedBounds(this.posX * -304469001 + shiftRange, this.posY * 30479619 + shiftRange, this.depth * 467270011, this.height * -1940682735);
    }

    public int getPosX(short s) {
        try {
            // Decoded x from opcode 8; the short argument is not read.
            return this.posX * -304469001;
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hb.ah(" + ')');
        }
    }

    public int getTileX(int a) {
        // Same value as getPosX, without wrapping; the argument is not read.
        return this.posX * -304469001;
    }
    public int getPosY(int a) {
        try {
            // Decoded y from opcode 9; the argument is not read.
            return this.posY * 30479619;
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hb.ap(" + ')');
        }
    }

    public RotatedBounds getBounds(int a) {
        try {
            // Null until an initBounds method has run; the argument is not read.
            return this.bounds;
        }
        catch(RuntimeException e) {
            throw Mode3.wrapError(e, "hb.am(" + ')');
        }
    }

    public int getDepth() {
        // Decoded depth from opcode 6.
        return this.depth * 467270011;
    }
}
