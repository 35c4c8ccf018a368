// Stand-in for an internal class of Firebase Cloud Messaging (not served): only the members the app's code names.

package messaging;

import android.content.Intent;

public final class ServiceBinding {
    public static final class BindRequest {
        public Intent intent;

        public void finish() {
        }
    }
}
