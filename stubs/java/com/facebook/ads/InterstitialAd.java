// Stand-in for the Audience Network SDK (not served here): only the members the app calls; behaves like a network with fill.

package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad
{
    private InterstitialAdListener listener;
    private boolean adLoaded = false;

    public InterstitialAd(Context context, String placementId)
    {
    }

    private static void post(Runnable task)
    {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig()
    {
        return new InterstitialAdLoadConfigBuilder();
    }

    /**
     * Always fills on the next main-looper turn; the real SDK loads over the network and can call
     * onError.
     */
    public void loadAd(InterstitialLoadAdConfig config)
    {
        listener = config.listener;
        post(() -> {
            adLoaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded()
    {
        return adLoaded;
    }

    /**
     * Shows nothing; dismissal follows display at once, unlike a real ad, which waits for the
     * user.
     */
    public boolean show()
    {
        if (!adLoaded) {
            return false;
        }
        adLoaded = false;
        final InterstitialAdListener shownListener = listener;
        if (shownListener != null) {
            post(() -> shownListener.onInterstitialDisplayed(this));
            post(() -> shownListener.onInterstitialDismissed(this));
        }
        return true;
    }

    public static class InterstitialAdLoadConfigBuilder
    {
        private InterstitialAdListener listener;

        private InterstitialAdLoadConfigBuilder()
        {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener)
        {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build()
        {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static class InterstitialLoadAdConfig
    {
        private final InterstitialAdListener listener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener)
        {
            this.listener = listener;
        }
    }
}
