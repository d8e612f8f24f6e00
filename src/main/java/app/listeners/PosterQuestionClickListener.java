/*
 * Click handler for asking a question. For a poster, it opens a web form URL built from account
 * and poster ids. Otherwise, it sends a question email about the exhibitor.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;
import com.velnevio.mydefaultpname.account.AccountDetails;

public final class PosterQuestionClickListener  implements View.OnClickListener {
	public final ContactMenuItem owner;
	
	public PosterQuestionClickListener(ContactMenuItem owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v) {
        ContactMenuItem builder = this.owner;
        if (builder.posterData != null) {
            AccountDetails accountDetails = builder.conference.getAccount();
            // The query string carries the event, client and account ids from the conference
            // account, plus the poster id, joined by plain concatenation.
            Navigator.openUrl(v.getContext(), "http://www.events-portal.example/app/posters/posterQuestion2013-01.asp?EventID=" + accountDetails.getAccountEventID() + "&ClientID=" + accountDetails.getAccountClientID() + "&AccountID=" + accountDetails.getAccountID() + "&PosterID=" + builder.posterData.getPosterID());
        } else {
            // This branch runs whenever posterData is null, even if exhibitor is null too, in
            // which case sendQuestionEmail receives a null exhibitor.
            ContactMenuItem.sendQuestionEmail(builder.exhibitor, v.getContext(), builder.conference);
        }
    }

}
