/*
 * Handles MediaPlayer errors by returning false, so the player then calls its completion listener.
 */
package com.w.wp;

import android.media.MediaPlayer;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
