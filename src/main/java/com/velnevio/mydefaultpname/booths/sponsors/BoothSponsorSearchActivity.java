/*
 * Shows the current event's sponsors as a sectioned list. searchItems loads booth records for the
 * event that are flagged as sponsors and keeps them in the sponsors field. onSearchResults builds
 * a new adapter from that field. Tapping a row opens the sponsor's company website if it has one.
 */
package com.velnevio.mydefaultpname.booths.sponsors;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.work.x_2;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.nostra13.universalimageloader.core.c_2;

import app.booths.ui.BoothKeywordRepo;

import app.db.SearchFilter;

import image.cache.ImageOptions;

import app.intents.Navigator;

import java.util.List;

import labels.LabelProvider;

import app.listitems.SectionedListAdapter;

import app.attendee.ListConfig;

import app.util.StringUtils;

public class BoothSponsorSearchActivity extends BaseActivity2 {
	public LabelProvider labels;
	public SectionedListAdapter adapter = null;
	public List<BoothData> sponsors = null;
	public BoothKeywordRepo sponsorRepository = null;

    public final ImageOptions imageOptions;

    public BoothSponsorSearchActivity() {
        c_2 options = new
                c_2();
        options.e = true;
        options.d = true;
        options.c = true;
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.displayOptions = null;
        // The display options are built once, in the constructor, from the configured c_2. The
        // same final ImageOptions is then passed to every adapter that onSearchResults creates.
        imageOptions.displayOptions = new c_2(options);
        this.imageOptions = imageOptions;
    }

    @Override
	public final int getSearchLayoutId() {
		return R.layout.sponsor_search;
	}

	@Override
	public final void setupViews() {
        menuHelper = x_2.m(16, this.getConference());
        String sponsorLabels = this.labels.getTrimmedString(45);
        // The trimmed configured label is used when it is not empty. Otherwise the title falls
        // back to the sponsors string resource.
        menuHelper.setTitle(StringUtils.defaultIfEmpty(sponsorLabels, this.getString(R.string.sponsors)));
        bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Default");
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		// labels is created before super.onCreate, so setupViews can already read it if the base
		// class calls setupViews during creation.
		this.labels = new LabelProvider(this.getConfigInfo2().getLabels());
		
		super.onCreate(savedInstanceState);
		
		this.sponsorRepository = new BoothKeywordRepo(this.getApplicationContext());		
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BoothData clickedOnSponsor = (BoothData) this.adapter.getItem(position);
		
		// When the website is null or an empty string, the click does nothing.
		if (clickedOnSponsor.getCompanyWebsite() != null && !clickedOnSponsor.getCompanyWebsite().equals("")) {
			Navigator.openLink(this, clickedOnSponsor.getCompanyWebsite());
		}
	}

	@Override
	public final List searchItems(CharSequence filter) {
	    SearchFilter searchFilter = new SearchFilter();
		searchFilter.putCourseField("appEventID", this.getConference().getEventId());
		searchFilter.putCourseField("isSponsor", "1");
		// Besides the event and sponsor filters, the filter's date field is set to sponsorLevel
		// cast to a real number.
		searchFilter.date = "CAST(sponsorLevel AS REAL)";
        // The result is kept in the sponsors field because onSearchResults builds its list from
        // this field.
        this.sponsors = (List<BoothData>) this.sponsorRepository.queryList(searchFilter);
		return this.sponsors;
	}

	@Override
	public final void onSearchResults(List foundSponsors) {
		// the list shows the sponsors from the last search
		ListConfig config = new ListConfig(this.getConference().getConfig().hideExLogos() ? 67108864 : 0, 2, this.getConference());
		
		// Each result set gets a fresh adapter, and onItemClick looks up positions in whichever
		// adapter is current.
		this.adapter = new SectionedListAdapter();
		this.adapter.populate(this, R.layout.booth_sponsor_list_header, R.layout.listable_booth_sponsor_search_list, this.sponsors, config, this.cacheManager, this.imageOptions);
		this.setListAdapter(this.adapter);
	}
	
	@Override
	public final boolean hasSessionInfoBar() {
		return false;
	}

	@Override
	public final boolean hasSearchHolder() {
		return false;
	}

	@Override
	public final boolean hasBookmarkFilter() {
		return false;
	}
}
