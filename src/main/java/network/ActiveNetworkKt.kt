/*
 * Exposes the connectivity manager's active network, null when there is none.
 */
package network

import android.net.ConnectivityManager
import android.net.Network

fun ConnectivityManager.currentActiveNetwork(): Network? = activeNetwork
