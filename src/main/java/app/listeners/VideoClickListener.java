/*
 * Chooses the link from the owner: the posterData video link when posterData is set, otherwise the
 * presentation's video URL. The chosen link is expanded by PresentationTemplate with the owner's
 * accountDetails and presentation, then opened with Navigator.openLink for a read-only item or
 * with Navigator.openUrl otherwise.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import app.intents.Navigator;

import com.velnevio.mydefaultpname.presentations.PresentationTemplate;

/**
 * Opens the video link of the poster or, failing that, of the presentation.
 */
public final class VideoClickListener implements View.OnClickListener {

    public final ResourceMenuItem owner;

    public VideoClickListener(ResourceMenuItem resourceMenuItem) {
        this.owner = resourceMenuItem;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.posterData != null) {
            Context context = view.getContext();
            ResourceMenuItem resourceMenuItem = this.owner;

            String str;
            if (resourceMenuItem.readOnly) {
                // The poster path still hands the owner's presentation to the template alongside
                // the poster's link.
                str = new PresentationTemplate(resourceMenuItem.accountDetails, resourceMenuItem.presentation, resourceMenuItem.posterData.getVideoLink()).template;
                Navigator.openLink(context, str);
            } else {
                str = new PresentationTemplate(resourceMenuItem.accountDetails, resourceMenuItem.presentation, resourceMenuItem.posterData.getVideoLink()).template;
                Navigator.openUrl(context, str);
            }
        } else if (this.owner.presentation != null) {
            Context context = view.getContext();
            ResourceMenuItem resourceMenuItem = this.owner;
            String str;
            if (resourceMenuItem.readOnly) {
                String urlVideo = resourceMenuItem.presentation.getUrlVideo();
                str = (new PresentationTemplate(resourceMenuItem.accountDetails, resourceMenuItem.presentation, urlVideo)).template;
                Navigator.openLink(context, str);
            } else {
                String urlVideo = resourceMenuItem.presentation.getUrlVideo();
                str = (new PresentationTemplate(resourceMenuItem.accountDetails, resourceMenuItem.presentation, urlVideo)).template;
                Navigator.openUrl(context, str);
            }
        }
    }
}
