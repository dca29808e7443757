/*
 * Computes a halo's opacity for the current frame from Behavior's timing and writes it into the
 * XMatrix. When start and end alpha are equal, opacity rises to full during the first half of each
 * period and falls back during the second half. Otherwise it moves linearly from start to end.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

public class AlphaBehavior extends Behavior {

    private float mStartAlpha;//起始透明度
    private float mEndAlpha;  //最终透明度
    private static final float MAX_ALPHA = 1.0f;
    private float mCurAlpha;
    
    public AlphaBehavior(float startAlpha, float endAlpha, long delayTimeStart, long delayTimeRepeat, 
            int duration, int repeatMode,int repeatCount, BehaviorListener listener) {
        super(delayTimeStart, delayTimeRepeat, duration, repeatMode,repeatCount, listener);
        mStartAlpha = startAlpha;
        mEndAlpha = endAlpha;
    }
    
    @Override
    public boolean animate(Halo object, XMatrix xMatrix, long curTime) {
        boolean isAnimating = false;
        // Once the repeats are used up, it returns true without setting alpha, so the halo is
        // still drawn with whatever alpha the XMatrix holds. With repeatCount 0, this happens
        // after the first period.
        if (this.mRepeatMode != Behavior.REPEAT_INFINITE && this.mHasRepeatCount > this.mRepeatCount) {
            return true;//重复次数已用完，不再计算透明度
        }
        
        boolean isInDelay = isInDelayNow(curTime);//在延迟期间返回true
        if (isInDelay) {
            // Returning false during the delay means Halo.render skips drawing, unless it is
            // forced.
            return isAnimating;//在动画等待期间不刷新画面
        }
        
        // Must follow isInDelayNow, which sets mDelayTime and latches mStartTime for this call.
        float invalidateTime = this.getTimeInCurDuration(curTime);//当前周期内已经过的时间
        // alpha 渐变
        if (mEndAlpha == mStartAlpha) {
            if (invalidateTime < mDuration * 0.5f) {//前半段渐入
                // With start and end 0 and duration 1000, opacity is 0.5 at t=250 and 1 at t=500.
                // At t=1000 the second-half formula gives 0.
                mCurAlpha = mStartAlpha + invalidateTime / mDuration * 2.0f * (MAX_ALPHA - mStartAlpha);
            } else {//后半段渐出
                mCurAlpha = MAX_ALPHA - ((invalidateTime - mDuration * 0.5f) / mDuration * 2.0f * (MAX_ALPHA - mEndAlpha));
            }
        } else {
            // With start 1, end 0 and duration 1000, opacity is 0.75 at t=250.
            mCurAlpha = mStartAlpha + (invalidateTime / mDuration) * (mEndAlpha - mStartAlpha);
        }
        
        xMatrix.setAlpha(mCurAlpha);
        isAnimating = true;
        
        return isAnimating;
    }

}
