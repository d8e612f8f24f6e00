/*
 * Handles a radio group's checked-button change in one of seven ways, picked by the mode given at
 * construction, casting target to the type that mode expects. Most modes read the checked button's
 * String tag and store it as a date, book or type filter on a search or browse activity, then
 * clear the filter text and restart filtering with that activity's savedFilterText. Mode 3 also
 * starts the feed download service for the chosen date, and mode 4 returns the checked button's
 * position as an activity result and finishes.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.feed.FeedDownloadService;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.todos.TodoSearchActivity;

import androidx.core.content.ContextCompat;

/**
 * An {@link android.widget.RadioGroup.OnCheckedChangeListener} whose behaviour depends on the mode
 * it was created with: it recolors a {@link android.widget.TextView} or applies the selected radio
 * button to one of the search/browse activities.
 */
public final class RadioGroupCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    public final int mode;
    /**
     * Typed as KeyEvent.Callback because TextView and Activity both implement it; each branch
     * casts it, so a target of the wrong type for the mode throws ClassCastException.
     */
    public KeyEvent.Callback target;

    /**
     * Leaves target null, and mode 0 dereferences it, so target must be assigned before the first
     * check change.
     */
    public RadioGroupCheckListener() {
        this.mode = 0;
    }

    /**
     * The activity becomes the target, so it must be the class the mode expects, for example a
     * SessionBrowseByDateWithFilterActivity for mode 1.
     */
    public RadioGroupCheckListener(BaseActivity context, int mode) {
        this.mode = mode;
        this.target = context;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
            // Mode 0 ignores which button was checked and only applies the attendee_profile_text
            // color.
            case 0:
                ((TextView)this.target).setTextColor(((TextView)this.target).getContext().getResources().getColor(R.color.attendee_profile_text, null));
                break;
            // The checked button's tag must be a String; the date is set before filtering
            // restarts, so results reflect the new date plus the saved text.
            case 1:
                ((SessionBrowseByDateWithFilterActivity)this.target).setSelectedDate((String)group.findViewById(checkedId).getTag());
                ((SessionBrowseByDateWithFilterActivity)this.target).clearFilterText();
                ((SessionBrowseByDateWithFilterActivity)this.target).startFilter(((SessionBrowseByDateWithFilterActivity)this.target).savedFilterText);
                break;
            // Same flow as mode 1, but writes the selectedDate field directly.
            case 2:
                ((SuperSessionBrowseByDateWithFilterActivity)this.target).selectedDate = ((String)group.findViewById(checkedId).getTag());
                ((SuperSessionBrowseByDateWithFilterActivity)this.target).clearFilterText();
                ((SuperSessionBrowseByDateWithFilterActivity)this.target).startFilter(((SuperSessionBrowseByDateWithFilterActivity)this.target).savedFilterText);
                break;
            case 3:
                String selectedTag = ((String)group.findViewById(checkedId).getTag());
                FeedSearchActivity feedActivity = ((FeedSearchActivity)this.target);
                feedActivity.filterDate = selectedTag;
                // Runs after filterDate is assigned, so the download service is started with the
                // new date along with the event id and channel.
                ContextCompat.startForegroundService(feedActivity, FeedDownloadService.createIntent(feedActivity.getApplicationContext(), feedActivity.getConference().getEventId(), feedActivity.channel, feedActivity.filterDate));
                feedActivity.clearFilterText();
                feedActivity.startFilter(feedActivity.savedFilterText);
                break;
            case 4:
                // Uses the group's checked id rather than the checkedId argument; indexOfChild
                // gives the button's position among the group's children, for example 2 for the
                // third child, or -1 if it is not a direct child.
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                PresentationSearchActivity presentationActivity = ((PresentationSearchActivity)this.target);
                int dateIndex = group.indexOfChild(presentationActivity.findViewById(checkedRadioButtonId));
                Intent result = new Intent();
                result.putExtra("DATE", dateIndex);
                // -1 is the value of Activity.RESULT_OK.
                presentationActivity.setResult(-1, result);
                presentationActivity.finish();
                break;
            // Mode 5 stores the tag as the poster book filter.
            case 5:
                ((PosterSearchActivity)this.target).bookFilter = ((String)group.findViewById(checkedId).getTag());
                ((PosterSearchActivity)this.target).clearFilterText();
                ((PosterSearchActivity)this.target).startFilter(((PosterSearchActivity)this.target).savedFilterText);
                break;
            default:
                String todoTag = ((String)group.findViewById(checkedId).getTag());
                TodoSearchActivity todoActivity = ((TodoSearchActivity)this.target);
                todoActivity.filterType = todoTag;
                todoActivity.clearFilterText();
                todoActivity.startFilter(todoActivity.savedFilterText);
                break;
        }
    }
}
