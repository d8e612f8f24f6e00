/*
 * Hosts the main event-browsing screen: a fragment holder whose content is switched by a secondary
 * menu, styled from the JanusJson that setupUi builds through jsonProvider. currentFragmentId
 * picks the fragment in createFragment; it is saved and restored through the bundle, so the same
 * tab comes back after recreation, and onMessage updates it whenever a menu button is chosen.
 * EventBus subscribers post their work to the UI thread, and most of them cancel further delivery.
 * Google Play update info is requested in onCreate and again in each onResume. The connectivity
 * receiver is registered in onResume and unregistered in onPause.
 */
package com.velnevio.mydefaultpname.janus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import app.dialogs.ClickHandler;
import app.listeners.MenuButtonState;
import app.dispatch.UiCallbackRunnable;
import sync.DataSyncEvent;
import app.janus.JanusAppSearchFragment;
import app.events.ErrorEvent;
import events.JanusRefreshEvent;
import events.JanusStateEvent;
import events.ResetEvent;
import events.ContainerDownloadSuccessEvent;
import calendar.CalendarHelper;
import app.support2.AppHooks;
import milavel.ScanCompletedEvent;
import ae.ZipCombiner;
import prefs.PreferenceStore;
import app.schedule.MessageListener;
import app.schedule.SecondaryMenuBuilder;
import app.schedule.SecondaryMenuView;
import app.helpers.DeviceInfo;
import app.security.FileNameUtils;
import app.ui2.EventViewModel;

import butterknife.BindView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity3;
import com.velnevio.mydefaultpname.base.BaseFragment;
import com.velnevio.mydefaultpname.container.ContainerBaseTask;
import com.velnevio.mydefaultpname.container.ContainerLaunchTarget;
import com.velnevio.mydefaultpname.feed.ToolbarStyler;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.network.NetworkBroadcastReceiver;
import com.velnevio.mydefaultpname.service.CheckInternetWorkService;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import androidx.lifecycle.ViewModelProvider;

import java.util.List;
import java.util.Locale;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JanusLoadActivity extends BaseActivity3 implements MessageListener {

    public static final int FLAG_NONE = 0;
    public JanusDataRepository jsonProvider;
    @BindView(R.id.root_layout) View rootView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.secondary_menu_icons) LinearLayout secondaryMenuIconLayout;
    @BindView(R.id.secondary_menu_background_iv) ImageView secondaryMenuBackground;
    @BindView(R.id.secondary_menu) RelativeLayout secondaryMenuLayout;
    public JanusJson janusJson;
    public ProgressDialog progressDialog;
    public SecondaryMenuView secondaryMenu;
    /**
     * Holds one of the string ids "100" to "105" that createFragment maps; "100" (find events) is
     * the start tab and the fallback.
     */
    public String currentFragmentId = "100";
    public JanusLabel label;
    public AppUpdateManager remoteConfig = null;
    /**
     * Request code matched in onActivityResult; only results for this code are logged.
     */
    public final int activityRequestCode = 100;
    public AppUpdateInfo updateInfo = null;
    public NetworkBroadcastReceiver networkReceiver;
    public JanusLoadActivityRef eventBusListener;
    public androidx.activity.result.ActivityResultLauncher cameraPermissionLauncher;
    public EventViewModel eventViewModel;

    /**
     * Does nothing when no dialog has been shown yet, so it can be called from onPause and from
     * event handlers at any time.
     */
    public final void dismissProgressDialog() {
        ProgressDialog progressDialog2 = this.progressDialog;
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
    }

    /**
     * Reads the view fields filled by the view binding, so it must run only after they are bound.
     * The secondary menu and the localized label are set up only when the JSON has a secondary
     * menu; otherwise secondaryMenu stays null.
     */
    public final void setupUi() {
        this.janusJson = this.jsonProvider.buildJson();
        CalendarHelper.applyBarColors(this, this.janusJson.getNavigationForegroundColor(), this.janusJson.getNavigationBackgroundColor());
        setSupportActionBar(this.toolbar);
        this.rootView.setBackground(new ColorDrawable(this.janusJson.getBackgroundColor()));
        if (this.janusJson.getSecondaryMenuJson() != null) {
            MenuButtonState menuAdapter = new MenuButtonState(this);
            menuAdapter.menuJsonHolder = this;
            SecondaryMenuBuilder secondaryMenuBuilder = new SecondaryMenuBuilder();
            secondaryMenuBuilder.activity = this;
            secondaryMenuBuilder.imageLoaderHelper = this.cacheManager;
            secondaryMenuBuilder.janus = this.janusJson;
            secondaryMenuBuilder.menuJson = this.janusJson.getSecondaryMenuJson();
            secondaryMenuBuilder.menuBackground = this.secondaryMenuBackground;
            secondaryMenuBuilder.container = this.secondaryMenuLayout;
            secondaryMenuBuilder.menuLayout = this.secondaryMenuIconLayout;
            // The builder's selectedPosition receives the menu button background color, and
            // menuLevel receives the foreground color.
            secondaryMenuBuilder.selectedPosition = this.janusJson.getMenuButtonBackgroundColor();
            secondaryMenuBuilder.menuLevel = this.janusJson.getMenuButtonForegroundColor();
            secondaryMenuBuilder.menuButtonState = menuAdapter;
            this.secondaryMenu = secondaryMenuBuilder.build();
            this.secondaryMenu.show();
            // Highlight the first menu entry
            SecondaryMenuView menuView = this.secondaryMenu;
            // Although it is named selectedPosition, this value is used as a color; -1 means no
            // highlight is drawn.
            int color = menuView.selectedPosition;
            if (color != -1) {
                ViewGroup menuLayout = menuView.menuLayout;
                if (menuLayout != null && menuLayout.getChildAt(0) != null) {
                    menuLayout.getChildAt(0).setBackground(new ColorDrawable(color));
                }
            }
            // The label is chosen by the device's two-letter language code, for example "en" or
            // "de".
            this.label = this.janusJson.getLabelForLanguage(Locale.getDefault().getLanguage());
            ((TextView) ((LinearLayout) this.secondaryMenuIconLayout.getChildAt(2)).getChildAt(1)).setText(this.label.getLatestEventsMenuLabel());
        }
    }

    public final void showProgressDialog() {
        // Dismissing first prevents an older dialog from staying on screen after its reference has
        // been overwritten.
        dismissProgressDialog();
        this.progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_event_information));
    }

    // Builds and shows an indefinite snackbar that offers to install the app update
    public static void showUpdateSnackbar(JanusLoadActivity activity) {
        View view = activity.rootView;
        ViewGroup group = null;
        // Walk up the view hierarchy to find a parent that can hold the snackbar
        do {
            // A CoordinatorLayout is taken at once, as is the window's content frame. Any other
            // FrameLayout is kept only as a candidate, so the outermost one seen wins when neither
            // is found.
            if (view instanceof CoordinatorLayout) {
                group = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    group = (ViewGroup) view;
                    break;
                }
                group = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    view = null;
                }
            }
        } while (view != null);
        // Reached only when no FrameLayout or CoordinatorLayout exists above rootView.
        if (group == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Snackbar snackbar = Snackbar.make(group, "Recommends you to update the latest version to continue using the app.",
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", new ClickHandler(activity, 4));
        snackbar.setActionTextColor(activity.getColor(R.color.white));
        snackbar.show();
    }

    /**
     * Maps a menu id to a new fragment. Unknown ids, such as "103", fall back to the find-events
     * fragment, the same as "100". For "101" and "105", the same search fragment is built with a
     * true or false flag.
     */
    public static BaseFragment createFragment(String fragmentId) {
        switch (fragmentId) {
            case "100":
                return new JanusFindEventsFragment();
            case "101":
                return JanusAppSearchFragment.newInstance(true);
            case "102":
                return new JanusMyAppsSearchFragment();
            case "104":
                return new MilaVelFragment();
            case "105":
                return JanusAppSearchFragment.newInstance(false);
            default:
                return new JanusFindEventsFragment();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.janus;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.activityRequestCode) {
            // The three standard result codes, RESULT_OK (-1), RESULT_CANCELED (0) and
            // RESULT_FIRST_USER (1), are each logged with the code. Any other code is ignored.
            if (resultCode == -1) {
                AppHooks.logError(new Object[]{resultCode});
            } else if (resultCode == 0) {
                AppHooks.logError(new Object[]{resultCode});
            } else if (resultCode == 1) {
                AppHooks.logError(new Object[]{resultCode});
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        getIntent().getDataString();
        super.onCreate(bundle);
        PreferenceStore.saveLoaded("-1", "-1");
        EventScribeApplication.clearCache();
        // Runs before anything else reads janusJson, because onCreateOptionsMenu and onMessage
        // both depend on the value it sets.
        setupUi();
        this.networkReceiver = new NetworkBroadcastReceiver();
        this.eventViewModel = new ViewModelProvider(this).get(EventViewModel.class);
        // The app update manager of Google Play; the library shares one per process.
        AppUpdateManager configClient = this.remoteConfig = AppUpdateManagerFactory.create(this);
        this.eventBusListener = new JanusLoadActivityRef(this);
        // The update check is asynchronous. Success goes to JanusLoadResultHandler and failure to
        // ZipCombiner; neither result is available when onCreate returns.
        Task task = configClient.getAppUpdateInfo();
        task.addOnSuccessListener(new JanusLoadResultHandler(this));
        task.addOnFailureListener(new ZipCombiner(5));
        this.eventViewModel.liveData.observe(this, new AppHooks(12));
        // Reset to the default first, so a fresh start without a saved bundle always opens the
        // find-events fragment.
        this.currentFragmentId = "100";
        if (bundle != null) {
            bundle.getBoolean("isProgressShowingExtra");
            this.currentFragmentId = bundle.getString("currentFragmentExtra", "100");
        }
        OneTimeWorkRequest x = new OneTimeWorkRequest.Builder(CheckInternetWorkService.class).build();
        // With REPLACE, any pending work under the unique name "CheckInternet" is cancelled and
        // replaced, so only one such check is queued at a time.
        androidx.work.WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork("CheckInternet", ExistingWorkPolicy.REPLACE, x);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The fragment is chosen from the restored currentFragmentId, so a recreated activity
        // reopens the tab that was active before.
        transaction.replace(R.id.fragment_holder, createFragment(this.currentFragmentId), null);
        transaction.commit();
        // The result launcher is registered here because registerForActivityResult must be called
        // before the activity reaches STARTED. onOptionsItemSelected uses it later for the QR
        // action.
        this.cameraPermissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new JanusLoadResultHandler(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Depends on janusJson, which setupUi has already set in onCreate.
        new ToolbarStyler("", R.menu.janus, this.janusJson.getNavigationForegroundColor(), this.janusJson.getNavigationBackgroundColor()).styleToolbar(this.toolbar, menu, getMenuInflater());
        return true;
    }

    @Override
    public final void onDestroy() {
        JanusLoadActivityRef janusLoadActivityRef = this.eventBusListener;
        if (janusLoadActivityRef != null) {
            // Under the same condition as eventBusListener, remoteConfig was assigned in onCreate,
            // so it is non-null here. The listener is removed while holding the update manager's
            // lock.
            AppUpdateManager configClient = this.remoteConfig;
            synchronized (configClient) {
                configClient.unregisterListener(janusLoadActivityRef);
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The current instance is finished and a new one is started with the incoming intent, so
        // the new intent is handled by a fresh onCreate.
        finish();
        startActivity(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the QR item is acted on. The method returns true for every item, so no menu
        // selection is passed on to other handlers.
        if (menuItem.getItemId() == R.id.qr) {
            // When this check passes, the camera permission is requested along with the result
            // launcher. Otherwise, the camera_required message is shown instead.
            if (com.bumptech.glide.d_2.j()) {
                androidx.activity.result.ActivityResultLauncher launcher = this.cameraPermissionLauncher;
                requestPermissions(new String[]{"android.permission.CAMERA"}, new app.work.LeadScannerHolder(4, this, launcher));
            } else {
                DeviceInfo.showMessage(this, getString(R.string.camera_required));
            }
        }
        return true;
    }

    @Override
    public final void onPause() {
        dismissProgressDialog();
        super.onPause();
        // The receiver may not be registered, for example if onResume did not complete.
        // unregisterReceiver throws in that case, and catching it keeps onPause from failing.
        try {
            unregisterReceiver(this.networkReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered on every resume and balanced by the unregister in onPause, so connectivity
        // broadcasts are received only while the screen is in the foreground.
        registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // Update info is requested again on each resume, so an update published while the app was
        // in the background is still detected.
        this.remoteConfig.getAppUpdateInfo().addOnSuccessListener(new JanusDownloadTask(this, 2));
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // The returned flag is not stored. Only the fragment id is restored, with "100" when the
        // key is absent.
        bundle.getBoolean("isProgressShowingExtra", false);
        this.currentFragmentId = bundle.getString("currentFragmentExtra", "100");
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("currentFragmentExtra", this.currentFragmentId);
        // The flag is written only while the dialog is showing; otherwise the key is absent and
        // readers fall back to their default.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            bundle.putBoolean("isProgressShowingExtra", true);
        }
    }

    /**
     * Priority 1 delivers these events before subscribers with the default priority 0.
     * cancelEventDelivery then stops those lower-priority subscribers from receiving the event.
     */
    @Subscribe(priority = 1)
    public void onEvent(ContainerBaseTask containerBaseTask) {
        // Delivery of the event to other subscribers is cancelled; the loading dialog is then
        // dismissed on the UI thread.
        this.eventBus.cancelEventDelivery(containerBaseTask);
        runOnUiThread(this::dismissProgressDialog);
    }

    @Subscribe(priority = 1)
    public void onEvent(ErrorEvent errorEvent) {
        // Delivery is not cancelled here, so other subscribers still receive the error event.
        runOnUiThread(new androidx.work.k_2(this, 7, errorEvent, false));
    }

    @Subscribe(priority = 1)
    public void onEvent(JanusStateEvent janusStateEvent) {
        this.eventBus.cancelEventDelivery(janusStateEvent);
        // Each event type passes a different integer to JanusLoadUpdater (0 to 4) so that one
        // runnable class can serve them all. The work runs on the UI thread whatever thread posted
        // the event.
        runOnUiThread(new JanusLoadUpdater(this, 0));
    }

    @Subscribe(priority = 1)
    public void onEvent(JanusRefreshEvent janusRefreshEvent) {
        this.eventBus.cancelEventDelivery(janusRefreshEvent);
        runOnUiThread(new JanusLoadUpdater(this, 1));
    }

    @Subscribe(priority = 1)
    public void onEvent(DataSyncEvent dataSyncEvent) {
        this.eventBus.cancelEventDelivery(dataSyncEvent);
        runOnUiThread(new JanusLoadUpdater(this, 2));
    }

    @Subscribe(priority = 1)
    public void onEvent(ScanCompletedEvent scanCompletedEvent) {
        this.eventBus.cancelEventDelivery(scanCompletedEvent);
        runOnUiThread(new JanusLoadUpdater(this, 3));
    }

    @Subscribe(priority = 1)
    public void onEvent(PronounsFocusListener pronounsFocusListener) {
        // Unlike the neighbouring handlers, this one does not cancel delivery to other
        // subscribers.
        runOnUiThread(new JanusLoadUpdater(this, 4));
    }

    @Subscribe(priority = 1)
    public void onEvent(ContainerLaunchTarget containerLaunchTarget) {
        this.eventBus.cancelEventDelivery(containerLaunchTarget);
        runOnUiThread(new androidx.work.k_2(this, 6, containerLaunchTarget, false));
    }

    @Subscribe
    public void onEvent(ResetEvent resetEvent) {
        // Default priority and no cancellation, so every subscriber of ResetEvent also receives
        // it.
        runOnUiThread(new androidx.activity.b_2(this, 8));
    }

    @Subscribe
    public void onEvent(ContainerDownloadSuccessEvent resultEvent) {
        // This cancels on the default bus instance rather than this.eventBus. With priority 0,
        // only subscribers of lower priority are affected.
        EventBus.getDefault().cancelEventDelivery(resultEvent);
        runOnUiThread(new UiCallbackRunnable(7, this, resultEvent));
    }

    @Override
    public final void onMessage(String fragmentId) {
        SecondaryMenuView menuView = this.secondaryMenu;
        // All highlights are cleared before the new fragment is shown, so only the button chosen
        // below stays colored.
        for (int index = 0; index < menuView.menuLayout.getChildCount(); index++) {
            menuView.menuLayout.getChildAt(index).setBackground(null);
        }
        this.currentFragmentId = fragmentId;
        BaseFragment createFragment = createFragment(fragmentId);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_holder, createFragment, null);
        transaction.commit();
        int selectedIndex = 0;
        // The menu JSON is parsed again on every call. The button whose action equals the numeric
        // id is found; for example, actions [100, 102, 104] with id "104" give index 2. If nothing
        // matches, index 0 is highlighted.
        List<SecondaryMenuButton> hsMenuBtns = FileNameUtils.parseSecondaryMenu(this.janusJson.getSecondaryMenuJson()).getHsMenuBtns();
        if (hsMenuBtns != null && !hsMenuBtns.isEmpty()) {
            for (int index = 0; index < hsMenuBtns.size(); index++) {
                SecondaryMenuButton secondaryMenuButton = hsMenuBtns.get(index);
                if (secondaryMenuButton != null && secondaryMenuButton.getAction() == Integer.parseInt(fragmentId)) {
                    selectedIndex = index;
                    break;
                }
            }
        }
        SecondaryMenuView secondaryMenuView = this.secondaryMenu;
        if (secondaryMenuView != null) {
            for (int index = 0; index < secondaryMenuView.menuLayout.getChildCount(); index++) {
                secondaryMenuView.menuLayout.getChildAt(index).setBackground(null);
            }
            int color = this.secondaryMenu.selectedPosition;
            if (color != -1) {
                ViewGroup menuLayout = this.secondaryMenu.menuLayout;
                if (menuLayout != null && menuLayout.getChildAt(selectedIndex) != null) {
                    // The same background color as in setupUi is applied, now to the matched
                    // button instead of the first one.
                    menuLayout.getChildAt(selectedIndex).setBackground(new ColorDrawable(color));
                }
            }
        }
    }
}
