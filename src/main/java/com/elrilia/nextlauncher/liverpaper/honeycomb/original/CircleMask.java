/*
 * Draws a filled circle whose radius grows linearly from the initial radius to the end radius over
 * the duration, timed from the first render after init. Once the duration has passed, it draws the
 * end radius one last time, turns itself off and notifies the listener. init must run before
 * render, and the listener must still be set when expiry is reached.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 圆形蒙板覆盖界面
 *
 */
public class CircleMask {

    private boolean mIsMask;    //是否蒙板
    private float mCX;
	private float mCY;
	private float mInitRadius;  //原始半径    
    private float mEndRadius;   //结束半径
    private float mRadius;      //半径  
    private int mDuration;      //持续
    private long mStartTime;    
    private BehaviorListener mBehaviorListener;

    public CircleMask(BehaviorListener listener) {
        mBehaviorListener = listener;
    }

    public void init(float cX, float cY, float initRadius, float endRadius, int duration) {
        mCX = cX;
        mCY = cY;
        mStartTime = 0;
        mIsMask = true;
        mInitRadius = initRadius;
        mEndRadius = endRadius;
        mRadius = initRadius;
        mDuration = duration;
    }

    public void render(Canvas canvas, Paint paint, long newTime, int color) {
        if (!mIsMask) {//是否蒙板效果，若不是直接返回
            return;
        }
        
        // The first render after init latches the start time; 0 marks it as unset.
        if (mStartTime == 0) {
            mStartTime = newTime;
        }
        float time = newTime - mStartTime;//距开始的时间
        // With radius 10 to 110 over 500 ms, the radius is 60 at 250 ms. At 600 ms the time is
        // clamped to 500, giving 110, and the mask ends.
        if (time > mDuration) {//超出持续时间，事件失效，不再刷新画布
            mIsMask = false;
            time = mDuration;
            // The listener is called before this last circle is drawn.
            mBehaviorListener.behaviorExpired(newTime);
        }
        
        mRadius = mInitRadius + (time / mDuration) * (mEndRadius - mInitRadius);
        
        // The color stays set on the caller's paint after this returns.
        paint.setColor(color);
        canvas.drawCircle(mCX, mCY, mRadius, paint);
    }
    
    /**
     * 设置为蒙板事件刷新
     * @param b  是否蒙板
     */
    public void setMask(boolean b){
        // Turning the mask back on does not reset the start time. If the duration has already
        // passed, the next render expires it again at once.
        mIsMask = b;
    }
    
    /**
     * 释放事件监听
     */
    public void release(){
        mBehaviorListener = null;
    }
}
