/*
 * On click, passes the hosting activity, the calculator's title string and a fixed text of body
 * mass index category ranges to g_2.F.
 */
package calc;

import android.support.v4.media.session.g_2;
import android.view.View;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.bmi.BodyMassIndexActivity;

/**
 * Shows the table of body mass index categories that the calculated value is read against.
 */
public final class BodyMassTableClickListener implements View.OnClickListener {

	public final BodyMassIndexActivity activity;

	public BodyMassTableClickListener(BodyMassIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The category bounds are literal text here, so changing the thresholds means editing this
		// string.
		g_2.F(activity, activity.getString(R.string.body_mass_calculator),
				"Underweight: below 18.5\nNormal weight: 18.5 - 24.9\nOverweight: 25 - 29.9\nObesity: 30 and above");
	}
}
