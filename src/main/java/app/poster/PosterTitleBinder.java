/*
 * Binds a poster row's title, parsing it as HTML so markup in the stored title shows as styled
 * text, and sets the constructor's color on the view in bound.
 */
package app.poster;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.recycler.sections.ViewBinder;
import com.velnevio.mydefaultpname.posters.PosterData;

public final class PosterTitleBinder implements ViewBinder {
    public final int textColor;

    public PosterTitleBinder(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void bind(View view, Object data, int position) {
        PosterData posterData = (PosterData) data;
        TextView titleTextView = (TextView) view;

        // Entities come out as their characters, so a stored title of "A &amp; B" shows as "A &
        // B".
        titleTextView.setText(Html.fromHtml(posterData.getPosterTitle()));
    }

    @Override
    public void bound(View view) {
        TextView titleTextView = (TextView) view;
        titleTextView.setTextColor(textColor);
    }
}
