/*
 * Click handler that forwards the fixed message code "75" to the navigator of its owning
 * ContactMenuItem.
 */
package app.listeners;

import android.view.View;

public final class ConfigClickListener implements View.OnClickListener {
	public final ContactMenuItem owner;
	public ConfigClickListener(ContactMenuItem owner) {
		this.owner = owner;
	}
	
	@Override
    public void onClick(View v) {
	    this.owner.navigator.onMessage("75");
    }

}
