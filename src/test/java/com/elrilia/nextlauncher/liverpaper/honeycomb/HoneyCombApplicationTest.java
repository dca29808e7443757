/*
 * Starts the application once and checks what onCreate does. It must make itself
 * HoneyCombApplication.getInstance() and install CrashReport as the default uncaught-exception
 * handler. With the promotion window past, it must leave no notification, no time-tick receiver
 * and no PromotionManager timers. Reflection resets and reads the private fields sInstance and
 * mTimers, so renaming either breaks this test.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.evrotia.core.util.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HoneyCombApplicationTest {

	@Test
	public void appStartPublishesItselfStartsCrashReportAndShowsNoPromotionAfterItsWindow() throws Exception {
		// PromotionManager keeps the first context it was given for the whole process; this test
		// starts the app again with a fresh one.
		Field instance = PromotionManager.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		// Passing null as the target sets the static field, so the next getInstance builds a new
		// manager.
		instance.set(null, null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HoneyCombApplication application = (HoneyCombApplication) RuntimeEnvironment.getApplication();

		application.onCreate();

		assertSame(application, HoneyCombApplication.getInstance());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReport);
		// the window (13-17 Dec 2013) is past: no notification, no receiver waiting for it, no timer
		NotificationManager notificationManager = (NotificationManager) application
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
		for (ShadowApplication.Wrapper wrapper : shadowOf(application).getRegisteredReceivers()) {
			// A time-tick receiver would only be needed while waiting for the window, so none may
			// be registered.
			assertFalse(wrapper.getIntentFilter().hasAction(Intent.ACTION_TIME_TICK));
		}
		PromotionManager promotionManager = PromotionManager.getInstance(application);
		Field timers = PromotionManager.class.getDeclaredField("mTimers");
		timers.setAccessible(true);
		// An empty timer list means nothing is waiting to fire for the promotion.
		assertTrue(((List<?>) timers.get(promotionManager)).isEmpty());
	}
}
