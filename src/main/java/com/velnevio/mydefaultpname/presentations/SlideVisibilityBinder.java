/*
 * Decides whether a row's slide icon is shown. The account's access level must match the
 * configured slide level, and the presentation's unlock code check must pass. Then, only for slide
 * format "3", the icon follows the slidesAudio value of the last speaker in the list. Config and
 * account details are read at construction and read again in bind while still null.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;

import java.util.Iterator;

import app.recycler.sections.ViewBinder;
import app.helpers.DeviceInfo;

public final class SlideVisibilityBinder implements ViewBinder {

	public ConfigInfo config = null;
	public AccountDetails accountDetails = null;
	
	public SlideVisibilityBinder() {
		config = EventScribeApplication.getConfigInfo();
        accountDetails = EventScribeApplication.getAccountDetails();
	}
	
	@Override
	public void bound(View view) {
		
	}

	@Override
	public void bind(View view, Object dataObject, int pos) {

		PresentationData presData = (PresentationData) dataObject;
		ImageView img = (ImageView) view;
		
		boolean showSlideButton = false;

        // Check to make sure that the fields exist.
        if (accountDetails == null) {
            accountDetails = EventScribeApplication.getAccountDetails();

        }
        String accessLevel = accountDetails.getAccountAccessLevel();
        if (config == null) {
            config = EventScribeApplication.getConfigInfo();
        }

		// If either check fails, the icon is hidden without looking at any speaker.
		if (DeviceInfo.matchesAccessLevel(accessLevel, config.getSlideAccessLevel())
				&& presData.userHasCorrectUnlockCode()) {
			if (config == null) {
				config = EventScribeApplication.getConfigInfo();
			}

			// Only audio slides show the icon; the last speaker decides
			if (config.getSlideFmt().equals("3") && presData.getSlideSpeakerData() != null) {

				Iterator<SlideSpeakerData> it = presData.getSlideSpeakerData().iterator();
				while (it.hasNext()) {
					SlideSpeakerData speakerData = it.next();

					// Each speaker's value is rewritten to 0 or 1 on the data itself, and each
					// pass overwrites showSlideButton. For example, values 1 then 2 end hidden,
					// while 2 then 1 end visible.
					if (speakerData.getSlidesAudio() != 1) {
						speakerData.setSlidesAudio(0);
						showSlideButton = false;

					} else {
						speakerData.setSlidesAudio(1);
						showSlideButton = true;
					}
				}
			}

		}

		// Visibility is set on both branches, so a reused view never keeps a previous row's state.
		if (showSlideButton) {
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.GONE);
		}
		
		
	}

}
