/*
 * Drives an entity's alpha over time and writes the value into the shared XMatrix on each frame.
 * When start and end alpha differ it fades linearly from one to the other; when they are equal it
 * rises to full opacity at mid-duration and falls back again. Timing, delays and repeats come from
 * the Behavior base class.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.auto;

import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.Halo;

public class AlphaBehavior extends Behavior {
    private static final float MAX_ALPHA = 1.0f;
    private float mCurAlpha;
    private float mEndAlpha;
    private float mStartAlpha;

    public AlphaBehavior(float startAlpha, float endAlpha, long startDelayTime, long repeatDelayTime, int duration, int repeatMode, int repeatCount, BehaviorListener behaviorListener) {
        super(startDelayTime, repeatDelayTime, duration, repeatMode, repeatCount, behaviorListener);
        this.mStartAlpha = startAlpha;
        this.mEndAlpha = endAlpha;
    }

    @Override
    public boolean animate(Halo entity, XMatrix xMatrix, long currentTime) {
        // only a behavior waiting in its delay reports false; a finished one still reports true
        boolean isRunning = true;
        // Runs while repeating forever or while fewer than repeatCount + 1 passes are done; for
        // example, repeatCount 0 allows exactly one pass.
        if (this.mRepeatMode == REPEAT_INFINITE || this.mHasRepeatCount <= this.mRepeatCount) {
            if (isInDelayNow(currentTime)) {
                isRunning = false;
            } else {
                float time = getTimeInCurDuration(currentTime);
                // Equal alphas mean a pulse, e.g. both 0.2 with duration 1000: t=250 gives 0.2 +
                // 0.5 × 0.8 = 0.6, t=500 gives 1.0, t=750 gives 1 − 0.5 × 0.8 = 0.6.
                if (this.mEndAlpha == this.mStartAlpha) {
                    if (time < this.mDuration * 0.5f) {
                        this.mCurAlpha = this.mStartAlpha + (((time / this.mDuration) * 2.0f) * (MAX_ALPHA - this.mStartAlpha));
                    } else {
                        this.mCurAlpha = MAX_ALPHA - (((((time - (this.mDuration * 0.5f)) / this.mDuration) * 2.0f) * (MAX_ALPHA - this.mEndAlpha)));
                    }
                } else {
                    // Linear fade; with start 0, end 1 and duration 400, t=100 gives 0.25.
                    this.mCurAlpha = this.mStartAlpha + ((time / this.mDuration) * (this.mEndAlpha - this.mStartAlpha));
                }
                xMatrix.setAlpha(this.mCurAlpha);
            }
        }
        return isRunning;
    }
}
