/*
 * Holds the state shared by the slide show screen: the presentation, the per-page cache, overlay
 * bitmaps by size, paints and drawing tools, and a helper for queuing sync entries. Subclasses
 * read these fields directly, and showSlideShare casts this to SlideShowActivity. Drawing goes
 * through getCachedBitmap and drawSlideOverlay. Note changes leave through syncNotesData, which
 * stores a joined entry locally and then starts a background sync.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import agenda.BookmarkedList;
import app.intents.Navigator;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.presentations.slides.SlideShareable;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterLoader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import sync.data.DatabaseHelper;
import app.util3.NameFormatter;
import imaging.BitmapSize;
import pages.SlidePage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SlideShowBaseActivity extends BaseActivity {

    public String currentTitle;
    public Presentation presentation;
    /**
     * Keyed by 1-based slide number, as SlidePagerAdapter stores its pages.
     */
    public SparseArray<SlidePage> pageCache;
    public HashMap<BitmapSize, Bitmap> bitmapCache;
    public boolean showHidden;
    /**
     * 1-based, and compared against the adapter's position plus one.
     */
    public int currentPage;
    public boolean paused;
    public PopupWindow popupWindow;
    public DisplayMetrics displayMetrics;
    public Matrix matrix;
    public Paint penPaint;
    public Paint eraserPaint;
    public Paint bitmapPaint;
    public DrawTouchListener previousStroke;
    public DrawTouchListener currentStroke;
    public EditText searchInput;
    public DatabaseHelper syncClient;
    public boolean pendingRefresh;
    public boolean drawingEnabled;

    public int qualityFlag;
    public int sizeMode;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Creates the helper that syncNotesData uses to save sync entries for this conference.
        syncClient = new DatabaseHelper(getApplicationContext(), getConference2());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // High-quality coordinates are used only when the setting allows; otherwise qualityFlag
        // keeps its previous value.
        if (getSettingsInfo().isRetinaSlidesWhenAvailable()) {
            qualityFlag = CoordsData.HIGH_QUALITY;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the popup if it exists, so it does not stay shown while the activity is paused.
        if(popupWindow != null){
            popupWindow.dismiss();
        }
        Navigator.loadConferenceInBackground(getApplicationContext(), getConference2());
    }

    /**
     * Returns the cached bitmap of the given size, creating and caching it on first use
     */
    public final Bitmap getCachedBitmap(BitmapSize bitmapSize) {
        Bitmap cachedBitmap;
        if (bitmapCache.containsKey(bitmapSize)) {
            cachedBitmap = bitmapCache.get(bitmapSize);
        } else {
            // ARGB_8888 uses four bytes per pixel, so a 1000 by 750 entry holds 3,000,000 bytes
            // for as long as it stays in the map; whether two sizes share one bitmap depends on
            // how BitmapSize compares as a map key.
            cachedBitmap = Bitmap.createBitmap(bitmapSize.width, bitmapSize.height, Bitmap.Config.ARGB_8888);
            bitmapCache.put(bitmapSize, cachedBitmap);
        }
        return cachedBitmap;
    }

    public abstract void dismiss(View v);

    /**
     * Loads the coordinates stored for the given notes, ordered by id
     */
    public final List<CoordsData> queryCoords(NotesData n) {
        Dao<CoordsData, Integer> coordDao = dataHelper.getDao(CoordsData.class);
        QueryBuilder<CoordsData, Integer> coordQuery;
        try {
            coordQuery = coordDao.queryBuilder();
            // NotesSyncTask relies on this ascending id order when it compares lists position by
            // position.
            coordQuery.where().eq("notesData_id", n.getId());
            coordQuery.orderBy("id", true);
            PreparedQuery<CoordsData> prep = coordQuery.prepare();
            return coordDao.query(prep);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        // Returns null, not an empty list, when the query fails.
        return null;
    }

    /**
     * Clears the canvas, then draws the cached bitmap and the given drawing coordinates on it
     *
     */
    public final void drawSlideOverlay(ArrayList<CoordsData> coordsData, Canvas canvas) {
        // CLEAR mode first wipes every pixel to transparent, so strokes from an earlier draw do
        // not remain before the bitmap and coordinates are drawn again.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(getCachedBitmap(new BitmapSize(canvas.getWidth(), canvas.getHeight())), matrix, bitmapPaint);

        NameFormatter.drawCoords(canvas, coordsData, qualityFlag);
    }

    /**
     * Used to re-sync notes data
     *
     */
    public final void syncNotesData(NotesData notesData) {
        // The entry is saved through syncClient before the background sync is started for it.
        SyncData syncData = notesSyncData(notesData);

        syncClient.saveSyncData(syncData);

        Navigator.syncInBackground(getApplicationContext(), syncData, null, null);
    }

    /** The queue entry that pushes a slide note (SlideNotesData), as the slide show and ManualSyncService send it. */
    public static SyncData notesSyncData(NotesData notesData) {

        AccountDetails a = EventScribeApplication.getAccountDetails();

        SyncData syncData = new SyncData();
        // Concatenating with an empty string turns the id into text, so id 42 becomes "42".
        syncData.setDataId(EMPTY + notesData.getId());
        syncData.setDataType("SlideNotesData");
        // Fourteen values go in a fixed order and are joined into one string with no field names,
        // so each value is identified only by its position.
        ArrayList<String> postData = new ArrayList<>();
        postData.add(a.getAccountKey());
        postData.add(a.getAppEventID());
        postData.add(notesData.getNotesPresentationID());
        postData.add(notesData.getNotesSlideNumber());
        postData.add(notesData.getNotesText());
        // A null notesU or bookmark is sent as "0" rather than left out, which keeps the later
        // positions in place.
        postData.add(notesData.getNotesU() == null ? ZERO : notesData.getNotesU());
        postData.add(notesData.getNotesBookmark() == null ? ZERO : notesData.getNotesBookmark());
        postData.add(a.getAccountID());
        postData.add(a.getAccountFirstName());
        postData.add(a.getAccountLastName());
        postData.add(a.getAccountEmail());
        postData.add(notesData.getAppClientID());
        postData.add(notesData.getVersion());
        postData.add(EMPTY + notesData.getPresenterID());

        // For example, the values a, b and c join to "a@@@b@@@c".
        syncData.setPostData(TextUtils.join(DELIMITER, postData));
        return syncData;
    }

    public void showSlideShare(View view) {

        // Loads the presenters of the current presentation and converts each one through
        // Presenter, keeping the order the loader returns.
        PresenterLoader pmgr = new PresenterLoader(getApplicationContext(), getConference2());

        ArrayList<PresenterData> presenters;

        BookmarkedList presRef =
                pmgr.loadPresenterList(presentation.getId());
        presenters = new ArrayList<>(presRef.items.size());

        for (int i = 0; i < presRef.items.size(); i++) {
            Presenter presenter = new Presenter((PresenterData) presRef.items.get(i), presRef.conference);
            presenters.add(presenter.getPresenterData());
        }

        // The casts to SlideShowActivity throw unless the running activity is one; the share gets
        // the notes from findOrCreateNotes for currentPage and the selected speaker.
        Navigator.openShareable(this, new SlideShareable(
                presentation, presenters,
                new PresentationTitleFormatter(getConfigInfo2().getPresNumberFormat(),
                        getConfigInfo2().hasPresentationNumbers()), getConfigInfo2().suppressShareUrl(),
                ((SlideShowActivity) this).findOrCreateNotes(((SlideShowActivity) this).currentPage, ((SlideShowActivity) this).selectedSpeakerId),
                        ((SlideShowActivity) this).showHidden
        ));
    }

    /**
     * Separates the fields in the joined post data built by notesSyncData.
     */
    private static final String DELIMITER = "@@@";
    private static final String ZERO = "0";
    private static final String EMPTY = "";

    public LinearLayout toolsLayout;
    public ImageView eraserButton;
    public ImageView pencilButton;
    public ImageView highlighterButton;
    public ImageView penButton;
    public boolean sharingEnabled;
}
