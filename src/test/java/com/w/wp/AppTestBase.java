package com.w.wp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.ironsource.mediationsdk.IronSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ad.mediation.AdSettings;
import admob.AdmobState;
import ads.cache.AdManager;
import ads.cache.InnerAdHelper;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the stub server on the app's configured port, with the app's statics
 * reset, and helps to follow the app from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by every test class in the run; it is started once and never stopped, so later
     * classes reuse the same server.
     */
    public static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Only the first class to run starts the server, because the field is static and survives
        // between classes.
        if (server == null) {
            server = new StubServer(8808);
            server.start();
        }
    }

    @Before
    public void resetStatics() {
        // These statics would otherwise carry ads, counts, caches and load flags from one test
        // into the next.
        AdManager.adItems.clear();
        AdManager.instance = null;
        AdManager.fullScreenCallback = null;
        AdManager.shownIds.clear();
        AdManager.clickedIds.clear();
        AdManager.unlockTries = 0;
        InnerAdHelper.locationCache.clear();
        InnerAdHelper.adIndex = 0;
        // The networks' state lives as long as the process; each test starts the app anew.
        AdSettings.interstitialInit = false;
        AdSettings.rewardedInit = false;
        AdmobState.ads.clear();
        AdmobState.appOpenAd = null;
        AdmobState.appOpenLoading = false;
        AdmobState.isShowingAd = false;
        // These fields are set by name. If the fields are renamed, this fails when the test runs,
        // not when it compiles.
        ReflectionHelpers.setStaticField(IronSource.class, "interstitialReady", false);
        ReflectionHelpers.setStaticField(IronSource.class, "rewardedAvailable", false);
    }

    /**
     * Runs the main looper, its clock 100 ms a step, until the condition holds; the server answers
     * meanwhile on real threads. Gives up after 15 seconds.
     */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // That is 500 steps of 100 ms, 50 s of looper time. The real time is about 500 × 30 ms =
        // 15 s, plus the time spent idling.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The looper clock is fake, so this real pause is what gives the server threads
                // time to answer.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // Each call takes the intent off Robolectric's queue, so every call returns a different
        // started activity. The array carries the value out of the lambda.
        idleUntil("a started activity", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Takes the device off the network, so the splash screen sends no init request. */
    public static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setDefaultNetworkActive(false);
    }

    /** Starts the app from its splash screen and follows it to the filled home screen. */
    public static HomeActivity launchHome() {
        start(SplashActivity.class, new Intent());
        Intent home = nextStarted();
        // A null component means the splash did not name an activity class to go to.
        assertNotNull(home.getComponent());
        HomeActivity activity = start(HomeActivity.class, home);
        // Rows appear only after the home data has come back from the server.
        idleUntil("home rows", () -> activity.listView.getChildCount() > 0);
        return activity;
    }
}
