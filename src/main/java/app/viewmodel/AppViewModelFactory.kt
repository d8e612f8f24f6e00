/*
 * Each view model comes from calling get() on its provider, so the instance returned is whatever
 * that provider returns.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Makes the screens' view models from the component's map of view model class to provider; a
 * class missing from the map is served by the provider of a subclass, if there is one.
 */
class AppViewModelFactory(private val creators: Map<*, *>?) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A null map acts as an empty one, so every request then throws IllegalArgumentException.
        val map = creators ?: emptyMap<Any?, Any?>()
        // An exact key wins; otherwise the first key that is a subclass of the requested class, in
        // map iteration order, is used.
        val creator = map[modelClass]
            ?: map.entries.firstOrNull { modelClass.isAssignableFrom(it.key as Class<*>) }?.value
            ?: throw IllegalArgumentException("unknown model class $modelClass")
        return (creator as Provider<*>).get() as T
    }
}
