/*
 * Robolectric tests of how AdPushReceiver handles the check action and boot. Each test installs
 * packages in the shadow package manager and delivers an intent straight to onReceive. It then
 * inspects the shadow notification and alarm managers and Checker's verify file. A shown ad leaves
 * both a notification and the verify file. A check that does not show the ad either schedules
 * another alarm or, when a launcher is already installed, schedules nothing.
 */
package com.elrilia.nextlauncher.livepaper.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AdPushReceiverTest {

	private Application mContext;
	private ShadowAlarmManager mAlarms;
	private ShadowNotificationManager mNotifications;

	@Before
	public void setUp() {
		mContext = RuntimeEnvironment.getApplication();
		mAlarms = shadowOf((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE));
		mNotifications = shadowOf((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE));
		// Mounted by default so Checker can reach the verify file; one test unmounts it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Static and package-visible so CheckerTest can reuse it.
	 */
	static void install(Context context, String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	private void receive(String action) {
		// Calls onReceive directly on a new receiver, so no broadcast is sent.
		new AdPushReceiver().onReceive(mContext, new Intent(action));
	}

	private void assertShown(boolean shown) {
		// Shown means both the notification and the verify file exist; not shown means neither
		// does.
		assertEquals(shown, mNotifications.getNotification(AdSchedule.AD_PUSH_NOTIFICATION_ID) != null);
		assertEquals(shown, Checker.getVerifyFile().exists());
	}

	@Test
	public void adCheckWithNothingInstalledPostsTheAdAndWritesTheVerifyFile() {
		receive(AdSchedule.ACTION_AD_SCHEDULE_CHECK);

		assertShown(true);
		// Once the ad has been shown, no further check is scheduled.
		assertNull(mAlarms.peekNextScheduledAlarm());
	}

	@Test
	public void adCheckWithTrialInItsTrialSchedulesTheNextCheckInstead() {
		// with no .check file its trial is not over
		install(mContext, "com.elrilia.nextlauncher.trial");

		receive(AdSchedule.ACTION_AD_SCHEDULE_CHECK);

		assertShown(false);
		assertNotNull(mAlarms.peekNextScheduledAlarm());
	}

	@Test
	public void adCheckWithGoOrNextLauncherInstalledDoesNeither() {
		// Each package is tested alone and deleted at the end of its pass, so the second pass sees
		// only its own package.
		for (String packageName : new String[] { "com.gau.go.launcherex", "com.elrilia.nextlauncher" }) {
			install(mContext, packageName);

			receive(AdSchedule.ACTION_AD_SCHEDULE_CHECK);

			assertShown(false);
			// The package name is the failure message, so a failure says which launcher it came
			// from.
			assertNull(packageName, mAlarms.peekNextScheduledAlarm());
			shadowOf(mContext.getPackageManager()).deletePackage(packageName);
		}
	}

	@Test
	public void adCheckAfterTheVerifyFileExistsDoesNothing() throws Exception {
		// A true result proves the file was absent before, and its presence stands for an ad
		// already shown.
		assertTrue(Checker.getVerifyFile().createNewFile());

		receive(AdSchedule.ACTION_AD_SCHEDULE_CHECK);

		assertNull(mNotifications.getNotification(AdSchedule.AD_PUSH_NOTIFICATION_ID));
		assertNull(mAlarms.peekNextScheduledAlarm());
	}

	@Test
	public void adCheckWithStorageNotMountedSchedulesTheNextCheck() {
		// With storage unmounted, only the notification is checked, and the check is expected to
		// be rescheduled.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

		receive(AdSchedule.ACTION_AD_SCHEDULE_CHECK);

		assertNull(mNotifications.getNotification(AdSchedule.AD_PUSH_NOTIFICATION_ID));
		assertNotNull(mAlarms.peekNextScheduledAlarm());
	}

	@Test
	public void bootSchedulesTheNextCheckUnlessTheAdWasShown() throws Exception {
		// With the verify file present, boot must schedule nothing.
		assertTrue(Checker.getVerifyFile().createNewFile());
		receive(Intent.ACTION_BOOT_COMPLETED);
		assertNull(mAlarms.peekNextScheduledAlarm());

		// A true result from delete confirms the file is gone before the second boot.
		assertTrue(Checker.getVerifyFile().delete());
		receive(Intent.ACTION_BOOT_COMPLETED);
		ShadowAlarmManager.ScheduledAlarm alarm = mAlarms.peekNextScheduledAlarm();
		// An RTC_WAKEUP alarm fires at a wall-clock time and can wake the device.
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The alarm's PendingIntent carries the check action, so it comes back to the receiver as
		// a check.
		assertEquals(AdSchedule.ACTION_AD_SCHEDULE_CHECK, shadowOf(alarm.operation).getSavedIntent().getAction());
		// Boot only schedules; it never posts the ad.
		assertTrue(mNotifications.getAllNotifications().isEmpty());
	}
}
