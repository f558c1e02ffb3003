/*
 * Builds an AuthInterceptor from a TokenManager and a HeaderManager taken from two providers.
 * create stores the providers, and get resolves them and passes the results to newInstance.
 */
package me.com.bravono.di.hilt.modules.auth;

import dagger.internal.Provider;

public final class AuthInterceptorFactory
implements dagger.internal.Factory {

  private final Provider tokenProvider;

  private final Provider clientProvider;

  private AuthInterceptorFactory(Provider tokenProvider, Provider clientProvider) {
    this.tokenProvider = tokenProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Each call asks both providers again and constructs a new AuthInterceptor, so nothing is cached
   * here.
   */
  @Override
  public AuthInterceptor get() {
    return newInstance((TokenManager)tokenProvider.get(), (HeaderManager)clientProvider.get());
  }

  public static AuthInterceptorFactory create(Provider tokenProvider, Provider clientProvider) {
    return new AuthInterceptorFactory(tokenProvider, clientProvider);
  }

  public static AuthInterceptor newInstance(TokenManager tokenManager, HeaderManager clientManager) {
    return new AuthInterceptor(tokenManager, clientManager);
  }
}
