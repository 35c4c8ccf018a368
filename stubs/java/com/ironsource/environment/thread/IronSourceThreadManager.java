// Stand-in for an internal class of the IronSource SDK (not served): only the members the app's code names.

package com.ironsource.environment.thread;

import java.util.concurrent.CountDownLatch;

public final class IronSourceThreadManager {
    public static void c(CountDownLatch latch) {
        latch.countDown();
    }
}
