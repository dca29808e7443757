/*
 * Pairs an Android Matrix with an alpha value so that behaviours can build up a halo's transform
 * and opacity for a frame.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

import android.graphics.Matrix;

public class XMatrix {
	
	// 变换矩阵
	private Matrix mMatrix;
	
	// 当前透明度
	private float mAlpha;
	
	public XMatrix() {
		mMatrix = new Matrix();
		mAlpha = 1;
	}
	
	public Matrix getMatrix() {
		return mMatrix;
	}
	
	public float getAlpha() {
		return mAlpha;
	}
	
	public void setAlpha(float alpha) {
		this.mAlpha = alpha;
	}
	
	public void setMatrix(Matrix matrix) {
		this.mMatrix = matrix;
	}
	
	/**
	 * Restores the identity transform and full opacity, so the next frame's behaviours start from
	 * scratch.
	 */
	public void reset() {
		mMatrix.reset();
		mAlpha = 1;
	}
}
