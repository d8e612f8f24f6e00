/*
 * A click listener whose onClick does nothing, so clicks reaching it have no effect.
 */
package app.booths.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener() {
    }

    @Override
    public void onClick(View v) {
    	
    }  

}
