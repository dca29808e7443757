/*
 * Gathers the wallpaper's shared fixed values: preference keys and defaults, action strings,
 * integer codes for anchors, modes and launcher types, camera settings, asset file names, weapon
 * placements and colours, and store link strings. Nothing is computed here; other classes read the
 * fields directly. The static final String and primitive fields are constant expressions, so javac
 * copies their values into every class that reads them, and a change here only takes effect once
 * those classes are recompiled too.
 */
package com.elrilia.nextlauncher.liverpaper.constant;

import com.badlogic.gdx.math.Vector3;

/**
 * Declares only static fields and no methods; the Vector3 fields are the only ones whose values
 * are built when the class initialises rather than fixed at compile time.
 */
public class Constants {

	public static final String HONEY_BEE_STATE = "honey_bee_state";
	public static final boolean HONEY_BEE_STATE_DEFAULT_VALUE = true;
	public static String ACTION_SENOR_CHANGE = "action_senor_change";
	public static final String ACTION_SELECT_ALTAR = "action_select_altar";
	public static final String ACTION_SELECT_SWORD = "action_select_sword";
	/**
	 * 0xff is 255, the largest value an 8-bit alpha channel can hold.
	 */
	public static final int MAX_ALPHA = 0xff;
	/**
	 * Five distinct anchor codes run from 1 to 5 and none is 0, so an int left at its zero default
	 * matches no anchor.
	 */
	public static final int ANCHOR_LEFT_TOP = 1;
	public static final int ANCHOR_LEFT_BOTTOM = 2;
	public static final int ANCHOR_RIGHT_TOP = 3;
	public static final int ANCHOR_RIGHT_BOTTOM = 4;
	public static final int ANCHOR_CENTER = 5;

	/**
	 * Written as the long literal 1100L, so sums with other long values stay in long arithmetic;
	 * DELAY_DURATION below is a plain int of 500.
	 */
	public static final long LONG_CLICK_TO_RUN_DELAY = 1100L;
	public static final String LONG_CLICK_START_ANIMATION = "long_click_start_animation";
	public static final String LONG_CLICK_END_ANIMATION = "long_click_end_animation";

	public static final String OPEN_FIRE = "open_fire";
	public static final boolean OPEN_FIRE_DEFAULT = false;

	/**
	 * Both selection defaults are Strings, "0" here and "1" for the sword below, so readers must
	 * parse them before using them as numbers; the two defaults differ.
	 */
	public static final String SELECT_ALTAR_INDEX = "select_altar_index";
	public static final String SELECT_ALTAR_INDEX_DEFAULT = "0";
	/**
	 * Each of these four prefixes ends in an underscore, so appending an index such as 3 yields a
	 * key like setting_altar_select_index_3.
	 */
	public static final String SELECT_ALTAR_INDEX_NAME_PRE = "setting_altar_select_index_";
	public static final String SELECT_ALTAR_INDEX_CHECKBOX_NAME_PRE = "setting_altar_select_checked_index_";
	public static final String SELECT_SWORD_INDEX = "select_sword_index";
	public static final String SELECT_SWORD_INDEX_DEFAULT = "1";
	public static final String SELECT_SWORD_INDEX_NAME_PRE = "setting_sword_select_index_";
	public static final String SELECT_SWORD_INDEX_CHECKBOX_NAME_PRE = "setting_sword_select_checked_index_";

	public static final String PACKAGE_NAME = "com.elrilia.nextlauncher.liverpaper.honeycomb";
	/**
	 * SERVICE_NAME is PACKAGE_NAME followed by .LiveWallpaperService, but it is a separate literal
	 * and not built from PACKAGE_NAME, so renaming the package means editing both.
	 */
	public static final String SERVICE_NAME = "com.elrilia.nextlauncher.liverpaper.honeycomb.LiveWallpaperService";
	
	public static String INTENT_PARA_MODE = "intent_para_mode";

	/**
	 * Four distinct mode codes run from 1 to 4, and none is 0.
	 */
	public static final int MODE_DEFAULT = 1;
	public static final int MODE_GRASS = 2;
	public static final int MODE_HONEY = 3;
	public static final int MODE_LAVA = 4;

	/**
	 * Two camera setups sit side by side: FOV with CAMERA_POSITION_Z (89 and 110), and the _H
	 * variants (50 and 130), which pair a narrower angle with a camera placed farther out on z.
	 */
	public static final float FOV = 89f;
	public static final float FOV_H = 50f;
	/**
	 * FAR is 50000 times NEAR, which gives the depth range handed to whatever camera uses these
	 * values.
	 */
	public static final float NEAR = 1.0f;
	public static final float FAR = 50000.0f;
	public static final float CAMERA_POSITION_Z = 110.0f;
	public static final float CAMERA_POSITION_Z_H = 130f;
	public static final float HALF = 0.5f;

	public static String TEXTURE_DEFAULT_HALO = "default_halo.png";
	public static String TEXTURE_DEFAULT_CIR = "cir_default.png";
	public static String TEXTURE_GRASS_CIR = "cir_grass.png";
	public static String TEXTURE_GRASS_HALO = "grass_halo.png";
	public static String TEXTURE_HONEY_CIR = "cir_honey.png";
	public static String TEXTURE_HONEY_HALO = "honey_halo.png";
	public static String TEXTURE_LAVA_HALO = "lava_halo.png";

	/**
	 * Models (.g3db, libGDX's binary model format) and textures are named separately; bg, light,
	 * floor, base and base_stone each have a plain texture plus _ICE and _FIRE variants, while cra
	 * has only _ICE and _FIRE textures here.
	 */
	public static final String BG_ONE_MODEL_FILE_NAME = "bg1.g3db";
	public static final String BG_TWO_MODEL_FILE_NAME = "bg2.g3db";
	public static final String BG_TEXTURE_FILE_NAME = "bg.jpg";
	public static final String BG_TEXTURE_ICE_FILE_NAME = "bg_ice.jpg";
	public static final String BG_TEXTURE_FIRE_FILE_NAME = "bg_fire.jpg";

	public static final String LIGHT_MODEL_FILE_NAME = "light.g3db";
	public static final String LIGHT_SKY_FILE_NAME = "light_sky.g3db";
	public static final String LIGHT_ALTER_FILE_NAME = "light_altar.g3db";
	public static final String LIGHT_CRA_MODEL_FILE_NAME = "light_cra.g3db";
	/**
	 * Extensions vary within a set, for example light.png beside light_ice.jpg, so each name must
	 * match its asset file exactly.
	 */
	public static final String LIGHT_TEXTURE_FILE_NAME = "light.png";
	public static final String LIGHT_TEXTURE_ICE_FILE_NAME = "light_ice.jpg";
	public static final String LIGHT_TEXTURE_FIRE_FILE_NAME = "light_fire.jpg";
	public static final String LIGHT_SKY_TEXTURE_FILE_NAME = "light_sky_1.jpg";
	public static final String LIGHT_ALTER_TEXTURE_FILE_NAME = "light_altar.jpg";
	public static final String LIGHT_CRA_TEXTURE_FILE_NAME = "light_cra.png";

	public static final String FLOOR_MODEL_FILE_NAME = "floor.g3db";
	public static final String FLOOR_ICE_TEXTURE_FILE_NAME = "floor_ice.jpg";
	public static final String FLOOR_FIRE_TEXTURE_FILE_NAME = "floor_fire.jpg";
	public static final String FLOOR_TEXTURE_FILE_NAME = "floor.jpg";

	public static final String BASE_MODEL_FILE_NAME = "base.g3db";
	public static final String BASE_ICE_TEXTURE_FILE_NAME = "base_ice.png";
	public static final String BASE_FIRE_TEXTURE_FILE_NAME = "base_fire.png";
	public static final String BASE_TEXTURE_FILE_NAME = "base.png";

	public static final String BASE_STONE_MODEL_FILE_NAME = "base_stone.g3db";
	public static final String BASE_STONE_ICE_TEXTURE_FILE_NAME = "stone_ice.png";
	public static final String BASE_STONE_FIRE_TEXTURE_FILE_NAME = "stone_fire.png";
	public static final String BASE_STONE_TEXTURE_FILE_NAME = "base_stone.png";

	public static final String CRA_TEXTURE_ICE_FILE_NAME = "cra_ice.png";
	public static final String CRA_TEXTURE_FIRE_FILE_NAME = "cra_fire.png";

	public static final String SWORD_MODEL_FILE_NAME = "Sword.g3db";
	public static final String SWORD_TEXTURE_FILE_NAME = "sword.png";

	/** 武器 */
	public static final String WEAPON_SA_TEXTURE_FILE = "weapons/SA04.png";
	/**
	 * Every weapon ID has its own texture and model, and the _SA models all share the one
	 * WEAPON_SA_TEXTURE_FILE; D05 and D06 share a single _SA model, WEAPON_D0506_SA_MODEL_FILE.
	 */
	public static final String WEAPON_D01_TEXTURE_FILE = "weapons/D01.png";
	public static final String WEAPON_D01_MODEL_FILE = "weapons/D01.g3db";
	public static final String WEAPON_D01_SA_MODEL_FILE = "weapons/D01_SA04.g3db";
	public static final String WEAPON_D02_TEXTURE_FILE = "weapons/D02.png";
	public static final String WEAPON_D02_MODEL_FILE = "weapons/D02.g3db";
	public static final String WEAPON_D02_SA_MODEL_FILE = "weapons/D02_SA04.g3db";
	public static final String WEAPON_D05_TEXTURE_FILE = "weapons/D05.png";
	public static final String WEAPON_D05_MODEL_FILE = "weapons/D05.g3db";
	public static final String WEAPON_D06_TEXTURE_FILE = "weapons/D06.png";
	public static final String WEAPON_D06_MODEL_FILE = "weapons/D06.g3db";
	public static final String WEAPON_D0506_SA_MODEL_FILE = "weapons/D05D06_SA04.g3db";
	public static final String WEAPON_D07_TEXTURE_FILE = "weapons/D07.png";
	public static final String WEAPON_D07_MODEL_FILE = "weapons/D07.g3db";
	public static final String WEAPON_D07_SA_MODEL_FILE = "weapons/D07_SA04.g3db";
	public static final String WEAPON_D08_TEXTURE_FILE = "weapons/D08.png";
	public static final String WEAPON_D08_MODEL_FILE = "weapons/D08.g3db";
	public static final String WEAPON_D08_SA_MODEL_FILE = "weapons/D08_SA04.g3db";
	public static final String WEAPON_F01_TEXTURE_FILE = "weapons/F01.png";
	public static final String WEAPON_F01_MODEL_FILE = "weapons/F01.g3db";
	public static final String WEAPON_F01_SA_MODEL_FILE = "weapons/F01_SA04.g3db";
	public static final String WEAPON_F02_TEXTURE_FILE = "weapons/F02.png";
	public static final String WEAPON_F02_MODEL_FILE = "weapons/F02.g3db";
	public static final String WEAPON_F02_SA_MODEL_FILE = "weapons/F02_SA04.g3db";
	public static final String WEAPON_F03_TEXTURE_FILE = "weapons/F03.png";
	public static final String WEAPON_F03_MODEL_FILE = "weapons/F03.g3db";
	public static final String WEAPON_F03_SA_MODEL_FILE = "weapons/F03_SA04.g3db";
	public static final String WEAPON_F04_TEXTURE_FILE = "weapons/F04.png";
	public static final String WEAPON_F04_MODEL_FILE = "weapons/F04.g3db";
	public static final String WEAPON_F04_SA_MODEL_FILE = "weapons/F04_SA04.g3db";
	public static final String WEAPON_J01_TEXTURE_FILE = "weapons/J01.png";
	public static final String WEAPON_J01_MODEL_FILE = "weapons/J01.g3db";
	public static final String WEAPON_J01_SA_MODEL_FILE = "weapons/J01_SA04.g3db";
	public static final String WEAPON_J02_TEXTURE_FILE = "weapons/J02.png";
	public static final String WEAPON_J02_MODEL_FILE = "weapons/J02.g3db";
	public static final String WEAPON_J02_SA_MODEL_FILE = "weapons/J02_SA04.g3db";
	public static final String WEAPON_J03_TEXTURE_FILE = "weapons/J03.png";
	public static final String WEAPON_J03_MODEL_FILE = "weapons/J03.g3db";
	public static final String WEAPON_J03_SA_MODEL_FILE = "weapons/J03_SA04.g3db";
	public static final String WEAPON_J04_TEXTURE_FILE = "weapons/J04.png";
	public static final String WEAPON_J04_MODEL_FILE = "weapons/J04.g3db";
	public static final String WEAPON_J04_SA_MODEL_FILE = "weapons/J04_SA04.g3db";
	
	/**
	 * Ten matches the numbered entries WEAPON_POSITION_1 to _10 and WEAPON_COLOR_1 to _10; the _0_
	 * entries fall outside that numbering.
	 */
	public static final int WEAPONS_COUNT = 10;
	/**
	 * final fixes only the reference: libGDX Vector3 methods such as set, add and scl change the
	 * instance in place, which every reader shares, so any code that needs an altered position
	 * should work on a copy from cpy().
	 */
	public static final Vector3 WEAPON_POSITION_0_1 = new Vector3(-4.6f, 21.2f, -4.4f);
	public static final Vector3 WEAPON_POSITION_0_2 = new Vector3(-7f, -19f, -4.3f);
	public static final Vector3 WEAPON_POSITION_0_3 = new Vector3(4f, 10.1f, 4f);
	public static final Vector3 WEAPON_POSITION_0_4 = new Vector3(-1.0f, -19.1f, 4f);
	/**
	 * Several numbered positions repeat: 1 and 2 are equal, as are 3, 5 and 6.
	 */
	public static final Vector3 WEAPON_POSITION_1 = new Vector3(-1.5f, -19.5f, 0f);
	public static final Vector3 WEAPON_POSITION_2 = new Vector3(-1.5f, -19.5f, 0f);
	public static final Vector3 WEAPON_POSITION_3 = new Vector3(0f, -20f, 0f);
	public static final Vector3 WEAPON_POSITION_4 = new Vector3(-3.0f, -19.5f, 0f);
	public static final Vector3 WEAPON_POSITION_5 = new Vector3(0f, -20f, 0f);
	public static final Vector3 WEAPON_POSITION_6 = new Vector3(0f, -20f, 0f);
	public static final Vector3 WEAPON_POSITION_7 = new Vector3(-4.5f, -8f, -0.8f);
	public static final Vector3 WEAPON_POSITION_8 = new Vector3(-7.5f, -9.5f, -0.8f);
	public static final Vector3 WEAPON_POSITION_9 = new Vector3(-3.8f, -6.4f, -0.8f);
	public static final Vector3 WEAPON_POSITION_10 = new Vector3(-9.5f, -6.5f, -0.8f);

	/**
	 * Components sit on a 0 to 255 scale, not the 0 to 1 scale of libGDX Color, so turning one
	 * into a Color means dividing by 255; for example 122 becomes about 0.478. WEAPON_COLOR_3
	 * equals WEAPON_COLOR_0_1.
	 */
	public static final Vector3 WEAPON_COLOR_0_1 = new Vector3(255f, 31f, 12f);
	public static final Vector3 WEAPON_COLOR_0_2 = new Vector3(37f, 154f, 255f);
	public static final Vector3 WEAPON_COLOR_1 = new Vector3(255f, 88f, 12f);
	public static final Vector3 WEAPON_COLOR_2 = new Vector3(122f, 12f, 255f);
	public static final Vector3 WEAPON_COLOR_3 = new Vector3(255f, 31f, 12f);
	public static final Vector3 WEAPON_COLOR_4 = new Vector3(23f, 12f, 255f);
	public static final Vector3 WEAPON_COLOR_5 = new Vector3(32f, 255f, 212f);
	public static final Vector3 WEAPON_COLOR_6 = new Vector3(133f, 32f, 255f);
	public static final Vector3 WEAPON_COLOR_7 = new Vector3(56f, 32f, 255f);
	public static final Vector3 WEAPON_COLOR_8 = new Vector3(32f, 135f, 255f);
	public static final Vector3 WEAPON_COLOR_9 = new Vector3(32f, 255f, 57f);
	public static final Vector3 WEAPON_COLOR_10 = new Vector3(255f, 77f, 32f);

	public static final String NEXTLAUNCHER_PACKAGE_NAME = "com.elrilia.nextlauncher";
	public static final String NEXTLAUNCHER_TRIAL_PACKAGE_NAME = "com.elrilia.nextlauncher.trial";
	/**
	 * The type codes 0 and 1 pair with the two package names just above, in the same order: the
	 * plain package first, then the trial package.
	 */
	public static final int NEXT_LAUNCHER_TYPE = 0;
	public static final int NEXT_LAUNCHER_TRIAL_TYPE = 1;

	/**
	 * A false compile-time constant lets javac drop any if (IS_DEBUG_VERSION) block entirely, so
	 * switching it to true needs a rebuild of the classes that test it.
	 */
	public static final boolean IS_DEBUG_VERSION = false;

	/**
	 * The market codes are Strings, "200" and "201", so they must be compared with equals and not
	 * ==, and they cannot be used as ints without parsing.
	 */
	public static final String GOOGLE_PLAY_MARKET = "200";
	public static final String AMAZOM_PLAY_MARKET = "201";

	public static final int DELAY_DURATION = 500;
	
	/**
	 * The referrer value is percent-encoded, with %3D for = and %26 for &, so its inner key-value
	 * pairs travel as one referrer parameter instead of splitting the outer query. Each _TRIAL
	 * link differs from its partner only in the app id, and the SETTING and HONEY links differ
	 * only in the campaign value.
	 */
	public static final String SETTING_GA = "market://details?id=com.elrilia.nextlauncher&referrer=utm_source%3DNextLiveWallpaper%26utm_medium%3DHyperlink%26utm_campaign%3Dhoneyset";
	public static final String SETTING_GA_TRIAL = "market://details?id=com.elrilia.nextlauncher.trial&referrer=utm_source%3DNextLiveWallpaper%26utm_medium%3DHyperlink%26utm_campaign%3Dhoneyset";
	
	public static final String HONEY_GA = "market://details?id=com.elrilia.nextlauncher&referrer=utm_source%3DNextLiveWallpaper%26utm_medium%3DHyperlink%26utm_campaign%3Dhoneybee";
	public static final String HONEY_GA_TRIAL = "market://details?id=com.elrilia.nextlauncher.trial&referrer=utm_source%3DNextLiveWallpaper%26utm_medium%3DHyperlink%26utm_campaign%3Dhoneybee";
}
