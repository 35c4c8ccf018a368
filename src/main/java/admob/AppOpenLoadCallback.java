package admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps a loaded app-open ad for AdManager and reports the load result for the item at placement.
 */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback
{
    public final int placement;

    public AppOpenLoadCallback(int placement)
    {
        this.placement = placement;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd)
    {
        // The ad is stored before 100 is dispatched, so it is already available when the item is
        // told it loaded.
        AdmobState.appOpenAd = appOpenAd;
        AdmobState.appOpenLoading = false;
        ads.cache.AdManager.dispatchAdCallback(100, placement, null);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
        // Cleared on failure as well as on success.
        AdmobState.appOpenLoading = false;
        // 105 puts the item back to idle so the poller requests a new ad.
        ads.cache.AdManager.dispatchAdCallback(101, placement, loadAdError.toString());
        ads.cache.AdManager.dispatchAdCallback(105, placement, null);
    }
}
