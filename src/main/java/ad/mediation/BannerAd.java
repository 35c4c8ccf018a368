/*
 * Builds one banner view per instance from the static config map, taking the network and unit id
 * from the first entry of the chosen banner configuration. A constructor picks that configuration.
 * createBanner then creates the view, starts its load and caches it in container, so later calls
 * return the same view.
 */
package ad.mediation;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import json.JsonList;
import json.JsonMap;

public final class BannerAd {
    /**
     * Must be assigned before any constructor runs; if it is null, the lookup throws, the
     * exception is printed and caught, and bannerConfig stays null.
     */
    public static JsonMap config;

    public JsonMap bannerConfig;
    /**
     * Stays null when no banner could be made, so createBanner tries again on the next call.
     */
    public ViewGroup container = null;

    public BannerAd()
    {
        try {
            if (config.containsKey("B")) {
                bannerConfig = config.getJsonMap("B");
            }
        } catch (Exception ignored) {ignored.printStackTrace();}
    }
    /**
     * Example: index 3 with adUnit "X" selects config["X"]["3"]; if either key is missing,
     * bannerConfig stays null and createBanner returns null.
     */
    public BannerAd(int index,String adUnit) {
        try {
            if (config.containsKey(adUnit) && config.getJsonMap(adUnit).containsKey("" + index)) {
                bannerConfig = config.getJsonMap(adUnit).getJsonMap("" + index);
            }
        } catch (Exception ignored) {ignored.printStackTrace();}
    }

    public View getBanner() {
        return createBanner(new DefaultBannerCallback());
    }

    public View createBanner(AdManager.BannerCallback callback) {
        if(container == null)
        {
            JsonList unitConfig;
            if(bannerConfig!=null) {
                unitConfig = this.bannerConfig.getJsonList("u");
                if (unitConfig.size() > 0) {
                    Log.i("monetize-banner", bannerConfig.toJsonString());
                    // Only the first unit entry is used; any later entries are ignored.
                    JsonMap unitItem = (JsonMap) unitConfig.get(0);
                    int unitNetwork = unitItem.getInt("an");
                    String adUnit = unitItem.getString("au");
                    Log.i("BannerView", "an:" + unitNetwork + ",au:" + adUnit);
                    // 2 and 4: Audience Network banner, 5: IronSource banner
                    switch (unitNetwork) {
                        case 2:
                        case 4: {
                            // Loaded without a listener, so the callback passed in is never called
                            // for Audience Network banners.
                            AdView adView = new AdView(ads.cache.AdManager.activity, adUnit, AdSize.BANNER_HEIGHT_90);
                            adView.loadAd();
                            container = adView;
                            break;
                        }
                        case 5: {
                            IronSourceBannerLayout adView = IronSource.createBanner(ads.cache.AdManager.activity, ISBannerSize.SMART);
                            adView.setLevelPlayBannerListener(new BannerListener(callback));
                            IronSource.loadBanner(adView, adUnit);
                            Log.i("monetize-banner", "loadBanner:"+adUnit);
                            container = adView;
                            break;
                        }
                    }
                }
            }
        }
        return container;
    }
    public static final class DefaultBannerCallback extends AdManager.BannerCallback {
        @Override
        public void onFailed() {//no action on failed load

        }

        @Override
        public void onLoaded() {
        }
    }
}
