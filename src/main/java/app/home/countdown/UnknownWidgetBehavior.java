/*
 * Fallback widget behavior whose createView returns an empty placeholder View laid out with
 * TableRow.LayoutParams of zero width and zero height, so it takes no visible space where it is
 * added.
 */
package app.home.countdown;

import android.content.Context;
import android.view.View;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.reporting.ReportingException;

@SuppressWarnings("deprecation")
public final class UnknownWidgetBehavior extends WidgetBehavior {

    /**
     * Passes every argument straight to WidgetBehavior, which stores them and prepares the image
     * loader and options.
     */
    public UnknownWidgetBehavior(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int column, ClickListenerProvider owner) {
        super(grid, widget, conference, column, owner);
    }

    @Override
    public final View createView(Context context) {
        new ReportingException("Home Screen View Behavior does not exist: " + this.widget.getType());
        View view = new View(context);
        view.setLayoutParams(new TableRow.LayoutParams(0, 0));
        return view;
    }
}
