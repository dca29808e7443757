package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

/**
 * 行为监听接口
 *
 */
public interface BehaviorListener{
    /**
     * 事件行为结束
     * @param newTime 新系统时间
     */
    void behaviorExpired(long newTime);
}
