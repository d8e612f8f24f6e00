/*
 * Fills the injectable fields of one kind of target per instance, chosen by the id given at
 * construction, using providers and factory methods of AppComponent. Each case casts target to its
 * expected class, then assigns fields from provider get() calls cast to each field's type, or from
 * objects built on the spot. Feed and Janus screens take activity injectors, an image cache
 * manager and the event bus. Lead screens and the webview fallback take only the view-model
 * factory. The two sync workers take the remote api and the local repository. The event-info
 * service gets a freshly assembled lead download use case.
 */
package app.di

import android.content.Context
import app.actions.ActionHandler
import s5.AppInfoDao
import location.CountryRepository
import app.datasource.LocalDataSourceHolder
import app.db.DatabaseHelper
import app.image2.ImageLoaderManager
import image.cache.ImageOptions
import app.injection.RepositoryProvider
import app.janus.JanusAppSearchFragment
import locations.LocalDataSource
import app.support2.AppHooks
import usecase.LeadDownloadUseCase
import app.localdata.AppUserDataSource
import app.viewmodel.AppViewModelFactory
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.feed.FeedImageActivity
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity
import com.velnevio.mydefaultpname.janus.JanusDataRepository
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import dagger.android.support.DaggerFragment_MembersInjector
import inject.TargetInjector
import org.greenrobot.eventbus.EventBus

// Injects the dependencies of the screen, worker or service selected by switchId.
class SecondaryMembersInjector(@JvmField val component: AppComponent, @JvmField val switchId: Int) : TargetInjector {
    /**
     * switchId picks the target type, and a mismatch makes the cast throw ClassCastException. Ids
     * 0 to 12 are listed explicitly, and every other id is treated as a WebviewActivity.
     */
    override fun injectMembers(target: Any) {
        // The case is fixed by switchId at construction rather than read from the target's class,
        // so each injector instance serves one target type.
        when (switchId) {
            0 -> {
                // A wrong target fails at this cast, before any field is set.
                val activity = target as FeedImageActivity
                // Cases 0 to 4 all set the same three fields first: injector, imageLoader and
                // eventBus. A new feed or Janus screen needs the same three.
                activity.injector = component.activityInjectors()
                // The provider names do not match the types they return, so go by the cast.
                // schedulerProvider is expected to yield an ImageLoaderManager.
                activity.cacheManager = component.schedulerProvider.get() as ImageLoaderManager
                // Fields are set in order, so a failing cast here leaves injector and cacheManager
                // already assigned.
                activity.eventBus = component.networkRetrofitProvider.get() as EventBus
            }
            1 -> {
                val activity = target as FeedNewFeedActivity
                activity.injector = component.activityInjectors()
                activity.cacheManager = component.schedulerProvider.get() as ImageLoaderManager
                activity.eventBus = component.networkRetrofitProvider.get() as EventBus
            }
            2 -> {
                val fragment = target as JanusAppSearchFragment
                // The fragment's Android injector is set through Dagger's generated static helper
                // rather than by a direct field write.
                DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.activityInjectors())
                fragment.cacheManager = component.schedulerProvider.get() as ImageLoaderManager
                // Only this fragment also receives display options. They come from
                // dispatcherProvider as an ImageOptions.
                fragment.imageLoader = component.dispatcherProvider.get() as ImageOptions
                fragment.eventBus = component.networkRetrofitProvider.get() as EventBus
                // Case 3 gets the same repository from the same provider, but into a field named
                // jsonProvider.
                fragment.janusHelper = component.janusRepositoryProvider.get() as JanusDataRepository
            }
            3 -> {
                val activity = target as JanusLoadActivity
                activity.injector = component.activityInjectors()
                activity.cacheManager = component.schedulerProvider.get() as ImageLoaderManager
                activity.eventBus = component.networkRetrofitProvider.get() as EventBus
                activity.jsonProvider = component.janusRepositoryProvider.get() as JanusDataRepository
            }
            4 -> {
                val activity = target as JanusQrScannerActivity
                activity.injector = component.activityInjectors()
                activity.cacheManager = component.schedulerProvider.get() as ImageLoaderManager
                activity.eventBus = component.networkRetrofitProvider.get() as EventBus
                // A new AppInfoDao is built on every injection, not taken from a provider. Two
                // injected scanner activities therefore do not share one instance.
                activity.appDataStore = AppInfoDao(component.applicationContextProvider.get() as Context, 1)
            }
            5 -> {
                val activity = target as LeadActionsActivity
                // The lead screens in cases 5 to 8 and 10 receive only the shared view-model
                // factory and build their own state from it.
                activity.viewModelFactory = component.viewModelFactoryProvider.get() as AppViewModelFactory
            }
            6 -> {
                val activity = target as LeadListActivity
                // Each provider is read again for every target. Whether that returns one shared
                // factory depends on the provider's scope.
                activity.viewModelFactory = component.viewModelFactoryProvider.get() as AppViewModelFactory
            }
            7 -> {
                val activity = target as LeadProfileActivity
                activity.viewModelFactory = component.viewModelFactoryProvider.get() as AppViewModelFactory
            }
            8 -> {
                val activity = target as LeadQuestionsActivity
                activity.viewModelFactory = component.viewModelFactoryProvider.get() as AppViewModelFactory
            }
            9 -> {
                val worker = target as LeadRatingSyncWorker
                // Both sync workers get the same pair of objects: the remote api and the local
                // lead store.
                worker.remoteApi = component.leadRemoteApi()
                // Both fields come from component methods rather than providers, so no cast is
                // needed here.
                worker.leadRepository = component.localRepository()
            }
            10 -> {
                // The scanner's ActionHandler is backed by a DatabaseHelper. Its lookup methods
                // turn a scanned member id, email or reg id into an account id, or -1 when nothing
                // matches.
                val activity = target as LeadScannerActivity
                activity.viewModelFactory = component.viewModelFactoryProvider.get() as AppViewModelFactory
                // ActionHandler is constructed per injection around the DatabaseHelper from
                // apiRetrofitProvider.
                activity.leadScannerUtil = ActionHandler(component.databaseHelperProvider.get() as DatabaseHelper)
            }
            11 -> {
                val worker = target as LeadTagsSyncWorker
                worker.remoteApi = component.leadRemoteApi()
                worker.leadRepository = component.localRepository()
            }
            12 -> {
                // Both local data sources are backed by DatabaseHelper provider results. If the
                // provider returns the shared helper, both use the same database.
                val service = target as RetrieveEventInfoRxWorkService
                // The whole lead-download chain is built fresh each time this service is injected.
                // The two DatabaseHelper lookups are separate get() calls, one for each local data
                // source.
                service.syncTask = LeadDownloadUseCase(RepositoryProvider.createLeadRepository(
                        component.module,
                        component.localRepository(),
                        component.leadRemoteApi(),
                        AppHooks(29),
                        AppHooks(26),
                        LocalDataSourceHolder(AppUserDataSource(component.databaseHelperProvider.get() as DatabaseHelper)),
                        CountryRepository(LocalDataSource(component.databaseHelperProvider.get() as DatabaseHelper)))
                )
            }
            else -> {
                // This fallback catches any id outside 0 to 12, so an unknown id ends up as a cast
                // failure here rather than a missing case.
                val activity = target as WebviewActivity
                // Like the lead screens, the webview screen takes only the view-model factory.
                activity.viewModelFactory = component.viewModelFactoryProvider.get() as AppViewModelFactory
            }
        }
    }
}
