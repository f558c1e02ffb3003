/*
 * Supplies a HeaderInterceptor built around the HeaderManager that its one provider returns;
 * create stores the provider, and get resolves it on every call.
 */
package me.com.bravono.di.hilt.modules.auth;

import dagger.internal.Provider;

public final class AuthServiceFactory
implements dagger.internal.Factory {

  private final Provider dependencyProvider;

  private AuthServiceFactory(Provider dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * The provider result is cast to HeaderManager, so a provider returning any other type fails
   * here with ClassCastException.
   */
  @Override
  public HeaderInterceptor get() {
    return newInstance((HeaderManager)dependencyProvider.get());
  }

  public static AuthServiceFactory create(Provider dependencyProvider) {
    return new AuthServiceFactory(dependencyProvider);
  }

  public static HeaderInterceptor newInstance(HeaderManager headerManager) {
    return new HeaderInterceptor(headerManager);
  }
}
