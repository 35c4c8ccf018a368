// Stand-in for the Google Mobile Ads SDK (not served here): only the members the app calls; behaves like a network with fill.

package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAd
{
    private FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd()
    {
    }

    private static void post(Runnable task)
    {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Always delivers an ad on the next main-looper turn and never calls onAdFailedToLoad, unlike
     * the real SDK, which loads over the network.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback)
    {
        post(() -> loadCallback.onAdLoaded(new AppOpenAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback)
    {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity)
    {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            post(() -> callback.onAdShowedFullScreenContent());
            post(() -> callback.onAdDismissedFullScreenContent());
        }
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd>
    {
    }
}
