package ads.cache;

import networks.AdNetworks;

/**
 * Runs the stored show callback's completion when posted to a thread or handler.
 */
public final class CallbackRunnable implements Runnable {

    public final AdNetworks.ShowCallback callback;

    @Override
    public final void run() {
        callback.onShowComplete();
    }

    public CallbackRunnable(AdNetworks.ShowCallback callback) {
        this.callback = callback;
    }
}
