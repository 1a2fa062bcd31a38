/*
 * Keeps a list of SortKey nodes keyed by NameKey and capped at 400, filled from records in a
 * Buffer3. Each record either passes a single name to Track.sharedPool.updateIgnore, or adds or
 * renames a node, reusing a node already found under the new or old name. The factory overrides
 * make the parent list build only SortKey nodes, so the casts in both readers hold. Both readers
 * run the same record loop; readTilesChecked also requires a check value and wraps failures. The
 * class also holds unrelated static helpers: a priority comparator, an actor type test, and an
 * item sprite renderer that saves and restores the shared rasterizer state around its drawing.
 */
package unnamed;

public class GroundLoader extends NameIndexedList {

    /**
     * Reads records until the buffer position reaches end, and each record starts with an
     * unsigned-byte opcode. Opcode 4 carries one name. Any other opcode carries three strings: the
     * new name, the old name and a third string that is read and thrown away. A record that fails
     * the key check aborts the loop with earlier records already applied and the buffer partly
     * consumed.
     */
    public void readTilesUntil(final Buffer3 packet, final int end) {
        while (packet.position * -602712499 < end) {
            final int opcode = Buffer3.readUnsignedByteStatic(packet, (byte) 5);
            if (opcode == OPCODE_CLOSE) {
                final NameKey k = new NameKey(packet.readStringNull((byte) -45), kind);
                // The close-record name must pass hasKeyFlag, or an IllegalStateException stops
                // the whole read.
                if (!NameKey.hasKeyFlag(k, (byte) -8))
                    throw new IllegalStateException();
                Track.sharedPool.updateIgnore(k.getName(-1797967383), false, 1014669790);
            } else {
                // Bit 0 of the opcode marks an update that may merge with the node found under the
                // old name; for example opcode 5 is an update and opcode 2 is a plain insert.
                final boolean update = 0 != (opcode & 1);
                final NameKey k = new NameKey(packet.readStringNull((byte) 59), kind);
                final NameKey o = new NameKey(packet.readStringNull((byte) 99), kind);
                // The third string matters only in that reading it moves the buffer on to the next
                // record.
                packet.readStringNull((byte) -83);
                if (!NameKey.hasKeyFlag(k, (byte) -12))
                    throw new IllegalStateException();
                // Looks the node up by the new name first, so a node already known by that name
                // wins over one found by the old name.
                SortKey entry = (SortKey) findPrimary(k, -2137282958);
                if (update) {
                    final SortKey other = (SortKey) findPrimary(o, -2139951654);
                    // When the old name maps to a different node, one of two things happens. If
                    // the new name already has a node, the old-name node is removed so one node is
                    // left. Otherwise the old-name node is taken over and renamed below. If both
                    // lookups return the same node, nothing is removed.
                    if (other != null && other != entry)
                        if (entry != null)
                            NameIndexedList.removeNodeStatic(this, other, -434671274);
                        else
                            entry = other;
                }
                // A found node is rebound to both names. Otherwise a node is created only while
                // fewer than MAX_TILE_COUNT nodes exist, so records beyond 400 are dropped without
                // error.
                if (entry != null)
                    rebindChecked(entry, k, o, 1814509231);
                else if (currentSize(17895425) < MAX_TILE_COUNT) {
                    // The size read before create becomes the new node's value (stored times a
                    // fixed factor), so the first node gets 0, the next 1, and so on.
                    final int number = currentSize(17895425);
                    ((SortKey) create(k, o, (byte) 1)).value = number * -278993763;
                }
            }
        }
    }

    /**
     * The parent list calls this factory, and returning SortKey keeps the reader casts valid; a
     * failure is rethrown through Mode3.wrapError with a tag.
     */
    @Override
    NameEntry newNode(final byte check) {
        try {
            return new SortKey();
        } catch (final RuntimeException fserror) {
            throw Mode3.wrapError(fserror, new StringBuilder().append("sy.al(").append(')').toString());
        }
    }

    /**
     * Every NameKey built from packet strings is given this kind.
     */
    final EntityKind kind;

    /**
     * The opcode for records that carry only one name.
     */
    static final int OPCODE_CLOSE = 4;

    public static final int DEFAULT_LIMIT = 100;

    /**
     * The backing arrays are SortKey arrays, so elements read from them can be cast to SortKey.
     */
    @Override
    NameEntry[] newArray(final int size, final byte check) {
        try {
            return new SortKey[size];
        } catch (final RuntimeException fserror) {
            throw Mode3.wrapError(fserror, new StringBuilder().append("sy.ab(").append(')').toString());
        }
    }

    /**
     * Passes 400 to the parent, the same bound the readers check before each create.
     */
    public GroundLoader(final EntityKind location) {
        super(MAX_TILE_COUNT);
        kind = location;
    }

    @Override
    NameEntry createNode() {
        return new SortKey();
    }

    /**
     * Orders definitions by key, smallest first, and returns 0 only for equal keys; for example
     * keys 3 and 7 give -1. When reversed is set, a key matching client.activePriority can first
     * force a (-1) ahead or b (1) behind.
     */
    public static int compareByPriority(final RecordComparator comparator, final ConfigDefinition2 a, final ConfigDefinition2 b) {
        if (comparator == null)
            return comparator.compareKeys(a, a);
        if (-792903551 * b.key == -792903551 * a.key)
            return 0;
        if (comparator.reversed) {
            if (816660436 * client.activePriority == a.key * -792903551)
                return -1;
            if (-792903551 * b.key == -1572289602 * client.activePriority)
                return 1;
        }
        return -792903551 * a.key < -792903551 * b.key ? -1 : 1;
    }

    @Override
    NameEntry[] newNodes(final int n) {
        return new SortKey[n];
    }

    /**
     * Same record handling as readTilesUntil. The check must equal 52953698 on each pass of the
     * loop or an IllegalStateException is thrown, and any runtime failure is wrapped with a tag.
     */
    public void readTilesChecked(final Buffer3 packet, final int end, final int check) {
        try {
            while (-602712499 * packet.position < end) {
                if (check != 52953698)
                    throw new IllegalStateException();
                int opcode = Buffer3.readUnsignedByteStatic(packet, (byte) 5);
                if (opcode == OPCODE_CLOSE) {
                    NameKey k = new NameKey(packet.readStringNull((byte) -40), kind);
                    if (!NameKey.hasKeyFlag(k, (byte) -84))
                        throw new IllegalStateException();
                    Track.sharedPool.updateIgnore(k.getName(-1797967383), false, 512707352);
                } else {
                    final boolean update = 0 != (opcode & 1);
                    final NameKey k = new NameKey(packet.readStringNull((byte) -65), kind);
                    final NameKey o = new NameKey(packet.readStringNull((byte) -106), kind);
                    packet.readStringNull((byte) 53);
                    if (!NameKey.hasKeyFlag(k, (byte) -55))
                        throw new IllegalStateException();
                    SortKey entry = (SortKey) findPrimary(k, -2147051722);
                    if (update) {
                        final SortKey other = (SortKey) findPrimary(o, -2134082963);
                        if (null != other && other != entry)
                            if (entry != null)
                                NameIndexedList.removeNodeStatic(this, other, -604971991);
                            else
                                entry = other;
                    }
                    // The continue skips the create branch once an existing node has been rebound.
                    if (null != entry) {
                        rebindChecked(entry, k, o, 1452149456);
                        continue;
                    }
                    if (currentSize(17895425) < MAX_TILE_COUNT) {
                        final int number = currentSize(17895425);
                        ((SortKey) create(k, o, (byte) 1)).value = number * -278993763;
                    }
                }
            }
        } catch (final RuntimeException fserror) {
            throw Mode3.wrapError(fserror, new StringBuilder().append("sy.ac(").append(')').toString());
        }
    }

    static final int MAX_TILE_COUNT = 400;

    /**
     * Returns true only when typeCode times its fixed factor is 2.
     */
    public static boolean isType2(final Actor3 actor) {
        if (actor == null)
            actor.getParentId();
        return 2 == -1416211749 * actor.typeCode;
    }

    /**
     * Renders an item icon into a new width x height sprite and caches only the default 36x32,
     * non-enlarged result. The quantity label mode stays as given only at 36x32, and even then a
     * quantity of -1 forces 0 while mode 2 with any quantity but 1 becomes 1. The check must
     * exceed 4 on several paths, or an IllegalStateException is thrown. Returns null if the model
     * or a needed overlay cannot be built.
     */
    public static final Sprite renderSprite(final int itemId, final int quantity, int border, int shadow, int quantityMode,
                                            final boolean enlarged, int width, int height, byte check) {
        try {
            if (36 == width) {
                if (check <= 4)
                    throw new IllegalStateException();
                if (height == 32) {
                    if (quantity == -1)
                        quantityMode = 0;
                    else if (2 == quantityMode && quantity != 1)
                        quantityMode = 1;
                } else
                    quantityMode = 0;
            } else
                quantityMode = 0;

            // Cache key packs item id, quantity, border, quantity mode and shadow colour.
            final long spriteId = ((long) itemId + ((long) quantity << 16) + ((long) border << 38) + ((long) quantityMode << 40) + ((long) shadow << 42));
            // The key above is built after quantityMode is settled, so renders that share a key
            // look alike; for example item 995, quantity 1 and all else 0 gives 995 + 65536 =
            // 66531. Other sizes and enlarged icons skip the cache and are always redrawn.
            if (!enlarged) {
                if (check <= 4)
                    throw new IllegalStateException();
                if (width == 36 && 32 == height) {
                    final Sprite sprite = (Sprite) GameConfig.thirdCache.get(spriteId);
                    if (null != sprite) {
                        return sprite;
                    }
                }
            }

            GameConfig definition = GameConfig.get(itemId);

            // For stacks above 1, uses the alternate id of the last of the first ten entries whose
            // nonzero threshold the quantity reaches. For example, thresholds {2, 5, 0, ...} with
            // quantity 7 picks altIds[1].
            if (quantity > 1) {
                if (check <= 4)
                    throw new IllegalStateException();
                if (null != definition.altIds) {
                    int altId = -1;
                    for (int index = 0; index < 10; ++index) {
                        if (quantity >= definition.altThresholds[index] && definition.altThresholds[index] != 0)
                            altId = definition.altIds[index];
                    }

                    if (-1 != altId)
                        definition = GameConfig.get(altId);
                }
            }

            // Returns before any rasterizer state is saved, so an early null needs no restore.
            final ModelData2 model = definition.buildModel(1, -1737059839);
            if (null == model) {
                if (check <= 4)
                    throw new IllegalStateException();
                return null;
            }

            // At most one overlay is used, picked by the first matching template: parent, then
            // bought, then placeholder. Each one is rendered by a recursive call, and a failed
            // overlay returns null before the global state is touched.
            Sprite overlay = null;

            if (-1 != -1013268529 * definition.parentIndex) {
                if (check <= 4)
                    throw new IllegalStateException();
                overlay = renderSprite(definition.noteId * 7689281, 10, 1, 0, 0, true, width, height, (byte) 63);
                if (null == overlay)
                    return null;
            } else if (545240291 * definition.boughtTemplate != -1) {
                if (check <= 4)
                    throw new IllegalStateException();
                overlay = renderSprite(-1392128885 * definition.boughtId, quantity, border, shadow, 0, false, width, height, (byte) 36);
                if (null == overlay)
                    return null;
            } else if (-1 != definition.placeholderTemplate * 350698355) {
                if (check <= 4)
                    throw new IllegalStateException();
                overlay = renderSprite(definition.placeholderId * 81357237, quantity, 0, 0, 0, false, width, height, (byte) 21);
                if (overlay == null)
                    return null;
            }
            // Saves the shared pixel target, its size, the depth buffer and the clip, so that the
            // end of the method can put back the caller's drawing target.
            final int[] savedPixels = Rasterizer2.pixels;
            final int savedWidth = Rasterizer2.width;
            final int savedHeight = Rasterizer2.height;
            float[] savedFloats = Rasterizer2.depthBuffer;
            int[] savedState = new int[4];
            Rasterizer2.saveClip(savedState);
            Sprite result = new Sprite(width, height);
            // Points drawing at the result's pixels so the model and overlays land in the new
            // sprite.
            Rasterizer.blitPixelsC(result.pixels, width, height, null);
            Rasterizer2.clear();
            Rasterizer.resetClipToWindowB();
            // Half the height is used as both the x and the y of the draw origin.
            int someOffset = height >> 1;
            Rasterizer.drawAtClipOrigin(someOffset, someOffset);
            Rasterizer.context.blendEnabled = false;
            // The overlays are layered at different points. The placeholder overlay goes under the
            // model, the bought overlay goes on top of it before outlining, and the parent overlay
            // goes last, after outline and tint, so it gets neither.
            if (-1 != 350698355 * definition.placeholderTemplate)
                overlay.drawAt(0, 0);


            // The zoom is scaled for widths other than 36; for example zoom 2000 at width 72 gives
            // 32*2000/72 = 888. Enlarged icons then multiply by 1.5, and border 2 multiplies by
            // 1.04.
            int someZoom = definition.spriteY * -906466857;

            if (36 != width) {
                if (check <= 4)
                    throw new IllegalStateException();
                someZoom = 32 * someZoom / width;
            }
            if (enlarged)
                someZoom = (int) (someZoom * 1.5);
            else if (2 == border)
                someZoom = (int) (1.04 * someZoom);
            // Splits the zoom by the sine and cosine of the angle in sizeX, shifting each product
            // right by 16 bits; the two results are added to the model's vertical offsets below.
            int someScaledX = someZoom * Rasterizer.sine[-1560888575
                    * definition.sizeX] >> 16;
            int someScaledY = someZoom * Rasterizer.cosine[-1560888575
                    * definition.sizeX] >> 16;

            // The model is prepared before transformVertices places it in the target.
            model.prepare();
            model.transformVertices(0, definition.sizeY * 878972275, -477879985
                            * definition.spriteX, definition.sizeX * -1560888575,
                    787716311 * definition.offsetX, someScaledX + (model.modelHeight * 1899900991 / 2 + -1340763403 *
                            definition.offsetY), -1340763403 * definition.offsetY + someScaledY);

            if (-1 != definition.boughtTemplate * 545240291)
                overlay.drawAt(0, 0);
            // Border 1 draws one outline, and border 2 adds a second, white outline (0xFFFFFF) on
            // top; a nonzero shadow then tints the sprite.
            if (border >= 1)
                result.applyOutline(1);
            if (border >= 2)
                result.applyOutline(16777215);
            if (0 != shadow)
                result.applyTint(shadow);
            // Rebinds the result pixels after the effects so the parent overlay and the label draw
            // into the sprite.
            Rasterizer.blitPixelsC(result.pixels, width, height, null);

            if (-1 != -1013268529 * definition.parentIndex)
                overlay.drawAt(0, 0);
            // Draws the label for mode 1, or for mode 2 when the stackable value is 1. Below
            // 100000 the full number is shown in yellow; below ten million it shows thousands with
            // the K suffix (2500000 becomes 2500); above that, millions in green.
            if (quantityMode == 1 || quantityMode == 2 && 1 == 170263685 * definition.stackable) {
                FontRenderer font = RangeNode.font;
                final String label;
                if (quantity < 100000)
                    label = "<col=ffff00>" + quantity + "</col>";
                else if (quantity < 10000000)
                    label = "<col=ffffff>" + quantity / 1000 + Strings.suffixK + "</col>";
                else
                    label = "<col=00ff80>" + quantity / 1000000 + Strings.suffixM + "</col>";
                font.drawString(label, 0, 9, 16776960, 1);
            }
            // Only the default size is stored, matching the lookup done earlier.
            if (!enlarged && width == 36 && 32 == height)
                GameConfig.thirdCache.put(result, spriteId);
            Rasterizer.blitPixelsC(savedPixels, savedWidth, savedHeight, savedFloats);
            Rasterizer2.restoreClip(savedState);
            Rasterizer.resetClipToWindowB();
            // Turns blending back on after it was turned off for drawing; it is set true whatever
            // its value was before the call.
            Rasterizer.context.blendEnabled = true;
            return result;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, new StringBuilder().append("sy.ac(").append(')').toString());
        }
    }
}
