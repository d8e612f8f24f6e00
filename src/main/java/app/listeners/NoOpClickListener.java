/*
 * Click handler that ignores every tap, since its onClick body is empty.
 */
package app.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
	@Override
    public void onClick(View v) {
    }
}
