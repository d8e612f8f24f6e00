/*
 * Receives either a result Intent or a notice of dismissal.
 */
package app.callback;

import android.content.Intent;

public interface IntentCallback {

	void onResult(Intent intent);
	void onDismiss();

}
