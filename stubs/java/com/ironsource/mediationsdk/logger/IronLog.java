// Stand-in for an internal class of the IronSource SDK (not served): only the members the app's code names.

package com.ironsource.mediationsdk.logger;

import android.util.Log;

public final class IronLog {
    public void verbose(String message) {
        Log.v("IronLog", message);
    }
}
