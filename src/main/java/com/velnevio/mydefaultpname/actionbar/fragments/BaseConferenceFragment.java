/*
 * Base for fragments bound to one conference through the event id stored under "eventIdExtra" in
 * the fragment arguments. onCreateView inflates the subclass layout, creates the DAO and then
 * calls setUpViews, so subclasses can look up views and use helper there. The Conference is looked
 * up lazily and cached, and an EventBus registration held from onCreate to onDestroy lets
 * ConfigUpdatedEvent replace its config. Each resume loads the banner image into the banner view.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;

import app.banner.BannerImageLoader;
import events.ConfigUpdatedEvent;
import app.dao.EventEntityDao;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import image.cache.ImageLoaderFactory;
import app.image2.ImageLoaderManager;
import loaders.DefaultBannerLoader;

/**
 * Base Fragment class that is associated with a specific EventId
 */
public abstract class BaseConferenceFragment extends Fragment {

    public final ImageLoaderManager imageLoader = ImageLoaderFactory.getFactory(0);

    /**
     * Null until onCreateView runs; findViewWithId searches the Activity while it is null.
     */
    public View rootView = null;

    public BannerImageLoader mBannerHelper = new DefaultBannerLoader(27);
	/**
	 * Filled by the first getConference call; onEvent only updates it after that.
	 */
	public Conference conference = null;
	
	/**
	 * Created in onCreateView, so it is null before the view exists.
	 */
	public EventEntityDao helper = null;
	
	public abstract int getLayoutResId();
    public abstract String getFragmentTitle();
    public abstract void setUpViews();
	
    public final Conference getConference() {
		// The lookup runs once; later calls return the cached object.
		if(conference == null) {
			conference = Conference.getConference(getEventId());
		}
    	return conference;
    }


    public final AccountDetails getAccountDetails() {
    	return getConference().getAccount();
    }
	
    public final String getEventId() {
		// Requires an arguments bundle; FragmentFactory.create sets one on every fragment it
		// builds.
		Bundle args = getArguments();
		return args.getString("eventIdExtra");
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so config events are received for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /*
     Find a view in the inflated layout, or in the Activity if the layout is not inflated yet
      */
    public final View findViewWithId (int id){

        // Returns null when there is neither an inflated layout nor an attached Activity.
        if (rootView == null){
            if(getActivity() == null){
                return null;
            }
            return getActivity().findViewById(id);
        } else {
            return rootView.findViewById(id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment system.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        helper = new EventEntityDao(getContext(), 15);

        // Called after rootView and helper are assigned, so subclass setup can use both.
        setUpViews();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        ImageView v = (ImageView) findViewWithId(R.id.banner);
        mBannerHelper.loadInto(v);
    }

    // Updates the conference config when the updated config belongs to this conference
    @Subscribe
    public void onEvent(ConfigUpdatedEvent updatedEvent) {
        // An event that arrives before the conference is loaded is ignored; a later getConference
        // loads the current config anyway.
        if (conference != null && conference.getEventId() == updatedEvent.config.getAppEventID()) {
            conference.setConfig(updatedEvent.config);
        }
    }
}
