/*
 * Holds global, static resource choices for each wallpaper mode. setsMode picks drawable ids,
 * special-cell counts and a background colour for one of four modes, and the getters return
 * whatever the last call set, so callers must call setsMode before reading. Fields that a mode
 * does not set keep their earlier values; only the default mode sets the third special cell, its
 * amount and the gradient.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.entity;

import com.badlogic.gdx.graphics.Color;
import com.elrilia.nextlauncher.liverpaper.honeycomb.R;

public class HoneyCombWallpaperSettingUtil {


	/**
	 * Drawable resource ids for the current mode; each is zero until setsMode picks a mode that
	 * sets it.
	 */
	private static int sImgNormal;
	private static int sImgSpecial01;
	private static int sImgSpecial02;
	private static int sImgSpecial03;
	private static int sImgGradient;
	private static int sImgHalo;

	/**
	 * How many copies of each special cell the background scatters; HoneyCombBackground reads
	 * these as base counts.
	 */
	private static int sImgSpecial01Amount;
	private static int sImgSpecial02Amount;
	private static int sImgSpecial03Amount;

	public static final String SETTING = "Setting";
	/**
	 * Mode ids passed to setsMode and compared by HoneyCombBackground; only MODE_DEFAULT uses the
	 * third special cell and the gradient.
	 */
	public static final int MODE_DEFAULT = 1;
	public static final int MODE_GRASS = 2;

	public static final int MODE_HONEY = 3 ;
	public static final int MODE_LAVA = 4;

	/**
	 * Background colours per mode, as RGBA components in the 0 to 1 range.
	 */
	private static final Color COLOR_DEFAULT = new Color(0,0,0, 1);
	private static final Color COLOR_GRASS = new Color(0.31764707f, 0.40392157f,
			0.09411765f, 1);
	private static final Color COLOR_HONEY = new Color(0.7529412f,
			0.39607844f, 0.06666667f, 1);
	private static final Color COLOR_LAVA = new Color(0, 0, 0, 1);



	/**
	 * Current mode and its colour, overwritten by each setsMode call.
	 */
	private static Color sBackGroundColor;
	private static int sMode;

	public static int getsMode() {
		return sMode;
	}

	/**
	 * Stores the mode, then overwrites the resource fields for that mode. Grass, honey and lava
	 * set far more special cells (12 and 10) than the default (3, 2 and 1).
	 */
	public static void setsMode(int mode) {
		sMode = mode;
		switch (sMode) {
		case MODE_DEFAULT:
			setsImgHalo(R.drawable.default_halo);
			setsImgNormal(R.drawable.default__normal);
			setsImgSpecial01(R.drawable.default__special01);
			setsImgSpecial02(R.drawable.default__special02);
			setsImgSpecial03(R.drawable.default__special03);
			setsImgSpecial01Amount(3) ;
			setsImgSpecial02Amount(2);
			setsImgSpecial03Amount(1) ;
			setsImgGradient(R.drawable.default_gradient);
			setsBackGroundColor(COLOR_DEFAULT);
			break;
		case MODE_GRASS:
			setsImgHalo(R.drawable.grass_halo);
			setsImgNormal(R.drawable.grass_normal);
			setsImgSpecial01(R.drawable.grass_special01);
			setsImgSpecial02(R.drawable.grass_special02);
			setsImgSpecial01Amount(12) ;
			setsImgSpecial02Amount(10);
			setsBackGroundColor(COLOR_GRASS);
			break;
		case MODE_HONEY:
			setsImgHalo(R.drawable.honey_halo);
			setsImgNormal(R.drawable.honey_normal);
			setsImgSpecial01(R.drawable.honey_special01);
			setsImgSpecial02(R.drawable.honey_special02);
			setsImgSpecial01Amount(12) ;
			setsImgSpecial02Amount(10);
			setsBackGroundColor(COLOR_HONEY);
			break;
		case MODE_LAVA:
			setsImgHalo(R.drawable.lava_halo);
			setsImgNormal(R.drawable.lava_normal);
			setsImgSpecial01(R.drawable.lava_special01);
			setsImgSpecial02(R.drawable.lava_special02);
			setsImgSpecial01Amount(12) ;
			setsImgSpecial02Amount(10);
			setsBackGroundColor(COLOR_LAVA);
			break;
		// An unknown mode changes only sMode, leaving every resource from the previous mode in
		// place.
		default:
			break;
		}
	}

	public static int getsImgNormal() {
		return sImgNormal;
	}



	/**
	 * The setters are private, so only setsMode changes these values.
	 */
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



	/**
	 * Null until a known mode has been set.
	 */
	public static Color getsBackGroundColor() {
		return sBackGroundColor;
	}



	private static void setsBackGroundColor(Color _sBackGroundColor) {
		sBackGroundColor = _sBackGroundColor;
	}


	public static int getsImgSpecial01Amount() {
		return sImgSpecial01Amount;
	}



	private static void setsImgSpecial01Amount(int _sImgSpecial01Amount) {
		sImgSpecial01Amount = _sImgSpecial01Amount;
	}




	public static int getsImgSpecial02Amount() {
		return sImgSpecial02Amount;
	}




	private static void setsImgSpecial02Amount(int _sImgSpecial02Amount) {
		sImgSpecial02Amount = _sImgSpecial02Amount;
	}




	public static int getsImgSpecial03Amount() {
		return sImgSpecial03Amount;
	}




	private static void setsImgSpecial03Amount(int _sImgSpecial03Amount) {
		sImgSpecial03Amount = _sImgSpecial03Amount;
	}



}
