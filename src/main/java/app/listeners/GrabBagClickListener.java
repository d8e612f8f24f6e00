/*
 * Click handler that opens the grab bag screen for the widget id of the menu button held by its
 * owning secondary menu entry.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;

public final class GrabBagClickListener implements View.OnClickListener {

	public final SecondaryMenuEntry owner;
	
	public GrabBagClickListener(SecondaryMenuEntry builder) {
		this.owner = builder;
	}

	@Override
	public void onClick(View v) {
        final Context context = v.getContext();
        // The id is read at tap time, so the entry's menuButton must be set by then. The id is
        // passed under the "grabBagWidgetIdExtra" key.
        final String widgetId = owner.menuButton.getId();

        final Intent intent = new Intent(context, GrabBagActivity.class);
        intent.putExtra("grabBagWidgetIdExtra", widgetId);

        context.startActivity(intent);
	}
	
}
