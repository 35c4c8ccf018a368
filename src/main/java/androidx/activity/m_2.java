/*
 * Adapts either a Kotlin no-argument function or a Runnable to the platform back-invoked callback,
 * chosen by an integer code fixed at construction.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class m_2 implements OnBackInvokedCallback {
    public final int a;
    public final Object b;

    public m_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void onBackInvoked() {
        // Code 0 expects a Function0 and throws if it is null; any other code runs the target as a
        // Runnable.
        switch (this.a) {
            case 0:
                Function0 onBackInvoked = (Function0) this.b;
                Intrinsics.checkNotNullParameter(onBackInvoked, "$onBackInvoked");
                onBackInvoked.invoke();
                return;
            default:
                ((Runnable) this.b).run();
                return;
        }
    }
}
