/*
 * Builds the Retrofit from NetworkModule2.provideTenantRetrofit using two inputs handled
 * differently: the Gson is resolved on every get(), while the config provider is passed on
 * unresolved. The module's result goes through Dagger's not-null check.
 */
package me.com.bravono.di.hilt.modules;

import com.google.gson.Gson;

public final class RetrofitGsonProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider retrofitConfigProvider;

  private final dagger.internal.Provider gsonProvider;

  private RetrofitGsonProvider(dagger.internal.Provider retrofitConfigProvider,
      dagger.internal.Provider gsonProvider) {
    this.retrofitConfigProvider = retrofitConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public retrofit2.Retrofit get() {
    // hands over the provider itself, not its value
    return provideRetrofit(retrofitConfigProvider, (Gson) gsonProvider.get());
  }

  public static RetrofitGsonProvider create(dagger.internal.Provider retrofitConfigProvider,
      dagger.internal.Provider gsonProvider) {
    return new RetrofitGsonProvider(retrofitConfigProvider, gsonProvider);
  }

  /**
   * Gson arrives as a value, so gsonProvider.get() has already run before the module sees it. The
   * config provider is read only if and when NetworkModule2 asks it.
   */
  public static retrofit2.Retrofit provideRetrofit(javax.inject.Provider retrofitConfigProvider, Gson gson) {
    return (retrofit2.Retrofit) dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule2.INSTANCE.provideTenantRetrofit(retrofitConfigProvider, gson));
  }
}
