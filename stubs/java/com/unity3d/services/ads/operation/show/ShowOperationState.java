// Stand-in for an internal class of the Unity Ads SDK (not served): only the members the app's code names.

package com.unity3d.services.ads.operation.show;

public final class ShowOperationState {
    public static void c(ShowOperationState state) {
    }
}
