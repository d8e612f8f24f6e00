/*
 * A javax.inject Provider whose get() picks by index what to build from delegate, so a graph is
 * wired by nesting instances. Index 3 turns a DataProvider into an LmsRepository, 0 wraps another
 * factory's LmsRepository in a RepositoryWrapper, and 8 turns a factory yielding that wrapper into
 * an LmsHomeViewModel. Each get() for indexes 0 and 2 to 9 builds a new object, and nothing is
 * cached. A delegate of the wrong type for its index fails with ClassCastException only when get()
 * is called.
 */
package app.factory

import android.app.Application
import app.support2.AppHooks
import location.CountryRepository
import locations.LocalDataSource
import app.datasource.LocalDataSourceHolder
import javax.inject.Provider
import app.injection.DataProvider
import app.lms.LmsRepository
import app.lmsdata.LmsLocalDataSource
import app.localdata.AppUserDataSource
import app.pages.UserRepositoryHolder
import app.user.UserRepository
import com.velnevio.mydefaultpname.architecture.data.source.user.UserRemoteDataSource
import app.validation.RepositoryHolder
import app.viewmodel.AppViewModelFactory
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeViewModel
import java.util.Collections

class ProviderFactory(@JvmField val delegate: Any?, @JvmField val index: Int) : Provider<Any?> {

    /**
     * The module is ignored; only the provider becomes the delegate.
     */
    constructor(module: AppHooks?, provider: Provider<*>?, index: Int) : this(provider, index)

    /**
     * The map is wrapped read-only, and index 11 sends get() to the else branch, which returns it;
     * changes to the original map still show through the wrapper.
     */
    constructor(map: Map<*, *>) : this(Collections.unmodifiableMap(map), 11)

    override fun get(): Any? {
        return when (index) {
            0 -> {
                val source = delegate as ProviderFactory
                val repo = source.get() as LmsRepository
                RepositoryWrapper(repo)
            }

            // Returns a constant string and ignores delegate.
            1 -> "https://api.example/"

            2 -> {
                val source = delegate as DataProvider
                val dSource = source.get()
                LocalDataSourceHolder(dSource as AppUserDataSource)
            }

            3 -> {
                val source = delegate as DataProvider
                LmsRepository(source.get() as LmsLocalDataSource)
            }

            4 -> {
                val source = delegate as DataProvider
                CountryRepository(source.get() as LocalDataSource)
            }

            5 -> {
                val localDataSource = delegate as DataProvider
                val remoteSource = localDataSource.get()
                UserRepository(remoteSource as UserRemoteDataSource)
            }

            6 -> {
                RepositoryHolder(
                    (delegate as ProviderFactory).get() as CountryRepository
                )
            }

            7 -> {
                UserRepositoryHolder(
                    (delegate as ProviderFactory).get() as UserRepository
                )
            }

            8 -> LmsHomeViewModel((delegate as ProviderFactory).get() as RepositoryWrapper)
            9 -> {
                val sourceType = delegate as ProviderFactory
                // Reads the inner factory's delegate field without calling its get(), so the inner
                // factory must hold a map or null, such as one built by the map constructor.
                val firstVal = sourceType.delegate
                AppViewModelFactory(firstVal as Map<*, *>?)
            }

            // Index 10 and the else branch hand delegate back unchanged, only cast.
            10 -> delegate as Application?

            else -> delegate as Map<*, *>?
        }
    }
}
