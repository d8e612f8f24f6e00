package app.listeners;

import static app.util.StringUtils.isNotEmpty;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.mydefaultpname.account.AccountTemplate;

import app.intents.Navigator;

/**
 * Opens the session evaluation link, or the general survey when the session has no evaluation url.
 */
public final class EvalClickListener implements OnClickListener {

    public final ContactMenuItem owner;

    public EvalClickListener(ContactMenuItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // if this session has an evals url
        if (owner.presentation != null && isNotEmpty(owner.presentation.getEvalUrl())) {
            // The link is filled in from the account details and the session.
            String link = new AccountTemplate(owner.accountDetails, owner.presentation, owner.presentation.getEvalUrl()).template;
            Context context = v.getContext();
            // If the link is configured to open in the device browser, do so
            if (owner.readOnly) {
                Navigator.openLink(context, link);
            } else {
                // Open the url inside of the app
                Navigator.openUrl(context, link);
            }
        } else {
            Navigator.openSurvey(v.getContext(), owner.accountDetails);
        }
    }
}
