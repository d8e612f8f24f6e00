/*
 * Supplies the click listener a home-screen tile uses for a given widget.
 */
package app.home.countdown;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;

public interface ClickListenerProvider {
    View.OnClickListener getClickListener(HomeScreenWidget widget);
}
