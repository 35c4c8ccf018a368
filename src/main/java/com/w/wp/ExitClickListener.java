package com.w.wp;

import android.content.DialogInterface;

/**
 * The exit button of the splash screen's no-network dialog: closing the dialog exits through
 * ExitDismissListener.
 */
public final class ExitClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only dismisses; the exit happens in the dismiss listener, so any other way of closing
        // the dialog exits as well.
        dialog.dismiss();
    }
}
