// Stand-in for the IronSource SDK (not served here): the ad information type of its listeners; the app reads none of it.

package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo
{
}
