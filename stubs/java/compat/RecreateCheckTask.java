// Stand-in for an internal class of AndroidX Core (not served under this name): only the members the app's code names.

package compat;

public final class RecreateCheckTask implements Runnable {
    public final ActivityRecreator.RecreationCallbacks callbacks;
    public final Object token;

    public RecreateCheckTask(ActivityRecreator.RecreationCallbacks callbacks, Object token) {
        this.callbacks = callbacks;
        this.token = token;
    }

    /**
     * Empty; AndroidX stores the token in the callbacks.
     */
    @Override
    public void run() {
    }
}
