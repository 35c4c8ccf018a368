package fan;

import com.facebook.ads.InterstitialAd;

import java.util.HashMap;

/**
 * Shared Audience Network state: whether the SDK was initialised and one reusable interstitial per
 * placement.
 */
public final class FanState
{
    public static boolean initialized = false;

    public static HashMap<Integer, InterstitialAd> interstitials = new HashMap<>();
}
