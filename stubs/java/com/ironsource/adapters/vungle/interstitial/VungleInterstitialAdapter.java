// Stand-in for an internal class of the IronSource SDK (not served): only the members the app's code names.

package com.ironsource.adapters.vungle.interstitial;

import vungle.InterstitialAdWrapper;

public final class VungleInterstitialAdapter {
    public static void a(InterstitialAdWrapper ad) {
    }
}
