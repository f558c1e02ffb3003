package app.network.monitor

/** Told by NetworkMonitor when a network becomes available or is lost. */
interface NetworkChangeListener {
    fun onNetworkAvailable()

    fun onNetworkLost()
}
