/*
 * Handles the ad-check alarm and boot broadcasts, using Checker's answers to decide whether to
 * post the ad notification through AdSchedule or only set the next check alarm. Once the verify
 * file exists, isSecondShow is true and both paths do nothing, so the chain of checks ends after
 * the ad has been shown.
 */
package com.elrilia.nextlauncher.livepaper.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

/**
 * 接收广告检测广播和开机广播：检测是否满足推送条件，满足则弹出notification，试用期内或sd卡不可用时调度下一个广播
 */
public class AdPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (AdSchedule.ACTION_AD_SCHEDULE_CHECK.equals(action)) {
			handleAdCheck(context);
		} else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
			handleBootCompleted(context);
		}
	}

	/**
	 * Alarms set through AlarmManager do not survive a reboot, so the pending check is re-armed
	 * here unless the ad was already shown.
	 */
	private void handleBootCompleted(Context context) {
		IChecker checker = new Checker(context);
		AdSchedule adSchedule = new AdSchedule(context);
		if (checker.isSecondShow() == false) {
			adSchedule.scheduleNextAdPush();
		}
	}

	private void handleAdCheck(Context context) {
		IChecker checker = new Checker(context);
		AdSchedule adSchedule = new AdSchedule(context);
		boolean needShowAd = true;
		if (checker.isSecondShow() == false) {
			final String SDCardState = Environment.getExternalStorageState();
			if (SDCardState.equals(Environment.MEDIA_MOUNTED)) {
				// first check whether go launcher installed
				boolean isGoLauncherInstalled = checker
						.isGOLauncherInstalled();
				boolean isNextLauncherInstalled = checker
						.isNextLauncherInstalled();
				// With either launcher present the chain stops: no ad is shown and no new alarm is
				// set.
				if (isGoLauncherInstalled || isNextLauncherInstalled) {
					// 已安装，不再推送，也不再调度
					needShowAd = false;
				} else {
					// check next launcher trial
					boolean isNextLauncherTrialInstalled = checker
							.isNextLauncherTrialInstalled();
					// Example: the trial package is installed but the third line of its .check
					// file is 1, so isNextLauncherInTrial is false and the ad is shown.
					if (isNextLauncherTrialInstalled) {
						// 如果nextlauncher试用版安装但是不处于试用状态，推送广告
						if (checker.isNextLauncherInTrial()) {
							// 当前不满足推送条件，设定下一次广告检测时间
							adSchedule.scheduleNextAdPush();
							needShowAd = false;
						}
					}
				}
				if (needShowAd) {
					// no verify file, show the ad push
					if (!checker.isSecondShow()) {
						// handleAdPush sets no new alarm; it creates the verify file, so later
						// checks stop.
						adSchedule.handleAdPush();
					}
				}
			} else {
				// 当前不满足推送条件，设定下一次广告检测时间
				adSchedule.scheduleNextAdPush();
			}
		}

	}

}
