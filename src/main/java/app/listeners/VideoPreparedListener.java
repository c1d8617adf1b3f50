/*
 * A single shared prepared-callback whose handler ignores the player and takes no action once
 * preparation finishes.
 */
package app.listeners;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public static final VideoPreparedListener instance = new VideoPreparedListener();

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
    }
}
