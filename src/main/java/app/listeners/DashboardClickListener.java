/*
 * Click handler that starts the slide image download through Navigator, using the tapped view's
 * context.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;

public final class DashboardClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Navigator.startSlideImageDownload(v.getContext());
	}
}
