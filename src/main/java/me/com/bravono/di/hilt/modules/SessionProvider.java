/*
 * Turns a HeaderManager into an app.network.AuthHeaderInterceptor: each get() resolves the manager
 * from the stored provider and calls NetworkModule.provideClientHeaderInterceptor, whose result
 * passes Dagger's not-null check.
 */
package me.com.bravono.di.hilt.modules;

import me.com.bravono.di.hilt.modules.auth.HeaderManager;

public final class SessionProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider authProvider;

  private SessionProvider(dagger.internal.Provider authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public app.network.AuthHeaderInterceptor get() {
    return provideSession((HeaderManager) authProvider.get());
  }

  public static SessionProvider create(dagger.internal.Provider authProvider) {
    return new SessionProvider(authProvider);
  }

  /**
   * Takes the same HeaderManager input as AuthComponentProvider but calls a different
   * NetworkModule method and returns a different interceptor type.
   */
  public static app.network.AuthHeaderInterceptor provideSession(HeaderManager auth) {
    return (app.network.AuthHeaderInterceptor) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideClientHeaderInterceptor(auth));
  }
}
