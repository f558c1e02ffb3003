package me.com.bravono.di.hilt.modules;

import me.com.bravono.di.hilt.modules.auth.AuthInterceptor;
import me.com.bravono.di.hilt.modules.auth.HeaderManager;
import me.com.bravono.di.hilt.modules.auth.TokenManager;

public final class AuthInterceptorProvider implements bb.e_2 {
  private final bb.e_2 tokenManagerProvider;

  private final bb.e_2 authCredentialsProvider;

  private AuthInterceptorProvider(bb.e_2 tokenManagerProvider,
      bb.e_2 authCredentialsProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.authCredentialsProvider = authCredentialsProvider;
  }

  @Override
  public AuthInterceptor get() {
    // The token manager is resolved before the header manager because Java evaluates arguments
    // left to right. Both are fetched on every call, so nothing is cached.
    return provideAuthInterceptor((TokenManager) tokenManagerProvider.get(), (HeaderManager) authCredentialsProvider.get());
  }

  public static AuthInterceptorProvider create(bb.e_2 tokenManagerProvider,
      bb.e_2 authCredentialsProvider) {
    return new AuthInterceptorProvider(tokenManagerProvider, authCredentialsProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(TokenManager tokenManager,
      HeaderManager authCredentials) {
    return (AuthInterceptor) bb.d_2.c(NetworkModule.INSTANCE.provideAuthInterceptor(tokenManager, authCredentials));
  }
}
