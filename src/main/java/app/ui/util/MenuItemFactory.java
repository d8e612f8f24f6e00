/*
 * Packs many unrelated callbacks into one class, where the int kind and the Object payload choose
 * and feed the behaviour. Each method casts payload to the type it needs, so a caller must build
 * an instance whose payload matches the methods it will call, or the cast throws
 * ClassCastException. The image-loading callbacks branch on kind: kind 2 toggles map views, kind 3
 * drives a slide download, and the default branch hides a LinearLayout. Other groups read
 * notification parameters from a copied Bundle, run reactive subscriptions and backpressure
 * requests, forward analytics events as crash-report breadcrumbs, and build ContactCard objects
 * that blank phones and email by viewer role.
 */
package app.ui.util;

import android.animation.Animator;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import androidx.core.view.WindowInsetsCompat;
import app.model.Cursor2;
import app.model.ModelLoaderFactory;
import app.model.ModelLoaderRegistry;
import com.google.android.material.internal.ViewUtils;
import app.security.ChannelConstants;
import accesskey.AccessKeyRequest;
import breadcrumbs.BreadcrumbHandlerSource;
import cache.session.EventReceiver;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.ProfileLocations.Country;
import com.velnevio.mydefaultpname.ProfileLocations.State;
import com.velnevio.mydefaultpname.SlideDownloader;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomappbar.BottomAppBar;
import contacts.ContactCard;
import crashreport.BreadcrumbHandler;
import crashreport.CrashReporter;
import crashreport.LogWriteTask;
import app.dao.EventEntityDao;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import app.image.uri.ExhibitorQueueTask;
import app.db.SearchFilter;
import app.feed.ui.DisplayOptions;
import app.util3.NameFormatter;
import hooks.ErrorHooks;
import hooks.HookRegistry;
import image.cache.FileCache;
import image.cache.ImageLoadingProgress;
import inputcontent.PlatformInputContent;
import loader.AssetFetcherSource;
import loader.AssetLoader;
import observers.SafeStreamSubscriber;
import operators.BufferedProducer;
import operators.OperatorSource;
import com.bumptech.glide.util.pool.FactoryPools;
import agenda.PosterListItem;
import reactive.RequestProducer;
import reactive.StreamOperator;
import reactive.StreamSubscriber;
import reactive.StreamSubscription;
import reactive.SubscribeAction;
import app.work.ContainerWorkBuilder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import subscription.Unsubscribed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.exceptions.OnErrorFailedException;

/* Shared callback implementation; the behaviour of several methods depends on kind. */
public class MenuItemFactory implements BreadcrumbHandlerSource, androidx.activity.result.ActivityResultCallback, RequestProducer, EventReceiver, ImageLoadingProgress, ModelLoaderFactory, AssetFetcherSource, Continuation {
    /**
     * Set once by the constructor. Only the four ImageLoadingProgress callbacks branch on it;
     * every other method relies on the payload type alone.
     */
    public final int kind;
    /**
     * Its runtime type must match whatever method is called, and registerHandler replaces it after
     * construction.
     */
    public Object payload;

    /**
     * Leaves payload null until something assigns it; onEvent skips its work while it is null, and
     * subscribeSafely rejects it with IllegalStateException.
     */
    public MenuItemFactory(int kind) {
        this.kind = kind;
    }

    public MenuItemFactory(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    private void bindViewHint(View view, String uri) {
    }

    private void bindViewLabel(View view, String uri) {
    }

    /**
     * Wraps an accessibility CollectionItemInfo as kind 6. The heading argument of obtain is fixed
     * to false, so only position, span and selection vary.
     */
    public static MenuItemFactory obtainCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean selected) {
        return new MenuItemFactory(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected), 6);
    }

    /**
     * Creates a kind 5 source whose payload is the action that subscribeSafely later runs and that
     * lift wraps. The hook's getClass result is discarded, so that line only matters by throwing
     * NullPointerException if the hook is null.
     */
    public static MenuItemFactory ofSource(SubscribeAction action) {
        HookRegistry.INSTANCE.getObservableHook().getClass();
        return new MenuItemFactory(action, 5);
    }

    /**
     * Trims the six-character "gcm.n." prefix for log messages, e.g. "gcm.n.title" becomes
     * "title"; keys without the prefix come back unchanged.
     */
    public static String stripGcmPrefix(String key) {
        if (key.startsWith("gcm.n.")) {
            return key.substring(6);
        }
        return key;
    }

    /**
     * True when either "gcm.n.e" or its long form "gcm.notification.e" holds the string "1". A
     * missing key gives null, which does not match.
     */
    public static boolean isNotification(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e"))
                || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * Puts every bundle entry under "parameters" beside "name", e.g. name "open" with extra x=1
     * yields name "open" and parameters {"x":1}. JSONObject.put throws JSONException for
     * non-finite doubles, and onEvent catches it.
     */
    public static String toJsonEvent(String name, Bundle bundle) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    /**
     * Starts from a full copy and removes each key that neither starts with "google.c.a." nor
     * equals "from", so only those survive. Removal hits the copy while the loop walks the
     * original's key set, which keeps the iteration from being modified underneath it.
     */
    public Bundle copyFilteredExtras() {
        Bundle extras = (Bundle) this.payload;
        Bundle filtered = new Bundle(extras);
        for (String key : extras.keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                filtered.remove(key);
            }
        }
        return filtered;
    }

    /**
     * Calls onStart, wraps the subscriber in SafeStreamSubscriber unless it already is one, runs
     * the stored action with the wrapper, and returns the wrapper as the subscription.
     */
    public StreamSubscription subscribeSafely(StreamSubscriber subscriber) {
        StreamSubscriber safeSubscriber;
        // A null subscriber is rejected before payload is checked, so it fails with
        // IllegalArgumentException even when payload is also null.
        if (subscriber != null) {
            if (this.payload == null) {
                throw new IllegalStateException("onSubscribe function can not be null.");
            }
            // onStart runs on the caller's own subscriber, before wrapping and before the action
            // can emit.
            subscriber.onStart();
            if (subscriber instanceof SafeStreamSubscriber) {
                safeSubscriber = subscriber;
            } else {
                safeSubscriber = new SafeStreamSubscriber(subscriber);
            }
            try {
                SubscribeAction action = (SubscribeAction) this.payload;
                HookRegistry.INSTANCE.getObservableHook().getClass();
                action.call(safeSubscriber);
                HookRegistry.INSTANCE.getObservableHook().getClass();
                return safeSubscriber;
            } catch (Throwable error) {
                // Fatal errors are rethrown at once; the rest go through the error hooks.
                rx.exceptions.Exceptions.throwIfFatal(error);
                // Once the wrapper is unsubscribed, the error can no longer reach the subscriber
                // and goes to the global error hook instead.
                if (safeSubscriber.subscriptions.unsubscribed) {
                    ErrorHooks.onError(ErrorHooks.onObservableError(error));
                } else {
                    try {
                        safeSubscriber.onError(ErrorHooks.onObservableError(error));
                    } catch (Throwable secondError) {
                        rx.exceptions.Exceptions.throwIfFatal(secondError);
                        OnErrorFailedException onErrorFailedException = new OnErrorFailedException("Error occurred attempting to subscribe [" + error.getMessage() + "] and then again while trying to pass to onError.", secondError);
                        ErrorHooks.onObservableError(onErrorFailedException);
                        throw onErrorFailedException;
                    }
                }
                // After a handled failure the shared already-unsubscribed subscription is
                // returned, not the wrapper.
                return Unsubscribed.INSTANCE;
            }
        } else {
            throw new IllegalArgumentException("subscriber can not be null");
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        // -1 is Activity.RESULT_OK; any other result, such as a cancel, does nothing.
        if (result.getResultCode() == -1) {
            AccessKeyRequest request = (AccessKeyRequest) this.payload;
            // The success message resource is formatted with one argument read from the request's
            // settings.
            android.support.v4.media.session.g_2.F(request.context, null, String.format(request.context.getString(R.string.access_key_sent_success_message), request.settings.getValue(18)));
        }
    }

    @Override
    public void registerHandler(BreadcrumbHandler handler) {
        // Stores the handler that onEvent reads. Level 3 is Log.DEBUG, so the message appears only
        // when debug logging is enabled for the tag.
        this.payload = handler;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public void onEvent(String name, Bundle params) {
        // Events that arrive before registerHandler stores a handler are dropped.
        BreadcrumbHandler handler = (BreadcrumbHandler) this.payload;
        if (handler != null) {
            try {
                // The breadcrumb is the "$A$:" marker followed by the JSON text from toJsonEvent.
                String breadcrumb = "$A$:" + toJsonEvent(name, params);
                CrashReporter reporter = handler.reporter;
                // Milliseconds since the reporter's start time, e.g. a start of 1000 and a current
                // time of 4500 give 3500, are passed with the breadcrumb.
                long elapsed = System.currentTimeMillis() - reporter.startTime;
                com.google.firebase.crashlytics.internal.common.a_2 controller = reporter.controller;
                LogWriteTask task = new LogWriteTask(controller, elapsed, breadcrumb);
                controller.e.h(task);
            } catch (JSONException e) {
                // A serialisation failure drops the event with a warning instead of propagating.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Copies the poster's presenter contact fields into a new card, then applies the role rule to
     * the phone fields. Payload must be a UserRoleChecker.
     */
    public ContactCard fromPosterData(PosterListItem posterListItem) {
        ContactCard card = new ContactCard();
        card.firstName = posterListItem.poster.getPosterPresenterFirstName();
        card.lastName = posterListItem.poster.getPosterPresenterLastname();
        card.bio = posterListItem.poster.getPresenterBiography();
        card.cellPhone = posterListItem.poster.getCellPhone();
        card.organization = posterListItem.poster.getPresenterOrganization();
        card.position = posterListItem.poster.getPresenterPosition();
        card.username = posterListItem.poster.getUsername();
        card.harvesterId = posterListItem.poster.getPosterHarvesterPID();
        card.facebook = posterListItem.poster.getFB();
        card.email = posterListItem.poster.getEmail();
        card.linkedIn = posterListItem.poster.getLin();
        card.twitter = posterListItem.poster.getTwitter();
        card.website = posterListItem.poster.getWeb();
        card.website2 = posterListItem.poster.getWeb2();
        UserRoleChecker userRoleChecker = (UserRoleChecker) this.payload;
        String roleId = userRoleChecker.roleId;
        // Phones stay only for role "6" or a role listed in the presenter phone roles, e.g. role
        // "3" with list ["3"] keeps them, while role "4" with the same list gets empty strings.
        if (!"6".equals(roleId) && !userRoleChecker.boostSettings.getBoostPresenterPhoneRoles().contains(roleId)) {
            card.cellPhone = "";
            card.officePhone = "";
        }
        return card;
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher createDataFetcher(AssetManager assetManager, String path) {
        return new com.bumptech.glide.load.data.StreamAssetPathFetcher(assetManager, path);
    }

    @Override
    public Cursor2 build(ModelLoaderRegistry loaderRegistry) {
        // Payload must be an AssetManager. This object is handed over as well, so it supplies
        // createDataFetcher.
        return new AssetLoader(0, (AssetManager) this.payload, this);
    }

    /**
     * True for "1" or any casing of "true". Null, empty or other text gives false, because
     * Boolean.parseBoolean returns false for null.
     */
    public boolean getBooleanParam(String key) {
        String stringParam = getStringParam(key);
        if ("1".equals(stringParam) || Boolean.parseBoolean(stringParam)) {
            return true;
        }
        return false;
    }

    /**
     * Null for a missing or empty value and also for text that won't parse, e.g. "12" gives 12,
     * while "12a" logs a warning and gives null.
     */
    public Integer getIntParam(String key) {
        Integer value;
        String stringParam = getStringParam(key);
        if (TextUtils.isEmpty(stringParam)) {
            return null;
        }
        try {
            value = Integer.parseInt(stringParam);
        } catch (NumberFormatException e) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(key) + "(" + stringParam + ") into an int");
            value = null;
        }
        return value;
    }

    /**
     * Absent, empty and malformed JSON all give null, the last with a warning, so callers fall
     * back to their defaults.
     */
    public JSONArray getJsonArrayParam(String key) {
        String stringParam = getStringParam(key);
        if (TextUtils.isEmpty(stringParam)) {
            return null;
        }
        try {
            return new JSONArray(stringParam);
        } catch (JSONException e) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key) + ": " + stringParam + ", falling back to default");
            return null;
        }
    }

    /**
     * Resolves a notification string in up to three steps. A literal value under key wins.
     * Otherwise key+"_loc_key" names a string resource in packageName, and if key+"_loc_args"
     * holds a JSON array its items become format arguments.
     */
    public String getLocalizedString(String packageName, Resources resources, String key) {
        String stringParam = getStringParam(key);
        if (!TextUtils.isEmpty(stringParam)) {
            return stringParam;
        }
        String locKey = getStringParam(key.concat("_loc_key"));
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        // getIdentifier returns 0 when no resource of that name exists, which ends the lookup with
        // null.
        int identifier = resources.getIdentifier(locKey, "string", packageName);
        if (identifier == 0) {
            Log.w("NotificationParams", stripGcmPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        String[] formatArgs = null;
        JSONArray jsonArrayParam = getJsonArrayParam(key.concat("_loc_args"));
        if (jsonArrayParam != null) {
            int length = jsonArrayParam.length();
            formatArgs = new String[length];
            for (int i = 0; i < length; i++) {
                // optString turns each element into text, e.g. [3,"x"] becomes "3" and "x".
                formatArgs[i] = jsonArrayParam.optString(i);
            }
        }
        // Without an args array, the resource text comes back unformatted.
        if (formatArgs == null) {
            return resources.getString(identifier);
        }
        try {
            return resources.getString(identifier, formatArgs);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(formatArgs) + " Default value will be used.", e);
            return null;
        }
    }

    /**
     * Collects the state names of every country from the DAO query whose name equals countryName
     * ignoring case, then puts the "State" entry first. With no match the list is just ["State"].
     */
    public ArrayList getStatesForCountry(String countryName) {
        ArrayList states = new ArrayList();
        for (Object item : ((EventEntityDao) this.payload).queryList(new SearchFilter())) {
            Country country = (Country) item;
            if (country.getCountryName().equalsIgnoreCase(countryName)) {
                for (State state : country.getStates()) {
                    states.add(state.getStateName());
                }
            }
        }
        // Inserted after the loop at index 0, so it comes before any number of states.
        states.add(0, "State");
        return states;
    }

    /**
     * Looks up key as given. When it is absent and starts with "gcm.n.", the "gcm.notification."
     * form is tried, e.g. "gcm.n.title" falls back to "gcm.notification.title". If neither exists,
     * getString returns null.
     */
    public String getStringParam(String key) {
        String notificationKey;
        Bundle bundle = (Bundle) this.payload;
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            if (!key.startsWith("gcm.n.")) {
                notificationKey = key;
            } else {
                notificationKey = key.replace("gcm.n.", "gcm.notification.");
            }
            if (bundle.containsKey(notificationKey)) {
                key = notificationKey;
            }
        }
        return bundle.getString(key);
    }

    /**
     * Kind 0 instance holding a new DisplayOptions built from the context and gesture listener.
     */
    public MenuItemFactory(Context context, GestureDetector.SimpleOnGestureListener simpleOnGestureListener) {
        this.kind = 0;
        this.payload = new DisplayOptions(context, simpleOnGestureListener);
    }

    /**
     * Adds count to the producer's outstanding demand and then drains it; zero or negative counts
     * are ignored entirely.
     */
    @Override
    public void request(long count) {
        if (count > 0) {
            BufferedProducer producer = (BufferedProducer) this.payload;
            AtomicLong requested = producer.requested;
            long current;
            long updated;
            do {
                current = requested.get();
                updated = current + count;
                // A sum past Long.MAX_VALUE wraps negative and is capped, e.g. MAX_VALUE - 1 plus
                // 5 stays at MAX_VALUE, so demand never turns negative.
                if (updated < 0) {
                    updated = Long.MAX_VALUE;
                }
            } while (!requested.compareAndSet(current, updated));
            // Drains only after the new demand is stored, so the producer sees the updated count.
            producer.drain();
        }
    }

    /**
     * Returns a new kind 5 source that combines this source's action and the operator in an
     * OperatorSource; this instance is left unchanged.
     */
    public MenuItemFactory lift(StreamOperator operator) {
        return ofSource(new OperatorSource(0, (SubscribeAction) this.payload, operator));
    }

    /**
     * Copies the user's profile into a card. When the hide flags are true, email and cellPhone
     * stay unset. Payload is read as a UserRoleChecker only when applyRoleFilter is true.
     */
    public ContactCard fromAppUser(AppUser appUser, boolean applyRoleFilter, boolean hideEmail, boolean hideCellPhone) {
        ContactCard card = new ContactCard();
        card.firstName = appUser.getFirstName();
        card.lastName = appUser.getLastName();
        if (!hideEmail) {
            card.email = appUser.getEmail();
        }
        card.website = appUser.getWebsite();
        card.bio = appUser.getBio();
        card.twitter = appUser.getTwitter();
        card.facebook = appUser.getFacebook();
        card.linkedIn = appUser.getLinkedIn();
        card.blog = appUser.getBlog();
        if (!hideCellPhone) {
            card.cellPhone = appUser.getCellPhone();
        }
        card.officePhone = appUser.getOfficePhone();
        card.organization = appUser.getOrganization();
        card.position = appUser.getPosition();
        card.accountId = appUser.getAccountID();
        card.username = appUser.getUsername();
        card.city = appUser.getCity();
        card.state = appUser.getState();
        if (applyRoleFilter) {
            UserRoleChecker userRoleChecker = (UserRoleChecker) this.payload;
            String roleId = userRoleChecker.roleId;
            // For a role that is neither "6" nor listed in the app-user phone roles, email and
            // both phones become empty strings, overriding the earlier copies.
            if (!"6".equals(roleId) && !userRoleChecker.boostSettings.getBoostAppUserPhoneRoles().contains(roleId)) {
                card.email = "";
                card.cellPhone = "";
                card.officePhone = "";
            }
        }
        return card;
    }

    @Override
    public Object then(Task task) throws Exception {
        return ((Callable) this.payload).call();
    }

    private void logImageFailure(String uri, View view, FailReason failReason) {
    }

    @Override // image.cache.ImageLoadingProgress
    public void onLoadingStarted(View view, String uri) {
        // Kind 2 makes the map image INVISIBLE (4) and the progress bar VISIBLE (0); kind 3 turns
        // the downloader's screen-on flag on; other kinds do nothing.
        switch (this.kind) {
            case 2:
                MapTraverseActivity mapTraverseActivity = (MapTraverseActivity) this.payload;
                mapTraverseActivity.mapImageView.setVisibility(4);
                mapTraverseActivity.progressBar.setVisibility(0);
                return;
            case 3:
                ((SlideDownloader) this.payload).setTurnScreenOn(true);
                return;
            default:
                return;
        }
    }

    private void hideLoadingState(View view, String uri) {
    }

    @Override // image.cache.ImageLoadingProgress
    public void onLoadingCancelled(View view, String uri) {
        // Kind 3 turns the screen-on flag off again; kind 2 and the rest do nothing.
        switch (this.kind) {
            case 2:
                break;
            case 3:
                ((SlideDownloader) this.payload).setTurnScreenOn(false);
                return;
            default:
                return;
        }
    }

    @Override // image.cache.ImageLoadingProgress
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        // Kind 2 shows the map and sets the progress bar GONE (8); the default branch shows the
        // loaded view and hides the LinearLayout payload.
        switch (this.kind) {
            case 2:
                MapTraverseActivity mapTraverseActivity = (MapTraverseActivity) this.payload;
                mapTraverseActivity.mapImageView.setVisibility(0);
                mapTraverseActivity.progressBar.setVisibility(8);
                return;
            case 3:
                ((SlideDownloader) this.payload).setTurnScreenOn(false);
                // A cancelled download ignores any later completions.
                if (!((SlideDownloader) this.payload).cancelled) {
                    // Once loadedCount reaches totalCount, every slide file is checked in the
                    // cache, from the highest number down to 1. Each missing file is requested
                    // again and keeps the slideshow from opening.
                    if (((SlideDownloader) this.payload).loadedCount == ((SlideDownloader) this.payload).totalCount) {
                        boolean allCached = true;
                        int speakerId = ((SlideDownloader) this.payload).selectedSpeakerId;
                        int slidesCount = ((SlideDownloader) this.payload).presentation.getSlidesCount(((SlideDownloader) this.payload).updatedSlides, speakerId);
                        // E.g. with 3 slides, files "3", "2" and "1" are checked; if "2" is not
                        // cached it is reloaded and allCached becomes false.
                        while (slidesCount > 0) {
                            if (FileCache.getCachedFile(((SlideDownloader) this.payload).presentation.getFilenameURL("" + slidesCount, ((SlideDownloader) this.payload).updatedSlides, speakerId)) == null) {
                                ((SlideDownloader) this.payload).imageLoaderHolder.imageLoader.loadImage(((SlideDownloader) this.payload).presentation.getFilenameURL("" + slidesCount, ((SlideDownloader) this.payload).updatedSlides, speakerId), ((SlideDownloader) this.payload).imageOptions.getConfiguration().toDisplayImageOptions(), ((SlideDownloader) this.payload).slideListener);
                                allCached = false;
                            }
                            slidesCount--;
                        }
                        // With every file cached, the slideshow starts with the presentation id,
                        // slide set, option, speaker and that speaker's slide version, and the
                        // downloader finishes.
                        if (allCached) {
                            int slideVersionForSpeaker = ((SlideDownloader) this.payload).presentation.getSlideVersionForSpeaker(((SlideDownloader) this.payload).selectedSpeakerId);
                            Intent intent = new Intent((SlideDownloader) this.payload, SlideShowActivity.class);
                            intent.putExtra("presentationID", ((SlideDownloader) this.payload).presentation.getId());
                            intent.putExtra("updatedSlides", ((SlideDownloader) this.payload).updatedSlides);
                            intent.putExtra("optionExtra", ((SlideDownloader) this.payload).getIntent().getIntExtra("optionExtra", 0));
                            intent.putExtra("selectedSpeakerIDExtra", ((SlideDownloader) this.payload).selectedSpeakerId);
                            intent.putExtra("slideVersionExtra", slideVersionForSpeaker);
                            ((SlideDownloader) this.payload).startActivity(intent);
                            ((SlideDownloader) this.payload).finish();
                            return;
                        }
                        // Some file was missing, so the method returns without opening the
                        // slideshow.
                        return;
                    }
                    // Before the last slide, the bitmap is shown and the text counts from 1, e.g.
                    // loadedCount 2 with 5 slides shows "Downloading slide 3/5", then loadedCount
                    // becomes 3.
                    SlideDownloader slideDownloader = (SlideDownloader) this.payload;
                    slideDownloader.slideImage.setImageBitmap(bitmap);
                    slideDownloader.progressText.setText("Downloading slide " + (slideDownloader.loadedCount + 1) + "/" + slideDownloader.presentation.getSlidesCount(slideDownloader.updatedSlides, slideDownloader.selectedSpeakerId));
                    slideDownloader.loadedCount = slideDownloader.loadedCount + 1;
                    return;
                }
                return;
            default:
                view.setVisibility(0);
                ((LinearLayout) this.payload).setVisibility(4);
                return;
        }
    }

    @Override // image.cache.ImageLoadingProgress
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
        // Kind 2 ignores failures; the default branch hides the LinearLayout payload.
        switch (this.kind) {
            case 2:
                return;
            case 3:
                ChannelConstants.logWithLoadedEventId("Image failed to load: " + uri);
                ((SlideDownloader) this.payload).setTurnScreenOn(false);
                FileCache.removeByPrefix(uri);
                // Only the first failure goes past this point; later ones just log, clear the
                // screen-on flag and touch the cache.
                if (!((SlideDownloader) this.payload).failureHandled) {
                    ((SlideDownloader) this.payload).failureHandled = true;
                    boolean isOnline = NameFormatter.isOnline(EventScribeApplication.instance.getApplicationContext());
                    // With isWifiOnly false and no connection, showNoInternetAndExit runs. If
                    // isWifiOnly is false and online, or the second check passes, a task carrying
                    // failReason runs on the UI thread; otherwise showNoInternetAndExit runs.
                    if (!((SlideDownloader) this.payload).getSettingsInfoSync().isWifiOnly() && !isOnline) {
                        ((SlideDownloader) this.payload).showNoInternetAndExit();
                    } else if (!((SlideDownloader) this.payload).getSettingsInfoSync().isWifiOnly() || android.support.v4.media.session.g_2.H((SlideDownloader) this.payload)) {
                        ((SlideDownloader) this.payload).runOnUiThread(new androidx.work.k_2(this, 27, failReason, false));
                    } else {
                        ((SlideDownloader) this.payload).showNoInternetAndExit();
                    }
                    ((SlideDownloader) this.payload).finish();
                    return;
                }
                return;
            default:
                ((LinearLayout) this.payload).setVisibility(4);
                return;
        }
    }

    /**
     * Same mapping and phone rule as fromPosterData, but it reads the presenter data's own
     * getters.
     */
    public ContactCard fromPresenterData(PosterPresenterData presenterData) {
        ContactCard card = new ContactCard();
        card.firstName = presenterData.getFn();
        card.lastName = presenterData.getLn();
        card.bio = presenterData.getBio();
        card.cellPhone = presenterData.getCellPhone();
        card.organization = presenterData.getOrg();
        card.position = presenterData.getPos();
        card.username = presenterData.getUsername();
        card.harvesterId = presenterData.getHarvesterId();
        card.facebook = presenterData.getFb();
        card.email = presenterData.getEmail();
        card.linkedIn = presenterData.getLin();
        card.twitter = presenterData.getTwitter();
        card.website = presenterData.getWeb();
        card.website2 = presenterData.getWeb2();
        UserRoleChecker userRoleChecker = (UserRoleChecker) this.payload;
        String roleId = userRoleChecker.roleId;
        if (!"6".equals(roleId) && !userRoleChecker.boostSettings.getBoostPresenterPhoneRoles().contains(roleId)) {
            card.cellPhone = "";
            card.officePhone = "";
        }
        return card;
    }

    /**
     * Kind 18 stores a copy of the bundle, so changes the caller makes to its bundle afterwards
     * don't reach getStringParam or the readers built on it.
     */
    public MenuItemFactory(Bundle bundle) {
        this.kind = 18;
        this.payload = new Bundle(bundle);
    }

    /**
     * Kind 16 instance holding a new ExhibitorQueueTask for the context.
     */
    public MenuItemFactory(Context context) {
        this.kind = 16;
        this.payload = new ExhibitorQueueTask(context, 5);
    }

    /**
     * Kind 9. On API 25 and above the payload is a PlatformInputContent; on older releases it is a
     * ContainerWorkBuilder built from the same uri, description and link.
     */
    public MenuItemFactory(Uri uri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = 9;
        if (Build.VERSION.SDK_INT >= 25) {
            this.payload = new PlatformInputContent(uri, clipDescription, linkUri);
        } else {
            this.payload = new ContainerWorkBuilder(uri, 21, clipDescription, linkUri);
        }
    }
}
