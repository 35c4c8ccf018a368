// Stand-in for an internal class of Google Analytics for Firebase measurement (not served): only the members the app's code names.

package com.google.android.gms.measurement.internal;

import android.util.Log;

public final class zzgk {
    private final Logger logger = new Logger();

    public Logger zzay() {
        return logger;
    }

    public static final class Logger {
        private final Channel verbose = new Channel();

        public Channel zzj() {
            return verbose;
        }
    }

    public static final class Channel {
        public void zza(String message) {
            Log.v("FA", message);
        }
    }
}
