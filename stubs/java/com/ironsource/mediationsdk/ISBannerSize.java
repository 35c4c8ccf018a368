// Stand-in for the IronSource SDK (not served here): only the members the app calls.

package com.ironsource.mediationsdk;

public class ISBannerSize
{
    public static final ISBannerSize SMART = new ISBannerSize();

    private ISBannerSize()
    {
    }
}
