// Stand-in for the IronSource SDK (not served here): only the members the app calls; behaves like a network with fill.

package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

/**
 * Every load succeeds here, with no network and no onAdLoadFailed. Showing a loaded ad only posts
 * opened, then shown or rewarded, then closed, back to back on the main thread to a set listener,
 * and nothing appears. In the IronSource SDK, loads can fail and an ad stays on screen until the
 * user closes it.
 */
public class IronSource
{
    public enum AD_UNIT
    {
        REWARDED_VIDEO,
        INTERSTITIAL,
        BANNER
    }

    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoManualListener rewardedListener;
    private static boolean interstitialReady = false;
    private static boolean rewardedAvailable = false;

    private static void post(Runnable task)
    {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Init without a listener does nothing in this stub, while the SDK starts initialising here.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits)
    {
    }

    public static void init(Activity activity, String appKey, InitializationListener listener, AD_UNIT... adUnits)
    {
        post(() -> listener.onInitializationComplete());
    }

    public static void setSegment(IronSourceSegment segment)
    {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener)
    {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener)
    {
        rewardedListener = listener;
    }

    public static boolean isInterstitialReady()
    {
        return interstitialReady;
    }

    public static void loadInterstitial()
    {
        post(() -> {
            interstitialReady = true;
            if (interstitialListener != null) {
                interstitialListener.onAdReady(new AdInfo());
            }
        });
    }

    public static void showInterstitial(String placementName)
    {
        final LevelPlayInterstitialListener listener = interstitialListener;
        if (!interstitialReady) {
            if (listener != null) {
                post(() -> listener.onAdShowFailed(new IronSourceError(509, "No ads to show"), new AdInfo()));
            }
            return;
        }
        interstitialReady = false;
        if (listener != null) {
            post(() -> listener.onAdOpened(new AdInfo()));
            post(() -> listener.onAdShowSucceeded(new AdInfo()));
            post(() -> listener.onAdClosed(new AdInfo()));
        }
    }

    public static boolean isRewardedVideoAvailable()
    {
        return rewardedAvailable;
    }

    public static void loadRewardedVideo()
    {
        post(() -> {
            rewardedAvailable = true;
            if (rewardedListener != null) {
                rewardedListener.onAdReady(new AdInfo());
            }
        });
    }

    public static void showRewardedVideo(String placementName)
    {
        final LevelPlayRewardedVideoManualListener listener = rewardedListener;
        if (!rewardedAvailable) {
            if (listener != null) {
                post(() -> listener.onAdShowFailed(new IronSourceError(509, "No ads to show"), new AdInfo()));
            }
            return;
        }
        rewardedAvailable = false;
        if (listener != null) {
            post(() -> listener.onAdOpened(new AdInfo()));
            post(() -> listener.onAdRewarded(new Placement(), new AdInfo()));
            post(() -> listener.onAdClosed(new AdInfo()));
        }
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size)
    {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout ironSourceBannerLayout, String placementName)
    {
        post(() -> {
            LevelPlayBannerListener listener = ironSourceBannerLayout.getLevelPlayBannerListener();
            if (listener != null) {
                listener.onAdLoaded(new AdInfo());
            }
        });
    }
}
