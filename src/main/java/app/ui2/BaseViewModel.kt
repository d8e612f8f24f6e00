/*
 * Every subclass reads ApiProvider.apiService once, at construction, into its api property.
 */
package app.ui2

import androidx.lifecycle.ViewModel
import app.network.ApiProvider
import com.velnevio.mydefaultpname.data.ApiService

/**
 * Base of the screens' view models; gives them the app's shared web service.
 */
abstract class BaseViewModel : ViewModel() {

    val api: ApiService = ApiProvider.apiService
}
