package admob;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.HashMap;

/**
 * Shared AdMob state: whether the SDK is ready, the loaded interstitial and rewarded ads by
 * placement, and the single app-open ad with its loading and showing flags.
 */
public final class AdmobState
{
    // Set only by AdmobInitListener once the SDK reports that initialisation is complete.
    public static boolean initialized = false;

    /**
     * Keyed by placement; holds an InterstitialAd or a RewardedAd, which the show tasks cast back
     * and remove.
     */
    public static HashMap<Integer, Object> ads = new HashMap<>();

    public static AppOpenAd appOpenAd = null;

    /**
     * Cleared by AppOpenLoadCallback on both success and failure.
     */
    public static boolean appOpenLoading = false;

    public static boolean isShowingAd = false;
}
