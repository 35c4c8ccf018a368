package ad.mediation;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import core.AdHub;

/**
 * Forwards IronSource rewarded events to AdHub, tagged with the placement given at construction
 * rather than the SDK Placement.
 */
public final class RewardedVideoListener implements LevelPlayRewardedVideoManualListener
{
    public final int placement;

    public RewardedVideoListener(int placement)
    {
        this.placement = placement;
    }

    @Override
    public void onAdReady(AdInfo adInfo)
    {
        AdHub.dispatchAdCallback(100, placement,null);
    }

    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError)
    {
        AdHub.dispatchAdCallback(101, placement,ironSourceError.toString());
        // The load-failure path sends 105, unlike the interstitial listener, which sends 100.
        AdHub.dispatchAdCallback(105, placement,null);
    }

    @Override
    public void onAdOpened(AdInfo adInfo)
    {
        AdHub.dispatchAdCallback(103, placement,null);
    }

    @Override
    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo)
    {
        AdHub.dispatchAdCallback(101, placement,ironSourceError.toString());
        AdHub.dispatchAdCallback(100, placement,null);
    }

    @Override
    public void onAdClicked(Placement placement, AdInfo adInfo)
    {
        AdHub.dispatchAdCallback(104, this.placement,null);
    }

    @Override
    public void onAdRewarded(Placement placement, AdInfo adInfo)
    {
        // The reward callback is read from AdSettings when the reward fires, so a later
        // reassignment takes effect.
        AdHub.dispatchAdCallback(105, this.placement,null);
        AdManager.RewardCallback callback = AdSettings.rewardCallback;
        if(callback != null)
        {
            callback.onRewarded();
        }
    }

    @Override
    public void onAdClosed(AdInfo adInfo)
    {
        AdHub.dispatchAdCallback(106, placement,null);
        // Close sends 106 and then 105, the reverse of the interstitial close order.
        AdHub.dispatchAdCallback(105, placement,null);
    }
}
