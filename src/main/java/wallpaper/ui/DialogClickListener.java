/*
 * Handles clicks for two uses, chosen by the action code. Code 0 treats the target as a
 * WallpaperAdapter and opens a rate dialog whose rate button starts the review flow and whose
 * close button goes to ActionClickListener. Any other code treats the target as an AlertDialog and
 * closes it. The activity is the context for inflating the dialog and is checked before
 * dismissing.
 */
package wallpaper.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.sr.lord.krishna.R;

import ads.cache.AdManager;

public final class DialogClickListener implements View.OnClickListener {
    public final Object target;
    public final Activity activity;
    public final int action;

    public DialogClickListener(Object target, Activity activity, int action) {
        this.action = action;
        this.target = target;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                // opens the rate-us dialog
                WallpaperAdapter adapter = (WallpaperAdapter) target;
                Activity act = activity;

                AdManager.logEvent("rateShowClick");
                View dialogView = LayoutInflater.from(act)
                        .inflate(R.layout.rate_us_dialog_layout, null, false);

                AlertDialog dialog = new AlertDialog.Builder(act).setView(dialogView).create();

                dialogView.findViewById(R.id.btn_rate).setOnClickListener(
                        new RateClickListener(adapter, dialog, act));

                // The close button uses action 3 of ActionClickListener with the same adapter and
                // dialog.
                dialogView.findViewById(R.id.btn_rate_close).setOnClickListener(new ActionClickListener(adapter, dialog, 3));

                dialog.show();
                return;
            default:
                // The cast expects an AlertDialog target with any code other than 0; a null target
                // is skipped.
                Dialog dialog2 = (AlertDialog) target;
                Activity act2 = activity;

                if (dialog2 != null) {
                    try {
                        if (dialog2.isShowing()) {
                            // Dismissal is skipped once the activity is finishing or destroyed,
                            // and any exception thrown while checking or dismissing is swallowed.
                            if (!act2.isDestroyed() && !act2.isFinishing()) {
                                dialog2.dismiss();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                return;
        }
    }
}
