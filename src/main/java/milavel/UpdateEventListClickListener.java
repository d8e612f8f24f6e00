/*
 * Click handler that shows an "updating event list" toast and then starts JanusDownloadService to
 * fetch the event list.
 */
package milavel;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.janus.JanusDownloadService;
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment;

import androidx.core.content.ContextCompat;

/**
 * Listener for updating the event list.
 */
public final class UpdateEventListClickListener implements View.OnClickListener {

	public final MilaVelFragment fragment;

	public UpdateEventListClickListener(MilaVelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MilaVelFragment fragment = this.fragment;
		String janus_download_started = fragment
				.getString(R.string.updating_event_list);
		Toast.makeText(fragment.getActivity(), janus_download_started,
				Toast.LENGTH_LONG).show();

		// ContextCompat chooses startForegroundService or startService by platform level. When
		// started the first way, the service must call startForeground soon after it starts.
		ContextCompat.startForegroundService(fragment.getActivity(), new Intent(fragment.getActivity(),
				JanusDownloadService.class));
	}
}
