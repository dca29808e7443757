/*
 * Halo made by launcher touches; its visibility flag tells LiveWallpaper whether to draw it alone
 * or skip it.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

/**
 * 
 * 功能简述:用户和launcher的交互如点击和长按，都要产生Halo发光体，因而建立这个类
 * 功能详细描述:1、默认visible为true
 */
public class ManualHalo extends Halo {
	private boolean mIsVisible = true;

	public boolean isVisible() {
		return mIsVisible;
	}
	
	public void setVisible(boolean isVisible) {
		this.mIsVisible = isVisible;
	}
}
