/*
 * Each click calls Navigator.openMenuFromMap with the fixed value 14 and a null third argument.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;

public final class FourteenActionClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Navigator.openMenuFromMap(v.getContext(), 14, null);
    }
}
