/*
 * Opens the website of the booth held by a CoExhibitorActivity when clicked, reading the booth at
 * click time and using the clicked view's context.
 */
package app.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.booths.CoExhibitorActivity;

import app.intents.Navigator;

public final class CoExhibitorWebsiteClickListener implements View.OnClickListener {
	public final CoExhibitorActivity activity;

	public CoExhibitorWebsiteClickListener(CoExhibitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Navigator.openLink(v.getContext(), activity.booth.getCompanyWebsite());
	}
}
