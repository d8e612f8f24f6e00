/*
 * Gathers many unrelated callback interfaces into one object, and most of their methods do nothing
 * or return a fixed value. computeTabRect and updateIndicatorBounds size a tab indicator and slide
 * it between two tabs. toAndroidLogPriority, logMessage and logError send log text either to
 * standard output or to the Android log, depending on logMode. filter runs a case-insensitive text
 * search over to-do items, and onLoadingFailed clears the file cache after an out-of-memory image
 * failure. onFragmentReady resets the stored event and client ids and opens the load screen
 * through Navigator. logMode is the only state, and it is fixed at construction.
 */
package app.nav;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;

import androidx.fragment.app.FragmentActivity;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.base.BaseSearchHelper;
import com.velnevio.mydefaultpname.todos.TodoData;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.assist.FailReason;

import analytics.AnalyticsLogger;
import animation.Interpolation;
import app.chip.DimensionUtils;
import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.encode.DigestUpdater;
import app.exhibitor.nav.ExhibitorListListener;
import app.exhibitor.nav.ExhibitorListView;
import app.intents.FragmentListener;
import app.intents.Navigator;
import com.bumptech.glide.util.pool.FactoryPools;
import filter.PresentationFilterKeys;
import image.cache.FileCache;
import listener.ImageListenerBase;
import logging.AppLog;
import plugins.PluginRegistry;
import prefs.PreferenceStore;
import reactive.ResultHandler;
import reactive.ResultMapper;
import reactive.ResultSource;
import screens.ScreenReset;
import tabs.TabItemView;
import app.util.StringUtils;
import timing.FixedTimeout;
import timing.TimeoutPolicy;
import timing.TimeoutRequest;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class NavLogger
		implements
			FragmentListener,
			FactoryPools.Factory,
			PresentationFilterKeys,
			ImageListenerBase,
			DigestUpdater, ExhibitorListView, AnalyticsLogger, ResultHandler, ResultMapper, BaseSearchHelper {
	
	/**
	 * A null tab gives an empty RectF. For a TabItemView whose indicator is not full width, the
	 * rectangle takes the union size of the visible label, icon and custom views, widens it to at
	 * least 24dp, and centres it on the tab. Only the content's width and height are used, not its
	 * position. Example: a tab at left 100 and right 300, content 30px wide, and 24dp worth 48px
	 * gives width 48, halfWidth 24 and centerX 200, so left is 176 and right is 224.
	 */
	public static RectF computeTabRect(TabLayout tabLayout, View tab) {
        if (tab == null) {
        	return new RectF();
        }

        // When tabIndicatorFullWidth is set, or tab is not a TabItemView, the whole tab bounds are used.
        if (!tabLayout.isTabIndicatorFullWidth() && tab instanceof TabItemView) {
            final TabItemView tabView = (TabItemView) tab;

            // Horizontal extent of the visible content views
            int minStartLeft = 0;
            int maxEndRight = 0;
            // The first visible view seeds both bounds instead of the starting 0, so content
            // starting at left 10 does not get a minimum of 0.
            boolean foundHorizontal = false;
            for (final View view : new View[] {tabView.labelView, tabView.iconView, tabView.customView}) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    minStartLeft = foundHorizontal ? Math.min(minStartLeft, view.getLeft()) : view.getLeft();
                    maxEndRight = foundHorizontal ? Math.max(maxEndRight, view.getRight()) : view.getRight();
                    foundHorizontal = true;
                }
            }
            // Width is 0 when no child is visible, and the 24dp floor below then applies.
            int width = maxEndRight - minStartLeft;

            // Vertical extent of the visible content views
            int minHeightStartTop = 0;
            int maxHeightEndBottom = 0;
            boolean foundVertical = false;
            for (final View view : new View[] {tabView.labelView, tabView.iconView, tabView.customView}) {
            	if (view != null && view.getVisibility() == View.VISIBLE) {
            		minHeightStartTop = foundVertical ? Math.min(minHeightStartTop, view.getTop()) : view.getTop();
                    maxHeightEndBottom = foundVertical ? Math.max(maxHeightEndBottom, view.getBottom()) : view.getBottom();
                    foundVertical = true;
            	}
            }
            // Height has no floor. With no visible child it is 0, and the rectangle collapses to
            // the line at centerY.
            final int height = maxHeightEndBottom - minHeightStartTop;

            // Make sure the indicator is at least 24dp wide
            final int minIndicatorWidth = (int) DimensionUtils.dpToPx(tabView.getContext(), 24);
            if (width < minIndicatorWidth) {
                width = minIndicatorWidth;
            }

            // Center the content bounds within the tab
            final int centerX = (tabView.getLeft() + tabView.getRight()) / 2;
            final int centerY = (tabView.getTop() + tabView.getBottom()) / 2;
            // Integer division drops a pixel for odd sizes. A width of 49 gives halfWidth 24, so
            // the rectangle spans 48px; height / 2 rounds the same way.
            final int halfWidth = width / 2;
            return new RectF(centerX - halfWidth, centerY - height / 2, halfWidth + centerX, centerY + height / 2);
        }

        // This fallback uses the tab's own bounds in its parent's coordinates.
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
	}
	
	@Override
	public void handle(Object arg0) {
		PluginRegistry.DEFAULT.getHandler().getClass();
	}

	/**
	 * The cast throws ClassCastException unless arg0 is a ResultSource. The same object is
	 * returned unchanged after the registry hook is fetched.
	 */
	@Override
	public Object call(Object arg0) {
		ResultSource event = (ResultSource) arg0;
		PluginRegistry.DEFAULT.getHook().getClass();

        return event;
	}

	/**
	 * A value of 2 sends logMessage and logError to System.out. Any other value, such as the 0
	 * used by MenuLinkItem.DEFAULT, sends them to the Android log.
	 */
	public final int logMode;

	public NavLogger(int mode) {
		logMode = mode;
	}

	/**
	 * The bundle is not passed on anywhere. The method only writes one debug line, and only when
	 * that tag is loggable at DEBUG.
	 */
	@Override
	public void onAnalyticsEvent(Bundle event) {
		if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
			Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
		}
	}
	
	/**
	 * Uses the standard java.util.logging thresholds FINE 500, INFO 800, WARNING 900 and SEVERE
	 * 1000. For example, CONFIG (700) is below INFO but not below FINE, so it maps to DEBUG; FINER
	 * (400) maps to VERBOSE, and SEVERE maps to ERROR.
	 */
	public static int toAndroidLogPriority(Level level) {
	    int levelValue = level.intValue();
	    if (levelValue < Level.INFO.intValue()) {
	      if (levelValue < Level.FINE.intValue()) {
	        return Log.VERBOSE;
	      }
	      return Log.DEBUG;
	    } else if (levelValue < Level.WARNING.intValue()) {
	      return Log.INFO;
	    } else if (levelValue < Level.SEVERE.intValue()) {
	      return Log.WARN;
	    } else {
	      return Log.ERROR;
	    }
	}
	
	/** Log a message at the appropriate level. */
	public void logMessage(Level level, String s) {
		// Mode 2 prints even Level.OFF messages, as "[OFF] text". The other modes drop Level.OFF
		// and log everything else under the tag "EventBus".
		switch (logMode) {
		case 2:
			System.out.println("[" + level + "] " + s);
			break;
		default:
			if (level != Level.OFF) {
				Log.println(toAndroidLogPriority(level), "EventBus", s);
				break;
			}
		}
	}

	/** Log an error at the appropriate level. */
	public void logError(Level level, String s, Throwable t) {
		switch (logMode) {
		case 2:
			System.out.println("[" + level + "] " + s);
			t.printStackTrace(System.out);
			break;
		default:
			if (level != Level.OFF) {
				// The stack trace is appended after a newline, so the message and trace form one
				// log entry at the mapped priority.
				Log.println(toAndroidLogPriority(level),
						"EventBus", s + "\n"
								+ android.util.Log.getStackTraceString(t));
				break;
			}
		}
	}

	@Override
	public void refresh() {
	}

	@Override
	public boolean isFiltering() {
		return false;
	}

	/**
	 * Only the horizontal edges move. Left and right are each passed to Interpolation.lerp as
	 * start, fraction and end, using the two tabs' rectangles, while the indicator keeps its
	 * current top and bottom. The vertical extent that computeTabRect works out is never used
	 * here.
	 */
	public void updateIndicatorBounds(TabLayout tabLayout, View startTitle,
			View endTitle, float fraction, Drawable mIndicator) {
		RectF mStartCompoundRect = computeTabRect(tabLayout, startTitle);
		RectF mEndCompoundRect = computeTabRect(tabLayout, endTitle);
		mIndicator.setBounds(Interpolation.lerp((int) mStartCompoundRect.left, fraction,
				(int) mEndCompoundRect.left), mIndicator.getBounds().top,
				Interpolation.lerp((int) mStartCompoundRect.right,
						fraction, (int) mEndCompoundRect.right),
				mIndicator.getBounds().bottom);
	}

	@Override
	public void onLoadingStarted(View view, String imageUri) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		FileCache.getCachedFile(imageUri);
		AppLog.logWithLoadedEventId("Image failed to load: " + imageUri);
		FailReason.FailType f = failReason.getType();
		
		// Only an out-of-memory failure empties the whole file cache; other failure types are just
		// logged with the URI.
		if (f != null && f == FailReason.FailType.OUT_OF_MEMORY) {
			FileCache.clearAll();
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
	}

	@Override
	public List filter(List input, CharSequence filterText) {
		if (StringUtils.isNotEmpty(filterText)) {
			int originalCount = input.size();
			List result = new ArrayList(originalCount);
			for (int i = 0; i < input.size(); i++) {
				TodoData item = (TodoData) input.get(i);
				TodoData current = (TodoData) input.get(i);
				boolean valid = false;

				String[] subtexts = new String[] {
						current.getTitle(),
						current.getNotes(),
						current.getCompletionNotes() };

				for (int index = 0; index < subtexts.length; index++) {
					String title = subtexts[index];
					if (title == null)
						title = "";
					title = title.toLowerCase();
					// toLowerCase uses the device's default locale, so matching follows that
					// locale's case rules.
					filterText = filterText.toString().toLowerCase();
					if (StringUtils.isNotEmpty((title))) {
						valid = title.contains(filterText);
						if (valid) {
							result.add(item);
							break;
						}
					}
				}
			}
			return result;
		}
		return input;
	}

	@Override
	public void applyParams(SearchFilter f) {
	}

	/**
	 * A pool factory method that hands out a new empty ArrayList on every call.
	 */
	@Override
	public Object create() {
		return new ArrayList();
	}

	@Override
	public List searchItems(CharSequence filterText, BaseOrmDao origList,
			boolean includeDescriptions) {
		return null;
	}

	/**
	 * Sets both stored ids to "-1" and clears the application cache before resetting the screen
	 * and opening the load screen. By the time navigation starts, no earlier event or client id is
	 * left in preferences.
	 */
	@Override
	public void onFragmentReady(FragmentActivity current) {
		PreferenceStore.putString(
				"loadedEventID", "-1");
		PreferenceStore.putString(
				"loadedClientID", "-1");
		EventScribeApplication.clearCache();
		ScreenReset.reset(current);
		Navigator.openJanusLoad(current);
	}

	@Override
	public ListAdapter createAdapter(BaseActivity2 activity) {
		return null;
	}

	@Override
	public void bindRow(BaseActivity2 activity, int pos) {
	}

	@Override
	public void setListener(ExhibitorListListener listener) {
	}

	@Override
	public void update(byte[] path, Object groups,
			MessageDigest joinedGroups) {
	}

	@Override
	public boolean hasBookmark() {
		return false;
	}

	@Override
	public void onLoadingCancelled(View paramRecyclerView, String paramViewHolder) {
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void onTimeUpdate(long time) {
	}

	@Override
	public TimeoutPolicy createDefaultTimeout() {
		return new FixedTimeout(Long.MIN_VALUE + 1);
	}

	/**
	 * Returns -1 for every request, whatever it contains.
	 */
	@Override
	public long getTimeoutMillis(TimeoutRequest request) {
		return -1L;
	}
}
