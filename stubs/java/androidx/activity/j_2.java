// Stand-in for an R8-merged lambda class of a third-party library (not served): only the members the app's code names.

package androidx.activity;

public final class j_2 {
    public static void c(j_2 lambda) {
    }
}
