/*
 * Moves a halo in a straight line from a start point to an end point on each cycle of the Behavior
 * timing. animate post-translates the shared XMatrix by the interpolated position. It returns
 * false while in a delay, which LiveWallpaper uses to skip drawing.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

/**
 * 
 * 功能简述:发光体的移动行为
 * 功能详细描述:
 * 注意:
 */
public class TranslateBehavior extends Behavior {
	
	// 起始位置
	private float mStartX;
	private float mStartY;
	// 结束位置
	private float mEndX;
	private float mEndY;
	
	// 当前位置
	private float mCurX;
	private float mCurY;

	public TranslateBehavior(float startX, float startY, float endX,
			float endY, long delayTimeStart, long delayTimeRepeat, int duration,
			int repeatMode, int repeatCount,
			BehaviorListener listener) {
		
		super(delayTimeStart, delayTimeRepeat, duration, repeatMode, repeatCount, listener);
		
		mStartX = startX;
		mStartY = startY;
		mEndX = endX;
		mEndY = endY;
		// The current position starts at the start point, before any frame is animated.
		mCurX = startX;
		mCurY = startY;
	}
	
	@Override
	public boolean animate(Halo halo, XMatrix m, long currentTime) {
		// Same end check as ScaleBehavior: REPEAT_INFINITE never stops.
		if(mRepeatMode != Behavior.REPEAT_INFINITE && mHasRepeatCount > mRepeatCount) {
			return true;
		}
		// 仍然在起始延迟中,则不渲染
		if(isInDelayNow(currentTime)) {
			return false;
		}
		float scalePercent = getTimeInCurDuration(currentTime) / mDuration;
		// 结束位置减去开始位置，则是需要移动的x和y，再乘以动画持续百分比，则是应该移动的距离，于是应该加上开始位置
		mCurX = mStartX + scalePercent * (mEndX - mStartX);
		mCurY = mStartY + scalePercent * (mEndY - mStartY);
		// The translation is the absolute interpolated position, not a step from the last frame.
		// For example, going from 100 to 300 at 25% gives 150.
		m.getMatrix().postTranslate(mCurX, mCurY);
		return true;
	}
}
