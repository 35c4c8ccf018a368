// Stand-in for an internal class of the IronSource SDK (not served): only the members the app's code names.

package com.ironsource.lifecycle;

public final class b_2 {
    public static void d(b_2 tracker) {
    }
}
