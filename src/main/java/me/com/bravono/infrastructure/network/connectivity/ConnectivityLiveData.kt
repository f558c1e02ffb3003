/*
 * Publishes, as a LiveData Boolean, whether the device has at least one network that offers
 * internet. Monitoring starts in the constructor and is not tied to observers becoming active or
 * inactive. If the remote-config flag is off, the value is simply true. Otherwise a system
 * callback for internet-capable networks keeps a set of current networks, and the posted value is
 * true while that set is non-empty. The first value comes from a one-time scan of all networks
 * after registration, and the owner must call stopMonitoring to remove the callback.
 */
package me.com.bravono.infrastructure.network.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.lifecycle.LiveData

import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider

class ConnectivityLiveData(private val context: Context) : LiveData<Boolean>() {

    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    // Track all active networks
    private val activeNetworks = mutableSetOf<Network>()

    init {
        startMonitoring()
    }

    private fun startMonitoring() {
        // When the flag is off, no callback is registered, so stopMonitoring later does nothing.
        if (!isMonitoringEnabled()) {
            // postValue can be called from any thread, which the system callbacks below need.
            // Observers receive the value later on the main thread.
            postValue(true)
            return
        }

        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                synchronized(activeNetworks) {
                    activeNetworks.add(network)
                    postValue(activeNetworks.isNotEmpty())
                }
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                // A network that loses internet capability leaves the set without being lost. For
                // example, with {wifi, cell}, wifi losing capability leaves {cell} and true is
                // posted; losing cell then leaves {} and false is posted.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    synchronized(activeNetworks) {
                        activeNetworks.add(network)
                        postValue(true)
                    }
                } else {
                    synchronized(activeNetworks) {
                        activeNetworks.remove(network)
                        postValue(activeNetworks.isNotEmpty())
                    }
                }
            }

            override fun onLost(network: Network) {
                synchronized(activeNetworks) {
                    activeNetworks.remove(network)
                    postValue(activeNetworks.isNotEmpty())
                }
            }
        }

        val networkRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        networkCallback?.let {
            connectivityManager?.let { manager ->
                try {
                    manager.registerNetworkCallback(networkRequest, it)

                    // The callback reports only later changes, so the current state is read
                    // directly once registration succeeds.
                    postValue(hasInternetNetwork())
                } catch (e: Exception) {
                    // A failed registration reports offline and clears both fields, so
                    // stopMonitoring has nothing to unregister.
                    e.printStackTrace()
                    postValue(false)
                    networkCallback = null
                    connectivityManager = null
                }
            }
        }
    }

    private fun isMonitoringEnabled(): Boolean {
        return RemoteConfigProvider.isNetworkConnectionObserverEnabled
    }

    // Check if any current network supports internet
    private fun hasInternetNetwork(): Boolean {
        // A null manager yields an empty loop, so the result is false.
        for (network in connectivityManager?.allNetworks ?: emptyArray()) {
            val capabilities = connectivityManager?.getNetworkCapabilities(network)
            if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                return true
            }
        }
        return false
    }

    /**
     * The fields stay set after unregistering.
     */
    fun stopMonitoring() {
        networkCallback?.let {
            try {
                connectivityManager?.unregisterNetworkCallback(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
