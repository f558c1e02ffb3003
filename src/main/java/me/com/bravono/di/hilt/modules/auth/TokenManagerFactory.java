/*
 * Creates a TokenManager from the AppComponent its single provider returns; get resolves the
 * provider and delegates to newInstance, which calls the constructor directly.
 */
package me.com.bravono.di.hilt.modules.auth;

import dagger.internal.Provider;

import app.di.AppComponent;

public final class TokenManagerFactory
implements dagger.internal.Factory {

  private final Provider storeProvider;

  private TokenManagerFactory(Provider storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public TokenManager get() {
    return newInstance((AppComponent)storeProvider.get());
  }

  public static TokenManagerFactory create(Provider storeProvider) {
    return new TokenManagerFactory(storeProvider);
  }

  /**
   * Can also be called without any provider; each call makes a new TokenManager.
   */
  public static TokenManager newInstance(AppComponent tokenStore) {
    return new TokenManager(tokenStore);
  }
}
