/*
 * Shows one poster, passed in through the intent as a PosterData, as a zoomable image in a
 * WebView. A footer radio group switches between navigating and a notes editor. onPause writes the
 * edited notes back to the poster, queues sync records and updates the database row, and onResume
 * refreshes that row and reloads the image and icons. Audio is driven through EventBus: this
 * activity posts prepare, play and pause events and reacts to playback events by running
 * PosterImageSwapTask on the UI thread. toolState and the two audio flags are carried across
 * recreation through the saved instance state.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.work.x_2;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import events.CueEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;
import h0.o_2;

import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;

import androidx.core.graphics.drawable.DrawableCompat;
import image.cache.FileCache;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util.StringUtils;

import app.intents.Navigator;

import sync.data.DatabaseHelper;

import app.poster.PosterImageSwapTask;
import app.poster.PosterActionListener;
import app.poster.PosterLoadTask;

import events.PrepareEvent;
import events.PauseEvent;
import events.PlayEvent;
import app.util5.PlaybackEndedEvent;
import events.PlaybackStartedEvent;
import playback.PlaybackStateEvent;
import app.helpers.DeviceInfo;

public class PosterShowActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	
	public static final int DEFAULT_TOOL_STATE = 0;
	
	/**
	 * The poster this activity is showing
	 */
	public PosterData poster = null;
	/**
	 * The ORMLite DAO for PosterData taken from dataHelper in onCreate. onPause uses it to update
	 * the poster row and onResume to refresh it.
	 */
	public Dao database = null;
	/**
	 * Reset to false in each onResume and set true in onPause when the notes text differs from
	 * originalNotes, which then also queues a full PosterData sync record.
	 */
	public boolean notesChanged = false;
	public boolean notesEnabled = true;
	/**
	 * The notes as they were in onCreate, with null turned into an empty string so that the equals
	 * call in onPause has a non-null receiver.
	 */
	public String originalNotes = null;
	/**
	 * 1 means the navigate tool is selected and 2 means notes; gotoNav and gotoNotes set it, and
	 * onSaveInstanceState stores it.
	 */
	public int toolState = 1;
    public WebView posterWebView = null;
	public ImageView bookmarkIcon = null;
	public ImageView posterBookmark = null;
	public EditText notesEditText = null;
	/**
	 * Both bitmaps are decoded in onCreate only when the poster has audio, so they stay null
	 * otherwise.
	 */
	public Bitmap audioPauseBitmap = null;
	public Bitmap audioPlayBitmap = null;

	public ImageView audioToggle = null;
	public CardView subTitleCardView = null;
	public TextView subTitleTextView = null;
	/**
	 * Restored from the saved state on recreation, and read by onResume to pick the play or pause
	 * icon.
	 */
	public boolean audioLoaded = false;
	public boolean audioPlaying = false;

    @Override
    public final void setupViews() {
		menuHelper = x_2.m(14, getConference2());
    }

    /**
     * Starts from the resource colour and replaces it with the parsed nav foreground only when the
     * config has a next-gen version. Without one, the configured colour is ignored.
     */
    public final int getNavTintColor() {
		String navFg = getConfigInfo2().getNavFgColor();
		int selected = ContextCompat.getColor(this, R.color.ios_actionbar_button);

		if(getConfigInfo2().hasNextGenVersion()) {
			selected = DeviceInfo.parseColorOrDefault(selected, navFg);
		}

		return selected;
	}

    /**
     * Hides the notes editor but leaves the soft keyboard as it is.
     */
    public void gotoNav(View view) {
    	toolState = 1;
    	notesEditText.setVisibility(View.GONE);
    }
	
    public void gotoNotes(View view) {
    	toolState = 2;
    	notesEditText.setVisibility(View.VISIBLE);
    	// Opens the soft keyboard when the device has no hardware keyboard.
    	Resources resources = EventScribeApplication.instance.getResources();
    	if(resources.getConfiguration().keyboard == Configuration.KEYBOARDHIDDEN_NO) {
        	InputMethodManager imm = (InputMethodManager)getSystemService(
    	      Context.INPUT_METHOD_SERVICE);
    	imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    	// The soft input mode is forced visible only if the editor actually took focus.
    	if (notesEditText.requestFocus()) {
    		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE );
    	}}
    }
	
    
    /**
     * Matches the checked button's tag against the same localized strings used as option keys in
     * onCreate. Any other tag does nothing, and a button without a tag makes the equals call
     * throw.
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkId) {

        String selectedTag = (String)group.findViewById(checkId).getTag();
        String navigate = getString(R.string.navigate);
        String notes = getString(R.string.notes);

        if (selectedTag.equals(navigate)) {
            gotoNav(null);
        } else if (selectedTag.equals(notes)) {
            gotoNotes(null);
        }
    }

    /**
     * Code 0 selects the listener behaviour used for the bookmark button; the caption toggle gets
     * its own listener with code 1.
     */
    public final PosterActionListener footerClickListener = new PosterActionListener(this, 0);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before any findViewById. The intent must carry a "posterData"
        // extra, because poster is dereferenced throughout without a null check.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.poster_show_new);
        poster = (PosterData) getIntent().getSerializableExtra("posterData");
        database = dataHelper.getDao(PosterData.class);

        // Sets up the poster view.
        posterWebView = (WebView) findViewById(R.id.poster);
        posterWebView.getSettings().setAllowFileAccess(true);
        posterWebView.getSettings().setBuiltInZoomControls(true);
        posterWebView.getSettings().setSupportZoom(true);
        posterWebView.getSettings().setUseWideViewPort(true);
        posterWebView.getSettings().setLoadWithOverviewMode(true);


        // Sets up the icons
        bookmarkIcon = (ImageView)findViewById(R.id.bookmark);
		ImageView share = (ImageView)findViewById(R.id.slide_share);
		subTitleTextView = (TextView)findViewById(R.id.subTitleTextView);
		subTitleCardView = (CardView)findViewById(R.id.subTitleCardView);
		subTitleCardView.setVisibility(View.GONE);
		// Sets up the notes.
		notesEditText = (EditText)findViewById(R.id.poster_notes);
		notesEditText.setText("");
		originalNotes = poster.getNotes() != null ?poster.getNotes() : "";
		if(poster.getNotes() != null) {
			notesEditText.append(poster.getNotes());
		}

		// LinkedHashMap keeps insertion order, so the footer lists navigate before notes.
		Map<String, String> options = new LinkedHashMap<String,String>(2);
        options.put(getString(R.string.navigate), getString(R.string.navigate));
        options.put(getString(R.string.notes), getString(R.string.notes));

		// toolState still holds its initial 1 here, so navigate is preselected. A restored notes
		// state is applied further down through gotoNotes.
		String defaultSelected = toolState == 2 ? getString(R.string.notes) : getString(R.string.navigate);

        FilterFooterConfig config = new FilterFooterConfig(this);
        config.radioStyle = getConfigInfo2().getHomeScreenVersion();
        config.setSelectedColor(getConfigInfo2().getNavFgColor());
        config.setUnselectedColor(getConfigInfo2().getNavBgColor());
        config.listener = this;
        config.groupLayout = R.layout.poster_footer_tools;
        config.buttonLayout = R.layout.slide_tools_footer_radio_button;
        config.parent = (ViewGroup) findViewById(R.id.poster_show_layout);
        config.options = options;
        config.selectedValue = defaultSelected;

    	// Landscape and portrait layouts give the footer different anchor views.
    	int configuration = getResources().getConfiguration().orientation;
    	if(configuration == Configuration.ORIENTATION_LANDSCAPE) {
    		config.anchorView = findViewById(R.id.slide_view_group);
    	} else {
    		config.anchorView = findViewById(R.id.slide_next);
    	}
    	new FilterFooter(config).attach();

        // After the footer is attached, its direct children are recoloured with the nav tint. The
        // background uses the resource colour unless a next-gen config supplies a parsable nav
        // background.
        RelativeLayout footer = (RelativeLayout) findViewById(R.id.filter_footer);
		int selected = getNavTintColor();
		String bgColor = getConfigInfo2().getNavBgColor();
		int defaultBackground = ContextCompat.getColor(this, R.color.actionbar_background);

		if(getConfigInfo2().hasNextGenVersion()) {
			defaultBackground = DeviceInfo.parseColorOrDefault(defaultBackground, bgColor);
		}

		for (int i = 0; i < footer.getChildCount(); i++) {
            View child = footer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(selected);
            } else if (child instanceof ImageView) {
                // mutate gives this view its own drawable state, so tinting it does not change
                // other users of the same drawable.
                DrawableCompat.setTint(((ImageView) child).getDrawable().mutate(), selected);
            }
        }

        footer.setBackground(new ColorDrawable(defaultBackground));

        posterBookmark = (ImageView)findViewById(R.id.poster_bookmark);
		audioToggle = (ImageView)findViewById(R.id.audio_toggle);

        posterBookmark.setOnClickListener(footerClickListener);

		// Sets CC toggle icon.
		ccToggle = (ImageView)findViewById(R.id.cc_toggle);
		// The caption toggle is shown and wired to a code-1 listener only for posters with
		// captions; otherwise it is removed from the layout.
		if (poster.hasCaptions()) {
			Resources resources = getResources();
			ThreadLocal threadLocal = o_2.a;
			ccToggle.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.image_cc_on, null));
			ccToggle.setVisibility(View.VISIBLE);
			ccToggle.setOnClickListener(new PosterActionListener(this, 1));
		} else {
			ccToggle.setVisibility(View.GONE);
		}

		if(poster.hasAudio()) {
			audioPauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audiopause);
			audioPlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audioplay);
			audioToggle.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the toggle's space in the layout.
			audioToggle.setVisibility(View.INVISIBLE);
		}

		// On recreation, the saved audio flags are restored and audio is not reloaded. Only a
		// fresh start with audio posts PrepareEvent.
		if (savedInstanceState != null) {
			if (savedInstanceState.getInt("toolState") == 2) {
				gotoNotes(null);
			}
			audioPlaying = savedInstanceState.getBoolean("audioIsPlayingState", false);
			audioLoaded = savedInstanceState.getBoolean("audioLoadState", false);
		} else if (poster.hasAudio()){
			// The tint is applied after the bitmap is set because setImageBitmap installs a new
			// drawable that carries no tint.
			audioToggle.setImageBitmap(audioPauseBitmap);
			EventBus.getDefault().post(new PrepareEvent());
			DrawableCompat.setTint(audioToggle.getDrawable().mutate(), getNavTintColor());
		}
	}


	public ImageView ccToggle = null;
	/**
	 * Runs a PosterLoadTask for each cue event, passing the event to it.
	 */
	@Subscribe
	public void onEvent(CueEvent event) {
		new PosterLoadTask(this, event).execute(new String[0]);
	}

	/**
	 * Callback method for the ActionBar menu
     */
	@Override
    public final boolean onOptionsItemSelected(MenuItem item) {
		// Share hands a PosterShareable to the navigator; the config's suppress flag makes it drop
		// the short URL and the share file.
		int itemId = item.getItemId();
		if (itemId == R.id.share) {
			Navigator.openShareable(this, new PosterShareable(poster, getConfigInfo2().suppressShareUrl()));
            return true;
		} else {
            return super.onOptionsItemSelected(item);
		}
	}


	@Override
	public final void onPause() {
		// Copies the editor text into the poster first, so both the comparison and the database
		// update below see the edited notes.
		poster.setNotes(notesEditText.getText().toString());
		DatabaseHelper helper = new DatabaseHelper(this, this.getConference2());

		// Example: if the notes were empty in onCreate and the editor now holds "abc", a
		// PosterNotesData record is saved and synced at once, and a PosterData record is then
		// saved because notesChanged is true. If the text is unchanged and notesChanged is false,
		// neither record is made.
		if (!originalNotes.equals(poster.getNotes())) {
			poster.setNotes(notesEditText.getText().toString());
			notesChanged = true;
			SyncData notesData = new SyncData();
			notesData.setDataId(poster.getPosterID());
			notesData.setDataType("PosterNotesData");
			notesData.setPostData(poster.getSyncPostNotesData(EventScribeApplication.getAccountDetails()));
			helper.saveSyncData(notesData);
			Navigator.syncInBackground(getApplicationContext(), notesData, null, null);
		}
		if (notesChanged) {
			SyncData notesData = new SyncData();
			notesData.setDataId(poster.getPosterID());
			notesData.setDataType("PosterData");
			notesData.setPostData(poster.getSyncPostData(EventScribeApplication.getAccountDetails()));
			helper.saveSyncData(notesData);
		}

		// Queues an event load on every pause, whether or not anything changed.
		Navigator.queueEventLoad(getApplicationContext(), getConference2().getEventId());

		// A database failure is only printed; the pause still goes on.
		try {
			database.update(poster);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Audio is paused only when the activity is finishing, so a configuration change leaves
		// playback running.
		if (isFinishing()) {
			if (poster.hasAudio()) {
				EventBus.getDefault().post(new PauseEvent());
			}
		}

		super.onPause();

	}
	
	
	@Override
	public final void onResume() {
		super.onResume();
        try {
			// Refreshing first brings in the stored bookmark flag and notes before the view and
			// icons are updated from the poster.
			database.refresh(poster);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		notesChanged = false;


		// Builds the image path with the same getFilenameURL arguments as
		// PosterShareable.getShareFile, so both point to the same cached file.
		String html = "<html><head></head><body valign=\"center\" height=\"100%\">"
				+ "<table width=\"100%\" height=\"100%\" align=\"center\" valign=\"center\">\n  "
				+ " <tr><td><img width=\"100%\" src=\"file://"
				+ FileCache.getCachedFile(poster.getFilenameURL(EventScribeApplication.getAccountDetails(), null, null, EventScribeApplication.getAccountDetails().getPosterQuality(), false)).getAbsolutePath() + "\" ></td></tr></table></body></html>"; 
		
		x_2.s(posterWebView, html, 24);

		if (StringUtils.isTrue(poster.getBookmarked())) {
			bookmarkIcon.setVisibility(View.VISIBLE);
		} else {
			bookmarkIcon.setVisibility(View.GONE);
		}

		// Picks the icon from audioPlaying, which may have been restored from the saved state.
		if (poster.hasAudio()) {
			if (audioPlaying) {
				audioToggle.setImageBitmap(audioPauseBitmap);
			} else {
				audioToggle.setImageBitmap(audioPlayBitmap);
			}
		}

	}
	
	/**
	 * Saves the state of the activity to be re-initialized 
	 * after a change to the application's configuration.
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones onCreate reads back.
		outState.putInt("toolState", toolState);
		outState.putBoolean("audioLoadState", audioLoaded);
		outState.putBoolean("audioIsPlayingState", audioPlaying);
		super.onSaveInstanceState(outState);
	}

	/**
	 * The pause branch clears audioPlaying here. The play branch leaves the flag as it is and only
	 * changes the icon and posts PlayEvent.
	 */
	public void toggleAudio(View view) {
		if (audioPlaying) {
			audioToggle.setImageBitmap(audioPlayBitmap);
			EventBus.getDefault().post(new PauseEvent()); // go to pause
			audioPlaying = false;
			// Both branches tint again after the swap, since each new bitmap drawable starts
			// untinted.
			DrawableCompat.setTint(audioToggle.getDrawable().mutate(), getNavTintColor());
		} else {
			audioToggle.setImageBitmap(audioPauseBitmap);
			EventBus.getDefault().post(new PlayEvent()); // go to playing
			DrawableCompat.setTint(audioToggle.getDrawable().mutate(), getNavTintColor());
		}
	}

	@Subscribe
	public void onEvent(PlaybackStartedEvent event) {
		// runOnUiThread lets this handler be called from any thread while the swap task still runs
		// on the UI thread. The codes 0, 1 and 2 pick the task's behaviour for started, ended and
		// state events.
		runOnUiThread(new PosterImageSwapTask(this, 0));
	}

	@Subscribe
	public void onEvent(PlaybackEndedEvent event) {
		runOnUiThread(new PosterImageSwapTask(this, 1));
	}

	@Subscribe
	public void onEvent(PlaybackStateEvent event) {
		runOnUiThread(new PosterImageSwapTask(this, 2));
	}


}
