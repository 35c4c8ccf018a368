/*
 * Logs a reviewCanceled event through AdManager when the review task it listens to is canceled.
 */
package com.w.wp;

import ads.cache.AdManager;

import com.google.android.gms.tasks.OnCanceledListener;

public final class ReviewCanceledListener implements OnCanceledListener {
    @Override
    public final void onCanceled() {
        AdManager.logEvent("reviewCanceled");
    }
}
