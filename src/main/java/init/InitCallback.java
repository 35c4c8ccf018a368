package init;

import android.app.Activity;
import android.content.Intent;

import ads.cache.AdManager;
import ads.cache.InnerAdHelper;

import com.w.wp.HomeActivity;

import config.AppConfig;

import core.ResultCallback;

import json.JsonMap;

/**
 * Handles the init answer: builds the AdManager from "ads", fills AppConfig from "config" and
 * "home", sets up the inner promotions from "inner", then opens the home screen in place of the
 * splash screen.
 */
public final class InitCallback extends ResultCallback {
    public final Activity activity;

    public InitCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JsonMap result) {
        AdManager.instance = new AdManager(result.getJsonMap("ads"));
        AppConfig.apply(result.getJsonMap("config"));
        AppConfig.homeData = result.getJsonList("home");

        JsonMap inner = result.getJsonMap("inner");
        InnerAdHelper.enabled = inner.getBoolean("enabled");
        InnerAdHelper.config = inner.getJsonMap("config");
        InnerAdHelper.params = inner.getJsonMap("params");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
            }
        });
    }
}
