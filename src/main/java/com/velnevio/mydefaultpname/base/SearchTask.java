/*
 * Runs a filter or search off the main thread for one of three owners chosen by mode: 0 for a
 * BaseRecyclerActivity, 1 for a DagBaseRecyclerFragment, and any other value for a BaseActivity2
 * reached through a WeakReference. onPreExecute shows the owner's loading state, and
 * doInBackground calls its filter method with the first argument as text. onPostExecute shows the
 * results, attaches an image scroll listener, restores and clears any saved scroll state, and
 * brings the list back. The owner must match the mode, because each step casts it without
 * checking.
 */
package com.velnevio.mydefaultpname.base;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;

import listeners.ImageScrollListener;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SearchTask extends AsyncTask<Object, Object, Object>{
	
	/**
	 * The no-argument constructor picks 2, which falls into the default branch, so its caller must
	 * then set owner to a WeakReference to a BaseActivity2.
	 */
	public final int mode;
	
	public Object owner;

	public SearchTask() {
		super();
		this.mode = 2;
	}
	
	public SearchTask(Object owner, int mode){
		super();
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Object... items) {
		Object list = null;
		switch (mode) {
		case 0:
			if(!isCancelled()){
				list = ((BaseRecyclerActivity)owner).filterItems((CharSequence)items[0]);
			}
			break;
		case 1:
			if(!isCancelled()){
				list = ((DagBaseRecyclerFragment)owner).filterItems((CharSequence)items[0]);
			}
			break;

		default:
			if(!isCancelled()){
				list = ((BaseActivity2)((WeakReference<?>)owner).get()).searchItems(((CharSequence)items[0]));
			}
			break;
		}
		return list;
	}
	
	@Override
	protected void onPreExecute() {
		switch (mode) {
		case 0:
			((BaseRecyclerActivity)owner).showLoadingState();
			break;
		case 1:
			DagBaseRecyclerFragment fragment = (DagBaseRecyclerFragment)owner;
			fragment.loading.setVisibility(View.VISIBLE);
			fragment.recyclerView.setVisibility(View.GONE);
			break;

		default:
			((BaseActivity2)((WeakReference<?>)owner).get()).showLoading();
			break;
		}
		
	}
	
	@Override
	protected void onPostExecute(Object list) {
		// A null list skips showing results and adding the scroll listener, but saved scroll state
		// is still applied and the list made visible.
		switch (mode) {
		case 0:
			if(!isCancelled()){
				BaseRecyclerActivity baseRecyclerActivity = (BaseRecyclerActivity)owner;
				if(list != null){
					baseRecyclerActivity.showResults((List)list);
					baseRecyclerActivity.recyclerView.addOnScrollListener(baseRecyclerActivity.cacheManager.scrollListener);
				}
				if(baseRecyclerActivity.savedListState != null){
					// Applied once, after the new items are in place, then cleared, so later
					// searches keep the current position.
					baseRecyclerActivity.layoutManager.onRestoreInstanceState(baseRecyclerActivity.savedListState);
					baseRecyclerActivity.savedListState = null;
				}
				baseRecyclerActivity.buildSideIndex();
			}
			break;
			
		case 1:
			if(!isCancelled()){
				DagBaseRecyclerFragment dagBaseRecyclerFragment = (DagBaseRecyclerFragment)owner;
				if(list != null){
					dagBaseRecyclerFragment.showResults(list);
					dagBaseRecyclerFragment.recyclerView.addOnScrollListener(dagBaseRecyclerFragment.cacheManager.scrollListener);
				}
				if(dagBaseRecyclerFragment.savedListState != null){
					dagBaseRecyclerFragment.layoutManager.onRestoreInstanceState(dagBaseRecyclerFragment.savedListState);
					dagBaseRecyclerFragment.savedListState = null;
				}
				dagBaseRecyclerFragment.loading.setVisibility(View.GONE);
				dagBaseRecyclerFragment.recyclerView.setVisibility(View.VISIBLE);
			}
			break;

		default:
			// Reads the activity from the weak reference once for the whole update.
			final BaseActivity2 baseActivity2 = (BaseActivity2)((WeakReference<?>)owner).get();
			if(!isCancelled()){
				if(list != null){
					baseActivity2.onSearchResults((List) list);

					AbsListView listView = baseActivity2.getListView();
					final com.nostra13.universalimageloader.core.ImageLoader imageLoader = baseActivity2.cacheManager.imageLoader;
					
					// Each delivery installs a new listener, replacing the previous one on the
					// list.
					final ImageScrollListener listener = new ImageScrollListener();
					listener.imageLoader = imageLoader;
					
					listView.setOnScrollListener(listener);
				}
				
				if(baseActivity2.savedListState != null){
					baseActivity2.getListView().onRestoreInstanceState(baseActivity2.savedListState);
					baseActivity2.savedListState = null;
				}
				
				baseActivity2.showResults();
			}
			break;
		}
	}
}
