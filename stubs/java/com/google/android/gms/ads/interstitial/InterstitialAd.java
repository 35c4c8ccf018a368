// Stand-in for the Google Mobile Ads SDK (not served here): only the members the app calls; behaves like a network with fill.

package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd
{
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd()
    {
    }

    private static void post(Runnable task)
    {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback)
    {
        post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback)
    {
        fullScreenContentCallback = callback;
    }

    /**
     * Shows nothing: showed and dismissed are posted back to back, where a real ad stays up until
     * closed.
     */
    public void show(Activity activity)
    {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            post(() -> callback.onAdShowedFullScreenContent());
            post(() -> callback.onAdDismissedFullScreenContent());
        }
    }
}
