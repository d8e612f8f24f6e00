/*
 * Registers a callback that follows the system default network on the connectivity manager.
 */
package network

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultCallback(
  networkCallback: ConnectivityManager.NetworkCallback
) = registerDefaultNetworkCallback(networkCallback)
