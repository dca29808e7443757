package com.evrotia.livewallpaper.framework.launcher;

/**
 * 桌面事件监听接口
 */
public interface ILauncherEventListener {
	/**
	 * 滑动开始
	 * 
	 * @param x
	 *            手指落点的x坐标
	 * @param y
	 *            手指落点的y坐标
	 */
	public void onLauncherScrollStart(float x, float y);

	/**
	 * 长按开始
	 * 
	 * @param x
	 *            手指落点的x坐标
	 * @param y
	 *            手指落点的y坐标
	 */
	public void onLauncherLongClickStart(float x, float y);

	/**
	 * 长按结束
	 */
	public void onLauncherLongClickEnd();

	/**
	 * 长按事件
	 * 
	 * @param x
	 *            手指落点的x坐标
	 * @param y
	 *            手指落点的y坐标
	 */
	public void onLauncherLongClick(float x, float y);

	/**
	 * 滑动结束
	 * 
	 * @param x
	 *            手指落点的x坐标
	 * @param y
	 *            手指落点的y坐标
	 */
	public void onLauncherScrollEnd(float x, float y);

	/**
	 * 桌面不可见
	 */
	public void onLauncherInVisible();

	/**
	 * 桌面可见
	 */
	public void onLauncherVisible();

	/**
	 * 桌面交换层
	 */
	public void onChangeLauncherLayer(int layer);

	/**
	 * 时间变化
	 */
	public void onTimeChange();

	/**
	 * 在首屏与尾屏之间切换
	 */
	public void onScreenChangeBetweenHeadAndTail(boolean fromTailToHead);
}
