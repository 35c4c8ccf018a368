// Stand-in for an internal class of AndroidX Emoji2 (not served): only the members the app's code names.

package androidx.emoji2.text;

import android.graphics.Typeface;

public final class n_2 {
    public final Typeface typeface;
    public final m_2 metadata;

    public n_2(Typeface typeface, m_2 metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
