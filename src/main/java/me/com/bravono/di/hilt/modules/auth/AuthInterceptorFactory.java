package me.com.bravono.di.hilt.modules.auth;

import bb.e_2;

public final class AuthInterceptorFactory
implements e_2 {

  private final e_2 tokenProvider;

  private final e_2 clientProvider;

  private AuthInterceptorFactory(e_2 tokenProvider, e_2 clientProvider) {
    this.tokenProvider = tokenProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Each call resolves both providers again and builds a new AuthInterceptor; a provider
    // yielding another type throws ClassCastException at these casts.
    return newInstance((TokenManager)tokenProvider.get(), (HeaderManager)clientProvider.get());
  }

  public static AuthInterceptorFactory create(e_2 tokenProvider, e_2 clientProvider) {
    return new AuthInterceptorFactory(tokenProvider, clientProvider);
  }

  public static AuthInterceptor newInstance(TokenManager tokenManager, HeaderManager clientManager) {
    return new AuthInterceptor(tokenManager, clientManager);
  }
}
