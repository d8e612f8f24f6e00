/*
 * Shows one feed post and its comments in a recycler list. onCreate must run first, because it
 * creates the DAO, the user manager, the feed settings and the color theme that later steps read.
 * filterItems loads the post named by the "FeedIdExtra" intent extra and attaches the commenters
 * and split comment texts to it. showResults then wraps that single post in a new FeedItemAdapter.
 * A FeedRefreshEvent only redraws the adapter, which exists only once showResults has run.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import app.db.SearchFilter;

import app.dao.EventEntityDao;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.x_2;

import app.scheduling2.AttendeeListController;

import app.util.ColorTheme;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDataManager;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.nostra13.universalimageloader.core.c_2;

import app.feed.ui.FeedAdapterConfig;
import app.feed.ui.UserAvatarClickListener;

import calendar.CalendarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import image.cache.ImageOptions;

import feedui.FeedRefreshEvent;
import app.feed.ui.FeedUserBinder2;

public class FeedDetailsActivity extends BaseRecyclerActivity<FeedData> {
	public FeedItemAdapter adapter = null;
    public EventEntityDao feedDataStore;
    public FeedSettings feedSettings;
    public AppUserDataManager appUserService;
    public ColorTheme dataHelper2;
    public final ImageOptions imageOptions;
    {
        c_2 builder = new c_2();
        builder.d = true;
        builder.e = true;
        builder.c = true;
        ImageOptions options = new ImageOptions();
        options.displayOptions = null;
        options.displayOptions = new c_2(builder);
        this.imageOptions = options;
    }

    @Override
    public final void setupViews() {
        this.menuHelper = x_2.m(16, getConference());
    }

    @Override
    public final List<FeedData> filterItems(CharSequence s) {
		
        List<FeedData> feedDataList = new ArrayList<>();
        
        String feedId = getIntent().getStringExtra("FeedIdExtra");
        // A missing extra or unknown id leaves feedItem null, and an empty list is returned.
        FeedData feedItem = feedId == null ? null : (FeedData) feedDataStore.findById(feedId);
        if (feedItem == null) {
            return feedDataList;
        }

        SearchFilter sf = new SearchFilter();
        // Commenter account ids are comma-separated, one per comment, so "a,b,a" gives
        // ["a","b","a"] with the repeat kept. Arrays.asList returns a fixed-size list backed by
        // the array.
        List<String> commentIds = Arrays.asList(feedItem.getCommentAccounts().split(","));
        feedItem.setCommentIds(commentIds);
        sf.putScheduleCodeList("accountID", commentIds);
        List<AppUser> l = this.appUserService.queryList(sf);
        // Keyed by account id. If the query returns the same id twice, the later user overwrites
        // the earlier one.
        HashMap<String, AppUser> resultMap = new HashMap<>(l.size());
        for(int i = 0; i < l.size(); i++){
        	resultMap.put(l.get(i).getAccountID(), l.get(i));
        }
        feedItem.setAppUsersMap(resultMap);
        
        // individual comments are joined with "@@@"
        String commentText = feedItem.getCommentText();
        // String.split drops trailing empty pieces, so "hi@@@" yields ["hi"], and the comment
        // array can be shorter than commentIds.
        String[] comments = commentText.split("@@@");
        feedItem.setComments(comments);

        // Holds one entry per comment id, in the same order, so position j matches the j-th id.
        // With ids ["a","x","a"] and only a found, the list is [userA, null, userA].
        ArrayList<AppUser> s2 = new ArrayList<AppUser>(commentIds.size());
        for(int j=0; j<commentIds.size(); j++) {
			s2.add(resultMap.get(commentIds.get(j)));
		}
        feedItem.setAllAppUsers(s2);
        
        feedDataList.add(feedItem);
		
        return feedDataList;
    }

    @Subscribe
    public void dataChangedEvent(FeedRefreshEvent e) {
        // Only redraws the adapter that showResults created. The rows are not reloaded from the
        // store.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean shouldShowBookmark() {
        return false;
    }

    @Override
    public final boolean usesTextFilter() {
        return false;
    }

    @Override
    public final void showResults(List<FeedData> results) {
        // filterItems returns one item, or none when the feed is missing; index 0 is the detail entry.
        if (results == null || results.isEmpty()) {
            return;
        }
        FeedData feedItem = results.get(0);

        // The controller takes the shared cache, image options, theme, account and DAO and builds
        // the base row configuration. The item list, selected post, detail row layout and touch
        // helper are then overridden on it for this screen.
        AttendeeListController configFactory = new AttendeeListController(this
                , this.feedSettings
                , this.cacheManager
                , this.imageOptions
                , this.dataHelper2
                , getConference()
                , EventScribeApplication.getAccountDetails()
                , this.feedDataStore
        );

        FeedUserBinder2 binder = new FeedUserBinder2(this.cacheManager
                , this.imageOptions
                , this.feedSettings.getSafeThumbnailBorderColor()
                , new UserAvatarClickListener()
                , this.feedSettings.getSafeCellMainTextColor()
                , this.feedSettings.getSafeCellSubTextColor()
                , feedItem.getComments()
        );
        FeedAdapterConfig config = configFactory.buildRowConfig();
        config.feedItems = results;
        config.selectedFeed = feedItem;
        config.layoutId = R.layout.feed_details_row;
        config.touchHelper = binder;

        // Each call builds a new adapter and replaces the previous one, so the event handler
        // refreshes the latest.
        adapter = new FeedItemAdapter(this, config);

        getRecyclerView().setAdapter(adapter);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setLayoutManager(new LinearLayoutManager(this));
        
        
        this.feedDataStore = new EventEntityDao(this.getApplicationContext(), 7);
        this.appUserService = new AppUserDataManager(this.getApplicationContext());
        ConfigInfo configInfo=getConfigInfo2();
        // The feed settings' toolbar background and the navigation foreground color are used both
        // for the row color theme and for the activity's bars.
        this.feedSettings = configInfo.getEventJson().getFeedSettings();
        this.dataHelper2 = new ColorTheme(configInfo.getNavigationForegroundColor(), feedSettings.getSafeCellToolbarBackgroundColor());
        CalendarHelper.applyBarColors(this, configInfo.getNavigationForegroundColor(), feedSettings.getSafeCellToolbarBackgroundColor());
    }
}
