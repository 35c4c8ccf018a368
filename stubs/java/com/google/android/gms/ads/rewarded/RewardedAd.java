// Stand-in for the Google Mobile Ads SDK (not served here): only the members the app calls; behaves like a network with fill.

package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd
{
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd()
    {
    }

    private static void post(Runnable task)
    {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback)
    {
        post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback)
    {
        fullScreenContentCallback = callback;
    }

    /**
     * Always grants the reward, posted between showed and dismissed, with nothing shown; the real
     * SDK grants it only when the user earns it.
     */
    public void show(Activity activity, OnUserEarnedRewardListener userEarnedRewardListener)
    {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            post(() -> callback.onAdShowedFullScreenContent());
        }
        post(() -> userEarnedRewardListener.onUserEarnedReward(new RewardItem() {}));
        if (callback != null) {
            post(() -> callback.onAdDismissedFullScreenContent());
        }
    }
}
