/*
 * Drives the animation classes with the same 16 ms step on every getTransformation call, which
 * they add up as elapsed time. The tests check how many frames run, the interpolated values
 * written into a Transformation, cancel, and the listener calls. Each test calls start and then
 * reads the boolean that tells whether the animation still runs. halfWay stops every animation
 * type at the same point, half of a 160 ms run, so the linear midpoints can be compared.
 */
package com.evrotia.livewallpaper.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Matrix4;

import org.junit.Test;

public class AnimationTest {

	private static final float DELTA = 1e-5f;
	/**
	 * Ten of these steps make one 160 ms run.
	 */
	private static final float FRAME_MS = 16;

	/** Counts the listener's calls. */
	private static class Calls implements Animation.AnimationListener {
		int mStart;
		int mEnd;

		@Override
		public void onAnimationStart(Animation animation) {
			mStart++;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			mEnd++;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	@Test
	public void sixteenMsFramesRunForTheDurationThenReportTheEndOnce() {
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(160);
		Calls calls = new Calls();
		animation.setAnimationListener(calls);
		Transformation transformation = new Transformation();

		animation.start();
		int running = 0;
		for (int i = 0; i < 20; i++) {
			// Call i reaches 16·(i+1) ms, so the twenty calls cover 16 to 320 ms, well past the
			// end.
			if (animation.getTransformation(FRAME_MS, transformation)) {
				running++;
			}
		}

		// the frames at 16 .. 144 ms run, the one reaching 160 ms ends it, later ones give nothing
		assertEquals(9, running);
		// Start and end are each reported once over all twenty calls, although ten of them come
		// after the end.
		assertEquals(1, calls.mStart);
		assertEquals(1, calls.mEnd);
	}

	/** Feeds 16 ms frames up to half of a 160 ms run. */
	private static Transformation halfWay(Animation animation) {
		Transformation transformation = new Transformation();
		animation.setDuration(160);
		animation.start();
		// Five steps of 16 ms reach 80 ms, exactly half of 160, so a linear animation is at
		// fraction 0.5.
		for (int i = 0; i < 5; i++) {
			assertTrue(animation.getTransformation(FRAME_MS, transformation));
		}
		return transformation;
	}

	@Test
	public void atHalfTimeAlphaScaleAndTranslationAreTheLinearMidpoints() {
		// Alpha from 0.2 to 1 at fraction 0.5 gives 0.2 + 0.5·0.8 = 0.6.
		assertEquals(0.6f, halfWay(new AlphaAnimation(0.2f, 1f)).getAlpha(), DELTA);

		// Arguments pair up as from and to per axis: x 1 to 3, y 2 to 4, z 0 to 2, which gives 2,
		// 3 and 1 on the diagonal at half time.
		float[] scaling = halfWay(new ScaleAnimation(1f, 3f, 2f, 4f, 0f, 2f)).getMatrix().val;
		assertEquals(2f, scaling[Matrix4.M00], DELTA);
		assertEquals(3f, scaling[Matrix4.M11], DELTA);
		assertEquals(1f, scaling[Matrix4.M22], DELTA);

		// The offsets use the same pairing: x 0 to 10, y −4 to 4, z 2 to 6 give 5, 0 and 4 in the
		// translation column.
		float[] translation = halfWay(new TranslateAnimationEx(0f, 10f, -4f, 4f, 2f, 6f)).getMatrix().val;
		assertEquals(5f, translation[Matrix4.M03], DELTA);
		assertEquals(0f, translation[Matrix4.M13], DELTA);
		assertEquals(4f, translation[Matrix4.M23], DELTA);
	}

	@Test
	public void cancelStopsIt() {
		TranslateAnimationEx animation = new TranslateAnimationEx(0f, 10f, 0f, 0f, 0f, 0f);
		animation.setDuration(1000);
		Transformation transformation = new Transformation();
		animation.start();
		assertTrue(animation.getTransformation(FRAME_MS, transformation));

		animation.cancel();

		// Once cancelled, the next frame reports that the animation no longer runs, even though
		// the full second has not passed.
		assertFalse(animation.getTransformation(FRAME_MS, transformation));
	}

	@Test
	public void oneNeverStartedGivesNoFrames() {
		ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f, 0f, 1f);
		animation.setDuration(1000);
		Calls calls = new Calls();
		animation.setAnimationListener(calls);
		Transformation transformation = new Transformation();

		// Without start, the call gives no frame, does not count as a start and leaves the new
		// Transformation at identity, with 1 on the diagonal.
		assertFalse(animation.getTransformation(FRAME_MS, transformation));
		assertFalse(animation.hasStarted());
		assertEquals(0, calls.mStart);
		assertEquals(1f, transformation.getMatrix().val[Matrix4.M00], DELTA);
	}
}
