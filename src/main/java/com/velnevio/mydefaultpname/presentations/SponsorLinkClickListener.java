/*
 * Click listener bound to one sponsor; a click on any view opens the sponsor's URL through
 * Navigator.openLink, using the clicked view's context.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;

import app.intents.Navigator;
import com.velnevio.mydefaultpname.sponsors.SponsorData;

/** Opens the sponsor's URL in the web browser */
public final class SponsorLinkClickListener implements View.OnClickListener {
    public final SponsorData sponsor;

    public SponsorLinkClickListener(SponsorData sponsor) {
        this.sponsor = sponsor;
    }

    @Override
    public void onClick(View clicked) {
        Navigator.openLink(clicked.getContext(), sponsor.getSpURL());
    }
}
