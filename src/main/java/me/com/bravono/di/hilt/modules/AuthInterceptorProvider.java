/*
 * Builds the AuthInterceptor from two inputs: on every get(), the stored token-manager provider
 * and then the credentials provider are resolved and passed to
 * NetworkModule.provideAuthInterceptor, whose result must not be null.
 */
package me.com.bravono.di.hilt.modules;

import me.com.bravono.di.hilt.modules.auth.AuthInterceptor;
import me.com.bravono.di.hilt.modules.auth.HeaderManager;
import me.com.bravono.di.hilt.modules.auth.TokenManager;

public final class AuthInterceptorProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider tokenManagerProvider;

  private final dagger.internal.Provider authCredentialsProvider;

  private AuthInterceptorProvider(dagger.internal.Provider tokenManagerProvider,
      dagger.internal.Provider authCredentialsProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.authCredentialsProvider = authCredentialsProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Arguments are evaluated left to right, so the token manager is fetched and cast before the
    // credentials provider is asked. A wrong type from the first, which only shows at run time
    // because the providers are raw, stops the second from running.
    return provideAuthInterceptor((TokenManager) tokenManagerProvider.get(), (HeaderManager) authCredentialsProvider.get());
  }

  public static AuthInterceptorProvider create(dagger.internal.Provider tokenManagerProvider,
      dagger.internal.Provider authCredentialsProvider) {
    return new AuthInterceptorProvider(tokenManagerProvider, authCredentialsProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(TokenManager tokenManager,
      HeaderManager authCredentials) {
    return (AuthInterceptor) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthInterceptor(tokenManager, authCredentials));
  }
}
