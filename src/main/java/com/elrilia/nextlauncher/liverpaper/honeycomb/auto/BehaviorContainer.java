package com.elrilia.nextlauncher.liverpaper.honeycomb.auto;

import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.Halo;

import java.util.ArrayList;

/**
 * Groups the behaviors attached to one Halo and steps them together on a single XMatrix.
 */
public class BehaviorContainer {
    private ArrayList<Behavior> mBehaviorList = new ArrayList<>();
    private Halo mHalo;

    public BehaviorContainer(Halo halo) {
        this.mHalo = halo;
    }

    /**
     * Each add method builds a behavior, appends it and returns it so the caller can keep a
     * handle, for example to set a listener later.
     */
    public Behavior addTranslateBehavior(float startX, float startY, float endX, float endY, long startDelayTime, long repeatDelayTime, int duration, int repeatMode, int repeatCount, BehaviorListener l) {
        TranslateBehavior b = new TranslateBehavior(startX, startY, endX, endY, startDelayTime, repeatDelayTime, duration, repeatMode, repeatCount, l);
        this.mBehaviorList.add(b);
        return b;
    }

    public Behavior addAlphaBehavior(float startAlpha, float endAlpha, long startDelayTime, long repeatDelayTime, int duration, int repeatMode, int repeatCount, BehaviorListener l) {
        AlphaBehavior b = new AlphaBehavior(startAlpha, endAlpha, startDelayTime, repeatDelayTime, duration, repeatMode, repeatCount, l);
        this.mBehaviorList.add(b);
        return b;
    }

    public Behavior addScaleBehavior(float startScaleX, float startScaleY, float endScaleX, float endScaleY, float scalePivotX, float scalePivotY, long startDelayTime, long repeatDelayTime, int duration, int repeatMode, int repeatCount, BehaviorListener l) {
        ScaleBehavior b = new ScaleBehavior(startScaleX, startScaleY, endScaleX, endScaleY, scalePivotX, scalePivotY, startDelayTime, repeatDelayTime, duration, repeatMode, repeatCount, l);
        this.mBehaviorList.add(b);
        return b;
    }

    public void clearBehaviors() {
        this.mBehaviorList.clear();
    }

    /**
     * Restarts the timing of every behavior without removing it; pass counts are kept.
     */
    public void resetBehaviors() {
        int N = this.mBehaviorList.size();
        for (int i = 0; i < N; i++) {
            this.mBehaviorList.get(i).reset();
        }
    }

    public int sizeOfBehaviors() {
        return this.mBehaviorList.size();
    }

    /**
     * Behaviors run in insertion order on the same XMatrix, so their matrix operations stack in
     * that order. The result is true if any behavior reports true; an empty list gives false.
     */
    public boolean animate(XMatrix xMatrix, long currentTime) {
        int N = this.mBehaviorList.size();
        boolean isRunning = false;
        for (int i = 0; i < N; i++) {
            isRunning |= this.mBehaviorList.get(i).animate(this.mHalo, xMatrix, currentTime);
        }
        return isRunning;
    }

    /**
     * Only empties the list, the same as clearBehaviors.
     */
    public void release() {
        this.mBehaviorList.clear();
    }
}
