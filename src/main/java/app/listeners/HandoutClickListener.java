/*
 * Click handler that opens a presentation's handouts by one of three paths. When versioned slides
 * are configured, it loads the presenters for the presentation and shows them in a slides dialog
 * in handout mode. Otherwise, with PDF access, it opens a copy already in the public Downloads
 * folder or opens the PDF link. Without PDF access, it shows an access-level toast.
 */
package app.listeners;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import app.db.DatabaseHelper;
import app.dialogs.PresenterSlidesDialog;
import app.intents.Navigator;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.dialogs.Material;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PresenterLoader;
import app.security.FileNameUtils;

import java.io.File;
import java.util.ArrayList;

public final class HandoutClickListener  implements View.OnClickListener {
	
	public final MenuButtonBuilder owner;
	public HandoutClickListener(MenuButtonBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MenuButtonBuilder builder = this.owner;
		// The versioned-slides check comes first, so that path is taken even when the presentation
		// lacks PDF access.
		if (builder.conference.getConfig().hasVersionedSlides()) {
			PresenterLoader loader = new PresenterLoader(v.getContext(), builder.conference);
			DatabaseHelper databaseHelper = DatabaseHelper.getInstance(v.getContext());
			// The presenter list is built with the shared DatabaseHelper instance and the viewer's
			// account details, then handed to the dialog as its materials.
			ArrayList materials = loader.loadPresenters(v.getContext(), databaseHelper, builder.accountDetails, builder.presentation);
			Context context = v.getContext();
			Presentation presentation = builder.presentation;
			Conference conference = builder.conference;
			ConfigInfo config = conference.getConfig();
			new PresenterSlidesDialog(context, materials, conference, presentation, config, false, Material.Handouts).show();
		} else if (builder.presentation.hasPdfAccess()) {
			File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			// The local file name is the lowercase path segment derived from the PDF URL, so only
			// a download saved under exactly that name is found.
			File file = new File(downloadsDirectory, FileNameUtils.getLowercasePathSegment(builder.presentation.getPDFUrl()));
			if (file.exists()) {
				Navigator.openPdf(v.getContext(), file);
			} else if (builder.conference.getSettings().isWifiOnly() && !android.support.v4.media.session.g_2.H(v.getContext())) {
				Toast.makeText(v.getContext(), "Cannot download if wifi is not connected.", Toast.LENGTH_LONG).show();
			} else {
				// This path is reached either when Wi-Fi-only is off or when the check above
				// passes, and in both cases the URL is handed to Navigator.
				Navigator.openLink(v.getContext(), builder.presentation.getPDFUrl());
			}
		} else {
			// This toast is shown when the presentation lacks PDF access and versioned slides are
			// off.
			Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.handout_access_level),
					Toast.LENGTH_LONG).show();
		}
    }

}
