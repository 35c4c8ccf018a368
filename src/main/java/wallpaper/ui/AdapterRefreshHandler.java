/*
 * Calls notifyDataSetChanged on the wrapped WallpaperAdapter when it handles a message whose what
 * is 1, on the handler's looper thread; it ignores any other code.
 */
package wallpaper.ui;

import android.os.Handler;
import android.os.Message;

public final class AdapterRefreshHandler extends Handler {
    public final WallpaperAdapter adapter;

    public AdapterRefreshHandler(WallpaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;

        if (what == 1) {
            adapter.notifyDataSetChanged();
        }
    }
}
