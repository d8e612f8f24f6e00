/*
 * Shows the expo hub screen: an info page, opening hours and a day-by-day schedule, plus an ad
 * banner. setUpViews builds the banner with the "Expo" placement. onCreateView splits the config
 * expo text on "@@@", sending the first part to the web view and the second to the hours label. It
 * then adds one inflated row per stored schedule entry for the current client and event, coloring
 * parts of each row from the entry's color fields.
 */
package app.exhibitor.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.AdBannerBuilder;
import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.dao.EventEntityDao;
import app.util.StringUtils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseConferenceFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;

import java.util.List;
import app.helpers.DeviceInfo;

public class ExhibitorHubFragment extends BaseConferenceFragment {
	
	public WebView infoWebView = null;
	
	public LinearLayout scheduleLayout = null;
	
	public TextView hoursText = null;

    /**
     * A retained instance keeps its fields across configuration changes, while onCreateView still
     * rebuilds the views.
     */
    public ExhibitorHubFragment() {
		setRetainInstance(true);
	}

	@Override
	public final String getFragmentTitle() {
		return FragmentType.EXHIBITOR_HUB.getName();
	}
	
	@Override
	public final int getLayoutResId() {
		return R.layout.exhibitor_hub;
	}
	
	/**
	 * The host activity must be a BaseActivity, because its data loader is passed to the banner
	 * builder; another host type throws ClassCastException.
	 */
	@Override
	public final void setUpViews() {
		/** Set up the ads */
		AppInfo app = getConference().getApp();
		mBannerHelper = new AdBannerBuilder(app, helper, imageLoader, ((BaseActivity) getActivity()).getDataLoader())
		.build("Expo");
	}

    /**
     * initialize the fragment
     */
	@Override 
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		infoWebView = (WebView) findViewWithId(R.id.hub_info);
		scheduleLayout = (LinearLayout) findViewWithId(R.id.hub_schedule);
		hoursText = (TextView) findViewWithId(R.id.hub_hours);
		
		// split always returns at least one element. For example, "About@@@9 to 5" gives values[0]
		// "About" and values[1] "9 to 5", while "About@@@" drops the trailing empty part, has
		// length 1 and leaves the hours text unchanged.
		String[] values = getConference().getConfig().getExpoText().split("@@@");
		
		if(values.length > 0){
			androidx.work.x_2.s(infoWebView, values[0], androidx.work.x_2.q());
		}
		
		if(values.length > 1){
			hoursText.setText(values[1]);
		}
		
		//exposchedule - get values from local DB
		BaseOrmDao esDAO = new EventEntityDao(getActivity(), 21);
        // Schedule rows are filtered by both client ID and event ID from the current conference.
        SearchFilter srf = new SearchFilter();
        srf.putCourseField("appClientID",getConference().getClientId());
        srf.putCourseField("appEventID",getConference().getEventId());
        List<?> expoSchedule = esDAO.queryList(srf);
        
        LayoutInflater inflater2 = getActivity().getLayoutInflater(); 
		
        // Rows are added in the order the query returns them, each inflated without being attached
        // and then added to scheduleLayout.
        for (ExpoScheduleData s : (List<ExpoScheduleData>)expoSchedule) {
			
			View exhubScheduleLayout = inflater2.inflate(R.layout.exhibitor_hub_schedule, scheduleLayout, false);
			
			TextView dateText = (TextView) exhubScheduleLayout.findViewById(R.id.date);
			dateText.setText(s.getDate());
			
			TextView dayText = (TextView) exhubScheduleLayout.findViewById(R.id.day);
			dayText.setText(s.getDay());
			// A non-empty date color is applied to both the day and date texts, with black passed
			// as the default for parseColorOrDefault.
			if(StringUtils.isNotEmpty(s.getDateColor())){
				String hex = s.getDateColor();
				int newColor = DeviceInfo.parseColorOrDefault((getResources().getColor(R.color.black)), hex);
				dayText.setTextColor(newColor);
				dateText.setTextColor(newColor);
			}
			
			TextView startTime = (TextView) exhubScheduleLayout.findViewById(R.id.start);
			startTime.setText(s.getStart());
	        // The start and end times take their colors separately from timeline1 and timeline2,
	        // and each keeps the layout color when its field is empty.
	        if(StringUtils.isNotEmpty(s.getTimeline1Color())){
	        	String hex = s.getTimeline1Color();
	        	startTime.setTextColor(DeviceInfo.parseColorOrDefault((getResources().getColor(R.color.black)), hex));
	        }
			
			TextView endTime = (TextView) exhubScheduleLayout.findViewById(R.id.end);
			endTime.setText(s.getEnd());
	        if(StringUtils.isNotEmpty(s.getTimeline2Color())){
	        	String hex = s.getTimeline2Color();
	        	endTime.setTextColor(DeviceInfo.parseColorOrDefault((getResources().getColor(R.color.black)), hex));
	        }
			
			scheduleLayout.addView(exhubScheduleLayout);
		}
		
        return v;
     }
}
