/*
 * Click handler that hands the owner's shareable email recipients, subject, body and attachment to
 * a helper when an exhibitor is set. Otherwise it posts message "37" to the navigator.
 */
package app.listeners;

import android.view.View;

public final class EmailShareClickListener  implements View.OnClickListener {
	public final ContactMenuItem owner;
	
	public EmailShareClickListener(ContactMenuItem owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v) {
		ContactMenuItem builder = this.owner;
        // The exhibitor is checked first, so the navigator is used only when no exhibitor is set.
        // With neither set, the tap does nothing.
        if (builder.exhibitor != null) {
            com.twitter.sdk.android.tweetui.l_2.d(v.getContext(), builder.shareable.getEmailsTo(), builder.shareable.getEmailSubject(),
                    builder.shareable.getEmailBody(), builder.shareable.getShareFile());
        } else if (builder.navigator != null){
            builder.navigator.onMessage("37");
        }
    }

}
