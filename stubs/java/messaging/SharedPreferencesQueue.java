// Stand-in for an internal class of Firebase Cloud Messaging (not served): only the members the app's code names.

package messaging;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public final class SharedPreferencesQueue {
    public final ArrayDeque<String> queue = new ArrayDeque<>();
    public SharedPreferences preferences;
    public String queueName;
    public String separator;
}
