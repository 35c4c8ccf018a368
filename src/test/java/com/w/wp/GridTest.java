/*
 * Drives the category screen through the whole app. Each test first launches home through the
 * splash, so the stub server's init answer fills the ad and promotion state. It then opens the
 * Mountains category directly, with the same params bundle a home tap sends. The helpers build
 * rows straight from the adapter. Clicks on those rows start activities or show dialogs that
 * Robolectric records, and the tests read them back through nextStarted and ShadowDialog. The
 * tests cover opening an unlocked wallpaper, unlocking through the rewarded ad, repeated tries
 * with no ad, the rate row and the promotion rows.
 */
package com.w.wp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sr.lord.krishna.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import ads.cache.AdManager;
import ads.cache.InnerAdHelper;
import model.WallpaperItem;
import wallpaper.ui.WallpaperClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category screen: the grid, unlock, rate row and promotions. */
public class GridTest extends AppTestBase {
    /** Opens category 3 of the stub data ("Mountains", 12 wallpapers: 4 rows). */
    static DiverseActivity openMountains() {
        // The id and DiverseDataIndex differ because the index is the category's place in the home
        // data and the id is its own. In HomeTest, Flowers is second, with index 1 and id 2.
        Bundle params = new Bundle();
        params.putInt("id", 4);
        params.putInt("homeDataIndex", 0);
        params.putInt("DiverseDataIndex", 3);
        params.putString("name", "Mountains");
        Intent intent = new Intent().putExtra("params", params);
        DiverseActivity activity = start(DiverseActivity.class, intent);
        // The rows are filled only after the screen's data arrives, so the test waits for list
        // children before touching the adapter.
        idleUntil("grid rows", () -> activity.listView.getChildCount() > 0);
        return activity;
    }

    /**
     * Asks the adapter for a fresh row with no view to recycle, so any row can be reached whether
     * or not it is laid out. Each call inflates a new, detached row. R.id.row holds that row's
     * cells.
     */
    static View cell(DiverseActivity activity, int row, int cell) {
        View rowView = activity.adapter.getView(row, null, activity.listView);
        return ((ViewGroup) rowView.findViewById(R.id.row)).getChildAt(cell);
    }

    /**
     * R.id.afterContent is the slot under a row's cells, where the rate row or the promotions are
     * added. It is empty on a plain row.
     */
    static ViewGroup extra(DiverseActivity activity, int row) {
        return activity.adapter.getView(row, null, activity.listView).findViewById(R.id.afterContent);
    }

    @Test
    public void theGridShowsThreeToARowAndOpensAnUnlockedWallpaper() {
        launchHome();
        DiverseActivity activity = openMountains();
        assertEquals("Mountains", ((TextView) activity.findViewById(R.id.diverseName)).getText().toString());
        assertEquals(4, activity.adapter.getCount());
        assertEquals(View.GONE, cell(activity, 0, 0).findViewById(R.id.tipsView).getVisibility());
        assertEquals(View.VISIBLE, cell(activity, 0, 2).findViewById(R.id.tipsView).getVisibility());

        // A false value under the wallpaper id marks it unlocked; the rewarded test below ends
        // with the same value. So this tap goes straight to the detail screen with no dialog.
        ZApplication.unlockStates.edit().putBoolean("401", false).commit();
        cell(activity, 0, 0).findViewById(R.id.itemImage).performClick();
        Intent next = nextStarted();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped wallpaper travels serialized inside the params bundle, so its id shows which
        // cell was opened.
        WallpaperItem opened = (WallpaperItem) next.getBundleExtra("params").getSerializable("wallPaper");
        assertEquals(401, opened.id);
    }

    @Test
    public void aLockedWallpaperIsUnlockedByWatchingTheRewardedAd() {
        launchHome();
        // Waits for a rewarded ad before opening the grid, because the lock dialog's button needs
        // one ready to show.
        idleUntil("a rewarded ad", AdManager::isRewardReady);
        DiverseActivity activity = openMountains();
        // Removing the key makes 402 count as locked, so the tap shows the unlock dialog instead
        // of opening.
        ZApplication.unlockStates.edit().remove("402").commit();

        cell(activity, 0, 1).findViewById(R.id.itemImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The stub rewarded ad posts showed, reward and dismissed in turn. The reward stores false
        // for 402, and the wallpaper then opens.
        dialog.findViewById(R.id.btn_unlock_show).performClick();
        Intent next = nextStarted();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ZApplication.unlockStates.getBoolean("402", true));
    }

    @Test
    public void withNoAdEachTryWaitsAndTheFourthOpensTheWallpaper() {
        launchHome();
        DiverseActivity activity = openMountains();
        // With the ad list emptied, the listener has nothing to show, so every try takes the
        // waiting path.
        AdManager.adItems.clear();
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        Button button = new Button(activity);
        WallpaperItem wallpaper = activity.adapter.getItem(0);
        // The listener is built by hand with its own dialog and button, so the button's label can
        // be read after each try.
        WallpaperClickListener listener = new WallpaperClickListener(activity.adapter, wallpaper, activity, dialog, button);
        // Tries one to three each show a toast and set the label to "Loading....". The label comes
        // back after three seconds of looper time, and nothing opens.
        for (int i = 0; i < 3; i++) {
            listener.onClick(button);
            assertEquals("Waiting for load an ad", ShadowToast.getTextOfLatestToast());
            assertEquals("Loading....", button.getText().toString());
            shadowOf(activity.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            assertEquals("WATCH AN AD TO UNLOCK", button.getText().toString());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // The fourth try opens the wallpaper with no ad and sets the try count back to 0.
        listener.onClick(button);
        assertEquals(DetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, AdManager.unlockTries);
    }

    @Test
    public void theRateRowOpensTheReviewOrTheStoreAndItsDialogCloses() {
        launchHome();
        DiverseActivity activity = openMountains();
        // Row 0 gets no extra content, while row 2 carries the rate row.
        assertEquals(0, extra(activity, 0).getChildCount());
        View rate = extra(activity, 2).findViewById(R.id.rate_us_btn);

        rate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Closing the dialog raises inviteCount to 1.
        dialog.findViewById(R.id.btn_rate_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, activity.adapter.inviteCount);

        rate.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        // No review service runs here, so the request fails and the store page opens.
        Intent store = nextStarted();
        assertEquals("market://details?id=com.sr.lord.krishna", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        // After the rate button, the count is past 5, and a rebuilt row 2 no longer carries the
        // rate row.
        assertTrue(activity.adapter.inviteCount > 5);
        assertEquals(0, extra(activity, 2).getChildCount());
    }

    @Test
    public void theRateRowStaysOnTheFirstRowThatShowedIt() {
        launchHome();
        DiverseActivity activity = openMountains();
        // Setting -1 clears the remembered row. Building row 2 then claims it, row 4 gets none,
        // and row 2 keeps it when it is built again.
        activity.adapter.reviewRowPosition = -1;
        assertEquals(1, extra(activity, 2).getChildCount());
        assertEquals(0, extra(activity, 4).getChildCount());
        assertEquals(1, extra(activity, 2).getChildCount());
    }

    @Test
    public void promotionRowsShowThreeAppsAndAConfirmedTapLogsAndOpensTheStore() {
        launchHome();
        DiverseActivity activity = openMountains();
        // Row 1 carries the promotion strip, with three apps in it.
        LinearLayout promotions = extra(activity, 1).findViewById(R.id.inner_ad_row);
        assertEquals(3, promotions.getChildCount());

        // The second app in the strip is Daily Quotes, id 32. Tapping it asks for confirmation
        // before anything opens.
        promotions.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.inner_ad_text)).getText().toString().contains("[Daily Quotes]"));
        dialog.findViewById(R.id.btn_inner_ok).performClick();
        Intent store = nextStarted();
        assertTrue(store.getDataString().startsWith("market://details?id=com.example.two&referrer=utm_source%3Dinner"));
        // The click log is sent on the server's own thread, and its query may come in either
        // order, so both forms are accepted while the test waits.
        idleUntil("the click log", () -> server.requests().contains("/ctr-log?clickIds=32&g=2")
                || server.requests().contains("/ctr-log?g=2&clickIds=32"));
    }

    @Test
    public void promotionsWrapAroundTheirList() {
        launchHome();
        String[] ids = new String[5];
        for (int i = 0; i < 5; i++) {
            // Before each test the base class sets the promotion index to 0. Five calls over four
            // promotions therefore give 31 to 34 and then 31 again.
            ids[i] = InnerAdHelper.nextInnerAd().getString("id");
        }
        assertEquals("31,32,33,34,31", String.join(",", ids));
    }
}
