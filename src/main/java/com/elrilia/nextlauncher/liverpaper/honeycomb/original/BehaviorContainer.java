package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

import java.util.ArrayList;

/**
 * 行为容器，控制所有的行为动画
 *
 */
public class BehaviorContainer {

    /**
     * Run in insertion order against one XMatrix, so a later AlphaBehavior's setAlpha overrides an
     * earlier one. Duplicates are kept.
     */
    private ArrayList<Behavior> mBehaviorList;                  // 行为列表
    private Halo mHalo;

    public BehaviorContainer(Halo halo) {
        mHalo = halo;
        mBehaviorList = new ArrayList<Behavior>();
    }

    /**
     * 平移行为
     * @param fromX         X轴起始点 
     * @param fromY         Y轴起始点
     * @param toX           X轴目标点
     * @param toY           Y轴目标点
     * @param delayTimeFirst    初始延迟时间
     * @param delayTimeRepeat   重复前延迟时间
     * @param duration          动画持续时间
     * @param repeatMode        重复模式
     * @param repeatCount       重复次数
     * @param listener          行为接口
     * @return                  返回动画行为对象
     */
    public Behavior addTranslateBehavior(float fromX, float fromY, float toX, float toY, long delayTimeFirst, 
            long delayTimeRepeat, int duration, int repeatMode, int repeatCount, BehaviorListener listener) {
        // Returned so the caller can keep a handle. The container neither starts nor resets it.
        TranslateBehavior behavior = new TranslateBehavior(fromX, fromY, toX, toY, delayTimeFirst, delayTimeRepeat, duration, repeatMode, repeatCount, listener);
        mBehaviorList.add(behavior);
        return behavior;
    }
    
    /**
     * 添加透明度行为
     * @param fromAlpha  原透明度
     * @param toAlpha    目标透明度
     * @param delayTimeStart    开始前延时时间
     * @param delayTimeRepeat   重复前延时时间
     * @param duration          动画持续时间
     * @param repeatMode        重复模式
     * @param repeatCount       重复次数
     * @param listener          事件监听
     * @return                  返回动画行为对象
     */
    public Behavior addAlphaBehavior(float fromAlpha, float toAlpha, long delayTimeStart, 
            long delayTimeRepeat, int duration, int repeatMode, int repeatCount, BehaviorListener listener){
        AlphaBehavior behavior = new AlphaBehavior(fromAlpha, toAlpha, delayTimeStart, delayTimeRepeat, duration, repeatMode, repeatCount, listener);
        mBehaviorList.add(behavior);
        return behavior;
    }
    
    /**
     * 缩放行为
     * @param fromScaleX    X轴起始缩放
     * @param fromScaleY    Y轴起始缩放
     * @param toScaleX      X轴目标缩放
     * @param toScaleY      Y轴目标缩放
     * @param scalePivotX   缩放中心x，相对于发光体左上角
     * @param scalePivotY   缩放中心y，相对于发光体左上角
     * @param delayTimeStart    动画开始前延时时间
     * @param delayTimeRepeat   重复前延时时间
     * @param duration          持续时间
     * @param repeatMode        重复模式
     * @param repeatCount       重复次数
     * @param listener          行为监听
     * @return                  返回行为
     */
    public Behavior addScaleBehavior(float fromScaleX, float fromScaleY, float toScaleX, float toScaleY, 
    		float scalePivotX, float scalePivotY ,long delayTimeStart, long delayTimeRepeat, int duration, 
    		int repeatMode, int repeatCount, BehaviorListener listener){
    	ScaleBehavior behavior = new ScaleBehavior(fromScaleX, fromScaleY, toScaleX, toScaleY, scalePivotX, scalePivotY, 
    														delayTimeStart, delayTimeRepeat, duration, repeatMode, repeatCount, listener);
        mBehaviorList.add(behavior);
        return behavior;
    }
    
    public void clearBehaviors() {
        mBehaviorList.clear();
    }
    
    /**
     * Behavior.reset restarts only the timing, so repeat counts carry over.
     */
    public void resetBehaviors() {
        int size = mBehaviorList.size();
        for (int i = 0; i < size; i++) {
            mBehaviorList.get(i).reset();
        }
    }
    
    public int sizeOfBehaviors() {
        return mBehaviorList.size();
    }
    
    /**
     * 动画刷新处理
     * @param xMatrix       matrix矩阵
     * @param newTime       新系统时间
     * @return              是否需要刷新
     */
    public boolean animate(XMatrix xMatrix, long newTime) {
        // Size is read once. Listeners called from inside animate must not clear this list, or
        // get(i) runs past its end. Behaviors added during the loop wait for the next frame.
        int size = mBehaviorList.size();
        boolean needRefresh = false;
        // Every behavior is advanced each frame even after one asks for a refresh, so timers and
        // listeners keep running. An empty list returns false, and the halo is not drawn unless
        // forced.
        for (int i = 0; i < size; i++) {
            needRefresh |= mBehaviorList.get(i).animate(mHalo, xMatrix, newTime);  //任一行为需要刷新即返回true
        }
        return needRefresh;
    }

    /**
     * 对象销毀
     */
    public void release() {
        // Same as clearBehaviors; the halo is kept.
        mBehaviorList.clear();
    }
}
