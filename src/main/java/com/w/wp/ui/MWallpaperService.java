/*
 * Supplies a wallpaper engine that owns one MediaPlayer per surface. The player is created and
 * started when the surface appears, paused or resumed as visibility changes, and released when the
 * surface goes. A null player means playback could not start, and the later callbacks then do
 * nothing.
 */
package com.w.wp.ui;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import ads.cache.ErrorLogger;

import config.AppConfig;

/**
 * The live wallpaper: plays the video that DetailActivity.setLiveWallpaper copied to
 * liveWallpaper_<package>.mp4 in the external files folder, muted and looping, while visible.
 */
public class MWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public final class VideoEngine extends Engine {
        public MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // AppConfig.packageName is set in ZApplication.onCreate, which runs before the service
            // in the app process.
            String path = getExternalFilesDir(null) + "/liveWallpaper_" + AppConfig.packageName + ".mp4";
            try {
                player = new MediaPlayer();
                player.setSurface(holder.getSurface());
                player.setDataSource(path);
                player.setVolume(0.0F, 0.0F);
                player.setLooping(true);
                // prepare is synchronous, so the source is opened before start; a missing or
                // unreadable file throws here and ends in the catch.
                player.prepare();
                player.start();
            } catch (Exception e) {
                ErrorLogger.report(e);
                Log.e("MWallpaperService", "cannot play " + path);
                player.release();
                player = null;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) {
                return;
            }
            if (visible) {
                player.start();
            } else {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
