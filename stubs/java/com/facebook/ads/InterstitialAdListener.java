// Stand-in for the Audience Network SDK (not served here): only the members the app calls: the interstitial listener the app implements.

package com.facebook.ads;

public interface InterstitialAdListener
{
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
