/*
 * Takes the rewarded ad for index out of the shared map, attaches a callback that turns each
 * screen event into an AdManager.dispatchAdCallback code, and shows the ad on AdManager.activity.
 * Shown sends 103, clicked 104, dismissed 105 then 106, and a failed show 101 then 105 then 106.
 * The reward itself travels on a separate path, through the listener given to show.
 */
package admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Shows the rewarded ad held for the item at index; the earned reward goes to callback. An ad is
 * shown once, so it leaves AdmobState.ads here.
 */
public final class RewardedShowTask implements Runnable
{
    public final int index;
    public final ad.mediation.AdManager.RewardCallback callback;

    public RewardedShowTask(int index, ad.mediation.AdManager.RewardCallback callback)
    {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // index is the map key, the same key that RewardedLoadTask stores under as placement;
        // remove clears it at once, so the ad can be shown only once.
        RewardedAd rewardedAd = (RewardedAd) AdmobState.ads.remove(index);
        if(rewardedAd == null)
        {
            // With no ad stored, 101 and 105 are sent without the 106 that follows a failed show.
            ads.cache.AdManager.dispatchAdCallback(101, index, "no rewarded ad loaded");
            ads.cache.AdManager.dispatchAdCallback(105, index, null);
            return;
        }
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback()
        {
            @Override
            public void onAdShowedFullScreenContent()
            {
                ads.cache.AdManager.dispatchAdCallback(103, index, null);
            }

            @Override
            public void onAdClicked()
            {
                ads.cache.AdManager.dispatchAdCallback(104, index, null);
            }

            @Override
            public void onAdDismissedFullScreenContent()
            {
                ads.cache.AdManager.dispatchAdCallback(105, index, null);
                ads.cache.AdManager.dispatchAdCallback(106, index, null);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError)
            {
                ads.cache.AdManager.dispatchAdCallback(101, index, adError.toString());
                ads.cache.AdManager.dispatchAdCallback(105, index, null);
                ads.cache.AdManager.dispatchAdCallback(106, index, null);
            }
        });
        // callback.onRewarded runs only when the SDK reports an earned reward, apart from the
        // dismiss codes, so closing early sends 105 and 106 without a reward.
        rewardedAd.show(ads.cache.AdManager.activity, new OnUserEarnedRewardListener()
        {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem)
            {
                callback.onRewarded();
            }
        });
    }
}
