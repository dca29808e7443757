/*
 * Checks how AdSchedule.scheduleNextAdPush picks the alarm time and stores it under a preference
 * key. With nothing stored, the alarm is three days on at 21:00. A stored time already past gives
 * the next day at 21:00, and a stored time still ahead is reused unchanged.
 */
package com.elrilia.nextlauncher.livepaper.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AdScheduleTest {

	/**
	 * Must match the key AdSchedule writes in the "preference" file.
	 */
	private static final String KEY_AD_PUSH_CHECK_TIME = "key_ad_push_check_time";
	private static final long HOUR = 60 * 60 * 1000L;

	private Application mContext;
	private SharedPreferences mPreferences;

	@Before
	public void setUp() {
		mContext = RuntimeEnvironment.getApplication();
		mPreferences = mContext.getSharedPreferences("preference", Context.MODE_PRIVATE);
	}

	private long scheduleNextAdPush() {
		new AdSchedule(mContext).scheduleNextAdPush();
		long time = shadowOf((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE))
				.peekNextScheduledAlarm().getTriggerAtMs();
		// Every schedule also stores its trigger time, and this checks that the stored value
		// equals it.
		assertEquals(time, mPreferences.getLong(KEY_AD_PUSH_CHECK_TIME, 0));
		return time;
	}

	/**
	 * Compares year and day of year, requires hour 21, and accepts up to 21:02. For example, a
	 * call at 14:00 on day 10 with daysOn 3 must give a time on day 13 between 21:00 and 21:02.
	 */
	private static void assertJustAfter21(int daysOn, long time) {
		Calendar expected = Calendar.getInstance();
		expected.add(Calendar.DAY_OF_YEAR, daysOn);
		Calendar actual = Calendar.getInstance();
		actual.setTimeInMillis(time);
		assertEquals(expected.get(Calendar.YEAR), actual.get(Calendar.YEAR));
		assertEquals(expected.get(Calendar.DAY_OF_YEAR), actual.get(Calendar.DAY_OF_YEAR));
		assertEquals(21, actual.get(Calendar.HOUR_OF_DAY));
		assertTrue(actual.get(Calendar.MINUTE) < 3);
	}

	@Test
	public void noneStoredIsThreeDaysOnAt21() {
		assertJustAfter21(3, scheduleNextAdPush());
	}

	@Test
	public void storedAndPassedIsTheNextDayAt21() {
		// One hour ago counts as passed.
		mPreferences.edit().putLong(KEY_AD_PUSH_CHECK_TIME, System.currentTimeMillis() - HOUR).commit();

		assertJustAfter21(1, scheduleNextAdPush());
	}

	@Test
	public void storedAndAheadIsKept() {
		// Five days ahead must come back exactly as stored.
		long ahead = System.currentTimeMillis() + 5 * 24 * HOUR;
		mPreferences.edit().putLong(KEY_AD_PUSH_CHECK_TIME, ahead).commit();

		assertEquals(ahead, scheduleNextAdPush());
	}
}
