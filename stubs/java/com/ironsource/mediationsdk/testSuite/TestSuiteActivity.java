// Stand-in for an internal class of the IronSource SDK (not served): only the members the app's code names.

package com.ironsource.mediationsdk.testSuite;

public final class TestSuiteActivity {
    public static void c(TestSuiteActivity activity) {
    }
}
