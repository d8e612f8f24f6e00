/*
 * Builds a notes-summary launcher URL from the owning entry's conference account and opens it with
 * Navigator.openLink. The account key, event ID and client ID are appended as they are, in that
 * order, as query parameters. owner.conference and its account must be non-null, because the click
 * dereferences both.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.mydefaultpname.account.AccountDetails;

import app.intents.Navigator;

public final class NotesSummaryClickListener implements OnClickListener {

    public final SecondaryMenuEntry owner;

    public NotesSummaryClickListener(SecondaryMenuEntry owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        AccountDetails details = owner.conference.getAccount();
        String link = new StringBuilder()
                .append("https://www.notes-host.example/app/notes/summarylauncher.asp?")
                .append("AccountKey=")
                .append(details.getAccountKey())
                .append("&AccountEventID=")
                .append(details.getAccountEventID())
                .append("&AccountClientID=")
                .append(details.getAccountClientID())
                .toString();
        Navigator.openLink(context, link);
    }
}
