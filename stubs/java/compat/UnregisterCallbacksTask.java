// Stand-in for an internal class of AndroidX Core (not served under this name): only the members the app's code names.

package compat;

import android.app.Application;

public final class UnregisterCallbacksTask implements Runnable {
    public final Application application;
    public final ActivityRecreator.RecreationCallbacks callbacks;

    public UnregisterCallbacksTask(Application application, ActivityRecreator.RecreationCallbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
