/*
 * Supplies the Retrofit from NetworkModule2.provideStaticRetrofit: create keeps the config
 * provider, and each get() forwards that provider object rather than a resolved value, then
 * null-checks what comes back.
 */
package me.com.bravono.di.hilt.modules;

public final class AuthRetrofitProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider configProvider;

  private AuthRetrofitProvider(dagger.internal.Provider configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public retrofit2.Retrofit get() {
    // hands over the provider itself, not its value
    return provideAuthRetrofit(configProvider);
  }

  public static AuthRetrofitProvider create(dagger.internal.Provider configProvider) {
    return new AuthRetrofitProvider(configProvider);
  }

  /**
   * configProvider.get() is never called in this class, so building or calling this factory reads
   * no config by itself.
   */
  public static retrofit2.Retrofit provideAuthRetrofit(javax.inject.Provider configProvider) {
    return (retrofit2.Retrofit) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideStaticRetrofit(configProvider));
  }
}
