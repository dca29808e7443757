/*
 * Shared timing for halo behaviors. Each period starts with a delay (the start delay the first
 * time, the repeat delay after that) and then runs for mDuration ms. Subclasses call isInDelayNow
 * and then getTimeInCurDuration on each frame, in that order. The second call relies on the delay
 * and start time set by the first, and it moves to the next period when the current one ends.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

/**
 * 用以管理不同的动画行为处理
 *
 */
public abstract class Behavior {  
  
    /**
     * Only in this mode does a period ending notify the listener.
     */
    public static final int REPEAT_NEVER = 0;                                           //不重复
    /**
     * In this mode, AlphaBehavior ignores the repeat count.
     */
    public static final int REPEAT_INFINITE = -1;                                   //无限重复
    protected long mStartDelayTime;                                                 //开始前的延迟
    protected long mRepeatDelayTime;                                                //每次重复前的延迟
    protected long mDelayTime;                                                      //负责存贮当前状态下的延迟时间
    protected boolean mIsFirstFrame;                                               //标识是否为动画第一帧，由于第一帧与重复动画要有不同的延迟时间
    protected long mStartTime;                                                          //当前周期的起始时间
    protected int mDuration;                                                        //动画持续时间
    protected int mRepeatMode;                                                      //标识是否重复
    protected int mRepeatCount;                                                     //重复次数
    protected int mHasRepeatCount;                                                  //已经重复次数
    protected BehaviorListener mBehaviorListener;
    
    public Behavior(long delayTimeStart, long delayTimeRepeat, int duration, int repeatMode, int repeatCount, BehaviorListener listener) {
        mStartDelayTime = delayTimeStart;
        mRepeatDelayTime = delayTimeRepeat;
        mIsFirstFrame = true;
        mStartTime = 0;
        mDuration = duration;
        mRepeatMode = repeatMode;
        mRepeatCount = repeatCount;
        mHasRepeatCount = 0;
        this.mBehaviorListener = listener;
    }
    
    public void setBehaviorListener(BehaviorListener listener){
        mBehaviorListener = listener;
    }
    
    /**
     * @param object            目标对象
     * @param xMatrix           传递的参数矩阵类
     * @param curTime      当前帧系统时间
     * @return                  返回是否刷新
     */
    public abstract boolean animate(Halo object, XMatrix xMatrix, long curTime);  //各自实现，根据物体及其行为，不同参数

    /**
     * 是否在延迟状态，这个延迟状态起始点为2个，一个是动画开始，一个是每次重复。
     * @param newTime  新系统时间
     * @return         返回是否处于延迟期间
     */
    protected boolean isInDelayNow(long newTime) {
    	boolean inDelayNow = false;//true为处于延迟期间，false为实际动画操作
        if (mIsFirstFrame) {
            // A start time of 0 means "not latched yet", so the first frame's time becomes the
            // start.
            if (mStartTime == 0) {
                mStartTime = newTime;
            }
            mDelayTime = mStartDelayTime;
        } else {
            mDelayTime = mRepeatDelayTime;
        }
        
        // With the start time at 1000 and a start delay of 300, a frame at 1200 is 200 ms in, so
        // it is still in the delay.
        if ((newTime - mStartTime) < mDelayTime) {//在动画开始或重复后，延迟期间
            inDelayNow = true;
        }
        return inDelayNow;
    }
    
    /**
     * 取得在当前duration内的参与动画的相应时间值
     * @param newTime  新系统时间
     * @return         当前周期内已经过的时间
     */
    protected float getTimeInCurDuration(long newTime) {
        // With start 1000, delay 300 and duration 500, a frame at 1900 gives 600. That is over
        // 500, so the count becomes 1, the start moves to 1800 and 500 is returned.
        float curTime = newTime - mStartTime - mDelayTime;
        if (curTime > mDuration) {//超出一个周期，进入下一次重复
            mHasRepeatCount++;
            mIsFirstFrame = false;
            // The next period starts at the scheduled boundary, not at newTime, so later periods
            // keep to the schedule even when frames arrive late.
            mStartTime = mStartTime + mDuration + mDelayTime;//下一周期的起始时间
            curTime = mDuration;//当超出一个动画duration时，重设置到duration的值为止，形成最后一帧
            // Fires on every period that ends while in REPEAT_NEVER mode. In other modes the
            // listener is never called.
            if (mRepeatMode == Behavior.REPEAT_NEVER && mBehaviorListener != null) {
                mBehaviorListener.behaviorExpired(newTime);
            } 
        }
        return curTime;
    }

    /**
     * 动画重置
     */
    public void reset() {
        // The start time is latched again on the next frame; the repeat count is kept.
        mStartTime = 0;
        mIsFirstFrame = true;
    }

}
