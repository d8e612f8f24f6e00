/*
 * Handles a click on a presenter's slide entry. Slide access and the unlock code are checked
 * first, and without them a popup message is posted on the EventBus. With access, an existing
 * local file is opened as a PDF. A missing file leads to a link instead: the presenter's
 * schedulePdfs entry, or a versioned URL built from the presenter's hid and slideVersion.
 */
package com.velnevio.mydefaultpname.presentations;

import android.support.v4.media.session.g_2;
import android.view.View;
import android.widget.Toast;

import app.intents.Navigator;
import app.popup.PopupEntry;
import org.greenrobot.eventbus.EventBus;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;

import java.io.File;
import java.util.HashMap;

import app.helpers.DeviceInfo;

/** Allows user to download slides
 */
public final class SlideDownloadClickListener implements View.OnClickListener {
    public final PresentationDisplayActivity activity;
    public final int slideVersion;
    public final File file;
    public final String url;
    public final HashMap<String, SchedulePdf> schedulePdfs;
    public final PresenterData presenter;

    public SlideDownloadClickListener(PresentationDisplayActivity activity,
                                      File file,
                                      String url,
                                      HashMap<String, SchedulePdf> schedulePdfs,
                                      PresenterData presenter,
                                      int slideVersion)
    {
        this.activity = activity;
        this.file = file;
        this.url = url;
        this.schedulePdfs = schedulePdfs;
        this.presenter = presenter;
        this.slideVersion = slideVersion;
    }

    @Override
    public void onClick(View clicked) {
        PresentationDisplayActivity activity = this.activity;
        Presentation presentation = activity.presentation;
        // Both checks must pass; the unlock code is checked only once slide access is granted,
        // since && short-circuits.
        if (DeviceInfo.hasSlideAccess(presentation)
            && presentation.userHasCorrectUnlockCode())
        {
            if (file.exists()) {
                // Check that the file is...well, a file and not a directory
                if (file.isFile()) {
                    Navigator.openPdf(clicked.getContext(), file);
                } else if (!url.isEmpty()) {
                    Navigator.openUrl(clicked.getContext(), url);
                }
            } else {
                // The toast appears only when the wifi-only setting is on and g_2.H returns false
                // for the clicked view's context; otherwise a link is opened.
                if (activity.getSettingsInfo().isWifiOnly()
                    && !g_2.H(clicked.getContext()))
                {
                    Toast.makeText(clicked.getContext(),
                                   "Cannot download if wifi is "
                                       + "not connected.",
                                   Toast.LENGTH_LONG).show();
                } else {
                    // Unversioned slides are found by presenter ID in schedulePdfs. If the
                    // presenter has no entry, nothing is opened.
                    if (!activity.getConfigInfo2().hasVersionedSlides()) {
                        SchedulePdf schedulePdf = schedulePdfs.get(presenter.getId());
                        if (schedulePdf != null) {
                            Navigator.openLink(clicked.getContext(),
                                               schedulePdf.getUrl());
                        }
                    } else {
                        // Versioned slides build the PDF URL from the presenter's hid and the
                        // slideVersion given at construction.
                        Navigator.openLink(clicked.getContext(),
                                           presentation.getPDFUrl(presenter.getHid(), slideVersion));
                    }
                }
            }
        } else {
            // The popup carries the handout access text for 2500 milliseconds in the navigation
            // bar colors and is posted on the default EventBus.
            EventBus.getDefault().post(new PopupEntry(2500L,
                                      activity.getString(
                                          R.string.handout_access_level),
                                      activity.getConfigInfo2().getNavBgColor(),
                                      activity.getConfigInfo2().getNavFgColor()));
        }
    }
}
