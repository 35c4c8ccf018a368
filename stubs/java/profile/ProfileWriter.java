// Stand-in for an internal class of AndroidX ProfileInstaller (not served): only the members the app's code names.

package profile;

import android.content.Context;

public final class ProfileWriter {
    /**
     * Empty; AndroidX ProfileInstaller writes the profile here.
     */
    public static void write(Context context) {
    }
}
