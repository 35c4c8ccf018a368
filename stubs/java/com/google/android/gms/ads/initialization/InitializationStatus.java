// Stand-in for the Google Mobile Ads SDK (not served here): only the members the app calls; the app reads none of the status.

package com.google.android.gms.ads.initialization;

public interface InitializationStatus
{
}
