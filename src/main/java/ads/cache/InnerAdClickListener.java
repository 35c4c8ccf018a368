/*
 * Handles a tap by opening a dialog that names appName and offers its store listing. Choosing OK
 * posts a click log with the config's id, then dismisses the dialog, and only that dismissal logs
 * innerAdClickS2 and starts the market intent for packageName; the close button just dismisses.
 * Showing and dismissing are skipped once the activity is finishing or destroyed, and
 * innerAdClickS1 is logged only when the dialog is actually shown.
 */
package ads.cache;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import callbacks.PostCallback;

import com.sr.lord.krishna.R;

import json.JsonMap;

import java.util.HashMap;

public final class InnerAdClickListener implements View.OnClickListener {
    public final View anchor;
    public final String appName;
    public final String packageName;
    public final JsonMap adConfig;
    public final Bundle logParams;
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        // Inflated with the anchor's context and no parent, since the dialog supplies the window
        // it attaches to.
        View dialogView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.inner_ad_dialog_layout, null, false);
        Dialog dialog = new AlertDialog.Builder(anchor.getContext()).setView(dialogView).create();

        Button okButton = dialogView.findViewById(R.id.btn_inner_ok);
        TextView textView = dialogView.findViewById(R.id.inner_ad_text);

        String adText = "Enjoyed this wallpaper?\n\n Get more like it! \n\n Download [" + appName + "] app on Google Play.";
        textView.setText(adText);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    Uri marketUri = Uri.parse("market://details?id=" + packageName);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    // Restricted to the com.android.vending package, so the market link is handled
                    // by that app only.
                    marketIntent.setPackage("com.android.vending");
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("clickIds", adConfig.getString("id"));
                    params.put("g", 2);
                    // The click is posted before the dialog closes, with the config's id as
                    // clickIds and g set to 2.
                    ErrorLogger.post("ctr-log", params, new PostCallback(), 0);

                    if (dialog != null) {
                        // The listener is set only here, so closing through the close button
                        // before OK never opens the store.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                AdManager.logFirebaseEvent("innerAdClickS2", logParams);
                                activity.startActivity(marketIntent);
                            }
                        });
                        // If the activity is finishing or destroyed, nothing is dismissed here, so
                        // this click does not open the store.
                        if (!activity.isFinishing() && !activity.isDestroyed() && dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // A failure building the intent or posting the log is logged and the dialog
                    // stays open.
                    ErrorLogger.logError(e);
                }
            }
        });

        View closeButton = dialogView.findViewById(R.id.btn_inner_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        if (!activity.isFinishing() && !activity.isDestroyed() && dialog != null) {
            dialog.show();
            AdManager.logFirebaseEvent("innerAdClickS1", logParams);
        }
    }

    public InnerAdClickListener(View view, String appName, String packageName, JsonMap adConfig, Bundle logParams, Activity activity) {
        this.anchor = view;
        this.appName = appName;
        this.packageName = packageName;
        this.adConfig = adConfig;
        this.logParams = logParams;
        this.activity = activity;
    }
}
