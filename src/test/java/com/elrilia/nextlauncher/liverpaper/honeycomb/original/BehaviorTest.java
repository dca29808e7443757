/*
 * Checks AlphaBehavior timing by calling animate with explicit millisecond times and reading the
 * alpha it writes into an XMatrix. The first call fixes the start time. animate returns false
 * while a delay runs and true once the behaviour is active. The expiry listener counts finished
 * runs in mExpired.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Behaviour timing of the preview's halos: start delay, duration, repeat delay, repeat count. */
@RunWith(RobolectricTestRunner.class)
public class BehaviorTest {
	/**
	 * Counts expiry listener calls, one per finished run.
	 */
	private int mExpired;

	@Test
	public void waitsRunsRepeatsAfterItsDelayAndStopsAfterItsCount() {
		XMatrix matrix = new XMatrix();
		// alpha 0 to 1: start delay 100, repeat delay 50, duration 200, once more
		Behavior once = new AlphaBehavior(0, 1, 100, 50, 200, Behavior.REPEAT_NEVER, 1, time -> mExpired++);
		// The first call at 1000 sets the start, so the run begins at 1100; 1099 is still inside
		// the start delay.
		assertFalse(once.animate(null, matrix, 1000));
		assertFalse(once.animate(null, matrix, 1099));
		// 50 ms into the 200 ms run gives 50 / 200 = 0.25.
		assertTrue(once.animate(null, matrix, 1150));
		assertEquals(0.25f, matrix.getAlpha(), 0.001f);
		// 1301 is past the run's end at 1300, so alpha lands on the end value of 1 and the
		// listener fires once.
		assertTrue(once.animate(null, matrix, 1301));
		assertEquals(1f, matrix.getAlpha(), 0.001f);
		assertEquals(1, mExpired);
		// The repeat delay lasts until 1350, and the second run starts there, so 1400 is 0.25
		// again and 1551 ends that run.
		assertFalse(once.animate(null, matrix, 1349));
		assertTrue(once.animate(null, matrix, 1400));
		assertEquals(0.25f, matrix.getAlpha(), 0.001f);
		assertTrue(once.animate(null, matrix, 1551));
		assertEquals(2, mExpired);
		// With its one repeat used, animate still returns true but leaves the alpha it finds
		// unchanged.
		matrix.setAlpha(0.5f);
		assertTrue(once.animate(null, matrix, 1700));
		assertEquals(0.5f, matrix.getAlpha(), 0f);

		// the halos' mode: repeats past the count
		Behavior always = new AlphaBehavior(0, 1, 0, 0, 100, Behavior.REPEAT_INFINITE, 0, null);
		// Frames at 5000, 5101, 5202 and 5303 keep the run cycling; 5350 is 350 ms after the
		// start, and 350 mod 100 = 50 gives 0.5.
		for (long time = 5000; time < 5400; time += 101) {
			always.animate(null, matrix, time);
		}
		assertTrue(always.animate(null, matrix, 5350));
		assertEquals(0.5f, matrix.getAlpha(), 0.001f);
	}

	@Test
	public void equalEndsFadeUpFromTheirAlphaAndBackAndResetStartsOver() {
		XMatrix matrix = new XMatrix();
		// 0.2 up to 1 and back to 0.2 over 1000, no delays, forever
		Behavior fade = new AlphaBehavior(0.2f, 0.2f, 0, 0, 1000, Behavior.REPEAT_INFINITE, 0, null);
		// With equal ends, a run rises to 1 at half time and falls back: at 250 of 1000 ms the
		// alpha is 0.2 + 0.8 × 0.5 = 0.6, and 1750 mirrors that.
		fade.animate(null, matrix, 1000);
		assertEquals(0.2f, matrix.getAlpha(), 0.001f);
		fade.animate(null, matrix, 1250);
		assertEquals(0.6f, matrix.getAlpha(), 0.001f);
		fade.animate(null, matrix, 1750);
		assertEquals(0.6f, matrix.getAlpha(), 0.001f);
		// This call is past the end of the first run.
		fade.animate(null, matrix, 2001);

		// After reset, the next call becomes the new start, so 9000 gives 0.2 just as 1000 did.
		fade.reset();
		fade.animate(null, matrix, 9000);
		assertEquals(0.2f, matrix.getAlpha(), 0.001f);
		fade.animate(null, matrix, 9250);
		assertEquals(0.6f, matrix.getAlpha(), 0.001f);
	}
}
