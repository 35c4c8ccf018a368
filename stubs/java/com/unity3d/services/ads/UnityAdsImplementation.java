// Stand-in for an internal class of the Unity Ads SDK (not served): only the members the app's code names.

package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsTokenListener;

public final class UnityAdsImplementation {
    public static void a(IUnityAdsTokenListener listener) {
    }
}
