/*
 * Shared numeric constants: a delay value of 500, the maximum alpha of 255, a half factor of 0.5,
 * and the integer codes 1 to 5 that name the four corner anchors and the center.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.util;

public class Constants {

	public final static int DELAY_DURATION = 500;
	/**
	 * 最大的透明度，255
	 */
	public final static int MAX_ALPHA = 255;
	public final static float HALF = 0.5f;
	
	/**
	 * 左上角
	 */
	public final static int ANCHOR_LEFT_TOP = 1;
	/**
	 * 左下角
	 */
	public final static int ANCHOR_LEFT_BOTTOM = 2;
	/**
	 * 右上角
	 */
	public final static int ANCHOR_RIGHT_TOP = 3;
	/**
	 * 右下角
	 */
	public final static int ANCHOR_RIGHT_BOTTOM = 4;
	/**
	 * 中心
	 */
	public final static int ANCHOR_CENTER = 5;

}
