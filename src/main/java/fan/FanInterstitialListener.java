package fan;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Forwards Audience Network interstitial events to AdManager, tagged with the placement given at
 * construction.
 */
public final class FanInterstitialListener implements InterstitialAdListener
{
    public final int placement;

    public FanInterstitialListener(int placement)
    {
        this.placement = placement;
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        ads.cache.AdManager.dispatchAdCallback(100, placement, null);
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        // 105 puts the item back to idle so the poller requests a new ad.
        ads.cache.AdManager.dispatchAdCallback(101, placement, adError.getErrorCode() + ":" + adError.getErrorMessage());
        ads.cache.AdManager.dispatchAdCallback(105, placement, null);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad)
    {
        ads.cache.AdManager.dispatchAdCallback(103, placement, null);
    }

    @Override
    public void onAdClicked(Ad ad)
    {
        ads.cache.AdManager.dispatchAdCallback(104, placement, null);
    }

    @Override
    public void onLoggingImpression(Ad ad)
    {

    }

    @Override
    public void onInterstitialDismissed(Ad ad)
    {
        ads.cache.AdManager.dispatchAdCallback(105, placement, null);
        ads.cache.AdManager.dispatchAdCallback(106, placement, null);
    }
}
