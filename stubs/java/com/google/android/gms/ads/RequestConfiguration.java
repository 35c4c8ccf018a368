// Stand-in for the Google Mobile Ads SDK (not served here): only the members the app calls.

package com.google.android.gms.ads;

public class RequestConfiguration
{
    private RequestConfiguration()
    {
    }

    public static class Builder
    {
        public RequestConfiguration build()
        {
            return new RequestConfiguration();
        }
    }
}
