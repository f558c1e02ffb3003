/*
 * Turns a HeaderManager into a HeaderInterceptor for Dagger: each get() fetches the manager from
 * the stored provider and calls NetworkModule.provideHeaderInterceptor with it. Nothing is cached
 * here, so every get() calls the module method again.
 */
package me.com.bravono.di.hilt.modules;

import me.com.bravono.di.hilt.modules.auth.HeaderInterceptor;
import me.com.bravono.di.hilt.modules.auth.HeaderManager;

public final class AuthComponentProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider authProvider;

  private AuthComponentProvider(dagger.internal.Provider authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public HeaderInterceptor get() {
    return provideAuthComponent((HeaderManager) authProvider.get());
  }

  public static AuthComponentProvider create(dagger.internal.Provider authProvider) {
    return new AuthComponentProvider(authProvider);
  }

  /**
   * If the module returns null, checkNotNullFromProvides throws a NullPointerException.
   */
  public static HeaderInterceptor provideAuthComponent(HeaderManager auth) {
    return (HeaderInterceptor) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHeaderInterceptor(auth));
  }
}
