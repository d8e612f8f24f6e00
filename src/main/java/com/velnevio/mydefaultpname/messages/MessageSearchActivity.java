/*
 * Lists the current account's stored messages, newest first. They are narrowed by a two-option
 * footer (notifications or messages), an optional bookmark filter and the search text. searchItems
 * runs the query and keeps its result in the results field. onSearchResults builds the list
 * adapter from that field, and onItemClick indexes into it to open the detail screen by guid.
 * Swipe-to-refresh runs work on a new thread. Download success and failure events of type 14 are
 * consumed at priority 1 and handled by posting a MessageSearchTask to the UI thread.
 */
package com.velnevio.mydefaultpname.messages;

import app.db.SearchFilter;

import app.dao.EventEntityDao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.x_2;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity2;

import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;

import app.messages.ui.MessageListAdapter;
import app.messages.ui.MessageSearchTask;

import events.ContainerDownloadFailEvent;
import events.ContainerDownloadSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public class MessageSearchActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Equal to the notifications value of filterType, so the screen opens on notifications.
	 */
	public static final int DEFAULT_FILTER = 0;
	
	@Override public final String getNavTitle() {
		return "Messages";
	}

	@Override
	public final void setupViews() {
		getConfigInfo2().getLabels().split("@@@");
		
		menuHelper = x_2.m(16, getConference2());
		menuHelper.setTitle("Messages");
		
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader())
				.build("Default");

	}
	
	@Override public final int getSearchLayoutId() {
		return R.layout.message_search;
	}

	/**
	 * The last list returned by searchItems, made up of MessageData rows. Positions in the adapter
	 * map directly onto it.
	 */
	public List results = null;
	
	public EventEntityDao messageStore = null;
	
	/**
	 * 0 selects notifications ("n") and 1 selects messages ("m"). Any other value adds no type
	 * clause.
	 */
	public int filterType = DEFAULT_FILTER;

	/** The search box's text colour, set again once a message refresh ends. */
	public int sideIndexBackgroundColor = android.graphics.Color.BLACK;

	/**
	 * Guarded because searchBox may not exist yet when this is called.
	 */
	public final void setFilterTextColor(int color) {
		if (searchBox != null) {
			searchBox.setTextColor(color);
		}
	}
	
	@Override public final List searchItems(CharSequence searchText) {
		List returnResults = null;
		SearchFilter dbFilter = new SearchFilter();
		// Orders by sent timestamp, descending, so the newest rows come first.
		dbFilter.date = "sentUnixTimeStamp DESC"; // Date
		
		// Filters...
		if(bookmarkFilterEnabled) {
			dbFilter.putCourseField("bookmarked", "1");
		}
		
		// Search Text...
		if(StringUtils.isNotBlank(searchText)) {
			// The same text is applied to both title and msg. Blank or whitespace-only text adds
			// no text clause.
			dbFilter.putFieldValue("title", searchText.toString());
			dbFilter.putFieldValue("msg", searchText.toString());
		}
		
		// Filter Type...
		 // n=notification, m=message
		if(filterType == 0) {
			dbFilter.putCourseField("type", "n");
		} else if(filterType == 1) {
			dbFilter.putCourseField("type", "m");
		}
		
		// Phone/App Specific Clause
		dbFilter.putCourseField("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
		// Together with the previous clause, this keeps rows from other clients and events out of
		// the list.
		dbFilter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

		returnResults = messageStore.queryList(dbFilter);
		// Kept in the field because onSearchResults and onItemClick read it from there.
		results = returnResults;
		return returnResults;
	}

	/**
	 * Builds the adapter from the results field instead of the parameter. Its fields are assigned
	 * directly, and the rows use the full month name.
	 */
	@Override public final void onSearchResults(List results) {
		List finalResult = this.results;
		MessageListAdapter myAdapter = new MessageListAdapter(this, R.layout.message_list_row);
		myAdapter.items = null;
		myAdapter.dateFormat = null;
		myAdapter.layoutResId = R.layout.message_list_row;
		myAdapter.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myAdapter.items = finalResult;
		myAdapter.dateFormat = new SimpleDateFormat("EEEE, MMMM dd - h:mm a");
		
		setListAdapter(myAdapter);
	}

	/**
	 * The list screen has no bookmark toggle and no session info bar, but it does show a search
	 * box. The Boolean constants unbox to plain booleans.
	 */
	@Override public final boolean hasBookmarkFilter() {
		return Boolean.FALSE;
	}
	
	@Override public final boolean hasSessionInfoBar() {
		return Boolean.FALSE;
	}
	
	@Override public final boolean hasSearchHolder() {
		return Boolean.TRUE;
	}
	
	public SwipeRefreshLayout swipeContainer=null;

	/**
	 * Runs the refresh on a separate thread so that the UI thread stays responsive.
	 */
	@Override public final void onRefresh() {
		new Thread(new androidx.activity.b_2(this, 14)).start();
	}
	
	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		messageStore = new EventEntityDao(this, 12);
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeContainer.setOnRefreshListener(this);
		
		// Insertion order puts notifications before messages in the footer. Each label is both the
		// key and the value, and the label is what onCheckedChanged compares against.
		Map<String, String> radioMap = new LinkedHashMap<String, String>(3);
		radioMap.put(getString(R.string.notifications), getString(R.string.notifications));
		radioMap.put(getString(R.string.messages), getString(R.string.messages));
		
		FilterFooterConfig footerConfig = new FilterFooterConfig(this);
		footerConfig.radioStyle = getConfigInfo2().getHomeScreenVersion();
		footerConfig.setSelectedColor(getConfigInfo2().getNavFgColor());
		footerConfig.setUnselectedColor(getConfigInfo2().getNavBgColor());
		footerConfig.listener = this;
		footerConfig.anchorView = findViewById(R.id.holder);
		footerConfig.parent = (ViewGroup)findViewById(R.id.footer_filter_holder);
		
		footerConfig.options = radioMap;
		
		new FilterFooter(footerConfig).attach();
	}

	@Override public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// The position indexes results, so this stays correct only while the adapter shows that
		// same list.
		MessageData message = (MessageData) results.get(position);
		Intent messageIntent = new Intent(this, MessageDetailsActivity.class);
		
		// The guid becomes the "messageId" that the detail screen looks up by primary key.
		messageIntent.putExtra("messageId", message.getGuid());
		
		startActivity(messageIntent);
	}

	/**
	 * Priority 1 delivers the event here before lower-priority subscribers, and cancelling stops
	 * type 14 events from reaching them. runOnUiThread is used because the event may arrive on
	 * another thread.
	 */
	@Subscribe(priority = 1)
	public void onEvent(ContainerDownloadSuccessEvent event) {
		if(event.type==14) {
			EventBus.getDefault().cancelEventDelivery(event);
			runOnUiThread(new MessageSearchTask(this, 0));
		}
	}
	@Subscribe(priority = 1)
	public void onEvent(ContainerDownloadFailEvent event) {
		if(event.type==14) {
			EventBus.getDefault().cancelEventDelivery(event);
			runOnUiThread(new MessageSearchTask(this, 1));
		}
	}

	/**
	 * Matches the selected button's tag against the localized labels. If neither matches,
	 * filterType keeps its old value. The search then runs again with the current filter text.
	 */
	@Override public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		View checkedRb = radioGroup.findViewById(checkedId);

		String check = (String) checkedRb.getTag();
		
		if(check.equals( getString(R.string.notifications) ) ) {
			filterType = 0;
		} else if( check.equals( getString(R.string.messages) ) ) {
			filterType = 1;
		}
		
		startSearch(filterText);
	}
}
