package milavel;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.janus.JanusMyAppsData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.service.CleanDataService;

import app.db.SearchFilter;
import app.util.StringUtils;
import s5.AppInfoDao;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Daisy-chained tasks to ensure UI messages run after removal is complete.
 */
public final class RemovedEventTask implements Runnable {

	/**
	 * 0 deletes expired event data off the UI thread; 1 posts the confirmation on the UI thread.
	 */
	public final int mode;

	public final MilaVelFragment fragment;

	/**
	 * The dialog argument is not kept; this constructor only selects mode 0.
	 */
	public RemovedEventTask(MilaVelFragment fragment, DialogInterface dialog) {
		this.mode = 0;
		this.fragment = fragment;
	}

	public RemovedEventTask(MilaVelFragment fragment) {
		this.mode = 1;
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				MilaVelFragment fragment = this.fragment;
				/*
				 * Go through all myApps data.
				 */
				SearchFilter sf = new SearchFilter();
				List<JanusMyAppsData> myApps = fragment.dataStore.queryList(sf);
				List<String> eventIds = new ArrayList<String>(myApps.size());

				/*
				 * Get the event id.
				 */
				for (JanusMyAppsData myAppsData : myApps) {
					eventIds.add(myAppsData.getJanusEventId());
				}

				/*
				 * Get all cached data with a matching event and sort by start
				 * time, newest first.
				 */
				sf.clear2();
				// Cached apps are limited to events present in myApps.
				sf.putScheduleCodeList("appEventID", eventIds);
				sf.date = "start desc";
				List<JanusAppData> apps = fragment.cacheStore.queryList(sf);
				List<String> containers = new ArrayList<String>();
				List<JanusAppData> cachedApps = new ArrayList<JanusAppData>();

				// collect the child container ids and add each app to the cachedApps list
				for (JanusAppData data : apps) {
					// if the app has containers and it doesn't equal 0
					// add those containers to the containers arraylist
					if (StringUtils
							.isNotBlank(data.getContainers())
							&& !"0".equals(data.getContainers())) {
						// split contains on comma
						String[] container = data.getContainers().split(",");
						// for each container
						for (int i = 0; i < container.length; i++) {
							// make sure it is not empty and it
							// doesn't equal
							// the current event
							if (StringUtils.isNotEmpty(container[i])
									&& !container[i].equals(data.getEventId())) {
								containers.add(container[i]);
							}
						}
					}
					cachedApps.add(data);
				}

				// grab all the children
				sf.clear2();
				sf.putScheduleCodeList("appEventID", containers);
				// Children are appended after parents, so they are checked for expiry in the same
				// loop.
				cachedApps.addAll(fragment.cacheStore.queryList(sf));

				// determine current time
				long now = System.currentTimeMillis() / 1000;

				// loop over cachedApp data
				for (int i = 0; i < cachedApps.size(); i++) {

					JanusAppData cachedData = cachedApps.get(i);

					// if the event has expired
					if (now > Long.parseLong(cachedData.getEnd())) {

						// Load the conference
						fragment.conference = Conference
								.getConference(cachedData.getEventId());

						// Delete all attachments that have been downloaded for the event
						if (fragment.conference.getConfig() != null
								&& fragment.conference.getEventId() != null
								&& fragment.conference.getAccount()
										.getAppEventID() != null) {

							if (fragment.conference.getConfig()
									.hasPresentations()) {
								String eventId = cachedData.getEventId();
								fragment.presentationRepository = new PresentationRepository(
										fragment.requireActivity().getApplicationContext(),
										fragment.conference);
								SearchFilter presentationFilter = new SearchFilter();
								presentationFilter.putCourseField("appEventID", eventId);
								for (PresentationData presentationData : (List<PresentationData>) fragment.presentationRepository
										.queryList(presentationFilter)) {
									Conference conference = fragment.conference;
									new Presentation(presentationData, conference).deleteDownloads();
								}
							}
							if (fragment.conference.getConfig().hasPosters()) {
								String eventId = cachedData.getEventId();
								fragment.posterRepository = new AppInfoDao(
										fragment.requireActivity().getApplicationContext(), 6);
								SearchFilter posterFilter = new SearchFilter();
								posterFilter.putCourseField("appEventID", eventId);
								for (PosterData posterData : (List<PosterData>) fragment.posterRepository
										.queryList(posterFilter)) {
									Conference conference = fragment.conference;
									posterData.deleteDownloads(conference.getConfig(),
											conference.getAccount().getPosterQuality());
								}
							}
							FragmentActivity a = fragment.requireActivity();
							String eventId = cachedData.getEventId();
							Intent startCleaning = new Intent(a,
									CleanDataService.class);
							startCleaning.putExtra("eventIdExtra",
									eventId);
							ContextCompat.startForegroundService(a, startCleaning);
						}
					}
				}
				// Chained last so the toast and dialog dismissal happen after every deletion and
				// cleaning service start.
				fragment.requireActivity().runOnUiThread(
						new RemovedEventTask(fragment));
				break;
			}
			case 1: {
				MilaVelFragment fragment = this.fragment;
				/*
				 * Tell them it's removed.
				 */
				Toast.makeText(fragment.requireContext(),
						R.string.removed_event_content_confirmed_msg,
						Toast.LENGTH_SHORT).show();
				/*
				 * All done, dismiss the dialog.
				 */
				if (fragment.progressDialog != null
						&& fragment.progressDialog.isShowing()) {
					fragment.progressDialog.dismiss();
				}
				break;
			}
		}
	}
}
