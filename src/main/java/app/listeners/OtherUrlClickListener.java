/*
 * Expands the owner presentation's other URL through PresentationTemplate, together with the
 * owner's accountDetails and presentation, then opens the resulting string.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import app.intents.Navigator;

import com.velnevio.mydefaultpname.presentations.PresentationTemplate;

/**
 * Click listener which opens the presentation's "other URL".
 */
public final class OtherUrlClickListener implements View.OnClickListener {
    public final SecondaryMenuEntry owner;

    public OtherUrlClickListener(SecondaryMenuEntry secondaryMenuEntry) {
        this.owner = secondaryMenuEntry;
    }

    @Override
    public final void onClick(View view) {
        SecondaryMenuEntry secondaryMenuEntry = this.owner;
        Context context = view.getContext();
        String url = new PresentationTemplate(secondaryMenuEntry.accountDetails, secondaryMenuEntry.presentation, secondaryMenuEntry.presentation.getUrlOther()).template;
        // readOnly picks the opener: true goes to Navigator.openLink and false goes to
        // Navigator.openUrl, both with the same expanded URL.
        if (secondaryMenuEntry.readOnly) {
            Navigator.openLink(context, url);
        } else {
            Navigator.openUrl(context, url);
        }
    }
}
