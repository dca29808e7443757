package com.evrotia.livewallpaper.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * Test fixture: the store apps on the device, and the check of the page that a click opened.
 */
public final class Stores {

	public static final String PLAY = "com.android.vending";
	public static final String AMAZON = "com.amazon.venezia";
	public static final String PLAY_DETAIL = "market://details?id=";
	public static final String PLAY_SEARCH_MORE =
			"https://play.google.com/store/search?q=com.elrilia.nextlauncher.liverpaper";

	private Stores() {
	}

	/** Installs a package (a store app) on the device. */
	public static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The next activity that the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Checks that the next started activity views the uri, in the given app when it is not null. */
	public static void assertOpened(String packageName, String uri) {
		Intent intent = nextStarted();
		assertNotNull("nothing opened for " + uri, intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
		assertEquals(packageName, intent.getPackage());
	}
}
