/*
 * Fills the poster screen's subtitle card from a cue event. The background step reduces the
 * event's cue list to one string, and the result step shows or hides the card and sets its text.
 * onPreExecute first sets the card from the captions flag.
 */
package app.poster;

import android.view.View;

import com.google.android.exoplayer2.text.Cue;
import com.velnevio.mydefaultpname.base.AsyncTaskCoroutine;
import com.velnevio.mydefaultpname.posters.PosterShowActivity;
import events.CueEvent;

import java.util.List;

public final class PosterLoadTask extends AsyncTaskCoroutine {

    public final PosterShowActivity activity;
    public final CueEvent loader;

    public PosterLoadTask(PosterShowActivity activity, CueEvent loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String[] phrase = (String[]) params;

        // Only the last entry's text is kept
        String notes = "";
        // An empty cue list leaves notes as the empty string, which onPostExecute treats as
        // nothing to show.
        for (Cue entry : (List<Cue>) loader.cues) {
            // String.valueOf turns a null cue text into the four-character string "null", which
            // then counts as non-empty text.
            notes = String.valueOf(entry.text);
        }

        return notes;
    }

    @Override
    public final void onPostExecute(Object notes) {
        String note = (String) notes;

        // The card is hidden when there is no text or captions are off. For example, non-empty
        // text with notesEnabled false still hides the card, though the text is set below anyway.
        if (note == null || note.isEmpty() || !activity.notesEnabled) {
            activity.subTitleCardView.setVisibility(View.GONE);
        } else {
            activity.subTitleCardView.setVisibility(View.VISIBLE);
        }

        activity.subTitleTextView.setText(note);
    }

    @Override
    public final void onPreExecute() {
        // This runs before the background step, so the card already matches the captions flag
        // while the cues are read.
        if (activity.notesEnabled) {
            activity.subTitleCardView.setVisibility(View.VISIBLE);
        }  else {
            activity.subTitleCardView.setVisibility(View.GONE);
        }
    }
}
