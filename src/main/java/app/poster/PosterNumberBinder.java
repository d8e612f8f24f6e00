/*
 * Binds a poster row's number text by passing the view, the raw number and its HTML-parsed form to
 * g_2.D, and applies the constructor's text color when the view is bound.
 */
package app.poster;

import android.support.v4.media.session.g_2;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.recycler.sections.ViewBinder;
import com.velnevio.mydefaultpname.posters.PosterData;

public final class PosterNumberBinder implements ViewBinder {
    public final int textColor;

    public PosterNumberBinder(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void bind(View view, Object data, int position) {
        PosterData posterData = (PosterData) data;
        TextView numberTextView = (TextView) view;

        String number = posterData.getPosterNumber();

        // Html.fromHtml runs on every bind, so both the raw string and the parsed Spanned are
        // built for each row.
        g_2.D(numberTextView, number, Html.fromHtml(number));
    }

    @Override
    public void bound(View view) {
        TextView numberTextView = (TextView) view;
        // The color comes from the constructor and does not depend on any row's data.
        numberTextView.setTextColor(textColor);
    }
}
