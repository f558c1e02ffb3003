/*
 * Relays system network changes to a NetworkChangeListener through one shared callback instance,
 * which the companion's start registers with ConnectivityManager. Availability is reported for
 * every network that appears. Loss is reported only when the last tracked network goes away.
 */
package app.network.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

/**
 * Forwards changes to the listener; a loss is reported only when no tracked network remains.
 */
class NetworkMonitor(
    private val listener: NetworkChangeListener
) : ConnectivityManager.NetworkCallback() {

    /**
     * Holds networks seen as available and not yet lost; it is read and written only inside blocks
     * synchronized on the set itself.
     */
    private val availableNetworks = mutableSetOf<Network>()

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        synchronized(availableNetworks) { availableNetworks.add(network) }
        listener.onNetworkAvailable()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // Removal and the empty check share one lock, so a concurrent onAvailable cannot slip in
        // between them.
        val noneLeft = synchronized(availableNetworks) {
            availableNetworks.remove(network)
            availableNetworks.isEmpty()
        }
        if (noneLeft) {
            listener.onNetworkLost()
        }
    }

    companion object {

        private var instance: NetworkMonitor? = null

        fun start(context: Context?, onNetworkChanged: NetworkChangeListener) {
            // Later calls return here once the instance exists, even if the first call registered
            // nothing because the context or service was null.
            if (instance != null) return

            instance = NetworkMonitor(onNetworkChanged)

            val connectivityManager: ConnectivityManager? =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkRequest = NetworkRequest.Builder()
                .build()
            val monitor = instance
            if (monitor == null || connectivityManager == null) return
            connectivityManager.registerNetworkCallback(networkRequest, monitor)
        }
    }

}
