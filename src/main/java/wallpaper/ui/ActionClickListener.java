package wallpaper.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.sr.lord.krishna.R;

import ads.cache.AdManager;
import model.WallpaperItem;

/**
 * One click listener class for three jobs, chosen by action, which also sets the types of target
 * and argument: 1 dismisses the dialog (target) while the activity (argument) lives, 2 is a grid
 * cell's click (the adapter and the wallpaper), 3 closes the rate dialog (argument) of the adapter
 * (target) and counts it against the rate prompt.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final int action;

    public ActionClickListener(Object target, Object argument, int action) {
        this.target = target;
        this.argument = argument;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 1:
                dismiss((Dialog) this.target, (Activity) this.argument);
                return;
            case 2:
                WallpaperAdapter adapter = (WallpaperAdapter) this.target;
                WallpaperItem wallpaper = (WallpaperItem) this.argument;
                if (!showUnlockDialog(adapter, wallpaper)) {
                    adapter.openDetail(wallpaper);
                }
                return;
            default:
                WallpaperAdapter rateAdapter = (WallpaperAdapter) this.target;
                AdManager.logEvent("rateClose");
                rateAdapter.saveInviteCount(1);
                dismiss((Dialog) this.argument, (Activity) rateAdapter.getContext());
                return;
        }
    }

    public static void dismiss(Dialog dialog, Activity activity) {
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * The rule of DetailActivity.tryShowUnlockDialog: a wallpaper is locked until unlocked, and the
     * dialog is offered only while a rewarded ad is ready or some ad is loaded. Returns whether
     * the dialog took the click.
     */
    public static boolean showUnlockDialog(WallpaperAdapter adapter, WallpaperItem wallpaper) {
        if (!wallpaper.isLocked()) {
            return false;
        }
        if (!AdManager.isRewardReady()) {
            boolean isAdLoaded = false;
            for (int i = 0; i < AdManager.adItems.size(); i++) {
                if (614 == AdManager.adItems.get(i).status) {
                    isAdLoaded = true;
                    break;
                }
            }
            if (!isAdLoaded) {
                return false;
            }
        }
        Activity activity = (Activity) adapter.getContext();
        View layout = LayoutInflater.from(activity).inflate(R.layout.unlock_wallpaper_dialog_layout, null, false);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
        Button showBtn = (Button) layout.findViewById(R.id.btn_unlock_show);
        showBtn.setOnClickListener(new WallpaperClickListener(adapter, wallpaper, activity, dialog, showBtn));
        layout.findViewById(R.id.btn_unlock_close).setOnClickListener(new ActionClickListener(dialog, activity, 1));
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            dialog.show();
        }
        return true;
    }
}
