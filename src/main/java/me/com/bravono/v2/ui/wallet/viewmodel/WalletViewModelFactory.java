package me.com.bravono.v2.ui.wallet.viewmodel;

import bb.e_2;
import app.di.AppComponent;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

/**
 * Holds the e_2 sources, not their values, so each get() fetches fresh dependencies.
 */
public final class WalletViewModelFactory implements e_2 {
  private final e_2 appComponentProvider;

  private final e_2 connectivityProvider;

  private WalletViewModelFactory(e_2 appComponentProvider, e_2 connectivityProvider) {
    this.appComponentProvider = appComponentProvider;
    this.connectivityProvider = connectivityProvider;
  }

  public static WalletViewModelFactory create(e_2 appComponentProvider, e_2 connectivityProvider) {
    return new WalletViewModelFactory(appComponentProvider, connectivityProvider);
  }

  public static me.com.bravono.v2.ui.wallet.viewmodel.a newInstance(AppComponent appComponent,
      ConnectivityLiveData connectivity) {
    return new me.com.bravono.v2.ui.wallet.viewmodel.a(appComponent, connectivity);
  }

  @Override
  public me.com.bravono.v2.ui.wallet.viewmodel.a get() {
    // Casts throw ClassCastException if a source yields the wrong type; argument order matches
    // newInstance.
    return newInstance((AppComponent) appComponentProvider.get(), (ConnectivityLiveData) connectivityProvider.get());
  }
}
