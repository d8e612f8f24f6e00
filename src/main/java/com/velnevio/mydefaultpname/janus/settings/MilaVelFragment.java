/*
 * Settings screen that builds the Janus theme JSON once its activity exists, wires four buttons to
 * click handlers, colors them, and shows a fixed build label. Results arrive later through
 * EventBus. Each onEvent handler first passes the event to ActionHandler, then posts an
 * UpdateResultToast on the UI thread. The toast selector is 0 for JanusHolder events and 1 for
 * FeedSettingsCompanion events.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import app.actions.ActionHandler;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseFragment;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.janus.JanusDataRepository;
import com.velnevio.mydefaultpname.janus.JanusHolder;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;

import s5.AppInfoDao;
import org.greenrobot.eventbus.Subscribe;
import app.dao.EventEntityDao;
import feed.FeedSettingsCompanion;

import milavel.JanusRefreshClickListener;
import milavel.UnlockCodeClickListener;
import milavel.UpdateEventListClickListener;
import milavel.UpdateResultToast;

import app.ui.touch.ViewUtils;

public class MilaVelFragment extends BaseFragment {
	
	/**
	 * Created only when null in onActivityCreated, so a re-created view reuses the same
	 * non-cancelable, indeterminate dialog.
	 */
	public ProgressDialog progressDialog = null;
		
	public JanusJson janusJson;
	
	@BindView(R.id.update_now) Button updateNow;
	@BindView(R.id.unlock_event) Button unlockEvent;
	@BindView(R.id.buildNumberTextView) TextView buildNumberView;
	@BindView(R.id.refresh) Button refresh;
	@BindView(R.id.remove) Button remove;
	
	public EventEntityDao dataStore;

	public JanusDataRepository janusManager;
	public AppInfoDao cacheStore;
	
	public PresentationRepository presentationRepository = null;
	public AppInfoDao posterRepository = null;
	public Conference conference = null;
	
	@Override
	public final int getLayoutId() {
		return R.layout.janus_settings;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		if(progressDialog == null) {
			progressDialog = new ProgressDialog(getContext());
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
		}
		
		// This must run before the color calls below, because they read the background and
		// navigation colors from this JSON. janusManager has to be assigned before this callback
		// runs.
		janusJson = janusManager.buildJson();
		
		updateNow.setOnClickListener(new UpdateEventListClickListener(this));
	    unlockEvent.setOnClickListener(new UnlockCodeClickListener(this));
	    refresh.setOnClickListener(new JanusRefreshClickListener(this));
	    remove.setOnClickListener(new ActionHandler(this, 22));
		
       // Only the update button takes its color from the JSON; the other three buttons use fixed
       // resource colors.
       rootView.setBackgroundColor(janusJson.getBackgroundColor());
       ViewUtils.setRoundedBackground(janusJson.getNavigationBackgroundColor(), updateNow);
       ViewUtils.setRoundedBackground(getResources().getColor(R.color.janus_green), unlockEvent);
       ViewUtils.setRoundedBackground(getResources().getColor(R.color.grey), refresh);
       ViewUtils.setRoundedBackground(getResources().getColor(R.color.grey), remove);
		
	   buildNumberView.setText("GM-03-31-2025");
		
	}
	
	/**
	 * Priority 1 delivers JanusHolder events here before priority-0 subscribers in the same thread
	 * mode. The toast goes through runOnUiThread because EventBus may deliver the event off the
	 * main thread.
	 */
	@Subscribe(priority = 1)
	public void onEvent(JanusHolder result) {
		ActionHandler.handleEvent(result);
		getActivity().runOnUiThread(new UpdateResultToast(this, 0));
	}
	
	/**
	 * Same flow as the JanusHolder handler, but at default priority and with toast selector 1
	 * instead of 0.
	 */
	@Subscribe
	public void onEvent(FeedSettingsCompanion result) {
		ActionHandler.handleEvent(result);
		getActivity().runOnUiThread(new UpdateResultToast(this, 1));
	}
}
