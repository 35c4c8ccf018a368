/*
 * Covers the splash screen's two branches. Online, the splash sends an init request to the stub
 * server, and the answer sets up ads, config and promotions before home opens. Offline, it shows a
 * dialog whose button ends the splash. A third test shows how the screen size sets the thumbnail
 * size.
 */
package com.w.wp;

import android.app.AlertDialog;
import android.content.Intent;

import com.sr.lord.krishna.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ads.cache.AdManager;
import ads.cache.InnerAdHelper;
import config.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen's two branches. */
public class StartTest extends AppTestBase {
    @Test
    public void withNetworkTheInitAnswerSetsUpTheAppAndOpensHome() {
        // The network is up by default, so the splash sends init and waits for the stub server's
        // answer before starting home.
        SplashActivity splash = start(SplashActivity.class, new Intent());
        Intent next = nextStarted();

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNotNull(AdManager.instance);
        // The init answer lists five ad items, and the answer also sets review mode 2 and turns
        // promotions on.
        assertEquals(5, AdManager.adItems.size());
        assertEquals(2, AppConfig.reviewMode);
        assertTrue(InnerAdHelper.enabled);
        // The server records each request as path plus query, so the test finds the init call by
        // its prefix and the ad spaces it asked for.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/init?") && r.contains("adSpaces=I,RI,OpenAd,B")));
    }

    @Test
    public void withoutNetworkTheDialogsButtonEndsTheSplash() {
        // With no active network the splash skips init and shows the unavailable dialog.
        goOffline();
        SplashActivity splash = start(SplashActivity.class, new Intent());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Network Unavailable", shadowOf(dialog).getTitle().toString());
        assertFalse(splash.isFinishing());
        // The dialog's positive button takes the app's primary colour.
        assertEquals(splash.getColor(R.color.colorPrimary), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The splash ends on the looper after the click, not during it, so the test waits.
        idleUntil("the splash to finish", splash::isFinishing);
    }

    @Test
    public void thumbnailSizeFollowsTheShortSide() {
        goOffline();
        // The default screen leaves the preset 180 unchanged.
        ZApplication.thumbnailSize = 180;
        start(SplashActivity.class, new Intent());
        assertEquals(180, ZApplication.thumbnailSize);

        RuntimeEnvironment.setQualifiers("w1920dp-h1080dp");
        start(SplashActivity.class, new Intent());
        // A 1920 by 1080 screen records 1920 as its long side and gives a thumbnail size of 360.
        assertEquals(1920, ZApplication.screenLongSide);
        assertEquals(360, ZApplication.thumbnailSize);

        // The size is set back to 180 first, so the 240 below can only come from the new 600-wide
        // screen, not from the 360 before.
        ZApplication.thumbnailSize = 180;
        RuntimeEnvironment.setQualifiers("w600dp-h1000dp");
        start(SplashActivity.class, new Intent());
        assertEquals(240, ZApplication.thumbnailSize);
    }
}
