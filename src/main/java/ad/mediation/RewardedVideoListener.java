/*
 * Turns IronSource rewarded-video events into integer codes for
 * ads.cache.AdManager.dispatchAdCallback and, on a reward, also runs AdSettings.rewardCallback.
 * The codes are 100 when ready, 103 on open, 104 on click, 105 on reward, and 106 then 105 on
 * close. A load failure sends 101 with the error text, then 105. A show failure sends 101 with the
 * error text, then 100.
 */
package ad.mediation;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;


/**
 * Forwards IronSource rewarded events to ads.cache.AdManager with the placement set at construction
 * rather than the SDK Placement.
 */
public final class RewardedVideoListener implements LevelPlayRewardedVideoManualListener
{
    /**
     * Set once, when AdManager first binds a rewarded unit, so every event carries that placement.
     */
    public final int placement;

    public RewardedVideoListener(int placement)
    {
        this.placement = placement;
    }

    @Override
    public void onAdReady(AdInfo adInfo)
    {
        ads.cache.AdManager.dispatchAdCallback(100, placement,null);
    }

    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError)
    {
        ads.cache.AdManager.dispatchAdCallback(101, placement,ironSourceError.toString());
        ads.cache.AdManager.dispatchAdCallback(105, placement,null);
    }

    @Override
    public void onAdOpened(AdInfo adInfo)
    {
        ads.cache.AdManager.dispatchAdCallback(103, placement,null);
    }

    @Override
    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo)
    {
        ads.cache.AdManager.dispatchAdCallback(101, placement,ironSourceError.toString());
        ads.cache.AdManager.dispatchAdCallback(100, placement,null);
    }

    @Override
    public void onAdClicked(Placement placement, AdInfo adInfo)
    {
        // The SDK's Placement parameter shadows this field, so this.placement is needed to send
        // the integer one.
        ads.cache.AdManager.dispatchAdCallback(104, this.placement,null);
    }

    @Override
    public void onAdRewarded(Placement placement, AdInfo adInfo)
    {
        ads.cache.AdManager.dispatchAdCallback(105, this.placement,null);
        // Read when the reward arrives, so a callback stored after loading still runs; a null
        // value skips it, while 105 is sent either way.
        AdManager.RewardCallback callback = AdSettings.rewardCallback;
        if(callback != null)
        {
            callback.onRewarded();
        }
    }

    @Override
    public void onAdClosed(AdInfo adInfo)
    {
        ads.cache.AdManager.dispatchAdCallback(106, placement,null);
        ads.cache.AdManager.dispatchAdCallback(105, placement,null);
    }
}
