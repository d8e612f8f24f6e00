/*
 * Reacts to the end of playback in one of three ways chosen by kind. It releases the player and
 * stops the IntroAudioService, sets two fields on a VideoView, or resets the
 * ExhibitorNoteTakingActivity's play button and player.
 */
package com.velnevio.mydefaultpname.service;

import android.media.MediaPlayer;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;
import com.twitter.sdk.android.tweetui.internal.VideoView;

public final class PlaybackCompletionHandler implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public PlaybackCompletionHandler(Object o, int ord) {
        kind = ord;
        target = o;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer) {
        switch (kind) {
            case 0:
                mediaplayer.release();
                ((IntroAudioService)target).stopSelf();
                return;

            case 1:
                ((VideoView)target).e = 5;
                ((VideoView)target).f = 5;
                return;

            // Any kind other than 0 or 1 lands here; mediaPlayer is set to null after release, so
            // the activity's field no longer points at a released player.
            default:
                ((ExhibitorNoteTakingActivity)target).playButton.setText(((ExhibitorNoteTakingActivity)target).getString(R.string.play));
                ((ExhibitorNoteTakingActivity)target).mediaPlayer.stop();
                ((ExhibitorNoteTakingActivity)target).mediaPlayer.release();
                ((ExhibitorNoteTakingActivity)target).mediaPlayer = null;
                return;
        }
    }
}
