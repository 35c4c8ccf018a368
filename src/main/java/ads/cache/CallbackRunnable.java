/*
 * Wraps a ShowCallback so its onShowComplete can run wherever a Runnable is accepted.
 */
package ads.cache;


public final class CallbackRunnable implements Runnable {

    public final ad.mediation.AdManager.ShowCallback callback;

    @Override
    public final void run() {
        callback.onShowComplete();
    }

    public CallbackRunnable(ad.mediation.AdManager.ShowCallback callback) {
        this.callback = callback;
    }
}
