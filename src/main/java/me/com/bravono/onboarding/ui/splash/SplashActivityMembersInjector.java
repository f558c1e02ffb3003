package me.com.bravono.onboarding.ui.splash;

import bb.e_2;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.raltatia.repos.TranslationManager;

/**
 * Writes translationManager and networkObserver straight into SplashActivity fields. Those fields
 * must stay visible to this package.
 */
public final class SplashActivityMembersInjector implements Qa.a_2 {
  private final e_2 translationManagerProvider;

  private final e_2 connectivityProvider;

  private SplashActivityMembersInjector(e_2 translationRepoProvider,
      e_2 networkMonitorProvider) {
    this.translationManagerProvider = translationRepoProvider;
    this.connectivityProvider = networkMonitorProvider;
  }

  public static Qa.a_2 create(
      e_2 translationRepoProvider,
      e_2 networkMonitorProvider) {
    return new SplashActivityMembersInjector(translationRepoProvider, networkMonitorProvider);
  }

  public static void injectNetworkMonitor(SplashActivity instance,
      ConnectivityLiveData networkObserver) {
    instance.networkObserver = networkObserver;
  }

  public static void injectTranslationRepo(SplashActivity instance,
      TranslationManager translationManager) {
    instance.translationManager = translationManager;
  }

  /**
   * A non-SplashActivity argument throws ClassCastException.
   */
  public void b(Object instance) {
    injectMembers((SplashActivity) instance);
  }

  public void injectMembers(SplashActivity instance) {
    // translationManager is set before networkObserver. Each call fetches fresh values from the
    // held objects.
    injectTranslationRepo(instance, (TranslationManager) translationManagerProvider.get());
    injectNetworkMonitor(instance, (ConnectivityLiveData) connectivityProvider.get());
  }
}
