/*
 * Lets the user add a comment to an existing feed post that arrives as a FeedData parcel under the
 * "FEED" extra. onCreate colors the toolbar and labels from the event's navigation colors. It sets
 * the hidden character counter to 0 used and 500 remaining, attaches CommentLengthWatcher and
 * opens the keyboard on the comment field. The post button, wired by
 * FeedNewCommentActivity_ViewBinding, runs postComment. postComment writes the text, account id
 * and current time into that same FeedData, hands it to AccountSyncer, queues an event load and
 * closes the screen.
 */
package com.velnevio.mydefaultpname.feed;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import dagger.android.DispatchingAndroidInjector;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountSyncer;
import com.velnevio.mydefaultpname.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.intents.Navigator;
import app.util.StringUtils;

public class FeedNewCommentActivity extends BaseActivity {

	/**
	 * Initial value shown in the used-characters label.
	 */
	public static final int emptyCount = 0;

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.feed_comment_icon)
	ImageView commentIcon;
	@BindView(R.id.feed_comment_text)
	TextView commentText;
	@BindView(R.id.post)
	TextView post;

	@BindView(R.id.new_comment)	EditText newComment;

	@BindView(R.id.character_count_layout)
	LinearLayout characterCountLayout;
	@BindView(R.id.chars_remaining_textview) TextView charsRemainingTV;
	@BindView(R.id.chars_used_textview) TextView charsUsedTV;
	@BindView(R.id.slash_textview) TextView slashTV;

	public int cursorPosition = 0;

	/**
	 * Read from the intent in onCreate and filled in by postComment, so a post click relies on
	 * onCreate having loaded it.
	 */
	public FeedData feedData;

	/** Set by MembersInjector when the screen is injected, as on the other feed screens. */
	public DispatchingAndroidInjector<Object> injector;
	public EventBus eventBus;

	@Override
	public final void setupViews() {
		setContentAndBind(R.layout.feed_new_comment);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The bound views are used right after this call, so binding must already be done by the
		// time it returns.
		super.onCreate(savedInstanceState);

		setupToolbar(this.toolbar);
		calendar.CalendarHelper.applyBarColors(this,
				this.getEventInfo().getNavigationForegroundColor(),
				this.getEventInfo().getNavigationBackgroundColor());

		int navigationForegroundColor = getEventInfo().getNavigationForegroundColor();
		post.setTextColor(navigationForegroundColor);

		int navigationBackgroundColor = getEventInfo().getNavigationBackgroundColor();
		com.bumptech.glide.e_2.D(commentIcon, navigationBackgroundColor);
		commentText.setTextColor(navigationBackgroundColor);

		// The caller must supply this parcel; postComment writes into it rather than building a
		// new one.
		feedData = (FeedData) getIntent().getParcelableExtra("FEED");

		int navigationBackgroundColor1 = getEventInfo().getNavigationBackgroundColor();
		charsUsedTV.setTextColor(navigationBackgroundColor1);
		charsRemainingTV.setTextColor(navigationBackgroundColor1);
		slashTV.setTextColor(navigationBackgroundColor1);

		// Start state of the counter: 500 remaining, 0 used, with the whole counter row hidden
		// here.
		charsRemainingTV.setText(Integer.toString(500));
		charsUsedTV.setText(Integer.toString(emptyCount));
		characterCountLayout.setVisibility(View.GONE);

		newComment.addTextChangedListener(new CommentLengthWatcher(this, 0));
		
		// The keyboard is forced open only when the field actually takes focus.
		if (newComment.requestFocus()) {
		    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}	
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		new ToolbarStyler(getString(R.string.new_comment), R.menu.empty, this.getEventInfo().getNavigationForegroundColor(), this.getEventInfo().getNavigationBackgroundColor()).styleToolbar(toolbar, menu, this.getMenuInflater());
		return true;
	}	

	@OnClick(R.id.post)
	public void postComment(View view) {
		// Empty input shows a popup and returns before anything is written or synced.
		if (!StringUtils.isNotEmpty(newComment.getText().toString())) {
			showPopup(getString(R.string.add_comment_to_post));
			return;
		}
		feedData.setCommentText(newComment.getText().toString());
		
		feedData.setAccountId(EventScribeApplication.getAccountDetails().getAccountID());
		// Uses the US locale, matching the Locale.US parse in FeedShareable and FeedLruCache.
		DateFormat df = new SimpleDateFormat("M/d/yyyy hh:mm:ss a", Locale.US);
		// The hh and a fields give a zero-padded 12-hour time, so 14:05:09 is written as 02:05:09
		// PM.
		feedData.setDate(df.format(Calendar.getInstance().getTime()));

		AccountSyncer accountSyncer = new AccountSyncer(
				new sync.data.DatabaseHelper(getApplicationContext(), null),
				new app.dao.EventEntityDao(getApplicationContext(), 26),
				new app.dao.EventEntityDao(getApplicationContext(), 25));
		// Passes null as the second argument, where the new-post screen passes its photo URI; a
		// comment carries no photo.
		accountSyncer.syncFeedComment(feedData, null);

        Navigator.queueEventLoad(getApplication(), this.getEventInfo().getAppEventID());

		// The loading state is cleared before finish, while the activity is still alive.
		this.onBeforeContent();
		this.finish();
	}
}
