/*
 * Holds the IronSource state that AdManager's load paths share: an enabled gate, an init flag and
 * bound unit id for each ad type, and the reward callback that RewardedVideoListener runs.
 */
package ad.mediation;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;

import startup.StartupListeners;

public final class AdSettings
{
    /**
     * Must not be set to null, because isEnabled unboxes it.
     */
    public static Boolean enabled = false;
    public static Boolean interstitialInit = false;
    public static String interstitialPlacement = null;
    public static Boolean rewardedInit = false;
    public static String rewardedPlacement = null;
    public static AdManager.RewardCallback rewardCallback = null;

    public static boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Tags the user segment with a custom ad_mode value before initializing the banner unit,
     * passing StartupListeners.ironSourceInit as the init listener.
     */
    public static void initSdk()
    {
        IronSourceSegment segment = new IronSourceSegment();
        segment.setCustom("ad_mode", "m2");
        IronSource.setSegment(segment);
        Log.i("is-admode", "m2");
        IronSource.init(ads.cache.AdManager.activity, "YOUR_IRONSOURCE_APP_KEY", StartupListeners.ironSourceInit, IronSource.AD_UNIT.BANNER);
    }
}
