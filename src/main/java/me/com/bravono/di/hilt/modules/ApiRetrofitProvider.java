/*
 * Builds the static-content Retrofit through NetworkModule2.provideStaticContentRetrofit as a
 * Dagger factory: create stores a config provider, and each get() forwards that stored provider,
 * unresolved, then null-checks the result.
 */
package me.com.bravono.di.hilt.modules;

public final class ApiRetrofitProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider configProvider;

  private ApiRetrofitProvider(dagger.internal.Provider configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public retrofit2.Retrofit get() {
    // hands over the provider itself, not its value
    return provideRetrofit(configProvider);
  }

  public static ApiRetrofitProvider create(dagger.internal.Provider configProvider) {
    return new ApiRetrofitProvider(configProvider);
  }

  /**
   * This class never calls configProvider.get(), so NetworkModule2 alone decides when the config
   * is read.
   */
  public static retrofit2.Retrofit provideRetrofit(javax.inject.Provider configProvider) {
    return (retrofit2.Retrofit) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideStaticContentRetrofit(configProvider));
  }
}
