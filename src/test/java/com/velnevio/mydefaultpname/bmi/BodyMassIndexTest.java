/*
 * Checks the body mass index calculator: a calculation with only a weight shows the
 * invalid-numbers toast, and one with both weight and height shows the index and its table.
 */
package com.velnevio.mydefaultpname.bmi;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The body mass index calculator of a signed-in user, in US units as it opens. */
@RunWith(AppStart.Host.class)
public class BodyMassIndexTest {

    @Test
    public void computesTheIndexAndRefusesAMissingHeight() throws Exception {
        // Runs the app's start until a signed-in user is past any DelegatedActivity screen.
        new AppStart().run(a -> EventScribeApplication.getAccountDetails() != null && !(a instanceof DelegatedActivity));
        BodyMassIndexActivity bmi = Robolectric.buildActivity(BodyMassIndexActivity.class).setup().get();

        bmi.weight.setText("150");
        bmi.calculateButton.performClick();
        assertEquals(bmi.getString(R.string.invalid_bmi_numbers), ShadowToast.getTextOfLatestToast());

        bmi.height.setText("65");
        bmi.calculateButton.performClick();
        // In US units the index is 703 × 150 / 65² ≈ 24.96, which the screen must show as 25.
        assertEquals("25", bmi.results.getText().toString());
        assertEquals(View.VISIBLE, bmi.bodyMassTable.getVisibility());
    }
}
