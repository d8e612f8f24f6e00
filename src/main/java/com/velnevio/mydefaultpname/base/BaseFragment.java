/*
 * Inflates the subclass's layout into rootView, binds its views with ButterKnife, and keeps the
 * fragment registered on the EventBus from onCreate until onDestroy.
 */
package com.velnevio.mydefaultpname.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import image.cache.ImageOptions;
import events.FragmentEvent;
import app.image2.ImageLoaderManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends dagger.android.support.DaggerFragment {

	public ImageLoaderManager cacheManager;
	public ImageOptions imageLoader;
	public EventBus eventBus;

	public View rootView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// eventBus must already be set here; DaggerFragment injects it in onAttach, which runs
		// earlier.
		eventBus.register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}
	
	public abstract int getLayoutId();
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		eventBus.unregister(this);
	}

	/**
	 * An empty handler, so EventBus finds a subscriber method when this fragment registers.
	 */
	@Subscribe
	public void onEvent(FragmentEvent event){ }
}
