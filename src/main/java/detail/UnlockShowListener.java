package detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import ads.cache.AdManager;

import com.w.wp.DetailActivity;
import com.w.wp.ZApplication;

import wallpaper.ui.ActionClickListener;

/**
 * The show button of the detail screen's unlock dialog: with a rewarded ad ready it plays it, and
 * the reward unlocks the wallpaper; otherwise it asks the user to wait for an ad.
 */
public final class UnlockShowListener implements View.OnClickListener {
    public final DetailActivity activity;
    public final Activity context;
    public final AlertDialog dialog;

    public UnlockShowListener(DetailActivity activity, Activity context, AlertDialog dialog) {
        this.activity = activity;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!AdManager.isRewardReady()) {
            Toast.makeText(context, "Waiting for load an ad", Toast.LENGTH_LONG).show();
            return;
        }
        final String id = String.valueOf(activity.wallpaper.id);
        AdManager.fullScreenCallback = new ad.mediation.AdManager.LoadCallback() {
            @Override
            public void onShowRequested() {
                if (activity.wallpaper.isLocked()) {
                    Toast.makeText(context, "please Watch The Full AD To unlock this wallpaper", Toast.LENGTH_LONG).show();
                }
            }
        };
        AdManager.showRewardedAd(new ad.mediation.AdManager.RewardCallback() {
            @Override
            public void onRewarded() {
                super.onRewarded();
                ZApplication.unlockStates.edit().putBoolean(id, false).apply();
            }
        });
        ActionClickListener.dismiss(dialog, context);
    }
}
