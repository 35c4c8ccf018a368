package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.b_2;

import contract.ResultContract;

/**
 * Delivers an immediate result for a request code on the registry given in c.
 */
public final class f_2 implements Runnable {
    public final ComponentActivity$b c;
    public final int a;
    public final ResultContract.ImmediateResult b;

    public f_2(ComponentActivity$b componentActivity$b, int i, ResultContract.ImmediateResult immediateResult) {
        this.c = componentActivity$b;
        this.a = i;
        this.b = immediateResult;
    }

    @Override
    public final void run() {
        ActivityResultRegistry registry = this.c;
        int requestCode = this.a;
        Object value = this.b.value;
        String key = (String) registry.b.get(requestCode);
        // A request code with no mapped key drops the value.
        if (key != null) {
            ActivityResultRegistry.c_2 entry = (ActivityResultRegistry.c_2) registry.f.get(key);
            if (entry != null) {
                b_2 callback = entry.a;
                if (callback != null) {
                    // The callback fires only while the key is still in e. Removing it first means
                    // a second delivery is ignored.
                    if (registry.e.remove(key)) {
                        callback.a(value);
                    }
                    return;
                }
            }
            // With no live callback, the value is kept in g under the key, replacing any earlier
            // one.
            registry.h.remove(key);
            registry.g.put(key, value);
        }
    }
}
