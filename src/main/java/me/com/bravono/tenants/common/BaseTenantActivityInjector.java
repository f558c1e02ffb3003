package me.com.bravono.tenants.common;

import Qa.a_2;

import bb.e_2;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.presentation.shared.activity.SharedActivityInjector;
import me.com.raltatia.repos.TranslationManager;

/**
 * Sets a BaseTenantActivity's connectivity observer and translation manager, asking both providers
 * again on every injectMembers call.
 */
public final class BaseTenantActivityInjector implements a_2
 {
  private final e_2 connectivityProvider;
  private final e_2 translationManagerProvider;

  private BaseTenantActivityInjector(e_2 connectivityProvider,
      e_2 translationManagerProvider) {
    this.connectivityProvider = connectivityProvider;
    this.translationManagerProvider = translationManagerProvider;
  }

  public static a_2 create(
      e_2 connectivityProvider,
      e_2 translationManagerProvider) {
    return new BaseTenantActivityInjector(connectivityProvider, translationManagerProvider);
  }

  /**
   * Static so subclass injectors, such as LimousineActivityMembersInjector, can reuse it for the
   * inherited field.
   */
  public static void injectRepository(BaseTenantActivity instance,
      TranslationManager repository) {
    instance.translationManager = repository;
  }

  /**
   * Untyped entry point; an argument that is not a BaseTenantActivity throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((BaseTenantActivity) instance);
  }

  public void injectMembers(BaseTenantActivity instance) {
    SharedActivityInjector.injectNetworkConnectionObserver(instance, (ConnectivityLiveData) connectivityProvider.get());
    injectRepository(instance, (TranslationManager) translationManagerProvider.get());
  }
}
