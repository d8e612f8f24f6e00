/*
 * Click handler that opens the glance screen through CommonUtils, starting it from the context of
 * the tapped view.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import app.db.CommonUtils;
import com.velnevio.mydefaultpname.glance.GlanceActivity;

public final class GlanceClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		int defaultPosition = GlanceActivity.DEFAULT_POSITION;
		CommonUtils.startActivityOf(context, GlanceActivity.class);
	}
}
