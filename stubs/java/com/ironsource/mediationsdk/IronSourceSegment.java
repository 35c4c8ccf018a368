// Stand-in for the IronSource SDK (not served here): only the members the app calls; a segment only matters to a real ad server.

package com.ironsource.mediationsdk;

public class IronSourceSegment
{
    public void setCustom(String key, String value)
    {
    }
}
