/*
 * Checks the default and the stored value of the honey_bee_state setting in SettingDataInstance.
 * The helpers here are also used by other tests: install puts a package into Robolectric's package
 * manager, and readHoneyBeeState clears the cached singleton by reflection. After that clear, the
 * next getInstance reads the installed packages and preferences again.
 */
package com.evrotia.livewallpaper.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.elrilia.nextlauncher.liverpaper.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingDataInstanceTest {

	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** SettingDataInstance reads its values once per process; this makes it read them again. */
	static Object readHoneyBeeState() throws Exception {
		// Nulling the static sInstance drops the cached instance; without it, the first value read
		// in the process would be returned for every later check.
		Field instance = SettingDataInstance.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		Application context = RuntimeEnvironment.getApplication();
		return SettingDataInstance.getInstance(context).getValue("honey_bee_state");
	}

	@Test
	public void defaultIsOnOnlyWhenNeitherLauncherIsInstalled() throws Exception {
		// With no launcher installed the default is true; installing either the trial or the full
		// launcher turns it to false.
		assertEquals(true, readHoneyBeeState());

		install(Constants.NEXTLAUNCHER_TRIAL_PACKAGE_NAME);
		assertEquals(false, readHoneyBeeState());

		// The trial package is removed first, so the next check sees only the full launcher.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.deletePackage(Constants.NEXTLAUNCHER_TRIAL_PACKAGE_NAME);
		install(Constants.NEXTLAUNCHER_PACKAGE_NAME);
		assertEquals(false, readHoneyBeeState());
	}

	@Test
	public void aStoredStateWinsOverTheDefault() throws Exception {
		// A stored false wins even with no launcher installed, where the default would be true.
		PreferenceManager.getInstance().putBoolean("honey_bee_state", false);

		assertEquals(false, readHoneyBeeState());
	}
}
