package com.w.wp;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.sr.lord.krishna.R;

import config.AppConfig;

/**
 * Holds the app-wide statics: screen size and status bar height, the thumbnail size chosen by
 * the splash screen, the server and image base URLs (setting R.string.server_url), and the
 * SharedPreferences that store which wallpapers were unlocked.
 */
public class ZApplication extends Application {
    public static int screenWidth;
    public static int screenHeight;
    public static int screenLongSide;
    public static int screenShortSide;
    public static int statusBarHeight;
    public static int thumbnailSize = 180;

    public static String serverUrl;
    public static String imageBaseUrl;

    public static SharedPreferences unlockStates;

    @Override
    public void onCreate() {
        super.onCreate();
        // MWallpaperService builds its video file name from this.
        AppConfig.packageName = getPackageName();
        unlockStates = getSharedPreferences("unlock_states", MODE_PRIVATE);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The status bar height is looked up by name; when the dimen is missing the id is 0 and
        // statusBarHeight stays 0.
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
        }

        serverUrl = getString(R.string.server_url);
        // For example, a server_url of "S" gives "S/media".
        imageBaseUrl = serverUrl + "/media";

        SharedPreferences appPrefs = getSharedPreferences("app", MODE_PRIVATE);
        // Counts launches: the first run reads the default 0 and stores 1. apply() writes
        // asynchronously.
        AppConfig.openTimes = appPrefs.getInt("openTimes", 0) + 1;
        appPrefs.edit().putInt("openTimes", AppConfig.openTimes).apply();
    }
}
