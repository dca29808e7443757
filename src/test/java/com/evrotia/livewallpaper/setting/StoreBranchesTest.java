/*
 * Clicks the first recommended app on the launcher settings screen under three setups and checks
 * each branch of the store link: no active network, the app reporting channel 201, and no store
 * app installed. The two failing branches must show a toast and start no activity. The channel
 * branch must open the detail page in the second store's app.
 */
package com.evrotia.livewallpaper.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.elrilia.nextlauncher.liverpaper.honeycomb.HoneyCombApplication;
import com.elrilia.nextlauncher.liverpaper.honeycomb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The branches that the store links rest on, through a recommended app of the launcher screen:
 * no network, the second store's channel, and the store app missing.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreBranchesTest {

	/** This app as built for channel 201: its uid string reads "201". */
	public static class Channel201Application extends HoneyCombApplication {
		/**
		 * Built on the first call and kept, so every later call returns the same wrapped
		 * Resources.
		 */
		private Resources mResources;

		@Override
		public Resources getResources() {
			if (mResources == null) {
				Resources base = super.getResources();
				// Built on the real assets, metrics and configuration, so all other lookups behave
				// as before; only getText is overridden.
				mResources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public CharSequence getText(int id) {
						return id == R.string.uid ? "201" : super.getText(id);
					}
				};
			}
			return mResources;
		}
	}

	private Application mApp;
	private String mPackage;

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		// The first entry of the package array belongs to the first recommended view, so its name
		// forms the expected detail URI.
		mPackage = mApp.getResources().getStringArray(R.array.app_pkg_name)[0];
	}

	private void clickTheFirstRecommendedApp() {
		// A new activity per test, built after that test has set up the network, the store apps
		// and the application class.
		SettingConfWallpaperActivity activity = Robolectric.setupActivity(SettingConfWallpaperActivity.class);
		((ViewGroup) activity.findViewById(R.id.sett_conf_more_ly_id)).getChildAt(0)
				.findViewById(R.id.clickLayout).performClick();
	}

	@Test
	public void noNetworkShowsTheToastAndOpensNothing() {
		Stores.install(Stores.PLAY);
		ConnectivityManager connectivity = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the screen is made to see no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		clickTheFirstRecommendedApp();

		assertEquals(mApp.getString(R.string.networkunavailible), ShadowToast.getTextOfLatestToast());
		// Play is installed in this test, so the missing network alone must stop the link.
		assertNull(Stores.nextStarted());
	}

	@Test
	@Config(application = Channel201Application.class)
	public void channel201OpensThePageInTheSecondStore() {
		// Only the second store is installed, and the intent must name its package.
		Stores.install(Stores.AMAZON);

		clickTheFirstRecommendedApp();

		Stores.assertOpened(Stores.AMAZON, SettingConfWallpaperActivity.AMAZON_APP_DETAIL + mPackage);
	}

	@Test
	public void aMissingStoreAppShowsTheInstallTip() {
		// No store package is installed in this test, so the click shows the install tip and opens
		// nothing.
		clickTheFirstRecommendedApp();

		assertEquals(mApp.getString(R.string.install_playmarket_tips), ShadowToast.getTextOfLatestToast());
		assertNull(Stores.nextStarted());
	}
}
