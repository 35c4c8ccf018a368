// Stand-in for the ScalableVideoView library's view (not served here): a TextureView that plays a file
// through its MediaPlayer field a, with the members the app calls.
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

import video.ScaleMode;

public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    public MediaPlayer a;
    public ScaleMode scaleMode = ScaleMode.NONE;

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setDataSource(String path) throws IOException {
        if (a == null) {
            a = new MediaPlayer();
        } else {
            a.reset();
        }
        a.setDataSource(path);
        if (isAvailable()) {
            a.setSurface(new Surface(getSurfaceTexture()));
        }
    }

    public void setLooping(boolean looping) {
        a.setLooping(looping);
    }

    public void setScalableType(ScaleMode mode) {
        scaleMode = mode;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        a.setOnErrorListener(listener);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        if (a != null) {
            a.setSurface(new Surface(texture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (a != null) {
            a.release();
            a = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
