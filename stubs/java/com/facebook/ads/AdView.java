// Stand-in for the Audience Network SDK (not served here): only the members the app calls; a plain, empty banner view (the app gives it no listener, so a load has no one to tell).

package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad
{
    public AdView(Context context, String placementId, AdSize adSize)
    {
        super(context);
    }

    public void loadAd()
    {
    }
}
