package me.com.bravono.presentation.shared.activity;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

/**
 * Hilt injector of BaseActivity. The activity component implements injectBase; the injectors of
 * BaseActivity's subclasses set the connectivity observer that BaseActivity declares through the
 * static method.
 */
public interface SharedActivityInjector {
  void injectBase(BaseActivity activity);

  static void injectNetworkConnectionObserver(BaseActivity instance,
      ConnectivityLiveData networkConnectionObserver) {
    instance.networkConnectionObserver = networkConnectionObserver;
  }
}
