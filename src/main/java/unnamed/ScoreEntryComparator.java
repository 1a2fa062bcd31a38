/*
 * Orders Map.Entry objects by their Float values, largest first. The same class also holds
 * unrelated static helpers: a string-table lookup, a flag reset, a header-map getter, a handler
 * for script opcodes 1700 to 1709 on an actor's item fields, and a pass that updates each player
 * and npc of every world view. Most methods rethrow runtime failures through Mode3.wrapError with
 * a short tag naming the method. Every equals variant ends in Object.equals, so equality is
 * identity.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

class ScoreEntryComparator implements Comparator {
  final RequestHeaders	outer;

  ScoreEntryComparator(RequestHeaders i1) { outer = i1; }

  @Override
  public int compare(Object first, Object second)
  {
    try
    {
      // The guard value does not change the result. A value that is not a Float throws
      // ClassCastException, which is then wrapped.
      return compareEntries(this, (Map.Entry)first, (Map.Entry)second, -1459066273);
    }
    catch (RuntimeException ex) {
      throw Mode3.wrapError(ex, "sn.compare(" + ')');
    }
  }

  public boolean superEquals(Object obj)
  {
    return super.equals(obj);
  }

  @Override
  public boolean equals(Object obj)
  {
    try
    {
      return super.equals(obj);
    }
    catch (RuntimeException ex) {
      throw Mode3.wrapError(ex, "sn.equals(" + ')');
    }
  }
  
  private boolean equalsBase(Object obj)
  {
    return super.equals(obj);
  }
  
  public boolean equalsBase2(Object obj)
  {
    return super.equals(obj);
  }

  /**
   * Comparing second against first reverses Float order. For example, with first=3.0 and
   * second=1.0, 1.0.compareTo(3.0) gives -1, so 3.0 sorts ahead.
   */
  int compareDescending(Map.Entry first, Map.Entry second) { return ((Float)second.getValue()).compareTo((Float)first.getValue()); }

  int compareValues(Map.Entry first, Map.Entry second, int wtf)
  {
    try
    {
      return ((Float)second.getValue()).compareTo((Float)first.getValue());
    }
    catch (RuntimeException ex) {
      throw Mode3.wrapError(ex, "sn.al(" + ')');
    }
  }

  public int compareEntryValues(Object first, Object second)
  {
    return compareEntries(this, (Map.Entry)first, (Map.Entry)second, -1190318289);
  }
  
  public static String lookupString(StringTableOwner owner, String key)
  {
    // The containsKey check makes a missing key return null. A key mapped to a non-String throws
    // ClassCastException.
    return (String) (owner.table.entries.containsKey(key) ? owner.table.entries.get(key) : null);
  }
  
  public static void clearFlag(StateHolder holder)
  {
    if (holder == null) {
      holder.refresh();
      return;
    }
    // Only this flag is cleared; the holder's other state is left unchanged.
    holder.flag = false;
  }
  
  public static boolean equalsSuperMirror(ScoreEntryComparator comparator, Object obj)
  {
    if (comparator == null) {
      comparator.compare(obj, obj);
    }
    return comparator.equalsBase(obj);
  }
  
  public static boolean equalsSuperSafe(ScoreEntryComparator comparator, Object obj)
  {
    if (comparator == null) {
      return comparator.equalsBase2(obj);
    }
    return comparator.equalsBase(obj);
  }
  
  public static boolean equalsSuperChecked(ScoreEntryComparator comparator, Object obj)
  {
    if (comparator == null) {
      comparator.equalsBase2(obj);
    }
    return comparator.equalsBase(obj);
  }
  
  public static int compareEntries(ScoreEntryComparator comparator, Map.Entry first, Map.Entry second, int guard)
  {
    if (comparator == null) {
      comparator.compareValues(first, first, guard);
    }
    try
    {
      return ((Float)second.getValue()).compareTo((Float)first.getValue());
    }
    catch (RuntimeException ex) {
      throw Mode3.wrapError(ex, "sn.al(" + ')');
    }
  }
  
  public static Map getEntryMap(HttpResponse response)
  {
    // Returns the headers field itself, not a copy.
    return response.headers;
  }
  
  // Runs one script opcode on the shared int and string stacks; 2 means the opcode is not handled here
  public static int runScriptOpcode(int opcode, ScriptDefinition script, boolean useAlternate, int guard)
  {
    try
    {
      // When useAlternate is set, opcodes read and write ElementType2.lastItem; otherwise they
      // use ScriptState.activeWidget.
      Actor3 actor;
      if (useAlternate)
      {
        // Each guard check throws IllegalStateException when guard is at or below -1819273008.
        // Opcodes 1700 and 1704 have no guard check of their own.
        if (guard <= -1819273008) {
          throw new IllegalStateException();
        }
        actor = ElementType2.lastItem;
      } else {
        actor = ScriptState.activeWidget;
      }
      if (1700 == opcode)
      {
        // Each push lowers WorldMapElement.updateCounter by 286155393 and writes at the counter
        // times -1396170113, minus one. Opcode 1700 pushes the item id field times -23200605.
        ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -23200605 * actor.itemId;
        return 1;
      }
      if (1701 == opcode)
      {
        if (guard <= -1819273008) {
          throw new IllegalStateException();
        }
        // An item id of -1 pushes 0 instead of the quantity.
        if (-1 != -23200605 * actor.itemId)
        {
          if (guard <= -1819273008) {
            throw new IllegalStateException();
          }
          ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 1704537035 * actor.itemQuantity;
        }
        else
        {
          ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
        }
        return 1;
      }
      if (opcode == 1702)
      {
        if (guard <= -1819273008) {
          throw new IllegalStateException();
        }
        ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -64977777 * actor.childIndex;
        return 1;
      }
      if (1703 == opcode)
      {
        // Pops use the opposite step and read without the minus one. Opcode 1703 pops an id, loads
        // its definition and pushes one result. When isSpecial holds, the result is a string
        // pushed to the string stack; otherwise it is an int built from the definition's value.
        int id = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
        ObjectDefinition3 definition = ComponentMap.loadDefinition(id, 433909593);
        if (definition.isSpecial(1975744520))
        {
          if (guard <= -1819273008) {
            throw new IllegalStateException();
          }
          ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = Actor3.getStringValue(actor, id, definition.name, 1153998507);
        }
        else
        {
          ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = Actor3.getIntValue(actor, id, 1252663157 * definition.value, -478583514);
        }
        return 1;
      }
      if (1704 == opcode)
      {
        // Two ints are popped in order: the first selects text through Font2.lookupText, and the
        // second becomes the first argument to setValue.
        Object value = Font2.lookupText(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], (byte)118);
        actor.setValue(ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], value, 859281649);
        return 1;
      }
      if (1707 == opcode)
      {
        int[] intStack = ScriptState.intStack;
        int slot = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
        int result;
        // Opcode 1707 pushes 1 when isEnabled holds, else 0.
        if (actor.isEnabled((byte)-1))
        {
          if (guard <= -1819273008) {
            throw new IllegalStateException();
          }
          result = 1;
        }
        else
        {
          result = 0;
        }
        intStack[slot] = result;
        return 1;
      }
      if (opcode == 1708)
      {
        if (guard <= -1819273008) {
          throw new IllegalStateException();
        }
        // Opcodes 1708 and 1709 hand the actor to Mode2 and return its status unchanged.
        return Mode2.pushStringOp(actor, -1806669307);
      }
      if (1709 == opcode)
      {
        if (guard <= -1819273008) {
          throw new IllegalStateException();
        }
        return Mode2.runStringOp(actor, (byte)1);
      }
      return 2;
    }
    catch (RuntimeException ex) {
      throw Mode3.wrapError(ex, "sn.az(" + ')');
    }
  }
  
  static final void updateEntities(int guard)
  {
    try
    {
      // The count is read once before the loop. For each world view, only the first count indices
      // are visited, and players missing from that view are skipped; then each npc of the view.
      int count = 79798673 * client.playerIndices.playerCount;
      // The count and the index array are shared by every view, so each view is queried with the
      // same player ids.
      int[] indices = client.playerIndices.activeIndices;
      Iterator iterator = client.worldViews.iterator();
      while (iterator.hasNext())
      {
        // guard must be 549740775, otherwise the pass throws before any view is touched.
        if (guard != 549740775) {
          throw new IllegalStateException();
        }
        WorldViewImpl worldView = (WorldViewImpl)iterator.next();
        for (int i = 0; i < count; i++)
        {
          Actor2 actor = (Actor2)worldView.players.get(indices[i]);
          if (null != actor)
          {
            if (guard != 549740775) {
              return;
            }
            // Players are always passed size 1.
            ClientHolder2.updateActor(worldView, actor, 1, (byte)0);
          }
        }
        // The npcs step as the players do, with their definition's size.
        Iterator npcs = worldView.npcs.iterator();
        while (npcs.hasNext())
        {
          DialogState npc = (DialogState)npcs.next();
          if (null != npc && null != npc.definition)
          {
            // An npc's size is its definition size times -1396635903.
            ClientHolder2.updateActor(worldView, npc, npc.definition.size * -1396635903, (byte)0);
          }
        }
      }
    }
    catch (RuntimeException ex) {
      throw Mode3.wrapError(ex, "sn.il(" + ')');
    }
  }
}
