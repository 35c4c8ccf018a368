/*
 * Launch screen that prepares ads, records the screen geometry and picks a thumbnail size before
 * any network work. Width and height are stored in ZApplication as long and short sides, so the
 * orientation at launch doesn't change them. If any network reports CONNECTED, it sends an "init"
 * request through ErrorLogger with an InitCallback bound to this activity, and loads the
 * user-wallpapers flag into AppConfig. If no network is connected, it logs the event and shows a
 * dialog whose button and dismissal both go to exit listeners.
 */
package com.w.wp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import ads.cache.AdManager;
import ads.cache.ErrorLogger;

import com.sr.lord.krishna.R;

import config.AppConfig;

import java.util.HashMap;

public class SplashActivity extends androidx.appcompat.app.AppCompatActivity {

    public static final int MODE_NONE = 0;

    @SuppressLint("ResourceAsColor")
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Static reference to this activity, set before the ad setup calls below.
        AdManager.activity = this;

        // Two mediation setups are started, with ids 1 and 5; the same pair is sent as "an" in the
        // init request.
        ad.mediation.AdManager.initAds(1);
        ad.mediation.AdManager.initAds(5);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenW, screenH;
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
        // Sorting by size makes the values independent of orientation, e.g. 1080x2340 in portrait
        // and 2340x1080 in landscape both give long 2340 and short 1080.
        if (screenH > screenW) {
            ZApplication.screenLongSide = screenH;
            ZApplication.screenShortSide = screenW;
        } else {
            ZApplication.screenLongSide = screenW;
            ZApplication.screenShortSide = screenH;
        }
        // The thumbnail size rises in steps: below 540 the existing value is kept, 540 to 1079
        // gives 240, and 1080 or more gives 360 because the second check overrides the first.
        if(ZApplication.screenShortSide >= 540){
            ZApplication.thumbnailSize=240;
        }
        if(ZApplication.screenShortSide >= 1080){
            ZApplication.thumbnailSize=360;
        }
        // Online means at least one network from getAllNetworkInfo is CONNECTED; a missing service
        // or a null array leaves this false and leads to the exit dialog.
        boolean isConnecting = false;
        final ConnectivityManager con = (ConnectivityManager) getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        if (con != null) {
            NetworkInfo[] infos = con.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnecting = true;
                        break;
                    }
                }
            }
        }
        if (isConnecting) {
            HashMap callback = new HashMap();
            callback.put("adSpaces", "I,RI,OpenAd,B");
            callback.put("an", "1,5");
            callback.put("openTimes",AppConfig.openTimes);
            // The request carries the ad space list, both mediation ids and AppConfig.openTimes;
            // the response goes to InitCallback, which holds this activity.
            ErrorLogger.request("init", callback, new init.InitCallback(this), MODE_NONE);
            // Read from the IS_USER_WALLPAPERS preferences file, defaulting to false when the key
            // is absent.
            AppConfig.userWallpapersSet = getSharedPreferences("IS_USER_WALLPAPERS",MODE_NONE).getBoolean("IS_USER_WALLPAPERS",false);
        } else {
            AdManager.logEvent("Network Unavailable");
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("Network Unavailable")
                    .setMessage("Please make sure you are connected to a stable network or try again later\uff0cClick 'OK' to exist.")
                    .setPositiveButton("Exit App", new ExitClickListener()).setOnDismissListener(new ExitDismissListener()).show();
            // getButton returns a button only after show(), so the color is applied afterwards.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.colorPrimary));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
