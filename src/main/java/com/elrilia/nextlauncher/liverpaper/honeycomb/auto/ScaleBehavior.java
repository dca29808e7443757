/*
 * Interpolates X and Y scale linearly across each pass and post-multiplies that scale into the
 * shared XMatrix. The pivot is given relative to the entity's position. Timing and repeats come
 * from Behavior.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.auto;

import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.Halo;

public class ScaleBehavior extends Behavior {
    private float mCurScaleX;
    private float mCurScaleY;
    private float mEndScaleX;
    private float mEndScaleY;
    private float mScalePivotX;
    private float mScalePivotY;
    private float mStartScaleX;
    private float mStartScaleY;

    public ScaleBehavior(float startScaleX, float startScaleY, float endScaleX, float endScaleY, float scalePivotX, float scalePivotY, long startDelayTime, long repeatDelayTime, int duration, int repeatMode, int repeatCount, BehaviorListener behaviorListener) {
        super(startDelayTime, repeatDelayTime, duration, repeatMode, repeatCount, behaviorListener);
        this.mStartScaleX = startScaleX;
        this.mStartScaleY = startScaleY;
        this.mEndScaleX = endScaleX;
        this.mEndScaleY = endScaleY;
        this.mScalePivotX = scalePivotX;
        this.mScalePivotY = scalePivotY;
    }

    @Override
    public boolean animate(Halo entity, XMatrix xMatrix, long currentTime) {
        // only a behavior waiting in its delay reports false; a finished one still reports true
        boolean isRunning = true;
        if (this.mRepeatMode == REPEAT_INFINITE || this.mHasRepeatCount <= this.mRepeatCount) {
            if (isInDelayNow(currentTime)) {
                isRunning = false;
            } else {
                float time = getTimeInCurDuration(currentTime);
                // Example: start 1, end 2, duration 1000, t=250 gives 1.25.
                this.mCurScaleX = ((this.mEndScaleX - this.mStartScaleX) * (time / this.mDuration)) + this.mStartScaleX;
                this.mCurScaleY = this.mStartScaleY + ((time / this.mDuration) * (this.mEndScaleY - this.mStartScaleY));
                // postScale applies on top of whatever the matrix already holds. The pivot is
                // offset by the entity's current X and Y, so it moves with the entity.
                xMatrix.getMatrix().postScale(this.mCurScaleX, this.mCurScaleY, entity.getX() + this.mScalePivotX, entity.getY() + this.mScalePivotY);
            }
        }
        return isRunning;
    }
}
