/*
 * Lists an event's speakers in a RecyclerView with section headers, a text search and, when
 * configured, a footer of radio-button filters. speakerFilter holds the active
 * SpeakerBrowseContract, and every list callback here delegates to it for items, search results,
 * sections, adapter and bookmark state. onCreate builds the first one for tag "0",
 * onCheckedChanged replaces it when a footer button is picked, and setFilter swaps in another
 * while keeping the old one in previousFilter so back can return to it. Each swap after creation
 * ends in startFilter(savedFilterText), so the typed search text is kept across filter changes.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.x_2;

import labels.LabelProvider;

import ads.AdBannerBuilder;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.feed.AdapterFactory;
import com.velnevio.mydefaultpname.presenters.PresenterLoader;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.e_2;

import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;

import app.recycler.sections.SectionHeaderDecoration;
import app.recycler.sections.SpeakerBrowseContract;

import app.util.StringUtils;

import image.cache.ImageOptions;

import java.util.List;

public class BrowsePresentationSpeakersActivity<T> extends BaseRecyclerActivity<T> implements RadioGroup.OnCheckedChangeListener
{
	public PresenterLoader presenterLoader = null;
	public LabelProvider labels = null;
	public SpeakerBrowseContract speakerFilter = null;
	/**
	 * Filter that setFilter replaced. onBackPressed restores it only while the current filter
	 * reports isEmpty, and picking footer tag "0" clears it.
	 */
	public SpeakerBrowseContract previousFilter = null;

	public final ImageOptions imageOptions;
	public e_2 filterFactory = null;
	public SectionHeaderDecoration headerDecoration = null;

	{
		// Runs once per instance, before the constructor body, so the final imageOptions exists
		// when onCreate hands it to AdapterFactory; three flags go on one builder, which is then
		// copied into the display options.
		c_2 builder = new c_2();
		builder.e = true;
		builder.d = true;
		builder.c = true;
		ImageOptions options = new ImageOptions();
		options.displayOptions = new c_2(builder);
		imageOptions = options;
	}

	/**
	 * Tag of the chosen footer button, saved under "selectedFooter" and given back to the footer
	 * as its selected value after recreation.
	 */
	public String selectedTag = null;

	/**
	 * Reads labels, which onCreate assigns before calling super.onCreate.
	 */
	@Override
	public final void setupViews()
	{
		(menuHelper = x_2.m(16, getConference2())).setTitle(labels.getTrimmedString(3));
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader())
				.build("People");
	}
	
	@Override
	public final List filterItems(CharSequence searchTerm)
	{
		// Search runs through the active filter together with the presenter loader and the
		// bookmark toggle, so results follow whichever footer filter is selected.
		return speakerFilter.filterSpeakers(searchTerm, presenterLoader, bookmarkFilterEnabled);
	}
	
	@Override
	public final List getItems()
	{
		return speakerFilter.getSpeakers();
	}

	@Override
	public final boolean shouldShowBookmark()
	{
		return speakerFilter.hasBookmark();
	}

	@Override
	public final boolean usesTextFilter()
	{
		return true;
	}

	@Override
	public final boolean isPosterSearch()
	{
		return true;
	}

	@Override
	public final void showResults(List items)
	{
		// Sections go to the header decoration before the adapter is set, so the drawn headers
		// match the new item list.
		headerDecoration.items = speakerFilter.getSections();
		getRecyclerView().setAdapter(speakerFilter.createAdapter(this, items, this));
		sideIndexVisible = true;
	}

	@Override
	public final void onBackPressed()
	{
		// Back first unwinds a filter installed by setFilter: if the new filter is empty, the
		// previous one is reattached and the saved search text run again; otherwise normal back
		// handling applies.
		if (this.previousFilter != null && speakerFilter.isEmpty())
		{
			speakerFilter = this.previousFilter;
			speakerFilter.onSpeakersLoaded(this);
			startFilter(savedFilterText);
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// The outgoing filter is reloaded before it is replaced.
		speakerFilter.reload();
		View view = group.findViewById(checkedId);
		// Each footer radio button needs a String tag; a null tag fails at equals and any other
		// tag type fails this cast.
		String tag = (String)view.getTag();
		speakerFilter = filterFactory.K(tag, getConference2().getEventId());
		selectedTag = tag;

		// Tag "0" is the one onCreate starts with; going back to it drops the saved previous
		// filter, so a later back press leaves the screen.
		if (tag.equals("0"))
		{
			previousFilter = null;
		}

		speakerFilter.onSpeakersLoaded(this);

		if (speakerFilter.hasBookmark())
		{
			showBookmark();
		}
		else
		{
			hideBookmark();
		}

		startFilter(savedFilterText);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// Assigned ahead of super.onCreate so the labels are already set if setupViews runs during
		// that call.
		labels = new LabelProvider(getConfigInfo2().getLabels());
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null)
		{
			selectedTag = savedInstanceState.getString("selectedFooter");
		}

		presenterLoader = new PresenterLoader(getApplicationContext(), getConference2());
		UserRoleChecker checker = new UserRoleChecker(EventScribeApplication.getAccountDetails().getRole(),
				getConfigInfo2().getEventJson().getBoostSettings());
		AdapterFactory adapterFactory = new AdapterFactory(getConfigInfo2(), checker, cacheManager, imageOptions, getConference2(), 1);
		// The "sortFilter" intent extra is passed through unchanged and is null when the caller
		// sent none.
		filterFactory = new e_2(adapterFactory, 16,
				checker, getIntent().getStringExtra("sortFilter"));
		speakerFilter = filterFactory.K("0", getConference2().getEventId());

		// The footer, and with it this activity as its checked-change listener, is attached only
		// when speaker filters are configured.
		if (StringUtils.isNotEmpty(getConfigInfo2().getSpeakerFilters()))
		{
			FilterFooterConfig footerConfig = new FilterFooterConfig(this);
			footerConfig.radioStyle = getConfigInfo2().getHomeScreenVersion();
			String textColor = getConfigInfo2().getNavFgColor();
			footerConfig.setSelectedColor(textColor);

			String bgColor = getConfigInfo2().getNavBgColor();
			footerConfig.setUnselectedColor(bgColor);
			footerConfig.listener = this;
			footerConfig.anchorView = findViewById(com.velnevio.csievents.R.id.holder);
			footerConfig.parent = (ViewGroup)findViewById(com.velnevio.csievents.R.id.default_search_layout);
			footerConfig.options = getConfigInfo2().getSpeakerFilterMap();
			// The restored tag preselects the matching footer button after recreation.
			footerConfig.selectedValue = selectedTag;

			new FilterFooter(footerConfig).attach();
		}

		setLayoutManager(new LinearLayoutManager(this));
		headerDecoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(com.velnevio.csievents.R.dimen.recycler_header_height));
		getRecyclerView().addItemDecoration(headerDecoration);
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// The active filter is reloaded after the base teardown has run.
		speakerFilter.reload();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The clicked position goes to the filter, which scrolls the list to that section.
		speakerFilter.scrollToSection(this, position);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Set again on every resume, as well as in showResults.
		sideIndexVisible = true;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("selectedFooter", selectedTag);
	}

	public final void setFilter(SpeakerBrowseContract filter)
	{
		// The outgoing filter is detached by passing null, kept in previousFilter for
		// onBackPressed, and the search is run again on the new filter.
		speakerFilter.onSpeakersLoaded(null);
		previousFilter = this.speakerFilter;
		this.speakerFilter = filter;

        if (speakerFilter.hasBookmark())
        {
            showBookmark();
        }
        else
        {
            hideBookmark();
        }

        startFilter(savedFilterText);
	}
}
