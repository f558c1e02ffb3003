/*
 * Builds an InviteAndEarnViewModel from untyped providers of an AppComponent and a
 * ConnectivityLiveData; unlike the tenant factories, it takes no TranslationManager. create stores
 * the providers, and get pulls one value from each on every call and passes them to newInstance,
 * so each call returns a new instance.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui;

import dagger.internal.Provider;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

public final class InviteAndEarnViewModelFactory implements dagger.internal.Factory
 {
  private final Provider appComponentProvider;
  private final Provider connectivityProvider;

  private InviteAndEarnViewModelFactory(Provider appComponentProvider,
      Provider connectivityProvider) {
    this.appComponentProvider = appComponentProvider;
    this.connectivityProvider = connectivityProvider;
  }

  public static InviteAndEarnViewModelFactory create(
      Provider appComponentProvider,
      Provider connectivityProvider) {
    return new InviteAndEarnViewModelFactory(appComponentProvider, connectivityProvider);
  }

  /**
   * Typed construction path that can be called directly with ready arguments, without any
   * providers.
   */
  public static InviteAndEarnViewModel newInstance(app.di.AppComponent appComponent,
      ConnectivityLiveData connectivityLiveData) {
    return new InviteAndEarnViewModel(appComponent, connectivityLiveData);
  }

  @Override
  public InviteAndEarnViewModel get() {
    // appComponentProvider must supply an app.di.AppComponent and connectivityProvider a ConnectivityLiveData,
    // or these casts throw ClassCastException.
    return newInstance((app.di.AppComponent) appComponentProvider.get(), (ConnectivityLiveData) connectivityProvider.get());
  }
}
