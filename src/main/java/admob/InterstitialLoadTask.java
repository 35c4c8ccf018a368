/*
 * Wraps one interstitial request as a Runnable: it loads an ad for unitId with a default
 * AdRequest, using AdManager.activity as the context. On success the ad is stored under placement
 * and code 100 is dispatched; on failure codes 101, carrying the error text, and then 105 are
 * dispatched.
 */
package admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads an AdMob interstitial on the UI thread and keeps it in AdmobState.ads under placement.
 */
public final class InterstitialLoadTask implements Runnable
{
    public final int placement;
    public final String unitId;

    public InterstitialLoadTask(int placement, String unitId)
    {
        this.placement = placement;
        this.unitId = unitId;
    }

    @Override
    public void run()
    {
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(ads.cache.AdManager.activity, unitId, request, new InterstitialAdLoadCallback()
        {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd)
            {
                AdmobState.ads.put(placement, interstitialAd);
                ads.cache.AdManager.dispatchAdCallback(100, placement, null);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                // Removing here means a failed reload leaves no older ad under placement for
                // InterstitialShowTask to find.
                AdmobState.ads.remove(placement);
                ads.cache.AdManager.dispatchAdCallback(101, placement, loadAdError.toString());
                ads.cache.AdManager.dispatchAdCallback(105, placement, null);
            }
        });
    }
}
