// Stand-in for an internal class of AndroidX AppCompat (not served under this name): only the members the app's code names.

package appcompat;

public final class PanelPresenter {
    public void refresh() {
    }

    public void close(boolean allMenus) {
    }
}
