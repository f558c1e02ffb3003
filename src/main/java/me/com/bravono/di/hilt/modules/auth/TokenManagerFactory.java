package me.com.bravono.di.hilt.modules.auth;

import bb.e_2;

import app.di.AppComponent;

public final class TokenManagerFactory
implements e_2 {

  private final e_2 storeProvider;

  private TokenManagerFactory(e_2 storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public TokenManager get() {
    // Each call creates a separate TokenManager; the provider must yield an AppComponent or the
    // cast throws.
    return newInstance((AppComponent)storeProvider.get());
  }

  public static TokenManagerFactory create(e_2 storeProvider) {
    return new TokenManagerFactory(storeProvider);
  }

  public static TokenManager newInstance(AppComponent tokenStore) {
    return new TokenManager(tokenStore);
  }
}
