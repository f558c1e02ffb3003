package me.com.bravono.di.hilt.modules;

import me.com.bravono.di.hilt.modules.auth.TokenManager;

public final class TokenManagerProvider implements bb.e_2 {
  private final bb.e_2 keyProvider;

  private TokenManagerProvider(bb.e_2 keyProvider) {
    this.keyProvider = keyProvider;
  }

  @Override
  public TokenManager get() {
    // The dependency must be an Hc.a_2, the type NetworkClientProvider supplies. Any other type
    // fails this cast.
    return provideTokenManager((Hc.a_2) keyProvider.get());
  }

  public static TokenManagerProvider create(bb.e_2 keyProvider) {
    return new TokenManagerProvider(keyProvider);
  }

  public static TokenManager provideTokenManager(Hc.a_2 keyValueStorage) {
    return (TokenManager) bb.d_2.c(NetworkModule.INSTANCE.provideTokenManager(keyValueStorage));
  }
}
