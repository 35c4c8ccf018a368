// Stand-in for an internal class of Firebase Installations (not served): only the members the app's code names.

package installations;

public final class InstallationsManager {
    public static final Object lock = new Object();

    public void refresh(boolean forceRefresh) {
    }
}
