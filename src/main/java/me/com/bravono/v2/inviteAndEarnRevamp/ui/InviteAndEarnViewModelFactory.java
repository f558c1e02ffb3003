package me.com.bravono.v2.inviteAndEarnRevamp.ui;

import bb.e_2;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;

/**
 * Each get() builds a new view model and asks both providers again; nothing is cached here.
 */
public final class InviteAndEarnViewModelFactory implements e_2
 {
  private final e_2 appComponentProvider;
  private final e_2 connectivityProvider;

  private InviteAndEarnViewModelFactory(e_2 appComponentProvider,
      e_2 connectivityProvider) {
    this.appComponentProvider = appComponentProvider;
    this.connectivityProvider = connectivityProvider;
  }

  public static InviteAndEarnViewModelFactory create(
      e_2 appComponentProvider,
      e_2 connectivityProvider) {
    return new InviteAndEarnViewModelFactory(appComponentProvider, connectivityProvider);
  }

  public static y_2 newInstance(Hc.a_2 appComponent,
      ConnectivityLiveData connectivityLiveData) {
    return new y_2(appComponent, connectivityLiveData);
  }

  @Override
  public y_2 get() {
    // appComponentProvider must supply an Hc.a_2 and connectivityProvider a ConnectivityLiveData,
    // or these casts throw ClassCastException.
    return newInstance((Hc.a_2) appComponentProvider.get(), (ConnectivityLiveData) connectivityProvider.get());
  }
}
