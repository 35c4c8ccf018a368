// Stand-in for an internal class of AndroidX Emoji2 (not served): only the members the app's code names.

package androidx.emoji2.text;

import android.content.Context;

import fonts.FontEntry;

public final class k_2 {
    public static final class a_2 {
    }

    public static final class b_2 {
        public Context a;
        public a_2 c;
        public final Object d = new Object();
        public e_2.h_2 h;

        public void b() {
        }

        public void c() {
        }

        public FontEntry d() {
            return new FontEntry();
        }
    }
}
