/*
 * Runs the live wallpaper's settings screen: four selectable styles, a grid of recommended apps,
 * and action rows that open a download page, this app's store page, a social page or a store
 * search. In onCreate the stored style is read through HoneyCombWallpaperSQLite to show one check
 * mark. A tap on a style saves the new mode, broadcasts it with Constants.ACTION_SENOR_CHANGE and
 * closes the screen. Store links depend on a channel id parsed from the uid string resource:
 * AMAZON_CHANEL_ID targets the Amazon store package, and any other value targets the Play store
 * package.
 */
package com.evrotia.livewallpaper.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilia.nextlauncher.liverpaper.constant.Constants;
import com.elrilia.nextlauncher.liverpaper.honeycomb.R;
import com.evrotia.livewallpaper.db.HoneyCombWallpaperSQLite;
import com.evrotia.livewallpaper.down.DownloadUtil;

/**
 * The activity handles the four style rows itself through onClick, while the inner Clk handles the
 * four action rows and mOnAppClickListener handles the recommended-app items.
 */
public class WallpaperSettingActivity extends Activity implements OnClickListener {

    /**
     * Search URL prefixes; gotoMarketSearch appends its pkg argument, which getMore passes as
     * MORE_WALLPAPER_SEARCH.
     */
    public static final String APP_SEARCH = "https://play.google.com/store/search?q=";
    public static final String AMAZON_APP_SEARCH = "http://www.amazon.com/gp/mas/dl/android?s=";
    public static final String MORE_WALLPAPER_SEARCH = "com.elrilia.nextlauncher.liverpaper";

    /**
     * Detail prefixes: APP_DETAIL and AMAZON_APP_DETAIL are used when the matching store app is
     * installed, and BROWSER_APP_DETAIL is the web fallback used by gotoDownloadApp's last branch.
     */
    public static final String APP_DETAIL = "market://details?id=";
    public static final String AMAZON_APP_DETAIL = "http://www.amazon.com/gp/mas/dl/android?p=";
    public static final String BROWSER_APP_DETAIL = "https://play.google.com/store/apps/details?id=";
    private static final String GOOGLE_PACKAGE = "com.android.vending";
    private static final String AMAZON_PACKAGE = "com.amazon.venezia";

    /**
     * Extra keys written into the ACTION_DOWNLOAD_START broadcast that downloadFileDirectly sends.
     */
    public static final String DOWNLOAD_TASK_ID_KEY = "download_task_id_key";
    public static final String DOWNLOAD_FILE_NAME_KEY = "download_file_name_key";
    public static final String DOWNLOAD_PACKAGE_NAME_KEY = "download_package_name_key";
    public static final String DOWNLOAD_URL_KEY = "download_url_key";
    public static final String DOWNLOAD_SAVE_FILE_PATH_KEY = "download_save_file_path_key";
    public static final String DOWNLOAD_ALREADY_PERCENT_KEY = "download_already_percent_key";
    public static final String ACTION_DOWNLOAD_START = "com.elrilia.nextlauncher.download.DownloadBrocastReceiver.DOWNLOAD_START";
    /**
     * Evaluated once when the class loads; each download is saved as this directory plus the
     * trimmed file name.
     */
    private final static String DOWNLOAD_DIRECTORY_PATH = Environment.getExternalStorageDirectory() + "/NextLauncher_Data/download/";

    public static final String NEXT_LAUNCHER_PACKAGE = "com.elrilia.nextlauncher";
    /**
     * Compared against getChannelId; CHANEL_ID is also the value used when the uid resource does
     * not parse as an int.
     */
    private static final int CHANEL_ID = 200;
    private static final int AMAZON_CHANEL_ID = 201;
    /**
     * Static, so the counter is shared by every instance for the life of the process and gives
     * each download broadcast its own task id.
     */
    private static int sDownloadId = 0;

    private RelativeLayout mDownload, mRate, mFollowUs;
    private TextView mMoreWallpaper;
    private TableLayout mRecommendAppLayout;
    private RelativeLayout mDefault, mGrass, mHoney, mLava;
    private ImageView mDefaultCheck, mGrassCheck, mHoneyCheck, mLavaCheck;
    private HoneyCombWallpaperSQLite mSql;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

        mDownload = (RelativeLayout) findViewById(R.id.setting_download);
        mRate = (RelativeLayout) findViewById(R.id.setting_rate);
        mFollowUs = (RelativeLayout) findViewById(R.id.setting_follow_us);
        mMoreWallpaper = (TextView) findViewById(R.id.setting_more_wallpaper);
        mRecommendAppLayout = (TableLayout) findViewById(R.id.sett_conf_more_ly_id);

        // One Clk instance serves all four action rows and tells them apart by view id.
        Clk cl = new Clk();
        mDownload.setOnClickListener(cl);
        mRate.setOnClickListener(cl);
        mFollowUs.setOnClickListener(cl);
        mMoreWallpaper.setOnClickListener(cl);

        mDefaultCheck = (ImageView) findViewById(R.id.default_select_check);
        mGrassCheck = (ImageView) findViewById(R.id.grass_select_check);
        mHoneyCheck = (ImageView) findViewById(R.id.honey_select_check);
        mLavaCheck = (ImageView) findViewById(R.id.lava_select_check);

        mDefault = (RelativeLayout) findViewById(R.id.setting_default);
        mGrass = (RelativeLayout) findViewById(R.id.setting_grass);
        mHoney = (RelativeLayout) findViewById(R.id.setting_honey);
        mLava = (RelativeLayout) findViewById(R.id.setting_lava);

        // The style rows go to this activity's own onClick, which maps each row id to a Constants
        // mode.
        mDefault.setOnClickListener(this);
        mGrass.setOnClickListener(this);
        mHoney.setOnClickListener(this);
        mLava.setOnClickListener(this);

        // initCheck toggles the check ImageViews, so it must run after they have been looked up
        // above.
        initRecommendAppLayout();
        initCheck();

        // mContext is only read by onClick, which cannot run until onCreate has returned.
        mContext = this;
    }

    private void getMore() {
        gotoMarketSearch(this, MORE_WALLPAPER_SEARCH);
    }

    /**
     * Builds the recommended-app grid from two string arrays paired by index, so the package array
     * needs at least as many entries as the icon array. Items go five to a row. For example, 12
     * icons give rows starting at indices 0, 5 and 10, holding 5, 5 and 2 items.
     */
    private void initRecommendAppLayout() {
        String[] appIconIdArray = getResources().getStringArray(R.array.app_icon_id);
        String[] appPkgNameArray = getResources().getStringArray(R.array.app_pkg_name);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        mRecommendAppLayout.setStretchAllColumns(true);
        mRecommendAppLayout.setShrinkAllColumns(true);
        String packageName = getPackageName();
        TableRow tableRow = null;
        int countPerRow = 5;
        for (int i = 0; i < appIconIdArray.length; i++) {
            // Each icon entry is a drawable resource name resolved in this package; a name with no
            // matching drawable yields 0.
            int imageId = getResources().getIdentifier(appIconIdArray[i], "drawable", packageName);
            // A new row is added at indices 0, 5, 10 and so on, so tableRow is never null when an
            // item is added below.
            if (i % countPerRow == 0) {
                tableRow = new TableRow(this);
                TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mRecommendAppLayout.addView(tableRow, tableLayoutParams);
            }
            String downloadAppPkgName = appPkgNameArray[i];
            FrameLayout itemView = (FrameLayout) layoutInflater.inflate(R.layout.recommend_app_grid_item,
                    null);
            ((ImageView) itemView.findViewById(R.id.appImageView)).setImageResource(imageId);
            ((ImageView) itemView.findViewById(R.id.fakeImageView)).setImageResource(imageId);
            FrameLayout clickLayoutFrameLayout = (FrameLayout) itemView
                    .findViewById(R.id.clickLayout);
            // The tag carries the package name, and mOnAppClickListener reads it back on a tap.
            clickLayoutFrameLayout.setTag(downloadAppPkgName);
            clickLayoutFrameLayout.setOnClickListener(mOnAppClickListener);
            TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.FILL_PARENT);
            tableRowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            tableRow.addView(itemView, tableRowParams);
        }
    }

    /**
     * Passes null for both the URL and the app name, so a grid tap never takes gotoDownloadApp's
     * direct-download branch; it ends at a store page, a browser page or a toast.
     */
    private OnClickListener mOnAppClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            String pkgName = (String) view.getTag();
            gotoDownloadApp(getApplicationContext(), pkgName, null, null);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tries each path in order. With no connected network it only shows a toast. A channel of
     * CHANEL_ID or AMAZON_CHANEL_ID opens the store detail page. Any other channel does a direct
     * download when a URL is given, and otherwise opens the web detail page. Since an unparsable
     * uid counts as CHANEL_ID, the last two branches run only when the uid parses to some other
     * number.
     */
    public void gotoDownloadApp(Context context, String appPkgName, String downloadUrl, String appName) {
        if (!isNetworkOK(context)) {
            Toast.makeText(context, R.string.networkunavailible, Toast.LENGTH_SHORT).show();
        } else if (getChannelId(context) == CHANEL_ID) {
            gotoMarketDetail(context, appPkgName);
        } else if (getChannelId(context) == AMAZON_CHANEL_ID) {
            gotoMarketDetail(context, appPkgName);
        } else if (downloadUrl != null) {
            if (!isCanUseSdCard()) {
                Toast.makeText(context, R.string.sdcard_cannot_use, Toast.LENGTH_SHORT).show();
            } else {
                if (appName == null) {
                    // With no name given, the part of the package name after the last dot becomes
                    // the file name, so "a.b.app" becomes "app.apk". A name with no dot gives
                    // lastIndexOf -1, plus 1 is 0, so the whole name is kept.
                    appName = appPkgName.substring(appPkgName.lastIndexOf(".") + 1);
                }
                downloadFileDirectly(context, appName + ".apk", downloadUrl,
                        1L, appPkgName);
                Toast.makeText(context, R.string.start_download, Toast.LENGTH_SHORT).show();
            }
        } else {
            gotoBrowser(context, BROWSER_APP_DETAIL + appPkgName);
        }
    }

    /**
     * Opens a search in the channel's store app. setPackage limits the VIEW intent to that store.
     * If the store is not installed, only a channel-specific install tip is shown.
     */
    public void gotoMarketSearch(Context context, String pkg) {
        if (isMarketExist(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (getChannelId(context) == AMAZON_CHANEL_ID) {
                intent.setPackage(AMAZON_PACKAGE);
                intent.setData(Uri.parse(AMAZON_APP_SEARCH + pkg));
            } else {
                intent.setPackage(GOOGLE_PACKAGE);
                intent.setData(Uri.parse(APP_SEARCH + pkg));
            }
            // NEW_TASK is needed because the context may be the application context, as in the
            // grid listener, and not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ae) {
                Toast.makeText(context, R.string.mark_cannot_use, Toast.LENGTH_SHORT).show();
                ae.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (getChannelId(context) == AMAZON_CHANEL_ID) {
                Toast.makeText(context, R.string.install_amasonmarket_tips, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.install_google_play, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only if a manager exists, an active network exists, and that network reports
     * connected; a null context gives false.
     */
    public boolean isNetworkOK(Context context) {
        if (context != null) {
            ConnectivityManager cw = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cw != null) {
                NetworkInfo netWorkinfo = cw.getActiveNetworkInfo();
                if (netWorkinfo != null && netWorkinfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A uid of "201" gives AMAZON_CHANEL_ID. A non-numeric uid throws NumberFormatException here
     * and falls back to CHANEL_ID.
     */
    public int getChannelId(Context context) {
        int id;
        String uid = getUid(context);
        try {
            id = Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            id = CHANEL_ID;
            e.printStackTrace();
        }
        return id;
    }

    public String getUid(Context context) {
        String uid = context.getResources().getString(R.string.uid);
        return uid;
    }

    /**
     * Returns true only when startActivity did not throw. A missing store app or a failed start
     * returns false after a toast, except for non-ActivityNotFound exceptions, which are only
     * printed.
     */
    public boolean gotoMarketDetail(Context context, String pkg) {
        boolean isStarted = false;
        if (isMarketExist(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (getChannelId(context) == AMAZON_CHANEL_ID) {
                intent.setPackage(AMAZON_PACKAGE);
                intent.setData(Uri.parse(AMAZON_APP_DETAIL + pkg));
            } else {
                intent.setPackage(GOOGLE_PACKAGE);
                intent.setData(Uri.parse(APP_DETAIL + pkg));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                isStarted = true;
            } catch (ActivityNotFoundException ae) {
                Toast.makeText(context, R.string.mark_cannot_use, Toast.LENGTH_SHORT).show();
                ae.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (getChannelId(context) == AMAZON_CHANEL_ID) {
                Toast.makeText(context, R.string.install_amasonmarket_tips, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.install_playmarket_tips, Toast.LENGTH_SHORT).show();
            }

        }
        return isStarted;
    }

    /**
     * Any channel other than AMAZON_CHANEL_ID, including unknown ones, checks for the Play store
     * package.
     */
    public boolean isMarketExist(Context context) {
        String marketName;
        switch (getChannelId(context)) {
            case CHANEL_ID:
                marketName = GOOGLE_PACKAGE;
                break;
            case AMAZON_CHANEL_ID:
                marketName = AMAZON_PACKAGE;
                break;
            default:
                marketName = GOOGLE_PACKAGE;
                break;
        }
        return isAppExist(context, marketName);
    }

    /**
     * createPackageContext throws NameNotFoundException for a package that is not installed, so
     * reaching the next line means it is present; any other exception also counts as absent.
     */
    public boolean isAppExist(Context context, String pkg) {
        boolean isExist = false;
        try {
            context.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
            isExist = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * Only the MEDIA_MOUNTED state counts as usable, so a read-only mount, a missing card or an
     * exception all give false.
     */
    public boolean isCanUseSdCard() {
        boolean canUseSdCard = false;
        try {
            canUseSdCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canUseSdCard;
    }

    /**
     * Returns without doing anything when the context is null, or the file name or URL is null or
     * blank. Otherwise it only sends a broadcast with the task id, names, URL and save path;
     * whatever receives ACTION_DOWNLOAD_START does the actual download.
     */
    public static void downloadFileDirectly(Context context, String fileName, String urlStr, long fileSize, String packageName) {
        if (context == null || fileName == null || "".equals(fileName.trim()) || urlStr == null || "".equals(urlStr.trim())) {
            return;
        }
        // Post-increment: the first call uses id 0 and leaves the counter at 1.
        long downloadTaskId = sDownloadId++;
        // Once the counter reaches Integer.MAX_VALUE it wraps back to 0, so ids stay within int
        // range even though they are sent as a long.
        if (sDownloadId >= Integer.MAX_VALUE) {
            sDownloadId = 0;
        }
        fileName = fileName.trim();
        String saveFilePath = DOWNLOAD_DIRECTORY_PATH + fileName;
        Intent intent = new Intent();
        intent.setAction(ACTION_DOWNLOAD_START);
        // Gives the intent a download scheme so that receivers whose filter requires this data
        // scheme can match it.
        Uri data = Uri.parse("download://");
        intent.setData(data);
        intent.putExtra(DOWNLOAD_TASK_ID_KEY, downloadTaskId);
        intent.putExtra(DOWNLOAD_FILE_NAME_KEY, fileName);
        intent.putExtra(DOWNLOAD_URL_KEY, urlStr);
        intent.putExtra(DOWNLOAD_SAVE_FILE_PATH_KEY, saveFilePath);
        intent.putExtra(DOWNLOAD_PACKAGE_NAME_KEY, packageName);
        context.sendBroadcast(intent);
    }

    /**
     * Does nothing for a null context or a blank URL. If no app can view the URI, the exception is
     * only printed and the user sees nothing.
     */
    public static void gotoBrowser(Context context, String url) {
        if (context == null || url == null || "".equals(url.trim())) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts from this activity itself, so no NEW_TASK flag is needed; saveStartActivity absorbs a
     * missing handler.
     */
    public void followUs() {
        Uri uri = Uri.parse("http://www.social.example/product-page");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        saveStartActivity(intent);
    }

    /**
     * Catches every exception from startActivity, so a missing handler only prints a stack trace
     * and does not crash the screen.
     */
    public void saveStartActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class Clk implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.setting_download: {
                    DownloadUtil.forwardToDownloadLauncher(getApplicationContext());
                }
                    break;

                case R.id.setting_rate: {
                    // Passes this app's own package, so Rate opens this app's detail page through
                    // gotoDownloadApp's channel rules.
                    gotoDownloadApp(WallpaperSettingActivity.this, getPackageName(), null, null);
                }
                    break;

                case R.id.setting_follow_us: {
                    followUs();
                }
                    break;

                case R.id.setting_more_wallpaper: {
                    getMore();
                }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Falls back to MODE_DEFAULT when the query returns no rows. All four checks are hidden first
     * and then one is shown, so a mode outside the four cases leaves no check visible.
     */
    private void initCheck() {
        if (mSql == null) {
            mSql = new HoneyCombWallpaperSQLite(getApplicationContext());
        }
        // The database is opened only for this read and closed before the views are touched.
        mSql.open();
        int mode = Constants.MODE_DEFAULT;
        if (mSql.queryPhoto().getCount() != 0) {
            mode = mSql.queryPhoto().getInt(0);
        }
        mSql.close();
        mDefaultCheck.setVisibility(View.GONE);
        mGrassCheck.setVisibility(View.GONE);
        mHoneyCheck.setVisibility(View.GONE);
        mLavaCheck.setVisibility(View.GONE);
        switch (mode) {
            case Constants.MODE_DEFAULT:
                mDefaultCheck.setVisibility(View.VISIBLE);
                break;
            case Constants.MODE_GRASS:
                mGrassCheck.setVisibility(View.VISIBLE);
                break;
            case Constants.MODE_HONEY:
                mHoneyCheck.setVisibility(View.VISIBLE);
                break;
            case Constants.MODE_LAVA:
                mLavaCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * mSql is normally created by initCheck already; this guard covers the case where it was not.
     */
    @Override
    public void onClick(View v) {
        if (mSql == null) {
            mSql = new HoneyCombWallpaperSQLite(mContext);
        }
        switch (v.getId()) {
            case R.id.setting_default:
                changeMode(Constants.MODE_DEFAULT);
                break;
            case R.id.setting_grass:
                changeMode(Constants.MODE_GRASS);
                break;
            case R.id.setting_honey:
                changeMode(Constants.MODE_HONEY);
                break;
            case R.id.setting_lava:
                changeMode(Constants.MODE_LAVA);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the mode into row 1 and closes the database before broadcasting. Receivers of
     * ACTION_SENOR_CHANGE get the mode as an extra and do not need to query the database. finish()
     * closes the screen, so the check marks are never updated in place.
     */
    private void changeMode(int mode) {
        if (mSql == null) {
            mSql = new HoneyCombWallpaperSQLite(getApplicationContext());
        }
        mSql.open();
        mSql.updatePhoto(1, mode);
        mSql.close();
        Intent intent = new Intent();
        intent.setAction(Constants.ACTION_SENOR_CHANGE);
        intent.putExtra(Constants.INTENT_PARA_MODE, mode);
        getApplicationContext().sendBroadcast(intent);
        finish();
    }
}
