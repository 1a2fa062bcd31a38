/*
 * Loads definitions from group 19 of an archive and keeps up to 64 of them in an LRU cache keyed
 * by id. Each is decoded from an opcode stream in which opcode 2 sets the members flag. The three
 * lookup methods share the cache and differ only in the extra arguments they pass, and the four
 * clearing methods each empty it. handleCameraDrag, which does not touch the definitions, turns
 * mouse wheel, drag and click input over a widget into camera zoom, movement or rotation.
 */
package unnamed;

import com.google.common.primitives.Doubles;

import net.runelite.api.Perspective;

public class ObjectDefinition4 extends ListNode
{
	/** The second clan settings, that script op 76 reads: made and changed as ArchiveLoader.loadPool. */
	static Buffer2 stream = new Buffer2();
	public boolean members  = false;
	static LruCache cache=new LruCache(64);
	static final int MEMBERS_OPCODE  = 2 ;
	static final int HASH_CONST  = 1076101519;

	public static Archive archive;

	public static int getIndex(TextEditor textEditor)
	{
		return 2055224283*textEditor.mode;
	}

	public static ObjectDefinition4 getDefinition(int i)
	{
		ObjectDefinition4 cached = (ObjectDefinition4)cache.get(i);
		if(cached != null)
		{
			return cached;
		}
		else
		{
			// A missing file still yields a default definition, and it is cached, so later lookups
			// return it without reading again.
			byte[] data = archive.getFile(19,i,905046025);
			ObjectDefinition4 loaded = new ObjectDefinition4();

			if(data != null)
			{
				loaded.readFrom(new Buffer3(data),(byte)-8);
			}

			cache.put(loaded,i);
			return loaded;
		}
	}

	void readFrom(Buffer3 buffer,byte b)
	{
		try
		{
			while(true)
			{
				// Opcodes are read one byte at a time until a 0; readOpcode reads no payload, so
				// any opcode other than 2 is skipped with nothing more consumed.
				int opcode=Buffer3.readUnsignedByteStatic(buffer,(byte)5);
				if(0==opcode)
				{
					// Callers pass a negative b; a non-negative one throws at the terminator
					// instead of returning.
					if(b>=0)throw new IllegalStateException();
					return;
				}
				this.readOpcode(buffer,opcode,-1188285034);
			}
		}
		catch(RuntimeException e) {throw Mode3.wrapError(e,"hm.ac("+')');}
	}

	public static void decodeInto(ObjectDefinition4 definition,Buffer3 buffer)
	{
		if(definition==null)
		{
			definition.readLoop(buffer);
		}
		while(true)
		{
			int opcode=Buffer3.readUnsignedByteStatic(buffer,(byte)5);
			if(0==opcode)
			{
				return;
			}
			definition.readOpcode(buffer,opcode,179990575);
		}
	}

	void readOpcode(Buffer3 buffer,int opcode,int unused)
	{
		try
		{
			if(MEMBERS_OPCODE==opcode)
			{
				this.members=true;
			}
		}
		catch(RuntimeException e) {throw Mode3.wrapError(e, "hm.av(" + ')');}
	}

	ObjectDefinition4()
	{

	}

	public static ObjectDefinition4 getDefinitionCached(int i)
	{
		ObjectDefinition4 cached = (ObjectDefinition4)cache.get(i);
		if(cached != null)
		{
			return cached;
		}
		else
		{
			byte[] data = archive.getFile(19,i,-742480421);
			ObjectDefinition4 loaded = new ObjectDefinition4();

			if(data != null)
			{
				loaded.readFrom(new Buffer3(data),(byte)-111);
			}

			cache.put(loaded,i);
			return loaded;
		}
	}

	public static ObjectDefinition4 getDefinitionAlt(int i)
	{
		ObjectDefinition4 cached = (ObjectDefinition4)cache.get(i);
		if(cached != null)
		{
			return cached;
		}
		else
		{
			byte[] data = archive.getFile(19,i,-588178322);
			ObjectDefinition4 loaded = new ObjectDefinition4();

			if(data != null)
			{
				loaded.readFrom(new Buffer3(data),(byte)-84);
			}

			cache.put(loaded,i);
			return loaded;
		}
	}

	public static void clearCache()
	{
		cache.clear();
	}

	public static void flushCache()
	{
		cache.clear();
	}

	void readOpcodeQuiet(Buffer3 buffer,int opcode)
	{
		if(MEMBERS_OPCODE==opcode)
		{
			this.members=true;
		}
	}

	public static void resetCache()
	{
		cache.clear();
	}

	void readLoop(Buffer3 buffer)
	{
		while(true)
		{
			int opcode=Buffer3.readUnsignedByteStatic(buffer,(byte)5);
			if(0==opcode)
			{
				return;
			}
			this.readOpcode(buffer,opcode,-465827756);
		}
	}

	public static void emptyCache()
	{
		cache.clear();
	}

	static final void handleCameraDrag(Actor3 widget,int x,int y,int flags){

		// Only camera modes 0 and 3 handle input, and the check compares the scaled mode field.
		if (!((0 == client.cameraMode * -1178249461)
				|| (3 == client.cameraMode * -1178249461)))
			return;

		boolean chatOpen = false;
		// While a menu is open, nothing below runs.
		if (ClientHolder2.instance.isMenuOpen())
			chatOpen = true;

		if (!chatOpen)
		{
			int buttons = MouseInputHandler.savedButton * -570635915;
			if (0 == buttons)
			{
				int wheel = client.scrollAmount * 1650377937;
				if ((client.zoomEnabled) && (0 != wheel)){
					if (((MouseInputHandler.savedMouseX * 1356785139 >= x)
							&& (MouseInputHandler.savedMouseY * -1953188989 >= y)
							&& (MouseInputHandler.savedMouseX * 1356785139 < x + widget.getWidth())
							&& (MouseInputHandler.savedMouseY * -1953188989 < y + widget.getHeight())))
					{
						// Each wheel step moves zoom a quarter against its sign, held within 2 to
						// 8: zoom 4 with a wheel of 2 gives 3.5.
						client.cameraZoom = Doubles.constrainToRange(client.cameraZoom + -wheel * .25, 2.,
								8.);
					}
				}

			}else{
				ColourGrid area = widget.getArea(PairNode.sharedTable, true);
				if (null == area) return;
				int dx = (MouseInputHandler.savedPressX * 2120075361 - x);
				int dy = (MouseInputHandler.savedPressY * -134735055 - y);

				// Presses outside the area's range are ignored.
				if (!area.isInRange(dx, dy)) return;

				// Button 4 acts as button 1 only while ArchiveCache.ready is false.
				if ((1 == buttons) || ((!(ArchiveCache.ready) && (4 == buttons))))
				{
					ValueMode mode = client.worldViews.getTypeAt(-1);
					if (mode == ValueMode.FIRST)
					{
						dx -= area.getHeight() / 2;
						dy -= area.getWidth() / 2;

						// The yaw is masked to 0..2047 to index the sine and cosine tables, and
						// >>16 removes their fixed-point scale after the offset is rotated into
						// camera space.
						int angle = client.cameraYaw * 2141292215 & 0x7FF;
						int angleSin = Perspective.SINE[angle];
						int angleCos = Perspective.COSINE[angle];

						int rotatedX = angleCos * dx + angleSin * dy >> 16;
						int rotatedY = angleCos * dy - angleSin * dx >> 16;
						// Dividing by zoom/128 means a larger cameraZoom moves the camera less for
						// the same drag, and the whole sum with the local position is shifted
						// right by 7.
						float scale = (float) (client.cameraZoom) / 128F;
						client.moveCamera(client.localX * 2107480755 + (int) (rotatedX / scale) >> 7,
								client.localY * -139590033 - (int) (rotatedY / scale) >> 7,
								dx, dy);
					}
					else if (mode == ValueMode.SECOND)
					{
						dx = x + area.getHeight() / 2;
						dy = y + area.getWidth() / 2;

						dx = MouseInputHandler.savedMouseX * 1356785139 - dx;
						dy = MouseInputHandler.savedMouseY * -1953188989 - dy;
						int angle = client.toCameraAngle(Math.atan2(dy, dx));

						// Subtracting 512 and the yaw, adding 64 and dividing the masked angle by
						// 128 picks one of 16 directions, rounding to the nearest: a difference of
						// 100 gives (164 & 2047)/128 = 1.
						int dirAngle = (angle - 512 - client.cameraYaw * 2141292215 + 64 & 0x7ff) / 128;

						client.scrollPos = dirAngle * -364963413;
						client.pendingTimer = 30 * -974776387;
						client.rotateTo(dirAngle);
					}

				}
				else if (2 == buttons)
				{
					// Button 2 resets zoom to 4 and clears the saved button, so later calls see no
					// press.
					client.cameraZoom = 4;
					MouseInputHandler.savedButton = 0 * -657129763;
				}

			}
		}
	}
}
