/*
 * Turns system time, timezone and locale broadcasts, plus one custom launcher event broadcast,
 * into ILauncherEventListener callbacks. The receiver is built around one primary listener given
 * to the constructor, and more listeners can be appended with addListener. In every branch the
 * primary listener is called first, then the appended ones in the order they were added.
 * getIntentFilter lists the four actions that onReceive handles. Custom events are told apart by
 * the key_event_type string extra, and their coordinates, layer or direction are read from further
 * extras.
 */
package com.evrotia.livewallpaper.framework.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * 用于监听桌面事件的广播接收器
 */
public class WallpaperBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Primary listener, set once by the constructor and notified before the list in every branch.
	 */
	private ILauncherEventListener mLauncherEventListener;
	/**
	 * Extra listeners; stays null until the first addListener call, which is why each dispatch
	 * checks it before looping.
	 */
	private ArrayList<ILauncherEventListener> mLauncherEventListeners;

	/**
	 * Appends without checking for duplicates, so a listener added twice is notified twice for
	 * each event.
	 */
	public void addListener(ILauncherEventListener iLauncherEventListener) {
		if (mLauncherEventListeners == null) {
			mLauncherEventListeners = new ArrayList<ILauncherEventListener>();
		}
		mLauncherEventListeners.add(iLauncherEventListener);
	}

	/**
	 * 获取广播接受器接收的action过滤器
	 */
	public IntentFilter getIntentFilter() {
		// The three system actions all lead to onTimeChange; only the custom action carries
		// launcher touch, visibility, layer and screen events.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		intentFilter.addAction("com.elrilia.nextlauncher.livewallpaper.event");
		return intentFilter;
	}

	public WallpaperBroadcastReceiver(ILauncherEventListener iLauncherEventListener) {
		mLauncherEventListener = iLauncherEventListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Intents with no event type or an unknown one are ignored.
		if (action.equals(Intent.ACTION_TIMEZONE_CHANGED) || action.equals(Intent.ACTION_LOCALE_CHANGED)
				|| action.equals(Intent.ACTION_TIME_CHANGED)) {
			// Time, timezone and locale changes all end in the same argument-free onTimeChange
			// call, so listeners cannot tell which one happened.
			mLauncherEventListener.onTimeChange();
			if (mLauncherEventListeners != null) {
				for (ILauncherEventListener iLauncherEventListener : mLauncherEventListeners) {
					iLauncherEventListener.onTimeChange();
				}
			}
		} else if (action.equals("com.elrilia.nextlauncher.livewallpaper.event")) {
			String type = intent.getStringExtra("key_event_type");
			if (type != null) {
				if (type.equals("key_event_type_longclick_start")) {
					// Long-click start reads key_touch_offset_x/y with default 0, unlike the other
					// touch events, which read key_event_touch_x/y with default -1; the int extra
					// widens to float, so 120 becomes 120.0f.
					float x = intent.getIntExtra("key_touch_offset_x", 0);
					float y = intent.getIntExtra("key_touch_offset_y", 0);
					mLauncherEventListener.onLauncherLongClickStart(x, y);
					if (mLauncherEventListeners != null) {
						for (ILauncherEventListener iLauncherEventListener : mLauncherEventListeners) {
							iLauncherEventListener.onLauncherLongClickStart(x, y);
						}
					}

				} else if (type.equals("key_event_type_scroll_start")) {
					// A missing coordinate reaches listeners as -1.0f.
					float x = intent.getIntExtra("key_event_touch_x", -1);
					float y = intent.getIntExtra("key_event_touch_y", -1);
					mLauncherEventListener.onLauncherScrollStart(x, y);
					if (mLauncherEventListeners != null) {
						for (ILauncherEventListener iLauncherEventListener : mLauncherEventListeners) {
							iLauncherEventListener.onLauncherScrollStart(x, y);
						}
					}

				} else if (type.equals("key_event_type_scroll_end")) {
					float x = intent.getIntExtra("key_event_touch_x", -1);
					float y = intent.getIntExtra("key_event_touch_y", -1);
					mLauncherEventListener.onLauncherScrollEnd(x, y);
					if (mLauncherEventListeners != null) {
						for (ILauncherEventListener iLauncherEventListener : mLauncherEventListeners) {
							iLauncherEventListener.onLauncherScrollEnd(x, y);
						}
					}

				} else if (type.equals("key_event_type_longclick_end")) {
					// Long-click end carries no coordinates, so listeners must keep the position
					// from the matching start event themselves.
					mLauncherEventListener.onLauncherLongClickEnd();
					if (mLauncherEventListeners != null) {
						for (ILauncherEventListener iLauncherEventListener : mLauncherEventListeners) {
							iLauncherEventListener.onLauncherLongClickEnd();
						}
					}

				} else if (type.equals("key_event_type_longclick")) {
					float x = intent.getIntExtra("key_event_touch_x", -1);
					float y = intent.getIntExtra("key_event_touch_y", -1);
					mLauncherEventListener.onLauncherLongClick(x, y);
					if (mLauncherEventListeners != null) {
						for (ILauncherEventListener iLauncherEventListener : mLauncherEventListeners) {
							iLauncherEventListener.onLauncherLongClick(x, y);
						}
					}

				} else if (type.equals("launcher_visible")) {
					mLauncherEventListener.onLauncherVisible();
					if (mLauncherEventListeners != null) {
						for (ILauncherEventListener iLauncherEventListener : mLauncherEventListeners) {
							iLauncherEventListener.onLauncherVisible();
						}
					}

				} else if (type.equals("launcher_invisible")) {
					mLauncherEventListener.onLauncherInVisible();
					if (mLauncherEventListeners != null) {
						for (ILauncherEventListener iLauncherEventListener : mLauncherEventListeners) {
							iLauncherEventListener.onLauncherInVisible();
						}
					}

				} else if (type.equals("event_change_layer")) {
					// The layer is -1 when the launcher_layer extra is absent.
					int layer = intent.getIntExtra("launcher_layer", -1);
					mLauncherEventListener.onChangeLauncherLayer(layer);
					if (mLauncherEventListeners != null) {
						for (ILauncherEventListener iLauncherEventListener : mLauncherEventListeners) {
							iLauncherEventListener.onChangeLauncherLayer(layer);
						}
					}

				} else if (type.equals("screenchange_between_headandtail")) {
					// A missing screen_change_type extra reads as false, so listeners then receive
					// fromTailToHead as false.
					boolean fromTailToHead = intent.getBooleanExtra("screen_change_type", false);

					// This branch alone null-checks the primary listener and each list entry
					// before calling them.
					if (mLauncherEventListener != null) {
						mLauncherEventListener.onScreenChangeBetweenHeadAndTail(fromTailToHead);
					}

					if (mLauncherEventListeners != null) {
						for (ILauncherEventListener iLauncherEventListener : mLauncherEventListeners) {
							if (iLauncherEventListener != null) {
								iLauncherEventListener.onScreenChangeBetweenHeadAndTail(fromTailToHead);
							}
						}

					}
				}
			}

		}
	}
}
