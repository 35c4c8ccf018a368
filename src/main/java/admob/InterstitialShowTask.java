/*
 * Takes the interstitial for placement out of the shared map, attaches a callback that turns each
 * screen event into an AdManager.dispatchAdCallback code, and shows the ad on AdManager.activity.
 * Shown sends 103, clicked 104, dismissed 105 then 106, and a failed show 101 then 105 then 106.
 */
package admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Shows the interstitial held for placement; an ad is shown once, so it leaves AdmobState.ads here.
 */
public final class InterstitialShowTask implements Runnable
{
    public final int placement;

    public InterstitialShowTask(int placement)
    {
        this.placement = placement;
    }

    @Override
    public void run()
    {
        // remove reads and clears the entry at once, so a second run for the same placement finds
        // nothing; an entry of another ad type would fail this cast.
        InterstitialAd interstitialAd = (InterstitialAd) AdmobState.ads.remove(placement);
        if(interstitialAd == null)
        {
            // With no ad stored, the same 101 and 105 pair as a load failure is sent, without the
            // 106 that follows a failed show.
            ads.cache.AdManager.dispatchAdCallback(101, placement, "no interstitial loaded");
            ads.cache.AdManager.dispatchAdCallback(105, placement, null);
            return;
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
        {
            @Override
            public void onAdShowedFullScreenContent()
            {
                ads.cache.AdManager.dispatchAdCallback(103, placement, null);
            }

            @Override
            public void onAdClicked()
            {
                ads.cache.AdManager.dispatchAdCallback(104, placement, null);
            }

            @Override
            public void onAdDismissedFullScreenContent()
            {
                ads.cache.AdManager.dispatchAdCallback(105, placement, null);
                ads.cache.AdManager.dispatchAdCallback(106, placement, null);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError)
            {
                ads.cache.AdManager.dispatchAdCallback(101, placement, adError.toString());
                ads.cache.AdManager.dispatchAdCallback(105, placement, null);
                ads.cache.AdManager.dispatchAdCallback(106, placement, null);
            }
        });
        interstitialAd.show(ads.cache.AdManager.activity);
    }
}
