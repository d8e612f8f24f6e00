/*
 * Fetches one presenter's presentations off the main thread and installs them as the list adapter
 * of a speaker bio fragment. onPreExecute shows the loading view and hides the list,
 * doInBackground queries the shared data manager ordered by start time and then by
 * case-insensitive title, and onPostExecute builds the adapter and swaps the visibility back. The
 * fragment's view, presenter and activity must stay available for the whole run, since every phase
 * reads them.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.presenter.adapter.PresentationListAdapter;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;

import app.image2.ImageLoaderManager;

import image.cache.ImageLoaderFactory;
import image.cache.ImageOptions;

import java.sql.SQLException;
import java.util.HashMap;

/**
* Loads a presenter's presentations into the speaker bio list.
*/
public final class SpeakerBiosLoader extends AsyncTask<Void, Void, PresentationList> {

	/**
	 * Fragment whose view, presenter and host activity are read in each phase of the task.
	 */
	public final PresentationSpeakerBiosActivity.SpeakerBioFragment fragment;
	
	public SpeakerBiosLoader(PresentationSpeakerBiosActivity.SpeakerBioFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPreExecute() {
		fragment.getView().findViewById(R.id.loading)
				.setVisibility(View.VISIBLE);
		fragment.getView().findViewById(android.R.id.list)
				.setVisibility(View.GONE);
	}

	@Override
	public final PresentationList doInBackground(Void... params) {
		// A cancelled task skips the query and returns null, which onPostExecute treats like a
		// failed load.
		if (!this.isCancelled()) {
			try {
				return PresentationSpeakerBiosActivity.sDataManager.getPresentationsByPresenter(fragment.presenter.getId(), null,
						new HashMap<>(), "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", false);
			} catch (SQLException e) {
				// A query failure is only printed; null is returned, so no adapter is set but the
				// list is still revealed.
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public final void onPostExecute(PresentationList result) {
		// Without a result the adapter is left as it was, but the visibility swap below still
		// runs.
		if (!this.isCancelled() && result != null) {
			ConfigInfo info = EventScribeApplication.getConfigInfo();
			FragmentActivity activity = fragment.getActivity();
			PresentationRepository repository = PresentationSpeakerBiosActivity.sDataManager;
			ImageLoaderManager imageLoader = ImageLoaderFactory.getFactory(0);
			PresentationTitleFormatter titleFormatter = new PresentationTitleFormatter(info.getPresNumberFormat(),
					info.hasPresentationNumbers());
			// Casts the host activity, so this loader only works inside
			// PresentationSpeakerBiosActivity.
			Conference conference = ((PresentationSpeakerBiosActivity) fragment.getActivity()).getConference2();
			com.nostra13.universalimageloader.core.c_2 optionsBuilder = new com.nostra13.universalimageloader.core.c_2();
			optionsBuilder.e = true;
			optionsBuilder.d = true;
			optionsBuilder.c = true;
			ImageOptions imageOptions = new ImageOptions();
			imageOptions.displayOptions = new com.nostra13.universalimageloader.core.c_2(optionsBuilder);
			androidx.room.k_2 sessionNumberFormatter = new androidx.room.k_2(info.getSessionNumberFormat());
			fragment
					.setListAdapter(new PresentationListAdapter(activity, R.layout.speakers_presentation_list, result, repository,
							imageLoader, true, true, true, true, titleFormatter, conference, imageOptions,
							sessionNumberFormatter));
		}
		
		// Runs whether or not an adapter was set, so a null result still hides the loading view
		// and shows the list.
		fragment.getView().findViewById(R.id.loading).setVisibility(View.GONE);
		fragment.getView().findViewById(android.R.id.list)
				.setVisibility(View.VISIBLE);
	}

}
