// Stand-in for an internal class of the Vungle SDK (not served): only the members the app's code names.

package vungle;

public final class AdController {
    public static void start(AdController controller) {
    }

    public static void finish(AdController controller) {
    }
}
