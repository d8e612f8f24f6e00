/*
 * Click handler that opens a notes summary web page. The page's query string carries the account
 * key, event id and client id from the owning builder's account details.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;

public final class SummaryNotesClickListener  implements View.OnClickListener {
	public final MenuButtonBuilder owner;
	
	public SummaryNotesClickListener(MenuButtonBuilder owner) {
		this.owner = owner;
	}
	@Override
    public void onClick(View v) {
		MenuButtonBuilder builder = this.owner;
        // The owner's accountDetails must be non-null here, since all three values are read from
        // it without a check.
        Navigator.openLink(v.getContext(), "http://www.events-portal.example/app/notes/summarylauncher.asp?AccountKey=" +
                builder.accountDetails.getAccountKey() + "&AccountEventID=" + builder.accountDetails.getAccountEventID() + "&AccountClientID=" + builder.accountDetails.getAccountClientID());
    }
}
