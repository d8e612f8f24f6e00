package clicks;

import android.view.View;
import android.widget.AdapterView;

import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.listeners.SwipeDetector$Action;

import app.availability.TouchInterceptor;

/**
 * A list's row click handler; kind picks the list, host is its screen. Kind 2: the presentation
 * list, whose row opens as the screen opens it, unless the gesture was a swipe (extra is the list's
 * TouchInterceptor).
 */
public final class CoExhibitorItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object host;
    public final Object extra;

    public CoExhibitorItemClickListener(int kind, Object host, Object extra) {
        this.kind = kind;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 2:
                if (((TouchInterceptor) extra).swipeAction == SwipeDetector$Action.None) {
                    ((PresentationSearchActivity) host).onItemClick(parent, view, position, id);
                }
                break;
            default:
                break;
        }
    }
}
