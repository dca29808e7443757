/*
 * Holds one frame's output of an animation, a matrix and an alpha; clear() resets them to identity
 * and fully opaque.
 */
package com.evrotia.livewallpaper.animation;

import com.badlogic.gdx.math.Matrix4;

/**
 * @describe: 动画在某一时刻的变换：矩阵和透明度
 */
public class Transformation {

	private final Matrix4 mMatrix = new Matrix4();
	private float mAlpha = 1f;

	public Matrix4 getMatrix() {
		return mMatrix;
	}

	public float getAlpha() {
		return mAlpha;
	}

	/**
	 * Package-private, so only the animation classes set alpha.
	 */
	void setAlpha(float alpha) {
		mAlpha = alpha;
	}

	public void clear() {
		mMatrix.idt();
		mAlpha = 1f;
	}
}
