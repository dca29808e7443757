/*
 * Callbacks for launcher long-click and scroll gestures, each passing x and y coordinates except
 * one.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.honeycomb;

public interface ILauncherEventListener {	
	public void onLauncherLongClick(float x, float y);
	public void onLauncherLongClickStart(float x, float y);
	/**
	 * Only callback here without coordinates.
	 */
	public void onLauncherLongClickEnd();
	public void onLauncherScrollStart(float x, float y);
	public void onLauncherScrollEnd(float x, float y);
}
