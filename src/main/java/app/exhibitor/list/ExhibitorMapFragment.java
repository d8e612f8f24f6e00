/*
 * Shows the exhibitor floor map as a bundled HTML page in a WebView and keeps its booth shapes in
 * step with app events. onCreateView sets up the WebView and either loads the page with the cached
 * map image or starts downloading that image first. Booth data arrives once per view through a
 * BoothListEvent and is pushed into the page as JSON batches through javascript: URLs. Later
 * events for searches, categories, visits and bookmarks each call one page function. Calls from
 * the page come back through ExhibitorMapJsInterface as events, and MapShownEvent creates the
 * overlay that stopOverlay acts on.
 */
package app.exhibitor.list;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.dialog.DialogDismissListener;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseConferenceFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.BoothData;

import image.cache.FileCache;
import app.image2.ImageLoaderManager;
import loading.ImageLoadCallback;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import events.MapShownEvent;
import org.greenrobot.eventbus.Subscribe;

public class ExhibitorMapFragment extends BaseConferenceFragment {

    public WebView mapView = null;
    /**
     * Booths from a BoothListEvent that arrived while mapReady was false, held here instead of
     * being sent; stays null otherwise.
     */
    public List pendingBooths = null;
    /**
     * Read by the main-thread BoothListEvent handler; volatile so that a write made on another
     * thread is seen by that check.
     */
    public volatile boolean mapReady = false;
    /**
     * True once a BoothListEvent has been handled for the current view; later BoothListEvents are
     * ignored until onCreateView resets it.
     */
    public boolean boothsDelivered = false;

    /**
     * Created in the MapShownEvent handler with the map view in its b field, and released in
     * onDestroy; while null, stopOverlay does nothing.
     */
    public androidx.media.i_2 mapOverlay = null;
    /**
     * Receives an empty message 3000 ms after the final batch of booth coordinates has been sent
     * by sendCoords.
     */
    public final androidx.media.i_2 delayHandler = new androidx.media.i_2(this, 2);

    public ExhibitorMapFragment() {
        super();
        // The instance survives configuration changes, so its fields outlive a recreated view;
        // onCreateView therefore resets boothsDelivered itself.
        setRetainInstance(true);
    }

    @Override
    public final String getFragmentTitle() {
        return FragmentType.EXHIBITOR_MAP.getName();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.exhibitor_map_frag;
    }

    @Override
    public final void setUpViews() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset before the view is built so the booth list is pushed again into the new WebView,
        // which starts without any shapes.
        this.boothsDelivered = false;
        
        View view = super.onCreateView(inflater, container, savedInstanceState);

        this.mapView = (WebView) view.findViewById(R.id.map);
        this.mapView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach ExhibitorMapJsInterface under the name ExhibitorMapFunction, which
        // needs JavaScript enabled as on the line above.
        this.mapView.addJavascriptInterface(new ExhibitorMapJsInterface(), "ExhibitorMapFunction");
        this.mapView.getSettings().setAllowFileAccess(true);
        this.mapView.getSettings().setBuiltInZoomControls(true);
        this.mapView.getSettings().setDisplayZoomControls(false);
        this.mapView.getSettings().setTextZoom(50);

        this.mapView.getSettings().setSupportZoom(true);
        this.mapView.getSettings().setUseWideViewPort(true);
        this.mapView.getSettings().setLoadWithOverviewMode(true);

        this.mapView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.mapView.clearCache(true);
        // A 1 percent initial scale, together with the wide viewport and overview mode set above,
        // opens the page zoomed out as far as the WebView allows.
        this.mapView.setInitialScale(1);
        this.mapView.setBackgroundColor(Color.TRANSPARENT);
        this.mapView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        this.mapView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Without a configured map image the loading indicator is hidden and no page is loaded
        // into the WebView.
        if (app.util.StringUtils.isEmpty(this.getConference().getConfig().getExMapImage())) {
            view.findViewById(R.id.loading).setVisibility(View.GONE);
        } else {
            final File f = FileCache.getCachedFile(this.getConference().getConfig().getExMapImage());
            if (f == null) {
                // Map image is not cached yet: download it first
                String exMapImage = this.getConference().getConfig().getExMapImage();
                // No page is loaded on this path; the image loader reports the download to this
                // callback, which holds a reference to this fragment.
                ImageLoadCallback callback = new ImageLoadCallback(this, 3);
                ImageLoaderManager manager = this.imageLoader;
                manager.imageLoader.loadImage(exMapImage, manager.displayOptions.toDisplayImageOptions(), callback);
            } else {
                // Cached path: the bundled page is loaded and MapPageClient receives the cached
                // map image file.
                this.mapView.clearCache(true);
                this.mapView.loadUrl("file:///android_asset/exhibitor_map.html");
                this.mapView.setWebViewClient(new MapPageClient(ExhibitorMapFragment.this, f));
            }
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The overlay's reference to the map view is cleared and the overlay dropped, so later
        // stopOverlay calls do nothing.
        androidx.media.i_2 overlay = this.mapOverlay;
        if (overlay != null) {
            overlay.b = null;
            this.mapOverlay = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothListEvent event) {

        // Only the first BoothListEvent per view counts; if the page is not ready yet the list is
        // parked in pendingBooths instead of sent.
        if (!this.boothsDelivered) {
            this.boothsDelivered = true;
            if (this.mapReady) {
                this.sendBoothsToMap(event.booths);
            } else {
                this.pendingBooths = event.booths;
            }
        }
    }

    /**
     * Does nothing when no overlay exists, that is before the first MapShownEvent or after
     * onDestroy.
     */
    public final void stopOverlay() {
        androidx.media.i_2 overlay = this.mapOverlay;
        if (overlay != null) {
            overlay.b();
        }
    }

    /**
     * Each call hands one JSON array of shapes to the page's loadCoords as a quoted string
     * literal. Only a call with end true also runs setCoords and schedules the delayHandler
     * message 3000 ms later.
     */
    public final void sendCoords(String coordList, boolean end) {
        this.mapView.loadUrl("javascript:loadCoords(" + jsString(coordList) + ")");
        if (end) {
            this.mapView.loadUrl("javascript:setCoords()");
            this.delayHandler.sendMessageDelayed(new Message(), 3000);
        }
    }

    /**
     * Turns any value into a double-quoted JavaScript string literal with quotes, backslashes and
     * control characters escaped; through String.valueOf a null arrives as the string null and a
     * boolean as the string true or false, never as a JavaScript boolean.
     */
    private static String jsString(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Builds one JSON shape per booth with usable map coordinates and sends them in batches. The
     * counter i counts every booth with non-null coordinates, including those dropped for having
     * fewer than four parts or for a JSONException, so a batch can hold fewer than 40 shapes. The
     * closing call always goes out with end true, even with an empty array. Example: 85 booths
     * with valid coordinates go out as 40, 40, then 5 with end true; exactly 80 go out as 40, 40,
     * then an empty final array.
     */
    public final void sendBoothsToMap(List booths) {

        JSONObject oneShape;
        JSONArray shapes = new JSONArray();

        File imageFile;
        String coordString;
        String[] coordSet;

        // Booths are sent to the map in batches of 40
        int i = 0;
        for (Object obj : booths) {

            // Every element must be a BoothData, or the cast throws ClassCastException.
            final BoothData booth = (BoothData) obj;

            if (booth.getMapCoords() != null) {
                coordString = booth.getMapCoords();
                // Semicolons count as separators too, so 10;20;30;40 and 10,20,30,40 both give
                // four parts; the values stay strings and parts beyond the fourth are ignored.
                coordString = coordString.replace(';', ',');
                coordSet = coordString.split(",");

                if (coordSet.length >= 4) {
                    try {
                        oneShape = new JSONObject();
                        oneShape.put("topLeftX", coordSet[0]);
                        oneShape.put("topLeftY", coordSet[1]);
                        oneShape.put("bottomRightX", coordSet[2]);
                        oneShape.put("bottomRightY", coordSet[3]);
                        oneShape.put("boothId", booth.getBoothID());
                        oneShape.put("boothNum", booth.getCompanyBoothNumber());
                        oneShape.put("isFav", booth.getBookmarked());
                        oneShape.put("visited", booth.getVisited());
                        // The pipe separator is swapped for a placeholder made only of letters, so
                        // it survives the strip to letters and digits and then turns back into a
                        // space. Example: Food & Drink|Tech becomes FoodDrinkaaabbbaaaTech, then
                        // booths FoodDrink Tech.
                        String catName = booth.getCompanyKeywords();

                        catName = catName.replace("|", "aaabbbaaa");
                        catName = catName.replaceAll("[^A-Za-z0-9]", "");
                        catName = catName.replace(' ', (char)0);
                        catName = catName.replace("aaabbbaaa", " ");
                        catName = "booths " + catName;
                        oneShape.put("catName", catName);
                        // Newlines and both kinds of quote are removed from the display name
                        // before it goes into the shape.
                        oneShape.put("compName", booth.getCompanyDisplayName(false).replaceAll("\n", "").replaceAll("'", "").replaceAll("\"", ""));
                        if (app.util.StringUtils.isNotEmpty(booth.getBoothColor())) {
                            oneShape.put("boothColor", booth.getBoothColor());
                        }
                        if (booth.hasLogo()) {
                            // The logo path is added only when the image is already in the file
                            // cache; nothing is downloaded here.
                            imageFile = FileCache.getCachedFile(booth.getBitmapURL());
                            if (imageFile != null) {
                                oneShape.put("logo", imageFile.getAbsolutePath());
                            }
                        }
                        shapes.put(oneShape);
                    } catch (JSONException e) {
                    }
                }
                i++;
                if (i >= 40) {
                    this.sendCoords(shapes.toString(), false);
                    shapes = new JSONArray();
                    i = 0;
                }
            }
        }
        this.sendCoords(shapes.toString(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchQueryEvent event) {
        // A search clears any category highlight on the map page.
        this.mapView.loadUrl("javascript:unselectCategory();");
        this.stopOverlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CategorySelectEvent event) {
        String a = event.category;
        // Same strip to letters and digits as catName gets in sendBoothsToMap, so Food & Drink
        // reaches the page as .FoodDrink, matching the FoodDrink token there.
        a = a.replaceAll("[^A-Za-z0-9]", "");
        this.mapView.loadUrl("javascript:categorySelected('." + a + "');");
        this.stopOverlay();
        // The dialog shows the category name as received, not the stripped form.
        String message = "'" + event.category + "' is now selected on map.";

        AlertDialog.Builder builder2 = new AlertDialog.Builder(ExhibitorMapFragment.this.getActivity());
        if (message != null) {  builder2.setMessage(message);   }
        builder2.setPositiveButton(getString(R.string.button_ok), new DialogDismissListener(15));

        // The message view is looked up only after show(), because the dialog creates its content
        // views when it is shown.
        AlertDialog dialog2 = builder2.show();
        TextView messageView = (TextView) dialog2.findViewById(android.R.id.message);
        messageView.setGravity(Gravity.CENTER);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothSelectEvent event) {
        // toggleVisitedBooth takes id, visited, bookmarked; the bookmark handlers below call
        // toggleFavBooth with bookmarked before visited.
        this.mapView.loadUrl("javascript:toggleVisitedBooth(" + jsString(event.booth.getBoothID()) + "," + jsString(event.booth.getVisited()) + ", "
                + jsString(event.booth.getBookmarked()) + ");");
        this.stopOverlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothBookmarkEvent event) {
        this.mapView.loadUrl("javascript:toggleFavBooth(" + jsString(event.booth.getBoothID()) + "," + jsString(event.booth.getBookmarked()) + ", "
                + jsString(event.booth.getVisited()) + ");");
        this.stopOverlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothUpdatedEvent event) {
        // Handled exactly like BoothSelectEvent.
        this.mapView.loadUrl("javascript:toggleVisitedBooth(" + jsString(event.booth.getBoothID()) + "," + jsString(event.booth.getVisited()) + ", "
                + jsString(event.booth.getBookmarked()) + ");");
        this.stopOverlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothBookmarkEvent2 event) {
        // Handled exactly like BoothBookmarkEvent.
        this.mapView.loadUrl("javascript:toggleFavBooth(" + jsString(event.booth.getBoothID()) + "," + jsString(event.booth.getBookmarked()) + ", "
                + jsString(event.booth.getVisited()) + ");");
        this.stopOverlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MapInvalidatedEvent event) {
        this.stopOverlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MapShownEvent event) {
        // Posted when the page calls ExhibitorMapJsInterface.showMap; a new overlay bound to the
        // map view replaces any earlier one, and the map is made visible here.
        findViewWithId(R.id.loading).setVisibility(View.GONE);
        androidx.media.i_2 overlay = new androidx.media.i_2();
        overlay.b = this.mapView;
        this.mapOverlay = overlay;
        this.mapView.setVisibility(View.VISIBLE);
        this.stopOverlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothShownEvent event) {
        // Zooms out as far as the WebView's zoom limits allow, in a single request.
        this.mapView.zoomBy(0.01f);
        this.stopOverlay();
        // new Handler() binds to the main looper because this subscriber runs on the main thread;
        // the runnable runs 100 ms after the zoom request.
        new Handler().postDelayed(new androidx.work.k_2(this, 29, event, false), 100);
    }
}
