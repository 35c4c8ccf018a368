/*
 * Handles the rate button of the rate dialog: it closes the dialog, then asks the review API for a
 * review flow and hands the result to a ReviewFlowListener built from the adapter and the manager.
 * The only constructor fixes the action code at 0. The other branch treats the stored object as a
 * show callback, closes the dialog and runs that callback on the UI thread of AdManager.activity.
 */
package wallpaper.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import ads.cache.AdManager;
import ads.cache.CallbackRunnable;
import review.ReviewFlowListener;

public final class RateClickListener implements View.OnClickListener {
    public final Object adapter;
    public final AlertDialog dialog;
    public final Activity activity;
    public final int action;

    public RateClickListener(WallpaperAdapter adapter, AlertDialog dialog, Activity activity) {
        this.action = 0;
        this.adapter = adapter;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                WallpaperAdapter adapter = (WallpaperAdapter) this.adapter;
                Dialog dialog = this.dialog;
                Activity act = this.activity;

                AdManager.logEvent("rateToGooglePlay");
                if (dialog != null) {
                    try {
                        if (dialog.isShowing()) {
                            // The dialog is dismissed only while the activity is alive, and errors
                            // here are swallowed so the review request below still runs.
                            if (!act.isFinishing() && !act.isDestroyed()) {
                                dialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                // starts the in-app review flow
                Context context = adapter.getContext();
                Context applicationContext = context.getApplicationContext();
                // The application context is used when present, and the adapter's own context is
                // the fallback when it is null.
                Context reviewContext = applicationContext != null ? applicationContext : context;
                ReviewManager reviewManager = ReviewManagerFactory.create(reviewContext);
                // The request completes asynchronously, and the listener receives the finished
                // task later.
                reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(adapter, reviewManager, 1));
                return;
            default:
                Dialog dialog2 = this.dialog;

                Activity act2 = activity;
                ad.mediation.AdManager.ShowCallback callback = (ad.mediation.AdManager.ShowCallback) this.adapter;
                try {
                    if (dialog2 != null && dialog2.isShowing() && !act2.isDestroyed() && !act2.isFinishing()) {
                        dialog2.dismiss();
                    }
                    // Errors from the dismissal or from posting the callback are swallowed.
                    AdManager.activity.runOnUiThread(new CallbackRunnable(callback));
                } catch (Exception e2) {
                }
                return;
        }
    }
}
