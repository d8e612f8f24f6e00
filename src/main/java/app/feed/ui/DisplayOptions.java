/*
 * Bundles several unrelated callbacks into one class; which one applies depends on the constructor
 * used and the mode. Each callback casts details to the type its mode expects, so calling a method
 * meant for another mode throws ClassCastException. The report counters all scope their queries to
 * the account's event id through ORMLite DAOs, and each turns an SQLException into 0 or an empty
 * list. The bookmark path flips the stored flag, saves it, then queues and sends a sync record.
 * The image listener path hides a progress bar however the load ends.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.news.NewsTraverseActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.ui.WhoDetailsActivity;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

import app.bookmark.Bookmarkable;
import app.booths.ui.BoothSyncSender;
import app.dao.EventEntityDao;
import app.util.StringUtils;
import app.db.DatabaseHelper;
import app.intents.Navigator;

import image.cache.ImageLoadingProgress;

/**
 * Small helpers in one class. As an image load listener (mode 28) it hides the given
 * progress bar once the load ends. Built from a context and a gesture listener it holds the
 * detector that views feed their touches to. Built from an account (mode 5) it counts the
 * account's event usage for the app usage report; built from the news image screen (mode 26)
 * it hides that screen's progress bar once the load ends. Built from the who's-who details screen
 * (mode 3) it is the shown person's bookmark; from the exhibitor details screen (mode 15), the
 * shown booth's bookmark. From the feed search screen (mode 0) it is the pull-to-refresh listener.
 */
public class DisplayOptions implements ImageLoadingProgress, Bookmarkable, SwipeRefreshLayout.OnRefreshListener, app.intents.FragmentListener {

	public final int mode;
	/**
	 * Null unless a constructor sets it; in mode 26 it is looked up again on every hideProgress
	 * call.
	 */
	public View progressBar;
	/**
	 * Set only by the context constructor and null in every other form.
	 */
	public GestureDetector detector;
	/**
	 * Holds an AccountDetails for the report counters, a WhoDetailsActivity or
	 * BoothDisplayActivity for bookmarks, a FeedSearchActivity for refresh, a NewsTraverseActivity
	 * for mode 26, or a MenuEventItem for mode 14.
	 */
	public Object details;

	public DisplayOptions(int mode) {
		this.mode = mode;
	}

	public DisplayOptions(View progressBar, int mode) {
		this.mode = mode;
		this.progressBar = progressBar;
	}

	/**
	 * Fixes mode at -1, a value no method here tests, so this form only carries the detector.
	 */
	public DisplayOptions(Context context, GestureDetector.SimpleOnGestureListener listener) {
		this.mode = -1;
		this.detector = new GestureDetector(context, listener);
	}

	/**
	 * A View argument resolves to the more specific constructor above, so a view passed as details
	 * lands in progressBar instead.
	 */
	public DisplayOptions(Object details, int mode) {
		this.mode = mode;
		this.details = details;
	}

	/** Mode 14, the event item of the navigation menu (details): loads that event's content again. */
	@Override
	public void onFragmentReady(androidx.fragment.app.FragmentActivity activity) {
		// The event id is read from the menu item when the fragment is ready, so mode 14 must be
		// built with the Object constructor.
		Navigator.queueEventLoad(activity, ((app.nav.MenuEventItem) details).conference.getEventId());
	}

	/** Column filters that scope a query to the account's event and client. */
	public Map<String, String> getFilters() {
		AccountDetails account = (AccountDetails) details;
		// Returns a new mutable map on each call; its keys are the column names that query matches
		// rows on.
		Map<String, String> filters = new HashMap<>();
		filters.put("appEventID", account.getAppEventID());
		filters.put("appClientID", account.getAppClientID());
		return filters;
	}

	/** Number of stored reporting rows of the given data type for the account's event. */
	public long countViews(String dataType) {
		try {
			com.j256.ormlite.dao.Dao<ReportingData, ?> dao = DatabaseHelper.getInstance(EventScribeApplication.instance).getDao(ReportingData.class);
			// Counts the rows that match both the event id and the data type; a database error
			// returns 0 instead of throwing.
			return dao.queryBuilder().where().eq("appEventID", ((AccountDetails) details).getAppEventID()).and().eq("dataType", dataType).countOf();
		} catch (SQLException e) {
			return 0;
		}
	}

	/** Number of the event's presentations with downloaded slide files. */
	public int countSlideDownloads() {
		AccountDetails account = (AccountDetails) details;
		// Looked up once and shared by every Presentation built in the loop.
		Conference conference = Conference.getConference(account.getAppEventID());
		int count = 0;
		for (PresentationData data : query(PresentationData.class)) {
			// Each presentation counts once, however many of its files are downloaded.
			if (new Presentation(data, conference).hasDownloadedFiles(false)) {
				count++;
			}
		}
		return count;
	}

	/** Number of the event's posters downloaded in the account's poster quality. */
	public int countPosterDownloads() {
		AccountDetails account = (AccountDetails) details;
		int count = 0;
		for (PosterData poster : query(PosterData.class)) {
			// Only the account's current poster quality is passed to the check.
			if (poster.posterDownloaded(account, account.getPosterQuality())) {
				count++;
			}
		}
		return count;
	}

	/** Downloaded presentations and posters: the files the large files cleanup deletes. */
	public int countLargeFiles() {
		// Runs two separate queries; an error in either one makes that half count as zero.
		return countSlideDownloads() + countPosterDownloads();
	}

	/** Seconds the event's screens were shown, from the time logs TimeTrackingRunnable stores. */
	public long getActiveSeconds() {
		long millis = 0;
		// Matches text such as " shown 1500 ms" anywhere in a log's extra data; the leading space
		// and the unit must both be there. The pattern is compiled on every call.
		java.util.regex.Pattern shown = java.util.regex.Pattern.compile(" shown (\\d+) ms");
		try {
			com.j256.ormlite.dao.Dao<ReportingData, ?> dao = DatabaseHelper.getInstance(EventScribeApplication.instance).getDao(ReportingData.class);
			for (ReportingData log : dao.queryBuilder().where().eq("appEventID", ((AccountDetails) details).getAppEventID())
					.and().eq("dataType", ReportingData.LOG_DATA_TYPE).query()) {
				// String.valueOf turns a null extra into the text "null", which never matches, so
				// such rows add nothing.
				java.util.regex.Matcher m = shown.matcher(String.valueOf(log.getExtraData()));
				if (m.find()) {
					// Only the first match in each row is added.
					millis += Long.parseLong(m.group(1));
				}
			}
		} catch (SQLException e) {
			return 0;
		}
		// Integer division truncates: logs of 1500 ms and 700 ms sum to 2200 ms and give 2
		// seconds.
		return millis / 1000;
	}

	/** Number of the event's slide notes that hold text. */
	public long getNotesCount() {
		try {
			com.j256.ormlite.dao.Dao<com.velnevio.mydefaultpname.presentations.slides.NotesData, ?> dao = DatabaseHelper.getInstance(EventScribeApplication.instance)
					.getDao(com.velnevio.mydefaultpname.presentations.slides.NotesData.class);
			// Null and empty notes are both excluded, but a note of only spaces still counts.
			return dao.queryBuilder().where().eq("appEventID", ((AccountDetails) details).getAppEventID())
					.and().isNotNull("notesText").and().ne("notesText", "").countOf();
		} catch (SQLException e) {
			return 0;
		}
	}

	/** Number of the strokes drawn on the event's slides: the coordinate runs that end a segment. */
	public long getAnnotationsCount() {
		try {
			com.j256.ormlite.dao.Dao<com.velnevio.mydefaultpname.coords.CoordsData, ?> dao = DatabaseHelper.getInstance(EventScribeApplication.instance)
					.getDao(com.velnevio.mydefaultpname.coords.CoordsData.class);
			return dao.queryBuilder().where().eq("appEventID", ((AccountDetails) details).getAppEventID())
					.and().eq("endSegment", true).countOf();
		} catch (SQLException e) {
			return 0;
		}
	}

	private <T> List<T> query(Class<T> type) {
		try {
			com.j256.ormlite.dao.Dao<T, ?> dao = DatabaseHelper.getInstance(EventScribeApplication.instance).getDao(type);
			// Copied into a map of Object values because queryForFieldValuesArgs takes that type.
			// Rows must match both the event id and the client id.
			Map<String, Object> values = new HashMap<>(getFilters());
			// The Args variant binds the values as SQL arguments instead of writing them into the
			// statement.
			return dao.queryForFieldValuesArgs(values);
		} catch (SQLException e) {
			// An error returns an empty list, so the download counters read 0.
			return new java.util.ArrayList<>();
		}
	}

	@Override
	public boolean isBookmarkBlocked() {
		// Bookmarking is never blocked, and isLocked below is always false as well, in every mode.
		return false;
	}

	@Override
	public boolean isBookmarked() {
		// Only mode 15 means a booth; any other mode is taken as a who's-who screen, so details
		// must then be a WhoDetailsActivity.
		if (mode == 15) {
			// A booth's flag is a string read through StringUtils.isTrue, while a who record has
			// its own boolean getter.
			return StringUtils.isTrue(((BoothDisplayActivity) details).booth.getBookmarked());
		}
		return ((WhoDetailsActivity) details).getWho().isBookmarked();
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	/**
	 * Flips and saves the person's bookmark, queues it for the favourites push (event ID, account
	 * ID, account key, who ID, Unix seconds and flag, joined with "@@@") and starts the sync.
	 */
	@Override
	public void toggleBookmark() {
		if (mode == 15) {
			toggleBoothBookmark((BoothDisplayActivity) details);
			return;
		}
		WhoDetailsActivity activity = (WhoDetailsActivity) details;
		WhoData who = activity.getWho();
		// Stored as "1" or "0". The post data below reads the flag after this flip, so it sends
		// the new state.
		who.setBookmarked(who.isBookmarked() ? "0" : "1");
		try {
			DatabaseHelper.getInstance(activity).getDao(WhoData.class).update(who);
		} catch (SQLException e) {
			// The change is still queued for the server.
		}
		Conference conference = activity.getConference2();
		AccountDetails account = conference.getAccount();
		SyncData sync = new SyncData();
		sync.setDataId(who.getWhoID());
		sync.setDataType("WhoData");
		// For example, event 10, account 7, key k and who 42, switched on at 1000 s, give
		// "10@@@7@@@k@@@42@@@1000@@@1".
		sync.setPostData(conference.getEventId() + "@@@" + account.getAccountID() + "@@@" + account.getAccountKey()
				+ "@@@" + who.getWhoID() + "@@@" + System.currentTimeMillis() / 1000L + "@@@" + (who.isBookmarked() ? "1" : "0"));
		// The sync row is saved before the background sync starts, so the row exists when that
		// sync runs.
		new sync.data.DatabaseHelper(activity, conference).saveSyncData(sync);
		Navigator.syncInBackground(activity.getApplicationContext(), sync, null, null);
	}

	/**
	 * Flips and saves the booth's bookmark and queues it for the bookmark push.
	 */
	private static void toggleBoothBookmark(BoothDisplayActivity activity) {
		BoothData booth = activity.booth;
		// The flip goes through isTrue, so any value isTrue rejects, null included, becomes "1".
		booth.setBookmarked(StringUtils.isTrue(booth.getBookmarked()) ? "0" : "1");
		activity.keywordRepo.updateRecord(booth);
		Conference conference = activity.getConference2();
		// The sender gets the sync database, an entity DAO and the account, and is asked to push
		// this one booth.
		new BoothSyncSender(new sync.data.DatabaseHelper(activity, conference), new EventEntityDao(activity, 26),
				conference.getAccount()).syncBooth(booth);
	}

	/** Pull to refresh on the feed search screen downloads the feed again. */
	@Override
	public void onRefresh() {
		// Every pull builds a new task for the feed search screen.
		new FeedSearchTask((FeedSearchActivity) details, 2).run();
	}

	private void hideProgress() {
		if (mode == 26) {
			// The news image screen finds its progress bar after building this listener.
			progressBar = ((NewsTraverseActivity) details).getProgressBar();
		}
		// Hides with GONE so the bar also gives up its layout space. The null check covers
		// listeners built without a view.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadingStarted(View view, String imageUri) {
		// The caller shows the progress bar before the load starts.
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Failure, completion and cancellation all hide the bar, so every way a load can end takes
		// it down.
		hideProgress();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		hideProgress();
	}

	@Override
	public void onLoadingCancelled(View view, String imageUri) {
		hideProgress();
	}
}
