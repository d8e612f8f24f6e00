/*
 * Click handler that stores zero as the Janus download time preference and then shows a long toast
 * with the refresh message.
 */
package milavel;

import android.view.View;
import android.widget.Toast;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment;

import prefs.PreferenceStore;

/**
 * Listener for resetting the Janus download time.
 */
public final class JanusRefreshClickListener implements View.OnClickListener {

	public final MilaVelFragment fragment;

	public JanusRefreshClickListener(MilaVelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MilaVelFragment fragment = this.fragment;
		/*
		 * Reset the Janus download time.
		 */
		PreferenceStore.putLong(0, "janusDownloadTime");

		// Fragment.getString reads the fragment's resources, so the click must arrive while the
		// fragment is attached.
		String janus_refresh = fragment.getString(R.string.janus_refresh);
		Toast.makeText(fragment.getActivity(), janus_refresh,
				Toast.LENGTH_LONG).show();

	}
}
