/*
 * Fades alpha linearly between two values as the base Animation's time runs from 0 to 1; the
 * matrix is left untouched.
 */
package com.evrotia.livewallpaper.animation;

/**
 * @describe: 透明度动画，线性地从 fromAlpha 变到 toAlpha
 */
public class AlphaAnimation extends Animation {

	private float mFromAlpha;
	private float mToAlpha;

	public AlphaAnimation(float fromAlpha, float toAlpha) {
		mFromAlpha = fromAlpha;
		mToAlpha = toAlpha;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// With fromAlpha 0 and toAlpha 1, time 0.25 gives 0 + (1 − 0) × 0.25 = 0.25.
		t.setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * interpolatedTime);
	}
}
