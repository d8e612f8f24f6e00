/*
 * Click handler that, on any tap, asks CommonUtils to open the booth sponsor search screen from
 * the tapped view's context.
 */
package app.listeners;

import android.view.View;

import app.db.CommonUtils;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;

public final class BoothSponsorSearchClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		CommonUtils.startActivityOf(v.getContext(), BoothSponsorSearchActivity.class);
	}
}
