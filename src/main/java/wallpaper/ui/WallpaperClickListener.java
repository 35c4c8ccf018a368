/*
 * Handles a dialog button for one wallpaper. When a rewarded ad is ready, it registers callbacks,
 * shows the ad and closes the dialog; otherwise it shows a loading state and waits. A reward
 * stores false for the wallpaper's id in ZApplication.unlockStates, and the show callback opens
 * the detail screen through the adapter only when the wallpaper reports it is not locked.
 * AdManager counts unsuccessful presses across all listeners, and once enough have piled up the
 * wallpaper opens without an ad.
 */
package wallpaper.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.w.wp.ZApplication;

import ads.cache.AdManager;
import ads.cache.ErrorLogger;
import model.WallpaperItem;

public final class WallpaperClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final WallpaperItem wallpaper;
    public final Activity activity;
    public final AlertDialog dialog;
    public final Button button;

    public WallpaperClickListener(WallpaperAdapter adapter, WallpaperItem wallpaper, Activity activity, AlertDialog dialog, Button button) {

        this.adapter = adapter;
        this.wallpaper = wallpaper;
        this.activity = activity;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {

        if (AdManager.isRewardReady()) {
            // The show callback is stored in a static AdManager field, so the next listener to run
            // replaces it.
            AdManager.fullScreenCallback = new ad.mediation.AdManager.LoadCallback() {
                @Override
                public void onShowRequested() {
                    if (!wallpaper.isLocked()) {
                        adapter.openDetail(wallpaper);
                    } else {
                        Toast.makeText(activity, "please Watch The Full AD To unlock this wallpaper", Toast.LENGTH_LONG).show();
                    }
                }
            };
            AdManager.showRewardedAd(new ad.mediation.AdManager.RewardCallback() {
                @Override
                public void onRewarded() {
                    // The superclass handler runs before the unlock state is written.
                    super.onRewarded();
                    SharedPreferences.Editor editor = ZApplication.unlockStates.edit();
                    editor.putBoolean(String.valueOf(wallpaper.id), false);
                    editor.apply();
                    Log.d("WallpaperAdapter", "OK");
                }
            });

            try {
                // The dialog closes after the ad is requested, and only while the activity is
                // alive; errors are logged instead of thrown.
                if (dialog != null && dialog.isShowing()) {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            } catch (Exception e1) {
                ErrorLogger.log(e1);
            }
        } else {
            button.setText("Loading....");

            // The counter lives in AdManager, so presses from any listener add up: presses 1 to 3
            // wait, and the 4th resets it to 0 and opens the wallpaper.
            AdManager.unlockTries++;

            // after more than three attempts the wallpaper opens without an ad
            if (AdManager.unlockTries > 3) {
                AdManager.unlockTries = 0;
                if (dialog != null && dialog.isShowing()) {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
                adapter.openDetail(wallpaper);
            } else {
                // DelayedPost runs on the UI thread, so its Handler binds to the main looper, and
                // the wrapped runnable for the button runs there 3000 ms later.
                Runnable delayedPost = new DelayedPost(
                        new androidx.activity.d_2(button, 21));
                activity.runOnUiThread(delayedPost);
                Toast.makeText(activity, "Waiting for load an ad", Toast.LENGTH_LONG).show();
            }
        }
    }
}
