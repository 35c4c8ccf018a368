// Stand-in for an internal class of AndroidX WorkManager (not served): only the members the app's code names.

package workers;

import work.WorkItem;

public final class WorkRunnable implements Runnable {
    public final WorkItem item;
    public final int kind;

    public WorkRunnable(WorkItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
