/*
 * Wires the app's object graph by hand. The constructor builds every provider in dependency order,
 * starting from the network module, the application and the hooks object, and stores the
 * long-lived ones in final fields. activityInjectors maps thirty Android classes (activities,
 * fragments, sync workers and one service) to their ComponentProvider. inject hands that
 * dispatcher and the shared HTTP client to the application. localRepository and leadRemoteApi
 * build lead data objects on demand from the same shared providers.
 */
package app.di;

import dagger.internal.MapBuilder;
import app.db.DatabaseHelper;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import app.factory.ProviderFactory;
import app.image2.ImageDefaults;
import dagger.android.AndroidInjector;
import app.injection.DataProvider;
import app.injection.NetworkModule;
import app.injection.RepositoryProvider;
import app.injection.RetrofitProvider;
import app.velrivik.command.InteractorFactory;
import app.janus.JanusAppSearchFragment;
import app.provider.CachedProvider;
import javax.inject.Provider;
import app.lead.LeadRemoteApi;
import velrivik.LeadRepository;
import app.support2.AppHooks;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.WebviewActivityWithSearch;
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadProfileSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditProvider;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditViewModel;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListViewModel;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileViewModel;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileViewModelFactory;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.ActionsComponentFactory;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.LeadActionsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.LeadActionsViewModel;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsViewModel;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerViewModel;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsViewModel;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeViewModel;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListPresenterProvider;
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListViewModel;
import com.velnevio.mydefaultpname.feed.FeedImageActivity;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeViewModel;
import com.velnevio.mydefaultpname.home.HomeViewModelProvider;
import com.velnevio.mydefaultpname.janus.JanusDaoFactory;
import com.velnevio.mydefaultpname.janus.JanusFindEventsFragment;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment;
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService;
import com.google.common.collect.ImmutableMap;

import okhttp3.OkHttpClient;

public final class AppComponent implements AndroidInjector {
    public final AppComponent self = this;

    /**
     * The AppHooks given to the constructor; the same object is also passed straight into the
     * user, event, schedule, LMS and lead repository providers.
     */
    public final AppHooks module;
    /**
     * Each injector field is set once in the constructor with a distinct index and is only read
     * when activityInjectors puts it into its class-keyed map.
     */
    public final ComponentProvider janusLoadActivityInjector;
    public final ComponentProvider janusQrScannerActivityInjector;
    public final ComponentProvider feedImageActivityInjector;
    public final ComponentProvider feedNewCommentActivityInjector;
    public final ComponentProvider feedNewFeedActivityInjector;
    public final ComponentProvider gdprActivityInjector;
    public final ComponentProvider userListActivityInjector;
    public final ComponentProvider brickWallActivityInjector;
    public final ComponentProvider webviewActivityInjector;
    public final ComponentProvider leadScannerActivityInjector;
    public final ComponentProvider leadSettingsActivityInjector;
    public final ComponentProvider leadListActivityInjector;
    public final ComponentProvider leadProfileActivityInjector;
    public final ComponentProvider leadEditActivityInjector;
    public final ComponentProvider leadQuestionsActivityInjector;
    public final ComponentProvider leadActionsActivityInjector;
    public final ComponentProvider webviewWithSearchActivityInjector;
    public final ComponentProvider lmsLoginActivityInjector;
    public final ComponentProvider lmsHomeActivityInjector;
    public final ComponentProvider janusFindEventsFragmentInjector;
    public final ComponentProvider fragmentInjector;
    public final ComponentProvider milaVelFragmentInjector;
    public final ComponentProvider janusMyAppsSearchFragmentInjector;
    public final ComponentProvider leadScannedSyncWorkerInjector;
    public final ComponentProvider leadRatingSyncWorkerInjector;
    public final ComponentProvider leadNotesSyncWorkerInjector;
    public final ComponentProvider leadProfileSyncWorkerInjector;
    public final ComponentProvider leadQuestionsSyncWorkerInjector;
    public final ComponentProvider leadTagsSyncWorkerInjector;
    public final ComponentProvider retrieveEventInfoServiceInjector;
    /**
     * Read twice: once in the constructor to build the Retrofit provider, and again in inject to
     * set the application's okClient.
     */
    public final Provider okHttpClientProvider;
    public final Provider schedulerProvider;
    public final Provider networkRetrofitProvider;
    public final Provider applicationContextProvider;
    public final Provider janusDatabaseProvider;
    public final Provider janusRepositoryProvider;
    public final Provider apiServiceProvider;
    public final UserListPresenterProvider userListViewModelProvider;
    /**
     * The one database helper source behind the token interceptor, the event, schedule and LMS
     * sources, and localRepository.
     */
    public final Provider databaseHelperProvider;
    public final DataProvider tokenInterceptorProvider;
    public final DataProvider authInterceptorProvider;
    public final RepositoryProvider leadRepositoryProvider;
    public final ActionsComponentFactory leadScannerViewModelProvider;
    public final HomeViewModelProvider homeViewModelProvider;
    public final RepositoryProvider leadSettingsViewModelProvider;
    public final LeadEditProvider leadListViewModelProvider;
    public final LeadEditProvider leadEditViewModelProvider;
    public final InteractorFactory leadProvider3;
    public final InteractorFactory leadDaoProvider;
    public final LeadProfileViewModelFactory leadProfileViewModelProvider;
    public final ActionsComponentFactory leadActionsViewModelProvider;
    public final ActionsComponentFactory leadQuestionsViewModelProvider;
    public final ProviderFactory lmsHomeViewModelProvider;
    /**
     * Built from the ten-entry view model map at the end of the constructor.
     */
    public final Provider viewModelFactoryProvider;
    public final Provider dispatcherProvider;

    /**
     * The order of the statements matters: every provider takes providers built above it, and Java
     * rejects reading a blank final field or local before it is assigned, so moving a line above
     * its inputs will not compile.
     */
    public AppComponent(NetworkModule networkModule, AppHooks appHooks, EventScribeApplication application) {
        module = appHooks;
        // The thirty ComponentProvider indices run from 0 to 29 with each value used exactly once,
        // so a new injector needs an unused value, such as 30.
        janusLoadActivityInjector = new ComponentProvider(this, 10);
        janusQrScannerActivityInjector = new ComponentProvider(this, 21);
        feedImageActivityInjector = new ComponentProvider(this, 23);
        feedNewCommentActivityInjector = new ComponentProvider(this, 24);
        feedNewFeedActivityInjector = new ComponentProvider(this, 25);
        gdprActivityInjector = new ComponentProvider(this, 26);
        userListActivityInjector = new ComponentProvider(this, 27);
        brickWallActivityInjector = new ComponentProvider(this, 28);
        webviewActivityInjector = new ComponentProvider(this, 29);
        leadScannerActivityInjector = new ComponentProvider(this, 0);
        leadSettingsActivityInjector = new ComponentProvider(this, 1);
        leadListActivityInjector = new ComponentProvider(this, 2);
        leadProfileActivityInjector = new ComponentProvider(this, 3);
        leadEditActivityInjector = new ComponentProvider(this, 4);
        leadQuestionsActivityInjector = new ComponentProvider(this, 5);
        leadActionsActivityInjector = new ComponentProvider(this, 6);
        webviewWithSearchActivityInjector = new ComponentProvider(this, 7);
        lmsLoginActivityInjector = new ComponentProvider(this, 8);
        lmsHomeActivityInjector = new ComponentProvider(this, 9);
        janusFindEventsFragmentInjector = new ComponentProvider(this, 11);
        fragmentInjector = new ComponentProvider(this, 12);
        milaVelFragmentInjector = new ComponentProvider(this, 13);
        janusMyAppsSearchFragmentInjector = new ComponentProvider(this, 14);
        leadScannedSyncWorkerInjector = new ComponentProvider(this, 15);
        leadRatingSyncWorkerInjector = new ComponentProvider(this, 16);
        leadNotesSyncWorkerInjector = new ComponentProvider(this, 17);
        leadProfileSyncWorkerInjector = new ComponentProvider(this, 18);
        leadQuestionsSyncWorkerInjector = new ComponentProvider(this, 19);
        leadTagsSyncWorkerInjector = new ComponentProvider(this, 20);
        retrieveEventInfoServiceInjector = new ComponentProvider(this, 22);
        // The three Qualifiers switches carry indices 0, 1 and 2. The HTTP client uses
        // THIRD_SWITCH (2), networkRetrofitProvider uses FIRST_SWITCH (0), and the dispatcher at
        // the end uses SECOND_SWITCH (1).
        okHttpClientProvider = CachedProvider.of(Qualifiers.THIRD_SWITCH);
        schedulerProvider = CachedProvider.of(ImageDefaults.defaults);
        networkRetrofitProvider = CachedProvider.of(Qualifiers.FIRST_SWITCH);
        // The root for the Janus DAO providers and the database helper below. Across this
        // constructor the ProviderFactory indices 0 to 10 each appear once.
        applicationContextProvider = CachedProvider.of(new ProviderFactory(application, 10));
        janusDatabaseProvider = CachedProvider.of(new JanusDaoFactory(applicationContextProvider, 0));
        // This Janus provider stays a local, because only the Janus repository on the next line
        // needs it.
        Provider janusContextProvider = CachedProvider.of(new JanusDaoFactory(applicationContextProvider, 1));
        // Combines the Janus database and Janus context providers, both wrapped with
        // CachedProvider.of like the repository itself.
        janusRepositoryProvider = CachedProvider.of(new RetrofitProvider(janusDatabaseProvider, janusContextProvider));
        // Network chain: networkModule feeds appContextProvider, that plus the HTTP client feeds
        // retrofitProvider, and that feeds apiServiceProvider. Each step is wrapped with
        // CachedProvider.of.
        Provider appContextProvider = CachedProvider.of(new ProviderFactory(networkModule, 1));
        Provider retrofitProvider = CachedProvider.of(new RetrofitProvider(networkModule, appContextProvider, okHttpClientProvider));
        apiServiceProvider = CachedProvider.of(new DataProvider(networkModule, retrofitProvider));
        // User list chain: the API service feeds a DataProvider (index 7), then a ProviderFactory
        // with the hooks (5), then another ProviderFactory (7), and ends in the user list view
        // model provider.
        DataProvider userSourceProvider = new DataProvider(apiServiceProvider, 7);
        ProviderFactory userProvider = new ProviderFactory(appHooks, userSourceProvider, 5);
        ProviderFactory userRepositoryProvider = new ProviderFactory(userProvider, 7);
        userListViewModelProvider = new UserListPresenterProvider(userRepositoryProvider);
        // The DataProvider indices in this constructor are 1 to 7, each used once; this one (1)
        // builds the helper from the application context.
        databaseHelperProvider = CachedProvider.of(new DataProvider(applicationContextProvider, 1));
        // Token interceptor from the database helper (3); the auth interceptor on the next line
        // comes from the API service (4) instead.
        tokenInterceptorProvider = new DataProvider(databaseHelperProvider, 3);
        authInterceptorProvider = new DataProvider(apiServiceProvider, 4);
        // Event (2) and schedule (6) sources both read from the database helper. Each is then
        // wrapped with the hooks in a ProviderFactory (2 and 4).
        DataProvider eventSourceProvider = new DataProvider(databaseHelperProvider, 2);
        ProviderFactory eventProvider = new ProviderFactory(appHooks, eventSourceProvider, 2);
        DataProvider scheduleSourceProvider = new DataProvider(databaseHelperProvider, 6);
        ProviderFactory scheduleProvider = new ProviderFactory(appHooks, scheduleSourceProvider, 4);
        // The lead repository combines both interceptors with the event and schedule providers.
        // Every InteractorFactory below wraps it, using the indices 0 to 19 exactly once each.
        leadRepositoryProvider = new RepositoryProvider(appHooks, tokenInterceptorProvider, authInterceptorProvider, eventProvider, scheduleProvider, 0);
        InteractorFactory leadProvider = new InteractorFactory(leadRepositoryProvider, 6);
        // Unlike the other action factories, this one takes the event provider as well as the
        // repository. The scanner view model provider then pairs it with leadProvider.
        ActionsComponentFactory scannerEventProvider = new ActionsComponentFactory(leadRepositoryProvider, eventProvider, 3);
        leadScannerViewModelProvider = new ActionsComponentFactory(leadProvider, scannerEventProvider, 2);
        InteractorFactory leadAuthInteractorProvider = new InteractorFactory(leadRepositoryProvider, 10);
        InteractorFactory leadEventInteractorProvider = new InteractorFactory(leadRepositoryProvider, 9);
        // leadAuthInteractorProvider (10) and leadEventInteractorProvider (9) are the same
        // instances later passed to the settings provider, so home and settings share them.
        homeViewModelProvider = new HomeViewModelProvider(leadAuthInteractorProvider, leadEventInteractorProvider);
        InteractorFactory fasterInteractorProvider = new InteractorFactory(leadRepositoryProvider, 12);
        InteractorFactory leadInteractorProvider = new InteractorFactory(leadRepositoryProvider, 11);
        InteractorFactory flavorInteractorProvider = new InteractorFactory(leadRepositoryProvider, 16);
        // The trailing 1 sets this RepositoryProvider apart from the lead repository built with 0
        // from the same class.
        leadSettingsViewModelProvider = new RepositoryProvider(leadAuthInteractorProvider, leadEventInteractorProvider, fasterInteractorProvider, leadInteractorProvider, flavorInteractorProvider, 1);
        InteractorFactory leadProvider2 = new InteractorFactory(leadRepositoryProvider, 3);
        InteractorFactory regularInteractorProvider = new InteractorFactory(leadRepositoryProvider, 1);
        InteractorFactory premiumInteractorProvider = new InteractorFactory(leadRepositoryProvider, 0);
        InteractorFactory goldInteractorProvider = new InteractorFactory(leadRepositoryProvider, 8);
        // The list view model provider uses indices 3, 1, 0 and 8; the edit provider below is
        // built from the same LeadEditProvider class with trailing index 0.
        leadListViewModelProvider = new LeadEditProvider(leadProvider2, regularInteractorProvider, premiumInteractorProvider, goldInteractorProvider, 1);
        InteractorFactory premiumInteractorProvider2 = new InteractorFactory(leadRepositoryProvider, 2);
        // Unlike the other edit inputs, this interactor comes from the schedule provider rather
        // than the lead repository.
        ProviderFactory scheduleInteractorProvider = new ProviderFactory(scheduleProvider, 6);
        InteractorFactory goldInteractorProvider2 = new InteractorFactory(leadRepositoryProvider, 15);
        InteractorFactory leadInteractorProvider2 = new InteractorFactory(leadRepositoryProvider, 18);
        leadEditViewModelProvider = new LeadEditProvider(premiumInteractorProvider2, scheduleInteractorProvider, goldInteractorProvider2, leadInteractorProvider2, 0);
        // Kept in fields rather than locals; in this class their only use is the lead profile view
        // model factory.
        leadProvider3 = new InteractorFactory(leadRepositoryProvider, 14);
        leadDaoProvider = new InteractorFactory(leadRepositoryProvider, 19);
        // A local alias of the same leadRepositoryProvider object, used for the remaining
        // interactors.
        RepositoryProvider repository = leadRepositoryProvider;
        InteractorFactory leadInteractorProvider4 = new InteractorFactory(repository, 4);
        leadProfileViewModelProvider = new LeadProfileViewModelFactory(leadProvider3, leadDaoProvider, leadInteractorProvider4);
        InteractorFactory leadProvider4 = new InteractorFactory(repository, 7);
        InteractorFactory leadInteractorProvider5 = new InteractorFactory(repository, 17);
        leadActionsViewModelProvider = new ActionsComponentFactory(leadProvider4, leadInteractorProvider5, 0);
        InteractorFactory leadProvider5 = new InteractorFactory(repository, 5);
        InteractorFactory leadInteractorProvider6 = new InteractorFactory(repository, 13);
        leadQuestionsViewModelProvider = new ActionsComponentFactory(leadProvider5, leadInteractorProvider6, 1);
        // LMS chain: the database helper feeds a DataProvider (5), then a ProviderFactory with the
        // hooks (3), then an interactor ProviderFactory (0), and ends in the LMS home view model
        // provider (8).
        DataProvider lmsSourceProvider = new DataProvider(databaseHelperProvider, 5);
        ProviderFactory lmsProvider = new ProviderFactory(appHooks, lmsSourceProvider, 3);
        ProviderFactory lmsInteractorProvider = new ProviderFactory(lmsProvider, 0);
        lmsHomeViewModelProvider = new ProviderFactory(lmsInteractorProvider, 8);
        // View model providers keyed by view model class
        MapBuilder viewModelMapBuilder = MapBuilder.newMapBuilder(10);
        viewModelMapBuilder.put(UserListViewModel.class, userListViewModelProvider);
        viewModelMapBuilder.put(LeadScannerViewModel.class, leadScannerViewModelProvider);
        viewModelMapBuilder.put(HomeViewModel.class, homeViewModelProvider);
        viewModelMapBuilder.put(LeadSettingsViewModel.class, leadSettingsViewModelProvider);
        viewModelMapBuilder.put(LeadListViewModel.class, leadListViewModelProvider);
        viewModelMapBuilder.put(LeadEditViewModel.class, leadEditViewModelProvider);
        viewModelMapBuilder.put(LeadProfileViewModel.class, leadProfileViewModelProvider);
        viewModelMapBuilder.put(LeadActionsViewModel.class, leadActionsViewModelProvider);
        viewModelMapBuilder.put(LeadQuestionsViewModel.class, leadQuestionsViewModelProvider);
        viewModelMapBuilder.put(LmsHomeViewModel.class, lmsHomeViewModelProvider);
        // The built map is wrapped in a ProviderFactory, and the view model factory (index 9) is
        // built on top of it.
        ProviderFactory viewModelMapProvider = new ProviderFactory(viewModelMapBuilder.build());
        viewModelFactoryProvider = CachedProvider.of(new ProviderFactory(viewModelMapProvider, 9));
        dispatcherProvider = CachedProvider.of(Qualifiers.SECOND_SWITCH);
    }

    /**
     * Builds a new dispatcher on every call. Guava's builder throws IllegalArgumentException from
     * build if any class is put twice.
     */
    public final DispatchingAndroidInjector<Object> activityInjectors() {
        // Thirty entries follow, one for each injector field.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(30);
        builder.put(JanusLoadActivity.class, janusLoadActivityInjector);
        builder.put(JanusQrScannerActivity.class, janusQrScannerActivityInjector);
        builder.put(FeedImageActivity.class, feedImageActivityInjector);
        builder.put(FeedNewCommentActivity.class, feedNewCommentActivityInjector);
        builder.put(FeedNewFeedActivity.class, feedNewFeedActivityInjector);
        builder.put(GdprActivity.class, gdprActivityInjector);
        builder.put(UserListActivity.class, userListActivityInjector);
        builder.put(BrickWallActivity.class, brickWallActivityInjector);
        builder.put(WebviewActivity.class, webviewActivityInjector);
        builder.put(LeadScannerActivity.class, leadScannerActivityInjector);
        builder.put(LeadSettingsActivity.class, leadSettingsActivityInjector);
        builder.put(LeadListActivity.class, leadListActivityInjector);
        builder.put(LeadProfileActivity.class, leadProfileActivityInjector);
        builder.put(LeadEditActivity.class, leadEditActivityInjector);
        builder.put(LeadQuestionsActivity.class, leadQuestionsActivityInjector);
        builder.put(LeadActionsActivity.class, leadActionsActivityInjector);
        builder.put(WebviewActivityWithSearch.class, webviewWithSearchActivityInjector);
        builder.put(LmsLoginActivity.class, lmsLoginActivityInjector);
        builder.put(LmsHomeActivity.class, lmsHomeActivityInjector);
        builder.put(JanusFindEventsFragment.class, janusFindEventsFragmentInjector);
        // JanusAppSearchFragment is keyed to the field named fragmentInjector (index 12).
        builder.put(JanusAppSearchFragment.class, fragmentInjector);
        builder.put(MilaVelFragment.class, milaVelFragmentInjector);
        builder.put(JanusMyAppsSearchFragment.class, janusMyAppsSearchFragmentInjector);
        builder.put(LeadScannedSyncWorker.class, leadScannedSyncWorkerInjector);
        builder.put(LeadRatingSyncWorker.class, leadRatingSyncWorkerInjector);
        builder.put(LeadNotesSyncWorker.class, leadNotesSyncWorkerInjector);
        builder.put(LeadProfileSyncWorker.class, leadProfileSyncWorkerInjector);
        builder.put(LeadQuestionsSyncWorker.class, leadQuestionsSyncWorkerInjector);
        builder.put(LeadTagsSyncWorker.class, leadTagsSyncWorkerInjector);
        builder.put(RetrieveEventInfoRxWorkService.class, retrieveEventInfoServiceInjector);
        ImmutableMap map = builder.build();
        // The second map passed to DispatchingAndroidInjector is always empty here.
        ImmutableMap map1 = ImmutableMap.of();
        // The map of class-keyed injectors goes in first, and the empty map second.
        return DispatchingAndroidInjector_Factory.newInstance(map, map1);
    }

    public final LeadRepository localRepository() {
        // Each call builds a new LeadRepository, while the DatabaseHelper it wraps is the shared
        // cached one.
        return new LeadRepository((DatabaseHelper) databaseHelperProvider.get());
    }

    @Override
    public final void inject(Object o1) {
        // Only an EventScribeApplication is accepted; any other object fails this cast with a
        // ClassCastException.
        EventScribeApplication application = (EventScribeApplication) o1;
        // Calls activityInjectors, so each inject builds a fresh dispatcher map before the HTTP
        // client is assigned.
        DaggerApplication_MembersInjector.injectAndroidInjector(application, activityInjectors());
        application.okClient = (OkHttpClient) okHttpClientProvider.get();
    }

    /**
     * Builds a new LeadRemoteApi on every call. The first call also triggers the network chain
     * from the constructor, through to the API service.
     */
    public final LeadRemoteApi leadRemoteApi() {
        return new LeadRemoteApi((ApiService) apiServiceProvider.get());
    }
}
