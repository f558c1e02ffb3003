package me.com.bravono.di.hilt.modules;

/**
 * Supplies the static-content Retrofit from NetworkModule2. Nothing is cached here, so each get
 * call goes through provideStaticContentRetrofit again.
 */
public final class ApiRetrofitProvider implements bb.e_2 {
  private final bb.e_2 configProvider;

  private ApiRetrofitProvider(bb.e_2 configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public retrofit2.w_2 get() {
    // hands over the provider itself, not its value
    return provideRetrofit(configProvider);
  }

  public static ApiRetrofitProvider create(bb.e_2 configProvider) {
    return new ApiRetrofitProvider(configProvider);
  }

  public static retrofit2.w_2 provideRetrofit(pb.a_2 configProvider) {
    return (retrofit2.w_2) bb.d_2.c(NetworkModule2.INSTANCE.provideStaticContentRetrofit(configProvider));
  }
}
