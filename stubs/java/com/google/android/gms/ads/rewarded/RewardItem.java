// Stand-in for the Google Mobile Ads SDK (not served here): only the members the app calls; the app reads none of the reward.

package com.google.android.gms.ads.rewarded;

public interface RewardItem
{
}
