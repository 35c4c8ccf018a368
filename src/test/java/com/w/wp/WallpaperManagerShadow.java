package com.w.wp;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the wallpapers set, by WallpaperManager flag. Robolectric 4.18.1's own shadow names a
 * class that SDK 35 lacks and fails to load there, so robolectric.properties puts this one in its
 * place.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    /**
     * Keyed by the which flag; a repeat flag replaces the earlier bitmap.
     */
    public static final Map<Integer, Bitmap> bitmaps = new HashMap<>();

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        bitmaps.put(which, fullImage);
        return 1;
    }

    /**
     * Robolectric calls this between tests, so one test's wallpapers do not reach the next.
     */
    @Resetter
    public static void reset() {
        bitmaps.clear();
    }
}
