/*
 * Scales a halo from a start factor to an end factor, interpolating linearly through each cycle of
 * the Behavior timing. animate post-multiplies the scale onto the shared XMatrix around a pivot
 * measured from the halo's top-left corner. It returns false while still in a delay and true
 * otherwise.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

/**
 * 
 * 功能简述:发光体放大或者缩小的缩放行为
 * 功能详细描述:
 * 注意:
 */
public class ScaleBehavior extends Behavior {
	
	// 开始缩放倍数(起始位置)
	private float mStartScaleX;
	private float mStartScaleY;
	// 结束缩放倍数(目标位置)
	private float mEndScaleX;
	private float mEndScaleY;
	
	// 缩放中心，相对位置，相对于相应的元素的左上角coordX/coordY
	private float mScalePivotX;
	private float mScalePivotY;
	
	// 当前缩放的倍数
	private float mCurScaleX;
	private float mCurScaleY;
	
	public ScaleBehavior(float startScaleX, float startScaleY, float endScaleX, float endScaleY,
			float scalePivotX, float scalePivotY,
			long delayTimeStart, long delayTimeRepeat, int duration,
			int repeatMode, int repeatCount,
			BehaviorListener listener) {
		
		super(delayTimeStart, delayTimeRepeat, duration, repeatMode, repeatCount, listener);
		
		mStartScaleX = startScaleX;
		mStartScaleY = startScaleY;
		mEndScaleX = endScaleX;
		mEndScaleY = endScaleY;
		mScalePivotX = scalePivotX;
		mScalePivotY = scalePivotY;
	}

	@Override
	public boolean animate(Halo halo, XMatrix m, long currentTime) {
		// Outside REPEAT_INFINITE, once the repeat count is passed this returns true without
		// applying any scale.
		if(mRepeatMode != Behavior.REPEAT_INFINITE && mHasRepeatCount > mRepeatCount) {
			return true;
		}
		// 仍然在起始延迟中,则不渲染
		if(isInDelayNow(currentTime)) {
			return false;
		}
		// Fraction of the current cycle. For example, scaling from 0.4 to 1 halfway through gives
		// 0.4 + 0.5 * 0.6 = 0.7.
		float scalePercent = getTimeInCurDuration(currentTime) / mDuration;
		mCurScaleX = mStartScaleX + scalePercent * (mEndScaleX - mStartScaleX);
		mCurScaleY = mStartScaleY + scalePercent * (mEndScaleY - mStartScaleY);
		// The pivot is relative to the halo, so the halo's position is added to it;
		// post-multiplying puts this scale after any transform already on the matrix.
		m.getMatrix().postScale(mCurScaleX, mCurScaleY, halo.getX() + mScalePivotX, halo.getY() + mScalePivotY);
		
		return true;
	}	
}
