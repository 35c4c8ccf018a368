/*
 * Turns IronSource interstitial events into integer codes for
 * ads.cache.AdManager.dispatchAdCallback: 100 when ready, 103 on open, 104 on click, and 105
 * followed by 106 on close. A load or show failure sends 101 with the error text, followed by 100.
 * A successful show sends nothing.
 */
package ad.mediation;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;


/**
 * Forwards IronSource interstitial events to ads.cache.AdManager as codes tagged with the placement
 * given at construction.
 */
public final class InterstitialListener implements LevelPlayInterstitialListener
{
    /**
     * Fixed for the listener's lifetime, and because AdManager registers this listener only on the
     * first interstitial load, every event carries that first call's placement.
     */
    public final int placement;

    public InterstitialListener(int placement)
    {
        this.placement = placement;
    }

    @Override
    public void onAdReady(AdInfo adInfo)
    {
        ads.cache.AdManager.dispatchAdCallback(100, placement, null);
    }

    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError)
    {
        ads.cache.AdManager.dispatchAdCallback(101, placement, ironSourceError.toString());
        ads.cache.AdManager.dispatchAdCallback(100, placement, null);
    }

    @Override
    public void onAdOpened(AdInfo adInfo)
    {
        ads.cache.AdManager.dispatchAdCallback(103, placement, null);
    }

    @Override
    public void onAdShowSucceeded(AdInfo adInfo)
    {

    }

    @Override
    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo)
    {
        ads.cache.AdManager.dispatchAdCallback(101, placement, ironSourceError.toString());
        ads.cache.AdManager.dispatchAdCallback(100, placement, null);
    }

    @Override
    public void onAdClicked(AdInfo adInfo)
    {
        ads.cache.AdManager.dispatchAdCallback(104, placement, null);
    }

    @Override
    public void onAdClosed(AdInfo adInfo)
    {
        ads.cache.AdManager.dispatchAdCallback(105, placement, null);
        ads.cache.AdManager.dispatchAdCallback(106, placement, null);
    }
}
