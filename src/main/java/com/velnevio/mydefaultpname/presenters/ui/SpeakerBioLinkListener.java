/*
 * Click listener that opens one address, fixed when it is built, through Navigator, using the
 * activity of the speaker bio fragment that hosts it.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.view.View;

import app.intents.Navigator;

public final class SpeakerBioLinkListener implements View.OnClickListener {

    public final String address;
    public final PresentationSpeakerBiosActivity.SpeakerBioFragment host;

    public SpeakerBioLinkListener(final PresentationSpeakerBiosActivity.SpeakerBioFragment host, final String address) {
        this.host = host;
        this.address = address;
    }

    @Override
    public void onClick(final View view) {
        Navigator.openLink(host.getActivity(), address);
    }
}
