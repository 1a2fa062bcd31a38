package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

/**
 * The error reports that the program's wrapped methods make (Mode3.wrapError) and that
 * ErrorLogger.log prints: each method an error passes through adds its context, in order, and
 * the printed report carries them with the first failure's trace.
 */
class ErrorReportTest {

	@Test
	void eachWrapperPassedAddsItsContextAndTheReportPrintsThem() {
		IllegalStateException cause = new IllegalStateException("first");
		LaunchConfig wrapped = Mode3.wrapError(Mode3.wrapError(cause, "an.ab()"), "ap.hz()");
		assertEquals("an.ab() ap.hz()", wrapped.getMessage());
		assertSame(cause, wrapped.getCause());
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			ErrorLogger.log(null, wrapped, 0);
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("LaunchConfig: an.ab() ap.hz()"));
		assertTrue(printed.toString().contains("Caused by: java.lang.IllegalStateException: first"));
	}
}
