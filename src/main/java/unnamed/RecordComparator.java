/*
 * Compares ConfigDefinition2 records by the product of their key and a constant: equal keys give
 * 0, smaller keys come first, and when reversed is set a record matching client.currentWorld comes
 * ahead of everything else. The Comparator entry points and the static helpers all reach one of
 * three copies of that rule, and compareByKey is the one most of them use. Equality methods fall
 * back to Object identity. The class also holds scene helpers: one updates a ground item's
 * quantity and reapplies the tile's spawn choice, and one registers a widget node under an
 * interface parent and runs the follow-up refreshes.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders ConfigDefinition2 records by key. When reversed is set, the record whose key matches
 * client.currentWorld is moved to the front.
 */
public class RecordComparator implements Comparator {

    /**
     * Set by no constructor, so it is false unless assigned elsewhere, and plain ascending order
     * applies by default.
     */
    boolean reversed;
    static final float SCALE = 1.3333334F;

    public boolean isSameObject(Object object) {
        return super.equals(object);
    }

    /**
     * Passes 1204643596, which is above the 1074218458 threshold, so none of compareByKey's
     * IllegalStateException branches fire.
     */
    public static int compareRecords(RecordComparator comparator, Object leftObj, Object rightObj) {
        if (comparator == null) comparator.equals(leftObj);
        return compareByKey(comparator, (ConfigDefinition2) leftObj, (ConfigDefinition2) rightObj, 1204643596);
    }

    /**
     * Scans the item queue of one tile and stops at the first entry whose id matches the low 15
     * bits of item (0x8005 matches id 5) and whose quantity matches flag.
     */
    static void relocateEntry(WorldViewImpl world, int plane, int x, int y, int item, int flag, int value, byte b) {
        try {
            Deque2 queue = world.groundItems[plane][x][y];
            if (queue != null) {
                for (SceneItem entry = (SceneItem) queue.first(); entry != null; entry = (SceneItem) queue.next()) {
                    if ((item & 0x7fff) == entry.itemId * -672817003) {
                        if (b <= 1) throw new IllegalStateException();
                        if (flag == -5181231 * entry.quantity) {
                            if (b <= 1) return;
                            int multiplied = -205690831 * value;
                            // updateQuantity runs while entry.quantity still holds the old value,
                            // and the field is overwritten only afterwards.
                            entry.updateQuantity(multiplied * -5181231);
                            entry.quantity = multiplied;
                            break;
                        }
                    }
                }
                // Runs whenever the tile queue exists, even if no entry matched.
                VarType.applyBestSpawn(world, plane, x, y, (byte) 17);
            }
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "ba.kf(" + ')');
        }
    }

    /**
     * A non-ConfigDefinition2 argument raises ClassCastException, which is a RuntimeException and
     * so is wrapped too.
     */
    public int compare(Object leftObj, Object rightObj) {
        try {
            return compareByKey(this, (ConfigDefinition2) leftObj, (ConfigDefinition2) rightObj, 1784313440);
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "ba.compare(" + ')');
        }
    }

    /**
     * Example with reversed set, current world 7, left key 3 and right key 7: the right key
     * matches, so the result is 1 and the record with key 7 sorts first.
     */
    int compareWithPriority(ConfigDefinition2 left, ConfigDefinition2 right) {
        if (-792903551 * right.key == -792903551 * left.key) return 0;
        else if (reversed) {
            if (257721411 * client.currentWorld == left.key * -792903551) return -1;
            else if (-792903551 * right.key == 257721411 * client.currentWorld) return 1;
        }

        return (-792903551 * left.key < -792903551 * right.key) ? -1 : 1;
    }

    /**
     * Uses Object.equals, so only the same instance counts as equal.
     */
    public static boolean isEqualTo(RecordComparator comparator, Object object) {
        if (comparator == null) return comparator.isSameObject(object);
        return comparator.superEquals(object);
    }

    RecordComparator() {
    }

    /**
     * The b argument must exceed 1074218458. At or below it, the equal, reversed and less-than
     * paths throw IllegalStateException, which is then wrapped.
     */
    public static int compareByKey(RecordComparator comparator, ConfigDefinition2 left, ConfigDefinition2 right, int b) {
        if (comparator == null) return comparator.compareKeysWithFlag(left, left, b);
        try {
            // Keys are compared only after multiplying by -792903551, so the order is that of the
            // products as int values, wrapping on overflow, not of the raw fields.
            if (-792903551 * right.key == -792903551 * left.key) {
                if (b <= 1074218458) throw new IllegalStateException();
                return 0;
            } else if (comparator.reversed) {
                if (b <= 1074218458) throw new IllegalStateException();
                else if (257721411 * client.currentWorld == left.key * -792903551) return -1;
                else if (-792903551 * right.key == 257721411 * client.currentWorld) {
                    if (b <= 1074218458) throw new IllegalStateException();
                    return 1;
                }
            }
            return (-792903551 * left.key < -792903551 * right.key) ? (b <= 1074218458 ? throwEarly() : -1) : 1;
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "ba.al(" + ')');
        }
    }

    /**
     * Equal keys give 0. Otherwise, if reversed is set, a key matching client.currentWorld sorts
     * first.
     */
    int compareKeys(ConfigDefinition2 left, ConfigDefinition2 right) {
        if (-792903551 * right.key == -792903551 * left.key) return 0;
        else if (reversed) {
            if (257721411 * client.currentWorld == left.key * -792903551) return -1;
            else if (-792903551 * right.key == 257721411 * client.currentWorld) return 1;
        }

        return -792903551 * left.key < -792903551 * right.key ? -1 : 1;
    }

    public static boolean matchesIdentity(RecordComparator comparator, Object object) {
        if (comparator == null) comparator.isSameObject(object);
        return comparator.superEquals(object);
    }

    @Override
    public boolean equals(Object object) {
        try {
            return super.equals(object);
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "ba.equals(" + ')');
        }
    }

    public boolean matchesObject(Object object) {
        return super.equals(object);
    }

    /**
     * Same ordering as compare, but exceptions propagate without wrapping.
     */
    public int compareObjects(Object leftObj, Object rightObj) {
        return compareByKey(this, (ConfigDefinition2) leftObj, (ConfigDefinition2) rightObj, 1861951080);
    }

    /**
     * Order matters: the node is stored in client.interfaceParents under tableId before slot flags
     * are cleared and the group item is fetched and marked. Any paused widget is marked before the
     * field is nulled.
     */
    static final WidgetNodeData prepareEntry(int tableId, int widgetId, int modalMode, int b) {
        try {
            WidgetNodeData entry = new WidgetNodeData();
            entry.widgetId = 1581580311 * widgetId;
            entry.modalModeRaw = modalMode * -1172913251;
            NodeHashTable.putNode(client.interfaceParents, entry, tableId);
            SceneBuilder.clearSlotFlags(widgetId, (short) -10681);
            Actor3 item = PairNode.sharedTable.getGroup(tableId, 1914534265);
            GameRenderer.markSelected(item, (byte) 2);
            if (null != client.pausedWidget) {
                if (b >= 1397460195) throw new IllegalStateException();
                GameRenderer.markSelected(client.pausedWidget, (byte) 2);
                client.pausedWidget = null;
            }
            // tableId >> 16 takes the upper half as the group index, so 0x00050003 selects group
            // 5.
            ModelCache.addLocation(PairNode.sharedTable.groups[tableId >> 16], item, false, (byte) 10);
            WorldMapRegionView.runClientScript(widgetId, -67179585);
            // A top-level interface of -1 means there is none, and no refresh is done.
            if (-1 != -1735642619 * client.rootGroupId) {
                if (b >= 1397460195) throw new IllegalStateException();
                // Refreshes the root group with quantity 1.
                HttpResponse.updateSlot(client.rootGroupId * -1735642619, 1, -1627619102);
            }
            return entry;
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "ba.nh(" + ')');
        }
    }

    /**
     * Instance copy of compareByKey with the same threshold rule on b.
     */
    int compareKeysWithFlag(ConfigDefinition2 left, ConfigDefinition2 right, int b) {
        try {
            if (-792903551 * right.key == -792903551 * left.key) {
                if (b <= 1074218458) throw new IllegalStateException();
                return 0;
            } else if (reversed) {
                if (b <= 1074218458) throw new IllegalStateException();
                else if (257721411 * client.currentWorld == left.key * -792903551) return -1;
                else if (-792903551 * right.key == 257721411 * client.currentWorld) {
                    if (b <= 1074218458) throw new IllegalStateException();
                    return 1;
                }
            }
            return (-792903551 * left.key < -792903551 * right.key) ? (b <= 1074218458 ? throwEarly() : -1) : 1;
        } catch (RuntimeException runtimeexception) {

            throw Mode3.wrapError(runtimeexception, "ba.al(" + ')');
        }
    }

    /**
     * Declared to return int so it can sit inside the conditional expressions above.
     */
    private static int throwEarly() {
        throw new IllegalStateException();
    }

    /**
     * Gives the static helpers access to Object.equals on a given instance.
     */
    private boolean superEquals(Object object) {
        return super.equals(object);
    }
}
