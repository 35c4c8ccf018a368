// Stand-in for an internal class of AndroidX Core (not served under this name): only the members the app's code names.

package fonts;

import android.net.Uri;

public final class FontEntry {
    public int resultCode;
    public Uri uri;
}
