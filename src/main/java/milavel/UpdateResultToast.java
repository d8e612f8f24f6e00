/*
 * Runnable meant for the UI thread that shows one of two long toasts chosen by mode.
 */
package milavel;

import android.widget.Toast;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment;

/**
 * Tasks to run on UI thread, useful for posting messages in toasts.
 */
public final class UpdateResultToast implements Runnable {

	/**
	 * 0 selects the "event list updated" message; any other value selects the "no internet
	 * connection" message.
	 */
	public final int mode;

	public final MilaVelFragment fragment;

	public UpdateResultToast(MilaVelFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				MilaVelFragment fragment = this.fragment;
				String event_list_updated = fragment
						.getString(R.string.event_list_updated);
				Toast.makeText(fragment.getActivity(), event_list_updated,
						Toast.LENGTH_LONG).show();
				break;
			}
			// Every nonzero mode falls through to this branch, not just one specific value.
			default: {
				MilaVelFragment fragment = this.fragment;
				String no_internet = fragment
						.getString(R.string.no_internet_connection);
				Toast.makeText(fragment.getActivity(), no_internet,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	}
}
