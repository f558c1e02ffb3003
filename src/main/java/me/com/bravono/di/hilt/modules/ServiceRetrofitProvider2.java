/*
 * Supplies the Retrofit from NetworkModule2.provideEmapsRetrofit in the same way as
 * ServiceRetrofitProvider: each get() passes on the stored config provider unresolved, and a null
 * return throws NullPointerException.
 */
package me.com.bravono.di.hilt.modules;

public final class ServiceRetrofitProvider2 implements dagger.internal.Factory {
  private final dagger.internal.Provider configProvider;

  private ServiceRetrofitProvider2(dagger.internal.Provider configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public retrofit2.Retrofit get() {
    // hands over the provider itself, not its value
    return provideServiceRetrofit(configProvider);
  }

  public static ServiceRetrofitProvider2 create(dagger.internal.Provider configProvider) {
    return new ServiceRetrofitProvider2(configProvider);
  }

  /**
   * Differs from ServiceRetrofitProvider only in which NetworkModule2 method it calls.
   */
  public static retrofit2.Retrofit provideServiceRetrofit(javax.inject.Provider configProvider) {
    return (retrofit2.Retrofit) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideEmapsRetrofit(configProvider));
  }
}
