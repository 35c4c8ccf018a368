package admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Reports the app-open ad's screen events for the item at index; once the ad is gone it is
 * dropped, so the next load can fetch a new one.
 */
public final class AppOpenCallback extends FullScreenContentCallback
{
    public final int index;

    public AppOpenCallback(int index)
    {
        this.index = index;
    }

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
        // Both flags are reset before 105 and 106 go out, so anything those dispatches trigger
        // finds no ad and no show in progress.
        AdmobState.appOpenAd = null;
        AdmobState.isShowingAd = false;
        ads.cache.AdManager.dispatchAdCallback(105, index, null);
        ads.cache.AdManager.dispatchAdCallback(106, index, null);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        AdmobState.appOpenAd = null;
        AdmobState.isShowingAd = false;
        // A failed show ends like a dismissal, preceded by 101 carrying the error text.
        ads.cache.AdManager.dispatchAdCallback(101, index, adError.toString());
        ads.cache.AdManager.dispatchAdCallback(105, index, null);
        ads.cache.AdManager.dispatchAdCallback(106, index, null);
    }
}
