/*
 * Holds the shared timing for frame-driven behaviors: a start delay before the first pass, a
 * repeat delay before each later pass, a duration per pass and a repeat limit. Subclasses must
 * call isInDelayNow before getTimeInCurDuration on every frame, because the first latches the
 * start time and picks which delay applies. The second advances to the next pass once a pass runs
 * past its duration.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.auto;

import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.Halo;

public abstract class Behavior {
    protected int mDuration;
    protected int mRepeatCount;
    protected int mRepeatMode;
    /**
     * With REPEAT_NEVER the listener is told when each pass ends; REPEAT_INFINITE ignores
     * mRepeatCount.
     */
    public static final int REPEAT_NEVER = 0;
    public static final int REPEAT_INFINITE = -1;
    protected BehaviorListener mBehaviorListener = null;
    protected int mHasRepeatCount = 0;
    protected long mStartDelayTime = 0;
    protected long mRepeatDelayTime = 0;
    protected long mDelayTime = 0;
    protected boolean mIsFirstFrame = true;
    protected long mStartTime = 0;

    public abstract boolean animate(Halo halo, XMatrix xMatrix, long currentTime);

    public Behavior(long startDelayTime, long repeatDelayTime, int duration, int repeatMode, int repeatCount, BehaviorListener behaviorListener) {
        this.mStartDelayTime = startDelayTime;
        this.mRepeatDelayTime = repeatDelayTime;
        this.mBehaviorListener = behaviorListener;
        this.mRepeatCount = repeatCount;
        this.mDuration = duration;
        this.mRepeatMode = repeatMode;
    }

    public void setBehaviorListener(BehaviorListener l) {
        this.mBehaviorListener = l;
    }

    /**
     * On the first pass, the first call with an unset start time latches currentTime and uses the
     * start delay; later passes use the repeat delay. The delay is stored in mDelayTime for
     * getTimeInCurDuration.
     */
    public boolean isInDelayNow(long currentTime) {
        if (this.mIsFirstFrame) {
            if (this.mStartTime == 0) {
                this.mStartTime = currentTime;
            }
            this.mDelayTime = this.mStartDelayTime;
        } else {
            this.mDelayTime = this.mRepeatDelayTime;
        }
        return currentTime - this.mStartTime < this.mDelayTime;
    }

    protected float getTimeInCurDuration(long currentTime) {
        // Example: start 1000, delay 200, duration 500, now 1750 gives 550. That exceeds 500, so
        // the pass count rises, start moves to 1700 and time is clamped to 500. With repeat delay
        // 100, a frame at 1800 then yields 0.
        float time = (currentTime - this.mStartTime) - this.mDelayTime;
        if (time > this.mDuration) {
            this.mHasRepeatCount++;
            this.mIsFirstFrame = false;
            this.mStartTime += this.mDuration + this.mDelayTime;
            time = this.mDuration;
            if (this.mRepeatMode == REPEAT_NEVER && this.mBehaviorListener != null) {
                this.mBehaviorListener.behaviorExpired(currentTime);
            }
        }
        return time;
    }

    /**
     * Clears the start time and marks the next frame as the first, so that it is latched again.
     * The repeat count is kept.
     */
    public void reset() {
        this.mStartTime = 0L;
        this.mIsFirstFrame = true;
    }
}
