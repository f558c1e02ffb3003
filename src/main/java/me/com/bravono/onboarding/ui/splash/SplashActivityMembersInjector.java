/*
 * Fills a SplashActivity's translationManager and networkObserver fields from two Dagger
 * providers. create() stores the providers, and injectMembers() pulls one value from each and
 * writes it through the static inject methods, which callers can also use directly with ready
 * values. The Object overload casts, so passing any other type throws a ClassCastException.
 */
package me.com.bravono.onboarding.ui.splash;

import dagger.internal.Provider;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.raltatia.repos.TranslationManager;

public final class SplashActivityMembersInjector implements dagger.MembersInjector {
  private final Provider translationManagerProvider;

  private final Provider connectivityProvider;

  /**
   * The first provider must yield a TranslationManager and the second a ConnectivityLiveData; the
   * casts in injectMembers() rely on this order.
   */
  private SplashActivityMembersInjector(Provider translationRepoProvider,
      Provider networkMonitorProvider) {
    this.translationManagerProvider = translationRepoProvider;
    this.connectivityProvider = networkMonitorProvider;
  }

  public static dagger.MembersInjector create(
      Provider translationRepoProvider,
      Provider networkMonitorProvider) {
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

  public void injectMembers(Object instance) {
    injectMembers((SplashActivity) instance);
  }

  public void injectMembers(SplashActivity instance) {
    // The translation manager is set before the network observer. Each call asks the providers
    // again, so whether instances are shared depends on each provider.
    injectTranslationRepo(instance, (TranslationManager) translationManagerProvider.get());
    injectNetworkMonitor(instance, (ConnectivityLiveData) connectivityProvider.get());
  }
}
