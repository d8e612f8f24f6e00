/*
 * Sets up the glance screen and starts its data load. onCreate binds the layout, then reads the
 * config's UTC offset and nav colours, picks a weekday format for the screen size and sets up a
 * horizontal date strip. It then starts a GlanceDataLoader that is handed this activity. The
 * public fields are shared state left open to classes holding this activity; ScrollToNowRunnable,
 * for one, reads referenceTime and glanceView. onDestroy cancels the loader if it is still
 * running.
 */
package com.velnevio.mydefaultpname.glance;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.x_2;

import butterknife.BindView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.glance.GlanceDayAdapter;
import app.glance.GlanceEvent;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.text.SimpleDateFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import app.util.StringUtils;

import app.util.TimezoneOffset;

public class GlanceActivity extends BaseActivity {

	@BindView(R.id.glance_view)
	GlanceView glanceView;
	
	@BindView(R.id.glance_date_recycler)
	RecyclerView dateRecycler;
	
	@BindView(R.id.loading)
	LinearLayout loading;
	
	@BindView(com.velnevio.csievents.R.id.spacer)
	View spacer;
	
	public int navForegroundColor = Color.WHITE;
	
	/**
	 * Insertion order is kept and duplicate keys are dropped; 7 is only the starting capacity.
	 */
	public final LinkedHashSet<String> dateKeys = new LinkedHashSet<String>(7);
	
	public SimpleDateFormat dateFormat;
	
	public List<GlanceEvent> entryList;
	public List<PresentationData> dateList;
	
	public GlanceDayAdapter adapter;
	
	public TimezoneOffset referenceTime;
	
	public boolean scrolledToNow = false;
	
	public Bundle extras;
	
	@Override
	public final void setupViews() {
		menuHelper = x_2.m(16, getConference());
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must run before any bound field is touched: dateRecycler and the other bound views stay
        // null until the binding assigns them.
        setContentAndBind(R.layout.glance);
        
        // Parsed only when the config is loaded and its offset is numeric; otherwise an offset of
        // 0 is used, since the loader and the scroll to now read referenceTime unchecked.
        int utcOffset = 0;
        if(getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getUto())) {
            try {
                utcOffset = Integer.parseInt(getConfigInfo().getUto());
            } catch (NumberFormatException e) {
                // A non-numeric offset leaves it at 0.
            }
        }
        referenceTime = new TimezoneOffset(utcOffset);
		
		if(getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavFgColor())) {
			// Without a configured colour the white default stays.
			navForegroundColor = Color.parseColor(getConfigInfo().getNavFgColor());
		}
		
		if(getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavBgColor())) {
			dateRecycler.setBackground(
					new ColorDrawable(Color.parseColor(getConfigInfo().getNavBgColor())));
		}
		
		// set up the differently sized dateformats depending on the screen size
		if (getResources().getBoolean(R.bool.islarge)) {
			// "EEEE" gives the full weekday name, for example "Monday".
			dateFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
		} else{
			// "E" gives the short weekday name, for example "Mon".
			dateFormat = new SimpleDateFormat("E", Locale.getDefault());
		}
		
		// Lets the RecyclerView skip re-measuring itself when its adapter contents change.
		dateRecycler.setHasFixedSize(true);
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		dateRecycler.setLayoutManager(layoutManager);
		
		// Null when the intent carries no "bundle" extra.
		extras = getIntent().getBundleExtra("bundle");
		
		// Kept in a field so onDestroy can cancel it.
		loadTask = new GlanceDataLoader(this);
		loadTask.execute();
	}
	
	public GlanceDataLoader loadTask;
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		
		// loadTask is still null if onCreate never reached the load. Cancelling an already
		// cancelled task is skipped.
		if(loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
	}
	
	public static final int DEFAULT_POSITION = 0;
	
}
