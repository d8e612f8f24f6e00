/*
 * Builds the navigation drawer's menu list and the action-bar options shown while the drawer is
 * open. onCreate opens two DAOs and resolves the event's ConfigInfo. It uses the application-wide
 * copy when its event id matches getEventId() and queries the database otherwise. filterItems
 * depends on that config and its label provider to fill the shared menuItems list, which
 * showResults hands to an ExpandableMenuAdapter on the android.R.id.list view. The options menu is
 * rebuilt from R.menu.navigation and tinted from the config, and every selection, handled or not,
 * pops the fragment back stack.
 */
package app.intents;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentManager;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseListFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.home.BrickWallActivity;

import app.dao.EventEntityDao;
import app.db.SearchFilter;
import app.nav.ExpandableGroup;
import app.nav.ExpandableMenuAdapter;
import app.nav.MenuEventItem;
import app.nav.MenuLinkItem;
import s5.AppInfoDao;
import labels.LabelProvider;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a menu of items based on what should appear on
 * the Navigation Drawer
 */
public class NavigationFragment extends BaseListFragment {

	public AppInfoDao scheduleLoader = null;
	public EventEntityDao database = null;
	public ExpandableMenuAdapter adapter = null;
	public LabelProvider labelProvider = null;
	/**
	 * Reused across filterItems calls: it is cleared and refilled each time and the same instance
	 * is returned, so the adapter built in showResults holds this very list.
	 */
	public final ArrayList menuItems = new ArrayList();
	public ConfigInfo config = null;

	public NavigationFragment() {}

	@Override
	public final void setUpViews() {
		// nothing to set up here
	}
	
	@Override
	public final String getFragmentTitle() {
		return FragmentType.NAVIGATION_FRAG.getName();
	}
	
	@Override
	public final int getLayoutResId() {
		return R.layout.navigation_frag;
	}
	
	@Override
	public final void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		setHasOptionsMenu(true);

		database = new EventEntityDao(getActivity()
				.getApplicationContext(), 5);
		scheduleLoader = new AppInfoDao(
				getActivity().getApplicationContext(), 8);
		// Uses the cached config only when it exists and belongs to this fragment's event;
		// otherwise the first stored ConfigInfo whose appEventID matches getEventId() is loaded.
		if (EventScribeApplication.getConfigInfo() == null
				|| !EventScribeApplication.getConfigInfo().getAppEventID()
						.equals(getEventId()))
		{
			// check global list here, if doesn't exist, do database look-up
			SearchFilter filter = new SearchFilter();
			filter.putCourseField("appEventID", getEventId());
			config = (ConfigInfo) database.findFirst(filter);
		}
		else
		{
			config = EventScribeApplication.getConfigInfo();
		}
		
		// Needs config to be set by the branch above; every label lookup in filterItems goes
		// through this provider.
		labelProvider = new LabelProvider(config.getLabels());
	}
	
	/**
	 * This is the method to which you should add assignments to your hamburger menu
	 */
	@Override
	public final List filterItems(CharSequence filter)
	{
		// Clearing first keeps repeated calls from stacking duplicate entries. The filter text is
		// not used; the entries depend only on config, the conference and the host activity.
		menuItems.clear();
		
		SearchFilter search = new SearchFilter();
		scheduleLoader.queryList(search);
		EventJson json = config.getEventJson();
		// Hamburger labels are one string split on the @@@ separator, e.g. "A@@@B@@@ Update "
		// gives three parts, and titleText becomes "Update".
		String[] labels = getConference().getConfig().getHamburgerLabels().split("@@@");

		// *** HEADING *** 
		ExpandableGroup item = new ExpandableGroup(labelProvider.getLabel(42));
		item.isHeader = true;
		menuItems.add(item);
		
		MenuLinkItem publicInfo = new MenuLinkItem(labelProvider.getLabel(37));
		publicInfo.action = MenuLinkItem.DEFAULT;
		menuItems.add(publicInfo);

		String titleText = "";
		// With fewer than three parts the index throws, the exception is swallowed and titleText
		// stays empty.
		try {
			titleText = labels[2].trim();
		} catch (Exception e) {
		}

		// Shows "Update Event Content" in place of the refresh label
		if (titleText.equals(getString(R.string.refresh_schedule)))
		{
			titleText = getString(R.string.update_event_content);
		}
		// Only a BrickWallActivity host gets the event entry. When showYourEvent() is on, the
		// entry gets its own header; otherwise it follows the first link with no header. Other
		// hosts see only the first header and link.
		if (json.getHamburgerSettings().showYourEvent()) {
			// *** HEADING ***
			if (getActivity() instanceof BrickWallActivity) {
				ExpandableGroup item2 = new ExpandableGroup(labelProvider.getLabel(43));
				item2.isHeader = true;
				menuItems.add(item2);

				menuItems.add(new MenuEventItem(titleText, getConference()));
			}
		} else if (getActivity() instanceof BrickWallActivity) {
			menuItems.add(new MenuEventItem(titleText, getConference()));
		}
		
		return menuItems;
	}

	@Override
	public final void showResults(List searchItems) {
		Context context = getActivity();
		// The cast requires an ArrayList, which filterItems supplies; any other List type would
		// throw ClassCastException.
		ArrayList newItems = (ArrayList) searchItems;
		adapter = new ExpandableMenuAdapter();
		adapter.groups = newItems;
		adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ExpandableListView list = (ExpandableListView) findViewWithId(android.R.id.list);
		list.setAdapter(adapter);
		
		// Clicks go through these expandable-list listeners, which is why onItemClick is empty.
		list.setOnChildClickListener(new ChildClickListener(this, 0));
		list.setOnGroupClickListener(new GroupClickListener(this));
	}

	@Override
	public final boolean hasSearchBox() {
		return false;
	}

	@Override
	public final boolean hasBookmarkFilter() {
		return false;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		View view = super.onCreateView(inflater, container, savedInstance);
		View layout = view.findViewById(R.id.nav_frag_holder);
        layout.setOnTouchListener(new DrawableClearTouchListener(this, 0));
        return view;
	}
	
	@Override
	public final void onDetach() {
		super.onDetach();
		
		if (getActivity() != null) {
			// Asks the host to rebuild its options menu, because onCreateOptionsMenu cleared and
			// replaced it while this fragment was attached.
			getActivity().invalidateOptionsMenu();
		}
	}
	
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if(getActivity() == null) {
			return;
		}
		 
		if (menu != null) {
			// Entries added by the activity or other fragments are removed, so only the navigation
			// menu shows.
			menu.clear();
		}
		inflater.inflate(R.menu.navigation, menu);

		// With no poster QR scanner configured, the qr item is hidden and qr_spacer is shown in
		// its place.
		if (StringUtils.isEmpty(getConference().getConfig().getPosterQRscanner())) {
			menu.findItem(R.id.qr).setVisible(false);
			menu.findItem(R.id.qr_spacer).setVisible(true);
		}
		
		int buttonColor = getResources().getColor(R.color.ios_actionbar_button);	// user-defined nav button fore color
		if (config != null && StringUtils.isNotEmpty(config.getNavFgColor())) {				// if user defined colors exist
			// parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException on a
			// string it cannot parse.
			buttonColor = Color.parseColor(config.getNavFgColor());			
		}
		
        for (int i = 0; i < menu.size(); i++) {
        	MenuItem item = menu.getItem(i);
			Drawable drawable = item.getIcon();
			
			if (drawable != null) {
				// mutate() gives the icon its own state, so the tint does not spread to other uses
				// of the same drawable resource.
				drawable.mutate().setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
				item.setIcon(drawable);
			}
		}
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		
		if (itemId == com.velnevio.csievents.R.id.home) {
			Navigator.openHome(getActivity());
			popBackStack();
			return true;
		} else if (itemId == R.id.settings) {
			Navigator.openSettings(getActivity(), 0);
			popBackStack();
			return true;
		}
		
		// The back stack is popped for unhandled items too, so any selection closes this fragment;
		// returning false lets other handlers still process the item.
		popBackStack();
		return false;
	}
	
	/**
	 * Item clicks are handled by the expandable list's own listeners.
	 * @param l
	 * @param v
	 * @param position
	 * @param id
	 */
	@Override
	public final void onItemClick(AdapterView<?> l, View v, int position, long id) {}
	
	/**
	 * This pops the back stack of the fragment manager.
	 */
	public final void popBackStack() {
		// Does nothing once the fragment is detached, when getActivity() returns null.
		if(getActivity() != null) {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			fm.getClass();
			fm.popBackStack();
		}
	}
}
