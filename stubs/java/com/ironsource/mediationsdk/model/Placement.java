// Stand-in for the IronSource SDK (not served here): the placement type of its rewarded listener; the app reads none of it.

package com.ironsource.mediationsdk.model;

public class Placement
{
}
