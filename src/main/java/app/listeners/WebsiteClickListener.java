package app.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.AccountTemplate;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;

import app.intents.Navigator;
import app.util.StringUtils;
import app.helpers.DeviceInfo;

/**
 * Click handler that opens the web link of a secondary menu button, filled in from the owner's
 * account details and content.
 */
public final class WebsiteClickListener implements OnClickListener {

    public final SecondaryMenuEntry owner;

    public WebsiteClickListener(SecondaryMenuEntry owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A null button, an empty link or role "7" all fall through to the no-website toast.
        final SecondaryMenuButton menuButton = owner.menuButton;
        // if there is a website available and the account role is not "7"
        if (menuButton != null && StringUtils.isNotEmpty(menuButton.getWebLink()) &&
                !"7".equals(owner.accountDetails.getRole())) {
            // Grab the link
            String link = "";
            // The template constructor chosen depends on the first non-null content, checked in
            // the order presenter, presentation, exhibitor; the presentation form takes the link
            // as its last argument.
            if (owner.presenter != null) {
                // Build the link for the presenter
                link = new AccountTemplate(owner.accountDetails, owner.menuButton.getWebLink(),
                        owner.presenter)
                        .template;
            } else if (owner.presentation != null) {
                // Build the link for the session
                link = new AccountTemplate(owner.accountDetails, owner.presentation,
                        owner.menuButton.getWebLink())
                        .template;
            } else if (owner.exhibitor != null) {
                // Build the link for the contact
                link = new AccountTemplate(owner.accountDetails, owner.menuButton.getWebLink(),
                        owner.exhibitor)
                        .template;
            } else {
                // With no content object the link is built from the account details alone.
                link = new AccountTemplate(owner.accountDetails, owner.menuButton.getWebLink())
                        .template;
            }
            // If the link is configured to open in the device browser, do so
            if (owner.menuButton.isExternalLink()) {
                // External links go to the device browser; others open inside the app.
                Navigator.openLink(v.getContext(), link);
            } else {
                // Open the url inside of the app
                Navigator.openUrl(v.getContext(), link);
            }
        } else {
            // Let the user know there is no site available
            DeviceInfo.showToast(v.getContext(), v.getContext().getString(R.string.no_website_available));
        }
    }
}
