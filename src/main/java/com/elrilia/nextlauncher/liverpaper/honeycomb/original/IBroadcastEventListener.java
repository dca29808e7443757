/*
 * Callbacks for time changes and launcher events: scroll start and end with offsets or indices,
 * and long-click start, end and position.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

public interface IBroadcastEventListener {
	public void onTimeChange();

	public void onLauncherScrollStart(float offset, float offsetPixel);

	public void onLauncherScrollEnd(float currentIndex, float tatolIndex);

	public void onLauncherLongClickStart(float x, float y);

	public void onLauncherLongClickEnd();

	public void onLauncherLongClick(float x, float y);
}
