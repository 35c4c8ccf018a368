package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.z_2;

public final class c_2 implements androidx.savedstate.a_2.b_2 {
    public final int a;
    public final Object b;

    public c_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Bundle a() {
        // Tag 0 expects b to be a ComponentActivity; every other tag casts b to z_2.
        switch (this.a) {
            case 0:
                return ComponentActivity.e((ComponentActivity) this.b);
            default:
                return z_2.a((z_2) this.b);
        }
    }
}
