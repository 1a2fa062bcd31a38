/*
 * Defines thirteen fixed instances, each holding a scaled integer index and a set of PrivilegeFlag
 * values. All of them are built in the static initializer, and several methods return them as a
 * fresh array in one fixed order. The class also holds static helpers. One turns a y/x pair into
 * an angle in 0..2047. One strips a leading image tag that matches a category code. One runs
 * script opcodes that read ScriptState's int stack and queue ScreenRegion records, server messages
 * or script events. One adds menu entries for a widget by button type and flags. Several methods
 * rethrow any RuntimeException through Mode3.wrapError with a short tag string.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class FrameRing implements Codeable
{
	/**
	 * Each ENTRY_n is created in the static block with id n; no instance has id 7.
	 */
	static final FrameRing ENTRY_0;

	static final FrameRing ENTRY_1;
	static final FrameRing ENTRY_2;
	static final FrameRing ENTRY_3;
	static final FrameRing ENTRY_4;
	static final FrameRing ENTRY_5;
	static final FrameRing ENTRY_6;
	static final FrameRing ENTRY_8;
	static final FrameRing ENTRY_9;
	static final FrameRing ENTRY_10;
	static final FrameRing ENTRY_11;
	static final FrameRing ENTRY_12;
	static final FrameRing ENTRY_13;
	/**
	 * Holds the constructor id multiplied by a constant; the shown code reads it only through the
	 * getters and decode, which multiply it by a second constant.
	 */
	final int index;
	/**
	 * Raw HashSet of PrivilegeFlag values, so a flag listed twice is stored once; it stays empty
	 * for instances built with the two-argument constructor, such as ENTRY_4.
	 */
	final Set flagSet = new HashSet();
	static int counter;
	static final int LIMIT = 24;

	/**
	 * The name argument is not stored; only the scaled id and the flags are kept.
	 */
	FrameRing(String name, final int id, PrivilegeFlag[] privileges) {
       this.index  = id * 1561089535;

       PrivilegeFlag[] flags = privileges;
       // Copies each flag into flagSet; a null privileges array would throw a NullPointerException
       // here.
       for (int i = 0; i < flags.length; ++i) {
    	   PrivilegeFlag privilege = flags[i];
    	   this.flagSet.add(privilege);
       }
	}

	FrameRing(String name, final int id) {
       this.index  = id * 1561089535;
	}

	/**
	 * getOrdinal, getCode, getValue, getId and decode all return the same product, so any of them
	 * can be used; for ENTRY_0, whose id is 0, index and every result are 0.
	 */
	public int getOrdinal() {
		return index * -569398785;
	}

	public int getCode() {
		return index * -569398785;
	}

	public int getValue() {
		return index * -569398785;
	}

	public int getId() {
		return index * -569398785;
	}

	/**
	 * The seed is not used. Each call builds a new array in the order 5, 6, 3, 12, 11, 4, 13, 9,
	 * 0, 10, 2, 8, 1, so an element's position does not match its id; position 0 holds ENTRY_5.
	 */
	static FrameRing[] valuesOf(final int seed)
    {
       try
       {
          return new FrameRing[]
          {
              ENTRY_5, ENTRY_6, ENTRY_3, ENTRY_12, ENTRY_11, ENTRY_4, ENTRY_13, ENTRY_9, ENTRY_0, ENTRY_10, ENTRY_2, ENTRY_8, ENTRY_1
          };
       }
       catch (RuntimeException e)
       {
          throw Mode3.wrapError(e, new StringBuilder().append(
           "qc.al(").append(')').toString());
       }
    }

	/**
	 * Same order as valuesOf, without the exception wrapper.
	 */
	static FrameRing[] entryCopy()
	{
	   return new FrameRing[]
	   {
		    ENTRY_5, ENTRY_6, ENTRY_3, ENTRY_12, ENTRY_11, ENTRY_4, ENTRY_13, ENTRY_9, ENTRY_0, ENTRY_10, ENTRY_2, ENTRY_8, ENTRY_1
	   };
	}

	public static int angleOf(final int y, final int x, final int seed)
	{
	   try
	   {
	      // atan2 gives radians from -pi to pi; the int cast truncates toward zero, and the mask
	      // folds negatives into 0..2047. For example, y=1, x=0 gives about 512; y=0, x=-1 gives
	      // about 1024; y=-1, x=0 gives -512, which the mask turns into 1536. The seed is not
	      // used.
	      return (int) (Math.atan2(y, x) * 325.94932345220167) & 2047;
	   }
	   catch (RuntimeException e)
	   {
	      throw Mode3.wrapError(e, new StringBuilder().append(
	    		  "qc.al(").append(')').toString());
	   }
	}

	/**
	 * Callers must pass a guard below -1267066275; otherwise the first loop pass throws
	 * IllegalStateException. With no categories, the text comes back unchanged.
	 */
	static String stripPrefix(String text, final int guard)
	{
	   try
	   {
	      ValueKind2[] values = StateReader.getAllCategories( -1962993698);
	      for (int i = 0; i < values.length; ++i)
	      {
	         if (guard >= -1267066275)
	         {
	            throw new IllegalStateException();
	         }
	         ValueKind2 category = values[i];
	         // Categories whose scaled code is -1 are skipped and never matched against the text.
	         if ( -1 != 365626603 * category.code)
	         {
	            if (guard >= -1267066275)
	            {
	               throw new IllegalStateException();
	            }
	            if (text.startsWith(ScreenRegion.imageTag(365626603 * category.code, -1697395156)))
	            {
	               if (guard >= -1267066275)
	               {
	                  throw new IllegalStateException();
	               }
	               // Cuts 6 characters plus the digit count of the code, so code 12 removes the
	               // first 8 characters; break keeps this to the first matching category only.
	               text = text.substring(6 + Integer.toString(365626603 * category.code).length(), text.length());
	               break;
	            }
	         }
	      }
	      return text;
	   }
	   catch (RuntimeException e)
	   {
	      throw Mode3.wrapError(e, new StringBuilder().append(
	    		  "qc.pf(").append(')').toString());
	   }
	}

    /**
     * Returns 1 when it handles the opcode, 0 when the chosen actor has no scriptArgs, and 2 for
     * opcodes it does not handle. Opcodes 1927 and 2927 go to the script-event path at the bottom,
     * while 1928, 2928 and 2929 are handled inline. Guard must be 1, or most branches throw
     * IllegalStateException.
     */
    static int executeOpcode(int opcode, final ScriptDefinition def, boolean secondary, final byte guard)
    {
       try
       {
          if (1927 != opcode)
          {
             if (guard != 1)
             {
                throw new IllegalStateException();
             }
             // When the opcode is 2927, this block is skipped and control falls through to the
             // event path after the guard check.
             if (2927 != opcode)
             {
                if (1928 == opcode)
                {
                   if (guard != 1)
                   {
                      throw new IllegalStateException();
                   }
                   Actor3 selected;
                   // secondary chooses between ElementType2.lastItem and ScriptState.activeWidget
                   // as the source actor.
                   if (secondary)
                   {
                      if (guard != 1)
                      {
                         throw new IllegalStateException();
                      }
                      selected = ElementType2.lastItem;
                   }
                   else
                   {
                      selected = ScriptState.activeWidget;
                   }
                   Actor3 actor = selected;
                   // The counter is changed before the read, so the value is read at the updated
                   // stack position.
                   int count = ScriptState.intStack[ -1396170113 * (WorldMapElement.updateCounter -= -286155393)];
                   // Counts outside 1..10 fall through to the RuntimeException below; for example,
                   // 0 and 11 both fail.
                   if (count >= 1)
                   {
                      if (guard != 1)
                      {
                         throw new IllegalStateException();
                      }
                      if (count <= 10)
                      {
                         ScreenRegion region = new ScreenRegion(count, actor.id * -1992961173, -64977777 * actor.childIndex, actor.itemId * -23200605);
                         ScriptState.regions.add(region);
                         return 1;
                      }
                      if (guard != 1)
                      {
                         throw new IllegalStateException();
                      }
                   }
                   throw new RuntimeException();
                }
                if (opcode == 2928)
                {
                   if (guard != 1)
                   {
                      throw new IllegalStateException();
                   }
                   // The counter moves once, and the three values are read at offsets 0, 1 and 2
                   // from the scaled counter.
                   WorldMapElement.updateCounter -= -858466179;
                   int widgetId = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter];
                   int childIndex = ScriptState.intStack[1 + -1396170113 * WorldMapElement.updateCounter];
                   int count = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 2];
                   if (count >= 1)
                   {
                      if (count <= 10)
                      {
                         // If no actor exists for this widget id and child index, the opcode fails
                         // rather than adding a region.
                         Actor3 actor = PairNode.sharedTable.getFile(widgetId, childIndex, 1352669825);
                         if (actor == null)
                         {
                            if (guard != 1)
                            {
                               throw new IllegalStateException();
                            }
                            throw new RuntimeException();
                         }
                         ScreenRegion region = new ScreenRegion(count, widgetId, childIndex, actor.itemId * -23200605);
                         ScriptState.regions.add(region);
                         return 1;
                      }
                      if (guard != 1)
                      {
                         throw new IllegalStateException();
                      }
                   }
                   throw new RuntimeException();
                }
                if (opcode == 2929)
                {
                   if (guard != 1)
                   {
                      throw new IllegalStateException();
                   }
                   // The argument array is built before the counter moves and the three ints are
                   // read.
                   Object[] arguments = ResourceLoader.buildArgs(-1641555727);
                   WorldMapElement.updateCounter -= -858466179;
                   int value = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113];
                   int widgetId = ScriptState.intStack[-1396170113 * WorldMapElement.updateCounter + 1];
                   int childIndex = ScriptState.intStack[WorldMapElement.updateCounter * -1396170113 + 2];
                   int slot = -1;
                   Actor3 actor = PairNode.sharedTable.getFile(widgetId, childIndex, 1139908118);
                   if (null != actor)
                   {
                      if (guard != 1)
                      {
                         throw new IllegalStateException();
                      }
                      // Sends the widget id, child index, the actor's item id, the popped value
                      // and the arguments; without an actor the opcode throws instead.
                      ClientActions.sendServerMessage(widgetId, childIndex, -23200605 * actor.itemId, value, arguments, -1954220082);
                      return 1;
                   }
                   throw new RuntimeException();
                }
                return 2;
             }
             if (guard != 1)
             {
                throw new IllegalStateException();
             }
          }
          // Caps script nesting: once the scaled depth reaches 10, no further event is queued and
          // the opcode throws.
          if (ScriptState.depth * -2010101367 >= 10)
          {
             throw new RuntimeException();
          }
          Actor3 actor;
          // Only 2927 reaches here with a value of 2000 or more, so it takes its actor from the
          // stack via getGroup; 1927 uses the selected actor.
          if (opcode >= 2000)
          {
             if (guard != 1)
             {
                throw new IllegalStateException();
             }
             actor = PairNode.sharedTable.getGroup(ScriptState.intStack[ -1396170113 * (WorldMapElement.updateCounter -= -286155393)], -1235579799);
          }
          else
          {
             Actor3 selected;
             if (secondary)
             {
                if (guard != 1)
                {
                   throw new IllegalStateException();
                }
                selected = ElementType2.lastItem;
             }
             else
             {
                selected = ScriptState.activeWidget;
             }
             actor = selected;
          }
          if (actor.scriptArgs == null)
          {
             if (guard != 1)
             {
                throw new IllegalStateException();
             }
             return 0;
          }
          ScriptEventImpl event = new ScriptEventImpl();
          event.source =  actor;
          event.arguments = actor.scriptArgs;
          // Priority is derived from the current scaled depth, so nested events get different
          // values.
          event.priority = -1960115445 + 670221283 * ScriptState.depth;
          // addFirst puts the new event at the head of client.scriptEvents, ahead of events
          // already queued.
          client.scriptEvents.addFirst(event);
          return 1;
       }
       catch (RuntimeException e)
       {
          throw Mode3.wrapError(e, new StringBuilder().append(
           "qc.an(").append(')').toString());
       }
    }

    /**
     * Same order as valuesOf.
     */
    static FrameRing[] allEntries() 
    {
		return new FrameRing[] { ENTRY_5, ENTRY_6, ENTRY_3, ENTRY_12, ENTRY_11, ENTRY_4, ENTRY_13, ENTRY_9, ENTRY_0,
				ENTRY_10, ENTRY_2, ENTRY_8, ENTRY_1 };
	}

    /**
     * Same order as valuesOf.
     */
    static FrameRing[] entryArray() 
    {
		return new FrameRing[] { ENTRY_5, ENTRY_6, ENTRY_3, ENTRY_12, ENTRY_11, ENTRY_4, ENTRY_13, ENTRY_9, ENTRY_0,
				ENTRY_10, ENTRY_2, ENTRY_8, ENTRY_1 };
	}

	public int decode(int guard) 
    {
		try
		{
			return this.index * -569398785;
		}
		catch (RuntimeException e)
		{
			throw Mode3.wrapError(e, new StringBuilder().append(
					"qc.ab(").append(')').toString());
		}
	}

    /**
     * Builds every entry in id order with its flag set, giving ENTRY_4 none. It then calls
     * valuesOf, whose returned array is not kept.
     */
    static 
    {
		ENTRY_0 = new FrameRing("", 0, new PrivilegeFlag[] { PrivilegeFlag.SHARED, PrivilegeFlag.BASIC });
		ENTRY_1 = new FrameRing("", 1, new PrivilegeFlag[] { PrivilegeFlag.COMMON, PrivilegeFlag.SHARED, PrivilegeFlag.BASIC });
		ENTRY_2 = new FrameRing("", 2, new PrivilegeFlag[] { PrivilegeFlag.COMMON, PrivilegeFlag.SPECIAL, PrivilegeFlag.SHARED });
		ENTRY_3 = new FrameRing("", 3, new PrivilegeFlag[] { PrivilegeFlag.COMMON });
		ENTRY_4 = new FrameRing("", 4);
		ENTRY_5 = new FrameRing("", 5, new PrivilegeFlag[] { PrivilegeFlag.COMMON, PrivilegeFlag.SHARED });
		ENTRY_6 = new FrameRing("", 6, new PrivilegeFlag[] { PrivilegeFlag.SHARED });
		ENTRY_8 = new FrameRing("", 8, new PrivilegeFlag[] { PrivilegeFlag.COMMON, PrivilegeFlag.SHARED });
		ENTRY_9 = new FrameRing("", 9, new PrivilegeFlag[] { PrivilegeFlag.COMMON, PrivilegeFlag.SPECIAL });
		ENTRY_10 = new FrameRing("", 10, new PrivilegeFlag[] { PrivilegeFlag.COMMON });
		ENTRY_11 = new FrameRing("", 11, new PrivilegeFlag[] { PrivilegeFlag.COMMON });
		ENTRY_12 = new FrameRing("", 12, new PrivilegeFlag[] { PrivilegeFlag.COMMON, PrivilegeFlag.SHARED });
		ENTRY_13 = new FrameRing("", 13, new PrivilegeFlag[] { PrivilegeFlag.COMMON });
		valuesOf(1039495695);
	}

    /**
     * subOpCount must not be 2097152; at each step that value makes the method return or throw
     * IllegalStateException. Each scaled buttonType from 1 to 6 adds one entry with its own
     * opcode: 24, 25, 26, 28, 29 or 30. IF3 widgets then add either a spell-target entry or their
     * numbered actions.
     */
    static final void appendWidgetMessages(Actor3 widget, int subOpCount) 
    {
		try {
			if (1 == widget.buttonType * -847669731) 
			{
				if (subOpCount == 2097152)
					return;
				NameComparator.regionMatches(widget.tooltip, "", 24, 0, 0, widget.id * -1992961173, -23200605 * widget.itemId,
						-1724238694);
			}
			// Button type 2 adds an entry only when no spell is selected and extractText returns
			// non-null text.
			if (2 ==  -847669731 * widget.buttonType && !client.spellSelected) 
			{
				if (subOpCount == 2097152)
					return;
				String s = SessionState.extractText(widget, 1037277714);
				if (s != null) 
				{
					NameComparator.regionMatches(s, AmbientSoundArea.colorTag(65280, 121548287) + widget.targetName, 25, 0, -1,
							widget.id * -1992961173, -23200605 * widget.itemId, -1724238694);
				}
			}
			if (3 == widget.buttonType * -847669731) 
			{
				if (subOpCount == 2097152)
					return;
				MathUtil3.addMenuEntry(Strings.primaryAction, "", 26, 0, 0, widget.id * -1992961173, -1, false, -1, -1637626507);
			}
			if (4 == widget.buttonType * -847669731) 
			{
				if (subOpCount == 2097152)
					throw new IllegalStateException();
				MathUtil3.addMenuEntry(widget.tooltip, "", 28, 0, 0, widget.id * -1992961173, -1, false, -1, -1560007845);
			}
			if (5 == widget.buttonType * -847669731) 
			{
				if (subOpCount == 2097152)
					throw new IllegalStateException();
				MathUtil3.addMenuEntry(widget.tooltip, "", 29, 0, 0, -1992961173 * widget.id, -1, false, -1, -2109540973);
			}
			if (6 == widget.buttonType * -847669731) 
			{
				if (subOpCount == 2097152)
					return;
				// Button type 6 adds its entry only while client.pausedWidget is null.
				if (client.pausedWidget == null) 
				{
					if (subOpCount == 2097152)
						return;
					MathUtil3.addMenuEntry(widget.tooltip, "", 30, 0, -1, widget.id * -1992961173, -1, false, -1, -774579571);
				}
			}
			if (widget.isIf3) 
			{
				if (subOpCount == 2097152)
					return;
				if (client.spellSelected) 
				{
					if (subOpCount == 2097152)
						throw new IllegalStateException();
					// While a spell is selected, the opcode-58 entry is added only when the
					// widget's resolved flags pass isFlagA21 and bit 32 of the scaled selection
					// value is set.
					if (BitFlags.isFlagA21(ArrayUtils2.resolveFlags(widget, 0)))
					{
						if (subOpCount == 2097152)
							throw new IllegalStateException();
						if (32 == (1806265689 * ColorTables.selection & 32))
						{
							if (subOpCount == 2097152)
								throw new IllegalStateException();
							String target = client.selectedName + " " + ClientState.separator + " " + widget.name;
							NameComparator.regionMatches(client.selectedVerb, target, 58, 0, -64977777 * widget.childIndex,
									-1992961173 * widget.id, -23200605 * widget.itemId, -1724238694);
						}
					}
				} else {
					// Actions are visited from 31 down to 0, so entries are added in descending
					// action order.
					for (int action = 31; action >= 0; --action) 
					{
						if (subOpCount == 2097152)
							throw new IllegalStateException();
						// The target action's text entry is added just before that action's own
						// option.
						if (action == 773766429 * widget.targetActionIndex)
						{
							if (subOpCount == 2097152)
								return;
							String s = SessionState.extractText(widget, -1062238530);
							if (null != s)
								NameComparator.regionMatches(s, widget.name, 25, 0, -64977777 * widget.childIndex,
										widget.id * -1992961173, -23200605 * widget.itemId, -1724238694);
						}

						String text = SceneEntity.getOptionText(widget, action, (byte) 1);
						if (text != null) 
						{
							if (subOpCount == 2097152)
								return;
							int entryIndex;
							int opcode;
							// Actions above the target index use opcode 1007 without extraData;
							// the others use opcode 57 and pass extraData. Both pass 1 + action,
							// so action 0 is sent as 1.
							if (action > widget.targetActionIndex * 773766429)
							{
								opcode = 1007;
								entryIndex = MathUtil3.addOptionEntry(text, widget.name, opcode, 1 + action,
										-64977777 * widget.childIndex, -1992961173 * widget.id,
										-23200605 * widget.itemId, false, -1, -787201348);
							}
							else
							{
								opcode = 57;
								entryIndex = MathUtil3.addOptionEntry(text, widget.name, opcode, 1 + action,
										widget.childIndex * -64977777, -1992961173 * widget.id,
										-23200605 * widget.itemId, widget.extraData, -1, -787201348);
							}

							if (null != widget.textEntries) 
							{
								if (subOpCount == 2097152)
									throw new IllegalStateException();
								// Sub-actions are added only when this action has a non-null row
								// in textEntries; rows past its length are skipped.
								if (action < widget.textEntries.length && null != widget.textEntries[action])
								{
									if (subOpCount == 2097152)
										return;
									String[] subActions = widget.textEntries[action];
									for (int sub = subActions.length - 1; sub >= 0; --sub) 
									{
										if (subOpCount == 2097152)
											throw new IllegalStateException();
										// Since + binds tighter than <<, this is (sub + 1) << 16 |
										// (action + 1); action 2, sub 0 gives 65536 | 3 = 65539.
										int identifier = sub + 1 << 16 | 1 + action;

										if (null != subActions[sub]) 
										{
											if (subOpCount == 2097152)
												throw new IllegalStateException();
											// Empty sub-action strings are skipped, like null
											// ones.
											if (!subActions[sub].isEmpty()) 
											{
												if (subOpCount == 2097152)
													throw new IllegalStateException();
												// Sub-actions are queued against the entry index
												// just returned, from the last sub-action to the
												// first.
												ConfigManager.queueEntry(entryIndex, subActions[sub], "", opcode, identifier,
														widget.childIndex * -64977777, widget.id * -1992961173,
														-23200605 * widget.itemId, -1, 1092855817);
											}
										}
									}
								}
							}
						}
					}

					int flag;
					// Bit 1 of the resolved flags decides whether the flagAction entry with opcode
					// 30 is added after all actions.
					if (0 != (ArrayUtils2.resolveFlags(widget, 0) & 1)) 
					{
						if (subOpCount == 2097152)
							throw new IllegalStateException();
						flag = 1;
					} else
						flag = 0;

					boolean showFlagAction = flag != 0;

					if (showFlagAction) 
					{
						if (subOpCount == 2097152)
							throw new IllegalStateException();
						MathUtil3.addMenuEntry(Strings.flagAction, "", 30, 0, widget.childIndex * -64977777,
								widget.id * -1992961173, -1, false, -1, -1362547369);
					}
				}
			}
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e,
					new StringBuilder().append("qc.mq(").append(')').toString());
		}
	}

    /**
     * Delegates to decode, so it returns the same value as the no-argument getters.
     */
    @Override
    public int getCode(int guard) {
        return this.decode(guard);
    }
}
