// Stand-in for an internal class of the Unity Ads SDK (not served): only the members the app's code names.

package com.unity3d.ironsourceads.interstitial;

import com.ironsource.yi;

public final class InterstitialAdLoader {
    public static void b(yi request) {
    }
}
