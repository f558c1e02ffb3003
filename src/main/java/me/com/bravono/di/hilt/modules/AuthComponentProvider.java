package me.com.bravono.di.hilt.modules;

import me.com.bravono.di.hilt.modules.auth.HeaderInterceptor;
import me.com.bravono.di.hilt.modules.auth.HeaderManager;

public final class AuthComponentProvider implements bb.e_2 {
  private final bb.e_2 authProvider;

  private AuthComponentProvider(bb.e_2 authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public HeaderInterceptor get() {
    return provideAuthComponent((HeaderManager) authProvider.get());
  }

  public static AuthComponentProvider create(bb.e_2 authProvider) {
    return new AuthComponentProvider(authProvider);
  }

  /**
   * Turns the HeaderManager into a HeaderInterceptor through
   * NetworkModule.provideHeaderInterceptor. SessionProvider takes the same input but calls a
   * different factory.
   */
  public static HeaderInterceptor provideAuthComponent(HeaderManager auth) {
    return (HeaderInterceptor) bb.d_2.c(NetworkModule.INSTANCE.provideHeaderInterceptor(auth));
  }
}
