/*
 * Builds a shared static list of ad units from the config's I, RI and OpenAd sections and keeps
 * them loaded through ad.mediation.AdManager. A task on a UI-thread Handler polls one unit per
 * second in list order, requesting a load when the unit's status is 97 or a 476 load is older than
 * 20000 ms, and sends the queued id batches through ErrorLogger. Results come back through
 * dispatchAdCallback by list index, which sets a unit to 614 when loaded or back to 97.
 * tryShowScene, showAppOpenAd and showRewardedAd each show the first 614 unit of the kind they
 * want, and events go through reportAdEvent to Firebase Analytics. The static activity must be set
 * before the constructor runs.
 */
package ads.cache;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import admob.AdmobState;
import admob.AppOpenCallback;
import admob.RewardedShowTask;

import config.AppConfig;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import json.JsonConvert;
import json.JsonList;
import json.JsonMap;

import ad.mediation.BannerAd;
import ad.mediation.AdSettings;

import fan.FanState;

import util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public final class AdManager {

    /**
     * Gates only report 3 of reported and failed ids; while it is false those ids keep
     * accumulating.
     */
    public static boolean monetizeEnabled = false;

    /**
     * Read by the poll task on every tick but not assigned by the constructor, so it must point at
     * a manager before the first poll, or each tick throws and is only logged.
     */
    public static AdManager instance;
    public Handler handler;

    /**
     * Used for runOnUiThread, the Firebase Analytics instance and showing ads, so it must be
     * non-null before any of these run.
     */
    public static Activity activity;

    /**
     * A unit's position here is the index passed to the mediation layer and back into
     * dispatchAdCallback; entries are only appended, in the order I, RI, OpenAd, and a second
     * constructor call appends the config again.
     */
    public static ArrayList<AdItem> adItems = new ArrayList<AdItem>();
    public int pollIndex = 0;

    public static int reportIndex = 0;

    public static int eventIndex = 0;
    /**
     * Shown and clicked ids are sent together as report 1 on the next poll tick and then cleared.
     */
    public static ArrayList<Integer> shownIds = new ArrayList<>();
    public static ArrayList<Integer> clickedIds = new ArrayList<>();
    public static ArrayList<Integer> clickedDiverseIds = new ArrayList<>();
    /** Unlock tries made while no rewarded ad was ready; see WallpaperClickListener. */
    public static int unlockTries = 0;
    /**
     * Reported and failed ids are sent as report 3, but only while monetizeEnabled is true.
     */
    public static ArrayList<Integer> reportedIds = new ArrayList<>();
    public static ArrayList<Integer> failedIds = new ArrayList<>();

    /**
     * isRewardReady and pollAd also use the literals 11, 22 and 33 directly, so these values must
     * stay in step with them.
     */
    private final static int TYPE_INTER = 11;

    private final static int TYPE_REWARD = 22;

    private final static int TYPE_OPEN = 33;

    public static ad.mediation.AdManager.LoadCallback fullScreenCallback = null;

    /**
     * Setup Monetize
     * @param config ads configuration
     */
    public AdManager(final JsonMap config) {
        JsonMap root = config;
        try {
            Log.i("GPSDK", "Ads in:" + root.toJsonString());
            ad.mediation.AdManager.settings = root.getJsonMap("I");

            // The banner config is a fresh map holding the B section under the same key.
            BannerAd.config = new JsonMap();
            BannerAd.config.put("B", root.getJsonMap("B"));
            Log.i("GPSDK", "BannerManager.config:" + BannerAd.config.toJsonString());
            JsonList inter_list = root.getJsonMap("I").getJsonList("list");
            for (int i = 0; i < inter_list.size(); i++) {
                AdItem item = new AdItem(inter_list.getJsonMap(i), TYPE_INTER);
                Log.i("GPSDK", "add au:" + item.adUnit);
                ad.mediation.AdManager.initAds(item.adNumber);
                adItems.add(item);
            }
            JsonList reward_list = root.getJsonMap("RI").getJsonList("list");
            int j = 0;
            while (j < reward_list.size()) {
                AdItem item2 = new AdItem(reward_list.getJsonMap(j), TYPE_REWARD);
                ad.mediation.AdManager.initAds(item2.adNumber);
                Log.i("GPSDK", "add au:" + item2.adUnit);
                adItems.add(item2);
                j++;
            }
            JsonList open_list = root.getJsonMap("OpenAd").getJsonList("u");

            for (int k = 0; k < open_list.size(); k++) {
                AdItem item3 = new AdItem(open_list.getJsonMap(k), TYPE_OPEN);
                ad.mediation.AdManager.initAds(item3.adNumber);
                Log.i("GPSDK", "add au:" + item3.adUnit);
                adItems.add(item3);
            }
        } catch (Exception e) {
            // A missing or malformed section throws, ending parsing; units added before it stay
            // and polling still starts below.
            ErrorLogger.logError(e);
            e.printStackTrace();
        }
        Runnable pollTask = new Runnable() {
            @Override
            public final void run() {
                try {
                    instance.pollAd();
                    if ((shownIds.size() > 0 || clickedIds.size() > 0)) {
                        // Sends report 1 with the comma-joined shown and clicked ids, then clears
                        // both lists so the next tick starts empty.
                        ErrorLogger.sendReport("1", joinIds(shownIds), joinIds(clickedIds));
                        shownIds.clear();
                        clickedIds.clear();
                    }
                    if (monetizeEnabled && (failedIds.size() > 0 || reportedIds.size() > 0)) {
                        ErrorLogger.sendReport("3", joinIds(reportedIds), joinIds(failedIds));
                        reportedIds.clear();
                        failedIds.clear();
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                    e.printStackTrace();
                }
                // Outside the try, so the task keeps repeating every 1000 ms even after a failed
                // tick.
                handler.postDelayed(this, 1000);
            }
        };
        // The Handler is built inside runOnUiThread so it binds to the main looper; the task first
        // runs 500 ms later.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                handler = new Handler();
                handler.postDelayed(pollTask, 500);
            }
        });
    }

    /**
     * True when any rewarded unit (adType 22) has status 614, which dispatchAdCallback sets on
     * result code 100.
     */
    public static boolean isRewardReady() {
        for (int i = 0; i < adItems.size(); i++) {
            AdItem adItem = adItems.get(i);
            if (22 == adItem.adType && adItem.status == 614) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins ids with commas, for example [3, 7] gives 3,7; an empty list returns an empty string
     * before any substring is taken.
     */
    public static String joinIds(List<Integer> idList) {
        if (idList.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < idList.size(); i++) {
            sb.append(idList.get(i).toString().trim() + ",");
        }
        return sb.substring(0, sb.length() - 1).toString();
    }

    public static void logEvent(String event) {
        Bundle parameters = new Bundle();
        Log.i("GPSDK-LogEvent", event);
        logFirebaseEvent(event, parameters);
    }


    public static void logFirebaseEvent(String event, Bundle parameters) {
        Log.i("GPSDK-LogEvent", event + ":" + parameters.toString());
        try {
            // Any failure from Firebase Analytics is logged and swallowed, so callers never see
            // it.
            FirebaseAnalytics.getInstance(activity).logEvent(event, parameters);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }


    /**
     * Maps a mediation result code onto the unit at index: 100 marks it 614 and reports loaded,
     * 101 error, 103 displayed, 104 click, 105 resets it to 97 so the next poll reloads it, and
     * 106 fires fullScreenCallback once and clears it; any other code only logs.
     */
    public static void dispatchAdCallback(int status, int index, String message) {
        AdItem adItem = null;
        // A negative index means no unit, so events are reported without an and au and no status
        // changes.
        if (index >= 0) {
            adItem = adItems.get(index);
        }
        Log.i("GPSDK", "type:" + status + ",index:" + index);
        switch (status) {
            case 100:
                if (adItem != null) {
                    adItem.setStatus(614);
                }
                reportAdEvent(adItem, "loaded", message, null);
                break;
            case 101:
                reportAdEvent(adItem, "error", message, null);
                break;
            case 103:
                ErrorLogger.logInfo("adDisplayed");
                reportAdEvent(adItem, "displayed", message, null);
                break;
            case 104:
                reportAdEvent(adItem, "click", message, null);
                break;
            case 105:
                if (adItem != null) {
                    adItem.setStatus(97);
                }
                break;
            case 106:
                if (fullScreenCallback != null) {
                    fullScreenCallback.onShowRequested();
                }
                fullScreenCallback = null;
                break;
        }
    }

    /**
     * Builds a bundle of an and au from the unit, type, info, scene and the sequence number n, and
     * increments eventIndex whether or not the bundle is sent.
     */
    public static void reportAdEvent(AdItem adItem, String type, String info, String scene) {
        Bundle params = new Bundle();
        if (adItem != null) {
            params.putInt("an", adItem.adNumber);
            params.putString("au", adItem.adUnit);
            if (scene == null) {
                params.putString("scene", null);
            }
        }
        params.putString("type", type);
        params.putInt("n", eventIndex);
        if (scene == null) {
            scene = "";
        }
        if (info == null) {
            info = "";
        }
        params.putString("info", info);
        params.putString("scene", scene);
        eventIndex++;
        // Without logAllEvents only displayed events reach Firebase Analytics; the others just use
        // up a sequence number.
        if (AppConfig.logAllEvents || type == "displayed") {
            logFirebaseEvent("monetize", params);
        }
    }

    /**
     * Try to show ad for a scene
     *
     * @param scene scene name
     * @return true when ad is showing
     */
    public static boolean tryShowScene(String scene) {
        try {
            // The show request is reported before searching, whether or not a unit is then shown.
            reportAdEvent(null, "show", null, scene);
            for (int i = 0; i < adItems.size(); i++) {
                AdItem adItem = adItems.get(i);
                // Only loaded units are candidates, tried in list order, and the first match is
                // shown.
                if (614 == adItem.status) {
                    boolean foundAd = false;
                    JsonList users = new JsonList();
                    String sceneId = adItem.sceneId;
                    if (sceneId != null) {
                        // sceneId lists indexes into the scenes setting: 0,2 collects the scene
                        // names of entries 0 and 2 into users.
                        String[] sids = sceneId.split(",");
                        for (String sid : sids) {
                            JsonList scenes = ad.mediation.AdManager.settings.getJsonList("scenes");
                            int sceneIndex = Integer.parseInt(sid);
                            Object entry = scenes.list.get(sceneIndex);
                            users.addAll(entry instanceof JsonList ? (JsonList) entry
                                    : entry instanceof List ? new JsonList((List) entry) : (JsonList) JsonConvert.toJson(entry));
                        }
                        // Scene * matches any loaded unit that has a sceneId; any other scene must
                        // appear among the collected names.
                        if (!scene.equals("*")) {
                            for (int j = 0; j < users.size(); j++) {
                                if (scene.equals(ValueUtils.asString(users.get(j)))) {
                                    foundAd = true;
                                    break;
                                }
                            }
                        } else {
                            foundAd = true;
                        }
                    }
                    if (foundAd) {
                        // Returns true once the show is handed over, without waiting for it; the
                        // unit stays at 614 until a result code changes it.
                        ad.mediation.AdManager.showAd(adItem.adNumber, i);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // A bad index or number in sceneId throws, ends the search and gives false.
            ErrorLogger.logError(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Show Open ad
     */
    public static void showAppOpenAd() {
        for (int i = 0; i < adItems.size(); i++) {
            AdItem adItem = adItems.get(i);
            // Only the first loaded open unit is used and the method returns after it whether or
            // not anything was shown; only adNumber 1 has a show path, through the ad held in
            // AdmobState, and setting isShowingAd before show sends a second call meanwhile down
            // the already-showing branch.
            if (TYPE_OPEN == adItem.adType && adItem.status == 614) {
                reportAdEvent(adItem, "display", null, "");
                int adNetwork = adItem.adNumber;
                if (adNetwork == 1) {
                    if (AdmobState.isShowingAd) {
                        Log.i("ADMOD_OPEN_AD", "The app open ad is already showing.");
                    } else {
                        AppOpenAd appOpenAd = AdmobState.appOpenAd;
                        if (appOpenAd == null) {
                            Log.i("ADMOD_OPEN_AD", "The app open ad is already showing.");
                        } else {
                            appOpenAd.setFullScreenContentCallback(new AppOpenCallback(i));
                            AdmobState.isShowingAd = true;
                            AdmobState.appOpenAd.show(activity);
                        }
                    }
                }
                return;
            }
        }
        return;
    }

    /**
     * Show Reward ad
     */
    public static void showRewardedAd(ad.mediation.AdManager.RewardCallback callback) {

        // With no units configured the reward is granted at once; with units but none loaded the
        // callback is not called.
        if (adItems.size() == 0) {
            callback.onRewarded();
            return;
        }
        for (int i = 0; i < adItems.size(); i++) {
            AdItem adItem = adItems.get(i);
            if (TYPE_REWARD == adItem.adType && adItem.status == 614) {
                reportAdEvent(adItem, "display", null, "");
                int adNetwork = adItem.adNumber;
                Log.d("ZAds", "show:" + adNetwork + ",index:" + i);
                if (adNetwork != 1) {
                    // For adNumber 5 the callback is stored in AdSettings.rewardCallback before
                    // the show call.
                    if (adNetwork == 5) {
                        AdSettings.rewardCallback = callback;
                        IronSource.showRewardedVideo(AdSettings.rewardedPlacement);
                    }
                } else {
                    try {
                        // For adNumber 1 the show runs on the UI thread with the unit's index; a
                        // failure to post is reported as code 101 for that unit.
                        activity.runOnUiThread(new RewardedShowTask(i, callback));
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                        e.printStackTrace();
                        dispatchAdCallback(101, i, "Exception:" + e.toString());
                    }
                }
                return;
            }
        }
        return;
    }

    /**
     * Handles only the unit at pollIndex and advances the index in finally, so a failure on one
     * unit never stalls the rotation.
     */
    public final void pollAd() {
        boolean isReady;
        if (adItems.size() != 0 && adItems.size() - 1 >= pollIndex) {
            try {
                AdItem adItem = adItems.get(pollIndex);
                // Readiness depends on adNumber: 1 reads AdmobState.initialized, 2 and 4
                // FanState.initialized, 5 AdSettings.isEnabled(); any other number counts as not
                // ready.
                switch (adItem.adNumber) {
                    case 1:
                        try {
                            isReady = AdmobState.initialized;
                        } catch (Exception e) {
                            ErrorLogger.logError(e);
                            e.printStackTrace();
                            isReady = false;
                        }
                        break;
                    case 2:
                    case 4:
                        try {
                            isReady = FanState.initialized;
                        } catch (Exception e) {
                            ErrorLogger.logError(e);
                            e.printStackTrace();
                            isReady = false;
                        }
                        break;
                    case 5:
                        try {
                            isReady = AdSettings.isEnabled();
                        } catch (Exception e) {
                            ErrorLogger.logError(e);
                            e.printStackTrace();
                            isReady = false;
                        }
                        break;
                    default:
                        isReady = false;
                        break;
                }
                // A unit that is not ready reports initFail and calls initAds again on every visit
                // until its check passes.
                if (!isReady) {
                    reportAdEvent(adItem, "initFail", null, null);
                    ad.mediation.AdManager.initAds(adItem.adNumber);
                } else if (adItem.status == 97 || (System.currentTimeMillis() - adItem.loadStartTime > 20000 && adItem.status == 476)) {
                    Log.d("GPSDK", "i:" + pollIndex + ",au:" + adItem.adUnit + ",status:" + adItem.status + ",toLoadAt:" + (System.currentTimeMillis() - adItem.loadStartTime));
                    switch (adItem.adType) {
                        case 11:
                            ad.mediation.AdManager.loadInterstitial(adItem.adNumber, pollIndex, adItem.adUnit);
                            break;
                        case 22:
                            ad.mediation.AdManager.loadRewarded(adItem.adNumber, pollIndex, adItem.adUnit);
                            break;
                        case 33:
                            ad.mediation.AdManager.loadAppOpen(adItem.adNumber, pollIndex, adItem.adUnit);
                            break;
                    }
                    adItem.setStatus(476);
                    reportAdEvent(adItem, "load", null, null);
                }
            } catch (Exception e) {
                Log.d("GPSDK", "i:" + e.toString());
                ErrorLogger.logError(e);
            } finally {
                // With 3 units, index 2 increments to 3, past the last index 2, so it wraps to 0.
                if (++pollIndex > adItems.size() - 1) {
                    pollIndex = 0;
                }
            }
        }
    }

}
