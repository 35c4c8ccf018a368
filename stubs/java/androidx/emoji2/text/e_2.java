// Stand-in for an internal class of AndroidX Emoji2 (not served): only the members the app's code names.

package androidx.emoji2.text;

public final class e_2 {
    public abstract static class h_2 {
        public abstract void a(Throwable th);

        public abstract void b(n_2 metadataRepo);
    }
}
