/*
 * Moves an entity's 3D model instance by interpolating a screen-space position across each pass.
 * It converts that position to coordinates centered on the screen with Y pointing up, then applies
 * it as a translation to the instance's transform. Timing and repeats come from Behavior.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.auto;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.elrilia.nextlauncher.liverpaper.honeycomb.entity.Halo;

public class TranslateBehavior extends Behavior {
    private float mCurX;
    private float mCurY;
    private float mEndX;
    private float mEndY;
    private float mStartX;
    private float mStartY;

    public TranslateBehavior(float startX, float startY, float endX, float endY, long startDelayTime, long repeatDelayTime, int duration, int repeatMode, int repeatCount, BehaviorListener behaviorListener) {
        super(startDelayTime, repeatDelayTime, duration, repeatMode, repeatCount, behaviorListener);
        this.mStartX = startX;
        this.mStartY = startY;
        this.mEndX = endX;
        this.mEndY = endY;
        this.mCurX = this.mStartX;
        this.mCurY = this.mStartY;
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
                // Linear interpolation; for example, start 0, end 100, duration 500 and t=250
                // gives 50.
                this.mCurX = ((this.mEndX - this.mStartX) * (time / this.mDuration)) + this.mStartX;
                this.mCurY = this.mStartY + ((time / this.mDuration) * (this.mEndY - this.mStartY));
                // Shifts the origin to the screen center and flips Y. On a 1080×1920 screen, point
                // (540, 0) becomes (0, 960).
                float x = this.mCurX - (Gdx.graphics.getWidth() / 2.0f);
                float y = (this.mCurY - (Gdx.graphics.getHeight() / 2.0f)) * (-1.0f);
                Vector3 position = new Vector3(x, y, 0.0f);
                // Matrix4.translate multiplies into the existing transform, so the offset adds to
                // whatever the transform held before this call.
                entity.getInstance().transform.translate(position);
            }
        }
        return isRunning;
    }
}
