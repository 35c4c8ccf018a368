package androidx.activity;

import androidx.lifecycle.g_2;
import androidx.lifecycle.v_2;

import checks.NullChecks;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.yi;
import com.unity3d.ironsourceads.banner.BannerAdLoader;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.banners.view.ScarBannerContainer;

import timing.TimeoutTracker;

public final class h_2 implements Runnable {
    public final int a;
    public final Object b;

    public h_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ComponentActivity.f_2 reporter = (ComponentActivity.f_2) this.b;
                // The pending runnable runs once and is then cleared, so a repeat run does
                // nothing. If it throws, it stays set.
                Runnable runnable = reporter.b;
                if (runnable != null) {
                    runnable.run();
                    reporter.b = null;
                    return;
                }
                return;
            case 1:
                v_2 processOwner = (v_2) this.b;
                v_2.b_2 companion = v_2.i;
                NullChecks.checkParameter(processOwner, "this$0");
                // When counter b is zero, the paused flag c is set and ON_PAUSE is dispatched.
                if (processOwner.b == 0) {
                    processOwner.c = true;
                    processOwner.f.f(g_2.a_2.ON_PAUSE);
                }
                // ON_STOP needs both counter a at zero and c set, so it never goes out before
                // ON_PAUSE. The d flag is set only after the stop event.
                if (processOwner.a == 0 && processOwner.c) {
                    processOwner.f.f(g_2.a_2.ON_STOP);
                    processOwner.d = true;
                    return;
                }
                return;
            case 2:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.b;
                // g() is called only when g.b() reports true; otherwise the run is a no-op.
                if (firebaseMessaging.g.b()) {
                    firebaseMessaging.g();
                    return;
                }
                return;
            case 3:
                TestSuiteActivity.d((TestSuiteActivity) this.b);
                return;
            case 4:
                BannerAdLoader.b((yi) this.b);
                return;
            case 5:
                LoadOperationState.a((LoadOperationState) this.b);
                return;
            case 6:
                ScarBannerContainer.a((ScarBannerContainer) this.b);
                return;
            default:
                TimeoutTracker.onTimeout((TimeoutTracker) this.b);
                return;
        }
    }
}
