/*
 * Routes ad requests from the app to one of three mediation SDKs chosen by an integer id: 1 for
 * AdMob, 4 for Audience Network and 5 for IronSource, with each method handling only some of them.
 * AdMob work is posted as tasks to the UI thread of ads.cache.AdManager.activity. Audience Network
 * interstitials are cached per placement in FanState. IronSource is gated by AdSettings, which
 * remembers the single unit id bound to each ad type. Outcomes reach callers later as integer
 * codes through ads.cache.AdManager.dispatchAdCallback, keyed by placement.
 */
package ad.mediation;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ironsource.mediationsdk.IronSource;

import admob.AdmobInitListener;
import admob.AdmobState;
import admob.AppOpenLoadCallback;
import admob.InterstitialLoadTask;
import admob.InterstitialShowTask;
import admob.RewardedLoadTask;
import json.JsonMap;
import ads.cache.ErrorLogger;
import fan.FanInterstitialListener;
import fan.FanShowTask;
import fan.FanState;

import static ads.cache.AdManager.activity;
import static ads.cache.AdManager.dispatchAdCallback;

public final class AdManager
{
    public static JsonMap settings;

    /**
     * Incremented once per showAd call, whatever the id and whether anything was actually shown.
     */
    public static int showCount = 0;

    /**
     * Epoch milliseconds, set by initAds and showAd; RewardCallback.onRewarded can set it to a
     * time in the future.
     */
    public static long lastShowTime;

    /**
     * showAd resets it to zero on every call.
     */
    public static int shownInRow = 0;

    // mediation ids: 1 = AdMob, 4 = Audience Network, 5 = IronSource
    public static void initAds(int id)
    {
        // An SDK exception is logged and swallowed, and lastShowTime is then left unchanged
        // because the assignment after the switch is skipped.
        try
        {
            switch (id)
            {
                case 1:
                    // Skipped when AdmobState.initialized is already true; this method does not
                    // set that flag itself.
                    if(!AdmobState.initialized)
                    {
                        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

                        MobileAds.setRequestConfiguration(requestConfiguration);
                        Log.d("AdmobSDK", "init");

                        MobileAds.initialize(activity, new AdmobInitListener());
                    }
                    break;
                case 4:
                    // The flag is set right after initialize returns, so a repeated call for id 4
                    // does nothing.
                    if(!FanState.initialized)
                    {
                        AudienceNetworkAds.initialize(activity);
                        FanState.initialized = true;
                        Log.d("MMAds", "FB-INIT");
                    }
                    break;
                case 5:
                    // Initializes IronSource for the banner unit only and has no guard here; the
                    // interstitial and rewarded units are initialized separately by the load
                    // methods.
                    AdSettings.initSdk();
                    break;
            }
            // Reached for any id, including ones no case handles, so lastShowTime is reset to the
            // initialization time.
            lastShowTime = System.currentTimeMillis();
        }
        catch(Exception ex)
        {
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Results come back later through ads.cache.AdManager.dispatchAdCallback; 101 reports a failure
     * together with its text.
     */
    public static void loadInterstitial(int mediation, int placement, String unitId)
    {
        switch (mediation)
        {
            case 1:
            {
                // Failures here are logged as well as reported, unlike the Audience Network branch
                // below, which only reports them.
                try {
                    activity.runOnUiThread(new InterstitialLoadTask(placement, unitId));
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                    ex.printStackTrace();
                    dispatchAdCallback(101, placement, "Exception:" + ex.toString());
                }
                break;
            }
            case 4:
            {
                try {
                    // One InterstitialAd is created lazily per placement and reused afterwards, so
                    // the unit id only matters on the first call for that placement.
                    if (FanState.interstitials.get(placement) == null) {
                        Log.d("MMAds", "new InterstitialAd");
                        InterstitialAd ad = new InterstitialAd(activity, unitId);
                        FanState.interstitials.put(placement, ad);
                    }
                    // An ad that is already loaded is reported as 100 at once instead of being
                    // loaded again; the map values are cast because the map is untyped.
                    if (((InterstitialAd) FanState.interstitials.get(placement)).isAdLoaded()) {
                        dispatchAdCallback(100, placement, null);
                    } else {
                        InterstitialAd ad = (InterstitialAd) FanState.interstitials.get(placement);
                        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new FanInterstitialListener(placement)).build());
                    }
                } catch (Exception ex) {
                    // Reported without logging and without the "Exception:" prefix used by the
                    // AdMob branch.
                    dispatchAdCallback(101, placement, ex.toString());
                }
                break;
            }
            case 5:
                // When IronSource is disabled the request is dropped and no code is sent back.
                if(AdSettings.isEnabled()) {
                    // IronSource keeps a single interstitial listener, so only the first unit id
                    // is accepted.
                    if (!AdSettings.interstitialInit||(unitId.equals(AdSettings.interstitialPlacement))) {
                        // Example: a first call with unit "A" and placement 2 binds the listener
                        // to placement 2; a later call with "B" does nothing, and a later call
                        // with "A" and placement 3 loads again, but its events still carry
                        // placement 2.
                        if(!AdSettings.interstitialInit) {
                            AdSettings.interstitialPlacement = unitId;
                            IronSource.setLevelPlayInterstitialListener(new InterstitialListener(placement));
                            IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
                            AdSettings.interstitialInit = true;
                        }
                        // A ready interstitial is not reloaded, and no code is sent for that case,
                        // unlike the Audience Network branch.
                        if (!IronSource.isInterstitialReady()) {
                            IronSource.loadInterstitial();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Only AdMob is handled. At most one app-open load runs at a time, and none starts while
     * AdmobState.appOpenAd still holds an ad; the loading flag is set before the request so that a
     * repeated call in the meantime is ignored, and this method never clears it.
     */
    public static void loadAppOpen(int mediation, int placement, String unitId) {
        switch (mediation) {
            case 1:
                if (!AdmobState.appOpenLoading && AdmobState.appOpenAd == null) {
                    AdmobState.appOpenLoading = true;
                    AdRequest request = new AdRequest.Builder().build();
                    AppOpenAd.load(activity, unitId, request, 1, new AppOpenLoadCallback(placement));
                }
                break;
        }
    }

    /**
     * After the switch, lastShowTime is stamped and showCount incremented on every call, even when
     * the id is unhandled or IronSource has nothing ready.
     */
    public static void showAd(int mediation, int placement) {
        shownInRow = 0;
        Log.d("ZAds","show:"+mediation+",index:"+placement);
        switch (mediation) {
            case 1:
            {
                try {
                    activity.runOnUiThread(new InterstitialShowTask(placement));
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                    ex.printStackTrace();
                    dispatchAdCallback(101, placement, "Exception:" + ex.toString());
                }
                break;
            }
            case 4:
            {
                try {
                    activity.runOnUiThread(new FanShowTask(placement));
                } catch (Exception ex) {}
                break;
            }
            case 5:
            {
                // Shows under the unit id bound by loadInterstitial, passed as the placement name;
                // when nothing is ready, nothing is shown and no code is sent.
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial(AdSettings.interstitialPlacement);
                }
                break;
            }
        }
        lastShowTime = System.currentTimeMillis();
        ++showCount;
    }

    /**
     * Handles AdMob and IronSource only; Audience Network has no rewarded path, so id 4 does
     * nothing.
     */
    public static void loadRewarded(int mediation, int placement, String unitId)
    {
        switch (mediation) {
            case 1:
            {
                try {
                    activity.runOnUiThread(new RewardedLoadTask(placement, unitId));
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                    ex.printStackTrace();
                    dispatchAdCallback(101, placement, "Exception:" + ex.toString());
                }
                break;
            }
            case 5:
                if(AdSettings.isEnabled())
                {
                    // Uses the same single-binding rule as the interstitial path.
                    if(!AdSettings.rewardedInit||(unitId.equals(AdSettings.rewardedPlacement)))
                    {
                        // As with interstitials, the first call fixes both the unit id and the
                        // placement that RewardedVideoListener reports, and calls with a different
                        // unit id are dropped.
                        if(!AdSettings.rewardedInit)
                        {
                            AdSettings.rewardedPlacement=unitId;
                            IronSource.setLevelPlayRewardedVideoManualListener(new RewardedVideoListener(placement));
                            IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO);
                            AdSettings.rewardedInit=true;
                        }
                        if (!IronSource.isRewardedVideoAvailable()) {
                            IronSource.loadRewardedVideo();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Receives IronSource banner load results through BannerListener; Audience Network banners
     * never call it.
     */
    public static abstract class BannerCallback
    {
        public abstract void onLoaded();
        public abstract void onFailed();
    }
    public static abstract class ShowCallback
    {
        public abstract void onShowComplete();
    }
    public static abstract class LoadCallback
    {
        public abstract void onShowRequested();
    }
    /**
     * Run by RewardedVideoListener.onAdRewarded when it is stored in AdSettings.rewardCallback.
     */
    public static abstract class RewardCallback
    {
        public void onRewarded() {
            Log.d("OnEarnedReward","setLastShowTime");
            // Example: a reward at time T leaves lastShowTime at T+10000, which is 10 s later than
            // showAd would have set it.
            lastShowTime = System.currentTimeMillis() + 10000;
        }
    }
}
