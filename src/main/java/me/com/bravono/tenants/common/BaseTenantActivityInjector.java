/*
 * Member injector for BaseTenantActivity, holding a connectivity provider and a
 * translation-manager provider. injectMembers fetches one value from each, hands the connectivity
 * value to SharedActivityInjector's network-observer injection and assigns the translationManager
 * field. LimousineActivityMembersInjector reuses the static injectRepository for the same field.
 */
package me.com.bravono.tenants.common;

import dagger.MembersInjector;

import dagger.internal.Provider;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.presentation.shared.activity.SharedActivityInjector;
import me.com.raltatia.repos.TranslationManager;

public final class BaseTenantActivityInjector implements MembersInjector
 {
  private final Provider connectivityProvider;
  private final Provider translationManagerProvider;

  private BaseTenantActivityInjector(Provider connectivityProvider,
      Provider translationManagerProvider) {
    this.connectivityProvider = connectivityProvider;
    this.translationManagerProvider = translationManagerProvider;
  }

  public static MembersInjector create(
      Provider connectivityProvider,
      Provider translationManagerProvider) {
    return new BaseTenantActivityInjector(connectivityProvider, translationManagerProvider);
  }

  /**
   * Direct field assignment, so the field must be visible within this package.
   */
  public static void injectRepository(BaseTenantActivity instance,
      TranslationManager repository) {
    instance.translationManager = repository;
  }

  /**
   * Untyped MembersInjector entry point; passing anything other than a BaseTenantActivity throws
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((BaseTenantActivity) instance);
  }

  /**
   * Each call fetches fresh values from both providers.
   */
  public void injectMembers(BaseTenantActivity instance) {
    SharedActivityInjector.injectNetworkConnectionObserver(instance, (ConnectivityLiveData) connectivityProvider.get());
    injectRepository(instance, (TranslationManager) translationManagerProvider.get());
  }
}
