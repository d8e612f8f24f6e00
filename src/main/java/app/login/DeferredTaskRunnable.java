package app.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.support.v4.media.session.g_2;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountHandle;
import com.velnevio.mydefaultpname.account.AccountHolder;
import com.velnevio.mydefaultpname.account.StringPair2;
import com.velnevio.mydefaultpname.account.TextChangeWatcher;
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.janus.JanusMyAppsData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.popups.IosToastActivity;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.google.firebase.crashlytics.internal.settings.SettingsData;
import com.google.zxing.Result;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import app.actions.ActionHandler;
import app.callbacks.CalendarPermissionCallback;
import s5.AppInfoDao;
import app.db.BaseOrmDao;
import app.db.DatabaseHelper;
import app.db.SearchFilter;
import app.dialog.DialogClickListener;
import app.dialog.DialogDismissListener;
import app.events.AccountEvent;
import app.events.ErrorEvent;
import events.StatusEvent;
import app.forms.DropdownWatcher;
import app.forms.EditorHolder;
import app.forms.FormField;
import app.forms.PlainHolder;
import app.forms.WatcherHolder;
import app.intents.IntentFactory;
import app.intents.Navigator;
import app.popup.PopupEntry;
import prefs.PreferenceStore;
import app.reporting.ReportSaver;
import app.scanner.AutoFocusListener;
import app.scanner.CameraHandlerThread;
import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.zxing.ZXingScannerView;
import app.settings.SettingsController;
import app.tasks.ScannerHolder;
import app.util.StringUtils;
import app.availability.ActivityTracker;
import app.updaters.EmptyStateUpdater;
import app.work.AnalyticsTracker;
import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.ViewFinderView;

/**
 * One runnable for many deferred tasks, chosen by taskId. arg1 and arg2 are cast per case, so
 * callers must pass the types that case expects or a ClassCastException is thrown; any taskId
 * above 14 runs the default case.
 */
public final class DeferredTaskRunnable implements Runnable {

    public final int taskId;
    public final Object arg1;
    public final Object arg2;

    public DeferredTaskRunnable(int taskId, Object arg1, Object arg2) {
        this.taskId = taskId;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // Stays null unless task 5 receives a camera.
        CalendarPermissionCallback callback = null;
        Object[] args = new Object[]{arg1, arg2};
        switch (taskId) {
            // Account created: the progress dialog is hidden, the account stored, and the app
            // marked logged in and saved before event data is fetched.
            case 0: {
                CreateAccountScreen host = (CreateAccountScreen) args[0];
                host.dismissProgress();
                AccountHolder obj = (AccountHolder) args[1];
                EventScribeApplication.setAccountDetails(obj.details);
                AppInfo appInfo = host.getAppInfo();
                appInfo.setLoggedIn(true);
                // Argument order is event ID, then client ID.
                PreferenceStore.saveLoaded(appInfo.getEventID(), appInfo.getClientID());
                try {
                    // If the logged-in flag cannot be saved, ActionRunnable kind 0 closes the
                    // screen.
                    host.getDatabase().getDao(AppInfo.class).update(appInfo);
                } catch (SQLException e2) {
                    host.activity.runOnUiThread(new ActionRunnable(host, 0));
                }
                DatabaseHelper.getInstance(EventScribeApplication.instance);
                Dao<JanusMyAppsData, Integer> janusDao = DatabaseHelper.getInstance(host.activity).getDao(JanusMyAppsData.class);
                BaseOrmDao infoDao = new AppInfoDao(host.activity, 1);
                SearchFilter filter = new SearchFilter();
                filter.putCourseField("appEventID", appInfo.getEventID());
                JanusAppData janusAppData = (JanusAppData) infoDao.findFirst(filter);
                JanusMyAppsData janusMyAppsData = new JanusMyAppsData();
                // The my-apps row is created only when an app record for this event exists; a
                // failed insert is ignored. The update time is epoch milliseconds as a decimal
                // string.
                if (janusAppData != null) {
                    janusMyAppsData.setJanusEventId(janusAppData.getEventId());
                    janusMyAppsData.setLastUpdatedTime("" + System.currentTimeMillis());
                    try {
                        janusDao.create(janusMyAppsData);
                    } catch (SQLException e2) {
                    }
                }
                String msg = host.activity.getString(R.string.downloading_event_data);
                // Shown only if no dialog exists yet, so repeated success does not stack dialogs;
                // it cannot be cancelled during the download.
                if (host.progressDialog == null) {
                    host.progressDialog = MessageDialogFragment.newInstance(msg);
                    host.progressDialog.show(((BaseActivity) host.activity).getSupportFragmentManager(), "dialog");
                    host.progressDialog.setCancelable(false);
                }
                // getConference returns the cached conference if one was built earlier.
                Navigator.scheduleEventInfoWork(host.activity, host.getConference().getEventId());
                break;
            }
            // Account creation failed: the two message strings are shown and the create-account
            // listener removed on tap is reattached so the user can retry.
            case 1: {
                CreateAccountScreen host = (CreateAccountScreen) args[0];
                host.dismissProgress();
                StringPair2 messagePair = (StringPair2) args[1];
                g_2.F(host.activity, messagePair.first, messagePair.second);
                host.createAccountButton.setOnClickListener(host.createAccountClickListener);
                break;
            }
            // Skip registration: same login bookkeeping as task 0, then the skip is recorded for
            // this event, the launch screen is started and this activity finished.
            case 2: {
                SkipRegistrationActivity skipScreen = (SkipRegistrationActivity) args[0];
                // Looks up the dialog by the same "dialog" tag task 0 uses.
                DialogFragment dialogFragment = (DialogFragment) ((BaseActivity) skipScreen.activity).getSupportFragmentManager().findFragmentByTag("dialog");
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                EventScribeApplication.setAccountDetails(((AccountHolder) args[1]).details);
                AppInfo appInfo = skipScreen.getAppInfo();
                appInfo.setLoggedIn(true);
                PreferenceStore.saveLoaded(appInfo.getEventID(), appInfo.getClientID());
                try {
                    skipScreen.getDatabase().getDao(AppInfo.class).update(appInfo);
                } catch (SQLException e3) {
                    skipScreen.activity.runOnUiThread(new ActionRunnable(skipScreen, 0));
                }
                DatabaseHelper.getInstance(EventScribeApplication.instance);
                Dao<JanusMyAppsData, Integer> janusDao = DatabaseHelper.getInstance(skipScreen.activity).getDao(JanusMyAppsData.class);
                BaseOrmDao infoDao = new AppInfoDao(skipScreen.activity, 1);
                SearchFilter filter = new SearchFilter();
                filter.putCourseField("appEventID", appInfo.getEventID());
                JanusAppData janusAppData = (JanusAppData) infoDao.findFirst(filter);
                JanusMyAppsData janusMyAppsData = new JanusMyAppsData();
                if (janusAppData != null) {
                    janusMyAppsData.setJanusEventId(janusAppData.getEventId());
                    janusMyAppsData.setLastUpdatedTime("" + System.currentTimeMillis());
                    try {
                        janusDao.create(janusMyAppsData);
                    } catch (SQLException e3) {
                    }
                }
                PreferenceStore.putValue("skippedRegistration", "1", skipScreen.getAppInfo().getEventID());
                Intent intent = IntentFactory.getInstance().createLaunchIntent(skipScreen.activity);
                skipScreen.activity.startActivity(intent);
                skipScreen.activity.finish();
                break;
            }
            case 3: {
                AnalyticsTracker tracker = (AnalyticsTracker) args[0];
                ((ReportSaver) tracker.reporter).save((ReportingData) args[1]);
                break;
            }
            case 4: {
                SettingsController controller = (SettingsController) args[0];
                SettingsController.applySettings(controller, (SettingsData) args[1]);
                break;
            }
            // Camera opened: builds the preview inside the scanner view. A null camera only clears
            // the view's wrapper.
            case 5: {
                ScannerHolder scannerHolder = (ScannerHolder) args[0];
                BarcodeScannerView view = ((CameraHandlerThread) scannerHolder.owner).mScannerView;
                Camera camera = (Camera) args[1];
                if (camera != null) {
                    callback = new CalendarPermissionCallback(camera, scannerHolder.cameraId);
                }
                view.mCameraWrapper = callback;
                if (callback != null) {
                    view.removeAllViews();
                    CameraPreview previewWidget = new CameraPreview(view.getContext());
                    previewWidget.mPreviewing = true;
                    previewWidget.mAutoFocus = true;
                    previewWidget.mSurfaceCreated = false;
                    previewWidget.mShouldScaleToFill = true;
                    previewWidget.mAspectTolerance = 0.1F;
                    previewWidget.doAutoFocus = new EmptyStateUpdater(previewWidget, 28);
                    previewWidget.autoFocusCB = new AutoFocusListener(previewWidget);
                    previewWidget.mCameraWrapper = callback;
                    previewWidget.mPreviewCallback = view;
                    previewWidget.mAutoFocusHandler = new Handler();
                    previewWidget.getHolder().addCallback(previewWidget);
                    previewWidget.getHolder().setType(3);
                    view.mPreview = previewWidget;
                    // Replaces the 0.1 default set above with the view's own tolerance.
                    previewWidget.mAspectTolerance = view.mAspectTolerance;
                    // The assignment copies the view's scale setting into the preview and branches
                    // on it; when it is false, the preview is wrapped in a RelativeLayout.
                    if (previewWidget.mShouldScaleToFill = view.mShouldScaleToFill) {
                        view.addView(previewWidget);
                    } else {
                        RelativeLayout relativeLayout = new RelativeLayout(view.getContext());
                        relativeLayout.setGravity(17);
                        relativeLayout.setBackgroundColor(-16777216);
                        relativeLayout.addView(view.mPreview);
                        view.addView(relativeLayout);
                    }

                    ViewFinderView viewFinder = view.mViewFinderView;
                    // The viewfinder must be a View to be added to the layout.
                    if (!(viewFinder instanceof View)) {
                        throw new IllegalArgumentException("IViewFinder object returned by 'createViewFinderView()' should be instance of android.view.View");
                    }
                    // Added after the preview so it draws on top of it.
                    view.addView(viewFinder);
                    viewFinder = view.mViewFinderView;
                    viewFinder.setupViewFinder();
                    viewFinder.invalidate();
                    // A saved flash state is reapplied only when one is set.
                    Boolean aBoolean = view.mFlashState;
                    if (aBoolean != null) {
                        boolean flashOn = aBoolean;
                        view.mFlashState = aBoolean;
                        CalendarPermissionCallback wrapper = view.mCameraWrapper;
                        if (wrapper != null) {
                            Camera flashCamera = (Camera) wrapper.camera;
                            if (flashCamera != null) {
                                Camera.Parameters params = flashCamera.getParameters();
                                if (params.getFlashMode() != null) {
                                    List<String> supportedFlashModes = params.getSupportedFlashModes();
                                    // Flash is changed only when the camera reports a mode and
                                    // supports more than "off" alone.
                                    if (supportedFlashModes != null && !supportedFlashModes.isEmpty() && (supportedFlashModes.size() != 1 || !supportedFlashModes.get(0).equals("off"))) {
                                        params = ((Camera) view.mCameraWrapper.camera).getParameters();
                                        // Parameters are written only when the mode actually
                                        // changes: torch for on, off otherwise.
                                        if (flashOn) {
                                            if (!params.getFlashMode().equals("torch")) {
                                                params.setFlashMode("torch");
                                                ((Camera) view.mCameraWrapper.camera).setParameters(params);
                                            }
                                        } else if (!params.getFlashMode().equals("off")) {
                                            params.setFlashMode("off");
                                            ((Camera) view.mCameraWrapper.camera).setParameters(params);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    boolean autofocus = view.mAutofocusState;
                    view.mAutofocusState = autofocus;
                    previewWidget = view.mPreview;
                    // Autofocus is changed only while previewing with a camera and when the wanted
                    // state differs.
                    if (previewWidget != null && previewWidget.mCameraWrapper != null && previewWidget.mPreviewing && autofocus != previewWidget.mAutoFocus) {
                        previewWidget.mAutoFocus = autofocus;
                        if (autofocus) {
                            if (previewWidget.mSurfaceCreated) {
                                Log.v("CameraPreview", "Starting autofocus");
                                previewWidget.safeAutoFocus();
                            } else {
                                // Before the surface exists, autofocus is retried after 1000 ms.
                                previewWidget.mAutoFocusHandler.postDelayed(previewWidget.doAutoFocus, 1000L);
                            }
                        } else {
                            Log.v("CameraPreview", "Cancelling autofocus");
                            ((Camera) previewWidget.mCameraWrapper.camera).cancelAutoFocus();
                        }
                    }
                }
                break;
            }
            case 6: {
                Activity activity = ((ActivityTracker) args[0]).activity;
                activity.startActivity(PopupActivity.createIntent(activity, null, ((ErrorEvent) args[1]).message));
                break;
            }
            // Title and message are each set only when non-null.
            case 7: {
                AccountEvent accountEvent = (AccountEvent) args[1];
                String message = accountEvent.message;
                String title = accountEvent.title;
                ActivityTracker tracker = (ActivityTracker) args[0];
                AlertDialog.Builder builder = new AlertDialog.Builder(tracker.activity);
                if (title != null) {
                    builder.setTitle(title);
                }
                if (message != null) {
                    builder.setMessage(message);
                }
                builder.setPositiveButton(tracker.activity.getString(R.string.button_ok), new DialogDismissListener(18));
                builder.show();
                break;
            }
            // The status text is rendered as HTML.
            case 8: {
                Activity activity12 = ((ActivityTracker) args[0]).activity;
                StatusEvent event2 = (StatusEvent) args[1];
                Toast.makeText(activity12, Html.fromHtml(event2.text), Toast.LENGTH_LONG).show();
                break;
            }
            case 9: {
                Activity activity2 = ((ActivityTracker) args[0]).activity;
                // PopupEntry fields carry other values here: title is the message, timestamp the
                // duration, message the background colour and link the foreground colour.
                PopupEntry iOSNotification = (PopupEntry) args[1];
                String message2 = iOSNotification.title;
                long duration = iOSNotification.timestamp;
                String bgColor = iOSNotification.message;
                String fgColor = iOSNotification.link;
                Intent iosToastIntent = new Intent(activity2, IosToastActivity.class);
                iosToastIntent.putExtra("messageExtra", (CharSequence) message2);
                iosToastIntent.putExtra("durationExtra", duration);
                iosToastIntent.putExtra("bgExtra", bgColor);
                iosToastIntent.putExtra("fgExtra", fgColor);
                activity2.startActivity(iosToastIntent);
                break;
            }
            case 10: {
                AccountHandle accountHandle = (AccountHandle) args[1];
                ActionHandler actionHandler = accountHandle.client;
                ActivityTracker tracker2 = (ActivityTracker) args[0];
                AlertDialog.Builder builder2 = new AlertDialog.Builder(tracker2.activity);
                // The payload must have at least four entries; index 3 is the dialog text.
                builder2.setMessage(((String[]) actionHandler.payload)[3]);
                String[] payload = (String[]) actionHandler.payload;
                // The event is logged out only when the payload has exactly five entries and entry
                // 2 passes StringUtils.isValid.
                boolean bool = payload.length == 5 && StringUtils.isNotEmpty(payload[2]);
                if (bool) {
                    // mark the event as logged out
                    SearchFilter filter = new SearchFilter();
                    filter.putCourseField("eventID", accountHandle.key);
                    BaseOrmDao appDao = new AppInfoDao(EventScribeApplication.instance, 8);
                    AppInfo appInfo = (AppInfo) appDao.findFirst(filter);
                    if (appInfo != null) {
                        appInfo.setLoggedIn(false);
                        appDao.updateRecord(appInfo);
                    }
                    EventScribeApplication.clearCache();
                }
                builder2.setPositiveButton(tracker2.activity.getString(R.string.button_ok), new DialogClickListener(5, tracker2, actionHandler));
                // Not cancellable, so the dialog closes only through OK.
                builder2.setCancelable(false);
                builder2.show();
                break;
            }
            case 11: {
                ZXingScannerView view = (ZXingScannerView) args[0];
                ZXingScannerView.ResultHandler handler = view.mResultHandler;
                // The handler is taken and cleared first, so a result reaches it at most once
                // until a new one is set; the preview stops before the handler runs.
                view.mResultHandler = null;
                CameraPreview cameraPreview = view.mPreview;
                if (cameraPreview != null) {
                    cameraPreview.stopCameraPreview();
                }
                if (handler != null) {
                    handler.handleResult((Result) args[1]);
                }
                break;
            }
            case 12: {
                WatcherHolder holder = (WatcherHolder) args[0];
                FormField field = (FormField) holder.field;
                TextChangeWatcher watcher = field.watcher;
                EditText editText = (EditText) args[1];
                editText.removeTextChangedListener(watcher);
                ((FormField) holder.field).setWatching(true);
                break;
            }
            case 13: {
                // The popup state is written through the setter and the field alike.
                boolean bool2 = ((AutoCompleteTextView) args[1]).isPopupShowing();
                DropdownWatcher dropdownWatcher = (DropdownWatcher) args[0];
                ((EditorHolder) dropdownWatcher.editor).setPopupShowing(bool2);
                ((EditorHolder) dropdownWatcher.editor).popupShowing = bool2;
                break;
            }
            case 14: {
                DropdownWatcher watcher2 = ((EditorHolder) ((WatcherHolder) args[0]).field).watcher;
                AutoCompleteTextView autoCompleteTextView3 = (AutoCompleteTextView) args[1];
                autoCompleteTextView3.removeTextChangedListener(watcher2);
                break;
            }
            default: {
                PlainHolder plainHolder = (PlainHolder) ((WatcherHolder) args[0]).field;
                DropdownWatcher watcher3 = plainHolder.watcher;
                EditText editText = (EditText) args[1];
                editText.removeTextChangedListener(watcher3);
                break;
            }
        }
    }

}
