/*
 * Builds either a lead repository or the lead settings view model, chosen by the index. The
 * meaning of its five provider slots changes with that index. For index 0, the slots must hold
 * DataProvider and ProviderFactory instances yielding the repository's data sources. Any other
 * index treats all five slots, owner included, as providers of the view model's use cases. Nothing
 * is cached, so each get() call builds a new object.
 */
package app.injection

import app.datasource.LocalDataSourceHolder
import app.factory.ProviderFactory
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsViewModel
import app.support2.AppHooks
import javax.inject.Provider
import velrivik.LeadRepository
import location.CountryRepository
import app.lead.LeadRemoteApi
import app.velrivik.command.GetDeviceInfoUseCase
import app.velrivik.command.GetLeadListUseCase
import app.velrivik.command.GetLeadsUseCase
import app.velrivik.command.GetLicenseUseCase
import app.velrivik.command.LicenseLoader
import javax.inject.Provider as UseCaseProvider

class RepositoryProvider(
    val owner: Any,
    val retrofitProvider: Provider<*>,
    val apiServiceProvider: Provider<*>,
    val appUsersProvider: Provider<*>,
    val locationProvider: Provider<*>,
    val providerIndex: Int
) : Provider<Any> {

    override fun get(): Any {
        return when (providerIndex) {
            0 -> {
                // The field names do not describe this branch. Here the first slot must be a
                // DataProvider at index 3, which returns a LeadRepository built from the database
                // helper; otherwise the casts throw.
                val localDataSource = (retrofitProvider as DataProvider).get() as LeadRepository
                // Likewise, this slot must be a DataProvider at index 4, which wraps the API
                // service in a LeadRemoteApi.
                val remoteDataSource = (apiServiceProvider as DataProvider).get() as LeadRemoteApi

                // Shared-preference and hard-coded data sources are built here rather than injected.
                val sharedPreferenceDataSource =
                    AppHooks(29)
                // The two AppHooks instances differ only by their constructor argument. Their
                // order in the call below decides which one fills the shared-preference position
                // and which fills the hard-coded position.
                val hardCodedDataSource =
                    AppHooks(26)
                val appUsersRepository =
                    (appUsersProvider as ProviderFactory).get() as LocalDataSourceHolder
                val countryRepository =
                    (locationProvider as ProviderFactory).get() as CountryRepository

                // owner is cast without a null check, so a non-AppHooks owner throws even
                // though the parameter is unused.
                createLeadRepository(
                    owner as AppHooks,
                    localDataSource,
                    remoteDataSource,
                    sharedPreferenceDataSource,
                    hardCodedDataSource,
                    appUsersRepository,
                    countryRepository
                )
            }

            else -> LeadSettingsViewModel(
                (owner as UseCaseProvider<*>).get() as GetLicenseUseCase,
                (retrofitProvider as UseCaseProvider<*>).get() as LicenseLoader,
                (apiServiceProvider as UseCaseProvider<*>).get() as GetLeadsUseCase,
                (appUsersProvider as UseCaseProvider<*>).get() as GetDeviceInfoUseCase,
                (locationProvider as UseCaseProvider<*>).get() as GetLeadListUseCase
            )
        }
    }

    companion object {
        /**
         * Static, so it can be called without an instance. The six data sources are handed to
         * LeadRepositoryImpl in the order received: local, remote, shared-preference, hard-coded,
         * app users, location.
         */
        @JvmStatic
        fun createLeadRepository(
            module: AppHooks?,
            localDS: LeadRepository,
            remoteDS: LeadRemoteApi,
            sharedPreferenceDS: AppHooks,
            hardcodedDS: AppHooks,
            appUsersRepository: LocalDataSourceHolder,
            locationRepository: CountryRepository
        ): LeadRepositoryImpl {
            return LeadRepositoryImpl(
                localDS,
                remoteDS,
                sharedPreferenceDS,
                hardcodedDS,
                appUsersRepository,
                locationRepository
            )
        }
    }
}
