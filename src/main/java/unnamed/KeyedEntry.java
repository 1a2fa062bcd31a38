/*
 * Pairs an owner with a key: equality and hashing use only the key, while ordering uses only the
 * long sortKey, compared after multiplying by a fixed factor. Several near-identical methods
 * repeat either the key test or the sortKey comparison. compareTo and the public compare helpers
 * all go through compareSortKeys with the expected check -120238080. The class also holds static
 * script helpers: runScriptOp handles opcodes 2700 to 2709 by popping arguments from and pushing
 * results onto ScriptState's shared int and string stacks, and dispatchCommand forwards values to
 * the pending dialogs.
 */
package unnamed;

public final class KeyedEntry implements Comparable {

    /**
     * True when the keys match by key.equals. Any argument that is not a KeyedEntry, null
     * included, throws IllegalArgumentException instead of returning false.
     */
    public boolean keyEquals(Object other) {
        if (other instanceof KeyedEntry)
            return key.equals(((KeyedEntry) other).key);
        throw new IllegalArgumentException();
    }

    /**
     * The same rule as keyEquals, with the type test written the other way round.
     */
    public boolean sameKey(Object other) {
        if (!(other instanceof KeyedEntry))
            throw new IllegalArgumentException();
        return key.equals(((KeyedEntry) other).key);
    }

    /**
     * Uses the key-only rule. A null or foreign argument raises an exception, wrapped with a tag,
     * rather than returning false.
     */
    @Override
    public boolean equals(Object other) {
        try {
            if (other instanceof KeyedEntry)
                return key.equals(((KeyedEntry) other).key);
            throw new IllegalArgumentException();
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, new StringBuilder().append("sv.equals(").append(')').toString());
        }
    }

    /**
     * Hashes the key alone, so entries that are equal by key share a hash.
     */
    @Override
    public int hashCode() {
        try {
            return key.hashCode();
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, new StringBuilder().append("sv.hashCode(").append(')').toString());
        }
    }

    /**
     * Gives -1, 0 or 1 by comparing the two sortKeys after each is multiplied by the same factor;
     * for example products 5 and 9 give -1.
     */
    int compareSortKey(KeyedEntry other) {
        if (6152567500610307137L * this.sortKey < other.sortKey * 6152567500610307137L)
            return -1;
        if (this.sortKey * 6152567500610307137L > other.sortKey * 6152567500610307137L)
            return 1;
        return 0;
    }

    /**
     * Another copy of the key-equality test, with the same exception for foreign arguments.
     */
    public boolean hasKey(Object other) {
        if (other instanceof KeyedEntry)
            return key.equals(((KeyedEntry) other).key);
        throw new IllegalArgumentException();
    }

    public int hashOfKey() {
        return key.hashCode();
    }

    /**
     * Casts other to KeyedEntry, so any other type ends in a ClassCastException.
     */
    public static int compareKeys(KeyedEntry sortValue, Object other) {
        if (sortValue == null)
            return sortValue.compareWith(other);
        return compareSortKeys(sortValue, (KeyedEntry) other, -120238080);
    }

    /**
     * sortKey and altKey start at 0 until set elsewhere.
     */
    KeyedEntry(Object owner, Object key) {
        this.owner = owner;
        this.key = key;
    }

    /**
     * Stored with the key, but no comparison or equality test here reads it.
     */
    Object owner;

    public boolean matchesKey(Object other) {
        if (other instanceof KeyedEntry)
            return key.equals(((KeyedEntry) other).key);
        throw new IllegalArgumentException();
    }

    /**
     * The only field used by equals and hashCode.
     */
    Object key;

    int compareSortKeyInner(KeyedEntry other) {
        if (6152567500610307137L * this.sortKey < other.sortKey * 6152567500610307137L)
            return -1;
        if (this.sortKey * 6152567500610307137L > other.sortKey * 6152567500610307137L)
            return 1;
        return 0;
    }

    /**
     * Compared only after multiplying by 6152567500610307137L, so the order follows those long
     * products and not the stored values.
     */
    long sortKey;

    /**
     * Stores value times a fixed factor in pendingCallId.
     */
    public static void setPosition(ScriptEventImpl script, int value) {
        if (script == null)
            script.getMouseX();
        script.pendingCallId = value * -1713767729;
    }

    /**
     * Read only by compareAltKeys, where it stands in for the other entry's sortKey.
     */
    long altKey;

    /**
     * Casting to KeyedEntry and comparing sortKeys; a failure is rethrown through Mode3.wrapError.
     */
    @Override
    public int compareTo(Object other) {
        try {
            return compareSortKeys(this, (KeyedEntry) other, -120238080);
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, new StringBuilder().append("sv.compareTo(").append(')').toString());
        }
    }

    int compareSortKeyOuter(KeyedEntry other) {
        if (this.sortKey * 6152567500610307137L < other.sortKey * 6152567500610307137L)
            return -1;
        if (this.sortKey * 6152567500610307137L > other.sortKey * 6152567500610307137L)
            return 1;
        return 0;
    }

    public int compareWith(Object other) {
        return compareSortKeys(this, (KeyedEntry) other, -120238080);
    }

    public int compareWithOther(Object other) {
        return compareSortKeys(this, (KeyedEntry) other, -120238080);
    }

    /**
     * Equal sortKeys return 0 without checking sortType. When the keys differ, sortType must be
     * -120238080, or an IllegalStateException is thrown and then wrapped.
     */
    public static int compareSortKeys(KeyedEntry sortValue1, KeyedEntry sortValue2, int sortType) {
        if (sortValue1 == null)
            return sortValue1.compareAltKeys(sortValue1, sortType);
        try {
            if (6152567500610307137L * sortValue1.sortKey < sortValue2.sortKey * 6152567500610307137L) {
                if (sortType != -120238080)
                    throw new IllegalStateException();
                return -1;
            }
            if (6152567500610307137L * sortValue1.sortKey > sortValue2.sortKey * 6152567500610307137L) {
                if (sortType != -120238080)
                    throw new IllegalStateException();
                return 1;
            }
            return 0;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, new StringBuilder().append("sv.al(").append(')').toString());
        }
    }

    /**
     * Compares this entry's sortKey with the other entry's altKey, and uses the same check rule as
     * compareSortKeys.
     */
    int compareAltKeys(KeyedEntry other, int check) {
        try {
            if (6152567500610307137L * this.sortKey < other.altKey * 6152567500610307137L) {
                if (check != -120238080)
                    throw new IllegalStateException();
                return -1;
            }
            if (this.sortKey * 6152567500610307137L > other.altKey * 6152567500610307137L) {
                if (check != -120238080)
                    throw new IllegalStateException();
                return 1;
            }
            return 0;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, new StringBuilder().append("sv.al(").append(')').toString());
        }
    }

    static final int DEFAULT_KEY = 0;

    public static final int MAX_ENTRIES = 5000;

    /**
     * Returns 1 when op belongs to this group and 2 otherwise, so the caller can try another
     * handler. Adjustments of the stack pointer that index it directly read an argument; those
     * that index one below it write a result. Opcode 2706 and the 2701 path with no item skip the
     * check test.
     */
    static int runScriptOp(int op, ScriptDefinition script, boolean flag, int check) {
        try {
            // Opcode 2700 pops a group id and pushes that group's itemId.
            if (op == 2700) {
                if (check != 254767734)
                    throw new IllegalStateException();
                Actor3 actor = PairNode.sharedTable.
                        getGroup(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], -1379910284);
                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = actor.itemId * -23200605;
                return 1;
            }
            // Opcode 2701 pushes itemQuantity, or 0 when itemId is -1.
            if (2701 == op) {
                Actor3 actor = PairNode.sharedTable.
                        getGroup(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], -1624199154);
                if (-1 != -23200605 * actor.itemId) {
                    if (check != 254767734)
                        throw new IllegalStateException();
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 1704537035 * actor.itemQuantity;
                } else
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                return 1;
            }
            // Opcode 2702 pushes 1 if definitionCache holds the popped template id, otherwise 0.
            if (2702 == op) {
                if (check != 254767734)
                    throw new IllegalStateException();
                int templateId = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393)
                        * -1396170113];
                if (null != client.definitionCache.get(templateId))
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393)
                            * -1396170113 - 1] = 1;
                else
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393)
                            * -1396170113 - 1] = 0;
                return 1;
            }
            if (op == 2703) {
                if (check != 254767734)
                    throw new IllegalStateException();
                // Opcode 2703 drops the pointer by three arguments, which are read as the template
                // id followed by the two ints that select the actor.
                WorldMapElement.updateCounter -= -858466179;
                int templateId = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                Actor3 actor = PairNode.sharedTable.
                        getFile(ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113],
                                ScriptState.intStack[2 + WorldMapElement.updateCounter * -1396170113], 1066776616);
                ObjectDefinition3 definition = ComponentMap.loadDefinition(templateId, 982009020);
                // Special definitions push a string onto the string stack, and all others push an
                // int onto the int stack.
                if (definition.isSpecial(-1991048206))
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001
                            - 1] = Actor3.getStringValue(actor, templateId, definition.name, 1043261384);
                else
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113
                            - 1] = Actor3.getIntValue(actor, templateId, definition.value * 1252663157, 1296922277);
                return 1;
            }
            if (op == 2704) {
                if (check != 254767734)
                    throw new IllegalStateException();
                // Opcode 2704 reads three arguments here and one more pop below, which supplies
                // the first argument passed to setValue; the third argument is turned into the
                // value by Font2.lookupText.
                WorldMapElement.updateCounter -= -858466179;
                Actor3 actor = PairNode.sharedTable.
                        getFile(ScriptState.intStack[WorldMapElement.updateCounter * -1396170113],
                                ScriptState.intStack[1 + WorldMapElement.updateCounter * -1396170113], 1175322235);
                Object value = Font2.lookupText(ScriptState.intStack[2 + WorldMapElement.updateCounter * -1396170113], (byte) 126);
                actor.setValue(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], value,
                        910703921);
                return 1;
            }
            // Opcode 2706 takes no argument and pushes rootGroupId.
            if (2706 == op) {
                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113
                        - 1] = -1735642619 * client.rootGroupId;
                return 1;
            }
            // Opcode 2707 pushes 1 if the group is enabled, otherwise 0.
            if (op == 2707) {
                if (check != 254767734)
                    throw new IllegalStateException();
                Actor3 actor = PairNode.sharedTable.
                        getGroup(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], -1981787960);
                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113
                        - 1] = actor.isEnabled((byte) -1) ? 1 : 0;
                return 1;
            }
            // Opcodes 2708 and 2709 hand the looked-up group to Mode2 and return its result as is.
            if (2708 == op) {
                if (check != 254767734)
                    throw new IllegalStateException();
                Actor3 actor = PairNode.sharedTable.
                        getGroup(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], -902772591);
                return Mode2.pushStringOp(actor, -1240130909);
            }
            if (2709 == op) {
                if (check != 254767734)
                    throw new IllegalStateException();
                return Mode2.runStringOp(PairNode.sharedTable.
                        getGroup(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], 1693221191), (byte) 1);
            }
            return 2;
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, new StringBuilder().append("sv.bi(").append(')').toString());
        }
    }

    /**
     * Forwards the first five values with ScriptState.pendingDialogs; the sixth is not passed on.
     */
    static void dispatchCommand(int first, int second, int third, int fourth, int fifth, int ignored) {
        try {
            ArrayUtil.dispatch(ScriptState.pendingDialogs, first, second, third, fourth, fifth, (byte) -20);
        } catch (RuntimeException runtimeexception) {
            throw Mode3.wrapError(runtimeexception, new StringBuilder().append("sv.kb(").append(')').toString());
        }
    }
}
