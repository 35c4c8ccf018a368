// Stand-in for an internal class of the IronSource SDK (not served): only the members the app's code names.

package com.ironsource;

public final class yi {
}
