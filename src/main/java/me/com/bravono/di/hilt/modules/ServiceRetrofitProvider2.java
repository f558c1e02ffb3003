package me.com.bravono.di.hilt.modules;

public final class ServiceRetrofitProvider2 implements bb.e_2 {
  private final bb.e_2 configProvider;

  private ServiceRetrofitProvider2(bb.e_2 configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public retrofit2.w_2 get() {
    // hands over the provider itself, not its value
    return provideServiceRetrofit(configProvider);
  }

  public static ServiceRetrofitProvider2 create(bb.e_2 configProvider) {
    return new ServiceRetrofitProvider2(configProvider);
  }

  /**
   * Backed by NetworkModule2.provideEmapsRetrofit, unlike ServiceRetrofitProvider, which uses
   * provideRetrofitQ, so the two classes go through different factories.
   */
  public static retrofit2.w_2 provideServiceRetrofit(pb.a_2 configProvider) {
    return (retrofit2.w_2) bb.d_2.c(NetworkModule2.INSTANCE.provideEmapsRetrofit(configProvider));
  }
}
