package com.velnevio.mydefaultpname.booths.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.work.x_2;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseConferenceFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentFactory;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothShareable;

import app.booths.ui.BoothKeywordRepo;

import app.db.BaseOrmDao;
import app.db.SearchFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.exhibitor.list.BoothShownEvent;
import app.exhibitor.list.CategoryFilterEvent;
import app.exhibitor.list.CategorySelectEvent;
import app.exhibitor.list.CategorySelectedEvent;
import events.ListFilterEvent;
import events.ListGroupEvent;
import events.MapShownEvent;
import events.ResetListEvent;
import app.exhibitor.list.SearchQueryEvent;
import events.ShowMapEvent;

import app.intents.Navigator;

import java.util.ArrayList;
import java.util.Stack;

import app.listeners.MenuButtonState;

import org.greenrobot.eventbus.ThreadMode;

import app.schedule.MessageListener;
import app.schedule.SecondaryMenuBuilder;

/**
 * This is similar to a static fragment container.
 * 
 * It is used by the following instances:
 * <ul>
 * <li>List and Map views individually</li>
 * <li>Booth Display</li>
 * <li>Hub Page</li>
 * </ul>
 * 
 * It communicates with the other fragments using a basic event system that allows them to
 * request and pass data back to one another. 
 */
public class ExhibitorMapActivity extends BaseActivity implements MessageListener {

	public static final String EXHIBITOR_MAP_TAG = FragmentType.EXHIBITOR_MAP.getName();
	public static final String EXHIBITOR_LIST_TAG = FragmentType.EXHIBITOR_LIST.getName();
	public static final String EXHIBITOR_DISPLAY_TAG = FragmentType.EXHIBITOR_DISPLAY.getName();
	public static final String EXHIBITOR_HUB_TAG = FragmentType.EXHIBITOR_HUB.getName();
    public static final String CATEGORY_LIST_TAG = FragmentType.CATEGORY_LIST.getName();
	
	public RelativeLayout secondaryMenu = null;
	
	public Menu optionsMenu = null;
	public Drawable shareIcon = null;
	public String selectedBoothId = null;

    // The categoryId passed from the booth list
    public String categoryId = "";



    public final Stack<String> fragmentStack = new Stack<>();
	
	@Override
	public final void setupViews() {
        menuHelper = x_2.m(15, this.getConference());
        menuHelper.setTitle("");
	}
	
	/**
	 * Pops every copy of the removed tag off the top of the stack. Returns the tag left on
	 * top of the stack, or an empty string when the stack is empty.
	 */
	public final String popFragmentTag(String removedTag) {
		// Callers treat an empty result as "nothing left to show" and finish the activity.
		String newTopFragmentTag = "";
		if (fragmentStack.size() > 0) {
			if (removedTag.equals(fragmentStack.peek())) {
				fragmentStack.pop();
				newTopFragmentTag = popFragmentTag(removedTag);
			} else {
				newTopFragmentTag = fragmentStack.peek();
			}
		}
		return newTopFragmentTag;
	}

	public final void showFragment(BaseConferenceFragment fragment, int frameID) {
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(frameID, fragment, fragment.getFragmentTitle());
		transaction.commit();
	}
	

	public final void addHubFragments() {
		Bundle bundle = new Bundle();
		bundle.putString("eventIdExtra", this.getConference().getEventId());
		
		// makes the three appropriate frames visible as needed with the diff fragments being added
		showFragment(FragmentFactory.create(FragmentType.EXHIBITOR_HUB, bundle), R.id.exhibitor_hub_frame);	
		showFragment(FragmentFactory.create(FragmentType.EXHIBITOR_LIST, bundle), R.id.exhibitor_list_frame);	
		showFragment(FragmentFactory.create(FragmentType.EXHIBITOR_MAP, bundle), R.id.exhibitor_map_frame);	
	}
	
		public final void setupSecondaryMenu() {
		secondaryMenu = (RelativeLayout) this.findViewById(R.id.secondary_menu);

		if (this.getConfigInfo2().noExHub()) {
			secondaryMenu.setVisibility(View.GONE);
		} else {
			LinearLayout iconContainer = (LinearLayout) this.findViewById(R.id.secondary_menu_icons);
			iconContainer.removeAllViews();
			
			ImageView pattern = (ImageView) this.findViewById(R.id.secondary_menu_background_iv);

			MenuButtonState clickAdapter = new MenuButtonState(this);
			clickAdapter.conference = this.getConference();
			clickAdapter.menuJsonHolder = this;
			clickAdapter.posterData = EventScribeApplication.getAccountDetails();
			clickAdapter.eventKey = "ExpoHub";

			SecondaryMenuBuilder builder = new SecondaryMenuBuilder();
			builder.activity = this;
			builder.imageLoaderHelper = cacheManager;
			builder.conference = this.getConference();
			builder.menuJson = this.getConference().getConfig().getExpoHubJson();
			builder.menuBackground = pattern;
			builder.container = secondaryMenu;
			builder.menuLayout = iconContainer;
			builder.menuButtonState = clickAdapter;

            builder.build().show();

		}
	}	
	
	/**
	 * Sets up a booth category list
	 */
	public final void showCategoryList() {
        Bundle bundle = new Bundle();
        bundle.putString("categoryArg", categoryId);
        bundle.putString("eventIdExtra", this.getConference().getEventId());
		BaseConferenceFragment fragment = FragmentFactory.create(FragmentType.CATEGORY_LIST, bundle);
		
		// hide the current fragment and add the new one
		if (!fragmentStack.isEmpty()) {
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// The fragment on top of the stack is hidden, not removed, so it can be shown again
			// when going back.
			transaction.hide(getSupportFragmentManager().findFragmentByTag(fragmentStack.peek()));
			transaction.replace(R.id.exhibitor_display_frame, fragment, CATEGORY_LIST_TAG);
			transaction.commit();
		} else {
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.exhibitor_display_frame, fragment, CATEGORY_LIST_TAG);
			transaction.commit();			
		}
		//add the fragment to the stack
		fragmentStack.push(CATEGORY_LIST_TAG);
	}
	
	public final void showBoothDisplay(String boothId) {
		
		selectedBoothId = boothId;
		updateShareButton();

        // secondaryMenu must already be set by setupSecondaryMenu, or this throws.
        secondaryMenu.setVisibility(View.GONE);
		Bundle bundle = new Bundle();
		bundle.putString("eventIdExtra", this.getConference().getEventId());
		bundle.putString("boothIdExtra", boothId);
		BaseConferenceFragment fragment = FragmentFactory.create(FragmentType.EXHIBITOR_DISPLAY, bundle);
		
		// hide the current fragment and add the new one
		if (!fragmentStack.isEmpty()) {
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.hide(getSupportFragmentManager().findFragmentByTag(fragmentStack.peek()));
			transaction.replace(R.id.exhibitor_display_frame, fragment, EXHIBITOR_DISPLAY_TAG);
			// Unlike the category list, the booth display is put on the back stack, so
			// onBackPressed sees a non-empty back stack after it.
			transaction.addToBackStack(EXHIBITOR_DISPLAY_TAG);
			transaction.commit();
		} else {
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.exhibitor_display_frame, fragment, EXHIBITOR_DISPLAY_TAG);
			transaction.addToBackStack(EXHIBITOR_DISPLAY_TAG);
			transaction.commit();			
		}
		//add the fragment to the stack
		fragmentStack.push(EXHIBITOR_DISPLAY_TAG);			
	}
	
	
	
	/**
	 * takes care of adding views to the layout and adding fragments to the fragment manager
	 * when transitioning from one view onto another
	 */
	public final void navigateToFragment(String newFragTag, String prevFragTag, boolean commitViewState) {
		
		if (newFragTag.equals(EXHIBITOR_DISPLAY_TAG)) {
			// there is no RHS button on the booth display so GONE is used to hide it
			secondaryMenu.setVisibility(View.GONE);
		} else {
			selectedBoothId = null;
			updateShareButton();			
			
			// There is a fragment change TO hub, list or map.  However,
			// the secondary menu is only visible if !noExHub.  
			if (!this.getConfigInfo2().noExHub()) {
				secondaryMenu.setVisibility(View.VISIBLE);
			}
		}
		
		// add the new fragment to the top of the stack
		pushFragmentTag(newFragTag);
		
		// hide the previous fragment and show the new one if appropriate on the stack
		if (fragmentStack.isEmpty()) {
			if (getSupportFragmentManager().findFragmentByTag(newFragTag) != null) {
				FragmentManager fragmentManager = this.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.show(getSupportFragmentManager().findFragmentByTag(newFragTag));
				transaction.commit();	
			}
		} else if (getSupportFragmentManager().findFragmentByTag(newFragTag) != null && getSupportFragmentManager().findFragmentByTag(prevFragTag) != null) {		
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.hide(getSupportFragmentManager().findFragmentByTag(prevFragTag));
			transaction.show(getSupportFragmentManager().findFragmentByTag(newFragTag));
			transaction.commit();			
		}

		/*
		 * The category list tag was already pushed above and showCategoryList
		 * pushes it again, so it is popped before the method is called.
		 */
		if (newFragTag.equalsIgnoreCase(CATEGORY_LIST_TAG)) {
			// Removes the tag pushed above so showCategoryList's own push leaves exactly one copy.
			fragmentStack.pop();
			showCategoryList();
		}
		// Runs pending transactions now so the view state matches the stack before returning,
		// which onBackPressed and state restore rely on.
		if (commitViewState) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.executePendingTransactions();
		}
	}
	
		
	/**
	 * Pushes the tag onto the stack and makes the frame that belongs to it visible.
	 * Tags other than the list, hub, map and category list use the display frame.
	 */
	public final void pushFragmentTag(String newFragTag) {
		int newFrameID = R.id.exhibitor_display_frame;
		if (newFragTag.equals(EXHIBITOR_LIST_TAG)) {
			newFrameID = R.id.exhibitor_list_frame;
		} else if (newFragTag.equals(EXHIBITOR_HUB_TAG)) {
			newFrameID = R.id.exhibitor_hub_frame;
		} else if (newFragTag.equals(EXHIBITOR_MAP_TAG)) {
			newFrameID = R.id.exhibitor_map_frame;
		} else if (newFragTag.equals(CATEGORY_LIST_TAG)) {
            newFrameID = R.id.exhibitor_category_list_frame;
        }
		
		// add the tag to the top of the stack
        fragmentStack.push(newFragTag);
        // Frames start hidden in the layout; a frame stays visible once shown, so only fragment
        // hide and show switch what the user sees.
        findViewById(newFrameID).setVisibility(View.VISIBLE);
	}

	public final void updateShareButton() {
		if (optionsMenu != null) {
			MenuItem shareItem = optionsMenu.findItem(R.id.share);
			if (shareItem != null) {
				if (selectedBoothId != null) { 
					shareItem.setIcon(shareIcon);
					shareItem.setEnabled(true);
					shareItem.setVisible(true);
				} else {
					shareItem.setIcon(null);
					shareItem.setEnabled(false);
					shareItem.setVisible(false);
				}
			}
		}
	}
	
	/**
	 * This an event from the secondary menu.
	 */
	@Override
	public final void onMessage(String event) {
		// Show exhibitor list
		if (event.equals("58")) {
			categoryId = "";
			EventBus.getDefault().post(new ResetListEvent());
            // peek throws EmptyStackException if no tag has been pushed yet.
            navigateToFragment(EXHIBITOR_LIST_TAG, fragmentStack.peek(), false);
		// Show exhibitor hub
		} else if (event.equals("60")) {
			String currentFragTag = fragmentStack.peek();	
			navigateToFragment(EXHIBITOR_HUB_TAG, currentFragTag, false);
		} else if (event.equals("56")) {			
			EventBus.getDefault().post(new ListFilterEvent());
			navigateToFragment(EXHIBITOR_LIST_TAG, fragmentStack.peek(), false);
		} else if (event.equals("62")) {			
			EventBus.getDefault().post(new ListGroupEvent());
			navigateToFragment(EXHIBITOR_LIST_TAG, fragmentStack.peek(), false);
		}
		// Every secondary menu action leaves the booth display, so the share button is hidden.
		selectedBoothId = null;
		updateShareButton();
	}
	
	/**
	 * Pops the current fragment tag and returns to the previous fragment, finishing
	 * the activity when no previous fragment is left.
	 */
	@Override
	public final void onBackPressed() {
		setActionBarTitle("");
        menuHelper.setTitle("");
		selectedBoothId = null;
		updateShareButton();
		if (!this.getConfigInfo2().noExHub()) {
			secondaryMenu.setVisibility(View.VISIBLE);		
		}
		
		int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
		// The fragment manager back stack only gets entries from showBoothDisplay; with none the
		// default back handling runs.
		if (backStackCount > 0) {
			
			String removedTag = fragmentStack.pop();
			String newTopFragmentTag = popFragmentTag(removedTag);
			if (newTopFragmentTag.isEmpty()) {
				finish();
			} else {
				// navigateToFragment pushes newTopFragmentTag again; the pop after it removes that
				// copy so the tag stays on the stack once.
				navigateToFragment(newTopFragmentTag, removedTag, true);
				fragmentStack.pop();
			}

		} else {
			super.onBackPressed();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SearchQueryEvent event) {
		showBoothDisplay(event.query);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CategoryFilterEvent event) {
		showBoothDisplay(event.boothId);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CategorySelectedEvent event) {
        categoryId = event.category;
		showCategoryList();
	}                                                            	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothShownEvent event) {
		String currentFragTag = fragmentStack.peek();
		navigateToFragment(EXHIBITOR_MAP_TAG, currentFragTag, true);
	}


	/**
	 * event bus handling
	 */
    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ShowMapEvent event) {
		setActionBarTitle("");
        menuHelper.setTitle("");
		String currentFragTag = fragmentStack.peek(); 
		navigateToFragment(EXHIBITOR_MAP_TAG, currentFragTag, false);
		EventBus.getDefault().post(new MapShownEvent());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CategorySelectEvent event) {
		String currentFragTag = fragmentStack.peek(); 
		navigateToFragment(EXHIBITOR_MAP_TAG, currentFragTag, false);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String initFragFlag = this.getIntent().getStringExtra("OPENFRAGMENTEXTRA");
		if (initFragFlag == null) {
			initFragFlag = "";
		}
		this.setContentView(R.layout.exhibitor_map_holder);
		setupSecondaryMenu();

		String openToBoothId = this.getIntent().getStringExtra("boothId");

		if (this.getConfigInfo2().noExHub()) {
			Bundle bundle = new Bundle();
			bundle.putString("eventIdExtra", this.getConference().getEventId());
			if (this.getIntent().getBooleanExtra("showMapExtra", false) || initFragFlag.equalsIgnoreCase(EXHIBITOR_MAP_TAG)) {
				showFragment(FragmentFactory.create(FragmentType.EXHIBITOR_MAP, bundle), R.id.exhibitor_map_frame);	
				this.pushFragmentTag(EXHIBITOR_MAP_TAG);
			} else {
				showFragment(FragmentFactory.create(FragmentType.EXHIBITOR_LIST, bundle), R.id.exhibitor_list_frame);	
				if (openToBoothId != null) {
					this.showBoothDisplay(openToBoothId);
				} else {
					this.pushFragmentTag(EXHIBITOR_LIST_TAG);
				}
			}
		} else {
			boolean showExhibitorList = this.getIntent().getBooleanExtra("showEXExtra", false);
			// Handle the activity being created by one of the following:
			// 1) The stored state when restored.
			// 2) With a flag indicating either the map or list should be
			// shown first.
			// 3) With a booth ID, indicating the booth should be shown
			// immediately.
			// 4) Default behavior of showing the hub page.
			if (savedInstanceState != null && !showExhibitorList) {
				// Restores the tag saved in onSaveInstanceState. The stack is a new, empty field
				// after recreation, so prevFragTag is always empty here.
				String savedActiveFragTag = savedInstanceState.getString("savedActiveFragTag");
				String prevFragTag = "";
				if (fragmentStack != null && fragmentStack.size() > 0) {
					prevFragTag = fragmentStack.peek();
				}
				navigateToFragment(savedActiveFragTag, prevFragTag, true);
			} else {
				// All three hub frames get their fragments up front; only one frame is made
				// visible and pushed, the others stay hidden until navigated to.
				this.addHubFragments();
                boolean showMap = this.getIntent().getBooleanExtra(
						"showMapExtra", false)
						|| initFragFlag.equalsIgnoreCase(EXHIBITOR_MAP_TAG);
				if (openToBoothId != null) {
					this.showBoothDisplay(openToBoothId);
				} else {
					if (showMap) {
						findViewById(R.id.exhibitor_map_frame).setVisibility(
								View.VISIBLE);
						// This pushes directly instead of pushFragmentTag because the frame's
						// visibility is set just above.
						fragmentStack.push(FragmentType.EXHIBITOR_MAP.getName());
					} else {
						findViewById(R.id.exhibitor_hub_frame).setVisibility(
								View.VISIBLE);
						fragmentStack.push(FragmentType.EXHIBITOR_HUB.getName());
					}
				}
			}
		}
	}

	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {

		boolean result = super.onCreateOptionsMenu(menu);
		
		optionsMenu = menu;
		// Keeps the original share icon so updateShareButton can restore it after clearing it.
		shareIcon = menu.findItem(R.id.share).getIcon();
		updateShareButton();
		return result;		
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String initFragFlag = intent.getStringExtra("OPENFRAGMENTEXTRA");
		if (initFragFlag == null) {
			initFragFlag = "";
		}
		// Reinflating the layout drops the old views, so the secondary menu is set up again; the
		// fragment stack is not cleared and grows with each new intent.
		this.setContentView(R.layout.exhibitor_map_holder);
		setupSecondaryMenu();
		String openToBoothId = intent.getStringExtra("boothId");

		if (this.getConfigInfo2().noExHub()) {
			Bundle bundle = new Bundle();
			bundle.putString("eventIdExtra", this.getConference().getEventId());
			showFragment(FragmentFactory.create(FragmentType.EXHIBITOR_LIST, bundle), R.id.exhibitor_list_frame);	
			if (openToBoothId != null) {					
				this.showBoothDisplay(openToBoothId);
			} else {
				this.pushFragmentTag(EXHIBITOR_LIST_TAG);
			}
		} else {
			boolean showExhibitorList = intent.getBooleanExtra("showEXExtra", false);
			this.addHubFragments();
			boolean showMap = intent.getBooleanExtra("showMapExtra", false) || initFragFlag.equalsIgnoreCase(EXHIBITOR_MAP_TAG);
			if (openToBoothId != null) {					
				this.showBoothDisplay(openToBoothId);
			} else {						
				if (showMap) {
					findViewById(R.id.exhibitor_map_frame).setVisibility(View.VISIBLE);
					fragmentStack.push(FragmentType.EXHIBITOR_MAP.getName());
				} else {
					findViewById(R.id.exhibitor_hub_frame).setVisibility(View.VISIBLE);
					fragmentStack.push(FragmentType.EXHIBITOR_HUB.getName());
				}					
			}
		}		
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == R.id.share) {
			BaseOrmDao boothDao = new BoothKeywordRepo(EventScribeApplication.instance);
			SearchFilter searchFilter = new SearchFilter();
			searchFilter.putCourseField("appEventID", this.getConference().getEventId());
			// selectedBoothId is non-null here only while a booth display is shown, since the
			// share item is hidden otherwise.
			searchFilter.putCourseField("boothID", selectedBoothId);
			BoothData bd = (BoothData) boothDao.findFirst(searchFilter);
			Navigator.openShareable(ExhibitorMapActivity.this, new BoothShareable(bd));			
			return true;
		}
		return super.onOptionsItemSelected(item);
	}		
	
	@Override    
	public final void onSaveInstanceState(Bundle outState) {
		
		// Saves only the active tag; the rest of the stack is not kept across recreation. peek
		// throws if the stack is empty.
		String savedFragTag = this.fragmentStack.peek();
		outState.putString("savedActiveFragTag", savedFragTag);
		super.onSaveInstanceState(outState);
	}	
}
