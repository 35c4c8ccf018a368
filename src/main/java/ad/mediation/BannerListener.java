/*
 * Relays IronSource banner load outcomes to the BannerCallback given at construction: a load calls
 * onLoaded and a failure calls onFailed, screen events are only logged, and clicks and leaving the
 * app are ignored.
 */
package ad.mediation;

import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public final class BannerListener implements LevelPlayBannerListener
{
    /**
     * Called without a null check, so it must be non-null.
     */
    public final AdManager.BannerCallback callback;

    public BannerListener(AdManager.BannerCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(AdInfo adInfo)
    {
        callback.onLoaded();
        Log.i("monetize-banner", "onAdLoaded");
    }

    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError)
    {
        // The callback runs before the error is logged, so a callback that throws skips the log
        // line.
        callback.onFailed();
        Log.i("monetize-banner", "onAdLoadFailed:"+ironSourceError.toString());
    }

    @Override
    public void onAdClicked(AdInfo adInfo)
    {

    }

    @Override
    public void onAdScreenPresented(AdInfo adInfo)
    {
        Log.i("monetize-banner", "onAdScreenPresented");
    }

    @Override
    public void onAdScreenDismissed(AdInfo adInfo)
    {
        Log.i("monetize-banner", "onAdScreenDismissed");
    }

    @Override
    public void onAdLeftApplication(AdInfo adInfo)
    {

    }
}
