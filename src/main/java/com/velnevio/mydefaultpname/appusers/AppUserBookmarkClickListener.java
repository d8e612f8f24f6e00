/*
 * Toggles one user's bookmark when the row icon is tapped. It swaps the icon image, flips the
 * stored flag between "1" and "0", writes the user back through the ORMLite DAO, then passes the
 * user and the conference account to a sync call and reloads the conference in the background. The
 * adapter supplies the context, image loader and conference, so those must be set before any
 * click.
 */
package com.velnevio.mydefaultpname.appusers;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;

import app.db.DatabaseHelper;
import app.intents.Navigator;
import app.util.StringUtils;

import java.sql.SQLException;

/**
 * OnClick listener for bookmark icon
 *
 */
public final class AppUserBookmarkClickListener implements View.OnClickListener {

    /**
     * Same object as the adapter's list entry, so the changed flag shows on the next redraw
     * without a reload.
     */
    public final AppUser user;
    public final AppUserSearchAdapter adapter;
    
    public AppUserBookmarkClickListener(AppUserSearchAdapter apptAdapter, AppUser u) {
        this.adapter = apptAdapter;
        this.user = u;
    }
    @Override
    public void onClick(View v) {

        // update model
        boolean bookmarked = StringUtils.isTrue(
            user.getBookmarked());
        // Icon and flag change together: a bookmarked user gets the other drawable and "0", an
        // unbookmarked one gets "1". getView picks the same two drawables from the same flag.
        if (bookmarked) {
            adapter.imageLoader.displayImage((ImageView) v, 
                "drawable://2131231004");
            user.setBookmarked("0");
        } else {
            adapter.imageLoader.displayImage((ImageView) v, 
                        "drawable://2131231005");
            user.setBookmarked("1");
        }


        // save to database
        Dao<AppUser, String> userDao = DatabaseHelper.getInstance(adapter.getContext()).getDao(AppUser.class);
        try {
            // update matches the row by the DAO id. A SQLException is caught here, so the sync and
            // the background reload below still run.
            userDao.update(user);
        } catch (SQLException e) {
        }
        
        Conference conference = adapter.conference;
        // Built on each click from the application instance rather than from the adapter's
        // context.
        sync.data.DatabaseHelper conferenceSync = new sync.data.DatabaseHelper(EventScribeApplication.instance, conference);
        new com.nostra13.universalimageloader.core.e_2(conferenceSync, 8, user, conference.getAccount()).D();
        Navigator.loadConferenceInBackground(adapter.getContext(), adapter.conference);
    }

}
