// Stand-in for the Audience Network SDK (not served here): only the members the app calls; the app reads nothing from an Ad.

package com.facebook.ads;

public interface Ad
{
}
