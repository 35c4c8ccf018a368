package com.w.wp;

import android.content.Intent;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.sr.lord.krishna.R;

import org.junit.Test;

import ad.mediation.BannerAd;
import ad.mediation.RewardedVideoListener;
import ads.cache.AdItem;
import ads.cache.AdManager;
import json.JsonMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ads: the ad manager, its poll, scenes, rewards, banners and reports. */
public class AdsTest extends AppTestBase {
    static void launchWithAdsLoaded() {
        launchHome();
        idleUntil("every ad item loaded", () -> AdManager.adItems.stream().allMatch(item -> item.status == 614));
    }

    static ad.mediation.AdManager.LoadCallback onClose(boolean[] closed) {
        return new ad.mediation.AdManager.LoadCallback() {
            @Override
            public void onShowRequested() {
                closed[0] = true;
            }
        };
    }

    @Test
    public void thePollLoadsEveryItemAndARewardedAdRewardsThenCloses() {
        launchWithAdsLoaded();
        assertTrue(AdManager.isRewardReady());
        boolean[] rewarded = {false};
        boolean[] closed = {false};
        AdManager.fullScreenCallback = onClose(closed);
        AdManager.showRewardedAd(new ad.mediation.AdManager.RewardCallback() {
            @Override
            public void onRewarded() {
                super.onRewarded();
                rewarded[0] = true;
            }
        });
        idleUntil("the reward and the close", () -> rewarded[0] && closed[0]);
    }

    @Test
    public void theMod2SceneShowsAnInterstitialAndTheCallbackRunsOnClose() {
        launchWithAdsLoaded();
        boolean[] closed = {false};
        AdManager.fullScreenCallback = onClose(closed);
        assertTrue(AdManager.tryShowScene("mod-2"));
        idleUntil("the close", () -> closed[0]);
        assertEquals(97, AdManager.adItems.get(0).status);
        assertFalse(AdManager.tryShowScene("nothing-listed"));
    }

    @Test
    public void backOnTheDetailScreenShowsTheBackDetailAdAndClosesTheScreenWithIt() {
        launchWithAdsLoaded();
        DetailActivity activity = DetailTest.openDetail(101, 1);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idleUntil("the ad's close", activity::isFinishing);
    }

    @Test
    public void unitIdsReadAgainAsOtherStringsAreStillLoadedAfterAShow() {
        launchWithAdsLoaded();
        AdItem interstitial = AdManager.adItems.get(0);
        AdItem rewarded = AdManager.adItems.get(2);
        // Equal ids in other string instances, as a config read again holds them.
        interstitial.adUnit = new String(interstitial.adUnit);
        rewarded.adUnit = new String(rewarded.adUnit);
        boolean[] closed = {false, false};
        AdManager.fullScreenCallback = onClose(closed);
        assertTrue(AdManager.tryShowScene("mod-2"));
        idleUntil("the interstitial's close", () -> closed[0]);
        AdManager.showRewardedAd(new ad.mediation.AdManager.RewardCallback() {
            @Override
            public void onRewarded() {
                closed[1] = true;
            }
        });
        idleUntil("the reward", () -> closed[1]);
        idleUntil("both loaded again", () -> interstitial.status == 614 && rewarded.status == 614);
    }

    @Test
    public void aSceneShowsOnlyAnItemWhoseScenesListIt() {
        goOffline();
        start(SplashActivity.class, new Intent());
        AdManager.instance = new AdManager(JsonMap.parse("{\"I\":{\"list\":[{\"an\":5,\"au\":\"x\",\"sceneId\":\"1\"}],"
                + "\"scenes\":[[\"mod-2\"],[\"BackDetail\"]]},\"RI\":{\"list\":[]},\"OpenAd\":{\"u\":[]},\"B\":{}}"));
        AdManager.adItems.get(0).setStatus(614);
        assertFalse(AdManager.tryShowScene("mod-2"));
        AdManager.adItems.get(0).sceneId = "1,0";
        assertTrue(AdManager.tryShowScene("mod-2"));
    }

    @Test
    public void aMissingConfigKeyKeepsTheItemsListedBeforeIt() {
        goOffline();
        start(SplashActivity.class, new Intent());
        AdManager.instance = new AdManager(JsonMap.parse("{\"I\":{\"list\":[{\"an\":5,\"au\":\"x\",\"sceneId\":\"0\"}],"
                + "\"scenes\":[[\"mod-2\"]]},\"B\":{\"u\":[]},\"OpenAd\":{\"u\":[{\"an\":1,\"au\":\"y\"}]}}"));
        assertEquals(1, AdManager.adItems.size());
        assertTrue(BannerAd.config.containsKey("B"));
    }

    @Test
    public void aFailedLoadReportsAndTheItemIsLoadedAgain() {
        launchWithAdsLoaded();
        int rewarded = 2;
        AdItem item = AdManager.adItems.get(rewarded);
        assertEquals(5, item.adNumber);
        new RewardedVideoListener(rewarded).onAdLoadFailed(new IronSourceError(509, "no fill"));
        assertEquals(97, item.status);
        idleUntil("the next load", () -> item.status == 476);
    }

    @Test
    public void aGridBannerRowGetsABannerView() {
        launchHome();
        DiverseActivity activity = GridTest.openMountains();
        ViewGroup bannerRow = GridTest.extra(activity, 3);
        assertEquals(1, bannerRow.getChildCount());
        assertTrue(bannerRow.getChildAt(0) instanceof IronSourceBannerLayout);
    }

    @Test
    public void shownAndClickedWallpapersReachTheServerAsReports() {
        launchHome();
        DiverseActivity activity = GridTest.openMountains();
        ZApplication.unlockStates.edit().putBoolean("401", false).commit();
        GridTest.cell(activity, 0, 0).findViewById(R.id.itemImage).performClick();
        idleUntil("a report of shown and clicked ids", () -> server.requests().stream().anyMatch(
                r -> r.startsWith("/report?") && r.contains("type=1") && r.contains("a=401,402,403") && r.contains("b=401")));
    }
}
