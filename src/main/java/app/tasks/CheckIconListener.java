/*
 * Shows a check mark drawable on the right of a compound button while it is checked and clears all
 * four compound drawables when it is unchecked.
 */
package app.tasks;

import android.widget.CompoundButton;

import com.velnevio.csievents.R;

public final class CheckIconListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            compoundButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_check_24, 0);
        } else {
            compoundButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
