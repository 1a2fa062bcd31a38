package unnamed;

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
}
