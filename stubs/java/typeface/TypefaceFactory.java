// Stand-in for an internal class of AndroidX Core (not served under this name): only the members the app's code names.

package typeface;

import android.content.Context;
import android.graphics.Typeface;

import fonts.FontEntry;

public final class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    /**
     * Ignores the fonts; AndroidX builds the typeface from them.
     */
    public Typeface create(Context context, FontEntry[] fonts, int style) {
        return Typeface.defaultFromStyle(style);
    }
}
