package com.w.wp;

import android.content.DialogInterface;

import ads.cache.AdManager;

/**
 * The close button of the save-failed dialog: the dialog closes itself, this only records it.
 */
public final class SaveFailClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No dismiss here: an AlertDialog button closes the dialog itself after this listener
        // runs.
        AdManager.logEvent("detailDownloadFailClose");
    }
}
