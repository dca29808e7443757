/*
 * Draws a looping sprite animation as a scene2d actor and moves it in one of two modes chosen by
 * setPreStage. In the default pre mode the sprite sits at the actor's own position, which
 * first-pointer drags shift, and while pressed it plays three times faster. Otherwise it waits a
 * random time, slides linearly to a random on-screen target, and adds a sine wiggle on top. draw
 * advances both the frame clock and the motion, so the sprite only moves while it is being drawn.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.evrotia.livewallpaper.animation.AnimationUtils;

import java.lang.reflect.Field;

public class HoneybeeActor extends Actor {

    private Context mContext;
    public static final float DEFAULT_CAMERA_RUN_SPEED = 2600.0f;
    TextureRegion[] mRegionArray;
    /**
     * Seconds per frame; the pressed animation uses a third of this, about 0.067 s.
     */
    private float ANIMATION_SPEED = 0.2f;
    Animation mAnimation;
    Animation mAnimationFast;
    float currentFrameTime = 0;
    float mCurTranFrameTime = 0;
    private boolean mPressed = false;
    private boolean mInPre = true;
    /**
     * Start point of the current slide; once a slide ends it is set to the last drawn position.
     */
    private Vector2 mPosition = new Vector2();
    private Vector2 mNextPosition = new Vector2();
    /**
     * Scratch vector holding the interpolated slide point; getCurrentPosition returns it and the
     * wiggle is centred on it.
     */
    private Vector2 mTempT = new Vector2();
    /**
     * Seconds since the last slide finished; addTranslatePath sets it back to 0 at the end of each
     * slide.
     */
    private float mTranFramesTime = 0;
    /**
     * Milliseconds to hold still before the next slide starts.
     */
    private int mWiggleDuration = 3500;
    private float mTranslateDuration = 700;
    /**
     * Last drawn coordinates; in wander mode the next slide starts from them.
     */
    float mX = 0;
    float mY = 0;

    /**
     * The region array must have at least one entry, because the actor's size comes from the first
     * region.
     */
    public HoneybeeActor(TextureRegion[] pRegions) {
        mRegionArray = pRegions;
        mAnimation = new Animation(ANIMATION_SPEED, mRegionArray);
        TextureRegion region = mRegionArray[0];
        setWidth(region.getRegionWidth());
        setHeight(region.getRegionHeight());
        setPosition(100, 100);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                boolean down = false;
                // Only the first pointer starts a press; returning false for other pointers means
                // scene2d sends no later events for that touch to this listener.
                if (pointer != 0) {
                    down = false;
                } else {
                    down = true;
                    mPressed = true;
                    lastX = x;
                    lastY = y;
                    // The fast animation is built on the first press; mPressed only becomes true
                    // after this, so draw never reads it while it is null.
                    if (mAnimationFast == null) {
                        mAnimationFast = new Animation(ANIMATION_SPEED / 3, mRegionArray);
                    }
                }
                return down;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                mPressed = false;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (pointer == 0) {
                    translate(x - lastX, y - lastY);
                    // Coordinates are local to the actor, so after moving by the delta the grab
                    // point keeps the same local offset; these expressions leave lastX and lastY
                    // unchanged.
                    lastX = x - (x - lastX);
                    lastY = y - (y - lastY);
                }
            }
        });
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setPreStage(boolean preStage) {
        this.mInPre = preStage;
    }

    /**
     * Rebuilds the normal animation and resizes the actor to the first new region; the actor's
     * position is kept.
     */
    public void setRegionArray(TextureRegion[] pRegions) {
        mRegionArray = null;
        mRegionArray = pRegions;
        mAnimation = new Animation(ANIMATION_SPEED, mRegionArray);
        TextureRegion region = mRegionArray[0];
        setWidth(region.getRegionWidth());
        setHeight(region.getRegionHeight());
    }

    float lastX;
    float lastY;

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (batch == null) {
            return;
        }
        currentFrameTime += Gdx.graphics.getDeltaTime();
        TextureRegion frame = null;
        if (mInPre) {
            frame = mPressed ? mAnimationFast.getKeyFrame(currentFrameTime, true) : mAnimation.getKeyFrame(currentFrameTime, true);
            mX = getX();
            mY = getY();
        } else {
            frame = mAnimation.getKeyFrame(currentFrameTime, true);

            // The wiggle phase runs on a 3.5 s cycle: at 1.75 s mTime is 0.5, and at 3.5 s the
            // clock goes back to 0.
            float mTime = currentFrameTime / 3.5f;
            float curTime = Math.min(mTime, 1f);
            if (curTime == 1) {
                currentFrameTime = 0;
            }

            addTranslatePath();
			float freq = 15.700001f;
            // wiggle around the current translate position
            float cost = MathUtils.sin(freq * mTime) + MathUtils.sin(freq * mTime * 2.8f) * 0.8f;
            float angle = MathUtils.sin(mTime * freq * 2);
            mX = mTempT.x + MathUtils.cos(angle) * cost * 15;
            mY = MathUtils.sin(angle) * cost * 8 + mTempT.y;
        }
        batch.draw(frame, mX, mY);
    }

    /**
     * Each cycle holds for mWiggleDuration ms and then slides over mTranslateDuration ms. With
     * 3500 and 700, at 3.85 s time is 350 and t is 0.5, so the point is halfway. At t = 1 the
     * start becomes the last drawn spot, a new target is picked inside the screen minus the
     * actor's size, and new random durations are chosen: 200 to 1000 ms for the slide and 1500 to
     * 4500 ms for the hold.
     */
    private void addTranslatePath() {
        mTranFramesTime += Gdx.graphics.getDeltaTime();
        int time = (int) (mTranFramesTime * 1000) - mWiggleDuration;
        if (time > 0) {
            float t = time / mTranslateDuration;
            // Interpolating before the reset means the final frame of a slide lands exactly on the
            // target.
            getCurrentPosition(mNextPosition, mPosition, Math.min(t, 1));
            t = Math.min(t, 1);

            if (t == 1) {
                mTranFramesTime = 0;
                mPosition.x = mX;
                mPosition.y = mY;
                mNextPosition.x = AnimationUtils.ramdomMinMax(0, (int) (Gdx.graphics.getWidth() - getWidth()));
                mNextPosition.y = AnimationUtils.ramdomMinMax(0, (int) (Gdx.graphics.getHeight() - getHeight()));
                mTranslateDuration = AnimationUtils.ramdomMinMax(200, 1000);
                mWiggleDuration = AnimationUtils.ramdomMinMax(1500, 4500);
            }
        }
    }

    /**
     * Computes v2 + (v1 − v2) × f(t) into the shared mTempT and returns it, so each call
     * overwrites the previous result.
     */
    Vector2 getCurrentPosition(Vector2 v1, Vector2 v2, float t) {
        mTempT.set(v1);
        mTempT.sub(v2);
        mTempT.scl(getInterpolation().apply(t));
        mTempT.add(v2);
        return mTempT;
    }

    /**
     * Looks up the interpolation by field name.
     */
    private Interpolation getInterpolation() {
        try {
            Field linear = Interpolation.class.getField("linear");
            Object object = linear.get(null);
            return (Interpolation) object;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void dispose() {
        if (mRegionArray != null && mRegionArray.length > 0) {
            for (TextureRegion textureRegion : mRegionArray) {
            }
        }
        mPosition = null;
        mNextPosition = null;
        mTempT = null;
    }
}
