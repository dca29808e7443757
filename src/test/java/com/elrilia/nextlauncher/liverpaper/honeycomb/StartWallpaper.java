package com.elrilia.nextlauncher.liverpaper.honeycomb;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.elrilia.nextlauncher.liverpaper.constant.Constants;
import com.evrotia.livewallpaper.host.WallpaperHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the wallpaper here (mvn test -Dtest=StartWallpaper): Robolectric builds the service, which
 * hands its LiveWallpaper to the renderer stand-in at a 720x1280 display; prints, per second of
 * frames, the draw calls and the theme. After the third second it gets the theme change that the
 * settings screen sends for honey.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartWallpaper {
	private static final String[] THEMES = { "", "default", "grass", "honey", "lava" };

	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		WallpaperHost host = WallpaperHost.start();
		boolean scheduled = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm() != null;
		System.out.println("LiveWallpaperService started; ad check scheduled: " + scheduled);
		if (!WallpaperHost.SCENE_RUNS) {
			System.out.println(WallpaperHost.CANNOT_RUN);
			return;
		}
		System.out.println("Scene " + host.width + "x" + host.height);
		for (int second = 1; second <= 5; second++) {
			if (second == 4) {
				app.sendBroadcast(new Intent(Constants.ACTION_SENOR_CHANGE).putExtra(Constants.INTENT_PARA_MODE, 3));
			}
			int drawCalls = host.run(1);
			int theme = ReflectionHelpers.getField(host.listener, "mCurMode");
			System.out.println("second " + second + ": " + drawCalls + " draw calls, theme " + THEMES[theme]);
		}
	}
}
