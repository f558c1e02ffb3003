/*
 * Builds an AddCardViewModel from an AppComponent and a ConnectivityLiveData. create stores the
 * two sources, and each get() reads both, casts them and passes them to newInstance, which returns
 * a new view model on every call.
 */
package me.com.bravono.v2.ui.wallet.viewmodel;

import dagger.internal.Provider;
import app.di.AppComponent;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

/**
 * Holds the Provider sources, not their values, so each get() fetches fresh dependencies.
 */
public final class WalletViewModelFactory implements dagger.internal.Factory {
  private final Provider appComponentProvider;

  private final Provider connectivityProvider;

  private WalletViewModelFactory(Provider appComponentProvider, Provider connectivityProvider) {
    this.appComponentProvider = appComponentProvider;
    this.connectivityProvider = connectivityProvider;
  }

  public static WalletViewModelFactory create(Provider appComponentProvider, Provider connectivityProvider) {
    return new WalletViewModelFactory(appComponentProvider, connectivityProvider);
  }

  /**
   * Static, so a caller that already holds both values can build the view model without a factory
   * instance.
   */
  public static me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel newInstance(AppComponent appComponent,
      ConnectivityLiveData connectivity) {
    return new me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel(appComponent, connectivity);
  }

  @Override
  public me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel get() {
    // A source that yields another type throws ClassCastException; sources are read in the
    // constructor's parameter order, AppComponent first.
    return newInstance((AppComponent) appComponentProvider.get(), (ConnectivityLiveData) connectivityProvider.get());
  }
}
