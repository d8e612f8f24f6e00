/*
 * Shows the event's maps one at a time in a zoomable image view, and lets the user step left and
 * right through them from the action-bar menu. onCreate queries the map records for the account's
 * client and event IDs, restores the saved index and builds the image options. onResume then calls
 * showMap with currentIndex, and showMap rebuilds the image view, sets the title and starts the
 * image load. updateTraverseMenu keeps the arrow items in step with the index. currentIndex is the
 * shared state: the menu handler and the saved-state callbacks write it, and the display paths
 * read it.
 */
package com.velnevio.mydefaultpname;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.work.x_2;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.utils.ui.ZoomableImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.c_2;

import app.dao.EventEntityDao;
import app.db.SearchFilter;

import image.cache.FileCache;
import image.cache.ImageOptions;

import java.util.ArrayList;
import java.util.List;

import app.ui.util.MenuItemFactory;

import app.util.StringUtils;

import app.feed.ui.DisplayOptions;

import util.MenuActionHandler;

/**
 * This class will traverse through the maps associated with the conference.  All toolbar 
 * management is done via the menu
 */
public class MapTraverseActivity extends BaseActivity {

	/**
	 * Map records returned by the database query; each non-null entry is cast to MapData when it
	 * is shown.
	 */
	public List maps = new ArrayList();
	/**
	 * Position in maps of the map on screen. The menu handler keeps it between 0 and maps.size() -
	 * 1, and it is saved under "currentIndexState".
	 */
	public int currentIndex = 0;
	public EventEntityDao mapDataSource = null;
	public ImageOptions fullImageOptions = null;
	public DisplayOptions imageLoadListener = null;
	public MenuItemFactory mapClickListener = null;
	public ImageOptions displayImageOptions = null;
	public ZoomableImageView mapImageView = null;
	public ProgressBar progressBar = null;
	/**
	 * Null until onCreateOptionsMenu runs, so showMap updates the arrows only once the menu
	 * exists.
	 */
	public Menu optionsMenu = null;
	/**
	 * Icon taken from the right arrow item when the menu is created, so it can be put back after
	 * it is cleared at the last map.
	 */
	public Drawable nextIcon = null;
	
	public RelativeLayout mapContainer = null;
	public MenuActionHandler menuActionHandler;
	
	@Override
	public final void setupViews() {
		menuHelper = x_2.m(18, getConference2());
	}
	
	/**
	 * Displays a new map in the app based on the index provided
	 */
	public final void showMap(int index){
		// The old image view is removed and a new one is inserted at child index 0, below the
		// container's other children, so the previous map's zoom and pan do not carry over.
		mapContainer.removeView(mapImageView);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mapImageView = new ZoomableImageView(this);
		mapImageView.setClickable(true);
		mapImageView.setFocusable(true);
		mapImageView.setVisibility(ViewGroup.GONE);
		mapContainer.addView(mapImageView, 0, lp);	
		
		if(optionsMenu != null){
			updateTraverseMenu(index);
		}
		
			
		// The title is cleared first so that a map with an empty label does not keep the previous
		// map's title.
		setActionBarTitle("");
		
		//Default map initialization
		if(maps.get(index) != null){
			String mapTitle = ((MapData) maps.get(index)).getLabel();
			
			if(StringUtils.isNotEmpty(mapTitle)){
				setActionBarTitle(mapTitle);
			}
			
			// Any pending load on the new view is cancelled before the map URL is loaded with
			// displayImageOptions; imageLoadListener is handed the load callbacks.
			cacheManager.cancelDisplay(mapImageView);
			cacheManager.displayImageWithOptionsAndListener(mapImageView, ((MapData)maps.get(index)).getUrl(), displayImageOptions, imageLoadListener);	

		}
	}
	
	/**
	 * Hides the left arrow on the first map, and disables and blanks the right arrow on the last.
	 * With three maps, index 0 hides left and keeps right, and index 2 shows left and disables
	 * right; a single map hits both cases. optionsMenu must already be set.
	 */
	public final void updateTraverseMenu(int index){
		if(index == 0){
			optionsMenu.findItem(R.id.left_traverse).setVisible(false);;
		}else {
			optionsMenu.findItem(R.id.left_traverse).setVisible(true);;
		}
		
		if(index == (maps.size() - 1)){
			// The icon and title are cleared as well as disabling the item, so nothing shows; the
			// else branch restores nextIcon and the "next" string.
			optionsMenu.findItem(R.id.right_traverse).setIcon(null);
			optionsMenu.findItem(R.id.right_traverse).setEnabled(false);
			optionsMenu.findItem(R.id.right_traverse).setTitle("");
		}else {
			optionsMenu.findItem(R.id.right_traverse).setEnabled(true);
			optionsMenu.findItem(R.id.right_traverse).setIcon(nextIcon);
			optionsMenu.findItem(R.id.right_traverse).setTitle(R.string.next);
		}
	}
	
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       
       FileCache.getInstance();
       this.setContentView(R.layout.map_traversal);
       
       mapContainer = (RelativeLayout) this.findViewById(R.id.relativeLayout);
       
       //Database stuff
       mapDataSource = new EventEntityDao(this, 1);
       // The query is scoped to the signed-in account's client and event IDs.
       SearchFilter filter = new SearchFilter();
   	   filter.putCourseField("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
   	   filter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

       maps =  mapDataSource.queryList(filter);

       //Current index management
       if(savedInstanceState != null){
    	   // Read before the empty check so that a recreated activity returns to the map it was
    	   // showing.
    	   currentIndex = savedInstanceState.getInt("currentIndexState", 0);
       }

       // With no maps the activity shows a message and finishes, so the image options, listeners
       // and views below are not set up.
       if(maps.size() == 0){
    	   Toast.makeText(this, "No maps are currently available.  Please try again later.", Toast.LENGTH_LONG).show();
    	   finish();
       } else {
    	   		//Image options/settings
    	   		FileCache.getInstance();
    	   		// displayImageOptions, built from this first c_2 set, is the one showMap hands to
    	   		// the loader.
    	   		c_2 default_builder = new c_2();
    	   		default_builder.e = true;
    	   		default_builder.d = false;
    	   		default_builder.f = ImageScaleType.NONE;
    	   		ImageOptions default_so = new ImageOptions();
    	   		default_so.displayOptions = new c_2(default_builder);
    	   		displayImageOptions = default_so;

    	   		c_2 full_builder = new c_2();
    	   		full_builder.e = true;
    	   		full_builder.c = true;
    	   		ImageOptions full_so = new ImageOptions();
    	   		fullImageOptions = full_so;
    	   		fullImageOptions.displayOptions = new c_2(full_builder);

    	   		mapClickListener = new MenuItemFactory(this, 2);
    	   		imageLoadListener = new DisplayOptions(this, 27);
    	   		// The layout's own map view; showMap replaces it on the first display.
    	   		mapImageView = (ZoomableImageView) findViewById(R.id.map);
    	   		progressBar = (ProgressBar) findViewById(R.id.progBar);
    	   		
    	   		menuActionHandler = new MenuActionHandler(this, -1, -1);
       }
       
       
    }

    
     @Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// Kept so that later showMap calls can update the arrows.
		optionsMenu = menu;
		
		// Read before updateTraverseMenu, which may clear the icon when the index is the last map.
		nextIcon = menu.findItem(R.id.right_traverse).getIcon();
		
		// Sets the arrows for the index restored in onCreate.
		updateTraverseMenu(currentIndex);
		
		return result;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Both arrow branches return true even at the ends, so a press there is consumed without
		// changing the map; other items go to the base class.
		if(item.getItemId() == R.id.left_traverse){
			if(currentIndex > 0){
				currentIndex--;
				showMap(currentIndex);
			}
			
			return true;
		} else if(item.getItemId() == R.id.right_traverse){
			if(currentIndex < (maps.size() - 1)){
				currentIndex++;
				showMap(currentIndex);
			}
			
			return true;
		}else {
			return super.onOptionsItemSelected(item);	
		}
		
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		// Reads the same key as onCreate; this runs before onResume, which then shows that index.
		super.onRestoreInstanceState(savedInstanceState);
		
		if(savedInstanceState != null){
			currentIndex = savedInstanceState.getInt("currentIndexState", 0);
	 	 }
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Runs on every resume, so the image view is rebuilt and the map reloaded each time the
		// activity returns to the foreground.
		showMap(currentIndex); //Show the map based on the current index
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// The key must match the one read in onCreate and onRestoreInstanceState.
		outState.putInt("currentIndexState", currentIndex);
		
	}
	
}
