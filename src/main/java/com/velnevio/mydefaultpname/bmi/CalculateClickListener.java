/*
 * Handles a press of the BMI calculate button. It reads the activity's height and weight text,
 * runs the calculator that the unit choice last set, and switches the form to show the result.
 * Empty or unparsable input instead resets the form and shows a toast.
 */
package com.velnevio.mydefaultpname.bmi;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velnevio.csievents.R;

import app.util.StringUtils;

import app.helpers.DeviceInfo;

public final class CalculateClickListener implements View.OnClickListener {
	
	public final BodyMassIndexActivity activity;


	public CalculateClickListener(BodyMassIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.height.getText() != null 
								&& StringUtils.isNotEmpty(activity.height.getText().toString()) 
								&& activity.weight.getText() != null 
								&& StringUtils.isNotEmpty(activity.weight.getText().toString())) {			
			try {
				double h = Double.parseDouble(activity.height.getText().toString());
				double w = Double.parseDouble(activity.weight.getText().toString());
				// Weight goes first: typing 70 and 175 calls calculate(70.0, 175.0).
				double bmi = activity.calculator.calculate(w, h);

				((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				activity.calculateButton.setVisibility(View.INVISIBLE);
				activity.bodyMassIndexLabel.setVisibility(View.VISIBLE);
				activity.bodyMassTable.setVisibility(View.VISIBLE);
				// The #.# pattern keeps at most one decimal, so 22.857 shows as 22.9 and 24.0
				// shows as 24.
				activity.results.setText(activity.decimalFormat.format(bmi));
			} catch (NumberFormatException nfe) {
				activity.resetForm();
				DeviceInfo.showToast(activity, activity.getString(R.string.invalid_bmi_numbers));
			}
		} else {
			activity.resetForm();
			DeviceInfo.showToast(activity, activity.getString(R.string.invalid_bmi_numbers));
		}
	}

}
