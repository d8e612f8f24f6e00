/*
 * Click handler that opens UnlockCodePopup, passing the unlock code title and explanatory text as
 * intent extras.
 */
package milavel;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment;
import com.velnevio.mydefaultpname.janus.settings.UnlockCodePopup;

/**
 * Listener for showing unlock code info.
 */
public final class UnlockCodeClickListener implements View.OnClickListener {

	public final MilaVelFragment fragment;

	public UnlockCodeClickListener(MilaVelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MilaVelFragment fragment = this.fragment;
		FragmentActivity activity = fragment.getActivity();
		String title = fragment.getString(R.string.unlock_code);
		String unlockInfo = fragment.getString(R.string.unlock_code_info);
		// The casts to CharSequence select the CharSequence putExtra overload. The popup reads the
		// values back under "messageExtra" and "titleExtra", so those keys must match on both
		// sides.
		fragment.startActivity(new Intent(activity, UnlockCodePopup.class)
				.putExtra("messageExtra", (CharSequence) unlockInfo).putExtra("titleExtra",
						(CharSequence) title));
	}
}
