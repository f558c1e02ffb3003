package me.com.bravono.infrastructure.network.connectivity

/**
 * The screens observe network state through this name; the graph provides ConnectivityLiveData.
 */
typealias NetworkConnectionObserver = ConnectivityLiveData
