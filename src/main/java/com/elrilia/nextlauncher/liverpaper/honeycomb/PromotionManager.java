/*
 * Shows a one-time store promotion notification within a fixed time window.
 * showPromotionNotifycation skips when a flag file exists on external storage or a given package
 * is installed, then checks the window. Before the window opens, a Timer fires at its start and
 * posts to a Handler. Inside the window, a receiver is registered for time-tick and date-change
 * broadcasts. The first such broadcast posts the notification, writes the flag file so it does not
 * repeat, and unregisters the receiver. The manager is a process-wide singleton that keeps the
 * context it was first given.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.elrilia.nextlauncher.library.spread.SpreadMain;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class PromotionManager {
	
	public static final String PROMOTION_FLAG = ".promotion";
	public static final int NOTIFY_TYPE_NATIONALDAY_PROMOTION = 3;
	private Context mContext;
	private static PromotionManager sInstance;
	private BroadcastReceiver mBroadcastReceiver = null;
	/**
	 * Timers are kept so cancelTimer can stop pending ones; the list is never cleared.
	 */
	private ArrayList<Timer> mTimers = new ArrayList<Timer>();
	private static final int MESSAGE_SHOW_NATIONALDAY_PROMOTION_NOTIFY = 1000;
	/**
	 * Default link, replaced by the argument to showPromotionNotifycation before any notification
	 * is built.
	 */
	private String mGA = "market://details?id=com.elrilia.nextlauncher";
	private Handler mHandler;

	private PromotionManager(Context context) {
		mContext = context;
		// A Handler built without a Looper binds to the constructing thread's looper, so timer
		// callbacks end up running notifyNationalDayPromotion on that thread.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_SHOW_NATIONALDAY_PROMOTION_NOTIFY:
					notifyNationalDayPromotion();
					break;
				}
			}

		};
	}

	/**
	 * Lazily created under the class lock; only the first caller's context is kept, and later
	 * context arguments are ignored.
	 */
	public static synchronized PromotionManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PromotionManager(context);
		}
		return sInstance;
	}
	
	public void showPromotionNotifycation(String ga_string) {
		if (readPromotionState(PROMOTION_FLAG, mContext)) {
			return;
		}

		if (SpreadMain.isApplicationExsit(mContext, "com.elrilia.nextlauncher")) {
			return;
		}

		mGA = ga_string;
		// Besides returning the answer, isPromationTime schedules a start-of-window timer when
		// called early.
		if (isPromationTime()) {
			notifyNationalDayPromotion();
		}
	}
	
	/**
	 * Each call creates a new one-shot Timer and its own thread.
	 */
	private void startUpTimer(long delay) {
		Timer timer = new Timer();
		CheckTimerTask promationTask = new CheckTimerTask();
		timer.schedule(promationTask, delay);
		mTimers.add(timer);
	}

	public void cancelTimer() {
		for (Timer timer : mTimers) {
			timer.cancel();
		}
	}
	
	private void notifyNationalDayPromotion() {
		// The receiver is created once and reused across calls.
		if (mBroadcastReceiver == null) {
			mBroadcastReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					// Checks the flag again in case the notification was already posted, then
					// unregisters either way, so only the first tick or date change is handled.
					if (!readPromotionState(PROMOTION_FLAG, mContext)) {
						getNotifycation();
					}
					mContext.unregisterReceiver(mBroadcastReceiver);
				}

			};
		}
		if (!readPromotionState(PROMOTION_FLAG, mContext)) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_TIME_TICK);
			intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
			mContext.registerReceiver(mBroadcastReceiver, intentFilter);
		}
	}
	
	protected void getNotifycation() {
		// Writing the flag first means a later broadcast or restart will not post the notification
		// again.
		savePromotionState(PROMOTION_FLAG, mContext);
		Resources resources = mContext.getResources();
		// GA provider notify
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(mGA));
		// Limits the link to the Play Store app's package.
		intent.setPackage("com.android.vending");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(
				Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon_sale,
				resources.getString(R.string.national_day_promotion_title),
				System.currentTimeMillis());
		RemoteViews remoteView = new RemoteViews(mContext.getPackageName(),
				R.layout.trial_notification);
		remoteView.setImageViewResource(R.id.trial_notification_icon,
				R.drawable.icon_sale);
		remoteView.setTextViewText(R.id.trial_notification_title, resources
				.getString(R.string.national_day_promotion_title));
		remoteView.setTextViewText(R.id.trial_notification_content, resources
				.getString(R.string.national_day_promotion_content));
		notification.contentView = remoteView;
		notification.contentIntent = contentIntent;

		// set auto cancel
		notification.when = 0;
		notification.flags = notification.flags
				| Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		// A fixed id means a second post replaces the notification instead of stacking another.
		notificationManager.notify(NOTIFY_TYPE_NATIONALDAY_PROMOTION,
				notification);
	}

	/**
	 * Recomputed on each call in a fixed GMT-5 zone. set leaves the current seconds and
	 * milliseconds in place, so results can differ by up to a minute between calls.
	 */
	public long getNationalDayPromotionOver() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT-5"));
		// 2013-12-17 20:00
		// Calendar.MONTH start by 0 to 11
		calendar.set(2013, 11, 17, 20, 0);
		return calendar.getTimeInMillis();
	}

	public long getNationalDayPromotionStart() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT-5"));
		// 2013-12-13 20:00
		// Calendar.MONTH start by 0 to 11
		calendar.set(2013, 11, 13, 20, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * There are four outcomes. After the end it returns false. Strictly before the start it
	 * schedules a timer for the remaining time and returns false; for example, 90 minutes early
	 * gives a delay of 5,400,000 ms. Exactly at the start it returns false with no timer.
	 * Otherwise it returns true.
	 */
	public boolean isPromationTime() {
		long promationOverTime = getNationalDayPromotionOver();
		long promationStartTime = getNationalDayPromotionStart();
		long currentTime = System.currentTimeMillis();
		if (currentTime > promationOverTime) {
			return false;
		}

		if (currentTime <= promationStartTime) {
			if (currentTime < promationStartTime) {
				long remainingTime = promationStartTime - currentTime;
				startUpTimer(remainingTime);
			}

			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * The "already shown" state is just a flag file at the external storage root; when storage is
	 * not mounted this reports false, so the promotion counts as not yet shown.
	 */
	public static boolean readPromotionState(String filename, Context context) {
		File fileState = null;
		if (isExistSdCard()) {
			fileState = new File(Environment.getExternalStorageDirectory(),
					File.separator + filename);
		} else {
			return false;
		}
		if (fileState.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true when storage is not mounted or the file already exists, otherwise whatever
	 * createNewFile returns; an IOException returns false.
	 */
	public static boolean savePromotionState(String filename, Context context) {
		File promationFlag = null;
		if (isExistSdCard()) {
			promationFlag = new File(Environment.getExternalStorageDirectory(),
					File.separator + filename);
		} else {
			return true;
		}

		if (!promationFlag.exists()) {
			try {
				promationFlag.getParentFile().mkdirs();
				return promationFlag.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	public static boolean isExistSdCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Runs on the Timer's own thread and only posts a message, which hands the work over to the
	 * Handler's thread.
	 */
	private class CheckTimerTask extends TimerTask {

		@Override
		public void run() {
			mHandler.sendEmptyMessage(MESSAGE_SHOW_NATIONALDAY_PROMOTION_NOTIFY);
		}

	}	
	
}
