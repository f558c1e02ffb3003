/*
 * Supplies the TokenManager from NetworkModule.provideTokenManager, fed by an app.di.AppComponent
 * resolved from keyProvider on each get(). TokenManager is the type AuthInterceptorProvider casts
 * its first dependency to.
 */
package me.com.bravono.di.hilt.modules;

import me.com.bravono.di.hilt.modules.auth.TokenManager;

public final class TokenManagerProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider keyProvider;

  private TokenManagerProvider(dagger.internal.Provider keyProvider) {
    this.keyProvider = keyProvider;
  }

  @Override
  public TokenManager get() {
    // The dependency must be an app.di.AppComponent, the type NetworkClientProvider supplies. Any other type
    // fails this cast.
    return provideTokenManager((app.di.AppComponent) keyProvider.get());
  }

  public static TokenManagerProvider create(dagger.internal.Provider keyProvider) {
    return new TokenManagerProvider(keyProvider);
  }

  /**
   * A null return from the module throws NullPointerException.
   */
  public static TokenManager provideTokenManager(app.di.AppComponent keyValueStorage) {
    return (TokenManager) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTokenManager(keyValueStorage));
  }
}
