// Stand-in for an internal class of AndroidX Core (not served under this name): only the members the app's code names.

package compat;

public final class ActivityUtils {
    public static int marker;
}
