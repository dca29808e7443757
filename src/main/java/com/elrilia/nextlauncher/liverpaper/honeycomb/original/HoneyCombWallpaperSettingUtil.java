/*
 * Holds the wallpaper theme settings in static fields shared across the process. setsMode is the
 * only way to change them, since every other setter is private: it stores the mode and fills in
 * drawable ids, special-cell counts and a background colour for that mode. The public getters read
 * those values back afterwards.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.original;

import com.elrilia.nextlauncher.liverpaper.honeycomb.R;

public class HoneyCombWallpaperSettingUtil {

	public static final String SETTING = "Setting";

	/**
	 * Mode numbers that HoneyCombBackground reads from the wallpaper database and compares with
	 * MODE_DEFAULT.
	 */
	public static final int MODE_DEFAULT = 1;
	public static final int MODE_GRASS = 2;
	public static final int MODE_HONEY = 3;
	public static final int MODE_LAVA = 4;

	/**
	 * Values persist between setsMode calls; a field the new mode does not set keeps the previous
	 * mode's value.
	 */
	private static int sMode;
	private static int sImgNormal;
	private static int sImgSpecial01;
	private static int sImgSpecial02;
	private static int sImgSpecial03;
	private static int sImgGradient;
	private static int sImgHalo;
	private static int sBackGroundColor;
	private static int sImgSpecial01Amount;
	private static int sImgSpecial02Amount;
	private static int sImgSpecial03Amount;
	/**
	 * Opaque ARGB colours: the high byte 0xFF is full alpha.
	 */
	private static final int COLOR_DEFAULT = 0xFF000000;
	private static final int COLOR_GRASS = 0xFF516718;
	private static final int COLOR_HONEY = 0xFFC06511;
	private static final int COLOR_LAVA = 0xFF000000;

	public static int getsMode() {
		return sMode;
	}

	/**
	 * Stores the mode first, then writes the matching resources; an unknown mode reaches the
	 * default branch, which changes nothing but the stored mode.
	 */
	public static void setsMode(int sMode) {
		HoneyCombWallpaperSettingUtil.sMode = sMode;
		switch (HoneyCombWallpaperSettingUtil.sMode) {
		// Only the default mode sets a third special kind and a gradient, and it uses fewer
		// special cells: 3, 2 and 1.
		case MODE_DEFAULT:
			setsImgHalo(R.drawable.default_halo);
			setsImgNormal(R.drawable.default__normal);
			setsImgSpecial01(R.drawable.default__special01);
			setsImgSpecial02(R.drawable.default__special02);
			setsImgSpecial03(R.drawable.default__special03);
			setsImgSpecial01Amount(3);
			setsImgSpecial02Amount(2);
			setsImgSpecial03Amount(1);
			setsImgGradient(R.drawable.default_gradient);
			setsBackGroundColor(COLOR_DEFAULT);
			break;
		// The grass, honey and lava branches differ only in drawables and colour: each uses 12 and
		// 10 of its two special kinds and sets no third kind or gradient.
		case MODE_GRASS:
			setsImgHalo(R.drawable.grass_halo);
			setsImgNormal(R.drawable.grass_normal);
			setsImgSpecial01(R.drawable.grass_special01);
			setsImgSpecial02(R.drawable.grass_special02);
			setsImgSpecial01Amount(12);
			setsImgSpecial02Amount(10);
			setsBackGroundColor(COLOR_GRASS);
			break;
		case MODE_HONEY:
			setsImgHalo(R.drawable.honey_halo);
			setsImgNormal(R.drawable.honey_normal);
			setsImgSpecial01(R.drawable.honey_special01);
			setsImgSpecial02(R.drawable.honey_special02);
			setsImgSpecial01Amount(12);
			setsImgSpecial02Amount(10);
			setsBackGroundColor(COLOR_HONEY);
			break;
		case MODE_LAVA:
			setsImgHalo(R.drawable.lava_halo);
			setsImgNormal(R.drawable.lava_normal);
			setsImgSpecial01(R.drawable.lava_special01);
			setsImgSpecial02(R.drawable.lava_special02);
			setsImgSpecial01Amount(12);
			setsImgSpecial02Amount(10);
			setsBackGroundColor(COLOR_LAVA);
			break;
		default:
			break;
		}

	}

	public static int getsImgNormal() {
		return sImgNormal;
	}

	private static void setsImgNormal(int sImgNormal) {
		HoneyCombWallpaperSettingUtil.sImgNormal = sImgNormal;
	}

	public static int getsImgSpecial01() {
		return sImgSpecial01;
	}

	private static void setsImgSpecial01(int sImgSpecial01) {
		HoneyCombWallpaperSettingUtil.sImgSpecial01 = sImgSpecial01;
	}

	public static int getsImgSpecial02() {
		return sImgSpecial02;
	}

	private static void setsImgSpecial02(int sImgSpecial02) {
		HoneyCombWallpaperSettingUtil.sImgSpecial02 = sImgSpecial02;
	}

	public static int getsImgSpecial03() {
		return sImgSpecial03;
	}

	private static void setsImgSpecial03(int sImgSpecial03) {
		HoneyCombWallpaperSettingUtil.sImgSpecial03 = sImgSpecial03;
	}

	public static int getsImgGradient() {
		return sImgGradient;
	}

	private static void setsImgGradient(int sImgGradient) {
		HoneyCombWallpaperSettingUtil.sImgGradient = sImgGradient;
	}

	public static int getsImgHalo() {
		return sImgHalo;
	}

	private static void setsImgHalo(int sImgHalo) {
		HoneyCombWallpaperSettingUtil.sImgHalo = sImgHalo;
	}

	public static int getsBackGroundColor() {
		return sBackGroundColor;
	}

	private static void setsBackGroundColor(int sBackGroundColor) {
		HoneyCombWallpaperSettingUtil.sBackGroundColor = sBackGroundColor;
	}

	public static int getsImgSpecial01Amount() {
		return sImgSpecial01Amount;
	}

	private static void setsImgSpecial01Amount(int sImgSpecial01Amount) {
		HoneyCombWallpaperSettingUtil.sImgSpecial01Amount = sImgSpecial01Amount;
	}

	public static int getsImgSpecial02Amount() {
		return sImgSpecial02Amount;
	}

	private static void setsImgSpecial02Amount(int sImgSpecial02Amount) {
		HoneyCombWallpaperSettingUtil.sImgSpecial02Amount = sImgSpecial02Amount;
	}

	public static int getsImgSpecial03Amount() {
		return sImgSpecial03Amount;
	}

	private static void setsImgSpecial03Amount(int sImgSpecial03Amount) {
		HoneyCombWallpaperSettingUtil.sImgSpecial03Amount = sImgSpecial03Amount;
	}
}
