package me.com.bravono.di.hilt.modules;

import com.google.gson.Gson;

/**
 * Supplies the tenant Retrofit built by NetworkModule2. Gson is fetched again on every get call,
 * while the configuration provider is passed through unresolved.
 */
public final class RetrofitGsonProvider implements bb.e_2 {
  private final bb.e_2 retrofitConfigProvider;

  private final bb.e_2 gsonProvider;

  private RetrofitGsonProvider(bb.e_2 retrofitConfigProvider,
      bb.e_2 gsonProvider) {
    this.retrofitConfigProvider = retrofitConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public retrofit2.w_2 get() {
    // hands over the provider itself, not its value
    return provideRetrofit(retrofitConfigProvider, (Gson) gsonProvider.get());
  }

  public static RetrofitGsonProvider create(bb.e_2 retrofitConfigProvider,
      bb.e_2 gsonProvider) {
    return new RetrofitGsonProvider(retrofitConfigProvider, gsonProvider);
  }

  public static retrofit2.w_2 provideRetrofit(pb.a_2 retrofitConfigProvider, Gson gson) {
    return (retrofit2.w_2) bb.d_2.c(NetworkModule2.INSTANCE.provideTenantRetrofit(retrofitConfigProvider, gson));
  }
}
