/*
 * Starts playback once prepareAsync has finished preparing the player, and swallows any exception
 * that start throws.
 */
package com.w.wp;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mp) {
        try {
            mp.start();
        } catch (Exception e) {

        }
    }
}
