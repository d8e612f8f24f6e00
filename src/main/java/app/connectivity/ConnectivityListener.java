/*
 * One callback that receives the connected state computed after each network change.
 */
package app.connectivity;

/**
 * Told by ConnectivityReceiver whether the device is connected after each connectivity change.
 */
public interface ConnectivityListener {
	void onConnectivityChanged(boolean isConnected);
}
