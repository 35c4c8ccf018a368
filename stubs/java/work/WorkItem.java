// Stand-in for an internal class of AndroidX WorkManager (not served): only the members the app's code names.

package work;

import java.util.concurrent.Executor;

public final class WorkItem {
    public Executor executor;
}
