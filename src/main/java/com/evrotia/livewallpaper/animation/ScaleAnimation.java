/*
 * Scales x, y and z linearly between two values as the base Animation's time runs from 0 to 1.
 * Each frame replaces the transformation's matrix with a pure scale; the optional name is only
 * stored and returned.
 */
package com.evrotia.livewallpaper.animation;

/**
 * @describe: 缩放动画，三个轴线性缩放。The matrix is set to the scaling alone.
 */
public class ScaleAnimation extends Animation {

	private float mFromX;
	private float mToX;
	private float mFromY;
	private float mToY;
	private float mFromZ;
	private float mToZ;
	private String mName;

	public ScaleAnimation(float fromX, float toX, float fromY, float toY, float fromZ, float toZ) {
		mFromX = fromX;
		mToX = toX;
		mFromY = fromY;
		mToY = toY;
		mFromZ = fromZ;
		mToZ = toZ;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Each axis is from + (to − from) × t, so x from 1 to 3 at t = 0.25 gives 1.5.
		// setToScaling overwrites the whole matrix, so any earlier translation in it is lost.
		t.getMatrix().setToScaling(mFromX + (mToX - mFromX) * interpolatedTime,
				mFromY + (mToY - mFromY) * interpolatedTime,
				mFromZ + (mToZ - mFromZ) * interpolatedTime);
	}
}
