/*
 * Serialises an NpcDefinition into a Buffer3 as a fixed run of bytes, shorts, a medium, ints and
 * strings. Also builds child Actor3 copies whose position and size are fractions of a source
 * actor's dimensions. The two static methods share no state.
 */
package unnamed;

public class DefinitionEncoder {

	int start;
	int end;
	int position;
	/** As a model's face normal (Model3.animFrames): its components and the three counters. */
	int x;
	int y;
	int z;
	int counterA;
	int counterB;
	int counterC;
	public static final int DEFAULT_SIZE = 1400;

	public static void encodeDefinition(NpcDefinition def, Buffer3 buffer) {
		if (def == null) {
			def.validate();
		}

		// The leading 9 and the order of the writes below form the output layout; moving or
		// dropping any write shifts every later field.
		buffer.putByte(9, -723532054);
		buffer.putByte(def.kind * -1628705917, -1868525190);
		// Booleans are written as one byte: 1 for true, 0 for false.
		buffer.putByte(def.enabled ? 1 : 0, -1807624657);
		buffer.putShortStaticAlt(buffer, def.code, 251198687);
		buffer.putByte(272699405 * def.major, -2131415050);
		buffer.putByte(2005489801 * def.minor, -715711384);
		buffer.putByte(def.patch, -1126736605);
		buffer.putByte(def.level * -1719395127, -1570373866);
		buffer.putByte(def.active ? 1 : 0, -1390551778);
		buffer.putShortStaticAlt(buffer, 1747448955 * def.amount, 983125489);
		buffer.putByte(def.units * 398288957, -851122442);
		buffer.putMedium(340316445 * def.total, 1028935366);
		buffer.putShortStaticAlt(buffer, 1448879687 * def.size, 1777324779);
		buffer.putStringNullTerminated(def.name, -1638012334);
		buffer.putStringNullTerminated(def.label, -480086054);
		buffer.putStringNullTerminated(def.title, -501298483);
		buffer.putStringNullTerminated(def.description, -964133103);
		buffer.putByte(def.grade, -1239896894);
		buffer.putShortStaticAlt(buffer, def.rate, 300205104);
		buffer.putStringNullTerminated(def.vendor, -1225315271);
		buffer.putStringNullTerminated(def.model, -155855721);
		buffer.putByte(def.count * 1320473145, -1614139217);
		buffer.putByte(-1775238883 * def.depth, -1621867810);

		// Each element of values is written as one int, with no length written just before the
		// loop.
		for (int index = 0; index < def.values.length; ++index) {
			buffer.putIntStaticB(buffer, def.values[index], (byte) 106);
		}

		buffer.putIntStaticB(buffer, def.extra * -603081979, (byte) 77);
		buffer.putStringNullTerminated(def.detail, -1681160262);
		buffer.putStringNullTerminated(def.note, -2045310026);
	}

	static Actor3 createScaledCopy(int type, Actor3 origPlayer, int childIndex,
								   int xMode, int yMode, int widthMode, int heightMode, float[] fractions, byte guard) {
		try {
			Actor3 copy = new Actor3();

			// origPlayer must be non-null and fractions must hold at least four elements, read as
			// x, y, width and height; otherwise the error is rewrapped by Mode3.wrapError. Each
			// product is cast to int, which truncates toward zero, so 0.5 of a 101-unit dimension
			// gives 50.
			copy.type = type * 1317867819;
			copy.parentId = origPlayer.id * 1419641371;
			copy.childIndex = childIndex * 814750319;
			copy.dynamic = true;
			copy.xAlignMode = xMode * 464048693;
			copy.yAlignMode = yMode * 962992983;
			copy.widthMode = widthMode * 1107828673;
			copy.heightMode = heightMode * -1791132437;
			// position and size are fractions of the source's width and height
			copy.rawX = 1528391393 * (int) (origPlayer.width * -540565877 * fractions[0]);
			copy.rawY = 1574704315 * (int) (fractions[1] * (origPlayer.height * -1326764757));
			copy.rawWidth = -868215913 * (int) (origPlayer.width * -540565877 * fractions[2]);
			copy.rawHeight = 212523821 * (int) (fractions[3] * (origPlayer.height * -1326764757));
			return copy;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "it.al(" + ')');
		}
	}

	DefinitionEncoder() {
	}

}
