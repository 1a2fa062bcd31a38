/*
 * Keeps a list of per-character entries and lays them out into rows. Each entry's kind holds the
 * character, and layout writes the entry's x into depth and its row y into flag, each multiplied
 * by a constant. Edits add or remove entries and then call layoutStatic over a range; lineBounds
 * widens that range to whole rows, and insertions trim their own text when lineCount goes over the
 * line limit. Most setters store a changed value and relayout the whole buffer. Hit tests, line
 * moves and size queries only read the stored positions, so their answers are only meaningful
 * after layout has run with a font. Most fields are stored multiplied by one constant and read
 * through another, and many methods take a flag argument that is only checked by guards that throw
 * or return early.
 */
package unnamed;

import java.util.ArrayList;

/**
 * An instance starts empty and with no font. Layout, hit tests and line moves do nothing or return
 * 0 until setFont or setFontOf supplies one, while the lineCount family divides by the font's
 * lineHeight and fails without it.
 */
public class TextBuffer {
	
	/**
	 * Raw list of SettingsHolder entries, one per character in text order; every read casts the
	 * element back to SettingsHolder. Position i means the place before entry i, and size() is the
	 * end position that hit tests and inserts also accept.
	 */
	ArrayList chars;
	
	/**
	 * Read through -987390703 by layout and by most of the delete methods, which treat a read
	 * value of 1 as the word-wrap switch. With it on, an overflowing row sends its trailing word
	 * to the next row, starting at the row's last space or newline.
	 */
	int caret;
	
	/**
	 * horizontalAlignment selects the horizontal alignment of each row, and alignment selects the vertical
	 * alignment of the whole block. Each uses 0, 1 or 2 to put the start, the middle or the end at
	 * the anchor.
	 */
	int horizontalAlignment, alignment;
	
	/**
	 * Read through getScrollXOrZero, this is the vertical distance between rows. Layout adds it to
	 * the row y after each row, and hit tests treat row y plus this value as the row's bottom.
	 * setFont stores the font's lineHeight here when it reads 0.
	 */
	int scrollX;
	
	/**
	 * Any non-zero value makes charWidth and its copies measure every character as the asterisk
	 * glyph, so layout spaces all entries by that one width.
	 */
	int indent;
	
	/**
	 * Supplies charWidths and lineHeight. While it is null, layout, hit tests and line moves skip
	 * their work.
	 */
	FontRenderer font;
	/**
	 * Map data of the loaded regions, one array per region (set by the region loader).
	 */
	static byte[][] glyphTables;
	
	/**
	 * Read through 887516043 as the line limit. A value above 1 turns wrapping on in isMultiLine,
	 * and a non-zero value makes the insert methods trim text that pushes the row count past it.
	 */
	int maxLines = 350788573;
	
	/**
	 * Read through 687634691 as the wrap width that layout compares row widths with, and that hit
	 * tests compare x with. setMaxWidth replaces widths that are too small with Integer.MAX_VALUE.
	 */
	int maxWidth = -2079898027;
	
	boolean wrapping;
	
	public static final int NONE = 0;

	/**
	 * Index into font.charWidths for the space glyph, which stands in for glyphs of width 0. It is
	 * also one of the two codes the delete methods back up to.
	 */
	static final int SPACE_CHAR = 32;
	
	/**
	 * Index of the glyph width used for every entry while indent is non-zero.
	 */
	static final int ASTERISK_CHAR = 42;
	
	/**
	 * A tab whose own glyph width is 0 measures three space widths. removeRange and deleteSpan
	 * also stop at a tab when backing up to a word start.
	 */
	static final int TAB_CHAR = 9;
	
	static final int START = 0;
	
	/**
	 * Compared with the wrap-switch value and with a row count of one, and subtracted from size to
	 * reach the last entry.
	 */
	static final int FLAG_ONE = 1;
	
	static byte[][] byteTables;
	
	
	/**
	 * Returns the index where the row holding entry index begins, walking left until an earlier
	 * entry has a smaller row y. With merge true the walk passes that first boundary and returns
	 * the start of the row above instead. Example: entries 0-4 at y 0, 5-9 at y 12 and 10-14 at y
	 * 24, index 12: merge false gives 10, merge true gives 5. A flag of 824960651 or more throws
	 * IllegalStateException.
	 */
	int findPrevBreak ( int index, boolean merge, int flag )
		{
		try
			{
			if ( index < this.chars.size () )
				{
				if ( flag >= 824960651 )
					throw new IllegalStateException ();
				
				// The row y of the starting entry, read from flag; a boundary is any earlier entry
				// with a smaller y.
				int breakPoint = ( (SettingsHolder) this.chars.get ( index ) ).flag * -796858237;
				
				for ( int i = index; i > 0; i-- )
					{
					if ( flag >= 824960651 )
						throw new IllegalStateException ();
					
					if ( ( (SettingsHolder) this.chars.get ( i - 1 ) ).flag * -796858237 < breakPoint )
						{
						if ( flag >= 824960651 )
							throw new IllegalStateException ();
						
						if ( !merge )
							{
							if ( flag >= 824960651 )
								throw new IllegalStateException ();
							return i;
							}
						
						// merge skips only one boundary: the next smaller y ends the walk.
						merge = false;
						breakPoint = ( (SettingsHolder) this.chars.get ( i - 1 ) ).flag * -796858237;
						}
					}
				}
			// Reached when index is at or past the end, or when no boundary lies before it, so the
			// row or range begins at entry 0.
			return 0;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bd(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Inserts one character at position x, with cx passed to insertCore as the cap on total
	 * entries (0 means no cap).
	 */
	public InsertResult insertChar ( char ch, int x, int cx )
		{
		return this.insertCore ( Character.toString ( ch ), x, cx, 1285119609 );
		}
	
	
	/**
	 * True when the line limit reads above 1. Only then do layout and the hit tests apply the wrap
	 * width, and only then do the delete methods back up to a word start. A flag of -1573842804 or
	 * less throws on the true path; every call in this class passes a larger value.
	 */
	boolean isMultiLine ( int flag )
		{
		try
			{
			boolean multi;
			if ( 887516043 * this.maxLines > 1 )
				{
				if ( flag <= -1573842804 )
					throw new IllegalStateException ();
				multi = true;
				}
			else
				multi = false;
			return multi;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.av(" ).append ( ')' ).toString () );
			}
		}
	
	
	public int length ( int flag )		
		{
		try
			{
			return this.chars.size ();
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.au(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Stores a new indent and relayouts only when it differs from the current read value, because
	 * a non-zero indent changes every measured width. When the value differs, a flag of exactly
	 * 1363100565 throws instead.
	 */
	public void setIndent ( int indent, int flag )
		{
		try
			{
			if ( 1604842645 * this.indent != indent )
				{
				if ( flag == 1363100565 )
					throw new IllegalStateException ();
				this.indent = -628803907 * indent;
				this.relayout ( -1057626687 );
				}
			return;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ah(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Joins each entry's kind in order. A flag of -1773611603 or more throws IllegalStateException
	 * on every path, the empty one included, so callers must pass a lower value.
	 */
	public String text ( int flag )
		{
		try
			{
			if ( TextBuffer.isEmptyOf ( this, (byte) 90 ) )
				{
				if ( flag >= -1773611603 )
					throw new IllegalStateException ();
				return "";
				}
			
			// The builder is sized to the entry count up front, so appending never has to grow it.
			StringBuilder sb = new StringBuilder ( this.length ( 859700541 ) );
			
			for ( int i = 0; i < this.length ( 835878762 ); i++ )
				{
				if ( flag >= -1773611603 )
					throw new IllegalStateException ();
				sb.append ( TextBuffer.getCharOf ( this, i, (byte) 1 ).kind );
				}
			
			return sb.toString ();
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.as(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Sets the row step that layout adds between rows, and relayouts on a change. A flag of
	 * -67257174 or more makes the call return without storing anything, so only lower flags take
	 * effect.
	 */
	public void setScrollX ( int offsetX, int flag )
		{
		try
			{
			if ( 867219261 * this.scrollX != offsetX )
				{
				if ( flag >= -67257174 )
					return;
				this.scrollX = -1445701611 * offsetX;
				this.relayout ( -660941836 );
				}
			return;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.aj(" ).append ( ')' ).toString () );
			}
		}	
	
	
	/**
	 * Removes the entries between the two bounds after putting them in order, relayouts from the
	 * start of that span onward, and returns the lower bound.
	 */
	public int deleteRange ( int begin, int end )
		{
		if ( end < begin )
			{
			int swap = end;
			end = begin;
			begin = swap;
			}
		
		// subList(begin, end).clear() removes the entries in place; bounds outside 0..size throw.
		this.chars.subList ( begin, end ).clear ();

		int breakPoint = begin;
		
		if ( this.isMultiLine ( 1814051940 ) ) 
			{			
			if ( TextBuffer.FLAG_ONE == this.caret * 1356512228 )
				{
				while ( breakPoint > 0 )
					{
					breakPoint--;
					char kind = ( (SettingsHolder) this.chars.get ( breakPoint ) ).kind;
					if ( kind == TextBuffer.SPACE_CHAR || TextBuffer.TAB_CHAR == kind )
						break;
					}
				}
			} 
		
		// end is the bound from before the removal. findNextBreak returns size for any index at or
		// past the new size, so lineBounds then runs the layout to the buffer's end.
		layoutStatic ( this, breakPoint, end, -1866697706 );
		
		return begin;
		}
	
	
	/**
	 * Returns entry index cast to SettingsHolder. An index out of range is rethrown as whatever
	 * Mode3.wrapError returns.
	 */
	public static SettingsHolder getCharOf ( TextBuffer buffer, int index, byte flag )
		{
		if ( buffer == null )
			return buffer.charAtIndex ( index, flag );
		try
			{
			return (SettingsHolder) buffer.chars.get ( index );
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.al(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Sets the horizontal mode from begin and the vertical mode from count, using the 0, 1, 2
	 * codes that alignedWidth and alignOffsetOf read. It relayouts when either differs and returns
	 * true in every case.
	 */
	public boolean setCursor ( int begin, int count )
		{
		if ( begin != 2002977425 * this.horizontalAlignment || -1196303943 * this.alignment != count )
			{			
			this.horizontalAlignment = begin * -457113999;
			this.alignment = count * -1389077367;
			
			this.relayout ( -1870258333 );
			}
		return true;
		}
	
	
	/**
	 * Appends text at the end of the buffer. limit is insertCore's cap on total entries, where 0
	 * means no cap.
	 */
	InsertResult insertText ( String text, int limit, byte flag )	
		{
		try
			{
			return this.insertCore ( text, this.chars.size (), limit, 1318365231 );
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ai(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Empties the list without a relayout, since there is nothing left to position. setText and
	 * its copies insert and lay out right after.
	 */
	void clearAll ( int flag )
		{
		try
			{
			this.chars.clear ();
			return;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ar(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Removes the one entry at x through deleteRangeWord, passing the 128 that method's guards
	 * require; returns x.
	 */
	public int deleteAt ( int x, int flag )
		{
		try
			{
			return this.deleteRangeWord ( x, x + 1, (short) 128 );
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.at(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Removes [start, end) after ordering the bounds. In word-wrap mode layout restarts at the
	 * nearest earlier ' ' or '\t', so the word that held the deleted text is wrapped again as a
	 * whole. Returns the lower bound.
	 */
	public int deleteRangeWord ( int start, int end, short flag )
		{
		// Each guard in this method throws unless flag is exactly 128, which every caller in this
		// class passes.
		try
			{
			if ( end < start )
				{
				if ( flag != 128 )
					throw new IllegalStateException ();
				int swap = end;
				end = start;
				start = swap;
				}
			
			// Removes [start, end) from the list in place. Bounds outside 0..size throw and leave
			// through Mode3.wrapError.
			this.chars.subList ( start, end ).clear ();

			int breakPoint = start;
			
			if ( this.isMultiLine ( -1478234048 ) ) 
				{
				if ( flag != 128 )
					throw new IllegalStateException ();
				
				// The back-up runs only when the line limit reads above 1 and the wrap switch
				// reads 1. Example: deleting [7, 8) from "ab cdefgh" leaves layout to begin at 2,
				// the space.
				if ( TextBuffer.FLAG_ONE == this.caret * -987390703 )
					{
					if ( flag != 128 )
						throw new IllegalStateException ();
					
					char kind;
					do
						{
						// With no boundary before the deletion, the walk stops at 0 and layout
						// begins at the first entry.
						if ( breakPoint <= 0 )
							break;
						if ( flag != 128 )
							throw new IllegalStateException ();
						breakPoint--;
						kind = ( (SettingsHolder) this.chars.get ( breakPoint ) ).kind;
						if ( kind == ' ' )
							break;
						if ( flag != 128 )
							throw new IllegalStateException ();
						}
					while ( '\t' != kind );
					}
				} 
			
			layoutStatic ( this, breakPoint, end, -1652736666 );
			
			return start;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ax(" ).append ( ')' ).toString () );
			}
		}	
	
	
	// Finds the character index under the given point.
	public int lineAt ( int x, int cx, int flag )
		{
		try
			{
			// With no font there are no positions to test, so position 0 is returned. cx is the
			// vertical coordinate, and each guard throws when flag is -634564105 or more.
			if ( null == this.font )
				{
				if ( flag >= -634564105 )
					throw new IllegalStateException ();
				return 0;
				}
			
			// In multi-line mode, a point right of the wrap width counts as past the end.
			if ( this.isMultiLine ( -422129423 ) && x > 687634691 * this.maxWidth )
				{
				if ( flag >= -634564105 )
					throw new IllegalStateException ();
				return this.chars.size ();
				}
			
			if ( !this.chars.isEmpty () )
				{
				// An entry is examined only when cx is at or above its row's bottom, row y plus
				// the row step. If cx is also above that row's top, the scan stops, because rows
				// later in the list lie lower.
				for ( int i = 0; i < this.chars.size (); i++ )
					{
					SettingsHolder c = (SettingsHolder) this.chars.get ( i );
					
					if ( cx <= -796858237 * c.flag + TextBuffer.getScrollXOrZero ( this, -252841185 ) )
						{
						if ( flag >= -634564105 )
							throw new IllegalStateException ();
						
						if ( cx < -796858237 * c.flag )
							{
							if ( flag >= -634564105 )
								throw new IllegalStateException ();
							break;
							}
						
						// A point left of this entry's x selects the entry before it, clamped at
						// 0. Example: a row with entries at x 0, 10 and 20, each 10 wide, and x
						// 15: entries 0 and 1 pass, entry 2 starts right of the point, and 1 is
						// returned.
						if ( x < 124027795 * c.depth )
							{
							int index;
							if ( i > 0 )
								{
								if ( flag >= -634564105 )
									throw new IllegalStateException ();
								index = i - 1;
								}
							else
								index = 0;
							return index;
							}
						
						// At the last entry of a row, where the next entry has another y, a point
						// inside this entry gives i. A point right of the row's end gives i + 1,
						// the position after it.
						if ( 1 + i != this.chars.size () )
							{
							if ( flag >= -634564105 )
								throw new IllegalStateException ();
							
							if ( ( (SettingsHolder) this.chars.get ( 1 + i ) ).flag * -796858237 != -796858237 * c.flag )
								{
								if ( flag >= -634564105 )
									throw new IllegalStateException ();
								
								if ( x < this.charWidth ( (SettingsHolder) this.chars.get ( i ), false, -1668832603 ) + c.depth * 124027795 )
									{
									if ( flag >= -634564105 )
										throw new IllegalStateException ();
									return i;
									}
								
								if ( cx <= -796858237 * c.flag + TextBuffer.getScrollXOrZero ( this, -252841185 ) )
									{
									if ( flag >= -634564105 )
										throw new IllegalStateException ();
									return 1 + i;
									}
								}
							}
						}
					}
				
				// The final row has no following entry to mark where it ends, so its last entry's
				// box is tested here.
				SettingsHolder last = (SettingsHolder) this.chars.get ( this.chars.size () - 1 );
				
				if ( x >= 124027795 * last.depth )
					{
					if ( flag >= -634564105 )
						throw new IllegalStateException ();
					
					if ( x <= last.depth * 124027795 + this.lastWidth ( (byte) -121 ) )
						{
						if ( flag >= -634564105 )
							throw new IllegalStateException ();
						
						if ( cx >= last.flag * -796858237 && cx <= -796858237 * last.flag + TextBuffer.getScrollXOrZero ( this, -252841185 ) )
							{
							if ( flag >= -634564105 )
								throw new IllegalStateException ();
							return this.chars.size () - 1;
							}
						}
					}
				}
			// Anything else, such as a point above the first row or below every row, maps to the
			// end position.
			return this.chars.size ();
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.aq(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Returns the widest row's right edge, not a height. For a single row it is the last entry's x
	 * plus its width. Otherwise the method scans backwards, takes the first entry met for each new
	 * row y (that row's last entry), and keeps the largest right edge; rows ending at 40 and 30
	 * give 40. With entries present, a flag of -1922357075 or less throws.
	 */
	public int contentHeight ( int flag )
		{
		try
			{
			if ( !this.chars.isEmpty () )
				{
				if ( flag <= -1922357075 )
					throw new IllegalStateException ();
				
				if ( this.lineCount ( (byte) 1 ) == TextBuffer.FLAG_ONE )
					{
					if ( flag <= -1922357075 )
						throw new IllegalStateException ();
					
					int width;
					if ( this.chars.isEmpty () )
						{
						if ( flag <= -1922357075 )
							throw new IllegalStateException ();
						width = 0;
						}
					else
						width = ( (SettingsHolder) this.chars.get ( this.chars.size () - 1 ) ).depth * 124027795 + this.lastWidth ( (byte) -84 );
					return width;
					}
				}
			
			int p = -1;
			int w = 0;
			
			for ( int i = this.chars.size () - 1; i >= 0; i-- )
				{
				SettingsHolder a = (SettingsHolder) this.chars.get ( i );
				
				// Rows sit in the list as contiguous runs, so a change of y while walking
				// backwards lands on a row's last entry.
				if ( p != a.flag * -796858237 )
					{
					w = Math.max ( this.charWidth ( a, false, 821387678 ) + a.depth * 124027795, w );
					p = a.flag * -796858237;
					}
				}
			
			return w;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.az(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Counts rows as height divided by the font's lineHeight. This equals the number of rows when
	 * the row step equals lineHeight, which setFont arranges only when the step read 0. A null
	 * font makes it throw through Mode3.wrapError.
	 */
	public int lineCount ( byte flag )
		{
		try
			{
			return this.heightOf ( 1565227459 ) / this.font.lineHeight;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.af(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Returns the wrap-switch value that layout compares with 1.
	 */
	public int getCaret ( )
		{
		return -987390703 * this.caret;
		}
	
	
	/**
	 * Reads the line limit, as isMultiLine and the insert methods do.
	 */
	public static int getLineLimitOf ( TextBuffer buffer )
		{
		return 887516043 * buffer.maxLines;
		}
	
	
	public void setMaxWidth ( int maxWidth, int flag )
		{
		try
			{
			// Widths under two line heights become Integer.MAX_VALUE, so overflow never triggers.
			// With lineHeight 12, a width of 20 becomes unlimited and 24 is kept. Without a font
			// the width is stored as given.
			if ( null != this.font && maxWidth < this.font.lineHeight * 2 )
				{
				if ( flag <= -959837223 )
					throw new IllegalStateException ();
				maxWidth = Integer.MAX_VALUE;
				}	
			
			// Relayout runs only when the width differs from the stored one as layout reads it.
			// Entering either branch with a flag of -959837223 or less throws.
			if ( maxWidth != 687634691 * this.maxWidth )
				{
				if ( flag <= -959837223 )
					throw new IllegalStateException ();
				this.maxWidth = maxWidth * -67585621;
				this.relayout ( -1149732308 );
				}
			return;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bj(" ).append ( ')' ).toString () );
			}
		}
	
	
	public int getLineLimit ( int flag )
		{
		try
			{
			return 887516043 * this.maxLines;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bn(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Builds a TextLine over the two positions in order. Equal positions, or either one past the
	 * end, give an empty (0, 0) line; (5, 2) on a 10-entry buffer gives (2, 5).
	 */
	public static TextLine rangeOf ( TextBuffer buffer, int x, int cx )
		{
		if ( buffer == null )
			buffer.rangeSpan ( x, x );
		
		if ( cx == x )
			return new TextLine ( buffer, 0, 0 ); 
		else if ( ( x > buffer.chars.size () ) || cx > buffer.chars.size () )
			{
			return new TextLine ( buffer, 0, 0 );
			}
		else
			{
			if ( ( cx < x ) )
				return new TextLine ( buffer, cx, x );
			else	
				return new TextLine ( buffer, x, cx );
			}
		}
	
	
	/**
	 * A new limit triggers a relayout, because a limit of 1 or less also turns wrapping off. A
	 * limit of 0 also stops the insert methods from trimming.
	 */
	public void setLineLimit ( int value, byte flag )
		{
		try
			{
			if ( 887516043 * this.maxLines != value )
				{
				this.maxLines = value * 1796695075;
				this.relayout ( -2081690105 );
				}
			return;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bi(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Same steps as insertCore without its flag guards. value caps the total entry count (0 means
	 * no cap), index is where the text goes, and the result carries the position after the kept
	 * text.
	 */
	public InsertResult insertLimited(String text, int index, int value)
		{
		if ( 0 == value )
			value = Integer.MAX_VALUE;
		
		int pos = index;
		
		if ( this.chars.size () >= value )
			{
			// Already at the cap: nothing is inserted, layout gets the empty span index..index,
			// and the result's flag is set.
			layoutStatic(this, index, pos, -1432381436);
			return new InsertResult(pos, true);
			}
		else
			{
			// Reserves room once, so the one-by-one inserts below do not keep growing the list.
			this.chars.ensureCapacity ( this.chars.size () + text.length () );
			
			// The loop stops once the cap is reached partway through the text, and the result flag
			// stays false unless the line limit trims. Example: cap 10, size 8, text "abcd"
			// inserts only "ab" and returns index + 2.
			for ( int i = 0; i < text.length () && this.chars.size () < value; i++ )
				{
				SettingsHolder charHolder = new SettingsHolder ();
				charHolder.kind = text.charAt (i);
				this.chars.add ( pos, charHolder );
				pos++;
				}	
			
			// Layout covers only the inserted span; lineBounds widens it to whole rows.
			layoutStatic(this, index, pos, -1501609184);
			
			// Trims from the end of the inserted text one entry at a time until the row count fits
			// or all inserted text is gone. Each deleteAt relayouts, so the next lineCount sees
			// current positions.
			if ( 0 != 887516043 * this.maxLines && lineCount ( (byte) 1 ) > 887516043 * this.maxLines )
				{				
				while ( pos != index )
					{
					pos--;					
					this.deleteAt(pos, 998224132);
					if ( lineCount ( (byte) 1 ) <= 887516043 * this.maxLines )
						break;
					}
				
				return new InsertResult ( pos, true );
				}
			else
				return new InsertResult ( pos, false );		
			}
		}
	
	
	/**
	 * Bottom of the last row, its y plus the font's lineHeight, or 0 when empty; heightOf computes
	 * the same value.
	 */
	public static int totalHeight ( TextBuffer buffer )
		{
		if ( buffer == null )
			buffer.getScrollX ();
		
		if ( TextBuffer.isEmptyOf ( buffer, (byte) 112 ) )
			return 0;
		else	
			return buffer.font.lineHeight + ( (SettingsHolder) buffer.chars.get ( buffer.chars.size () - TextBuffer.FLAG_ONE  ) ).flag * -796858237;
		}
	
	
	/**
	 * The same hit test as lineAt, with y as the vertical coordinate and no flag guards: entry
	 * boxes are scanned row by row, a point past a row's end gives the position after it, and
	 * anything unmatched gives size.
	 */
	public int lineAtY ( int x, int y )
		{
		if ( null == this.font )
			return 0;
		else if ( this.isMultiLine ( 1643948776 ) && x > 687634691 * this.maxWidth )
			return this.chars.size ();
		else if ( !this.chars.isEmpty () )
			{
			for ( int i = 0; i < this.chars.size (); i++ )
				{
				SettingsHolder c = (SettingsHolder) this.chars.get ( i );
				
				if ( y <= TextBuffer.getScrollXOrZero ( this, -252841185 ) + -796858237 * c.flag )
					{
					if ( y < -796858237 * c.flag )					
						break;
					
					if ( x < 124027795 * c.depth )
						return i > TextBuffer.START ? i - 1 : TextBuffer.START;
					
					if ( ( ( FLAG_ONE + i ) != this.chars.size () ) && ( ( SettingsHolder ) this.chars.get ( i + 1 ) ).flag * -796858237 != -796858237 * c.flag )
						{
						if ( x < this.charWidth ( (SettingsHolder) this.chars.get ( i ), false, -684843492 ) + 124027795 * c.depth ) 	
							return i;
						else if ( y <= TextBuffer.getScrollXOrZero ( this, -252841185 ) + -796858237 * c.flag )
							return i + 1;						
						}
					}
				}
			
			SettingsHolder last = ( SettingsHolder ) this.chars.get ( this.chars.size () - 1 );
			
			if ( x >= 124027795 * last.depth && x <= 124027795 * last.depth + this.lastWidth ( (byte) -94 ) &&
				 y >= -796858237 * last.flag && y <= getScrollXOrZero ( this, -252841185 ) + -796858237 * last.flag )
				return this.chars.size () - 1;
			}
		return this.chars.size ();	
		}
	
	
	/**
	 * Replaces the contents by clearing, then appending with no cap, since insertText hands the 0
	 * limit to insertCore. The line limit still applies, so the result may report trimmed text.
	 */
	public InsertResult setText ( String text )
		{
		this.clearAll ( 1778572997 );
		return this.insertText ( text, 0, (byte) -11 );
		}
	
	
	/**
	 * Static form of the removal and relayout steps that deleteRangeWord takes, without its flag
	 * guards. The bounds are ordered first, and the lower one, a, is returned.
	 */
	public static int removeRange ( TextBuffer buffer, int a, int b )
		{
		if ( buffer == null )
			return buffer.getCaretPos ();
		
		if ( b < a )
			{
			int swap = b;
			b = a;
			a = swap;
			}
		
		buffer.chars.subList ( a, b ).clear ();

		int breakPoint = a;
		
		if ( buffer.isMultiLine ( -14010611 ) ) 
			{			
			if ( TextBuffer.FLAG_ONE == buffer.caret * -987390703 )
				{
				while ( breakPoint > 0 )
					{
					breakPoint--;
					char kind = ( (SettingsHolder) buffer.chars.get ( breakPoint ) ).kind;
					if ( kind == TextBuffer.SPACE_CHAR || TextBuffer.TAB_CHAR == kind )
						break;
					}
				}
			} 
		
		layoutStatic ( buffer, breakPoint, b, -528191701 );
		
		return a;
		}
	
	
	/**
	 * Vertical offset for a block of the given height: 0, half or all of it by alignment, and 0
	 * for any other mode. A height of 36 in mode 1 gives 18.
	 */
	public static int alignOffset ( TextBuffer buffer, int width )
		{
		switch ( -1196303943 * buffer.alignment )
			{
			case 0:
				return 0;
			case 1:	
				return width / 2;
			case 2:
				return width;
			default:
				return 0;
			} 
		}
	
	
	/**
	 * Lays out every entry. Setters call it after storing a changed value so that positions match
	 * the new settings.
	 */
	void relayout ( int flag )
		{
		try
			{
			layoutStatic(this, 0, chars.size (), -1086244506);
			return;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bv(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Removes the entry at index through deleteRangeWord with the 128 its guards need, and returns
	 * index.
	 */
	public int deleteCharAt ( int index )
		{
		return this.deleteRangeWord ( index, index + 1, (short) 128 );
		}
	
	
	// Width of a character; a non-zero indent draws every character as an asterisk.
	int charWidth ( SettingsHolder ch, boolean flag, int flag2 )
		{
		try
			{
			// A newline takes no width, so it adds nothing to the row it opens.
			if ( '\n' == ch.kind )
				{
				if ( flag2 == -1038859809 )
					throw new IllegalStateException ();
				return 0;
				}
			
			// flag true measures the real glyph even with a non-zero indent; every call in this
			// class passes false. A flag2 of exactly -1038859809 makes the guards throw.
			if ( !flag )
				{
				if ( flag2 == -1038859809 )
					throw new IllegalStateException ();
				if ( 0 != 1604842645 * this.indent ) 
					return this.font.charWidths [TextBuffer.ASTERISK_CHAR];
				if ( flag2 == -1038859809 )
					throw new IllegalStateException ();
				}
			
			// kind indexes charWidths directly, so a character code past the array's length
			// throws, and the exception leaves through Mode3.wrapError.
			int width = this.font.charWidths [ch.kind];
			// A zero entry is replaced: a tab becomes three space widths and any other character
			// one space width. With a space width of 4, such a tab measures 12.
			if ( width == 0 )
				{
				if ( flag2 == -1038859809 )
					throw new IllegalStateException ();
				
				if ( ch.kind == '\t' )
					{
					if ( flag2 == -1038859809 )
						throw new IllegalStateException ();
					return 3 * this.font.charWidths [TextBuffer.SPACE_CHAR];
					}
				return this.font.charWidths [ TextBuffer.SPACE_CHAR];
				}
			
			return width;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bf(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Inserts ch at rangeStart. rangeEnd goes to insertCore as the cap on total entries, and no
	 * existing text is removed.
	 */
	public InsertResult replaceChar ( char ch, int rangeStart, int rangeEnd )
		{
		return this.insertCore ( Character.toString ( ch ), rangeStart, rangeEnd, 1479349813 );
		}
	
	
	/**
	 * Returns the same height heightOf does, last row y plus lineHeight, or 0 when empty; no width
	 * is measured.
	 */
	public static int contentWidth ( TextBuffer buffer )
		{
		if ( buffer == null )
			buffer.clearChars ();
		
		if ( TextBuffer.isEmptyOf ( buffer, (byte) 52 ) )
			return 0;
		else	
			return buffer.font.lineHeight + ( (SettingsHolder) buffer.chars.get ( buffer.chars.size () - TextBuffer.FLAG_ONE ) ).flag * -796858237;
		}
	
	
	/**
	 * Mirror of findPrevBreak that scans right. It returns the last index of index's row, found
	 * where the next entry has a larger y; merge true skips that boundary once and returns the
	 * last index of the row below. Example: entries 0-4 at y 0 and 5-9 at y 12, index 2: merge
	 * false gives 4, and merge true finds no further row and gives size, 10. A flag of exactly
	 * 1450921966 throws.
	 */
	int findNextBreak ( int index, boolean merge, int flag )
		{
		try
			{
			if ( index < this.chars.size () )
				{
				if ( flag == 1450921966 )
					throw new IllegalStateException ();
				
				int breakPoint = ( (SettingsHolder) this.chars.get ( index ) ).flag * -796858237;
				
				for ( int i = index; i < this.chars.size () - 1; i++ )
					{
					if ( flag == 1450921966 )
						throw new IllegalStateException ();
					
					if ( ( (SettingsHolder) this.chars.get ( i + 1 ) ).flag * -796858237 > breakPoint )
						{
						if ( flag == 1450921966 )
							throw new IllegalStateException ();
						
						if ( !merge )
							{
							if ( flag == 1450921966 )
								throw new IllegalStateException ();
							return i;
							}
						
						merge = false;
						breakPoint = ( (SettingsHolder) this.chars.get ( i + 1 ) ).flag * -796858237;
						}
					}
				}
			
			return this.chars.size ();
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.br(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Casts entry index directly; unlike charAtIndex, it does not route exceptions through
	 * Mode3.wrapError.
	 */
	public SettingsHolder getChar ( int index )
		{
		return (SettingsHolder) chars.get ( index );
		}
	
	
	/**
	 * Static form of isMultiLine without the flag guard.
	 */
	public static boolean hasMultipleLines ( TextBuffer buffer )
		{
		if ( buffer == null )
			buffer.wrapsLines ();
		
		return 887516043 * buffer.maxLines > 1;
		}
	
	
	/**
	 * Horizontal offset for a row of the given width, taken from horizontalAlignment: 0, half, or all of it.
	 * Layout subtracts it from the row's starting x, so mode 1 centres rows on x 0 and mode 2 ends
	 * them at x 0.
	 */
	public int alignedWidth ( int width, int flag )
		{
		try
			{
			switch ( 2002977425 * this.horizontalAlignment )
				{
				case 0:
					return 0;
				case 1:
					return width / 2;
				case 2:
					return width;
				// An unknown mode adds no offset, so those rows start at x 0.
				default:
					return 0;
				}
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bm(" ).append ( ')' ).toString () );
			}
		}
	
	
	public int getMaxWidth ( )
		{
		return -1245687577 * this.maxWidth;
		}
	
	
	/**
	 * Static copy of the text builder without flag guards; an empty buffer gives the empty string.
	 */
	public static String textOf ( TextBuffer buffer )
		{
		if ( buffer == null )
			buffer.indentValue ();
		
		if ( TextBuffer.isEmptyOf ( buffer, (byte) 15 ) )
			return "";
		
		StringBuilder sb = new StringBuilder ( buffer.length ( 1288099758 ) );
		
		for ( int i = 0; i < buffer.length ( 1700642521 ); i++ )
			{
			sb.append ( TextBuffer.getCharOf ( buffer, i, (byte) 1 ).kind );
			}
		
		return sb.toString ();
		}
	
	
	/**
	 * Unguarded isMultiLine: the line limit reads above 1.
	 */
	boolean hasMultiLines ( )
		{
		return 887516043 * this.maxLines > 1;
		}
	
	
	public int size ( )
		{
		return this.chars.size ();
		}
	
	
	public int count ( )
		{
		return this.chars.size ();
		}
	
	
	public void setLeftMargin ( int margin )
		{
		if ( -1059305017 * this.indent != margin )
			{
			this.indent = 555118585 * margin;
			this.relayout ( -1422681908 );
			}
		}
	
	
	/**
	 * Reads the vertical mode, alignment, and returns 0, half or all of width, as alignOffset
	 * does.
	 */
	public int alignX ( int width )
		{
		switch ( -1196303943 * this.alignment )
			{
			case 0:
				return 0;
			case 1:
				return width / 2;
			case 2:
				return width;
			default:
				return 0;
			}
		}
	
	
	/**
	 * Full relayout without the exception wrapping that relayout adds.
	 */
	void reflow ()
		{
		layoutStatic(this, 0, chars.size (), -778567791);
		}
	
	
	/**
	 * Joins every entry's kind, or returns "" when empty; text(int) does the same with flag
	 * guards.
	 */
	public String getText ( )
		{
		if ( TextBuffer.isEmptyOf ( this, (byte) 118 ) )
			return "";
		
		StringBuilder sb = new StringBuilder ( this.length ( 1290068675 ) );
		
		for ( int i = 0; i < this.length ( -1065050163 ); i++ )
			{
			sb.append ( TextBuffer.getCharOf ( this, i, (byte) 1 ).kind );
			}
		
		return sb.toString ();
		}
	
	
	/**
	 * Unguarded setIndent. A change relayouts because indent switches every width to the
	 * asterisk's.
	 */
	public void setIndentPx ( int indent )
		{
		if ( 1604842645 * this.indent != indent )
			{
			this.indent = -628803907 * indent;
			this.relayout ( -1941369228 );
			}
		}
	
	
	/**
	 * Width of the last entry as charWidth measures it, or 0 when empty.
	 */
	int lastCharWidth ( )
		{
		if ( TextBuffer.isEmptyOf ( this, (byte) 53 ) )
			return 0;
		else	
			return this.charWidth ( (SettingsHolder) this.chars.get ( this.chars.size () - 1 ), false, 681458169 );
		}
	
	
	/**
	 * Same as setCursor: stores both alignment modes, relayouts on a change, and returns true.
	 */
	public boolean setSelection ( int begin, int count )
		{
		if ( begin != 2002977425 * this.horizontalAlignment || -1196303943 * this.alignment != count )
			{			
			this.horizontalAlignment = begin * -457113999;
			this.alignment = count * -1389077367;
			
			this.relayout ( -1986005632 );
			}
		return true;
		}		
	
	
	/**
	 * Returns the row step that layout adds between rows and that hit tests use as row height.
	 */
	public static int getScrollXOrZero ( TextBuffer buffer, int flag )
		{
		if ( buffer == null )
			buffer.wrapWidth ( flag );
		try
			{
			return 867219261 * buffer.scrollX;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.aw(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * removeRange on this buffer. count is the second bound, not a length, and the pair is put in
	 * order before removal.
	 */
	public int deleteSpan ( int begin, int count )
		{
		if ( count < begin )
			{
			int swap = count;
			count = begin;
			begin = swap;
			}
		
		this.chars.subList ( begin, count ).clear ();

		int breakPoint = begin;
		
		if ( this.isMultiLine ( 1988740997 ) )
			{			
			if ( TextBuffer.FLAG_ONE == this.caret * -987390703 )
				{
				while ( breakPoint > 0 )
					{
					breakPoint--;
					char kind = ( (SettingsHolder) this.chars.get ( breakPoint ) ).kind;
					if ( kind == TextBuffer.SPACE_CHAR || TextBuffer.TAB_CHAR == kind )
						break;
					}
				}
			} 
		
		layoutStatic ( this, breakPoint, count, -904635154 );
		
		return begin;
		}
	
	
	/**
	 * Unguarded setter for the row step. A change relayouts so rows take the new spacing.
	 */
	public void setOffsetX ( int offsetX )		
		{
		if ( 867219261 * this.scrollX != offsetX )
			{
			this.scrollX = offsetX * -1445701611;
			this.relayout ( -1475817255 );
			}
		}
	
	
	/**
	 * Stores the wrap-switch value and relayouts on a change, since the value decides where
	 * overflowing rows break. When the value differs, a flag of exactly -450906116 throws instead.
	 */
	public void  setCaret ( int index, int flag )
		{
		try
			{
			if ( -987390703 * this.caret != index )
				{
				if ( flag == -450906116 )
					throw new IllegalStateException ();
				this.caret = index * 2072048625;
				this.relayout ( -2114674757 );
				}
			return;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bo(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Same ordering and bounds rule as rangeOf, applied to this buffer.
	 */
	public TextLine spanOf ( int x, int cx )
		{
		if ( cx == x )
			{
			return new TextLine ( this, 0, 0 ); 
			}
		else if ( ( x > this.chars.size () ) || cx > this.chars.size () )
			{
			return new TextLine ( this, 0, 0 );
			}
		else
			{
			if ( ( cx < x ) )
				return new TextLine ( this, cx, x );
			else	
				return new TextLine ( this, x, cx );
			}
		}
	
	
	/**
	 * Another copy of rangeOf's rule: equal or out-of-range positions give (0, 0), and other pairs
	 * are put in order.
	 */
	public TextLine selectionSpan ( int x, int cx )
		{
		if ( cx == x )
			{
			return new TextLine ( this, 0, 0 ); 
			}
		else if ( ( x > this.chars.size () ) || cx > this.chars.size () )
			{
			return new TextLine ( this, 0, 0 );
			}
		else
			{
			if ( ( cx < x ) )
				return new TextLine ( this, cx, x );
			else	
				return new TextLine ( this, x, cx );
			}
		}
	
	
	/**
	 * Widens the edited span [a, b] to the span layout must redo, returned as an ObjectPair of
	 * Integer start and end. A range already covering the whole buffer is returned at once;
	 * otherwise the vertical mode, and for modes 0 and 2 the horizontal mode, choose the result.
	 * Each guard throws when flag is -802025897 or more; all callers in this class pass lower
	 * values.
	 */
	public static ObjectPair lineBounds ( TextBuffer buffer, int a, int b, int flag )
		{
		if ( buffer == null )
			buffer.boundsOfRange ( a, a, a );
		
		try
			{
			int min = Math.min ( a, b ), max = Math.max ( a, b );
			int size = buffer.chars.size ();
			
			if ( min == TextBuffer.START )
				{
				if ( flag >= -802025897 )
					throw new IllegalStateException ();
				if ( max == size )
					{
					if ( flag >= -802025897 )
						throw new IllegalStateException ();
					return new ObjectPair ( TextBuffer.START, size );
					}
				}

			// startBreak is the first index of min's row; endBreak is the last index of max's row.
			int startBreak = buffer.findPrevBreak ( min, false, -1647382846 );
			int endBreak = buffer.findNextBreak ( max, false, -1546589017 );		
			
			switch ( -1196303943 * buffer.alignment )
				{
				case 0:
					{
					// Top alignment leaves rows above in place. With left-aligned rows layout
					// restarts at the edited row, otherwise one row higher. Either way it runs to
					// the end, because every later row can move.
					if ( TextBuffer.START == buffer.horizontalAlignment * 2002977425 )
						{
						if ( flag >= -802025897 )
							throw new IllegalStateException ();
						return new ObjectPair ( startBreak, size );
						}
					else
						{
						startBreak = buffer.findPrevBreak ( min, true, -2017274152 );
						return new ObjectPair ( startBreak, size );
						}							
					}
				case 1:	
					// Middle alignment redoes the whole buffer, because the block's vertical
					// offset depends on the total row count.
					return new ObjectPair ( TextBuffer.START, size );
				case 2:
					{
					// Bottom alignment lays out from entry 0. With right-aligned rows it stops
					// after max's row, otherwise after the row below it.
					if ( buffer.horizontalAlignment * 2002977425 == 2 )
						{
						if ( flag >= -802025897 )
							throw new IllegalStateException ();
						return new ObjectPair ( 0, endBreak );
						}
					else
						{
						endBreak = buffer.findNextBreak ( max, true, -157477014 );
						return new ObjectPair ( 0, endBreak );
						}
					}
				default:
					return new ObjectPair ( TextBuffer.START, size );
				} 
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bc(" ).append ( ')' ).toString () );
			}
		}
	
	
	public void setFont ( FontRenderer font, byte mode )
		{
		try
			{
			// Nothing happens unless the font changes. Once it does, a mode of 17 throws.
			if ( font != this.font )
				{
				if ( mode == 17 )
					throw new IllegalStateException ();
				
				this.font = font;
				
				if ( this.font != null )
					{
					if ( mode == 17 )
						throw new IllegalStateException ();
					
					// A row step of 0 is filled with the font's lineHeight, so rows stack at font
					// height and lineCount's division counts rows.
					if ( 0 == 867219261 * this.scrollX )
						{
						this.scrollX = -1445701611 * this.font.lineHeight;
						}	
					
					// Relayout is skipped for an empty buffer. Setting the font to null skips it
					// as well, and entries keep their old positions.
					if ( !TextBuffer.isEmptyOf ( this, (byte) 72 ) )
						this.relayout ( -2130202578 );		
					}
				}
			return;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ap(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Last entry, or null when the buffer is empty.
	 */
	SettingsHolder lastChar ( )
		{
		if ( this.chars.isEmpty () )
			return null;
		else
			return (SettingsHolder) this.chars.get ( this.chars.size () - 1 );
		}
	
	
	/**
	 * Static lineCount: the last row's bottom divided by lineHeight.
	 */
	public static int lineCountOf ( TextBuffer buffer )
		{
		if ( buffer == null )
			buffer.textWidth ();
		
		return buffer.heightOf ( 1954597771 ) / buffer.font.lineHeight;
		}
	
	
	/**
	 * Static setter for both alignment modes; it relayouts on a change and returns true.
	 */
	public static boolean setCursorOf ( TextBuffer buffer, int begin, int count, int flag )
		{
		if ( buffer == null )
			return buffer.setCursorPair ( begin, begin, begin );
		try
			{
			if ( begin != 2002977425 * buffer.horizontalAlignment || -1196303943 * buffer.alignment != count )
				{			
				buffer.horizontalAlignment = begin * -457113999;
				buffer.alignment = count * -1389077367;
				buffer.relayout ( -1361150236 );
				}
			return true;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.am(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Vertical shift layout applies to a whole-buffer pass: 0, half or all of the block height.
	 * Example: three rows of step 12 in mode 2 give 36, which moves the rows to y -36, -24 and
	 * -12, so the last row ends at y 0.
	 */
	public static int alignOffsetOf ( TextBuffer buffer, int width, int flag )
		{
		if ( buffer == null )
			return buffer.alignOf ( width, width );
		try
			{
			switch ( -1196303943 * buffer.alignment )
				{
				case 0:
					return 0;
				case 1:
					return width / 2;
				case 2:
					return width;
				default:
					return 0;
				}
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bq(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Same steps as insertLimited: value caps the total count, text goes in at index, and the line
	 * limit can trim it back.
	 */
	public InsertResult insertStringAt ( String text, int index, int value )
		{
		if ( 0 == value )
			value = Integer.MAX_VALUE;
		
		int pos = index;
		
		if ( this.chars.size () >= value )
			{
			layoutStatic(this, index, pos, -1662704745);
			return new InsertResult ( pos, true );
			}
		else
			{
			this.chars.ensureCapacity ( this.chars.size () + text.length () );
			
			for ( int i = 0; i < text.length () && this.chars.size () < value; i++ )
				{
				SettingsHolder charPass = new SettingsHolder ();
				charPass.kind = text.charAt ( i );
				this.chars.add ( pos, charPass );
				pos++;
				}	
			
			layoutStatic(this, index, pos, -1138865646);
			
			// A line limit that reads 0 skips the trim entirely.
			if ( 0 != 887516043 * this.maxLines && lineCount ( (byte) 1 ) > 887516043 * this.maxLines )
				{				
				while ( pos != index )
					{
					pos--;					
					this.deleteAt ( pos, -1785085774 );
					if ( lineCount ( (byte) 1 ) <= 887516043 * this.maxLines )
						break;
					}
				
				return new InsertResult ( pos, true );
				}
			else
				return new InsertResult ( pos, false );		
			}
		}
	
	
	/**
	 * Another copy of the capped insert with line-limit trimming.
	 */
	public InsertResult insertString ( String text, int index, int value )
		{
		if ( 0 == value )
			value = Integer.MAX_VALUE;
		
		int pos = index;
		
		if ( this.chars.size () >= value )
			{
			layoutStatic(this, index, pos, -1472549393);
			return new InsertResult ( pos, true );
			}
		else
			{
			this.chars.ensureCapacity ( this.chars.size () + text.length () );
			
			for ( int i = 0; i < text.length () && this.chars.size () < value; i++ )
				{
				SettingsHolder holder = new SettingsHolder ();
				holder.kind = text.charAt ( i );
				this.chars.add ( pos, holder );
				pos++;
				}	
			
			layoutStatic(this, index, pos, -1876433745);
			
			// The trim deletes backwards from pos, so text before index is never removed. Reaching
			// index ends the trim even if the rows still exceed the limit.
			if ( 0 != 887516043 * this.maxLines && lineCount ( (byte) 1 ) > 887516043 * this.maxLines )
				{				
				while ( pos != index )
					{
					pos--;					
					this.deleteAt ( pos, 1136467885 );
					if ( lineCount ( (byte) 1 ) <= 887516043 * this.maxLines )
						break;
					}
				
				return new InsertResult ( pos, true );
				}
			else
				return new InsertResult ( pos, false );		
			}
		}
	
	
	/**
	 * Copy of insertLimited: the result flag is true only when the cap was already reached or the
	 * line limit trimmed text.
	 */
	public InsertResult insertAt ( String text, int index, int value )
		{
		if ( 0 == value )
			value = Integer.MAX_VALUE;
		
		int pos = index;
		
		if ( this.chars.size () >= value )
			{
			layoutStatic(this, index, pos, -1236594039);
			return new InsertResult ( pos, true );
			}
		else
			{
			this.chars.ensureCapacity ( this.chars.size () + text.length () );
			
			for ( int i = 0; i < text.length () && this.chars.size () < value; i++ )
				{
				SettingsHolder holder = new SettingsHolder ();
				holder.kind = text.charAt ( i );
				this.chars.add ( pos, holder );
				pos++;
				}	
			
			layoutStatic(this, index, pos, -963012002);
			
			// lineCount is measured after layout, so the check sees the rows this insert produced.
			if ( 0 != 887516043 * this.maxLines && lineCount ( (byte) 1 ) > 887516043 * this.maxLines )
				{				
				while ( pos != index )
					{
					pos--;					
					this.deleteAt ( pos, -1219273832 );
					if ( lineCount ( (byte) 1 ) <= 887516043 * this.maxLines )
						break;
					}
				
				return new InsertResult ( pos, true );
				}
			else
				return new InsertResult ( pos, false );		
			}
		}
	
	
	/**
	 * Joins every entry's kind in order, or returns "" when empty.
	 */
	public String toText ( )
		{
		if ( TextBuffer.isEmptyOf ( this, (byte) 6 ) )
			return "";
		
		StringBuilder sb = new StringBuilder ( this.length ( 111720655 ) );
		
		for ( int i = 0; i < this.length ( -1950808159 ); i++ )
			{
			sb.append ( TextBuffer.getCharOf ( this, i, (byte) 1 ).kind );
			}
		
		return sb.toString ();
		}
	
	
	/**
	 * Same as setText: clear, then append with no cap.
	 */
	public InsertResult replaceText ( String text )
		{
		this.clearAll ( -1551784000 );
		return this.insertText ( text, 0, (byte) -123 );
		}
	
	
	/**
	 * Empties the list without a relayout.
	 */
	void clearBuffer ()
		{
		this.chars.clear();
		}
	
	
	/**
	 * Static setFont without the mode guard: it fills a zero row step from lineHeight and
	 * relayouts a non-empty buffer.
	 */
	public static void setFontOf ( TextBuffer buffer, FontRenderer font )
		{
		if ( font != buffer.font )
			{
			buffer.font = font;
			
			if ( buffer.font != null )
				{
				if ( 0 == buffer.scrollX * 867219261 )
					{
					buffer.scrollX = buffer.font.lineHeight * -1445701611;
					}
				
				if ( !TextBuffer.isEmptyOf ( buffer, (byte) 86 ) )
					buffer.relayout ( -1597290263 );
				}
			}
		}
	
	
	void clearChars ()
		{
		this.chars.clear();
		}
	
	
	/**
	 * Same measure as charWidth, with raw in place of its flag and no exception wrapping: 0 for a
	 * newline, the asterisk width when not raw and indent is non-zero, and a zero glyph width
	 * replaced by a space, or three spaces for a tab.
	 */
	int glyphWidth ( SettingsHolder ch, boolean raw )
		{
		if ( '\n' == ch.kind )
			return 0;
		
		if ( !raw && 0 != 1604842645 * this.indent )
			return this.font.charWidths [TextBuffer.ASTERISK_CHAR];
		
		int width = this.font.charWidths [ch.kind];
		if ( width == 0 )
			{
			if ( ch.kind == '\t' )
				return 3 * this.font.charWidths [TextBuffer.SPACE_CHAR];
			return this.font.charWidths [TextBuffer.SPACE_CHAR];
			}
		
		return width;
		}
	
	
	// Moves an index up or down by whole lines, keeping the closest horizontal position.
	public static int moveByLines ( TextBuffer buffer, int index, int lines, byte flag )
		{
		if ( buffer == null )
			return buffer.shiftByLines ( index, index, flag );
		try
			{
			// Needs a font and at least one entry; otherwise the result is 0, and so is the result
			// for an index past the end. Each guard throws when flag is 4 or less.
			if ( buffer.font != null && !TextBuffer.isEmptyOf ( buffer, (byte) 106 ) )
				{
				if ( flag <= 4 )
					throw new IllegalStateException ();
				
				if ( index <= buffer.chars.size () )
					{
					int step;
					// The sign of lines picks the direction, and lines then becomes its size. Zero
					// lines is handled as an upward move.
					if ( lines > 0 )
						{
						if ( flag <= 4 )
							throw new IllegalStateException ();
						step = 1;
						}
					else
						{
						step = -1;
						lines = -lines;
						}
					
					int startX = 0;
					int rowY = 0;
					
					// startX is the caret's x, the right edge of the entry before index, and rowY
					// is that entry's row. At index 0 both stay 0, and moving up from there
					// returns 0 at once.
					if ( index > 0 )
						{
						if ( flag <= 4 )
							throw new IllegalStateException ();
						SettingsHolder prev = (SettingsHolder) buffer.chars.get ( index - 1 );
						startX = prev.depth * 124027795 + TextBuffer.charWidthAt ( buffer, index - 1, -47372700 );
						rowY = -796858237 * prev.flag;
						}
					else if ( step == -1 )
						{
						if ( flag <= 4 )
							throw new IllegalStateException ();
						if ( 0 == index )
							{
							if ( flag <= 4 )
								throw new IllegalStateException ();
							return 0;
							}
						}
					
					int maxDistance = 16777215;
					int rowsPassed = 0;
					// best starts at index, so a return before any candidate gives index back.
					// bestDistance starts at 16777215 and drops only when a candidate is recorded.
					int best = index;
					int bestDistance = 16777215;
					int end;
					if ( step == 1 )
						{
						if ( flag <= 4 )
							throw new IllegalStateException ();
						end = buffer.chars.size () + 1;
						}
					else
						end = 0;
					
					// A candidate position i is judged by entry i - 1, whose right edge is where a
					// caret at i would be drawn. Moving down the loop runs up to size, and moving
					// up down to 1.
					for ( int i = step + index; i != end; i += step )
						{
						if ( flag <= 4 )
							throw new IllegalStateException ();
						
						SettingsHolder c = (SettingsHolder) buffer.chars.get ( i - 1 );
						
						// A change of y means one more row was crossed. Once more rows than
						// requested are crossed, the best candidate on the target row is final.
						if ( c.flag * -796858237 != rowY )
							{
							if ( flag <= 4 )
								throw new IllegalStateException ();
							rowsPassed++;
							rowY = c.flag * -796858237;
							if ( rowsPassed > lines )
								{
								if ( flag <= 4 )
									throw new IllegalStateException ();
								return best;
								}
							}
						
						// On the target row, distances shrink toward startX and grow after it, so
						// the first candidate that does not improve ends the search. Example:
						// startX 20 and entries at x 0, 10, 20, each 10 wide, give edges 10, 20,
						// 30 and distances 10, 0, 10, so the edge at 20 wins.
						if ( lines == rowsPassed )
							{
							int distance = Math.abs ( c.depth * 124027795 + TextBuffer.charWidthAt ( buffer, i - 1, 2020563389 ) - startX );
							if ( distance >= bestDistance )
								return best;
							if ( flag <= 4 )
								throw new IllegalStateException ();
							best = i;
							bestDistance = distance;
							}
						}
					
					// Moving down past the last row lands on the end position.
					if ( step == 1 )
						return buffer.chars.size ();
					
					if ( 0 != rowY )
						{
						if ( flag <= 4 )
							throw new IllegalStateException ();
						rowsPassed++;
						}
					
					// Moving up, position 0 at x 0 is at distance startX. It wins over the found
					// candidate when exactly the requested rows were crossed and it is closer.
					// With no candidate at all, the result is 0.
					if ( 16777215 != bestDistance )
						{
						if ( flag <= 4 )
							throw new IllegalStateException ();
						if ( lines == rowsPassed )
							{
							if ( flag <= 4 )
								throw new IllegalStateException ();
							if ( startX < bestDistance )
								{
								if ( flag <= 4 )
									throw new IllegalStateException ();
								return 0;
								}
							}
						return best;
						}
					return 0;
					}
				
				if ( flag <= 4 )
					throw new IllegalStateException ();
				}
			return 0;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ao(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Unguarded setter for the wrap switch; a change relayouts.
	 */
	public void setCaret ( int index )
		{
		if ( -987390703 * this.caret != index )
			{
			this.caret = index * 2072048625;
			this.relayout ( -723864873 );
			}
		}	
	
	
	/**
	 * Starts empty with no font, with both alignment modes, the row step, the wrap switch and
	 * indent at 0. maxLines and maxWidth keep their field initialisers.
	 */
	public TextBuffer ()
		{
		this.horizontalAlignment = 0;
		this.alignment = 0;
		this.scrollX = 0;
		this.wrapping = true;
		this.chars = new ArrayList<> ();
		this.caret = 0;
		this.indent = 0;
		}
	
	
	public int indexAt ( int x, int y )
		{
		if ( null == this.font )
			return 0;
		else if ( this.isMultiLine ( -719302986 ) && x > 687634691 * this.maxWidth )
			return this.chars.size ();
		else if ( !this.chars.isEmpty () )
			{
			for ( int i = 0; i < this.chars.size (); i++ )
				{
				SettingsHolder c = (SettingsHolder) this.chars.get ( i );
				
				if ( y <= -267253875 * c.flag + TextBuffer.getScrollXOrZero ( this, -252841185 ) )
					{
					if ( y < -796858237 * c.flag )
						break;
					
					if ( x < 1264253568 * c.depth )
						return i > 0 ? i - 1 : 0;
					
					if ( 1 + i != this.chars.size () && ( (SettingsHolder) this.chars.get ( 1 + i ) ).flag * 1158285064 != -796858237 * c.flag )
						{
						if ( x < this.charWidth ( (SettingsHolder) this.chars.get ( i ), false, 1177920920 ) + c.depth * -1693237368 )
							return i;
						if ( y <= -796858237 * c.flag + TextBuffer.getScrollXOrZero ( this, -252841185 ) )
							return 1 + i;
						}
					}
				}
			
			SettingsHolder last = (SettingsHolder) this.chars.get ( this.chars.size () - 1 );
			
			if ( x >= 124027795 * last.depth && x <= last.depth * 124027795 + this.lastWidth ( (byte) -98 ) && y >= last.flag * 582869043
				 && y <= -796858237 * last.flag + TextBuffer.getScrollXOrZero ( this, -252841185 ) )
				return this.chars.size () - 1;
			}
		return this.chars.size ();
		}
	
	
	/**
	 * Unguarded contentHeight(int): returns the widest row's right edge, or the last entry's right
	 * edge when there is one row.
	 */
	public int contentHeight ( ) 
		{
		if ( !chars.isEmpty () && lineCount ( (byte) 1 ) == TextBuffer.FLAG_ONE )
			return this.chars.isEmpty () ? 0 :  124027795 * ( (SettingsHolder) this.chars.get ( this.chars.size () - TextBuffer.FLAG_ONE ) ).depth + this.lastWidth ( (byte) -53 );
		else
			{
			int w = 0;
			int i = this.chars.size () - 1;
			int p = -1;
			
			while ( i >= 0 )
				{
				SettingsHolder a = (SettingsHolder) this.chars.get ( i );
				
				if ( p != a.flag * -796858237 )
					{
					w = Math.max ( a.depth * 124027795 + this.charWidth ( a, false, -1733196440 ), w );
					p = a.flag * -796858237;
					}
				
				i--;
				}
			
			return w;
			}
		}
	
	
	public int positionAt ( int x, int y )
		{
		if ( null == this.font )
			return 0;
		else if ( this.isMultiLine ( 1329132935 ) && x > -1499522756 * this.maxWidth )
			return this.chars.size ();
		else if ( !this.chars.isEmpty () )
			{
			for ( int i = 0; i < this.chars.size (); i++ )
				{
				SettingsHolder c = (SettingsHolder) this.chars.get ( i );
				
				if ( y <= -796858237 * c.flag + TextBuffer.getScrollXOrZero ( this, -252841185 ) )
					{
					if ( y < 627457586 * c.flag )
						break;
					
					if ( x < 124027795 * c.depth )
						return i > 0 ? i - 1 : 0;
					
					if ( 1 + i != this.chars.size () && ( (SettingsHolder) this.chars.get ( 1 + i ) ).flag * -796858237 != -982726939 * c.flag )
						{
						if ( x < this.charWidth ( (SettingsHolder) this.chars.get ( i ), false, 21413818 ) + c.depth * 124027795 )
							return i;
						if ( y <= 847912999 * c.flag + TextBuffer.getScrollXOrZero ( this, -252841185 ) )
							return 1 + i;
						}
					}
				}
			
			SettingsHolder last = (SettingsHolder) this.chars.get ( this.chars.size () - 1 );
			
			if ( x >= 124027795 * last.depth && ( x <= last.depth * 124027795 + this.lastWidth ( (byte) -99 ) && y >= last.flag * -796858237
				 && y <= -796858237 * last.flag + TextBuffer.getScrollXOrZero ( this, -252841185 ) ) )
				return this.chars.size () - 1;
			}
		return this.chars.size ();
		}
	
	
	/**
	 * Bottom of the last row, its y plus lineHeight, or 0 when empty. Three rows at y 0, 12 and 24
	 * with lineHeight 12 give 36. A flag of 953995776 or less throws only for an empty buffer, and
	 * with entries but no font the lineHeight read throws.
	 */
	public int heightOf (int flag)
		{
		try
			{
			int height;
			if ( TextBuffer.isEmptyOf ( this, (byte) 15 ) )
				{
				if ( flag <= 953995776 )
					throw new IllegalStateException ();
				height = 0;
				}
			else
				height = this.font.lineHeight + ( (SettingsHolder) this.chars.get ( this.chars.size () - 1 ) ).flag * -796858237;
			return height;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ad(" ).append ( ')' ).toString () );
			}
		}
	
	
	public int getLineLimit ( )
		{
		return 887516043 * this.maxLines;
		}
	
	
	/**
	 * setText with exception wrapping: clear, then append with no cap.
	 */
	public InsertResult assignText ( String text, int flag )
		{
		try
			{
			this.clearAll ( -403458446 );
			return this.insertText ( text, 0, (byte) 1 );
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ak(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Same widest-row measure as contentHeight(). lineCount runs first, so a non-empty buffer
	 * needs a font.
	 */
	public int textWidth ( )
		{
		if ( !chars.isEmpty () && lineCount ( (byte) 1 ) == TextBuffer.FLAG_ONE )
			return this.chars.isEmpty () ? 0 : ( (SettingsHolder) this.chars.get ( this.chars.size () - 1 ) ).depth * 124027795 + this.lastWidth ( (byte) -120 );
		
		int p = -1;
		int w = 0;
		
		for ( int i = this.chars.size () - 1; i >= 0; i-- )
			{
			SettingsHolder a = (SettingsHolder) this.chars.get ( i );
			
			if ( p != a.flag * -796858237 )
				{
				w = Math.max ( this.charWidth ( a, false, 2051393666 ) + a.depth * 124027795, w );
				p = a.flag * -796858237;
				}
			}
		
		return w;
		}
	
	
	public int lineBottom ( )
		{
		return TextBuffer.isEmptyOf ( this, (byte) 125 ) ? 0 : this.font.lineHeight + ( (SettingsHolder) this.chars.get ( this.chars.size () - 1 ) ).flag * -352251974;
		}
	
	
	/**
	 * Horizontal offset from horizontalAlignment, using the same table as alignedWidth.
	 */
	public int alignH ( int width )
		{
		switch ( 2002977425 * this.horizontalAlignment )
			{
			case 0:
				return 0;
			case 1:
				return width / 2;
			case 2:
				return width;
			default:
				return 0;
			}
		}
	
	
	public int contentBottom ( )
		{
		return TextBuffer.isEmptyOf ( this, (byte) 43 ) ? 0 : this.font.lineHeight + ( (SettingsHolder) this.chars.get ( this.chars.size () - 1 ) ).flag * -1504564825;
		}
	
	
	/**
	 * Last entry, or null when empty; in that empty case a flag of exactly -293702486 throws.
	 */
	public static SettingsHolder lastCharOf ( TextBuffer buffer, int flag )
		{
		if ( buffer == null )
			return buffer.elementAt ( flag );
		try
			{
			if ( buffer.chars.isEmpty () )
				{
				if ( flag == -293702486 )
					throw new IllegalStateException ();
				return null;
				}
			return (SettingsHolder) buffer.chars.get ( buffer.chars.size () - 1 );
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ab(" ).append ( ')' ).toString () );
			}
		}
	
	
	public int textBottom ( )
		{
		return TextBuffer.isEmptyOf ( this, (byte) 56 ) ? 0 : this.font.lineHeight + ( (SettingsHolder) this.chars.get ( this.chars.size () - 1 ) ).flag * -1950216350;
		}
	
	
	public static int nextBreakOf ( TextBuffer buffer, int index, boolean merge )
		{
		if ( buffer == null )
			return buffer.deleteSpan ( index, index );
		
		if ( index < buffer.chars.size () )
			{
			int breakPoint = ( (SettingsHolder) buffer.chars.get ( index ) ).flag * 2050970684;
			
			for ( int i = index; i < buffer.chars.size () - 1; i++ )
				{
				if ( ( (SettingsHolder) buffer.chars.get ( i + 1 ) ).flag * -555627492 > breakPoint )
					{
					if ( !merge )
						return i;
					merge = false;
					breakPoint = ( (SettingsHolder) buffer.chars.get ( i + 1 ) ).flag * -796858237;
					}
				}
			}
		return buffer.chars.size ();
		}
	
	
	/**
	 * Yet another copy of the text builder: each entry's kind in order, or "" when empty.
	 */
	public String asText ( )
		{
		if ( TextBuffer.isEmptyOf ( this, (byte) 11 ) )
			return "";
		
		StringBuilder sb = new StringBuilder ( this.length ( 1087556663 ) );
		
		for ( int i = 0; i < this.length ( -811022398 ); i++ )
			{
			sb.append ( TextBuffer.getCharOf ( this, i, (byte) 1 ).kind );
			}
		
		return sb.toString ();
		}
	
	
	/**
	 * Static setter for both alignment modes without exception wrapping; it relayouts on a change.
	 */
	public static boolean setAlignmentOf ( TextBuffer buffer, int begin, int count )
		{
		if ( begin != 2002977425 * buffer.horizontalAlignment || -1196303943 * buffer.alignment != count )
			{
			buffer.horizontalAlignment = begin * -457113999;
			buffer.alignment = count * -1389077367;
			buffer.relayout ( -1064135226 );
			}
		return true;
		}
	
	
	/**
	 * Row step as layout reads it.
	 */
	public int getScrollX ()
		{
		return 867219261 * this.scrollX;
		}
	
	
	/**
	 * Places text's characters as new entries at start, with count capping the total entry count
	 * (0 means no cap), then lays out the touched rows and enforces the line limit. It returns the
	 * position after the last kept character and a flag that is true when the cap was already
	 * reached or the line limit trimmed text. Each guard throws when flag is 1119878367 or less;
	 * every caller in this class passes more.
	 */
	public InsertResult insertCore(String text, int start, int count, int flag)
		{
		try
			{
			if ( 0 == count )
				{
				if ( flag <= 1119878367 )
					throw new IllegalStateException ();
				count = Integer.MAX_VALUE;
				}
			
			int pos = start;
			
			// The buffer is already full: nothing is inserted, and layout gets the empty span
			// start..start.
			if ( this.chars.size () >= count )
				{
				if ( flag <= 1119878367 )
					throw new IllegalStateException ();
				layoutStatic(this, start, pos, -1801487325);
				return new InsertResult ( pos, true );
				}
			
			this.chars.ensureCapacity ( this.chars.size () + text.length () );
			
			// Characters go in one at a time at pos, each shifting later entries right. The loop
			// stops as soon as the list reaches the cap.
			for ( int i = 0; i < text.length (); i++ )
				{
				if ( flag <= 1119878367 )
					throw new IllegalStateException ();
				if ( this.chars.size () >= count )
					break;
				if ( flag <= 1119878367 )
					throw new IllegalStateException ();
				SettingsHolder charV = new SettingsHolder ();
				charV.kind = text.charAt ( i );
				this.chars.add ( pos, charV );
				pos++;
				}	
			
			// Layout covers start..pos, widened by lineBounds, so the rows after it pick up their
			// shifted positions.
			layoutStatic(this, start, pos, -1330456783);
			
			if ( 0 != 887516043 * this.maxLines )
				{
				if ( flag <= 1119878367 )
					throw new IllegalStateException ();
				
				// Over the limit: steps back from pos, deleting one inserted entry at a time,
				// until the rows fit or start is reached. Each deleteAt relayouts first. With a
				// limit of 2, text that spills onto a third row is cut until lineCount reads 2.
				if ( lineCount ( (byte) 1 ) > 887516043 * this.maxLines )
					{
					while ( pos != start )
						{
						pos--;					
						this.deleteAt ( pos, 785118152 );
						if ( lineCount ( (byte) 1 ) > 887516043 * this.maxLines )
							continue;
						if ( flag <= 1119878367 )
							throw new IllegalStateException ();
						break;
						}
					
					return new InsertResult ( pos, true );
					}
				}
			// Also returned when the cap cut the text short but no line trimming happened.
			return new InsertResult ( pos, false );
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.aa(" ).append ( ')' ).toString () );
			}
		}
	
	
	public static int indexAtOf ( TextBuffer buffer, int x, int y )
		{
		if ( buffer == null )
			buffer.hitTest ( x, x );
		
		// Static form of the lineAtY hit test, run on buffer.
		if ( null == buffer.font )
			return 0;
		else if ( buffer.isMultiLine ( 2031513146 ) && x > 687634691 * buffer.maxWidth )
			return buffer.chars.size ();
		else if ( !buffer.chars.isEmpty () )
			{
			for ( int i = 0; i < buffer.chars.size (); i++ )
				{
				SettingsHolder c = (SettingsHolder) buffer.chars.get ( i );
				
				if ( y <= -796858237 * c.flag + TextBuffer.getScrollXOrZero ( buffer, -252841185 ) )
					{
					if ( y < -796858237 * c.flag )
						break;
					
					if ( x < 124027795 * c.depth )
						return i > 0 ? i - 1 : 0;
					
					if ( 1 + i != buffer.chars.size () && ( (SettingsHolder) buffer.chars.get ( 1 + i ) ).flag * -796858237 != -796858237 * c.flag )
						{
						if ( x < buffer.charWidth ( (SettingsHolder) buffer.chars.get ( i ), false, 93436493 ) + c.depth * 124027795 )
							return i;
						if ( y <= -796858237 * c.flag + TextBuffer.getScrollXOrZero ( buffer, -252841185 ) )
							return 1 + i;
						}
					}
				}
			
			SettingsHolder last = (SettingsHolder) buffer.chars.get ( buffer.chars.size () - 1 );
			
			if ( x >= 124027795 * last.depth && x <= last.depth * 124027795 + buffer.lastWidth ( (byte) -126 )
				 && ( y >= last.flag * -796858237 && y <= -796858237 * last.flag + TextBuffer.getScrollXOrZero ( buffer, -252841185 ) ) )
				return buffer.chars.size () - 1;
			}
		return buffer.chars.size ();
		}
	
	
	/**
	 * Row count as the last row's bottom over lineHeight, like lineCount.
	 */
	public int rowCount ( )
		{
		return this.heightOf ( 1828168941 ) / this.font.lineHeight;
		}
	
	
	/**
	 * Unguarded copy of layoutStatic's row building for this buffer, with the same bounds, word
	 * wrap, horizontal placement and whole-buffer vertical shift, and no exception wrapping.
	 */
	void layoutRange ( int start, int end )
		{
		if ( !TextBuffer.isEmptyOf ( this, (byte) 81 ) && this.font != null )
			{
			ObjectPair bounds = TextBuffer.lineBounds ( this, start, end, -1383195817 );
			int whole = ( (Integer) bounds.first ).intValue () == 0 && ( (Integer) bounds.second ).intValue () == this.chars.size () ? 1 : 0;
			int lineStart = (Integer) bounds.first;
			int lineWidth = 0;
			int rowY = whole != 0 ? 0 : ( (SettingsHolder) this.chars.get ( ( (Integer) bounds.first ).intValue () ) ).flag * -796858237;
			int rows = 0;
			
			for ( int i = (Integer) bounds.first; i <= ( (Integer) bounds.second ).intValue (); i++ )
				{
				int atEnd = i >= this.chars.size () ? 1 : 0;
				SettingsHolder c = (SettingsHolder) this.chars.get ( atEnd == 0 ? i : this.chars.size () - 1 );
				int width = atEnd == 0 ? this.charWidth ( c, false, 582642156 ) : 0;
				int newline = atEnd == 0 && '\n' == c.kind ? 1 : 0;
				// Overflow counts only when the line limit reads above 1. The entry that would
				// carry the row past the wrap width then starts the next row.
				int overflow = atEnd == 0 && this.isMultiLine ( 1254343809 ) && lineWidth + width > 687634691 * this.maxWidth ? 1 : 0;
				
				if ( newline != 0 || overflow != 0 || atEnd != 0 )
					{
					int lineEnd = i;
					int carried = 0;
					
					if ( overflow != 0 )
						{
						int tail = 0;
						if ( 1 == this.caret * -987390703 )
							{
							for ( int j = lineEnd; j > lineStart; j-- )
								{
								SettingsHolder w = (SettingsHolder) this.chars.get ( j );
								tail += j < lineEnd ? this.charWidth ( w, false, 1223067340 ) : 0;
								if ( ' ' == w.kind || w.kind == '\n' )
									{
									lineEnd = j;
									lineWidth -= tail;
									carried = tail;
									break;
									}
								}
							}
						}
					
					int x = -this.alignedWidth ( lineWidth, -2139768573 );
					for ( int j = lineStart; j < lineEnd; j++ )
						{
						SettingsHolder w = (SettingsHolder) this.chars.get ( j );
						int charW = this.charWidth ( w, false, -666737770 );
						w.depth = x * -838069605;
						w.flag = -1310939605 * rowY;
						x += charW;
						}
					
					lineStart = lineEnd;
					lineWidth = carried;
					rowY += TextBuffer.getScrollXOrZero ( this, -252841185 );
					rows++;
					}
				
				lineWidth += atEnd == 0 ? width : 0;
				}
			
			if ( -1196303943 * this.alignment != 0 && whole != 0 )
				{
				int shift = TextBuffer.alignOffsetOf ( this, rows * TextBuffer.getScrollXOrZero ( this, -252841185 ), 1929968239 );
				for ( int j = 0; j < this.chars.size (); j++ )
					{
					( (SettingsHolder) this.chars.get ( j ) ).flag -= shift * -1310939605;
					}
				}
			}
		}
	
	
	/**
	 * Inserts one character through insertCore; count is the cap on total entries.
	 */
	public InsertResult insertChar ( char ch, int start, int count, int flag )
		{
		try
			{
			return this.insertCore ( Character.toString ( ch ), start, count, 1599902003 );
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ay(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Width of the last entry, or 0 when empty.
	 */
	int trailingWidth ( )
		{
		return TextBuffer.isEmptyOf ( this, (byte) 4 ) ? 0 : this.charWidth ( (SettingsHolder) this.chars.get ( this.chars.size () - 1 ), false, -417365529 );
		}
	
	
	public void setOffset ( int offset )
		{
		if ( 1864966091 * this.scrollX != offset )
			{
			this.scrollX = offset * -1620416033;
			this.relayout ( -1268676912 );
			}
		}
	
	
	/**
	 * Casts entry index directly, with no exception wrapping.
	 */
	public SettingsHolder itemAt ( int index )
		{
		return (SettingsHolder) this.chars.get ( index );
		}
	
	
	/**
	 * Reads maxWidth through the multiplier layout uses when comparing row widths.
	 */
	public int getWrapWidth ( int flag )
		{
		try
			{
			return this.maxWidth * 687634691;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ae(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Line limit as isMultiLine reads it.
	 */
	public int lineLimit ( )
		{
		return 887516043 * this.maxLines;
		}
	
	
	/**
	 * Unguarded setLineLimit: a change relayouts, since the limit also turns wrapping on or off.
	 */
	public void setLineLimit ( int lines )
		{
		if ( 887516043 * this.maxLines != lines )
			{
			this.maxLines = lines * 1796695075;
			this.relayout ( -1519537099 );
			}
		}
	
	
	/**
	 * Returns the wrap-switch value, as getCaret does.
	 */
	public int getCaretIndex ( )
		{
		return -987390703 * this.caret;
		}
	
	
	public int getCaretPos ( )
		{
		return -987390703 * this.caret;
		}
	
	
	/**
	 * Same result as rangeOf. A flag of 1 or less throws on every path except x past the end.
	 */
	public TextLine selectRange ( int x, int cx, byte flag )
		{
		try
			{
			if ( cx == x )
				{
				if ( flag <= 1 )
					throw new IllegalStateException ();
				return new TextLine ( this, 0, 0 );
				}
			
			if ( x <= this.chars.size () )
				{
				if ( flag <= 1 )
					throw new IllegalStateException ();
				
				if ( cx <= this.chars.size () )
					{
					if ( cx < x )
						return new TextLine ( this, cx, x );
					return new TextLine ( this, x, cx );
					}
				
				if ( flag <= 1 )
					throw new IllegalStateException ();
				}
			return new TextLine ( this, 0, 0 );
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ag(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Stores the wrap switch and relayouts on a change.
	 */
	public void updateCaret ( int index )
		{
		if ( -987390703 * this.caret != index )
			{
			this.caret = index * 2072048625;
			this.relayout ( -726582816 );
			}
		}
	
	
	public static int deleteCharOf ( TextBuffer buffer, int index )
		{
		if ( buffer == null )
			return buffer.alignHorizontal ( index );
		
		// Removes the single entry at index through deleteRangeWord and returns index.
		return buffer.deleteRangeWord ( index, index + 1, (short) 128 );
		}
	
	
	public void changeCaret ( int index )
		{
		if ( -986738082 * this.caret != index )
			{
			this.caret = index * 2072048625;
			this.relayout ( -1917922075 );
			}
		}
	
	
	public int indentValue ( )
		{
		return this.indent * 770858759;
		}
	
	
	public int currentIndent ( )
		{
		return this.indent * 1888789761;
		}
	
	
	public int lineTotal ( )
		{
		return this.heightOf ( 1013533283 ) / this.font.lineHeight;
		}
	
	
	public int alignHorizontal ( int width )
		{
		switch ( 556285107 * this.horizontalAlignment )
			{
			case 0:
				return 0;
			case 1:
				return width / 2;
			case 2:
				return width;
			default:
				return 0;
			}
		}
	
	
	/**
	 * Indent as charWidth reads it; non-zero means asterisk widths.
	 */
	public int getIndent ( byte flag )
		{
		try
			{
			return this.indent * 1604842645;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.be(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Horizontal offset: 0, half or all of width by horizontalAlignment.
	 */
	public int horizontalOffset ( int width )
		{
		switch ( 2002977425 * this.horizontalAlignment )
			{
			case 0:
				return 0;
			case 1:
				return width / 2;
			case 2:
				return width;
			default:
				return 0;
			}
		}
	
	
	/**
	 * Width of entry index, or 0 at or past the end. The line-move methods call it with index - 1
	 * to find a caret's x. For an index in range, a flag of exactly -1151963766 throws.
	 */
	public static int charWidthAt ( TextBuffer buffer, int index, int flag )
		{
		if ( buffer == null )
			return buffer.widthAt ( index, index );
		try
			{
			int width;
			if ( index < buffer.chars.size () )
				{
				if ( flag == -1151963766 )
					throw new IllegalStateException ();
				width = buffer.charWidth ( (SettingsHolder) buffer.chars.get ( index ), false, -1606983982 );
				}
			else
				width = 0;
			return width;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bl(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Vertical offset: 0, half or all of height by alignment, and 0 for any other mode.
	 */
	public int verticalOffset ( int height )
		{
		switch ( this.alignment * -1196303943 )
			{
			case 0:
				return 0;
			case 1:
				return height / 2;
			case 2:
				return height;
			default:
				return 0;
			}
		}
	
	
	/**
	 * Last entry's width, or 0 when empty. The empty path throws when flag is 1 or more; every
	 * call in this class passes a negative byte.
	 */
	int lastWidth ( byte flag )
		{
		try
			{
			int width;
			if ( TextBuffer.isEmptyOf ( this, (byte) 20 ) )
				{
				if ( flag >= 1 )
					throw new IllegalStateException ();
				width = 0;
				}
			else
				width = this.charWidth ( (SettingsHolder) this.chars.get ( this.chars.size () - 1 ), false, 1349085453 );
			return width;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.an(" ).append ( ')' ).toString () );
			}
		}
	
	
	public static void setScrollXOf ( TextBuffer buffer, int offsetX )
		{
		if ( 832175223 * buffer.scrollX != offsetX )
			{
			buffer.scrollX = -1081920266 * offsetX;
			buffer.relayout ( -1858680201 );
			}
		}
	
	
	public static int bottomOf ( TextBuffer buffer )
		{
		if ( buffer == null )
			buffer.textWidth ();
		
		return TextBuffer.isEmptyOf ( buffer, (byte) 56 ) ? 0 : buffer.font.lineHeight + ( (SettingsHolder) buffer.chars.get ( buffer.chars.size () - 1 ) ).flag * -612637624;
		}
	
	
	public int alignY ( int height )
		{
		switch ( this.alignment * -1893719276 )
			{
			case 0:
				return 0;
			case 1:
				return height / 2;
			case 2:
				return height;
			default:
				return 0;
			}
		}
	
	
	public static int findNextBreakOf ( TextBuffer buffer, int index, boolean merge )
		{
		if ( index < buffer.chars.size () )
			{
			int breakPoint = ( (SettingsHolder) buffer.chars.get ( index ) ).flag * -1415488571;
			
			for ( int i = index; i < buffer.chars.size () - 1; i++ )
				{
				if ( ( (SettingsHolder) buffer.chars.get ( i + 1 ) ).flag * -796858237 > breakPoint )
					{
					if ( !merge )
						return i;
					merge = false;
					breakPoint = ( (SettingsHolder) buffer.chars.get ( i + 1 ) ).flag * -796858237;
					}
				}
			}
		return buffer.chars.size ();
		}
	
	
	/**
	 * Full relayout of every entry.
	 */
	void refresh ( )
		{
		layoutStatic ( this, 0, this.chars.size (), -834240310 );
		}
	
	
	public int moveLines ( int index, int lines )
		{
		if ( this.font != null && !TextBuffer.isEmptyOf ( this, (byte) 8 ) && index <= this.chars.size () )
			{
			int step;
			if ( lines > 0 )
				step = 1;
			else
				{
				step = -1;
				lines = -lines;
				}
			
			int startX = 0;
			int rowY = 0;
			
			if ( index > 0 )
				{
				SettingsHolder prev = (SettingsHolder) this.chars.get ( index - 1 );
				startX = prev.depth * 599058702 + TextBuffer.charWidthAt ( this, index - 1, 1281268334 );
				rowY = 1026338981 * prev.flag;
				}
			else if ( step == -1 && 0 == index )
				return 0;
			
			int maxDistance = 16777215;
			int rowsPassed = 0;
			int best = index;
			int bestDistance = 16777215;
			int end = step == 1 ? this.chars.size () + 1 : 0;
			
			for ( int i = step + index; i != end; i += step )
				{
				SettingsHolder c = (SettingsHolder) this.chars.get ( i - 1 );
				
				if ( c.flag * -1171575804 != rowY )
					{
					rowsPassed++;
					rowY = c.flag * -256570245;
					if ( rowsPassed > lines )
						return best;
					}
				
				if ( lines == rowsPassed )
					{
					int distance = Math.abs ( c.depth * 124027795 + TextBuffer.charWidthAt ( this, i - 1, -1898602023 ) - startX );
					if ( distance >= bestDistance )
						return best;
					best = i;
					bestDistance = distance;
					}
				}
			
			if ( step == 1 )
				return this.chars.size ();
			
			if ( 0 != rowY )
				rowsPassed++;
			
			if ( -346736307 != bestDistance && ( lines != rowsPassed || startX >= bestDistance ) )
				return best;
			return 0;
			}
		return 0;
		}
	
	
	public static int getScrollXOf ( TextBuffer buffer )
		{
		if ( buffer == null )
			buffer.lineTotal ();
		
		// Row step, read directly.
		return 867219261 * buffer.scrollX;
		}	
	
	
	/**
	 * findPrevBreak without the flag guard or exception wrapping.
	 */
	int prevBreak ( int index, boolean merge )
		{
		if ( index < this.chars.size () )
			{
			int breakPoint = ( (SettingsHolder) this.chars.get ( index ) ).flag * -796858237;
			
			for ( int i = index; i > 0; i-- )
				{
				if ( ( (SettingsHolder) this.chars.get ( i - 1 ) ).flag * -796858237 < breakPoint )
					{
					if ( !merge )
						return i;
					merge = false;
					breakPoint = ( (SettingsHolder) this.chars.get ( i - 1 ) ).flag * -796858237;
					}
				}
			}
		return 0;
		}
	
	
	/**
	 * Static copy of moveByLines without guards: same candidate search and the same rules for the
	 * end position and position 0.
	 */
	public static int moveLinesOf ( TextBuffer buffer, int index, int lines )
		{
		if ( buffer.font != null && !TextBuffer.isEmptyOf ( buffer, (byte) 23 ) && index <= buffer.chars.size () )
			{
			int step;
			if ( lines > 0 )
				step = 1;
			else
				{
				step = -1;
				lines = -lines;
				}
			
			int startX = 0;
			int rowY = 0;
			
			if ( index > 0 )
				{
				SettingsHolder prev = (SettingsHolder) buffer.chars.get ( index - 1 );
				startX = prev.depth * 124027795 + TextBuffer.charWidthAt ( buffer, index - 1, 2120721264 );
				rowY = -796858237 * prev.flag;
				}
			else if ( step == -1 && 0 == index )
				return 0;
			
			int maxDistance = 16777215;
			int rowsPassed = 0;
			int best = index;
			int bestDistance = 16777215;
			int end = step == 1 ? buffer.chars.size () + 1 : 0;
			
			for ( int i = step + index; i != end; i += step )
				{
				SettingsHolder c = (SettingsHolder) buffer.chars.get ( i - 1 );
				
				if ( c.flag * -796858237 != rowY )
					{
					rowsPassed++;
					rowY = c.flag * -796858237;
					if ( rowsPassed > lines )
						return best;
					}
				
				if ( lines == rowsPassed )
					{
					int distance = Math.abs ( c.depth * 124027795 + TextBuffer.charWidthAt ( buffer, i - 1, -341239411 ) - startX );
					if ( distance >= bestDistance )
						return best;
					best = i;
					bestDistance = distance;
					}
				}
			
			if ( step == 1 )
				return buffer.chars.size ();
			
			if ( 0 != rowY )
				rowsPassed++;
			
			if ( 16777215 != bestDistance && ( lines != rowsPassed || startX >= bestDistance ) )
				return best;
			return 0;
			}
		return 0;
		}
	
	
	void layoutSpan ( int start, int end )
		{
		if ( !TextBuffer.isEmptyOf ( this, (byte) 111 ) && this.font != null )
			{
			ObjectPair bounds = TextBuffer.lineBounds ( this, start, end, -1666964027 );
			int whole = ( (Integer) bounds.first ).intValue () == 0 && ( (Integer) bounds.second ).intValue () == this.chars.size () ? 1 : 0;
			int lineStart = (Integer) bounds.first;
			int lineWidth = 0;
			int rowY = whole != 0 ? 0 : ( (SettingsHolder) this.chars.get ( ( (Integer) bounds.first ).intValue () ) ).flag * 524104761;
			int rows = 0;
			
			for ( int i = (Integer) bounds.first; i <= ( (Integer) bounds.second ).intValue (); i++ )
				{
				int atEnd = i >= this.chars.size () ? 1 : 0;
				SettingsHolder c = (SettingsHolder) this.chars.get ( atEnd == 0 ? i : this.chars.size () - 1 );
				int width = atEnd == 0 ? this.charWidth ( c, false, -1465627316 ) : 0;
				int newline = atEnd == 0 && '\n' == c.kind ? 1 : 0;
				int overflow = atEnd == 0 && this.isMultiLine ( 1669695712 ) && lineWidth + width > -682874732 * this.maxWidth ? 1 : 0;
				
				if ( newline != 0 || ( overflow != 0 || atEnd != 0 ) )
					{
					int lineEnd = i;
					int carried = 0;
					
					if ( overflow != 0 )
						{
						int tail = 0;
						if ( 1 == this.caret * -987390703 )
							{
							for ( int j = lineEnd; j > lineStart; j-- )
								{
								SettingsHolder w = (SettingsHolder) this.chars.get ( j );
								tail += j < lineEnd ? this.charWidth ( w, false, -1641888944 ) : 0;
								if ( ' ' == w.kind || w.kind == '\n' )
									{
									lineEnd = j;
									lineWidth -= tail;
									carried = tail;
									break;
									}
								}
							}
						}
					
					int x = -this.alignedWidth ( lineWidth, -2138203795 );
					for ( int j = lineStart; j < lineEnd; j++ )
						{
						SettingsHolder w = (SettingsHolder) this.chars.get ( j );
						int charW = this.charWidth ( w, false, 1000242580 );
						w.depth = x * -838069605;
						w.flag = -1709276313 * rowY;
						x += charW;
						}
					
					lineStart = lineEnd;
					lineWidth = carried;
					rowY += TextBuffer.getScrollXOrZero ( this, -252841185 );
					rows++;
					}
				
				lineWidth += atEnd == 0 ? width : 0;
				}
			
			if ( 1214009455 * this.alignment != 0 && whole != 0 )
				{
				int shift = TextBuffer.alignOffsetOf ( this, rows * TextBuffer.getScrollXOrZero ( this, -252841185 ), 1899920043 );
				for ( int j = 0; j < this.chars.size (); j++ )
					{
					( (SettingsHolder) this.chars.get ( j ) ).flag -= shift * -1310939605;
					}
				}
			}
		}
	
	
	/**
	 * Static full relayout of buffer.
	 */
	public static void relayoutOf ( TextBuffer buffer )
		{
		layoutStatic ( buffer, 0, buffer.chars.size (), -725508692 );
		}
	
	
	/**
	 * Another unguarded copy of layoutStatic's row building.
	 */
	void layoutSection ( int start, int end )
		{
		if ( !TextBuffer.isEmptyOf ( this, (byte) 74 ) && this.font != null )
			{
			ObjectPair bounds = TextBuffer.lineBounds ( this, start, end, -1190404864 );
			int whole = ( (Integer) bounds.first ).intValue () == 0 && ( (Integer) bounds.second ).intValue () == this.chars.size () ? 1 : 0;
			int lineStart = (Integer) bounds.first;
			int lineWidth = 0;
			int rowY = whole != 0 ? 0 : ( (SettingsHolder) this.chars.get ( ( (Integer) bounds.first ).intValue () ) ).flag * -796858237;
			int rows = 0;
			
			for ( int i = (Integer) bounds.first; i <= ( (Integer) bounds.second ).intValue (); i++ )
				{
				int atEnd = i >= this.chars.size () ? 1 : 0;
				SettingsHolder c = (SettingsHolder) this.chars.get ( atEnd == 0 ? i : this.chars.size () - 1 );
				int width = atEnd == 0 ? this.charWidth ( c, false, 818753228 ) : 0;
				int newline = atEnd == 0 && '\n' == c.kind ? 1 : 0;
				int overflow = atEnd == 0 && this.isMultiLine ( -980689898 ) && lineWidth + width > 687634691 * this.maxWidth ? 1 : 0;
				
				if ( newline != 0 || overflow != 0 || atEnd != 0 )
					{
					int lineEnd = i;
					int carried = 0;
					
					if ( overflow != 0 )
						{
						int tail = 0;
						if ( 1 == this.caret * -987390703 )
							{
							for ( int j = lineEnd; j > lineStart; j-- )
								{
								SettingsHolder w = (SettingsHolder) this.chars.get ( j );
								tail += j < lineEnd ? this.charWidth ( w, false, 585688492 ) : 0;
								if ( ' ' == w.kind || w.kind == '\n' )
									{
									lineEnd = j;
									lineWidth -= tail;
									carried = tail;
									break;
									}
								}
							}
						}
					
					int x = -this.alignedWidth ( lineWidth, -2140293051 );
					for ( int j = lineStart; j < lineEnd; j++ )
						{
						SettingsHolder w = (SettingsHolder) this.chars.get ( j );
						int charW = this.charWidth ( w, false, -1466206884 );
						w.depth = x * -838069605;
						w.flag = -1310939605 * rowY;
						x += charW;
						}
					
					lineStart = lineEnd;
					lineWidth = carried;
					rowY += TextBuffer.getScrollXOrZero ( this, -252841185 );
					rows++;
					}
				
				lineWidth += atEnd == 0 ? width : 0;
				}
			
			if ( -1196303943 * this.alignment != 0 && whole != 0 )
				{
				int shift = TextBuffer.alignOffsetOf ( this, rows * TextBuffer.getScrollXOrZero ( this, -252841185 ), -1162081618 );
				for ( int j = 0; j < this.chars.size (); j++ )
					{
					( (SettingsHolder) this.chars.get ( j ) ).flag -= shift * -1310939605;
					}
				}
			}
		}
	
	
	/**
	 * Same measure as glyphWidth.
	 */
	int widthOfChar ( SettingsHolder ch, boolean raw )
		{
		if ( '\n' == ch.kind )
			return 0;
		
		if ( !raw && 0 != 1604842645 * this.indent )
			return this.font.charWidths [TextBuffer.ASTERISK_CHAR];
		
		int width = this.font.charWidths [ch.kind];
		if ( width == 0 )
			{
			if ( ch.kind == '\t' )
				return 3 * this.font.charWidths [TextBuffer.SPACE_CHAR];
			return this.font.charWidths [TextBuffer.SPACE_CHAR];
			}
		
		return width;
		}
	
	
	/**
	 * Same horizontal table again: 0, width / 2 or width.
	 */
	public int horizontalShift ( int width )
		{
		switch ( 2002977425 * this.horizontalAlignment )
			{
			case 0:
				return 0;
			case 1:
				return width / 2;
			case 2:
				return width;
			default:
				return 0;
			}
		}
	
	
	/**
	 * Last entry of buffer, or null when empty.
	 */
	public static SettingsHolder lastOf ( TextBuffer buffer )
		{
		if ( buffer.chars.isEmpty () )
			return null;
		return (SettingsHolder) buffer.chars.get ( buffer.chars.size () - 1 );
		}
	
	
	/**
	 * Same measure as glyphWidth and widthOfChar.
	 */
	int measureChar ( SettingsHolder ch, boolean raw )
		{
		if ( '\n' == ch.kind )
			return 0;
		
		if ( !raw && 0 != 1604842645 * this.indent )
			return this.font.charWidths [TextBuffer.ASTERISK_CHAR];
		
		int width = this.font.charWidths [ch.kind];
		if ( width == 0 )
			{
			if ( ch.kind == '\t' )
				return 3 * this.font.charWidths [TextBuffer.SPACE_CHAR];
			return this.font.charWidths [TextBuffer.SPACE_CHAR];
			}
		
		return width;
		}
	
	
	/**
	 * Unguarded lineBounds for this buffer, with the same cases by vertical and horizontal mode.
	 */
	ObjectPair boundsOf ( int a, int b )
		{
		int min = Math.min ( a, b ), max = Math.max ( a, b );
		int size = this.chars.size ();
		
		if ( min == 0 && max == size )
			return new ObjectPair ( 0, size );
		
		int startBreak = this.findPrevBreak ( min, false, 545482627 );
		int endBreak = this.findNextBreak ( max, false, -419844897 );
		
		switch ( this.alignment * -1196303943 )
			{
			case 0:
				if ( 0 == this.horizontalAlignment * 2002977425 )
					return new ObjectPair ( startBreak, size );
				return new ObjectPair ( this.findPrevBreak ( min, true, 207091941 ), size );
			case 1:
				return new ObjectPair ( 0, size );
			case 2:
				{
				if ( this.horizontalAlignment * 2002977425 == 2 )
					return new ObjectPair ( 0, endBreak );
				int lastBreak = this.findNextBreak ( max, true, 550396355 );
				return new ObjectPair ( 0, lastBreak );
				}
			default:
				return new ObjectPair ( 0, size );
			}
		}
	
	
	ObjectPair rangeBounds ( int a, int b )
		{
		int min = Math.min ( a, b ), max = Math.max ( a, b );
		int size = this.chars.size ();
		
		if ( min == 0 && max == size )
			return new ObjectPair ( 0, size );
		
		int startBreak = this.findPrevBreak ( min, false, -1776472312 );
		int endBreak = this.findNextBreak ( max, false, -251878568 );
		
		switch ( this.alignment * 1815667763 )
			{
			case 0:
				{
				if ( 0 == this.horizontalAlignment * -630962450 )
					return new ObjectPair ( startBreak, size );
				int firstBreak = this.findPrevBreak ( min, true, -1352797061 );
				return new ObjectPair ( firstBreak, size );
				}
			case 1:
				return new ObjectPair ( 0, size );
			case 2:
				{
				if ( this.horizontalAlignment * 2002977425 == 2 )
					return new ObjectPair ( 0, endBreak );
				int lastBreak = this.findNextBreak ( max, true, 1561684523 );
				return new ObjectPair ( 0, lastBreak );
				}
			default:
				return new ObjectPair ( 0, size );
			}
		}
	
	
	/**
	 * Instance copy of moveLinesOf.
	 */
	public int stepLines ( int index, int lines )
		{
		if ( this.font != null && !TextBuffer.isEmptyOf ( this, (byte) 104 ) && index <= this.chars.size () )
			{
			int step;
			if ( lines > 0 )
				step = 1;
			else
				{
				step = -1;
				lines = -lines;
				}
			
			int startX = 0;
			int rowY = 0;
			
			if ( index > 0 )
				{
				SettingsHolder prev = (SettingsHolder) this.chars.get ( index - 1 );
				startX = prev.depth * 124027795 + TextBuffer.charWidthAt ( this, index - 1, -831495214 );
				rowY = -796858237 * prev.flag;
				}
			else if ( step == -1 && 0 == index )
				return 0;
			
			int maxDistance = 16777215;
			int rowsPassed = 0;
			int best = index;
			int bestDistance = 16777215;
			int end = step == 1 ? this.chars.size () + 1 : 0;
			
			for ( int i = step + index; i != end; i += step )
				{
				SettingsHolder c = (SettingsHolder) this.chars.get ( i - 1 );
				
				if ( c.flag * -796858237 != rowY )
					{
					rowsPassed++;
					rowY = c.flag * -796858237;
					if ( rowsPassed > lines )
						return best;
					}
				
				if ( lines == rowsPassed )
					{
					int distance = Math.abs ( c.depth * 124027795 + TextBuffer.charWidthAt ( this, i - 1, 646013685 ) - startX );
					if ( distance >= bestDistance )
						return best;
					best = i;
					bestDistance = distance;
					}
				}
			
			if ( step == 1 )
				return this.chars.size ();
			
			if ( 0 != rowY )
				rowsPassed++;
			
			if ( 16777215 != bestDistance && ( lines != rowsPassed || startX >= bestDistance ) )
				return best;
			return 0;
			}
		return 0;
		}
	
	
	int nextBreak ( int index, boolean merge )
		{
		if ( index < this.chars.size () )
			{
			int breakPoint = ( (SettingsHolder) this.chars.get ( index ) ).flag * -937076063;
			
			for ( int i = index; i < this.chars.size () - 1; i++ )
				{
				if ( ( (SettingsHolder) this.chars.get ( i + 1 ) ).flag * 701542351 > breakPoint )
					{
					if ( !merge )
						return i;
					merge = false;
					breakPoint = ( (SettingsHolder) this.chars.get ( i + 1 ) ).flag * -19516304;
					}
				}
			}
		return this.chars.size ();
		}
	
	
	/**
	 * Wraps values in a ValueArray of STRING_TYPE. The array itself becomes objData, and its
	 * length is stored, times constants, as size and capacity. A null array fails at values.length
	 * and leaves through Mode3.wrapError.
	 */
	public static ValueArray createList ( String[] values, int flag )
		{
		try
			{
			ValueArray list = new ValueArray ( VarType.STRING_TYPE, false );
			list.objData = values;
			list.size = 1527641021 * values.length;
			list.capacity = values.length * 757042529;
			return list;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ak(" ).append ( ')' ).toString () );
			}
		}
	
	
	public static boolean isEmptyOf ( TextBuffer buffer, byte mode )
		{
		if ( buffer == null )
			return buffer.isEmpty ( mode );
		try
			{
			// Used before every read of the last entry, which an empty list does not have.
			return buffer.chars.isEmpty ();
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ac(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Entry index cast to SettingsHolder. An index out of range is rethrown through
	 * Mode3.wrapError.
	 */
	public SettingsHolder charAtIndex ( int index, byte flag )
		{
		try
			{
			return (SettingsHolder) this.chars.get ( index );
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.al(" ).append ( ')' ).toString () );
			}
		}	
	
	
	SettingsHolder elementAt ( int index )
		{
		return (SettingsHolder) this.chars.get ( index );
		}
	
	
	/**
	 * Instance form of setCursorOf with exception wrapping.
	 */
	public boolean setCursorPair ( int begin, int count, int flag )
		{
		try
			{
			if ( begin != this.horizontalAlignment * 2002977425 || -1196303943 * this.alignment != count )
				{
				this.horizontalAlignment = begin * -457113999;
				this.alignment = count * -1389077367;
				this.relayout ( -1361150236 );
				}
			return true;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.am(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * True when the list has no entries.
	 */
	public boolean isEmpty ( byte flag )
		{
		try
			{
			return this.chars.isEmpty ();
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ac(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Instance copy of moveByLines with the same guards: a flag of 4 or less throws.
	 */
	public int shiftByLines ( int index, int lines, byte flag )
		{
		try
			{
			if ( this.font != null && !TextBuffer.isEmptyOf ( this, (byte) 106 ) )
				{
				if ( flag <= 4 )
					throw new IllegalStateException ();
				
				if ( index <= this.chars.size () )
					{
					int step;
					if ( lines > 0 )
						{
						if ( flag <= 4 )
							throw new IllegalStateException ();
						step = 1;
						}
					else
						{
						step = -1;
						lines = -lines;
						}
					
					int startX = 0;
					int rowY = 0;
					
					if ( index > 0 )
						{
						if ( flag <= 4 )
							throw new IllegalStateException ();
						SettingsHolder prev = (SettingsHolder) this.chars.get ( index - 1 );
						startX = prev.depth * 124027795 + TextBuffer.charWidthAt ( this, index - 1, -47372700 );
						rowY = -796858237 * prev.flag;
						}
					else if ( step == -1 )
						{
						if ( flag <= 4 )
							throw new IllegalStateException ();
						if ( 0 == index )
							{
							if ( flag <= 4 )
								throw new IllegalStateException ();
							return 0;
							}
						}
					
					int maxDistance = 16777215;
					int rowsPassed = 0;
					int best = index;
					int bestDistance = 16777215;
					int end;
					if ( step == 1 )
						{
						if ( flag <= 4 )
							throw new IllegalStateException ();
						end = this.chars.size () + 1;
						}
					else
						end = 0;
					
					for ( int i = step + index; i != end; i += step )
						{
						if ( flag <= 4 )
							throw new IllegalStateException ();
						
						SettingsHolder c = (SettingsHolder) this.chars.get ( i - 1 );
						
						if ( c.flag * -796858237 != rowY )
							{
							if ( flag <= 4 )
								throw new IllegalStateException ();
							rowsPassed++;
							rowY = c.flag * -796858237;
							if ( rowsPassed > lines )
								{
								if ( flag <= 4 )
									throw new IllegalStateException ();
								return best;
								}
							}
						
						if ( lines == rowsPassed )
							{
							int distance = Math.abs ( c.depth * 124027795 + TextBuffer.charWidthAt ( this, i - 1, 2020563389 ) - startX );
							if ( distance >= bestDistance )
								return best;
							if ( flag <= 4 )
								throw new IllegalStateException ();
							best = i;
							bestDistance = distance;
							}
						}
					
					if ( step == 1 )
						return this.chars.size ();
					
					if ( 0 != rowY )
						{
						if ( flag <= 4 )
							throw new IllegalStateException ();
						rowsPassed++;
						}
					
					if ( 16777215 != bestDistance )
						{
						if ( flag <= 4 )
							throw new IllegalStateException ();
						if ( lines == rowsPassed )
							{
							if ( flag <= 4 )
								throw new IllegalStateException ();
							if ( startX < bestDistance )
								{
								if ( flag <= 4 )
									throw new IllegalStateException ();
								return 0;
								}
							}
						return best;
						}
					return 0;
					}
				
				if ( flag <= 4 )
					throw new IllegalStateException ();
				}
			return 0;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.ao(" ).append ( ')' ).toString () );
			}
		}
	
	
	public int alignOf ( int a, int b )
		{
		try
			{
			switch ( 2002977425 * this.alignment )
				{
				case 0:
					return 0;
				case 1:	
					return a / 2;
				case 2:
					return a;
				default:
					return 0;
				} 
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bm(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Instance form of indexAtOf.
	 */
	public int hitTest ( int x, int y )
		{
		if ( null == this.font )
			return 0;
		else if ( this.isMultiLine ( 2031513146 ) && x > 687634691 * this.maxWidth )
			return this.chars.size ();
		else if ( !this.chars.isEmpty () )
			{
			for ( int i = 0; i < this.chars.size (); i++ )
				{
				SettingsHolder c = (SettingsHolder) this.chars.get ( i );
				
				if ( y <= -796858237 * c.flag + TextBuffer.getScrollXOrZero ( this, -252841185 ) )
					{
					if ( y < -796858237 * c.flag )
						break;
					
					if ( x < 124027795 * c.depth )
						return i > 0 ? i - 1 : 0;
					
					if ( 1 + i != this.chars.size () && ( (SettingsHolder) this.chars.get ( 1 + i ) ).flag * -796858237 != -796858237 * c.flag )
						{
						if ( x < this.charWidth ( (SettingsHolder) this.chars.get ( i ), false, 93436493 ) + c.depth * 124027795 )
							return i;
						if ( y <= -796858237 * c.flag + TextBuffer.getScrollXOrZero ( this, -252841185 ) )
							return 1 + i;
						}
					}
				}
			
			SettingsHolder last = (SettingsHolder) this.chars.get ( this.chars.size () - 1 );
			
			if ( x >= 124027795 * last.depth && x <= last.depth * 124027795 + this.lastWidth ( (byte) -126 )
				 && ( y >= last.flag * -796858237 && y <= -796858237 * last.flag + TextBuffer.getScrollXOrZero ( this, -252841185 ) ) )
				return this.chars.size () - 1;
			}
		return this.chars.size ();
		}
	
	
	ObjectPair boundsOfRange ( int a, int b, int flag )
		{
		try
			{
			int min = Math.min ( a, b ), max = Math.max ( a, b );
			int size = this.chars.size ();
			
			if ( min == 0 )
				{
				if ( flag >= -802025897 )
					throw new IllegalStateException ();
				if ( max == size )
					{
					if ( flag >= -802025897 )
						throw new IllegalStateException ();
					return new ObjectPair ( 0, size );
					}
				}
			
			int startBreak = this.findNextBreak ( min, false, -1647382846 );
			int endBreak = this.findPrevBreak ( max, false, -1546589017 );
			
			switch ( this.maxWidth * -1196303943 )
				{
				case 0:
					{
					if ( 0 == this.maxLines * 2002977425 )
						{
						if ( flag >= -802025897 )
							throw new IllegalStateException ();
						return new ObjectPair ( startBreak, size );
						}
					int firstBreak = this.findNextBreak ( min, true, -2017274152 );
					return new ObjectPair ( firstBreak, size );
					}
				case 1:
					return new ObjectPair ( 0, size );
				case 2:
					{
					if ( this.horizontalAlignment * 2002977425 == 2 )
						{
						if ( flag >= -802025897 )
							throw new IllegalStateException ();
						return new ObjectPair ( 0, endBreak );
						}
					int lastBreak = this.findPrevBreak ( max, true, -157477014 );
					return new ObjectPair ( 0, lastBreak );
					}
				default:
					return new ObjectPair ( 0, size );
				}
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bc(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Returns the wrap-switch value, as getCaret does.
	 */
	public int getWrapLimit ( int flag )
		{
		try
			{
			return -987390703 * this.caret;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bw(" ).append ( ')' ).toString () );
			}
		}
	
	
	public static int getCaretOf ( TextBuffer buffer, int flag )
		{
		if ( buffer == null )
			return buffer.getWrapLimit ( flag );
		try
			{
			// Static read of the wrap-switch value.
			return -987390703 * buffer.caret;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bw(" ).append ( ')' ).toString () );
			}
		}
	
	
	public int length ()
		{
		return this.chars.size();
		}
	
	
	/**
	 * Stores the wrap switch and relayouts on a change.
	 */
	public void resetCaret ( int index )
		{
		if ( -987390703 * this.caret != index )
			{
			this.caret = 2072048625 * index;
			this.relayout ( -1475817255 );
			}
		}
	
	
	/**
	 * Same rule as rangeOf, written with one combined bounds check.
	 */
	public TextLine rangeSpan ( int x, int cx )
		{
		if ( cx == x )
			return new TextLine ( this, 0, 0 );
		
		if ( x <= this.chars.size () && cx <= this.chars.size () )
			{
			if ( cx < x )
				return new TextLine ( this, cx, x );
			return new TextLine ( this, x, cx );
			}
		return new TextLine ( this, 0, 0 );
		}
	
	
	public static ObjectPair lineBoundsOf ( TextBuffer buffer, int a, int b )
		{
		if ( buffer == null )
			buffer.setOffset ( a );
		
		int min = Math.min ( a, b ), max = Math.max ( a, b );
		int size = buffer.chars.size ();
		
		if ( min == 0 && max == size )
			return new ObjectPair ( 0, size );
		
		int startBreak = buffer.findPrevBreak ( min, false, -2013385744 );
		int endBreak = buffer.findNextBreak ( max, false, 1893269574 );
		
		switch ( buffer.alignment * -37353160 )
			{
			case 0:
				{
				if ( 0 == buffer.horizontalAlignment * 923709875 )
					return new ObjectPair ( startBreak, size );
				int firstBreak = buffer.findPrevBreak ( min, true, 198825999 );
				return new ObjectPair ( firstBreak, size );
				}
			case 1:
				return new ObjectPair ( 0, size );
			case 2:
				{
				if ( buffer.horizontalAlignment * 1315251586 == 2 )
					return new ObjectPair ( 0, endBreak );
				int lastBreak = buffer.findNextBreak ( max, true, -829629241 );
				return new ObjectPair ( 0, lastBreak );
				}
			default:
				return new ObjectPair ( 0, size );
			}
		}
	
	
	boolean wrapsLines ( )
		{
		return this.maxWidth * 887516043 > 1;
		}
	
	
	void layout ( int start, int end, int flag )
		{
		try
			{
			if ( !TextBuffer.isEmptyOf ( this, (byte) 99 ) )
				{
				if ( this.font != null )
					{
					ObjectPair bounds = TextBuffer.lineBounds ( this, start, end, -931625270 );
					
					int whole = 0;
					if ( ( (Integer) bounds.second ).intValue () == 0 && ( (Integer) bounds.second ).intValue () == this.chars.size () )
						{
						if ( flag >= -469520098 )
							throw new IllegalStateException ();
						whole = 1;
						}
					
					int lineStart = (Integer) bounds.second;
					int lineWidth = 0;
					int rowY;
					if ( whole != 0 )
						{
						if ( flag >= -469520098 )
							return;
						rowY = 0;
						}
					else
						rowY = ( (SettingsHolder) this.chars.get ( (Integer) bounds.second ) ).depth * -796858237;
					int rows = 0;
					
					for ( int i = (Integer) bounds.second; i <= ( (Integer) bounds.second ).intValue (); i++ )
						{
						if ( flag >= -469520098 )
							throw new IllegalStateException ();
						
						int atEnd = 0;
						if ( i >= this.chars.size () )
							{
							if ( flag >= -469520098 )
								throw new IllegalStateException ();
							atEnd = 1;
							}
						
						int position;
						if ( atEnd == 0 )
							{
							if ( flag >= -469520098 )
								return;
							position = i;
							}
						else
							position = this.chars.size () - 1;
						SettingsHolder c = (SettingsHolder) this.chars.get ( position );
						
						int width = 0;
						if ( atEnd == 0 )
							{
							if ( flag >= -469520098 )
								throw new IllegalStateException ();
							width = this.charWidth ( c, false, 671726456 );
							}
						
						int newline = 0;
						if ( atEnd == 0 )
							{
							if ( flag >= -469520098 )
								throw new IllegalStateException ();
							if ( '\n' == c.kind )
								newline = 1;
							}
						
						int overflow = 0;
						if ( atEnd == 0 )
							{
							if ( flag >= -469520098 )
								throw new IllegalStateException ();
							if ( this.isMultiLine ( -1165200435 ) && lineWidth + width > 687634691 * this.horizontalAlignment )
								{
								if ( flag >= -469520098 )
									throw new IllegalStateException ();
								overflow = 1;
								}
							}
						
						lineBreak:
							{
							if ( newline == 0 && overflow == 0 )
								{
								if ( atEnd == 0 )
									break lineBreak;
								if ( flag >= -469520098 )
									throw new IllegalStateException ();
								}
							
							int lineEnd = i;
							int carried = 0;
							
							if ( overflow != 0 )
								{
								if ( flag >= -469520098 )
									return;
								
								int tail = 0;
								if ( 1 == this.scrollX * -987390703 )
									{
									if ( flag >= -469520098 )
										throw new IllegalStateException ();
									
									int j = lineEnd;
									while ( j > lineStart )
										{
										if ( flag >= -469520098 )
											throw new IllegalStateException ();
										
										SettingsHolder w = (SettingsHolder) this.chars.get ( j );
										int add = 0;
										if ( j < lineEnd )
											{
											if ( flag >= -469520098 )
												throw new IllegalStateException ();
											add = this.charWidth ( w, false, 1741906385 );
											}
										tail += add;
										
										if ( ' ' != w.kind )
											{
											if ( flag >= -469520098 )
												throw new IllegalStateException ();
											if ( w.kind != '\n' )
												{
												j--;
												continue;
												}
											}
										
										lineEnd = j;
										lineWidth -= tail;
										carried = tail;
										break;
										}
									}
								}
							
							int x = -this.deleteRange ( lineWidth, -2147413870 );
							for ( int j = lineStart; j < lineEnd; j++ )
								{
								if ( flag >= -469520098 )
									throw new IllegalStateException ();
								SettingsHolder w = (SettingsHolder) this.chars.get ( j );
								int charW = this.charWidth ( w, false, 115555684 );
								w.depth = x * -838069605;
								w.depth = -1310939605 * rowY;
								x += charW;
								}
							
							lineStart = lineEnd;
							lineWidth = carried;
							rowY += TextBuffer.getScrollXOrZero ( this, -252841185 );
							rows++;
							}
						
						int add = 0;
						if ( atEnd == 0 )
							{
							if ( flag >= -469520098 )
								throw new IllegalStateException ();
							add = width;
							}
						lineWidth += add;
						}
					
					if ( -1196303943 * this.caret != 0 )
						{
						if ( flag >= -469520098 )
							throw new IllegalStateException ();
						if ( whole != 0 )
							{
							if ( flag >= -469520098 )
								throw new IllegalStateException ();
							int shift = TextBuffer.alignOffsetOf ( this, rows * TextBuffer.getScrollXOrZero ( this, -252841185 ), -1547931633 );
							for ( int j = 0; j < this.chars.size (); j++ )
								{
								if ( flag >= -469520098 )
									throw new IllegalStateException ();
								( (SettingsHolder) this.chars.get ( j ) ).flag -= shift * -1310939605;
								}
							}
						}
					return;
					}
				
				if ( flag >= -469520098 )
					throw new IllegalStateException ();
				}
			return;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bx(" ).append ( ')' ).toString () );
			}
		}
	
	
	// Lays out the given range into lines, wrapping at the width limit and aligning each line.
	public static void layoutStatic(TextBuffer buffer, int start, int count, int flag)
		{
		if ( buffer == null )
			{
			buffer.layout ( start, start, start );
			return;
			}
		try
			{
			// Works only when there are entries and a font; otherwise positions stay as they were.
			// Each flag check in this method throws or returns early when flag is -469520098 or
			// more, and every call in this class passes a lower value.
			if ( !TextBuffer.isEmptyOf ( buffer, (byte) 99 ) )
				{
				if ( buffer.font != null )
					{
					// lineBounds picks the entries to reposition. whole marks a full-buffer pass,
					// the only case where the vertical shift below is applied.
					ObjectPair bounds = TextBuffer.lineBounds ( buffer, start, count, -931625270 );
					
					int whole = 0;
					if ( ( (Integer) bounds.first ).intValue () == 0 && ( (Integer) bounds.second ).intValue () == buffer.chars.size () )
						{
						if ( flag >= -469520098 )
							throw new IllegalStateException ();
						whole = 1;
						}
					
					int lineStart = (Integer) bounds.first;
					int lineWidth = 0;
					int rowY;
					// A partial pass keeps rows above in place by starting at the first entry's
					// current row y; a full pass starts at y 0.
					if ( whole != 0 )
						{
						if ( flag >= -469520098 )
							return;
						rowY = 0;
						}
					else
						rowY = ( (SettingsHolder) buffer.chars.get ( (Integer) bounds.first ) ).flag * -796858237;
					int rows = 0;
					
					// When bounds.second equals size, the loop takes one extra step past the last
					// entry. That atEnd step closes the final row and measures nothing.
					for ( int i = (Integer) bounds.first; i <= ( (Integer) bounds.second ).intValue (); i++ )
						{
						if ( flag >= -469520098 )
							throw new IllegalStateException ();
						
						int atEnd = 0;
						if ( i >= buffer.chars.size () )
							{
							if ( flag >= -469520098 )
								throw new IllegalStateException ();
							atEnd = 1;
							}
						
						int position;
						if ( atEnd == 0 )
							{
							if ( flag >= -469520098 )
								return;
							position = i;
							}
						else
							position = buffer.chars.size () - 1;
						SettingsHolder c = (SettingsHolder) buffer.chars.get ( position );
						
						int width = 0;
						if ( atEnd == 0 )
							{
							if ( flag >= -469520098 )
								throw new IllegalStateException ();
							width = buffer.charWidth ( c, false, 671726456 );
							}
						
						int newline = 0;
						if ( atEnd == 0 )
							{
							if ( flag >= -469520098 )
								throw new IllegalStateException ();
							// A newline closes the row before itself, so it becomes the first
							// entry of the next row, with width 0.
							if ( '\n' == c.kind )
								newline = 1;
							}
						
						int overflow = 0;
						if ( atEnd == 0 )
							{
							if ( flag >= -469520098 )
								throw new IllegalStateException ();
							// Overflow applies only when the line limit reads above 1. The entry
							// whose width would pass the wrap width goes to the next row.
							if ( buffer.isMultiLine ( -1165200435 ) && lineWidth + width > 687634691 * buffer.maxWidth )
								{
								if ( flag >= -469520098 )
									throw new IllegalStateException ();
								overflow = 1;
								}
							}
						
						// A row closes on a newline, an overflow or the end step. Otherwise the
						// entry's width is simply added to lineWidth below.
						lineBreak:
							{
							if ( newline == 0 && overflow == 0 )
								{
								if ( atEnd == 0 )
									break lineBreak;
								if ( flag >= -469520098 )
									throw new IllegalStateException ();
								}
							
							int lineEnd = i;
							int carried = 0;
							
							if ( overflow != 0 )
								{
								if ( flag >= -469520098 )
									return;
								
								int tail = 0;
								// Without a space or newline in the row, or with the switch off,
								// the break stays at the overflowing entry.
								if ( 1 == buffer.caret * -987390703 )
									{
									if ( flag >= -469520098 )
										throw new IllegalStateException ();
									
									// Wrap at the last space or newline of the line.
									int j = lineEnd;
									while ( j > lineStart )
										{
										if ( flag >= -469520098 )
											throw new IllegalStateException ();
										
										SettingsHolder w = (SettingsHolder) buffer.chars.get ( j );
										int add = 0;
										// The overflowing entry itself is left out of tail, since
										// its width is added after the row closes.
										if ( j < lineEnd )
											{
											if ( flag >= -469520098 )
												throw new IllegalStateException ();
											add = buffer.charWidth ( w, false, 1741906385 );
											}
										tail += add;
										
										if ( ' ' != w.kind )
											{
											if ( flag >= -469520098 )
												throw new IllegalStateException ();
											if ( w.kind != '\n' )
												{
												j--;
												continue;
												}
											}
										
										// Example: wrap width 50, every width 10, text "ab cdef".
										// 'e' overflows at 60, the scan stops at the space at
										// index 2 with tail 30, so "ab" forms row one with width
										// 20 and " cdef" row two, led by the space.
										lineEnd = j;
										lineWidth -= tail;
										carried = tail;
										break;
										}
									}
								}
							
							// Each entry of the closed row gets its x and the row y, stored into
							// depth and flag through their multipliers, and x advances by the
							// entry's width.
							int x = -buffer.alignedWidth ( lineWidth, -2147413870 );
							for ( int j = lineStart; j < lineEnd; j++ )
								{
								if ( flag >= -469520098 )
									throw new IllegalStateException ();
								SettingsHolder w = (SettingsHolder) buffer.chars.get ( j );
								int charW = buffer.charWidth ( w, false, 115555684 );
								w.depth = x * -838069605;
								w.flag = -1310939605 * rowY;
								x += charW;
								}
							
							// The next row starts at lineEnd, carrying the moved tail's width, one
							// row step lower.
							lineStart = lineEnd;
							lineWidth = carried;
							rowY += TextBuffer.getScrollXOrZero ( buffer, -252841185 );
							rows++;
							}
						
						int add = 0;
						if ( atEnd == 0 )
							{
							if ( flag >= -469520098 )
								throw new IllegalStateException ();
							add = width;
							}
						lineWidth += add;
						}
					
					// On a full pass with vertical mode 1 or 2, every row y is reduced by the
					// block offset. Three rows of step 12 in mode 1 shift by 18, placing rows at y
					// -18, -6 and 6.
					if ( -1196303943 * buffer.alignment != 0 )
						{
						if ( flag >= -469520098 )
							throw new IllegalStateException ();
						if ( whole != 0 )
							{
							if ( flag >= -469520098 )
								throw new IllegalStateException ();
							int shift = TextBuffer.alignOffsetOf ( buffer, rows * TextBuffer.getScrollXOrZero ( buffer, -252841185 ), -1547931633 );
							for ( int j = 0; j < buffer.chars.size (); j++ )
								{
								if ( flag >= -469520098 )
									throw new IllegalStateException ();
								( (SettingsHolder) buffer.chars.get ( j ) ).flag -= shift * -1310939605;
								}
							}
						}
					return;
					}
				
				if ( flag >= -469520098 )
					throw new IllegalStateException ();
				}
			return;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bx(" ).append ( ')' ).toString () );
			}
		}
	
	
	public int wrapWidth ( int flag )
		{
		try
			{
			return 867219261 * this.maxWidth;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.aw(" ).append ( ')' ).toString () );
			}
		}
	
	
	/**
	 * Static setter for the wrap switch; it relayouts on a change.
	 */
	public static void setCaretOf ( TextBuffer buffer, int index )
		{
		if ( -987390703 * buffer.caret != index )
			{
			buffer.caret = 2072048625 * index;
			buffer.relayout ( -975294749 );
			}
		}
	
	
	/**
	 * Width of entry index, or 0 at or past the end. For an index in range, a flag of exactly
	 * -1151963766 throws.
	 */
	int widthAt ( int index, int flag )
		{
		try
			{
			int width;
			if ( index < this.chars.size () )
				{
				if ( flag == -1151963766 )
					throw new IllegalStateException ();
				width = this.charWidth ( (SettingsHolder) this.chars.get ( index ), false, -1606983982 );
				}
			else
				width = 0;
			return width;
			}
		catch ( RuntimeException e )
			{
			throw Mode3.wrapError ( e, new StringBuilder ().append ( "rx.bl(" ).append ( ')' ).toString () );
			}
		}
	}
