package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Eased ramps (ambient sound volumes) stay in [0, 1]: in-out expo at a quarter of its time is 2^-5 / 2. */
class EasingTest {

	@Test
	void inOutExpoFirstHalfStaysBelowOneHalf() {
		assertEquals(Math.pow(2.0, -5.0) / 2.0, Rotation.computeEasing(250, 1000, Easing.EASE_IN_OUT_EXPO, -112383752), 1e-9);
	}
}
