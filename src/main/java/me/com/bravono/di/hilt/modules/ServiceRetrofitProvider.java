/*
 * Supplies the Retrofit from NetworkModule2.provideRetrofitQ: create stores the config provider,
 * and every get() forwards that provider unresolved and null-checks the returned Retrofit.
 */
package me.com.bravono.di.hilt.modules;

public final class ServiceRetrofitProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider configProvider;

  private ServiceRetrofitProvider(dagger.internal.Provider configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public retrofit2.Retrofit get() {
    // hands over the provider itself, not its value
    return provideRetrofit(configProvider);
  }

  public static ServiceRetrofitProvider create(dagger.internal.Provider configProvider) {
    return new ServiceRetrofitProvider(configProvider);
  }

  /**
   * configProvider.get() is not called here, so constructing or calling this factory reads no
   * config by itself.
   */
  public static retrofit2.Retrofit provideRetrofit(javax.inject.Provider configProvider) {
    return (retrofit2.Retrofit) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideRetrofitQ(configProvider));
  }
}
