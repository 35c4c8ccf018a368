// Stand-in for an interface of the Unity Ads SDK (not served): only the members the app's code names.

package com.unity3d.ads;

/**
 * Lists only onInitializationComplete; the Unity Ads interface also declares
 * onInitializationFailed.
 */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();
}
