/*
 * Posts the promotion notification and keeps a single RTC_WAKEUP alarm that sends
 * ACTION_AD_SCHEDULE_CHECK back to the receiver. getNextAdPushTime stores the chosen time in
 * shared preferences, so scheduling again before that time reuses it instead of drawing a new one.
 * scheduleNextAdPush and cancelNextAdPush build equal PendingIntents, so the second can remove
 * what the first set.
 */
package com.elrilia.nextlauncher.livepaper.ad;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.elrilia.nextlauncher.liverpaper.honeycomb.R;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class AdSchedule {
	public static final String ACTION_AD_SCHEDULE_CHECK = "com.elrilia.nextlauncher.liverpaper.honeycomb.AD_PUSH_CHECK";
	public static final int AD_PUSH_CHECK_REQUEST_CODE = 0x10002;
	public static final int AD_PUSH_NOTIFICATION_ID = -15663352;
	public static final String GOOGLE_PLAY_PACKAGENAME = "com.android.vending";
	public static final String GO_LAUNCHER_GA = "market://details?id=com.gau.go.launcherex&referrer=utm_source%3DNextLauncherWallpaper_Notice%26utm_medium%3Dbanner%26utm_campaign%3DNextLauncherWallpaper";
	
	private static final String KEY_AD_PUSH_CHECK_TIME = "key_ad_push_check_time";
	
	/**
	 * Width in seconds of the window after DEFAULT_CHECK_HOUR from which the alarm time is drawn:
	 * values 0 to 179 give 21:00:00 up to 21:02:59.
	 */
	private static final int CACHE_WINDOWS = 180;
	private static final int DEFAULT_CHECK_HOUR = 21;
	private static final String SHARED_PREFERENCES_NAME = "preference";
	
	private Context mContext;
	public AdSchedule(Context context) {
		mContext = context;
	}
	
	/**
	 * setPackage limits resolution to the given app package, and FLAG_ACTIVITY_NEW_TASK is needed
	 * because the activity is started from a non-activity context.
	 */
	private Intent getMarketIntent(String marketuri, String packName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(marketuri));
		intent.setPackage(packName);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
	
	public void handleAdPush() {
		// 显示广告
		showAdPushNotification();
		// The verify file makes isSecondShow true, which stops all later checks; if creating it
		// fails, the error is only logged and the file stays absent.
		File verifyFile = Checker.getVerifyFile();
		if (verifyFile != null) {
			if (!verifyFile.exists()) {
				try {
					verifyFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private void showAdPushNotification() {
		///////////////////////////////////////////////////发送通知///////////////////////////////////
		Intent intent = getMarketIntent(GO_LAUNCHER_GA, GOOGLE_PLAY_PACKAGENAME);
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
				0);
		Notification notification;
		if(Build.VERSION.SDK_INT >= 11) {
			notification= new Notification.Builder(mContext)
			.setSmallIcon(R.drawable.ic_launcher)				
			.setAutoCancel(true)
			.setContentTitle(mContext.getString(R.string.crash_dialog_text))
			.setContentText(mContext.getString(R.string.crash_dialog_text))
			.setContentIntent(pendingIntent).getNotification();
			// Clearing the vibrate default bit and the pattern keeps the notification from
			// vibrating; the older branch below does the same.
			notification.defaults &= (~Notification.DEFAULT_VIBRATE);
			notification.vibrate = null;
		} else {			
			// Before API 11 there is no Builder, so the content is a RemoteViews built on the
			// app's own notification layout.
			notification = new Notification();
			notification.icon = R.drawable.ic_launcher;
			RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.layout_notification);
			contentView.setTextViewText(R.id.title,mContext.getString(R.string.crash_dialog_text));
			contentView.setTextViewText(R.id.result,mContext.getString(R.string.crash_dialog_text));
			notification.contentView = contentView;
			notification.contentIntent = pendingIntent;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults &= (~Notification.DEFAULT_VIBRATE);
			notification.vibrate = null;
		}
		NotificationManager notificationManager = (NotificationManager) mContext
		.getSystemService(Context.NOTIFICATION_SERVICE);
		// Because the id is fixed, a later post replaces the earlier notification instead of
		// adding another.
		notificationManager.notify(AD_PUSH_NOTIFICATION_ID,
				notification);
	}
	
	/**
	 * 返回下一次广告检测的时间，返回值为毫秒级
	 */
	private long getNextAdPushTime() {
		// A stored time that is still in the future is returned unchanged. A stored 0, meaning
		// never set, gives a time three days ahead, and a past time gives tomorrow. Example: the
		// stored time was yesterday, so the result is tomorrow at 21:mm:ss, and it is saved before
		// returning.
		boolean needGenerateNewCheckTime = false;
		SharedPreferences preferences = mContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		long lastCheckTime = preferences.getLong(KEY_AD_PUSH_CHECK_TIME, 0);
		Calendar calendar = Calendar.getInstance();
		if (lastCheckTime == 0) {
			needGenerateNewCheckTime = true;
			calendar.add(Calendar.DAY_OF_YEAR, 3);
		} else {
			if (lastCheckTime < calendar.getTimeInMillis()) {
				needGenerateNewCheckTime = true;
				calendar.add(Calendar.DAY_OF_YEAR, 1);
			}
		}
		
		if (needGenerateNewCheckTime) {
			// 在21点之后的CACHE_WINDOWS秒内随机一个时间
			int random = (int) (Math.random() * CACHE_WINDOWS);
			// 设置随机一次性检测时间
			calendar.set(Calendar.HOUR_OF_DAY, DEFAULT_CHECK_HOUR);
			calendar.set(Calendar.MILLISECOND, 0);
			// Minute and second are split from the random seconds: 130 gives minute 2 and second
			// 10, so the time is 21:02:10.000.
			calendar.set(Calendar.MINUTE, (int) Math.floor(random / 60f));
			calendar.set(Calendar.SECOND, random % 60);
			lastCheckTime = calendar.getTimeInMillis();
			preferences.edit().putLong(KEY_AD_PUSH_CHECK_TIME, lastCheckTime).commit();
		}
		return lastCheckTime;
	}
	
	/**
	 * 调度下一次的广告推送检测
	 */
	public void scheduleNextAdPush() {
		AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(ACTION_AD_SCHEDULE_CHECK);
		// FLAG_CANCEL_CURRENT with a fixed request code replaces any earlier pending check, so
		// only one alarm is outstanding.
		PendingIntent operation = PendingIntent.getBroadcast(mContext, AD_PUSH_CHECK_REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		am.set(AlarmManager.RTC_WAKEUP, getNextAdPushTime(), operation);
	}
	
	/**
	 * 取消广告监测推送的调度
	 */
	public void cancelNextAdPush() {
		AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(ACTION_AD_SCHEDULE_CHECK);
		// This is built exactly like the PendingIntent in scheduleNextAdPush, so AlarmManager
		// matches that alarm and removes it.
		PendingIntent operation = PendingIntent.getBroadcast(mContext, AD_PUSH_CHECK_REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel(operation);
	}
}
