/*
 * Writes an app item's icon text into a TextView; bind casts the item to JanusAppData and the view
 * to TextView, so any other types throw ClassCastException.
 */
package app.janus;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.janus.apps.JanusAppData;

import app.recycler.sections.ViewBinder;

public final class IconTextBinder implements ViewBinder {

    public IconTextBinder() {
    }

    @Override
    public final void bind(View view, Object item, int position) {
        JanusAppData app = (JanusAppData)item;
        ((TextView)view).setText(app.getIconText());
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView)view;
    }

}
