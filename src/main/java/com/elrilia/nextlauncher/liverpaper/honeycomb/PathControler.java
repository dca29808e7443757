/*
 * Produces moving positions from a closed Catmull-Rom spline and from a timer-driven sine offset,
 * advancing both by frame delta time. calculatePath() walks a looping spline through four fixed
 * points at 0.0255 per second, so one loop takes about 39 s. calculatePath(2) delegates to
 * calSinPath, and any other flag returns the last computed vector unchanged. Every returned vector
 * is a shared field that later calls reuse.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.lang.reflect.Field;

public class PathControler {
    private Vector3[] mPathPositionArray = new Vector3[4];
    public static final float DEFAULT_CAMERA_RUN_SPEED = 0.0255f;
    public static final float WIGGLE_DURATION = 10.5f;
    public static final float WIGGLE_TIMES = 8f;
    private Vector3 mOutPath = new Vector3();
    private float mTemp;
    Vector2 mPosition = new Vector2(300, 20);
    Vector2 mTargetPosition = new Vector2(mPosition);
    Vector2 mTemp2 = new Vector2();
    float mTimer = 0;
    CatmullRomSpline<Vector3> mromSline;

    public PathControler() {
        mPathPositionArray[0] = new Vector3(0, 0, 0);
        mPathPositionArray[1] = new Vector3(10, 200, 0);
        mPathPositionArray[2] = new Vector3(100, 400, 0);
        mPathPositionArray[3] = new Vector3(400, 700, 0);

        mromSline = new CatmullRomSpline<Vector3>(mPathPositionArray, true);
        mTargetPosition.set(400, 800);
    }

    public void ramdomNextPath() {
    }

    public Vector3 calculatePath() {
        mTemp += DEFAULT_CAMERA_RUN_SPEED * Gdx.graphics.getDeltaTime();
        // Wraps the spline parameter back into [0, 1), even when a long frame adds more than 1.
        while (mTemp >= 1) {
            mTemp--;
        }

        mromSline.valueAt(mOutPath, mTemp);
        return mOutPath;
    }

    public Vector2 calculatePath(int flag) {

        switch (flag) {
            case 2:
                mTemp2 = calSinPath();
                break;

            default:
                break;
        }
        return mTemp2;
    }

    public Vector2 calSinPath() {
        mTimer += Gdx.graphics.getDeltaTime();
        mTimer = Math.min(mTimer, 1);
        // mTimer is clamped at 1 s, so offsetx stops at 360/10.5 ≈ 34.3 degrees. From then on each
        // call adds the same amount to x: sin 34.3° + sin 85.7°/2 ≈ 0.56 + 0.50 ≈ 1.06 px.
        float offsetx = mTimer / WIGGLE_DURATION * 360;
        float offsety = MathUtils.sinDeg(offsetx);
        offsety += (MathUtils.sinDeg(offsetx * 2.5f) / 2);
        mTemp2.x += offsety;
        return mTemp2;
    }

    /**
     * Applies a bounce interpolation from mPosition toward mTargetPosition with progress mTimer/2
     * capped at 1, and writes the result into the shared mTemp2.
     */
    Vector2 getCurrentPosition() {
        float temp = 1;
        temp = Math.min(temp, mTimer / 2);
        if (temp == 1) {
            mPosition = mTargetPosition;
        }
        mTemp2.set(mTargetPosition);
        mTemp2.sub(mPosition);
        mTemp2.scl(getInterpolation().apply(temp));
        mTemp2.add(mPosition);
        return mTemp2;
    }

    /**
     * Looks up the interpolation by field name.
     */
    private Interpolation getInterpolation() {
        try {
            Field bounce = Interpolation.class.getField("bounce");
            Object object = bounce.get(null);
            return (Interpolation) object;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setTimer() {
    }

    /**
     * Stores the reference rather than a copy, so later changes to tp also move the target.
     */
    public void setTargetPosition(Vector2 tp) {
        mTargetPosition = tp;
    }
}
