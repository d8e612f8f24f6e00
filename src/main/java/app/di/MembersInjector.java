/*
 * Writes dependencies taken from the component into the public fields of a target that already
 * exists. The index, fixed at construction, picks the target type; injectMembers casts the
 * instance to it and assigns each field. Most values are a provider's get() cast to the field's
 * type, some come from component methods, and two data-access objects are built new from the
 * application context. Indexes come from InjectorFactory, which has already checked the target's
 * type, so the casts here fail only when an injector is built with a mismatched index.
 */
package app.di;

import android.content.Context;

import com.velnevio.mydefaultpname.WebviewActivityWithSearch;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadProfileSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity;
import com.velnevio.mydefaultpname.base.BaseActivity3;
import com.velnevio.mydefaultpname.base.BaseFragment;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.janus.JanusDataRepository;
import com.velnevio.mydefaultpname.janus.JanusFindEventsFragment;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment;

import app.dao.EventEntityDao;
import dagger.android.support.DaggerFragment_MembersInjector;
import app.image2.ImageLoaderManager;
import org.greenrobot.eventbus.EventBus;

import image.cache.ImageOptions;

import s5.AppInfoDao;

import app.viewmodel.AppViewModelFactory;

import inject.TargetInjector;

/**
 * Fills the injected fields of the target selected by index from the component.
 */
public final class MembersInjector implements TargetInjector {
    /**
     * Source of every value assigned; its providers are read on each injectMembers call, not once
     * at construction.
     */
    public final AppComponent component;
    /**
     * Cases 0 to 13 are explicit; any other value is treated as WebviewActivityWithSearch.
     */
    public final int index;

    public MembersInjector(AppComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    /**
     * The target is changed in place; running this twice on one object reassigns each field from
     * new provider calls.
     */
    @Override
    public final void injectMembers(Object instance) {
        switch (index) {
            // Indexes 0, 6, 11, 12, 13 and the default set only viewModelFactory, read from
            // viewModelFactoryProvider.
            case 0:
                ((BrickWallActivity) instance).viewModelFactory = (AppViewModelFactory) component.viewModelFactoryProvider.get();
                break;
            case 1: {
                // The feed comment screen holds its own injector and event bus, as the new-post screen.
                FeedNewCommentActivity activity = (FeedNewCommentActivity) instance;
                AppComponent appComponent = component;
                activity.injector = appComponent.activityInjectors();
                // cacheManager comes from schedulerProvider and eventBus from
                // networkRetrofitProvider; the casts tie each provider to its field, so a provider
                // returning another type fails here with ClassCastException.
                activity.cacheManager = (ImageLoaderManager) appComponent.schedulerProvider.get();
                activity.eventBus = (EventBus) appComponent.networkRetrofitProvider.get();
                break;
            }
            case 2: {
                // The GdprActivity is held as BaseActivity3, so the three fields set are the ones
                // reachable through that base type.
                BaseActivity3 activity = (GdprActivity) instance;
                AppComponent appComponent = component;
                activity.injector = appComponent.activityInjectors();
                activity.cacheManager = (ImageLoaderManager) appComponent.schedulerProvider.get();
                activity.eventBus = (EventBus) appComponent.networkRetrofitProvider.get();
                break;
            }
            case 3: {
                JanusFindEventsFragment fragment = (JanusFindEventsFragment) instance;
                AppComponent appComponent = component;
                // The Dagger helper sets the fragment's Android injector from activityInjectors(),
                // where the activity cases assign the injector field directly.
                DaggerFragment_MembersInjector.injectAndroidInjector(fragment, appComponent.activityInjectors());
                // cacheManager, imageLoader and eventBus use the same provider-to-field mapping in
                // cases 3, 4 and 5.
                fragment.cacheManager = (ImageLoaderManager) appComponent.schedulerProvider.get();
                ((BaseFragment) fragment).imageLoader = (ImageOptions) appComponent.dispatcherProvider.get();
                fragment.eventBus = (EventBus) appComponent.networkRetrofitProvider.get();
                fragment.repository = (JanusDataRepository) appComponent.janusRepositoryProvider.get();
                break;
            }
            case 4: {
                JanusMyAppsSearchFragment fragment = (JanusMyAppsSearchFragment) instance;
                AppComponent appComponent = component;
                DaggerFragment_MembersInjector.injectAndroidInjector(fragment, appComponent.activityInjectors());
                fragment.cacheManager = (ImageLoaderManager) appComponent.schedulerProvider.get();
                fragment.imageLoader = (ImageOptions) appComponent.dispatcherProvider.get();
                fragment.eventBus = (EventBus) appComponent.networkRetrofitProvider.get();
                // Both DAOs are constructed on every injection, each from its own call to
                // applicationContextProvider, so each injection gives the fragment new instances.
                fragment.dao = new AppInfoDao((Context) appComponent.applicationContextProvider.get(), 1);
                fragment.eventEntityDao = new EventEntityDao((Context) appComponent.applicationContextProvider.get(), 9);
                fragment.repository = (JanusDataRepository) appComponent.janusRepositoryProvider.get();
                break;
            }
            case 5: {
                MilaVelFragment fragment = (MilaVelFragment) instance;
                AppComponent appComponent = component;
                DaggerFragment_MembersInjector.injectAndroidInjector(fragment, appComponent.activityInjectors());
                fragment.cacheManager = (ImageLoaderManager) appComponent.schedulerProvider.get();
                fragment.imageLoader = (ImageOptions) appComponent.dispatcherProvider.get();
                fragment.eventBus = (EventBus) appComponent.networkRetrofitProvider.get();
                // Same repository and DAO types as case 4, under the names janusManager, dataStore
                // and cacheStore, with the same constructor arguments 9 and 1.
                fragment.janusManager = (JanusDataRepository) appComponent.janusRepositoryProvider.get();
                fragment.dataStore = new EventEntityDao((Context) appComponent.applicationContextProvider.get(), 9);
                fragment.cacheStore = new AppInfoDao((Context) appComponent.applicationContextProvider.get(), 1);
                break;
            }
            case 6:
                ((LeadEditActivity) instance).viewModelFactory = (AppViewModelFactory) component.viewModelFactoryProvider.get();
                break;
            case 7: {
                // The four sync-worker cases are identical apart from the cast; all set the same
                // two fields declared on VelmeLorWorker.
                VelmeLorWorker worker = (LeadNotesSyncWorker) instance;
                AppComponent appComponent = component;
                // leadRemoteApi() and localRepository() are component methods rather than
                // providers, and are called again for each worker injected.
                worker.remoteApi = appComponent.leadRemoteApi();
                worker.leadRepository = appComponent.localRepository();
                break;
            }
            case 8: {
                VelmeLorWorker worker = (LeadProfileSyncWorker) instance;
                AppComponent appComponent = component;
                worker.remoteApi = appComponent.leadRemoteApi();
                worker.leadRepository = appComponent.localRepository();
                break;
            }
            case 9: {
                VelmeLorWorker worker = (LeadQuestionsSyncWorker) instance;
                AppComponent appComponent = component;
                worker.remoteApi = appComponent.leadRemoteApi();
                worker.leadRepository = appComponent.localRepository();
                break;
            }
            case 10: {
                VelmeLorWorker worker = (LeadScannedSyncWorker) instance;
                AppComponent appComponent = component;
                worker.remoteApi = appComponent.leadRemoteApi();
                worker.leadRepository = appComponent.localRepository();
                break;
            }
            case 11:
                ((LeadSettingsActivity) instance).viewModelFactory = (AppViewModelFactory) component.viewModelFactoryProvider.get();
                break;
            case 12:
                ((LmsHomeActivity) instance).viewModelFactory = (AppViewModelFactory) component.viewModelFactoryProvider.get();
                break;
            case 13:
                ((UserListActivity) instance).viewModelFactory = (AppViewModelFactory) component.viewModelFactoryProvider.get();
                break;
            // Reached by index 14 from InjectorFactory and by any other out-of-range value.
            default:
                ((WebviewActivityWithSearch) instance).viewModelFactory = (AppViewModelFactory) component.viewModelFactoryProvider.get();
                break;
        }
    }
}
