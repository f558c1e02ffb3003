/*
 * Builds a new SubscriptionRepository on each get call from the AppComponent supplied by
 * apiServiceProvider.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.repositories;

import app.di.AppComponent;
import javax.inject.Provider;

public final class SubscriptionRepositoryFactory implements Provider<SubscriptionRepository> {
  private final Provider<AppComponent> apiServiceProvider;

  private SubscriptionRepositoryFactory(Provider<AppComponent> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static SubscriptionRepositoryFactory create(Provider<AppComponent> apiServiceProvider) {
    return new SubscriptionRepositoryFactory(apiServiceProvider);
  }

  /**
   * Static so a repository can be built from an AppComponent already in hand, bypassing the
   * provider.
   */
  public static SubscriptionRepository createRepository(AppComponent apiService) {
    return new SubscriptionRepository(apiService);
  }

  /**
   * Provides the SubscriptionRepository instance with its dependencies injected.
   */
  @Override
  public SubscriptionRepository get() {
    // A fresh repository per call; no instance is cached here.
    return createRepository(apiServiceProvider.get());
  }
}
