// Stand-in for an internal class of the Vungle SDK (not served): only the members the app's code names.

package vungle;

public final class InterstitialAdWrapper {
}
