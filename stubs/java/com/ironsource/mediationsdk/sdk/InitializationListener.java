// Stand-in for the IronSource SDK (not served here): only the members the app calls.

package com.ironsource.mediationsdk.sdk;

public interface InitializationListener
{
    void onInitializationComplete();
}
