/*
 * Builds a query for the open event's team members, narrows the rows by the search text and shows
 * them in a vertical RecyclerView. onCreate must run first, because it opens the member store that
 * filterItems reads and sets the linear layout manager. The base class calls filterItems with the
 * search text and passes the returned list to showResults. showResults keeps that list in
 * teamMembers and binds it to a new adapter. onItemClick indexes teamMembers by the clicked
 * position, so the list and the adapter must always hold the same items.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import ads.AdBannerBuilder;

import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.nostra13.universalimageloader.core.c_2;

import app.db.SearchFilter;
import app.recycler.sections.ViewHolderConfig;
import app.teammembers.BookmarkImageBinder;
import app.teammembers.TeamNameBinder;
import app.teammembers.TeamPhotoBinder;
import app.util2.ResourceHelper;
import image.cache.ImageOptions;
import s5.AppInfoDao;

import java.util.List;

/**
 * The event's team members as "Last, First" rows with photo and bookmark state. The text is
 * matched against names, phones, bio, organization, credentials and position; the bookmark filter
 * keeps bookmarked members. A row opens the member's details.
 */
public class TeamMemberSearchActivity extends BaseRecyclerActivity<TeamMember> {

	/**
	 * Opened in onCreate; filterItems queries it, so no filtering can happen before onCreate.
	 */
	public AppInfoDao teamMemberStore = null;
	/** The members shown, in list order. */
	public List<TeamMember> teamMembers = null;

	@Override
	public final void setupViews() {
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("People");
	}

	@Override
	public final List<TeamMember> filterItems(CharSequence constraint) {
		SearchFilter params = new SearchFilter();
		// The client and event ids keep the query to the conference that is currently open.
		params.putCourseField("appClientID", getConference2().getClientId());
		params.putCourseField("appEventID", getConference2().getEventId());
		if (bookmarkFilterEnabled) {
			// When the bookmark filter is on, only rows whose bookmarked column is "1" come back.
			params.putCourseField("bookmarked", "1");
		}
		params.date = "lastName,firstName";
		return new ResourceHelper(9).filterList(teamMemberStore.queryList(params), constraint);
	}

	@Override
	public final void showResults(List<TeamMember> results) {
		// Kept so that onItemClick can turn a row position back into its member; it is the same
		// list that goes to the adapter as config.items.
		teamMembers = results;
		c_2 builder = new c_2();
		builder.e = true;
		builder.d = true;
		builder.c = true;
		ImageOptions photoOptions = new ImageOptions();
		photoOptions.displayOptions = new c_2(builder);
		// The bookmark binder loads through the same cacheManager as the photo binder.
		BookmarkImageBinder bookmarkBinder = new BookmarkImageBinder();
		bookmarkBinder.imageLoader = cacheManager;

		ViewHolderConfig config = new ViewHolderConfig();
		config.items = results;
		config.sectionBinder = new TeamNameBinder();
		config.subtitleBinder = new TeamPhotoBinder(cacheManager, photoOptions);
		config.titleBinder = bookmarkBinder;
		// Row clicks come back to this activity and land in onItemClick.
		config.itemClickListener = this;
		getRecyclerView().setAdapter(new RecyclerAdapter(this, config));
	}

	@Override
	public final boolean shouldShowBookmark() {
		return true;
	}

	@Override
	public final boolean usesTextFilter() {
		return true;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		teamMemberStore = new AppInfoDao(getApplicationContext(), 4);
		setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent(this, TeamMemberDetailsActivity.class);
		// The position is used as a direct index into teamMembers, which lines up with the rows
		// because the adapter was built from the same results list.
		intent.putExtra("teamMemberId", teamMembers.get(position).getTeamMemberId());
		startActivity(intent);
	}
}
