package com.evrotia.livewallpaper.animation;

/**
 * @describe: 动画工具
 */
public class AnimationUtils {

	/**
	 * A random int from min to max, both included.
	 */
	public static int ramdomMinMax(int min, int max) {
		return min + (int) (Math.random() * (max - min + 1));
	}
}
