package me.com.bravono.di.hilt.modules;

import me.com.bravono.di.hilt.modules.auth.HeaderManager;

public final class SessionProvider implements bb.e_2 {
  private final bb.e_2 authProvider;

  private SessionProvider(bb.e_2 authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public xc.a_2 get() {
    return provideSession((HeaderManager) authProvider.get());
  }

  public static SessionProvider create(bb.e_2 authProvider) {
    return new SessionProvider(authProvider);
  }

  public static xc.a_2 provideSession(HeaderManager auth) {
    // The value comes from NetworkModule.provideClientHeaderInterceptor for the given
    // HeaderManager, whatever this class is named.
    return (xc.a_2) bb.d_2.c(NetworkModule.INSTANCE.provideClientHeaderInterceptor(auth));
  }
}
