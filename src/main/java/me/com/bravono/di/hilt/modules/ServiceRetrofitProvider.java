package me.com.bravono.di.hilt.modules;

/**
 * Supplies the Retrofit from NetworkModule2.provideRetrofitQ. The configuration provider is kept
 * unresolved, and each get call invokes that factory again.
 */
public final class ServiceRetrofitProvider implements bb.e_2 {
  private final bb.e_2 configProvider;

  private ServiceRetrofitProvider(bb.e_2 configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public retrofit2.w_2 get() {
    // hands over the provider itself, not its value
    return provideRetrofit(configProvider);
  }

  public static ServiceRetrofitProvider create(bb.e_2 configProvider) {
    return new ServiceRetrofitProvider(configProvider);
  }

  public static retrofit2.w_2 provideRetrofit(pb.a_2 configProvider) {
    return (retrofit2.w_2) bb.d_2.c(NetworkModule2.INSTANCE.provideRetrofitQ(configProvider));
  }
}
