/*
 * Hosts the libGDX live wallpaper. On service creation it makes sure the wallpaper database holds
 * a photo row. When the rendering application is created, it starts a LiveWallpaper with GL 2.0
 * and the accelerometer enabled, then may schedule an ad push.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb;

import android.database.Cursor;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.elrilia.nextlauncher.livepaper.ad.AdSchedule;
import com.elrilia.nextlauncher.livepaper.ad.Checker;
import com.evrotia.livewallpaper.db.HoneyCombWallpaperSQLite;

public class LiveWallpaperService extends AndroidLiveWallpaperService {

    @Override
    public void onCreate() {
        super.onCreate();

        initData();
    }

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useGL20 = true;
        cfg.useAccelerometer = true;

        initialize(new LiveWallpaper(getApplicationContext()), cfg);
        scheduleAdPush();
    }

    /**
     * Inserts photo 1 only when the photo query returns no rows, so creating the service again
     * adds no duplicate.
     */
    private void initData() {
        HoneyCombWallpaperSQLite sqlite = new HoneyCombWallpaperSQLite(this);
        sqlite.open();
        Cursor queryPhoto = sqlite.queryPhoto();
        if (queryPhoto.getCount() == 0) {
            sqlite.insertPhoto(1);
        }
        sqlite.close();
    }

    private void scheduleAdPush() {
        Checker checker = new Checker(getApplicationContext());
        boolean isSecondShow = checker.isSecondShow();
        // The next ad push is scheduled only when the checker reports that this is not the second
        // showing.
        if (!isSecondShow) {
            AdSchedule schedule = new AdSchedule(getApplicationContext());
            schedule.scheduleNextAdPush();
        }
    }
}
