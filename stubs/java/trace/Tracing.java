// Stand-in for an internal class of AndroidX Core (not served under this name): only the members the app's code names.

package trace;

import android.os.Trace;

public final class Tracing {
    public static int level;

    public static final class Sections {
        public static void begin(String name) {
            Trace.beginSection(name);
        }

        public static void end() {
            Trace.endSection();
        }
    }
}
