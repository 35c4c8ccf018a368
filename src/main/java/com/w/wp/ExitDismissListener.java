package com.w.wp;

import android.content.DialogInterface;

import ads.cache.AdManager;

/**
 * However the no-network dialog closes, the app has nothing to show, so the splash screen
 * (AdManager's current activity) finishes.
 */
public final class ExitDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // AdManager.activity must still be the splash screen when the dialog closes.
        AdManager.activity.finish();
    }
}
