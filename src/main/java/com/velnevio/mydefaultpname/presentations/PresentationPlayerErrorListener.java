/*
 * Returns false for every MediaPlayer error, which under Android's contract makes the player call
 * its OnCompletionListener, if one is set.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

/**
 * Generic error listener.
 *
 */
public final class PresentationPlayerErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        int tag = PresentationPlayerService.notificationId;
        return false;
    }
}
