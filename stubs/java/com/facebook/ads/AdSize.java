// Stand-in for the Audience Network SDK (not served here): only the members the app calls.

package com.facebook.ads;

public class AdSize
{
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();

    private AdSize()
    {
    }
}
