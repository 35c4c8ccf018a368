// Stand-in for an internal class of Firebase Cloud Messaging (not served): only the members the app's code names.

package messaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ProxyNotifications {
    public static void configure(Context context, boolean enabled, TaskCompletionSource<Void> completion) {
        completion.setResult(null);
    }
}
