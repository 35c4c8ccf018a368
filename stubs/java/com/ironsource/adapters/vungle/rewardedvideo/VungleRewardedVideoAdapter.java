// Stand-in for an internal class of the IronSource SDK (not served): only the members the app's code names.

package com.ironsource.adapters.vungle.rewardedvideo;

import vungle.RewardedAdWrapper;

public final class VungleRewardedVideoAdapter {
    public static void a(RewardedAdWrapper ad) {
    }
}
