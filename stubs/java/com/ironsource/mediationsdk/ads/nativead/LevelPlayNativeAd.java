// Stand-in for an internal class of the IronSource SDK (not served): only the members the app's code names.

package com.ironsource.mediationsdk.ads.nativead;

public final class LevelPlayNativeAd {
    public static void d(LevelPlayNativeAd ad) {
    }
}
