package fan;

import com.facebook.ads.InterstitialAd;

/**
 * Shows the Audience Network interstitial kept for placement; its listener reports the rest.
 */
public final class FanShowTask implements Runnable
{
    public final int placement;

    public FanShowTask(int placement)
    {
        this.placement = placement;
    }

    @Override
    public void run()
    {
        InterstitialAd interstitialAd = FanState.interstitials.get(placement);
        if(interstitialAd == null || !interstitialAd.isAdLoaded())
        {
            ads.cache.AdManager.dispatchAdCallback(101, placement, "no interstitial loaded");
            ads.cache.AdManager.dispatchAdCallback(105, placement, null);
            return;
        }
        interstitialAd.show();
    }
}
