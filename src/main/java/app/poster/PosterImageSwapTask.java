/*
 * Updates the poster screen's audio state, with the change chosen by a fixed mode: 0 marks
 * playback started, 1 marks it stopped, and any other value marks the audio loaded. It touches
 * views, so it has to run on the UI thread.
 */
package app.poster;

import android.view.View;

import com.velnevio.mydefaultpname.posters.PosterShowActivity;

public final class PosterImageSwapTask implements Runnable {
    public final int mode;
    public final PosterShowActivity activity;

    public PosterImageSwapTask(PosterShowActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // For example, mode 2 or -1 both reach markLoaded.
        switch (mode) {
            case 0:
                markPlaying(activity);
                return;

            case 1:
                markStopped(activity);
                return;

            default:
                markLoaded(activity);
        }
    }

    private static void markPlaying(PosterShowActivity activity) {
        // The button shows the pause bitmap during playback and the play bitmap after a stop, and
        // audioPlaying is kept in step with it.
        activity.audioToggle.setImageBitmap(activity.audioPauseBitmap);
        activity.audioPlaying = true;
    }

    private static void markStopped(PosterShowActivity activity) {
        activity.audioToggle.setImageBitmap(activity.audioPlayBitmap);
        activity.audioPlaying = false;
        // Stopping also hides the subtitle card and empties its text, so no cue from the last
        // playback remains on screen.
        activity.subTitleCardView.setVisibility(View.GONE);
        activity.subTitleTextView.setText("");
    }

    private static void markLoaded(PosterShowActivity activity) {
        activity.audioLoaded = true;
    }
}
