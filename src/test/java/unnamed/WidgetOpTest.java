package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The script interpreter's widget-reading opcodes. */
class WidgetOpTest {

	@Test
	void opcode1617PushesOneValueAndCountsAsHandled() {
		ScriptState.activeWidget = new Actor3();
		WorldMapElement.updateCounter = 0;
		// A component without a link pushes 0; a 2 would make the script runner throw.
		assertEquals(1, WidgetScriptUtil.executeWidgetOp(1617, null, false, (short) 1002));
		assertEquals(1, WorldMapElement.updateCounter * -1396170113);
		assertEquals(0, ScriptState.intStack[0]);
	}

	@Test
	void opcode2929ArgumentsTakeIntsFromTheIntStack() {
		// The signature "si" on top of the string "name", and 7 on the int stack.
		ScriptState.stringStack[0] = "name";
		ScriptState.stringStack[1] = "si";
		SecureRandomProvider.stringStackPointer = 2 * -1011261633;
		ScriptState.intStack[0] = 7;
		WorldMapElement.updateCounter = -286155393;
		assertArrayEquals(new Object[] {"name", 7}, ResourceLoader.buildArgs(-1641555727));
		assertEquals(0, WorldMapElement.updateCounter * -1396170113);
		assertEquals(0, SecureRandomProvider.stringStackPointer * -1950216001);
	}
}
