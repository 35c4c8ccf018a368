/*
 * Wraps an action so that, when run, a Handler on the current thread's looper runs that action
 * 3000 ms later.
 */
package wallpaper.ui;

import android.os.Handler;

public final class DelayedPost implements Runnable {
    public final Runnable action;

    public DelayedPost(Runnable action) {
        this.action = action;
    }

    @Override
    public final void run() {
        new Handler().postDelayed(action, 3000L);
    }
}
