/*
 * Holds settings in a static map shared across the process, which the singleton fills once on the
 * first getInstance. getValue and putValue only read and write that map and do not persist
 * anything.
 */
package com.evrotia.livewallpaper.setting;

import android.content.Context;

import com.elrilia.nextlauncher.library.spread.SpreadMain;

import java.util.HashMap;

/**
 * 
 * <br>类描述:设置保存类，主要保存一些数值
 * <br>功能详细描述:
 * <br>注意:
 * 
 */

public class SettingDataInstance {
	//填充的数据
	private static HashMap<String, Object> sSettingValueCache = new HashMap<String, Object>();
	//当前的实例
	private static SettingDataInstance sInstance;
	
	/**
	 * 
	 * <br>功能简述:获取设置实例 
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	public static synchronized SettingDataInstance getInstance(Context context) {
		// getInstance is synchronized, so concurrent first calls create and fill the instance only
		// once.
		if (null == sInstance) {
			sInstance = new SettingDataInstance();
			sInstance.readValue(context);
		}
		return sInstance;
	}
	
	/**
	 * 
	 * <br>功能简述:读取保存的值
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	private void readValue(Context context) {
		
			// 存放大黄蜂是否开启的值
			boolean isHoneyBeeOn = true;
			
			boolean hasNextLauncher = SpreadMain.isApplicationExsit(context, "com.elrilia.nextlaunch" +
					"er");
			
			boolean hasTralNextLauncher = SpreadMain.isApplicationExsit(
							context, "com.elrilia.nextlauncher.trial");
			
			// The default is true only when neither launcher package is installed, and a stored
			// honey_bee_state preference, when present, overrides it.
			isHoneyBeeOn = !hasNextLauncher && !hasTralNextLauncher;
			isHoneyBeeOn = PreferenceManager.getInstance().getBoolean(
					"honey_bee_state", isHoneyBeeOn);
			
			sSettingValueCache.put("honey_bee_state",
					isHoneyBeeOn);
		
	}
	
	/**
	 * 
	 * <br>功能简述:获取保存的值
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param key
	 * @return
	 */
	public Object getValue(String key) {
		return sSettingValueCache.get(key);
	}
	
	/**
	 * 
	 * <br>功能简述:保存一个值
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param key
	 * @param value
	 */
	public void putValue(String key, Object value) {
		sSettingValueCache.put(key, value);
	}
}
