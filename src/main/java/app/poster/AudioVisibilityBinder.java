/*
 * Shows or hides a poster row's audio icon from the bound PosterData's hasAudio result.
 */
package app.poster;

import android.view.View;
import android.widget.ImageView;

import app.recycler.sections.ViewBinder;
import com.velnevio.mydefaultpname.posters.PosterData;

public final class AudioVisibilityBinder implements ViewBinder {
    @Override
    public void bind(View view, Object data, int position) {
        PosterData posterData = (PosterData) data;
        ImageView audioImageView = (ImageView) view;

        // Both branches set the visibility, so a recycled row never keeps the previous poster's
        // state. GONE also frees the icon's space for posters without audio.
        if (posterData.hasAudio()) {
            audioImageView.setVisibility(View.VISIBLE);
        } else {
            audioImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
        ImageView audioImageView = (ImageView) view;
    }
}
