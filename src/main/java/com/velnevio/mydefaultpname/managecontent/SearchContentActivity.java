/*
 * Shows one event's downloaded presentations and posters as expandable sections, with each
 * section's byte total in its title. onCreate resolves the conference from the event ID extra,
 * builds the poster title format from the config labels, and creates loaders and section rows only
 * for content types the config enables; searchItems depends on those under the same config checks.
 * searchItems rebuilds sections, sectionItems and both byte totals on every call, and
 * onSearchResults binds them to an expandable list adapter. When neither type has a downloaded
 * item of positive size, an empty-state update is posted to the UI thread.
 */
package com.velnevio.mydefaultpname.managecontent;

import tasks.EmptyStateUpdater;

import app.db.SearchFilter;

import app.dialog.ChildClickListener;
import app.dialog.SearchResultsAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import app.availability.TouchInterceptor;
import app.image2.ImageLoaderManager;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;

import com.nostra13.universalimageloader.core.c_2;

import content.ContentRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import image.cache.ImageLoaderFactory;
import image.cache.ImageOptions;

import s5.AppInfoDao;

public class SearchContentActivity extends BaseActivity2 {	
	public static final int DEFAULT_INDEX = 0;

	public AppInfoDao posterLoader = null;
	public PresentationRepository presentationLoader = null;
	
	/**
	 * Keys are the same ContentRow objects held in sections, so each group looks up its children
	 * here.
	 */
	public HashMap<ContentRow, List<? extends Object>> sectionItems;
	public ArrayList<ContentRow> sections;
	/**
	 * The %s receives the formatted byte total, e.g. 2,400,000 bytes gives a title such as
	 * "Presentations 2.4 MB".
	 */
	public final String presentationsTitleFormat = "Presentations %s";
	/**
	 * Set in onCreate to the poster label followed by " %s".
	 */
	public String posterTitleFormat = null;
	public ContentRow presentationRow = null;
	public ContentRow posterRow = null;
	public long presentationBytes = 0;
	public long posterBytes = 0;
	public Conference conference = null;
	
	@Override
	public final String getNavTitle() {
		return getString(R.string.content_manager);
	}
	
	@Override
	public final void setupViews() {
	}
	
	@Override
	public final int getSearchLayoutId() {
		return R.layout.manage_content_search;
	}

	@Override
	public final List searchItems(CharSequence charSequence) {
		// Both start true; each is cleared once its type keeps an item, and the empty state is
		// shown only if both are still true.
		boolean posterMissing = true;
		boolean presentationMissing = true;

		// The returned list holds the kept presentations but the whole poster query result; the
		// adapter ignores it and reads sections and sectionItems instead.
		List<List<?>> titleList = new ArrayList();
		sections = new ArrayList();
		sectionItems = new HashMap();
		presentationBytes = 0;
		posterBytes = 0;
		
		// presentationLoader and presentationRow are created in onCreate only under this same
		// check, so they are non-null inside this block.
		if (conference.getConfig().hasPresentations()) {
			SearchFilter filter = new SearchFilter();
	    	filter.putCourseField("appEventID", this.conference.getEventId());
		    List<PresentationData> presentations = presentationLoader.queryList(filter);			
		    
		    ArrayList<PresentationData> downloadedPresentations = new ArrayList<PresentationData>(presentations.size());
			for (int i = 0; i < presentations.size(); i++) {
				Presentation presentation = new Presentation(presentations.get(i), conference);
				// Either downloaded-file variant is enough to compute the size.
				if (presentation.hasDownloadedFiles(false) || presentation.hasDownloadedFiles(true)) {
					presentation.calculateDownloadedFiles();
					// Only a positive computed size keeps the item, so presentations whose files
					// total zero bytes are left out.
					if (presentation.getFilesize() > 0) {
						// Byte totals are fields that are reset at the start of each rebuild, so
						// each pass counts its files only once.
						presentationBytes += presentation.getFilesize();
						downloadedPresentations.add(presentations.get(i));
					}
				}
			}
	
			titleList.add(downloadedPresentations);
			// The title is updated even when nothing is kept, but the row joins sections only when
			// the list is non-empty.
			presentationRow.title = String.format(presentationsTitleFormat, Formatter.formatShortFileSize(this, presentationBytes));
			if (downloadedPresentations.size() > 0) {
				sections.add(presentationRow);
		        sectionItems.put(presentationRow, downloadedPresentations);
		        presentationMissing = false;
			}
		}
		
		if (conference.getConfig().hasPosters()) {
			SearchFilter filter = new SearchFilter();
	    	filter.putCourseField("appEventID", conference.getEventId());
			filter.date = "posterTitleSorting COLLATE NOCASE";

			List<PosterData> posters = posterLoader.queryList(filter);
			titleList.add(posters);
			// Read once and passed to both the download check and the size calculation for every
			// poster.
			String posterQuality = conference.getAccount().getPosterQuality();
			
			ArrayList<PosterData> downloadedPosters = new ArrayList<PosterData>(posters.size());
			for (int i = 0; i < posters.size(); i++) {
				PosterData currentPoster = posters.get(i);
				// A poster counts if its file for this quality is downloaded or, when it has
				// audio, its MP3 is downloaded.
				if (currentPoster.posterDownloaded(conference.getConfig(), posterQuality) || (currentPoster.hasAudio() && currentPoster.isMp3Downloaded())) {
					currentPoster.calculateDownloadedFiles(conference.getConfig(), posterQuality);
					
					if (currentPoster.getFilesize() > 0) {
						posterBytes += currentPoster.getFilesize();
						downloadedPosters.add(currentPoster);
						// Cleared per kept poster inside the loop; the result matches the
						// presentation flag, set once any item is kept.
						posterMissing = false;
					}
				}
			}
	
			posterRow.title = String.format(posterTitleFormat, Formatter.formatShortFileSize(this, posterBytes));
			if (downloadedPosters.size() > 0) {
				sections.add(posterRow);
		        sectionItems.put(posterRow, downloadedPosters);
			}
		}

		// Check if any content is downloaded. If not, show the empty state.
		if (posterMissing && presentationMissing) {
			// Posted through runOnUiThread so the view change runs on the UI thread.
			runOnUiThread(new EmptyStateUpdater(this, 1));
		}

		return titleList;
	}

	@Override
	public final boolean hasSearchHolder() {
		return false;
	}

	@Override
	public final boolean hasSessionInfoBar() {
		return false;
	}

	@Override
	public final boolean hasBookmarkFilter() {
		return false;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {}

	@Override
	public final void onSearchResults(List results) {
		// The results argument is not read; the adapter is filled from the fields set by the last
		// searchItems call.
		ImageLoaderManager imageLoader = ImageLoaderFactory.getFactory(0);
	
		c_2 loaderOptions = new c_2();
		loaderOptions.e = true;
		loaderOptions.d = true;
		loaderOptions.c = true;
	
		ImageOptions imageOptions = new ImageOptions();
		imageOptions.displayOptions = null;
		imageOptions.displayOptions = new c_2(loaderOptions);
	
		SearchResultsAdapter adapter = new SearchResultsAdapter();
		adapter.activity = this;
		adapter.groups = this.sections;
		// Cast to a raw HashMap so the wildcard-typed map can be assigned to the adapter.
		adapter.children = (HashMap) this.sectionItems;
		adapter.imageLoader = imageLoader;
		adapter.conference = conference;
		adapter.imageCache = imageOptions;
		
		((ExpandableListView) getListView()).setAdapter(adapter);
		TouchInterceptor touchInterceptor = new TouchInterceptor();
		getListView().setOnTouchListener(touchInterceptor);
		ChildClickListener childClickListener = new ChildClickListener(this, adapter);
        
		((ExpandableListView) getListView()).setOnChildClickListener(childClickListener);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The conference is resolved before super.onCreate, so the field is already set when the
		// base class setup runs.
		Intent extras = getIntent();
		String eventID = extras.getStringExtra("eventIdExtra");
		conference = Conference.getConference(eventID);
		
		super.onCreate(savedInstanceState);
		
		// Labels come as one config string split on "@@@"; index 12 holds the poster title.
		String[] labels = this.conference.getConfig().getLabels().split("@@@");
		String posterTitle = "";
		// With fewer than 13 labels the exception is swallowed, the title stays empty and the
		// format becomes " %s".
		try {
			posterTitle = labels[12].trim();
		} catch (Exception localException) {}

		posterTitleFormat = new StringBuilder().append(posterTitle).append(" %s").toString();
		
		if (conference.getConfig().hasPresentations()) {
			presentationLoader = new PresentationRepository(getApplicationContext(), conference);
	        
	        // Worked value: with presentation numbers enabled, 0x70000000 | 2048 gives 0x70000800.
	        int listType = 0x70000000;
	        if (this.conference.getConfig().hasPresentationNumbers()) {
	        	listType |= 2048;
	        }
	        
	        // The raw format serves as the initial title; searchItems replaces it with the byte
	        // total.
	        presentationRow = new ContentRow(this.presentationsTitleFormat, 1, R.layout.content_presentation_row, listType);
		}
		
		if (conference.getConfig().hasPosters()) {
			posterLoader = new AppInfoDao(getApplicationContext(), 6);
	
	        // This title is likewise replaced in searchItems with the poster byte total.
	        posterRow = new ContentRow(posterTitleFormat, 3, R.layout.content_poster_row, 805339136);
		}
	}
}
