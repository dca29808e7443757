/*
 * Moves x, y and z linearly between two positions as the base Animation's time runs from 0 to 1.
 * Each frame replaces the transformation's matrix with a pure translation.
 */
package com.evrotia.livewallpaper.animation;

/**
 * @describe: 平移动画，三个轴线性平移。The matrix is set to the translation alone.
 */
public class TranslateAnimationEx extends Animation {

	private float mFromX;
	private float mToX;
	private float mFromY;
	private float mToY;
	private float mFromZ;
	private float mToZ;

	public TranslateAnimationEx(float fromX, float toX, float fromY, float toY, float fromZ, float toZ) {
		mFromX = fromX;
		mToX = toX;
		mFromY = fromY;
		mToY = toY;
		mFromZ = fromZ;
		mToZ = toZ;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Each axis is from + (to − from) × t, so x from −100 to 100 at t = 0.5 gives 0. Any
		// earlier scale in the matrix is discarded.
		t.getMatrix().setToTranslation(mFromX + (mToX - mFromX) * interpolatedTime,
				mFromY + (mToY - mFromY) * interpolatedTime,
				mFromZ + (mToZ - mFromZ) * interpolatedTime);
	}
}
